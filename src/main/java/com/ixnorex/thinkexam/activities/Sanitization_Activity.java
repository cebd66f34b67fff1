/*
 * Runs the room-sanitization step before a test: it joins a socket channel, lets the student ask a
 * proctor for a room check, streams the back camera to that proctor over WebRTC and waits for the
 * proctor's verdict. onCreate asks for the channel and, three seconds later, addUserToChannel adds
 * the user and attaches the socket listeners. The Start button repeats a broadcast every five
 * seconds until a participation request naming this user arrives. That request stops the timer,
 * opens the camera and sends an SDP offer, and the proctor's answer releases the stored ICE
 * candidates. An approval on the main socket leads to the instructions screen with the same
 * extras, while a rejection offers a button that closes the activity.
 */
package com.ixnorex.thinkexam.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.SanitizationChatAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.CustomPeerConnectionObserver;
import com.ixnorex.thinkexam.helper.CustomSdpObserver;
import com.ixnorex.thinkexam.helper.MyApplication;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.interfaces.ForegroundService;
import com.ixnorex.thinkexam.pojos.ProctorInfoData;
import com.ixnorex.thinkexam.pojos.SanitizationChatDetailPojo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import io.socket.emitter.Emitter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * Screen and call state live in public fields. The two string flags str_messageIsCalled and
 * str_messageAnswerIsCalled are empty until their step has run once, and then hold "Called", so
 * each step runs at most once per activity instance.
 */
public class Sanitization_Activity extends BaseActivity {
    /**
     * Each view below is bound by ButterKnife.bind in onCreate, so these fields are null until
     * that call has run.
     */
    @BindView(R.id.recycler_chatList)
    public RecyclerView recycler_chatList;
    @BindView(R.id.edit_msg)
    public AppCompatEditText edit_msg;
    @BindView(R.id.txt_start)
    public AppCompatTextView txt_start;
    @BindView(R.id.txt_pleaseWait)
    public AppCompatTextView txt_pleaseWait;
    @BindView(R.id.txt_roomSanitizationNote)
    public AppCompatTextView txt_roomSanitizationNote;
    @BindView(R.id.layout_sanitize)
    public ConstraintLayout layout_sanitize;
    @BindView(R.id.layout_sanitizeCamera)
    public ConstraintLayout layout_sanitizeCamera;
    @BindView(R.id.sanitizeCameraView)
    public SurfaceViewRenderer sanitizeCameraView;

    /**
     * WebRTC objects are created in startMebRtcVideo and createPeerAndAddStreamToLocalPeer, so
     * they stay null until a participation request starts the camera. onDestroy releases each one
     * it finds non-null.
     */
    public PeerConnectionFactory peerConnectionFactory;
    public AudioSource audioSource;
    public VideoSource videoSource;
    public PeerConnection localPeer;
    public AudioTrack localAudioTrack;
    public VideoTrack localVideoTrack;
    public MediaConstraints sdpConstraints;
    /**
     * Created in onCreate and shared by the renderer, the encoder and decoder factories and the
     * capture texture helper, so it must exist before startMebRtcVideo runs.
     */
    public EglBase rootEglBase;
    /**
     * Replaced in onCreate by servers built from the stored iceServerList and the TURN user and
     * password of proctorInfoData.
     */
    public List<PeerConnection.IceServer> peerIceServers = new ArrayList<>();
    public SurfaceTextureHelper surfaceTextureHelper;
    public VideoCapturer videoCapturer;
    /**
     * Every local candidate is appended here, including those that are also sent at once after the
     * answer has arrived.
     */
    public ArrayList<IceCandidate> iceCandArray = new ArrayList<>();
    /**
     * Non-null from the Start click until a matching participation request or onDestroy cancels
     * it.
     */
    public Timer startSanitizationTimer;
    public MyApplication myApplication;

