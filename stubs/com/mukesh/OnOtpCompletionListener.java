/*
 * Stand-in for a listener of an outside OTP entry library (com.mukesh.OnOtpCompletionListener),
 * which no registry serves.
 */
package com.mukesh;

public interface OnOtpCompletionListener {

    /**
     * Called when every digit of the code has been entered.
     */
    void onOtpCompleted(String otp);
}
