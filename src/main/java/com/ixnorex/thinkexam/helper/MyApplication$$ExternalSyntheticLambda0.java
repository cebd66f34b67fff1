/*
 * Adapts a socket.io event to Activity_Identity_Verification by handing the event arguments and
 * the stored activity to a static method of that class.
 */
package com.ixnorex.thinkexam.helper;

import com.ixnorex.thinkexam.activities.Activity_Identity_Verification;

import io.socket.emitter.Emitter;

public final class MyApplication$$ExternalSyntheticLambda0 implements Emitter.Listener {
    public final int classId;
    public final Object target;

    public MyApplication$$ExternalSyntheticLambda0(Activity_Identity_Verification verification) {
        // The only constructor sets classId to 1, and the switch has only a default branch, so
        // every call takes that branch.
        this.classId = 1;
        this.target = verification;
    }

    @Override // io.socket.emitter.Emitter.Listener
    public final void call(Object[] args) {
        switch (this.classId) {
            default:
                Activity_Identity_Verification.$r8$lambda$5qraH1iGffwncQM7e5ykoI9Q_ag((Activity_Identity_Verification) this.target, args);
                return;
        }
    }
}
