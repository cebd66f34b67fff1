/*
 * Shows the user's discussion-forum questions in a list and lets them post a new one, as text or
 * as an attached image or PDF, from a bottom sheet. On create, the question list is fetched, and
 * that response chains into a fetch of the subject list; one progress dialog spans both calls and
 * is dismissed by the second. Submitting builds a JSON payload with a Base64-encoded body, posts
 * it, and on success refreshes the list in place through the refresh variant. Sheet widgets, the
 * chosen subject, the attachment path and the chat type live in activity fields, so the
 * file-picker result and the submit handler work on the same state. Tapping a row opens the chat
 * screen for that question.
 */
package com.ixnorex.thinkexam.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.DiscussionForumListAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.BackFromSingleTon;
import com.ixnorex.thinkexam.helper.FilePath;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.DicussionForumListPojo;
import com.ixnorex.thinkexam.pojos.DiscussionSubjectPojo;
import com.ixnorex.thinkexam.pojos.SendDiscussionChatPojo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.content.DialogInterface;

/**
 * Implements the adapter's click interface so it can hand itself to the adapter as the row
 * listener; onClick below receives the tapped row view.
 */
public class DiscussionForumListActivity extends BaseActivity implements DiscussionForumListAdapter.DiscussionClick {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.ask_question_listView)
    public RecyclerView ask_question_listView;

    /**
     * Last question-list response; onClick reads rows from it by position, so it must match what
     * the adapter is showing, and each fetch replaces it.
     */
    public DicussionForumListPojo dicussionForumListPojo;

    @BindView(R.id.layout_emptyState)
    public LinearLayout layout_emptyState;

    @BindView(R.id.txt_emptyNote)
    public AppCompatTextView txt_emptyNote;

    /**
     * Created on the first non-empty load and then reused by the refresh path, which swaps its
     * data instead of building a new adapter.
     */
    public DiscussionForumListAdapter discussionForumListAdapter;

    /**
     * Set to this in onCreate before callServer runs, so every adapter built in the callbacks gets
     * a non-null listener.
     */
    public DiscussionForumListAdapter.DiscussionClick discussionClick;

    /**
     * Null or not showing means a new sheet may be built; cancel and a successful send both
     * dismiss it and set it back to null.
     */
    public BottomSheetDialog bottomSheetDialog;

    /**
     * These sheet widgets are kept in fields rather than locals because onActivityResult updates
     * the attachment preview after the picker returns.
     */
    public TextInputLayout txtInput_AskQuestion;
    public AppCompatTextView txt_attachfile, txt_FileName, txt_AttachNote;

    public RelativeLayout layout_fileAttached;
    public AppCompatImageView img_AttachedFile,img_crossFile;

    /**
     * Request code for the document picker; onActivityResult matches it only when the result is
     * RESULT_OK.
     */
    private static final int PICK_FILE_REQUEST = 1;
    private static final int PERMISSION_REQUEST_CODE = 22;

    /**
     * Subject names and IDs are parallel lists filled in the same loop, so index i in one always
     * pairs with index i in the other; the subject dialog relies on this.
     */
    public ArrayList<String> SelectSubjects = new ArrayList<>();
    public ArrayList<String> SelectSubjectId = new ArrayList<>();
    /**
     * Empty means no subject chosen, and onSubmitClick refuses to send in that state.
     */
    public String selectedSubjectId = "";
    /**
     * Absolute path of the picked file, or empty when there is no attachment; cleared by the cross
     * icon, cancel, a successful send, or an oversized pick.
     */
    public String str_attachFilePath = "";
    /**
     * Set to "0" for text, "1" for png/jpg/jpeg and "2" for PDF, and reset to empty at the start
     * of each pick; it is sent as chatType in the request.
     */
    public String chat_Type = "";

    /**
     * -1 leaves no item checked in the single-choice subject dialog; after a pick it holds that
     * index so reopening the dialog shows the same subject checked.
     */
    public int selectedSubjectPosition = -1;

    public SendDiscussionChatPojo sendDiscussionChatPojo;

    /**
     * Opens the system document picker limited to the four listed MIME types via EXTRA_MIME_TYPES;
     * the result comes back in onActivityResult under PICK_FILE_REQUEST.
     */
    private void attachFile() {
        try {
            Intent chooseFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
            chooseFile.setType("image/jpg,image/png,image/jpeg,application/pdf");
            chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/png", "image/jpeg", "image/jpg", "application/pdf"});
            chooseFile = Intent.createChooser(chooseFile, "Choose File to Upload..");
            startActivityForResult(chooseFile, PICK_FILE_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the first load; the question fetch it triggers goes on to fetch the subject list, so
     * both lists come from this one call.
     */
    private void callServer() {
        String json = "{\"dummy\":\"dummy\"}";
        String requestJson = Utils.getRequestDataString(context, "TEMbl", "getdoubtDetails", json);
        getDiscussionQuestion(requestJson);
    }


    /**
     * First load of the question list: it shows the progress dialog but does not dismiss it on
     * success, because the subject fetch it starts afterwards does that.
     */
    private void getDiscussionQuestion(String requestJson) {
        try {
            // Offline, it opens the no-internet screen with request code 1501; when that screen
            // returns RESULT_OK, onActivityResult finishes this activity.
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
            } else {
                showProgressDialog();
                ThinkSaasServices service = ThinkSaasServices.getInstance();
                Call<DicussionForumListPojo> serviceResponse = service.getServiceInstanceWithOutHeader(context).getDisussionQuestion(requestJson);
                serviceResponse.enqueue(new Callback<DicussionForumListPojo>() {
                    @Override
                    public void onResponse(Call<DicussionForumListPojo> call, Response<DicussionForumListPojo> response) {
                        try {
                            dicussionForumListPojo = response.body();
                            if (dicussionForumListPojo != null) {
                                // A null body, null data or an empty list all take the empty-state
                                // branch, so the list and the empty layout are never both visible.
                                if (dicussionForumListPojo.getData() != null && !dicussionForumListPojo.getData().isEmpty()) {
                                    ask_question_listView.setVisibility(View.VISIBLE);
                                    layout_emptyState.setVisibility(View.GONE);

                                    discussionForumListAdapter = new DiscussionForumListAdapter(context, dicussionForumListPojo.getData(), discussionClick);
                                    ask_question_listView.setHasFixedSize(true);
                                    ask_question_listView.setItemAnimator(new DefaultItemAnimator());
                                    ask_question_listView.setAdapter(discussionForumListAdapter);
                                } else {
                                    layout_emptyState.setVisibility(View.VISIBLE);
                                    ask_question_listView.setVisibility(View.GONE);
                                }
                            } else {
                                layout_emptyState.setVisibility(View.VISIBLE);
                                ask_question_listView.setVisibility(View.GONE);
                            }

                            // The subject request is sent whatever the question response held,
                            // including null or empty, so subjects load even when the user has no
                            // questions yet.
                            String json = "{\"dummy\":\"dummy\"}";
                            String requestJson = Utils.getRequestDataString(context, "TEMbl", "discussionSubject", json);
                            getDiscussionSubject(requestJson);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<DicussionForumListPojo> call, Throwable t) {
                        dismissProgressDialog();
                        t.printStackTrace();
                        // Only timeout, unknown-host and connect failures redirect to the
                        // no-internet screen; any other failure just dismisses the dialog and
                        // leaves the screen as it is.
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

    /**
     * Reloads the list after a send or after coming back from the chat screen; unlike the first
     * load it shows no dialog of its own, but dismisses any that is open, such as the one
     * onChatSend leaves showing.
     */
    private void getDiscussionQuestionForRefresh(String requestJson) {
        try {
            if (!Utils.networkAvailable(context)) {
                dismissProgressDialog();
                gotoActivity(NoInternetActivity.class, 1501);
            } else {
                ThinkSaasServices service = ThinkSaasServices.getInstance();
                Call<DicussionForumListPojo> serviceResponse = service.getServiceInstanceWithOutHeader(context).getDisussionQuestion(requestJson);
                serviceResponse.enqueue(new Callback<DicussionForumListPojo>() {
                    @Override
                    public void onResponse(Call<DicussionForumListPojo> call, Response<DicussionForumListPojo> response) {
                        dismissProgressDialog();
                        try {
                            dicussionForumListPojo = response.body();
                            if (dicussionForumListPojo != null) {
                                if (dicussionForumListPojo.getData() != null && !dicussionForumListPojo.getData().isEmpty()) {
                                    ask_question_listView.setVisibility(View.VISIBLE);
                                    layout_emptyState.setVisibility(View.GONE);
                                    // If the first load came back empty no adapter exists yet, so
                                    // one is built here; otherwise the existing adapter gets the
                                    // new list and a full notify.
                                    if (discussionForumListAdapter != null) {
                                        discussionForumListAdapter.updateArrayIfDoubtRefresh(dicussionForumListPojo.getData());
                                        discussionForumListAdapter.notifyDataSetChanged();
                                    } else {
                                        discussionForumListAdapter = new DiscussionForumListAdapter(context, dicussionForumListPojo.getData(), discussionClick);
                                        ask_question_listView.setHasFixedSize(true);
                                        ask_question_listView.setItemAnimator(new DefaultItemAnimator());
                                        ask_question_listView.setAdapter(discussionForumListAdapter);
                                    }
                                } else {
                                    layout_emptyState.setVisibility(View.VISIBLE);
                                    ask_question_listView.setVisibility(View.GONE);
                                }
                            } else {
                                layout_emptyState.setVisibility(View.VISIBLE);
                                ask_question_listView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<DicussionForumListPojo> call, Throwable t) {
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

    /**
     * Fills the two parallel subject lists; its onResponse and onFailure dismiss the progress
     * dialog that getDiscussionQuestion opened.
     */
    private void getDiscussionSubject(String requestJson) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
            } else {
                ThinkSaasServices service = ThinkSaasServices.getInstance();
                Call<DiscussionSubjectPojo> serviceResponse = service.getServiceInstanceWithOutHeader(context).getDiscussionSubject(requestJson);
                serviceResponse.enqueue(new Callback<DiscussionSubjectPojo>() {
                    @Override
                    public void onResponse(Call<DiscussionSubjectPojo> call, Response<DiscussionSubjectPojo> response) {
                        dismissProgressDialog();
                        try {
                            DiscussionSubjectPojo discussionSubjectPojo = response.body();
                            if (discussionSubjectPojo != null) {
                                // Both lists are cleared only when new data arrives, so an empty
                                // response keeps any subjects already loaded.
                                if (discussionSubjectPojo.getData() != null && !discussionSubjectPojo.getData().isEmpty()) {

                                    SelectSubjectId.clear();
                                    SelectSubjects.clear();

                                    // Adds name and ID in the same iteration to keep the two lists
                                    // index-aligned.
                                    for (DiscussionSubjectPojo.Data subjectsPojo : discussionSubjectPojo.getData()) {
                                        SelectSubjects.add(subjectsPojo.getNAME());
                                        SelectSubjectId.add(subjectsPojo.getID());
                                    }
                                }
                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<DiscussionSubjectPojo> call, Throwable t) {
                        dismissProgressDialog();
                        t.printStackTrace();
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

    /**
     * Builds a single-choice dialog from the loaded subject names; if the subject fetch has not
     * filled the list, the dialog has no items to pick.
     */
    private void showSubjectDialog(AppCompatTextView txt_selectSubject, View v) {
        CharSequence[] items = SelectSubjects.toArray(new CharSequence[SelectSubjects.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("SELECT SUBJECT");

        // The index that is passed in is valid for both parallel lists; it is stored as position
        // and ID, and the name is shown in the sheet's subject field.
        builder.setSingleChoiceItems(items, selectedSubjectPosition, (dialog, which) -> {

            selectedSubjectPosition = which;
            selectedSubjectId = SelectSubjectId.get(which);
            txt_selectSubject.setText(SelectSubjects.get(which));

            dialog.dismiss();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds and shows the ask-question sheet only when none is already showing, so a second tap
     * on either button while it is open does nothing.
     */
    private void onAskQuestionClick() {
        try {
            if (bottomSheetDialog == null || !bottomSheetDialog.isShowing()) {
                bottomSheetDialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);
                // The sheet cannot be dismissed by back or an outside tap, so it closes only
                // through cancel or a successful send, which both reset the shared state.
                bottomSheetDialog.setCancelable(false); // Modal bottomSheetDialog
                bottomSheetDialog.setCanceledOnTouchOutside(false);
                bottomSheetDialog.setContentView(R.layout.dialog_discussionforum_layout);
                bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                AppCompatTextView txt_selectSubject = bottomSheetDialog.findViewById(R.id.txt_selectSubject);

                txtInput_AskQuestion = bottomSheetDialog.findViewById(R.id.inputTxt_AskQuestion);
                AppCompatButton btn_cancel = bottomSheetDialog.findViewById(R.id.btn_cancel);
                AppCompatButton btn_submit = bottomSheetDialog.findViewById(R.id.btn_submit);

                txt_attachfile = bottomSheetDialog.findViewById(R.id.txt_attachfile);
                img_AttachedFile = bottomSheetDialog.findViewById(R.id.img_AttachedFile);
                layout_fileAttached = bottomSheetDialog.findViewById(R.id.layout_fileAttached);
                txt_FileName = bottomSheetDialog.findViewById(R.id.txt_FileName);
                img_crossFile = bottomSheetDialog.findViewById(R.id.img_crossFile);
                txt_AttachNote = bottomSheetDialog.findViewById(R.id.txt_AttachNote);

                // Removing the attachment hides the preview, brings back the attach link and
                // clears the path, so a later submit sends only text or is refused.
                img_crossFile.setOnClickListener(v -> {
                    layout_fileAttached.setVisibility(View.GONE);
                    txt_attachfile.setVisibility(View.VISIBLE);
                    txt_FileName.setText("");
                    str_attachFilePath = "";
                });

                // Cancel drops the sheet and resets subject, question text, attachment path and
                // checked position, so the next sheet starts empty.
                btn_cancel.setOnClickListener(v -> {
                    bottomSheetDialog.dismiss();
                    bottomSheetDialog = null;
                    selectedSubjectId = "";
                    txtInput_AskQuestion.getEditText().setText("");
                    txt_attachfile.setText("");
                    str_attachFilePath = "";
                    selectedSubjectPosition = -1;
                });

                btn_submit.setOnClickListener(v -> onSubmitClick());

                txt_attachfile.setOnClickListener(v -> {
                    attachFile();
                });

                txtInput_AskQuestion.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // Clears any error shown on the question field as soon as the text changes.
                    @Override
                    public void afterTextChanged(Editable s) {
                        txtInput_AskQuestion.setErrorEnabled(false);
                        txtInput_AskQuestion.setError("");
                    }
                });
                txt_selectSubject.setOnClickListener(v -> showSubjectDialog(txt_selectSubject, v));
                bottomSheetDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the new question; on success the progress dialog stays open and
     * getDiscussionQuestionForRefresh dismisses it, while the error branches dismiss it here.
     */
    private void onChatSend(String requestJson) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
            } else {
                showProgressDialog();
                ThinkSaasServices service = ThinkSaasServices.getInstance();
                Call<SendDiscussionChatPojo> serviceResponse = service.getServiceInstanceWithOutHeader(context).sendDisscussionDoubt(requestJson);
                serviceResponse.enqueue(new Callback<SendDiscussionChatPojo>() {
                    @Override
                    public void onResponse(Call<SendDiscussionChatPojo> call, Response<SendDiscussionChatPojo> response) {
                        try {
                            sendDiscussionChatPojo = response.body();
                            if (sendDiscussionChatPojo != null) {
                                if (sendDiscussionChatPojo.getResult().equalsIgnoreCase("Success")) {

                                    // A successful send returns an access token, which is stored
                                    // in preferences under ACCESS_TOKEN.
                                    AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", sendDiscussionChatPojo.getACCESS_TOKEN());

                                    // Resets the same state as cancel before closing the sheet,
                                    // then reloads the list so the new question shows.
                                    selectedSubjectId = "";
                                    txtInput_AskQuestion.getEditText().setText("");
                                    str_attachFilePath = "";
                                    bottomSheetDialog.dismiss();
                                    bottomSheetDialog = null;
                                    selectedSubjectPosition = -1;
                                    String json = "{\"dummy\":\"dummy\"}";
                                    String requestJson = Utils.getRequestDataString(context, "TEMbl", "getdoubtDetails", json);
                                    getDiscussionQuestionForRefresh(requestJson);

                                } else if (sendDiscussionChatPojo.getResult().equalsIgnoreCase("Error")) {
                                    dismissProgressDialog();
                                    // An Error result shows the message from the response's error
                                    // object.
                                    Utils.showAlertDialog(context, sendDiscussionChatPojo.getError().getMsg());
                                } else {
                                    dismissProgressDialog();
                                    Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                                }
                            } else {
                                dismissProgressDialog();
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SendDiscussionChatPojo> call, Throwable t) {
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

    /**
     * Checks the subject, then needs either question text or an attachment; text wins when both
     * are present, so a file picked alongside typed text is not sent.
     */
    private void onSubmitClick() {
        try {
            // Trims the text and strips backslashes, single quotes and double quotes before it is
            // encoded.
            String str_Quest = txtInput_AskQuestion.getEditText().getText().toString().trim().replace("\\", "").replace("'", "").replace("\"", "");
            if (TextUtils.isEmpty(selectedSubjectId)) {
                Utils.showAlertDialog(context, getString(R.string.selectSubjectError));
            } else {
                if (TextUtils.isEmpty(str_Quest) && (str_attachFilePath == null || TextUtils.isEmpty(str_attachFilePath.trim()))) {
                    Utils.showAlertDialog(context, getString(R.string.attachFileError));
                } else {
                    String encodedQuestion = "";
                    // Text sets chat_Type "0" and is Base64-encoded with NO_WRAP so the value has
                    // no line breaks; for example "Why?" becomes "V2h5Pw==". Without text, the
                    // file at the stored path is encoded and chat_Type keeps the value set when it
                    // was picked.
                    if (!str_Quest.equalsIgnoreCase("")) {
                        chat_Type = "0";
                        byte[] data = str_Quest.getBytes();
                        encodedQuestion = Base64.encodeToString(data, Base64.NO_WRAP);
                    } else {
                        encodedQuestion = Utils.getBase64FromPath(str_attachFilePath);
                    }
                    if (!TextUtils.isEmpty(encodedQuestion)) {
                        // The payload is built by string concatenation; the Base64 alphabet holds
                        // no quote characters, so the encoded text cannot end the JSON string
                        // early.
                        String json = "{\"text\":\"" + encodedQuestion + "\",\"dqId\":\"\",\"subjectId\":\"" + selectedSubjectId + "\",\"chatType\":\"" + chat_Type + "\"}";
                        String requestJson = Utils.getRequestDataString(context, "TEMbl", "sendDisscussionDoubt", json);
                        onChatSend(requestJson);
                    } else {
                        // An empty encoding means the file could not be read; on API 30 and above
                        // without all-files access the user is told attachments are not supported,
                        // and on other versions nothing is shown.
                        if (Build.VERSION.SDK_INT >= 30) {
                            if (!Environment.isExternalStorageManager()) {
                                Utils.showAlertDialog(context, "Because of some security reasons file attachment is not supported in Android 11");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 30 and above this opens the all-files-access settings screen for this package, and
     * falls back to the general settings screen if that intent fails; both use request code 2296.
     * Older versions request WRITE_EXTERNAL_STORAGE at runtime instead.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                startActivityForResult(intent, 2296);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 2296);
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * The empty-state button and the floating button both open the same ask-question sheet.
     */
    @OnClick({R.id.btn_askQuestion, R.id.floatingbtn})
    public void onActivityClicks(View view) {
        switch (view.getId()) {
            case R.id.btn_askQuestion:
                onAskQuestionClick();
                break;
            case R.id.floatingbtn:
                onAskQuestionClick();
                break;
        }
    }

    /**
     * Handles the file pick and the return from the no-internet screen only on RESULT_OK; the
     * storage-settings return under 2296 is checked below whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case PICK_FILE_REQUEST:
                    if (data == null) {
                        return;
                    }
                    try {
                        Uri filePath = data.getData();
                        // chat_Type is cleared first, so a file whose extension matches no branch
                        // leaves it empty even though the path is kept.
                        chat_Type = "";
                        if (filePath != null) {
                            str_attachFilePath = FilePath.getPathFromUri(getApplicationContext(), filePath);
                            // The URI is turned into a file path by FilePath; a null or empty path
                            // means the file cannot be used and shows an error toast.
                            if (str_attachFilePath != null && !TextUtils.isEmpty(str_attachFilePath)) {

                                File file = new File(str_attachFilePath);
                                long size = file.length();
                                // File.length() is in bytes, so the limit is 40,000,000 bytes;
                                // larger files clear the path and show the size toast.
                                if (size < 40000000) {
                                    // Name and extension come from the last slash and the last
                                    // dot: "/sdcard/notes.final.PDF" gives "notes.final.PDF" and
                                    // "PDF", which matches pdf ignoring case. A name without a dot
                                    // gives the whole name as the extension, so neither branch
                                    // runs.
                                    String fileName = str_attachFilePath.substring(str_attachFilePath.lastIndexOf("/") + 1);

                                    String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                                    if (extension.equalsIgnoreCase("pdf")) {
                                        chat_Type = "2";
                                        layout_fileAttached.setVisibility(View.VISIBLE);
                                        txt_attachfile.setVisibility(View.GONE);
                                        img_AttachedFile.setVisibility(View.GONE);
                                        txt_FileName.setText(fileName);
                                    } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                                        chat_Type = "1";
                                        InputStream inputStream = new FileInputStream(file);
                                        Bitmap attachBitmap = BitmapFactory.decodeStream(inputStream);
                                        inputStream.close();
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        attachBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);

                                        img_AttachedFile.setImageBitmap(attachBitmap);
                                        layout_fileAttached.setVisibility(View.VISIBLE);
                                        txt_attachfile.setVisibility(View.GONE);
                                        txt_AttachNote.setVisibility(View.GONE);
                                        txt_FileName.setText(fileName);
                                    }
                                } else {
                                    str_attachFilePath = "";
                                    Toast.makeText(getApplicationContext(), getString(R.string.fileSize_error), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.fileAttach_error), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.invalid_selected_file), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Result from the no-internet screen started with 1501 from any of the network
                // methods; RESULT_OK closes this activity.
                case 1501:
                    finish();
                    break;
            }
        }

        // On API 30 and above, return from the all-files-access screen opens the picker if access
        // was granted, and otherwise asks for storage permission with a toast.
        if (requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                } else {
                    attachFile();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called by the adapter with the tapped row view; the row's layout position indexes into the
     * last loaded list, so the extras match the row being shown.
     */
    @Override
    public void onClick(View v) {
        try {
            int itemPosition = ask_question_listView.getChildLayoutPosition(v);

            // The label is the ques_no string plus the 1-based position, so the first row
            // (position 0) gets the suffix 1.
            String questionNo = context.getResources().getString(R.string.ques_no) + (itemPosition + 1);

            Intent gotoDiscussionChat = new Intent(context, DiscussionForumChatActivity.class);
            gotoDiscussionChat.putExtra("DQ_ID", dicussionForumListPojo.getData().get(itemPosition).getDQ_ID());
            gotoDiscussionChat.putExtra("DOUBT_TEXT", dicussionForumListPojo.getData().get(itemPosition).getDOUBT_TEXT());
            gotoDiscussionChat.putExtra("SUB_ID", dicussionForumListPojo.getData().get(itemPosition).getSUB_ID());
            gotoDiscussionChat.putExtra("Image_Path", dicussionForumListPojo.getData().get(itemPosition).getIMAGE_PATH());
            gotoDiscussionChat.putExtra("Date", dicussionForumListPojo.getData().get(itemPosition).getADD_DATE());
            gotoDiscussionChat.putExtra("CLOSED", dicussionForumListPojo.getData().get(itemPosition).getCLOSED());
            gotoDiscussionChat.putExtra("Question_No", questionNo);

            gotoActivity(gotoDiscussionChat);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views, applies toolbar colours and the empty-state note, sets the row listener and
     * starts the first load; the listener has to be set before callServer so adapters built in the
     * callbacks receive it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_discussion_forum_list);
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), getString(R.string.discussionForum));
            String theme_color = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            // A stored theme_textColor of "0" gives a white title; any other value, including the
            // empty default, gives black.
            if (theme_color.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }
            discussionClick = this;
            txt_emptyNote.setText("Ask Questions to " + getString(R.string.app_name) + " ?");
            callServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives Boolean events from EventBus; false opens the no-internet screen under the same
     * 1501 code the network methods use.
     */
    @Subscribe
    public void onEvent(Boolean event) {
        if (!event) {
            gotoActivity(NoInternetActivity.class, 1501);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters here and registers in onResume, so events reach this screen only while it is
        // in the foreground.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the runtime storage request sent on older versions; when permission is granted the
     * picker opens, and otherwise a toast asks for storage access.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (readAccepted && writeAccepted) {
                // perform action when allow permission success
                attachFile();

            } else {
                Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Registers for EventBus and reloads the list once if the shared back-from flag says the user
     * returned from the send-chat screen; the flag is cleared first so the next resume does not
     * refresh again.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if (BackFromSingleTon.getInstance().getStr_backFrom().equalsIgnoreCase("SendDiscussionChat")) {
            BackFromSingleTon.getInstance().setStr_backFrom("");
            String json = "{\"dummy\":\"dummy\"}";
            String requestJson = Utils.getRequestDataString(context, "TEMbl", "getdoubtDetails", json);
            getDiscussionQuestionForRefresh(requestJson);
        }

    }

    // Entry points used by the shared listener classes
    public static void onSubjectFieldClick(DiscussionForumListActivity activity, AppCompatTextView txt_selectSubject, View view) {
        // Reached from SharedViewClickListener with lambdaId 2: the subject field
        // of the ask-question sheet.
        activity.showSubjectDialog(txt_selectSubject, view);
    }

    /**
     * Has the same effect as the lambda inside showSubjectDialog, applied to the given activity's
     * fields.
     */
    public static void onSubjectChosen(DiscussionForumListActivity activity, AppCompatTextView txt_selectSubject, DialogInterface dialog, int which) {
        // Reached from ChoiceDialogClickListener with lambdaId 1: a pick
        // in the subject list of showSubjectDialog.
        activity.selectedSubjectPosition = which;
        // The ID and the name come from the same index of the parallel lists, so they always refer
        // to the same subject.
        activity.selectedSubjectId = activity.SelectSubjectId.get(which);
        txt_selectSubject.setText(activity.SelectSubjects.get(which));
        // Closing the dialog after the pick means each opening accepts one choice.
        dialog.dismiss();
    }
}
