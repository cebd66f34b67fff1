/*
 * Stand-in for Amazon Rekognition's CompareFacesResult (aws-android-sdk-rekognition): the target's
 * faces that match the source face and those that don't.
 */
package com.amazonaws.services.rekognition.model;

import java.util.ArrayList;
import java.util.List;

public class CompareFacesResult {

    private final List<CompareFacesMatch> faceMatches = new ArrayList<>();
    private final List<ComparedFace> unmatchedFaces = new ArrayList<>();

    public List<CompareFacesMatch> getFaceMatches() {
        return faceMatches;
    }

    public List<ComparedFace> getUnmatchedFaces() {
        return unmatchedFaces;
    }
}
