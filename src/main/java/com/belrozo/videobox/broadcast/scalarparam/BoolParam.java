/*
 * Wraps one boolean so it can be passed wherever a Parcelable is expected, such as an Intent extra
 * or Bundle value. The value is set once, through the boolean constructor or from a parcel via
 * CREATOR, and read back with getValue.
 */
package com.belrozo.videobox.broadcast.scalarparam;

import android.os.Parcel;
import android.os.Parcelable;

public final class BoolParam implements Parcelable {
    public static final Creator<BoolParam> CREATOR = new Creator<BoolParam>() {
        public BoolParam createFromParcel(Parcel in) {
            return new BoolParam(in);
        }
        
        public BoolParam[] newArray(int size) {
            return new BoolParam[size];
        }
    };
    private boolean value;
    
    public BoolParam(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel writes 1 for true and 0 for false, so a
        // round trip preserves the value.
        this.value = in.readByte() != 0;
    }
    
    public BoolParam(boolean value2) {
        this.value = value2;
    }
    
    public boolean getValue() {
        return this.value;
    }
    
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ZmBoolParam{data=");
        sb.append(this.value);
        sb.append('}');
        return sb.toString();
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.value ? (byte) 1 : 0);
    }
}
