/*
 * Sends view clicks to TestPager's static handlers, with the id given at construction choosing
 * which one runs. One class covers previous and next, mark for review, clear response, submit, the
 * palette and its cells, language and instructions. The clicked View is passed on unchanged, so a
 * handler can read the view that was tapped.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;

public final /* synthetic */ class TestPagerViewClickListener implements View.OnClickListener {
    public final /* synthetic */ int lambdaId;
    public final /* synthetic */ TestPager testPager;

    public /* synthetic */ TestPagerViewClickListener(TestPager testPager, int i) {
        this.lambdaId = i;
        this.testPager = testPager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 8 each name one handler. Anything else, such as 9, 12 or -1, falls to the
        // default and runs onPaletteSubmitClick rather than failing, so a mistyped id still
        // triggers that handler without any error.
        switch (this.lambdaId) {
            case 0:
                TestPager.onPreviousClick(this.testPager, view);
                return;
            case 1:
                TestPager.onNextClick(this.testPager, view);
                return;
            case 2:
                TestPager.onMarkReviewClick(this.testPager, view);
                return;
            case 3:
                TestPager.onClearResponseClick(this.testPager, view);
                return;
            case 4:
                TestPager.onSubmitClick(this.testPager, view);
                return;
            case 5:
                TestPager.onPaletteClick(this.testPager, view);
                return;
            case 6:
                TestPager.onLanguageClick(this.testPager, view);
                return;
            case 7:
                TestPager.onInstructionClick(this.testPager, view);
                return;
            case 8:
                TestPager.onPaletteCellClick(this.testPager, view);
                return;
            default:
                TestPager.onPaletteSubmitClick(this.testPager, view);
                return;
        }
    }
}
