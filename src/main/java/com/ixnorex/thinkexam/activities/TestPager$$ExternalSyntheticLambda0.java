package com.ixnorex.thinkexam.activities;

import android.app.Dialog;
import android.content.DialogInterface;

import com.ixnorex.thinkexam.adapters.QuestionReportListAdaptor;

/**
 * Cancel listener shared by several screens. lambdaId picks the handler, and f$0 is the dialog
 * passed to it along with the cancelled interface.
 */
public final /* synthetic */ class TestPager$$ExternalSyntheticLambda0 implements DialogInterface.OnCancelListener {
    public final /* synthetic */ int lambdaId;
    public final /* synthetic */ Dialog f$0;

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.lambdaId) {
            case 0:
                TestPager.$r8$lambda$_MzDjRer3mMSZC9IbfzGMDaa_cQ(this.f$0, dialogInterface);
                return;
            case 1:
                LiveBroadCastStreamActivity.onBackDialogCancelled(this.f$0, dialogInterface);
                return;
            // Any id other than 0 or 1 lands here, so an unknown id reaches
            // QuestionReportListAdaptor without any error.
            default:
                QuestionReportListAdaptor.$r8$lambda$SImNKu_1sYVc1E_69IPG39Lhoww(this.f$0, dialogInterface);
                return;
        }
    }

    public /* synthetic */ TestPager$$ExternalSyntheticLambda0(Dialog dialog, int i) {
        this.lambdaId = i;
        this.f$0 = dialog;
    }
}
