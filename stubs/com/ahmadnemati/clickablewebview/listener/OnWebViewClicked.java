/*
 * Stand-in for the tap listener of an outside clickable-WebView library
 * (com.ahmadnemati.clickablewebview.listener.OnWebViewClicked), which no registry serves.
 */
package com.ahmadnemati.clickablewebview.listener;

public interface OnWebViewClicked {

    /**
     * url is the address of the picture tapped.
     */
    void onClick(String url);
}
