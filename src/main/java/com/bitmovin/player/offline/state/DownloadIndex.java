package com.bitmovin.player.offline.state;

import com.google.android.exoplayer2.util.AtomicFile;
import com.google.android.exoplayer2.util.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * File layout: int index version, int entry count, then that many entries, each in
 * DownloadEntry.write format.
 */
public class DownloadIndex {
	public static final int VERSION = 0;

	private final File file;
	private final AtomicFile atomicFile;

	public DownloadIndex(File file) {
		this.file = file;
		atomicFile = new AtomicFile(file);
	}

	/**
	 * Loads all stored downloads and returns them as an array of {@link DownloadEntry}.
	 *
	 * @return The loaded download states.
	 * @throws IOException If an error occurs reading the state.
	 */
	public DownloadEntry[] load(Persistable.Deserializer... deserializers) throws IOException {
		if (!file.exists()) {
			return new DownloadEntry[0];
		}

		DataInputStream input = null;
		try {
			input = new DataInputStream(atomicFile.openRead());
			int version = input.readInt();
			// Files newer than VERSION are rejected, while older or equal versions are read.
			if (version > VERSION) {
				throw new IOException("Unsupported track state file version: " + version);
			}
			int downloadCount = input.readInt();
			DownloadEntry[] downloads = new DownloadEntry[downloadCount];
			for (int i = 0; i < downloads.length; i++) {
				// Entries are read in order, and any failure aborts the whole load without
				// returning a partial array.
				downloads[i] = DownloadEntry.read(input, deserializers);
			}
			return downloads;
		} finally {
			Util.closeQuietly(input);
		}
	}

	/**
	 * Atomically stores the downloads to the state file.
	 *
	 * @param downloads The download states to store.
	 * @throws IOException If an error occurs writing the state.
	 */
	public void save(DownloadEntry... downloads) throws IOException {
		// An empty save deletes the file, so a later load returns an empty array.
		if (downloads.length == 0) {
			atomicFile.delete();
			return;
		}
		DataOutputStream output = null;
		try {
			output = new DataOutputStream(atomicFile.startWrite());
			output.writeInt(VERSION);
			output.writeInt(downloads.length);
			for (DownloadEntry entry : downloads) {
				DownloadEntry.write(entry, output);
			}
			atomicFile.endWrite(output);
		} catch (Throwable e) {
			Util.closeQuietly(output);
			throw e;
		}
	}

	public File getFile() {
		// Returns a new File built from the absolute path rather than the stored field.
		return new File(file.getAbsolutePath());
	}
}
