/*
 * Connects ResetPasswordActivity's annotated fields to views in its layout and sends taps on the
 * save button to SaveProfileData through a debouncing click listener. unbind reverses this and may
 * be called only once.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.RippleButton;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View viewBtnSaveRestPswdData;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // The window's decor view is used as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.old_password_edit_text = Utils.findRequiredViewAsType(source, R.id.old_password_edit_text, "field 'old_password_edit_text'", EditText.class);
    target.new_password_edit_text = Utils.findRequiredViewAsType(source, R.id.new_password_edit_text, "field 'new_password_edit_text'", EditText.class);
    target.confirm_password_edit_text = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit_text, "field 'confirm_password_edit_text'", EditText.class);
    // The button is first found as a plain view because that same view also gets the listener and
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_SaveRestPswdData, "field 'btn_SaveRestPswdData' and method 'SaveProfileData'");
    target.btn_SaveRestPswdData = Utils.castView(view, R.id.btn_SaveRestPswdData, "field 'btn_SaveRestPswdData'", RippleButton.class);
    viewBtnSaveRestPswdData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SaveProfileData();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.old_password_edit_text = null;
    target.new_password_edit_text = null;
    target.confirm_password_edit_text = null;
    target.btn_SaveRestPswdData = null;

    // Removing the listener stops further taps from reaching the released activity.
    viewBtnSaveRestPswdData.setOnClickListener(null);
    viewBtnSaveRestPswdData = null;
  }
}
