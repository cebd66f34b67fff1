package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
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

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.CommonAlertDialog;
import com.ixnorex.thinkexam.helper.Constants;
import com.ixnorex.thinkexam.helper.LightBox;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Lint is suppressed because every web view on a page enables JavaScript to render question HTML.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SolutionQuestionPagerAdaptor extends PagerAdapter {

    public ArrayList<QuestionObject> questionObjectArrayList;
    public Context context;

    /**
     * Student responses, one string per question position.
     */
    private List<String> responsearray = new ArrayList<String>();
    /**
     * Serial numbers (as strings) of questions the student has flagged; parallel to flagMsgArray.
     */
    private final ArrayList<String> flagStatusarray = new ArrayList<>();
    private final ArrayList<String> flagMsgArray = new ArrayList<>();
    /**
     * "2" makes pages use each question's SR_NO as its serial number instead of its position.
     */
    private String testFlag ="";
    /**
     * Solution HTML per question, indexed by page position.
     */
    private final ArrayList<String> solutionDetailArray;
    private final ArrayList<String> solutionDetailVideoArray;
    private InstituteUrlResponse.StudentModule studentModule;
    private String show_water_mark = "";

    /**
     * Builds one solution page with the question type 7 layout. It shows the question, up to eight
     * options, the essay, the solution and the flag state, and adds the page to the container.
     */
    public View multipleChoice_7_View(ViewGroup container, int position) {
        LayoutInflater layoutInflater2 = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item = layoutInflater2.inflate(R.layout.solution_viewpager_items_qt7, container, false);

        CardView item_layout = item.findViewById(R.id.card_qt_7);



        InstituteUrlResponse.waterMrkObject waterMarkObj = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");

        // The institute watermark image is applied only when publish is "1"; it is read as Base64
        // from preferences.
        if (waterMarkObj.getPublish().trim().equalsIgnoreCase("1")) {

            LinearLayout view_mainll = item.findViewById(R.id.qt7_main_ll);

            byte[] bytes2 = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), 0);
            Bitmap Watermarkimg = BitmapFactory.decodeByteArray(bytes2, 0, bytes2.length);
            BitmapDrawable content = new BitmapDrawable(Watermarkimg);
            // The image is tiled only when repeat is "0"; any other value leaves the drawable
            // untiled.
            if (waterMarkObj.getRepeat().trim().equalsIgnoreCase("0")) {
                content.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            view_mainll.setBackground(content);
        }

        // When show_water_mark is "1", the stored enrollment number is drawn as faint text and
        // tiled across the card. A null bitmap leaves the card background unchanged.
        if (show_water_mark.equalsIgnoreCase("1")) {
            Bitmap enrollmentNoBitmap = Utils.textAsBitmap(AppPreferenceManager.getInstance(context).getString("enrollmentNo", ""), 22, context.getColor(R.color.color_17000000));
            if (enrollmentNoBitmap != null) {
                // Resources.getSystem() scales the bitmap by the system display density rather
                // than the app's resources.
                BitmapDrawable bd = new BitmapDrawable(Resources.getSystem(), enrollmentNoBitmap);
                bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                item_layout.setBackground(bd);
            }
        }

        View questionmarksline =item.findViewById(R.id.questionmarksline);
        LinearLayout questionmarksll = item.findViewById(R.id.questionmarksll);

        // The marks row and its divider are always shown for this question layout.
        questionmarksline.setVisibility(View.VISIBLE);
        questionmarksll.setVisibility(View.VISIBLE);

        CardView yourcommentcard = item.findViewById(R.id.cardYourComment);
        TextView yourCommenttxt = item.findViewById(R.id.txt_yourComment);
        ImageView imgQuesFlag = item.findViewById(R.id.img_QuesFlag);


        // The flag icon appears only when the student module's question flag is "1", but its image
        // and tap handler are set either way.
        if (studentModule.getQuestionFlag() != null && studentModule.getQuestionFlag().equalsIgnoreCase("1")) {
            imgQuesFlag.setVisibility(View.VISIBLE);

        }
        // Flags are keyed by question serial number. When testFlag is "2" it comes from SR_NO,
        // with null or "" read as 0; otherwise it is the 1-based page position. A non-numeric
        // SR_NO makes Integer.valueOf throw.
        int actualQuestionSrNo = 0;
        if (testFlag.equalsIgnoreCase("2")){
            String srnoStr = questionObjectArrayList.get(position).getSR_NO();
            if (srnoStr == null || srnoStr.equalsIgnoreCase("")){
                srnoStr = "0";
            }
            actualQuestionSrNo = Integer.valueOf(srnoStr);
        }else {
            actualQuestionSrNo = position+1;
        }


        if (flagStatusarray.contains(String.valueOf(actualQuestionSrNo))) {

            yourcommentcard.setVisibility(View.VISIBLE);
            // flagStatusarray and flagMsgArray are parallel lists, so the index found in one is
            // used to read the message from the other. Both must be added to and removed from
            // together.
            yourCommenttxt.setText(flagMsgArray.get(Utils.findIndex(flagStatusarray, String.valueOf(actualQuestionSrNo))));

            imgQuesFlag.setImageResource(R.mipmap.img_flaged);

            // An already flagged question cannot be flagged again, so the tap handler is removed.
            imgQuesFlag.setOnClickListener(null);
            imgQuesFlag.setClickable(false);

        } else {
            yourcommentcard.setVisibility(View.GONE);
            imgQuesFlag.setImageResource(R.mipmap.flag_icon);

            // The lambda needs an effectively final copy of the serial number.
            int finalActualQuestionSrNo = actualQuestionSrNo;
            imgQuesFlag.setOnClickListener(v -> {

                AddFlagToQuestionDialog(questionObjectArrayList.get(position).getQUESTION_ID(),
                        String.valueOf(finalActualQuestionSrNo), imgQuesFlag, yourcommentcard, yourCommenttxt);



            });

        }
        TextView qnnotxt = item.findViewById(R.id.qnnotxt);
        // The counter shows page position out of list size, e.g. "3/20", independent of SR_NO.
        qnnotxt.setText(String.valueOf(position + 1) + "/" + questionObjectArrayList.size());

        TextView txt_ques_noo = (TextView) item.findViewById(R.id.txt_ques_no);
        TextView txt_ques_marks = (TextView) item.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, txt_ques_noo);
        Utils.setRobotoRegularFont(context, txt_ques_marks);


        TextView right_marks = (TextView) item.findViewById(R.id.right_marks);
        right_marks.setText(questionObjectArrayList.get(position).getRIGHT_MARKS());
        Utils.setRobotoBoldFont(context, right_marks);

        TextView wrong_marks = (TextView) item.findViewById(R.id.wrong_marks);
        wrong_marks.setText(questionObjectArrayList.get(position).getWRONG_MARKS());
        Utils.setRobotoBoldFont(context, wrong_marks);

        LinearLayout crdview_essay = (LinearLayout) item.findViewById(R.id.crdview_essay);

        ClickableWebView webView_essay = (ClickableWebView) item.findViewById(R.id.essaywebview);
        webView_essay.getSettings().setJavaScriptEnabled(true);
        // Tapping a link in the web view opens a dialog offering to copy the URL or open it.
        webView_essay.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        webView_essay.setBackgroundColor(Color.TRANSPARENT);


        ClickableWebView question_webView = (ClickableWebView) item.findViewById(R.id.questionwebview);
        question_webView.getSettings().setJavaScriptEnabled(true);
        question_webView.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        question_webView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout ll_option1 = (RelativeLayout) item.findViewById(R.id.ll_option1);

        // option rows get a per-question id and start hidden
        ll_option1.setId(Integer.parseInt(String.valueOf((position + 1)) + "91081"));
        ll_option1.setVisibility(View.GONE);
        RelativeLayout ll_option2 = (RelativeLayout) item.findViewById(R.id.ll_option2);

        ll_option2.setId(Integer.parseInt(String.valueOf((position + 1)) + "91082"));
        ll_option2.setVisibility(View.GONE);
        RelativeLayout ll_option3 = (RelativeLayout) item.findViewById(R.id.ll_option3);

        ll_option3.setId(Integer.parseInt(String.valueOf((position + 1)) + "91083"));
        ll_option3.setVisibility(View.GONE);
        RelativeLayout ll_option4 = (RelativeLayout) item.findViewById(R.id.ll_option4);

        ll_option4.setId(Integer.parseInt(String.valueOf((position + 1)) + "91084"));
        ll_option4.setVisibility(View.GONE);
        RelativeLayout ll_option5 = (RelativeLayout) item.findViewById(R.id.ll_option5);

        ll_option5.setId(Integer.parseInt(String.valueOf((position + 1)) + "91085"));
        ll_option5.setVisibility(View.GONE);
        RelativeLayout ll_option6 = (RelativeLayout) item.findViewById(R.id.ll_option6);

        ll_option6.setId(Integer.parseInt(String.valueOf((position + 1)) + "91086"));
        ll_option6.setVisibility(View.GONE);
        RelativeLayout ll_option7 = (RelativeLayout) item.findViewById(R.id.ll_option7);

        ll_option7.setId(Integer.parseInt(String.valueOf((position + 1)) + "91087"));
        ll_option7.setVisibility(View.GONE);
        RelativeLayout ll_option8 = (RelativeLayout) item.findViewById(R.id.ll_option8);

        ll_option8.setId(Integer.parseInt(String.valueOf((position + 1)) + "91088"));
        ll_option8.setVisibility(View.GONE);

        TextView txt_answer_title_option1 = (TextView) item.findViewById(R.id.answerstatus_option1);
        TextView txt_answer_title_option2 = (TextView) item.findViewById(R.id.answerstatus_option2);
        TextView txt_answer_title_option3 = (TextView) item.findViewById(R.id.answerstatus_option3);
        TextView txt_answer_title_option4 = (TextView) item.findViewById(R.id.answerstatus_option4);
        TextView txt_answer_title_option5 = (TextView) item.findViewById(R.id.answerstatus_option5);
        TextView txt_answer_title_option6 = (TextView) item.findViewById(R.id.answerstatus_option6);
        TextView txt_answer_title_option7 = (TextView) item.findViewById(R.id.answerstatus_option7);
        TextView txt_answer_title_option8 = (TextView) item.findViewById(R.id.answerstatus_option8);

        ClickableWebView option1_webview = (ClickableWebView) item.findViewById(R.id.option1_webview);
        option1_webview.getSettings().setJavaScriptEnabled(true);
        option1_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option1_webview.setBackgroundColor(Color.TRANSPARENT);
        ClickableWebView option2_webview = (ClickableWebView) item.findViewById(R.id.option2_webview);
        option2_webview.getSettings().setJavaScriptEnabled(true);
        option2_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option2_webview.setBackgroundColor(Color.TRANSPARENT);
        ClickableWebView option3_webview = (ClickableWebView) item.findViewById(R.id.option3_webview);
        option3_webview.getSettings().setJavaScriptEnabled(true);
        option3_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option3_webview.setBackgroundColor(Color.TRANSPARENT);
        ClickableWebView option4_webview = (ClickableWebView) item.findViewById(R.id.option4_webview);
        option4_webview.getSettings().setJavaScriptEnabled(true);
        option4_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option4_webview.setBackgroundColor(Color.TRANSPARENT);
        ClickableWebView option5_webview = (ClickableWebView) item.findViewById(R.id.option5_webview);
        option5_webview.getSettings().setJavaScriptEnabled(true);
        option5_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option5_webview.setBackgroundColor(Color.TRANSPARENT);
        ClickableWebView option6_webview = (ClickableWebView) item.findViewById(R.id.option6_webview);
        option6_webview.getSettings().setJavaScriptEnabled(true);
        option6_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option6_webview.setBackgroundColor(Color.TRANSPARENT);
        ClickableWebView option7_webview = (ClickableWebView) item.findViewById(R.id.option7_webview);
        option7_webview.getSettings().setJavaScriptEnabled(true);
        option7_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option7_webview.setBackgroundColor(Color.TRANSPARENT);
        ClickableWebView option8_webview = (ClickableWebView) item.findViewById(R.id.option8_webview);
        option8_webview.getSettings().setJavaScriptEnabled(true);
        option8_webview.setOnWebViewClickListener(webUrl -> CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),""));
        option8_webview.setBackgroundColor(Color.TRANSPARENT);

        //bind data with views

        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            crdview_essay.setVisibility(View.GONE);
        } else {
            crdview_essay.setVisibility(View.VISIBLE);
            setHtmlinWebView(webView_essay, questionObjectArrayList.get(position).getEASSY_DETAILS());

        }
        setHtmlinWebView(question_webView, questionObjectArrayList.get(position).getQUESTION_TEXT());


        // Rows start hidden above, so an option with empty text stays hidden and only filled
        // options are shown and marked.
        if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
            setHtmlinWebView(option1_webview, questionObjectArrayList.get(position).getOPT1());
            ll_option1.setVisibility(View.VISIBLE);
            // Letters "a" to "h" stand for option rows 1 to 8.
            multipleChoiceSelectedOptions("a", ll_option1, position, txt_answer_title_option1);

        }
        if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
            setHtmlinWebView(option2_webview, questionObjectArrayList.get(position).getOPT2());
            ll_option2.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("b", ll_option2, position, txt_answer_title_option2);

        }

        if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
            setHtmlinWebView(option3_webview, questionObjectArrayList.get(position).getOPT3());
            ll_option3.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("c", ll_option3, position, txt_answer_title_option3);
        }

        if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
            setHtmlinWebView(option4_webview, questionObjectArrayList.get(position).getOPT4());
            ll_option4.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("d", ll_option4, position, txt_answer_title_option4);

        }
        if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
            setHtmlinWebView(option5_webview, questionObjectArrayList.get(position).getOPT5());
            ll_option5.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("e", ll_option5, position, txt_answer_title_option5);

        }
        if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
            setHtmlinWebView(option6_webview, questionObjectArrayList.get(position).getOPT6());
            ll_option6.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("f", ll_option6, position, txt_answer_title_option6);

        }
        if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
            setHtmlinWebView(option7_webview, questionObjectArrayList.get(position).getOPT7());
            ll_option7.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("g", ll_option7, position, txt_answer_title_option7);

        }
        if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
            setHtmlinWebView(option8_webview, questionObjectArrayList.get(position).getOPT8());
            ll_option8.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("h", ll_option8, position, txt_answer_title_option8);

        }
        TextView txt_solution = item.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, txt_solution);
        // solutionDetailArray must have an entry for every position. A blank entry is shown as
        // "-NA-" so the solution view is never left empty.
        String solutionDetail = solutionDetailArray.get(position).trim();
        if (solutionDetail == null || TextUtils.isEmpty(solutionDetail)) {
            solutionDetail = "-NA-";
        }
        ClickableWebView wv_solution = item.findViewById(R.id.wv_solution);
        wv_solution.getSettings().setJavaScriptEnabled(true);

        wv_solution.setOnWebViewClickListener(webUrl -> {
                CommonAlertDialog.showAlertDialogWithRadio(context, Constants.IMAGE_DIALOG_MESSAGE,webUrl, context.getResources().getString(R.string.copy), context.getResources().getString(R.string.open_anyhow),"");
        });
        wv_solution.setBackgroundColor(Color.TRANSPARENT);

        setHtmlinWebView(wv_solution, solutionDetail);

        ImageView video_img = item.findViewById(R.id.videoimg);
        // A null or empty video list hides the video icon on every page. A non-empty list must
        // line up with the questions by position.
        if (solutionDetailVideoArray != null && !solutionDetailVideoArray.isEmpty()) {
            String solutionVideo = solutionDetailVideoArray.get(position).trim();
            if (solutionVideo == null || TextUtils.isEmpty(solutionVideo)) {
                video_img.setVisibility(View.GONE);
            } else {
                video_img.setVisibility(View.VISIBLE);
                // The trimmed value captured here is what the light box receives when the icon is
                // tapped.
                video_img.setOnClickListener(view -> new LightBox(context).showImage(solutionVideo));
            }
        } else {
            video_img.setVisibility(View.GONE);
        }
        // PagerAdapter requires the page to be added to the container here; the returned view is
        // the key the pager keeps for this position.
        container.addView(item);


        return item;
    }
    
    /**
     * Marks one option of a multiple-response question by letter, matching case-insensitively as a
     * substring of both the student's response and CORRECT_ANSWER. With response "ac" and correct
     * "abc", option a gets a green border and "My Answer", b gets green with a gray box and
     * "Correct Answer", and d gets the plain border with its title hidden.
     */
    public void multipleResponseSelectedOptions(String options , RelativeLayout ll_option,
                                                 int position, ImageView imageView_tick,
                                                TextView txt_answer_title_option) {


        // responsearray must hold one entry per question, at the same index as
        // questionObjectArrayList.
        if (responsearray.get(position).toLowerCase().contains(options.toLowerCase()) && questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().contains(options.toLowerCase())) {
            ll_option.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));

            imageView_tick.setImageResource(R.mipmap.checkbox_green_selected);
            txt_answer_title_option.setText("My Answer");
            txt_answer_title_option.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));

        } else if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().contains(options.toLowerCase())) {
            ll_option.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));

            imageView_tick.setImageResource(R.mipmap.check_box_gray);

            txt_answer_title_option.setText("Correct Answer");
            txt_answer_title_option.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));

        } else if (!(questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().contains(responsearray.get(position).toLowerCase())) && responsearray.get(position).toLowerCase().contains(options.toLowerCase())) {
            ll_option.setBackground(context.getResources().getDrawable(R.drawable.solution_border_red_selected));

            imageView_tick.setImageResource(R.mipmap.checkbox_red_selected);
            txt_answer_title_option.setText("My Answer");
            txt_answer_title_option.setBackgroundColor(context.getResources().getColor(R.color.red));

        } else {
            ll_option.setBackground(context.getResources().getDrawable(R.drawable.question_border));
            imageView_tick.setImageResource(R.mipmap.check_box_gray);
            // Only this branch changes the title's visibility; the other branches keep whatever
            // visibility the layout gave it.
            txt_answer_title_option.setVisibility(View.GONE);

        }


    }

}
