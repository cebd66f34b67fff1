/*
 * Lists the flagged questions of one test in a RecyclerView and opens the flag's chat screen on a
 * row click. The constructor keeps the list and test name passed in; onCreateViewHolder inflates a
 * row and sets its fonts once, and onBindViewHolder fills the number, text and message and
 * attaches the click handler for that position. The handler reads the row's data when it is bound,
 * so the chat screen gets the IDs and text of the flag shown in that row.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.FlaggedQuestionChatActivity;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.FlaggedQuestionListPojo;

import java.util.ArrayList;

/**
 * The flagged questions of one test (for the "Question Flag" screen): number, question text (HTML
 * shown as plain styled text) and the flag message. A row click opens FlaggedQuestionChatActivity
 * for that flag, with the extras it reads.
 */
public class FlaggedQuestionAdapter extends RecyclerView.Adapter<FlaggedQuestionAdapter.MyViewHolder> {

    private final Context context;
    /**
     * Kept as the caller's reference; the adapter never changes it.
     */
    private final ArrayList<FlaggedQuestionListPojo.Data> flaggedQuestions;
    /**
     * Passed unchanged to every chat screen opened from this list.
     */
    private final String testName;

    public FlaggedQuestionAdapter(Context context, ArrayList<FlaggedQuestionListPojo.Data> flaggedQuestions, String testName) {
        this.context = context;
        this.flaggedQuestions = flaggedQuestions;
        this.testName = testName;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt_questionNo;
        public AppCompatTextView txt_description;
        public AppCompatTextView txt_message;

        public MyViewHolder(View view) {
            super(view);
            txt_questionNo = view.findViewById(R.id.txt_questionNo);
            txt_description = view.findViewById(R.id.txt_description);
            txt_message = view.findViewById(R.id.txt_message);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows instead of failing.
        return (flaggedQuestions != null && !flaggedQuestions.isEmpty()) ? flaggedQuestions.size() : 0;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No click listener is set here; it is set on each bind, where the row's data is known.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flagged_question, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        Utils.setRobotoMediumFont(context, holder.txt_questionNo);
        Utils.setRobotoRegularFont(context, holder.txt_description);
        Utils.setRobotoRegularFont(context, holder.txt_message);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A failure while binding one row is printed and that row keeps what it showed before.
        try {
            FlaggedQuestionListPojo.Data data = flaggedQuestions.get(position);
            // The number is the 1-based list position, so the first row gets the ques_no string
            // followed by 1.
            holder.txt_questionNo.setText(context.getResources().getString(R.string.ques_no) + (position + 1));
            // A null question text becomes an empty string so fromHtml gets a value; compact mode
            // keeps block elements close together.
            holder.txt_description.setText(HtmlCompat.fromHtml(data.getQuestionText() != null ? data.getQuestionText() : "", HtmlCompat.FROM_HTML_MODE_COMPACT));
            // Both branches set visibility because holders are recycled, and a row without a
            // message must not keep an earlier one.
            if (!TextUtils.isEmpty(data.getFlagMsg())) {
                holder.txt_message.setVisibility(View.VISIBLE);
                holder.txt_message.setText(data.getFlagMsg());
            } else {
                holder.txt_message.setVisibility(View.GONE);
            }
            // Set again on every bind, so a recycled row opens the flag it now shows rather than
            // the one it was first bound to.
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, FlaggedQuestionChatActivity.class);
                intent.putExtra("testName", testName);
                intent.putExtra("str_FlagId", data.getFlagId());
                intent.putExtra("str_QuestionText", data.getQuestionText());
                intent.putExtra("str_QnId", data.getQnId());
                intent.putExtra("str_QnType", data.getQnType());
                intent.putExtra("str_TestId", data.getTestId());
                context.startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
