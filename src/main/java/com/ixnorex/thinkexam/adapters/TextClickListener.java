/*
 * Pairs a string with an index and, on a click, passes the adaptor, that string and the clicked
 * view to one of ten static textClick handlers on SolutionQuestionPagerAdaptor. The index, fixed
 * at construction, selects textClick0 to textClick8 directly, and any value outside 0 to 8 selects
 * textClick9.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;

public final class TextClickListener implements View.OnClickListener {
    public final SolutionQuestionPagerAdaptor adaptor;
    public final String text;
    public final int idx;

    /**
     * All branches store the same owner and value; the default branch keeps both final fields
     * definitely assigned for any idx, including values outside 0 to 8.
     */
    public TextClickListener(SolutionQuestionPagerAdaptor owner, String value, int i) {
        idx = i;
        switch (idx) {
            case 0: adaptor = owner; text = value; break;
            case 1: adaptor = owner; text = value; break;
            case 2: adaptor = owner; text = value; break;
            case 3: adaptor = owner; text = value; break;
            case 4: adaptor = owner; text = value; break;
            case 5: adaptor = owner; text = value; break;
            case 6: adaptor = owner; text = value; break;
            case 7: adaptor = owner; text = value; break;
            case 8: adaptor = owner; text = value; break;
            default: adaptor = owner; text = value; break;
        }
    }

    @Override
    public final void onClick(View v) {
        // Example: idx 8 calls textClick8, while idx 12 reaches default and calls textClick9, the
        // same handler as idx 9.
        switch (idx) {
            case 0: SolutionQuestionPagerAdaptor.textClick0(adaptor, text, v); break;
            case 1: SolutionQuestionPagerAdaptor.textClick1(adaptor, text, v); break;
            case 2: SolutionQuestionPagerAdaptor.textClick2(adaptor, text, v); break;
            case 3: SolutionQuestionPagerAdaptor.textClick3(adaptor, text, v); break;
            case 4: SolutionQuestionPagerAdaptor.textClick4(adaptor, text, v); break;
            case 5: SolutionQuestionPagerAdaptor.textClick5(adaptor, text, v); break;
            case 6: SolutionQuestionPagerAdaptor.textClick6(adaptor, text, v); break;
            case 7: SolutionQuestionPagerAdaptor.textClick7(adaptor, text, v); break;
            case 8: SolutionQuestionPagerAdaptor.textClick8(adaptor, text, v); break;
            default: SolutionQuestionPagerAdaptor.textClick9(adaptor, text, v); break;
        }
    }
}
