/*
 * Carries a call-room event as an int event code, a long result and a flag for whether a meeting
 * is active, in a Parcelable form that can be broadcast between components. Only getters are
 * exposed, so the values are fixed at construction, either by the three-argument constructor or
 * from a Parcel. The parcel layout is int, long, then byte, and the Parcel constructor and
 * writeToParcel must keep that order.
 */
package com.belrozo.videobox.broadcast.event;

import android.os.Parcel;
import android.os.Parcelable;

public final class CallRoomEvent implements Parcelable {
    public static final Creator<CallRoomEvent> CREATOR = new Creator<CallRoomEvent>() {
        public CallRoomEvent createFromParcel(Parcel in) {
            return new CallRoomEvent(in);
        }
        
        public CallRoomEvent[] newArray(int size) {
            return new CallRoomEvent[size];
        }
    };
    private int event;
    private boolean isActiveMeeting;
    private long result;
    
    public CallRoomEvent(Parcel in) {
        this.event = in.readInt();
        this.result = in.readLong();
        // The flag comes back true for any nonzero byte; writeToParcel only emits 1 or 0.
        this.isActiveMeeting = in.readByte() != 0;
    }
    
    public CallRoomEvent(int event2, long result2, boolean isActive) {
        this.event = event2;
        this.result = result2;
        this.isActiveMeeting = isActive;
    }
    
    public int getEvent() {
        return this.event;
    }
    
    public long getResult() {
        return this.result;
    }
    
    public boolean isActiveMeeting() {
        return this.isActiveMeeting;
    }
    
    /**
     * The prefix is a fixed literal; for event 3, result 0 and an active meeting the output is
     * ZmCallRoomEvent{event=3, result=0, isActiveMeeting=true}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ZmCallRoomEvent{event=");
        sb.append(this.event);
        sb.append(", result=");
        sb.append(this.result);
        sb.append(", isActiveMeeting=");
        sb.append(this.isActiveMeeting);
        sb.append('}');
        return sb.toString();
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.event);
        dest.writeLong(this.result);
        dest.writeByte(this.isActiveMeeting ? (byte) 1 : 0);
    }
}
