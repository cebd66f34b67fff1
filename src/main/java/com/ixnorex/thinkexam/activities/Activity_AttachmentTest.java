/*
 * Shows the instructions, start/end dates and times of a test that is answered by attaching a
 * file, and lets the user download the test's own attachment and upload an answer file. The
 * instruction HTML is fetched once on create. A downloaded file is opened through FileProvider,
 * either at once if it already exists or when the DownloadManager completion broadcast arrives. An
 * uploaded file is read into a base64 string and posted as JSON. Lost connectivity opens
 * NoInternetActivity with request code 1501; on its OK return, a pending upload is resent or the
 * instructions are fetched again, and any other result closes the screen.
 */
package com.ixnorex.thinkexam.activities;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.BackFromSingleTon;
import com.ixnorex.thinkexam.helper.FilePath;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.AttachmentInstruction;
import com.ixnorex.thinkexam.pojos.SuccessStatusModal;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint({"SetJavaScriptEnabled", "NonConstantResourceId"})
public class Activity_AttachmentTest extends BaseActivity {
    // These four come from intent extras in onCreate and are only displayed in the four date and
    // time views.
    public String str_startDate = "";
    public String str_endDate = "";
    public String str_startTime = "";
    public String str_endTime = "";
    // Remote path of the test's attachment. The text after its last slash names the local copy in
    // the app's external Downloads directory. Empty hides the download button.
    public String str_downloadFilePath = "";
    // Sent as testId in both the instruction request and the upload request.
    public String str_testId = "";
    // Sent as attemptNumber with the upload; an extra of "0" is replaced by "1" in onCreate.
    public String str_attemptNumber = "";

    // Set only by downloadClick and read by receiverDownloadFile to find the finished file, so it
    // holds the name from the most recent download click.
    public String str_filename = "";

    @BindView(R.id.txt_endDateValue)
    public AppCompatTextView txt_endDateValue;

    @BindView(R.id.txt_endTimeValue)
    public AppCompatTextView txt_endTimeValue;

    @BindView(R.id.txt_startDateValue)
    public AppCompatTextView txt_startDateValue;

    @BindView(R.id.txt_startTimeValue)
    public AppCompatTextView txt_startTimeValue;

    @BindView(R.id.btn_download)
    public AppCompatButton btn_download;

    @BindView(R.id.btn_upload)
    public AppCompatButton btn_upload;

    public String str_testName = "";

    // Receives the instruction HTML returned by getMobileInstruction.
    @BindView(R.id.webViewInstructions)
    public WebView webViewInstructions;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    // The picker result is checked in onActivityResult against the literal 2, so that value and
    // this one must stay equal.
    private static final int PICK_FILE_REQUEST = 2;

