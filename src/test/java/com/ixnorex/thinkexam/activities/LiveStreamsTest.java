package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.LiveClassesTest.openSchedule;
import static com.ixnorex.thinkexam.activities.LiveClassesTest.tapRow;
import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.core.PlayerImpl;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.TestLicensing;
import com.ixnorex.thinkexam.helper.TestPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The stream screens as the student's schedule opens them. */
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

    /** The licensing server refuses: the screen shows the player's error as its code does, and nothing plays. */
    @Test
    public void aRefusedLicenceShowsThePlayersErrorAndNothingPlays() {
        ScheduleClass_Activity schedule = openSchedule();
        tapRow(schedule.recycler_ScheduleClass, "Newton's laws (recorded)");
        LiveStreamRecordedActivity recorded = Robolectric.buildActivity(LiveStreamRecordedActivity.class, nextStarted(schedule)).setup().get();
        List<Event> played = new ArrayList<>();
        recorded.bitmovinPlayer.on(PlayerEvent.Ready.class, event -> played.add(event));
        recorded.bitmovinPlayer.on(PlayerEvent.Playing.class, event -> played.add(event));

        String shown = until(() -> {
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            return toast != null && toast.toString().startsWith("Error Code") ? toast.toString() : null;
        });
        assertEquals("Error Code: LicenseAuthenticationFailed, Error Message: The player licence was refused: "
                + "no licence for key \"\" on com.ixnorex.thinkexam (player 3.6.0)", shown);
        long settled = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > settled);
        assertEquals(0, played.size());
        assertFalse(((PlayerImpl) recorded.bitmovinPlayer).isPlayRequested());
        // the stream was never opened
        assertTrue(recorded.bitmovinPlayer.getAvailableVideoQualities().isEmpty());
    }
}
