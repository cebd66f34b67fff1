/*
 * Shows bookmarked questions as a RecyclerView list, where each row has a "Question N" label and
 * the question's HTML drawn in a WebView. The HTML is wrapped so that a click inside the page
 * calls a JavaScript bridge registered under the name "Android". The bridge moves to the UI thread
 * and clicks the row's question layout, so a tap on the page and a tap on the layout both end in
 * MyOnClickListener.onItemClick with the row's current adapter position. Binding also gives the
 * first row a 5dp top margin and the last row a 5dp bottom margin, and resets both margins on
 * every other row.
 */
package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.pojos.BookmarkDetailItem;

import java.util.List;

public class Bookmark_Question_Adapter extends RecyclerView.Adapter<Bookmark_Question_Adapter.MyViewHolder> {

    /**
     * Backing data, kept as the reference it was given; a null or empty list shows no rows.
     */
    private List<BookmarkDetailItem> mBookMarkArrayList;

    private Context context;

    private MyOnClickListener onClickListener;

    public Bookmark_Question_Adapter(Context context, List<BookmarkDetailItem> list,MyOnClickListener onClickListener) {
        this.mBookMarkArrayList = list;
        this.context = context;
        this.onClickListener= onClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row
        // RecyclerView.LayoutParams, which onBindViewHolder casts when it sets margins.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_question_listitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setHtmlinWebView(WebView wv, String html) {
        try {
            String overrideWidth = "<div onClick=\"showAndroidToast('Hello Android!')\" >" + html + "</div>\n" +
                    "\n" +
                    "<script type=\"text/javascript\">\n" +
                    "    function showAndroidToast(toast) {\n" +
                    "        Android.showToast(toast);\n" +
                    "    }\n" +
                    "</script>";

            String str_finalHtmlString = "<html><body>" + overrideWidth + "</body></html>";

            wv.loadDataWithBaseURL("", str_finalHtmlString, "text/html; charset=UTF-8", null, "");
            wv.getSettings().setJavaScriptEnabled(true);
            wv.setBackgroundColor(Color.TRANSPARENT); // Set Background color of Web view to transparent
            wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Returning true consumes the long press, so the WebView's own long-press handling,
            // such as text selection, does not start.
            wv.setOnLongClickListener(v -> true); // disable long click on Web view
            wv.setLongClickable(false); // disable long click on Web view
            wv.setHapticFeedbackEnabled(false); // disable haptic feedback on Web view
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        if (mBookMarkArrayList != null && !mBookMarkArrayList.isEmpty()) {
            return mBookMarkArrayList.size();
        } else {
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.webview_testques)
        public WebView webview_testques;
        @BindView(R.id.layout_subjectQuestion)
        public LinearLayout layout_subjectQuestion;
        @BindView(R.id.layout_mainBookMarkQuestion)
        public LinearLayout layout_mainBookMarkQuestion;
        @BindView(R.id.txt_questionNo)
        public TextView txt_questionNo;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Labels are 1-based, so the row at position 0 reads "Question 1".
        int pos = position + 1;

        try {
            holder.txt_questionNo.setText("Question " + pos);
            // The bridge is tied to this holder's layout, so a click inside the page clicks the
            // layout of the row most recently bound to this WebView.
            holder.webview_testques.addJavascriptInterface(new WebAppInterface(context, holder.webview_testques, holder.layout_subjectQuestion), "Android");
            setHtmlinWebView(holder.webview_testques, mBookMarkArrayList.get(holder.getAdapterPosition()).getQUESTIONTEXT());

            // The position is read when the tap happens, not captured now, so a row that moved
            // after binding still reports its current index.
            holder.layout_subjectQuestion.setOnClickListener(v -> onClickListener.onItemClick(holder.getAdapterPosition()));

            // The top margin is set on every bind, to either 5dp or 0, because a recycled holder
            // would otherwise keep the margin of the row it showed before. At density 2.0 the
            // first row gets 10px.
            if (holder.getAdapterPosition() == 0) {
                final float scale = context.getResources().getDisplayMetrics().density;
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.layout_mainBookMarkQuestion.getLayoutParams();
                param.topMargin = (int) (5.0f * scale);
                holder.layout_mainBookMarkQuestion.setLayoutParams(param);
            } else {
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.layout_mainBookMarkQuestion.getLayoutParams();
                param.topMargin = 0;
                holder.layout_mainBookMarkQuestion.setLayoutParams(param);
            }
            // The bottom margin gets the same reset. A one-row list matches both checks and gets
            // 5dp on each side.
            if (holder.getAdapterPosition() == (mBookMarkArrayList.size()) - 1) {
                final float scale = context.getResources().getDisplayMetrics().density;
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.layout_mainBookMarkQuestion.getLayoutParams();
                param.bottomMargin = (int) (5.0f * scale);
                holder.layout_mainBookMarkQuestion.setLayoutParams(param);
            } else {
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.layout_mainBookMarkQuestion.getLayoutParams();
                param.bottomMargin = 0;
                holder.layout_mainBookMarkQuestion.setLayoutParams(param);
            }

        } catch (Exception e) {
            // Any failure during binding is printed, and the remaining steps for that row are
            // skipped.
            e.printStackTrace();
        }
    }


    public class WebAppInterface {

        public Context mContext;
        public WebView web;
        public LinearLayout vgg;

        /**
         * Instantiate the interface and set the context
         */
        public WebAppInterface(Context c, WebView web, LinearLayout vgg) {
            mContext = c;
            this.web = web;
            this.vgg = vgg;
        }

        /**
         * Called from the web page; forwards the click to the question layout
         */
        @JavascriptInterface
        public void showToast(String toast) {

            ((AppCompatActivity) context).runOnUiThread(() -> clickVgg());
        }

        /**
         * Runs on the UI thread, posted there by showToast. showToast ignores its string and casts
         * the adapter's context to AppCompatActivity, so that context must be one. performClick
         * fires the listener set on the layout in onBindViewHolder.
         */
        private void clickVgg() {
            vgg.performClick();
        }

    }

    /**
     * Receives the adapter position of the tapped question row.
     */
    public interface MyOnClickListener {
        void onItemClick(int position);
    }


    // Entry point used by the shared listener class SharedViewClickListener
    public static void onQuestionRowClick(Bookmark_Question_Adapter adapter, MyViewHolder holder, View view) {
        // Reached from SharedViewClickListener with lambdaId 10: a tap on a
        // question row.
        adapter.onClickListener.onItemClick(holder.getAdapterPosition());
    }
}
