/*
 * A RelativeLayout that draws pulsing rings: on the first startAnim it adds mRippleCount
 * RippleView children that all share one stroke Paint. Each ring gets three endlessly repeating
 * animators, for scaleX and scaleY from 1 to mRippleScale and alpha from 1 to 0. Ring i waits i *
 * mAnimDelay before its first run, so the rings grow out one after another. All animators play
 * together in a single AnimatorSet that is built once and reused. isAnimRunning makes startAnim
 * and stopAnim take effect only on a change of state, and stopAnim ends the set and hides the
 * rings.
 */
package com.galvetix.galvetix_android.base.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.galvetix.galvetix_android.R;

import java.util.ArrayList;

/**
 * 动态水波纹
 */
public class RipplerImageView extends RelativeLayout {
    /**
     * Opaque white, used when the ripple_color attribute is absent.
     */
    private static final int DEFAULT_RIPPLE_COLOR = Color.parseColor("#ffffff");
    /**
     * 水波纹颜色
     */
    private int mRippleColor = DEFAULT_RIPPLE_COLOR;
    /**
     * 画笔宽度
     */
    private float mStrokeWidth = DEFAULT_RIPPLE_STROKE_WIDTH;

    /**
     * A static final primitive with a constant value, so the mStrokeWidth initializer above can
     * use it even though it is declared later.
     */
    private static final float DEFAULT_RIPPLE_STROKE_WIDTH = 1.0f;

    /**
     * 水波纹半径
     */
    private float mRippleRadius = DEFAULT_RADIUS;

    /**
     * 动画结束scale
     */
    private static final float DEFAULT_SCALE = 2.0f;

    /**
     * 默认动画时间 1秒
     */
    private static final int DEFAULT_DURATION_TIME = 1000;

    /**
     * 默认半径
     */
    private static final float DEFAULT_RADIUS = 60;
    /**
     * 默认波纹个数
     */
    private static final int DEFAULT_RIPPLE_COUNT = 4;
    /**
     * 动画会在 mAnimDuration/mRippleCount时间后 依次开始
     */
    private int mAnimDelay;
    /**
     * 动画执行时间
     */
    private int mAnimDuration = DEFAULT_DURATION_TIME;

    /**
     * 波纹数量
     */
    private int mRippleCount = DEFAULT_RIPPLE_COUNT;

    /**
     * Guards startAnim and stopAnim so that repeated calls to either one do nothing.
     */
    private boolean isAnimRunning = false;

    /**
     * Stays empty until the first startAnim, which tests emptiness to build the rings only once.
     */
    private ArrayList<RippleView> rippleViews = new ArrayList<>();
    /**
     * 最终动画结束时的放大倍数
     */
    private float mRippleScale;
    /**
     * One set for every ring's animators, filled once by initRipples and restarted by each
     * startAnim.
     */
    private AnimatorSet mAnimatorSet = new AnimatorSet();
    /**
     * The same instance is handed to every RippleView, so any change to it shows on all rings.
     */
    private Paint mPaint;
    /**
     * Holds three animators per ring, e.g. 12 for the default 4 rings, and is passed to
     * playTogether.
     */
    private ArrayList<Animator> mAnimtionList = new ArrayList<>();

    public RipplerImageView(Context context) {
        this(context, null, 0);
    }

