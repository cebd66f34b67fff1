package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * Pager adapter that shows bookmarked questions as read-only solution pages, one page per list
 * entry.
 */
public class BookMarkQuestionPagerAdaptor extends PagerAdapter {

    public Context context;
    public ArrayList<BookMarkSingleQuestionObject> questionObjectArrayList;

    public BookMarkQuestionPagerAdaptor(Context context, ArrayList<BookMarkSingleQuestionObject> questionObjectArrayList) {
        this.context = context;
        this.questionObjectArrayList = questionObjectArrayList;
    }

    // -------------------------------------------------- Qs type --------------------------------------------------

    public View FillInTheBlanks_2_View(ViewGroup container, int position) {
        // Builds the fill-in-the-blank page for the entry at position, adds it to the container
        // and returns it.
        LayoutInflater inflater = (LayoutInflater) (context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.solution_viewpager_items_qt2, container, false);
        AppPreferenceManager pref = AppPreferenceManager.getInstance(context);
        InstituteUrlResponse.waterMrkObject waterMrkObject = pref.getWaterMarkObject("watermark_key");

        // The watermark is drawn only when the publish flag is "1", ignoring spaces and case.
        if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout rellayout = view.findViewById(R.id.qt2_main_ll);
            byte[] decodedString = Base64.decode(pref.getString("watermarkBase64Image", ""), Base64.DEFAULT);
            Bitmap btm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(btm);
            if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                Shader.TileMode mode = Shader.TileMode.REPEAT;
                bitmapDrawable.setTileModeXY(mode, mode);
            }
            rellayout.setBackground(bitmapDrawable);
        }

        View qstnmrks_line = view.findViewById(R.id.questionmarksline);
        LinearLayout qstnmrks_linear = view.findViewById(R.id.questionmarksll);
        // Bookmarked questions show no per-question marks, so the marks row is hidden and the
        // right and wrong marks read "NA".
        qstnmrks_line.setVisibility(View.GONE);
        qstnmrks_linear.setVisibility(View.GONE);

        TextView current_positionTv = view.findViewById(R.id.qnnotxt);
        // Position is zero-based, so the counter is shifted by one, e.g. position 0 of 10 reads
        // "1/10".
        int currentItem = position + 1;
        String curnt_pos = currentItem + "/" + questionObjectArrayList.size();
        current_positionTv.setText(curnt_pos);

        TextView right_marks = (TextView) view.findViewById(R.id.right_marks);
        right_marks.setText("NA");
        Utils.setRobotoBoldFont(context, right_marks);

        TextView wrong_marks = (TextView) view.findViewById(R.id.wrong_marks);
        wrong_marks.setText("NA");
        Utils.setRobotoBoldFont(context, wrong_marks);

        TextView marks_txt = (TextView) view.findViewById(R.id.txt_ques_no);
        TextView txt_ques_marks = (TextView) view.findViewById(R.id.txt_ques_marks);

        Utils.setRobotoRegularFont(context, marks_txt);
        Utils.setRobotoRegularFont(context, txt_ques_marks);

        LinearLayout crdview = view.findViewById(R.id.crdview_essay);

        // clicks on images inside the html are resolved to their source
        ClickableWebView webv_essay = (ClickableWebView) view.findViewById(R.id.essaywebview);
        webv_essay.getSettings().setJavaScriptEnabled(true);
        webv_essay.setOnWebViewClickListener(s -> Utils.getImageSource(s, context));

        ClickableWebView webv = (ClickableWebView) view.findViewById(R.id.questionwebview);
        webv.getSettings().setJavaScriptEnabled(true);
        webv.setOnWebViewClickListener(s -> Utils.getImageSource(s, context));

        // An essay id of "0" means there is no linked passage, so the essay card is hidden.
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            crdview.setVisibility(View.GONE);
        } else {
            crdview.setVisibility(View.VISIBLE);
            setHtmlinWebView(webv_essay, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }

        setHtmlinWebView(webv, questionObjectArrayList.get(position).getQUESTION_TEXT());


        RelativeLayout cardview = (RelativeLayout) view.findViewById(R.id.card_fillintheblank);
        EditText editText = (EditText) view.findViewById(R.id.fillintheblanks_edittext);
        TextView status = (TextView) view.findViewById(R.id.answerstatus_option);

        // No user answer is shown here, so the field always holds the correct answer with the
        // green "correct" styling.
        editText.setText(questionObjectArrayList.get(position).getCORRECT_ANSWER());
        cardview.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
        status.setText("Correct Answer");
        status.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
        // for solution view


        TextView tv_solution = view.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, tv_solution);
        String solutionString = questionObjectArrayList.get(position).getSOLUTION().trim();

        // A blank solution, after trimming, is shown as "-NA-" rather than an empty web view.
        if (solutionString.isEmpty() || solutionString.length() == 0 || solutionString.equalsIgnoreCase("")) {
            solutionString = "-NA-";
        }

        ClickableWebView wv_solution = (ClickableWebView) view.findViewById(R.id.wv_solution);
        wv_solution.getSettings().setJavaScriptEnabled(true);
        // A fully transparent background lets whatever sits behind the solution web view show
        // through.
        wv_solution.setBackgroundColor(0x00000000);
        wv_solution.setOnWebViewClickListener(s -> Utils.getImageSource(s, context));
        setHtmlinWebView(wv_solution, solutionString);
        ((ViewPager) container).addView(view);
        return view;
    }

}
