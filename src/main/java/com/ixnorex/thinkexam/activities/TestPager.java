package com.ixnorex.thinkexam.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.CalculatorScientific_Fragment;
import com.ixnorex.thinkexam.adapters.Calculator_Fragment;
import com.ixnorex.thinkexam.adapters.QuestionPagerAdaptor;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.BackFromSingleTon;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.MyApplication;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import com.ixnorex.thinkexam.views.CountdownTimer;
import com.ixnorex.thinkexam.views.CustomViewPager;
import com.ixnorex.thinkexam.views.OnCountdownFinish;

import java.util.ArrayList;
import java.util.Locale;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The exam screen, started by Instructions with the raw getAllTestService answer
 * (instructionResponse) and the chosen language. The questions come from getQuestiondata and are
 * kept per student in DBHelper's TEST_QUESTION rows, where QuestionPagerAdaptor stores every
 * answer; an unfinished attempt on this device is continued from those rows. The screen counts
 * the test duration down, keeps the time spent on each question and its review mark, and submits
 * with saveTestData. A submission that cannot reach the server is retried with updateTestData or
 * kept under "<studentId>#<testId>#updateTestData" for Instructions to send before the next start.
 * <p>
 * Proctored tests (screenCapture "1") listen on MyApplication's sockets for the proctor. The
 * camera and face analysis of the proctoring (a licensed face SDK that is not part of this source;
 * photoFileName and BaseFaceMatchCode are its inputs) is not part of this screen.
 */
public class TestPager extends BaseActivity implements OnCountdownFinish {

    // Request code used for NoInternetActivity
    private static final int NO_INTERNET_REQUEST = 1501;
    // Request code of QuestionPagerAdaptor's file picker (subjective answers)
    private static final int PICK_FILE_REQUEST = 2;

    public static final String[] LANGUAGES = {"English", "Regional"};

    public Toolbar toolbar;
    public CustomViewPager viewPager;
    public TextView txt_questionNo, txt_testTimer, language_filter_dropdown, txt_instruction, txt_palette;
    public TextView btn_markReview, btn_clearResponse;
    public Button btn_submit;
    public ImageView img_previousbtn, img_nextbtn;
    public LinearLayout ll_bottom_icons;

    /**
     * Extras from Instructions. testId is Base64-encoded and is used as it is in requests, in the
     * TEST_QUESTION rows and in preference keys, as Instructions does.
     */
    public String str_testId = "", str_testName = "", str_testDuration = "", instructionResponse = "";
    public String language = "English", testFlag = "", multipleLang = "", str_screenCapture = "";
    public String str_photoFileName = "", str_BaseFaceMatchCode = "";

    /**
     * Read from instructionResponse: testStatus.data.attemptNumber and the attempt limits of
     * testSetting.data, which QuestionPagerAdaptor enforces.
     */
    public String attemptNumber = "1", str_isQueAttempt = "0", str_numberOfQueAttempt = "0", str_showWatermark = "0";
    public String str_isTopicWiseAttempt = "0", str_topicWiseAttemptCount = "", str_instruction = "";

    public String str_studentId = "", str_userName = "", str_userId = "";

    public ArrayList<QuestionObject> questionObjectArrayList = new ArrayList<>();
    /**
     * Topic ids in the order of their first question; QuestionPagerAdaptor's topic-wise limits
     * ("topicIndex,limit") index this list.
     */
    public ArrayList<String> topicIdList = new ArrayList<>();
    public QuestionPagerAdaptor questionPagerAdaptor;
    public DBHelper mydb;
    public CountdownTimer countdownTimer;
    public MyApplication myApplication;
    /**
     * Holds the dialog that TestPagerSubmitCallback, TestPagerQuestionsCallback and TestPagerResubmitCallback build from a server answer.
     */
    public AlertDialog dialog;
    public Dialog paletteDialog;
    /**
     * Set once a submission is on its way or done, so the timer, the proctor and the button do not
     * send a second one.
     */
    public boolean isSubmitted = false;

