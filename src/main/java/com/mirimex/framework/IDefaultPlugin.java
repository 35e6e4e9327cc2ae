/*
 * Plugin that, beyond IPlugin's name-based dispatch, exposes account and payment operations, each
 * taking a CustomData argument.
 */
package com.mirimex.framework;

/**
 * 默认插件
 */
public interface IDefaultPlugin extends IPlugin {
    void login(CustomData customData);

    void switchAccount(CustomData customData);

    void logout(CustomData customData);

    void submitExtraData(CustomData customData);

    void pay(CustomData customData);
}
