package com.ixnorex.thinkexam.activities;

import com.ixnorex.thinkexam.helper.Constants;

/**
 * The full-screen image of the match-matrix questions, which pass the tapped address under "url".
 */
public class ImageViewActivity extends FullScreenImageActivity {

    @Override
    protected String getImageUrl() {
        return getIntent().getStringExtra(Constants.URL);
    }
}
