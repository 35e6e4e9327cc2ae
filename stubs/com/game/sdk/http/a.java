package com.game.sdk.http;

// Stand-in for the channel SDK's server URLs; the plug-in sets the base from DX_SDK_TEST_URL.
public class a {
    public static String a = "https://sdk.example/api/";

    // 第三方登录
    public static String u() { return a + "user/thirdlogin"; }
    // 登录校验
    public static String v() { return a + "user/checklogin"; }
    // 渠道下单
    public static String w() { return a + "pay/channelorder"; }
    // 订单查询
    public static String x() { return a + "pay/queryorder"; }
}
