package com.ixnorex.thinkexam.activities;

/**
 * The zoomable full-screen image of the fill-in-the-blank questions, which pass what was tapped
 * (an image address, or HTML holding the image) under "rawHtml".
 */
public class ZoomableImageViewActivity extends FullScreenWebviewActivity {

    @Override
    protected String getPageSource() {
        return getIntent().getStringExtra("rawHtml");
    }
}
