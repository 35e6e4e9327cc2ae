/*
 * Connects the MiriMex plugin interface to the HuoSdk channel SDK: each framework request becomes
 * an SDK call or an RxVolley post, and each outcome comes back as a BaseResult sent to
 * MiriMex.onBaseResult. The constructor calls initPlugin, which copies configuration from
 * MiriMex's SDK params into SdkConstant statics, starts the SDK, and registers login, logout and
 * activity-lifecycle handlers that turn SDK events into results. Callers reach the public methods
 * by name through invokeMethod, and the calls that show SDK UI are posted to the main thread.
 * State is shared through fields: loginCustom stores thirdLoginData for the login listener,
 * getOrderId stores recordPayParams for queryOrderInfo, and querryOrderCount counts polling
 * retries. So getOrderId should run before queryOrderInfo if the query is to carry order and role
 * info.
 */
package com.mirimex.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.mirimex.framework.BaseResult;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxActivityCallback;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.DxUserInfo;
import com.mirimex.framework.IDefaultPlugin;
import com.mirimex.framework.PayParams;
import com.mirimex.framework.UserExtraData;
import com.game.sdk.HuosdkInnerManager;
import com.game.sdk.HuosdkManager;
import com.game.sdk.SdkConstant;
import com.game.sdk.a.b;
import com.game.sdk.domain.ChannelBaseRequestBean;
import com.game.sdk.domain.ChannelBaseResultBean;
import com.game.sdk.domain.ChannelOrderResultBean;
import com.game.sdk.domain.ChannelPayRequestBean;
import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LoginResultBean;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.domain.ThirdLoginRequestBean;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.http.a;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.d;
import com.kymjs.rxvolley.RxVolley;

import java.lang.reflect.Method;

/**
 * HuoSdk默认插件
 */
public class DxHuoDefaultPlugin implements IDefaultPlugin {
    /**
     * Every message in this class is logged at error level under this tag, whatever its severity.
     */
    private static final String LOG_TAG = "DxHuoDefaultPlugin";

    //支付参数
    private PayParams recordPayParams = null;
    //数据
    private CustomData developinfo = null;
    //第三方登录数据
    private CustomData thirdLoginData = null;
    //查询订单接口最大请求次数
    private int maxQuerryOrderCnt = 10;
    //查询订单接口请求计数
    private int querryOrderCount = 0;
    //是否快速登录
    private boolean quickLogin = true;

    /**
     * Constructing the plugin starts the whole channel SDK at once, so MiriMex must already hold its
     * context, SDK params and current channel before this runs.
     */
    public DxHuoDefaultPlugin() {
        // developinfo is assigned only inside checkSdkConstant, so SDK params are read once here
        // and later changes to MiriMex's params are not seen by checkPayTest.
        initPlugin(MiriMex.getInstance().getContext());
    }

    /**
     * 某些数据以常量的形式赋值
     */
    private void checkSdkConstant() {
        // The channel number is stored as text, e.g. channel 3 becomes "3".
        SdkConstant.SDK_CHANNEL_ID = String.valueOf(MiriMex.getInstance().getCurrChannel());
        // Kept in a field because checkPayTest reads the same params again at payment time.
        developinfo = MiriMex.getInstance().getSDKParams();
        // Each key is applied only when present, so a missing key leaves that SdkConstant value as
        // it was, and a null params object skips every key.
        if (developinfo != null && developinfo.contains("DX_SDK_TEST_URL")) {
            a.a = developinfo.getString("DX_SDK_TEST_URL");
        }
        if (developinfo != null && developinfo.contains("DX_SDK_FROM")) {
            SdkConstant.FROM = developinfo.getString("DX_SDK_FROM");
        }
        if (developinfo != null && developinfo.contains("DX_SDK_DEBUG")) {
            // Flags read as true only for the exact string "1"; "true", "yes" or " 1" all give
            // false.
            SdkConstant.SDK_DEBUG = "1".equals(developinfo.getString("DX_SDK_DEBUG"));
        }
        if (developinfo != null && developinfo.contains("DX_SDK_TEST")) {
            SdkConstant.SDK_TEST = "1".equals(developinfo.getString("DX_SDK_TEST"));
        }
        if (developinfo != null && developinfo.contains("DX_SDK_PAY_SWITCH")) {
            SdkConstant.SDK_PAY_SWITCH = "1".equals(developinfo.getString("DX_SDK_PAY_SWITCH"));
        }
        if (developinfo != null && developinfo.contains("DX_SDK_DIRECT_LOGIN")) {
            // The raw string is kept; once this key is set to any non-empty value, even "0",
            // setDirectLogin ignores runtime requests.
            SdkConstant.SDK_DIRECT_LOGIN = developinfo.getString("DX_SDK_DIRECT_LOGIN");
            HuosdkManager.getInstance().setDirectLogin("1".equals(SdkConstant.SDK_DIRECT_LOGIN));
        }
        if (developinfo != null && developinfo.contains("DX_SDK_QUICK_LOGIN")) {
            SdkConstant.SDK_QUICK_LOGIN = developinfo.getString("DX_SDK_QUICK_LOGIN");
            // Same rule as direct login: a non-empty configured value makes setQuickLogin ignore
            // later calls, and only "1" turns quick login on.
            quickLogin = "1".equals(SdkConstant.SDK_QUICK_LOGIN);
        }
        if (developinfo != null && developinfo.contains("DX_SDK_SHOW_INDENTIFY")) {
            SdkConstant.SHOW_INDENTIFY = developinfo.getString("DX_SDK_SHOW_INDENTIFY");
        }
        if (developinfo != null && developinfo.contains("DX_SDK_SHOW_INVITATION")) {
            SdkConstant.SHOW_INVITATION = developinfo.getString("DX_SDK_SHOW_INVITATION");
        }
        if (developinfo != null && developinfo.contains("DX_SDK_SHOW_FLOAT")) {
            SdkConstant.SDK_FLOAT_SHOW = "1".equals(developinfo.getString("DX_SDK_SHOW_FLOAT"));
        }
        if (developinfo != null && developinfo.contains("DX_SDK_SHOW_TIPS")) {
            SdkConstant.SDK_TIPS_SHOW = "1".equals(developinfo.getString("DX_SDK_SHOW_TIPS"));
        }
        if (developinfo != null && developinfo.contains("DX_SDK_HELP_CONTACT")) {
            SdkConstant.SDK_HELP_CONTACT = developinfo.getString("DX_SDK_HELP_CONTACT");
        }

        // The channel info is converted with toJSONString only when MiriMex has it; otherwise
        // SDK_CHANNEL_INFO keeps its previous value.
        if (MiriMex.getInstance().getChannelInfo() != null) {
            SdkConstant.SDK_CHANNEL_INFO = MiriMex.getInstance().getChannelInfo().toJSONString();
        }
    }

