/*
 * A ViewPager whose swiping can be switched off through the scrollable flag, which starts as true
 * and is changed by setScrollable.
 */
package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可控制能否滚动的 ViewPager
 */
public class SolvilixViewPager extends ViewPager {

    public boolean scrollable = true;

    public SolvilixViewPager(Context context) {
        super(context);
    }

    public SolvilixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When scrollable is false, both this method and onTouchEvent return false, so swipes never
     * change the page; page changes made in code are not blocked here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
