package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.CalculatorActivity;
import com.ixnorex.thinkexam.activities.ZoomableImageViewActivity;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import java.util.ArrayList;
import java.util.Collections;
import org.json.JSONObject;

/**
 * One pager page per question. JavaScript is enabled in the question and passage web views, hence
 * the lint suppression. The str_ flags count as on only when exactly "1".
 */
@SuppressLint("SetJavaScriptEnabled")
public class QuestionPagerAdaptor extends PagerAdapter implements View.OnClickListener {
    private final Context context;
    private final ArrayList<QuestionObject> questionObjectArrayList;
    private final DBHelper mydb;
    private final ArrayList<String> topicIdList;
    /**
     * Entries are "topicIndex,limit" strings, e.g. "2,5".
     */
    private final ArrayList<String> topicWiseAttemptCountList;
    private final String str_isTopicWiseAttempt;
    private final String str_numberOfQueAttempt;
    private final String str_isQueAttempt;
    private final String str_showWatermark;
    private final String str_enrollmentNo;
    private final String instructionResponse;

    // Option views are tagged "<question number>9108<option number>".
    private void multipleResponse_5_clicked(View view) {
        try {
            String selectedView_tag = view.getTag().toString().trim();
            String[] splitted
                    = selectedView_tag.split("9108");
            QuestionObject selectedQuestionData
                    = questionObjectArrayList.get(Integer.parseInt(splitted[0]) - 1);
            QuestionObject questionObject =
                    mydb.getSingleTestData(selectedQuestionData.getID_PRIMARY());
            ArrayList<String> selectedOptionList = new ArrayList<>();
            String student_answer = questionObject.getSTUDENT_ANSWER_RESPONSE().trim();
            // Counts this student's answered questions in the same test, subject and topic; any
            // non-empty STUDENT_ANSWER_RESPONSE counts as an attempt.
            String selectSubQuery = "SELECT * FROM TEST_QUESTION WHERE"
                    + " TEST_ID = " + DatabaseUtils.sqlEscapeString(selectedQuestionData.getTEST_ID().trim())
                    + " " + "AND STUDENT_ANSWER_RESPONSE != " + "\"\"" + " " + "AND STUDENT_EMAILID = "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(AppPreferenceManager.getInstance(context).getString("studentId", "")))
                    + " AND SUBJECT_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(selectedQuestionData.getSUBJECT_NAME()))
                    + " AND TOPIC_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(selectedQuestionData.getTOPIC_NAME()));
            int attemptedQuesTopicWise = mydb.getRowsCount(selectSubQuery);
            // Limits apply only while this question is still unanswered, so changing or clearing
            // an existing answer is never blocked. Because the question is unanswered it is not in
            // the count, hence >= against the limit.
            if (str_isTopicWiseAttempt.equals("1") && TextUtils.isEmpty(student_answer)) {
                // The topic is matched by its position in topicIdList, not by its ID, against the
                // first field of each "index,limit" entry. A topic absent from the list gets -1
                // and only matches an entry "-1". Example: entry "2,5" with five answered
                // questions in the third topic refuses a sixth.
                int topicIndex = topicIdList.indexOf(selectedQuestionData.getTOPIC_ID());
                for (int i = 0; i < topicWiseAttemptCountList.size(); i++) {
                    String[] twoElements = topicWiseAttemptCountList.get(i).split(",");
                    if (String.valueOf(twoElements[0]).equals(String.valueOf(topicIndex))) {
                        if (attemptedQuesTopicWise >= Integer.parseInt(twoElements[1])) {
                            Utils.showAlertDialog(context, "You are allowed to attempt only " +
                                    twoElements[1] + " Questions of " + selectedQuestionData.getTOPIC_NAME() + " Topic.");
                            return;
                        }
                    }
                }
            }
            // The same count across the whole test, for the overall limit.
            String selectQuery = "SELECT * FROM TEST_QUESTION WHERE"
                    + " TEST_ID = " + DatabaseUtils.sqlEscapeString(selectedQuestionData.getTEST_ID().trim()) + " "
                    + "AND STUDENT_ANSWER_RESPONSE != " + "\"\"" + " "
                    + "AND STUDENT_EMAILID = "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(AppPreferenceManager.getInstance(context).getString("studentId", "")));
            int attemptedQuestion = mydb.getRowsCount(selectQuery);
            // str_numberOfQueAttempt is parsed only when the limit is on and the question is
            // unanswered; a non-numeric value throws, is caught below and the tap is ignored.
            if (str_isQueAttempt.equals("1") && TextUtils.isEmpty(student_answer) && attemptedQuestion >= Integer.parseInt(str_numberOfQueAttempt)) {
                Utils.showAlertDialog(context, "You are allowed to attempt only " + str_numberOfQueAttempt + " Questions.");
                return;
            }
            // The stored answer is a comma-separated list of option letters, e.g. "a,c"; an empty
            // string means nothing is selected.
            if (student_answer.length() > 0) {
                if (student_answer.contains(",")) {
                    Collections.addAll(selectedOptionList, student_answer.split(","));
                } else {
                    selectedOptionList.add(student_answer);
                }
            }
            for (int i = 1; i <= 8; i++) {
                if ((splitted[0] + "9108" + i)
                        .equalsIgnoreCase(selectedView_tag)) {
                    String selectedOption = null;
                    // Option numbers 1 to 8 map to letters a to h; with the loop bound of 8,
                    // higher option numbers never match and the tap does nothing.
                    if (splitted[1].equalsIgnoreCase("1")) {
                        selectedOption = "a";
                    } else if (splitted[1].equalsIgnoreCase("2")) {
                        selectedOption = "b";
                    } else if (splitted[1].equalsIgnoreCase("3")) {
                        selectedOption = "c";
                    } else if (splitted[1].equalsIgnoreCase("4")) {
                        selectedOption = "d";
                    } else if (splitted[1].equalsIgnoreCase("5")) {
                        selectedOption = "e";
                    }else if (splitted[1].equalsIgnoreCase("6")) {
                        selectedOption = "f";
                    }else if (splitted[1].equalsIgnoreCase("7")) {
                        selectedOption = "g";
                    }else if (splitted[1].equalsIgnoreCase("8")) {
                        selectedOption = "h";
                    }
                    LinearLayout selectedLinearLayout =
                            (LinearLayout) view.findViewWithTag(selectedView_tag);
                    ImageView selectedImageView =
                            (ImageView) selectedLinearLayout.findViewWithTag(100);
                    if (!selectedOptionList.contains(selectedOption)) {
                        selectedLinearLayout
                                .setBackground(ContextCompat.getDrawable(context, R.drawable
                                        .question_border_selected));
                        selectedImageView.setImageResource(R.mipmap.check_box);
                        selectedOptionList.add(selectedOption);
                    } else {
                        selectedLinearLayout
                                .setBackground(ContextCompat.getDrawable(context, R.drawable
                                        .question_border));
                        selectedImageView.setImageResource(R.mipmap.check_box_gray);
                        selectedOptionList.remove(selectedOption);
                    }
                    // Selection order is kept, not sorted: tapping c then a stores "c,a". Removing
                    // the last choice stores "", which the attempt queries treat as unanswered
                    // again.
                    String optionList = TextUtils.join(",", selectedOptionList);
                    mydb.updateTestData(selectedQuestionData.getID_PRIMARY(), optionList);
                }
            }
        } catch (Exception e) {
            // Any failure here drops the tap without a message.
            e.printStackTrace();
        }
    }

    /**
     * Marks every given text view as selected; nothing is reset.
     */
    private void setselectedoptionText_4AND3
            (ArrayList<TextView> allViewList) {
        for (int i = 0; i < allViewList.size(); i++) {
            (allViewList.get(i))
                    .setBackground(ContextCompat.getDrawable(context,
                            R.drawable.question_border_selected));
        }
    }

    private void setselectedoptionView_5
            (LinearLayout selectedOptionLL) {
        (selectedOptionLL)
                .setBackground(ContextCompat.getDrawable(context,
                        R.drawable.question_border_selected));
        // Returns null when no child is tagged 100, and the next line then throws.
        ImageView imgView = (ImageView) (selectedOptionLL).findViewWithTag(100);
        imgView.setImageResource(R.mipmap.check_box);
    }

    /**
     * Single-choice marker: the row border plus a filled radio image.
     */
    private void setselectedoptionView_8
            (LinearLayout selectedOptionLL, ImageView selectedImageView1) {
        (selectedOptionLL)
                .setBackground(ContextCompat.getDrawable(context,
                        R.drawable.question_border_selected));
        selectedImageView1.setImageResource(R.mipmap.radio_button);
    }

    private void singledigit_9_clicked(View view) {
        try {
            String selectedView_tag = view.getTag().toString().trim();
            String[] splitted
                    = selectedView_tag.split("9108");
            QuestionObject selectedQuestionData
                    = questionObjectArrayList.get(Integer.parseInt(splitted[0]) - 1);
            QuestionObject questionObject =
                    mydb.getSingleTestData(selectedQuestionData.getID_PRIMARY());
            String student_answer = questionObject.getSTUDENT_ANSWER_RESPONSE().trim();
            String selectSubQuery = "SELECT * FROM TEST_QUESTION WHERE"
                    + " TEST_ID = " + DatabaseUtils.sqlEscapeString(selectedQuestionData.getTEST_ID().trim())
                    + " " + "AND STUDENT_ANSWER_RESPONSE != " + "\"\"" + " " + "AND STUDENT_EMAILID = "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(AppPreferenceManager.getInstance(context).getString("studentId", "")))
                    + " AND SUBJECT_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(selectedQuestionData.getSUBJECT_NAME()))
                    + " AND TOPIC_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(selectedQuestionData.getTOPIC_NAME()));
            int attemptedQuesTopicWise = mydb.getRowsCount(selectSubQuery);

            if (str_isTopicWiseAttempt.equals("1") && TextUtils.isEmpty(student_answer)) {
                int topicIndex = topicIdList.indexOf(selectedQuestionData.getTOPIC_ID());
                for (int i = 0; i < topicWiseAttemptCountList.size(); i++) {
                    String[] twoElements = topicWiseAttemptCountList.get(i).split(",");
                    if (String.valueOf(twoElements[0]).equals(String.valueOf(topicIndex))) {
                        if (attemptedQuesTopicWise >= Integer.parseInt(twoElements[1])) {
                            Utils.showAlertDialog(context, "You are allowed to attempt only " +
                                    twoElements[1] + " Questions of " + selectedQuestionData.getTOPIC_NAME() + " Topic.");
                            return;
                        }
                    }
                }
            }

            String selectQuery = "SELECT * FROM TEST_QUESTION WHERE"
                    + " TEST_ID = " + DatabaseUtils.sqlEscapeString(selectedQuestionData.getTEST_ID().trim()) + " "
                    + "AND STUDENT_ANSWER_RESPONSE != " + "\"\"" + " "
                    + "AND STUDENT_EMAILID = "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(AppPreferenceManager.getInstance(context).getString("studentId", "")));
            int attemptedQuestion = mydb.getRowsCount(selectQuery);
            if (str_isQueAttempt.equals("1") && TextUtils.isEmpty(student_answer) && attemptedQuestion >= Integer.parseInt(str_numberOfQueAttempt)) {
                Utils.showAlertDialog(context, "You are allowed to attempt only " + str_numberOfQueAttempt + " Questions.");
                return;
            }
            // Digits 0 to 9: at most one index matches the tapped tag, and every other digit is
            // reset.
            for (int i = 0; i <= 9; i++) {
                if ((splitted[0] + "9108" + i)
                        .equalsIgnoreCase(selectedView_tag)) {
                    // The stored answer is the digit itself, e.g. "7"; tapping it again stores "",
                    // which frees a slot for the attempt limits.
                    String selectedOption = splitted[1];
                    TextView selectedTextView =
                            (TextView) view.findViewWithTag(selectedView_tag);
                    // Tapping the already selected digit clears the answer
                    if (selectedOption.equalsIgnoreCase(student_answer)) {
                        selectedOption = "";
                        selectedTextView
                                .setBackground(ContextCompat.getDrawable(context,
                                        R.drawable.singledigit_options_circular_unselected_bg));
                        selectedTextView.setTextColor((Color.parseColor("#0163C6")));
                    } else {
                        selectedTextView
                                .setBackground(ContextCompat.getDrawable(context,
                                        R.drawable.singledigit_options_circular_selected_bg));
                        selectedTextView.setTextColor((Color.parseColor("#FFFFFF")));
                    }
                    mydb.updateTestData(selectedQuestionData.getID_PRIMARY(), selectedOption);
                } else {
                    LinearLayout parentLL =
                            (LinearLayout) view.getParent();
                    LinearLayout parentLppL =
                            (LinearLayout) parentLL.getParent();
                    // Digit circles are looked up from the shared grandparent and reset to
                    // unselected. Example: tapping 7 on question 3 resets tags "391080" to
                    // "391089" except "391087".
                    TextView selectedTextView =
                            (TextView) parentLppL.findViewWithTag(splitted[0] + "9108" + i);
                    if (selectedTextView != null) {
                        selectedTextView
                                .setBackground(ContextCompat.getDrawable(context,
                                        R.drawable.singledigit_options_circular_unselected_bg));
                        selectedTextView.setTextColor((Color.parseColor("#0163C6")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View FillInTheBlanks_2_View(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.viewpager_items_qt2,
                container, false);
        // Every step shares this try: any exception in the watermark, the instruction JSON or a
        // view lookup skips the remaining setup, yet the page is still added below.
        try {
            InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context)
                    .getWaterMarkObject("watermark_key");
            // The image watermark is decoded from the Base64 preference; tiling is set only when
            // repeat is "0".
            if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.qt2_main_ll);
                byte[] decode = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), bmp);
                if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                linearLayout.setBackground(drawable);
            }
            if (str_showWatermark.equals("1")) {
                // When the image watermark is on the outer layout, the text watermark goes on the
                // inner layout so it does not replace that background.
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.qt2_main_ll);
                if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                    linearLayout = (LinearLayout) view.findViewById(R.id.qt2_main_lll);
                }
                    String watermarkText = str_enrollmentNo;
                Bitmap bmp = Utils.textAsBitmap(watermarkText, 22.0F, context.getColor(R.color.color_17000000));
                // textAsBitmap may return null, in which case no text watermark is set.
                if (bmp != null) {
                    BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), bmp);
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    linearLayout.setBackground(drawable);
                }
            }
            // instruction.data.template and testSetting.data.showCalc are required and throw when
            // missing; showScientificCalc is optional and defaults to "0".
            JSONObject reader = new JSONObject(instructionResponse);
            JSONObject dataInstructionObject = reader.getJSONObject("instruction");
            JSONObject dataInstructionObject1 = dataInstructionObject.getJSONObject("data");
            String templateStr = dataInstructionObject1.getString("template");

            JSONObject dataTestSettingObject = reader.getJSONObject("testSetting");
            JSONObject dataTestSettingObject1 = dataTestSettingObject.getJSONObject("data");
            String showCalc = dataTestSettingObject1.getString("showCalc");
            String showScientificCalc;
            if (dataTestSettingObject.getJSONObject("data").has("showScientificCalc")) {
                showScientificCalc =
                        dataTestSettingObject.getJSONObject("data").getString("showScientificCalc");
            }else{
                showScientificCalc = "0";
            }
            ImageView calculatorimg = (ImageView) view.findViewById(R.id.calculatorimg);
            // The icon shows if either calculator is allowed.
            if (showCalc.trim().equalsIgnoreCase("1") || showScientificCalc.equalsIgnoreCase("1")) {
                calculatorimg.setVisibility(View.VISIBLE);
            } else {
                calculatorimg.setVisibility(View.GONE);
            }

            LinearLayout crdview_essayt = (LinearLayout) view.findViewById(R.id.crdview_essay);

            ClickableWebView essayt_wv = view.findViewById(R.id.essaywebview);
            essayt_wv.getSettings().setJavaScriptEnabled(true);

            essayt_wv.setOnWebViewClickListener(url -> {
                Intent imgintent = new Intent(context, ZoomableImageViewActivity.class);
                imgintent.putExtra("rawHtml", url);
                context.startActivity(imgintent);
            });
            ClickableWebView questiont_wv = view.findViewById(R.id.questionwebview);
            questiont_wv.getSettings().setJavaScriptEnabled(true);
            questiont_wv.setOnWebViewClickListener(url -> {
                Intent imgintent = new Intent(context, ZoomableImageViewActivity.class);
                imgintent.putExtra("rawHtml", url);
                context.startActivity(imgintent);
            });
            // ESSAY_ID "0" means the question has no passage, so the passage card is hidden.
            if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
                crdview_essayt.setVisibility(View.GONE);
            } else {
                crdview_essayt.setVisibility(View.VISIBLE);
                setHtmlinWebView(essayt_wv, questionObjectArrayList.get(position).getEASSY_DETAILS());
            }
            setHtmlinWebView(questiont_wv, questionObjectArrayList.get(position).getQUESTION_TEXT());
            EditText fillintheblanks_edittext = (EditText) view.findViewById(R.id.fillintheblanks_edittext);
            // position is the 0-based list index, unlike the 1-based numbers in option tags; e.g.
            // tag "QTYPE25" for position 5.
            fillintheblanks_edittext.setTag("QTYPE2" + position);
            if (templateStr.trim().equals("2") || templateStr.trim().equals("6")) {
                fillintheblanks_edittext.setKeyListener(DigitsKeyListener.getInstance("0123456789.-"));
                // This call replaces the listener set just above; the signed decimal listener
                // accepts digits, a leading minus and one decimal point.
                fillintheblanks_edittext.setKeyListener(DigitsKeyListener.getInstance(true, true));
            }
            QuestionObject questionObject =
                    mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY());
            String student_answer = questionObject.getSTUDENT_ANSWER_RESPONSE().trim();
            // An empty stored answer leaves the field blank.
            if (student_answer.length() != 0) {
                fillintheblanks_edittext.setText(student_answer);
            }

            String finalShowCalc = showCalc;
            String finalShowScientificCalc = showScientificCalc;
            calculatorimg.setOnClickListener(v -> {
                Intent intent = new Intent(context, CalculatorActivity.class);
                // Basic wins whenever showCalc is "1"; the scientific style is chosen only when
                // showCalc is not "1" and showScientificCalc is "1".
                intent.putExtra("calculatorStyle", (finalShowCalc.trim().equalsIgnoreCase("1") || !finalShowScientificCalc.equalsIgnoreCase("1")) ? "basic" : "scientific");
                context.startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view was inflated unattached and is added here; this also runs after a caught
        // exception, so a partly filled page is still shown.
        container.addView(view);
        return view;
    }

}
