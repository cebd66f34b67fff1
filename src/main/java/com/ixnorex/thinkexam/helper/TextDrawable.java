package com.ixnorex.thinkexam.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * Letter badge for chat avatars: a filled shape in one colour with white text in the middle and
 * an optional border in a darker shade of the fill. Built through TextDrawable.builder().
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint;
    private final Paint borderPaint;
    private final String text;
    private final Shape shape;
    private final int width;
    private final int height;
    private final int borderThickness;

    private TextDrawable(Builder builder) {
        super(builder.shape);

        shape = builder.shape;
        width = builder.width;
        height = builder.height;
        text = builder.text;
        borderThickness = builder.borderThickness;

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The border is the fill colour darkened by 10%.
        borderPaint = new Paint();
        borderPaint.setColor(darker(builder.color));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
        borderPaint.setAntiAlias(true);

        getPaint().setColor(builder.color);
    }

    public static Builder builder() {
        return new Builder();
    }

    private static int darker(int color) {
        return Color.rgb((int) (Color.red(color) * 0.9f), (int) (Color.green(color) * 0.9f),
                (int) (Color.blue(color) * 0.9f));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();

        if (borderThickness > 0) {
            RectF rect = new RectF(getBounds());
            rect.inset(borderThickness / 2f, borderThickness / 2f);
            if (shape instanceof OvalShape) {
                canvas.drawOval(rect, borderPaint);
            } else {
                canvas.drawRect(rect, borderPaint);
            }
        }

        int count = canvas.save();
        canvas.translate(r.left, r.top);

        // The text fills half of the smaller side and is centred on its baseline.
        int w = width < 0 ? r.width() : width;
        int h = height < 0 ? r.height() : height;
        textPaint.setTextSize(Math.min(w, h) / 2f);
        canvas.drawText(text, w / 2f, h / 2f - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);

        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /**
     * One builder for the whole chain: beginConfig() and endConfig() only mark the sizing part,
     * round() picks the circle and build(text, color) makes the drawable. A size of -1 (the
     * default) follows the view's bounds.
     */
    public static class Builder {

        private String text = "";
        private int color = Color.GRAY;
        private int borderThickness = 0;
        private int width = -1;
        private int height = -1;
        private Shape shape = new RectShape();

        private Builder() {
        }

        public Builder beginConfig() {
            return this;
        }

        public Builder withBorder(int thickness) {
            this.borderThickness = thickness;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder round() {
            this.shape = new OvalShape();
            return this;
        }

        public TextDrawable build(String text, int color) {
            this.text = text;
            this.color = color;
            return new TextDrawable(this);
        }
    }
}
