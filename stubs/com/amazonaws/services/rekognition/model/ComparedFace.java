/*
 * Stand-in for Amazon Rekognition's ComparedFace (aws-android-sdk-rekognition): a face of the target
 * picture and the confidence (percent) that it is a face.
 */
package com.amazonaws.services.rekognition.model;

public class ComparedFace {

    private Float confidence;

    public Float getConfidence() {
        return confidence;
    }

    public ComparedFace withConfidence(Float confidence) {
        this.confidence = confidence;
        return this;
    }
}
