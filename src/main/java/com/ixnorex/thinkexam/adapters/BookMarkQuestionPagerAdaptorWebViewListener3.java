/*
 * Forwards click events from a clickable web view to BookMarkQuestionPagerAdaptor, selecting one
 * of thirty static handlers by a number given at construction. JsWebViewHelper2.configure builds
 * these listeners and registers them on a web view, so the number passed to it fixes the handler
 * for every click on that view. The chosen handler receives the adaptor and the callback's string,
 * and the listener itself keeps no other state.
 */
package com.ixnorex.thinkexam.adapters;

import com.ahmadnemati.clickablewebview.listener.OnWebViewClicked;

/**
 * Its two final fields are its only state, so a click always lands on the same handler for a given
 * instance.
 */
public final class BookMarkQuestionPagerAdaptorWebViewListener3 implements OnWebViewClicked {
    /**
     * Numbers 0 to 28 select distinct handlers; every other int, such as 30 or -5, goes to the
     * single default handler.
     */
    public final int classId;

    /**
     * Handed to the selected static handler as its first argument so the handler can act on this
     * adaptor.
     */
    public final BookMarkQuestionPagerAdaptor adaptor;

    /**
     * Stores both arguments without validation; choosing a number outside 0 to 28 is not an error
     * and yields the default handler.
     */
    public BookMarkQuestionPagerAdaptorWebViewListener3(BookMarkQuestionPagerAdaptor bookMarkQuestionPagerAdaptor, int i) {
        classId = i;
        this.adaptor = bookMarkQuestionPagerAdaptor;
    }

    /**
     * Invoked by the web view library on each click; the string is passed through as is, so
     * handlers see exactly what the library delivered.
     */
    @Override
    public final void onClick(String str) {
        // One call per branch followed by return, so branches never run into each other; for
        // instance classId 28 calls the last numbered case, and 29 moves on to default.
        switch (classId) {
            case 0:
                BookMarkQuestionPagerAdaptor.$r8$lambda$gNX1X8QRpcWUGBnqOE6fy3Sap_0(adaptor, str);
                return;
            case 1:
                BookMarkQuestionPagerAdaptor.$r8$lambda$OhBSlkIoYPZWzYviI_IZVYoZvM0(adaptor, str);
                return;
            case 2:
                BookMarkQuestionPagerAdaptor.$r8$lambda$ahBg2MFnXgT0Tfz7igpklHX_pIo(adaptor, str);
                return;
            case 3:
                BookMarkQuestionPagerAdaptor.$r8$lambda$CvM9krtFR8aHGvmYzR66zQ_JB6Y(adaptor, str);
                return;
            case 4:
                BookMarkQuestionPagerAdaptor.$r8$lambda$uTheAcFAzH5_vsBTXuMaL0nCt34(adaptor, str);
                return;
            case 5:
                BookMarkQuestionPagerAdaptor.$r8$lambda$ZEa5SFfwh1Tj3rsFlVyxsz7Mx2A(adaptor, str);
                return;
            case 6:
                BookMarkQuestionPagerAdaptor.$r8$lambda$PI9stTXY7JbpdF7_lZar__xTCZY(adaptor, str);
                return;
            case 7:
                BookMarkQuestionPagerAdaptor.$r8$lambda$aSGADV32t7OTBqXH8odyk54lzyc(adaptor, str);
                return;
            case 8:
                BookMarkQuestionPagerAdaptor.$r8$lambda$78aRXswu6of2JgfvcGW3pfzB4_Y(adaptor, str);
                return;
            case 9:
                BookMarkQuestionPagerAdaptor.$r8$lambda$OIUnUjbXKoRs9k43YUQZuesJM8k(adaptor, str);
                return;
            case 10:
                BookMarkQuestionPagerAdaptor.$r8$lambda$YiWDXzONn8fXmRWYgqhXzMFnUCE(adaptor, str);
                return;
            case 11:
                BookMarkQuestionPagerAdaptor.$r8$lambda$SRRWi62n8lWwa__G_wl9qX39pj8(adaptor, str);
                return;
            case 12:
                BookMarkQuestionPagerAdaptor.$r8$lambda$atm2JFzW3NhZ_aaA5i7ApVLNMME(adaptor, str);
                return;
            case 13:
                BookMarkQuestionPagerAdaptor.$r8$lambda$zrNO6U8Nd6MvRYxH1FO6csYQiqo(adaptor, str);
                return;
            case 14:
                BookMarkQuestionPagerAdaptor.$r8$lambda$4ejocJ_QFDb5hR_H0vVw8IRJ5c4(adaptor, str);
                return;
            case 15:
                BookMarkQuestionPagerAdaptor.$r8$lambda$4m0dcPJU6r3u1lixvN2GnA4WrWA(adaptor, str);
                return;
            case 16:
                BookMarkQuestionPagerAdaptor.$r8$lambda$2bbuEsiBxTLvEVaCcD7kIGLUcg8(adaptor, str);
                return;
            case 17:
                BookMarkQuestionPagerAdaptor.$r8$lambda$Oi17Zr1b_7ehzLNqAYm82oM4jfE(adaptor, str);
                return;
            case 18:
                BookMarkQuestionPagerAdaptor.$r8$lambda$FBQYjDxbwDcbd8yslLQDLfWn6HU(adaptor, str);
                return;
            case 19:
                BookMarkQuestionPagerAdaptor.$r8$lambda$wSWlRyx7BsNVwvTvCJ1QP5oatyM(adaptor, str);
                return;
            case 20:
                BookMarkQuestionPagerAdaptor.$r8$lambda$DLgV_YfnZLHwahkXycId8RFbaP0(adaptor, str);
                return;
            case 21:
                BookMarkQuestionPagerAdaptor.$r8$lambda$XChC0i0edHrcgEiDn38YypyuWBI(adaptor, str);
                return;
            case 22:
                BookMarkQuestionPagerAdaptor.$r8$lambda$DAPu_ybbc2j6Rjfrl10FMqmm6p4(adaptor, str);
                return;
            case 23:
                BookMarkQuestionPagerAdaptor.$r8$lambda$S_R4qyut_4x1Xfid7VwXhl3nKHU(adaptor, str);
                return;
            case 24:
                BookMarkQuestionPagerAdaptor.$r8$lambda$p_eMRyrQaRQrJ6Bqo8gEnQTWpk8(adaptor, str);
                return;
            case 25:
                BookMarkQuestionPagerAdaptor.$r8$lambda$gHseLYbDRYt1fluJz2Fotklr3Hw(adaptor, str);
                return;
            case 26:
                BookMarkQuestionPagerAdaptor.$r8$lambda$pEDCuT6hNjrRQqtqDCrfptOj5_E(adaptor, str);
                return;
            case 27:
                BookMarkQuestionPagerAdaptor.$r8$lambda$YfQuj46kAKjtR5xVjsjkscV3Js4(adaptor, str);
                return;
            case 28:
                BookMarkQuestionPagerAdaptor.$r8$lambda$vqeP4Rn2uTM5o0DDm06uvDXWKXA(adaptor, str);
                return;
            // Reached for any selector not matched above, making thirty handlers reachable through
            // this listener.
            default:
                BookMarkQuestionPagerAdaptor.$r8$lambda$ihiJuyjxK__BOODPGdufgnojv8c(adaptor, str);
                return;
        }
    }
}
