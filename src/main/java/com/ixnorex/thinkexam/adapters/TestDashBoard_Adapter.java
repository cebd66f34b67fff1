/*
 * Shows a list of tests as clickable cards with name, start, end, question count and duration.
 * onCreateViewHolder inflates each card, gives its root the click listener passed in and sets the
 * fonts once; onBindViewHolder only writes text. dateAndTime and valueOf turn null or empty fields
 * into empty strings and trim the rest, so a card never shows "null" and a missing part leaves no
 * stray space.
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
import com.ixnorex.thinkexam.pojos.DashBoard_Pojo;

import java.util.ArrayList;

/**
 * Cards of the dashboard's active tests: name, start and end, question count and duration. The
 * card root (layout_testItem) gets the screen's click listener, and DashboardActivity finds the
 * test from the clicked card's layout position, so the list is shown in order and unfiltered.
 */
public class TestDashBoard_Adapter extends RecyclerView.Adapter<TestDashBoard_Adapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<DashBoard_Pojo.TestData> testDataArrayList;
    private final View.OnClickListener onClickListener;

    /**
     * The listener is stored as a plain View.OnClickListener, which MyTestOnClickListener extends.
     */
    public TestDashBoard_Adapter(Context context, ArrayList<DashBoard_Pojo.TestData> testDataArrayList, MyTestOnClickListener myTestOnClickListener) {
        this.context = context;
        this.testDataArrayList = testDataArrayList;
        this.onClickListener = myTestOnClickListener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout_testItem;
        public AppCompatTextView txt_testName;
        public AppCompatTextView txt_startTestTime;
        public AppCompatTextView txt_endTestTime;
        public AppCompatTextView txt_testQuestionCount;
        public AppCompatTextView txt_testDuration;
        public AppCompatTextView txt_testButton;

        public MyViewHolder(View view) {
            super(view);
            layout_testItem = view.findViewById(R.id.layout_testItem);
            txt_testName = view.findViewById(R.id.txt_testName);
            txt_startTestTime = view.findViewById(R.id.txt_startTestTime);
            txt_endTestTime = view.findViewById(R.id.txt_endTestTime);
            txt_testQuestionCount = view.findViewById(R.id.txt_testQuestionCount);
            txt_testDuration = view.findViewById(R.id.txt_testDuration);
            txt_testButton = view.findViewById(R.id.txt_testButton);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero cards.
        return (testDataArrayList != null && !testDataArrayList.isEmpty()) ? testDataArrayList.size() : 0;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The card is inflated with the parent's context, while the fonts below use the adapter's
        // context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_dashboard, parent, false);
        // The listener gets the card root, whose id DashboardActivity.onClick switches on.
        view.setOnClickListener(onClickListener);
        MyViewHolder holder = new MyViewHolder(view);
        Utils.setRobotoMediumFont(context, holder.txt_testName);
        Utils.setRobotoRegularFont(context, holder.txt_startTestTime);
        Utils.setRobotoRegularFont(context, holder.txt_endTestTime);
        Utils.setRobotoRegularFont(context, holder.txt_testQuestionCount);
        Utils.setRobotoRegularFont(context, holder.txt_testDuration);
        // The button gets only a font here; its text is never set by this adapter.
        Utils.setRobotoMediumFont(context, holder.txt_testButton);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // If the lookup or a getter throws, the trace is printed and the card keeps the text
            // from its earlier binding.
            DashBoard_Pojo.TestData testData = testDataArrayList.get(position);
            holder.txt_testName.setText(testData.getTestName());
            // A date "D" with a null time gives "Start : D". With both missing the label stays as
            // "Start : " followed by nothing.
            holder.txt_startTestTime.setText("Start : " + dateAndTime(testData.getStartDate(), testData.getStartTime()));
            holder.txt_endTestTime.setText("End : " + dateAndTime(testData.getEndDate(), testData.getEndTime()));
            // A null or empty count still shows the unit, as " Questions", because valueOf returns
            // "".
            holder.txt_testQuestionCount.setText(valueOf(testData.getTotalQuestion()) + " Questions");
            holder.txt_testDuration.setText(valueOf(testData.getDuration()) + " Min");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "date time", or only the part that is set.
     */
    private static String dateAndTime(String date, String time) {
        // Joining with a space and then trimming drops the space when one side is empty: ("", "T")
        // gives "T", and ("D", "T") gives "D T".
        return (valueOf(date) + " " + valueOf(time)).trim();
    }

    private static String valueOf(String text) {
        // Null and "" both give "". Other text is trimmed, so text of only spaces also ends up as
        // "".
        return TextUtils.isEmpty(text) ? "" : text.trim();
    }

    /**
     * Extends View.OnClickListener so the screen's onClick(View) gets the clicked card.
     */
    public interface MyTestOnClickListener extends View.OnClickListener {
        @Override
        void onClick(View view);
    }
}
