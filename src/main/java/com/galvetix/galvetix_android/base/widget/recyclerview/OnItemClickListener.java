/*
 * Single callback for clicks inside list rows; tag is an Object, so a receiver casts it to the
 * item type it expects.
 */
package com.galvetix.galvetix_android.base.widget.recyclerview;

import android.view.View;

/**
 * Click on a part of a list row: the clicked view, the row's item and the position the adapter
 * passes.
 */
public interface OnItemClickListener {
    void onItemClick(View view, Object tag, int pos);
}
