/*
 * Exercises the plugin framework, mostly through its default plugin under plugin type 0. It covers
 * channel and app settings read from meta-data and developer config, the auth check, method
 * dispatch by name, developer flags copied into SDK constants, and how the login, order and
 * tracking calls react to served answers. call() and loginByDialog() count the results of a type
 * before acting and then wait for that count to grow, so a result left by an earlier step is never
 * taken for the new one. Logins report as type 1001, switch and logout as 1002, and order calls as
 * 2001.
 */
package com.brinodex.rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.EditText;

import com.game.sdk.HuosdkInnerManager;
import com.game.sdk.SdkConstant;
import com.game.sdk.http.a;
import com.mirimex.framework.BaseResult;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxUserInfo;
import com.mirimex.framework.IPlugin;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.PayParams;
import com.mirimex.framework.PluginFactory;
import com.mirimex.framework.UserExtraData;
import com.mirimex.plugin.DxUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;

public class FrameworkTest extends AppTestBase {

    /**
     * The factory builds this plugin by class name, so its event list is static: the test reads
     * the recorded ids from the class. It accepts only onEvent and records the eventId of each
     * call.
     */
    public static class Tracker implements IPlugin {
        static final List<Integer> EVENTS = new ArrayList<>();

        public boolean isSupportMethod(String methodName) {
            return "onEvent".equals(methodName);
        }

        public Object invokeMethod(String methodName, CustomData customData) {
            EVENTS.add(customData.getInteger("eventId"));
            return null;
        }
    }

    private List<Integer> codes(int type) {
        return results.stream().filter(r -> r.getType() == type).map(BaseResult::getCode).collect(Collectors.toList());
    }

    /**
     * This returns null when no new result of the type arrived, rather than handing back an older
     * one.
     */
    private BaseResult call(int type, String method, CustomData data) throws InterruptedException {
        int n = codes(type).size();
        MiriMex.getInstance().invokePluginMethod(0, method, data);
        waitUntil(() -> codes(type).size() > n);
        return codes(type).size() > n ? waitResult(type) : null;
    }

