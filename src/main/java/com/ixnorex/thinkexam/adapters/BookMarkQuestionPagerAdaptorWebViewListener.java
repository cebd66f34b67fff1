/*
 * Routes clicks from a clickable web view to BookMarkQuestionPagerAdaptor. Each instance holds a
 * fixed selector chosen at construction, and onClick uses it to pick one of fourteen static
 * methods on the adaptor, handing over the adaptor and the clicked string. One class thus serves
 * many click sites, told apart only by that number.
 */
package com.ixnorex.thinkexam.adapters;

import com.ahmadnemati.clickablewebview.listener.OnWebViewClicked;

public final class BookMarkQuestionPagerAdaptorWebViewListener implements OnWebViewClicked {
    /**
     * Selector fixed at construction; values 0 to 12 each map to their own handler, and any other
     * value, negative ones included, maps to the default handler.
     */
    public final int classId;

    /**
     * Adaptor passed as the first argument to whichever handler the selector picks.
     */
    public final BookMarkQuestionPagerAdaptor adaptor;

    /**
     * Arguments are stored as given with no range check, so callers decide which selector values
     * are meaningful.
     */
    public BookMarkQuestionPagerAdaptorWebViewListener(BookMarkQuestionPagerAdaptor bookMarkQuestionPagerAdaptor, int i) {
        classId = i;
        this.adaptor = bookMarkQuestionPagerAdaptor;
    }

    @Override
    public final void onClick(String str) {
        // For example, classId 4 runs the fifth case's method, while 13 or -1 both fall through to
        // default.
        switch (classId) {
            case 0:
                BookMarkQuestionPagerAdaptor.$r8$lambda$_S0wwfL_SnX_jnki70xR32Bk_wY(adaptor, str);
                return;
            case 1:
                BookMarkQuestionPagerAdaptor.$r8$lambda$I4Pm_SqnTg50EUTcQMScYA1V56s(adaptor, str);
                return;
            case 2:
                BookMarkQuestionPagerAdaptor.$r8$lambda$sa56xzfx3oDuChrCg7JPAiJSUFs(adaptor, str);
                return;
            case 3:
                BookMarkQuestionPagerAdaptor.$r8$lambda$3nXBhhQnrHavncZcjl1nmC8xgp0(adaptor, str);
                return;
            case 4:
                BookMarkQuestionPagerAdaptor.$r8$lambda$_g8m6h37_y8MrDXYDmZlFWGdVL4(adaptor, str);
                return;
            case 5:
                BookMarkQuestionPagerAdaptor.$r8$lambda$939D8dyebbCqUQ3g4yW7kRcMCZ0(adaptor, str);
                return;
            case 6:
                BookMarkQuestionPagerAdaptor.$r8$lambda$dOk_7_QG8dGLm_oqwhWBl0dViDc(adaptor, str);
                return;
            case 7:
                BookMarkQuestionPagerAdaptor.$r8$lambda$ClAt6Zhb6xgV8W5I_EY_m8DXb3c(adaptor, str);
                return;
            case 8:
                BookMarkQuestionPagerAdaptor.$r8$lambda$f4MZ5nP7A8uYWEb5dL4fbjUZmUI(adaptor, str);
                return;
            case 9:
                BookMarkQuestionPagerAdaptor.$r8$lambda$UiaRujxJMBkyAV6YC6cuYfKaM30(adaptor, str);
                return;
            case 10:
                BookMarkQuestionPagerAdaptor.$r8$lambda$PZNCthm47Qi6dpWZJLNKEBviGRk(adaptor, str);
                return;
            case 11:
                BookMarkQuestionPagerAdaptor.$r8$lambda$QBJ6LCBTpySv9s1el9JJQPbSyKY(adaptor, str);
                return;
            case 12:
                BookMarkQuestionPagerAdaptor.$r8$lambda$lhVnvVgPy93zYdFIyEezh8dK_hw(adaptor, str);
                return;
            default:
                BookMarkQuestionPagerAdaptor.$r8$lambda$nKeIQK3u4EeDDUio0eR_2OIYD_8(adaptor, str);
                return;
        }
    }
}
