/*
 * Shows a subject's study content and acts on taps on it. If the "isTopicShow" argument is "1", it
 * lists topics, and tapping one opens a dialog of that topic's contents grouped under numbered
 * concept headers. Otherwise it shows a flat list of every concept's contents. Content rows call
 * back into this fragment to open PDFs, videos, tests or live-stream screens, to start downloads
 * run by TaskFragment instances tagged with the content id, or to delete a downloaded file through
 * a popup menu. Adapter callbacks pass positions that index into the shared contentArrayList. Each
 * network call goes through ThinkSaasServices with Retrofit and is wrapped in showProgressDialog
 * and dismissProgressDialog.
 */
package com.ixnorex.thinkexam.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.Activity_AttachmentTest;
import com.ixnorex.thinkexam.activities.Activity_Identity_Verification;
import com.ixnorex.thinkexam.activities.Instructions;
import com.ixnorex.thinkexam.activities.LiveStreamActivity;
import com.ixnorex.thinkexam.activities.NoInternetActivity;
import com.ixnorex.thinkexam.activities.Previous_Lecture_Activity;
import com.ixnorex.thinkexam.activities.Remote_PDF_Activity;
import com.ixnorex.thinkexam.activities.ScheduleClass_Activity;
import com.ixnorex.thinkexam.activities.VideoPlayerActivity;
import com.ixnorex.thinkexam.activities.YoutubeVideoPlayerActivity;
import com.ixnorex.thinkexam.adapters.ConceptDetail_Adapter;
import com.ixnorex.thinkexam.adapters.SimpleSectionedRecyclerViewAdapter;
import com.ixnorex.thinkexam.adapters.SubjectTopicList_Adapter;
import com.ixnorex.thinkexam.adapters.TestMenuAdapter;
import com.ixnorex.thinkexam.adapters.VideoListItem_Adapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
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
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDKInitializeListener;
import android.content.DialogInterface;

/**
 * Passes itself as the click listener to the topic adapter, the content adapter and the video-link
 * adapter, so every row action comes back to one of this class's override methods.
 */
public class TopicDetail_Fragment extends Base_Fragment implements SubjectTopicList_Adapter.SubjectTopicOnClickListener, ConceptDetail_Adapter.ContentOnClickListener, VideoListItem_Adapter.MyVideoOnClickListener {

