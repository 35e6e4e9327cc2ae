/*
 * Name-based plugin dispatch: query support for a method, then invoke it.
 */
package com.mirimex.framework;

public interface IPlugin {
    boolean isSupportMethod(String methodName);

    Object invokeMethod(String methodName, CustomData customData);
}
