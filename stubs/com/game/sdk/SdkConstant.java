package com.game.sdk;

// Stand-in for the channel SDK's settings, written by the plug-in before initSdk.
public class SdkConstant {
    public static String SDK_CHANNEL_ID, FROM, SDK_DIRECT_LOGIN, SDK_QUICK_LOGIN, SHOW_INDENTIFY, SHOW_INVITATION;
    public static String SDK_HELP_CONTACT, SDK_CHANNEL_INFO;
    public static String HS_AGENT = "";
    public static boolean SDK_DEBUG, SDK_TEST, SDK_PAY_SWITCH, SDK_FLOAT_SHOW, SDK_TIPS_SHOW;
}
