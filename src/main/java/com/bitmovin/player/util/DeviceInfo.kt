package com.bitmovin.player.util

import android.os.Build

internal object DeviceInfo {
    /**
     * Manufacturer and model, e.g. "Google Pixel 5".
     */
    fun getDeviceIdentifier(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
