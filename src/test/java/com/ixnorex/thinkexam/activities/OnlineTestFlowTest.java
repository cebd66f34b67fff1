/*
 * Drives the online-test screens end to end against the PortalServer from TestPortal, which scores
 * each submitted attempt from its seeded answers. setUp signs student S1001 into institute demo
 * and keeps only the dashboard Intent, so each helper builds a fresh DashboardActivity from it.
 * The helpers chain the screens: openMyTest opens the list, startTest searches and taps Start
 * Test, openInstructions waits for the instructions reply, and openTestPager presses Start and
 * waits for the question adapter. Answers go in through tap and next on the pages the ViewPager
 * holds. Results are read back from the portal's store through attempt, response and subjective.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.signIn;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.fragments.TestList_Fragment;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Constants;
import com.ixnorex.thinkexam.helper.TestPortal;
import com.ixnorex.thinkexam.pojos.QuestionObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import portal.PortalServer;
import portal.Store;

/**
 * The online tests against the portal stand-in: the test list, Instructions, taking and submitting a test (scored
 * by the stand-in from the seeded answers), the timer, the attachment test and the refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTestFlowTest {

    private Context context;
    private PortalServer portal;
    /**
     * The intent is kept rather than the activity, so each test can build as many fresh dashboards
     * from it as it needs.
     */
    private Intent dashboard;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        portal = TestPortal.use(context);
        LoginActivity login = StartScreens.pickInstitute("demo");
        signIn(login, "asha@example.com", "asha@123");
        dashboard = nextStarted(login);
        assertOpens(DashboardActivity.class, dashboard);
    }

    /** My Test: the three tabs, the search box, a category, and what each kind of test opens. */
    @Test
    public void testListShowsTheTabsFiltersAndOpensWhatEachTestNeeds() {
        MyTest myTest = openMyTest();
        // The tabs are at positions 0, 1 and 2; position 0 holds the active tests that startTest
        // searches, six of them at the start.
        assertEquals(6, rows(myTest, 0).getCount());
        assertEquals(2, rows(myTest, 1).getCount());
        assertEquals(2, rows(myTest, 2).getCount());

        // "drill" leaves one row; Back closes the search and restores all six rows.
        search(myTest, "drill");
        assertEquals(1, rows(myTest, 0).getCount());
        myTest.onBackPressed();
        assertEquals(6, rows(myTest, 0).getCount());

        myTest.onOptionsItemSelected(new RoboMenuItem(R.id.list_filter));
        // popupList returns null until a popup window is attached, so the category list is polled.
        ListView categories = until(() -> popupList());
        // "All Tests", "My Test", "Mock Tests", "Practice"
        categories.performItemClick(categories.getAdapter().getView(2, null, categories), 2, 2);
        // Picking position 2 filters the list down to two tests, and the chosen category name is
        // saved under CAT_NAME.
        until(() -> rows(myTest, 0).getCount() == 2);
        assertEquals("Mock Tests", AppPreferenceManager.getInstance(context).getString("CAT_NAME", ""));

        // The kind of test decides the screen: a plain mock opens Instructions, while a proctored
        // one opens identity verification first.
        assertOpens(Instructions.class, startTest(myTest, "physics mock"));
        assertOpens(Activity_Identity_Verification.class, startTest(myTest, "proctored"));
        myTest.onOptionsItemSelected(new RoboMenuItem(R.id.list_filter));
        // Category 0, "All Tests", is chosen again because the lab report test is not in Mock
        // Tests.
        ListView all = until(() -> popupList());
        all.performItemClick(all.getAdapter().getView(0, null, all), 0, 0);
        until(() -> rows(myTest, 0).getCount() == 6);
        Intent attachment = startTest(myTest, "lab report");
        assertOpens(Activity_AttachmentTest.class, attachment);
        // The expected path is written with {base} and then completed with the portal's base URL,
        // which changes from run to run.
        assertEquals("{base}/files/demo01/tests/T508/question.pdf".replace("{base}", portal.getBaseUrl()),
                attachment.getStringExtra("attachmentFilePath"));
    }

    /** A partly answered test (T503, every kind of question, a picture uploaded): 9 of 27 marks. */
    @Test
    public void partlyAnsweredTestIsScoredFromTheSeededAnswers() throws Exception {
        TestPager pager = openTestPager("kinematics");
        tap(pager, R.id.ll_option1);                    // Q1 a: right, 4
        next(pager);
        // Option 3 is tapped and then cleared, so only the two taps after the clear are recorded
        // for Q2.
        tap(pager, R.id.ll_option3);
        click(pager.btn_clearResponse);
        tap(pager, R.id.ll_option1);
        tap(pager, R.id.ll_option2);                    // Q2 a,b: wrong, -2
        next(pager);
        tap(pager, R.id.ll_option1);                    // Q3 true: right, 2
        // The review mark set here on Q3 is checked later through the response stored as Q23.
        click(pager.btn_markReview);
        next(pager);
        ((EditText) page(pager).findViewById(R.id.fillintheblanks_edittext)).setText("Acceleration");  // Q4: right, 2
        next(pager);                                    // Q5 not answered
        next(pager);
        tap(pager, R.id.optionA_R_textview);
        tap(pager, R.id.optionB_P_textview);
        tap(pager, R.id.optionC_Q_textview);            // Q6: right, 3
        next(pager);
        tap(pager, R.id.optionA_P_textview);
        tap(pager, R.id.optionB_Q_textview);            // Q7: wrong, 0
        next(pager);
        tap(pager, R.id.photo_browse);                  // Q8: a picture, marked by the faculty
        // The picture picker is answered with a local file as its result, as the system picker
        // would return it.
        Intent picker = shadowOf(pager).getNextStartedActivityForResult().intent;
        shadowOf(pager).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("tools/files/velocity-graph.png").getAbsoluteFile())));
        // The upload is asynchronous, so the test waits until Q28's response holds an answer
        // before submitting.
        until(() -> !Store.str(subjective("T503", "Q28"), "subjectiveAnswer").isEmpty());

        JsonObject score = submit(pager, "T503");
        // The 9 marks add up as 4 − 2 + 2 + 2 + 3 + 0 from Q1 to Q7, with Q5 left unanswered and
        // Q8 pending marking; that gives 4 right, 2 wrong, 1 unattempted and 1 pending.
        assertEquals("9", Store.str(score, "obtainedMarks"));
        assertEquals("27", Store.str(score, "totalMarks"));
        assertEquals("4", Store.str(score, "right"));
        assertEquals("2", Store.str(score, "wrong"));
        assertEquals("1", Store.str(score, "unattempted"));
        assertEquals("1", Store.str(score, "pending"));
        assertEquals("1", Store.str(response(attempt("T503"), "Q23"), "reviewMark"));

        // Taken once only: opening it again says so.
        openInstructions(openMyTest(), "kinematics");
        assertEquals("You have already submitted this test.", dialogMessage());
    }

    /** Removing the uploaded picture (T503's last page) deletes the response on the portal too. */
    @Test
    public void removedPictureIsDeletedFromTheAttempt() {
        TestPager pager = openTestPager("kinematics");
        // Seven presses of next move from page 0 to page 7, the picture question.
        for (int i = 0; i < 7; i++) {
            next(pager);
        }
        tap(pager, R.id.photo_browse);
        Intent picker = shadowOf(pager).getNextStartedActivityForResult().intent;
        shadowOf(pager).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("tools/files/velocity-graph.png").getAbsoluteFile())));
        until(() -> !Store.str(subjective("T503", "Q28"), "subjectiveAnswer").isEmpty());

        tap(pager, R.id.btn_remove);
        // Remove must also clear the answer on the portal, so the wait runs until the stored
        // answer is empty again.
        until(() -> Store.str(subjective("T503", "Q28"), "subjectiveAnswer").isEmpty());
    }

    /**
     * Two typed answers (T501's Q8 and a second subjective question) cleared one after the other, before the
     * portal replies: neither is submitted.
     */
    @Test
    public void answersClearedBeforeThePortalRepliesAreNotSubmitted() {
        // Q8 is copied as Q8B with SR_NO 9 and added before the test opens, so the test gets a
        // second subjective page right after Q8.
        JsonObject second = portal.getStore().find("questions", "QN_ID", "Q8").deepCopy();
        second.addProperty("QN_ID", "Q8B");
        second.addProperty("SR_NO", "9");
        portal.getStore().list("questions").add(second);
        TestPager pager = openTestPager("physics mock");
        // Seven presses of next reach Q8 at index 7; one more below reaches Q8B.
        for (int i = 0; i < 7; i++) {
            next(pager);
        }
        ((EditText) page(pager).findViewById(R.id.edit_subjective_ans)).setText("Forces come in pairs.");
        next(pager);
        ((EditText) page(pager).findViewById(R.id.edit_subjective_ans)).setText("A rocket pushes its gas back.");

        ((EditText) pageAt(pager, 7).findViewById(R.id.edit_subjective_ans)).setText("");
        ((EditText) page(pager).findViewById(R.id.edit_subjective_ans)).setText("");
        // Each answer is cleared on the device once the portal confirms its delete.
        until(() -> {
            // The wait ends only when no question in the local database still holds a subjective
            // answer, which happens after both deletes are confirmed.
            for (QuestionObject question : pager.mydb.getAllTestData(pager.str_testId, pager.str_studentId)) {
                if (!TextUtils.isEmpty(question.getSUBJECTIVE_ANS_BASE64())) {
                    return false;
                }
            }
            return true;
        });

        // The responses are read with Store.str, and "" for both shows that neither cleared text
        // was sent with the submission.
        submit(pager, "T501");
        assertEquals("", Store.str(response(attempt("T501"), "Q8"), "subjectiveAnswer"));
        assertEquals("", Store.str(response(attempt("T501"), "Q8B"), "subjectiveAnswer"));
    }

    /** A fully answered test (T501, the subjective answer typed): 17 of 28 marks. */
    @Test
    public void fullyAnsweredTestIsScoredFromTheSeededAnswers() throws Exception {
        TestPager pager = openTestPager("physics mock");
        tap(pager, R.id.ll_option2);                    // b: right, 4
        next(pager);
        tap(pager, R.id.ll_option1);
        tap(pager, R.id.ll_option3);                    // a,c: right, 4
        next(pager);
        tap(pager, R.id.ll_option2);                    // false: wrong, 0
        next(pager);
        ((EditText) page(pager).findViewById(R.id.fillintheblanks_edittext)).setText("acceleration");  // right, 2
        next(pager);
        for (int id : new int[]{R.id.optionA_Q_textview, R.id.optionB_P_textview, R.id.optionC_S_textview, R.id.optionD_R_textview}) {
            tap(pager, id);                             // right, 4
        }
        next(pager);
        for (int id : new int[]{R.id.optionA_P_textview, R.id.optionB_Q_textview, R.id.optionC_P_textview, R.id.optionC_R_textview}) {
            tap(pager, id);                             // right, 4
        }
        next(pager);
        tap(pager, R.id.txt_singledigit_6);             // 6: wrong, -1
        next(pager);
        ((EditText) page(pager).findViewById(R.id.edit_subjective_ans)).setText("Action and reaction are equal and opposite.");

        // The 17 marks add up as 4 + 4 + 0 + 2 + 4 + 4 − 1; the typed answer is counted as
        // pending, out of 28.
        JsonObject score = submit(pager, "T501");
        assertEquals("17", Store.str(score, "obtainedMarks"));
        assertEquals("28", Store.str(score, "totalMarks"));
        assertEquals("0", Store.str(score, "unattempted"));
        assertEquals("1", Store.str(score, "pending"));
        // The typed answer is stored Base64-encoded, so it is decoded before it is compared.
        assertEquals("Action and reaction are equal and opposite.", new String(java.util.Base64.getDecoder()
                .decode(Store.str(response(attempt("T501"), "Q8"), "subjectiveAnswer"))));
    }

    /** The calculator buttons open the portal's calculator pages: the basic one (T503's dialog), the scientific one (T511). */
    @Test
    public void calculatorButtonsOpenTheServedCalculatorPages() throws Exception {
        TestPager basic = openTestPager("kinematics");
        tap(basic, R.id.calculatorimg);                 // the multiple-choice page: the calculator's dialog
        Dialog dialog = ShadowDialog.getLatestDialog();
        // served fetches the page the WebView loaded, and "7 8 9" in its text shows the basic
        // calculator was served.
        assertTrue(served(shadowOf((WebView) dialog.findViewById(R.id.webView_calculator)).getLastLoadedUrl()).contains("7 8 9"));
        dialog.dismiss();
        TestPager scientific = openTestPager("speed");
        // The first next moves to the speed test's single-digit page, whose button starts an
        // activity instead of a dialog.
        next(scientific);
        tap(scientific, R.id.calculatorimg);            // the single-digit page: ScientificCalculatorActivity
        Intent intent = nextStarted(scientific);
        assertOpens(ScientificCalculatorActivity.class, intent);
        CalculatorActivity calculator = Robolectric.buildActivity(ScientificCalculatorActivity.class, intent).setup().get();
        assertTrue(served(shadowOf(calculator.webview).getLastLoadedUrl()).contains("sin cos tan log ln"));
    }

    /** With both calculators on (T503 changed so), the multiple-choice page's button opens the basic one. */
    @Test
    public void bothCalculatorsOnOpenTheBasicOne() throws Exception {
        // The scientific flag is switched on in T503's settings before the pager opens, so the
        // pager reads it when it loads.
        portal.getStore().find("tests", "testId", "T503").getAsJsonObject("settings").addProperty("showScientificCalc", "1");
        TestPager pager = openTestPager("kinematics");
        tap(pager, R.id.calculatorimg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(served(shadowOf((WebView) dialog.findViewById(R.id.webView_calculator)).getLastLoadedUrl()).contains("7 8 9"));
    }

    /** A tap on a question's picture opens it full screen (T503's match-the-following page: FullScreenImageActivity). */
    @Test
    public void tapOnAQuestionPictureOpensItFullScreen() {
        TestPager pager = openTestPager("kinematics");
        // Five presses of next reach index 5, the match-the-following page that holds the picture.
        for (int i = 0; i < 5; i++) {
            next(pager);
        }
        View question = page(pager).findViewById(R.id.questionwebview);
        // A DOWN and an UP 100 ms apart at the view's centre form a tap on the question view, not
        // a call to its click handler.
        long down = SystemClock.uptimeMillis();
        question.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, question.getWidth() / 2f, question.getHeight() / 2f, 0));
        question.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, question.getWidth() / 2f, question.getHeight() / 2f, 0));
        Intent intent = nextStarted(pager);
        assertOpens(FullScreenImageActivity.class, intent);
        assertEquals(portal.getBaseUrl() + "/files/demo01/tests/T503/distance.png", intent.getStringExtra(Constants.KEY_IMAGE_URL));
        FullScreenImageActivity screen = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        // The picture loads asynchronously, so the wait ends once the full-screen view has a
        // drawable.
        until(() -> screen.img_fullScreen.getDrawable());
    }

    /** When the time runs out the test says so, and its OK submits the answers (T511, one minute). */
    @Test
    public void timeUpSubmitsTheAnswers() {
        TestPager pager = openTestPager("speed");
        tap(pager, R.id.ll_option2);
        // Advancing the clock 61 seconds passes T511's one-minute limit, which brings up the
        // time-up dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(context.getString(R.string.exam_time_up), dialogMessage());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Submission after the OK is asynchronous, so the wait requires the attempt to exist and
        // be marked submitted.
        until(() -> attempt("T511") != null && "submitted".equals(Store.str(attempt("T511"), "status")));
        assertEquals("timeUp", Store.str(attempt("T511"), "submitType"));
        // Option 2, the only answer given, is scored 2 marks, and the submit type records that
        // time ran out.
        assertEquals("2", Store.str(attempt("T511").getAsJsonObject("score"), "obtainedMarks"));
    }

    /** The attachment test: the picked PDF is uploaded and the completed tests open. */
    @Test
    public void attachmentTestUploadsThePickedFile() {
        Intent intent = startTest(openMyTest(), "lab report");
        Activity_AttachmentTest screen = Robolectric.buildActivity(Activity_AttachmentTest.class, intent).setup().get();
        click(screen.findViewById(R.id.btn_upload));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("tools/files/lab-report.pdf").getAbsoluteFile())));
        // The next screen of the app (the picker's request is not one).
        assertOpens(CompletedTest.class, until(() -> {
            // Only an intent that names a component is returned, so the picker's implicit request
            // is consumed and skipped while until keeps polling for the real next screen.
            Intent next = shadowOf(screen).getNextStartedActivity();
            return next == null || next.getComponent() != null ? next : null;
        }));
        JsonObject attachment = attempt("T508").getAsJsonObject("attachment");
        assertEquals("1", Store.str(attachment, "isPdf"));
        // The upload is stored under the institute, the test and the student, with the number 1 in
        // its name.
        assertNotNull(portal.getStore().file("demo01/attachments/T508/S1001_1.pdf"));
    }

    /** An upload that finds no network is sent once the no-internet screen comes back with it. */
    @Test
    public void attachmentUploadWithoutNetworkIsSentOnTheRetry() {
        Intent intent = startTest(openMyTest(), "lab report");
        Activity_AttachmentTest screen = Robolectric.buildActivity(Activity_AttachmentTest.class, intent).setup().get();
        click(screen.findViewById(R.id.btn_upload));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is saved first so it can be restored once the no-internet screen
        // has opened.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("tools/files/lab-report.pdf").getAbsoluteFile())));
        Intent noInternet = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertOpens(NoInternetActivity.class, noInternet);
        // Clearing the started queue drops the no-internet request, so nextStarted below returns
        // the screen that opens after the retry.
        shadowOf(screen).clearNextStartedActivities();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // RESULT_OK from the no-internet screen triggers the retry that uploads the file and opens
        // the completed tests.
        shadowOf(screen).receiveResult(noInternet, Activity.RESULT_OK, null);
        assertOpens(CompletedTest.class, nextStarted(screen));
        assertNotNull(portal.getStore().file("demo01/attachments/T508/S1001_1.pdf"));
    }

    /** No attempts left (T509): Instructions says so and its OK closes the screen. */
    @Test
    public void testWithNoAttemptsLeftIsRefused() {
        Instructions instructions = openInstructions(openMyTest(), "drill");
        // T509 has no attempts left, and Instructions shows the portal's refusal in a dialog.
        assertEquals("Test Left is 0. Contact to your admin", dialogMessage());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(instructions.isFinishing());
    }

    /** A submission that cannot be sent is kept, and Instructions sends it before the test opens again. */
    @Test
    public void failedSubmissionIsKeptAndSentByInstructionsNextTime() {
        TestPager pager = openTestPager("physics mock");
        tap(pager, R.id.ll_option2);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The network is already gone when Submit and Yes are pressed, so the submission fails and
        // the failure dialog appears.
        click(pager.btn_submit);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Dialog failed = ShadowDialog.getLatestDialog();
        click(failed.findViewById(R.id.noBTN));        // Save and Exit
        assertTrue(pager.isFinishing());
        // The unsent submission is saved under a key built from the student id, the test id and
        // updateTestData.
        String key = "S1001#T501#updateTestData";
        assertFalse(AppPreferenceManager.getInstance(context).getString(key, "").isEmpty());
        // The attempt has no score yet, which shows the submission never reached the portal.
        assertEquals(null, attempt("T501").get("score"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Instructions instructions = openInstructions(openMyTest(), "physics mock");
        // Testleft is filled in after Instructions has sent the saved submission, so once it is
        // non-empty the saved entry must be cleared.
        until(() -> !instructions.Testleft.isEmpty());
        assertEquals("", AppPreferenceManager.getInstance(context).getString(key, ""));
        assertEquals("submitted", Store.str(attempt("T501"), "status"));
        // The 4 marks come from the only answer given, option b of Q1; two attempts remain
        // afterwards.
        assertEquals("4", Store.str(attempt("T501").getAsJsonObject("score"), "obtainedMarks"));
        assertEquals("2", instructions.Testleft);
    }

    // Helpers ------------------------------------------------------------------------------------

    /** The dashboard's My Test. */
    private MyTest openMyTest() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class, dashboard).setup().get();
        // The dashboard shows its content only once the portal replies, and the My Test tile is
        // clicked only after that.
        until(() -> home.nestedScrollDashboard.getVisibility() == View.VISIBLE);
        click(home.findViewById(R.id.layout_mytest));
        Intent intent = nextStarted(home);
        assertOpens(MyTest.class, intent);
        MyTest myTest = Robolectric.buildActivity(MyTest.class, intent).setup().get();
        // The tabs adapter is created after the test list arrives, and rows depends on it.
        until(() -> myTest.tabsPagerAdapter);
        return myTest;
    }

    /** The list of tab {@code position}'s page. */
    private ListView rows(MyTest myTest, int position) {
        // instantiateItem returns the fragment for the tab; idling the main looper lets its list
        // fill before it is read.
        TestList_Fragment page = (TestList_Fragment) myTest.tabsPagerAdapter.instantiateItem(myTest.testviewpager, position);
        shadowOf(Looper.getMainLooper()).idle();
        return page.getView().findViewById(R.id.lst_test);
    }

    private void search(MyTest myTest, String text) {
        myTest.searchview.showSearch();
        // The search view's text field is found by type because the search view builds it
        // internally.
        find(myTest.searchview, EditText.class).setText(text);
    }

    /** Searches the active tests for {@code name} and taps the only one's Start Test; the screen it opens. */
    private Intent startTest(MyTest myTest, String name) {
        search(myTest, name);
        ListView list = rows(myTest, 0);
        // The name must match exactly one active test, otherwise the row tapped would be
        // ambiguous.
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        click(row.findViewById(R.id.txt_startTest));
        Intent intent = nextStarted(myTest);
        // Back closes the search, so the next search on this screen starts from the full list.
        myTest.onBackPressed();
        return intent;
    }

    private Instructions openInstructions(MyTest myTest, String name) {
        Intent intent = startTest(myTest, name);
        assertOpens(Instructions.class, intent);
        Instructions instructions = Robolectric.buildActivity(Instructions.class, intent).setup().get();
        // The screen is returned only after the instructions reply has been stored, which the
        // Start button and the refusal checks depend on.
        until(() -> instructions.instructionResponse != null && !instructions.instructionResponse.isEmpty());
        return instructions;
    }

    private TestPager openTestPager(String name) {
        Instructions instructions = openInstructions(openMyTest(), name);
        until(() -> instructions.btn_Start.isEnabled());
        click(instructions.btn_Start);
        // The language dialog appears only when multipleLang is "1"; other tests go straight to
        // the pager.
        if ("1".equals(instructions.multipleLang)) {
            // The language dialog: English is checked, Confirm is the group's fifth child.
            click(((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radio_group)).getChildAt(4));
        }
        Intent intent = nextStarted(instructions);
        assertOpens(TestPager.class, intent);
        TestPager pager = Robolectric.buildActivity(TestPager.class, intent).setup().get();
        // The question adapter is created only after the questions load, and tap and next need it.
        until(() -> pager.questionPagerAdaptor);
        return pager;
    }

    /** The page of the question shown. */
    private View page(TestPager pager) {
        return pageAt(pager, pager.viewPager.getCurrentItem());
    }

    /** The page built for the question at {@code position} (the one shown or a neighbour). */
    private View pageAt(TestPager pager, int position) {
        ViewPager viewPager = pager.viewPager;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            // A ViewPager keeps neighbouring pages as children, so each child's position is read
            // by reflection from its LayoutParams to find the right one.
            if ((int) ReflectionHelpers.getField(child.getLayoutParams(), "position") == position) {
                return child;
            }
        }
        throw new AssertionError("No page shown");
    }

    private void tap(TestPager pager, int id) {
        click(page(pager).findViewById(id));
    }

    private void next(TestPager pager) {
        click(pager.img_nextbtn);
        // Advancing the main looper 600 ms lets the page change settle before the next page is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Submit, Yes, and the stand-in's score of the attempt; the message's OK opens the completed tests. */
    private JsonObject submit(TestPager pager, String testId) {
        click(pager.btn_submit);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The result dialog is polled until its message starts with the submitted text, since
        // scoring happens on the portal first.
        until(() -> dialogMessage().startsWith("Your test has been submitted."));
        JsonObject score = attempt(testId).getAsJsonObject("score");
        // The score shown to the student must match the obtained and total marks stored in the
        // attempt.
        assertTrue(dialogMessage().contains("You scored " + Store.str(score, "obtainedMarks") + " of " + Store.str(score, "totalMarks")));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertOpens(CompletedTest.class, nextStarted(pager));
        return score;
    }

    /** The text of the page the portal serves at {@code url}, without its tags. */
    private static String served(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // Tags become spaces and whitespace runs collapse, so buttons written in separate
            // elements read as "7 8 9".
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
        }
    }

    /** The message of the dialog shown last (waited for). */
    private String dialogMessage() {
        return until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            // Null is returned while there is no dialog or its message is empty, so until keeps
            // waiting.
            return message == null || message.getText().length() == 0 ? null : message.getText().toString();
        });
    }

    /** The first view of {@code type} in {@code view}'s tree. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search in child order that returns the first view of the given type, or null
        // when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ListView popupList() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            List<View> views = ReflectionHelpers.getField(global, "mViews");
            // The search starts at the end of the list, so the most recently added popup window
            // that is still attached is used.
            for (int i = views.size() - 1; i >= 0; i--) {
                if (views.get(i).getClass().getName().endsWith("PopupDecorView") && views.get(i).isAttachedToWindow()) {
                    return find(views.get(i), ListView.class);
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            // A reflection failure is turned into a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Asha's latest attempt of {@code testId} in the stand-in's store. */
    private JsonObject attempt(String testId) {
        // Attempts are scanned in store order and the last one for the test is kept; null means
        // none exists yet.
        JsonObject latest = null;
        for (JsonObject attempt : portal.getStore().where("attempts", "studentId", "S1001")) {
            if (testId.equals(Store.str(attempt, "testId"))) {
                latest = attempt;
            }
        }
        return latest;
    }

    /**
     * Returns the first response with that qnId, or null when the attempt has none.
     */
    private static JsonObject response(JsonObject attempt, String qnId) {
        for (com.google.gson.JsonElement element : attempt.getAsJsonArray("responses")) {
            if (qnId.equals(Store.str(element.getAsJsonObject(), "qnId"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject subjective(String testId, String qnId) {
        JsonObject attempt = attempt(testId);
        // Returning null before any attempt exists lets until poll subjective before the first
        // answer reaches the portal.
        return attempt == null ? null : response(attempt, qnId);
    }
}
