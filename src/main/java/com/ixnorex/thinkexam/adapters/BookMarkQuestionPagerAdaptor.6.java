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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.BookMarkSingleQuestionObject;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;

import java.util.ArrayList;

public class BookMarkQuestionPagerAdaptor extends PagerAdapter {
    public Context context;
    public ArrayList<BookMarkSingleQuestionObject> questionObjectArrayList;



    /**
     * Builds the read-only page for the question at position and attaches it to container before
     * returning it. The container is cast to ViewPager, so this only works inside a ViewPager, and
     * the caller must not add the returned view again.
     */
    public View multipleResponse_5_View(final ViewGroup container, int position) {
        View view = ((LayoutInflater) context
                .getSystemService("layout_inflater")).inflate(
                R.layout.solution_viewpager_items_qt5, container, false);
        //Water Mark
        InstituteUrlResponse.waterMrkObject waterMarkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // The watermark is drawn only when publish is exactly "1", ignoring case and surrounding
        // spaces. Otherwise the layout keeps its own background.
        if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
            {
                LinearLayout mainlayout = view.findViewById(R.id.qt5_main_ll);
                byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                BitmapDrawable back = new BitmapDrawable(decodedByte);
                // The image is tiled both ways only when repeat is "0", ignoring case and
                // surrounding spaces. Any other value keeps the drawable's default, untiled
                // layout.
                if (waterMarkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                    back.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                mainlayout.setBackground(back);
            }
        }

        View questionmarksline = view.findViewById(R.id.questionmarksline);
        LinearLayout questionmarksll = view.findViewById(R.id.questionmarksll);
        // The marks row and its divider are hidden on these pages.
        questionmarksline.setVisibility(View.GONE);
        questionmarksll.setVisibility(View.GONE);


        TextView qstNoTxt = (TextView) view.findViewById(R.id.qnnotxt);
        // Shows the 1-based position against the total, for example index 2 of 10 shows "3/10".
        qstNoTxt.setText((position + 1) + "/" + questionObjectArrayList.size());

        TextView qno = (TextView) view.findViewById(R.id.txt_ques_no);
        TextView qmark_label = (TextView) view.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, qno);
        Utils.setRobotoRegularFont(context, qmark_label);

        TextView result_true_mark = (TextView) view.findViewById(R.id.right_marks);
        // No marks apply here, so both the right and wrong marks show "NA".
        result_true_mark.setText("NA");
        Utils.setRobotoBoldFont(context, result_true_mark);

        TextView result_false_mark = (TextView) view.findViewById(R.id.wrong_marks);
        result_false_mark.setText("NA");
        Utils.setRobotoBoldFont(context, result_false_mark);

        LinearLayout essay = (LinearLayout) view.findViewById(R.id.crdview_essay);
        ClickableWebView wv_essay = view.findViewById(R.id.essaywebview);
        // JavaScript must stay on because setHtmlinWebView may inject MathJax scripts into this
        // page.
        wv_essay.getSettings().setJavaScriptEnabled(true);
        wv_essay.setBackgroundColor(Color.TRANSPARENT);
        // A tap on the web content passes the clicked url to ImageFullScree.
        wv_essay.setOnWebViewClickListener(url -> ImageFullScree(context, url));

        ClickableWebView wv_qns = view.findViewById(R.id.questionwebview);
        wv_qns.getSettings().setJavaScriptEnabled(true);
        wv_qns.setBackgroundColor(Color.TRANSPARENT);
        wv_qns.setOnWebViewClickListener(url -> ImageFullScree(context, url));

        //QT-5
        // Options stay hidden until their text is known to be non-empty
        RelativeLayout ll_option1 = view
                .findViewById(R.id.ll_option1);
        // The tag is the 1-based page number followed by a fixed suffix. On page index 2, option 1
        // is tagged "3" + "91081" = "391081".
        ll_option1.setTag((position + 1) + "91081");
        // Every option row starts hidden and is shown only further down, once its text is known to
        // be non-empty.
        ll_option1.setVisibility(View.GONE);
        ImageView rd_select_option1 = (ImageView) view
                .findViewById(R.id.option1_checkbox);
        // Each option checkbox is tagged 100 before its row is handed to
        // multipleResponseSelectedOptions.
        rd_select_option1.setTag(100);

        RelativeLayout ll_option2 = view
                .findViewById(R.id.ll_option2);
        ll_option2.setTag((position + 1) + "91082");
        ll_option2.setVisibility(View.GONE);
        ImageView rd_select_option2 = (ImageView) view
                .findViewById(R.id.option2_checkbox);
        rd_select_option2.setTag(100);

        RelativeLayout ll_option3 = view
                .findViewById(R.id.ll_option3);
        ll_option3.setTag((position + 1) + "91083");
        ll_option3.setVisibility(View.GONE);
        ImageView rd_select_option3 = (ImageView) view
                .findViewById(R.id.option3_checkbox);
        rd_select_option3.setTag(100);

