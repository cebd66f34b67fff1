package com.ixnorex.thinkexam.adapters;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixnorex.thinkexam.activities.DiscussionForumListActivity;
import com.ixnorex.thinkexam.activities.RegistrationActivity;
import com.ixnorex.thinkexam.activities.SolutionReportPager;
import com.ixnorex.thinkexam.activities.UserEditProfileActivity$3;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One DialogInterface.OnClickListener shared by several screens. Each constructor stores two
 * captured values and a fixed lambdaId, and that id picks the handler in onClick.
 */
public final class CompletedTestAdaptor$$ExternalSyntheticLambda0 implements DialogInterface.OnClickListener {
    public final /* synthetic */ int lambdaId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    /**
     * lambdaId 0 is the language list built in CompletedTestAdaptor.showSolution. The handler
     * stores lang[which].
     */
    public /* synthetic */ CompletedTestAdaptor$$ExternalSyntheticLambda0(CompletedTestAdaptor completedTestAdaptor, String[] strArr) {
        this.lambdaId = 0;
        this.f$0 = completedTestAdaptor;
        this.f$1 = strArr;
    }

    public /* synthetic */ CompletedTestAdaptor$$ExternalSyntheticLambda0(DiscussionForumListActivity discussionForumListActivity, AppCompatTextView appCompatTextView) {
        this.lambdaId = 1;
        this.f$0 = discussionForumListActivity;
        this.f$1 = appCompatTextView;
    }

    public /* synthetic */ CompletedTestAdaptor$$ExternalSyntheticLambda0(RegistrationActivity registrationActivity, ArrayList arrayList) {
        this.lambdaId = 2;
        this.f$0 = registrationActivity;
        this.f$1 = arrayList;
    }

    public /* synthetic */ CompletedTestAdaptor$$ExternalSyntheticLambda0(SolutionReportPager solutionReportPager, JSONObject jSONObject) {
        this.lambdaId = 3;
        this.f$0 = solutionReportPager;
        this.f$1 = jSONObject;
    }

    public /* synthetic */ CompletedTestAdaptor$$ExternalSyntheticLambda0(UserEditProfileActivity$3 userEditProfileActivity$3, ArrayList arrayList) {
        this.lambdaId = 4;
        this.f$0 = userEditProfileActivity$3;
        this.f$1 = arrayList;
    }

    public /* synthetic */ CompletedTestAdaptor$$ExternalSyntheticLambda0(MultiAttemptTestAdaptor multiAttemptTestAdaptor, String[] strArr) {
        this.lambdaId = 5;
        this.f$0 = multiAttemptTestAdaptor;
        this.f$1 = strArr;
    }

    public /* synthetic */ CompletedTestAdaptor$$ExternalSyntheticLambda0(MultiAttemptTestAdaptor multiAttemptTestAdaptor, MultiAttemptTestAdaptor.ViewHolder viewHolder) {
        this.lambdaId = 6;
        this.f$0 = multiAttemptTestAdaptor;
        this.f$1 = viewHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // i is the index of the clicked entry or button, passed on unchanged.
        int i2 = this.lambdaId;
        Object obj = this.f$0;
        Object obj2 = this.f$1;
        // Each case casts the stored Objects to the types that the constructor with the same
        // lambdaId accepted. A mismatch surfaces only at click time, as a ClassCastException.
        switch (i2) {
            case 0:
                CompletedTestAdaptor.$r8$lambda$dYAfyndZLMii_ZxQsBAS9IyZJ_E((CompletedTestAdaptor) obj, (String[]) obj2, dialogInterface, i);
                return;
            case 1:
                DiscussionForumListActivity.$r8$lambda$NkgNX9fP95QWUEDdTfaYWIMKrl8((DiscussionForumListActivity) obj, (AppCompatTextView) obj2, dialogInterface, i);
                return;
            case 2:
                RegistrationActivity.$r8$lambda$HieX9_2pK5GDUC_xofl6SWXt8Bg((RegistrationActivity) obj, (ArrayList) obj2, dialogInterface, i);
                return;
            case 3:
                SolutionReportPager.$r8$lambda$klWmR1jG9K_Eff9uLRPwI3Ceemk((SolutionReportPager) obj, (JSONObject) obj2, dialogInterface, i);
                return;
            case 4:
                UserEditProfileActivity$3.$r8$lambda$xEaAnq8vSwQ0GgRGLRsgZh0iTPY((UserEditProfileActivity$3) obj, (ArrayList) obj2, dialogInterface, i);
                return;
            case 5:
                MultiAttemptTestAdaptor.$r8$lambda$81yRPd4748T_C0dfGAK6tvywr7g((MultiAttemptTestAdaptor) obj, (String[]) obj2, dialogInterface, i);
                return;
            // Covers lambdaId 6, and any id outside 0–5 also lands here.
            default:
                MultiAttemptTestAdaptor.$r8$lambda$rQoubRxKPmVBpDDifcbbbkLGbkg((MultiAttemptTestAdaptor) obj, (MultiAttemptTestAdaptor.ViewHolder) obj2, dialogInterface, i);
                return;
        }
    }
}
