package com.ixnorex.thinkexam.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bitmovin.player.PlayerView;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.deficiency.ErrorEvent;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;

/**
 * Plays one video full screen in the app's player from the "videoLink" extra: a web address
 * (progressive file, HLS or DASH) or the path of a downloaded file. A tap on the picture pauses or
 * resumes it. Screenshots and recording are blocked, as on the other screens that show paid content.
 */
public class VideoPlayerActivity extends BaseActivity {

    public PlayerView bitmovinPlayerView;
    public Player bitmovinPlayer;
    public ProgressBar progress_video;
    public ImageView img_playIcon;
    public FrameLayout layout_video;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.activity_video_player);
            layout_video = findViewById(R.id.layout_video);
            bitmovinPlayerView = findViewById(R.id.bitmovinPlayerView);
            progress_video = findViewById(R.id.progress_video);
            img_playIcon = findViewById(R.id.img_playIcon);

            String videoLink = getIntent().getStringExtra("videoLink");
            if (videoLink == null || TextUtils.isEmpty(videoLink.trim())) {
                Utils.show_Toast(context, getString(R.string.vodUrlError), Toast.LENGTH_SHORT);
                finish();
                return;
            }
            videoLink = videoLink.trim();
            SourceType sourceType = videoLink.contains(".m3u8") ? SourceType.Hls
                    : videoLink.contains(".mpd") ? SourceType.Dash : SourceType.Progressive;

            bitmovinPlayer = Player.create(this, new PlayerConfig());
            bitmovinPlayerView.setPlayer(bitmovinPlayer);
            bitmovinPlayer.load(new SourceConfig(videoLink, sourceType));
            bitmovinPlayer.on(PlayerEvent.Ready.class, readyEvent -> progress_video.setVisibility(View.GONE));
            bitmovinPlayer.on(PlayerEvent.PlaybackFinished.class, finishedEvent -> {
                // the next tap plays it again from the start
                bitmovinPlayer.pause();
                bitmovinPlayer.seek(0);
                img_playIcon.setVisibility(View.VISIBLE);
            });
            bitmovinPlayer.on(PlayerEvent.Error.class, this::showError);
            bitmovinPlayer.on(SourceEvent.Error.class, this::showError);
            layout_video.setOnClickListener(v -> togglePlayback());
            bitmovinPlayer.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses a playing video; otherwise plays it.
     */
    private void togglePlayback() {
        if (bitmovinPlayer == null) {
            return;
        }
        if (bitmovinPlayer.isPlaying()) {
            bitmovinPlayer.pause();
            img_playIcon.setVisibility(View.VISIBLE);
        } else {
            bitmovinPlayer.play();
            img_playIcon.setVisibility(View.GONE);
        }
    }

    /**
     * A refused licence (a player error) or a source that can't be loaded (a source error).
     */
    private void showError(ErrorEvent errorEvent) {
        progress_video.setVisibility(View.GONE);
        img_playIcon.setVisibility(View.VISIBLE);
        Utils.show_Toast(context, "Error Code: " + errorEvent.getCode() + ", Error Message: " + errorEvent.getMessage(), Toast.LENGTH_LONG);
    }

    @Override
    public void onStart() {
        if (bitmovinPlayerView != null) bitmovinPlayerView.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        if (bitmovinPlayerView != null) bitmovinPlayerView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmovinPlayerView != null) bitmovinPlayerView.onDestroy();
    }
}
