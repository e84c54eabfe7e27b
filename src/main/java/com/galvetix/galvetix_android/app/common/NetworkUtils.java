/*
 * Answers one question from ConnectivityManager: is the active network connected. Other networks
 * are not consulted, and the call needs the ACCESS_NETWORK_STATE permission.
 */
package com.galvetix.galvetix_android.app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when the active network is connected; false with no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
