package com.ixnorex.thinkexam.helper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal slider for a RecyclerView: items shrink with their distance from the centre, and when
 * a scroll comes to rest the item nearest the centre is reported to the OnItemSelectedListener.
 */
public class SliderLayoutManager extends LinearLayoutManager {

    public interface OnItemSelectedListener {
        void onItemSelected(int pos);
    }

    private final RecyclerView recyclerView;
    private final OnItemSelectedListener onItemSelectedListener;

    public SliderLayoutManager(Context context, RecyclerView recyclerView, int orientation,
                               boolean reverseLayout, OnItemSelectedListener onItemSelectedListener) {
        super(context, orientation, reverseLayout);
        this.recyclerView = recyclerView;
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleDownView();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        if (getOrientation() == HORIZONTAL) {
            scaleDownView();
        }
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && onItemSelectedListener != null) {
            int position = findCenterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemSelectedListener.onItemSelected(position);
            }
        }
    }

    /**
     * Adapter position of the child whose middle is closest to the RecyclerView's middle.
     */
    private int findCenterPosition() {
        // Child bounds are in the RecyclerView's own coordinates, so its middle is half its width.
        int recyclerViewCenter = getWidth() / 2;
        int minDistance = Integer.MAX_VALUE;
        int position = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
            int distance = Math.abs(childCenter - recyclerViewCenter);
            if (distance < minDistance) {
                minDistance = distance;
                position = recyclerView.getChildLayoutPosition(child);
            }
        }
        return position;
    }

    /**
     * The centred item is full size, and the size falls linearly to 70% for an item whose middle
     * is at the slider's edge (half the width away) or beyond.
     */
    private void scaleDownView() {
        float mid = getWidth() / 2.0f;
        // Not measured yet: nothing to scale against.
        if (mid == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
            float distanceFromCenter = Math.abs(mid - childMid);
            float scale = 1 - 0.3f * Math.min(1f, distanceFromCenter / mid);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
