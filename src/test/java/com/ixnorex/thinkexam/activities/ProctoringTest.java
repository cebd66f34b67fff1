/*
 * Runs the proctored start of a test under Robolectric against a local portal server, from the
 * dashboard through the identity check to the screen that follows. Each test signs a student in
 * and walks the identity-check pages: screen-capture consent, ID photo, face photo, then Verify.
 * It then acts as the proctor through portal.getProctor() and checks both what the app shows and
 * what the portal's store and proctor log record. setUp gives every test two cameras and a
 * simulated GPS fix. The verify and open helpers keep the identity-check controller in a field so
 * a test can destroy that screen later, and closeSockets closes whatever sockets the application
 * opened.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.fragments.CameraPreview_Fragment;
import com.ixnorex.thinkexam.helper.MyApplication;
import com.ixnorex.thinkexam.helper.TestPortal;
import com.ixnorex.thinkexam.host.HostCamera;
import com.ixnorex.thinkexam.interfaces.ForegroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import portal.PortalServer;

/**
 * A proctored test from Meera's dashboard: the identity check (screen capture, ID and face photos compared with her
 * stored photo, the proctor's answer on the main socket), room sanitization with the proctor over the signalling
 * stand-in, then the test's instructions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostCamera.class)
public class ProctoringTest {
    /**
     * Cast to MyApplication wherever a test needs the main or channel socket.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in every setUp; tests drive its proctor and read its store of records and activity
     * log.
     */
    private PortalServer portal;
    /**
     * Set by open and by the test that starts from the test list, so a test can destroy the
     * identity-check screen before building the screen it started.
     */
    private ActivityController<Activity_Identity_Verification> verificationController;

    @Before
    public void setUp() throws Exception {
        // Taken before anything else, because every test reads the portal's proctor or store.
        portal = TestPortal.use(app);
        // Registers a back camera at index 0 and a front camera at index 1, so camera lookups by
        // facing find one of each.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // This fix comes back to the app as latitude and longitude joined by a comma: the first
        // test expects "13.0827,80.2707" in the locationValue extra.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.0827);
        here.setLongitude(80.2707);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(here);
    }

    @After
    public void closeSockets() {
        MyApplication application = (MyApplication) app;
        // Either socket can still be null when a test ended before it was created, as in the
        // refused screen-capture test.
        if (application.getMainSocket() != null) application.getMainSocket().close();
        if (application.getChannelSocket() != null) application.getChannelSocket().close();
    }

    @Test
    public void matchingFaceIsApprovedAndOpensTheInstructions() throws Exception {
        // No proctor call is made here: with the matching face, the approving dialog appears on
        // its own.
        Activity_Identity_Verification verification = verify("Proctored Physics Exam", "meera-face.jpg");
        Dialog approved = until(ProctoringTest::startDialog);
        assertEquals(app.getString(R.string.startTestRequestApprove), text(approved, R.id.txt_StartTestNote));
        // Read only after the dialog shows, so the verification record already exists: code 4,
        // status 1, and an ID-proof file named after test 503 and student S1004.
        JsonObject check = latestVerification();
        assertEquals("4", check.get("code").getAsString());
        assertEquals("1", check.get("status").getAsString());
        assertTrue(check.get("idProof").getAsString().endsWith("503_S1004_IDPROOF.jpg"));

        click(approved.findViewById(R.id.txt_testButton));
        // The approval's button starts Instructions, passing the face-match code and the location
        // string along as extras.
        Intent instructions = nextStarted(verification);
        assertOpens(Instructions.class, instructions);
        assertEquals("4", instructions.getStringExtra("BaseFaceMatchCode"));
        assertEquals("13.0827,80.2707", instructions.getStringExtra("locationValue"));
    }

    @Test
    public void proctorWarnsAndEndsTheTestOnItsChannel() throws Exception {
        Activity_Identity_Verification verification = verify("Proctored Physics Exam", "meera-face.jpg");
        click(until(ProctoringTest::startDialog).findViewById(R.id.txt_testButton));
        Intent intent = nextStarted(verification);
        // The identity-check screen is destroyed before Instructions is built from the intent it
        // started.
        verificationController.destroy();
        Instructions instructions = Robolectric.buildActivity(Instructions.class, intent).setup().get();
        // The start button is awaited only after the channel socket connects; the lambda returns
        // btn_Start once it is enabled and null before that.
        until(() -> ((MyApplication) app).getChannelSocket() != null && ((MyApplication) app).getChannelSocket().connected());
        click(until(() -> instructions.btn_Start.isEnabled() ? instructions.btn_Start : null));
        Intent test = nextStarted(instructions);
        assertOpens(TestPager.class, test);
        Robolectric.buildActivity(TestPager.class, test).setup();
        // This log line shows that the app announced the start of test 503 for S1004 to the
        // proctor's room.
        until(() -> portal.getProctor().log().contains("503_S1004: Test Started on proctor-demo01-503"));

        portal.getProctor().warn("Please keep your face inside the camera frame.");
        // A warning arrives as a dialog whose message is the proctor's exact text; button1 is its
        // positive button.
        Dialog warning = until(() -> dialogSaying("Please keep your face inside the camera frame."));
        click(warning.findViewById(android.R.id.button1));
        // With an empty reason, the dialog that follows shows the exam_proctor_stopped string.
        portal.getProctor().stop("");
        click(until(() -> dialogSaying(app.getString(R.string.exam_proctor_stopped))).findViewById(android.R.id.button1));
        // The stop submits the attempt and marks it with submitType "proctor".
        JsonObject attempt = until(() -> portal.getStore().where("attempts", "studentId", "S1004").stream().findFirst().orElse(null));
        assertEquals("proctor", attempt.get("submitType").getAsString());
        // Waits for exactly one "Test Submitted" entry, then checks the testId that the stop entry
        // holds.
        until(() -> portal.getStore().where("proctorActivityLog", "activity", "Test Submitted").size() == 1);
        assertEquals("NTAz", portal.getStore().where("proctorActivityLog", "activity", "Test stopped by proctor").get(0).get("testId").getAsString());
    }

    @Test
    public void faceMismatchWaitsForTheProctorWhoRefuses() throws Exception {
        Activity_Identity_Verification verification = verify("Proctored Physics Exam", "someone-else.jpg");
        // With the other face there is no dialog yet; the record shows the failed match (code 3,
        // FAILEDRECOGNIZE, status 0) and waits for the proctor.
        JsonObject check = until(this::latestVerification);
        assertEquals("3", check.get("code").getAsString());
        assertEquals("FAILEDRECOGNIZE", check.get("codeMsg").getAsString());
        assertEquals("0", check.get("status").getAsString());
        // The refusal is sent only after the main socket connects, because the proctor's answer
        // reaches the app on that socket.
        until(() -> ((MyApplication) app).getMainSocket().connected());

        portal.getProctor().refuse("The face does not match the ID card");
        Dialog refused = until(ProctoringTest::startDialog);
        assertEquals(app.getString(R.string.startTestRequestReject), text(refused, R.id.txt_StartTestNote));
        // The proctor's reason is shown with a leading "* ".
        assertEquals("* The face does not match the ID card", text(refused, R.id.txt_proctorReasonNote));
        // Even once the record is marked as decided, its status stays 0.
        until(() -> check.has("decidedBy"));
        assertEquals("0", check.get("status").getAsString());

        click(refused.findViewById(R.id.txt_testButton));
        // The button of a refused dialog closes the identity check; no other screen opens.
        assertTrue(verification.isFinishing());
    }

    @Test
    public void proctorChecksTheRoomAndApprovesIt() throws Exception {
        // For this test, approval leads to room sanitization rather than to the instructions.
        Activity_Identity_Verification verification = verify("Room-Checked Final Exam", "meera-face.jpg");
        click(until(ProctoringTest::startDialog).findViewById(R.id.txt_testButton));
        Intent intent = nextStarted(verification);
        assertOpens(Sanitization_Activity.class, intent);

        ActivityController<Sanitization_Activity> controller = Robolectric.buildActivity(Sanitization_Activity.class, intent).setup();
        Sanitization_Activity sanitization = controller.get();
        // The channel must be connected first. Idling the main looper for three seconds then lets
        // the screen's delayed work run before Start is tapped.
        until(() -> ((MyApplication) app).getChannelSocket() != null && ((MyApplication) app).getChannelSocket().connected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(sanitization.txt_start);
        // Log lines use the test number and the student id, here 504 and S1004.
        until(() -> portal.getProctor().log().contains("504_S1004 waits for room sanitization on proctor-demo01-504"));

        // Once the proctor joins, the app answers and sends candidate lines. The room camera
        // layout is then visible.
        portal.getProctor().join();
        until(() -> portal.getProctor().log().stream().anyMatch(line -> line.startsWith("candidate from 504_S1004: candidate:")));
        assertTrue(portal.getProctor().log().contains("answered 504_S1004"));
        assertEquals(View.VISIBLE, sanitization.layout_sanitizeCamera.getVisibility());

        sanitization.edit_msg.setText("Shall I show the desk too?");
        click(sanitization.findViewById(R.id.img_post));
        portal.getProctor().say("Yes, turn the camera slowly.");
        // The list holds two entries: the student's own message at index 0 and the proctor's reply
        // at index 1.
        until(() -> sanitization.sanitizationChatDetailArrayList.size() == 2);
        assertEquals("Yes, turn the camera slowly.", sanitization.sanitizationChatDetailArrayList.get(1).getMessage());
        assertTrue(portal.getProctor().log().contains("504_S1004 says \"Shall I show the desk too?\""));

        portal.getProctor().approve();
        Dialog approved = until(ProctoringTest::startDialog);
        assertEquals(app.getString(R.string.startTestRequestApprove), text(approved, R.id.txt_StartTestNote));
        click(approved.findViewById(R.id.txt_testButton));
        // After the room check is approved, the same approval dialog leads to Instructions.
        assertOpens(Instructions.class, nextStarted(sanitization));

        // Leaving the screen lets go of the room camera.
        int held = HostCamera.inUse();
        // The calls run pause, stop, destroy in that order, as leaving the screen does, and the
        // camera count read just before must drop by exactly one.
        controller.pause().stop().destroy();
        assertEquals(held - 1, HostCamera.inUse());
    }

    /** The room check's channel is not connected when the screen first adds the student: it is added once it is. */
    @Test
    public void roomCheckWaitsForALateChannel() throws Exception {
        Activity_Identity_Verification verification = verify("Room-Checked Final Exam", "meera-face.jpg");
        click(until(ProctoringTest::startDialog).findViewById(R.id.txt_testButton));
        Intent intent = nextStarted(verification);
        Sanitization_Activity sanitization = Robolectric.buildActivity(Sanitization_Activity.class, intent).setup().get();
        MyApplication application = (MyApplication) app;
        until(() -> application.getChannelSocket() != null && application.getChannelSocket().connected());
        // Dropping the channel and idling three seconds makes the screen try to add the student
        // while the channel is down. Reconnecting and idling again gives it the later attempt this
        // test expects.
        application.getChannelSocket().disconnect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        application.getChannelSocket().connect();
        until(() -> application.getChannelSocket().connected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // After the late connection, the proctor's join is answered just as in the connected case.
        click(sanitization.txt_start);
        until(() -> portal.getProctor().log().contains("504_S1004 waits for room sanitization on proctor-demo01-504"));
        portal.getProctor().join();
        until(() -> portal.getProctor().log().contains("answered 504_S1004"));
    }

    @Test
    public void refusedScreenCaptureKeepsTheCheckOnItsFirstPage() throws Exception {
        Activity_Identity_Verification verification = open("Proctored Physics Exam");
        click(verification.btn_next);
        // Cancelling the screen-capture request shows the permission toast and starts no capture
        // service.
        shadowOf(verification).receiveResult(shadowOf(verification).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.screenCapturePermissionRequired), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        click(verification.btn_next);
        // A second Next stays on page 0 and asks for capture again.
        assertEquals(0, verification.currentPageIndex);
        assertNotNull(shadowOf(verification).getNextStartedActivityForResult());
    }

    /** Asha's proctored test (T510) from My Test: Start Test opens the identity check with its record, which stays. */
    @Test
    public void ashasProctoredTestInTheTestListOpensTheIdentityCheck() {
        LoginActivity login = StartScreens.pickInstitute("demo");
        StartScreens.signIn(login, "asha@example.com", "asha@123");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, nextStarted(login)).setup().get();
        until(() -> dashboard.nestedScrollDashboard.getVisibility() == View.VISIBLE);
        click(dashboard.findViewById(R.id.layout_mytest));
        MyTest myTest = Robolectric.buildActivity(MyTest.class, nextStarted(dashboard)).setup().get();
        ListView tests = StartScreens.activeTests(myTest);
        // Rows are built through the adapter, so each row's name is read whether or not the list
        // has laid it out. Every row that matches is tapped.
        for (int i = 0; i < tests.getCount(); i++) {
            View row = tests.getAdapter().getView(i, null, tests);
            if (((TextView) row.findViewById(R.id.txt_testName)).getText().toString().equals("Proctored Physics Final")) {
                click(row.findViewById(R.id.txt_startTest));
            }
        }
        Intent intent = nextStarted(myTest);
        assertOpens(Activity_Identity_Verification.class, intent);
        verificationController = Robolectric.buildActivity(Activity_Identity_Verification.class, intent).setup();
        Activity_Identity_Verification verification = verificationController.get();
        // proctorInfoData becomes true once the test's proctoring settings are loaded; the
        // helpline number comes from them.
        until(() -> verification.proctorInfoData);
        assertEquals("1800-100-200", verification.helplineNoValue.getText().toString());
        assertFalse(verification.isFinishing());
    }

    /**
     * Signs Meera in, opens the test from her dashboard, allows screen capture, photographs her ID card and the face
     * given (a file of tools/proctor) and taps Verify.
     */
    private Activity_Identity_Verification verify(String testName, String face) throws Exception {
        Activity_Identity_Verification verification = open(testName);
        click(verification.btn_next);
        // An OK result for the capture request makes the screen start ForegroundService. The
        // service is then created and given a start command (flags 0, start id 1) so capture runs
        // before the next page.
        shadowOf(verification).receiveResult(shadowOf(verification).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Intent capture = shadowOf(app).getNextStartedService();
        assertOpens(ForegroundService.class, capture);
        Robolectric.buildService(ForegroundService.class, capture).create().startCommand(0, 1);
        // Each Next moves one page on: first to the ID page, then to the face page. Verify is
        // tapped only after both photos are taken.
        click(verification.btn_next);
        photograph(verification, verification.idProofVerificationFragment, "id-card.jpg");
        click(verification.btn_next);
        photograph(verification, verification.photoVerificationFragment, face);
        click(verification.btn_verify);
        return verification;
    }

    /** Signs Meera in and opens the test from her dashboard: the identity check, its settings loaded. */
    private Activity_Identity_Verification open(String testName) {
        LoginActivity login = StartScreens.pickInstitute("demo");
        StartScreens.signIn(login, "meera@example.com", "meera@123");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, nextStarted(login)).setup().get();
        // Waits until the list has an adapter; the helper returns the list itself as its non-null
        // value.
        RecyclerView tests = until(() -> dashboard.recycler_ActiveTest.getAdapter() != null ? dashboard.recycler_ActiveTest : null);
        // The 100 ms idle lets the RecyclerView lay out its rows, since getChildCount counts only
        // rows that have been laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < tests.getChildCount(); i++) {
            if (((TextView) tests.getChildAt(i).findViewById(R.id.txt_testName)).getText().toString().equals(testName)) {
                click(tests.getChildAt(i));
            }
        }
        Intent intent = nextStarted(dashboard);
        assertOpens(Activity_Identity_Verification.class, intent);
        // Stored in the field so a test can destroy this screen later.
        verificationController = Robolectric.buildActivity(Activity_Identity_Verification.class, intent).setup();
        Activity_Identity_Verification verification = verificationController.get();
        until(() -> verification.proctorInfoData);
        return verification;
    }

    /** The page's camera shows its surface, the picture is put in front of it and Take is tapped. */
    private static void photograph(Activity_Identity_Verification verification, CameraPreview_Fragment page, String picture) throws Exception {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(page.surfaceView_camera)).getFakeSurfaceHolder();
        // surfaceCreated is called on each registered callback, as the surface appearing would do,
        // so the page's camera preview starts.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        // The file is read relative to the working directory. Its bytes are what the host camera
        // returns when a photo is taken.
        HostCamera.showToLens(Files.readAllBytes(new File("tools/proctor/" + picture).toPath()));
        click(verification.btn_take);
    }

    private JsonObject latestVerification() {
        List<JsonObject> checks = portal.getStore().where("faceVerifications", "studentId", "S1004");
        // Returns the most recent record for S1004, or null while none exists, so until keeps
        // waiting.
        return checks.isEmpty() ? null : checks.get(checks.size() - 1);
    }

    /** The dialog that tells the proctor's decision, once it shows. */
    private static Dialog startDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The decision dialog is recognised by its txt_StartTestNote view; any other dialog, or
        // one that is not showing, gives null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.txt_StartTestNote) != null ? dialog : null;
    }

    private static Dialog dialogSaying(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the standard alert message view and matches its text exactly; null until that
        // dialog is showing.
        TextView shown = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return shown != null && shown.getText().toString().equals(message) ? dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        // Throws NullPointerException if the dialog has no view with this id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
