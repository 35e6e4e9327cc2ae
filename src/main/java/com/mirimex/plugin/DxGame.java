/*
 * Lazily created singleton facade for plugin type 3. Its exit call goes to the plugin only when
 * one is loaded and supports it.
 */
package com.mirimex.plugin;

import com.mirimex.framework.MiriMex;
import com.mirimex.utils.AppUtil;

/**
 * 游戏插件(类型 3)
 */
public class DxGame extends DxBase {

    private static DxGame instance;

    private DxGame() {
    }

    public static DxGame getInstance() {
        if (instance == null) {
            instance = new DxGame();
            instance.initPlugin(3);
        }
        return instance;
    }

    /**
     * 插件不支持时直接退出游戏
     */
    public void exitGame() {
        if (isPluginInited() && isSupportMethod("exitGame")) {
            invokeMethod("exitGame");
        } else {
            // This fallback also runs when plugins are loaded but none reports exitGame as
            // supported.
            AppUtil.exitGame(MiriMex.getInstance().getActivity());
        }
    }
}
