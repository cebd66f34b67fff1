package com.ixnorex.thinkexam.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Constants;

/**
 * Shows one image over the whole screen: the address (or data: URI) tapped in a question's web
 * view, passed under Constants.KEY_IMAGE_URL. The cross or Back closes it.
 */
public class FullScreenImageActivity extends BaseActivity {

    public ImageView img_fullScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_fullscreen_image);
            img_fullScreen = findViewById(R.id.img_fullScreen);
            findViewById(R.id.img_close).setOnClickListener(v -> finish());
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(this).load(imageUrl.trim()).into(img_fullScreen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The extra this screen is started with; other screens that show an image the same way read
     * their own key.
     */
    protected String getImageUrl() {
        return getIntent().getStringExtra(Constants.KEY_IMAGE_URL);
    }
}
