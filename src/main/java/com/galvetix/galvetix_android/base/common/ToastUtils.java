/*
 * Shows a short toast centred on screen; Gravity.CENTER with zero offsets replaces the default
 * placement near the bottom.
 */
package com.galvetix.galvetix_android.base.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context,String text){
        Toast toast = Toast.makeText(context,text,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
