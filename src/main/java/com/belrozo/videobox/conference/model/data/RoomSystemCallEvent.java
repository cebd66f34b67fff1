/*
 * Immutable event holding an int event code, a long result and an activeMeeting flag; event and
 * result have public getters.
 */
package com.belrozo.videobox.conference.model.data;

public final class RoomSystemCallEvent {

    private final int event;

    private final long result;

    private final boolean activeMeeting;

    public RoomSystemCallEvent(int event, long result, boolean activeMeeting) {
        this.event = event;
        this.result = result;
        this.activeMeeting = activeMeeting;
    }

    private boolean getActiveMeeting() {
        return this.activeMeeting;
    }

    public final int getEvent() {
        return this.event;
    }

    public final long getResult() {
        return this.result;
    }

    @Override
    public final String toString() {
        // All three values are printed, with activeMeeting labelled isActiveMeeting.
        return "ZmRoomSystemCallEvent{event=" + event + ", result=" + result + ", isActiveMeeting=" + activeMeeting + '}';
    }
}
