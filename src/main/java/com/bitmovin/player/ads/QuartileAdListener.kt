/*
 * Marker interface that adds no members to AdTrackingListener.
 */
package com.bitmovin.player.ads

internal interface QuartileAdListener : AdTrackingListener
