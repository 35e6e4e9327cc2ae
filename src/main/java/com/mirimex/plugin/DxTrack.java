/*
 * Lazily created singleton facade for plugin type 4. It sends start events and plain events to the
 * plugin, wrapping the event id and the caller's data in a new CustomData.
 */
package com.mirimex.plugin;

import com.mirimex.framework.CustomData;

/**
 * 统计插件(类型 4)，未加载时不做任何事
 */
public class DxTrack extends DxBase {

    private static DxTrack instance;

    private DxTrack() {
    }

    public static DxTrack getInstance() {
        if (instance == null) {
            instance = new DxTrack();
            instance.initPlugin(4);
        }
        return instance;
    }

    public void onStartEvent(int eventId, CustomData data) {
        track("onStartEvent", eventId, data);
    }

    public void onEvent(int eventId, CustomData data) {
        track("onEvent", eventId, data);
    }

    private void track(String methodName, int eventId, CustomData data) {
        // An event whose method name the plugin does not support is also dropped silently.
        if (isPluginInited() && isSupportMethod(methodName)) {
            CustomData customData = new CustomData();
            // eventId is boxed to Integer, and the caller's CustomData is nested as a single value
            // rather than merged in.
            customData.put("eventId", eventId);
            customData.put("eventData", data);
            invokeMethod(methodName, customData);
        }
    }
}
