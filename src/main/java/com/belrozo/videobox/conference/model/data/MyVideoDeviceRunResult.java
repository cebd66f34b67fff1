/*
 * Immutable pair of a long hWnd value and an int runType, each with a getter.
 */
package com.belrozo.videobox.conference.model.data;

public final class MyVideoDeviceRunResult {

    private final long hWnd;

    private final int runType;

    public MyVideoDeviceRunResult(long hWnd, int runType) {
        this.hWnd = hWnd;
        this.runType = runType;
    }

    public final long getHWnd() {
        return this.hWnd;
    }

    public final int getRunType() {
        return this.runType;
    }

    @Override
    public final String toString() {
        // runType is labelled eRunType, e.g. ZmMyVideoDeviceRunResult{hWnd=7, eRunType=1}.
        return "ZmMyVideoDeviceRunResult{hWnd=" + hWnd + ", eRunType=" + runType + '}';
    }
}
