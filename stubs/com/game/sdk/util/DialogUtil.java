package com.game.sdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

// Stand-in for the channel SDK's dialogs: the notice after a login.
public class DialogUtil {
    public static void showNoticeDialog(Context context, String notice) {
        if (context == null || TextUtils.isEmpty(notice)) {
            return;
        }
        new AlertDialog.Builder(context).setTitle("公告").setMessage(notice).setPositiveButton("确定", null).show();
    }
}
