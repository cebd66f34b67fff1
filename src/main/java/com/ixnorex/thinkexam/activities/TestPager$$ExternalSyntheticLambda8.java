package com.ixnorex.thinkexam.activities;

import android.view.View;

import org.json.JSONObject;

/**
 * Click listener carrying a TestPager and the JSONObject reference captured when it was built.
 * That same reference goes to the handler at click time.
 */
public final /* synthetic */ class TestPager$$ExternalSyntheticLambda8 implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ TestPager f$0;
    public final /* synthetic */ JSONObject f$1;

    public /* synthetic */ TestPager$$ExternalSyntheticLambda8(TestPager testPager, JSONObject jSONObject, int i) {
        this.$r8$classId = i;
        this.f$0 = testPager;
        this.f$1 = jSONObject;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                TestPager.$r8$lambda$1L9d8LDuvJc6vnnpoCV1ztoAO2Q(this.f$0, this.f$1, view);
                return;
            default:
                TestPager.$r8$lambda$8oJV7ZXqj5Vuww21j6USvmU45bw(this.f$0, this.f$1, view);
                return;
        }
    }
}
