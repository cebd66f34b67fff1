/*
 * Looks up the four views of a student chat row by id and stores them in the matching
 * ChatStudentViewHolder fields, then nulls them again in unbind. unbind works only once: it drops
 * the held target first, so a second call throws.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DiscussionForumChatAdapter$ChatStudentViewHolder_ViewBinding implements Unbinder {
  private DiscussionForumChatAdapter.ChatStudentViewHolder target;

  public DiscussionForumChatAdapter$ChatStudentViewHolder_ViewBinding(
      DiscussionForumChatAdapter.ChatStudentViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the row
    // layout or the view has another type.
    target.img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'img_profile'", CircleImageView.class);
    target.txt_message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txt_message'", AppCompatTextView.class);
    target.txt_chatDate = Utils.findRequiredViewAsType(source, R.id.txt_chatDate, "field 'txt_chatDate'", AppCompatTextView.class);
    target.txt_imgChat = Utils.findRequiredViewAsType(source, R.id.txt_imgChat, "field 'txt_imgChat'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    DiscussionForumChatAdapter.ChatStudentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_profile = null;
    target.txt_message = null;
    target.txt_chatDate = null;
    target.txt_imgChat = null;
  }
}
