/*
 * Lists scheduled live classes, one row for each ScheduleLiveClassData, and passes row taps to the
 * ScheduleClassInterface given to the constructor. onBindViewHolder sets the name and the start
 * and end times, and shows subject and topic only when they are present. It then picks the row
 * state from the status string: "0" is locked; "1" offers a watch-video action when a recording
 * URL exists and is locked otherwise; "2" shows a live badge and a join action. An exception while
 * binding is printed and leaves the row partly filled.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.pojos.ScheduleLiveClassData;

import java.util.ArrayList;

public class ScheduleLiveClassAdapter extends RecyclerView.Adapter<ScheduleLiveClassAdapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<ScheduleLiveClassData> scheduleLiveClassData;
    /**
     * Receives the adapter position of a tapped row; the receiver looks up the entry itself.
     */
    private final ScheduleClassInterface scheduleClassInterface;

    public ScheduleLiveClassAdapter(Context mContext, ArrayList<ScheduleLiveClassData> data, ScheduleClassInterface classInterface) {
        this.context = mContext;
        this.scheduleLiveClassData = data;
        this.scheduleClassInterface = classInterface;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty and gives zero rows.
        if (scheduleLiveClassData != null && !scheduleLiveClassData.isEmpty()) {
            return scheduleLiveClassData.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {
            holder.txt_className.setText(scheduleLiveClassData.get(position).getDoc_name());
            // The start time goes into the day field and the end time into the month-year field,
            // both as plain text.
            holder.txt_classDay.setText(scheduleLiveClassData.get(position).getStart_time());
            holder.txt_classMonthYear.setText(scheduleLiveClassData.get(position).getEnd_time());

            // Subject and topic each hide with GONE and clear their text when empty, so a recycled
            // row never shows the last entry's value.
            if (!TextUtils.isEmpty(scheduleLiveClassData.get(position).getSubject())) {
                holder.txt_subjectName.setVisibility(View.VISIBLE);
                holder.txt_subjectName.setText(scheduleLiveClassData.get(position).getSubject());
            } else {
                holder.txt_subjectName.setVisibility(View.GONE);
                holder.txt_subjectName.setText("");
            }

            if (!TextUtils.isEmpty(scheduleLiveClassData.get(position).getTopic())) {
                holder.txt_topicName.setVisibility(View.VISIBLE);
                holder.txt_topicName.setText(scheduleLiveClassData.get(position).getTopic());
            } else {
                holder.txt_topicName.setVisibility(View.GONE);
                holder.txt_topicName.setText("");
            }

            // The lambda reports the position passed to this bind. Each bind replaces the listener
            // on the recycled holder.
            holder.layout_scheduleClassList.setOnClickListener(v -> scheduleClassInterface.onClickScheduleClass(position));
            // All three status views are hidden before the branches, so a status other than "0",
            // "1" or "2" ends with no badge, action or lock.
            holder.txt_liveText.setVisibility(View.GONE);
            holder.tv_join_watch.setVisibility(View.GONE);
            holder.img_lockIcon.setVisibility(View.GONE);
            // Status "0" is locked. The subject becomes INVISIBLE and not GONE, so it keeps its
            // space in the layout, and this overrides the visibility set from the subject above.
            if (scheduleLiveClassData.get(position).getStatus().equalsIgnoreCase("0")) {
                holder.txt_liveText.setVisibility(View.GONE);
                holder.tv_join_watch.setVisibility(View.GONE);
                holder.img_lockIcon.setVisibility(View.VISIBLE);
                holder.txt_subjectName.setVisibility(View.INVISIBLE);
            } else if (scheduleLiveClassData.get(position).getStatus().equalsIgnoreCase("1")) {
                // With a recording URL, the action reads watch video and the lock stays hidden.
                // Without one, the row looks the same as status "0".
                if (!TextUtils.isEmpty(scheduleLiveClassData.get(position).getVodUrl())) {
                    holder.tv_join_watch.setVisibility(View.VISIBLE);
                    holder.tv_join_watch.setText(context.getString(R.string.watchVideo));
                    holder.tv_join_watch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow_filled, 0);
                    holder.img_lockIcon.setVisibility(View.GONE);
                } else {
                    holder.tv_join_watch.setVisibility(View.GONE);
                    holder.img_lockIcon.setVisibility(View.VISIBLE);
                    holder.txt_subjectName.setVisibility(View.INVISIBLE);
                }
                holder.txt_liveText.setVisibility(View.GONE);

            } else if (scheduleLiveClassData.get(position).getStatus().equalsIgnoreCase("2")) {
                // Status "2" shows the live badge and a join action with a right arrow, and no
                // lock.
                holder.txt_liveText.setVisibility(View.VISIBLE);
                holder.tv_join_watch.setVisibility(View.VISIBLE);
                holder.tv_join_watch.setText(context.getString(R.string.join_class));
                holder.tv_join_watch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow_filled, 0);
                holder.img_lockIcon.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_liveclass, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Callback for row taps, supplied by whoever creates the adapter.
     */
    public interface ScheduleClassInterface {
        void onClickScheduleClass(int position);
    }

    /**
     * Inner holder whose nine fields ButterKnife binds in the constructor, so they are set before
     * onBindViewHolder runs.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_classDay)
        public AppCompatTextView txt_classDay;

        @BindView(R.id.txt_classMonthYear)
        public AppCompatTextView txt_classMonthYear;

        @BindView(R.id.txt_liveText)
        public AppCompatTextView txt_liveText;

        @BindView(R.id.txt_className)
        public AppCompatTextView txt_className;

        @BindView(R.id.tv_join_watch)
        public AppCompatTextView tv_join_watch;

        @BindView(R.id.img_lockIcon)
        public AppCompatImageView img_lockIcon;

        @BindView(R.id.txt_topicName)
        public AppCompatTextView txt_topicName;

        @BindView(R.id.txt_subjectName)
        public AppCompatTextView txt_subjectName;

        @BindView(R.id.layout_scheduleClassList)
        public ConstraintLayout layout_scheduleClassList;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