    public ProctorInfoData proctorInfoData;
    public ArrayList<SanitizationChatDetailPojo> sanitizationChatDetailArrayList = new ArrayList<>();
    public SanitizationChatAdapter sanitizationChatAdapter;
    public String TAG = Sanitization_Activity.class.getName();
    /**
     * str_userName is built in onCreate. str_remoteUUID stays empty until a participation request
     * supplies the proctor's userid, and it is the "to" of every chat and signalling message sent
     * from here.
     */
    public String str_photoFileName = "", str_code = "", str_userName = "", str_remoteUUID = "";
    /**
     * str_messageIsCalled keeps startMebRtcVideo to one run. str_messageAnswerIsCalled keeps the
     * remote answer to one use and switches onIceCandidate from only storing candidates to also
     * sending them.
     */
    public String str_messageIsCalled = "", str_messageAnswerIsCalled = "", str_testName = "", str_testId = "";
    /**
     * These values and the ones on the next line are only read from the intent and passed on
     * unchanged by StartInstructionPage.
     */
    public String str_attemptCount = "", str_randomSequence = "", str_testType = "", str_Duration = "";
    public String str_imageRecognition = "", str_360ViewEnable = "", str_screenCapture = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The screen stays on while this window is shown, the keyboard starts hidden, and the
            // status bar is painted white.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            setContentView(R.layout.activity_sanitization);
            ButterKnife.bind(this);

