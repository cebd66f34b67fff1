/*
 * Shows a completed test's reports as swipeable tabs, using four server calls made one after
 * another. onCreate starts the score-card request. Each callback stores its response body in a
 * public field and then starts the next request: subject, then question-wise, then comparison.
 * Only the last callback fills the header and calls setupViewPager, which reads all four fields. A
 * null body at any step shows an alert and ends the chain with no tabs. A network-type failure
 * opens NoInternetActivity instead.
 */
package com.ixnorex.thinkexam.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.fragments.Comparison_Report;
import com.ixnorex.thinkexam.fragments.QuestionReport;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.ComparisonReportPojo;
import com.ixnorex.thinkexam.pojos.CompletedTestResponse;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.QuestionReportObject;
import com.ixnorex.thinkexam.pojos.ReportsResponse;
import com.ixnorex.thinkexam.pojos.SubjectTopicReport;
import com.google.android.material.tabs.TabLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Reports extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Read from the launching intent. Its test id is trimmed and placed in every request, and its
     * name is used as the toolbar title.
     */
    public CompletedTestResponse.CompletedTestDetail completedTestDetail;
    public SubjectTopicReport subject_topic;
    public TextView tv_test_name, tv_test_date;
    /**
     * The four response fields below are filled in request order and then handed to the tab
     * fragments. setupViewPager assumes all four are non-null.
     */
    public ReportsResponse reportResponse;
    public QuestionReportObject questionReportObject;
    public ComparisonReportPojo compareReportObject;

    /**
     * Sent as attemptNumber in every request. An incoming "0" is changed to "1" before use.
     */
    public String str_attemptCount="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup, including a missing extra or a null attempt count, is only
        // printed. The screen then stays without reports.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_reports);

            tv_test_name = findViewById(R.id.test_name);
            tv_test_date = findViewById(R.id.test_date);

            completedTestDetail = (CompletedTestResponse.CompletedTestDetail) getIntent().getSerializableExtra("CompletedTestObj");
            str_attemptCount = getIntent().getStringExtra("attemptCount");
            // The server numbers attempts from 1, so an extra of "0" is sent as attempt "1". Any
            // other value, such as "3", is sent unchanged.
            if(str_attemptCount.equalsIgnoreCase("0")){
                str_attemptCount="1";
            }

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context,actionBar,getWindow(), completedTestDetail.getTestName());

            String toolbarTextColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            // Only a stored value of exactly "0" (ignoring surrounding spaces) gives white title
            // text. Any other value, including the empty default, gives black.
            if (toolbarTextColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            // The reports are loaded in sequence: score card, subject, question-wise, comparison
            String requestData = "{\"testId\":\"" + completedTestDetail.getTestId().trim() + "\",\"attemptNumber\":\"" + str_attemptCount + "\"}";
            // Wraps the payload together with the "TEMbl" module and the "getScoreCard" action
            // into the string the service call expects.
            String s = Utils.getRequestDataString(context, "TEMbl", "getScoreCard", requestData);
            getScoreCard(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from the comparison callback, after all four responses have arrived. Each
     * fragment gets its own response through its arguments bundle.
     */
    private void setupViewPager(ViewPager viewPager) {

        try {
            Fragment fragScoreCard = new ScoreCard();
            Fragment fragSubjectReport = new SubjectReport();
            Fragment fragQuestionReport = new QuestionReport();
            Fragment fragComparisonReport=new Comparison_Report();
            Bundle bundle1 = new Bundle();
            Bundle bundle2 = new Bundle();
            Bundle bundle3 = new Bundle();
            Bundle bundle4 = new Bundle();

            bundle1.putSerializable("reportsResponse", reportResponse);
            bundle2.putSerializable("subject_topic", subject_topic);
            // The attempt strings are added only when present. The subject fragment must cope with
            // either key being absent.
            if(reportResponse.getData().getSubAttempt()!=null){
                bundle2.putString("subjectAttempt", reportResponse.getData().getSubAttempt());
            }
            if(reportResponse.getData().getTopAttempt()!=null){
                bundle2.putString("topicAttempt", reportResponse.getData().getTopAttempt());
            }


            bundle3.putSerializable("questionReportObject", questionReportObject);
            bundle4.putSerializable("compareReportObject", compareReportObject);

            fragScoreCard.setArguments(bundle1);
            fragSubjectReport.setArguments(bundle2);
            fragQuestionReport.setArguments(bundle3);
            fragComparisonReport.setArguments(bundle4);

            // The panel configuration comes from preferences. If it or its report actions are
            // missing, the exception is caught below, and no adapter is set, so no tabs appear.
            InstituteUrlResponse.DynStuPanelData dynStudentPanelObject= AppPreferenceManager.getInstance(context).getDynStuPanelObject("DynStuPanelData");

            Reports.ViewPagerAdapter adapter = new Reports.ViewPagerAdapter(getSupportFragmentManager());

            // Only tabs marked active in the panel configuration are shown
            JSONObject actionsObj=new JSONObject(dynStudentPanelObject.getReport().getActions());
            // Tabs are added in this fixed order, and a tab's position is its index in the adapter
            // lists. Example: with subjectReport inactive, position 0 is the score card, 1 the
            // question report and 2 the comparison report.
            if(actionsObj.getJSONObject("scoreCard").getString("isActive").equals("1")){
                adapter.addFragment(fragScoreCard, "SCORE CARD");
            }
            if(actionsObj.getJSONObject("subjectReport").getString("isActive").equals("1")){
                adapter.addFragment(fragSubjectReport, "SUBJECT REPORT");
            }
            if(actionsObj.getJSONObject("questionReport").getString("isActive").equals("1")){
                adapter.addFragment(fragQuestionReport,"QUESTION REPORT");
            }
            // The comparison tab also needs the response's result to equal "success", ignoring
            // case. A turned-on action with any other result still hides the tab.
            if(actionsObj.getJSONObject("compareYourself").getString("isActive").equals("1") && compareReportObject.getResult().equalsIgnoreCase("success")){
                adapter.addFragment(fragComparisonReport,"COMPARISON REPORT");
            }

            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists, and addFragment appends to both together.
     * This keeps getItem and getPageTitle matched by position.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            // With this behavior, only the page on screen is moved to the resumed state.
            // Neighbouring pages stop at started.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions come from the pager and lie within 0 to getCount() - 1.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * First request in the chain. Without a network it opens NoInternetActivity with request code
     * 1501 and sends nothing.
     */
    private void getScoreCard(String requestData) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            // The progress dialog is shown here and dismissed in either callback, before the next
            // request shows its own.
            showProgressDialog();
            Call<ReportsResponse> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getReportScoreCard(requestData);
            call.enqueue(new Callback<ReportsResponse>() {
                @Override
                public void onResponse(Call<ReportsResponse> call, Response<ReportsResponse> response) {
                    Reports.this.dismissProgressDialog();
                    try {
                        reportResponse = response.body();
                        if (reportResponse != null) {
                            // The subject request adds getTimeResponse 2 and isMobile "1" to the
                            // test id and attempt number.
                            String requestData = "{\"testId\":\"" + completedTestDetail.getTestId().trim() + "\",\"getTimeResponse\":2,\"isMobile\":\"1\",\"attemptNumber\":\"" + str_attemptCount + "\"}";
                            String s = Utils.getRequestDataString(context, "TEMbl", "getSubjectWiseStudentData", requestData);
                            getSubjectReport(s);
                        } else {
                            // A null body, for example from an error response, stops the chain
                            // here with an alert.
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ReportsResponse> call, Throwable t) {
                    t.printStackTrace();
                    Reports.this.dismissProgressDialog();
                    // Only timeouts, unknown hosts and refused connections are treated as
                    // no-internet. Other failures just close the dialog and leave the screen
                    // empty.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step. It runs only from the score-card callback, after reportResponse has been set.
     */
    private void getSubjectReport(String requestData) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            showProgressDialog();
            Call<SubjectTopicReport> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getReportSubjectTopic(requestData);
            call.enqueue(new Callback<SubjectTopicReport>() {
                @Override
                public void onResponse(Call<SubjectTopicReport> call, Response<SubjectTopicReport> response) {
                    Reports.this.dismissProgressDialog();
                    try {
                        // Stored before the null check, so a null body leaves subject_topic null
                        // as well as stopping the chain.
                        subject_topic = response.body();
                        if (subject_topic != null) {
                            String requestData = "{\"testId\":\"" + completedTestDetail.getTestId().trim() + "\",\"attemptNumber\":\"" + str_attemptCount + "\"}";
                            String s = Utils.getRequestDataString(context, "TEMbl", "getQuestionWise", requestData);
                            getQuestionWiseReport(s);
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<SubjectTopicReport> call, Throwable t) {
                    t.printStackTrace();
                    Reports.this.dismissProgressDialog();
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third step. Same pattern as the other steps, but the network check sits inside the try.
     */
    private void getQuestionWiseReport(String requestData) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            Call<QuestionReportObject> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getQuestionWiseReport(requestData);
            call.enqueue(new Callback<QuestionReportObject>() {
                @Override
                public void onResponse(Call<QuestionReportObject> call, Response<QuestionReportObject> response) {
                    Reports.this.dismissProgressDialog();
                    try {
                        questionReportObject = response.body();
                        if (questionReportObject != null) {
                            // The comparison request uses the same testId and attemptNumber
                            // payload as the question-wise one. Only the action name differs.
                            String requestData = "{\"testId\":\"" + completedTestDetail.getTestId().trim() + "\",\"attemptNumber\":\"" + str_attemptCount + "\"}";
                            String s = Utils.getRequestDataString(context, "TEMbl", "getCompareYourselfReport", requestData);
                            getCompareYourselfReport(s);
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<QuestionReportObject> call, Throwable t) {
                    t.printStackTrace();
                    Reports.this.dismissProgressDialog();
                    if(t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Last step. Only its success callback builds the visible report, so the tabs appear once all
     * four responses have arrived.
     */
    private void getCompareYourselfReport(String requestData) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            Call<ComparisonReportPojo> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getCompareYourselfReport(requestData);
            call.enqueue(new Callback<ComparisonReportPojo>() {
                @Override
                public void onResponse(Call<ComparisonReportPojo> call, Response<ComparisonReportPojo> response) {
                    Reports.this.dismissProgressDialog();
                    try {
                        compareReportObject = response.body();
                        if (compareReportObject != null) {
                            // Header text comes from the score-card response, not the intent. A
                            // missing name or date is shown as "-NA-".
                            if (reportResponse.getData().getTestName() != null) {
                                tv_test_name.setText(reportResponse.getData().getTestName().trim());
                            } else {
                                tv_test_name.setText("-NA-");
                            }
                            if (reportResponse.getData().getExamDate() != null) {
                                tv_test_date.setText(reportResponse.getData().getExamDate().trim());
                            } else {
                                tv_test_date.setText("-NA-");
                            }

                            // The pager and tabs are looked up only now. Until this point the
                            // layout shows no report pages.
                            viewPager = (ViewPager) findViewById(R.id.viewpager_reports);
                            setupViewPager(viewPager);

                            tabLayout = (TabLayout) findViewById(R.id.tabs);
                            // Run after setupViewPager so the tab layout takes its titles from the
                            // adapter. If setup failed before setAdapter, no tabs are created.
                            tabLayout.setupWithViewPager(viewPager);
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ComparisonReportPojo> call, Throwable t) {
                    t.printStackTrace();
                    Reports.this.dismissProgressDialog();
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button acts like the system back button. The call still falls through
        // to the superclass, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }
}
