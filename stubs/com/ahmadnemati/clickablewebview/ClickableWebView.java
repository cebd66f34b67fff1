/*
 * Stand-in for an outside clickable-WebView library (com.ahmadnemati.clickablewebview), which no
 * registry serves. A WebView that tells its listener when it is tapped (down and up in about the
 * same place, one finger, before a long press), with the address under the tap.
 */
package com.ahmadnemati.clickablewebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.ahmadnemati.clickablewebview.listener.OnWebViewClicked;

public class ClickableWebView extends WebView {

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
     * Told of a tap with the view and the address under it. Returning true means the tap was
     * handled, and the page does not act on it (a link under it is not followed).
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
     * Tells every listener set; returns true when the handler took the tap.
     */
    private boolean notifyTap() {
        String url = tappedUrl();
        if (webViewTouched != null) {
            webViewTouched.onPageTouched();
        }
        if (onWebViewClicked != null) {
            onWebViewClicked.onClick(url);
        }
        return webViewClickHandler != null && webViewClickHandler.onWebViewClick(this, url);
    }

    /**
     * The hit-test address (link or image) if there is one, else the page URL.
     */
    private String tappedUrl() {
        HitTestResult result = getHitTestResult();
        if (result != null && result.getExtra() != null) {
            return result.getExtra();
        }
        return getUrl();
    }
}
