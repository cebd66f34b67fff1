/*
 * Shows the question-wise report once for each view creation. onCreateView binds the list and the
 * empty note, reads the serialized reply from the arguments, and then either attaches a
 * QuestionReportListAdaptor over the reply's data or shows the empty note. Nothing refreshes the
 * list later.
 */
package com.ixnorex.thinkexam.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.QuestionReportListAdaptor;
import com.ixnorex.thinkexam.pojos.QuestionReportObject;

/**
 * "QUESTION REPORT" tab of Reports: the attempt's questions one row each, from the
 * getQuestionWise reply handed over under "questionReportObject".
 */
public class QuestionReport extends Base_Fragment {

    @BindView(R.id.lst_questionReport)
    public ListView lst_questionReport;
    @BindView(R.id.txt_noQuestionReport)
    public TextView txt_noQuestionReport;

    public Context context;
    public QuestionReportObject questionReportObject;

    public QuestionReport() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_report, container, false);
        try {
            // Binding must come first, because the view fields stay null until it runs.
            ButterKnife.bind(this, view);
            context = view.getContext();
            // If there are no arguments, this throws and the catch below only logs it, so the
            // layout is returned as inflated, with no adapter.
            questionReportObject = (QuestionReportObject) getArguments().getSerializable("questionReportObject");
            // Anything but a reply with questions shows the empty note.
            if (questionReportObject == null || questionReportObject.getData() == null || questionReportObject.getData().isEmpty()) {
                lst_questionReport.setVisibility(View.GONE);
                txt_noQuestionReport.setVisibility(View.VISIBLE);
            } else {
                lst_questionReport.setVisibility(View.VISIBLE);
                txt_noQuestionReport.setVisibility(View.GONE);
                // The adapter is handed the reply's own list.
                lst_questionReport.setAdapter(new QuestionReportListAdaptor(context, questionReportObject.getData()));
            }
        } catch (Exception e) {
            // Any failure is only logged, and the inflated view is still returned, so the tab
            // always gets a view.
            e.printStackTrace();
        }
        return view;
    }
}
