/*
 * Fills and clears the fragment's two bound views for ButterKnife.bind. The constructor looks each
 * one up by id and type, and unbind nulls them so the fragment stops holding the view hierarchy.
 */
package com.ixnorex.thinkexam.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

public class Buy_PackageInvoiceList_Fragment_ViewBinding implements Unbinder {
    private Buy_PackageInvoiceList_Fragment target;

    public Buy_PackageInvoiceList_Fragment_ViewBinding(Buy_PackageInvoiceList_Fragment target, View source) {
        this.target = target;

        target.ll_no_product = Utils.findRequiredViewAsType(source, R.id.ll_no_product, "field 'll_no_product'", LinearLayout.class);
        target.list_buypackage = Utils.findRequiredViewAsType(source, R.id.list_buypackage, "field 'list_buypackage'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        Buy_PackageInvoiceList_Fragment target = this.target;
        // A second unbind throws, since the first one dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_no_product = null;
        target.list_buypackage = null;
    }
}
