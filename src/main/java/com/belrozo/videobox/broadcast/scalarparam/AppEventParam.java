/*
 * Bundles a start flag, a long meeting number and a password string into a Parcelable value that
 * cannot change after construction, since all three fields are final. Instances come either from
 * the three-argument constructor or from the CREATOR, which calls the Parcel constructor. The
 * parcel layout is byte flag, long number, then string, and both the Parcel constructor and
 * writeToParcel depend on that order.
 */
package com.belrozo.videobox.broadcast.scalarparam;

import android.os.Parcel;
import android.os.Parcelable;

public final class AppEventParam implements Parcelable {
    public static final Creator<AppEventParam> CREATOR = new Creator<AppEventParam>() {
        public AppEventParam createFromParcel(Parcel in) {
            return new AppEventParam(in);
        }
        
        public AppEventParam[] newArray(int size) {
            return new AppEventParam[size];
        }
    };
    private final long mMeetingNumber;
    private final String mPsw;
    private final boolean mStart;
    
    public AppEventParam(Parcel in) {
        this.mStart = in.readByte() != 0;
        // readLong matches writeLong, so the full 64-bit meeting number round-trips; reading an
        // int here would also misalign the string read after it.
        this.mMeetingNumber = in.readLong();
        this.mPsw = in.readString();
    }
    
    public AppEventParam(boolean start, long meetingNumber, String psw) {
        this.mStart = start;
        this.mMeetingNumber = meetingNumber;
        this.mPsw = psw;
    }
    
    public boolean getStart() {
        return this.mStart;
    }
    
    public long getMeetingNumber() {
        return this.mMeetingNumber;
    }
    
    public String getPsw() {
        return this.mPsw;
    }
    
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ZmPTAppEventParam{mStart=");
        sb.append(this.mStart);
        sb.append(", mMeetingNumber=");
        sb.append(this.mMeetingNumber);
        sb.append(", mPsw=");
        sb.append(this.mPsw);
        sb.append('}');
        return sb.toString();
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as 1 for true and 0 for false, the byte that the Parcel constructor
        // tests against zero.
        dest.writeByte(this.mStart ? (byte) 1 : 0);
        dest.writeLong(this.mMeetingNumber);
        dest.writeString(this.mPsw);
    }
}
