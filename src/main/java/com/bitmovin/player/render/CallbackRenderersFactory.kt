package com.bitmovin.player.render

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.metadata.MetadataCallbackDecoderFactory
import com.bitmovin.player.exoplayer.render.subtitle.TtmlRegionWorkaroundDecoder
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataDecoderFactory
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.metadata.MetadataRenderer
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.text.TextRenderer
import com.google.android.exoplayer2.video.VideoRendererEventListener
import java.util.ArrayList

/**
 * A [DefaultRenderersFactory], that supports callbacks for individual parts of the renderer pipeline (currently only for metadata and video rendering).
 *
 * @property onMetadataDecodedListener the callback to call when an item of [Metadata] was decoded.
 * @param onFrameRenderedBlock the callback to call when a video frame was rendered.
 * @param shouldEmitAllPendingMetadataOnStreamEnd whether all pending metadata events should be emitted once the renderer encounters the end of a stream.
 * @param shouldApplyTtmlRegionWorkaround whether the ttml region workaround should be applied.
 * @param devicesThatRequireSurfaceWorkaround devices that require the video surface workaround.
 */
internal class CallbackRenderersFactory(
  context: Context,
  private val onMetadataDecodedListener: (Metadata, Double) -> Unit,
  private val onFrameRenderedBlock: () -> Unit,
  private val shouldEmitAllPendingMetadataOnStreamEnd: () -> Boolean,
  private val shouldApplyTtmlRegionWorkaround: () -> Boolean,
  private val devicesThatRequireSurfaceWorkaround: List<DeviceDescription>
) : DefaultRenderersFactory(context) {
  /**
   * The return type is narrowed so callers get the frame callback renderer without casting.
   */
  override fun createMediaCodecVideoRenderer(
    context: Context,
    mediaCodecSelector: MediaCodecSelector,
    allowedJoiningTimeMs: Long,
    enableDecoderFallback: Boolean,
    eventHandler: Handler,
    eventListener: VideoRendererEventListener,
    maxDroppedFramesToNotify: Int
  ): FrameCallbackVideoRenderer {
    return FrameCallbackVideoRenderer(onFrameRenderedBlock, devicesThatRequireSurfaceWorkaround, context, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify)
  }

  /**
   * Replaces the default metadata renderers entirely; extensionRendererMode is ignored.
   */
  override fun buildMetadataRenderers(
    context: Context,
    output: MetadataOutput,
    outputLooper: Looper,
    extensionRendererMode: Int,
    out: ArrayList<Renderer>
  ) {
    // Five metadata renderers, each decoding through a factory that passes decoded metadata to the callback
    for (i in 0..4) {
      // Each renderer gets its own wrapping factory around the default decoders. Every decoded
      // item reaches the same listener.
      MetadataCallbackDecoderFactory(MetadataDecoderFactory.DEFAULT, onMetadataDecodedListener).also {
        // The flag is passed as a function reference, so it is read each time the renderer asks,
        // not fixed when the renderer is built.
        out.add(MetadataRenderer(output, outputLooper, it, shouldEmitAllPendingMetadataOnStreamEnd::invoke))
      }
    }
  }

  // Text renderer whose decoders may apply the ttml region workaround
  override fun buildTextRenderers(
    context: Context,
    output: TextOutput,
    outputLooper: Looper,
    extensionRendererMode: Int,
    out: ArrayList<Renderer>
  ) {
    // Only one text renderer is added, and extensionRendererMode is ignored. The predicate is
    // passed uncalled, so the workaround can be switched after the renderers exist.
    out.add(TextRenderer(output, outputLooper, TtmlRegionWorkaroundDecoder(shouldApplyTtmlRegionWorkaround)))
  }
}
