package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
 * Every page built here turns on JavaScript in its web views, so the lint warning for that is
 * silenced for the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SolutionQuestionPagerAdaptor extends PagerAdapter {

    public Context context;
    public ArrayList<QuestionObject> questionObjectArrayList;
    private final ArrayList<String> solutionDetailArray;
    private final ArrayList<String> solutionDetailVideoArray;
    private List<String> responsearray = new ArrayList<>();
    private InstituteUrlResponse.StudentModule studentModule;
    private final ArrayList<String> flagStatusarray = new ArrayList<>();
    private final ArrayList<String> flagMsgArray = new ArrayList<>();
    private String testFlag = "";
    private String show_water_mark = "";

    @Override
    public int getCount() {
        // One page per question. The response and solution lists are read by the same position, so
        // they must hold at least this many entries.
        return questionObjectArrayList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj)
    {
        // Every page root must be a ScrollView, or this cast throws when the pager drops a page.
        container.removeView((ScrollView) obj);
    }

    /**
     * Builds the true/false page: option 1 stands for "true" and option 2 for "false".
     */
    public View TrueFalse_8_View(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.solution_viewpager_items_qt8, container, false);

        InstituteUrlResponse.waterMrkObject waterMrkObj= AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // The stored Base64 image is used as the page background only when the watermark is
        // published as "1".
        if (waterMrkObj.getPublish().trim().equalsIgnoreCase("1"))
        {
            LinearLayout backgorund=layout.findViewById(R.id.qt8_main_ll);
            byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable background = new BitmapDrawable(decodedByte);

            // Only a repeat value of "0" tiles the image. Any other value leaves the drawable in
            // its default, untiled mode.
            if (waterMrkObj.getRepeat().trim().equalsIgnoreCase("0")) {
                background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }

            backgorund.setBackground(background);
        }


        // A second watermark draws the stored enrollment number as a translucent text tile across
        // the question card. It is skipped when no bitmap could be made.
        if (show_water_mark.equalsIgnoreCase("1")) {

            CardView backgorund=layout.findViewById(R.id.card_qt_8);


            Bitmap decodedByte = Utils.textAsBitmap(AppPreferenceManager.getInstance(context).getString("enrollmentNo", ""), 22, context.getColor(R.color.color_17000000));

            if (decodedByte != null) {
                BitmapDrawable background = new BitmapDrawable(Resources.getSystem(), decodedByte);

                background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                backgorund.setBackground(background);


            }

        }

        View line= layout.findViewById(R.id.questionmarksline);
        LinearLayout ll=layout.findViewById(R.id.questionmarksll);
        // The marks row is always shown for this question type.
        line.setVisibility(View.VISIBLE);
        ll.setVisibility(View.VISIBLE);
        CardView cardYourComment=layout.findViewById(R.id.cardYourComment);
        TextView txtCommnet=layout.findViewById(R.id.txt_yourComment);

        ImageView imageViewFlag=(ImageView)layout.findViewById(R.id.img_QuesFlag);

        if(studentModule.getQuestionFlag()!=null)
        {

            if(studentModule.getQuestionFlag().equalsIgnoreCase("1")){
                imageViewFlag.setVisibility(View.VISIBLE);
            }
        }

        int SR_NO_Number;
        // When the test flag is "2" the question is keyed by its serial number from the data. A
        // null or empty serial becomes 0, and a non-numeric one makes Integer.valueOf throw.
        // Otherwise the key is the page number, so position 4 gives 5.
        if (testFlag.equalsIgnoreCase("2"))
        {
            String qNo = questionObjectArrayList.get(position).getSR_NO();
            if (qNo==null || qNo.equalsIgnoreCase(""))
                qNo = "0";
            SR_NO_Number = Integer.valueOf(qNo);
        }
        else
            SR_NO_Number = position+1;

        // The two flag lists run in parallel. The index of the serial in the status list picks the
        // message, so both must always be added to and removed from together.
        if(flagStatusarray.contains(String.valueOf(SR_NO_Number)))
        {

            // A question already flagged shows its comment, and its flag icon is made inert so it
            // cannot be flagged twice.
            cardYourComment.setVisibility(View.VISIBLE);
            txtCommnet.setText(flagMsgArray.get(Utils.findIndex(flagStatusarray, String.valueOf(SR_NO_Number))));


            imageViewFlag.setImageResource(R.mipmap.img_flaged);
            imageViewFlag.setOnClickListener(null);
            imageViewFlag.setClickable(false);


        }

        else {

            cardYourComment.setVisibility(View.GONE);

            imageViewFlag.setImageResource(R.mipmap.flag_icon);
            imageViewFlag.setOnClickListener(v -> {


                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setMessage("Are you sure you want to Mark the Question for Review?");

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", (dialog, which) -> alertDialog.dismiss());

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", (dialog, which) -> {

                    alertDialog.dismiss();

                    // This is checked again on confirm because the list may have gained this
                    // serial after the page was drawn. Either way the icon ends flagged and
                    // unclickable.
                    if(!flagStatusarray.contains(String.valueOf(SR_NO_Number)))
                    {

                        imageViewFlag.setImageResource(R.mipmap.img_flaged);

                        // parseInt throws if the exam or question id is not numeric.
                        int examId = Integer.parseInt(questionObjectArrayList.get(position).getEXAM_ID());
                        int quesId = Integer.parseInt(questionObjectArrayList.get(position).getQUESTION_ID());

                        startAddReviewProcess(examId, quesId, SR_NO_Number, "Marked for Review", null, cardYourComment, txtCommnet, questionObjectArrayList.size() - 1);

                        imageViewFlag.setOnClickListener(null);
                        imageViewFlag.setClickable(false);
                    }
                    else{
                        imageViewFlag.setImageResource(R.mipmap.img_flaged);
                        imageViewFlag.setOnClickListener(null);
                        imageViewFlag.setClickable(false);
                    }

                });

                alertDialog.show();

            });
        }

        TextView customQuestionNo= layout.findViewById(R.id.qnnotxt);


        // The counter always uses the page position, even when the flag key above uses the serial
        // number. Page 3 of 20 shows "3/20".
        customQuestionNo.setText((position+1)+"/"+questionObjectArrayList.size());





        TextView rightMarks = layout.findViewById(R.id.right_marks);
        rightMarks.setText(questionObjectArrayList.get(position).getRIGHT_MARKS());

        Utils.setRobotoBoldFont(context,rightMarks);


        TextView wrongMarks = layout.findViewById(R.id.wrong_marks);
        wrongMarks.setText(questionObjectArrayList.get(position).getWRONG_MARKS());

        Utils.setRobotoBoldFont(context,wrongMarks);

        TextView qnNo = layout.findViewById(R.id.txt_ques_no);
        TextView qnMOBM = layout.findViewById(R.id.txt_ques_marks);

        Utils.setRobotoRegularFont(context,qnNo);
        Utils.setRobotoRegularFont(context,qnMOBM);

        LinearLayout essayll = layout.findViewById(R.id.crdview_essay);
        ClickableWebView essaywebview = layout.findViewById(R.id.essaywebview);
        essaywebview.getSettings().setJavaScriptEnabled(true);
        essaywebview.setOnWebViewClickListener(new ClickableWebView.WebViewTouchEventListener() {
            @Override
            public void onWebViewClicked() {

            }
        });
        ClickableWebView quesWebView = layout.findViewById(R.id.questionwebview);
        quesWebView.getSettings().setJavaScriptEnabled(true);
        quesWebView.setOnWebViewClickListener(new ClickableWebView.WebViewTouchEventListener() {
            @Override
            public void onWebViewClicked() {

            }
        });

        RelativeLayout Option1Ll = layout.findViewById(R.id.ll_option1);
        // ids are built from the question number and the option number
        Option1Ll.setId(Integer.parseInt((position + 1) + "91081"));
        Option1Ll.setVisibility(View.GONE);
        ImageView Option1imageview = layout.findViewById(R.id.option1_checkbox);
        Option1imageview.setTag(100);

        RelativeLayout Option2Ll = layout.findViewById(R.id.ll_option2);
        Option2Ll.setId(Integer.parseInt((position + 1) + "91082"));
        Option2Ll.setVisibility(View.GONE);
        ImageView Option2imageview = layout.findViewById(R.id.option2_checkbox);
        Option2imageview.setTag(100);

        TextView option_1_status_tv = layout.findViewById(R.id.answerstatus_option1);
        TextView option_2_status_tv = layout.findViewById(R.id.answerstatus_option2);

        ClickableWebView option1WebView = layout.findViewById(R.id.option1_webview);
        option1WebView.getSettings().setJavaScriptEnabled(true);
        option1WebView.setOnWebViewClickListener(new ClickableWebView.WebViewTouchEventListener() {
            @Override
            public void onWebViewClicked() {

            }
        });
        ClickableWebView option2WebView = layout.findViewById(R.id.option2_webview);
        option2WebView.getSettings().setJavaScriptEnabled(true);
        option2WebView.setOnWebViewClickListener(new ClickableWebView.WebViewTouchEventListener() {
            @Override
            public void onWebViewClicked() {

            }
        });

        // An essay id of "0" means the question has no shared passage, so that block stays hidden.
        if(questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0"))
        {
            essayll.setVisibility(View.GONE);
        }
        else
        {
            essayll.setVisibility(View.VISIBLE);
            setHtmlinWebView(essaywebview, questionObjectArrayList.get(position).getEASSY_DETAILS());

        }

        setHtmlinWebView(quesWebView, questionObjectArrayList.get(position).getQUESTION_TEXT());

        // An option row appears only when its text is non-empty. Its frame then has four states.
        // Correct and chosen is green with "My Answer". Correct but not chosen is green with
        // "Correct Answer". Chosen but wrong is red with "My Answer". Neither leaves a plain
        // border with the label hidden.
        if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
            setHtmlinWebView(option1WebView, questionObjectArrayList.get(position).getOPT1());
            Option1Ll.setVisibility(View.VISIBLE);

            // Comparisons ignore case, so "TRUE" from the data matches as well. The response entry
            // for this position must exist and not be null.
            if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().equalsIgnoreCase(("true"))
                    && responsearray.get(position).toLowerCase().equalsIgnoreCase("true"))
            {
                Option1Ll.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));

                Option1imageview.setImageResource(R.mipmap.radio_button_green_selected);

                option_1_status_tv.setText("My Answer");

                option_1_status_tv.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
            }
            else if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().equalsIgnoreCase(("true")))
            {
                Option1Ll.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                Option1imageview.setImageResource(R.mipmap.radio_button_gray);
                option_1_status_tv.setText("Correct Answer");
                option_1_status_tv.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));

            }
            else if (responsearray.get(position).toLowerCase().equalsIgnoreCase("true")) {
                Option1Ll.setBackground(context.getResources().getDrawable(R.drawable.solution_border_red_selected));
                Option1imageview.setImageResource(R.mipmap.radio_button_red_selected);
                option_1_status_tv.setText("My Answer");
                option_1_status_tv.setBackgroundColor(context.getResources().getColor(R.color.red));
            }
            else {
                Option1Ll.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                Option1imageview.setImageResource(R.mipmap.radio_button_gray);
                option_1_status_tv.setVisibility(View.GONE);

            }
        }
        if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {

            setHtmlinWebView(option2WebView, questionObjectArrayList.get(position).getOPT2());
            Option2Ll.setVisibility(View.VISIBLE);
            // Option 2 mirrors option 1 but tests for "false".
            if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().equalsIgnoreCase(("false"))
                    && responsearray.get(position).toLowerCase().equalsIgnoreCase("false"))
            {
                Option2Ll.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                Option2imageview.setImageResource(R.mipmap.radio_button_green_selected);

                option_2_status_tv.setText("My Answer");

                option_2_status_tv.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
            }
            else if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().equalsIgnoreCase(("false")))
            {
                Option2Ll.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                Option2imageview.setImageResource(R.mipmap.radio_button_gray);

                option_2_status_tv.setText("Correct Answer");

                option_2_status_tv.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));

             }
            else if (responsearray.get(position).toLowerCase().equalsIgnoreCase("false")) {

                Option2Ll.setBackground(context.getResources().getDrawable(R.drawable.solution_border_red_selected));

                Option2imageview.setImageResource(R.mipmap.radio_button_red_selected);

                option_2_status_tv.setText("My Answer");

                option_2_status_tv.setBackgroundColor(context.getResources().getColor(R.color.red));

            } else {

                Option2Ll.setBackground(context.getResources().getDrawable(R.drawable.question_border));

                Option2imageview.setImageResource(R.mipmap.radio_button_gray);

                option_2_status_tv.setVisibility(View.GONE);

            }
        }

        TextView tvSolution = layout.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context,tvSolution);
        String str = solutionDetailArray.get(position);
        str = str.trim();
        // A blank or whitespace-only solution is shown as "-NA-" instead of an empty view.
        if (str.isEmpty() || str.length() == 0 || str.equalsIgnoreCase(""))
            str = "-NA-";

        ClickableWebView webViewSolution = layout.findViewById(R.id.wv_solution);
        webViewSolution.getSettings().setJavaScriptEnabled(true);
        // A colour of 0 is fully transparent, so the card background and any watermark show behind
        // the solution.
        webViewSolution.setBackgroundColor(0);
        webViewSolution.setOnWebViewClickListener(new ClickableWebView.WebViewTouchEventListener() {
            @Override
            public void onWebViewClicked() {

            }
        });
        setHtmlinWebView(webViewSolution,str);


        ImageView VideoButton=(ImageView)layout.findViewById(R.id.videoimg);

        // A null or empty video list hides the button for every page. A non-empty list must have
        // an entry for each position.
        if(solutionDetailVideoArray!=null)
        {
            if(solutionDetailVideoArray.isEmpty())
            {
                VideoButton.setVisibility(View.GONE);
            }
            else
            {
                String Link=solutionDetailVideoArray.get(position).trim();
                // A blank link hides the button for this question only.
                if (Link.isEmpty() || Link.length() == 0 || Link.equalsIgnoreCase(""))
                    VideoButton.setVisibility(View.GONE);
                else {

                    VideoButton.setVisibility(View.VISIBLE);

                    VideoButton.setOnClickListener(v -> {

                        // The context must be an Activity, because the dialog is inflated from its
                        // layout inflater.
                        Activity host = (Activity) context;
                        try
                        {
                            AlertDialog dialog;
                            Dialog dlg;
                            AlertDialog.Builder builder;
                            LayoutInflater dialogInflater = host.getLayoutInflater();
                            View dialogView;
                            dialogView = dialogInflater.inflate(R.layout.pdf_reader_custom_dailogue, null);

                            builder = new AlertDialog.Builder(host, R.style.MyDialogTheme);
                            builder.setView(dialogView);
                            dialog = builder.create();
                            // The dialog is shown before the web view is set up. The close button
                            // dismisses it, and any error while building it is only printed.
                            dlg = dialog;
                            dlg.show();

                            WebView wv = dialogView.findViewById(R.id.webview);

                            wv.setBackgroundColor(0);

                            // Set the default text size to the maximum value
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                wv.evaluateJavascript(
                                        "document.body.style.setProperty(\"font-size\", 'xxx-large');",
                                        null);


                            wv.requestFocus();

                            wv.loadUrl(Link);

                            ImageView cross_button = (ImageView) dialogView.findViewById(R.id.cross_button);
                            cross_button.setOnClickListener(v1 ->
                            {
                                dialog.dismiss();
                            });
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                }
            }
        }
        else
        {
            VideoButton.setVisibility(View.GONE);
        }
        ((ViewPager) container).addView(layout);
        return layout;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The question type selects the page builder. Any other type returns null, and no view is
        // added for that page.
        QuestionObject questionObject = questionObjectArrayList.get(position);
        if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("7")){return multipleChoice_7_View(container, position);}
        else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("5")){return multipleResponse_5_View(container, position);}
        else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("8")){return TrueFalse_8_View(container, position);}
        else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("2")) {return FillInTheBlanks_2_View(container, position);}
        else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("4")){ return MatchFollowing_4_View(container, position);}
        else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("3")){ return MatchMatrix_3_View(container, position);}
        else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("9")){ return SingleDigit_9_View(container, position);}
        else if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("10")){ return SubjectiveType_10_View(container, position);}
        return null;
    }
}
