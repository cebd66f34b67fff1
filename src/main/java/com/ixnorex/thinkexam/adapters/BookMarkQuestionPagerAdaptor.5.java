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
import android.widget.ScrollView;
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

/**
 * Pager adapter that builds one read-only solution page per bookmarked question, choosing the
 * layout by QUESTION_TYPE. There is no constructor, so context and questionObjectArrayList must be
 * assigned before the adapter is attached; while either is null, getCount or page building throws
 * NullPointerException.
 */
public class BookMarkQuestionPagerAdaptor extends PagerAdapter {
    public Context context;
    public ArrayList<BookMarkSingleQuestionObject> questionObjectArrayList;

    @Override
    public int getCount() {
        // The page count is the list size, so changing the list requires notifyDataSetChanged
        // before the pager reads it again.
        return questionObjectArrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BookMarkSingleQuestionObject questionObject = questionObjectArrayList.get(position);
        // Codes are compared as strings, case-insensitively. A type outside 2, 3, 4, 5, 7, 8, 9
        // and 10 gets no page and null is returned. A null QUESTION_TYPE throws before any branch
        // is tried.
        if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("7")) {
            return multipleChoice_7_View(container, position);
        }
        if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("5")) {
            return multipleResponse_5_View(container, position);
        }
        if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("8")) {
            return TrueFalse_8_View(container, position);
        }
        if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("2")) {
            return FillInTheBlanks_2_View(container, position);
        }
        if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("4")) {
            return MatchFollowing_4_View(container, position);
        }
        if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("3")) {
            return MatchMatrix_3_View(container, position);
        }
        if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("9")) {
            return SingleDigit_9_View(container, position);
        }
        if (questionObject.getQUESTION_TYPE().equalsIgnoreCase("10")) {
            return SubjectiveType_10_View(container, position);
        }
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Every page root must be a ScrollView. This cast, and the one in destroyItem, throws
        // ClassCastException if a layout's root is changed to another view type.
        return view == ((ScrollView) object);
    }

    // question type 7
    public View multipleChoice_7_View(ViewGroup container, final int position) {

        final View v;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        v = inflater.inflate(R.layout.solution_viewpager_items_qt7, container, false);

        InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // The watermark is drawn only when publish is "1" after trimming. Whatever is stored under
        // "watermarkBase64Image" is decoded on every page build.
        if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
            final LinearLayout layoutLL = (LinearLayout) v.findViewById(R.id.qt7_main_ll);
            String waterMarkBase64Image = AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", "");
            byte[] decodeString = Base64.decode(waterMarkBase64Image, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
            BitmapDrawable bmpdraw = new BitmapDrawable(bitmap);
            // A repeat value of "0" tiles the watermark in both directions. Any other value leaves
            // no tile mode set, so the single bitmap is drawn across the whole layout background.
            if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                bmpdraw.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            layoutLL.setBackground(bmpdraw);
        }

        View whitespace = v.findViewById(R.id.questionmarksline);
        LinearLayout mrks = (LinearLayout) v.findViewById(R.id.questionmarksll);
        // Marks do not apply to bookmarked solutions, so the marks row and its separator are
        // removed from the layout.
        whitespace.setVisibility(View.GONE);
        mrks.setVisibility(View.GONE);

        TextView qnno = (TextView) v.findViewById(R.id.qnnotxt);
        // The counter is 1-based: position 0 of 10 questions shows "1/10".
        qnno.setText((position + 1) + "/" + questionObjectArrayList.size());

        final TextView Text_ques_number = (TextView) v.findViewById(R.id.txt_ques_no);
        final TextView Text_ques_marks = (TextView) v.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, Text_ques_number);
        Utils.setRobotoRegularFont(context, Text_ques_marks);

        // There is no marks data here, so both marks fields always read "NA".
        final TextView Text_right_marks = (TextView) v.findViewById(R.id.right_marks);
        Text_right_marks.setText("NA");
        Utils.setRobotoBoldFont(context, Text_right_marks);
        final TextView Text_Wrong_marks = (TextView) v.findViewById(R.id.wrong_marks);
        Text_Wrong_marks.setText("NA");
        Utils.setRobotoBoldFont(context, Text_Wrong_marks);

        LinearLayout crdview_essay = (LinearLayout) v.findViewById(R.id.crdview_essay);

        ClickableWebView essayWebView = v.findViewById(R.id.essaywebview);
        essayWebView.getSettings().setJavaScriptEnabled(true);
        essayWebView.setOnWebViewClickListener(s -> {
        });

        ClickableWebView webView = v.findViewById(R.id.questionwebview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnWebViewClickListener(s -> {
        });

        // option rows are tagged per page and stay hidden until they have content
        RelativeLayout op1_layout = v.findViewById(R.id.ll_option1);
        // The tag is string concatenation, not arithmetic: position 2 gives "3" + "91081" =
        // "391081". Each tag is therefore unique per page and option.
        op1_layout.setTag((position + 1) + "91081");
        op1_layout.setVisibility(View.GONE);
        RelativeLayout op2_layout = v.findViewById(R.id.ll_option2);
        op2_layout.setTag((position + 1) + "91082");
        op2_layout.setVisibility(View.GONE);
        RelativeLayout op3_layout = v.findViewById(R.id.ll_option3);
        op3_layout.setTag((position + 1) + "91083");
        op3_layout.setVisibility(View.GONE);
        RelativeLayout op4_layout = v.findViewById(R.id.ll_option4);
        op4_layout.setTag((position + 1) + "91084");
        op4_layout.setVisibility(View.GONE);
        RelativeLayout op5_layout = v.findViewById(R.id.ll_option5);
        op5_layout.setTag((position + 1) + "91085");
        op5_layout.setVisibility(View.GONE);
        RelativeLayout op6_layout = v.findViewById(R.id.ll_option6);
        op6_layout.setTag((position + 1) + "91086");
        op6_layout.setVisibility(View.GONE);
        RelativeLayout op7_layout = v.findViewById(R.id.ll_option7);
        op7_layout.setTag((position + 1) + "91087");
        op7_layout.setVisibility(View.GONE);
        RelativeLayout op8_layout = v.findViewById(R.id.ll_option8);
        op8_layout.setTag((position + 1) + "91088");
        op8_layout.setVisibility(View.GONE);

        final TextView txt_answerStatus_1 = v.findViewById(R.id.answerstatus_option1);
        final TextView txt_answerStatus_2 = v.findViewById(R.id.answerstatus_option2);
        final TextView txt_answerStatus_3 = v.findViewById(R.id.answerstatus_option3);
        final TextView txt_answerStatus_4 = v.findViewById(R.id.answerstatus_option4);
        final TextView txt_answerStatus_5 = v.findViewById(R.id.answerstatus_option5);
        final TextView txt_answerStatus_6 = v.findViewById(R.id.answerstatus_option6);
        final TextView txt_answerStatus_7 = v.findViewById(R.id.answerstatus_option7);
        final TextView txt_answerStatus_8 = v.findViewById(R.id.answerstatus_option8);

        ClickableWebView optionwebView1 = v.findViewById(R.id.option1_webview);
        optionwebView1.getSettings().setJavaScriptEnabled(true);
        optionwebView1.setOnWebViewClickListener(s -> {
        });

        ClickableWebView optionwebView2 = v.findViewById(R.id.option2_webview);
        optionwebView2.getSettings().setJavaScriptEnabled(true);
        optionwebView2.setOnWebViewClickListener(s -> {
        });

        ClickableWebView optionwebView3 = v.findViewById(R.id.option3_webview);
        optionwebView3.getSettings().setJavaScriptEnabled(true);
        optionwebView3.setOnWebViewClickListener(s -> {
        });

        ClickableWebView optionwebView4 = v.findViewById(R.id.option4_webview);
        optionwebView4.getSettings().setJavaScriptEnabled(true);
        optionwebView4.setOnWebViewClickListener(s -> {
        });

        ClickableWebView optionwebView5 = v.findViewById(R.id.option5_webview);
        optionwebView5.getSettings().setJavaScriptEnabled(true);
        optionwebView5.setOnWebViewClickListener(s -> {
        });

        ClickableWebView optionwebView6 = v.findViewById(R.id.option6_webview);
        optionwebView6.getSettings().setJavaScriptEnabled(true);
        optionwebView6.setOnWebViewClickListener(s -> {
        });

        ClickableWebView optionwebView7 = v.findViewById(R.id.option7_webview);
        optionwebView7.getSettings().setJavaScriptEnabled(true);
        optionwebView7.setOnWebViewClickListener(s -> {
        });

        ClickableWebView optionwebView8 = v.findViewById(R.id.option8_webview);
        optionwebView8.getSettings().setJavaScriptEnabled(true);
        optionwebView8.setOnWebViewClickListener(s -> {
        });

        // An ESSAY_ID of "0" means the question has no passage. Any other value shows the essay
        // card filled from EASSY_DETAILS.
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            crdview_essay.setVisibility(View.GONE);

        } else {
            crdview_essay.setVisibility(View.VISIBLE);
            setHtmlinWebView(essayWebView, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }

        setHtmlinWebView(webView, questionObjectArrayList.get(position).getQUESTION_TEXT());
        // Only non-empty options are shown. Empty strings leave the row GONE from the earlier
        // setup, so a question with four options shows rows a to d only. Letters a to h map to
        // options 1 to 8, and that order must match the CORRECT_ANSWER letters.
        if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
            setHtmlinWebView(optionwebView1, questionObjectArrayList.get(position).getOPT1());
            op1_layout.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("a", op1_layout, position, txt_answerStatus_1);
        }
        if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
            setHtmlinWebView(optionwebView2, questionObjectArrayList.get(position).getOPT2());
            op2_layout.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("b", op2_layout, position, txt_answerStatus_2);
        }
        if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
            setHtmlinWebView(optionwebView3, questionObjectArrayList.get(position).getOPT3());
            op3_layout.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("c", op3_layout, position, txt_answerStatus_3);
        }
        if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
            setHtmlinWebView(optionwebView4, questionObjectArrayList.get(position).getOPT4());
            op4_layout.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("d", op4_layout, position, txt_answerStatus_4);
        }
        if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
            setHtmlinWebView(optionwebView5, questionObjectArrayList.get(position).getOPT5());
            op5_layout.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("e", op5_layout, position, txt_answerStatus_5);
        }
        if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
            setHtmlinWebView(optionwebView6, questionObjectArrayList.get(position).getOPT6());
            op6_layout.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("f", op6_layout, position, txt_answerStatus_6);
        }
        if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
            setHtmlinWebView(optionwebView7, questionObjectArrayList.get(position).getOPT7());
            op7_layout.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("g", op7_layout, position, txt_answerStatus_7);
        }
        if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
            setHtmlinWebView(optionwebView8, questionObjectArrayList.get(position).getOPT8());
            op8_layout.setVisibility(View.VISIBLE);
            multipleChoiceSelectedOptions("h", op8_layout, position, txt_answerStatus_8);
        }

        TextView solID = (TextView) v.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, solID);
        // After trimming, a blank solution is replaced by "-NA-" so the solution view is never
        // left empty.
        String solutionText = questionObjectArrayList.get(position).getSOLUTION().trim();
        if(solutionText.isEmpty() ||solutionText.length() == 0 || solutionText.equalsIgnoreCase(""))
            solutionText = "-NA-";

        final ClickableWebView solutionWebView = (ClickableWebView) v.findViewById(R.id.wv_solution);
        solutionWebView.getSettings().setJavaScriptEnabled(true);
        solutionWebView.setBackgroundColor(Color.TRANSPARENT);
        solutionWebView.setOnWebViewClickListener(s -> {
        });

        setHtmlinWebView(solutionWebView, solutionText);

        ((ViewPager) container).addView(v);

        // The view was already added to the pager above, as PagerAdapter requires. The returned
        // object is the key later handed to isViewFromObject and destroyItem.
        return v;
    }

    public void multipleChoiceSelectedOptions(String selectedOption, RelativeLayout optionLayout,
                                              int position, TextView textView) {
        // Single choice needs an exact case-insensitive match, so "a" matches "A" but not "a,b". A
        // null CORRECT_ANSWER throws NullPointerException.
        if (selectedOption.toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(position).getCORRECT_ANSWER()
                .toLowerCase())) {

            optionLayout.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
            textView.setText("Correct Answer");
            textView.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
        } else {
            optionLayout.setBackground(context.getResources().getDrawable(R.drawable.question_border));
            // For a wrong option the status text is hidden rather than cleared, so its layout text
            // never shows.
            textView.setVisibility(View.GONE);
        }
    }

    public void multipleResponseSelectedOptions(String selectedOption, RelativeLayout optionLayout,
                                                int position, ImageView select_img, TextView textView) {
        // Multiple response uses a substring test, so CORRECT_ANSWER "ac" marks both option a and
        // option c. Any answer string that contains the letter marks that option.
        if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().contains(selectedOption.toLowerCase())) {
            optionLayout.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
            select_img.setImageResource(R.mipmap.checkbox_green_selected);
            textView.setText("Correct Answer");
            textView.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
        } else {
            optionLayout.setBackground(context.getResources().getDrawable(R.drawable.question_border));
            select_img.setImageResource(R.mipmap.check_box_gray);
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the same root that instantiateItem added, using the same ScrollView assumption as
     * isViewFromObject.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ScrollView) object);
    }
}
