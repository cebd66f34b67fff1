/*
 * Fills UserProfileActivity's fields with the views of its profile layout, attaches
 * photo_browse_click to the photo_browse text, and reverses both in unbind. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any root given.
 * The layout must be in place first, since every lookup is required and the first failure throws.
 * Apart from the scroll view, the two userphoto views and photo_browse, twenty label and value
 * TextView pairs are bound, one pair per profile item. unbind resets the same fields the
 * constructor set and then detaches the click listener, so a field added to one list has to be
 * added to the other.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the profile screen's label/value rows and photo views; the "browse" text opens the
 * photo picker through photo_browse_click.
 */
public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; null after unbind, which is how a repeated unbind is caught.
   */
  private UserProfileActivity target;

  /**
   * Same object as target.photo_browse, kept here so the listener can be removed in unbind after
   * the activity's field is already null.
   */
  private View viewPhotoBrowse;

  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // The decor view spans the whole window, so this form works only once the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view looked up here must exist in the layout; a missing id or a view of another type
   * throws, naming the field or method.
   */
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    // Stored before the lookups; every assignment below writes into this activity.
    this.target = target;

    // Used only for the clickable photo_browse view; every other lookup returns its typed view
    // directly.
    View view;
    // Views without listeners go through findRequiredViewAsType, which finds and type-checks in
    // one call and names the field if either step fails.
    target.registermainscrollview = Utils.findRequiredViewAsType(source, R.id.registermainscrollview, "field 'registermainscrollview'", ScrollView.class);
    target.userphoto_textView = Utils.findRequiredViewAsType(source, R.id.userphoto_textView, "field 'userphoto_textView'", TextView.class);
    // Looked up untyped first because the same view feeds a field and a click listener; the
    // description names both, so a failure message points at photo_browse_click too.
    view = Utils.findRequiredView(source, R.id.photo_browse, "field 'photo_browse' and method 'photo_browse_click'");
    // The cast throws if the view under this id is not a TextView, naming the field.
    target.photo_browse = Utils.castView(view, R.id.photo_browse, "field 'photo_browse'", TextView.class);
    viewPhotoBrowse = view;
    // Repeated taps in quick succession count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous class captures the final target parameter rather than this.target, so
        // clicks would still reach the activity after unbind unless the listener is removed.
        target.photo_browse_click();
      }
    });
    // The image view must be a CircleImageView, not a plain ImageView; another widget type under
    // this id throws.
    target.userphoto_imageView = Utils.findRequiredViewAsType(source, R.id.userphoto_imageView, "field 'userphoto_imageView'", CircleImageView.class);
    // From here each profile item gets a label view and a value view, in that order; the lookups
    // are independent, so the order only decides which missing id is reported first.
    target.name_label_txtView = Utils.findRequiredViewAsType(source, R.id.name_label_txtView, "field 'name_label_txtView'", TextView.class);
    target.name_value_txtView = Utils.findRequiredViewAsType(source, R.id.name_value_txtView, "field 'name_value_txtView'", TextView.class);
    target.email_label_txtView = Utils.findRequiredViewAsType(source, R.id.email_label_txtView, "field 'email_label_txtView'", TextView.class);
    target.email_value_txtView = Utils.findRequiredViewAsType(source, R.id.email_value_txtView, "field 'email_value_txtView'", TextView.class);
    target.mobilenumber_label_txtView = Utils.findRequiredViewAsType(source, R.id.mobilenumber_label_txtView, "field 'mobilenumber_label_txtView'", TextView.class);
    target.mobilenumber_value_txtView = Utils.findRequiredViewAsType(source, R.id.mobilenumber_value_txtView, "field 'mobilenumber_value_txtView'", TextView.class);
    target.course_label_txtView = Utils.findRequiredViewAsType(source, R.id.course_label_txtView, "field 'course_label_txtView'", TextView.class);
    target.course_value_txtView = Utils.findRequiredViewAsType(source, R.id.course_value_txtView, "field 'course_value_txtView'", TextView.class);
    target.gender_label_txtView = Utils.findRequiredViewAsType(source, R.id.gender_label_txtView, "field 'gender_label_txtView'", TextView.class);
    target.gender_value_txtView = Utils.findRequiredViewAsType(source, R.id.gender_value_txtView, "field 'gender_value_txtView'", TextView.class);
    target.address_label_txtView = Utils.findRequiredViewAsType(source, R.id.address_label_txtView, "field 'address_label_txtView'", TextView.class);
    target.address_value_txtView = Utils.findRequiredViewAsType(source, R.id.address_value_txtView, "field 'address_value_txtView'", TextView.class);
    target.country_label_txtView = Utils.findRequiredViewAsType(source, R.id.country_label_txtView, "field 'country_label_txtView'", TextView.class);
    target.country_value_txtView = Utils.findRequiredViewAsType(source, R.id.country_value_txtView, "field 'country_value_txtView'", TextView.class);
    target.state_label_txtView = Utils.findRequiredViewAsType(source, R.id.state_label_txtView, "field 'state_label_txtView'", TextView.class);
    target.state_value_txtView = Utils.findRequiredViewAsType(source, R.id.state_value_txtView, "field 'state_value_txtView'", TextView.class);
    target.city_label_txtView = Utils.findRequiredViewAsType(source, R.id.city_label_txtView, "field 'city_label_txtView'", TextView.class);
    target.city_value_txtView = Utils.findRequiredViewAsType(source, R.id.city_value_txtView, "field 'city_value_txtView'", TextView.class);
    target.zipcode_label_txtView = Utils.findRequiredViewAsType(source, R.id.zipcode_label_txtView, "field 'zipcode_label_txtView'", TextView.class);
    target.zipcode_value_txtView = Utils.findRequiredViewAsType(source, R.id.zipcode_value_txtView, "field 'zipcode_value_txtView'", TextView.class);
    target.alternatenumber_label_txtView = Utils.findRequiredViewAsType(source, R.id.alternatenumber_label_txtView, "field 'alternatenumber_label_txtView'", TextView.class);
    target.alternatenumber_value_txtView = Utils.findRequiredViewAsType(source, R.id.alternatenumber_value_txtView, "field 'alternatenumber_value_txtView'", TextView.class);
    // The enrollment number and email rows are shown here, but the edit-profile binding has no
    // inputs for them.
    target.enrollmentnumber_label_txtView = Utils.findRequiredViewAsType(source, R.id.enrollmentnumber_label_txtView, "field 'enrollmentnumber_label_txtView'", TextView.class);
    target.enrollmentnumber_value_txtView = Utils.findRequiredViewAsType(source, R.id.enrollmentnumber_value_txtView, "field 'enrollmentnumber_value_txtView'", TextView.class);
    target.extra1_label_txtView = Utils.findRequiredViewAsType(source, R.id.extra1_label_txtView, "field 'extra1_label_txtView'", TextView.class);
    target.extra1_value_txtView = Utils.findRequiredViewAsType(source, R.id.extra1_value_txtView, "field 'extra1_value_txtView'", TextView.class);
    target.extra2_label_txtView = Utils.findRequiredViewAsType(source, R.id.extra2_label_txtView, "field 'extra2_label_txtView'", TextView.class);
    target.extra2_value_txtView = Utils.findRequiredViewAsType(source, R.id.extra2_value_txtView, "field 'extra2_value_txtView'", TextView.class);
    target.extra3_label_txtView = Utils.findRequiredViewAsType(source, R.id.extra3_label_txtView, "field 'extra3_label_txtView'", TextView.class);
    target.extra3_value_txtView = Utils.findRequiredViewAsType(source, R.id.extra3_value_txtView, "field 'extra3_value_txtView'", TextView.class);
    target.extra4_label_txtView = Utils.findRequiredViewAsType(source, R.id.extra4_label_txtView, "field 'extra4_label_txtView'", TextView.class);
    target.extra4_value_txtView = Utils.findRequiredViewAsType(source, R.id.extra4_value_txtView, "field 'extra4_value_txtView'", TextView.class);
    target.extra5_label_txtView = Utils.findRequiredViewAsType(source, R.id.extra5_label_txtView, "field 'extra5_label_txtView'", TextView.class);
    target.extra5_value_txtView = Utils.findRequiredViewAsType(source, R.id.extra5_value_txtView, "field 'extra5_value_txtView'", TextView.class);
    target.extra6_label_txtView = Utils.findRequiredViewAsType(source, R.id.extra6_label_txtView, "field 'extra6_label_txtView'", TextView.class);
    target.extra6_value_txtView = Utils.findRequiredViewAsType(source, R.id.extra6_value_txtView, "field 'extra6_value_txtView'", TextView.class);
    target.extra7_label_txtView = Utils.findRequiredViewAsType(source, R.id.extra7_label_txtView, "field 'extra7_label_txtView'", TextView.class);
    target.extra7_value_txtView = Utils.findRequiredViewAsType(source, R.id.extra7_value_txtView, "field 'extra7_value_txtView'", TextView.class);
    // The date-of-birth pair comes last here and last in unbind; keeping both lists in the same
    // order makes a missed field easy to spot.
    target.dob_label_txtView = Utils.findRequiredViewAsType(source, R.id.dob_label_txtView, "field 'dob_label_txtView'", TextView.class);
    target.dob_value_txtView = Utils.findRequiredViewAsType(source, R.id.dob_value_txtView, "field 'dob_value_txtView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taken into a local so the fields can be cleared after this.target is nulled below.
    UserProfileActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields, so the binding counts as cleared from here on.
    this.target = null;

    // Resets the same fields the constructor filled, in the same order; activity code that reads
    // them after unbind gets null.
    target.registermainscrollview = null;
    target.userphoto_textView = null;
    // The photo_browse field is cleared here, but its click listener stays attached to the view
    // until the last step below.
    target.photo_browse = null;
    target.userphoto_imageView = null;
    target.name_label_txtView = null;
    target.name_value_txtView = null;
    target.email_label_txtView = null;
    target.email_value_txtView = null;
    target.mobilenumber_label_txtView = null;
    target.mobilenumber_value_txtView = null;
    target.course_label_txtView = null;
    target.course_value_txtView = null;
    target.gender_label_txtView = null;
    target.gender_value_txtView = null;
    target.address_label_txtView = null;
    target.address_value_txtView = null;
    target.country_label_txtView = null;
    target.country_value_txtView = null;
    target.state_label_txtView = null;
    target.state_value_txtView = null;
    target.city_label_txtView = null;
    target.city_value_txtView = null;
    target.zipcode_label_txtView = null;
    target.zipcode_value_txtView = null;
    target.alternatenumber_label_txtView = null;
    target.alternatenumber_value_txtView = null;
    target.enrollmentnumber_label_txtView = null;
    target.enrollmentnumber_value_txtView = null;
    target.extra1_label_txtView = null;
    target.extra1_value_txtView = null;
    target.extra2_label_txtView = null;
    target.extra2_value_txtView = null;
    target.extra3_label_txtView = null;
    target.extra3_value_txtView = null;
    target.extra4_label_txtView = null;
    target.extra4_value_txtView = null;
    target.extra5_label_txtView = null;
    target.extra5_value_txtView = null;
    target.extra6_label_txtView = null;
    target.extra6_value_txtView = null;
    target.extra7_label_txtView = null;
    target.extra7_value_txtView = null;
    target.dob_label_txtView = null;
    target.dob_value_txtView = null;

    // Clearing the listeners means the views no longer call into the activity after unbind.
    viewPhotoBrowse.setOnClickListener(null);
    // The binding drops its own view reference too, leaving it holding neither the activity nor
    // any view.
    viewPhotoBrowse = null;
  }
}
