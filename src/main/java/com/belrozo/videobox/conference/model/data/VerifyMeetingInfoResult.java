/*
 * Immutable pair of an int type and an int result, each with a getter.
 */
package com.belrozo.videobox.conference.model.data;

public final class VerifyMeetingInfoResult {

    private final int type;

    private final int result;

    public VerifyMeetingInfoResult(int type, int result) {
        this.type = type;
        this.result = result;
    }

    public final int getType() {
        return this.type;
    }

    public final int getResult() {
        return this.result;
    }

    @Override
    public final String toString() {
        // Type 1 and result 0 print as ZmVerifyMeetingInfoResult{mType=1, mResult=0}.
        return "ZmVerifyMeetingInfoResult{mType=" + type + ", mResult=" + result + '}';
    }
}
