package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.VideoPlayerActivity;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that shows the questions of a test together with their solutions.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SolutionQuestionPagerAdaptor extends PagerAdapter {
    /**
     * Solution, status and response lists are indexed by pager position and must have an entry for
     * every question in questionObjectArrayList.
     */
    private final ArrayList<String> solutionDetailArray;
    private final ArrayList<String> solutionDetailVideoArray;
    public Context context;
    public ArrayList<QuestionObject> questionObjectArrayList;
    private InstituteUrlResponse.StudentModule studentModule;
    private List<String> responsearray = new ArrayList<>();
    private List<String> quesStatusarray = new ArrayList<>();
    private final ArrayList<String> flagStatusarray = new ArrayList<>();
    private final ArrayList<String> flagMsgArray = new ArrayList<>();
    private String attemptCount = "";
    private String testFlag = "";
    private String show_water_mark = "";

    private void openReportDialog(String str_TestId, int str_qnId, CardView cardYourComment, TextView txt_yourComment) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_flag_report);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final EditText edit_reportNote = dialog.findViewById(R.id.edit_reportNote);
            Button btn_submit = dialog.findViewById(R.id.btn_submit);
            TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
            final TextView txt_errorReport = dialog.findViewById(R.id.txt_errorReport);

            edit_reportNote.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // The error clears as soon as any text is typed and only returns on the next
                    // empty submit.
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
                        // Only a completely empty note is rejected; a note of spaces passes this
                        // check.
                        if (TextUtils.isEmpty(edit_reportNote.getText().toString())) {
                            txt_errorReport.setVisibility(View.VISIBLE);
                            txt_errorReport.setText(context.getResources().getString(R.string.quesReportError));
                        } else {
                            // The note is Base64 encoded with NO_WRAP so quotes or line breaks
                            // typed by the student stay inside the JSON string. testId,
                            // attemptNumber and quesId are inserted as they stand.
                            String str_insertFlag =
                                    "{\"testId\":\""+str_TestId
                                            +"\",\"flagMsg\":\""+Base64.encodeToString(edit_reportNote.getText().toString().getBytes(), Base64.NO_WRAP)
                                            +"\",\"attemptNumber\":\""+attemptCount
                                            +"\",\"quesId\":\""+str_qnId+"\"}";

                            String flagReqString = Utils.getRequestDataString(context, "TEMbl", "insertFlag", str_insertFlag);
                            // The dialog is passed on so the insert call can close it. It cannot
                            // be cancelled by back press or outside touch, so that call and the
                            // cancel link are the only ways out.
                            callInsertFlag(flagReqString,dialog,cardYourComment,txt_yourComment,edit_reportNote.getText().toString(),str_qnId);
                        }
                    });
            txt_cancel.setOnClickListener(view-> dialog.dismiss());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
     * Builds one page for a fill-in-the-blank question, adds it to the container and returns it,
     * as instantiateItem expects.
     */
    public View FillInTheBlanks_2_View(ViewGroup container, int position) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.solution_viewpager_items_qt2, container, false);

        InstituteUrlResponse.waterMrkObject wObj = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // The stored Base64 image is tiled only when repeat is "0". Otherwise one copy fills the
        // background.
        if (wObj.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout llMain = view.findViewById(R.id.qt2_main_ll);
            String image = AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", "");
            byte[] decode = Base64.decode(image, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decode, 0, decode.length);

            BitmapDrawable d = new BitmapDrawable(decodedByte);

            if (wObj.getRepeat().trim().equalsIgnoreCase("0")) {
                d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            llMain.setBackground(d);
        }

        // A second watermark, the enrollment number, is tiled over the question card. A null
        // bitmap leaves the card unchanged.
        if (show_water_mark.equalsIgnoreCase("1")) {
            CardView cd = view.findViewById(R.id.card_qt_2);
            Bitmap bitMap = Utils.textAsBitmap(AppPreferenceManager.getInstance(context).getString("enrollmentNo",""), 22, context.getColor(R.color.color_17000000));
            if (bitMap != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), bitMap);
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                cd.setBackground(bitmapDrawable);
            }
        }

        View lineView = view.findViewById(R.id.questionmarksline);
        LinearLayout ll = view.findViewById(R.id.questionmarksll);
        lineView.setVisibility(View.VISIBLE);
        ll.setVisibility(View.VISIBLE);

        TextView txt_yourComment = view.findViewById(R.id.txt_yourComment);
        CardView cardYourComment = view.findViewById(R.id.cardYourComment);
        ImageView imgFlag = view.findViewById(R.id.img_QuesFlag);
        // The flag icon is only made visible here, when the module enables question flags.
        if(studentModule.getQuestionFlag() != null && studentModule.getQuestionFlag().equalsIgnoreCase("1")) {
            imgFlag.setVisibility(View.VISIBLE);
        }

        int question_id = position + 1;
        // with testFlag "2" the flag lookup uses the question's SR_NO instead of its position
        if (testFlag.equalsIgnoreCase("2")){
            String srNo= questionObjectArrayList.get(position).getSR_NO();
            if (srNo == null ||srNo.equalsIgnoreCase("")){
                srNo ="0" ;
            }
            question_id = Integer.valueOf(srNo) ;
        }

        // flagStatusarray and flagMsgArray are parallel lists, so the comment for an id sits at
        // the index where that id was found. A flagged question shows its comment and the flag can
        // no longer be clicked, so the question cannot be reported twice from this page.
        if (flagStatusarray.contains(String.valueOf(question_id))) {
            cardYourComment.setVisibility(View.VISIBLE);
            txt_yourComment.setText(flagMsgArray.get(Utils.findIndex(flagStatusarray,String.valueOf(question_id))) );
            imgFlag.setImageResource(R.mipmap.img_flaged);
            imgFlag.setOnClickListener(null);
            imgFlag.setClickable(false);
        } else {
            cardYourComment.setVisibility(View.GONE);
            imgFlag.setImageResource(R.mipmap.flag_icon);
            // The lambda needs an effectively final copy because question_id may be reassigned
            // above.
            int finalQuestion_id = question_id;
            imgFlag.setOnClickListener((view1 -> {
                openReportDialog(questionObjectArrayList.get(position).getTEST_ID(),finalQuestion_id,cardYourComment,txt_yourComment);
            }));
        }

        TextView tv_question_number = view.findViewById(R.id.qnnotxt);
        // Counter text such as "3/20" for position 2 of 20 questions.
        String str_qstnCount = String.valueOf(position + 1) + "/" + String.valueOf(questionObjectArrayList.size());
        tv_question_number.setText(str_qstnCount);
        TextView right_marks = view.findViewById(R.id.right_marks);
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
        webView_Essay.setOnWebViewClickListener(() -> {
        });
        ClickableWebView webView = view.findViewById(R.id.questionwebview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(0);
        webView.setOnWebViewClickListener(() -> {
        });
        // ESSAY_ID "0" means the question has no passage, so the essay block is hidden.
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
        // Status "r" shows the student's own response as the answer. Any other status shows the
        // correct answer. Both use the green border.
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


        // A wrong answer adds a red box with the student's response below the correct one. A
        // response of "x" gets no red box.
        if (quesStatusarray.get(position).toLowerCase().equalsIgnoreCase("w") && !responsearray.get(position).toLowerCase().equalsIgnoreCase("x")) {
            RelativeLayout card_fillintheblank_new = view.findViewById(R.id.card_fillintheblank_new);
            EditText fillintheblanks_edittext_new = view.findViewById(R.id.fillintheblanks_edittext_new);
            card_fillintheblank_new.setVisibility(View.VISIBLE);
            fillintheblanks_edittext_new.setText(responsearray.get(position));
            card_fillintheblank_new.setBackground(context.getResources().getDrawable(R.drawable.solution_border_red_selected));
        }

        TextView tv_solution = view.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, tv_solution);
        String str_solution = solutionDetailArray.get(position).trim();
        // A blank solution is shown as "-NA-" instead of an empty view.
        if (str_solution.isEmpty() || str_solution.length() == 0 || str_solution.equalsIgnoreCase("")) {
            str_solution = "-NA-";
        }

        ClickableWebView wv_solution = view.findViewById(R.id.wv_solution);
        wv_solution.getSettings().setJavaScriptEnabled(true);
        wv_solution.setBackgroundColor(0);
        // Only the solution view forwards clicks to the browser handler. The question and essay
        // listeners do nothing.
        wv_solution.setOnWebViewClickListener(this::openLinksInBrowser);
        setHtmlinWebView(wv_solution, str_solution);

        ImageView videoimg = view.findViewById(R.id.videoimg);
        // A null or empty video list hides the icon on every page. A non-empty list needs an entry
        // for every position.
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

        // The pager does not attach the page itself, so it must be added to the container before
        // it is returned.
        container.addView(view);
        return view;
    }

}
