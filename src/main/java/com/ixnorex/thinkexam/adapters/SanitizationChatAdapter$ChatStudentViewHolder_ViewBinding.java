/*
 * Puts the four views of a student chat row into the fields of a ChatStudentViewHolder by
 * ButterKnife lookups in the constructor, and sets them back to null in unbind. The constructor
 * has to run before the holder reads any field. unbind works only once, because after the first
 * call the target is gone and a second call throws.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SanitizationChatAdapter$ChatStudentViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in. unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private SanitizationChatAdapter.ChatStudentViewHolder target;

  public SanitizationChatAdapter$ChatStudentViewHolder_ViewBinding(
      SanitizationChatAdapter.ChatStudentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view has a different
    // class. So a student layout that lacks any of the four views fails when the holder is
    // created.
    target.img_chatProfile = Utils.findRequiredViewAsType(source, R.id.img_chatProfile, "field 'img_chatProfile'", CircleImageView.class);
    target.txt_chatUserName = Utils.findRequiredViewAsType(source, R.id.txt_chatUserName, "field 'txt_chatUserName'", AppCompatTextView.class);
    target.txt_message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txt_message'", AppCompatTextView.class);
    target.txt_chatDate = Utils.findRequiredViewAsType(source, R.id.txt_chatDate, "field 'txt_chatDate'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SanitizationChatAdapter.ChatStudentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_chatProfile = null;
    target.txt_chatUserName = null;
    target.txt_message = null;
    target.txt_chatDate = null;
  }
}
