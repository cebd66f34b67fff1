package com.ixnorex.thinkexam.adapters;

import android.view.View;

import com.ixnorex.thinkexam.helper.Utils;

/**
 * Stands for the image load listener of LiveStreamChatAdapter's student rows: once the picture has
 * loaded, a tap on it opens the file, as that listener does.
 */
public class LiveStreamStudentImageListener {
    public final LiveStreamChatAdapter adapter;

    public LiveStreamStudentImageListener(LiveStreamChatAdapter adapter) {
        this.adapter = adapter;
    }

    // Entry point used by the shared listener class SharedViewClickListener
    public static void onImageClick(LiveStreamStudentImageListener listener, String filePath, View view) {
        Utils.getImageSource(filePath, listener.adapter.context);
    }
}
