package com.ixnorex.thinkexam.activities;

import android.view.View;

/**
 * View click listener bound to one TestPager with ten handlers. The clicked view is forwarded as
 * is.
 */
public final /* synthetic */ class TestPager$$ExternalSyntheticLambda7 implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ TestPager f$0;

    public /* synthetic */ TestPager$$ExternalSyntheticLambda7(TestPager testPager, int i) {
        this.$r8$classId = i;
        this.f$0 = testPager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                TestPager.$r8$lambda$4Fqrib6Cd_oZPjvt_ZV_D3bHD3k(this.f$0, view);
                return;
            case 1:
                TestPager.$r8$lambda$p_udmR_qI9QT3v1a8ko_xVfss0k(this.f$0, view);
                return;
            case 2:
                TestPager.$r8$lambda$_Qnp7RFSYvF_NcVN_cuz3jhin04(this.f$0, view);
                return;
            case 3:
                TestPager.$r8$lambda$6HLLQHVPWw6SjOJYqQaTg9rm0Bo(this.f$0, view);
                return;
            case 4:
                TestPager.$r8$lambda$_V_uWTzL2nBHGhs31Pild6zQhAc(this.f$0, view);
                return;
            case 5:
                TestPager.$r8$lambda$JOWOXfUMFgz1YVLnlIL1BsTB1U0(this.f$0, view);
                return;
            case 6:
                TestPager.$r8$lambda$mVp8fXsdGFlzUVLrl9rnE7nUNh8(this.f$0, view);
                return;
            case 7:
                TestPager.$r8$lambda$TQuwWxhPP4hK_2L26jt3usQjq9w(this.f$0, view);
                return;
            case 8:
                TestPager.$r8$lambda$b7_kmtpffKbqmoNBcCyAExiqw5Y(this.f$0, view);
                return;
            // Id 9 and any unlisted id fall through here, so a mistyped id still runs this
            // handler.
            default:
                TestPager.$r8$lambda$8VvHXjOc6xhJZ_ic4xfl4Rzh6W0(this.f$0, view);
                return;
        }
    }
}
