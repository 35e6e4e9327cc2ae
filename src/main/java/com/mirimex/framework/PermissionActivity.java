/*
 * Acts as a startup gate. It reads a '|'-separated permission list from developer config and
 * requests those permissions. Once they are granted, it opens the activity class named by the
 * MIRIMEX_GAME_ACTIVITY meta-data and finishes itself. On denial it either continues anyway, when
 * DX_SDK_IGNORE_PERMISSION_GRANTED is "1", or shows a toast and exits after two seconds.
 */
package com.mirimex.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.mirimex.utils.AppUtil;

import java.util.ArrayList;

public class PermissionActivity extends Activity {
    /**
     * Request code that onRequestPermissionsResult matches to recognise this activity's own
     * permission request.
     */
    private static final int CHECK_CODE = 0x15;
    private ArrayList<String> checkedPermissions;
    /**
     * Set from DX_SDK_IGNORE_PERMISSION_GRANTED; only the exact string "1" turns it on.
     */
    private boolean ignorePermissionGranted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissionList();
        // When SDKTools reports true, the game starts at once; otherwise the outcome arrives later
        // in onRequestPermissionsResult.
        if(SDKTools.checkAndRequestPermission(this, checkedPermissions, CHECK_CODE)){
            startGameActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CHECK_CODE) {
            //获得权限 成功回调
            if (SDKTools.checkRequestPermissionGranted(this, checkedPermissions)) {
                startGameActivity();
                return; //授权成功 直接返回
            }
            //失败
            if (ignorePermissionGranted) {
                startGameActivity();
                return;
            }
            //弹窗 提示失败，
            Toast.makeText(this, "缺少运行必要权限，请在“设置->权限管理”中开启相关权限", Toast.LENGTH_SHORT).show();

            // Delays the exit by 2000 ms so the toast stays visible before the game closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtil.exitGame(PermissionActivity.this);
                }
            }, 2000);
        }
    }

    /**
     * 读取需要检查的权限列表
     */
    private void checkPermissionList() {
        checkedPermissions = new ArrayList<String>();
        // Relies on MiriMex having loaded the developer config at application attach. Without it the
        // list is empty.
        CustomData developInfo = MiriMex.getInstance().getSDKParams();
        if ( developInfo != null ) {
            if ( developInfo.contains("DX_SDK_PERMISSION") ) {
                String permissionStr = developInfo.getString("DX_SDK_PERMISSION");
                if ( !TextUtils.isEmpty(permissionStr) ) {
                    // Example: "A|B||C" gives A, B and C; blank segments are skipped.
                    String[] permissions = permissionStr.split("\\|");
                    for (String permission : permissions) {
                        if ( !TextUtils.isEmpty(permission) ) {
                            checkedPermissions.add(permission);
                        }
                    }
                }
            }
        }
        if ( developInfo != null ) {
            if ( developInfo.contains("DX_SDK_IGNORE_PERMISSION_GRANTED") ) {
                ignorePermissionGranted = "1".equals(developInfo.getString("DX_SDK_IGNORE_PERMISSION_GRANTED") );
            }
        }
    }

    private void startGameActivity(){
        try {
            // Any failure, such as a missing meta-data key or class, is printed and this activity
            // stays open. finish runs only after a successful launch, which removes this gate from
            // the back stack.
            Class<?> mainClass = Class.forName(MiriMex.getInstance().getMetaData().getString("MIRIMEX_GAME_ACTIVITY"));
            Intent intent = new Intent(this, mainClass);
            startActivity(intent);
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
