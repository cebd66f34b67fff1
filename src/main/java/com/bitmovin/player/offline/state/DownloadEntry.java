/*
 * Pairs a persisted key with an int stop reason and converts it to and from a binary record. The
 * record holds an entry version, the stop reason, then the key's own version, type name and
 * fields. write always emits entry version 1, while read also accepts version 0 records. readKey
 * returns the first deserializer whose name equals the stored type and whose version is at least
 * the stored one, so the deserializers a caller passes decide which keys can be restored.
 */
package com.bitmovin.player.offline.state;

import com.google.android.exoplayer2.offline.DownloadException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadEntry {
	private Persistable key;
	private int stopReason;

	public DownloadEntry(Persistable key, int stopReason) {
		this.key = key;
		this.stopReason = stopReason;
	}

	public void setStopReason(int stopReason) {
		this.stopReason = stopReason;
	}

	public int getStopReason() {
		return stopReason;
	}

	public Persistable getKey() {
		return key;
	}

	public static DownloadEntry read(InputStream input, Persistable.Deserializer... deserializers) throws IOException {
		DataInputStream dataInputStream = new DataInputStream(input);
		int version = dataInputStream.readInt();
		int stopReason = dataInputStream.readInt();
		// version 0 entries carry an extra boolean that is skipped
		if (version == 0) {
			dataInputStream.readBoolean();
		}
		Persistable key = readKey(dataInputStream, deserializers);
		return new DownloadEntry(key, stopReason);
	}

	public static final Persistable readKey(DataInputStream dataInputStream,
											Persistable.Deserializer... deserializers) throws IOException {
		int version = dataInputStream.readInt();
		String type = dataInputStream.readUTF();
		for (Persistable.Deserializer deserializer : deserializers) {
			// Example: a record tagged dash at version 1 matches the dash deserializer (version
			// 1), while a stored version 2 matches none and throws.
			if (type.equals(deserializer.name) && deserializer.version >= version) {
				return deserializer.deserialize(dataInputStream, version);
			}
		}

		throw new DownloadException("No deserializer found for:" + type + ", " + version);
	}

	public static void write(DownloadEntry entry, OutputStream output) throws IOException {
		DataOutputStream dataOutputStream = new DataOutputStream(output);
		dataOutputStream.writeInt(1);
		dataOutputStream.writeInt(entry.stopReason);
		entry.key.writeTo(dataOutputStream);
		dataOutputStream.flush();
	}
}
