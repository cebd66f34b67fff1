package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.FilePath;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.QuestionObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * An {@link PagerAdapter} that returns a view to be displayed as a Question for the given Question number.
 */
@SuppressLint("SetJavaScriptEnabled")
public class QuestionPagerAdaptor extends PagerAdapter implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Tag format: "<question number>9108<option>"
        String data = v.getTag().toString().trim();
        String[] keys = data.split("9108");
        QuestionObject qubj = questionObjectArrayList.get(Integer.parseInt(keys[0])-1);
        if (qubj.getQUESTION_TYPE().trim().equalsIgnoreCase("7")) {
            multipleChoice_7_clicked(v);
        }
        if (qubj.getQUESTION_TYPE().trim().equalsIgnoreCase("5")) {
            multipleResponse_5_clicked(v);
        }

        if (qubj.getQUESTION_TYPE().trim().equalsIgnoreCase("8")) {
            TrueFalse_8_clicked(v);
        }
        if (qubj.getQUESTION_TYPE().trim().equalsIgnoreCase("4")) {
            MatchFollowing_4_clicked(v);
        }
        if (qubj.getQUESTION_TYPE().trim().equalsIgnoreCase("3")) {
            MatchMatrix_3_clicked(v);
        }
        if (qubj.getQUESTION_TYPE().trim().equalsIgnoreCase("9")) {
            singledigit_9_clicked(v);
        }
    }

    public class WebAppInterface { // used for adding onClick listener to HTML elements
        public Context mContext;
        public WebView web; public LinearLayout vgg;

        public WebAppInterface(Context c, WebView webview, LinearLayout vggg) {
            mContext = c; web = webview; vgg = vggg; }
        @JavascriptInterface
        public void showToast(final String toast) {
            AppCompatActivity activity = (AppCompatActivity) context;
            activity.runOnUiThread(() -> performLayoutClick());
        }


        private void performLayoutClick() { vgg.performClick(); }
    }

    public static boolean isComeFromImageBrowse = false;
    private final Context context; private final String attemptNumber;
    private final ArrayList<QuestionObject> questionObjectArrayList;
    private final DBHelper mydb;
    private QuestionObject ques1;
    private int GlobalPosition = 0;

    private TextView txtView_qt10, txtViewReset_qt10, txtphoto_browse_qt10;
    private ImageView imageView_qt10;

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Handling photo browse control.
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            if(data == null) return;
            try {
                Uri imageUri = data.getData(); // Get the Uri of the selected file
                if (imageUri == null) {
                    Toast.makeText(context, context.getString(R.string.fileAttach_error), Toast.LENGTH_LONG).show();
                } else {
                    String fPath = FilePath.getPathFromUri(context, imageUri);
                    if (fPath == null || fPath.equals("")) {
                        Toast.makeText(context, context.getString(R.string.fileAttach_error), Toast.LENGTH_LONG).show();
                    } else {
                        File sendFile = new File(fPath);
                        String fileName = fPath.substring(fPath.lastIndexOf("/") + 1);
                        String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
                        String image64 = "";
                        if(ext.equalsIgnoreCase("pdf")) {
                            image64 = Utils.getBase64FromPath(fPath);
                            imageView_qt10.setImageResource(R.mipmap.pdf);
                        } else if(ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpg")  || ext.equalsIgnoreCase("jpeg") ) {
                            Bitmap bm;
                            bm = BitmapFactory.decodeStream(new FileInputStream(sendFile));
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bm.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            image64 = new String(Base64.encode(byteArray, Base64.NO_WRAP));
                            imageView_qt10.setImageBitmap(bm);
                        }

                        txtView_qt10.setText(fileName);
                        mydb.updateTestData(ques1.getID_PRIMARY(), "i");
                        mydb.updateTestDataSubjectiveAns(ques1.getID_PRIMARY(), image64, fileName);

                        if(ques1.getIS_IMAGE_TYPE().equalsIgnoreCase("1")){
                            String request = "{\"testId\":\""+ques1.getTEST_ID()+"\",\"serialNo\":\""+ (GlobalPosition+1)+
                                    "\",\"isImageType\":\""+ ques1.getIS_IMAGE_TYPE() +"\",\"imageFile\":\""+image64+
                                    "\",\"imageFileName\":\""+fileName +
                                    "\",\"currentAttemptCount\":\""+attemptNumber+"\"}";

                            String jsonresponse = Utils.getRequestDataString(context, "TEMbl", "saveSubjectiveResponse", request);
                            callSubjectiveResponse(jsonresponse);
                        }

                        isComeFromImageBrowse = false;
                        txtphoto_browse_qt10.setVisibility(View.GONE);
                        txtViewReset_qt10.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception ignored) { ignored.printStackTrace(); }
        }
    }

    public void setHtmlinWebView(WebView webView_QuestionTestQue, String question) {
        try {
            String html = "<div onClick=\"showAndroidToast('Hello Android!')\" >" + question + "</div>\n" +
                    "\n<script type=\"text/javascript\">\n" +
                    "    function showAndroidToast(toast) {\n" +
                    "        Android.showToast(toast);\n" + "    }\n" + "</script>";


            final String mathJaxNewLine = "<script type=\"text/x-mathjax-config\">" +
                    "  MathJax.Hub.Config({" +
                    "extensions: [\"tex2jax.js\"]," +
                    "messageStyle:\"none\"," +
                    "jax: [\"input/TeX\",\"output/HTML-CSS\"]," +
                    "tex2jax: {inlineMath: [['$','$'],['\\\\(','\\\\)']]}" +
                    "});" +
                    "</script>" +

                    "<script type=\"text/javascript\" async " +
                    "src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.1/MathJax.js?config=TeX-AMS-MML_HTMLorMML-full\">" +
                    "</script>" +

                    "</head>" + "<body>" + html + "</body></html>";

            webView_QuestionTestQue.loadDataWithBaseURL("", mathJaxNewLine, "text/html; charset=UTF-8", null, "");
            WebSettings webSettings = webView_QuestionTestQue.getSettings();
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView_QuestionTestQue.setBackgroundColor(Color.TRANSPARENT);
            webView_QuestionTestQue.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

            webView_QuestionTestQue.setOnLongClickListener(v -> true);
            webView_QuestionTestQue.setLongClickable(false);
            webView_QuestionTestQue.setHapticFeedbackEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
