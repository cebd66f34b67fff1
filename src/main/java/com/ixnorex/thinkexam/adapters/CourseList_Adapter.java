/*
 * Shows a list of course details in a RecyclerView as one text row per course: the course name,
 * with a check icon at the end when that course is marked selected. Every inflated row gets the
 * single click listener passed to the constructor. That listener is given only the clicked view,
 * so it must work out which course was tapped from that view. The adapter keeps the caller's list
 * reference rather than a copy, so later changes to that list are what the rows show on the next
 * bind.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.pojos.CoursesResponse;

import java.util.ArrayList;

public class CourseList_Adapter extends RecyclerView.Adapter<CourseList_Adapter.MyViewHolder> {

    private final View.OnClickListener myOnClickListener;
    private final ArrayList<CoursesResponse.CourseDetail> coursesDataArrayList;

    public CourseList_Adapter(ArrayList<CoursesResponse.CourseDetail> coursesDataArrayList, MyOnClickListener myOnClickListener) {
        this.coursesDataArrayList = coursesDataArrayList;
        this.myOnClickListener = myOnClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows, so a null list is never indexed
        // by onBindViewHolder.
        return (coursesDataArrayList != null && !coursesDataArrayList.isEmpty()) ? coursesDataArrayList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            holder.txt_courseName.setText(coursesDataArrayList.get(position).getCourseName());
            // getSelected() returns an object that can be null, and null counts as not selected.
            // The else branch matters because a recycled row may still carry the check icon from
            // an earlier course.
            if (coursesDataArrayList.get(position).getSelected() != null && coursesDataArrayList.get(position).getSelected()) {
                holder.txt_courseName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_blue_18, 0);
            } else {
                holder.txt_courseName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        } catch (Exception e) {
            // Any exception while binding is printed, and the row keeps what its recycled view
            // last showed. An example is an index past the end of a list that changed without
            // notifying the adapter.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_listitem, parent, false);
        // The listener is attached once when the view is created, not on each bind, so it never
        // receives a position directly.
        view.setOnClickListener(myOnClickListener);
        return new MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_courseName)
        public AppCompatTextView txt_courseName;

        public MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills txt_courseName by looking up R.id.txt_courseName in itemView.
            // The layout must contain that view.
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * MyOnClickListener only narrows View.OnClickListener so that the constructor names the
     * row-click role. Any implementation is an ordinary click listener.
     */
    public interface  MyOnClickListener extends View.OnClickListener{
        @Override
        void onClick(View v);
    }
}
