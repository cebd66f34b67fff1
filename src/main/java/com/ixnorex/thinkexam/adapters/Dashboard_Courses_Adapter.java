/*
 * Binds a list of unbought course packages to cards. Each card shows a name, an optional code, an
 * image loaded with Glide, and a level or test-count line. It also shows either a price with a
 * currency sign or, for a sold package, a purchased or associated label in place of the price. All
 * cards share the click listener given to the constructor. Card spacing depends on position: every
 * card but the last gets a negative right margin.
 */
package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.pojos.DashBoard_Pojo;

import java.util.ArrayList;

public class Dashboard_Courses_Adapter extends RecyclerView.Adapter<Dashboard_Courses_Adapter.ViewHolder> {
    /**
     * Used for Glide requests, string lookups and the display density in the margin calculation.
     */
    private final Context context;
    private final ArrayList<DashBoard_Pojo.UnBoughtCourse> unBoughtCourseArrayList;
    /**
     * Stored as a plain OnClickListener; the constructor only requires the narrower
     * CourseOnClickListener type.
     */
    private final View.OnClickListener onClickListener;

    public Dashboard_Courses_Adapter(Context context, ArrayList<DashBoard_Pojo.UnBoughtCourse> unBoughtCourseArrayList, CourseOnClickListener courseOnClickListener) {
        this.context = context;
        this.unBoughtCourseArrayList = unBoughtCourseArrayList;
        this.onClickListener = courseOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buypackagehome_item, parent, false);
        // The same listener goes on every card. The tapped item has to be identified from the view
        // passed to onClick.
        view.setOnClickListener(onClickListener);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Everything below shares one try block. An exception such as a null getPackageType() or
        // getStatus() stops the remaining updates for this card, which then keeps what its
        // recycled view showed before.
        try {
            holder.txt_packageName.setText(unBoughtCourseArrayList.get(holder.getAdapterPosition()).getPackageName());

            // The code view is hidden when the code is null or empty, so a recycled card does not
            // keep an earlier package's code.
            if (unBoughtCourseArrayList.get(holder.getAdapterPosition()).getPackageCode() != null && !TextUtils.isEmpty(unBoughtCourseArrayList.get(holder.getAdapterPosition()).getPackageCode())) {
                holder.txt_packageCode.setVisibility(View.VISIBLE);
                holder.txt_packageCode.setText(unBoughtCourseArrayList.get(holder.getAdapterPosition()).getPackageCode());
            } else {
                holder.txt_packageCode.setVisibility(View.GONE);
            }

            if (unBoughtCourseArrayList.get(holder.getAdapterPosition()).getImage() != null && !TextUtils.isEmpty(unBoughtCourseArrayList.get(holder.getAdapterPosition()).getImage())) {
                // Caching is off on disk and in memory, so the image is fetched on every bind; a
                // failed load shows package_description. With no image URL img_package shows
                // package_description, as the layout gives it.
                Glide.with(context).load(unBoughtCourseArrayList.get(holder.getAdapterPosition()).getImage()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.package_description).into(holder.img_package);
            } else {
                // Clearing the Glide target first cancels any load still pending for an earlier
                // item. Otherwise that load could finish later and replace the placeholder set
                // next.
                Glide.with(context).clear(holder.img_package);
                holder.img_package.setImageResource(R.drawable.package_description);
            }

            // Package type "3" shows level and language joined by " - ", e.g. "Beginner" and
            // "English" give "Beginner - English". Any other type shows the exam count, e.g.
            // "Total Test : 25" after trimming " 25 ".
            if (unBoughtCourseArrayList.get(position).getPackageType().equalsIgnoreCase("3")) {
                holder.txt_packageLevel.setText(unBoughtCourseArrayList.get(holder.getAdapterPosition()).getPackageCourseLevel() + " - " + unBoughtCourseArrayList.get(holder.getAdapterPosition()).getPackageLanguage());
            } else {
                holder.txt_packageLevel.setText("Total Test : " + unBoughtCourseArrayList.get(position).getExamCount().trim());
            }

            // Every row except the last gets a negative right margin of 10 dp converted to pixels,
            // pulling the next item over it; at density 2.0 that is -20 px. The last row gets 0.
            if (holder.getAdapterPosition() != unBoughtCourseArrayList.size() - 1) {
                final float scale = context.getResources().getDisplayMetrics().density;
                // The cast holds because inflate with the RecyclerView as parent gives the root
                // view RecyclerView layout params.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.layout_buypackageItem.getLayoutParams();
                params.rightMargin = (int) (-10 * scale);
                holder.layout_buypackageItem.setLayoutParams(params);
            } else {
                // Resetting to 0 matters because a recycled view may carry the negative margin
                // from an earlier non-last card.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.layout_buypackageItem.getLayoutParams();
                params.rightMargin = 0;
                holder.layout_buypackageItem.setLayoutParams(params);
            }

            try {

                // The cost must parse as a whole number; "%,d" groups digits for the default
                // locale, so "125000" becomes "125,000" in English locales. On
                // NumberFormatException the cost is shown as it stands, such as "499.50".
                String productCost = String.format("%,d", Long.parseLong(unBoughtCourseArrayList.get(position).getPackageCost().trim()));
                // Currency "2" (ignoring case and surrounding spaces) shows a dollar sign. Any
                // other value, including empty, shows the rupee sign.
                if (unBoughtCourseArrayList.get(position).getCurrency().trim().equalsIgnoreCase("2")) {
                    holder.txt_rupeeSymbol.setText("$");
                    holder.txt_salePrice.setText(productCost);
                } else {
                    holder.txt_rupeeSymbol.setText("\u20B9");
                    holder.txt_salePrice.setText(productCost);
                }
            }catch (NumberFormatException ignored){
                // Applies the same currency rule as above, so the sign is chosen the same way
                // whether or not the cost parsed.
                holder.txt_rupeeSymbol.setText(unBoughtCourseArrayList.get(position).getCurrency().trim().equalsIgnoreCase("2") ? "$" : "\u20B9");
                holder.txt_salePrice.setText(unBoughtCourseArrayList.get(position).getPackageCost().trim());
            }
            // A sold package hides the price block and shows the label. Payment mode "a" shows the
            // associated text, and any other mode shows the purchased text. Each branch sets both
            // visibilities, so a recycled card never shows both at once.
            if (unBoughtCourseArrayList.get(holder.getAdapterPosition()).getStatus().equalsIgnoreCase("sold")) {
                holder.txt_purchased.setVisibility(View.VISIBLE);
                holder.layout_packagePrice.setVisibility(View.GONE);
                if (unBoughtCourseArrayList.get(holder.getAdapterPosition()).getPaymentMode().equalsIgnoreCase("a")) {
                    holder.txt_purchased.setText(context.getString(R.string.associated));
                } else {
                    holder.txt_purchased.setText(context.getString(R.string.purchased));
                }
            } else {
                holder.layout_packagePrice.setVisibility(View.VISIBLE);
                holder.txt_purchased.setVisibility(View.GONE);
            }

        } catch (Exception exception) {
            // Failures are only printed; the card is left partly updated.
            exception.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero cards, so binding never indexes a null list.
        return (unBoughtCourseArrayList != null && !unBoughtCourseArrayList.isEmpty()) ? unBoughtCourseArrayList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_packageName)
        public TextView txt_packageName;
        @BindView(R.id.txt_packageCode)
        public TextView txt_packageCode;
        @BindView(R.id.txt_packageLevel)
        public TextView txt_packageLevel;
        @BindView(R.id.txt_rupeeSymbol)
        public TextView txt_rupeeSymbol;
        @BindView(R.id.txt_salePrice)
        public TextView txt_salePrice;
        @BindView(R.id.img_package)
        public ImageView img_package;
        @BindView(R.id.txt_purchased)
        public TextView txt_purchased;
        @BindView(R.id.layout_buypackageItem)
        public LinearLayout layout_buypackageItem;
        @BindView(R.id.layout_packagePrice)
        public RelativeLayout layout_packagePrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Narrows View.OnClickListener only to name the card-click role in the constructor; it adds no
     * methods.
     */
    public interface  CourseOnClickListener extends View.OnClickListener{

        @Override
        void onClick(View v);
    }
}
