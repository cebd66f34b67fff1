package com.bitmovin.player.datasource

import com.google.android.exoplayer2.upstream.Allocation
import com.google.android.exoplayer2.upstream.Allocator

/**
 * Allocator that forwards all calls to [allocator], which can be replaced at any time.
 */
internal class DelegatingAllocator: Allocator {
    /**
     * The allocator to delegate to.
     */
    lateinit var allocator: Allocator

    /**
     * Any call before allocator is assigned throws UninitializedPropertyAccessException, because
     * the property is lateinit.
     */
    override fun allocate(): Allocation = allocator.allocate()

    override fun getIndividualAllocationLength() = allocator.individualAllocationLength

    override fun getTotalBytesAllocated() = allocator.totalBytesAllocated

    override fun release(allocation: Allocation) = allocator.release(allocation)

    override fun trim() = allocator.trim()

    override fun release(allocations: Array<Allocation>) = allocator.release(allocations)
}
