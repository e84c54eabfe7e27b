/*
 * A TextView that shows its text between optional left and right labels, each styled by its own
 * text appearance through a TextAppearanceSpan. The setText override keeps the plain text in mText
 * and gives TextView the combined spannable. Because of this, getText returns the plain text and
 * getFullText returns what is on screen. The labels, their appearance ids and the gravity come
 * from XML attributes. setLeftText and setRightText only store the new label, so it takes effect
 * on the next setText.
 */
package com.galvetix.galvetix_android.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;

/**
 * 混合字体的TextView
 */
public class UmeLabelView extends TextView
{
    /**
     * The text as last passed to setText, without labels; this is what getText returns.
     */
    private CharSequence mText;
    private CharSequence leftText;
    private CharSequence rightText;
    private int leftTextAppearances;
    private int rightTextAppearances;

    public UmeLabelView(Context context) {
        this(context, null);
    }

    public UmeLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UmeLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UmeLabelView);
        leftText = array.getText(R.styleable.UmeLabelView_leftText);
        rightText = array.getText(R.styleable.UmeLabelView_rightText);

        // An absent attribute gives 0, which is still passed to TextAppearanceSpan.
        leftTextAppearances = array.getResourceId(R.styleable.UmeLabelView_leftTextAppearance, 0);
        rightTextAppearances = array.getResourceId(R.styleable.UmeLabelView_rightTextAppearance, 0);
        int gravity = array.getInt(R.styleable.UmeLabelView_android_gravity, Gravity.CENTER);
        array.recycle();
        setGravity(gravity);
        // TextView's constructor already called setText before leftText and rightText were
        // assigned, so no labels were applied then; setting the same text again now adds them.
        setText(super.getText());
    }

    /**
     * 组装文字
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Shows the plain text first; it is replaced below only when there is a label to add.
        super.setText(text, type);
        mText = text;
        // 组装左右标签时的文本
        CharSequence transformText = text;
        // For example, text "99" with leftText "$" and rightText "/mo" becomes "$99/mo", with "$"
        // and "/mo" in their own styles. Empty or null labels are skipped.
        if (nonNullOrEmpty(leftText)) {
            transformText = buildTextLeft(leftText, transformText, leftTextAppearances);
        }
        if (nonNullOrEmpty(rightText)) {
            transformText = buildTextRight(transformText, rightText, rightTextAppearances);
        }
        // 设置样式文本
        if (transformText != null) {
            super.setText(transformText, type);
        }
    }

    /**
     * 在文本左侧添加一个标签
     */
    @NonNull
    private CharSequence buildTextLeft(CharSequence leftText, CharSequence text, int appearanceId) {
        // 左标签文本
        SpannableString leftTextSpan = format(getContext(), leftText, appearanceId);

        //合并文本文本与样式文本
        SpannableStringBuilder ssb = new SpannableStringBuilder(leftTextSpan).append(text);

        // 重要！ 将StringBuilder作为text设置的入参时，
        // 不能使该StringBuilder继续操作任何的StringBuilder；否则会改变取出的text值
        return ssb.subSequence(0, ssb.length());
    }

    /**
     * Mirrors buildTextLeft, but appends the styled label after the text.
     */
    private CharSequence buildTextRight(CharSequence text, CharSequence rightText, int appearanceId) {
        // 右标签文本
        SpannableString rightTextSpan = format(getContext(), rightText, appearanceId);

        //合并文本文本与样式文本
        SpannableStringBuilder ssb = new SpannableStringBuilder(text).append(rightTextSpan);

        // 重要！ 将StringBuilder作为text设置的入参时，
        // 不能使该StringBuilder继续操作任何的StringBuilder；否则会改变取出的text值
        return ssb.subSequence(0, ssb.length());
    }

    /**
     * 设置文字标签的样式
     */
    private SpannableString format(Context context, CharSequence labelText, int appearanceId) {
        SpannableString labelSpan = new SpannableString(labelText);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, appearanceId);
        int length = labelText.length();
        // The span covers the whole label with flags 0, so it does not spread to text appended at
        // its edges.
        labelSpan.setSpan(textAppearanceSpan, 0, length, 0);
        return labelSpan;
    }

    /**
     * Does not redraw; call setText afterwards to rebuild the shown text.
     */
    public void setLeftText(CharSequence leftText) {
        this.leftText = leftText;
    }

    public void setRightText(CharSequence rightText) {
        this.rightText = rightText;
    }

    private boolean nonNullOrEmpty(CharSequence txt) {
        return txt != null && txt.length() > 0;
    }

    @Override
    public CharSequence getText() {
        return mText;
    }

    /**
     * Returns the text with its labels and spans, as TextView holds it.
     */
    public CharSequence getFullText() {
        return super.getText();
    }
}
