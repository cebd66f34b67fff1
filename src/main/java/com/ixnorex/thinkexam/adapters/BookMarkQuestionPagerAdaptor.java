/*
 * Turns a list of bookmarked questions into read-only solution pages for a ViewPager.
 * instantiateItem compares each entry's QUESTION_TYPE string with 7, 5, 8, 2, 4, 3, 9 and 10 and
 * hands the container and position to the matching builder. Each builder inflates its layout and
 * may paint a Base64 watermark read from AppPreferenceManager behind it. It then writes the
 * "n/total" counter and NA marks, loads HTML through setHtmlinWebView, marks the correct answer
 * where the type has one, adds the page to the container itself and returns it. destroyItem
 * removes that same view, and isViewFromObject matches it by identity. The two public fields are
 * the only shared state, read by every builder and by the three answer-marking helpers.
 */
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
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.widget.ImageView;
import com.ahmadnemati.clickablewebview.listener.OnWebViewClicked;
import android.widget.ScrollView;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import com.bumptech.glide.Glide;
import com.ixnorex.thinkexam.activities.FullScreenImageActivity;
import com.ixnorex.thinkexam.helper.Constants;

/**
 * Pager adapter that shows bookmarked questions as read-only solution pages, one page per list
 * entry.
 *
 * Pager adapter whose pages show bookmarked questions with their correct answers highlighted; the
 * listeners it attaches take no action.
 *
 * Pager adapter for bookmarked questions. context and questionObjectArrayList are public and must
 * both be set before any page is built, because every page reads them.
 *
 * Read-only solution pages for bookmarked questions. Both fields must be set, and the list must be
 * non-empty, before any page is built. Each builder inflates its own layout, fills it, adds it to
 * the container and returns it.
 *
 * Pager adapter that builds one read-only solution page per bookmarked question, choosing the
 * layout by QUESTION_TYPE.
 */
public class BookMarkQuestionPagerAdaptor extends PagerAdapter {

    /**
     * Used to inflate each page, to read resources, fonts and preferences, and to start the dialog
     * or activity for tapped images. It has to be non-null before the pager asks for any page,
     * because every builder dereferences it at once.
     */
    public Context context;
    /**
     * Backing list for the pager. getCount returns its size, each page shows the entry at its own
     * position, and the counter divides by the size, so position 0 of a 12-entry list reads
     * "1/12". Pages already built keep the values they were given, because each builder copies
     * text into views once, at build time.
     */
    public ArrayList<BookMarkSingleQuestionObject> questionObjectArrayList;

    /**
     * Both references are stored exactly as passed, with no copy and no check. A null list
     * therefore fails only later, when getCount or a builder first reads it.
     */
    public BookMarkQuestionPagerAdaptor(Context context, ArrayList<BookMarkSingleQuestionObject> questionObjectArrayList) {
        this.context = context;
        this.questionObjectArrayList = questionObjectArrayList;
    }

    // -------------------------------------------------- Qs type --------------------------------------------------

    public View FillInTheBlanks_2_View(ViewGroup container, int position) {
        // Builds a type 2 page: the stored correct answer is written into the blank, and its card
        // gets the green solution border and a Correct Answer label. The layout is inflated
        // unattached (false) because the finished page is added to the pager explicitly at the end
        // of the method.
        LayoutInflater inflater = (LayoutInflater) (context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.solution_viewpager_items_qt2, container, false);
        // The preference manager is fetched once and reused for the watermark settings and for the
        // stored Base64 image text.
        AppPreferenceManager pref = AppPreferenceManager.getInstance(context);
        InstituteUrlResponse.waterMrkObject waterMrkObject = pref.getWaterMarkObject("watermark_key");

        // The watermark is drawn only when the stored publish value, trimmed, equals "1" ignoring
        // case; any other value leaves the layout's own background. getPublish is called directly
        // on the returned object, so a watermark object must exist under this key whenever a page
        // is built.
        if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout rellayout = view.findViewById(R.id.qt2_main_ll);
            // The watermark picture is kept in preferences as Base64 text. It is decoded into raw
            // image bytes again on every page build, because nothing is cached between pages.
            byte[] decodedString = Base64.decode(pref.getString("watermarkBase64Image", ""), Base64.DEFAULT);
            // The whole byte array, from offset 0 for its full length, goes to BitmapFactory.
            // decodeByteArray returns null, rather than throwing, when the bytes are not a
            // readable image.
            Bitmap btm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(btm);
            // Tiling is switched on only when the repeat value, trimmed, is "0". With any other
            // value no tile mode is set, and a BitmapDrawable without one draws the bitmap once,
            // stretched to the bounds of the layout it backs.
            if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                Shader.TileMode mode = Shader.TileMode.REPEAT;
                bitmapDrawable.setTileModeXY(mode, mode);
            }
            // On this page only the main linear layout receives the watermark. The two builders
            // that use the match layout also paint its inner matrix layout.
            rellayout.setBackground(bitmapDrawable);
        }

        View qstnmrks_line = view.findViewById(R.id.questionmarksline);
        LinearLayout qstnmrks_linear = view.findViewById(R.id.questionmarksll);
        // The marks line and the marks row are hidden on this page. Of all the builders, only the
        // subjective one shows them.
        qstnmrks_line.setVisibility(View.GONE);
        qstnmrks_linear.setVisibility(View.GONE);

        TextView current_positionTv = view.findViewById(R.id.qnnotxt);
        int currentItem = position + 1;
        // position is zero-based, so one is added before it is shown: position 4 in a list of 20
        // entries gives currentItem 5 and the text "5/20".
        String curnt_pos = currentItem + "/" + questionObjectArrayList.size();
        current_positionTv.setText(curnt_pos);

        TextView right_marks = (TextView) view.findViewById(R.id.right_marks);
        // A bookmark has no marks to show, so the right and wrong marks fields both get the fixed
        // text NA in bold. The other builders do the same.
        right_marks.setText("NA");
        Utils.setRobotoBoldFont(context, right_marks);

        TextView wrong_marks = (TextView) view.findViewById(R.id.wrong_marks);
        wrong_marks.setText("NA");
        Utils.setRobotoBoldFont(context, wrong_marks);

        TextView marks_txt = (TextView) view.findViewById(R.id.txt_ques_no);
        TextView txt_ques_marks = (TextView) view.findViewById(R.id.txt_ques_marks);

        // The question number and marks labels only receive a font here; no text is set on them
        // anywhere in this method.
        Utils.setRobotoRegularFont(context, marks_txt);
        Utils.setRobotoRegularFont(context, txt_ques_marks);

        // This panel holds the essay or passage. It is shown or hidden further down, depending on
        // ESSAY_ID.
        LinearLayout crdview = view.findViewById(R.id.crdview_essay);

        // clicks on images inside the html are resolved to their source
        ClickableWebView webv_essay = (ClickableWebView) view.findViewById(R.id.essaywebview);
        // JavaScript is enabled on the content web views because setHtmlinWebView may inject
        // MathJax scripts that typeset equations inside the page.
        webv_essay.getSettings().setJavaScriptEnabled(true);
        webv_essay.setOnWebViewClickListener(s -> Utils.getImageSource(s, context));

        ClickableWebView webv = (ClickableWebView) view.findViewById(R.id.questionwebview);
        webv.getSettings().setJavaScriptEnabled(true);
        webv.setOnWebViewClickListener(s -> Utils.getImageSource(s, context));

        // When ESSAY_ID equals "0" (ignoring case), the essay panel is hidden and nothing is
        // loaded into it. Any other value shows the panel and loads EASSY_DETAILS. getESSAY_ID is
        // dereferenced directly, so it must not be null.
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            crdview.setVisibility(View.GONE);
        } else {
            crdview.setVisibility(View.VISIBLE);
            setHtmlinWebView(webv_essay, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }

        // The question HTML is loaded through setHtmlinWebView. That method adds MathJax only when
        // the text carries the equation class, and it disables long presses on the web view.
        setHtmlinWebView(webv, questionObjectArrayList.get(position).getQUESTION_TEXT());


        RelativeLayout cardview = (RelativeLayout) view.findViewById(R.id.card_fillintheblank);
        EditText editText = (EditText) view.findViewById(R.id.fillintheblanks_edittext);
        TextView status = (TextView) view.findViewById(R.id.answerstatus_option);

        // The blank is filled with CORRECT_ANSWER exactly as stored, without trimming. What is
        // shown is the expected answer, not anything the user typed.
        editText.setText(questionObjectArrayList.get(position).getCORRECT_ANSWER());
        // The card always gets the green solution border here, because the only value shown in it
        // is the correct answer. The drawable and the colour come from the Resources calls that
        // take no theme.
        cardview.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
        status.setText("Correct Answer");
        // The status label gets the text Correct Answer, with colorSignInbtn as its background
        // colour.
        status.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
        // for solution view


        TextView tv_solution = view.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, tv_solution);
        // SOLUTION is trimmed before the test, so a solution made only of spaces or newlines
        // counts as empty. trim is called on the getter's result directly, so that result must not
        // be null.
        String solutionString = questionObjectArrayList.get(position).getSOLUTION().trim();

        // All three tests are true for the same trimmed string. When it is empty, the solution
        // area shows the placeholder -NA- instead of a blank web view.
        if (solutionString.isEmpty() || solutionString.length() == 0 || solutionString.equalsIgnoreCase("")) {
            solutionString = "-NA-";
        }

        ClickableWebView wv_solution = (ClickableWebView) view.findViewById(R.id.wv_solution);
        wv_solution.getSettings().setJavaScriptEnabled(true);
        // 0x00000000 is a colour with zero alpha. The solution therefore sits on whatever is
        // behind the web view, including the watermark.
        wv_solution.setBackgroundColor(0x00000000);
        wv_solution.setOnWebViewClickListener(s -> Utils.getImageSource(s, context));
        setHtmlinWebView(wv_solution, solutionString);
        ((ViewPager) container).addView(view);
        // The same view that was added to the container is returned as the page key.
        // isViewFromObject later compares against it, and destroyItem removes it.
        return view;
    }


    // Builds the page for a match-the-following question, marks the correct pairs and adds it to the pager.
    public View MatchFollowing_4_View(ViewGroup container, int position) {

        // Builds a type 4 page from the layout shared with type 3. OPTB1 to OPTB8 fill the
        // numbered rows, and OPT1 to OPT8 fill the lettered rows A to H. An 8 by 8 grid of text
        // views shows the correct pairs: its rows are A to H and its columns P to W. A column's
        // cells appear only when the matching OPTB text is non-empty.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.solution_viewpager_items_qt4, container, false);

//to show watermark
        InstituteUrlResponse.waterMrkObject waterMrkObject;
        // The watermark settings are read under the key watermark_key, the same key every builder
        // uses.
        waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");

        if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout ll = (LinearLayout) v.findViewById(R.id.qt4_main_ll);
            // This builder paints two layouts, the main one and the inner matrix layout, and gives
            // both the same drawable instance.
            LinearLayout llInfo = (LinearLayout) v.findViewById(R.id.layout_matrix);
            byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable bgrepeat = new BitmapDrawable(decodedBitmap);
            // The tile mode is set on that shared drawable before either layout receives it, so
            // either both backgrounds repeat or neither does.
            if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0"))
                bgrepeat.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            ll.setBackground(bgrepeat);
            llInfo.setBackground(bgrepeat);
        }

