/*
 * Runnable that calls one of two TestPager handlers with the stored activity and an int argument,
 * chosen by lambdaId.
 */
package com.ixnorex.thinkexam.activities;

public final /* synthetic */ class TestPager$$ExternalSyntheticLambda13 implements Runnable {
    public final /* synthetic */ int lambdaId;
    public final /* synthetic */ TestPager f$0;
    public final /* synthetic */ int f$1;

    /**
     * The int argument comes before the id here, so new TestPager$$ExternalSyntheticLambda13(p, 3,
     * 0) runs case 0 with f$1 equal to 3.
     */
    public /* synthetic */ TestPager$$ExternalSyntheticLambda13(TestPager testPager, int i, int i2) {
        this.lambdaId = i2;
        this.f$0 = testPager;
        this.f$1 = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.lambdaId) {
            case 0:
                TestPager.$r8$lambda$ZKiHY5HYeGHI9OukFB9EsJWFQlc(this.f$0, this.f$1);
                return;
            default:
                TestPager.$r8$lambda$bhuEhs8GCCLkUPA5QRsKMFNhhew(this.f$0, this.f$1);
                return;
        }
    }
}
