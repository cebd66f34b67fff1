package com.ixnorex.thinkexam.helper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Full-screen dark overlay that shows one image or video link over the current screen, closed by
 * the cross in its corner or by Back. The content is loaded in a WebView, so image URLs, data:
 * URIs and video pages all show.
 */
public class LightBox {

    private final Context context;
    private Dialog dialog;

    public LightBox(Context context) {
        this.context = context;
    }

    /**
     * Does nothing for a null or blank source.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void showImage(String source) {
        try {
            if (TextUtils.isEmpty(source) || TextUtils.isEmpty(source.trim())) {
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;

            FrameLayout root = new FrameLayout(context);
            root.setBackgroundColor(Color.BLACK);

            WebView webView = new WebView(context);
            webView.setBackgroundColor(Color.BLACK);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // An image wider than the screen starts fitted to the width and can be pinch-zoomed.
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            webView.setWebViewClient(new WebViewClient());
            root.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TextView close = new TextView(context);
            close.setText("\u2715");
            close.setTextColor(Color.WHITE);
            close.setTextSize(24);
            int padding = (int) (16 * density);
            close.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END);
            root.addView(close, closeParams);

            dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(root);
            dialog.setCancelable(true);
            close.setOnClickListener(v -> dismiss());
            // The WebView is torn down with the dialog, which also stops a playing video.
            dialog.setOnDismissListener(d -> webView.destroy());
            webView.loadUrl(source.trim());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
