/*
 * Stand-in for a listener of an outside OTP entry library (com.mukesh.OtpListener), which no
 * registry serves.
 */
package com.mukesh;

public interface OtpListener {

    /**
     * Called when every digit of the code has been entered.
     */
    void onOtpEntered(String otp);
}
