/*
 * Fills report rows from a list of question data, one row per element, reusing recycled rows
 * through a ViewHolder kept in the view's tag. For each row getView builds a label from the
 * question-number string and the serial number, maps the status text to one of three labels and
 * colours, and copies the marks and time taken. Fonts are set once, when a row is inflated, so
 * binding only changes text and colour.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.QuestionReportObject;

import java.util.ArrayList;

/**
 * Rows of the question-wise report (for the Reports screen's question report tab): question
 * number, whether it was answered correctly, wrongly or not at all, the marks and the time spent.
 */
public class QuestionReportListAdaptor extends BaseAdapter {

    private final Context context;
    private final ArrayList<QuestionReportObject.Data> questionList;

    public QuestionReportListAdaptor(Context context, ArrayList<QuestionReportObject.Data> questionList) {
        this.context = context;
        this.questionList = questionList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return questionList != null ? questionList.size() : 0;
    }

    @Override
    public QuestionReportObject.Data getItem(int position) {
        return questionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_report, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The same index drives getItem and getItemId, so an item's id is its position in the
        // list.
        QuestionReportObject.Data data = questionList.get(position);
        // Without a serial number the row shows its 1-based position.
        String serialNo = data.getSerialNo() != null ? data.getSerialNo().trim() : String.valueOf(position + 1);
        // The number is appended straight after the ques_no string, so any separator has to be
        // part of that string.
        holder.txt_questionNo.setText(context.getString(R.string.ques_no) + serialNo);
        // The status is trimmed and compared ignoring case, so " Correct " counts as correct.
        // Null, empty or any other text falls to the unattempted branch.
        String status = data.getStatus() != null ? data.getStatus().trim() : "";
        // Each branch sets both the text and the colour, because a recycled row would otherwise
        // keep the colour from the question it showed before.
        if (status.equalsIgnoreCase("correct")) {
            holder.txt_questionStatus.setText(R.string.question_status_correct);
            holder.txt_questionStatus.setTextColor(ContextCompat.getColor(context, R.color.question_status_correct));
        } else if (status.equalsIgnoreCase("wrong")) {
            holder.txt_questionStatus.setText(R.string.question_status_wrong);
            holder.txt_questionStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.txt_questionStatus.setText(R.string.question_status_unattempted);
            holder.txt_questionStatus.setTextColor(ContextCompat.getColor(context, R.color.color_b3000000));
        }
        // Marks and time taken are passed to setText as they come, without the trimming applied to
        // the serial number and status.
        holder.txt_ques_marks.setText(data.getMarks());
        holder.txt_questionTime.setText(data.getTimeTaken());
        return convertView;
    }

    public class ViewHolder {
        public TextView txt_questionNo;
        public TextView txt_questionStatus;
        public TextView txt_ques_marks;
        public TextView txt_questionTime;

        public ViewHolder(View view) {
            txt_questionNo = view.findViewById(R.id.txt_questionNo);
            txt_questionStatus = view.findViewById(R.id.txt_questionStatus);
            txt_ques_marks = view.findViewById(R.id.txt_ques_marks);
            txt_questionTime = view.findViewById(R.id.txt_questionTime);
            Utils.setRobotoRegularFont(context, txt_questionNo);
            // Only the status uses the medium font; the other three fields use the regular one.
            Utils.setRobotoMediumFont(context, txt_questionStatus);
            Utils.setRobotoRegularFont(context, txt_ques_marks);
            Utils.setRobotoRegularFont(context, txt_questionTime);
        }
    }
}
