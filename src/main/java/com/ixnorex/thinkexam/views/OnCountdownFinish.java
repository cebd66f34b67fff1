package com.ixnorex.thinkexam.views;

/**
 * Told by CountdownTimer when its count reaches zero.
 */
public interface OnCountdownFinish {

    void onCountdownFinish();
}
