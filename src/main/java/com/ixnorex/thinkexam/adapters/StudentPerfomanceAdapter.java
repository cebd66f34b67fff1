/*
 * Binds a list of report entries to rows showing name and date, and opens a report's URL in
 * Remote_PDF_Activity when its row is clicked. onBindViewHolder sets a new click listener on every
 * bind, capturing that position's data, so a recycled row always opens the report it now shows.
 * onReportRowClick is static and receives the adapter, so it can be called from outside the
 * adapter as well as from a row. It starts the activity through the adapter's context with the URL
 * and the file name derived from it.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.Remote_PDF_Activity;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.StudentPerfomanceResponse;

import java.util.ArrayList;

/**
 * The student performance reports (for the "SPR Report" screen): name and date. A row click opens
 * the report in Remote_PDF_Activity; a report without a URL does nothing.
 */
public class StudentPerfomanceAdapter extends RecyclerView.Adapter<StudentPerfomanceAdapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<StudentPerfomanceResponse.Data> reportList;

    public StudentPerfomanceAdapter(Context context, ArrayList<StudentPerfomanceResponse.Data> reportList) {
        this.context = context;
        this.reportList = reportList;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt_testName;
        public AppCompatTextView txt_date;
        public AppCompatTextView txt_materialView;

        public MyViewHolder(View view) {
            super(view);
            txt_testName = view.findViewById(R.id.txt_testName);
            txt_date = view.findViewById(R.id.txt_date);
            txt_materialView = view.findViewById(R.id.txt_materialView);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (reportList != null && !reportList.isEmpty()) ? reportList.size() : 0;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_performance, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // Fonts are set once per created holder, with the adapter's context rather than the
        // parent's.
        Utils.setRobotoMediumFont(context, holder.txt_testName);
        Utils.setRobotoRegularFont(context, holder.txt_date);
        Utils.setRobotoMediumFont(context, holder.txt_materialView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // If the lookup or a getter throws, the stack trace is printed and the row keeps whatever
        // it showed before.
        try {
            StudentPerfomanceResponse.Data data = reportList.get(position);
            holder.txt_testName.setText(data.getReportName());
            holder.txt_date.setText(data.getReportDate());
            // Replacing the listener on every bind ties the click to this position's data, not to
            // the data the recycled row held earlier.
            holder.itemView.setOnClickListener(view -> onReportRowClick(this, data, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Entry point used by the shared listener class SharedViewClickListener
    public static void onReportRowClick(StudentPerfomanceAdapter adapter, StudentPerfomanceResponse.Data data, View view) {
        // Reached from SharedViewClickListener with lambdaId 17, and from the row
        // click. Same extras as the other PDF links (imgUrl, fileName).
        if (!TextUtils.isEmpty(data.getReportUrl())) {
            // The receiving activity has to look up the two extras under exactly the keys imgUrl
            // and fileName.
            Intent intent = new Intent(adapter.context, Remote_PDF_Activity.class);
            intent.putExtra("imgUrl", data.getReportUrl());
            intent.putExtra("fileName", Utils.getFileNameFromURL(data.getReportUrl()));
            adapter.context.startActivity(intent);
        }
    }
}
