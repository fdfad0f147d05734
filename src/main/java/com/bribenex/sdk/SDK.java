/*
 * Single shared core the game drives. init keeps the activity and reads sdk_config.properties into
 * SDKConfigData. Lifecycle calls go to one replaceable ActivityCallbackAdapter, and result
 * callbacks are written to the log under SDK. Logins and data events are posted through
 * AndroidURLHandler to the tokenUrl and dataUrl settings. init must come first, because every
 * setting getter reads sdkParams, which stays null until then and would throw
 * NullPointerException.
 */
package com.bribenex.sdk;

import android.app.Activity;
import android.util.Log;

import com.bribenex.sdk.utils.AndroidURLHandler;
import com.bribenex.sdk.utils.SDKTools;
import com.bribenex.sdk.utils.URLModel;
import com.st.tank.FSDKHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK core: holds the game activity and settings, passes lifecycle events to the channel,
 * reports results and sends data events and logins to the game server.
 */
public class SDK {
    private static final String TAG = "SDK";
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static SDK instance;
    private Activity context;
    private SDKConfigData sdkParams;
    /**
     * Starts as the do-nothing adapter, so lifecycle forwarding works before setActivityCallback
     * is called. A later call replaces it, so only one receiver is held.
     */
    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();
    private FSDKHelper helper;

    public static SDK getInstance() {
        if (instance == null) {
            instance = new SDK();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.context = activity;
        sdkParams = new SDKConfigData(SDKTools.getAssetPropConfig(activity, "sdk_config.properties"));
    }

    public Activity getContext() {
        return context;
    }

    public SDKConfigData getSDKParams() {
        return sdkParams;
    }

    public String getGameID() {
        return sdkParams.getString("gameID");
    }

    public String getGameKey() {
        return sdkParams.getString("gameKey");
    }

    public void setFSDKHelper(FSDKHelper helper) {
        this.helper = helper;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onStop() {
        activityCallback.onStop();
    }

    public void onRestart() {
        activityCallback.onRestart();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    /**
     * The result callbacks only log the code and message; tests read outcomes from these lines,
     * such as onResult 5 or payCallBack 1.
     */
    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult " + code + " " + msg);
    }

    public void onLogoutCallBack(int code, String msg) {
        Log.d(TAG, "onLogoutCallBack " + code + " " + msg);
    }

    public void payCallBack(int code, String orderNo, String msg) {
        Log.d(TAG, "payCallBack " + code + " " + orderNo + " " + msg);
    }

    public void onExitGameCallBack(int code, String msg) {
        Log.d(TAG, "onExitGameCallBack " + code + " " + msg);
        // Ends the activity kept by init, so this callback needs init to have run.
        context.finish();
    }

    /**
     * Sends the channel login to the game server, whose token reaches FSDKHelper.onLoginCallBack.
     */
    public void onLoginResult(LoginResult result) {
        // Every LoginResult field goes in as is, so an unset field is sent as a null value. helper
        // is whatever setFSDKHelper last stored.
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameID", getGameID());
        params.put("channel", result.getChannel());
        params.put("sid", result.getSid());
        params.put("uid", result.getUid());
        params.put("accessToken", result.getAccessToken());
        params.put("expansion", result.getExpansion());
        AndroidURLHandler.getInstance().getToken(sdkParams.getString("tokenUrl"), result, params, helper);
    }

    public void datasInit() {
        sendData("init");
    }

    public void datasLogin() {
        sendData("login");
    }

    public void datasLoginSuccess() {
        sendData("loginSuccess");
    }

    public void datasPay() {
        sendData("pay");
    }

    public void datasPaySuccess() {
        sendData("paySuccess");
    }

    private void sendData(String event) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameID", getGameID());
        params.put("event", event);
        // Each event is its own queued post of only gameID and the event name. A missing dataUrl
        // setting leaves the url null.
        AndroidURLHandler.getInstance().put(new URLModel(sdkParams.getString("dataUrl"), params));
    }
}
