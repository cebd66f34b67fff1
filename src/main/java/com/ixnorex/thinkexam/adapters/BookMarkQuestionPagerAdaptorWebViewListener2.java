/*
 * Dispatches a clickable web view's click callback to one of thirty static handlers on
 * BookMarkQuestionPagerAdaptor, chosen by a selector number fixed when the listener is built.
 * JsWebViewHelper.configure creates these listeners and attaches them to a web view, so the
 * selector passed there decides which handler every later click on that view reaches. Each handler
 * receives the adaptor instance and the string the callback supplies.
 */
package com.ixnorex.thinkexam.adapters;

import com.ahmadnemati.clickablewebview.listener.OnWebViewClicked;

/**
 * Holds nothing but its two final fields, so one instance can take repeated clicks and always
 * reaches the same handler.
 */
public final class BookMarkQuestionPagerAdaptorWebViewListener2 implements OnWebViewClicked {
    /**
     * Distinct selectors are 0 to 28; anything else, including 29, negative values or
     * Integer.MAX_VALUE, shares the default handler.
     */
    public final int classId;

    /**
     * Target of every dispatched call; it is passed as an explicit argument because the handlers
     * are static.
     */
    public final BookMarkQuestionPagerAdaptor adaptor;

    /**
     * Only stores the arguments; an out-of-range i is not rejected here and simply selects the
     * default handler later.
     */
    public BookMarkQuestionPagerAdaptorWebViewListener2(BookMarkQuestionPagerAdaptor bookMarkQuestionPagerAdaptor, int i) {
        classId = i;
        this.adaptor = bookMarkQuestionPagerAdaptor;
    }

    /**
     * Called by the web view library for each click; the string is forwarded untouched, null
     * included, so each handler must cope with whatever value arrives.
     */
    @Override
    public final void onClick(String str) {
        // Each branch calls exactly one handler and returns, so no case falls through to the next;
        // for example classId 13 reaches its own handler here, whereas in
        // BookMarkQuestionPagerAdaptorWebViewListener 13 would go to that class's default.
        switch (classId) {
            case 0:
                BookMarkQuestionPagerAdaptor.$r8$lambda$Pa3WLGrKGy0aFkAWV2sXeQbBi60(adaptor, str);
                return;
            case 1:
                BookMarkQuestionPagerAdaptor.$r8$lambda$D7_hkZ01bTAKSJK87MMjWsspjiU(adaptor, str);
                return;
            case 2:
                BookMarkQuestionPagerAdaptor.$r8$lambda$kC0D7vnLo1QN7qqPgsxLeb4KAXs(adaptor, str);
                return;
            case 3:
                BookMarkQuestionPagerAdaptor.$r8$lambda$Yv4idWsFQakTheocPfS9et6oLr4(adaptor, str);
                return;
            case 4:
                BookMarkQuestionPagerAdaptor.$r8$lambda$7PV4SMpeEXCe3ndaOSgsFqAPo1E(adaptor, str);
                return;
            case 5:
                BookMarkQuestionPagerAdaptor.$r8$lambda$uwwf1absWYRxu0br74XWqB4ajAA(adaptor, str);
                return;
            case 6:
                BookMarkQuestionPagerAdaptor.$r8$lambda$5z5aKJ7e4p1tKCsB8XGqj5F7nZI(adaptor, str);
                return;
            case 7:
                BookMarkQuestionPagerAdaptor.$r8$lambda$zYggREeTuVVzPrJ6HVISOp3zRV4(adaptor, str);
                return;
            case 8:
                BookMarkQuestionPagerAdaptor.$r8$lambda$7VMxHpX2w18fgbOaDLGp9KWkp_Q(adaptor, str);
                return;
            case 9:
                BookMarkQuestionPagerAdaptor.$r8$lambda$BddU853xWEr8Gec3AOojMFpFR4U(adaptor, str);
                return;
            case 10:
                BookMarkQuestionPagerAdaptor.$r8$lambda$C0TNYWwXTd__JNA0cTCdwK_w60Y(adaptor, str);
                return;
            case 11:
                BookMarkQuestionPagerAdaptor.$r8$lambda$T9Re30loLkQTnmCty3tDO9mvsWI(adaptor, str);
                return;
            case 12:
                BookMarkQuestionPagerAdaptor.$r8$lambda$jjd_15ApL9saywHUs3wv1VllWsE(adaptor, str);
                return;
            case 13:
                BookMarkQuestionPagerAdaptor.$r8$lambda$bfr5gDG6Q2blH_9QMgnBk2qatbQ(adaptor, str);
                return;
            case 14:
                BookMarkQuestionPagerAdaptor.$r8$lambda$zn0bzjr_sAMU1qcB5L1Y5DeGD5E(adaptor, str);
                return;
            case 15:
                BookMarkQuestionPagerAdaptor.$r8$lambda$JtsVvVz7Gs_ldFvF9ZaEXSd3So4(adaptor, str);
                return;
            case 16:
                BookMarkQuestionPagerAdaptor.$r8$lambda$k8jFthj4dHJHzyj9bgenyKTng9c(adaptor, str);
                return;
            case 17:
                BookMarkQuestionPagerAdaptor.$r8$lambda$kCPzYd_cRBzmSxNYylNUhBP11YE(adaptor, str);
                return;
            case 18:
                BookMarkQuestionPagerAdaptor.$r8$lambda$qIC6ukrjqoVRWndWNVPTov6g6R0(adaptor, str);
                return;
            case 19:
                BookMarkQuestionPagerAdaptor.$r8$lambda$mxRBkSv4agnVBJeuLSSVEE9aLdY(adaptor, str);
                return;
            case 20:
                BookMarkQuestionPagerAdaptor.$r8$lambda$B9DTsoidQMvZYS4lfYsx_NUMuYY(adaptor, str);
                return;
            case 21:
                BookMarkQuestionPagerAdaptor.$r8$lambda$m6fbMlvxOMw_xdg48M2w7bUUUYw(adaptor, str);
                return;
            case 22:
                BookMarkQuestionPagerAdaptor.$r8$lambda$5_glAV46Fdij9Jpm4g_tYCfdROc(adaptor, str);
                return;
            case 23:
                BookMarkQuestionPagerAdaptor.$r8$lambda$DO9vDztK2C3BuweihlSXCZhkF50(adaptor, str);
                return;
            case 24:
                BookMarkQuestionPagerAdaptor.$r8$lambda$_lPM5uL_JhE8QQieUH9_a3_clCg(adaptor, str);
                return;
            case 25:
                BookMarkQuestionPagerAdaptor.$r8$lambda$kSmvI_V2K2QUV_t37NMTx89TtJo(adaptor, str);
                return;
            case 26:
                BookMarkQuestionPagerAdaptor.$r8$lambda$XSvSg4G03m7cULSojmYGKjXV4mI(adaptor, str);
                return;
            case 27:
                BookMarkQuestionPagerAdaptor.$r8$lambda$4M9aeWuFGGRdov_AmeR_Ep5ehW0(adaptor, str);
                return;
            case 28:
                BookMarkQuestionPagerAdaptor.$r8$lambda$j7ivLcnuqbKkdImbdQAjmelpUEU(adaptor, str);
                return;
            // Catch-all branch: with selectors 0 to 28 handled above, it runs for every value
            // outside that range, giving thirty reachable handlers in total.
            default:
                BookMarkQuestionPagerAdaptor.$r8$lambda$X1yb69KbNwz6LNiJhvg6q4Cw1t8(adaptor, str);
                return;
        }
    }
}
