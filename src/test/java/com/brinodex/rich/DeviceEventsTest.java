/*
 * Drives the running game activity to check three things: that account results, back presses and
 * lifecycle events reach the framework and its registered callback; that notification alarms and
 * exit times are stored and converted; and that the process and custom-data helpers answer as
 * expected. game() returns only after the first page load. recordCallbacks installs a callback on
 * the framework singleton that turns each forwarded event into a short tag, so one list comparison
 * checks both which events arrived and their order.
 */
package com.brinodex.rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.game.sdk.HuosdkInnerManager;
import com.mirimex.framework.BaseResult;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxActivityCallback;
import com.mirimex.framework.DxUserInfo;
import com.mirimex.framework.MiriMex;
import com.mirimex.plugin.DxUser;
import com.mirimex.utils.AppUtil;
import com.mirimex.utils.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.text.ParseException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class DeviceEventsTest extends AppTestBase {

    /**
     * Waiting for a non-null last URL makes every caller start after the first page load, so later
     * URL comparisons cannot race it.
     */
    private ActivityController<MainActivity> game() throws Exception {
        ActivityController<MainActivity> controller = startMain("");
        waitUntil(() -> lastUrl(controller.get()) != null);
        return controller;
    }

    /**
     * Install this only after the activity is running, so its start events are not recorded; that
     * is why the lifecycle test's expected list begins with pause.
     */
    private List<String> recordCallbacks() {
        List<String> events = new ArrayList<>();
        MiriMex.getInstance().setActivityCallback(new DxActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                events.add("result " + requestCode + " " + resultCode);
            }

            @Override
            public void onBackPressed() {
                events.add("back");
            }

            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onPause() {
                events.add("pause");
            }

            @Override
            public void onResume() {
                events.add("resume");
            }

            @Override
            public void onNewIntent(Intent newIntent) {
                events.add("intent " + newIntent.getAction());
            }

            @Override
            public void onStop() {
                events.add("stop");
            }

            @Override
            public void onDestroy() {
                events.add("destroy");
            }

            @Override
            public void onRestart() {
                events.add("restart");
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                events.add("config " + newConfig.orientation);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // Only the first element of each array is read, so the test's single permission
                // yields the tag permission 3 p -1.
                events.add("permission " + requestCode + " " + permissions[0] + " " + grantResults[0]);
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
                // This reads the value the save callback wrote, so the tag restore v shows that
                // the same Bundle went through save and then restore.
                events.add("restore " + savedInstanceState.getString("k"));
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                outState.putString("k", "v");
                events.add("save");
            }

            @Override
            public void dispatchTouchEvent(MotionEvent ev) {
                // ACTION_DOWN is 0, so the test's touch is recorded as touch 0.
                events.add("touch " + ev.getAction());
            }
        });
        return events;
    }

    @Test
    public void switchAccountAndLogoutToastAndRestartTheGame() throws Exception {
        MainActivity activity = game().get();
        String launchUrl = lastUrl(activity);
        WebView webView = webView(activity);
        // Leaving the game page first means that seeing the launch URL again proves the switch
        // reloaded it.
        webView.loadUrl("about:blank");
        DxUser.getInstance().switchAccount();
        waitUntil(() -> launchUrl.equals(lastUrl(activity)));
        assertEquals(launchUrl, lastUrl(activity));
        // switchAccount and logout both report under type 1002, here with code 0, and the result's
        // message becomes the latest toast.
        BaseResult result = waitResult(1002);
        assertEquals(0, result.getCode());
        assertEquals(result.getMsg(), ShadowToast.getTextOfLatestToast());

        webView.loadUrl("about:blank");
        // Clearing earlier results keeps waitResult(1002) from returning the switch result instead
        // of the logout one.
        results.clear();
        DxUser.getInstance().logout();
        waitUntil(() -> launchUrl.equals(lastUrl(activity)));
        assertEquals(launchUrl, lastUrl(activity));
        assertEquals(0, waitResult(1002).getCode());
        assertEquals(waitResult(1002).getMsg(), ShadowToast.getTextOfLatestToast());

        // A failed switch only shows its message.
        webView.loadUrl("about:blank");
        MiriMex.getInstance().onBaseResult(new BaseResult(1, 1002, 1, "failed"));
        // Two seconds of looper time let any delayed work run, so the blank page still being there
        // means no reload followed the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        assertEquals("about:blank", lastUrl(activity));
    }

    @Test
    public void backKeyReachesCallbacksThenExitsTheGame() throws Exception {
        // A fixed pid lets ShadowProcess, which records kills instead of ending the JVM, confirm
        // the kill that follows the back press.
        ShadowProcess.setPid(4321);
        MainActivity activity = game().get();
        List<String> events = recordCallbacks();
        trapExit();
        activity.onBackPressed();
        assertEquals(List.of("back"), events);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(4321));
    }

    @Test
    public void lifecycleEventsReachThePluginAndRegisteredCallbacks() throws Exception {
        ActivityController<MainActivity> controller = game();
        MainActivity activity = controller.get();
        List<String> events = recordCallbacks();
        // The inner SDK manager's online type follows the activity: it is 0 after pause and 1
        // after resume.
        HuosdkInnerManager sdk = HuosdkInnerManager.getInstance();
        controller.pause();
        assertEquals("0", sdk.getOnlineType());
        controller.resume();
        assertEquals("1", sdk.getOnlineType());
        // Going through stop adds restart and start on the way back, so the list gets pause, stop,
        // restart, start, resume.
        controller.pause().stop().restart().resume();
        Bundle state = new Bundle();
        controller.saveInstanceState(state).restoreInstanceState(state);
        controller.newIntent(new Intent("again"));
        shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(3, new String[]{"p"}, new int[]{-1});
        // Copying the current configuration changes only the orientation; landscape is 2, recorded
        // as config 2.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(sdk.isRecycled());
        controller.pause().stop().destroy();
        assertTrue(sdk.isRecycled());
        assertEquals(List.of("pause", "resume", "pause", "stop", "restart", "start", "resume", "save", "restore v",
                "intent again", "result 7 -1", "permission 3 p -1", "config 2", "touch 0", "pause", "stop", "destroy"),
                events);
    }

    @Test
    public void notificationAlarmExitTimeAndDateConversions() throws Exception {
        MainActivity activity = game().get();
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // The due time is read before scheduling, and exact equality with the trigger time relies
        // on the clock not moving between this read and the call.
        long due = SystemClock.elapsedRealtime() + 60000;
        activity.setAlarmOnetoNotification(60000, true);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(due, alarm.getTriggerAtMs());
        assertEquals("com.brinodex.richman.game_notification",
                shadowOf(alarm.operation).getSavedIntent().getAction());
        activity.setAlarmOnetoNotification(60000, false);
        assertNull(alarms.getNextScheduledAlarm());

        assertNull(activity.getExitGameTime());
        // 1600000000000 ms is a whole number of seconds, so reading the stored time back through
        // dateToStamp gives the same digits; a value with a millisecond part would not come back
        // unchanged.
        activity.saveExitGameTime(1600000000000L);
        assertEquals("1600000000000", activity.dateToStamp(activity.getExitGameTime()));
        String date = "2020-01-02 03:04:05";
        // Converting a date string to milliseconds and back returns the same text, so both
        // directions share one pattern and time zone; slashes in place of dashes fail to parse.
        assertEquals(date, activity.stampToDate(Long.parseLong(activity.dateToStamp(date))));
        assertThrows(ParseException.class, () -> activity.dateToStamp("2020/01/02"));
    }

    @Test
    public void processLookupsAndKill() {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric the current process is named after the package, and looking that name
        // up gives this process's pid.
        String name = AppUtil.getCurrentProcessName(app);
        assertEquals(app.getPackageName(), name);
        assertEquals(Process.myPid(), AppUtil.getProcessId(app, name));
        // Lookups that find nothing return null for a name and -1 for a pid or parent pid.
        assertNull(AppUtil.getProcessName(app, -5));
        assertEquals(-1, AppUtil.getProcessId(app, "no.such.process"));
        assertEquals(-1, AppUtil.getPPid(-5));
        AppUtil.exitProcess(app, name);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void containAndUserInfoFromCustomData() {
        assertTrue(Arrays.contain(new Object[]{"a", 2}, 2));
        assertFalse(Arrays.contain(new Object[]{"a", 2}, "b"));
        assertFalse(Arrays.contain(null, "a"));
        assertFalse(Arrays.contain(new Object[0], "a"));

        assertNull(DxUserInfo.fromCustomData(null));
        DxUserInfo stored = new DxUserInfo();
        CustomData data = new CustomData();
        data.put(DxUserInfo.INFO_KEY, stored);
        data.put("userId", "ignored");
        // When an entry under INFO_KEY is present, that stored object itself is returned, and
        // loose fields such as userId are ignored.
        assertSame(stored, DxUserInfo.fromCustomData(data));
        data = new CustomData();
        data.put("userId", 42);
        data.put("nickname", "Ann");
        // The literal key INFO_KEY differs from the constant's value, so here it is just another
        // unused field.
        data.put("INFO_KEY", "x");
        DxUserInfo info = DxUserInfo.fromCustomData(data);
        // With no stored object, the info is built from loose fields: 42 becomes userId 42,
        // nickname becomes Ann, and each unset field of the ten prints as null.
        assertEquals("{userId:42,userToken:null,userfrom:null,nickname:Ann,portrait:null,sex:null,city:null,"
                + "province:null,country:null,birthdate:null}", info.toString());
        assertEquals("dx_user_info", DxUserInfo.INFO_KEY);
    }
}
