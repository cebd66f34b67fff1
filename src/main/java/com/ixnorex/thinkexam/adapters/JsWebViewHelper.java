/*
 * Prepares a clickable web view: switches JavaScript on or off per z, then attaches a
 * BookMarkQuestionPagerAdaptorWebViewListener2 whose selector i fixes which adaptor handler its
 * clicks reach.
 */
package com.ixnorex.thinkexam.adapters;

import com.ahmadnemati.clickablewebview.ClickableWebView;

public final class JsWebViewHelper {
    public static void configure(ClickableWebView clickableWebView, boolean z, BookMarkQuestionPagerAdaptor bookMarkQuestionPagerAdaptor, int i) {
        clickableWebView.getSettings().setJavaScriptEnabled(z);
        clickableWebView.setOnWebViewClickListener(new BookMarkQuestionPagerAdaptorWebViewListener2(bookMarkQuestionPagerAdaptor, i));
    }
}
