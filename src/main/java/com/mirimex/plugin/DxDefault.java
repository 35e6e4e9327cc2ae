/*
 * Lazily created singleton facade for plugin type 0. It turns account and payment calls into named
 * invocations, putting any argument into a fresh CustomData under a fixed key.
 */
package com.mirimex.plugin;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.PayParams;
import com.mirimex.framework.UserExtraData;

/**
 * 默认插件(类型 0)
 */
public class DxDefault extends DxBase {

    private static DxDefault instance;

    private DxDefault() {
    }

    public static DxDefault getInstance() {
        // The first call creates the instance and sets type 0 before returning it.
        if (instance == null) {
            instance = new DxDefault();
            instance.initPlugin(0);
        }
        return instance;
    }

    public void login() {
        invokeMethod("login");
    }

    public void switchAccount() {
        invokeMethod("switchAccount");
    }

    public void logout() {
        invokeMethod("logout");
    }

    public void submitExtraData(UserExtraData userExtraData) {
        CustomData customData = new CustomData();
        // Stored by reference under the key userExtraData, so the plugin reads it back with get
        // rather than the typed getters.
        customData.put("userExtraData", userExtraData);
        invokeMethod("submitExtraData", customData);
    }

    public void pay(PayParams payParams) {
        CustomData customData = new CustomData();
        customData.put("payParams", payParams);
        invokeMethod("pay", customData);
    }

    public void setDirectLogin(boolean flag) {
        CustomData customData = new CustomData();
        // Stored as a Boolean, which CustomData.getBoolean returns directly without parsing text.
        customData.put("directLogin", flag);
        invokeMethod("setDirectLogin", customData);
    }

    public void setQuickLogin(boolean flag) {
        CustomData customData = new CustomData();
        customData.put("quickLogin", flag);
        invokeMethod("setQuickLogin", customData);
    }
}
