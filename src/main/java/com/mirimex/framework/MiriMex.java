/*
 * Acts as the process-wide hub that loads SDK configuration when the application attaches, tracks
 * which listed SDKs have finished initializing, and forwards application and activity lifecycle
 * events to registered proxies and callbacks. onAppAttachBaseContext must run first: it loads
 * plugin info, the Base64-decoded developer properties, the pay config JSON and the manifest
 * meta-data, seeds the SDK status map, starts a background fetch of server config and creates the
 * proxy classes named in meta-data. The getters read those fields, so they return null or default
 * values until attach has run. Plugin calls are routed by type through PluginFactory, and results
 * reach BaseResultListeners through onBaseResult.
 */
package com.mirimex.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.mirimex.utils.Base64;
import com.mirimex.utils.DeviceUtil;
import com.mirimex.utils.HttpUtils;
import com.mirimex.verify.DxToken;
import com.mirimex.verify.DxVerify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MiriMex {

    /**
     * Status codes stored per SDK in sdkInits; initSdk dispatches overall success only when every
     * entry equals PLUGIN_INIT_SUCCESS.
     */
    public static final int PLUGIN_INIT_FAIL = 0;
    public static final int PLUGIN_INIT_SUCCESS = 1;
    public static final int PLUGIN_UNINIT = 2;

    //单一实例
    private static MiriMex instance;

    /**
     * Set by init and read by getActivity and runOnMainThread; null until init is called.
     */
    private Activity activity;
    private Application application;
    private int channel;
    /**
     * Manifest meta-data from loadMetaData; after attach it is never null, because a failed lookup
     * yields an empty Bundle.
     */
    private Bundle metaData;
    /**
     * Filled on a background thread by LoadServerConfigTask, so it stays null until that request
     * returns valid JSON, and stays null if no URL is configured.
     */
    private CustomData serverConfig;//开发者 后台上传的 配置
    /**
     * Null when the pay config asset is empty or is not valid JSON.
     */
    private CustomData payConfig; //支付配置
    /**
     * Values from the developer properties asset, each Base64-decoded; most getters below read
     * their keys from here.
     */
    private CustomData developInfo; //开发者参数
    private CustomData channelInfo; //渠道参数

    /**
     * Last token delivered by AuthTask; null until an auth check has finished.
     */
    private DxToken tokenData = null;

    /**
     * Bound to the main looper in the constructor and never replaced.
     */
    private Handler mainThreadHandler;
    private List<BaseResultListener> resultListeners;
    private List<DxActivityCallback> activityCallbacks; //各个平台的回调
    /**
     * Rebuilt on each onAppAttachBaseContext from the DX_APPLICATION_PROXY_NAME meta-data list.
     */
    private List<DxAppProxy> applicationListeners;

    /**
     * Maps each SDK name from DX_SDK_LIST to its PLUGIN_* status code.
     */
    private Map<String, Integer> sdkInits;

    /**
     * 实例化
     */
    private MiriMex() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
        resultListeners = new ArrayList<BaseResultListener>();
        activityCallbacks = new ArrayList<DxActivityCallback>(1);
        applicationListeners = new ArrayList<DxAppProxy>(2);
        sdkInits = new HashMap<String, Integer>();
    }

    /**
     * 获得 全局唯一的单例
     *
     * @return MiriMex
     */
    public static MiriMex getInstance() {
        // Created lazily on the first call; every later call returns the same instance.
        if (instance == null) {
            instance = new MiriMex();
        }
        return instance;
    }

    public CustomData getServerConfig() {
        return serverConfig;
    }

    /**
     * Returns the same object as getDevelopInfo.
     */
    public CustomData getSDKParams() {
        return developInfo;
    }

    public CustomData getDevelopInfo() {
        return developInfo;
    }

    public CustomData getPayConfig() {
        return payConfig;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public CustomData getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(CustomData channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * @param gameRole 游戏角色 json串
     */
    public void reportGameDate(String gameRole){
        // Sends a role record with call "game_log". The sign is the md5 of APPID, the raw JSON and
        // md5("game_log") joined in that order. APPID comes from HS_APPID meta-data or stays
        // empty, and the response from httpGet is discarded.
        String HTTPDOMAN = "https://api.datasync.example/api/v7/user/datasyn";
        String APPID = "";
        if (metaData != null) {
            if (metaData.containsKey("HS_APPID")) {
                APPID = String.valueOf(metaData.get("HS_APPID"));
            }
        }
        String datasign = APPID + gameRole + HttpUtils.md5("game_log");
        String md5sign = HttpUtils.md5(datasign);

        Map<String, String> gamemap=new HashMap<>();
        gamemap.put("call", "game_log");
        gamemap.put("app_id", APPID);
        gamemap.put("json_data", gameRole);
        gamemap.put("sign", md5sign);
        HttpUtils.httpGet(HTTPDOMAN,gamemap);
    }

    /**
     *
     * @param gameInfo 游戏角色 customData格式的串
     */
    public String reportGameInfo(CustomData gameInfo){
        // Uses the same signing as reportGameDate, but with call "data_syn" and the JSON text from
        // gameInfo.toJSONString, and returns the raw response string.
        String HTTPDOMAN = "https://api.datasync.example/api/v7/user/datasyn";
        String APPID = "";
        if (metaData != null) {
            if (metaData.containsKey("HS_APPID")) {
                APPID = String.valueOf(metaData.get("HS_APPID"));
            }
        }
        String datasign = APPID + gameInfo.toJSONString() + HttpUtils.md5("data_syn");
        String md5sign = HttpUtils.md5(datasign);

        Map<String, String> gamemap=new HashMap<>();
        gamemap.put("call", "data_syn");
        gamemap.put("app_id", APPID);
        gamemap.put("json_data", gameInfo.toJSONString());
        gamemap.put("sign", md5sign);
        return HttpUtils.httpGet(HTTPDOMAN,gamemap);
    }

    /**
     * 获取当前渠道
     *
     * @return
     */
    public int getCurrChannel() {
        // Manifest meta-data takes precedence. Prepending "" turns a numeric meta-data entry into
        // text for parsing. A value that doesn't parse falls through to developInfo, and with
        // neither source the channel is 0. Example: DX_CHANNEL 12 in meta-data returns 12 even if
        // developInfo holds 5.
        if (metaData != null && metaData.containsKey("DX_CHANNEL")) {
            String channelId = "" + metaData.get("DX_CHANNEL");
            try {
                return Integer.parseInt(channelId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (developInfo != null && developInfo.contains("DX_CHANNEL")) {
            return developInfo.getInteger("DX_CHANNEL");
        }
        return 0;
    }

    public int getLogicChannel() {
        // Uses the same precedence and fallback as getCurrChannel, but for DX_LOGIC_CHANNEL.
        if (metaData != null && metaData.containsKey("DX_LOGIC_CHANNEL")) {
            String channelId = "" + metaData.get("DX_LOGIC_CHANNEL");
            try {
                return Integer.parseInt(channelId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (developInfo != null && developInfo.contains("DX_LOGIC_CHANNEL")) {
            return developInfo.getInteger("DX_LOGIC_CHANNEL");
        }
        return 0;
    }

    public int getAppID() {
        // Returns 0 when developer config has no DX_APPID.
        if (developInfo != null && developInfo.contains("DX_APPID")) {
            return developInfo.getInteger("DX_APPID");
        }
        return 0;
    }

    public String getAppKey() {
        if (developInfo != null && developInfo.contains("DX_APPKEY")) {
            return developInfo.getString("DX_APPKEY");
        }
        return "";
    }

    public boolean isAuth() {
        // Auth counts as enabled whenever getAuthURL yields a non-null value, which requires
        // DX_AUTH_URL in developer config.
        return getAuthURL() != null;
    }

    public String getAuthURL() {
        if (developInfo != null && developInfo.contains("DX_AUTH_URL")) {
            return developInfo.getString("DX_AUTH_URL");
        }
        return null;
    }

    public DxToken getTokenData() {
        return tokenData;
    }

    /**
     * 获取SDK版本
     *
     * @return
     */
    public String getSDKVersionCode() {
        if (developInfo != null && developInfo.contains("DX_SDK_VERSION_CODE")) {
            return developInfo.getString("DX_SDK_VERSION_CODE");
        }
        return "";
    }

    /**
     * 获取SDK版本
     *
     * @return
     */
    public String getSDKVersionName() {
        if (developInfo != null && developInfo.contains("DX_SDK_VERSION_NAME")) {
            return developInfo.getString("DX_SDK_VERSION_NAME");
        }
        return "";
    }

    public void setBaseResultListener(BaseResultListener listener) {
        // Duplicates and null are ignored, so each listener is registered once and receives each
        // result once.
        if (!resultListeners.contains(listener) && listener != null) {
            resultListeners.add(listener);
        }
    }

    /**
     * 添加 activity 回调监听
     *
     * @param callback
     */
    public void setActivityCallback(DxActivityCallback callback) {
        if (!activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.add(callback);
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * @param application
     */
    public void onAppCreate(Application application) {
        // The proxies are created in onAppAttachBaseContext, so they only receive this call if
        // attach ran first.
        this.application = application;
        for (DxAppProxy lis : applicationListeners) {
            lis.onProxyCreate();
        }
    }

    public void onAppAttachBaseContext(Application application, Context context) {
        this.application = application;
        // Clearing first keeps a repeated attach from adding the same proxies twice.
        applicationListeners.clear();
        //加载插件列表
        PluginFactory.getInstance().loadPluginInfo(context);
        // developInfo must be loaded before loadSdkList and before the server config task, because
        // both of them read it.
        developInfo = loadDeveloperConfig(context);
        payConfig = loadPayConfig(context);
        metaData = loadMetaData(context);

        loadSdkList(developInfo);
        // The fetch runs in the background, so serverConfig may still be null when attach returns.
        LoadServerConfigTask task = new LoadServerConfigTask();
        task.execute();

        //Application Listener
        if (metaData.containsKey("DX_APPLICATION_PROXY_NAME")) {
            String[] proxyApps = metaData.getString("DX_APPLICATION_PROXY_NAME").split(",");
            for (String proxy : proxyApps) {
                if (!TextUtils.isEmpty(proxy)) {
                    Log.e("MiriMex", "add a new application listener:" + proxy);
                    DxAppProxy listener = newApplicationProxyInstance(application, proxy);
                    if (listener != null) {
                        applicationListeners.add(listener);
                    }
                }
            }
        }
        // Each proxy receives the base context after all proxies have been created, in the order
        // they were listed.
        for (DxAppProxy lis : applicationListeners) {
            lis.onProxyAttachBaseContext(context);
        }
    }

    /**
     * 获取 在AndroidManifest
     *
     * @param context
     * @return
     */
    private Bundle loadMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package or absent meta-data yields an empty Bundle rather than null.
        return new Bundle();
    }

    private CustomData loadDeveloperConfig(Context context) {
        // Each property value is Base64-decoded in place; replacing the values of existing keys
        // while iterating the key set leaves the map's structure unchanged. new String uses the
        // platform default charset.
        Map<String, String> configs = SDKTools.getAssetPropConfig(context, "dx_developer_config.properties");
        if (configs != null) {
            for (String key : configs.keySet()) {
                String value = configs.get(key);
                value = new String(Base64.decode(value));
                configs.put(key, value);
            }
        }
        return new CustomData(configs);
    }

    /**
     * 加载支付配置
     *
     * @param context
     * @return
     */
    private CustomData loadPayConfig(Context context) {
        CustomData payConfig = null;
        String data = SDKTools.getAssetConfigs(context, "dx_pay_config.json");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                payConfig = new CustomData(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns null when the asset is empty or fails to parse as JSON.
        return payConfig;
    }

    /**
     * 读取SDK列表，初始状态均为未初始化
     *
     * @param developInfo
     */
    private void loadSdkList(CustomData developInfo) {
        if (developInfo == null) {
            return;
        }
        if (developInfo.contains("DX_SDK_LIST")) {
            String sdkStr = developInfo.getString("DX_SDK_LIST");
            if (!TextUtils.isEmpty(sdkStr)) {
                // Names are split on '|' and blank segments are dropped, e.g. "a|b||c" gives three
                // entries a, b and c, each set to PLUGIN_UNINIT.
                String[] sdkStrs = sdkStr.split("\\|");
                for (String sdkstr : sdkStrs) {
                    if (!TextUtils.isEmpty(sdkstr)) {
                        sdkInits.put(sdkstr, MiriMex.PLUGIN_UNINIT);
                    }
                }
            }
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (DxAppProxy lis : applicationListeners) {
            lis.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * 实例化 接口 的 实现者， 通过applicationName 的反射 实例,不存在则返回 null
     *
     * @param application
     * @param proxyAppName applicationName 接口的实现者
     * @return
     */
    private DxAppProxy newApplicationProxyInstance(Application application, String proxyAppName) {
        if (proxyAppName == null || SDKTools.isNullOrEmpty(proxyAppName)) {
            return null;
        }
        // A leading dot makes the name relative to the plugin package, so ".Foo" becomes
        // "com.mirimex.plugin.Foo".
        if (proxyAppName.startsWith(".")) {
            proxyAppName = "com.mirimex.plugin" + proxyAppName;
        }
        try {
            // The class needs an accessible no-argument constructor; a failed lookup or
            // construction is printed and the method returns null.
            Class<?> clazz = Class.forName(proxyAppName);
            return (DxAppProxy) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新某个SDK的初始化状态，全部成功后回调初始化成功
     *
     * @param sdkstr
     * @param status
     */
    public void initSdk(String sdkstr, Integer status) {
        // Names not seeded from DX_SDK_LIST are ignored, but the success check below still runs.
        if (sdkstr != null && sdkInits.containsKey(sdkstr)) {
            Log.d("MiriMex", "Add Supported sdk :" + sdkstr + " code :" + status);
            sdkInits.put(sdkstr, status);
        }
        // suc can equal sdkInits.size() at most once per call, so success is dispatched at most
        // once per call, and only when every SDK is PLUGIN_INIT_SUCCESS. Example: {a:1, b:1}
        // counts 1 then 2 and fires; {a:1, b:2} never fires. An empty map never fires, and any
        // further call after all have succeeded fires again.
        int suc = 0;
        for (Integer i : sdkInits.values()) {
            if (i == MiriMex.PLUGIN_INIT_SUCCESS) {
                suc++;
                if (suc == sdkInits.size()) {
                    Log.d("MiriMex", "Add Supported sdk 默认插件初始化成功 ：" + suc);
                    MiriMex.getInstance().onBaseResult(new BaseResult(0, 1, 0, "初始化成功"));
                }
            }
        }
    }

    /**
     * 初始化 插件配置信息
     *
     * @param activity
     */
    public void init(Activity activity) {
        // Stores the activity before the plugins initialize, so they can reach it through
        // getActivity.
        this.activity = activity;
        //初始化所有插件
        PluginFactory.getInstance().initAllPlugins();
    }

    public ArrayList<IPlugin> getPluginList(int pluginType) {
        return PluginFactory.getInstance().getPluginList(pluginType);
    }

    public boolean isSupportPlugin(int pluginType) {
        return PluginFactory.getInstance().isSupportPlugin(pluginType);
    }

    public boolean isLoadedPlugin(int pluginType) {
        return PluginFactory.getInstance().isLoadedPlugin(pluginType);
    }

    /**
     * 判断 具体 某个插件的方法 是否支持
     *
     * @param pluginType
     * @param methodName
     * @return
     */
    public boolean isSupportPluginMethod(int pluginType, String methodName) {
        // Returns true as soon as any plugin of this type supports the method.
        ArrayList<IPlugin> pluginList = getPluginList(pluginType);
        if (pluginList != null) {
            for (IPlugin plugin : pluginList) {
                //只要有一个插件支持，就返回true
                if (plugin.isSupportMethod(methodName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 调用 插件的方法 - 无参数
     *
     * @param pluginType
     * @param methodName
     * @return
     */
    public Object invokePluginMethod(int pluginType, String methodName) {
        return invokePluginMethod(pluginType, methodName, null);
    }

    /**
     * 调用 插件的方法
     *
     * @param pluginType
     * @param methodName
     * @param customData
     * @return
     */
    public Object invokePluginMethod(int pluginType, String methodName, CustomData customData) {
        // Only the first plugin that supports the method is invoked. A null result means either
        // that no plugin matched or that the plugin itself returned null.
        ArrayList<IPlugin> pluginList = getPluginList(pluginType);
        if (pluginList != null) {
            for (IPlugin plugin : pluginList) {
                if (plugin.isSupportMethod(methodName)) {
                    return plugin.invokeMethod(methodName, customData);
                }
            }
        }
        return null;
    }

    /**
     * 在 UI线程中 执行, 内部通过handler处理
     *
     * @param runnable
     */
    public void runOnMainThread(Runnable runnable) {
        // mainThreadHandler is set in the constructor, so the runnable is posted to the main
        // looper and runs later, even when the caller is already on the main thread.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * 获取当前的 activity 对象
     *
     * @return
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * 获取当前的 activity 对象
     *
     * @return
     * @deprecated use getActivity
     */
    @Deprecated
    public Activity getContext() {
        return activity;
    }

    public void onBaseResult(BaseResult result) {
        // Listeners are called in registration order on the caller's thread.
        for (BaseResultListener listener : resultListeners) {
            listener.onBaseResult(result);
        }
    }

    /**
     * 分发 activity 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This and each lifecycle method below forward the event to every registered callback, in
        // registration order.
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onPause() {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    public void onResume() {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    public void onNewIntent(Intent newIntent) {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(newIntent);
            }
        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    public void onDestroy() {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }


    public void onRestart() {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onSaveInstanceState(outState);
            }
        }
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.dispatchTouchEvent(ev);
            }
        }
    }

    /**
     * 联网验证 令牌
     */
    public void authCheck(String... params) {
        // Does nothing when DX_AUTH_URL is absent; otherwise only the first argument is passed to
        // DxVerify.auth, on a background thread.
        if (!isAuth()) {
            return; // 未开启校验直接返回
        }
        AuthTask authTask = new AuthTask();
        authTask.execute(params);
    }

    /**
     * Fetches server config from DX_SDK_SERVER_CONFIG_URL, sending app id, app key, package name,
     * version code and name, and channel as parameters; a non-empty JSON response replaces
     * serverConfig.
     */
    class LoadServerConfigTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String url = developInfo.getString("DX_SDK_SERVER_CONFIG_URL");
            // With no URL configured there is no request, and serverConfig is left unchanged.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            Map<String, String> params2 = new HashMap<>();
            params2.put("appId", String.valueOf(MiriMex.getInstance().getAppID()));
            params2.put("appKey", String.valueOf(MiriMex.getInstance().getAppKey()));
            params2.put("pkgName", String.valueOf(MiriMex.getInstance().getApplication().getPackageName()));
            params2.put("verCode", String.valueOf(DeviceUtil.getAppVersionCode(MiriMex.getInstance().getApplication())));
            params2.put("verName", String.valueOf(DeviceUtil.getAppVersionName(MiriMex.getInstance().getApplication())));
            params2.put("cnlId", String.valueOf(MiriMex.getInstance().getCurrChannel()));

            String result = HttpUtils.httpGet(url, params2);
            // An empty response or invalid JSON leaves the previous serverConfig in place.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    serverConfig = new CustomData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * 联网校验令牌的异步任务
     */
    class AuthTask extends AsyncTask<String, Void, DxToken> {

        @Override
        protected DxToken doInBackground(String... params) {
            return DxVerify.auth(params[0]);
        }

        @Override
        protected void onPostExecute(DxToken token) {
            // onPostExecute runs on the main thread, so the token is stored there for
            // getTokenData.
            tokenData = token;
            token.isSuc();  //检测 登录返回的 数据
        }
    }
}
