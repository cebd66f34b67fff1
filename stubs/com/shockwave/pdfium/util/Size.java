/*
 * Part of the stand-in for the PDF view's native renderer (com.shockwave.pdfium,
 * com.github.mhiew:pdfium-android); see PdfiumCore.
 */
package com.shockwave.pdfium.util;

/** A size in whole pixels. */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
