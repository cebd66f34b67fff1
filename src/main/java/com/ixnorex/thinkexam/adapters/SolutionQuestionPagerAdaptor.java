/*
 * Turns one student's test result into a set of swipeable solution pages, one per question. The
 * constructor splits the result JSON into per-position response and status lists and a pair of
 * parallel flag lists. instantiateItem then picks a builder by QUESTION_TYPE. Each builder
 * inflates its layout, applies watermarks, restores the flag state, renders essay, question,
 * options and solution through setHtmlinWebView, marks options from the stored response, correct
 * answer or status, and adds the page to the container itself. A flag tap leads to a note dialog
 * or a confirmation dialog, whose server call (callInsertFlag or startAddReviewProcess) updates
 * the icon held in img_flag and appends to the flag lists, so pages built later show the flag. The
 * context must be a SolutionReportPager for those calls, and an Activity for the true/false video
 * dialog.
 */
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
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.activities.VideoPlayerActivity;
import android.graphics.drawable.Drawable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewpager.widget.ViewPager;
import android.net.Uri;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import android.content.ClipData;
import android.os.Build;
import android.widget.FrameLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.app.Activity;
import android.webkit.WebView;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import com.ixnorex.thinkexam.helper.CommonAlertDialog;
import com.ixnorex.thinkexam.helper.Constants;
import com.ixnorex.thinkexam.helper.LightBox;
import android.widget.PopupMenu;

/**
 * Pager adapter showing the solution of each question of a test.
 *
 * Pager adapter that shows the questions of a test together with their solutions.
 *
 * Builds solution pages for a ViewPager, one question per position. The lint suppression covers
 * the many web views here, all of which run with JavaScript enabled.
 *
 * Lint's JavaScript warning is suppressed for the whole class, because every web view on the page
 * enables JavaScript.
 *
 * The web views on each page turn JavaScript on.
 *
 * The lint warning is suppressed because each page turns on JavaScript in its web views.
 *
 * Every page built here turns on JavaScript in its web views, so the lint warning for that is
 * silenced for the whole class.
 *
 * Lint is suppressed because every web view on a page enables JavaScript to render question HTML.
 *
 * Pager adapter for solution review pages. JavaScript is enabled on every web view it builds so
 * MathJax can typeset equations, which is why the lint warning is suppressed for the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SolutionQuestionPagerAdaptor extends PagerAdapter {

    /**
     * The page count is this list's size, and every other per-position list (responses, statuses,
     * solution HTML and video links) is read with the same index. Those lists must therefore be at
     * least as long as this one, or building a page throws IndexOutOfBoundsException for the first
     * position they lack.
     */
    public ArrayList<QuestionObject> questionObjectArrayList;
    /**
     * Used for inflating layouts, reading resources and preferences, and starting activities. The
     * flag requests cast it to SolutionReportPager to show and hide the progress dialog and to
     * open the no-internet screen. The true/false video tap casts it to Activity. Those paths need
     * a context of those types.
     */
    public Context context;
    /**
     * Holds one entry per question position, from the "#"-separated response string, so it is read
     * with the same index as questionObjectArrayList. The constructor replaces it with a
     * fixed-size Arrays.asList view, so calling add or remove on it throws
     * UnsupportedOperationException.
     *
     * This list is indexed by page position like the question list. Each entry must be non-null,
     * because it is lowercased before matching.
     *
     * One response string per question position; the grid compares these against CORRECT_RESPONSE.
     *
     * Student responses, one string per question position.
     */
    private List<String> responsearray = new ArrayList<>();
    /**
     * Status letters per position, split on "#" with no limit, so trailing empty statuses are
     * dropped: "r#w##" gives ["r","w"], which can leave this list shorter than responsearray. Only
     * the fill-in-the-blanks page reads it, and it compares against "r" and "w".
     */
    private List<String> quesStatusarray = new ArrayList<>();
    /**
     * Ids of flagged questions as strings. It starts from the comma-separated questionFlag value,
     * and callInsertFlag appends to it after a successful flag.
     *
     * Flagged question numbers as strings, kept in step with flagMsgArray.
     *
     * Holds flagged question numbers as strings; flagMsgArray keeps the message for each one at
     * the same index.
     *
     * Serial numbers (as strings) of questions the student has flagged; parallel to flagMsgArray.
     *
     * Parallel to flagMsgArray: the entry at index i is a flagged question number, and
     * flagMsgArray holds that question's message at the same index.
     */
    private final ArrayList<String> flagStatusarray = new ArrayList<>();
    /**
     * Video link per position. It may be null or empty, and every builder checks both before
     * indexing it. An entry that is blank after trimming hides the video icon for that page. What
     * a tap does with a non-blank link differs by question type.
     */
    private final ArrayList<String> solutionDetailVideoArray;
    /**
     * Solution, status and response lists are indexed by pager position and must have an entry for
     * every question in questionObjectArrayList.
     *
     * The two solution lists are final with no initializer, so every constructor has to assign
     * them. Both are indexed by page position. The two flag lists run in parallel: an entry in
     * flagStatusarray is a question number as text, and the entry at the same index in
     * flagMsgArray is the comment for it. Both lists must keep the same order and length.
     *
     * Indexed by pager position, parallel to questionObjectArrayList, so it needs an entry for
     * every position that is shown.
     *
     * Solution HTML per question, indexed by page position.
     *
     * Read by pager position, so it needs one entry per question, in the same order as
     * questionObjectArrayList.
     */
    private final ArrayList<String> solutionDetailArray;
    /**
     * Comment texts from the "$#$"-separated flagMsgsForMbl value, or empty when that key is
     * absent. A page reads it only at the index where its number was found in flagStatusarray, so
     * an entry must exist at that index for every number listed there.
     */
    private final ArrayList<String> flagMsgArray = new ArrayList<>();
    /**
     * The flag icon that the next successful server reply updates. Each flag path stores the
     * tapped icon here just before it opens its dialog or sends its request. The asynchronous
     * success callback then changes whichever icon this holds when the reply arrives.
     */
    private ImageView img_flag;
    /**
     * Supplied by the caller and written verbatim as the attemptNumber value of every flag request
     * body, both from the note dialog and from startAddReviewProcess.
     */
    private String attemptCount = "";
    /**
     * testFlag "2" switches question numbering to SR_NO, and show_water_mark "1" adds the
     * enrollment-number watermark. Both start as empty strings, which match neither value.
     *
     * "2" makes flag lookups use SR_NO instead of the page position.
     *
     * "2" makes pages use each question's SR_NO as its serial number instead of its position.
     *
     * Compared with equalsIgnoreCase, so it must never be null. At the default, flags are keyed by
     * position and the text watermark is off.
     */
    private String testFlag = "";
    /**
     * Read from testInformation.data.showWatermark. It is separate from the image watermark stored
     * under watermark_key: that one is drawn on each page's main layout and this text one on the
     * page card, and both can apply at once.
     */
    private String show_water_mark = "";
    /**
     * Only the subjective page reads it. Its "status" must be "1" before any answer is shown, and
     * its "data" object holds one entry per question keyed "s" plus the 1-based position, such as
     * "s1" for the first page. It stays null if parsing stopped before it was read.
     */
    private JSONObject subjectiveResponse;
    /**
     * This must be non-null whenever a page is built. Its question flag decides whether the flag
     * icon is shown.
     *
     * Supplies the question-flag setting and the INCORRECT_ANSWER text used by the flag dialog.
     *
     * Dereferenced without a null check when a page is built, so it must be set before the pager
     * asks for pages.
     */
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
        // The lists are stored by reference, not copied, so changes the caller makes to them later
        // show up when the pager rebuilds pages.
        this.context = context;
        this.questionObjectArrayList = questionObjectArrayList;
        this.solutionDetailArray = solutionDetailArray;
        this.solutionDetailVideoArray = solutionDetailVideoArray;
        this.attemptCount = attemptCount;
        // Every key read below except flagMsgsForMbl is required. A missing one throws
        // JSONException, the catch only logs it, and every field assigned after that point keeps
        // its default: empty lists, empty strings, and null subjectiveResponse and studentModule.
        try {

            JSONObject mainObj = new JSONObject(calculatePass);
            // response and quesStatus both come from studentResponse.data as single "#"-joined
            // strings, split below into per-position entries.
            String response = mainObj.getJSONObject("studentResponse").getJSONObject("data").getString("response");
            String quesStatus = mainObj.getJSONObject("studentResponse").getJSONObject("data").getString("quesStatus");
            // questionFlag is a comma-separated list of already flagged question numbers. These
            // are the same numbers the builders compute from the position, or from SR_NO when
            // testFlag is "2", and they are compared as text.
            String questionFlag = mainObj.getJSONObject("questionFlagData").getString("questionFlag");
            String flagMsgsForMbl = null;
            // flagMsgsForMbl is optional and is checked with has before reading. Without it the
            // message list stays empty, so comments can only be shown for flags added while this
            // adapter is alive.
            if (mainObj.getJSONObject("questionFlagData").has("flagMsgsForMbl")) {
                flagMsgsForMbl = mainObj.getJSONObject("questionFlagData").getString("flagMsgsForMbl");
            }
            // Both values are compared with equalsIgnoreCase against "2" and "1" whenever a page
            // is built. If either key is missing, the exception leaves them at their empty
            // defaults, which turns both features off.
            testFlag = mainObj.getJSONObject("testInformation").getJSONObject("data").getString("testFlag");
            show_water_mark = mainObj.getJSONObject("testInformation").getJSONObject("data").getString("showWatermark");
            // getJSONObject fails when subjectiveResponse is missing or is not an object. That
            // exception also skips the studentModule load on the next line.
            subjectiveResponse = mainObj.getJSONObject("subjectiveResponse");
            // Loaded from the app's stored preferences rather than from calculatePass, and
            // assigned only here. A later change to the stored module therefore does not reach
            // this adapter.
            studentModule = AppPreferenceManager.getInstance(context).getStudentModuleObject("studentModule");

            // The two final flag lists are filled in place with addAll below, so they are emptied
            // first. responsearray and quesStatusarray are replaced outright a few lines further
            // on.
            responsearray.clear();
            quesStatusarray.clear();
            flagStatusarray.clear();
            flagMsgArray.clear();

            // The negative limit keeps trailing empty entries. For example, "A#B##" gives ["A",
            // "B", "", ""], so the list keeps one entry per question even when the last questions
            // have empty responses.
            String[] splitSeparator = response.split("#", -1);
            // There is no limit here, unlike the response split. Trailing empty statuses vanish,
            // so a page whose position is past the end of this array fails when it reads its
            // status.
            String[] splitquestionStatus = quesStatus.split("#");
            // An empty questionFlag still yields one entry, [""]. That entry matches no page,
            // because page numbers are formatted from ints.
            String[] questionFlagStatus = questionFlag.split(",");
            String[] flagMsgsForMblArray = new String[0];
            if (flagMsgsForMbl != null) {
                // The separator is the three characters "$#$", and both dollar signs are escaped
                // because split takes a regular expression. "wrong key$#$typo" gives ["wrong
                // key","typo"], which pairs by index with a questionFlag of "3,7".
                flagMsgsForMblArray = flagMsgsForMbl.split("\\$#\\$");
            }


            responsearray = Arrays.asList(splitSeparator);
            // quesStatusarray gets the same fixed-size Arrays.asList wrapping as responsearray, so
            // neither status list can be added to or removed from later.
            quesStatusarray = Arrays.asList(splitquestionStatus);
            // The flag lists are copied into the existing ArrayLists instead, because
            // callInsertFlag and startAddReviewProcess append to both after a successful flag.
            flagStatusarray.addAll(Arrays.asList(questionFlagStatus));
            flagMsgArray.addAll(Arrays.asList(flagMsgsForMblArray));


        } catch (JSONException e) {
            // A parse failure is only logged. Construction still finishes, and the adapter is
            // returned with whatever fields were read before the failure.
            e.printStackTrace();
        }
    }

