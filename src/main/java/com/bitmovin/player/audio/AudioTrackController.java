package com.bitmovin.player.audio;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.core.Startable;

import java.util.List;

/**
 * Controls the selection of audio tracks and exposes the available ones.
 */
public interface AudioTrackController extends Startable {

  AudioTrack getAudio();

  List<AudioTrack> getAvailableAudio();

  /**
   * Both implementations ignore an id that matches no known track.
   */
  void setAudio(String id);

}
