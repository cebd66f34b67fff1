package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import android.widget.LinearLayout;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.content.Intent;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.thinkexam.activities.TestPager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.DigitsKeyListener;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.activities.CalculatorActivity;
import com.ixnorex.thinkexam.activities.ZoomableImageViewActivity;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import android.webkit.WebView;
import com.ixnorex.thinkexam.activities.CalculatorActivityKT;
import com.ixnorex.thinkexam.activities.FullScreenImageActivity;
import com.ixnorex.thinkexam.helper.Constants;
import com.ixnorex.thinkexam.activities.ImageViewActivity;
import com.bumptech.glide.Glide;
import com.ixnorex.thinkexam.activities.MockActivity;
import com.ixnorex.thinkexam.activities.QuestionsActivity;
import com.ixnorex.thinkexam.activities.ScientificCalculatorActivity;
import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.widget.ScrollView;
import com.ixnorex.thinkexam.activities.TestCalculatorActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import com.ixnorex.thinkexam.pojos.OptionObject;
import java.util.Random;
import com.ixnorex.thinkexam.activities.FullScreenWebviewActivity;
import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import com.ixnorex.thinkexam.helper.FilePath;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * This is the question pager. It also saves the student's answers to DBHelper on each tap and
 * enforces the per-topic and per-test attempt limits.
 *
 * Pager adapter for test questions and their click handlers. A new answer is refused once the
 * count of this student's TEST_QUESTION rows with a non-empty STUDENT_ANSWER_RESPONSE reaches the
 * test-wide or per-topic limit.
 *
 * One pager page per question. JavaScript is enabled in the question and passage web views, hence
 * the lint suppression. The str_ flags count as on only when exactly "1".
 *
 * This applies to the whole class, because every WebView here runs with JavaScript enabled.
 *
 * Pager adapter for exam question pages. It also serves as the click listener for the match-matrix
 * grid cells. The class-level suppression covers the lint warning for enabling JavaScript on every
 * WebView this adapter sets up.
 *
 * Pager adapter that builds question pages: single-digit answer pages (type 9) and subjective text
 * or image answer pages (type 10). It is also the click listener for the digit cells.
 *
 * An {@link PagerAdapter} that returns a view to be displayed as a Question for the given Question number.
 */
@SuppressLint("SetJavaScriptEnabled")
public class QuestionPagerAdaptor extends PagerAdapter implements View.OnClickListener {
    /**
     * Holds the same value as the request code 2 that subjectiveTypeUploadClick14 passes to
     * startActivityForResult and that onActivityResult checks before it reads a picked file.
     */
    private static final int PICK_FILE_REQUEST = 2;
    /**
     * Used as a plain Context for inflating, preferences and DBHelper. Some paths also cast it to
     * TestPager, AppCompatActivity, MockActivity or QuestionsActivity, so those paths need a host
     * activity of the matching kind.
     */
    private final Context context;
    /**
     * position indexes this list directly. An out-of-range position throws inside the try and
     * leaves a page with only its watermark and calculator setup.
     *
     * Questions indexed by pager position. Each page reads only the entry at its own position.
     */
    // all the questions array list
    private final ArrayList<QuestionObject> questionObjectArrayList;
    /**
     * Each page builder parses this again. Every builder reads testSetting.data.showCalc, with
     * showScientificCalc optional and treated as "0" when absent. Type 2 also reads
     * instruction.data.template, and types 7 and 5 read testSetting.data.settingConfig. A missing
     * key throws JSONException inside the builder's try, so the page is still added but without
     * the rest of its setup.
     */
    private final String instructionResponse;
    /**
     * Sent as currentAttemptCount in every save and delete request body built in this adapter.
     */
    private final String attemptNumber;
    /**
     * Parsed with Integer.parseInt each time the test-wide limit is checked. A value that is not a
     * number throws inside the handler's try, and the tap or page setup is then abandoned.
     */
    private final String str_numberOfQueAttempt;
    /**
     * Only "1" turns on the test-wide limit on how many questions may be answered.
     */
    private final String str_isQueAttempt;
    /**
     * Only the exact string "1" turns on the enrollment-number text watermark.
     *
     * str_showWatermark set to "1" turns on the text watermark, and str_enrollmentNo is the text
     * that gets drawn.
     */
    private final String str_showWatermark;
    /**
     * Every page builder draws this with Utils.textAsBitmap at size 22 in color_17000000 and tiles
     * it over the page background when str_showWatermark is "1".
     */
    private final String str_enrollmentNo;
    /**
     * Only "1" turns on the per-topic limits held in topicWiseAttemptCountList.
     */
    private final String str_isTopicWiseAttempt;
    /**
     * Static, so it is shared by every adapter instance. It is set to true just before the file
     * chooser opens and back to false once onActivityResult has stored a picked file.
     */
    public static boolean isComeFromImageBrowse = false;
    /**
     * File-name text of the type-10 page whose upload or removal is in progress. onActivityResult
     * and calldeleteSubjectiveResponse write into it.
     */
    private TextView txtView_qt10;
    /**
     * Preview image of that same pending type-10 page. It receives the decoded picture or the PDF
     * icon after a pick and is emptied after a confirmed delete.
     */
    private ImageView imageView_qt10;
    /**
     * Remove button of the pending page. It is shown after a successful pick and hidden after a
     * confirmed delete.
     */
    private TextView txtViewReset_qt10;
    /**
     * Browse button of the pending page. It is hidden after a successful pick and shown again
     * after a confirmed delete.
     */
    private TextView txtphoto_browse_qt10;
    /**
     * Holds the watcher most recently built by checkForFillInTheBlank or
     * checkForSubjectiveTypeFillInTheBlank. Each page build replaces it.
     */
    public TextWatcher textWatcher;
    /**
     * The question the pending upload or server delete belongs to. The upload handler, the reset
     * handler and the empty-text branch of the subjective watcher set it, and onActivityResult
     * reads it to know where the picked file goes.
     */
    private QuestionObject ques1;
    /**
     * Page position of the pending upload. The save request's serialNo is this value plus one.
     */
    private int GlobalPosition = 0;
    /**
     * The single local store behind every answer read, answer write and attempt count on every
     * page of this adapter.
     */
    private final DBHelper mydb;
    /**
     * Topic ids in a fixed order. A question's topic is turned into its index in this list, and
     * that index, not the id, is looked up in topicWiseAttemptCountList.
     */
    private final ArrayList<String> topicIdList;
    /**
     * Each entry has the form "topicIndex,limit". topicIndex is the position in topicIdList, not the
     * topic id.
     *
     * Entries are "topicIndex,limit" strings, e.g. "2,5".
     */
    private final ArrayList<String> topicWiseAttemptCountList;

    /**
     * Stores every setting as given. The str_ flags and limits stay strings and are compared or
     * parsed only when a page is built or an answer is tapped, so a bad value shows up there,
     * inside each handler's catch. topicWiseAttemptCount must not be null, because contains is
     * called on it.
     */
    public QuestionPagerAdaptor(final Context context,String instructionResponse, final ArrayList<QuestionObject> questionObjectArrayList,
                                String attemptNumber,String str_isQueAttempt,String str_numberOfQueAttempt,String str_showWatermark,String str_enrollmentNo,String str_isTopicWiseAttempt,String topicWiseAttemptCount,ArrayList<String> topicIdList) {
        this.context = context;
        this.questionObjectArrayList = questionObjectArrayList;
        this.instructionResponse = instructionResponse;
        this.attemptNumber = attemptNumber;
        this.str_isQueAttempt = str_isQueAttempt;
        this.str_numberOfQueAttempt = str_numberOfQueAttempt;
        this.str_showWatermark = str_showWatermark;
        this.str_enrollmentNo = str_enrollmentNo;
        this.str_isTopicWiseAttempt = str_isTopicWiseAttempt;
        this.topicIdList = topicIdList;
        // One DBHelper serves all pages and handlers of this adapter for the whole life of the
        // pager.
        this.mydb = new DBHelper(context);
        // entries look like "topicIndex,maxCount", separated by '#'
        topicWiseAttemptCountList = new ArrayList<>();
        // For "0,3#2,5" the list becomes ["0,3","2,5"]. A string without '#', such as "1,4",
        // becomes a single entry. An empty string becomes one empty entry, which matches no topic
        // index.
        if(topicWiseAttemptCount.contains("#")){
            topicWiseAttemptCountList.addAll(Arrays.asList(topicWiseAttemptCount.split("#")));
        } else {
            topicWiseAttemptCountList.add(topicWiseAttemptCount);
        }
    }


