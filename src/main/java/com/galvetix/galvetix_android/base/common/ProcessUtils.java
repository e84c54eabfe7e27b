/*
 * Decides whether the current process is the app's main one. It looks up this process's pid among
 * the running app processes and compares that process's name with the package name.
 */
package com.galvetix.galvetix_android.base.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Tells the app's main process from its other processes (push and call services run their own).
 */
public class ProcessUtils {

    public static boolean inMainProcess(Context context) {
        String processName = getProcessName(context);
        // When the name can't be found, the process counts as the main one, so main-process set-up
        // still runs.
        return processName == null || processName.equals(context.getPackageName());
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null; that case is reported as an unknown name.
        if (am.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
