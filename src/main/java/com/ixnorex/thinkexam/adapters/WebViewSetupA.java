package com.ixnorex.thinkexam.adapters;

import com.ahmadnemati.clickablewebview.ClickableWebView;

/** Shared web-view setup for the adaptor's web views. */
public final class WebViewSetupA {

    /** Configures a web view: JavaScript, then its click listener. */
    public static void setup(ClickableWebView v, boolean javaScriptEnabled,
                             SolutionQuestionPagerAdaptor adaptor, int i) {
        v.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        // This attaches a WebClickListenerC, not an A listener, so an index outside 0 to 28 runs
        // webClickC29.
        v.setOnWebViewClickListener(new WebClickListenerC(adaptor, i));
    }
}
