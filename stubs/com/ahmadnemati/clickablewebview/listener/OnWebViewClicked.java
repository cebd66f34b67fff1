/*
 * Stand-in for the tap listener of an outside clickable-WebView library
 * (com.ahmadnemati.clickablewebview.listener.OnWebViewClicked), which no registry serves.
 */
package com.ahmadnemati.clickablewebview.listener;

public interface OnWebViewClicked {

    /**
     * url is the link or image address under the tap, or the page's own URL when the tap was on
     * neither.
     */
    void onClick(String url);
}
