package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;

/**
 * Dialog click listener for the two OK buttons in Instructions$2. lambdaId 0 is the
 * no-attempts-left dialog; any other value is the submitted-test dialog.
 */
public final class Instructions$2$$ExternalSyntheticLambda0 implements DialogInterface.OnClickListener {
    public final int lambdaId;
    public final Instructions$2 target;

    public Instructions$2$$ExternalSyntheticLambda0(Instructions$2 callback, int lambdaId) {
        this.lambdaId = lambdaId;
        this.target = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.lambdaId) {
            case 0:
                Instructions$2.$r8$lambda$14EZ_3T5BCNUMBhPPxURMHHTkQw(this.target, dialogInterface, i);
                return;
            default:
                Instructions$2.$r8$lambda$GsuXsqocFs2RoTxYLwJYFx6YTwo(this.target, dialogInterface, i);
                return;
        }
    }
}
