/*
 * Sets up the list screen, then callServer sends the dashboard request with the device's Android
 * id. On a "success" result, getDashboardService saves the returned ACCESS_TOKEN. It then shows
 * the bought courses through CourseAdapter, or the empty note when there are none. An "error"
 * result toasts the server's message, and any other result or a null body toasts a generic
 * message. Each row opens the course through openCourse. Being offline, a network-type failure and
 * a false connectivity event all open NoInternetActivity under request 1501, whose OK result sends
 * the dashboard request again.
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
import android.widget.ImageView;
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

import com.bumptech.glide.Glide;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.DashBoard_Pojo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The drawer's "My Course": the courses the student has bought, as the dashboard service returns
 * them (BoughtCourse). A tapped course opens Buy_Package_Detail with the package extras the
 * dashboard's course cards pass.
 */
public class MyCourse_Activity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView test_listView;
    public LinearLayout layout_emptyState;
    public AppCompatTextView txt_emptyNote;
    /**
     * Filled only by a successful dashboard response. CourseAdapter reads this list directly for
     * both its count and its rows.
     */
    public ArrayList<DashBoard_Pojo.BoughtCourseData> boughtCourses;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_recyclerlist);
            toolbar = findViewById(R.id.toolbar);
            test_listView = findViewById(R.id.test_listView);
            layout_emptyState = findViewById(R.id.layout_emptyState);
            txt_emptyNote = findViewById(R.id.txt_emptyNote);
            // Set before loading, so the note is ready whenever an empty result reveals it.
            txt_emptyNote.setText(R.string.noCourse);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), getString(R.string.myCourse));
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
        // Runs outside the try, so the request is sent even if view setup threw.
        callServer();
    }

    private void callServer() {
        // The JSON is built by hand. The Android id goes inside the quotes of deviceId, and the
        // dummyData pair is sent as written.
        String json = "{\"dummyData\":\"dummyData\", \"deviceId\":\"" + Utils.getAndroidId(context) + "\"}";
        // Utils.getRequestDataString builds the request body from the "TEMbl" module, the
        // dashboardService method and this JSON.
        getDashboardService(Utils.getRequestDataString(context, "TEMbl", "dashboardService", json));
    }

    private void getDashboardService(String requestData) {
        // Checked before the progress dialog appears, so an offline device goes straight to
        // NoInternetActivity.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getDashboardService(requestData).enqueue(new Callback<DashBoard_Pojo>() {
                @Override
                public void onResponse(Call<DashBoard_Pojo> call, Response<DashBoard_Pojo> response) {
                    dismissProgressDialog();
                    try {
                        DashBoard_Pojo dashBoardPojo = response.body();
                        if (dashBoardPojo != null) {
                            // Compared without case, so "Success" and "SUCCESS" both count. A null
                            // result throws inside the try, and the exception is only printed.
                            if (dashBoardPojo.getResult().equalsIgnoreCase("success")) {
                                // Each successful dashboard response overwrites the saved token.
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", dashBoardPojo.getACCESS_TOKEN());
                                boughtCourses = dashBoardPojo.getBoughtCourse();
                                // A null or empty list shows the empty note and hides the list.
                                if (boughtCourses != null && !boughtCourses.isEmpty()) {
                                    layout_emptyState.setVisibility(View.GONE);
                                    test_listView.setVisibility(View.VISIBLE);
                                    // A fresh adapter on each load makes a retry redraw from the
                                    // new list.
                                    test_listView.setAdapter(new CourseAdapter());
                                } else {
                                    layout_emptyState.setVisibility(View.VISIBLE);
                                    test_listView.setVisibility(View.GONE);
                                }
                            } else if (dashBoardPojo.getResult().equalsIgnoreCase("error")) {
                                // The message comes from the response's error object.
                                Utils.show_Toast(context, dashBoardPojo.getError().getMsg(), Toast.LENGTH_SHORT);
                            } else {
                                // Any result other than success or error, for example an
                                // unexpected string, gets the generic message.
                                Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                            }
                        } else {
                            Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DashBoard_Pojo> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Only these three network exceptions open NoInternetActivity. Any other
                    // failure just closes the progress dialog.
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
     * The keys are the ones Buy_Package_Detail reads; a bought course carries no price breakdown,
     * end date or tax, so those extras stay unset.
     */
    public void openCourse(DashBoard_Pojo.BoughtCourseData course) {
        // Each extra is copied straight from the bought course.
        Intent intent = new Intent(context, Buy_Package_Detail.class);
        intent.putExtra("packageImage", course.getImage());
        intent.putExtra("packageName", course.getPackageName());
        intent.putExtra("packageCourseLevel", course.getPackageCourseLevel());
        intent.putExtra("packageLang", course.getPackageLanguage());
        intent.putExtra("packageCost", course.getPackageCost());
        intent.putExtra("packageCurrency", course.getCurrency());
        intent.putExtra("packageMrp", course.getPackageMRP());
        intent.putExtra("packageDesc", course.getPackageDescription());
        intent.putExtra("packageId", course.getPackageId());
        intent.putExtra("packageStatus", course.getStatus());
        intent.putExtra("receiptUrl", course.getReceiptUrl());
        gotoActivity(intent);
    }

    /**
     * An inner class, so it reads the activity's boughtCourses and context directly.
     */
    private class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycourse_listitem, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. The
            // row's views are looked up again on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // position indexes the same list that getItemCount measures.
            DashBoard_Pojo.BoughtCourseData course = boughtCourses.get(position);
            TextView txt_packageName = holder.itemView.findViewById(R.id.txt_packageName);
            TextView txt_packageLevel = holder.itemView.findViewById(R.id.txt_packageLevel);
            ImageView img_package = holder.itemView.findViewById(R.id.img_package);
            txt_packageName.setText(course.getPackageName());
            txt_packageLevel.setText(course.getPackageCourseLevel());
            Utils.setRobotoMediumFont(context, txt_packageName);
            Utils.setRobotoRegularFont(context, txt_packageLevel);
            // A null or empty image goes straight to the placeholder. An image that fails to load
            // falls back to the same drawable through error.
            if (!TextUtils.isEmpty(course.getImage())) {
                Glide.with(context).load(course.getImage()).error(R.drawable.package_description).into(img_package);
            } else {
                img_package.setImageResource(R.drawable.package_description);
            }
            // The listener captures this row's course. A recycled view gets a new listener, with
            // its new course, when it is bound again.
            holder.itemView.setOnClickListener(v -> openCourse(course));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return boughtCourses == null ? 0 : boughtCourses.size();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK sends the dashboard request again, and any other result closes the screen.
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
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like Back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here balances the register in onResume, so EventBus never sees this
        // activity registered twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Boolean isConnected) {
        // True is ignored, because the retry happens through onActivityResult.
        if (!isConnected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }
}
