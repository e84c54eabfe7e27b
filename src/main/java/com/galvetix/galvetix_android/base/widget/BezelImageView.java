/*
 * Circular avatar view: each draw clips the canvas to a circle whose diameter is the view's
 * smaller side, then lets ImageView draw as usual inside that circle.
 */
package com.galvetix.galvetix_android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image clipped to the largest circle centred in the view, as used
 * for avatars.
 */
public class BezelImageView extends ImageView {

    /**
     * Reused across draws so onDraw allocates nothing, and reset on every draw because the view's
     * size may have changed.
     */
    private final Path clipPath = new Path();

    public BezelImageView(Context context) {
        super(context);
    }

    public BezelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BezelImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100 by 60 view the radius is 30, centred at (50, 30), so a 20 pixel strip on each
        // side falls outside the circle.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restoreToCount limit the clip to this draw, so later drawing on the same canvas
        // is not clipped.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
