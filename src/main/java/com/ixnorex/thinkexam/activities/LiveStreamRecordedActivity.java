/*
 * Plays an HLS stream, taken from the "streamLink" intent extra, full screen in a Bitmovin player,
 * with screenshots blocked and the screen kept on, and lets the user shrink it to
 * picture-in-picture. onCreate builds the adaptation, style and player configs, routes a
 * JavaScript closePlayer message to back navigation, then loads the source and starts playback.
 * Each lifecycle step is passed on to the player view, and connectivity events are received only
 * while the activity is resumed. Lost connectivity, at startup or later, opens NoInternetActivity
 * with request code 1501, and a non-OK result from it closes this screen.
 */
package com.ixnorex.thinkexam.activities;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.appcompat.widget.AppCompatImageView;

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
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.api.ui.StyleConfig;
import com.bitmovin.player.ui.CustomMessageHandler;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


public class LiveStreamRecordedActivity extends BaseActivity
{

    /**
     * Stays empty until onCreate reads the intent extra, and becomes null if that extra is
     * missing.
     */
    public String str_StreamLink="";


    @BindView(R.id.bitmovinPlayerView)
    public PlayerView bitmovinPlayerView;

    @BindView(R.id.img_pip)
    public AppCompatImageView img_pip;

    /**
     * Created in onCreate only when the network check passes; otherwise it stays null.
     */
    public Player bitmovinPlayer;


    /**
     * Returns the quality suggested in videoAdaptationData, so the player keeps adapting.
     */
    private final VideoAdaptation videoAdaptationListener = new VideoAdaptation() {
        @Override
        public String onVideoAdaptation(VideoAdaptationData videoAdaptationData) {
            return videoAdaptationData.getSuggested().getId();
        }
    };

    /**
     * Aspect ratio of the whole window, used for the picture-in-picture frame; for example, a
     * window 1920 wide and 1080 high yields 1920/1080.
     */
    public Rational getPipRatio(){
        int width = getWindow().getDecorView().getWidth();
        int height = getWindow().getDecorView().getHeight();
        return new Rational(width,height);
    }

