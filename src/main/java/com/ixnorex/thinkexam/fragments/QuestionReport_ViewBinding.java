package com.ixnorex.thinkexam.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

/**
 * Looks up the question list and its empty note by id. findRequiredViewAsType fails if an id is
 * missing or the view has the wrong type.
 */
public class QuestionReport_ViewBinding implements Unbinder {
  private QuestionReport target;

  public QuestionReport_ViewBinding(QuestionReport target, View source) {
    this.target = target;

    target.recycler_questionReport = Utils.findRequiredViewAsType(source, R.id.recycler_questionReport, "field 'recycler_questionReport'", RecyclerView.class);
    target.txt_noQuestionReport = Utils.findRequiredViewAsType(source, R.id.txt_noQuestionReport, "field 'txt_noQuestionReport'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_questionReport = null;
    target.txt_noQuestionReport = null;
  }
}
