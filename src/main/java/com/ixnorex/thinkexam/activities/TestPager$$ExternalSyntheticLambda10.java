/*
 * Routes long presses from several screens and question adapters to their handlers through one
 * View.OnLongClickListener. Each shared static instance fixes a lambdaId, and onLongClick switches
 * on it to call the matching static handler with the pressed view. The handler's boolean becomes
 * the listener's result. Nothing changes after construction, so one instance can be attached to
 * any number of views.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;

import com.ixnorex.thinkexam.adapters.BookMarkQuestionPagerAdaptor;
import com.ixnorex.thinkexam.adapters.Bookmark_Question_Adapter;
import com.ixnorex.thinkexam.adapters.FlaggedQuestionAdapter;
import com.ixnorex.thinkexam.adapters.QuestionPagerAdaptor;
import com.ixnorex.thinkexam.adapters.SolutionQuestionPagerAdaptor;

public final /* synthetic */ class TestPager$$ExternalSyntheticLambda10 implements View.OnLongClickListener {
    /**
     * Named shared instances, one per handler. The number passed to the constructor is the only
     * thing that picks the target, so each id and its case in onLongClick must stay in step; for
     * example, 5 reaches Bookmark_Question_Adapter.
     */
    public static final /* synthetic */ TestPager$$ExternalSyntheticLambda10 INSTANCE$com$ginger$thinkexam$adapters$Bookmark_Question_Adapter$$InternalSyntheticLambda$0$4f02874f85a368ae5bb7720a1d06dea55bd8d2d715d5011cf31f5927014cf4f5$0 = new TestPager$$ExternalSyntheticLambda10(5);
    public static final /* synthetic */ TestPager$$ExternalSyntheticLambda10 INSTANCE$com$ginger$thinkexam$adapters$BookMarkQuestionPagerAdaptor$$InternalSyntheticLambda$0$75e47b1099acd340d61d1866a9eb27af148816eeaa32f4862ee1ef2f442a8fcd$0 = new TestPager$$ExternalSyntheticLambda10(4);
    public static final /* synthetic */ TestPager$$ExternalSyntheticLambda10 INSTANCE$com$ginger$thinkexam$activities$Buy_Package_Detail$$InternalSyntheticLambda$0$db46539debcada83ba93c15b8f57e2d6407f8ce3e45bb9eeb2166ab8f539de82$0 = new TestPager$$ExternalSyntheticLambda10(1);
    public static final /* synthetic */ TestPager$$ExternalSyntheticLambda10 INSTANCE$com$ginger$thinkexam$activities$Document_WebView_Activity$webviewClient$$InternalSyntheticLambda$1$6f4aaa1c3049b1619215996b39990e4e94dea6702134079bec2abd39b0ad20dd$0 = new TestPager$$ExternalSyntheticLambda10(2);
    public static final /* synthetic */ TestPager$$ExternalSyntheticLambda10 INSTANCE$com$ginger$thinkexam$adapters$FlaggedQuestionAdapter$$InternalSyntheticLambda$0$8cf3536058e724cd7e6affe6e46ba8fad75d6054caf2957187db473022aa97f8$0 = new TestPager$$ExternalSyntheticLambda10(6);
    public static final /* synthetic */ TestPager$$ExternalSyntheticLambda10 INSTANCE$com$ginger$thinkexam$activities$FlaggedQuestionChatActivity$$InternalSyntheticLambda$0$0c97bb19e4601b9e6236889633e933694cca1410651351c0d24aed125bad8b82$0 = new TestPager$$ExternalSyntheticLambda10(3);
    /**
     * Id 0 goes to the TestPager handler.
     */
    public static final /* synthetic */ TestPager$$ExternalSyntheticLambda10 INSTANCE = new TestPager$$ExternalSyntheticLambda10(0);
    public static final /* synthetic */ TestPager$$ExternalSyntheticLambda10 INSTANCE$com$ginger$thinkexam$adapters$QuestionPagerAdaptor$$InternalSyntheticLambda$0$78ee08bd4fd9285a44587084e902e274aed22f66f31c63bf9826a135d7bf2344$0 = new TestPager$$ExternalSyntheticLambda10(7);
    public static final /* synthetic */ TestPager$$ExternalSyntheticLambda10 INSTANCE$com$ginger$thinkexam$adapters$SolutionQuestionPagerAdaptor$$InternalSyntheticLambda$1$bfafb63fe8cbce21605a9f2bb87fde5b601573cc442b4918171c61ec655e5924$0 = new TestPager$$ExternalSyntheticLambda10(8);
    /**
     * Set once in the constructor and read on every long press. Ids 0 to 7 have their own case,
     * and every other value, 8 included, falls to the default branch.
     */
    public final /* synthetic */ int lambdaId;

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Android treats a true return as the long press being consumed, so each branch passes
        // back whatever its handler returns rather than a fixed value.
        switch (this.lambdaId) {
            case 0:
                return TestPager.$r8$lambda$ZICOi9ZogwTsj3dRcXbdgWXLsjc(view);
            case 1:
                return Buy_Package_Detail.$r8$lambda$5C24yvuO5svcl9JL0z_91lBgYMM(view);
            case 2:
                // Unlike the other cases, this one calls onPageLongClick on the webviewClient type
                // nested in Document_WebView_Activity.
                return Document_WebView_Activity.webviewClient.onPageLongClick(view);
            case 3:
                return FlaggedQuestionChatActivity.$r8$lambda$cW9n_xcERqATo2MXYxalnRPH9Rs(view);
            case 4:
                return BookMarkQuestionPagerAdaptor.$r8$lambda$51sO7lmA2VEAtJ8rlmLN2sARTU0(view);
            case 5:
                return Bookmark_Question_Adapter.$r8$lambda$KnppkUFgHZRDV9lBjeudZWCCehk(view);
            case 6:
                return FlaggedQuestionAdapter.$r8$lambda$IXkQVzOSyExcNfgksM7FYI1UDPI(view);
            case 7:
                return QuestionPagerAdaptor.$r8$lambda$Qs3bPU25Iedt3yLO4x6ruM9NKW8(view);
            // Reached by id 8 from the SolutionQuestionPagerAdaptor instance, and by any id that
            // has no case of its own.
            default:
                return SolutionQuestionPagerAdaptor.$r8$lambda$_XH_DyuE0laTORr2l36bjWJU7vw(view);
        }
    }

    /**
     * Public, so callers can build new instances, but any id outside 0 to 7 still ends up in the
     * default branch.
     */
    public /* synthetic */ TestPager$$ExternalSyntheticLambda10(int i) {
        this.lambdaId = i;
    }
}
