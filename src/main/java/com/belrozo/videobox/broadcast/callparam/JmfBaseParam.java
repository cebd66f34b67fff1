package com.belrozo.videobox.broadcast.callparam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the leave/JMF parameters: whether to report a problem, an error code and a leave-reason
 * text, parcelled as a byte, an int and a string.
 */
public abstract class JmfBaseParam implements Parcelable {
    public boolean needReportProblem;
    public int errorCode;
    public String leaveReasonErrorDesc;
    
    /**
     * Reads byte, int, string, matching writeToParcel.
     */
    public JmfBaseParam(Parcel in) {
        this.needReportProblem = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.leaveReasonErrorDesc = in.readString();
    }
    
    public JmfBaseParam(boolean needReportProblem2, int errorCode2, String leaveReasonErrorDesc2) {
        this.needReportProblem = needReportProblem2;
        this.errorCode = errorCode2;
        this.leaveReasonErrorDesc = leaveReasonErrorDesc2;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.needReportProblem ? (byte) 1 : 0);
        dest.writeInt(this.errorCode);
        dest.writeString(this.leaveReasonErrorDesc);
    }
}
