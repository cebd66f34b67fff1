package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.DicussionForumListPojo;

import java.util.ArrayList;

/**
 * The student's doubts in the discussion forum: number (ques_no + 1-based position, as the chat
 * screen is titled), text, date, an attachment preview (the PDF icon for a PDF) and a "Closed"
 * label for CLOSED "1". Every row gets the screen's DiscussionClick, which finds the doubt from
 * the row's layout position.
 */
public class DiscussionForumListAdapter extends RecyclerView.Adapter<DiscussionForumListAdapter.MyViewHolder> {

    private final Context context;
    private ArrayList<DicussionForumListPojo.Data> discussionListData;
    private final View.OnClickListener onClickListener;

    public DiscussionForumListAdapter(Context context, ArrayList<DicussionForumListPojo.Data> discussionListData, DiscussionClick discussionClick) {
        this.context = context;
        this.discussionListData = discussionListData;
        this.onClickListener = discussionClick;
    }

    /**
     * Shows the list of a refreshed response; the caller then notifies the change.
     */
    public void updateArrayIfDoubtRefresh(ArrayList<DicussionForumListPojo.Data> discussionListData) {
        this.discussionListData = discussionListData;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt_questionNo;
        public AppCompatTextView txt_description;
        public AppCompatTextView txt_date;
        public AppCompatTextView txt_closedStatus;
        public AppCompatImageView img_attach;

        public MyViewHolder(View view) {
            super(view);
            txt_questionNo = view.findViewById(R.id.txt_questionNo);
            txt_description = view.findViewById(R.id.txt_description);
            txt_date = view.findViewById(R.id.txt_date);
            txt_closedStatus = view.findViewById(R.id.txt_closedStatus);
            img_attach = view.findViewById(R.id.img_attach);
        }
    }

    @Override
    public int getItemCount() {
        return (discussionListData != null && !discussionListData.isEmpty()) ? discussionListData.size() : 0;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discussion_forum_list, parent, false);
        view.setOnClickListener(onClickListener);
        MyViewHolder holder = new MyViewHolder(view);
        Utils.setRobotoMediumFont(context, holder.txt_questionNo);
        Utils.setRobotoRegularFont(context, holder.txt_description);
        Utils.setRobotoRegularFont(context, holder.txt_date);
        Utils.setRobotoRegularFont(context, holder.txt_closedStatus);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            DicussionForumListPojo.Data data = discussionListData.get(position);
            holder.txt_questionNo.setText(context.getResources().getString(R.string.ques_no) + (position + 1));
            holder.txt_description.setText(data.getDOUBT_TEXT());
            holder.txt_date.setText(data.getADD_DATE());

            holder.txt_closedStatus.setVisibility("1".equals(data.getCLOSED()) ? View.VISIBLE : View.GONE);

            // Same attachment rule as the chat rows: a path containing ".pdf" is a PDF, any other
            // path an image.
            if (!TextUtils.isEmpty(data.getIMAGE_PATH())) {
                holder.img_attach.setVisibility(View.VISIBLE);
                if (data.getIMAGE_PATH().contains(".pdf")) {
                    Glide.with(context).clear(holder.img_attach);
                    holder.img_attach.setImageResource(R.mipmap.pdf);
                } else {
                    Glide.with(context).load(data.getIMAGE_PATH()).error(R.drawable.jpg_icon).into(holder.img_attach);
                }
            } else {
                Glide.with(context).clear(holder.img_attach);
                holder.img_attach.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extends View.OnClickListener so the screen's onClick(View) gets the clicked row.
     */
    public interface DiscussionClick extends View.OnClickListener {
        @Override
        void onClick(View view);
    }
}
