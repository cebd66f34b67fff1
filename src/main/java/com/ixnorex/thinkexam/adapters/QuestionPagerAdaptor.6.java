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
import com.ixnorex.thinkexam.activities.CalculatorActivity;
import com.ixnorex.thinkexam.activities.ImageViewActivity;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Pager adapter for exam question pages. It also serves as the click listener for the match-matrix
 * grid cells. The class-level suppression covers the lint warning for enabling JavaScript on every
 * WebView this adapter sets up.
 */
@SuppressLint("SetJavaScriptEnabled")
public class QuestionPagerAdaptor extends PagerAdapter implements View.OnClickListener {

    private final Context context;
    /**
     * str_showWatermark set to "1" turns on the text watermark, and str_enrollmentNo is the text
     * that gets drawn.
     */
    private final String str_showWatermark,str_enrollmentNo;
    /**
     * Questions indexed by pager position. Each page reads only the entry at its own position.
     */
    private final ArrayList<QuestionObject> questionObjectArrayList;
    /**
     * The database that holds the student's saved answers.
     */
    private final DBHelper mydb;
    /**
     * JSON test settings, parsed again every time a page is built.
     */
    private final String instructionResponse;

    /**
     * Builds one pager page for the match-matrix question at position. The page has a left column
     * of up to eight items (A to H), a right column of up to eight items (P to W), and an 8x8 grid
     * of cells that restores the saved pairings. Any exception during set-up is printed and ends
     * set-up early, but the page is still added to container.
     */
    public View MatchMatrix_3_View(final ViewGroup container, final int position) {

        // Inflated without attaching to the container, which happens only at the end of this
        // method.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.viewpager_items_qt4, container, false);

        try {

            // If this returns null, or its publish value is null, the next line throws
            // NullPointerException. The catch below then skips all remaining set-up, and the page
            // is added with none of its content filled in. This object is read again for the text
            // watermark, so it is needed even when only that layer is wanted.
            InstituteUrlResponse.waterMrkObject waterMarkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");

            if(waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
                LinearLayout mainll = view.findViewById(R.id.qt4_main_ll);
                LinearLayout layout = view.findViewById(R.id.layout_matrix);
                String image1 = AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", "");

                // The stored watermark image is a Base64 string. Malformed input makes decode
                // throw IllegalArgumentException, which also ends page set-up through the catch
                // below.
                byte[] decodedString = android.util.Base64.decode(image1, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                BitmapDrawable backgroundImage = new BitmapDrawable(Resources.getSystem(),decodedByte);
                // Tiling is applied only when the repeat value reads "0". Any other value leaves
                // the drawable at its default, so the image is drawn once without tiling.
                if(waterMarkObject.getRepeat().trim().equalsIgnoreCase("0")){
                    backgroundImage.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
                }

                // The same drawable instance is set as the background of both containers.
                mainll.setBackground(backgroundImage);
                layout.setBackground(backgroundImage);
            }

            // This is the second watermark layer, the enrollment number drawn as text and tiled in
            // both directions. It applies only when str_showWatermark is exactly "1", compared
            // case-sensitively.
            if(str_showWatermark.equals("1")){
                LinearLayout mainll = view.findViewById(R.id.qt4_main_ll);
                LinearLayout layout = view.findViewById(R.id.layout_matrix);
                // When the image watermark is on, the text layer goes onto the separate containers
                // qt4_main_lll and layout_matrix1. This keeps it from replacing the image
                // backgrounds set just above. Otherwise the text layer uses the same two
                // containers the image would have used.
                if(waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
                    mainll = view.findViewById(R.id.qt4_main_lll);
                    layout = view.findViewById(R.id.layout_matrix1);
                }

                @SuppressLint("RestrictedApi") Bitmap bitmap =   Utils.textAsBitmap(str_enrollmentNo, 22,context.getColor(R.color.color_17000000));
                // A null bitmap is tolerated here: no text layer is drawn, and set-up carries on.
                if(bitmap != null) {
                    BitmapDrawable backgroundImage = new BitmapDrawable(Resources.getSystem(), bitmap);
                    backgroundImage.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                    mainll.setBackground(backgroundImage);
                    layout.setBackground(backgroundImage);
                }
            }

            // instructionResponse must contain testSetting.data.showCalc. If either object or that
            // key is missing, a JSONException is thrown, and the catch skips everything after this
            // point, including all options and saved answers. showScientificCalc is optional and
            // defaults to "0" when absent.
            JSONObject js = new JSONObject(instructionResponse);
            String showCalc = js.getJSONObject("testSetting").getJSONObject("data").getString("showCalc");
            String showScientificCalc = "0";
            if(js.getJSONObject("testSetting").getJSONObject("data").has("showScientificCalc"))
                showScientificCalc = js.getJSONObject("testSetting").getJSONObject("data").getString("showScientificCalc");

            ImageView calculatorimg = view.findViewById(R.id.calculatorimg);

            // The calculator icon shows when either flag reads "1" and is removed from the layout
            // otherwise.
            if(showCalc.trim().equalsIgnoreCase("1") || showScientificCalc.equalsIgnoreCase("1")){
                calculatorimg.setVisibility(View.VISIBLE);
            }else{
                calculatorimg.setVisibility(View.GONE);
            }

            // Lambdas may capture only effectively final locals. showScientificCalc may be
            // reassigned above, so the listener captures this copy instead.
            String finalShowScientificCalc = showScientificCalc;
            calculatorimg.setOnClickListener(v -> {
                Intent intent = new Intent(context, CalculatorActivity.class);
                // The calculator screen receives two booleans, one enabling the plain calculator
                // and one enabling the scientific calculator, each true only for a trimmed "1".
                intent.putExtra("showCalc", showCalc.trim().equalsIgnoreCase("1") );
                intent.putExtra("showSciCalc", finalShowScientificCalc.trim().equalsIgnoreCase("1") );
                context.startActivity(intent);
            });

            LinearLayout ll_crdview_essay = view.findViewById(R.id.crdview_essay);
            @SuppressLint("SetJavaScriptEnabled") ClickableWebView webView1 = view.findViewById(R.id.essaywebview);
            webView1.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled") ClickableWebView webView2 = view.findViewById(R.id.questionwebview);
            webView2.getSettings().setJavaScriptEnabled(true);

            // Tapping a link or image in the essay WebView opens ImageViewActivity, passing the
            // tapped URL under the "url" extra.
            webView1.setOnWebViewClickListener(url -> {
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            });

            // The question WebView uses the same tap handling as the essay view.
            webView2.setOnWebViewClickListener(url -> {
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            });

            // All eight right-hand rows start hidden. They are shown below only for a non-empty
            // OPTB value, so a question whose OPTB6 to OPTB8 are empty shows only rows 1 to 5.
            LinearLayout ll_option1 = view.findViewById(R.id.ll_option1);
            ll_option1.setVisibility(View.GONE);

            LinearLayout ll_option2 = view.findViewById(R.id.ll_option2);
            ll_option2.setVisibility(View.GONE);

            LinearLayout ll_option3 = view.findViewById(R.id.ll_option3);
            ll_option3.setVisibility(View.GONE);

            LinearLayout ll_option4 = view.findViewById(R.id.ll_option4);
            ll_option4.setVisibility(View.GONE);

            LinearLayout ll_option5 = view.findViewById(R.id.ll_option5);
            ll_option5.setVisibility(View.GONE);

            LinearLayout ll_option6 = view.findViewById(R.id.ll_option6);
            ll_option6.setVisibility(View.GONE);

            LinearLayout ll_option7 = view.findViewById(R.id.ll_option7);
            ll_option7.setVisibility(View.GONE);

            LinearLayout ll_option8 = view.findViewById(R.id.ll_option8);
            ll_option8.setVisibility(View.GONE);

            @SuppressLint("SetJavaScriptEnabled")
            WebView option1_webview = view.findViewById(R.id.option1_webview);
            option1_webview.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled")
            WebView option2_webview = view.findViewById(R.id.option2_webview);
            option2_webview.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled")
            WebView option3_webview = view.findViewById(R.id.option3_webview);
            option3_webview.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled")
            WebView option4_webview = view.findViewById(R.id.option4_webview);
            option4_webview.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled")
            WebView option5_webview = view.findViewById(R.id.option5_webview);
            option5_webview.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled")
            WebView option6_webview = view.findViewById(R.id.option6_webview);
            option6_webview.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled")
            WebView option7_webview = view.findViewById(R.id.option7_webview);
            option7_webview.getSettings().setJavaScriptEnabled(true);
            @SuppressLint("SetJavaScriptEnabled")
            WebView option8_webview = view.findViewById(R.id.option8_webview);
            option8_webview.getSettings().setJavaScriptEnabled(true);

            // The essay card is shown whenever ESSAY_ID is anything other than "0", compared
            // case-insensitively. Otherwise the card is removed from the layout and no essay HTML
            // is loaded.
            if (!questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
                ll_crdview_essay.setVisibility(View.VISIBLE);
                setHtmlinWebView(webView1,questionObjectArrayList.get(position).getEASSY_DETAILS());
            }else{
                ll_crdview_essay.setVisibility(View.GONE);
            }

            // The question text is always rendered, whether or not an essay is attached.
            setHtmlinWebView(webView2,questionObjectArrayList.get(position).getQUESTION_TEXT());

            // A right-hand item is rendered and shown only when its text is non-empty. Calling
            // isEmpty on a null value would throw and end set-up through the catch.
            if(!questionObjectArrayList.get(position).getOPTB1().isEmpty()) {
                setHtmlinWebView(option1_webview, questionObjectArrayList.get(position).getOPTB1());
                ll_option1.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPTB2().isEmpty()) {
                setHtmlinWebView(option2_webview, questionObjectArrayList.get(position).getOPTB2());
                ll_option2.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPTB3().isEmpty()) {
                setHtmlinWebView(option3_webview, questionObjectArrayList.get(position).getOPTB3());
                ll_option3.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPTB4().isEmpty()) {
                setHtmlinWebView(option4_webview, questionObjectArrayList.get(position).getOPTB4());
                ll_option4.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPTB5().isEmpty()) {
                setHtmlinWebView(option5_webview, questionObjectArrayList.get(position).getOPTB5());
                ll_option5.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPTB6().isEmpty()) {
                setHtmlinWebView(option6_webview, questionObjectArrayList.get(position).getOPTB6());
                ll_option6.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPTB7().isEmpty()) {
                setHtmlinWebView(option7_webview, questionObjectArrayList.get(position).getOPTB7());
                ll_option7.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPTB8().isEmpty()) {
                setHtmlinWebView(option8_webview, questionObjectArrayList.get(position).getOPTB8());
                ll_option8.setVisibility(View.VISIBLE);
            }


            RelativeLayout ll_optionA = view.findViewById(R.id.ll_optionA);
            RelativeLayout ll_optionB = view.findViewById(R.id.ll_optionB);
            RelativeLayout ll_optionC = view.findViewById(R.id.ll_optionC);
            RelativeLayout ll_optionD = view.findViewById(R.id.ll_optionD);
            RelativeLayout ll_optionE = view.findViewById(R.id.ll_optionE);
            RelativeLayout ll_optionF = view.findViewById(R.id.ll_optionF);
            RelativeLayout ll_optionG = view.findViewById(R.id.ll_optionG);
            RelativeLayout ll_optionH = view.findViewById(R.id.ll_optionH);

            // Row tags follow the same scheme without the column part: (position+1) + "9108" + the
            // row digit 1 to 8. Position 0 gives "191081" for A up to "191088" for H, and position
            // 11 gives "1291081" for A. Because the position is part of the tag, the rows on one
            // page get different tags from the rows on another page.
            ll_optionA.setTag((position+1)+""+"91081");
            // The left-hand rows also start hidden. Each is revealed below only when its OPT1 to
            // OPT8 value is non-empty.
            ll_optionA.setVisibility(View.GONE);

            ll_optionB.setTag((position+1)+""+"91082");
            ll_optionB.setVisibility(View.GONE);

            ll_optionC.setTag((position+1)+""+"91083");
            ll_optionC.setVisibility(View.GONE);

            ll_optionD.setTag((position+1)+""+"91084");
            ll_optionD.setVisibility(View.GONE);

            ll_optionE.setTag((position+1)+""+"91085");
            ll_optionE.setVisibility(View.GONE);

            ll_optionF.setTag((position+1)+""+"91086");
            ll_optionF.setVisibility(View.GONE);

            ll_optionG.setTag((position+1)+""+"91087");
            ll_optionG.setVisibility(View.GONE);

            ll_optionH.setTag((position+1)+""+"91088");
            ll_optionH.setVisibility(View.GONE);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionA = view.findViewById(R.id.wv_optionA);
            wv_optionA.getSettings().setJavaScriptEnabled(true);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionB = view.findViewById(R.id.wv_optionB);
            wv_optionB.getSettings().setJavaScriptEnabled(true);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionC = view.findViewById(R.id.wv_optionC);
            wv_optionC.getSettings().setJavaScriptEnabled(true);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionD = view.findViewById(R.id.wv_optionD);
            wv_optionD.getSettings().setJavaScriptEnabled(true);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionE = view.findViewById(R.id.wv_optionE);
            wv_optionE.getSettings().setJavaScriptEnabled(true);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionF = view.findViewById(R.id.wv_optionF);
            wv_optionF.getSettings().setJavaScriptEnabled(true);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionG = view.findViewById(R.id.wv_optionG);
            wv_optionG.getSettings().setJavaScriptEnabled(true);

            @SuppressLint("SetJavaScriptEnabled") WebView wv_optionH = view.findViewById(R.id.wv_optionH);
            wv_optionH.getSettings().setJavaScriptEnabled(true);


            // A left-hand item is rendered and shown only when its text is non-empty. OPT1 to OPT8
            // map to rows A to H.
            if(!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
                setHtmlinWebView(wv_optionA, questionObjectArrayList.get(position).getOPT1());
                ll_optionA.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
                setHtmlinWebView(wv_optionB, questionObjectArrayList.get(position).getOPT2());
                ll_optionB.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
                setHtmlinWebView(wv_optionC, questionObjectArrayList.get(position).getOPT3());
                ll_optionC.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
                setHtmlinWebView(wv_optionD, questionObjectArrayList.get(position).getOPT4());
                ll_optionD.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
                setHtmlinWebView(wv_optionE, questionObjectArrayList.get(position).getOPT5());
                ll_optionE.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
                setHtmlinWebView(wv_optionF, questionObjectArrayList.get(position).getOPT6());
                ll_optionF.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
                setHtmlinWebView(wv_optionG, questionObjectArrayList.get(position).getOPT7());
                ll_optionG.setVisibility(View.VISIBLE);
            }

            if(!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
                setHtmlinWebView(wv_optionH, questionObjectArrayList.get(position).getOPT8());
                ll_optionH.setVisibility(View.VISIBLE);
            }


            // Cell ids follow option<row>_<column>_textview. Rows A to H match the left-hand
            // items, and columns P to W match the right-hand items.
            TextView optionA_P_textview = (TextView) view.findViewById(R.id.optionA_P_textview);
            TextView optionA_Q_textview = (TextView) view.findViewById(R.id.optionA_Q_textview);
            TextView optionA_R_textview =  (TextView) view.findViewById(R.id.optionA_R_textview);
            TextView optionA_S_textview =  (TextView) view.findViewById(R.id.optionA_S_textview);
            TextView optionA_T_textview =  (TextView) view.findViewById(R.id.optionA_T_textview);
            TextView optionA_U_textview =  (TextView) view.findViewById(R.id.optionA_U_textview);
            TextView optionA_V_textview =  (TextView) view.findViewById(R.id.optionA_V_textview);
            TextView optionA_W_textview =  (TextView) view.findViewById(R.id.optionA_W_textview);

            TextView optionB_P_textview = (TextView) view.findViewById(R.id.optionB_P_textview);
            TextView optionB_Q_textview = (TextView) view.findViewById(R.id.optionB_Q_textview);
            TextView optionB_R_textview =  (TextView) view.findViewById(R.id.optionB_R_textview);
            TextView optionB_S_textview =  (TextView) view.findViewById(R.id.optionB_S_textview);
            TextView optionB_T_textview =  (TextView) view.findViewById(R.id.optionB_T_textview);
            TextView optionB_U_textview =  (TextView) view.findViewById(R.id.optionB_U_textview);
            TextView optionB_V_textview =  (TextView) view.findViewById(R.id.optionB_V_textview);
            TextView optionB_W_textview =  (TextView) view.findViewById(R.id.optionB_W_textview);

            TextView optionC_P_textview = (TextView) view.findViewById(R.id.optionC_P_textview);
            TextView optionC_Q_textview = (TextView) view.findViewById(R.id.optionC_Q_textview);
            TextView optionC_R_textview =  (TextView) view.findViewById(R.id.optionC_R_textview);
            TextView optionC_S_textview =  (TextView) view.findViewById(R.id.optionC_S_textview);
            TextView optionC_T_textview =  (TextView) view.findViewById(R.id.optionC_T_textview);
            TextView optionC_U_textview =  (TextView) view.findViewById(R.id.optionC_U_textview);
            TextView optionC_V_textview =  (TextView) view.findViewById(R.id.optionC_V_textview);
            TextView optionC_W_textview =  (TextView) view.findViewById(R.id.optionC_W_textview);

            TextView optionD_P_textview = (TextView) view.findViewById(R.id.optionD_P_textview);
            TextView optionD_Q_textview = (TextView) view.findViewById(R.id.optionD_Q_textview);
            TextView optionD_R_textview =  (TextView) view.findViewById(R.id.optionD_R_textview);
            TextView optionD_S_textview =  (TextView) view.findViewById(R.id.optionD_S_textview);
            TextView optionD_T_textview =  (TextView) view.findViewById(R.id.optionD_T_textview);
            TextView optionD_U_textview =  (TextView) view.findViewById(R.id.optionD_U_textview);
            TextView optionD_V_textview =  (TextView) view.findViewById(R.id.optionD_V_textview);
            TextView optionD_W_textview =  (TextView) view.findViewById(R.id.optionD_W_textview);

            TextView optionE_P_textview = (TextView) view.findViewById(R.id.optionE_P_textview);
            TextView optionE_Q_textview = (TextView) view.findViewById(R.id.optionE_Q_textview);
            TextView optionE_R_textview =  (TextView) view.findViewById(R.id.optionE_R_textview);
            TextView optionE_S_textview =  (TextView) view.findViewById(R.id.optionE_S_textview);
            TextView optionE_T_textview =  (TextView) view.findViewById(R.id.optionE_T_textview);
            TextView optionE_U_textview =  (TextView) view.findViewById(R.id.optionE_U_textview);
            TextView optionE_V_textview =  (TextView) view.findViewById(R.id.optionE_V_textview);
            TextView optionE_W_textview =  (TextView) view.findViewById(R.id.optionE_W_textview);

            TextView optionF_P_textview = (TextView) view.findViewById(R.id.optionF_P_textview);
            TextView optionF_Q_textview = (TextView) view.findViewById(R.id.optionF_Q_textview);
            TextView optionF_R_textview =  (TextView) view.findViewById(R.id.optionF_R_textview);
            TextView optionF_S_textview =  (TextView) view.findViewById(R.id.optionF_S_textview);
            TextView optionF_T_textview =  (TextView) view.findViewById(R.id.optionF_T_textview);
            TextView optionF_U_textview =  (TextView) view.findViewById(R.id.optionF_U_textview);
            TextView optionF_V_textview =  (TextView) view.findViewById(R.id.optionF_V_textview);
            TextView optionF_W_textview =  (TextView) view.findViewById(R.id.optionF_W_textview);

            TextView optionG_P_textview = (TextView) view.findViewById(R.id.optionG_P_textview);
            TextView optionG_Q_textview = (TextView) view.findViewById(R.id.optionG_Q_textview);
            TextView optionG_R_textview =  (TextView) view.findViewById(R.id.optionG_R_textview);
            TextView optionG_S_textview =  (TextView) view.findViewById(R.id.optionG_S_textview);
            TextView optionG_T_textview =  (TextView) view.findViewById(R.id.optionG_T_textview);
            TextView optionG_U_textview =  (TextView) view.findViewById(R.id.optionG_U_textview);
            TextView optionG_V_textview =  (TextView) view.findViewById(R.id.optionG_V_textview);
            TextView optionG_W_textview =  (TextView) view.findViewById(R.id.optionG_W_textview);

            TextView optionH_P_textview = (TextView) view.findViewById(R.id.optionH_P_textview);
            TextView optionH_Q_textview = (TextView) view.findViewById(R.id.optionH_Q_textview);
            TextView optionH_R_textview =  (TextView) view.findViewById(R.id.optionH_R_textview);
            TextView optionH_S_textview =  (TextView) view.findViewById(R.id.optionH_S_textview);
            TextView optionH_T_textview =  (TextView) view.findViewById(R.id.optionH_T_textview);
            TextView optionH_U_textview =  (TextView) view.findViewById(R.id.optionH_U_textview);
            TextView optionH_V_textview =  (TextView) view.findViewById(R.id.optionH_V_textview);
            TextView optionH_W_textview =  (TextView) view.findViewById(R.id.optionH_W_textview);



            // Every cell starts hidden. The column blocks further down reveal only the columns
            // whose right-hand item is non-empty, with all eight rows of a column shown together.
            optionA_P_textview.setVisibility(View.GONE);
            // Every grid cell's tag is built as text: (position+1), then "9108", then the row
            // digit and a "0", then the column number 1 to 8. The parentheses make position+1 an
            // integer sum before concatenation starts. Without them, position 2 would give "21"
            // instead of "3". For example, position 2, row C, column 4 gives "3" + "910830" + 4 =
            // "39108304".
            optionA_P_textview.setTag((position+1)+"910810"+1);
            // This adapter is the single click listener for all 64 cells, so the tag set on each
            // cell is what tells them apart.
            optionA_P_textview.setOnClickListener(this);

            optionA_Q_textview.setVisibility(View.GONE);
            optionA_Q_textview.setTag((position+1)+"910810"+2);
            optionA_Q_textview.setOnClickListener(this);

            optionA_R_textview.setVisibility(View.GONE);
            optionA_R_textview.setTag((position+1)+"910810"+3);
            optionA_R_textview.setOnClickListener(this);

            optionA_S_textview.setVisibility(View.GONE);
            optionA_S_textview.setTag((position+1)+"910810"+4);
            optionA_S_textview.setOnClickListener(this);

            optionA_T_textview.setVisibility(View.GONE);
            optionA_T_textview.setTag((position+1)+"910810"+5);
            optionA_T_textview.setOnClickListener(this);

            optionA_U_textview.setVisibility(View.GONE);
            optionA_U_textview.setTag((position+1)+"910810"+6);
            optionA_U_textview.setOnClickListener(this);

            optionA_V_textview.setVisibility(View.GONE);
            optionA_V_textview.setTag((position+1)+"910810"+7);
            optionA_V_textview.setOnClickListener(this);

            optionA_W_textview.setVisibility(View.GONE);
            optionA_W_textview.setTag((position+1)+"910810"+8);
            optionA_W_textview.setOnClickListener(this);

            optionB_P_textview.setVisibility(View.GONE);
            optionB_P_textview.setTag((position+1)+"910820"+1);
            optionB_P_textview.setOnClickListener(this);

            optionB_Q_textview.setVisibility(View.GONE);
            optionB_Q_textview.setTag((position+1)+"910820"+2);
            optionB_Q_textview.setOnClickListener(this);

            optionB_R_textview.setVisibility(View.GONE);
            optionB_R_textview.setTag((position+1)+"910820"+3);
            optionB_R_textview.setOnClickListener(this);

            optionB_S_textview.setVisibility(View.GONE);
            optionB_S_textview.setTag((position+1)+"910820"+4);
            optionB_S_textview.setOnClickListener(this);

            optionB_T_textview.setVisibility(View.GONE);
            optionB_T_textview.setTag((position+1)+"910820"+5);
            optionB_T_textview.setOnClickListener(this);

            optionB_U_textview.setVisibility(View.GONE);
            optionB_U_textview.setTag((position+1)+"910820"+6);
            optionB_U_textview.setOnClickListener(this);

            optionB_V_textview.setVisibility(View.GONE);
            optionB_V_textview.setTag((position+1)+"910820"+7);
            optionB_V_textview.setOnClickListener(this);

            optionB_W_textview.setVisibility(View.GONE);
            optionB_W_textview.setTag((position+1)+"910820"+8);
            optionB_W_textview.setOnClickListener(this);


            optionC_P_textview.setVisibility(View.GONE);
            optionC_P_textview.setTag((position+1)+"910830"+1);
            optionC_P_textview.setOnClickListener(this);

            optionC_Q_textview.setVisibility(View.GONE);
            optionC_Q_textview.setTag((position+1)+"910830"+2);
            optionC_Q_textview.setOnClickListener(this);

            optionC_R_textview.setVisibility(View.GONE);
            optionC_R_textview.setTag((position+1)+"910830"+3);
            optionC_R_textview.setOnClickListener(this);

            optionC_S_textview.setVisibility(View.GONE);
            optionC_S_textview.setTag((position+1)+"910830"+4);
            optionC_S_textview.setOnClickListener(this);

            optionC_T_textview.setVisibility(View.GONE);
            optionC_T_textview.setTag((position+1)+"910830"+5);
            optionC_T_textview.setOnClickListener(this);

            optionC_U_textview.setVisibility(View.GONE);
            optionC_U_textview.setTag((position+1)+"910830"+6);
            optionC_U_textview.setOnClickListener(this);

            optionC_V_textview.setVisibility(View.GONE);
            optionC_V_textview.setTag((position+1)+"910830"+7);
            optionC_V_textview.setOnClickListener(this);

            optionC_W_textview.setVisibility(View.GONE);
            optionC_W_textview.setTag((position+1)+"910830"+8);
            optionC_W_textview.setOnClickListener(this);


            optionD_P_textview.setVisibility(View.GONE);
            optionD_P_textview.setTag((position+1)+"910840"+1);
            optionD_P_textview.setOnClickListener(this);

            optionD_Q_textview.setVisibility(View.GONE);
            optionD_Q_textview.setTag((position+1)+"910840"+2);
            optionD_Q_textview.setOnClickListener(this);

            optionD_R_textview.setVisibility(View.GONE);
            optionD_R_textview.setTag((position+1)+"910840"+3);
            optionD_R_textview.setOnClickListener(this);

            optionD_S_textview.setVisibility(View.GONE);
            optionD_S_textview.setTag((position+1)+"910840"+4);
            optionD_S_textview.setOnClickListener(this);

            optionD_T_textview.setVisibility(View.GONE);
            optionD_T_textview.setTag((position+1)+"910840"+5);
            optionD_T_textview.setOnClickListener(this);

            optionD_U_textview.setVisibility(View.GONE);
            optionD_U_textview.setTag((position+1)+"910840"+6);
            optionD_U_textview.setOnClickListener(this);

            optionD_V_textview.setVisibility(View.GONE);
            optionD_V_textview.setTag((position+1)+"910840"+7);
            optionD_V_textview.setOnClickListener(this);

            optionD_W_textview.setVisibility(View.GONE);
            optionD_W_textview.setTag((position+1)+"910840"+8);
            optionD_W_textview.setOnClickListener(this);


            optionE_P_textview.setVisibility(View.GONE);
            optionE_P_textview.setTag((position+1)+"910850"+1);
            optionE_P_textview.setOnClickListener(this);

            optionE_Q_textview.setVisibility(View.GONE);
            optionE_Q_textview.setTag((position+1)+"910850"+2);
            optionE_Q_textview.setOnClickListener(this);

            optionE_R_textview.setVisibility(View.GONE);
            optionE_R_textview.setTag((position+1)+"910850"+3);
            optionE_R_textview.setOnClickListener(this);

            optionE_S_textview.setVisibility(View.GONE);
            optionE_S_textview.setTag((position+1)+"910850"+4);
            optionE_S_textview.setOnClickListener(this);

            optionE_T_textview.setVisibility(View.GONE);
            optionE_T_textview.setTag((position+1)+"910850"+5);
            optionE_T_textview.setOnClickListener(this);

            optionE_U_textview.setVisibility(View.GONE);
            optionE_U_textview.setTag((position+1)+"910850"+6);
            optionE_U_textview.setOnClickListener(this);

            optionE_V_textview.setVisibility(View.GONE);
            optionE_V_textview.setTag((position+1)+"910850"+7);
            optionE_V_textview.setOnClickListener(this);

            optionE_W_textview.setVisibility(View.GONE);
            optionE_W_textview.setTag((position+1)+"910850"+8);
            optionE_W_textview.setOnClickListener(this);


            optionF_P_textview.setVisibility(View.GONE);
            optionF_P_textview.setTag((position+1)+"910860"+1);
            optionF_P_textview.setOnClickListener(this);

            optionF_Q_textview.setVisibility(View.GONE);
            optionF_Q_textview.setTag((position+1)+"910860"+2);
            optionF_Q_textview.setOnClickListener(this);

            optionF_R_textview.setVisibility(View.GONE);
            optionF_R_textview.setTag((position+1)+"910860"+3);
            optionF_R_textview.setOnClickListener(this);

            optionF_S_textview.setVisibility(View.GONE);
            optionF_S_textview.setTag((position+1)+"910860"+4);
            optionF_S_textview.setOnClickListener(this);

            optionF_T_textview.setVisibility(View.GONE);
            optionF_T_textview.setTag((position+1)+"910860"+5);
            optionF_T_textview.setOnClickListener(this);

            optionF_U_textview.setVisibility(View.GONE);
            optionF_U_textview.setTag((position+1)+"910860"+6);
            optionF_U_textview.setOnClickListener(this);

            optionF_V_textview.setVisibility(View.GONE);
            optionF_V_textview.setTag((position+1)+"910860"+7);
            optionF_V_textview.setOnClickListener(this);

            optionF_W_textview.setVisibility(View.GONE);
            optionF_W_textview.setTag((position+1)+"910860"+8);
            optionF_W_textview.setOnClickListener(this);


            optionG_P_textview.setVisibility(View.GONE);
            optionG_P_textview.setTag((position+1)+"910870"+1);
            optionG_P_textview.setOnClickListener(this);

            optionG_Q_textview.setVisibility(View.GONE);
            optionG_Q_textview.setTag((position+1)+"910870"+2);
            optionG_Q_textview.setOnClickListener(this);

            optionG_R_textview.setVisibility(View.GONE);
            optionG_R_textview.setTag((position+1)+"910870"+3);
            optionG_R_textview.setOnClickListener(this);

            optionG_S_textview.setVisibility(View.GONE);
            optionG_S_textview.setTag((position+1)+"910870"+4);
            optionG_S_textview.setOnClickListener(this);

            optionG_T_textview.setVisibility(View.GONE);
            optionG_T_textview.setTag((position+1)+"910870"+5);
            optionG_T_textview.setOnClickListener(this);

            optionG_U_textview.setVisibility(View.GONE);
            optionG_U_textview.setTag((position+1)+"910870"+6);
            optionG_U_textview.setOnClickListener(this);

            optionG_V_textview.setVisibility(View.GONE);
            optionG_V_textview.setTag((position+1)+"910870"+7);
            optionG_V_textview.setOnClickListener(this);

            optionG_W_textview.setVisibility(View.GONE);
            optionG_W_textview.setTag((position+1)+"910870"+8);
            optionG_W_textview.setOnClickListener(this);



            optionH_P_textview.setVisibility(View.GONE);
            optionH_P_textview.setTag((position+1)+"910880"+1);
            optionH_P_textview.setOnClickListener(this);

            optionH_Q_textview.setVisibility(View.GONE);
            optionH_Q_textview.setTag((position+1)+"910880"+2);
            optionH_Q_textview.setOnClickListener(this);

            optionH_R_textview.setVisibility(View.GONE);
            optionH_R_textview.setTag((position+1)+"910880"+3);
            optionH_R_textview.setOnClickListener(this);

            optionH_S_textview.setVisibility(View.GONE);
            optionH_S_textview.setTag((position+1)+"910880"+4);
            optionH_S_textview.setOnClickListener(this);

            optionH_T_textview.setVisibility(View.GONE);
            optionH_T_textview.setTag((position+1)+"910880"+5);
            optionH_T_textview.setOnClickListener(this);

            optionH_U_textview.setVisibility(View.GONE);
            optionH_U_textview.setTag((position+1)+"910880"+6);
            optionH_U_textview.setOnClickListener(this);

            optionH_V_textview.setVisibility(View.GONE);
            optionH_V_textview.setTag((position+1)+"910880"+7);
            optionH_V_textview.setOnClickListener(this);

            optionH_W_textview.setVisibility(View.GONE);
            optionH_W_textview.setTag((position+1)+"910880"+8);
            optionH_W_textview.setOnClickListener(this);


            // This collects the grid cells that the saved response marks as chosen.
            ArrayList<TextView> textViews = new ArrayList<TextView>();
            // This is the student's saved answer for this question, looked up in the database by
            // its primary id and trimmed. Pairs are found by substring search, such as "a-p" for
            // row A matched with column P. So the order of pairs and anything between them do not
            // affect which cells are marked.
            String answerResponse = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();

            // Column P is shown only when the first right-hand item (OPTB1) is non-empty, and
            // saved pairs for column P are only collected in that case. A stored pair that names a
            // hidden column is never added to the list. The same pattern repeats below for Q to W,
            // driven by OPTB2 to OPTB8.
            if(!questionObjectArrayList.get(position).getOPTB1().isEmpty()){
                optionA_P_textview.setVisibility(View.VISIBLE);
                optionB_P_textview.setVisibility(View.VISIBLE);
                optionC_P_textview.setVisibility(View.VISIBLE);
                optionD_P_textview.setVisibility(View.VISIBLE);
                optionE_P_textview.setVisibility(View.VISIBLE);
                optionF_P_textview.setVisibility(View.VISIBLE);
                optionG_P_textview.setVisibility(View.VISIBLE);
                optionH_P_textview.setVisibility(View.VISIBLE);

                // An empty response adds nothing here. contains would also fail on an empty
                // string, so this check only skips the eight lookups.
                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-p")) {
                        textViews.add(optionA_P_textview);
                    }
                    if (answerResponse.contains("b-p")) {
                        textViews.add(optionB_P_textview);
                    }
                    if (answerResponse.contains("c-p")) {
                        textViews.add(optionC_P_textview);
                    }
                    if (answerResponse.contains("d-p")) {
                        textViews.add(optionD_P_textview);
                    }
                    if (answerResponse.contains("e-p")) {
                        textViews.add(optionE_P_textview);
                    }
                    if (answerResponse.contains("f-p")) {
                        textViews.add(optionF_P_textview);
                    }
                    if (answerResponse.contains("g-p")) {
                        textViews.add(optionG_P_textview);
                    }
                    if (answerResponse.contains("h-p")) {
                        textViews.add(optionH_P_textview);
                    }

                }
            }


            if(!questionObjectArrayList.get(position).getOPTB2().isEmpty()){
                optionA_Q_textview.setVisibility(View.VISIBLE);
                optionB_Q_textview.setVisibility(View.VISIBLE);
                optionC_Q_textview.setVisibility(View.VISIBLE);
                optionD_Q_textview.setVisibility(View.VISIBLE);
                optionE_Q_textview.setVisibility(View.VISIBLE);
                optionF_Q_textview.setVisibility(View.VISIBLE);
                optionG_Q_textview.setVisibility(View.VISIBLE);
                optionH_Q_textview.setVisibility(View.VISIBLE);

                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-q")) {
                        textViews.add(optionA_Q_textview);
                    }
                    if (answerResponse.contains("b-q")) {
                        textViews.add(optionB_Q_textview);
                    }
                    if (answerResponse.contains("c-q")) {
                        textViews.add(optionC_Q_textview);
                    }
                    if (answerResponse.contains("d-q")) {
                        textViews.add(optionD_Q_textview);
                    }
                    if (answerResponse.contains("e-q")) {
                        textViews.add(optionE_Q_textview);
                    }
                    if (answerResponse.contains("f-q")) {
                        textViews.add(optionF_Q_textview);
                    }
                    if (answerResponse.contains("g-q")) {
                        textViews.add(optionG_Q_textview);
                    }
                    if (answerResponse.contains("h-q")) {
                        textViews.add(optionH_Q_textview);
                    }

                }
            }


            if(!questionObjectArrayList.get(position).getOPTB3().isEmpty()){
                optionA_R_textview.setVisibility(View.VISIBLE);
                optionB_R_textview.setVisibility(View.VISIBLE);
                optionC_R_textview.setVisibility(View.VISIBLE);
                optionD_R_textview.setVisibility(View.VISIBLE);
                optionE_R_textview.setVisibility(View.VISIBLE);
                optionF_R_textview.setVisibility(View.VISIBLE);
                optionG_R_textview.setVisibility(View.VISIBLE);
                optionH_R_textview.setVisibility(View.VISIBLE);

                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-r")) {
                        textViews.add(optionA_R_textview);
                    }
                    if (answerResponse.contains("b-r")) {
                        textViews.add(optionB_R_textview);
                    }
                    if (answerResponse.contains("c-r")) {
                        textViews.add(optionC_R_textview);
                    }
                    if (answerResponse.contains("d-r")) {
                        textViews.add(optionD_R_textview);
                    }
                    if (answerResponse.contains("e-r")) {
                        textViews.add(optionE_R_textview);
                    }
                    if (answerResponse.contains("f-r")) {
                        textViews.add(optionF_R_textview);
                    }
                    if (answerResponse.contains("g-r")) {
                        textViews.add(optionG_R_textview);
                    }
                    if (answerResponse.contains("h-r")) {
                        textViews.add(optionH_R_textview);
                    }

                }
            }


            if(!questionObjectArrayList.get(position).getOPTB4().isEmpty()){
                optionA_S_textview.setVisibility(View.VISIBLE);
                optionB_S_textview.setVisibility(View.VISIBLE);
                optionC_S_textview.setVisibility(View.VISIBLE);
                optionD_S_textview.setVisibility(View.VISIBLE);
                optionE_S_textview.setVisibility(View.VISIBLE);
                optionF_S_textview.setVisibility(View.VISIBLE);
                optionG_S_textview.setVisibility(View.VISIBLE);
                optionH_S_textview.setVisibility(View.VISIBLE);

                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-s")) {
                        textViews.add(optionA_S_textview);
                    }
                    if (answerResponse.contains("b-s")) {
                        textViews.add(optionB_S_textview);
                    }
                    if (answerResponse.contains("c-s")) {
                        textViews.add(optionC_S_textview);
                    }
                    if (answerResponse.contains("d-s")) {
                        textViews.add(optionD_S_textview);
                    }
                    if (answerResponse.contains("e-s")) {
                        textViews.add(optionE_S_textview);
                    }
                    if (answerResponse.contains("f-s")) {
                        textViews.add(optionF_S_textview);
                    }
                    if (answerResponse.contains("g-s")) {
                        textViews.add(optionG_S_textview);
                    }
                    if (answerResponse.contains("h-s")) {
                        textViews.add(optionH_S_textview);
                    }

                }
            }


            if(!questionObjectArrayList.get(position).getOPTB5().isEmpty()){
                optionA_T_textview.setVisibility(View.VISIBLE);
                optionB_T_textview.setVisibility(View.VISIBLE);
                optionC_T_textview.setVisibility(View.VISIBLE);
                optionD_T_textview.setVisibility(View.VISIBLE);
                optionE_T_textview.setVisibility(View.VISIBLE);
                optionF_T_textview.setVisibility(View.VISIBLE);
                optionG_T_textview.setVisibility(View.VISIBLE);
                optionH_T_textview.setVisibility(View.VISIBLE);

                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-t")) {
                        textViews.add(optionA_T_textview);
                    }
                    if (answerResponse.contains("b-t")) {
                        textViews.add(optionB_T_textview);
                    }
                    if (answerResponse.contains("c-t")) {
                        textViews.add(optionC_T_textview);
                    }
                    if (answerResponse.contains("d-t")) {
                        textViews.add(optionD_T_textview);
                    }
                    if (answerResponse.contains("e-t")) {
                        textViews.add(optionE_T_textview);
                    }
                    if (answerResponse.contains("f-t")) {
                        textViews.add(optionF_T_textview);
                    }
                    if (answerResponse.contains("g-t")) {
                        textViews.add(optionG_T_textview);
                    }
                    if (answerResponse.contains("h-t")) {
                        textViews.add(optionH_T_textview);
                    }

                }
            }


            if(!questionObjectArrayList.get(position).getOPTB6().isEmpty()){
                optionA_U_textview.setVisibility(View.VISIBLE);
                optionB_U_textview.setVisibility(View.VISIBLE);
                optionC_U_textview.setVisibility(View.VISIBLE);
                optionD_U_textview.setVisibility(View.VISIBLE);
                optionE_U_textview.setVisibility(View.VISIBLE);
                optionF_U_textview.setVisibility(View.VISIBLE);
                optionG_U_textview.setVisibility(View.VISIBLE);
                optionH_U_textview.setVisibility(View.VISIBLE);

                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-u")) {
                        textViews.add(optionA_U_textview);
                    }
                    if (answerResponse.contains("b-u")) {
                        textViews.add(optionB_U_textview);
                    }
                    if (answerResponse.contains("c-u")) {
                        textViews.add(optionC_U_textview);
                    }
                    if (answerResponse.contains("d-u")) {
                        textViews.add(optionD_U_textview);
                    }
                    if (answerResponse.contains("e-u")) {
                        textViews.add(optionE_U_textview);
                    }
                    if (answerResponse.contains("f-u")) {
                        textViews.add(optionF_U_textview);
                    }
                    if (answerResponse.contains("g-u")) {
                        textViews.add(optionG_U_textview);
                    }
                    if (answerResponse.contains("h-u")) {
                        textViews.add(optionH_U_textview);
                    }

                }
            }


            if(!questionObjectArrayList.get(position).getOPTB7().isEmpty()){
                optionA_V_textview.setVisibility(View.VISIBLE);
                optionB_V_textview.setVisibility(View.VISIBLE);
                optionC_V_textview.setVisibility(View.VISIBLE);
                optionD_V_textview.setVisibility(View.VISIBLE);
                optionE_V_textview.setVisibility(View.VISIBLE);
                optionF_V_textview.setVisibility(View.VISIBLE);
                optionG_V_textview.setVisibility(View.VISIBLE);
                optionH_V_textview.setVisibility(View.VISIBLE);

                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-v")) {
                        textViews.add(optionA_V_textview);
                    }
                    if (answerResponse.contains("b-v")) {
                        textViews.add(optionB_V_textview);
                    }
                    if (answerResponse.contains("c-v")) {
                        textViews.add(optionC_V_textview);
                    }
                    if (answerResponse.contains("d-v")) {
                        textViews.add(optionD_V_textview);
                    }
                    if (answerResponse.contains("e-v")) {
                        textViews.add(optionE_V_textview);
                    }
                    if (answerResponse.contains("f-v")) {
                        textViews.add(optionF_V_textview);
                    }
                    if (answerResponse.contains("g-v")) {
                        textViews.add(optionG_V_textview);
                    }
                    if (answerResponse.contains("h-v")) {
                        textViews.add(optionH_V_textview);
                    }

                }
            }


            if(!questionObjectArrayList.get(position).getOPTB8().isEmpty()){
                optionA_W_textview.setVisibility(View.VISIBLE);
                optionB_W_textview.setVisibility(View.VISIBLE);
                optionC_W_textview.setVisibility(View.VISIBLE);
                optionD_W_textview.setVisibility(View.VISIBLE);
                optionE_W_textview.setVisibility(View.VISIBLE);
                optionF_W_textview.setVisibility(View.VISIBLE);
                optionG_W_textview.setVisibility(View.VISIBLE);
                optionH_W_textview.setVisibility(View.VISIBLE);

                if (answerResponse.length() > 0) {
                    if (answerResponse.contains("a-w")) {
                        textViews.add(optionA_W_textview);
                    }
                    if (answerResponse.contains("b-w")) {
                        textViews.add(optionB_W_textview);
                    }
                    if (answerResponse.contains("c-w")) {
                        textViews.add(optionC_W_textview);
                    }
                    if (answerResponse.contains("d-w")) {
                        textViews.add(optionD_W_textview);
                    }
                    if (answerResponse.contains("e-w")) {
                        textViews.add(optionE_W_textview);
                    }
                    if (answerResponse.contains("f-w")) {
                        textViews.add(optionF_W_textview);
                    }
                    if (answerResponse.contains("g-w")) {
                        textViews.add(optionG_W_textview);
                    }
                    if (answerResponse.contains("h-w")) {
                        textViews.add(optionH_W_textview);
                    }

                }
            }

            // This receives the cells whose pairs appear in the saved response. They are grouped
            // column by column, with all P cells first, then Q, and so on, and within a column
            // they run in row order A to H. The list is empty when nothing was saved or no visible
            // column matched.
            setselectedoptionText_4AND3(textViews);


        }catch (Exception e){
            e.printStackTrace();
        }

        // The layout was inflated with attachToRoot false, so the page is attached here. This line
        // sits outside the try block, so the page is added and returned even when set-up stopped
        // partway through an exception. Under the PagerAdapter contract, the returned object is
        // what identifies this page in later calls for the same position.
        container.addView(view);
        return view;
    }
}
