/*
 * Connects the registration screen's layout to RegistrationActivity. The constructor finds each
 * input layout, image, label and button by id under a root view and writes it into the activity's
 * matching field. It also attaches debounced click listeners to five views that call the
 * activity's click methods. unbind undoes both steps: it nulls the activity's fields and detaches
 * the listeners. It must run after construction and only once. Each lookup is required, so a
 * missing view or a view of the wrong type fails construction with a message naming the field or
 * method.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private RegistrationActivity target;

  /**
   * This field and the four below keep each clickable view apart from the activity's fields, so
   * unbind can still remove its listener. Three of those views, the privacy link and the two
   * browse views, have no activity field at all.
   */
  private View registerButtonView;

  private View signInView;

  private View privacyPolicyView;

  private View photoBrowseView;

  private View signatureBrowseView;

  /**
   * Uses the window's decor view as the search root, which covers the whole content layout set on
   * the activity.
   */
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    // A scratch reference reused for each clickable view: found once as a plain View, cast for the
    // field where there is one, then kept for unbinding.
    View view;
    target.registermainscrollview = Utils.findRequiredViewAsType(source, R.id.registermainscrollview, "field 'registermainscrollview'", ScrollView.class);
    target.username_textInputLayout = Utils.findRequiredViewAsType(source, R.id.username_textInputLayout, "field 'username_textInputLayout'", TextInputLayout.class);
    target.email_textInputLayout = Utils.findRequiredViewAsType(source, R.id.email_textInputLayout, "field 'email_textInputLayout'", TextInputLayout.class);
    target.mobilenumber_textInputLayout = Utils.findRequiredViewAsType(source, R.id.mobilenumber_textInputLayout, "field 'mobilenumber_textInputLayout'", TextInputLayout.class);
    target.password_textInputLayout = Utils.findRequiredViewAsType(source, R.id.password_textInputLayout, "field 'password_textInputLayout'", TextInputLayout.class);
    target.confirmpassword_textInputLayout = Utils.findRequiredViewAsType(source, R.id.confirmpassword_textInputLayout, "field 'confirmpassword_textInputLayout'", TextInputLayout.class);
    target.course_textInputLayout = Utils.findRequiredViewAsType(source, R.id.course_textInputLayout, "field 'course_textInputLayout'", TextInputLayout.class);
    target.gender_textInputLayout = Utils.findRequiredViewAsType(source, R.id.gender_textInputLayout, "field 'gender_textInputLayout'", TextInputLayout.class);
    target.address_textInputLayout = Utils.findRequiredViewAsType(source, R.id.address_textInputLayout, "field 'address_textInputLayout'", TextInputLayout.class);
    target.country_textInputLayout = Utils.findRequiredViewAsType(source, R.id.country_textInputLayout, "field 'country_textInputLayout'", TextInputLayout.class);
    target.state_textInputLayout = Utils.findRequiredViewAsType(source, R.id.state_textInputLayout, "field 'state_textInputLayout'", TextInputLayout.class);
    target.city_textInputLayout = Utils.findRequiredViewAsType(source, R.id.city_textInputLayout, "field 'city_textInputLayout'", TextInputLayout.class);
    target.zipcode_textInputLayout = Utils.findRequiredViewAsType(source, R.id.zipcode_textInputLayout, "field 'zipcode_textInputLayout'", TextInputLayout.class);
    target.alternate_mobilenumber_textInputLayout = Utils.findRequiredViewAsType(source, R.id.alternate_mobilenumber_textInputLayout, "field 'alternate_mobilenumber_textInputLayout'", TextInputLayout.class);
    target.enrollment_number_textInputLayout = Utils.findRequiredViewAsType(source, R.id.enrollment_number_textInputLayout, "field 'enrollment_number_textInputLayout'", TextInputLayout.class);
    target.extra1_textInputLayout = Utils.findRequiredViewAsType(source, R.id.extra1_textInputLayout, "field 'extra1_textInputLayout'", TextInputLayout.class);
    target.extra2_textInputLayout = Utils.findRequiredViewAsType(source, R.id.extra2_textInputLayout, "field 'extra2_textInputLayout'", TextInputLayout.class);
    target.extra3_textInputLayout = Utils.findRequiredViewAsType(source, R.id.extra3_textInputLayout, "field 'extra3_textInputLayout'", TextInputLayout.class);
    target.extra4_textInputLayout = Utils.findRequiredViewAsType(source, R.id.extra4_textInputLayout, "field 'extra4_textInputLayout'", TextInputLayout.class);
    target.extra5_textInputLayout = Utils.findRequiredViewAsType(source, R.id.extra5_textInputLayout, "field 'extra5_textInputLayout'", TextInputLayout.class);
    target.extra6_textInputLayout = Utils.findRequiredViewAsType(source, R.id.extra6_textInputLayout, "field 'extra6_textInputLayout'", TextInputLayout.class);
    target.extra7_textInputLayout = Utils.findRequiredViewAsType(source, R.id.extra7_textInputLayout, "field 'extra7_textInputLayout'", TextInputLayout.class);
    target.dob_textInputLayout = Utils.findRequiredViewAsType(source, R.id.dob_textInputLayout, "field 'dob_textInputLayout'", TextInputLayout.class);
    target.userphoto_imageView = Utils.findRequiredViewAsType(source, R.id.userphoto_imageView, "field 'userphoto_imageView'", CircleImageView.class);
    target.userphoto_textView = Utils.findRequiredViewAsType(source, R.id.userphoto_textView, "field 'userphoto_textView'", TextView.class);
    // The description names both the field and the click method, so a failed lookup reports both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'Registerbtn_click'");
    // Casting the already-found view avoids a second lookup and checks that it really is an
    // AppCompatButton.
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", AppCompatButton.class);
    registerButtonView = view;
    // Extending the debouncing base class filters rapid repeat taps, so doClick may not run for
    // every touch. The anonymous listener captures target, which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Registerbtn_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_in, "field 'll_sign_in' and method 'SignIn_click'");
    target.ll_sign_in = Utils.castView(view, R.id.ll_sign_in, "field 'll_sign_in'", LinearLayout.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SignIn_click();
      }
    });
    // The field named tv_sign_up is filled from the view whose id is tv_sign_in.
    target.tv_sign_up = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tv_sign_up'", TextView.class);
    target.tv_sign_in_only = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_only, "field 'tv_sign_in_only'", TextView.class);
    target.usersignature_imageView = Utils.findRequiredViewAsType(source, R.id.usersignature_imageView, "field 'usersignature_imageView'", CircleImageView.class);
    target.usersignature_textView = Utils.findRequiredViewAsType(source, R.id.usersignature_textView, "field 'usersignature_textView'", TextView.class);
    // This link is bound only for its click; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_privacypolicy_link, "method 'tv_privacypolicy_link_click'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_privacypolicy_link_click();
      }
    });
    // Like the privacy link, the photo browse view only forwards clicks to the activity.
    view = Utils.findRequiredView(source, R.id.photo_browse, "method 'photo_browse_click'");
    photoBrowseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photo_browse_click();
      }
    });
    // The signature browse view is click-only as well; its reference is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.signature_browse, "method 'signature_browse_click'");
    signatureBrowseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signature_browse_click();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is caught by the check above
    // even if this call later fails.
    this.target = null;

    // After this point every bound field in the activity is null, so activity code that touches
    // them after unbind would fail.
    target.registermainscrollview = null;
    target.username_textInputLayout = null;
    target.email_textInputLayout = null;
    target.mobilenumber_textInputLayout = null;
    target.password_textInputLayout = null;
    target.confirmpassword_textInputLayout = null;
    target.course_textInputLayout = null;
    target.gender_textInputLayout = null;
    target.address_textInputLayout = null;
    target.country_textInputLayout = null;
    target.state_textInputLayout = null;
    target.city_textInputLayout = null;
    target.zipcode_textInputLayout = null;
    target.alternate_mobilenumber_textInputLayout = null;
    target.enrollment_number_textInputLayout = null;
    target.extra1_textInputLayout = null;
    target.extra2_textInputLayout = null;
    target.extra3_textInputLayout = null;
    target.extra4_textInputLayout = null;
    target.extra5_textInputLayout = null;
    target.extra6_textInputLayout = null;
    target.extra7_textInputLayout = null;
    target.dob_textInputLayout = null;
    target.userphoto_imageView = null;
    target.userphoto_textView = null;
    target.btn_register = null;
    target.ll_sign_in = null;
    target.tv_sign_up = null;
    target.tv_sign_in_only = null;
    target.usersignature_imageView = null;
    target.usersignature_textView = null;

    // Removing the listeners drops the anonymous objects that capture the activity, so the views
    // no longer keep it reachable. The stored view references are then released too.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    photoBrowseView.setOnClickListener(null);
    photoBrowseView = null;
    signatureBrowseView.setOnClickListener(null);
    signatureBrowseView = null;
  }
}
