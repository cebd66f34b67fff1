/*
 * Stand-in for Amazon Rekognition's CompareFacesRequest (aws-android-sdk-rekognition): the source
 * face, the target picture and the similarity (percent) a match needs.
 */
package com.amazonaws.services.rekognition.model;

public class CompareFacesRequest {

    private Image sourceImage;
    private Image targetImage;
    private Float similarityThreshold;

    public Image getSourceImage() {
        return sourceImage;
    }

    public Image getTargetImage() {
        return targetImage;
    }

    public Float getSimilarityThreshold() {
        return similarityThreshold;
    }

    public CompareFacesRequest withSourceImage(Image sourceImage) {
        this.sourceImage = sourceImage;
        return this;
    }

    public CompareFacesRequest withTargetImage(Image targetImage) {
        this.targetImage = targetImage;
        return this;
    }

    public CompareFacesRequest withSimilarityThreshold(Float similarityThreshold) {
        this.similarityThreshold = similarityThreshold;
        return this;
    }
}
