/*
 * Stand-in for SwipeLayout (com.daimajia.swipe), which no package registry serves. This app only
 * casts a list item's root to it and clears its tag; nothing opens, closes or listens to a swipe.
 * So it is a plain FrameLayout: children stack, the last one (the item's surface) on top.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Only FrameLayout behavior is here: a drag on an item passes to its children as usual and never
 * slides the top child aside, as the library's SwipeLayout does to show the views under it.
 */
public class SwipeLayout extends FrameLayout {
    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
