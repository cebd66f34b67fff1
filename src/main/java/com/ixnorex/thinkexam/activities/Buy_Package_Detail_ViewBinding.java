/*
 * Binds the views of Buy_Package_Detail to its fields by id and routes clicks on the buy-now
 * button to target.OnClickActivity. Lookups use ButterKnife's required-view helpers, which throw
 * if an id is missing or the view has the wrong type. unbind clears every field, the target and
 * the button's listener. It may be called only once; a second call throws IllegalStateException.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.views.CustomViewPagerFullHeight;
import com.google.android.material.tabs.TabLayout;

public class Buy_Package_Detail_ViewBinding implements Unbinder {
  private Buy_Package_Detail target;

  /**
   * Kept only so unbind can remove the click listener after the target field is nulled.
   */
  private View viewBtnBuynow;

  public Buy_Package_Detail_ViewBinding(Buy_Package_Detail target) {
    // The single-argument form searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public Buy_Package_Detail_ViewBinding(final Buy_Package_Detail target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The same view is used both for the typed btn_buynow field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_buynow, "field 'btn_buynow' and method 'OnClickActivity'");
    target.btn_buynow = Utils.castView(view, R.id.btn_buynow, "field 'btn_buynow'", AppCompatButton.class);
    viewBtnBuynow = view;
    // The debouncing listener drops rapid repeat taps, so one double tap does not run
    // OnClickActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickActivity(clickedView);
      }
    });
    target.package_DescImg = Utils.findRequiredViewAsType(source, R.id.package_DescImg, "field 'package_DescImg'", ImageView.class);
    target.txt_package_Heading = Utils.findRequiredViewAsType(source, R.id.txt_package_Heading, "field 'txt_package_Heading'", TextView.class);
    target.txt_packageCode = Utils.findRequiredViewAsType(source, R.id.txt_packageCode, "field 'txt_packageCode'", TextView.class);
    target.txt_level = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'txt_level'", TextView.class);
    target.txt_costprice = Utils.findRequiredViewAsType(source, R.id.txt_costprice, "field 'txt_costprice'", TextView.class);
    target.txt_mrpprice = Utils.findRequiredViewAsType(source, R.id.txt_mrpprice, "field 'txt_mrpprice'", TextView.class);
    target.txt_percentage = Utils.findRequiredViewAsType(source, R.id.txt_percentage, "field 'txt_percentage'", TextView.class);
    target.txt_keyfeature = Utils.findRequiredViewAsType(source, R.id.txt_keyfeature, "field 'txt_keyfeature'", TextView.class);
    target.txt_testCount = Utils.findRequiredViewAsType(source, R.id.txt_testCount, "field 'txt_testCount'", TextView.class);
    target.txt_pdfCount = Utils.findRequiredViewAsType(source, R.id.txt_pdfCount, "field 'txt_pdfCount'", TextView.class);
    target.txt_videoCount = Utils.findRequiredViewAsType(source, R.id.txt_videoCount, "field 'txt_videoCount'", TextView.class);
    target.txt_liveVideoCount = Utils.findRequiredViewAsType(source, R.id.txt_liveVideoCount, "field 'txt_liveVideoCount'", TextView.class);
    target.txt_validity = Utils.findRequiredViewAsType(source, R.id.txt_validity, "field 'txt_validity'", TextView.class);
    // txt_desc is bound as a WebView, while txt_description is a TextView.
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", WebView.class);
    target.txt_description = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txt_description'", TextView.class);
    target.txt_courseContent = Utils.findRequiredViewAsType(source, R.id.txt_courseContent, "field 'txt_courseContent'", TextView.class);
    // The field tab_layout is bound from id R.id.tabs, not an id matching its name.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tab_layout'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CustomViewPagerFullHeight.class);
    target.layout_tabs = Utils.findRequiredViewAsType(source, R.id.layout_tabs, "field 'layout_tabs'", RelativeLayout.class);
    target.topicData_List = Utils.findRequiredViewAsType(source, R.id.topicData_List, "field 'topicData_List'", RecyclerView.class);
    target.layout_priceDetail = Utils.findRequiredViewAsType(source, R.id.layout_priceDetail, "field 'layout_priceDetail'", RelativeLayout.class);
    // These two are bound as plain Views with no type cast.
    target.view_validity = Utils.findRequiredView(source, R.id.view_validity, "field 'view_validity'");
    target.view_price = Utils.findRequiredView(source, R.id.view_price, "field 'view_price'");
  }

  @Override
  public void unbind() {
    Buy_Package_Detail target = this.target;
    // Guards against a second unbind, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btn_buynow = null;
    target.package_DescImg = null;
    target.txt_package_Heading = null;
    target.txt_packageCode = null;
    target.txt_level = null;
    target.txt_costprice = null;
    target.txt_mrpprice = null;
    target.txt_percentage = null;
    target.txt_keyfeature = null;
    target.txt_testCount = null;
    target.txt_pdfCount = null;
    target.txt_videoCount = null;
    target.txt_liveVideoCount = null;
    target.txt_validity = null;
    target.txt_desc = null;
    target.txt_description = null;
    target.txt_courseContent = null;
    target.tab_layout = null;
    target.view_pager = null;
    target.layout_tabs = null;
    target.topicData_List = null;
    target.layout_priceDetail = null;
    target.view_validity = null;
    target.view_price = null;

    // Clearing the listener stops later taps from calling into a target whose fields are now null.
    viewBtnBuynow.setOnClickListener(null);
    viewBtnBuynow = null;
  }
}
