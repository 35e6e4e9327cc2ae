/*
 * Base for per-type plugin facades. Each subclass fixes a plugin type number once through
 * initPlugin, and every support query and invocation is forwarded to the MiriMex singleton with
 * that number. setListener registers one bridging BaseResultListener with MiriMex, which passes
 * only results of this type on to the current MiriMexListener.
 */
package com.mirimex.plugin;

import com.mirimex.framework.BaseResult;
import com.mirimex.framework.BaseResultListener;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.IPlugin;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.MiriMexListener;

import java.util.ArrayList;

/**
 * 各类插件门面的基类
 */
public abstract class DxBase {

    private int pluginType;
    private MiriMexListener listener;
    private BaseResultListener resultListener;

    protected void initPlugin(int type) {
        this.pluginType = type;
    }

    /**
     * True only when MiriMex holds at least one plugin for this type; a null list counts as not
     * loaded.
     */
    public boolean isPluginInited() {
        ArrayList<IPlugin> pluginList = MiriMex.getInstance().getPluginList(pluginType);
        return pluginList != null && !pluginList.isEmpty();
    }

    public boolean isSupportMethod(String methodName) {
        return MiriMex.getInstance().isSupportPluginMethod(pluginType, methodName);
    }

    protected Object invokeMethod(String methodName) {
        return invokeMethod(methodName, null);
    }

    public Object invokeMethod(String methodName, CustomData customData) {
        return MiriMex.getInstance().invokePluginMethod(pluginType, methodName, customData);
    }

    /**
     * 设置回调，只接收本插件类型的结果；再次设置时替换原回调
     */
    public void setListener(MiriMexListener listener) {
        this.listener = listener;
        // The bridge is created and registered only on the first call. Later calls just replace
        // the listener field, which the bridge reads again for each result.
        if (resultListener == null) {
            resultListener = new BaseResultListener() {
                @Override
                public void onBaseResult(BaseResult result) {
                    MiriMexListener current = DxBase.this.listener;
                    if (result.getPluginType() == pluginType && current != null) {
                        current.onResult(result.getType(), result.getCode(), result.getMsg(), result.getData());
                    }
                }
            };
            MiriMex.getInstance().setBaseResultListener(resultListener);
        }
    }
}
