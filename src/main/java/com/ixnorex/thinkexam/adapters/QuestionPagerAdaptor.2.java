package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is the question pager. It also saves the student's answers to DBHelper on each tap and
 * enforces the per-topic and per-test attempt limits.
 */
@SuppressLint("SetJavaScriptEnabled")
public class QuestionPagerAdaptor extends PagerAdapter implements View.OnClickListener {

    private final Context context;
    private final ArrayList<QuestionObject> questionObjectArrayList;
    /**
     * A value of "1" turns on the per-topic limit, and any other value turns it off.
     */
    private final String str_isTopicWiseAttempt;
    /**
     * A value of "1" turns on the whole-test limit of str_numberOfQueAttempt answers.
     */
    private final String str_isQueAttempt;
    private final String str_numberOfQueAttempt;
    private final ArrayList<String> topicIdList;
    private final ArrayList<String> topicWiseAttemptCountList;
    private final DBHelper mydb;

    private void MatchMatrix_3_clicked(View v) {
        try {
            String tagAnsResponse;
            String[] tempTagAnsArray, tempTagAnsResponseArray;
            String userAnswrKey = null;
            String checkAlreadySel;
            // Tag layout: <question number>9108<row>0<column>
            String tag = v.getTag().toString().trim();
            tempTagAnsArray = tag.split("9108");
            tempTagAnsResponseArray = tempTagAnsArray[1].split("0");
            tagAnsResponse = tempTagAnsArray[0] + "9108" + tempTagAnsResponseArray[0];
            QuestionObject data = questionObjectArrayList.get(Integer.parseInt(tempTagAnsArray[0]) - 1);
            ArrayList<String> studentAttemptedOptionsList = new ArrayList<>();

            checkAlreadySel = mydb.getSingleTestData(data.getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();
            // This counts the student's answered questions in this test that share this question's
            // subject and topic. It feeds the per-topic limit only, and the count is reused before
            // being replaced below.
            String countQuery = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + quote(data.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\" AND STUDENT_EMAILID = " + quote(AppPreferenceManager.getInstance(context).getString("studentId", "")) + " AND SUBJECT_NAME = " + quote(data.getSUBJECT_NAME()) + " AND TOPIC_NAME = " + quote(data.getTOPIC_NAME());
            int rowsCount = mydb.getRowsCount(countQuery);
            // Both limits apply only when this question has no saved answer. Editing or clearing
            // an existing answer is never blocked, even when a limit is already reached.
            if (str_isTopicWiseAttempt.equals("1")) {
                if (TextUtils.isEmpty(checkAlreadySel)) {
                    // Entries in topicWiseAttemptCountList have the form "<topic index>,<limit>".
                    // The index is this topic's position in topicIdList. If the topic is not in
                    // topicIdList, indexOf gives "-1", and only an entry keyed "-1" would limit
                    // it.
                    String topicIdIndix = String.valueOf(topicIdList.indexOf(data.getTOPIC_ID()));

                    for (int i = 0; i < topicWiseAttemptCountList.size(); i++) {
                        String[] split = topicWiseAttemptCountList.get(i).split(",");
                        if (split[0].equals(topicIdIndix)) {
                            // The count comes from the topic-scoped query above. With a limit of 5
                            // and 5 questions already answered in the topic, a new answer is
                            // refused and nothing is saved.
                            if (rowsCount >= Integer.parseInt(split[1])) {
                                Utils.showAlertDialog(context, "You are allowed to attempt only " + split[1] + " Questions of " + data.getTOPIC_NAME() + " Topic.");
                                return;
                            }
                        }
                    }
                }
            }

            // This counts answered questions across the whole test for the student, for the
            // overall attempt limit.
            countQuery = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + quote(data.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\" AND STUDENT_EMAILID = " + quote(AppPreferenceManager.getInstance(context).getString("studentId", ""));
            rowsCount = mydb.getRowsCount(countQuery);
            if (str_isQueAttempt.equals("1")) {
                if (TextUtils.isEmpty(checkAlreadySel)) {
                    // The whole-test limit is checked after the topic limit, so the topic message
                    // wins when both would refuse. If str_numberOfQueAttempt is not numeric,
                    // parseInt throws, the catch below swallows it, and the click is ignored.
                    if (rowsCount >= Integer.parseInt(str_numberOfQueAttempt)) {
                        Utils.showAlertDialog(context, "You are allowed to attempt only " + str_numberOfQueAttempt + " Questions.");
                        return;
                    }
                }
            }

            // The saved answer is split on commas. A single key with no comma is added as is.
            if (checkAlreadySel.length() > 0) {
                if (checkAlreadySel.contains(",")) {
                    Collections.addAll(studentAttemptedOptionsList, checkAlreadySel.split(","));
                } else {
                    studentAttemptedOptionsList.add(checkAlreadySel);
                }
            }

            // At most one iteration matches: this only checks that the row is in 1..8. A row
            // outside that range skips the toggle and the save, so the click does nothing.
            for (int i = 1; i <= 8; i++) {
                String rowTag = tempTagAnsArray[0] + "9108" + i;
                if (rowTag.equalsIgnoreCase(tagAnsResponse)) {

                    // The row number picks the letter a-h and the column number picks the letter
                    // p-w. For example, row 8 and column 1 give "h-p".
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

                    // A view matches its own tag, so this resolves to the clicked view itself,
                    // which must be a TextView.
                    TextView textView = v.findViewWithTag(tag);

                    // A matrix question may hold several cells. Tapping a selected cell clears it,
                    // and tapping any other cell adds it. The list keeps the order in which the
                    // cells were picked.
                    if (!studentAttemptedOptionsList.contains(userAnswrKey)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border_selected));
                        studentAttemptedOptionsList.add(userAnswrKey);
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                        studentAttemptedOptionsList.remove(userAnswrKey);
                    }

                    // The stored answer is a comma-separated list of keys, such as "a-p,b-s".
                    // Clearing the last cell stores "", which the count queries treat as
                    // unanswered.
                    String finalStr = TextUtils.join(",", studentAttemptedOptionsList);
                    mydb.updateTestData(data.getID_PRIMARY(), finalStr);
                }
            }
        } catch (Exception e) {
            // A malformed tag, a bad question number, or a non-numeric limit all end here. The
            // click is then dropped and the stored answer stays as it was.
            e.printStackTrace();
        }
    }

    private void TrueFalse_8_clicked(View v) {
        try {
            QuestionObject data;
            String checkAlreadySel, tag;

            tag = v.getTag().toString().trim();
            // The tag layout is <question number>9108<option>, where option 1 is "true" and option
            // 2 is "false".
            String[] tempTodoAnsArray = tag.split("9108");

            data = questionObjectArrayList.get(Integer.parseInt(tempTodoAnsArray[0]) - 1);

            checkAlreadySel = mydb.getSingleTestData(data.getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();
            String countQuery = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + quote(data.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\" AND STUDENT_EMAILID = " + quote(AppPreferenceManager.getInstance(context).getString("studentId", "")) + " AND SUBJECT_NAME = " + quote(data.getSUBJECT_NAME()) + " AND TOPIC_NAME = " + quote(data.getTOPIC_NAME());
            int rowsCount = mydb.getRowsCount(countQuery);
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
            if (str_isQueAttempt.equals("1")) {
                if (TextUtils.isEmpty(checkAlreadySel)) {
                    if (rowsCount >= Integer.parseInt(str_numberOfQueAttempt)) {
                        Utils.showAlertDialog(context, "You are allowed to attempt only " + str_numberOfQueAttempt + " Questions.");
                        return;
                    }
                }
            }

            String userAnswrKey = null;
            // Both options are visited so that the tapped one can be toggled while the other is
            // always reset to unselected. Only one of the two can ever appear chosen.
            for (int i = 1; i <= 2; i++) {

                tag = tempTodoAnsArray[0] + "9108" + i;
                if (tag.equalsIgnoreCase(v.getTag().toString().trim())) {

                    if (tempTodoAnsArray[1].equalsIgnoreCase("1")) {
                        userAnswrKey = "true";
                    } else if (tempTodoAnsArray[1].equalsIgnoreCase("2")) {
                        userAnswrKey = "false";
                    }

                    LinearLayout linearLayout = v.findViewWithTag(tag);
                    // The icon child must carry the Integer tag 100. A String tag "100" would not
                    // match.
                    ImageView imgView = linearLayout.findViewWithTag(100);

                    // Tapping the option that is already saved clears the answer to "", which
                    // frees a slot under the attempt limits.
                    if (userAnswrKey.equalsIgnoreCase(checkAlreadySel)) {
                        linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                        imgView.setImageResource(R.mipmap.radio_button_gray);
                        userAnswrKey = "";
                    } else {
                        linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border_selected));
                        imgView.setImageResource(R.mipmap.radio_button);
                    }

                    // This saves "true", "false", or "" for a cleared answer. The background and
                    // icon are updated before the save.
                    mydb.updateTestData(data.getID_PRIMARY(), userAnswrKey);
                } else {
                    // The other option is looked up from the shared parent, because it is a
                    // sibling and not a child of the tapped view.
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

    private void callSubjectiveResponse(String queStudAnswerResp) {
        // Without a network connection the response is not sent and nothing is queued for later.
        if (Utils.networkAvailable(context)) {

            Call<String> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).saveSubjectiveResponse(queStudAnswerResp);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit returns a null body for non-2xx replies, so those, like a JSON
                    // field missing from the reply, leave the stored token unchanged.
                    String jsondata = response.body();
                    if (jsondata != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsondata);
                            if (jsonObject.getString("result").trim().equalsIgnoreCase("success")) {
                                // A successful reply carries a new access token, which replaces
                                // the stored "ACCESS_TOKEN".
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
                    // A failed call is only logged. The caller is not told and the call is not
                    // retried.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so names
     * containing ' do not break the query. A null value becomes the text 'null'.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
