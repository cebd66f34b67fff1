/*
 * Runs a two-level list in one RecyclerView: with selectedTest null it shows the tests holding
 * flagged questions, and after openTest it shows one test's questions, reusing the same list,
 * empty-state view and title bar. callServer picks the request from selectedTest, and each
 * response swaps the adapter and calls showList. Lost network is detected before a request, on
 * some request failures, or through an EventBus Boolean. Each case opens NoInternetActivity with
 * request code 1501, and its result either repeats the current load or closes the screen.
 */
package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.FlaggedQuestionAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.FlaggedQuestionListPojo;
import com.ixnorex.thinkexam.pojos.FlaggedTestList_Pojo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The drawer's "Question Flag": first the tests in which the student flagged questions
 * (getQuestionFlagTestList); a tapped test lists its flagged questions (getFlaggedQuestions,
 * FlaggedQuestionAdapter), whose rows open the flag's chat in FlaggedQuestionChatActivity. Back
 * from the questions returns to the tests.
 */
public class FlaggedTestListActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView test_listView;
    public LinearLayout layout_emptyState;
    public AppCompatTextView txt_emptyNote;

    /**
     * The tests from the last successful test-list response; kept so that back from a test's
     * questions can redraw them without a new request.
     */
    public ArrayList<FlaggedTestList_Pojo.Data> flaggedTests;
    /**
     * The test whose questions are shown; null while the tests are shown.
     */
    public FlaggedTestList_Pojo.Data selectedTest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_recyclerlist);
            toolbar = findViewById(R.id.toolbar);
            test_listView = findViewById(R.id.test_listView);
            layout_emptyState = findViewById(R.id.layout_emptyState);
            txt_emptyNote = findViewById(R.id.txt_emptyNote);
            setSupportActionBar(toolbar);
            showTitle(getString(R.string.questionFlag));
            // A saved theme_textColor of "0" gives a white title; any other value, or none saved,
            // gives black.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }
            test_listView.setLayoutManager(new LinearLayoutManager(context));
            test_listView.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // selectedTest is still null here, so this first load fetches the tests.
        callServer();
    }

    /**
     * Every level change goes through here, so the toolbar and status bar colours are reapplied
     * with each new title.
     */
    private void showTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), title);
    }

    /**
     * Reloads what is on screen: the tests, or the selected test's questions.
     */
    private void callServer() {
        if (selectedTest == null) {
            String requestData = Utils.getRequestDataString(context, "TEMbl", "getQuestionFlagTestList", "{\"dummyData\":\"dummyData\"}");
            getQuestionFlagTestList(requestData);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                // The questions request names the selected test by its ID; if building the JSON
                // throws, the error is only printed and nothing is loaded.
                jsonObject.put("testId", selectedTest.getTestId());
                getFlaggedQuestions(Utils.getRequestDataString(context, "TEMbl", "getFlaggedQuestions", jsonObject.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the list or the empty-state block, never both; the note is set in both cases, so the
     * empty block already holds this level's text when it next appears.
     */
    private void showList(boolean hasRows, int emptyNote) {
        test_listView.setVisibility(hasRows ? View.VISIBLE : View.GONE);
        layout_emptyState.setVisibility(hasRows ? View.GONE : View.VISIBLE);
        txt_emptyNote.setText(emptyNote);
    }

    private void getQuestionFlagTestList(String requestData) {
        // Without a network no request or progress dialog is started; NoInternetActivity's result
        // under 1501 decides in onActivityResult whether callServer runs again.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getQuestionFlagTestList(requestData).enqueue(new Callback<FlaggedTestList_Pojo>() {
                @Override
                public void onResponse(Call<FlaggedTestList_Pojo> call, Response<FlaggedTestList_Pojo> response) {
                    // The progress dialog is closed first, so it also closes when the body is
                    // unusable or reading it throws.
                    dismissProgressDialog();
                    try {
                        FlaggedTestList_Pojo testListPojo = response.body();
                        if (testListPojo != null && testListPojo.getResult() != null) {
                            if (testListPojo.getResult().equalsIgnoreCase("success")) {
                                // A successful response carries a new access token, stored in
                                // preferences before the rows are read.
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", testListPojo.getACCESS_TOKEN());
                                flaggedTests = testListPojo.getData();
                                boolean hasRows = flaggedTests != null && !flaggedTests.isEmpty();
                                // With no rows the previous adapter stays set, but showList hides
                                // the list, so it is not seen.
                                if (hasRows) {
                                    test_listView.setAdapter(new FlaggedTestAdapter());
                                }
                                showList(hasRows, R.string.noFlaggedTest);
                            } else {
                                // no_record, error and anything else: nothing flagged to show.
                                showList(false, R.string.noFlaggedTest);
                            }
                        } else {
                            // A missing body or result, as Retrofit gives for an HTTP error
                            // status, shows a connection toast and leaves the screen as it was.
                            Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<FlaggedTestList_Pojo> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Only timeouts, unknown hosts and failed connections send the user to
                    // NoInternetActivity; other failures just close the progress dialog.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFlaggedQuestions(String requestData) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            showProgressDialog();
            // The test this request is for, compared with selectedTest when the answer arrives so
            // that a late answer cannot draw questions under the wrong level.
            final FlaggedTestList_Pojo.Data requestedTest = selectedTest;
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getFlaggedQuestions(requestData).enqueue(new Callback<FlaggedQuestionListPojo>() {
                @Override
                public void onResponse(Call<FlaggedQuestionListPojo> call, Response<FlaggedQuestionListPojo> response) {
                    dismissProgressDialog();
                    try {
                        FlaggedQuestionListPojo questionListPojo = response.body();
                        if (questionListPojo != null && questionListPojo.getResult() != null) {
                            // The check compares object identity, so leaving and reopening the
                            // same row's test in the meantime still accepts this answer.
                            if (selectedTest != requestedTest) {
                                // Back was pressed, or another test opened, while the questions were loading.
                                return;
                            }
                            boolean hasRows = false;
                            // Any result other than success, like an empty data list, ends in the
                            // empty state with the no-flagged-question note.
                            if (questionListPojo.getResult().equalsIgnoreCase("success")) {
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", questionListPojo.getACCESS_TOKEN());
                                hasRows = questionListPojo.getData() != null && !questionListPojo.getData().isEmpty();
                                if (hasRows) {
                                    test_listView.setAdapter(new FlaggedQuestionAdapter(context, questionListPojo.getData(), selectedTest.getTestName()));
                                }
                            }
                            showList(hasRows, R.string.noFlaggedQuestion);
                        } else {
                            Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<FlaggedQuestionListPojo> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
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
     * selectedTest must be set before callServer, which chooses the questions request from it; a
     * test with no name gets an empty title.
     */
    public void openTest(FlaggedTestList_Pojo.Data test) {
        selectedTest = test;
        showTitle(test.getTestName() == null ? "" : test.getTestName());
        callServer();
    }

    /**
     * The tests, one row each with its name and how many of its questions are flagged.
     */
    private class FlaggedTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_test_listitem, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough here;
            // the row's views are looked up again on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FlaggedTestList_Pojo.Data test = flaggedTests.get(position);
            TextView txt_testName = holder.itemView.findViewById(R.id.txt_testName);
            TextView txt_testQuestionCount = holder.itemView.findViewById(R.id.txt_testQuestionCount);
            txt_testName.setText(test.getTestName());
            // An empty or null flag count leaves the count line blank; otherwise a count such as
            // "3" is put into the flaggedQuestionCount string.
            txt_testQuestionCount.setText(TextUtils.isEmpty(test.getFlagCount()) ? "" : getString(R.string.flaggedQuestionCount, test.getFlagCount()));
            Utils.setRobotoMediumFont(context, txt_testName);
            Utils.setRobotoRegularFont(context, txt_testQuestionCount);
            // Each bind sets a new listener holding that position's test, so a recycled row opens
            // the test it now shows.
            holder.itemView.setOnClickListener(v -> openTest(test));
        }

        @Override
        public int getItemCount() {
            // Zero rows while no test list has been loaded.
            return flaggedTests == null ? 0 : flaggedTests.size();
        }
    }

    @Override
    public void onBackPressed() {
        if (selectedTest != null) {
            // From a test's questions back to the tests.
            selectedTest = null;
            showTitle(getString(R.string.questionFlag));
            // Rebuilds the tests from flaggedTests without a new request; with none cached the
            // adapter is cleared and the empty note shown.
            boolean hasRows = flaggedTests != null && !flaggedTests.isEmpty();
            test_listView.setAdapter(hasRows ? new FlaggedTestAdapter() : null);
            showList(hasRows, R.string.noFlaggedTest);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every NoInternetActivity launch here uses 1501: RESULT_OK repeats the load for the
        // current level, and any other result closes this screen.
        if (requestCode == 1501) {
            if (resultCode == RESULT_OK) {
                callServer();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home behaves like back, so it also steps from questions to tests before leaving.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration lasts only from onResume to onPause, so connectivity events reach this
        // screen only while it is in front.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Boolean isConnected) {
        // A false value means the connection dropped; true is ignored.
        if (!isConnected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }
}
