/*
 * Application hooks an implementing class receives: creation, base-context attachment and
 * configuration changes.
 */
package com.mirimex.framework;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application 代理，类名配置在 meta-data DX_APPLICATION_PROXY_NAME 中
 */
public interface DxAppProxy {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context context);

    void onProxyConfigurationChanged(Configuration newConfig);
}
