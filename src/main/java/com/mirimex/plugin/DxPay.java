/*
 * Sends a payment request either through the DxBase plugin path for type 2 or to DxDefault, after
 * checking a developer flag, and then reports the attempt to DxTrack.
 */
package com.mirimex.plugin;

import android.widget.Toast;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.PayParams;

public class DxPay extends DxBase {

    private static DxPay instance;

    private DxPay() {
    }

    public static DxPay getInstance() {
        if (instance == null) {
            instance = new DxPay();
            // initPlugin(2) runs only when the singleton is first created.
            instance.initPlugin(2);
        }
        return instance;
    }

    public void pay(PayParams payParams) {
        CustomData developInfo = MiriMex.getInstance().getSDKParams();
        // When the SDK parameter DX_SDK_IGNORE_PAY equals "1", the method only posts a toast to
        // the main thread and returns, so no payment and no tracking event happen.
        if (developInfo != null && "1".equals(developInfo.get("DX_SDK_IGNORE_PAY"))) {
            MiriMex.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MiriMex.getInstance().getActivity(), "支付功能未开启", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        CustomData customData = new CustomData();
        customData.put("payParams", payParams);
        if (isPluginInited()) {
            invokeMethod("pay", customData);
        } else {
            DxDefault.getInstance().pay(payParams);
        }
        DxTrack.getInstance().onStartEvent(9, customData);
    }
}
