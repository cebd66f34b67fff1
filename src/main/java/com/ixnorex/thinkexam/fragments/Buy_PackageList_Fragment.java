/*
 * Lists packages available to buy from the "buyPackageList" preference key, or shows an
 * empty-state panel, and opens a detail screen for a tapped package. onCreateView loads the list
 * and the "showPackage" setting, then gives both to PackageAdapter along with this fragment as its
 * click callback. onBuyPackageClick picks the screen by package type and copies the package's
 * fields into Intent extras.
 */
package com.ixnorex.thinkexam.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.Buy_Package_Detail;
import com.ixnorex.thinkexam.activities.PackageDescription;
import com.ixnorex.thinkexam.adapters.PackageAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.pojos.PackageResponse;

import java.util.ArrayList;

public class Buy_PackageList_Fragment extends Base_Fragment implements PackageAdapter.BuyPackageClick {
    @BindView(R.id.ll_no_product)
    public LinearLayout ll_no_product;

    @BindView(R.id.list_buypackage)
    public RecyclerView list_buypackage;

    public Context context;
    public ArrayList<PackageResponse.PackageDetail> packageDetails;
    public PackageAdapter.BuyPackageClick buyPackageClick;

    /**
     * Package type "3" opens Buy_Package_Detail. Any other type opens PackageDescription, which
     * also gets the test count, name, start date and duration. Both screens then receive the same
     * set of package extras.
     */
    @Override
    public void onBuyPackageClick(int postion) {
        try {

            Intent intent;
            // A failure anywhere in this block, such as a null package type or an out-of-range
            // position, is caught and printed, and no screen opens.
            if (packageDetails.get(postion).getPackageType().equalsIgnoreCase("3")) {
                intent = new Intent(context, Buy_Package_Detail.class);
            } else {
                intent = new Intent(context, PackageDescription.class);
                intent.putExtra("testCount", packageDetails.get(postion).getExamCount());
                intent.putExtra("TestName", packageDetails.get(postion).getTestName());
                intent.putExtra("TestDate", packageDetails.get(postion).getTestStartDate());
                intent.putExtra("TestDuration", packageDetails.get(postion).getDuration());

            }
            // The receiving screen reads these values back by these exact keys, so renaming one
            // here breaks that lookup. Note that "packageMode" carries the payment mode and
            // "TaxValue" carries the taxable value.
            intent.putExtra("packageImage", packageDetails.get(postion).getImage());
            intent.putExtra("packageName", packageDetails.get(postion).getPackageName());
            intent.putExtra("packageCourseLevel", packageDetails.get(postion).getPackageCourseLevel());
            intent.putExtra("packageLang", packageDetails.get(postion).getPackageLanguage());
            intent.putExtra("packageCost", packageDetails.get(postion).getPackageCost());
            intent.putExtra("packageCurrency", packageDetails.get(postion).getCurrency());
            intent.putExtra("packageMrp", packageDetails.get(postion).getPackageMRP());
            intent.putExtra("packagePercentage", packageDetails.get(postion).getPackagePercentage());
            intent.putExtra("packageDesc", packageDetails.get(postion).getPackageDescription());
            intent.putExtra("packageEndDate", packageDetails.get(postion).getEndDate());
            intent.putExtra("packageId",packageDetails.get(postion).getPackageId());
            intent.putExtra("TaxValue"   ,packageDetails.get(postion).getTaxableValue());
            intent.putExtra("isTaxable",packageDetails.get(postion).getIstaxable());
            intent.putExtra("Tax"   ,packageDetails.get(postion).getTax());
            intent.putExtra("packageStatus", packageDetails.get(postion).getStatus());
            intent.putExtra("receiptUrl", packageDetails.get(postion).getReceiptUrl());
            intent.putExtra("packageCode", packageDetails.get(postion).getPackageCode());
            intent.putExtra("packageMode", packageDetails.get(postion).getPaymentMode());
            gotoActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buypackage_list, container, false);
        try {
            ButterKnife.bind(this, view);
            context = view.getContext();
            // Set before the adapter is created, since the adapter receives this callback.
            buyPackageClick = this;
            packageDetails = AppPreferenceManager.getInstance(context).getBuyPackageList("buyPackageList");
            // Null and empty lists both show the placeholder instead of the list.
            if (packageDetails == null || packageDetails.isEmpty()) {
                ll_no_product.setVisibility(View.VISIBLE);
                list_buypackage.setVisibility(View.GONE);
            } else {
                ll_no_product.setVisibility(View.GONE);
                list_buypackage.setVisibility(View.VISIBLE);
                // Defaults to an empty string when the setting was never saved; it is passed to
                // the adapter unchanged.
                String showPackage = AppPreferenceManager.getInstance(context).getString("showPackage","");
                PackageAdapter adapter = new PackageAdapter(context, packageDetails,showPackage ,buyPackageClick);
                list_buypackage.setHasFixedSize(true);
                list_buypackage.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