    public RipplerImageView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * Only reads attributes and builds the paint; no child views or animators exist until
     * startAnim.
     */
    public RipplerImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context, attr);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(mRippleColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    private void init(Context context, AttributeSet attr) {
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.RipplerImageView);
        if (typedArray != null) {
            // ripple_delay is never read.
            mRippleColor = typedArray.getColor(R.styleable.RipplerImageView_ripple_color, DEFAULT_RIPPLE_COLOR);
            // getDimension converts the dimension to pixels, but the fallbacks 1.0 and 60 are used
            // as raw pixel values.
            mStrokeWidth = typedArray.getDimension(R.styleable.RipplerImageView_ripple_stroke_width, DEFAULT_RIPPLE_STROKE_WIDTH);
            mRippleRadius = typedArray.getDimension(R.styleable.RipplerImageView_ripple_radius, DEFAULT_RADIUS);
            mAnimDuration = typedArray.getInt(R.styleable.RipplerImageView_ripple_duration, DEFAULT_DURATION_TIME);
            mRippleCount = typedArray.getInt(R.styleable.RipplerImageView_ripple_count, DEFAULT_RIPPLE_COUNT);
            mRippleScale = typedArray.getFloat(R.styleable.RipplerImageView_ripple_scale, DEFAULT_SCALE);
            typedArray.recycle();
        }
        // Must run after the attributes are read, since the paint takes their color and stroke
        // width.
        initPaint();
    }

    /**
     * 绘制N个view,每个view播放属性动画
     * 动画含有透明度变化,半径放大两个方面
     */
    private void initRipples(Context context) {
        // The delay must be known before addAnimToRippleView sets each start delay.
        calculateAnimDelay();
        initAnimSet();
        for (int i = 0; i < mRippleCount; i++) {
            RippleView rippleView = new RippleView(context);
            rippleView.setWidth((int) mRippleRadius);
            rippleView.setHeight((int) mRippleRadius);
            rippleView.setPaint(mPaint);
            // The radius is reduced by the stroke width, e.g. 60 - 1 gives 59 with the defaults.
            rippleView.setRadius((int) (mRippleRadius - mStrokeWidth));
            addView(rippleView);
            rippleViews.add(rippleView);
            addAnimToRippleView(rippleView, i);
        }
        // Every animator starts with the set, and the stagger comes only from each animator's own
        // start delay.
        mAnimatorSet.playTogether(mAnimtionList);
    }

    private void initAnimSet() {
        // The set's duration and interpolator apply to every child, overriding the duration each
        // animator also sets.
        mAnimatorSet.setDuration(mAnimDuration);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void addAnimToRippleView(RippleView rippleView, int i) {
        // The property name is resolved to the view's setScaleX, so the ring grows from its pivot,
        // which is its centre by default.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "scaleX", 1.0f, mRippleScale);
        configueAnimtor(scaleXAnimator, i);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "scaleY", 1.0f, mRippleScale);
        configueAnimtor(scaleYAnimator, i);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "alpha", 1.0f, 0f);
        configueAnimtor(alphaAnimator, i);
    }

    private void configueAnimtor(ObjectAnimator animator, int i) {
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // For example, with a delay of 250 ms ring 2 waits 500 ms; a start delay applies only
        // before the first run, so the offsets persist across repeats.
        animator.setStartDelay(i * mAnimDelay);
        animator.setDuration(mAnimDuration);
        mAnimtionList.add(animator);
    }

    private void calculateAnimDelay() {
        // Integer division: 1000 ms over 4 rings gives 250 ms, and over 3 gives 333 ms. A count of
        // 0 throws ArithmeticException here.
        this.mAnimDelay = mAnimDuration / mRippleCount;
    }

    public void startAnim() {
        if (!isAnimRunning) {
            isAnimRunning = true;
            // The ripple views and animators are built here on the first start, not in the
            // constructor; later starts run them again.
            if (rippleViews.isEmpty())
                initRipples(getContext());
            // The rings have to be shown again because stopAnim leaves them invisible.
            makeRippleViewVisible(true);
            mAnimatorSet.start();
        }
    }

    private void makeRippleViewVisible(boolean visible) {
        for (int i = 0; i < rippleViews.size(); i++) {
            if (visible) {
                rippleViews.get(i).setVisibility(View.VISIBLE);
            } else {
                rippleViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void stopAnim() {
        if (isAnimRunning) {
            isAnimRunning = false;
            // end() finishes all the looping animators before the rings are hidden; the views stay
            // attached for the next start.
            mAnimatorSet.end();
            makeRippleViewVisible(false);
        }
    }
}
