/*
 * Drives the dashboard drawer's Documents, Video, SPR Report, My Course, Previous Lectures and
 * Notification screens under Robolectric, and checks that each one lists the signed-in student's
 * records from the PortalServer and starts the right screen when a row is tapped. Each test builds
 * a dashboard through DashboardTest. The private open helper then takes the intent a drawer entry
 * starts and builds that activity from it. The test waits with until for the screen's adapter or
 * data before asserting. RecyclerView rows are reached through row, which forces a layout first.
 * The empty-list test edits the portal's store before it opens any screen, so that order matters
 * there.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.DashboardTest.drawerOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.TestPortal;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

/** The drawer's own screens, each with the signed-in student's records from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    /**
     * Assigned anew before every test from TestPortal.use; emptyListsShowTheirNotes reaches the
     * record store through it.
     */
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.use(RuntimeEnvironment.getApplication());
    }

    /** Opens the drawer entry {@code title} of {@code dashboard} as the screen it starts. */
    private static <T extends Activity> T open(DashboardActivity dashboard, String title, Class<T> screen) {
        // From its use here, drawerOpens yields the intent the entry starts; assertOpens checks
        // its target before it is built, so a wrong drawer entry fails here rather than as an
        // unexpected screen.
        Intent intent = drawerOpens(dashboard, title);
        assertOpens(screen, intent);
        // setup() runs the activity's lifecycle up to resumed and visible, so its views exist
        // before the caller starts polling them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Row {@code position} of {@code list}, laid out. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 1600 pixels makes the layout manager bind
        // rows for the current adapter, so findViewByPosition can return the row; a row beyond
        // those 1600 pixels would still come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * One pass through five drawer screens on a single dashboard; the counts asserted (4
     * documents, 2 videos, 2 reports, 2 courses, 2 lecture tabs) are those of the seeded student's
     * records.
     */
    @Test
    public void documentsVideosReportsCoursesAndLecturesShowTheStudentsRecords() {
        DashboardActivity dashboard = DashboardTest.dashboard();

        MyDocumentsActivity documents = open(dashboard, "Documents", MyDocumentsActivity.class);
        // Waits until the adapter is set, that is until the list reply has been applied, before
        // counting its rows.
        until(() -> documents.videosAdapter);
        assertEquals(4, documents.videosAdapter.getCount());
        // A null view at position 0 still runs the list's item-click listener for the first
        // document, which must start the PDF screen with the file's link in imgUrl.
        documents.list_documents.performItemClick(null, 0, 0);
        Intent pdf = nextStarted(documents);
        assertOpens(Remote_PDF_Activity.class, pdf);
        assertTrue(pdf.getStringExtra("imgUrl").endsWith("/files/demo01/documents/formulas.pdf"));

        VideosActivity videos = open(dashboard, "Video", VideosActivity.class);
        until(() -> videos.videosAdapter);
        assertEquals(2, videos.videosAdapter.getCount());
        ListView list = videos.list_documents;
        // Row views come straight from the adapter, so a given row's doc_download button can be
        // clicked without a layout. Row 0 is a YouTube entry that goes to
        // YoutubeVideoPlayerActivity with a videoId. Row 1 is a streamed one that goes to
        // VideoPlayerActivity with its m3u8 link.
        videos.videosAdapter.getView(0, null, list).findViewById(R.id.doc_download).performClick();
        Intent youtube = nextStarted(videos);
        assertOpens(YoutubeVideoPlayerActivity.class, youtube);
        assertEquals("dQw4w9WgXcQ", youtube.getStringExtra("videoId"));
        videos.videosAdapter.getView(1, null, list).findViewById(R.id.doc_download).performClick();
        Intent player = nextStarted(videos);
        assertOpens(VideoPlayerActivity.class, player);
        assertTrue(player.getStringExtra("videoLink").endsWith("/files/demo01/video/L802.m3u8"));

        Student_Performance reports = open(dashboard, "SPR Report", Student_Performance.class);
        until(() -> reports.test_listView.getAdapter());
        assertEquals(2, reports.test_listView.getAdapter().getItemCount());
        // Tapping the second row must yield the term2 PDF, proving the tap picks that row's own
        // record and not the first.
        row(reports.test_listView, 1).performClick();
        assertTrue(nextStarted(reports).getStringExtra("imgUrl").endsWith("/files/demo01/spr/S1001-term2.pdf"));

        MyCourse_Activity courses = open(dashboard, "My Course", MyCourse_Activity.class);
        until(() -> courses.test_listView.getAdapter());
        assertEquals(2, courses.boughtCourses.size());
        // The second bought course must open Buy_Package_Detail with packageId PK304, so the row
        // index maps to the matching course.
        row(courses.test_listView, 1).performClick();
        Intent course = nextStarted(courses);
        assertOpens(Buy_Package_Detail.class, course);
        assertEquals("PK304", course.getStringExtra("packageId"));

        Previous_Lecture_Activity lectures = open(dashboard, "Previous Lectures", Previous_Lecture_Activity.class);
        until(() -> lectures.previousLectureData);
        // The second tab carries a package name; the first group's two sections are checked in the
        // data rather than in the views.
        assertEquals(2, lectures.tabLayout.getTabCount());
        assertEquals("Physics Complete Package", lectures.tabLayout.getTabAt(1).getText().toString());
        assertEquals(2, lectures.previousLectureData.get(0).getSectionData().size());
        // playVideo is called directly with the second video of the first section, bypassing the
        // row views, and must still start the YouTube player.
        lectures.playVideo(lectures.previousLectureData.get(0).getSectionData().get(0).getSectionVideo().get(1));
        assertOpens(YoutubeVideoPlayerActivity.class, nextStarted(lectures));
    }

    /** A PDF from Documents opens at the first of its two pages; a finger's swipe up the page shows the second. */
    @Test
    public void documentPdfPagesOnASwipe() {
        MyDocumentsActivity documents = open(DashboardTest.dashboard(), "Documents", MyDocumentsActivity.class);
        until(() -> documents.videosAdapter);
        documents.list_documents.performItemClick(null, 0, 0);
        // Built from the intent the documents screen started, since the PDF screen is not a drawer
        // entry.
        Remote_PDF_Activity pdf = Robolectric.buildActivity(Remote_PDF_Activity.class, nextStarted(documents)).setup().get();
        // The title shows the file name and the page as current / total; it is polled because it
        // only reads 1 / 2 once the PDF has loaded.
        until(() -> "formulas.pdf 1 / 2".contentEquals(pdf.getSupportActionBar().getTitle()));
        // One drag at the horizontal centre, from the bottom edge to the top, sharing a single
        // down time; the moves at 100 and 400 ms and the up at 500 ms give the gesture a 500 ms
        // span.
        long at = SystemClock.uptimeMillis();
        float x = pdf.pdfView.getWidth() / 2f;
        pdf.pdfView.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, pdf.pdfView.getHeight() - 1, 0));
        pdf.pdfView.dispatchTouchEvent(MotionEvent.obtain(at, at + 100, MotionEvent.ACTION_MOVE, x, 0, 0));
        pdf.pdfView.dispatchTouchEvent(MotionEvent.obtain(at, at + 400, MotionEvent.ACTION_MOVE, x, 0, 0));
        pdf.pdfView.dispatchTouchEvent(MotionEvent.obtain(at, at + 500, MotionEvent.ACTION_UP, x, 0, 0));
        // Read right after the up without polling, so the page change must already be applied when
        // the touch events return.
        assertEquals("formulas.pdf 2 / 2", pdf.getSupportActionBar().getTitle());
    }

    /** A student without documents, reports, lectures or notifications: each screen shows its note for no records. */
    @Test
    public void emptyListsShowTheirNotes() {
        DashboardActivity dashboard = DashboardTest.dashboard();
        // The store is the monitor for the clearing loop; removing index 0 until the size is 0
        // empties each JsonArray in place, so the very lists the store holds are emptied rather
        // than replaced.
        synchronized (portal.getStore()) {
            for (String records : new String[]{"documents", "sprReports", "previousLectures", "notifications"}) {
                JsonArray list = portal.getStore().list(records);
                while (list.size() > 0) {
                    list.remove(0);
                }
            }
        }

        // Opened only after the clearing, so every screen's request sees empty lists; each waits
        // for its empty-state layout, and where checked, the list or the tabs are GONE.
        MyDocumentsActivity documents = open(dashboard, "Documents", MyDocumentsActivity.class);
        until(() -> documents.layout_emptyState.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, documents.list_documents.getVisibility());
        VideosActivity videos = open(dashboard, "Video", VideosActivity.class);
        until(() -> videos.layout_emptyState.getVisibility() == View.VISIBLE);
        // Compared against the noVideo resource string, so the assertion follows the app's own
        // text.
        assertEquals(videos.getString(R.string.noVideo), videos.txt_emptyNote.getText().toString());
        Student_Performance reports = open(dashboard, "SPR Report", Student_Performance.class);
        until(() -> reports.layout_emptyState.getVisibility() == View.VISIBLE);
        Previous_Lecture_Activity lectures = open(dashboard, "Previous Lectures", Previous_Lecture_Activity.class);
        until(() -> lectures.layout_emptyState.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lectures.tabLayout.getVisibility());
        Notification notifications = open(dashboard, "Notification", Notification.class);
        until(() -> notifications.ll_no_notification.getVisibility() == View.VISIBLE);
    }
}
