package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.TestPager;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pager adapter for test questions and their click handlers. A new answer is refused once the
 * count of this student's TEST_QUESTION rows with a non-empty STUDENT_ANSWER_RESPONSE reaches the
 * test-wide or per-topic limit.
 */
@SuppressLint("SetJavaScriptEnabled")
public class QuestionPagerAdaptor extends PagerAdapter implements View.OnClickListener {
  private QuestionObject ques1;
  private final Context context;
  private final DBHelper mydb;
  private int GlobalPosition = 0;
  /**
   * Static so the activity can tell that the next result comes from the file picker started in
   * subjectiveTypeUploadClick14.
   */
  public static boolean isComeFromImageBrowse;
  /**
   * These views are held in fields because the picker result and the delete response arrive after
   * the click handler has returned.
   */
  private TextView txtView_qt10;
  private ImageView imageView_qt10;
  private TextView txtViewReset_qt10;
  private TextView txtphoto_browse_qt10;

  /**
   * Does nothing when offline. A failed call is only logged, and the local answer stays as it is.
   */
  private void calldeleteSubjectiveResponse(String req, String str_ComeFrom) {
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
          // body() is null on a non-2xx response, so nothing is cleared in that case.
          String  result_txt = response.body();
          try {
            if (result_txt !=null) {
              JSONObject jsonObjectM = new JSONObject(result_txt);
              String result = jsonObjectM.getString("result").trim();
              if (result.equalsIgnoreCase("success")) {
                // A successful reply carries a new ACCESS_TOKEN that replaces the stored one.
                String ACCESS_TOKEN = jsonObjectM.getString("ACCESS_TOKEN");
                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", ACCESS_TOKEN);
                if(str_ComeFrom.equalsIgnoreCase("Image")) {
                  txtView_qt10.setText("");
                  imageView_qt10.setImageResource(0);
                  txtphoto_browse_qt10.setVisibility(View.VISIBLE);
                  txtViewReset_qt10.setVisibility(View.GONE);
                }
                // The local answer is cleared only after the server confirms the delete, which
                // also frees an attempt slot in the limit counts.
                mydb.updateTestData(ques1.getID_PRIMARY(), "");
                mydb.updateTestDataSubjectiveAns(ques1.getID_PRIMARY(), "", "");

              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }

        }
      });
    }
  }

  private final String str_isQueAttempt;
  private final String str_numberOfQueAttempt;
  /**
   * Each entry has the form "topicIndex,limit". topicIndex is the position in topicIdList, not the
   * topic id.
   */
  private final ArrayList<String> topicWiseAttemptCountList;
  private final ArrayList<String> topicIdList;
  private final String str_isTopicWiseAttempt;
  private final String attemptNumber;
  private final ArrayList<QuestionObject> questionObjectArrayList;

  /**
   * String.valueOf turns null into the text "null". sqlEscapeString quotes and escapes the value,
   * so O'Neil becomes 'O''Neil'.
   */
  private static String sqlLiteral(String value) {
    return DatabaseUtils.sqlEscapeString(String.valueOf(value));
  }

  /**
   * Maps "a".."h" to 1..8, ignoring case and surrounding spaces. Any other tag gives 0. tag must
   * not be null.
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

  private void multipleChoiceImage0(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  private void multipleChoiceImage1(String fileData) {
    Utils.getImageSource(fileData, context);
  }

  /**
   * context must be a TestPager, otherwise the cast throws.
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
   * Unlike the multiple-choice handler, this has no exemption for a question that is already
   * answered, so the limits apply even when replacing an upload.
   */
  private void subjectiveTypeUploadClick14(int position, TextView txtView_qt10, ImageView imageView_qt10, TextView txtViewReset_qt10, TextView txtphoto_browse_qt10, View v) {
    try {
      ques1 = questionObjectArrayList.get(position);
      String query1 = "SELECT * FROM TEST_QUESTION WHERE TEST_ID = " + sqlLiteral(ques1.getTEST_ID().trim()) + " AND STUDENT_ANSWER_RESPONSE != \"\"" + " AND STUDENT_EMAILID = " + sqlLiteral(AppPreferenceManager.getInstance(context).getString("studentId", "")) + " AND SUBJECT_NAME = " + sqlLiteral(ques1.getSUBJECT_NAME()) + " AND TOPIC_NAME = " + sqlLiteral(ques1.getTOPIC_NAME());
      int attempt_count = mydb.getRowsCount(query1);
      if (str_isTopicWiseAttempt.equals("1")) {
        // indexOf gives -1 for an unknown topic, so only an entry keyed "-1" can match it.
        String topic_id = String.valueOf(topicIdList.indexOf(ques1.getTOPIC_ID()));
        for (int m = 0; m < topicWiseAttemptCountList.size(); m++) {
          String[] topic_wise = topicWiseAttemptCountList.get(m).split(",");
          if (topic_wise[0].equals(topic_id)) {
            // Uses >=, so with a limit of 5 and 5 answered, the sixth is refused.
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


      isComeFromImageBrowse = true;
      GlobalPosition = position;
      this.txtView_qt10 = txtView_qt10;
      this.imageView_qt10 = imageView_qt10;
      this.txtViewReset_qt10 = txtViewReset_qt10;
      this.txtphoto_browse_qt10 = txtphoto_browse_qt10;

      // Request code 2 must match what the activity checks in its result handler. A context that
      // is not an AppCompatActivity throws and falls to the toast below.
      Intent fileintent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
      fileintent.addCategory(Intent.CATEGORY_OPENABLE);
      fileintent.setType("image/jpg,image/png,image/jpeg,application/pdf");
      // EXTRA_MIME_TYPES limits the picker to these four types.
      fileintent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/png", "image/jpeg", "image/jpg", "application/pdf"});
      ((AppCompatActivity) context).startActivityForResult(Intent.createChooser(fileintent, "Choose File to Upload.."), 2);
    } catch (Exception e) {
      Toast.makeText(context, "Some Error Occured With your Mobile!! Please Enable Gallery First!!", Toast.LENGTH_SHORT).show();
    }
  }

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
    // serialNo is 1-based: position 0 is sent as "1".
    String serial_number = String.valueOf(position + 1);
    String body = "{\"testId\":\"" + ques1.getTEST_ID() + "\",\"serialNo\":\"" + serial_number + "\",\"currentAttemptCount\":\"" + attemptNumber + "\"}";
    String req = Utils.getRequestDataString(context, "TEMbl", "deleteSubjectiveResponse", body);
    // "Image" makes the success callback reset the stored views to the empty browse state.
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
   * The tag has the form "<1-based question number>9108<option 1..8>". For example, "391082"
   * splits into ["3","2"], which is question index 2, option b.
   */
  private void multipleChoice_7_clicked(View v) {
    try {
      String data_ref = v.getTag().toString().trim();
      String[] split_data = data_ref.split("9108");
      int postion = Integer.parseInt(split_data[0]);
      int i;
      String answer_score = null;
      QuestionObject ques = questionObjectArrayList.get(postion - 1);
      // A non-empty stored response means this question already counts as attempted. Changing or
      // clearing it is then allowed even when a limit is reached.
      String becauseImageIsCleared = mydb.getSingleTestData(ques.getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();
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

      // Visits all eight option tags of this question. The clicked one is selected or toggled off,
      // and the others are reset to the unselected border.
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
          // findViewWithTag also matches the view itself, so this returns v when v carries
          // data_ref.
          LinearLayout ll = (LinearLayout) v.findViewWithTag(data_ref);
          // Tapping the already chosen option clears the answer
          if (answer_score.equalsIgnoreCase(becauseImageIsCleared)) {
            ll.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
            answer_score = "";
          } else {
            ll.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border_selected));
          }
          // Storing "" removes the question from the attempt counts above.
          mydb.updateTestData(ques.getID_PRIMARY(), answer_score);
        } else {
          // The other options are found through the shared parent. An option number that does not
          // exist is skipped by the null check.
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

}
