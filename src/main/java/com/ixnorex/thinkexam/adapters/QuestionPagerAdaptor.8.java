package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.TestCalculatorActivity;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import java.util.ArrayList;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class QuestionPagerAdaptor extends PagerAdapter implements View.OnClickListener {
    private final Context context;
    private final ArrayList<QuestionObject> questionObjectArrayList;
    private final ArrayList<String> topicIdList;
    private final ArrayList<String> topicWiseAttemptCountList;
    private final String str_isTopicWiseAttempt;
    private final String str_isQueAttempt;
    private final String str_numberOfQueAttempt;
    private final String instructionResponse;
    private final String attemptNumber;
    private final DBHelper mydb;
    private final String str_showWatermark;
    private final String str_enrollmentNo;
    public TextWatcher textWatcher;
    private QuestionObject ques1;

    /**
     * Builds a true/false page. Any exception, such as a missing JSON key or a missing watermark
     * preference, is caught, but the page is still added to the container and returned, only
     * partly set up.
     */
    public View TrueFalse_8_View(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.viewpager_items_qt8, container, false);
        try {
            InstituteUrlResponse.waterMrkObject waterMarkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");

            if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
                LinearLayout recyclmainll = view.findViewById(R.id.qt8_main_ll);
                byte[] byteimage = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
                Bitmap yourSelectedImage = BitmapFactory.decodeByteArray(byteimage, 0, byteimage.length);
                BitmapDrawable watermarkDrawable = new BitmapDrawable(Resources.getSystem(), yourSelectedImage);
                // The image tiles only when repeat is "0". Any other value draws it once as a
                // plain background.
                if (waterMarkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                    watermarkDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                recyclmainll.setBackground(watermarkDrawable);
            }
            // The enrollment-number text watermark goes on the inner layout when an image
            // watermark is published, so both stay visible. Otherwise it replaces the outer
            // layout's background.
            if (str_showWatermark.equals("1")) {
                LinearLayout recyclmainll = view.findViewById(R.id.qt8_main_ll);
                if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
                    recyclmainll = view.findViewById(R.id.qt8_main_lll);
                }
                Bitmap bitmap = Utils.textAsBitmap(str_enrollmentNo, 22, ContextCompat.getColor(context, R.color.color_17000000));
                if (bitmap != null) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    recyclmainll.setBackground(bitmapDrawable);
                }
            }
            JSONObject jsonObject = new JSONObject(instructionResponse);
            // getString throws if showCalc is absent. That skips everything below, including
            // option setup and the saved-answer restore.
            String strshowcalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showCalc");

            String showscientificCalc;
            // showScientificCalc is optional and counts as off when absent.
            if (jsonObject.getJSONObject("testSetting").getJSONObject("data").has("showScientificCalc")) {
                showscientificCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showScientificCalc");
            } else {
                showscientificCalc = "0";
            }
            ImageView imgCalc = view.findViewById(R.id.calculatorimg);
            if (strshowcalc.trim().equalsIgnoreCase("1") || showscientificCalc.equalsIgnoreCase("1")) {
                imgCalc.setVisibility(View.VISIBLE);
            } else {
                imgCalc.setVisibility(View.GONE);
            }

            LinearLayout essayLayout = view.findViewById(R.id.crdview_essay);
            ClickableWebView essayWebView = view.findViewById(R.id.essaywebview);
            essayWebView.getSettings().setJavaScriptEnabled(true);
            essayWebView.setOnWebViewClickListener(url -> {
            });

            ClickableWebView questiontext = view.findViewById(R.id.questionwebview);
            questiontext.getSettings().setJavaScriptEnabled(true);
            questiontext.setOnWebViewClickListener(url -> {
            });

            int numberCount = position + 1;
            LinearLayout opslayout1 = (LinearLayout) view.findViewById(R.id.ll_option1);
            // The tag joins the 1-based question number with a fixed suffix. For example, position
            // 0 gives "191081" and position 11 gives "1291081".
            opslayout1.setTag(numberCount + "91081");
            opslayout1.setVisibility(View.GONE);
            opslayout1.setOnClickListener(this);
            TextView optionstext1 = (TextView) view.findViewById(R.id.option1_textView);

            ImageView imgcheckbox1 = view.findViewById(R.id.option1_checkbox);
            imgcheckbox1.setTag(100);

            LinearLayout opslayout2 = view.findViewById(R.id.ll_option2);
            opslayout2.setTag(numberCount + "91082");
            opslayout2.setVisibility(View.GONE);
            opslayout2.setOnClickListener(this);
            TextView optionstext2 = (TextView) view.findViewById(R.id.option2_textView);

            ImageView imgcheckbox2 = view.findViewById(R.id.option2_checkbox);
            imgcheckbox2.setTag(100);

            // An ESSAY_ID of "0" means the question has no passage, so the essay block stays
            // hidden.
            if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
                essayLayout.setVisibility(View.GONE);
            } else {
                essayLayout.setVisibility(View. VISIBLE);
                setHtmlinWebView(essayWebView, questionObjectArrayList.get(position).getEASSY_DETAILS());
            }
            setHtmlinWebView(questiontext, questionObjectArrayList.get(position).getQUESTION_TEXT());

            // Each option row appears only when its option text is non-empty. The label is always
            // the fixed word "True" or "False", never the option text.
            if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
                optionstext1.setText("True");
                opslayout1.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
                optionstext2.setText("False");
                opslayout2.setVisibility(View.VISIBLE);
            }

            // The saved response is matched case-insensitively against "true" and "false". Any
            // other value leaves both options unselected.
            String answerSelected = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();
            if (answerSelected.equalsIgnoreCase("true")) {
                setselectedoptionView_8(opslayout1, imgcheckbox1);
            } else if (answerSelected.equalsIgnoreCase("false")) {
                setselectedoptionView_8(opslayout2, imgcheckbox2);
            }
            // An effectively final copy is needed for capture by the click lambda.
            String finalShowscientificCalc = showscientificCalc;
            imgCalc.setOnClickListener(v -> {
                try {
                    if (strshowcalc.equals("1") || finalShowscientificCalc.equals("1")) {
                        Intent intent = new Intent(context, TestCalculatorActivity.class);
                        context.startActivity(intent);
                    } else {
                        imgCalc.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add the page to the ViewPager
        container.addView(view);

        return view;
    }

    /**
     * Decides whether a subjective answer field may be edited, based on the topic-wise and overall
     * attempt limits. When editing is allowed, it installs a watcher that saves the text
     * Base64-encoded.
     */
    public void checkForSubjectiveTypeFillInTheBlank(int position, EditText essay_typein) {
        try {
            // This is a one-element array so the anonymous TextWatcher can reset the flag.
            boolean[] isSetInitialText = {false};
            QuestionObject ques = questionObjectArrayList.get(position);

            // Counts answered rows for this test, student, subject and topic. Every value is
            // quoted with sqlEscapeString.
            String queryToCheckForAttemptedQuestions = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + DatabaseUtils.sqlEscapeString(ques.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\" AND STUDENT_EMAILID = " + DatabaseUtils.sqlEscapeString(String.valueOf(AppPreferenceManager.getInstance(context).getString("studentId", ""))) + " AND SUBJECT_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(ques.getSUBJECT_NAME())) + " AND TOPIC_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(ques.getTOPIC_NAME()));
            int totalNumberOfQuestionsAttempted = mydb.getRowsCount(queryToCheckForAttemptedQuestions);

            String answerString = mydb.getSingleTestData(ques.getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();

            // With a saved answer present, the first onTextChanged after attaching is skipped and
            // nothing is written for it.
            if (answerString.length() != 0) {
                isSetInitialText[0] = true;
            }

            boolean checkAttemptAllowed = true;
            // topic wise attempt check
            if (str_isTopicWiseAttempt.equals("1")) {

                // Limits are checked only for unanswered questions. An already answered question
                // stays editable even after the limit is reached.
                if (TextUtils.isEmpty(answerString.trim())) {
                    // This is the topic's index in topicIdList, not its id, and it is -1 when the
                    // id is absent. Each list entry is "index,limit". For example, "2,5" blocks
                    // the topic at index 2 once 5 of its questions are answered.
                    String topicIDofCurrentQuestion = String.valueOf(topicIdList.indexOf(ques.getTOPIC_ID()));
                    for (int i = 0; i < topicWiseAttemptCountList.size(); i++) {
                        String[] split = topicWiseAttemptCountList.get(i).split(",");
                        if (split[0].equals(topicIDofCurrentQuestion)) {
                            // A non-numeric limit throws here. The catch then leaves the field's
                            // enabled state and listeners untouched. Several matching entries can
                            // each show an alert.
                            if (totalNumberOfQuestionsAttempted >= Integer.parseInt(split[1])) {
                                Utils.showAlertDialog(context, "You are allowed to attempt only " + split[1] + " Questions of " + ques.getTOPIC_NAME() + " Topic.");
                                checkAttemptAllowed = false;
                            }
                        }
                    }
                }
            }

            String queryToCheckForAttemptedQuestionsOverAll = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + DatabaseUtils.sqlEscapeString(ques.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\" AND STUDENT_EMAILID = " + DatabaseUtils.sqlEscapeString(String.valueOf(AppPreferenceManager.getInstance(context).getString("studentId", "")));
            int totalNumberOfQuestionsAttemptedOverAll = mydb.getRowsCount(queryToCheckForAttemptedQuestionsOverAll);

            //overall attempt check
            if (str_isQueAttempt.equals("1")) {
                if (TextUtils.isEmpty(answerString.trim())) {
                    // Because the test is >=, a limit of 10 with 10 answered blocks an unanswered
                    // question but not an answered one.
                    if (totalNumberOfQuestionsAttemptedOverAll >= Integer.parseInt(str_numberOfQueAttempt)) {
                        Utils.showAlertDialog(context, "You are allowed to attempt only " + str_numberOfQueAttempt + " Questions.");
                        checkAttemptAllowed = false;
                    }
                }
            }

            boolean finalCheckAttemptAllowed = checkAttemptAllowed;
            // The field is overwritten on every call, so the removal below affects only this new
            // instance, not a watcher attached by an earlier call.
            textWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // do nothing
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // do nothing
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (finalCheckAttemptAllowed) {

                        // the first change only restores the saved answer
                        if (isSetInitialText[0]) {
                            isSetInitialText[0] = false;
                            return;
                        }
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            byte[] data;
                            // getBytes uses the platform default charset. NO_WRAP keeps the Base64
                            // on one line, so "ab" is stored as "YWI=".
                            data = s.toString().trim().getBytes();
                            String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
                            String actualValue = base64;
                            mydb.updateTestDataSubjectiveAns(ques.getID_PRIMARY(), actualValue, "");
                            // The marker "s" is stored through updateTestData in place of the
                            // typed text, which is saved separately above.
                            mydb.updateTestData(ques.getID_PRIMARY(), "s");
                        } else {
                            // Clearing the field sends a delete request instead of writing
                            // locally.
                            ques1 = null;
                            ques1 = questionObjectArrayList.get(position);
                            // The serial number is 1-based, so position 4 is sent as "5".
                            String questionSrNo = String.valueOf(position + 1);
                            String REQ_DATA = "{\"testId\":\"" + ques1.getTEST_ID() + "\",\"serialNo\":\"" + questionSrNo + "\",\"currentAttemptCount\":\"" + attemptNumber + "\"}";
                            String INPUT_DATA = Utils.getRequestDataString(context, "TEMbl", "deleteSubjectiveResponse", REQ_DATA);
                            calldeleteSubjectiveResponse(INPUT_DATA, "Text");
                        }
                    }
                }
            };
            if (checkAttemptAllowed) {
                essay_typein.addTextChangedListener(textWatcher);
                essay_typein.setEnabled(true);
            } else {
                essay_typein.removeTextChangedListener(textWatcher);
                essay_typein.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same attempt-limit checks as the subjective variant. The difference is that the watcher here
     * stores the plain trimmed text.
     */
    public void checkForFillInTheBlank(int position, EditText essay_typein) {
        try {
            boolean[] isSetInitialText = {false};
            QuestionObject questionObject = questionObjectArrayList.get(position);

            String queryToCheckForAttemptedQuestions = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + DatabaseUtils.sqlEscapeString(questionObject.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\" AND STUDENT_EMAILID = " + DatabaseUtils.sqlEscapeString(String.valueOf(AppPreferenceManager.getInstance(context).getString("studentId", ""))) + " AND SUBJECT_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(questionObject.getSUBJECT_NAME())) + " AND TOPIC_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(questionObject.getTOPIC_NAME()));
            int totalNumberOfQuestionsAttempted = mydb.getRowsCount(queryToCheckForAttemptedQuestions);

            String answerString = mydb.getSingleTestData(questionObject.getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();

            if (answerString.length() != 0) {
                isSetInitialText[0] = true;
            }

            boolean checkAttemptAllowed = true;
            // topic wise attempt check
            if (str_isTopicWiseAttempt.equals("1")) {

                if (TextUtils.isEmpty(answerString.trim())) {
                    String topicIDofCurrentQuestion = String.valueOf(topicIdList.indexOf(questionObject.getTOPIC_ID()));
                    for (int i = 0; i < topicWiseAttemptCountList.size(); i++) {
                        String[] split = topicWiseAttemptCountList.get(i).split(",");
                        if (split[0].equals(topicIDofCurrentQuestion)) {
                            if (totalNumberOfQuestionsAttempted >= Integer.parseInt(split[1])) {
                                Utils.showAlertDialog(context, "You are allowed to attempt only " + split[1] + " Questions of " + questionObject.getTOPIC_NAME() + " Topic.");
                                checkAttemptAllowed = false;
                            }
                        }
                    }
                }
            }

            String queryToCheckForAttemptedQuestionsOverAll = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + DatabaseUtils.sqlEscapeString(questionObject.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\" AND STUDENT_EMAILID = " + DatabaseUtils.sqlEscapeString(String.valueOf(AppPreferenceManager.getInstance(context).getString("studentId", "")));
            int totalNumberOfQuestionsAttemptedOverAll = mydb.getRowsCount(queryToCheckForAttemptedQuestionsOverAll);

            //overall attempt check
            if (str_isQueAttempt.equals("1")) {
                if (TextUtils.isEmpty(answerString.trim())) {
                    if (totalNumberOfQuestionsAttemptedOverAll >= Integer.parseInt(str_numberOfQueAttempt)) {
                        Utils.showAlertDialog(context, "You are allowed to attempt only " + str_numberOfQueAttempt + " Questions.");
                        checkAttemptAllowed = false;
                    }
                }
            }
            boolean finalCheckAttemptAllowed = checkAttemptAllowed;
            textWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // do nothing
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // do nothing
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (finalCheckAttemptAllowed) {

                        // the first change only restores the saved answer
                        if (isSetInitialText[0]) {
                            isSetInitialText[0] = false;
                            return;
                        }
                        QuestionObject currQues = questionObjectArrayList.get(position);
                        // Every keystroke writes the trimmed text, so an emptied field writes an
                        // empty string.
                        mydb.updateTestData(currQues.getID_PRIMARY(), s.toString().trim());
                    }
                }
            };
            if (checkAttemptAllowed) {
                essay_typein.addTextChangedListener(textWatcher);
                essay_typein.setEnabled(true);
            } else {
                essay_typein.removeTextChangedListener(textWatcher);
                essay_typein.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Every page returned by instantiateItem must have a ScrollView root, or this cast throws.
        container.removeView((ScrollView) object);
    }

    @Override
    public int getCount() {
        return questionObjectArrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        QuestionObject questionObject = questionObjectArrayList.get(position);

        if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("7")) {
            return multipleChoice_7_View(container, position);
        } else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("5")) {
            return multipleResponse_5_View(container, position);
        } else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("8")) {
            return TrueFalse_8_View(container, position);
        } else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("2")) {
            return FillInTheBlanks_2_View(container, position);
        } else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("4")) {
            return MatchFollowing_4_View(container, position);
        } else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("3")) {
            return MatchMatrix_3_View(container, position);
        } else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("9")) {
            return SingleDigit_9_View(container, position);
        } else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("10")) {
            return SubjectiveType_10_View(container, position);
        }

        return null;
    }
}
