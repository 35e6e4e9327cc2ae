/*
 * Application subclass that forwards its attach, create and configuration-change events to the
 * MiriMex singleton. Each event is forwarded after the superclass handler has run.
 */
package com.mirimex.framework;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class MiriMexApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so this application already has its base context
        // when MiriMex receives both.
        MiriMex.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MiriMex.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MiriMex.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
