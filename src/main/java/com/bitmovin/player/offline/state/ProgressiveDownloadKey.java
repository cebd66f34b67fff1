/*
 * Progressive download key with no fields: it stores only a version 0 header and its type tag, and
 * every instance compares equal.
 */
package com.bitmovin.player.offline.state;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ProgressiveDownloadKey implements Persistable<ProgressiveDownloadKey> {
	public static Deserializer deserializer = new Deserializer("progressive", 0) {
		@Override
		public Persistable deserialize(DataInputStream dis, int version) throws IOException {
			return new ProgressiveDownloadKey();
		}
	};

	@Override
	public int compareTo(ProgressiveDownloadKey other) {
		return 0;
	}

	@Override
	public void writeTo(DataOutputStream dos) throws IOException {
		// Must match the deserializer's name and version so that readKey finds it.
		dos.writeInt(0);
		dos.writeUTF("progressive");
	}
}
