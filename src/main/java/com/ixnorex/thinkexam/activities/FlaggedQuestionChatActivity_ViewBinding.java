/*
 * Connects FlaggedQuestionChatActivity's @BindView fields and @OnClick handler to its layout
 * through ButterKnife. The constructor looks up each view by id and fails if a required view is
 * missing. It attaches debounced click listeners to five views, and each of them forwards to
 * onActivityClick. unbind later nulls every bound field and removes those listeners.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.ixnorex.thinkexam.R;

public class FlaggedQuestionChatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FlaggedQuestionChatActivity target;

  /**
   * Held only so unbind can remove the click listeners from these five views.
   */
  private View viewImgFileAttach;
  private View viewBtnYes;
  private View viewBtnNo;
  private View viewBtnPost;
  private View viewImgCrossFile;

  public FlaggedQuestionChatActivity_ViewBinding(FlaggedQuestionChatActivity target) {
    // Searches for ids under the window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FlaggedQuestionChatActivity_ViewBinding(final FlaggedQuestionChatActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview_question = Utils.findRequiredViewAsType(source, R.id.webview_question, "field 'webview_question'", ClickableWebView.class);
    target.test_listView = Utils.findRequiredViewAsType(source, R.id.test_listView, "field 'test_listView'", RecyclerView.class);
    target.layout_fileDetail = Utils.findRequiredViewAsType(source, R.id.layout_fileDetail, "field 'layout_fileDetail'", RelativeLayout.class);
    target.img_fileAttached = Utils.findRequiredViewAsType(source, R.id.img_fileAttached, "field 'img_fileAttached'", AppCompatImageView.class);
    // img_fileAttach is both a field and a click source, so it is found once, cast to
    // AppCompatImageView and given a listener.
    view = Utils.findRequiredView(source, R.id.img_fileAttach, "field 'img_fileAttach' and method 'onActivityClick'");
    target.img_fileAttach = Utils.castView(view, R.id.img_fileAttach, "field 'img_fileAttach'", AppCompatImageView.class);
    viewImgFileAttach = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // dispatching, which keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActivityClick(clicked);
      }
    });
    target.txt_fileName = Utils.findRequiredViewAsType(source, R.id.txt_fileName, "field 'txt_fileName'", AppCompatTextView.class);
    target.txt_fileSize = Utils.findRequiredViewAsType(source, R.id.txt_fileSize, "field 'txt_fileSize'", AppCompatTextView.class);
    target.layout_post = Utils.findRequiredViewAsType(source, R.id.layout_post, "field 'layout_post'", LinearLayout.class);
    target.edit_askQuestion = Utils.findRequiredViewAsType(source, R.id.edit_askQuestion, "field 'edit_askQuestion'", AppCompatEditText.class);
    target.layout_satisfy = Utils.findRequiredViewAsType(source, R.id.layout_satisfy, "field 'layout_satisfy'", LinearLayout.class);
    target.nestedScrollChat = Utils.findRequiredViewAsType(source, R.id.nestedScrollChat, "field 'nestedScrollChat'", NestedScrollView.class);
    // btn_yes, btn_no, btn_post and img_crossFile have no field and are looked up only to attach
    // clicks.
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onActivityClick'");
    viewBtnYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActivityClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'onActivityClick'");
    viewBtnNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActivityClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onActivityClick'");
    viewBtnPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActivityClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_crossFile, "method 'onActivityClick'");
    viewImgCrossFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActivityClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FlaggedQuestionChatActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webview_question = null;
    target.test_listView = null;
    target.layout_fileDetail = null;
    target.img_fileAttached = null;
    target.img_fileAttach = null;
    target.txt_fileName = null;
    target.txt_fileSize = null;
    target.layout_post = null;
    target.edit_askQuestion = null;
    target.layout_satisfy = null;
    target.nestedScrollChat = null;

    viewImgFileAttach.setOnClickListener(null);
    viewImgFileAttach = null;
    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
    viewBtnNo.setOnClickListener(null);
    viewBtnNo = null;
    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
    viewImgCrossFile.setOnClickListener(null);
    viewImgCrossFile = null;
  }
}
