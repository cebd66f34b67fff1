/*
 * Reads the completed test from the "CompletedTestObj" extra, puts its name in the toolbar, then
 * asks the server for the attempt list by testId. A null body shows an alert. A missing or empty
 * list shows layout_noAttempt. Otherwise a new MultiAttemptTestAdaptor is built over the attempts
 * and the test detail. Being offline, a network-type failure and a false connectivity event all
 * open NoInternetActivity under request 1501. OK from that screen repeats the request, and any
 * other result closes this one.
 */
package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.MultiAttemptTestAdaptor;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.CompletedTestResponse;
import com.ixnorex.thinkexam.pojos.MultiAttemptTestPojo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The attempts of a multi-attempt test, started from CompletedTestAdaptor with CompletedTestObj.
 * getMultiAttemptTestReportList gives one row per attempt; each row opens that attempt's Reports
 * or SolutionReportPager through MultiAttemptTestAdaptor.
 */
public class MultiAttemptTestActivity extends BaseActivity {

    // Request code used for NoInternetActivity
    private static final int NO_INTERNET_REQUEST = 1501;

    public Toolbar toolbar;
    public RecyclerView recycler_multiAttempt;
    public LinearLayout layout_noAttempt;
    /**
     * Every later step reads this. If the extra is missing it stays null, getTestName throws in
     * onCreate, and the catch leaves the screen without a list.
     */
    public CompletedTestResponse.CompletedTestDetail completedTestDetail;
    public MultiAttemptTestAdaptor multiAttemptTestAdaptor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate sits inside the try, so any setup exception is printed and the screen
        // stays as far as it got.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_multi_attempt_test);
            toolbar = findViewById(R.id.toolbar);
            recycler_multiAttempt = findViewById(R.id.recycler_multiAttempt);
            layout_noAttempt = findViewById(R.id.layout_noAttempt);

            completedTestDetail = (CompletedTestResponse.CompletedTestDetail) getIntent().getSerializableExtra("CompletedTestObj");

            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), completedTestDetail.getTestName());
            // "0" (trimmed, any case) gives a white title, and any other value, including the ""
            // default, gives black.
            String toolbarTextColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            if (toolbarTextColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }
            // A vertical list, one row per attempt.
            recycler_multiAttempt.setLayoutManager(new LinearLayoutManager(context));

            callMultiAttemptList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getMultiAttemptTestReportList {testId} gives MultiAttemptTestPojo; no attempts show the
     * empty note.
     */
    void callMultiAttemptList() {
        // Checked before the request is built, so an offline device goes straight to
        // NoInternetActivity and no progress dialog appears.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, NO_INTERNET_REQUEST);
            return;
        }
        try {
            JSONObject request = new JSONObject();
            // A null testId throws here, inside the try. The exception is printed, no request is
            // sent, and no progress dialog is shown, because that step comes later.
            request.put("testId", completedTestDetail.getTestId().trim());
            String requestData = Utils.getRequestDataString(context, "TEMbl", "getMultiAttemptTestReportList", request.toString());
            // Shown only once the request exists. Each callback path dismisses it first.
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getMultiAttemptTestReportList(requestData).enqueue(new Callback<MultiAttemptTestPojo>() {
                @Override
                public void onResponse(Call<MultiAttemptTestPojo> call, Response<MultiAttemptTestPojo> response) {
                    dismissProgressDialog();
                    try {
                        MultiAttemptTestPojo multiAttemptTestPojo = response.body();
                        // Retrofit gives a null body for a non-2xx response or an empty reply.
                        // Either case shows the alert and leaves the list as it was.
                        if (multiAttemptTestPojo == null) {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            return;
                        }
                        // Both null and empty data count as no attempts. For example, a test with
                        // zero attempts returns an empty list and shows only the note.
                        if (multiAttemptTestPojo.getData() == null || multiAttemptTestPojo.getData().isEmpty()) {
                            recycler_multiAttempt.setVisibility(View.GONE);
                            layout_noAttempt.setVisibility(View.VISIBLE);
                            return;
                        }
                        layout_noAttempt.setVisibility(View.GONE);
                        recycler_multiAttempt.setVisibility(View.VISIBLE);
                        // Each successful load builds a new adaptor, so a retry after
                        // NoInternetActivity replaces the old rows instead of adding to them.
                        multiAttemptTestAdaptor = new MultiAttemptTestAdaptor(context, multiAttemptTestPojo.getData(), completedTestDetail);
                        recycler_multiAttempt.setAdapter(multiAttemptTestAdaptor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<MultiAttemptTestPojo> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Only these three network exceptions open NoInternetActivity. Other failures,
                    // such as a body that cannot be parsed, just close the dialog and leave the
                    // screen empty.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, NO_INTERNET_REQUEST);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like Back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits connectivity events to the time the
        // screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Connectivity event: false opens NoInternetActivity.
     */
    @Subscribe
    public void onEvent(Boolean status) {
        // True is ignored, because the retry happens through onActivityResult.
        if (!status) {
            gotoActivity(NoInternetActivity.class, NO_INTERNET_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK from NoInternetActivity asks again; anything else closes the screen.
        if (requestCode == NO_INTERNET_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Sends the whole attempt request again, including the network check.
                callMultiAttemptList();
            } else {
                finish();
            }
        }
    }
}
