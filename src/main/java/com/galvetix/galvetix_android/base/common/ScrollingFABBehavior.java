/*
 * Moves a FloatingActionButton below the bottom edge in step with an AppBarLayout it watches
 * inside a CoordinatorLayout, and hides or shows it from the parent's scroll offset. The toolbar
 * height is read once from the theme in the constructor and serves as the full travel distance for
 * every later update. Any AppBarLayout sibling triggers onDependentViewChanged through
 * layoutDependsOn.
 */
package com.galvetix.galvetix_android.base.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.github.clans.fab.FloatingActionButton;
import com.galvetix.galvetix_android.R;

public class ScrollingFABBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    /**
     * Theme actionBarSize in pixels, the divisor that turns the app bar offset into a ratio.
     */
    private int toolbarHeight;

    public ScrollingFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        toolbarHeight = getToolbarHeight(context);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        // Example: a 56px FAB with a 16px bottom margin travels 72px; an app bar at y=-28 over a
        // 56px toolbar gives ratio -0.5, so translationY is 36 and the FAB sits half its travel
        // below its rest spot, while y=-56 moves it the full 72px.
        if (dependency instanceof AppBarLayout) {
            // 获取FAB的布局参数.
            CoordinatorLayout.LayoutParams lp =
                    (CoordinatorLayout.LayoutParams) child.getLayoutParams();

            // 获取FAB的底部margin值.
            int fabBottomMargin = lp.bottomMargin;

            // 计算我们希望FAB移动到的Y轴位置.
            float distanceToScroll = child.getHeight() + fabBottomMargin;

            // 计算滑动百分比.
            float ratio = dependency.getY() / (float) toolbarHeight;

            // 将改变应用到FAB.
            child.setTranslationY(-distanceToScroll * ratio);
        }

        // 向下滚动时隐藏FAB,向上滚动且FAB不可见时显示
        if (parent.getScrollY() > 0) {
            child.hide(true);
        } else if (parent.getScrollY() < 0) {
            if (child.getVisibility() != View.VISIBLE)
                child.show(true);
        }

        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }


    public int getToolbarHeight(Context context) {
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{R.attr.actionBarSize});
        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        // After recycle the array goes back to the pool, which is why the dimension is read first.
        styledAttributes.recycle();

        return toolbarHeight;
    }


}
