/*
 * The menu is built once from a Builder. The constructor adds a full-size backdrop to the given
 * FrameLayout, then every action view (hidden, at the top left, at its own size), then the main
 * button if it has no parent yet, and makes the main button switch between open and close. open
 * works out the button's centre and two radii from the view sizes, sets the backdrop's sector and
 * places each ring of items; close sends every item back to that centre and hides it. The open
 * flag is the only state kept between calls. Each show or hide first cancels any running
 * animation, so a quick second click takes over at once.
 */
package com.galvetix.galvetix_android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of action views around a main button. Clicking the main button opens the menu: the
 * inner action views spread on a quarter circle close to it and the outer ones on a wider quarter
 * circle, both going from the left of the button to above it, over a filled quarter disc. A second
 * click closes it. The main button is expected at the bottom right of the root view.
 */
public class FloatingActionMenu {

    /**
     * Length in milliseconds of each open or close animation.
     */
    private static final long ANIMATION_DURATION = 200;
    /**
     * Alpha given to disabled action views wherever targetAlpha is applied.
     */
    private static final float DISABLED_ALPHA = 0.4f;

    private final View mainActionView;
    private final List<ActionItem> innerItems;
    private final List<ActionItem> outerItems;
    private final boolean animated;
    private final BaseView baseView;
    /**
     * Changed only by open and close, and the main button's click chooses between them.
     */
    private boolean open = false;

