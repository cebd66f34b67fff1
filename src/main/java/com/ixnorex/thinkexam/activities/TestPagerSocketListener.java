/*
 * Forwards socket.io events to TestPager's static handlers, with the id fixed at construction
 * picking which handler runs. The event's argument array is passed on exactly as received.
 */
package com.ixnorex.thinkexam.activities;

import io.socket.emitter.Emitter;

public final /* synthetic */ class TestPagerSocketListener implements Emitter.Listener {
    public final /* synthetic */ int lambdaId;
    public final /* synthetic */ TestPager testPager;

    public /* synthetic */ TestPagerSocketListener(TestPager testPager, int i) {
        this.lambdaId = i;
        this.testPager = testPager;
    }

    @Override // io.socket.emitter.Emitter.Listener
    public final void call(Object[] objArr) {
        // Ids 0 to 2 map to fixed handlers. Every other value, such as 3 or -1, goes to
        // onChannelDisconnect.
        switch (this.lambdaId) {
            case 0:
                TestPager.onProctorNotification(this.testPager, objArr);
                return;
            case 1:
                TestPager.onAdminCheckStatus(this.testPager, objArr);
                return;
            case 2:
                TestPager.onChannelConnect(this.testPager, objArr);
                return;
            default:
                TestPager.onChannelDisconnect(this.testPager, objArr);
                return;
        }
    }
}
