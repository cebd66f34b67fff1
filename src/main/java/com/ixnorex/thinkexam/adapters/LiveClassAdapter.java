/*
 * Lists live classes as rows of day, month-year, name and time, marks the running ones, and
 * reports taps back to the screen by position through LiveClassInterface. The adapter keeps the
 * caller's list and callback and changes neither, so the caller owns the data and must notify
 * after editing it. Fonts are applied once when a holder is created; binding only fills text,
 * visibility and the click listener.
 */
package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.LiveClassStream;

import java.util.ArrayList;

/**
 * The faculty's live classes (LiveClassListActivity, wrapped in SimpleSectionedRecyclerViewAdapter
 * with one header per day): day, month-year, name and time. Status "2" marks a running class with
 * the live badge and the join label, as in ScheduleLiveClassAdapter. A row click passes the row's
 * position in the given list to LiveClassInterface; the server then decides whether the class can
 * be started.
 */
public class LiveClassAdapter extends RecyclerView.Adapter<LiveClassAdapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<LiveClassStream.LiveClassData> liveClassData;
    /**
     * Must be non-null: it is invoked at tap time, outside the try block of onBindViewHolder.
     */
    private final LiveClassInterface liveClassInterface;

    public LiveClassAdapter(Context context, ArrayList<LiveClassStream.LiveClassData> liveClassData, LiveClassInterface liveClassInterface) {
        this.context = context;
        this.liveClassData = liveClassData;
        this.liveClassInterface = liveClassInterface;
    }

    public interface LiveClassInterface {
        /**
         * Receives the index into the adapter's own list, so the implementer can look up the same
         * item in that list.
         */
        void onClickLiveClass(int position);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout_liveClassItem;
        public AppCompatTextView txt_classDay;
        public AppCompatTextView txt_classMonthYear;
        public AppCompatTextView txt_className;
        public AppCompatTextView txt_classTime;
        public AppCompatTextView txt_liveText;
        public AppCompatTextView tv_join_watch;

        public MyViewHolder(View view) {
            super(view);
            layout_liveClassItem = view.findViewById(R.id.layout_liveClassItem);
            txt_classDay = view.findViewById(R.id.txt_classDay);
            txt_classMonthYear = view.findViewById(R.id.txt_classMonthYear);
            txt_className = view.findViewById(R.id.txt_className);
            txt_classTime = view.findViewById(R.id.txt_classTime);
            txt_liveText = view.findViewById(R.id.txt_liveText);
            tv_join_watch = view.findViewById(R.id.tv_join_watch);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is shown.
        return (liveClassData != null && !liveClassData.isEmpty()) ? liveClassData.size() : 0;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets its fonts here once, instead of on every bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_class, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        Utils.setRobotoMediumFont(context, holder.txt_classDay);
        Utils.setRobotoRegularFont(context, holder.txt_classMonthYear);
        Utils.setRobotoMediumFont(context, holder.txt_className);
        Utils.setRobotoRegularFont(context, holder.txt_classTime);
        Utils.setRobotoMediumFont(context, holder.tv_join_watch);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            LiveClassStream.LiveClassData data = liveClassData.get(position);
            holder.txt_classDay.setText(data.getSTREAM_DAY());
            holder.txt_classMonthYear.setText(data.getSTREAM_MONTH_YEAR());
            holder.txt_className.setText(data.getSTREAM_NAME());
            // With an end time the row shows a range, e.g. start "10:00" and end "11:00" give
            // "10:00 - 11:00"; with no end time only the start is shown.
            if (!TextUtils.isEmpty(data.getEND_TIME())) {
                holder.txt_classTime.setText(data.getSTART_TIME() + " - " + data.getEND_TIME());
            } else {
                holder.txt_classTime.setText(data.getSTART_TIME());
            }

            // Every other status, null included, hides both views, which also clears them on a
            // holder recycled from a running class.
            if ("2".equals(data.getSTATUS())) {
                holder.txt_liveText.setVisibility(View.VISIBLE);
                holder.tv_join_watch.setVisibility(View.VISIBLE);
            } else {
                holder.txt_liveText.setVisibility(View.GONE);
                holder.tv_join_watch.setVisibility(View.GONE);
            }

            // This position is the one in the list given to the adapter (the sectioned wrapper
            // binds with it), which is how the screen indexes its list.
            holder.layout_liveClassItem.setOnClickListener(v -> liveClassInterface.onClickLiveClass(position));
        } catch (Exception e) {
            // A bind failure is only logged and may leave the holder showing values from the row
            // it held before.
            e.printStackTrace();
        }
    }
}
