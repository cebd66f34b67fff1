/*
 * Stand-in for an outside image-crop library's image view (com.theartofdev.edmodo.cropper.CropImageView),
 * which no registry serves. Shows the image; with guidelines on, draws lines that split it into
 * thirds. Used by CropImageActivity.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Guidelines {
        ON
    }

    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Guidelines guidelines;

    CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        guidelinePaint.setColor(Color.argb(170, 255, 255, 255));
        guidelinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (guidelines != Guidelines.ON) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(width * i / 3f, 0, width * i / 3f, height, guidelinePaint);
            canvas.drawLine(0, height * i / 3f, width, height * i / 3f, guidelinePaint);
        }
    }
}
