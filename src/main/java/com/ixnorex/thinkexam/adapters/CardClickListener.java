/*
 * Holds one card's views, its position and count together with an index, and on a click passes all
 * of them plus the clicked view to one of eight static handlers on SolutionQuestionPagerAdaptor.
 * The index is fixed at construction and picks the handler: 0 to 6 select cardClick0 to
 * cardClick6, and any other value, negative or above 6, selects cardClick7. The fields are final
 * and public, so the listener carries its state from construction to each click without further
 * setup.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/** Click listener for a pager card; dispatches to the adaptor handler chosen by index. */
public final class CardClickListener implements View.OnClickListener {
    public final SolutionQuestionPagerAdaptor adaptor;
    public final ImageView imageView;
    public final int position;
    public final int count;
    public final CardView cardView;
    public final TextView textView;
    public final int idx;

    /**
     * Every branch stores the same six arguments, so the index changes nothing stored here; the
     * default branch makes each final field definitely assigned on every path, which Java requires
     * for the class to compile.
     */
    public CardClickListener(SolutionQuestionPagerAdaptor owner, ImageView iv, int pos, int cnt,
                      CardView card, TextView tv, int i) {
        idx = i;
        switch (idx) {
            case 0: adaptor = owner; imageView = iv; position = pos; count = cnt; cardView = card; textView = tv; break;
            case 1: adaptor = owner; imageView = iv; position = pos; count = cnt; cardView = card; textView = tv; break;
            case 2: adaptor = owner; imageView = iv; position = pos; count = cnt; cardView = card; textView = tv; break;
            case 3: adaptor = owner; imageView = iv; position = pos; count = cnt; cardView = card; textView = tv; break;
            case 4: adaptor = owner; imageView = iv; position = pos; count = cnt; cardView = card; textView = tv; break;
            case 5: adaptor = owner; imageView = iv; position = pos; count = cnt; cardView = card; textView = tv; break;
            case 6: adaptor = owner; imageView = iv; position = pos; count = cnt; cardView = card; textView = tv; break;
            default: adaptor = owner; imageView = iv; position = pos; count = cnt; cardView = card; textView = tv; break;
        }
    }

    @Override
    public final void onClick(View v) {
        // For example idx 3 calls cardClick3, while idx 9 or -1 falls to default and calls
        // cardClick7; each handler receives the clicked view v as its last argument.
        switch (idx) {
            case 0: SolutionQuestionPagerAdaptor.cardClick0(adaptor, imageView, position, count, cardView, textView, v); break;
            case 1: SolutionQuestionPagerAdaptor.cardClick1(adaptor, imageView, position, count, cardView, textView, v); break;
            case 2: SolutionQuestionPagerAdaptor.cardClick2(adaptor, imageView, position, count, cardView, textView, v); break;
            case 3: SolutionQuestionPagerAdaptor.cardClick3(adaptor, imageView, position, count, cardView, textView, v); break;
            case 4: SolutionQuestionPagerAdaptor.cardClick4(adaptor, imageView, position, count, cardView, textView, v); break;
            case 5: SolutionQuestionPagerAdaptor.cardClick5(adaptor, imageView, position, count, cardView, textView, v); break;
            case 6: SolutionQuestionPagerAdaptor.cardClick6(adaptor, imageView, position, count, cardView, textView, v); break;
            default: SolutionQuestionPagerAdaptor.cardClick7(adaptor, imageView, position, count, cardView, textView, v); break;
        }
    }
}
