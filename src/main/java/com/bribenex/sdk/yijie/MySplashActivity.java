/*
 * Splash screen that opens the game activity when the base class reports the splash has ended.
 */
package com.bribenex.sdk.yijie;

import android.content.Intent;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

public class MySplashActivity extends SFOnlineSplashActivity {
    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    public void onSplashStop() {
        try {
            // Looked up by name at run time; if the class is missing, only a stack trace is
            // printed and the splash stays open.
            startActivity(new Intent(this, Class.forName("com.st.tank.TankActivity")));
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
