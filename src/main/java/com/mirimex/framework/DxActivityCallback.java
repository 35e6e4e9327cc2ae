/*
 * Base class whose activity lifecycle, result, permission, saved-state and touch hooks are all
 * empty methods. A subclass overrides only the events it handles and gets no-op behavior for the
 * rest.
 */
package com.mirimex.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * activity 生命周期回调，插件只覆盖需要的方法
 */
public abstract class DxActivityCallback {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onNewIntent(Intent newIntent) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Returns void, so an override can observe the touch event but cannot report that it consumed
     * it.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
    }
}
