/*
 * Forwards the string reported by a clickable web view to one of thirty static webClickB handlers
 * on SolutionQuestionPagerAdaptor, passing the adaptor it holds as the first argument.
 * WebViewSetupB.setup sets JavaScript on a view, then builds one of these from the adaptor and
 * index it receives and registers it as that view's click listener. The index is fixed at
 * construction, so a listener calls the same handler on every click; reaching a different handler
 * takes a new listener.
 */
package com.ixnorex.thinkexam.adapters;

import com.ahmadnemati.clickablewebview.listener.OnWebViewClicked;

public final class WebClickListenerB implements OnWebViewClicked {
    /**
     * Owner passed to whichever static handler is selected; stored unchanged from the constructor.
     */
    public final SolutionQuestionPagerAdaptor adaptor;
    /**
     * Selects the handler: 0 to 28 each have their own, and every other value shares the last one.
     */
    public final int idx;

    /**
     * Every branch performs the same assignment, so the switch never changes what is stored; the
     * default branch keeps the final field definitely assigned for indexes outside 0 to 28.
     */
    public WebClickListenerB(SolutionQuestionPagerAdaptor owner, int i) {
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
            case 13: adaptor = owner; break;
            case 14: adaptor = owner; break;
            case 15: adaptor = owner; break;
            case 16: adaptor = owner; break;
            case 17: adaptor = owner; break;
            case 18: adaptor = owner; break;
            case 19: adaptor = owner; break;
            case 20: adaptor = owner; break;
            case 21: adaptor = owner; break;
            case 22: adaptor = owner; break;
            case 23: adaptor = owner; break;
            case 24: adaptor = owner; break;
            case 25: adaptor = owner; break;
            case 26: adaptor = owner; break;
            case 27: adaptor = owner; break;
            case 28: adaptor = owner; break;
            default: adaptor = owner; break;
        }
    }

    @Override
    public final void onClick(String v) {
        // Indexes 0 to 28 call webClickB0 to webClickB28 one to one; for example idx 28 calls
        // webClickB28, while idx 29, 40 or -3 reaches default and calls webClickB29. The string v
        // is passed through as received.
        switch (idx) {
            case 0: SolutionQuestionPagerAdaptor.webClickB0(adaptor, v); break;
            case 1: SolutionQuestionPagerAdaptor.webClickB1(adaptor, v); break;
            case 2: SolutionQuestionPagerAdaptor.webClickB2(adaptor, v); break;
            case 3: SolutionQuestionPagerAdaptor.webClickB3(adaptor, v); break;
            case 4: SolutionQuestionPagerAdaptor.webClickB4(adaptor, v); break;
            case 5: SolutionQuestionPagerAdaptor.webClickB5(adaptor, v); break;
            case 6: SolutionQuestionPagerAdaptor.webClickB6(adaptor, v); break;
            case 7: SolutionQuestionPagerAdaptor.webClickB7(adaptor, v); break;
            case 8: SolutionQuestionPagerAdaptor.webClickB8(adaptor, v); break;
            case 9: SolutionQuestionPagerAdaptor.webClickB9(adaptor, v); break;
            case 10: SolutionQuestionPagerAdaptor.webClickB10(adaptor, v); break;
            case 11: SolutionQuestionPagerAdaptor.webClickB11(adaptor, v); break;
            case 12: SolutionQuestionPagerAdaptor.webClickB12(adaptor, v); break;
            case 13: SolutionQuestionPagerAdaptor.webClickB13(adaptor, v); break;
            case 14: SolutionQuestionPagerAdaptor.webClickB14(adaptor, v); break;
            case 15: SolutionQuestionPagerAdaptor.webClickB15(adaptor, v); break;
            case 16: SolutionQuestionPagerAdaptor.webClickB16(adaptor, v); break;
            case 17: SolutionQuestionPagerAdaptor.webClickB17(adaptor, v); break;
            case 18: SolutionQuestionPagerAdaptor.webClickB18(adaptor, v); break;
            case 19: SolutionQuestionPagerAdaptor.webClickB19(adaptor, v); break;
            case 20: SolutionQuestionPagerAdaptor.webClickB20(adaptor, v); break;
            case 21: SolutionQuestionPagerAdaptor.webClickB21(adaptor, v); break;
            case 22: SolutionQuestionPagerAdaptor.webClickB22(adaptor, v); break;
            case 23: SolutionQuestionPagerAdaptor.webClickB23(adaptor, v); break;
            case 24: SolutionQuestionPagerAdaptor.webClickB24(adaptor, v); break;
            case 25: SolutionQuestionPagerAdaptor.webClickB25(adaptor, v); break;
            case 26: SolutionQuestionPagerAdaptor.webClickB26(adaptor, v); break;
            case 27: SolutionQuestionPagerAdaptor.webClickB27(adaptor, v); break;
            case 28: SolutionQuestionPagerAdaptor.webClickB28(adaptor, v); break;
            default: SolutionQuestionPagerAdaptor.webClickB29(adaptor, v); break;
        }
    }
}
