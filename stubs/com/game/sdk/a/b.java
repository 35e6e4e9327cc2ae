package com.game.sdk.a;

// Stand-in for the channel SDK's keeper of the cp user token.
public class b {
    private static String cpUserToken;

    public static void a(String token) { cpUserToken = token; }
}
