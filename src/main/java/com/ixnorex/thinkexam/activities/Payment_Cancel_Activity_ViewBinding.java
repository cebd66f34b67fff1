/*
 * Binds Payment_Cancel_Activity's ripple layout field and routes debounced clicks on the submit
 * button to onClickActivity. Views are looked up in the given root, or in the window decor view
 * when only the activity is passed. unbind clears the field and the listener, and throws if it is
 * called a second time.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.ixnorex.thinkexam.R;

public class Payment_Cancel_Activity_ViewBinding implements Unbinder {
  private Payment_Cancel_Activity target;

  /**
   * The submit button has no field in the activity, so this reference is the only one unbind can
   * use to remove its listener.
   */
  private View btnSubmitView;

  public Payment_Cancel_Activity_ViewBinding(Payment_Cancel_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Payment_Cancel_Activity_ViewBinding(final Payment_Cancel_Activity target, View source) {
    this.target = target;

    target.mRipplePulseLayout = Utils.findRequiredViewAsType(source, R.id.layout_ripplepulse, "field 'mRipplePulseLayout'", RipplePulseLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickActivity'");
    btnSubmitView = view;
    // The debouncing listener ignores a fast repeat tap, so the dashboard is opened once per burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActivity();
      }
    });
  }

  @Override
  public void unbind() {
    Payment_Cancel_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRipplePulseLayout = null;

    // Removing the listener drops its reference to the old activity once the binding is cleared.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
