/*
 * Wraps a string array and overrides the data-class equality and hash so that two instances with
 * equal elements are equal.
 */
package com.bitmovin.player.casting.data

data class EventForwardingData(
    val eventForwarding: Array<String>,
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventForwardingData

        if (!eventForwarding.contentEquals(other.eventForwarding)) return false

        return true
    }

    /**
     * Hashes the array's content so the result stays consistent with equals.
     */
    override fun hashCode(): Int {
        return eventForwarding.contentHashCode()
    }
}
