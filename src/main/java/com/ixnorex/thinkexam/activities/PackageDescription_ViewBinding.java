/*
 * Binds PackageDescription's annotated fields to views in the given root view and routes clicks on
 * the buy and invoice views to their handler methods. The one-argument constructor uses the
 * activity's window decor view as that root. Each lookup fails with an error naming the field if
 * the view is missing or has the wrong type. unbind clears every field and both click listeners,
 * and can run only once.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

public class PackageDescription_ViewBinding implements Unbinder {
  private PackageDescription target;

  /**
   * Kept so that unbind can remove the click listener attached to this view.
   */
  private View buynowbtnView;

  private View txtInvoiceView;

  public PackageDescription_ViewBinding(PackageDescription target) {
    this(target, target.getWindow().getDecorView());
  }

  public PackageDescription_ViewBinding(final PackageDescription target, View source) {
    this.target = target;

    // Shared by both click bindings: each found view is first cast into its field and then given
    // its listener.
    View view;
    target.package_DescImg = Utils.findRequiredViewAsType(source, R.id.package_DescImg, "field 'package_DescImg'", ImageView.class);
    target.package_desc_scroll_view = Utils.findRequiredViewAsType(source, R.id.package_desc_scroll_view, "field 'package_desc_scroll_view'", ScrollView.class);
    target.txt_package_Heading = Utils.findRequiredViewAsType(source, R.id.txt_package_Heading, "field 'txt_package_Heading'", TextView.class);
    target.txt_Validity = Utils.findRequiredViewAsType(source, R.id.txt_Validity, "field 'txt_Validity'", TextView.class);
    target.txt_totl_test = Utils.findRequiredViewAsType(source, R.id.txt_totl_test, "field 'txt_totl_test'", TextView.class);
    target.txt_decsription = Utils.findRequiredViewAsType(source, R.id.txt_decsription, "field 'txt_decsription'", WebView.class);
    target.txt_schedule = Utils.findRequiredViewAsType(source, R.id.txt_schedule, "field 'txt_schedule'", TextView.class);
    target.schedule_image = Utils.findRequiredViewAsType(source, R.id.schedule_image, "field 'schedule_image'", ImageView.class);
    target.list_package = Utils.findRequiredViewAsType(source, R.id.list_package, "field 'list_package'", LinearLayout.class);
    target.price_buy_now = Utils.findRequiredViewAsType(source, R.id.price_buy_now, "field 'price_buy_now'", RelativeLayout.class);
    target.txt_desc_costprice = Utils.findRequiredViewAsType(source, R.id.txt_desc_costprice, "field 'txt_desc_costprice'", TextView.class);
    target.txt_desc_mrp = Utils.findRequiredViewAsType(source, R.id.txt_desc_mrp, "field 'txt_desc_mrp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buynowbtn, "field 'buynowbtn' and method 'buynowbtn_click'");
    target.buynowbtn = Utils.castView(view, R.id.buynowbtn, "field 'buynowbtn'", TextView.class);
    buynowbtnView = view;
    // A debouncing listener ignores a rapid second tap, so one burst of taps starts checkout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buynowbtn_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_invoice, "field 'txt_invoice' and method 'onInvoiceClick'");
    target.txt_invoice = Utils.castView(view, R.id.txt_invoice, "field 'txt_invoice'", TextView.class);
    txtInvoiceView = view;
    // The invoice view is debounced the same way, so it opens the receipt URL once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvoiceClick();
      }
    });
  }

  @Override
  public void unbind() {
    PackageDescription target = this.target;
    // A second call finds target already null and throws, so a binding cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.package_DescImg = null;
    target.package_desc_scroll_view = null;
    target.txt_package_Heading = null;
    target.txt_Validity = null;
    target.txt_totl_test = null;
    target.txt_decsription = null;
    target.txt_schedule = null;
    target.schedule_image = null;
    target.list_package = null;
    target.price_buy_now = null;
    target.txt_desc_costprice = null;
    target.txt_desc_mrp = null;
    target.buynowbtn = null;
    target.txt_invoice = null;

    // Removing the listeners drops their references to the old activity before the view references
    // themselves are cleared.
    buynowbtnView.setOnClickListener(null);
    buynowbtnView = null;
    txtInvoiceView.setOnClickListener(null);
    txtInvoiceView = null;
  }
}
