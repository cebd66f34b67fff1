/*
 * Fills the score card tab once, when its view is created. ButterKnife binds the eleven value
 * views, the ReportsResponse is read from the fragment arguments, and each figure passes through
 * valueOrNA before it is shown. Score and rank are shown as pairs through the report_outOf string,
 * with the obtained value first and its total second. Any exception while binding or filling is
 * printed and the view is still returned, so the tab then shows the layout's own text.
 */
package com.ixnorex.thinkexam.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.fragments.Base_Fragment;
import com.ixnorex.thinkexam.pojos.ReportsResponse;

/**
 * "SCORE CARD" tab of Reports: the attempt's overall figures from the score card reply
 * (getScoreCard), handed over under "reportsResponse". A figure the reply lacks shows "-NA-".
 */
public class ScoreCard extends Base_Fragment {

    @BindView(R.id.txt_scoreValue)
    public TextView txt_scoreValue;
    @BindView(R.id.txt_rankValue)
    public TextView txt_rankValue;
    @BindView(R.id.txt_percentileValue)
    public TextView txt_percentileValue;
    @BindView(R.id.txt_percentageValue)
    public TextView txt_percentageValue;
    @BindView(R.id.txt_timeValue)
    public TextView txt_timeValue;
    @BindView(R.id.txt_totalQuestionValue)
    public TextView txt_totalQuestionValue;
    @BindView(R.id.txt_attemptedValue)
    public TextView txt_attemptedValue;
    @BindView(R.id.txt_rightValue)
    public TextView txt_rightValue;
    @BindView(R.id.txt_wrongValue)
    public TextView txt_wrongValue;
    @BindView(R.id.txt_leftValue)
    public TextView txt_leftValue;
    @BindView(R.id.txt_negativeMarksValue)
    public TextView txt_negativeMarksValue;

    /**
     * Set from the "reportsResponse" argument in onCreateView, and stays null if that argument is
     * missing.
     */
    public ReportsResponse reportsResponse;

    public ScoreCard() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_card, container, false);
        try {
            ButterKnife.bind(this, view);
            // With no arguments bundle, getArguments() returns null and the resulting exception is
            // caught below, so no view is filled.
            reportsResponse = (ReportsResponse) getArguments().getSerializable("reportsResponse");
            // Without data the views keep their layout text; none of them is set to -NA- in that
            // case.
            if (reportsResponse != null && reportsResponse.getData() != null) {
                ReportsResponse.ReportData reportData = reportsResponse.getData();
                // Score is marks obtained out of test marks: getTotalMark "42" and getTestMarks
                // "100" are both passed to report_outOf. If one half is missing, only that half
                // becomes -NA-.
                txt_scoreValue.setText(getString(R.string.report_outOf, valueOrNA(reportData.getTotalMark()), valueOrNA(reportData.getTestMarks())));
                txt_rankValue.setText(getString(R.string.report_outOf, valueOrNA(reportData.getRank()), valueOrNA(reportData.getTotalStudent())));
                txt_percentileValue.setText(valueOrNA(reportData.getPercentile()));
                txt_percentageValue.setText(valueOrNA(reportData.getPercentage()));
                txt_timeValue.setText(valueOrNA(reportData.getStudentTime()));
                txt_totalQuestionValue.setText(valueOrNA(reportData.getTotalQuestion()));
                txt_attemptedValue.setText(valueOrNA(reportData.getAttemptedQn()));
                txt_rightValue.setText(valueOrNA(reportData.getRightQn()));
                txt_wrongValue.setText(valueOrNA(reportData.getWrongQn()));
                txt_leftValue.setText(valueOrNA(reportData.getLeftQn()));
                txt_negativeMarksValue.setText(valueOrNA(reportData.getNegativeMarks()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Null and "" both give -NA- through TextUtils.isEmpty. A value of only spaces is not empty,
     * so it is trimmed to "" and shown blank. Other values lose their surrounding spaces, so " 12
     * " shows as "12".
     */
    private String valueOrNA(String value) {
        return TextUtils.isEmpty(value) ? "-NA-" : value.trim();
    }
}
