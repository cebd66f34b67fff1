/*
 * DASH stream key extended with a fourth index and written as version 1: the dash tag, then the
 * period, group, track and extra index. The deserializer also reads version 0 records, which carry
 * no extra index.
 */
package com.bitmovin.player.offline.state.streamkey;

import com.bitmovin.player.offline.state.Persistable;
import com.google.android.exoplayer2.offline.StreamKey;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DashStreamKey extends StreamKey implements Persistable<StreamKey> {
	public static Deserializer deserializer = new Deserializer("dash", 1) {
		@Override
		public Persistable deserialize(DataInputStream dis, int version) throws IOException {
			int periodIndex = dis.readInt();
			int groupIndex = dis.readInt();
			int trackIndex = dis.readInt();
			// Example: a version 0 record yields (period, group, track, -1); version 1 reads a
			// fourth int as the extra index.
			int secondaryTrackIndex = version > 0 ? dis.readInt() : -1;
			return new DashStreamKey(periodIndex, groupIndex, trackIndex, secondaryTrackIndex);
		}
	};

	private final int extraIndex;


	public DashStreamKey(int periodIndex, int groupIndex, int trackIndex, int extraIndex) {
		super(periodIndex, groupIndex, trackIndex);
		this.extraIndex = extraIndex;
	}

	@Override
	public void writeTo(DataOutputStream dos) throws IOException {
		dos.writeInt(1);
		dos.writeUTF("dash");
		dos.writeInt(periodIndex);
		dos.writeInt(groupIndex);
		dos.writeInt(trackIndex);
		dos.writeInt(extraIndex);
	}
}
