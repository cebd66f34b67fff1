/*
 * Extends ExoPlayer's MediaCodec video renderer to run a callback for each rendered output buffer.
 * It also widens the set of devices that get the output-surface workaround. Both render paths, the
 * plain one and the timed one, call the callback after the superclass call.
 */
package com.bitmovin.player.render

import android.content.Context
import android.media.MediaCodec
import android.os.Handler
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.util.DeviceInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import com.google.android.exoplayer2.video.VideoRendererEventListener

/**
 * A [MediaCodecVideoRenderer] with the ability to perform callbacks getting information about rendered frames.
 */
internal class FrameCallbackVideoRenderer(
  private val onFrameRenderedBlock: () -> Unit,
  private val devicesThatRequireSurfaceWorkaround: List<DeviceDescription>,
  context: Context,
  mediaCodecSelector: MediaCodecSelector,
  allowedJoiningTimeMs: Long,
  enableDecoderFallback: Boolean,
  eventHandler: Handler,
  eventListener: VideoRendererEventListener,
  maxDroppedFramesToNotify: Int
) : MediaCodecVideoRenderer(context, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify) {
  override fun codecNeedsSetOutputSurfaceWorkaround(name: String): Boolean {
    // True if the library already needs the workaround for this codec name, or if any listed
    // description matches the device's model name or device name. An empty list adds no devices.
    return super.codecNeedsSetOutputSurfaceWorkaround(name) || devicesThatRequireSurfaceWorkaround.any { device ->
      when (device) {
        is DeviceDescription.ModelName -> DeviceInfo.getModelName() == device.name
        is DeviceDescription.DeviceName -> DeviceInfo.getDeviceName() == device.name
      }
    }
  }

  override fun renderOutputBuffer(codec: MediaCodec, index: Int, presentationTimeUs: Long) {
    super.renderOutputBuffer(codec, index, presentationTimeUs)
    // Called after super, so it fires only once the buffer was handed to the surface; an exception
    // from super skips it.
    onFrameRenderedBlock()
  }

  override fun renderOutputBufferV21(
    codec: MediaCodec,
    index: Int,
    presentationTimeUs: Long,
    releaseTimeNs: Long
  ) {
    // The timed render path needs the same hook, otherwise frames rendered with a release time
    // would not be reported.
    super.renderOutputBufferV21(codec, index, presentationTimeUs, releaseTimeNs)
    onFrameRenderedBlock()
  }
}
