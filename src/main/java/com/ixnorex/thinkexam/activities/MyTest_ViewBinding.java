/*
 * Binds MyTest's five annotated view fields to the views with matching ids, and unbind sets them
 * back to null. The one-argument constructor searches the window's decor view. Each lookup fails
 * when the id is absent or the view has another type, and the message names the field.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.ixnorex.thinkexam.R;
import com.google.android.material.tabs.TabLayout;

public class MyTest_ViewBinding implements Unbinder {
  private MyTest target;

  public MyTest_ViewBinding(MyTest target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTest_ViewBinding(MyTest target, View source) {
    this.target = target;

    target.testviewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'testviewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout_myTest = Utils.findRequiredViewAsType(source, R.id.layout_myTest, "field 'layout_myTest'", RelativeLayout.class);
    target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SimpleSearchView.class);
  }

  @Override
  public void unbind() {
    MyTest target = this.target;
    // A second call to unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testviewpager = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.layout_myTest = null;
    target.searchview = null;
  }
}
