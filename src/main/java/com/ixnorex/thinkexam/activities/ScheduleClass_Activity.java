/*
 * Shows the user's scheduled live classes in a list grouped by date, and opens the matching player
 * or meeting when a class is tapped. onCreate binds the views, sets the toolbar colours and calls
 * callServer, which builds the request string and passes it to getLiveClass. That callback
 * flattens the per-date groups into scheduleLiveClassData and wraps the item adapter in a
 * sectioned adapter that adds date headers. Taps come back through onClickScheduleClass, which
 * shows a message, plays a recording, or calls liveSteamStartAndExpireDetail, which may go on to
 * call getZoomToken to join a meeting. Each network path that finds no connection opens
 * NoInternetActivity with request code 1501, and onActivityResult then reloads the list or closes
 * the screen.
 */
package com.ixnorex.thinkexam.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.ScheduleLiveClassAdapter;
import com.ixnorex.thinkexam.adapters.SimpleSectionedRecyclerViewAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.JoinMeetingHelper;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.helper.YouTubeHelper;
import com.ixnorex.thinkexam.pojos.LiveStreamPojo;
import com.ixnorex.thinkexam.pojos.ScheduleLiveClassData;
import com.ixnorex.thinkexam.pojos.ScheduleLiveClassDataPojo;
import com.ixnorex.thinkexam.pojos.ScheduleLiveClassListData;
import com.ixnorex.thinkexam.pojos.ZoomResponsePojo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Implements the adapter's click interface so the item adapter can report taps back to this
 * activity by position.
 */
public class ScheduleClass_Activity extends BaseActivity implements ScheduleLiveClassAdapter.ScheduleClassInterface {
    @BindView(R.id.toolbar)
    public Toolbar toolbar_schedule;

    @BindView(R.id.recycler_ScheduleClass)
    public RecyclerView recycler_ScheduleClass;

    @BindView(R.id.layout_emptySchedule)
    public LinearLayout layout_emptySchedule;

