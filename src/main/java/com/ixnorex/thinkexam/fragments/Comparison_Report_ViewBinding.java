/*
 * Binds the views of Comparison_Report, as used by ButterKnife.bind in that fragment. The
 * constructor looks up each view ID in the inflated source view and assigns it to the matching
 * public field of the fragment. unbind reverses this by setting every one of those fields to null
 * and dropping its reference to the fragment. Since target is cleared on the first unbind, a
 * second call throws instead of silently doing nothing.
 */
package com.ixnorex.thinkexam.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

/**
 * Implements ButterKnife's Unbinder, which is the object ButterKnife.bind returns to its caller.
 */
public class Comparison_Report_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private Comparison_Report target;

  /**
   * source must contain every listed ID with a compatible view type; if an ID is missing or has
   * the wrong type, findRequiredViewAsType throws an IllegalStateException whose message includes
   * the given field description.
   */
  public Comparison_Report_ViewBinding(Comparison_Report target, View source) {
    this.target = target;

    // Lookups run in field order, so a failure part-way leaves the earlier fields assigned and the
    // later ones null; in the fragment, that exception is caught by onCreateView's try block.
    target.recycler_Comparison = Utils.findRequiredViewAsType(source, R.id.recycler_Comparison, "field 'recycler_Comparison'", RecyclerView.class);
    target.txt_compareTitle = Utils.findRequiredViewAsType(source, R.id.txt_compareTitle, "field 'txt_compareTitle'", TextView.class);
    target.txt_You = Utils.findRequiredViewAsType(source, R.id.txt_You, "field 'txt_You'", TextView.class);
    target.txt_comparedStudentName = Utils.findRequiredViewAsType(source, R.id.txt_comparedStudentName, "field 'txt_comparedStudentName'", TextView.class);
    target.txt_youRankValue = Utils.findRequiredViewAsType(source, R.id.txt_youRankValue, "field 'txt_youRankValue'", TextView.class);
    target.txt_youRankTitle = Utils.findRequiredViewAsType(source, R.id.txt_youRankTitle, "field 'txt_youRankTitle'", TextView.class);
    target.txt_studentRankValue = Utils.findRequiredViewAsType(source, R.id.txt_studentRankValue, "field 'txt_studentRankValue'", TextView.class);
    target.txt_studentRankTitle = Utils.findRequiredViewAsType(source, R.id.txt_studentRankTitle, "field 'txt_studentRankTitle'", TextView.class);
    target.txt_youMarksValue = Utils.findRequiredViewAsType(source, R.id.txt_youMarksValue, "field 'txt_youMarksValue'", TextView.class);
    target.txt_youMarksTitle = Utils.findRequiredViewAsType(source, R.id.txt_youMarksTitle, "field 'txt_youMarksTitle'", TextView.class);
    target.txt_studentMarksValue = Utils.findRequiredViewAsType(source, R.id.txt_studentMarksValue, "field 'txt_studentMarksValue'", TextView.class);
    target.txt_studentMarksTitle = Utils.findRequiredViewAsType(source, R.id.txt_studentMarksTitle, "field 'txt_studentMarksTitle'", TextView.class);
    target.txt_youQAttemptedValue = Utils.findRequiredViewAsType(source, R.id.txt_youQAttemptedValue, "field 'txt_youQAttemptedValue'", TextView.class);
    target.txt_youQAttemptedTitle = Utils.findRequiredViewAsType(source, R.id.txt_youQAttemptedTitle, "field 'txt_youQAttemptedTitle'", TextView.class);
    target.txt_studentQAttemptedValue = Utils.findRequiredViewAsType(source, R.id.txt_studentQAttemptedValue, "field 'txt_studentQAttemptedValue'", TextView.class);
    target.txt_studentQAttemptedTitle = Utils.findRequiredViewAsType(source, R.id.txt_studentQAttemptedTitle, "field 'txt_studentQAttemptedTitle'", TextView.class);
    target.txt_youTimeValue = Utils.findRequiredViewAsType(source, R.id.txt_youTimeValue, "field 'txt_youTimeValue'", TextView.class);
    target.txt_youTimeTitle = Utils.findRequiredViewAsType(source, R.id.txt_youTimeTitle, "field 'txt_youTimeTitle'", TextView.class);
    target.txt_studentTimeValue = Utils.findRequiredViewAsType(source, R.id.txt_studentTimeValue, "field 'txt_studentTimeValue'", TextView.class);
    target.txt_studentTimeTitle = Utils.findRequiredViewAsType(source, R.id.txt_studentTimeTitle, "field 'txt_studentTimeTitle'", TextView.class);
    target.txt_youAccuracyValue = Utils.findRequiredViewAsType(source, R.id.txt_youAccuracyValue, "field 'txt_youAccuracyValue'", TextView.class);
    target.txt_youAccuracyTitle = Utils.findRequiredViewAsType(source, R.id.txt_youAccuracyTitle, "field 'txt_youAccuracyTitle'", TextView.class);
    target.txt_studentAccuracyValue = Utils.findRequiredViewAsType(source, R.id.txt_studentAccuracyValue, "field 'txt_studentAccuracyValue'", TextView.class);
    target.txt_studentAccuracyTitle = Utils.findRequiredViewAsType(source, R.id.txt_studentAccuracyTitle, "field 'txt_studentAccuracyTitle'", TextView.class);
    // These IDs have to be RelativeLayout views, or subclasses of it, in the layout for the cast
    // to succeed.
    target.layout_studentRank = Utils.findRequiredViewAsType(source, R.id.layout_studentRank, "field 'layout_studentRank'", RelativeLayout.class);
    target.layout_studentMarks = Utils.findRequiredViewAsType(source, R.id.layout_studentMarks, "field 'layout_studentMarks'", RelativeLayout.class);
    target.layout_studentQAttempted = Utils.findRequiredViewAsType(source, R.id.layout_studentQAttempted, "field 'layout_studentQAttempted'", RelativeLayout.class);
    target.layout_studentTime = Utils.findRequiredViewAsType(source, R.id.layout_studentTime, "field 'layout_studentTime'", RelativeLayout.class);
    target.layout_studentAccuracy = Utils.findRequiredViewAsType(source, R.id.layout_studentAccuracy, "field 'layout_studentAccuracy'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are reset.
    Comparison_Report target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null stops the fragment holding on to the destroyed views; any
    // fragment callback that touches them after this throws inside its own try block.
    target.recycler_Comparison = null;
    target.txt_compareTitle = null;
    target.txt_You = null;
    target.txt_comparedStudentName = null;
    target.txt_youRankValue = null;
    target.txt_youRankTitle = null;
    target.txt_studentRankValue = null;
    target.txt_studentRankTitle = null;
    target.txt_youMarksValue = null;
    target.txt_youMarksTitle = null;
    target.txt_studentMarksValue = null;
    target.txt_studentMarksTitle = null;
    target.txt_youQAttemptedValue = null;
    target.txt_youQAttemptedTitle = null;
    target.txt_studentQAttemptedValue = null;
    target.txt_studentQAttemptedTitle = null;
    target.txt_youTimeValue = null;
    target.txt_youTimeTitle = null;
    target.txt_studentTimeValue = null;
    target.txt_studentTimeTitle = null;
    target.txt_youAccuracyValue = null;
    target.txt_youAccuracyTitle = null;
    target.txt_studentAccuracyValue = null;
    target.txt_studentAccuracyTitle = null;
    target.layout_studentRank = null;
    target.layout_studentMarks = null;
    target.layout_studentQAttempted = null;
    target.layout_studentTime = null;
    target.layout_studentAccuracy = null;
  }
}
