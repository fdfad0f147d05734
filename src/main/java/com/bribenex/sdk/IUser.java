package com.bribenex.sdk;

/**
 * The account calls the game makes on a channel.
 */
public interface IUser {
    void createPlayer(PlayerParams roleInfo);

    void doSdkAntiAddictionQuery();

    void exit();

    void hide();

    void login();

    void login(int arg0);

    void logout();

    void show();

    void upLoadRoleInfo(PlayerParams playerInfo);

    void upgrade(PlayerParams playerInfo);

    void userCenter();
}
