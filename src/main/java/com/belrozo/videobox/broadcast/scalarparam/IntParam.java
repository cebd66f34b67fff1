/*
 * Wraps a single int as a Parcelable so a plain number can travel in an Intent, Bundle or Binder
 * call. The parcel holds exactly one int, written by writeToParcel and read back by the Parcel
 * constructor that CREATOR uses.
 */
package com.belrozo.videobox.broadcast.scalarparam;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParam implements Parcelable {
    public static final Creator<IntParam> CREATOR = new Creator<IntParam>() {
        public IntParam createFromParcel(Parcel in) {
            return new IntParam(in);
        }
        
        public IntParam[] newArray(int size) {
            return new IntParam[size];
        }
    };
    private int value;
    
    public IntParam(Parcel in) {
        this.value = in.readInt();
    }
    
    public IntParam(int value2) {
        this.value = value2;
    }
    
    public int getValue() {
        return this.value;
    }
    
    /**
     * The value follows a fixed prefix; for example, a value of 5 becomes ZmIntParam{data=5}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ZmIntParam{data=");
        sb.append(this.value);
        sb.append('}');
        return sb.toString();
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
    }
}
