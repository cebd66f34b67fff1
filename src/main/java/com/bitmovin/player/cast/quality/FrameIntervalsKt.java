/*
 * Helpers that work on lists of frame timestamps: one averages the gaps between consecutive
 * values, the other removes elements from the front of a collection while a predicate holds. The
 * public methods take raw types and forward to typed private implementations.
 */
package com.bitmovin.player.cast.quality;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class FrameIntervalsKt {
    /**
     * For example [0, 33, 67, 100] gives gaps 33, 34 and 33, so the average is about 33.33.
     */
    public static final float averageFrameInterval(List $this$averageFrameInterval) {
        return computeAverageDelta($this$averageFrameInterval);
    }

    private static final <T> boolean removeLeadingWhile(Iterable<? extends T> $this$removeLeadingWhile, Function1<? super T, Boolean> predicate) {
        Iterator<? extends T> iterator = $this$removeLeadingWhile.iterator();
        boolean didRemove = false;

        // Stops at the first element that fails the predicate; that element has already been read
        // by next() but is not removed. The collection's iterator must support remove().
        while (iterator.hasNext() && predicate.invoke(iterator.next()).booleanValue()) {
            iterator.remove();
            didRemove = true;
        }

        // True if at least one leading element was removed.
        return didRemove;
    }

    public static final boolean removeMatchingLeading(Iterable $this$removeMatchingLeading, Function1 predicate) {
        return removeLeadingWhile($this$removeMatchingLeading, predicate);
    }

    // Averages the differences between consecutive values
    private static final float computeAverageDelta(List<Long> $this$computeAverageDelta) {
        Iterator<Long> iterator = $this$computeAverageDelta.iterator();
        List<Long> withDeltas;
        // An empty list, like a single-element list, produces no gaps, and Kotlin's average of an
        // empty collection is NaN.
        if (!iterator.hasNext()) {
            withDeltas = CollectionsKt.emptyList();
        } else {
            ArrayList<Long> deltas = new ArrayList<>();
            Long previous = iterator.next();
            while (iterator.hasNext()) {
                Long next = iterator.next();
                // Each gap is the later value minus the earlier one, so values that decrease give
                // negative gaps.
                deltas.add(next.longValue() - previous.longValue());
                previous = next;
            }
            withDeltas = deltas;
        }
        return (float) CollectionsKt.averageOfLong(withDeltas);
    }
}
