package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;

/**
 * Dismiss listener shared by the two dialogs that report a submitted test: TestPager$19's (id 0)
 * and Instructions$2's already-submitted dialog (id 1). The constructor fixes the id by the
 * owner's type.
 */
public final class TestPager$19$$ExternalSyntheticLambda0 implements DialogInterface.OnDismissListener {
    public final int lambdaId;
    public final Object target;

    public TestPager$19$$ExternalSyntheticLambda0(TestPager$19 callback) {
        this.lambdaId = 0;
        this.target = callback;
    }

    public TestPager$19$$ExternalSyntheticLambda0(Instructions$2 callback) {
        this.lambdaId = 1;
        this.target = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.lambdaId) {
            case 0:
                TestPager$19.onDismiss((TestPager$19) this.target, dialogInterface);
                return;
            default:
                Instructions$2.$r8$lambda$Eb8RxcyCM1LDQczALPAUAK29_Bk((Instructions$2) this.target, dialogInterface);
                return;
        }
    }
}