    private int currentPosition = 0;
    private long questionStartMillis = 0;
    private int selectedLanguageTemp = 0;
    private final Emitter.Listener notificationListener = new TestPagerSocketListener(this, 0);
    private final Emitter.Listener adminStatusListener = new TestPagerSocketListener(this, 1);
    private final Emitter.Listener connectListener = new TestPagerSocketListener(this, 2);
    private final Emitter.Listener disconnectListener = new TestPagerSocketListener(this, 3);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_test_pager);
            // The questions may not be captured, and the screen stays on during the test.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            str_testId = getIntent().getStringExtra("testId");
            str_testName = getIntent().getStringExtra("testName");
            str_testDuration = getIntent().getStringExtra("testDuration");
            instructionResponse = getIntent().getStringExtra("instructionResponse");
            language = getIntent().getStringExtra("language");
            testFlag = getIntent().getStringExtra("testFlag");
            multipleLang = getIntent().getStringExtra("multipleLang");
            str_photoFileName = getIntent().getStringExtra("photoFileName");
            str_BaseFaceMatchCode = getIntent().getStringExtra("BaseFaceMatchCode");
            str_screenCapture = getIntent().getStringExtra("screenCapture");
            if (language == null) {
                language = "English";
            }
            if (str_screenCapture == null) {
                str_screenCapture = "";
            }

            mydb = new DBHelper(context);
            myApplication = (MyApplication) getApplication();
            str_studentId = AppPreferenceManager.getInstance(context).getString("studentId", "");

            toolbar = findViewById(R.id.toolbar);
            viewPager = findViewById(R.id.test_pager);
            txt_questionNo = findViewById(R.id.txt_questionNo);
            txt_testTimer = findViewById(R.id.txt_testTimer);
            language_filter_dropdown = findViewById(R.id.language_filter_dropdown);
            txt_instruction = findViewById(R.id.txt_instruction);
            txt_palette = findViewById(R.id.txt_palette);
            btn_markReview = findViewById(R.id.btn_markReview);
            btn_clearResponse = findViewById(R.id.btn_clearResponse);
            btn_submit = findViewById(R.id.btn_submit);
            img_previousbtn = findViewById(R.id.img_previousbtn);
            img_nextbtn = findViewById(R.id.img_nextbtn);
            ll_bottom_icons = findViewById(R.id.ll_bottom_icons);

            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), str_testName);
            setThemeColours();

            Utils.setRobotoMediumFont(context, txt_questionNo);
            Utils.setRobotoBoldFont(context, txt_testTimer);
            Utils.setRobotoRegularFont(context, btn_markReview);
            Utils.setRobotoRegularFont(context, btn_clearResponse);

            // Swiping is off; the buttons and the question palette move between questions.
            viewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.none);
            img_previousbtn.setOnClickListener(new TestPagerViewClickListener(this, 0));
            img_nextbtn.setOnClickListener(new TestPagerViewClickListener(this, 1));
            btn_markReview.setOnClickListener(new TestPagerViewClickListener(this, 2));
            btn_clearResponse.setOnClickListener(new TestPagerViewClickListener(this, 3));
            btn_submit.setOnClickListener(new TestPagerViewClickListener(this, 4));
            txt_palette.setOnClickListener(new TestPagerViewClickListener(this, 5));
            language_filter_dropdown.setOnClickListener(new TestPagerViewClickListener(this, 6));
            txt_instruction.setOnClickListener(new TestPagerViewClickListener(this, 7));
            // The language can be changed during the test only when the test has both.
            if ("1".equals(multipleLang)) {
                language_filter_dropdown.setVisibility(View.VISIBLE);
                language_filter_dropdown.setText(language);
            }

            readTestSettings();

            // Socket user names as Instructions builds them: "<decoded testId>_<studentId>" and
            // the five fields joined with "$#$".
            String base64ToTestId = new String(Base64.decode(str_testId, Base64.DEFAULT));
            str_userName = base64ToTestId + "_" + str_studentId;
            str_userId = str_studentId + "$#$" + AppPreferenceManager.getInstance(context).getString("userEmail", "") + "$#$" + AppPreferenceManager.getInstance(context).getString("enrollmentNo", "") + "$#$" + AppPreferenceManager.getInstance(context).getString("userName", "") + "$#$" + base64ToTestId;

            loadQuestions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Theme colours as on the other screens: "0" as theme_textColor means white text and icons.
     * A bad theme_backgroundColor leaves the bar uncoloured.
     */
    private void setThemeColours() {
        try {
            String textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            if (textColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
                btn_markReview.setTextColor(Color.WHITE);
                btn_clearResponse.setTextColor(Color.WHITE);
                img_previousbtn.setImageResource(R.mipmap.previous_white);
                img_nextbtn.setImageResource(R.mipmap.next_white);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
                btn_markReview.setTextColor(Color.BLACK);
                btn_clearResponse.setTextColor(Color.BLACK);
                img_previousbtn.setImageResource(R.mipmap.previous_black);
                img_nextbtn.setImageResource(R.mipmap.next_black);
            }
            ll_bottom_icons.setBackgroundColor(Color.parseColor(AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the attempt number and the settings this screen and QuestionPagerAdaptor need from the
     * getAllTestService answer. Missing keys keep their defaults: attempt "1", no limits, no
     * watermark.
     */
    private void readTestSettings() {
        try {
            JSONObject jsonObject = new JSONObject(instructionResponse);
            JSONObject testStatus = jsonObject.optJSONObject("testStatus");
            if (testStatus != null && testStatus.optJSONObject("data") != null) {
                attemptNumber = testStatus.getJSONObject("data").optString("attemptNumber", "1");
            }
            // Attempt "0" is sent as "1", as in Instructions.
            if (attemptNumber.trim().isEmpty() || attemptNumber.equals("0")) {
                attemptNumber = "1";
            }
            JSONObject settings = jsonObject.getJSONObject("testSetting").getJSONObject("data");
            str_showWatermark = settings.optString("showWatermark", "0");
            str_isQueAttempt = settings.optString("isQueAttempt", "0");
            str_numberOfQueAttempt = settings.optString("numberOfQueAttempt", "0");
            str_isTopicWiseAttempt = settings.optString("isTopicWiseAttempt", "0");
            str_topicWiseAttemptCount = settings.optString("topicWiseAttemptCount", "");
            str_instruction = jsonObject.getJSONObject("instruction").getJSONObject("data").optString("instruction", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Continues the attempt stored on this device, or fetches the questions.
     */
    private void loadQuestions() {
        if (!readQuestionsFromDb().isEmpty()) {
            showQuestions();
        } else {
            callQuestionData();
        }
    }

    /**
     * getQuestiondata {testId, attemptNumber}; TestPagerQuestionsCallback handles the answer.
     */
    void callQuestionData() {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, NO_INTERNET_REQUEST);
                return;
            }
            JSONObject request = new JSONObject();
            request.put("testId", str_testId);
            request.put("attemptNumber", attemptNumber);
            String requestData = Utils.getRequestDataString(context, "TEMbl", "getQuestiondata", request.toString());
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getQuestiondata(requestData).enqueue(new TestPagerQuestionsCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the fetched questions as this student's TEST_QUESTION rows, in the order given, with
     * no answer, no time and no review mark, then fills the regional (_H) columns of each row.
     */
    void saveQuestionData(JSONArray questions) throws JSONException {
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            mydb.insertTestData(str_testId, q.optString("QN_ID"), q.optString("QUESTION_TEXT"), q.optString("OPT1"), q.optString("OPT2"),
                    q.optString("OPT3"), q.optString("OPT4"), q.optString("OPT5"), q.optString("OPT6"), q.optString("OPT7"), q.optString("OPT8"),
                    q.optString("CORRECT_ANSWER"), q.optString("ESSAY_ID"), q.optString("SUBJECT_NAME"), q.optString("SUBJECT_ID"),
                    q.optString("TOPIC_NAME"), q.optString("TOPIC_ID"), q.optString("QUESTION_TYPE"), q.optString("RIGHT_MARKS"),
                    q.optString("WRONG_MARKS"), q.optString("EASSY_DETAILS"), "", q.optString("OPTB1"),
                    q.optString("OPTB2"), q.optString("OPTB3"), q.optString("OPTB4"), q.optString("OPTB5"), q.optString("OPTB6"), q.optString("OPTB7"),
                    q.optString("OPTB8"), "0", "0", str_studentId, q.optString("IS_IMAGE_TYPE", "0"),
                    "", "", q.optString("QUESTION_TIME", "0"));
        }
        // The rows come back in insertion order, so row i belongs to question i.
        ArrayList<QuestionObject> rows = mydb.getAllTestData(str_testId, str_studentId);
        for (int i = 0; i < rows.size() && i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            mydb.updateTestData_Regional(rows.get(i).getID_PRIMARY(), q.optString("QUESTION_TEXT_H"), q.optString("OPT1_H"), q.optString("OPT2_H"),
                    q.optString("OPT3_H"), q.optString("OPT4_H"), q.optString("OPT5_H"), q.optString("OPT6_H"), q.optString("OPT7_H"),
                    q.optString("OPT8_H"), q.optString("EASSY_DETAILS_H"), q.optString("OPTB1_H"), q.optString("OPTB2_H"), q.optString("OPTB3_H"),
                    q.optString("OPTB4_H"), q.optString("OPTB5_H"), q.optString("OPTB6_H"), q.optString("OPTB7_H"), q.optString("OPTB8_H"));
        }
    }

    /**
     * This student's rows of the test in the chosen language; "Regional" takes the _H texts
     * where a question has them.
     */
    private ArrayList<QuestionObject> readQuestionsFromDb() {
        if (language.equalsIgnoreCase("Regional")) {
            return mydb.getAllTestData_H(str_testId, str_studentId);
        }
        return mydb.getAllTestData(str_testId, str_studentId);
    }

    /**
     * Builds the pager over the stored questions, starts the countdown and, for a proctored test,
     * the socket listeners.
     */
    void showQuestions() {
        try {
            questionObjectArrayList = readQuestionsFromDb();
            topicIdList.clear();
            for (QuestionObject questionObject : questionObjectArrayList) {
                if (!topicIdList.contains(questionObject.getTOPIC_ID())) {
                    topicIdList.add(questionObject.getTOPIC_ID());
                }
            }
            setPagerAdaptor(0);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The time so far belongs to the question that is being left.
                    saveQuestionTime();
                    currentPosition = position;
                    updateQuestionHeader();
                }
            });
            questionStartMillis = System.currentTimeMillis();
            updateQuestionHeader();
            startCountdown();
            registerSocketListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPagerAdaptor(int position) {
        String enrollmentNo = AppPreferenceManager.getInstance(context).getString("enrollmentNo", "");
        questionPagerAdaptor = new QuestionPagerAdaptor(context, instructionResponse, questionObjectArrayList, attemptNumber,
                str_isQueAttempt, str_numberOfQueAttempt, str_showWatermark, enrollmentNo, str_isTopicWiseAttempt,
                str_topicWiseAttemptCount, topicIdList);
        viewPager.setAdapter(questionPagerAdaptor);
        currentPosition = position;
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Counts down what is left of testDuration (minutes) after the time already spent on the
     * questions, so a continued attempt keeps its remaining time.
     */
    private void startCountdown() {
        int durationSeconds = 0;
        try {
            durationSeconds = Integer.parseInt(str_testDuration.trim()) * 60;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int remaining = durationSeconds - getTotalTimeTaken();
        if (remaining <= 0) {
            onCountdownFinish();
            return;
        }
        countdownTimer = new CountdownTimer(context, remaining, txt_testTimer, "");
        countdownTimer.setOnCountdownFinish(this);
        countdownTimer.start();
    }

    public int getTotalTimeTaken() {
        int total = 0;
        for (QuestionObject questionObject : questionObjectArrayList) {
            total += parseSeconds(questionObject.getQN_TIME_TAKEN());
        }
        return total;
    }

    private static int parseSeconds(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Adds the seconds since the current question was shown to its QN_TIME_TAKEN and starts
     * counting again.
     */
    void saveQuestionTime() {
        try {
            if (questionStartMillis == 0 || currentPosition >= questionObjectArrayList.size()) {
                return;
            }
            long now = System.currentTimeMillis();
            int seconds = (int) ((now - questionStartMillis) / 1000);
            QuestionObject questionObject = questionObjectArrayList.get(currentPosition);
            // Whole seconds only; the rest is counted with the next save.
            questionStartMillis = now - ((now - questionStartMillis) % 1000);
            String total = String.valueOf(parseSeconds(questionObject.getQN_TIME_TAKEN()) + seconds);
            questionObject.setQN_TIME_TAKEN(total);
            mydb.updateQuestionTimeTakenData(questionObject.getID_PRIMARY(), total);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateQuestionHeader() {
        if (questionObjectArrayList.isEmpty()) {
            return;
        }
        txt_questionNo.setText(getString(R.string.exam_question_of, currentPosition + 1, questionObjectArrayList.size()));
        QuestionObject questionObject = mydb.getSingleTestData(questionObjectArrayList.get(currentPosition).getID_PRIMARY());
        if ("1".equals(questionObject.getQN_REVIEW_MARK())) {
            btn_markReview.setText(R.string.exam_unmark_review);
        } else {
            btn_markReview.setText(R.string.exam_mark_review);
        }
    }

    /**
     * Previous/next. Both buttons stay disabled for 500 ms after a move so quick taps do not
     * queue several pages.
     */
    private void changePage(int step) {
        int target = viewPager.getCurrentItem() + step;
        if (target < 0 || target >= questionObjectArrayList.size()) {
            return;
        }
        img_previousbtn.setEnabled(false);
        img_nextbtn.setEnabled(false);
        viewPager.setCurrentItem(target, false);
        new Handler().postDelayed(() -> {
            img_previousbtn.setEnabled(true);
            img_nextbtn.setEnabled(true);
        }, 500);
    }

    private void onPreviousClick(View view) {
        changePage(-1);
    }

    private void onNextClick(View view) {
        changePage(1);
    }

    /**
     * Marks the current question for review, or takes the mark off again.
     */
    private void onMarkReviewClick(View view) {
        if (questionObjectArrayList.isEmpty()) {
            return;
        }
        QuestionObject questionObject = questionObjectArrayList.get(currentPosition);
        String mark = "1".equals(mydb.getSingleTestData(questionObject.getID_PRIMARY()).getQN_REVIEW_MARK()) ? "0" : "1";
        mydb.updateQuestionMarkReview(questionObject.getID_PRIMARY(), mark);
        questionObject.setQN_REVIEW_MARK(mark);
        updateQuestionHeader();
    }

    /**
     * Removes the answer of the current question and shows its page again without it.
     */
    private void onClearResponseClick(View view) {
        if (questionObjectArrayList.isEmpty()) {
            return;
        }
        QuestionObject questionObject = questionObjectArrayList.get(currentPosition);
        mydb.updateTestData(questionObject.getID_PRIMARY(), "");
        mydb.updateTestDataSubjectiveAns(questionObject.getID_PRIMARY(), "", "");
        saveQuestionTime();
        setPagerAdaptor(currentPosition);
    }

    /**
     * Asks before submitting and says how many questions are answered and marked.
     */
    private void onSubmitClick(View view) {
        if (isSubmitted || questionObjectArrayList.isEmpty()) {
            return;
        }
        btn_submit.setEnabled(false);
        ArrayList<QuestionObject> rows = mydb.getAllTestData(str_testId, str_studentId);
        int answered = 0, marked = 0;
        for (QuestionObject row : rows) {
            if (row.getSTUDENT_ANSWER_RESPONSE() != null && !row.getSTUDENT_ANSWER_RESPONSE().trim().isEmpty()) {
                answered++;
            }
            if ("1".equals(row.getQN_REVIEW_MARK())) {
                marked++;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.exam_submit_test);
        builder.setMessage(getString(R.string.exam_submit_confirm, answered, rows.size(), marked));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new TestPagerDialogClickListener(this, 0));
        builder.setNegativeButton(R.string.no, new TestPagerDialogClickListener(this, 1));
        builder.show();
    }

    /**
     * The question palette: one numbered cell per question, coloured answered / not answered /
     * marked for review. A cell opens its question.
     */
    private void onPaletteClick(View view) {
        try {
            if (questionObjectArrayList.isEmpty()) {
                return;
            }
            paletteDialog = new Dialog(this);
            paletteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            paletteDialog.setContentView(R.layout.dialog_question_palette);
            GridLayout grid = paletteDialog.findViewById(R.id.grid_palette);
            TextView txt_summary = paletteDialog.findViewById(R.id.txt_paletteSummary);
            ArrayList<QuestionObject> rows = mydb.getAllTestData(str_testId, str_studentId);
            int answered = 0, marked = 0;
            int size = (int) (44 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < rows.size(); i++) {
                QuestionObject row = rows.get(i);
                boolean isAnswered = row.getSTUDENT_ANSWER_RESPONSE() != null && !row.getSTUDENT_ANSWER_RESPONSE().trim().isEmpty();
                boolean isMarked = "1".equals(row.getQN_REVIEW_MARK());
                TextView cell = new TextView(context);
                cell.setText(String.valueOf(i + 1));
                cell.setGravity(Gravity.CENTER);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = size;
                params.height = size;
                params.setMargins(6, 6, 6, 6);
                cell.setLayoutParams(params);
                if (isMarked) {
                    marked++;
                    cell.setBackgroundColor(ContextCompat.getColor(context, R.color.palette_review));
                    cell.setTextColor(Color.WHITE);
                } else if (isAnswered) {
                    cell.setBackgroundColor(ContextCompat.getColor(context, R.color.palette_answered));
                    cell.setTextColor(Color.WHITE);
                } else {
                    cell.setBackgroundColor(ContextCompat.getColor(context, R.color.palette_not_answered));
                    cell.setTextColor(Color.BLACK);
                }
                if (isAnswered) {
                    answered++;
                }
                if (i == currentPosition) {
                    cell.setTypeface(cell.getTypeface(), android.graphics.Typeface.BOLD);
                }
                cell.setTag(i);
                cell.setOnClickListener(new TestPagerViewClickListener(this, 8));
                grid.addView(cell);
            }
            txt_summary.setText(getString(R.string.exam_palette_summary, answered, rows.size() - answered, marked));
            paletteDialog.findViewById(R.id.img_close).setOnClickListener(v -> paletteDialog.dismiss());
            paletteDialog.findViewById(R.id.btn_paletteSubmit).setOnClickListener(new TestPagerViewClickListener(this, 9));
            paletteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPaletteCellClick(View view) {
        if (paletteDialog != null) {
            paletteDialog.dismiss();
        }
        viewPager.setCurrentItem((Integer) view.getTag(), false);
    }

    private void onPaletteSubmitClick(View view) {
        if (paletteDialog != null) {
            paletteDialog.dismiss();
        }
        onSubmitClick(view);
    }

    /**
     * English / Regional for a test that has both; OK applies the pick on the current question.
     */
    private void onLanguageClick(View view) {
        selectedLanguageTemp = language.equalsIgnoreCase("Regional") ? 1 : 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose Language");
        builder.setSingleChoiceItems(LANGUAGES, selectedLanguageTemp, new TestPagerDialogClickListener(this, 5));
        // The shared LanguageOkClickListener (also CompletedTestAdaptor's) routes here
        // too; a local listener keeps this screen independent of that adaptor.
        int position = viewPager.getCurrentItem();
        builder.setPositiveButton("OK", (dialog, which) -> onLanguageOk(this, position, dialog, which));
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    private void onLanguagePicked(DialogInterface dialogInterface, int which) {
        selectedLanguageTemp = which;
    }

    /**
     * Shows the questions in the picked language from the same rows, so the answers stay, and
     * stores the pick under the key Instructions reads ("<studentId>?<testId>").
     */
    private void onLanguageOk(int position, DialogInterface dialogInterface, int which) {
        language = LANGUAGES[selectedLanguageTemp];
        language_filter_dropdown.setText(language);
        AppPreferenceManager.getInstance(context).saveString(str_studentId + "?" + str_testId, language);
        saveQuestionTime();
        ArrayList<QuestionObject> rows = readQuestionsFromDb();
        questionObjectArrayList.clear();
        questionObjectArrayList.addAll(rows);
        setPagerAdaptor(position);
        updateQuestionHeader();
    }

    /**
     * The instruction text of the getAllTestService answer.
     */
    private void onInstructionClick(View view) {
        WebView webView = new WebView(context);
        webView.loadDataWithBaseURL(null, str_instruction, "text/html", "utf-8", null);
        new AlertDialog.Builder(context)
                .setTitle(R.string.exam_instructions)
                .setView(webView)
                .setPositiveButton("OK", null)
                .show();
    }

    private void onSubmitConfirmed(DialogInterface dialogInterface, int which) {
        submitTest("manual");
    }

    private void onSubmitCancelled(DialogInterface dialogInterface, int which) {
        btn_submit.setEnabled(true);
    }

    private void onTimeUpOk(DialogInterface dialogInterface, int which) {
        submitTest("timeUp");
    }

    /**
     * Leaves the test; the answers and times stay in TEST_QUESTION, so opening the test again
     * continues it.
     */
    private void onExitConfirmed(DialogInterface dialogInterface, int which) {
        saveQuestionTime();
        BackFromSingleTon.getInstance().setStr_backFrom("TestPager");
        finish();
    }

    private void onProctorStopOk(DialogInterface dialogInterface, int which) {
        submitTest("proctor");
    }

    /**
     * Sends all answers of this attempt with saveTestData; TestPagerSubmitCallback handles the answer.
     * submitType is "manual", "timeUp" or "proctor".
     */
    void submitTest(String submitType) {
        try {
            if (isSubmitted) {
                return;
            }
            saveQuestionTime();
            JSONObject request = buildSubmitRequest(submitType);
            callSaveTestData(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {testId, attemptNumber, language, submitType, timeTaken, responses: [{qnId, questionType,
     * response, timeTaken, reviewMark[, subjectiveAnswer, imgFileName]}]} in question order. The
     * subjective text or picture (Base64) goes along unless the picture was already sent with
     * saveSubjectiveResponse (IS_IMAGE_TYPE "1").
     */
    JSONObject buildSubmitRequest(String submitType) throws JSONException {
        ArrayList<QuestionObject> rows = mydb.getAllTestData(str_testId, str_studentId);
        JSONArray responses = new JSONArray();
        int totalTime = 0;
        for (QuestionObject row : rows) {
            JSONObject answer = new JSONObject();
            String response = row.getSTUDENT_ANSWER_RESPONSE() == null ? "" : row.getSTUDENT_ANSWER_RESPONSE().trim();
            answer.put("qnId", row.getQN_ID());
            answer.put("questionType", row.getQUESTION_TYPE());
            answer.put("response", response);
            answer.put("timeTaken", String.valueOf(parseSeconds(row.getQN_TIME_TAKEN())));
            answer.put("reviewMark", "1".equals(row.getQN_REVIEW_MARK()) ? "1" : "0");
            if ("10".equals(row.getQUESTION_TYPE()) && !response.isEmpty()
                    && !(response.equalsIgnoreCase("i") && "1".equals(row.getIS_IMAGE_TYPE()))) {
                answer.put("subjectiveAnswer", row.getSUBJECTIVE_ANS_BASE64() == null ? "" : row.getSUBJECTIVE_ANS_BASE64());
                answer.put("imgFileName", row.getImgFileName() == null ? "" : row.getImgFileName());
            }
            responses.put(answer);
            totalTime += parseSeconds(row.getQN_TIME_TAKEN());
        }
        JSONObject request = new JSONObject();
        request.put("testId", str_testId);
        request.put("attemptNumber", attemptNumber);
        request.put("language", language);
        request.put("submitType", submitType);
        request.put("timeTaken", String.valueOf(totalTime));
        request.put("responses", responses);
        return request;
    }

    void callSaveTestData(JSONObject request) {
        if (!Utils.networkAvailable(context)) {
            showSubmitFailedDialog(request);
            return;
        }
        isSubmitted = true;
        showProgressDialog();
        String requestData = Utils.getRequestDataString(context, "TEMbl", "saveTestData", request.toString());
        ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).saveTestData(requestData).enqueue(new TestPagerSubmitCallback(this, request));
    }

    /**
     * The same answers again with updateTestData, which replaces what a first try may already
     * have stored; TestPagerResubmitCallback handles the answer.
     */
    void callUpdateTestData(JSONObject request) {
        if (!Utils.networkAvailable(context)) {
            showSubmitFailedDialog(request);
            return;
        }
        isSubmitted = true;
        showProgressDialog();
        String requestData = Utils.getRequestDataString(context, "TEMbl", "updateTestData", request.toString());
        ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).updateTestData(requestData).enqueue(new TestPagerResubmitCallback(this, request));
    }

    /**
     * The answers could not be sent: Retry sends them again, Save and exit keeps them for
     * Instructions to send before this test is opened again.
     */
    void showSubmitFailedDialog(JSONObject request) {
        try {
            isSubmitted = false;
            Dialog failedDialog = new Dialog(this);
            failedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            failedDialog.setContentView(R.layout.diaglog_layout);
            failedDialog.setCancelable(false);
            ((TextView) failedDialog.findViewById(R.id.headingTXT)).setText(R.string.exam_submit_failed_title);
            ((TextView) failedDialog.findViewById(R.id.MessageTxt)).setText(R.string.exam_submit_failed_msg);
            Button btn_retry = failedDialog.findViewById(R.id.yesBTN);
            Button btn_keep = failedDialog.findViewById(R.id.noBTN);
            btn_retry.setText(R.string.exam_retry);
            btn_keep.setText(R.string.exam_save_exit);
            btn_retry.setTag(failedDialog);
            btn_keep.setTag(failedDialog);
            btn_retry.setOnClickListener(new SubmitFailedClickListener(this, request, 0));
            btn_keep.setOnClickListener(new SubmitFailedClickListener(this, request, 1));
            failedDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSubmitRetry(JSONObject request, View view) {
        ((Dialog) view.getTag()).dismiss();
        callUpdateTestData(request);
    }

    /**
     * Keeps the finished attempt as a ready updateTestData request under
     * "<studentId>#<testId>#updateTestData"; Instructions sends it first the next time.
     */
    private void onSubmitKeep(JSONObject request, View view) {
        ((Dialog) view.getTag()).dismiss();
        String key = str_studentId + "#" + str_testId.trim() + "#updateTestData";
        AppPreferenceManager.getInstance(context).saveString(key, Utils.getRequestDataString(context, "TEMbl", "updateTestData", request.toString()));
        stopCountdown();
        BackFromSingleTon.getInstance().setStr_backFrom("TestPager");
        finish();
    }

    /**
     * The server has the answers: the attempt's rows and any kept request are dropped, and the
     * test lists are told to refresh. The caller shows the server's message; its OK opens the
     * completed tests.
     */
    void onTestSubmitted() {
        isSubmitted = true;
        stopCountdown();
        AppPreferenceManager.getInstance(context).clear(str_studentId + "#" + str_testId.trim() + "#updateTestData");
        mydb.deleteAllTestData(str_testId, str_studentId);
        AppPreferenceManager.getInstance(context).saveString("testsubmitornot", "1");
        AppPreferenceManager.getInstance(context).saveString("directtocompleted", "1");
        BackFromSingleTon.getInstance().setStr_backFrom("TestPager");
        if (str_screenCapture.equals("1")) {
            Utils.studentProctorActivityLog(context, str_testId, "Test Submitted");
            emitActivityFeed("Test Submitted", "submitTest");
        }
    }

    void gotoCompletedTests() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent(context, CompletedTest.class);
        gotoActivity(intent);
        finish();
    }

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
    }

    /**
     * Time is up: the answers are submitted once OK is pressed; the dialog cannot be dismissed
     * otherwise.
     */
    @Override
    public void onCountdownFinish() {
        if (isSubmitted) {
            return;
        }
        saveQuestionTime();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.exam_time_up);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new TestPagerDialogClickListener(this, 2));
        builder.show();
    }

    /**
     * Calculator of the question pages (QuestionPagerAdaptor): the scientific one when
     * displayName names it, else the basic one; side "left" or "right" puts it at that edge.
     * Only one calculator is open at a time.
     */
    public void showCalculator(String displayName, String side) {
        try {
            DialogFragment calculator;
            boolean alreadyOpen;
            if (displayName != null && displayName.toLowerCase(Locale.ENGLISH).contains("scientific")) {
                alreadyOpen = CalculatorScientific_Fragment.isInstanceCreated;
                calculator = new CalculatorScientific_Fragment();
            } else {
                alreadyOpen = Calculator_Fragment.isInstanceCreated;
                calculator = new Calculator_Fragment();
            }
            if (alreadyOpen) {
                Utils.showToastInfo(context, getString(R.string.calculator_already_open_msg));
                return;
            }
            calculator.show(getSupportFragmentManager(), "txnTagCalc");
            getSupportFragmentManager().executePendingTransactions();
            if (calculator.getDialog() != null && calculator.getDialog().getWindow() != null) {
                if ("left".equalsIgnoreCase(side)) {
                    calculator.getDialog().getWindow().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                } else if ("right".equalsIgnoreCase(side)) {
                    calculator.getDialog().getWindow().setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Proctoring sockets----------------------------------------------------------------------------

    /**
     * Proctored tests listen on the channel socket Instructions created for the proctor's
     * messages and connection changes, and on the main socket for the proctor's decision.
     */
    private void registerSocketListeners() {
        if (!str_screenCapture.equals("1") || myApplication == null) {
            return;
        }
        Socket channelSocket = myApplication.getChannelSocket();
        if (channelSocket != null) {
            channelSocket.on("socket_send_notification", notificationListener);
            channelSocket.on(Socket.EVENT_CONNECT, connectListener);
            channelSocket.on(Socket.EVENT_DISCONNECT, disconnectListener);
        }
        Socket mainSocket = myApplication.getMainSocket();
        if (mainSocket != null) {
            mainSocket.on("admin-check-status", adminStatusListener);
        }
    }

    private void unregisterSocketListeners() {
        if (myApplication == null) {
            return;
        }
        Socket channelSocket = myApplication.getChannelSocket();
        if (channelSocket != null) {
            channelSocket.off("socket_send_notification", notificationListener);
            channelSocket.off(Socket.EVENT_CONNECT, connectListener);
            channelSocket.off(Socket.EVENT_DISCONNECT, disconnectListener);
        }
        Socket mainSocket = myApplication.getMainSocket();
        if (mainSocket != null) {
            mainSocket.off("admin-check-status", adminStatusListener);
        }
    }

    /**
     * A proctor message {username, message, sender, msgTime} addressed to this student's socket
     * user name is shown as it is.
     */
    private void onProctorNotification(Object[] args) {
        try {
            JSONObject responseObject = new JSONObject(args[0].toString());
            if (responseObject.optString("username").equals(str_userName)) {
                String message = responseObject.optString("message");
                runOnUiThread(() -> Utils.showAlertDialog(context, getString(R.string.exam_proctor_message), message, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * admin-check-status {username, status, isRoomSanitize} for this student outside the room
     * check: status "2" (rejected, as in the verification screens) ends the test, and the
     * answers are submitted once the student presses OK.
     */
    private void onAdminCheckStatus(Object[] args) {
        try {
            JSONObject responseObject = new JSONObject(args[0].toString());
            if (str_studentId.equals(responseObject.optString("username")) && !"1".equals(responseObject.optString("isRoomSanitize"))
                    && "2".equals(responseObject.optString("status"))) {
                Utils.studentProctorActivityLog(context, str_testId, "Test stopped by proctor");
                runOnUiThread(() -> {
                    if (isSubmitted || isFinishing()) {
                        return;
                    }
                    stopCountdown();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(R.string.exam_proctor_stopped);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new TestPagerDialogClickListener(this, 4));
                    builder.show();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a reconnect the student joins the channel again, as Instructions did at the start.
     */
    private void onChannelConnect(Object[] args) {
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("username", str_userName);
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("fname", "socket_add_user");
            jsonObj.put("data", jObject);
            Socket channelSocket = myApplication.getChannelSocket();
            if (channelSocket != null && channelSocket.connected()) {
                channelSocket.emit("common_msg_socket", jsonObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onChannelDisconnect(Object[] args) {
        Utils.studentProctorActivityLog(context, str_testId, "Proctor connection lost");
    }

    /**
     * A socket_activity_feed entry like Instructions' "Test Started" one.
     */
    private void emitActivityFeed(String message, String status) {
        try {
            Socket channelSocket = myApplication.getChannelSocket();
            if (channelSocket == null || !channelSocket.connected()) {
                return;
            }
            JSONObject jObjectChat = new JSONObject();
            jObjectChat.put("username", str_userName);
            jObjectChat.put("message", message);
            jObjectChat.put("sender", myApplication.getSenderId());
            jObjectChat.put("clientId", AppPreferenceManager.getInstance(context).getString("clientId", ""));
            jObjectChat.put("userid", str_userId);
            jObjectChat.put("status", status);
            jObjectChat.put("email", AppPreferenceManager.getInstance(context).getString("userEmail", ""));
            jObjectChat.put("studentName", AppPreferenceManager.getInstance(context).getString("userName", ""));
            jObjectChat.put("mobile", AppPreferenceManager.getInstance(context).getString("userName", ""));
            jObjectChat.put("enrollmentNo", "");
            JSONObject jsonObjChat = new JSONObject();
            jsonObjChat.put("fname", "socket_activity_feed");
            jsonObjChat.put("data", jObjectChat);
            channelSocket.emit("common_msg_socket", jsonObjChat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Lifecycle--------------------------------------------------------------------------------------

    /**
     * Back asks before leaving the test.
     */
    @Override
    public void onBackPressed() {
        if (isSubmitted) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.exam_leave_confirm);
        builder.setPositiveButton(R.string.yes, new TestPagerDialogClickListener(this, 3));
        builder.setNegativeButton(R.string.no, null);
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Kept now in case the process does not come back; the clock keeps running.
        saveQuestionTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            stopCountdown();
            unregisterSocketListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connectivity event: false opens NoInternetActivity.
     */
    @Subscribe
    public void onEvent(Boolean status) {
        if (!status) {
            gotoActivity(NoInternetActivity.class, NO_INTERNET_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE_REQUEST) {
            if (questionPagerAdaptor != null) {
                questionPagerAdaptor.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == NO_INTERNET_REQUEST) {
            // Without questions there is nothing to show: OK fetches them again, anything else
            // closes the screen. A running test goes on, since its answers are kept here.
            if (questionObjectArrayList.isEmpty()) {
                if (resultCode == RESULT_OK) {
                    callQuestionData();
                } else {
                    finish();
                }
            }
        }
    }

    // Entry points used by the shared listener classes
    public static void onSubmitConfirmed(TestPager testPager, DialogInterface dialog, int which) {
        // TestPagerDialogClickListener id 0: Yes on the submit question.
        testPager.onSubmitConfirmed(dialog, which);
    }

    public static void onSubmitCancelled(TestPager testPager, DialogInterface dialog, int which) {
        // TestPagerDialogClickListener id 1: No on the submit question.
        testPager.onSubmitCancelled(dialog, which);
    }

    public static void onTimeUpOk(TestPager testPager, DialogInterface dialog, int which) {
        // TestPagerDialogClickListener id 2: OK on the time-up dialog.
        testPager.onTimeUpOk(dialog, which);
    }

    public static void onExitConfirmed(TestPager testPager, DialogInterface dialog, int which) {
        // TestPagerDialogClickListener id 3: Yes on the leave question.
        testPager.onExitConfirmed(dialog, which);
    }

    public static void onProctorStopOk(TestPager testPager, DialogInterface dialog, int which) {
        // TestPagerDialogClickListener id 4: OK on the proctor's stop.
        testPager.onProctorStopOk(dialog, which);
    }

    public static void onLanguagePicked(TestPager testPager, DialogInterface dialog, int which) {
        // TestPagerDialogClickListener id 5: a language in the language list.
        testPager.onLanguagePicked(dialog, which);
    }

    public static void onLanguageOk(TestPager testPager, int position, DialogInterface dialog, int which) {
        // LanguageOkClickListener id 0: OK of the language list, on the question
        // shown when it opened.
        testPager.onLanguageOk(position, dialog, which);
    }

    public static void onPreviousClick(TestPager testPager, View view) {
        testPager.onPreviousClick(view);
    }

    public static void onNextClick(TestPager testPager, View view) {
        testPager.onNextClick(view);
    }

    public static void onMarkReviewClick(TestPager testPager, View view) {
        testPager.onMarkReviewClick(view);
    }

    public static void onClearResponseClick(TestPager testPager, View view) {
        testPager.onClearResponseClick(view);
    }

    public static void onSubmitClick(TestPager testPager, View view) {
        testPager.onSubmitClick(view);
    }

    public static void onPaletteClick(TestPager testPager, View view) {
        testPager.onPaletteClick(view);
    }

    public static void onLanguageClick(TestPager testPager, View view) {
        testPager.onLanguageClick(view);
    }

    public static void onInstructionClick(TestPager testPager, View view) {
        testPager.onInstructionClick(view);
    }

    public static void onPaletteCellClick(TestPager testPager, View view) {
        testPager.onPaletteCellClick(view);
    }

    public static void onPaletteSubmitClick(TestPager testPager, View view) {
        testPager.onPaletteSubmitClick(view);
    }

    public static void onSubmitRetry(TestPager testPager, JSONObject request, View view) {
        // SubmitFailedClickListener id 0: Retry on the failed submission.
        testPager.onSubmitRetry(request, view);
    }

    public static void onSubmitKeep(TestPager testPager, JSONObject request, View view) {
        // SubmitFailedClickListener id 1: Save and exit on the failed submission.
        testPager.onSubmitKeep(request, view);
    }

    public static void onProctorNotification(TestPager testPager, Object[] args) {
        testPager.onProctorNotification(args);
    }

    public static void onAdminCheckStatus(TestPager testPager, Object[] args) {
        testPager.onAdminCheckStatus(args);
    }

    public static void onChannelConnect(TestPager testPager, Object[] args) {
        testPager.onChannelConnect(args);
    }

    public static void onChannelDisconnect(TestPager testPager, Object[] args) {
        testPager.onChannelDisconnect(args);
    }
}
