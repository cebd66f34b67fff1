/*
 * Thumbnail download key carrying no data: it stores only a version 0 header and the thumb tag,
 * and every instance compares equal.
 */
package com.bitmovin.player.offline.state;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ThumbnailDownloadKey implements Persistable<ThumbnailDownloadKey> {
	public static Deserializer deserializer = new Deserializer("thumb", 0) {
		@Override
		public Persistable deserialize(DataInputStream dis, int version) throws IOException {
			return new ThumbnailDownloadKey();
		}
	};

	@Override
	public int compareTo(ThumbnailDownloadKey other) {
		return 0;
	}

	@Override
	public void writeTo(DataOutputStream dos) throws IOException {
		// Kept in step with the deserializer above so that readKey can match it.
		dos.writeInt(0);
		dos.writeUTF("thumb");
	}
}
