/*
 * Static helpers for reading text and properties files from the app's assets, and for checking and
 * requesting runtime permissions. getAssetPropConfig builds on getAssetConfigs, so a missing asset
 * comes back as null from both. Of the two permission methods, one requests whatever is missing
 * and the other only checks.
 */
package com.mirimex.framework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

    /**
     * 读取 assets 下的文本文件(UTF-8)，不存在时返回 null
     */
    public static String getAssetConfigs(Context context, String assetsFile) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetsFile);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            // The whole asset is buffered before decoding, so a multi-byte UTF-8 character split
            // across two 1024-byte reads still decodes correctly.
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            // Any read failure is reported as null, not only a missing file.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取 assets 下的 properties 文件，不存在时返回 null
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetsPropertiesFile) {
        String text = getAssetConfigs(context, assetsPropertiesFile);
        if (text == null) {
            return null;
        }
        Properties prop = new Properties();
        try {
            // Loading from the decoded string keeps UTF-8 text intact, whereas
            // Properties.load(InputStream) would read the bytes as ISO-8859-1.
            prop.load(new StringReader(text));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        for (String key : prop.stringPropertyNames()) {
            map.put(key, prop.getProperty(key));
        }
        return map;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 权限已全部授予时返回 true，否则申请缺少的权限并返回 false
     */
    public static boolean checkAndRequestPermission(Activity activity, ArrayList<String> permissions, int requestCode) {
        // Before API 23 permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The outcome arrives later through the activity's onRequestPermissionsResult with this
        // requestCode. Returning false here only means a request was started.
        activity.requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
        return false;
    }

    /**
     * Checks only and never requests. It returns true when every listed permission is granted, and
     * also for an empty list.
     */
    public static boolean checkRequestPermissionGranted(Activity activity, ArrayList<String> permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
