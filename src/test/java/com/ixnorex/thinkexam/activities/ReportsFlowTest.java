/*
 * Runs the report, flag, bookmark and forum screens end to end under Robolectric against a local
 * portal server. Each test signs in through the shared StartScreens helpers and reaches a screen
 * by tapping a drawer entry or a row. It captures the intent that tap started, then builds the
 * named activity with open. open records each activity's controller in the static SCREENS map,
 * which setUp empties, so cameBack can later replay that screen's lifecycle. Lookups whose result
 * only appears after the screen's portal calls are wrapped in until before anything is asserted,
 * and the portal's record store is read directly to confirm refused input never reached it.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.signIn;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.FlaggedQuestionAdapter;
import com.ixnorex.thinkexam.fragments.Comparison_Report;
import com.ixnorex.thinkexam.fragments.QuestionReport;
import com.ixnorex.thinkexam.helper.TestPortal;
import com.ixnorex.thinkexam.pojos.CompletedTestResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import portal.PortalServer;

/**
 * The reports' jobs from the dashboard's drawer, against the portal stand-in: completed tests and
 * their attempts, the reports' tabs, the solutions with a flag, the flagged questions' chat,
 * bookmarks, the discussion forum, and their error paths. The seeded student Asha has two
 * attempts of "Physics Mock Test 1" (T501).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsFlowTest {

    /**
     * Kept so a test can switch the portal off and count the records it holds.
     */
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        // SCREENS is static and outlives each test method, so activities built by an earlier test
        // are dropped here before this test opens its own.
        SCREENS.clear();
        // The returned server is kept for setDown and getStore in the tests below.
        portal = TestPortal.use(RuntimeEnvironment.getApplication());
    }

    /** Reports lists the test, search narrows it; its attempts open, the certificate opens outside. */
    @Test
    public void completedTestsListTheTestItsAttemptsAndCertificate() {
        // A query that matches nothing must empty the list. A lower-case query must still find the
        // test, so the filter is expected to ignore case.
        CompletedTest reports = completedTests();
        reports.searchview.showSearch();
        typeInto(reports.searchview, "zzz");
        assertEquals(0, reports.completedTestAdaptor.getCount());
        typeInto(reports.searchview, "physics mock");
        assertEquals(1, reports.completedTestAdaptor.getCount());
        // Taken after the search narrowed the list, so the first row is the physics test.
        View row = until(() -> reports.lst_complete_test.getChildAt(0));

        // The certificate button hands the PDF to another app by starting an ACTION_VIEW intent
        // whose URL ends in the student's and the test's ids.
        click(row.findViewById(R.id.certificate_download_ll));
        Intent certificate = nextStarted(reports);
        assertEquals(Intent.ACTION_VIEW, certificate.getAction());
        assertTrue(certificate.getDataString().endsWith("/files/demo01/certificate/S1001-T501.pdf"));

        // attempts finds the row again by its title rather than by position.
        MultiAttemptTestActivity attempts = attempts(reports);
        assertEquals(2, attempts.multiAttemptTestAdaptor.getItemCount());
        View first = until(() -> attempts.recycler_multiAttempt.getChildAt(0));
        // The first attempt row reports the allowance as remaining over allowed, here 3 of 5.
        assertEquals("Remaining Attempts: 3/5", text(first, R.id.txt_remainTestCount));
    }

    /** An attempt's analysis: score card, subjects, one row per question and the comparison. */
    @Test
    public void reportsShowTheFourTabsOfAnAttempt() {
        MultiAttemptTestActivity attempts = attempts(completedTests());
        // The first attempt row's analysis button starts the Reports screen.
        click(until(() -> attempts.recycler_multiAttempt.getChildAt(0)).findViewById(R.id.analysis));
        Reports report = open(Reports.class, nextStarted(attempts));
        ViewGroup pager = until(() -> (ViewGroup) report.findViewById(R.id.viewpager_reports));
        // The pager's adapter is set only after the report data arrives, so the wait comes before
        // the cast.
        until(() -> ((androidx.viewpager.widget.ViewPager) pager).getAdapter());
        Reports.ViewPagerAdapter tabs = (Reports.ViewPagerAdapter) ((androidx.viewpager.widget.ViewPager) pager).getAdapter();
        assertEquals(4, tabs.getCount());
        assertEquals("2 / 28", ((TextView) until(() -> report.findViewById(R.id.txt_scoreValue))).getText().toString());
        // Rank is shown as position over the number of students compared, here 2 of 2.
        assertEquals("2 / 2", ((TextView) report.findViewById(R.id.txt_rankValue)).getText().toString());

        ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(3, false);
        // Turning to the last tab makes the pager create the fragments beside it. The test relies
        // on getItem returning the same question and comparison fragment instances the pager
        // shows.
        QuestionReport questions = (QuestionReport) tabs.getItem(2);
        until(() -> questions.lst_questionReport);
        // One row per question: the test has eight.
        assertEquals(8, questions.lst_questionReport.getAdapter().getCount());
        Comparison_Report comparison = (Comparison_Report) tabs.getItem(3);
        until(() -> comparison.txt_comparedStudentName);
        assertEquals("Kiran Das", comparison.txt_comparedStudentName.getText().toString());
        assertEquals("2", comparison.txt_youRankValue.getText().toString());
    }

    /** The solutions show the student's answer beside the right one; a flag raised there is listed. */
    @Test
    public void solutionsShowTheAnswersAndAFlagRaisedThereIsListed() {
        DashboardActivity dashboard = dashboard();
        MultiAttemptTestActivity attempts = attempts(completedTests(dashboard));
        // The second attempt row (index 1) opens the solutions here, the other tests use the
        // first.
        click(until(() -> attempts.recycler_multiAttempt.getChildAt(1)).findViewById(R.id.solution));
        SolutionReportPager solutions = open(SolutionReportPager.class, nextStarted(attempts));
        until(() -> solutions.solutionQuestionPagerAdaptor);
        // One pager page per question, eight in all.
        assertEquals(8, solutions.solutionQuestionPagerAdaptor.getCount());
        View page = until(() -> solutions.viewPager.getChildAt(0));
        // Q1: answered "b", which is right
        assertEquals("My Answer", text(page, R.id.answerstatus_option2));
        // and its solution video
        assertEquals(View.VISIBLE, page.findViewById(R.id.videoimg).getVisibility());

        click(page.findViewById(R.id.img_QuesFlag));
        // The flag icon opens a dialog with a note box and a submit button for this
        // multiple-choice question.
        Dialog flag = ShadowDialog.getLatestDialog();
        ((EditText) flag.findViewById(R.id.edit_reportNote)).setText("Option b and c look alike.");
        click(flag.findViewById(R.id.btn_submit));
        // The comment card only appears once the portal has accepted the flag, so visibility is
        // the signal the request finished.
        until(() -> page.findViewById(R.id.cardYourComment).getVisibility() == View.VISIBLE);
        assertEquals("Option b and c look alike.", text(page, R.id.txt_yourComment));

        // The flag list is reached from the dashboard's drawer, not from the solutions screen.
        FlaggedTestListActivity flagged = open(FlaggedTestListActivity.class, drawer(dashboard, "Question Flag"));
        View test = until(() -> flagged.test_listView.getChildAt(0));
        assertEquals("Physics Mock Test 1", text(test, R.id.txt_testName));
        click(test);
        until(() -> flagged.test_listView.getAdapter() instanceof FlaggedQuestionAdapter);
        // Tapping the test swaps the same RecyclerView to the flagged questions' adapter. The new
        // flag is one of its three entries.
        assertEquals(3, flagged.test_listView.getAdapter().getItemCount());
        assertTrue(texts(flagged.test_listView).contains("Option b and c look alike."));
    }

    /** Flags raised on the True/False, fill-in-the-blank and numeric pages show flagged and are listed. */
    @Test
    public void flagsFromTheTrueFalseBlankAndNumericPagesAreListed() {
        DashboardActivity dashboard = dashboard();
        MultiAttemptTestActivity attempts = attempts(completedTests(dashboard));
        click(until(() -> attempts.recycler_multiAttempt.getChildAt(0)).findViewById(R.id.solution));
        SolutionReportPager solutions = open(SolutionReportPager.class, nextStarted(attempts));
        until(() -> solutions.solutionQuestionPagerAdaptor);
        // The True/False page (question 3) asks only for a confirmation, so it gets no note. The
        // blank (4) and numeric (7) pages take a typed note.
        String[] notes = {null, "Which unit goes in the blank?", "Should it be rounded?"};
        // Question numbers are 1-based, matching the "n/8" label page looks for.
        int[] questions = {3, 4, 7};
        for (int i = 0; i < 3; i++) {
            View page = page(solutions, questions[i]);
            click(page.findViewById(R.id.img_QuesFlag));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (notes[i] == null) {
                // A null note means the True/False confirmation dialog: its positive button sends
                // the flag.
                click(((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
            } else {
                ((EditText) dialog.findViewById(R.id.edit_reportNote)).setText(notes[i]);
                click(dialog.findViewById(R.id.btn_submit));
            }
            until(() -> page.findViewById(R.id.cardYourComment).getVisibility() == View.VISIBLE);
            // A sent flag swaps the icon to the img_flaged resource. This is checked by the
            // resource the drawable was made from.
            assertEquals(R.mipmap.img_flaged, shadowOf(((ImageView) page.findViewById(R.id.img_QuesFlag)).getDrawable()).getCreatedFromResId());
        }

        FlaggedTestListActivity flagged = open(FlaggedTestListActivity.class, drawer(dashboard, "Question Flag"));
        click(until(() -> flagged.test_listView.getChildAt(0)));
        until(() -> flagged.test_listView.getAdapter() instanceof FlaggedQuestionAdapter);
        // Five flagged questions after the three new flags.
        assertEquals(5, flagged.test_listView.getAdapter().getItemCount());
        // A RecyclerView binds only the rows on screen. Scrolling to the last position lets the
        // lower rows' texts be collected.
        flagged.test_listView.scrollToPosition(4);
        // The True/False flag carries no note and is listed as "Marked for Review". The other two
        // show their typed notes.
        until(() -> texts(flagged.test_listView).containsAll(Arrays.asList("Marked for Review", notes[1], notes[2])));
    }

    /** A True/False flag that can't be sent (the portal can't be reached) stays offered, not shown flagged. */
    @Test
    public void trueFalseFlagThatIsNotSentStaysOffered() throws Exception {
        MultiAttemptTestActivity attempts = attempts(completedTests());
        click(until(() -> attempts.recycler_multiAttempt.getChildAt(0)).findViewById(R.id.solution));
        SolutionReportPager solutions = open(SolutionReportPager.class, nextStarted(attempts));
        until(() -> solutions.solutionQuestionPagerAdaptor);
        View page = page(solutions, 3);
        // Taken down after the page is found, so only the flag request fails.
        portal.setDown(true);
        try {
            click(page.findViewById(R.id.img_QuesFlag));
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
            // A failed flag request sends the student to the no-internet screen.
            assertOpens(NoInternetActivity.class, nextStarted(solutions));
        } finally {
            // Restored in finally so the portal is back up even when the assertion above fails.
            portal.setDown(false);
        }
        // The icon keeps its unflagged resource and stays clickable, so the student can flag
        // again.
        assertEquals(R.mipmap.flag_icon, shadowOf(((ImageView) page.findViewById(R.id.img_QuesFlag)).getDrawable()).getCreatedFromResId());
        assertTrue(page.findViewById(R.id.img_QuesFlag).isClickable());
    }

    /** A flagged question's chat: the flag, the faculty's answer, and a message sent afterwards. */
    @Test
    public void flaggedQuestionChatTakesAMessage() {
        FlaggedTestListActivity flagged = open(FlaggedTestListActivity.class, drawer(dashboard(), "Question Flag"));
        click(until(() -> flagged.test_listView.getChildAt(0)));
        until(() -> flagged.test_listView.getAdapter() instanceof FlaggedQuestionAdapter);
        // After the test row swaps the list to questions, the first question row opens its chat.
        click(until(() -> flagged.test_listView.getChildAt(0)));
        FlaggedQuestionChatActivity chat = open(FlaggedQuestionChatActivity.class, nextStarted(flagged));
        until(() -> chat.test_listView.getAdapter());
        // Two entries before posting: the flag itself and the faculty's answer.
        assertEquals(2, chat.test_listView.getAdapter().getItemCount());

        chat.edit_askQuestion.setText("Thank you, understood.");
        click(chat.findViewById(R.id.btn_post));
        // The post is sent to the portal and the list reloads with a third entry, so the test
        // waits for the count rather than asserting at once.
        until(() -> chat.test_listView.getAdapter().getItemCount() == 3);
        until(() -> texts(chat.test_listView).contains("Thank you, understood."));
    }

    /** Bookmarks (questions marked for review) by attempt; one removed is gone from both lists. */
    @Test
    public void bookmarkRemovedLeavesTheLists() {
        BookMark_Test_List tests = open(BookMark_Test_List.class, drawer(dashboard(), "Bookmarks"));
        until(() -> tests.recycler_bookmarkTest.getAdapter());
        int attemptRows = tests.recycler_bookmarkTest.getAdapter().getItemCount();
        // At least two attempts have bookmarks. Only the first row's count is checked.
        assertTrue(attemptRows >= 2);
        View row = until(() -> tests.recycler_bookmarkTest.getChildAt(0));
        // The count is padded to two digits: two bookmarked questions show as "02 Question".
        assertEquals("02 Question", text(row, R.id.txt_testQuestionCount));
        click(row);
        BookMark_Question_List questions = open(BookMark_Question_List.class, nextStarted(tests));
        until(() -> questions.recycler_bookmarkTest.getAdapter());
        assertEquals(2, questions.recycler_bookmarkTest.getAdapter().getItemCount());

        click(until(() -> questions.recycler_bookmarkTest.getChildAt(0)).findViewById(R.id.layout_subjectQuestion));
        BookMarkActivity bookmark = open(BookMarkActivity.class, nextStarted(questions));
        // The check button removes the bookmark, and the screen's own list drops from two to one.
        click(bookmark.img_checkbtn);
        until(() -> bookmark.questionObjectArrayList.size() == 1);

        // back on the list screens: both reload
        cameBack(questions);
        until(() -> questions.recycler_bookmarkTest.getAdapter().getItemCount() == 1);
        cameBack(tests);
        // The attempt list now reads the padded count of one.
        until(() -> "01 Question".equals(text(until(() -> tests.recycler_bookmarkTest.getChildAt(0)), R.id.txt_testQuestionCount)));
    }

    /** The forum: a doubt asked with an attached picture, then a reply, both in the lists afterwards. */
    @Test
    public void doubtAskedWithAPictureAndAReplyShowInTheForum() throws Exception {
        DiscussionForumListActivity forum = open(DiscussionForumListActivity.class, drawer(dashboard(), "Discussion Forum"));
        until(() -> forum.discussionForumListAdapter);
        // The subject list loads separately from the doubts, and the ask sheet needs it before a
        // subject can be picked.
        until(() -> !forum.SelectSubjects.isEmpty());
        assertEquals(2, forum.discussionForumListAdapter.getItemCount());

        click(forum.findViewById(R.id.btn_askQuestion));
        click(forum.bottomSheetDialog.findViewById(R.id.txt_selectSubject));
        AlertDialog subjects = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first subject in the dialog's list.
        subjects.getListView().performItemClick(null, 0, 0);
        click(forum.txt_attachfile);
        File picture = new File("tools/files/working.png").getAbsoluteFile();
        // The attach button starts a picker for a result. The test answers that request with a
        // file URI to a picture under tools/files, resolved from the working directory.
        shadowOf(forum).receiveResult(shadowOf(forum).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        click(forum.bottomSheetDialog.findViewById(R.id.btn_submit));
        // The new doubt raises the list from two to three and comes first (index 0).
        until(() -> forum.dicussionForumListPojo.getData().size() == 3);
        String picturePath = forum.dicussionForumListPojo.getData().get(0).getIMAGE_PATH();
        // The stored image path lies under the discussion files folder, so the picture was
        // uploaded with the doubt.
        assertTrue(picturePath.contains("/files/demo01/discussion/"));

        click(until(() -> forum.ask_question_listView.getChildAt(0)));
        DiscussionForumChatActivity chat = open(DiscussionForumChatActivity.class, nextStarted(forum));
        chat.edit_askQuestion.setText("The picture shows my working.");
        click(chat.findViewById(R.id.btn_post));
        // The chat's adapter is null until its first load, hence the null check before the count.
        until(() -> chat.recycler_chatList.getAdapter() != null && chat.recycler_chatList.getAdapter().getItemCount() == 1);
        until(() -> texts(chat.recycler_chatList).contains("The picture shows my working."));
    }

    /** Empty doubts and messages are refused by the screens; a test never taken has no report. */
    @Test
    public void emptyDoubtOrMessageIsRefusedAndATestWithoutAttemptHasNoReport() {
        DashboardActivity dashboard = dashboard();
        DiscussionForumListActivity forum = open(DiscussionForumListActivity.class, drawer(dashboard, "Discussion Forum"));
        until(() -> !forum.SelectSubjects.isEmpty());
        click(forum.findViewById(R.id.btn_askQuestion));
        // Submitting an empty sheet shows the subject alert first, so the checks run subject
        // before file.
        click(forum.bottomSheetDialog.findViewById(R.id.btn_submit));
        assertEquals("Please select a subject.", alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // The subject is set on the field directly instead of through the dialog, leaving only the
        // missing file to be refused.
        forum.selectedSubjectId = forum.SelectSubjectId.get(0);
        click(forum.bottomSheetDialog.findViewById(R.id.btn_submit));
        assertEquals("Please attach a file.", alertMessage());
        // Still the two seeded doubts: neither refusal reached the portal.
        assertEquals(2, count(portal, "doubts"));

        // Built straight from extras for flag FL1 on T501, skipping the lists, since only the
        // empty-message check is tested.
        FlaggedQuestionChatActivity chat = Robolectric.buildActivity(FlaggedQuestionChatActivity.class, new Intent()
                .putExtra("str_FlagId", "FL1").putExtra("str_TestId", "T501").putExtra("testName", "Physics Mock Test 1")).setup().get();
        until(() -> chat.test_listView.getAdapter());
        // Spaces alone count as empty, so the screen trims the text before checking it.
        chat.edit_askQuestion.setText("   ");
        click(chat.findViewById(R.id.btn_post));
        assertEquals("Please type your message first.", alertMessage());
        // The flag chat store still holds its two records.
        assertEquals(2, count(portal, "flagChats"));

        // T502 was never taken by Asha: no attempts, and the solutions answer why
        CompletedTestResponse.CompletedTestDetail untaken = new Gson().fromJson("{\"testId\":\"T502\",\"testName\":\"Chemistry Quiz\","
                + "\"multiLan\":\"0\",\"allowedCount\":\"1\",\"attemptedCount\":\"0\",\"showReport\":\"1\",\"showReportsStr\":\"1#1#1\"}",
                CompletedTestResponse.CompletedTestDetail.class);
        MultiAttemptTestActivity attempts = Robolectric.buildActivity(MultiAttemptTestActivity.class,
                new Intent().putExtra("CompletedTestObj", untaken)).setup().get();
        // With no attempts, the attempts screen shows its empty-state layout.
        until(() -> attempts.layout_noAttempt.getVisibility() == View.VISIBLE);
        SolutionReportPager solutions = Robolectric.buildActivity(SolutionReportPager.class, new Intent()
                .putExtra("TestObj", untaken).putExtra("language", "English").putExtra("attemptCount", "1")).setup().get();
        // The solutions screen fetches the attempt, finds none and explains why in an alert.
        until(() -> "You have not attempted this test yet.".equals(alertMessage()));
        // android.R.id.button1 is the alert's positive button, and tapping it closes the screen.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertTrue(solutions.isFinishing());
    }

    // ---------------------------------------------------------------- the screens on the way

    private DashboardActivity dashboard() {
        // The "demo" institute and the seeded student's credentials; every test starts from this
        // signed-in dashboard.
        LoginActivity login = StartScreens.pickInstitute("demo");
        signIn(login, "asha@example.com", "asha@123");
        DashboardActivity dashboard = open(DashboardActivity.class, nextStarted(login));
        // The drawer's adapter is set after the dashboard loads, and drawer needs it.
        until(() -> dashboard.drawer_expandableListAdapter);
        return dashboard;
    }

    /** Taps the drawer's entry {@code label} and returns the screen it starts. */
    private static Intent drawer(DashboardActivity dashboard, String label) {
        // Drawer entries are groups of an expandable list, found by their header text.
        int group = dashboard.listDataHeader.indexOf(label);
        assertTrue(label + " is in the drawer", group >= 0);
        // The view at the group's index is passed, which matches that header while the groups sit
        // collapsed in list order. The group index serves as both position and id.
        dashboard.expListView.performItemClick(dashboard.expListView.getChildAt(group), group, group);
        return nextStarted(dashboard);
    }

    private CompletedTest completedTests() {
        return completedTests(dashboard());
    }

    private static CompletedTest completedTests(DashboardActivity dashboard) {
        CompletedTest reports = open(CompletedTest.class, drawer(dashboard, "Reports"));
        // The list's adapter appears only after the portal's reply.
        until(() -> reports.completedTestAdaptor);
        return reports;
    }

    /** The attempts of Physics Mock Test 1, from its row's "Reports". */
    private static MultiAttemptTestActivity attempts(CompletedTest reports) {
        until(() -> reports.lst_complete_test.getChildAt(0));
        View row = null;
        // Only rows already laid out are scanned. The row shows the title in capitals, hence the
        // upper-case match, and the last matching row is kept.
        for (int i = 0; i < reports.lst_complete_test.getChildCount(); i++) {
            View child = reports.lst_complete_test.getChildAt(i);
            if ("PHYSICS MOCK TEST 1".equals(text(child, R.id.testname))) row = child;
        }
        click(row.findViewById(R.id.viewReports));
        MultiAttemptTestActivity attempts = open(MultiAttemptTestActivity.class, nextStarted(reports));
        until(() -> attempts.multiAttemptTestAdaptor);
        return attempts;
    }

    /** The solution page of question {@code number}, turned to. */
    private static View page(SolutionReportPager solutions, int number) {
        // Pager items are 0-based, so question 3 is item 2.
        solutions.viewPager.setCurrentItem(number - 1, false);
        return until(() -> {
            // The pager's child order need not follow page order, so the page is picked by its
            // "n/8" label. Returning null keeps until waiting.
            for (int i = 0; i < solutions.viewPager.getChildCount(); i++) {
                View page = solutions.viewPager.getChildAt(i);
                if ((number + "/8").equals(text(page, R.id.qnnotxt))) return page;
            }
            return null;
        });
    }

    /**
     * Maps each activity built by open to its controller, so a lifecycle can be replayed on it.
     */
    private static final Map<Activity, ActivityController<?>> SCREENS = new HashMap<>();

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails unless the intent targets this screen. Only then is the activity built from that
        // intent and taken through setup.
        assertOpens(screen, intent);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        SCREENS.put(controller.get(), controller);
        return controller.get();
    }

    /** The screen comes to the front again, as after Back on the screen it opened. */
    private static void cameBack(Activity screen) {
        // Only works on screens built by open. Any other activity has no controller here.
        SCREENS.get(screen).pause().stop().restart().resume();
    }

    private static void typeInto(ViewGroup box, String text) {
        // The search box's EditText sits somewhere inside the view, so the tree is walked
        // depth-first and every EditText found gets the text.
        for (int i = 0; i < box.getChildCount(); i++) {
            View child = box.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setText(text);
            } else if (child instanceof ViewGroup) {
                typeInto((ViewGroup) child, text);
            }
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts shown in a list's rows. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            // Buttons and edit boxes are TextView subclasses too, so their texts are collected
            // along with the labels, in view order.
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The message of the dialog on top, null when there is none. */
    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so an alert dismissed earlier is never read as the
        // current one.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static int count(PortalServer portal, String records) {
        // The number of records the portal store holds under that name, used to show a refused
        // input was never sent.
        return portal.getStore().list(records).size();
    }
}
