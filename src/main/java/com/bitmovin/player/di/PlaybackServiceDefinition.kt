/*
 * Koin definition that builds an HlsDrmHandler from the playback engine and event emitter, starts
 * it, and exposes it as a DrmPlaybackSource.
 */
package com.bitmovin.player.di

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.drm.DrmPlaybackSource
import com.bitmovin.player.drm.HlsDrmHandler
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.exoplayer.PlaybackEngine

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlaybackServiceDefinition : Function2<Scope, DefinitionParameters, DrmPlaybackSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DrmPlaybackSource {
        val engine = scope.get<PlaybackEngine>()
        val eventEmitter = scope.get<EventEmitter2<Event, EventListener2>>()
        val hlsDrmHandler = HlsDrmHandler(engine, eventEmitter)
        // Starting happens before the handler is returned, so whoever resolves a DrmPlaybackSource
        // never receives one that has not been started.
        hlsDrmHandler.start()

        return hlsDrmHandler
    }
}
