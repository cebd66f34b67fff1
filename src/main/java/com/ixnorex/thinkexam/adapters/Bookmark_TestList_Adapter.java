/*
 * Lists the tests that contain bookmarked questions, one row per test. Each row shows the test
 * name, a zero-padded question count and, when the attempt is not "1", an attempt label. One click
 * listener, passed in as MyOnClickListener, is attached to each row's root view when the row is
 * created, so it receives the clicked View rather than a position. Binding reads each field
 * through the holder's current adapter position. It gives the first row a 5dp top margin and the
 * last row a 5dp bottom margin, and sets zero elsewhere.
 */
package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.pojos.BookmarkTestListDataPojo;

import java.util.List;

/**
 * Bookmark Test List Adapter...
 * This Adapter used to set the Test list of the Bookmarked Question under this Test...
 */
@SuppressLint("SetTextI18n")
public class Bookmark_TestList_Adapter extends RecyclerView.Adapter<Bookmark_TestList_Adapter.MyViewHolder> {

    private Context context;
    private List<BookmarkTestListDataPojo> mBookMarkArrayList;
    /**
     * A single listener shared by all rows, stored under the wider View.OnClickListener type.
     */
    private View.OnClickListener onClickListener;

    /**
     * Adapter Constructor
     *
     * @param context           Context
     * @param list              List of the tests with bookmarked questions
     * @param onClickListener   Recyclerview onclick listener
     */
    public Bookmark_TestList_Adapter(Context context, List<BookmarkTestListDataPojo> list, Bookmark_TestList_Adapter.MyOnClickListener onClickListener) {
        this.mBookMarkArrayList = list;
        this.context = context;
        this.onClickListener = onClickListener;

    }

    /**
     * Static holder that looks up its four views by id once, when the row is created.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt_testName;
        public AppCompatTextView txt_testQuestionCount;
        public AppCompatTextView txt_attemptNumber;
        public ConstraintLayout layout_TestQuestionListItem;

        public MyViewHolder(View view) {
            super(view);
            txt_testName = view.findViewById(R.id.txt_testName);
            txt_testQuestionCount = view.findViewById(R.id.txt_testQuestionCount);
            txt_attemptNumber = view.findViewById(R.id.txt_attemptNumber);
            layout_TestQuestionListItem = view.findViewById(R.id.layout_TestQuestionListItem);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (mBookMarkArrayList != null && !mBookMarkArrayList.isEmpty()) {
            return mBookMarkArrayList.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public Bookmark_TestList_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_test_listitem, parent, false);
        // Set once per created row rather than on each bind, so a recycled row keeps the same
        // listener. The listener must work out which item a view belongs to.
        itemView.setOnClickListener(onClickListener);

        return new Bookmark_TestList_Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final Bookmark_TestList_Adapter.MyViewHolder holder, int position) {

        try {
            holder.txt_testName.setText(mBookMarkArrayList.get(holder.getAdapterPosition()).getTestName());

            // The attempt label is hidden only when the value is exactly "1"; any other string,
            // "01" included, shows it. A null value hides it.
            String attemptNumber = mBookMarkArrayList.get(holder.getAdapterPosition()).getAttemptNumber();
            if (attemptNumber != null && !attemptNumber.equals("1")) {
                holder.txt_attemptNumber.setVisibility(View.VISIBLE);
                holder.txt_attemptNumber.setText("Test Attempt: " + attemptNumber);
            } else {
                holder.txt_attemptNumber.setVisibility(View.GONE);
            }

            final float scale = context.getResources().getDisplayMetrics().density;
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.layout_TestQuestionListItem.getLayoutParams();
            // Both margins are assigned on each bind, so a recycled row drops any old margin. At
            // density 3.0 the first row's top margin is 15px, and a one-row list gets both
            // margins.
            param.topMargin = holder.getAdapterPosition() == 0 ? (int) (5.0f * scale) : 0;
            param.bottomMargin = holder.getAdapterPosition() == (mBookMarkArrayList.size()) - 1 ? (int) (5.0f * scale) : 0;
            holder.layout_TestQuestionListItem.setLayoutParams(param);

            // Counts under 10 get a leading zero: "7" gives "07 Question" and "12" gives "12
            // Question". Non-numeric text is shown unpadded; its NumberFormatException is caught below.
            holder.txt_testQuestionCount.setText(mBookMarkArrayList.get(holder.getAdapterPosition()).getTotalQuestion() + " Question");
            // Parsing runs after the line above has set the unpadded text, so a failed parse
            // leaves that text in place. A negative count such as "-3" is under 10 and shows "0-3
            // Question".
            holder.txt_testQuestionCount.setText(Integer.parseInt(mBookMarkArrayList.get(holder.getAdapterPosition()).getTotalQuestion()) < 10 ? "0" + mBookMarkArrayList.get(holder.getAdapterPosition()).getTotalQuestion() + " Question" : mBookMarkArrayList.get(holder.getAdapterPosition()).getTotalQuestion() + " Question");

        } catch (Exception e) {
            // An exception at any step skips the steps after it for this row.
            e.printStackTrace();
        }
    }


    /**
     * Restates View.OnClickListener so that callers pass a type named for this adapter; a lambda
     * taking a View fits it.
     */
    public interface MyOnClickListener extends View.OnClickListener {
        @Override
        void onClick(View view);
    }


}
