/*
 * ButterKnife uses this binding class for ScoreCard. Its constructor runs from ButterKnife.bind in
 * onCreateView, looks up each of the eleven value views in the inflated layout and stores each one
 * in the matching public field. unbind sets all of those fields back to null. The two calls pair
 * up: unbind must follow a bind, and a second unbind throws.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

/**
 * Copies the score card's value views into the fragment's public fields. findRequiredViewAsType
 * fails if an id is missing or the view has the wrong type.
 */
public class ScoreCard_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private ScoreCard target;

  public ScoreCard_ViewBinding(ScoreCard target, View source) {
    this.target = target;

    // The quoted field name only labels the thrown error; the id must exist in the inflated layout
    // and its view must be a TextView.
    target.txt_scoreValue = Utils.findRequiredViewAsType(source, R.id.txt_scoreValue, "field 'txt_scoreValue'", TextView.class);
    target.txt_rankValue = Utils.findRequiredViewAsType(source, R.id.txt_rankValue, "field 'txt_rankValue'", TextView.class);
    target.txt_percentileValue = Utils.findRequiredViewAsType(source, R.id.txt_percentileValue, "field 'txt_percentileValue'", TextView.class);
    target.txt_percentageValue = Utils.findRequiredViewAsType(source, R.id.txt_percentageValue, "field 'txt_percentageValue'", TextView.class);
    target.txt_timeValue = Utils.findRequiredViewAsType(source, R.id.txt_timeValue, "field 'txt_timeValue'", TextView.class);
    target.txt_totalQuestionValue = Utils.findRequiredViewAsType(source, R.id.txt_totalQuestionValue, "field 'txt_totalQuestionValue'", TextView.class);
    target.txt_attemptedValue = Utils.findRequiredViewAsType(source, R.id.txt_attemptedValue, "field 'txt_attemptedValue'", TextView.class);
    target.txt_rightValue = Utils.findRequiredViewAsType(source, R.id.txt_rightValue, "field 'txt_rightValue'", TextView.class);
    target.txt_wrongValue = Utils.findRequiredViewAsType(source, R.id.txt_wrongValue, "field 'txt_wrongValue'", TextView.class);
    target.txt_leftValue = Utils.findRequiredViewAsType(source, R.id.txt_leftValue, "field 'txt_leftValue'", TextView.class);
    target.txt_negativeMarksValue = Utils.findRequiredViewAsType(source, R.id.txt_negativeMarksValue, "field 'txt_negativeMarksValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before clearing the views, so a repeated unbind
    // hits the null check and throws instead of touching the fragment again.
    ScoreCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views of a layout that is no longer
    // in use.
    target.txt_scoreValue = null;
    target.txt_rankValue = null;
    target.txt_percentileValue = null;
    target.txt_percentageValue = null;
    target.txt_timeValue = null;
    target.txt_totalQuestionValue = null;
    target.txt_attemptedValue = null;
    target.txt_rightValue = null;
    target.txt_wrongValue = null;
    target.txt_leftValue = null;
    target.txt_negativeMarksValue = null;
  }
}
