/*
 * Shows the worked solutions of one attempt, one page at a time. onCreate reads the test, the
 * language and the attempt number from the intent, themes the toolbar and the buttons, and starts
 * a chain of two requests. callSolutionService keeps the raw first reply in
 * solutionServiceResponse and, only on success, calls callSolutionData. showSolutions turns the
 * second reply's question array into three parallel lists (questions, solution texts, video links)
 * for SolutionQuestionPagerAdaptor. Swiping is off, so the previous and next buttons are the only
 * way to move, and each page change refreshes the "question x of n" header. A lost network opens
 * NoInternetActivity, and onActivityResult resumes the chain at the first request not yet
 * answered.
 */
package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.SolutionQuestionPagerAdaptor;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.CompletedTestResponse;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import com.ixnorex.thinkexam.views.CustomViewPager;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Solutions of one attempt of a completed test, started from CompletedTestAdaptor and
 * MultiAttemptTestAdaptor with TestObj, language and attemptCount. getSolutionService gives the
 * attempt's answers, flags and settings that SolutionQuestionPagerAdaptor reads, getSolutiondata
 * the questions with their solutions. A multi-language test can switch language here.
 */
public class SolutionReportPager extends BaseActivity {

    // Request code used for NoInternetActivity
    private static final int NO_INTERNET_REQUEST = 1501;

    /**
     * Index 0 and index 1 are both the dialog items and the values stored in str_language.
     * onLanguageClick preselects index 1 when str_language equals "Regional".
     */
    public static final String[] LANGUAGES = {"English", "Regional"};

    public Toolbar toolbar;
    public CustomViewPager viewPager;
    public TextView txt_questionNo, language_filter_dropdown;
    public ImageView img_previousbtn, img_nextbtn;
    public RelativeLayout ll_bottom_icons;

