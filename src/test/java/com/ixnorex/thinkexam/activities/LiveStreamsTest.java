package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.LiveClassesTest.openSchedule;
import static com.ixnorex.thinkexam.activities.LiveClassesTest.tapRow;
import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.core.PlayerImpl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.TestLicensing;
import com.ixnorex.thinkexam.helper.TestPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The stream screens and the video screen as the student's schedule opens them. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamsTest {

    @Before
    public void setUp() throws Exception {
        TestPortal.use(RuntimeEnvironment.getApplication());
        TestLicensing.use();
    }

    /** The live class: its player, the group's chat history, and a message sent through the chat server. */
    @Test
    public void liveStreamShowsTheClassChatAndSendsToIt() {
        ScheduleClass_Activity schedule = openSchedule();
        tapRow(schedule.recycler_ScheduleClass, "Work and energy");
        Intent intent = nextStarted(schedule);
        assertOpens(LiveStreamActivity.class, intent);
        assertTrue(intent.getStringExtra("streamLink").endsWith("/files/demo01/video/L812.m3u8"));

        LiveStreamActivity live = Robolectric.buildActivity(LiveStreamActivity.class, intent).setup().get();
        assertNotNull(live.bitmovinPlayer);
        assertSame(live.bitmovinPlayer, live.bitmovinPlayerView.getPlayer());
        until(() -> live.liveStreamChatAdapter);
        assertEquals(2, live.recycler_chatList.getAdapter().getItemCount());
        until(() -> live.recycler_chatList.getChildCount() == 2);

        live.edit_msg.setText("What is the unit of work?");
        click(live.findViewById(R.id.img_post));
        until(() -> live.recycler_chatList.getAdapter().getItemCount() == 3);
        assertEquals("What is the unit of work?", live.streamChatListModal.getData().get(2).getDetail());
        assertEquals("Asha Verma", live.streamChatListModal.getData().get(2).getUserObj().get(0).getUser_name());

        // The chat shows what it is sent as a picture: the file picker offers pictures only.
        click(live.findViewById(R.id.img_fileAttach));
        Intent picker = shadowOf(live).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"image/png", "image/jpeg", "image/jpg"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
    }

    /** The player goes fullscreen, then Back leaves it: the player is 16:9 again above the chat, not the screen's height. */
    @Test
    public void leavingFullscreenRestoresThePlayersSize() {
        ScheduleClass_Activity schedule = openSchedule();
        tapRow(schedule.recycler_ScheduleClass, "Work and energy");
        LiveStreamActivity live = Robolectric.buildActivity(LiveStreamActivity.class, nextStarted(schedule)).setup().get();
        int height = until(() -> live.bitmovinPlayerView.getHeight() > 0 ? live.bitmovinPlayerView.getHeight() : null);
        live.customFullscreenHandler.onFullscreenRequested();
        until(() -> live.bitmovinPlayerView.getHeight() > height);
        live.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(height, live.bitmovinPlayerView.getHeight());
    }

    /** A recorded class opens in the stream player, which goes picture-in-picture. */
    @Test
    public void recordedClassOpensInThePlayerAndGoesPictureInPicture() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        ScheduleClass_Activity schedule = openSchedule();
        tapRow(schedule.recycler_ScheduleClass, "Newton's laws (recorded)");
        Intent intent = nextStarted(schedule);
        assertOpens(LiveStreamRecordedActivity.class, intent);
        assertTrue(intent.getStringExtra("streamLink").endsWith("/files/demo01/video/L814.m3u8"));

        LiveStreamRecordedActivity recorded = Robolectric.buildActivity(LiveStreamRecordedActivity.class, intent).setup().get();
        assertSame(recorded.bitmovinPlayer, recorded.bitmovinPlayerView.getPlayer());
        click(recorded.img_pip);
        assertTrue(recorded.isInPictureInPictureMode());
    }

    /**
     * The licensing server refuses: the screen shows the player's error as its code does. Nothing plays: the
     * screen's play() waits for the answer (the stream is not even opened), and after the refusal it never starts.
     */
    @Test
    public void aRefusedLicenceShowsThePlayersErrorAndNothingPlays() throws Exception {
        ScheduleClass_Activity schedule = openSchedule();
        tapRow(schedule.recycler_ScheduleClass, "Newton's laws (recorded)");
        ActivityController<LiveStreamRecordedActivity> screen = Robolectric.buildActivity(LiveStreamRecordedActivity.class, nextStarted(schedule));
        // created: the player was loaded and asked to play; the licence request is still to be sent
        LiveStreamRecordedActivity recorded = screen.create().get();
        assertTrue(((PlayerImpl) recorded.bitmovinPlayer).isPlayRequested());
        assertNothingPlays(recorded.bitmovinPlayer);

        screen.start().postCreate(null).resume().visible();
        assertLicenceRefusalShown();
        assertFalse(((PlayerImpl) recorded.bitmovinPlayer).isPlayRequested());
        assertNothingPlays(recorded.bitmovinPlayer);
    }

    /** A class recorded as a video file opens the video screen: the same refusal, and a tap plays nothing either. */
    @Test
    public void theVideoScreenShowsTheRefusedLicenceAndNothingPlays() throws Exception {
        ScheduleClass_Activity schedule = openSchedule();
        tapRow(schedule.recycler_ScheduleClass, "Units and dimensions (recorded)");
        Intent intent = nextStarted(schedule);
        assertOpens(VideoPlayerActivity.class, intent);
        VideoPlayerActivity video = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        assertLicenceRefusalShown();
        click(video.layout_video);
        assertFalse(video.bitmovinPlayer.isPlaying());
        assertNothingPlays(video.bitmovinPlayer);
    }

    private static void assertLicenceRefusalShown() {
        String shown = until(() -> {
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            return toast != null && toast.toString().startsWith("Error Code") ? toast.toString() : null;
        });
        assertEquals("Error Code: LicenseAuthenticationFailed, Error Message: The player licence was refused: "
                + "no licence for key \"\" on com.ixnorex.thinkexam (player 3.6.0)", shown);
    }

    /** The player's ExoPlayer has not opened the stream (its timeline is still the placeholder) and is not playing. */
    private static void assertNothingPlays(Player player) throws Exception {
        Field field = PlayerImpl.class.getDeclaredField("exoPlayer");
        field.setAccessible(true);
        SimpleExoPlayer exoPlayer = (SimpleExoPlayer) field.get(player);
        assertEquals(com.google.android.exoplayer2.Player.STATE_IDLE, exoPlayer.getPlaybackState());
        assertFalse(exoPlayer.getPlayWhenReady());
        assertTrue(exoPlayer.getCurrentTimeline().getWindow(0, new Timeline.Window()).isPlaceholder);
    }
}
