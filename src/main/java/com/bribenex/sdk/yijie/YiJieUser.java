/*
 * Implements IUser by passing each call to the shared YiJieSdk, and creating it initialises that
 * SDK with the given activity and the settings held by SDK. Role events reach setData under the
 * actions "createrole", "enterServer" and "levelup".
 */
package com.bribenex.sdk.yijie;

import android.app.Activity;
import android.util.Log;

import com.bribenex.sdk.IUser;
import com.bribenex.sdk.PlayerParams;
import com.bribenex.sdk.SDK;

public class YiJieUser implements IUser {
    private static final String TAG = "YouYouSDK";
    private Activity context;

    public YiJieUser(Activity activity) {
        this.context = activity;
        // Constructing this object is what runs initSDK, so later calls such as exit or setData
        // rely on the context stored there.
        YiJieSdk.getInstance().initSDK(context, SDK.getInstance().getSDKParams());
    }

    @Override
    public void createPlayer(PlayerParams roleInfo) {
        YiJieSdk.getInstance().setData(roleInfo, "createrole");
    }

    @Override
    public void doSdkAntiAddictionQuery() {
    }

    @Override
    public void exit() {
        YiJieSdk.getInstance().exit();
    }

    @Override
    public void hide() {
        YiJieSdk.getInstance().hide();
    }

    @Override
    public void login() {
        Log.d(TAG, "调用MIUser.login开始");
        YiJieSdk.getInstance().login(context);
        Log.d(TAG, "调用MIUser.login结束");
    }

    @Override
    public void login(int arg0) {
        // The argument is ignored; this behaves like login().
        YiJieSdk.getInstance().login(context);
    }

    @Override
    public void logout() {
        YiJieSdk.getInstance().logout();
    }

    @Override
    public void show() {
        YiJieSdk.getInstance().show();
    }

    @Override
    public void upLoadRoleInfo(PlayerParams playerInfo) {
        YiJieSdk.getInstance().upLoadRoleInfo(playerInfo);
        // Sends the role twice: once through setRoleData and once as JSON under "enterServer".
        YiJieSdk.getInstance().setData(playerInfo, "enterServer");
    }

    @Override
    public void upgrade(PlayerParams playerInfo) {
        YiJieSdk.getInstance().setData(playerInfo, "levelup");
    }

    @Override
    public void userCenter() {
        YiJieSdk.getInstance().userCenter();
    }
}
