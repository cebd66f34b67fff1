package com.ixnorex.thinkexam.adapters;

import android.view.View;

import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.DiscussionforumchatPojo;

/**
 * Stands for the image load listener of DiscussionForumChatAdapter's reply rows (REPLY_ID "1"): once
 * the attachment has loaded, a tap on it opens the image, as that listener's openImage does.
 */
public class DiscussionForumReplyImageListener {
    public final DiscussionForumChatAdapter adapter;

    public DiscussionForumReplyImageListener(DiscussionForumChatAdapter adapter) {
        this.adapter = adapter;
    }

    private void openImage(DiscussionforumchatPojo.Data userChatData, View view) {
        Utils.getImageSource(userChatData.getIMAGE_PATH(), this.adapter.context);
    }

    // Entry point used by the shared listener class SharedViewClickListener
    public static void onImageClick(DiscussionForumReplyImageListener listener, DiscussionforumchatPojo.Data userChatData, View view) {
        listener.openImage(userChatData, view);
    }
}
