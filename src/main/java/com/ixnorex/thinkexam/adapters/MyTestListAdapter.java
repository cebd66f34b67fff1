/*
 * Fills a ListView with the tests of one tab, showing each test's name, schedule, duration and
 * question count, plus either a start button or a status message chosen by the tab type. The list
 * passed in is the one shown and is changed in place by filter, while a private copy taken in the
 * constructor keeps every test so filtering can be undone. Start taps go back to the screen
 * through StartTestClick along with the tapped test.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.pojos.TestResponse;

import java.util.ArrayList;
import java.util.Locale;

/**
 * ListView adapter for one MyTest tab (fragments.TestList_Fragment). Rows of the "active" tab carry
 * a start button; the other tabs show the server's start or end message instead.
 */
public class MyTestListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list, shown as is and cleared and refilled by filter, so the caller sees the
     * filtered contents too.
     */
    private final ArrayList<TestResponse.TestDetail> testArray;
    /**
     * The full list, so a filter can be undone.
     */
    private final ArrayList<TestResponse.TestDetail> testArrayTemp = new ArrayList<>();
    /**
     * Compared ignoring case with "upcoming" and "active"; any other value gets the end message
     * and no start button, and it must be non-null because getView calls methods on it.
     */
    private final String testType;
    private final StartTestClick startTestClick;

    public MyTestListAdapter(Context context, ArrayList<TestResponse.TestDetail> testArray, String testType, StartTestClick startTestClick) {
        this.context = context;
        this.testArray = testArray;
        this.testType = testType;
        this.startTestClick = startTestClick;
        // The copy is taken once, so tests added to the caller's list later are not in filter's
        // source and the next filter drops them.
        testArrayTemp.addAll(testArray);
    }

    @Override
    public int getCount() {
        return testArray.size();
    }

    @Override
    public TestResponse.TestDetail getItem(int position) {
        return testArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Case-insensitive substring match on the test name; an empty string restores the full list.
     */
    public void filter(String str) {
        // The query must be non-null; lowercasing both sides with the default locale makes "math"
        // match "Math Test".
        str = str.toLowerCase(Locale.getDefault());
        testArray.clear();
        for (TestResponse.TestDetail testDetail : testArrayTemp) {
            // A test with a null name is kept only when the query is empty.
            if (str.length() == 0 || (testDetail.getTestName() != null && testDetail.getTestName().toLowerCase(Locale.getDefault()).contains(str))) {
                testArray.add(testDetail);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing convertView is inflated; every view below is set again on each call so
        // nothing from the previously shown test remains on a reused row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mytest_list_row, parent, false);
        }
        TestResponse.TestDetail testDetail = testArray.get(position);
        // Views are looked up on each call, since no holder is stored on the row.
        TextView txt_testName = convertView.findViewById(R.id.txt_testName);
        TextView txt_testSchedule = convertView.findViewById(R.id.txt_testSchedule);
        TextView txt_testInfo = convertView.findViewById(R.id.txt_testInfo);
        TextView txt_testMessage = convertView.findViewById(R.id.txt_testMessage);
        TextView txt_startTest = convertView.findViewById(R.id.txt_startTest);

        txt_testName.setText(testDetail.getTestName());
        txt_testSchedule.setText(context.getString(R.string.test_schedule, testDetail.getStartDate(), testDetail.getStartTime(), testDetail.getEndDate(), testDetail.getEndTime()));
        txt_testInfo.setText(context.getString(R.string.test_info, testDetail.getDuration(), testDetail.getTotalQuestion()));

        // Upcoming tests show their start message; active tests and every other tab show the end
        // message.
        String message = testType.equalsIgnoreCase("upcoming") ? testDetail.getStartDateMsg() : testDetail.getEndDateMsg();
        // A null or empty message hides the line so the row takes no space for it.
        if (TextUtils.isEmpty(message)) {
            txt_testMessage.setVisibility(View.GONE);
        } else {
            txt_testMessage.setVisibility(View.VISIBLE);
            txt_testMessage.setText(message);
        }

        if (testType.equalsIgnoreCase("active")) {
            txt_startTest.setVisibility(View.VISIBLE);
            // The listener captures this row's test, so a tap starts the test most recently bound
            // to this row.
            txt_startTest.setOnClickListener(v -> startTestClick.onStartTestClick(testDetail));
        } else {
            txt_startTest.setVisibility(View.GONE);
            // Removes any start listener so the hidden button does nothing.
            txt_startTest.setOnClickListener(null);
        }
        return convertView;
    }

    public interface StartTestClick {
        void onStartTestClick(TestResponse.TestDetail testDetail);
    }
}
