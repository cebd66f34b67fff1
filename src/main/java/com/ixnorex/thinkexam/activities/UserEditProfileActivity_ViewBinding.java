/*
 * Copies views from UserEditProfileActivity's layout into the activity's fields, attaches
 * btn_submit_click to the submit button, and undoes both in unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any root passed in. Either
 * way the layout must already be in place, because each lookup is required. Besides the button and
 * the scroll view, eighteen EditText and TextInputLayout pairs are bound. unbind nulls exactly the
 * fields the constructor set and then detaches the click listener, so both lists must change
 * together.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the edit-profile form: each input with its TextInputLayout, the scroll view and the
 * submit button, whose clicks go to btn_submit_click.
 */
public class UserEditProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; it becomes null in unbind, and that null is how a second unbind is
   * detected.
   */
  private UserEditProfileActivity target;

  /**
   * The same view object as target.btn_submit, held separately so unbind can still remove its
   * listener after the activity's field has been nulled.
   */
  private View viewBtnSubmit;

  public UserEditProfileActivity_ViewBinding(UserEditProfileActivity target) {
    // Searching from the decor view covers the whole window, so the activity must have set its
    // content view before this runs, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view looked up here must exist in the layout; a missing id or a view of another type
   * throws, naming the field or method.
   */
  public UserEditProfileActivity_ViewBinding(final UserEditProfileActivity target, View source) {
    // Stored first; every later lookup writes into this same activity's fields.
    this.target = target;

    View view;
    // A plain view lookup rather than a typed one, because this view serves as both a field and a
    // click source; the description names both, so a missing id reports the method as well.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'btn_submit_click'");
    // castView checks that the view is a Button and throws with the field name if the layout holds
    // another widget type under this id.
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewBtnSubmit = view;
    // Repeated taps in quick succession count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final constructor parameter, not this.target, so it
        // keeps reaching the activity even after unbind nulls this.target; only removing the
        // listener stops it.
        target.btn_submit_click();
      }
    });
    // From here each input is bound together with its TextInputLayout; the lookups are
    // independent, but the first one that fails throws and leaves the later fields unset.
    target.et_Username = Utils.findRequiredViewAsType(source, R.id.et_Username, "field 'et_Username'", EditText.class);
    target.username_textInputLayout = Utils.findRequiredViewAsType(source, R.id.username_textInputLayout, "field 'username_textInputLayout'", TextInputLayout.class);
    target.et_course = Utils.findRequiredViewAsType(source, R.id.et_course, "field 'et_course'", EditText.class);
    target.course_textInputLayout = Utils.findRequiredViewAsType(source, R.id.course_textInputLayout, "field 'course_textInputLayout'", TextInputLayout.class);
    target.et_mobilenumber = Utils.findRequiredViewAsType(source, R.id.et_mobilenumber, "field 'et_mobilenumber'", EditText.class);
    target.mobilenumber_textInputLayout = Utils.findRequiredViewAsType(source, R.id.mobilenumber_textInputLayout, "field 'mobilenumber_textInputLayout'", TextInputLayout.class);
    target.et_gender = Utils.findRequiredViewAsType(source, R.id.et_gender, "field 'et_gender'", EditText.class);
    target.gender_textInputLayout = Utils.findRequiredViewAsType(source, R.id.gender_textInputLayout, "field 'gender_textInputLayout'", TextInputLayout.class);
    target.et_country = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'et_country'", EditText.class);
    target.country_textInputLayout = Utils.findRequiredViewAsType(source, R.id.country_textInputLayout, "field 'country_textInputLayout'", TextInputLayout.class);
    target.et_state = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'et_state'", EditText.class);
    target.state_textInputLayout = Utils.findRequiredViewAsType(source, R.id.state_textInputLayout, "field 'state_textInputLayout'", TextInputLayout.class);
    target.et_city = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_city'", EditText.class);
    target.city_textInputLayout = Utils.findRequiredViewAsType(source, R.id.city_textInputLayout, "field 'city_textInputLayout'", TextInputLayout.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.address_textInputLayout = Utils.findRequiredViewAsType(source, R.id.address_textInputLayout, "field 'address_textInputLayout'", TextInputLayout.class);
    target.et_zipcode = Utils.findRequiredViewAsType(source, R.id.et_zipcode, "field 'et_zipcode'", EditText.class);
    target.zipcode_textInputLayout = Utils.findRequiredViewAsType(source, R.id.zipcode_textInputLayout, "field 'zipcode_textInputLayout'", TextInputLayout.class);
    target.et_alternate_mobilenumber = Utils.findRequiredViewAsType(source, R.id.et_alternate_mobilenumber, "field 'et_alternate_mobilenumber'", EditText.class);
    target.alternate_mobilenumber_textInputLayout = Utils.findRequiredViewAsType(source, R.id.alternate_mobilenumber_textInputLayout, "field 'alternate_mobilenumber_textInputLayout'", TextInputLayout.class);
    target.et_extra1 = Utils.findRequiredViewAsType(source, R.id.et_extra1, "field 'et_extra1'", EditText.class);
    target.extra1_textInputLayout = Utils.findRequiredViewAsType(source, R.id.extra1_textInputLayout, "field 'extra1_textInputLayout'", TextInputLayout.class);
    target.et_extra2 = Utils.findRequiredViewAsType(source, R.id.et_extra2, "field 'et_extra2'", EditText.class);
    target.extra2_textInputLayout = Utils.findRequiredViewAsType(source, R.id.extra2_textInputLayout, "field 'extra2_textInputLayout'", TextInputLayout.class);
    target.et_extra3 = Utils.findRequiredViewAsType(source, R.id.et_extra3, "field 'et_extra3'", EditText.class);
    target.extra3_textInputLayout = Utils.findRequiredViewAsType(source, R.id.extra3_textInputLayout, "field 'extra3_textInputLayout'", TextInputLayout.class);
    target.et_extra4 = Utils.findRequiredViewAsType(source, R.id.et_extra4, "field 'et_extra4'", EditText.class);
    target.extra4_textInputLayout = Utils.findRequiredViewAsType(source, R.id.extra4_textInputLayout, "field 'extra4_textInputLayout'", TextInputLayout.class);
    target.et_extra5 = Utils.findRequiredViewAsType(source, R.id.et_extra5, "field 'et_extra5'", EditText.class);
    target.extra5_textInputLayout = Utils.findRequiredViewAsType(source, R.id.extra5_textInputLayout, "field 'extra5_textInputLayout'", TextInputLayout.class);
    target.et_extra6 = Utils.findRequiredViewAsType(source, R.id.et_extra6, "field 'et_extra6'", EditText.class);
    target.extra6_textInputLayout = Utils.findRequiredViewAsType(source, R.id.extra6_textInputLayout, "field 'extra6_textInputLayout'", TextInputLayout.class);
    target.et_extra7 = Utils.findRequiredViewAsType(source, R.id.et_extra7, "field 'et_extra7'", EditText.class);
    target.extra7_textInputLayout = Utils.findRequiredViewAsType(source, R.id.extra7_textInputLayout, "field 'extra7_textInputLayout'", TextInputLayout.class);
    target.registermainscrollview = Utils.findRequiredViewAsType(source, R.id.registermainscrollview, "field 'registermainscrollview'", ScrollView.class);
    // The date-of-birth pair is bound last and cleared last; a new field needs both a lookup here
    // and a matching null in unbind.
    target.et_dob = Utils.findRequiredViewAsType(source, R.id.et_dob, "field 'et_dob'", EditText.class);
    target.dob_textInputLayout = Utils.findRequiredViewAsType(source, R.id.dob_textInputLayout, "field 'dob_textInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the fields can still be cleared after this.target is set to null just
    // below.
    UserEditProfileActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from this point the binding counts as unbound even though the
    // activity's fields are still being reset.
    this.target = null;

    // After this run the activity holds no views through these fields; its code reading them after
    // unbind gets null, so any use after unbind needs a null check.
    target.btn_submit = null;
    target.et_Username = null;
    target.username_textInputLayout = null;
    target.et_course = null;
    target.course_textInputLayout = null;
    target.et_mobilenumber = null;
    target.mobilenumber_textInputLayout = null;
    target.et_gender = null;
    target.gender_textInputLayout = null;
    target.et_country = null;
    target.country_textInputLayout = null;
    target.et_state = null;
    target.state_textInputLayout = null;
    target.et_city = null;
    target.city_textInputLayout = null;
    target.et_address = null;
    target.address_textInputLayout = null;
    target.et_zipcode = null;
    target.zipcode_textInputLayout = null;
    target.et_alternate_mobilenumber = null;
    target.alternate_mobilenumber_textInputLayout = null;
    target.et_extra1 = null;
    target.extra1_textInputLayout = null;
    target.et_extra2 = null;
    target.extra2_textInputLayout = null;
    target.et_extra3 = null;
    target.extra3_textInputLayout = null;
    target.et_extra4 = null;
    target.extra4_textInputLayout = null;
    target.et_extra5 = null;
    target.extra5_textInputLayout = null;
    target.et_extra6 = null;
    target.extra6_textInputLayout = null;
    target.et_extra7 = null;
    target.extra7_textInputLayout = null;
    target.registermainscrollview = null;
    target.et_dob = null;
    target.dob_textInputLayout = null;

    // Clearing the listeners means the views no longer call into the activity after unbind.
    viewBtnSubmit.setOnClickListener(null);
    // The binding also drops its own view reference, so after unbind it holds neither the activity
    // nor any view.
    viewBtnSubmit = null;
  }
}
