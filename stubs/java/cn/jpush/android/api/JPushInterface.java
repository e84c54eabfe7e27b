/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), a push service this build cannot reach and
 * no package registry serves. Plain stand-in: no push connection; setAlias keeps the alias in
 * memory and reports success (code 0) to the callback on the main thread, as a later answer
 * from the service would arrive.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;

public class JPushInterface {
    private static volatile String alias;

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Unlike JPush, whose result code comes from the push service and can be an error,
                // this stub always passes 0.
                callback.gotResult(0, alias, Collections.<String>emptySet());
            }
        });
    }

    /** The alias last set, for a test to read; null before any. */
    public static String getAliasForTest() {
        return alias;
    }
}
