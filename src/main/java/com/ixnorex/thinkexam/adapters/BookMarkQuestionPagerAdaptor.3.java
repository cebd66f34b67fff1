package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.BookMarkSingleQuestionObject;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;

import java.util.ArrayList;

/**
 * Pager adapter for bookmarked questions. context and questionObjectArrayList are public and must
 * both be set before any page is built, because every page reads them.
 */
public class BookMarkQuestionPagerAdaptor extends PagerAdapter {
    public Context context;
    public ArrayList<BookMarkSingleQuestionObject> questionObjectArrayList;


    /**
     * Builds one page for a matrix-match question. Left options A–H come from OPT1..OPT8 and right
     * options P–W from OPTB1..OPTB8, with an 8x8 grid of cells marking the correct pairs. The view
     * is added to the container here and also returned, so the caller must not add it again.
     */
    public View MatchMatrix_3_View(ViewGroup container, int questionPosition) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with attachToRoot false so it takes the container's layout params
        // without being attached. It is attached exactly once, by the addView at the end.
        View view = inflater.inflate(R.layout.solution_viewpager_items_qt4, container, false);
        // Watermarking is applied only when publish trims to "1", in any case. getPublish() and
        // getRepeat() must be non-null because both are trimmed.
        InstituteUrlResponse.waterMrkObject waterMarkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {

            LinearLayout main_ll = (LinearLayout) view.findViewById(R.id.qt4_main_ll);
            LinearLayout matrix_ll = (LinearLayout) view.findViewById(R.id.layout_matrix);
            // The stored image is read with an empty string as its fallback. Base64.decode throws
            // IllegalArgumentException on malformed input. BitmapFactory.decodeByteArray returns
            // null when the bytes are not an image, leaving the drawable with no bitmap.
            String display_watermarkData = AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", "");
            byte[] decodedString = Base64.decode(display_watermarkData, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(decodedByte);

            // Tiling is turned on only when repeat trims to "0". For any other value the drawable
            // keeps its default drawing, with one bitmap filling the view's bounds.
            if (waterMarkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            // The same BitmapDrawable instance backs both layouts, so a change to it, such as its
            // tile mode, shows in both.
            main_ll.setBackground(bitmapDrawable);
            matrix_ll.setBackground(bitmapDrawable);
        }

        View vl = (View) view.findViewById(R.id.questionmarksline);
        // The question-marks line and row are always hidden on this page.
        LinearLayout qn_marks_hide = (LinearLayout) view.findViewById(R.id.questionmarksll);
        vl.setVisibility(View.GONE);

        qn_marks_hide.setVisibility(View.GONE);

        TextView qn_no = (TextView) view.findViewById(R.id.qnnotxt);
        // questionPosition is zero-based, so the first of 10 bookmarks shows "1/10". The total is
        // the size of the whole bookmark list.
        qn_no.setText((questionPosition + 1) + "/" + questionObjectArrayList.size());

        //dynamic data set

        TextView txt_ques_no = (TextView) view.findViewById(R.id.txt_ques_no);
        TextView txt_ques_marks = (TextView) view.findViewById(R.id.txt_ques_marks);
        // Fonts are set here because none are applied to these labels anywhere else in this
        // method.
        Utils.setRobotoRegularFont(context, txt_ques_no);
        Utils.setRobotoRegularFont(context, txt_ques_marks);

        TextView rightMarks = (TextView) view.findViewById(R.id.right_marks);
        // The right and wrong marks always read "NA" here, whatever the question holds.
        rightMarks.setText("NA");
        Utils.setRobotoBoldFont(context, rightMarks);
        TextView wrongMarks = (TextView) view.findViewById(R.id.wrong_marks);
        wrongMarks.setText("NA");
        Utils.setRobotoBoldFont(context, wrongMarks);

        LinearLayout essay_layout = (LinearLayout) view.findViewById(R.id.crdview_essay);
        ClickableWebView quesWebview_easy = (ClickableWebView) view.findViewById(R.id.essaywebview);
        // JavaScript is enabled on every web view that renders question HTML. A tap on content
        // reported by ClickableWebView passes its URL to openImageViewerDialog.
        quesWebview_easy.getSettings().setJavaScriptEnabled(true);
        quesWebview_easy.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView quesWebview = (ClickableWebView) view.findViewById(R.id.questionwebview);
        quesWebview.getSettings().setJavaScriptEnabled(true);
        quesWebview.setOnWebViewClickListener(url -> openImageViewerDialog(url));


        //options ll
        LinearLayout ll_opt1 = (LinearLayout) view.findViewById(R.id.ll_option1);
        // All eight right-hand option rows start hidden and are made visible below only when their
        // text is non-empty.
        ll_opt1.setVisibility(View.GONE);
        LinearLayout ll_opt2 = (LinearLayout) view.findViewById(R.id.ll_option2);
        ll_opt2.setVisibility(View.GONE);
        LinearLayout ll_opt3 = (LinearLayout) view.findViewById(R.id.ll_option3);
        ll_opt3.setVisibility(View.GONE);
        LinearLayout ll_opt4 = (LinearLayout) view.findViewById(R.id.ll_option4);
        ll_opt4.setVisibility(View.GONE);
        LinearLayout ll_opt5 = (LinearLayout) view.findViewById(R.id.ll_option5);
        ll_opt5.setVisibility(View.GONE);
        LinearLayout ll_opt6 = (LinearLayout) view.findViewById(R.id.ll_option6);
        ll_opt6.setVisibility(View.GONE);
        LinearLayout ll_opt7 = (LinearLayout) view.findViewById(R.id.ll_option7);
        ll_opt7.setVisibility(View.GONE);
        LinearLayout ll_opt8 = (LinearLayout) view.findViewById(R.id.ll_option8);
        ll_opt8.setVisibility(View.GONE);


        // options webviews

        ClickableWebView optionWebView1 = (ClickableWebView) view.findViewById(R.id.option1_webview);
        optionWebView1.getSettings().setJavaScriptEnabled(true);
        optionWebView1.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebView2 = (ClickableWebView) view.findViewById(R.id.option2_webview);
        optionWebView2.getSettings().setJavaScriptEnabled(true);
        optionWebView2.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebView3 = (ClickableWebView) view.findViewById(R.id.option3_webview);
        optionWebView3.getSettings().setJavaScriptEnabled(true);
        optionWebView3.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebView4 = (ClickableWebView) view.findViewById(R.id.option4_webview);
        optionWebView4.getSettings().setJavaScriptEnabled(true);
        optionWebView4.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebView5 = (ClickableWebView) view.findViewById(R.id.option5_webview);
        optionWebView5.getSettings().setJavaScriptEnabled(true);
        optionWebView5.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebView6 = (ClickableWebView) view.findViewById(R.id.option6_webview);
        optionWebView6.getSettings().setJavaScriptEnabled(true);
        optionWebView6.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebView7 = (ClickableWebView) view.findViewById(R.id.option7_webview);
        optionWebView7.getSettings().setJavaScriptEnabled(true);
        optionWebView7.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebView8 = (ClickableWebView) view.findViewById(R.id.option8_webview);
        optionWebView8.getSettings().setJavaScriptEnabled(true);
        optionWebView8.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        // An ESSAY_ID of "0" in any case hides the passage. Any other value, even blank, shows the
        // passage with getEASSY_DETAILS(). A null ESSAY_ID throws.
        if (questionObjectArrayList.get(questionPosition).getESSAY_ID().equalsIgnoreCase("0")) {
            essay_layout.setVisibility(View.GONE);
        } else {
            essay_layout.setVisibility(View.VISIBLE);
            // Passage HTML is loaded only when the passage is shown, so a hidden passage never
            // loads content.
            setHtmlinWebView(quesWebview_easy, questionObjectArrayList.get(questionPosition).getEASSY_DETAILS());
        }

        // The question text is always loaded, with no empty check, unlike the options.
        setHtmlinWebView(quesWebview, questionObjectArrayList.get(questionPosition).getQUESTION_TEXT());

        // The test is isEmpty without a trim, so whitespace-only option text still counts as
        // present and its row is shown. A null option text throws. The same rule decides which
        // grid columns appear further down.
        if (!questionObjectArrayList.get(questionPosition).getOPTB1().isEmpty()) {
            setHtmlinWebView(optionWebView1, questionObjectArrayList.get(questionPosition).getOPTB1());
            ll_opt1.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(questionPosition).getOPTB2().isEmpty()) {
            setHtmlinWebView(optionWebView2, questionObjectArrayList.get(questionPosition).getOPTB2());
            ll_opt2.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(questionPosition).getOPTB3().isEmpty()) {
            setHtmlinWebView(optionWebView3, questionObjectArrayList.get(questionPosition).getOPTB3());
            ll_opt3.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(questionPosition).getOPTB4().isEmpty()) {
            setHtmlinWebView(optionWebView4, questionObjectArrayList.get(questionPosition).getOPTB4());
            ll_opt4.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(questionPosition).getOPTB5().isEmpty()) {
            setHtmlinWebView(optionWebView5, questionObjectArrayList.get(questionPosition).getOPTB5());
            ll_opt5.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(questionPosition).getOPTB6().isEmpty()) {
            setHtmlinWebView(optionWebView6, questionObjectArrayList.get(questionPosition).getOPTB6());
            ll_opt6.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(questionPosition).getOPTB7().isEmpty()) {
            setHtmlinWebView(optionWebView7, questionObjectArrayList.get(questionPosition).getOPTB7());
            ll_opt7.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(questionPosition).getOPTB8().isEmpty()) {
            setHtmlinWebView(optionWebView8, questionObjectArrayList.get(questionPosition).getOPTB8());
            ll_opt8.setVisibility(View.VISIBLE);
        }
        //for options a -h
        // Options Relative Layout
        RelativeLayout optionARelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionA);
        // Tags are built as strings: a constant prefix, the option's letter index 1..8, then the
        // one-based question number. Option C of the 5th question gets "910835". Nothing in this
        // method reads them, so any code looking views up by tag must use exactly this format.
        optionARelativeLayout.setTag("91081" + (questionPosition + 1));
        // The left option rows also start hidden and are shown below only when OPT1..OPT8 is
        // non-empty.
        optionARelativeLayout.setVisibility(View.GONE);
        RelativeLayout optionBRelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionB);
        optionBRelativeLayout.setTag("91082" + (questionPosition + 1));
        optionBRelativeLayout.setVisibility(View.GONE);
        RelativeLayout optionCRelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionC);
        optionCRelativeLayout.setTag("91083" + (questionPosition + 1));
        optionCRelativeLayout.setVisibility(View.GONE);
        RelativeLayout optionDRelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionD);
        optionDRelativeLayout.setTag("91084" + (questionPosition + 1));
        optionDRelativeLayout.setVisibility(View.GONE);
        RelativeLayout optionERelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionE);
        optionERelativeLayout.setTag("91085" + (questionPosition + 1));
        optionERelativeLayout.setVisibility(View.GONE);
        RelativeLayout optionFRelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionF);
        optionFRelativeLayout.setTag("91086" + (questionPosition + 1));
        optionFRelativeLayout.setVisibility(View.GONE);
        RelativeLayout optionGRelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionG);
        optionGRelativeLayout.setTag("91087" + (questionPosition + 1));
        optionGRelativeLayout.setVisibility(View.GONE);
        RelativeLayout optionHRelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionH);
        optionHRelativeLayout.setTag("91088" + (questionPosition + 1));
        optionHRelativeLayout.setVisibility(View.GONE);

        // options webviews

        ClickableWebView optionWebViewA = (ClickableWebView) view.findViewById(R.id.wv_optionA);
        // The A–H option web views get the same JavaScript and tap handling as the other web
        // views.
        optionWebViewA.getSettings().setJavaScriptEnabled(true);
        optionWebViewA.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebViewB = (ClickableWebView) view.findViewById(R.id.wv_optionB);
        optionWebViewB.getSettings().setJavaScriptEnabled(true);
        optionWebViewB.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebViewC = (ClickableWebView) view.findViewById(R.id.wv_optionC);
        optionWebViewC.getSettings().setJavaScriptEnabled(true);
        optionWebViewC.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebViewD = (ClickableWebView) view.findViewById(R.id.wv_optionD);
        optionWebViewD.getSettings().setJavaScriptEnabled(true);
        optionWebViewD.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebViewE = (ClickableWebView) view.findViewById(R.id.wv_optionE);
        optionWebViewE.getSettings().setJavaScriptEnabled(true);
        optionWebViewE.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebViewF = (ClickableWebView) view.findViewById(R.id.wv_optionF);
        optionWebViewF.getSettings().setJavaScriptEnabled(true);
        optionWebViewF.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebViewG = (ClickableWebView) view.findViewById(R.id.wv_optionG);
        optionWebViewG.getSettings().setJavaScriptEnabled(true);
        optionWebViewG.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebViewH = (ClickableWebView) view.findViewById(R.id.wv_optionH);
        optionWebViewH.getSettings().setJavaScriptEnabled(true);
        optionWebViewH.setOnWebViewClickListener(url -> openImageViewerDialog(url));
        //setting webviews data for a-h Options
        if (!(questionObjectArrayList.get(questionPosition).getOPT1().isEmpty())) {
            setHtmlinWebView(optionWebViewA, questionObjectArrayList.get(questionPosition).getOPT1());
            optionARelativeLayout.setVisibility(View.VISIBLE);
        }

        if (!(questionObjectArrayList.get(questionPosition).getOPT2().isEmpty())) {
            setHtmlinWebView(optionWebViewB, questionObjectArrayList.get(questionPosition).getOPT2());
            optionBRelativeLayout.setVisibility(View.VISIBLE);
        }
        if (!(questionObjectArrayList.get(questionPosition).getOPT3().isEmpty())) {
            setHtmlinWebView(optionWebViewC, questionObjectArrayList.get(questionPosition).getOPT3());
            optionCRelativeLayout.setVisibility(View.VISIBLE);
        }
        if (!(questionObjectArrayList.get(questionPosition).getOPT4().isEmpty())) {
            setHtmlinWebView(optionWebViewD, questionObjectArrayList.get(questionPosition).getOPT4());
            optionDRelativeLayout.setVisibility(View.VISIBLE);
        }
        if (!(questionObjectArrayList.get(questionPosition).getOPT5().isEmpty())) {
            setHtmlinWebView(optionWebViewE, questionObjectArrayList.get(questionPosition).getOPT5());
            optionERelativeLayout.setVisibility(View.VISIBLE);
        }
        if (!(questionObjectArrayList.get(questionPosition).getOPT6().isEmpty())) {
            setHtmlinWebView(optionWebViewF, questionObjectArrayList.get(questionPosition).getOPT6());
            optionFRelativeLayout.setVisibility(View.VISIBLE);
        }
        if (!(questionObjectArrayList.get(questionPosition).getOPT7().isEmpty())) {
            setHtmlinWebView(optionWebViewG, questionObjectArrayList.get(questionPosition).getOPT7());
            optionGRelativeLayout.setVisibility(View.VISIBLE);
        }
        if (!(questionObjectArrayList.get(questionPosition).getOPT8().isEmpty())) {
            setHtmlinWebView(optionWebViewH, questionObjectArrayList.get(questionPosition).getOPT8());
            optionHRelativeLayout.setVisibility(View.VISIBLE);
        }

        //textviews for option a-h for p-w

        TextView optionA_p = (TextView) view.findViewById(R.id.optionA_P_textview);
        // Grid cells are named option<row>_<column>: rows A–H match the left options and columns
        // P–W match the right options.
        TextView optionA_q = (TextView) view.findViewById(R.id.optionA_Q_textview);
        TextView optionA_r = (TextView) view.findViewById(R.id.optionA_R_textview);
        TextView optionA_s = (TextView) view.findViewById(R.id.optionA_S_textview);
        TextView optionA_t = (TextView) view.findViewById(R.id.optionA_T_textview);
        TextView optionA_u = (TextView) view.findViewById(R.id.optionA_U_textview);
        TextView optionA_v = (TextView) view.findViewById(R.id.optionA_V_textview);
        TextView optionA_w = (TextView) view.findViewById(R.id.optionA_W_textview);

        TextView optionB_p = (TextView) view.findViewById(R.id.optionB_P_textview);
        TextView optionB_q = (TextView) view.findViewById(R.id.optionB_Q_textview);
        TextView optionB_r = (TextView) view.findViewById(R.id.optionB_R_textview);
        TextView optionB_s = (TextView) view.findViewById(R.id.optionB_S_textview);
        TextView optionB_t = (TextView) view.findViewById(R.id.optionB_T_textview);
        TextView optionB_u = (TextView) view.findViewById(R.id.optionB_U_textview);
        TextView optionB_v = (TextView) view.findViewById(R.id.optionB_V_textview);
        TextView optionB_w = (TextView) view.findViewById(R.id.optionB_W_textview);

        TextView optionC_p = (TextView) view.findViewById(R.id.optionC_P_textview);
        TextView optionC_q = (TextView) view.findViewById(R.id.optionC_Q_textview);
        TextView optionC_r = (TextView) view.findViewById(R.id.optionC_R_textview);
        TextView optionC_s = (TextView) view.findViewById(R.id.optionC_S_textview);
        TextView optionC_t = (TextView) view.findViewById(R.id.optionC_T_textview);
        TextView optionC_u = (TextView) view.findViewById(R.id.optionC_U_textview);
        TextView optionC_v = (TextView) view.findViewById(R.id.optionC_V_textview);
        TextView optionC_w = (TextView) view.findViewById(R.id.optionC_W_textview);

        TextView optionD_p = (TextView) view.findViewById(R.id.optionD_P_textview);
        TextView optionD_q = (TextView) view.findViewById(R.id.optionD_Q_textview);
        TextView optionD_r = (TextView) view.findViewById(R.id.optionD_R_textview);
        TextView optionD_s = (TextView) view.findViewById(R.id.optionD_S_textview);
        TextView optionD_t = (TextView) view.findViewById(R.id.optionD_T_textview);
        TextView optionD_u = (TextView) view.findViewById(R.id.optionD_U_textview);
        TextView optionD_v = (TextView) view.findViewById(R.id.optionD_V_textview);
        TextView optionD_w = (TextView) view.findViewById(R.id.optionD_W_textview);

        TextView optionE_p = (TextView) view.findViewById(R.id.optionE_P_textview);
        TextView optionE_q = (TextView) view.findViewById(R.id.optionE_Q_textview);
        TextView optionE_r = (TextView) view.findViewById(R.id.optionE_R_textview);
        TextView optionE_s = (TextView) view.findViewById(R.id.optionE_S_textview);
        TextView optionE_t = (TextView) view.findViewById(R.id.optionE_T_textview);
        TextView optionE_u = (TextView) view.findViewById(R.id.optionE_U_textview);
        TextView optionE_v = (TextView) view.findViewById(R.id.optionE_V_textview);
        TextView optionE_w = (TextView) view.findViewById(R.id.optionE_W_textview);

        TextView optionF_p = (TextView) view.findViewById(R.id.optionF_P_textview);
        TextView optionF_q = (TextView) view.findViewById(R.id.optionF_Q_textview);
        TextView optionF_r = (TextView) view.findViewById(R.id.optionF_R_textview);
        TextView optionF_s = (TextView) view.findViewById(R.id.optionF_S_textview);
        TextView optionF_t = (TextView) view.findViewById(R.id.optionF_T_textview);
        TextView optionF_u = (TextView) view.findViewById(R.id.optionF_U_textview);
        TextView optionF_v = (TextView) view.findViewById(R.id.optionF_V_textview);
        TextView optionF_w = (TextView) view.findViewById(R.id.optionF_W_textview);

        TextView optionG_p = (TextView) view.findViewById(R.id.optionG_P_textview);
        TextView optionG_q = (TextView) view.findViewById(R.id.optionG_Q_textview);
        TextView optionG_r = (TextView) view.findViewById(R.id.optionG_R_textview);
        TextView optionG_s = (TextView) view.findViewById(R.id.optionG_S_textview);
        TextView optionG_t = (TextView) view.findViewById(R.id.optionG_T_textview);
        TextView optionG_u = (TextView) view.findViewById(R.id.optionG_U_textview);
        TextView optionG_v = (TextView) view.findViewById(R.id.optionG_V_textview);
        TextView optionG_w = (TextView) view.findViewById(R.id.optionG_W_textview);

        TextView optionH_p = (TextView) view.findViewById(R.id.optionH_P_textview);
        TextView optionH_q = (TextView) view.findViewById(R.id.optionH_Q_textview);
        TextView optionH_r = (TextView) view.findViewById(R.id.optionH_R_textview);
        TextView optionH_s = (TextView) view.findViewById(R.id.optionH_S_textview);
        TextView optionH_t = (TextView) view.findViewById(R.id.optionH_T_textview);
        TextView optionH_u = (TextView) view.findViewById(R.id.optionH_U_textview);
        TextView optionH_v = (TextView) view.findViewById(R.id.optionH_V_textview);
        TextView optionH_w = (TextView) view.findViewById(R.id.optionH_W_textview);

        //for hiding p-w textviews and setting their tags.
        optionA_p.setVisibility(View.GONE);
        // Grid cell tags follow the same scheme: the prefix, the row index 1..8, a two-digit
        // column index 01..08, then the one-based question number. Row B, column R of question 3
        // gets "91082033".
        optionA_p.setTag("9108101" + (questionPosition + 1));
        optionA_q.setVisibility(View.GONE);
        optionA_q.setTag("9108102" + (questionPosition + 1));
        optionA_r.setVisibility(View.GONE);
        optionA_r.setTag("9108103" + (questionPosition + 1));
        optionA_s.setVisibility(View.GONE);
        optionA_s.setTag("9108104" + (questionPosition + 1));
        optionA_t.setVisibility(View.GONE);
        optionA_t.setTag("9108105" + (questionPosition + 1));
        optionA_u.setVisibility(View.GONE);
        optionA_u.setTag("9108106" + (questionPosition + 1));
        optionA_v.setVisibility(View.GONE);
        optionA_v.setTag("9108107" + (questionPosition + 1));
        optionA_w.setVisibility(View.GONE);
        optionA_w.setTag("9108108" + (questionPosition + 1));

        optionB_p.setVisibility(View.GONE);
        optionB_p.setTag("9108201" + (questionPosition + 1));
        optionB_q.setVisibility(View.GONE);
        optionB_q.setTag("9108202" + (questionPosition + 1));
        optionB_r.setVisibility(View.GONE);
        optionB_r.setTag("9108203" + (questionPosition + 1));
        optionB_s.setVisibility(View.GONE);
        optionB_s.setTag("9108204" + (questionPosition + 1));
        optionB_t.setVisibility(View.GONE);
        optionB_t.setTag("9108205" + (questionPosition + 1));
        optionB_u.setVisibility(View.GONE);
        optionB_u.setTag("9108206" + (questionPosition + 1));
        optionB_v.setVisibility(View.GONE);
        optionB_v.setTag("9108207" + (questionPosition + 1));
        optionB_w.setVisibility(View.GONE);
        optionB_w.setTag("9108208" + (questionPosition + 1));

        optionC_p.setVisibility(View.GONE);
        optionC_p.setTag("9108301" + (questionPosition + 1));
        optionC_q.setVisibility(View.GONE);
        optionC_q.setTag("9108302" + (questionPosition + 1));
        optionC_r.setVisibility(View.GONE);
        optionC_r.setTag("9108303" + (questionPosition + 1));
        optionC_s.setVisibility(View.GONE);
        optionC_s.setTag("9108304" + (questionPosition + 1));
        optionC_t.setVisibility(View.GONE);
        optionC_t.setTag("9108305" + (questionPosition + 1));
        optionC_u.setVisibility(View.GONE);
        optionC_u.setTag("9108306" + (questionPosition + 1));
        optionC_v.setVisibility(View.GONE);
        optionC_v.setTag("9108307" + (questionPosition + 1));
        optionC_w.setVisibility(View.GONE);
        optionC_w.setTag("9108308" + (questionPosition + 1));

        optionD_p.setVisibility(View.GONE);
        optionD_p.setTag("9108401" + (questionPosition + 1));
        optionD_q.setVisibility(View.GONE);
        optionD_q.setTag("9108402" + (questionPosition + 1));
        optionD_r.setVisibility(View.GONE);
        optionD_r.setTag("9108403" + (questionPosition + 1));
        optionD_s.setVisibility(View.GONE);
        optionD_s.setTag("9108404" + (questionPosition + 1));
        optionD_t.setVisibility(View.GONE);
        optionD_t.setTag("9108405" + (questionPosition + 1));
        optionD_u.setVisibility(View.GONE);
        optionD_u.setTag("9108406" + (questionPosition + 1));
        optionD_v.setVisibility(View.GONE);
        optionD_v.setTag("9108407" + (questionPosition + 1));
        optionD_w.setVisibility(View.GONE);
        optionD_w.setTag("9108408" + (questionPosition + 1));

        optionE_p.setVisibility(View.GONE);
        optionE_p.setTag("9108501" + (questionPosition + 1));
        optionE_q.setVisibility(View.GONE);
        optionE_q.setTag("9108502" + (questionPosition + 1));
        optionE_r.setVisibility(View.GONE);
        optionE_r.setTag("9108503" + (questionPosition + 1));
        optionE_s.setVisibility(View.GONE);
        optionE_s.setTag("9108504" + (questionPosition + 1));
        optionE_t.setVisibility(View.GONE);
        optionE_t.setTag("9108505" + (questionPosition + 1));
        optionE_u.setVisibility(View.GONE);
        optionE_u.setTag("9108506" + (questionPosition + 1));
        optionE_v.setVisibility(View.GONE);
        optionE_v.setTag("9108507" + (questionPosition + 1));
        optionE_w.setVisibility(View.GONE);
        optionE_w.setTag("9108508" + (questionPosition + 1));

        optionF_p.setVisibility(View.GONE);
        optionF_p.setTag("9108601" + (questionPosition + 1));
        optionF_q.setVisibility(View.GONE);
        optionF_q.setTag("9108602" + (questionPosition + 1));
        optionF_r.setVisibility(View.GONE);
        optionF_r.setTag("9108603" + (questionPosition + 1));
        optionF_s.setVisibility(View.GONE);
        optionF_s.setTag("9108604" + (questionPosition + 1));
        optionF_t.setVisibility(View.GONE);
        optionF_t.setTag("9108605" + (questionPosition + 1));
        optionF_u.setVisibility(View.GONE);
        optionF_u.setTag("9108606" + (questionPosition + 1));
        optionF_v.setVisibility(View.GONE);
        optionF_v.setTag("9108607" + (questionPosition + 1));
        optionF_w.setVisibility(View.GONE);
        optionF_w.setTag("9108608" + (questionPosition + 1));

        optionG_p.setVisibility(View.GONE);
        optionG_p.setTag("9108701" + (questionPosition + 1));
        optionG_q.setVisibility(View.GONE);
        optionG_q.setTag("9108702" + (questionPosition + 1));
        optionG_r.setVisibility(View.GONE);
        optionG_r.setTag("9108703" + (questionPosition + 1));
        optionG_s.setVisibility(View.GONE);
        optionG_s.setTag("9108704" + (questionPosition + 1));
        optionG_t.setVisibility(View.GONE);
        optionG_t.setTag("9108705" + (questionPosition + 1));
        optionG_u.setVisibility(View.GONE);
        optionG_u.setTag("9108706" + (questionPosition + 1));
        optionG_v.setVisibility(View.GONE);
        optionG_v.setTag("9108707" + (questionPosition + 1));
        optionG_w.setVisibility(View.GONE);
        optionG_w.setTag("9108708" + (questionPosition + 1));

        optionH_p.setVisibility(View.GONE);
        optionH_p.setTag("9108801" + (questionPosition + 1));
        optionH_q.setVisibility(View.GONE);
        optionH_q.setTag("9108802" + (questionPosition + 1));
        optionH_r.setVisibility(View.GONE);
        optionH_r.setTag("9108803" + (questionPosition + 1));
        optionH_s.setVisibility(View.GONE);
        optionH_s.setTag("9108804" + (questionPosition + 1));
        optionH_t.setVisibility(View.GONE);
        optionH_t.setTag("9108805" + (questionPosition + 1));
        optionH_u.setVisibility(View.GONE);
        optionH_u.setTag("9108806" + (questionPosition + 1));
        optionH_v.setVisibility(View.GONE);
        optionH_v.setTag("9108807" + (questionPosition + 1));
        optionH_w.setVisibility(View.GONE);
        optionH_w.setTag("9108808" + (questionPosition + 1));

        // Each grid column (P–W) is shown only when its right-hand option OPTB1..OPTB8 is
        // non-empty. When shown, all eight rows A–H of that column appear, even if fewer left
        // options exist. Each cell is then marked green or given the plain border.
        if (!questionObjectArrayList.get(questionPosition).getOPTB1().isEmpty()) {
            optionA_p.setVisibility(View.VISIBLE);
            optionB_p.setVisibility(View.VISIBLE);
            optionC_p.setVisibility(View.VISIBLE);
            optionD_p.setVisibility(View.VISIBLE);
            optionE_p.setVisibility(View.VISIBLE);
            optionF_p.setVisibility(View.VISIBLE);
            optionG_p.setVisibility(View.VISIBLE);
            optionH_p.setVisibility(View.VISIBLE);
            TextView txtView = null;
            String string = null;
            // Maps i = 1..8 to rows a..h. Every branch sets both txtView and string, so neither is
            // null when the check below runs. The same loop is repeated for each column, with only
            // the "-p".."-w" suffix changing.
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_p;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_p;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_p;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_p;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_p;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_p;
                    string = "f";
                } else if (i == 7) {
                    string = "g";
                    txtView = optionG_p;
                } else if (i == 8) {
                    txtView = optionH_p;
                    string = "h";
                }
                // The match is a case-sensitive substring test on CORRECT_ANSWER. Separators
                // between pairs don't matter: "a-q,c-p" highlights cells A-Q and C-P. "A-Q" in
                // upper case matches nothing, and the trim has no effect on contains. A null
                // CORRECT_ANSWER throws here.
                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-p")) {
                    // Both branches set a background explicitly, so every visible cell ends up
                    // with either the green or the plain border.
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }
        }
        if (!questionObjectArrayList.get(questionPosition).getOPTB2().isEmpty()) {
            optionA_q.setVisibility(View.VISIBLE);
            optionB_q.setVisibility(View.VISIBLE);
            optionC_q.setVisibility(View.VISIBLE);
            optionD_q.setVisibility(View.VISIBLE);
            optionE_q.setVisibility(View.VISIBLE);
            optionF_q.setVisibility(View.VISIBLE);
            optionG_q.setVisibility(View.VISIBLE);
            optionH_q.setVisibility(View.VISIBLE);
            TextView txtView = null;
            String string = null;
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_q;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_q;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_q;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_q;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_q;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_q;
                    string = "f";
                } else if (i == 7) {
                    string = "g";
                    txtView = optionG_q;
                } else if (i == 8) {
                    txtView = optionH_q;
                    string = "h";
                }
                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-q")) {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }
        }
        if (!questionObjectArrayList.get(questionPosition).getOPTB3().isEmpty()) {
            optionA_r.setVisibility(View.VISIBLE);
            optionB_r.setVisibility(View.VISIBLE);
            optionC_r.setVisibility(View.VISIBLE);
            optionD_r.setVisibility(View.VISIBLE);
            optionE_r.setVisibility(View.VISIBLE);
            optionF_r.setVisibility(View.VISIBLE);
            optionG_r.setVisibility(View.VISIBLE);
            optionH_r.setVisibility(View.VISIBLE);
            TextView txtView = null;
            String string = null;
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_r;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_r;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_r;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_r;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_r;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_r;
                    string = "f";
                } else if (i == 7) {
                    string = "g";
                    txtView = optionG_r;
                } else if (i == 8) {
                    txtView = optionH_r;
                    string = "h";
                }
                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-r")) {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }
        }
        if (!questionObjectArrayList.get(questionPosition).getOPTB4().isEmpty()) {
            optionA_s.setVisibility(View.VISIBLE);
            optionB_s.setVisibility(View.VISIBLE);
            optionC_s.setVisibility(View.VISIBLE);
            optionD_s.setVisibility(View.VISIBLE);
            optionE_s.setVisibility(View.VISIBLE);
            optionF_s.setVisibility(View.VISIBLE);
            optionG_s.setVisibility(View.VISIBLE);
            optionH_s.setVisibility(View.VISIBLE);
            TextView txtView = null;
            String string = null;
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_s;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_s;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_s;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_s;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_s;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_s;
                    string = "f";
                } else if (i == 7) {
                    string = "g";
                    txtView = optionG_s;
                } else if (i == 8) {
                    txtView = optionH_s;
                    string = "h";
                }
                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-s")) {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }
        }
        if (!questionObjectArrayList.get(questionPosition).getOPTB5().isEmpty()) {
            optionA_t.setVisibility(View.VISIBLE);
            optionB_t.setVisibility(View.VISIBLE);
            optionC_t.setVisibility(View.VISIBLE);
            optionD_t.setVisibility(View.VISIBLE);
            optionE_t.setVisibility(View.VISIBLE);
            optionF_t.setVisibility(View.VISIBLE);
            optionG_t.setVisibility(View.VISIBLE);
            optionH_t.setVisibility(View.VISIBLE);
            TextView txtView = null;
            String string = null;
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_t;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_t;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_t;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_t;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_t;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_t;
                    string = "f";
                } else if (i == 7) {
                    string = "g";
                    txtView = optionG_t;
                } else if (i == 8) {
                    txtView = optionH_t;
                    string = "h";
                }
                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-t")) {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }
        }
        if (!questionObjectArrayList.get(questionPosition).getOPTB6().isEmpty()) {
            optionA_u.setVisibility(View.VISIBLE);
            optionB_u.setVisibility(View.VISIBLE);
            optionC_u.setVisibility(View.VISIBLE);
            optionD_u.setVisibility(View.VISIBLE);
            optionE_u.setVisibility(View.VISIBLE);
            optionF_u.setVisibility(View.VISIBLE);
            optionG_u.setVisibility(View.VISIBLE);
            optionH_u.setVisibility(View.VISIBLE);

            TextView txtView = null;
            String string = null;

            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_u;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_u;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_u;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_u;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_u;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_u;
                    string = "f";
                } else if (i == 7) {
                    string = "g";
                    txtView = optionG_u;
                } else if (i == 8) {
                    txtView = optionH_u;
                    string = "h";
                }


                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-u")) {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }

        }
        if (!questionObjectArrayList.get(questionPosition).getOPTB7().isEmpty()) {
            optionA_v.setVisibility(View.VISIBLE);
            optionB_v.setVisibility(View.VISIBLE);
            optionC_v.setVisibility(View.VISIBLE);
            optionD_v.setVisibility(View.VISIBLE);
            optionE_v.setVisibility(View.VISIBLE);
            optionF_v.setVisibility(View.VISIBLE);
            optionG_v.setVisibility(View.VISIBLE);
            optionH_v.setVisibility(View.VISIBLE);
            TextView txtView = null;
            String string = null;
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_v;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_v;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_v;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_v;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_v;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_v;
                    string = "f";
                } else if (i == 7) {
                    string = "g";
                    txtView = optionG_v;
                } else if (i == 8) {
                    txtView = optionH_v;
                    string = "h";
                }
                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-v")) {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }
        }
        if (!questionObjectArrayList.get(questionPosition).getOPTB8().isEmpty()) {

            optionA_w.setVisibility(View.VISIBLE);
            optionB_w.setVisibility(View.VISIBLE);
            optionC_w.setVisibility(View.VISIBLE);
            optionD_w.setVisibility(View.VISIBLE);
            optionE_w.setVisibility(View.VISIBLE);
            optionF_w.setVisibility(View.VISIBLE);
            optionG_w.setVisibility(View.VISIBLE);
            optionH_w.setVisibility(View.VISIBLE);
            TextView txtView = null;
            String string = null;
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_w;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_w;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_w;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_w;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_w;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_w;
                    string = "f";
                } else if (i == 7) {
                    txtView = optionG_w;
                    string = "g";
                } else if (i == 8) {
                    txtView = optionH_w;
                    string = "h";
                }


                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-w")) {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }

        }


        TextView tv_solution = (TextView) view.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, tv_solution);
        String solution = questionObjectArrayList.get(questionPosition).getSOLUTION().trim();
        // An empty or whitespace-only solution is shown as "-NA-" instead of a blank area. A null
        // SOLUTION throws at the trim above.
        if (solution.isEmpty() || solution.length() == 0 || solution.equalsIgnoreCase("")) {
            solution = "-NA-";
        }
        ClickableWebView wv_solution = (ClickableWebView) view.findViewById(R.id.wv_solution);
        wv_solution.getSettings().setJavaScriptEnabled(true);
        // The transparent background lets the parent's background show through behind the solution
        // text.
        wv_solution.setBackgroundColor(Color.TRANSPARENT);
        wv_solution.setOnWebViewClickListener(url -> openImageViewerDialog(url));
        // The solution goes through the same HTML helper as the question and option texts.
        setHtmlinWebView(wv_solution, solution);

        ((ViewPager) container).addView(view);
        return view;
    }


}
