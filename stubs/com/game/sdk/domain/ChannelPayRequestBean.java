package com.game.sdk.domain;

// Stand-in for a channel SDK bean: the channel order request.
public class ChannelPayRequestBean {
    private String channel_data;
    private CustomPayParam hd_orderinfo;
    private RoleInfo hd_roleinfo;

    public void setChannel_data(String channel_data) { this.channel_data = channel_data; }
    public void setHd_orderinfo(CustomPayParam hd_orderinfo) { this.hd_orderinfo = hd_orderinfo; }
    public void setHd_roleinfo(RoleInfo hd_roleinfo) { this.hd_roleinfo = hd_roleinfo; }
}