    private FloatingActionMenu(Builder builder) {
        // mainActionView and rootView must be set on the Builder before build, because this
        // constructor uses both directly.
        mainActionView = builder.mainActionView;
        // The Builder's lists are kept as the same objects, so views added to the Builder after
        // build also land in this menu's lists.
        innerItems = builder.innerItems;
        outerItems = builder.outerItems;
        animated = builder.animated;
        baseView = new BaseView(builder.context);
        // The backdrop starts hidden and is added first, which puts it under the action views and
        // the main button in the FrameLayout's drawing order.
        baseView.setVisibility(View.GONE);

        FrameLayout root = builder.rootView;
        root.addView(baseView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (ActionItem item : allItems()) {
            item.view.setVisibility(View.GONE);
            // Top-left gravity with no margins puts every item at (0, 0), so the setX and setY
            // calls in layoutRing act as positions within the root.
            root.addView(item.view, new FrameLayout.LayoutParams(item.size, item.size, Gravity.TOP | Gravity.LEFT));
        }
        // A main button that is already in a layout stays where it is; otherwise it is added last,
        // which draws it on top.
        if (mainActionView.getParent() == null) {
            root.addView(mainActionView);
        }
        mainActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open flag decides, not visibility, so a click during a closing animation
                // opens the menu again at once.
                if (open) {
                    close();
                } else {
                    open();
                }
            }
        });
    }

    public void setBaseColor(int color) {
        // Both paints start transparent, so the backdrop shows nothing until setBaseColor or
        // setStrokeColor is called.
        baseView.fillPaint.setColor(color);
        baseView.invalidate();
    }

    public void setStrokeColor(int color) {
        baseView.strokePaint.setColor(color);
        baseView.invalidate();
    }

    /**
     * Enables or disables the inner action views; disabled ones are dimmed and take no clicks.
     */
    public void switchRefresh(boolean enabled) {
        for (ActionItem item : innerItems) {
            item.view.setEnabled(enabled);
            // Hidden items are left alone here; layoutRing applies targetAlpha when it shows them,
            // so they pick up the new state then.
            if (item.view.getVisibility() == View.VISIBLE) {
                item.view.setAlpha(targetAlpha(item.view));
            }
        }
    }

    /**
     * Turns the main and action views by degrees - 180, so 180 leaves them upright. Callers pass
     * the device rotation plus half a turn, which keeps the icons upright for the user.
     */
    public void rotate(int degrees) {
        // rotate(450), a device rotation of 270 plus 180, turns the views by 270 degrees;
        // rotate(180) leaves them at 0.
        float rotation = degrees - 180;
        mainActionView.setRotation(rotation);
        for (ActionItem item : allItems()) {
            item.view.setRotation(rotation);
        }
    }

    private void open() {
        open = true;
        // getX and getY include translation, so the centre follows the button wherever it is at
        // the moment.
        float centerX = mainActionView.getX() + mainActionView.getWidth() / 2f;
        float centerY = mainActionView.getY() + mainActionView.getHeight() / 2f;
        int mainSize = Math.max(mainActionView.getWidth(), mainActionView.getHeight());
        // maxSize gives 0 for an empty list; with no inner items, innerRadius is just half the
        // button and the outer ring still sits 1.2 outer sizes beyond it.
        int innerSize = maxSize(innerItems);
        int outerSize = maxSize(outerItems);
        // A 56 pixel button, inner items of 40 and outer items of 48 give an inner radius of 28 +
        // 40 = 68, an outer radius of 68 + 48 * 1.2 = 125.6 and a backdrop radius of 125.6 + 36 =
        // 161.6.
        float innerRadius = mainSize / 2f + innerSize;
        float outerRadius = innerRadius + Math.max(innerSize, outerSize) * 1.2f;

        // Outer items reach half their size past their ring, so adding three quarters of an outer
        // size keeps the backdrop's edge beyond them.
        baseView.setSector(centerX, centerY, outerRadius + outerSize * 0.75f);
        showView(baseView, 1f);
        layoutRing(innerItems, centerX, centerY, innerRadius);
        layoutRing(outerItems, centerX, centerY, outerRadius);
    }

    private void close() {
        open = false;
        float centerX = mainActionView.getX() + mainActionView.getWidth() / 2f;
        float centerY = mainActionView.getY() + mainActionView.getHeight() / 2f;
        for (ActionItem item : allItems()) {
            // Items go back to the button's centre, which is also where layoutRing starts them, so
            // closing plays opening in reverse.
            hideView(item.view, centerX - item.size / 2f, centerY - item.size / 2f);
        }
        // The backdrop only fades, because hideView neither moves nor scales it, so the 0, 0
        // arguments have no effect.
        hideView(baseView, 0, 0);
    }

    /**
     * Spreads the items evenly from 180 degrees (left of the centre) to 270 degrees (above it); a
     * single item sits at 225 degrees.
     */
    private void layoutRing(List<ActionItem> items, float centerX, float centerY, float radius) {
        int count = items.size();
        for (int i = 0; i < count; i++) {
            // Three items land at 180, 225 and 270 degrees, and four at 180, 210, 240 and 270; the
            // count == 1 branch avoids dividing by zero.
            double degrees = count == 1 ? 225 : 180 + 90.0 * i / (count - 1);
            double angle = Math.toRadians(degrees);
            ActionItem item = items.get(i);
            // Subtracting half the size turns the point on the circle into the item's top-left
            // corner, which centres the item on the ring.
            float x = (float) (centerX + radius * Math.cos(angle)) - item.size / 2f;
            // Android's y axis grows downward, so the sine of 270 degrees, which is -1, places the
            // item above the centre.
            float y = (float) (centerY + radius * Math.sin(angle)) - item.size / 2f;
            View view = item.view;
            // Cancelling first stops a close animation that is still running, and withEndAction's
            // action is skipped on cancel, so that close no longer hides the view.
            view.animate().cancel();
            view.setVisibility(View.VISIBLE);
            if (animated) {
                // An animated open starts each item at the centre, invisible and at scale 0, and
                // grows it out to its place on the ring.
                view.setX(centerX - item.size / 2f);
                view.setY(centerY - item.size / 2f);
                view.setScaleX(0f);
                view.setScaleY(0f);
                view.setAlpha(0f);
                view.animate().x(x).y(y).scaleX(1f).scaleY(1f).alpha(targetAlpha(view))
                        .setDuration(ANIMATION_DURATION);
            } else {
                // Scale is not touched here; without animation, hideView never shrinks the items,
                // so they stay at scale 1.
                view.setX(x);
                view.setY(y);
                view.setAlpha(targetAlpha(view));
            }
        }
    }

    private void showView(View view, float alpha) {
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        if (animated) {
            // The fade starts from 0 every time, so reopening restarts it even if a close was
            // halfway through.
            view.setAlpha(0f);
            view.animate().alpha(alpha).setDuration(ANIMATION_DURATION);
        } else {
            view.setAlpha(alpha);
        }
    }

    /**
     * Hides the view; when animated, action views first move back to (x, y) and shrink.
     */
    private void hideView(final View view, float x, float y) {
        view.animate().cancel();
        if (animated) {
            if (view != baseView) {
                // The move and shrink share one animator with the fade below, so all of them run
                // together for ANIMATION_DURATION.
                view.animate().x(x).y(y).scaleX(0f).scaleY(0f);
            }
            view.animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // The view is set to GONE only after the fade ends; an open in the meantime
                    // cancels the animation, and this action then never runs.
                    view.setVisibility(View.GONE);
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private float targetAlpha(View view) {
        return view.isEnabled() ? 1f : DISABLED_ALPHA;
    }

    private List<ActionItem> allItems() {
        // A fresh list on every call, inner items first; changing it leaves the menu's lists as
        // they are.
        List<ActionItem> all = new ArrayList<>(innerItems);
        all.addAll(outerItems);
        return all;
    }

    private static int maxSize(List<ActionItem> items) {
        int max = 0;
        for (ActionItem item : items) {
            // The largest size among the items, or 0 for an empty list.
            max = Math.max(max, item.size);
        }
        return max;
    }

    private static class ActionItem {
        final View view;
        final int size;

        ActionItem(View view, int size) {
            this.view = view;
            this.size = size;
        }
    }

    /**
     * The quarter disc behind the open menu, filled with the base colour and outlined with the
     * stroke colour. It takes no touches.
     */
    private static class BaseView extends View {
        /**
         * Package-visible so that the menu's colour setters can change these paints directly.
         */
        final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        BaseView(Context context) {
            super(context);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.TRANSPARENT);
            strokePaint.setStyle(Paint.Style.STROKE);
            // 2 density-independent pixels, converted to pixels with the screen density.
            strokePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            strokePaint.setColor(Color.TRANSPARENT);
        }

        void setSector(float centerX, float centerY, float radius) {
            // The oval is the bounding square of the full circle, and onDraw draws only the
            // quarter from 180 to 270 degrees.
            oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // useCenter set to true closes the arc through the centre, which makes a filled
            // quarter disc; the stroke pass outlines both straight edges and the curve.
            canvas.drawArc(oval, 180, 90, true, fillPaint);
            canvas.drawArc(oval, 180, 90, true, strokePaint);
        }
    }

    public static class Builder {
        private final Context context;
        private final List<ActionItem> innerItems = new ArrayList<>();
        private final List<ActionItem> outerItems = new ArrayList<>();
        private View mainActionView;
        private FrameLayout rootView;
        /**
         * Stays off unless enableAnimator is called.
         */
        private boolean animated = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Adds a view of size by size pixels to the inner quarter circle, in order from left to
         * top.
         */
        public Builder addInnerActionView(View view, int size) {
            // The size sets both the item's layout params and its offset on the ring; the view
            // itself is never measured for this.
            innerItems.add(new ActionItem(view, size));
            return this;
        }

        /**
         * Adds a view of size by size pixels to the outer quarter circle, in order from left to
         * top.
         */
        public Builder addOuterActionView(View view, int size) {
            outerItems.add(new ActionItem(view, size));
            return this;
        }

        /**
         * Opening and closing then move, scale and fade the views instead of switching them at
         * once.
         */
        public Builder enableAnimator() {
            animated = true;
            return this;
        }

        /**
         * The button that opens and closes the menu; it keeps its own layout params.
         */
        public Builder addMainActionView(View view) {
            mainActionView = view;
            return this;
        }

        /**
         * The FrameLayout the menu's views are added to.
         */
        public Builder attachToRootView(FrameLayout rootView) {
            this.rootView = rootView;
            return this;
        }

        public FloatingActionMenu build() {
            return new FloatingActionMenu(this);
        }
    }
}
