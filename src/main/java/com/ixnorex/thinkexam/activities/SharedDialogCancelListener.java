/*
 * One cancel-listener class serves four owners. Each constructor stores its owner as target with a
 * fixed lambdaId, and onCancel switches on that id to the owner's static entry point.
 */
package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;

import com.ixnorex.thinkexam.fragments.TopicDetail_Fragment;

public final class SharedDialogCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Ids are 0 for Instructions, 1 for InstructionsCallback, 2 for TestPagerSubmitCallback and 3
     * for TopicDetail_Fragment; each cast in onCancel relies on target matching its id.
     */
    public final int lambdaId;
    public final Object target;

    public SharedDialogCancelListener(InstructionsCallback callback) {
        this.lambdaId = 1;
        this.target = callback;
    }

    public SharedDialogCancelListener(Instructions instructions) {
        this.lambdaId = 0;
        this.target = instructions;
    }

    public SharedDialogCancelListener(TestPagerSubmitCallback callback) {
        this.lambdaId = 2;
        this.target = callback;
    }

    public SharedDialogCancelListener(TopicDetail_Fragment fragment) {
        this.lambdaId = 3;
        this.target = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.lambdaId) {
            case 0:
                Instructions.onRadioDialogCancel((Instructions) this.target, dialogInterface);
                return;
            case 1:
                InstructionsCallback.onSubmitCancel((InstructionsCallback) this.target, dialogInterface);
                return;
            case 2:
                TestPagerSubmitCallback.onSubmittedCancel((TestPagerSubmitCallback) this.target, dialogInterface);
                return;
            // Only id 3 reaches default, since no constructor sets any other value.
            default:
                TopicDetail_Fragment.onTopicDialogCancel((TopicDetail_Fragment) this.target, dialogInterface);
                return;
        }
    }
}
