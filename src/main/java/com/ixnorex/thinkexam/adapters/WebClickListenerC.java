/*
 * Forwards the string a clickable web view reports on a click to one of thirty static webClickC
 * handlers on SolutionQuestionPagerAdaptor. WebViewSetupA.setup enables or disables JavaScript on
 * a view and then attaches a new listener of this type built from the adaptor and index it was
 * given. The index chosen by that caller therefore decides which handler every later click on that
 * view reaches, since neither field can change after construction.
 */
package com.ixnorex.thinkexam.adapters;

import com.ahmadnemati.clickablewebview.listener.OnWebViewClicked;

public final class WebClickListenerC implements OnWebViewClicked {
    /**
     * Passed as the first argument to whichever handler idx selects; set once in the constructor.
     */
    public final SolutionQuestionPagerAdaptor adaptor;
    /**
     * Fixed handler selector; 0 to 28 each have their own handler and all other values fall
     * through to webClickC29.
     */
    public final int idx;

    /**
     * The switch assigns the same owner in all thirty branches; the default branch is still what
     * lets Java see the final adaptor field assigned for any int i.
     */
    public WebClickListenerC(SolutionQuestionPagerAdaptor owner, int i) {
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
        // Trace: idx 0 calls webClickC0, idx 15 calls webClickC15, and idx 30 or any negative
        // value reaches default and calls webClickC29, the same handler as idx 29.
        switch (idx) {
            case 0: SolutionQuestionPagerAdaptor.webClickC0(adaptor, v); break;
            case 1: SolutionQuestionPagerAdaptor.webClickC1(adaptor, v); break;
            case 2: SolutionQuestionPagerAdaptor.webClickC2(adaptor, v); break;
            case 3: SolutionQuestionPagerAdaptor.webClickC3(adaptor, v); break;
            case 4: SolutionQuestionPagerAdaptor.webClickC4(adaptor, v); break;
            case 5: SolutionQuestionPagerAdaptor.webClickC5(adaptor, v); break;
            case 6: SolutionQuestionPagerAdaptor.webClickC6(adaptor, v); break;
            case 7: SolutionQuestionPagerAdaptor.webClickC7(adaptor, v); break;
            case 8: SolutionQuestionPagerAdaptor.webClickC8(adaptor, v); break;
            case 9: SolutionQuestionPagerAdaptor.webClickC9(adaptor, v); break;
            case 10: SolutionQuestionPagerAdaptor.webClickC10(adaptor, v); break;
            case 11: SolutionQuestionPagerAdaptor.webClickC11(adaptor, v); break;
            case 12: SolutionQuestionPagerAdaptor.webClickC12(adaptor, v); break;
            case 13: SolutionQuestionPagerAdaptor.webClickC13(adaptor, v); break;
            case 14: SolutionQuestionPagerAdaptor.webClickC14(adaptor, v); break;
            case 15: SolutionQuestionPagerAdaptor.webClickC15(adaptor, v); break;
            case 16: SolutionQuestionPagerAdaptor.webClickC16(adaptor, v); break;
            case 17: SolutionQuestionPagerAdaptor.webClickC17(adaptor, v); break;
            case 18: SolutionQuestionPagerAdaptor.webClickC18(adaptor, v); break;
            case 19: SolutionQuestionPagerAdaptor.webClickC19(adaptor, v); break;
            case 20: SolutionQuestionPagerAdaptor.webClickC20(adaptor, v); break;
            case 21: SolutionQuestionPagerAdaptor.webClickC21(adaptor, v); break;
            case 22: SolutionQuestionPagerAdaptor.webClickC22(adaptor, v); break;
            case 23: SolutionQuestionPagerAdaptor.webClickC23(adaptor, v); break;
            case 24: SolutionQuestionPagerAdaptor.webClickC24(adaptor, v); break;
            case 25: SolutionQuestionPagerAdaptor.webClickC25(adaptor, v); break;
            case 26: SolutionQuestionPagerAdaptor.webClickC26(adaptor, v); break;
            case 27: SolutionQuestionPagerAdaptor.webClickC27(adaptor, v); break;
            case 28: SolutionQuestionPagerAdaptor.webClickC28(adaptor, v); break;
            default: SolutionQuestionPagerAdaptor.webClickC29(adaptor, v); break;
        }
    }
}
