/*
 * Loads the user's notifications from a remote service and shows them in a list, or a placeholder
 * layout when none come back. onCreate sets up the toolbar and starts the request through
 * getNotificationDetails. No network, a connection-type failure, or a false connectivity event
 * sends the user to NoInternetActivity with request code 1501. When that screen returns,
 * onActivityResult either repeats the request on RESULT_OK or closes this screen. The EventBus
 * subscription is held only between onResume and onPause.
 */
package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.NotificationAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.NotificationResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notification extends BaseActivity {


    @BindView(R.id.notification_list_view)
    public ListView notification_list_view;
    @BindView(R.id.ll_no_notification)
    public LinearLayout ll_no_notification;

    /**
     * Holds the last list received from the server; null until a response with a body arrives.
     */
    public ArrayList<NotificationResponse.NotificationDetail> notificationDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.notification);

            ButterKnife.bind(this);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context,actionBar, getWindow(),"Notifications");
            // A stored text-colour value of "0" selects white title text; any other stored value,
            // or none, selects black.
            String testSeriesTextColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            if (testSeriesTextColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            // The request asks with an empty notificationId; onActivityResult rebuilds the same
            // string for retries, so the two must stay in step.
            String requestString = Utils.getRequestDataString(context,"TEMbl","getNotificationDetails","{\"notificationId\":\"\",\"dummyData\":\"notifyId\"}");
            getNotificationDetails(requestString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks connectivity first, then shows a progress dialog and enqueues the call
     * asynchronously; both callbacks dismiss the dialog when the reply or failure arrives later.
     */
    private void getNotificationDetails(String mRequestString) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getNotifications(mRequestString).enqueue(new Callback<NotificationResponse>() {
                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Only timeouts, unknown hosts and refused connections redirect; any other
                    // failure just dismisses the dialog and leaves the screen unchanged.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }

                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    dismissProgressDialog();
                    try {
                        NotificationResponse adMobAdsResponse = response.body();
                        if (adMobAdsResponse != null) {
                            // The response carries a refreshed access token that is stored before
                            // the list is handled; a null token throws here, is caught below and
                            // skips the list update.
                            AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", adMobAdsResponse.getACCESS_TOKEN().trim());
                            notificationDetails = adMobAdsResponse.getData();

                            // A null or empty list shows the placeholder instead of the list view.
                            if (notificationDetails == null || notificationDetails.isEmpty()) {
                                ll_no_notification.setVisibility(View.VISIBLE);
                                notification_list_view.setVisibility(View.GONE);
                            } else {
                                ll_no_notification.setVisibility(View.GONE);
                                notification_list_view.setVisibility(View.VISIBLE);
                                NotificationAdapter quesMapListAdapter = new NotificationAdapter(context, notificationDetails);
                                notification_list_view.setAdapter(quesMapListAdapter);
                            }
                        } else {
                            // A null body, as Retrofit gives for a non-success HTTP status, is
                            // reported with an alert rather than the placeholder.
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
        // Request code 1501 belongs to the no-internet screen; RESULT_OK from it means the request
        // should be sent again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1501:
                    String requestString = Utils.getRequestDataString(context,"TEMbl","getNotificationDetails","{\"notificationId\":\"\",\"dummyData\":\"notifyId\"}");
                    getNotificationDetails(requestString);
                    break;

            }
        } else {
            // Any other result for 1501 closes this screen, since the list cannot be loaded.
            switch (requestCode) {
                case 1501:
                    finish();
                    break;
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume and unregistering on pause keeps bus events from reaching a screen
        // in the background; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Boolean isConnected) {

        // A false value posted on the default bus triggers the same redirect as a failed request;
        // true is ignored.
        if (!isConnected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

}
