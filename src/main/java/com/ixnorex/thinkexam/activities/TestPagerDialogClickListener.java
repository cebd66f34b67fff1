/*
 * Sends a dialog button click to one of TestPager's static handlers, chosen by the id the listener
 * was built with. Several buttons can therefore share this class, each instance carrying its own
 * id. The chosen handler gets the bound TestPager plus the dialog and the clicked button code,
 * unchanged.
 */
package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;

/**
 * Click listener bound to one TestPager. lambdaId is fixed at construction and chooses which of
 * six handlers runs.
 */
public final /* synthetic */ class TestPagerDialogClickListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ int lambdaId;
    public final /* synthetic */ TestPager testPager;

    public /* synthetic */ TestPagerDialogClickListener(TestPager testPager, int i) {
        this.lambdaId = i;
        this.testPager = testPager;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Ids 0 to 4 each select one handler. Any other value, such as 5, 9 or -1, falls to the
        // default and runs onLanguagePicked rather than failing.
        switch (this.lambdaId) {
            case 0:
                TestPager.onSubmitConfirmed(this.testPager, dialogInterface, i);
                return;
            case 1:
                TestPager.onSubmitCancelled(this.testPager, dialogInterface, i);
                return;
            case 2:
                TestPager.onTimeUpOk(this.testPager, dialogInterface, i);
                return;
            case 3:
                TestPager.onExitConfirmed(this.testPager, dialogInterface, i);
                return;
            case 4:
                TestPager.onProctorStopOk(this.testPager, dialogInterface, i);
                return;
            default:
                TestPager.onLanguagePicked(this.testPager, dialogInterface, i);
                return;
        }
    }
}
