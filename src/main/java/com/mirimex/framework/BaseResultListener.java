/*
 * Single-method callback that receives each BaseResult handed to it.
 */
package com.mirimex.framework;

public interface BaseResultListener {
    void onBaseResult(BaseResult result);
}
