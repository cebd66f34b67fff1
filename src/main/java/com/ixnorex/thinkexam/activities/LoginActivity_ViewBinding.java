/*
 * Finds the login screen's views in a root view and stores them in LoginActivity's public fields.
 * It also connects the login button, the forgot-password text and the sign-up row to the
 * activity's handlers through debouncing listeners. The one-argument constructor uses the window's
 * decor view as the root, so it must run after the activity's setContentView. unbind undoes the
 * constructor: it nulls each field and removes the three listeners.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the login form, the Student/Faculty tabs and the three clickable views: login button,
 * forgot-password link and sign-up row.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value afterwards marks the binding as already cleared.
   */
  private LoginActivity target;

  /**
   * The three clicked views are kept apart from the activity's fields so unbind can still remove
   * their listeners after nulling those fields.
   */
  private View viewBtnLogin;

  private View viewTvForgetPwd;

  private View viewLlSignUp;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // If the layout has not been set yet, the decor view lacks these ids and the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view looked up here must exist in the layout; a missing id or a view of another type
   * throws, naming the field or method.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", AppCompatEditText.class);
    // Found and cast in two steps because this same view both fills a field and gets a listener.
    // The description names both, so an error says which use required the view.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'Loginbtn_click'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", AppCompatButton.class);
    viewBtnLogin = view;
    // Repeated taps in quick succession count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Loginbtn_click();
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", AppCompatEditText.class);
    target.email_TextInputLayout = Utils.findRequiredViewAsType(source, R.id.email_TextInputLayout, "field 'email_TextInputLayout'", TextInputLayout.class);
    target.password_TextInputLayout = Utils.findRequiredViewAsType(source, R.id.password_TextInputLayout, "field 'password_TextInputLayout'", TextInputLayout.class);
    target.tv_sign_in_only = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_only, "field 'tv_sign_in_only'", TextView.class);
    target.tv_dont_have_account = Utils.findRequiredViewAsType(source, R.id.tv_dont_have_account, "field 'tv_dont_have_account'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd' and method 'Frgtpswd_click'");
    target.tv_forget_pwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tv_forget_pwd'", TextView.class);
    viewTvForgetPwd = view;
    // The forgot-password text gets the same one-tap debouncing as the login button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Frgtpswd_click();
      }
    });
    // The whole row takes the tap, not only the text inside it.
    view = Utils.findRequiredView(source, R.id.ll_sign_up, "field 'll_sign_up' and method 'SignUp_click'");
    target.ll_sign_up = Utils.castView(view, R.id.ll_sign_up, "field 'll_sign_up'", LinearLayout.class);
    viewLlSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SignUp_click();
      }
    });
    // The tab bar and its card are looked up only. Their tabs and tab selection are handled by the
    // activity.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.cardViewTab = Utils.findRequiredViewAsType(source, R.id.cardViewTab, "field 'cardViewTab'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_email = null;
    target.btn_login = null;
    target.et_password = null;
    target.email_TextInputLayout = null;
    target.password_TextInputLayout = null;
    target.tv_sign_in_only = null;
    target.tv_dont_have_account = null;
    target.tv_forget_pwd = null;
    target.ll_sign_up = null;
    target.tab_layout = null;
    target.cardViewTab = null;

    // Clearing the listeners means the views no longer call into the activity after unbind.
    viewBtnLogin.setOnClickListener(null);
    // Nulling the view references releases the binding's hold on the views after their listeners
    // are removed.
    viewBtnLogin = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewLlSignUp.setOnClickListener(null);
    viewLlSignUp = null;
  }
}
