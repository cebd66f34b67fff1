package com.ixnorex.thinkexam.adapters;

import com.ahmadnemati.clickablewebview.ClickableWebView;

/** Shared web-view setup for the adaptor's web views. */
public final class WebViewSetupB {

    /** Configures a web view: JavaScript, then its click listener. */
    public static void setup(ClickableWebView v, boolean javaScriptEnabled,
                             SolutionQuestionPagerAdaptor adaptor, int i) {
        v.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        // The index goes straight to WebClickListenerB, so a value outside 0 to 28 runs
        // webClickB29.
        v.setOnWebViewClickListener(new WebClickListenerB(adaptor, i));
    }
}
