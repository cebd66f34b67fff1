/*
 * Runs the identity checks a student passes before a proctored test, then opens the instruction or
 * room sanitization screen. onCreate reads the test flags from the Intent and may first fetch the
 * student's recent face-auth record. It then loads proctoring info, and only that response builds
 * the pager: a screen-capture permission page, plus ID-proof and photo capture pages when face
 * checks apply. The Verify handler compares the captured photo with the stored profile picture
 * through AWS Rekognition on a worker thread, then posts the outcome held in the shared str_
 * fields to the server. When proctoringType is "0" the start waits for a proctor decision, which
 * arrives by REST status call or socket event and is shown in a dialog; connectivity failures go
 * through NoInternetActivity with request code 1501.
 */
package com.ixnorex.thinkexam.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.rekognition.AmazonRekognitionClient;
import com.amazonaws.services.rekognition.model.CompareFacesMatch;
import com.amazonaws.services.rekognition.model.CompareFacesRequest;
import com.amazonaws.services.rekognition.model.CompareFacesResult;
import com.amazonaws.services.rekognition.model.ComparedFace;
import com.amazonaws.services.rekognition.model.Image;
import com.amazonaws.util.IOUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.fragments.IdProof_Verification_Fragment;
import com.ixnorex.thinkexam.fragments.MediaProjection_Permission_Fragment;
import com.ixnorex.thinkexam.fragments.Photo_Verification_Fragment;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.CustomTypefaceSpan;
import com.ixnorex.thinkexam.helper.MyApplication;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.interfaces.ForegroundService;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.ProctorInfoData;
import com.ixnorex.thinkexam.pojos.StudentFaceVerificationPojo;
import com.ixnorex.thinkexam.pojos.StudentRecentFaceAuthPojo;
import com.ixnorex.thinkexam.pojos.SuccessStatusModal;
import com.ixnorex.thinkexam.views.CustomViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The switch in onActivityClick uses R.id values as case labels, which the NonConstantResourceId
 * lint suppression allows.
 */
@SuppressLint("NonConstantResourceId")
public class Activity_Identity_Verification extends BaseActivity {
    /**
     * Rebuilt by setupViewPager. Every button handler picks its step by comparing this adapter's
     * page titles with literal strings, so a renamed title must be renamed in those comparisons
     * too.
     */
    public ViewPagerAdapter adapter;
    /**
     * Cast from getApplication in onCreate; holds the screen-capture grant checked by startService
     * and the main socket used by socketListeners and onDestroy.
     */
    public MyApplication myApplication;
    /**
     * Percent shown on the step bar: 33 for the first of three pages, raised by 33 per Next (33,
     * 66, 99), or set to 100 when only the permission page is built.
     */
    public int progressValue = 33;
    /**
     * Index of the visible pager page; only onNextBtnClick advances it and setupViewPager resets
     * it to 0, since swiping is disabled.
     */
    public int currentPageIndex = 0;
    /**
     * Shared "0"/"1" flags and result fields. The test flags come from the Intent and may be
     * overwritten by getProctoringInfo. status, code, codeMsg, distance, faceCount, faceAvailable
     * and autoVerified are filled by onStartFaceVerify and sent by
     * callUpdateStudentFaceVerification; str_code also travels to the next screen as
     * BaseFaceMatchCode.
     */
    public String str_steps = "", str_status = "", str_code = "", str_codeMsg = "", str_distance = "", str_faceCount = "",
            str_IdProofBase64 = "", str_photoBase64 = "", str_studentId = "", str_photoFileName = "", str_testName = "", str_testId = "", str_testIdBase64 = "", str_attemptCount = "",
            str_randomSequence = "", str_testType = "", str_Duration = "", str_imageRecognition = "", str_proctoringType = "", str_360ViewEnable = "", str_screenCapture = "",
            str_locationEnable = "", str_skipMultiFaceAuth = "", str_dirPath = "", str_faceAvailable = "", str_autoVerified = "";
    /**
     * "latitude,longitude" of the last known position, sent to Instructions as locationValue; empty
     * until getLastLocation finds one.
     */
    public String str_gps = "";
    /**
     * True until the first successful getProctoringInfo response; onActivityResult uses it to
     * decide whether coming back from NoInternetActivity reloads everything or only restores the
     * Verify and Retake buttons.
     */
    public boolean isInitial = true;
    /**
     * Cancelled, purged and cleared whenever a proctor decision arrives by REST or socket, and
     * again in onDestroy.
     */
    public Timer timerToCheckAdminVerifyStatus;
    /**
     * Set by onTakeBtnClick to the paths the fragments write the pictures to; onStartFaceVerify
     * reads both, so Take must have run on both pages before Verify runs the face check.
     */
    public File idProofFile, photoFile;
    @BindView(R.id.btn_next)
    public AppCompatButton btn_next;
    @BindView(R.id.btn_take)
    public AppCompatButton btn_take;
    @BindView(R.id.btn_retake)
    public AppCompatButton btn_retake;
    @BindView(R.id.btn_verify)
    public AppCompatButton btn_verify;
    /**
     * Shows the current page title; its view factory and slide animations are installed by
     * setupViewPager.
     */
    @BindView(R.id.txt_currentViewName)
    public TextSwitcher txt_currentViewName;
    @BindView(R.id.txt_stepNo)
    public AppCompatTextView txt_stepNo;
    @BindView(R.id.txt_alternateNoValue)
    public AppCompatTextView txt_alternateNoValue;
    @BindView(R.id.helplineNoValue)
    public AppCompatTextView helplineNoValue;
    /**
     * Swiping is turned off in onCreate, so pages change only through onNextBtnClick.
     */
    @BindView(R.id.view_pager)
    public CustomViewPager view_pager;
    @BindView(R.id.progrssbar_steps)
    public ContentLoadingProgressBar progressbar_steps;
    /**
     * These two fragments are created only when setupViewPager includes the face steps; otherwise
     * they stay null or keep an earlier instance, which is why the Next and Take handlers check
     * them for null.
     */
    public IdProof_Verification_Fragment idProofVerificationFragment;
    public Photo_Verification_Fragment photoVerificationFragment;
    /**
     * Loaded from preferences in onCreate and replaced by the proctoring-info response; its
     * identity pool id and Rekognition region configure the client in onStartFaceVerify.
     */
    public InstituteUrlResponse.S3AWSData s3AWSData;
    /**
     * Recreated on every setupViewPager call and added first, so the permission page is index 0.
     */
    public MediaProjection_Permission_Fragment mediaProjectionPermissionFragment;
    /**
     * Last successful proctoring-info response, forwarded to Sanitization_Activity when the 360
     * view is enabled.
     */
    public ProctorInfoData proctorInfoData;
    /**
     * Set only when getStuRecentFaceAuthInfo succeeds. With skipMultiFaceAuth "1", a record whose
     * status and faceAvailable are both not "0" lets the student skip the capture pages and the
     * face check; null means the check runs.
     */
    public StudentRecentFaceAuthPojo studentRecentFaceAuthPojoMain;

