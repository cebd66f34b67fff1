/*
 * Connects PackageCheckout's view fields and its two click methods to the views of the checkout
 * layout, and detaches them on unbind. The constructor looks up each id in the source view; if a
 * view is missing or has the wrong type, ButterKnife throws with the quoted field description.
 * Apply and Pay Now get debouncing listeners that call ApplyCoupon_Click and Paynowtextview_Click.
 * Binding must follow setContentView so the ids exist, and unbind may run only once.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

public class PackageCheckout_ViewBinding implements Unbinder {
  private PackageCheckout target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View viewApply;

  private View viewPayNow;

  public PackageCheckout_ViewBinding(PackageCheckout target) {
    // With no source given, the window's decor view is searched, so any id in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PackageCheckout_ViewBinding(final PackageCheckout target, View source) {
    this.target = target;

    View view;
    target.tv_coupon_code = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tv_coupon_code'", TextView.class);
    target.et_enter_code = Utils.findRequiredViewAsType(source, R.id.et_enter_code, "field 'et_enter_code'", EditText.class);
    // Looked up as a plain View first so the same reference can be cast into the field, given the
    // listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tv_apply' and method 'ApplyCoupon_Click'");
    target.tv_apply = Utils.castView(view, R.id.tv_apply, "field 'tv_apply'", TextView.class);
    viewApply = view;
    // Debouncing drops taps that come too quickly after one already being handled, so a burst of
    // taps does not send several coupon requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ApplyCoupon_Click();
      }
    });
    target.tv_package_name = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tv_package_name'", TextView.class);
    target.package_cost = Utils.findRequiredViewAsType(source, R.id.package_cost, "field 'package_cost'", TextView.class);
    target.package_cost_value = Utils.findRequiredViewAsType(source, R.id.package_cost_value, "field 'package_cost_value'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.discount_value = Utils.findRequiredViewAsType(source, R.id.discount_value, "field 'discount_value'", TextView.class);
    target.sub_total = Utils.findRequiredViewAsType(source, R.id.sub_total, "field 'sub_total'", TextView.class);
    target.sub_total_value = Utils.findRequiredViewAsType(source, R.id.sub_total_value, "field 'sub_total_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.paynowtextView, "field 'paynowtextView' and method 'Paynowtextview_Click'");
    target.paynowtextView = Utils.castView(view, R.id.paynowtextView, "field 'paynowtextView'", TextView.class);
    viewPayNow = view;
    // Same debouncing for Pay Now, so rapid taps do not start several sale requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Paynowtextview_Click();
      }
    });
    target.tax = Utils.findRequiredViewAsType(source, R.id.tax, "field 'tax'", TextView.class);
    target.tax_value = Utils.findRequiredViewAsType(source, R.id.tax_value, "field 'tax_value'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageCheckout target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_coupon_code = null;
    target.et_enter_code = null;
    target.tv_apply = null;
    target.tv_package_name = null;
    target.package_cost = null;
    target.package_cost_value = null;
    target.discount = null;
    target.discount_value = null;
    target.sub_total = null;
    target.sub_total_value = null;
    target.paynowtextView = null;
    target.tax = null;
    target.tax_value = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewPayNow.setOnClickListener(null);
    viewPayNow = null;
  }
}
