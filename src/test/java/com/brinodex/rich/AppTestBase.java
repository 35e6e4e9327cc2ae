package com.brinodex.rich;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.game.sdk.HuosdkInnerManager;
import com.game.sdk.SdkConstant;
import com.game.sdk.http.a;
import com.mirimex.framework.BaseResult;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.PluginFactory;
import com.mirimex.plugin.DxDefault;
import com.mirimex.plugin.DxGame;
import com.mirimex.plugin.DxPay;
import com.mirimex.plugin.DxTrack;
import com.mirimex.plugin.DxUser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Robolectric starts it: the manifest's Application attaches MiriMex before each test.
 * Each test ends by clearing the singletons, so the next one starts as a fresh process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Every BaseResult that MiriMex hands out during the test. */
    protected final List<BaseResult> results = new CopyOnWriteArrayList<>();
    /** Requests seen by the loopback server: "METHOD /path?query body". */
    protected final List<String> requests = new CopyOnWriteArrayList<>();
    private final Queue<String> answers = new ConcurrentLinkedQueue<>();
    private HttpServer server;

    @Before
    public void recordResults() {
        MiriMex.getInstance().setBaseResultListener(results::add);
    }

    @After
    public void resetProcessState() throws Exception {
        System.setSecurityManager(null);
        if (server != null) {
            server.stop(0);
        }
        for (Class<?> c : new Class<?>[]{MiriMex.class, PluginFactory.class, DxUser.class, DxPay.class,
                DxDefault.class, DxGame.class, DxTrack.class, HuosdkInnerManager.class, SdkConstant.class, a.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == boolean.class ? false : null);
                }
            }
        }
    }

    /** Starts a loopback HTTP server (once) that answers each request with the next queued body ("" when none). */
    protected String serve(String... bodies) throws Exception {
        answers.addAll(List.of(bodies));
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
                String answer = answers.poll();
                byte[] out = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Runs the main looper, moving its clock on, until the condition holds (at most 15 s of real time). */
    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The last BaseResult of this type, waiting for it; null when none came. */
    protected BaseResult waitResult(int type) throws InterruptedException {
        waitUntil(() -> results.stream().anyMatch(r -> r.getType() == type));
        BaseResult last = null;
        for (BaseResult r : results) {
            if (r.getType() == type) {
                last = r;
            }
        }
        return last;
    }

    /** MainActivity set up with its config URL replaced first ("" skips the fetch), so no test reaches the named host. */
    protected ActivityController<MainActivity> startMain(String configUrl) throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        field(MainActivity.class, "configUrl").set(controller.get(), configUrl);
        return controller.setup();
    }

    /** MainActivity after SDK init, the config fetch and the delayed load of the launch URL. */
    protected MainActivity startGame() throws Exception {
        MainActivity activity = startMain("").get();
        waitUntil(() -> lastUrl(activity) != null);
        return activity;
    }

    protected String lastUrl(MainActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    protected static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Waits for the web page's callback of this name and returns its JSON. */
    protected String waitCallback(MainActivity activity, String name) throws InterruptedException {
        String prefix = "javascript:GameSDKInterface.__sdkCallback(\"" + name + "\",";
        waitUntil(() -> lastUrl(activity) != null && lastUrl(activity).startsWith(prefix));
        String url = lastUrl(activity);
        return url.startsWith(prefix) ? url.substring(prefix.length(), url.length() - 1) : null;
    }

    /** Turns System.exit into a SecurityException, which AppUtil.exitGame swallows. */
    protected void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
    }
}
