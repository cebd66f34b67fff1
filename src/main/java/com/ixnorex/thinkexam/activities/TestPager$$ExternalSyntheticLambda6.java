/*
 * Click listener that carries a Dialog and hands it, with the clicked view, to one of seven
 * handlers picked by lambdaId. The handlers sit in TestPager, the dashboard and live-class
 * screens, or two question adapters.
 */
package com.ixnorex.thinkexam.activities;

import android.app.Dialog;
import android.view.View;

import com.ixnorex.thinkexam.adapters.QuestionReportListAdaptor;
import com.ixnorex.thinkexam.adapters.SolutionQuestionPagerAdaptor;

public final /* synthetic */ class TestPager$$ExternalSyntheticLambda6 implements View.OnClickListener {
    public final /* synthetic */ int lambdaId;
    /**
     * Fixed at construction; each click passes this same dialog instance to the handler.
     */
    public final /* synthetic */ Dialog f$0;

    /**
     * The id comes last. Ids 0 to 5 each have a case, and 6 or any other value runs the
     * SolutionQuestionPagerAdaptor handler.
     */
    public /* synthetic */ TestPager$$ExternalSyntheticLambda6(Dialog dialog, int i) {
        this.lambdaId = i;
        this.f$0 = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.lambdaId) {
            case 0:
                TestPager.$r8$lambda$4uCQeLNdUVTEumTBX48NybatF_U(this.f$0, view);
                return;
            case 1:
                DashboardActivity.$r8$lambda$Jo0vhOXhbsfSbX7y4U2nLIhUatI(this.f$0, view);
                return;
            case 2:
                // Unlike the others, the LiveBroadCastStreamActivity case calls a plainly named
                // method, onBackDialogCancelClick.
                LiveBroadCastStreamActivity.onBackDialogCancelClick(this.f$0, view);
                return;
            case 3:
                LiveClassListActivity.$r8$lambda$1_uSm4VPh_SUL0yjVvlhqdJQYHk(this.f$0, view);
                return;
            case 4:
                LiveStreamActivity.$r8$lambda$I8kpwbBYoV_3KelfPjogxEoh2eM(this.f$0, view);
                return;
            case 5:
                QuestionReportListAdaptor.$r8$lambda$0lz9jHTRzLtrRrzeMHqkqO6usjE(this.f$0, view);
                return;
            default:
                SolutionQuestionPagerAdaptor.$r8$lambda$zY_xo_mqjayg2XmluCwuh9DpsTw(this.f$0, view);
                return;
        }
    }
}
