/*
 * Connects the game's SDK layer to the SFOnlineHelper channel library through one shared instance.
 * The public initSDK must run first: it reads channel settings, forwards activity lifecycle events
 * to the library and moves the state to StateInited. login, pay and userCenter check that state,
 * call the library and report results back through SDK.getInstance() callbacks, while role data
 * goes out as JSON through setData. The state moves from StateDefault through StateIniting to
 * StateInited on init, to StateLogin when a login begins and to StateLogined on success; logout
 * returns it to StateInited.
 */
package com.bribenex.sdk.yijie;

import android.app.Activity;
import android.util.Log;

import com.bribenex.sdk.ActivityCallbackAdapter;
import com.bribenex.sdk.LoginResult;
import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.PlayerParams;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.SDKConfigData;
import com.bribenex.sdk.utils.ChannelUtils;
import com.bribenex.sdk.utils.SDKTools;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YiJieSdk {
    private static final String TAG = "YiJieSDK";
    /**
     * Set only by the public initSDK; setData, upLoadRoleInfo, exit and logout use it, so they
     * need that call to have happened first.
     */
    private Activity context = null;
    /**
     * Compared by ordinal, so isInited and isLogin depend on the declaration order in SDKState.
     */
    private SDKState state = SDKState.StateDefault;
    private static YiJieSdk instance;
    private String gameKey;
    private String gameID;
    private String appID;
    private String appKey;
    private String appSecret;
    private String appName;
    private String payCallback;
    private String debugMode;
    private Date date;

    /**
     * SDK 单例
     *
     * @return
     */
    public static YiJieSdk getInstance() {
        if (instance == null) {
            instance = new YiJieSdk();
        }
        return instance;
    }

    /**
     * private 解析渠道参数
     */
    private void parseSDKParams(SDKConfigData data) {
        // Values come from the channel config, while gameID and gameKey come from SDK, so SDK must
        // already hold them.
        appID = data.getString("appID");
        appKey = data.getString("appKey");
        appSecret = data.getString("appSecret");
        appName = data.getString("appName");
        payCallback = data.getString("payCallback");
        debugMode = data.getString("debugMode");
        gameID = SDK.getInstance().getGameID();
        gameKey = SDK.getInstance().getGameKey();
    }

    /**
     * 客户端初始化
     *
     * @param activity
     */


    public void initSDK(Activity activity, SDKConfigData data) {
        // Stores the activity and reads the settings before the private initSDK logs and reports
        // those values.
        this.context = activity;
        parseSDKParams(data);
        initSDK(activity);
    }

    /**
     * private 客户端初始化
     */
    private void initSDK(final Activity activity) {
        Log.d(TAG, "yijie渠道初始化开始" + ",appID=" + appID);
        state = SDKState.StateIniting;
        SDK.getInstance().onResult(
                1,
                "gameID=" + gameID + ",appID=" + appID + ",appKey="
                        + appKey + "," + "yijie渠道初始化");
        // Each lifecycle callback runs the adapter's own handler first, then the matching
        // SFOnlineHelper method for the activity captured here.
        SDK.getInstance().setActivityCallback(
                new ActivityCallbackAdapter() {
                    @Override
                    public void onDestroy() {
                        super.onDestroy();
                        SFOnlineHelper.onDestroy(activity);
                    }

                    @Override
                    public void onPause() {
                        super.onPause();
                        SFOnlineHelper.onPause(activity);
                    }

                    @Override
                    public void onRestart() {
                        super.onRestart();
                        SFOnlineHelper.onRestart(activity);
                    }

                    @Override
                    public void onResume() {
                        super.onResume();
                        SFOnlineHelper.onResume(activity);
                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                        SFOnlineHelper.onStop(activity);
                    }


                });

        // State becomes StateInited as soon as SFOnlineHelper.onCreate returns, without waiting
        // for any callback from the library.
        SDK.getInstance().datasInit();
        SFOnlineHelper.onCreate(activity);
        state = SDKState.StateInited;
        Log.d(TAG, "yijie渠道初始化结束");
    }

    public void hide() {

    }

    /**
     * 渠道登录
     */
    public void login(final Activity activity) {
        // If the SDK is not yet initialised, this call only initialises it and returns without
        // starting a login, so the caller must call login again.
        SDK.getInstance().onResult(1, "yijie渠道请求登录");
        // 渠道初始化判断
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            // 渠道初始化
            initSDK(activity);
        } else {
            // 判断网络是否连接
            if (SDKTools.isNetworkAvailable(activity) == false) {
                // Code 0 reports no network; the state is left unchanged.
                SDK.getInstance().onResult(0,
                        "The network now is unavailable");
                return;
            }
            state = SDKState.StateLogin;
            SDK.getInstance().datasLogin();
            // The listener is registered again on every login, before SFOnlineHelper.login starts
            // the flow.
            SFOnlineHelper.setLoginListener(activity, new SFOnlineLoginListener() {

                @Override
                public void onLoginSuccess(SFOnlineUser user, Object customParams) {
                    LoginResult result = new LoginResult();
                    // The library's channel id is mapped to the game's own channel through the
                    // yijie_channel.properties asset; an id missing from that file leaves channel
                    // null.
                    Map<String, String> map = SDKTools.getAssetPropConfig(activity, "yijie_channel.properties");
                    Log.i(TAG, "易接定义渠道号：" + user.getChannelId());
                    String channel = map.get(user.getChannelId());
                    Log.i(TAG, "自己定义的渠道号：" + channel);
                    result.setChannel(channel);
                    // Example: with user id 42 and product code P, the sid ends in "_42" and the
                    // expansion set below is "42_P".
                    result.setSid(ChannelUtils.getInstance().getChannel(channel) + "_" + user.getChannelUserId() + "");
                    result.setUid(user.getChannelUserId() + "");
                    result.setAccessToken(user.getToken());
                    result.setExpansion(user.getChannelUserId() + "_" + user.getProductCode());
                    SDK.getInstance().onLoginResult(result);
                    // State moves to StateLogined only after onLoginResult has been called.
                    state = SDKState.StateLogined;
                    SDK.getInstance().datasLoginSuccess();
                }

                @Override
                public void onLoginFailed(String reason, Object customParams) {

                }

                @Override
                public void onLogout(Object customParams) {
                    // Set through the static instance, which is this object, so isLogin is already
                    // false when the logout callback is sent.
                    instance.state = SDKState.StateInited;
                    Log.i(TAG, "callback logout");
                    SDK.getInstance().onLogoutCallBack(1, "注销成功");
                }
            });
            SFOnlineHelper.login(activity, "Login");
        }
    }

    /**
     * 渠道支付
     */
    public void pay(final Activity activity, final PayParams orderInfo) {
        // Checks run in order and stop at the first failure: code 2 when not initialised, code 5
        // when not logged in, code 0 with no network.
        if (isInited() == false) {
            SDK.getInstance()
                    .onResult(2, "The sdk is not inited.");
            return;
        }
        // 判断登陆情况
        if (isLogin() == false) {
            SDK.getInstance().onResult(5,
                    "The sdk is not login.");
            return;
        }
        // 判断网络是否连接
        if (SDKTools.isNetworkAvailable(activity) == false) {
            SDK.getInstance().onResult(0,
                    "The network now is unavailable");
            return;
        }

        SDK.getInstance().datasPay();
        Log.i(TAG, "wocao");
        Log.i(TAG, orderInfo.getProductName());
        Log.i(TAG, (orderInfo.getPrice() * 100) + "");
        Log.i(TAG, orderInfo.getBuyNum() + "个");
        // The price is multiplied by 100, e.g. 6 becomes 600; the count argument is fixed at 1,
        // and getBuyNum is only logged.
        SFOnlineHelper.pay(
                activity,
                orderInfo.getPrice() * 100,
                orderInfo.getProductName(),
                1,
                orderInfo.getExtension(),
                payCallback,
                new SFOnlinePayResultListener() {
                    @Override
                    public void onFailed(String info) {
                        // Result code -1 means failure and 1 success; no order data is passed on,
                        // and the order number from onOderNo is only logged.
                        SDK.getInstance().payCallBack(-1, "", "");
                        Log.i(TAG, "pay fail");
                    }

                    @Override
                    public void onOderNo(String orderNo) {
                        Log.i(TAG, "订单号：" + orderNo);
                    }

                    @Override
                    public void onSuccess(String info) {
                        SDK.getInstance().datasPaySuccess();
                        SDK.getInstance().payCallBack(1, "", "");
                        Log.i(TAG, "pay success");
                    }
                });
        return;
    }

    /**
     * Sends the role as a JSON string under the given action; balance and roleLevelMTime are fixed
     * strings, and a null party name becomes "无帮派". A JSONException is printed and nothing is
     * sent.
     */
    public void setData(PlayerParams playerInfo, String action) {
        JSONObject subject = new JSONObject();
        String str;
        try {
            Log.i(TAG, "setData diao yong");
            subject.put("roleId", playerInfo.getRoleId());
            subject.put("roleName", playerInfo.getRoleName());
            subject.put("roleLevel", String.valueOf(playerInfo.getRoleLevel()));
            subject.put("zoneId", playerInfo.getServerId());
            subject.put("zoneName", playerInfo.getServerName());
            subject.put("balance", "0");
            subject.put("roleCTime", playerInfo.getRoleCTime());
            subject.put("roleLevelMTime", "11");
            subject.put("vip", String.valueOf(playerInfo.getVipLevel()));
            subject.put("partyName", playerInfo.getPartyName() == null ? "无帮派" : playerInfo.getPartyName());
            str = subject.toString();
            Log.i(TAG, "role create time: " + playerInfo.getRoleCTime());
            Log.i(TAG, str);
            SFOnlineHelper.setData(context, action, str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void upLoadRoleInfo(PlayerParams playerInfo) {
        Log.i(TAG, "setRoleData diao yong");
        // Role level is sent as a string, as in setData.
        SFOnlineHelper.setRoleData(context, playerInfo.getRoleId(), playerInfo.getRoleName(),
                String.valueOf(playerInfo.getRoleLevel()), playerInfo.getServerId(), playerInfo.getServerName());
    }

    /**
     * Only reports code 5 when not logged in; when logged in it does nothing.
     */
    public void userCenter() {
        // 判断登陆情况
        if (isLogin() == false) {
            SDK.getInstance().onResult(5,
                    "The sdk is not login.");
            return;
        }
    }

    public void exit() {
        // Both exit paths report success with code 1; the exit flag given to onSDKExit is not
        // checked.
        SFOnlineHelper.exit(context, new SFOnlineExitListener() {
            @Override
            public void onNoExiterProvide() {
                SDK.getInstance().onExitGameCallBack(1, "退出成功");
            }

            @Override
            public void onSDKExit(boolean exit) {
                SDK.getInstance().onExitGameCallBack(1, "退出成功");
            }
        });
    }

    /**
     * public 渠道注销
     */
    public void logout() {
        // State is reset before the library call, so isLogin is already false while logout runs.
        state = SDKState.StateInited;
        SFOnlineHelper.logout(context, "LoginOut");
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        // True only in StateLogined, the last state, so a login still in progress (StateLogin)
        // counts as not logged in.
        return !(state.ordinal() < SDKState.StateLogined.ordinal());
    }

    public boolean isInited() {
        // True for StateInited, StateLogin and StateLogined.
        return !(state.ordinal() < SDKState.StateInited.ordinal());
    }

    public void show() {

    }

    /**
     * The checks above compare ordinals, so reordering these constants changes what isInited and
     * isLogin return.
     */
    enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined
    }

    public static void main(String[] args) {
    }
}
