/*
 * HLS stream key with group and track index plus an extra index, written as version 1 under the
 * hls tag; version 0 records lack the extra index.
 */
package com.bitmovin.player.offline.state.streamkey;

import com.bitmovin.player.offline.state.Persistable;
import com.google.android.exoplayer2.offline.StreamKey;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HlsStreamKey extends StreamKey implements Persistable<StreamKey> {
	public static Deserializer deserializer = new Deserializer("hls", 1) {
		@Override
		public Persistable deserialize(DataInputStream dis, int version) throws IOException {
			int groupIndex = dis.readInt();
			int trackIndex = dis.readInt();
			// Version 0 records end after the track index, so the extra index becomes -1.
			int secondaryTrackIndex = version > 0 ? dis.readInt() : -1;
			return new HlsStreamKey(groupIndex, trackIndex, secondaryTrackIndex);
		}
	};

	private final int extraIndex;

	public HlsStreamKey(int groupIndex, int trackIndex, int extraIndex) {
		// The two-argument StreamKey constructor leaves the period index at 0, and writeTo does
		// not store it.
		super(groupIndex, trackIndex);
		this.extraIndex = extraIndex;
	}

	@Override
	public void writeTo(DataOutputStream dos) throws IOException {
		dos.writeInt(1);
		dos.writeUTF("hls");
		dos.writeInt(groupIndex);
		dos.writeInt(trackIndex);
		dos.writeInt(extraIndex);
	}
}
