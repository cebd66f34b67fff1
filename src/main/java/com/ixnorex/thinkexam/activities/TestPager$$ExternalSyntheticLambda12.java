/*
 * Runs one of twelve TestPager actions as a Runnable. The constructor stores the activity and a
 * lambdaId, and run switches on that id to call the matching handler with the stored activity.
 */
package com.ixnorex.thinkexam.activities;

public final /* synthetic */ class TestPager$$ExternalSyntheticLambda12 implements Runnable {
    public final /* synthetic */ int lambdaId;
    /**
     * The activity that every branch acts on; it stays referenced for as long as this Runnable is
     * held.
     */
    public final /* synthetic */ TestPager f$0;

    public /* synthetic */ TestPager$$ExternalSyntheticLambda12(TestPager testPager, int i) {
        this.lambdaId = i;
        this.f$0 = testPager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Ids 0 to 10 each have a case; 11 and any unlisted value run the default handler.
        switch (this.lambdaId) {
            case 0:
                TestPager.$r8$lambda$o2OrKYMYXUA8tx9H2jYHBn55pYs(this.f$0);
                return;
            case 1:
                TestPager.$r8$lambda$J_3Vud5_m2T6SdRijAh4GCSHBDA(this.f$0);
                return;
            case 2:
                TestPager.$r8$lambda$eunHK41YMgSRmELnbJDb07I5aA8(this.f$0);
                return;
            case 3:
                TestPager.$r8$lambda$4v1Y3DHcNQiYm_o_ghJuG9MAgS0(this.f$0);
                return;
            case 4:
                // Id 4 calls the instance method initLuxandObject on the stored activity directly,
                // rather than passing the activity to a static handler.
                this.f$0.initLuxandObject();
                return;
            case 5:
                TestPager.$r8$lambda$oYDSHNWgiOUVl4xVQk4lsOcIUrM(this.f$0);
                return;
            case 6:
                TestPager.$r8$lambda$OdFjTu7u_taXqLF4IHhR5NyCG0I(this.f$0);
                return;
            case 7:
                TestPager.$r8$lambda$M_KbGnvJDibvmjxuwbiI16x_8HQ(this.f$0);
                return;
            case 8:
                TestPager.$r8$lambda$r0lR99aKghGMH2uqBO8hl2oloQM(this.f$0);
                return;
            case 9:
                TestPager.$r8$lambda$z_zBxA8gepiREmPct88_j2l7eeA(this.f$0);
                return;
            case 10:
                TestPager.$r8$lambda$sq9Ajxyvh2cdNLXd_aJcGAUeGEk(this.f$0);
                return;
            default:
                TestPager.$r8$lambda$iFW_jlXJwiVhVipzPtU66ax3BYA(this.f$0);
                return;
        }
    }
}
