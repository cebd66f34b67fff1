/*
 * Stand-in for the PDF view's native renderer (com.shockwave.pdfium, com.github.mhiew:pdfium-android), whose
 * native library does not load in this host. It reads the document's page tree: the pages under the catalog's
 * /Pages and each page's /MediaBox and /Rotate, inherited down the tree (objects also from compressed object
 * streams). Each page renders as a plain white page of its size; text, pictures, links and outlines are not read.
 * A file that is no PDF (no "%PDF-" header, or no page tree) is refused with an IOException, as the renderer
 * refuses it.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("(?s)(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj");
    private static final Pattern REFERENCE = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final String NO_PDF = "cannot create document: File not in PDF format or corrupted.";

    /** Pages are measured in pixels at the screen's density, as the renderer does. */
    private final int mCurrentDpi;

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument document = newDocument(new FileInputStream(fd.getFileDescriptor()).readAllBytes(), password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) throw new IOException(NO_PDF);
        Map<Integer, String> objects = new HashMap<>();
        Matcher object = OBJECT.matcher(text);
        // A later object of the same number (an incremental update) replaces the earlier one.
        while (object.find()) objects.put(Integer.valueOf(object.group(1)), object.group(2));
        for (String stream : new ArrayList<>(objects.values())) {
            if (stream.matches("(?s).*/Type\\s*/ObjStm\\b.*")) unpack(stream, objects);
        }
        String catalog = null;
        for (String candidate : objects.values()) {
            if ("/Catalog".equals(value(objects, candidate, "/Type"))) catalog = candidate;
        }
        String root = catalog == null ? null : value(objects, catalog, "/Pages");
        if (root == null) throw new IOException(NO_PDF);
        PdfDocument document = new PdfDocument();
        addPages(objects, root, "[0 0 612 792]", "0", document.pageSizes, 0);
        return document;
    }

    /** Adds the pages under a node of the page tree, each with its own or its nearest ancestor's box and rotation. */
    private static void addPages(Map<Integer, String> objects, String node, String box, String rotate, List<float[]> pages, int depth) throws IOException {
        if (depth > 64) throw new IOException(NO_PDF);
        box = value(objects, node, "/MediaBox") != null ? value(objects, node, "/MediaBox") : box;
        rotate = value(objects, node, "/Rotate") != null ? value(objects, node, "/Rotate") : rotate;
        String kids = value(objects, node, "/Kids");
        if (kids != null) {
            Matcher kid = REFERENCE.matcher(kids);
            while (kid.find()) {
                String child = objects.get(Integer.valueOf(kid.group(1)));
                if (child != null) addPages(objects, child, box, rotate, pages, depth + 1);
            }
            return;
        }
        String[] corners = box.replaceAll("[\\[\\]]", " ").trim().split("\\s+");
        float width = Math.abs(Float.parseFloat(corners[2]) - Float.parseFloat(corners[0]));
        float height = Math.abs(Float.parseFloat(corners[3]) - Float.parseFloat(corners[1]));
        boolean turned = Math.abs((int) Float.parseFloat(rotate)) % 180 == 90;
        pages.add(turned ? new float[]{height, width} : new float[]{width, height});
    }

    /** Adds the objects kept in a Flate-compressed object stream (/Type /ObjStm, /N objects from /First). */
    private static void unpack(String stream, Map<Integer, String> objects) throws IOException {
        int start = stream.indexOf("stream") + "stream".length();
        int end = stream.lastIndexOf("endstream");
        if (!stream.contains("/FlateDecode") || end < start) return;
        while (stream.charAt(start) == '\r' || stream.charAt(start) == '\n') start++;
        byte[] packed = stream.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
        String content = new String(new InflaterInputStream(new ByteArrayInputStream(packed)).readAllBytes(), StandardCharsets.ISO_8859_1);
        int first = Integer.parseInt(value(objects, stream, "/First"));
        String[] numbers = content.substring(0, first).trim().split("\\s+");
        for (int i = 0; i + 1 < numbers.length; i += 2) {
            int from = first + Integer.parseInt(numbers[i + 1]);
            int to = i + 3 < numbers.length ? first + Integer.parseInt(numbers[i + 3]) : content.length();
            objects.putIfAbsent(Integer.valueOf(numbers[i]), content.substring(from, to));
        }
    }

    /** The value of a key of an object's dictionary (a name, number or array), a reference followed to its object. */
    private static String value(Map<Integer, String> objects, String object, String key) {
        int stream = object.indexOf("stream");
        Matcher m = Pattern.compile(key + "\\b\\s*(\\d+\\s+\\d+\\s+R|\\[[^\\]]*\\]|[-+.\\d]+|/\\w+)")
                .matcher(stream < 0 ? object : object.substring(0, stream));
        if (!m.find()) return null;
        Matcher reference = REFERENCE.matcher(m.group(1));
        return reference.matches() ? objects.get(Integer.valueOf(reference.group(1))) : m.group(1);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        if (pageIndex < 0 || pageIndex >= doc.pageSizes.size()) throw new IllegalArgumentException("No page " + pageIndex);
        return pageIndex;
    }

    /** The page's size in pixels at the screen's density (points are 1/72 inch). */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] page = doc.pageSizes.get(index);
        return new Size((int) (page[0] * mCurrentDpi / 72), (int) (page[1] * mCurrentDpi / 72));
    }

    /** Renders the page as a plain white page. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            if (doc.parcelFileDescriptor != null) doc.parcelFileDescriptor.close();
        } catch (IOException ignored) {
            // Already closed.
        }
        doc.parcelFileDescriptor = null;
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    /** Maps a rectangle in page points (origin at the bottom left) to the page drawn at start with size (rotation 0). */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY, int rotate, RectF coords) {
        float[] page = doc.pageSizes.get(pageIndex);
        float scaleX = sizeX / page[0];
        float scaleY = sizeY / page[1];
        return new RectF(startX + coords.left * scaleX, startY + (page[1] - coords.top) * scaleY,
                startX + coords.right * scaleX, startY + (page[1] - coords.bottom) * scaleY);
    }
}
