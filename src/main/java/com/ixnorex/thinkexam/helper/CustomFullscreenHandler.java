/*
 * Switches a Bitmovin PlayerView between its in-layout size and fullscreen when the player asks
 * for it. Both fullscreen and exit requests go through handleFullscreen, which records the new
 * state and then runs UpdateLayoutRunnable on the main thread, since views may only be changed
 * there. The runnable hides or shows the player's sibling views, swaps the player's layout params
 * and forces landscape or portrait orientation. savedLayoutParams carries the player's original
 * params from entering fullscreen to leaving it.
 */
package com.ixnorex.thinkexam.helper;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bitmovin.player.PlayerView;
import com.bitmovin.player.api.ui.FullscreenHandler;

public class CustomFullscreenHandler implements FullscreenHandler {

    private final AppCompatActivity appCompatActivity;
    private final PlayerView playerView;
    /**
     * Null except while fullscreen, when it holds the params the player had before the switch.
     */
    private ViewGroup.LayoutParams savedLayoutParams;
    /**
     * Read back by isFullscreen(); it is set before the layout work, so it already shows the new
     * state while a posted runnable is still pending.
     */
    public boolean isFullscreen;

    public CustomFullscreenHandler(AppCompatActivity activity, PlayerView playerView) {
        this.appCompatActivity = activity;
        this.playerView = playerView;
    }

    private void doLayoutChanges(boolean isFullscreen) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Comparing loopers shows whether the caller is on the UI thread: there the change runs at
        // once, and elsewhere it is queued on the main looper.
        boolean calledOnMainThread = Looper.myLooper() == Looper.getMainLooper();

        Runnable listenerUpdateRunnable = new UpdateLayoutRunnable(isFullscreen);

        if (calledOnMainThread) listenerUpdateRunnable.run();
        else mainHandler.post(listenerUpdateRunnable);

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onFullscreenExitRequested() {
        handleFullscreen(false);
    }

    @Override
    public void onFullscreenRequested() {
        handleFullscreen(true);

    }

    @Override
    public boolean isFullscreen() {
        return isFullscreen;
    }

    public void handleFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
        doLayoutChanges(fullscreen);
    }

    public class UpdateLayoutRunnable implements Runnable {

        private final boolean fullscreen;

        private UpdateLayoutRunnable(boolean fullscreen) {
            this.fullscreen = fullscreen;
        }

        @SuppressLint({"RestrictedApi", "SourceLockedOrientationActivity"})
        @Override
        public void run() {

            if (playerView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) playerView.getParent();
                for (int i = 0; i < parent.getChildCount(); i++)
                // Hide the player's siblings while fullscreen, show them again otherwise.
                {
                    View child = parent.getChildAt(i);
                    if (child != playerView) {
                        child.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
                    }
                }
            }

            if (fullscreen) {
                ConstraintLayout.LayoutParams cl = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Only the first switch saves params, so a second fullscreen request while already
                // fullscreen does not overwrite the original params with the match-parent ones.
                if (savedLayoutParams == null) savedLayoutParams = playerView.getLayoutParams();
                playerView.setLayoutParams(cl);
                appCompatActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                // The layout params from before fullscreen are restored; otherwise height 0 is
                // ConstraintLayout's match-constraint size. Orientation is locked to
                // portrait, not released back to the sensor.
                ConstraintLayout.LayoutParams cl = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                playerView.setLayoutParams(savedLayoutParams != null ? savedLayoutParams : cl);
                // Cleared so that the next fullscreen entry saves the params in use at that time.
                savedLayoutParams = null;
                appCompatActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
}
