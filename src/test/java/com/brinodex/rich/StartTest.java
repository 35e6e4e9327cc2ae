/*
 * Covers the start path: what launch loads from the shipped config, how the permission launcher
 * reacts to a granted or refused permission, how SDK init gates the first page, which URL the
 * config task picks, how page errors switch views, and how CDN requests are answered from assets.
 * main() starts the game with the served answers as its config response, and loaded() waits for a
 * given URL. launcher(), answer() and assertStartsGame() build the permission activity, answer its
 * request and check that it moved on to the game.
 */
package com.brinodex.rich;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.PermissionActivity;
import com.mirimex.framework.PluginFactory;
import com.mirimex.plugin.DxHuoDefaultPlugin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class StartTest extends AppTestBase {
    /**
     * This page is loaded when the config answer has no usable index.
     */
    private static final String BUILT_IN = "https://cdn.example/android/test/index_android.4ce5f.html";
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity main(String... answers) throws Exception {
        return startMain(serve(answers)).get();
    }

    private void loaded(MainActivity m, String url) throws InterruptedException {
        waitUntil(() -> url.equals(lastUrl(m)));
        assertEquals(url, lastUrl(m));
    }

    private static PermissionActivity launcher() {
        return Robolectric.buildActivity(PermissionActivity.class).setup().get();
    }

    private static void answer(PermissionActivity a, int result) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // Consuming that start lets assertStartsGame read the game's start next.
        shadowOf(a).getNextStartedActivity(); // the permission dialog
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{result});
    }

    private static void assertStartsGame(PermissionActivity a) {
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void appLaunchLoadsDeveloperConfigMetaDataAndPluginList() throws Exception {
        MiriMex x = MiriMex.getInstance();
        PluginFactory.getInstance().loadPluginInfo(app);
        CountDownLatch serverConfigTaskDone = new CountDownLatch(1);
        // The marker on AsyncTask.SERIAL_EXECUTOR completes only after tasks queued before it, so
        // the server-config task has ended by the time the assertions run; its config still comes
        // back null.
        AsyncTask.SERIAL_EXECUTOR.execute(serverConfigTaskDone::countDown);
        assertTrue(serverConfigTaskDone.await(10, TimeUnit.SECONDS));
        assertEquals("dxhuosdk", x.getDevelopInfo().getString("DX_SDK_LIST"));
        assertEquals(1001, x.getAppID());
        assertEquals(100001, x.getMetaData().getInt("HD_APPKEY"));
        // The shipped SDK list maps plugin type 0 to the default plugin class.
        assertEquals(List.of(DxHuoDefaultPlugin.class.getName()), PluginFactory.getInstance().getPluginNameList(0));
        assertSame(app, x.getApplication());
        assertNull(x.getServerConfig());
    }

    @Test
    public void launcherStartsGameWhenPermissionGrantedBeforeOrAfterAsking() {
        shadowOf(app).grantPermissions(PHONE);
        PermissionActivity a = launcher();
        // When the permission is already granted, no request is made and the game starts at once.
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertStartsGame(a);
        shadowOf(app).denyPermissions(PHONE);
        a = launcher();
        // When the permission is refused at start, the launcher asks for it and waits.
        assertFalse(a.isFinishing());
        shadowOf(app).grantPermissions(PHONE);
        answer(a, PERMISSION_GRANTED);
        assertStartsGame(a);
    }

    @Test
    public void refusedPermissionShowsToastAndExitsAfterTwoSeconds() {
        trapExit();
        PermissionActivity a = launcher();
        answer(a, PERMISSION_DENIED);
        // The refusal toast appears at once, but the launcher finishes only after two seconds of
        // looper time, and it never starts the game.
        assertEquals("缺少运行必要权限，请在“设置->权限管理”中开启相关权限", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionStartsGameOnlyWhenIgnoreFlagIsOne() {
        trapExit();
        CustomData dev = MiriMex.getInstance().getDevelopInfo();
        // Only the value 1 lets a refused permission through; true still blocks the game.
        dev.put("DX_SDK_IGNORE_PERMISSION_GRANTED", "true");
        PermissionActivity a = launcher();
        answer(a, PERMISSION_DENIED);
        assertNull(shadowOf(a).getNextStartedActivity());
        dev.put("DX_SDK_IGNORE_PERMISSION_GRANTED", "1");
        a = launcher();
        answer(a, PERMISSION_DENIED);
        assertStartsGame(a);
    }

    @Test
    public void gameStartsAfterInitWithBuiltInUrlOnEmptyConfigAndBridge() throws Exception {
        MainActivity m = main("");
        loaded(m, BUILT_IN);
        // An init result with plugin type 0, type 1 and code 0 is posted, and the activity itself
        // is the JavaScript bridge named androidApp.
        assertTrue(results.stream().anyMatch(r -> r.getPluginType() == 0 && r.getType() == 1 && r.getCode() == 0));
        assertSame(m, shadowOf(webView(m)).getJavascriptInterface("androidApp"));
    }

    @Test
    public void initResultWaitsForEverySdkElseErrorDialogAfterSixSeconds() throws Exception {
        MiriMex x = MiriMex.getInstance();
        Method load = MiriMex.class.getDeclaredMethod("loadSdkList", CustomData.class);
        load.setAccessible(true);
        CustomData list = new CustomData();
        // The list splits on the bar character, dropping empty and repeated names, and the SDK
        // already listed at launch stays, which gives three keys.
        list.put("DX_SDK_LIST", "a||b|a");
        load.invoke(x, list);
        assertEquals(Set.of("dxhuosdk", "a", "b"), ((Map<?, ?>) field(MiriMex.class, "sdkInits").get(x)).keySet());
        MainActivity m = main("");
        // While a and b have not reported, no page is loaded and an error dialog appears; the test
        // waits for the dialog instead of a fixed delay.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("数据加载错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // One SDK reporting is not enough: no type 1 result appears until b reports too, after
        // which the result has code 0 and the built-in page loads.
        x.initSdk("a", 1);
        assertTrue(results.stream().noneMatch(r -> r.getType() == 1));
        x.initSdk("b", 1);
        assertEquals(0, waitResult(1).getCode());
        loaded(m, BUILT_IN);
    }

    @Test
    public void configTaskLoadsIndexOfJsonAnswerElseBuiltInUrl() throws Exception {
        String url = serve(), index = url + "index.html";
        // An answer that is not JSON falls back to the built-in page.
        MainActivity m = main("not json");
        loaded(m, BUILT_IN);
        serve("{\"index\":\"" + index + "\",\"cdn\":\"127.0.0.1\"}");
        // Running the config task again on a JSON answer loads its index URL.
        m.new ConfigTask().execute(url);
        loaded(m, index);
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // The proxy answers getUrl with the built-in URL and every other method with mainFrame, so
        // only getUrl and boolean methods such as isForMainFrame can be called on it.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (p, method, args) -> method.getName().equals("getUrl") ? Uri.parse(BUILT_IN) : mainFrame);
    }

    @Test
    public void pageStatesSwitchBetweenWebViewAndReloadLayout() throws Exception {
        MainActivity m = main("");
        loaded(m, BUILT_IN);
        WebView w = webView(m);
        WebViewClient c = shadowOf(w).getWebViewClient();
        ViewGroup unload = m.findViewById(R.id.unload_layout);
        // Starting from the opposite state shows that a finished page switches to the web view.
        w.setVisibility(View.GONE);
        unload.setVisibility(View.VISIBLE);
        c.onPageFinished(w, BUILT_IN);
        assertEquals(View.VISIBLE, w.getVisibility());
        assertEquals(View.GONE, unload.getVisibility());
        c.onReceivedError(w, request(false), null); // an image or script of the page
        c.onPageFinished(w, BUILT_IN);
        assertEquals(View.VISIBLE, w.getVisibility());
        // A main-frame host lookup error makes the next page finish show the reload layout; the
        // layout's first child has a click listener, so performClick returns true.
        c.onReceivedError(w, request(true), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "host lookup";
            }
        });
        c.onPageFinished(w, BUILT_IN);
        assertEquals(View.GONE, w.getVisibility());
        assertEquals(View.VISIBLE, unload.getVisibility());
        assertTrue(unload.getChildAt(0).performClick());
    }

    @Test
    public void cdnRequestsAreAnsweredFromAssetsElseNetwork() throws Exception {
        String url = serve(), asset = "http://127.0.0.1/dx_plugin_config.xml";
        MainActivity m = main("{\"index\":\"" + url + "\",\"cdn\":\"127.0.0.1\"}", "{\"index\":\"" + url + "x\"}");
        loaded(m, url);
        WebView w = webView(m);
        WebViewClient c = shadowOf(w).getWebViewClient();
        // The response's MIME type comes from MimeTypeMap, so the xml mapping is added first.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("xml", "text/xml");
        // A request to the cdn host for an existing asset is answered from assets with status 200
        // and open CORS headers.
        WebResourceResponse r = c.shouldInterceptRequest(w, asset);
        assertEquals(200, r.getStatusCode());
        assertEquals("text/xml", r.getMimeType());
        assertEquals(Map.of("Access-Control-Allow-Origin", "*", "Access-Control-Allow-Headers", "Content-Type"),
                r.getResponseHeaders());
        assertArrayEquals(m.getAssets().open("dx_plugin_config.xml").readAllBytes(), r.getData().readAllBytes());
        // Another host, or an asset that does not exist, returns null, so the web view goes to the
        // network.
        assertNull(c.shouldInterceptRequest(w, "http://localhost/dx_plugin_config.xml"));
        assertNull(c.shouldInterceptRequest(w, "http://127.0.0.1/missing.js"));
        m.new ConfigTask().execute(url); // an answer without "cdn"
        loaded(m, url + "x");
        // After an answer without a cdn, the same asset request is no longer intercepted.
        assertNull(c.shouldInterceptRequest(w, asset));
    }
}
