package com.game.sdk.util;

import com.google.gson.Gson;

// Stand-in for the channel SDK's shared Gson.
public class d {
    private static final Gson GSON = new Gson();

    public static Gson a() { return GSON; }
}
