/*
 * Builds the subject report by inflating cards by hand into a LinearLayout. onCreateView reads the
 * SubjectTopicReport and the two attempt flags from the fragment arguments. It shows the "no
 * report" note when there is nothing to show; otherwise it adds one subject card per entry, each
 * holding one row per topic. Every text value passes through valueOrNA, so a null or empty field
 * reads "-NA-". Any exception is caught and the view is returned as far as it was filled.
 */
package com.ixnorex.thinkexam.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.fragments.Base_Fragment;
import com.ixnorex.thinkexam.pojos.SubjectTopicReport;

/**
 * "SUBJECT REPORT" tab of Reports: one card per subject of the getSubjectWiseStudentData reply
 * (under "subject_topic"), each with its topics below it. "subjectAttempt" / "topicAttempt" come
 * from the score card; "0" hides the attempted/right/wrong/left line of subjects / topics, and an
 * absent key shows it.
 */
public class SubjectReport extends Base_Fragment {

    public SubjectTopicReport subjectTopicReport;
    /**
     * Compared with an exact equals("0") and no trim, so "1", "" or " 0" all show the attempt
     * line.
     */
    public String str_subjectAttempt = "", str_topicAttempt = "";

    public SubjectReport() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subject_report, container, false);
        try {
            LinearLayout layout_subjectReport = view.findViewById(R.id.layout_subjectReport);
            TextView txt_noSubjectReport = view.findViewById(R.id.txt_noSubjectReport);

            // getArguments is null when the fragment was created without arguments. The resulting
            // exception lands in the catch and the view comes back with no cards added.
            Bundle bundle = getArguments();
            subjectTopicReport = (SubjectTopicReport) bundle.getSerializable("subject_topic");
            str_subjectAttempt = bundle.getString("subjectAttempt", "1");
            str_topicAttempt = bundle.getString("topicAttempt", "1");

            // A null report, null data or an empty list all show the note and return before any
            // card is built.
            if (subjectTopicReport == null || subjectTopicReport.getData() == null || subjectTopicReport.getData().isEmpty()) {
                txt_noSubjectReport.setVisibility(View.VISIBLE);
                return view;
            }
            txt_noSubjectReport.setVisibility(View.GONE);
            for (SubjectTopicReport.SubjectDetail subjectDetail : subjectTopicReport.getData()) {
                // Inflating with the parent and attachToRoot false applies the parent's layout
                // params. The card is attached explicitly further down, only after its topic rows
                // are filled.
                View subjectView = inflater.inflate(R.layout.subjectreport_listitem, layout_subjectReport, false);
                ((TextView) subjectView.findViewById(R.id.txt_subjectName)).setText(valueOrNA(subjectDetail.getSubjectName()));
                ((TextView) subjectView.findViewById(R.id.txt_subjectMarks)).setText(getString(R.string.report_marksOutOf, valueOrNA(subjectDetail.getTotalMark()), valueOrNA(subjectDetail.getTestMarks())));
                ((TextView) subjectView.findViewById(R.id.txt_subjectRank)).setText(getString(R.string.report_rankLine, valueOrNA(subjectDetail.getRank()), valueOrNA(subjectDetail.getPercentile()), valueOrNA(subjectDetail.getPercentage())));
                ((TextView) subjectView.findViewById(R.id.txt_subjectTime)).setText(getString(R.string.report_timeLine, valueOrNA(subjectDetail.getStudentTime()), valueOrNA(subjectDetail.getTopperMarks()), valueOrNA(subjectDetail.getTopperTime())));
                TextView txt_subjectAttempt = subjectView.findViewById(R.id.txt_subjectAttempt);
                // Hiding with GONE also removes the line's space from the card. Any other flag
                // fills it with attempted, right, wrong and left counts.
                if (str_subjectAttempt.equals("0")) {
                    txt_subjectAttempt.setVisibility(View.GONE);
                } else {
                    txt_subjectAttempt.setText(getString(R.string.report_attemptLine, valueOrNA(subjectDetail.getAttemptedQn()), valueOrNA(subjectDetail.getRightQn()), valueOrNA(subjectDetail.getWrongQn()), valueOrNA(subjectDetail.getLeftQn())));
                }

                LinearLayout layout_topics = subjectView.findViewById(R.id.layout_topics);
                // A subject whose topic list is null or empty still gets its card, just without
                // topic rows.
                if (subjectDetail.getTopicDetail() != null) {
                    for (SubjectTopicReport.SubjectDetail.TopicDetail topicDetail : subjectDetail.getTopicDetail()) {
                        View topicView = inflater.inflate(R.layout.subjectreport_topicitem, layout_topics, false);
                        ((TextView) topicView.findViewById(R.id.txt_topicName)).setText(valueOrNA(topicDetail.getTopicName()));
                        ((TextView) topicView.findViewById(R.id.txt_topicMarks)).setText(getString(R.string.report_topicLine, valueOrNA(topicDetail.getTotalMark()), valueOrNA(topicDetail.getRank()), valueOrNA(topicDetail.getPercentile())));
                        TextView txt_topicAttempt = topicView.findViewById(R.id.txt_topicAttempt);
                        // The topic flag is checked for every topic row, separately from the
                        // subject flag, so topic attempt lines can be hidden while subject ones
                        // show.
                        if (str_topicAttempt.equals("0")) {
                            txt_topicAttempt.setVisibility(View.GONE);
                        } else {
                            txt_topicAttempt.setText(getString(R.string.report_attemptLine, valueOrNA(topicDetail.getAttemptedQn()), valueOrNA(topicDetail.getRightQn()), valueOrNA(topicDetail.getWrongQn()), valueOrNA(topicDetail.getLeftQn())));
                        }
                        layout_topics.addView(topicView);
                    }
                }
                layout_subjectReport.addView(subjectView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * TextUtils.isEmpty is true only for null or "". A value of " 85 " becomes "85", while a
     * whitespace-only value such as "   " is not empty and comes back as "" rather than "-NA-".
     */
    private String valueOrNA(String value) {
        return TextUtils.isEmpty(value) ? "-NA-" : value.trim();
    }
}
