/*
 * Immutable record of an int command with four long values (riCommander, riExecutive, riReceiver,
 * riCameraIndex) and an int riReason. Callers read command and riExecutive through public getters,
 * and toString prints all six values on one line.
 */
package com.belrozo.videobox.conference.model.data;

public final class VideoFeccCmdResult {

    private final int command;

    private final long riCommander;

    private final long riExecutive;

    private final long riReceiver;

    private final long riCameraIndex;

    private final int riReason;

    /**
     * The four long parameters sit side by side, so passing them in the wrong order compiles
     * silently and shows up only as swapped values in toString.
     */
    public VideoFeccCmdResult(int command, long riCommander, long riExecutive, long riReceiver,
                              long riCameraIndex, int riReason) {
        this.command = command;
        this.riCommander = riCommander;
        this.riExecutive = riExecutive;
        this.riReceiver = riReceiver;
        this.riCameraIndex = riCameraIndex;
        this.riReason = riReason;
    }

    private long getRiCommander() {
        return this.riCommander;
    }

    private long getRiReceiver() {
        return this.riReceiver;
    }

    private long getRiCameraIndex() {
        return this.riCameraIndex;
    }

    private int getRiReason() {
        return this.riReason;
    }

    public final int getCommand() {
        return this.command;
    }

    public final long getRiExecutive() {
        return this.riExecutive;
    }

    @Override
    public final String toString() {
        return "ZmVideoFECCCmdResult{command=" + command + ", riCommander=" + riCommander + ", riExecutive=" + riExecutive + ", "
                + "riReceiver=" + riReceiver + ", riCameraIndex=" + riCameraIndex + ", riReason=" + riReason + '}';
    }
}
