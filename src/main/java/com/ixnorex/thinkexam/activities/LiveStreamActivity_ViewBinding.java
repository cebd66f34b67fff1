/*
 * Binds the live stream screen's chat list, message box and player view to LiveStreamActivity
 * fields, and sends taps on the post and attach icons to its OnActivityClick handler, using
 * ButterKnife. The constructor looks up each view under the given root and keeps the two clickable
 * views so unbind can detach their listeners. unbind may run only once, and it leaves the
 * activity's bound fields null.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bitmovin.player.PlayerView;
import com.ixnorex.thinkexam.R;

public class LiveStreamActivity_ViewBinding implements Unbinder {
  private LiveStreamActivity target;

  private View imgPostView;

  private View imgFileAttachView;

  @UiThread
  public LiveStreamActivity_ViewBinding(LiveStreamActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveStreamActivity_ViewBinding(final LiveStreamActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, and the description string names the member
    // in that error.
    target.recycler_chatList = Utils.findRequiredViewAsType(source, R.id.recycler_chatList, "field 'recycler_chatList'", RecyclerView.class);
    target.edit_msg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'edit_msg'", AppCompatEditText.class);
    target.bitmovinPlayerView = Utils.findRequiredViewAsType(source, R.id.bitmovinPlayerView, "field 'bitmovinPlayerView'", PlayerView.class);
    view = Utils.findRequiredView(source, R.id.img_post, "method 'OnActivityClick'");
    imgPostView = view;
    // Both icons share one handler, which tells them apart by the clicked view; the debouncing
    // listener drops repeat taps that arrive before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnActivityClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fileAttach, "method 'OnActivityClick'");
    imgFileAttachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnActivityClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveStreamActivity target = this.target;
    // A second call fails here instead of touching listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_chatList = null;
    target.edit_msg = null;
    target.bitmovinPlayerView = null;

    imgPostView.setOnClickListener(null);
    imgPostView = null;
    imgFileAttachView.setOnClickListener(null);
    imgFileAttachView = null;
  }
}
