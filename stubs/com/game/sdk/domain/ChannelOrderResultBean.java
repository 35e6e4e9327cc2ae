package com.game.sdk.domain;

// Stand-in for a channel SDK bean: the server's channel order answer.
public class ChannelOrderResultBean {
    private String status, hd_order_id, hd_order_data;

    public String getStatus() { return status; }
    public String getHd_order_id() { return hd_order_id; }
    public String getHd_order_data() { return hd_order_data; }
}
