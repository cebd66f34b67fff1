/*
 * Stand-in for the AWS Mobile SDK's Region (aws-android-sdk-core): one object per region name.
 */
package com.amazonaws.regions;

public final class Region {

    private final Regions region;

    private Region(Regions region) {
        this.region = region;
    }

    public static Region getRegion(Regions region) {
        return region == null ? null : new Region(region);
    }

    public String getName() {
        return region.getName();
    }
}
