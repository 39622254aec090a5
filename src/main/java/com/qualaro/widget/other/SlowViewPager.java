/*
 * A ViewPager that swaps its private scroller for one with a fixed duration, so every page change
 * takes SCROLL_DURATION ms with decelerating motion. The swap runs once in each constructor.
 */
package com.qualaro.widget.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/** A ViewPager whose page changes scroll more slowly (for image galleries). */
public class SlowViewPager extends ViewPager {
    /** Duration of a page change, in ms. */
    public static final int SCROLL_DURATION = 800;

    public SlowViewPager(Context context) {
        super(context);
        slowDown();
    }

    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        slowDown();
    }

    private void slowDown() {
        try {
            // Replaces ViewPager's private mScroller field by reflection. If the field is missing
            // or cannot be set, the exception is swallowed and the pager keeps its own scroller
            // and speed.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedSpeedScroller(getContext()));
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // the ViewPager keeps its default speed
        }
    }

    private static final class FixedSpeedScroller extends Scroller {
        FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Discards the duration the ViewPager passes in, which it computes from distance and
            // fling velocity. Both overloads use the same 800 ms, so short and long page changes
            // take equal time.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }
    }
}