        RelativeLayout ll_option4 = view
                .findViewById(R.id.ll_option4);
        ll_option4.setTag((position + 1) + "91084");
        ll_option4.setVisibility(View.GONE);
        ImageView rd_select_option4 = (ImageView) view
                .findViewById(R.id.option4_checkbox);
        rd_select_option4.setTag(100);


        RelativeLayout ll_option5 = view
                .findViewById(R.id.ll_option5);
        ll_option5.setTag((position + 1) + "91085");
        ll_option5.setVisibility(View.GONE);
        ImageView rd_select_option5 = (ImageView) view
                .findViewById(R.id.option5_checkbox);
        rd_select_option5.setTag(100);

        RelativeLayout ll_option6 = view
                .findViewById(R.id.ll_option6);
        ll_option6.setTag((position + 1) + "91086");
        ll_option6.setVisibility(View.GONE);
        ImageView rd_select_option6 = (ImageView) view
                .findViewById(R.id.option6_checkbox);
        rd_select_option6.setTag(100);

        RelativeLayout ll_option7 = view
                .findViewById(R.id.ll_option7);
        ll_option7.setTag((position + 1) + "91087");
        ll_option7.setVisibility(View.GONE);
        ImageView rd_select_option7 = (ImageView) view
                .findViewById(R.id.option7_checkbox);
        rd_select_option7.setTag(100);

        RelativeLayout ll_option8 = view
                .findViewById(R.id.ll_option8);
        ll_option8.setTag((position + 1) + "91088");
        ll_option8.setVisibility(View.GONE);
        ImageView rd_select_option8 = (ImageView) view
                .findViewById(R.id.option8_checkbox);
        rd_select_option8.setTag(100);


        //result
        TextView answerstatus = (TextView) view.findViewById(R.id.answerstatus_option1);
        // Each result label is paired with the option of the same number when it is passed to
        // multipleResponseSelectedOptions.
        TextView answerstatus2 = (TextView) view.findViewById(R.id.answerstatus_option2);
        TextView answerstatus3 = (TextView) view.findViewById(R.id.answerstatus_option3);
        TextView answerstatus4 = (TextView) view.findViewById(R.id.answerstatus_option4);
        TextView answerstatus5 = (TextView) view.findViewById(R.id.answerstatus_option5);
        TextView answerstatus6 = (TextView) view.findViewById(R.id.answerstatus_option6);
        TextView answerstatus7 = (TextView) view.findViewById(R.id.answerstatus_option7);
        TextView answerstatus8 = (TextView) view.findViewById(R.id.answerstatus_option8);


        //option

        ClickableWebView web_option1 = view.findViewById(R.id.option1_webview);
        web_option1.getSettings().setJavaScriptEnabled(true);
        web_option1.setBackgroundColor(Color.TRANSPARENT);
        web_option1.setOnWebViewClickListener(url -> ImageFullScree(context, url));

        ClickableWebView web_option2 = view.findViewById(R.id.option2_webview);
        web_option2.getSettings().setJavaScriptEnabled(true);
        web_option2.setBackgroundColor(Color.TRANSPARENT);
        web_option2.setOnWebViewClickListener(url -> ImageFullScree(context, url));

        ClickableWebView web_option3 = view.findViewById(R.id.option3_webview);
        web_option3.getSettings().setJavaScriptEnabled(true);
        web_option3.setBackgroundColor(Color.TRANSPARENT);
        web_option3.setOnWebViewClickListener(url -> ImageFullScree(context, url));

        ClickableWebView web_option4 = view.findViewById(R.id.option4_webview);
        web_option4.getSettings().setJavaScriptEnabled(true);
        web_option4.setBackgroundColor(Color.TRANSPARENT);
        web_option4.setOnWebViewClickListener(url -> ImageFullScree(context, url));

        ClickableWebView web_option5 = view.findViewById(R.id.option5_webview);
        web_option5.getSettings().setJavaScriptEnabled(true);
        web_option5.setBackgroundColor(Color.TRANSPARENT);
        web_option5.setOnWebViewClickListener(url -> ImageFullScree(context, url));

        ClickableWebView web_option6 = view.findViewById(R.id.option6_webview);
        web_option6.getSettings().setJavaScriptEnabled(true);
        web_option6.setBackgroundColor(Color.TRANSPARENT);
        web_option6.setOnWebViewClickListener(url -> ImageFullScree(context, url));
        ClickableWebView web_option7 = view.findViewById(R.id.option7_webview);
        web_option7.getSettings().setJavaScriptEnabled(true);
        web_option7.setBackgroundColor(Color.TRANSPARENT);
        web_option7.setOnWebViewClickListener(url -> ImageFullScree(context, url));

        ClickableWebView web_option8 = view.findViewById(R.id.option8_webview);
        web_option8.getSettings().setJavaScriptEnabled(true);
        web_option8.setBackgroundColor(Color.TRANSPARENT);
        web_option8.setOnWebViewClickListener(url -> ImageFullScree(context, url));

