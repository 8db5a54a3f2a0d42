/*
 * Lets a flag switch off user swiping. While scrollble is false, both touch hooks return false
 * without calling ViewPager, so no drag starts or is intercepted.
 */
package com.valrotor.luqu.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off with setScrollble(false); setCurrentItem still
 * changes pages.
 */
public class ControlSlipViewPager extends ViewPager {
    private boolean scrollble = true;

    public ControlSlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, ViewPager never sees the event.
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }
}
