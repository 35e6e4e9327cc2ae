package com.game.sdk.domain;

// Stand-in for a channel SDK bean: a failed login.
public class LoginErrorMsg {
    public int code;
    public String msg;

    public LoginErrorMsg(int code, String msg) { this.code = code; this.msg = msg; }
}
