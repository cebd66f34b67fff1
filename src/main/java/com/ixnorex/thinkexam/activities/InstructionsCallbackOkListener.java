package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;

/**
 * Dialog click listener for the two OK buttons in InstructionsCallback. lambdaId 0 is the
 * no-attempts-left dialog; any other value is the submitted-test dialog.
 */
public final class InstructionsCallbackOkListener implements DialogInterface.OnClickListener {
    public final int lambdaId;
    public final InstructionsCallback target;

    public InstructionsCallbackOkListener(InstructionsCallback callback, int lambdaId) {
        this.lambdaId = lambdaId;
        this.target = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.lambdaId) {
            case 0:
                InstructionsCallback.onTestLeftOk(this.target, dialogInterface, i);
                return;
            default:
                InstructionsCallback.onSubmitOk(this.target, dialogInterface, i);
                return;
        }
    }
}
