/*
 * Wraps one string as a Parcelable value carried between components. The String constructor is
 * private, so outside this class instances are made through the public Parcel constructor, usually
 * reached via CREATOR.createFromParcel; the parcel holds just that single string.
 */
package com.belrozo.videobox.broadcast.scalarparam;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringParam implements Parcelable {
    public static final Creator<StringParam> CREATOR = new Creator<StringParam>() {
        public StringParam createFromParcel(Parcel in) {
            return new StringParam(in);
        }
        
        public StringParam[] newArray(int size) {
            return new StringParam[size];
        }
    };
    private String value;
    
    public StringParam(Parcel in) {
        // readString can return null when null was written, so getValue may return null.
        this.value = in.readString();
    }
    
    private StringParam(String value2) {
        this.value = value2;
    }
    
    public String getValue() {
        return this.value;
    }
    
    /**
     * With a null value the result is ZmStringParam{data='null'}, since StringBuilder appends null
     * as the text null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ZmStringParam{data='");
        sb.append(this.value);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
    }
}
