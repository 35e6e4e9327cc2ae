/*
 * Holds one plugin callback result. The plugin type, result type, code and message are fixed at
 * construction. An optional CustomData payload can be attached afterwards through setData.
 */
package com.mirimex.framework;

/**
 * 插件回调结果
 */
public class BaseResult {

    private int pluginType;
    private int type;
    private int code;
    private String msg;
    /**
     * Null until setData is called, because the constructor never sets it.
     */
    private CustomData data;

    public BaseResult(int pluginType, int type, int code, String msg) {
        this.pluginType = pluginType;
        this.type = type;
        this.code = code;
        this.msg = msg;
    }

    public int getPluginType() {
        return pluginType;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public CustomData getData() {
        return data;
    }

    public void setData(CustomData data) {
        this.data = data;
    }
}
