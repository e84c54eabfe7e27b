/*
 * Dialog button listener that, on any click, calls a.a with outer.g and outer.f_4 and discards any
 * exception thrown.
 */
package com.pgyersdk.tasks;

import android.content.DialogInterface;

class e implements DialogInterface.OnClickListener {

    final c outer;

    e(c outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            a.a(this.outer.g, this.outer.f_4);
        } catch (Exception exception) {
        }
    }
}
