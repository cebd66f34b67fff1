/*
 * A screen shown while there is no connection. It finishes with RESULT_OK only once the network is
 * available, and that is what lets MyTest reload.
 */
package com.ixnorex.thinkexam.activities;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;

public class NoInternetActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btnNoInternetTryAgain)
    public void onClick() {
        // Without a network, the tap does nothing and the screen stays open.
        if (Utils.networkAvailable(this)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (Utils.networkAvailable(this)) {
            setResult(RESULT_OK);
            finish();
        } else {
            // finishAffinity closes this activity and those below it in the task with the same
            // affinity, so the app leaves instead of returning to the caller.
            finishAffinity();
        }
    }
}
