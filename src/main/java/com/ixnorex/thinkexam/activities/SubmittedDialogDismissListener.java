package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;

/**
 * Dismiss listener shared by the two dialogs that report a submitted test: TestPagerSubmitCallback's (id 0)
 * and InstructionsCallback's already-submitted dialog (id 1). The constructor fixes the id by the
 * owner's type.
 */
public final class SubmittedDialogDismissListener implements DialogInterface.OnDismissListener {
    public final int lambdaId;
    public final Object target;

    public SubmittedDialogDismissListener(TestPagerSubmitCallback callback) {
        this.lambdaId = 0;
        this.target = callback;
    }

    public SubmittedDialogDismissListener(InstructionsCallback callback) {
        this.lambdaId = 1;
        this.target = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.lambdaId) {
            case 0:
                TestPagerSubmitCallback.onDismiss((TestPagerSubmitCallback) this.target, dialogInterface);
                return;
            default:
                InstructionsCallback.onSubmitDismiss((InstructionsCallback) this.target, dialogInterface);
                return;
        }
    }
}
