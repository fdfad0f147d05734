package com.st.tank;

import android.app.Activity;
import android.util.Log;

import com.bribenex.sdk.IUser;
import com.bribenex.sdk.LoginResult;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.yijie.YiJieUser;

/**
 * The game's side of the SDK: the channel user it calls, and the token its login ends with.
 */
public class FSDKHelper {
    private static final String TAG = "FSDKHelper";
    private final IUser user;
    private volatile String token;

    public FSDKHelper(Activity activity) {
        SDK.getInstance().setFSDKHelper(this);
        user = new YiJieUser(activity);
    }

    public IUser getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    /**
     * Login ends here with the game server's token. Called on AndroidURLHandler's thread.
     */
    public void onLoginCallBack(LoginResult result, String token) {
        this.token = token;
        Log.i(TAG, "login uid=" + result.getUid() + ",sid=" + result.getSid() + ",token=" + token);
    }
}
