package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.PackageScreens.dashboard;
import static com.ixnorex.thinkexam.activities.PackageScreens.drawer;
import static com.ixnorex.thinkexam.activities.PackageScreens.open;
import static com.ixnorex.thinkexam.activities.PackageScreens.tapInRow;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.TestPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Digital material from the drawer, each item opened by its kind, against the portal stand-in (a tall screen shows every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DigitalMaterialTest {

    @Before
    public void setUp() throws Exception {
        TestPortal.use(RuntimeEnvironment.getApplication());
    }

    /**
     * The student's material in its tabs; a PDF is downloaded from the stand-in's files and shown by the PDF view at
     * its first page (a file that is no PDF ends in the view's load error), a document opens in the document web
     * view, a video goes to another app.
     */
    @Test
    public void materialOpensByItsKind() {
        DashboardActivity dashboard = dashboard();
        drawer(dashboard, "Digital Material");
        DigitalMaterialActivity material = open(dashboard, DigitalMaterialActivity.class);
        until(() -> material.digitalMaterialResponse);
        assertEquals(3, material.tabLayout.getTabCount());
        assertEquals("Notes", material.tabLayout.getTabAt(0).getText());

        tapInRow(material, "Motion graphs", R.id.layout_materialView);
        Remote_PDF_Activity pdf = open(material, Remote_PDF_Activity.class);
        assertNotEquals(0, pdf.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        until(() -> "Motion graphs 1 / 3".contentEquals(pdf.getSupportActionBar().getTitle()));

        tapInRow(material, "Vectors worksheet", R.id.layout_materialView);
        open(material, Remote_PDF_Activity.class);
        until(() -> !ShadowLog.getLogsForTag("PDFView").isEmpty());
        assertEquals("load pdf error", ShadowLog.getLogsForTag("PDFView").get(0).msg);

        tapInRow(material, "Units and dimensions", R.id.layout_materialView);
        Document_WebView_Activity document = open(material, Document_WebView_Activity.class);
        assertTrue(shadowOf(document.webview).getLastLoadedUrl().endsWith("/files/demo01/material/units.html"));

        tapInRow(material, "Uniform acceleration", R.id.layout_materialView);
        Intent video = nextStarted(material);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertTrue(video.getDataString().endsWith("/files/demo01/video/lecture1.mp4"));
    }

    /** A file no longer on the server: the download fails and the PDF screen stays empty, as its code shows it. */
    @Test
    public void pdfThatFailsToDownloadLeavesTheViewEmpty() {
        DashboardActivity dashboard = dashboard();
        drawer(dashboard, "Digital Material");
        DigitalMaterialActivity material = open(dashboard, DigitalMaterialActivity.class);
        tapInRow(material, "Missing handout", R.id.layout_materialView);
        Remote_PDF_Activity pdf = open(material, Remote_PDF_Activity.class);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(pdf.pdfView.isRecycled());
        assertTrue(ShadowLog.getLogsForTag("PDFView").isEmpty());
    }
}
