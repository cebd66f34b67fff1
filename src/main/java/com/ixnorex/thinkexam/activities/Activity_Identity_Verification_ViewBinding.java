/*
 * Binds the identity verification screen's views into fields of the activity and sends clicks from
 * four buttons and a back image to its onActivityClick method. The constructor looks up each view
 * by id under a root view, failing at once if an id is missing or has the wrong type. It keeps the
 * clickable views in its own fields so unbind can later detach their listeners and null the
 * activity's fields. unbind may run only once per binding; a second call throws.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.TextSwitcher;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.views.CustomViewPager;

public class Activity_Identity_Verification_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private Activity_Identity_Verification target;

  /**
   * These view references exist only so unbind can remove the click listeners it installed.
   */
  private View btnRetakeView;

  private View btnTakeView;

  private View btnNextView;

  private View btnVerifyView;

  private View imgBackView;

  public Activity_Identity_Verification_ViewBinding(Activity_Identity_Verification target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public Activity_Identity_Verification_ViewBinding(final Activity_Identity_Verification target,
      View source) {
    this.target = target;

    View view;
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CustomViewPager.class);
    target.txt_currentViewName = Utils.findRequiredViewAsType(source, R.id.txt_currentViewName, "field 'txt_currentViewName'", TextSwitcher.class);
    target.txt_stepNo = Utils.findRequiredViewAsType(source, R.id.txt_stepNo, "field 'txt_stepNo'", AppCompatTextView.class);
    target.progressbar_steps = Utils.findRequiredViewAsType(source, R.id.progrssbar_steps, "field 'progressbar_steps'", ContentLoadingProgressBar.class);
    // Looked up as a plain view first because the same view both fills a field and receives a
    // listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_retake, "field 'btn_retake' and method 'onActivityClick'");
    target.btn_retake = Utils.castView(view, R.id.btn_retake, "field 'btn_retake'", AppCompatButton.class);
    btnRetakeView = view;
    // All five listeners call the same handler, so onActivityClick must tell them apart by the id
    // of the clicked view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take, "field 'btn_take' and method 'onActivityClick'");
    target.btn_take = Utils.castView(view, R.id.btn_take, "field 'btn_take'", AppCompatButton.class);
    btnTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onActivityClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", AppCompatButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btn_verify' and method 'onActivityClick'");
    target.btn_verify = Utils.castView(view, R.id.btn_verify, "field 'btn_verify'", AppCompatButton.class);
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityClick(p0);
      }
    });
    target.helplineNoValue = Utils.findRequiredViewAsType(source, R.id.helplineNoValue, "field 'helplineNoValue'", AppCompatTextView.class);
    target.txt_alternateNoValue = Utils.findRequiredViewAsType(source, R.id.txt_alternateNoValue, "field 'txt_alternateNoValue'", AppCompatTextView.class);
    // img_back is bound only for its click, with no field on the activity, so unbind clears just
    // its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onActivityClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Activity_Identity_Verification target = this.target;
    // Guards against double unbind, which would otherwise dereference the already nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.txt_currentViewName = null;
    target.txt_stepNo = null;
    target.progressbar_steps = null;
    target.btn_retake = null;
    target.btn_take = null;
    target.btn_next = null;
    target.btn_verify = null;
    target.helplineNoValue = null;
    target.txt_alternateNoValue = null;

    // Removing listeners drops the anonymous listeners' references to the activity, so the views
    // no longer hold it alive.
    btnRetakeView.setOnClickListener(null);
    btnRetakeView = null;
    btnTakeView.setOnClickListener(null);
    btnTakeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
