package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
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
 * Builds solution pages for a ViewPager, one question per position. The lint suppression covers
 * the many web views here, all of which run with JavaScript enabled.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SolutionQuestionPagerAdaptor extends PagerAdapter {

    public Context context;
    /**
     * The list holds one question per page, and its size is the total shown in the page counter.
     */
    public ArrayList<QuestionObject> questionObjectArrayList;
    /**
     * This list is indexed by page position like the question list. Each entry must be non-null,
     * because it is lowercased before matching.
     */
    private List<String> responsearray = new ArrayList<>();
    /**
     * The two solution lists are final with no initializer, so every constructor has to assign
     * them. Both are indexed by page position. The two flag lists run in parallel: an entry in
     * flagStatusarray is a question number as text, and the entry at the same index in
     * flagMsgArray is the comment for it. Both lists must keep the same order and length.
     */
    private final ArrayList<String> solutionDetailArray, solutionDetailVideoArray,flagStatusarray=new ArrayList<>(),flagMsgArray=new ArrayList<>();
    /**
     * This must be non-null whenever a page is built. Its question flag decides whether the flag
     * icon is shown.
     */
    private InstituteUrlResponse.StudentModule studentModule;
    /**
     * testFlag "2" switches question numbering to SR_NO, and show_water_mark "1" adds the
     * enrollment-number watermark. Both start as empty strings, which match neither value.
     */
    private String testFlag = "",show_water_mark = "";

    /**
     * Builds the solution page of a match-the-following question: watermark, flag,
     * marks, essay, both option columns, the answer matrix and the solution.
     */
    public View MatchFollowing_4_View(final ViewGroup container, final int position) {
        // The page is inflated with the container's layout params but not attached yet. It is
        // added to the container only at the end, after every view has been filled in.
        View solutionView4 = ((LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.solution_viewpager_items_qt4, container, false);

        InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // This needs a stored watermark object with a non-null publish flag. Only "1" draws the
        // image watermark, in any case and with surrounding spaces ignored.
        if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout mainll = solutionView4.findViewById(R.id.qt4_main_ll);
            LinearLayout matrixll = solutionView4.findViewById(R.id.layout_matrix);
            // The stored image is Base64 text. If the decoded bytes are not an image,
            // decodeByteArray returns null and the drawable has no bitmap to draw.
            byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            final BitmapDrawable drawable = new BitmapDrawable(decodedByte);
            // Tiling is switched on when repeat is "0". Any other value keeps the BitmapDrawable
            // default, which stretches the single image across the view.
            if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            mainll.setBackground(drawable);
            matrixll.setBackground(drawable);

        }
        // This is separate from the image watermark. When show_water_mark is "1", the enrollment
        // number is drawn at size 22 in color_17000000 and repeated as a tile behind the question
        // card.
        if (show_water_mark.equalsIgnoreCase("1")) {
            CardView cardView = solutionView4.findViewById(R.id.card_qt_4);
            Bitmap extraBitmap = Utils.textAsBitmap(AppPreferenceManager.getInstance(context).getString("enrollmentNo", ""), 22, context.getColor(R.color.color_17000000));
            // textAsBitmap can return null, and the card then keeps its inflated background.
            if (extraBitmap != null) {
                BitmapDrawable extradrawable = new BitmapDrawable(Resources.getSystem(), extraBitmap);
                extradrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                cardView.setBackground(extradrawable);
            }
        }

        View questionmarksline = solutionView4.findViewById(R.id.questionmarksline);
        LinearLayout questionmarksll = solutionView4.findViewById(R.id.questionmarksll);

        // The marks row is always shown on solution pages.
        questionmarksline.setVisibility(View.VISIBLE);
        questionmarksll.setVisibility(View.VISIBLE);


        TextView txt_yourComment = solutionView4.findViewById(R.id.txt_yourComment);
        CardView cardYourComment = solutionView4.findViewById(R.id.cardYourComment);
        ImageView img_flag = solutionView4.findViewById(R.id.img_QuesFlag);

        // The flag icon appears only when the module's question flag is "1". Null or any other
        // value leaves its visibility as inflated.
        if (studentModule.getQuestionFlag() != null) {
            if (studentModule.getQuestionFlag().equalsIgnoreCase("1")) {
                img_flag.setVisibility(View.VISIBLE);
            }
        }
        // When testFlag is "2", questions are numbered by SR_NO; otherwise they follow page order.
        // The flag lists are keyed on this number, not on the position. Each branch must assign it
        // exactly once so that the click lambda below can still capture it.
        int no;
        if (testFlag.equalsIgnoreCase("2")) {
            String SRNo = questionObjectArrayList.get(position).getSR_NO();
            // A null or empty SR_NO counts as 0. Any other text that is not a number makes
            // Integer.valueOf throw NumberFormatException.
            no = Integer.valueOf(SRNo == null || SRNo.equalsIgnoreCase("") ? "0" : SRNo);
        } else {
            // Position 0 becomes question 1.
            no = position + 1;
        }

        // The lookup uses the question number as a string, so no = 5 is searched as "5". The index
        // found in flagStatusarray then picks the message out of flagMsgArray.
        if (flagStatusarray.contains(String.valueOf(no))) {
            cardYourComment.setVisibility(View.VISIBLE);
            txt_yourComment.setText(flagMsgArray.get(Utils.findIndex(flagStatusarray, String.valueOf(no))));
            // An already flagged question shows the set flag and loses its click handler, so it
            // cannot be flagged again from this page.
            img_flag.setImageResource(R.mipmap.img_flaged);
            img_flag.setOnClickListener(null);
            img_flag.setClickable(false);
        } else {
            cardYourComment.setVisibility(View.GONE);
            img_flag.setImageResource(R.mipmap.flag_icon);
            img_flag.setOnClickListener(v -> {
                popUpWindow(img_flag, position, no, cardYourComment, txt_yourComment);

            });
        }


        TextView txtqnno = solutionView4.findViewById(R.id.qnnotxt);
        // The counter always follows page order and ignores SR_NO. Position 4 of 20 pages shows
        // "5/20".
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

        // All eight rows of the first column start hidden. They are revealed below only for
        // non-empty OPTB entries, so questions with fewer entries show no blank rows.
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

        // ESSAY_ID "0" means the question has no essay, so its card stays hidden. The getter must
        // not return null.
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            crdviewEssay.setVisibility(View.GONE);
        } else {
            crdviewEssay.setVisibility(View.VISIBLE);
            setHtmlinWebView(essaywebview, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }

        setHtmlinWebView(questionwebview, questionObjectArrayList.get(position).getQUESTION_TEXT());


        // OPTB1 to OPTB8 fill the first column. Each getter must return non-null, because isEmpty
        // is called on its result.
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

        RelativeLayout optAPLayout = solutionView4.findViewById(R.id.ll_optionA);
        // A row tag is "9108", then the row digit 1 to 8 for rows A to H, then the 1-based page
        // number as decimal text. Position 0 gives "910811" here. Because the page number is part
        // of the tag, the same row gets a different tag on every page.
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


        // OPT1 to OPT8 fill rows A to H of the second column. A row stays hidden, as set above,
        // unless its entry is non-empty.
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


        // A cell tag adds a two-digit column number from 01 to 08 (columns P to W) after the row
        // digit, then the page number. Row A, column P on position 0 gives "91081011". Every cell
        // starts hidden, and the column blocks below reveal them.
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


        // Column P appears only when OPTB1 is non-empty. When it does, all eight row cells A to H
        // become visible, whether or not OPT1 to OPT8 are filled.
        if (!questionObjectArrayList.get(position).getOPTB1().isEmpty()) {

            optionA_P_textview.setVisibility(View.VISIBLE);
            optionB_P_textview.setVisibility(View.VISIBLE);
            optionC_P_textview.setVisibility(View.VISIBLE);
            optionD_P_textview.setVisibility(View.VISIBLE);
            optionE_P_textview.setVisibility(View.VISIBLE);
            optionF_P_textview.setVisibility(View.VISIBLE);
            optionG_P_textview.setVisibility(View.VISIBLE);
            optionH_P_textview.setVisibility(View.VISIBLE);


            // The loop walks rows 1 to 8 and pairs each row's cell in this column with the row's
            // letter. The letter plus the column suffix forms the pair key, so row 3 gives "c-p".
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


                // The response entry is lowercased before matching, but CORRECT_ANS is matched
                // exactly as stored, so a pair in the correct answer is recognised only in
                // lowercase form such as "a-p". Matching is by substring, so a response like
                // "a-p,b-q" counts cell a-p and cell b-q.
                if (responsearray.get(position).toLowerCase().contains(str + "-p")) {
                    // A chosen pair is green when the correct answer also holds it, and red
                    // otherwise.
                    if (questionObjectArrayList.get(position).getCORRECT_ANS().contains(str + "-p")) {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_green_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    } else {
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.solution_border_red_selected);
                        clicked_left_colm_textview.setBackground(drawable);
                    }

                } else {

                    // A pair that was not chosen but belongs to the correct answer is also green,
                    // so a missed pair looks the same as a correctly chosen one. Every other cell
                    // gets the plain question border.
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


        // Column Q follows the same rules as column P. It is driven by OPTB2 and keyed on the "-q"
        // suffix.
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

        // Column R follows the same rules as column P. It is driven by OPTB3 and keyed on "-r".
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

        // Column S follows the same rules as column P. It is driven by OPTB4 and keyed on "-s".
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


        // Column T follows the same rules as column P. It is driven by OPTB5 and keyed on "-t".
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


        // Column U follows the same rules as column P. It is driven by OPTB6 and keyed on "-u".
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


        // Column V follows the same rules as column P. It is driven by OPTB7 and keyed on "-v".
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

        // Column W follows the same rules as column P. It is driven by OPTB8 and keyed on "-w".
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
        // solutionDetailArray needs an entry for every position. A blank or whitespace-only entry
        // is shown as "-NA-".
        String solutionStr = solutionDetailArray.get(position).trim();
        if (solutionStr.isEmpty() || solutionStr.length() == 0 || solutionStr.equalsIgnoreCase("")) {
            solutionStr = "-NA-";
        }

        ClickableWebView solutionWebView = solutionView4.findViewById(R.id.wv_solution);
        solutionWebView.getSettings().setJavaScriptEnabled(true);
        // The background is made transparent so the page background behind the web view stays
        // visible.
        solutionWebView.setBackgroundColor(Color.TRANSPARENT);
        solutionWebView.setOnWebViewClickListener(solutionWebViewTag -> {});
        setHtmlinWebView(solutionWebView, solutionStr);


        ImageView videoImage = solutionView4.findViewById(R.id.videoimg);
        // A null or empty video list hides the video icon on every page. Otherwise the list needs
        // an entry at this position, and a blank entry hides the icon for this page only.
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
        // The page has already been added to the container, so callers must not add it again, or
        // Android rejects a view that already has a parent. The container must be a ViewPager, or
        // the cast above fails. The returned view is the page object.
        return solutionView4;
    }


}
