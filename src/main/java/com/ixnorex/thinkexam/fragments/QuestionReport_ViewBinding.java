package com.ixnorex.thinkexam.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

    target.lst_questionReport = Utils.findRequiredViewAsType(source, R.id.lst_questionReport, "field 'lst_questionReport'", ListView.class);
    target.txt_noQuestionReport = Utils.findRequiredViewAsType(source, R.id.txt_noQuestionReport, "field 'txt_noQuestionReport'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lst_questionReport = null;
    target.txt_noQuestionReport = null;
  }
}
