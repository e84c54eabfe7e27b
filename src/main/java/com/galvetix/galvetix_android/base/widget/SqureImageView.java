/*
 * Forces the view to be square by measuring its height equal to the width given by the parent's
 * measure spec.
 */
package com.galvetix.galvetix_android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SqureImageView extends BezelImageView {

    public SqureImageView(Context context) {
        super(context);
    }

    public SqureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SqureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is not called, and the height spec and the width spec's mode are
        // ignored, so a 300 px width spec always gives 300 x 300.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
}
