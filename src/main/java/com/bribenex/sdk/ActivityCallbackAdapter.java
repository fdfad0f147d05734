package com.bribenex.sdk;

/**
 * Receives the game activity's lifecycle from SDK. Every method does nothing: override those that
 * are needed.
 */
public class ActivityCallbackAdapter {
    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }
}
