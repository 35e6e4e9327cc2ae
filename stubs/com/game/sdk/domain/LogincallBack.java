package com.game.sdk.domain;

// Stand-in for a channel SDK bean: the login result handed to the login listeners.
public class LogincallBack {
    public String mem_id, user_token, login_mode;
    public ExtInfo extInfo;

    public LogincallBack(String mem_id, String user_token, ExtInfo extInfo) {
        this.mem_id = mem_id;
        this.user_token = user_token;
        this.extInfo = extInfo;
    }

    public static class ExtInfo {
        public String openid = "", nickname = "", portrait = "", sex = "", city = "", province = "", country = "", year = "";

        public ExtInfo(LoginResultBean bean) {
            if (bean == null) {
                return;
            }
            openid = bean.openid;
            nickname = bean.nickname;
            portrait = bean.portrait;
            sex = bean.sex;
            city = bean.city;
            province = bean.province;
            country = bean.country;
            year = bean.year;
        }
    }
}
