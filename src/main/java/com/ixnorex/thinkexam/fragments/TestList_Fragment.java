/*
 * Builds one tab from the cached test reply rather than from a network call. onCreateView keeps
 * the tests that match getTestType and the chosen category and hands them to MyTestListAdapter,
 * with this fragment as the start callback. MyTest calls filterAdapter as the search text changes.
 * The adapter calls onStartTestClick, which checks publishing and suspension and then chooses the
 * next activity from the test's flags. Subclasses only supply the type string.
 */
package com.ixnorex.thinkexam.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.Activity_AttachmentTest;
import com.ixnorex.thinkexam.activities.Activity_Identity_Verification;
import com.ixnorex.thinkexam.activities.Instructions;
import com.ixnorex.thinkexam.activities.MyTest;
import com.ixnorex.thinkexam.adapters.MyTestListAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.TestResponse;

import java.util.ArrayList;

/**
 * One tab of MyTest (ActiveTest, UpcomingTest, MissedTest): the tests of the stored
 * "TEST_DETAIL" reply (getTestDetail) whose type is the tab's, in the chosen category ("CAT_ID";
 * "9108" is all tests). MyTest's search box filters the list by name through filterAdapter.
 */
public abstract class TestList_Fragment extends Base_Fragment implements MyTest.adapterTestFilter, MyTestListAdapter.StartTestClick {

    public Context context;
    /**
     * Stays null until a non-empty list is built, which is why filterAdapter checks it.
     */
    private MyTestListAdapter myTestListAdapter;

    /**
     * The value of TestDetail.type listed by this tab: "active", "upcoming" or "missed".
     */
    protected abstract String getTestType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_list, container, false);
        try {
            context = view.getContext();
            ListView lst_test = view.findViewById(R.id.lst_test);
            LinearLayout ll_no_test = view.findViewById(R.id.ll_no_test);

            ArrayList<TestResponse.TestDetail> testDetails = new ArrayList<>();
            // If the reply or its data is missing, testDetails stays empty and the no-test note is
            // shown.
            TestResponse testResponse = AppPreferenceManager.getInstance(context).getTestObject("TEST_DETAIL");
            if (testResponse != null && testResponse.getData() != null) {
                // For example, with catId "12" the active tab keeps an "active" test of category
                // "12" and drops one of category "7".
                String catId = AppPreferenceManager.getInstance(context).getString("CAT_ID", "");
                for (TestResponse.TestDetail testDetail : testResponse.getData()) {
                    // The known string is on the left of each comparison, so a null type or
                    // category in a test only fails the match and does not throw.
                    if (getTestType().equalsIgnoreCase(testDetail.getType())
                            && (catId.equalsIgnoreCase("9108") || catId.equalsIgnoreCase(testDetail.getTestcategory()))) {
                        testDetails.add(testDetail);
                    }
                }
            }
            if (testDetails.isEmpty()) {
                lst_test.setVisibility(View.GONE);
                ll_no_test.setVisibility(View.VISIBLE);
            } else {
                lst_test.setVisibility(View.VISIBLE);
                ll_no_test.setVisibility(View.GONE);
                // The assignment inside the call keeps the adapter for filterAdapter.
                lst_test.setAdapter(myTestListAdapter = new MyTestListAdapter(context, testDetails, getTestType(), this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void filterAdapter(String text) {
        // A tab with no tests has no adapter, so search input is ignored there.
        if (myTestListAdapter != null) {
            myTestListAdapter.filter(text);
        }
    }

    /**
     * Starts an active test the way the dashboard's test cards do: attachment tests open
     * Activity_AttachmentTest, screen-capture tests the identity check, other tests Instructions.
     */
    @Override
    public void onStartTestClick(TestResponse.TestDetail testDetail) {
        try {
            // Trimming lets " 1" count as published. Publishing is checked before suspension, so
            // an unpublished and suspended test shows the publishing message. A null value throws
            // and is caught below, and nothing starts.
            if (!testDetail.getPublish().trim().equalsIgnoreCase("1")) {
                Utils.showAlertDialog(context, "Test is not published by admin");
                return;
            }
            if (testDetail.getStatus().equalsIgnoreCase("suspended")) {
                Utils.showAlertDialog(context, "Your test is suspended by admin.");
                return;
            }
            Intent intent;
            // Only an exact "0" means the test has no attachment; any other value takes the
            // attachment branch.
            if (testDetail.getHasAttachment().equals("0")) {
                // Screen-capture tests go through the identity check, and the "Logged In"
                // proctoring entry is written before that screen opens.
                if (testDetail.getScreenCapture().equals("1")) {
                    intent = new Intent(context, Activity_Identity_Verification.class);
                    intent.putExtra("imageRecognition", testDetail.getImageRecognition());
                    intent.putExtra("proctoringType", testDetail.getProctoringType());
                    intent.putExtra("360ViewEnable", testDetail.getView360Enable());
                    intent.putExtra("skipMultiFaceAuth", testDetail.getSkipMultipleAuth());
                    Utils.studentProctorActivityLog(context, testDetail.getTestId(), "Logged In");
                } else {
                    intent = new Intent(context, Instructions.class);
                    // No identity check ran on this path, so Instructions gets empty photo and
                    // face-match values.
                    intent.putExtra("photoFileName", "");
                    intent.putExtra("BaseFaceMatchCode", "");
                    intent.putExtra("vew360Enable", "");
                }
                // These extras are shared by both non-attachment paths.
                intent.putExtra("randomSequence", testDetail.getRandomSequence());
                intent.putExtra("testType", testDetail.getTestType());
                intent.putExtra("testDuration", testDetail.getDuration());
                intent.putExtra("screenCapture", testDetail.getScreenCapture());
            } else {
                // An attachment test gets its window dates, times and file path instead.
                intent = new Intent(context, Activity_AttachmentTest.class);
                intent.putExtra("startDate", testDetail.getStartDate1());
                intent.putExtra("endDate", testDetail.getEndDate1());
                intent.putExtra("startTime", testDetail.getStartTime1());
                intent.putExtra("endTime", testDetail.getEndTime1());
                intent.putExtra("attachmentFilePath", testDetail.getAttachment());
            }
            // These extras go to whichever of the three activities was chosen.
            intent.putExtra("testName", testDetail.getTestName());
            intent.putExtra("testId", testDetail.getTestId());
            intent.putExtra("attemptCount", testDetail.getAttemptedCount());
            intent.putExtra("locationEnable", testDetail.getLocationEnable());
            // Uses the fragment's own startActivity, so no result comes back here.
            gotoActivity(intent);
        } catch (Exception e) {
            // A failure is only logged, and no activity is started.
            e.printStackTrace();
        }
    }
}
