package com.ixnorex.thinkexam.activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;

/**
 * Shows a document page in a web view, with the same extras as the PDF screen: its address under
 * "imgUrl" and the title under "fileName". Screenshots are blocked and long presses do nothing,
 * so the text cannot be copied out.
 */
public class Document_WebView_Activity extends BaseActivity {

    public Toolbar toolbar;
    public WebView webview;
    public ProgressBar progrssbar_steps;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.activity_webview);
            toolbar = findViewById(R.id.toolbar);
            webview = findViewById(R.id.webview);
            progrssbar_steps = findViewById(R.id.progrssbar_steps);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            String fileName = getIntent().getStringExtra("fileName");
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), fileName == null ? "" : fileName);
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setDisplayZoomControls(false);
            webview.setWebViewClient(new webviewClient(progrssbar_steps));
            String url = getIntent().getStringExtra("imgUrl");
            if (!TextUtils.isEmpty(url)) {
                webview.loadUrl(url.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through pages opened inside the document.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }

    /**
     * Keeps links inside the view, shows the spinner while a page loads and turns off the long
     * press (text selection) once it has loaded.
     */
    public static class webviewClient extends WebViewClient {
        private final ProgressBar progressBar;

        public webviewClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            view.setLongClickable(false);
            view.setOnLongClickListener(webviewClient::onPageLongClick);
        }

        // Entry point used by the shared listener class TestPager$$ExternalSyntheticLambda10 (id 2):
        // the long-click listener set in onPageFinished, which consumes the press.
        public static boolean onPageLongClick(View view) {
            return true;
        }
    }
}
