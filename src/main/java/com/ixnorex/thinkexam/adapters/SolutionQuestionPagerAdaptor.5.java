package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import java.util.ArrayList;
import java.util.List;

/**
 * The web views on each page turn JavaScript on.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SolutionQuestionPagerAdaptor extends PagerAdapter {

    public Context context;
    public ArrayList<QuestionObject> questionObjectArrayList;

    private final ArrayList<String> solutionDetailArray;
    private final ArrayList<String> solutionDetailVideoArray;
    private List<String> responsearray = new ArrayList<>();
    private final ArrayList<String> flagStatusarray = new ArrayList<>();
    private final ArrayList<String> flagMsgArray = new ArrayList<>();
    private String testFlag = "";
    private String show_water_mark = "";
    private InstituteUrlResponse.StudentModule studentModule;

    public void SingleDigitSelectedOptions(String optionSelected, TextView txt_singleDigit, int selposition) {
        // Sets one digit's style from the stored response and the correct answer, both
        // case-insensitive. The order matters: a digit that is both the response and the correct
        // answer must hit the first branch before the "correct but not chosen" one. Both values at
        // selposition must be non-null, and selposition must be inside both lists.
        if (optionSelected.toLowerCase().equalsIgnoreCase(responsearray.get(selposition).toLowerCase()) &&
                optionSelected.toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(selposition).getCORRECT_ANSWER().toLowerCase())) {
            txt_singleDigit.setBackground(context.getResources().getDrawable(R.drawable.singledigit_options_circular_selected_bg));
            txt_singleDigit.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (optionSelected.toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(selposition).getCORRECT_ANSWER().toLowerCase())) {
            txt_singleDigit.setBackground(context.getResources().getDrawable(R.drawable.singledigit_options_circular_correctans_bg));
            txt_singleDigit.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (!responsearray.get(selposition).toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(selposition).getCORRECT_ANSWER().toLowerCase()) &&
                responsearray.get(selposition).toLowerCase().equalsIgnoreCase(optionSelected.toLowerCase())) {
            txt_singleDigit.setBackground(context.getResources().getDrawable(R.drawable.singledigit_options_circular_wrongans_bg));
            txt_singleDigit.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            txt_singleDigit.setBackground(context.getResources().getDrawable(R.drawable.singledigit_options_circular_unselected_bg));
            txt_singleDigit.setTextColor(Color.parseColor("#0163C6"));
        }
    }

    /**
     * Builds one solution page for a single-digit question: watermarks, flag state, marks, the ten
     * digit options, essay, question text, written solution and optional video. It adds the page
     * to the container and returns it, as instantiateItem expects.
     */
    public View SingleDigit_9_View(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.solution_viewpager_items_qt9, container, false);

        InstituteUrlResponse.waterMrkObject waterMarkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // The published watermark image is tiled only when repeat is "0". Any other value leaves
        // it as a single background.
        if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout qt9_main_ll = view.findViewById(R.id.qt9_main_ll);
            byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable drawable = new BitmapDrawable(decodedByte);

            if (waterMarkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }

            qt9_main_ll.setBackground(drawable);
        }

        // A second watermark: the stored enrollment number drawn as faint text and tiled across
        // the card. It is skipped when no bitmap is produced.
        if (show_water_mark.equalsIgnoreCase("1")) {
            CardView card_qt_9 = view.findViewById(R.id.card_qt_9);
            String enrollmentNo = AppPreferenceManager.getInstance(context).getString("enrollmentNo", "");
            Bitmap bitmap = Utils.textAsBitmap(enrollmentNo, 22.0F, context.getColor(R.color.color_17000000));
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                card_qt_9.setBackground(drawable);
            }
        }

        View questionmarksline = view.findViewById(R.id.questionmarksline);
        LinearLayout questionmarksll = view.findViewById(R.id.questionmarksll);
        questionmarksline.setVisibility(View.VISIBLE);
        questionmarksll.setVisibility(View.VISIBLE);


        TextView txt_yourComment = view.findViewById(R.id.txt_yourComment);
        CardView cardYourComment = view.findViewById(R.id.cardYourComment);

        ImageView img_QuesFlag = view.findViewById(R.id.img_QuesFlag);


        // A null or non-"1" setting leaves the flag icon with its layout visibility.
        if (studentModule.getQuestionFlag() != null) {
            if (studentModule.getQuestionFlag().equalsIgnoreCase("1")) {
                img_QuesFlag.setVisibility(View.VISIBLE);
            }
        }


        // Under testFlag "2" the number comes from the question's SR_NO, with a blank or null
        // value counting as 0. Any other non-numeric value makes Integer.valueOf throw. Otherwise
        // it is the 1-based page number.
        int quesNo = -1;
        if (testFlag.equalsIgnoreCase("2")) {
            String quesno = questionObjectArrayList.get(position).getSR_NO();
            if (quesno == null || quesno.equalsIgnoreCase("")) {
                quesno = "0";
            }
            quesNo = Integer.valueOf(quesno);
        } else {
            quesNo = position + 1;
        }
        // Flags are matched by the question number as a string. The message is read at the same
        // index in flagMsgArray, so the two lists must be kept in step.
        if (flagStatusarray.contains(String.valueOf(quesNo))) {
            cardYourComment.setVisibility(View.VISIBLE);
            txt_yourComment.setText(flagMsgArray.get(Utils.findIndex(flagStatusarray, String.valueOf(quesNo))));
            img_QuesFlag.setImageResource(R.mipmap.img_flaged);
            // An already flagged question gets no click handler, so it cannot be flagged again
            // from this page.
            img_QuesFlag.setOnClickListener(null);
            img_QuesFlag.setClickable(false);
        } else {
            cardYourComment.setVisibility(View.GONE);
            img_QuesFlag.setImageResource(R.mipmap.flag_icon);
            img_QuesFlag.setOnClickListener(v -> {
            });
        }

        TextView qnnotxt = view.findViewById(R.id.qnnotxt);

        // Shown as "3/10" for the third of ten questions.
        int prevPositionValue = position + 1;

        qnnotxt.setText((prevPositionValue) + "/" + (questionObjectArrayList.size()));

        TextView txt_ques_no = view.findViewById(R.id.txt_ques_no);
        TextView txt_ques_marks = view.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, txt_ques_no);
        Utils.setRobotoRegularFont(context, txt_ques_marks);

        TextView right_marks = view.findViewById(R.id.right_marks);
        right_marks.setText(questionObjectArrayList.get(position).getRIGHT_MARKS());
        Utils.setRobotoBoldFont(context, right_marks);

        TextView wrong_marks = view.findViewById(R.id.wrong_marks);
        wrong_marks.setText(questionObjectArrayList.get(position).getWRONG_MARKS());
        Utils.setRobotoBoldFont(context, wrong_marks);


        LinearLayout crdview_essay = view.findViewById(R.id.crdview_essay);
        ClickableWebView essaywebview = view.findViewById(R.id.essaywebview);
        essaywebview.getSettings().setJavaScriptEnabled(true);
        essaywebview.setOnWebViewClickListener(url -> {
        });
        ClickableWebView questionwebview = view.findViewById(R.id.questionwebview);
        questionwebview.getSettings().setJavaScriptEnabled(true);
        questionwebview.setOnWebViewClickListener(url -> {
        });
        // each digit option gets an id made of the question number and its own suffix
        TextView txt_singledigit_0 = view.findViewById(R.id.txt_singledigit_0);
        // Example: page position 2 gives prevPositionValue 3, so "3" + "91080" parses to 391080.
        // This only fits an int while prevPositionValue is at most 21473; from 21474 on the string
        // passes Integer.MAX_VALUE and parseInt throws NumberFormatException.
        txt_singledigit_0.setId(Integer.parseInt((prevPositionValue) + "91080"));
        SingleDigitSelectedOptions("0", txt_singledigit_0, position);
        TextView txt_singledigit_1 = view.findViewById(R.id.txt_singledigit_1);
        txt_singledigit_1.setId(Integer.parseInt((prevPositionValue) + "91081"));
        SingleDigitSelectedOptions("1", txt_singledigit_1, position);
        TextView txt_singledigit_2 = view.findViewById(R.id.txt_singledigit_2);
        txt_singledigit_2.setId(Integer.parseInt((prevPositionValue) + "91082"));
        SingleDigitSelectedOptions("2", txt_singledigit_2, position);
        TextView txt_singledigit_3 = view.findViewById(R.id.txt_singledigit_3);
        txt_singledigit_3.setId(Integer.parseInt((prevPositionValue) + "91083"));
        SingleDigitSelectedOptions("3", txt_singledigit_3, position);
        TextView txt_singledigit_4 = view.findViewById(R.id.txt_singledigit_4);
        txt_singledigit_4.setId(Integer.parseInt((prevPositionValue) + "91084"));
        SingleDigitSelectedOptions("4", txt_singledigit_4, position);
        TextView txt_singledigit_5 = view.findViewById(R.id.txt_singledigit_5);
        txt_singledigit_5.setId(Integer.parseInt((prevPositionValue) + "91085"));
        SingleDigitSelectedOptions("5", txt_singledigit_5, position);
        TextView txt_singledigit_6 = view.findViewById(R.id.txt_singledigit_6);
        txt_singledigit_6.setId(Integer.parseInt((prevPositionValue) + "91086"));
        SingleDigitSelectedOptions("6", txt_singledigit_6, position);
        TextView txt_singledigit_7 = view.findViewById(R.id.txt_singledigit_7);
        txt_singledigit_7.setId(Integer.parseInt((prevPositionValue) + "91087"));
        SingleDigitSelectedOptions("7", txt_singledigit_7, position);
        TextView txt_singledigit_8 = view.findViewById(R.id.txt_singledigit_8);
        txt_singledigit_8.setId(Integer.parseInt((prevPositionValue) + "91088"));
        SingleDigitSelectedOptions("8", txt_singledigit_8, position);
        TextView txt_singledigit_9 = view.findViewById(R.id.txt_singledigit_9);
        txt_singledigit_9.setId(Integer.parseInt((prevPositionValue) + "91089"));
        SingleDigitSelectedOptions("9", txt_singledigit_9, position);

        // ESSAY_ID "0" means no passage, so the essay card is hidden. A null ESSAY_ID throws here.
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            crdview_essay.setVisibility(View.GONE);
        } else {
            crdview_essay.setVisibility(View.VISIBLE);
            setHtmlinWebView(essaywebview, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }
        this.setHtmlinWebView(questionwebview, questionObjectArrayList.get(position).getQUESTION_TEXT());

//solution code
        TextView tv_solution = view.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, tv_solution);

        // solutionDetailArray must hold an entry for every page. A blank solution is shown as
        // "-NA-" so the view is never empty.
        String solution = solutionDetailArray.get(position).trim();
        if (solution == null || TextUtils.isEmpty(solution)) {
            solution = "-NA-";
        }
        ClickableWebView wv_solution = view.findViewById(R.id.wv_solution);

        wv_solution.getSettings().setJavaScriptEnabled(true);
        // Transparent so the card background behind the solution stays visible.
        wv_solution.setBackgroundColor(Color.TRANSPARENT);

        wv_solution.setOnWebViewClickListener(url -> {
        });

        setHtmlinWebView(wv_solution, solution);

        ImageView video = view.findViewById(R.id.videoimg);

        // An empty or null video list hides the icon on every page. A non-empty list must cover
        // every position.
        if (solutionDetailVideoArray != null && !solutionDetailVideoArray.isEmpty()) {
            String videoURL = solutionDetailVideoArray.get(position).trim();
            if (videoURL != null && !TextUtils.isEmpty(videoURL)) {
                video.setVisibility(View.VISIBLE);
                // The URL is handed to whatever app handles ACTION_VIEW. This throws if no
                // activity can open it.
                video.setOnClickListener(v -> {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoURL));
                    context.startActivity(intent);
                });
            } else {
                video.setVisibility(View.GONE);
            }
        } else {
            video.setVisibility(View.GONE);
        }


        // The page must be added to the container before it is returned as the item's key object.
        container.addView(view);
        return view;
    }
}
