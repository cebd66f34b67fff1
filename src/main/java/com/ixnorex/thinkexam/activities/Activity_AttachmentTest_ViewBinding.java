/*
 * Connects Activity_AttachmentTest to its layout. The constructor looks up each required view by
 * id, casts it, and assigns it to the activity's public fields. Both buttons get debounced click
 * listeners that forward to onClickActivities. unbind clears those fields and listeners, and a
 * second call throws IllegalStateException. Lookup searches the window's decor view, so it must
 * run after setContentView, which is the order onCreate uses.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

public class Activity_AttachmentTest_ViewBinding implements Unbinder {
  private Activity_AttachmentTest target;

  /**
   * Kept so that unbind can detach the click listeners from the same two views.
   */
  private View downloadButtonView;
  private View uploadButtonView;

  @UiThread
  public Activity_AttachmentTest_ViewBinding(Activity_AttachmentTest target) {
    // Uses the whole window's decor view as the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_AttachmentTest_ViewBinding(final Activity_AttachmentTest target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails at bind time, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_startDateValue = Utils.findRequiredViewAsType(source, R.id.txt_startDateValue, "field 'txt_startDateValue'", AppCompatTextView.class);
    target.txt_endDateValue = Utils.findRequiredViewAsType(source, R.id.txt_endDateValue, "field 'txt_endDateValue'", AppCompatTextView.class);
    target.txt_startTimeValue = Utils.findRequiredViewAsType(source, R.id.txt_startTimeValue, "field 'txt_startTimeValue'", AppCompatTextView.class);
    target.txt_endTimeValue = Utils.findRequiredViewAsType(source, R.id.txt_endTimeValue, "field 'txt_endTimeValue'", AppCompatTextView.class);
    target.webViewInstructions = Utils.findRequiredViewAsType(source, R.id.webViewInstructions, "field 'webViewInstructions'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btn_download' and method 'onClickActivities'");
    target.btn_download = Utils.castView(view, R.id.btn_download, "field 'btn_download'", AppCompatButton.class);
    downloadButtonView = view;
    // The debouncing listener ignores a second click that arrives before the first is reset, so a
    // double tap does not start two downloads or two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickActivities(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btn_upload' and method 'onClickActivities'");
    target.btn_upload = Utils.castView(view, R.id.btn_upload, "field 'btn_upload'", AppCompatButton.class);
    uploadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickActivities(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_AttachmentTest target = this.target;
    // target is set to null just below, so calling unbind twice hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_startDateValue = null;
    target.txt_endDateValue = null;
    target.txt_startTimeValue = null;
    target.txt_endTimeValue = null;
    target.webViewInstructions = null;
    target.btn_download = null;
    target.btn_upload = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
    uploadButtonView.setOnClickListener(null);
    uploadButtonView = null;
  }
}
