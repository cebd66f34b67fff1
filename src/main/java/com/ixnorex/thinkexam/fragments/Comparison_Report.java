/*
 * Shows the current user's exam figures beside those of one student chosen from a horizontal,
 * snapping carousel of top students. onCreateView binds the views, sets fonts, reads a
 * ComparisonReportPojo from the fragment arguments under the key "compareReportObject", and fills
 * the "you" column from getMeData and the student column from the first entry of getTop10Data.
 * Later, two callbacks refill only the student column for a given position: onItemSelected,
 * through the listener handed to SliderLayoutManager, and onClick, through the adapter. Both read
 * compareReportObject, which only onCreateView sets. When the top list is null or empty, the
 * carousel and every student row are hidden and only the user's own figures show.
 */
package com.ixnorex.thinkexam.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.Comparison_Topper_Adapter;
import com.ixnorex.thinkexam.helper.SliderLayoutManager;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.ComparisonReportPojo;

/**
 * Implements both callback interfaces so that the fragment itself can be passed as the listener to
 * the layout manager and to the adapter.
 */
public class Comparison_Report extends Base_Fragment implements SliderLayoutManager.OnItemSelectedListener, Comparison_Topper_Adapter.ComparisonClickListener {

    /**
     * Filled by ButterKnife.bind in onCreateView through Comparison_Report_ViewBinding, which
     * assigns these fields directly, so they must not be private; all are null before binding.
     */
    @BindView(R.id.recycler_Comparison)
    public RecyclerView recycler_Comparison;
    @BindView(R.id.txt_compareTitle)
    public TextView txt_compareTitle;
    @BindView(R.id.txt_You)
    public TextView txt_You;
    @BindView(R.id.txt_comparedStudentName)
    public TextView txt_comparedStudentName;
    @BindView(R.id.txt_youRankValue)
    public TextView txt_youRankValue;
    @BindView(R.id.txt_youRankTitle)
    public TextView txt_youRankTitle;
    @BindView(R.id.txt_studentRankValue)
    public TextView txt_studentRankValue;
    @BindView(R.id.txt_studentRankTitle)
    public TextView txt_studentRankTitle;
    @BindView(R.id.txt_youMarksValue)
    public TextView txt_youMarksValue;
    @BindView(R.id.txt_youMarksTitle)
    public TextView txt_youMarksTitle;
    @BindView(R.id.txt_studentMarksValue)
    public TextView txt_studentMarksValue;
    @BindView(R.id.txt_studentMarksTitle)
    public TextView txt_studentMarksTitle;
    @BindView(R.id.txt_youQAttemptedValue)
    public TextView txt_youQAttemptedValue;
    @BindView(R.id.txt_youQAttemptedTitle)
    public TextView txt_youQAttemptedTitle;
    @BindView(R.id.txt_studentQAttemptedValue)
    public TextView txt_studentQAttemptedValue;
    @BindView(R.id.txt_studentQAttemptedTitle)
    public TextView txt_studentQAttemptedTitle;
    @BindView(R.id.txt_youTimeValue)
    public TextView txt_youTimeValue;
    @BindView(R.id.txt_youTimeTitle)
    public TextView txt_youTimeTitle;
    @BindView(R.id.txt_studentTimeValue)
    public TextView txt_studentTimeValue;
    @BindView(R.id.txt_studentTimeTitle)
    public TextView txt_studentTimeTitle;
    @BindView(R.id.txt_youAccuracyValue)
    public TextView txt_youAccuracyValue;
    @BindView(R.id.txt_youAccuracyTitle)
    public TextView txt_youAccuracyTitle;
    @BindView(R.id.txt_studentAccuracyValue)
    public TextView txt_studentAccuracyValue;
    @BindView(R.id.txt_studentAccuracyTitle)
    public TextView txt_studentAccuracyTitle;
    /**
     * These student rows are set to GONE together when there is no top list to compare against.
     */
    @BindView(R.id.layout_studentRank)
    public RelativeLayout layout_studentRank;
    @BindView(R.id.layout_studentMarks)
    public RelativeLayout layout_studentMarks;
    @BindView(R.id.layout_studentQAttempted)
    public RelativeLayout layout_studentQAttempted;
    @BindView(R.id.layout_studentTime)
    public RelativeLayout layout_studentTime;
    @BindView(R.id.layout_studentAccuracy)
    public RelativeLayout layout_studentAccuracy;

