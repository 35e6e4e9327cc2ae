package com.game.sdk.domain;

// Stand-in for a channel SDK bean: the server's status answer.
public class ChannelBaseResultBean {
    private String status, msg;

    public String getStatus() { return status; }
    public String getMsg() { return msg; }
}
