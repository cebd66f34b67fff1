/*
 * Stand-in for an outside pulsing-ripple background library
 * (com.gauravbhola.ripplepulsebackground.RipplePulseLayout), which no registry serves. A
 * RelativeLayout that, once started, draws rings growing from its centre and fading out behind
 * its children, over and over.
 */
package com.gauravbhola.ripplepulsebackground;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

public class RipplePulseLayout extends RelativeLayout {

    private static final int RING_COUNT = 3;
    private static final long PULSE_DURATION_MS = 2400;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int ringColor;
    private ValueAnimator animator;
    private float phase;

    public RipplePulseLayout(Context context) {
        this(context, null);
    }

    public RipplePulseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RipplePulseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedValue accent = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            ringColor = accent.data;
        } else {
            ringColor = Color.GRAY;
        }
        ringPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Starts the pulse; does nothing if it is already running.
     */
    public void startRippleAnimation() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PULSE_DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running pulse would otherwise keep this view alive after its screen is gone.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (animator != null) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float maxRadius = Math.min(cx, cy);
            for (int i = 0; i < RING_COUNT; i++) {
                // Rings are spread evenly over one pulse; each grows from 0 and fades as it grows.
                float progress = (phase + (float) i / RING_COUNT) % 1f;
                int alpha = (int) (Color.alpha(ringColor) * (1f - progress) * 0.6f);
                ringPaint.setColor(Color.argb(alpha, Color.red(ringColor), Color.green(ringColor), Color.blue(ringColor)));
                canvas.drawCircle(cx, cy, maxRadius * progress, ringPaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