    /**
     * Taken from the inflated view in onCreateView; null until then.
     */
    public Context context;
    /**
     * Both listener fields hold this fragment itself once onCreateView has run.
     */
    public SliderLayoutManager.OnItemSelectedListener onItemSelectedListener;
    public Comparison_Topper_Adapter.ComparisonClickListener comparisonClickListener;
    /**
     * Created only when the top list is non-empty; otherwise it stays null.
     */
    public Comparison_Topper_Adapter comparisonTopperAdapter;
    /**
     * Shared by all three callbacks and set only from the arguments Bundle; while it is null,
     * every lookup in the callbacks throws and is swallowed.
     */
    public ComparisonReportPojo compareReportObject;

    /**
     * All data arrives through the arguments Bundle rather than constructor parameters.
     */
    public Comparison_Report() {
        // Required empty public constructor
    }

    /**
     * Always returns the inflated view; any exception during setup is only printed, so the screen
     * can come up partly filled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comparison_report, container, false);

        try {

            // Has to run before any bound field is read, since every later step uses those fields.
            ButterKnife.bind(this, view);
            context = view.getContext();

            Utils.setRobotoMediumFont(context, txt_compareTitle);
            Utils.setRobotoBoldFont(context, txt_You);
            Utils.setRobotoBoldFont(context, txt_comparedStudentName);

            Utils.setRobotoMediumFont(context, txt_youRankValue);
            Utils.setRobotoMediumFont(context, txt_youRankTitle);
            Utils.setRobotoMediumFont(context, txt_studentRankValue);
            Utils.setRobotoMediumFont(context, txt_studentRankTitle);

            Utils.setRobotoMediumFont(context, txt_youMarksValue);
            Utils.setRobotoMediumFont(context, txt_youMarksTitle);
            Utils.setRobotoMediumFont(context, txt_studentMarksValue);
            Utils.setRobotoMediumFont(context, txt_studentMarksTitle);

            Utils.setRobotoMediumFont(context, txt_youQAttemptedValue);
            Utils.setRobotoMediumFont(context, txt_youQAttemptedTitle);
            Utils.setRobotoMediumFont(context, txt_studentQAttemptedValue);
            Utils.setRobotoMediumFont(context, txt_studentQAttemptedTitle);

            Utils.setRobotoMediumFont(context, txt_youTimeValue);
            Utils.setRobotoMediumFont(context, txt_youTimeTitle);
            Utils.setRobotoMediumFont(context, txt_studentTimeValue);
            Utils.setRobotoMediumFont(context, txt_studentTimeTitle);

            Utils.setRobotoMediumFont(context, txt_youAccuracyValue);
            Utils.setRobotoMediumFont(context, txt_youAccuracyTitle);
            Utils.setRobotoMediumFont(context, txt_studentAccuracyValue);
            Utils.setRobotoMediumFont(context, txt_studentAccuracyTitle);

            onItemSelectedListener = Comparison_Report.this;
            comparisonClickListener = Comparison_Report.this;

            // Throws if no arguments were set or if the value has another type; the catch below
            // then leaves both columns unfilled.
            compareReportObject = (ComparisonReportPojo) getArguments().getSerializable("compareReportObject");

            if (compareReportObject != null) {

                txt_youRankValue.setText(compareReportObject.getMeData().getRank());
                txt_youMarksValue.setText(compareReportObject.getMeData().getMarks());
                txt_youQAttemptedValue.setText(compareReportObject.getMeData().getQueAttempted());
                txt_youTimeValue.setText(compareReportObject.getMeData().getTime());
                txt_youAccuracyValue.setText(compareReportObject.getMeData().getAccuracy());

                // The carousel is set up only when there is at least one top student, because
                // index 0 is read below.
                if (compareReportObject.getTop10Data() != null && !compareReportObject.getTop10Data().isEmpty()) {

                    recycler_Comparison.setVisibility(View.VISIBLE);

                    // The screen width in pixels is needed to compute the side padding.
                    final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(displayMetrics);
                    // Side padding so the selected item sits in the middle of the screen
                    int padding = (int) (displayMetrics.widthPixels / 2 - (45 * displayMetrics.density));
                    // Worked example: widthPixels 1080 and density 3.0 give 1080 / 2 = 540
                    // (integer division), minus 45 * 3.0 = 135, so 405 pixels on each side.
                    recycler_Comparison.setPadding(padding, 0, padding, 0);

                    // The fragment is passed as the click listener, so taps on items come back to
                    // onClick.
                    comparisonTopperAdapter = new Comparison_Topper_Adapter(context,comparisonClickListener, compareReportObject.getTop10Data());
                    SliderLayoutManager layoutManager = new SliderLayoutManager(context, recycler_Comparison, RecyclerView.HORIZONTAL, false, onItemSelectedListener);
                    // LinearSnapHelper brings the item nearest the centre to rest in the centre
                    // after a scroll or fling.
                    SnapHelper snapHelper = new LinearSnapHelper();
                    snapHelper.attachToRecyclerView(recycler_Comparison);
                    recycler_Comparison.setLayoutManager(layoutManager);
                    recycler_Comparison.setAdapter(comparisonTopperAdapter);

                    // The student column starts with entry 0, matching the carousel's starting
                    // position before any selection callback fires.
                    txt_comparedStudentName.setText(compareReportObject.getTop10Data().get(0).getStudentName());
                    txt_studentRankValue.setText(compareReportObject.getTop10Data().get(0).getRank());
                    txt_studentMarksValue.setText(compareReportObject.getTop10Data().get(0).getMarks());
                    txt_studentQAttemptedValue.setText(compareReportObject.getTop10Data().get(0).getQueAttempted());
                    txt_studentTimeValue.setText(compareReportObject.getTop10Data().get(0).getTime());
                    txt_studentAccuracyValue.setText(compareReportObject.getTop10Data().get(0).getAccuracy());

                } else {

                    // With no one to compare against, the carousel and all five student rows are
                    // hidden; the user's own values set above stay visible.
                    recycler_Comparison.setVisibility(View.GONE);

                    layout_studentRank.setVisibility(View.GONE);
                    layout_studentMarks.setVisibility(View.GONE);
                    layout_studentQAttempted.setVisibility(View.GONE);
                    layout_studentTime.setVisibility(View.GONE);
                    layout_studentAccuracy.setVisibility(View.GONE);

                }

            }


        } catch (Exception e) {
            // Errors are only printed, and whatever was set up before the failing step stays in
            // place.
            e.printStackTrace();
        }

        return view;
    }

    /**
     * pos indexes getTop10Data directly; an out-of-range position or a null list throws inside the
     * try, and the texts keep their previous values.
     */
    @Override
    public void onItemSelected(int pos) {

        // Logs every position reported by the layout manager.
        Log.d("Compare Report", "Compare Selected Position >>> " + pos);

        try {

            txt_comparedStudentName.setText(compareReportObject.getTop10Data().get(pos).getStudentName());
            txt_studentRankValue.setText(compareReportObject.getTop10Data().get(pos).getRank());
            txt_studentMarksValue.setText(compareReportObject.getTop10Data().get(pos).getMarks());
            txt_studentQAttemptedValue.setText(compareReportObject.getTop10Data().get(pos).getQueAttempted());
            txt_studentTimeValue.setText(compareReportObject.getTop10Data().get(pos).getTime());
            txt_studentAccuracyValue.setText(compareReportObject.getTop10Data().get(pos).getAccuracy());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the tapped item view from the adapter and works out its position from the
     * RecyclerView.
     */
    @Override
    public void onClick(View v) {

        try {

            // Returns RecyclerView.NO_POSITION (-1) if v has no layout position; get(-1) below
            // then throws and none of the texts change.
            int pos = recycler_Comparison.getChildLayoutPosition(v);

            // The scroll starts first, and the texts are set at once instead of waiting for the
            // scroll to settle.
            recycler_Comparison.smoothScrollToPosition(pos);

            txt_comparedStudentName.setText(compareReportObject.getTop10Data().get(pos).getStudentName());
            txt_studentRankValue.setText(compareReportObject.getTop10Data().get(pos).getRank());
            txt_studentMarksValue.setText(compareReportObject.getTop10Data().get(pos).getMarks());
            txt_studentQAttemptedValue.setText(compareReportObject.getTop10Data().get(pos).getQueAttempted());
            txt_studentTimeValue.setText(compareReportObject.getTop10Data().get(pos).getTime());
            txt_studentAccuracyValue.setText(compareReportObject.getTop10Data().get(pos).getAccuracy());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
