package com.game.sdk.domain;

// Stand-in for a channel SDK bean: the server's login answer; LogincallBack.ExtInfo copies the user fields.
public class LoginResultBean {
    private String mem_id, cp_user_token, notice;
    String openid, nickname, portrait, sex, city, province, country, year;

    public String getMem_id() { return mem_id; }
    public String getCp_user_token() { return cp_user_token; }
    public String getNotice() { return notice; }
}
