/*
 * Shows a mentor's live classes grouped under date headers and opens the chosen class as either a
 * broadcast stream or a Zoom meeting. callServer builds the request and getMenterStream flattens
 * the returned days into scheduleLiveClassData, whose indices match adapter positions. A row tap
 * goes through onClickLiveClass to liveSteamStartAndExpireDetail, which either opens
 * LiveBroadCastStreamActivity or calls getZoomToken, then initialises the Zoom SDK and shows a
 * login sheet when needed. str_meetingNo carries the meeting id from the token response to the SDK
 * callbacks, and the "ZoomClass" flag in BackFromSingleTon makes onResume reload the list after a
 * meeting. Network loss opens NoInternetActivity with request code 1501, and any non-OK result for
 * it finishes this activity.
 */
package com.ixnorex.thinkexam.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.LiveClassAdapter;
import com.ixnorex.thinkexam.adapters.SimpleSectionedRecyclerViewAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.BackFromSingleTon;
import com.ixnorex.thinkexam.helper.JoinMeetingHelper;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.helper.Validation;
import com.ixnorex.thinkexam.pojos.LiveClassStream;
import com.ixnorex.thinkexam.pojos.LiveStreamPojo;
import com.ixnorex.thinkexam.pojos.ZoomResponsePojo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Implements LiveClassAdapter.LiveClassInterface so the adapter's rows report taps back through
 * onClickLiveClass with a position in the flattened list.
 */
