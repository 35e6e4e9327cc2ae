/*
 * Looks up and ends processes using the running-process list from ActivityManager. Each lookup
 * walks that list through getProcessInfoIterator, which returns null when the list is null or
 * empty, so the name and id lookups then give null and -1. exitGame finishes the given Activity,
 * kills every listed process whose name equals the package name, and then exits the current
 * process.
 */
package com.mirimex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppUtil {

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        return getProcessName(context, pid);
    }

    /**
     * Returns the name of the first listed process whose pid matches, or null if none does.
     */
    public static String getProcessName(Context context, int pid) {
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = getProcessInfoIterator(context);
        if (iterator != null) {
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    /**
     * Matches the process name exactly and returns -1 when nothing matches; exitProcess treats -1
     * as the signal to do nothing.
     */
    public static int getProcessId(Context context, String processName) {
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = getProcessInfoIterator(context);
        if (iterator != null) {
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
                if (appProcess.processName.equals(processName)) {
                    return appProcess.pid;
                }
            }
        }
        return -1;
    }

    public static int getPPid(int pid) {
        try {
            // Process.getParentPid is not public API, so it is called via reflection
            Class<?> clazz = android.os.Process.class;
            Method method = clazz.getDeclaredMethod("getParentPid", int.class);
            // Any failure, including the method being absent or inaccessible, is caught and yields
            // -1.
            return (int) method.invoke(null, pid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static void exitGame(final Context context) {
        try {
            ArrayList<Integer> myPids = new ArrayList<>();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = getProcessInfoIterator(context);
            if (iterator != null) {
                String myPackageName = context.getPackageName();
                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
                    // Only processes named exactly like the package match, so a process such as
                    // "pkg:remote" is not killed here.
                    if (appProcess.processName.equals(myPackageName)) {
                        myPids.add(appProcess.pid);
                    }
                }
            }

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            for (Integer pid : myPids) {
                if (pid != 0) {
                    android.os.Process.killProcess(pid);
                }
            }
            // System.exit runs even when no pid matched. Any exception in this method is
            // swallowed, and the caller gets no signal.
            System.exit(0);
        } catch (Exception ex) {
        }
    }

    public static void exitProcess(Context context, String processName) {
        try {
            int pid = getProcessId(context, processName);
            if (pid != -1) {
                android.os.Process.killProcess(pid);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The context must provide the ActivityManager service. An empty list is treated the same as a
     * null one.
     */
    private static Iterator<ActivityManager.RunningAppProcessInfo> getProcessInfoIterator(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
        if (processList == null) return null;
        return processList.isEmpty() ? null : processList.iterator();
    }
}
