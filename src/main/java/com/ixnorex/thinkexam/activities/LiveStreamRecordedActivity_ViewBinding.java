/*
 * Connects LiveStreamRecordedActivity's player view and picture-in-picture button to its fields
 * and sends taps on that button to onActivityClick, using ButterKnife lookups under the window's
 * decor view. The button view is kept here so unbind can remove its listener. unbind clears every
 * field it set, and a second call throws.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bitmovin.player.PlayerView;
import com.ixnorex.thinkexam.R;

public class LiveStreamRecordedActivity_ViewBinding implements Unbinder {
  private LiveStreamRecordedActivity target;

  private View imgPipView;

  @UiThread
  public LiveStreamRecordedActivity_ViewBinding(LiveStreamRecordedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveStreamRecordedActivity_ViewBinding(final LiveStreamRecordedActivity target,
      View source) {
    this.target = target;

    View view;
    target.bitmovinPlayerView = Utils.findRequiredViewAsType(source, R.id.bitmovinPlayerView, "field 'bitmovinPlayerView'", PlayerView.class);
    // img_pip is both a field and a click target, so it is found once and then cast to
    // AppCompatImageView; the cast throws if the layout uses another view type.
    view = Utils.findRequiredView(source, R.id.img_pip, "field 'img_pip' and method 'onActivityClick'");
    target.img_pip = Utils.castView(view, R.id.img_pip, "field 'img_pip'", AppCompatImageView.class);
    imgPipView = view;
    // The debouncing listener drops repeat taps that arrive before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onActivityClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveStreamRecordedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bitmovinPlayerView = null;
    target.img_pip = null;

    imgPipView.setOnClickListener(null);
    imgPipView = null;
  }
}
