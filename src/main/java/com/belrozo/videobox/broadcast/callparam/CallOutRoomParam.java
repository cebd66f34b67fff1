/*
 * Carries a call-out target, an address string plus an integer device type, through an Android
 * Parcel so it can travel in an Intent, Bundle or Binder call. The CREATOR rebuilds an instance
 * through the Parcel constructor, which must read the fields in the same order writeToParcel
 * writes them: address first, then deviceType.
 */
package com.belrozo.videobox.broadcast.callparam;

import android.os.Parcel;
import android.os.Parcelable;

public final class CallOutRoomParam implements Parcelable {
    public static final Creator<CallOutRoomParam> CREATOR = new Creator<CallOutRoomParam>() {
        public CallOutRoomParam createFromParcel(Parcel in) {
            return new CallOutRoomParam(in);
        }
        
        public CallOutRoomParam[] newArray(int size) {
            return new CallOutRoomParam[size];
        }
    };
    private String address;
    private int deviceType;
    
    /**
     * Reads address and then deviceType, mirroring writeToParcel; swapping the order here but not
     * there would misread both values.
     */
    public CallOutRoomParam(Parcel in) {
        this.address = in.readString();
        this.deviceType = in.readInt();
    }
    
    public CallOutRoomParam(String address2, int deviceType2) {
        this.address = address2;
        this.deviceType = deviceType2;
    }
    
    public String getAddress() {
        return this.address;
    }
    
    public int getDeviceType() {
        return this.deviceType;
    }
    
    /**
     * The prefix is a fixed literal, so log output does not follow the class name if the class is
     * renamed.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ZmCallOutRoomParam{address='");
        sb.append(this.address);
        sb.append('\'');
        sb.append(", deviceType=");
        sb.append(this.deviceType);
        sb.append('}');
        return sb.toString();
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeInt(this.deviceType);
    }
}
