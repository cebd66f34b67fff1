/*
 * Prepares a clickable web view: sets JavaScript enabled per z, then registers a
 * BookMarkQuestionPagerAdaptorWebViewListener3 whose selector i decides which adaptor handler
 * receives its clicks.
 */
package com.ixnorex.thinkexam.adapters;

import com.ahmadnemati.clickablewebview.ClickableWebView;

public final class JsWebViewHelper2 {
    public static void configure(ClickableWebView clickableWebView, boolean z, BookMarkQuestionPagerAdaptor bookMarkQuestionPagerAdaptor, int i) {
        clickableWebView.getSettings().setJavaScriptEnabled(z);
        clickableWebView.setOnWebViewClickListener(new BookMarkQuestionPagerAdaptorWebViewListener3(bookMarkQuestionPagerAdaptor, i));
    }
}
