/*
 * Immutable pair of flags, canJoinNow and hasScreenName, with a toString for logging.
 */
package com.belrozo.videobox.conference.model.data;

public final class ConfirmMeetingStatusResult {

    private final boolean canJoinNow;

    private final boolean hasScreenName;

    public ConfirmMeetingStatusResult(boolean canJoinNow, boolean hasScreenName) {
        this.canJoinNow = canJoinNow;
        this.hasScreenName = hasScreenName;
    }

    private boolean getHasScreenName() {
        return this.hasScreenName;
    }

    public final boolean getCanJoinNow() {
        return this.canJoinNow;
    }

    @Override
    public final String toString() {
        // Both flags appear in the output, e.g. ZmConfirmMeetingStatusResult{canJoinNow=true,
        // hasScreenName=false}, though only canJoinNow has a public getter.
        return "ZmConfirmMeetingStatusResult{canJoinNow=" + canJoinNow + ", hasScreenName=" + hasScreenName + '}';
    }
}
