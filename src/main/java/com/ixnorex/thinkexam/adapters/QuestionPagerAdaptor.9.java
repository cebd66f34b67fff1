package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.OptionObject;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class QuestionPagerAdaptor extends PagerAdapter implements View.OnClickListener {
    private final Context context;
    private final ArrayList<QuestionObject> questionObjectArrayList;  // all the questions array list
    private final String instructionResponse;
    private final String str_showWatermark;
    private final String str_enrollmentNo;
    private final DBHelper mydb;

    // Bridge exposed to option HTML as "Android": forwards a click inside the web view to its option layout
    public class WebAppInterface {
        /**
         * Holds the context, web view and option layout passed in at construction.
         */
        public Context mContext;
        public WebView web;
        public LinearLayout vgg;

        public WebAppInterface(Context mContext, WebView web, LinearLayout vgg) {
            this.mContext = mContext;
            this.web = web;
            this.vgg = vgg;
        }

        @JavascriptInterface
        public void showToast(String s) {
            ((AppCompatActivity) QuestionPagerAdaptor.this.context).runOnUiThread(() -> vgg.performClick());
        }
    }

    /**
     * Builds the page for one question of this layout type and adds it to the container. Any
     * exception thrown during setup is caught below, so the page is still added but may be only
     * partly configured, for example with every option hidden.
     */
    public View multipleChoice_7_View(ViewGroup container, int position) {
        /*this allow us to inflate our layout for our pages.
         * we create a LayoutInflater to inflate the view passing the layout as well as
         * the container.
         * */
        View layout;
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.viewpager_items_qt7, container, false);
//      <editor-fold desc="Watermark Change">
        try {
            InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
            if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                LinearLayout linearLayout = layout.findViewById(R.id.qt7_main_ll);
                String waterMarkBytes = AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", "");
                byte[] decodedString = Base64.decode(waterMarkBytes, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                BitmapDrawable background = new BitmapDrawable(Resources.getSystem(), decodedByte);
                // The image is tiled only when repeat is "0". Any other value draws it untiled.
                if(waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")){
                    background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                linearLayout.setBackground(background);
            }
            // If the published image already sits on qt7_main_ll, the enrollment-number text goes
            // on qt7_main_lll instead, so both can show. A null waterMrkObject throws here and
            // skips the rest of setup.
            if (str_showWatermark.equals("1")) {
                LinearLayout linearLayout;
                linearLayout = layout.findViewById(R.id.qt7_main_ll);
                if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                    linearLayout = layout.findViewById(R.id.qt7_main_lll);
                }
                Bitmap bitmap;
                // A null bitmap leaves the chosen layout's background unchanged.
                bitmap = Utils.textAsBitmap(str_enrollmentNo, 22.0f, context.getColor(R.color.color_17000000));
                if (bitmap != null) {
                    BitmapDrawable background = new BitmapDrawable(Resources.getSystem(), bitmap);
                    background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    linearLayout.setBackground(background);
                }
            }
            JSONObject jsonObject = new JSONObject(instructionResponse);
            String showCalcVal = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showCalc");
            final String showScientificCalc;
            // showScientificCalc may be absent and then counts as "0". showCalc is read with
            // getString and must be present, or setup stops.
            if (jsonObject.getJSONObject("testSetting").getJSONObject("data").has("showScientificCalc")) {
                showScientificCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showScientificCalc");
            } else {
                showScientificCalc = "0";
            }
            String settingConfig;
            // Takes the second "#"-separated field of settingConfig. With no "#", the index is out
            // of range and the outer catch ends page setup here. A value of "1" turns on option
            // shuffling.
            settingConfig = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("settingConfig").split("#")[1].trim();
            ImageView iv_calc_icon = layout.findViewById(R.id.calculatorimg);
            if (showCalcVal.trim().equalsIgnoreCase("1") || showScientificCalc.equalsIgnoreCase("1")) {
                iv_calc_icon.setVisibility(View.VISIBLE);
            } else {
                iv_calc_icon.setVisibility(View.GONE);
            }
//==============================================================================================
//ភ្ជាប់ Interface ជាមួយ HTML
            LinearLayout essayRootLayout = layout.findViewById(R.id.crdview_essay);
            ///<editor-fold desc="// for essay">
            ClickableWebView essayWebView = layout.findViewById(R.id.essaywebview);
            essayWebView.getSettings().setJavaScriptEnabled(true);
            ///<editor-fold desc="On WebView Click Listener">
            essayWebView.setOnWebViewClickListener((webView, url) -> {
                // On Web View Clicked Action Here
                return true;
            });
            //</editor-fold>
            ///</editor-fold>

            ///<editor-fold desc="//for mcq question">
            // <editor-fold desc="Question">
            ClickableWebView questionTextWebview = layout.findViewById(R.id.questionwebview);
            questionTextWebview.getSettings().setJavaScriptEnabled(true);
            questionTextWebview.setOnWebViewClickListener((webView, url) -> {
                //On Web View Clicked Action Here
                return true;
            });
            // </editor-fold>
            // <editor-fold desc="Option 1">
            LinearLayout ll_option1 = layout.findViewById(R.id.ll_option1);
            // All eight option layouts start hidden and are shown below only for non-empty
            // options. Each click goes to this adapter's onClick, which reads the tag.
            ll_option1.setVisibility(View.GONE);
            ll_option1.setOnClickListener(this);
            // </editor-fold>
            // <editor-fold desc="Option 2">
            LinearLayout ll_option2 = layout.findViewById(R.id.ll_option2);
            ll_option2.setVisibility(View.GONE);
            ll_option2.setOnClickListener(this);
            // </editor-fold>
            // <editor-fold desc="Option 3">
            LinearLayout ll_option3 = layout.findViewById(R.id.ll_option3);
            ll_option3.setVisibility(View.GONE);
            ll_option3.setOnClickListener(this);
            // </editor-fold>
            // <editor-fold desc="Option 4">
            LinearLayout ll_option4 = layout.findViewById(R.id.ll_option4);
            ll_option4.setVisibility(View.GONE);
            ll_option4.setOnClickListener(this);
            // </editor-fold>
            // <editor-fold desc="Option 5">
            LinearLayout ll_option5 = layout.findViewById(R.id.ll_option5);
            ll_option5.setVisibility(View.GONE);
            ll_option5.setOnClickListener(this);
            // </editor-fold>
            // <editor-fold desc="Option 6">
            LinearLayout ll_option6 = layout.findViewById(R.id.ll_option6);
            ll_option6.setVisibility(View.GONE);
            ll_option6.setOnClickListener(this);
            // </editor-fold>
            // <editor-fold desc="Option 7">
            LinearLayout ll_option7 = layout.findViewById(R.id.ll_option7);
            ll_option7.setVisibility(View.GONE);
            ll_option7.setOnClickListener(this);
            // </editor-fold>
            // <editor-fold desc="Option 8">
            LinearLayout ll_option8 = layout.findViewById(R.id.ll_option8);
            ll_option8.setVisibility(View.GONE);
            ll_option8.setOnClickListener(this);
            // </editor-fold>
            //<editor-fold desc="Option 1 Web View Clickable">
            WebView webview1 = (WebView) layout.findViewById(R.id.option1_webview);
            WebSettings webSettings = webview1.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Every option web view registers its own bridge under the same name "Android". A call
            // from option n's HTML therefore clicks only ll_option1 to ll_option8 for that same
            // slot.
            webview1.addJavascriptInterface(new WebAppInterface(context, webview1, ll_option1), "Android");
            //</editor-fold>
            //<editor-fold desc="Option 2 Web View Clickable">
            WebView webview2 = (WebView) layout.findViewById(R.id.option2_webview);
            WebSettings settings2 = webview2.getSettings();
            settings2.setJavaScriptEnabled(true);
            webview2.addJavascriptInterface(new WebAppInterface(context, webview2, ll_option2), "Android");
            //</editor-fold>
            //<editor-fold desc="Option 3 Web View Clickable">
            WebView webview3 = (WebView) layout.findViewById(R.id.option3_webview);
            WebSettings settings3 = webview3.getSettings();
            settings3.setJavaScriptEnabled(true);
            webview3.addJavascriptInterface(new WebAppInterface(context, webview3, ll_option3), "Android");
            //</editor-fold>
            //<editor-fold desc="Option 4 Web View Clickable">
            WebView webview4 = (WebView) layout.findViewById(R.id.option4_webview);
            WebSettings settings4 = webview4.getSettings();
            settings4.setJavaScriptEnabled(true);
            webview4.addJavascriptInterface(new WebAppInterface(context, webview4, ll_option4), "Android");
            //</editor-fold>
            //<editor-fold desc="Option 5 Web View Clickable">
            WebView webview5 = (WebView) layout.findViewById(R.id.option5_webview);
            WebSettings settings5 = webview5.getSettings();
            settings5.setJavaScriptEnabled(true);
            webview5.addJavascriptInterface(new WebAppInterface(context, webview5, ll_option5), "Android");
            //</editor-fold>
            //<editor-fold desc="Option 6 Web View Clickable">
            WebView webview6 = (WebView) layout.findViewById(R.id.option6_webview);
            WebSettings settings6 = webview6.getSettings();
            settings6.setJavaScriptEnabled(true);
            webview6.addJavascriptInterface(new WebAppInterface(context, webview6, ll_option6), "Android");
            //</editor-fold>
            //<editor-fold desc="Option 7 Web View Clickable">
            WebView webview7 = (WebView) layout.findViewById(R.id.option7_webview);
            WebSettings settings7 = webview7.getSettings();
            settings7.setJavaScriptEnabled(true);
            webview7.addJavascriptInterface(new WebAppInterface(context, webview7, ll_option7), "Android");
            //</editor-fold>
            //<editor-fold desc="Option 8 Web View Clickable">
            WebView webview8 = (WebView) layout.findViewById(R.id.option8_webview);
            WebSettings settings8 = webview8.getSettings();
            settings8.setJavaScriptEnabled(true);
            webview8.addJavascriptInterface(new WebAppInterface(context, webview8, ll_option8), "Android");
            //</editor-fold>
            if (!questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
                essayRootLayout.setVisibility(View.VISIBLE);
                setHtmlinWebView(essayWebView, questionObjectArrayList.get(position).getEASSY_DETAILS()); //set essay text
            } else {
                essayRootLayout.setVisibility(View.GONE);
            }
            setHtmlinWebView(questionTextWebview, questionObjectArrayList.get(position).getQUESTION_TEXT()); //set question text

            //<editor-fold desc="Option Manage">
            ArrayList<OptionObject> optionArrayList = new ArrayList<>();
            if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT1());
                temp.setOptionAlphabet("a");
                optionArrayList.add(temp);
            }
            if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT2());
                temp.setOptionAlphabet("b");
                optionArrayList.add(temp);
            }
            if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT3());
                temp.setOptionAlphabet("c");
                optionArrayList.add(temp);
            }
            if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT4());
                temp.setOptionAlphabet("d");
                optionArrayList.add(temp);
            }
            if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT5());
                temp.setOptionAlphabet("e");
                optionArrayList.add(temp);
            }
            if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT6());
                temp.setOptionAlphabet("f");
                optionArrayList.add(temp);
            }
            if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT7());
                temp.setOptionAlphabet("g");
                optionArrayList.add(temp);
            }
            if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
                OptionObject temp = new OptionObject();
                temp.setOptionText(questionObjectArrayList.get(position).getOPT8());
                temp.setOptionAlphabet("h");
                optionArrayList.add(temp);
            }
            if (settingConfig.equalsIgnoreCase("1")) {
                long seed = System.nanoTime();
                // A new time-based seed is used each time the page is built, so the option order
                // can change when a page is rebuilt. Saved answers still map correctly because the
                // tags carry the original letter.
                Collections.shuffle(optionArrayList, new Random(seed));
            }

            //</editor-fold>

            if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
                setHtmlinWebView(webview1, optionArrayList.get(0).getOptionText());
                // The tag joins the 1-based question number, the fixed "9108" and the number for
                // the option's original letter. For position 0 it starts with "19108". Because the
                // letter is kept through the shuffle, the tag follows the option, not the slot it
                // is drawn in.
                ll_option1.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(0).getOptionAlphabet()));
                ll_option1.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
                setHtmlinWebView(webview2, optionArrayList.get(1).getOptionText());
                ll_option2.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(1).getOptionAlphabet()));
                ll_option2.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
                setHtmlinWebView(webview3, optionArrayList.get(2).getOptionText());
                ll_option3.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(2).getOptionAlphabet()));
                ll_option3.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
                setHtmlinWebView(webview4, optionArrayList.get(3).getOptionText());
                ll_option4.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(3).getOptionAlphabet()));
                ll_option4.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
                setHtmlinWebView(webview5, optionArrayList.get(4).getOptionText());
                ll_option5.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(4).getOptionAlphabet()));
                ll_option5.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
                setHtmlinWebView(webview6, optionArrayList.get(5).getOptionText());
                ll_option6.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(5).getOptionAlphabet()));
                ll_option6.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
                setHtmlinWebView(webview7, optionArrayList.get(6).getOptionText());
                ll_option7.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(6).getOptionAlphabet()));
                ll_option7.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
                setHtmlinWebView(webview8, optionArrayList.get(7).getOptionText());
                ll_option8.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionArrayList.get(7).getOptionAlphabet()));
                ll_option8.setVisibility(View.VISIBLE);
            }
            // An empty stored response means the question is unanswered, and no option is
            // highlighted.
            String str_response = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();
            LinearLayout selecetedLayout = null;
            if (!str_response.trim().isEmpty()) {
                // The tag must be built exactly as in the setTag calls above, since
                // findViewWithTag matches on equals. The stored answer is a letter, so the right
                // layout is highlighted wherever the shuffle placed it.
                selecetedLayout = layout.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet(str_response.trim()));
            }
            if (selecetedLayout != null) {
                selecetedLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border_selected));
            }

            iv_calc_icon.setOnClickListener((v) -> {
                try {
                    // Only one calculator kind opens: scientific when only it is "1", basic when
                    // only showCalc is "1". If both are "1", the icon is shown but tapping it
                    // opens nothing.
                    if (showCalcVal.equals("0") && showScientificCalc.equals("1")) {
                        CalculatorScientific_Fragment calculator = new CalculatorScientific_Fragment();
                        // The static flag keeps a second dialog from opening while one is already
                        // showing. In that case a toast is shown instead.
                        if (CalculatorScientific_Fragment.isInstanceCreated == false) {
                            calculator.show(((AppCompatActivity) context).getSupportFragmentManager(), "txnTagCalc");
                        } else {
                            Utils.showToastInfo(context, context.getString(R.string.calculator_already_open_msg));
                        }
                    } else if (showCalcVal.equals("1") && showScientificCalc.equals("0")) {
                        Calculator_Fragment calculator = new Calculator_Fragment();
                        if (Calculator_Fragment.isInstanceCreated == false) {
                            calculator.show(((AppCompatActivity) context).getSupportFragmentManager(), "txnTagCalc");
                        } else {
                            Utils.showToastInfo(context, context.getString(R.string.calculator_already_open_msg));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
//      </editor-fold>
        container.addView(layout);
        return layout;
    }


}
