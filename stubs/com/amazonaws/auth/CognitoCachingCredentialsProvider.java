/*
 * Stand-in for the AWS Mobile SDK's Cognito credentials provider (aws-android-sdk-core), which can't
 * be had here: no identity pool can be reached. It keeps the identity pool and region it is given;
 * the Rekognition stand-in asks no credentials of it.
 */
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {

    private final String identityPoolId;
    private final Regions region;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        if (context == null || identityPoolId == null || identityPoolId.isEmpty() || region == null) {
            throw new IllegalArgumentException("A context, an identity pool id and a region are required");
        }
        this.identityPoolId = identityPoolId;
        this.region = region;
    }

    public String getIdentityPoolId() {
        return identityPoolId;
    }

    public Regions getRegion() {
        return region;
    }
}
