/*
 * Runs the permission launcher, grants whatever it asks for and follows the activity it starts. It
 * then waits for the web view to load a URL and prints the URL, the view visibility, the latest
 * dialog and the toast instead of asserting, so a run shows the whole start path without failing
 * on any step.
 */
package com.brinodex.rich;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.mirimex.framework.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** Starts the app from its launcher as a phone would and prints what a user sees (see README). */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        PermissionActivity launcher = Robolectric.buildActivity(PermissionActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowActivity shadowLauncher = shadowOf(launcher);
        ShadowActivity.PermissionsRequest request = shadowLauncher.getLastRequestedPermission();
        // No request means the permission was already held when the launcher started.
        if (request != null) {
            System.out.println("Permission dialog asks for: " + Arrays.toString(request.requestedPermissions) + " -> granted");
            // Granting in the shadow application first keeps later permission checks in line with
            // the granted results passed to the callback.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // A null intent means the launcher started nothing, so there is no game to follow.
        Intent started = shadowLauncher.getNextStartedActivity();
        System.out.println("Launcher finished: " + launcher.isFinishing() + ", started: "
                + (started == null ? "nothing" : started.getComponent().getClassName()));
        if (started == null) {
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        WebView webView = main.findViewById(R.id.webview);
        String url = null;
        // This allows at most 100 rounds of 200 ms looper time plus 50 ms of real sleep, which
        // gives background threads time to post the URL.
        for (int i = 0; i < 100 && url == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            url = shadowOf(webView).getLastLoadedUrl();
        }
        System.out.println("Web view loads: " + url);
        if (url != null) {
            // The client's page-finished handler is called by hand so its view switching runs
            // before visibility is printed.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        }
        System.out.println("Visible: webview=" + (webView.getVisibility() == View.VISIBLE)
                + ", unload_layout=" + (main.findViewById(R.id.unload_layout).getVisibility() == View.VISIBLE));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog: " + (dialog == null ? "none" : shadowOf(dialog).getTitle()));
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