            // Intent.getStringExtra returns null for a missing key, so an absent extra leaves its
            // field null rather than the empty string it started with.
            proctorInfoData = (ProctorInfoData) getIntent().getSerializableExtra("proctorInfoData");
            str_photoFileName = getIntent().getStringExtra("photoFileName");
            str_code = getIntent().getStringExtra("BaseFaceMatchCode");
            str_testName = getIntent().getStringExtra("testName");
            str_testId = getIntent().getStringExtra("testId");
            str_attemptCount = getIntent().getStringExtra("attemptCount");
            str_randomSequence = getIntent().getStringExtra("randomSequence");
            str_testType = getIntent().getStringExtra("testType");
            str_Duration = getIntent().getStringExtra("testDuration");
            str_360ViewEnable = getIntent().getStringExtra("vew360Enable");
            str_screenCapture = getIntent().getStringExtra("screenCapture");
            // The renderer is initialised on this EGL context, with no renderer events observer,
            // before any frame can reach it.
            rootEglBase = EglBase.create();
            sanitizeCameraView.init(rootEglBase.getEglBaseContext(), null);
            sanitizeCameraView.setZOrderMediaOverlay(true);
            sanitizeCameraView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            // The adapter holds the same list that sendMessageClick and the notification listener
            // append to, and each of them calls notifyDataSetChanged after adding.
            sanitizationChatAdapter = new SanitizationChatAdapter(context, sanitizationChatDetailArrayList);
            recycler_chatList.setHasFixedSize(true);
            recycler_chatList.setItemAnimator(new DefaultItemAnimator());
            recycler_chatList.setAdapter(sanitizationChatAdapter);
            // The test id is Base64-decoded and joined to the stored studentId. For example, a
            // decoded id of 42 and a studentId of 7 give the user name 42_7. An exception here or
            // in any later step ends setup at the catch below.
            byte[] data = Base64.decode(str_testId, Base64.DEFAULT);
            str_userName = new String(data) + "_" + AppPreferenceManager.getInstance(context).getString("studentId", "");
            // proctorInfoData from the intent supplies the TURN credentials here and the channel
            // id below.
            peerIceServers = Utils.getIceServers(AppPreferenceManager.getInstance(context).getIceServerObject("iceServerList"), proctorInfoData.getData().getTurnUser(), proctorInfoData.getData().getTurnPass());
            myApplication = (MyApplication) this.getApplication();
            myApplication.setChannelId(proctorInfoData.getData().getChannelId());
            // Math.round of random times 999999999 lies in 0..999999999, so adding 999999999 gives
            // a sender id between 999999999 and 1999999998. The same id is sent as
            // usernameFragment of every local candidate and stored as sender of local chat
            // entries.
            myApplication.setSenderId(Math.round(Math.random() * 999999999) + 999999999);
            // The new-channel request carries the channel, the sender id and, under data, the user
            // name, and it is handed whole to createChannelSocket.
            JSONObject jsonData = new JSONObject();
            jsonData.put("username", str_userName);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fname", "new-channel");
            jsonObject.put("channel", myApplication.getChannelId());
            jsonObject.put("sender", myApplication.getSenderId());
            jsonObject.put("data", jsonData);
            Log.d(TAG, "Emit Create Channel Socket " + jsonObject.toString());
            myApplication.createChannelSocket(jsonObject);
            // If the channel socket is still not connected after the delay, addUserToChannel tries
            // again every three seconds until it is.
            new Handler().postDelayed(() -> {
                addUserToChannel();
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Boolean event of false opens NoInternetActivity with request code 1501, and
     * onActivityResult closes this screen if that activity ends without RESULT_OK. A true event
     * does nothing.
     */
    @Subscribe
    public void onEvent(Boolean aBoolean) {
        if (!aBoolean) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    /**
     * One handler serves three views and routes by view id; any other id falls through the switch
     * without effect.
     */
    @OnClick({R.id.txt_start, R.id.img_post, R.id.back_arrow})
    public void onActivityControlClicks(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                onBackPressed();
                break;
            case R.id.txt_start:
                onStartClick();
                break;
            case R.id.img_post:
                sendMessageClick();
                break;
        }
    }

    /**
     * When the channel socket is connected, emits socket_add_user with the user name and then
     * attaches the listeners. If the socket is not connected and the activity is finishing, no
     * retry is scheduled but socketListeners still runs, attaching only to sockets connected at
     * that moment.
     */
    private void addUserToChannel() {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("username", str_userName);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fname", "socket_add_user");
            jsonObject.put("data", jsonData);
            Log.d(TAG, "Emit Channel Socket Add User " + jsonObject.toString());
            if (myApplication.getChannelSocket() != null && myApplication.getChannelSocket().connected()) {
                myApplication.getChannelSocket().emit("common_msg_socket", jsonObject);
            } else if (!isFinishing()) {
                // Not connected yet: tried again three seconds later, listeners are attached then.
                new Handler().postDelayed(this::addUserToChannel, 3000);
                return;
            }
            socketListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //onStart
    private void onStartClick() {
        try {
            startSanitizationTimer = new Timer();
            TimerTask sampleTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (myApplication.getChannelSocket() != null && myApplication.getChannelSocket().connected()) {
                            JSONObject broadCastObject = new JSONObject();
                            // The broadcast flag with the user's id is what the proctor side
                            // receives as the request to start a check.
                            broadCastObject.put("broadcasting", true);
                            broadCastObject.put("userid", str_userName);
                            JSONObject newUserObject = new JSONObject();
                            newUserObject.put("fname", "sanitize_message");
                            newUserObject.put("sender", str_userName);
                            newUserObject.put("data", broadCastObject);
                            myApplication.getChannelSocket().emit("common_msg_socket", newUserObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            startSanitizationTimer.scheduleAtFixedRate(sampleTimerTask, 0, 5000);
            // The Start button is hidden as soon as the timer is scheduled, and the waiting text
            // takes its place.
            txt_start.setVisibility(View.GONE);
            txt_pleaseWait.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //On send message
    private void sendMessageClick() {
        try {
            if (TextUtils.isEmpty(edit_msg.getText().toString().trim())) {
                Utils.show_Toast(context, getString(R.string.askQuestion_error), Toast.LENGTH_SHORT);
                edit_msg.requestFocus();
            } else {
                if (myApplication.getChannelSocket() != null && myApplication.getChannelSocket().connected()) {
                    JSONObject studentMsgObject = new JSONObject();
                    studentMsgObject.put("fname", "student_msg_arrived");
                    JSONObject dataObject = new JSONObject();
                    dataObject.put("userId", str_userName);
                    dataObject.put("to", str_remoteUUID);
                    dataObject.put("msgTime", Calendar.getInstance().getTime());
                    // The untrimmed text is sent and shown; trimming only decides whether the
                    // field counts as empty.
                    dataObject.put("message", edit_msg.getText().toString());
                    studentMsgObject.put("data", dataObject);
                    myApplication.getChannelSocket().emit("common_msg_socket", studentMsgObject);
                    SanitizationChatDetailPojo sanitizationChatDetailPojo = new SanitizationChatDetailPojo();
                    sanitizationChatDetailPojo.setUsername(str_userName);
                    sanitizationChatDetailPojo.setType("2");
                    sanitizationChatDetailPojo.setMessage(edit_msg.getText().toString());
                    sanitizationChatDetailPojo.setSender(String.valueOf(myApplication.getSenderId()));
                    // The local entry's time is the Date's string form taken at this moment, not
                    // the exact value put into the sent message.
                    sanitizationChatDetailPojo.setMsgTime(String.valueOf(Calendar.getInstance().getTime()));
                    sanitizationChatDetailArrayList.add(sanitizationChatDetailPojo);
                    sanitizationChatAdapter.notifyDataSetChanged();
                    // The field is cleared only after a send, so the text of a message that could
                    // not be sent is kept.
                    edit_msg.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the proctor's verdict. testStatus "1" offers a Start Test button that dismisses the
     * dialog and opens the instructions. Any other value, including the empty string, shows
     * rejection text and a Go Back button that finishes this activity. A non-empty reason is shown
     * numbered, as "1. reason". The only caller passes an empty reason, so it always gets the
     * reasonless rejection text.
     */
    @SuppressLint("SetTextI18n")
    private void showTestStartDialog(String str_reason, String testStatus) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_proctorteststartstatus_layout);
            // Neither back nor an outside touch closes the dialog, so its one button is the only
            // way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            AppCompatTextView txt_startTestNote = dialog.findViewById(R.id.txt_StartTestNote);
            AppCompatTextView txt_proctorReasonNote = dialog.findViewById(R.id.txt_proctorReasonNote);
            AppCompatTextView txt_testButton = dialog.findViewById(R.id.txt_testButton);
            if (testStatus.equalsIgnoreCase("1")) {
                txt_startTestNote.setText(getString(R.string.startTestRequestApprove));
                txt_testButton.setText(getString(R.string.startTest));
                txt_testButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        StartInstructionPage();
                    }
                });
            } else {
                if (!TextUtils.isEmpty(str_reason)) {
                    txt_startTestNote.setText(getString(R.string.startTestRequestReject));
                    txt_proctorReasonNote.setText("1. " + str_reason);
                    txt_proctorReasonNote.setVisibility(View.VISIBLE);
                } else {
                    txt_startTestNote.setText(getString(R.string.startTestRequestReject1));
                    txt_proctorReasonNote.setVisibility(View.GONE);
                }
                txt_testButton.setText(getString(R.string.goBack));
                txt_testButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the ten string extras received in onCreate to Instructions under the same keys
     * (proctorInfoData is not among them), then finishes this activity.
     */
    private void StartInstructionPage() {
        try {
            Intent intent = new Intent(context, Instructions.class);
            intent.putExtra("photoFileName", str_photoFileName);
            intent.putExtra("BaseFaceMatchCode", str_code);
            intent.putExtra("testName", str_testName);
            intent.putExtra("testId", str_testId);
            intent.putExtra("attemptCount", str_attemptCount);
            intent.putExtra("randomSequence", str_randomSequence);
            intent.putExtra("testType", str_testType);
            intent.putExtra("testDuration", str_Duration);
            intent.putExtra("vew360Enable", str_360ViewEnable);
            intent.putExtra("screenCapture", str_screenCapture);
            gotoActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request 1501 returning without RESULT_OK closes this screen; every other result is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (requestCode == 1501) {
                finish();
            }
        }
    }

    /**
     * Attaches three listeners: sanitize_message and socket_send_notification on the channel
     * socket, and admin-check-status on the main socket. Each is attached only if its socket is
     * connected at this moment, and a socket that connects later gets none. Socket.IO calls
     * listeners on its own thread, so each handler moves its work to the UI thread, where the
     * views and the flags are used.
     */
    private void socketListeners() {
        try {
            if (myApplication.getChannelSocket() != null && myApplication.getChannelSocket().connected()) {
                myApplication.getChannelSocket().on("sanitize_message", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        // The first argument's string form is parsed again as JSON on the UI
                        // thread.
                        final String message = args[0].toString();
                        Log.d("Proctor", "Message called with: args = " + message);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject responseObject = new JSONObject(message);
                                    JSONObject dataObject = null;
                                    // Payload kinds are tested in order: participationRequest,
                                    // then sdp, then candidate. A payload carrying more than one
                                    // of these keys is handled only by the first match.
                                    if (responseObject.has("participationRequest")) {
                                        if (responseObject.getBoolean("participationRequest")) {
                                            // A request addressed to another student is ignored. A
                                            // missing "to" or "userid" field throws and is
                                            // swallowed by the catch below.
                                            if (responseObject.getString("to").equalsIgnoreCase(str_userName)) {
                                                Utils.studentProctorActivityLog(context, str_testId, "Received Room Sanitization Participation Request from proctor");
                                                // The first matching request stops the repeated
                                                // broadcast; purge and cancel leave the timer
                                                // unusable, so the field is cleared.
                                                if (startSanitizationTimer != null) {
                                                    startSanitizationTimer.purge();
                                                    startSanitizationTimer.cancel();
                                                    startSanitizationTimer = null;
                                                }
                                                // The proctor id is taken from every matching
                                                // request, but the flag below lets the camera start
                                                // only once, so a repeated request only updates the
                                                // recipient of later messages.
                                                str_remoteUUID = responseObject.getString("userid");
                                                if (TextUtils.isEmpty(str_messageIsCalled)) {
                                                    str_messageIsCalled = "Called";
                                                    layout_sanitize.setVisibility(View.GONE);
                                                    layout_sanitizeCamera.setVisibility(View.VISIBLE);
                                                    txt_roomSanitizationNote.setVisibility(View.GONE);
                                                    startMebRtcVideo();
                                                }
                                            }
                                        }
                                    } else if (responseObject.has("sdp")) {
                                        // The sdp field holds a JSON string with type and sdp.
                                        // Only the first "answer" is used, and an offer or a
                                        // second answer is ignored.
                                        dataObject = new JSONObject(responseObject.getString("sdp"));
                                        final String sdp_type = dataObject.getString("type");
                                        final String sdp = dataObject.getString("sdp");
                                        if (sdp_type.equalsIgnoreCase("answer")) {
                                            if (TextUtils.isEmpty(str_messageAnswerIsCalled)) {
                                                // The type is lower-cased before fromCanonicalForm,
                                                // so "ANSWER" and "answer" both map to the answer
                                                // type.
                                                localPeer.setRemoteDescription(new CustomSdpObserver("localSetRemote"), new SessionDescription(
                                                        SessionDescription.Type.fromCanonicalForm(sdp_type.toLowerCase()), sdp));
                                                // Local candidates are kept in iceCandArray and sent
                                                // here, after the remote answer is set. Candidates
                                                // gathered after it are sent by onIceCandidate.
                                                for (IceCandidate iceCandidate : iceCandArray) {
                                                    JSONObject newNotificationObject = new JSONObject();
                                                    newNotificationObject.put("fname", "sanitize_message");
                                                    newNotificationObject.put("sender", str_userName);
                                                    JSONObject sanitizationDataObject = new JSONObject();
                                                    sanitizationDataObject.put("userid", str_userName);
                                                    sanitizationDataObject.put("to", str_remoteUUID);
                                                    JSONObject candidateObject = new JSONObject();
                                                    candidateObject.put("candidate", iceCandidate.sdp);
                                                    candidateObject.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
                                                    candidateObject.put("sdpMid", iceCandidate.sdpMid);
                                                    candidateObject.put("usernameFragment", myApplication.getSenderId());
                                                    sanitizationDataObject.put("candidate", candidateObject);
                                                    newNotificationObject.put("data", sanitizationDataObject);
                                                    myApplication.getChannelSocket().emit("common_msg_socket", newNotificationObject);
                                                }
                                                // The flag is set after the loop. Because
                                                // onIceCandidate also runs on the UI thread, each
                                                // candidate is sent by one path only: those stored
                                                // before the flag go out in the loop, and later ones
                                                // go out in onIceCandidate.
                                                str_messageAnswerIsCalled = "Called";
                                            }
                                        }
                                    } else if (responseObject.has("candidate")) {
                                        // The remote candidate arrives as a JSON string that needs
                                        // sdpMid, sdpMLineIndex and candidate. One that arrives
                                        // before localPeer exists throws here and is dropped by
                                        // the catch.
                                        JSONObject candObj = new JSONObject(responseObject.getString("candidate"));
                                        localPeer.addIceCandidate(new IceCandidate(
                                                candObj.getString("sdpMid"), candObj.getInt("sdpMLineIndex"), candObj.getString("candidate")));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                myApplication.getChannelSocket().on("socket_send_notification", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        final String message = args[0].toString();
                        Log.d("Proctor", "socket_send_notification called with: args = " + message);
                        // The chat list is a view: it is changed on the UI thread, as the sanitize_message handler does.
                        runOnUiThread(() -> {
                            try {
                                JSONObject responseObject = new JSONObject(message);
                                // Only notifications whose username equals this user name are
                                // added, as type "1" entries, with sender and time copied from the
                                // payload as strings.
                                if (responseObject.getString("username").equals(str_userName)) {
                                    SanitizationChatDetailPojo sanitizationChatDetailPojo = new SanitizationChatDetailPojo();
                                    sanitizationChatDetailPojo.setUsername(str_userName);
                                    sanitizationChatDetailPojo.setType("1");
                                    sanitizationChatDetailPojo.setMessage(responseObject.getString("message"));
                                    sanitizationChatDetailPojo.setSender(responseObject.getString("sender"));
                                    sanitizationChatDetailPojo.setMsgTime(responseObject.getString("msgTime"));
                                    sanitizationChatDetailArrayList.add(sanitizationChatDetailPojo);
                                    sanitizationChatAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
            }
            // Proctor verdicts come on the main socket rather than the channel socket, and they
            // are matched on the raw stored studentId, not on the channel user name.
            if (myApplication.getMainSocket() != null && myApplication.getMainSocket().connected()) {
                myApplication.getMainSocket().on("admin-check-status", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        final String message = args[0].toString();
                        Log.d("Proctor", "Json Response Received = " + message);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String testStatus = "", str_testMessage = "";
                                    String str_studentId = AppPreferenceManager.getInstance(context).getString("studentId", "");
                                    JSONObject responseObject = new JSONObject(message);
                                    // Messages for other students, or with isRoomSanitize other
                                    // than "1", are ignored; missing fields throw and are caught.
                                    if (str_studentId.equals(responseObject.getString("username")) && responseObject.getString("isRoomSanitize").equals("1")) {
                                        // Status "1" gives testStatus "1" and status "2" gives
                                        // "0". Any other status leaves both strings empty, so an
                                        // empty log entry is written and the dialog shows the
                                        // reasonless rejection.
                                        if (responseObject.getString("status").equals("1")) {
                                            str_testMessage = "Room Sanitization Approved by " + "proctor";
                                            testStatus = "1";
                                        } else if (responseObject.getString("status").equals("2")) {
                                            str_testMessage = "Room Sanitization rejected by " + "proctor";
                                            testStatus = "0";
                                        }
                                        Utils.studentProctorActivityLog(context, str_testId, str_testMessage);
                                        showTestStartDialog("", testStatus);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the media pipeline in a fixed order: global initialisation, the factory with codecs
     * on the shared EGL context, the capturer, video and audio sources and tracks, capture start,
     * the local preview, and then the peer connection. Each step uses objects made by an earlier
     * one, and initialize must run before the factory builder.
     */
    private void startMebRtcVideo() {
        try {
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(this).setEnableInternalTracer(true)
                    .setFieldTrials("WebRTC-H264HighProfile" + "/Enabled/")
                    .createInitializationOptions());
            PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
            // The two true flags enable the Intel VP8 encoder and H264 high profile in the default
            // encoder factory.
            final DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(rootEglBase.getEglBaseContext(), true, true);
            final DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext());
            peerConnectionFactory = PeerConnectionFactory.builder().setOptions(options)
                    .setVideoEncoderFactory(defaultVideoEncoderFactory).setVideoDecoderFactory(defaultVideoDecoderFactory).createPeerConnectionFactory();
            videoCapturer = null;
            // Camera2 is used where the device supports it, and Camera1 without texture capture is
            // used otherwise. "back" makes non-front cameras the first choice.
            if (Camera2Enumerator.isSupported(context)) {
                videoCapturer = createCameraCapturer(new Camera2Enumerator(context), "back");
            } else {
                videoCapturer = createCameraCapturer(new Camera1Enumerator(false), "back");
            }
            MediaConstraints audioConstraints = new MediaConstraints();
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", rootEglBase.getEglBaseContext());
            // The source is marked as a camera, not a screencast, from the capturer itself.
            videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
            // A capturer must be initialised with its texture helper and observer before
            // startCapture; frames then flow into videoSource.
            videoCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
            localVideoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);
            audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
            localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);
            // Capture is requested at 720 by 480 at 30 frames per second.
            videoCapturer.startCapture(720, 480, 30);
            localVideoTrack.addSink(sanitizeCameraView);
            // Mirroring applies only to how the local preview is drawn.
            sanitizeCameraView.setMirror(true);
            createPeerAndAddStreamToLocalPeer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the peer connection with the ICE servers from onCreate, adds one local stream
     * holding both tracks, and then starts the offer. The candidates and the offer it produces are
     * signalled over the channel socket to str_remoteUUID.
     */
    private void createPeerAndAddStreamToLocalPeer() {
        try {
            final PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(peerIceServers);
            // TCP candidates are allowed, max-bundle puts audio and video on one transport, and
            // RTCP must share that transport.
            configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
            configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            // Continual gathering keeps producing candidates after the first round. These go into
            // iceCandArray, and are sent at once after the answer.
            configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            // An ECDSA key is used for the connection's DTLS certificate.
            configuration.keyType = PeerConnection.KeyType.ECDSA;
            localPeer = peerConnectionFactory.createPeerConnection(configuration, new CustomPeerConnectionObserver("localPeerCreation") {
                @Override
                public void onIceCandidate(IceCandidate iceCandidate) {
                    super.onIceCandidate(iceCandidate);
                    // Candidates are stored here and sent once the proctor's answer arrives; those
                    // gathered after it are sent as they come. Both run on the UI thread.
                    runOnUiThread(() -> {
                        iceCandArray.add(iceCandidate);
                        if (TextUtils.isEmpty(str_messageAnswerIsCalled)) {
                            return;
                        }
                        try {
                            JSONObject newNotificationObject = new JSONObject();
                            newNotificationObject.put("fname", "sanitize_message");
                            newNotificationObject.put("sender", str_userName);
                            JSONObject sanitizationDataObject = new JSONObject();
                            sanitizationDataObject.put("userid", str_userName);
                            sanitizationDataObject.put("to", str_remoteUUID);
                            JSONObject candidateObject = new JSONObject();
                            candidateObject.put("candidate", iceCandidate.sdp);
                            candidateObject.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
                            candidateObject.put("sdpMid", iceCandidate.sdpMid);
                            candidateObject.put("usernameFragment", myApplication.getSenderId());
                            sanitizationDataObject.put("candidate", candidateObject);
                            newNotificationObject.put("data", sanitizationDataObject);
                            myApplication.getChannelSocket().emit("common_msg_socket", newNotificationObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
                    super.onIceConnectionChange(iceConnectionState);
                }
            });
            // The tracks are added before the offer is created, so the offer describes both of
            // them.
            MediaStream stream = peerConnectionFactory.createLocalMediaStream("102");
            stream.addTrack(localAudioTrack);
            stream.addTrack(localVideoTrack);
            localPeer.addStream(stream);
            createOfferForLocalPeer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both OfferToReceive constraints are false, so the offer only sends media. On success the
     * description is set locally and emitted as type and sdp inside sanitize_message data, and the
     * proctor's reply returns through the sdp branch of socketListeners. If the channel socket is
     * down at that moment, the offer is not sent.
     */
    private void createOfferForLocalPeer() {
        try {
            sdpConstraints = new MediaConstraints();
            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
            localPeer.createOffer(new CustomSdpObserver("localCreateOffer") {
                @Override
                public void onCreateSuccess(SessionDescription sessionDescription) {
                    super.onCreateSuccess(sessionDescription);
                    localPeer.setLocalDescription(new CustomSdpObserver("localSetLocalDesc"), sessionDescription);
                    Log.d("local peer sdp", "" + localPeer.getLocalDescription());
                    try {
                        if (myApplication.getChannelSocket() != null && myApplication.getChannelSocket().connected()) {
                            JSONObject newNotificationObject = new JSONObject();
                            newNotificationObject.put("fname", "sanitize_message");
                            newNotificationObject.put("sender", str_userName);
                            JSONObject sanitizationDataObject = new JSONObject();
                            sanitizationDataObject.put("userid", str_userName);
                            sanitizationDataObject.put("to", str_remoteUUID);
                            JSONObject localPeerDescription = new JSONObject();
                            localPeerDescription.put("sdp", sessionDescription.description);
                            // canonicalForm gives the lower-case wire name, for example "offer".
                            localPeerDescription.put("type", sessionDescription.type.canonicalForm());
                            sanitizationDataObject.put("sdp", localPeerDescription);
                            newNotificationObject.put("data", sanitizationDataObject);
                            myApplication.getChannelSocket().emit("common_msg_socket", newNotificationObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, sdpConstraints);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "back", in any case, tries every non-front camera and then the front ones; any other value
     * reverses that order. The first non-null capturer is returned, with no events handler. The
     * method returns null when no device yields one or an exception is thrown.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator, String str_cameraLocation) {
        try {
            String[] deviceNames = enumerator.getDeviceNames();
            if (str_cameraLocation.equalsIgnoreCase("back")) {
                Logging.d(TAG, "Looking for other cameras.");
                for (String deviceName : deviceNames) {
                    if (!enumerator.isFrontFacing(deviceName)) {
                        Logging.d(TAG, "Creating other camera capturer.");
                        CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                        if (videoCapturer != null) {
                            return videoCapturer;
                        }
                    }
                }
                Logging.d(TAG, "Looking for front facing cameras.");
                for (String deviceName : deviceNames) {
                    if (enumerator.isFrontFacing(deviceName)) {
                        Logging.d(TAG, "Creating front facing camera capturer.");
                        CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                        if (videoCapturer != null) {
                            return videoCapturer;
                        }
                    }
                }
            } else {
                Logging.d(TAG, "Looking for front facing cameras.");
                for (String deviceName : deviceNames) {
                    if (enumerator.isFrontFacing(deviceName)) {
                        Logging.d(TAG, "Creating front facing camera capturer.");
                        CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                        if (videoCapturer != null) {
                            return videoCapturer;
                        }
                    }
                }
                Logging.d(TAG, "Looking for other cameras.");
                for (String deviceName : deviceNames) {
                    if (!enumerator.isFrontFacing(deviceName)) {
                        Logging.d(TAG, "Creating other camera capturer.");
                        CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                        if (videoCapturer != null) {
                            return videoCapturer;
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Releases the timer, capturer, peer connection, EGL context, factory, texture helper and
     * renderer in that order. Each is released only if non-null and is set to null afterwards. An
     * exception part way stops the releases that follow.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (startSanitizationTimer != null) {
                startSanitizationTimer.purge();
                startSanitizationTimer.cancel();
                startSanitizationTimer = null;
            }
            // The camera is let go before the texture helper it draws into is disposed.
            if (videoCapturer != null) {
                videoCapturer.stopCapture();
                videoCapturer.dispose();
                videoCapturer = null;
            }
            if (localPeer != null) {
                // close ends the connection before dispose frees its native object.
                localPeer.close();
                localPeer.dispose();
                localPeer = null;
            }
            if (rootEglBase != null) {
                rootEglBase.releaseSurface();
                rootEglBase.release();
                rootEglBase = null;
            }
            if (peerConnectionFactory != null) {
                peerConnectionFactory.dispose();
                peerConnectionFactory = null;
            }
            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }
            if (sanitizeCameraView != null) {
                sanitizeCameraView.release();
                sanitizeCameraView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to onResume and onPause, so connectivity events reach onEvent only
        // while this screen is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then a stop request is sent to ForegroundService.
        super.onBackPressed();
        try {
            Intent isMyServiceRunning = new Intent(context, ForegroundService.class);
            context.stopService(isMyServiceRunning);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
