package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.NoInternetActivity;
import com.ixnorex.thinkexam.activities.Remote_PDF_Activity;
import com.ixnorex.thinkexam.activities.SolutionReportPager;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.InsertFlagPojo;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.QuestionObject;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pager adapter showing the solution of each question of a test.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SolutionQuestionPagerAdaptor extends PagerAdapter {

    public ArrayList<QuestionObject> questionObjectArrayList;
    public Context context;
    /**
     * Holds one entry per question position, from the "#"-separated response string, so it is read
     * with the same index as questionObjectArrayList. The constructor replaces it with a
     * fixed-size Arrays.asList view, so calling add or remove on it throws
     * UnsupportedOperationException.
     */
    private List<String> responsearray = new ArrayList<>();
    private List<String> quesStatusarray = new ArrayList<>();
    /**
     * Ids of flagged questions as strings. It starts from the comma-separated questionFlag value,
     * and callInsertFlag appends to it after a successful flag.
     */
    private final ArrayList<String> flagStatusarray = new ArrayList<>();
    private final ArrayList<String> solutionDetailVideoArray;
    private final ArrayList<String> solutionDetailArray;
    private final ArrayList<String> flagMsgArray = new ArrayList<>();
    /**
     * Set by each flag click handler and read when the insert-flag response arrives, so it always
     * points at the image from the most recent flag click.
     */
    private ImageView img_flag;
    private String attemptCount = "";
    private String testFlag = "";
    private String show_water_mark = "";
    private JSONObject subjectiveResponse;
    private InstituteUrlResponse.StudentModule studentModule;

/**
     * Instantiates a new solution question pager adaptor.
     *
     * @param context                 the context
     * @param calculatePass           the result JSON holding the student response, flag data and test information
     * @param questionObjectArrayList the question object array list
     * @param solutionDetailArray     the solution detail array
     * @param solutionDetailVideoArray the solution detail video array
     * @param attemptCount            the attempt count

     */
    public SolutionQuestionPagerAdaptor(Context context, String calculatePass, ArrayList<QuestionObject> questionObjectArrayList, ArrayList<String> solutionDetailArray, ArrayList<String> solutionDetailVideoArray,String attemptCount) {
        this.context = context;
        this.questionObjectArrayList = questionObjectArrayList;
        this.solutionDetailArray = solutionDetailArray;
        this.solutionDetailVideoArray = solutionDetailVideoArray;
        this.attemptCount = attemptCount;
        // Any missing key below throws JSONException and ends parsing at that point. Fields
        // assigned before the failure keep their new values and the rest keep their defaults:
        // empty strings, null subjectiveResponse and studentModule, and empty lists.
        try {

            JSONObject mainObj = new JSONObject(calculatePass);
            String response = mainObj.getJSONObject("studentResponse").getJSONObject("data").getString("response");
            String quesStatus = mainObj.getJSONObject("studentResponse").getJSONObject("data").getString("quesStatus");
            String questionFlag = mainObj.getJSONObject("questionFlagData").getString("questionFlag");
            String flagMsgsForMbl = null;
            // Only this key is optional. When it is absent, flagMsgArray stays empty instead of
            // parsing failing.
            if (mainObj.getJSONObject("questionFlagData").has("flagMsgsForMbl")) {
                flagMsgsForMbl = mainObj.getJSONObject("questionFlagData").getString("flagMsgsForMbl");
            }
            testFlag = mainObj.getJSONObject("testInformation").getJSONObject("data").getString("testFlag");
            show_water_mark = mainObj.getJSONObject("testInformation").getJSONObject("data").getString("showWatermark");
            subjectiveResponse = mainObj.getJSONObject("subjectiveResponse");
            studentModule = AppPreferenceManager.getInstance(context).getStudentModuleObject("studentModule");

            responsearray.clear();
            quesStatusarray.clear();
            flagStatusarray.clear();
            flagMsgArray.clear();

            // String.split drops trailing empty entries. For example, "A#B##" gives ["A", "B"], so
            // the list can be shorter than the question count when the last questions have empty
            // responses.
            String[] splitSeparator = response.split("#");
            String[] splitquestionStatus = quesStatus.split("#");
            String[] questionFlagStatus = questionFlag.split(",");
            String[] flagMsgsForMblArray = new String[0];
            if (flagMsgsForMbl != null) {
                // "$" is a regex anchor, so it is escaped to split on the literal "$#$". For
                // example, "typo$#$wrong key" gives ["typo", "wrong key"].
                flagMsgsForMblArray = flagMsgsForMbl.split("\\$#\\$");
            }


            responsearray = Arrays.asList(splitSeparator);
            quesStatusarray = Arrays.asList(splitquestionStatus);
            flagStatusarray.addAll(Arrays.asList(questionFlagStatus));
            flagMsgArray.addAll(Arrays.asList(flagMsgsForMblArray));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

/**
     * Sends the flag message of a question to the server and marks the question as flagged on success.
     */
    private void callInsertFlag(String flagRequest, final Dialog dialog,
                                final CardView cardYourComment, final TextView txt_yourComment,
                                final String comment, final int questionId) {
        try {
            // With no network, nothing is sent and no dialog or message is shown.
            if (Utils.networkAvailable(context)) {
                ((SolutionReportPager) context).showProgressDialog();
                Call<InsertFlagPojo> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).insertFlag(flagRequest);

                call.enqueue(new Callback<InsertFlagPojo>() {
                    @Override
                    public void onFailure(Call<InsertFlagPojo> call, Throwable t) {
                        t.printStackTrace();
                        ((SolutionReportPager) context).dismissProgressDialog();
                        // Only timeout, unknown-host and connect failures open NoInternetActivity
                        // (request code 1501). Any other failure just hides the progress dialog.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                            ((SolutionReportPager) context).gotoActivity(NoInternetActivity.class, 1501);
                        }
                    }

                    @Override
                    public void onResponse(Call<InsertFlagPojo> call, Response<InsertFlagPojo> response) {
                        try {
                            ((SolutionReportPager) context).dismissProgressDialog();
                            // Retrofit gives a null body for non-2xx responses, so in that case
                            // the comment card and flag image are left unchanged.
                            InsertFlagPojo insertFlagPojo = response.body();
                            if (insertFlagPojo != null) {
                                String responseMessage = insertFlagPojo.getResult();
                                // Success is recognised only by this exact result text, compared
                                // case-insensitively. A null result throws here and is swallowed
                                // by the catch below.
                                if (responseMessage.equalsIgnoreCase("Successfully Submit")) {
                                    // The response carries a fresh access token, which replaces
                                    // the stored one.
                                    AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", insertFlagPojo.getACCESS_TOKEN());

                                    cardYourComment.setVisibility(View.VISIBLE);
                                    txt_yourComment.setText(comment);
                                    dialog.dismiss();
                                    dialog.cancel();
                                    img_flag.setImageResource(R.mipmap.img_flaged);
                                    // Disabling the image and removing its listener stops the same
                                    // question from being flagged a second time.
                                    img_flag.setClickable(false);
                                    img_flag.setOnClickListener(null);

                                    // The id is stored as a string to match the entries parsed
                                    // from the comma-separated questionFlag value.
                                    flagStatusarray.add(String.valueOf(questionId));
                                    flagMsgArray.add(comment);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void onFillInTheBlanksFlagClick45 (final  ImageView flagImage,final int questionPosition,final int questionId, final CardView cardYourComment, final TextView txtYourComment, View v){
// img_flag must be set before the dialog opens, because the insert-flag callback updates whichever
// image this field holds when the response arrives. Every other *FlagClick handler below does the
// same.
img_flag = flagImage;
openReportDialog(questionObjectArrayList.get(questionPosition).getTEST_ID(), questionId, cardYourComment, txtYourComment);
}
private void showImage46(String solutionUrl){
Utils.getImageSource(solutionUrl,context);
 }
private void showImage47(String questionUrl){
Utils.getImageSource(questionUrl,context);
 }
private void showImage48(String answerUrl){
Utils.getImageSource(answerUrl,context);
 }
    private void onFillInTheBlanksVideoClick49 (String videoUrl, View v){
playVideo(videoUrl);
}
    private void onMatchFollowingFlagClick50 (final  ImageView flagImage,final int questionPosition,final int questionId, final CardView cardYourComment, final TextView txtYourComment, View v){
img_flag = flagImage;
openReportDialog(questionObjectArrayList.get(questionPosition).getTEST_ID(), questionId, cardYourComment, txtYourComment);
}
private void showImage51(String albumImg1){
Utils.getImageSource(albumImg1,context);
 }
private void showImage52(String albumImg2){
Utils.getImageSource(albumImg2,context);
 }
private void showImage53(String albumImg3){
Utils.getImageSource(albumImg3,context);
 }
private void showImage54(String solutionUrl){
Utils.getImageSource(solutionUrl,context);
 }
private void showImage55(String solutionUrl){
Utils.getImageSource(solutionUrl,context);
 }
private void showImage56(String answerUrl){
Utils.getImageSource(answerUrl,context);
 }
private void showImage57(String albumImg){
Utils.getImageSource(albumImg,context);
 }
private void showImage58(String optionImg1){
Utils.getImageSource(optionImg1,context);
 }
private void showImage59(String optionImg2){
Utils.getImageSource(optionImg2,context);
 }
private void showImage60(String optionImg3){
Utils.getImageSource(optionImg3,context);
 }
private void showImage61(String optionImg4){
Utils.getImageSource(optionImg4,context);
 }
private void showImage62(String answerImg1){
Utils.getImageSource(answerImg1,context);
 }
private void showImage63(String answerImg2){
Utils.getImageSource(answerImg2,context);
 }
private void showImage64(String answerImg3){
Utils.getImageSource(answerImg3,context);
 }
private void showImage65(String answerImg4){
Utils.getImageSource(answerImg4,context);
 }
private void showImage66(String imgPath1){
Utils.getImageSource(imgPath1,context);
 }
private void showImage67(String imgPath2){
Utils.getImageSource(imgPath2,context);
 }
private void showImage68(String imgPath3){
Utils.getImageSource(imgPath3,context);
 }
private void showImage69(String imgPath4){
Utils.getImageSource(imgPath4,context);
 }
    private void onMatchFollowingVideoClick70 (String videoUrl, View v){
playVideo(videoUrl);
}
    private void onMatchMatrixFlagClick71 (final  ImageView flagImage,final int questionPosition,final int questionId, final CardView cardYourComment, final TextView txtYourComment, View v){
img_flag = flagImage;
openReportDialog(questionObjectArrayList.get(questionPosition).getTEST_ID(), questionId, cardYourComment, txtYourComment);
}
private void showImage72(String solutionUrl){
Utils.getImageSource(solutionUrl,context);
 }
private void showImage73(String solutionUrl){
Utils.getImageSource(solutionUrl,context);
 }
private void showImage74(String albumImg1){
Utils.getImageSource(albumImg1,context);
 }
private void showImage75(String albumImg2){
Utils.getImageSource(albumImg2,context);
 }
private void showImage76(String albumImg3){
Utils.getImageSource(albumImg3,context);
 }
private void showImage77(String solutionUrl){
Utils.getImageSource(solutionUrl,context);
 }
private void showImage78(String solutionUrl){
Utils.getImageSource(solutionUrl,context);
 }
private void showImage79(String albumImg){
Utils.getImageSource(albumImg,context);
 }
private void showImage80(String optionImg1){
Utils.getImageSource(optionImg1,context);
 }
private void showImage81(String optionImg2){
Utils.getImageSource(optionImg2,context);
 }
private void showImage82(String optionImg3){
Utils.getImageSource(optionImg3,context);
 }
private void showImage83(String optionImg4){
Utils.getImageSource(optionImg4,context);
 }
private void showImage84(String albumImg1){
Utils.getImageSource(albumImg1,context);
 }
private void showImage85(String albumImg2){
Utils.getImageSource(albumImg2,context);
 }
private void showImage86(String albumImg3){
Utils.getImageSource(albumImg3,context);
 }
private void showImage87(String albumImg4){
Utils.getImageSource(albumImg4,context);
 }
private void showImage88(String optionImg1){
Utils.getImageSource(optionImg1,context);
 }
private void showImage89(String optionImg2){
Utils.getImageSource(optionImg2,context);
 }
private void showImage90(String optionImg3){
Utils.getImageSource(optionImg3,context);
 }
    private void onMatchMatrixVideoClick91 (String videoUrl, View v){
playVideo(videoUrl);
}
    private void onSingleDigitFlagClick20 (final  ImageView flagImage,final int questionPosition,final int questionId, final CardView cardYourComment, final TextView txtYourComment, View v){
img_flag = flagImage;
openReportDialog(questionObjectArrayList.get(questionPosition).getTEST_ID(), questionId, cardYourComment, txtYourComment);
}
private void showImage21(String solutionUrl){
Utils.getImageSource(solutionUrl,context);
 }
private void showImage22(String questionUrl){
Utils.getImageSource(questionUrl,context);
 }
private void showImage23(String answerUrl){
Utils.getImageSource(answerUrl,context);
 }
    private void onSingleDigitVideoClick24 (String videoUrl, View v){
playVideo(videoUrl);
}
    private void onSubjectiveTypeFlagClick13 (final  ImageView flagImage,final int questionPosition,final int questionId, final CardView cardYourComment, final TextView txtYourComment, View v){
img_flag = flagImage;
openReportDialog(questionObjectArrayList.get(questionPosition).getTEST_ID(), questionId, cardYourComment, txtYourComment);
}
private void showImage14(String solutionUrl){
Utils.getImageSource(solutionUrl,context);
 }
private void showImage15(String questionUrl){
Utils.getImageSource(questionUrl,context);
 }
    // Opens the uploaded answer file in the PDF viewer
    private void onPdfClick16 (String fileUrl, View v){
Intent intent = new Intent(context, Remote_PDF_Activity.class);
intent.putExtra("imgUrl", fileUrl);
// The file name shown by the viewer is derived from the last part of the URL.
intent.putExtra("fileName", Utils.getFileNameFromURL(fileUrl));
context.startActivity(intent);
}
    private void showImageIfPresent17 (String imageUrl, View v){
// A null or empty URL is skipped, so no image request is made for a question without an uploaded
// image.
if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
Utils.getImageSource(imageUrl,context);
}
}
private void showImage18(String answerUrl){
Utils.getImageSource(answerUrl,context);
 }
    private void onSubjectiveTypeVideoClick19 (String videoUrl, View v){
playVideo(videoUrl);
}
    private void onTrueFalseFlagClick38 (final  ImageView flagImage,final int questionPosition,final int questionId, final CardView cardYourComment, final TextView txtYourComment, View v){
img_flag = flagImage;
openReportDialog(questionObjectArrayList.get(questionPosition).getTEST_ID(), questionId, cardYourComment, txtYourComment);
}
private void showImage39(String solutionUrl){
Utils.getImageSource(solutionUrl,context);
 }
private void showImage40(String questionUrl){
Utils.getImageSource(questionUrl,context);
 }
private void showImage41(String optionImg1){
Utils.getImageSource(optionImg1,context);
 }
private void showImage42(String optionImg2){
Utils.getImageSource(optionImg2,context);
 }
private void showImage43(String answerUrl){
Utils.getImageSource(answerUrl,context);
 }
    private void onTrueFalseVideoClick44 (String videoUrl, View v){
playVideo(videoUrl);
}
    private void onMultipleChoiceFlagClick0 (final  ImageView flagImage,final int questionPosition,final int questionId, final CardView cardYourComment, final TextView txtYourComment, View v){
img_flag = flagImage;
openReportDialog(questionObjectArrayList.get(questionPosition).getTEST_ID(), questionId, cardYourComment, txtYourComment);
}
private void showImage1(String solutionUrl){
Utils.getImageSource(solutionUrl,context);
 }
private void showImage2(String questionUrl){
Utils.getImageSource(questionUrl,context);
 }
private void showImage3(String optionImg1){
Utils.getImageSource(optionImg1,context);
 }
private void showImage4(String optionImg2){
Utils.getImageSource(optionImg2,context);
 }
private void showImage5(String optionImg3){
Utils.getImageSource(optionImg3,context);
 }
private void showImage6(String optionImg4){
Utils.getImageSource(optionImg4,context);
 }
private void showImage7(String optionImg5){
Utils.getImageSource(optionImg5,context);
 }
private void showImage8(String optionImg6){
Utils.getImageSource(optionImg6,context);
 }
private void showImage9(String optionImg7){
Utils.getImageSource(optionImg7,context);
 }
private void showImage10(String optionImg8){
Utils.getImageSource(optionImg8,context);
 }
private void showImage11(String answerUrl){
Utils.getImageSource(answerUrl,context);
 }
    private void onMultipleChoiceVideoClick12 (String videoUrl, View v){
playVideo(videoUrl);
}
    private void onMultipleResponseFlagClick25 (final  ImageView flagImage,final int questionPosition,final int questionId, final CardView cardYourComment, final TextView txtYourComment, View v){
img_flag = flagImage;
openReportDialog(questionObjectArrayList.get(questionPosition).getTEST_ID(), questionId, cardYourComment, txtYourComment);
}
private void showImage26(String solutionUrl){
Utils.getImageSource(solutionUrl,context);
 }
private void showImage27(String questionUrl){
Utils.getImageSource(questionUrl,context);
 }
private void showImage28(String optionImg1){
Utils.getImageSource(optionImg1,context);
 }
private void showImage29(String optionImg2){
Utils.getImageSource(optionImg2,context);
 }
private void showImage30(String optionImg3){
Utils.getImageSource(optionImg3,context);
 }
private void showImage31(String optionImg4){
Utils.getImageSource(optionImg4,context);
 }
private void showImage32(String optionImg5){
Utils.getImageSource(optionImg5,context);
 }
private void showImage33(String optionImg6){
Utils.getImageSource(optionImg6,context);
 }
private void showImage34(String optionImg7){
Utils.getImageSource(optionImg7,context);
 }
private void showImage35(String optionImg8){
Utils.getImageSource(optionImg8,context);
 }
private void showImage36(String answerUrl){
Utils.getImageSource(answerUrl,context);
 }
    private void onMultipleResponseVideoClick37 (String videoUrl, View v){
playVideo(videoUrl);
}
    private static void closeDialog94 (Dialog dialog, View v){
dialog.cancel();
dialog.dismiss();
}


/**
 * Styles one option of a multiple-choice solution. tv_one1 is the option's answer key, and
 * position indexes both responsearray and questionObjectArrayList.
 */
private void multipleChoiceSelectedOptions(String tv_one1, RelativeLayout tv_one, int position, TextView txt_mark_one) {
        try {
            // All comparisons ignore case. The four outcomes are: the student chose this option
            // and it is correct (green, "My Answer"); it is correct but was not chosen (green,
            // "Correct Answer"); the student answered wrongly and this is their choice (red, "My
            // Answer"); otherwise a plain border with the label hidden. For example, with correct
            // "B" and response "c", option B gets green "Correct Answer", option C gets red "My
            // Answer", and option A stays plain.
            if (tv_one1.toLowerCase().equalsIgnoreCase(responsearray.get(position).toLowerCase())
                    && tv_one1.toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase())) {
                tv_one.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                txt_mark_one.setText("My Answer");
                txt_mark_one.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
            } else if (tv_one1.toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase())) {
                tv_one.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                txt_mark_one.setText("Correct Answer");
                txt_mark_one.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
            } else if (!responsearray.get(position).toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase())) {
                if (responsearray.get(position).toLowerCase().equalsIgnoreCase(tv_one1.toLowerCase())) {
                    tv_one.setBackground(context.getResources().getDrawable(R.drawable.solution_border_red_selected));
                    txt_mark_one.setText("My Answer");
                    txt_mark_one.setBackgroundColor(context.getResources().getColor(R.color.red));
                } else {
                    tv_one.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                    txt_mark_one.setVisibility(View.GONE);
                }
            } else {
                // This branch is reached when the response equals the correct answer but this
                // option is neither. Such an option is shown as unselected.
                tv_one.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                txt_mark_one.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }
}
