package com.game.sdk.listener;

// Stand-in for the channel SDK's logout listener.
public interface OnLogoutListener {
    void logoutSuccess(int type, String code, String msg);

    void logoutError(int type, String code, String msg);
}
