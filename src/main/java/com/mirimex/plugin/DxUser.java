/*
 * Exposes account actions that go through the type-1 plugin path of DxBase when isPluginInited()
 * is true, and to DxDefault otherwise. Each action is reported to DxTrack with a fixed event code.
 * Optional plugin methods are called only when isSupportMethod confirms them. An unsupported
 * method is skipped and does not fall back to DxDefault.
 */
package com.mirimex.plugin;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.UserExtraData;

public class DxUser extends DxBase {

    private static DxUser instance;

    private DxUser() {
    }

    public static DxUser getInstance() {
        if (instance == null) {
            instance = new DxUser();
            // initPlugin(1) runs only when the singleton is first created.
            instance.initPlugin(1);
        }
        return instance;
    }

    public void login() {
        if (isPluginInited()) {
            invokeMethod("login");
        } else {
            DxDefault.getInstance().login();
        }
        DxTrack.getInstance().onStartEvent(2, null);
    }

    public void switchAccount() {
        if (isPluginInited()) {
            if (isSupportMethod("switchAccount")) {
                invokeMethod("switchAccount");
            }
        } else {
            DxDefault.getInstance().switchAccount();
        }
        // Event 4 is still sent when the plugin path skipped an unsupported switchAccount; logout
        // behaves the same way with event 3.
        DxTrack.getInstance().onStartEvent(4, null);
    }

    public void logout() {
        if (isPluginInited()) {
            if (isSupportMethod("logout")) {
                invokeMethod("logout");
            }
        } else {
            DxDefault.getInstance().logout();
        }
        DxTrack.getInstance().onStartEvent(3, null);
    }

    public void submitExtraData(UserExtraData userExtraData) {
        CustomData customData = new CustomData();
        customData.put("userExtraData", userExtraData);
        // Unlike the other actions, the call to DxDefault.submitExtraData below runs in every
        // case, including after a plugin call.
        if (isPluginInited() && isSupportMethod("submitExtraData")) {
            invokeMethod("submitExtraData", customData);
        }
        DxDefault.getInstance().submitExtraData(userExtraData);

        // A null argument skips tracking but has already reached DxDefault. Data types other than
        // 1 to 4 send no event.
        if (userExtraData != null) {
            switch (userExtraData.getDataType()) {
                case 1:
                    DxTrack.getInstance().onEvent(5, customData);
                    break;
                case 2:
                    DxTrack.getInstance().onEvent(7, customData);
                    break;
                case 3:
                    DxTrack.getInstance().onEvent(8, customData);
                    break;
                case 4:
                    DxTrack.getInstance().onEvent(6, customData);
                    break;
            }
        }
    }

    public void setDirectLogin(boolean flag) {
        if (isPluginInited()) {
            if (isSupportMethod("setDirectLogin")) {
                // The flag travels in CustomData under the key "directLogin"; setQuickLogin passes
                // its flag under "quickLogin" in the same way.
                CustomData customData = new CustomData();
                customData.put("directLogin", flag);
                invokeMethod("setDirectLogin", customData);
            }
        } else {
            DxDefault.getInstance().setDirectLogin(flag);
        }
    }

    public void setQuickLogin(boolean flag) {
        if (isPluginInited()) {
            if (isSupportMethod("setQuickLogin")) {
                CustomData customData = new CustomData();
                customData.put("quickLogin", flag);
                invokeMethod("setQuickLogin", customData);
            }
        } else {
            DxDefault.getInstance().setQuickLogin(flag);
        }
    }
}
