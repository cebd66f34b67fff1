package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.CalculatorActivityKT;
import com.ixnorex.thinkexam.activities.FullScreenImageActivity;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Constants;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * This applies to the whole class, because every WebView here runs with JavaScript enabled.
 */
@SuppressLint("SetJavaScriptEnabled")
public class QuestionPagerAdaptor extends PagerAdapter implements View.OnClickListener {
    private final DBHelper mydb;
    private final Context context;
    /**
     * position indexes this list directly. An out-of-range position throws inside the try and
     * leaves a page with only its watermark and calculator setup.
     */
    private final ArrayList<QuestionObject> questionObjectArrayList;
    private final String str_enrollmentNo;
    /**
     * Only the exact string "1" turns on the enrollment-number text watermark.
     */
    private final String str_showWatermark;
    private final String instructionResponse;

    /**
     * Builds one page for this question layout. It fills the OPTB1..OPTB8 list, the OPT1..OPT8
     * list and an 8x8 grid of cells, then restores the saved selections. The view is inflated
     * fresh with attachToRoot false, and this method adds it to container itself.
     */
    public View MatchFollowing_4_View(ViewGroup container, int position) {
        View itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viewpager_items_qt4, container, false);

        // Everything below shares one catch. A missing JSON key, a null from any getter or an
        // out-of-range position stops setup at that point and prints the stack trace. The partly
        // filled page is still added at the end.
        try {
            // If this returns null, getPublish() throws into the catch and every later step is
            // skipped, including the question text.
            InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
            if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                LinearLayout mainLayout = itemView.findViewById(R.id.qt4_main_ll);
                LinearLayout linearLayout = itemView.findViewById(R.id.layout_matrix);
                byte[] bytearray = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytearray, 0, bytearray.length);
                // The drawable is built with system resources, so its bitmap density comes from
                // the system display metrics rather than the app's own.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                // Tiling is applied only when repeat is "0". Any other value leaves the image
                // untiled.
                if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                mainLayout.setBackground(bitmapDrawable);
                // One drawable instance backs both views.
                linearLayout.setBackground(bitmapDrawable);
            }
            // This is an exact, untrimmed match on "1", unlike the trimmed case-insensitive
            // publish check above.
            if (str_showWatermark.equals("1")) {
                LinearLayout mainLayout = itemView.findViewById(R.id.qt4_main_ll);
                LinearLayout linearLayout = itemView.findViewById(R.id.layout_matrix);
                // When the image watermark is published, the text watermark goes onto a second
                // pair of views. Setting it here therefore does not replace the image background
                // set above.
                if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                    mainLayout = itemView.findViewById(R.id.qt4_main_lll);
                    linearLayout = itemView.findViewById(R.id.layout_matrix1);
                }

                // Enrollment number drawn as a repeated text watermark
                Bitmap bitmap = Utils.textAsBitmap(str_enrollmentNo, 22.0F, context.getColor(R.color.color_17000000));
                // textAsBitmap may return null. The text watermark is then skipped and the rest of
                // the page still builds.
                if (bitmap != null) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                    // The text tile always repeats, whatever the image repeat setting says.
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    mainLayout.setBackground(bitmapDrawable);
                    linearLayout.setBackground(bitmapDrawable);
                }
            }

            // This JSON is parsed again for every page. testSetting.data.showCalc is required:
            // getString throws when it is missing, which ends setup through the catch.
            // showScientificCalc is optional and defaults to "0".
            JSONObject instructionobj = new JSONObject(instructionResponse);
            String str_calculator = instructionobj.getJSONObject("testSetting").getJSONObject("data").getString("showCalc");
            String showScientificCalc = "0";
            if (instructionobj.getJSONObject("testSetting").getJSONObject("data").has("showScientificCalc")) {
                showScientificCalc = instructionobj.getJSONObject("testSetting").getJSONObject("data").getString("showScientificCalc");
            }
            ImageView calculatorimg = itemView.findViewById(R.id.calculatorimg);

            // The icon shows if either flag is "1". showCalc is trimmed before the check;
            // showScientificCalc is not.
            if (!str_calculator.trim().equalsIgnoreCase("1") && !showScientificCalc.equalsIgnoreCase("1")) {
                calculatorimg.setVisibility(View.GONE);
            } else {
                calculatorimg.setVisibility(View.VISIBLE);
            }
            // This copy is needed because showScientificCalc is reassigned above, and the
            // anonymous listener below may only capture effectively final locals.
            String finalShowScientificCalc = showScientificCalc;
            calculatorimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CalculatorActivityKT.class);
                    // Both flags are passed separately, so the calculator screen gets basic and
                    // scientific availability as independent values.
                    intent.putExtra(Constants.KEY_SHOW_CALCULATOR, str_calculator.trim().equalsIgnoreCase("1"));
                    intent.putExtra(Constants.KEY_SHOW_SCIENTIFIC_CALCULATOR, finalShowScientificCalc.equalsIgnoreCase("1"));
                    context.startActivity(intent);
                }
            });

            LinearLayout crdviewessay = itemView.findViewById(R.id.crdview_essay);
            ClickableWebView essaywebview = itemView.findViewById(R.id.essaywebview);
            essaywebview.getSettings().setJavaScriptEnabled(true);
            // Taps inside the essay HTML pass the tapped URL to the full-screen image screen.
            essaywebview.setOnWebViewClickListener(url -> {
                Intent intent = new Intent(context, FullScreenImageActivity.class);
                intent.putExtra(Constants.KEY_IMAGE_URL, url);
                context.startActivity(intent);

            });
            ClickableWebView questionwebview = itemView.findViewById(R.id.questionwebview);
            questionwebview.getSettings().setJavaScriptEnabled(true);
            // Taps in the question HTML are handled the same way as in the essay view.
            questionwebview.setOnWebViewClickListener(url -> {
                Intent intent = new Intent(context, FullScreenImageActivity.class);
                intent.putExtra(Constants.KEY_IMAGE_URL, url);
                context.startActivity(intent);
            });

            // Every option row is hidden first and shown only when its text is non-empty. A
            // question with three OPTB entries shows exactly three rows, whatever visibility the
            // layout declares.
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
            // Rows 1..8 are filled from OPTB1..OPTB8. The same entries also decide which grid
            // columns, P..W, are shown further down.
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

            // Any ESSAY_ID other than "0" shows the essay card above the question; "0" hides it.
            if (!questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
                crdviewessay.setVisibility(View.VISIBLE);
                setHtmlinWebView(essaywebview, questionObjectArrayList.get(position).getEASSY_DETAILS());
            } else
                crdviewessay.setVisibility(View.GONE);

            setHtmlinWebView(questionwebview, questionObjectArrayList.get(position).getQUESTION_TEXT());
            // isEmpty() throws on a null option text, which ends setup through the catch. An
            // absent option must arrive as an empty string, not null.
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
            // Tags are strings. Page index 0 gives "191081" and page index 11 gives "1291081".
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

            // Rows A..H are filled from OPT1..OPT8 in order.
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

            // Every cell starts hidden and is shown only by the column checks further down. Its
            // tag uses the same concatenation: cell C_R on page index 2 gets "3" + "9108303" =
            // "39108303". All 64 cells on every page share this adapter as their click listener,
            // and the tag is the part that carries the page number.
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

            ArrayList<TextView> textViewselectedOptions = new ArrayList<>();
            // The saved answer is read from the local database each time the page is built, so the
            // grid shows what is stored now. A null from either call ends setup through the catch.
            // trim() makes a whitespace-only response count as empty in the length checks below.
            String stundentAnswerResponse = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();

            // Column visibility follows OPTB1..OPTB8 only. All eight cells of a column appear
            // together, even when some of OPT1..OPT8 are empty and their rows are hidden. Saved
            // pairs are collected only for shown columns, so a pair naming an empty column is
            // dropped.
            if (!questionObjectArrayList.get(position).getOPTB1().isEmpty()) {
                optionA_P.setVisibility(View.VISIBLE);
                optionB_P.setVisibility(View.VISIBLE);
                optionC_P.setVisibility(View.VISIBLE);
                optionD_P.setVisibility(View.VISIBLE);
                optionE_P.setVisibility(View.VISIBLE);
                optionF_P.setVisibility(View.VISIBLE);
                optionG_P.setVisibility(View.VISIBLE);
                optionH_P.setVisibility(View.VISIBLE);
                // Matching is a plain case-sensitive substring test. A response containing "a-p"
                // and "c-r" selects cells A_P and C_R, "A-P" selects nothing, and any text around
                // the pairs is ignored.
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
            // Receives the cells in column order: all P cells first, then Q, and so on. It is
            // called even when nothing was saved and the list is empty.
            setselectedoptionText_4AND3(textViewselectedOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the catch. The page is always attached and returned, even when setup
        // threw partway and left later views at their layout defaults or in the hidden state set
        // above.
        container.addView(itemView);
        return itemView;
    }
}
