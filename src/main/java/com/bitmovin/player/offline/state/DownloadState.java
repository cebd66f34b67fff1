/*
 * Two download states, persisted by constant name: Suspended or Resumable.
 */
package com.bitmovin.player.offline.state;

public enum DownloadState {
	Suspended, Resumable
}
