/*
 * Loads the signed-in student's performance reports and shows them in a list, or shows an
 * empty-state note when there are none. onCreate sets up the toolbar and list, then callServer
 * builds the request and getSprReport sends it with Retrofit, filling the list from the reply. A
 * lost connection opens NoInternetActivity with request code 1501: this happens when no network is
 * found before the call, when the call fails with a timeout, unknown host or connect error, or
 * when a false connectivity event arrives. onActivityResult then reruns the request on RESULT_OK
 * and closes this screen otherwise.
 */
package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.StudentPerfomanceAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.StudentPerfomanceResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The drawer's "SPR Report": the student's performance reports (getSprReport), listed by
 * StudentPerfomanceAdapter, whose rows open the report.
 */
public class Student_Performance extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView test_listView;
    public LinearLayout layout_emptyState;
    public AppCompatTextView txt_emptyNote;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate sits inside this try, but callServer comes after it, so the request still
        // goes out if any view setup step throws.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_recyclerlist);
            toolbar = findViewById(R.id.toolbar);
            test_listView = findViewById(R.id.test_listView);
            layout_emptyState = findViewById(R.id.layout_emptyState);
            txt_emptyNote = findViewById(R.id.txt_emptyNote);
            txt_emptyNote.setText(R.string.noSprReport);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "SPR Report");
            // Only a stored value of "0", after trimming, gives a white title. Any other value,
            // including the "" default when the key is absent, gives black.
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
        callServer();
    }

    private void callServer() {
        // The fixed JSON object is the whole payload here. It is wrapped by
        // Utils.getRequestDataString together with "TEMbl" and the method name "getSprReport".
        String requestData = Utils.getRequestDataString(context, "TEMbl", "getSprReport", "{\"dummyData\":\"dummyData\"}");
        getSprReport(requestData);
    }

    private void getSprReport(String requestData) {
        // The network check comes before showProgressDialog, so this early return never leaves a
        // dialog open. Code 1501 is the one onActivityResult listens for.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getSprReport(requestData).enqueue(new Callback<StudentPerfomanceResponse>() {
                @Override
                public void onResponse(Call<StudentPerfomanceResponse> call, Response<StudentPerfomanceResponse> response) {
                    // The dialog is dismissed before parsing, so it closes even if the code below
                    // throws.
                    dismissProgressDialog();
                    try {
                        StudentPerfomanceResponse performanceResponse = response.body();
                        if (performanceResponse != null && performanceResponse.getResult() != null) {
                            // hasRows starts false, so any result other than "success" falls
                            // through to the empty-state note.
                            boolean hasRows = false;
                            if (performanceResponse.getResult().equalsIgnoreCase("success")) {
                                // The stored ACCESS_TOKEN is replaced with the one in this reply
                                // whenever the result is "success", whether or not rows came back.
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", performanceResponse.getACCESS_TOKEN());
                                hasRows = performanceResponse.getData() != null && !performanceResponse.getData().isEmpty();
                                if (hasRows) {
                                    test_listView.setAdapter(new StudentPerfomanceAdapter(context, performanceResponse.getData()));
                                }
                            }
                            // no_record, error and an empty list show the note.
                            test_listView.setVisibility(hasRows ? View.VISIBLE : View.GONE);
                            layout_emptyState.setVisibility(hasRows ? View.GONE : View.VISIBLE);
                        } else {
                            Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<StudentPerfomanceResponse> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Only these three exception types count as a lost connection. Any other
                    // failure, such as a reply that cannot be parsed, just shows the toast.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    } else {
                        Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every NoInternetActivity launch here uses 1501. RESULT_OK repeats the whole request, and
        // any other result, such as RESULT_CANCELED from pressing back, finishes this screen.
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
        // The toolbar's home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume, so onEvent only fires while this
        // screen is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Receives Boolean connectivity posts from EventBus. Only false acts; true is ignored.
     */
    @Subscribe
    public void onEvent(Boolean isConnected) {
        if (!isConnected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }
}
