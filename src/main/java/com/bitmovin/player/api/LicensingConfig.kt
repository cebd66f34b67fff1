package com.bitmovin.player.api

/**
 * [delay]: milliseconds the licence request waits before it is sent (at most 30 s are used).
 */
class LicensingConfig(var delay: Long = 0)