        // An ESSAY_ID of "0", ignoring case, means the question has no essay, so the essay panel
        // is removed from the layout.
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            essay.setVisibility(View.GONE);
        } else {
            essay.setVisibility(View.VISIBLE);
            setHtmlinWebView(wv_essay, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }

        setHtmlinWebView(wv_qns, questionObjectArrayList.get(position).getQUESTION_TEXT());

        // An option row becomes visible only when its text is non-empty, so blank options leave no
        // empty rows. Slots 1 to 8 are passed the letters "a" to "h" in that order.
        if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
            setHtmlinWebView(web_option1, questionObjectArrayList.get(position).getOPT1());
            ll_option1.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("a", ll_option1, position, rd_select_option1, answerstatus);
        }
        if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
            setHtmlinWebView(web_option2, questionObjectArrayList.get(position).getOPT2());
            ll_option2.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("b", ll_option2, position, rd_select_option2, answerstatus2);
        }
        if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
            setHtmlinWebView(web_option3, questionObjectArrayList.get(position).getOPT3());
            ll_option3.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("c", ll_option3, position, rd_select_option3, answerstatus3);
        }
        if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
            setHtmlinWebView(web_option4, questionObjectArrayList.get(position).getOPT4());
            ll_option4.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("d", ll_option4, position, rd_select_option4, answerstatus4);
        }
        if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
            setHtmlinWebView(web_option5, questionObjectArrayList.get(position).getOPT5());
            ll_option5.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("e", ll_option5, position, rd_select_option5, answerstatus5);
        }
        if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
            setHtmlinWebView(web_option6, questionObjectArrayList.get(position).getOPT6());
            ll_option6.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("f", ll_option6, position, rd_select_option6, answerstatus6);
        }
        if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
            setHtmlinWebView(web_option7, questionObjectArrayList.get(position).getOPT7());
            ll_option7.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("g", ll_option7, position, rd_select_option7, answerstatus7);
        }
        if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
            setHtmlinWebView(web_option8, questionObjectArrayList.get(position).getOPT8());
            ll_option8.setVisibility(View.VISIBLE);
            multipleResponseSelectedOptions("h", ll_option8, position, rd_select_option8, answerstatus8);
        }
        TextView txt_label = (TextView) view.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, txt_label);

        /// Solution
        String txt_solution = questionObjectArrayList.get(position).getSOLUTION().trim();
        // The text is trimmed first, so a whitespace-only solution also shows "-NA-". Every
        // condition here tests the same emptiness.
        if (txt_solution.isEmpty() || txt_solution.length() == 0 || txt_solution.equalsIgnoreCase("")) {
            txt_solution = "-NA-";
        }

        ClickableWebView webView = view.findViewById(R.id.wv_solution);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOnWebViewClickListener(url -> ImageFullScree(context, url));
        setHtmlinWebView(webView, txt_solution);

        ((ViewPager) container).addView(view);
        return view;
    }


    /**
     * Loads html into the WebView with a transparent background and UTF-8 text. Equation markup
     * additionally gets the MathJax wrapper, and long presses are turned off.
     */
    public void setHtmlinWebView(ClickableWebView wvContent, String html) {

        wvContent.setBackgroundColor(Color.TRANSPARENT);
        // Sets UTF-8 as the default so that text without its own charset is decoded the same way
        // in both loading branches.
        wvContent.getSettings().setDefaultTextEncodingName("UTF-8");

        // Only HTML containing class="equation" gets the MathJax wrapper. Its script comes from a
        // CDN, so equations only typeset with network access. Other HTML is loaded without any
        // MathJax script.
        if (html.contains("class=\"equation\"")) {
            String  html_mathjax  = "<script type=\"text/x-mathjax-config\">" +
                    "  MathJax.Hub.Config({" +
                    "extensions: [\"tex2jax.js\"]," +
                    "messageStyle:\"none\"," +
                    "jax: [\"input/TeX\",\"output/HTML-CSS\"]," +
                    "tex2jax: {inlineMath: [['$','$'],['\\\\(','\\\\)']]}" +
                    "});" +
                    "</script>" +
                    "<script type=\"text/javascript\" async src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.1/MathJax.js?config=TeX-AMS-MML_HTMLorMML-full\"></script></head><body>";
            wvContent.loadDataWithBaseURL("", html_mathjax +html+ "</body></html>", "text/html; charset=UTF-8", null, "");
        } else {
            // No equations: load the HTML as it is
            wvContent.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "utf-8", "");
        }

        wvContent.setBackgroundColor(Color.TRANSPARENT);
        wvContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // setOnLongClickListener turns long-clicking back on, so setLongClickable(false) must come
        // after it. Together with the disabled haptics, press-and-hold gets no long-press response
        // or vibration from the WebView.
        wvContent.setOnLongClickListener(BookMarkQuestionPagerAdaptor::_lambda$setHtmlinWebView$74);
        wvContent.setLongClickable(false);
        wvContent.setHapticFeedbackEnabled(false);
    }

}
