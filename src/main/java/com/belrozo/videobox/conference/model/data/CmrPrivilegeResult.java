/*
 * Immutable pair of an int return code and a canStartNow flag, with a toString for logging.
 */
package com.belrozo.videobox.conference.model.data;

public final class CmrPrivilegeResult {

    private final int ret;

    private final boolean canStartNow;

    public CmrPrivilegeResult(int ret, boolean canStartNow) {
        this.ret = ret;
        this.canStartNow = canStartNow;
    }

    public final int getRet() {
        return this.ret;
    }

    public final boolean getCanStartNow() {
        return this.canStartNow;
    }

    @Override
    public final String toString() {
        // For example, ret 0 and true print ZmCheckCMRPrivilegeResult{ret=0, canStartNow=true}.
        return "ZmCheckCMRPrivilegeResult{ret=" + ret + ", canStartNow=" + canStartNow + '}';
    }
}