    /**
     * Routes every button click of this layout to its handler; img_back goes through onBackPressed
     * so the foreground service is stopped too.
     */
    @OnClick({R.id.img_back, R.id.btn_next, R.id.btn_take, R.id.btn_retake, R.id.btn_verify})
    public void onActivityClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                onNextBtnClick();
                break;
            case R.id.btn_take:
                onTakeBtnClick();
                break;
            case R.id.btn_retake:
                onRetakeBtnClick();
                break;
            case R.id.btn_verify:
                onVerifyBtnClick();
                break;
        }
    }

    /**
     * Leaves the current page and prepares the next. On the permission page it does not move until
     * the ISMEDIAPROJECTIONSTARTED preference is "true". Example with three pages: Next on page 0
     * moves to "Id Proof Verification", progress goes 33 to 66, the step text becomes "2 /3" and
     * the ID camera opens.
     */
    private void onNextBtnClick() {
        try {
            if (Objects.requireNonNull(adapter.getPageTitle(currentPageIndex)).toString().equalsIgnoreCase("Screen Capture Permission")) {
                if (!AppPreferenceManager.getInstance(context).getString("ISMEDIAPROJECTIONSTARTED", "false").equals("true")) {
                    // Only asks for the permission and stays on the page; the student must press
                    // Next again after granting.
                    mediaProjectionPermissionFragment.requestForProjectionPermission();
                    return;
                }
            } else if (Objects.requireNonNull(adapter.getPageTitle(currentPageIndex)).toString().equalsIgnoreCase("Id Proof Verification")) {
                if (idProofVerificationFragment != null) {
                    // The ID camera is closed before moving on, so the photo page can open its own
                    // camera.
                    idProofVerificationFragment.closeCamera();
                }
            }
            // Pre-increment so the title, progress and step text below already refer to the new
            // page.
            view_pager.setCurrentItem(++currentPageIndex);
            btn_next.setVisibility(View.GONE);
            btn_take.setVisibility(View.VISIBLE);
            btn_retake.setVisibility(View.GONE);
            txt_currentViewName.setText(adapter.getPageTitle(currentPageIndex));
            progressValue = progressValue + 33;
            setProgressBarValue();
            setStepsText();
            // Opens the camera of the page just reached; the other page's camera was closed above
            // or never opened.
            if (Objects.requireNonNull(adapter.getPageTitle(currentPageIndex)).toString().equalsIgnoreCase("Photo Verification")) {
                if (photoVerificationFragment != null) {
                    photoVerificationFragment.openCamera();
                }
            } else if (Objects.requireNonNull(adapter.getPageTitle(currentPageIndex)).toString().equalsIgnoreCase("Id Proof Verification")) {
                if (idProofVerificationFragment != null) {
                    idProofVerificationFragment.openCamera();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a picture for the current capture page. The folder is created first; if that fails the
     * method returns and nothing is captured. The file is named from the decoded test id and the
     * student id, "<testIdBase64>_<studentId>_IDPROOF.jpg" or "_PHOTO.jpg", so a retake overwrites
     * the same file.
     */
    private void onTakeBtnClick() {
        try {
            File dir = new File(str_dirPath);
            if (!dir.exists()) {
                boolean created = dir.mkdirs();
                if (!created) {
                    Log.e("Dir", "Failed to create directory");
                    // Retries mkdir once only to log its result and the parent path; the capture
                    // is still skipped.
                    Log.d("MAKE DIR", "" + dir.mkdir() + dir.getParentFile());
                    return;
                }
            }
            if (Objects.requireNonNull(adapter.getPageTitle(currentPageIndex)).toString().equalsIgnoreCase("Id Proof Verification")) {
                if (idProofVerificationFragment != null) {
                    String idProofFileName = str_dirPath + File.separator + str_testIdBase64 + "_" + str_studentId + "_IDPROOF.jpg";
                    idProofVerificationFragment.takePicture(idProofFileName);
                    // Only the path is stored here; whether the file exists depends on the
                    // fragment finishing its write.
                    idProofFile = new File(idProofFileName);
                    btn_take.setVisibility(View.GONE);
                    btn_next.setVisibility(View.VISIBLE);
                    btn_retake.setVisibility(View.VISIBLE);
                    Utils.studentProctorActivityLog(context, str_testId, "Captured ID Proof Image");
                }
            } else if (Objects.requireNonNull(adapter.getPageTitle(currentPageIndex)).toString().equalsIgnoreCase("Photo Verification")) {
                if (photoVerificationFragment != null) {
                    // Kept in a field because it is passed on as photoFileName;
                    // getStuRecentFaceAuthInfo writes the downloaded base photo under the same
                    // name, so a capture here replaces it.
                    str_photoFileName = str_testIdBase64 + "_" + str_studentId + "_PHOTO.jpg";
                    String photoFileName = str_dirPath + File.separator + str_photoFileName;
                    photoVerificationFragment.takePicture(photoFileName);
                    photoFile = new File(photoFileName);
                    // Retake and Verify appear and Take hides, so Verify can only be pressed after
                    // a photo was taken on this page.
                    btn_retake.setVisibility(View.VISIBLE);
                    btn_verify.setVisibility(View.VISIBLE);
                    btn_take.setVisibility(View.GONE);
                    Utils.studentProctorActivityLog(context, str_testId, "Captured Face Image");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the current page's camera by closing and reopening it, and hides Next or Verify so
     * the student must take a new picture before continuing.
     */
    private void onRetakeBtnClick() {
        try {
            btn_retake.setVisibility(View.GONE);
            btn_take.setVisibility(View.VISIBLE);
            if (Objects.requireNonNull(adapter.getPageTitle(currentPageIndex)).toString().equalsIgnoreCase("Id Proof Verification")) {
                idProofVerificationFragment.closeCamera();
                idProofVerificationFragment.openCamera();
                btn_next.setVisibility(View.GONE);
            } else if (Objects.requireNonNull(adapter.getPageTitle(currentPageIndex)).toString().equalsIgnoreCase("Photo Verification")) {
                photoVerificationFragment.closeCamera();
                photoVerificationFragment.openCamera();
                btn_verify.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point of Verify and of Start Test. When location is required and no position is known
     * yet, it tries getLastLocation again and only shows a toast; the student presses Verify
     * again. Otherwise the face check runs under the same condition setupViewPager uses to add the
     * capture pages. Example: imageRecognition "1", skipMultiFaceAuth "1", recent record with
     * status "1" and faceAvailable "1" goes straight to StartInstructionPage.
     */
    private void onVerifyBtnClick() {
        try {
            if (str_locationEnable.equals("1") && TextUtils.isEmpty(str_gps)) {
                getLastLocation();
                Utils.show_Toast(context, "Location is required before start the test", Toast.LENGTH_SHORT);
            } else {
                if (str_imageRecognition.equals("1")) {
                    // A skip flag of "0" never skips; any other value falls back to the recent
                    // face-auth record.
                    if (str_skipMultiFaceAuth.equals("0")) {
                        onStartFaceVerify();
                    } else if (studentRecentFaceAuthPojoMain == null || studentRecentFaceAuthPojoMain.getData().getStatus().equals("0") || studentRecentFaceAuthPojoMain.getData().getFaceAvailable().equals("0")) {
                        onStartFaceVerify();
                    } else {
                        StartInstructionPage();
                    }
                } else {
                    StartInstructionPage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the face check on a new thread because it downloads the profile picture, reads files
     * and calls Rekognition; each view change is posted with runOnUiThread. The outcome is stored
     * in the str_ result fields: code "4" RECOGNIZED on a match of at least 60, "3"
     * FAILEDRECOGNIZE otherwise, "5" NOFILERECORD when no profile picture is stored. Every path
     * that does not fail itself ends in callUpdateStudentFaceVerification on the main thread.
     */
    private void onStartFaceVerify() {
        new Thread(() -> {
            try {
                runOnUiThread(() -> {
                    Utils.studentProctorActivityLog(context, str_testId, "Face Verification Started with AWS AI");
                    btn_retake.setVisibility(View.GONE);
                    btn_verify.setVisibility(View.GONE);
                    // The progress dialog stays up until the update request answers or fails.
                    showProgressDialog();
                });
                // Compare the stored profile picture with the captured photo using AWS Rekognition
                CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(getApplicationContext(), s3AWSData.getIdentityPoolId(), Regions.fromName(s3AWSData.getRekognitionRegion()));
                AmazonRekognitionClient rekognitionClient = new AmazonRekognitionClient(credentialsProvider);
                rekognitionClient.setRegion(Region.getRegion(Regions.fromName(s3AWSData.getRekognitionRegion())));
                Image profilePic = null, photoImg;
                String profilePicPath = AppPreferenceManager.getInstance(context).getString("userprofilePic", "");
                // Without a stored profile picture URL, profilePic stays null and the NOFILERECORD
                // branch below is taken.
                if (profilePicPath != null && !TextUtils.isEmpty(profilePicPath)) {
                    URL url = new URL(profilePicPath);
                    try (InputStream inputStream = url.openStream()) {
                        ByteBuffer profileImgBuffer = ByteBuffer.wrap(IOUtils.toByteArray(inputStream));
                        profilePic = new Image().withBytes(profileImgBuffer);
                    }
                }
                ByteBuffer imageBuffer;
                // Reads the whole captured photo into memory; a missing file throws and lands in
                // the catch block, which reports a failed recognition.
                try (InputStream photoStream = new FileInputStream(photoFile)) {
                    imageBuffer = ByteBuffer.wrap(IOUtils.toByteArray(photoStream));
                }
                photoImg = new Image().withBytes(imageBuffer);
                if (profilePic != null) {
                    // The stored profile picture is the source and the new photo the target; the
                    // request asks Rekognition for matches at a similarity of 60 or more.
                    CompareFacesResult compareFacesResult = rekognitionClient.compareFaces(new CompareFacesRequest().withSourceImage(profilePic).withTargetImage(photoImg).withSimilarityThreshold(60.0F));
                    List<CompareFacesMatch> matches = compareFacesResult.getFaceMatches();
                    List<ComparedFace> unMatches = compareFacesResult.getUnmatchedFaces();
                    // If Rekognition returns neither matches nor unmatched faces, none of the
                    // result fields are set here and they keep their earlier values.
                    if (matches.size() > 0) {
                        CompareFacesMatch faceMatch = matches.get(0);
                        // Only the first match is considered. Example: similarity 87.6 gives
                        // status "1", autoVerified "1" and distance "87".
                        if (faceMatch.getSimilarity() >= 60) {
                            str_code = "4";
                            str_codeMsg = "RECOGNIZED";
                            str_faceCount = "1";
                            str_status = "1";
                            str_faceAvailable = "1";
                            str_autoVerified = "1";
                            // intValue truncates the float similarity, so 87.6 is sent as "87".
                            str_distance = String.valueOf(faceMatch.getSimilarity().intValue());
                        } else {
                            str_code = "3";
                            str_codeMsg = "FAILEDRECOGNIZE";
                            str_faceCount = "1";
                            str_faceAvailable = "1";
                            str_status = "0";
                            str_autoVerified = "0";
                            str_distance = String.valueOf(unMatches.get(0).getConfidence().intValue());
                        }
                    } else if (unMatches.size() > 0) {
                        str_code = "3";
                        str_codeMsg = "FAILEDRECOGNIZE";
                        str_faceAvailable = "1";
                        str_faceCount = "1";
                        str_status = "0";
                        str_autoVerified = "0";
                        str_distance = String.valueOf(unMatches.get(0).getConfidence().intValue());
                    }
                } else {
                    //User profile Image not available
                    str_code = "5";
                    str_codeMsg = "NOFILERECORD";
                    str_faceAvailable = "1";
                    str_faceCount = "0";
                    str_status = "0";
                    str_autoVerified = "0";
                    str_distance = "1";
                }
                // Both pictures are sent as data URIs built from Utils.getBase64FromPath, so the
                // ID-proof file must also exist when the face check runs.
                str_photoBase64 = "data:image/jpg;base64," + Utils.getBase64FromPath(photoFile.getAbsolutePath());
                str_IdProofBase64 = "data:image/jpg;base64," + Utils.getBase64FromPath(idProofFile.getAbsolutePath());
                // Switches back to the main thread, because the request and its callbacks update
                // views and may start activities.
                runOnUiThread(this::callUpdateStudentFaceVerification);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure above, such as no network, a bad region or a missing file, is still
                // reported to the server as FAILEDRECOGNIZE with distance "0"; only a failure
                // while encoding the pictures ends with just the dialog dismissed.
                runOnUiThread(() -> {
                    try {
                        str_code = "3";
                        str_codeMsg = "FAILEDRECOGNIZE";
                        str_faceCount = "1";
                        str_status = "0";
                        str_distance = "0";
                        str_faceAvailable = "1";
                        str_autoVerified = "0";
                        str_photoBase64 = "data:image/jpg;base64," + Utils.getBase64FromPath(photoFile.getAbsolutePath());
                        str_IdProofBase64 = "data:image/jpg;base64," + Utils.getBase64FromPath(idProofFile.getAbsolutePath());
                        callUpdateStudentFaceVerification();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        dismissProgressDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the next screen and finishes this one, so Back does not return here. str_360ViewEnable
     * "0" leads to Instructions, any other value to Sanitization_Activity with proctorInfoData.
     * The test extras, the photo file name, the face-match code (empty when the check was
     * skipped), the screen-capture flag and the "latitude,longitude" string are forwarded.
     */
    final void StartInstructionPage() {
        try {
            Intent intent;
            if (str_360ViewEnable.equals("0")) {
                Utils.studentProctorActivityLog(context, str_testId, "Moved to instruction");
                intent = new Intent(context, Instructions.class);
            } else {
                Utils.studentProctorActivityLog(context, str_testId, "Moved to Room Sanitization");
                intent = new Intent(context, Sanitization_Activity.class);
                intent.putExtra("proctorInfoData", proctorInfoData);
            }
            intent.putExtra("testName", str_testName);
            intent.putExtra("testId", str_testId);
            intent.putExtra("attemptCount", str_attemptCount);
            intent.putExtra("randomSequence", str_randomSequence);
            intent.putExtra("testType", str_testType);
            intent.putExtra("testDuration", str_Duration);
            intent.putExtra("photoFileName", str_photoFileName);
            intent.putExtra("BaseFaceMatchCode", str_code);
            intent.putExtra("vew360Enable", str_360ViewEnable);
            intent.putExtra("screenCapture", str_screenCapture);
            intent.putExtra("locationValue", str_gps);
            gotoActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the most recent position any enabled provider of LocationManager already holds. Without
     * the location permission or a stored position str_gps stays empty, and "Verify" calls this again.
     */
    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        try {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Location lastLocation = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                    lastLocation = location;
                }
            }
            if (lastLocation != null) {
                str_gps = lastLocation.getLatitude() + "," + lastLocation.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the pictures an earlier verification left in the Proctor folder.
     */
    private void clearFolder() {
        // listFiles returns null when the folder does not exist yet, so the first run deletes
        // nothing.
        File[] files = new File(str_dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Starts ForegroundService again when screen capture was already granted (MyApplication keeps the
     * grant); otherwise MediaProjection_Permission_Fragment starts it once the student grants it, as
     * Android runs a screen-capture service only after that grant.
     */
    private void startService() {
        // A null grant means the permission page must still be passed before the service can run.
        if (myApplication.getScreenshotPermission() != null) {
            ContextCompat.startForegroundService(context, new Intent(context, ForegroundService.class));
        }
    }

    private void setProgressBarValue() {
        // Animates the bar to progressValue; callers change progressValue first.
        progressbar_steps.setProgress(progressValue, true);
    }

    /**
     * Builds the "current /total" label with two colours and bold only on the current number.
     * Example: index 1 of 3 gives "2 /3"; "2 /" (3 chars) is dark, "3" is light, and only the "2"
     * is bold.
     */
    private void setStepsText() {
        try {
            str_steps = (currentPageIndex + 1) + " /" + adapter.getCount();
            SpannableString spannableString = new SpannableString(str_steps);
            String stepsOne = (currentPageIndex + 1) + " /";
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_b3000000)), 0, stepsOne.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4c000000)), stepsOne.length(), str_steps.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            CustomTypefaceSpan customTypefaceSpanBold = new CustomTypefaceSpan("", Typeface.DEFAULT_BOLD);
            CustomTypefaceSpan customTypefaceSpanNormal = new CustomTypefaceSpan("", Typeface.DEFAULT);
            spannableString.setSpan(customTypefaceSpanBold, 0, ("" + (currentPageIndex + 1)).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(customTypefaceSpanNormal, ("" + (currentPageIndex + 1)).length(), str_steps.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            txt_stepNo.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the pager from scratch after each successful proctoring-info load. The permission
     * page is always first; the ID and photo pages follow only when the face check will run.
     * Otherwise Next hides, Verify appears as Start Test, and the bar jumps to 100. It then resets
     * the pager to page 0 and reinstalls the title switcher.
     */
    final void setupViewPager() {
        try {
            if (mediaProjectionPermissionFragment != null) {
                // A capture service left running from an earlier load is stopped and its flag
                // reset, so the permission page asks for screen capture again before Next moves
                // on.
                if (AppPreferenceManager.getInstance(context).getString("ISMEDIAPROJECTIONSTARTED", "false").equals("true")) {
                    AppPreferenceManager.getInstance(context).saveString("ISMEDIAPROJECTIONSTARTED", "false");
                    Intent msgIntent = new Intent(context, ForegroundService.class);
                    context.stopService(msgIntent);
                }
            }
            adapter = null;
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            mediaProjectionPermissionFragment = null;
            mediaProjectionPermissionFragment = MediaProjection_Permission_Fragment.newInstance(str_testId);
            adapter.addFragment(mediaProjectionPermissionFragment, "Screen Capture Permission");
            // This condition must stay in step with the one in onVerifyBtnClick; otherwise Verify
            // could try to compare pictures that were never captured.
            if (str_imageRecognition.equals("1") && (str_skipMultiFaceAuth.equals("0") || studentRecentFaceAuthPojoMain == null || studentRecentFaceAuthPojoMain.getData().getStatus().equals("0") || studentRecentFaceAuthPojoMain.getData().getFaceAvailable().equals("0"))) {
                progressValue = 33;
                btn_next.setVisibility(View.VISIBLE);
                idProofVerificationFragment = null;
                idProofVerificationFragment = new IdProof_Verification_Fragment();
                adapter.addFragment(idProofVerificationFragment, "Id Proof Verification");
                photoVerificationFragment = null;
                photoVerificationFragment = new Photo_Verification_Fragment();
                adapter.addFragment(photoVerificationFragment, "Photo Verification");
            } else {
                btn_next.setVisibility(View.GONE);
                btn_verify.setVisibility(View.VISIBLE);
                btn_verify.setText(getString(R.string.startTest));
                // With only one page the bar shows complete, and Verify is reachable from the
                // permission page itself.
                progressValue = 100;
            }
            setProgressBarValue();

            currentPageIndex = 0;
            // Old page views and the old adapter are removed before the new adapter is set, so a
            // rebuild shows only the new fragments from index 0.
            view_pager.removeAllViews();
            view_pager.removeAllViewsInLayout();
            view_pager.setAdapter(null);
            view_pager.setAdapter(adapter);
            // Keeps one neighbour page alive; cameras are opened and closed by the button
            // handlers, not by page visibility.
            view_pager.setOffscreenPageLimit(1);
            view_pager.setCurrentItem(currentPageIndex, false);
            setStepsText();

            // A TextSwitcher holds at most two children and setFactory adds two, so the old ones
            // are removed first to allow repeated setupViewPager calls.
            txt_currentViewName.removeAllViews();
            txt_currentViewName.setFactory(() -> {
                TextView myText = new TextView(context);
                myText.setTextSize(14);
                myText.setTextColor(ContextCompat.getColor(context, R.color.color_b3000000));
                return myText;
            });
            Animation in = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
            Animation out = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
            txt_currentViewName.setInAnimation(in);
            txt_currentViewName.setOutAnimation(out);
            txt_currentViewName.setText(adapter.getPageTitle(currentPageIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps fragments and titles in two lists kept in step by addFragment, so index i of each
     * describes the same page. Only the current page is resumed, due to
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT. All pages are added before setAdapter is called.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Shows a non-cancelable verdict dialog. Status "1" offers Start Test, which calls
     * StartInstructionPage. Any other status, including an empty one, is a rejection: the
     * proctor's reason is shown with a "* " prefix when present, and Go Back stops the foreground
     * service and finishes the activity.
     */
    @SuppressLint("SetTextI18n")
    private void showTestStartDialog(String proctorReason, String status) {
        try {
            Dialog alertDialog = new Dialog(context);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.dialog_proctorteststartstatus_layout);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            AppCompatTextView txtStartTestNote = alertDialog.findViewById(R.id.txt_StartTestNote);
            AppCompatTextView txtProctorReasonNote = alertDialog.findViewById(R.id.txt_proctorReasonNote);
            AppCompatTextView txtTestButton = alertDialog.findViewById(R.id.txt_testButton);
            if (status.equalsIgnoreCase("1")) {
                txtStartTestNote.setText(getString(R.string.startTestRequestApprove));
                txtTestButton.setText(getString(R.string.startTest));
                txtTestButton.setOnClickListener(view -> {
                    alertDialog.dismiss();
                    StartInstructionPage();
                });
            } else {
                if (!TextUtils.isEmpty(proctorReason)) {
                    txtStartTestNote.setText(getString(R.string.startTestRequestReject));
                    txtProctorReasonNote.setText("* " + proctorReason);
                    txtProctorReasonNote.setVisibility(View.VISIBLE);
                } else {
                    txtStartTestNote.setText(getString(R.string.startTestRequestReject1));
                    txtProctorReasonNote.setVisibility(View.GONE);
                }
                txtTestButton.setText(getString(R.string.goBack));
                txtTestButton.setOnClickListener(view -> {
                    alertDialog.dismiss();
                    try {
                        Intent msgIntent = new Intent(context, ForegroundService.class);
                        context.stopService(msgIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                });
            }
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives connectivity events posted on EventBus while this activity is between onResume and
     * onPause; false dismisses the dialog and opens NoInternetActivity with request code 1501.
     */
    @Subscribe
    public void onEvent(Boolean message) {
        if (!message) {
            dismissProgressDialog();
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered here and registered again in onResume, so connectivity events reach only
        // the visible screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Handles the return from NoInternetActivity (request 1501); -1 is Activity.RESULT_OK. Before
     * the first successful load it retries callServer; afterwards it only hides the dialog and
     * shows Verify and Retake so the student can resend. Any other result for 1501 closes this
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == -1 && requestCode == 1501) {
                if (isInitial) {
                    callServer();
                } else {
                    dismissProgressDialog();
                    btn_verify.setVisibility(View.VISIBLE);
                    btn_retake.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == 1501) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps {"testId":"…"} with Utils.getRequestDataString for the getProctoringInfo call; the
     * test id is sent as received in the Intent.
     */
    private void callServer() {
        String str_request = "{\"testId\":\"" + str_testId + "\"}";
        getProctoringInfo(Utils.getRequestDataString(context, "TEMbl", "getProctoringInfo", str_request));
    }

    /**
     * Loads this test's proctoring settings. On success it stores the token and S3 config, shows
     * the help numbers, may override the 360-view, screen-capture and status flags, and then runs
     * the setup sequence. An inactive or blocked account clears preferences and restarts at
     * SplashActivity; any other failure result or exception finishes the screen. Timeouts, unknown
     * hosts and refused connections open NoInternetActivity instead.
     */
    private void getProctoringInfo(String inputString) {
        try {
            if (!Utils.networkAvailable(context)) {
                dismissProgressDialog();
                gotoActivity(NoInternetActivity.class, 1501);
            } else {
                showProgressDialog();
                Call<ProctorInfoData> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getProctoringInfo(inputString);
                call.enqueue(new Callback<ProctorInfoData>() {
                    @Override
                    public void onResponse(@NonNull Call<ProctorInfoData> call, @NonNull Response<ProctorInfoData> response) {
                        try {
                            ProctorInfoData getProctorInfoData = response.body();
                            if (getProctorInfoData != null && getProctorInfoData.getResult().equalsIgnoreCase("success")) {
                                dismissProgressDialog();
                                proctorInfoData = getProctorInfoData;
                                // Each successful response carries a fresh ACCESS_TOKEN that
                                // replaces the stored one.
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", getProctorInfoData.getACCESS_TOKEN());
                                s3AWSData = getProctorInfoData.getData().getS3Config();
                                AppPreferenceManager.getInstance(context).saveS3ConfigurationObject("s3Configuration", getProctorInfoData.getData().getS3Config());
                                txt_alternateNoValue.setText("" + getProctorInfoData.getData().getAlternateNumber());
                                helplineNoValue.setText("" + getProctorInfoData.getData().getHelplineNumber());
                                // The flags are overridden only when the server sends a non-empty
                                // proctoring type; otherwise the Intent values stay.
                                if (getProctorInfoData.getData().getProctoringType() != null && !TextUtils.isEmpty(getProctorInfoData.getData().getProctoringType())) {
                                    str_360ViewEnable = String.valueOf(getProctorInfoData.getData().getApply360Cam());
                                    if (getProctorInfoData.getData().getScreenCaptureStatus()) {
                                        str_screenCapture = "1";
                                    } else {
                                        str_screenCapture = "0";
                                    }
                                    // Type "0" starts str_status at "0"; any other type gives "1".
                                    // onStartFaceVerify sets str_status again before it is sent.
                                    if (getProctorInfoData.getData().getProctoringType().equalsIgnoreCase("0")) {
                                        str_status = "0";
                                    } else {
                                        str_status = "1";
                                    }
                                }
                                // setupViewPager runs before startService because it may stop a
                                // running capture service; startService then restarts it if the
                                // grant is still held. isInitial turns false only after this
                                // setup.
                                setupViewPager();
                                clearFolder();
                                socketListeners();
                                startService();
                                isInitial = false;
                                // Set after setup, so the server's location flag replaces the
                                // Intent value before the student can press Verify.
                                if (getProctorInfoData.getData().getLocationStatus()) {
                                    str_locationEnable = "1";
                                } else {
                                    str_locationEnable = "0";
                                }
                            } else {
                                // Only the exact reason texts "Your Account InActive." and "Your
                                // Account Blocked." trigger the logout.
                                if (getProctorInfoData != null && getProctorInfoData.getResult().equalsIgnoreCase("failure") && getProctorInfoData.getData().getReason() != null && !TextUtils.isEmpty(getProctorInfoData.getData().getReason()) && (getProctorInfoData.getData().getReason().equals("Your Account InActive.") || getProctorInfoData.getData().getReason().equals("Your Account Blocked."))) {
                                    dismissProgressDialog();
                                    AppPreferenceManager.getInstance(context).clearAll();
                                    Intent splashIntent = new Intent(context, SplashActivity.class);
                                    // NEW_TASK with CLEAR_TASK clears the back stack, so the
                                    // student cannot return to this screen after being logged out.
                                    splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    gotoActivity(splashIntent);
                                } else {
                                    dismissProgressDialog();
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ProctorInfoData> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                            gotoActivity(NoInternetActivity.class, 1501);
                        } else {
                            finish();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the verification payload from the result fields and sends it. proctoringType "1"
     * forces status "1" whatever the match result was. Example: a match at 87 sends status "1",
     * code "4", codeMsg "RECOGNIZED", distance "87", faceCount "1" and faceInfo
     * {"faceAvailable":"1","autoVerified":"1","type":"snap"}.
     */
    private void callUpdateStudentFaceVerification() {
        if (str_proctoringType.equals("1")) {
            str_status = "1";
        }
        String faceInfo = "{\"faceAvailable\":\"" + str_faceAvailable + "\",\"autoVerified\":\"" + str_autoVerified + "\",\"type\":\"snap\"}";
        String inputString = "{\"testId\":\"" + str_testId + "\",\"status\":\"" + str_status + "\",\"code\":\"" +
                str_code + "\",\"codeMsg\":\"" + str_codeMsg + "\",\"distance\":\"" + str_distance +
                "\",\"faceCount\":\"" + str_faceCount + "\",\"dataURI\":\"" + str_photoBase64 + "\",\"idProof\":\"" +
                str_IdProofBase64 + "\",\"proctoringType\":\"" + str_proctoringType + "\",\"faceInfo\":" + faceInfo + "}";
        updateStudentFaceVerificationStatus(Utils.getRequestDataString(context, "TEMbl", "updateStudentFaceVerificationStatus", inputString));
    }

    /**
     * Asks once for the proctor's verdict on the submitted photo. A status of "0" changes nothing,
     * leaving the decision to the socket listener from socketListeners. Any other status cancels
     * the timer, logs the verdict and opens showTestStartDialog. A failure result or network error
     * is only printed.
     */
    final void getStudentFaceVerificationStatus(String inputString) {
        try {
            if (Utils.networkAvailable(context)) {
                Call<StudentFaceVerificationPojo> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getStudentFaceVerificationStatus(inputString);
                call.enqueue(new Callback<StudentFaceVerificationPojo>() {
                    @Override
                    public void onResponse(@NonNull Call<StudentFaceVerificationPojo> call, @NonNull Response<StudentFaceVerificationPojo> response) {
                        try {
                            StudentFaceVerificationPojo studentFaceVerificationPojo = response.body();
                            if (studentFaceVerificationPojo != null && studentFaceVerificationPojo.getResult().equalsIgnoreCase("success")) {
                                if (!studentFaceVerificationPojo.getData().getStatus().equals("0")) {
                                    String proctorAprovalReason = "";
                                    if (studentFaceVerificationPojo.getData().getReason() != null) {
                                        proctorAprovalReason = studentFaceVerificationPojo.getData().getReason();
                                    }
                                    if (timerToCheckAdminVerifyStatus != null) {
                                        timerToCheckAdminVerifyStatus.cancel();
                                        timerToCheckAdminVerifyStatus.purge();
                                        timerToCheckAdminVerifyStatus = null;
                                    }
                                    String str_studentActivityStatus = "";
                                    // Status "1" is logged as approval; showTestStartDialog treats
                                    // every other value as a rejection.
                                    if (studentFaceVerificationPojo.getData().getStatus().equals("1")) {
                                        str_studentActivityStatus = "Face Auth Req Approved by admin";
                                    } else if (studentFaceVerificationPojo.getData().getStatus().equals("0")) {
                                        str_studentActivityStatus = "Face Auth Req rejected by admin";
                                    }
                                    Utils.studentProctorActivityLog(context, str_testId, str_studentActivityStatus);
                                    showTestStartDialog(proctorAprovalReason, studentFaceVerificationPojo.getData().getStatus());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<StudentFaceVerificationPojo> call, @NonNull Throwable t) {
                        t.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the verification payload. On success the token is saved; proctoringType "0" then waits
     * for a proctor verdict through getStudentFaceVerificationStatus, while any other type moves
     * straight to the next screen. A failure result or network error hides the dialog and shows
     * Verify and Retake again for another attempt.
     */
    private void updateStudentFaceVerificationStatus(String inputString) {
        try {
            if (!Utils.networkAvailable(context)) {
                dismissProgressDialog();
                gotoActivity(NoInternetActivity.class, 1501);
            } else {
                Call<SuccessStatusModal> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).updateStudentFaceVerificationStatus(inputString);
                call.enqueue(new Callback<SuccessStatusModal>() {
                    @Override
                    public void onResponse(@NonNull Call<SuccessStatusModal> call, @NonNull Response<SuccessStatusModal> response) {
                        try {
                            SuccessStatusModal successStatusModal = response.body();
                            if (successStatusModal != null && successStatusModal.getResult().equalsIgnoreCase("Success")) {
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", successStatusModal.getACCESS_TOKEN());
                                if (str_proctoringType.equals("0")) {
                                    // The progress dialog stays open while the verdict is awaited;
                                    // it is not dismissed on this path.
                                    getStudentFaceVerificationStatus(Utils.getRequestDataString(context, "TEMbl", "getStudentFaceVerificationStatus", "{\"testId\":\"" + str_testId + "\"}"));
                                } else {
                                    dismissProgressDialog();
                                    StartInstructionPage();
                                }
                            } else {
                                dismissProgressDialog();
                                btn_verify.setVisibility(View.VISIBLE);
                                btn_retake.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SuccessStatusModal> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        btn_verify.setVisibility(View.VISIBLE);
                        btn_retake.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for "admin-check-status" events on the main socket. Events arrive as JSON with
     * username, status and reason, and only this student's events are handled. Status "1" becomes
     * approval "1" and "2" becomes rejection "0"; any other value leaves status empty, which the
     * dialog treats as rejection. The verdict is reported back through updateStuFaceRecStatusAdmin
     * and shown in showTestStartDialog; onDestroy removes the listener.
     */
    public void socketListeners() {
        // Nothing else opens the main socket before this screen; its listener is kept until it connects.
        if (myApplication.getMainSocket() == null) {
            myApplication.createMainChannel();
        }
        if (myApplication.getMainSocket() != null) {
            myApplication.getMainSocket().on("admin-check-status", args -> {
                // The socket callback runs off the main thread, so parsing and view work are
                // posted with runOnUiThread.
                final String data = args[0].toString();
                Log.d("Proctor", "Json Response Received = " + data);
                runOnUiThread(() -> {
                    try {
                        String status = "";
                        String proctorApprovalReason = "";
                        String str_studentActivityStatus = "";
                        JSONObject jsonObject = new JSONObject(data);
                        // The username field is compared with the studentId stored in preferences;
                        // events for other students are ignored.
                        if (str_studentId.equals(jsonObject.getString("username"))) {
                            if (jsonObject.getString("status").equals("1")) {
                                status = "1";
                                str_studentActivityStatus = "Face Auth Req Approved by proctor";
                            } else if (jsonObject.getString("status").equals("2")) {
                                status = "0";
                                str_studentActivityStatus = "Face Auth Req rejected by proctor";
                            }

                            if (timerToCheckAdminVerifyStatus != null) {
                                timerToCheckAdminVerifyStatus.cancel();
                                timerToCheckAdminVerifyStatus.purge();
                                timerToCheckAdminVerifyStatus = null;
                            }
                            Utils.studentProctorActivityLog(context, str_testId, str_studentActivityStatus);
                            // The translated status ("1" or "0") is reported back so the server
                            // records the proctor's verdict for this test.
                            String inputString = "{\"testId\":\"" + str_testId + "\",\"status\":\"" + status + "\"}";
                            updateStuFaceRecStatusAdmin(Utils.getRequestDataString(context, "TEMbl", "updateStuFaceRecStatusAdmin", inputString));
                            proctorApprovalReason = jsonObject.getString("reason");
                            showTestStartDialog(proctorApprovalReason, status);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            });
        }
    }

    /**
     * Reports the proctor's socket verdict to the server. The response only refreshes the stored
     * token. Timeouts, unknown hosts and refused connections open NoInternetActivity; other
     * failures only hide the dialog.
     */
    private void updateStuFaceRecStatusAdmin(String mystring) {
        try {
            if (!Utils.networkAvailable(context)) {
                dismissProgressDialog();
                gotoActivity(NoInternetActivity.class, 1501);
            } else {
                showProgressDialog();
                Call<SuccessStatusModal> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).updateStuFaceRecStatusAdmin(mystring);
                call.enqueue(new Callback<SuccessStatusModal>() {
                    @Override
                    public void onResponse(@NonNull Call<SuccessStatusModal> call, @NonNull Response<SuccessStatusModal> response) {
                        dismissProgressDialog();
                        try {
                            SuccessStatusModal successStatusModal = response.body();
                            if (successStatusModal != null && successStatusModal.getResult().equalsIgnoreCase("Success")) {
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", successStatusModal.getACCESS_TOKEN());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SuccessStatusModal> call, @NonNull Throwable t) {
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
     * Sets up the window, binds views, reads the test flags from the Intent and prepares the file
     * paths, then starts the first server request. When skipMultiFaceAuth is "1" the recent
     * face-auth record is fetched first and its callback calls callServer; otherwise callServer
     * runs at once. A location lookup starts early when location is required.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.white));
            // Keeps the screen awake while the student waits on camera pages or for a proctor
            // verdict.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_identity_verification);
            ButterKnife.bind(this);
            myApplication = (MyApplication) getApplication();
            // Disables swiping, so a page cannot be reached without the checks in onNextBtnClick.
            view_pager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.none);
            str_testName = getIntent().getStringExtra("testName");
            str_testId = getIntent().getStringExtra("testId");
            str_attemptCount = getIntent().getStringExtra("attemptCount");
            str_randomSequence = getIntent().getStringExtra("randomSequence");
            str_testType = getIntent().getStringExtra("testType");
            str_Duration = getIntent().getStringExtra("testDuration");
            str_imageRecognition = getIntent().getStringExtra("imageRecognition");
            str_proctoringType = getIntent().getStringExtra("proctoringType");
            str_360ViewEnable = getIntent().getStringExtra("360ViewEnable");
            str_screenCapture = getIntent().getStringExtra("screenCapture");
            str_locationEnable = getIntent().getStringExtra("locationEnable");
            str_skipMultiFaceAuth = getIntent().getStringExtra("skipMultiFaceAuth");

            // testId arrives Base64-encoded; the decoded text is used only to build the picture
            // file names.
            byte[] data_testata = Base64.decode(str_testId, Base64.DEFAULT);
            str_testIdBase64 = new String(data_testata);
            setProgressBarValue();
            str_studentId = AppPreferenceManager.getInstance(context).getString("studentId", "");
            s3AWSData = AppPreferenceManager.getInstance(context).getS3Configuration("s3Configuration");
            // App-specific external pictures folder; callers add File.separator again, so paths
            // contain a double slash, which File accepts.
            str_dirPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Proctor/";
            Utils.studentProctorActivityLog(context, str_testId, "Starting Test");
            // Each path ends in callServer. In the skip branch studentRecentFaceAuthPojoMain is
            // set before callServer is called, so setupViewPager can read it.
            if (str_skipMultiFaceAuth.equals("1")) {
                String str_request = "{\"testId\":\"" + str_testId + "\"}";
                getStuRecentFaceAuthInfo(Utils.getRequestDataString(context, "TEMbl", "getStuRecentFaceAuthInfo", str_request));
            } else {
                callServer();
            }
            if (str_locationEnable.equals("1")) {
                getLastLocation();
            }
            checkPermissions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the student's most recent face authentication for this test. On success it saves the
     * token and keeps the record. If a base photo URL is present, Glide downloads it and writes it
     * to the photo file path, with str_photoFileName set for the next screen. callServer runs
     * after the response, after an exception, after a failure and when offline, so the main load
     * happens whatever this call returns.
     */
    private void getStuRecentFaceAuthInfo(String inputString) {
        try {
            if (Utils.networkAvailable(context)) {
                Call<StudentRecentFaceAuthPojo> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getStuRecentFaceAuthInfo(inputString);
                call.enqueue(new Callback<StudentRecentFaceAuthPojo>() {
                    @Override
                    public void onResponse(@NonNull Call<StudentRecentFaceAuthPojo> call, @NonNull Response<StudentRecentFaceAuthPojo> response) {
                        try {
                            StudentRecentFaceAuthPojo studentRecentFaceAuthPojo = response.body();
                            if (studentRecentFaceAuthPojo != null && studentRecentFaceAuthPojo.getResult().equalsIgnoreCase("success")) {
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", studentRecentFaceAuthPojo.getACCESS_TOKEN());
                                str_photoFileName = str_testIdBase64 + "_" + str_studentId + "_PHOTO.jpg";
                                String photoFileName = str_dirPath + File.separator + str_photoFileName;
                                if (studentRecentFaceAuthPojo.getData().getBasePhoto() != null && !TextUtils.isEmpty(studentRecentFaceAuthPojo.getData().getBasePhoto())) {
                                    // The download and the JPEG write finish asynchronously,
                                    // possibly after callServer has started.
                                    Glide.with(context).asBitmap().load(studentRecentFaceAuthPojo.getData().getBasePhoto()).into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {

                                        }

                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            try {
                                                OutputStream fileOutputStream;
                                                fileOutputStream = new FileOutputStream(photoFileName);
                                                // Compressed at JPEG quality 60 into the same file
                                                // name a captured photo would use.
                                                resource.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
                                                fileOutputStream.close();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                }

                                studentRecentFaceAuthPojoMain = studentRecentFaceAuthPojo;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callServer();
                    }

                    @Override
                    public void onFailure(@NonNull Call<StudentRecentFaceAuthPojo> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        callServer();
                    }
                });
            } else {
                callServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default back handling finishes the activity; the capture service is then stopped, so leaving
     * does not keep screen capture running.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            Intent msgIntent = new Intent(context, ForegroundService.class);
            context.stopService(msgIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any pending status timer and removes the admin-check-status listener from the shared
     * main socket, so no later verdict event calls into this finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (timerToCheckAdminVerifyStatus != null) {
                timerToCheckAdminVerifyStatus.cancel();
                timerToCheckAdminVerifyStatus.purge();
                timerToCheckAdminVerifyStatus = null;
            }
            if (myApplication.getMainSocket() != null) {
                myApplication.getMainSocket().off("admin-check-status");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
