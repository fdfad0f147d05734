/*
 * Game activity that starts the SDK when created and passes each lifecycle step to it after the
 * platform's own handling.
 */
package com.st.tank;

import android.app.Activity;
import android.os.Bundle;

import com.bribenex.sdk.SDK;

/**
 * The game's activity, opened by MySplashActivity. It starts the SDK and passes its lifecycle on.
 */
public class TankActivity extends Activity {
    /**
     * Null until onCreate runs.
     */
    private FSDKHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK.init must run before FSDKHelper is built: the helper registers itself with the SDK
        // and creates the channel user, and the SDK's activity and settings are null until init.
        SDK.getInstance().init(this);
        helper = new FSDKHelper(this);
    }

    public FSDKHelper getHelper() {
        return helper;
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDK.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDK.getInstance().onDestroy();
    }
}
