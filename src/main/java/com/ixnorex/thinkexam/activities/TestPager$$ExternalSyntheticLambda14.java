/*
 * Runnable carrying a TestPager and a String, which run passes to one of four TestPager handlers
 * picked by lambdaId.
 */
package com.ixnorex.thinkexam.activities;

public final /* synthetic */ class TestPager$$ExternalSyntheticLambda14 implements Runnable {
    public final /* synthetic */ int lambdaId;
    public final /* synthetic */ TestPager f$0;
    /**
     * Passed unchanged to whichever handler runs, null included.
     */
    public final /* synthetic */ String f$1;

    /**
     * The String comes second and the id last. Ids 0 to 2 have cases, and any other value, 3
     * included, runs the default handler.
     */
    public /* synthetic */ TestPager$$ExternalSyntheticLambda14(TestPager testPager, String str, int i) {
        this.lambdaId = i;
        this.f$0 = testPager;
        this.f$1 = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.lambdaId) {
            case 0:
                TestPager.$r8$lambda$SIZWGUaJjxhHR9Qnzqi_S1PN7uA(this.f$0, this.f$1);
                return;
            case 1:
                TestPager.$r8$lambda$oTe_IkJ0jbcqB8RKTSNSee2uGh4(this.f$0, this.f$1);
                return;
            case 2:
                TestPager.$r8$lambda$naAh_uq_AdTnlbYIcIdKdWvuWW4(this.f$0, this.f$1);
                return;
            default:
                TestPager.$r8$lambda$F_nWCTDxYW9_YlTfJ6ovC1lt1OE(this.f$0, this.f$1);
                return;
        }
    }
}
