package com.ixnorex.thinkexam.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.helper.YouTubeHelper;

/**
 * Plays a YouTube video in the page's embedded player. The callers pass the id under "videoId"
 * (YouTubeHelper.extractVideoIdFromUrl of the link); a whole link under that key is reduced to
 * its id the same way.
 */
public class YoutubeVideoPlayerActivity extends BaseActivity {

    /**
     * The embedded player page; the id and autoplay are appended.
     */
    private static final String EMBED_URL = "https://www.youtube.com/embed/";

    public WebView webview;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_fullscreen_webview);
            webview = findViewById(R.id.webview);
            findViewById(R.id.img_close).setOnClickListener(v -> finish());

            String videoId = getIntent().getStringExtra("videoId");
            if (videoId != null && videoId.trim().length() > 11) {
                videoId = new YouTubeHelper().extractVideoIdFromUrl(videoId);
            }
            if (videoId == null || TextUtils.isEmpty(videoId.trim())) {
                Utils.show_Toast(context, getString(R.string.vodUrlError), Toast.LENGTH_SHORT);
                finish();
                return;
            }
            WebSettings settings = webview.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
            webview.setWebChromeClient(new WebChromeClient());
            webview.setWebViewClient(new WebViewClient());
            webview.loadUrl(EMBED_URL + videoId.trim() + "?autoplay=1&playsinline=1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webview != null) {
            webview.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webview != null) {
            webview.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroying the page stops the sound of a playing video.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }
}