    /**
     * Bound by ButterKnife in onCreateView. It holds either the topic adapter or the flat content
     * adapter, depending on the "isTopicShow" argument.
     */
    @BindView(R.id.topicData_List)
    public RecyclerView topicData_List;
    /**
     * Flat list of the contents of every concept, in concept order. Positions from
     * ConceptDetail_Adapter callbacks index into it. onCreateView fills it, and each onClick
     * clears and refills it, so after a topic dialog opens it holds only that topic's contents.
     */
    private final ArrayList<BuyPackageDetail_Pojo.Content> contentArrayList = new ArrayList<>();
    RecyclerView recycler_VideoList;
    public ConceptDetail_Adapter conceptDetailAdapter;
    /**
     * Set to this only when arguments are present. Adapters built here receive it as their content
     * click target.
     */
    private ConceptDetail_Adapter.ContentOnClickListener contentOnClickListener;
    VideoListItem_Adapter.MyVideoOnClickListener myVideoOnClickListener;
    private BuyPackageDetail_Pojo.Subject packageDetail_pojo;
    /**
     * Every content action checks this value: only "sold", in any letter case, lets content clicks
     * and downloads do anything.
     */
    private String str_packageStatus = "";
    Context context;
    /**
     * Both fields are set by the getVideoDownloadLinks response and read later by
     * onVideoListClick, so that handler relies on the response having arrived first.
     */
    Dialog dialogVideoList;
    VimeoVideo_Pojo vimeoVideoPojo;
    /**
     * Stays null until a topic dialog has been opened. The delete listener checks it to decide
     * whether row positions must be mapped past section headers.
     */
    public SimpleSectionedRecyclerViewAdapter mSectionedAdapter;
    private DBHelper dbHelper;
    /**
     * The topic content dialog built in onClick. onContentClick dismisses it before it navigates,
     * and onTopicDialogCancel closes it.
     */
    private Dialog dialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.topicdetail_layout, container, false);
        // All setup runs inside one try. Any exception, such as a missing list on the pojo, is
        // only printed, and the inflated view is still returned with an empty list.
        try {
            context = view.getContext();
            ButterKnife.bind(this, view);
            myVideoOnClickListener = this;

            // Reads three arguments: the Subject as a Serializable under "packageDetail_pojo", the
            // "isTopicShow" flag and the package status string.
            Bundle bundle = getArguments();
            if (bundle != null) {
                packageDetail_pojo = (BuyPackageDetail_Pojo.Subject) bundle.getSerializable("packageDetail_pojo");
                String str_isTopic = bundle.getString("isTopicShow");
                str_packageStatus = bundle.getString("str_packageStatus");
                contentOnClickListener = this;
                dbHelper = new DBHelper(context);

                if (packageDetail_pojo != null) {
                    // Only "1", in any letter case, selects topic mode. Null or any other value
                    // falls through to the flat concept content list.
                    if (str_isTopic != null && str_isTopic.equalsIgnoreCase("1")) {
                        // An empty topic list leaves the RecyclerView without an adapter, so
                        // nothing is shown.
                        if (!packageDetail_pojo.getTopic().isEmpty()) {
                            SubjectTopicList_Adapter subjectTopicListAdapter = new SubjectTopicList_Adapter(context, packageDetail_pojo.getTopic(), this);
                            topicData_List.setHasFixedSize(true);
                            topicData_List.setItemAnimator(new DefaultItemAnimator());
                            topicData_List.setAdapter(subjectTopicListAdapter);
                        }
                    } else {
                        if (packageDetail_pojo.getConcept() != null && !packageDetail_pojo.getConcept().isEmpty()) {
                            topicData_List.setHasFixedSize(true);
                            topicData_List.setItemAnimator(new DefaultItemAnimator());
                            contentArrayList.clear();
                            // Concepts with a null or empty content list add nothing. For example,
                            // concept A with 2 contents, B with null and C with 3 give 5 rows, in
                            // the order A1, A2, C1, C2, C3.
                            for (BuyPackageDetail_Pojo.Concept mPojo : packageDetail_pojo.getConcept()) {
                                if (mPojo.getContent() != null && !mPojo.getContent().isEmpty()) {
                                    contentArrayList.addAll(mPojo.getContent());
                                }
                            }
                            conceptDetailAdapter = new ConceptDetail_Adapter(context, contentArrayList, str_packageStatus, contentOnClickListener);
                            topicData_List.setAdapter(conceptDetailAdapter);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        try {
            // Topic rows report their own view. If the view is not a child of the list, the
            // position is -1, the get call below throws, and the catch swallows it, so no dialog
            // opens.
            int pos = topicData_List.getChildLayoutPosition(v);
            // A new dialog is built on every tap and replaces the field. Because it is not
            // cancelable, neither the back key nor an outside touch closes it, only img_close.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.package_content_detail);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ImageView img_close = dialog.findViewById(R.id.img_close);
            RecyclerView contentView = dialog.findViewById(R.id.topicData_List);
            TextView txt_topicName = dialog.findViewById(R.id.txt_topicName);

            // If the topic has no concepts, the dialog still opens, but with the title and list
            // left as the layout defines them.
            if (packageDetail_pojo.getTopic().get(pos).getConcept() != null && !packageDetail_pojo.getTopic().get(pos).getConcept().isEmpty()) {
                txt_topicName.setText(packageDetail_pojo.getTopic().get(pos).getTopic_name());
                contentView.setVisibility(View.VISIBLE);
                contentView.setHasFixedSize(true);
                contentView.setLayoutManager(new LinearLayoutManager(context));
                contentView.setItemAnimator(new DefaultItemAnimator());

                // Refilling the shared list here means later content callbacks, downloads and
                // deletes all index this topic's contents.
                contentArrayList.clear();
                for (BuyPackageDetail_Pojo.Concept mPojo : packageDetail_pojo.getTopic().get(pos).getConcept()) {
                    if (mPojo.getContent() != null && !mPojo.getContent().isEmpty()) {
                        contentArrayList.addAll(mPojo.getContent());
                    }
                }
                // The concept adapter is wrapped rather than set directly, so the dialog list
                // shows header rows between content rows.
                conceptDetailAdapter = new ConceptDetail_Adapter(context, contentArrayList, str_packageStatus, contentOnClickListener);

                List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
                // sectionPosition is the index in contentArrayList of a concept's first content,
                // and conceptPosition is its 1-based label. Contents of 2, 1 and 3 give headers
                // "1. …" at 0, "2. …" at 2 and "3. …" at 3.
                int sectionPosition = 0, conceptPosition = 1;
                for (BuyPackageDetail_Pojo.Concept pojo : packageDetail_pojo.getTopic().get(pos).getConcept()) {
                    sections.add(new SimpleSectionedRecyclerViewAdapter.Section(sectionPosition, conceptPosition + ". " + pojo.getConceptName()));
                    // A concept with an empty content list adds 0, so its header shares a position
                    // with the next one. A null content list likewise adds 0.
                    sectionPosition = sectionPosition + (pojo.getContent() != null ? pojo.getContent().size() : 0);
                    conceptPosition++;
                }
                // An array of the exact size lets toArray fill it in place, so the adapter gets a
                // Section[] holding every header.
                SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
                mSectionedAdapter = new SimpleSectionedRecyclerViewAdapter(context, R.layout.section, R.id.section_text, conceptDetailAdapter);
                mSectionedAdapter.setSections(sections.toArray(dummy));
                contentView.setAdapter(mSectionedAdapter);
            }

            // The close icon cancels and then dismisses. It is the only control that ends this
            // non-cancelable dialog.
            img_close.setOnClickListener(v1 -> {
                dialog.cancel();
                dialog.dismiss();

            });
            dialog.show();

            // Registered after show(). It runs when cancel() is called, either from img_close or
            // from onTopicDialogCancel.
            dialog.setOnCancelListener(dialog1 -> {
                dialog.cancel();
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownLoadClick(int pos, ConceptDetail_Adapter.ViewHolder holder, ConceptDetail_Adapter.ContentOnClickListener callback) {
        try {
            // Downloads are ignored unless the package is sold.
            if (str_packageStatus.equalsIgnoreCase("sold")) {
                String str_url = "";
                // A PDF URL is bucketURL + clientId + "/" + trimmed path + "/" + trimmed content.
                // For example, bucketURL "b/", clientId "7", path "docs" and content "a.pdf" give
                // "b/7/docs/a.pdf".
                if (contentArrayList.get(pos).getType().equalsIgnoreCase("pdf")) {
                    str_url = AppPreferenceManager.getInstance(context).getString("bucketURL","") +AppPreferenceManager.getInstance(context).getString("clientId", "")+"/"+contentArrayList.get(pos).getPath().trim()+ "/" + contentArrayList.get(pos).getContent().trim();
                } else if (contentArrayList.get(pos).getType().equalsIgnoreCase("video")){
                    // A video whose path is empty or "0" stores its full link in the content
                    // field. Otherwise the URL is built like a PDF's, but with the content left
                    // untrimmed.
                    if (!TextUtils.isEmpty(contentArrayList.get(pos).getPath()) && !contentArrayList.get(pos).getPath().equalsIgnoreCase("0")){
                        str_url =AppPreferenceManager.getInstance(context).getString("bucketURL", "")+ AppPreferenceManager.getInstance(context).getString("clientId", "")+"/"+contentArrayList.get(pos).getPath().trim()+ "/" + contentArrayList.get(pos).getContent();
                    } else {
                        str_url = contentArrayList.get(pos).getContent();
                    }
                }
                // The local file name is the content id, an underscore and the URL's last segment.
                // Id 42 and ".../a.pdf" give "42_a.pdf". A type other than pdf or video leaves the
                // URL empty, which gives "42_".
                String str_fileName = contentArrayList.get(pos).getContentId() + "_" + str_url.substring(str_url.lastIndexOf("/") + 1);
                // Only a non-empty URL can pass this check, so other content types start no
                // download.
                if (!TextUtils.isEmpty(str_url) || str_url.contains("mp4") || str_url.contains("pdf")) {
                    // A non-Vimeo link is downloaded directly. A Vimeo link first looks for a link
                    // chosen earlier that is stored in the database. Otherwise it asks the server
                    // for the download links and lets the user pick one in a dialog, which leads
                    // to onVideoListClick.
                    if (!str_url.contains("vimeo")) {
                        startFileDownLoad(pos, holder, str_url, str_fileName, callback);
                    } else {
                        FileDetailPojo pojo = dbHelper.getSingleFileData(contentArrayList.get(pos).getContentId());
                        if (pojo.getStr_fileUrl() != null && !TextUtils.isEmpty(pojo.getStr_fileUrl())) {
                            startFileDownLoad(pos, holder, pojo.getStr_fileUrl(), pojo.getStr_fileName(), callback);
                        } else {
                            // The JSON body is built by string concatenation with no escaping,
                            // then passed through Utils.getRequestDataString along with the
                            // service method name.
                            String str_data = "{\"videoLink\":\"" + str_url + "\"}";
                            String str_vimeoDownloadLink = Utils.getRequestDataString(context, "TEMbl", "getVideoDownloadLinks", str_data);
                            getVideoDownloadLinks(str_vimeoDownloadLink, contentArrayList.get(pos).getContentName(), holder, pos, callback);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContentClick(int pos) {
        try {
            if (str_packageStatus.equalsIgnoreCase("sold")) {
                // The topic dialog is closed first so the activity that opens is not left behind a
                // dialog that cannot be cancelled.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
                if (contentArrayList.get(pos).getType().equalsIgnoreCase("pdf")) {
                    String document_url = "";
                    // The downloaded copy is used when its database row has a file length and
                    // isDownload is not "false". Otherwise the remote bucket URL is built as in
                    // onDownLoadClick. The database lookup runs again for each getter.
                    if (dbHelper.getSingleFileData(contentArrayList.get(pos).getContentId()).getStr_fileLength() != null && !dbHelper.getSingleFileData(contentArrayList.get(pos).getContentId()).getIsDownload().equalsIgnoreCase("false")) {
                        document_url = dbHelper.getSingleFileData(contentArrayList.get(pos).getContentId()).getStr_filePath();
                    } else {
                        document_url = AppPreferenceManager.getInstance(context).getString("bucketURL","") + AppPreferenceManager.getInstance(context).getString("clientId", "")+"/"+contentArrayList.get(pos).getPath().trim()+ "/" + contentArrayList.get(pos).getContent().trim();
                    }
                    Intent intent = new Intent(context, Remote_PDF_Activity.class);
                    intent.putExtra("imgUrl", document_url);
                    intent.putExtra("fileName", contentArrayList.get(pos).getContentName());
                    context.startActivity(intent);
                } else if (contentArrayList.get(pos).getType().equalsIgnoreCase("test")) {
                    // For test content, the content field holds the test id, which is sent to the
                    // server to fetch the test's detail before it starts.
                    String str_data = "{\"testId\":\"" + contentArrayList.get(pos).getContent() + "\"}";
                    String str_requestData = Utils.getRequestDataString(context, "TEMbl", "getSpecificTestDetail", str_data);
                    getSpecificTestDetail(str_requestData);
                } else if (contentArrayList.get(pos).getType().equalsIgnoreCase("video")) {
                    String str_url ="";
                    // Same local-or-remote choice as for PDFs. A path that is empty or "0" means
                    // the content field is already the full video link.
                    if (dbHelper.getSingleFileData(contentArrayList.get(pos).getContentId()).getStr_fileLength() != null && !dbHelper.getSingleFileData(contentArrayList.get(pos).getContentId()).getIsDownload().equalsIgnoreCase("false")) {
                        str_url = dbHelper.getSingleFileData(contentArrayList.get(pos).getContentId()).getStr_filePath();
                    } else {
                        if (!TextUtils.isEmpty(contentArrayList.get(pos).getPath()) && !contentArrayList.get(pos).getPath().equalsIgnoreCase("0")) {
                            str_url = AppPreferenceManager.getInstance(context).getString("bucketURL", "") + AppPreferenceManager.getInstance(context).getString("clientId", "") + "/" + contentArrayList.get(pos).getPath().trim() + "/" + contentArrayList.get(pos).getContent();
                        } else {
                            str_url = contentArrayList.get(pos).getContent();
                        }
                    }
                    if (!TextUtils.isEmpty(str_url)) {
                        if (str_url.contains("vimeo")) {
                            // Vimeo links are wrapped in a player page URL and played in
                            // VideoPlayerActivity. The YouTube check below then runs on the
                            // wrapped URL.
                            str_url = "https://media.example/api/v1/src/controller/videoplay.php?videourl="+str_url;
                        }
                        if (str_url.contains("youtube") || str_url.contains("youtu.be")) {
                            YouTubeHelper youTubeHelper = new YouTubeHelper();
                            // YouTube links go to the dedicated player with only the extracted
                            // video id. Every other link goes to VideoPlayerActivity as a full
                            // URL.
                            String str_videoId = youTubeHelper.extractVideoIdFromUrl(str_url);
                            Intent intentyouTubePlayer = new Intent(context, YoutubeVideoPlayerActivity.class);
                            intentyouTubePlayer.putExtra("videoId", str_videoId);
                            context.startActivity(intentyouTubePlayer);
                        } else {
                            Intent intent = new Intent(context, VideoPlayerActivity.class);
                            intent.putExtra("videoLink", str_url);
                            context.startActivity(intent);
                        }
                    }
                } else if (contentArrayList.get(pos).getType().equalsIgnoreCase("liveStream")) {
                    // The live-stream status selects the action: "0" shows the item's message, "1"
                    // opens previous lectures and "2" opens scheduled classes. Any other status
                    // does nothing.
                    if (contentArrayList.get(pos).getStatus().equalsIgnoreCase("0")) {
                        Utils.show_Toast(context, contentArrayList.get(pos).getMessage(), Toast.LENGTH_SHORT);
                    } else if (contentArrayList.get(pos).getStatus().equalsIgnoreCase("1")) {
                        Intent intent_previous_lecture = new Intent(context, Previous_Lecture_Activity.class);
                        context.startActivity(intent_previous_lecture);
                    } else if (contentArrayList.get(pos).getStatus().equalsIgnoreCase("2")) {
                        Intent intent_schedule_activity = new Intent(context, ScheduleClass_Activity.class);
                        startActivity(intent_schedule_activity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFileRemoveClick(int pos, View anchor) {
        try {
            TestPowerMenuItem cityItem_delete = new TestPowerMenuItem();
            // The row position is stored as a string in the menu item's category id.
            // onIconMenuDeleteClick parses it back to find which content to delete.
            cityItem_delete.setStr_CategoryId("" + pos);
            cityItem_delete.setStr_CategoryName("Delete");
            final float scale = context.getResources().getDisplayMetrics().density;
            // Converts 150 dp to pixels. At a density of 2.0 the menu is 300 px wide.
            int widthDp = (int) (150 * scale);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);

            CustomPowerMenu<TestPowerMenuItem, TestMenuAdapter> customPowerMenu_delete = new CustomPowerMenu.Builder<>(context, new TestMenuAdapter())
                    .addItem(cityItem_delete)
                    .setAnimation(MenuAnimation.SHOW_UP_CENTER)
                    .setOnMenuItemClickListener(onIconMenuDeleteClick)
                    .setMenuRadius(10f)
                    .setMenuShadow(10f)
                    .setWidth(widthDp)
                    .setDivider(ContextCompat.getDrawable(context, android.R.drawable.divider_horizontal_bright))
                    .setDividerHeight(1)
                    .setAutoDismiss(true)
                    .build();
            // The menu is placed near the top end of the window, at the anchor's vertical position
            // in the window and offset 25 px along the x axis.
            customPowerMenu_delete.showAtLocation(anchor, Gravity.TOP | Gravity.END, 25, location[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a downloaded file. The database row is read before it is deleted, because the file
     * name on disk is stored only in that row.
     */
    private final OnMenuItemClickListener<TestPowerMenuItem> onIconMenuDeleteClick = (position, item) -> {
        try {
            FileDetailPojo pojo = dbHelper.getSingleFileData(contentArrayList.get(Integer.parseInt(item.getStr_CategoryId())).getContentId());
            dbHelper.deleteFileData(contentArrayList.get(Integer.parseInt(item.getStr_CategoryId())).getContentId());
            // Downloads live in the app-private directory given by getDir("ThinkExam"), under
            // Education/Download, with the file name stored at download time.
            File receiverFile = new File(context.getDir("ThinkExam", Context.MODE_PRIVATE), "Education");
            File receiverFile_ReceiverContent = new File(receiverFile, "Download");
            File myFile = new File(receiverFile_ReceiverContent, pojo.getStr_fileName());
            if (myFile.exists()) {
                myFile.delete();
            }
            // When a topic dialog has been opened, the content index is mapped to its position
            // counting section headers before the row is refreshed. Otherwise the index is used as
            // it is.
            if (mSectionedAdapter != null) {
                int sectionedPosition = mSectionedAdapter.positionToSectionedPosition(Integer.parseInt(item.getStr_CategoryId()));
                conceptDetailAdapter.notifyItemChanged(sectionedPosition);
            } else {
                conceptDetailAdapter.notifyItemChanged(Integer.parseInt(item.getStr_CategoryId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    private void startFileDownLoad(int pos, ConceptDetail_Adapter.ViewHolder holder, String strUrl, String fileName, ConceptDetail_Adapter.ContentOnClickListener callback) {
        try {
            // Without a network connection, nothing happens and no message is shown.
            if (Utils.networkAvailable(context)) {
                // The content id is the fragment tag, so each content item has at most one
                // download fragment in the activity's FragmentManager.
                String tag = contentArrayList.get(pos).getContentId();
                TaskFragment existingFrag = (TaskFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(tag);

                // A download fragment already exists for this content, so it is pointed at the
                // current row holder and callback and started again, rather than a duplicate being
                // added.
                if (existingFrag != null) {
                    existingFrag.updateView(new UpdateLoaderView(callback, holder));
                    existingFrag.start(strUrl, fileName, tag);
                } else {
                    // A new task is added only while TaskFragment.numberOfRunningTask is at most
                    // 6. Otherwise a toast reports the limit.
                    if (TaskFragment.numberOfRunningTask <= 6) {
                        FragmentManager fm = requireActivity().getSupportFragmentManager();
                        TaskFragment taskFragment = TaskFragment.getInstance(strUrl, fileName, tag, callback, holder);
                        // The fragment is committed with the content id as its tag, so later calls
                        // for the same content can find it again.
                        fm.beginTransaction().add(taskFragment, tag).commit();
                        taskFragment.start(strUrl, fileName, tag);
                    } else {
                        Utils.show_Toast(context, "You have reached the maximum permitted simultaneously downloads!", Toast.LENGTH_SHORT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSpecificTestDetail(String str_data) {
        // Without a network connection, NoInternetActivity opens with request code 1501. The same
        // pattern is used by every request method here.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
        } else {
            try {
                showProgressDialog();
                Call<TestSingleResponse> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getSpecificTestDetail(str_data);
                call.enqueue(new Callback<TestSingleResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<TestSingleResponse> call, @NonNull Response<TestSingleResponse> response) {
                        dismissProgressDialog();
                        try {
                            TestSingleResponse responseData = response.body();
                            // Only a body whose result is "Success" is acted on, and its
                            // ACCESS_TOKEN is saved first. A null body or any other result closes
                            // the progress dialog and does nothing else.
                            if (responseData != null && responseData.getResult().equalsIgnoreCase("Success")) {
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", responseData.getACCESS_TOKEN());
                                if (responseData.getData().getIsMultiAttempt().equalsIgnoreCase("1")) {
                                    // For multi-attempt tests, the test can start only if the
                                    // attempted count differs from the allowed count. Then, as in
                                    // the single-attempt branch, the status must be "start" or
                                    // "incomplete" and the test must be published ("1").
                                    if (!responseData.getData().getAllowedCount().equals(responseData.getData().getAttemptedCount())) {
                                        if (responseData.getData().getStatus().equalsIgnoreCase("start") || responseData.getData().getStatus().equalsIgnoreCase("incomplete")) {
                                            if (responseData.getData().getPublish().trim().equalsIgnoreCase("1")) {
                                                start_Test(responseData);
                                            } else {
                                                Utils.show_Toast(context, "Test is not published by admin", Toast.LENGTH_SHORT);
                                            }
                                        } else {
                                            Utils.show_Toast(context, responseData.getData().getMessage(), Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        Utils.show_Toast(context, "You have reached the allowed start test count. Please check report section to view the report.", Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    // Single-attempt tests skip the count check, and their publish
                                    // flag is compared without trimming.
                                    if (responseData.getData().getStatus().equalsIgnoreCase("start") || responseData.getData().getStatus().equalsIgnoreCase("incomplete")) {
                                        if (responseData.getData().getPublish().equalsIgnoreCase("1")) {
                                            start_Test(responseData);
                                        } else {
                                            Utils.show_Toast(context, "Test is not published by admin", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        Utils.show_Toast(context, responseData.getData().getMessage(), Toast.LENGTH_SHORT);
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
                        // Only timeouts, unknown hosts and refused connections redirect to
                        // NoInternetActivity. Other failures just close the progress dialog.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                            gotoActivity(NoInternetActivity.class, 1501);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getVideoDownloadLinks(String str_data, String lecture_name, ConceptDetail_Adapter.ViewHolder holder, int pos, ConceptDetail_Adapter.ContentOnClickListener callback) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
            } else {
                showProgressDialog();
                Call<VimeoVideo_Pojo> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getVideoDownloadLinks(str_data);
                call.enqueue(new Callback<VimeoVideo_Pojo>() {
                    @Override
                    public void onResponse(@NonNull Call<VimeoVideo_Pojo> call, @NonNull Response<VimeoVideo_Pojo> response) {
                        dismissProgressDialog();
                        // The body is kept in a field because onVideoListClick later reads the
                        // chosen link from it by position.
                        vimeoVideoPojo = response.body();
                        if (vimeoVideoPojo != null) {
                            AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", vimeoVideoPojo.getACCESS_TOKEN());
                            if (vimeoVideoPojo.getData() != null && !vimeoVideoPojo.getData().isEmpty()) {
                                dialogVideoList = new Dialog(context);
                                dialogVideoList.setContentView(R.layout.dialog_videolist_layout);
                                dialogVideoList.setCancelable(false);
                                dialogVideoList.setCanceledOnTouchOutside(false);
                                dialogVideoList.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                AppCompatTextView txtVideoName = dialogVideoList.findViewById(R.id.txt_videoName);
                                recycler_VideoList = dialogVideoList.findViewById(R.id.recycler_VideoList);
                                AppCompatTextView txtCancel = dialogVideoList.findViewById(R.id.txt_cancel);
                                txtVideoName.setText(lecture_name);
                                // The row holder, content position and callback are passed through
                                // the adapter, so onVideoListClick gets them back and can update
                                // the right row.
                                VideoListItem_Adapter videoListAdapter = new VideoListItem_Adapter(context, vimeoVideoPojo.getData(), myVideoOnClickListener, holder, pos, callback);
                                recycler_VideoList.setHasFixedSize(true);
                                recycler_VideoList.setItemAnimator(new DefaultItemAnimator());
                                recycler_VideoList.setAdapter(videoListAdapter);
                                // Cancel only dismisses the dialog, and no download starts.
                                txtCancel.setOnClickListener(v -> dialogVideoList.dismiss());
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoListClick(int pos, int videoPos, ConceptDetail_Adapter.ViewHolder holder, ConceptDetail_Adapter.ContentOnClickListener callback) {
        try {
            // Here pos indexes the Vimeo link list from the last response, while videoPos indexes
            // contentArrayList.
            dialogVideoList.dismiss();
            String url = vimeoVideoPojo.getData().get(pos).getLink();
            String studentId = AppPreferenceManager.getInstance(context).getString("studentId", "");
            // The downloaded video is named content id, underscore, student id and ".mp4". Content
            // 42 and student 9 give "42_9.mp4".
            String str_fileName = contentArrayList.get(videoPos).getContentId() + "_" + studentId + ".mp4";
            startFileDownLoad(videoPos, holder, url, str_fileName, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void start_Test(TestSingleResponse responseData) {
        try {
            Intent intent;
            // Tests without an attachment go to identity verification when screen capture is "1",
            // and to the instructions screen otherwise. Tests with an attachment go to
            // Activity_AttachmentTest.
            if (responseData.getData().getHasAttachment().equals("0")) {
                if (responseData.getData().getScreenCapture().equals("1")) {
                    intent = new Intent(context, Activity_Identity_Verification.class);
                    intent.putExtra("imageRecognition", responseData.getData().getImageRecognition());
                    intent.putExtra("proctoringType", responseData.getData().getProctoringType());
                    intent.putExtra("360ViewEnable", responseData.getData().getView360Enable());
                    intent.putExtra("skipMultiFaceAuth", responseData.getData().getSkipMultipleAuth());
                    // For proctored tests, a "Logged In" entry is recorded for this test id before
                    // verification starts.
                    Utils.studentProctorActivityLog(context, responseData.getData().getTestId(), "Logged In");
                } else {
                    intent = new Intent(context, Instructions.class);
                    // The instructions screen receives empty face-match and 360-view extras,
                    // because identity verification is skipped on this path.
                    intent.putExtra("photoFileName", "");
                    intent.putExtra("BaseFaceMatchCode", "");
                    intent.putExtra("vew360Enable", "");
                }
                intent.putExtra("randomSequence", responseData.getData().getRandomSequence());
                intent.putExtra("testType", responseData.getData().getTestType());
                intent.putExtra("testDuration", responseData.getData().getDuration());
                intent.putExtra("screenCapture", responseData.getData().getScreenCapture());
            } else {
                intent = new Intent(context, Activity_AttachmentTest.class);
                intent.putExtra("startDate", responseData.getData().getStartDate1());
                intent.putExtra("endDate", responseData.getData().getEndDate1());
                intent.putExtra("startTime", responseData.getData().getStartTime1());
                intent.putExtra("endTime", responseData.getData().getEndTime1());
                intent.putExtra("attachmentFilePath", responseData.getData().getAttachment());
            }
            // These four extras are added on every path, whichever activity was chosen.
            intent.putExtra("testName", responseData.getData().getTestName());
            intent.putExtra("testId", responseData.getData().getTestId());
            intent.putExtra("attemptCount", responseData.getData().getAttemptedCount());
            intent.putExtra("locationEnable", responseData.getData().getLocationEnable());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void liveSteamStartAndExpireDetail(String str_data, BuyPackageDetail_Pojo.Content pojo) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
            } else {
                showProgressDialog();
                Call<LiveStreamPojo> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).liveSteamStartAndExpireDetail(str_data);
                call.enqueue(new Callback<LiveStreamPojo>() {
                    @Override
                    public void onResponse(@NonNull Call<LiveStreamPojo> call, @NonNull Response<LiveStreamPojo> response) {
                        try {
                            LiveStreamPojo responseData = response.body();
                            if (responseData != null) {
                                if (responseData.getResult().equalsIgnoreCase("success")) {
                                    // Status "2" is the only one that joins a stream. Type "2"
                                    // fetches meeting credentials through getZoomToken, which
                                    // controls the progress dialog from then on. Other types open
                                    // LiveStreamActivity with the direct link.
                                    if (responseData.getStatus().equalsIgnoreCase("2")) {
                                        if (pojo.getLiveStreamType().equals("2")) {
                                            // Zoom stream
                                            String str_data = "{\"infoid\":\"" + pojo.getStreamCode() + "\"}";
                                            String str_requestData = Utils.getRequestDataString(context, "TEMbl", "getZoomToken", str_data);
                                            getZoomToken(str_requestData);
                                        } else {
                                            dismissProgressDialog();
                                            // An empty direct link means no screen opens, although
                                            // the progress dialog has already been closed.
                                            if (!TextUtils.isEmpty(pojo.getStreamLinkDirect())) {
                                                Intent intentStream = new Intent(context, LiveStreamActivity.class);
                                                intentStream.putExtra("streamLink", pojo.getStreamLinkDirect());
                                                intentStream.putExtra("streamCode", pojo.getStreamCode());
                                                context.startActivity(intentStream);
                                            }
                                        }
                                    } else {
                                        dismissProgressDialog();
                                        Utils.show_Toast(context, responseData.getMessage(), Toast.LENGTH_SHORT);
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getZoomToken(String str_data) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
        } else {
            try {
                showProgressDialog();
                Call<ZoomResponsePojo> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getZoomToken(str_data);
                call.enqueue(new Callback<ZoomResponsePojo>() {
                    @Override
                    public void onResponse(@NonNull Call<ZoomResponsePojo> call, @NonNull Response<ZoomResponsePojo> response) {
                        try {
                            ZoomResponsePojo pojo = response.body();
                            if (pojo != null){
                                // Both SDK keys are required. Otherwise the progress dialog is
                                // closed and nothing joins.
                                if (!TextUtils.isEmpty(pojo.getZoomSdkKey()) && !TextUtils.isEmpty(pojo.getZoomSdkSecretKey())) {
                                    // The SDK is initialized on the UI thread. The listener closes
                                    // the progress dialog on either callback and joins the meeting
                                    // with the returned id and password only if initialization
                                    // succeeds.
                                    requireActivity().runOnUiThread(() -> {
                                        ZoomSDKInitializeListener listener = new ZoomSDKInitializeListener() {
                                            @Override
                                            public void onZoomAuthIdentityExpired() {
                                                dismissProgressDialog();
                                            }
                                            @Override
                                            public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
                                                dismissProgressDialog();
                                                if (errorCode == ZoomError.ZOOM_ERROR_SUCCESS) {
                                                    JoinMeetingHelper.getInstance(context).joinMeeting(pojo.getZoom_id(), pojo.getZoom_pass());
                                                }
                                            }
                                        };
                                        JoinMeetingHelper.getInstance(context).initZoomSdk(listener, pojo.getZoomSdkKey(), pojo.getZoomSdkSecretKey());
                                    });
                                }else {
                                    dismissProgressDialog();
                                }
                            }else {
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Entry point used by the shared listener class SharedDialogCancelListener
    public static void onTopicDialogCancel(TopicDetail_Fragment fragment, DialogInterface dialogInterface) {
        // Reached from SharedDialogCancelListener as its default case: the topic
        // dialog's cancel listener, which closes the dialog that onClick opened.
        fragment.dialog.cancel();
        // Cancels and then dismisses the dialog that onClick opened. fragment.dialog is null until
        // onClick has run at least once.
        fragment.dialog.dismiss();
    }
}
