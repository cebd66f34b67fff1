/*
 * Stand-in for an outside OTP entry library (com.mukesh.OtpView), which no registry serves. A
 * digits-only text field that holds at most ITEM_COUNT digits and tells its listeners when all of
 * them are entered.
 */
package com.mukesh;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {

    // The app's codes have 6 digits (ForgetPassword_WithOtp rejects fewer).
    private static final int ITEM_COUNT = 6;

    private OtpListener otpListener;
    private OnOtpCompletionListener onOtpCompletionListener;

    public OtpView(Context context) {
        super(context);
        init();
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(ITEM_COUNT)});
        setGravity(Gravity.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == ITEM_COUNT) {
                    String otp = s.toString();
                    if (otpListener != null) {
                        otpListener.onOtpEntered(otp);
                    }
                    if (onOtpCompletionListener != null) {
                        onOtpCompletionListener.onOtpCompleted(otp);
                    }
                }
            }
        });
    }

    /**
     * The digits entered so far.
     */
    public String getOTP() {
        Editable text = getText();
        return text == null ? "" : text.toString();
    }

    public void setListener(OtpListener listener) {
        otpListener = listener;
    }

    public void setListener(OnOtpCompletionListener listener) {
        onOtpCompletionListener = listener;
    }
}
