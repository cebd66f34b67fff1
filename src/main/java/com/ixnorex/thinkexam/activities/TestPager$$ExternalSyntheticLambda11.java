package com.ixnorex.thinkexam.activities;

import io.socket.emitter.Emitter;

/**
 * Socket event listener for one TestPager. The id chooses among four handlers, and the event
 * arguments are forwarded unchanged.
 */
public final /* synthetic */ class TestPager$$ExternalSyntheticLambda11 implements Emitter.Listener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ TestPager f$0;

    public /* synthetic */ TestPager$$ExternalSyntheticLambda11(TestPager testPager, int i) {
        this.$r8$classId = i;
        this.f$0 = testPager;
    }

    @Override // io.socket.emitter.Emitter.Listener
    public final void call(Object[] objArr) {
        switch (this.$r8$classId) {
            case 0:
                TestPager.$r8$lambda$6VWwXGk7kk21wePkix_XK6socio(this.f$0, objArr);
                return;
            case 1:
                TestPager.$r8$lambda$84rJEyh25SY_993dFRf7qFPDVWc(this.f$0, objArr);
                return;
            case 2:
                TestPager.$r8$lambda$dIfN6pGxPsd1oPKn8mvHcUledyQ(this.f$0, objArr);
                return;
            // Ids 3 and above go here.
            default:
                TestPager.$r8$lambda$E5GFP2KACBeXOAJbTJcQK3r8Zf8(this.f$0, objArr);
                return;
        }
    }
}
