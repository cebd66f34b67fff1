package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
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

/**
 * Pager adapter for solution review pages. JavaScript is enabled on every web view it builds so
 * MathJax can typeset equations, which is why the lint warning is suppressed for the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SolutionQuestionPagerAdaptor extends PagerAdapter {

    /**
     * Parallel to flagMsgArray: the entry at index i is a flagged question number, and
     * flagMsgArray holds that question's message at the same index.
     */
    private final ArrayList<String> flagStatusarray = new ArrayList<>();
    private final ArrayList<String> flagMsgArray = new ArrayList<>();
    /**
     * Compared with equalsIgnoreCase, so it must never be null. At the default, flags are keyed by
     * position and the text watermark is off.
     */
    private String testFlag = "";
    private String show_water_mark = "";
    public Context context;
    public ArrayList<QuestionObject> questionObjectArrayList;
    /**
     * Read by pager position, so it needs one entry per question, in the same order as
     * questionObjectArrayList.
     */
    private final ArrayList<String> solutionDetailArray;
    /**
     * May be null or empty, in which case no page shows a video icon.
     */
    private final ArrayList<String> solutionDetailVideoArray;
    /**
     * Dereferenced without a null check when a page is built, so it must be set before the pager
     * asks for pages.
     */
    private InstituteUrlResponse.StudentModule studentModule;

    /**
     * Builds one multiple-response page with up to eight options (a to h), the marks, any flag
     * comment, the solution and an optional video link.
     */
    public View multipleResponse_5_View(final ViewGroup mcontainer, final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false because the page is added to the ViewPager explicitly
        // just before it is returned.
        View view = layoutInflater.inflate(R.layout.solution_viewpager_items_qt5, mcontainer, false);
        InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");

        // The image watermark is drawn only when publish is "1".
        if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout qt5mainLayout = (LinearLayout) view.findViewById(R.id.qt5_main_ll);
            byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(decodedByte);

            // A repeat value of "0" tiles the image across the layout. Any other value leaves it
            // drawn once, untiled.
            if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            qt5mainLayout.setBackground(bitmapDrawable);
        }
        // The enrollment number is drawn as a faint text bitmap and tiled behind the card. If no
        // bitmap is produced, the card keeps its own background.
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
        // questionNo is assigned once in each branch, so it stays effectively final, which the
        // anonymous click listener below requires.
        if (testFlag.equalsIgnoreCase("2")) {
            String srNo = questionObjectArrayList.get(position).getSR_NO();
            if (srNo == null || srNo.equalsIgnoreCase("")) {
                srNo = "0";
            }

            // A missing serial becomes 0. Integer.valueOf throws NumberFormatException for any
            // other non-numeric serial.
            questionNo = Integer.valueOf(srNo);
        } else {
            questionNo = position + 1;
        }

        // A flagged question shows its saved comment and cannot be flagged again, because its
        // listener is removed and clicks are disabled.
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

            img_qust_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _lambda$multipleChoice_7_View$0(img_qust_flag, position, questionNo, cardYourComments, txtYourComment, v);
                }
            });

        }
        TextView qnnotxt = (TextView) view.findViewById(R.id.qnnotxt);
        int pos = position + 1;
        // A 1-based counter, e.g. position 2 of 20 questions shows "3/20".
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
        essaywebView.setOnWebViewClickListener(url -> _lambda$multipleResponse_5_View$29(url));
        ClickableWebView questionwebView = (ClickableWebView) view.findViewById(R.id.questionwebview);
        questionwebView.getSettings().setJavaScriptEnabled(true);
        questionwebView.setOnWebViewClickListener(url -> _lambda$multipleResponse_5_View$29(url));
        RelativeLayout ll_option1 = (RelativeLayout) view.findViewById(R.id.ll_option1);
        // Each option row is tagged with the 1-based position followed by a fixed per-option
        // suffix, e.g. pos 3 gives "391081", so the rows on different pages carry different tags.
        ll_option1.setTag(pos + "91081");
        // Every option row starts hidden. It is revealed further down only if its option text is
        // non-empty.
        ll_option1.setVisibility(View.GONE);
        ImageView option1_checkbox = (ImageView) view.findViewById(R.id.option1_checkbox);
        // Every checkbox starts with the same integer tag before multipleResponseSelectedOptions
        // is applied to it.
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
        // An essay id of "0" means there is no essay passage, so the panel is hidden.
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            essayll.setVisibility(View.GONE);
        } else {
            essayll.setVisibility(View.VISIBLE);
            setHtmlinWebView(essaywebView, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }

        setHtmlinWebView(questionwebView, questionObjectArrayList.get(position).getQUESTION_TEXT());

        // Options are handled independently, so a blank option in the middle leaves only that row
        // hidden.
        if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
            setHtmlinWebView(option1_webview, questionObjectArrayList.get(position).getOPT1());
            ll_option1.setVisibility(View.VISIBLE);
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
        String htmDataValue = solutionDetailArray.get(position);
        // An empty solution is shown as "-NA-" rather than as a blank web view.
        if (htmDataValue.isEmpty() || htmDataValue.length() == 0 || htmDataValue.equalsIgnoreCase("")) {
            htmDataValue = "-NA-";
        }
        ClickableWebView solutionwebView = (ClickableWebView) view.findViewById(R.id.wv_solution);
        solutionwebView.getSettings().setJavaScriptEnabled(true);
        solutionwebView.setBackgroundColor(Color.TRANSPARENT);
        // Clicks in the solution view use a different handler from the question, essay and option
        // views.
        solutionwebView.setOnWebViewClickListener(url -> _lambda$multipleResponse_5_View$30(url));
        setHtmlinWebView(solutionwebView, htmDataValue);

        ImageView videoimg = view.findViewById(R.id.videoimg);
        if (solutionDetailVideoArray == null || solutionDetailVideoArray.isEmpty()) {
            videoimg.setVisibility(View.GONE);
        } else {

            // Trimmed so a whitespace-only link also hides the icon. A non-empty list must have an
            // entry at this position.
            String videoLink = solutionDetailVideoArray.get(position).trim();
            if (videoLink.isEmpty() || videoLink.length() == 0 || videoLink.equalsIgnoreCase("")) {
                videoimg.setVisibility(View.GONE);
            } else {
                videoimg.setVisibility(View.VISIBLE);
                videoimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.openYouTubePlayer(context, videoLink);
                    }
                });
            }
        }

        ((ViewPager) mcontainer).addView(view);
        return view;
    }

    /**
     * Loads an HTML fragment into a web view and blocks long-press on it. The view is given a
     * transparent background and a UTF-8 default encoding.
     */
    public void setHtmlinWebView(ClickableWebView wv, String htmDataValue) {
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        // Only content marked with class="equation" is wrapped with the MathJax config and script.
        // Inline math is delimited by $...$ or \(...\). Equations are typeset only once the script
        // has loaded from the CDN.
        if (htmDataValue.contains("class=\"equation\"")) {
            String text = "<script type=\"text/x-mathjax-config\">  MathJax.Hub.Config({extensions: [\"tex2jax.js\"],messageStyle:\"none\",jax: [\"input/TeX\",\"output/HTML-CSS\"],tex2jax: {inlineMath: [['$','$'],['\\\\(','\\\\)']]}});</script><script type=\"text/javascript\" async src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.1/MathJax.js?config=TeX-AMS-MML_HTMLorMML-full\"></script></head><body>"
                    + htmDataValue + "</body></html>";
            wv.loadDataWithBaseURL("", text, "text/html; charset=utf-8", "utf-8", "");
        } else {
            wv.loadDataWithBaseURL("", htmDataValue, "text/html; charset=utf-8", "utf-8", "");

        }
        // Renders the web view on a hardware layer.
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Returning true consumes the long press, so no text selection or context menu starts.
        // Haptic feedback is turned off so the consumed press gives no vibration.
        wv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        wv.setLongClickable(false);
        wv.setHapticFeedbackEnabled(false);
    }

}
