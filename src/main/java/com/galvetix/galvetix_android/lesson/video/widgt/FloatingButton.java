/*
 * Draws a round badge holding the current session duration as text. Its square size is fixed once,
 * from the bounds of the template "00:00:00" at 12sp plus 4dp of padding on each side, so changing
 * the text never resizes it. updateDuration reads the string from the SessionHelper singleton and
 * asks for layout and redraw. onDraw fills a disc, strokes its outline and centres the white text.
 */
package com.galvetix.galvetix_android.lesson.video.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galvetix.galvetix_android.base.common.DimenUtils;
import com.galvetix.galvetix_android.lesson.video.SessionHelper;

public class FloatingButton extends View {
    private String duration = "";
    private Paint paint;
    /**
     * Text size in sp, converted to pixels in init.
     */
    private int textSize = 12;
    private RectF rect;
    private int measuredHeight;
    private Rect textRect;
    /**
     * Padding in dp on each side of the template text when measuring.
     */
    private int delta = 4;
    private String strokeColor = "#007AF6";
    private int strokeWidth = 2;
    private String solidColor = "#A0CEFA";


    public FloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must exist before init, which writes the template bounds into it.
        textRect = new Rect();
        init();
    }

    public FloatingButton(Context context) {
        // The constructors chain down to the three-argument one, so init runs once per instance.
        this(context, null);
    }

    public FloatingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DimenUtils.sp2px(textSize));

        paint.getTextBounds("00:00:00", 0, "00:00:00".length(), textRect);
    }

    public void updateDuration(){
        this.duration = SessionHelper.getInstance().getSessionDurationStr();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Side equals template width plus twice the padding, e.g. 60px text and a 12px padding
        // give an 84px square, ignoring the incoming specs.
        measuredHeight =   textRect.width() + DimenUtils.dpToPx(delta) * 2;
        setMeasuredDimension(measuredHeight, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A local 2dp inset shadows the field; it keeps the 2dp stroke, which is centred on the
        // circle's edge, inside the view.
        int delta = DimenUtils.dpToPx(2f);
        rect = new RectF(delta, delta, measuredHeight - delta, measuredHeight - delta);

        paint.setColor(Color.parseColor(solidColor));
        paint.setStyle(Paint.Style.FILL);
        // A full 360-degree arc drawn with useCenter paints a filled disc.
        canvas.drawArc(rect, 0, 360, true, paint);

        paint.setColor(Color.parseColor(strokeColor));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DimenUtils.dpToPx(strokeWidth));
        canvas.drawArc(rect, 0, 360, true, paint);

        // Style goes back to FILL so the text is not drawn as an outline.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        Rect textRect = new Rect();
        paint.getTextBounds(duration, 0,duration.length(), textRect);
        // Centres the text: for an 84px side and 20px text height the baseline y is 52.
        int x = (measuredHeight - textRect.width()) / 2;
        int y = (measuredHeight + textRect.height()) / 2;
        canvas.drawText(duration, x, y, paint);
    }
}
