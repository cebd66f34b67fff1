/*
 * Binds the lecture screen's toolbar, tab strip and ViewPager2 to the activity's fields by looking
 * each view up by id under a root view. unbind later nulls the same three fields. The one-argument
 * constructor searches from the window's decor view, so any view in the activity's layout can be
 * found. Each lookup is required, so a missing view or a view of another type stops construction
 * with an exception that names the field.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;
import com.google.android.material.tabs.TabLayout;

public class Previous_Lecture_Activity_ViewBinding implements Unbinder {
  private Previous_Lecture_Activity target;

  public Previous_Lecture_Activity_ViewBinding(Previous_Lecture_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Previous_Lecture_Activity_ViewBinding(Previous_Lecture_Activity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.previousLectureView_pager = Utils.findRequiredViewAsType(source, R.id.previousLectureView_pager, "field 'previousLectureView_pager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    Previous_Lecture_Activity target = this.target;
    // The target is nulled right after this check, so only the first unbind succeeds and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.previousLectureView_pager = null;
  }
}
