/*
 * Decides whether the receiver's current media queue can be reused. The MediaQueue is wrapped in a
 * source through the CastContextProvider and passed to QueueBuilder.load. The Boolean result tells
 * CastMediaLoader whether a full load request is still needed. Also converts EventForwardingData
 * to an org.json object.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.casting.data.EventForwardingData
import com.bitmovin.player.json.JsonConverter
import com.bitmovin.player.util.CastContextProvider
import com.bitmovin.player.util.ScopeProvider
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import org.json.JSONObject

internal suspend fun loadQueue(
    client: RemoteMediaClient, 
    queueBuilder: QueueBuilder, 
    queueOptions: CastQueueOptions,
    dependencyCreator: CastContextProvider,
    scopeProvider: ScopeProvider,
): Boolean = loadQueueSuspending(client, queueBuilder, queueOptions, dependencyCreator, scopeProvider)

private suspend fun loadQueueSuspending(
    client: RemoteMediaClient, 
    queueBuilder: QueueBuilder, 
    queueOptions: CastQueueOptions,
    dependencyCreator: CastContextProvider,
    scopeProvider: ScopeProvider,
): Boolean {
    // A client with no media queue yields false, which makes the caller fall back to a full load.
    val queueData = client.mediaQueue?.let { createQueueData(it, dependencyCreator, scopeProvider) } ?: return false
    return queueBuilder.load(queueOptions, queueData)
}

internal fun EventForwardingData.toJson(): JSONObject {
    // The data is serialized to a JSON string and then parsed back into a JSONObject.
    val json = JsonConverter.serializer().toJson(this)
    return JSONObject(json)
}

private fun createQueueData(
    queue: MediaQueue,
    dependencyCreator: CastContextProvider,
    scopeProvider: ScopeProvider,
): MediaQueueSource {
    return dependencyCreator.createSource(queue, scopeProvider)
}
