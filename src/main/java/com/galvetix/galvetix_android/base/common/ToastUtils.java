package com.galvetix.galvetix_android.base.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context,String toast){
        Toast toast1 = Toast.makeText(context,toast,Toast.LENGTH_SHORT);
        // Centers the toast instead of using the default bottom position.
        toast1.setGravity(Gravity.CENTER, 0, 0);
        toast1.show();
    }
}
