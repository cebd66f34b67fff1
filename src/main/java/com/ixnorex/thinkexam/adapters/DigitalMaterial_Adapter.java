/*
 * Shows digital study materials as rows. Each row has a file-type icon, subject, topic, name,
 * description and optional schedule and note lines, plus an action button whose look and click
 * behaviour come from the item's downloadable and locked flags. Button clicks are reported to the
 * DigitalMaterialInterface given to the constructor as an adapter position, not as an item. Flags
 * are compared as strings such as "0", "1" and "3", and a null flag or type throws out of
 * onBindViewHolder, since nothing here catches it.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.ReadMoreTextView;
import com.ixnorex.thinkexam.pojos.DigitalMaterialResponse_TabListData;

import java.util.ArrayList;

public class DigitalMaterial_Adapter extends RecyclerView.Adapter<DigitalMaterial_Adapter.MyViewHolder> {
    private final Context context;
    private final ArrayList<DigitalMaterialResponse_TabListData> digitalMaterialResponseTabListData;
    private final DigitalMaterialInterface digitalMaterialInterface;

    public DigitalMaterial_Adapter(Context context, ArrayList<DigitalMaterialResponse_TabListData> digitalMaterialResponseTabListData, DigitalMaterialInterface digitalMaterialInterface) {
        this.context = context;
        this.digitalMaterialResponseTabListData = digitalMaterialResponseTabListData;
        this.digitalMaterialInterface = digitalMaterialInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No listener is set on the row itself; clicks are handled only by the action button,
        // which is wired on each bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.digitalmaterialdata_itemview, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // IsPdfDownaloadable "0" turns the button into a filled View button and "1" into a light
        // Download button. Any other value leaves colours, text and listener as the recycled row
        // last had them.
        if (digitalMaterialResponseTabListData.get(position).getIsPdfDownaloadable().equals("0")) {
            holder.layout_materialView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_2832C2));
            holder.txt_materialView.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.txt_materialView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.digital_eye_icon, 0);
            holder.txt_materialView.setText(context.getString(R.string.view));
            // The position is read when the click happens, not when the row is bound, so it
            // follows the item if rows move. It can be RecyclerView's NO_POSITION (-1) if the item
            // was removed before layout.
            holder.layout_materialView.setOnClickListener(view -> digitalMaterialInterface.onViewDownloadClick(holder.getAdapterPosition()));
        } else if (digitalMaterialResponseTabListData.get(position).getIsPdfDownaloadable().equals("1")){
            holder.layout_materialView.setBackgroundColor(ContextCompat.getColor(context, R.color.EBF4FA));
            holder.txt_materialView.setTextColor(ContextCompat.getColor(context, R.color.color_15317E));
            holder.txt_materialView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.download_icon, 0);
            holder.txt_materialView.setText(context.getString(R.string.download));
            holder.layout_materialView.setOnClickListener(view -> digitalMaterialInterface.onViewDownloadClick(holder.getAdapterPosition()));
        }

        // This check runs after the view/download choice on purpose, so a locked item overrides it
        // with red locked text and no icon. Removing the listener makes the locked button do
        // nothing when tapped.
        if (digitalMaterialResponseTabListData.get(position).getIsLocked().equals("1")) {
            holder.layout_materialView.setBackgroundColor(ContextCompat.getColor(context, R.color.EBF4FA));
            holder.txt_materialView.setTextColor(ContextCompat.getColor(context, R.color.red));
            holder.txt_materialView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.txt_materialView.setText(context.getString(R.string.lockedFile));
            holder.layout_materialView.setOnClickListener(null);
        }

        // Matching is case-insensitive; a file type outside these six shows no icon.
        if (digitalMaterialResponseTabListData.get(position).getFileType().equalsIgnoreCase("doc")) {
            holder.img_DocType.setImageResource(R.drawable.doc_icon);
        } else if (digitalMaterialResponseTabListData.get(position).getFileType().equalsIgnoreCase("pdf")) {
            holder.img_DocType.setImageResource(R.drawable.pdf_icon);
        } else if (digitalMaterialResponseTabListData.get(position).getFileType().equalsIgnoreCase("image")) {
            holder.img_DocType.setImageResource(R.drawable.jpg_icon);
        }else if (digitalMaterialResponseTabListData.get(position).getFileType().equalsIgnoreCase("video")) {
            holder.img_DocType.setImageResource(R.drawable.video_icon);
        }else if (digitalMaterialResponseTabListData.get(position).getFileType().equalsIgnoreCase("xls")) {
            holder.img_DocType.setImageResource(R.drawable.xls_icon);
        }else if (digitalMaterialResponseTabListData.get(position).getFileType().equalsIgnoreCase("ppt")) {
            holder.img_DocType.setImageResource(R.drawable.ppt_icon);
        } else {
            holder.img_DocType.setImageDrawable(null);
        }
        holder.txt_subjectName.setText(digitalMaterialResponseTabListData.get(position).getSubjectName());
        holder.txt_topicName.setText(digitalMaterialResponseTabListData.get(position).getTopicName());
        // IsSchedule "1" shows the start and end dates joined by a bare hyphen, and the times the
        // same way. Any other value hides both lines.
        if (digitalMaterialResponseTabListData.get(position).getIsSchedule().equals("1")) {
            holder.txt_materialDate.setVisibility(View.VISIBLE);
            holder.txt_materialTime.setVisibility(View.VISIBLE);
            holder.txt_materialDate.setText(digitalMaterialResponseTabListData.get(position).getStartDate()+"-"+digitalMaterialResponseTabListData.get(position).getEndDate());
            holder.txt_materialTime.setText(digitalMaterialResponseTabListData.get(position).getStartTime()+"-"+digitalMaterialResponseTabListData.get(position).getEndTime());
        } else {
            holder.txt_materialDate.setVisibility(View.GONE);
            holder.txt_materialTime.setVisibility(View.GONE);
        }

        // DocType "3" shows the notesType label, a space and the note name. Other types hide the
        // line so a recycled row does not keep it.
        if (digitalMaterialResponseTabListData.get(position).getDocType().equals("3")) {
                holder.txt_notesType.setVisibility(View.VISIBLE);
                holder.txt_notesType.setText(context.getString(R.string.notesType) + " " + digitalMaterialResponseTabListData.get(position).getNoteName());
        } else {
            holder.txt_notesType.setVisibility(View.GONE);
        }
        holder.txt_materialDesc.setText(digitalMaterialResponseTabListData.get(position).getDocDesc());
        holder.txt_materialName.setText(digitalMaterialResponseTabListData.get(position).getDocName());
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so binding never indexes a null list.
        return (digitalMaterialResponseTabListData != null && !digitalMaterialResponseTabListData.isEmpty()) ? digitalMaterialResponseTabListData.size() : 0;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_DocType)
        public AppCompatImageView img_DocType;
        @BindView(R.id.txt_subjectName)
        public AppCompatTextView txt_subjectName;
        @BindView(R.id.txt_topicName)
        public AppCompatTextView txt_topicName;
        @BindView(R.id.txt_materialName)
        public AppCompatTextView txt_materialName;
        @BindView(R.id.txt_materialDate)
        public AppCompatTextView txt_materialDate;
        @BindView(R.id.txt_materialTime)
        public AppCompatTextView txt_materialTime;
        @BindView(R.id.txt_materialDesc)
        public ReadMoreTextView txt_materialDesc;
        @BindView(R.id.layout_materialView)
        public ConstraintLayout layout_materialView;
        @BindView(R.id.txt_materialView)
        public AppCompatTextView txt_materialView;
        @BindView(R.id.txt_notesType)
        public AppCompatTextView txt_notesType;

        /**
         * ButterKnife.bind looks up all ten annotated views in itemView and fails if any is
         * missing.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the adapter position of a tapped View or Download button. The position indexes
     * the list passed to the adapter's constructor.
     */
    public interface DigitalMaterialInterface {
        void onViewDownloadClick(int position);
    }
}
