/*
 * Sends a click on a CompletedTestAdaptor row to one of four static handlers of that adaptor. Each
 * handler gets the adaptor, the row position stored when the listener was built, and the clicked
 * view; the constructor's third argument chooses the handler.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;

public final class CompletedTestRowClickListener implements View.OnClickListener {
    public final /* synthetic */ int lambdaId;
    public final /* synthetic */ CompletedTestAdaptor adaptor;
    public final /* synthetic */ int position;

    /**
     * classId becomes lambdaId, which selects the handler in onClick.
     */
    public /* synthetic */ CompletedTestRowClickListener(CompletedTestAdaptor completedTestAdaptor, int position, int classId) {
        this.lambdaId = classId;
        this.adaptor = completedTestAdaptor;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.lambdaId) {
            case 0:
                CompletedTestAdaptor.onCertificateClick(this.adaptor, this.position, view);
                return;
            case 1:
                CompletedTestAdaptor.onSolutionClick(this.adaptor, this.position, view);
                return;
            case 2:
                CompletedTestAdaptor.onAnalysisClick(this.adaptor, this.position, view);
                return;
            // Covers lambdaId 3, and any id other than 0, 1 or 2 also lands on the reports
            // handler.
            default:
                CompletedTestAdaptor.onViewReportsClick(this.adaptor, this.position, view);
                return;
        }
    }
}
