/*
 * Shows purchasable packages as cards with image, name, optional code, a detail line and prices,
 * and sends card taps to BuyPackageClick. The detail line and currency symbol are picked from the
 * package's type and currency codes, and price text passes through price() to add thousands
 * grouping. The showPackage flag, fixed at construction, decides for every card whether the price
 * block appears. Each optional view is shown or hidden on every bind because holders are reused
 * across packages.
 */
package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.PackageResponse;

import java.util.ArrayList;

/**
 * Packages on sale (Buy_PackageList_Fragment): image, name, code, level and language for a course
 * package (type "3") or the test count for the others, and the price. showPackage is the server's
 * setting stored by BuyPackage; "0" hides the prices (guess: the institute does not sell in the
 * app), any other value shows them. A card click reports the card's adapter position through
 * BuyPackageClick.
 */
public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {

    public Context context;
    public ArrayList<PackageResponse.PackageDetail> packageDetails;
    /**
     * Only the exact string "0" hides prices; null, "" or " 0 " show them, since the value is
     * compared without trimming.
     */
    public String showPackage;
    /**
     * Must be non-null: it is invoked at tap time, outside the try block of onBindViewHolder.
     */
    public BuyPackageClick buyPackageClick;

    public PackageAdapter(Context context, ArrayList<PackageResponse.PackageDetail> packageDetails, String showPackage, BuyPackageClick buyPackageClick) {
        this.context = context;
        this.packageDetails = packageDetails;
        this.showPackage = showPackage;
        this.buyPackageClick = buyPackageClick;
    }

    public interface BuyPackageClick {
        /**
         * Receives the adapter position at tap time, which is RecyclerView.NO_POSITION (-1) if the
         * item was removed before the tap is handled.
         */
        void onBuyPackageClick(int postion);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cardBuyPackage;
        public AppCompatImageView img_package;
        public AppCompatTextView txt_packageName;
        public AppCompatTextView txt_packageCode;
        public AppCompatTextView txt_packageLevel;
        public LinearLayout layout_packagePrice;
        public AppCompatTextView txt_salePrice;
        public AppCompatTextView txt_mrpprice;

        public ViewHolder(View view) {
            super(view);
            cardBuyPackage = view.findViewById(R.id.cardBuyPackage);
            img_package = view.findViewById(R.id.img_package);
            txt_packageName = view.findViewById(R.id.txt_packageName);
            txt_packageCode = view.findViewById(R.id.txt_packageCode);
            txt_packageLevel = view.findViewById(R.id.txt_packageLevel);
            layout_packagePrice = view.findViewById(R.id.layout_packagePrice);
            txt_salePrice = view.findViewById(R.id.txt_salePrice);
            txt_mrpprice = view.findViewById(R.id.txt_mrpprice);
            // Fonts are set once per holder rather than on every bind.
            Utils.setRobotoMediumFont(context, txt_packageName);
            Utils.setRobotoRegularFont(context, txt_packageCode);
            Utils.setRobotoRegularFont(context, txt_packageLevel);
            Utils.setRobotoMediumFont(context, txt_salePrice);
            Utils.setRobotoRegularFont(context, txt_mrpprice);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cards are shown.
        return (packageDetails != null && !packageDetails.isEmpty()) ? packageDetails.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            PackageResponse.PackageDetail packageDetail = packageDetails.get(position);
            holder.txt_packageName.setText(packageDetail.getPackageName());

            // An empty or null code hides the line; both branches set visibility because a
            // recycled card may have shown a code before.
            if (!TextUtils.isEmpty(packageDetail.getPackageCode())) {
                holder.txt_packageCode.setVisibility(View.VISIBLE);
                holder.txt_packageCode.setText(packageDetail.getPackageCode());
            } else {
                holder.txt_packageCode.setVisibility(View.GONE);
            }

            // Type "3" (case ignored) shows level and language, e.g. "Advanced - English"; other
            // types show the total-test label followed by the trimmed exam count, or the label
            // alone when the count is null.
            if ("3".equalsIgnoreCase(packageDetail.getPackageType())) {
                holder.txt_packageLevel.setText(packageDetail.getPackageCourseLevel() + " - " + packageDetail.getPackageLanguage());
            } else {
                holder.txt_packageLevel.setText(context.getString(R.string.total_test_label) + (packageDetail.getExamCount() != null ? packageDetail.getExamCount().trim() : ""));
            }

            if (!TextUtils.isEmpty(packageDetail.getImage())) {
                // A failed load from the URL ends on the default package drawable.
                Glide.with(context).load(packageDetail.getImage()).error(R.drawable.package_description).into(holder.img_package);
            } else {
                // Clearing first stops an earlier load for a recycled card from later overwriting
                // the default drawable.
                Glide.with(context).clear(holder.img_package);
                holder.img_package.setImageResource(R.drawable.package_description);
            }

            if ("0".equals(showPackage)) {
                holder.layout_packagePrice.setVisibility(View.GONE);
            } else {
                holder.layout_packagePrice.setVisibility(View.VISIBLE);
                // Currency "2" is dollars, anything else rupees, as on the dashboard's cards.
                String symbol = "2".equals(packageDetail.getCurrency() != null ? packageDetail.getCurrency().trim() : "") ? "$ " : "\u20B9 ";
                // Currency "2" with cost "1500" gives "$ 1,500".
                holder.txt_salePrice.setText(symbol + price(packageDetail.getPackageCost()));
                // The MRP is shown struck through only when it differs from the sale price.
                if (!TextUtils.isEmpty(packageDetail.getPackageMRP()) && !packageDetail.getPackageMRP().trim().equals(packageDetail.getPackageCost() != null ? packageDetail.getPackageCost().trim() : "")) {
                    // The test compares trimmed text, not numbers: MRP " 1500 " equals cost "1500"
                    // and stays hidden, while "1500.0" against "1500" counts as different and is
                    // shown.
                    holder.txt_mrpprice.setVisibility(View.VISIBLE);
                    holder.txt_mrpprice.setText(symbol + price(packageDetail.getPackageMRP()));
                    // The strike flag is OR-ed onto the existing paint flags so any others stay
                    // set; leaving it on is harmless because this view is visible only on this
                    // branch.
                    holder.txt_mrpprice.setPaintFlags(holder.txt_mrpprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // Also taken when the MRP is empty, so only the sale price shows.
                    holder.txt_mrpprice.setVisibility(View.GONE);
                }
            }

            // The position is read at click time, so it stays right after items move.
            holder.cardBuyPackage.setOnClickListener(v -> buyPackageClick.onBuyPackageClick(holder.getAdapterPosition()));
        } catch (Exception e) {
            // A bind failure is only logged, so the card may keep values from the package it
            // showed before.
            e.printStackTrace();
        }
    }

    /**
     * A whole amount with the locale's grouping ("125000" gives "125,000"); other text is shown
     * as it is.
     */
    private static String price(String amount) {
        // Null yields an empty amount, so the row shows only the currency symbol.
        if (amount == null) {
            return "";
        }
        try {
            // Only whole numbers parse: " 1200 " gives "1,200" with the default locale's grouping,
            // while "99.50" throws and is shown trimmed as "99.50".
            return String.format("%,d", Long.parseLong(amount.trim()));
        } catch (NumberFormatException e) {
            return amount.trim();
        }
    }

    // Entry point used by the shared listener class SharedViewClickListener
    public static void onPackageCardClick(PackageAdapter adapter, ViewHolder holder, View view) {
        // Reached from SharedViewClickListener with lambdaId 16: a package card.
        adapter.buyPackageClick.onBuyPackageClick(holder.getAdapterPosition());
    }
}
