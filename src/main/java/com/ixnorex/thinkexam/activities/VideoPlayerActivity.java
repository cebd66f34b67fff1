package com.ixnorex.thinkexam.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;

/**
 * Plays one video full screen from the "videoLink" extra: a web address (progressive file, HLS or
 * DASH) or the path of a downloaded file. A tap on the picture pauses or resumes it. Screenshots
 * and recording are blocked, as on the other screens that show paid content.
 */
public class VideoPlayerActivity extends BaseActivity {

    public SimpleExoPlayer player;
    public SurfaceView surface_video;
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
            surface_video = findViewById(R.id.surface_video);
            progress_video = findViewById(R.id.progress_video);
            img_playIcon = findViewById(R.id.img_playIcon);

            String videoLink = getIntent().getStringExtra("videoLink");
            if (videoLink == null || TextUtils.isEmpty(videoLink.trim())) {
                Utils.show_Toast(context, getString(R.string.vodUrlError), Toast.LENGTH_SHORT);
                finish();
                return;
            }

            player = new SimpleExoPlayer.Builder(context).build();
            player.setVideoSurfaceView(surface_video);
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    progress_video.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
                    if (state == Player.STATE_ENDED) {
                        img_playIcon.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    progress_video.setVisibility(View.GONE);
                    img_playIcon.setVisibility(View.VISIBLE);
                    Utils.show_Toast(context, getString(R.string.videoPlayError), Toast.LENGTH_LONG);
                }

                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {
                    fitSurface(videoSize);
                }
            });
            layout_video.setOnClickListener(v -> togglePlayback());
            player.setMediaItem(MediaItem.fromUri(videoLink.trim()));
            player.prepare();
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses a playing video; otherwise plays it, from the start after it ended or failed.
     */
    private void togglePlayback() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.setPlayWhenReady(false);
            img_playIcon.setVisibility(View.VISIBLE);
        } else {
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0);
            } else if (player.getPlaybackState() == Player.STATE_IDLE) {
                player.prepare();
            }
            player.setPlayWhenReady(true);
            img_playIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the surface to the video's shape inside the screen, so the picture is not stretched.
     */
    private void fitSurface(VideoSize videoSize) {
        int width = layout_video.getWidth();
        int height = layout_video.getHeight();
        if (videoSize.width == 0 || videoSize.height == 0 || width == 0 || height == 0) {
            return;
        }
        float videoRatio = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
        ViewGroup.LayoutParams params = surface_video.getLayoutParams();
        if (videoRatio > (float) width / height) {
            params.width = width;
            params.height = (int) (width / videoRatio);
        } else {
            params.width = (int) (height * videoRatio);
            params.height = height;
        }
        surface_video.setLayoutParams(params);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
            img_playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
