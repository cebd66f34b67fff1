/*
 * Shows a payment-cancelled screen with a pulsing ripple background. Its one button goes to the
 * dashboard through gotoActivityAndClearTop.
 */
package com.ixnorex.thinkexam.activities;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.ixnorex.thinkexam.R;

public class Payment_Cancel_Activity extends BaseActivity {

    @BindView(R.id.layout_ripplepulse)
    public RipplePulseLayout mRipplePulseLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_cancel_layout);
        ButterKnife.bind(this);
        // The animation starts only after ButterKnife.bind has set mRipplePulseLayout. Calling it
        // earlier would find the field null.
        mRipplePulseLayout.startRippleAnimation();
    }

    @OnClick(R.id.btn_submit)
    public void onClickActivity() {
        gotoActivityAndClearTop(DashboardActivity.class);
    }
}
