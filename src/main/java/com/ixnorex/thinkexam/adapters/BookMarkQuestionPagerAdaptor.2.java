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
 * Pager adapter whose pages show bookmarked questions with their correct answers highlighted; the
 * listeners it attaches take no action.
 */
public class BookMarkQuestionPagerAdaptor extends PagerAdapter {

    /**
     * Used for inflating layouts, reading preferences, and loading fonts and drawables; it must be
     * set before any page is built.
     */
    public Context context;

    /**
     * Questions in page order. A page's position indexes this list directly, and its size is the
     * denominator of the page counter.
     */
    public ArrayList<BookMarkSingleQuestionObject> questionObjectArrayList;


    // Builds the page for a match-the-following question, marks the correct pairs and adds it to the pager.
    public View MatchFollowing_4_View(ViewGroup container, int position) {

        // container must be the ViewPager itself, because it is cast to ViewPager when the page is
        // added. position must be a valid index into questionObjectArrayList, which is read many
        // times without a bounds check.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the pager explicitly at the end.
        // Attaching it here as well would give it a parent before that addView, which throws
        // IllegalStateException.
        View v = inflater.inflate(R.layout.solution_viewpager_items_qt4, container, false);

//to show watermark
        InstituteUrlResponse.waterMrkObject waterMrkObject;
        // The watermark settings are read from preferences on every page build, so a change to
        // them shows on the next page that is built.
        waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");

        // The watermark is drawn only when publish is "1" after trimming, with case ignored.
        // Otherwise both layouts keep the background from the layout file.
        if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
            LinearLayout ll = (LinearLayout) v.findViewById(R.id.qt4_main_ll);
            LinearLayout llInfo = (LinearLayout) v.findViewById(R.id.layout_matrix);
            // The watermark bitmap is kept as Base64 text in preferences and is decoded again
            // every time a page is built; nothing is cached between pages.
            byte[] decodedString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // One drawable instance is shared by both layouts below, so the tile mode set on it
            // applies to both backgrounds.
            BitmapDrawable bgrepeat = new BitmapDrawable(decodedBitmap);
            // Tiling is turned on when repeat is "0", not "1". Any other value leaves a single
            // bitmap drawn with BitmapDrawable's default gravity, which stretches it to fill the
            // view.
            if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0"))
                bgrepeat.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            ll.setBackground(bgrepeat);
            llInfo.setBackground(bgrepeat);
        }

//line & text
        View marksline = (View) v.findViewById(R.id.questionmarksline);
        LinearLayout marksll = (LinearLayout) v.findViewById(R.id.questionmarksll);
        // The per-question marks line and its container are always hidden on this page.
        marksline.setVisibility(View.GONE);
        marksll.setVisibility(View.GONE);


        TextView qno = (TextView) v.findViewById(R.id.qnnotxt);
        // Shows a 1-based counter; for example, position 0 in a list of 12 questions prints
        // "1/12".
        qno.setText((position + 1) + "/" + questionObjectArrayList.size());


        TextView tv_quesno = (TextView) v.findViewById(R.id.txt_ques_no);
        TextView tv_quesmarks = (TextView) v.findViewById(R.id.txt_ques_marks);
        Utils.setRobotoRegularFont(context, tv_quesno);
        Utils.setRobotoRegularFont(context, tv_quesmarks);


        final TextView tv_rightmarks = (TextView) v.findViewById(R.id.right_marks);
        // Right and wrong marks are not taken from the question object; on this page both always
        // read "NA".
        tv_rightmarks.setText("NA");
        Utils.setRobotoBoldFont(context, tv_rightmarks);
        final TextView tv_wrongmarks = (TextView) v.findViewById(R.id.wrong_marks);
        tv_wrongmarks.setText("NA");
        Utils.setRobotoBoldFont(context, tv_wrongmarks);

        LinearLayout llessay = (LinearLayout) v.findViewById(R.id.crdview_essay);
        ClickableWebView essaywebview = (ClickableWebView) v.findViewById(R.id.essaywebview);
        // JavaScript is enabled on each web view before its HTML is loaded below. The touch
        // callbacks are empty, so taps on these views trigger no action from this page.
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

