package com.bitmovin.player.ui

import android.view.View
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent

/**
 * A binder class that reacts to the [Player] events and hides/unhides the `view` when necessary.
 *
 * If you need to hide any view until the first frame `onRenderFirstFrame` event is rendered or a
 * `onTimeChanged` event has been triggered, use `PlayerViewBinder` to watch the player events and
 * hide the desired view.
 *
 * ```kotlin
 * val player: Player
 * val messageView: View
 * private val playerViewBinder = PlayerViewBinder(player, messageView)
 * ```
 *
 * @property view the view that should be watched and hidden when necessary.
 */
public class PlayerViewBinder(player: Player?, private val view: View?) {

  /**
   * This holds the currently bound player so `setPlayer` can detach listeners from it.
   */
  private var player: Player? = player

  init {
    // The view starts visible, before any player event arrives.
    view?.let { ViewVisibility.setVisible(it) }

    setPlayer(player)
  }

  /**
   * Set player to be bound to the views.
   *
   * ```kotlin
   * private val playerViewBinder: PlayerViewBinder
   *
   * ...
   * // some function that creates / retrieves new player
   * val newPlayer: Player = createOrRetrievePlayer()
   *
   * playerViewBinder.setPlayer(newPlayer)
   * ```
   *
   * @param player New [Player] to be bound to the views.
   */
  public fun setPlayer(player: Player?) {
    // Detach first so the previous player's events stop toggling the view. `off` finds the same
    // handlers because bound references to one function on one receiver are equal.
    this.player?.let { unregisterListeners(it) }

    if (player != null) {
      registerListeners(player)
    }

    // Passing null only detaches the old player.
    this.player = player
  }

  private fun registerListeners(player: Player) {
    player.on(::onSourceLoad)
    player.on(::onRenderFirstFrame)
    player.on(::onTimeChanged)
  }

  private fun unregisterListeners(player: Player) {
    player.off(::onSourceLoad)
    player.off(::onRenderFirstFrame)
    player.off(::onTimeChanged)
  }

  /**
   * A new source shows the view again until a frame or a time update hides it.
   */
  private fun onSourceLoad(load: SourceEvent.Load) {
    view?.let { ViewVisibility.setVisible(it) }
  }

  private fun onRenderFirstFrame(frame: PlayerEvent.RenderFirstFrame) {
    // This hides only when `isHideFirstFrame` is exactly false. A null player, config or
    // styleConfig leaves the view unchanged here.
    if (player?.config?.styleConfig?.isHideFirstFrame == false) {
      view?.let { ViewVisibility.setInvisible(it) }
    }
  }

  /**
   * A time update hides the view whatever the config says.
   */
  private fun onTimeChanged(changed: PlayerEvent.TimeChanged) {
    view?.let { ViewVisibility.setInvisible(it) }
  }

}
