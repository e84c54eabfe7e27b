/*
 * Replaces TextView's text drawing with its own pass over the Layout's lines. For each wrapped
 * line, trailing whitespace is dropped and the leftover width is shared out as equal gaps between
 * the line's code points, which are drawn one at a time. Until a layout exists, the normal drawing
 * is used instead.
 */
package com.galvetix.galvetix_android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose wrapped lines are justified: the free space of every line that wraps is spread
 * evenly between its characters. The last line of each paragraph is drawn as usual.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The paint is given the current text colour and drawable state here because super.onDraw,
        // which usually sets them, is skipped.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        float left = getCompoundPaddingLeft();
        float top = getExtendedPaddingTop();
        // The width inside the compound paddings, which each justified line is stretched to fill.
        float available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            float baseline = top + layout.getLineBaseline(i);
            String line = text.substring(start, end);
            // A line that ends in a newline, or the final line, closes a paragraph and keeps
            // natural spacing.
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            // Trailing whitespace, including the newline, is removed so that it is neither drawn
            // nor counted toward the gaps.
            String trimmed = line.replaceAll("\\s+$", "");
            // A line shorter than two chars has nothing to space out, so it is drawn as it is.
            if (lastOfParagraph || trimmed.length() < 2) {
                canvas.drawText(trimmed, left, baseline, paint);
                continue;
            }
            int count = trimmed.codePointCount(0, trimmed.length());
            // With 300 pixels available and a 5 character line measuring 260, each gap is (300 -
            // 260) / 4 = 10 pixels, placed after every character but the last.
            float gap = (available - paint.measureText(trimmed)) / (count - 1);
            float x = left;
            for (int offset = 0; offset < trimmed.length(); ) {
                // Stepping by code points keeps surrogate pairs, such as many emoji, together as
                // one drawn unit.
                int next = trimmed.offsetByCodePoints(offset, 1);
                String ch = trimmed.substring(offset, next);
                canvas.drawText(ch, x, baseline, paint);
                x += paint.measureText(ch) + gap;
                offset = next;
            }
        }
    }
}