    /**
     * Handles a tap on a cell of a type-4 grid. The tag's row digit 1–8 becomes a left letter a–h
     * and its column digit 1–8 a right letter p–w, so each cell stands for a pair such as "b-r".
     * The saved answer is a comma list of these pairs. Tapping a saved pair removes it. Tapping
     * any other cell resets its row, drops that row's stored pair and adds the new one, so each
     * row keeps one pair. onClick calls this for QUESTION_TYPE "4".
     */
    private void MatchFollowing_4_clicked(View v) {
        try {
            // tag format: <question number>9108<left item>0<right item>
            String tv_tag = v.getTag().toString().trim();
            // Worked example: tag "39108203" splits into ["3","203"], and the second split below
            // gives ["2","3"]. That is question 3, row 2, column 3.
            String[] demo_tagArray = tv_tag.split("9108");
            // Splitting on "0" works because row and column digits are 1–8 and never zero; the
            // builders put exactly one 0 between them.
            String[] ds_tagArray = demo_tagArray[1].split("0");
            // get_presult is the tag cut after the row digit, e.g. "391082". The loop below
            // compares it with "<q>9108<er>" for er from 1 to 8, so its body runs once, for the
            // tapped row.
            String get_presult = demo_tagArray[0] + "9108" + ds_tagArray[0];
            // Tags carry the 1-based page number, so subtracting 1 gives the list index. A value
            // that is not a number, or is out of range, throws and the catch drops the tap.
            int qnum = Integer.parseInt(demo_tagArray[0]) - 1;
            QuestionObject ques1 = questionObjectArrayList.get(qnum);

            ArrayList<String> useranswer = new ArrayList<>();
            // The saved answer decides whether the limits apply. An empty answer means this tap
            // would add a newly attempted question. A non-empty one only edits an attempt that is
            // already counted.
            String serr = mydb.getSingleTestData(ques1.getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();
            // Counts this student's rows in the same test, subject name and topic name whose
            // answer is non-empty, i.e. the questions of this topic already attempted. Each value
            // is escaped with sqlEscapeString, and String.valueOf turns a null name into the text
            // null.
            String sQueryForTopicWiseCount = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + DatabaseUtils.sqlEscapeString(ques1.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\"" + " AND STUDENT_EMAILID = " +
                    DatabaseUtils.sqlEscapeString(String.valueOf(AppPreferenceManager.getInstance(context).getString("studentId", ""))) + " AND SUBJECT_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(ques1.getSUBJECT_NAME())) + " AND TOPIC_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(ques1.getTOPIC_NAME()));
            int topicWiseCount = mydb.getRowsCount(sQueryForTopicWiseCount);
            // Per-topic limit. The question's TOPIC_ID becomes its index in topicIdList, which is
            // matched against the first field of each "index,limit" entry. Example: topicIdList
            // ["T7","T9"], entry "1,2", and a T9 question while 2 topic answers are saved: the tap
            // is refused with the alert. A topic id missing from the list gives index -1 and
            // matches no entry.
            if (str_isTopicWiseAttempt.equals("1")) {
                if (TextUtils.isEmpty(serr)) {
                    String str_TopicId = String.valueOf(topicIdList.indexOf(ques1.getTOPIC_ID()));
                    for (int qp = 0; qp < topicWiseAttemptCountList.size(); qp++) {
                        String[] strings = topicWiseAttemptCountList.get(qp).split(",");
                        if (strings[0].equals(str_TopicId)) {
                            if (topicWiseCount >= Integer.parseInt(strings[1])) {
                                // Returning here leaves both the saved answer and the cell
                                // backgrounds unchanged.
                                Utils.showAlertDialog(context, "You are allowed to attempt only " + strings[1] + " Questions of " + ques1.getTOPIC_NAME() + " Topic.");
                                return;
                            }
                        }
                    }
                }
            }


            // The same count without the subject and topic filters: every non-empty answer of this
            // student in this test.
            String sQueryForQueAttempt = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + DatabaseUtils.sqlEscapeString(ques1.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\"" + " AND STUDENT_EMAILID = " +
                    DatabaseUtils.sqlEscapeString(String.valueOf(AppPreferenceManager.getInstance(context).getString("studentId", "")));
            int rowsCount = mydb.getRowsCount(sQueryForQueAttempt);
            // Test-wide limit. With str_numberOfQueAttempt "10" and 10 questions answered, a tap
            // on an unanswered question is refused, while changes to any of the 10 answered ones
            // still go through.
            if (str_isQueAttempt.equals("1")) {
                if (TextUtils.isEmpty(serr)) {
                    if (rowsCount >= Integer.parseInt(str_numberOfQueAttempt)) {
                        Utils.showAlertDialog(context, "You are allowed to attempt only " + str_numberOfQueAttempt + " Questions.");
                        return;
                    }
                }
            }

            // Rebuilds the saved pairs as a list. "a-p,b-q" gives ["a-p","b-q"], a single pair
            // gives a one-item list, and an empty answer gives an empty list.
            if (serr.length() > 0) {
                if (serr.contains(",")) {
                    Collections.addAll(useranswer, serr.split(","));
                } else {
                    useranswer.add(serr);
                }
            }
            // Only the er equal to the tapped row matches get_presult; the other seven passes do
            // nothing.
            for (int er = 1; er <= 8; er++) {

                String tag = demo_tagArray[0] + "9108" + er;
                if (tag.equalsIgnoreCase(get_presult)) {
                    String li_response = null;
                    String li_response_leftlist = null;
                    // The row digit selects the left letter and the column digit the right letter,
                    // so row 3, column 5 gives "c-t". A column digit outside 1–8 leaves
                    // li_response null.
                    if (ds_tagArray[0].equalsIgnoreCase("1")) {
                        li_response_leftlist = "a";
                        if (ds_tagArray[1].equalsIgnoreCase("1")) {
                            li_response = "a-p";
                        } else if (ds_tagArray[1].equalsIgnoreCase("2")) {
                            li_response = "a-q";
                        } else if (ds_tagArray[1].equalsIgnoreCase("3")) {
                            li_response = "a-r";
                        } else if (ds_tagArray[1].equalsIgnoreCase("4")) {
                            li_response = "a-s";
                        } else if (ds_tagArray[1].equalsIgnoreCase("5")) {
                            li_response = "a-t";
                        } else if (ds_tagArray[1].equalsIgnoreCase("6")) {
                            li_response = "a-u";
                        } else if (ds_tagArray[1].equalsIgnoreCase("7")) {
                            li_response = "a-v";
                        } else if (ds_tagArray[1].equalsIgnoreCase("8")) {
                            li_response = "a-w";
                        }
                    } else if (ds_tagArray[0].equalsIgnoreCase("2")) {
                        li_response_leftlist = "b";
                        if (ds_tagArray[1].equalsIgnoreCase("1")) {
                            li_response = "b-p";
                        } else if (ds_tagArray[1].equalsIgnoreCase("2")) {
                            li_response = "b-q";
                        } else if (ds_tagArray[1].equalsIgnoreCase("3")) {
                            li_response = "b-r";
                        } else if (ds_tagArray[1].equalsIgnoreCase("4")) {
                            li_response = "b-s";
                        } else if (ds_tagArray[1].equalsIgnoreCase("5")) {
                            li_response = "b-t";
                        } else if (ds_tagArray[1].equalsIgnoreCase("6")) {
                            li_response = "b-u";
                        } else if (ds_tagArray[1].equalsIgnoreCase("7")) {
                            li_response = "b-v";
                        } else if (ds_tagArray[1].equalsIgnoreCase("8")) {
                            li_response = "b-w";
                        }
                    } else if (ds_tagArray[0].equalsIgnoreCase("3")) {
                        li_response_leftlist = "c";
                        if (ds_tagArray[1].equalsIgnoreCase("1")) {
                            li_response = "c-p";
                        } else if (ds_tagArray[1].equalsIgnoreCase("2")) {
                            li_response = "c-q";
                        } else if (ds_tagArray[1].equalsIgnoreCase("3")) {
                            li_response = "c-r";
                        } else if (ds_tagArray[1].equalsIgnoreCase("4")) {
                            li_response = "c-s";
                        } else if (ds_tagArray[1].equalsIgnoreCase("5")) {
                            li_response = "c-t";
                        } else if (ds_tagArray[1].equalsIgnoreCase("6")) {
                            li_response = "c-u";
                        } else if (ds_tagArray[1].equalsIgnoreCase("7")) {
                            li_response = "c-v";
                        } else if (ds_tagArray[1].equalsIgnoreCase("8")) {
                            li_response = "c-w";
                        }
                    } else if (ds_tagArray[0].equalsIgnoreCase("4")) {
                        li_response_leftlist = "d";
                        if (ds_tagArray[1].equalsIgnoreCase("1")) {
                            li_response = "d-p";
                        } else if (ds_tagArray[1].equalsIgnoreCase("2")) {
                            li_response = "d-q";
                        } else if (ds_tagArray[1].equalsIgnoreCase("3")) {
                            li_response = "d-r";
                        } else if (ds_tagArray[1].equalsIgnoreCase("4")) {
                            li_response = "d-s";
                        } else if (ds_tagArray[1].equalsIgnoreCase("5")) {
                            li_response = "d-t";
                        } else if (ds_tagArray[1].equalsIgnoreCase("6")) {
                            li_response = "d-u";
                        } else if (ds_tagArray[1].equalsIgnoreCase("7")) {
                            li_response = "d-v";
                        } else if (ds_tagArray[1].equalsIgnoreCase("8")) {
                            li_response = "d-w";
                        }
                    } else if (ds_tagArray[0].equalsIgnoreCase("5")) {
                        li_response_leftlist = "e";
                        if (ds_tagArray[1].equalsIgnoreCase("1")) {
                            li_response = "e-p";
                        } else if (ds_tagArray[1].equalsIgnoreCase("2")) {
                            li_response = "e-q";
                        } else if (ds_tagArray[1].equalsIgnoreCase("3")) {
                            li_response = "e-r";
                        } else if (ds_tagArray[1].equalsIgnoreCase("4")) {
                            li_response = "e-s";
                        } else if (ds_tagArray[1].equalsIgnoreCase("5")) {
                            li_response = "e-t";
                        } else if (ds_tagArray[1].equalsIgnoreCase("6")) {
                            li_response = "e-u";
                        } else if (ds_tagArray[1].equalsIgnoreCase("7")) {
                            li_response = "e-v";
                        } else if (ds_tagArray[1].equalsIgnoreCase("8")) {
                            li_response = "e-w";
                        }
                    } else if (ds_tagArray[0].equalsIgnoreCase("6")) {
                        li_response_leftlist = "f";
                        if (ds_tagArray[1].equalsIgnoreCase("1")) {
                            li_response = "f-p";
                        } else if (ds_tagArray[1].equalsIgnoreCase("2")) {
                            li_response = "f-q";
                        } else if (ds_tagArray[1].equalsIgnoreCase("3")) {
                            li_response = "f-r";
                        } else if (ds_tagArray[1].equalsIgnoreCase("4")) {
                            li_response = "f-s";
                        } else if (ds_tagArray[1].equalsIgnoreCase("5")) {
                            li_response = "f-t";
                        } else if (ds_tagArray[1].equalsIgnoreCase("6")) {
                            li_response = "f-u";
                        } else if (ds_tagArray[1].equalsIgnoreCase("7")) {
                            li_response = "f-v";
                        } else if (ds_tagArray[1].equalsIgnoreCase("8")) {
                            li_response = "f-w";
                        }
                    } else if (ds_tagArray[0].equalsIgnoreCase("7")) {
                        li_response_leftlist = "g";
                        if (ds_tagArray[1].equalsIgnoreCase("1")) {
                            li_response = "g-p";
                        } else if (ds_tagArray[1].equalsIgnoreCase("2")) {
                            li_response = "g-q";
                        } else if (ds_tagArray[1].equalsIgnoreCase("3")) {
                            li_response = "g-r";
                        } else if (ds_tagArray[1].equalsIgnoreCase("4")) {
                            li_response = "g-s";
                        } else if (ds_tagArray[1].equalsIgnoreCase("5")) {
                            li_response = "g-t";
                        } else if (ds_tagArray[1].equalsIgnoreCase("6")) {
                            li_response = "g-u";
                        } else if (ds_tagArray[1].equalsIgnoreCase("7")) {
                            li_response = "g-v";
                        } else if (ds_tagArray[1].equalsIgnoreCase("8")) {
                            li_response = "g-w";
                        }
                    } else if (ds_tagArray[0].equalsIgnoreCase("8")) {
                        // Row 8 is the last row this mapping covers. A row digit above 8 matches
                        // no branch and leaves both strings null.
                        li_response_leftlist = "h";
                        if (ds_tagArray[1].equalsIgnoreCase("1")) {
                            li_response = "h-p";
                        } else if (ds_tagArray[1].equalsIgnoreCase("2")) {
                            li_response = "h-q";
                        } else if (ds_tagArray[1].equalsIgnoreCase("3")) {
                            li_response = "h-r";
                        } else if (ds_tagArray[1].equalsIgnoreCase("4")) {
                            li_response = "h-s";
                        } else if (ds_tagArray[1].equalsIgnoreCase("5")) {
                            li_response = "h-t";
                        } else if (ds_tagArray[1].equalsIgnoreCase("6")) {
                            li_response = "h-u";
                        } else if (ds_tagArray[1].equalsIgnoreCase("7")) {
                            li_response = "h-v";
                        } else if (ds_tagArray[1].equalsIgnoreCase("8")) {
                            li_response = "h-w";
                        }
                    }


                    // Tapping an already saved pair puts the plain border back and drops the pair
                    // from the list. findViewWithTag on v finds v itself, because v carries
                    // tv_tag.
                    if (useranswer.contains(li_response)) {
                        ((TextView) v.findViewWithTag(tv_tag)).setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                        useranswer.remove(li_response);
                    } else {

                        // reset background of the whole row and drop the earlier answer for this left item
                        for (int a = 1; a <= 8; a++) {
                            // Rebuilds the tags of all eight cells in the tapped row, e.g.
                            // "39108201" to "39108208" for row 2. It looks them up under the
                            // tapped cell's parent RelativeLayout and resets their borders. If one
                            // of the eight is not found there, the call throws and the catch skips
                            // the save.
                            String tv_tag2 = demo_tagArray[0] + "9108" + ds_tagArray[0] + 0 + a;
                            TextView textView = (TextView) ((RelativeLayout) v.getParent()).findViewWithTag(tv_tag2);
                            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                        }
                        // Drops stored pairs whose text contains this row's left letter, so the
                        // new pair takes the place of the row's old one. Right letters p–w never
                        // overlap a–h, so pairs of other rows are kept.
                        for(int i=0;i<useranswer.size();i++){
                            if(useranswer.get(i).contains(li_response_leftlist)){
                                useranswer.remove(i);
                            }
                        }
                        ((TextView) v.findViewWithTag(tv_tag)).setBackground(ContextCompat.getDrawable(context, R.drawable.question_border_selected));
                        useranswer.add(li_response);
                    }

                    // The pairs are joined with commas in list order. Clearing the last pair
                    // writes an empty string, which takes the question out of both attempt counts
                    // again.
                    String result = TextUtils.join(",", useranswer);
                    mydb.updateTestData(ques1.getID_PRIMARY(), result);
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles a tap on a cell of a type-3 grid. It decodes the tag and applies the limits the same
     * way as the type-4 handler, but only toggles the tapped pair. A row may therefore hold
     * several pairs, and no other cell is repainted. The pairs are saved as a comma list in the
     * order they were added.
     */
    private void MatchMatrix_3_clicked(View v) {
        try {
            String tagAnsResponse;
            String[] tempTagAnsArray, tempTagAnsResponseArray;
            String userAnswrKey = null;
            String checkAlreadySel;
            // Tag layout: <question number>9108<row>0<column>
            String tag = v.getTag().toString().trim();
            // Worked example: "29108305" gives ["2","305"], and splitting "305" on "0" gives
            // ["3","5"]. That is question 2, row 3, column 5, which is pair "c-t".
            tempTagAnsArray = tag.split("9108");
            tempTagAnsResponseArray = tempTagAnsArray[1].split("0");
            tagAnsResponse = tempTagAnsArray[0] + "9108" + tempTagAnsResponseArray[0];
            // The 1-based page number from the tag, minus one, indexes questionObjectArrayList.
            QuestionObject data = questionObjectArrayList.get(Integer.parseInt(tempTagAnsArray[0]) - 1);
            ArrayList<String> studentAttemptedOptionsList = new ArrayList<>();

            // An empty value means the tap would start a new attempt, and only then are the limits
            // enforced.
            checkAlreadySel = mydb.getSingleTestData(data.getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();
            // quote escapes each value. This query counts attempted questions of this student in
            // the same test, subject and topic.
            String countQuery = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + quote(data.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\" AND STUDENT_EMAILID = " + quote(AppPreferenceManager.getInstance(context).getString("studentId", "")) + " AND SUBJECT_NAME = " + quote(data.getSUBJECT_NAME()) + " AND TOPIC_NAME = " + quote(data.getTOPIC_NAME());
            int rowsCount = mydb.getRowsCount(countQuery);
            // Same per-topic rule as the other handlers: the limit comes from the "index,limit"
            // entry whose index is the question's position in topicIdList.
            if (str_isTopicWiseAttempt.equals("1")) {
                if (TextUtils.isEmpty(checkAlreadySel)) {
                    String topicIdIndix = String.valueOf(topicIdList.indexOf(data.getTOPIC_ID()));

                    for (int i = 0; i < topicWiseAttemptCountList.size(); i++) {
                        String[] split = topicWiseAttemptCountList.get(i).split(",");
                        if (split[0].equals(topicIdIndix)) {
                            if (rowsCount >= Integer.parseInt(split[1])) {
                                Utils.showAlertDialog(context, "You are allowed to attempt only " + split[1] + " Questions of " + data.getTOPIC_NAME() + " Topic.");
                                return;
                            }
                        }
                    }
                }
            }

            // The variables are reused for the test-wide count across every subject and topic of
            // the test.
            countQuery = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + quote(data.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\" AND STUDENT_EMAILID = " + quote(AppPreferenceManager.getInstance(context).getString("studentId", ""));
            rowsCount = mydb.getRowsCount(countQuery);
            if (str_isQueAttempt.equals("1")) {
                if (TextUtils.isEmpty(checkAlreadySel)) {
                    if (rowsCount >= Integer.parseInt(str_numberOfQueAttempt)) {
                        Utils.showAlertDialog(context, "You are allowed to attempt only " + str_numberOfQueAttempt + " Questions.");
                        return;
                    }
                }
            }

            // Saved pairs become a list, e.g. "a-p,c-r" becomes two entries. An empty answer
            // leaves the list empty.
            if (checkAlreadySel.length() > 0) {
                if (checkAlreadySel.contains(",")) {
                    Collections.addAll(studentAttemptedOptionsList, checkAlreadySel.split(","));
                } else {
                    studentAttemptedOptionsList.add(checkAlreadySel);
                }
            }

            // The body runs only for the tapped row.
            for (int i = 1; i <= 8; i++) {
                String rowTag = tempTagAnsArray[0] + "9108" + i;
                if (rowTag.equalsIgnoreCase(tagAnsResponse)) {

                    // Row 1–8 gives a–h and column 1–8 gives p–w, so "305" becomes "c-t".
                    if (tempTagAnsResponseArray[0].equalsIgnoreCase("1")) {
                        if (tempTagAnsResponseArray[1].equalsIgnoreCase("1")) {
                            userAnswrKey = "a-p";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("2")) {
                            userAnswrKey = "a-q";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("3")) {
                            userAnswrKey = "a-r";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("4")) {
                            userAnswrKey = "a-s";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("5")) {
                            userAnswrKey = "a-t";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("6")) {
                            userAnswrKey = "a-u";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("7")) {
                            userAnswrKey = "a-v";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("8")) {
                            userAnswrKey = "a-w";
                        }
                    } else if (tempTagAnsResponseArray[0].equalsIgnoreCase("2")) {
                        if (tempTagAnsResponseArray[1].equalsIgnoreCase("1")) {
                            userAnswrKey = "b-p";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("2")) {
                            userAnswrKey = "b-q";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("3")) {
                            userAnswrKey = "b-r";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("4")) {
                            userAnswrKey = "b-s";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("5")) {
                            userAnswrKey = "b-t";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("6")) {
                            userAnswrKey = "b-u";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("7")) {
                            userAnswrKey = "b-v";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("8")) {
                            userAnswrKey = "b-w";
                        }
                    } else if (tempTagAnsResponseArray[0].equalsIgnoreCase("3")) {
                        if (tempTagAnsResponseArray[1].equalsIgnoreCase("1")) {
                            userAnswrKey = "c-p";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("2")) {
                            userAnswrKey = "c-q";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("3")) {
                            userAnswrKey = "c-r";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("4")) {
                            userAnswrKey = "c-s";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("5")) {
                            userAnswrKey = "c-t";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("6")) {
                            userAnswrKey = "c-u";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("7")) {
                            userAnswrKey = "c-v";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("8")) {
                            userAnswrKey = "c-w";
                        }
                    } else if (tempTagAnsResponseArray[0].equalsIgnoreCase("4")) {
                        if (tempTagAnsResponseArray[1].equalsIgnoreCase("1")) {
                            userAnswrKey = "d-p";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("2")) {
                            userAnswrKey = "d-q";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("3")) {
                            userAnswrKey = "d-r";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("4")) {
                            userAnswrKey = "d-s";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("5")) {
                            userAnswrKey = "d-t";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("6")) {
                            userAnswrKey = "d-u";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("7")) {
                            userAnswrKey = "d-v";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("8")) {
                            userAnswrKey = "d-w";
                        }
                    } else if (tempTagAnsResponseArray[0].equalsIgnoreCase("5")) {
                        if (tempTagAnsResponseArray[1].equalsIgnoreCase("1")) {
                            userAnswrKey = "e-p";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("2")) {
                            userAnswrKey = "e-q";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("3")) {
                            userAnswrKey = "e-r";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("4")) {
                            userAnswrKey = "e-s";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("5")) {
                            userAnswrKey = "e-t";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("6")) {
                            userAnswrKey = "e-u";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("7")) {
                            userAnswrKey = "e-v";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("8")) {
                            userAnswrKey = "e-w";
                        }
                    } else if (tempTagAnsResponseArray[0].equalsIgnoreCase("6")) {
                        if (tempTagAnsResponseArray[1].equalsIgnoreCase("1")) {
                            userAnswrKey = "f-p";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("2")) {
                            userAnswrKey = "f-q";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("3")) {
                            userAnswrKey = "f-r";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("4")) {
                            userAnswrKey = "f-s";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("5")) {
                            userAnswrKey = "f-t";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("6")) {
                            userAnswrKey = "f-u";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("7")) {
                            userAnswrKey = "f-v";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("8")) {
                            userAnswrKey = "f-w";
                        }
                    } else if (tempTagAnsResponseArray[0].equalsIgnoreCase("7")) {
                        if (tempTagAnsResponseArray[1].equalsIgnoreCase("1")) {
                            userAnswrKey = "g-p";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("2")) {
                            userAnswrKey = "g-q";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("3")) {
                            userAnswrKey = "g-r";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("4")) {
                            userAnswrKey = "g-s";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("5")) {
                            userAnswrKey = "g-t";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("6")) {
                            userAnswrKey = "g-u";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("7")) {
                            userAnswrKey = "g-v";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("8")) {
                            userAnswrKey = "g-w";
                        }
                    } else if (tempTagAnsResponseArray[0].equalsIgnoreCase("8")) {
                        if (tempTagAnsResponseArray[1].equalsIgnoreCase("1")) {
                            userAnswrKey = "h-p";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("2")) {
                            userAnswrKey = "h-q";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("3")) {
                            userAnswrKey = "h-r";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("4")) {
                            userAnswrKey = "h-s";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("5")) {
                            userAnswrKey = "h-t";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("6")) {
                            userAnswrKey = "h-u";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("7")) {
                            userAnswrKey = "h-v";
                        } else if (tempTagAnsResponseArray[1].equalsIgnoreCase("8")) {
                            userAnswrKey = "h-w";
                        }
                    }

                    // findViewWithTag on the tapped view returns the view itself, since tag is its
                    // own tag.
                    TextView textView = v.findViewWithTag(tag);

                    // A new pair gets the selected border and joins the list. A pair already
                    // stored goes back to the plain border and leaves the list.
                    if (!studentAttemptedOptionsList.contains(userAnswrKey)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border_selected));
                        studentAttemptedOptionsList.add(userAnswrKey);
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                        studentAttemptedOptionsList.remove(userAnswrKey);
                    }

                    // An empty list saves an empty string, which takes the question out of both
                    // attempt counts.
                    String finalStr = TextUtils.join(",", studentAttemptedOptionsList);
                    mydb.updateTestData(data.getID_PRIMARY(), finalStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a tap on the True or False row of a type-8 page, whose tags end in 1 or 2. After the
     * limit checks it saves "true" or "false", or an empty string when the tapped value was
     * already saved. It then repaints both rows so only the saved one looks selected. Each row
     * must contain an ImageView tagged 100, which TrueFalse_8_View sets up.
     */
    private void TrueFalse_8_clicked(View v) {
        try {
            QuestionObject data;
            String checkAlreadySel, tag;

            tag = v.getTag().toString().trim();
            // For "591082" this gives ["5","2"]: question 5, the False row.
            String[] tempTodoAnsArray = tag.split("9108");

            data = questionObjectArrayList.get(Integer.parseInt(tempTodoAnsArray[0]) - 1);

            // Used twice below: to decide whether the limits apply, and to detect a second tap on
            // the value already saved.
            checkAlreadySel = mydb.getSingleTestData(data.getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();
            String countQuery = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + quote(data.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\" AND STUDENT_EMAILID = " + quote(AppPreferenceManager.getInstance(context).getString("studentId", "")) + " AND SUBJECT_NAME = " + quote(data.getSUBJECT_NAME()) + " AND TOPIC_NAME = " + quote(data.getTOPIC_NAME());
            int rowsCount = mydb.getRowsCount(countQuery);
            // Per-topic limit, applied only to an unanswered question, as in the other handlers.
            if (str_isTopicWiseAttempt.equals("1")) {
                if (TextUtils.isEmpty(checkAlreadySel)) {
                    String topicIdIndix = String.valueOf(topicIdList.indexOf(data.getTOPIC_ID()));
                    for (int i = 0; i < topicWiseAttemptCountList.size(); i++) {
                        String[] split = topicWiseAttemptCountList.get(i).split(",");
                        if (split[0].equals(topicIdIndix)) {
                            if (rowsCount >= Integer.parseInt(split[1])) {
                                Utils.showAlertDialog(context, "You are allowed to attempt only " + split[1] + " Questions of " + data.getTOPIC_NAME() + " Topic.");
                                return;
                            }
                        }
                    }
                }
            }

            countQuery = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + quote(data.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\" AND STUDENT_EMAILID = " + quote(AppPreferenceManager.getInstance(context).getString("studentId", ""));
            rowsCount = mydb.getRowsCount(countQuery);
            // Test-wide limit, likewise skipped when the question already has an answer.
            if (str_isQueAttempt.equals("1")) {
                if (TextUtils.isEmpty(checkAlreadySel)) {
                    if (rowsCount >= Integer.parseInt(str_numberOfQueAttempt)) {
                        Utils.showAlertDialog(context, "You are allowed to attempt only " + str_numberOfQueAttempt + " Questions.");
                        return;
                    }
                }
            }

            String userAnswrKey = null;
            // Visits both rows. The tapped one is updated and saved, and the other is reset to
            // unselected.
            for (int i = 1; i <= 2; i++) {

                tag = tempTodoAnsArray[0] + "9108" + i;
                // Matches only the tapped row, so userAnswrKey below is set from a suffix of 1 or
                // 2.
                if (tag.equalsIgnoreCase(v.getTag().toString().trim())) {

                    if (tempTodoAnsArray[1].equalsIgnoreCase("1")) {
                        userAnswrKey = "true";
                    } else if (tempTodoAnsArray[1].equalsIgnoreCase("2")) {
                        userAnswrKey = "false";
                    }

                    // linearLayout is the tapped row itself, and its radio image is the child
                    // tagged 100.
                    LinearLayout linearLayout = v.findViewWithTag(tag);
                    ImageView imgView = linearLayout.findViewWithTag(100);

                    // The comparison ignores case. A repeat tap on the saved value turns the row
                    // gray and saves an empty answer, which un-attempts the question.
                    if (userAnswrKey.equalsIgnoreCase(checkAlreadySel)) {
                        linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                        imgView.setImageResource(R.mipmap.radio_button_gray);
                        userAnswrKey = "";
                    } else {
                        linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border_selected));
                        imgView.setImageResource(R.mipmap.radio_button);
                    }

                    // Saved in both cases, either the new value or the empty string.
                    mydb.updateTestData(data.getID_PRIMARY(), userAnswrKey);
                } else {
                    // The other row is found by its tag under the tapped row's parent
                    // LinearLayout.
                    LinearLayout parent = (LinearLayout) v.getParent();
                    LinearLayout linearLayout = parent.findViewWithTag(tempTodoAnsArray[0] + "9108" + i);

                    ImageView imgView = linearLayout.findViewWithTag(100);
                    linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                    imgView.setImageResource(R.mipmap.radio_button_gray);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the saveSubjectiveResponse request that onActivityResult builds. The call runs
     * asynchronously. When the JSON reply has result "success", the ACCESS_TOKEN it carries is
     * saved to preferences. Without a network connection nothing is sent. Failures, empty bodies
     * and bad JSON are only printed, and the locally saved answer is kept in every case.
     */
    private void callSubjectiveResponse(String queStudAnswerResp) {
        if (Utils.networkAvailable(context)) {

            Call<String> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).saveSubjectiveResponse(queStudAnswerResp);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    String jsondata = response.body();
                    if (jsondata != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsondata);
                            // The result field is trimmed and compared ignoring case. A missing
                            // field or a missing ACCESS_TOKEN throws JSONException, which is
                            // printed.
                            if (jsonObject.getString("result").trim().equalsIgnoreCase("success")) {
                                String accessToken = jsonObject.getString("ACCESS_TOKEN");
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", accessToken);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Turns a value into a quoted SQL string literal, so O'Neil becomes 'O''Neil'. A null value
     * becomes the literal 'null' through String.valueOf.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

  /**
   * Sends deleteSubjectiveResponse for the question in ques1. When the server answers "success",
   * it stores the new ACCESS_TOKEN and clears the local answer and subjective content.
   * str_ComeFrom "Image" also resets the captured file views; "Text" leaves the edit field as the
   * student left it. Without a network nothing is sent, so the answer stays counted as attempted.
   */
  private void calldeleteSubjectiveResponse(String req, String str_ComeFrom) {
    // The reply clears the question and views of this request, whatever page is acted on meanwhile.
    final QuestionObject question = ques1;
    final TextView txtView = txtView_qt10, txtphoto_browse = txtphoto_browse_qt10, txtViewReset = txtViewReset_qt10;
    final ImageView imageView = imageView_qt10;
    if (Utils.networkAvailable(context)) {
      ThinkSaasServices thinkSaasServices =
          ThinkSaasServices.getInstance();
      Call<String> call =
          thinkSaasServices.getServiceInstanceWithOutHeader(context).deleteSubjectiveResponse(req);
      call.enqueue(new Callback<String>() {
        @Override
        public void onFailure(Call<String> call, Throwable t) {
          t.printStackTrace();
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
          String  result_txt = response.body();
          try {
            if (result_txt !=null) {
              JSONObject jsonObjectM = new JSONObject(result_txt);
              String result = jsonObjectM.getString("result").trim();
              if (result.equalsIgnoreCase("success")) {
                String ACCESS_TOKEN = jsonObjectM.getString("ACCESS_TOKEN");
                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", ACCESS_TOKEN);
                if(str_ComeFrom.equalsIgnoreCase("Image")) {
                  txtView.setText("");
                  // setImageResource(0) leaves the preview with no image.
                  imageView.setImageResource(0);
                  txtphoto_browse.setVisibility(View.VISIBLE);
                  txtViewReset.setVisibility(View.GONE);
                }
                // Clearing the answer and the stored content together makes the question count as
                // unattempted again for both limit queries.
                mydb.updateTestData(question.getID_PRIMARY(), "");
                mydb.updateTestDataSubjectiveAns(question.getID_PRIMARY(), "", "");

              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }

        }
      });
    }
  }

  /**
   * Same escaping as quote; used by the upload handler and the type-7 tap handler.
   */
  private static String sqlLiteral(String value) {
    return DatabaseUtils.sqlEscapeString(String.valueOf(value));
  }

  /**
   * Turns an option letter back into the number used as its tag suffix. a–h give 1–8, ignoring
   * case and surrounding spaces, and anything else gives 0. Example: a saved answer "c" becomes 3,
   * so the page looks up tag "<q>91083". A result of 0 forms a tag that no option of types 7 and 5
   * carries.
   */
  private int gettagnumberfromalphabet(String tag) {
    int tag_int = 0;
    if (tag.trim().equalsIgnoreCase("a")) {
      tag_int = 1;
    } else if (tag.trim().equalsIgnoreCase("b")) {
      tag_int = 2;
    } else if (tag.trim().equalsIgnoreCase("c")) {
      tag_int = 3;
    } else if (tag.trim().equalsIgnoreCase("d")) {
      tag_int = 4;
    } else if (tag.trim().equalsIgnoreCase("e")) {
      tag_int = 5;
    } else if (tag.trim().equalsIgnoreCase("f")) {
      tag_int = 6;
    } else if (tag.trim().equalsIgnoreCase("g")) {
      tag_int = 7;
    } else if (tag.trim().equalsIgnoreCase("h")) {
      tag_int = 8;
    }
    return tag_int;
  }

  /**
   * Each numbered ...Image method in this group has this same body: it hands the file data and the
   * context to Utils.getImageSource.
   */
  private void multipleChoiceImage0(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void multipleChoiceImage1(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  /**
   * Each numbered ...Calculator method in this group casts the context to TestPager and forwards
   * displayName and side to showCalculator. The cast throws ClassCastException when the adapter is
   * hosted by any other activity.
   */
  private void multipleChoiceCalculator2(String displayName, String side, View view) {
    ((TestPager) context).showCalculator(displayName, side);
  }

  private void multipleResponseImage3(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void multipleResponseImage4(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void multipleResponseCalculator5(String displayName, String side, View view) {
    ((TestPager) context).showCalculator(displayName, side);
  }

  private void trueFalseImage6(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void trueFalseImage7(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void trueFalseCalculator8(String displayName, String side, View view) {
    ((TestPager) context).showCalculator(displayName, side);
  }

  private void fillInTheBlanksImage9(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void fillInTheBlanksImage10(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void fillInTheBlanksCalculator11(String displayName, String side, View view) {
    ((TestPager) context).showCalculator(displayName, side);
  }

  private void subjectiveTypeImage12(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void subjectiveTypeImage13(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  /**
   * Starts a file upload for the subjective question at position. It first checks the per-topic
   * and test-wide limits, whether or not the question already has an answer, and returns after the
   * alert when a limit is reached. Otherwise it records the page position and the four views so
   * onActivityResult can fill them, then asks the activity for a chooser with request code 2.
   * openchoosDialog calls it with the values the browse tap stored.
   */
  private void subjectiveTypeUploadClick14(int position, TextView txtView_qt10, ImageView imageView_qt10, TextView txtViewReset_qt10, TextView txtphoto_browse_qt10, View v) {
    try {
      // ques1 tells onActivityResult which question the picked file belongs to.
      ques1 = questionObjectArrayList.get(position);
      String query1 = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + sqlLiteral(ques1.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\"" + " AND STUDENT_EMAILID = " + sqlLiteral(AppPreferenceManager.getInstance(context).getString("studentId", "")) + " AND SUBJECT_NAME = " + sqlLiteral(ques1.getSUBJECT_NAME()) + " AND TOPIC_NAME = " + sqlLiteral(ques1.getTOPIC_NAME());
      int attempt_count = mydb.getRowsCount(query1);
      // Topic limit as in the tap handlers: the "index,limit" entry whose index is the question's
      // position in topicIdList.
      if (str_isTopicWiseAttempt.equals("1")) {
        String topic_id = String.valueOf(topicIdList.indexOf(ques1.getTOPIC_ID()));
        for (int m = 0; m < topicWiseAttemptCountList.size(); m++) {
          String[] topic_wise = topicWiseAttemptCountList.get(m).split(",");
          if (topic_wise[0].equals(topic_id)) {
            if (attempt_count >= Integer.parseInt(topic_wise[1])) {
              Utils.showAlertDialog(context, "You are allowed to attempt only "+ topic_wise[1] +" Questions of " + ques1.getTOPIC_NAME() + " Topic.");
              return;
            }
          }
        }
      }

      String query = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + sqlLiteral(ques1.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\"" + " AND STUDENT_EMAILID = " + sqlLiteral(AppPreferenceManager.getInstance(context).getString("studentId", ""));
      int attempt = mydb.getRowsCount(query);
      if (str_isQueAttempt.equals("1")) {
        if (attempt >= Integer.parseInt(str_numberOfQueAttempt)) {
          Utils.showAlertDialog(context, "You are allowed to attempt only "+ str_numberOfQueAttempt +" Questions.");
          return;
        }
      }


      // Marks that the next activity result comes from this picker. onActivityResult clears the
      // flag after it stores a file.
      isComeFromImageBrowse = true;
      // Later becomes serialNo, as GlobalPosition + 1, in the save request.
      GlobalPosition = position;
      this.txtView_qt10 = txtView_qt10;
      this.imageView_qt10 = imageView_qt10;
      this.txtViewReset_qt10 = txtViewReset_qt10;
      this.txtphoto_browse_qt10 = txtphoto_browse_qt10;

      // ACTION_OPEN_DOCUMENT returns a document Uri. EXTRA_MIME_TYPES narrows the picker to PNG,
      // JPEG and PDF files.
      Intent fileintent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
      fileintent.addCategory(Intent.CATEGORY_OPENABLE);
      fileintent.setType("image/jpg,image/png,image/jpeg,application/pdf");
      fileintent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/png", "image/jpeg", "image/jpg", "application/pdf"});
      ((AppCompatActivity) context).startActivityForResult(Intent.createChooser(fileintent, "Choose File to Upload.."), 2);
    } catch (Exception e) {
      // Any failure here, such as a limit that is not a number or a context that is not an
      // AppCompatActivity, ends in this toast and the picker does not open.
      Toast.makeText(context, "Some Error Occured With your Mobile!! Please Enable Gallery First!!", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Prepares and sends the server delete for an uploaded subjective file. It stores the page's
   * views and question in the fields and builds the JSON body with testId, the 1-based serialNo
   * and the attempt count; position 4 gives serialNo "5". It wraps the body with
   * Utils.getRequestDataString and calls calldeleteSubjectiveResponse with "Image", which resets
   * the file views once the server confirms.
   */
  private void subjectiveTypeResetClick15(TextView txtViewReset_qt10, TextView txtphoto_browse_qt10, TextView txtView_qt10, ImageView imageView_qt10, int position, View v) {
    this.txtViewReset_qt10 = null;
    this.txtphoto_browse_qt10 = null;
    this.txtView_qt10 = null;
    this.imageView_qt10 = null;
    this.txtViewReset_qt10 = txtViewReset_qt10;
    this.txtphoto_browse_qt10 = txtphoto_browse_qt10;
    this.txtView_qt10 = txtView_qt10;
    this.imageView_qt10 = imageView_qt10;
    ques1 = null;
    ques1 = questionObjectArrayList.get(position);
    String serial_number = String.valueOf(position + 1);
    String body = "{\"testId\":\"" + ques1.getTEST_ID() + "\",\"serialNo\":\"" + serial_number + "\",\"currentAttemptCount\":\"" + attemptNumber + "\"}";
    String req = Utils.getRequestDataString(context, "TEMbl", "deleteSubjectiveResponse", body);
    calldeleteSubjectiveResponse(req, "Image");
  }

  private void subjectiveTypeCalculator16(String displayName, String side, View view) {
    ((TestPager) context).showCalculator(displayName, side);
  }

  private void matchFollowingCalculator17(String displayName, String side, View view) {
    ((TestPager) context).showCalculator(displayName, side);
  }

  private void matchFollowingImage18(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void matchFollowingImage19(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void matchMatrixCalculator20(String displayName, String side, View view) {
    ((TestPager) context).showCalculator(displayName, side);
  }

  private void matchMatrixImage21(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void matchMatrixImage22(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void singleDigitImage23(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void singleDigitImage24(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void singleDigitCalculator25(String displayName, String side, View view) {
    ((TestPager) context).showCalculator(displayName, side);
  }

  /**
   * Handles a tap on an option of a type-7 page. The tag suffix is the option's letter number, so
   * even after shuffling the tapped slot maps to its own letter; suffix 3 gives "c". After the
   * limit checks it saves that letter, or an empty string when it was already saved. It gives
   * every other option of the page the plain border, so at most one option looks selected.
   */
  private void multipleChoice_7_clicked(View v) {
    try {
      String data_ref = v.getTag().toString().trim();
      String[] split_data = data_ref.split("9108");
      // The 1-based page number from the tag.
      int postion = Integer.parseInt(split_data[0]);
      int i;
      String answer_score = null;
      QuestionObject ques = questionObjectArrayList.get(postion - 1);
      // The saved letter. Empty means this tap would start a new attempt, which is the only case
      // the limits block.
      String becauseImageIsCleared = mydb.getSingleTestData(ques.getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();
      // Counts this student's attempted questions in the same test, subject and topic.
      String query1 = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + sqlLiteral(ques.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\"" + " AND STUDENT_EMAILID = " + sqlLiteral(AppPreferenceManager.getInstance(context).getString("studentId", "")) + " AND SUBJECT_NAME = " + sqlLiteral(ques.getSUBJECT_NAME()) + " AND TOPIC_NAME = " + sqlLiteral(ques.getTOPIC_NAME());
      int attempt_count = mydb.getRowsCount(query1);
      if (str_isTopicWiseAttempt.equals("1")) {
        if (TextUtils.isEmpty(becauseImageIsCleared)) {
          String topic_id = String.valueOf(topicIdList.indexOf(ques.getTOPIC_ID()));
          for (int m = 0; m < topicWiseAttemptCountList.size(); m++) {
            String[] topic_wise = topicWiseAttemptCountList.get(m).split(",");
            if (topic_wise[0].equals(topic_id)) {
              if (attempt_count >= Integer.parseInt(topic_wise[1])) {
                Utils.showAlertDialog(context, "You are allowed to attempt only "+ topic_wise[1] +" Questions of " + ques.getTOPIC_NAME() + " Topic.");
                return;
              }
            }
          }
        }
      }

      String query = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + sqlLiteral(ques.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\"" + " AND STUDENT_EMAILID = " + sqlLiteral(AppPreferenceManager.getInstance(context).getString("studentId", ""));
      int attempt = mydb.getRowsCount(query);
      if (str_isQueAttempt.equals("1")) {
        if (TextUtils.isEmpty(becauseImageIsCleared)) {
          if (attempt >= Integer.parseInt(str_numberOfQueAttempt)) {
            Utils.showAlertDialog(context, "You are allowed to attempt only "+ str_numberOfQueAttempt +" Questions.");
            return;
          }
        }
      }

      // Visits all eight possible option tags: the tapped one is saved and the rest are reset.
      for (i = 1; i <= 8; i++) {
        String id = split_data[0] + "9108" + i;
        if (id.equalsIgnoreCase(data_ref)) {
          if (split_data[1].equalsIgnoreCase("1")) {
            answer_score = "a";
          } else if (split_data[1].equalsIgnoreCase("2")) {
            answer_score = "b";
          } else if (split_data[1].equalsIgnoreCase("3")) {
            answer_score = "c";
          } else if (split_data[1].equalsIgnoreCase("4")) {
            answer_score = "d";
          } else if (split_data[1].equalsIgnoreCase("5")) {
            answer_score = "e";
          } else if (split_data[1].equalsIgnoreCase("6")) {
            answer_score = "f";
          } else if (split_data[1].equalsIgnoreCase("7")) {
            answer_score = "g";
          } else if (split_data[1].equalsIgnoreCase("8")) {
            answer_score = "h";
          }
          // This finds v itself, since v carries data_ref.
          LinearLayout ll = (LinearLayout) v.findViewWithTag(data_ref);
          // Tapping the already chosen option clears the answer
          if (answer_score.equalsIgnoreCase(becauseImageIsCleared)) {
            ll.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
            answer_score = "";
          } else {
            ll.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border_selected));
          }
          // Saved in both cases. An empty string removes the question from both attempt counts.
          mydb.updateTestData(ques.getID_PRIMARY(), answer_score);
        } else {
          // Siblings are found under the tapped option's parent. Layouts of options without text
          // never get a tag, so their lookup returns null and is skipped.
          LinearLayout top_linear = (LinearLayout) v.getParent();
          LinearLayout ll = (LinearLayout) top_linear.findViewWithTag(id);
          if (ll != null) {
            ll.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
          }
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    // Option views are tagged "<question number>9108<option number>".
    private void multipleResponse_5_clicked(View view) {
        // Handles a tap on an option of a type-5 page, where any set of options may be chosen.
        // After the limit checks it toggles the option's letter in the saved comma list and flips
        // its check box. Example: with "a,c" saved, a tap on the option tagged "<q>91082" saves
        // "a,c,b", and a second tap on it saves "a,c" again. The check box is the option's child
        // ImageView tagged 100.
        try {
            String selectedView_tag = view.getTag().toString().trim();
            String[] splitted
                    = selectedView_tag.split("9108");
            QuestionObject selectedQuestionData
                    = questionObjectArrayList.get(Integer.parseInt(splitted[0]) - 1);
            QuestionObject questionObject =
                    mydb.getSingleTestData(selectedQuestionData.getID_PRIMARY());
            ArrayList<String> selectedOptionList = new ArrayList<>();
            // Empty means a new attempt, and that is the only case where the limits apply.
            String student_answer = questionObject.getSTUDENT_ANSWER_RESPONSE().trim();
            String selectSubQuery = "SELECT * FROM TEST_QUESTION WHERE"
                    + " TEST_ID = " + DatabaseUtils.sqlEscapeString(selectedQuestionData.getTEST_ID().trim())
                    + " " + "AND STUDENT_ANSWER_RESPONSE != " + "\"\"" + " " + "AND STUDENT_EMAILID = "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(AppPreferenceManager.getInstance(context).getString("studentId", "")))
                    + " AND SUBJECT_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(selectedQuestionData.getSUBJECT_NAME()))
                    + " AND TOPIC_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(selectedQuestionData.getTOPIC_NAME()));
            int attemptedQuesTopicWise = mydb.getRowsCount(selectSubQuery);
            // Per-topic limit from the "index,limit" entry whose index is the question's position
            // in topicIdList. An id missing from the list gives -1 and finds no entry.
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
            // All three conditions must hold for the tap to be refused: the limit is on, the
            // question is unanswered, and the count is at or above the limit.
            if (str_isQueAttempt.equals("1") && TextUtils.isEmpty(student_answer) && attemptedQuestion >= Integer.parseInt(str_numberOfQueAttempt)) {
                Utils.showAlertDialog(context, "You are allowed to attempt only " + str_numberOfQueAttempt + " Questions.");
                return;
            }
            // The saved letters become a list, e.g. "a,c" becomes two entries.
            if (student_answer.length() > 0) {
                if (student_answer.contains(",")) {
                    Collections.addAll(selectedOptionList, student_answer.split(","));
                } else {
                    selectedOptionList.add(student_answer);
                }
            }
            // The body runs only for the tapped option.
            for (int i = 1; i <= 8; i++) {
                if ((splitted[0] + "9108" + i)
                        .equalsIgnoreCase(selectedView_tag)) {
                    String selectedOption = null;
                    // Suffix 1–8 maps to a–h.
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
                    // This is the tapped view itself.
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
                    // Letters keep the order in which they were picked. Removing the last one
                    // saves an empty string.
                    String optionList = TextUtils.join(",", selectedOptionList);
                    mydb.updateTestData(selectedQuestionData.getID_PRIMARY(), optionList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints each given grid cell with the selected border. The type-4 and type-3 builders pass in
     * the cells their saved pairs name.
     */
    private void setselectedoptionText_4AND3
            (ArrayList<TextView> allViewList) {
        for (int i = 0; i < allViewList.size(); i++) {
            (allViewList.get(i))
                    .setBackground(ContextCompat.getDrawable(context,
                            R.drawable.question_border_selected));
        }
    }

    /**
     * Shows one type-5 option as chosen, with the selected border and a checked box. The layout
     * must contain an ImageView tagged 100.
     */
    private void setselectedoptionView_5
            (LinearLayout selectedOptionLL) {
        (selectedOptionLL)
                .setBackground(ContextCompat.getDrawable(context,
                        R.drawable.question_border_selected));
        ImageView imgView = (ImageView) (selectedOptionLL).findViewWithTag(100);
        imgView.setImageResource(R.mipmap.check_box);
    }

    /**
     * Shows one type-8 row as chosen, with the selected border and the filled radio image. The
     * caller passes the row's radio ImageView directly.
     */
    private void setselectedoptionView_8
            (LinearLayout selectedOptionLL, ImageView selectedImageView1) {
        (selectedOptionLL)
                .setBackground(ContextCompat.getDrawable(context,
                        R.drawable.question_border_selected));
        selectedImageView1.setImageResource(R.mipmap.radio_button);
    }

    /**
     * Handles a tap on one of the ten digit circles of a type-9 page. After the limit checks it
     * saves the tapped digit as the answer, or an empty string when that digit was already saved.
     * It fills the tapped circle and resets the other nine. Example: tag "791085" is question 7,
     * digit 5; if "5" is already saved, the tap clears it.
     */
    private void singledigit_9_clicked(View view) {
        try {
            String selectedView_tag = view.getTag().toString().trim();
            String[] splitted
                    = selectedView_tag.split("9108");
            QuestionObject selectedQuestionData
                    = questionObjectArrayList.get(Integer.parseInt(splitted[0]) - 1);
            QuestionObject questionObject =
                    mydb.getSingleTestData(selectedQuestionData.getID_PRIMARY());
            // Empty means the tap starts a new attempt, and only then are the limits enforced.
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
            // Digits run from 0 to 9, so unlike the option handlers this loop starts at 0.
            for (int i = 0; i <= 9; i++) {
                if ((splitted[0] + "9108" + i)
                        .equalsIgnoreCase(selectedView_tag)) {
                    // The tag suffix is the digit itself and is stored unchanged.
                    String selectedOption = splitted[1];
                    TextView selectedTextView =
                            (TextView) view.findViewWithTag(selectedView_tag);
                    // Tapping the already selected digit clears the answer
                    if (selectedOption.equalsIgnoreCase(student_answer)) {
                        selectedOption = "";
                        selectedTextView
                                .setBackground(ContextCompat.getDrawable(context,
                                        R.drawable.singledigit_options_circular_unselected_bg));
                        // Unselected circles use the blue text color; the selected circle uses
                        // white text on the filled background.
                        selectedTextView.setTextColor((Color.parseColor("#0163C6")));
                    } else {
                        selectedTextView
                                .setBackground(ContextCompat.getDrawable(context,
                                        R.drawable.singledigit_options_circular_selected_bg));
                        selectedTextView.setTextColor((Color.parseColor("#FFFFFF")));
                    }
                    mydb.updateTestData(selectedQuestionData.getID_PRIMARY(), selectedOption);
                } else {
                    // The other digits are looked up from the tapped circle's grandparent, which
                    // holds all the rows of circles. A digit not found there is skipped.
                    LinearLayout parentLL =
                            (LinearLayout) view.getParent();
                    LinearLayout parentLppL =
                            (LinearLayout) parentLL.getParent();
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

    /**
     * Builds a type-2 page: passage and question HTML, a calculator icon, and a text field bound
     * to the answer. The field gets a watcher from checkForFillInTheBlank that saves each edit,
     * and the field is disabled when a limit has already been reached. Any exception is printed,
     * and the page is still added with whatever was set up before the failure.
     */
    public View FillInTheBlanks_2_View(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.viewpager_items_qt2,
                container, false);
        try {
            InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context)
                    .getWaterMarkObject("watermark_key");
            // Image watermark. When the institute watermark is published, the Base64 image from
            // preferences becomes the page background. The drawable is tiled on both axes only
            // when getRepeat() is "0".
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
            // Text watermark. When the image watermark is also on, the text goes onto the inner
            // qt2_main_lll layout, so the image background on qt2_main_ll is kept.
            if (str_showWatermark.equals("1")) {
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.qt2_main_ll);
                if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                    linearLayout = (LinearLayout) view.findViewById(R.id.qt2_main_lll);
                }
                    String watermarkText = str_enrollmentNo;
                Bitmap bmp = Utils.textAsBitmap(watermarkText, 22.0F, context.getColor(R.color.color_17000000));
                // A null bitmap leaves the background unchanged.
                if (bmp != null) {
                    BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), bmp);
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    linearLayout.setBackground(drawable);
                }
            }
            // instructionResponse must contain instruction.data.template and
            // testSetting.data.showCalc. A missing key throws JSONException and stops the setup
            // here.
            JSONObject reader = new JSONObject(instructionResponse);
            JSONObject dataInstructionObject = reader.getJSONObject("instruction");
            JSONObject dataInstructionObject1 = dataInstructionObject.getJSONObject("data");
            String templateStr = dataInstructionObject1.getString("template");

            JSONObject dataTestSettingObject = reader.getJSONObject("testSetting");
            JSONObject dataTestSettingObject1 = dataTestSettingObject.getJSONObject("data");
            String showCalc = dataTestSettingObject1.getString("showCalc");
            String showScientificCalc;
            // showScientificCalc is optional and defaults to "0".
            if (dataTestSettingObject.getJSONObject("data").has("showScientificCalc")) {
                showScientificCalc =
                        dataTestSettingObject.getJSONObject("data").getString("showScientificCalc");
            }else{
                showScientificCalc = "0";
            }
            ImageView calculatorimg = (ImageView) view.findViewById(R.id.calculatorimg);
            // The icon is shown when either calculator is enabled.
            if (showCalc.trim().equalsIgnoreCase("1") || showScientificCalc.equalsIgnoreCase("1")) {
                calculatorimg.setVisibility(View.VISIBLE);
            } else {
                calculatorimg.setVisibility(View.GONE);
            }

            LinearLayout crdview_essayt = (LinearLayout) view.findViewById(R.id.crdview_essay);

            ClickableWebView essayt_wv = view.findViewById(R.id.essaywebview);
            essayt_wv.getSettings().setJavaScriptEnabled(true);

            // A click inside the passage or question opens the zoomable viewer, with the clicked
            // URL passed as rawHtml.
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
            // The tag is "QTYPE2" plus the 0-based position, unlike the numeric answer tags.
            fillintheblanks_edittext.setTag("QTYPE2" + position);
            // Templates "2" and "6" limit input to signed decimal numbers. The second
            // setKeyListener replaces the first, so DigitsKeyListener.getInstance(true, true) is
            // the one that applies.
            if (templateStr.trim().equals("2") || templateStr.trim().equals("6")) {
                fillintheblanks_edittext.setKeyListener(DigitsKeyListener.getInstance("0123456789.-"));
                fillintheblanks_edittext.setKeyListener(DigitsKeyListener.getInstance(true, true));
            }
            QuestionObject questionObject =
                    mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY());
            String student_answer = questionObject.getSTUDENT_ANSWER_RESPONSE().trim();
            // Order matters here. The watcher is attached first and the saved answer set
            // afterwards. checkForFillInTheBlank marks a non-empty saved answer as initial text,
            // so the setText below fires the watcher once and that change is skipped rather than
            // saved again. In the reverse order, the skip would swallow the student's first edit
            // instead.
            checkForFillInTheBlank(position, fillintheblanks_edittext);
            if (student_answer.length() != 0) {
                fillintheblanks_edittext.setText(student_answer);
            }

            // Effectively final copies for the click lambda.
            String finalShowCalc = showCalc;
            String finalShowScientificCalc = showScientificCalc;
            calculatorimg.setOnClickListener(v -> {
                Intent intent = new Intent(context, CalculatorActivity.class);
                // Basic unless showCalc is not "1" and showScientificCalc is "1". So "1"/"1" gives
                // basic, "0"/"1" gives scientific, and "0"/"0" gives basic.
                intent.putExtra("calculatorStyle", (finalShowCalc.trim().equalsIgnoreCase("1") || !finalShowScientificCalc.equalsIgnoreCase("1")) ? "basic" : "scientific");
                context.startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is added even after a failure, so the pager always gets a view for this
        // position.
        container.addView(view);
        return view;
    }

    /**
     * Builds a type-4 page: the left list from OPT1–OPT8, the right list from OPTB1–OPTB8, and an
     * 8×8 grid of cells. Each cell is tagged "<q>9108<row>0<column>" and handled by onClick. Only
     * rows and columns with option text are shown, and cells appear a whole column at a time for
     * each non-empty right option. Saved pairs such as "b-q" are painted back as selected cells.
     */
    public View MatchFollowing_4_View(ViewGroup container, int position) {
        View itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viewpager_items_qt4, container, false);

        try {
            InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
            // The same image drawable is set on the page root and on the grid layout.
            if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                LinearLayout mainLayout = itemView.findViewById(R.id.qt4_main_ll);
                LinearLayout linearLayout = itemView.findViewById(R.id.layout_matrix);
                byte[] bytearray = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytearray, 0, bytearray.length);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                mainLayout.setBackground(bitmapDrawable);
                linearLayout.setBackground(bitmapDrawable);
            }
            // With the image watermark on, the text watermark goes to the inner qt4_main_lll and
            // layout_matrix1 instead, which keeps the image on the outer pair.
            if (str_showWatermark.equals("1")) {
                LinearLayout mainLayout = itemView.findViewById(R.id.qt4_main_ll);
                LinearLayout linearLayout = itemView.findViewById(R.id.layout_matrix);
                if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                    mainLayout = itemView.findViewById(R.id.qt4_main_lll);
                    linearLayout = itemView.findViewById(R.id.layout_matrix1);
                }

                // Enrollment number drawn as a repeated text watermark
                Bitmap bitmap = Utils.textAsBitmap(str_enrollmentNo, 22.0F, context.getColor(R.color.color_17000000));
                if (bitmap != null) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    mainLayout.setBackground(bitmapDrawable);
                    linearLayout.setBackground(bitmapDrawable);
                }
            }

            // Calculator flags. A missing showCalc throws and ends the setup; showScientificCalc
            // defaults to "0".
            JSONObject instructionobj = new JSONObject(instructionResponse);
            String str_calculator = instructionobj.getJSONObject("testSetting").getJSONObject("data").getString("showCalc");
            String showScientificCalc = "0";
            if (instructionobj.getJSONObject("testSetting").getJSONObject("data").has("showScientificCalc")) {
                showScientificCalc = instructionobj.getJSONObject("testSetting").getJSONObject("data").getString("showScientificCalc");
            }
            ImageView calculatorimg = itemView.findViewById(R.id.calculatorimg);

            // The icon is hidden only when neither flag is "1".
            if (!str_calculator.trim().equalsIgnoreCase("1") && !showScientificCalc.equalsIgnoreCase("1")) {
                calculatorimg.setVisibility(View.GONE);
            } else {
                calculatorimg.setVisibility(View.VISIBLE);
            }
            String finalShowScientificCalc = showScientificCalc;
            calculatorimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CalculatorActivityKT receives two booleans saying which calculators are
                    // enabled.
                    Intent intent = new Intent(context, CalculatorActivityKT.class);
                    intent.putExtra(Constants.KEY_SHOW_CALCULATOR, str_calculator.trim().equalsIgnoreCase("1"));
                    intent.putExtra(Constants.KEY_SHOW_SCIENTIFIC_CALCULATOR, finalShowScientificCalc.equalsIgnoreCase("1"));
                    context.startActivity(intent);
                }
            });

            LinearLayout crdviewessay = itemView.findViewById(R.id.crdview_essay);
            ClickableWebView essaywebview = itemView.findViewById(R.id.essaywebview);
            essaywebview.getSettings().setJavaScriptEnabled(true);
            // Clicks in the passage or question open the clicked URL full screen.
            essaywebview.setOnWebViewClickListener(url -> {
                Intent intent = new Intent(context, FullScreenImageActivity.class);
                intent.putExtra(Constants.KEY_IMAGE_URL, url);
                context.startActivity(intent);

            });
            ClickableWebView questionwebview = itemView.findViewById(R.id.questionwebview);
            questionwebview.getSettings().setJavaScriptEnabled(true);
            questionwebview.setOnWebViewClickListener(url -> {
                Intent intent = new Intent(context, FullScreenImageActivity.class);
                intent.putExtra(Constants.KEY_IMAGE_URL, url);
                context.startActivity(intent);
            });

            // All eight right-hand option rows start hidden. Each is shown below only when its
            // OPTB text is non-empty.
            LinearLayout ll_option1 = itemView.findViewById(R.id.ll_option1);
            ll_option1.setVisibility(View.GONE);
            LinearLayout ll_option2 = itemView.findViewById(R.id.ll_option2);
            ll_option2.setVisibility(View.GONE);
            LinearLayout ll_option3 = itemView.findViewById(R.id.ll_option3);
            ll_option3.setVisibility(View.GONE);
            LinearLayout ll_option4 = itemView.findViewById(R.id.ll_option4);
            ll_option4.setVisibility(View.GONE);
            LinearLayout ll_option5 = itemView.findViewById(R.id.ll_option5);
            ll_option5.setVisibility(View.GONE);
            LinearLayout ll_option6 = itemView.findViewById(R.id.ll_option6);
            ll_option6.setVisibility(View.GONE);
            LinearLayout ll_option7 = itemView.findViewById(R.id.ll_option7);
            ll_option7.setVisibility(View.GONE);
            LinearLayout ll_option8 = itemView.findViewById(R.id.ll_option8);
            ll_option8.setVisibility(View.GONE);
            // JavaScript is enabled so the MathJax script that setHtmlinWebView adds can render
            // formulas in the option text.
            WebView option1_webview = itemView.findViewById(R.id.option1_webview);
            option1_webview.getSettings().setJavaScriptEnabled(true);
            WebView option2_webview = itemView.findViewById(R.id.option2_webview);
            option2_webview.getSettings().setJavaScriptEnabled(true);
            WebView option3_webview = itemView.findViewById(R.id.option3_webview);
            option3_webview.getSettings().setJavaScriptEnabled(true);
            WebView option4_webview = itemView.findViewById(R.id.option4_webview);
            option4_webview.getSettings().setJavaScriptEnabled(true);
            WebView option5_webview = itemView.findViewById(R.id.option5_webview);
            option5_webview.getSettings().setJavaScriptEnabled(true);
            WebView option6_webview = itemView.findViewById(R.id.option6_webview);
            option6_webview.getSettings().setJavaScriptEnabled(true);
            WebView option7_webview = itemView.findViewById(R.id.option7_webview);
            option7_webview.getSettings().setJavaScriptEnabled(true);
            WebView option8_webview = itemView.findViewById(R.id.option8_webview);
            option8_webview.getSettings().setJavaScriptEnabled(true);

            if (!questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
                crdviewessay.setVisibility(View.VISIBLE);
                setHtmlinWebView(essaywebview, questionObjectArrayList.get(position).getEASSY_DETAILS());
            } else
                crdviewessay.setVisibility(View.GONE);

            setHtmlinWebView(questionwebview, questionObjectArrayList.get(position).getQUESTION_TEXT());
            // Right option k goes into slot k with no shuffling, so slot k always stands for
            // column letter p, q and so on up to w.
            if (!questionObjectArrayList.get(position).getOPTB1().isEmpty()) {
                setHtmlinWebView(option1_webview, questionObjectArrayList.get(position).getOPTB1());
                ll_option1.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPTB2().isEmpty()) {
                setHtmlinWebView(option2_webview, questionObjectArrayList.get(position).getOPTB2());
                ll_option2.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPTB3().isEmpty()) {
                setHtmlinWebView(option3_webview, questionObjectArrayList.get(position).getOPTB3());
                ll_option3.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPTB4().isEmpty()) {
                setHtmlinWebView(option4_webview, questionObjectArrayList.get(position).getOPTB4());
                ll_option4.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPTB5().isEmpty()) {
                setHtmlinWebView(option5_webview, questionObjectArrayList.get(position).getOPTB5());
                ll_option5.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPTB6().isEmpty()) {
                setHtmlinWebView(option6_webview, questionObjectArrayList.get(position).getOPTB6());
                ll_option6.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPTB7().isEmpty()) {
                setHtmlinWebView(option7_webview, questionObjectArrayList.get(position).getOPTB7());
                ll_option7.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPTB8().isEmpty()) {
                setHtmlinWebView(option8_webview, questionObjectArrayList.get(position).getOPTB8());
                ll_option8.setVisibility(View.VISIBLE);
            }

            // Tags combine the 1-based page number with the option's code
            RelativeLayout ll_optionA = itemView.findViewById(R.id.ll_optionA);
            // Row A of position 2 gets "391081". These row tags end after one digit, so none of
            // them equals a cell tag.
            ll_optionA.setTag((position + 1) + "91081");
            ll_optionA.setVisibility(View.GONE);
            RelativeLayout ll_optionB = itemView.findViewById(R.id.ll_optionB);
            ll_optionB.setTag((position + 1) + "91082");
            ll_optionB.setVisibility(View.GONE);
            RelativeLayout ll_optionC = itemView.findViewById(R.id.ll_optionC);
            ll_optionC.setTag((position + 1) + "91083");
            ll_optionC.setVisibility(View.GONE);
            RelativeLayout ll_optionD = itemView.findViewById(R.id.ll_optionD);
            ll_optionD.setTag((position + 1) + "91084");
            ll_optionD.setVisibility(View.GONE);
            RelativeLayout ll_optionE = itemView.findViewById(R.id.ll_optionE);
            ll_optionE.setTag((position + 1) + "91085");
            ll_optionE.setVisibility(View.GONE);
            RelativeLayout ll_optionF = itemView.findViewById(R.id.ll_optionF);
            ll_optionF.setTag((position + 1) + "91086");
            ll_optionF.setVisibility(View.GONE);
            RelativeLayout ll_optionG = itemView.findViewById(R.id.ll_optionG);
            ll_optionG.setTag((position + 1) + "91087");
            ll_optionG.setVisibility(View.GONE);
            RelativeLayout ll_optionH = itemView.findViewById(R.id.ll_optionH);
            ll_optionH.setTag((position + 1) + "91088");
            ll_optionH.setVisibility(View.GONE);

            WebView wv_optionA = itemView.findViewById(R.id.wv_optionA);
            wv_optionA.getSettings().setJavaScriptEnabled(true);
            WebView wv_optionB = itemView.findViewById(R.id.wv_optionB);
            wv_optionB.getSettings().setJavaScriptEnabled(true);
            WebView wv_optionC = itemView.findViewById(R.id.wv_optionC);
            wv_optionC.getSettings().setJavaScriptEnabled(true);
            WebView wv_optionD = itemView.findViewById(R.id.wv_optionD);
            wv_optionD.getSettings().setJavaScriptEnabled(true);
            WebView wv_optionE = itemView.findViewById(R.id.wv_optionE);
            wv_optionE.getSettings().setJavaScriptEnabled(true);
            WebView wv_optionF = itemView.findViewById(R.id.wv_optionF);
            wv_optionF.getSettings().setJavaScriptEnabled(true);
            WebView wv_optionG = itemView.findViewById(R.id.wv_optionG);
            wv_optionG.getSettings().setJavaScriptEnabled(true);
            WebView wv_optionH = itemView.findViewById(R.id.wv_optionH);
            wv_optionH.getSettings().setJavaScriptEnabled(true);

            // A left row is shown only when its OPT text is non-empty; its cells are still shown
            // by column.
            if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
                setHtmlinWebView(wv_optionA, questionObjectArrayList.get(position).getOPT1());
                ll_optionA.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
                setHtmlinWebView(wv_optionB, questionObjectArrayList.get(position).getOPT2());
                ll_optionB.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
                setHtmlinWebView(wv_optionC, questionObjectArrayList.get(position).getOPT3());
                ll_optionC.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
                setHtmlinWebView(wv_optionD, questionObjectArrayList.get(position).getOPT4());
                ll_optionD.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
                setHtmlinWebView(wv_optionE, questionObjectArrayList.get(position).getOPT5());
                ll_optionE.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
                setHtmlinWebView(wv_optionF, questionObjectArrayList.get(position).getOPT6());
                ll_optionF.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
                setHtmlinWebView(wv_optionG, questionObjectArrayList.get(position).getOPT7());
                ll_optionG.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
                setHtmlinWebView(wv_optionH, questionObjectArrayList.get(position).getOPT8());
                ll_optionH.setVisibility(View.VISIBLE);
            }


            // The 64 grid cells, named row letter A–H then column letter P–W.
            final TextView optionA_P = itemView.findViewById(R.id.optionA_P_textview);
            final TextView optionA_Q = itemView.findViewById(R.id.optionA_Q_textview);
            final TextView optionA_R = itemView.findViewById(R.id.optionA_R_textview);
            final TextView optionA_S = itemView.findViewById(R.id.optionA_S_textview);
            final TextView optionA_T = itemView.findViewById(R.id.optionA_T_textview);
            final TextView optionA_U = itemView.findViewById(R.id.optionA_U_textview);
            final TextView optionA_V = itemView.findViewById(R.id.optionA_V_textview);
            final TextView optionA_W = itemView.findViewById(R.id.optionA_W_textview);

            final TextView optionB_P = itemView.findViewById(R.id.optionB_P_textview);
            final TextView optionB_Q = itemView.findViewById(R.id.optionB_Q_textview);
            final TextView optionB_R = itemView.findViewById(R.id.optionB_R_textview);
            final TextView optionB_S = itemView.findViewById(R.id.optionB_S_textview);
            final TextView optionB_T = itemView.findViewById(R.id.optionB_T_textview);
            final TextView optionB_U = itemView.findViewById(R.id.optionB_U_textview);
            final TextView optionB_V = itemView.findViewById(R.id.optionB_V_textview);
            final TextView optionB_W = itemView.findViewById(R.id.optionB_W_textview);

            final TextView optionC_P = itemView.findViewById(R.id.optionC_P_textview);
            final TextView optionC_Q = itemView.findViewById(R.id.optionC_Q_textview);
            final TextView optionC_R = itemView.findViewById(R.id.optionC_R_textview);
            final TextView optionC_S = itemView.findViewById(R.id.optionC_S_textview);
            final TextView optionC_T = itemView.findViewById(R.id.optionC_T_textview);
            final TextView optionC_U = itemView.findViewById(R.id.optionC_U_textview);
            final TextView optionC_V = itemView.findViewById(R.id.optionC_V_textview);
            final TextView optionC_W = itemView.findViewById(R.id.optionC_W_textview);

            final TextView optionD_P = itemView.findViewById(R.id.optionD_P_textview);
            final TextView optionD_Q = itemView.findViewById(R.id.optionD_Q_textview);
            final TextView optionD_R = itemView.findViewById(R.id.optionD_R_textview);
            final TextView optionD_S = itemView.findViewById(R.id.optionD_S_textview);
            final TextView optionD_T = itemView.findViewById(R.id.optionD_T_textview);
            final TextView optionD_U = itemView.findViewById(R.id.optionD_U_textview);
            final TextView optionD_V = itemView.findViewById(R.id.optionD_V_textview);
            final TextView optionD_W = itemView.findViewById(R.id.optionD_W_textview);

            final TextView optionE_P = itemView.findViewById(R.id.optionE_P_textview);
            final TextView optionE_Q = itemView.findViewById(R.id.optionE_Q_textview);
            final TextView optionE_R = itemView.findViewById(R.id.optionE_R_textview);
            final TextView optionE_S = itemView.findViewById(R.id.optionE_S_textview);
            final TextView optionE_T = itemView.findViewById(R.id.optionE_T_textview);
            final TextView optionE_U = itemView.findViewById(R.id.optionE_U_textview);
            final TextView optionE_V = itemView.findViewById(R.id.optionE_V_textview);
            final TextView optionE_W = itemView.findViewById(R.id.optionE_W_textview);

            final TextView optionF_P = itemView.findViewById(R.id.optionF_P_textview);
            final TextView optionF_Q = itemView.findViewById(R.id.optionF_Q_textview);
            final TextView optionF_R = itemView.findViewById(R.id.optionF_R_textview);
            final TextView optionF_S = itemView.findViewById(R.id.optionF_S_textview);
            final TextView optionF_T = itemView.findViewById(R.id.optionF_T_textview);
            final TextView optionF_U = itemView.findViewById(R.id.optionF_U_textview);
            final TextView optionF_V = itemView.findViewById(R.id.optionF_V_textview);
            final TextView optionF_W = itemView.findViewById(R.id.optionF_W_textview);

            final TextView optionG_P = itemView.findViewById(R.id.optionG_P_textview);
            final TextView optionG_Q = itemView.findViewById(R.id.optionG_Q_textview);
            final TextView optionG_R = itemView.findViewById(R.id.optionG_R_textview);
            final TextView optionG_S = itemView.findViewById(R.id.optionG_S_textview);
            final TextView optionG_T = itemView.findViewById(R.id.optionG_T_textview);
            final TextView optionG_U = itemView.findViewById(R.id.optionG_U_textview);
            final TextView optionG_V = itemView.findViewById(R.id.optionG_V_textview);
            final TextView optionG_W = itemView.findViewById(R.id.optionG_W_textview);

            final TextView optionH_P = itemView.findViewById(R.id.optionH_P_textview);
            final TextView optionH_Q = itemView.findViewById(R.id.optionH_Q_textview);
            final TextView optionH_R = itemView.findViewById(R.id.optionH_R_textview);
            final TextView optionH_S = itemView.findViewById(R.id.optionH_S_textview);
            final TextView optionH_T = itemView.findViewById(R.id.optionH_T_textview);
            final TextView optionH_U = itemView.findViewById(R.id.optionH_U_textview);
            final TextView optionH_V = itemView.findViewById(R.id.optionH_V_textview);
            final TextView optionH_W = itemView.findViewById(R.id.optionH_W_textview);

            // Every cell starts hidden, gets its tag and uses this adapter as its click listener;
            // visibility is decided per column further down. Position 0, row 1, column 1 gives
            // "19108101".
            optionA_P.setVisibility(View.GONE);
            optionA_P.setTag((position + 1) + "9108101");
            optionA_P.setOnClickListener(this);

            optionA_Q.setVisibility(View.GONE);
            optionA_Q.setTag((position + 1) + "9108102");
            optionA_Q.setOnClickListener(this);

            optionA_R.setVisibility(View.GONE);
            optionA_R.setTag((position + 1) + "9108103");
            optionA_R.setOnClickListener(this);

            optionA_S.setVisibility(View.GONE);
            optionA_S.setTag((position + 1) + "9108104");
            optionA_S.setOnClickListener(this);

            optionA_T.setVisibility(View.GONE);
            optionA_T.setTag((position + 1) + "9108105");
            optionA_T.setOnClickListener(this);

            optionA_U.setVisibility(View.GONE);
            optionA_U.setTag((position + 1) + "9108106");
            optionA_U.setOnClickListener(this);

            optionA_V.setVisibility(View.GONE);
            optionA_V.setTag((position + 1) + "9108107");
            optionA_V.setOnClickListener(this);

            optionA_W.setVisibility(View.GONE);
            optionA_W.setTag((position + 1) + "9108108");
            optionA_W.setOnClickListener(this);

            // Row 2 cells follow the same scheme with row digit 2, running up to "<q>9108208".
            optionB_P.setVisibility(View.GONE);
            optionB_P.setTag((position + 1) + "9108201");
            optionB_P.setOnClickListener(this);

            optionB_Q.setVisibility(View.GONE);
            optionB_Q.setTag((position + 1) + "9108202");
            optionB_Q.setOnClickListener(this);

            optionB_R.setVisibility(View.GONE);
            optionB_R.setTag((position + 1) + "9108203");
            optionB_R.setOnClickListener(this);

            optionB_S.setVisibility(View.GONE);
            optionB_S.setTag((position + 1) + "9108204");
            optionB_S.setOnClickListener(this);

            optionB_T.setVisibility(View.GONE);
            optionB_T.setTag((position + 1) + "9108205");
            optionB_T.setOnClickListener(this);

            optionB_U.setVisibility(View.GONE);
            optionB_U.setTag((position + 1) + "9108206");
            optionB_U.setOnClickListener(this);

            optionB_V.setVisibility(View.GONE);
            optionB_V.setTag((position + 1) + "9108207");
            optionB_V.setOnClickListener(this);

            optionB_W.setVisibility(View.GONE);
            optionB_W.setTag((position + 1) + "9108208");
            optionB_W.setOnClickListener(this);

            optionC_P.setVisibility(View.GONE);
            optionC_P.setTag((position + 1) + "9108301");
            optionC_P.setOnClickListener(this);

            optionC_Q.setVisibility(View.GONE);
            optionC_Q.setTag((position + 1) + "9108302");
            optionC_Q.setOnClickListener(this);

            optionC_R.setVisibility(View.GONE);
            optionC_R.setTag((position + 1) + "9108303");
            optionC_R.setOnClickListener(this);

            optionC_S.setVisibility(View.GONE);
            optionC_S.setTag((position + 1) + "9108304");
            optionC_S.setOnClickListener(this);

            optionC_T.setVisibility(View.GONE);
            optionC_T.setTag((position + 1) + "9108305");
            optionC_T.setOnClickListener(this);

            optionC_U.setVisibility(View.GONE);
            optionC_U.setTag((position + 1) + "9108306");
            optionC_U.setOnClickListener(this);

            optionC_V.setVisibility(View.GONE);
            optionC_V.setTag((position + 1) + "9108307");
            optionC_V.setOnClickListener(this);

            optionC_W.setVisibility(View.GONE);
            optionC_W.setTag((position + 1) + "9108308");
            optionC_W.setOnClickListener(this);

            optionD_P.setVisibility(View.GONE);
            optionD_P.setTag((position + 1) + "9108401");
            optionD_P.setOnClickListener(this);

            optionD_Q.setVisibility(View.GONE);
            optionD_Q.setTag((position + 1) + "9108402");
            optionD_Q.setOnClickListener(this);

            optionD_R.setVisibility(View.GONE);
            optionD_R.setTag((position + 1) + "9108403");
            optionD_R.setOnClickListener(this);

            optionD_S.setVisibility(View.GONE);
            optionD_S.setTag((position + 1) + "9108404");
            optionD_S.setOnClickListener(this);

            optionD_T.setVisibility(View.GONE);
            optionD_T.setTag((position + 1) + "9108405");
            optionD_T.setOnClickListener(this);

            optionD_U.setVisibility(View.GONE);
            optionD_U.setTag((position + 1) + "9108406");
            optionD_U.setOnClickListener(this);

            optionD_V.setVisibility(View.GONE);
            optionD_V.setTag((position + 1) + "9108407");
            optionD_V.setOnClickListener(this);

            optionD_W.setVisibility(View.GONE);
            optionD_W.setTag((position + 1) + "9108408");
            optionD_W.setOnClickListener(this);

            optionE_P.setVisibility(View.GONE);
            optionE_P.setTag((position + 1) + "9108501");
            optionE_P.setOnClickListener(this);

            optionE_Q.setVisibility(View.GONE);
            optionE_Q.setTag((position + 1) + "9108502");
            optionE_Q.setOnClickListener(this);

            optionE_R.setVisibility(View.GONE);
            optionE_R.setTag((position + 1) + "9108503");
            optionE_R.setOnClickListener(this);

            optionE_S.setVisibility(View.GONE);
            optionE_S.setTag((position + 1) + "9108504");
            optionE_S.setOnClickListener(this);

            optionE_T.setVisibility(View.GONE);
            optionE_T.setTag((position + 1) + "9108505");
            optionE_T.setOnClickListener(this);

            optionE_U.setVisibility(View.GONE);
            optionE_U.setTag((position + 1) + "9108506");
            optionE_U.setOnClickListener(this);

            optionE_V.setVisibility(View.GONE);
            optionE_V.setTag((position + 1) + "9108507");
            optionE_V.setOnClickListener(this);

            optionE_W.setVisibility(View.GONE);
            optionE_W.setTag((position + 1) + "9108508");
            optionE_W.setOnClickListener(this);

            optionF_P.setVisibility(View.GONE);
            optionF_P.setTag((position + 1) + "9108601");
            optionF_P.setOnClickListener(this);

            optionF_Q.setVisibility(View.GONE);
            optionF_Q.setTag((position + 1) + "9108602");
            optionF_Q.setOnClickListener(this);

            optionF_R.setVisibility(View.GONE);
            optionF_R.setTag((position + 1) + "9108603");
            optionF_R.setOnClickListener(this);

            optionF_S.setVisibility(View.GONE);
            optionF_S.setTag((position + 1) + "9108604");
            optionF_S.setOnClickListener(this);

            optionF_T.setVisibility(View.GONE);
            optionF_T.setTag((position + 1) + "9108605");
            optionF_T.setOnClickListener(this);

            optionF_U.setVisibility(View.GONE);
            optionF_U.setTag((position + 1) + "9108606");
            optionF_U.setOnClickListener(this);

            optionF_V.setVisibility(View.GONE);
            optionF_V.setTag((position + 1) + "9108607");
            optionF_V.setOnClickListener(this);

            optionF_W.setVisibility(View.GONE);
            optionF_W.setTag((position + 1) + "9108608");
            optionF_W.setOnClickListener(this);

            optionG_P.setVisibility(View.GONE);
            optionG_P.setTag((position + 1) + "9108701");
            optionG_P.setOnClickListener(this);

            optionG_Q.setVisibility(View.GONE);
            optionG_Q.setTag((position + 1) + "9108702");
            optionG_Q.setOnClickListener(this);

            optionG_R.setVisibility(View.GONE);
            optionG_R.setTag((position + 1) + "9108703");
            optionG_R.setOnClickListener(this);

            optionG_S.setVisibility(View.GONE);
            optionG_S.setTag((position + 1) + "9108704");
            optionG_S.setOnClickListener(this);

            optionG_T.setVisibility(View.GONE);
            optionG_T.setTag((position + 1) + "9108705");
            optionG_T.setOnClickListener(this);

            optionG_U.setVisibility(View.GONE);
            optionG_U.setTag((position + 1) + "9108706");
            optionG_U.setOnClickListener(this);

            optionG_V.setVisibility(View.GONE);
            optionG_V.setTag((position + 1) + "9108707");
            optionG_V.setOnClickListener(this);

            optionG_W.setVisibility(View.GONE);
            optionG_W.setTag((position + 1) + "9108708");
            optionG_W.setOnClickListener(this);

            // Row 8 is the last row; its cells end the tag range at "<q>9108808".
            optionH_P.setVisibility(View.GONE);
            optionH_P.setTag((position + 1) + "9108801");
            optionH_P.setOnClickListener(this);

            optionH_Q.setVisibility(View.GONE);
            optionH_Q.setTag((position + 1) + "9108802");
            optionH_Q.setOnClickListener(this);

            optionH_R.setVisibility(View.GONE);
            optionH_R.setTag((position + 1) + "9108803");
            optionH_R.setOnClickListener(this);

            optionH_S.setVisibility(View.GONE);
            optionH_S.setTag((position + 1) + "9108804");
            optionH_S.setOnClickListener(this);

            optionH_T.setVisibility(View.GONE);
            optionH_T.setTag((position + 1) + "9108805");
            optionH_T.setOnClickListener(this);

            optionH_U.setVisibility(View.GONE);
            optionH_U.setTag((position + 1) + "9108806");
            optionH_U.setOnClickListener(this);

            optionH_V.setVisibility(View.GONE);
            optionH_V.setTag((position + 1) + "9108807");
            optionH_V.setOnClickListener(this);

            optionH_W.setVisibility(View.GONE);
            optionH_W.setTag((position + 1) + "9108808");
            optionH_W.setOnClickListener(this);

            // Collects the cells to paint as selected once every column has been handled.
            ArrayList<TextView> textViewselectedOptions = new ArrayList<>();
            // The saved comma list of pairs. Each pair is found with contains, so "a-p,c-r"
            // selects A-P and C-R.
            String stundentAnswerResponse = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();

            // A non-empty OPTB1 shows the whole P column across all eight rows, including rows
            // whose left option is hidden.
            if (!questionObjectArrayList.get(position).getOPTB1().isEmpty()) {
                optionA_P.setVisibility(View.VISIBLE);
                optionB_P.setVisibility(View.VISIBLE);
                optionC_P.setVisibility(View.VISIBLE);
                optionD_P.setVisibility(View.VISIBLE);
                optionE_P.setVisibility(View.VISIBLE);
                optionF_P.setVisibility(View.VISIBLE);
                optionG_P.setVisibility(View.VISIBLE);
                optionH_P.setVisibility(View.VISIBLE);
                // Selection is restored only inside visible columns; a saved pair in a hidden
                // column is not painted.
                if (stundentAnswerResponse.length() > 0) {
                    if (stundentAnswerResponse.contains("a-p"))
                        textViewselectedOptions.add(optionA_P);
                    if (stundentAnswerResponse.contains("b-p"))
                        textViewselectedOptions.add(optionB_P);
                    if (stundentAnswerResponse.contains("c-p"))
                        textViewselectedOptions.add(optionC_P);
                    if (stundentAnswerResponse.contains("d-p"))
                        textViewselectedOptions.add(optionD_P);
                    if (stundentAnswerResponse.contains("e-p"))
                        textViewselectedOptions.add(optionE_P);
                    if (stundentAnswerResponse.contains("f-p"))
                        textViewselectedOptions.add(optionF_P);
                    if (stundentAnswerResponse.contains("g-p"))
                        textViewselectedOptions.add(optionG_P);
                    if (stundentAnswerResponse.contains("h-p"))
                        textViewselectedOptions.add(optionH_P);
                }
            }
            if (!questionObjectArrayList.get(position).getOPTB2().isEmpty()) {
                optionA_Q.setVisibility(View.VISIBLE);
                optionB_Q.setVisibility(View.VISIBLE);
                optionC_Q.setVisibility(View.VISIBLE);
                optionD_Q.setVisibility(View.VISIBLE);
                optionE_Q.setVisibility(View.VISIBLE);
                optionF_Q.setVisibility(View.VISIBLE);
                optionG_Q.setVisibility(View.VISIBLE);
                optionH_Q.setVisibility(View.VISIBLE);
                if (stundentAnswerResponse.length() > 0) {
                    if (stundentAnswerResponse.contains("a-q"))
                        textViewselectedOptions.add(optionA_Q);
                    if (stundentAnswerResponse.contains("b-q"))
                        textViewselectedOptions.add(optionB_Q);
                    if (stundentAnswerResponse.contains("c-q"))
                        textViewselectedOptions.add(optionC_Q);
                    if (stundentAnswerResponse.contains("d-q"))
                        textViewselectedOptions.add(optionD_Q);
                    if (stundentAnswerResponse.contains("e-q"))
                        textViewselectedOptions.add(optionE_Q);
                    if (stundentAnswerResponse.contains("f-q"))
                        textViewselectedOptions.add(optionF_Q);
                    if (stundentAnswerResponse.contains("g-q"))
                        textViewselectedOptions.add(optionG_Q);
                    if (stundentAnswerResponse.contains("h-q"))
                        textViewselectedOptions.add(optionH_Q);
                }
            }
            if (!questionObjectArrayList.get(position).getOPTB3().isEmpty()) {
                optionA_R.setVisibility(View.VISIBLE);
                optionB_R.setVisibility(View.VISIBLE);
                optionC_R.setVisibility(View.VISIBLE);
                optionD_R.setVisibility(View.VISIBLE);
                optionE_R.setVisibility(View.VISIBLE);
                optionF_R.setVisibility(View.VISIBLE);
                optionG_R.setVisibility(View.VISIBLE);
                optionH_R.setVisibility(View.VISIBLE);
                if (stundentAnswerResponse.length() > 0) {
                    if (stundentAnswerResponse.contains("a-r"))
                        textViewselectedOptions.add(optionA_R);
                    if (stundentAnswerResponse.contains("b-r"))
                        textViewselectedOptions.add(optionB_R);
                    if (stundentAnswerResponse.contains("c-r"))
                        textViewselectedOptions.add(optionC_R);
                    if (stundentAnswerResponse.contains("d-r"))
                        textViewselectedOptions.add(optionD_R);
                    if (stundentAnswerResponse.contains("e-r"))
                        textViewselectedOptions.add(optionE_R);
                    if (stundentAnswerResponse.contains("f-r"))
                        textViewselectedOptions.add(optionF_R);
                    if (stundentAnswerResponse.contains("g-r"))
                        textViewselectedOptions.add(optionG_R);
                    if (stundentAnswerResponse.contains("h-r"))
                        textViewselectedOptions.add(optionH_R);
                }
            }
            if (!questionObjectArrayList.get(position).getOPTB4().isEmpty()) {
                optionA_S.setVisibility(View.VISIBLE);
                optionB_S.setVisibility(View.VISIBLE);
                optionC_S.setVisibility(View.VISIBLE);
                optionD_S.setVisibility(View.VISIBLE);
                optionE_S.setVisibility(View.VISIBLE);
                optionF_S.setVisibility(View.VISIBLE);
                optionG_S.setVisibility(View.VISIBLE);
                optionH_S.setVisibility(View.VISIBLE);
                if (stundentAnswerResponse.length() > 0) {
                    if (stundentAnswerResponse.contains("a-s"))
                        textViewselectedOptions.add(optionA_S);
                    if (stundentAnswerResponse.contains("b-s"))
                        textViewselectedOptions.add(optionB_S);
                    if (stundentAnswerResponse.contains("c-s"))
                        textViewselectedOptions.add(optionC_S);
                    if (stundentAnswerResponse.contains("d-s"))
                        textViewselectedOptions.add(optionD_S);
                    if (stundentAnswerResponse.contains("e-s"))
                        textViewselectedOptions.add(optionE_S);
                    if (stundentAnswerResponse.contains("f-s"))
                        textViewselectedOptions.add(optionF_S);
                    if (stundentAnswerResponse.contains("g-s"))
                        textViewselectedOptions.add(optionG_S);
                    if (stundentAnswerResponse.contains("h-s"))
                        textViewselectedOptions.add(optionH_S);
                }
            }
            if (!questionObjectArrayList.get(position).getOPTB5().isEmpty()) {
                optionA_T.setVisibility(View.VISIBLE);
                optionB_T.setVisibility(View.VISIBLE);
                optionC_T.setVisibility(View.VISIBLE);
                optionD_T.setVisibility(View.VISIBLE);
                optionE_T.setVisibility(View.VISIBLE);
                optionF_T.setVisibility(View.VISIBLE);
                optionG_T.setVisibility(View.VISIBLE);
                optionH_T.setVisibility(View.VISIBLE);
                if (stundentAnswerResponse.length() > 0) {
                    if (stundentAnswerResponse.contains("a-t"))
                        textViewselectedOptions.add(optionA_T);
                    if (stundentAnswerResponse.contains("b-t"))
                        textViewselectedOptions.add(optionB_T);
                    if (stundentAnswerResponse.contains("c-t"))
                        textViewselectedOptions.add(optionC_T);
                    if (stundentAnswerResponse.contains("d-t"))
                        textViewselectedOptions.add(optionD_T);
                    if (stundentAnswerResponse.contains("e-t"))
                        textViewselectedOptions.add(optionE_T);
                    if (stundentAnswerResponse.contains("f-t"))
                        textViewselectedOptions.add(optionF_T);
                    if (stundentAnswerResponse.contains("g-t"))
                        textViewselectedOptions.add(optionG_T);
                    if (stundentAnswerResponse.contains("h-t"))
                        textViewselectedOptions.add(optionH_T);
                }
            }
            if (!questionObjectArrayList.get(position).getOPTB6().isEmpty()) {
                optionA_U.setVisibility(View.VISIBLE);
                optionB_U.setVisibility(View.VISIBLE);
                optionC_U.setVisibility(View.VISIBLE);
                optionD_U.setVisibility(View.VISIBLE);
                optionE_U.setVisibility(View.VISIBLE);
                optionF_U.setVisibility(View.VISIBLE);
                optionG_U.setVisibility(View.VISIBLE);
                optionH_U.setVisibility(View.VISIBLE);
                if (stundentAnswerResponse.length() > 0) {
                    if (stundentAnswerResponse.contains("a-u"))
                        textViewselectedOptions.add(optionA_U);
                    if (stundentAnswerResponse.contains("b-u"))
                        textViewselectedOptions.add(optionB_U);
                    if (stundentAnswerResponse.contains("c-u"))
                        textViewselectedOptions.add(optionC_U);
                    if (stundentAnswerResponse.contains("d-u"))
                        textViewselectedOptions.add(optionD_U);
                    if (stundentAnswerResponse.contains("e-u"))
                        textViewselectedOptions.add(optionE_U);
                    if (stundentAnswerResponse.contains("f-u"))
                        textViewselectedOptions.add(optionF_U);
                    if (stundentAnswerResponse.contains("g-u"))
                        textViewselectedOptions.add(optionG_U);
                    if (stundentAnswerResponse.contains("h-u"))
                        textViewselectedOptions.add(optionH_U);
                }
            }
            if (!questionObjectArrayList.get(position).getOPTB7().isEmpty()) {
                optionA_V.setVisibility(View.VISIBLE);
                optionB_V.setVisibility(View.VISIBLE);
                optionC_V.setVisibility(View.VISIBLE);
                optionD_V.setVisibility(View.VISIBLE);
                optionE_V.setVisibility(View.VISIBLE);
                optionF_V.setVisibility(View.VISIBLE);
                optionG_V.setVisibility(View.VISIBLE);
                optionH_V.setVisibility(View.VISIBLE);
                if (stundentAnswerResponse.length() > 0) {
                    if (stundentAnswerResponse.contains("a-v"))
                        textViewselectedOptions.add(optionA_V);
                    if (stundentAnswerResponse.contains("b-v"))
                        textViewselectedOptions.add(optionB_V);
                    if (stundentAnswerResponse.contains("c-v"))
                        textViewselectedOptions.add(optionC_V);
                    if (stundentAnswerResponse.contains("d-v"))
                        textViewselectedOptions.add(optionD_V);
                    if (stundentAnswerResponse.contains("e-v"))
                        textViewselectedOptions.add(optionE_V);
                    if (stundentAnswerResponse.contains("f-v"))
                        textViewselectedOptions.add(optionF_V);
                    if (stundentAnswerResponse.contains("g-v"))
                        textViewselectedOptions.add(optionG_V);
                    if (stundentAnswerResponse.contains("h-v"))
                        textViewselectedOptions.add(optionH_V);
                }
            }
            if (!questionObjectArrayList.get(position).getOPTB8().isEmpty()) {
                optionA_W.setVisibility(View.VISIBLE);
                optionB_W.setVisibility(View.VISIBLE);
                optionC_W.setVisibility(View.VISIBLE);
                optionD_W.setVisibility(View.VISIBLE);
                optionE_W.setVisibility(View.VISIBLE);
                optionF_W.setVisibility(View.VISIBLE);
                optionG_W.setVisibility(View.VISIBLE);
                optionH_W.setVisibility(View.VISIBLE);
                if (stundentAnswerResponse.length() > 0) {
                    if (stundentAnswerResponse.contains("a-w"))
                        textViewselectedOptions.add(optionA_W);
                    if (stundentAnswerResponse.contains("b-w"))
                        textViewselectedOptions.add(optionB_W);
                    if (stundentAnswerResponse.contains("c-w"))
                        textViewselectedOptions.add(optionC_W);
                    if (stundentAnswerResponse.contains("d-w"))
                        textViewselectedOptions.add(optionD_W);
                    if (stundentAnswerResponse.contains("e-w"))
                        textViewselectedOptions.add(optionE_W);
                    if (stundentAnswerResponse.contains("f-w"))
                        textViewselectedOptions.add(optionF_W);
                    if (stundentAnswerResponse.contains("g-w"))
                        textViewselectedOptions.add(optionG_W);
                    if (stundentAnswerResponse.contains("h-w"))
                        textViewselectedOptions.add(optionH_W);
                }
            }
            // Paints the collected cells with the selected border.
            setselectedoptionText_4AND3(textViewselectedOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(itemView);
        return itemView;
    }

    /**
     * Builds a type-3 page from the same layout as type 4, with the same "<q>9108<row>0<column>"
     * cell tags, the same visibility rules and the same restoring of saved pairs. The differences
     * are the click targets: the icon starts CalculatorActivity with showCalc and showSciCalc
     * booleans, and clicks in the passage or question open ImageViewActivity with the clicked URL.
     */
    public View MatchMatrix_3_View(final ViewGroup container, final int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.viewpager_items_qt4, container, false);

        try {

            InstituteUrlResponse.waterMrkObject waterMarkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");

            // The image watermark covers both the page root and the grid layout. It is tiled only
            // when getRepeat() is "0".
            if(waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
                LinearLayout mainll = view.findViewById(R.id.qt4_main_ll);
                LinearLayout layout = view.findViewById(R.id.layout_matrix);
                String image1 = AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", "");

                byte[] decodedString = android.util.Base64.decode(image1, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                BitmapDrawable backgroundImage = new BitmapDrawable(Resources.getSystem(),decodedByte);
                if(waterMarkObject.getRepeat().trim().equalsIgnoreCase("0")){
                    backgroundImage.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
                }

                mainll.setBackground(backgroundImage);
                layout.setBackground(backgroundImage);
            }

            // With the image watermark published, the text watermark moves to the inner
            // qt4_main_lll and layout_matrix1.
            if(str_showWatermark.equals("1")){
                LinearLayout mainll = view.findViewById(R.id.qt4_main_ll);
                LinearLayout layout = view.findViewById(R.id.layout_matrix);
                if(waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
                    mainll = view.findViewById(R.id.qt4_main_lll);
                    layout = view.findViewById(R.id.layout_matrix1);
                }

                @SuppressLint("RestrictedApi") Bitmap bitmap =   Utils.textAsBitmap(str_enrollmentNo, 22,context.getColor(R.color.color_17000000));
                if(bitmap != null) {
                    BitmapDrawable backgroundImage = new BitmapDrawable(Resources.getSystem(), bitmap);
                    backgroundImage.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                    mainll.setBackground(backgroundImage);
                    layout.setBackground(backgroundImage);
                }
            }

            // A missing showCalc throws here and ends the setup; showScientificCalc defaults to
            // "0".
            JSONObject js = new JSONObject(instructionResponse);
            String showCalc = js.getJSONObject("testSetting").getJSONObject("data").getString("showCalc");
            String showScientificCalc = "0";
            if(js.getJSONObject("testSetting").getJSONObject("data").has("showScientificCalc"))
                showScientificCalc = js.getJSONObject("testSetting").getJSONObject("data").getString("showScientificCalc");

            ImageView calculatorimg = view.findViewById(R.id.calculatorimg);

            if(showCalc.trim().equalsIgnoreCase("1") || showScientificCalc.equalsIgnoreCase("1")){
                calculatorimg.setVisibility(View.VISIBLE);
            }else{
                calculatorimg.setVisibility(View.GONE);
            }

            String finalShowScientificCalc = showScientificCalc;
            // Both flags are passed as booleans, so the calculator screen decides which kind to
            // show.
            calculatorimg.setOnClickListener(v -> {
                Intent intent = new Intent(context, CalculatorActivity.class);
                intent.putExtra("showCalc", showCalc.trim().equalsIgnoreCase("1") );
                intent.putExtra("showSciCalc", finalShowScientificCalc.trim().equalsIgnoreCase("1") );
                context.startActivity(intent);
            });

            LinearLayout ll_crdview_essay = view.findViewById(R.id.crdview_essay);
            @SuppressLint("SetJavaScriptEnabled") ClickableWebView webView1 = view.findViewById(R.id.essaywebview);
            webView1.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled") ClickableWebView webView2 = view.findViewById(R.id.questionwebview);
            webView2.getSettings().setJavaScriptEnabled(true);

            // A passage or question click passes the clicked URL to ImageViewActivity under "url".
            webView1.setOnWebViewClickListener(url -> {
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            });

            webView2.setOnWebViewClickListener(url -> {
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            });

            // All right-hand rows start hidden; each is shown below when its OPTB text is
            // non-empty.
            LinearLayout ll_option1 = view.findViewById(R.id.ll_option1);
            ll_option1.setVisibility(View.GONE);

            LinearLayout ll_option2 = view.findViewById(R.id.ll_option2);
            ll_option2.setVisibility(View.GONE);

            LinearLayout ll_option3 = view.findViewById(R.id.ll_option3);
            ll_option3.setVisibility(View.GONE);

            LinearLayout ll_option4 = view.findViewById(R.id.ll_option4);
            ll_option4.setVisibility(View.GONE);

            LinearLayout ll_option5 = view.findViewById(R.id.ll_option5);
            ll_option5.setVisibility(View.GONE);

            LinearLayout ll_option6 = view.findViewById(R.id.ll_option6);
            ll_option6.setVisibility(View.GONE);

            LinearLayout ll_option7 = view.findViewById(R.id.ll_option7);
            ll_option7.setVisibility(View.GONE);

            LinearLayout ll_option8 = view.findViewById(R.id.ll_option8);
            ll_option8.setVisibility(View.GONE);

            @SuppressLint("SetJavaScriptEnabled")
            WebView option1_webview = view.findViewById(R.id.option1_webview);
            option1_webview.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled")
            WebView option2_webview = view.findViewById(R.id.option2_webview);
            option2_webview.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled")
            WebView option3_webview = view.findViewById(R.id.option3_webview);
            option3_webview.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled")
            WebView option4_webview = view.findViewById(R.id.option4_webview);
            option4_webview.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled")
            WebView option5_webview = view.findViewById(R.id.option5_webview);
            option5_webview.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled")
            WebView option6_webview = view.findViewById(R.id.option6_webview);
            option6_webview.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled")
            WebView option7_webview = view.findViewById(R.id.option7_webview);
            option7_webview.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled")
            WebView option8_webview = view.findViewById(R.id.option8_webview);
            option8_webview.getSettings().setJavaScriptEnabled(true);

            if (!questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
                ll_crdview_essay.setVisibility(View.VISIBLE);
                setHtmlinWebView(webView1,questionObjectArrayList.get(position).getEASSY_DETAILS());
            }else{
                ll_crdview_essay.setVisibility(View.GONE);
            }

            setHtmlinWebView(webView2,questionObjectArrayList.get(position).getQUESTION_TEXT());

            // Right option k fills slot k in fixed order, so the column letters p–w match
            // OPTB1–OPTB8.
            if(!questionObjectArrayList.get(position).getOPTB1().isEmpty()) {
                setHtmlinWebView(option1_webview, questionObjectArrayList.get(position).getOPTB1());
                ll_option1.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPTB2().isEmpty()) {
                setHtmlinWebView(option2_webview, questionObjectArrayList.get(position).getOPTB2());
                ll_option2.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPTB3().isEmpty()) {
                setHtmlinWebView(option3_webview, questionObjectArrayList.get(position).getOPTB3());
                ll_option3.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPTB4().isEmpty()) {
                setHtmlinWebView(option4_webview, questionObjectArrayList.get(position).getOPTB4());
                ll_option4.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPTB5().isEmpty()) {
                setHtmlinWebView(option5_webview, questionObjectArrayList.get(position).getOPTB5());
                ll_option5.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPTB6().isEmpty()) {
                setHtmlinWebView(option6_webview, questionObjectArrayList.get(position).getOPTB6());
                ll_option6.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPTB7().isEmpty()) {
                setHtmlinWebView(option7_webview, questionObjectArrayList.get(position).getOPTB7());
                ll_option7.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPTB8().isEmpty()) {
                setHtmlinWebView(option8_webview, questionObjectArrayList.get(position).getOPTB8());
                ll_option8.setVisibility(View.VISIBLE);
            }


            RelativeLayout ll_optionA = view.findViewById(R.id.ll_optionA);
            RelativeLayout ll_optionB = view.findViewById(R.id.ll_optionB);
            RelativeLayout ll_optionC = view.findViewById(R.id.ll_optionC);
            RelativeLayout ll_optionD = view.findViewById(R.id.ll_optionD);
            RelativeLayout ll_optionE = view.findViewById(R.id.ll_optionE);
            RelativeLayout ll_optionF = view.findViewById(R.id.ll_optionF);
            RelativeLayout ll_optionG = view.findViewById(R.id.ll_optionG);
            RelativeLayout ll_optionH = view.findViewById(R.id.ll_optionH);

            // Left row tags are "<q>9108<n>"; position 0, row A gives "191081".
            ll_optionA.setTag((position+1)+""+"91081");
            ll_optionA.setVisibility(View.GONE);

            ll_optionB.setTag((position+1)+""+"91082");
            ll_optionB.setVisibility(View.GONE);

            ll_optionC.setTag((position+1)+""+"91083");
            ll_optionC.setVisibility(View.GONE);

            ll_optionD.setTag((position+1)+""+"91084");
            ll_optionD.setVisibility(View.GONE);

            ll_optionE.setTag((position+1)+""+"91085");
            ll_optionE.setVisibility(View.GONE);

            ll_optionF.setTag((position+1)+""+"91086");
            ll_optionF.setVisibility(View.GONE);

            ll_optionG.setTag((position+1)+""+"91087");
            ll_optionG.setVisibility(View.GONE);

            ll_optionH.setTag((position+1)+""+"91088");
            ll_optionH.setVisibility(View.GONE);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionA = view.findViewById(R.id.wv_optionA);
            wv_optionA.getSettings().setJavaScriptEnabled(true);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionB = view.findViewById(R.id.wv_optionB);
            wv_optionB.getSettings().setJavaScriptEnabled(true);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionC = view.findViewById(R.id.wv_optionC);
            wv_optionC.getSettings().setJavaScriptEnabled(true);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionD = view.findViewById(R.id.wv_optionD);
            wv_optionD.getSettings().setJavaScriptEnabled(true);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionE = view.findViewById(R.id.wv_optionE);
            wv_optionE.getSettings().setJavaScriptEnabled(true);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionF = view.findViewById(R.id.wv_optionF);
            wv_optionF.getSettings().setJavaScriptEnabled(true);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionG = view.findViewById(R.id.wv_optionG);
            wv_optionG.getSettings().setJavaScriptEnabled(true);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionH = view.findViewById(R.id.wv_optionH);
            wv_optionH.getSettings().setJavaScriptEnabled(true);


            // A left row is shown only when its OPT text is non-empty.
            if(!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
                setHtmlinWebView(wv_optionA, questionObjectArrayList.get(position).getOPT1());
                ll_optionA.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
                setHtmlinWebView(wv_optionB, questionObjectArrayList.get(position).getOPT2());
                ll_optionB.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
                setHtmlinWebView(wv_optionC, questionObjectArrayList.get(position).getOPT3());
                ll_optionC.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
                setHtmlinWebView(wv_optionD, questionObjectArrayList.get(position).getOPT4());
                ll_optionD.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
                setHtmlinWebView(wv_optionE, questionObjectArrayList.get(position).getOPT5());
                ll_optionE.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
                setHtmlinWebView(wv_optionF, questionObjectArrayList.get(position).getOPT6());
                ll_optionF.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
                setHtmlinWebView(wv_optionG, questionObjectArrayList.get(position).getOPT7());
                ll_optionG.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
                setHtmlinWebView(wv_optionH, questionObjectArrayList.get(position).getOPT8());
                ll_optionH.setVisibility(View.VISIBLE);
            }


            TextView optionA_P_textview = (TextView) view.findViewById(R.id.optionA_P_textview);
            TextView optionA_Q_textview = (TextView) view.findViewById(R.id.optionA_Q_textview);
            TextView optionA_R_textview =  (TextView) view.findViewById(R.id.optionA_R_textview);
            TextView optionA_S_textview =  (TextView) view.findViewById(R.id.optionA_S_textview);
            TextView optionA_T_textview =  (TextView) view.findViewById(R.id.optionA_T_textview);
            TextView optionA_U_textview =  (TextView) view.findViewById(R.id.optionA_U_textview);
            TextView optionA_V_textview =  (TextView) view.findViewById(R.id.optionA_V_textview);
            TextView optionA_W_textview =  (TextView) view.findViewById(R.id.optionA_W_textview);

            TextView optionB_P_textview = (TextView) view.findViewById(R.id.optionB_P_textview);
            TextView optionB_Q_textview = (TextView) view.findViewById(R.id.optionB_Q_textview);
            TextView optionB_R_textview =  (TextView) view.findViewById(R.id.optionB_R_textview);
            TextView optionB_S_textview =  (TextView) view.findViewById(R.id.optionB_S_textview);
            TextView optionB_T_textview =  (TextView) view.findViewById(R.id.optionB_T_textview);
            TextView optionB_U_textview =  (TextView) view.findViewById(R.id.optionB_U_textview);
            TextView optionB_V_textview =  (TextView) view.findViewById(R.id.optionB_V_textview);
            TextView optionB_W_textview =  (TextView) view.findViewById(R.id.optionB_W_textview);

            TextView optionC_P_textview = (TextView) view.findViewById(R.id.optionC_P_textview);
            TextView optionC_Q_textview = (TextView) view.findViewById(R.id.optionC_Q_textview);
            TextView optionC_R_textview =  (TextView) view.findViewById(R.id.optionC_R_textview);
            TextView optionC_S_textview =  (TextView) view.findViewById(R.id.optionC_S_textview);
            TextView optionC_T_textview =  (TextView) view.findViewById(R.id.optionC_T_textview);
            TextView optionC_U_textview =  (TextView) view.findViewById(R.id.optionC_U_textview);
            TextView optionC_V_textview =  (TextView) view.findViewById(R.id.optionC_V_textview);
            TextView optionC_W_textview =  (TextView) view.findViewById(R.id.optionC_W_textview);

            TextView optionD_P_textview = (TextView) view.findViewById(R.id.optionD_P_textview);
            TextView optionD_Q_textview = (TextView) view.findViewById(R.id.optionD_Q_textview);
            TextView optionD_R_textview =  (TextView) view.findViewById(R.id.optionD_R_textview);
            TextView optionD_S_textview =  (TextView) view.findViewById(R.id.optionD_S_textview);
            TextView optionD_T_textview =  (TextView) view.findViewById(R.id.optionD_T_textview);
            TextView optionD_U_textview =  (TextView) view.findViewById(R.id.optionD_U_textview);
            TextView optionD_V_textview =  (TextView) view.findViewById(R.id.optionD_V_textview);
            TextView optionD_W_textview =  (TextView) view.findViewById(R.id.optionD_W_textview);

            TextView optionE_P_textview = (TextView) view.findViewById(R.id.optionE_P_textview);
            TextView optionE_Q_textview = (TextView) view.findViewById(R.id.optionE_Q_textview);
            TextView optionE_R_textview =  (TextView) view.findViewById(R.id.optionE_R_textview);
            TextView optionE_S_textview =  (TextView) view.findViewById(R.id.optionE_S_textview);
            TextView optionE_T_textview =  (TextView) view.findViewById(R.id.optionE_T_textview);
            TextView optionE_U_textview =  (TextView) view.findViewById(R.id.optionE_U_textview);
            TextView optionE_V_textview =  (TextView) view.findViewById(R.id.optionE_V_textview);
            TextView optionE_W_textview =  (TextView) view.findViewById(R.id.optionE_W_textview);

            TextView optionF_P_textview = (TextView) view.findViewById(R.id.optionF_P_textview);
            TextView optionF_Q_textview = (TextView) view.findViewById(R.id.optionF_Q_textview);
            TextView optionF_R_textview =  (TextView) view.findViewById(R.id.optionF_R_textview);
            TextView optionF_S_textview =  (TextView) view.findViewById(R.id.optionF_S_textview);
            TextView optionF_T_textview =  (TextView) view.findViewById(R.id.optionF_T_textview);
            TextView optionF_U_textview =  (TextView) view.findViewById(R.id.optionF_U_textview);
            TextView optionF_V_textview =  (TextView) view.findViewById(R.id.optionF_V_textview);
            TextView optionF_W_textview =  (TextView) view.findViewById(R.id.optionF_W_textview);

            TextView optionG_P_textview = (TextView) view.findViewById(R.id.optionG_P_textview);
            TextView optionG_Q_textview = (TextView) view.findViewById(R.id.optionG_Q_textview);
            TextView optionG_R_textview =  (TextView) view.findViewById(R.id.optionG_R_textview);
            TextView optionG_S_textview =  (TextView) view.findViewById(R.id.optionG_S_textview);
            TextView optionG_T_textview =  (TextView) view.findViewById(R.id.optionG_T_textview);
            TextView optionG_U_textview =  (TextView) view.findViewById(R.id.optionG_U_textview);
            TextView optionG_V_textview =  (TextView) view.findViewById(R.id.optionG_V_textview);
            TextView optionG_W_textview =  (TextView) view.findViewById(R.id.optionG_W_textview);

            TextView optionH_P_textview = (TextView) view.findViewById(R.id.optionH_P_textview);
            TextView optionH_Q_textview = (TextView) view.findViewById(R.id.optionH_Q_textview);
            TextView optionH_R_textview =  (TextView) view.findViewById(R.id.optionH_R_textview);
            TextView optionH_S_textview =  (TextView) view.findViewById(R.id.optionH_S_textview);
            TextView optionH_T_textview =  (TextView) view.findViewById(R.id.optionH_T_textview);
            TextView optionH_U_textview =  (TextView) view.findViewById(R.id.optionH_U_textview);
            TextView optionH_V_textview =  (TextView) view.findViewById(R.id.optionH_V_textview);
            TextView optionH_W_textview =  (TextView) view.findViewById(R.id.optionH_W_textview);



            optionA_P_textview.setVisibility(View.GONE);
            // Built as "<q>" + "910810" + column, i.e. "<q>9108", row 1, "0", column. Position 0,
            // column 1 gives "19108101", which MatchMatrix_3_clicked decodes as row 1, column 1,
            // pair "a-p".
            optionA_P_textview.setTag((position+1)+"910810"+1);
            optionA_P_textview.setOnClickListener(this);

            optionA_Q_textview.setVisibility(View.GONE);
            optionA_Q_textview.setTag((position+1)+"910810"+2);
            optionA_Q_textview.setOnClickListener(this);

            optionA_R_textview.setVisibility(View.GONE);
            optionA_R_textview.setTag((position+1)+"910810"+3);
            optionA_R_textview.setOnClickListener(this);

            optionA_S_textview.setVisibility(View.GONE);
            optionA_S_textview.setTag((position+1)+"910810"+4);
            optionA_S_textview.setOnClickListener(this);

            optionA_T_textview.setVisibility(View.GONE);
            optionA_T_textview.setTag((position+1)+"910810"+5);
            optionA_T_textview.setOnClickListener(this);

            optionA_U_textview.setVisibility(View.GONE);
            optionA_U_textview.setTag((position+1)+"910810"+6);
            optionA_U_textview.setOnClickListener(this);

            optionA_V_textview.setVisibility(View.GONE);
            optionA_V_textview.setTag((position+1)+"910810"+7);
            optionA_V_textview.setOnClickListener(this);

            optionA_W_textview.setVisibility(View.GONE);
            optionA_W_textview.setTag((position+1)+"910810"+8);
            optionA_W_textview.setOnClickListener(this);

            optionB_P_textview.setVisibility(View.GONE);
            // Row 2 uses "<q>91082", "0" and the column; position 0 with column 5 gives
            // "19108205", the B-T cell.
            optionB_P_textview.setTag((position+1)+"910820"+1);
            optionB_P_textview.setOnClickListener(this);

            optionB_Q_textview.setVisibility(View.GONE);
            optionB_Q_textview.setTag((position+1)+"910820"+2);
            optionB_Q_textview.setOnClickListener(this);

            optionB_R_textview.setVisibility(View.GONE);
            optionB_R_textview.setTag((position+1)+"910820"+3);
            optionB_R_textview.setOnClickListener(this);

            optionB_S_textview.setVisibility(View.GONE);
            optionB_S_textview.setTag((position+1)+"910820"+4);
            optionB_S_textview.setOnClickListener(this);

            optionB_T_textview.setVisibility(View.GONE);
            optionB_T_textview.setTag((position+1)+"910820"+5);
            optionB_T_textview.setOnClickListener(this);

            optionB_U_textview.setVisibility(View.GONE);
            optionB_U_textview.setTag((position+1)+"910820"+6);
            optionB_U_textview.setOnClickListener(this);

            optionB_V_textview.setVisibility(View.GONE);
            optionB_V_textview.setTag((position+1)+"910820"+7);
            optionB_V_textview.setOnClickListener(this);

            optionB_W_textview.setVisibility(View.GONE);
            optionB_W_textview.setTag((position+1)+"910820"+8);
            optionB_W_textview.setOnClickListener(this);


            optionC_P_textview.setVisibility(View.GONE);
            optionC_P_textview.setTag((position+1)+"910830"+1);
            optionC_P_textview.setOnClickListener(this);

            optionC_Q_textview.setVisibility(View.GONE);
            optionC_Q_textview.setTag((position+1)+"910830"+2);
            optionC_Q_textview.setOnClickListener(this);

            optionC_R_textview.setVisibility(View.GONE);
            optionC_R_textview.setTag((position+1)+"910830"+3);
            optionC_R_textview.setOnClickListener(this);

            optionC_S_textview.setVisibility(View.GONE);
            optionC_S_textview.setTag((position+1)+"910830"+4);
            optionC_S_textview.setOnClickListener(this);

            optionC_T_textview.setVisibility(View.GONE);
            optionC_T_textview.setTag((position+1)+"910830"+5);
            optionC_T_textview.setOnClickListener(this);

            optionC_U_textview.setVisibility(View.GONE);
            optionC_U_textview.setTag((position+1)+"910830"+6);
            optionC_U_textview.setOnClickListener(this);

            optionC_V_textview.setVisibility(View.GONE);
            optionC_V_textview.setTag((position+1)+"910830"+7);
            optionC_V_textview.setOnClickListener(this);

            optionC_W_textview.setVisibility(View.GONE);
            optionC_W_textview.setTag((position+1)+"910830"+8);
            optionC_W_textview.setOnClickListener(this);


            optionD_P_textview.setVisibility(View.GONE);
            optionD_P_textview.setTag((position+1)+"910840"+1);
            optionD_P_textview.setOnClickListener(this);

            optionD_Q_textview.setVisibility(View.GONE);
            optionD_Q_textview.setTag((position+1)+"910840"+2);
            optionD_Q_textview.setOnClickListener(this);

            optionD_R_textview.setVisibility(View.GONE);
            optionD_R_textview.setTag((position+1)+"910840"+3);
            optionD_R_textview.setOnClickListener(this);

            optionD_S_textview.setVisibility(View.GONE);
            optionD_S_textview.setTag((position+1)+"910840"+4);
            optionD_S_textview.setOnClickListener(this);

            optionD_T_textview.setVisibility(View.GONE);
            optionD_T_textview.setTag((position+1)+"910840"+5);
            optionD_T_textview.setOnClickListener(this);

            optionD_U_textview.setVisibility(View.GONE);
            optionD_U_textview.setTag((position+1)+"910840"+6);
            optionD_U_textview.setOnClickListener(this);

            optionD_V_textview.setVisibility(View.GONE);
            optionD_V_textview.setTag((position+1)+"910840"+7);
            optionD_V_textview.setOnClickListener(this);

            optionD_W_textview.setVisibility(View.GONE);
            optionD_W_textview.setTag((position+1)+"910840"+8);
            optionD_W_textview.setOnClickListener(this);


            optionE_P_textview.setVisibility(View.GONE);
            optionE_P_textview.setTag((position+1)+"910850"+1);
            optionE_P_textview.setOnClickListener(this);

            optionE_Q_textview.setVisibility(View.GONE);
            optionE_Q_textview.setTag((position+1)+"910850"+2);
            optionE_Q_textview.setOnClickListener(this);

            optionE_R_textview.setVisibility(View.GONE);
            optionE_R_textview.setTag((position+1)+"910850"+3);
            optionE_R_textview.setOnClickListener(this);

            optionE_S_textview.setVisibility(View.GONE);
            optionE_S_textview.setTag((position+1)+"910850"+4);
            optionE_S_textview.setOnClickListener(this);

            optionE_T_textview.setVisibility(View.GONE);
            optionE_T_textview.setTag((position+1)+"910850"+5);
            optionE_T_textview.setOnClickListener(this);

            optionE_U_textview.setVisibility(View.GONE);
            optionE_U_textview.setTag((position+1)+"910850"+6);
            optionE_U_textview.setOnClickListener(this);

            optionE_V_textview.setVisibility(View.GONE);
            optionE_V_textview.setTag((position+1)+"910850"+7);
            optionE_V_textview.setOnClickListener(this);

            optionE_W_textview.setVisibility(View.GONE);
            optionE_W_textview.setTag((position+1)+"910850"+8);
            optionE_W_textview.setOnClickListener(this);


            optionF_P_textview.setVisibility(View.GONE);
            optionF_P_textview.setTag((position+1)+"910860"+1);
            optionF_P_textview.setOnClickListener(this);

            optionF_Q_textview.setVisibility(View.GONE);
            optionF_Q_textview.setTag((position+1)+"910860"+2);
            optionF_Q_textview.setOnClickListener(this);

            optionF_R_textview.setVisibility(View.GONE);
            optionF_R_textview.setTag((position+1)+"910860"+3);
            optionF_R_textview.setOnClickListener(this);

            optionF_S_textview.setVisibility(View.GONE);
            optionF_S_textview.setTag((position+1)+"910860"+4);
            optionF_S_textview.setOnClickListener(this);

            optionF_T_textview.setVisibility(View.GONE);
            optionF_T_textview.setTag((position+1)+"910860"+5);
            optionF_T_textview.setOnClickListener(this);

            optionF_U_textview.setVisibility(View.GONE);
            optionF_U_textview.setTag((position+1)+"910860"+6);
            optionF_U_textview.setOnClickListener(this);

            optionF_V_textview.setVisibility(View.GONE);
            optionF_V_textview.setTag((position+1)+"910860"+7);
            optionF_V_textview.setOnClickListener(this);

            optionF_W_textview.setVisibility(View.GONE);
            optionF_W_textview.setTag((position+1)+"910860"+8);
            optionF_W_textview.setOnClickListener(this);


            optionG_P_textview.setVisibility(View.GONE);
            optionG_P_textview.setTag((position+1)+"910870"+1);
            optionG_P_textview.setOnClickListener(this);

            optionG_Q_textview.setVisibility(View.GONE);
            optionG_Q_textview.setTag((position+1)+"910870"+2);
            optionG_Q_textview.setOnClickListener(this);

            optionG_R_textview.setVisibility(View.GONE);
            optionG_R_textview.setTag((position+1)+"910870"+3);
            optionG_R_textview.setOnClickListener(this);

            optionG_S_textview.setVisibility(View.GONE);
            optionG_S_textview.setTag((position+1)+"910870"+4);
            optionG_S_textview.setOnClickListener(this);

            optionG_T_textview.setVisibility(View.GONE);
            optionG_T_textview.setTag((position+1)+"910870"+5);
            optionG_T_textview.setOnClickListener(this);

            optionG_U_textview.setVisibility(View.GONE);
            optionG_U_textview.setTag((position+1)+"910870"+6);
            optionG_U_textview.setOnClickListener(this);

            optionG_V_textview.setVisibility(View.GONE);
            optionG_V_textview.setTag((position+1)+"910870"+7);
            optionG_V_textview.setOnClickListener(this);

            optionG_W_textview.setVisibility(View.GONE);
            optionG_W_textview.setTag((position+1)+"910870"+8);
            optionG_W_textview.setOnClickListener(this);



            optionH_P_textview.setVisibility(View.GONE);
            // Row 8 closes the range; its last cell is "<q>9108808".
            optionH_P_textview.setTag((position+1)+"910880"+1);
            optionH_P_textview.setOnClickListener(this);

            optionH_Q_textview.setVisibility(View.GONE);
            optionH_Q_textview.setTag((position+1)+"910880"+2);
            optionH_Q_textview.setOnClickListener(this);

            optionH_R_textview.setVisibility(View.GONE);
            optionH_R_textview.setTag((position+1)+"910880"+3);
            optionH_R_textview.setOnClickListener(this);

            optionH_S_textview.setVisibility(View.GONE);
            optionH_S_textview.setTag((position+1)+"910880"+4);
            optionH_S_textview.setOnClickListener(this);

            optionH_T_textview.setVisibility(View.GONE);
            optionH_T_textview.setTag((position+1)+"910880"+5);
            optionH_T_textview.setOnClickListener(this);

            optionH_U_textview.setVisibility(View.GONE);
            optionH_U_textview.setTag((position+1)+"910880"+6);
            optionH_U_textview.setOnClickListener(this);

            optionH_V_textview.setVisibility(View.GONE);
            optionH_V_textview.setTag((position+1)+"910880"+7);
            optionH_V_textview.setOnClickListener(this);

            optionH_W_textview.setVisibility(View.GONE);
            optionH_W_textview.setTag((position+1)+"910880"+8);
            optionH_W_textview.setOnClickListener(this);


            // Collects the cells to paint as selected.
            ArrayList<TextView> textViews = new ArrayList<TextView>();
            // The saved comma list of pairs, read once for the whole grid.
            String answerResponse = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();

            // A non-empty OPTB1 reveals the P cell in all eight rows.
            if(!questionObjectArrayList.get(position).getOPTB1().isEmpty()){
                optionA_P_textview.setVisibility(View.VISIBLE);
                optionB_P_textview.setVisibility(View.VISIBLE);
                optionC_P_textview.setVisibility(View.VISIBLE);
                optionD_P_textview.setVisibility(View.VISIBLE);
                optionE_P_textview.setVisibility(View.VISIBLE);
                optionF_P_textview.setVisibility(View.VISIBLE);
                optionG_P_textview.setVisibility(View.VISIBLE);
                optionH_P_textview.setVisibility(View.VISIBLE);

                // Only visible columns are checked; "a-p,b-p" selects A-P and B-P.
                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-p")) {
                        textViews.add(optionA_P_textview);
                    }
                    if (answerResponse.contains("b-p")) {
                        textViews.add(optionB_P_textview);
                    }
                    if (answerResponse.contains("c-p")) {
                        textViews.add(optionC_P_textview);
                    }
                    if (answerResponse.contains("d-p")) {
                        textViews.add(optionD_P_textview);
                    }
                    if (answerResponse.contains("e-p")) {
                        textViews.add(optionE_P_textview);
                    }
                    if (answerResponse.contains("f-p")) {
                        textViews.add(optionF_P_textview);
                    }
                    if (answerResponse.contains("g-p")) {
                        textViews.add(optionG_P_textview);
                    }
                    if (answerResponse.contains("h-p")) {
                        textViews.add(optionH_P_textview);
                    }

                }
            }


            if(!questionObjectArrayList.get(position).getOPTB2().isEmpty()){
                optionA_Q_textview.setVisibility(View.VISIBLE);
                optionB_Q_textview.setVisibility(View.VISIBLE);
                optionC_Q_textview.setVisibility(View.VISIBLE);
                optionD_Q_textview.setVisibility(View.VISIBLE);
                optionE_Q_textview.setVisibility(View.VISIBLE);
                optionF_Q_textview.setVisibility(View.VISIBLE);
                optionG_Q_textview.setVisibility(View.VISIBLE);
                optionH_Q_textview.setVisibility(View.VISIBLE);

                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-q")) {
                        textViews.add(optionA_Q_textview);
                    }
                    if (answerResponse.contains("b-q")) {
                        textViews.add(optionB_Q_textview);
                    }
                    if (answerResponse.contains("c-q")) {
                        textViews.add(optionC_Q_textview);
                    }
                    if (answerResponse.contains("d-q")) {
                        textViews.add(optionD_Q_textview);
                    }
                    if (answerResponse.contains("e-q")) {
                        textViews.add(optionE_Q_textview);
                    }
                    if (answerResponse.contains("f-q")) {
                        textViews.add(optionF_Q_textview);
                    }
                    if (answerResponse.contains("g-q")) {
                        textViews.add(optionG_Q_textview);
                    }
                    if (answerResponse.contains("h-q")) {
                        textViews.add(optionH_Q_textview);
                    }

                }
            }


            if(!questionObjectArrayList.get(position).getOPTB3().isEmpty()){
                optionA_R_textview.setVisibility(View.VISIBLE);
                optionB_R_textview.setVisibility(View.VISIBLE);
                optionC_R_textview.setVisibility(View.VISIBLE);
                optionD_R_textview.setVisibility(View.VISIBLE);
                optionE_R_textview.setVisibility(View.VISIBLE);
                optionF_R_textview.setVisibility(View.VISIBLE);
                optionG_R_textview.setVisibility(View.VISIBLE);
                optionH_R_textview.setVisibility(View.VISIBLE);

                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-r")) {
                        textViews.add(optionA_R_textview);
                    }
                    if (answerResponse.contains("b-r")) {
                        textViews.add(optionB_R_textview);
                    }
                    if (answerResponse.contains("c-r")) {
                        textViews.add(optionC_R_textview);
                    }
                    if (answerResponse.contains("d-r")) {
                        textViews.add(optionD_R_textview);
                    }
                    if (answerResponse.contains("e-r")) {
                        textViews.add(optionE_R_textview);
                    }
                    if (answerResponse.contains("f-r")) {
                        textViews.add(optionF_R_textview);
                    }
                    if (answerResponse.contains("g-r")) {
                        textViews.add(optionG_R_textview);
                    }
                    if (answerResponse.contains("h-r")) {
                        textViews.add(optionH_R_textview);
                    }

                }
            }


            if(!questionObjectArrayList.get(position).getOPTB4().isEmpty()){
                optionA_S_textview.setVisibility(View.VISIBLE);
                optionB_S_textview.setVisibility(View.VISIBLE);
                optionC_S_textview.setVisibility(View.VISIBLE);
                optionD_S_textview.setVisibility(View.VISIBLE);
                optionE_S_textview.setVisibility(View.VISIBLE);
                optionF_S_textview.setVisibility(View.VISIBLE);
                optionG_S_textview.setVisibility(View.VISIBLE);
                optionH_S_textview.setVisibility(View.VISIBLE);

                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-s")) {
                        textViews.add(optionA_S_textview);
                    }
                    if (answerResponse.contains("b-s")) {
                        textViews.add(optionB_S_textview);
                    }
                    if (answerResponse.contains("c-s")) {
                        textViews.add(optionC_S_textview);
                    }
                    if (answerResponse.contains("d-s")) {
                        textViews.add(optionD_S_textview);
                    }
                    if (answerResponse.contains("e-s")) {
                        textViews.add(optionE_S_textview);
                    }
                    if (answerResponse.contains("f-s")) {
                        textViews.add(optionF_S_textview);
                    }
                    if (answerResponse.contains("g-s")) {
                        textViews.add(optionG_S_textview);
                    }
                    if (answerResponse.contains("h-s")) {
                        textViews.add(optionH_S_textview);
                    }

                }
            }


            if(!questionObjectArrayList.get(position).getOPTB5().isEmpty()){
                optionA_T_textview.setVisibility(View.VISIBLE);
                optionB_T_textview.setVisibility(View.VISIBLE);
                optionC_T_textview.setVisibility(View.VISIBLE);
                optionD_T_textview.setVisibility(View.VISIBLE);
                optionE_T_textview.setVisibility(View.VISIBLE);
                optionF_T_textview.setVisibility(View.VISIBLE);
                optionG_T_textview.setVisibility(View.VISIBLE);
                optionH_T_textview.setVisibility(View.VISIBLE);

                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-t")) {
                        textViews.add(optionA_T_textview);
                    }
                    if (answerResponse.contains("b-t")) {
                        textViews.add(optionB_T_textview);
                    }
                    if (answerResponse.contains("c-t")) {
                        textViews.add(optionC_T_textview);
                    }
                    if (answerResponse.contains("d-t")) {
                        textViews.add(optionD_T_textview);
                    }
                    if (answerResponse.contains("e-t")) {
                        textViews.add(optionE_T_textview);
                    }
                    if (answerResponse.contains("f-t")) {
                        textViews.add(optionF_T_textview);
                    }
                    if (answerResponse.contains("g-t")) {
                        textViews.add(optionG_T_textview);
                    }
                    if (answerResponse.contains("h-t")) {
                        textViews.add(optionH_T_textview);
                    }

                }
            }


            if(!questionObjectArrayList.get(position).getOPTB6().isEmpty()){
                optionA_U_textview.setVisibility(View.VISIBLE);
                optionB_U_textview.setVisibility(View.VISIBLE);
                optionC_U_textview.setVisibility(View.VISIBLE);
                optionD_U_textview.setVisibility(View.VISIBLE);
                optionE_U_textview.setVisibility(View.VISIBLE);
                optionF_U_textview.setVisibility(View.VISIBLE);
                optionG_U_textview.setVisibility(View.VISIBLE);
                optionH_U_textview.setVisibility(View.VISIBLE);

                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-u")) {
                        textViews.add(optionA_U_textview);
                    }
                    if (answerResponse.contains("b-u")) {
                        textViews.add(optionB_U_textview);
                    }
                    if (answerResponse.contains("c-u")) {
                        textViews.add(optionC_U_textview);
                    }
                    if (answerResponse.contains("d-u")) {
                        textViews.add(optionD_U_textview);
                    }
                    if (answerResponse.contains("e-u")) {
                        textViews.add(optionE_U_textview);
                    }
                    if (answerResponse.contains("f-u")) {
                        textViews.add(optionF_U_textview);
                    }
                    if (answerResponse.contains("g-u")) {
                        textViews.add(optionG_U_textview);
                    }
                    if (answerResponse.contains("h-u")) {
                        textViews.add(optionH_U_textview);
                    }

                }
            }


            if(!questionObjectArrayList.get(position).getOPTB7().isEmpty()){
                optionA_V_textview.setVisibility(View.VISIBLE);
                optionB_V_textview.setVisibility(View.VISIBLE);
                optionC_V_textview.setVisibility(View.VISIBLE);
                optionD_V_textview.setVisibility(View.VISIBLE);
                optionE_V_textview.setVisibility(View.VISIBLE);
                optionF_V_textview.setVisibility(View.VISIBLE);
                optionG_V_textview.setVisibility(View.VISIBLE);
                optionH_V_textview.setVisibility(View.VISIBLE);

                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-v")) {
                        textViews.add(optionA_V_textview);
                    }
                    if (answerResponse.contains("b-v")) {
                        textViews.add(optionB_V_textview);
                    }
                    if (answerResponse.contains("c-v")) {
                        textViews.add(optionC_V_textview);
                    }
                    if (answerResponse.contains("d-v")) {
                        textViews.add(optionD_V_textview);
                    }
                    if (answerResponse.contains("e-v")) {
                        textViews.add(optionE_V_textview);
                    }
                    if (answerResponse.contains("f-v")) {
                        textViews.add(optionF_V_textview);
                    }
                    if (answerResponse.contains("g-v")) {
                        textViews.add(optionG_V_textview);
                    }
                    if (answerResponse.contains("h-v")) {
                        textViews.add(optionH_V_textview);
                    }

                }
            }


            if(!questionObjectArrayList.get(position).getOPTB8().isEmpty()){
                optionA_W_textview.setVisibility(View.VISIBLE);
                optionB_W_textview.setVisibility(View.VISIBLE);
                optionC_W_textview.setVisibility(View.VISIBLE);
                optionD_W_textview.setVisibility(View.VISIBLE);
                optionE_W_textview.setVisibility(View.VISIBLE);
                optionF_W_textview.setVisibility(View.VISIBLE);
                optionG_W_textview.setVisibility(View.VISIBLE);
                optionH_W_textview.setVisibility(View.VISIBLE);

                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-w")) {
                        textViews.add(optionA_W_textview);
                    }
                    if (answerResponse.contains("b-w")) {
                        textViews.add(optionB_W_textview);
                    }
                    if (answerResponse.contains("c-w")) {
                        textViews.add(optionC_W_textview);
                    }
                    if (answerResponse.contains("d-w")) {
                        textViews.add(optionD_W_textview);
                    }
                    if (answerResponse.contains("e-w")) {
                        textViews.add(optionE_W_textview);
                    }
                    if (answerResponse.contains("f-w")) {
                        textViews.add(optionF_W_textview);
                    }
                    if (answerResponse.contains("g-w")) {
                        textViews.add(optionG_W_textview);
                    }
                    if (answerResponse.contains("h-w")) {
                        textViews.add(optionH_W_textview);
                    }

                }
            }

            // Paints every collected cell with the selected border.
            setselectedoptionText_4AND3(textViews);


        }catch (Exception e){
            e.printStackTrace();
        }

        container.addView(view);
        return view;
    }

	/**
	 * Builds a type-9 page: passage and question HTML, a calculator icon, and ten digit circles
	 * tagged "<q>9108<digit>" that onClick handles. The saved digit, if any, is shown as the
	 * filled circle. Any exception is printed and the partly built page is still added.
	 */
	public View SingleDigit_9_View(ViewGroup container, final int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.viewpager_items_qt9, container, false);
		try {
			// The image watermark goes on qt9_main_ll. It is tiled only when getRepeat() is "0".
			InstituteUrlResponse.waterMrkObject waterMarkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
			if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
				LinearLayout llOverall = view.findViewById(R.id.qt9_main_ll);
				byte[] decodeString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
				Bitmap image;
				image = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
				BitmapDrawable background = new BitmapDrawable(Resources.getSystem(), image);
				if (waterMarkObject.getRepeat().trim().equalsIgnoreCase("0")) {
					background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				}
				llOverall.setBackground(background);
			}
			// With the image watermark also on, the text watermark moves to the inner
			// qt9_main_lll.
			if (str_showWatermark.equals("1")) {
				LinearLayout linearLayout = view.findViewById(R.id.qt9_main_ll);
				if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
					linearLayout = view.findViewById(R.id.qt9_main_lll);
				}
				Bitmap src = Utils.textAsBitmap(str_enrollmentNo, 22, context.getColor(R.color.color_17000000));
				if (src != null) {
					BitmapDrawable bd = new BitmapDrawable(Resources.getSystem(), src);
					bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					linearLayout.setBackground(bd);
				}
			}
			// A missing showCalc throws and ends the setup; showScientificCalc defaults to "0".
			JSONObject jsonObject = new JSONObject(instructionResponse);
			String str_showCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showCalc");
			String str_showScientificCalc;
			if (jsonObject.getJSONObject("testSetting").getJSONObject("data").has("showScientificCalc")) {
				str_showScientificCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showScientificCalc");
			} else {
				str_showScientificCalc = "0";
			}

			ImageView calculator = view.findViewById(R.id.calculatorimg);
			if (str_showCalc.trim().equalsIgnoreCase("1") || str_showScientificCalc.equalsIgnoreCase("1")) {
				calculator.setVisibility(View.VISIBLE);
			} else {
				calculator.setVisibility(View.GONE);
			}
			LinearLayout crdview_essay;
			ClickableWebView essaywebview;
			crdview_essay = view.findViewById(R.id.crdview_essay);
			essaywebview = view.findViewById(R.id.essaywebview);
			essaywebview.getSettings().setJavaScriptEnabled(true);
			// A click in the passage or question reloads the host's question list. Under
			// MockActivity or QuestionsActivity it replaces questionObject with
			// DBHelper.getAllSubjectTest for the subject, category and subject type held in the
			// host's views, then calls reViewDataSet. The clicked value is ignored, and any other
			// host does nothing.
			essaywebview.setOnWebViewClickListener(subSectionData -> {
				if (context != null) {
					if (context instanceof MockActivity) {
						((MockActivity) context).questionObject.clear();
						((MockActivity) context).questionObject = mydb.getAllSubjectTest(((MockActivity) context).txt_subject.getTag().toString(), ((MockActivity) context).int_categoryId, ((MockActivity) context).txt_subjecttype.getTag().toString());
						((MockActivity) context).reViewDataSet();
					} else if (context instanceof QuestionsActivity) {
						((QuestionsActivity) context).questionObject.clear();
						((QuestionsActivity) context).questionObject = mydb.getAllSubjectTest(((QuestionsActivity) context).txt_subject.getTag().toString(), ((QuestionsActivity) context).int_categoryId, ((QuestionsActivity) context).txt_subjecttype.getTag().toString());
						((QuestionsActivity) context).reViewDataSet();
					}
				}
			});
			ClickableWebView questionwebview;
			questionwebview = view.findViewById(R.id.questionwebview);
			questionwebview.getSettings().setJavaScriptEnabled(true);
			questionwebview.setOnWebViewClickListener(subSectionData -> {
				if (context != null) {
					if (context instanceof MockActivity) {
						((MockActivity) context).questionObject.clear();
						((MockActivity) context).questionObject = mydb.getAllSubjectTest(((MockActivity) context).txt_subject.getTag().toString(), ((MockActivity) context).int_categoryId, ((MockActivity) context).txt_subjecttype.getTag().toString());
						((MockActivity) context).reViewDataSet();
					} else if (context instanceof QuestionsActivity) {
						((QuestionsActivity) context).questionObject.clear();
						((QuestionsActivity) context).questionObject = mydb.getAllSubjectTest(((QuestionsActivity) context).txt_subject.getTag().toString(), ((QuestionsActivity) context).int_categoryId, ((QuestionsActivity) context).txt_subjecttype.getTag().toString());
						((QuestionsActivity) context).reViewDataSet();
					}
				}
			});

			TextView txt_singledigit_0;
			TextView txt_singledigit_1;
			TextView txt_singledigit_2;
			TextView txt_singledigit_3;
			TextView txt_singledigit_4;
			TextView txt_singledigit_5;
			TextView txt_singledigit_6;
			TextView txt_singledigit_7;
			TextView txt_singledigit_8;
			TextView txt_singledigit_9;
			// Each circle gets "<q>9108<d>" with d the digit itself; position 6, digit 5 gives
			// "791085".
			txt_singledigit_0 = view.findViewById(R.id.txt_singledigit_0);
			txt_singledigit_0.setTag((position + 1) + "91080");
			txt_singledigit_0.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_1 = view.findViewById(R.id.txt_singledigit_1);
			txt_singledigit_1.setTag((position + 1) + "91081");
			txt_singledigit_1.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_2 = view.findViewById(R.id.txt_singledigit_2);
			txt_singledigit_2.setTag((position + 1) + "91082");
			txt_singledigit_2.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_3 = view.findViewById(R.id.txt_singledigit_3);
			txt_singledigit_3.setTag((position + 1) + "91083");
			txt_singledigit_3.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_4 = view.findViewById(R.id.txt_singledigit_4);
			txt_singledigit_4.setTag((position + 1) + "91084");
			txt_singledigit_4.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_5 = view.findViewById(R.id.txt_singledigit_5);
			txt_singledigit_5.setTag((position + 1) + "91085");
			txt_singledigit_5.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_6 = view.findViewById(R.id.txt_singledigit_6);
			txt_singledigit_6.setTag((position + 1) + "91086");
			txt_singledigit_6.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_7 = view.findViewById(R.id.txt_singledigit_7);
			txt_singledigit_7.setTag((position + 1) + "91087");
			txt_singledigit_7.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_8 = view.findViewById(R.id.txt_singledigit_8);
			txt_singledigit_8.setTag((position + 1) + "91088");
			txt_singledigit_8.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_9 = view.findViewById(R.id.txt_singledigit_9);
			txt_singledigit_9.setTag((position + 1) + "91089");
			txt_singledigit_9.setOnClickListener(QuestionPagerAdaptor.this);
			// The passage card shows only when ESSAY_ID is not "0".
			if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
				crdview_essay.setVisibility(View.GONE);
			} else {
				crdview_essay.setVisibility(View.VISIBLE);
				setHtmlinWebView(essaywebview, questionObjectArrayList.get(position).getEASSY_DETAILS());
			}
			setHtmlinWebView(questionwebview, questionObjectArrayList.get(position).getQUESTION_TEXT());
			TextView txtView_option = null;

			// The saved answer is the digit itself, so appending it to the tag prefix finds its
			// circle. A saved value that is not one digit, such as "12", finds nothing and no
			// circle is filled.
			String b = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE();
			b = b.trim();
			if (!b.trim().isEmpty()) {
				TextView dummy_optionview = view.findViewWithTag((position + 1) + "9108" + b.trim());
				txtView_option = dummy_optionview;
			}
			if (txtView_option != null) {
				txtView_option.setBackground(ContextCompat.getDrawable(context, R.drawable.singledigit_options_circular_selected_bg));
				txtView_option.setTextColor(Color.parseColor("#FFFFFF"));
			}
			// Each enabled calculator opens its own screen; with both flags "1",
			// CalculatorActivity and ScientificCalculatorActivity are both started.
			calculator.setOnClickListener(view1 -> {
				if (str_showCalc.equalsIgnoreCase("1")) {
					Intent calculatorIntent = new Intent(context, CalculatorActivity.class);
					context.startActivity(calculatorIntent);
				}
				if (str_showScientificCalc.equalsIgnoreCase("1")) {
					Intent scientificalc = new Intent(context, ScientificCalculatorActivity.class);
					context.startActivity(scientificalc);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		container.addView(view);
		return view;
	}

	/**
	 * Builds a type-10 page. With IS_IMAGE_TYPE "1" it shows the file area: browse starts the
	 * upload path through openchoosDialog and onActivityResult, remove clears the local file and
	 * asks the server to delete it, and a saved file is previewed. Otherwise it shows a text field
	 * whose watcher from checkForSubjectiveTypeFillInTheBlank saves the text in Base64. The layout
	 * ids reuse the qt2_ names inside viewpager_items_qt10.
	 */
	public View SubjectiveType_10_View(ViewGroup container, final int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.viewpager_items_qt10, container, false);
		try {
			InstituteUrlResponse.waterMrkObject waterMarkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
			if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
				// The image watermark goes on qt2_main_ll of this layout. It is tiled only when
				// getRepeat() is "0".
				LinearLayout llOverall = view.findViewById(R.id.qt2_main_ll);
				byte[] decodeString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
				Bitmap image;
				image = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
				BitmapDrawable background = new BitmapDrawable(Resources.getSystem(), image);
				if (waterMarkObject.getRepeat().trim().equalsIgnoreCase("0")) {
					background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				}
				llOverall.setBackground(background);
			}
			// With the image watermark also on, the text watermark moves to the inner
			// qt2_main_lll.
			if (str_showWatermark.equals("1")) {
				LinearLayout linearLayout = view.findViewById(R.id.qt2_main_ll);
				if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
					linearLayout = view.findViewById(R.id.qt2_main_lll);
				}
				Bitmap src = Utils.textAsBitmap(str_enrollmentNo, 22, context.getColor(R.color.color_17000000));
				if (src != null) {
					BitmapDrawable bd = new BitmapDrawable(Resources.getSystem(), src);
					bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					linearLayout.setBackground(bd);
				}
			}
			JSONObject jsonObject = new JSONObject(instructionResponse);
			String str_showCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showCalc");
			String str_showScientificCalc;
			if (jsonObject.getJSONObject("testSetting").getJSONObject("data").has("showScientificCalc")) {
				str_showScientificCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showScientificCalc");
			} else {
				str_showScientificCalc = "0";
			}
			// Shown when either calculator flag is "1".
			ImageView calculator = view.findViewById(R.id.calculatorimg);
			if (str_showCalc.trim().equalsIgnoreCase("1") || str_showScientificCalc.equalsIgnoreCase("1")) {
				calculator.setVisibility(View.VISIBLE);
			} else {
				calculator.setVisibility(View.GONE);
			}
			LinearLayout crdview_essay;
			ClickableWebView essaywebview;
			crdview_essay = view.findViewById(R.id.crdview_essay);
			essaywebview = view.findViewById(R.id.essaywebview);
			essaywebview.getSettings().setJavaScriptEnabled(true);
			// A passage click reloads the host's question list for MockActivity or
			// QuestionsActivity, in the same way as on type-9 pages.
			essaywebview.setOnWebViewClickListener(subSectionData -> {
				if (context != null) {
					if (context instanceof MockActivity) {
						((MockActivity) context).questionObject.clear();
						((MockActivity) context).questionObject = mydb.getAllSubjectTest(((MockActivity) context).txt_subject.getTag().toString(), ((MockActivity) context).int_categoryId, ((MockActivity) context).txt_subjecttype.getTag().toString());
						((MockActivity) context).reViewDataSet();
					} else if (context instanceof QuestionsActivity) {
						((QuestionsActivity) context).questionObject.clear();
						((QuestionsActivity) context).questionObject = mydb.getAllSubjectTest(((QuestionsActivity) context).txt_subject.getTag().toString(), ((QuestionsActivity) context).int_categoryId, ((QuestionsActivity) context).txt_subjecttype.getTag().toString());
						((QuestionsActivity) context).reViewDataSet();
					}
				}
			});

			ClickableWebView questionwebview;
			questionwebview = view.findViewById(R.id.questionwebview);
			questionwebview.getSettings().setJavaScriptEnabled(true);
			questionwebview.setOnWebViewClickListener(subSectionData -> {
				if (context != null) {
					if (context instanceof MockActivity) {
						((MockActivity) context).questionObject.clear();
						((MockActivity) context).questionObject = mydb.getAllSubjectTest(((MockActivity) context).txt_subject.getTag().toString(), ((MockActivity) context).int_categoryId, ((MockActivity) context).txt_subjecttype.getTag().toString());
						((MockActivity) context).reViewDataSet();
					} else if (context instanceof QuestionsActivity) {
						((QuestionsActivity) context).questionObject.clear();
						((QuestionsActivity) context).questionObject = mydb.getAllSubjectTest(((QuestionsActivity) context).txt_subject.getTag().toString(), ((QuestionsActivity) context).int_categoryId, ((QuestionsActivity) context).txt_subjecttype.getTag().toString());
						((QuestionsActivity) context).reViewDataSet();
					}
				}
			});

			if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
				crdview_essay.setVisibility(View.GONE);
			} else {
				crdview_essay.setVisibility(View.VISIBLE);
				setHtmlinWebView(essaywebview, questionObjectArrayList.get(position).getEASSY_DETAILS());
			}
			setHtmlinWebView(questionwebview, questionObjectArrayList.get(position).getQUESTION_TEXT());
			TextInputLayout textInput_subjective = view.findViewById(R.id.textInput_subjective);
			EditText edit_subjective_ans = view.findViewById(R.id.edit_subjective_ans);
			// The tag is "QTYPE10" plus the 0-based position.
			edit_subjective_ans.setTag("QTYPE10" + position);

			LinearLayout linearLayout_image;
			TextView txt_fileName;
			TextView txtphoto_browse;
			ImageView img_attach;
			TextView btn_remove;
			linearLayout_image = view.findViewById(R.id.layout_imagetype);
			txt_fileName = view.findViewById(R.id.txt_fileName);
			txtphoto_browse = view.findViewById(R.id.photo_browse);
			img_attach = view.findViewById(R.id.img_attach);
			btn_remove = view.findViewById(R.id.btn_remove);
			// Building any type-10 page clears the pending-upload fields. They therefore hold a
			// page's views only from a browse or remove tap on that page until the result arrives.
			txtView_qt10 = null;
			imageView_qt10 = null;
			txtViewReset_qt10 = null;
			txtphoto_browse_qt10 = null;
			GlobalPosition = 0;
			// IS_IMAGE_TYPE "1" selects the file answer; any other value selects the text answer.
			if (questionObjectArrayList.get(position).getIS_IMAGE_TYPE().equalsIgnoreCase("1")) {
				textInput_subjective.setVisibility(View.GONE);
				linearLayout_image.setVisibility(View.VISIBLE);
				// The tap records this page's views and position for onActivityResult and shows
				// the app logo as a placeholder. It then runs the limit checks and, if they pass,
				// the picker.
				txtphoto_browse.setOnClickListener(v -> {
					GlobalPosition = position;
					txtView_qt10 = txt_fileName;
					imageView_qt10 = img_attach;
					txtViewReset_qt10 = btn_remove;
					txtphoto_browse_qt10 = txtphoto_browse;
					img_attach.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_app_logo));
					openchoosDialog();
				});
				// Remove records the views, resets them to the empty state, and clears the stored
				// file name and Base64 content locally before the server delete is sent.
				btn_remove.setOnClickListener(v -> {
					txtView_qt10 = txt_fileName;
					imageView_qt10 = img_attach;
					txtViewReset_qt10 = btn_remove;
					txtphoto_browse_qt10 = txtphoto_browse;

					txt_fileName.setText("");
					img_attach.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_app_logo));
					imageView_qt10 = img_attach;
					btn_remove.setVisibility(View.GONE);
					txtphoto_browse.setVisibility(View.VISIBLE);
					// A fresh QuestionObject carries only the primary id and the two cleared
					// fields for updateSubjectiveAnswer.
					QuestionObject mydata = new QuestionObject();
					mydata.setIMG_FILE_NAME("");
					mydata.setSUBJECTIVE_ANS_BASE64("");
					mydata.setID_PRIMARY(questionObjectArrayList.get(position).getID_PRIMARY());
					mydb.updateSubjectiveAnswer(mydata);
					// The portal deletes the uploaded response; its reply clears the attempt marker.
					subjectiveTypeResetClick15(btn_remove, txtphoto_browse, txt_fileName, img_attach, position, v);
				});
				// Restores a saved file: getImgFileName holds the name shown, and
				// SUBJECTIVE_ANS_BASE64 holds the content.
				QuestionObject mydata = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY());
				String shortfileName = mydata.getImgFileName().trim();
				if (shortfileName.length() != 0) {
					txt_fileName.setText(shortfileName);
					// The stored value is Base64. Decoded, it is either a URL, when it contains
					// "http", or the raw bytes of the uploaded file.
					byte[] decodedString = Base64.decode(mydata.getSUBJECTIVE_ANS_BASE64(), Base64.NO_WRAP);
					String strsDecoded = new String(decodedString);
					Bitmap decodedByte;
					if (strsDecoded.contains(("http"))) {
						// For a URL, the extension is the text after the last "." of its last path
						// segment, so ".../answer.pdf" gives "pdf" and shows the PDF icon. Any
						// other URL is loaded into the preview with Glide.
						String shortfileName1 = strsDecoded.substring(strsDecoded.lastIndexOf("/") + 1);
						String shortfileName2 = shortfileName1.substring(shortfileName1.lastIndexOf(".") + 1);

						if (shortfileName2.equalsIgnoreCase("PDF")) {
							img_attach.setImageResource(R.mipmap.pdf);
						} else {
							Glide.with(context).load(strsDecoded).into(img_attach);
						}
					} else {
						// For local content the whole stored file name is compared with "PDF";
						// otherwise the bytes are decoded as a bitmap for the preview.
						if (shortfileName.equalsIgnoreCase("PDF")) {
							img_attach.setImageResource(R.mipmap.pdf);
						} else {
							decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
							img_attach.setImageBitmap(decodedByte);
						}
					}
					// A saved file swaps the browse button for the remove button.
					btn_remove.setVisibility(View.VISIBLE);
					txtphoto_browse.setVisibility(View.GONE);
				}
			} else {
				textInput_subjective.setVisibility(View.VISIBLE);
				linearLayout_image.setVisibility(View.GONE);
				// Text answers are read from the subjective content column, not from the answer
				// marker.
				QuestionObject mydata = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY());
				String answer_sub = mydata.getSUBJECTIVE_ANS_BASE64().trim();
				// The watcher is attached before setText of the saved text. Because the answer
				// marker is non-empty, the watcher skips that first change, so restoring the text
				// does not save it again.
				checkForSubjectiveTypeFillInTheBlank(position, edit_subjective_ans);
				if (answer_sub.length() != 0) {
					// The text was stored as Base64 of the trimmed input, as the watcher writes
					// it; "SGk=" restores "Hi".
					byte[] decodedString = Base64.decode(answer_sub, Base64.NO_WRAP);
					edit_subjective_ans.setText(new String(decodedString));
				}
			}
			// Each enabled calculator opens its own screen; both open when both flags are "1".
			calculator.setOnClickListener(view12 -> {
				if (str_showCalc.equalsIgnoreCase("1")) {
					Intent calculatorIntent = new Intent(context, CalculatorActivity.class);
					context.startActivity(calculatorIntent);
				}
				if (str_showScientificCalc.equalsIgnoreCase("1")) {
					Intent scientificalc = new Intent(context, ScientificCalculatorActivity.class);
					context.startActivity(scientificalc);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		container.addView(view);
		return view;
	}

	/**
	 * Opens the chooser for a subjective answer file. The browse tap has already stored the page in
	 * GlobalPosition and its name, preview, remove and browse views in the _qt10 fields, so this
	 * runs the upload handler for that page: it applies the attempt limits, marks the result as
	 * coming from the picker and asks the activity for an image or PDF with request code 2, which
	 * onActivityResult reads back.
	 */
	private void openchoosDialog() {
		subjectiveTypeUploadClick14(GlobalPosition, txtView_qt10, imageView_qt10, txtViewReset_qt10, txtphoto_browse_qt10, txtphoto_browse_qt10);
	}

    /**
     * Builds a type-8 page with two fixed rows labelled True and False, each shown when OPT1 or
     * OPT2 has text. The rows are tagged "<q>91081" and "<q>91082" and handled by onClick. Their
     * radio images are tagged 100 so TrueFalse_8_clicked can find them. A saved "true" or "false"
     * repaints the matching row as selected.
     */
    public View TrueFalse_8_View(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.viewpager_items_qt8, container, false);
        try {
            InstituteUrlResponse.waterMrkObject waterMarkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");

            // The image watermark goes on qt8_main_ll. It is tiled only when getRepeat() is "0".
            if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
                LinearLayout recyclmainll = view.findViewById(R.id.qt8_main_ll);
                byte[] byteimage = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
                Bitmap yourSelectedImage = BitmapFactory.decodeByteArray(byteimage, 0, byteimage.length);
                BitmapDrawable watermarkDrawable = new BitmapDrawable(Resources.getSystem(), yourSelectedImage);
                if (waterMarkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                    watermarkDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                recyclmainll.setBackground(watermarkDrawable);
            }
            // With the image watermark also on, the text watermark moves to the inner
            // qt8_main_lll.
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
            // A missing showCalc throws and ends the setup; showScientificCalc defaults to "0".
            JSONObject jsonObject = new JSONObject(instructionResponse);
            String strshowcalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showCalc");

            String showscientificCalc;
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
            // Clicks in the passage and question web views are consumed and do nothing.
            essayWebView.setOnWebViewClickListener(url -> {
            });

            ClickableWebView questiontext = view.findViewById(R.id.questionwebview);
            questiontext.getSettings().setJavaScriptEnabled(true);
            questiontext.setOnWebViewClickListener(url -> {
            });

            // The 1-based question number used in both row tags.
            int numberCount = position + 1;
            LinearLayout opslayout1 = (LinearLayout) view.findViewById(R.id.ll_option1);
            opslayout1.setTag(numberCount + "91081");
            opslayout1.setVisibility(View.GONE);
            opslayout1.setOnClickListener(this);
            TextView optionstext1 = (TextView) view.findViewById(R.id.option1_textView);

            ImageView imgcheckbox1 = view.findViewById(R.id.option1_checkbox);
            // Tag 100 is how the click handler and setselectedoptionView_8 find the radio image
            // inside each row.
            imgcheckbox1.setTag(100);

            LinearLayout opslayout2 = view.findViewById(R.id.ll_option2);
            opslayout2.setTag(numberCount + "91082");
            opslayout2.setVisibility(View.GONE);
            opslayout2.setOnClickListener(this);
            TextView optionstext2 = (TextView) view.findViewById(R.id.option2_textView);

            ImageView imgcheckbox2 = view.findViewById(R.id.option2_checkbox);
            imgcheckbox2.setTag(100);

            if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
                essayLayout.setVisibility(View.GONE);
            } else {
                essayLayout.setVisibility(View. VISIBLE);
                setHtmlinWebView(essayWebView, questionObjectArrayList.get(position).getEASSY_DETAILS());
            }
            setHtmlinWebView(questiontext, questionObjectArrayList.get(position).getQUESTION_TEXT());

            if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
                // The option text itself is not displayed. Any non-empty OPT1 is labelled True,
                // and OPT2 is labelled False.
                optionstext1.setText("True");
                opslayout1.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
                optionstext2.setText("False");
                opslayout2.setVisibility(View.VISIBLE);
            }

            String answerSelected = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();
            // Matching ignores case, so a saved "TRUE" also selects the first row.
            if (answerSelected.equalsIgnoreCase("true")) {
                setselectedoptionView_8(opslayout1, imgcheckbox1);
            } else if (answerSelected.equalsIgnoreCase("false")) {
                setselectedoptionView_8(opslayout2, imgcheckbox2);
            }
            String finalShowscientificCalc = showscientificCalc;
            imgCalc.setOnClickListener(v -> {
                try {
                    // Opens TestCalculatorActivity when either flag is exactly "1"; the comparison
                    // here does not trim.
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
     * Decides once, while the page is built, whether the subjective text field may take an answer,
     * then attaches a watcher that saves it. If a limit is already reached for an unanswered
     * question, the alert is shown and the field is disabled. Otherwise each edit stores the
     * trimmed text in Base64 together with the answer marker "s", and clearing the field sends
     * deleteSubjectiveResponse. Example: typing "Hi" stores "SGk=" with marker "s".
     */
    public void checkForSubjectiveTypeFillInTheBlank(int position, EditText essay_typein) {
        try {
            // An array, so the anonymous watcher can change the flag. It is set when a saved
            // answer exists, so the first text change, the restore of that answer, is ignored.
            boolean[] isSetInitialText = {false};
            QuestionObject ques = questionObjectArrayList.get(position);

            String queryToCheckForAttemptedQuestions = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + DatabaseUtils.sqlEscapeString(ques.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\" AND STUDENT_EMAILID = " + DatabaseUtils.sqlEscapeString(String.valueOf(AppPreferenceManager.getInstance(context).getString("studentId", ""))) + " AND SUBJECT_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(ques.getSUBJECT_NAME())) + " AND TOPIC_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(ques.getTOPIC_NAME()));
            int totalNumberOfQuestionsAttempted = mydb.getRowsCount(queryToCheckForAttemptedQuestions);

            String answerString = mydb.getSingleTestData(ques.getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();

            if (answerString.length() != 0) {
                isSetInitialText[0] = true;
            }

            // Both limits can fire and show two alerts; either one alone disables the field.
            boolean checkAttemptAllowed = true;
            // topic wise attempt check
            if (str_isTopicWiseAttempt.equals("1")) {

                if (TextUtils.isEmpty(answerString.trim())) {
                    String topicIDofCurrentQuestion = String.valueOf(topicIdList.indexOf(ques.getTOPIC_ID()));
                    for (int i = 0; i < topicWiseAttemptCountList.size(); i++) {
                        String[] split = topicWiseAttemptCountList.get(i).split(",");
                        if (split[0].equals(topicIDofCurrentQuestion)) {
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
                    if (totalNumberOfQuestionsAttemptedOverAll >= Integer.parseInt(str_numberOfQueAttempt)) {
                        Utils.showAlertDialog(context, "You are allowed to attempt only " + str_numberOfQueAttempt + " Questions.");
                        checkAttemptAllowed = false;
                    }
                }
            }

            // Effectively final copy for the watcher. Permission is not rechecked later, even as
            // other answers are saved.
            boolean finalCheckAttemptAllowed = checkAttemptAllowed;
            textWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // do nothing
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // do nothing
                }

                // Runs on every edit. Nothing is saved when the page was built with answering not
                // allowed.
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (finalCheckAttemptAllowed) {

                        // the first change only restores the saved answer
                        if (isSetInitialText[0]) {
                            isSetInitialText[0] = false;
                            return;
                        }
                        // Non-empty text stores its Base64 form and the marker "s", which counts
                        // the question as attempted.
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            byte[] data;
                            data = s.toString().trim().getBytes();
                            String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
                            String actualValue = base64;
                            mydb.updateTestDataSubjectiveAns(ques.getID_PRIMARY(), actualValue, "");
                            mydb.updateTestData(ques.getID_PRIMARY(), "s");
                        } else {
                            // Empty text stores the question in ques1 and sends the server delete
                            // with "Text". The local answer is cleared only once the server
                            // confirms, so offline it stays as it was.
                            ques1 = null;
                            ques1 = questionObjectArrayList.get(position);
                            String questionSrNo = String.valueOf(position + 1);
                            // serialNo is the 1-based page number, the same numbering the upload
                            // request uses.
                            String REQ_DATA = "{\"testId\":\"" + ques1.getTEST_ID() + "\",\"serialNo\":\"" + questionSrNo + "\",\"currentAttemptCount\":\"" + attemptNumber + "\"}";
                            String INPUT_DATA = Utils.getRequestDataString(context, "TEMbl", "deleteSubjectiveResponse", REQ_DATA);
                            calldeleteSubjectiveResponse(INPUT_DATA, "Text");
                        }
                    }
                }
            };
            // The watcher is attached only when answering is allowed; otherwise the field stays
            // disabled.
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
     * Applies the same gate as the subjective check, for a type-2 field: decided once at page
     * build, with an alert and a disabled field when a limit is reached on an unanswered question.
     * The watcher saves the trimmed text directly as the answer on each change. Clearing the field
     * therefore saves an empty string, and the question stops counting as attempted. No server
     * call is made.
     */
    public void checkForFillInTheBlank(int position, EditText essay_typein) {
        try {
            // An array, so the watcher can clear the flag after skipping the restore of the saved
            // answer.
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
                        // The question is looked up again by position on every change.
                        QuestionObject currQues = questionObjectArrayList.get(position);
                        mydb.updateTestData(currQues.getID_PRIMARY(), s.toString().trim());
                    }
                }
            };
            // Attached only when allowed; a refused question gets a disabled field with no
            // watcher.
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
        // The removed view is cast to ScrollView, so every page layout's root must be a
        // ScrollView.
        container.removeView((ScrollView) object);
    }

    @Override
    public int getCount() {
        // One page per question in the list.
        return questionObjectArrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Picks the page builder from QUESTION_TYPE, matched ignoring case. Each builder adds its
        // view to the container and returns it. A type other than 7, 5, 8, 2, 4, 3, 9 or 10
        // returns null and adds nothing.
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

    // Bridge exposed to option HTML as "Android": forwards a click inside the web view to its option layout
    /**
     * Bridge exposed to an option's HTML under the name "Android". Each instance is bound to one
     * option layout, so a tap inside the option's web content acts like a tap on that layout.
     * The multiple-choice and multiple-response pages both create it as (context, option web
     * view, option layout).
     */
    public class WebAppInterface {
        public Context mContext;
        public WebView web;
        public LinearLayout vgg;

        public WebAppInterface(Context mContext, WebView web, LinearLayout vgg) {
            this.mContext = mContext;
            this.web = web;
            this.vgg = vgg;
        }

        /**
         * Called from the option HTML on the WebView's JavaBridge thread, so the click is posted
         * to the UI thread. The string argument is ignored. The outer context must be an
         * AppCompatActivity.
         */
        @JavascriptInterface
        public void showToast(String s) {
            ((AppCompatActivity) QuestionPagerAdaptor.this.context).runOnUiThread(() -> vgg.performClick());
        }
    }

    /**
     * Builds a type-7 page. Options with text are collected as letter and HTML pairs, shuffled
     * when the second "#"-separated part of settingConfig is "1", and placed into slots 1..n. Each
     * slot is tagged with the letter number of the option it shows. Taps on a slot, or inside its
     * HTML, reach multipleChoice_7_clicked through onClick, and the saved letter is shown as the
     * selected slot.
     */
    public View multipleChoice_7_View(ViewGroup container, int position) {
        /*this allow us to inflate our layout for our pages.
         * we create a LayoutInflater to inflate the view passing the layout as well as
         * the container.
         * */
        View layout;
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.viewpager_items_qt7, container, false);
//      <editor-fold desc="Watermark Change">
        try {
            // The image watermark goes on qt7_main_ll. It is tiled only when getRepeat() is "0".
            InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
            if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                LinearLayout linearLayout = layout.findViewById(R.id.qt7_main_ll);
                String waterMarkBytes = AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", "");
                byte[] decodedString = Base64.decode(waterMarkBytes, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                BitmapDrawable background = new BitmapDrawable(Resources.getSystem(), decodedByte);
                if(waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")){
                    background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                linearLayout.setBackground(background);
            }
            // With the image watermark also on, the text watermark moves to the inner
            // qt7_main_lll.
            if (str_showWatermark.equals("1")) {
                LinearLayout linearLayout;
                linearLayout = layout.findViewById(R.id.qt7_main_ll);
                if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                    linearLayout = layout.findViewById(R.id.qt7_main_lll);
                }
                Bitmap bitmap;
                bitmap = Utils.textAsBitmap(str_enrollmentNo, 22.0f, context.getColor(R.color.color_17000000));
                if (bitmap != null) {
                    BitmapDrawable background = new BitmapDrawable(Resources.getSystem(), bitmap);
                    background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    linearLayout.setBackground(background);
                }
            }
            // A missing showCalc throws and ends the setup; showScientificCalc defaults to "0".
            JSONObject jsonObject = new JSONObject(instructionResponse);
            String showCalcVal = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showCalc");
            final String showScientificCalc;
            if (jsonObject.getJSONObject("testSetting").getJSONObject("data").has("showScientificCalc")) {
                showScientificCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showScientificCalc");
            } else {
                showScientificCalc = "0";
            }
            String settingConfig;
            // settingConfig must contain at least one '#', and its second part is the shuffle
            // flag, so "0#1#0" gives "1". Without a '#', index 1 throws and the rest of the page
            // setup is skipped.
            settingConfig = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("settingConfig").split("#")[1].trim();
            ImageView iv_calc_icon = layout.findViewById(R.id.calculatorimg);
            // The icon is shown when either calculator is enabled.
            if (showCalcVal.trim().equalsIgnoreCase("1") || showScientificCalc.equalsIgnoreCase("1")) {
                iv_calc_icon.setVisibility(View.VISIBLE);
            } else {
                iv_calc_icon.setVisibility(View.GONE);
            }
//==============================================================================================
//ភ្ជាប់ Interface ជាមួយ HTML
            LinearLayout essayRootLayout = layout.findViewById(R.id.crdview_essay);
            ///<editor-fold desc="// for essay">
            ClickableWebView essayWebView = layout.findViewById(R.id.essaywebview);
            essayWebView.getSettings().setJavaScriptEnabled(true);
            ///<editor-fold desc="On WebView Click Listener">
            essayWebView.setOnWebViewClickListener((webView, url) -> {
                // On Web View Clicked Action Here
                return true;
            });
            //</editor-fold>
            ///</editor-fold>

            ///<editor-fold desc="//for mcq question">
            // <editor-fold desc="Question">
            ClickableWebView questionTextWebview = layout.findViewById(R.id.questionwebview);
            questionTextWebview.getSettings().setJavaScriptEnabled(true);
            questionTextWebview.setOnWebViewClickListener((webView, url) -> {
                //On Web View Clicked Action Here
                return true;
            });
            // </editor-fold>
            // <editor-fold desc="Option 1">
            LinearLayout ll_option1 = layout.findViewById(R.id.ll_option1);
            // Each option slot starts hidden with this adapter as its click listener. Its tag is
            // set once its content is known.
            ll_option1.setVisibility(View.GONE);
            ll_option1.setOnClickListener(this);
            // </editor-fold>
            // <editor-fold desc="Option 2">
            LinearLayout ll_option2 = layout.findViewById(R.id.ll_option2);
            ll_option2.setVisibility(View.GONE);
            ll_option2.setOnClickListener(this);
            // </editor-fold>
            // <editor-fold desc="Option 3">
            LinearLayout ll_option3 = layout.findViewById(R.id.ll_option3);
            ll_option3.setVisibility(View.GONE);
            ll_option3.setOnClickListener(this);
            // </editor-fold>
            // <editor-fold desc="Option 4">
            LinearLayout ll_option4 = layout.findViewById(R.id.ll_option4);
            ll_option4.setVisibility(View.GONE);
            ll_option4.setOnClickListener(this);
            // </editor-fold>
            // <editor-fold desc="Option 5">
            LinearLayout ll_option5 = layout.findViewById(R.id.ll_option5);
            ll_option5.setVisibility(View.GONE);
            ll_option5.setOnClickListener(this);
            // </editor-fold>
            // <editor-fold desc="Option 6">
            LinearLayout ll_option6 = layout.findViewById(R.id.ll_option6);
            ll_option6.setVisibility(View.GONE);
            ll_option6.setOnClickListener(this);
            // </editor-fold>
            // <editor-fold desc="Option 7">
            LinearLayout ll_option7 = layout.findViewById(R.id.ll_option7);
            ll_option7.setVisibility(View.GONE);
            ll_option7.setOnClickListener(this);
            // </editor-fold>
            // <editor-fold desc="Option 8">
            LinearLayout ll_option8 = layout.findViewById(R.id.ll_option8);
            ll_option8.setVisibility(View.GONE);
            ll_option8.setOnClickListener(this);
            // </editor-fold>
            //<editor-fold desc="Option 1 Web View Clickable">
            WebView webview1 = (WebView) layout.findViewById(R.id.option1_webview);
            WebSettings webSettings = webview1.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // The bridge lets the div that setHtmlinWebView wraps around the option call
            // Android.showToast, which clicks ll_option1. Tapping the HTML therefore selects the
            // option.
            webview1.addJavascriptInterface(new WebAppInterface(context, webview1, ll_option1), "Android");
            //</editor-fold>
            //<editor-fold desc="Option 2 Web View Clickable">
            WebView webview2 = (WebView) layout.findViewById(R.id.option2_webview);
            WebSettings settings2 = webview2.getSettings();
            settings2.setJavaScriptEnabled(true);
            webview2.addJavascriptInterface(new WebAppInterface(context, webview2, ll_option2), "Android");
            //</editor-fold>
            //<editor-fold desc="Option 3 Web View Clickable">
            WebView webview3 = (WebView) layout.findViewById(R.id.option3_webview);
            WebSettings settings3 = webview3.getSettings();
            settings3.setJavaScriptEnabled(true);
            webview3.addJavascriptInterface(new WebAppInterface(context, webview3, ll_option3), "Android");
            //</editor-fold>
            //<editor-fold desc="Option 4 Web View Clickable">
            WebView webview4 = (WebView) layout.findViewById(R.id.option4_webview);
            WebSettings settings4 = webview4.getSettings();
            settings4.setJavaScriptEnabled(true);
            webview4.addJavascriptInterface(new WebAppInterface(context, webview4, ll_option4), "Android");
            //</editor-fold>
            //<editor-fold desc="Option 5 Web View Clickable">
            WebView webview5 = (WebView) layout.findViewById(R.id.option5_webview);
            WebSettings settings5 = webview5.getSettings();
            settings5.setJavaScriptEnabled(true);
            webview5.addJavascriptInterface(new WebAppInterface(context, webview5, ll_option5), "Android");
            //</editor-fold>
            //<editor-fold desc="Option 6 Web View Clickable">
            WebView webview6 = (WebView) layout.findViewById(R.id.option6_webview);
            WebSettings settings6 = webview6.getSettings();
            settings6.setJavaScriptEnabled(true);
            webview6.addJavascriptInterface(new WebAppInterface(context, webview6, ll_option6), "Android");
            //</editor-fold>
            //<editor-fold desc="Option 7 Web View Clickable">
            WebView webview7 = (WebView) layout.findViewById(R.id.option7_webview);
            WebSettings settings7 = webview7.getSettings();
            settings7.setJavaScriptEnabled(true);
            webview7.addJavascriptInterface(new WebAppInterface(context, webview7, ll_option7), "Android");
            //</editor-fold>
            //<editor-fold desc="Option 8 Web View Clickable">
            WebView webview8 = (WebView) layout.findViewById(R.id.option8_webview);
            WebSettings settings8 = webview8.getSettings();
            settings8.setJavaScriptEnabled(true);
            webview8.addJavascriptInterface(new WebAppInterface(context, webview8, ll_option8), "Android");
            //</editor-fold>
            if (!questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
                essayRootLayout.setVisibility(View.VISIBLE);
                setHtmlinWebView(essayWebView, questionObjectArrayList.get(position).getEASSY_DETAILS()); //set essay text
            } else {
                essayRootLayout.setVisibility(View.GONE);
            }
            setHtmlinWebView(questionTextWebview, questionObjectArrayList.get(position).getQUESTION_TEXT()); //set question text

            //<editor-fold desc="Option Manage">
            ArrayList<OptionObject> optionArrayList = new ArrayList<>();
            // Options are gathered in letter order a–h, and empty ones are skipped.
            if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT1());
                temp.setOptionAlphabet("a");
                optionArrayList.add(temp);
            }
            if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT2());
                temp.setOptionAlphabet("b");
                optionArrayList.add(temp);
            }
            if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT3());
                temp.setOptionAlphabet("c");
                optionArrayList.add(temp);
            }
            if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT4());
                temp.setOptionAlphabet("d");
                optionArrayList.add(temp);
            }
            if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT5());
                temp.setOptionAlphabet("e");
                optionArrayList.add(temp);
            }
            if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT6());
                temp.setOptionAlphabet("f");
                optionArrayList.add(temp);
            }
            if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT7());
                temp.setOptionAlphabet("g");
                optionArrayList.add(temp);
            }
            if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT8());
                temp.setOptionAlphabet("h");
                optionArrayList.add(temp);
            }
            // The seed is the current time, so the order changes whenever the page is built again,
            // for example after the pager drops and recreates it.
            if (settingConfig.equalsIgnoreCase("1")) {
                long seed = System.nanoTime();
                Collections.shuffle(optionArrayList, new Random(seed));
            }

            //</editor-fold>

            if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
                setHtmlinWebView(webview1, optionArrayList.get(0).getOptionText());
                ll_option1.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(0).getOptionAlphabet()));
                ll_option1.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
                setHtmlinWebView(webview2, optionArrayList.get(1).getOptionText());
                ll_option2.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(1).getOptionAlphabet()));
                ll_option2.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
                setHtmlinWebView(webview3, optionArrayList.get(2).getOptionText());
                ll_option3.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(2).getOptionAlphabet()));
                ll_option3.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
                setHtmlinWebView(webview4, optionArrayList.get(3).getOptionText());
                ll_option4.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(3).getOptionAlphabet()));
                ll_option4.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
                setHtmlinWebView(webview5, optionArrayList.get(4).getOptionText());
                ll_option5.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(4).getOptionAlphabet()));
                ll_option5.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
                setHtmlinWebView(webview6, optionArrayList.get(5).getOptionText());
                ll_option6.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(5).getOptionAlphabet()));
                ll_option6.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
                setHtmlinWebView(webview7, optionArrayList.get(6).getOptionText());
                ll_option7.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(6).getOptionAlphabet()));
                ll_option7.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
                setHtmlinWebView(webview8, optionArrayList.get(7).getOptionText());
                ll_option8.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(7).getOptionAlphabet()));
                ll_option8.setVisibility(View.VISIBLE);
            }
            // The saved letter is mapped back to its tag, which finds the slot showing it wherever
            // the shuffle placed it.
            String str_response = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();
            LinearLayout selecetedLayout = null;
            if (!str_response.trim().isEmpty()) {
                selecetedLayout = layout.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet(str_response.trim()));
            }
            if (selecetedLayout != null) {
                selecetedLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border_selected));
            }

            iv_calc_icon.setOnClickListener((v) -> {
                try {
                    // Only one calculator kind opens: scientific when only it is "1", else basic
                    // when showCalc is "1", whatever showScientificCalc says.
                    if (showCalcVal.equals("0") && showScientificCalc.equals("1")) {
                        // isInstanceCreated guards against a second dialog; when it is set, only
                        // the already-open message is shown.
                        CalculatorScientific_Fragment calculator = new CalculatorScientific_Fragment();
                        if (CalculatorScientific_Fragment.isInstanceCreated == false) {
                            calculator.show(((AppCompatActivity) context).getSupportFragmentManager(), "txnTagCalc");
                        } else {
                            Utils.showToastInfo(context, context.getString(R.string.calculator_already_open_msg));
                        }
                    } else if (showCalcVal.equals("1")) {
                        Calculator_Fragment calculator = new Calculator_Fragment();
                        if (Calculator_Fragment.isInstanceCreated == false) {
                            calculator.show(((AppCompatActivity) context).getSupportFragmentManager(), "txnTagCalc");
                        } else {
                            Utils.showToastInfo(context, context.getString(R.string.calculator_already_open_msg));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
//      </editor-fold>
        container.addView(layout);
        return layout;
    }

    /**
     * Builds a type-5 page the same way as the type-7 builder. Options are collected in letter
     * order, shuffled when the settingConfig flag is "1", placed into slots tagged with each
     * option's letter number, and bridged so taps inside the HTML click the slot. Check-box images
     * are tagged 100 for the click handler. Every letter found in the saved comma list is shown as
     * checked.
     */
    public View multipleResponse_5_View(ViewGroup container, int position) {
        LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View msgQuestionView = inflater1.inflate(R.layout.viewpager_items_qt5, container, false);
        try {
            InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
            if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                LinearLayout ll = msgQuestionView.findViewById(R.id.qt5_main_ll);
                byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), decodedBitmap);
                if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0"))
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                ll.setBackground(bitmapDrawable);
            }
            if (str_showWatermark.equals("1")) {
                LinearLayout ll = msgQuestionView.findViewById(R.id.qt5_main_ll);
                if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1"))
                    ll = msgQuestionView.findViewById(R.id.qt5_main_lll);
                Bitmap bitmap = Utils.textAsBitmap(str_enrollmentNo, 22, context.getColor(R.color.color_17000000));
                if (bitmap != null) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    ll.setBackground(bitmapDrawable);
                }

            }
            JSONObject jsonObject = new JSONObject(instructionResponse);
            String showCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showCalc");
            String shuffleOptionSetting = "0", showScientificCalc = "0";
            if (jsonObject.getJSONObject("testSetting").getJSONObject("data").has("showScientificCalc"))
                showScientificCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showScientificCalc");
            // The second '#' part of settingConfig. A value without '#' throws here and ends the
            // setup.
            shuffleOptionSetting = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("settingConfig").split("#")[1].trim();
            ImageView calculatorImg = msgQuestionView.findViewById(R.id.calculatorimg);
            if (showCalc.trim().equalsIgnoreCase("1") || showScientificCalc.equalsIgnoreCase("1"))
                calculatorImg.setVisibility(View.VISIBLE);
            else calculatorImg.setVisibility(View.GONE);
            LinearLayout crdview_essay = msgQuestionView.findViewById(R.id.crdview_essay);

            ClickableWebView essayWebView = msgQuestionView.findViewById(R.id.essaywebview);
            essayWebView.getSettings().setJavaScriptEnabled(true);
            // Clicks in the passage or question open the clicked URL in FullScreenWebviewActivity.
            essayWebView.setOnWebViewClickListener(url -> {
                Intent in = new Intent(context, FullScreenWebviewActivity.class);
                in.putExtra(Constants.URL, url);
                context.startActivity(in);
            });
            ClickableWebView questionWebView = msgQuestionView.findViewById(R.id.questionwebview);
            questionWebView.getSettings().setJavaScriptEnabled(true);
            questionWebView.setOnWebViewClickListener(url -> {
                Intent in = new Intent(context, FullScreenWebviewActivity.class);
                in.putExtra(Constants.URL, url);
                context.startActivity(in);
            });
            LinearLayout ll_option1 = msgQuestionView.findViewById(R.id.ll_option1);
            ll_option1.setVisibility(View.GONE);
            ll_option1.setOnClickListener(this);
            // Tag 100 marks the check box that multipleResponse_5_clicked and
            // setselectedoptionView_5 update.
            msgQuestionView.findViewById(R.id.option1_checkbox).setTag(100);

            LinearLayout ll_option2 = msgQuestionView.findViewById(R.id.ll_option2);
            ll_option2.setVisibility(View.GONE);
            ll_option2.setOnClickListener(this);
            msgQuestionView.findViewById(R.id.option2_checkbox).setTag(100);

            LinearLayout ll_option3 = msgQuestionView.findViewById(R.id.ll_option3);
            ll_option3.setVisibility(View.GONE);
            ll_option3.setOnClickListener(this);
            msgQuestionView.findViewById(R.id.option3_checkbox).setTag(100);

            LinearLayout ll_option4 = msgQuestionView.findViewById(R.id.ll_option4);
            ll_option4.setVisibility(View.GONE);
            ll_option4.setOnClickListener(this);
            msgQuestionView.findViewById(R.id.option4_checkbox).setTag(100);

            LinearLayout ll_option5 = msgQuestionView.findViewById(R.id.ll_option5);
            ll_option5.setVisibility(View.GONE);
            ll_option5.setOnClickListener(this);
            msgQuestionView.findViewById(R.id.option5_checkbox).setTag(100);

            LinearLayout ll_option6 = msgQuestionView.findViewById(R.id.ll_option6);
            ll_option6.setVisibility(View.GONE);
            ll_option6.setOnClickListener(this);
            msgQuestionView.findViewById(R.id.option6_checkbox).setTag(100);

            LinearLayout ll_option7 = msgQuestionView.findViewById(R.id.ll_option7);
            ll_option7.setVisibility(View.GONE);
            ll_option7.setOnClickListener(this);
            msgQuestionView.findViewById(R.id.option7_checkbox).setTag(100);

            LinearLayout ll_option8 = msgQuestionView.findViewById(R.id.ll_option8);
            ll_option8.setVisibility(View.GONE);
            ll_option8.setOnClickListener(this);
            msgQuestionView.findViewById(R.id.option8_checkbox).setTag(100);

            WebView option1WebView = msgQuestionView.findViewById(R.id.option1_webview);
            option1WebView.getSettings().setJavaScriptEnabled(true);
            // As on type-7 pages, the bridge turns a tap inside the option HTML into a click on
            // ll_option1.
            option1WebView.addJavascriptInterface(new WebAppInterface(context, option1WebView, ll_option1), "Android");

            WebView option2WebView = msgQuestionView.findViewById(R.id.option2_webview);
            option2WebView.getSettings().setJavaScriptEnabled(true);
            option2WebView.addJavascriptInterface(new WebAppInterface(context, option2WebView, ll_option2), "Android");

            WebView option3WebView = msgQuestionView.findViewById(R.id.option3_webview);
            option3WebView.getSettings().setJavaScriptEnabled(true);
            option3WebView.addJavascriptInterface(new WebAppInterface(context, option3WebView, ll_option3), "Android");

            WebView option4WebView = msgQuestionView.findViewById(R.id.option4_webview);
            option4WebView.getSettings().setJavaScriptEnabled(true);
            option4WebView.addJavascriptInterface(new WebAppInterface(context, option4WebView, ll_option4), "Android");

            WebView option5WebView = msgQuestionView.findViewById(R.id.option5_webview);
            option5WebView.getSettings().setJavaScriptEnabled(true);
            option5WebView.addJavascriptInterface(new WebAppInterface(context, option5WebView, ll_option5), "Android");

            WebView option6WebView = msgQuestionView.findViewById(R.id.option6_webview);
            option6WebView.getSettings().setJavaScriptEnabled(true);
            option6WebView.addJavascriptInterface(new WebAppInterface(context, option6WebView, ll_option6), "Android");

            WebView option7WebView = msgQuestionView.findViewById(R.id.option7_webview);
            option7WebView.getSettings().setJavaScriptEnabled(true);
            option7WebView.addJavascriptInterface(new WebAppInterface(context, option7WebView, ll_option7), "Android");

            WebView option8WebView = msgQuestionView.findViewById(R.id.option8_webview);
            option8WebView.getSettings().setJavaScriptEnabled(true);
            option8WebView.addJavascriptInterface(new WebAppInterface(context, option8WebView, ll_option8), "Android");

            if (!questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
                crdview_essay.setVisibility(View.VISIBLE);
                setHtmlinWebView(essayWebView, questionObjectArrayList.get(position).getEASSY_DETAILS());
            } else crdview_essay.setVisibility(View.GONE);
            setHtmlinWebView(questionWebView, questionObjectArrayList.get(position).getQUESTION_TEXT());
            ArrayList<OptionObject> optionObjectArrayList = new ArrayList<>();
            if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT1());
                optionObject.setOptionAlphabet("a");
                optionObjectArrayList.add(optionObject);
            }
            if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT2());
                optionObject.setOptionAlphabet("b");
                optionObjectArrayList.add(optionObject);
            }
            if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT3());
                optionObject.setOptionAlphabet("c");
                optionObjectArrayList.add(optionObject);
            }
            if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT4());
                optionObject.setOptionAlphabet("d");
                optionObjectArrayList.add(optionObject);
            }
            if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT5());
                optionObject.setOptionAlphabet("e");
                optionObjectArrayList.add(optionObject);
            }
            if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT6());
                optionObject.setOptionAlphabet("f");
                optionObjectArrayList.add(optionObject);
            }
            if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT7());
                optionObject.setOptionAlphabet("g");
                optionObjectArrayList.add(optionObject);
            }
            if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT8());
                optionObject.setOptionAlphabet("h");
                optionObjectArrayList.add(optionObject);
            }
            // The order is time-seeded, so it can differ each time the page is rebuilt.
            if (shuffleOptionSetting.equalsIgnoreCase("1"))
                Collections.shuffle(optionObjectArrayList, new Random(System.nanoTime()));
            // Slot k shows list entry k−1, tagged with its letter number, so a saved letter finds
            // its slot after any shuffle.
            if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
                setHtmlinWebView(option1WebView, optionObjectArrayList.get(0).getOptionText());
                    ll_option1.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(0).getOptionAlphabet()));
                    ll_option1.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
                setHtmlinWebView(option2WebView, optionObjectArrayList.get(1).getOptionText());
                    ll_option2.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(1).getOptionAlphabet()));
                    ll_option2.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
                setHtmlinWebView(option3WebView, optionObjectArrayList.get(2).getOptionText());
                    ll_option3.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(2).getOptionAlphabet()));
                    ll_option3.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
                setHtmlinWebView(option4WebView, optionObjectArrayList.get(3).getOptionText());
                    ll_option4.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(3).getOptionAlphabet()));
                    ll_option4.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
                setHtmlinWebView(option5WebView, optionObjectArrayList.get(4).getOptionText());
                    ll_option5.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(4).getOptionAlphabet()));
                    ll_option5.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
                setHtmlinWebView(option6WebView, optionObjectArrayList.get(5).getOptionText());

                    ll_option6.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(5).getOptionAlphabet()));
                    ll_option6.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
                setHtmlinWebView(option7WebView, optionObjectArrayList.get(6).getOptionText());

                    ll_option7.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(6).getOptionAlphabet()));
                    ll_option7.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
                setHtmlinWebView(option8WebView, optionObjectArrayList.get(7).getOptionText());
                    ll_option8.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(7).getOptionAlphabet()));
                    ll_option8.setVisibility(View.VISIBLE);
            }
            String answer = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();
            // Each letter found in the saved list, such as "a,c", checks the slot tagged with that
            // letter's number.
            if (answer.contains("a"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("a")));
            if (answer.contains("b"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("b")));
            if (answer.contains("c"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("c")));
            if (answer.contains("d"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("d")));
            if (answer.contains("e"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("e")));
            if (answer.contains("f"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("f")));
            if (answer.contains("g"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("g")));
            if (answer.contains("h"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("h")));

            String finalShowCalc = showCalc;
            String finalShowScientificCalc = showScientificCalc;
            // The calculator screen receives both flags, which were read from the settings when the
            // page was built.
            calculatorImg.setOnClickListener(v -> {
                Intent intent = new Intent(context, CalculatorActivity.class);
                intent.putExtra("showCalc", finalShowCalc.trim().equalsIgnoreCase("1"));
                intent.putExtra("showSciCalc", finalShowScientificCalc.trim().equalsIgnoreCase("1"));
                context.startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(msgQuestionView);
        return msgQuestionView;
    }
    @Override
    public void onClick(View v) {
        // Tag format: "<question number>9108<option>"
        String data = v.getTag().toString().trim();
        // keys[0] is the 1-based question number, used to find the question and its type.
        String[] keys = data.split("9108");
        QuestionObject qubj = questionObjectArrayList.get(Integer.parseInt(keys[0])-1);
        // Dispatch uses the trimmed QUESTION_TYPE. Types 2 and 10 have no tapped answer views, so
        // no handler here serves them.
        if (qubj.getQUESTION_TYPE().trim().equalsIgnoreCase("7")) {
            multipleChoice_7_clicked(v);
        }
        if (qubj.getQUESTION_TYPE().trim().equalsIgnoreCase("5")) {
            multipleResponse_5_clicked(v);
        }

        if (qubj.getQUESTION_TYPE().trim().equalsIgnoreCase("8")) {
            TrueFalse_8_clicked(v);
        }
        if (qubj.getQUESTION_TYPE().trim().equalsIgnoreCase("4")) {
            MatchFollowing_4_clicked(v);
        }
        if (qubj.getQUESTION_TYPE().trim().equalsIgnoreCase("3")) {
            MatchMatrix_3_clicked(v);
        }
        if (qubj.getQUESTION_TYPE().trim().equalsIgnoreCase("9")) {
            singledigit_9_clicked(v);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key object and the view are the
        // same.
        return view == object;
    }

    // Handling photo browse control.
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A PagerAdapter gets no activity results of its own, so this runs only when the host
        // activity passes its result on. Request code 2 with RESULT_OK is the chooser opened by
        // subjectiveTypeUploadClick14. ques1, GlobalPosition and the _qt10 views set there say
        // where the file belongs. The file is read from its path, encoded as Base64, saved locally
        // with answer marker "i", and sent to the server for image-type questions.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            if(data == null) return;
            try {
                Uri imageUri = data.getData(); // Get the Uri of the selected file
                if (imageUri == null) {
                    Toast.makeText(context, context.getString(R.string.fileAttach_error), Toast.LENGTH_LONG).show();
                } else {
                    // FilePath turns the content Uri into a file path. A null or empty path shows
                    // the attach error and nothing is saved.
                    String fPath = FilePath.getPathFromUri(context, imageUri);
                    if (fPath == null || fPath.equals("")) {
                        Toast.makeText(context, context.getString(R.string.fileAttach_error), Toast.LENGTH_LONG).show();
                    } else {
                        File sendFile = new File(fPath);
                        // Name and extension come from the path, so "/x/answer.jpeg" gives
                        // "answer.jpeg" and "jpeg"; the extension checks ignore case.
                        String fileName = fPath.substring(fPath.lastIndexOf("/") + 1);
                        String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
                        String image64 = "";
                        if(ext.equalsIgnoreCase("pdf")) {
                            // A PDF is sent as the Base64 of the whole file and previewed with the
                            // PDF icon.
                            image64 = Utils.getBase64FromPath(fPath);
                            imageView_qt10.setImageResource(R.mipmap.pdf);
                        } else if(ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpg")  || ext.equalsIgnoreCase("jpeg") ) {
                            Bitmap bm;
                            // Images are decoded and re-encoded as JPEG at quality 50 before
                            // Base64, which makes the payload smaller. The decoded bitmap also
                            // becomes the preview.
                            bm = BitmapFactory.decodeStream(new FileInputStream(sendFile));
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bm.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            image64 = new String(Base64.encode(byteArray, Base64.NO_WRAP));
                            imageView_qt10.setImageBitmap(bm);
                        }

                        // For any other extension image64 stays empty, yet the name and marker
                        // below are still saved.
                        txtView_qt10.setText(fileName);
                        // Marker "i" makes the question count as attempted. The content and file
                        // name go into the subjective columns.
                        mydb.updateTestData(ques1.getID_PRIMARY(), "i");
                        mydb.updateTestDataSubjectiveAns(ques1.getID_PRIMARY(), image64, fileName);

                        // Only image-type questions are sent. The JSON carries the whole Base64
                        // file inline, with serialNo GlobalPosition + 1.
                        if(ques1.getIS_IMAGE_TYPE().equalsIgnoreCase("1")){
                            String request = "{\"testId\":\""+ques1.getTEST_ID()+"\",\"serialNo\":\""+ (GlobalPosition+1)+
                                    "\",\"isImageType\":\""+ ques1.getIS_IMAGE_TYPE() +"\",\"imageFile\":\""+image64+
                                    "\",\"imageFileName\":\""+fileName +
                                    "\",\"currentAttemptCount\":\""+attemptNumber+"\"}";

                            String jsonresponse = Utils.getRequestDataString(context, "TEMbl", "saveSubjectiveResponse", request);
                            callSubjectiveResponse(jsonresponse);
                        }

                        // The picker round trip is finished, and the page now offers remove
                        // instead of browse.
                        isComeFromImageBrowse = false;
                        txtphoto_browse_qt10.setVisibility(View.GONE);
                        txtViewReset_qt10.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception ignored) { ignored.printStackTrace(); }
        }
    }

    /**
     * Loads HTML into a web view. The content is wrapped in a div whose click calls
     * Android.showToast, which does something only where a WebAppInterface named Android was
     * added. MathJax is configured and loaded so TeX in the text renders. The view is then set to
     * no cache, a transparent background and a hardware layer, and long presses are consumed so no
     * text selection appears.
     */
    public void setHtmlinWebView(WebView webView_QuestionTestQue, String question) {
        try {
            String html = "<div onClick=\"showAndroidToast('Hello Android!')\" >" + question + "</div>\n" +
                    "\n<script type=\"text/javascript\">\n" +
                    "    function showAndroidToast(toast) {\n" +
                    "        Android.showToast(toast);\n" + "    }\n" + "</script>";


            // Inline math uses $...$ or \(...\), so "$x^2$" renders as a formula. The four
            // backslashes in Java become two in the script text and one in the delimiter MathJax
            // sees. MathJax is fetched from a public CDN, so without a connection formulas stay as
            // plain TeX.
            final String mathJaxNewLine = "<script type=\"text/x-mathjax-config\">" +
                    "  MathJax.Hub.Config({" +
                    "extensions: [\"tex2jax.js\"]," +
                    "messageStyle:\"none\"," +
                    "jax: [\"input/TeX\",\"output/HTML-CSS\"]," +
                    "tex2jax: {inlineMath: [['$','$'],['\\\\(','\\\\)']]}" +
                    "});" +
                    "</script>" +

                    "<script type=\"text/javascript\" async " +
                    "src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.1/MathJax.js?config=TeX-AMS-MML_HTMLorMML-full\">" +
                    "</script>" +

                    "</head>" + "<body>" + html + "</body></html>";

            // Empty base URL and history URL; the markup is given as HTML in UTF-8.
            webView_QuestionTestQue.loadDataWithBaseURL("", mathJaxNewLine, "text/html; charset=UTF-8", null, "");
            WebSettings webSettings = webView_QuestionTestQue.getSettings();
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView_QuestionTestQue.setBackgroundColor(Color.TRANSPARENT);
            webView_QuestionTestQue.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

            // Returning true consumes the long press, so no selection or copy menu opens.
            webView_QuestionTestQue.setOnLongClickListener(v -> true);
            webView_QuestionTestQue.setLongClickable(false);
            webView_QuestionTestQue.setHapticFeedbackEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
