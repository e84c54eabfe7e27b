/*
 * Static device and app helpers: a UUID string derived from device identifiers, the name of the
 * current process, and the version code and package name read through MyApplication.
 */
package com.galvetix.galvetix_android.app.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galvetix.galvetix_android.app.MyApplication;

import java.util.UUID;

public class AppTool {
    /**
     * 根据手机机器码生成UUID
     */

    public static String getUUID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice, tmSerial, androidId;
        tmDevice = "";
        tmSerial = "";

        // If the phone-state permission is missing, the SecurityException leaves both telephony
        // values empty and only the Android ID varies the result. Concatenating with "" turns a
        // null return into the text "null".
        try {
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
        } catch (SecurityException e) {
        }

        androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The Android ID hash fills the high 64 bits; the low 64 put the device-ID hash in the top
        // 32 and OR in the SIM serial hash, so the same inputs always give the same string.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

        return deviceUuid.toString();
    }

    public static final String getProcessName(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        // Poll until the current process shows up in the running process list
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if(info.pid == android.os.Process.myPid()){
                    processName = info.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            // Blocks the calling thread, checking every 100 ms; an interrupt is printed and the
            // polling continues.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取版本号
     * @return 版本号
     */
    public static int getVersionCode() {
        try {
            PackageInfo pi = MyApplication.get().getPackageManager().getPackageInfo(getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returned when the package lookup fails.
        return 0;
    }

    /**
     * 获取包名
     * @return 包名
     */
    public static String getPackageName() {
        return MyApplication.get().getPackageName();
    }

}
