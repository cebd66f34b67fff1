/*
 * Looks up the course-name text view in a row's view and stores it in the holder's txt_courseName
 * when constructed. unbind() clears that field and the target, so the holder no longer references
 * the row views.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

public class CourseList_Adapter$MyViewHolder_ViewBinding implements Unbinder {
  private CourseList_Adapter.MyViewHolder target;

  @UiThread
  public CourseList_Adapter$MyViewHolder_ViewBinding(CourseList_Adapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.txt_courseName = Utils.findRequiredViewAsType(source, R.id.txt_courseName, "field 'txt_courseName'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseList_Adapter.MyViewHolder target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_courseName = null;
  }
}
