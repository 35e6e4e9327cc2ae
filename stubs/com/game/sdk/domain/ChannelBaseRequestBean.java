package com.game.sdk.domain;

// Stand-in for a channel SDK bean: the request carrying only channel data.
public class ChannelBaseRequestBean {
    private String channel_data;

    public void setChannel_data(String channel_data) { this.channel_data = channel_data; }
}
