/*
 * Robolectric tests of the JavaScript bridge that MainActivity exposes to its WebView as
 * androidApp. Each test starts the game, calls bridge methods, and checks either the javascript:
 * callback URL sent to the page or the BaseResult list that AppTestBase records. Network answers
 * come from the loopback server. The flows covered are dialog login, verification, device info,
 * role submission, payment with its test-price and ignore switches, location lookup, and calls
 * that only log.
 */
package com.brinodex.rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.widget.EditText;

import com.game.sdk.HuosdkInnerManager;
import com.mirimex.framework.BaseResult;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.MiriMex;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


public class BridgeTest extends AppTestBase {
    /**
     * Fixed order used by every payment test. With it the reported payMoney is 6 unless a test
     * price replaces it.
     */
    private static final String PAY = "{order_id:'o1',money_sum:650,product_id:'p1',product_name:'gem',"
            + "product_desc:'d',rate:10,role_id:'r1',role_name:'n',server_id:'s1'}";

    /** The object the page reaches as androidApp. */
    private MainActivity game() throws Exception {
        // The registered interface object is the activity itself, so casting it lets tests call
        // bridge methods directly.
        return (MainActivity) shadowOf(webView(startGame())).getJavascriptInterface("androidApp");
    }

    private JSONObject call(MainActivity app, String name, Runnable bridgeCall) throws Exception {
        // Loading about:blank first replaces the last loaded URL, so waitCallback cannot match a
        // callback left by an earlier call.
        webView(app).loadUrl("about:blank");
        bridgeCall.run();
        return new JSONObject(waitCallback(app, name));
    }

    private JSONObject answerLogin(MainActivity app, String account, int button) throws Exception {
        return call(app, "login", () -> {
            app.SdkLogin();
            // Idling runs the posted work that shows the login dialog before the test fetches it.
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(account);
            // The positive button confirms the typed account; the negative one cancels.
            dialog.getButton(button).performClick();
        });
    }

    @Test
    public void loginReportsAccountTokenAndAppKeyAndCancelReportsFailure() throws Exception {
        MainActivity app = game();
        JSONObject login = answerLogin(app, "player7", DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, login.getInt("code"));
        assertEquals("player7", login.getString("mem_id"));
        assertFalse(login.getString("user_token").isEmpty());
        assertEquals("100001", login.getString("appkey"));
        // Cancelling reports only code 1, with no account fields.
        assertEquals("{\"code\":1}", answerLogin(app, "player7", DialogInterface.BUTTON_NEGATIVE).toString());
    }

    @Test
    public void loginOnChannelZeroReportsMemIdEvenWithAnOpenId() throws Exception {
        MainActivity app = game();
        // The loopback URL is stored in com.game.sdk.http.a.a, and the queued answer holds both
        // mem_id and openid.
        com.game.sdk.http.a.a = serve("{\"mem_id\":\"m1\",\"openid\":\"o1\",\"cp_user_token\":\"t1\"}");
        CustomData third = new CustomData();
        third.put("openid", "o1");
        // Calls plugin type 0's loginCustom through MiriMex with an openid, and the page must
        // still receive mem_id m1 and token t1.
        JSONObject login = call(app, "login", () -> MiriMex.getInstance().invokePluginMethod(0, "loginCustom", third));
        assertEquals("m1", login.getString("mem_id"));
        assertEquals("t1", login.getString("user_token"));
    }

    @Test
    public void loginVerifyReportsSuccess() throws Exception {
        MainActivity app = game();
        assertEquals("{\"code\":0}", call(app, "verify", () -> app.SdkLoginVerify("1001")).toString());
    }

    @Test
    public void packageNameAndDeviceIdAreReturnedToThePage() throws Exception {
        MainActivity app = game();
        // Robolectric's settings provider is writable, so the device id is set here and then read
        // back through the bridge.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("com.brinodex.rich", app.GetPackageName());
        assertEquals("a1b2c3", app.GetDeviceId());
    }

