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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ahmadnemati.clickablewebview.listener.OnWebViewClicked;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.BookMarkSingleQuestionObject;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;

import java.util.ArrayList;

/**
 * Read-only solution pages for bookmarked questions. Both fields must be set, and the list must be
 * non-empty, before any page is built. Each builder inflates its own layout, fills it, adds it to
 * the container and returns it.
 */
public class BookMarkQuestionPagerAdaptor extends PagerAdapter {
    public Context context;
    public ArrayList<BookMarkSingleQuestionObject> questionObjectArrayList;

    // Highlights the digit option when it is the correct answer
    public void SingleDigitSelectedOptions(String option, TextView textView, int position) {
        // The match is exact apart from letter case, with no trimming. A stored answer of " 7"
        // highlights no digit. A null CORRECT_ANSWER throws here.
        if (option.toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase())) {
            textView.setBackground(context.getResources().getDrawable(R.drawable.singledigit_options_circular_correctans_bg));
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            textView.setBackground(context.getResources().getDrawable(R.drawable.singledigit_options_circular_unselected_bg));
            textView.setTextColor(Color.parseColor("#0163C6"));
        }
    }

    /**
     * Builds the single-digit page, where the answer is one of 0 to 9. The container must be a
     * ViewPager or the cast before the return throws. Position must be a valid index into the
     * list.
     */
    public View SingleDigit_9_View(ViewGroup container, int position) {
        View item_view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.solution_viewpager_items_qt9,
                container, false);
        //set watermark
        InstituteUrlResponse.waterMrkObject waterMrkObj = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // The watermark is drawn only when publish is "1" after trimming. A null watermark object
        // or publish value throws. This method has no try block, so that error reaches the caller.
        if (waterMrkObj.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout linearLayout = item_view.findViewById(R.id.qt9_main_ll);
            String base64String = AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", "");
            // Base64.decode throws on malformed input. If the bytes are not a decodable image,
            // decodeByteArray gives null and the background gets no image.
            byte[] imageBytes = Base64.decode(base64String, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            // With any repeat value other than "0", the bitmap keeps BitmapDrawable's default
            // gravity and is stretched over the layout instead of tiled.
            if (waterMrkObj.getRepeat().trim().equalsIgnoreCase("0")) {
                //repeat set
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            linearLayout.setBackground(bitmapDrawable);
        }

        View view_markline = item_view.findViewById(R.id.questionmarksline);
        LinearLayout linear_quesMarks = item_view.findViewById(R.id.questionmarksll);
        // The marks row is hidden on this page type and on true/false. Only the subjective page
        // shows it.
        view_markline.setVisibility(View.GONE);
        linear_quesMarks.setVisibility(View.GONE);

        TextView tv_qnno = item_view.findViewById(R.id.qnnotxt);
        // Java adds position + 1 before concatenating, so position 0 of 12 shows "1/12", not
        // "01/12".
        tv_qnno.setText(position + 1 + "/" + questionObjectArrayList.size());


        TextView txt_ques_no = (TextView) item_view.findViewById(R.id.txt_ques_no);
        TextView txt_ques_marks = (TextView) item_view.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, txt_ques_no);
        Utils.setRobotoRegularFont(context, txt_ques_marks);

        TextView tv_rightHint = item_view.findViewById(R.id.right_marks);
        // This adapter never has per-question mark values, so both hints always read "NA".
        tv_rightHint.setText("NA");
        Utils.setRobotoBoldFont(context, tv_rightHint);
        TextView tv_wrongHint = item_view.findViewById(R.id.wrong_marks);
        tv_wrongHint.setText("NA");
        Utils.setRobotoBoldFont(context, tv_wrongHint);
        LinearLayout linear_essay = item_view.findViewById(R.id.crdview_essay);
        ClickableWebView webView_essay = item_view.findViewById(R.id.essaywebview);
        webView_essay.getSettings().setJavaScriptEnabled(true);
        webView_essay.setOnWebViewClickListener(new OnWebViewClicked() {
            @Override
            public void onClick(String url) {
            }
        });
        ClickableWebView webView_question = item_view.findViewById(R.id.questionwebview);
        webView_question.getSettings().setJavaScriptEnabled(true);
        webView_question.setOnWebViewClickListener(new OnWebViewClicked() {
            @Override
            public void onClick(String url) {
            }
        });

        TextView tv_0 = item_view.findViewById(R.id.txt_singledigit_0);
        // Same evaluation order as the counter. The tag is the 1-based question number followed by
        // the literal suffix, so position 2 tags this view "391080". Each digit view differs only
        // in the last character.
        tv_0.setTag(position + 1 + "91080");
        //doing selected options
        SingleDigitSelectedOptions("0", tv_0, position);
        TextView tv_1 = item_view.findViewById(R.id.txt_singledigit_1);
        tv_1.setTag(position + 1 + "91081");
        SingleDigitSelectedOptions("1", tv_1, position);
        TextView tv_2 = item_view.findViewById(R.id.txt_singledigit_2);
        tv_2.setTag(position + 1 + "91082");
        SingleDigitSelectedOptions("2", tv_2, position);
        TextView tv_3 = item_view.findViewById(R.id.txt_singledigit_3);
        tv_3.setTag(position + 1 + "91083");
        SingleDigitSelectedOptions("3", tv_3, position);
        TextView tv_4 = item_view.findViewById(R.id.txt_singledigit_4);
        tv_4.setTag(position + 1 + "91084");
        SingleDigitSelectedOptions("4", tv_4, position);
        TextView tv_5 = item_view.findViewById(R.id.txt_singledigit_5);
        tv_5.setTag(position + 1 + "91085");
        SingleDigitSelectedOptions("5", tv_5, position);
        TextView tv_6 = item_view.findViewById(R.id.txt_singledigit_6);
        tv_6.setTag(position + 1 + "91086");
        SingleDigitSelectedOptions("6", tv_6, position);
        TextView tv_7 = item_view.findViewById(R.id.txt_singledigit_7);
        tv_7.setTag(position + 1 + "91087");
        SingleDigitSelectedOptions("7", tv_7, position);
        TextView tv_8 = item_view.findViewById(R.id.txt_singledigit_8);
        tv_8.setTag(position + 1 + "91088");
        SingleDigitSelectedOptions("8", tv_8, position);
        TextView tv_9 = item_view.findViewById(R.id.txt_singledigit_9);
        tv_9.setTag(position + 1 + "91089");
        SingleDigitSelectedOptions("9", tv_9, position);

        // The essay card appears for any ESSAY_ID other than "0". There is no trim, so " 0" still
        // shows it.
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            linear_essay.setVisibility(View.GONE);
        } else {
            linear_essay.setVisibility(View.VISIBLE);
            setHtmlinWebView(webView_essay, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }
        // The question is loaded after the essay so both web views are filled before the page is
        // attached.
        setHtmlinWebView(webView_question, questionObjectArrayList.get(position).getQUESTION_TEXT());
        TextView tv_solution = item_view.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, tv_solution);
        // A null SOLUTION throws here. A whitespace-only solution trims to empty and is shown as
        // "-NA-".
        String solution = questionObjectArrayList.get(position).getSOLUTION().trim();
        if (solution.isEmpty() || solution.length() == 0 || solution.equalsIgnoreCase("")) {
            solution = "-NA-";
        }
        ClickableWebView webView_solution = item_view.findViewById(R.id.wv_solution);
        webView_solution.getSettings().setJavaScriptEnabled(true);
        // 0x00000000 is fully transparent ARGB. It lets the layout background, including any
        // watermark, show behind the solution text.
        webView_solution.setBackgroundColor(0x00000000);
        webView_solution.setOnWebViewClickListener(new OnWebViewClicked() {
            @Override
            public void onClick(String url) {
            }
        });
        setHtmlinWebView(webView_solution, solution);
        ((ViewPager) container).addView(item_view);


        // The view is already attached to the pager at this point.
        return item_view;
    }

    /**
     * Builds the subjective page. The answer input and attachment sections are always hidden, so
     * only the question, marks row and solution are shown.
     */
    public View SubjectiveType_10_View(ViewGroup container, int position) {
        View item_view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.solution_viewpager_items_qt10,
                container, false);
        // Any failure below is printed and swallowed. If it happens before addView, the returned
        // view is not attached to the container.
        try {

            //set watermark
            InstituteUrlResponse.waterMrkObject waterMrkObj = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
            if (waterMrkObj.getPublish().trim().equalsIgnoreCase("1")) {

                LinearLayout linearLayout = item_view.findViewById(R.id.qt2_main_ll);
                String base64String = AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", "");
                byte[] imageBytes = Base64.decode(base64String, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                if (waterMrkObj.getRepeat().trim().equalsIgnoreCase("0")) {
                    //repeat set
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                linearLayout.setBackground(bitmapDrawable);
            }

            //question marks
            View view_markline = item_view.findViewById(R.id.questionmarksline);
            LinearLayout linear_quesMarks = item_view.findViewById(R.id.questionmarksll);
            // Unlike the other two page types, the marks row is visible here, though both values
            // still read "NA".
            view_markline.setVisibility(View.VISIBLE);
            linear_quesMarks.setVisibility(View.VISIBLE);

            TextView tv_qnno = item_view.findViewById(R.id.qnnotxt);
            tv_qnno.setText(position + 1 + "/" + questionObjectArrayList.size());
            TextView tv_rightHint = item_view.findViewById(R.id.right_marks);
            tv_rightHint.setText("NA");
            Utils.setRobotoBoldFont(context, tv_rightHint);
            TextView tv_wrongHint = item_view.findViewById(R.id.wrong_marks);
            tv_wrongHint.setText("NA");
            Utils.setRobotoBoldFont(context, tv_wrongHint);

            TextView txt_ques_no = (TextView) item_view.findViewById(R.id.txt_ques_no);
            TextView txt_ques_marks = (TextView) item_view.findViewById(R.id.txt_ques_marks);
            Utils.setRobotoRegularFont(context, txt_ques_no);
            Utils.setRobotoRegularFont(context, txt_ques_marks);

            LinearLayout linear_essay = item_view.findViewById(R.id.crdview_essay);
            ClickableWebView webView_essay = item_view.findViewById(R.id.essaywebview);
            webView_essay.getSettings().setJavaScriptEnabled(true);
            webView_essay.setOnWebViewClickListener(new OnWebViewClicked() {
                @Override
                public void onClick(String url) {

                }
            });
            ClickableWebView webView_question = item_view.findViewById(R.id.questionwebview);
            webView_question.getSettings().setJavaScriptEnabled(true);
            webView_question.setOnWebViewClickListener(new OnWebViewClicked() {
                @Override
                public void onClick(String url) {

                }
            });
            if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
                linear_essay.setVisibility(View.GONE);
            } else {
                linear_essay.setVisibility(View.VISIBLE);
                setHtmlinWebView(webView_essay, questionObjectArrayList.get(position).getEASSY_DETAILS());
            }
            setHtmlinWebView(webView_question, questionObjectArrayList.get(position).getQUESTION_TEXT());

            //layout_fill in the blank and image code
            RelativeLayout fillintheblank_relativeLayout = (RelativeLayout) item_view.findViewById(R.id.card_fillintheblank);
            RelativeLayout layout_img_relativeLayout = (RelativeLayout) item_view.findViewById(R.id.layout_img);
            EditText fillintheblanks_edittext = (EditText) item_view.findViewById(R.id.fillintheblanks_edittext);
            ImageView img_attach = (ImageView) item_view.findViewById(R.id.img_attach);
            // Solutions have no user input to show, so both the blank field and the image area
            // stay hidden.
            fillintheblank_relativeLayout.setVisibility(View.GONE);
            layout_img_relativeLayout.setVisibility(View.GONE);

            TextView tv_solution = item_view.findViewById(R.id.tv_solution);
            Utils.setRobotoMediumFont(context, tv_solution);
            String solution = questionObjectArrayList.get(position).getSOLUTION().trim();
            if (solution.isEmpty() || solution.length() == 0 || solution.equalsIgnoreCase("")) {
                solution = "-NA-";
            }
            ClickableWebView webView_solution = item_view.findViewById(R.id.wv_solution);
            webView_solution.getSettings().setJavaScriptEnabled(true);
            webView_solution.setBackgroundColor(0x00000000);
            webView_solution.setOnWebViewClickListener(new OnWebViewClicked() {
                @Override
                public void onClick(String url) {

                }
            });
            setHtmlinWebView(webView_solution, solution);
            ((ViewPager) container).addView(item_view);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return item_view;
    }

    /**
     * Builds the true/false page. Option 1 stands for "true" and option 2 for "false".
     */
    public View TrueFalse_8_View(ViewGroup container, int position) {
        View item_view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.solution_viewpager_items_qt8,
                container, false);
        //set watermark
        InstituteUrlResponse.waterMrkObject waterMrkObj = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        if (waterMrkObj.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout linearLayout = item_view.findViewById(R.id.qt8_main_ll);
            String base64String = AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", "");
            byte[] imageBytes = Base64.decode(base64String, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            if (waterMrkObj.getRepeat().trim().equalsIgnoreCase("0")) {
                //repeat set
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            linearLayout.setBackground(bitmapDrawable);
        }

        View view_markline = item_view.findViewById(R.id.questionmarksline);
        LinearLayout linear_quesMarks = item_view.findViewById(R.id.questionmarksll);
        view_markline.setVisibility(View.GONE);
        linear_quesMarks.setVisibility(View.GONE);

        TextView tv_qnno = item_view.findViewById(R.id.qnnotxt);
        tv_qnno.setText(position + 1 + "/" + questionObjectArrayList.size());

        TextView tv_rightHint = item_view.findViewById(R.id.right_marks);
        tv_rightHint.setText("NA");
        Utils.setRobotoBoldFont(context, tv_rightHint);
        TextView tv_wrongHint = item_view.findViewById(R.id.wrong_marks);
        tv_wrongHint.setText("NA");
        Utils.setRobotoBoldFont(context, tv_wrongHint);

        TextView txt_ques_no = (TextView) item_view.findViewById(R.id.txt_ques_no);
        TextView txt_ques_marks = (TextView) item_view.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, txt_ques_no);
        Utils.setRobotoRegularFont(context, txt_ques_marks);

        LinearLayout linear_essay = item_view.findViewById(R.id.crdview_essay);
        ClickableWebView webView_essay = item_view.findViewById(R.id.essaywebview);
        webView_essay.getSettings().setJavaScriptEnabled(true);
        webView_essay.setOnWebViewClickListener(new OnWebViewClicked() {
            @Override
            public void onClick(String url) {

            }
        });
        ClickableWebView webView_question = item_view.findViewById(R.id.questionwebview);
        webView_question.getSettings().setJavaScriptEnabled(true);
        webView_question.setOnWebViewClickListener(new OnWebViewClicked() {
            @Override
            public void onClick(String url) {

            }
        });

        RelativeLayout ll_option1 = item_view.findViewById(R.id.ll_option1);
        // The rows use the same tag scheme as the digit views. Position 0 gives "191081" for
        // option 1 and "191082" for option 2.
        ll_option1.setTag(position + 1 + "91081");
        // Both rows start hidden. Each one is shown only if its option text is non-empty.
        ll_option1.setVisibility(View.GONE);
        ImageView option1_checkbox = item_view.findViewById(R.id.option1_checkbox);
        option1_checkbox.setTag(100);
        RelativeLayout ll_option2 = item_view.findViewById(R.id.ll_option2);
        ll_option2.setTag(position + 1 + "91082");
        ll_option2.setVisibility(View.GONE);
        ImageView option2_checkbox = item_view.findViewById(R.id.option2_checkbox);
        option2_checkbox.setTag(100);
        TextView txt_answerstatus_option1 = item_view.findViewById(R.id.answerstatus_option1);
        TextView txt_answerstatus_option2 = item_view.findViewById(R.id.answerstatus_option2);

        ClickableWebView webView_option1 = item_view.findViewById(R.id.option1_webview);
        webView_option1.getSettings().setJavaScriptEnabled(true);
        webView_option1.setOnWebViewClickListener(new OnWebViewClicked() {
            @Override
            public void onClick(String url) {
            }
        });
        ClickableWebView webView_option2 = item_view.findViewById(R.id.option2_webview);
        webView_option2.getSettings().setJavaScriptEnabled(true);
        webView_option2.setOnWebViewClickListener(new OnWebViewClicked() {
            @Override
            public void onClick(String url) {
            }
        });


        // ----------------- Set Contents -------------

        // Hide or Show Essay
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            linear_essay.setVisibility(View.GONE);
        } else {
            linear_essay.setVisibility(View.VISIBLE);
            setHtmlinWebView(webView_essay, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }

        setHtmlinWebView(webView_question, questionObjectArrayList.get(position).getQUESTION_TEXT());

        // Option 1
        if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
            setHtmlinWebView(webView_option1, questionObjectArrayList.get(position).getOPT1());
            ll_option1.setVisibility(View.VISIBLE);
            // Option 1 is marked correct only when the answer is "true", ignoring case. Any value
            // other than "true" or "false" leaves both rows gray with no status label.
            if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().equalsIgnoreCase("true")) {
                ll_option1.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                option1_checkbox.setImageResource(R.mipmap.radio_button_green_selected);
                txt_answerstatus_option1.setText("Correct Answer");
                txt_answerstatus_option1.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
            } else {
                ll_option1.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                option1_checkbox.setImageResource(R.mipmap.radio_button_gray);
                // The label keeps the layout's own text and visibility on the correct row. It is
                // hidden only on the other row.
                txt_answerstatus_option1.setVisibility(View.GONE);
            }
        }

        //Option 2
        if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
            setHtmlinWebView(webView_option2, questionObjectArrayList.get(position).getOPT2());
            ll_option2.setVisibility(View.VISIBLE);
            // Option 2 is marked correct only when the answer is "false", ignoring case. At most
            // one of the two rows can be green.
            if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().equalsIgnoreCase("false")) {
                ll_option2.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                option2_checkbox.setImageResource(R.mipmap.radio_button_green_selected);
                txt_answerstatus_option2.setText("Correct Answer");
                txt_answerstatus_option2.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
            } else {
                ll_option2.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                option2_checkbox.setImageResource(R.mipmap.radio_button_gray);
                txt_answerstatus_option2.setVisibility(View.GONE);
            }
        }


        TextView tv_solution = item_view.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, tv_solution);
        String solution = questionObjectArrayList.get(position).getSOLUTION().trim();
        // After trimming, blank text is replaced so the solution area is never empty.
        if (solution.isEmpty() || solution.length() == 0 || solution.equalsIgnoreCase("")) {
            solution = "-NA-";
        }
        ClickableWebView webView_solution = item_view.findViewById(R.id.wv_solution);
        webView_solution.getSettings().setJavaScriptEnabled(true);
        webView_solution.setBackgroundColor(0x00000000);
        webView_solution.setOnWebViewClickListener(new OnWebViewClicked() {
            @Override
            public void onClick(String url) {
            }
        });
        setHtmlinWebView(webView_solution, solution);
        ((ViewPager) container).addView(item_view);


        return item_view;
    }
}
