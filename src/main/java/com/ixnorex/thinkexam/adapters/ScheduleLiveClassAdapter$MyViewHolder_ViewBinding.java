/*
 * Looks up the nine views of a scheduled class row (seven text views, the lock icon and the
 * clickable container) and stores them in a ScheduleLiveClassAdapter.MyViewHolder, then clears
 * them in unbind. Every lookup needs the id to exist with the stated type, so the row layout must
 * contain all nine. unbind works once: after target is set to null, a second call throws
 * IllegalStateException.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

public class ScheduleLiveClassAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ScheduleLiveClassAdapter.MyViewHolder target;

  public ScheduleLiveClassAdapter$MyViewHolder_ViewBinding(
      ScheduleLiveClassAdapter.MyViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, while the holder is being built.
    target.txt_classDay = Utils.findRequiredViewAsType(source, R.id.txt_classDay, "field 'txt_classDay'", AppCompatTextView.class);
    target.txt_classMonthYear = Utils.findRequiredViewAsType(source, R.id.txt_classMonthYear, "field 'txt_classMonthYear'", AppCompatTextView.class);
    target.txt_liveText = Utils.findRequiredViewAsType(source, R.id.txt_liveText, "field 'txt_liveText'", AppCompatTextView.class);
    target.txt_className = Utils.findRequiredViewAsType(source, R.id.txt_className, "field 'txt_className'", AppCompatTextView.class);
    target.tv_join_watch = Utils.findRequiredViewAsType(source, R.id.tv_join_watch, "field 'tv_join_watch'", AppCompatTextView.class);
    target.img_lockIcon = Utils.findRequiredViewAsType(source, R.id.img_lockIcon, "field 'img_lockIcon'", AppCompatImageView.class);
    target.txt_topicName = Utils.findRequiredViewAsType(source, R.id.txt_topicName, "field 'txt_topicName'", AppCompatTextView.class);
    target.txt_subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subjectName, "field 'txt_subjectName'", AppCompatTextView.class);
    // The container is the view that the adapter attaches the row click listener to.
    target.layout_scheduleClassList = Utils.findRequiredViewAsType(source, R.id.layout_scheduleClassList, "field 'layout_scheduleClassList'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ScheduleLiveClassAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines every field of the holder is null, so the holder must not be bound again
    // without a fresh lookup.
    target.txt_classDay = null;
    target.txt_classMonthYear = null;
    target.txt_liveText = null;
    target.txt_className = null;
    target.tv_join_watch = null;
    target.img_lockIcon = null;
    target.txt_topicName = null;
    target.txt_subjectName = null;
    target.layout_scheduleClassList = null;
  }
}
