package com.ixnorex.thinkexam.activities;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.pojos.MyDocumentsResponse;

/**
 * The drawer's "Video": the shared documents whose file type is video, each played through its
 * "Play" (YouTube links in the YouTube player, others in the video player).
 */
public class VideosActivity extends MyDocumentsActivity {

    @Override
    protected String getScreenTitle() {
        return "Video";
    }

    @Override
    protected String getEmptyNote() {
        return getString(R.string.noVideo);
    }

    @Override
    protected boolean isListed(MyDocumentsResponse.DocumentDetail documentDetail) {
        return documentDetail.getFile_type() != null && documentDetail.getFile_type().trim().equalsIgnoreCase("video");
    }
}
