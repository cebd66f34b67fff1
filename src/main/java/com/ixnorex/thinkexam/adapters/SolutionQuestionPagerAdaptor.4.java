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
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Lint's JavaScript warning is suppressed for the whole class, because every web view on the page
 * enables JavaScript.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SolutionQuestionPagerAdaptor extends PagerAdapter {

    /**
     * One response string per question position; the grid compares these against CORRECT_RESPONSE.
     */
    private List<String> responsearray = new ArrayList<>();
    /**
     * Flagged question numbers as strings, kept in step with flagMsgArray.
     */
    private final ArrayList<String> flagStatusarray = new ArrayList<>();
    private final ArrayList<String> flagMsgArray = new ArrayList<>();
    /**
     * "2" makes flag lookups use SR_NO instead of the page position.
     */
    private String testFlag = "";
    /**
     * "1" tiles the enrollment number over the question card.
     */
    private String show_water_mark = "";
    public Context context;
    public ArrayList<QuestionObject> questionObjectArrayList;
    private final ArrayList<String> solutionDetailArray;
    private final ArrayList<String> solutionDetailVideoArray;
    /**
     * Supplies the question-flag setting and the INCORRECT_ANSWER text used by the flag dialog.
     */
    private InstituteUrlResponse.StudentModule studentModule;

    /**
     * Builds the solution page for a match-matrix question at the given position. It sets the
     * watermark backgrounds and the flag state, then loads the question and essay text and the
     * numbered and lettered option lists. It colours the answer grid against the student's
     * response and fills in the solution text and the video link. responsearray,
     * solutionDetailArray and questionObjectArrayList are all indexed by the same position.
     */
    public View MatchMatrix_3_View(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.solution_viewpager_items_qt4, container, false);

        InstituteUrlResponse.waterMrkObject waterMarkobj = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // The institute watermark is a Base64 image kept in preferences. When publish is "1", one
        // drawable becomes the background of both the main container and the matrix layout.
        if (waterMarkobj.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout mainContainer = (LinearLayout) v.findViewById(R.id.qt4_main_ll);
            LinearLayout layout_matrix = (LinearLayout) v.findViewById(R.id.layout_matrix);
            // Bytes that do not decode to an image make BitmapFactory return a null bitmap.
            byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(decodedByte);
            // Tiling is turned on only when the repeat setting is "0"; any other value leaves the
            // bitmap drawn untiled.
            if (waterMarkobj.getRepeat().trim().equalsIgnoreCase("0")) {
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT); //repeat
            }

            mainContainer.setBackground(bitmapDrawable);
            layout_matrix.setBackground(bitmapDrawable);
        }

        // When show_water_mark is "1", the enrollment number is drawn as text at size 22 in the
        // translucent colour and tiled across the question card.
        if (show_water_mark.equalsIgnoreCase("1")) {

            CardView linear = v.findViewById(R.id.card_qt_4);
            final Bitmap text = Utils.textAsBitmap(AppPreferenceManager.getInstance(context).getString("enrollmentNo", ""), 22, context.getColor(R.color.color_17000000));
            // textAsBitmap can return null, and the card then keeps its layout background.
            if (text != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(),text);
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);//repeat
                linear.setBackground(bitmapDrawable);
            }
        }

        View questionmarksline = v.findViewById(R.id.questionmarksline);
        LinearLayout questionmarksll = v.findViewById(R.id.questionmarksll);

        // The marks row is always shown on this page type.
        questionmarksline.setVisibility(View.VISIBLE);
        questionmarksll.setVisibility(View.VISIBLE);

        TextView txt_yourComment = v.findViewById(R.id.txt_yourComment);
        CardView cardYourComment = v.findViewById(R.id.cardYourComment);

        ImageView img_QuesFlag = v.findViewById(R.id.img_QuesFlag);

        // The flag icon is shown only when the module's question-flag setting is "1". The null
        // check comes first because equalsIgnoreCase is called on that value.
        if (studentModule.getQuestionFlag() != null && studentModule.getQuestionFlag().equalsIgnoreCase("1")) {
            img_QuesFlag.setVisibility(View.VISIBLE);
        }

        // Flags are looked up by the 1-based position, for example 5 for position 4. When testFlag
        // is "2", the question's SR_NO is used instead, with null or empty treated as 0.
        int flagno = position + 1;
        if (testFlag.equalsIgnoreCase("2")) {
            String srno = questionObjectArrayList.get(position).getSR_NO();
            if (srno == null || srno.equalsIgnoreCase(""))
                srno = "0";
            // Integer.valueOf throws NumberFormatException for any SR_NO that is not a plain
            // integer, including one with surrounding spaces.
            flagno = Integer.valueOf(srno);
        }

        // A number found in flagStatusarray means the question is already flagged. Its stored
        // message is shown and the flag icon is locked against further clicks.
        if (flagStatusarray.contains(String.valueOf(flagno))) {
            cardYourComment.setVisibility(View.VISIBLE);
            // The message is taken from flagMsgArray at the index findIndex returns for the
            // number, so both lists must keep the same order and length.
            txt_yourComment.setText(flagMsgArray.get(Utils.findIndex(flagStatusarray, String.valueOf(flagno))));
            img_QuesFlag.setImageResource(R.mipmap.img_flaged);
            img_QuesFlag.setOnClickListener(null);
            img_QuesFlag.setClickable(false);
        } else {
            cardYourComment.setVisibility(View.GONE);
            img_QuesFlag.setImageResource(R.mipmap.flag_icon);

            img_QuesFlag.setOnClickListener(view -> {
                Dialog areAlert = new Dialog(context);
                areAlert.setContentView(R.layout.diaglog_layout);
                Window window = areAlert.getWindow();
                // The dialog is shown only when it has a window, because the white background is
                // set on that window. The views below are looked up and filled either way.
                if (window != null) {
                    areAlert.show();
                    window.setBackgroundDrawableResource(android.R.color.white);
                }
                TextView heading = areAlert.findViewById(R.id.headingTXT);
                TextView Message = areAlert.findViewById(R.id.MessageTxt);
                Button yesBTN = areAlert.findViewById(R.id.yesBTN);
                Button noBTN = areAlert.findViewById(R.id.noBTN);

                heading.setText(context.getString(R.string.menu_flag_this_ques));
                Message.setText("Are you sure you have no flag this question due to " + studentModule.getINCORRECT_ANSWER() + "?");

                noBTN.setText(context.getString(R.string.no));
                yesBTN.setText(context.getString(R.string.yes));

                // Confirming changes only this page's views: the comment card shows
                // INCORRECT_ANSWER and the icon becomes flagged and unclickable. flagStatusarray
                // and flagMsgArray are not changed here.
                yesBTN.setOnClickListener(view1 -> {
                    areAlert.dismiss();

                    // mark the question as flagged on this page
                    cardYourComment.setVisibility(View.VISIBLE);
                    txt_yourComment.setText(studentModule.getINCORRECT_ANSWER());
                    img_QuesFlag.setImageResource(R.mipmap.img_flaged);
                    img_QuesFlag.setOnClickListener(null);
                    img_QuesFlag.setClickable(false);
                    Toast.makeText(context, context.getString(R.string.flag_success), Toast.LENGTH_SHORT).show();
                });
                noBTN.setOnClickListener(view12 -> {
                    areAlert.dismiss();
                });
            });
        }

        TextView qnno = v.findViewById(R.id.qnnotxt);
        int j = position + 1;
        // Shows the 1-based number over the total, for example "1/10" at position 0 of ten
        // questions.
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

        // JavaScript is enabled for the HTML passed to setHtmlinWebView, and the click listener
        // discards the URL it receives; every web view on this page is set up the same way.
        essay.getSettings().setJavaScriptEnabled(true);
        essay.setOnWebViewClickListener(url -> { });

        ClickableWebView question = v.findViewById(R.id.questionwebview);
        question.getSettings().setJavaScriptEnabled(true);
        question.setOnWebViewClickListener(url -> { });

        // All eight numbered rows start hidden and are shown below only for non-empty OPTB text,
        // so a question with four matching items shows four rows.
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

        // An ESSAY_ID of "0" means the question has no essay, so the essay card is hidden. Any
        // other value loads EASSY_DETAILS into it.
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

        // Each lettered row is tagged with the 1-based question number followed by a fixed suffix,
        // joined as strings. For question 3, row A is "391081" and row H is "391088".
        RelativeLayout ll_optionA = v.findViewById(R.id.ll_optionA);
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

        // Lettered rows A to H are filled from OPT1 to OPT8 and stay hidden when the text is
        // empty.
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

        // Grid cells follow the same tag pattern with a two-digit column number added; for
        // question 3, row B column Q is "39108202".
        optionAP.setVisibility(View.GONE);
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

        if (!questionObjectArrayList.get(position).getOPTB1().isEmpty()) {
            optionAP.setVisibility(View.VISIBLE);
            optionBP.setVisibility(View.VISIBLE);
            optionCP.setVisibility(View.VISIBLE);
            optionDP.setVisibility(View.VISIBLE);
            optionEP.setVisibility(View.VISIBLE);
            optionFP.setVisibility(View.VISIBLE);
            optionGP.setVisibility(View.VISIBLE);
            optionHP.setVisibility(View.VISIBLE);

            // Columns P to W follow OPTB1 to OPTB8, and rows A to H follow the letters a to h.
            // Each block below shows a column of eight cells only when its OPTB text is non-empty,
            // then colours those cells.
            TextView lastTextViewP = null;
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

                // The key checked is the row letter, a hyphen and the column letter, so this pass
                // tests "a-p" through "h-p".
                option += "-p";

                // Each cell's colour comes from two substring checks on lowercased strings. It is
                // green when the pair is in the correct response, whether or not it was chosen. It
                // is red when it was chosen but is not correct, and gets the plain border
                // otherwise. For response "A-P,B-Q" and correct response "a-p,b-r", A-P and B-R
                // turn green, B-Q turns red, and every other cell in the shown columns keeps the
                // plain border.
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

        // solutionDetailArray must have an entry for every position. An entry that is blank after
        // trimming is shown as "-NA-".
        String SolutionDesc = solutionDetailArray.get(position).trim();
        if (SolutionDesc.isEmpty() || SolutionDesc.length() == 0 || SolutionDesc.equalsIgnoreCase(""))
            SolutionDesc = "-NA-";

        ClickableWebView soultion_wv = v.findViewById(R.id.wv_solution);
        soultion_wv.getSettings().setJavaScriptEnabled(true);
        // A transparent background lets whatever is drawn behind the web view show through instead
        // of a solid fill.
        soultion_wv.setBackgroundColor(Color.TRANSPARENT);
        soultion_wv.setOnWebViewClickListener(url -> { });

        setHtmlinWebView(soultion_wv, SolutionDesc);

        ImageView videoimg = v.findViewById(R.id.videoimg);

        // A null or empty video list hides the icon on every page; a non-empty list must have an
        // entry for every position.
        if (solutionDetailVideoArray == null || solutionDetailVideoArray.isEmpty()) {
            videoimg.setVisibility(View.GONE);
        } else {
            String videoLink = solutionDetailVideoArray.get(position).trim();
            if (videoLink.isEmpty() || videoLink.length() == 0 || videoLink.equalsIgnoreCase("")) {
                videoimg.setVisibility(View.GONE);
            } else {
                videoimg.setVisibility(View.VISIBLE);
                // The link is passed to ACTION_VIEW as given. If no installed app handles it,
                // startActivity throws ActivityNotFoundException, which is not caught here.
                videoimg.setOnClickListener(view ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoLink))));
            }
        }
        ((ViewPager) container).addView(v);
        return v;
    }

}
