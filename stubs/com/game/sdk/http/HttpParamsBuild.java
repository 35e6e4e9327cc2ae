package com.game.sdk.http;

import com.kymjs.rxvolley.client.HttpParams;

import java.util.UUID;

// Stand-in for the channel SDK's request builder: the JSON body and a per-request key sent as a header.
public class HttpParamsBuild {
    private final HttpParams httpParams = new HttpParams();
    private final String authkey = UUID.randomUUID().toString().replace("-", "");

    public HttpParamsBuild(String json) {
        httpParams.putJsonParams(json);
        httpParams.putHeaders("authkey", authkey);
    }

    public HttpParams getHttpParams() { return httpParams; }
    public String getAuthkey() { return authkey; }
}