//line & text
        View marksline = (View) v.findViewById(R.id.questionmarksline);
        LinearLayout marksll = (LinearLayout) v.findViewById(R.id.questionmarksll);
        marksline.setVisibility(View.GONE);
        // As on every page except the subjective one, the marks line and marks row are hidden.
        marksll.setVisibility(View.GONE);


        TextView qno = (TextView) v.findViewById(R.id.qnnotxt);
        // The parentheses make position + 1 an integer sum before the slash is joined on: position
        // 0 of 8 entries gives "1/8" rather than "01/8".
        qno.setText((position + 1) + "/" + questionObjectArrayList.size());


        TextView tv_quesno = (TextView) v.findViewById(R.id.txt_ques_no);
        TextView tv_quesmarks = (TextView) v.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, tv_quesno);
        Utils.setRobotoRegularFont(context, tv_quesmarks);


        final TextView tv_rightmarks = (TextView) v.findViewById(R.id.right_marks);
        tv_rightmarks.setText("NA");
        Utils.setRobotoBoldFont(context, tv_rightmarks);
        final TextView tv_wrongmarks = (TextView) v.findViewById(R.id.wrong_marks);
        tv_wrongmarks.setText("NA");
        Utils.setRobotoBoldFont(context, tv_wrongmarks);

        // Panel for the essay or passage. Its visibility is decided below from ESSAY_ID, before
        // the question itself is loaded.
        LinearLayout llessay = (LinearLayout) v.findViewById(R.id.crdview_essay);
        ClickableWebView essaywebview = (ClickableWebView) v.findViewById(R.id.essaywebview);
        essaywebview.getSettings().setJavaScriptEnabled(true);
        essaywebview.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView question_webview = (ClickableWebView) v.findViewById(R.id.questionwebview);
        question_webview.getSettings().setJavaScriptEnabled(true);
        question_webview.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });

        // The numbered rows all start hidden. Each is revealed below only when its own OPTB text
        // is non-empty, so with three filled OPTB values and five empty strings exactly three rows
        // show.
        LinearLayout ll_option1 = (LinearLayout) v.findViewById(R.id.ll_option1);
        ll_option1.setVisibility(View.GONE);
        LinearLayout ll_option2 = (LinearLayout) v.findViewById(R.id.ll_option2);
        ll_option2.setVisibility(View.GONE);
        LinearLayout ll_option3 = (LinearLayout) v.findViewById(R.id.ll_option3);
        ll_option3.setVisibility(View.GONE);
        LinearLayout ll_option4 = (LinearLayout) v.findViewById(R.id.ll_option4);
        ll_option4.setVisibility(View.GONE);
        LinearLayout ll_option5 = (LinearLayout) v.findViewById(R.id.ll_option5);
        ll_option5.setVisibility(View.GONE);
        LinearLayout ll_option6 = (LinearLayout) v.findViewById(R.id.ll_option6);
        ll_option6.setVisibility(View.GONE);
        LinearLayout ll_option7 = (LinearLayout) v.findViewById(R.id.ll_option7);
        ll_option7.setVisibility(View.GONE);
        LinearLayout ll_option8 = (LinearLayout) v.findViewById(R.id.ll_option8);
        ll_option8.setVisibility(View.GONE);

        ClickableWebView option1_webview = (ClickableWebView) v.findViewById(R.id.option1_webview);
        option1_webview.getSettings().setJavaScriptEnabled(true);
        option1_webview.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView option2_webview = (ClickableWebView) v.findViewById(R.id.option2_webview);
        option2_webview.getSettings().setJavaScriptEnabled(true);
        option2_webview.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView option3_webview = (ClickableWebView) v.findViewById(R.id.option3_webview);
        option3_webview.getSettings().setJavaScriptEnabled(true);
        option3_webview.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView option4_webview = (ClickableWebView) v.findViewById(R.id.option4_webview);
        option4_webview.getSettings().setJavaScriptEnabled(true);
        option4_webview.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView option5_webview = (ClickableWebView) v.findViewById(R.id.option5_webview);
        option5_webview.getSettings().setJavaScriptEnabled(true);
        option5_webview.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView option6_webview = (ClickableWebView) v.findViewById(R.id.option6_webview);
        option6_webview.getSettings().setJavaScriptEnabled(true);
        option6_webview.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView option7_webview = (ClickableWebView) v.findViewById(R.id.option7_webview);
        option7_webview.getSettings().setJavaScriptEnabled(true);
        option7_webview.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView option8_webview = (ClickableWebView) v.findViewById(R.id.option8_webview);
        option8_webview.getSettings().setJavaScriptEnabled(true);
        option8_webview.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        // ESSAY_ID "0" (ignoring case) hides the essay panel; any other value shows it and loads
        // EASSY_DETAILS, the same rule as the other builders.
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            llessay.setVisibility(View.GONE);
        } else {
            llessay.setVisibility(View.VISIBLE);
            setHtmlinWebView(essaywebview, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }

        setHtmlinWebView(question_webview, questionObjectArrayList.get(position).getQUESTION_TEXT());

        // isEmpty does not trim, so an OPTB value of only spaces still shows its row. Each getter
        // is dereferenced directly, so none of OPTB1 to OPTB8 may be null.
        if (!questionObjectArrayList.get(position).getOPTB1().isEmpty()) {
            setHtmlinWebView(option1_webview, questionObjectArrayList.get(position).getOPTB1());
            ll_option1.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPTB2().isEmpty()) {
            setHtmlinWebView(option2_webview, questionObjectArrayList.get(position).getOPTB2());
            ll_option2.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPTB3().isEmpty()) {
            setHtmlinWebView(option3_webview, questionObjectArrayList.get(position).getOPTB3());
            ll_option3.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPTB4().isEmpty()) {
            setHtmlinWebView(option4_webview, questionObjectArrayList.get(position).getOPTB4());
            ll_option4.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPTB5().isEmpty()) {
            setHtmlinWebView(option5_webview, questionObjectArrayList.get(position).getOPTB5());
            ll_option5.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPTB6().isEmpty()) {
            setHtmlinWebView(option6_webview, questionObjectArrayList.get(position).getOPTB6());
            ll_option6.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPTB7().isEmpty()) {
            setHtmlinWebView(option7_webview, questionObjectArrayList.get(position).getOPTB7());
            ll_option7.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPTB8().isEmpty()) {
            setHtmlinWebView(option8_webview, questionObjectArrayList.get(position).getOPTB8());
            ll_option8.setVisibility(View.VISIBLE);
        }

        // Each lettered row gets a tag: the one-based page number joined with a fixed suffix.
        // Position 2 gives "3" + "91081" = "391081". The tag is set before the row is hidden, so
        // every row carries one whether or not it is shown later.
        RelativeLayout ll_opt_a = (RelativeLayout) v.findViewById(R.id.ll_optionA);
        ll_opt_a.setTag((position + 1) + "91081");
        ll_opt_a.setVisibility(View.GONE);
        RelativeLayout ll_opt_b = (RelativeLayout) v.findViewById(R.id.ll_optionB);
        ll_opt_b.setTag((position + 1) + "91082");
        ll_opt_b.setVisibility(View.GONE);
        RelativeLayout ll_opt_c = (RelativeLayout) v.findViewById(R.id.ll_optionC);
        ll_opt_c.setTag((position + 1) + "91083");
        ll_opt_c.setVisibility(View.GONE);
        RelativeLayout ll_opt_d = (RelativeLayout) v.findViewById(R.id.ll_optionD);
        ll_opt_d.setTag((position + 1) + "91084");
        ll_opt_d.setVisibility(View.GONE);
        RelativeLayout ll_opt_e = (RelativeLayout) v.findViewById(R.id.ll_optionE);
        ll_opt_e.setTag((position + 1) + "91085");
        ll_opt_e.setVisibility(View.GONE);
        RelativeLayout ll_opt_f = (RelativeLayout) v.findViewById(R.id.ll_optionF);
        ll_opt_f.setTag((position + 1) + "91086");
        ll_opt_f.setVisibility(View.GONE);
        RelativeLayout ll_opt_g = (RelativeLayout) v.findViewById(R.id.ll_optionG);
        ll_opt_g.setTag((position + 1) + "91087");
        ll_opt_g.setVisibility(View.GONE);
        RelativeLayout ll_opt_h = (RelativeLayout) v.findViewById(R.id.ll_optionH);
        ll_opt_h.setTag((position + 1) + "91088");
        ll_opt_h.setVisibility(View.GONE);

        // Web views for the lettered items A to H. Each gets the matching OPT text below, but only
        // if that text is non-empty.
        ClickableWebView wv_a = (ClickableWebView) v.findViewById(R.id.wv_optionA);
        wv_a.getSettings().setJavaScriptEnabled(true);
        wv_a.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView wv_b = (ClickableWebView) v.findViewById(R.id.wv_optionB);
        wv_b.getSettings().setJavaScriptEnabled(true);
        wv_b.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView wv_c = (ClickableWebView) v.findViewById(R.id.wv_optionC);
        wv_c.getSettings().setJavaScriptEnabled(true);
        wv_c.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView wv_d = (ClickableWebView) v.findViewById(R.id.wv_optionD);
        wv_d.getSettings().setJavaScriptEnabled(true);
        wv_d.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView wv_e = (ClickableWebView) v.findViewById(R.id.wv_optionE);
        wv_e.getSettings().setJavaScriptEnabled(true);
        wv_e.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView wv_f = (ClickableWebView) v.findViewById(R.id.wv_optionF);
        wv_f.getSettings().setJavaScriptEnabled(true);
        wv_f.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView wv_g = (ClickableWebView) v.findViewById(R.id.wv_optionG);
        wv_g.getSettings().setJavaScriptEnabled(true);
        wv_g.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        ClickableWebView wv_h = (ClickableWebView) v.findViewById(R.id.wv_optionH);
        wv_h.getSettings().setJavaScriptEnabled(true);
        wv_h.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        // OPT1 to OPT8 map in order to rows A to H. Each row is tested and shown on its own, so an
        // empty OPT3 hides row C while row D can still appear.
        if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
            setHtmlinWebView(wv_a, questionObjectArrayList.get(position).getOPT1());
            ll_opt_a.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
            setHtmlinWebView(wv_b, questionObjectArrayList.get(position).getOPT2());
            ll_opt_b.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPT3().isEmpty()) {
            setHtmlinWebView(wv_c, questionObjectArrayList.get(position).getOPT3());
            ll_opt_c.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPT4().isEmpty()) {
            setHtmlinWebView(wv_d, questionObjectArrayList.get(position).getOPT4());
            ll_opt_d.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPT5().isEmpty()) {
            setHtmlinWebView(wv_e, questionObjectArrayList.get(position).getOPT5());
            ll_opt_e.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPT6().isEmpty()) {
            setHtmlinWebView(wv_f, questionObjectArrayList.get(position).getOPT6());
            ll_opt_f.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPT7().isEmpty()) {
            setHtmlinWebView(wv_g, questionObjectArrayList.get(position).getOPT7());
            ll_opt_g.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(position).getOPT8().isEmpty()) {
            setHtmlinWebView(wv_h, questionObjectArrayList.get(position).getOPT8());
            ll_opt_h.setVisibility(View.VISIBLE);
        }

        // The grid has 64 cells named option{Row}_{Column}. The row letter A to H follows the
        // lettered items, and the column letter P to W follows the numbered items 1 to 8.
        TextView optionA_P_text = (TextView) v.findViewById(R.id.optionA_P_textview);
        TextView optionA_Q_text = (TextView) v.findViewById(R.id.optionA_Q_textview);
        TextView optionA_R_text = (TextView) v.findViewById(R.id.optionA_R_textview);
        TextView optionA_S_text = (TextView) v.findViewById(R.id.optionA_S_textview);
        TextView optionA_T_text = (TextView) v.findViewById(R.id.optionA_T_textview);
        TextView optionA_U_text = (TextView) v.findViewById(R.id.optionA_U_textview);
        TextView optionA_V_text = (TextView) v.findViewById(R.id.optionA_V_textview);
        TextView optionA_W_text = (TextView) v.findViewById(R.id.optionA_W_textview);

        TextView optionB_P_text = (TextView) v.findViewById(R.id.optionB_P_textview);
        TextView optionB_Q_text = (TextView) v.findViewById(R.id.optionB_Q_textview);
        TextView optionB_R_text = (TextView) v.findViewById(R.id.optionB_R_textview);
        TextView optionB_S_text = (TextView) v.findViewById(R.id.optionB_S_textview);
        TextView optionB_T_text = (TextView) v.findViewById(R.id.optionB_T_textview);
        TextView optionB_U_text = (TextView) v.findViewById(R.id.optionB_U_textview);
        TextView optionB_V_text = (TextView) v.findViewById(R.id.optionB_V_textview);
        TextView optionB_W_text = (TextView) v.findViewById(R.id.optionB_W_textview);

        TextView optionC_P_text = (TextView) v.findViewById(R.id.optionC_P_textview);
        TextView optionC_Q_text = (TextView) v.findViewById(R.id.optionC_Q_textview);
        TextView optionC_R_text = (TextView) v.findViewById(R.id.optionC_R_textview);
        TextView optionC_S_text = (TextView) v.findViewById(R.id.optionC_S_textview);
        TextView optionC_T_text = (TextView) v.findViewById(R.id.optionC_T_textview);
        TextView optionC_U_text = (TextView) v.findViewById(R.id.optionC_U_textview);
        TextView optionC_V_text = (TextView) v.findViewById(R.id.optionC_V_textview);
        TextView optionC_W_text = (TextView) v.findViewById(R.id.optionC_W_textview);

        TextView optionD_P_text = (TextView) v.findViewById(R.id.optionD_P_textview);
        TextView optionD_Q_text = (TextView) v.findViewById(R.id.optionD_Q_textview);
        TextView optionD_R_text = (TextView) v.findViewById(R.id.optionD_R_textview);
        TextView optionD_S_text = (TextView) v.findViewById(R.id.optionD_S_textview);
        TextView optionD_T_text = (TextView) v.findViewById(R.id.optionD_T_textview);
        TextView optionD_U_text = (TextView) v.findViewById(R.id.optionD_U_textview);
        TextView optionD_V_text = (TextView) v.findViewById(R.id.optionD_V_textview);
        TextView optionD_W_text = (TextView) v.findViewById(R.id.optionD_W_textview);

        TextView optionE_P_text = (TextView) v.findViewById(R.id.optionE_P_textview);
        TextView optionE_Q_text = (TextView) v.findViewById(R.id.optionE_Q_textview);
        TextView optionE_R_text = (TextView) v.findViewById(R.id.optionE_R_textview);
        TextView optionE_S_text = (TextView) v.findViewById(R.id.optionE_S_textview);
        TextView optionE_T_text = (TextView) v.findViewById(R.id.optionE_T_textview);
        TextView optionE_U_text = (TextView) v.findViewById(R.id.optionE_U_textview);
        TextView optionE_V_text = (TextView) v.findViewById(R.id.optionE_V_textview);
        TextView optionE_W_text = (TextView) v.findViewById(R.id.optionE_W_textview);

        TextView optionF_P_text = (TextView) v.findViewById(R.id.optionF_P_textview);
        TextView optionF_Q_text = (TextView) v.findViewById(R.id.optionF_Q_textview);
        TextView optionF_R_text = (TextView) v.findViewById(R.id.optionF_R_textview);
        TextView optionF_S_text = (TextView) v.findViewById(R.id.optionF_S_textview);
        TextView optionF_T_text = (TextView) v.findViewById(R.id.optionF_T_textview);
        TextView optionF_U_text = (TextView) v.findViewById(R.id.optionF_U_textview);
        TextView optionF_V_text = (TextView) v.findViewById(R.id.optionF_V_textview);
        TextView optionF_W_text = (TextView) v.findViewById(R.id.optionF_W_textview);

        TextView optionG_P_text = (TextView) v.findViewById(R.id.optionG_P_textview);
        TextView optionG_Q_text = (TextView) v.findViewById(R.id.optionG_Q_textview);
        TextView optionG_R_text = (TextView) v.findViewById(R.id.optionG_R_textview);
        TextView optionG_S_text = (TextView) v.findViewById(R.id.optionG_S_textview);
        TextView optionG_T_text = (TextView) v.findViewById(R.id.optionG_T_textview);
        TextView optionG_U_text = (TextView) v.findViewById(R.id.optionG_U_textview);
        TextView optionG_V_text = (TextView) v.findViewById(R.id.optionG_V_textview);
        TextView optionG_W_text = (TextView) v.findViewById(R.id.optionG_W_textview);

        TextView optionH_P_text = (TextView) v.findViewById(R.id.optionH_P_textview);
        TextView optionH_Q_text = (TextView) v.findViewById(R.id.optionH_Q_textview);
        TextView optionH_R_text = (TextView) v.findViewById(R.id.optionH_R_textview);
        TextView optionH_S_text = (TextView) v.findViewById(R.id.optionH_S_textview);
        TextView optionH_T_text = (TextView) v.findViewById(R.id.optionH_T_textview);
        TextView optionH_U_text = (TextView) v.findViewById(R.id.optionH_U_textview);
        TextView optionH_V_text = (TextView) v.findViewById(R.id.optionH_V_textview);
        TextView optionH_W_text = (TextView) v.findViewById(R.id.optionH_W_textview);

        // Every cell starts hidden and gets a tag: the page number followed by a suffix that
        // differs per cell. At position 0, A-P gets "1" + "9108101" = "19108101", and H-W gets
        // "19108808".
        optionA_P_text.setVisibility(View.GONE);
        optionA_P_text.setTag((position + 1) + "9108101");
        optionA_Q_text.setVisibility(View.GONE);
        optionA_Q_text.setTag((position + 1) + "9108102");
        optionA_R_text.setVisibility(View.GONE);
        optionA_R_text.setTag((position + 1) + "9108103");
        optionA_S_text.setVisibility(View.GONE);
        optionA_S_text.setTag((position + 1) + "9108104");
        optionA_T_text.setVisibility(View.GONE);
        optionA_T_text.setTag((position + 1) + "9108105");
        optionA_U_text.setVisibility(View.GONE);
        optionA_U_text.setTag((position + 1) + "9108106");
        optionA_V_text.setVisibility(View.GONE);
        optionA_V_text.setTag((position + 1) + "9108107");
        optionA_W_text.setVisibility(View.GONE);
        optionA_W_text.setTag((position + 1) + "9108108");

        optionB_P_text.setVisibility(View.GONE);
        optionB_P_text.setTag((position + 1) + "9108201");
        optionB_Q_text.setVisibility(View.GONE);
        optionB_Q_text.setTag((position + 1) + "9108202");
        optionB_R_text.setVisibility(View.GONE);
        optionB_R_text.setTag((position + 1) + "9108203");
        optionB_S_text.setVisibility(View.GONE);
        optionB_S_text.setTag((position + 1) + "9108204");
        optionB_T_text.setVisibility(View.GONE);
        optionB_T_text.setTag((position + 1) + "9108205");
        optionB_U_text.setVisibility(View.GONE);
        optionB_U_text.setTag((position + 1) + "9108206");
        optionB_V_text.setVisibility(View.GONE);
        optionB_V_text.setTag((position + 1) + "9108207");
        optionB_W_text.setVisibility(View.GONE);
        optionB_W_text.setTag((position + 1) + "9108208");

        optionC_P_text.setVisibility(View.GONE);
        optionC_P_text.setTag((position + 1) + "9108301");
        optionC_Q_text.setVisibility(View.GONE);
        optionC_Q_text.setTag((position + 1) + "9108302");
        optionC_R_text.setVisibility(View.GONE);
        optionC_R_text.setTag((position + 1) + "9108303");
        optionC_S_text.setVisibility(View.GONE);
        optionC_S_text.setTag((position + 1) + "9108304");
        optionC_T_text.setVisibility(View.GONE);
        optionC_T_text.setTag((position + 1) + "9108305");
        optionC_U_text.setVisibility(View.GONE);
        optionC_U_text.setTag((position + 1) + "9108306");
        optionC_V_text.setVisibility(View.GONE);
        optionC_V_text.setTag((position + 1) + "9108307");
        optionC_W_text.setVisibility(View.GONE);
        optionC_W_text.setTag((position + 1) + "9108308");

        optionD_P_text.setVisibility(View.GONE);
        optionD_P_text.setTag((position + 1) + "9108401");
        optionD_Q_text.setVisibility(View.GONE);
        optionD_Q_text.setTag((position + 1) + "9108402");
        optionD_R_text.setVisibility(View.GONE);
        optionD_R_text.setTag((position + 1) + "9108403");
        optionD_S_text.setVisibility(View.GONE);
        optionD_S_text.setTag((position + 1) + "9108404");
        optionD_T_text.setVisibility(View.GONE);
        optionD_T_text.setTag((position + 1) + "9108405");
        optionD_U_text.setVisibility(View.GONE);
        optionD_U_text.setTag((position + 1) + "9108406");
        optionD_V_text.setVisibility(View.GONE);
        optionD_V_text.setTag((position + 1) + "9108407");
        optionD_W_text.setVisibility(View.GONE);
        optionD_W_text.setTag((position + 1) + "9108408");

        optionE_P_text.setVisibility(View.GONE);
        optionE_P_text.setTag((position + 1) + "9108501");
        optionE_Q_text.setVisibility(View.GONE);
        optionE_Q_text.setTag((position + 1) + "9108502");
        optionE_R_text.setVisibility(View.GONE);
        optionE_R_text.setTag((position + 1) + "9108503");
        optionE_S_text.setVisibility(View.GONE);
        optionE_S_text.setTag((position + 1) + "9108504");
        optionE_T_text.setVisibility(View.GONE);
        optionE_T_text.setTag((position + 1) + "9108505");
        optionE_U_text.setVisibility(View.GONE);
        optionE_U_text.setTag((position + 1) + "9108506");
        optionE_V_text.setVisibility(View.GONE);
        optionE_V_text.setTag((position + 1) + "9108507");
        optionE_W_text.setVisibility(View.GONE);
        optionE_W_text.setTag((position + 1) + "9108508");

        optionF_P_text.setVisibility(View.GONE);
        optionF_P_text.setTag((position + 1) + "9108601");
        optionF_Q_text.setVisibility(View.GONE);
        optionF_Q_text.setTag((position + 1) + "9108602");
        optionF_R_text.setVisibility(View.GONE);
        optionF_R_text.setTag((position + 1) + "9108603");
        optionF_S_text.setVisibility(View.GONE);
        optionF_S_text.setTag((position + 1) + "9108604");
        optionF_T_text.setVisibility(View.GONE);
        optionF_T_text.setTag((position + 1) + "9108605");
        optionF_U_text.setVisibility(View.GONE);
        optionF_U_text.setTag((position + 1) + "9108606");
        optionF_V_text.setVisibility(View.GONE);
        optionF_V_text.setTag((position + 1) + "9108607");
        optionF_W_text.setVisibility(View.GONE);
        optionF_W_text.setTag((position + 1) + "9108608");

        optionG_P_text.setVisibility(View.GONE);
        optionG_P_text.setTag((position + 1) + "9108701");
        optionG_Q_text.setVisibility(View.GONE);
        optionG_Q_text.setTag((position + 1) + "9108702");
        optionG_R_text.setVisibility(View.GONE);
        optionG_R_text.setTag((position + 1) + "9108703");
        optionG_S_text.setVisibility(View.GONE);
        optionG_S_text.setTag((position + 1) + "9108704");
        optionG_T_text.setVisibility(View.GONE);
        optionG_T_text.setTag((position + 1) + "9108705");
        optionG_U_text.setVisibility(View.GONE);
        optionG_U_text.setTag((position + 1) + "9108706");
        optionG_V_text.setVisibility(View.GONE);
        optionG_V_text.setTag((position + 1) + "9108707");
        optionG_W_text.setVisibility(View.GONE);
        optionG_W_text.setTag((position + 1) + "9108708");

        optionH_P_text.setVisibility(View.GONE);
        optionH_P_text.setTag((position + 1) + "9108801");
        optionH_Q_text.setVisibility(View.GONE);
        optionH_Q_text.setTag((position + 1) + "9108802");
        optionH_R_text.setVisibility(View.GONE);
        optionH_R_text.setTag((position + 1) + "9108803");
        optionH_S_text.setVisibility(View.GONE);
        optionH_S_text.setTag((position + 1) + "9108804");
        optionH_T_text.setVisibility(View.GONE);
        optionH_T_text.setTag((position + 1) + "9108805");
        optionH_U_text.setVisibility(View.GONE);
        optionH_U_text.setTag((position + 1) + "9108806");
        optionH_V_text.setVisibility(View.GONE);
        optionH_V_text.setTag((position + 1) + "9108807");
        optionH_W_text.setVisibility(View.GONE);
        optionH_W_text.setTag((position + 1) + "9108808");

        // Column P belongs to the first numbered item, so its eight cells appear only when OPTB1
        // is non-empty. Within the column, every row's cell is shown, including rows whose OPT
        // text is empty and whose lettered row stayed hidden.
        if (!questionObjectArrayList.get(position).getOPTB1().isEmpty()) {

            optionA_P_text.setVisibility(View.VISIBLE);
            optionB_P_text.setVisibility(View.VISIBLE);
            optionC_P_text.setVisibility(View.VISIBLE);
            optionD_P_text.setVisibility(View.VISIBLE);
            optionE_P_text.setVisibility(View.VISIBLE);
            optionF_P_text.setVisibility(View.VISIBLE);
            optionG_P_text.setVisibility(View.VISIBLE);
            optionH_P_text.setVisibility(View.VISIBLE);
            // Each pass handles one row: pass i takes the cell of row i in this column and that
            // row's lowercase letter, from a for 1 to h for 8.
            for (int i = 1; i <= 8; i++) {
                TextView tvObject = null;
                String alpha = null;
                // The switch has a case for each value 1 to 8 that the loop produces, so tvObject
                // and alpha are always assigned before they are used.
                switch (i) {
                    case 1:
                        tvObject = optionA_P_text;
                        alpha = "a";
                        break;
                    case 2:
                        tvObject = optionB_P_text;
                        alpha = "b";
                        break;
                    case 3:
                        tvObject = optionC_P_text;
                        alpha = "c";
                        break;
                    case 4:
                        tvObject = optionD_P_text;
                        alpha = "d";
                        break;
                    case 5:
                        tvObject = optionE_P_text;
                        alpha = "e";
                        break;
                    case 6:
                        tvObject = optionF_P_text;
                        alpha = "f";
                        break;
                    case 7:
                        tvObject = optionG_P_text;
                        alpha = "g";
                        break;
                    case 8:
                        tvObject = optionH_P_text;
                        alpha = "h";
                        break;
                }

                // The lookup key joins the row letter and the column letter with a dash, for
                // example "c" + "-p" = "c-p".
                alpha = alpha + "-p";
                // A cell counts as correct when the trimmed CORRECT_ANSWER contains its key
                // anywhere. With "a-p,c-p,b-q", cells A-P and C-P turn green in this column, and
                // B-Q turns green in column Q. Because this is a plain substring test, any
                // separator between pairs works.
                if (questionObjectArrayList.get(position).getCORRECT_ANSWER().trim().contains(alpha)) {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                } else {
                    // A cell that is not part of any listed pair gets the neutral question_border
                    // drawable, so every visible cell ends up with one of the two borders.
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                }
            }
        }

        // Column Q repeats the same steps for the second numbered item. It shows when OPTB2 is
        // non-empty, and a row's cell is green when CORRECT_ANSWER contains its key, for example
        // "d-q".
        if (!questionObjectArrayList.get(position).getOPTB2().isEmpty()) {

            optionA_Q_text.setVisibility(View.VISIBLE);
            optionB_Q_text.setVisibility(View.VISIBLE);
            optionC_Q_text.setVisibility(View.VISIBLE);
            optionD_Q_text.setVisibility(View.VISIBLE);
            optionE_Q_text.setVisibility(View.VISIBLE);
            optionF_Q_text.setVisibility(View.VISIBLE);
            optionG_Q_text.setVisibility(View.VISIBLE);
            optionH_Q_text.setVisibility(View.VISIBLE);
            for (int i = 1; i <= 8; i++) {
                TextView tvObject = null;
                String alpha = null;
                switch (i) {
                    case 1:
                        tvObject = optionA_Q_text;
                        alpha = "a";
                        break;
                    case 2:
                        tvObject = optionB_Q_text;
                        alpha = "b";
                        break;
                    case 3:
                        tvObject = optionC_Q_text;
                        alpha = "c";
                        break;
                    case 4:
                        tvObject = optionD_Q_text;
                        alpha = "d";
                        break;
                    case 5:
                        tvObject = optionE_Q_text;
                        alpha = "e";
                        break;
                    case 6:
                        tvObject = optionF_Q_text;
                        alpha = "f";
                        break;
                    case 7:
                        tvObject = optionG_Q_text;
                        alpha = "g";
                        break;
                    case 8:
                        tvObject = optionH_Q_text;
                        alpha = "h";
                        break;
                }

                alpha = alpha + "-q";
                if (questionObjectArrayList.get(position).getCORRECT_ANSWER().trim().contains(alpha)) {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                } else {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                }
            }
        }

        // Column R follows OPTB3 with keys a-r to h-r. A row can be green in several columns, as
        // with an answer such as "a-p,a-r".
        if (!questionObjectArrayList.get(position).getOPTB3().isEmpty()) {

            optionA_R_text.setVisibility(View.VISIBLE);
            optionB_R_text.setVisibility(View.VISIBLE);
            optionC_R_text.setVisibility(View.VISIBLE);
            optionD_R_text.setVisibility(View.VISIBLE);
            optionE_R_text.setVisibility(View.VISIBLE);
            optionF_R_text.setVisibility(View.VISIBLE);
            optionG_R_text.setVisibility(View.VISIBLE);
            optionH_R_text.setVisibility(View.VISIBLE);
            for (int i = 1; i <= 8; i++) {
                TextView tvObject = null;
                String alpha = null;
                switch (i) {
                    case 1:
                        tvObject = optionA_R_text;
                        alpha = "a";
                        break;
                    case 2:
                        tvObject = optionB_R_text;
                        alpha = "b";
                        break;
                    case 3:
                        tvObject = optionC_R_text;
                        alpha = "c";
                        break;
                    case 4:
                        tvObject = optionD_R_text;
                        alpha = "d";
                        break;
                    case 5:
                        tvObject = optionE_R_text;
                        alpha = "e";
                        break;
                    case 6:
                        tvObject = optionF_R_text;
                        alpha = "f";
                        break;
                    case 7:
                        tvObject = optionG_R_text;
                        alpha = "g";
                        break;
                    case 8:
                        tvObject = optionH_R_text;
                        alpha = "h";
                        break;
                }

                alpha = alpha + "-r";
                if (questionObjectArrayList.get(position).getCORRECT_ANSWER().trim().contains(alpha)) {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                } else {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                }
            }
        }

        // Column S follows OPTB4 with keys a-s to h-s. An answer containing "e-s" marks E-S here
        // and leaves the other seven S cells plain.
        if (!questionObjectArrayList.get(position).getOPTB4().isEmpty()) {

            optionA_S_text.setVisibility(View.VISIBLE);
            optionB_S_text.setVisibility(View.VISIBLE);
            optionC_S_text.setVisibility(View.VISIBLE);
            optionD_S_text.setVisibility(View.VISIBLE);
            optionE_S_text.setVisibility(View.VISIBLE);
            optionF_S_text.setVisibility(View.VISIBLE);
            optionG_S_text.setVisibility(View.VISIBLE);
            optionH_S_text.setVisibility(View.VISIBLE);
            for (int i = 1; i <= 8; i++) {
                TextView tvObject = null;
                String alpha = null;
                switch (i) {
                    case 1:
                        tvObject = optionA_S_text;
                        alpha = "a";
                        break;
                    case 2:
                        tvObject = optionB_S_text;
                        alpha = "b";
                        break;
                    case 3:
                        tvObject = optionC_S_text;
                        alpha = "c";
                        break;
                    case 4:
                        tvObject = optionD_S_text;
                        alpha = "d";
                        break;
                    case 5:
                        tvObject = optionE_S_text;
                        alpha = "e";
                        break;
                    case 6:
                        tvObject = optionF_S_text;
                        alpha = "f";
                        break;
                    case 7:
                        tvObject = optionG_S_text;
                        alpha = "g";
                        break;
                    case 8:
                        tvObject = optionH_S_text;
                        alpha = "h";
                        break;
                }

                alpha = alpha + "-s";
                if (questionObjectArrayList.get(position).getCORRECT_ANSWER().trim().contains(alpha)) {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                } else {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                }
            }
        }

        // Column T follows OPTB5 with keys a-t to h-t. When OPTB5 is empty, the whole column stays
        // hidden whatever the answer lists.
        if (!questionObjectArrayList.get(position).getOPTB5().isEmpty()) {

            optionA_T_text.setVisibility(View.VISIBLE);
            optionB_T_text.setVisibility(View.VISIBLE);
            optionC_T_text.setVisibility(View.VISIBLE);
            optionD_T_text.setVisibility(View.VISIBLE);
            optionE_T_text.setVisibility(View.VISIBLE);
            optionF_T_text.setVisibility(View.VISIBLE);
            optionG_T_text.setVisibility(View.VISIBLE);
            optionH_T_text.setVisibility(View.VISIBLE);
            for (int i = 1; i <= 8; i++) {
                TextView tvObject = null;
                String alpha = null;
                switch (i) {
                    case 1:
                        tvObject = optionA_T_text;
                        alpha = "a";
                        break;
                    case 2:
                        tvObject = optionB_T_text;
                        alpha = "b";
                        break;
                    case 3:
                        tvObject = optionC_T_text;
                        alpha = "c";
                        break;
                    case 4:
                        tvObject = optionD_T_text;
                        alpha = "d";
                        break;
                    case 5:
                        tvObject = optionE_T_text;
                        alpha = "e";
                        break;
                    case 6:
                        tvObject = optionF_T_text;
                        alpha = "f";
                        break;
                    case 7:
                        tvObject = optionG_T_text;
                        alpha = "g";
                        break;
                    case 8:
                        tvObject = optionH_T_text;
                        alpha = "h";
                        break;
                }

                alpha = alpha + "-t";
                if (questionObjectArrayList.get(position).getCORRECT_ANSWER().trim().contains(alpha)) {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                } else {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                }
            }
        }

        // Column U follows OPTB6 with keys a-u to h-u, and uses the same show-then-mark order as
        // the columns before it.
        if (!questionObjectArrayList.get(position).getOPTB6().isEmpty()) {

            optionA_U_text.setVisibility(View.VISIBLE);
            optionB_U_text.setVisibility(View.VISIBLE);
            optionC_U_text.setVisibility(View.VISIBLE);
            optionD_U_text.setVisibility(View.VISIBLE);
            optionE_U_text.setVisibility(View.VISIBLE);
            optionF_U_text.setVisibility(View.VISIBLE);
            optionG_U_text.setVisibility(View.VISIBLE);
            optionH_U_text.setVisibility(View.VISIBLE);
            for (int i = 1; i <= 8; i++) {
                TextView tvObject = null;
                String alpha = null;
                switch (i) {
                    case 1:
                        tvObject = optionA_U_text;
                        alpha = "a";
                        break;
                    case 2:
                        tvObject = optionB_U_text;
                        alpha = "b";
                        break;
                    case 3:
                        tvObject = optionC_U_text;
                        alpha = "c";
                        break;
                    case 4:
                        tvObject = optionD_U_text;
                        alpha = "d";
                        break;
                    case 5:
                        tvObject = optionE_U_text;
                        alpha = "e";
                        break;
                    case 6:
                        tvObject = optionF_U_text;
                        alpha = "f";
                        break;
                    case 7:
                        tvObject = optionG_U_text;
                        alpha = "g";
                        break;
                    case 8:
                        tvObject = optionH_U_text;
                        alpha = "h";
                        break;
                }

                alpha = alpha + "-u";
                if (questionObjectArrayList.get(position).getCORRECT_ANSWER().trim().contains(alpha)) {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                } else {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                }
            }
        }

        // Column V follows OPTB7 with keys a-v to h-v. For example, "g-v" in the answer marks G-V
        // green.
        if (!questionObjectArrayList.get(position).getOPTB7().isEmpty()) {

            optionA_V_text.setVisibility(View.VISIBLE);
            optionB_V_text.setVisibility(View.VISIBLE);
            optionC_V_text.setVisibility(View.VISIBLE);
            optionD_V_text.setVisibility(View.VISIBLE);
            optionE_V_text.setVisibility(View.VISIBLE);
            optionF_V_text.setVisibility(View.VISIBLE);
            optionG_V_text.setVisibility(View.VISIBLE);
            optionH_V_text.setVisibility(View.VISIBLE);
            for (int i = 1; i <= 8; i++) {
                TextView tvObject = null;
                String alpha = null;
                switch (i) {
                    case 1:
                        tvObject = optionA_V_text;
                        alpha = "a";
                        break;
                    case 2:
                        tvObject = optionB_V_text;
                        alpha = "b";
                        break;
                    case 3:
                        tvObject = optionC_V_text;
                        alpha = "c";
                        break;
                    case 4:
                        tvObject = optionD_V_text;
                        alpha = "d";
                        break;
                    case 5:
                        tvObject = optionE_V_text;
                        alpha = "e";
                        break;
                    case 6:
                        tvObject = optionF_V_text;
                        alpha = "f";
                        break;
                    case 7:
                        tvObject = optionG_V_text;
                        alpha = "g";
                        break;
                    case 8:
                        tvObject = optionH_V_text;
                        alpha = "h";
                        break;
                }

                alpha = alpha + "-v";
                if (questionObjectArrayList.get(position).getCORRECT_ANSWER().trim().contains(alpha)) {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                } else {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                }
            }
        }

        // Column W, the last one, follows OPTB8 with keys a-w to h-w. It completes the eight
        // independent column passes over the same CORRECT_ANSWER string.
        if (!questionObjectArrayList.get(position).getOPTB8().isEmpty()) {

            optionA_W_text.setVisibility(View.VISIBLE);
            optionB_W_text.setVisibility(View.VISIBLE);
            optionC_W_text.setVisibility(View.VISIBLE);
            optionD_W_text.setVisibility(View.VISIBLE);
            optionE_W_text.setVisibility(View.VISIBLE);
            optionF_W_text.setVisibility(View.VISIBLE);
            optionG_W_text.setVisibility(View.VISIBLE);
            optionH_W_text.setVisibility(View.VISIBLE);
            for (int i = 1; i <= 8; i++) {
                TextView tvObject = null;
                String alpha = null;
                switch (i) {
                    case 1:
                        tvObject = optionA_W_text;
                        alpha = "a";
                        break;
                    case 2:
                        tvObject = optionB_W_text;
                        alpha = "b";
                        break;
                    case 3:
                        tvObject = optionC_W_text;
                        alpha = "c";
                        break;
                    case 4:
                        tvObject = optionD_W_text;
                        alpha = "d";
                        break;
                    case 5:
                        tvObject = optionE_W_text;
                        alpha = "e";
                        break;
                    case 6:
                        tvObject = optionF_W_text;
                        alpha = "f";
                        break;
                    case 7:
                        tvObject = optionG_W_text;
                        alpha = "g";
                        break;
                    case 8:
                        tvObject = optionH_W_text;
                        alpha = "h";
                        break;
                }

                alpha = alpha + "-w";
                if (questionObjectArrayList.get(position).getCORRECT_ANSWER().trim().contains(alpha)) {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                } else {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                }
            }
        }

        // The solution heading only gets a medium font. Its text comes from the layout.
        TextView tv_solution = (TextView) v.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, tv_solution);
        // The solution is trimmed, and an empty result is replaced with -NA-, the same fallback
        // every builder uses.
        String solution = questionObjectArrayList.get(position).getSOLUTION().trim();
        if (solution.isEmpty() || solution.length() == 0 || solution.equalsIgnoreCase("")) {
            solution = "-NA-";
        }

        // The background is made transparent here, and setHtmlinWebView sets it transparent again
        // before and after loading.
        ClickableWebView webView_sol = (ClickableWebView) v.findViewById(R.id.wv_solution);
        webView_sol.getSettings().setJavaScriptEnabled(true);
        webView_sol.setBackgroundColor(0x00000000);
        webView_sol.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        setHtmlinWebView(webView_sol, solution);

        ((ViewPager) container).addView(v);
        // The page is returned only after it has been added to the container. The pager then uses
        // this returned view as the page key.
        return v;
    }


    public View MatchMatrix_3_View(ViewGroup container, int questionPosition) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Builds a type 3 page with the same layout and the same grid logic as the type 4 builder.
        // The differences: the page number goes after each tag suffix instead of before it,
        // drawables are resolved through ContextCompat, and image taps go to
        // openImageViewerDialog.
        View view = inflater.inflate(R.layout.solution_viewpager_items_qt4, container, false);
        InstituteUrlResponse.waterMrkObject waterMarkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // The publish flag is checked the same way as elsewhere: it is trimmed and must equal "1"
        // ignoring case.
        if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {

            LinearLayout main_ll = (LinearLayout) view.findViewById(R.id.qt4_main_ll);
            LinearLayout matrix_ll = (LinearLayout) view.findViewById(R.id.layout_matrix);
            // The Base64 watermark text is read into a local first. The decoding and tiling steps
            // match those of the other builders.
            String display_watermarkData = AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", "");
            byte[] decodedString = Base64.decode(display_watermarkData, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(decodedByte);

            if (waterMarkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            main_ll.setBackground(bitmapDrawable);
            // As in the type 4 builder, the main layout and the matrix layout share one drawable
            // instance.
            matrix_ll.setBackground(bitmapDrawable);
        }

        View vl = (View) view.findViewById(R.id.questionmarksline);
        LinearLayout qn_marks_hide = (LinearLayout) view.findViewById(R.id.questionmarksll);
        // The marks line is hidden here, and the marks row in the next step.
        vl.setVisibility(View.GONE);

        qn_marks_hide.setVisibility(View.GONE);

        TextView qn_no = (TextView) view.findViewById(R.id.qnnotxt);
        // This page uses the same one-based counter as the others: position 5 of 9 entries gives
        // "6/9".
        qn_no.setText((questionPosition + 1) + "/" + questionObjectArrayList.size());

        //dynamic data set

        TextView txt_ques_no = (TextView) view.findViewById(R.id.txt_ques_no);
        TextView txt_ques_marks = (TextView) view.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, txt_ques_no);
        Utils.setRobotoRegularFont(context, txt_ques_marks);

        TextView rightMarks = (TextView) view.findViewById(R.id.right_marks);
        rightMarks.setText("NA");
        Utils.setRobotoBoldFont(context, rightMarks);
        TextView wrongMarks = (TextView) view.findViewById(R.id.wrong_marks);
        wrongMarks.setText("NA");
        Utils.setRobotoBoldFont(context, wrongMarks);

        LinearLayout essay_layout = (LinearLayout) view.findViewById(R.id.crdview_essay);
        ClickableWebView quesWebview_easy = (ClickableWebView) view.findViewById(R.id.essaywebview);
        quesWebview_easy.getSettings().setJavaScriptEnabled(true);
        // A tap on this web view passes the reported url to openImageViewerDialog, which returns
        // early for an empty url and otherwise shows the image full screen.
        quesWebview_easy.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView quesWebview = (ClickableWebView) view.findViewById(R.id.questionwebview);
        quesWebview.getSettings().setJavaScriptEnabled(true);
        quesWebview.setOnWebViewClickListener(url -> openImageViewerDialog(url));


        //options ll
        LinearLayout ll_opt1 = (LinearLayout) view.findViewById(R.id.ll_option1);
        // The eight numbered rows start hidden. They are shown later, one by one, when their OPTB
        // text is non-empty.
        ll_opt1.setVisibility(View.GONE);
        LinearLayout ll_opt2 = (LinearLayout) view.findViewById(R.id.ll_option2);
        ll_opt2.setVisibility(View.GONE);
        LinearLayout ll_opt3 = (LinearLayout) view.findViewById(R.id.ll_option3);
        ll_opt3.setVisibility(View.GONE);
        LinearLayout ll_opt4 = (LinearLayout) view.findViewById(R.id.ll_option4);
        ll_opt4.setVisibility(View.GONE);
        LinearLayout ll_opt5 = (LinearLayout) view.findViewById(R.id.ll_option5);
        ll_opt5.setVisibility(View.GONE);
        LinearLayout ll_opt6 = (LinearLayout) view.findViewById(R.id.ll_option6);
        ll_opt6.setVisibility(View.GONE);
        LinearLayout ll_opt7 = (LinearLayout) view.findViewById(R.id.ll_option7);
        ll_opt7.setVisibility(View.GONE);
        LinearLayout ll_opt8 = (LinearLayout) view.findViewById(R.id.ll_option8);
        ll_opt8.setVisibility(View.GONE);


        // options webviews

        ClickableWebView optionWebView1 = (ClickableWebView) view.findViewById(R.id.option1_webview);
        // Every option web view on this page gets the same dialog handler, so an image in any item
        // can be opened.
        optionWebView1.getSettings().setJavaScriptEnabled(true);
        optionWebView1.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebView2 = (ClickableWebView) view.findViewById(R.id.option2_webview);
        optionWebView2.getSettings().setJavaScriptEnabled(true);
        optionWebView2.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebView3 = (ClickableWebView) view.findViewById(R.id.option3_webview);
        optionWebView3.getSettings().setJavaScriptEnabled(true);
        optionWebView3.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebView4 = (ClickableWebView) view.findViewById(R.id.option4_webview);
        optionWebView4.getSettings().setJavaScriptEnabled(true);
        optionWebView4.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebView5 = (ClickableWebView) view.findViewById(R.id.option5_webview);
        optionWebView5.getSettings().setJavaScriptEnabled(true);
        optionWebView5.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebView6 = (ClickableWebView) view.findViewById(R.id.option6_webview);
        optionWebView6.getSettings().setJavaScriptEnabled(true);
        optionWebView6.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebView7 = (ClickableWebView) view.findViewById(R.id.option7_webview);
        optionWebView7.getSettings().setJavaScriptEnabled(true);
        optionWebView7.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebView8 = (ClickableWebView) view.findViewById(R.id.option8_webview);
        optionWebView8.getSettings().setJavaScriptEnabled(true);
        optionWebView8.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        // The essay panel is hidden for ESSAY_ID "0" and filled from EASSY_DETAILS otherwise. This
        // happens before the question HTML is loaded.
        if (questionObjectArrayList.get(questionPosition).getESSAY_ID().equalsIgnoreCase("0")) {
            essay_layout.setVisibility(View.GONE);
        } else {
            essay_layout.setVisibility(View.VISIBLE);
            setHtmlinWebView(quesWebview_easy, questionObjectArrayList.get(questionPosition).getEASSY_DETAILS());
        }

        setHtmlinWebView(quesWebview, questionObjectArrayList.get(questionPosition).getQUESTION_TEXT());

        // OPTB1 to OPTB8 fill numbered rows 1 to 8. isEmpty does not trim, so whitespace-only text
        // still shows its row.
        if (!questionObjectArrayList.get(questionPosition).getOPTB1().isEmpty()) {
            setHtmlinWebView(optionWebView1, questionObjectArrayList.get(questionPosition).getOPTB1());
            ll_opt1.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(questionPosition).getOPTB2().isEmpty()) {
            setHtmlinWebView(optionWebView2, questionObjectArrayList.get(questionPosition).getOPTB2());
            ll_opt2.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(questionPosition).getOPTB3().isEmpty()) {
            setHtmlinWebView(optionWebView3, questionObjectArrayList.get(questionPosition).getOPTB3());
            ll_opt3.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(questionPosition).getOPTB4().isEmpty()) {
            setHtmlinWebView(optionWebView4, questionObjectArrayList.get(questionPosition).getOPTB4());
            ll_opt4.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(questionPosition).getOPTB5().isEmpty()) {
            setHtmlinWebView(optionWebView5, questionObjectArrayList.get(questionPosition).getOPTB5());
            ll_opt5.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(questionPosition).getOPTB6().isEmpty()) {
            setHtmlinWebView(optionWebView6, questionObjectArrayList.get(questionPosition).getOPTB6());
            ll_opt6.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(questionPosition).getOPTB7().isEmpty()) {
            setHtmlinWebView(optionWebView7, questionObjectArrayList.get(questionPosition).getOPTB7());
            ll_opt7.setVisibility(View.VISIBLE);
        }

        if (!questionObjectArrayList.get(questionPosition).getOPTB8().isEmpty()) {
            setHtmlinWebView(optionWebView8, questionObjectArrayList.get(questionPosition).getOPTB8());
            ll_opt8.setVisibility(View.VISIBLE);
        }
        //for options a -h
        // Options Relative Layout
        RelativeLayout optionARelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionA);
        // Here the page number is appended after the suffix, the reverse of the type 4 builder.
        // Position 0 gives "91081" + "1" = "910811", while type 4 produces "191081" for the same
        // row.
        optionARelativeLayout.setTag("91081" + (questionPosition + 1));
        optionARelativeLayout.setVisibility(View.GONE);
        RelativeLayout optionBRelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionB);
        optionBRelativeLayout.setTag("91082" + (questionPosition + 1));
        optionBRelativeLayout.setVisibility(View.GONE);
        RelativeLayout optionCRelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionC);
        optionCRelativeLayout.setTag("91083" + (questionPosition + 1));
        optionCRelativeLayout.setVisibility(View.GONE);
        RelativeLayout optionDRelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionD);
        optionDRelativeLayout.setTag("91084" + (questionPosition + 1));
        optionDRelativeLayout.setVisibility(View.GONE);
        RelativeLayout optionERelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionE);
        optionERelativeLayout.setTag("91085" + (questionPosition + 1));
        optionERelativeLayout.setVisibility(View.GONE);
        RelativeLayout optionFRelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionF);
        optionFRelativeLayout.setTag("91086" + (questionPosition + 1));
        optionFRelativeLayout.setVisibility(View.GONE);
        RelativeLayout optionGRelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionG);
        optionGRelativeLayout.setTag("91087" + (questionPosition + 1));
        optionGRelativeLayout.setVisibility(View.GONE);
        RelativeLayout optionHRelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_optionH);
        optionHRelativeLayout.setTag("91088" + (questionPosition + 1));
        optionHRelativeLayout.setVisibility(View.GONE);

        // options webviews

        ClickableWebView optionWebViewA = (ClickableWebView) view.findViewById(R.id.wv_optionA);
        optionWebViewA.getSettings().setJavaScriptEnabled(true);
        // The lettered web views A to H get the same image-dialog handler as the question and
        // numbered-item views.
        optionWebViewA.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebViewB = (ClickableWebView) view.findViewById(R.id.wv_optionB);
        optionWebViewB.getSettings().setJavaScriptEnabled(true);
        optionWebViewB.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebViewC = (ClickableWebView) view.findViewById(R.id.wv_optionC);
        optionWebViewC.getSettings().setJavaScriptEnabled(true);
        optionWebViewC.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebViewD = (ClickableWebView) view.findViewById(R.id.wv_optionD);
        optionWebViewD.getSettings().setJavaScriptEnabled(true);
        optionWebViewD.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebViewE = (ClickableWebView) view.findViewById(R.id.wv_optionE);
        optionWebViewE.getSettings().setJavaScriptEnabled(true);
        optionWebViewE.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebViewF = (ClickableWebView) view.findViewById(R.id.wv_optionF);
        optionWebViewF.getSettings().setJavaScriptEnabled(true);
        optionWebViewF.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebViewG = (ClickableWebView) view.findViewById(R.id.wv_optionG);
        optionWebViewG.getSettings().setJavaScriptEnabled(true);
        optionWebViewG.setOnWebViewClickListener(url -> openImageViewerDialog(url));

        ClickableWebView optionWebViewH = (ClickableWebView) view.findViewById(R.id.wv_optionH);
        optionWebViewH.getSettings().setJavaScriptEnabled(true);
        optionWebViewH.setOnWebViewClickListener(url -> openImageViewerDialog(url));
        //setting webviews data for a-h Options
        if (!(questionObjectArrayList.get(questionPosition).getOPT1().isEmpty())) {
            // OPT1 to OPT8 fill rows A to H, and a row is shown only when its text is non-empty.
            // The extra parentheses around the test do not change its meaning.
            setHtmlinWebView(optionWebViewA, questionObjectArrayList.get(questionPosition).getOPT1());
            optionARelativeLayout.setVisibility(View.VISIBLE);
        }

        if (!(questionObjectArrayList.get(questionPosition).getOPT2().isEmpty())) {
            setHtmlinWebView(optionWebViewB, questionObjectArrayList.get(questionPosition).getOPT2());
            optionBRelativeLayout.setVisibility(View.VISIBLE);
        }
        if (!(questionObjectArrayList.get(questionPosition).getOPT3().isEmpty())) {
            setHtmlinWebView(optionWebViewC, questionObjectArrayList.get(questionPosition).getOPT3());
            optionCRelativeLayout.setVisibility(View.VISIBLE);
        }
        if (!(questionObjectArrayList.get(questionPosition).getOPT4().isEmpty())) {
            setHtmlinWebView(optionWebViewD, questionObjectArrayList.get(questionPosition).getOPT4());
            optionDRelativeLayout.setVisibility(View.VISIBLE);
        }
        if (!(questionObjectArrayList.get(questionPosition).getOPT5().isEmpty())) {
            setHtmlinWebView(optionWebViewE, questionObjectArrayList.get(questionPosition).getOPT5());
            optionERelativeLayout.setVisibility(View.VISIBLE);
        }
        if (!(questionObjectArrayList.get(questionPosition).getOPT6().isEmpty())) {
            setHtmlinWebView(optionWebViewF, questionObjectArrayList.get(questionPosition).getOPT6());
            optionFRelativeLayout.setVisibility(View.VISIBLE);
        }
        if (!(questionObjectArrayList.get(questionPosition).getOPT7().isEmpty())) {
            setHtmlinWebView(optionWebViewG, questionObjectArrayList.get(questionPosition).getOPT7());
            optionGRelativeLayout.setVisibility(View.VISIBLE);
        }
        if (!(questionObjectArrayList.get(questionPosition).getOPT8().isEmpty())) {
            setHtmlinWebView(optionWebViewH, questionObjectArrayList.get(questionPosition).getOPT8());
            optionHRelativeLayout.setVisibility(View.VISIBLE);
        }

        //textviews for option a-h for p-w

        TextView optionA_p = (TextView) view.findViewById(R.id.optionA_P_textview);
        // These 64 cells are the same grid as on the type 4 page, in rows A to H and columns P to
        // W, looked up from this page's own view.
        TextView optionA_q = (TextView) view.findViewById(R.id.optionA_Q_textview);
        TextView optionA_r = (TextView) view.findViewById(R.id.optionA_R_textview);
        TextView optionA_s = (TextView) view.findViewById(R.id.optionA_S_textview);
        TextView optionA_t = (TextView) view.findViewById(R.id.optionA_T_textview);
        TextView optionA_u = (TextView) view.findViewById(R.id.optionA_U_textview);
        TextView optionA_v = (TextView) view.findViewById(R.id.optionA_V_textview);
        TextView optionA_w = (TextView) view.findViewById(R.id.optionA_W_textview);

        TextView optionB_p = (TextView) view.findViewById(R.id.optionB_P_textview);
        TextView optionB_q = (TextView) view.findViewById(R.id.optionB_Q_textview);
        TextView optionB_r = (TextView) view.findViewById(R.id.optionB_R_textview);
        TextView optionB_s = (TextView) view.findViewById(R.id.optionB_S_textview);
        TextView optionB_t = (TextView) view.findViewById(R.id.optionB_T_textview);
        TextView optionB_u = (TextView) view.findViewById(R.id.optionB_U_textview);
        TextView optionB_v = (TextView) view.findViewById(R.id.optionB_V_textview);
        TextView optionB_w = (TextView) view.findViewById(R.id.optionB_W_textview);

        TextView optionC_p = (TextView) view.findViewById(R.id.optionC_P_textview);
        TextView optionC_q = (TextView) view.findViewById(R.id.optionC_Q_textview);
        TextView optionC_r = (TextView) view.findViewById(R.id.optionC_R_textview);
        TextView optionC_s = (TextView) view.findViewById(R.id.optionC_S_textview);
        TextView optionC_t = (TextView) view.findViewById(R.id.optionC_T_textview);
        TextView optionC_u = (TextView) view.findViewById(R.id.optionC_U_textview);
        TextView optionC_v = (TextView) view.findViewById(R.id.optionC_V_textview);
        TextView optionC_w = (TextView) view.findViewById(R.id.optionC_W_textview);

        TextView optionD_p = (TextView) view.findViewById(R.id.optionD_P_textview);
        TextView optionD_q = (TextView) view.findViewById(R.id.optionD_Q_textview);
        TextView optionD_r = (TextView) view.findViewById(R.id.optionD_R_textview);
        TextView optionD_s = (TextView) view.findViewById(R.id.optionD_S_textview);
        TextView optionD_t = (TextView) view.findViewById(R.id.optionD_T_textview);
        TextView optionD_u = (TextView) view.findViewById(R.id.optionD_U_textview);
        TextView optionD_v = (TextView) view.findViewById(R.id.optionD_V_textview);
        TextView optionD_w = (TextView) view.findViewById(R.id.optionD_W_textview);

        TextView optionE_p = (TextView) view.findViewById(R.id.optionE_P_textview);
        TextView optionE_q = (TextView) view.findViewById(R.id.optionE_Q_textview);
        TextView optionE_r = (TextView) view.findViewById(R.id.optionE_R_textview);
        TextView optionE_s = (TextView) view.findViewById(R.id.optionE_S_textview);
        TextView optionE_t = (TextView) view.findViewById(R.id.optionE_T_textview);
        TextView optionE_u = (TextView) view.findViewById(R.id.optionE_U_textview);
        TextView optionE_v = (TextView) view.findViewById(R.id.optionE_V_textview);
        TextView optionE_w = (TextView) view.findViewById(R.id.optionE_W_textview);

        TextView optionF_p = (TextView) view.findViewById(R.id.optionF_P_textview);
        TextView optionF_q = (TextView) view.findViewById(R.id.optionF_Q_textview);
        TextView optionF_r = (TextView) view.findViewById(R.id.optionF_R_textview);
        TextView optionF_s = (TextView) view.findViewById(R.id.optionF_S_textview);
        TextView optionF_t = (TextView) view.findViewById(R.id.optionF_T_textview);
        TextView optionF_u = (TextView) view.findViewById(R.id.optionF_U_textview);
        TextView optionF_v = (TextView) view.findViewById(R.id.optionF_V_textview);
        TextView optionF_w = (TextView) view.findViewById(R.id.optionF_W_textview);

        TextView optionG_p = (TextView) view.findViewById(R.id.optionG_P_textview);
        TextView optionG_q = (TextView) view.findViewById(R.id.optionG_Q_textview);
        TextView optionG_r = (TextView) view.findViewById(R.id.optionG_R_textview);
        TextView optionG_s = (TextView) view.findViewById(R.id.optionG_S_textview);
        TextView optionG_t = (TextView) view.findViewById(R.id.optionG_T_textview);
        TextView optionG_u = (TextView) view.findViewById(R.id.optionG_U_textview);
        TextView optionG_v = (TextView) view.findViewById(R.id.optionG_V_textview);
        TextView optionG_w = (TextView) view.findViewById(R.id.optionG_W_textview);

        TextView optionH_p = (TextView) view.findViewById(R.id.optionH_P_textview);
        TextView optionH_q = (TextView) view.findViewById(R.id.optionH_Q_textview);
        TextView optionH_r = (TextView) view.findViewById(R.id.optionH_R_textview);
        TextView optionH_s = (TextView) view.findViewById(R.id.optionH_S_textview);
        TextView optionH_t = (TextView) view.findViewById(R.id.optionH_T_textview);
        TextView optionH_u = (TextView) view.findViewById(R.id.optionH_U_textview);
        TextView optionH_v = (TextView) view.findViewById(R.id.optionH_V_textview);
        TextView optionH_w = (TextView) view.findViewById(R.id.optionH_W_textview);

        //for hiding p-w textviews and setting their tags.
        optionA_p.setVisibility(View.GONE);
        // The cell tags also put the page number last: A-P at position 0 gets "9108101" + "1" =
        // "91081011".
        optionA_p.setTag("9108101" + (questionPosition + 1));
        optionA_q.setVisibility(View.GONE);
        optionA_q.setTag("9108102" + (questionPosition + 1));
        optionA_r.setVisibility(View.GONE);
        optionA_r.setTag("9108103" + (questionPosition + 1));
        optionA_s.setVisibility(View.GONE);
        optionA_s.setTag("9108104" + (questionPosition + 1));
        optionA_t.setVisibility(View.GONE);
        optionA_t.setTag("9108105" + (questionPosition + 1));
        optionA_u.setVisibility(View.GONE);
        optionA_u.setTag("9108106" + (questionPosition + 1));
        optionA_v.setVisibility(View.GONE);
        optionA_v.setTag("9108107" + (questionPosition + 1));
        optionA_w.setVisibility(View.GONE);
        optionA_w.setTag("9108108" + (questionPosition + 1));

        optionB_p.setVisibility(View.GONE);
        optionB_p.setTag("9108201" + (questionPosition + 1));
        optionB_q.setVisibility(View.GONE);
        optionB_q.setTag("9108202" + (questionPosition + 1));
        optionB_r.setVisibility(View.GONE);
        optionB_r.setTag("9108203" + (questionPosition + 1));
        optionB_s.setVisibility(View.GONE);
        optionB_s.setTag("9108204" + (questionPosition + 1));
        optionB_t.setVisibility(View.GONE);
        optionB_t.setTag("9108205" + (questionPosition + 1));
        optionB_u.setVisibility(View.GONE);
        optionB_u.setTag("9108206" + (questionPosition + 1));
        optionB_v.setVisibility(View.GONE);
        optionB_v.setTag("9108207" + (questionPosition + 1));
        optionB_w.setVisibility(View.GONE);
        optionB_w.setTag("9108208" + (questionPosition + 1));

        optionC_p.setVisibility(View.GONE);
        optionC_p.setTag("9108301" + (questionPosition + 1));
        optionC_q.setVisibility(View.GONE);
        optionC_q.setTag("9108302" + (questionPosition + 1));
        optionC_r.setVisibility(View.GONE);
        optionC_r.setTag("9108303" + (questionPosition + 1));
        optionC_s.setVisibility(View.GONE);
        optionC_s.setTag("9108304" + (questionPosition + 1));
        optionC_t.setVisibility(View.GONE);
        optionC_t.setTag("9108305" + (questionPosition + 1));
        optionC_u.setVisibility(View.GONE);
        optionC_u.setTag("9108306" + (questionPosition + 1));
        optionC_v.setVisibility(View.GONE);
        optionC_v.setTag("9108307" + (questionPosition + 1));
        optionC_w.setVisibility(View.GONE);
        optionC_w.setTag("9108308" + (questionPosition + 1));

        optionD_p.setVisibility(View.GONE);
        optionD_p.setTag("9108401" + (questionPosition + 1));
        optionD_q.setVisibility(View.GONE);
        optionD_q.setTag("9108402" + (questionPosition + 1));
        optionD_r.setVisibility(View.GONE);
        optionD_r.setTag("9108403" + (questionPosition + 1));
        optionD_s.setVisibility(View.GONE);
        optionD_s.setTag("9108404" + (questionPosition + 1));
        optionD_t.setVisibility(View.GONE);
        optionD_t.setTag("9108405" + (questionPosition + 1));
        optionD_u.setVisibility(View.GONE);
        optionD_u.setTag("9108406" + (questionPosition + 1));
        optionD_v.setVisibility(View.GONE);
        optionD_v.setTag("9108407" + (questionPosition + 1));
        optionD_w.setVisibility(View.GONE);
        optionD_w.setTag("9108408" + (questionPosition + 1));

        optionE_p.setVisibility(View.GONE);
        optionE_p.setTag("9108501" + (questionPosition + 1));
        optionE_q.setVisibility(View.GONE);
        optionE_q.setTag("9108502" + (questionPosition + 1));
        optionE_r.setVisibility(View.GONE);
        optionE_r.setTag("9108503" + (questionPosition + 1));
        optionE_s.setVisibility(View.GONE);
        optionE_s.setTag("9108504" + (questionPosition + 1));
        optionE_t.setVisibility(View.GONE);
        optionE_t.setTag("9108505" + (questionPosition + 1));
        optionE_u.setVisibility(View.GONE);
        optionE_u.setTag("9108506" + (questionPosition + 1));
        optionE_v.setVisibility(View.GONE);
        optionE_v.setTag("9108507" + (questionPosition + 1));
        optionE_w.setVisibility(View.GONE);
        optionE_w.setTag("9108508" + (questionPosition + 1));

        optionF_p.setVisibility(View.GONE);
        optionF_p.setTag("9108601" + (questionPosition + 1));
        optionF_q.setVisibility(View.GONE);
        optionF_q.setTag("9108602" + (questionPosition + 1));
        optionF_r.setVisibility(View.GONE);
        optionF_r.setTag("9108603" + (questionPosition + 1));
        optionF_s.setVisibility(View.GONE);
        optionF_s.setTag("9108604" + (questionPosition + 1));
        optionF_t.setVisibility(View.GONE);
        optionF_t.setTag("9108605" + (questionPosition + 1));
        optionF_u.setVisibility(View.GONE);
        optionF_u.setTag("9108606" + (questionPosition + 1));
        optionF_v.setVisibility(View.GONE);
        optionF_v.setTag("9108607" + (questionPosition + 1));
        optionF_w.setVisibility(View.GONE);
        optionF_w.setTag("9108608" + (questionPosition + 1));

        optionG_p.setVisibility(View.GONE);
        optionG_p.setTag("9108701" + (questionPosition + 1));
        optionG_q.setVisibility(View.GONE);
        optionG_q.setTag("9108702" + (questionPosition + 1));
        optionG_r.setVisibility(View.GONE);
        optionG_r.setTag("9108703" + (questionPosition + 1));
        optionG_s.setVisibility(View.GONE);
        optionG_s.setTag("9108704" + (questionPosition + 1));
        optionG_t.setVisibility(View.GONE);
        optionG_t.setTag("9108705" + (questionPosition + 1));
        optionG_u.setVisibility(View.GONE);
        optionG_u.setTag("9108706" + (questionPosition + 1));
        optionG_v.setVisibility(View.GONE);
        optionG_v.setTag("9108707" + (questionPosition + 1));
        optionG_w.setVisibility(View.GONE);
        optionG_w.setTag("9108708" + (questionPosition + 1));

        optionH_p.setVisibility(View.GONE);
        optionH_p.setTag("9108801" + (questionPosition + 1));
        optionH_q.setVisibility(View.GONE);
        optionH_q.setTag("9108802" + (questionPosition + 1));
        optionH_r.setVisibility(View.GONE);
        optionH_r.setTag("9108803" + (questionPosition + 1));
        optionH_s.setVisibility(View.GONE);
        optionH_s.setTag("9108804" + (questionPosition + 1));
        optionH_t.setVisibility(View.GONE);
        optionH_t.setTag("9108805" + (questionPosition + 1));
        optionH_u.setVisibility(View.GONE);
        optionH_u.setTag("9108806" + (questionPosition + 1));
        optionH_v.setVisibility(View.GONE);
        optionH_v.setTag("9108807" + (questionPosition + 1));
        optionH_w.setVisibility(View.GONE);
        optionH_w.setTag("9108808" + (questionPosition + 1));

        // Column P appears only when OPTB1 is non-empty, and then all eight of its cells are shown
        // before any of them is coloured.
        if (!questionObjectArrayList.get(questionPosition).getOPTB1().isEmpty()) {
            optionA_p.setVisibility(View.VISIBLE);
            optionB_p.setVisibility(View.VISIBLE);
            optionC_p.setVisibility(View.VISIBLE);
            optionD_p.setVisibility(View.VISIBLE);
            optionE_p.setVisibility(View.VISIBLE);
            optionF_p.setVisibility(View.VISIBLE);
            optionG_p.setVisibility(View.VISIBLE);
            optionH_p.setVisibility(View.VISIBLE);
            // txtView and string are declared before the loop and reassigned on every pass. The
            // if-chain covers each value from 1 to 8, so neither is null when it is used.
            TextView txtView = null;
            String string = null;
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_p;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_p;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_p;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_p;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_p;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_p;
                    string = "f";
                } else if (i == 7) {
                    string = "g";
                    txtView = optionG_p;
                } else if (i == 8) {
                    txtView = optionH_p;
                    string = "h";
                }
                // The key is built inline: with CORRECT_ANSWER "b-p,b-r", B-P turns green in this
                // column and B-R in column R.
                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-p")) {
                    // ContextCompat.getDrawable resolves the drawable through the context, whereas
                    // the type 4 builder calls Resources.getDrawable without a theme.
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }
        }
        // Column Q depends on OPTB2 and uses keys a-q to h-q, for example "f-q".
        if (!questionObjectArrayList.get(questionPosition).getOPTB2().isEmpty()) {
            optionA_q.setVisibility(View.VISIBLE);
            optionB_q.setVisibility(View.VISIBLE);
            optionC_q.setVisibility(View.VISIBLE);
            optionD_q.setVisibility(View.VISIBLE);
            optionE_q.setVisibility(View.VISIBLE);
            optionF_q.setVisibility(View.VISIBLE);
            optionG_q.setVisibility(View.VISIBLE);
            optionH_q.setVisibility(View.VISIBLE);
            TextView txtView = null;
            String string = null;
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_q;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_q;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_q;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_q;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_q;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_q;
                    string = "f";
                } else if (i == 7) {
                    string = "g";
                    txtView = optionG_q;
                } else if (i == 8) {
                    txtView = optionH_q;
                    string = "h";
                }
                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-q")) {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }
        }
        // Column R depends on OPTB3 and uses keys a-r to h-r. Each column is coloured
        // independently of the others.
        if (!questionObjectArrayList.get(questionPosition).getOPTB3().isEmpty()) {
            optionA_r.setVisibility(View.VISIBLE);
            optionB_r.setVisibility(View.VISIBLE);
            optionC_r.setVisibility(View.VISIBLE);
            optionD_r.setVisibility(View.VISIBLE);
            optionE_r.setVisibility(View.VISIBLE);
            optionF_r.setVisibility(View.VISIBLE);
            optionG_r.setVisibility(View.VISIBLE);
            optionH_r.setVisibility(View.VISIBLE);
            TextView txtView = null;
            String string = null;
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_r;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_r;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_r;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_r;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_r;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_r;
                    string = "f";
                } else if (i == 7) {
                    string = "g";
                    txtView = optionG_r;
                } else if (i == 8) {
                    txtView = optionH_r;
                    string = "h";
                }
                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-r")) {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }
        }
        // Column S depends on OPTB4 and uses keys a-s to h-s. When OPTB4 is empty, the column
        // stays hidden and uncoloured.
        if (!questionObjectArrayList.get(questionPosition).getOPTB4().isEmpty()) {
            optionA_s.setVisibility(View.VISIBLE);
            optionB_s.setVisibility(View.VISIBLE);
            optionC_s.setVisibility(View.VISIBLE);
            optionD_s.setVisibility(View.VISIBLE);
            optionE_s.setVisibility(View.VISIBLE);
            optionF_s.setVisibility(View.VISIBLE);
            optionG_s.setVisibility(View.VISIBLE);
            optionH_s.setVisibility(View.VISIBLE);
            TextView txtView = null;
            String string = null;
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_s;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_s;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_s;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_s;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_s;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_s;
                    string = "f";
                } else if (i == 7) {
                    string = "g";
                    txtView = optionG_s;
                } else if (i == 8) {
                    txtView = optionH_s;
                    string = "h";
                }
                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-s")) {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }
        }
        // Column T depends on OPTB5 and uses keys a-t to h-t.
        if (!questionObjectArrayList.get(questionPosition).getOPTB5().isEmpty()) {
            optionA_t.setVisibility(View.VISIBLE);
            optionB_t.setVisibility(View.VISIBLE);
            optionC_t.setVisibility(View.VISIBLE);
            optionD_t.setVisibility(View.VISIBLE);
            optionE_t.setVisibility(View.VISIBLE);
            optionF_t.setVisibility(View.VISIBLE);
            optionG_t.setVisibility(View.VISIBLE);
            optionH_t.setVisibility(View.VISIBLE);
            TextView txtView = null;
            String string = null;
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_t;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_t;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_t;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_t;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_t;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_t;
                    string = "f";
                } else if (i == 7) {
                    string = "g";
                    txtView = optionG_t;
                } else if (i == 8) {
                    txtView = optionH_t;
                    string = "h";
                }
                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-t")) {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }
        }
        // Column U depends on OPTB6 and uses keys a-u to h-u, with the same declare-then-loop
        // pattern as the other columns.
        if (!questionObjectArrayList.get(questionPosition).getOPTB6().isEmpty()) {
            optionA_u.setVisibility(View.VISIBLE);
            optionB_u.setVisibility(View.VISIBLE);
            optionC_u.setVisibility(View.VISIBLE);
            optionD_u.setVisibility(View.VISIBLE);
            optionE_u.setVisibility(View.VISIBLE);
            optionF_u.setVisibility(View.VISIBLE);
            optionG_u.setVisibility(View.VISIBLE);
            optionH_u.setVisibility(View.VISIBLE);

            TextView txtView = null;
            String string = null;

            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_u;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_u;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_u;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_u;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_u;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_u;
                    string = "f";
                } else if (i == 7) {
                    string = "g";
                    txtView = optionG_u;
                } else if (i == 8) {
                    txtView = optionH_u;
                    string = "h";
                }


                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-u")) {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }

        }
        // Column V depends on OPTB7 and uses keys a-v to h-v.
        if (!questionObjectArrayList.get(questionPosition).getOPTB7().isEmpty()) {
            optionA_v.setVisibility(View.VISIBLE);
            optionB_v.setVisibility(View.VISIBLE);
            optionC_v.setVisibility(View.VISIBLE);
            optionD_v.setVisibility(View.VISIBLE);
            optionE_v.setVisibility(View.VISIBLE);
            optionF_v.setVisibility(View.VISIBLE);
            optionG_v.setVisibility(View.VISIBLE);
            optionH_v.setVisibility(View.VISIBLE);
            TextView txtView = null;
            String string = null;
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_v;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_v;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_v;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_v;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_v;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_v;
                    string = "f";
                } else if (i == 7) {
                    string = "g";
                    txtView = optionG_v;
                } else if (i == 8) {
                    txtView = optionH_v;
                    string = "h";
                }
                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-v")) {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }
        }
        // Column W depends on OPTB8 and uses keys a-w to h-w, the last of the eight column passes.
        if (!questionObjectArrayList.get(questionPosition).getOPTB8().isEmpty()) {

            optionA_w.setVisibility(View.VISIBLE);
            optionB_w.setVisibility(View.VISIBLE);
            optionC_w.setVisibility(View.VISIBLE);
            optionD_w.setVisibility(View.VISIBLE);
            optionE_w.setVisibility(View.VISIBLE);
            optionF_w.setVisibility(View.VISIBLE);
            optionG_w.setVisibility(View.VISIBLE);
            optionH_w.setVisibility(View.VISIBLE);
            TextView txtView = null;
            String string = null;
            for (int i = 1; i <= 8; i++) {
                if (i == 1) {
                    txtView = optionA_w;
                    string = "a";
                } else if (i == 2) {
                    txtView = optionB_w;
                    string = "b";
                } else if (i == 3) {
                    txtView = optionC_w;
                    string = "c";
                } else if (i == 4) {
                    txtView = optionD_w;
                    string = "d";
                } else if (i == 5) {
                    txtView = optionE_w;
                    string = "e";
                } else if (i == 6) {
                    txtView = optionF_w;
                    string = "f";
                } else if (i == 7) {
                    txtView = optionG_w;
                    string = "g";
                } else if (i == 8) {
                    txtView = optionH_w;
                    string = "h";
                }


                if (questionObjectArrayList.get(questionPosition).getCORRECT_ANSWER().trim().contains(string + "-w")) {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.solution_border_green_selected));
                } else {
                    txtView.setBackground(ContextCompat.getDrawable(context, R.drawable.question_border));
                }
            }

        }


        // Solution heading font, then the usual trimmed-solution fallback to -NA-.
        TextView tv_solution = (TextView) view.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, tv_solution);
        String solution = questionObjectArrayList.get(questionPosition).getSOLUTION().trim();
        if (solution.isEmpty() || solution.length() == 0 || solution.equalsIgnoreCase("")) {
            solution = "-NA-";
        }
        ClickableWebView wv_solution = (ClickableWebView) view.findViewById(R.id.wv_solution);
        wv_solution.getSettings().setJavaScriptEnabled(true);
        // Color.TRANSPARENT is the zero value that other builders write as 0x00000000.
        wv_solution.setBackgroundColor(Color.TRANSPARENT);
        // Images tapped in the solution open in the same full-screen dialog as those in the
        // question.
        wv_solution.setOnWebViewClickListener(url -> openImageViewerDialog(url));
        setHtmlinWebView(wv_solution, solution);

        ((ViewPager) container).addView(view);
        // The page is returned after being added, just as the type 4 builder returns its page.
        return view;
    }

    // Highlights the digit option when it is the correct answer
    public void SingleDigitSelectedOptions(String option, TextView textView, int position) {
        // Both sides are lowercased and then compared ignoring case, so the digit must equal the
        // whole CORRECT_ANSWER. With the answer "7", only the 7 cell matches; " 7" or "7,8" match
        // no cell, because nothing is trimmed or split.
        if (option.toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase())) {
            textView.setBackground(context.getResources().getDrawable(R.drawable.singledigit_options_circular_correctans_bg));
            // The matching digit gets the correct-answer circle and text in the colour parsed from
            // "#FFFFFF".
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            textView.setBackground(context.getResources().getDrawable(R.drawable.singledigit_options_circular_unselected_bg));
            // Every other digit gets the unselected circle and text in the colour parsed from the
            // fixed hex string. Each cell therefore ends in exactly one of the two styles.
            textView.setTextColor(Color.parseColor("#0163C6"));
        }
    }

    public View SingleDigit_9_View(ViewGroup container, int position) {
        // Builds a type 9 page. After the header, the ten digit cells 0 to 9 are tagged and styled
        // one by one, and the cell equal to CORRECT_ANSWER is drawn as the correct one.
        View item_view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.solution_viewpager_items_qt9,
                container, false);
        //set watermark
        InstituteUrlResponse.waterMrkObject waterMrkObj = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // The watermark is painted only when the trimmed publish flag is "1", and only onto this
        // layout's main linear layout.
        if (waterMrkObj.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout linearLayout = item_view.findViewById(R.id.qt9_main_ll);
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
        // No parentheses are needed, because Java evaluates + from left to right: position + 1 is
        // integer addition before any string is involved. Position 3 of 10 gives 4, then "4/10".
        tv_qnno.setText(position + 1 + "/" + questionObjectArrayList.size());


        TextView txt_ques_no = (TextView) item_view.findViewById(R.id.txt_ques_no);
        TextView txt_ques_marks = (TextView) item_view.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, txt_ques_no);
        Utils.setRobotoRegularFont(context, txt_ques_marks);

        TextView tv_rightHint = item_view.findViewById(R.id.right_marks);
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
        // The tag follows the same left-to-right rule: position 0 gives 0 + 1 = 1, then "1" +
        // "91080" = "191080". Each digit cell has its own suffix.
        tv_0.setTag(position + 1 + "91080");
        //doing selected options
        SingleDigitSelectedOptions("0", tv_0, position);
        TextView tv_1 = item_view.findViewById(R.id.txt_singledigit_1);
        tv_1.setTag(position + 1 + "91081");
        // The helper is called once per digit, with that digit as a string. The order of the calls
        // does not matter, since each call styles only the cell passed to it.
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

        // The essay panel follows ESSAY_ID as on the other pages, and the question HTML is loaded
        // right after it.
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            linear_essay.setVisibility(View.GONE);
        } else {
            linear_essay.setVisibility(View.VISIBLE);
            setHtmlinWebView(webView_essay, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }
        setHtmlinWebView(webView_question, questionObjectArrayList.get(position).getQUESTION_TEXT());
        TextView tv_solution = item_view.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, tv_solution);
        // The solution is trimmed; an empty result becomes -NA-.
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


        // This builder returns the same view it added to the container.
        return item_view;
    }

    public View SubjectiveType_10_View(ViewGroup container, int position) {
        // Builds a type 10 page with the question, the essay and the solution only. The
        // fill-in-the-blank card and the attachment image area exist in the layout but are hidden.
        // All the filling happens inside a try block.
        View item_view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.solution_viewpager_items_qt10,
                container, false);
        // Any failure below is printed and swallowed. If it happens before addView, the partly
        // built view is still attached to the container.
        try {

            //set watermark
            InstituteUrlResponse.waterMrkObject waterMrkObj = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
            // Watermark handling matches the other builders, but a failure in decoding or painting
            // is caught below instead of leaving this method.
            if (waterMrkObj.getPublish().trim().equalsIgnoreCase("1")) {

                // The watermark target is looked up under the id qt2_main_ll inside the type 10
                // layout.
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
            // This is the only builder that shows the marks line and marks row instead of hiding
            // them; the right and wrong marks inside still read NA.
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
            // The answer card and the image area are looked up so they can be hidden. The edit
            // text and image view found with them are left unfilled.
            RelativeLayout layout_img_relativeLayout = (RelativeLayout) item_view.findViewById(R.id.layout_img);
            EditText fillintheblanks_edittext = (EditText) item_view.findViewById(R.id.fillintheblanks_edittext);
            ImageView img_attach = (ImageView) item_view.findViewById(R.id.img_attach);
            // Both areas are set to GONE, so they take no space on the page.
            fillintheblank_relativeLayout.setVisibility(View.GONE);
            layout_img_relativeLayout.setVisibility(View.GONE);

            TextView tv_solution = item_view.findViewById(R.id.tv_solution);
            Utils.setRobotoMediumFont(context, tv_solution);
            // The solution is trimmed, with the same -NA- fallback, inside the guarded block.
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
            // The exception is printed to standard error and not rethrown, so the pager still
            // receives a page.
            ex.printStackTrace();
            // A view that the try block already added has the container as its parent, and adding
            // it a second time would throw. So it is added here only when the failure came before
            // addView.
            if (item_view.getParent() == null) {
                container.addView(item_view);
            }
        }
        // The view is returned in both outcomes, fully built or partly built.
        return item_view;
    }

    public View TrueFalse_8_View(ViewGroup container, int position) {
        // Builds a type 8 page with two option rows. Row 1 shows OPT1 and is correct when
        // CORRECT_ANSWER equals "true"; row 2 shows OPT2 and is correct when it equals "false".
        // Both comparisons ignore case.
        View item_view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.solution_viewpager_items_qt8,
                container, false);
        //set watermark
        InstituteUrlResponse.waterMrkObject waterMrkObj = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // The watermark goes onto this layout's main layout when the trimmed publish flag is "1".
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
        // The two option rows are tagged with the page number followed by a suffix: position 1
        // gives 2 + "91081" = "291081". They start hidden.
        ll_option1.setTag(position + 1 + "91081");
        ll_option1.setVisibility(View.GONE);
        ImageView option1_checkbox = item_view.findViewById(R.id.option1_checkbox);
        // Each radio image gets the Integer tag 100. Its picture is chosen below from the answer.
        option1_checkbox.setTag(100);
        RelativeLayout ll_option2 = item_view.findViewById(R.id.ll_option2);
        ll_option2.setTag(position + 1 + "91082");
        ll_option2.setVisibility(View.GONE);
        ImageView option2_checkbox = item_view.findViewById(R.id.option2_checkbox);
        option2_checkbox.setTag(100);
        // Status labels for the two rows. A correct row gets text, and a wrong row has its label
        // hidden.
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
            // Row 1 is filled and shown only when OPT1 is non-empty, and only then is it coloured.
            setHtmlinWebView(webView_option1, questionObjectArrayList.get(position).getOPT1());
            ll_option1.setVisibility(View.VISIBLE);
            // The whole answer must equal true, ignoring case: "True" marks row 1, while " true"
            // with a space marks neither row, since nothing is trimmed.
            if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().equalsIgnoreCase("true")) {
                ll_option1.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                option1_checkbox.setImageResource(R.mipmap.radio_button_green_selected);
                txt_answerstatus_option1.setText("Correct Answer");
                txt_answerstatus_option1.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
            } else {
                ll_option1.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                option1_checkbox.setImageResource(R.mipmap.radio_button_gray);
                // The row that is not correct gets the grey radio and plain border, and its status
                // label is hidden.
                txt_answerstatus_option1.setVisibility(View.GONE);
            }
        }

        //Option 2
        if (!questionObjectArrayList.get(position).getOPT2().isEmpty()) {
            setHtmlinWebView(webView_option2, questionObjectArrayList.get(position).getOPT2());
            ll_option2.setVisibility(View.VISIBLE);
            // Row 2 is correct when the answer is "false" in any letter case. A value other than
            // true or false leaves both rows plain.
            if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().equalsIgnoreCase("false")) {
                ll_option2.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                option2_checkbox.setImageResource(R.mipmap.radio_button_green_selected);
                txt_answerstatus_option2.setText("Correct Answer");
                txt_answerstatus_option2.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
            } else {
                ll_option2.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                option2_checkbox.setImageResource(R.mipmap.radio_button_gray);
                // As with row 1, a row that is not correct hides its status label.
                txt_answerstatus_option2.setVisibility(View.GONE);
            }
        }


        TextView tv_solution = item_view.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, tv_solution);
        // The usual trimmed-solution fallback to -NA-, applied before the solution is loaded.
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


        // The page is returned after being added to the container.
        return item_view;
    }

    @Override
    public int getCount() {
        // The page count is the list size, so an empty list yields 0 pages, and a null list throws
        // here.
        return questionObjectArrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The entry at position is read once, and its QUESTION_TYPE is compared with each known
        // type code, ignoring case.
        BookMarkSingleQuestionObject questionObject = questionObjectArrayList.get(position);
        // getQUESTION_TYPE is called directly, so a null type throws. Each test returns when it
        // matches, so a page is built at most once per call.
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
        // For a type code other than 7, 5, 8, 2, 4, 3, 9 or 10, no view is built or added, and
        // null is returned as the page key.
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the root view the builder returned, so comparing identity is enough. The
        // cast requires that key to be a ScrollView, which holds when each solution layout's root
        // is one.
        return view == ((ScrollView) object);
    }

    // question type 7
    public View multipleChoice_7_View(ViewGroup container, final int position) {

        // Builds a type 7 page with up to eight single-answer options, a to h.
        // multipleChoiceSelectedOptions marks the option whose letter equals CORRECT_ANSWER.
        // context.LAYOUT_INFLATER_SERVICE reads a static constant through the instance and has the
        // same value as Context.LAYOUT_INFLATER_SERVICE.
        final View v;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        v = inflater.inflate(R.layout.solution_viewpager_items_qt7, container, false);

        InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // The watermark is added only when the publish flag is "1", and it tiles only when repeat
        // is "0".
        if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
            final LinearLayout layoutLL = (LinearLayout) v.findViewById(R.id.qt7_main_ll);
            String waterMarkBase64Image = AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", "");
            byte[] decodeString = Base64.decode(waterMarkBase64Image, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
            BitmapDrawable bmpdraw = new BitmapDrawable(bitmap);
            if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                bmpdraw.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            layoutLL.setBackground(bmpdraw);
        }

        View whitespace = v.findViewById(R.id.questionmarksline);
        LinearLayout mrks = (LinearLayout) v.findViewById(R.id.questionmarksll);
        whitespace.setVisibility(View.GONE);
        mrks.setVisibility(View.GONE);

        TextView qnno = (TextView) v.findViewById(R.id.qnnotxt);
        qnno.setText((position + 1) + "/" + questionObjectArrayList.size());

        final TextView Text_ques_number = (TextView) v.findViewById(R.id.txt_ques_no);
        final TextView Text_ques_marks = (TextView) v.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, Text_ques_number);
        Utils.setRobotoRegularFont(context, Text_ques_marks);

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
        // Tags put the page number first: position 0 gives "1" + "91081" = "191081" for option 1.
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

        // Status labels for options 1 to 8. For each visible option, the helper either writes
        // Correct Answer into its label or hides the label.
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

        // The essay panel is hidden for ESSAY_ID "0" and filled otherwise, before the question
        // text is loaded.
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            crdview_essay.setVisibility(View.GONE);

        } else {
            crdview_essay.setVisibility(View.VISIBLE);
            setHtmlinWebView(essayWebView, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }

        setHtmlinWebView(webView, questionObjectArrayList.get(position).getQUESTION_TEXT());
        // Options are handled in order, a to h. An option is styled only after its text is found
        // non-empty, so an empty option keeps its row hidden and its status label untouched.
        if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
            setHtmlinWebView(optionwebView1, questionObjectArrayList.get(position).getOPT1());
            op1_layout.setVisibility(View.VISIBLE);
            // The letter passed here is what the helper compares with CORRECT_ANSWER. Option 1 is
            // a, option 2 is b, and so on to h.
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
        String solutionText = questionObjectArrayList.get(position).getSOLUTION().trim();
        // The same -NA- fallback as in the other builders, written without braces.
        if(solutionText.isEmpty() ||solutionText.length() == 0 || solutionText.equalsIgnoreCase(""))
            solutionText = "-NA-";

        final ClickableWebView solutionWebView = (ClickableWebView) v.findViewById(R.id.wv_solution);
        solutionWebView.getSettings().setJavaScriptEnabled(true);
        // The solution view is transparent, so the watermark behind it stays visible.
        solutionWebView.setBackgroundColor(Color.TRANSPARENT);
        solutionWebView.setOnWebViewClickListener(s -> {
        });

        setHtmlinWebView(solutionWebView, solutionText);

        ((ViewPager) container).addView(v);

        // The built page is returned after being added to the pager's container.
        return v;
    }

    public void multipleChoiceSelectedOptions(String selectedOption, RelativeLayout optionLayout,
                                              int position, TextView textView) {
        // The option is correct only when the whole CORRECT_ANSWER equals its single letter,
        // ignoring case. "B" marks option b, while "b,c" or "b " marks no option on this page
        // type.
        if (selectedOption.toLowerCase().equalsIgnoreCase(questionObjectArrayList.get(position).getCORRECT_ANSWER()
                .toLowerCase())) {

            optionLayout.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
            // A correct option gets the green border and a Correct Answer label coloured
            // colorSignInbtn.
            textView.setText("Correct Answer");
            textView.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
        } else {
            optionLayout.setBackground(context.getResources().getDrawable(R.drawable.question_border));
            // Any other option keeps a plain border, and its status label is removed from the
            // layout.
            textView.setVisibility(View.GONE);
        }
    }

    public void multipleResponseSelectedOptions(String selectedOption, RelativeLayout optionLayout,
                                                int position, ImageView select_img, TextView textView) {
        // Unlike the single-choice helper, this is a substring test: with CORRECT_ANSWER "a,c",
        // options a and c are both correct. The letter is looked for anywhere in the lowercased
        // answer.
        if (questionObjectArrayList.get(position).getCORRECT_ANSWER().toLowerCase().contains(selectedOption.toLowerCase())) {
            optionLayout.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
            // A correct option gets the green checkbox, the green border and the Correct Answer
            // label all at once.
            select_img.setImageResource(R.mipmap.checkbox_green_selected);
            textView.setText("Correct Answer");
            textView.setBackgroundColor(context.getResources().getColor(R.color.colorSignInbtn));
        } else {
            optionLayout.setBackground(context.getResources().getDrawable(R.drawable.question_border));
            select_img.setImageResource(R.mipmap.check_box_gray);
            // An option that is not correct gets the grey checkbox and a plain border, and its
            // status label is hidden.
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the page view that instantiateItem returned. The key is cast to ScrollView, which
     * has to match the root of every inflated solution layout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ScrollView) object);
    }



    public View multipleResponse_5_View(final ViewGroup container, int position) {
        // Builds a type 5 page with up to eight multiple-answer options, a to h, each with a
        // checkbox image. The literal "layout_inflater" is the value of
        // Context.LAYOUT_INFLATER_SERVICE. Image taps in every web view on this page go to
        // ImageFullScree.
        View view = ((LayoutInflater) context
                .getSystemService("layout_inflater")).inflate(
                R.layout.solution_viewpager_items_qt5, container, false);
        //Water Mark
        InstituteUrlResponse.waterMrkObject waterMarkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
        // The inner braces only limit the scope of the watermark locals. The steps match those of
        // the other builders.
        if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
            {
                LinearLayout mainlayout = view.findViewById(R.id.qt5_main_ll);
                byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                BitmapDrawable back = new BitmapDrawable(decodedByte);
                if (waterMarkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                    back.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                mainlayout.setBackground(back);
            }
        }

        View questionmarksline = view.findViewById(R.id.questionmarksline);
        LinearLayout questionmarksll = view.findViewById(R.id.questionmarksll);
        questionmarksline.setVisibility(View.GONE);
        questionmarksll.setVisibility(View.GONE);


        TextView qstNoTxt = (TextView) view.findViewById(R.id.qnnotxt);
        qstNoTxt.setText((position + 1) + "/" + questionObjectArrayList.size());

        TextView qno = (TextView) view.findViewById(R.id.txt_ques_no);
        TextView qmark_label = (TextView) view.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, qno);
        Utils.setRobotoRegularFont(context, qmark_label);

        TextView result_true_mark = (TextView) view.findViewById(R.id.right_marks);
        result_true_mark.setText("NA");
        Utils.setRobotoBoldFont(context, result_true_mark);

        TextView result_false_mark = (TextView) view.findViewById(R.id.wrong_marks);
        result_false_mark.setText("NA");
        Utils.setRobotoBoldFont(context, result_false_mark);

        LinearLayout essay = (LinearLayout) view.findViewById(R.id.crdview_essay);
        ClickableWebView wv_essay = view.findViewById(R.id.essaywebview);
        wv_essay.getSettings().setJavaScriptEnabled(true);
        // This page also makes the essay and question views transparent when it first sets them
        // up.
        wv_essay.setBackgroundColor(Color.TRANSPARENT);
        // A tap passes the reported url to ImageFullScree, which opens the full-screen image
        // screen when the url is not empty.
        wv_essay.setOnWebViewClickListener(url -> ImageFullScree(context, url));

        ClickableWebView wv_qns = view.findViewById(R.id.questionwebview);
        wv_qns.getSettings().setJavaScriptEnabled(true);
        wv_qns.setBackgroundColor(Color.TRANSPARENT);
        wv_qns.setOnWebViewClickListener(url -> ImageFullScree(context, url));

        //QT-5
        // Options stay hidden until their text is known to be non-empty
        RelativeLayout ll_option1 = view
                .findViewById(R.id.ll_option1);
        // Option rows are tagged with the page number first, for example "2" + "91081" = "291081"
        // at position 1, then hidden.
        ll_option1.setTag((position + 1) + "91081");
        ll_option1.setVisibility(View.GONE);
        ImageView rd_select_option1 = (ImageView) view
                .findViewById(R.id.option1_checkbox);
        // Each checkbox image gets the Integer tag 100. Its picture is set by the helper only for
        // visible options.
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
        // Status labels for options 1 to 8. The first of them is named answerstatus, without a
        // digit.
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

        // The essay panel is shown only for an ESSAY_ID other than "0".
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            essay.setVisibility(View.GONE);
        } else {
            essay.setVisibility(View.VISIBLE);
            setHtmlinWebView(wv_essay, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }

        setHtmlinWebView(wv_qns, questionObjectArrayList.get(position).getQUESTION_TEXT());

        // An option is filled, shown and marked only when its text is non-empty, so hidden options
        // keep the checkbox picture from the layout.
        if (!questionObjectArrayList.get(position).getOPT1().isEmpty()) {
            setHtmlinWebView(web_option1, questionObjectArrayList.get(position).getOPT1());
            ll_option1.setVisibility(View.VISIBLE);
            // multipleResponseSelectedOptions sets the border, the checkbox picture and the status
            // label in one call, and several rows can end up green.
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
        // The trimmed solution falls back to -NA- when empty.
        if (txt_solution.isEmpty() || txt_solution.length() == 0 || txt_solution.equalsIgnoreCase("")) {
            txt_solution = "-NA-";
        }

        ClickableWebView webView = view.findViewById(R.id.wv_solution);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Images in the solution open on the same full-screen screen as those in the question and
        // the options.
        webView.setOnWebViewClickListener(url -> ImageFullScree(context, url));
        setHtmlinWebView(webView, txt_solution);

        ((ViewPager) container).addView(view);
        // The page is returned after it has been added to the container.
        return view;
    }


    /**
     * Loads one piece of essay, question, option or solution HTML into a web view, then locks the
     * view against long presses. html must not be null, because contains is called on it before
     * anything is loaded.
     */
    public void setHtmlinWebView(ClickableWebView wvContent, String html) {

        // The transparent background is set before the content is loaded and set again afterwards.
        wvContent.setBackgroundColor(Color.TRANSPARENT);
        // UTF-8 becomes the default text encoding for pages that do not declare one.
        wvContent.getSettings().setDefaultTextEncodingName("UTF-8");

        // MathJax is added only when the HTML contains the exact text class="equation" with double
        // quotes. Any other spelling of the attribute takes the plain path.
        if (html.contains("class=\"equation\"")) {
            // MathJax configuration: the tex2jax extension with TeX input and HTML-CSS output, the
            // status message turned off, and inline maths delimited by $…$ or \(…\). The Java
            // escape \\\\ yields \\ in the script, which JavaScript reads as a single backslash.
            String  html_mathjax  = "<script type=\"text/x-mathjax-config\">" +
                    "  MathJax.Hub.Config({" +
                    "extensions: [\"tex2jax.js\"]," +
                    "messageStyle:\"none\"," +
                    "jax: [\"input/TeX\",\"output/HTML-CSS\"]," +
                    "tex2jax: {inlineMath: [['$','$'],['\\\\(','\\\\)']]}" +
                    "});" +
                    "</script>" +
                    "<script type=\"text/javascript\" async src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.1/MathJax.js?config=TeX-AMS-MML_HTMLorMML-full\"></script></head><body>";
            // The script block goes before the given HTML, and closing body and html tags go after
            // it. The MathJax script itself is fetched from the CDN when the page loads.
            wvContent.loadDataWithBaseURL("", html_mathjax +html+ "</body></html>", "text/html; charset=UTF-8", null, "");
        } else {
            // No equations: load the HTML as it is
            wvContent.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "utf-8", "");
        }

        // The transparent background is set again after the content has been loaded.
        wvContent.setBackgroundColor(Color.TRANSPARENT);
        // The hardware layer type renders the web view through an offscreen GPU layer.
        wvContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The long-click handler returns true, consuming the press. Long clicks are then also
        // turned off and haptic feedback disabled, so a long press gives no visible or tactile
        // response.
        wvContent.setOnLongClickListener(BookMarkQuestionPagerAdaptor::_lambda$setHtmlinWebView$74);
        wvContent.setLongClickable(false);
        wvContent.setHapticFeedbackEnabled(false);
    }

    /**
     * Long-press handler for every content web view: it consumes the long press so that no text
     * selection or context menu starts.
     */
    private static boolean _lambda$setHtmlinWebView$74(View view) {
        // Returning true tells the view system the long press was handled, so no default action
        // follows.
        return true;
    }

    /**
     * Shows the image tapped in a question, option or solution web view in a full-screen dialog
     * over the bookmark pager. Glide loads the url (a web address or a data: image); a tap on the
     * image closes the dialog. A tap that reports no url opens nothing.
     */
    private void openImageViewerDialog(String url) {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, and either one
        // ends the method without a dialog.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The dialog uses the platform's black full-screen theme with no title bar, and its
            // only content is the ImageView created next.
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(Color.BLACK);
            // The listener captures this dialog instance, so tapping the picture closes the dialog
            // that shows it.
            imageView.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(imageView);
            // Glide loads the image asynchronously into the view, and the dialog is shown right
            // away, possibly before the picture arrives.
            Glide.with(context).load(url).into(imageView);
            dialog.show();
        } catch (Exception e) {
            // A failure while building or showing the dialog is printed and swallowed, so the
            // pager stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Opens the image tapped in a web view on the full-screen image screen, passing its url under
     * Constants.KEY_IMAGE_URL as the question pager does. A tap that reports no url opens nothing.
     */
    private void ImageFullScree(Context context, String url) {
        // An empty or null url returns before any Intent is created.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The url is passed as a string extra under Constants.KEY_IMAGE_URL to an explicit Intent
        // for FullScreenImageActivity.
        Intent intent = new Intent(context, FullScreenImageActivity.class);
        intent.putExtra(Constants.KEY_IMAGE_URL, url);
        // The activity is started from the context that was passed in; the builders on this page
        // pass the adapter's own context field.
        context.startActivity(intent);
    }
}
