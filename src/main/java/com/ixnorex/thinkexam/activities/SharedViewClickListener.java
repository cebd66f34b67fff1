/*
 * Routes View clicks from many screens and list adapters through a single OnClickListener class.
 * Each constructor stores an owner, one extra argument and a lambdaId chosen by the pair of
 * parameter types. onClick switches on that id, casts the owner and the argument back, and calls a
 * static entry point on the owner's class with both values plus the clicked view. Ids 0 to 18 are
 * assigned, each by exactly one constructor, and the switch has a case for each of them. A new id
 * needs both a constructor and a case that casts to the same two types.
 */
package com.ixnorex.thinkexam.activities;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixnorex.thinkexam.adapters.Bookmark_Question_Adapter;
import com.ixnorex.thinkexam.adapters.Buy_PackageInvoice_Adapter;
import com.ixnorex.thinkexam.adapters.DiscussionForumStudentImageListener;
import com.ixnorex.thinkexam.adapters.DiscussionForumReplyImageListener;
import com.ixnorex.thinkexam.adapters.LiveStreamMentorImageListener;
import com.ixnorex.thinkexam.adapters.LiveStreamStudentImageListener;
import com.ixnorex.thinkexam.adapters.PackageAdapter;
import com.ixnorex.thinkexam.adapters.StudentPerfomanceAdapter;
import com.ixnorex.thinkexam.adapters.VideoListItem_Adapter;
import com.ixnorex.thinkexam.pojos.DiscussionforumchatPojo;
import com.ixnorex.thinkexam.pojos.StudentPerfomanceResponse;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;

/**
 * One View click listener class shared by many screens and adapters. It carries a target plus one
 * extra argument, and each constructor fixes lambdaId by the pair of argument types. onClick casts
 * both values back before calling the owner's handler, so an id set with mismatched types fails
 * with ClassCastException on click.
 */
public final class SharedViewClickListener implements View.OnClickListener {
    /**
     * Set once by a constructor; each value from 0 to 18 maps to exactly one case in onClick.
     */
    public final int lambdaId;
    /**
     * The owner whose static handler runs. It is typed as Object, so the constructor signature is
     * the only thing that ties its type to lambdaId.
     */
    public final Object target;
    /**
     * The extra value the handler needs besides the clicked view, such as the dialog to close, a
     * row's view holder or a data item.
     */
    public final Object argument;

    /**
     * Id 1 is the Dashboard logout confirmation, and its handler receives the confirm dialog.
     */
    public SharedViewClickListener(DashboardActivity activity, Dialog dialog) {
        this.lambdaId = 1;
        this.target = activity;
        this.argument = dialog;
    }

    /**
     * Id 2 carries the subject field text view itself rather than a dialog.
     */
    public SharedViewClickListener(DiscussionForumListActivity activity, AppCompatTextView view) {
        this.lambdaId = 2;
        this.target = activity;
        this.argument = view;
    }

    /**
     * Id 0 is the confirm button of the Instructions language dialog; it carries that dialog so
     * onLanguageConfirm can cancel it.
     */
    public SharedViewClickListener(Instructions instructions, Dialog dialog) {
        this.lambdaId = 0;
        this.target = instructions;
        this.argument = dialog;
    }

    /**
     * Ids 3 and 5 both route to an onBackDialogExitClick handler, on the two live stream screens
     * respectively, and each carries its back dialog.
     */
    public SharedViewClickListener(LiveBroadCastStreamActivity activity, Dialog dialog) {
        this.lambdaId = 3;
        this.target = activity;
        this.argument = dialog;
    }

    /**
     * Id 4 is the logout confirmation on the live class list, built the same way as id 1.
     */
    public SharedViewClickListener(LiveClassListActivity activity, Dialog dialog) {
        this.lambdaId = 4;
        this.target = activity;
        this.argument = dialog;
    }

    public SharedViewClickListener(LiveStreamActivity activity, Dialog dialog) {
        this.lambdaId = 5;
        this.target = activity;
        this.argument = dialog;
    }

    /**
     * Ids 6, 7, 14 and 15 carry a String argument.
     */
    public SharedViewClickListener(LoginActivity activity, String s) {
        this.lambdaId = 6;
        this.target = activity;
        this.argument = s;
    }

    /**
     * RegistrationActivity has two entries told apart by argument type: id 8 takes a
     * BottomSheetDialog and id 7 a String.
     */
    public SharedViewClickListener(RegistrationActivity activity, BottomSheetDialog dialog) {
        this.lambdaId = 8;
        this.target = activity;
        this.argument = dialog;
    }

    public SharedViewClickListener(RegistrationActivity activity, String s) {
        this.lambdaId = 7;
        this.target = activity;
        this.argument = s;
    }

    /**
     * Id 9 carries the whole getSolutiondata reply, so the language dialog can rebuild the pages
     * from it without a new request.
     */
    public SharedViewClickListener(SolutionReportPager pager, JSONObject object) {
        this.lambdaId = 9;
        this.target = pager;
        this.argument = object;
    }

    /**
     * Adapter entries carry the view holder of the clicked row, so the handler acts on that row.
     */
    public SharedViewClickListener(Bookmark_Question_Adapter adapter,
            Bookmark_Question_Adapter.MyViewHolder holder) {
        this.lambdaId = 10;
        this.target = adapter;
        this.argument = holder;
    }

    /**
     * Id 11 is the invoice click; the holder identifies which row was tapped.
     */
    public SharedViewClickListener(Buy_PackageInvoice_Adapter adapter,
            Buy_PackageInvoice_Adapter.ViewHolder holder) {
        this.lambdaId = 11;
        this.target = adapter;
        this.argument = holder;
    }