/**
     * Sends the flag message of a question to the server and marks the question as flagged on success.
     */
    private void callInsertFlag(String flagRequest, final Dialog dialog,
                                final CardView cardYourComment, final TextView txt_yourComment,
                                final String comment, final int questionId) {
        // The outer catch covers building and queueing the call, including the SolutionReportPager
        // cast for the progress dialog. Exceptions thrown later inside the callbacks are handled
        // there.
        try {
            // With no network the method returns without sending anything or telling the student,
            // and the note dialog stays open with the typed text.
            if (Utils.networkAvailable(context)) {
                ((SolutionReportPager) context).showProgressDialog();
                // flagRequest, already built by Utils.getRequestDataString in the dialog, is
                // handed to insertFlag unchanged.
                Call<InsertFlagPojo> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).insertFlag(flagRequest);

                // enqueue returns at once and Retrofit runs one of the two callbacks later on the
                // main thread. That is why the progress dialog shown above is closed in both of
                // them.
                call.enqueue(new Callback<InsertFlagPojo>() {
                    @Override
                    public void onFailure(Call<InsertFlagPojo> call, Throwable t) {
                        // The failure is logged before the progress dialog is closed, so the stack
                        // trace appears even if the cast that follows fails.
                        t.printStackTrace();
                        ((SolutionReportPager) context).dismissProgressDialog();
                        // Only timeouts, unknown hosts and refused connections open
                        // NoInternetActivity, with request code 1501. Any other failure just
                        // closes the progress dialog and leaves the note dialog open for another
                        // try.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                            ((SolutionReportPager) context).gotoActivity(NoInternetActivity.class, 1501);
                        }
                    }

                    @Override
                    public void onResponse(Call<InsertFlagPojo> call, Response<InsertFlagPojo> response) {
                        try {
                            ((SolutionReportPager) context).dismissProgressDialog();
                            // body() is null for an unsuccessful HTTP status. In that case nothing
                            // on the page changes, and the dialog stays open.
                            InsertFlagPojo insertFlagPojo = response.body();
                            if (insertFlagPojo != null) {
                                String responseMessage = insertFlagPojo.getResult();
                                // Only the exact result text "Successfully Submit", ignoring case,
                                // counts as success. Any other result leaves the dialog open and
                                // the flag unchanged.
                                if (responseMessage.equalsIgnoreCase("Successfully Submit")) {
                                    // The reply carries an access token, which replaces the stored
                                    // ACCESS_TOKEN before the page is updated.
                                    AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", insertFlagPojo.getACCESS_TOKEN());

                                    cardYourComment.setVisibility(View.VISIBLE);
                                    txt_yourComment.setText(comment);
                                    dialog.dismiss();
                                    dialog.cancel();
                                    // img_flag is the icon stored when the dialog was opened. It
                                    // is switched to the flagged image and given no listener, so
                                    // the same question cannot be flagged again from this page.
                                    img_flag.setImageResource(R.mipmap.img_flaged);
                                    img_flag.setClickable(false);
                                    img_flag.setOnClickListener(null);

                                    // Appending the number and the comment together keeps the two
                                    // lists aligned, so when the pager rebuilds this page the
                                    // lookup finds the comment at the same index. questionId here
                                    // is the page or SR_NO number, not QUESTION_ID.
                                    flagStatusarray.add(String.valueOf(questionId));
                                    flagMsgArray.add(comment);
                                }
                            }

                        } catch (Exception e) {
                            // A null result text, or a failure while updating views, ends up here
                            // and is only logged. By then the progress dialog has already been
                            // closed.
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Flag tap on a fill-in-the-blanks page. It stores the icon for the reply callback first, then
     * opens the note dialog with the test id of the question at questionPosition and with
     * questionId as the number sent to the server.
     */
    private void onFillInTheBlanksFlagClick45 (final  ImageView flagImage,final int questionPosition,final int questionId, final CardView cardYourComment, final TextView txtYourComment, View v){
img_flag = flagImage;
openReportDialog(questionObjectArrayList.get(questionPosition).getTEST_ID(), questionId, cardYourComment, txtYourComment);
}
/**
 * This and the other showImage helpers each pass a single url, with the adapter's context, to
 * Utils.getImageSource. They do the same thing and differ only in name.
 */
private void showImage46(String solutionUrl){
Utils.getImageSource(solutionUrl,context);
 }
private void showImage47(String questionUrl){
Utils.getImageSource(questionUrl,context);
 }
private void showImage48(String answerUrl){
Utils.getImageSource(answerUrl,context);
 }
    /**
     * Video tap for a fill-in-the-blanks page. playVideo opens VideoPlayerActivity with the link.
     */
    private void onFillInTheBlanksVideoClick49 (String videoUrl, View v){
playVideo(videoUrl);
}
    /**
     * Flag tap on a match-the-following page. It follows the same two steps as the other flag
     * helpers: the icon goes into img_flag, then the note dialog opens for questionId.
     */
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
    /**
     * Video tap for a match-the-following page, passed on to playVideo.
     */
    private void onMatchFollowingVideoClick70 (String videoUrl, View v){
playVideo(videoUrl);
}
    /**
     * Flag tap on a match-matrix page. It stores the icon in img_flag so that the success reply
     * can mark it, then opens the note dialog.
     */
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
    /**
     * Video tap for a match-matrix page, passed on to playVideo.
     */
    private void onMatchMatrixVideoClick91 (String videoUrl, View v){
playVideo(videoUrl);
}
    /**
     * The flag handler that the single-digit page wires to its icon. The icon goes into img_flag;
     * the test id comes from the question at questionPosition, and questionId is its page or SR_NO
     * number.
     */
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
    /**
     * Video tap for a single-digit page, passed on to playVideo.
     */
    private void onSingleDigitVideoClick24 (String videoUrl, View v){
playVideo(videoUrl);
}
    /**
     * Flag tap on a subjective page, handled the same way: store the icon, then open the note
     * dialog.
     */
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
// Remote_PDF_Activity receives the url under "imgUrl" and, under "fileName", the name that
// Utils.getFileNameFromURL derives from it.
Intent intent = new Intent(context, Remote_PDF_Activity.class);
intent.putExtra("imgUrl", fileUrl);
intent.putExtra("fileName", Utils.getFileNameFromURL(fileUrl));
context.startActivity(intent);
}
    /**
     * A guarded variant of the showImage helpers: a null or empty url is ignored instead of being
     * passed to Utils.getImageSource.
     */
    private void showImageIfPresent17 (String imageUrl, View v){
if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
Utils.getImageSource(imageUrl,context);
}
}
private void showImage18(String answerUrl){
Utils.getImageSource(answerUrl,context);
 }
    /**
     * Video tap for a subjective page, passed on to playVideo.
     */
    private void onSubjectiveTypeVideoClick19 (String videoUrl, View v){
playVideo(videoUrl);
}
    /**
     * Flag tap on a true/false page that opens the note dialog. The true/false builder itself
     * wires a confirmation dialog instead.
     */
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
    /**
     * Video tap for a true/false page, passed on to playVideo.
     */
    private void onTrueFalseVideoClick44 (String videoUrl, View v){
playVideo(videoUrl);
}
    /**
     * The flag handler that the multiple-response page reaches through
     * _lambda$multipleChoice_7_View$0. It takes the same steps as the others: icon first, then the
     * note dialog.
     */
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
    /**
     * Video tap for a multiple-choice page, passed on to playVideo.
     */
    private void onMultipleChoiceVideoClick12 (String videoUrl, View v){
playVideo(videoUrl);
}
    /**
     * Flag tap on a multiple-response page: icon into img_flag, then the note dialog for
     * questionId.
     */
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
    /**
     * Video tap for a multiple-response page, passed on to playVideo.
     */
    private void onMultipleResponseVideoClick37 (String videoUrl, View v){
playVideo(videoUrl);
}
    /**
     * Static, so it needs no adapter instance. cancel already closes the dialog, so the dismiss
     * that follows finds it closed.
     */
    private static void closeDialog94 (Dialog dialog, View v){
dialog.cancel();
dialog.dismiss();
}


/**
 * Styles one multiple-choice option row by comparing its letter with the stored response and with
 * CORRECT_ANSWER, ignoring case. With CORRECT_ANSWER "b" and response "c", row "a" gets the plain
 * border and no label, "b" turns green as "Correct Answer", and "c" turns red as "My Answer". Had
 * the response been "b", row "b" would read "My Answer" in green.
 */
private void multipleChoiceSelectedOptions(String tv_one1, RelativeLayout tv_one, int position, TextView txt_mark_one) {
        try {
            // First case: the student picked this option and it is also the correct one.
            if (tv_one1.toLowerCase().equalsIgnoreCase(responsearray.get(position).toLowerCase())
                    && tv_one1.toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase())) {
                tv_one.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                txt_mark_one.setText("My Answer");
                txt_mark_one.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
            } else if (tv_one1.toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase())) {
                // The correct option that the student did not pick is still marked green, so the
                // right answer is visible next to a wrong choice.
                tv_one.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                txt_mark_one.setText("Correct Answer");
                txt_mark_one.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
            } else if (!responsearray.get(position).toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase())) {
                // Reached only for options that are not correct, while the response is wrong. The
                // chosen option goes red and every other one goes plain.
                if (responsearray.get(position).toLowerCase().equalsIgnoreCase(tv_one1.toLowerCase())) {
                    tv_one.setBackground(context.getResources().getDrawable(R.drawable.solution_border_red_selected));
                    txt_mark_one.setText("My Answer");
                    txt_mark_one.setBackgroundColor(context.getResources().getColor(R.color.red));
                } else {
                    // The label is hidden only in the plain cases and is never made visible here.
                    // The green and red labels therefore rely on the layout showing it by default.
                    tv_one.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                    txt_mark_one.setVisibility(View.GONE);
                }
            } else {
                // The response equals the correct answer and this row is neither of them: plain
                // border, no label.
                tv_one.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                txt_mark_one.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // An exception, for example a null CORRECT_ANSWER or a response list shorter than the
            // question list, leaves the row as it was inflated and is only logged.
            ex.printStackTrace();
        }


    }

    /**
     * Shows the note dialog for one question. str_qnId is the page or SR_NO number, not
     * QUESTION_ID, and is what the server receives as quesId. The card and text view are the
     * page's comment views, and they change only after the server accepts the flag.
     */
    private void openReportDialog(String str_TestId, int str_qnId, CardView cardYourComment, TextView txt_yourComment) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_flag_report);
            // Back and taps outside cannot close the dialog. Only Cancel, or a successful submit
            // through callInsertFlag, closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // A transparent window background lets the dialog layout's own shape show instead of
            // the default window frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final EditText edit_reportNote = dialog.findViewById(R.id.edit_reportNote);
            Button btn_submit = dialog.findViewById(R.id.btn_submit);
            TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
            final TextView txt_errorReport = dialog.findViewById(R.id.txt_errorReport);

            // Clears the empty-note error as soon as the note has any text. Deleting the text
            // again does not bring the error back until the next submit.
            edit_reportNote.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if(edit_reportNote.getText().toString().length() > 0) {
                        txt_errorReport.setVisibility(View.GONE);
                        txt_errorReport.setText("");
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });
            btn_submit.setOnClickListener(
                    (view) -> {
                        // An empty note is rejected locally with the quesReportError string. A
                        // note made only of spaces is not empty and is sent.
                        if (TextUtils.isEmpty(edit_reportNote.getText().toString())) {
                            txt_errorReport.setVisibility(View.VISIBLE);
                            txt_errorReport.setText(context.getResources().getString(R.string.quesReportError));
                        } else {
                            // The body is built by concatenation. Test id "12", note "typo",
                            // attemptCount "1" and number 5 give
                            // {"testId":"12","flagMsg":"dHlwbw==","attemptNumber":"1","quesId":"5"}.
                            // The note is Base64 without line breaks, so its quotes or newlines
                            // never appear raw in the body; the other values are inserted as they
                            // are.
                            String str_insertFlag =
                                    "{\"testId\":\""+str_TestId
                                            +"\",\"flagMsg\":\""+Base64.encodeToString(edit_reportNote.getText().toString().getBytes(), Base64.NO_WRAP)
                                            +"\",\"attemptNumber\":\""+attemptCount
                                            +"\",\"quesId\":\""+str_qnId+"\"}";

                            // Utils.getRequestDataString turns the JSON, together with "TEMbl" and
                            // "insertFlag", into the request string that callInsertFlag sends.
                            String flagReqString = Utils.getRequestDataString(context, "TEMbl", "insertFlag", str_insertFlag);
                            // The note is read from the field again, so the comment card shows
                            // exactly what was typed rather than its Base64 form.
                            callInsertFlag(flagReqString,dialog,cardYourComment,txt_yourComment,edit_reportNote.getText().toString(),str_qnId);
                        }
                    });
            // Cancel only closes the dialog. Nothing is sent, and the icon stays unflagged and
            // tappable.
            txt_cancel.setOnClickListener(view-> dialog.dismiss());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the in-app VideoPlayerActivity with the link under "videoLink". If the activity cannot
     * be started, the failure is logged and the tap does nothing.
     */
    private void playVideo(String video_link) {
        try {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("videoLink", video_link);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the page for QUESTION_TYPE "2": one field holding either the student's text or the
     * correct text, a second red field for a wrong response, and the solution below them.
     */
    public View FillInTheBlanks_2_View(ViewGroup container, int position) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.solution_viewpager_items_qt2, container, false);

        // The image watermark setting is read from preferences on every page build, so a changed
        // setting applies to pages built afterwards.
        InstituteUrlResponse.waterMrkObject wObj = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // publish "1" turns the image watermark on. The image is the Base64 text stored under
        // watermarkBase64Image, decoded into a bitmap for the main layout.
        if (wObj.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout llMain = view.findViewById(R.id.qt2_main_ll);
            String image = AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", "");
            byte[] decode = Base64.decode(image, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decode, 0, decode.length);

            BitmapDrawable d = new BitmapDrawable(decodedByte);

            // repeat "0" is the value that tiles the image in both directions. Any other value
            // leaves the single bitmap drawn untiled as the background.
            if (wObj.getRepeat().trim().equalsIgnoreCase("0")) {
                d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            llMain.setBackground(d);
        }

        // The enrollment number is drawn as text by Utils.textAsBitmap at size 22 in
        // color_17000000 and tiled over the card. A null bitmap leaves the card background
        // unchanged.
        if (show_water_mark.equalsIgnoreCase("1")) {
            CardView cd = view.findViewById(R.id.card_qt_2);
            Bitmap bitMap = Utils.textAsBitmap(AppPreferenceManager.getInstance(context).getString("enrollmentNo",""), 22, context.getColor(R.color.color_17000000));
            if (bitMap != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), bitMap);
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                cd.setBackground(bitmapDrawable);
            }
        }

        // The marks divider and row are made visible on solution pages. Every builder does the
        // same.
        View lineView = view.findViewById(R.id.questionmarksline);
        LinearLayout ll = view.findViewById(R.id.questionmarksll);
        lineView.setVisibility(View.VISIBLE);
        ll.setVisibility(View.VISIBLE);

        TextView txt_yourComment = view.findViewById(R.id.txt_yourComment);
        CardView cardYourComment = view.findViewById(R.id.cardYourComment);
        ImageView imgFlag = view.findViewById(R.id.img_QuesFlag);
        // The icon is made visible only when the institute's questionFlag is "1"; otherwise it
        // keeps the layout's visibility. Its image and click action are still set below either
        // way.
        if(studentModule.getQuestionFlag() != null && studentModule.getQuestionFlag().equalsIgnoreCase("1")) {
            imgFlag.setVisibility(View.VISIBLE);
        }

        // The default number is the 1-based position, so position 0 is question 1. With testFlag
        // "2", an SR_NO of "14" would give 14 instead.
        int question_id = position + 1;
        // with testFlag "2" the flag lookup uses the question's SR_NO instead of its position
        if (testFlag.equalsIgnoreCase("2")){
            String srNo= questionObjectArrayList.get(position).getSR_NO();
            // A null or empty SR_NO becomes 0. Any other value must be a plain integer string,
            // because Integer.valueOf throws NumberFormatException for text like "14a" and nothing
            // here catches it.
            if (srNo == null ||srNo.equalsIgnoreCase("")){
                srNo ="0" ;
            }
            question_id = Integer.valueOf(srNo) ;
        }

        // Already flagged: the comment is the message at the index Utils.findIndex reports for
        // this number. If it reports index 1 for question 7 in ["3","7"], the card shows "typo"
        // from ["wrong key","typo"].
        if (flagStatusarray.contains(String.valueOf(question_id))) {
            cardYourComment.setVisibility(View.VISIBLE);
            txt_yourComment.setText(flagMsgArray.get(Utils.findIndex(flagStatusarray,String.valueOf(question_id))) );
            imgFlag.setImageResource(R.mipmap.img_flaged);
            // A flagged icon gets no listener and is not clickable, so it cannot start a second
            // flag for the question.
            imgFlag.setOnClickListener(null);
            imgFlag.setClickable(false);
        } else {
            cardYourComment.setVisibility(View.GONE);
            imgFlag.setImageResource(R.mipmap.flag_icon);
            // Copied into a local that is never reassigned, because the lambda needs an
            // effectively final value and question_id may be reassigned above.
            int finalQuestion_id = question_id;
            imgFlag.setOnClickListener((view1 -> {
                onFillInTheBlanksFlagClick45(imgFlag, position, finalQuestion_id, cardYourComment, txt_yourComment, view1);
            }));
        }

        TextView tv_question_number = view.findViewById(R.id.qnnotxt);
        // The counter always uses the position, even when flags are keyed by SR_NO: the third of
        // 20 pages reads "3/20".
        String str_qstnCount = String.valueOf(position + 1) + "/" + String.valueOf(questionObjectArrayList.size());
        tv_question_number.setText(str_qstnCount);
        TextView right_marks = view.findViewById(R.id.right_marks);
        // Marks are shown as the strings the question carries, with no formatting.
        right_marks.setText(questionObjectArrayList.get(position).getRIGHT_MARKS());
        Utils.setRobotoBoldFont(context, right_marks);
        TextView wrong_marks = view.findViewById(R.id.wrong_marks);
        wrong_marks.setText(questionObjectArrayList.get(position).getWRONG_MARKS());
        Utils.setRobotoBoldFont(context, wrong_marks);

        TextView tv_ques_no = view.findViewById(R.id.txt_ques_no);
        TextView tv_ques_marks = view.findViewById(R.id.txt_ques_marks);

        Utils.setRobotoRegularFont(context, tv_ques_no);
        Utils.setRobotoRegularFont(context, tv_ques_marks);


        LinearLayout call_showEessay = view.findViewById(R.id.crdview_essay);
        ClickableWebView webView_Essay = view.findViewById(R.id.essaywebview);
        webView_Essay.getSettings().setJavaScriptEnabled(true);
        webView_Essay.setBackgroundColor(0);
        // The essay and question views get a click listener that does nothing, so taps in them
        // start no action.
        webView_Essay.setOnWebViewClickListener(() -> {
        });
        ClickableWebView webView = view.findViewById(R.id.questionwebview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(0);
        webView.setOnWebViewClickListener(() -> {
        });
        // ESSAY_ID "0" hides the passage box. Any other id shows EASSY_DETAILS above the question.
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            call_showEessay.setVisibility(View.GONE);
        } else {
            call_showEessay.setVisibility(View.VISIBLE);
            setHtmlinWebView(webView_Essay, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }
        setHtmlinWebView(webView, questionObjectArrayList.get(position).getQUESTION_TEXT());
        RelativeLayout card_fillintheblank = view.findViewById(R.id.card_fillintheblank);
        EditText fillintheblanks_edittext = view.findViewById(R.id.fillintheblanks_edittext);
        TextView answerstatus_option = view.findViewById(R.id.answerstatus_option);
        // Status "r" shows the student's own text labelled "My Answer". Any other status shows
        // CORRECT_ANSWER labelled "Correct Answer". Both cases use the green border and the
        // colorSignInbtn label color.
        if (quesStatusarray.get(position).toLowerCase().equalsIgnoreCase("r")) {
            fillintheblanks_edittext.setText(responsearray.get(position));
            card_fillintheblank.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
            answerstatus_option.setText("My Answer");
            answerstatus_option.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
        } else {
            fillintheblanks_edittext.setText(questionObjectArrayList.get(position).getCORRECT_ANSWER());
            card_fillintheblank.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
            answerstatus_option.setText("Correct Answer");
            answerstatus_option.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
        }


        // A status of "w" with a response other than "x" adds the red second field with the
        // student's text. Status "w", response "42" and correct "24" show "24" in green and "42"
        // in red. A response of "x" shows only the green field.
        if (quesStatusarray.get(position).toLowerCase().equalsIgnoreCase("w") && !responsearray.get(position).toLowerCase().equalsIgnoreCase("x")) {
            RelativeLayout card_fillintheblank_new = view.findViewById(R.id.card_fillintheblank_new);
            EditText fillintheblanks_edittext_new = view.findViewById(R.id.fillintheblanks_edittext_new);
            card_fillintheblank_new.setVisibility(View.VISIBLE);
            fillintheblanks_edittext_new.setText(responsearray.get(position));
            card_fillintheblank_new.setBackground(context.getResources().getDrawable(R.drawable.solution_border_red_selected));
        }

        TextView tv_solution = view.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, tv_solution);
        // The solution HTML is trimmed, and a blank one is replaced by "-NA-", so the solution web
        // view always receives some text. Each entry must be non-null for trim.
        String str_solution = solutionDetailArray.get(position).trim();
        if (str_solution.isEmpty() || str_solution.length() == 0 || str_solution.equalsIgnoreCase("")) {
            str_solution = "-NA-";
        }

        ClickableWebView wv_solution = view.findViewById(R.id.wv_solution);
        wv_solution.getSettings().setJavaScriptEnabled(true);
        wv_solution.setBackgroundColor(0);
        // Taps on links or images in the solution open them through openLinksInBrowser.
        wv_solution.setOnWebViewClickListener(this::openLinksInBrowser);
        setHtmlinWebView(wv_solution, str_solution);

        ImageView videoimg = view.findViewById(R.id.videoimg);
        // The icon is hidden when there is no video list or the entry for this page is blank after
        // trimming. Otherwise a tap plays the link in VideoPlayerActivity.
        if (solutionDetailVideoArray == null || solutionDetailVideoArray.isEmpty()) {
            videoimg.setVisibility(View.GONE);
        } else {
            String str_soultionVideo = solutionDetailVideoArray.get(position).trim();
            if (str_soultionVideo.isEmpty() || str_soultionVideo.length() == 0 || str_soultionVideo.equalsIgnoreCase("")) {
                videoimg.setVisibility(View.GONE);
            } else {
                videoimg.setVisibility(View.VISIBLE);
                videoimg.setOnClickListener(
                        (view1) -> playVideo(str_soultionVideo));
            }
        }

        // instantiateItem returns this view directly, so the page has to be added here.
        // isViewFromObject then matches it by identity.
        container.addView(view);
        return view;
    }

    /**
     * Builds the solution page of a match-the-following question: watermark, flag,
     * marks, essay, both option columns, the answer matrix and the solution.
     */
    public View MatchFollowing_4_View(final ViewGroup container, final int position) {
        // Inflates the same qt4 layout as the match-matrix page. The flag handling, tag format and
        // the answer field used for coloring differ between the two.
        View solutionView4 = ((LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.solution_viewpager_items_qt4, container, false);

        InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // With the image watermark on, the same drawable backs both the main layout and the answer
        // grid.
        if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout mainll = solutionView4.findViewById(R.id.qt4_main_ll);
            LinearLayout matrixll = solutionView4.findViewById(R.id.layout_matrix);
            byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            final BitmapDrawable drawable = new BitmapDrawable(decodedByte);
            if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            mainll.setBackground(drawable);
            matrixll.setBackground(drawable);

        }
        if (show_water_mark.equalsIgnoreCase("1")) {
            CardView cardView = solutionView4.findViewById(R.id.card_qt_4);
            Bitmap extraBitmap = Utils.textAsBitmap(AppPreferenceManager.getInstance(context).getString("enrollmentNo", ""), 22, context.getColor(R.color.color_17000000));
            if (extraBitmap != null) {
                BitmapDrawable extradrawable = new BitmapDrawable(Resources.getSystem(), extraBitmap);
                extradrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                cardView.setBackground(extradrawable);
            }
        }

        View questionmarksline = solutionView4.findViewById(R.id.questionmarksline);
        LinearLayout questionmarksll = solutionView4.findViewById(R.id.questionmarksll);

        questionmarksline.setVisibility(View.VISIBLE);
        questionmarksll.setVisibility(View.VISIBLE);


        TextView txt_yourComment = solutionView4.findViewById(R.id.txt_yourComment);
        CardView cardYourComment = solutionView4.findViewById(R.id.cardYourComment);
        // A local img_flag hides the field of the same name here. popUpWindow copies the icon into
        // the field before the dialog opens.
        ImageView img_flag = solutionView4.findViewById(R.id.img_QuesFlag);

        if (studentModule.getQuestionFlag() != null) {
            if (studentModule.getQuestionFlag().equalsIgnoreCase("1")) {
                img_flag.setVisibility(View.VISIBLE);
            }
        }
        // The same numbering rule as the other pages: SR_NO when testFlag is "2", with null or
        // empty read as 0, otherwise position + 1.
        int no;
        if (testFlag.equalsIgnoreCase("2")) {
            String SRNo = questionObjectArrayList.get(position).getSR_NO();
            no = Integer.valueOf(SRNo == null || SRNo.equalsIgnoreCase("") ? "0" : SRNo);
        } else {
            no = position + 1;
        }

        if (flagStatusarray.contains(String.valueOf(no))) {
            cardYourComment.setVisibility(View.VISIBLE);
            txt_yourComment.setText(flagMsgArray.get(Utils.findIndex(flagStatusarray, String.valueOf(no))));
            img_flag.setImageResource(R.mipmap.img_flaged);
            img_flag.setOnClickListener(null);
            img_flag.setClickable(false);
        } else {
            cardYourComment.setVisibility(View.GONE);
            img_flag.setImageResource(R.mipmap.flag_icon);
            // Unflagged icons open popUpWindow, a one-item menu, instead of going straight to the
            // note dialog.
            img_flag.setOnClickListener(v -> {
                popUpWindow(img_flag, position, no, cardYourComment, txt_yourComment);

            });
        }


        TextView txtqnno = solutionView4.findViewById(R.id.qnnotxt);
        // position 4 of a 12-question test shows "5/12".
        txtqnno.setText((position + 1) + "/" + questionObjectArrayList.size());

        TextView ques_no = solutionView4.findViewById(R.id.txt_ques_no);
        TextView ques_marks = solutionView4.findViewById(R.id.txt_ques_marks);

        Utils.setRobotoRegularFont(context, ques_no);
        Utils.setRobotoRegularFont(context, ques_marks);

        TextView correct_marks = solutionView4.findViewById(R.id.right_marks);
        correct_marks.setText(questionObjectArrayList.get(position).getRIGHT_MARKS());
        Utils.setRobotoBoldFont(context, correct_marks);

        TextView wrong_marks = solutionView4.findViewById(R.id.wrong_marks);
        wrong_marks.setText(questionObjectArrayList.get(position).getWRONG_MARKS());
        Utils.setRobotoBoldFont(context, wrong_marks);


        LinearLayout crdviewEssay = solutionView4.findViewById(R.id.crdview_essay);


        ClickableWebView essaywebview = solutionView4.findViewById(R.id.essaywebview);
        essaywebview.getSettings().setJavaScriptEnabled(true);
        essaywebview.setOnWebViewClickListener(url -> {

        });


        ClickableWebView questionwebview = solutionView4.findViewById(R.id.questionwebview);

        questionwebview.getSettings().setJavaScriptEnabled(true);
        questionwebview.setOnWebViewClickListener(url -> {

        });

        // The numbered option rows start hidden. Each one is shown below only when its OPTB text
        // is non-empty, so missing OPTB options leave no blank rows.
        LinearLayout optLayout1 = solutionView4.findViewById(R.id.ll_option1);
        optLayout1.setVisibility(View.GONE);
        LinearLayout optLayout2 = solutionView4.findViewById(R.id.ll_option2);
        optLayout2.setVisibility(View.GONE);
        LinearLayout optLayout3 = solutionView4.findViewById(R.id.ll_option3);
        optLayout3.setVisibility(View.GONE);
        LinearLayout optLayout4 = solutionView4.findViewById(R.id.ll_option4);
        optLayout4.setVisibility(View.GONE);

        LinearLayout optLayout5 = solutionView4.findViewById(R.id.ll_option5);
        optLayout5.setVisibility(View.GONE);
        LinearLayout optLayout6 = solutionView4.findViewById(R.id.ll_option6);
        optLayout6.setVisibility(View.GONE);
        LinearLayout optLayout7 = solutionView4.findViewById(R.id.ll_option7);
        optLayout7.setVisibility(View.GONE);
        LinearLayout optLayout8 = solutionView4.findViewById(R.id.ll_option8);
        optLayout8.setVisibility(View.GONE);


        ClickableWebView optionA = solutionView4.findViewById(R.id.option1_webview);
        optionA.getSettings().setJavaScriptEnabled(true);
        optionA.setOnWebViewClickListener(url -> {

        });

        ClickableWebView optionB = solutionView4.findViewById(R.id.option2_webview);
        optionB.getSettings().setJavaScriptEnabled(true);
        optionB.setOnWebViewClickListener(url -> {

        });

        ClickableWebView optionC = solutionView4.findViewById(R.id.option3_webview);
        optionC.getSettings().setJavaScriptEnabled(true);
        optionC.setOnWebViewClickListener(url -> {

        });

        ClickableWebView optionD = solutionView4.findViewById(R.id.option4_webview);
        optionD.getSettings().setJavaScriptEnabled(true);
        optionD.setOnWebViewClickListener(url -> {

        });

        ClickableWebView optionE = solutionView4.findViewById(R.id.option5_webview);
        optionE.getSettings().setJavaScriptEnabled(true);
        optionE.setOnWebViewClickListener(url -> {

        });

        ClickableWebView optionF = solutionView4.findViewById(R.id.option6_webview);
        optionF.getSettings().setJavaScriptEnabled(true);
        optionF.setOnWebViewClickListener(url -> {

        });

        ClickableWebView optionG = solutionView4.findViewById(R.id.option7_webview);
        optionG.getSettings().setJavaScriptEnabled(true);
        optionG.setOnWebViewClickListener(url -> {

        });
        ClickableWebView optionH = solutionView4.findViewById(R.id.option8_webview);
        optionH.getSettings().setJavaScriptEnabled(true);
        optionH.setOnWebViewClickListener(url -> {

        });

        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            crdviewEssay.setVisibility(View.GONE);
        } else {
            crdviewEssay.setVisibility(View.VISIBLE);
            setHtmlinWebView(essaywebview, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }

        setHtmlinWebView(questionwebview, questionObjectArrayList.get(position).getQUESTION_TEXT());


        // OPTB1 to OPTB8 fill the numbered option rows. isEmpty is called on each value directly,
        // so every OPTB value must be non-null.
        if (!questionObjectArrayList.get(position).getOPTB1().isEmpty()) {
            setHtmlinWebView(optionA, questionObjectArrayList.get(position).getOPTB1());
            optLayout1.setVisibility(View.VISIBLE);
        }
        if (!questionObjectArrayList.get(position).getOPTB2().isEmpty()) {
            setHtmlinWebView(optionB, questionObjectArrayList.get(position).getOPTB2());
            optLayout2.setVisibility(View.VISIBLE);
        }
        if (!questionObjectArrayList.get(position).getOPTB3().isEmpty()) {
            setHtmlinWebView(optionC, questionObjectArrayList.get(position).getOPTB3());
            optLayout3.setVisibility(View.VISIBLE);
        }
        if (!questionObjectArrayList.get(position).getOPTB4().isEmpty()) {
            setHtmlinWebView(optionD, questionObjectArrayList.get(position).getOPTB4());
            optLayout4.setVisibility(View.VISIBLE);
        }
        if (!questionObjectArrayList.get(position).getOPTB5().isEmpty()) {
            setHtmlinWebView(optionE, questionObjectArrayList.get(position).getOPTB5());
            optLayout5.setVisibility(View.VISIBLE);
        }
        if (!questionObjectArrayList.get(position).getOPTB6().isEmpty()) {
            setHtmlinWebView(optionF, questionObjectArrayList.get(position).getOPTB6());
            optLayout6.setVisibility(View.VISIBLE);
        }
        if (!questionObjectArrayList.get(position).getOPTB7().isEmpty()) {
            setHtmlinWebView(optionG, questionObjectArrayList.get(position).getOPTB7());
            optLayout7.setVisibility(View.VISIBLE);
        }
        if (!questionObjectArrayList.get(position).getOPTB8().isEmpty()) {
            setHtmlinWebView(optionH, questionObjectArrayList.get(position).getOPTB8());
            optLayout8.setVisibility(View.VISIBLE);
        }

        // The lettered rows get string tags of "9108", the row digit and the page number:
        // ll_optionA on position 2 is tagged "910813". These are tags only; the ids stay as in the
        // layout.
        RelativeLayout optAPLayout = solutionView4.findViewById(R.id.ll_optionA);
        optAPLayout.setTag("91081" + (position + 1));
        optAPLayout.setVisibility(View.GONE);

        RelativeLayout optAQLayout = solutionView4.findViewById(R.id.ll_optionB);
        optAQLayout.setTag("91082" + (position + 1));
        optAQLayout.setVisibility(View.GONE);

        RelativeLayout optARLayout = solutionView4.findViewById(R.id.ll_optionC);
        optARLayout.setTag("91083" + (position + 1));
        optARLayout.setVisibility(View.GONE);

        RelativeLayout optASLayout = solutionView4.findViewById(R.id.ll_optionD);
        optASLayout.setTag("91084" + (position + 1));
        optASLayout.setVisibility(View.GONE);

        RelativeLayout optATLayout = solutionView4.findViewById(R.id.ll_optionE);
        optATLayout.setTag("91085" + (position + 1));
        optATLayout.setVisibility(View.GONE);

        RelativeLayout optAULayout = solutionView4.findViewById(R.id.ll_optionF);
        optAULayout.setTag("91086" + (position + 1));
        optAULayout.setVisibility(View.GONE);

        RelativeLayout optAVLayout = solutionView4.findViewById(R.id.ll_optionG);
        optAVLayout.setTag("91087" + (position + 1));
        optAVLayout.setVisibility(View.GONE);

        RelativeLayout optAWLayout = solutionView4.findViewById(R.id.ll_optionH);
        optAWLayout.setTag("91088" + (position + 1));
        optAWLayout.setVisibility(View.GONE);


        ClickableWebView optionA_P = solutionView4.findViewById(R.id.wv_optionA);
        optionA_P.getSettings().setJavaScriptEnabled(true);
        optionA_P.setOnWebViewClickListener(url -> {

        });


        ClickableWebView optionB_Q = solutionView4.findViewById(R.id.wv_optionB);
        optionB_Q.getSettings().setJavaScriptEnabled(true);
        optionB_Q.setOnWebViewClickListener(url -> {

        });


        ClickableWebView optionC_R = solutionView4.findViewById(R.id.wv_optionC);
        optionC_R.getSettings().setJavaScriptEnabled(true);
        optionC_R.setOnWebViewClickListener(url -> {

        });


        ClickableWebView optionD_S = solutionView4.findViewById(R.id.wv_optionD);
        optionD_S.getSettings().setJavaScriptEnabled(true);
        optionD_S.setOnWebViewClickListener(url -> {

        });

        ClickableWebView optionE_T = solutionView4.findViewById(R.id.wv_optionE);
        optionE_T.getSettings().setJavaScriptEnabled(true);
        optionE_T.setOnWebViewClickListener(url -> {

        });


        ClickableWebView optionF_U = solutionView4.findViewById(R.id.wv_optionF);
        optionF_U.getSettings().setJavaScriptEnabled(true);
        optionF_U.setOnWebViewClickListener(url -> {

        });


        ClickableWebView optionG_V = solutionView4.findViewById(R.id.wv_optionG);
        optionG_V.getSettings().setJavaScriptEnabled(true);
        optionG_V.setOnWebViewClickListener(url -> {

        });

        ClickableWebView optionH_W = solutionView4.findViewById(R.id.wv_optionH);
        optionH_W.getSettings().setJavaScriptEnabled(true);
        optionH_W.setOnWebViewClickListener(url -> {

        });


        // OPT1 to OPT8 fill the lettered rows A to H, each shown only when its text is non-empty.
        if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
            setHtmlinWebView(optionA_P, questionObjectArrayList.get(position).getOPT1());
            optAPLayout.setVisibility(View.VISIBLE);
        }
        if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
            setHtmlinWebView(optionB_Q, questionObjectArrayList.get(position).getOPT2());
            optAQLayout.setVisibility(View.VISIBLE);
        }
        if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
            setHtmlinWebView(optionC_R, questionObjectArrayList.get(position).getOPT3());
            optARLayout.setVisibility(View.VISIBLE);
        }
        if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
            setHtmlinWebView(optionD_S, questionObjectArrayList.get(position).getOPT4());
            optASLayout.setVisibility(View.VISIBLE);
        }
        if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
            setHtmlinWebView(optionE_T, questionObjectArrayList.get(position).getOPT5());
            optATLayout.setVisibility(View.VISIBLE);
        }
        if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
            setHtmlinWebView(optionF_U, questionObjectArrayList.get(position).getOPT6());
            optAULayout.setVisibility(View.VISIBLE);
        }
        if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
            setHtmlinWebView(optionG_V, questionObjectArrayList.get(position).getOPT7());
            optAVLayout.setVisibility(View.VISIBLE);
        }
        if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
            setHtmlinWebView(optionH_W, questionObjectArrayList.get(position).getOPT8());
            optAWLayout.setVisibility(View.VISIBLE);
        }


        // The 8 by 8 answer grid: rows A to H go with the lettered options and columns P to W with
        // the numbered ones. Each cell is a TextView from the layout.
        final TextView optionA_P_textview = solutionView4.findViewById(R.id.optionA_P_textview);
        final TextView optionA_Q_textview = solutionView4.findViewById(R.id.optionA_Q_textview);
        final TextView optionA_R_textview = solutionView4.findViewById(R.id.optionA_R_textview);
        final TextView optionA_S_textview = solutionView4.findViewById(R.id.optionA_S_textview);
        final TextView optionA_T_textview = solutionView4.findViewById(R.id.optionA_T_textview);
        final TextView optionA_U_textview = solutionView4.findViewById(R.id.optionA_U_textview);
        final TextView optionA_V_textview = solutionView4.findViewById(R.id.optionA_V_textview);
        final TextView optionA_W_textview = solutionView4.findViewById(R.id.optionA_W_textview);

        final TextView optionB_P_textview = solutionView4.findViewById(R.id.optionB_P_textview);
        final TextView optionB_Q_textview = solutionView4.findViewById(R.id.optionB_Q_textview);
        final TextView optionB_R_textview = solutionView4.findViewById(R.id.optionB_R_textview);
        final TextView optionB_S_textview = solutionView4.findViewById(R.id.optionB_S_textview);
        final TextView optionB_T_textview = solutionView4.findViewById(R.id.optionB_T_textview);
        final TextView optionB_U_textview = solutionView4.findViewById(R.id.optionB_U_textview);
        final TextView optionB_V_textview = solutionView4.findViewById(R.id.optionB_V_textview);
        final TextView optionB_W_textview = solutionView4.findViewById(R.id.optionB_W_textview);

        final TextView optionC_P_textview = solutionView4.findViewById(R.id.optionC_P_textview);
        final TextView optionC_Q_textview = solutionView4.findViewById(R.id.optionC_Q_textview);
        final TextView optionC_R_textview = solutionView4.findViewById(R.id.optionC_R_textview);
        final TextView optionC_S_textview = solutionView4.findViewById(R.id.optionC_S_textview);
        final TextView optionC_T_textview = solutionView4.findViewById(R.id.optionC_T_textview);
        final TextView optionC_U_textview = solutionView4.findViewById(R.id.optionC_U_textview);
        final TextView optionC_V_textview = solutionView4.findViewById(R.id.optionC_V_textview);
        final TextView optionC_W_textview = solutionView4.findViewById(R.id.optionC_W_textview);

        final TextView optionD_P_textview = solutionView4.findViewById(R.id.optionD_P_textview);
        final TextView optionD_Q_textview = solutionView4.findViewById(R.id.optionD_Q_textview);
        final TextView optionD_R_textview = solutionView4.findViewById(R.id.optionD_R_textview);
        final TextView optionD_S_textview = solutionView4.findViewById(R.id.optionD_S_textview);
        final TextView optionD_T_textview = solutionView4.findViewById(R.id.optionD_T_textview);
        final TextView optionD_U_textview = solutionView4.findViewById(R.id.optionD_U_textview);
        final TextView optionD_V_textview = solutionView4.findViewById(R.id.optionD_V_textview);
        final TextView optionD_W_textview = solutionView4.findViewById(R.id.optionD_W_textview);

        final TextView optionE_P_textview = solutionView4.findViewById(R.id.optionE_P_textview);
        final TextView optionE_Q_textview = solutionView4.findViewById(R.id.optionE_Q_textview);
        final TextView optionE_R_textview = solutionView4.findViewById(R.id.optionE_R_textview);
        final TextView optionE_S_textview = solutionView4.findViewById(R.id.optionE_S_textview);
        final TextView optionE_T_textview = solutionView4.findViewById(R.id.optionE_T_textview);
        final TextView optionE_U_textview = solutionView4.findViewById(R.id.optionE_U_textview);
        final TextView optionE_V_textview = solutionView4.findViewById(R.id.optionE_V_textview);
        final TextView optionE_W_textview = solutionView4.findViewById(R.id.optionE_W_textview);

        final TextView optionF_P_textview = solutionView4.findViewById(R.id.optionF_P_textview);
        final TextView optionF_Q_textview = solutionView4.findViewById(R.id.optionF_Q_textview);
        final TextView optionF_R_textview = solutionView4.findViewById(R.id.optionF_R_textview);
        final TextView optionF_S_textview = solutionView4.findViewById(R.id.optionF_S_textview);
        final TextView optionF_T_textview = solutionView4.findViewById(R.id.optionF_T_textview);
        final TextView optionF_U_textview = solutionView4.findViewById(R.id.optionF_U_textview);
        final TextView optionF_V_textview = solutionView4.findViewById(R.id.optionF_V_textview);
        final TextView optionF_W_textview = solutionView4.findViewById(R.id.optionF_W_textview);

        final TextView optionG_P_textview = solutionView4.findViewById(R.id.optionG_P_textview);
        final TextView optionG_Q_textview = solutionView4.findViewById(R.id.optionG_Q_textview);
        final TextView optionG_R_textview = solutionView4.findViewById(R.id.optionG_R_textview);
        final TextView optionG_S_textview = solutionView4.findViewById(R.id.optionG_S_textview);
        final TextView optionG_T_textview = solutionView4.findViewById(R.id.optionG_T_textview);
        final TextView optionG_U_textview = solutionView4.findViewById(R.id.optionG_U_textview);
        final TextView optionG_V_textview = solutionView4.findViewById(R.id.optionG_V_textview);
        final TextView optionG_W_textview = solutionView4.findViewById(R.id.optionG_W_textview);

        final TextView optionH_P_textview = solutionView4.findViewById(R.id.optionH_P_textview);
        final TextView optionH_Q_textview = solutionView4.findViewById(R.id.optionH_Q_textview);
        final TextView optionH_R_textview = solutionView4.findViewById(R.id.optionH_R_textview);
        final TextView optionH_S_textview = solutionView4.findViewById(R.id.optionH_S_textview);
        final TextView optionH_T_textview = solutionView4.findViewById(R.id.optionH_T_textview);
        final TextView optionH_U_textview = solutionView4.findViewById(R.id.optionH_U_textview);
        final TextView optionH_V_textview = solutionView4.findViewById(R.id.optionH_V_textview);
        final TextView optionH_W_textview = solutionView4.findViewById(R.id.optionH_W_textview);


        // Every cell gets a string tag made of "9108", the row digit, a two-digit column number
        // and the page number, and starts hidden. Row B, column R on position 0 is tagged
        // "91082031".
        optionA_P_textview.setTag("9108101" + (position + 1));
        optionA_P_textview.setVisibility(View.GONE);
        optionA_Q_textview.setTag("9108102" + (position + 1));
        optionA_Q_textview.setVisibility(View.GONE);
        optionA_R_textview.setTag("9108103" + (position + 1));
        optionA_R_textview.setVisibility(View.GONE);
        optionA_S_textview.setTag("9108104" + (position + 1));
        optionA_S_textview.setVisibility(View.GONE);
        optionA_T_textview.setTag("9108105" + (position + 1));
        optionA_T_textview.setVisibility(View.GONE);
        optionA_U_textview.setTag("9108106" + (position + 1));
        optionA_U_textview.setVisibility(View.GONE);
        optionA_V_textview.setTag("9108107" + (position + 1));
        optionA_V_textview.setVisibility(View.GONE);
        optionA_W_textview.setTag("9108108" + (position + 1));
        optionA_W_textview.setVisibility(View.GONE);

        optionB_P_textview.setTag("9108201" + (position + 1));
        optionB_P_textview.setVisibility(View.GONE);
        optionB_Q_textview.setTag("9108202" + (position + 1));
        optionB_Q_textview.setVisibility(View.GONE);
        optionB_R_textview.setTag("9108203" + (position + 1));
        optionB_R_textview.setVisibility(View.GONE);
        optionB_S_textview.setTag("9108204" + (position + 1));
        optionB_S_textview.setVisibility(View.GONE);
        optionB_T_textview.setTag("9108205" + (position + 1));
        optionB_T_textview.setVisibility(View.GONE);
        optionB_U_textview.setTag("9108206" + (position + 1));
        optionB_U_textview.setVisibility(View.GONE);
        optionB_V_textview.setTag("9108207" + (position + 1));
        optionB_V_textview.setVisibility(View.GONE);
        optionB_W_textview.setTag("9108208" + (position + 1));
        optionB_W_textview.setVisibility(View.GONE);

        optionC_P_textview.setTag("9108301" + (position + 1));
        optionC_P_textview.setVisibility(View.GONE);
        optionC_Q_textview.setTag("9108302" + (position + 1));
        optionC_Q_textview.setVisibility(View.GONE);
        optionC_R_textview.setTag("9108303" + (position + 1));
        optionC_R_textview.setVisibility(View.GONE);
        optionC_S_textview.setTag("9108304" + (position + 1));
        optionC_S_textview.setVisibility(View.GONE);
        optionC_T_textview.setTag("9108305" + (position + 1));
        optionC_T_textview.setVisibility(View.GONE);
        optionC_U_textview.setTag("9108306" + (position + 1));
        optionC_U_textview.setVisibility(View.GONE);
        optionC_V_textview.setTag("9108307" + (position + 1));
        optionC_V_textview.setVisibility(View.GONE);
        optionC_W_textview.setTag("9108308" + (position + 1));
        optionC_W_textview.setVisibility(View.GONE);

        optionD_P_textview.setTag("9108401" + (position + 1));
        optionD_P_textview.setVisibility(View.GONE);
        optionD_Q_textview.setTag("9108402" + (position + 1));
        optionD_Q_textview.setVisibility(View.GONE);
        optionD_R_textview.setTag("9108403" + (position + 1));
        optionD_R_textview.setVisibility(View.GONE);
        optionD_S_textview.setTag("9108404" + (position + 1));
        optionD_S_textview.setVisibility(View.GONE);
        optionD_T_textview.setTag("9108405" + (position + 1));
        optionD_T_textview.setVisibility(View.GONE);
        optionD_U_textview.setTag("9108406" + (position + 1));
        optionD_U_textview.setVisibility(View.GONE);
        optionD_V_textview.setTag("9108407" + (position + 1));
        optionD_V_textview.setVisibility(View.GONE);
        optionD_W_textview.setTag("9108408" + (position + 1));
        optionD_W_textview.setVisibility(View.GONE);

        optionE_P_textview.setTag("9108501" + (position + 1));
        optionE_P_textview.setVisibility(View.GONE);
        optionE_Q_textview.setTag("9108502" + (position + 1));
        optionE_Q_textview.setVisibility(View.GONE);
        optionE_R_textview.setTag("9108503" + (position + 1));
        optionE_R_textview.setVisibility(View.GONE);
        optionE_S_textview.setTag("9108504" + (position + 1));
        optionE_S_textview.setVisibility(View.GONE);
        optionE_T_textview.setTag("9108505" + (position + 1));
        optionE_T_textview.setVisibility(View.GONE);
        optionE_U_textview.setTag("9108506" + (position + 1));
        optionE_U_textview.setVisibility(View.GONE);
        optionE_V_textview.setTag("9108507" + (position + 1));
        optionE_V_textview.setVisibility(View.GONE);
        optionE_W_textview.setTag("9108508" + (position + 1));
        optionE_W_textview.setVisibility(View.GONE);

        optionF_P_textview.setTag("9108601" + (position + 1));
        optionF_P_textview.setVisibility(View.GONE);
        optionF_Q_textview.setTag("9108602" + (position + 1));
        optionF_Q_textview.setVisibility(View.GONE);
        optionF_R_textview.setTag("9108603" + (position + 1));
        optionF_R_textview.setVisibility(View.GONE);
        optionF_S_textview.setTag("9108604" + (position + 1));
        optionF_S_textview.setVisibility(View.GONE);
        optionF_T_textview.setTag("9108605" + (position + 1));
        optionF_T_textview.setVisibility(View.GONE);
        optionF_U_textview.setTag("9108606" + (position + 1));
        optionF_U_textview.setVisibility(View.GONE);
        optionF_V_textview.setTag("9108607" + (position + 1));
        optionF_V_textview.setVisibility(View.GONE);
        optionF_W_textview.setTag("9108608" + (position + 1));
        optionF_W_textview.setVisibility(View.GONE);

        optionG_P_textview.setTag("9108701" + (position + 1));
        optionG_P_textview.setVisibility(View.GONE);
        optionG_Q_textview.setTag("9108702" + (position + 1));
        optionG_Q_textview.setVisibility(View.GONE);
        optionG_R_textview.setTag("9108703" + (position + 1));
        optionG_R_textview.setVisibility(View.GONE);
        optionG_S_textview.setTag("9108704" + (position + 1));
        optionG_S_textview.setVisibility(View.GONE);
        optionG_T_textview.setTag("9108705" + (position + 1));
        optionG_T_textview.setVisibility(View.GONE);
        optionG_U_textview.setTag("9108706" + (position + 1));
        optionG_U_textview.setVisibility(View.GONE);
        optionG_V_textview.setTag("9108707" + (position + 1));
        optionG_V_textview.setVisibility(View.GONE);
        optionG_W_textview.setTag("9108708" + (position + 1));
        optionG_W_textview.setVisibility(View.GONE);

        optionH_P_textview.setTag("9108801" + (position + 1));
        optionH_P_textview.setVisibility(View.GONE);
        optionH_Q_textview.setTag("9108802" + (position + 1));
        optionH_Q_textview.setVisibility(View.GONE);
        optionH_R_textview.setTag("9108803" + (position + 1));
        optionH_R_textview.setVisibility(View.GONE);
        optionH_S_textview.setTag("9108804" + (position + 1));
        optionH_S_textview.setVisibility(View.GONE);
        optionH_T_textview.setTag("9108805" + (position + 1));
        optionH_T_textview.setVisibility(View.GONE);
        optionH_U_textview.setTag("9108806" + (position + 1));
        optionH_U_textview.setVisibility(View.GONE);
        optionH_V_textview.setTag("9108807" + (position + 1));
        optionH_V_textview.setVisibility(View.GONE);
        optionH_W_textview.setTag("9108808" + (position + 1));
        optionH_W_textview.setVisibility(View.GONE);


        // Column P appears only when OPTB1 exists. It is then shown for all eight rows, even if
        // there are fewer lettered options.
        if (!questionObjectArrayList.get(position).getOPTB1().isEmpty()) {

            optionA_P_textview.setVisibility(View.VISIBLE);
            optionB_P_textview.setVisibility(View.VISIBLE);
            optionC_P_textview.setVisibility(View.VISIBLE);
            optionD_P_textview.setVisibility(View.VISIBLE);
            optionE_P_textview.setVisibility(View.VISIBLE);
            optionF_P_textview.setVisibility(View.VISIBLE);
            optionG_P_textview.setVisibility(View.VISIBLE);
            optionH_P_textview.setVisibility(View.VISIBLE);


            // Each pass pairs one row's cell with its letter. The cell's background then depends
            // on whether "<letter>-p" occurs in the lowercased response and in CORRECT_ANS.
            TextView clicked_left_colm_textview = optionA_P_textview;
            String str = "";
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    clicked_left_colm_textview = optionA_P_textview;
                    str = "a";
                } else if (i == 2) {
                    clicked_left_colm_textview = optionB_P_textview;
                    str = "b";
                } else if (i == 3) {
                    clicked_left_colm_textview = optionC_P_textview;
                    str = "c";
                } else if (i == 4) {
                    clicked_left_colm_textview = optionD_P_textview;
                    str = "d";
                } else if (i == 5) {
                    clicked_left_colm_textview = optionE_P_textview;
                    str = "e";
                } else if (i == 6) {
                    clicked_left_colm_textview = optionF_P_textview;
                    str = "f";
                } else if (i == 7) {
                    clicked_left_colm_textview = optionG_P_textview;
                    str = "g";
                } else if (i == 8) {
                    clicked_left_colm_textview = optionH_P_textview;
                    str = "h";
                }


                // Picked and correct is green, picked and wrong is red. Response "a-p,b-q" with
                // CORRECT_ANS "a-p,b-r" gives A-P green and B-Q red. CORRECT_ANS is searched
                // without lowercasing, so its pairs must already be lowercase to match.
                if (responsearray.get(position).toLowerCase().contains(str + "-p")) {
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-p")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_red_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    }

                } else {

                    // Not picked: the cell is still green when the pair is correct, so in the
                    // example B-R is green and looks the same as a pair the student found.
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-p")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.question_border);
                        clicked_left_colm_textview.setBackground(drawable);
                    }
                }

            }
        }


        // Column Q: the same scan with "-q", shown only when OPTB2 exists.
        if (!questionObjectArrayList.get(position).getOPTB2().isEmpty()) {
            optionA_Q_textview.setVisibility(View.VISIBLE);
            optionB_Q_textview.setVisibility(View.VISIBLE);
            optionC_Q_textview.setVisibility(View.VISIBLE);
            optionD_Q_textview.setVisibility(View.VISIBLE);
            optionE_Q_textview.setVisibility(View.VISIBLE);
            optionF_Q_textview.setVisibility(View.VISIBLE);
            optionG_Q_textview.setVisibility(View.VISIBLE);
            optionH_Q_textview.setVisibility(View.VISIBLE);

            TextView clicked_left_colm_textview = optionA_Q_textview;
            String str = "";

            for (int i = 1; i <= 8; i++) {

                if (i == 1) {
                    clicked_left_colm_textview = optionA_Q_textview;
                    str = "a";
                } else if (i == 2) {
                    clicked_left_colm_textview = optionB_Q_textview;
                    str = "b";
                } else if (i == 3) {
                    clicked_left_colm_textview = optionC_Q_textview;
                    str = "c";
                } else if (i == 4) {
                    clicked_left_colm_textview = optionD_Q_textview;
                    str = "d";
                } else if (i == 5) {
                    clicked_left_colm_textview = optionE_Q_textview;
                    str = "e";
                } else if (i == 6) {
                    clicked_left_colm_textview = optionF_Q_textview;
                    str = "f";
                } else if (i == 7) {
                    clicked_left_colm_textview = optionG_Q_textview;
                    str = "g";
                } else if (i == 8) {
                    clicked_left_colm_textview = optionH_Q_textview;
                    str = "h";
                }


                // The search is by substring, so row C matches "c-q" anywhere in the response,
                // whatever separator sits between the pairs.
                if (responsearray.get(position).toLowerCase().contains(str + "-q")) {
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-q")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_red_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    }

                } else {
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-q")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);


                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.question_border);
                        clicked_left_colm_textview.setBackground(drawable);
                    }
                }

            }
        }

        // Column R, shown when OPTB3 exists and colored by the "-r" pairs.
        if (!questionObjectArrayList.get(position).getOPTB3().isEmpty()) {
            optionA_R_textview.setVisibility(View.VISIBLE);
            optionB_R_textview.setVisibility(View.VISIBLE);
            optionC_R_textview.setVisibility(View.VISIBLE);
            optionD_R_textview.setVisibility(View.VISIBLE);
            optionE_R_textview.setVisibility(View.VISIBLE);
            optionF_R_textview.setVisibility(View.VISIBLE);
            optionG_R_textview.setVisibility(View.VISIBLE);
            optionH_R_textview.setVisibility(View.VISIBLE);

            TextView clicked_left_colm_textview = optionA_R_textview;
            String str = "";

            for (int i = 1; i <= 8; i++) {

                if (i == 1) {
                    clicked_left_colm_textview = optionA_R_textview;
                    str = "a";
                } else if (i == 2) {
                    clicked_left_colm_textview = optionB_R_textview;
                    str = "b";
                } else if (i == 3) {
                    clicked_left_colm_textview = optionC_R_textview;
                    str = "c";
                } else if (i == 4) {
                    clicked_left_colm_textview = optionD_R_textview;
                    str = "d";
                } else if (i == 5) {
                    clicked_left_colm_textview = optionE_R_textview;
                    str = "e";
                } else if (i == 6) {
                    clicked_left_colm_textview = optionF_R_textview;
                    str = "f";
                } else if (i == 7) {
                    clicked_left_colm_textview = optionG_R_textview;
                    str = "g";
                } else if (i == 8) {
                    clicked_left_colm_textview = optionH_R_textview;
                    str = "h";
                }

                if (responsearray.get(position).toLowerCase().contains(str + "-r")) {
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-r")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_red_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    }

                } else {
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-r")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);


                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.question_border);
                        clicked_left_colm_textview.setBackground(drawable);
                    }
                }

            }
        }

        // Column S, shown when OPTB4 exists and colored by the "-s" pairs.
        if (!questionObjectArrayList.get(position).getOPTB4().isEmpty()) {
            optionA_S_textview.setVisibility(View.VISIBLE);
            optionB_S_textview.setVisibility(View.VISIBLE);
            optionC_S_textview.setVisibility(View.VISIBLE);
            optionD_S_textview.setVisibility(View.VISIBLE);
            optionE_S_textview.setVisibility(View.VISIBLE);
            optionF_S_textview.setVisibility(View.VISIBLE);
            optionG_S_textview.setVisibility(View.VISIBLE);
            optionH_S_textview.setVisibility(View.VISIBLE);

            TextView clicked_left_colm_textview = optionA_S_textview;
            String str = "";

            for (int i = 1; i <= 8; i++) {

                if (i == 1) {
                    clicked_left_colm_textview = optionA_S_textview;
                    str = "a";
                } else if (i == 2) {
                    clicked_left_colm_textview = optionB_S_textview;
                    str = "b";
                } else if (i == 3) {
                    clicked_left_colm_textview = optionC_S_textview;
                    str = "c";
                } else if (i == 4) {
                    clicked_left_colm_textview = optionD_S_textview;
                    str = "d";
                } else if (i == 5) {
                    clicked_left_colm_textview = optionE_S_textview;
                    str = "e";
                } else if (i == 6) {
                    clicked_left_colm_textview = optionF_S_textview;
                    str = "f";
                } else if (i == 7) {
                    clicked_left_colm_textview = optionG_S_textview;
                    str = "g";
                } else if (i == 8) {
                    clicked_left_colm_textview = optionH_S_textview;
                    str = "h";
                }

                if (responsearray.get(position).toLowerCase().contains(str + "-s")) {
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-s")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_red_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    }

                } else {
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-s")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);


                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.question_border);
                        clicked_left_colm_textview.setBackground(drawable);
                    }
                }

            }
        }


        // Column T, shown when OPTB5 exists and colored by the "-t" pairs.
        if (!questionObjectArrayList.get(position).getOPTB5().isEmpty()) {
            optionA_T_textview.setVisibility(View.VISIBLE);
            optionB_T_textview.setVisibility(View.VISIBLE);
            optionC_T_textview.setVisibility(View.VISIBLE);
            optionD_T_textview.setVisibility(View.VISIBLE);
            optionE_T_textview.setVisibility(View.VISIBLE);
            optionF_T_textview.setVisibility(View.VISIBLE);
            optionG_T_textview.setVisibility(View.VISIBLE);
            optionH_T_textview.setVisibility(View.VISIBLE);

            TextView clicked_left_colm_textview = optionA_T_textview;
            String str = "";


            for (int i = 1; i <= 8; i++) {

                if (i == 1) {
                    clicked_left_colm_textview = optionA_T_textview;
                    str = "a";
                } else if (i == 2) {
                    clicked_left_colm_textview = optionB_T_textview;
                    str = "b";
                } else if (i == 3) {
                    clicked_left_colm_textview = optionC_T_textview;
                    str = "c";
                } else if (i == 4) {
                    clicked_left_colm_textview = optionD_T_textview;
                    str = "d";
                } else if (i == 5) {
                    clicked_left_colm_textview = optionE_T_textview;
                    str = "e";
                } else if (i == 6) {
                    clicked_left_colm_textview = optionF_T_textview;
                    str = "f";
                } else if (i == 7) {
                    clicked_left_colm_textview = optionG_T_textview;
                    str = "g";
                } else if (i == 8) {
                    clicked_left_colm_textview = optionH_T_textview;
                    str = "h";
                }

                if (responsearray.get(position).toLowerCase().contains(str + "-t")) {
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-t")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_red_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    }

                } else {
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-t")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);


                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.question_border);
                        clicked_left_colm_textview.setBackground(drawable);
                    }
                }

            }
        }


        // Column U, shown when OPTB6 exists and colored by the "-u" pairs.
        if (!questionObjectArrayList.get(position).getOPTB6().isEmpty()) {
            optionA_U_textview.setVisibility(View.VISIBLE);
            optionB_U_textview.setVisibility(View.VISIBLE);
            optionC_U_textview.setVisibility(View.VISIBLE);
            optionD_U_textview.setVisibility(View.VISIBLE);
            optionE_U_textview.setVisibility(View.VISIBLE);
            optionF_U_textview.setVisibility(View.VISIBLE);
            optionG_U_textview.setVisibility(View.VISIBLE);
            optionH_U_textview.setVisibility(View.VISIBLE);

            TextView clicked_left_colm_textview = optionA_U_textview;
            String str = "";


            for (int i = 1; i <= 8; i++) {

                if (i == 1) {
                    clicked_left_colm_textview = optionA_U_textview;
                    str = "a";
                } else if (i == 2) {
                    clicked_left_colm_textview = optionB_U_textview;
                    str = "b";
                } else if (i == 3) {
                    clicked_left_colm_textview = optionC_U_textview;
                    str = "c";
                } else if (i == 4) {
                    clicked_left_colm_textview = optionD_U_textview;
                    str = "d";
                } else if (i == 5) {
                    clicked_left_colm_textview = optionE_U_textview;
                    str = "e";
                } else if (i == 6) {
                    clicked_left_colm_textview = optionF_U_textview;
                    str = "f";
                } else if (i == 7) {
                    clicked_left_colm_textview = optionG_U_textview;
                    str = "g";
                } else if (i == 8) {
                    clicked_left_colm_textview = optionH_U_textview;
                    str = "h";
                }

                if (responsearray.get(position).toLowerCase().contains(str + "-u")) {
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-u")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_red_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    }

                } else {
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-u")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);


                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.question_border);
                        clicked_left_colm_textview.setBackground(drawable);
                    }
                }

            }
        }


        // Column V, shown when OPTB7 exists and colored by the "-v" pairs.
        if (!questionObjectArrayList.get(position).getOPTB7().isEmpty()) {
            optionA_V_textview.setVisibility(View.VISIBLE);
            optionB_V_textview.setVisibility(View.VISIBLE);
            optionC_V_textview.setVisibility(View.VISIBLE);
            optionD_V_textview.setVisibility(View.VISIBLE);
            optionE_V_textview.setVisibility(View.VISIBLE);
            optionF_V_textview.setVisibility(View.VISIBLE);
            optionG_V_textview.setVisibility(View.VISIBLE);
            optionH_V_textview.setVisibility(View.VISIBLE);

            TextView clicked_left_colm_textview = optionA_V_textview;
            String str = "";

            for (int i = 1; i <= 8; i++) {

                if (i == 1) {
                    clicked_left_colm_textview = optionA_V_textview;
                    str = "a";
                } else if (i == 2) {
                    clicked_left_colm_textview = optionB_V_textview;
                    str = "b";
                } else if (i == 3) {
                    clicked_left_colm_textview = optionC_V_textview;
                    str = "c";
                } else if (i == 4) {
                    clicked_left_colm_textview = optionD_V_textview;
                    str = "d";
                } else if (i == 5) {
                    clicked_left_colm_textview = optionE_V_textview;
                    str = "e";
                } else if (i == 6) {
                    clicked_left_colm_textview = optionF_V_textview;
                    str = "f";
                } else if (i == 7) {
                    clicked_left_colm_textview = optionG_V_textview;
                    str = "g";
                } else if (i == 8) {
                    clicked_left_colm_textview = optionH_V_textview;
                    str = "h";
                }


                if (responsearray.get(position).toLowerCase().contains(str + "-v")) {
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-v")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_red_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    }

                } else {

                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-v")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);


                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.question_border);
                        clicked_left_colm_textview.setBackground(drawable);
                    }
                }

            }
        }

        // Column W, the last of the eight, shown when OPTB8 exists and colored by the "-w" pairs.
        if (!questionObjectArrayList.get(position).getOPTB8().isEmpty()) {
            optionA_W_textview.setVisibility(View.VISIBLE);
            optionB_W_textview.setVisibility(View.VISIBLE);
            optionC_W_textview.setVisibility(View.VISIBLE);
            optionD_W_textview.setVisibility(View.VISIBLE);
            optionE_W_textview.setVisibility(View.VISIBLE);
            optionF_W_textview.setVisibility(View.VISIBLE);
            optionG_W_textview.setVisibility(View.VISIBLE);
            optionH_W_textview.setVisibility(View.VISIBLE);

            TextView clicked_left_colm_textview = optionA_W_textview;
            String str = "";

            for (int i = 1; i <= 8; i++) {

                if (i == 1) {
                    clicked_left_colm_textview = optionA_W_textview;
                    str = "a";
                } else if (i == 2) {
                    clicked_left_colm_textview = optionB_W_textview;
                    str = "b";
                } else if (i == 3) {
                    clicked_left_colm_textview = optionC_W_textview;
                    str = "c";
                } else if (i == 4) {
                    clicked_left_colm_textview = optionD_W_textview;
                    str = "d";
                } else if (i == 5) {
                    clicked_left_colm_textview = optionE_W_textview;
                    str = "e";
                } else if (i == 6) {
                    clicked_left_colm_textview = optionF_W_textview;
                    str = "f";
                } else if (i == 7) {
                    clicked_left_colm_textview = optionG_W_textview;
                    str = "g";
                } else if (i == 8) {
                    clicked_left_colm_textview = optionH_W_textview;
                    str = "h";
                }


                if (responsearray.get(position).toLowerCase().contains(str + "-w")) {
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-w")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_red_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    }

                } else {

                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-w")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);


                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.question_border);
                        clicked_left_colm_textview.setBackground(drawable);
                    }
                }

            }
        }


        TextView textSolution = solutionView4.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, textSolution);
        // The same trim and "-NA-" fallback as on the other pages.
        String solutionStr = solutionDetailArray.get(position).trim();
        if (solutionStr.isEmpty() || solutionStr.length() == 0 || solutionStr.equalsIgnoreCase("")) {
            solutionStr = "-NA-";
        }

        ClickableWebView solutionWebView = solutionView4.findViewById(R.id.wv_solution);
        solutionWebView.getSettings().setJavaScriptEnabled(true);
        solutionWebView.setBackgroundColor(Color.TRANSPARENT);
        solutionWebView.setOnWebViewClickListener(solutionWebViewTag -> {});
        setHtmlinWebView(solutionWebView, solutionStr);


        ImageView videoImage = solutionView4.findViewById(R.id.videoimg);
        // The icon's visibility follows the same null, empty and blank checks as on the other
        // pages.
        if (solutionDetailVideoArray == null || solutionDetailVideoArray.isEmpty()) {
            videoImage.setVisibility(View.GONE);
        } else {
            String videostr = solutionDetailVideoArray.get(position).trim();
            if (videostr.isEmpty() || videostr.length() == 0 || videostr.equalsIgnoreCase("")) {
                videoImage.setVisibility(View.GONE);
            } else {
                videoImage.setVisibility(View.VISIBLE);
                videoImage.setOnClickListener(view -> {

                });
            }
        }
        ((ViewPager) container).addView(solutionView4);
        return solutionView4;
    }

    /**
     * Builds the page for QUESTION_TYPE "3" in the qt4 layout shared with match-the-following.
     * Cells are colored from CORRECT_RESPONSE, flags are confirmed with a yes/no dialog, and the
     * video link opens through ACTION_VIEW.
     */
    public View MatchMatrix_3_View(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.solution_viewpager_items_qt4, container, false);

        InstituteUrlResponse.waterMrkObject waterMarkobj = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // The image watermark goes on both the main layout and the grid, as on the
        // match-the-following page.
        if (waterMarkobj.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout mainContainer = (LinearLayout) v.findViewById(R.id.qt4_main_ll);
            LinearLayout layout_matrix = (LinearLayout) v.findViewById(R.id.layout_matrix);
            byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(decodedByte);
            if (waterMarkobj.getRepeat().trim().equalsIgnoreCase("0")) {
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT); //repeat
            }

            mainContainer.setBackground(bitmapDrawable);
            layout_matrix.setBackground(bitmapDrawable);
        }

        if (show_water_mark.equalsIgnoreCase("1")) {

            CardView linear = v.findViewById(R.id.card_qt_4);
            final Bitmap text = Utils.textAsBitmap(AppPreferenceManager.getInstance(context).getString("enrollmentNo", ""), 22, context.getColor(R.color.color_17000000));
            if (text != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(),text);
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);//repeat
                linear.setBackground(bitmapDrawable);
            }
        }

        View questionmarksline = v.findViewById(R.id.questionmarksline);
        LinearLayout questionmarksll = v.findViewById(R.id.questionmarksll);

        questionmarksline.setVisibility(View.VISIBLE);
        questionmarksll.setVisibility(View.VISIBLE);

        TextView txt_yourComment = v.findViewById(R.id.txt_yourComment);
        CardView cardYourComment = v.findViewById(R.id.cardYourComment);

        ImageView img_QuesFlag = v.findViewById(R.id.img_QuesFlag);

        if (studentModule.getQuestionFlag() != null && studentModule.getQuestionFlag().equalsIgnoreCase("1")) {
            img_QuesFlag.setVisibility(View.VISIBLE);
        }

        // flagno may be reassigned under testFlag "2", which is why a final copy is made for the
        // listener further down.
        int flagno = position + 1;
        if (testFlag.equalsIgnoreCase("2")) {
            String srno = questionObjectArrayList.get(position).getSR_NO();
            if (srno == null || srno.equalsIgnoreCase(""))
                srno = "0";
            flagno = Integer.valueOf(srno);
        }

        if (flagStatusarray.contains(String.valueOf(flagno))) {
            cardYourComment.setVisibility(View.VISIBLE);
            txt_yourComment.setText(flagMsgArray.get(Utils.findIndex(flagStatusarray, String.valueOf(flagno))));
            img_QuesFlag.setImageResource(R.mipmap.img_flaged);
            img_QuesFlag.setOnClickListener(null);
            img_QuesFlag.setClickable(false);
        } else {
            cardYourComment.setVisibility(View.GONE);
            img_QuesFlag.setImageResource(R.mipmap.flag_icon);
            int finalFlagno = flagno;

            // Unflagged: a tap opens a yes/no dialog instead of the note dialog, because the
            // message sent is the institute's INCORRECT_ANSWER text rather than a typed note.
            img_QuesFlag.setOnClickListener(view -> {
                Dialog areAlert = new Dialog(context);
                areAlert.setContentView(R.layout.diaglog_layout);
                Window window = areAlert.getWindow();
                // show runs only when the dialog has a window, and the white background is applied
                // to that window after showing. If getWindow returned null, the dialog would not
                // be shown.
                if (window != null) {
                    areAlert.show();
                    window.setBackgroundDrawableResource(android.R.color.white);
                }
                TextView heading = areAlert.findViewById(R.id.headingTXT);
                TextView Message = areAlert.findViewById(R.id.MessageTxt);
                Button yesBTN = areAlert.findViewById(R.id.yesBTN);
                Button noBTN = areAlert.findViewById(R.id.noBTN);

                heading.setText(context.getString(R.string.menu_flag_this_ques));
                // INCORRECT_ANSWER is joined into the message by concatenation, so a null value
                // prints as "null" here, while the request below sends an empty string in that
                // case.
                Message.setText("Are you sure you have no flag this question due to " + studentModule.getINCORRECT_ANSWER() + "?");

                noBTN.setText(context.getString(R.string.no));
                yesBTN.setText(context.getString(R.string.yes));

                // Confirming sends INCORRECT_ANSWER as the flag message (empty when the institute
                // gives none). On success the comment card shows it, the icon becomes flagged and
                // unclickable, and flagStatusarray and flagMsgArray gain the entry.
                yesBTN.setOnClickListener(view1 -> {
                    // The dialog is closed at once, so the dismiss and cancel that callInsertFlag
                    // performs on success find it already closed.
                    areAlert.dismiss();

                    // The tapped icon is stored for the reply callback before the request goes
                    // out.
                    img_flag = img_QuesFlag;
                    String reason = studentModule.getINCORRECT_ANSWER() != null ? studentModule.getINCORRECT_ANSWER() : "";
                    String str_insertFlag =
                            "{\"testId\":\"" + questionObjectArrayList.get(position).getTEST_ID()
                                    + "\",\"flagMsg\":\"" + Base64.encodeToString(reason.getBytes(), Base64.NO_WRAP)
                                    + "\",\"attemptNumber\":\"" + attemptCount
                                    + "\",\"quesId\":\"" + finalFlagno + "\"}";
                    // The same request wrapping as the note dialog, with the institute's text in
                    // place of a typed note.
                    String flagReqString = Utils.getRequestDataString(context, "TEMbl", "insertFlag", str_insertFlag);
                    callInsertFlag(flagReqString, areAlert, cardYourComment, txt_yourComment, reason, finalFlagno);
                });
                // No closes the dialog without sending anything.
                noBTN.setOnClickListener(view12 -> {
                    areAlert.dismiss();
                });
            });
        }

        TextView qnno = v.findViewById(R.id.qnnotxt);
        // j, the 1-based position, feeds both the counter and every tag below.
        int j = position + 1;
        qnno.setText(j + "/" + questionObjectArrayList.size());
        TextView txt_ques_no_tv = v.findViewById(R.id.txt_ques_no);
        TextView txt_ques_marks_tv = v.findViewById(R.id.txt_ques_marks);

        Utils.setRobotoRegularFont(context, txt_ques_no_tv);
        Utils.setRobotoRegularFont(context, txt_ques_marks_tv);

        TextView right_marks = v.findViewById(R.id.right_marks);
        right_marks.setText(questionObjectArrayList.get(position).getRIGHT_MARKS());
        Utils.setRobotoBoldFont(context, right_marks);

        TextView wrong_marks_tv = v.findViewById(R.id.wrong_marks);
        wrong_marks_tv.setText(questionObjectArrayList.get(position).getWRONG_MARKS());
        Utils.setRobotoBoldFont(context, wrong_marks_tv);

        //crdview_essay,essaywebview
        LinearLayout crdview_essay = v.findViewById(R.id.crdview_essay);
        ClickableWebView essay = v.findViewById(R.id.essaywebview);

        essay.getSettings().setJavaScriptEnabled(true);
        essay.setOnWebViewClickListener(url -> { });

        ClickableWebView question = v.findViewById(R.id.questionwebview);
        question.getSettings().setJavaScriptEnabled(true);
        question.setOnWebViewClickListener(url -> { });

        LinearLayout linear1 = v.findViewById(R.id.ll_option1);
        linear1.setVisibility(View.GONE);

        LinearLayout linear2 = v.findViewById(R.id.ll_option2);
        linear2.setVisibility(View.GONE);

        LinearLayout linear3 = v.findViewById(R.id.ll_option3);
        linear3.setVisibility(View.GONE);

        LinearLayout linear4 = v.findViewById(R.id.ll_option4);
        linear4.setVisibility(View.GONE);

        LinearLayout linear5 = v.findViewById(R.id.ll_option5);
        linear5.setVisibility(View.GONE);

        LinearLayout linear6 = v.findViewById(R.id.ll_option6);
        linear6.setVisibility(View.GONE);

        LinearLayout linear7 = v.findViewById(R.id.ll_option7);
        linear7.setVisibility(View.GONE);

        LinearLayout linear8 = v.findViewById(R.id.ll_option8);
        linear8.setVisibility(View.GONE);

        ClickableWebView option1 = v.findViewById(R.id.option1_webview);
        option1.getSettings().setJavaScriptEnabled(true);
        option1.setOnWebViewClickListener(url -> { });

        ClickableWebView option2 = v.findViewById(R.id.option2_webview);
        option2.getSettings().setJavaScriptEnabled(true);
        option2.setOnWebViewClickListener(url -> { });

        ClickableWebView option3 = v.findViewById(R.id.option3_webview);
        option3.getSettings().setJavaScriptEnabled(true);
        option3.setOnWebViewClickListener(url -> { });

        ClickableWebView option4 = v.findViewById(R.id.option4_webview);
        option4.getSettings().setJavaScriptEnabled(true);
        option4.setOnWebViewClickListener(url -> { });

        ClickableWebView option5 = v.findViewById(R.id.option5_webview);
        option5.getSettings().setJavaScriptEnabled(true);
        option5.setOnWebViewClickListener(url -> { });

        ClickableWebView option6 = v.findViewById(R.id.option6_webview);
        option6.getSettings().setJavaScriptEnabled(true);
        option6.setOnWebViewClickListener(url -> { });

        ClickableWebView option7 = v.findViewById(R.id.option7_webview);
        option7.getSettings().setJavaScriptEnabled(true);
        option7.setOnWebViewClickListener(url -> { });

        ClickableWebView option8 = v.findViewById(R.id.option8_webview);
        option8.getSettings().setJavaScriptEnabled(true);
        option8.setOnWebViewClickListener(url -> { });

        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            crdview_essay.setVisibility(View.GONE);
        } else {
            crdview_essay.setVisibility(View.VISIBLE);
            setHtmlinWebView(essay, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }

        setHtmlinWebView(question, questionObjectArrayList.get(position).getQUESTION_TEXT());

        if (!questionObjectArrayList.get(position).getOPTB1().isEmpty()) {
            setHtmlinWebView(option1, questionObjectArrayList.get(position).getOPTB1());
            linear1.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPTB2().isEmpty()) {
            setHtmlinWebView(option2, questionObjectArrayList.get(position).getOPTB2());
            linear2.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPTB3().isEmpty()) {
            setHtmlinWebView(option3, questionObjectArrayList.get(position).getOPTB3());
            linear3.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPTB4().isEmpty()) {
            setHtmlinWebView(option4, questionObjectArrayList.get(position).getOPTB4());
            linear4.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPTB5().isEmpty()) {
            setHtmlinWebView(option5, questionObjectArrayList.get(position).getOPTB5());
            linear5.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPTB6().isEmpty()) {
            setHtmlinWebView(option6, questionObjectArrayList.get(position).getOPTB6());
            linear6.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPTB7().isEmpty()) {
            setHtmlinWebView(option7, questionObjectArrayList.get(position).getOPTB7());
            linear7.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPTB8().isEmpty()) {
            setHtmlinWebView(option8, questionObjectArrayList.get(position).getOPTB8());
            linear8.setVisibility(View.VISIBLE);
        }

        RelativeLayout ll_optionA = v.findViewById(R.id.ll_optionA);
        // Here the page number comes first: ll_optionA on position 2 is tagged "391081", the
        // reverse of the match-the-following order.
        ll_optionA.setTag(j + "91081");
        ll_optionA.setVisibility(View.GONE);

        RelativeLayout ll_optionB = v.findViewById(R.id.ll_optionB);
        ll_optionB.setTag(j + "91082");
        ll_optionB.setVisibility(View.GONE);

        RelativeLayout ll_optionC = v.findViewById(R.id.ll_optionC);
        ll_optionC.setTag(j + "91083");
        ll_optionC.setVisibility(View.GONE);

        RelativeLayout ll_optionD = v.findViewById(R.id.ll_optionD);
        ll_optionD.setTag(j + "91084");
        ll_optionD.setVisibility(View.GONE);

        RelativeLayout ll_optionE = v.findViewById(R.id.ll_optionE);
        ll_optionE.setTag(j + "91085");
        ll_optionE.setVisibility(View.GONE);

        RelativeLayout ll_optionF = v.findViewById(R.id.ll_optionF);
        ll_optionF.setTag(j + "91086");
        ll_optionF.setVisibility(View.GONE);

        RelativeLayout ll_optionG = v.findViewById(R.id.ll_optionG);
        ll_optionG.setTag(j + "91087");
        ll_optionG.setVisibility(View.GONE);

        RelativeLayout ll_optionH = v.findViewById(R.id.ll_optionH);
        ll_optionH.setTag(j + "91088");
        ll_optionH.setVisibility(View.GONE);

        ClickableWebView optionA = v.findViewById(R.id.wv_optionA);
        optionA.getSettings().setJavaScriptEnabled(true);
        optionA.setOnWebViewClickListener(url -> { });

        ClickableWebView optionB = v.findViewById(R.id.wv_optionB);
        optionB.getSettings().setJavaScriptEnabled(true);
        optionB.setOnWebViewClickListener(url -> { });

        ClickableWebView optionC = v.findViewById(R.id.wv_optionC);
        optionC.getSettings().setJavaScriptEnabled(true);
        optionC.setOnWebViewClickListener(url -> { });

        ClickableWebView optionD = v.findViewById(R.id.wv_optionD);
        optionD.getSettings().setJavaScriptEnabled(true);
        optionD.setOnWebViewClickListener(url -> { });

        ClickableWebView optionE = v.findViewById(R.id.wv_optionE);
        optionE.getSettings().setJavaScriptEnabled(true);
        optionE.setOnWebViewClickListener(url -> { });

        ClickableWebView optionF = v.findViewById(R.id.wv_optionF);
        optionF.getSettings().setJavaScriptEnabled(true);
        optionF.setOnWebViewClickListener(url -> { });

        ClickableWebView optionG = v.findViewById(R.id.wv_optionG);
        optionG.getSettings().setJavaScriptEnabled(true);
        optionG.setOnWebViewClickListener(url -> { });

        ClickableWebView optionH = v.findViewById(R.id.wv_optionH);
        optionH.getSettings().setJavaScriptEnabled(true);
        optionH.setOnWebViewClickListener(url -> { });

        // OPT1 to OPT8 fill rows A to H, each shown only when its text is non-empty.
        if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
            setHtmlinWebView(optionA, questionObjectArrayList.get(position).getOPT1());
            ll_optionA.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
            setHtmlinWebView(optionB, questionObjectArrayList.get(position).getOPT2());
            ll_optionB.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
            setHtmlinWebView(optionC, questionObjectArrayList.get(position).getOPT3());
            ll_optionC.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
            setHtmlinWebView(optionD, questionObjectArrayList.get(position).getOPT4());
            ll_optionD.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
            setHtmlinWebView(optionE, questionObjectArrayList.get(position).getOPT5());
            ll_optionE.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
            setHtmlinWebView(optionF, questionObjectArrayList.get(position).getOPT6());
            ll_optionF.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
            setHtmlinWebView(optionG, questionObjectArrayList.get(position).getOPT7());
            ll_optionG.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
            setHtmlinWebView(optionH, questionObjectArrayList.get(position).getOPT8());
            ll_optionH.setVisibility(View.VISIBLE);
        }

        TextView optionAP = v.findViewById(R.id.optionA_P_textview);
        TextView optionAQ = v.findViewById(R.id.optionA_Q_textview);
        TextView optionAR = v.findViewById(R.id.optionA_R_textview);
        TextView optionAS = v.findViewById(R.id.optionA_S_textview);
        TextView optionAT = v.findViewById(R.id.optionA_T_textview);
        TextView optionAU = v.findViewById(R.id.optionA_U_textview);
        TextView optionAV = v.findViewById(R.id.optionA_V_textview);
        TextView optionAW = v.findViewById(R.id.optionA_W_textview);

        TextView optionBP = v.findViewById(R.id.optionB_P_textview);
        TextView optionBQ = v.findViewById(R.id.optionB_Q_textview);
        TextView optionBR = v.findViewById(R.id.optionB_R_textview);
        TextView optionBS = v.findViewById(R.id.optionB_S_textview);
        TextView optionBT = v.findViewById(R.id.optionB_T_textview);
        TextView optionBU = v.findViewById(R.id.optionB_U_textview);
        TextView optionBV = v.findViewById(R.id.optionB_V_textview);
        TextView optionBW = v.findViewById(R.id.optionB_W_textview);

        TextView optionCP = v.findViewById(R.id.optionC_P_textview);
        TextView optionCQ = v.findViewById(R.id.optionC_Q_textview);
        TextView optionCR = v.findViewById(R.id.optionC_R_textview);
        TextView optionCS = v.findViewById(R.id.optionC_S_textview);
        TextView optionCT = v.findViewById(R.id.optionC_T_textview);
        TextView optionCU = v.findViewById(R.id.optionC_U_textview);
        TextView optionCV = v.findViewById(R.id.optionC_V_textview);
        TextView optionCW = v.findViewById(R.id.optionC_W_textview);

        TextView optionDP = v.findViewById(R.id.optionD_P_textview);
        TextView optionDQ = v.findViewById(R.id.optionD_Q_textview);
        TextView optionDR = v.findViewById(R.id.optionD_R_textview);
        TextView optionDS = v.findViewById(R.id.optionD_S_textview);
        TextView optionDT = v.findViewById(R.id.optionD_T_textview);
        TextView optionDU = v.findViewById(R.id.optionD_U_textview);
        TextView optionDV = v.findViewById(R.id.optionD_V_textview);
        TextView optionDW = v.findViewById(R.id.optionD_W_textview);

        TextView optionEP = v.findViewById(R.id.optionE_P_textview);
        TextView optionEQ = v.findViewById(R.id.optionE_Q_textview);
        TextView optionER = v.findViewById(R.id.optionE_R_textview);
        TextView optionES = v.findViewById(R.id.optionE_S_textview);
        TextView optionET = v.findViewById(R.id.optionE_T_textview);
        TextView optionEU = v.findViewById(R.id.optionE_U_textview);
        TextView optionEV = v.findViewById(R.id.optionE_V_textview);
        TextView optionEW = v.findViewById(R.id.optionE_W_textview);

        TextView optionFP = v.findViewById(R.id.optionF_P_textview);
        TextView optionFQ = v.findViewById(R.id.optionF_Q_textview);
        TextView optionFR = v.findViewById(R.id.optionF_R_textview);
        TextView optionFS = v.findViewById(R.id.optionF_S_textview);
        TextView optionFT = v.findViewById(R.id.optionF_T_textview);
        TextView optionFU = v.findViewById(R.id.optionF_U_textview);
        TextView optionFV = v.findViewById(R.id.optionF_V_textview);
        TextView optionFW = v.findViewById(R.id.optionF_W_textview);

        TextView optionGP = v.findViewById(R.id.optionG_P_textview);
        TextView optionGQ = v.findViewById(R.id.optionG_Q_textview);
        TextView optionGR = v.findViewById(R.id.optionG_R_textview);
        TextView optionGS = v.findViewById(R.id.optionG_S_textview);
        TextView optionGT = v.findViewById(R.id.optionG_T_textview);
        TextView optionGU = v.findViewById(R.id.optionG_U_textview);
        TextView optionGV = v.findViewById(R.id.optionG_V_textview);
        TextView optionGW = v.findViewById(R.id.optionG_W_textview);

        TextView optionHP = v.findViewById(R.id.optionH_P_textview);
        TextView optionHQ = v.findViewById(R.id.optionH_Q_textview);
        TextView optionHR = v.findViewById(R.id.optionH_R_textview);
        TextView optionHS = v.findViewById(R.id.optionH_S_textview);
        TextView optionHT = v.findViewById(R.id.optionH_T_textview);
        TextView optionHU = v.findViewById(R.id.optionH_U_textview);
        TextView optionHV = v.findViewById(R.id.optionH_V_textview);
        TextView optionHW = v.findViewById(R.id.optionH_W_textview);

        optionAP.setVisibility(View.GONE);
        // Cell tags are the page number followed by "9108", the row digit and the two-digit column
        // number: row A, column P on position 0 is "19108101".
        optionAP.setTag(j + "9108101");
        optionAQ.setVisibility(View.GONE);
        optionAQ.setTag(j + "9108102");
        optionAR.setVisibility(View.GONE);
        optionAR.setTag(j + "9108103");
        optionAS.setVisibility(View.GONE);
        optionAS.setTag(j + "9108104");
        optionAT.setVisibility(View.GONE);
        optionAT.setTag(j + "9108105");
        optionAU.setVisibility(View.GONE);
        optionAU.setTag(j + "9108106");
        optionAV.setVisibility(View.GONE);
        optionAV.setTag(j + "9108107");
        optionAW.setVisibility(View.GONE);
        optionAW.setTag(j + "9108108");
        optionBP.setVisibility(View.GONE);
        optionBP.setTag(j + "9108201");
        optionBQ.setVisibility(View.GONE);
        optionBQ.setTag(j + "9108202");
        optionBR.setVisibility(View.GONE);
        optionBR.setTag(j + "9108203");
        optionBS.setVisibility(View.GONE);
        optionBS.setTag(j + "9108204");
        optionBT.setVisibility(View.GONE);
        optionBT.setTag(j + "9108205");
        optionBU.setVisibility(View.GONE);
        optionBU.setTag(j + "9108206");
        optionBV.setVisibility(View.GONE);
        optionBV.setTag(j + "9108207");
        optionBW.setVisibility(View.GONE);
        optionBW.setTag(j + "9108208");
        optionCP.setVisibility(View.GONE);
        optionCP.setTag(j + "9108301");
        optionCQ.setVisibility(View.GONE);
        optionCQ.setTag(j + "9108302");
        optionCR.setVisibility(View.GONE);
        optionCR.setTag(j + "9108303");
        optionCS.setVisibility(View.GONE);
        optionCS.setTag(j + "9108304");
        optionCT.setVisibility(View.GONE);
        optionCT.setTag(j + "9108305");
        optionCU.setVisibility(View.GONE);
        optionCU.setTag(j + "9108306");
        optionCV.setVisibility(View.GONE);
        optionCV.setTag(j + "9108307");
        optionCW.setVisibility(View.GONE);
        optionCW.setTag(j + "9108308");
        optionDP.setVisibility(View.GONE);
        optionDP.setTag(j + "9108401");
        optionDQ.setVisibility(View.GONE);
        optionDQ.setTag(j + "9108402");
        optionDR.setVisibility(View.GONE);
        optionDR.setTag(j + "9108403");
        optionDS.setVisibility(View.GONE);
        optionDS.setTag(j + "9108404");
        optionDT.setVisibility(View.GONE);
        optionDT.setTag(j + "9108405");
        optionDU.setVisibility(View.GONE);
        optionDU.setTag(j + "9108406");
        optionDV.setVisibility(View.GONE);
        optionDV.setTag(j + "9108407");
        optionDW.setVisibility(View.GONE);
        optionDW.setTag(j + "9108408");
        optionEP.setVisibility(View.GONE);
        optionEP.setTag(j + "9108501");
        optionEQ.setVisibility(View.GONE);
        optionEQ.setTag(j + "9108502");
        optionER.setVisibility(View.GONE);
        optionER.setTag(j + "9108503");
        optionES.setVisibility(View.GONE);
        optionES.setTag(j + "9108504");
        optionET.setVisibility(View.GONE);
        optionET.setTag(j + "9108505");
        optionEU.setVisibility(View.GONE);
        optionEU.setTag(j + "9108506");
        optionEV.setVisibility(View.GONE);
        optionEV.setTag(j + "9108507");
        optionEW.setVisibility(View.GONE);
        optionEW.setTag(j + "9108508");
        optionFP.setVisibility(View.GONE);
        optionFP.setTag(j + "9108601");
        optionFQ.setVisibility(View.GONE);
        optionFQ.setTag(j + "9108602");
        optionFR.setVisibility(View.GONE);
        optionFR.setTag(j + "9108603");
        optionFS.setVisibility(View.GONE);
        optionFS.setTag(j + "9108604");
        optionFT.setVisibility(View.GONE);
        optionFT.setTag(j + "9108605");
        optionFU.setVisibility(View.GONE);
        optionFU.setTag(j + "9108606");
        optionFV.setVisibility(View.GONE);
        optionFV.setTag(j + "9108607");
        optionFW.setVisibility(View.GONE);
        optionFW.setTag(j + "9108608");
        optionGP.setVisibility(View.GONE);
        optionGP.setTag(j + "9108701");
        optionGQ.setVisibility(View.GONE);
        optionGQ.setTag(j + "9108702");
        optionGR.setVisibility(View.GONE);
        optionGR.setTag(j + "9108703");
        optionGS.setVisibility(View.GONE);
        optionGS.setTag(j + "9108704");
        optionGT.setVisibility(View.GONE);
        optionGT.setTag(j + "9108705");
        optionGU.setVisibility(View.GONE);
        optionGU.setTag(j + "9108706");
        optionGV.setVisibility(View.GONE);
        optionGV.setTag(j + "9108707");
        optionGW.setVisibility(View.GONE);
        optionGW.setTag(j + "9108708");
        optionHP.setVisibility(View.GONE);
        optionHP.setTag(j + "9108801");
        optionHQ.setVisibility(View.GONE);
        optionHQ.setTag(j + "9108802");
        optionHR.setVisibility(View.GONE);
        optionHR.setTag(j + "9108803");
        optionHS.setVisibility(View.GONE);
        optionHS.setTag(j + "9108804");
        optionHT.setVisibility(View.GONE);
        optionHT.setTag(j + "9108805");
        optionHU.setVisibility(View.GONE);
        optionHU.setTag(j + "9108806");
        optionHV.setVisibility(View.GONE);
        optionHV.setTag(j + "9108807");
        optionHW.setVisibility(View.GONE);
        optionHW.setTag(j + "9108808");

        // Column P is shown for all eight rows when OPTB1 exists, and each cell is then colored
        // from the response and CORRECT_RESPONSE.
        if (!questionObjectArrayList.get(position).getOPTB1().isEmpty()) {
            optionAP.setVisibility(View.VISIBLE);
            optionBP.setVisibility(View.VISIBLE);
            optionCP.setVisibility(View.VISIBLE);
            optionDP.setVisibility(View.VISIBLE);
            optionEP.setVisibility(View.VISIBLE);
            optionFP.setVisibility(View.VISIBLE);
            optionGP.setVisibility(View.VISIBLE);
            optionHP.setVisibility(View.VISIBLE);

            TextView lastTextViewP = null;
            // i runs from 1 to 8 and maps to rows A to H.
            for (int i = 1; i <= 8; i++) {
                TextView textView;
                String option = null;
                if (i == 1) {
                    textView = optionAP;
                    option = "a";
                } else if (i == 2) {
                    textView = optionBP;
                    option = "b";
                } else if (i == 3) {
                    textView = optionCP;
                    option = "c";
                } else if (i == 4) {
                    textView = optionDP;
                    option = "d";
                } else if (i == 5) {
                    textView = optionEP;
                    option = "e";
                } else if (i == 6) {
                    textView = optionFP;
                    option = "f";
                } else if (i == 7) {
                    textView = optionGP;
                    option = "g";
                } else if (i == 8) {
                    textView = optionHP;
                    option = "h";
                } else {
                    textView = lastTextViewP;
                }

                // The row letter becomes a pair key: "a" plus "-p" gives "a-p".
                option += "-p";

                // Both strings are lowercased before the substring check. Response "A-P,C-P" with
                // CORRECT_RESPONSE "a-p" makes A-P green and C-P red. A correct pair that was not
                // picked is also green, and the remaining cells are plain.
                if (responsearray.get(position).toLowerCase().contains(option)) {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_red_selected));
                    }
                } else {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                    }
                }
                lastTextViewP = textView;
            }
        }

        // Column Q: the same rules with "-q", shown when OPTB2 exists.
        if (!questionObjectArrayList.get(position).getOPTB2().isEmpty()) {
            optionAQ.setVisibility(View.VISIBLE);
            optionBQ.setVisibility(View.VISIBLE);
            optionCQ.setVisibility(View.VISIBLE);
            optionDQ.setVisibility(View.VISIBLE);
            optionEQ.setVisibility(View.VISIBLE);
            optionFQ.setVisibility(View.VISIBLE);
            optionGQ.setVisibility(View.VISIBLE);
            optionHQ.setVisibility(View.VISIBLE);

            for (int i = 1; i <= 8; i++) {
                TextView textView = null;
                String option = null;
                if (i == 1) {
                    textView = optionAQ;
                    option = "a";
                } else if (i == 2) {
                    textView = optionBQ;
                    option = "b";
                } else if (i == 3) {
                    textView = optionCQ;
                    option = "c";
                } else if (i == 4) {
                    textView = optionDQ;
                    option = "d";
                } else if (i == 5) {
                    textView = optionEQ;
                    option = "e";
                } else if (i == 6) {
                    textView = optionFQ;
                    option = "f";
                } else if (i == 7) {
                    textView = optionGQ;
                    option = "g";
                } else if (i == 8) {
                    textView = optionHQ;
                    option = "h";
                }
                option += "-q";

                if (responsearray.get(position).toLowerCase().contains(option)) {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_red_selected));
                    }
                } else {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                    }
                }
            }
        }

        // Column R: the same rules with "-r", shown when OPTB3 exists.
        if (!questionObjectArrayList.get(position).getOPTB3().isEmpty()) {
            optionAR.setVisibility(View.VISIBLE);
            optionBR.setVisibility(View.VISIBLE);
            optionCR.setVisibility(View.VISIBLE);
            optionDR.setVisibility(View.VISIBLE);
            optionER.setVisibility(View.VISIBLE);
            optionFR.setVisibility(View.VISIBLE);
            optionGR.setVisibility(View.VISIBLE);
            optionHR.setVisibility(View.VISIBLE);

            for (int i = 1; i <= 8; i++) {
                TextView textView = null;
                String option = null;
                if (i == 1) {
                    textView = optionAR;
                    option = "a";
                } else if (i == 2) {
                    textView = optionBR;
                    option = "b";
                } else if (i == 3) {
                    textView = optionCR;
                    option = "c";
                } else if (i == 4) {
                    textView = optionDR;
                    option = "d";
                } else if (i == 5) {
                    textView = optionER;
                    option = "e";
                } else if (i == 6) {
                    textView = optionFR;
                    option = "f";
                } else if (i == 7) {
                    textView = optionGR;
                    option = "g";
                } else if (i == 8) {
                    textView = optionHR;
                    option = "h";
                }
                option += "-r";

                if (responsearray.get(position).toLowerCase().contains(option)) {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_red_selected));
                    }
                } else {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                    }
                }
            }
        }

        // Column S: the same rules with "-s", shown when OPTB4 exists.
        if (!questionObjectArrayList.get(position).getOPTB4().isEmpty()) {

            optionAS.setVisibility(View.VISIBLE);
            optionBS.setVisibility(View.VISIBLE);
            optionCS.setVisibility(View.VISIBLE);
            optionDS.setVisibility(View.VISIBLE);
            optionES.setVisibility(View.VISIBLE);
            optionFS.setVisibility(View.VISIBLE);
            optionGS.setVisibility(View.VISIBLE);
            optionHS.setVisibility(View.VISIBLE);

            for (int i = 1; i <= 8; i++) {
                TextView textView = null;
                String option = null;
                if (i == 1) {
                    textView = optionAS;
                    option = "a";
                } else if (i == 2) {
                    textView = optionBS;
                    option = "b";
                } else if (i == 3) {
                    textView = optionCS;
                    option = "c";
                } else if (i == 4) {
                    textView = optionDS;
                    option = "d";
                } else if (i == 5) {
                    textView = optionES;
                    option = "e";
                } else if (i == 6) {
                    textView = optionFS;
                    option = "f";
                } else if (i == 7) {
                    textView = optionGS;
                    option = "g";
                } else if (i == 8) {
                    textView = optionHS;
                    option = "h";
                }
                option += "-s";
                if (responsearray.get(position).toLowerCase().contains(option)) {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_red_selected));
                    }
                } else {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                    }
                }
            }
        }

        // Column T: the same rules with "-t", shown when OPTB5 exists.
        if (!questionObjectArrayList.get(position).getOPTB5().isEmpty()) {
            optionAT.setVisibility(View.VISIBLE);
            optionBT.setVisibility(View.VISIBLE);
            optionCT.setVisibility(View.VISIBLE);
            optionDT.setVisibility(View.VISIBLE);
            optionET.setVisibility(View.VISIBLE);
            optionFT.setVisibility(View.VISIBLE);
            optionGT.setVisibility(View.VISIBLE);
            optionHT.setVisibility(View.VISIBLE);

            for (int i = 1; i <= 8; i++) {
                TextView textView = null;
                String option = null;
                if (i == 1) {
                    textView = optionAT;
                    option = "a";
                } else if (i == 2) {
                    textView = optionBT;
                    option = "b";
                } else if (i == 3) {
                    textView = optionCT;
                    option = "c";
                } else if (i == 4) {
                    textView = optionDT;
                    option = "d";
                } else if (i == 5) {
                    textView = optionET;
                    option = "e";
                } else if (i == 6) {
                    textView = optionFT;
                    option = "f";
                } else if (i == 7) {
                    textView = optionGT;
                    option = "g";
                } else if (i == 8) {
                    textView = optionHT;
                    option = "h";
                }
                option += "-t";
                if (responsearray.get(position).toLowerCase().contains(option)) {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_red_selected));
                    }
                } else {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                    }
                }
            }
        }

        // Column U: the same rules with "-u", shown when OPTB6 exists.
        if (!questionObjectArrayList.get(position).getOPTB6().isEmpty()) {
            optionAU.setVisibility(View.VISIBLE);
            optionBU.setVisibility(View.VISIBLE);
            optionCU.setVisibility(View.VISIBLE);
            optionDU.setVisibility(View.VISIBLE);
            optionEU.setVisibility(View.VISIBLE);
            optionFU.setVisibility(View.VISIBLE);
            optionGU.setVisibility(View.VISIBLE);
            optionHU.setVisibility(View.VISIBLE);

            for (int i = 1; i <= 8; i++) {
                TextView textView = null;
                String option = null;
                if (i == 1) {
                    textView = optionAU;
                    option = "a";
                } else if (i == 2) {
                    textView = optionBU;
                    option = "b";
                } else if (i == 3) {
                    textView = optionCU;
                    option = "c";
                } else if (i == 4) {
                    textView = optionDU;
                    option = "d";
                } else if (i == 5) {
                    textView = optionEU;
                    option = "e";
                } else if (i == 6) {
                    textView = optionFU;
                    option = "f";
                } else if (i == 7) {
                    textView = optionGU;
                    option = "g";
                } else if (i == 8) {
                    textView = optionHU;
                    option = "h";
                }
                option += "-u";
                if (responsearray.get(position).toLowerCase().contains(option)) {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_red_selected));
                    }
                } else {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                    }
                }
            }
        }

        // Column V: the same rules with "-v", shown when OPTB7 exists.
        if (!questionObjectArrayList.get(position).getOPTB7().isEmpty()) {
            optionAV.setVisibility(View.VISIBLE);
            optionBV.setVisibility(View.VISIBLE);
            optionCV.setVisibility(View.VISIBLE);
            optionDV.setVisibility(View.VISIBLE);
            optionEV.setVisibility(View.VISIBLE);
            optionFV.setVisibility(View.VISIBLE);
            optionGV.setVisibility(View.VISIBLE);
            optionHV.setVisibility(View.VISIBLE);

            for (int i = 1; i <= 8; i++) {
                TextView textView = null;
                String option = null;
                if (i == 1) {
                    textView = optionAV;
                    option = "a";
                } else if (i == 2) {
                    textView = optionBV;
                    option = "b";
                } else if (i == 3) {
                    textView = optionCV;
                    option = "c";
                } else if (i == 4) {
                    textView = optionDV;
                    option = "d";
                } else if (i == 5) {
                    textView = optionEV;
                    option = "e";
                } else if (i == 6) {
                    textView = optionFV;
                    option = "f";
                } else if (i == 7) {
                    textView = optionGV;
                    option = "g";
                } else if (i == 8) {
                    textView = optionHV;
                    option = "h";
                }
                option += "-v";
                if (responsearray.get(position).toLowerCase().contains(option)) {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_red_selected));
                    }
                } else {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                    }
                }
            }
        }

        // Column W: the same rules with "-w", shown when OPTB8 exists.
        if (!questionObjectArrayList.get(position).getOPTB8().isEmpty()) {
            optionAW.setVisibility(View.VISIBLE);
            optionBW.setVisibility(View.VISIBLE);
            optionCW.setVisibility(View.VISIBLE);
            optionDW.setVisibility(View.VISIBLE);
            optionEW.setVisibility(View.VISIBLE);
            optionFW.setVisibility(View.VISIBLE);
            optionGW.setVisibility(View.VISIBLE);
            optionHW.setVisibility(View.VISIBLE);

            for (int i = 1; i <= 8; i++) {
                TextView textView = null;
                String option = null;
                if (i == 1) {
                    textView = optionAW;
                    option = "a";
                } else if (i == 2) {
                    textView = optionBW;
                    option = "b";
                } else if (i == 3) {
                    textView = optionCW;
                    option = "c";
                } else if (i == 4) {
                    textView = optionDW;
                    option = "d";
                } else if (i == 5) {
                    textView = optionEW;
                    option = "e";
                } else if (i == 6) {
                    textView = optionFW;
                    option = "f";
                } else if (i == 7) {
                    textView = optionGW;
                    option = "g";
                } else if (i == 8) {
                    textView = optionHW;
                    option = "h";
                }
                option += "-w";
                if (responsearray.get(position).toLowerCase().contains(option)) {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_red_selected));
                    }
                } else {
                    if (questionObjectArrayList.get(position).getCORRECT_RESPONSE().toLowerCase().contains(option)) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                    }
                }
            }
        }
        TextView soultion_tv = v.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, soultion_tv);

        // The solution is trimmed, and a blank one becomes "-NA-".
        String SolutionDesc = solutionDetailArray.get(position).trim();
        if (SolutionDesc.isEmpty() || SolutionDesc.length() == 0 || SolutionDesc.equalsIgnoreCase(""))
            SolutionDesc = "-NA-";

        ClickableWebView soultion_wv = v.findViewById(R.id.wv_solution);
        soultion_wv.getSettings().setJavaScriptEnabled(true);
        soultion_wv.setBackgroundColor(Color.TRANSPARENT);
        soultion_wv.setOnWebViewClickListener(url -> { });

        setHtmlinWebView(soultion_wv, SolutionDesc);

        ImageView videoimg = v.findViewById(R.id.videoimg);

        if (solutionDetailVideoArray == null || solutionDetailVideoArray.isEmpty()) {
            videoimg.setVisibility(View.GONE);
        } else {
            String videoLink = solutionDetailVideoArray.get(position).trim();
            if (videoLink.isEmpty() || videoLink.length() == 0 || videoLink.equalsIgnoreCase("")) {
                videoimg.setVisibility(View.GONE);
            } else {
                videoimg.setVisibility(View.VISIBLE);
                // A tap hands the raw link to whatever app handles ACTION_VIEW for that URI.
                videoimg.setOnClickListener(view ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoLink))));
            }
        }
        ((ViewPager) container).addView(v);
        return v;
    }

    /**
     * Styles one digit circle from the stored response and CORRECT_ANSWER. With correct "7" and
     * response "3", circle 7 gets the correct-answer background, 3 the wrong-answer one, and the
     * rest the unselected one; with response "7", circle 7 gets the selected background. There is
     * no catch, so a missing response entry or a null answer reaches the page builder.
     */
    public void SingleDigitSelectedOptions(String optionSelected, TextView txt_singleDigit, int selposition) {
        // Picked and correct: the selected circle with white text.
        if (optionSelected.toLowerCase().equalsIgnoreCase(responsearray.get(selposition).toLowerCase()) &&
                optionSelected.toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(selposition).getCORRECT_ANSWER().toLowerCase())) {
            txt_singleDigit.setBackground(context.getResources().getDrawable(R.drawable.singledigit_options_circular_selected_bg));
            txt_singleDigit.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (optionSelected.toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(selposition).getCORRECT_ANSWER().toLowerCase())) {
            // Correct but not picked: the correct-answer circle with white text.
            txt_singleDigit.setBackground(context.getResources().getDrawable(R.drawable.singledigit_options_circular_correctans_bg));
            txt_singleDigit.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (!responsearray.get(selposition).toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(selposition).getCORRECT_ANSWER().toLowerCase()) &&
                responsearray.get(selposition).toLowerCase().equalsIgnoreCase(optionSelected.toLowerCase())) {
            // Picked and wrong, meaning the response differs from the answer and equals this
            // digit: the wrong-answer circle with white text.
            txt_singleDigit.setBackground(context.getResources().getDrawable(R.drawable.singledigit_options_circular_wrongans_bg));
            txt_singleDigit.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            // Every other digit uses the unselected circle with text color #0163C6.
            txt_singleDigit.setBackground(context.getResources().getDrawable(R.drawable.singledigit_options_circular_unselected_bg));
            txt_singleDigit.setTextColor(Color.parseColor("#0163C6"));
        }
    }

    /**
     * Builds the page for QUESTION_TYPE "9": ten digit circles styled by
     * SingleDigitSelectedOptions, plus the essay, question and solution.
     */
    public View SingleDigit_9_View(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.solution_viewpager_items_qt9, container, false);

        InstituteUrlResponse.waterMrkObject waterMarkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout qt9_main_ll = view.findViewById(R.id.qt9_main_ll);
            byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable drawable = new BitmapDrawable(decodedByte);

            if (waterMarkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }

            qt9_main_ll.setBackground(drawable);
        }

        if (show_water_mark.equalsIgnoreCase("1")) {
            CardView card_qt_9 = view.findViewById(R.id.card_qt_9);
            String enrollmentNo = AppPreferenceManager.getInstance(context).getString("enrollmentNo", "");
            Bitmap bitmap = Utils.textAsBitmap(enrollmentNo, 22.0F, context.getColor(R.color.color_17000000));
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                card_qt_9.setBackground(drawable);
            }
        }

        View questionmarksline = view.findViewById(R.id.questionmarksline);
        LinearLayout questionmarksll = view.findViewById(R.id.questionmarksll);
        questionmarksline.setVisibility(View.VISIBLE);
        questionmarksll.setVisibility(View.VISIBLE);


        TextView txt_yourComment = view.findViewById(R.id.txt_yourComment);
        CardView cardYourComment = view.findViewById(R.id.cardYourComment);

        ImageView img_QuesFlag = view.findViewById(R.id.img_QuesFlag);


        if (studentModule.getQuestionFlag() != null) {
            if (studentModule.getQuestionFlag().equalsIgnoreCase("1")) {
                img_QuesFlag.setVisibility(View.VISIBLE);
            }
        }


        // The -1 start value is always replaced by one of the two branches below.
        int quesNo = -1;
        if (testFlag.equalsIgnoreCase("2")) {
            String quesno = questionObjectArrayList.get(position).getSR_NO();
            if (quesno == null || quesno.equalsIgnoreCase("")) {
                quesno = "0";
            }
            quesNo = Integer.valueOf(quesno);
        } else {
            quesNo = position + 1;
        }
        if (flagStatusarray.contains(String.valueOf(quesNo))) {
            cardYourComment.setVisibility(View.VISIBLE);
            txt_yourComment.setText(flagMsgArray.get(Utils.findIndex(flagStatusarray, String.valueOf(quesNo))));
            img_QuesFlag.setImageResource(R.mipmap.img_flaged);
            img_QuesFlag.setOnClickListener(null);
            img_QuesFlag.setClickable(false);
        } else {
            cardYourComment.setVisibility(View.GONE);
            img_QuesFlag.setImageResource(R.mipmap.flag_icon);
            int finalQuesNo = quesNo;
            // Unflagged taps go to onSingleDigitFlagClick20, which stores the icon and opens the
            // note dialog.
            img_QuesFlag.setOnClickListener(v -> onSingleDigitFlagClick20(img_QuesFlag, position, finalQuesNo, cardYourComment, txt_yourComment, v));
        }

        TextView qnnotxt = view.findViewById(R.id.qnnotxt);

        // The 1-based position, used for the counter and for the ids given to the digit circles.
        int prevPositionValue = position + 1;

        qnnotxt.setText((prevPositionValue) + "/" + (questionObjectArrayList.size()));

        TextView txt_ques_no = view.findViewById(R.id.txt_ques_no);
        TextView txt_ques_marks = view.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, txt_ques_no);
        Utils.setRobotoRegularFont(context, txt_ques_marks);

        TextView right_marks = view.findViewById(R.id.right_marks);
        right_marks.setText(questionObjectArrayList.get(position).getRIGHT_MARKS());
        Utils.setRobotoBoldFont(context, right_marks);

        TextView wrong_marks = view.findViewById(R.id.wrong_marks);
        wrong_marks.setText(questionObjectArrayList.get(position).getWRONG_MARKS());
        Utils.setRobotoBoldFont(context, wrong_marks);


        LinearLayout crdview_essay = view.findViewById(R.id.crdview_essay);
        ClickableWebView essaywebview = view.findViewById(R.id.essaywebview);
        essaywebview.getSettings().setJavaScriptEnabled(true);
        essaywebview.setOnWebViewClickListener(url -> {
        });
        ClickableWebView questionwebview = view.findViewById(R.id.questionwebview);
        questionwebview.getSettings().setJavaScriptEnabled(true);
        questionwebview.setOnWebViewClickListener(url -> {
        });
        // each digit option gets an id made of the question number and its own suffix
        TextView txt_singledigit_0 = view.findViewById(R.id.txt_singledigit_0);
        // The new id is the page number followed by "9108" and the digit: digit 0 on position 0 is
        // 191080, and digit 9 on position 11 is 1291089. parseInt stays in int range up to page
        // 21473; page 21474 would give 2147491080, which is above Integer.MAX_VALUE, and throw.
        txt_singledigit_0.setId(Integer.parseInt((prevPositionValue) + "91080"));
        // Each circle is styled right after its id is set; the digit strings "0" to "9" are
        // compared with the response and the answer.
        SingleDigitSelectedOptions("0", txt_singledigit_0, position);
        TextView txt_singledigit_1 = view.findViewById(R.id.txt_singledigit_1);
        txt_singledigit_1.setId(Integer.parseInt((prevPositionValue) + "91081"));
        SingleDigitSelectedOptions("1", txt_singledigit_1, position);
        TextView txt_singledigit_2 = view.findViewById(R.id.txt_singledigit_2);
        txt_singledigit_2.setId(Integer.parseInt((prevPositionValue) + "91082"));
        SingleDigitSelectedOptions("2", txt_singledigit_2, position);
        TextView txt_singledigit_3 = view.findViewById(R.id.txt_singledigit_3);
        txt_singledigit_3.setId(Integer.parseInt((prevPositionValue) + "91083"));
        SingleDigitSelectedOptions("3", txt_singledigit_3, position);
        TextView txt_singledigit_4 = view.findViewById(R.id.txt_singledigit_4);
        txt_singledigit_4.setId(Integer.parseInt((prevPositionValue) + "91084"));
        SingleDigitSelectedOptions("4", txt_singledigit_4, position);
        TextView txt_singledigit_5 = view.findViewById(R.id.txt_singledigit_5);
        txt_singledigit_5.setId(Integer.parseInt((prevPositionValue) + "91085"));
        SingleDigitSelectedOptions("5", txt_singledigit_5, position);
        TextView txt_singledigit_6 = view.findViewById(R.id.txt_singledigit_6);
        txt_singledigit_6.setId(Integer.parseInt((prevPositionValue) + "91086"));
        SingleDigitSelectedOptions("6", txt_singledigit_6, position);
        TextView txt_singledigit_7 = view.findViewById(R.id.txt_singledigit_7);
        txt_singledigit_7.setId(Integer.parseInt((prevPositionValue) + "91087"));
        SingleDigitSelectedOptions("7", txt_singledigit_7, position);
        TextView txt_singledigit_8 = view.findViewById(R.id.txt_singledigit_8);
        txt_singledigit_8.setId(Integer.parseInt((prevPositionValue) + "91088"));
        SingleDigitSelectedOptions("8", txt_singledigit_8, position);
        TextView txt_singledigit_9 = view.findViewById(R.id.txt_singledigit_9);
        txt_singledigit_9.setId(Integer.parseInt((prevPositionValue) + "91089"));
        SingleDigitSelectedOptions("9", txt_singledigit_9, position);

        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            crdview_essay.setVisibility(View.GONE);
        } else {
            crdview_essay.setVisibility(View.VISIBLE);
            setHtmlinWebView(essaywebview, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }
        this.setHtmlinWebView(questionwebview, questionObjectArrayList.get(position).getQUESTION_TEXT());

//solution code
        TextView tv_solution = view.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, tv_solution);

        // The solution is trimmed, and a blank one becomes "-NA-".
        String solution = solutionDetailArray.get(position).trim();
        if (solution == null || TextUtils.isEmpty(solution)) {
            solution = "-NA-";
        }
        ClickableWebView wv_solution = view.findViewById(R.id.wv_solution);

        wv_solution.getSettings().setJavaScriptEnabled(true);
        wv_solution.setBackgroundColor(Color.TRANSPARENT);

        wv_solution.setOnWebViewClickListener(url -> {
        });

        setHtmlinWebView(wv_solution, solution);

        ImageView video = view.findViewById(R.id.videoimg);

        // A non-blank link makes the icon open it with ACTION_VIEW in whatever app handles the
        // URI. A null or empty list, or a blank entry, hides the icon.
        if (solutionDetailVideoArray != null && !solutionDetailVideoArray.isEmpty()) {
            String videoURL = solutionDetailVideoArray.get(position).trim();
            if (videoURL != null && !TextUtils.isEmpty(videoURL)) {
                video.setVisibility(View.VISIBLE);
                video.setOnClickListener(v -> {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoURL));
                    context.startActivity(intent);
                });
            } else {
                video.setVisibility(View.GONE);
            }
        } else {
            video.setVisibility(View.GONE);
        }


        container.addView(view);
        return view;
    }

    /**
     * Builds the page for a type-10 subjective question and adds it to the container itself. If
     * any step throws, the stack trace is printed and the partly built view is still added and
     * returned.
     */
    public View SubjectiveType_10_View(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.solution_viewpager_items_qt10,
                container, false);
        // Everything from the watermark to the video icon runs inside this try, because reading
        // subjectiveResponse can throw JSONException.
        try {

            InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
            if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.qt2_main_ll);
                byte[] imageAsBytes = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);

                Bitmap bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

                BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);

                if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                linearLayout.setBackground(bitmapDrawable);
            }

            if (show_water_mark.equalsIgnoreCase("1")) {
                // The card is a CardView held through its FrameLayout supertype; only
                // setBackground is called on it.
                FrameLayout cardView = (CardView) itemView.findViewById(R.id.card_qt_10);
                Bitmap bmp = Utils.textAsBitmap(
                        AppPreferenceManager.getInstance(context).getString("enrollmentNo", ""), 22.0F,
                        context.getColor(R.color.color_17000000));
                if (bmp != null) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), bmp);
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                    cardView.setBackground(bitmapDrawable);
                }
            }

            View questionmarkLine = itemView.findViewById(R.id.questionmarksline);
            LinearLayout marksLL = (LinearLayout) itemView.findViewById(R.id.questionmarksll);
             questionmarkLine.setVisibility(View.VISIBLE);
             marksLL.setVisibility(View.VISIBLE);

            TextView txt_yourComment = (TextView) itemView.findViewById(R.id.txt_yourComment);
            CardView cardYourComment = (CardView) itemView.findViewById(R.id.cardYourComment);

            //flag
            ImageView img_QuesFlag = (ImageView) itemView.findViewById(R.id.img_QuesFlag);
            if(studentModule.getQuestionFlag() != null && studentModule.getQuestionFlag().equalsIgnoreCase("1")) {
                img_QuesFlag.setVisibility(View.VISIBLE);
            }
            // questionNo is assigned exactly once in each branch, so the lambda below can capture
            // it without a copy.
            int questionNo;
            if (testFlag.equalsIgnoreCase("2")) {
                String srno = questionObjectArrayList.get(position).getSR_NO();
                srno = srno == null || srno.equalsIgnoreCase("") ? "0" : srno;
                questionNo = Integer.valueOf(srno);
            } else {
                questionNo = position + 1;
            }
            if (flagStatusarray.contains(String.valueOf(questionNo))) {
                cardYourComment.setVisibility(View.VISIBLE);
                txt_yourComment.setText(flagMsgArray.get(Utils.findIndex(flagStatusarray, String.valueOf(questionNo))));
                img_QuesFlag.setImageResource(R.mipmap.img_flaged);
                img_QuesFlag.setOnClickListener(null);
                img_QuesFlag.setClickable(false);
            } else {
                cardYourComment.setVisibility(View.GONE);
                img_QuesFlag.setImageResource(R.mipmap.flag_icon);
                // Unflagged taps go to showFlagDialog, which stores the icon and opens the note
                // dialog.
                img_QuesFlag.setOnClickListener(v -> showFlagDialog(position,questionNo,v,img_QuesFlag,cardYourComment,txt_yourComment));
            }

            TextView qno = (TextView) itemView.findViewById(R.id.qnnotxt);
            qno.setText(String.valueOf(position + 1) + "/" + questionObjectArrayList.size());
            TextView txt_right_marks = (TextView)itemView.findViewById(R.id.right_marks);
            txt_right_marks.setText(questionObjectArrayList.get(position).getRIGHT_MARKS());
            Utils.setRobotoBoldFont(context,txt_right_marks);
            TextView txt_wrong_marks = (TextView)itemView.findViewById(R.id.wrong_marks);
            txt_wrong_marks.setText(questionObjectArrayList.get(position).getWRONG_MARKS());
            Utils.setRobotoBoldFont(context,txt_wrong_marks);
            TextView txtQuesNo = (TextView) itemView.findViewById(R.id.txt_ques_no);
            TextView txtQuesMarks = (TextView) itemView.findViewById(R.id.txt_ques_marks);
            Utils.setRobotoRegularFont(context, txtQuesNo);
            Utils.setRobotoRegularFont(context, txtQuesMarks);

            LinearLayout crdView_essay = (LinearLayout) itemView.findViewById(R.id.crdview_essay);

            ClickableWebView essayWebView = (ClickableWebView) itemView.findViewById(R.id.essaywebview);
            essayWebView.getSettings().setJavaScriptEnabled(true);

            essayWebView.setOnWebViewClickListener(String -> {
            });

            ClickableWebView questionWebView = (ClickableWebView) itemView.findViewById(R.id.questionwebview);
            questionWebView.getSettings().setJavaScriptEnabled(true);

            questionWebView.setOnWebViewClickListener(String -> {
            });

            if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
                crdView_essay.setVisibility(View.GONE);
            } else {
                crdView_essay.setVisibility(View.VISIBLE);
                setHtmlinWebView(essayWebView, questionObjectArrayList.get(position).getEASSY_DETAILS());
            }

            setHtmlinWebView(questionWebView, questionObjectArrayList.get(position).getQUESTION_TEXT());

            RelativeLayout fillintheblankcard = (RelativeLayout) itemView.findViewById(R.id.card_fillintheblank);
            RelativeLayout imgLayout = (RelativeLayout) itemView.findViewById(R.id.layout_img);
            EditText fillintheblanks = (EditText) itemView.findViewById(R.id.fillintheblanks_edittext);
            ImageView imgViewAttach = (ImageView) itemView.findViewById(R.id.img_attach);

            // No answer is shown unless subjectiveResponse.status is "1". After that, the response
            // code chooses between an attachment ("i") and typed text ("s"); any other code leaves
            // both views as inflated.
            if (subjectiveResponse.getString("status").equalsIgnoreCase("1")) {
                if (responsearray.get(position).equalsIgnoreCase("i")) {

                    // The entry for this page is data."s" + (position + 1), so the first page
                    // reads data.s1. Its response field holds Base64 text.
                    String IMAGE_URL = subjectiveResponse.getJSONObject("data").getJSONObject("s" + String.valueOf(position + 1)).getString("response");
                    // An empty response leaves both views as inflated. Otherwise the response is
                    // decoded from Base64 into the file's url.
                    if (IMAGE_URL.length() != 0) {
                        byte[] dataaa = Base64.decode(IMAGE_URL, Base64.NO_WRAP);
                        IMAGE_URL = new String(dataaa);

                        // file_type picks the viewer. "pdf" shows a PDF icon that opens the url
                        // with ACTION_VIEW as application/pdf and FLAG_ACTIVITY_NO_HISTORY. "png",
                        // "jpg" and "jpeg" load the url into the image with Glide. Any other type
                        // keeps the layout's image.
                        String fileType = subjectiveResponse.getJSONObject("data").getJSONObject("s" + String.valueOf(position + 1)).getString("file_type");

                        if (fileType.equalsIgnoreCase("pdf")) {
                            imgViewAttach.setImageResource(R.mipmap.pdf);
                            String finalIMAGE_URL1 = IMAGE_URL;
                            imgViewAttach.setOnClickListener(view -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(finalIMAGE_URL1), "application/pdf");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                context.startActivity(intent);
                            });
                        } else if (fileType.equalsIgnoreCase("png") || fileType.equalsIgnoreCase("jpg") || fileType.equalsIgnoreCase("jpeg")) {

                            Glide.with(context).
                                    load(IMAGE_URL).addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // A failed load hides the image. Returning false from either
                                    // callback lets Glide carry on with its normal handling.
                                    imgViewAttach.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(imgViewAttach);
                            imgViewAttach.setOnClickListener(view -> {
                            });
                        }
                        // Any non-empty attachment replaces the text card with the attachment
                        // area, whatever its file type.
                        imgLayout.setVisibility(View.VISIBLE);
                        fillintheblankcard.setVisibility(View.GONE);
                    }
                } else if (responsearray.get(position).equalsIgnoreCase("s")) {
                    // Typed answers are also stored Base64-encoded. The decoded text goes into the
                    // field, and the attachment area is hidden.
                    byte[] dataaa = Base64.decode(subjectiveResponse.getJSONObject("data").getJSONObject("s" + String.valueOf(position + 1)).getString("response"), Base64.NO_WRAP);
                    String text = new String(dataaa);
                    fillintheblanks.setText(text);
                    imgLayout.setVisibility(View.GONE);
                    fillintheblankcard.setVisibility(View.VISIBLE);
                }
            }

            TextView tv_solution = (TextView) itemView.findViewById(R.id.tv_solution);
            Utils.setRobotoMediumFont(context, tv_solution);

            // The solution is trimmed, and a blank one becomes "-NA-".
            String solutionDetails = solutionDetailArray.get(position).trim();
            if (solutionDetails == null || TextUtils.isEmpty(solutionDetails)) {
                solutionDetails = "-NA-";
            }

            ClickableWebView wv_solution_details = (ClickableWebView) itemView.findViewById(R.id.wv_solution);
            wv_solution_details.getSettings().setJavaScriptEnabled(true);
            wv_solution_details.setOnWebViewClickListener(String -> {
            });

            wv_solution_details.setBackgroundColor(Color.TRANSPARENT);
            setHtmlinWebView(wv_solution_details, solutionDetails);

            ImageView videoimg = (ImageView) itemView.findViewById(R.id.videoimg);
            if (solutionDetailVideoArray == null || solutionDetailVideoArray.isEmpty()) {
                videoimg.setVisibility(View.GONE);
            } else {
                String videoLink = solutionDetailVideoArray.get(position).trim();
                if (videoLink == null || TextUtils.isEmpty(videoLink)) {
                    videoimg.setVisibility(View.GONE);
                } else {
                    videoimg.setVisibility(View.VISIBLE);
                    String finalVideoLink = videoLink;
                    videoimg.setOnClickListener(view -> {
                        String url = finalVideoLink;

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // On API 16 and up, the link is also attached as ClipData with read
                        // permission granted. setFlags replaces any flags already set on the
                        // intent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            intent.setClipData(ClipData.newUri(context.getContentResolver(), "YouTube", Uri.parse(url)));
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    });
                }
            }
            ((ViewPager) container).addView(itemView);
        } catch (Exception e) {
            e.printStackTrace();
            // addView may already have run before the exception, and adding a view that already
            // has a parent throws IllegalStateException. The view is therefore added only when it
            // has none.
            if (itemView.getParent() == null) {
                container.addView(itemView);
            }
        }
        // The view is returned even when building stopped part way, so the pager always gets an
        // object for this position.
        return itemView;
    }

    @Override
    public int getCount() {
        // One page per question.
        return questionObjectArrayList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj)
    {
        // Removes the page that its builder added. The cast requires each page layout's root to be
        // a ScrollView.
        container.removeView((ScrollView) obj);
    }

    /**
     * Builds the page for QUESTION_TYPE "8": two fixed options, the first judged against "true"
     * and the second against "false". The flag is confirm-only, and the video is shown in an
     * in-app dialog.
     */
    public View TrueFalse_8_View(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.solution_viewpager_items_qt8, container, false);

        InstituteUrlResponse.waterMrkObject waterMrkObj= AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        if (waterMrkObj.getPublish().trim().equalsIgnoreCase("1"))
        {
            LinearLayout backgorund=layout.findViewById(R.id.qt8_main_ll);
            byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable background = new BitmapDrawable(decodedByte);

            if (waterMrkObj.getRepeat().trim().equalsIgnoreCase("0")) {
                background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }

            backgorund.setBackground(background);
        }


        if (show_water_mark.equalsIgnoreCase("1")) {

            CardView backgorund=layout.findViewById(R.id.card_qt_8);


            Bitmap decodedByte = Utils.textAsBitmap(AppPreferenceManager.getInstance(context).getString("enrollmentNo", ""), 22, context.getColor(R.color.color_17000000));

            if (decodedByte != null) {
                BitmapDrawable background = new BitmapDrawable(Resources.getSystem(), decodedByte);

                background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                backgorund.setBackground(background);


            }

        }

        View line= layout.findViewById(R.id.questionmarksline);
        LinearLayout ll=layout.findViewById(R.id.questionmarksll);
        line.setVisibility(View.VISIBLE);
        ll.setVisibility(View.VISIBLE);
        CardView cardYourComment=layout.findViewById(R.id.cardYourComment);
        TextView txtCommnet=layout.findViewById(R.id.txt_yourComment);

        ImageView imageViewFlag=(ImageView)layout.findViewById(R.id.img_QuesFlag);

        if(studentModule.getQuestionFlag()!=null)
        {

            if(studentModule.getQuestionFlag().equalsIgnoreCase("1")){
                imageViewFlag.setVisibility(View.VISIBLE);
            }
        }

        // Assigned exactly once in each branch, so the lambdas below capture it directly.
        int SR_NO_Number;
        if (testFlag.equalsIgnoreCase("2"))
        {
            String qNo = questionObjectArrayList.get(position).getSR_NO();
            if (qNo==null || qNo.equalsIgnoreCase(""))
                qNo = "0";
            SR_NO_Number = Integer.valueOf(qNo);
        }
        else
            SR_NO_Number = position+1;

        if(flagStatusarray.contains(String.valueOf(SR_NO_Number)))
        {

            cardYourComment.setVisibility(View.VISIBLE);
            txtCommnet.setText(flagMsgArray.get(Utils.findIndex(flagStatusarray, String.valueOf(SR_NO_Number))));


            imageViewFlag.setImageResource(R.mipmap.img_flaged);
            imageViewFlag.setOnClickListener(null);
            imageViewFlag.setClickable(false);


        }

        else {

            cardYourComment.setVisibility(View.GONE);

            imageViewFlag.setImageResource(R.mipmap.flag_icon);
            // Unflagged: a tap first asks for confirmation in an AlertDialog, then sends a flag
            // with a fixed message and no note.
            imageViewFlag.setOnClickListener(v -> {


                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setMessage("Are you sure you want to Mark the Question for Review?");

                // No closes the dialog, and nothing is sent.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", (dialog, which) -> alertDialog.dismiss());

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", (dialog, which) -> {

                    alertDialog.dismiss();

                    // This is checked again on confirm because the list may have gained this
                    // serial after the page was drawn. If it has, the icon is made flagged and
                    // unclickable; otherwise that happens once the server accepts the flag.
                    if(!flagStatusarray.contains(String.valueOf(SR_NO_Number)))
                    {

                        // Stored before the request so that the success callback changes this
                        // page's icon.
                        img_flag = imageViewFlag;

                        // EXAM_ID and QUESTION_ID must be integer strings. parseInt throws
                        // NumberFormatException otherwise, and nothing in this handler catches it.
                        int examId = Integer.parseInt(questionObjectArrayList.get(position).getEXAM_ID());
                        int quesId = Integer.parseInt(questionObjectArrayList.get(position).getQUESTION_ID());

                        // No dialog is passed (null), because the confirmation dialog is already
                        // closed. The last argument is the index of the last question.
                        startAddReviewProcess(examId, quesId, SR_NO_Number, "Marked for Review", null, cardYourComment, txtCommnet, questionObjectArrayList.size() - 1);
                    }
                    else{
                        imageViewFlag.setImageResource(R.mipmap.img_flaged);
                        imageViewFlag.setOnClickListener(null);
                        imageViewFlag.setClickable(false);
                    }

                });

                alertDialog.show();

            });
        }

        TextView customQuestionNo= layout.findViewById(R.id.qnnotxt);


        // The counter comes from the position, for example "1/10" on the first of ten pages.
        customQuestionNo.setText((position+1)+"/"+questionObjectArrayList.size());





        TextView rightMarks = layout.findViewById(R.id.right_marks);
        rightMarks.setText(questionObjectArrayList.get(position).getRIGHT_MARKS());

        Utils.setRobotoBoldFont(context,rightMarks);


        TextView wrongMarks = layout.findViewById(R.id.wrong_marks);
        wrongMarks.setText(questionObjectArrayList.get(position).getWRONG_MARKS());

        Utils.setRobotoBoldFont(context,wrongMarks);

        TextView qnNo = layout.findViewById(R.id.txt_ques_no);
        TextView qnMOBM = layout.findViewById(R.id.txt_ques_marks);

        Utils.setRobotoRegularFont(context,qnNo);
        Utils.setRobotoRegularFont(context,qnMOBM);

        LinearLayout essayll = layout.findViewById(R.id.crdview_essay);
        ClickableWebView essaywebview = layout.findViewById(R.id.essaywebview);
        essaywebview.getSettings().setJavaScriptEnabled(true);
        essaywebview.setOnWebViewClickListener(new ClickableWebView.WebViewTouchEventListener() {
            @Override
            public void onWebViewClicked() {

            }
        });
        ClickableWebView quesWebView = layout.findViewById(R.id.questionwebview);
        quesWebView.getSettings().setJavaScriptEnabled(true);
        quesWebView.setOnWebViewClickListener(new ClickableWebView.WebViewTouchEventListener() {
            @Override
            public void onWebViewClicked() {

            }
        });

        RelativeLayout Option1Ll = layout.findViewById(R.id.ll_option1);
        // ids are built from the question number and the option number
        Option1Ll.setId(Integer.parseInt((position + 1) + "91081"));
        Option1Ll.setVisibility(View.GONE);
        ImageView Option1imageview = layout.findViewById(R.id.option1_checkbox);
        // Both option checkboxes carry the Integer tag 100.
        Option1imageview.setTag(100);

        RelativeLayout Option2Ll = layout.findViewById(R.id.ll_option2);
        Option2Ll.setId(Integer.parseInt((position + 1) + "91082"));
        Option2Ll.setVisibility(View.GONE);
        ImageView Option2imageview = layout.findViewById(R.id.option2_checkbox);
        Option2imageview.setTag(100);

        TextView option_1_status_tv = layout.findViewById(R.id.answerstatus_option1);
        TextView option_2_status_tv = layout.findViewById(R.id.answerstatus_option2);

        ClickableWebView option1WebView = layout.findViewById(R.id.option1_webview);
        option1WebView.getSettings().setJavaScriptEnabled(true);
        option1WebView.setOnWebViewClickListener(new ClickableWebView.WebViewTouchEventListener() {
            @Override
            public void onWebViewClicked() {

            }
        });
        ClickableWebView option2WebView = layout.findViewById(R.id.option2_webview);
        option2WebView.getSettings().setJavaScriptEnabled(true);
        option2WebView.setOnWebViewClickListener(new ClickableWebView.WebViewTouchEventListener() {
            @Override
            public void onWebViewClicked() {

            }
        });

        if(questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0"))
        {
            essayll.setVisibility(View.GONE);
        }
        else
        {
            essayll.setVisibility(View.VISIBLE);
            setHtmlinWebView(essaywebview, questionObjectArrayList.get(position).getEASSY_DETAILS());

        }

        setHtmlinWebView(quesWebView, questionObjectArrayList.get(position).getQUESTION_TEXT());

        // Option 1 stands for "true". With CORRECT_ANSWER "false" and response "true", it turns
        // red with the red radio and "My Answer", while option 2 turns green with a gray radio and
        // "Correct Answer".
        if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
            setHtmlinWebView(option1WebView, questionObjectArrayList.get(position).getOPT1());
            Option1Ll.setVisibility(View.VISIBLE);

            // CORRECT_ANSWER and the response must be the text "true" or "false", in any case. The
            // option's own label text is never compared.
            if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().equalsIgnoreCase(("true"))
                    && responsearray.get(position).toLowerCase().equalsIgnoreCase("true"))
            {
                Option1Ll.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));

                Option1imageview.setImageResource(R.mipmap.radio_button_green_selected);

                option_1_status_tv.setText("My Answer");

                option_1_status_tv.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
            }
            else if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().equalsIgnoreCase(("true")))
            {
                Option1Ll.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                Option1imageview.setImageResource(R.mipmap.radio_button_gray);
                option_1_status_tv.setText("Correct Answer");
                option_1_status_tv.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));

            }
            else if (responsearray.get(position).toLowerCase().equalsIgnoreCase("true")) {
                // Picked but wrong: red border, red radio and a red label.
                Option1Ll.setBackground(context.getResources().getDrawable(R.drawable.solution_border_red_selected));
                Option1imageview.setImageResource(R.mipmap.radio_button_red_selected);
                option_1_status_tv.setText("My Answer");
                option_1_status_tv.setBackgroundColor(context.getResources().getColor(R.color.red));
            }
            else {
                // Neither picked nor correct: plain border, gray radio, label hidden.
                Option1Ll.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                Option1imageview.setImageResource(R.mipmap.radio_button_gray);
                option_1_status_tv.setVisibility(View.GONE);

            }
        }
        // Option 2 mirrors option 1, with "false" in place of "true".
        if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {

            setHtmlinWebView(option2WebView, questionObjectArrayList.get(position).getOPT2());
            Option2Ll.setVisibility(View.VISIBLE);
            if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().equalsIgnoreCase(("false"))
                    && responsearray.get(position).toLowerCase().equalsIgnoreCase("false"))
            {
                Option2Ll.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                Option2imageview.setImageResource(R.mipmap.radio_button_green_selected);

                option_2_status_tv.setText("My Answer");

                option_2_status_tv.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
            }
            else if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().equalsIgnoreCase(("false")))
            {
                Option2Ll.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                Option2imageview.setImageResource(R.mipmap.radio_button_gray);

                option_2_status_tv.setText("Correct Answer");

                option_2_status_tv.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));

             }
            else if (responsearray.get(position).toLowerCase().equalsIgnoreCase("false")) {

                Option2Ll.setBackground(context.getResources().getDrawable(R.drawable.solution_border_red_selected));

                Option2imageview.setImageResource(R.mipmap.radio_button_red_selected);

                option_2_status_tv.setText("My Answer");

                option_2_status_tv.setBackgroundColor(context.getResources().getColor(R.color.red));

            } else {

                Option2Ll.setBackground(context.getResources().getDrawable(R.drawable.question_border));

                Option2imageview.setImageResource(R.mipmap.radio_button_gray);

                option_2_status_tv.setVisibility(View.GONE);

            }
        }

        TextView tvSolution = layout.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context,tvSolution);
        // The solution is trimmed, and a blank one becomes "-NA-".
        String str = solutionDetailArray.get(position);
        str = str.trim();
        if (str.isEmpty() || str.length() == 0 || str.equalsIgnoreCase(""))
            str = "-NA-";

        ClickableWebView webViewSolution = layout.findViewById(R.id.wv_solution);
        webViewSolution.getSettings().setJavaScriptEnabled(true);
        webViewSolution.setBackgroundColor(0);
        webViewSolution.setOnWebViewClickListener(new ClickableWebView.WebViewTouchEventListener() {
            @Override
            public void onWebViewClicked() {

            }
        });
        setHtmlinWebView(webViewSolution,str);


        ImageView VideoButton=(ImageView)layout.findViewById(R.id.videoimg);

        // A null list hides the icon. A non-empty list with a non-blank entry makes the icon open
        // the link inside an in-app dialog.
        if(solutionDetailVideoArray!=null)
        {
            if(solutionDetailVideoArray.isEmpty())
            {
                VideoButton.setVisibility(View.GONE);
            }
            else
            {
                String Link=solutionDetailVideoArray.get(position).trim();
                if (Link.isEmpty() || Link.length() == 0 || Link.equalsIgnoreCase(""))
                    VideoButton.setVisibility(View.GONE);
                else {

                    VideoButton.setVisibility(View.VISIBLE);

                    VideoButton.setOnClickListener(v -> {

                        // The context is cast to Activity to reach its layout inflater. This cast
                        // sits outside the try below.
                        Activity host = (Activity) context;
                        try
                        {
                            AlertDialog dialog;
                            Dialog dlg;
                            AlertDialog.Builder builder;
                            LayoutInflater dialogInflater = host.getLayoutInflater();
                            View dialogView;
                            // Inflated without a parent; the AlertDialog takes the view through
                            // setView.
                            dialogView = dialogInflater.inflate(R.layout.pdf_reader_custom_dailogue, null);

                            // MyDialogTheme styles the dialog. create returns the AlertDialog that
                            // is shown and that the close button later dismisses.
                            builder = new AlertDialog.Builder(host, R.style.MyDialogTheme);
                            builder.setView(dialogView);
                            dialog = builder.create();
                            dlg = dialog;
                            dlg.show();

                            WebView wv = dialogView.findViewById(R.id.webview);

                            wv.setBackgroundColor(0);

                            // Set the default text size to the maximum value
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                wv.evaluateJavascript(
                                        "document.body.style.setProperty(\"font-size\", 'xxx-large');",
                                        null);


                            wv.requestFocus();

                            // The link is loaded as a page inside the dialog's own WebView rather
                            // than handed to another app.
                            wv.loadUrl(Link);

                            ImageView cross_button = (ImageView) dialogView.findViewById(R.id.cross_button);
                            // The cross button closes the dialog; back and outside taps follow the
                            // builder's default cancelable setting.
                            cross_button.setOnClickListener(v1 ->
                            {
                                dialog.dismiss();
                            });
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                }
            }
        }
        else
        {
            VideoButton.setVisibility(View.GONE);
        }
        ((ViewPager) container).addView(layout);
        return layout;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // QUESTION_TYPE picks the builder: "7" multiple choice, "5" multiple response, "8"
        // true/false, "2" fill in the blanks, "4" match the following, "3" match matrix, "9"
        // single digit and "10" subjective.
        QuestionObject questionObject = questionObjectArrayList.get(position);
        if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("7")){return multipleChoice_7_View(container, position);}
        else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("5")){return multipleResponse_5_View(container, position);}
        else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("8")){return TrueFalse_8_View(container, position);}
        else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("2")) {return FillInTheBlanks_2_View(container, position);}
        else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("4")){ return MatchFollowing_4_View(container, position);}
        else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("3")){ return MatchMatrix_3_View(container, position);}
        else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("9")){ return SingleDigit_9_View(container, position);}
        else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("10")){ return SubjectiveType_10_View(container, position);}
        // Any other type returns null and adds nothing to the container, so no page appears at
        // that position.
        return null;
    }

    /**
     * Builds the page for QUESTION_TYPE "7": up to eight options, each styled by
     * multipleChoiceSelectedOptions. Taps in every web view go to CommonAlertDialog.
     */
    public View multipleChoice_7_View(ViewGroup container, int position) {
        LayoutInflater layoutInflater2 = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item = layoutInflater2.inflate(R.layout.solution_viewpager_items_qt7, container, false);

        CardView item_layout = item.findViewById(R.id.card_qt_7);



        InstituteUrlResponse.waterMrkObject waterMarkObj = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");

        if (waterMarkObj.getPublish().trim().equalsIgnoreCase("1")) {

            LinearLayout view_mainll = item.findViewById(R.id.qt7_main_ll);

            // Flag 0 is Base64.DEFAULT, the constant named on the other pages.
            byte[] bytes2 = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), 0);
            Bitmap Watermarkimg = BitmapFactory.decodeByteArray(bytes2, 0, bytes2.length);
            BitmapDrawable content = new BitmapDrawable(Watermarkimg);
            if (waterMarkObj.getRepeat().trim().equalsIgnoreCase("0")) {
                content.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            view_mainll.setBackground(content);
        }

        if (show_water_mark.equalsIgnoreCase("1")) {
            Bitmap enrollmentNoBitmap = Utils.textAsBitmap(AppPreferenceManager.getInstance(context).getString("enrollmentNo", ""), 22, context.getColor(R.color.color_17000000));
            if (enrollmentNoBitmap != null) {
                BitmapDrawable bd = new BitmapDrawable(Resources.getSystem(), enrollmentNoBitmap);
                bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                item_layout.setBackground(bd);
            }
        }

        View questionmarksline =item.findViewById(R.id.questionmarksline);
        LinearLayout questionmarksll = item.findViewById(R.id.questionmarksll);

        questionmarksline.setVisibility(View.VISIBLE);
        questionmarksll.setVisibility(View.VISIBLE);

        CardView yourcommentcard = item.findViewById(R.id.cardYourComment);
        TextView yourCommenttxt = item.findViewById(R.id.txt_yourComment);
        ImageView imgQuesFlag = item.findViewById(R.id.img_QuesFlag);


        if (studentModule.getQuestionFlag() != null && studentModule.getQuestionFlag().equalsIgnoreCase("1")) {
            imgQuesFlag.setVisibility(View.VISIBLE);

        }
        // The same numbering rule as the other pages. The result is turned into a string for
        // AddFlagToQuestionDialog.
        int actualQuestionSrNo = 0;
        if (testFlag.equalsIgnoreCase("2")){
            String srnoStr = questionObjectArrayList.get(position).getSR_NO();
            if (srnoStr == null || srnoStr.equalsIgnoreCase("")){
                srnoStr = "0";
            }
            actualQuestionSrNo = Integer.valueOf(srnoStr);
        }else {
            actualQuestionSrNo = position+1;
        }


        if (flagStatusarray.contains(String.valueOf(actualQuestionSrNo))) {

            yourcommentcard.setVisibility(View.VISIBLE);
            yourCommenttxt.setText(flagMsgArray.get(Utils.findIndex(flagStatusarray, String.valueOf(actualQuestionSrNo))));

            imgQuesFlag.setImageResource(R.mipmap.img_flaged);

            imgQuesFlag.setOnClickListener(null);
            imgQuesFlag.setClickable(false);

        } else {
            yourcommentcard.setVisibility(View.GONE);
            imgQuesFlag.setImageResource(R.mipmap.flag_icon);

            int finalActualQuestionSrNo = actualQuestionSrNo;
            // The tap passes the QUESTION_ID, so AddFlagToQuestionDialog can find the test id by
            // searching the list, and it passes the number as a string that is parsed back to int
            // there.
            imgQuesFlag.setOnClickListener(v -> {

                AddFlagToQuestionDialog(questionObjectArrayList.get(position).getQUESTION_ID(),
                        String.valueOf(finalActualQuestionSrNo), imgQuesFlag, yourcommentcard, yourCommenttxt);



            });

        }
        TextView qnnotxt = item.findViewById(R.id.qnnotxt);
        qnnotxt.setText(String.valueOf(position + 1) + "/" + questionObjectArrayList.size());

        TextView txt_ques_noo = (TextView) item.findViewById(R.id.txt_ques_no);
        TextView txt_ques_marks = (TextView) item.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, txt_ques_noo);
        Utils.setRobotoRegularFont(context, txt_ques_marks);


        TextView right_marks = (TextView) item.findViewById(R.id.right_marks);
        right_marks.setText(questionObjectArrayList.get(position).getRIGHT_MARKS());
        Utils.setRobotoBoldFont(context, right_marks);

        TextView wrong_marks = (TextView) item.findViewById(R.id.wrong_marks);
        wrong_marks.setText(questionObjectArrayList.get(position).getWRONG_MARKS());
        Utils.setRobotoBoldFont(context, wrong_marks);

        LinearLayout crdview_essay = (LinearLayout) item.findViewById(R.id.crdview_essay);

        ClickableWebView webView_essay = (ClickableWebView) item.findViewById(R.id.essaywebview);
        webView_essay.getSettings().setJavaScriptEnabled(true);
        // A tap in a web view passes the url it reports to
        // CommonAlertDialog.showAlertDialogWithRadio, together with IMAGE_DIALOG_MESSAGE and the
        // copy and open-anyhow labels.
        webView_essay.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        webView_essay.setBackgroundColor(Color.TRANSPARENT);


        ClickableWebView question_webView = (ClickableWebView) item.findViewById(R.id.questionwebview);
        question_webView.getSettings().setJavaScriptEnabled(true);
        question_webView.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        question_webView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout ll_option1 = (RelativeLayout) item.findViewById(R.id.ll_option1);

        // option rows get a per-question id and start hidden
        ll_option1.setId(Integer.parseInt(String.valueOf((position + 1)) + "91081"));
        ll_option1.setVisibility(View.GONE);
        RelativeLayout ll_option2 = (RelativeLayout) item.findViewById(R.id.ll_option2);

        // Ids are the page number followed by "9108" and the option number: option 2 on position 0
        // gets 191082.
        ll_option2.setId(Integer.parseInt(String.valueOf((position + 1)) + "91082"));
        ll_option2.setVisibility(View.GONE);
        RelativeLayout ll_option3 = (RelativeLayout) item.findViewById(R.id.ll_option3);

        ll_option3.setId(Integer.parseInt(String.valueOf((position + 1)) + "91083"));
        ll_option3.setVisibility(View.GONE);
        RelativeLayout ll_option4 = (RelativeLayout) item.findViewById(R.id.ll_option4);

        ll_option4.setId(Integer.parseInt(String.valueOf((position + 1)) + "91084"));
        ll_option4.setVisibility(View.GONE);
        RelativeLayout ll_option5 = (RelativeLayout) item.findViewById(R.id.ll_option5);

        ll_option5.setId(Integer.parseInt(String.valueOf((position + 1)) + "91085"));
        ll_option5.setVisibility(View.GONE);
        RelativeLayout ll_option6 = (RelativeLayout) item.findViewById(R.id.ll_option6);

        ll_option6.setId(Integer.parseInt(String.valueOf((position + 1)) + "91086"));
        ll_option6.setVisibility(View.GONE);
        RelativeLayout ll_option7 = (RelativeLayout) item.findViewById(R.id.ll_option7);

        ll_option7.setId(Integer.parseInt(String.valueOf((position + 1)) + "91087"));
        ll_option7.setVisibility(View.GONE);
        RelativeLayout ll_option8 = (RelativeLayout) item.findViewById(R.id.ll_option8);

        ll_option8.setId(Integer.parseInt(String.valueOf((position + 1)) + "91088"));
        ll_option8.setVisibility(View.GONE);

        TextView txt_answer_title_option1 = (TextView) item.findViewById(R.id.answerstatus_option1);
        TextView txt_answer_title_option2 = (TextView) item.findViewById(R.id.answerstatus_option2);
        TextView txt_answer_title_option3 = (TextView) item.findViewById(R.id.answerstatus_option3);
        TextView txt_answer_title_option4 = (TextView) item.findViewById(R.id.answerstatus_option4);
        TextView txt_answer_title_option5 = (TextView) item.findViewById(R.id.answerstatus_option5);
        TextView txt_answer_title_option6 = (TextView) item.findViewById(R.id.answerstatus_option6);
        TextView txt_answer_title_option7 = (TextView) item.findViewById(R.id.answerstatus_option7);
        TextView txt_answer_title_option8 = (TextView) item.findViewById(R.id.answerstatus_option8);

        ClickableWebView option1_webview = (ClickableWebView) item.findViewById(R.id.option1_webview);
        option1_webview.getSettings().setJavaScriptEnabled(true);
        option1_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option1_webview.setBackgroundColor(Color.TRANSPARENT);
        ClickableWebView option2_webview = (ClickableWebView) item.findViewById(R.id.option2_webview);
        option2_webview.getSettings().setJavaScriptEnabled(true);
        option2_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option2_webview.setBackgroundColor(Color.TRANSPARENT);
        ClickableWebView option3_webview = (ClickableWebView) item.findViewById(R.id.option3_webview);
        option3_webview.getSettings().setJavaScriptEnabled(true);
        option3_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option3_webview.setBackgroundColor(Color.TRANSPARENT);
        ClickableWebView option4_webview = (ClickableWebView) item.findViewById(R.id.option4_webview);
        option4_webview.getSettings().setJavaScriptEnabled(true);
        option4_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option4_webview.setBackgroundColor(Color.TRANSPARENT);
        ClickableWebView option5_webview = (ClickableWebView) item.findViewById(R.id.option5_webview);
        option5_webview.getSettings().setJavaScriptEnabled(true);
        option5_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option5_webview.setBackgroundColor(Color.TRANSPARENT);
        ClickableWebView option6_webview = (ClickableWebView) item.findViewById(R.id.option6_webview);
        option6_webview.getSettings().setJavaScriptEnabled(true);
        option6_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option6_webview.setBackgroundColor(Color.TRANSPARENT);
        ClickableWebView option7_webview = (ClickableWebView) item.findViewById(R.id.option7_webview);
        option7_webview.getSettings().setJavaScriptEnabled(true);
        option7_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option7_webview.setBackgroundColor(Color.TRANSPARENT);
        ClickableWebView option8_webview = (ClickableWebView) item.findViewById(R.id.option8_webview);
        option8_webview.getSettings().setJavaScriptEnabled(true);
        option8_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option8_webview.setBackgroundColor(Color.TRANSPARENT);

        //bind data with views

        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            crdview_essay.setVisibility(View.GONE);
        } else {
            crdview_essay.setVisibility(View.VISIBLE);
            setHtmlinWebView(webView_essay, questionObjectArrayList.get(position).getEASSY_DETAILS());

        }
        setHtmlinWebView(question_webView, questionObjectArrayList.get(position).getQUESTION_TEXT());


        // Options a to h map to OPT1 to OPT8. Only the non-empty ones are shown and styled.
        if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
            setHtmlinWebView(option1_webview, questionObjectArrayList.get(position).getOPT1());
            ll_option1.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("a", ll_option1, position, txt_answer_title_option1);

        }
        if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
            setHtmlinWebView(option2_webview, questionObjectArrayList.get(position).getOPT2());
            ll_option2.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("b", ll_option2, position, txt_answer_title_option2);

        }

        if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
            setHtmlinWebView(option3_webview, questionObjectArrayList.get(position).getOPT3());
            ll_option3.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("c", ll_option3, position, txt_answer_title_option3);
        }

        if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
            setHtmlinWebView(option4_webview, questionObjectArrayList.get(position).getOPT4());
            ll_option4.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("d", ll_option4, position, txt_answer_title_option4);

        }
        if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
            setHtmlinWebView(option5_webview, questionObjectArrayList.get(position).getOPT5());
            ll_option5.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("e", ll_option5, position, txt_answer_title_option5);

        }
        if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
            setHtmlinWebView(option6_webview, questionObjectArrayList.get(position).getOPT6());
            ll_option6.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("f", ll_option6, position, txt_answer_title_option6);

        }
        if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
            setHtmlinWebView(option7_webview, questionObjectArrayList.get(position).getOPT7());
            ll_option7.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("g", ll_option7, position, txt_answer_title_option7);

        }
        if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
            setHtmlinWebView(option8_webview, questionObjectArrayList.get(position).getOPT8());
            ll_option8.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("h", ll_option8, position, txt_answer_title_option8);

        }
        TextView txt_solution = item.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, txt_solution);
        // The solution is trimmed, and a blank one becomes "-NA-".
        String solutionDetail = solutionDetailArray.get(position).trim();
        if (solutionDetail == null || TextUtils.isEmpty(solutionDetail)) {
            solutionDetail = "-NA-";
        }
        ClickableWebView wv_solution = item.findViewById(R.id.wv_solution);
        wv_solution.getSettings().setJavaScriptEnabled(true);

        wv_solution.setOnWebViewClickListener(webUrl -> {
                CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),"");
        });
        wv_solution.setBackgroundColor(Color.TRANSPARENT);

        setHtmlinWebView(wv_solution, solutionDetail);

        ImageView video_img = item.findViewById(R.id.videoimg);
        if (solutionDetailVideoArray != null && !solutionDetailVideoArray.isEmpty()) {
            String solutionVideo = solutionDetailVideoArray.get(position).trim();
            if (solutionVideo == null || TextUtils.isEmpty(solutionVideo)) {
                video_img.setVisibility(View.GONE);
            } else {
                video_img.setVisibility(View.VISIBLE);
                // A tap hands the video link to LightBox.showImage.
                video_img.setOnClickListener(view -> new LightBox(context).showImage(solutionVideo));
            }
        } else {
            video_img.setVisibility(View.GONE);
        }
        // Added here because instantiateItem returns the view itself.
        container.addView(item);


        return item;
    }
    
    /**
     * Styles one option row of a multiple-response question with substring checks, so any
     * separator between letters works. With CORRECT_ANSWER "a,c" and response "a,b": a is green,
     * checked and "My Answer"; b is red, checked and "My Answer"; c is green with a gray box and
     * "Correct Answer"; d is plain with no label.
     */
    public void multipleResponseSelectedOptions(String options , RelativeLayout ll_option,
                                                 int position, ImageView imageView_tick,
                                                TextView txt_answer_title_option) {


        // Picked and correct: both strings contain the letter.
        if (responsearray.get(position).toLowerCase().contains(options.toLowerCase()) && questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().contains(options.toLowerCase())) {
            ll_option.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));

            imageView_tick.setImageResource(R.mipmap.checkbox_green_selected);
            txt_answer_title_option.setText("My Answer");
            txt_answer_title_option.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));

        } else if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().contains(options.toLowerCase())) {
            // Correct but not picked: green border with a gray box.
            ll_option.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));

            imageView_tick.setImageResource(R.mipmap.check_box_gray);

            txt_answer_title_option.setText("Correct Answer");
            txt_answer_title_option.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));

        } else if (!(questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().contains(responsearray.get(position).toLowerCase())) && responsearray.get(position).toLowerCase().contains(options.toLowerCase())) {
            // Red only when the letter is in the response and the whole response string does not
            // occur inside CORRECT_ANSWER. In the "a,c" and "a,b" example, "a,c" does not contain
            // "a,b", so b is red.
            ll_option.setBackground(context.getResources().getDrawable(R.drawable.solution_border_red_selected));

            imageView_tick.setImageResource(R.mipmap.checkbox_red_selected);
            txt_answer_title_option.setText("My Answer");
            txt_answer_title_option.setBackgroundColor(context.getResources().getColor(R.color.red));

        } else {
            // Everything else gets a plain border, a gray box and a hidden label. Nothing in this
            // method catches exceptions.
            ll_option.setBackground(context.getResources().getDrawable(R.drawable.question_border));
            imageView_tick.setImageResource(R.mipmap.check_box_gray);
            txt_answer_title_option.setVisibility(View.GONE);

        }


    }

    /**
     * Builds the page for QUESTION_TYPE "5": up to eight checkbox options, each styled by
     * multipleResponseSelectedOptions.
     */
    public View multipleResponse_5_View(final ViewGroup mcontainer, final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.solution_viewpager_items_qt5, mcontainer, false);
        InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");

        if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout qt5mainLayout = (LinearLayout) view.findViewById(R.id.qt5_main_ll);
            byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(decodedByte);

            if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            qt5mainLayout.setBackground(bitmapDrawable);
        }
        if (show_water_mark.equalsIgnoreCase("1")) {
            CardView cardView = (CardView) view.findViewById(R.id.card_qt_5);
            Bitmap bitmap = Utils.textAsBitmap(AppPreferenceManager.getInstance(context).getString("enrollmentNo", ""), 22, context.getColor(R.color.color_17000000));
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                cardView.setBackground(drawable);
            }
        }
        View v1 = view.findViewById(R.id.questionmarksline);
        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.questionmarksll);
        v1.setVisibility(View.VISIBLE);
        ll1.setVisibility(View.VISIBLE);
        TextView txtYourComment = view.findViewById(R.id.txt_yourComment);
        CardView cardYourComments = view.findViewById(R.id.cardYourComment);
        ImageView img_qust_flag = view.findViewById(R.id.img_QuesFlag);
        if (studentModule.getQuestionFlag() != null && studentModule.getQuestionFlag().equalsIgnoreCase("1")) {
            img_qust_flag.setVisibility(View.VISIBLE);
        }
        // Flags are keyed by the serial number for test flag "2", otherwise by the 1-based position
        int questionNo;
        if (testFlag.equalsIgnoreCase("2")) {
            String srNo = questionObjectArrayList.get(position).getSR_NO();
            if (srNo == null || srNo.equalsIgnoreCase("")) {
                srNo = "0";
            }

            questionNo = Integer.valueOf(srNo);
        } else {
            questionNo = position + 1;
        }

        if (flagStatusarray.contains(String.valueOf(questionNo))) {
            cardYourComments.setVisibility(View.VISIBLE);
            int index = Utils.findIndex(flagStatusarray, String.valueOf(questionNo));
            txtYourComment.setText(flagMsgArray.get(index));
            img_qust_flag.setImageResource(R.mipmap.img_flaged);
            img_qust_flag.setOnClickListener(null);
            img_qust_flag.setClickable(false);

        } else {
            cardYourComments.setVisibility(View.GONE);
            img_qust_flag.setImageResource(R.mipmap.flag_icon);

            // Unflagged taps reach onMultipleChoiceFlagClick0 through
            // _lambda$multipleChoice_7_View$0, which opens the note dialog for questionNo.
            img_qust_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _lambda$multipleChoice_7_View$0(img_qust_flag, position, questionNo, cardYourComments, txtYourComment, v);
                }
            });

        }
        TextView qnnotxt = (TextView) view.findViewById(R.id.qnnotxt);
        int pos = position + 1;
        qnnotxt.setText(pos + "/" + questionObjectArrayList.size());
        TextView questionstxt = (TextView) view.findViewById(R.id.txt_ques_no);
        TextView marks = (TextView) view.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, questionstxt);
        Utils.setRobotoRegularFont(context, marks);

        TextView rightmarks = (TextView) view.findViewById(R.id.right_marks);
        rightmarks.setText(questionObjectArrayList.get(position).getRIGHT_MARKS());
        Utils.setRobotoBoldFont(context, rightmarks);

        TextView wrongmarks = (TextView) view.findViewById(R.id.wrong_marks);
        wrongmarks.setText(questionObjectArrayList.get(position).getWRONG_MARKS());
        Utils.setRobotoBoldFont(context, wrongmarks);

        LinearLayout essayll = (LinearLayout) view.findViewById(R.id.crdview_essay);
        ClickableWebView essaywebView = (ClickableWebView) view.findViewById(R.id.essaywebview);
        essaywebView.getSettings().setJavaScriptEnabled(true);
        // Taps in the essay, question and option views reach Utils.getImageSource through
        // _lambda$multipleResponse_5_View$29.
        essaywebView.setOnWebViewClickListener(url -> _lambda$multipleResponse_5_View$29(url));
        ClickableWebView questionwebView = (ClickableWebView) view.findViewById(R.id.questionwebview);
        questionwebView.getSettings().setJavaScriptEnabled(true);
        questionwebView.setOnWebViewClickListener(url -> _lambda$multipleResponse_5_View$29(url));
        RelativeLayout ll_option1 = (RelativeLayout) view.findViewById(R.id.ll_option1);
        // Option rows get string tags: the page number, then "9108" and the option number. Option
        // 1 on position 0 is "191081"; the ids stay as in the layout.
        ll_option1.setTag(pos + "91081");
        ll_option1.setVisibility(View.GONE);
        ImageView option1_checkbox = (ImageView) view.findViewById(R.id.option1_checkbox);
        // Each checkbox is tagged with the Integer 100 before it is styled.
        option1_checkbox.setTag(100);

        RelativeLayout ll_option2 = (RelativeLayout) view.findViewById(R.id.ll_option2);
        ll_option2.setTag(pos + "91082");
        ll_option2.setVisibility(View.GONE);
        ImageView option2_checkbox = (ImageView) view.findViewById(R.id.option2_checkbox);
        option2_checkbox.setTag(100);

        RelativeLayout ll_option3 = (RelativeLayout) view.findViewById(R.id.ll_option3);
        ll_option3.setTag(pos + "91083");
        ll_option3.setVisibility(View.GONE);
        ImageView option3_checkbox = (ImageView) view.findViewById(R.id.option3_checkbox);
        option3_checkbox.setTag(100);

        RelativeLayout ll_option4 = (RelativeLayout) view.findViewById(R.id.ll_option4);
        ll_option4.setTag(pos + "91084");
        ll_option4.setVisibility(View.GONE);
        ImageView option4_checkbox = (ImageView) view.findViewById(R.id.option4_checkbox);
        option4_checkbox.setTag(100);

        RelativeLayout ll_option5 = (RelativeLayout) view.findViewById(R.id.ll_option5);
        ll_option5.setTag(pos + "91085");
        ll_option5.setVisibility(View.GONE);
        ImageView option5_checkbox = (ImageView) view.findViewById(R.id.option5_checkbox);
        option5_checkbox.setTag(100);

        RelativeLayout ll_option6 = (RelativeLayout) view.findViewById(R.id.ll_option6);
        ll_option6.setTag(pos + "91086");
        ll_option6.setVisibility(View.GONE);
        ImageView option6_checkbox = (ImageView) view.findViewById(R.id.option6_checkbox);
        option6_checkbox.setTag(100);

        RelativeLayout ll_option7 = (RelativeLayout) view.findViewById(R.id.ll_option7);
        ll_option7.setTag(pos + "91087");
        ll_option7.setVisibility(View.GONE);
        ImageView option7_checkbox = (ImageView) view.findViewById(R.id.option7_checkbox);
        option7_checkbox.setTag(100);

        RelativeLayout ll_option8 = (RelativeLayout) view.findViewById(R.id.ll_option8);
        ll_option8.setTag(pos + "91088");
        ll_option8.setVisibility(View.GONE);
        ImageView option8_checkbox = (ImageView) view.findViewById(R.id.option8_checkbox);
        option8_checkbox.setTag(100);

        TextView answerstatus_option1 = view.findViewById(R.id.answerstatus_option1);
        TextView answerstatus_option2 = view.findViewById(R.id.answerstatus_option2);
        TextView answerstatus_option3 = view.findViewById(R.id.answerstatus_option3);
        TextView answerstatus_option4 = view.findViewById(R.id.answerstatus_option4);
        TextView answerstatus_option5 = view.findViewById(R.id.answerstatus_option5);
        TextView answerstatus_option6 = view.findViewById(R.id.answerstatus_option6);
        TextView answerstatus_option7 = view.findViewById(R.id.answerstatus_option7);
        TextView answerstatus_option8 = view.findViewById(R.id.answerstatus_option8);

        ClickableWebView option1_webview = (ClickableWebView) view.findViewById(R.id.option1_webview);
        option1_webview.getSettings().setJavaScriptEnabled(true);
        option1_webview.setOnWebViewClickListener(url -> _lambda$multipleResponse_5_View$29(url));
        ClickableWebView option2_webview = (ClickableWebView) view.findViewById(R.id.option2_webview);
        option2_webview.getSettings().setJavaScriptEnabled(true);
        option2_webview.setOnWebViewClickListener(url -> _lambda$multipleResponse_5_View$29(url));
        ClickableWebView option3_webview = (ClickableWebView) view.findViewById(R.id.option3_webview);
        option3_webview.getSettings().setJavaScriptEnabled(true);
        option3_webview.setOnWebViewClickListener(url -> _lambda$multipleResponse_5_View$29(url));
        ClickableWebView option4_webview = (ClickableWebView) view.findViewById(R.id.option4_webview);
        option4_webview.getSettings().setJavaScriptEnabled(true);
        option4_webview.setOnWebViewClickListener(url -> _lambda$multipleResponse_5_View$29(url));
        ClickableWebView option5_webview = (ClickableWebView) view.findViewById(R.id.option5_webview);
        option5_webview.getSettings().setJavaScriptEnabled(true);
        option5_webview.setOnWebViewClickListener(url -> _lambda$multipleResponse_5_View$29(url));
        ClickableWebView option6_webview = (ClickableWebView) view.findViewById(R.id.option6_webview);
        option6_webview.getSettings().setJavaScriptEnabled(true);
        option6_webview.setOnWebViewClickListener(url -> _lambda$multipleResponse_5_View$29(url));
        ClickableWebView option7_webview = (ClickableWebView) view.findViewById(R.id.option7_webview);
        option7_webview.getSettings().setJavaScriptEnabled(true);
        option7_webview.setOnWebViewClickListener(url -> _lambda$multipleResponse_5_View$29(url));
        ClickableWebView option8_webview = (ClickableWebView) view.findViewById(R.id.option8_webview);
        option8_webview.getSettings().setJavaScriptEnabled(true);
        option8_webview.setOnWebViewClickListener(url -> _lambda$multipleResponse_5_View$29(url));
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            essayll.setVisibility(View.GONE);
        } else {
            essayll.setVisibility(View.VISIBLE);
            setHtmlinWebView(essaywebView, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }

        setHtmlinWebView(questionwebView, questionObjectArrayList.get(position).getQUESTION_TEXT());

        if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
            setHtmlinWebView(option1_webview, questionObjectArrayList.get(position).getOPT1());
            ll_option1.setVisibility(View.VISIBLE);
            // Options a to h map to OPT1 to OPT8. Each non-empty one is shown and styled.
            multipleResponseSelectedOptions("a", ll_option1, position, option1_checkbox, answerstatus_option1);

        }

        if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
            setHtmlinWebView(option2_webview, questionObjectArrayList.get(position).getOPT2());
            ll_option2.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("b", ll_option2, position, option2_checkbox, answerstatus_option2);

        }

        if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
            setHtmlinWebView(option3_webview, questionObjectArrayList.get(position).getOPT3());
            ll_option3.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("c", ll_option3, position, option3_checkbox, answerstatus_option3);
        }

        if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
            setHtmlinWebView(option4_webview, questionObjectArrayList.get(position).getOPT4());
            ll_option4.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("d", ll_option4, position, option4_checkbox, answerstatus_option4);
        }

        if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
            setHtmlinWebView(option5_webview, questionObjectArrayList.get(position).getOPT5());
            ll_option5.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("e", ll_option5, position, option5_checkbox, answerstatus_option5);
        }

        if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
            setHtmlinWebView(option6_webview, questionObjectArrayList.get(position).getOPT6());
            ll_option6.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("f", ll_option6, position, option6_checkbox, answerstatus_option6);
        }

        if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
            setHtmlinWebView(option7_webview, questionObjectArrayList.get(position).getOPT7());
            ll_option7.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("g", ll_option7, position, option7_checkbox, answerstatus_option7);
        }

        if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
            setHtmlinWebView(option8_webview, questionObjectArrayList.get(position).getOPT8());
            ll_option8.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("h", ll_option8, position, option8_checkbox, answerstatus_option8);
        }

        TextView solutionText = (TextView) view.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, solutionText);
        // This text is not trimmed first, so only an exactly empty string becomes "-NA-".
        String htmDataValue = solutionDetailArray.get(position);
        if (htmDataValue.isEmpty() || htmDataValue.length() == 0 || htmDataValue.equalsIgnoreCase("")) {
            htmDataValue = "-NA-";
        }
        ClickableWebView solutionwebView = (ClickableWebView) view.findViewById(R.id.wv_solution);
        solutionwebView.getSettings().setJavaScriptEnabled(true);
        solutionwebView.setBackgroundColor(Color.TRANSPARENT);
        // Solution taps go to Utils.getImageSource through _lambda$multipleResponse_5_View$30.
        solutionwebView.setOnWebViewClickListener(url -> _lambda$multipleResponse_5_View$30(url));
        setHtmlinWebView(solutionwebView, htmDataValue);

        ImageView videoimg = view.findViewById(R.id.videoimg);
        if (solutionDetailVideoArray == null || solutionDetailVideoArray.isEmpty()) {
            videoimg.setVisibility(View.GONE);
        } else {

            String videoLink = solutionDetailVideoArray.get(position).trim();
            if (videoLink.isEmpty() || videoLink.length() == 0 || videoLink.equalsIgnoreCase("")) {
                videoimg.setVisibility(View.GONE);
            } else {
                videoimg.setVisibility(View.VISIBLE);
                videoimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is handed to Utils.openYouTubePlayer with the adapter's
                        // context.
                        Utils.openYouTubePlayer(context, videoLink);
                    }
                });
            }
        }

        ((ViewPager) mcontainer).addView(view);
        return view;
    }

    /**
     * Every builder renders its essay, question, option and solution HTML through here.
     * htmDataValue must be non-null, because contains is called on it first.
     */
    public void setHtmlinWebView(ClickableWebView wv, String htmDataValue) {
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        // Only HTML containing class="equation" gets the math wrapper. It is two scripts: one
        // configures MathJax for TeX input with $...$ and \(...\) as inline delimiters, and the
        // other loads MathJax asynchronously from a public CDN, so equations are typeset only when
        // the device has network access.
        if (htmDataValue.contains("class=\"equation\"")) {
            String text = "<script type=\"text/x-mathjax-config\">  MathJax.Hub.Config({extensions: [\"tex2jax.js\"],messageStyle:\"none\",jax: [\"input/TeX\",\"output/HTML-CSS\"],tex2jax: {inlineMath: [['$','$'],['\\\\(','\\\\)']]}});</script><script type=\"text/javascript\" async src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.1/MathJax.js?config=TeX-AMS-MML_HTMLorMML-full\"></script></head><body>"
                    + htmDataValue + "</body></html>";
            // An empty base URL and history URL are passed, and the content is given as UTF-8
            // text/html.
            wv.loadDataWithBaseURL("", text, "text/html; charset=utf-8", "utf-8", "");
        } else {
            wv.loadDataWithBaseURL("", htmDataValue, "text/html; charset=utf-8", "utf-8", "");

        }
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Long presses are consumed and long-click is turned off, so the HTML offers no selection
        // or context menu on a long press; haptic feedback is switched off as well.
        wv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        wv.setLongClickable(false);
        wv.setHapticFeedbackEnabled(false);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because each builder returns the very view it added.
        return view == object;
    }

    // Always reports the event on the web view as handled.
    private static boolean isWebViewTouchConsumed(View view) {
        return true;
    }

    /**
     * Tap on a solution web view: the link or image url it reports is opened by whatever app
     * handles ACTION_VIEW, normally the browser.
     */
    private void openLinksInBrowser(String url) {
        try {
            // Uri.parse does not validate the text. If no app can handle the intent, startActivity
            // throws and the catch only logs it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flag icon of a page: a popup menu on the icon offers "Flag this question", and choosing it
     * opens the flag report dialog for question number no, as the other flag handlers do.
     */
    private void popUpWindow(final ImageView flagImage, final int position, final int no,
                             final CardView cardYourComment, final TextView txtYourComment) {
        try {
            // The menu is anchored to the flag icon and holds the single flag item.
            PopupMenu popupMenu = new PopupMenu(context, flagImage);
            popupMenu.getMenu().add(context.getString(R.string.menu_flag_this_ques));
            // Any menu item runs the same action, and returning true marks the click as handled.
            popupMenu.setOnMenuItemClickListener(item -> {
                img_flag = flagImage;
                openReportDialog(questionObjectArrayList.get(position).getTEST_ID(), no, cardYourComment, txtYourComment);
                return true;
            });
            popupMenu.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the flag report dialog for the question at position, numbered questionNo. img_flag is
     * set first because the insert-flag response updates that image.
     */
    private void showFlagDialog(int position, int questionNo, View v, ImageView flagImage,
                                CardView cardYourComment, TextView txtYourComment) {
        img_flag = flagImage;
        openReportDialog(questionObjectArrayList.get(position).getTEST_ID(), questionNo, cardYourComment, txtYourComment);
    }

    /**
     * Opens the flag report dialog for the question with this QUESTION_ID; srNo is its number in
     * the flag lists. The test id is taken from that question.
     */
    private void AddFlagToQuestionDialog(String questionId, String srNo, ImageView flagImage,
                                         CardView cardYourComment, TextView txtYourComment) {
        try {
            // The first question's test id is the fallback when no QUESTION_ID matches. An empty
            // list makes get(0) throw, which the catch only logs.
            String testId = questionObjectArrayList.get(0).getTEST_ID();
            for (QuestionObject questionObject : questionObjectArrayList) {
                // The first question whose QUESTION_ID matches, ignoring case, supplies the test
                // id.
                if (questionObject.getQUESTION_ID().equalsIgnoreCase(questionId)) {
                    testId = questionObject.getTEST_ID();
                    break;
                }
            }
            img_flag = flagImage;
            // srNo is parsed back to int. A non-numeric value throws NumberFormatException, and
            // then the dialog is not shown.
            openReportDialog(testId, Integer.parseInt(srNo), cardYourComment, txtYourComment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a flag with a fixed message (the caller passes "Marked for Review") for one question,
     * without asking for a note. The request is the one the flag report dialog builds, with examId
     * as the test and the question number srNo as the question, since flags are listed by number.
     * On success the comment card shows the message, img_flag is shown flagged and unclickable,
     * the number and message join flagStatusarray and flagMsgArray, and dialog is closed when one
     * is given. quesId and lastPosition are not needed: only this page changes.
     */
    private void startAddReviewProcess(int examId, int quesId, final int srNo, final String reviewMsg,
                                       final Dialog dialog, final CardView cardYourComment,
                                       final TextView txtYourComment, int lastPosition) {
        try {
            // With no network, nothing is sent, as in callInsertFlag.
            if (Utils.networkAvailable(context)) {
                // The same body shape as the note dialog builds, with examId as testId and the
                // fixed message Base64-encoded as flagMsg. examId 12, attemptCount "1" and srNo 3
                // give testId "12", attemptNumber "1" and quesId "3".
                String str_insertFlag =
                        "{\"testId\":\"" + examId
                                + "\",\"flagMsg\":\"" + Base64.encodeToString(reviewMsg.getBytes(), Base64.NO_WRAP)
                                + "\",\"attemptNumber\":\"" + attemptCount
                                + "\",\"quesId\":\"" + srNo + "\"}";
                String flagReqString = Utils.getRequestDataString(context, "TEMbl", "insertFlag", str_insertFlag);
                ((SolutionReportPager) context).showProgressDialog();
                // Sent with the same insertFlag call that callInsertFlag uses, and answered
                // through the same pair of callbacks.
                Call<InsertFlagPojo> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).insertFlag(flagReqString);
                call.enqueue(new Callback<InsertFlagPojo>() {
                    @Override
                    public void onFailure(Call<InsertFlagPojo> call, Throwable t) {
                        t.printStackTrace();
                        ((SolutionReportPager) context).dismissProgressDialog();
                        // Network-type failures open NoInternetActivity with request code 1501.
                        // Other failures only close the progress dialog.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                            ((SolutionReportPager) context).gotoActivity(NoInternetActivity.class, 1501);
                        }
                    }

                    @Override
                    public void onResponse(Call<InsertFlagPojo> call, Response<InsertFlagPojo> response) {
                        try {
                            ((SolutionReportPager) context).dismissProgressDialog();
                            InsertFlagPojo insertFlagPojo = response.body();
                            // Success needs a body and the result "Successfully Submit", ignoring
                            // case. The body is checked first, so a null body is skipped.
                            if (insertFlagPojo != null && insertFlagPojo.getResult().equalsIgnoreCase("Successfully Submit")) {
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", insertFlagPojo.getACCESS_TOKEN());
                                cardYourComment.setVisibility(View.VISIBLE);
                                txtYourComment.setText(reviewMsg);
                                img_flag.setImageResource(R.mipmap.img_flaged);
                                img_flag.setClickable(false);
                                img_flag.setOnClickListener(null);
                                // The true/false page passes null, so only a caller that supplies
                                // a dialog gets it closed.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Appended together to keep the two flag lists aligned for pages
                                // built later.
                                flagStatusarray.add(String.valueOf(srNo));
                                flagMsgArray.add(reviewMsg);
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

    /**
     * Flag icon tap of a multiple-response page; the same handling as the multiple-choice flag.
     */
    private void _lambda$multipleChoice_7_View$0(ImageView flagImage, int position, int questionNo,
                                                 CardView cardYourComment, TextView txtYourComment, View v) {
        onMultipleChoiceFlagClick0(flagImage, position, questionNo, cardYourComment, txtYourComment, v);
    }

    /**
     * Tap in the essay, question or an option web view of a multiple-response page: shows the
     * reported image.
     */
    private void _lambda$multipleResponse_5_View$29(String url) {
        showImage29(url);
    }

    /**
     * Tap in the solution web view of a multiple-response page: shows the reported image.
     */
    private void _lambda$multipleResponse_5_View$30(String url) {
        showImage30(url);
    }
}
