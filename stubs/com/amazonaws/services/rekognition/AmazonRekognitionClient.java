/*
 * Stand-in for Amazon Rekognition's client (aws-android-sdk-rekognition), which can't reach its
 * service here. compareFaces is worked out on this device from the two pictures: each is decoded and
 * scaled to 16x16, and the similarity is 100 * (1 - mean colour difference / 128), at least 0. It
 * finds no faces: each picture counts as one face (confidence 99.9). The target's face is a match
 * when the similarity reaches the request's threshold, else an unmatched face. A picture that can't
 * be decoded is refused with an IllegalArgumentException, as the service refuses one.
 */
package com.amazonaws.services.rekognition;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.rekognition.model.CompareFacesMatch;
import com.amazonaws.services.rekognition.model.CompareFacesRequest;
import com.amazonaws.services.rekognition.model.CompareFacesResult;
import com.amazonaws.services.rekognition.model.ComparedFace;
import com.amazonaws.services.rekognition.model.Image;

import java.nio.ByteBuffer;

public class AmazonRekognitionClient {

    private static final int SIDE = 16;
    private static final float FACE_CONFIDENCE = 99.9F;

    private final CognitoCachingCredentialsProvider credentialsProvider;
    private Region region;

    public AmazonRekognitionClient(CognitoCachingCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public CompareFacesResult compareFaces(CompareFacesRequest request) {
        if (credentialsProvider == null || region == null) {
            throw new IllegalStateException("No credentials or region");
        }
        int[] source = pixels(request.getSourceImage(), "source");
        int[] target = pixels(request.getTargetImage(), "target");
        long difference = 0;
        for (int i = 0; i < source.length; i++) {
            difference += Math.abs(Color.red(source[i]) - Color.red(target[i]))
                    + Math.abs(Color.green(source[i]) - Color.green(target[i]))
                    + Math.abs(Color.blue(source[i]) - Color.blue(target[i]));
        }
        float meanDifference = difference / (source.length * 3F);
        float similarity = Math.max(0F, 100F * (1F - meanDifference / 128F));
        float threshold = request.getSimilarityThreshold() == null ? 80F : request.getSimilarityThreshold();
        CompareFacesResult result = new CompareFacesResult();
        ComparedFace face = new ComparedFace().withConfidence(FACE_CONFIDENCE);
        if (similarity >= threshold) {
            result.getFaceMatches().add(new CompareFacesMatch().withSimilarity(similarity).withFace(face));
        } else {
            result.getUnmatchedFaces().add(face);
        }
        return result;
    }

    private static int[] pixels(Image image, String which) {
        ByteBuffer buffer = image == null ? null : image.getBytes();
        if (buffer == null) {
            throw new IllegalArgumentException("No " + which + " image");
        }
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("Request has invalid image format (" + which + ")");
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, SIDE, SIDE, true);
        int[] pixels = new int[SIDE * SIDE];
        scaled.getPixels(pixels, 0, SIDE, 0, 0, SIDE, SIDE);
        return pixels;
    }
}
