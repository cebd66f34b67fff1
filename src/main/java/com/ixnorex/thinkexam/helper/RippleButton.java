package com.ixnorex.thinkexam.helper;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that draws a spreading circle from the touch point when pressed, in the text colour at
 * low opacity, on any background and API level. Clicks behave as on a plain button.
 */
public class RippleButton extends AppCompatButton {

    private static final long RIPPLE_DURATION = 400;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rippleX;
    private float rippleY;
    private float rippleRadius;
    private ValueAnimator rippleAnimator;

    public RippleButton(Context context) {
        super(context);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && isEnabled()) {
            startRipple(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    private void startRipple(float x, float y) {
        rippleX = x;
        rippleY = y;
        // Large enough to reach the farthest corner from the touch point.
        float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        rippleAnimator = ValueAnimator.ofFloat(0f, 1f);
        rippleAnimator.setDuration(RIPPLE_DURATION);
        rippleAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            rippleRadius = maxRadius * fraction;
            // Fades from 25% to 0% opacity while growing.
            int color = getCurrentTextColor();
            ripplePaint.setColor(Color.argb((int) (64 * (1f - fraction)), Color.red(color), Color.green(color), Color.blue(color)));
            invalidate();
        });
        rippleAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rippleAnimator != null && rippleAnimator.isRunning()) {
            canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
        }
    }
}
