package com.game.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// Stand-in for the channel SDK's inner state: sign-in by a plain account dialog, billing that answers unpaid.
public class HuosdkInnerManager {
    private static HuosdkInnerManager instance;
    // 登录公告
    public static String a_3;

    private Context context;
    private final List<OnLoginListener> loginListeners = new ArrayList<>();
    private final List<OnLogoutListener> logoutListeners = new ArrayList<>();
    private boolean directLogin;
    private String onlineType;
    private boolean recycled;
    private boolean paid;

    public static HuosdkInnerManager getInstance() {
        if (instance == null) {
            instance = new HuosdkInnerManager();
        }
        return instance;
    }

    public OnLoginListener k() { return loginListeners.isEmpty() ? null : loginListeners.get(loginListeners.size() - 1); }
    public Context a() { return context; }

    // Only tests call this: the billing stand-in answers paid from then on.
    public void setPaid(boolean paid) { this.paid = paid; }
    public boolean isDirectLogin() { return directLogin; }
    public String getOnlineType() { return onlineType; }
    public boolean isRecycled() { return recycled; }

    void initSdk(Context context, final OnInitSdkListener listener) {
        this.context = context;
        // Posted, so the caller's own listeners are set before the result arrives.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.initSuccess("1", "init success");
            }
        });
    }

    void addLoginListener(OnLoginListener listener) { loginListeners.add(listener); }
    void addLogoutListener(OnLogoutListener listener) { logoutListeners.add(listener); }

    void showLogin(final boolean quick) {
        final EditText account = new EditText(context);
        account.setHint("账号");
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = account.getText().toString().trim();
                boolean ok = which == DialogInterface.BUTTON_POSITIVE && !TextUtils.isEmpty(name);
                LogincallBack callBack = new LogincallBack(name,
                        UUID.randomUUID().toString().replace("-", ""), new LogincallBack.ExtInfo(null));
                callBack.login_mode = quick ? "quick" : "normal";
                for (OnLoginListener listener : new ArrayList<>(loginListeners)) {
                    if (ok) {
                        listener.loginSuccess(callBack);
                    } else {
                        listener.loginError(new LoginErrorMsg(1, "login cancelled or empty account"));
                    }
                }
            }
        };
        new AlertDialog.Builder(context).setTitle("登录").setView(account).setCancelable(false)
                .setPositiveButton("登录", onClick).setNegativeButton("取消", onClick).show();
    }

    void logoutAll(int type, String msg) {
        for (OnLogoutListener listener : new ArrayList<>(logoutListeners)) {
            listener.logoutSuccess(type, "1", msg);
        }
    }

    void setRoleInfo(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) {
        if (roleInfo != null && !TextUtils.isEmpty(roleInfo.getRole_id())) {
            callBack.submitSuccess();
        } else {
            callBack.submitFail("role_id is empty");
        }
    }

    void showPay(CustomPayParam payParam, OnPaymentListener listener) {
        if (!paid) {
            listener.paymentError(new PaymentErrorMsg(1, "unpaid"));
            return;
        }
        PaymentCallbackInfo info = new PaymentCallbackInfo();
        info.money = payParam.getProduct_price();
        listener.paymentSuccess(info);
    }

    void setDirectLogin(boolean directLogin) { this.directLogin = directLogin; }
    void setOnlineType(String onlineType) { this.onlineType = onlineType; }
    void recycle() { recycled = true; }
}
