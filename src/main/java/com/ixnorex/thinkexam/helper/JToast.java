package com.ixnorex.thinkexam.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast that may be asked for from any thread, for callers that run outside the UI thread, such
 * as broadcast receivers and network callbacks. The Toast itself is built on the main thread,
 * since Toast.makeText fails on a thread without a Looper.
 */
public class JToast {

    private final Context context;
    private final CharSequence text;
    private final int duration;

    private JToast(Context context, CharSequence text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    /**
     * Same arguments as Toast.makeText. The application context is kept, so the toast outlives
     * the screen or receiver that asked for it.
     */
    public static JToast makeText(Context context, CharSequence text, int duration) {
        return new JToast(context.getApplicationContext(), text, duration);
    }

    /**
     * Shows the toast on the main thread, posting to it when called from another thread.
     */
    public void show() {
        Runnable showToast = () -> Toast.makeText(context, text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showToast);
        }
    }
}
