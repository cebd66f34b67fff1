/*
 * Sets up the screen, then prepares the web view: it turns on JavaScript and DOM storage, adds a
 * client that shows the progress bar while a page loads, and adds a client that answers the page's
 * camera and microphone requests. loadBroadcast then either opens NoInternetActivity under request
 * 1501 or loads the link. The page's media requests are granted at once when the app already holds
 * both permissions. Otherwise the request waits in pendingPermissionRequest until
 * onRequestPermissionsResult grants or denies it. Connectivity events arrive through EventBus only
 * between onResume and onPause. A request 1501 result either reloads the page or closes the
 * screen.
 */
package com.ixnorex.thinkexam.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The faculty's broadcast of a live class (stream types other than Zoom): the broadcast page at
 * the "streamLink" extra (LIVE_URL + STREAM_CODE) in a web view, which gets the camera and the
 * microphone once the app holds those permissions. The screen stays on while it is open; Back
 * asks before leaving, since leaving ends the broadcast.
 */
public class LiveBroadCastStreamActivity extends BaseActivity {

    /**
     * Marks the media permission answer in onRequestPermissionsResult. It differs from 1501, which
     * this screen uses for NoInternetActivity.
     */
    private static final int MEDIA_PERMISSION_REQUEST = 1502;
    /**
     * The app needs both of these. If either one is missing, the page's request waits for the
     * system permission dialog.
     */
    private static final String[] MEDIA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public Toolbar toolbar;
    public WebView webview;
    public ProgressBar progrssbar_steps;
    /**
     * getStringExtra returns null when the extra is absent, so this can become null. The
     * TextUtils.isEmpty check in loadBroadcast covers both null and "".
     */
    public String str_streamLink = "";

    /**
     * The page's camera/microphone request waiting for the user's answer to the permission dialog.
     */
    private PermissionRequest pendingPermissionRequest;

    /**
     * JavaScript is enabled for the broadcast page, and this annotation silences the lint warning
     * about it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and swallowed, so the activity stays open with
        // whatever views were set up before the failure.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_webview);
            toolbar = findViewById(R.id.toolbar);
            webview = findViewById(R.id.webview);
            progrssbar_steps = findViewById(R.id.progrssbar_steps);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), getString(R.string.liveBroadcast));
            // "0" (after trimming, any case) gives a white title. Any other value gives black,
            // including the "" default when the preference is missing.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            WebSettings settings = webview.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // Lets the page start camera and audio playback without the user first tapping inside
            // the web view.
            settings.setMediaPlaybackRequiresUserGesture(false);
            // The bar shows from the start of each page load until it finishes, so every
            // navigation inside the page shows it again.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progrssbar_steps.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    progrssbar_steps.setVisibility(View.GONE);
                }
            });
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    if (hasMediaPermissions()) {
                        request.grant(request.getResources());
                    } else {
                        pendingPermissionRequest = request;
                        ActivityCompat.requestPermissions(LiveBroadCastStreamActivity.this, MEDIA_PERMISSIONS, MEDIA_PERMISSION_REQUEST);
                    }
                }
            });

            str_streamLink = getIntent().getStringExtra("streamLink");
            loadBroadcast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBroadcast() {
        // Checked before loading. The answer from NoInternetActivity comes back through
        // onActivityResult under 1501.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        if (!TextUtils.isEmpty(str_streamLink)) {
            // Trimmed so whitespace around the extra doesn't reach loadUrl. An empty link loads
            // nothing and leaves a blank page.
            webview.loadUrl(str_streamLink.trim());
        }
    }

    private boolean hasMediaPermissions() {
        // Returns false at the first permission not granted, and true only when both are granted.
        for (String permission : MEDIA_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result with no page request waiting is ignored, so the answer is never applied to a
        // request that no longer exists.
        if (requestCode == MEDIA_PERMISSION_REQUEST && pendingPermissionRequest != null) {
            // Re-checks the real permission state instead of reading grantResults. That state
            // stays valid even when the dialog was interrupted and the arrays come back empty.
            if (hasMediaPermissions()) {
                pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
            } else {
                pendingPermissionRequest.deny();
                // Without camera and microphone there is nothing to broadcast; OK closes the screen.
                new AlertDialog.Builder(context)
                        .setMessage(R.string.broadcastPermissionError)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> onPermissionErrorOk(this, dialogInterface, i))
                        .show();
            }
            // Cleared after either answer, so a later result cannot grant or deny the same page
            // request a second time.
            pendingPermissionRequest = null;
        }
    }

    /**
     * Builds a dialog from dialog_exit_layout with an exit button and a cancel text. Back or a
     * touch outside it cancels the dialog.
     */
    private void showAlertOnBackPress() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_exit_layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button btn_Exit = dialog.findViewById(R.id.btn_exit);
            TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
            btn_Exit.setOnClickListener(view -> onBackDialogExitClick(this, dialog, view));
            txt_cancel.setOnClickListener(view -> onBackDialogCancelClick(dialog, view));
            dialog.setOnCancelListener(dialogInterface -> onBackDialogCancelled(dialog, dialogInterface));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never leaves directly. Only the dialog's exit button
        // finishes the activity.
        showAlertOnBackPress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through the same exit dialog. Returning true consumes the
        // event.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 1501, OK reloads the broadcast page and any other result closes this screen.
        if (requestCode == 1501) {
            if (resultCode == RESULT_OK) {
                loadBroadcast();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here balances the register in onResume, so EventBus never sees this
        // activity registered twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Boolean isConnected) {
        // Only a false value acts. A true value (connection back) is ignored, since the page
        // reload happens through onActivityResult instead.
        if (!isConnected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public void onDestroy() {
        // Destroying the page stops the camera and the stream.
        if (webview != null) {
            // webview can still be null if onCreate's try failed before findViewById ran.
            webview.destroy();
        }
        super.onDestroy();
    }

    // Entry points used by the shared listener classes

    // SharedDialogClickListener (lambdaId 3): OK of the missing-permission alert.
    public static void onPermissionErrorOk(LiveBroadCastStreamActivity activity, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Closes the screen, and onDestroy then destroys the web view.
        activity.finish();
    }

    // SharedViewClickListener (lambdaId 3): the exit button of the back-press dialog.
    public static void onBackDialogExitClick(LiveBroadCastStreamActivity activity, Dialog dialog, View view) {
        dialog.dismiss();
        dialog.cancel();
        // Ends the activity, so the broadcast stops when onDestroy destroys the web view.
        activity.finish();
    }

    // TestPager$$ExternalSyntheticLambda6 (id 2): the cancel text of the back-press dialog.
    public static void onBackDialogCancelClick(Dialog dialog, View view) {
        dialog.dismiss();
        // Only the dialog closes, and the broadcast keeps running.
        dialog.cancel();
    }

    // TestPager$$ExternalSyntheticLambda0 (id 1): the back-press dialog cancelled by Back or an
    // outside touch.
    public static void onBackDialogCancelled(Dialog dialog, DialogInterface dialogInterface) {
        // Only the dialog closes, and the activity stays open.
        dialog.dismiss();
    }
}