    /**
     * Does nothing on devices without the picture-in-picture feature. From Android O the window
     * shrinks with the current window's aspect ratio, and older versions use the call without
     * parameters. Any exception, such as the system rejecting the ratio, is caught and only
     * printed.
     */
    @OnClick(R.id.img_pip)
    public void onActivityClick()
    {
        try {
            int sdkver = android.os.Build.VERSION.SDK_INT;

            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                if (sdkver >= Build.VERSION_CODES.O)
                {
                    PictureInPictureParams mPictureInPictureParams = new PictureInPictureParams.Builder().setAspectRatio(getPipRatio()).build();
                    enterPictureInPictureMode(mPictureInPictureParams);
                    return;

                }else {
                    enterPictureInPictureMode();
                    return;
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return without RESULT_OK matters: if NoInternetActivity, started with 1501 from
        // onCreate or onEvent, comes back that way, this screen closes; a RESULT_OK return leaves
        // it open.
        if (resultCode != RESULT_OK)
        {
            if (requestCode == 1501)//for netconnection.
            {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling on the main thread, because closePlayer, a JavaScript
        // interface callback, calls this and may run on another thread.
        runOnUiThread(() -> super.onBackPressed());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            // FLAG_SECURE keeps the video out of screenshots and non-secure displays; fullscreen
            // hides the status bar, and keep-screen-on stops the display from sleeping during
            // playback.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_liveclassrecorded);
            // Must follow setContentView so the bound ids exist; if anything here throws, the
            // catch below can leave the view fields null, which is why the lifecycle methods check
            // for null.
            ButterKnife.bind(this);

            Intent intent=getIntent();
            if (intent!=null)
            {
                str_StreamLink=intent.getStringExtra("streamLink");
                // Without a network the player is never built, and the no-internet screen opens
                // instead.
                if (Utils.networkAvailable(context))
                {
                    AdaptationConfig adaptationConfig = new AdaptationConfig();
                    // Limits for quality switching, given as bitrates in bits per second;
                    // rebuffering is allowed while quality changes.
                    adaptationConfig.setRebufferingAllowed(true);
                    adaptationConfig.setMaxSelectableVideoBitrate(800000);
                    adaptationConfig.setStartupBitrate(1200000);
                    adaptationConfig.setVideoAdaptation(videoAdaptationListener);


                    SourceConfig sourceConfig = new SourceConfig(str_StreamLink, SourceType.Hls);
                    /*
                     * ############################################################
                     * Setup the PlayerUI from local storage
                     * ############################################################
                     */
                    StyleConfig styleConfig = new StyleConfig();
                    // Loads the player UI script and stylesheet from the app's bundled assets
                    // instead of the player's default skin.
                    styleConfig.setPlayerUiJs("file:///android_asset/custom-bitmovinplayer-ui.min.js");
                    styleConfig.setPlayerUiCss("file:///android_asset/custom-bitmovinplayer-ui.min.css");

                    PlayerConfig playerConfig = new PlayerConfig();

                    playerConfig.setStyleConfig(styleConfig);
                    playerConfig.setAdaptationConfig(adaptationConfig);


                    /*
                     * ############################################################
                     * CUSTOM MESSAGE HANDLER FOR THE BITMOVIN PLAYER UI
                     * ############################################################
                     */


                    Object exampleJsInterfaceECV1 = new Object() {

                        // Exposed to the player UI through the custom message handler; a
                        // closePlayer message from the page triggers back navigation, and null is
                        // returned as the reply.
                        @JavascriptInterface
                        @SuppressWarnings("ResultOfMethodCallIgnored")
                        public String closePlayer(String data)
                        {
                            // Here you can react to the incoming data from the
                            // `closePlayer` custom message.
                            onBackPressed();

                            return null;
                        }
                    };

                    CustomMessageHandler customMessageHandler = new CustomMessageHandler(exampleJsInterfaceECV1);
                    bitmovinPlayerView.setCustomMessageHandler(customMessageHandler);

                    // The player must exist before it is attached to the view, and the source is
                    // loaded and played right after, with no wait for loading to finish.
                    bitmovinPlayer = Player.create(this, playerConfig);

                    bitmovinPlayerView.setPlayer(bitmovinPlayer);

                    bitmovinPlayer.load(sourceConfig);
                    // Any player error is shown as a toast that joins the code and message, in the
                    // form "Error Code: X, Error Message: Y".
                    bitmovinPlayer.on(PlayerEvent.Error.class, errorEvent -> Utils.show_Toast(context,new StringBuilder().append("Error Code: ").append(errorEvent.getCode()).append(", Error Message: ").append(errorEvent.getMessage()).toString(),1));


                    bitmovinPlayer.play();

                }else
                {
                    gotoActivity(NoInternetActivity.class, 1501);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try {
            // Releases the player view; it is null only if binding in onCreate failed.
            if (bitmovinPlayerView!=null)
            {
                bitmovinPlayerView.onDestroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    //EventBus
    @Subscribe
    public void onEvent(Boolean connected)
    {
        // Only false reacts; true is ignored, so regaining connectivity dismisses nothing here.
        if (!connected)
        {
            gotoActivity(NoInternetActivity.class,1501);
        }
    }

    @Override
    public void onPause() {
        if (bitmovinPlayerView!=null)
        {
            bitmovinPlayerView.onPause();
        }
        // Pairs with the register call in onResume, so onEvent receives connectivity events only
        // while the activity is in the foreground and is never registered twice.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode,
                                              Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // The on-screen picture-in-picture button is hidden inside the small window and shown
        // again on return to full screen.
        if (isInPictureInPictureMode)
        {
            img_pip.setVisibility(View.GONE);
        }else {
            img_pip.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if (bitmovinPlayerView!=null) {
            bitmovinPlayerView.onResume();
        }
    }

    @Override
    public void onStart()
    {
        // The player view is started before the activity's own start and stopped before its own
        // stop, keeping playback in step with visibility.
        if (bitmovinPlayerView!=null) {
            bitmovinPlayerView.onStart();
        }
        super.onStart();
    }

    @Override
    public void onStop()
    {
         if (bitmovinPlayerView!=null) {
            bitmovinPlayerView.onStop();
        }
        super.onStop();
    }
}
