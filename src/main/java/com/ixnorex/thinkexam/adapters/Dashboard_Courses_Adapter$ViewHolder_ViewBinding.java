/*
 * Fills the fields of a Dashboard_Courses_Adapter card holder with the views of the card layout,
 * and nulls them on unbind. All nine lookups run in the constructor, so a missing id fails as soon
 * as a card holder is bound. A view of another type than the field expects also fails there,
 * naming the field, instead of causing a cast error later in the adapter.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

/**
 * Binds a dashboard course card: name, code, level, price row, image and "purchased" label.
 * Each lookup is required and throws naming the field if the id is missing.
 */
public class Dashboard_Courses_Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private Dashboard_Courses_Adapter.ViewHolder target;

  public Dashboard_Courses_Adapter$ViewHolder_ViewBinding(Dashboard_Courses_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txt_packageName = Utils.findRequiredViewAsType(source, R.id.txt_packageName, "field 'txt_packageName'", TextView.class);
    target.txt_packageCode = Utils.findRequiredViewAsType(source, R.id.txt_packageCode, "field 'txt_packageCode'", TextView.class);
    target.txt_packageLevel = Utils.findRequiredViewAsType(source, R.id.txt_packageLevel, "field 'txt_packageLevel'", TextView.class);
    // The currency symbol is a separate TextView from the sale price, so the two can be styled or
    // hidden apart.
    target.txt_rupeeSymbol = Utils.findRequiredViewAsType(source, R.id.txt_rupeeSymbol, "field 'txt_rupeeSymbol'", TextView.class);
    target.txt_salePrice = Utils.findRequiredViewAsType(source, R.id.txt_salePrice, "field 'txt_salePrice'", TextView.class);
    target.img_package = Utils.findRequiredViewAsType(source, R.id.img_package, "field 'img_package'", ImageView.class);
    target.txt_purchased = Utils.findRequiredViewAsType(source, R.id.txt_purchased, "field 'txt_purchased'", TextView.class);
    target.layout_buypackageItem = Utils.findRequiredViewAsType(source, R.id.layout_buypackageItem, "field 'layout_buypackageItem'", LinearLayout.class);
    // The price row must be a RelativeLayout in the card layout; a different layout type fails
    // this lookup.
    target.layout_packagePrice = Utils.findRequiredViewAsType(source, R.id.layout_packagePrice, "field 'layout_packagePrice'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    Dashboard_Courses_Adapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any second unbind fail the check above.
    this.target = null;

    // Nulling every field stops the holder from keeping the card's views alive after unbinding.
    target.txt_packageName = null;
    target.txt_packageCode = null;
    target.txt_packageLevel = null;
    target.txt_rupeeSymbol = null;
    target.txt_salePrice = null;
    target.img_package = null;
    target.txt_purchased = null;
    target.layout_buypackageItem = null;
    target.layout_packagePrice = null;
  }
}
