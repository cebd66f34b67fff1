package com.ixnorex.thinkexam.adapters;

import android.view.View;

/**
 * Row click listener for CompletedTestAdaptor. It holds the adaptor, the row position and an
 * action id.
 */
public final class CompletedTestAdaptor$$ExternalSyntheticLambda1 implements View.OnClickListener {
    public final /* synthetic */ int lambdaId;
    public final /* synthetic */ CompletedTestAdaptor f$0;
    public final /* synthetic */ int f$1;

    /**
     * Position comes before the action id in the arguments.
     */
    public /* synthetic */ CompletedTestAdaptor$$ExternalSyntheticLambda1(CompletedTestAdaptor completedTestAdaptor, int position, int classId) {
        this.lambdaId = classId;
        this.f$0 = completedTestAdaptor;
        this.f$1 = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.lambdaId) {
            case 0:
                CompletedTestAdaptor.$r8$lambda$PqVMIzY_J1Ge99xkxYuiq_4MrK4(this.f$0, this.f$1, view);
                return;
            case 1:
                CompletedTestAdaptor.$r8$lambda$tlW04TUkLz_vmdX3o5xZrtpqrB8(this.f$0, this.f$1, view);
                return;
            case 2:
                CompletedTestAdaptor.$r8$lambda$eI9TLe_KzdITzU190jxQ6G2mi_E(this.f$0, this.f$1, view);
                return;
            // Any id other than 0–2 opens reports. getView passes only 3 here.
            default:
                CompletedTestAdaptor.$r8$lambda$GJtmzDdS0pvGKV_VhbuADn5_4n0(this.f$0, this.f$1, view);
                return;
        }
    }
}