    /**
     * Comes from the "TestObj" extra. Its test name, multi-language flag and test id are all read
     * without a null check.
     */
    public CompletedTestResponse.CompletedTestDetail completedTestDetail;
    /**
     * Defaults used when the intent has no "language" or "attemptCount" extra.
     */
    public String str_language = "English", str_attemptCount = "1";
    /**
     * The raw getSolutionService answer, given to the adaptor as it is.
     */
    public String solutionServiceResponse = "";
    /**
     * Rebuilt by showSolutions. onActivityResult checks whether it is empty to tell whether the
     * solutions are shown yet.
     */
    public ArrayList<QuestionObject> questionObjectArrayList = new ArrayList<>();
    /**
     * Parallel to questionObjectArrayList: index i holds question i's solution text, and the video
     * list below holds its VIDEO_LINK_APP.
     */
    public ArrayList<String> solutionDetailArray = new ArrayList<>();
    public ArrayList<String> solutionDetailVideoArray = new ArrayList<>();
    public SolutionQuestionPagerAdaptor solutionQuestionPagerAdaptor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_solution_report_pager);
            // FLAG_SECURE keeps the window out of screenshots and hides its content in the recent
            // apps view.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

            toolbar = findViewById(R.id.toolbar);
            viewPager = findViewById(R.id.test_pager);
            txt_questionNo = findViewById(R.id.txt_questionNo);
            language_filter_dropdown = findViewById(R.id.language_filter_dropdown);
            img_previousbtn = findViewById(R.id.img_previousbtn);
            img_nextbtn = findViewById(R.id.img_nextbtn);
            ll_bottom_icons = findViewById(R.id.ll_bottom_icons);

            completedTestDetail = (CompletedTestResponse.CompletedTestDetail) getIntent().getSerializableExtra("TestObj");
            if (getIntent().getStringExtra("language") != null) {
                str_language = getIntent().getStringExtra("language");
            }
            if (getIntent().getStringExtra("attemptCount") != null) {
                str_attemptCount = getIntent().getStringExtra("attemptCount");
            }
            // An attempt count of "0" is requested as attempt "1", as in Reports.
            if (str_attemptCount.equalsIgnoreCase("0")) {
                str_attemptCount = "1";
            }

            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), completedTestDetail.getTestName());
            // A stored text colour of "0" picks a white title and white arrow icons. Any other
            // value, including the empty default, picks black.
            String toolbarTextColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            if (toolbarTextColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
                img_previousbtn.setImageResource(R.mipmap.previous_white);
                img_nextbtn.setImageResource(R.mipmap.next_white);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
                img_previousbtn.setImageResource(R.mipmap.previous_black);
                img_nextbtn.setImageResource(R.mipmap.next_black);
            }
            try {
                // Color.parseColor throws IllegalArgumentException on an empty or malformed stored
                // value. The exception is caught here, so the bottom bar keeps its layout colour.
                ll_bottom_icons.setBackgroundColor(Color.parseColor(AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Utils.setRobotoMediumFont(context, txt_questionNo);

            language_filter_dropdown.setText(str_language);
            // Only a test with both languages offers the other one.
            if (!"1".equals(completedTestDetail.getMultiLan().trim())) {
                language_filter_dropdown.setVisibility(View.GONE);
            }
            // With swiping disabled, pages change only through changePage, which keeps the 500 ms
            // button lock meaningful.
            viewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.none);
            img_previousbtn.setOnClickListener(view -> changePage(-1));
            img_nextbtn.setOnClickListener(view -> changePage(1));
            // Also fires for the setCurrentItem calls in changePage, so the header is updated in
            // one place.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateQuestionHeader(position);
                }
            });

            // Starts the chain. callSolutionData is reached only from this request's success
            // branch or from onActivityResult.
            callSolutionService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both requests send this same body, for example {"testId":"T1","attemptNumber":"1"}. If
     * building it throws JSONException, the body is "{}".
     */
    private String attemptRequest() {
        try {
            JSONObject request = new JSONObject();
            request.put("testId", completedTestDetail.getTestId().trim());
            request.put("attemptNumber", str_attemptCount);
            return request.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * getSolutionService {testId, attemptNumber}: studentResponse, questionFlagData,
     * testInformation and subjectiveResponse of the attempt. On "success" the questions follow.
     */
    void callSolutionService() {
        // Without a network the request is not sent; the retry comes through onActivityResult once
        // NoInternetActivity returns.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, NO_INTERNET_REQUEST);
            return;
        }
        try {
            showProgressDialog();
            String requestData = Utils.getRequestDataString(context, "TEMbl", "getSolutionService", attemptRequest());
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getSolutionService(requestData).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    dismissProgressDialog();
                    try {
                        String body = response.body();
                        // Retrofit gives a null body for a non-2xx response. The message is shown
                        // and the screen stays empty.
                        if (body == null) {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(body);
                        // getString throws if "result" is absent. The catch below prints the
                        // exception and nothing else happens.
                        String result = jsonObject.getString("result").trim();
                        // A refreshed ACCESS_TOKEN is saved before the result is checked, so it is
                        // kept even when the result is not success.
                        if (jsonObject.has("ACCESS_TOKEN")) {
                            AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", jsonObject.getString("ACCESS_TOKEN"));
                        }
                        if (result.equalsIgnoreCase("success")) {
                            // Stored only on success. Once it is non-empty, onActivityResult skips
                            // straight to the second request.
                            solutionServiceResponse = body;
                            callSolutionData();
                        } else {
                            showNotAvailable(jsonObject, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Only these three network errors open NoInternetActivity; any other failure
                    // just hides the progress dialog.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, NO_INTERNET_REQUEST);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getSolutiondata {testId, attemptNumber}: the attempt's questions, each with its solution
     * (SOLUTION / SOLUTION_H) and solution video (VIDEO_LINK_APP).
     */
    void callSolutionData() {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, NO_INTERNET_REQUEST);
            return;
        }
        try {
            showProgressDialog();
            String requestData = Utils.getRequestDataString(context, "TEMbl", "getSolutiondata", attemptRequest());
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getSolutiondata(requestData).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    dismissProgressDialog();
                    try {
                        String body = response.body();
                        if (body == null) {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(body);
                        String result = jsonObject.getString("result").trim();
                        if (jsonObject.has("ACCESS_TOKEN")) {
                            AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", jsonObject.getString("ACCESS_TOKEN"));
                        }
                        JSONArray questions = jsonObject.optJSONArray("data");
                        // A success result is not enough on its own: an absent or empty data array
                        // also counts as nothing to show.
                        if (result.equalsIgnoreCase("success") && questions != null && questions.length() > 0) {
                            // The dropdown listener is attached only here and captures this reply.
                            // Before the questions arrive, a tap on it does nothing, and a later
                            // language pick reuses this same reply.
                            language_filter_dropdown.setOnClickListener(view -> onLanguageDropdownClick(SolutionReportPager.this, jsonObject, view));
                            showSolutions(jsonObject);
                        } else {
                            showNotAvailable(jsonObject, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, NO_INTERNET_REQUEST);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server's reason (error.msg or no_record.msg); OK closes the screen.
     */
    private void showNotAvailable(JSONObject jsonObject, String result) {
        // The result string names the reason object, so a result of "error" reads error.msg.
        // Without that object or its msg, the default text is shown.
        JSONObject reason = jsonObject.optJSONObject(result);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(reason != null && reason.has("msg") ? reason.optString("msg") : "This report is not published yet.");
        // The dialog cannot be cancelled, so OK is the only way out, and OK finishes the activity.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> onNotAvailableDialogOk(this, dialog, which));
        builder.show();
    }

    /**
     * Builds the question list in the chosen language (a blank regional text falls back to the
     * English one) and the pager over it.
     */
    void showSolutions(JSONObject solutionData) throws JSONException {
        // Any language other than "Regional" (case ignored) uses the English keys.
        boolean regional = str_language.equalsIgnoreCase("Regional");
        JSONArray questions = solutionData.getJSONArray("data");
        // New lists are built on every call, so a language switch replaces the previous pages
        // rather than appending to them.
        questionObjectArrayList = new ArrayList<>();
        solutionDetailArray = new ArrayList<>();
        solutionDetailVideoArray = new ArrayList<>();
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            QuestionObject questionObject = new QuestionObject();
            questionObject.setTEST_ID(completedTestDetail.getTestId().trim());
            questionObject.setQN_ID(q.optString("QN_ID"));
            questionObject.setEXAM_ID(q.optString("EXAM_ID"));
            // SR_NO falls back to the 1-based position, so the third entry without SR_NO gets "3".
            questionObject.setSR_NO(q.optString("SR_NO", String.valueOf(i + 1)));
            questionObject.setQUESTION_TYPE(q.optString("QUESTION_TYPE"));
            questionObject.setQUESTION_TEXT(text(q, "QUESTION_TEXT", regional));
            questionObject.setOPT1(text(q, "OPT1", regional));
            questionObject.setOPT2(text(q, "OPT2", regional));
            questionObject.setOPT3(text(q, "OPT3", regional));
            questionObject.setOPT4(text(q, "OPT4", regional));
            questionObject.setOPT5(text(q, "OPT5", regional));
            questionObject.setOPT6(text(q, "OPT6", regional));
            questionObject.setOPT7(text(q, "OPT7", regional));
            questionObject.setOPT8(text(q, "OPT8", regional));
            questionObject.setOPTB1(text(q, "OPTB1", regional));
            questionObject.setOPTB2(text(q, "OPTB2", regional));
            questionObject.setOPTB3(text(q, "OPTB3", regional));
            questionObject.setOPTB4(text(q, "OPTB4", regional));
            questionObject.setOPTB5(text(q, "OPTB5", regional));
            questionObject.setOPTB6(text(q, "OPTB6", regional));
            questionObject.setOPTB7(text(q, "OPTB7", regional));
            questionObject.setOPTB8(text(q, "OPTB8", regional));
            questionObject.setCORRECT_ANSWER(q.optString("CORRECT_ANSWER"));
            questionObject.setESSAY_ID(q.optString("ESSAY_ID"));
            questionObject.setEASSY_DETAILS(text(q, "EASSY_DETAILS", regional));
            questionObject.setSUBJECT_ID(q.optString("SUBJECT_ID"));
            questionObject.setSUBJECT_NAME(q.optString("SUBJECT_NAME"));
            questionObject.setTOPIC_ID(q.optString("TOPIC_ID"));
            questionObject.setTOPIC_NAME(q.optString("TOPIC_NAME"));
            questionObject.setRIGHT_MARKS(q.optString("RIGHT_MARKS"));
            questionObject.setWRONG_MARKS(q.optString("WRONG_MARKS"));
            // IS_IMAGE_TYPE is "0" when the question has no such key.
            questionObject.setIS_IMAGE_TYPE(q.optString("IS_IMAGE_TYPE", "0"));
            questionObject.setVIDEO_LINK_APP(q.optString("VIDEO_LINK_APP"));
            questionObjectArrayList.add(questionObject);
            // The solution goes through the same language choice as the question text, so a
            // regional pick reads SOLUTION_H when it is not blank.
            solutionDetailArray.add(text(q, "SOLUTION", regional));
            solutionDetailVideoArray.add(q.optString("VIDEO_LINK_APP"));
        }
        // The current page is remembered before the new adaptor is set and restored after it, so a
        // language switch keeps the reader on the same question when the new list is long enough.
        int position = viewPager.getCurrentItem();
        solutionQuestionPagerAdaptor = new SolutionQuestionPagerAdaptor(context, solutionServiceResponse, questionObjectArrayList,
                solutionDetailArray, solutionDetailVideoArray, str_attemptCount);
        viewPager.setAdapter(solutionQuestionPagerAdaptor);
        if (position < questionObjectArrayList.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // Refreshes the header for the new list size even when the page index did not change.
        updateQuestionHeader(viewPager.getCurrentItem());
    }

    /**
     * In regional mode, key + "_H" is returned when it is non-blank after trimming; otherwise the
     * English key is used. So QUESTION_TEXT_H of "  " yields QUESTION_TEXT. The _H text is
     * returned untrimmed, and a missing key gives "" through optString.
     */
    private static String text(JSONObject question, String key, boolean regional) {
        if (regional && !TextUtils.isEmpty(question.optString(key + "_H").trim())) {
            return question.optString(key + "_H");
        }
        return question.optString(key);
    }

    private void updateQuestionHeader(int position) {
        // Skipped while the list is empty, so the layout's text stays until the questions arrive.
        if (!questionObjectArrayList.isEmpty()) {
            // position is 0-based, so page 0 of a 25-question list shows as question 1 of 25.
            txt_questionNo.setText(getString(R.string.exam_question_of, position + 1, questionObjectArrayList.size()));
        }
    }

    /**
     * Previous/next, disabled for 500 ms after a move as in BookMarkActivity.
     */
    private void changePage(int step) {
        // Moves outside 0 to size-1 are ignored: next on the last page does nothing, and the
        // buttons stay enabled.
        int target = viewPager.getCurrentItem() + step;
        if (target < 0 || target >= questionObjectArrayList.size()) {
            return;
        }
        img_previousbtn.setEnabled(false);
        img_nextbtn.setEnabled(false);
        viewPager.setCurrentItem(target, false);
        // Both buttons are locked together and unlocked together after 500 ms on the thread that
        // created the Handler.
        new Handler().postDelayed(() -> {
            img_previousbtn.setEnabled(true);
            img_nextbtn.setEnabled(true);
        }, 500);
    }

    /**
     * English / Regional; a pick rebuilds the pages from the same getSolutiondata answer.
     */
    private void onLanguageClick(JSONObject solutionData, View view) {
        // Preselects the current language so the dialog opens on it.
        int selected = str_language.equalsIgnoreCase("Regional") ? 1 : 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose Language");
        builder.setSingleChoiceItems(LANGUAGES, selected, (dialog, which) -> onLanguageChosen(this, solutionData, dialog, which));
        // Cancel only closes the dialog and leaves the pages and the label as they are.
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    private void onLanguagePicked(JSONObject solutionData, DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the index of the chosen item, so it maps straight into LANGUAGES.
        str_language = LANGUAGES[which];
        language_filter_dropdown.setText(str_language);
        try {
            showSolutions(solutionData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onNotAvailableOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Finishing returns to whichever list screen started this one.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so connectivity events act only on the visible screen.
        // register and unregister must stay paired in onResume and onPause, because EventBus
        // throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Connectivity event: false opens NoInternetActivity.
     */
    @Subscribe
    public void onEvent(Boolean status) {
        // A true status is ignored; recovery happens through onActivityResult when the user comes
        // back.
        if (!status) {
            gotoActivity(NoInternetActivity.class, NO_INTERNET_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from NoInternetActivity: OK loads what is still missing, anything else closes the
        // screen unless the solutions are already shown.
        if (requestCode == NO_INTERNET_REQUEST && questionObjectArrayList.isEmpty()) {
            if (resultCode == RESULT_OK) {
                // Suppose the first reply succeeded but the second timed out.
                // solutionServiceResponse is then set, so only getSolutiondata is repeated.
                if (solutionServiceResponse.isEmpty()) {
                    callSolutionService();
                } else {
                    callSolutionData();
                }
            } else {
                finish();
            }
        }
    }

    // Entry points used by the shared listener classes
    public static void onNotAvailableDialogOk(SolutionReportPager pager, DialogInterface dialog, int which) {
        // SharedDialogClickListener with lambdaId 4: OK when there is nothing to show.
        pager.onNotAvailableOk(dialog, which);
    }

    public static void onLanguageDropdownClick(SolutionReportPager pager, JSONObject solutionData, View view) {
        // SharedViewClickListener with lambdaId 9: the language switch.
        pager.onLanguageClick(solutionData, view);
    }

    public static void onLanguageChosen(SolutionReportPager pager, JSONObject solutionData, DialogInterface dialog, int which) {
        // ChoiceDialogClickListener with lambdaId 3: a language picked.
        pager.onLanguagePicked(solutionData, dialog, which);
    }
}
