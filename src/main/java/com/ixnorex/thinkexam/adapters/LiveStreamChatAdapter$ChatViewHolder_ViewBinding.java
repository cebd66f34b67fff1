/*
 * Assigns the five views of another participant's live-chat row to the ChatViewHolder and nulls
 * them again on unbind. It mirrors the student row's binding except that the profile picture is
 * looked up last, and that order has no effect, since each lookup is independent. A missing or
 * mistyped id stops the constructor with an error naming the field.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds a chat message row from another participant: name, date, text, reply icon and photo.
 */
public class LiveStreamChatAdapter$ChatViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a repeated unbind throw.
   */
  private LiveStreamChatAdapter.ChatViewHolder target;

  public LiveStreamChatAdapter$ChatViewHolder_ViewBinding(LiveStreamChatAdapter.ChatViewHolder target,
      View source) {
    this.target = target;

    target.txt_chatUserName = Utils.findRequiredViewAsType(source, R.id.txt_chatUserName, "field 'txt_chatUserName'", AppCompatTextView.class);
    target.txt_chatDate = Utils.findRequiredViewAsType(source, R.id.txt_chatDate, "field 'txt_chatDate'", AppCompatTextView.class);
    target.txt_message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txt_message'", AppCompatTextView.class);
    target.img_ChatReply = Utils.findRequiredViewAsType(source, R.id.img_ChatReply, "field 'img_ChatReply'", AppCompatImageView.class);
    target.img_chatProfile = Utils.findRequiredViewAsType(source, R.id.img_chatProfile, "field 'img_chatProfile'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    LiveStreamChatAdapter.ChatViewHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_chatUserName = null;
    target.txt_chatDate = null;
    target.txt_message = null;
    target.img_ChatReply = null;
    target.img_chatProfile = null;
  }
}