    /**
     * Set to this activity in onCreate and passed to the item adapter as its click listener.
     */
    public ScheduleLiveClassAdapter.ScheduleClassInterface scheduleClassInterface;
    /**
     * Flat list of every class across all dates, in server order. It is null until the first
     * successful load and is rebuilt on each one. Positions passed to onClickScheduleClass index
     * into it.
     */
    public ArrayList<ScheduleLiveClassData> scheduleLiveClassData;
    /**
     * Wraps the item adapter and inserts a date header row at the start of each section.
     */
    public SimpleSectionedRecyclerViewAdapter mSectionedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_liveclasslist);
        // Any exception during binding or setup is only printed, so the screen stays open without
        // data rather than crashing.
        try {
            // Binding must run before the toolbar and view fields are used, because they stay null
            // until ButterKnife fills them.
            ButterKnife.bind(this);
            setSupportActionBar(toolbar_schedule);
            ActionBar actionbar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionbar, getWindow(), getString(R.string.liveClass));
            // Only the stored value "0" gives a white title. Any other value gives black,
            // including the empty default returned for a missing key.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar_schedule.setTitleTextColor(Color.WHITE);
            } else {
                toolbar_schedule.setTitleTextColor(Color.BLACK);
            }
            scheduleClassInterface = this;
            callServer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives Boolean connectivity events posted on the default EventBus. Only a false value acts
     * on it, opening NoInternetActivity with the shared request code.
     */
    @Subscribe
    public void onEvent(Boolean isInternetAvailable) {
        if (!isInternetAvailable) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and unregistered in onPause, so connectivity events reach
        // this screen only while it is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1501) {
                callServer();
            }
        } else if (requestCode == 1501) {
            finish();
        }
    }

    /**
     * Sends a fixed JSON body, so the list request carries nothing specific beyond what
     * getRequestDataString adds.
     */
    private void callServer() {
        String authString = "{\"dummyData\":\"dummyData\"}";
        String data = Utils.getRequestDataString(context, "TEMbl", "getLiveClass", authString);
        getLiveClass(data);
    }

    /**
     * Checks connectivity first, then shows the progress dialog and enqueues the request. The
     * callback dismisses the dialog before it looks at the body.
     */
    private void getLiveClass(String authString) {
        try {
            if (Utils.networkAvailable(context)) {
                showProgressDialog();
                Call<ScheduleLiveClassDataPojo> getLiveClassPojoCall = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getLiveClass(authString);
                getLiveClassPojoCall.enqueue(new Callback<ScheduleLiveClassDataPojo>() {
                    @Override
                    @SuppressLint("SimpleDateFormat")
                    public void onResponse(Call<ScheduleLiveClassDataPojo> call, Response<ScheduleLiveClassDataPojo> response) {
                        dismissProgressDialog();
                        try {
                            // A null body falls through to the server-error toast at the end of
                            // this chain.
                            ScheduleLiveClassDataPojo getLiveClassPojo = response.body();
                            if (getLiveClassPojo != null) {
                                // Each outcome other than non-empty success data shows the empty
                                // layout and hides the list. This covers no_record, error, an
                                // unknown or null result, and null or empty data, so only one of
                                // the two views is visible.
                                if (getLiveClassPojo.getResult() != null && getLiveClassPojo.getResult().trim().equalsIgnoreCase("no_record")) {
                                    // Reads the message from the no_record object. If that object
                                    // is absent, the exception is caught below and the views keep
                                    // their previous visibility.
                                    Utils.show_Toast(context, getLiveClassPojo.getNo_record().getMsg().trim(), Toast.LENGTH_SHORT);
                                    layout_emptySchedule.setVisibility(View.VISIBLE);
                                    recycler_ScheduleClass.setVisibility(View.GONE);
                                } else if (getLiveClassPojo.getResult() != null && getLiveClassPojo.getResult().trim().equalsIgnoreCase("error")) {
                                    Utils.show_Toast(context, getLiveClassPojo.getError().getMsg().trim(), Toast.LENGTH_SHORT);
                                    layout_emptySchedule.setVisibility(View.VISIBLE);
                                    recycler_ScheduleClass.setVisibility(View.GONE);
                                } else if (getLiveClassPojo.getResult() != null && getLiveClassPojo.getResult().trim().equalsIgnoreCase("success")) {
                                    if (getLiveClassPojo.getData() != null) {
                                        if (!getLiveClassPojo.getData().isEmpty()) {
                                            layout_emptySchedule.setVisibility(View.GONE);
                                            recycler_ScheduleClass.setVisibility(View.VISIBLE);
                                            recycler_ScheduleClass.setHasFixedSize(true);
                                            recycler_ScheduleClass.setItemAnimator(new DefaultItemAnimator());
                                            // Rebuilt from scratch on each load. Groups whose
                                            // class list is null or empty add nothing here, which
                                            // keeps indexes aligned with the header offsets
                                            // computed below.
                                            scheduleLiveClassData = new ArrayList<>();
                                            for (ScheduleLiveClassListData sc : getLiveClassPojo.getData()) {
                                                if (sc.getClassDataList() != null && !sc.getClassDataList().isEmpty()) {
                                                    scheduleLiveClassData.addAll(sc.getClassDataList());
                                                }
                                            }
                                            ScheduleLiveClassAdapter scheduleLiveClassAdapter = new ScheduleLiveClassAdapter(context, scheduleLiveClassData, scheduleClassInterface);

                                            // One section header per date; dates other than today also show the weekday
                                            int sectionFirstPosition = 0;
                                            // Each header's position is the total number of
                                            // classes in all earlier groups. For groups with 2, 0
                                            // and 3 classes, the headers start at 0, 2 and 2, so
                                            // an empty group's header sits directly before the
                                            // next group's header.
                                            List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
                                            for (ScheduleLiveClassListData sc : getLiveClassPojo.getData()) {
                                                String day = "";
                                                // Only the label that matches the today string skips
                                                // parsing. Any other label must match dd-MM-yyyy, or
                                                // parse throws and the outer catch leaves the list
                                                // without an adapter.
                                                if (!sc.getClassDate().equalsIgnoreCase(getString(R.string.today_schedule))) {
                                                    Date date = new SimpleDateFormat("dd-MM-yyyy").parse(sc.getClassDate());
                                                    if (date != null) {
                                                        // The weekday name follows the device's default
                                                        // locale.
                                                        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                                                        String dayOfTheWeek = sdf.format(date);
                                                        day = " (" + dayOfTheWeek + ")";
                                                    }
                                                }
                                                sections.add(new SimpleSectionedRecyclerViewAdapter.Section(sectionFirstPosition, sc.getClassDate() + day));
                                                if (sc.getClassDataList() != null) {
                                                    sectionFirstPosition += sc.getClassDataList().size();
                                                }
                                            }
                                            // This sized array only tells toArray the element type
                                            // of the result.
                                            SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];

                                            // The sectioned adapter inflates R.layout.section for
                                            // each header and writes the title into
                                            // R.id.section_text.
                                            mSectionedAdapter = new SimpleSectionedRecyclerViewAdapter(context, R.layout.section, R.id.section_text, scheduleLiveClassAdapter);
                                            mSectionedAdapter.setSections(sections.toArray(dummy));
                                            recycler_ScheduleClass.setAdapter(mSectionedAdapter);
                                        } else {
                                            layout_emptySchedule.setVisibility(View.VISIBLE);
                                            recycler_ScheduleClass.setVisibility(View.GONE);
                                        }
                                    } else {
                                        layout_emptySchedule.setVisibility(View.VISIBLE);
                                        recycler_ScheduleClass.setVisibility(View.GONE);
                                    }
                                } else {
                                    layout_emptySchedule.setVisibility(View.VISIBLE);
                                    recycler_ScheduleClass.setVisibility(View.GONE);
                                }
                            } else {
                                Utils.show_Toast(context, getString(R.string.serverError), Toast.LENGTH_SHORT);
                                layout_emptySchedule.setVisibility(View.VISIBLE);
                                recycler_ScheduleClass.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ScheduleLiveClassDataPojo> call, Throwable t) {
                        // Only timeout, unknown-host and connect failures open NoInternetActivity.
                        // Other failures just dismiss the dialog and leave the screen unchanged.
                        t.printStackTrace();
                        dismissProgressDialog();
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                            gotoActivity(NoInternetActivity.class, 1501);
                        }
                    }
                });
            } else {
                // With no connection the request is never sent, and the return from
                // NoInternetActivity drives the retry through onActivityResult.
                gotoActivity(NoInternetActivity.class, 1501);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClickScheduleClass(int position) {
        if (scheduleLiveClassData.get(position).getStatus().equalsIgnoreCase("0")) {
            Utils.show_Toast(context, scheduleLiveClassData.get(position).getMessage(), Toast.LENGTH_SHORT);
        } else if (scheduleLiveClassData.get(position).getStatus().equalsIgnoreCase("1")) {
            if (scheduleLiveClassData.get(position).getVodUrl() != null && !TextUtils.isEmpty(scheduleLiveClassData.get(position).getVodUrl())) {
                Intent intent;
                // live_stream_type picks the player for the recording. "2" plays the URL directly,
                // "3" extracts a YouTube video id from it, and any other type uses the
                // recorded-stream player.
                if (scheduleLiveClassData.get(position).getLive_stream_type().equals("2")) {
                    intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("videoLink", scheduleLiveClassData.get(position).getVodUrl());
                } else if (scheduleLiveClassData.get(position).getLive_stream_type().equals("3")) {
                    intent = new Intent(context, YoutubeVideoPlayerActivity.class);
                    String youtubeId = new YouTubeHelper().extractVideoIdFromUrl(scheduleLiveClassData.get(position).getVodUrl());
                    intent.putExtra("videoId", youtubeId);
                } else {
                    intent = new Intent(context, LiveStreamRecordedActivity.class);
                    intent.putExtra("streamLink", scheduleLiveClassData.get(position).getVodUrl());
                }
                context.startActivity(intent);
            } else {
                Utils.show_Toast(context, getString(R.string.vodUrlError), Toast.LENGTH_SHORT);
            }
        } else if (scheduleLiveClassData.get(position).getStatus().equalsIgnoreCase("2")) {
            // The JSON is built by concatenation, with the item's stream code and stream type
            // inserted as they are.
            String auth = "{\"streamId\":\"" + scheduleLiveClassData.get(position).getStream_code() + "\",\"streamType\":\"" + scheduleLiveClassData.get(position).getLive_stream_type() + "\"}";
            String data = Utils.getRequestDataString(context, "TEMbl", "liveSteamStartAndExpireDetail", auth);
            // The item itself is passed along so the follow-up callback can choose the destination
            // from its stream type and direct link.
            liveSteamStartAndExpireDetail(data, scheduleLiveClassData.get(position));
        }
    }

    /**
     * Does not call showProgressDialog itself. It runs while the dialog opened by
     * liveSteamStartAndExpireDetail is still showing, and each response path below dismisses it.
     */
    private void getZoomToken(String authString) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            Call<ZoomResponsePojo> zoomResponsePojoCall = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getZoomToken(authString);
            zoomResponsePojoCall.enqueue(new Callback<ZoomResponsePojo>() {
                @Override
                public void onResponse(Call<ZoomResponsePojo> call, Response<ZoomResponsePojo> response) {
                    try {
                        ZoomResponsePojo zoomResponsePojo = response.body();
                        if (zoomResponsePojo != null) {
                            // Both the SDK key and the secret must be non-empty. Otherwise the
                            // dialog is closed and no meeting is joined.
                            if (!TextUtils.isEmpty(zoomResponsePojo.getZoomSdkKey()) && !TextUtils.isEmpty(zoomResponsePojo.getZoomSdkSecretKey())) {
                                // Zoom SDK initialisation and the join are posted to the UI
                                // thread.
                                runOnUiThread(() -> {
                                    JoinMeetingHelper joinMeetingHelper = JoinMeetingHelper.getInstance(context);
                                    joinMeetingHelper.initZoomSdk(new ZoomSDKInitializeListener() {
                                        @Override
                                        public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
                                            dismissProgressDialog();
                                            // Joins with the meeting id and password from the same
                                            // response only after a successful init. A failed init
                                            // just closes the dialog.
                                            if (errorCode == ZoomError.ZOOM_ERROR_SUCCESS) {
                                                JoinMeetingHelper.getInstance(context).joinMeeting(zoomResponsePojo.getZoom_id(), zoomResponsePojo.getZoom_pass());
                                            }
                                        }

                                        @Override
                                        public void onZoomAuthIdentityExpired() {
                                            dismissProgressDialog();
                                        }
                                    }, zoomResponsePojo.getZoomSdkKey(), zoomResponsePojo.getZoomSdkSecretKey());
                                });
                            } else {
                                dismissProgressDialog();
                            }
                        } else {
                            dismissProgressDialog();
                        }
                    } catch (Exception e) {
                        dismissProgressDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ZoomResponsePojo> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Same failure handling as the list request: only connectivity-type failures
                    // open NoInternetActivity.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the server whether the stream is available before opening it. models is the tapped
     * item, and its stream type decides where to go next.
     */
    private void liveSteamStartAndExpireDetail(String authString, ScheduleLiveClassData models) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            // The dialog shown here stays open through the Zoom chain and is dismissed on every
            // other path.
            showProgressDialog();
            Call<LiveStreamPojo> liveStreamPojoCall = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).liveSteamStartAndExpireDetail(authString);
            liveStreamPojoCall.enqueue(new Callback<LiveStreamPojo>() {
                @Override
                public void onResponse(Call<LiveStreamPojo> call, Response<LiveStreamPojo> response) {
                    try {
                        LiveStreamPojo liveStreamPojo = response.body();
                        if (liveStreamPojo != null) {
                            // Result and status are compared without null checks, so a missing
                            // field throws and the catch below closes the dialog.
                            if (liveStreamPojo.getResult().equalsIgnoreCase("success")) {
                                // Only status "2" in the reply opens the stream. Any other status
                                // shows the server's message instead.
                                if (liveStreamPojo.getStatus().equalsIgnoreCase("2")) {
                                    // Stream type "2" leaves the dialog open and chains to
                                    // getZoomToken, sending the item's stream code as the info id.
                                    if (models.getLive_stream_type().equals("2")) {
                                        String authStr = "{\"infoid\":\"" + models.getStream_code() + "\"}";
                                        String zoomTokenData = Utils.getRequestDataString(context, "TEMbl", "getZoomToken", authStr);
                                        getZoomToken(zoomTokenData);
                                    } else if (models.getLive_stream_type().equals("3")) {
                                        dismissProgressDialog();
                                        // An empty direct link closes the dialog without opening
                                        // anything.
                                        if (!TextUtils.isEmpty(models.getStreamLinkDirect())) {
                                            Intent intent = new Intent(context, YoutubeVideoPlayerActivity.class);
                                            String youtubeId = new YouTubeHelper().extractVideoIdFromUrl(models.getStreamLinkDirect());
                                            intent.putExtra("videoId", youtubeId);
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        dismissProgressDialog();
                                        if (!TextUtils.isEmpty(models.getStreamLinkDirect())) {
                                            // LiveStreamActivity receives both the direct link and
                                            // the stream code.
                                            Intent intent = new Intent(context, LiveStreamActivity.class);
                                            intent.putExtra("streamLink", models.getStreamLinkDirect());
                                            intent.putExtra("streamCode", models.getStream_code());
                                            context.startActivity(intent);
                                        }
                                    }
                                } else {
                                    dismissProgressDialog();
                                    Utils.show_Toast(context, liveStreamPojo.getMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                // A non-success result closes the dialog without showing any
                                // message.
                                dismissProgressDialog();
                            }
                        } else {
                            dismissProgressDialog();
                        }
                    } catch (Exception e) {
                        dismissProgressDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<LiveStreamPojo> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
