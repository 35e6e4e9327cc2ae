/*
 * Hosts a full-screen WebView game and bridges it to the MiriMex SDK. onCreate initializes the SDK
 * and starts a 6-second timer. The SDK's init-success callback cancels that timer and fetches a
 * JSON config on a background task, which may replace the launch URL and the intercept domain.
 * startGame then configures the WebView and loads the launch URL one second later. The page calls
 * the @JavascriptInterface methods exposed as "androidApp", and SDK results flow back through
 * jsCallback, which runs GameSDKInterface.__sdkCallback on the UI thread; requests matching the
 * intercept domain are served from bundled assets.
 */
package com.brinodex.rich;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mirimex.utils.DeviceUtil;
import com.mirimex.utils.HttpUtils;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.MiriMexListener;
import com.mirimex.framework.DxUserInfo;
import com.mirimex.framework.PayParams;
import com.mirimex.framework.UserExtraData;
import com.mirimex.plugin.DxDefault;
import com.mirimex.plugin.DxGame;
import com.mirimex.plugin.DxPay;
import com.mirimex.plugin.DxUser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Tag for most log lines here; some calls pass their own tag strings instead.
     */
    public static final String TAG = "MainActivity_rich";
    /**
     * Appended to the app's files directory to form one folder that serves as both the WebView
     * database path and its app cache path.
     */
    private static final String APP_CACHE_DIRNAME = "/webcache";

    /**
     * Set to null in onDestroy; jsCallback, startGame, onResume and onPause check for null, so
     * late SDK or task callbacks after destruction do nothing to the view.
     */
    private WebView webView;
    /**
     * Created and scheduled once in onCreate; cancelled either by the SDK init-success callback or
     * by onDestroy.
     */
    private Timer timer;
    /**
     * Placeholder shown in place of the WebView when the main document fails to load.
     */
    private LinearLayout unload_layout;
    /**
     * Set by either onReceivedError overload and never reset here, so once set, onPageFinished
     * stops swapping the WebView back into view.
     */
    private boolean loadError = false;

    /**
     * Fetched by ConfigTask after SDK init; the response's "index" and "cdn" fields overwrite the
     * next two fields.
     */
    private String configUrl = "https://config.example/index_hd.php";
    /**
     * Loaded when the config request fails, is empty or is not valid JSON; if the JSON parses but
     * lacks "index", optString replaces this with an empty string.
     */
    private String webviewLaunchUrl = "https://cdn.example/android/test/index_android.4ce5f.html";
    /**
     * While empty, checkLocalWebResourceResponse returns null at once, so every request goes to
     * the network.
     */
    private String interceptUrlDomain = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 取消状态栏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the keyboard hidden at start and resizes the window when it opens, so focused page
        // inputs stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Comes after requestWindowFeature, which Android requires to be called before any content
        // is set.
        setContentView(R.layout.activity_main);

        initSDK();
        // Reads the bundled script asset into an in-memory buffer; any read error is swallowed.
        initGameSDKJS();

        unload_layout = this.findViewById(R.id.unload_layout);

        webView = this.findViewById(R.id.webview);

        //6秒内未收到初始化回调则提示
        timer = new Timer();
        // Fires once, 6000 ms after scheduling, unless the init-success callback cancels the timer
        // first; the dialog it shows has no buttons.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, so building and showing the
                // dialog must be posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                                .setTitle("数据加载错误")
                                .setMessage("请检查网络状态并重启应用")
                                .create();
                        alertDialog.show();
                    }
                });
            }
        };
        timer.schedule(timerTask, 6000);
    }

    /**
     * Registers one listener per SDK plugin singleton; each callback is told apart by a numeric
     * type, and code 0 means success.
     */
    private void initSDK() {
        //初始化SDK
        MiriMex.getInstance().init(this);

        // Only type 1 with code 0 is handled; any other init result is ignored, leaving the timer
        // to show the error dialog.
        DxDefault.getInstance().setListener(new MiriMexListener() {
            @Override
            public void onResult(int type, int code, String msg, CustomData data) {
                // 初始化成功
                if (type == 1 && code == 0) {
                    timer.cancel();
                    //拉取配置后启动游戏
                    checkConfig();
                }
            }
        });

        // Handles the login (1001), account switch (1002) and logout (1003) results that follow
        // SdkLogin and SDK-side actions.
        DxUser.getInstance().setListener(new MiriMexListener() {
            @Override
            public void onResult(int type, int code, String msg, CustomData data) {
                switch (type) {
                    // 登录
                    case 1001:
                        // A null conversion result is treated as failure, the same as a nonzero
                        // code.
                        DxUserInfo userInfo = DxUserInfo.fromCustomData(data);
                        JSONObject jsonObjectlogin = new JSONObject();
                        try {
                            if (code == 0 && userInfo != null) {
                                Log.i(TAG, "login success");
                                Log.i(TAG, "userId " + userInfo.userId);
                                // Success yields
                                // {"code":0,"mem_id":...,"user_token":...,"appkey":...}; putOpt
                                // skips null values, so a null token simply leaves its key out.
                                jsonObjectlogin.putOpt("code", 0);
                                jsonObjectlogin.putOpt("mem_id", userInfo.userId);
                                jsonObjectlogin.putOpt("user_token", userInfo.userToken);
                                jsonObjectlogin.putOpt("appkey", getappkey());
                            } else {
                                Log.i(TAG, "login fail");
                                jsonObjectlogin.putOpt("code", 1);
                            }
                            // Sent to the page under the "login" name whatever the outcome.
                            jsCallback("login", jsonObjectlogin.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // 切换账号
                    case 1002:
                        // On success startGame runs again, which re-runs initWebView and reloads
                        // the launch URL after one second; on failure only the toast appears.
                        if (code == 0) {
                            Toast.makeText(MiriMex.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                            startGame();
                        } else {
                            Toast.makeText(MiriMex.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // 注销
                    case 1003: {
                        // Reported to the page as "logout" with code 0 on success or 1 otherwise.
                        JSONObject jsonObjectlogout = new JSONObject();
                        try {
                            if (code == 0) {
                                Toast.makeText(MiriMex.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                                Log.i(TAG, "switch success");
                                jsonObjectlogout.putOpt("code", 0);
                            } else {
                                Toast.makeText(MiriMex.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                                Log.i(TAG, "login fail");
                                jsonObjectlogout.putOpt("code", 1);
                            }
                            jsCallback("logout", jsonObjectlogout.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        // Payment results (type 2001) go to the page under the "verify" name, the same name
        // SdkLoginVerify replies with.
        DxPay.getInstance().setListener(new MiriMexListener() {
            @Override
            public void onResult(int type, int code, String msg, CustomData data) {
                //玩家支付结果回调
                if (type == 2001) {
                    JSONObject jsonObjectPay = new JSONObject();
                    try {

                        if (code == 0) {
                            jsonObjectPay.putOpt("code", 0);
                        } else {
                            jsonObjectPay.putOpt("code", 0);
                        }
                        jsCallback("verify", jsonObjectPay.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        DxGame.getInstance().setListener(new MiriMexListener() {
            @Override
            public void onResult(int type, int code, String msg, CustomData data) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the pending error dialog from firing against a destroyed activity.
        timer.cancel();
        webView.destroy();
        // Nulling the field makes later callbacks from tasks and SDK listeners skip the view
        // through their null checks.
        webView = null;
        MiriMex.getInstance().onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MiriMex.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MiriMex.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        // Forces portrait on every resume, before super.onResume, in case the orientation was
        // changed elsewhere.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        MiriMex.getInstance().onResume();
    }

    @Override
    protected void onNewIntent(Intent mainIntent) {
        super.onNewIntent(mainIntent);
        MiriMex.getInstance().onNewIntent(mainIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        MiriMex.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MiriMex.getInstance().onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        MiriMex.getInstance().onConfigurationChanged(configuration);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not happen here; the SDK
        // is notified and DxGame's exitGame is asked to handle leaving.
        MiriMex.getInstance().onBackPressed();
        DxGame.getInstance().exitGame();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The SDK sees every touch before normal dispatch; the return value still comes from the
        // framework.
        MiriMex.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MiriMex.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        MiriMex.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MiriMex.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MiriMex.getInstance().onSaveInstanceState(outState);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private WebResourceResponse checkLocalWebResourceResponse(Uri url) {
        String urlStr = url.toString();
        Log.i("checkUrl", urlStr);

        WebResourceResponse webResourceResponse = null;
        if (TextUtils.isEmpty(interceptUrlDomain)) {
            return webResourceResponse;
        }

        // Substring match anywhere in the full URL, not only the host.
        if (urlStr.contains(interceptUrlDomain)) {
            String assetsPath = url.getPath();
            if (!TextUtils.isEmpty(assetsPath)) {
                // Drops the leading slash because asset paths are relative to the assets root.
                assetsPath = assetsPath.substring(1);
            }

            InputStream stream = null;
            try {
                stream = getAssets().open(assetsPath);
                if (stream != null) {
                    Log.i("assetsPath", assetsPath);
                    // Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the
                    // whole path is used, and an unknown extension yields a null type.
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(assetsPath.substring(assetsPath.lastIndexOf(".") + 1));
                    HashMap<String, String> header = new HashMap<>();
                    // These CORS headers let pages from other origins read the locally served
                    // responses.
                    header.put("Access-Control-Allow-Origin", "*");//跨域请求
                    header.put("Access-Control-Allow-Headers", "Content-Type");//跨域请求
                    // Status 200 with reason "ok" and an empty encoding; the open stream is handed
                    // to the WebView to read.
                    webResourceResponse = new WebResourceResponse(type, "", 200, "ok", header, stream);
                }
            } catch (Exception e) {

            }
        }

        return webResourceResponse;
    }

    /**
     * Reads the asset in 1024-byte chunks into a ByteArrayOutputStream until read returns zero or
     * less; any exception, including a missing asset, is swallowed.
     */
    private void initGameSDKJS() {
        try {
            String jsName = "GamePlatformSDK_HeDa_AndroidNative_200220_1105.js";
            InputStream inputstream = this.getAssets().open(jsName);
            if (inputstream != null) {
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream outputstrean = new ByteArrayOutputStream();//内存流
                int numread = 0;
                while ((numread = inputstream.read(buffer)) > 0) {
                    outputstrean.write(buffer, 0, numread);//输出
                }
                inputstream.close();
                outputstrean.close();
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView.setFocusable(true);
        webView.requestFocus();
        webView.requestFocusFromTouch();

        // Re-requests focus on press and release so page text fields can get keyboard input;
        // returning false lets the WebView still handle the touch.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eventCode = event.getAction();
                if (eventCode == MotionEvent.ACTION_DOWN || eventCode == MotionEvent.ACTION_UP) {
                    if (!v.hasFocus()) {
                        Log.e(TAG, "webViewTouch!!!!!!!!!! requestFocus");
                        v.requestFocus();
                    }
                }
                return false;
            }
        });

        // Exposes this activity to page scripts as window.androidApp; only methods marked
        // @JavascriptInterface are callable from JavaScript.
        webView.addJavascriptInterface(this, "androidApp");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        /*根据cache-control获取数据。*/
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // One folder under internal storage holds both the database files and the app cache.
        String cachePath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        Log.i("cachePath", cachePath);
        settings.setDatabasePath(cachePath);
        settings.setAppCachePath(cachePath);
        // 100 * 1024 * 1024 = 104,857,600 bytes.
        settings.setAppCacheMaxSize(100 * 1024 * 1024);
        settings.setAppCacheEnabled(true);
        Log.i("databasepath", settings.getDatabasePath());

        settings.setSupportZoom(true);          //支持缩放
        settings.setBuiltInZoomControls(true);  //启用内置缩放装置
    }

    public void onClickLogin(View view) {
        Log.i(TAG, "登录游戏");
    }

    /**
     * Field initializer, so the client exists before onCreate; it reads unload_layout, which is
     * set in onCreate before any page loads.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        //在webView请求出错时调用
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Subresource failures such as a missing image are ignored; only a main-document
            // failure swaps in the placeholder.
            if (!request.isForMainFrame()) {
                return;
            }
            Log.d(TAG, "onReceivedError: ");
            view.setVisibility(View.GONE);
            unload_layout.setVisibility(View.VISIBLE);
            loadError = true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 6.0以下执行
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            Log.d(TAG, "onReceivedError222: ");
            unload_layout.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            loadError = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished: ");
            // Reveals the page only when no error was recorded for this WebView.
            if (!loadError) {
                Log.d(TAG, "onPageFinished111: ");
                view.setVisibility(View.VISIBLE);
                unload_layout.setVisibility(View.GONE);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Request-based overload for newer WebViews: bundled assets are tried first, otherwise
            // the default behaviour applies.
            final Uri uri = request.getUrl();
            WebResourceResponse filterResponse = checkLocalWebResourceResponse(uri);
            if (filterResponse != null) {
                return filterResponse;
            }
            return super.shouldInterceptRequest(view, request);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // String-URL overload used by older WebView versions; same asset check after parsing
            // the URL.
            final Uri uri = Uri.parse(url);
            WebResourceResponse filterResponse = checkLocalWebResourceResponse(uri);
            if (filterResponse != null) {
                return filterResponse;
            }
            return super.shouldInterceptRequest(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    /**
     * Builds a javascript: URL and loads it on the UI thread, so it may be called from any thread.
     * Example: callName "login" and jsonData {"code":1} give
     * javascript:GameSDKInterface.__sdkCallback("login",{"code":1}). jsonData is inserted unquoted
     * as a JS object literal, while callName is wrapped in double quotes.
     */
    private void jsCallback(final String callName, final String jsonData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:GameSDKInterface.__sdkCallback(\"" + callName + "\"," + jsonData + ")");
                }
            }
        });
    }

    @JavascriptInterface
    public void SdkLogin() {
        Log.e(TAG, "SdkLogin");
        DxUser.getInstance().login();
    }

    @JavascriptInterface
    public void SdkLoginVerify(String appId) {
        Log.e(TAG, "SdkLoginVerify" + appId);
        JSONObject jsonObjectCallback = new JSONObject();
        try {
            jsonObjectCallback.putOpt("code", 0);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        jsCallback("verify", jsonObjectCallback.toString());
    }

    @JavascriptInterface
    public void SdkLogout() {
        Log.e(TAG, "SdkLogout");
    }

    @JavascriptInterface
    public String GetPackageName() {
        Log.e(TAG, "GetPackageName");
        return getPackageName();
    }

    @JavascriptInterface
    public String GetDeviceId() {
        Log.e(TAG, "GetDeviceId");
        return DeviceUtil.getDeviceId(this);
    }

    @JavascriptInterface
    public void SdkInitRoleInfo(String info) {
        Log.e(TAG, "SdkInitRoleInfo");
    }

    @JavascriptInterface
    public void SdkUpdateRoleInfo(String roleinfo) {
        Log.e(TAG, "SdkUpdateRoleInfo");
        try {
            JSONObject jsonObject = new JSONObject(roleinfo);
            UserExtraData userExtraData = new UserExtraData();
            userExtraData.setDataType(1);
            userExtraData.setRolePartyId("");//章节名
            userExtraData.setRolePartyName(""); //章节
            userExtraData.setRoleBalance(0f); //玩家角色当前余额
            userExtraData.setRoleVip(0);//角色VIP等级
            userExtraData.setRoleId(jsonObject.optString("role_id"));//角色ID
            userExtraData.setRoleLevel(jsonObject.optInt("role_level"));//角色等级
            userExtraData.setRoleName(jsonObject.optString("role_name"));//角色名称
            userExtraData.setServerId(jsonObject.optString("server_id")); //服务器id
            userExtraData.setServerName("serverName");  //服务器名称
            DxUser.getInstance().submitExtraData(userExtraData);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @JavascriptInterface
    public void SdkPay(String payparams) {
        Log.e(TAG, "SdkPay");
        try {
            JSONObject jsonObject = new JSONObject(payparams);
            Log.e(TAG, "SdkPay: " + jsonObject.toString());
            PayParams payParams = new PayParams();

            UserExtraData userExtraData = new UserExtraData();
            userExtraData.setDataType(1);
            userExtraData.setRolePartyId("");//章节名
            userExtraData.setRolePartyName(""); //章节
            userExtraData.setRoleBalance(0f); //玩家角色当前余额
            userExtraData.setRoleVip(0);//角色VIP等级
            userExtraData.setRoleId(jsonObject.optString("role_id"));//角色ID
            // Role level is fixed at 1 here, unlike SdkUpdateRoleInfo, which reads it from the
            // page.
            userExtraData.setRoleLevel(1);//角色等级
            userExtraData.setRoleName(jsonObject.optString("role_name"));//角色名称
            userExtraData.setServerId(jsonObject.optString("server_id")); //服务器id
            userExtraData.setServerName("serverName");  //服务器名称

            payParams.setOrderId(jsonObject.optString("order_id"));
            // Integer division drops the remainder: 650 becomes 6 and 99 becomes 0.
            payParams.setPrice(jsonObject.getInt("money_sum") / 100);
            payParams.setCount(1);
            payParams.setProductId(jsonObject.optString("product_id"));
            payParams.setProductName(jsonObject.optString("product_name"));
            payParams.setProductDesc(jsonObject.optString("product_desc"));


            payParams.setExchangeRate(jsonObject.getInt("rate"));
            payParams.setCurrencyName("");
            // server_id is passed both in the role data and as the extension string.
            payParams.setExtension(jsonObject.optString("server_id"));
            payParams.setRoleInfo(userExtraData);
            // The outcome comes back asynchronously through the DxPay listener as type 2001.
            DxPay.getInstance().pay(payParams);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @JavascriptInterface
    public void GetLocation(String url) {
        Log.e(TAG, "GetLocation:" + url);
        LocationTask locationTask = new LocationTask();
        locationTask.execute(url);
    }

    /**
     * Inner class holding a reference to this activity so it can call jsCallback from the
     * background thread.
     */
    class LocationTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String url = "";
            if (strings.length > 0) {
                url = strings[0];
            }
            Map<String, String> params = new HashMap<String, String>();
            String response = HttpUtils.httpGet(url, params);
            Log.e("LocationTask", "response:" + response);
            JSONObject ip = new JSONObject();
            try {
                // An empty or failed response gives {"code":1}; otherwise the body is embedded as
                // a JSON string, e.g. {"code":0,"response":"..."}.
                if (TextUtils.isEmpty(response)) {
                    ip.putOpt("code", 1);
                } else {
                    ip.putOpt("code", 0);
                    ip.putOpt("response", response);
                }
            } catch (JSONException e1) {
            }
            jsCallback("location", ip.toString());
            // onPostExecute is not overridden; the callback is already posted through jsCallback.
            return null;
        }
    }

    private void gotoWebView() {
        if (webView != null) {
            // Uses the current webviewLaunchUrl, which ConfigTask may have replaced before
            // startGame was called.
            webView.loadUrl(webviewLaunchUrl);
        }
    }

    private void checkConfig() {
        // Called from the init-success listener; the network request runs in ConfigTask.
        Log.e("MainActivity", "checkConfig...");
        ConfigTask configTask = new ConfigTask();
        configTask.execute(configUrl);
    }

    class ConfigTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String url = "";
            if (strings.length > 0) {
                url = strings[0];
            }
            if (!TextUtils.isEmpty(url)) {
                Map<String, String> params = new HashMap<String, String>();
                String response = HttpUtils.httpGet(url, params);
                Log.e("ConfigTask", "response:" + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject configJsonObject = new JSONObject(response);
                        webviewLaunchUrl = configJsonObject.optString("index");
                        interceptUrlDomain = configJsonObject.optString("cdn");
                        startGame();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        startGame();
                    }
                } else {
                    startGame();
                }
            } else {
                startGame();
            }
            return null;
        }
    }

    private void startGame() {
        // Posted to the UI thread because ConfigTask calls this from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                initWebView();

                // The Handler is created on the UI thread and so posts to the main looper; the
                // launch URL loads 1000 ms after the WebView is configured.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        gotoWebView();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Reads an integer meta-data entry from the manifest and returns it in decimal, e.g. 12345
     * becomes "12345"; Bundle.getInt gives 0 for a missing key.
     */
    public String getappkey() {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //获取到meta-data的值
        return String.valueOf(applicationInfo.metaData.getInt("HD_APPKEY"));
    }

    /**
     * 1000 * 60 * 60 * 8 = 28,800,000 ms.
     */
    private static final int GAME_NOTIFICATION_TIME = (1000 * 60 * 60 * 8);// 8个小时的毫秒数

    /* 第一个参数为延迟多久发送广播（毫秒），
     第二个参数传入false可以关闭通知*/
    public void setAlarmOnetoNotification(int TriggerTime, boolean setornot) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction("com.brinodex.richman.game_notification");  //广播变量
        // The action and request code stay the same and flags are 0, so the cancel branch matches
        // the PendingIntent created by the set branch.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0x101, intent, 0);
        if (setornot) {
            // Counted from boot time including deep sleep, matching the ELAPSED_REALTIME_WAKEUP
            // alarm type; a TriggerTime of 60000 fires one minute from now.
            long systemTime = SystemClock.elapsedRealtime() + TriggerTime;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, systemTime, pendingIntent);
                //android 6.0(api23)以后有doze模式,使用此方法
            } else {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, systemTime, pendingIntent);
            }

        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

    public void saveExitGameTime(long currentTime) {
        // Stores the time as "yyyy-MM-dd HH:mm:ss" in the device's default time zone under
        // "currentExitTime"; commit writes synchronously and blocks until done.
        SharedPreferences exitgametime = getSharedPreferences("ExitGametime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = exitgametime.edit();
        editor.putString("currentExitTime", stampToDate(currentTime));
        editor.commit();
    }

    public String getExitGameTime() {
        SharedPreferences settings = getSharedPreferences("ExitGametime", Context.MODE_PRIVATE);
        // Returns null if no exit time has been saved.
        return settings.getString("currentExitTime",null);
    }

    public String dateToStamp(String s) throws ParseException {
        // Reverses stampToDate into epoch milliseconds and throws ParseException for any other
        // format; seconds precision means 1234 ms formats and parses back as "1000" in the same
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        return String.valueOf(date.getTime());
    }

    public String stampToDate(long s) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
        // across callers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(s));
    }

}
