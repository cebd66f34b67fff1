/*
 * Extends JmfBaseParam with a participant limit and a URL string, and makes the whole object
 * Parcelable so it can be passed between components. Reading and writing are layered: the base
 * class handles its own part of the parcel first, then this class appends participantLimits,
 * wlsUrl, needReportProblem as a byte, errorCode and leaveReasonErrorDesc. The Parcel constructor
 * consumes exactly that sequence, so a field added to one method must be added at the same
 * position in the other.
 */
package com.belrozo.videobox.broadcast.callparam;

import android.os.Parcel;
import android.os.Parcelable;

public final class FullJmfParam extends JmfBaseParam {
    public static final Parcelable.Creator<FullJmfParam> CREATOR = new Parcelable.Creator<FullJmfParam>() {
        public FullJmfParam createFromParcel(Parcel in) {
            return new FullJmfParam(in);
        }
        
        public FullJmfParam[] newArray(int size) {
            return new FullJmfParam[size];
        }
    };
    /**
     * -1 is the value an object built with the three-argument constructor keeps until
     * setParticipantLimits is called; an object rebuilt from a parcel takes whatever int was
     * written instead.
     */
    public int participantLimits = -1;
    public String wlsUrl;
    
    public FullJmfParam(Parcel in) {
        super(in);
        this.participantLimits = in.readInt();
        this.wlsUrl = in.readString();
        // A boolean travels as one byte: writeToParcel sends 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        this.needReportProblem = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.leaveReasonErrorDesc = in.readString();
    }
    
    public FullJmfParam(boolean needReportProblem, int errorCode, String leaveReasonErrorDesc) {
        super(needReportProblem, errorCode, leaveReasonErrorDesc);
    }
    
    public int getParticipantLimits() {
        return this.participantLimits;
    }
    
    public void setParticipantLimits(int participantLimits2) {
        this.participantLimits = participantLimits2;
    }
    
    public String getWlsUrl() {
        return this.wlsUrl;
    }
    
    public void setWlsUrl(String wlsUrl2) {
        this.wlsUrl = wlsUrl2;
    }
    
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ZmFullJmfParamParam{mParticipantLimits=");
        sb.append(this.participantLimits);
        sb.append(", mWlsUrl='");
        sb.append(this.wlsUrl);
        sb.append('\'');
        sb.append(", needReportProblem=");
        sb.append(this.needReportProblem);
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", leaveReasonErrorDesc='");
        sb.append(this.leaveReasonErrorDesc);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        // The base class must write first because the Parcel constructor calls super(in) before
        // reading this class's own values.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.participantLimits);
        dest.writeString(this.wlsUrl);
        dest.writeByte(this.needReportProblem ? (byte) 1 : 0);
        dest.writeInt(this.errorCode);
        dest.writeString(this.leaveReasonErrorDesc);
    }
}
