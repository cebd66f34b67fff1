package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * The lint warning is suppressed because each page turns on JavaScript in its web views.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SolutionQuestionPagerAdaptor extends PagerAdapter {

    public ArrayList<QuestionObject> questionObjectArrayList;
    public Context context;
    private List<String> responsearray = new ArrayList<>();
    /**
     * Indexed by pager position, parallel to questionObjectArrayList, so it needs an entry for
     * every position that is shown.
     */
    private final ArrayList<String> solutionDetailArray;
    private final ArrayList<String> solutionDetailVideoArray;
    /**
     * Holds flagged question numbers as strings; flagMsgArray keeps the message for each one at
     * the same index.
     */
    private final ArrayList<String> flagStatusarray = new ArrayList<>();
    private final ArrayList<String> flagMsgArray = new ArrayList<>();
    private JSONObject subjectiveResponse;
    private String testFlag = "";
    private InstituteUrlResponse.StudentModule studentModule;
    private String show_water_mark = "";

    /**
     * Builds the page for a type-10 subjective question and adds it to the container itself. If
     * any step throws, the stack trace is printed and the partly built view is returned without
     * being added.
     */
    public View SubjectiveType_10_View(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.solution_viewpager_items_qt10,
                container, false);
        try {

            InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
            // The institute image watermark is drawn only when publish is "1".
            if (waterMrkObject.getPublish().trim().equalsIgnoreCase("1")) {
                LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.qt2_main_ll);
                byte[] imageAsBytes = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);

                Bitmap bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

                BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);

                // Only a repeat value of "0" tiles the image; any other value keeps the drawable's
                // default, untiled mode.
                if (waterMrkObject.getRepeat().trim().equalsIgnoreCase("0")) {
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                linearLayout.setBackground(bitmapDrawable);
            }

            // A second watermark tiles the stored enrollment number across the card; a null bitmap
            // leaves the card background as it is.
            if (show_water_mark.equalsIgnoreCase("1")) {
                FrameLayout cardView = (CardView) itemView.findViewById(R.id.card_qt_10);
                Bitmap bmp = Utils.textAsBitmap(
                        AppPreferenceManager.getInstance(context).getString("enrollmentNo", ""), 22.0F,
                        context.getColor(R.color.color_17000000));
                if (bmp != null) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), bmp);
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                    cardView.setBackground(bitmapDrawable);
                }
            }

            View questionmarkLine = itemView.findViewById(R.id.questionmarksline);
            LinearLayout marksLL = (LinearLayout) itemView.findViewById(R.id.questionmarksll);
             // The marks row is always shown for this question type.
             questionmarkLine.setVisibility(View.VISIBLE);
             marksLL.setVisibility(View.VISIBLE);

            TextView txt_yourComment = (TextView) itemView.findViewById(R.id.txt_yourComment);
            CardView cardYourComment = (CardView) itemView.findViewById(R.id.cardYourComment);

            //flag
            ImageView img_QuesFlag = (ImageView) itemView.findViewById(R.id.img_QuesFlag);
            if(studentModule.getQuestionFlag() != null && studentModule.getQuestionFlag().equalsIgnoreCase("1")) {
                img_QuesFlag.setVisibility(View.VISIBLE);
            }
            int questionNo;
            // For testFlag "2" the question number comes from SR_NO, and null or empty becomes 0.
            // Otherwise it is position + 1, so position 4 gives 5. A non-numeric SR_NO throws and
            // ends the page build.
            if (testFlag.equalsIgnoreCase("2")) {
                String srno = questionObjectArrayList.get(position).getSR_NO();
                srno = srno == null || srno.equalsIgnoreCase("") ? "0" : srno;
                questionNo = Integer.valueOf(srno);
            } else {
                questionNo = position + 1;
            }
            // Flags are matched by question number, not by position. An already flagged question
            // shows its message, and its flag can no longer be clicked.
            if (flagStatusarray.contains(String.valueOf(questionNo))) {
                cardYourComment.setVisibility(View.VISIBLE);
                txt_yourComment.setText(flagMsgArray.get(Utils.findIndex(flagStatusarray, String.valueOf(questionNo))));
                img_QuesFlag.setImageResource(R.mipmap.img_flaged);
                img_QuesFlag.setOnClickListener(null);
                img_QuesFlag.setClickable(false);
            } else {
                cardYourComment.setVisibility(View.GONE);
                img_QuesFlag.setImageResource(R.mipmap.flag_icon);
                img_QuesFlag.setOnClickListener(v -> showFlagDialog(position,questionNo,v,img_QuesFlag,cardYourComment,txt_yourComment));
            }

            TextView qno = (TextView) itemView.findViewById(R.id.qnnotxt);
            // The counter is always position-based, for example "3/20", even when questionNo comes
            // from SR_NO.
            qno.setText(String.valueOf(position + 1) + "/" + questionObjectArrayList.size());
            TextView txt_right_marks = (TextView)itemView.findViewById(R.id.right_marks);
            txt_right_marks.setText(questionObjectArrayList.get(position).getRIGHT_MARKS());
            Utils.setRobotoBoldFont(context,txt_right_marks);
            TextView txt_wrong_marks = (TextView)itemView.findViewById(R.id.wrong_marks);
            txt_wrong_marks.setText(questionObjectArrayList.get(position).getWRONG_MARKS());
            Utils.setRobotoBoldFont(context,txt_wrong_marks);
            TextView txtQuesNo = (TextView) itemView.findViewById(R.id.txt_ques_no);
            TextView txtQuesMarks = (TextView) itemView.findViewById(R.id.txt_ques_marks);
            Utils.setRobotoRegularFont(context, txtQuesNo);
            Utils.setRobotoRegularFont(context, txtQuesMarks);

            LinearLayout crdView_essay = (LinearLayout) itemView.findViewById(R.id.crdview_essay);

            ClickableWebView essayWebView = (ClickableWebView) itemView.findViewById(R.id.essaywebview);
            essayWebView.getSettings().setJavaScriptEnabled(true);

            essayWebView.setOnWebViewClickListener(String -> {
            });

            ClickableWebView questionWebView = (ClickableWebView) itemView.findViewById(R.id.questionwebview);
            questionWebView.getSettings().setJavaScriptEnabled(true);

            questionWebView.setOnWebViewClickListener(String -> {
            });

            // An ESSAY_ID of "0" means the question has no essay passage.
            if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
                crdView_essay.setVisibility(View.GONE);
            } else {
                crdView_essay.setVisibility(View.VISIBLE);
                setHtmlinWebView(essayWebView, questionObjectArrayList.get(position).getEASSY_DETAILS());
            }

            setHtmlinWebView(questionWebView, questionObjectArrayList.get(position).getQUESTION_TEXT());

            RelativeLayout fillintheblankcard = (RelativeLayout) itemView.findViewById(R.id.card_fillintheblank);
            RelativeLayout imgLayout = (RelativeLayout) itemView.findViewById(R.id.layout_img);
            EditText fillintheblanks = (EditText) itemView.findViewById(R.id.fillintheblanks_edittext);
            ImageView imgViewAttach = (ImageView) itemView.findViewById(R.id.img_attach);

            // The saved answer is read only when the status is "1". responsearray marks each
            // position: "i" is an attachment and "s" is typed text. The data key is "s" +
            // (position + 1), so position 0 reads "s1".
            if (subjectiveResponse.getString("status").equalsIgnoreCase("1")) {
                if (responsearray.get(position).equalsIgnoreCase("i")) {

                    String IMAGE_URL = subjectiveResponse.getJSONObject("data").getJSONObject("s" + String.valueOf(position + 1)).getString("response");
                    // An empty response leaves both the attachment and text layouts in their
                    // inflated state.
                    if (IMAGE_URL.length() != 0) {
                        // The response is Base64 without line wraps, and it decodes to the
                        // attachment URL.
                        byte[] dataaa = Base64.decode(IMAGE_URL, Base64.NO_WRAP);
                        IMAGE_URL = new String(dataaa);

                        String fileType = subjectiveResponse.getJSONObject("data").getJSONObject("s" + String.valueOf(position + 1)).getString("file_type");

                        if (fileType.equalsIgnoreCase("pdf")) {
                            imgViewAttach.setImageResource(R.mipmap.pdf);
                            String finalIMAGE_URL1 = IMAGE_URL;
                            imgViewAttach.setOnClickListener(view -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(finalIMAGE_URL1), "application/pdf");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                context.startActivity(intent);
                            });
                        } else if (fileType.equalsIgnoreCase("png") || fileType.equalsIgnoreCase("jpg") || fileType.equalsIgnoreCase("jpeg")) {

                            // On a failed load the image view is hidden. Returning false in both
                            // callbacks leaves Glide's own handling in place.
                            Glide.with(context).
                                    load(IMAGE_URL).addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    imgViewAttach.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(imgViewAttach);
                            imgViewAttach.setOnClickListener(view -> {
                            });
                        }
                        // The attachment layout is shown for any non-empty response, even when the
                        // file type is neither pdf nor an image.
                        imgLayout.setVisibility(View.VISIBLE);
                        fillintheblankcard.setVisibility(View.GONE);
                    }
                } else if (responsearray.get(position).equalsIgnoreCase("s")) {
                    // Typed answers use the same Base64 encoding and are shown in the text field.
                    byte[] dataaa = Base64.decode(subjectiveResponse.getJSONObject("data").getJSONObject("s" + String.valueOf(position + 1)).getString("response"), Base64.NO_WRAP);
                    String text = new String(dataaa);
                    fillintheblanks.setText(text);
                    imgLayout.setVisibility(View.GONE);
                    fillintheblankcard.setVisibility(View.VISIBLE);
                }
            }

            TextView tv_solution = (TextView) itemView.findViewById(R.id.tv_solution);
            Utils.setRobotoMediumFont(context, tv_solution);

            // A blank or whitespace-only solution is shown as "-NA-".
            String solutionDetails = solutionDetailArray.get(position).trim();
            if (solutionDetails == null || TextUtils.isEmpty(solutionDetails)) {
                solutionDetails = "-NA-";
            }

            ClickableWebView wv_solution_details = (ClickableWebView) itemView.findViewById(R.id.wv_solution);
            wv_solution_details.getSettings().setJavaScriptEnabled(true);
            wv_solution_details.setOnWebViewClickListener(String -> {
            });

            // A transparent background lets the card and its watermark show behind the solution.
            wv_solution_details.setBackgroundColor(Color.TRANSPARENT);
            setHtmlinWebView(wv_solution_details, solutionDetails);

            ImageView videoimg = (ImageView) itemView.findViewById(R.id.videoimg);
            // An empty video list hides the icon on every page. A non-empty list needs an entry
            // for each position.
            if (solutionDetailVideoArray == null || solutionDetailVideoArray.isEmpty()) {
                videoimg.setVisibility(View.GONE);
            } else {
                String videoLink = solutionDetailVideoArray.get(position).trim();
                if (videoLink == null || TextUtils.isEmpty(videoLink)) {
                    videoimg.setVisibility(View.GONE);
                } else {
                    videoimg.setVisibility(View.VISIBLE);
                    String finalVideoLink = videoLink;
                    videoimg.setOnClickListener(view -> {
                        String url = finalVideoLink;

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // On Jelly Bean and later the link is also attached as clip data with read
                        // permission granted to the receiving app.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            intent.setClipData(ClipData.newUri(context.getContentResolver(), "YouTube", Uri.parse(url)));
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    });
                }
            }
            ((ViewPager) container).addView(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }
}
