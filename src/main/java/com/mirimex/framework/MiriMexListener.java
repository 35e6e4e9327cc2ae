/*
 * Callback receiving one result as type, code, message and optional data.
 */
package com.mirimex.framework;

public interface MiriMexListener {
    void onResult(int type, int code, String msg, CustomData data);
}
