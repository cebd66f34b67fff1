/*
 * Lists topics, each row showing a name and up to four counts: videos, PDFs, tests and live
 * streams. The click listener passed in is set once on each row's root when the row is created,
 * not on every bind. It therefore receives only the row's View and has to work out the topic from
 * that view's position. setCount formats each count as a number plus a label, and it hides the
 * field when there is nothing to show while keeping its space, so the columns stay aligned from
 * row to row.
 */
package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.BuyPackageDetail_Pojo;

import java.util.ArrayList;

/**
 * Topics of a package subject (TopicDetail_Fragment): name and the number of videos, PDFs, tests
 * and live streams in it; a count that is empty or "0" is hidden. Every row gets the screen's
 * SubjectTopicOnClickListener, which finds the topic from the row's layout position.
 */
public class SubjectTopicList_Adapter extends RecyclerView.Adapter<SubjectTopicList_Adapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<BuyPackageDetail_Pojo.Subject.Topic> topicArrayList;
    private final View.OnClickListener onClickListener;

    /**
     * The listener is stored as a plain View.OnClickListener, which SubjectTopicOnClickListener
     * extends.
     */
    public SubjectTopicList_Adapter(Context context, ArrayList<BuyPackageDetail_Pojo.Subject.Topic> topicArrayList, SubjectTopicOnClickListener subjectTopicOnClickListener) {
        this.context = context;
        this.topicArrayList = topicArrayList;
        this.onClickListener = subjectTopicOnClickListener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt_topicName;
        public AppCompatTextView txt_videoCount;
        public AppCompatTextView txt_pdfCount;
        public AppCompatTextView txt_testCount;
        public AppCompatTextView txt_liveVideoCount;

        public MyViewHolder(View view) {
            super(view);
            txt_topicName = view.findViewById(R.id.txt_topicName);
            txt_videoCount = view.findViewById(R.id.txt_videoCount);
            txt_pdfCount = view.findViewById(R.id.txt_pdfCount);
            txt_testCount = view.findViewById(R.id.txt_testCount);
            txt_liveVideoCount = view.findViewById(R.id.txt_liveVideoCount);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (topicArrayList != null && !topicArrayList.isEmpty()) ? topicArrayList.size() : 0;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject_topic, parent, false);
        // Set once per created row. Recycled rows keep the listener, so binding never has to touch
        // it.
        view.setOnClickListener(onClickListener);
        MyViewHolder holder = new MyViewHolder(view);
        Utils.setRobotoMediumFont(context, holder.txt_topicName);
        Utils.setRobotoRegularFont(context, holder.txt_videoCount);
        Utils.setRobotoRegularFont(context, holder.txt_pdfCount);
        Utils.setRobotoRegularFont(context, holder.txt_testCount);
        Utils.setRobotoRegularFont(context, holder.txt_liveVideoCount);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // If the lookup or a getter throws, the trace is printed and the row keeps the text
            // from its earlier binding.
            BuyPackageDetail_Pojo.Subject.Topic topic = topicArrayList.get(position);
            holder.txt_topicName.setText(topic.getTopic_name());
            // Counts arrive as strings, and the label stays singular whatever the number, for
            // example "3 Video" or "1 PDF".
            setCount(holder.txt_videoCount, topic.getTotal_video(), "Video");
            setCount(holder.txt_pdfCount, topic.getTotal_pdf(), "PDF");
            setCount(holder.txt_testCount, topic.getTotal_test(), "Test");
            setCount(holder.txt_liveVideoCount, topic.getTotal_video_stream(), "Live");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "3 Video"; INVISIBLE (keeping the column) when the count is empty or "0".
     */
    @SuppressLint("SetTextI18n")
    private static void setCount(AppCompatTextView textView, String count, String label) {
        // Only text that trims to exactly "0" is hidden. " 0 " is hidden, but "00" is shown as "00
        // Video".
        if (TextUtils.isEmpty(count) || count.trim().equals("0")) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set in both branches because a recycled row may still be INVISIBLE
            // from the topic it showed before.
            textView.setVisibility(View.VISIBLE);
            textView.setText(count.trim() + " " + label);
        }
    }

    /**
     * Extends View.OnClickListener so the screen's onClick(View) gets the clicked row.
     */
    public interface SubjectTopicOnClickListener extends View.OnClickListener {
        @Override
        void onClick(View view);
    }
}
