/*
 * Plays a live class as an HLS stream in a Bitmovin player and runs a group chat beside it.
 * onCreate reads the user from preferences and the stream link and code from the intent, requests
 * the chat history over Retrofit, and starts playback. In this activity the socket signalling
 * client is initialised only after a successful history load, with the activity as its callback.
 * Socket callbacks append entries to the list held in streamChatListModal and notify the adapter
 * on the UI thread. Outgoing text, images, joining and leaving are sent as JSON events carrying
 * the same user and group fields. Losing the network opens NoInternetActivity with request code
 * 1501, and returning from it finishes this screen.
 */
package com.ixnorex.thinkexam.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bitmovin.player.PlayerView;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.media.AdaptationConfig;
import com.bitmovin.player.api.media.video.quality.VideoAdaptation;
import com.bitmovin.player.api.media.video.quality.VideoAdaptationData;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.api.ui.StyleConfig;
import com.bitmovin.player.ui.CustomMessageHandler;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.LiveStreamChatAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.CustomFullscreenHandler;
import com.ixnorex.thinkexam.helper.FilePath;
import com.ixnorex.thinkexam.helper.SignallingClient;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.StreamChatListModal;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveStreamActivity extends BaseActivity implements SignallingClient.SignalingInterface
{
    @BindView(R.id.bitmovinPlayerView)
    public PlayerView bitmovinPlayerView;
    public Player bitmovinPlayer;
    /**
     * The two stream values come from intent extras and become null if an extra is absent.
     * str_streamCode also serves as the chat group id in the token and in every event.
     */
    public String str_StreamLink = "", str_UserId = "", str_streamCode = "", str_UserName = "";

    @BindView(R.id.edit_msg)
    public AppCompatEditText edit_msg;

    @BindView(R.id.recycler_chatList)
    public RecyclerView recycler_chatList;

    public StreamChatListModal streamChatListModal;
    public LiveStreamChatAdapter liveStreamChatAdapter;

    /**
     * Request code for the image picker; 1501 is used separately for NoInternetActivity.
     */
    private static final int PICK_FILE_REQUEST = 1;
    /**
     * Created only on the network path of onCreate; onBackPressed asks it whether the player is
     * fullscreen.
     */
    public CustomFullscreenHandler customFullscreenHandler;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // FLAG_SECURE keeps the window out of screenshots and screen recordings. The other
            // flags hide the status bar and keep the display on for the whole class.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_liveclass);
            ButterKnife.bind(this);

            Utils.setstatusBar_backcolor(context, getWindow());

            // Missing preferences leave empty strings, which then go into the chat token and every
            // outgoing event.
            str_UserId = AppPreferenceManager.getInstance(context).getString("studentId","");
            str_UserName = AppPreferenceManager.getInstance(context).getString("userName","");

            // With no intent nothing else is set up, though the lifecycle methods still forward to
            // the bound player view.
            Intent intent = getIntent();
            if (intent != null)
            {
                str_StreamLink = intent.getStringExtra("streamLink");
                str_streamCode = intent.getStringExtra("streamCode");

                // Check For Internet Connection
                if(Utils.networkAvailable(context))
                {
                    // Called before the player is built, so the history request runs while the
                    // stream loads; the chat socket waits for its result.
                    getPreviousChatList();

                    AdaptationConfig adaptationConfig = new AdaptationConfig();
                    adaptationConfig.setRebufferingAllowed(true);
                    // Bitrates are in bits per second: 800000 for the selectable ceiling and
                    // 1200000 at startup, with rebuffering allowed during adaptation.
                    adaptationConfig.setMaxSelectableVideoBitrate(800000);
                    adaptationConfig.setStartupBitrate(1200000);
                    adaptationConfig.setVideoAdaptation(videoAdaptationListener);

                    // SourceType.Hls means the link is treated as an HLS playlist.
                    SourceConfig sourceConfig = new SourceConfig(str_StreamLink, SourceType.Hls);
                    StyleConfig styleConfig = new StyleConfig();
                    // The custom player UI script and stylesheet are loaded from the app's assets;
                    // through the custom message handler that script can call closePlayer below.
                    styleConfig.setPlayerUiJs("file:///android_asset/custom-bitmovinplayer-ui.min.js");
                    styleConfig.setPlayerUiCss("file:///android_asset/custom-bitmovinplayer-ui.min.css");

                    PlayerConfig playerConfig = new PlayerConfig();
                    playerConfig.setStyleConfig(styleConfig);
                    playerConfig.setAdaptationConfig(adaptationConfig);

                    Object messageJSInterface = new Object() {
                        @JavascriptInterface
                        public String closePlayer(String name) {
                            // JavascriptInterface methods run off the main thread, so the exit
                            // dialog is posted to the UI thread; the returned value is always
                            // null.
                            runOnUiThread(() -> showAlertOnBackPress());
                            return null;
                        }
                    };

                    CustomMessageHandler messageReceiver = new CustomMessageHandler(messageJSInterface);
                    // The fullscreen and message handlers are attached to the view before the
                    // player is created and set on it.
                    customFullscreenHandler = new CustomFullscreenHandler(this, bitmovinPlayerView);
                    bitmovinPlayerView.setFullscreenHandler(customFullscreenHandler);
                    bitmovinPlayerView.setCustomMessageHandler(messageReceiver);
                    bitmovinPlayer = Player.create(this, playerConfig);
                    bitmovinPlayerView.setPlayer(bitmovinPlayer);
                    // Loads the HLS source and then plays it. Player errors are shown as a toast
                    // with duration argument 1, Toast.LENGTH_LONG, giving the code and message.
                    bitmovinPlayer.load(sourceConfig);

                    bitmovinPlayer.on(PlayerEvent.Error.class, (evt) -> {
                        Utils.show_Toast(context, "Error Code: " + ((PlayerEvent.Error) evt).getCode() + ", Error Message: " + ((PlayerEvent.Error) evt).getMessage(), 1);
                        return null;
                    });
                    bitmovinPlayer.play();
                }
                else
                    gotoActivity(NoInternetActivity.class, 1501);
            }
        }
        catch (Exception e)
        {
            // Any failure during setup is only logged, which can leave the screen without a player
            // or chat.
            e.printStackTrace();
        }
    }

    private final VideoAdaptation videoAdaptationListener = new VideoAdaptation() {
        @Override
        public String onVideoAdaptation(VideoAdaptationData videoAdaptationData) {
            // Keeps the player's own choice by returning the suggested quality's id unchanged.
            VideoQuality currentVideoQuality = videoAdaptationData.getSuggested();
            return currentVideoQuality.getId();
        }
    };

    private void getPreviousChatList()
    {
        try
        {
            // Builds the chat API token as JSON by string concatenation and Base64-encodes it
            // without line wrapping. For example, code ab, user 7 and name Ann give
            // {"group_id":"ab","user_id":"7","user_type":"2","user_name":"Ann"} before encoding.
            String accessToken = "{\"group_id\":\"" + str_streamCode + "\",\"user_id\":\"" + str_UserId + "\",\"user_type\":\"2\",\"user_name\":\"" + str_UserName + "\"}";
            accessToken = Base64.encodeToString(accessToken.getBytes(), Base64.NO_WRAP);

            Call<StreamChatListModal> getGroupChat_call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeaderForChatAPI(context).getGroupChatList(accessToken);
            getGroupChat_call.enqueue(new Callback<StreamChatListModal>()
            {
                @Override
                public void onResponse(Call<StreamChatListModal> call, Response<StreamChatListModal> response)
                {
                    try
                    {
                        // A null body, or any result other than Success, error or no_record
                        // compared case-insensitively, falls through to the same generic toast.
                        streamChatListModal = response.body();
                        if (streamChatListModal != null)
                         {
                            if (streamChatListModal.getResult().equalsIgnoreCase("Success"))
                            {
                                // Only on Success is the signalling client initialised and the
                                // adapter built. For error or no_record this activity sets up
                                // neither, and the toast shows the server's message.
                                SignallingClient.getInstance().init(context, LiveStreamActivity.this);

                                // Socket callbacks later append to streamChatListModal.getData()
                                // and then notify this adapter by position.
                                liveStreamChatAdapter = new LiveStreamChatAdapter(context, streamChatListModal.getData());

                                recycler_chatList.setHasFixedSize(true);
                                recycler_chatList.setItemAnimator(new DefaultItemAnimator());
                                recycler_chatList.setAdapter(liveStreamChatAdapter);
                            }
                            else if(streamChatListModal.getResult().equalsIgnoreCase("error"))
                                Utils.show_Toast(context, streamChatListModal.getError().getMsg(), Toast.LENGTH_SHORT);
                            else if(streamChatListModal.getResult().equalsIgnoreCase("no_record"))
                                Utils.show_Toast(context, streamChatListModal.getNo_record().getMsg(), Toast.LENGTH_SHORT);
                            else
                                Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                        }
                        else
                            Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<StreamChatListModal> call, Throwable t)
                {
                    // Network or parse failures land here; the chat list stays empty and the
                    // signalling client is not initialised.
                    t.printStackTrace();
                    Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Delivered only between onResume and onPause, while this activity is registered. A false
     * status means connectivity was lost, and NoInternetActivity is opened with 1501.
     */
    @Subscribe
    public void onEvent(Boolean status)
    {
        if (!status)
            gotoActivity(NoInternetActivity.class,1501);
    }

    @OnClick({R.id.img_fileAttach,R.id.img_post})
    public void OnActivityClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_fileAttach:
                attachFile();
                break;
            case R.id.img_post:
                sendMessageClick();
                break;
        }
    }

    private void attachFile()
    {
        try
        {
            String[] mimeTypes =
                    {
                            "image/png",
                            "image/jpeg",
                            "image/jpg"
                    };

            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE returns a Uri that onActivityResult
            // turns into a file path through FilePath.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The class chat carries pictures only (createImage, shown as a JPEG).
            intent.setType("image/jpg,image/png,image/jpeg");
            // The EXTRA_MIME_TYPES array is what lists the PNG and JPEG types one by one,
            // alongside the combined type string.
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

            // Wrapped in a chooser; the pick comes back to onActivityResult under
            // PICK_FILE_REQUEST.
            intent = Intent.createChooser(intent, "Choose File to Upload..");
            startActivityForResult(intent, PICK_FILE_REQUEST);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void sendMessageClick()
    {
        try
        {
            Editable _MsgEdit = edit_msg.getText();
            Objects.requireNonNull(_MsgEdit);
            // Whitespace-only input is rejected, but an accepted message is sent untrimmed, so "
            // hi " goes out with its spaces.
            if (TextUtils.isEmpty(_MsgEdit.toString().trim())) {
                Utils.show_Toast(context, getString(R.string.askQuestion_error), Toast.LENGTH_SHORT);
                edit_msg.requestFocus();
            }
            else{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from",str_UserId);
                jsonObject.put("group",str_streamCode);
                jsonObject.put("userName",str_UserName);
                jsonObject.put("userType","2");
                jsonObject.put("text",edit_msg.getText().toString());
                // Nothing is added to the list here. In this activity the list changes only in the
                // socket callbacks updateListChat and updateImageInListChat.
                SignallingClient.getInstance().emitCommonEvent(jsonObject,"createMessage");
                edit_msg.setText("");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registration in onResume is paired with unregister in onPause, so EventBus never sees
        // this subscriber registered twice.
        EventBus.getDefault().register(this);
        if (bitmovinPlayerView != null) bitmovinPlayerView.onResume();
    }

    @Override
    public void onStart()
    {
        if (bitmovinPlayerView != null) bitmovinPlayerView.onStart();
        super.onStart();
    }

    @Override
    public void onPause()
    {
        if (bitmovinPlayerView != null) bitmovinPlayerView.onPause();

        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onStop()
    {
        if (bitmovinPlayerView != null) bitmovinPlayerView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // The player view is torn down and leaveRoom is emitted before super. An exception in
            // either is logged, and super.onDestroy still runs.
            if (bitmovinPlayerView != null) bitmovinPlayerView.onDestroy();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from",str_UserId);
            jsonObject.put("group",str_streamCode);
            jsonObject.put("userName",str_UserName);
            jsonObject.put("userType","2");
            SignallingClient.getInstance().emitCommonEvent(jsonObject,"leaveRoom");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void commonEvent()
    {
        try
        {
            // Socket callback that emits joinGroup with the same identity fields as every outgoing
            // event; user type 2 is what this client always sends.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from",str_UserId);
            jsonObject.put("group",str_streamCode);
            jsonObject.put("userName",str_UserName);
            jsonObject.put("userType","2");
            SignallingClient.getInstance().emitCommonEvent(jsonObject,"joinGroup");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void updateListChat(String json)
    {
        try
        {
            Log.d("Chat", "Json Response Received = "+json);
            JSONObject jsonObject = new JSONObject(json);
            // A missing field throws JSONException, which is caught and drops the whole event.
            final String user_id = jsonObject.getString("from");
            boolean _visitor = false;
            if (jsonObject.getString("text").contains("joined"))
            {
                // Notices about this user are ignored and leave _visitor false, so no notify
                // happens.
                if (!user_id.equalsIgnoreCase(str_UserId))
                {
                    ArrayList<StreamChatListModal.UserObjData> listUsers = new ArrayList<>();
                    StreamChatListModal.UserObjData user =  new StreamChatListModal.UserObjData();

                    StreamChatListModal.ChatListData listData =  new StreamChatListModal.ChatListData();
                    listData.setDate_time(jsonObject.getString("createDate") + " " + jsonObject.getString("createTime"));
                    listData.setDetail(jsonObject.getString("userName") + " "+jsonObject.getString("text"));
                    // Notices get user type 3 in place of the sender's type, and no entry type is
                    // set on them.
                    user.setUser_type("3");

                    user.setUser_name(jsonObject.getString("userName"));
                    listUsers.add(user);
                    listData.setUserObj(listUsers);
                    // The append is posted to the UI thread, and the notify block below is posted
                    // after it, so that block sees the new size.
                    runOnUiThread(() -> streamChatListModal.getData().add(listData));
                    _visitor = true;
                }
            }
            else if (jsonObject.getString("text").contains("left"))
            {
                if (!jsonObject.getString("from").equalsIgnoreCase(str_UserId))
                {
                    ArrayList<StreamChatListModal.UserObjData> listUsers = new ArrayList<>();
                    StreamChatListModal.UserObjData user =  new StreamChatListModal.UserObjData();

                    StreamChatListModal.ChatListData listData =  new StreamChatListModal.ChatListData();
                    listData.setDate_time(jsonObject.getString("createDate") + " " + jsonObject.getString("createTime"));
                    listData.setDetail(jsonObject.getString("userName") + " "+jsonObject.getString("text"));

                    user.setUser_type("3");
                    user.setUser_name(jsonObject.getString("userName"));
                    listUsers.add(user);
                    listData.setUserObj(listUsers);
                    runOnUiThread(() -> streamChatListModal.getData().add(listData));
                    _visitor = true;
                }
            }
            else
            {
                // Ordinary messages are kept even when sent by this user, as type 1 text with the
                // sender's own user type.
                ArrayList<StreamChatListModal.UserObjData> listUsers = new ArrayList<>();
                StreamChatListModal.UserObjData user =  new StreamChatListModal.UserObjData();

                StreamChatListModal.ChatListData listData =  new StreamChatListModal.ChatListData();
                listData.setDate_time(jsonObject.getString("createDate") + " " + jsonObject.getString("createTime"));
                listData.setDetail(jsonObject.getString("text"));
                listData.setType("1"); // Text

                user.setUser_type(jsonObject.getString("userType"));
                user.setUser_name(jsonObject.getString("userName"));
                listUsers.add(user);
                listData.setUserObj(listUsers);
                runOnUiThread(() -> streamChatListModal.getData().add(listData));
                _visitor = true;
            }

            if (_visitor)
            {
                runOnUiThread(() -> {
                    // For example, with 10 entries after the append, position 9 is reported as
                    // inserted and, for this user's own message, scrolled to.
                    int lastPosition = streamChatListModal.getData().size() - 1;
                    if (liveStreamChatAdapter != null) {
                        liveStreamChatAdapter.notifyItemInserted(lastPosition);
                        if (user_id.equalsIgnoreCase(str_UserId)) recycler_chatList.scrollToPosition(lastPosition);
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void updateImageInListChat(String json)
    {
        try
        {
            Log.d("Chat", "Json Response Received = "+json);
            JSONObject jsonObject = new JSONObject(json);

            ArrayList<StreamChatListModal.UserObjData> listUsers = new ArrayList<>();
            StreamChatListModal.UserObjData user =  new StreamChatListModal.UserObjData();

            StreamChatListModal.ChatListData listData =  new StreamChatListModal.ChatListData();
            listData.setDate_time(jsonObject.getString("createDate") + " " + jsonObject.getString("createTime"));
            // The image arrives in the data field without a prefix; prepending the JPEG data URI
            // header and setting type 2 marks the entry as an image.
            listData.setDetail("data:image/jpeg;base64,"+jsonObject.getString("data"));
            listData.setType("2");
            user.setUser_type(jsonObject.getString("userType"));
            user.setUser_name(jsonObject.getString("userName"));
            listUsers.add(user);
            listData.setUserObj(listUsers);
            runOnUiThread(() -> streamChatListModal.getData().add(listData));

            final String user_id = jsonObject.getString("from");
            // Same post order as in updateListChat, but every image, including this user's own, is
            // appended and notified.
            runOnUiThread(() -> {
                int lastPosition = streamChatListModal.getData().size() - 1;
                if (liveStreamChatAdapter != null) {
                    liveStreamChatAdapter.notifyItemInserted(lastPosition);
                    if (user_id.equalsIgnoreCase(str_UserId)) recycler_chatList.scrollToPosition(lastPosition);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick falls to the 1501 check and does nothing. Any return from
        // NoInternetActivity finishes this screen, whatever its result code.
        if (resultCode == RESULT_OK && requestCode == PICK_FILE_REQUEST)
        {
            if (data == null) {
                return;
            }

            try
            {
                Uri fileUri = data.getData();
                if(fileUri != null)
                {
                    String picturePath = FilePath.getPathFromUri(context, fileUri);
                    Log.i("", "Selected File Path:" + picturePath);
                    // A null or empty path shows fileAttach_error instead of sending anything.
                    if (picturePath != null && !picturePath.equals(""))
                    {
                        // The whole file is Base64-encoded into one createImage event, with a JPEG
                        // data URI header that is also used for PNG files.
                        String strImageData = Utils.getBase64FromPath(picturePath);

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("from",str_UserId);
                        jsonObject.put("group",str_streamCode);
                        jsonObject.put("userName",str_UserName);
                        jsonObject.put("userType","2");
                        jsonObject.put("text","data:image/jpeg;base64,"+strImageData);
                        SignallingClient.getInstance().emitCommonEvent(jsonObject,"createImage");
                    }
                    else
                        Utils.show_Toast(context, getString(R.string.fileAttach_error), Toast.LENGTH_SHORT);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (requestCode == 1501) finish();
    }

    @Override
    public void onBackPressed() {
        try
        {
            // Back first leaves fullscreen, and only when not fullscreen does it ask before
            // exiting.
            if(customFullscreenHandler.isFullscreen())
                customFullscreenHandler.handleFullscreen(false);
            else
                showAlertOnBackPress();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showAlertOnBackPress()
    {
        try
        {
            // Used both by Back and by the player UI's closePlayer call. Outside touches and
            // Cancel only dismiss it, while Exit finishes the activity.
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_exit_layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button btn_Exit = (Button) dialog.findViewById(R.id.btn_exit);
            TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);

            btn_Exit.setOnClickListener((View.OnClickListener) view -> {
                dialog.dismiss();
                dialog.cancel();
                finish();
            });
            txt_cancel.setOnClickListener((View.OnClickListener) view -> {
                dialog.dismiss();
                dialog.cancel();
            });

            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Entry point used by the shared listener class SharedViewClickListener
    public static void onBackDialogExitClick(LiveStreamActivity activity, Dialog dialog, View view) {
        // Reached from SharedViewClickListener with lambdaId 5: the exit button
        // of the back-press dialog, as in showAlertOnBackPress.
        dialog.dismiss();
        dialog.cancel();
        // Finishing leads to onDestroy, which emits leaveRoom for this user.
        activity.finish();
    }
}
