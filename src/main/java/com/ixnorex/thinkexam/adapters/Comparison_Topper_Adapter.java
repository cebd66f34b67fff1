/*
 * Shows comparison entries as a RecyclerView list, one row per entry with a circular profile image
 * and a rank label. The adapter holds the context, the entry list and one click listener for its
 * whole lifetime. onCreateViewHolder inflates a row and attaches that listener to it. The
 * ViewHolder binds its views and sets the rank font. onBindViewHolder fills the image and rank for
 * the row's position.
 */
package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.ComparisonReportPojo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Comparison_Topper_Adapter extends RecyclerView.Adapter<Comparison_Topper_Adapter.ViewHolder> {

    private final Context context;
    private final ArrayList<ComparisonReportPojo.ComparisonData> comparisonDataArrayList;
    /**
     * This is stored as a plain View.OnClickListener, which works because ComparisonClickListener
     * extends that interface.
     */
    private final View.OnClickListener comparisonClickListener;

    /**
     * {@link Comparison_Topper_Adapter} This Constructor method is to intialize the members and also
     * this class includes the constructor to initialize values
     */

    public Comparison_Topper_Adapter(Context context, ComparisonClickListener comparisonClickListener, ArrayList<ComparisonReportPojo.ComparisonData> comparisonData) {
        this.context = context;
        this.comparisonClickListener = comparisonClickListener;
        this.comparisonDataArrayList = comparisonData;

    }

    /**
     * ComparisonClickListener.java is an interface and declares the onClick method,
     * so whenever any item is selected, it will listen to user interaction
     */
    public interface ComparisonClickListener extends View.OnClickListener {
        /**
         * This redeclares View.OnClickListener's own method, so any View.OnClickListener body also
         * satisfies this interface.
         */
        void onClick(View view);
    }

    /**
     * ViewHolder.java is a implements the  RecyclerView.ViewHolder to bind the views in the xml
     * by using annotation and butter knife id
     */

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_topperProfile)
        public CircleImageView img_topperProfile;

        @BindView(R.id.txt_topperSrNo)
        public AppCompatTextView txt_topperSrNo;

        private ViewHolder(View viewHolder) {
            super(viewHolder);
            ButterKnife.bind(this, viewHolder);
            // The font is set once when the holder is created, not on every bind; it reads the
            // adapter's context, which is why ViewHolder is an inner class.
            Utils.setRobotoMediumFont(context,txt_topperSrNo);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comparison_images_listitem, parent, false);
        // The same listener instance goes on every row's root view and receives only the clicked
        // view, not a position.
        view.setOnClickListener(comparisonClickListener);
        return new ViewHolder(view);
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onBindViewHolder(Comparison_Topper_Adapter.ViewHolder holder, int position) {
        try {
            // When the path is missing, the placeholder is set explicitly so that a recycled
            // holder does not keep the previous entry's image; Glide shows the same placeholder if
            // loading fails.
            if (comparisonDataArrayList.get(position).getImgPath()!=null&&!TextUtils.isEmpty(comparisonDataArrayList.get(position).getImgPath())) {
                Glide.with(context)
                        .load(comparisonDataArrayList.get(position).getImgPath())
                        .error(R.mipmap.user_photo_upload)
                        .into((holder.img_topperProfile));
            } else {
                holder.img_topperProfile.setImageResource(R.mipmap.user_photo_upload);
            }
            // A null or empty rank is shown as "-NA-", e.g. getRank() returning "" displays
            // "-NA-".
            String strRank = "-NA-";
            if (comparisonDataArrayList.get(position).getRank()!=null && !TextUtils.isEmpty(comparisonDataArrayList.get(position).getRank())) {
                strRank = comparisonDataArrayList.get(position).getRank();
            }
            holder.txt_topperSrNo.setText(strRank);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows instead of throwing.
        return comparisonDataArrayList != null && !comparisonDataArrayList.isEmpty() ? comparisonDataArrayList.size() : 0;
    }
}
