/*
 * Shows the purchased packages saved under the "buyPackageListSold" preference key, or an
 * empty-state panel when there are none, and opens a package's receipt when its row is tapped.
 * onCreateView binds the views and loads the list. It also registers this fragment as the
 * adapter's click callback, which routes taps to onBuyPackageSoldClick with the row position.
 */
package com.ixnorex.thinkexam.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.Buy_PackageInvoice_Adapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.PackageResponse;

import java.util.ArrayList;

public class Buy_PackageInvoiceList_Fragment extends Base_Fragment implements Buy_PackageInvoice_Adapter.BuyPackageSoldClick {
    @BindView(R.id.ll_no_product)
    public LinearLayout ll_no_product;

    @BindView(R.id.list_buypackage)
    public RecyclerView list_buypackage;

    public Context context;
    public ArrayList<PackageResponse.PackageDetail> packageDetailSold;
    public Buy_PackageInvoice_Adapter.BuyPackageSoldClick buyPackageSoldClick;

    @Override
    public void onBuyPackageSoldClick(int postion) {

        // Rows with payment mode "s" get a toast instead of a receipt; any other mode opens the
        // trimmed receipt URL through ACTION_VIEW.
        if (!packageDetailSold.get(postion).getPaymentMode().equals("s")) {
            Intent download = new Intent(Intent.ACTION_VIEW);
            download.setData(Uri.parse(packageDetailSold.get(postion).getReceiptUrl().trim()));
            gotoActivity(download);
        } else {
            Utils.show_Toast(context, "No invoice available", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buypackage_list, container, false);
        try {
            ButterKnife.bind(this, view);
            context = view.getContext();
            // Set before the adapter is built, since the adapter receives this callback.
            buyPackageSoldClick = this;
            packageDetailSold = AppPreferenceManager.getInstance(context).getBuyPackageList("buyPackageListSold");
            // Null and empty lists both show the placeholder and hide the list.
            if (packageDetailSold == null || packageDetailSold.isEmpty()) {
                ll_no_product.setVisibility(View.VISIBLE);
                list_buypackage.setVisibility(View.GONE);
            } else {
                ll_no_product.setVisibility(View.GONE);
                list_buypackage.setVisibility(View.VISIBLE);
                Buy_PackageInvoice_Adapter adapter = new Buy_PackageInvoice_Adapter(context, packageDetailSold,buyPackageSoldClick);
                list_buypackage.setHasFixedSize(true);
                list_buypackage.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
