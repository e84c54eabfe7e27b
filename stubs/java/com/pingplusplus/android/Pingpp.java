/*
 * Stand-in for the Ping++ payment SDK (com.pingplusplus.android), a billing service this build
 * cannot reach and no package registry serves. Plain stand-in: no payment is made. createPayment
 * answers the activity the way the SDK does, through onActivityResult(REQUEST_CODE_PAYMENT,
 * RESULT_OK, data) with data's "pay_result" extra, posted to the main thread: "cancel" (unpaid),
 * unless a test has called setNextPaymentPaidForTest(true), which makes the next one "success".
 * A paid charge is then reported to the app's server as Ping++ reports it (its webhook, not the
 * app): POST standin/charges/{id}/paid to the server stand-in at the Java system property
 * "galvetix.base_url" (nothing goes out without it), before the result reaches the activity.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x4d2;

    private static boolean debugLog;
    private static boolean nextPaymentPaid;

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    /** Only a test calls this; it makes the next payment answer "success" once. */
    public static synchronized void setNextPaymentPaidForTest(boolean paid) {
        nextPaymentPaid = paid;
    }

    public static void createPayment(final Activity activity, final String charge) {
        final String result;
        synchronized (Pingpp.class) {
            // Only success or cancel is ever answered here, while the SDK can also answer fail and
            // invalid.
            result = nextPaymentPaid ? "success" : "cancel";
            nextPaymentPaid = false;
        }
        if (debugLog) {
            Log.d("Pingpp", "payment " + result + " for charge " + charge);
        }
        final Runnable answer = new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                // Only pay_result is set, while the SDK's result also carries error_msg and
                // extra_msg, which read as null here.
                data.putExtra("pay_result", result);
                deliver(activity, data);
            }
        };
        if (!"success".equals(result)) {
            new Handler(Looper.getMainLooper()).post(answer);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyPaid(charge);
                new Handler(Looper.getMainLooper()).post(answer);
            }
        }, "pingpp-stand-in").start();
    }

    /** The payment service's notice to the app's server that the charge is paid. */
    private static void notifyPaid(String charge) {
        String base = System.getProperty("galvetix.base_url");
        if (base == null || base.isEmpty()) return;
        try {
            String id = new JSONObject(charge).getString("id");
            URL url = new URL((base.endsWith("/") ? base : base + "/") + "standin/charges/" + id + "/paid");
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            try {
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                http.getOutputStream().close();
                if (http.getResponseCode() >= 400) Log.w("Pingpp", "paid notice refused: " + http.getResponseCode());
            } finally {
                http.disconnect();
            }
        } catch (Exception e) {
            Log.w("Pingpp", "paid notice failed", e);
        }
    }

    /** onActivityResult is protected on Activity, so it is reached by reflection. */
    private static void deliver(Activity activity, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod(
                    "onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            // Called directly, not by the framework after a startActivityForResult, so it runs
            // whatever the activity's state, even after it has finished.
            onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the payment result", e);
        }
    }
}
