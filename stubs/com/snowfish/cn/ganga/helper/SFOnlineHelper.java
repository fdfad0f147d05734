/*
 * Stand-in for the channel's sign-in and billing SDK, which is not rebuilt here. Each call is
 * logged under the tag SFOnlineHelper. Login signs in only the user that a test's or a run's own
 * signIn call gave; pay answers unpaid unless that call's setPaid(true) said otherwise.
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

public class SFOnlineHelper {
    private static final String TAG = "SFOnlineHelper";
    private static SFOnlineUser user;
    private static boolean paid;
    private static SFOnlineLoginListener loginListener;

    /** The user the next login signs in; null signs nobody in. */
    public static void signIn(SFOnlineUser signedIn) {
        user = signedIn;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private static void log(String name, Object... args) {
        Log.d(TAG, name + " " + Arrays.toString(args));
    }

    public static void onCreate(Activity activity) {
        log("onCreate", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        log("setLoginListener", activity);
        loginListener = listener;
    }

    public static void login(Activity activity, String customParams) {
        log("login", activity, customParams);
        if (user != null) {
            loginListener.onLoginSuccess(user, customParams);
        } else {
            loginListener.onLoginFailed("no user signed in", customParams);
        }
    }

    public static void logout(Activity activity, String customParams) {
        log("logout", activity, customParams);
        if (loginListener != null) {
            loginListener.onLogout(customParams);
        }
    }

    public static void pay(Activity activity, int unitPrice, String itemName, int count,
            String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
        log("pay", activity, unitPrice, itemName, count, callBackInfo, callBackUrl);
        if (!paid) {
            listener.onFailed("unpaid");
            return;
        }
        listener.onOderNo(UUID.randomUUID().toString());
        listener.onSuccess("paid");
    }

    public static void setData(Activity activity, String key, String value) {
        log("setData", activity, key, value);
    }

    public static void setRoleData(Activity activity, String roleId, String roleName,
            String roleLevel, String zoneId, String zoneName) {
        log("setRoleData", activity, roleId, roleName, roleLevel, zoneId, zoneName);
    }

    public static void exit(Activity activity, SFOnlineExitListener listener) {
        log("exit", activity);
        listener.onNoExiterProvide();
    }
}
