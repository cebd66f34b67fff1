/*
 * Shows one course package: the header, price and description come from the launching intent, then
 * a product-detail request fills in content counts and lists the content either as subject tabs or
 * as one list with a header per concept. For an owned ("sold") package, tapping a row opens a PDF,
 * video, test or live class, and the download and delete actions keep local copies through
 * retained TaskFragments plus a DBHelper record keyed by content id. Each network call routes
 * connection failures to NoInternetActivity with request code 1501, and onActivityResult reloads
 * or finishes on that code. Rows are addressed by index into contentArrayList. A video-link
 * request stores its response and dialog in fields that the later selection callback reads.
 */
package com.ixnorex.thinkexam.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.ConceptDetail_Adapter;
import com.ixnorex.thinkexam.adapters.ConceptDetail_Adapter.ContentOnClickListener;
import com.ixnorex.thinkexam.adapters.SimpleSectionedRecyclerViewAdapter;
import com.ixnorex.thinkexam.adapters.TestMenuAdapter;
import com.ixnorex.thinkexam.adapters.VideoListItem_Adapter;
import com.ixnorex.thinkexam.adapters.VideoListItem_Adapter.MyVideoOnClickListener;
import com.ixnorex.thinkexam.fragments.TaskFragment;
import com.ixnorex.thinkexam.fragments.TopicDetail_Fragment;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.BackFromSingleTon;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.JoinMeetingHelper;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.helper.YouTubeHelper;
import com.ixnorex.thinkexam.pojos.BuyPackageDetail_Pojo;
import com.ixnorex.thinkexam.pojos.FileDetailPojo;
import com.ixnorex.thinkexam.pojos.LiveStreamPojo;
import com.ixnorex.thinkexam.pojos.TestPowerMenuItem;
import com.ixnorex.thinkexam.pojos.TestSingleResponse;
import com.ixnorex.thinkexam.pojos.UpdateLoaderView;
import com.ixnorex.thinkexam.pojos.VimeoVideo_Pojo;
import com.ixnorex.thinkexam.pojos.ZoomResponsePojo;
import com.ixnorex.thinkexam.views.CustomViewPagerFullHeight;
import com.google.android.material.tabs.TabLayout;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * The activity is both the content-row listener and the video-link-choice listener it hands to its
 * adapters: onCreate sets contentOnClickListener and myVideoOnClickListener to this. Row actions
 * from the concept list and from the link-choice dialog therefore all come back to methods of this
 * class.
 */
public class Buy_Package_Detail extends BaseActivity implements ConceptDetail_Adapter.ContentOnClickListener, VideoListItem_Adapter.MyVideoOnClickListener {
    @BindView(R.id.txt_package_Heading)
    public TextView txt_package_Heading;
    @BindView(R.id.package_DescImg)
    public ImageView package_DescImg;
    @BindView(R.id.txt_desc)
    public WebView txt_desc;
    @BindView(R.id.topicData_List)
    public RecyclerView topicData_List;
    @BindView(R.id.txt_level)
    public TextView txt_level;
    @BindView(R.id.txt_costprice)
    public TextView txt_costprice;
    @BindView(R.id.txt_mrpprice)
    public TextView txt_mrpprice;
    @BindView(R.id.txt_percentage)
    public TextView txt_percentage;
    @BindView(R.id.txt_packageCode)
    public TextView txt_packageCode;
    @BindView(R.id.txt_keyfeature)
    public TextView txt_keyfeature;
    @BindView(R.id.txt_videoCount)
    public TextView txt_videoCount;
    @BindView(R.id.txt_pdfCount)
    public TextView txt_pdfCount;
    @BindView(R.id.txt_testCount)
    public TextView txt_testCount;
    @BindView(R.id.txt_liveVideoCount)
    public TextView txt_liveVideoCount;
    @BindView(R.id.txt_validity)
    public TextView txt_validity;
    @BindView(R.id.btn_buynow)
    public AppCompatButton btn_buynow;
    @BindView(R.id.txt_description)
    public TextView txt_description;
    @BindView(R.id.txt_courseContent)
    public TextView txt_courseContent;
    @BindView(R.id.view_pager)
    public CustomViewPagerFullHeight view_pager;
    @BindView(R.id.tabs)
    public TabLayout tab_layout;
    @BindView(R.id.view_price)
    public View view_price;
    @BindView(R.id.view_validity)
    public View view_validity;
    @BindView(R.id.layout_priceDetail)
    public RelativeLayout layout_priceDetail;
    @BindView(R.id.layout_tabs)
    public RelativeLayout layout_tabs;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * The str_ fields below are overwritten from the launching intent in onCreate, and
     * getStringExtra yields null for an absent key. onCreate calls trim or equalsIgnoreCase on
     * packageName, packageStatus, packageCost, packageMrp, packageCurrency and packageEndDate. If
     * any of these is missing, the outer catch skips the rest of setup, including callServer.
     */
    public String str_packageImage = "";
    public String str_PackageName = "";
    public String str_packageCourseLevel = "";
    public String str_packageLanguage = "";
    public String str_PackageCost = "";
    public String str_packageCurrency = "";
    public String str_packageMrp = "";
    public String str_packagePercentage = "";
    public String str_PackageDesc = "";
    public String str_packageEndDate = "";
    /**
     * Product id sent in every product-detail request and forwarded to checkout.
     */
    public String str_packageId = "";
    /**
     * Latest successful or error product-detail response. setupViewPager reads the subject list
     * from it, so it must be assigned before that call, which the response callback does.
     */
    public BuyPackageDetail_Pojo buyPackageDetailPojo;
    /**
     * Flat list of every concept's content, in concept order. The sectioned list, onContentClick,
     * onDownLoadClick, the delete menu and startFileDownLoad all address a row by its index here.
     * It must therefore keep the same order the section offsets were computed from.
     */
    final private List<BuyPackageDetail_Pojo.Content> contentArrayList = new ArrayList<>();
    /**
     * Built only in concept-list mode and stays null when subjects are shown as tabs; the delete
     * handler branches on that.
     */
    public SimpleSectionedRecyclerViewAdapter mSectionedAdapter;
    /**
     * Read from the "TaxValue", "isTaxable" and "Tax" extras and forwarded to checkout under the
     * keys "taxValue", "isTaxable" and "tax".
     */
    public String str_taxValue = "";
    public String str_isTaxable = "";
    public String str_tax = "";
    /**
     * "sold" in any letter case marks an owned package. Pricing and the buy button are hidden, and
     * content clicks and downloads act. Any other value shows pricing, and the content handlers do
     * nothing.
     */
    public String str_packageStatus = "";
    public String str_receiptUrl = "";
    public String str_packageCode = "";
    public String str_packageMode = "";
    /**
     * Link choices from the most recent video-link request. onVideoListClick indexes into its
     * data, so a selection only matches the dialog built from this same response.
     */
    VimeoVideo_Pojo vimeoVideoPojo;
    MyVideoOnClickListener myVideoOnClickListener;
    /**
     * Recreated for every non-empty video-link response; onVideoListClick dismisses it before
     * starting the download.
     */
    Dialog dialogVideoList;
    RecyclerView recycler_VideoList;
    public ContentOnClickListener contentOnClickListener;
    public ConceptDetail_Adapter conceptDetailAdapter;
    /**
     * Local record of downloaded files keyed by content id. It is created in onCreate before any
     * click or callback can reach it.
     */
    private DBHelper dbHelper;

