/*
 * Reports the outcome of a login attempt, a success flag, a URL action string and a screen name,
 * as a Parcelable so it can cross component or process boundaries. The fields are public as well
 * as exposed through getters, so holders can change them after construction. The parcel holds the
 * success byte, then urlAction, then screenName, an order that differs from the field
 * declarations; the Parcel constructor and writeToParcel are what define the layout.
 */
package com.belrozo.videobox.broadcast.event;

import android.os.Parcel;
import android.os.Parcelable;

public final class PtLoginResultEvent implements Parcelable {
    public static final Creator<PtLoginResultEvent> CREATOR = new Creator<PtLoginResultEvent>() {
        public PtLoginResultEvent createFromParcel(Parcel in) {
            return new PtLoginResultEvent(in);
        }
        
        public PtLoginResultEvent[] newArray(int size) {
            return new PtLoginResultEvent[size];
        }
    };
    /**
     * Public and mutable; a change made after the object has been written to a parcel does not
     * reach the copy rebuilt from that parcel.
     */
    public boolean isLoginSuccess;
    public String screenName;
    public String urlAction;
    
    public PtLoginResultEvent(Parcel in) {
        this.isLoginSuccess = in.readByte() != 0;
        // urlAction is read before screenName to match writeToParcel; either may come back null if
        // null was written.
        this.urlAction = in.readString();
        this.screenName = in.readString();
    }
    
    public PtLoginResultEvent(boolean isLoginSuccess2, String urlAction2, String screenName2) {
        this.isLoginSuccess = isLoginSuccess2;
        this.urlAction = urlAction2;
        this.screenName = screenName2;
    }
    
    public boolean isLoginSuccess() {
        return this.isLoginSuccess;
    }
    
    public String getUrlAction() {
        return this.urlAction;
    }
    
    public String getScreenName() {
        return this.screenName;
    }
    
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ZmPtLoginResultEventParam{isLoginSuccess=");
        sb.append(this.isLoginSuccess);
        sb.append(", urlAction='");
        sb.append(this.urlAction);
        sb.append('\'');
        sb.append(", screenName='");
        sb.append(this.screenName);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 or 0 so the Parcel constructor's nonzero test recovers the original flag.
        dest.writeByte(this.isLoginSuccess ? (byte) 1 : 0);
        dest.writeString(this.urlAction);
        dest.writeString(this.screenName);
    }
}
