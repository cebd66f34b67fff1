/*
 * Stand-in for Amazon Rekognition's CompareFacesMatch (aws-android-sdk-rekognition): a face of the
 * target picture that matches the source face, with the similarity (percent).
 */
package com.amazonaws.services.rekognition.model;

public class CompareFacesMatch {

    private Float similarity;
    private ComparedFace face;

    public Float getSimilarity() {
        return similarity;
    }

    public ComparedFace getFace() {
        return face;
    }

    public CompareFacesMatch withSimilarity(Float similarity) {
        this.similarity = similarity;
        return this;
    }

    public CompareFacesMatch withFace(ComparedFace face) {
        this.face = face;
        return this;
    }
}
