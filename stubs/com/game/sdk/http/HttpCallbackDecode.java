package com.game.sdk.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.util.d;
import com.google.gson.JsonParseException;
import com.kymjs.rxvolley.client.HttpCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

// Stand-in for the channel SDK's answer decoder: the JSON body becomes T, the subclass's type argument.
public abstract class HttpCallbackDecode<T> extends HttpCallback {
    private static final String TAG = "HttpCallbackDecode";
    private boolean showTs = true;
    private boolean loadingCancel = true;
    private boolean showLoading = true;

    public HttpCallbackDecode(Context context, String authkey) {
    }

    public abstract void onDataSuccess(T data);

    @Override
    public void onSuccess(String t) {
        T data = null;
        if (!TextUtils.isEmpty(t)) {
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            try {
                data = d.a().fromJson(t, type);
            } catch (JsonParseException e) {
                Log.e(TAG, "bad answer: " + e.getMessage());
            }
        }
        onDataSuccess(data);
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        onFailure(String.valueOf(errorNo), strMsg);
    }

    public void onFailure(String errorNo, String strMsg) {
        Log.e(TAG, "request failed: " + errorNo + " " + strMsg);
    }

    public void setShowTs(boolean showTs) { this.showTs = showTs; }
    public void setLoadingCancel(boolean loadingCancel) { this.loadingCancel = loadingCancel; }
    public void setShowLoading(boolean showLoading) { this.showLoading = showLoading; }
}
