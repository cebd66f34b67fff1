/*
 * Part of the stand-in for the PDF view's native renderer (com.shockwave.pdfium,
 * com.github.mhiew:pdfium-android); see PdfiumCore.
 */
package com.shockwave.pdfium.util;

/** A size in fractional pixels. */
public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
