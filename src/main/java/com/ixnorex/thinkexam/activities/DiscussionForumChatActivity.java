/*
 * Loads and extends one forum thread: onCreate reads the thread's extras into the str_ fields,
 * shows the question and whether replies are open, wires the post and attach buttons, and then
 * requests the replies. A typed reply or a picked file both end in sendReply, which on success
 * clears the input, may close the thread and loads the replies again. Every request first checks
 * the network and, without it, opens NoInternetActivity under 1501; onActivityResult reloads the
 * thread when that screen returns OK and closes this one otherwise. Connectivity events reach this
 * screen only while it is resumed.
 */
package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.DiscussionForumChatAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.BackFromSingleTon;
import com.ixnorex.thinkexam.helper.FilePath;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.DiscussionforumchatPojo;
import com.ixnorex.thinkexam.pojos.SendDiscussionChatPojo;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The thread of one discussion-forum question, opened from DiscussionForumListActivity with the
 * question's extras (DQ_ID, SUB_ID, DOUBT_TEXT, Image_Path, Question_No, Date, CLOSED). The
 * question is shown on top and the replies below (getdoubtchat); the student answers with text or
 * an attached image or PDF (sendDisscussionDoubt, the call that asks new questions, here with the
 * thread's dqId). A closed thread ("1") takes no more replies. After a reply the list screen
 * reloads when it comes back to the front.
 */
public class DiscussionForumChatActivity extends BaseActivity {

    /**
     * Request code for the document picker; 1501 belongs to the no-internet screen.
     */
    private static final int PICK_FILE_REQUEST = 1;

    public Toolbar toolbar;
    public NestedScrollView nestedScrollChat;
    public AppCompatTextView txt_questionNo, txt_date, txt_message, txt_emptyNote;
    public AppCompatImageView txt_imgChat, img_fileAttach;
    public RecyclerView recycler_chatList;
    public LinearLayout layout_post;
    public AppCompatEditText edit_askQuestion;

    /**
     * Thread data from the starting intent, kept as empty strings rather than null so the trim and
     * contains calls below never meet null.
     */
    public String str_dqId = "", str_subId = "", str_doubtText = "", str_imagePath = "", str_questionNo = "", str_date = "", str_closed = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs inside the try, and the reply load after the try runs even when the
        // view setup here failed.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_discussion_forum_chat);
            toolbar = findViewById(R.id.toolbar);
            nestedScrollChat = findViewById(R.id.nestedScrollChat);
            txt_questionNo = findViewById(R.id.txt_questionNo);
            txt_date = findViewById(R.id.txt_date);
            txt_message = findViewById(R.id.txt_message);
            txt_emptyNote = findViewById(R.id.txt_emptyNote);
            txt_imgChat = findViewById(R.id.txt_imgChat);
            img_fileAttach = findViewById(R.id.img_fileAttach);
            recycler_chatList = findViewById(R.id.recycler_chatList);
            layout_post = findViewById(R.id.layout_post);
            edit_askQuestion = findViewById(R.id.edit_askQuestion);

            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), getString(R.string.discussionForum));
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }
            recycler_chatList.setLayoutManager(new LinearLayoutManager(context));
            recycler_chatList.setItemAnimator(new DefaultItemAnimator());

            Intent intent = getIntent();
            str_dqId = emptyIfNull(intent.getStringExtra("DQ_ID"));
            str_subId = emptyIfNull(intent.getStringExtra("SUB_ID"));
            str_doubtText = emptyIfNull(intent.getStringExtra("DOUBT_TEXT"));
            str_imagePath = emptyIfNull(intent.getStringExtra("Image_Path"));
            str_questionNo = emptyIfNull(intent.getStringExtra("Question_No"));
            str_date = emptyIfNull(intent.getStringExtra("Date"));
            str_closed = emptyIfNull(intent.getStringExtra("CLOSED"));
            showQuestion();
            // Only "1", after trimming, closes the thread; any other value, including a missing
            // extra, leaves the reply bar open.
            showClosed(str_closed.trim().equals("1"));

            findViewById(R.id.btn_post).setOnClickListener(v -> onPostClick());
            img_fileAttach.setOnClickListener(v -> attachFile());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getDoubtChat();
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * The asked question: number, date, text and its attachment (the PDF icon opens the PDF
     * screen, an image opens full screen), as the chat rows show theirs.
     */
    private void showQuestion() {
        txt_questionNo.setText(str_questionNo);
        txt_date.setText(str_date);
        txt_message.setText(str_doubtText);
        // A question without text shows only its attachment.
        txt_message.setVisibility(TextUtils.isEmpty(str_doubtText) ? View.GONE : View.VISIBLE);
        Utils.setRobotoMediumFont(context, txt_questionNo);
        Utils.setRobotoRegularFont(context, txt_date);
        Utils.setRobotoRegularFont(context, txt_message);
        if (TextUtils.isEmpty(str_imagePath)) {
            txt_imgChat.setVisibility(View.GONE);
        } else if (str_imagePath.contains(".pdf")) {
            txt_imgChat.setVisibility(View.VISIBLE);
            txt_imgChat.setImageResource(R.mipmap.pdf);
            txt_imgChat.setOnClickListener(view -> {
                Intent intent = new Intent(context, Remote_PDF_Activity.class);
                intent.putExtra("imgUrl", str_imagePath);
                intent.putExtra("fileName", Utils.getFileNameFromURL(str_imagePath));
                gotoActivity(intent);
            });
        } else {
            txt_imgChat.setVisibility(View.VISIBLE);
            Glide.with(context).load(str_imagePath).fitCenter().into(txt_imgChat);
            txt_imgChat.setOnClickListener(view -> Utils.getImageSource(str_imagePath, context));
        }
    }

    /**
     * Closed hides the reply bar and shows the note; open does the reverse, so exactly one of the
     * two is visible.
     */
    private void showClosed(boolean closed) {
        layout_post.setVisibility(closed ? View.GONE : View.VISIBLE);
        txt_emptyNote.setVisibility(closed ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks for the replies by thread id alone; Utils.getRequestDataString wraps the JSON into the
     * request string under the method name getdoubtchat.
     */
    private void getDoubtChat() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dqId", str_dqId);
            getDoubtChat(Utils.getRequestDataString(context, "TEMbl", "getdoubtchat", jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDoubtChat(String requestJson) {
        // The network is checked before the spinner appears, so no dialog is left on screen behind
        // the no-internet screen.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getdoubtchat(requestJson).enqueue(new Callback<DiscussionforumchatPojo>() {
                @Override
                public void onResponse(Call<DiscussionforumchatPojo> call, Response<DiscussionforumchatPojo> response) {
                    // The spinner goes first, so every response, even one that fails to parse,
                    // removes it.
                    dismissProgressDialog();
                    try {
                        DiscussionforumchatPojo chatPojo = response.body();
                        if (chatPojo != null) {
                            // A new access token is stored only when the response carries a
                            // non-empty one.
                            if (!TextUtils.isEmpty(chatPojo.getACCESS_TOKEN())) {
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", chatPojo.getACCESS_TOKEN());
                            }
                            // Each load replaces the whole thread; no replies yet shows none.
                            recycler_chatList.setAdapter(new DiscussionForumChatAdapter(context, chatPojo.getData()));
                            // The newest reply is at the bottom.
                            nestedScrollChat.post(() -> nestedScrollChat.fullScroll(View.FOCUS_DOWN));
                        } else {
                            // A null body, as for an error status or an unreadable reply, ends
                            // here with the generic alert.
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DiscussionforumchatPojo> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Only timeouts, unknown hosts and refused connections route to the
                    // no-internet screen; other failures are logged and the screen stays as it
                    // was.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPostClick() {
        // The text is trimmed first, so "  hello " is sent as "hello" and a reply of only spaces
        // is rejected with the error alert.
        String reply = edit_askQuestion.getText() == null ? "" : edit_askQuestion.getText().toString().trim();
        if (TextUtils.isEmpty(reply)) {
            Utils.showAlertDialog(context, getString(R.string.askQuestion_error));
            edit_askQuestion.requestFocus();
            return;
        }
        // The text travels Base64-encoded, as the list screen sends a new question's text.
        sendReply(Base64.encodeToString(reply.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "0");
    }

    private void attachFile() {
        try {
            // The picker's answer comes back to onActivityResult under PICK_FILE_REQUEST; the MIME
            // list extra offers PNG, JPEG and PDF documents.
            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/jpg,image/png,image/jpeg,application/pdf");
            i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/png", "image/jpeg", "image/jpg", "application/pdf"});
            startActivityForResult(Intent.createChooser(i, "Choose File to Upload.."), PICK_FILE_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A picked image ("1") or PDF ("2") is sent at once as its Base64 content, with the same size
     * limit as a question's attachment.
     */
    private void onFilePicked(Uri uri) {
        // The content URI is resolved to a file path; when no path can be found the user sees the
        // attach error and nothing is sent.
        String filePath = FilePath.getPathFromUri(context, uri);
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            Utils.show_Toast(context, getString(R.string.fileAttach_error), Toast.LENGTH_SHORT);
            return;
        }
        // Files of 40,000,000 bytes or more are refused; a file of 39,999,999 bytes passes.
        if (new File(filePath).length() >= 40000000) {
            Utils.show_Toast(context, getString(R.string.fileSize_error), Toast.LENGTH_SHORT);
            return;
        }
        // Name and extension are cut at the last "/" and the last "."; e.g.
        // "/sdcard/Download/Notes.PDF" gives "Notes.PDF" and "PDF", which matches ignoring case
        // and yields "2". A name without a dot keeps the whole name as its extension, matches
        // nothing and ends in the attach error.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        String chatType = "";
        if (extension.equalsIgnoreCase("pdf")) {
            chatType = "2";
        } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
            chatType = "1";
        }
        // The whole file is read and Base64-encoded into one string; an empty result counts as a
        // failed attach.
        String encodedFile = Utils.getBase64FromPath(filePath);
        if (TextUtils.isEmpty(chatType) || TextUtils.isEmpty(encodedFile)) {
            Utils.show_Toast(context, getString(R.string.fileAttach_error), Toast.LENGTH_SHORT);
            return;
        }
        sendReply(encodedFile, chatType);
    }

    /**
     * Sends one reply to this thread: encodedText is the Base64 reply text with chatType "0", or a
     * Base64 file with "1" or "2"; subjectId comes from the SUB_ID extra.
     */
    private void sendReply(String encodedText, String chatType) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text", encodedText);
            jsonObject.put("dqId", str_dqId);
            jsonObject.put("subjectId", str_subId);
            jsonObject.put("chatType", chatType);
            String requestJson = Utils.getRequestDataString(context, "TEMbl", "sendDisscussionDoubt", jsonObject.toString());
            // The spinner starts only after the request string is built, so a JSON error above
            // leaves no dialog open.
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).sendDisscussionDoubt(requestJson).enqueue(new Callback<SendDiscussionChatPojo>() {
                @Override
                public void onResponse(Call<SendDiscussionChatPojo> call, Response<SendDiscussionChatPojo> response) {
                    dismissProgressDialog();
                    try {
                        SendDiscussionChatPojo sendPojo = response.body();
                        if (sendPojo != null && sendPojo.getResult() != null) {
                            // The result is compared ignoring case, e.g. "SUCCESS" also counts.
                            if (sendPojo.getResult().equalsIgnoreCase("Success")) {
                                // On success the token is stored as received, without the
                                // non-empty check used when loading.
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", sendPojo.getACCESS_TOKEN());
                                // DiscussionForumListActivity reloads its list once on return.
                                BackFromSingleTon.getInstance().setStr_backFrom("SendDiscussionChat");
                                edit_askQuestion.setText("");
                                // The server can close the thread with this reply; "1" hides the
                                // reply bar at once instead of waiting for the reload.
                                if ("1".equals(sendPojo.getClose())) {
                                    showClosed(true);
                                }
                                // Reloads the whole thread so the sent reply appears in the list.
                                getDoubtChat();
                            } else if (sendPojo.getResult().equalsIgnoreCase("Error") && sendPojo.getError() != null) {
                                Utils.showAlertDialog(context, sendPojo.getError().getMsg());
                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } else {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK a picked file is sent, or, back from the no-internet screen, the thread
        // is loaded again. Without it, leaving the no-internet screen closes this thread too,
        // while a cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_FILE_REQUEST && data != null && data.getData() != null) {
                onFilePicked(data.getData());
            } else if (requestCode == 1501) {
                getDoubtChat();
            }
        } else if (requestCode == 1501) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on pause and registered again on resume, so the pairing stays balanced and
        // connectivity events reach only the screen in front.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Gets the Boolean connectivity events posted on the default bus; false opens the no-internet
     * screen under 1501, true is ignored.
     */
    @Subscribe
    public void onEvent(Boolean isConnected) {
        if (!isConnected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }
}