    // Upload request that could not be sent for lack of network; resent when NoInternetActivity
    // returns RESULT_OK.
    private String str_pendingUpload = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.attachmenttypetest_instruction);
            ButterKnife.bind(this);
            str_testId = getIntent().getStringExtra("testId");
            str_testName = getIntent().getStringExtra("testName");
            str_startDate = getIntent().getStringExtra("startDate");
            str_endDate = getIntent().getStringExtra("endDate");
            str_startTime = getIntent().getStringExtra("startTime");
            str_endTime = getIntent().getStringExtra("endTime");
            str_downloadFilePath = getIntent().getStringExtra("attachmentFilePath");
            str_attemptNumber = getIntent().getStringExtra("attemptCount");
            // A first attempt reported as "0" is sent as attempt 1; any other count is sent
            // unchanged.
            if (str_attemptNumber.equalsIgnoreCase("0")) {
                str_attemptNumber = "1";
            }

            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, ab, getWindow(), str_testName);
            String theme_textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");

            // A stored "0" gives a white title; any other value, including the empty default,
            // gives black.
            if (theme_textColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            WebSettings webSettings = webViewInstructions.getSettings();
            // JavaScript is on so that scripts inside the server's instruction HTML can run.
            webSettings.setJavaScriptEnabled(true);
            txt_startDateValue.setText(str_startDate);
            txt_startTimeValue.setText(str_startTime);
            txt_endDateValue.setText(str_endDate);
            txt_endTimeValue.setText(str_endTime);
            // Instructions are fetched once here, and again from onActivityResult after
            // NoInternetActivity returns RESULT_OK while no upload waits to be resent.
            callServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method used to process API for get the instructions
     */
    private void callServer() {
        try {
            // Built by string concatenation, so testId 42 gives {"testId":"42"}.
            String authString = "{\"testId\":\"" + str_testId + "\"}";
            String requestDataString = Utils.getRequestDataString(context, "TEMbl", "getMobileInstruction", authString);

            // With no network, no request is made; NoInternetActivity returns to onActivityResult
            // with code 1501.
            if (Utils.networkAvailable(context)) {
                showProgressDialog();
                Call<AttachmentInstruction> call = ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context).getMobileInstruction(requestDataString);
                call.enqueue(new Callback<AttachmentInstruction>() {
                    @Override
                    public void onResponse(Call<AttachmentInstruction> call, Response<AttachmentInstruction> response) {
                        // The dialog is dismissed before parsing, so it closes even if reading the
                        // body throws.
                        dismissProgressDialog();
                        try {
                            AttachmentInstruction tempAttachment = response.body();
                            if (tempAttachment != null) {
                                // Only a "success" result loads HTML. A null body or any other
                                // result leaves the web view empty and shows no message.
                                if (tempAttachment.getResult().equalsIgnoreCase("success")) {
                                    // With a null base URL, relative links in the instruction HTML
                                    // have nothing to resolve against.
                                    webViewInstructions.loadDataWithBaseURL(null,
                                            tempAttachment.getData().getInstruction(), "text/html",
                                            "utf-8", null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<AttachmentInstruction> call, Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // Only these three connection failures open NoInternetActivity. Any other
                        // failure just leaves the screen without instructions.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException
                                || t instanceof ConnectException) {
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

    // Both buttons arrive here through the generated binding and are told apart by view id.
    @OnClick({R.id.btn_download, R.id.btn_upload})
    public void onClickActivities(View v) {
        switch (v.getId()) {
            case R.id.btn_download: {
                downloadClick();
                break;
            }
            case R.id.btn_upload: {
                uploadClick();
                break;
            }
        }
    }

    private void downloadClick() {
        try {
            // For example, a path ending in "/files/paper.pdf" gives "paper.pdf". A path with no
            // slash gives lastIndexOf -1, so the whole string is kept.
            str_filename = str_downloadFilePath.substring(str_downloadFilePath.lastIndexOf("/") + 1);
            File downloadpath = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), str_filename);
            // Whether the local file exists decides between starting a download and opening the
            // copy already on the device.
            if (!downloadpath.exists()) {
                Utils.downloadFileUsingManager(str_downloadFilePath, context, str_filename);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority string must match the provider declared for the app. A file
                // outside that provider's paths throws, which the catch swallows.
                Uri uri = FileProvider.getUriForFile(context, "com.ixnorex.thinkexam.provider", downloadpath);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setData(uri);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Registered in onResume and unregistered in onPause, so a download that finishes while the
    // screen is paused never opens a viewer.
    public BroadcastReceiver receiverDownloadFile = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    // The id from the broadcast selects the download's record. A missing extra
                    // gives 0.
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    Cursor cursor = downloadManager.query(query);
                    try {
                        // An empty cursor, for example an id that is no longer known, does
                        // nothing.
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                            int status = cursor.getInt(columnIndex);
                            // Only a successful download opens a viewer; failed downloads end
                            // silently.
                            if (DownloadManager.STATUS_SUCCESSFUL == status) {
                                // The file is located from str_filename, the last clicked
                                // download, not from the record returned by the query.
                                File downloadpath = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), str_filename);
                                Intent viewer = new Intent(Intent.ACTION_VIEW);
                                Uri uri = FileProvider.getUriForFile(Activity_AttachmentTest.this,
                                        "com.ixnorex.thinkexam.provider", downloadpath);
                                viewer.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                viewer.setData(uri);
                                startActivity(viewer);
                            }
                        }
                    } finally {
                        // The cursor is closed even when building or launching the viewer intent
                        // throws.
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void uploadClick() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The comma-separated type is only a placeholder. The EXTRA_MIME_TYPES array below is
            // what narrows the document picker to PNG, JPEG and PDF.
            intent.setType("image/jpg,image/png,image/jpeg,application/pdf");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/png",
                    "image/jpeg", "image/jpg", "application/pdf"});
            // The chosen document comes back to onActivityResult with request code 2.
            startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."),
                    PICK_FILE_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // Connectivity updates arrive only while the activity is registered with EventBus, between
    // onResume and onPause. A false value opens NoInternetActivity.
    @Subscribe
    public void onEvent(Boolean isConnected) {
        if (!isConnected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registration is paired with the unregister calls in onPause. A failure here is
            // caught, so the checkFileStatus call that follows would be skipped.
            EventBus.getDefault().register(this);
            registerReceiver(receiverDownloadFile, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // Runs on every resume, so a file downloaded while the user was away relabels the
            // button as openFile.
            checkFileStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            EventBus.getDefault().unregister(this);
            unregisterReceiver(receiverDownloadFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // An empty path makes the download button INVISIBLE, which keeps its layout space. If the
    // local file exists, the label changes to openFile; otherwise the label is left unchanged.
    public void checkFileStatus() {
        try {
            if (TextUtils.isEmpty(str_downloadFilePath)) {
                btn_download.setVisibility(View.INVISIBLE);
            } else {
                String filename = str_downloadFilePath.substring(str_downloadFilePath.lastIndexOf("/") + 1);
                File downloadpath = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filename);
                if (downloadpath.exists()) {
                    btn_download.setText(getString(R.string.openFile));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2 is PICK_FILE_REQUEST. A cancelled pick returns a result other than RESULT_OK and
        // matches none of the branches.
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (data == null) {
                return;
            }
            Uri selectedFileUri = data.getData();
            if (selectedFileUri != null) {
                // A URI that cannot be resolved to a readable path gives null or an empty string,
                // and both show fileAttach_error.
                String filePath = FilePath.getPathFromUri(context, selectedFileUri);
                if (filePath != null && !filePath.equals("")) {
                    long fileSize = new File(filePath).length();
                    // The limit is strictly under 40,000,000 bytes: 39,999,999 is uploaded, while
                    // 40,000,000 shows fileSize_error.
                    if (fileSize < 40000000) {
                        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                        // The extension is the text after the last dot, so "scan.PDF" gives "PDF"
                        // and isPdf "1". Every other extension sends "0".
                        String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
                        // The whole file becomes one base64 string held in memory and embedded in
                        // the JSON body.
                        String base64 = Utils.getBase64FromPath(filePath);
                        String isPdf = "0";
                        if (fileExtension.equalsIgnoreCase("pdf")) {
                            isPdf = "1";
                        }
                        // For example, testId 42, a PDF and attempt 1 give
                        // {"testId":"42","attachmentFile":"<base64>","isAttachmentPdf":"1","attemptNumber":"1"}.
                        String authString = "{\"testId\":\"" + str_testId + "\",\"attachmentFile\":\"" +
                                base64 + "\",\"isAttachmentPdf\":\"" + isPdf + "\"" +
                                ",\"attemptNumber\":\"" + str_attemptNumber + "\"}";
                        String requestDataString = Utils.getRequestDataString(context, "TEMbl",
                                "uploadAttachment", authString);
                        uploadAttachment(requestDataString);
                    } else {
                        Utils.show_Toast(context, context.getString(R.string.fileSize_error), Toast.LENGTH_SHORT);
                    }
                } else {
                    Utils.show_Toast(context, context.getString(R.string.fileAttach_error), Toast.LENGTH_LONG);
                }
            } else {
                Utils.show_Toast(context, context.getString(R.string.fileAttach_error), Toast.LENGTH_LONG);
            }
        } else if (resultCode == RESULT_OK && requestCode == 1501) {
            // The pending request is cleared before it is resent, so a new network failure stores
            // it again rather than leaving a stale copy.
            if (str_pendingUpload != null) {
                String pending = str_pendingUpload;
                str_pendingUpload = null;
                uploadAttachment(pending);
            } else {
                // With no upload waiting, an OK from NoInternetActivity means the instruction
                // fetch was what failed, so it is repeated.
                callServer();
            }
        } else if (requestCode == 1501) {
            // Any non-OK return from NoInternetActivity, such as the user backing out, closes this
            // screen.
            finish();
        }
    }

    // Sends an already built request string. It is called both for a fresh pick and for a resend,
    // and on a network failure it stores the same string for the next resend.
    private void uploadAttachment(String requestDataString) {
        try {
            if (Utils.networkAvailable(context)) {
                showProgressDialog();
                Call<SuccessStatusModal> call = ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context).uploadAttachment(requestDataString);
                call.enqueue(new Callback<SuccessStatusModal>() {
                    @Override
                    public void onResponse(Call<SuccessStatusModal> call, Response<SuccessStatusModal> response) {
                        dismissProgressDialog();
                        try {
                            SuccessStatusModal successStatusModal = response.body();
                            if (successStatusModal != null) {
                                // On "Success" (case ignored), the new access token and two "1"
                                // flags are saved and the back-from marker is set to "TestPager".
                                // The user is then sent to CompletedTest and this screen finishes.
                                if (successStatusModal.getResult().equalsIgnoreCase("Success")) {
                                    AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN",
                                            successStatusModal.getACCESS_TOKEN());
                                    AppPreferenceManager.getInstance(context).saveString("testsubmitornot", "1");
                                    AppPreferenceManager.getInstance(context).saveString("directtocompleted", "1");
                                    BackFromSingleTon.getInstance().setStr_backFrom("TestPager");
                                    Intent intent = new Intent(context, CompletedTest.class);
                                    gotoActivity(intent);
                                    finish();
                                } else if (successStatusModal.getResult().equalsIgnoreCase("error")) {
                                    // A server "error" result shows the server's own message; any
                                    // other result shows the generic serverError text.
                                    Utils.show_Toast(context, successStatusModal.getError().getMsg(), Toast.LENGTH_SHORT);
                                } else {
                                    Utils.show_Toast(context, getString(R.string.serverError), Toast.LENGTH_SHORT);
                                }
                            } else {
                                Utils.show_Toast(context, getString(R.string.serverError), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessStatusModal> call, Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException
                                || t instanceof ConnectException) {
                            // The exact request is kept so that returning OK from
                            // NoInternetActivity resends it without asking the user to pick the
                            // file again.
                            str_pendingUpload = requestDataString;
                            gotoActivity(NoInternetActivity.class, 1501);
                        }
                    }
                });
            } else {
                str_pendingUpload = requestDataString;
                gotoActivity(NoInternetActivity.class, 1501);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
