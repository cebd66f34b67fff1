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
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.FullScreenWebviewActivity;
import com.ixnorex.thinkexam.activities.QuestionsActivity;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Constants;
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

    private final ArrayList<QuestionObject> questionObjectArrayList;
    private final Context context;
    private final DBHelper mydb;
    private final String instructionResponse, str_showWatermark, str_enrollmentNo;

    /**
     * Bridge exposed to an option's HTML under the name "Android". Each instance is bound to one
     * option layout, so a tap inside the option's web content acts like a tap on that layout.
     */
    public class WebAppInterface {
        public Context mContext;
        public WebView web;
        public LinearLayout vgg;

        public WebAppInterface(Context c, WebView w, LinearLayout l) {
            mContext = c;
            web = w;
            vgg = l;
        }

        // Called from the option's JavaScript; forwards the tap to the option layout
        @JavascriptInterface
        public void showToast(String toast) {
            ((AppCompatActivity) context).runOnUiThread(() -> {
                vgg.performClick();
            });

        }
    }

    /**
     * Builds the page for a multiple-response question with up to eight options, adds it to the
     * container and returns it. Any exception while filling the page is only logged, and the
     * partly filled page is still added and returned.
     */
    public View multipleResponse_5_View(ViewGroup container, int position) {
        LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View msgQuestionView = inflater1.inflate(R.layout.viewpager_items_qt5, container, false);
        try {
            InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
            // When the image watermark is published, it becomes the background of qt5_main_ll.
            if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                LinearLayout ll = msgQuestionView.findViewById(R.id.qt5_main_ll);
                byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), decodedBitmap);
                // A repeat value of "0" tiles the image in both directions. Any other value leaves
                // one unscaled bitmap drawable.
                if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0"))
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                ll.setBackground(bitmapDrawable);
            }
            if (str_showWatermark.equals("1")) {
                LinearLayout ll = msgQuestionView.findViewById(R.id.qt5_main_ll);
                // If qt5_main_ll already carries the image watermark, the enrollment-number text
                // goes on qt5_main_lll instead, so that neither background replaces the other.
                if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1"))
                    ll = msgQuestionView.findViewById(R.id.qt5_main_lll);
                Bitmap bitmap = Utils.textAsBitmap(str_enrollmentNo, 22, context.getColor(R.color.color_17000000));
                // Skip the text watermark when no bitmap could be produced for the enrollment
                // number.
                if (bitmap != null) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    ll.setBackground(bitmapDrawable);
                }

            }
            JSONObject jsonObject = new JSONObject(instructionResponse);
            // showCalc is required, because getString throws when the key is absent.
            // showScientificCalc is optional and stays "0" when missing.
            String showCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showCalc");
            String shuffleOptionSetting = "0", showScientificCalc = "0";
            if (jsonObject.getJSONObject("testSetting").getJSONObject("data").has("showScientificCalc"))
                showScientificCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showScientificCalc");
            // The shuffle flag is the second '#'-separated field, so "0#1" gives "1". A value with
            // no '#' throws here, and the rest of the page is left unset.
            shuffleOptionSetting = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("settingConfig").split("#")[1].trim();
            ImageView calculatorImg = msgQuestionView.findViewById(R.id.calculatorimg);
            // The calculator icon shows when either calculator flag is "1".
            if (showCalc.trim().equalsIgnoreCase("1") || showScientificCalc.equalsIgnoreCase("1"))
                calculatorImg.setVisibility(View.VISIBLE);
            else calculatorImg.setVisibility(View.GONE);
            LinearLayout crdview_essay = msgQuestionView.findViewById(R.id.crdview_essay);

            ClickableWebView essayWebView = msgQuestionView.findViewById(R.id.essaywebview);
            essayWebView.getSettings().setJavaScriptEnabled(true);
            // Tapping a URL in the essay or question content opens it full screen.
            essayWebView.setOnWebViewClickListener(url -> {
                Intent in = new Intent(context, FullScreenWebviewActivity.class);
                in.putExtra(Constants.URL, url);
                context.startActivity(in);
            });
            ClickableWebView questionWebView = msgQuestionView.findViewById(R.id.questionwebview);
            questionWebView.getSettings().setJavaScriptEnabled(true);
            questionWebView.setOnWebViewClickListener(url -> {
                Intent in = new Intent(context, FullScreenWebviewActivity.class);
                in.putExtra(Constants.URL, url);
                context.startActivity(in);
            });
            // Every option slot starts hidden. Only slots that receive an option below are made
            // visible.
            LinearLayout ll_option1 = msgQuestionView.findViewById(R.id.ll_option1);
            ll_option1.setVisibility(View.GONE);
            ll_option1.setOnClickListener(this);
            // Each checkbox gets tag 100 on every inflate, before any saved answer is applied.
            msgQuestionView.findViewById(R.id.option1_checkbox).setTag(100);

            LinearLayout ll_option2 = msgQuestionView.findViewById(R.id.ll_option2);
            ll_option2.setVisibility(View.GONE);
            ll_option2.setOnClickListener(this);
            msgQuestionView.findViewById(R.id.option2_checkbox).setTag(100);

            LinearLayout ll_option3 = msgQuestionView.findViewById(R.id.ll_option3);
            ll_option3.setVisibility(View.GONE);
            ll_option3.setOnClickListener(this);
            msgQuestionView.findViewById(R.id.option3_checkbox).setTag(100);

            LinearLayout ll_option4 = msgQuestionView.findViewById(R.id.ll_option4);
            ll_option4.setVisibility(View.GONE);
            ll_option4.setOnClickListener(this);
            msgQuestionView.findViewById(R.id.option4_checkbox).setTag(100);

            LinearLayout ll_option5 = msgQuestionView.findViewById(R.id.ll_option5);
            ll_option5.setVisibility(View.GONE);
            ll_option5.setOnClickListener(this);
            msgQuestionView.findViewById(R.id.option5_checkbox).setTag(100);

            LinearLayout ll_option6 = msgQuestionView.findViewById(R.id.ll_option6);
            ll_option6.setVisibility(View.GONE);
            ll_option6.setOnClickListener(this);
            msgQuestionView.findViewById(R.id.option6_checkbox).setTag(100);

            LinearLayout ll_option7 = msgQuestionView.findViewById(R.id.ll_option7);
            ll_option7.setVisibility(View.GONE);
            ll_option7.setOnClickListener(this);
            msgQuestionView.findViewById(R.id.option7_checkbox).setTag(100);

            LinearLayout ll_option8 = msgQuestionView.findViewById(R.id.ll_option8);
            ll_option8.setVisibility(View.GONE);
            ll_option8.setOnClickListener(this);
            msgQuestionView.findViewById(R.id.option8_checkbox).setTag(100);

            WebView option1WebView = msgQuestionView.findViewById(R.id.option1_webview);
            option1WebView.getSettings().setJavaScriptEnabled(true);
            // Passing the slot's own layout lets a tap in this option's HTML trigger the same
            // click handler as the layout.
            option1WebView.addJavascriptInterface(new WebAppInterface(context, option1WebView, ll_option1), "Android");

            WebView option2WebView = msgQuestionView.findViewById(R.id.option2_webview);
            option2WebView.getSettings().setJavaScriptEnabled(true);
            option2WebView.addJavascriptInterface(new WebAppInterface(context, option2WebView, ll_option2), "Android");

            WebView option3WebView = msgQuestionView.findViewById(R.id.option3_webview);
            option3WebView.getSettings().setJavaScriptEnabled(true);
            option3WebView.addJavascriptInterface(new WebAppInterface(context, option3WebView, ll_option3), "Android");

            WebView option4WebView = msgQuestionView.findViewById(R.id.option4_webview);
            option4WebView.getSettings().setJavaScriptEnabled(true);
            option4WebView.addJavascriptInterface(new WebAppInterface(context, option4WebView, ll_option4), "Android");

            WebView option5WebView = msgQuestionView.findViewById(R.id.option5_webview);
            option5WebView.getSettings().setJavaScriptEnabled(true);
            option5WebView.addJavascriptInterface(new WebAppInterface(context, option5WebView, ll_option5), "Android");

            WebView option6WebView = msgQuestionView.findViewById(R.id.option6_webview);
            option6WebView.getSettings().setJavaScriptEnabled(true);
            option6WebView.addJavascriptInterface(new WebAppInterface(context, option6WebView, ll_option6), "Android");

            WebView option7WebView = msgQuestionView.findViewById(R.id.option7_webview);
            option7WebView.getSettings().setJavaScriptEnabled(true);
            option7WebView.addJavascriptInterface(new WebAppInterface(context, option7WebView, ll_option7), "Android");

            WebView option8WebView = msgQuestionView.findViewById(R.id.option8_webview);
            option8WebView.getSettings().setJavaScriptEnabled(true);
            option8WebView.addJavascriptInterface(new WebAppInterface(context, option8WebView, ll_option8), "Android");

            // An ESSAY_ID of "0" means the question has no shared essay passage.
            if (!questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
                crdview_essay.setVisibility(View.VISIBLE);
                setHtmlinWebView(essayWebView, questionObjectArrayList.get(position).getEASSY_DETAILS());
            } else crdview_essay.setVisibility(View.GONE);
            setHtmlinWebView(questionWebView, questionObjectArrayList.get(position).getQUESTION_TEXT());
            // Gather the non-empty options with their fixed letters a to h. Each letter stays with
            // its text through the shuffle, so answers are always recorded by letter and never by
            // screen position.
            ArrayList<OptionObject> optionObjectArrayList = new ArrayList<>();
            if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT1());
                optionObject.setOptionAlphabet("a");
                optionObjectArrayList.add(optionObject);
            }
            if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT2());
                optionObject.setOptionAlphabet("b");
                optionObjectArrayList.add(optionObject);
            }
            if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT3());
                optionObject.setOptionAlphabet("c");
                optionObjectArrayList.add(optionObject);
            }
            if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT4());
                optionObject.setOptionAlphabet("d");
                optionObjectArrayList.add(optionObject);
            }
            if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT5());
                optionObject.setOptionAlphabet("e");
                optionObjectArrayList.add(optionObject);
            }
            if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT6());
                optionObject.setOptionAlphabet("f");
                optionObjectArrayList.add(optionObject);
            }
            if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT7());
                optionObject.setOptionAlphabet("g");
                optionObjectArrayList.add(optionObject);
            }
            if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
                OptionObject optionObject = new OptionObject();
                optionObject.setOptionText(questionObjectArrayList.get(position).getOPT8());
                optionObject.setOptionAlphabet("h");
                optionObjectArrayList.add(optionObject);
            }
            // The seed changes on every call, so the order can differ each time the page is
            // rebuilt.
            if (shuffleOptionSetting.equalsIgnoreCase("1"))
                Collections.shuffle(optionObjectArrayList, new Random(System.nanoTime()));
            // Slot N takes list index N-1. This relies on the non-empty options filling OPT1
            // upward with no gap. Otherwise the index passes the end of the list, and get throws
            // into the catch below.
            if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
                setHtmlinWebView(option1WebView, optionObjectArrayList.get(0).getOptionText());
                    // The tag is the 1-based question number, then "9108", then the code for the
                    // option's original letter. For position 0 and letter "a", this is "1" +
                    // "9108" + gettagnumberfromalphabet("a"). The selection lookup below builds
                    // the same string, so the two formats must stay identical.
                    ll_option1.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(0).getOptionAlphabet()));
                    ll_option1.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
                setHtmlinWebView(option2WebView, optionObjectArrayList.get(1).getOptionText());
                    ll_option2.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(1).getOptionAlphabet()));
                    ll_option2.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
                setHtmlinWebView(option3WebView, optionObjectArrayList.get(2).getOptionText());
                    ll_option3.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(2).getOptionAlphabet()));
                    ll_option3.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
                setHtmlinWebView(option4WebView, optionObjectArrayList.get(3).getOptionText());
                    ll_option4.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(3).getOptionAlphabet()));
                    ll_option4.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
                setHtmlinWebView(option5WebView, optionObjectArrayList.get(4).getOptionText());
                    ll_option5.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(4).getOptionAlphabet()));
                    ll_option5.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
                setHtmlinWebView(option6WebView, optionObjectArrayList.get(5).getOptionText());

                    ll_option6.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(5).getOptionAlphabet()));
                    ll_option6.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
                setHtmlinWebView(option7WebView, optionObjectArrayList.get(6).getOptionText());

                    ll_option7.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(6).getOptionAlphabet()));
                    ll_option7.setVisibility(View.VISIBLE);
            }
            if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
                setHtmlinWebView(option8WebView, optionObjectArrayList.get(7).getOptionText());
                    ll_option8.setTag((position + 1) + "9108" + gettagnumberfromalphabet(optionObjectArrayList.get(7).getOptionAlphabet()));
                    ll_option8.setVisibility(View.VISIBLE);
            }
            // Restore saved selections only after all slot tags are set, because findViewWithTag
            // looks up the tags assigned above. The stored response may hold several letters, and
            // each one marks the slot that now shows that letter, wherever the shuffle placed it.
            String answer = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE().trim();
            if (answer.contains("a"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("a")));
            if (answer.contains("b"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("b")));
            if (answer.contains("c"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("c")));
            if (answer.contains("d"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("d")));
            if (answer.contains("e"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("e")));
            if (answer.contains("f"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("f")));
            if (answer.contains("g"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("g")));
            if (answer.contains("h"))
                setselectedoptionView_5(msgQuestionView.findViewWithTag((position + 1) + "9108" + gettagnumberfromalphabet("h")));

            // The click lambda needs effectively final values, and showScientificCalc is
            // reassigned above.
            String finalShowCalc = showCalc;
            String finalShowScientificCalc = showScientificCalc;
            // The popup receives both flags, which were read from the settings when the page was
            // built.
            calculatorImg.setOnClickListener(v -> ((QuestionsActivity) context).showCalculatorPopup(finalShowCalc, finalShowScientificCalc));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // PagerAdapter requires the page to be added to the container here. The returned view is
        // also the key object the pager uses for this position.
        container.addView(msgQuestionView);
        return msgQuestionView;
    }


}
