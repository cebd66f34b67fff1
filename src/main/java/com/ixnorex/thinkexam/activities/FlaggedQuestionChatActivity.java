/*
 * Shows the chat thread for one flagged exam question and lets the student reply with text or with
 * an attached image or PDF. onCreate binds the views and styles the toolbar. callServer then reads
 * the flag, question, test and type ids from the launching Intent, renders the question HTML and
 * fetches the thread through getFlagChat. A text post or a picked file becomes a JSON payload that
 * onChatSend sends, and a Success reply clears the input and fetches the whole thread again. Loss
 * of network opens NoInternetActivity with request code 1501, and its result either retries
 * callServer or closes this screen.
 */
package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.FlaggedQuestionChatAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.FilePath;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.FlaggedQuestionChatPojo;
import com.ixnorex.thinkexam.pojos.InsertFlagPojo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FlaggedQuestionChatActivity extends BaseActivity {

    /**
     * Request code for the document picker; onActivityResult compares against it to tell file
     * results apart from the 1501 code used for NoInternetActivity.
     */
    private static final int PICK_FILE_REQUEST = 1;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.webview_question)
    public ClickableWebView webview_question;
    @BindView(R.id.test_listView)
    public RecyclerView test_listView;
    @BindView(R.id.layout_fileDetail)
    public RelativeLayout layout_fileDetail;
    @BindView(R.id.img_fileAttached)
    public AppCompatImageView img_fileAttached;
    @BindView(R.id.img_fileAttach)
    public AppCompatImageView img_fileAttach;
    @BindView(R.id.txt_fileName)
    public AppCompatTextView txt_fileName;
    @BindView(R.id.txt_fileSize)
    public AppCompatTextView txt_fileSize;
    @BindView(R.id.layout_post)
    public LinearLayout layout_post;
    @BindView(R.id.edit_askQuestion)
    public AppCompatEditText edit_askQuestion;
    @BindView(R.id.layout_satisfy)
    public LinearLayout layout_satisfy;
    @BindView(R.id.nestedScrollChat)
    public NestedScrollView nestedScrollChat;
    /**
     * State shared by the request builders: the ids and the question text come from the Intent in
     * callServer and go into every getFlagChat and sendDoubt payload. selectedFilePath and
     * str_filename hold the last picked attachment, and the cross icon clears them. getStringExtra
     * returns null for a missing extra, and StringBuilder then appends the literal text null into
     * the payload.
     */
    public String str_FlagId = "",selectedFilePath="",str_filename="",str_askQuestion="",str_QuestionText="",str_QnId="",str_QnType="",str_TestId="";

    /**
     * EventBus subscriber that only receives events between onResume and onPause; a posted false
     * opens NoInternetActivity under 1501, and true is ignored.
     */
    @Subscribe
    public void onEvent(Boolean b){
        if(!b)
        {
            gotoActivity(NoInternetActivity.class,1501);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so events reach this screen only while it is
        // in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Single click entry for all five bound views; any exception thrown by a handler is caught and
     * printed instead of crashing the screen.
     */
    @OnClick({R.id.btn_yes, R.id.btn_no, R.id.btn_post,R.id.img_fileAttach,R.id.img_crossFile})
    public void onActivityClick(View v)
    {
        try {
            switch (v.getId()) {
                case R.id.btn_yes:
                    break;
                case R.id.btn_no:
                    break;
                case R.id.btn_post:
                    onPostClick();
                    break;
                case R.id.img_fileAttach:
                    attachFile();
                    break;
                // Discards the chosen attachment: hides its detail row, clears the name, size and
                // path, and shows the attach icon again.
                case R.id.img_crossFile:
                    layout_fileDetail.setVisibility(View.GONE);
                    txt_fileSize.setText("");
                    txt_fileName.setText("");
                    selectedFilePath="";
                    str_filename="";
                    img_fileAttach.setVisibility(View.VISIBLE);
                    break;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void attachFile() {
        try {
            // Opens the system document picker for openable files; EXTRA_MIME_TYPES narrows the
            // choice to PNG, JPEG and PDF, and the result comes back to onActivityResult under
            // PICK_FILE_REQUEST.
            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/jpg,image/png,image/jpeg,application/pdf");
            String[] mimetypes = { "image/png","image/jpeg","image/jpg","application/pdf" };
            i.putExtra(Intent.EXTRA_MIME_TYPES,mimetypes);
            startActivityForResult(Intent.createChooser(i, "Choose File to Upload.."), PICK_FILE_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_flaggedquestion_chat);
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            // The toolbar title is the testName extra passed by the launching screen.
            String testName = getIntent().getStringExtra("testName");
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), testName);

            // A stored theme_textColor of 0 gives a white title; any other value, including a
            // missing one read as empty, gives black.
            String isTextColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim();
            if (isTextColor.equalsIgnoreCase("0"))
                toolbar.setTitleTextColor(Color.WHITE);
            else
                toolbar.setTitleTextColor(Color.BLACK);

            // Runs after binding, because callServer writes into the bound web view.
            callServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also called from onActivityResult when NoInternetActivity returns OK; each call reads the
     * same extras again and repeats the fetch.
     */
    private void callServer() {

        try {
            str_FlagId=getIntent().getStringExtra("str_FlagId");
            str_QuestionText=getIntent().getStringExtra("str_QuestionText");
            str_QnId=getIntent().getStringExtra("str_QnId");
            str_QnType=getIntent().getStringExtra("str_QnType");
            str_TestId=getIntent().getStringExtra("str_TestId");
            setHtmlinWebView(webview_question,str_QuestionText);
            getFlagChat();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request JSON by concatenation with the values inserted unchanged. For example,
     * flag 7, question 12, test 3 and type 1 give
     * {"flagId":"7","qnId":"12","testId":"3","qnType":"1"}. The string returned by
     * Utils.getRequestDataString for it is what gets sent.
     */
    private void getFlagChat() {

        StringBuilder sb=new StringBuilder();
        sb.append("{\"flagId\":\"").append(str_FlagId).append("\",");
        sb.append("\"qnId\":\"").append(str_QnId).append("\",");
        sb.append("\"testId\":\"").append(str_TestId).append("\",");
        sb.append("\"qnType\":\"").append(str_QnType).append("\"}");
        String data=Utils.getRequestDataString(context,"TEMbl","getFlagChat",sb.toString());
        getFlagChat(data);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK matters only for 1501, where it closes this screen, so backing
        // out of the no-internet page also leaves the chat.
        if (resultCode == RESULT_OK ) {
            if(requestCode == PICK_FILE_REQUEST)
            {
                if (data == null) {
                    return;
                }else{
                    //Get the filepath From URI
                    Uri uri = data.getData();
                    // FilePath turns the content URI into a file path; a null or empty path shows
                    // the attach error toast.
                    selectedFilePath = FilePath.getPathFromUri(context,uri);
                    Log.i("","Selected File Path:" + selectedFilePath);
                    if(selectedFilePath!=null && !selectedFilePath.equals(""))
                    {
                        // Takes the name after the last slash and the extension after the last
                        // dot. For example, /sdcard/Download/notes.PDF gives notes.PDF and PDF,
                        // which matches chatType 2 ignoring case. A name with no dot gives the
                        // whole name as its extension, and that matches nothing.
                        str_filename=selectedFilePath.substring(selectedFilePath.lastIndexOf("/") + 1);
                        String ext=str_filename.substring(str_filename.lastIndexOf(".") + 1);
                        // chatType: 1 = image, 2 = pdf
                        String chatType="";
                        if(ext.equalsIgnoreCase("pdf"))
                            chatType="2";
                        else if(ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg"))
                            chatType="1";

                        // Any other extension leaves chatType empty, so the pick is dropped
                        // without a request or a message.
                        if(! TextUtils.isEmpty(chatType)){
                            StringBuilder sb=new StringBuilder();
                            // doubtText carries the string Utils.getBase64FromPath builds from the
                            // file; userType 0 and parentId 1 are the same fixed values that text
                            // posts use.
                            sb.append("{\"doubtText\":\"").append(Utils.getBase64FromPath(selectedFilePath)).append("\",");
                            sb.append("\"userType\":\"0\",\"flagId\":\"").append(str_FlagId).append("\",");
                            sb.append("\"parentId\":\"1\",");
                            sb.append("\"chatType\":\"").append(chatType).append("\"}");
                            String data1=Utils.getRequestDataString(context,"TEMbl","sendDoubt",sb.toString());
                            onChatSend(data1);
                        }
                    }else{
                        Utils.show_Toast(context,getString(R.string.fileAttach_error),Toast.LENGTH_SHORT);
                    }
                }
            }
            // An OK return from NoInternetActivity retries the whole load.
            if (requestCode == 1501)
            {
                callServer();
            }

        }else{
            if (requestCode == 1501)
                finish();
        }

    }
    private void onPostClick() {
        try {
            // Blank or whitespace-only input shows an alert and puts focus back on the field
            // instead of sending.
            if (TextUtils.isEmpty(edit_askQuestion.getText().toString().trim())) {
                Utils.showAlertDialog(context, getResources().getString(R.string.askQuestion_error));
                edit_askQuestion.requestFocus();
            } else {
                str_askQuestion = edit_askQuestion.getText().toString().trim();
                StringBuilder sb=new StringBuilder();
                // Unlike the ids, the typed text goes through JSONObject.quote, which adds the
                // surrounding quotes and escapes quotes, backslashes and control characters, so
                // any text keeps the payload valid JSON. chatType 0 marks a text message.
                sb.append("{\"doubtText\":").append(JSONObject.quote(str_askQuestion)).append(",");
                sb.append("\"userType\":\"0\",\"flagId\":\"").append(str_FlagId).append("\",");
                sb.append("\"parentId\":\"1\",");
                sb.append("\"chatType\":\"0\"}");
                String data=Utils.getRequestDataString(context,"TEMbl","sendDoubt",sb.toString());
                onChatSend(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends one message payload through the sendDoubt call. With no network it goes straight to
     * NoInternetActivity. Otherwise a progress dialog stays up until the asynchronous callback,
     * which dismisses it on success and on failure.
     */
    private void onChatSend(final String data) {

        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class,1501);
            return;
        }
        try {
            showProgressDialog();
            Call<InsertFlagPojo> getFlagPojo = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).sendDoubt(data);
            getFlagPojo.enqueue(new Callback<InsertFlagPojo>() {
                @Override
                public void onFailure(Call<InsertFlagPojo> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Only a timeout, an unknown host or a refused connection leads to the
                    // no-internet page; any other failure just dismisses the dialog.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class,1501);
                    }
                }

                @Override
                public void onResponse(Call<InsertFlagPojo> call, Response<InsertFlagPojo> response) {
                    dismissProgressDialog();
                    try {
                        InsertFlagPojo swipeFlagPojo = response.body();
                        // Retrofit gives a null body for a non-2xx status, which ends in a generic
                        // alert.
                        if (swipeFlagPojo != null) {
                            String result = swipeFlagPojo.getResult();
                            // On Success the input is cleared and the full thread is fetched
                            // again, so the new message appears; any other result keeps the typed
                            // text.
                            if (result.equalsIgnoreCase("Success")) {
                                edit_askQuestion.setText("");
                                getFlagChat();
                            }
                        } else {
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

    /**
     * Fetches the thread with the same network pre-check, progress dialog and failure handling as
     * onChatSend.
     */
    private void getFlagChat(final String data) {

        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class,1501);
            return;
        }
        try {
            showProgressDialog();
            Call<FlaggedQuestionChatPojo> getFlagPojo = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getFlagChat(data);
            getFlagPojo.enqueue(new Callback<FlaggedQuestionChatPojo>() {
                @Override
                public void onFailure(Call<FlaggedQuestionChatPojo> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class,1501);
                    }
                }

                @Override
                public void onResponse(Call<FlaggedQuestionChatPojo> call, Response<FlaggedQuestionChatPojo> response) {
                    dismissProgressDialog();
                    try {
                        FlaggedQuestionChatPojo getFlaggedQuestionChatPojo = response.body();
                        if (getFlaggedQuestionChatPojo != null) {
                            String result = getFlaggedQuestionChatPojo.getResult();
                            if (result.equalsIgnoreCase("Success")) {
                                // Each successful fetch saves the returned ACCESS_TOKEN in
                                // preferences.
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", getFlaggedQuestionChatPojo.getACCESS_TOKEN());
                                // A missing or empty list leaves the current adapter, if any, on
                                // screen.
                                if (getFlaggedQuestionChatPojo.getData() != null && !getFlaggedQuestionChatPojo.getData().isEmpty()) {
                                    // A new adapter replaces the old one on each fetch instead of
                                    // being updated.
                                    FlaggedQuestionChatAdapter cAdapter = new FlaggedQuestionChatAdapter(context, getFlaggedQuestionChatPojo.getData());
                                    test_listView.setHasFixedSize(true);
                                    RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                                    test_listView.setItemAnimator(itemAnimator);
                                    test_listView.setAdapter(cAdapter);
                                    // Scrolls the outer NestedScrollView to the bottom so the
                                    // newest messages show.
                                    nestedScrollChat.fullScroll(View.FOCUS_DOWN);
                                    nestedScrollChat.smoothScrollTo(0, nestedScrollChat.getBottom());
                                }
                            }
                        } else {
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

    /**
     * Renders the question HTML inside a page that configures and loads MathJax, with $...$ and
     * \(...\) as inline math delimiters, so TeX in the question text is typeset.
     */
    public void setHtmlinWebView(ClickableWebView web_cnq,String link)
    {
        // The MathJax script is fetched over the network when the page loads, so the math is
        // typeset only while the device is online.
        web_cnq.loadDataWithBaseURL("","<script type=\"text/x-mathjax-config\">  MathJax.Hub.Config({extensions: [\"tex2jax.js\"],messageStyle:\"none\",jax: [\"input/TeX\",\"output/HTML-CSS\"],tex2jax: {inlineMath: [['$','$'],['\\\\(','\\\\)']]}});</script><script type=\"text/javascript\" async src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.1/MathJax.js?config=TeX-AMS-MML_HTMLorMML-full\"></script></head><body>" + link + "</body></html>", "text/html; charset=UTF-8", null,"");
        web_cnq.setBackgroundColor(Color.TRANSPARENT);
        web_cnq.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Consuming long clicks and disabling them and haptic feedback stops text selection and
        // the context menu in the web view.
        web_cnq.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        web_cnq.setLongClickable(false);
        web_cnq.setHapticFeedbackEnabled(false);
    }

}
