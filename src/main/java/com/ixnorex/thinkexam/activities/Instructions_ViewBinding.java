package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

/**
 * Binds the instruction screen's web view, toolbar and countdown row, and routes the Start
 * button's clicks to btn_Start_Click.
 */
public class Instructions_ViewBinding implements Unbinder {
  private Instructions target;

  private View viewBtnStart;

  public Instructions_ViewBinding(Instructions target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view looked up here must exist in the layout; a missing id or a view of another type
   * throws, naming the field or method.
   */
  public Instructions_ViewBinding(final Instructions target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_Start, "field 'btn_Start' and method 'btn_Start_Click'");
    target.btn_Start = Utils.castView(view, R.id.btn_Start, "field 'btn_Start'", AppCompatButton.class);
    viewBtnStart = view;
    // Repeated taps in quick succession count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_Start_Click();
      }
    });
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.instructionwebview, "field 'myWebView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout_startTimer = Utils.findRequiredViewAsType(source, R.id.layout_startTimer, "field 'layout_startTimer'", LinearLayout.class);
    target.txt_startTestTime = Utils.findRequiredViewAsType(source, R.id.txt_startTestTime, "field 'txt_startTestTime'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    Instructions target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_Start = null;
    target.myWebView = null;
    target.toolbar = null;
    target.layout_startTimer = null;
    target.txt_startTestTime = null;

    // Clearing the listeners means the views no longer call into the activity after unbind.
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
