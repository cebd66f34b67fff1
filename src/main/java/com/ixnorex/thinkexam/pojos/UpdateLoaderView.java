/*
 * Bundles a ConceptDetail_Adapter click listener with one of that adapter's view holders so both
 * travel as one object. Both references are stored as given and can be replaced through the
 * setters. Either may be null, since neither the constructor nor the setters check.
 */
package com.ixnorex.thinkexam.pojos;

import com.ixnorex.thinkexam.adapters.ConceptDetail_Adapter;

/**
 * Does not implement Serializable, so it cannot be put into an Intent or Bundle as a Serializable
 * extra.
 */
public class UpdateLoaderView {
    private ConceptDetail_Adapter.ContentOnClickListener onContentClickListener;
    private ConceptDetail_Adapter.ViewHolder viewHolder;

    public UpdateLoaderView(ConceptDetail_Adapter.ContentOnClickListener onContentClickListener, ConceptDetail_Adapter.ViewHolder viewHolder) {
        this.onContentClickListener = onContentClickListener;
        this.viewHolder = viewHolder;
    }

    public ConceptDetail_Adapter.ContentOnClickListener getOnContentClickListener() {
        return onContentClickListener;
    }

    public ConceptDetail_Adapter.ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setOnContentClickListener(ConceptDetail_Adapter.ContentOnClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    public void setViewHolder(ConceptDetail_Adapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
