package com.game.sdk;

import android.content.Context;

import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

// Stand-in for the channel SDK's public entry point; it hands every call to HuosdkInnerManager.
public class HuosdkManager {
    private static final HuosdkManager INSTANCE = new HuosdkManager();

    public static HuosdkManager getInstance() { return INSTANCE; }

    private HuosdkInnerManager inner() { return HuosdkInnerManager.getInstance(); }

    public void initSdk(Context context, OnInitSdkListener listener) { inner().initSdk(context, listener); }
    public void addLoginListener(OnLoginListener listener) { inner().addLoginListener(listener); }
    public void addLogoutListener(OnLogoutListener listener) { inner().addLogoutListener(listener); }
    public void showLogin(boolean quick) { inner().showLogin(quick); }
    public void switchAccount() { inner().logoutAll(1, "switch account"); }
    public void logout() { inner().logoutAll(2, "logout"); }
    public void setRoleInfo(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) { inner().setRoleInfo(roleInfo, callBack); }
    public void showPay(CustomPayParam payParam, OnPaymentListener listener) { inner().showPay(payParam, listener); }
    public void setDirectLogin(boolean directLogin) { inner().setDirectLogin(directLogin); }
    public void setOnlineType(String onlineType) { inner().setOnlineType(onlineType); }
    public void recycle() { inner().recycle(); }
}
