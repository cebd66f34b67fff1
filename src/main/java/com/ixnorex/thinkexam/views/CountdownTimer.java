package com.ixnorex.thinkexam.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down a number of seconds in a TextView as HH:MM:SS, e.g. 3725 seconds shows
 * "01:02:05", and tells its OnCountdownFinish when zero is reached. Nothing runs until start().
 */
public class CountdownTimer {

    private final TextView textView;
    private final String prefix;
    private final long totalMillis;
    private CountDownTimer timer;
    private OnCountdownFinish onCountdownFinish;

    /**
     * seconds is the time left; prefix is put before the time, "" shows the time alone. The
     * context is the screen that owns the TextView.
     */
    public CountdownTimer(Context context, int seconds, TextView textView, String prefix) {
        this.textView = textView;
        this.prefix = prefix == null ? "" : prefix;
        this.totalMillis = seconds * 1000L;
    }

    public void setOnCountdownFinish(OnCountdownFinish onCountdownFinish) {
        this.onCountdownFinish = onCountdownFinish;
    }

    /**
     * Shows the full time at once and then ticks every second. A second start() begins again
     * from the full time.
     */
    public void start() {
        stop();
        showTime(totalMillis);
        timer = new CountDownTimer(totalMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTime(0);
                timer = null;
                if (onCountdownFinish != null) {
                    onCountdownFinish.onCountdownFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * Cancels the count; the listener is not told.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showTime(long millis) {
        // Rounded up, so the first tick of 3724.9 s still reads 01:02:05 and the text only reads
        // 00:00:00 at the finish.
        long seconds = (millis + 999) / 1000;
        String time = String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
        if (textView != null) {
            textView.setText(prefix + time);
        }
    }
}
