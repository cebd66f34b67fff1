/*
 * Immutable event that pairs a long userId with a leavingSilentMode flag, each with a getter.
 */
package com.belrozo.videobox.conference.model.data;

public final class SilentModeStatusEvent {

    private final long userId;

    private final boolean leavingSilentMode;

    public SilentModeStatusEvent(long userId, boolean leavingSilentMode) {
        this.userId = userId;
        this.leavingSilentMode = leavingSilentMode;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final boolean getLeavingSilentMode() {
        return this.leavingSilentMode;
    }

    @Override
    public final String toString() {
        // For example, user 42 leaving prints ZmSilentModeStatusEvent{userId=42,
        // leavingSilentMode=true}.
        return "ZmSilentModeStatusEvent{userId=" + userId + ", leavingSilentMode=" + leavingSilentMode + '}';
    }
}
