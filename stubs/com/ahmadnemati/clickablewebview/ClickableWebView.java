/*
 * Stand-in for an outside clickable-WebView library (com.ahmadnemati.clickablewebview), which no
 * registry serves. A WebView that tells its listener when a picture on its page is tapped (down and
 * up in about the same place, one finger, before a long press), with the picture's address.
 */
package com.ahmadnemati.clickablewebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.ahmadnemati.clickablewebview.listener.OnWebViewClicked;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClickableWebView extends WebView {

    private static final Pattern IMG = Pattern.compile("(?is)<img\\b[^>]*>");

    /**
     * Told of a tap, without its address.
     */
    public interface WebViewTouched {
        void onPageTouched();
    }

    /**
     * Told of a tap, without its address. It is a kind of WebViewTouched, so a lambda with no
     * arguments has one listener type to go to.
     */
    public interface WebViewTouchEventListener extends WebViewTouched {
        void onWebViewClicked();

        @Override
        default void onPageTouched() {
            onWebViewClicked();
        }
    }

    /**
     * Told of a tap on a picture with the view and the picture's address. Returning true means the
     * tap was handled, and the page does not act on it.
     */
    public interface WebViewClickHandler {
        boolean onWebViewClick(WebView webView, String url);
    }

    private OnWebViewClicked onWebViewClicked;
    private WebViewTouched webViewTouched;
    private WebViewClickHandler webViewClickHandler;

    private float downX;
    private float downY;
    private boolean tapCandidate;
    /** The page given as HTML and the address its relative links go from. */
    private String html = "";
    private String baseUrl;

    public ClickableWebView(Context context) {
        super(context);
    }

    public ClickableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnWebViewClickListener(OnWebViewClicked listener) {
        onWebViewClicked = listener;
    }

    public void setOnWebViewClickListener(WebViewTouched listener) {
        webViewTouched = listener;
    }

    public void setOnWebViewClickListener(WebViewClickHandler handler) {
        webViewClickHandler = handler;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        this.baseUrl = baseUrl;
        html = data == null ? "" : data;
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapCandidate = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tapCandidate && movedTooFar(event)) {
                    tapCandidate = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                tapCandidate = false;
                break;
            case MotionEvent.ACTION_UP:
                boolean tap = tapCandidate && !movedTooFar(event)
                        && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout();
                tapCandidate = false;
                if (tap && notifyTap()) {
                    // The tap was handled by the listener: the page gets a cancel instead of the up.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean movedTooFar(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
    }

    /**
     * Tells WebViewTouched of every tap; the others only of a tap whose hit test is a picture, with
     * its address. Returns true when the handler took the tap.
     */
    private boolean notifyTap() {
        if (webViewTouched != null) {
            webViewTouched.onPageTouched();
        }
        HitTestResult result = getHitTestResult();
        if (result == null || (result.getType() != HitTestResult.IMAGE_TYPE
                && result.getType() != HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return false;
        }
        if (onWebViewClicked != null) {
            onWebViewClicked.onClick(result.getExtra());
        }
        return webViewClickHandler != null && webViewClickHandler.onWebViewClick(this, result.getExtra());
    }

    /**
     * What the last touch went down on: a picture of the page (IMAGE_TYPE, its address), else
     * UNKNOWN_TYPE. The page is laid out plainly, top to bottom: a run of text in lines of 20 px
     * for every 40 characters, a picture as tall as its height attribute (150 px without one).
     */
    @Override
    public HitTestResult getHitTestResult() {
        HitTestResult result = new HitTestResult();
        float y = (downY + getScrollY()) / getResources().getDisplayMetrics().density;
        String body = html.replaceAll("(?is)<(script|style)\\b.*?</\\1>", " ");
        Matcher img = IMG.matcher(body);
        float top = 0;
        int textFrom = 0;
        while (img.find()) {
            String text = body.substring(textFrom, img.start()).replaceAll("<[^>]*>|&\\w+;", " ").trim();
            top += text.isEmpty() ? 0 : 20 * (1 + text.length() / 40);
            String height = attribute(img.group(), "height", "").replaceAll("\\D.*", "");
            float bottom = top + (height.isEmpty() ? 150 : Integer.parseInt(height));
            if (y >= top && y < bottom) {
                String src = attribute(img.group(), "src", "");
                result.setType(HitTestResult.IMAGE_TYPE);
                result.setExtra(baseUrl == null || baseUrl.isEmpty() ? src : URI.create(baseUrl).resolve(src).toString());
                return result;
            }
            top = bottom;
            textFrom = img.end();
        }
        return result;
    }

    private static String attribute(String tag, String name, String absent) {
        Matcher value = Pattern.compile("(?i)\\s" + name + "\\s*=\\s*[\"']?([^\"'\\s>]*)").matcher(tag);
        return value.find() ? value.group(1) : absent;
    }
}
