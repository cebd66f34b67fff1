/*
 * Stand-in for Amazon Rekognition's Image (aws-android-sdk-rekognition): the bytes of a JPEG or PNG.
 */
package com.amazonaws.services.rekognition.model;

import java.nio.ByteBuffer;

public class Image {

    private ByteBuffer bytes;

    public ByteBuffer getBytes() {
        return bytes;
    }

    public Image withBytes(ByteBuffer bytes) {
        this.bytes = bytes;
        return this;
    }
}