    /**
     * Ids 12 and 13 carry the same chat message type. The student and reply image listeners are
     * separate owner types, so one argument type can map to two ids.
     */
    public SharedViewClickListener(DiscussionForumStudentImageListener callback, DiscussionforumchatPojo.Data data) {
        this.lambdaId = 12;
        this.target = callback;
        this.argument = data;
    }

    public SharedViewClickListener(DiscussionForumReplyImageListener callback, DiscussionforumchatPojo.Data data) {
        this.lambdaId = 13;
        this.target = callback;
        this.argument = data;
    }

    /**
     * Ids 14 and 15 both carry a String, so the owner type alone selects the constructor and
     * therefore the id.
     */
    public SharedViewClickListener(LiveStreamMentorImageListener callback, String s) {
        this.lambdaId = 14;
        this.target = callback;
        this.argument = s;
    }

    public SharedViewClickListener(LiveStreamStudentImageListener callback, String s) {
        this.lambdaId = 15;
        this.target = callback;
        this.argument = s;
    }

    /**
     * Id 16 is the package card click. Like ids 10, 11 and 18, it carries the view holder of the
     * tapped row.
     */
    public SharedViewClickListener(PackageAdapter adapter, PackageAdapter.ViewHolder holder) {
        this.lambdaId = 16;
        this.target = adapter;
        this.argument = holder;
    }

    /**
     * Id 17 passes the report data item itself instead of a view holder.
     */
    public SharedViewClickListener(StudentPerfomanceAdapter adapter, StudentPerfomanceResponse.Data data) {
        this.lambdaId = 17;
        this.target = adapter;
        this.argument = data;
    }

    public SharedViewClickListener(VideoListItem_Adapter adapter,
            VideoListItem_Adapter.MyViewHolder holder) {
        this.lambdaId = 18;
        this.target = adapter;
        this.argument = holder;
    }

    @Override
    public final void onClick(View view) {
        // Ids follow the constructors above, not their order in the file.
        switch (this.lambdaId) {
            // There is no default branch, so an id without a case would return without calling
            // anything. The constructors only assign 0 to 18, and each of those has a case.
            case 0:
                Instructions.onLanguageConfirm((Instructions) this.target, (Dialog) this.argument, view);
                return;
            case 1:
                DashboardActivity.onLogoutConfirmClick((DashboardActivity) this.target, (Dialog) this.argument, view);
                return;
            case 2:
                DiscussionForumListActivity.onSubjectFieldClick((DiscussionForumListActivity) this.target, (AppCompatTextView) this.argument, view);
                return;
            case 3:
                LiveBroadCastStreamActivity.onBackDialogExitClick((LiveBroadCastStreamActivity) this.target, (Dialog) this.argument, view);
                return;
            case 4:
                LiveClassListActivity.onLogoutConfirmClick((LiveClassListActivity) this.target, (Dialog) this.argument, view);
                return;
            case 5:
                LiveStreamActivity.onBackDialogExitClick((LiveStreamActivity) this.target, (Dialog) this.argument, view);
                return;
            case 6:
                // Id 6 hands the String given at construction to LoginActivity's force sign-in
                // handler unchanged.
                LoginActivity.onForceSignInClick((LoginActivity) this.target, (String) this.argument, view);
                return;
            case 7:
                RegistrationActivity.onResendOtpClick((RegistrationActivity) this.target, (String) this.argument, view);
                return;
            case 8:
                // Id 8 hands the course BottomSheetDialog to RegistrationActivity, together with
                // the view that was clicked.
                RegistrationActivity.onCourseSheetOkClick((RegistrationActivity) this.target, (BottomSheetDialog) this.argument, view);
                return;
            case 9:
                // The JSONObject reaches onLanguageClick and then, on a pick, showSolutions, which
                // rebuilds every page from it.
                SolutionReportPager.onLanguageDropdownClick((SolutionReportPager) this.target, (JSONObject) this.argument, view);
                return;
            case 10:
                Bookmark_Question_Adapter.onQuestionRowClick((Bookmark_Question_Adapter) this.target, (Bookmark_Question_Adapter.MyViewHolder) this.argument, view);
                return;
            case 11:
                Buy_PackageInvoice_Adapter.onInvoiceClick((Buy_PackageInvoice_Adapter) this.target, (Buy_PackageInvoice_Adapter.ViewHolder) this.argument, view);
                return;
            case 12:
                DiscussionForumStudentImageListener.onImageClick((DiscussionForumStudentImageListener) this.target, (DiscussionforumchatPojo.Data) this.argument, view);
                return;
            case 13:
                DiscussionForumReplyImageListener.onImageClick((DiscussionForumReplyImageListener) this.target, (DiscussionforumchatPojo.Data) this.argument, view);
                return;
            case 14:
                LiveStreamMentorImageListener.onImageClick((LiveStreamMentorImageListener) this.target, (String) this.argument, view);
                return;
            case 15:
                LiveStreamStudentImageListener.onImageClick((LiveStreamStudentImageListener) this.target, (String) this.argument, view);
                return;
            case 16:
                PackageAdapter.onPackageCardClick((PackageAdapter) this.target, (PackageAdapter.ViewHolder) this.argument, view);
                return;
            case 17:
                StudentPerfomanceAdapter.onReportRowClick((StudentPerfomanceAdapter) this.target, (StudentPerfomanceResponse.Data) this.argument, view);
                return;
            case 18:
                VideoListItem_Adapter.onVideoItemClick((VideoListItem_Adapter) this.target, (VideoListItem_Adapter.MyViewHolder) this.argument, view);
                return;
        }
    }
}
