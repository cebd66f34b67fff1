/*
 * Forwards the string reported by a clickable web view to one of fourteen static webClickA
 * handlers on SolutionQuestionPagerAdaptor, together with the adaptor it holds. The index given at
 * construction chooses the handler and does not change afterwards.
 */
package com.ixnorex.thinkexam.adapters;

import com.ahmadnemati.clickablewebview.listener.OnWebViewClicked;

/**
 * Web-view click listener; forwards the clicked string to the adaptor
 * handler chosen by index.
 */
public final class WebClickListenerA implements OnWebViewClicked {
    public final SolutionQuestionPagerAdaptor adaptor;
    public final int idx;

    /**
     * Each case stores the same owner; because adaptor is final, the default branch guarantees it
     * is assigned even when i lies outside 0 to 12.
     */
    public WebClickListenerA(SolutionQuestionPagerAdaptor owner, int i) {
        idx = i;
        switch (idx) {
            case 0: adaptor = owner; break;
            case 1: adaptor = owner; break;
            case 2: adaptor = owner; break;
            case 3: adaptor = owner; break;
            case 4: adaptor = owner; break;
            case 5: adaptor = owner; break;
            case 6: adaptor = owner; break;
            case 7: adaptor = owner; break;
            case 8: adaptor = owner; break;
            case 9: adaptor = owner; break;
            case 10: adaptor = owner; break;
            case 11: adaptor = owner; break;
            case 12: adaptor = owner; break;
            default: adaptor = owner; break;
        }
    }

    @Override
    public final void onClick(String v) {
        // Indexes 0 to 12 map to webClickA0 to webClickA12; anything else, such as 13, 20 or -1,
        // lands on default and calls webClickA13, so several indexes can share that last handler.
        switch (idx) {
            case 0: SolutionQuestionPagerAdaptor.webClickA0(adaptor, v); break;
            case 1: SolutionQuestionPagerAdaptor.webClickA1(adaptor, v); break;
            case 2: SolutionQuestionPagerAdaptor.webClickA2(adaptor, v); break;
            case 3: SolutionQuestionPagerAdaptor.webClickA3(adaptor, v); break;
            case 4: SolutionQuestionPagerAdaptor.webClickA4(adaptor, v); break;
            case 5: SolutionQuestionPagerAdaptor.webClickA5(adaptor, v); break;
            case 6: SolutionQuestionPagerAdaptor.webClickA6(adaptor, v); break;
            case 7: SolutionQuestionPagerAdaptor.webClickA7(adaptor, v); break;
            case 8: SolutionQuestionPagerAdaptor.webClickA8(adaptor, v); break;
            case 9: SolutionQuestionPagerAdaptor.webClickA9(adaptor, v); break;
            case 10: SolutionQuestionPagerAdaptor.webClickA10(adaptor, v); break;
            case 11: SolutionQuestionPagerAdaptor.webClickA11(adaptor, v); break;
            case 12: SolutionQuestionPagerAdaptor.webClickA12(adaptor, v); break;
            default: SolutionQuestionPagerAdaptor.webClickA13(adaptor, v); break;
        }
    }
}
