package com.ixnorex.thinkexam.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose finger swiping can be switched off, so that pages only change through
 * setCurrentItem, e.g. after a step of a verification flow is done.
 */
public class CustomViewPager extends ViewPager {

    public enum SwipeDirection {
        all, none
    }

    private SwipeDirection direction = SwipeDirection.all;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (direction == SwipeDirection.none) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (direction == SwipeDirection.none) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
