/*
 * Fills BuyPackage's toolbar, tabLayout and viewpager fields by id from a view tree, by default
 * the window's decor view. findRequiredViewAsType throws if a view is missing or has another type.
 * unbind nulls those fields and the target, so a second unbind throws IllegalStateException.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;
import com.google.android.material.tabs.TabLayout;

public class BuyPackage_ViewBinding implements Unbinder {
  private BuyPackage target;

  public BuyPackage_ViewBinding(BuyPackage target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyPackage_ViewBinding(BuyPackage target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    BuyPackage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
