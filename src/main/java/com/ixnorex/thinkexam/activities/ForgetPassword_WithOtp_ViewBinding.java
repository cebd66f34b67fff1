/*
 * Looks up the activity's views by id, stores each one in the activity's fields, and attaches
 * click listeners that forward taps to activityClicks. The constructor must run before unbind, and
 * unbind may run only once. The three View fields keep the clickable views for the binder itself,
 * so unbind can still detach their listeners after it has nulled the activity's fields.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;
import com.google.android.material.textfield.TextInputLayout;
import com.mukesh.OtpView;

/**
 * Binds the forgot-password steps (email, OTP, new password, success) and sends the three
 * clickable texts to activityClicks, which tells them apart by id.
 */
public class ForgetPassword_WithOtp_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as the already-cleared mark.
   */
  private ForgetPassword_WithOtp target;

  /**
   * Held apart from target.txt_generateOTP because unbind nulls that field before it removes this
   * view's listener.
   */
  private View viewTxtGenerateOTP;

  private View viewTxtResend;

  private View viewSubmit;

  public ForgetPassword_WithOtp_ViewBinding(ForgetPassword_WithOtp target) {
    // Searches the whole window, so the activity's content view must already be set, or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view looked up here must exist in the layout; a missing id or a view of another type
   * throws, naming the field or method.
   */
  public ForgetPassword_WithOtp_ViewBinding(final ForgetPassword_WithOtp target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtInput_EmailAddress = Utils.findRequiredViewAsType(source, R.id.txtInput_EmailAddress, "field 'txtInput_EmailAddress'", TextInputLayout.class);
    // One lookup serves both the field and the listener, so the error text names both in case the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.txt_generateOTP, "field 'txt_generateOTP' and method 'activityClicks'");
    target.txt_generateOTP = Utils.castView(view, R.id.txt_generateOTP, "field 'txt_generateOTP'", TextView.class);
    viewTxtGenerateOTP = view;
    // Repeated taps in quick succession count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activityClicks(v);
      }
    });
    target.txtInput_newPassword = Utils.findRequiredViewAsType(source, R.id.txtInput_newPassword, "field 'txtInput_newPassword'", TextInputLayout.class);
    target.txtInput_confirmPassword = Utils.findRequiredViewAsType(source, R.id.txtInput_confirmPassword, "field 'txtInput_confirmPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_resend, "field 'txt_resend' and method 'activityClicks'");
    target.txt_resend = Utils.castView(view, R.id.txt_resend, "field 'txt_resend'", TextView.class);
    viewTxtResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activityClicks(v);
      }
    });
    // The view is found by id submit but stored in txt_submit, and the error message names the
    // field.
    view = Utils.findRequiredView(source, R.id.submit, "field 'txt_submit' and method 'activityClicks'");
    target.txt_submit = Utils.castView(view, R.id.submit, "field 'txt_submit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activityClicks(v);
      }
    });
    // These three views get no listener and are only stored for the activity to show or hide.
    target.otp_view = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otp_view'", OtpView.class);
    target.success_icon = Utils.findRequiredViewAsType(source, R.id.success_icon, "field 'success_icon'", ImageView.class);
    target.success_msg = Utils.findRequiredViewAsType(source, R.id.password_reset_success_message, "field 'success_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first because the field is set to null on the next steps and the
    // activity's fields are cleared afterward.
    ForgetPassword_WithOtp target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no reference to any bound view.
    target.toolbar = null;
    target.txtInput_EmailAddress = null;
    target.txt_generateOTP = null;
    target.txtInput_newPassword = null;
    target.txtInput_confirmPassword = null;
    target.txt_resend = null;
    target.txt_submit = null;
    target.otp_view = null;
    target.success_icon = null;
    target.success_msg = null;

    // Clearing the listeners means the views no longer call into the activity after unbind.
    viewTxtGenerateOTP.setOnClickListener(null);
    viewTxtGenerateOTP = null;
    viewTxtResend.setOnClickListener(null);
    viewTxtResend = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