public class LiveClassListActivity extends BaseActivity implements LiveClassAdapter.LiveClassInterface {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_titleName)
    public AppCompatTextView txt_titleName;
    @BindView(R.id.recyclerLiveClassList)
    public RecyclerView recyclerLiveClassList;
    @BindView(R.id.swipeRefresh_LiveClass)
    public SwipeRefreshLayout swipeRefresh_LiveClass;
    @BindView(R.id.layout_emptySchedule)
    public LinearLayout layout_emptySchedule;

    /**
     * Flat list of every class across all returned days, in server order; it is rebuilt on each
     * successful load and stays null until the first one, and adapter positions index straight
     * into it.
     */
    public ArrayList<LiveClassStream.LiveClassData> scheduleLiveClassData;
    /**
     * Set to this in onCreate before the first callServer, because getMenterStream passes it to
     * each new LiveClassAdapter.
     */
    public LiveClassAdapter.LiveClassInterface liveClassInterface;
    /**
     * Meeting id from the latest token response; it is written before SDK initialisation so both
     * the init callback and the later login result can start the same meeting.
     */
    public String str_meetingNo = "";
    /**
     * The single Zoom login sheet; showZoomLogin checks it to avoid opening a second one, and
     * authListener dismisses it after a successful login.
     */
    public BottomSheetDialog bottomSheetDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveclasseslist);
        try {
            // Binding must come after setContentView, since ButterKnife looks the annotated views
            // up in the inflated layout.
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            txt_titleName.setText(getString(R.string.liveClass));
            Utils.setToolBar_statusBar_backcolor_MyTest(context, actionBar, getWindow(), "");
            // A stored theme_textColor of "0" gives a white title; anything else, including the
            // missing default "", gives black.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                txt_titleName.setTextColor(Color.WHITE);
            } else {
                txt_titleName.setTextColor(Color.BLACK);
            }
            liveClassInterface = this;
            // The first load runs while the swipe spinner is idle, so getMenterStream shows the
            // progress dialog instead.
            callServer();

            // A pull re-sends the same request; because isRefreshing is then true, no progress
            // dialog is shown on top of the spinner.
            swipeRefresh_LiveClass.setOnRefreshListener(() -> callServer());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON body by hand with the stored profile id placed between quotes, e.g. id 42
     * gives {"mentorId":"42"}, and a missing id gives an empty string; Utils.getRequestDataString
     * then wraps it with the method name.
     */
    private void callServer() {
        StringBuilder builder = new StringBuilder();
        builder.append("{\"mentorId\":");
        builder.append("\"" + AppPreferenceManager.getInstance(context).getString("profileId", "") + "\"");
        builder.append("}");
        getMenterStream(Utils.getRequestDataString(context, "TEMbl", "getMentorLiveClass", builder.toString()));
    }

    /**
     * Loads and renders the class list; the parameter is the wrapped request string from
     * callServer.
     */
    private void getMenterStream(String parameter) {
        try {
            if (!Utils.networkAvailable(context)) {
                // Clears any pull spinner before leaving, otherwise it would keep spinning behind
                // the no-internet screen.
                swipeRefresh_LiveClass.setRefreshing(false);
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            // Exactly one loading indicator is used: the swipe spinner during a pull, the progress
            // dialog otherwise; onResponse undoes whichever one is active.
            if (!swipeRefresh_LiveClass.isRefreshing()) {
                showProgressDialog();
            }
            // Retrofit on Android delivers enqueue callbacks on the main thread by default, which
            // is why the handlers below touch views directly.
            Call<LiveClassStream> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getMenterStream(parameter);
            call.enqueue(new Callback<LiveClassStream>() {
                @Override
                public void onResponse(Call<LiveClassStream> call, Response<LiveClassStream> response) {
                    if (swipeRefresh_LiveClass.isRefreshing()) {
                        swipeRefresh_LiveClass.setRefreshing(false);
                    } else {
                        dismissProgressDialog();
                    }
                    try {
                        LiveClassStream responsePojo = response.body();
                        if (responsePojo != null) {
                            // Result strings are trimmed and compared case-insensitively;
                            // "no_record" and "error" show the server's message and the empty
                            // layout, and any other result also ends on the empty layout without a
                            // message.
                            if (responsePojo.getResult() != null && responsePojo.getResult().trim().equalsIgnoreCase("no_record")) {
                                Utils.show_Toast(context, responsePojo.getNo_record().getMsg().trim(), Toast.LENGTH_SHORT);
                                layout_emptySchedule.setVisibility(View.VISIBLE);
                                swipeRefresh_LiveClass.setVisibility(View.GONE);
                            } else if (responsePojo.getResult() != null && responsePojo.getResult().trim().equalsIgnoreCase("error")) {
                                Utils.show_Toast(context, responsePojo.getError().getMsg().trim(), Toast.LENGTH_SHORT);
                                layout_emptySchedule.setVisibility(View.VISIBLE);
                                swipeRefresh_LiveClass.setVisibility(View.GONE);
                            } else if (responsePojo.getResult() != null && responsePojo.getResult().trim().equalsIgnoreCase("success")) {
                                // A success with a null or empty data list is treated the same as
                                // no records.
                                if (responsePojo.getData() != null && !responsePojo.getData().isEmpty()) {
                                    layout_emptySchedule.setVisibility(View.GONE);
                                    swipeRefresh_LiveClass.setVisibility(View.VISIBLE);
                                    recyclerLiveClassList.setHasFixedSize(true);
                                    recyclerLiveClassList.setItemAnimator(new DefaultItemAnimator());
                                    scheduleLiveClassData = new ArrayList<>();
                                    // Days whose class list is null or empty add nothing, so only
                                    // real classes occupy positions.
                                    for (LiveClassStream.LiveClassListData scheduleClass : responsePojo.getData()) {
                                        if (scheduleClass.getClassDataList() != null && !scheduleClass.getClassDataList().isEmpty()) {
                                            scheduleLiveClassData.addAll(scheduleClass.getClassDataList());
                                        }
                                    }
                                    // The plain adapter gets the flat list;
                                    // SimpleSectionedRecyclerViewAdapter then wraps it and inserts
                                    // a header row at each section's start index.
                                    LiveClassAdapter liveClassAdapter = new LiveClassAdapter(context, scheduleLiveClassData, liveClassInterface);
                                    List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<SimpleSectionedRecyclerViewAdapter.Section>();
                                    // start is the flat index of the first class of each day; for
                                    // days holding 3, 0 and 2 classes the sections start at 0 and
                                    // 3, because the empty day is skipped here exactly as in the
                                    // flattening loop.
                                    int start = 0;
                                    for (LiveClassStream.LiveClassListData scheduleClass : responsePojo.getData()) {
                                        if (scheduleClass.getClassDataList() == null || scheduleClass.getClassDataList().isEmpty()) {
                                            continue;
                                        }
                                        String dayString = "";
                                        // The today_schedule label is used as is; any other day is
                                        // parsed as dd-MMM-yyyy in the device locale and its
                                        // weekday is appended, giving "<date> (Monday)"; a value
                                        // that does not parse throws, and the outer catch leaves
                                        // the previous adapter in place.
                                        if (!scheduleClass.getClassDate().equalsIgnoreCase(getString(R.string.today_schedule))) {
                                            Date parseDate = null;
                                            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                                            parseDate = formatter.parse(scheduleClass.getClassDate());
                                            if (parseDate != null) {
                                                SimpleDateFormat format = new SimpleDateFormat("EEEE");
                                                dayString = format.format(parseDate);
                                                dayString = " (" + dayString + ")";
                                            }
                                        }
                                        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(start, scheduleClass.getClassDate() + dayString));
                                        start = start + scheduleClass.getClassDataList().size();
                                    }
                                    // An array of exactly the list's size is filled in place by
                                    // toArray.
                                    SimpleSectionedRecyclerViewAdapter.Section dummy[] = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
                                    SimpleSectionedRecyclerViewAdapter mSectionedAdapter = new SimpleSectionedRecyclerViewAdapter(context, R.layout.section, R.id.section_text, liveClassAdapter);
                                    mSectionedAdapter.setSections(sections.toArray(dummy));
                                    recyclerLiveClassList.setAdapter(mSectionedAdapter);
                                } else {
                                    swipeRefresh_LiveClass.setVisibility(View.GONE);
                                    layout_emptySchedule.setVisibility(View.VISIBLE);
                                }
                            } else {
                                swipeRefresh_LiveClass.setVisibility(View.GONE);
                                layout_emptySchedule.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A null body, which Retrofit returns for non-2xx responses, is shown
                            // as a generic server error with the empty layout.
                            Utils.show_Toast(context, getString(R.string.serverError), Toast.LENGTH_SHORT);
                            swipeRefresh_LiveClass.setVisibility(View.GONE);
                            layout_emptySchedule.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<LiveClassStream> call, Throwable t) {
                    t.printStackTrace();
                    // Both indicators are cleared because either one may be active when the call
                    // fails.
                    swipeRefresh_LiveClass.setRefreshing(false);
                    dismissProgressDialog();
                    // Only timeout, unknown-host and connect failures open the no-internet screen;
                    // other failures are just logged.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*---------------- Get Zoom Meeting Token ------------*/
    private void getZoomToken(String parameter) {
        // Shows no progress dialog of its own: it relies on the one opened by
        // liveSteamStartAndExpireDetail, which stays up on the Zoom path, and every exit below
        // dismisses it.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            Call<ZoomResponsePojo> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getZoomToken(parameter);
            call.enqueue(new Callback<ZoomResponsePojo>() {
                @Override
                public void onResponse(Call<ZoomResponsePojo> call, Response<ZoomResponsePojo> response) {
                    try {
                        ZoomResponsePojo roomToken = response.body();
                        if (roomToken != null) {
                            // Without both SDK key and secret there is nothing to initialise with,
                            // so the flow stops quietly after closing the dialog.
                            if (TextUtils.isEmpty(roomToken.getZoomSdkKey()) || TextUtils.isEmpty(roomToken.getZoomSdkSecretKey())) {
                                dismissProgressDialog();
                                return;
                            }
                            str_meetingNo = roomToken.getZoom_id();
                            // SDK initialisation is posted to the UI thread before it runs.
                            runOnUiThread(() -> {
                                JoinMeetingHelper.getInstance(context).initZoomSdk(new ZoomSDKInitializeListener() {
                                    @Override
                                    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
                                        dismissProgressDialog();
                                        // Only errorCode 0 continues; a user who is not yet signed
                                        // in gets the login sheet, otherwise the "ZoomClass" flag
                                        // is set first so onResume reloads the list when the user
                                        // comes back from the meeting.
                                        if (errorCode == 0) {

                                            if (!ZoomSDK.getInstance().isLoggedIn()) {
                                                showZoomLogin();
                                            } else {
                                                BackFromSingleTon.getInstance().setStr_backFrom("ZoomClass");
                                                JoinMeetingHelper.getInstance(context).startMeeting(str_meetingNo);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onZoomAuthIdentityExpired() {
                                        dismissProgressDialog();
                                    }
                                }, roomToken.getZoomSdkKey(), roomToken.getZoomSdkSecretKey());
                            });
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
     * Kept as a single final instance so the same object can be removed and re-added to ZoomSDK;
     * it is registered only after loginWithZoom accepts a request, and it is removed in onDestroy.
     */
    final private ZoomSDKAuthenticationListener authListener = new ZoomSDKAuthenticationListener() {
        @Override
        public void onZoomSDKLoginResult(long l) {
            Log.d("Zoom Class", "Check Zoom Class Result >>>>" + l);
            // Result 0 dismisses the sheet and starts the meeting the same way as the
            // already-signed-in branch; codes 3, 2 and 4 each map to their own message and all
            // others to a generic one, while the sheet stays open so the user can try again.
            if (l == 0L) {
                bottomSheetDialog.dismiss();
                BackFromSingleTon.getInstance().setStr_backFrom("ZoomClass");
                JoinMeetingHelper.getInstance(context).startMeeting(str_meetingNo);
            } else if (l == 3L) {
                Utils.show_Toast(context, getString(R.string.zoomPasswordError), Toast.LENGTH_SHORT);
            } else if (l == 2L) {
                Utils.show_Toast(context, getString(R.string.zoomAccountError), Toast.LENGTH_SHORT);
            } else if (l == 4L) {
                Utils.show_Toast(context, getString(R.string.zoomAccountLockError), Toast.LENGTH_SHORT);
            } else {
                Utils.show_Toast(context, getString(R.string.zoomAccountOtherError), Toast.LENGTH_SHORT);
            }
        }

        // Logout and identity-expiry events are ignored on this screen.
        @Override
        public void onZoomSDKLogoutResult(long l) {
        }

        @Override
        public void onZoomIdentityExpired() {
        }

        @Override
        public void onZoomAuthIdentityExpired() {
        }
    };

    final void showZoomLogin() {
        try {
            // Returns early if the sheet is already visible, so a repeated init result cannot
            // stack a second login sheet.
            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                return;
            }
            bottomSheetDialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);
            // The sheet cannot be dismissed by back or outside touches; it closes only through its
            // buttons or a successful login.
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.setCanceledOnTouchOutside(false);
            bottomSheetDialog.setContentView(R.layout.dialog_zoom_login);
            final TextInputLayout inputTxt_ZoomId = bottomSheetDialog.findViewById(R.id.inputTxt_ZoomId);
            final TextInputLayout inputTxt_ZoomPassword = bottomSheetDialog.findViewById(R.id.inputTxt_ZoomPassword);
            AppCompatButton btn_login = bottomSheetDialog.findViewById(R.id.btn_login);
            AppCompatButton btn_cancel = bottomSheetDialog.findViewById(R.id.btn_cancel);
            // Fails fast with a NullPointerException if the layout lacks a view; the outer catch
            // then logs it and the sheet is never shown.
            Objects.requireNonNull(inputTxt_ZoomId);
            Objects.requireNonNull(Objects.requireNonNull(inputTxt_ZoomId.getEditText())).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Any edit clears the field's error so a fixed entry no longer shows the old
                    // message.
                    inputTxt_ZoomId.setError(null);
                    inputTxt_ZoomId.setErrorEnabled(false);
                }
            });
            Objects.requireNonNull(inputTxt_ZoomPassword);
            Objects.requireNonNull(Objects.requireNonNull(inputTxt_ZoomPassword.getEditText())).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    inputTxt_ZoomPassword.setError(null);
                    inputTxt_ZoomPassword.setErrorEnabled(false);
                }
            });
            Objects.requireNonNull(btn_cancel);
            btn_cancel.setOnClickListener(view ->
                    bottomSheetDialog.cancel()
            );
            Objects.requireNonNull(btn_login);
            // Checks run in order (empty id, id not passing email validation, empty password), and
            // the first failure is flagged and focused before any login attempt.
            btn_login.setOnClickListener(view -> {
                if (TextUtils.isEmpty(Objects.requireNonNull(inputTxt_ZoomId.getEditText()).getText().toString().trim())) {
                    inputTxt_ZoomId.setError(getString(R.string.emailAddressError));
                    inputTxt_ZoomId.setErrorEnabled(true);
                    inputTxt_ZoomId.getEditText().requestFocus();
                } else if (!Validation.email_Validation(inputTxt_ZoomId.getEditText().getText().toString().trim())) {
                    inputTxt_ZoomId.setError(getString(R.string.emailAddressValidError));
                    inputTxt_ZoomId.setErrorEnabled(true);
                    inputTxt_ZoomId.getEditText().requestFocus();
                } else if (TextUtils.isEmpty(Objects.requireNonNull(inputTxt_ZoomPassword.getEditText()).getText().toString().trim())) {
                    inputTxt_ZoomPassword.setError(getString(R.string.passwordError));
                    inputTxt_ZoomPassword.setErrorEnabled(true);
                    inputTxt_ZoomPassword.getEditText().requestFocus();

                } else {
                    // The id is lowercased and trimmed and the password only trimmed; 0 means the
                    // SDK accepted the request and the real outcome arrives in authListener.
                    int result = ZoomSDK.getInstance().loginWithZoom(inputTxt_ZoomId.getEditText().getText().toString().toLowerCase().trim(), inputTxt_ZoomPassword.getEditText().getText().toString().trim());
                    Log.d("Zoom Class", "Check Zoom Class Login API Result >>>>" + result);
                    if (result == 0) {
                        // Removing before adding keeps exactly one registration even when Login is
                        // tapped several times.
                        ZoomSDK.getInstance().removeAuthenticationListener(authListener);
                        ZoomSDK.getInstance().addAuthenticationListener(authListener);
                    } else {
                        // A rejected request closes the sheet without any message.
                        bottomSheetDialog.dismiss();
                    }
                }

            });
            bottomSheetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether the tapped class may start, then routes it by stream type; data is
     * the tapped item, so its type, URL and code are available in the callback.
     */
    private void liveSteamStartAndExpireDetail(String parameter, LiveClassStream.LiveClassData data) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            // This dialog stays open into getZoomToken on the Zoom path; every other branch below
            // dismisses it itself.
            showProgressDialog();
            Call<LiveStreamPojo> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).liveSteamStartAndExpireDetail(parameter);
            call.enqueue(new Callback<LiveStreamPojo>() {
                @Override
                public void onResponse(Call<LiveStreamPojo> call, Response<LiveStreamPojo> response) {
                    try {
                        LiveStreamPojo responsePojo = response.body();
                        if (responsePojo != null) {
                            if (responsePojo.getResult().equalsIgnoreCase("success")) {
                                // Only status "2" proceeds; any other status shows the server's
                                // message.
                                if (responsePojo.getStatus().equalsIgnoreCase("2")) {
                                    // Type "2" goes through the Zoom token flow; every other type
                                    // opens the broadcast screen with LIVE_URL and STREAM_CODE
                                    // joined with no separator.
                                    if (data.getLIVE_STREAM_TYPE().equals("2")) {
                                        // The token request body carries the stream code, e.g.
                                        // code ab1 gives {"infoid":"ab1"}.
                                        String str_infoId = "{\"infoid\":\"" + data.getSTREAM_CODE() + "\"}";
                                        String str_infoGetToken = Utils.getRequestDataString(context, "TEMbl", "getMentorZoomToken", str_infoId);
                                        getZoomToken(str_infoGetToken);
                                    } else {
                                        dismissProgressDialog();
                                        Intent intent = new Intent(context, LiveBroadCastStreamActivity.class);
                                        intent.putExtra("streamLink", data.getLIVE_URL() + data.getSTREAM_CODE());
                                        gotoActivity(intent);
                                    }
                                } else {
                                    dismissProgressDialog();
                                    Utils.show_Toast(context, responsePojo.getMessage(), Toast.LENGTH_SHORT);
                                }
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
                public void onFailure(Call<LiveStreamPojo> call, Throwable t) {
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
     * Bound to the logout icon by ButterKnife.bind in onCreate.
     */
    @OnClick({R.id.img_logout})
    public void OnMenuClick(View view) {
        switch (view.getId()) {
            case R.id.img_logout:
                logout();
                break;
        }
    }

    /**
     * Shows a confirm dialog; confirming wipes all stored preferences and goes to
     * InstituteUrlActivity through gotoActivityAndClearTop.
     */
    private void logout() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_logout_layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button button = dialog.findViewById(R.id.btn_logout);
            TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                dialog.cancel();
                // Clears every stored preference, including profileId and the theme settings read
                // in onCreate.
                AppPreferenceManager.getInstance(context).clearAll();
                gotoActivityAndClearTop(InstituteUrlActivity.class);
            });

            txt_cancel.setOnClickListener(v -> {
                dialog.dismiss();
                dialog.cancel();
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives Boolean posts from EventBus only between onResume and onPause; false opens the
     * no-internet screen.
     */
    @Subscribe
    public void onEvent(Boolean isNetworkAvailable) {
        if (!isNetworkAvailable) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume so network events reach this activity only
        // while it is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // The flag is reset before reloading, so only the first resume after a meeting triggers a
        // refresh.
        if (BackFromSingleTon.getInstance().getStr_backFrom().equalsIgnoreCase("ZoomClass")) {
            BackFromSingleTon.getInstance().setStr_backFrom("");
            callServer();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the login listener so the SDK no longer calls back into this destroyed
        // activity.
        ZoomSDK.getInstance().removeAuthenticationListener(authListener);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for request 1501, such as RESULT_CANCELED when the user
        // backs out of the no-internet screen, finishes this activity.
        if (resultCode == RESULT_OK) {
            return;
        }
        if (requestCode == 1501) {
            finish();
        }
    }

    @Override
    public void onClickLiveClass(int position) {
        // The position indexes scheduleLiveClassData, e.g. a code xyz gives {"streamId":"xyz"},
        // and the same item is passed along so the response handler can route by its type.
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("{\"streamId\":");
            builder.append("\"" + scheduleLiveClassData.get(position).getSTREAM_CODE() + "\"");
            builder.append("}");
            liveSteamStartAndExpireDetail(Utils.getRequestDataString(context, "TEMbl", "liveSteamStartAndExpireDetail", builder.toString()), scheduleLiveClassData.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Entry point used by the shared listener class SharedViewClickListener
    public static void onLogoutConfirmClick(LiveClassListActivity activity, Dialog dialog, View view) {
        // Reached from SharedViewClickListener with lambdaId 4: the logout
        // dialog's logout button, as in logout.
        dialog.dismiss();
        // Performs the same steps as the confirm button in logout, using the passed activity's
        // context field.
        dialog.cancel();
        // Wipes all stored preferences, so the next screen starts with nothing stored.
        AppPreferenceManager.getInstance(activity.context).clearAll();
        // Leaves for InstituteUrlActivity through the activity's own gotoActivityAndClearTop, just
        // as logout does.
        activity.gotoActivityAndClearTop(InstituteUrlActivity.class);
    }
}
