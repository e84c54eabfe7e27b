/*
 * A plain view that draws one circle. Its measured size is always double the width and height
 * fields, and the circle is centred in it with the set radius. The size setters request a new
 * layout, while the radius and paint setters only redraw.
 */
package com.galvetix.galvetix_android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One ring of RipplerImageView: a circle of the set radius drawn with the set paint, centred in a
 * view twice the set width and height. RipplerImageView animates its scale and alpha.
 */
public class RippleView extends View {

    private int width;
    private int height;
    private int radius;
    private Paint paint;

    public RippleView(Context context) {
        super(context);
    }

    public void setWidth(int width) {
        this.width = width;
        requestLayout();
    }

    public void setHeight(int height) {
        this.height = height;
        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored: with width 50 and height 40, the view is 100 by 80 even
        // inside a smaller parent.
        setMeasuredDimension(width * 2, height * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setPaint has been called.
        if (paint != null) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
