package com.kymjs.rxvolley.client;

// Stand-in for the HTTP client library's callback; both answers arrive on the main thread.
public class HttpCallback {
    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }
}