    //Server request for get Remote content
    private void callServer() {
        try {
            // The body is built by string concatenation with isCourseDetail fixed at "0". This
            // runs at startup, after NoInternetActivity returns RESULT_OK, and on resume after a
            // test or schedule screen, so every reload goes through here.
            String jsonData = "{\"productId\":\"" + str_packageId + "\",\"isCourseDetail\":\"0\"}";
            // Wraps the JSON with the module tag and action name into the single request string
            // the service expects, which getProductDetail sends unchanged.
            String requestData = Utils.getRequestDataString(context, "TEMbl", "getProductDetail", jsonData);
            getProductDetail(requestData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Server work for getProductDetail
    private void getProductDetail(String data) {
        try {
            // Offline: no request is sent and NoInternetActivity opens with code 1501, so the
            // activity later either reloads or finishes.
            if (Utils.networkAvailable(context)) {
                // The progress dialog is shown before enqueueing, and both callbacks dismiss it
                // first, so an exception while parsing still leaves it closed.
                showProgressDialog();
                ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context)
                        .getProductDetail(data)
                        .enqueue(new Callback<BuyPackageDetail_Pojo>() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onResponse(@NonNull Call<BuyPackageDetail_Pojo> call, @NonNull Response<BuyPackageDetail_Pojo> response) {
                                dismissProgressDialog();
                                try {
                                    // Retrofit gives a null body for a non-2xx status or an empty
                                    // response, which falls to the alert in the outer else.
                                    buyPackageDetailPojo = response.body();

                                    if (buyPackageDetailPojo != null) {
                                        if (buyPackageDetailPojo.getResult().equalsIgnoreCase("Success")) {
                                            // Each successful response carries a fresh access
                                            // token, which is stored before any view work so later
                                            // requests use it even if the UI code below throws.
                                            AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", buyPackageDetailPojo.getACCESS_TOKEN());

                                            // Each count label appears only when its value is
                                            // non-empty and not "0". For example, a total test of
                                            // "12" shows "12 Tests", while "" or "0" hides the
                                            // label.
                                            if (!TextUtils.isEmpty(buyPackageDetailPojo.getData().getTotalTest()) && !buyPackageDetailPojo.getData().getTotalTest().equalsIgnoreCase("0")) {
                                                txt_testCount.setVisibility(View.VISIBLE);
                                                txt_testCount.setText(buyPackageDetailPojo.getData().getTotalTest() + " Tests");
                                            } else {
                                                txt_testCount.setVisibility(View.GONE);
                                            }

                                            if (!TextUtils.isEmpty(buyPackageDetailPojo.getData().getTotalPdf()) && !buyPackageDetailPojo.getData().getTotalPdf().equalsIgnoreCase("0")) {
                                                txt_pdfCount.setVisibility(View.VISIBLE);
                                                txt_pdfCount.setText(buyPackageDetailPojo.getData().getTotalPdf() + " Pdf");
                                            } else {
                                                txt_pdfCount.setVisibility(View.GONE);
                                            }

                                            if (!TextUtils.isEmpty(buyPackageDetailPojo.getData().getTotalVideo()) && !buyPackageDetailPojo.getData().getTotalVideo().equalsIgnoreCase("0")) {
                                                txt_videoCount.setVisibility(View.VISIBLE);
                                                txt_videoCount.setText(buyPackageDetailPojo.getData().getTotalVideo() + " Videos");
                                            } else {
                                                txt_videoCount.setVisibility(View.GONE);
                                            }

                                            if (!TextUtils.isEmpty(buyPackageDetailPojo.getData().getTotalLiveStream()) && !buyPackageDetailPojo.getData().getTotalLiveStream().equalsIgnoreCase("0")) {
                                                txt_liveVideoCount.setVisibility(View.VISIBLE);
                                                txt_liveVideoCount.setText(buyPackageDetailPojo.getData().getTotalLiveStream() + " Live class");
                                            } else {
                                                txt_liveVideoCount.setVisibility(View.GONE);
                                            }

                                            // isSubjectShow "1" selects the tabbed subject pager
                                            // and hides the flat list. Any other value hides the
                                            // tabs and builds the sectioned concept list from the
                                            // same response.
                                            if (buyPackageDetailPojo.getData().getIsSubjectShow().equalsIgnoreCase("1")) {
                                                topicData_List.setVisibility(View.GONE);
                                                layout_tabs.setVisibility(View.VISIBLE);
                                                view_pager.setVisibility(View.VISIBLE);
                                                setupViewPager();
                                            } else {
                                                layout_tabs.setVisibility(View.GONE);
                                                view_pager.setVisibility(View.GONE);

                                                // With no concepts the flat list is neither built
                                                // nor shown, and its visibility stays as it was.
                                                if (buyPackageDetailPojo.getData().getConcept() != null && !buyPackageDetailPojo.getData().getConcept().isEmpty()) {
                                                    topicData_List.setVisibility(View.VISIBLE);
                                                    topicData_List.setHasFixedSize(true);
                                                    topicData_List.setLayoutManager(new LinearLayoutManager(context));
                                                    topicData_List.setItemAnimator(new DefaultItemAnimator());

                                                    // Cleared before refilling, because callServer can
                                                    // run again on resume or after a retry; without it
                                                    // rows would be appended twice and indices would
                                                    // point at stale content.
                                                    contentArrayList.clear();
                                                    for (BuyPackageDetail_Pojo.Concept concept : buyPackageDetailPojo.getData().getConcept()) {
                                                        if (concept.getContent() != null && !concept.getContent().isEmpty()) {
                                                            contentArrayList.addAll(concept.getContent());
                                                        }
                                                    }

                                                    conceptDetailAdapter = new ConceptDetail_Adapter(context, contentArrayList, str_packageStatus, contentOnClickListener);
                                                    List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
                                                    // Each concept header is placed at the running count
                                                    // of content before it. For concepts A with 3 items
                                                    // and B with 2, the sections are (0, "1. A") and (3,
                                                    // "2. B"), so header B sits before flat row 3.
                                                    int currentPosition = 0;
                                                    int i = 1;
                                                    for (BuyPackageDetail_Pojo.Concept concept : buyPackageDetailPojo.getData().getConcept()) {
                                                        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(currentPosition, i + ". " + concept.getConceptName()));
                                                        // A concept with null content still gets a numbered
                                                        // header but adds nothing to the offset. Its header
                                                        // shares a position with the next concept's header.
                                                        if (concept.getContent() != null) {
                                                            currentPosition += concept.getContent().size();
                                                        }
                                                        i++;
                                                    }
                                                    // An array sized to the list lets toArray fill it in
                                                    // place rather than allocate a new one.
                                                    SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
                                                    mSectionedAdapter = new SimpleSectionedRecyclerViewAdapter(context, R.layout.section, R.id.section_text, conceptDetailAdapter);
                                                    mSectionedAdapter.setSections(sections.toArray(dummy));
                                                    //Add your adapter to the sectionList
                                                    topicData_List.setAdapter(mSectionedAdapter);
                                                }
                                            }
                                        } else if (buyPackageDetailPojo.getResult().equalsIgnoreCase("error")) {
                                            // Only "error" shows the server's message; any other
                                            // result value leaves the screen unchanged after the
                                            // dialog closes.
                                            Utils.show_Toast(context, buyPackageDetailPojo.getError().getMsg(), Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<BuyPackageDetail_Pojo> call, @NonNull Throwable t) {
                                t.printStackTrace();
                                dismissProgressDialog();
                                // Only timeout, unknown-host and refused-connection failures open
                                // NoInternetActivity; other failures are just logged with the
                                // dialog closed.
                                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                                    gotoActivity(NoInternetActivity.class, 1501);
                                }
                            }
                        });
            } else {
                gotoActivity(NoInternetActivity.class, 1501);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Server work for get start test detail
    private void getSpecificTestDetail(String data) {
        // Fetches one test's state and decides whether it may start. start_Test is called only
        // when all checks pass; otherwise a toast explains why.
        try {
            if (Utils.networkAvailable(context)) {
                showProgressDialog();
                ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context)
                        .getSpecificTestDetail(data)
                        .enqueue(new Callback<TestSingleResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<TestSingleResponse> call, @NonNull Response<TestSingleResponse> response) {
                                dismissProgressDialog();
                                try {
                                    TestSingleResponse testSingleResponse = response.body();
                                    if (testSingleResponse != null) {
                                        // A non-success result shows nothing; the progress dialog
                                        // has already been dismissed above.
                                        if (testSingleResponse.getResult().equalsIgnoreCase("Success")) {
                                            AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", testSingleResponse.getACCESS_TOKEN());

                                            // Multi-attempt tests first compare counts as objects.
                                            // Allowed "3" with attempted "2" continues, while
                                            // allowed "3" with attempted "3" shows the
                                            // attempt-limit toast.
                                            if (testSingleResponse.getData().getIsMultiAttempt().equalsIgnoreCase("1")) {
                                                if (!testSingleResponse.getData().getAllowedCount().equals(testSingleResponse.getData().getAttemptedCount())) {
                                                    // Only the statuses "start" and "incomplete" (any
                                                    // case) can start. Any other status shows the
                                                    // server's message instead.
                                                    if (testSingleResponse.getData().getStatus().equalsIgnoreCase("start") || testSingleResponse.getData().getStatus().equalsIgnoreCase("incomplete")) {
                                                        if (testSingleResponse.getData().getPublish().trim().equalsIgnoreCase("1")) {
                                                            start_Test(testSingleResponse);
                                                        } else {
                                                            Utils.show_Toast(context, "Test is not published by admin", Toast.LENGTH_SHORT);
                                                        }
                                                    } else {
                                                        Utils.show_Toast(context, testSingleResponse.getData().getMessage(), Toast.LENGTH_SHORT);
                                                    }
                                                } else {
                                                    Utils.show_Toast(context, "You have reached the allowed start test count. Please check report section to view the report.", Toast.LENGTH_SHORT);
                                                }
                                            } else {
                                                // Single-attempt tests skip the count check and go
                                                // straight to the status and publish checks.
                                                if (testSingleResponse.getData().getStatus().equalsIgnoreCase("start") || testSingleResponse.getData().getStatus().equalsIgnoreCase("incomplete")) {
                                                    if (testSingleResponse.getData().getPublish().equalsIgnoreCase("1")) {
                                                        start_Test(testSingleResponse);
                                                    } else {
                                                        Utils.show_Toast(context, "Test is not published by admin", Toast.LENGTH_SHORT);
                                                    }
                                                } else {
                                                    Utils.show_Toast(context, testSingleResponse.getData().getMessage(), Toast.LENGTH_SHORT);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<TestSingleResponse> call, @NonNull Throwable t) {
                                t.printStackTrace();
                                dismissProgressDialog();
                                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                                    gotoActivity(NoInternetActivity.class, 1501);
                                }
                            }
                        });
            } else {
                gotoActivity(NoInternetActivity.class, 1501);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Server work for getVideoDownloadLinks
    private void getVideoDownloadLinks(String videoData, String lectureName, int positionToDownload, ConceptDetail_Adapter.ViewHolder holder, ContentOnClickListener contentOnClickListener) {
        // Asks the server for downloadable renditions of a vimeo link and lists them in a dialog.
        // The row position, view holder and listener are passed into the dialog's adapter so the
        // chosen item can come back to onVideoListClick and start the download for the same row.
        try {
            if (Utils.networkAvailable(context)) {
                showProgressDialog();
                ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context)
                        .getVideoDownloadLinks(videoData)
                        .enqueue(new Callback<VimeoVideo_Pojo>() {
                            @Override
                            public void onResponse(@NonNull Call<VimeoVideo_Pojo> call, @NonNull Response<VimeoVideo_Pojo> response) {
                                dismissProgressDialog();
                                // Stored in the field because onVideoListClick reads the chosen
                                // link from it after the dialog closes.
                                vimeoVideoPojo = response.body();

                                if (vimeoVideoPojo != null) {
                                    AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", vimeoVideoPojo.getACCESS_TOKEN());

                                    // An empty or missing list shows nothing; the user sees only
                                    // the progress dialog close.
                                    if (vimeoVideoPojo.getData() != null && !vimeoVideoPojo.getData().isEmpty()) {
                                        dialogVideoList = new Dialog(context);
                                        dialogVideoList.setContentView(R.layout.dialog_videolist_layout);
                                        // Neither back nor an outside touch closes it, so the
                                        // dialog only closes through the cancel text or a
                                        // selection.
                                        dialogVideoList.setCancelable(false);
                                        dialogVideoList.setCanceledOnTouchOutside(false);

                                        // A transparent window background lets the layout's own
                                        // background show without the default dialog frame.
                                        dialogVideoList.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        AppCompatTextView txt_videoName = dialogVideoList.findViewById(R.id.txt_videoName);
                                        recycler_VideoList = dialogVideoList.findViewById(R.id.recycler_VideoList);
                                        AppCompatTextView txt_cancel = dialogVideoList.findViewById(R.id.txt_cancel);

                                        txt_videoName.setText(lectureName);

                                        VideoListItem_Adapter videoListItem_adapter = new VideoListItem_Adapter(context, vimeoVideoPojo.getData(), myVideoOnClickListener, holder, positionToDownload, contentOnClickListener);
                                        recycler_VideoList.setHasFixedSize(true);
                                        recycler_VideoList.setItemAnimator(new DefaultItemAnimator());
                                        recycler_VideoList.setAdapter(videoListItem_adapter);

                                        txt_cancel.setOnClickListener(v -> dialogVideoList.dismiss());
                                        dialogVideoList.show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<VimeoVideo_Pojo> call, @NonNull Throwable t) {
                                t.printStackTrace();
                                dismissProgressDialog();
                                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                                    gotoActivity(NoInternetActivity.class, 1501);
                                }
                            }
                        });
            } else {
                gotoActivity(NoInternetActivity.class, 1501);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Server work for getZoomDetail
    private void getZoomToken(String data) {
        // No progress dialog is shown here. It relies on the one liveSteamStartAndExpireDetail
        // left open on the meeting branch, which is why every exit below dismisses it.
        try {
            if (Utils.networkAvailable(context)) {
                ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context)
                        .getZoomToken(data)
                        .enqueue(new Callback<ZoomResponsePojo>() {
                            @Override
                            public void onResponse(@NonNull Call<ZoomResponsePojo> call, @NonNull Response<ZoomResponsePojo> response) {
                                try {
                                    ZoomResponsePojo zoomResponsePojo = response.body();

                                    if (zoomResponsePojo != null) {
                                        // Both SDK credentials must be present; with either one
                                        // empty, the dialog closes and nothing joins.
                                        if (!TextUtils.isEmpty(zoomResponsePojo.getZoomSdkKey()) && !TextUtils.isEmpty(zoomResponsePojo.getZoomSdkSecretKey())) {
                                            // SDK initialisation is posted to the UI thread, since
                                            // the Retrofit callback path is not relied on to be
                                            // there.
                                            Buy_Package_Detail.this.runOnUiThread(() -> JoinMeetingHelper.getInstance(context).initZoomSdk(new ZoomSDKInitializeListener() {
                                                @Override
                                                public void onZoomAuthIdentityExpired() {
                                                    dismissProgressDialog();
                                                }

                                                @Override
                                                public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
                                                    dismissProgressDialog();
                                                    // A meeting is joined only when initialisation
                                                    // succeeds; any other error code just closes the
                                                    // dialog without a message.
                                                    if (errorCode == ZoomError.ZOOM_ERROR_SUCCESS) {
                                                        JoinMeetingHelper.getInstance(context).joinMeeting(zoomResponsePojo.getZoom_id(), zoomResponsePojo.getZoom_pass());
                                                    }
                                                }
                                            }, zoomResponsePojo.getZoomSdkKey(), zoomResponsePojo.getZoomSdkSecretKey()));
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
                            public void onFailure(@NonNull Call<ZoomResponsePojo> call, @NonNull Throwable t) {
                                t.printStackTrace();
                                dismissProgressDialog();
                                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                                    gotoActivity(NoInternetActivity.class, 1501);
                                }
                            }
                        });
            } else {
                gotoActivity(NoInternetActivity.class, 1501);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Server work for liveSteamStartAndExpireDetail
    private void liveSteamStartAndExpireDetail(String data, BuyPackageDetail_Pojo.Content content) {
        // Checks whether a live class can be entered now, then either fetches meeting credentials
        // or opens the direct stream for the given content row.
        try {
            if (Utils.networkAvailable(context)) {
                showProgressDialog();
                ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context)
                        .liveSteamStartAndExpireDetail(data)
                        .enqueue(new Callback<LiveStreamPojo>() {
                            @Override
                            public void onResponse(@NonNull Call<LiveStreamPojo> call, @NonNull Response<LiveStreamPojo> response) {
                                try {
                                    LiveStreamPojo liveStreamPojo = response.body();
                                    if (liveStreamPojo != null) {
                                        // A non-success result or a null body only closes the
                                        // dialog, with no message.
                                        if (liveStreamPojo.getResult().equalsIgnoreCase("success")) {
                                            // Only status "2" proceeds; any other status shows the
                                            // server's message.
                                            if (liveStreamPojo.getStatus().equalsIgnoreCase("2")) {
                                                // Stream type "2" keeps the progress dialog open and
                                                // hands over to getZoomToken, which closes it. Any
                                                // other type closes it here and opens
                                                // LiveStreamActivity.
                                                if (content.getLiveStreamType().equals("2")) {
                                                    String jsonData = "{\"infoid\":\"" + content.getStreamCode() + "\"}";
                                                    String requestData = Utils.getRequestDataString(context, "TEMbl", "getZoomToken", jsonData);
                                                    getZoomToken(requestData);
                                                } else {
                                                    dismissProgressDialog();
                                                    // An empty direct link opens nothing.
                                                    if (!TextUtils.isEmpty(content.getStreamLinkDirect())) {
                                                        Intent streamIntent = new Intent(context, LiveStreamActivity.class);
                                                        streamIntent.putExtra("streamLink", content.getStreamLinkDirect());
                                                        streamIntent.putExtra("streamCode", content.getStreamCode());
                                                        context.startActivity(streamIntent);
                                                    }
                                                }
                                            } else {
                                                dismissProgressDialog();
                                                Utils.show_Toast(context, liveStreamPojo.getMessage(), Toast.LENGTH_SHORT);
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
                            public void onFailure(@NonNull Call<LiveStreamPojo> call, @NonNull Throwable t) {
                                t.printStackTrace();
                                dismissProgressDialog();
                                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                                    gotoActivity(NoInternetActivity.class, 1501);
                                }
                            }
                        });
            } else {
                gotoActivity(NoInternetActivity.class, 1501);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The buy button is hidden for sold packages in onCreate, and the status check repeats that
     * rule here so checkout never opens for an owned package.
     */
    @OnClick({R.id.btn_buynow})
    public void OnClickActivity(View view) {
        try {
            if (view.getId() == R.id.btn_buynow) {
                if (!str_packageStatus.equalsIgnoreCase("sold")) {
                    Intent checkoutIntent = new Intent(this, PackageCheckout.class);
                    checkoutIntent.putExtra("packageName", str_PackageName);
                    checkoutIntent.putExtra("packageCost", str_PackageCost);
                    checkoutIntent.putExtra("packageCurrency", str_packageCurrency);
                    checkoutIntent.putExtra("packageId", str_packageId);
                    checkoutIntent.putExtra("taxValue", str_taxValue);
                    checkoutIntent.putExtra("isTaxable", str_isTaxable);
                    checkoutIntent.putExtra("tax", str_tax);
                    gotoActivity(checkoutIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1501) {
                callServer();
            }
        } else {
            if (requestCode == 1501) {
                finish();
            }
        }
    }

    @Override
    public void onContentClick(int positionToClick) {
        try {
            if (str_packageStatus.equalsIgnoreCase("sold")) {
                //pdf
                if (contentArrayList.get(positionToClick).getType().equalsIgnoreCase("pdf")) {
                    String filePath = "";

                    // A file counts as downloaded when its DB record has a non-null length and
                    // isDownload is anything but "false". In that case the stored local path is
                    // opened instead of the remote one.
                    if (dbHelper.getSingleFileData(contentArrayList.get(positionToClick).getContentId()).getStr_fileLength() != null && !dbHelper.getSingleFileData(contentArrayList.get(positionToClick).getContentId()).getIsDownload().equalsIgnoreCase("false")) {
                        filePath = dbHelper.getSingleFileData(contentArrayList.get(positionToClick).getContentId()).getStr_filePath();
                    } else {
                        // The remote path is bucketURL + clientId + "/" + path + "/" + content.
                        // For example, bucket "B/", client "42", path "docs" and content "a.pdf"
                        // give "B/42/docs/a.pdf". No separator is inserted after bucketURL, so the
                        // stored value must end with one.
                        filePath = AppPreferenceManager.getInstance(context).getString("bucketURL", "") + AppPreferenceManager.getInstance(context).getString("clientId", "") + "/" + contentArrayList.get(positionToClick).getPath().trim() + "/" + contentArrayList.get(positionToClick).getContent().trim();
                    }

                    Intent intent = new Intent(context, Remote_PDF_Activity.class);
                    intent.putExtra("imgUrl", filePath);
                    intent.putExtra("fileName", contentArrayList.get(positionToClick).getContentName());
                    context.startActivity(intent);
                }
                //Test
                else if (contentArrayList.get(positionToClick).getType().equalsIgnoreCase("test")) {
                    // For a test row, the content field holds the test id sent to
                    // getSpecificTestDetail.
                    String jsonData = "{\"testId\":\"" + contentArrayList.get(positionToClick).getContent() + "\"}";
                    String requestData = Utils.getRequestDataString(context, "TEMbl", "getSpecificTestDetail", jsonData);
                    getSpecificTestDetail(requestData);
                }
                //Video
                else if (contentArrayList.get(positionToClick).getType().equalsIgnoreCase("video")) {
                    String videoLink = "";

                    // Video sources in priority order: the downloaded local file, then a bucket
                    // path when path is non-empty and not "0", else content itself as a full link.
                    if (dbHelper.getSingleFileData(contentArrayList.get(positionToClick).getContentId()).getStr_fileLength() != null && !dbHelper.getSingleFileData(contentArrayList.get(positionToClick).getContentId()).getIsDownload().equalsIgnoreCase("false")) {
                        videoLink = dbHelper.getSingleFileData(contentArrayList.get(positionToClick).getContentId()).getStr_filePath();
                    } else if (!TextUtils.isEmpty(contentArrayList.get(positionToClick).getPath()) && !contentArrayList.get(positionToClick).getPath().equalsIgnoreCase("0")) {
                        videoLink = AppPreferenceManager.getInstance(context).getString("bucketURL", "") + AppPreferenceManager.getInstance(context).getString("clientId", "") + "/" + contentArrayList.get(positionToClick).getPath().trim() + "/" + contentArrayList.get(positionToClick).getContent();
                    } else {
                        videoLink = contentArrayList.get(positionToClick).getContent();
                    }

                    if (!TextUtils.isEmpty(videoLink)) {
                        // Vimeo links are appended unencoded as the videourl parameter of a player
                        // page. From this point the later checks see the wrapped link, not the
                        // original.
                        if (videoLink.contains("vimeo")) {
                            videoLink = "https://media.example/api/v1/src/controller/videoplay.php?videourl=" + videoLink;
                        }

                        Intent intent;

                        // Links containing either YouTube host form go to the YouTube player with
                        // the extracted video id; everything else plays in VideoPlayerActivity
                        // from the link.
                        if (videoLink.contains("youtube") || videoLink.contains("youtu.be")) {
                            intent = new Intent(context, YoutubeVideoPlayerActivity.class);
                            intent.putExtra("videoId", new YouTubeHelper().extractVideoIdFromUrl(videoLink));
                        } else {
                            intent = new Intent(context, VideoPlayerActivity.class);
                            intent.putExtra("videoLink", videoLink);
                        }
                        context.startActivity(intent);
                    }
                }
                //Live Stream
                else if (contentArrayList.get(positionToClick).getType().equalsIgnoreCase("liveStream")) {
                    // Live-stream rows branch on status: "0" shows the row's message, "1" opens
                    // the previous-lecture list, "2" opens the schedule screen, and any other
                    // value does nothing.
                    if (contentArrayList.get(positionToClick).getStatus().equalsIgnoreCase("0")) {
                        Utils.show_Toast(context, contentArrayList.get(positionToClick).getMessage(), Toast.LENGTH_SHORT);
                    } else if (contentArrayList.get(positionToClick).getStatus().equalsIgnoreCase("1")) {
                        Intent intent = new Intent(context, Previous_Lecture_Activity.class);
                        context.startActivity(intent);
                    } else if (contentArrayList.get(positionToClick).getStatus().equalsIgnoreCase("2")) {
                        startActivity(new Intent(context, ScheduleClass_Activity.class));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters in onCreate: views are bound before any are touched, and dbHelper and both
        // listener fields are set before callServer can deliver rows that use them.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.buy_package_detail);
            ButterKnife.bind(this);

            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "Product Description");

            dbHelper = new DBHelper(context);
            myVideoOnClickListener = this;

            Utils.setRobotoMediumFont(context, txt_package_Heading);
            Utils.setRobotoRegularFont(context, txt_level);
            Utils.setRobotoMediumFont(context, txt_costprice);
            Utils.setRobotoMediumFont(context, txt_mrpprice);
            Utils.setRobotoRegularFont(context, txt_percentage);
            Utils.setRobotoMediumFont(context, txt_keyfeature);
            Utils.setRobotoRegularFont(context, txt_testCount);
            Utils.setRobotoRegularFont(context, txt_pdfCount);
            Utils.setRobotoRegularFont(context, txt_videoCount);
            Utils.setRobotoRegularFont(context, txt_liveVideoCount);
            Utils.setRobotoMediumFont(context, txt_validity);
            Utils.setRobotoMediumFont(context, txt_description);
            Utils.setRobotoMediumFont(context, txt_courseContent);
            contentOnClickListener = this;

            // theme_textColor "0" gives white toolbar and button text; any other value, including
            // an absent key read as "", gives black.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
                btn_buynow.setTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
                btn_buynow.setTextColor(Color.BLACK);
            }

            String backgroundColor = AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "");
            // An empty string keeps the button's colour. Color.parseColor throws on a malformed
            // one. The outer catch then skips everything below, including callServer, so a stored
            // value must be a valid colour such as "#RRGGBB".
            if (!backgroundColor.isEmpty()) {
                btn_buynow.setBackgroundColor(Color.parseColor(backgroundColor));
            }

            // The extras replace the "" defaults and may be null if a key is missing; see the
            // field rule above.
            Intent intent = getIntent();
            if (intent != null) {
                str_packageImage = intent.getStringExtra("packageImage");
                str_PackageName = intent.getStringExtra("packageName");
                str_packageCourseLevel = intent.getStringExtra("packageCourseLevel");
                str_packageLanguage = intent.getStringExtra("packageLang");
                str_PackageCost = intent.getStringExtra("packageCost");
                str_packageCurrency = intent.getStringExtra("packageCurrency");
                str_packageMrp = intent.getStringExtra("packageMrp");
                str_packagePercentage = intent.getStringExtra("packagePercentage");
                str_PackageDesc = intent.getStringExtra("packageDesc");
                str_packageEndDate = intent.getStringExtra("packageEndDate");
                str_packageId = intent.getStringExtra("packageId");

                str_taxValue = intent.getStringExtra("TaxValue");
                str_isTaxable = intent.getStringExtra("isTaxable");
                str_tax = intent.getStringExtra("Tax");
                str_packageStatus = intent.getStringExtra("packageStatus");
                str_receiptUrl = intent.getStringExtra("receiptUrl");

                str_packageCode = intent.getStringExtra("packageCode");
                str_packageMode = intent.getStringExtra("packageMode");
            }

            // Glide is told to skip both the disk and memory caches, so the image is fetched again
            // on each launch. A failed load shows the package_description drawable.
            if (str_packageImage != null && !TextUtils.isEmpty(str_packageImage)) {
                Glide.with(context)
                        .load(str_packageImage)
                        .error(R.drawable.package_description)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(package_DescImg);
            }

            txt_package_Heading.setText(str_PackageName.trim());

            // The package code label shows only for a non-blank value, so a missing or
            // whitespace-only extra hides it.
            if (str_packageCode != null && !TextUtils.isEmpty(str_packageCode.trim())) {
                txt_packageCode.setVisibility(View.VISIBLE);
                txt_packageCode.setText(str_packageCode);
            } else {
                txt_packageCode.setVisibility(View.GONE);
            }

            // Shown as level and language joined by " - ", e.g. "Advanced - Hindi"; a missing
            // extra appears as the text "null".
            txt_level.setText(str_packageCourseLevel + " - " + str_packageLanguage);

            if (!str_packageStatus.equalsIgnoreCase("sold")) {
                btn_buynow.setVisibility(View.VISIBLE);

                try {
                    // Costs are whole numbers with locale grouping: "12500" becomes "12,500".
                    // Currency "2" prefixes "$ ", and anything else prefixes the rupee sign. A
                    // non-integer cost such as "499.50" is swallowed, and the view keeps whatever
                    // text it had.
                    String number = String.format("%,d", Long.parseLong(str_PackageCost.trim()));

                    if (str_packageCurrency.trim().equalsIgnoreCase("2")) {
                        txt_costprice.setText("$ " + number);
                    } else {
                        txt_costprice.setText("\u20B9 " + number);
                    }
                } catch (NumberFormatException nfe) {
                }

                // The comparison is textual after trimming, so "500" and "500.00" count as
                // different. When they match, the MRP, the discount percentage and the divider are
                // all hidden.
                if (str_PackageCost.trim().equals(str_packageMrp.trim())) {
                    txt_mrpprice.setVisibility(View.GONE);
                    txt_percentage.setVisibility(View.GONE);
                    view_price.setVisibility(View.GONE);
                } else {
                    try {
                        String number = String.format("%,d", Long.parseLong(str_packageMrp.trim()));

                        if (str_packageCurrency.trim().equalsIgnoreCase("2")) {
                            txt_mrpprice.setText("$ " + number);
                        } else {
                            txt_mrpprice.setText("\u20B9 " + number);
                        }
                    } catch (NumberFormatException nfe) {
                    }
                }

                // The strike-through is applied in both branches; on the hidden view it simply has
                // no visible effect.
                txt_mrpprice.setPaintFlags(txt_mrpprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txt_percentage.setText(str_packagePercentage + "% off");
                txt_validity.setText(getResources().getString(R.string.validity) + " " + str_packageEndDate.trim());
            } else {
                // Owned packages hide the whole price block, the validity line and its divider,
                // and the buy button.
                layout_priceDetail.setVisibility(View.GONE);
                txt_validity.setVisibility(View.GONE);
                view_validity.setVisibility(View.GONE);

                btn_buynow.setVisibility(View.GONE);
            }

            // The description is rendered before the server request, so it shows even if the
            // request fails.
            setHtmlinWebView(txt_desc, str_PackageDesc);
            callServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownLoadClick(int positionToDownLoad, ConceptDetail_Adapter.ViewHolder holder, ContentOnClickListener contentOnClickListener) {
        // Builds the source URL the same way onContentClick does, but without checking for a local
        // copy. Then it either starts a download directly or, for vimeo links, goes through a
        // stored or fetched rendition link.
        try {
            if (str_packageStatus.equalsIgnoreCase("sold")) {
                String filePath = "";

                if (contentArrayList.get(positionToDownLoad).getType().equalsIgnoreCase("pdf")) {
                    filePath = AppPreferenceManager.getInstance(context).getString("bucketURL", "") + AppPreferenceManager.getInstance(context).getString("clientId", "") + "/" + contentArrayList.get(positionToDownLoad).getPath().trim() + "/" + contentArrayList.get(positionToDownLoad).getContent().trim();
                } else if (contentArrayList.get(positionToDownLoad).getType().equalsIgnoreCase("video")) {
                    if (!TextUtils.isEmpty(contentArrayList.get(positionToDownLoad).getPath()) && !contentArrayList.get(positionToDownLoad).getPath().equalsIgnoreCase("0")) {
                        filePath = AppPreferenceManager.getInstance(context).getString("bucketURL", "") + AppPreferenceManager.getInstance(context).getString("clientId", "") + "/" + contentArrayList.get(positionToDownLoad).getPath().trim() + "/" + contentArrayList.get(positionToDownLoad).getContent();
                    } else {
                        filePath = contentArrayList.get(positionToDownLoad).getContent();
                    }
                }

                // The local name is the content id, "_", and the last path segment. Content id
                // "17" with ".../videos/intro.mp4" gives "17_intro.mp4". Types other than pdf and
                // video keep filePath "", which fails every clause of the next check, so nothing
                // starts.
                String fileName = contentArrayList.get(positionToDownLoad).getContentId() + "_" + filePath.substring(filePath.lastIndexOf("/") + 1);
                if (!TextUtils.isEmpty(filePath) || filePath.contains("mp4") || filePath.contains("pdf")) {
                    if (!filePath.contains("vimeo")) {
                        //Start Download
                        startFileDownLoad(positionToDownLoad, holder, filePath, fileName, contentOnClickListener);
                    } else {
                        // For vimeo links, a URL and name stored by an earlier selection are
                        // reused. Otherwise the rendition choices are fetched, and the download
                        // starts from onVideoListClick.
                        FileDetailPojo _fileDetailPojo = dbHelper.getSingleFileData(contentArrayList.get(positionToDownLoad).getContentId());
                        if (_fileDetailPojo.getStr_fileUrl() != null && !TextUtils.isEmpty(_fileDetailPojo.getStr_fileUrl())) {
                            startFileDownLoad(positionToDownLoad, holder, _fileDetailPojo.getStr_fileUrl(), _fileDetailPojo.getStr_fileName(), contentOnClickListener);
                        } else {
                            String videoData = "{\"videoLink\":\"" + filePath + "\"}";
                            String reqiuredData = Utils.getRequestDataString(context, "TEMbl", "getVideoDownloadLinks", videoData);
                            getVideoDownloadLinks(reqiuredData, contentArrayList.get(positionToDownLoad).getContentName(), positionToDownLoad, holder, contentOnClickListener);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(Boolean connected) {
        if (!connected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    //Start or resume a file download
    private void startFileDownLoad(int positionToDownLoad, ConceptDetail_Adapter.ViewHolder holder, String fileUrl, String fileName, ContentOnClickListener contentOnClickListener) {
        // Offline it returns silently, with no toast and no redirect.
        try {
            if (Utils.networkAvailable(context)) {
                // The content id is the fragment tag, so one retained TaskFragment exists per
                // content item and survives list rebinding.
                String tag = contentArrayList.get(positionToDownLoad).getContentId();

                // context is cast to this activity, so it must be this instance for the fragment
                // lookup and add below to work.
                TaskFragment taskFragment = (TaskFragment) ((Buy_Package_Detail) context).getSupportFragmentManager().findFragmentByTag(tag);
                if (taskFragment != null) {
                    // An existing task is pointed at the current row's holder and listener before
                    // start is called again, so progress updates reach the row now on screen
                    // rather than a recycled one.
                    taskFragment.updateView(new UpdateLoaderView(contentOnClickListener, holder));
                    taskFragment.start(fileUrl, fileName, tag);
                } else {
                    // A new task is created only while numberOfRunningTask is at most 6; otherwise
                    // the limit toast is shown and nothing is added.
                    if (TaskFragment.numberOfRunningTask <= 6) {
                        taskFragment = TaskFragment.getInstance(fileUrl, fileName, tag, contentOnClickListener, holder);
                        FragmentManager fm = ((Buy_Package_Detail) context).getSupportFragmentManager();
                        // commit is asynchronous, and start is called right after on the same
                        // instance rather than after the fragment is attached.
                        fm.beginTransaction().add(taskFragment, tag).commit();

                        taskFragment.start(fileUrl, fileName, tag);
                    } else {
                        Utils.show_Toast(context, "You have reached the maximum permitted simultaneously downloads!", Toast.LENGTH_SHORT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFileRemoveClick(int positionToRemove, View view) {
        try {
            TestPowerMenuItem delete_menuItem = new TestPowerMenuItem();
            // The index is stored as text in the category id field and parsed back with
            // Integer.parseInt in onIconMenuDeleteClick.
            delete_menuItem.setStr_CategoryId("" + positionToRemove);
            delete_menuItem.setStr_CategoryName("Delete");

            // 150 dp converted to pixels: at density 2.0 the menu is 300 px wide.
            int width = (int) (150 * context.getResources().getDisplayMetrics().density);
            final CustomPowerMenu powerMenu;

            int[] location = new int[2];
            view.getLocationInWindow(location);

            powerMenu = new CustomPowerMenu.Builder<>(context, new TestMenuAdapter())
                    .addItem(delete_menuItem)
                    .setAnimation(MenuAnimation.SHOW_UP_CENTER)
                    .setOnMenuItemClickListener(onIconMenuDeleteClick)
                    .setMenuRadius(10f)
                    .setMenuShadow(10f)
                    .setWidth(width)
                    .setDivider(ContextCompat.getDrawable(context, android.R.drawable.divider_horizontal_bright))
                    .setDividerHeight(1)
                    .setAutoDismiss(true)
                    .build();
            // Placed at the end edge, 25 px in, with its top at the tapped view's vertical
            // position in the window.
            powerMenu.showAtLocation(view, Gravity.TOP | Gravity.END, 25, location[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Delete File
    private final OnMenuItemClickListener<TestPowerMenuItem> onIconMenuDeleteClick = (position, customPowerMenu) -> {
        try {
            // The record is read before it is deleted, so the stored file name is still available
            // for removing the file from disk.
            FileDetailPojo single_file_data = dbHelper.getSingleFileData(contentArrayList.get(Integer.parseInt(customPowerMenu.getStr_CategoryId())).getContentId());
            dbHelper.deleteFileData(contentArrayList.get(Integer.parseInt(customPowerMenu.getStr_CategoryId())).getContentId());

            //For file Display path
            File educationFile = new File(context.getDir("ThinkExam", Context.MODE_PRIVATE), "Education");
            // Files live under the Education/Download folders of an app-private directory. Only
            // the stored file name is removed, and a missing file is skipped.
            File downloadFile = new File(educationFile, "Download");
            File fileToDelete = new File(downloadFile, single_file_data.getStr_fileName());
            if (fileToDelete.exists()) {
                fileToDelete.delete();
            }

            // In concept-list mode the flat index is mapped to its sectioned position before
            // notifying; otherwise the flat index is used as is.
            if (mSectionedAdapter != null) {
                int section = mSectionedAdapter.positionToSectionedPosition(Integer.parseInt(customPowerMenu.getStr_CategoryId()));
                conceptDetailAdapter.notifyItemChanged(section);
            } else {
                conceptDetailAdapter.notifyItemChanged(Integer.parseInt(customPowerMenu.getStr_CategoryId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    @Override
    public void onVideoListClick(int position, int positionToDownLoad, ConceptDetail_Adapter.ViewHolder holder, ContentOnClickListener contentOnClickListener) {
        try {
            dialogVideoList.dismiss();

            //Vimeo Link
            String videoLink = vimeoVideoPojo.getData().get(position).getLink();
            String studentId = AppPreferenceManager.getInstance(context).getString("studentId", "");
            // The file name is the content id plus the stored student id, e.g. "17_305.mp4", so
            // each content item keeps one video file per student.
            String fileName = contentArrayList.get(positionToDownLoad).getContentId() + "_" + studentId + ".mp4";
            startFileDownLoad(positionToDownLoad, holder, videoLink, fileName, contentOnClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps pages and tab titles in two parallel lists filled together by addFragment, so index i
     * of one always matches index i of the other.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(final FragmentManager manager) {
            // With this behaviour only the visible page reaches the resumed state; the other pages
            // stay started.
            super(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(final int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(final Fragment fragment, final String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Builds one TopicDetail_Fragment per subject, each carrying the subject object, the
     * topic-visibility flag and the package status. Then it binds tabs to the pager. A null
     * subject list throws, is caught and logged, and no tabs appear.
     */
    private void setupViewPager() {
        try {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

            for (BuyPackageDetail_Pojo.Subject obj : buyPackageDetailPojo.getData().getSubject()) {
                TopicDetail_Fragment topicDetail_fragment = new TopicDetail_Fragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("packageDetail_pojo", obj);
                bundle.putString("isTopicShow", buyPackageDetailPojo.getData().getIsTopicShow());
                bundle.putString("str_packageStatus", str_packageStatus);
                topicDetail_fragment.setArguments(bundle);
                viewPagerAdapter.addFragment(topicDetail_fragment, obj.getSubject_name());
            }

            // The offscreen limit equals the subject count, so every subject page is kept alive
            // instead of being rebuilt while swiping.
            view_pager.setOffscreenPageLimit(buyPackageDetailPojo.getData().getSubject().size());
            view_pager.setAdapter(viewPagerAdapter);

            tab_layout.setupWithViewPager(view_pager);
            // Margins are 20 raw pixels, not dp, on both the outer and the inner sides.
            wrapTabIndicatorToTitle(tab_layout, 20, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets both the relative (start/end) and absolute (left/right) margins, so layouts that read
     * either form get the same values.
     */
    private void settingMargin(ViewGroup.MarginLayoutParams layoutParams, int startOffset, int endOffset) {
        layoutParams.setMarginStart(startOffset);
        layoutParams.setMarginEnd(endOffset);
        layoutParams.leftMargin = startOffset;
        layoutParams.rightMargin = endOffset;
    }

    /**
     * Chooses the screen that runs a test from the detail response. Tests without an attachment go
     * to identity verification when screen capture is "1", otherwise to instructions. Tests with
     * an attachment go to the attachment screen.
     */
    private void start_Test(TestSingleResponse response) {
        try {
            Intent intent;
            if (response.getData().getHasAttachment().equals("0")) {
                if (response.getData().getScreenCapture().equals("1")) {
                    intent = new Intent(context, Activity_Identity_Verification.class);
                    intent.putExtra("imageRecognition", response.getData().getImageRecognition());
                    intent.putExtra("proctoringType", response.getData().getProctoringType());
                    intent.putExtra("360ViewEnable", response.getData().getView360Enable());
                    intent.putExtra("skipMultiFaceAuth", response.getData().getSkipMultipleAuth());

                    // A "Logged In" proctoring entry is recorded for the test before the
                    // verification screen opens.
                    Utils.studentProctorActivityLog(context, response.getData().getTestId(), "Logged In");
                } else {
                    intent = new Intent(context, Instructions.class);
                    // The instructions screen gets empty photo, face-match and 360-view values,
                    // since no verification step ran.
                    intent.putExtra("photoFileName", "");
                    intent.putExtra("BaseFaceMatchCode", "");
                    intent.putExtra("vew360Enable", "");
                }

                intent.putExtra("randomSequence", response.getData().getRandomSequence());
                intent.putExtra("testType", response.getData().getTestType());
                intent.putExtra("testDuration", response.getData().getDuration());
                intent.putExtra("screenCapture", response.getData().getScreenCapture());
            } else {
                intent = new Intent(context, Activity_AttachmentTest.class);
                intent.putExtra("startDate", response.getData().getStartDate1());
                intent.putExtra("endDate", response.getData().getEndDate1());
                intent.putExtra("startTime", response.getData().getStartTime1());
                intent.putExtra("endTime", response.getData().getEndTime1());
                intent.putExtra("attachmentFilePath", response.getData().getAttachment());
            }

            // These four extras are added on every path, so each test screen receives name, id,
            // attempt count and location flag.
            intent.putExtra("testName", response.getData().getTestName());
            intent.putExtra("testId", response.getData().getTestId());
            intent.putExtra("attemptCount", response.getData().getAttemptedCount());
            intent.putExtra("locationEnable", response.getData().getLocationEnable());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered here and registered in onResume, so events are delivered only while the
        // screen is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // The return flag is cleared before reloading, so the refresh runs once per return from a
        // test or the class schedule and not on every later resume.
        if (BackFromSingleTon.getInstance().getStr_backFrom().equalsIgnoreCase("TestPager") || BackFromSingleTon.getInstance().getStr_backFrom().equalsIgnoreCase("ScheduleClass")) {
            BackFromSingleTon.getInstance().setStr_backFrom("");
            callServer();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back key; the call still falls through to
        // super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Wraps the HTML body in a page that loads MathJax from a public CDN and configures it. Inline
     * math written between $ signs or between \( and \) is typeset, which needs network access for
     * the script.
     */
    public void setHtmlinWebView(WebView webView, String body) {
        String mimeType = "text/html; charset=UTF-8";
        String encoding = null;
        webView.loadDataWithBaseURL("", "<script type=\"text/x-mathjax-config\">  MathJax.Hub.Config(" +
                "{extensions: [\"tex2jax.js\"],messageStyle:\"none\",jax: [\"input/TeX\",\"output/HTML-CSS\"]," +
                "tex2jax: {inlineMath: [['$','$'],['\\\\(','\\\\)']]}});" +
                "</script><script type=\"text/javascript\" async src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7." +
                "1/MathJax.js?config=TeX-AMS-MML_HTMLorMML-full\"></script></head><body>" + body + "</body></html>", mimeType, encoding, ""
        );
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Consuming long clicks and turning off haptics stops the text-selection menu from
        // appearing on the description.
        webView.setOnLongClickListener(view -> true);
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);
    }

    public void wrapTabIndicatorToTitle(TabLayout tabLayout, int externalMargin, int internalMargin) {
        // Relies on the TabLayout's first child being the strip holding the tab views; otherwise
        // nothing changes.
        View tabStrip = tabLayout.getChildAt(0);

        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = ((ViewGroup) tabStrip).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                //set minimum width to 0 for instead for small texts, indicator is not wrapped as expected
                tabView.setMinimumWidth(0);
                // set padding to 0 for wrapping indicator as title
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                // setting custom margin between tabs
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    // The first tab gets the outer margin on its start and the inner one on its
                    // end, and the last tab the reverse. With a single tab, the first-tab branch
                    // wins, so its end margin is the inner value.
                    if (i == 0) {
                        // left
                        settingMargin(layoutParams, externalMargin, internalMargin);
                    } else if (i == childCount - 1) {
                        // right
                        settingMargin(layoutParams, internalMargin, externalMargin);
                    } else {
                        // internal
                        settingMargin(layoutParams, internalMargin, internalMargin);
                    }
                }
            }

            // Margins and padding were changed on existing children, so a new layout pass is
            // requested for them to take effect.
            tabLayout.requestLayout();
        }
    }
}
