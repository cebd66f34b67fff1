/*
 * Immutable pair of a success flag and a needWait flag, each with a getter, plus a toString for
 * logging.
 */
package com.belrozo.videobox.conference.model.data;

public final class ConfirmPasswordValidateResult {

    private final boolean success;

    private final boolean needWait;

    public ConfirmPasswordValidateResult(boolean success, boolean needWait) {
        this.success = success;
        this.needWait = needWait;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final boolean getNeedWait() {
        return this.needWait;
    }

    @Override
    public final String toString() {
        // For example, false and true print ZmConfirmPasswordValidateResult{success=false,
        // needWait=true}.
        return "ZmConfirmPasswordValidateResult{success=" + success + ", needWait=" + needWait + '}';
    }
}
