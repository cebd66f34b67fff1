/*
 * Binds the four views of a bookmarked-question row to the public fields of
 * Bookmark_Question_Adapter.MyViewHolder, and later clears them. The constructor looks up each
 * view by id under the row's root view and throws, naming the field, when a view is missing or of
 * another type. unbind nulls the same fields and can run only once, because it clears the target
 * reference first.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

public class Bookmark_Question_Adapter$MyViewHolder_ViewBinding implements Unbinder {
  private Bookmark_Question_Adapter.MyViewHolder target;

  public Bookmark_Question_Adapter$MyViewHolder_ViewBinding(Bookmark_Question_Adapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.txt_questionNo = Utils.findRequiredViewAsType(source, R.id.txt_questionNo, "field 'txt_questionNo'", TextView.class);
    target.webview_testques = Utils.findRequiredViewAsType(source, R.id.webview_testques, "field 'webview_testques'", WebView.class);
    target.layout_subjectQuestion = Utils.findRequiredViewAsType(source, R.id.layout_subjectQuestion, "field 'layout_subjectQuestion'", LinearLayout.class);
    target.layout_mainBookMarkQuestion = Utils.findRequiredViewAsType(source, R.id.layout_mainBookMarkQuestion, "field 'layout_mainBookMarkQuestion'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Bookmark_Question_Adapter.MyViewHolder target = this.target;
    // A second unbind finds the target already null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_questionNo = null;
    target.webview_testques = null;
    target.layout_subjectQuestion = null;
    target.layout_mainBookMarkQuestion = null;
  }
}
