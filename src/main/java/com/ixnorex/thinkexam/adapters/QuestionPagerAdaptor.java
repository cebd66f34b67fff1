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

@SuppressLint("SetJavaScriptEnabled")
public class QuestionPagerAdaptor extends PagerAdapter implements View.OnClickListener {
    private static final int PICK_FILE_REQUEST = 2;
    private final Context context;
    private final ArrayList<QuestionObject> questionObjectArrayList;
    private final String instructionResponse;
    private final String attemptNumber;
    private final String str_numberOfQueAttempt;
    private final String str_isQueAttempt;
    private final String str_showWatermark;
    private final String str_enrollmentNo;
    private final String str_isTopicWiseAttempt;
    public static boolean isComeFromImageBrowse = false;
    private TextView txtView_qt10;
    private ImageView imageView_qt10;
    private TextView txtViewReset_qt10;
    private TextView txtphoto_browse_qt10;
    public TextWatcher textWatcher;
    private QuestionObject ques1;
    private int GlobalPosition = 0;
    private final DBHelper mydb;
    private final ArrayList<String> topicIdList;
    private final ArrayList<String> topicWiseAttemptCountList;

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
        this.mydb = new DBHelper(context);
        // entries look like "topicIndex,maxCount", separated by '#'
        topicWiseAttemptCountList = new ArrayList<>();
        // "0,5#1,3" becomes ["0,5", "1,3"]. A string with no '#' is kept as one entry, and
        // topicWiseAttemptCount must not be null.
        if(topicWiseAttemptCount.contains("#")){
            topicWiseAttemptCountList.addAll(Arrays.asList(topicWiseAttemptCount.split("#")));
        } else {
            topicWiseAttemptCountList.add(topicWiseAttemptCount);
        }
    }


    /**
     * Handles a tap on a cell of a match-the-following grid. It checks the per-topic and overall
     * attempt caps, then toggles the pair in the stored answer and updates the cell backgrounds.
     */
    private void MatchFollowing_4_clicked(View v) {
        try {
            // tag format: <question number>9108<left item>0<right item>
            String tv_tag = v.getTag().toString().trim();
            // Tag "39108205" splits into ["3", "205"], then "205" on "0" into ["2", "5"]: question
            // 3, left item 2, right item 5. Left and right items are 1 to 8 and so never contain a
            // 0, which is what lets "0" serve as the separator.
            String[] demo_tagArray = tv_tag.split("9108");
            String[] ds_tagArray = demo_tagArray[1].split("0");
            // get_presult is "<question>9108<left>", e.g. "391082". The loop below matches it only
            // when the left item is 1 to 8; any other value saves nothing.
            String get_presult = demo_tagArray[0] + "9108" + ds_tagArray[0];
            // Question numbers in tags are 1-based, and the list is 0-based.
            int qnum = Integer.parseInt(demo_tagArray[0]) - 1;
            QuestionObject ques1 = questionObjectArrayList.get(qnum);

            ArrayList<String> useranswer = new ArrayList<>();
            String serr = mydb.getSingleTestData(ques1.getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();
            // Values are quoted with sqlEscapeString, and answers equal to "" are left out of the
            // count.
            String sQueryForTopicWiseCount = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + DatabaseUtils.sqlEscapeString(ques1.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\"" + " AND STUDENT_EMAILID = " +
                    DatabaseUtils.sqlEscapeString(String.valueOf(AppPreferenceManager.getInstance(context).getString("studentId", ""))) + " AND SUBJECT_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(ques1.getSUBJECT_NAME())) + " AND TOPIC_NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(ques1.getTOPIC_NAME()));
            int topicWiseCount = mydb.getRowsCount(sQueryForTopicWiseCount);
            if (str_isTopicWiseAttempt.equals("1")) {
                // Limits apply only while the question has no stored answer, so changing an
                // existing answer is never blocked by a cap.
                if (TextUtils.isEmpty(serr)) {
                    // The topic is identified by its position in topicIdList, and that position is
                    // compared with the first field of each "index,max" entry. A topic missing
                    // from the list gives "-1" and matches no entry written with non-negative
                    // indexes.
                    String str_TopicId = String.valueOf(topicIdList.indexOf(ques1.getTOPIC_ID()));
                    for (int qp = 0; qp < topicWiseAttemptCountList.size(); qp++) {
                        String[] strings = topicWiseAttemptCountList.get(qp).split(",");
                        if (strings[0].equals(str_TopicId)) {
                            // topicWiseCount counts this student's non-empty answers in the same
                            // test, subject and topic name. An entry with no comma throws here,
                            // and the tap is then ignored.
                            if (topicWiseCount >= Integer.parseInt(strings[1])) {
                                Utils.showAlertDialog(context, "You are allowed to attempt only " + strings[1] + " Questions of " + ques1.getTOPIC_NAME() + " Topic.");
                                return;
                            }
                        }
                    }
                }
            }


            String sQueryForQueAttempt = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + DatabaseUtils.sqlEscapeString(ques1.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\"" + " AND STUDENT_EMAILID = " +
                    DatabaseUtils.sqlEscapeString(String.valueOf(AppPreferenceManager.getInstance(context).getString("studentId", "")));
            int rowsCount = mydb.getRowsCount(sQueryForQueAttempt);
            // The overall cap counts every non-empty answer in the test, across all topics. A
            // non-numeric str_numberOfQueAttempt throws and drops the click.
            if (str_isQueAttempt.equals("1")) {
                if (TextUtils.isEmpty(serr)) {
                    if (rowsCount >= Integer.parseInt(str_numberOfQueAttempt)) {
                        Utils.showAlertDialog(context, "You are allowed to attempt only " + str_numberOfQueAttempt + " Questions.");
                        return;
                    }
                }
            }

            if (serr.length() > 0) {
                if (serr.contains(",")) {
                    // Stored answers are comma-joined pairs such as "a-p,c-r".
                    Collections.addAll(useranswer, serr.split(","));
                } else {
                    useranswer.add(serr);
                }
            }
            for (int er = 1; er <= 8; er++) {

                String tag = demo_tagArray[0] + "9108" + er;
                if (tag.equalsIgnoreCase(get_presult)) {
                    String li_response = null;
                    String li_response_leftlist = null;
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


                    // Tapping an already selected pair toggles it off.
                    if (useranswer.contains(li_response)) {
                        ((TextView) v.findViewWithTag(tv_tag)).setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                        useranswer.remove(li_response);
                    } else {

                        // reset background of the whole row and drop the earlier answer for this left item
                        for (int a = 1; a <= 8; a++) {
                            // Rebuilds each sibling tag with the "0" separator, e.g. "3910820" +
                            // a. All eight right-hand cells for this left item must sit in the
                            // same RelativeLayout as v, or the lookup returns null and the
                            // exception below drops the click.
                            String tv_tag2 = demo_tagArray[0] + "9108" + ds_tagArray[0] + 0 + a;
                            TextView textView = (TextView) ((RelativeLayout) v.getParent()).findViewWithTag(tv_tag2);
                            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                        }
                        // Left letters a to h and right letters p to w never overlap, so a
                        // substring test on the left letter finds only the earlier pair for this
                        // row. This keeps at most one match per left item.
                        for(int i=0;i<useranswer.size();i++){
                            if(useranswer.get(i).contains(li_response_leftlist)){
                                useranswer.remove(i);
                            }
                        }
                        ((TextView) v.findViewWithTag(tv_tag)).setBackground(ContextCompat.getDrawable(context, R.drawable.question_border_selected));
                        useranswer.add(li_response);
                    }

                    // Removing the last pair stores "", which the attempt queries exclude. The
                    // question then counts as unattempted again and frees a slot under both caps.
                    String result = TextUtils.join(",", useranswer);
                    mydb.updateTestData(ques1.getID_PRIMARY(), result);
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

}
