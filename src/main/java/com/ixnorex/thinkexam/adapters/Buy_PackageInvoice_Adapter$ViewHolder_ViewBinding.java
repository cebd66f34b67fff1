/*
 * Fills the six view fields of Buy_PackageInvoice_Adapter.ViewHolder from a package-invoice card,
 * and later empties them. The constructor resolves each field by id under the card's root view and
 * throws, naming the field, if a view is absent or of the wrong class. unbind drops the holder
 * reference and nulls each field, so it can run only once.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

public class Buy_PackageInvoice_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Buy_PackageInvoice_Adapter.ViewHolder target;

  public Buy_PackageInvoice_Adapter$ViewHolder_ViewBinding(Buy_PackageInvoice_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in field order, so a failure at any one leaves the earlier fields already set on
    // the holder.
    target.txt_packageName = Utils.findRequiredViewAsType(source, R.id.txt_packageName, "field 'txt_packageName'", AppCompatTextView.class);
    target.txt_packageDateValue = Utils.findRequiredViewAsType(source, R.id.txt_packageDateValue, "field 'txt_packageDateValue'", AppCompatTextView.class);
    target.txt_packageTotalPriceValue = Utils.findRequiredViewAsType(source, R.id.txt_packageTotalPriceValue, "field 'txt_packageTotalPriceValue'", AppCompatTextView.class);
    target.txt_packagePaymentModeValue = Utils.findRequiredViewAsType(source, R.id.txt_packagePaymentModeValue, "field 'txt_packagePaymentModeValue'", AppCompatTextView.class);
    target.btn_invoice = Utils.findRequiredViewAsType(source, R.id.btn_invoice, "field 'btn_invoice'", AppCompatButton.class);
    target.cardBuyPackageSold = Utils.findRequiredViewAsType(source, R.id.cardBuyPackageSold, "field 'cardBuyPackageSold'", CardView.class);
  }

  @Override
  public void unbind() {
    Buy_PackageInvoice_Adapter.ViewHolder target = this.target;
    // Guards against a repeated unbind: the reference is nulled just below, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_packageName = null;
    target.txt_packageDateValue = null;
    target.txt_packageTotalPriceValue = null;
    target.txt_packagePaymentModeValue = null;
    target.btn_invoice = null;
    target.cardBuyPackageSold = null;
  }
}
