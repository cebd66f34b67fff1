package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import androidx.viewpager.widget.PagerAdapter;

@SuppressLint("SetJavaScriptEnabled")
public class SolutionQuestionPagerAdaptor extends PagerAdapter {

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, so each page's key object must be the page's view itself.
        return view == object;
    }

    // Always reports the event on the web view as handled.
    private static boolean isWebViewTouchConsumed(View view) {
        return true;
    }

}
