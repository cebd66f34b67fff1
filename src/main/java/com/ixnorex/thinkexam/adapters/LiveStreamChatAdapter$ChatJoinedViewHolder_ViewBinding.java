/*
 * Looks up the live chat's joined-status text view in a row, stores it on the
 * ChatJoinedViewHolder, and clears it again on unbind. The constructor fails at once, naming the
 * field, if the id is missing or the view has another type.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

/**
 * Binds the "joined" status line of the live chat.
 */
public class LiveStreamChatAdapter$ChatJoinedViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LiveStreamChatAdapter.ChatJoinedViewHolder target;

  public LiveStreamChatAdapter$ChatJoinedViewHolder_ViewBinding(LiveStreamChatAdapter.ChatJoinedViewHolder target,
      View source) {
    this.target = target;

    target.txt_chatJoinedStatus = Utils.findRequiredViewAsType(source, R.id.txt_chatJoinedStatus, "field 'txt_chatJoinedStatus'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    LiveStreamChatAdapter.ChatJoinedViewHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_chatJoinedStatus = null;
  }
}
