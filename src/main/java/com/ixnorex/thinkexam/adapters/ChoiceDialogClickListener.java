package com.ixnorex.thinkexam.adapters;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixnorex.thinkexam.activities.DiscussionForumListActivity;
import com.ixnorex.thinkexam.activities.RegistrationActivity;
import com.ixnorex.thinkexam.activities.SolutionReportPager;
import com.ixnorex.thinkexam.activities.EditProfileGenderClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One DialogInterface.OnClickListener shared by several screens. Each constructor stores two
 * captured values and a fixed lambdaId, and that id picks the handler in onClick.
 */
public final class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ int lambdaId;
    public final /* synthetic */ Object target;
    public final /* synthetic */ Object argument;

    /**
     * lambdaId 0 is the language list built in CompletedTestAdaptor.showSolution. The handler
     * stores lang[which].
     */
    public /* synthetic */ ChoiceDialogClickListener(CompletedTestAdaptor completedTestAdaptor, String[] strArr) {
        this.lambdaId = 0;
        this.target = completedTestAdaptor;
        this.argument = strArr;
    }

    public /* synthetic */ ChoiceDialogClickListener(DiscussionForumListActivity discussionForumListActivity, AppCompatTextView appCompatTextView) {
        this.lambdaId = 1;
        this.target = discussionForumListActivity;
        this.argument = appCompatTextView;
    }

    public /* synthetic */ ChoiceDialogClickListener(RegistrationActivity registrationActivity, ArrayList arrayList) {
        this.lambdaId = 2;
        this.target = registrationActivity;
        this.argument = arrayList;
    }

    public /* synthetic */ ChoiceDialogClickListener(SolutionReportPager solutionReportPager, JSONObject jSONObject) {
        this.lambdaId = 3;
        this.target = solutionReportPager;
        this.argument = jSONObject;
    }

    public /* synthetic */ ChoiceDialogClickListener(EditProfileGenderClickListener userEditProfileActivity$3, ArrayList arrayList) {
        this.lambdaId = 4;
        this.target = userEditProfileActivity$3;
        this.argument = arrayList;
    }

    public /* synthetic */ ChoiceDialogClickListener(MultiAttemptTestAdaptor multiAttemptTestAdaptor, String[] strArr) {
        this.lambdaId = 5;
        this.target = multiAttemptTestAdaptor;
        this.argument = strArr;
    }

    public /* synthetic */ ChoiceDialogClickListener(MultiAttemptTestAdaptor multiAttemptTestAdaptor, MultiAttemptTestAdaptor.ViewHolder viewHolder) {
        this.lambdaId = 6;
        this.target = multiAttemptTestAdaptor;
        this.argument = viewHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // i is the index of the clicked entry or button, passed on unchanged.
        int i2 = this.lambdaId;
        Object obj = this.target;
        Object obj2 = this.argument;
        // Each case casts the stored Objects to the types that the constructor with the same
        // lambdaId accepted. A mismatch surfaces only at click time, as a ClassCastException.
        switch (i2) {
            case 0:
                CompletedTestAdaptor.onSolutionLanguageSelected((CompletedTestAdaptor) obj, (String[]) obj2, dialogInterface, i);
                return;
            case 1:
                DiscussionForumListActivity.onSubjectChosen((DiscussionForumListActivity) obj, (AppCompatTextView) obj2, dialogInterface, i);
                return;
            case 2:
                RegistrationActivity.onGenderChosen((RegistrationActivity) obj, (ArrayList) obj2, dialogInterface, i);
                return;
            case 3:
                SolutionReportPager.onLanguageChosen((SolutionReportPager) obj, (JSONObject) obj2, dialogInterface, i);
                return;
            case 4:
                EditProfileGenderClickListener.onGenderItemClick((EditProfileGenderClickListener) obj, (ArrayList) obj2, dialogInterface, i);
                return;
            case 5:
                MultiAttemptTestAdaptor.onSolutionLanguageSelected((MultiAttemptTestAdaptor) obj, (String[]) obj2, dialogInterface, i);
                return;
            // Covers lambdaId 6, and any id outside 0–5 also lands here.
            default:
                MultiAttemptTestAdaptor.onSolutionLanguageOk((MultiAttemptTestAdaptor) obj, (MultiAttemptTestAdaptor.ViewHolder) obj2, dialogInterface, i);
                return;
        }
    }
}
