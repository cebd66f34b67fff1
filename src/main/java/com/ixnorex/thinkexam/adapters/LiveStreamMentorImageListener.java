package com.ixnorex.thinkexam.adapters;

import android.view.View;

import com.ixnorex.thinkexam.helper.Utils;

/**
 * Stands for the image load listener of LiveStreamChatAdapter's mentor rows: once the picture has
 * loaded, a tap on it opens the file, as that listener does.
 */
public class LiveStreamMentorImageListener {
    public final LiveStreamChatAdapter adapter;

    public LiveStreamMentorImageListener(LiveStreamChatAdapter adapter) {
        this.adapter = adapter;
    }

    // Entry point used by the shared listener class SharedViewClickListener
    public static void onImageClick(LiveStreamMentorImageListener listener, String filePath, View view) {
        Utils.getImageSource(filePath, listener.adapter.context);
    }
}