    /**
     * 插件初始化
     * @param context
     */
    private void initPlugin(Context context) {
        Log.e(LOG_TAG, "init  invoked");

        // The constants are written before initSdk is called, so anything initSdk reads from
        // SdkConstant already holds the configured values.
        checkSdkConstant();//接口参数

        // The result reaches MiriMex under the same name, as PLUGIN_INIT_SUCCESS or PLUGIN_INIT_FAIL.
        HuosdkManager.getInstance().initSdk(context,   //上下文参数
                new OnInitSdkListener() {
                    @Override
                    public void initSuccess(String code, String msg) {//初始化成功接口
                        Log.e(LOG_TAG, "huosdk initSuccess");

                        MiriMex.getInstance().initSdk("dxhuosdk", MiriMex.PLUGIN_INIT_SUCCESS);
                    }

                    @Override
                    public void initError(String code, String msg) {//初始化失败接口
                        Log.e(LOG_TAG, "huosdk initError");

                        MiriMex.getInstance().initSdk("dxhuosdk", MiriMex.PLUGIN_INIT_FAIL);
                    }
                });
        // Every successful login handled by this listener is reported as group 1, code 1001,
        // status 0, with the user details in a CustomData payload.
        HuosdkManager.getInstance().addLoginListener(new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack loginInfo) {
                //登入成功接口
                Log.e(LOG_TAG, "huosdk loginSuccess");

                // On channel 0 the user id is always mem_id. On any other channel it becomes
                // extInfo.openid unless that is empty, e.g. channel 5 with openid "x1" gives
                // userId "x1".
                boolean isOpenId = MiriMex.getInstance().getCurrChannel()!= 0;

                BaseResult baseResult = new BaseResult(1,
                        1001,
                        0,
                        "\u767b\u5f55\u6210\u529f");
                DxUserInfo userInfo = new DxUserInfo();
                userInfo.userId = loginInfo.mem_id;
                if (isOpenId && !TextUtils.isEmpty(loginInfo.extInfo.openid)) {
                    userInfo.userId = loginInfo.extInfo.openid;
                }
                userInfo.userToken = loginInfo.user_token;
                userInfo.userfrom = "mobile";
                // userfrom defaults to "mobile" and is replaced only by the value stored by
                // loginCustom. thirdLoginData is assigned nowhere else, so after one third-party
                // login, later logins in this instance also report its userfrom.
                if (thirdLoginData != null && thirdLoginData.contains("userfrom")) {
                    userInfo.userfrom = thirdLoginData.getString("userfrom");
                }
                userInfo.nickname = loginInfo.extInfo.nickname;
                userInfo.portrait = loginInfo.extInfo.portrait;
                userInfo.sex = loginInfo.extInfo.sex;
                userInfo.city = loginInfo.extInfo.city;
                userInfo.province = loginInfo.extInfo.province;
                userInfo.country = loginInfo.extInfo.country;
                userInfo.birthdate = loginInfo.extInfo.year;

                CustomData data = new CustomData();
                data.put("dx_user_info", userInfo);
                // The openid key always carries mem_id, even when userInfo.userId was switched to
                // extInfo.openid above.
                data.put("openid", loginInfo.mem_id);
                data.put("login_mode", loginInfo.login_mode);
                Log.e(LOG_TAG, "userInfo:" + userInfo.toString());

                baseResult.setData(data);

                MiriMex.getInstance().onBaseResult(baseResult);
            }

            @Override
            public void loginError(LoginErrorMsg msg) {
                //登入失败接口
                Log.e(LOG_TAG, "huosdk loginError");

                // The LoginErrorMsg is not forwarded; the caller gets only status 1 with no data.
                BaseResult baseResult = new BaseResult(1,
                        1001,
                        1,
                        "\u767b\u5f55\u5931\u8d25");
                MiriMex.getInstance().onBaseResult(baseResult);
            }
        });
        HuosdkManager.getInstance().addLogoutListener(new OnLogoutListener() {

            @Override
            public void logoutSuccess(int type, String code, String msg) {
                //退出成功接口
                Log.e(LOG_TAG, "huosdk logoutSuccess");

                // Logout results use group 1, code 1002: status 0 here and status 1 in
                // logoutError.
                BaseResult baseResult = new BaseResult(1,
                        1002,
                        0,
                        "\u767b\u51fa\u6210\u529f");
                MiriMex.getInstance().onBaseResult(baseResult);
            }

            @Override
            public void logoutError(int type, String code, String msg) {
                //退出失败接口
                Log.e(LOG_TAG, "huosdk logoutError");

                BaseResult baseResult = new BaseResult(1,
                        1002,
                        1,
                        "\u767b\u51fa\u5931\u8d25");
                MiriMex.getInstance().onBaseResult(baseResult);
            }
        });

        // Of the lifecycle hooks, only onDestroy, onPause and onResume act: pause sets online type
        // "0", resume sets "1", and destroy calls recycle.
        MiriMex.getInstance().setActivityCallback(new DxActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            }

            @Override
            public void onDestroy() {
                Log.e(LOG_TAG, "huosdk recycle");
                HuosdkManager.getInstance().recycle();
            }

            @Override
            public void onNewIntent(Intent intent) {
            }

            @Override
            public void onPause() {
                Log.e(LOG_TAG, "huosdk offline");
                HuosdkManager.getInstance().setOnlineType("0");
            }

            @Override
            public void onRestart() {
            }

            @Override
            public void onResume() {
                Log.e(LOG_TAG, "huosdk online");
                HuosdkManager.getInstance().setOnlineType("1");
            }

            @Override
            public void onStop() {

            }
        });
    }

    @Override
    public void login(CustomData customData) {
        Log.e(LOG_TAG, "login invoked");

        // quickLogin is read when the runnable runs, not when login is called, so a setQuickLogin
        // call made in between still takes effect.
        MiriMex.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.e(LOG_TAG, "show quick login:" + quickLogin);
                HuosdkManager.getInstance().showLogin(quickLogin);
            }
        });
    }

    /**
     * 验证登入
     * @param customData
     */
    public void verifyLogin(CustomData customData) {
        Log.e(LOG_TAG, "verifyLogin invoked");

        // A null request is rejected with status 4, the status this class uses for missing input
        // in every entry point.
        if (customData == null) {
            Log.e(LOG_TAG, "verifyLogin customData is null");

            //登录失败
            MiriMex.getInstance().onBaseResult(
                    new BaseResult(
                            1,
                            1001,
                            4,
                            "\u767b\u5f55\u53c2\u6570\u9519\u8bef"));

            return;
        }
        Log.e(LOG_TAG, "verifyLogin: " + customData.toString());

        //登录请求参数
        Activity activity = MiriMex.getInstance().getContext();

        // Only the channel_data entry goes into the request; other keys in customData are ignored.
        ChannelBaseRequestBean requestBean = new ChannelBaseRequestBean();
        requestBean.setChannel_data(customData.getString("channel_data"));

        // The auth key given to the callback comes from the same HttpParamsBuild whose params are
        // posted, so request and decoder are built from one instance.
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(d.a().toJson(requestBean));
        HttpCallbackDecode<ChannelBaseResultBean> httpCallbackDecode =
                new HttpCallbackDecode<ChannelBaseResultBean>(activity, httpParamsBuild.getAuthkey()){
                    @Override public void onDataSuccess(ChannelBaseResultBean data) {
                        // Success needs a non-null reply with status exactly "1". The server
                        // message is then passed as verify_result to DxUser's onVerifyLogin, and
                        // no BaseResult is sent from here.
                        if (data != null && "1".equals(data.getStatus())) {
                            Log.e(LOG_TAG, "verifyLogin result success");

                            // This local shadows the method parameter, so none of the original
                            // request data reaches onVerifyLogin.
                            CustomData customData = new CustomData();
                            customData.put("verify_result", data.getMsg());

                            DxUser.getInstance().invokeMethod("onVerifyLogin", customData);
                        } else {
                            // A null reply and any status other than "1" are both reported as
                            // status 7, the same as a transport failure.
                            Log.e(LOG_TAG, "verifyLogin result error");

                            //登录失败
                            MiriMex.getInstance().onBaseResult(
                                    new BaseResult(
                                            1,
                                            1001,
                                            7,
                                            "\u7f51\u7edc\u9519\u8bef"));
                        }
                    }

                    @Override public void onFailure(String errorNo, String strMsg) {
                        // super.onFailure runs before the result is sent, so HttpCallbackDecode's
                        // own failure handling happens first.
                        super.onFailure(errorNo, strMsg);
                        Log.e(LOG_TAG, "verifyLogin network error");

                        //登录失败
                        MiriMex.getInstance().onBaseResult(
                                new BaseResult(
                                        1,
                                        1001,
                                        7,
                                        "\u7f51\u7edc\u9519\u8bef"));
                    }
                };
        // These three settings are applied before the post, and every request in this class uses
        // the same three values.
        httpCallbackDecode.setShowTs(false);
        httpCallbackDecode.setLoadingCancel(false);
        httpCallbackDecode.setShowLoading(false);

        // 调用执行httpCallbackDecode请求
        RxVolley.post(a.v(), httpParamsBuild.getHttpParams(),httpCallbackDecode);
    }

    /**
     * Sends third-party credentials to the server and, on a non-null reply, passes the reply's
     * cp_user_token to b.a, stores its notice in HuosdkInnerManager.a_3, and calls the listener
     * returned by k() with a LogincallBack built from the reply. Only onFailure reports an error
     * result; a null reply reports nothing.
     */
    public void loginCustom(CustomData customData) {
        Log.e(LOG_TAG, "loginCustom invoked");

        if (customData == null) {
            Log.e(LOG_TAG, "loginCustom customData is null");

            //登录失败
            MiriMex.getInstance().onBaseResult(
                    new BaseResult(
                            1,
                            1001,
                            4,
                            "\u767b\u5f55\u53c2\u6570\u9519\u8bef"));

            return;
        }
        // 不输出access_token
        Log.e(LOG_TAG, "loginCustom: openid=" + customData.getString("openid")
                + ", userfrom=" + customData.getString("userfrom"));

        // This is stored before the request is sent and kept even if the request fails, so the
        // loginSuccess listener from initPlugin reads this userfrom on the next successful login.
        thirdLoginData = customData;//第三方登录数据

        //登录请求参数
        Activity activity = MiriMex.getInstance().getContext();

        ThirdLoginRequestBean requestBean = new ThirdLoginRequestBean();
        requestBean.setOpenid(customData.getString("openid"));
        requestBean.setAccess_token(customData.getString("access_token"));
        requestBean.setNickname(customData.getString("nickname"));
        requestBean.setHead_img(customData.getString("head_img"));
        requestBean.setExpires_date(customData.getString("expires_date"));
        requestBean.setUserfrom(customData.getString("userfrom"));
        requestBean.setIntroducer(customData.getString("introducer"));
        //用户信息
        requestBean.setSex(customData.getString("sex"));
        requestBean.setCity(customData.getString("city"));
        requestBean.setProvince(customData.getString("province"));
        requestBean.setCountry(customData.getString("country"));
        requestBean.setYear(customData.getString("year"));
        requestBean.setChannel_data(customData.getString("channel_data"));

        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(d.a().toJson(requestBean));
        HttpCallbackDecode<LoginResultBean> httpCallbackDecode = new HttpCallbackDecode<LoginResultBean>(activity, httpParamsBuild.getAuthkey()) {
            @Override public void onDataSuccess(LoginResultBean data) {
                if (data != null) {
                    b.a(data.getCp_user_token());
                    HuosdkInnerManager.a_3 = data.getNotice();

                    //登录成功接口
                    OnLoginListener loginListener = HuosdkInnerManager.getInstance().k();
                    // If no listener is returned, both the login callback and the notice dialog
                    // are skipped, and no result is sent.
                    if (loginListener != null) {
                        loginListener.loginSuccess(
                                new LogincallBack(
                                        data.getMem_id(),
                                        data.getCp_user_token(),
                                        new LogincallBack.ExtInfo(data)));

                        //登入成功后，显示公告
                        DialogUtil.showNoticeDialog(HuosdkInnerManager.getInstance().a(), HuosdkInnerManager.a_3);
                    }
                }
            }

            @Override public void onFailure(String errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Log.e(LOG_TAG, "loginCustom network error");

                //登录错误接口
                MiriMex.getInstance().onBaseResult(
                        new BaseResult(
                                1,
                                1001,
                                7,
                                "\u7f51\u7edc\u9519\u8bef"));
            }
        };
        httpCallbackDecode.setShowTs(false);
        httpCallbackDecode.setLoadingCancel(false);
        httpCallbackDecode.setShowLoading(false);

        // 调用执行httpCallbackDecode请求
        RxVolley.post(a.u(), httpParamsBuild.getHttpParams(),httpCallbackDecode);
    }

    @Override
    public void switchAccount(CustomData customData) {
        Log.e(LOG_TAG, "switchAccount invoked");

        MiriMex.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                HuosdkManager.getInstance().switchAccount();
            }
        });
    }

    @Override
    public void logout(CustomData customData) {
        Log.e(LOG_TAG, "logout invoked");

        MiriMex.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // No result is sent here; the outcome is reported only if the SDK calls the logout
                // listener added in initPlugin.
                HuosdkManager.getInstance().logout();
            }
        });
    }

    /**
     * 角色信息设置
     * @param extraData
     * @return
     */
    private RoleInfo getRoleInfo(UserExtraData extraData, boolean immutable) {
        // Always returns a RoleInfo and never null, so an empty one results when extraData is
        // null. Callers can set it on a request without a null check.
        RoleInfo roleInfo = new RoleInfo();
        if (extraData == null) {
            return roleInfo;
        }
        try {
            if (immutable) {
                // Payment requests pass immutable=true and always get role type 1; submitExtraData
                // passes false and gets the type from getDataType.
                roleInfo.setRole_type(1);
            }else {
                roleInfo.setRole_type(extraData.getDataType());
            }

            // Both times are in whole seconds, e.g. 12345678 ms becomes "12345". They come from
            // two separate clock reads, so near a second boundary they can differ by one.
            roleInfo.setRolelevel_ctime("" + System.currentTimeMillis() / 1000);
            roleInfo.setRolelevel_mtime("" + System.currentTimeMillis() / 1000);
            roleInfo.setParty_name(extraData.getRolePartyName());
            roleInfo.setRole_balence(extraData.getRoleBalance());
            roleInfo.setRole_id(extraData.getRoleId());
            roleInfo.setRole_level(extraData.getRoleLevel());
            roleInfo.setRole_name(extraData.getRoleName());
            roleInfo.setRole_vip(extraData.getRoleVip());
            roleInfo.setServer_id(extraData.getServerId());
            roleInfo.setServer_name(extraData.getServerName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return roleInfo;
    }

    @Override
    public void submitExtraData(CustomData customData) {
        Log.e(LOG_TAG, "submitExtraData invoked");

        // A missing or absent userExtraData is rejected as group 1, code 1004, status 4.
        if (customData == null || !customData.contains("userExtraData")) {
            Log.e(LOG_TAG, "extraData is null");

            //提交失败接口
            MiriMex.getInstance().onBaseResult(
                    new BaseResult(
                            1,
                            1004,
                            4,
                            "\u63d0\u4ea4\u7528\u6237\u6570\u636e\u53c2\u6570\u9519\u8bef"));

            return;
        }

        // The cast sits outside any try block, so a value of another type stored under this key
        // throws ClassCastException to the caller.
        final UserExtraData extraData = (UserExtraData) customData.get("userExtraData");
        Log.e(LOG_TAG, "submitExtraData:" + extraData.toString());

        MiriMex.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // getRoleInfo runs inside the main-thread runnable, so the role data is read when
                // the runnable runs, not when submitExtraData is called.
                HuosdkManager.getInstance().setRoleInfo(
                        //角色信息
                        getRoleInfo(extraData, false),
                        new SubmitRoleInfoCallBack() {
                            @Override
                            public void submitSuccess() {
                                //提交成功
                                Log.e(LOG_TAG, "huosdk submitSuccess");
                                BaseResult baseResult = new BaseResult(1,
                                        1004,
                                        0,
                                        "\u63d0\u4ea4\u7528\u6237\u6570\u636e\u6210\u529f");
                                MiriMex.getInstance().onBaseResult(baseResult);
                            }

                            @Override
                            public void submitFail(String s) {
                                //提交失败
                                Log.e(LOG_TAG, "huosdk submitFail");
                                BaseResult baseResult = new BaseResult(1,
                                        1004,
                                        1,
                                        "\u63d0\u4ea4\u7528\u6237\u6570\u636e\u5931\u8d25");
                                MiriMex.getInstance().onBaseResult(baseResult);
                            }
                        });
            }
        });
    }

    /**
     * 支付相关参数组装
     * @param payParams
     * @return
     */
    private CustomPayParam getPayParam(PayParams payParams) {
        // Like getRoleInfo, this always returns an object: a null PayParams gives an empty
        // CustomPayParam, and an exception gives a partly filled one.
        CustomPayParam payParam = new CustomPayParam();
        if (payParams == null) {
            return payParam;
        }

        try {
            payParam.setCp_order_id(payParams.getOrderId());
            payParam.setProduct_price(payParams.getPrice());
            payParam.setProduct_count(payParams.getCount());
            payParam.setProduct_id(payParams.getProductId());
            payParam.setProduct_name(payParams.getProductName());
            payParam.setProduct_desc(payParams.getProductDesc());
            payParam.setExchange_rate(payParams.getExchangeRate());
            payParam.setCurrency_name(payParams.getCurrencyName());
            payParam.setExt(payParams.getExtension());

            //角色信息设置
            RoleInfo roleInfo = getRoleInfo(payParams.getRoleInfo(), true);
            payParam.setRoleinfo(roleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payParam;
    }

    /**
     * Changes the given PayParams in place, so the override is seen by anything else that holds
     * it. With DX_SDK_TEST_PAY "1" and no other test keys, the price becomes 1.00 and the exchange
     * rate 10; adding DX_SDK_TEST_PRICE 0.01 changes only the price to 0.01.
     */
    private void checkPayTest(PayParams payParams) {
        if (payParams == null) {
            return;
        }

        // developinfo is the params object captured during construction, so test pay is configured
        // only at that point.
        if (developinfo != null && developinfo.contains("DX_SDK_TEST_PAY")) {
            boolean testPay = "1".equals(developinfo.getString("DX_SDK_TEST_PAY"));
            if (testPay) {
                float testPrice =
                        developinfo.contains("DX_SDK_TEST_PRICE")
                                ? developinfo.getFloat("DX_SDK_TEST_PRICE") : 1.00F;
                payParams.setPrice(testPrice);
                payParams.setExchangeRate(
                        developinfo.contains("DX_SDK_TEST_EXCHANGE_RATE")
                                ? developinfo.getInteger("DX_SDK_TEST_EXCHANGE_RATE")
                                : 10);
                Log.e(LOG_TAG, "test payParams:" + payParams.toString());
            }
        }
    }

    @Override
    public void pay(CustomData customData) {
        Log.e(LOG_TAG, "pay invoked");

        // Payment input errors use group 2, code 2001, status 4.
        if (customData == null || !customData.contains("payParams")) {
            Log.e(LOG_TAG, "payParams is null");

            //支付失败
            MiriMex.getInstance().onBaseResult(
                    new BaseResult(
                            2,
                            2001,
                            4,
                            "\u652f\u4ed8\u53c2\u6570\u9519\u8bef"));

            return;
        }

        final PayParams payParams = (PayParams) customData.get("payParams");
        Log.e(LOG_TAG, "pay:" + payParams.toString());

        // This runs before getPayParam, so any test price and exchange rate are already in the
        // parameters the SDK receives.
        checkPayTest(payParams);

        MiriMex.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                HuosdkManager.getInstance().showPay(
                        //支付相关参数
                        getPayParam(payParams),
                        //支付回调 成功｜失败
                        new OnPaymentListener() {

                            @Override
                            public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                                //支付成功回调
                                Log.e(LOG_TAG, "huosdk paymentSuccess");

                                BaseResult baseResult = new BaseResult(2,
                                        2001,
                                        0,
                                        "\u652f\u4ed8\u6210\u529f");
                                CustomData data = new CustomData();
                                // Only the amount from the SDK callback is passed on, under the
                                // key payMoney.
                                data.put("payMoney", paymentCallbackInfo.money);
                                Log.e(LOG_TAG, data.toString());

                                baseResult.setData(data);

                                MiriMex.getInstance().onBaseResult(baseResult);
                            }

                            @Override
                            public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                                //支付失败回调
                                Log.e(LOG_TAG, "huosdk paymentError");

                                BaseResult baseResult = new BaseResult(2,
                                        2001,
                                        1,
                                        "\u652f\u4ed8\u5931\u8d25");
                                MiriMex.getInstance().onBaseResult(baseResult);
                            }
                        });
            }
        });
    }

    /**
     * When SDK_PAY_SWITCH is on, this goes straight to pay. Otherwise it posts an order request. A
     * reply with status "1" also goes to pay, while any other status needs an hd_order_id and goes
     * to DxPay's payCustom with the order fields added to the caller's customData.
     */
    public void getOrderId(final CustomData customData) {
        Log.e(LOG_TAG, "getOrderId invoked");

        if (customData == null || !customData.contains("payParams")) {
            Log.e(LOG_TAG, "getOrderId payParams error");

            //支付失败
            MiriMex.getInstance().onBaseResult(
                    new BaseResult(
                            2,
                            2001,
                            4,
                            "\u652f\u4ed8\u53c2\u6570\u9519\u8bef"));

            return;
        }

        Log.e(LOG_TAG, "getOrderId:" + customData.toString());
        final PayParams payParams = (PayParams) customData.get("payParams");

        //支付开关
        if (SdkConstant.SDK_PAY_SWITCH) {
            Log.e(LOG_TAG, "switch pay");
            this.pay(customData);

            return;
        }

        CustomPayParam payParam = getPayParam(payParams);

        ChannelPayRequestBean requestBean = new ChannelPayRequestBean();
        requestBean.setChannel_data(customData.getString("channel_data"));
        requestBean.setHd_orderinfo(payParam);
        requestBean.setHd_roleinfo(payParam.getRoleinfo());

        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(d.a().toJson(requestBean));
        HttpCallbackDecode<ChannelOrderResultBean> httpCallbackDecode = new HttpCallbackDecode<ChannelOrderResultBean>(MiriMex.getInstance().getContext(), httpParamsBuild.getAuthkey()) {
            @Override public void onDataSuccess(ChannelOrderResultBean data) {

                if (data == null) {
                    Log.e(LOG_TAG, "getOrderId result error");

                    //支付失败回调
                    MiriMex.getInstance().onBaseResult(
                            new BaseResult(
                                    2,
                                    2001,
                                    7,
                                    "\u7f51\u7edc\u9519\u8bef"));

                    return;
                }

                // With status "1", the same customData, including its payParams, is handed to pay.
                // Any other status takes the custom payment path below.
                if ("1".equals(data.getStatus())) {
                    DxHuoDefaultPlugin.this.pay(customData);
                } else {
                    if (TextUtils.isEmpty(data.getHd_order_id())) {
                        Log.e(LOG_TAG, "getOrderId result error");

                        //支付失败回调
                        MiriMex.getInstance().onBaseResult(
                                new BaseResult(
                                        2,
                                        2001,
                                        7,
                                        "\u7f51\u7edc\u9519\u8bef"));

                        return;
                    }

                    // Saved so that a later queryOrderInfo can send this order and role info. Each
                    // order that reaches this point replaces it.
                    recordPayParams = payParams;

                    //sdk支付
                    customData.put("agentgame", SdkConstant.HS_AGENT);
                    if (!TextUtils.isEmpty(data.getHd_order_id())) {
                        customData.put("hd_order_id", data.getHd_order_id());
                    }
                    if (!TextUtils.isEmpty(data.getHd_order_data())) {
                        customData.put("hd_order_data", data.getHd_order_data());
                    }
                    DxPay.getInstance().invokeMethod("payCustom", customData);
                }
            }

            @Override public void onFailure(String errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                //支付失败回调
                MiriMex.getInstance().onBaseResult(
                        new BaseResult(
                                2,
                                2001,
                                7,
                                "\u7f51\u7edc\u9519\u8bef"));
            }
        };
        httpCallbackDecode.setShowTs(false);
        httpCallbackDecode.setLoadingCancel(false);
        httpCallbackDecode.setShowLoading(false);

        // 调用执行httpCallbackDecode请求
        RxVolley.post(a.w(), httpParamsBuild.getHttpParams(),httpCallbackDecode);
    }

    /**
     * 查询订单
     * @param customData
     */
    public void queryOrderInfo(CustomData customData) {
        Log.e(LOG_TAG, "queryOrderInfo invoked");

        if (customData == null) {
            Log.e(LOG_TAG, "queryOrderInfo customData is null");

            //支付失败
            MiriMex.getInstance().onBaseResult(
                    new BaseResult(
                            2,
                            2001,
                            4,
                            "\u652f\u4ed8\u53c2\u6570\u9519\u8bef"));

            return;
        }
        Log.e(LOG_TAG, "queryOrderInfo: " + customData.toString());

        ChannelPayRequestBean requestBean = new ChannelPayRequestBean();
        // The whole customData is sent as JSON text in channel_data, while verifyLogin and
        // getOrderId send only its channel_data entry.
        requestBean.setChannel_data(customData.toJSONString());

        // recordPayParams holds the last order that took getOrderId's custom path. Without one,
        // only channel_data is sent.
        if (recordPayParams != null) {
            Log.e(LOG_TAG, "recordPayParams: " + recordPayParams.toString());

            CustomPayParam payParam = getPayParam(recordPayParams);
            requestBean.setHd_orderinfo(payParam);
            requestBean.setHd_roleinfo(payParam.getRoleinfo());
        }

        // These are final because the delayed retry reuses both of them, so every poll sends
        // exactly the same body.
        final HttpParamsBuild httpParamsBuild = new HttpParamsBuild(d.a().toJson(requestBean));
        final HttpCallbackDecode<ChannelBaseResultBean> httpCallbackDecode = new HttpCallbackDecode<ChannelBaseResultBean>(MiriMex.getInstance().getContext(), httpParamsBuild.getAuthkey()) {
            @Override public void onDataSuccess(ChannelBaseResultBean data) {

                if (data == null) {
                    Log.e(LOG_TAG, "queryOrderInfo result error");

                    querryOrderCount = 0;

                    //支付失败
                    MiriMex.getInstance().onBaseResult(
                            new BaseResult(
                                    2,
                                    2001,
                                    7,
                                    "\u7f51\u7edc\u9519\u8bef"));

                    return;
                }

                Log.e(LOG_TAG, "queryOrderInfo success");

                if ("1".equals(data.getStatus())) {//成功
                    Log.e(LOG_TAG, "pay success");

                    querryOrderCount = 0;

                    //支付成功回调
                    BaseResult baseResult = new BaseResult(2,
                            2001,
                            0,
                            "\u652f\u4ed8\u6210\u529f");
                    MiriMex.getInstance().onBaseResult(baseResult);
                } else if ("2".equals(data.getStatus())) {//支付中
                    Log.e(LOG_TAG, "pay wait query order");

                    //查询订单接口尝试
                    ++querryOrderCount;
                    //尝试超时
                    if (querryOrderCount > maxQuerryOrderCnt) {
                        querryOrderCount = 0;

                        //支付失败
                        MiriMex.getInstance().onBaseResult(
                                new BaseResult(
                                        2,
                                        2001,
                                        5,
                                        "\u67e5\u8be2\u8ba2\u5355\u8d85\u65f6"));
                        return;
                    }

                    //定时查询
                    final HttpCallbackDecode<ChannelBaseResultBean> httpCallback = this;
                    // The no-argument Handler uses the Looper of the thread running onDataSuccess,
                    // so that thread must have one or the constructor throws.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(LOG_TAG, "queryOrderInfo count:" + querryOrderCount);

                            RxVolley.post(a.x(), httpParamsBuild.getHttpParams(),httpCallback);
                        }
                    }, 1000);
                } else {//支付失败
                    Log.e(LOG_TAG, "pay fail");

                    querryOrderCount = 0;

                    //支付失败
                    MiriMex.getInstance().onBaseResult(
                            new BaseResult(
                                    2,
                                    2001,
                                    1,
                                    "\u652f\u4ed8\u5931\u8d25"));
                }
            }

            @Override public void onFailure(String errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The counter is reset on transport failure too, so the next queryOrderInfo starts
                // counting from zero.
                querryOrderCount = 0;

                //支付失败回调
                MiriMex.getInstance().onBaseResult(
                        new BaseResult(
                                2,
                                2001,
                                7,
                                "\u7f51\u7edc\u9519\u8bef"));
            }
        };
        httpCallbackDecode.setShowTs(false);
        httpCallbackDecode.setLoadingCancel(false);
        httpCallbackDecode.setShowLoading(false);

        // Only this first request is posted directly; later polls are posted from the delayed
        // runnable above.
        RxVolley.post(a.x(), httpParamsBuild.getHttpParams(),httpCallbackDecode);
    }

    /**
     * 快速登录控制(已配置SDK_QUICK_LOGIN时忽略)
     * @param customData
     */
    public void setQuickLogin(CustomData customData) {
        Log.e(LOG_TAG, "setQuickLogin invoked");

        // SDK_QUICK_LOGIN is only tested for emptiness, so a configured "0" blocks runtime changes
        // just as "1" does.
        if (!TextUtils.isEmpty(SdkConstant.SDK_QUICK_LOGIN)) {
            Log.e(LOG_TAG, "ignore setQuickLogin");

            return;
        }

        if (customData != null && customData.contains("quickLogin")) {
            // Only the field changes; the new value is used the next time login's runnable runs.
            quickLogin = customData.getBoolean("quickLogin");

            Log.e(LOG_TAG, "setQuickLogin:" + quickLogin);
        }
    }

    /**
     * 直接登录控制(已配置SDK_DIRECT_LOGIN时忽略)
     * @param customData
     */
    public void setDirectLogin(CustomData customData) {
        Log.e(LOG_TAG, "setDirectLogin invoked");

        if (!TextUtils.isEmpty(SdkConstant.SDK_DIRECT_LOGIN)) {
            Log.e(LOG_TAG, "ignore setDirectLogin");

            return;
        }

        if (customData != null && customData.contains("directLogin")) {
            final boolean directLogin = customData.getBoolean("directLogin");

            Log.e(LOG_TAG, "setDirectLogin:" + directLogin);
            // Unlike setQuickLogin, which only stores a field, this pushes the value straight to
            // HuosdkManager on the main thread.
            MiriMex.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    HuosdkManager.getInstance().setDirectLogin(directLogin);
                }
            });
        }
    }

    /**
     * 获取代理游戏标识
     * @param customData
     */
    public String getAgentGame(CustomData customData) {
        Log.e(LOG_TAG, "getAgentGame invoked");

        // customData is not read; the value returned is whatever SdkConstant.HS_AGENT holds at the
        // time of the call.
        return SdkConstant.HS_AGENT;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        Log.e(LOG_TAG, "isSupportMethod " + methodName);

        // getMethods lists public methods, including inherited ones such as toString or wait, and
        // parameter types are not checked. A true result therefore does not ensure that
        // invokeMethod finds a method taking one CustomData.
        Method[] methods = this.getClass().getMethods();
        for(Method method : methods) {
            if (method.getName().equals(methodName)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Object invokeMethod(String methodName, CustomData customData) {
        Log.e(LOG_TAG, "invokeMethod " + methodName);

        try {
            // Only public methods taking exactly one CustomData match, so private helpers such as
            // checkPayTest cannot be reached. Void methods give null, and any failure, including
            // an exception thrown inside the target, is printed and also gives null.
            Method method = getClass().getMethod(methodName, CustomData.class);
            return method.invoke(this, customData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
