/*
 * Part of the stand-in for the PDF view's native renderer (com.shockwave.pdfium,
 * com.github.mhiew:pdfium-android); see PdfiumCore.
 */
package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.List;

/** An open document: each page's width and height in points, in page order. */
public class PdfDocument {
    final List<float[]> pageSizes = new ArrayList<>();
    /** The file the document was read from, closed with the document; null for one read from memory. */
    ParcelFileDescriptor parcelFileDescriptor;

    PdfDocument() {
    }

    /** The document's information (the PDF view hands it on; the stand-in reads none). */
    public static class Meta {
    }

    /** An entry of the table of contents (the stand-in reads no outline). */
    public static class Bookmark {
    }

    /** A link on a page: its area and where it leads, a page or an address. */
    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }

        public RectF getBounds() {
            return bounds;
        }
    }
}
