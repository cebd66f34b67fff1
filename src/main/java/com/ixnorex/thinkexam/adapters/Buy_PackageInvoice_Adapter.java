/*
 * Shows purchased packages as cards, each giving the package name, payment date, payment mode,
 * price with a currency sign, and an invoice button. Each bind turns the one-letter payment code
 * into a word and adds digit grouping to a whole cost. It uses the dollar sign for currency "2"
 * and the rupee sign otherwise, and sets the card's outer margins. An invoice tap reaches
 * BuyPackageSoldClick with the card's adapter position, read when the tap happens. Any failure
 * while binding is printed and ends that card's binding early.
 */
package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.pojos.PackageResponse;

import java.util.ArrayList;

public class Buy_PackageInvoice_Adapter extends RecyclerView.Adapter<Buy_PackageInvoice_Adapter.ViewHolder> {
    /**
     * Public list of sold packages; a null or empty list shows no cards.
     */
    public ArrayList<PackageResponse.PackageDetail> packageDetailSold;
    public Context context;
    public BuyPackageSoldClick buyPackageSoldClick;

    public Buy_PackageInvoice_Adapter(Context buyPackageActivity, ArrayList<PackageResponse.PackageDetail> packageDetailSold, BuyPackageSoldClick buyPackageSoldClick) {

        this.context = buyPackageActivity;
        this.packageDetailSold = packageDetailSold;
        this.buyPackageSoldClick = buyPackageSoldClick;
    }

    public interface BuyPackageSoldClick {
        /**
         * pos is the adapter position of the card whose invoice button was tapped.
         */
        void onBuyPackageSoldClick(int pos);
    }

    @Override
    public int getItemCount() {
        if (packageDetailSold != null && !packageDetailSold.isEmpty()) {
            return packageDetailSold.size();
        } else {
            return 0;
        }
    }

    /**
     * Inner holder whose annotated fields are filled by ButterKnife.bind through the matching
     * ViewBinding class, so each id must exist in the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_packageName)
        public AppCompatTextView txt_packageName;
        @BindView(R.id.txt_packageDateValue)
        public AppCompatTextView txt_packageDateValue;
        @BindView(R.id.txt_packageTotalPriceValue)
        public AppCompatTextView txt_packageTotalPriceValue;
        @BindView(R.id.txt_packagePaymentModeValue)
        public AppCompatTextView txt_packagePaymentModeValue;
        @BindView(R.id.btn_invoice)
        public AppCompatButton btn_invoice;
        @BindView(R.id.cardBuyPackageSold)
        public CardView cardBuyPackageSold;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    @Override
    public Buy_PackageInvoice_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives RecyclerView.LayoutParams, which the
        // margin code casts.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buypackage_invoice_listitem, parent, false);
        return new Buy_PackageInvoice_Adapter.ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // The text fields use the position argument, while the button and the bottom-margin
            // check use getAdapterPosition.
            holder.txt_packageName.setText(packageDetailSold.get(position).getPackageName());

            holder.txt_packageDateValue.setText(": " + packageDetailSold.get(position).getPaymentDate());
            String paymentMode = "";
            // Codes c, s, a and o map to words, and any other code leaves the label as ": ". A
            // null code makes the switch throw NullPointerException, which is caught at the end,
            // so the price, button and margins are not set for this card.
            switch (packageDetailSold.get(position).getPaymentMode()) {
                case "c":
                    paymentMode = "Coupon";
                    break;
                case "s":
                    paymentMode = "Sample";
                    break;
                case "a":
                    paymentMode = "Associated";
                    break;
                case "o":
                    paymentMode = "Online";
                    break;
            }
            holder.txt_packagePaymentModeValue.setText(": " + paymentMode);
            // A whole trimmed cost gets default-locale grouping, so "1500" becomes "1,500", while
            // "1500.00" is shown as it stands.
            String amount = packageDetailSold.get(position).getPackageCost().trim();
            try {
                // Long.parseLong also rejects text with commas and values outside the long range,
                // leaving them unchanged. "-2000" becomes "-2,000".
                amount = String.format("%,d", Long.parseLong(amount));
            } catch (NumberFormatException ignored) {
            }
            // Only a trimmed "2" selects the dollar sign, and any other value, including empty,
            // shows the rupee sign. A null currency throws and ends binding here.
            if (packageDetailSold.get(position).getCurrency().trim().equalsIgnoreCase("2")) {
                holder.txt_packageTotalPriceValue.setText(": $ " + amount);
            } else {
                holder.txt_packageTotalPriceValue.setText(": \u20B9 " + amount);
            }


            // Each bind replaces the listener with a new lambda, which reads the position when
            // tapped.
            holder.btn_invoice.setOnClickListener(v -> buyPackageSoldClick.onBuyPackageSoldClick(holder.getAdapterPosition()));

            // The last card gets a 5dp bottom margin and the first a 5dp top margin. At density
            // 3.0 each is 15px, and a single card gets both. Other cards get back the layout's
            // 8dp.
            if (holder.getAdapterPosition() == packageDetailSold.size() - 1) {
                final float scale = context.getResources().getDisplayMetrics().density;
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.cardBuyPackageSold.getLayoutParams();
                param.bottomMargin = (int) (5.0f * scale);
                holder.cardBuyPackageSold.setLayoutParams(param);
            } else {
                final float scale = context.getResources().getDisplayMetrics().density;
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.cardBuyPackageSold.getLayoutParams();
                param.bottomMargin = (int) (8.0f * scale);
                holder.cardBuyPackageSold.setLayoutParams(param);
            }
            // The top-margin check uses the position argument rather than getAdapterPosition.
            if (position == 0) {
                final float scale = context.getResources().getDisplayMetrics().density;
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.cardBuyPackageSold.getLayoutParams();
                param.topMargin = (int) (5.0f * scale);
                holder.cardBuyPackageSold.setLayoutParams(param);
            } else {
                final float scale = context.getResources().getDisplayMetrics().density;
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.cardBuyPackageSold.getLayoutParams();
                param.topMargin = (int) (8.0f * scale);
                holder.cardBuyPackageSold.setLayoutParams(param);
            }

        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so a bad item leaves its card partly bound.
            e.printStackTrace();
        }
    }

    // Entry point used by the shared listener class SharedViewClickListener
    public static void onInvoiceClick(Buy_PackageInvoice_Adapter adapter, ViewHolder holder, View view) {
        // Reached from SharedViewClickListener with lambdaId 11: the invoice
        // button of a sold package.
        adapter.buyPackageSoldClick.onBuyPackageSoldClick(holder.getAdapterPosition());
    }
}