    @Test
    public void roleInfoIsSubmittedRefusedWithoutRoleIdAndIgnoredWhenNotJson() throws Exception {
        MainActivity app = game();
        app.SdkUpdateRoleInfo("not json");
        idle();
        // Text that is not JSON produces no 1004 result at all, neither success nor failure.
        assertTrue(results.stream().noneMatch(r -> r.getType() == 1004));
        app.SdkUpdateRoleInfo("{role_id:'',role_level:'3',role_name:'n',server_id:'s1'}");
        idle();
        // An empty role_id is refused with code 1.
        assertEquals(1, waitResult(1004).getCode());
        app.SdkUpdateRoleInfo("{role_id:'r1',role_level:'3',role_name:'n',server_id:'s1'}");
        idle();
        assertEquals(0, waitResult(1004).getCode());
        // Clearing ensures the next waitResult sees only the result of the call without
        // role_level.
        results.clear();
        app.SdkUpdateRoleInfo("{role_id:'r1',role_name:'n',server_id:'s1'}"); // no role level
        idle();
        assertEquals(0, waitResult(1004).getCode());
    }

    private BaseResult pay(MainActivity app) throws Exception {
        // SdkPay first sends a verify callback with code 0; the payment outcome then arrives as
        // BaseResult type 2001.
        assertEquals(0, call(app, "verify", () -> app.SdkPay(PAY)).getInt("code"));
        return waitResult(2001);
    }

    @Test
    public void payReportsVerifyWithUnpaidThenPaidResultAndIgnorePayOnlyShowsToast() throws Exception {
        MainActivity app = game();
        // Before setPaid(true) the payment reports code 1.
        assertEquals(1, pay(app).getCode());
        HuosdkInnerManager.getInstance().setPaid(true);
        BaseResult paid = pay(app);
        assertEquals(0, paid.getCode());
        assertEquals(6f, paid.getData().getFloat("payMoney"), 0);
        // With DX_SDK_IGNORE_PAY set to 1, pay only shows a toast and adds no result.
        MiriMex.getInstance().getDevelopInfo().put("DX_SDK_IGNORE_PAY", "1");
        int count = results.size();
        app.SdkPay(PAY);
        idle();
        assertEquals("支付功能未开启", ShadowToast.getTextOfLatestToast());
        assertEquals(count, results.size());
    }

    @Test
    public void testPayReplacesPriceOnlyWhenSetToOne() throws Exception {
        // Set before start; any value other than 1 leaves the order's own amount in place.
        MiriMex.getInstance().getDevelopInfo().put("DX_SDK_TEST_PAY", "yes");
        MainActivity app = game();
        HuosdkInnerManager.getInstance().setPaid(true);
        assertEquals(6f, pay(app).getData().getFloat("payMoney"), 0);
        // Put after start: the plug-in reads the same config object at pay time.
        MiriMex.getInstance().getDevelopInfo().put("DX_SDK_TEST_PAY", "1");
        // With test pay on and no test price, the amount becomes 1.
        assertEquals(1f, pay(app).getData().getFloat("payMoney"), 0);
        // DX_SDK_TEST_PRICE replaces that default amount of 1.
        MiriMex.getInstance().getDevelopInfo().put("DX_SDK_TEST_PRICE", "0.5");
        assertEquals(0.5f, pay(app).getData().getFloat("payMoney"), 0);
    }

    @Test
    public void locationReportsTheAnswerAndFailureWhenEmpty() throws Exception {
        MainActivity app = game();
        // The server holds one answer, so the second identical call gets an empty body and reports
        // code 1.
        String url = serve("{\"city\":\"x\"}") + "ip";
        JSONObject location = call(app, "location", () -> app.GetLocation(url));
        assertEquals(0, location.getInt("code"));
        assertEquals("{\"city\":\"x\"}", location.getString("response"));
        assertEquals("{\"code\":1}", call(app, "location", () -> app.GetLocation(url)).toString());
        // The location URL is fetched with GET on the given path.
        assertTrue(requests.get(0).startsWith("GET /ip"));
    }

    @Test
    public void initRoleInfoAndLogoutOnlyLog() throws Exception {
        MainActivity app = game();
        // Blanking the page first lets the test show that neither call sends a callback.
        webView(app).loadUrl("about:blank");
        int count = results.size();
        app.SdkInitRoleInfo("{role_id:'r1'}");
        app.SdkLogout();
        idle();
        assertEquals("about:blank", lastUrl(app));
        assertEquals(count, results.size());
    }
}
