/*
 * Smooth Streaming key with stream element index and track index plus an extra index, written as
 * version 1 under the smooth tag; version 0 records lack the extra index.
 */
package com.bitmovin.player.offline.state.streamkey;

import com.bitmovin.player.offline.state.Persistable;
import com.google.android.exoplayer2.offline.StreamKey;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SmoothStreamKey extends StreamKey implements Persistable<StreamKey> {
	public static Deserializer deserializer = new Deserializer("smooth", 1) {
		@Override
		public Persistable deserialize(DataInputStream dis, int version) throws IOException {
			int streamElementIndex = dis.readInt();
			int trackIndex = dis.readInt();
			// Version 0 records stop after the track index, so the extra index becomes -1.
			int secondaryTrackIndex = version > 0 ? dis.readInt() : -1;
			return new SmoothStreamKey(streamElementIndex, trackIndex, secondaryTrackIndex);
		}
	};

	private final int extraIndex;

	public SmoothStreamKey(int streamElementIndex, int trackIndex, int extraIndex) {
		// The stream element index lands in StreamKey's groupIndex, which is why writeTo writes
		// groupIndex.
		super(streamElementIndex, trackIndex);
		this.extraIndex = extraIndex;
	}

	@Override
	public void writeTo(DataOutputStream dos) throws IOException {
		dos.writeInt(1);
		dos.writeUTF("smooth");
		dos.writeInt(groupIndex);
		dos.writeInt(trackIndex);
		dos.writeInt(extraIndex);
	}
}
