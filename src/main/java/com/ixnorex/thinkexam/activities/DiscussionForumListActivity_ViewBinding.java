package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

/**
 * Binds the forum list, its empty state and the toolbar. Both ask-question buttons go to
 * onActivityClicks; they are not kept as fields.
 */
public class DiscussionForumListActivity_ViewBinding implements Unbinder {
  private DiscussionForumListActivity target;

  private View viewBtnAskQuestion;

  private View viewFloatingbtn;

  public DiscussionForumListActivity_ViewBinding(DiscussionForumListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view looked up here must exist in the layout; a missing id or a view of another type
   * throws, naming the field or method.
   */
  public DiscussionForumListActivity_ViewBinding(final DiscussionForumListActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ask_question_listView = Utils.findRequiredViewAsType(source, R.id.ask_question_listView, "field 'ask_question_listView'", RecyclerView.class);
    target.layout_emptyState = Utils.findRequiredViewAsType(source, R.id.layout_emptyState, "field 'layout_emptyState'", LinearLayout.class);
    target.txt_emptyNote = Utils.findRequiredViewAsType(source, R.id.txt_emptyNote, "field 'txt_emptyNote'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_askQuestion, "method 'onActivityClicks'");
    viewBtnAskQuestion = view;
    // Repeated taps in quick succession count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActivityClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.floatingbtn, "method 'onActivityClicks'");
    viewFloatingbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActivityClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiscussionForumListActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ask_question_listView = null;
    target.layout_emptyState = null;
    target.txt_emptyNote = null;

    // Clearing the listeners means the views no longer call into the activity after unbind.
    viewBtnAskQuestion.setOnClickListener(null);
    viewBtnAskQuestion = null;
    viewFloatingbtn.setOnClickListener(null);
    viewFloatingbtn = null;
  }
}