        // All eight item rows start hidden. Each is shown below only when its OPTB text is
        // non-empty, and each row is decided independently of the others. An empty string is how a
        // missing item is expressed, so every OPTB value must be non-null.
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
        // An ESSAY_ID of "0" means the question has no essay passage, and the essay card is
        // hidden. Any other value shows the card filled from getEASSY_DETAILS(). Case is ignored
        // but surrounding spaces are not, so " 0" counts as having an essay.
        if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
            llessay.setVisibility(View.GONE);
        } else {
            llessay.setVisibility(View.VISIBLE);
            setHtmlinWebView(essaywebview, questionObjectArrayList.get(position).getEASSY_DETAILS());
        }

        // The question text is always loaded, even when it is empty.
        setHtmlinWebView(question_webview, questionObjectArrayList.get(position).getQUESTION_TEXT());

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

        // Each row A to H is tagged with a string: the 1-based page number followed by a fixed
        // suffix whose last digit is the row number. For example, position 2 tags row C "391083".
        // This is string concatenation, not addition; only position + 1 is summed, inside the
        // parentheses.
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
        // Rows A to H hold OPT1 to OPT8. As with the OPTB items, a row is shown only when its text
        // is non-empty, and each OPT value must be non-null.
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

        optionA_P_text.setVisibility(View.GONE);
        // Each grid cell tag extends its row's suffix with a two-digit column number 01 to 08. For
        // example, position 0, row A, column Q gives "19108102".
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

        // Column P of the answer grid appears only when OPTB1 is non-empty. Columns Q to W follow
        // OPTB2 to OPTB8 in the same way, and cells in a hidden column stay GONE with no border
        // set. Columns Q to W repeat this block with suffixes "-q" to "-w", so any change to the
        // matching rule has to be made in all eight blocks.
        if (!questionObjectArrayList.get(position).getOPTB1().isEmpty()) {

            optionA_P_text.setVisibility(View.VISIBLE);
            optionB_P_text.setVisibility(View.VISIBLE);
            optionC_P_text.setVisibility(View.VISIBLE);
            optionD_P_text.setVisibility(View.VISIBLE);
            optionE_P_text.setVisibility(View.VISIBLE);
            optionF_P_text.setVisibility(View.VISIBLE);
            optionG_P_text.setVisibility(View.VISIBLE);
            optionH_P_text.setVisibility(View.VISIBLE);
            // i from 1 to 8 maps to rows A to H and their P-column cell. Every value of i has a
            // case, so tvObject is never null when used below.
            for (int i = 1; i <= 8; i++) {
                TextView tvObject = null;
                String alpha = null;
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

                // alpha becomes the row-column pair, for example "c-p" for row C.
                alpha = alpha + "-p";
                // A cell turns green only when the trimmed CORRECT_ANSWER contains "<row
                // letter>-p" as a plain substring, for example "a-p" for row A. The check is
                // case-sensitive, so "A-P" leaves the plain border, and no separator around the
                // pair is required.
                if (questionObjectArrayList.get(position).getCORRECT_ANSWER().trim().contains(alpha)) {
                    // Correct cells get the green solution border and all others the plain
                    // question border, so every visible cell in the column has an explicit
                    // background.
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.solution_border_green_selected));
                } else {
                    tvObject.setBackground(context.getResources().getDrawable(R.drawable.question_border));
                }
            }
        }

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

        TextView tv_solution = (TextView) v.findViewById(R.id.tv_solution);
        Utils.setRobotoMediumFont(context, tv_solution);
        String solution = questionObjectArrayList.get(position).getSOLUTION().trim();
        // A solution that is empty after trimming is replaced by "-NA-", so the solution view
        // always shows some text.
        if (solution.isEmpty() || solution.length() == 0 || solution.equalsIgnoreCase("")) {
            solution = "-NA-";
        }

        ClickableWebView webView_sol = (ClickableWebView) v.findViewById(R.id.wv_solution);
        webView_sol.getSettings().setJavaScriptEnabled(true);
        // 0x00000000 is fully transparent ARGB, so the solution text sits over the page's own
        // background instead of a solid web view fill.
        webView_sol.setBackgroundColor(0x00000000);
        webView_sol.setOnWebViewClickListener(new ClickableWebView.WebViewTouched() {
            @Override
            public void onPageTouched() {
            }
        });
        setHtmlinWebView(webView_sol, solution);

        ((ViewPager) container).addView(v);
        // The caller receives the same view that is already attached to the pager, so it must not
        // add it again.
        return v;
    }

}
