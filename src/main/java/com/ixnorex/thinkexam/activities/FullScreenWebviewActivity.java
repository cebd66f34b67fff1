package com.ixnorex.thinkexam.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Constants;

/**
 * Opens the address tapped in a question (passed under Constants.URL) over the whole screen, in a
 * web view that can be pinch-zoomed, so images and linked pages can be read in full. The cross or
 * Back closes it.
 */
public class FullScreenWebviewActivity extends BaseActivity {

    public WebView webview;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_fullscreen_webview);
            webview = findViewById(R.id.webview);
            findViewById(R.id.img_close).setOnClickListener(v -> finish());
            WebSettings settings = webview.getSettings();
            settings.setJavaScriptEnabled(true);
            // A page or image wider than the screen starts fitted to its width.
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            webview.setWebViewClient(new WebViewClient());
            String source = getPageSource();
            if (!TextUtils.isEmpty(source)) {
                source = source.trim();
                // HTML (a fragment holding the tapped image) is shown as it is; anything else is
                // an address to open.
                if (source.startsWith("<")) {
                    webview.loadDataWithBaseURL(null, source, "text/html", "UTF-8", null);
                } else {
                    webview.loadUrl(source);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String getPageSource() {
        return getIntent().getStringExtra(Constants.URL);
    }

    @Override
    public void onDestroy() {
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }
}
