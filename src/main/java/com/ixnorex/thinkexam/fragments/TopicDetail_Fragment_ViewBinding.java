package com.ixnorex.thinkexam.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

/**
 * Looks up the topic list in the fragment's view. findRequiredViewAsType fails if the id is missing
 * or the view is not a RecyclerView.
 */
public class TopicDetail_Fragment_ViewBinding implements Unbinder {
  private TopicDetail_Fragment target;

  public TopicDetail_Fragment_ViewBinding(TopicDetail_Fragment target, View source) {
    this.target = target;

    target.topicData_List = Utils.findRequiredViewAsType(source, R.id.topicData_List, "field 'topicData_List'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicDetail_Fragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicData_List = null;
  }
}
