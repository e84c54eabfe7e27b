/*
 * Stand-in for LabelView (me.drakeet.labelview), which no package registry serves. This app only
 * uses it as a text view (setText, visibility, clicks, data-binding text), so it is a plain
 * TextView with the usual view constructors.
 */
package me.drakeet.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LabelView extends TextView {
    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