    private BaseResult loginByDialog(String account) throws InterruptedException {
        int n = codes(1001).size();
        DxUser.getInstance().login();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(account);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> codes(1001).size() > n);
        return waitResult(1001);
    }

    private static DxUserInfo user(BaseResult result) {
        return DxUserInfo.fromCustomData(result.getData());
    }

    @Test
    public void channelsPreferNumericMetaDataThenDeveloperConfigAndAppInfoComesFromTheShippedConfig() {
        MiriMex m = MiriMex.getInstance();
        assertEquals(0, m.getLogicChannel());
        for (String key : new String[]{"DX_CHANNEL", "DX_LOGIC_CHANNEL"}) {
            IntSupplier channel = key.equals("DX_CHANNEL") ? m::getCurrChannel : m::getLogicChannel;
            m.getDevelopInfo().put(key, "3");
            // A non-numeric meta-data value is passed over in favour of the developer value 3;
            // once meta-data holds the int 9, that value wins.
            m.getMetaData().putString(key, "x");
            assertEquals(3, channel.getAsInt());
            m.getMetaData().putInt(key, 9);
            assertEquals(9, channel.getAsInt());
        }
        assertEquals(1001, m.getAppID());
        assertEquals("9fe0cfdf3878cf1b", m.getAppKey());
        assertEquals("1", m.getSDKVersionCode());
        assertEquals("1.0.0", m.getSDKVersionName());
    }

    @Test
    public void authCheckAsksOnlyTheConfiguredServer() throws Exception {
        MiriMex m = MiriMex.getInstance();
        m.authCheck("tok0");
        AtomicBoolean drained = new AtomicBoolean();
        // AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in order, so this marker runs only
        // after work queued before it; idle() then runs whatever that work posted to the main
        // thread.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> drained.set(true));
        waitUntil(drained::get);
        idle();
        // Without DX_AUTH_URL no token data appears, and the first recorded request below belongs
        // to tok1, so tok0 sent none.
        assertNull(m.getTokenData());
        m.getDevelopInfo().put("DX_AUTH_URL", serve("{\"state\":1}"));
        m.authCheck("tok1");
        waitUntil(() -> m.getTokenData() != null);
        assertTrue(m.getTokenData().isSuc());
        assertTrue(requests.get(0).startsWith("GET /?data=tok1 "));
    }

    @Test
    public void pluginMethodsAreFoundByNameAndRunThroughTheFramework() throws Exception {
        SdkConstant.HS_AGENT = "ag7";
        startMain("");
        MiriMex m = MiriMex.getInstance();
        assertTrue(m.isSupportPluginMethod(0, "verifyLogin"));
        // Unknown method names and a plugin type with no plugin both report unsupported, and
        // invoking an unknown method returns null.
        assertFalse(m.isSupportPluginMethod(0, "fly") || m.isSupportPluginMethod(3, "verifyLogin"));
        assertEquals("ag7", m.invokePluginMethod(0, "getAgentGame"));
        assertNull(m.invokePluginMethod(0, "fly"));
        AtomicBoolean ran = new AtomicBoolean();
        // runOnMainThread posts the task instead of running it, so it runs only when the looper is
        // idled.
        m.runOnMainThread(() -> ran.set(true));
        assertFalse(ran.get());
        idle();
        assertTrue(ran.get());
        CustomData d = new CustomData();
        d.put("quickLogin", false);
        d.put("directLogin", true);
        // Both setters read their flag from the same data. With quick login off, the dialog login
        // reports login_mode normal, and direct login is on in the inner SDK manager.
        m.invokePluginMethod(0, "setQuickLogin", d);
        m.invokePluginMethod(0, "setDirectLogin", d);
        assertEquals("normal", loginByDialog("p1").getData().getString("login_mode"));
        assertTrue(HuosdkInnerManager.getInstance().isDirectLogin());
        assertEquals(0, call(1002, "switchAccount", null).getCode());
        assertEquals(0, call(1002, "logout", null).getCode());
    }

    @Test
    public void developerConfigSetsSdkConstantsAndLocksTheLoginModes() throws Exception {
        CustomData dev = MiriMex.getInstance().getDevelopInfo();
        dev.put("DX_SDK_DEBUG", "1");
        dev.put("DX_SDK_TEST", "true");
        dev.put("DX_SDK_TEST_URL", "http://127.0.0.1:1/t/");
        dev.put("DX_SDK_DIRECT_LOGIN", "1");
        dev.put("DX_SDK_QUICK_LOGIN", "0");
        CustomData info = new CustomData();
        info.put("cid", "7");
        MiriMex.getInstance().setChannelInfo(info);
        startMain("");
        assertTrue(SdkConstant.SDK_DEBUG);
        // Only the value 1 switches a flag on: DX_SDK_DEBUG 1 sets SDK_DEBUG, while DX_SDK_TEST
        // true leaves SDK_TEST off, yet the test URL is still copied into a.a.
        assertFalse(SdkConstant.SDK_TEST);
        assertEquals("http://127.0.0.1:1/t/", a.a);
        assertEquals("{\"cid\":\"7\"}", SdkConstant.SDK_CHANNEL_INFO);
        // Setters called after start do not override the developer config: the login stays normal
        // and direct login stays on.
        DxUser.getInstance().setDirectLogin(false);
        DxUser.getInstance().setQuickLogin(true);
        assertEquals("normal", loginByDialog("p1").getData().getString("login_mode"));
        assertTrue(HuosdkInnerManager.getInstance().isDirectLogin());
    }

    @Test
    public void verifyLoginReportsBadInputAndRefusedOrUnreadableAnswersAndPassesSuccessOn() throws Exception {
        startMain("");
        assertEquals(4, call(1001, "verifyLogin", null).getCode());
        a.a = serve("{\"status\":\"1\",\"msg\":\"ok\"}");
        CustomData d = new CustomData();
        d.put("channel_data", "cd");
        // A success answer adds no 1001 result, as the final list 4, 7, 7 shows, so the test waits
        // for the request instead.
        MiriMex.getInstance().invokePluginMethod(0, "verifyLogin", d);
        waitUntil(() -> requests.size() == 1);
        // These further answers are read from the same URL: status 0 is refused and bad cannot be
        // parsed, and both give code 7.
        serve("{\"status\":\"0\"}", "bad");
        assertEquals(7, call(1001, "verifyLogin", d).getCode());
        assertEquals(7, call(1001, "verifyLogin", d).getCode());
        assertEquals(List.of(4, 7, 7), codes(1001));
        assertTrue(requests.get(0).startsWith("POST /user/checklogin {\"channel_data\":\"cd\""));
    }

    @Test
    public void loginCustomReportsTheServerUserShowsTheNoticeAndKeepsUserfrom() throws Exception {
        startMain("");
        assertEquals(4, call(1001, "loginCustom", null).getCode());
        a.a = serve("{\"mem_id\":\"m1\",\"cp_user_token\":\"t1\",\"notice\":\"hi\",\"openid\":\"o1\"}",
                "{\"mem_id\":\"m2\",\"openid\":\"o2\"}");
        CustomData d = new CustomData();
        d.put("userfrom", "wx");
        BaseResult r = call(1001, "loginCustom", d);
        assertEquals(0, r.getCode());
        // userId and userToken come from mem_id and cp_user_token, while userfrom is kept from the
        // request data; the notice text is shown in a dialog.
        assertEquals("m1 t1 wx", user(r).userId + " " + user(r).userToken + " " + user(r).userfrom);
        assertEquals("hi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // With meta-data channel 5, userId is taken from openid, so the second answer yields o2
        // rather than m2.
        MiriMex.getInstance().getMetaData().putString("DX_CHANNEL", "5");
        assertEquals("o2", user(call(1001, "loginCustom", d)).userId);
        DxUserInfo later = user(loginByDialog("acc"));
        assertEquals("acc wx", later.userId + " " + later.userfrom);
        a.a = "http://127.0.0.1:1/";
        assertEquals(7, call(1001, "loginCustom", d).getCode());
    }

    @Test
    public void getOrderIdPaysOrHandsTheServerOrderOnByTheAnswer() throws Exception {
        startMain("");
        a.a = serve("{\"status\":\"1\"}", "{\"status\":\"0\"}", "{\"status\":\"0\",\"hd_order_id\":\"h1\"}",
                "{\"status\":\"1\"}");
        // The codes 4, 1, 7, 0, 1 trace as follows. No payParams gives 4 without a request. Status
        // 1 gives 1, and status 0 without an order id gives 7. Status 0 with hd_order_id h1 adds
        // no result but puts the id into d. The query reads the fourth answer and gives 0. With
        // the pay switch on, the last call gives 1 without a request.
        call(2001, "getOrderId", new CustomData());
        CustomData d = new CustomData();
        d.put("payParams", new PayParams());
        call(2001, "getOrderId", d);
        call(2001, "getOrderId", d);
        MiriMex.getInstance().invokePluginMethod(0, "getOrderId", d);
        waitUntil(() -> d.contains("hd_order_id"));
        call(2001, "queryOrderInfo", new CustomData());
        assertTrue(requests.get(3).startsWith("POST /pay/queryorder ") && requests.get(3).contains("hd_orderinfo"));
        SdkConstant.SDK_PAY_SWITCH = true;
        call(2001, "getOrderId", d);
        // There are still four requests: with SDK_PAY_SWITCH on, getOrderId answers without asking
        // the server.
        assertEquals(4, requests.size());
        assertEquals(List.of(4, 1, 7, 0, 1), codes(2001));
    }

    @Test
    public void queryOrderInfoPollsEachSecondWhilePendingAndReportsTheOutcome() throws Exception {
        startMain("");
        assertEquals(4, call(2001, "queryOrderInfo", null).getCode());
        a.a = serve("{\"status\":\"1\"}", "{\"status\":\"3\"}", "{\"status\":\"2\"}", "{\"status\":\"1\"}");
        CustomData d = new CustomData();
        // Answers 1, 3, 2, 1 give codes 0, 1 and 0. Status 2 means pending, so the third query is
        // sent again and ends on the fourth answer, making four requests in all.
        assertEquals(0, call(2001, "queryOrderInfo", d).getCode());
        assertEquals(1, call(2001, "queryOrderInfo", d).getCode());
        assertEquals(0, call(2001, "queryOrderInfo", d).getCode());
        assertEquals(4, requests.size());
        // After eleven pending answers in a row, the polling stops with code 5, taking the request
        // count from 4 to 15.
        for (int i = 0; i < 11; i++) {
            serve("{\"status\":\"2\"}");
        }
        assertEquals(5, call(2001, "queryOrderInfo", d).getCode());
        assertEquals(15, requests.size());
        a.a = "http://127.0.0.1:1/";
        assertEquals(7, call(2001, "queryOrderInfo", d).getCode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void submittedRoleDataTypesBecomeEventsOfALoadedTrackingPlugin() throws Exception {
        ((Map<Integer, ArrayList<String>>) field(PluginFactory.class, "supportedPlugins").get(PluginFactory.getInstance()))
                .put(4, new ArrayList<>(List.of(Tracker.class.getName())));
        // Tracker was just listed under plugin type 4 in the private supportedPlugins map by
        // reflection, so initializing that type builds it by class name.
        PluginFactory.getInstance().initPlugin(4);
        for (int type = 1; type <= 5; type++) {
            UserExtraData data = new UserExtraData();
            data.setDataType(type);
            DxUser.getInstance().submitExtraData(data);
        }
        // Five data types give four events in submission order, so one type maps to none; nothing
        // is awaited, so the events are recorded during the submit calls.
        assertEquals(List.of(5, 7, 8, 6), Tracker.EVENTS);
    }
}
