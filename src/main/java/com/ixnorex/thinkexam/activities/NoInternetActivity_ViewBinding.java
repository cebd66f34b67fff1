/*
 * Connects the try-again button to NoInternetActivity.onClick through a debouncing click listener.
 * It keeps the view so that unbind can remove the listener.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

public class NoInternetActivity_ViewBinding implements Unbinder {
  private NoInternetActivity target;

  private View tryAgainView;

  public NoInternetActivity_ViewBinding(NoInternetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoInternetActivity_ViewBinding(final NoInternetActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the layout has no view with this id. The message names the method being
    // bound.
    view = Utils.findRequiredView(source, R.id.btnNoInternetTryAgain, "method 'onClick'");
    tryAgainView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so onClick
    // is not run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NoInternetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the button's reference to the activity.
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}
