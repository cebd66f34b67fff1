/*
 * Robolectric tests that sign the seeded student in, reach the package screens through the
 * dashboard drawer, and check what the portal server's data makes them show. Each test builds its
 * own chain of screens with the PackageScreens helpers, and three of them share boughtPackage and
 * physics to reach the first subject's topic fragment. Tapping a topic row opens a dialog of its
 * contents. Taps in that dialog start other screens, which are checked through the intent each one
 * started. Downloads are awaited through the DBHelper file table, and the portal is kept so one
 * test can take it down.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.PackageScreens.dashboard;
import static com.ixnorex.thinkexam.activities.PackageScreens.drawer;
import static com.ixnorex.thinkexam.activities.PackageScreens.open;
import static com.ixnorex.thinkexam.activities.PackageScreens.tapInRow;
import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.fragments.TopicDetail_Fragment;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.TestPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import portal.PortalServer;

/** Packages for sale and bought, and a bought package's contents, against the portal stand-in (a tall screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PackagesTest {

    /**
     * The application context the DBHelper instances open the file table with.
     */
    private Context context;
    /**
     * Kept so failedDownloadOffersTheDownloadAgain can switch the server down and back up.
     */
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Runs before each test, so the portal is set up before dashboard() starts the first
        // screen.
        portal = TestPortal.use(context);
    }

    /** "Buy Product" lists the packages for sale and the bought ones; one for sale opens its description. */
    @Test
    public void buyProductShowsPackagesForSaleAndBought() {
        DashboardActivity dashboard = dashboard();
        drawer(dashboard, "Buy Product");
        BuyPackage buyPackage = open(dashboard, BuyPackage.class);
        // until repeats the lookup until it yields non-null, so this waits for the package lists
        // to arrive.
        until(() -> buyPackage.packageDetailsBuy);
        // Two packages for sale and two bought, as the portal's seeded data serves them.
        assertEquals(2, buyPackage.packageDetailsBuy.size());
        assertEquals(2, buyPackage.packageDetailsSold.size());
        assertEquals("Physics Complete Package", buyPackage.packageDetailsSold.get(0).getPackageName());
        // Tab index 1 is the one holding the bought packages.
        assertEquals("My Product", buyPackage.tabLayout.getTabAt(1).getText());

        // The tap goes to the row's card view, whose click starts the description screen checked
        // next.
        tapInRow(buyPackage, "Chemistry Crash Course", R.id.cardBuyPackage);
        PackageDescription description = open(buyPackage, PackageDescription.class);
        assertEquals("Chemistry Crash Course", description.txt_package_Heading.getText().toString());
        // The package is for sale, so its buy price is shown.
        assertEquals(View.VISIBLE, description.price_buy_now.getVisibility());
    }

    /**
     * A bought package from "My Course": its subjects as tabs, a topic's contents; a PDF downloaded into the file
     * table opens from the file, a video plays, a test opens its instructions, a live class its schedule.
     */
    @Test
    public void boughtPackageOpensItsContents() {
        Buy_Package_Detail detail = boughtPackage();
        assertEquals(2, detail.tab_layout.getTabCount());
        assertEquals("Physics", detail.tab_layout.getTabAt(0).getText());

        // The first page of the pager, matching tab 0, Physics.
        TopicDetail_Fragment physics = physics(detail);
        // NO_ID taps the whole row, which opens the dialog listing the topic's contents.
        tapInRow(physics.topicData_List, "Kinematics", View.NO_ID);
        // Held so the second tap and the later open use this same dialog.
        Dialog contents = ShadowDialog.getLatestDialog();
        tapInRow(contents.getWindow().getDecorView(), "Kinematics notes", R.id.img_Download);
        DBHelper files = new DBHelper(context);
        // Polls the file table's row C9002 until its isDownload flag is the string "true".
        until(() -> "true".equals(files.getSingleFileData("C9002").getIsDownload()));
        File pdfFile = new File(files.getSingleFileData("C9002").getStr_filePath());
        // A non-empty file shows the PDF's bytes were written to the recorded path.
        assertTrue(pdfFile.length() > 0);
        // Once downloaded, tapping the content opens the viewer on the local file, so the imgUrl
        // extra carries a file path.
        tapInRow(contents.getWindow().getDecorView(), "Kinematics notes", R.id.layout_content);
        Intent pdf = nextStarted(detail);
        assertEquals(Remote_PDF_Activity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(pdfFile.getPath(), pdf.getStringExtra("imgUrl"));

        // The topic is tapped again for each content, and the new dialog is fetched with
        // getLatestDialog.
        tapInRow(physics.topicData_List, "Kinematics", View.NO_ID);
        tapInRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Uniform acceleration", R.id.layout_content);
        Intent video = nextStarted(detail);
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        // Only the path is checked, so the assertion holds whatever host and port the portal uses.
        assertTrue(video.getStringExtra("videoLink").endsWith("/files/demo01/video/lecture1.mp4"));

        tapInRow(physics.topicData_List, "Kinematics", View.NO_ID);
        tapInRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Physics Mock Test 1", R.id.layout_content);
        Intent test = nextStarted(detail);
        assertEquals(Instructions.class.getName(), test.getComponent().getClassName());
        assertEquals("T501", test.getStringExtra("testId"));

        tapInRow(physics.topicData_List, "Laws of Motion", View.NO_ID);
        tapInRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Projectile motion (live)", R.id.layout_content);
        // For a live class, only the screen that starts is checked.
        assertEquals(ScheduleClass_Activity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    /** A hosted video: its downloadable versions (getVideoDownloadLinks), one picked and downloaded, then played from the file. */
    @Test
    public void hostedVideoIsDownloadedFromItsLinksAndPlayed() {
        Buy_Package_Detail detail = boughtPackage();
        TopicDetail_Fragment physics = physics(detail);
        tapInRow(physics.topicData_List, "Laws of Motion", View.NO_ID);
        Dialog contents = ShadowDialog.getLatestDialog();
        tapInRow(contents.getWindow().getDecorView(), "Projectile motion lecture", R.id.img_Download);
        // Waits until the latest dialog holds the video list, meaning the versions dialog has
        // opened over the contents dialog, and then returns it.
        Dialog versions = until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler_VideoList) != null
                ? ShadowDialog.getLatestDialog() : null);
        // Picking the 640 x 360 version is what starts the download of C9005.
        tapInRow(versions.getWindow().getDecorView(), "640 x 360", R.id.layout_videoItem);
        DBHelper files = new DBHelper(context);
        until(() -> "true".equals(files.getSingleFileData("C9005").getIsDownload()));

        // The contents dialog kept earlier still shows the row, now backed by a downloaded file.
        tapInRow(contents.getWindow().getDecorView(), "Projectile motion lecture", R.id.layout_content);
        Intent video = nextStarted(detail);
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        // The player gets the saved file's path, not a web link.
        assertEquals(files.getSingleFileData("C9005").getStr_filePath(), video.getStringExtra("videoLink"));
    }

    /** A PDF whose download fails (the portal can't be reached) offers its download again, not the viewer. */
    @Test
    public void failedDownloadOffersTheDownloadAgain() throws Exception {
        tapInRow(physics(boughtPackage()).topicData_List, "Kinematics", View.NO_ID);
        // The recycler is read directly so that the row view itself is held and its state can be
        // checked after the failure.
        RecyclerView contents = ShadowDialog.getLatestDialog().findViewById(R.id.topicData_List);
        // Scans only the attached children, returning the one whose txt_contentName reads
        // "Kinematics notes", or null to keep waiting.
        View row = until(() -> {
            for (int i = 0; i < contents.getChildCount(); i++) {
                TextView name = contents.getChildAt(i).findViewById(R.id.txt_contentName);
                if (name != null && "Kinematics notes".equals(name.getText().toString())) return contents.getChildAt(i);
            }
            return null;
        });
        // The portal is down before the click, so the download request fails.
        portal.setDown(true);
        try {
            click(row.findViewById(R.id.img_Download));
            // The spinner going away marks the end of the failed download.
            until(() -> row.findViewById(R.id.progressView_circle).getVisibility() == View.GONE);
        } finally {
            // In finally, so the portal comes back up whether or not the wait succeeds.
            portal.setDown(false);
        }
        // The download button is offered again, and the play icon stays hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_Download).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_playIcon).getVisibility());
    }

    /** "Physics Complete Package", bought, opened from "My Course", its contents loaded. */
    private static Buy_Package_Detail boughtPackage() {
        DashboardActivity dashboard = dashboard();
        drawer(dashboard, "My Course");
        MyCourse_Activity myCourse = open(dashboard, MyCourse_Activity.class);
        tapInRow(myCourse, "Physics Complete Package", View.NO_ID);
        Buy_Package_Detail detail = open(myCourse, Buy_Package_Detail.class);
        // Waits until the package's details have loaded from the portal.
        until(() -> detail.buyPackageDetailPojo);
        return detail;
    }

    private static TopicDetail_Fragment physics(Buy_Package_Detail detail) {
        // Assumes the pager uses Buy_Package_Detail.ViewPagerAdapter and that its item 0 is a
        // TopicDetail_Fragment.
        return (TopicDetail_Fragment) ((Buy_Package_Detail.ViewPagerAdapter) detail.view_pager.getAdapter()).getItem(0);
    }
}
