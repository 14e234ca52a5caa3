/*
 * Turns a ViewPager's pages on a timer. startAutoScroll queues scrollTask on a main-thread
 * handler; each run turns one page with scrollOnce and queues the next run while autoScroll is
 * still set. dispatchTouchEvent stops the chain when a finger goes down and starts it again when
 * the finger lifts, but only if the touch was what stopped it. Slower page turns come from
 * replacing ViewPager's scroller with a DurationScroller, whose factor scrollOnce raises only for
 * its own turn.
 */
package com.solvilix.ui.cview.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page every interval while auto-scroll is on, wrapping from the
 * last page to the first. A touch pauses it until the finger lifts. The duration factor slows the
 * page turn that auto-scroll makes.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Delay in milliseconds between page turns, and also before the first turn after
     * startAutoScroll.
     */
    public long interval = 1500;
    public double autoScrollDurationFactor = 1.0;
    public boolean autoScroll = false;
    /**
     * Set only when a touch stopped a running auto-scroll, so touching while auto-scroll is off
     * doesn't turn it on when the finger lifts.
     */
    public boolean stoppedByTouch = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null when it couldn't be installed; page turns then keep ViewPager's own duration.
     */
    public DurationScroller scroller;

    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Checked after each turn, so stopAutoScroll ends the chain by clearing the flag and
            // removing any queued run.
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        installScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first stops a second start from running two chains at once, which would turn
        // pages twice per interval.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoScrollDurationFactor(double factor) {
        this.autoScrollDurationFactor = factor;
    }

    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        // Wraps to the first page: with 3 pages and page 2 showing, next is (2 + 1) % 3 = 0.
        int next = (getCurrentItem() + 1) % adapter.getCount();
        if (scroller != null) {
            scroller.factor = autoScrollDurationFactor;
        }
        setCurrentItem(next, true);
        // Back to 1.0, so turns started elsewhere, such as after a swipe, keep their normal
        // duration.
        if (scroller != null) {
            scroller.factor = 1.0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            stoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
            stoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    // ViewPager keeps its Scroller in a private field; a scroller whose duration can be stretched
    // takes its place, as the duration factor needs.
    private void installScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    public static class DurationScroller extends Scroller {
        public double factor = 1.0;

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The cast truncates: a 250 ms turn with factor 1.5 becomes 375 ms, and a factor below
            // 1 shortens the turn.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
