package com.bitmovin.player.offline.state;

import com.google.android.exoplayer2.util.AtomicFile;
import com.google.android.exoplayer2.util.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Persists a single DownloadState as its UTF name through AtomicFile.
 */
public class DownloadStateStore extends AtomicFileStore {
	public DownloadStateStore(File file) {
		this.file = file;
		atomicFile = new AtomicFile(file);
	}

	/**
	 * Atomically write the value to the state file.
	 *
	 * @param state The state to write.
	 * @throws IOException If an error occurs writing the state.
	 */
	public void writeState(DownloadState state) throws IOException {
		DataOutputStream output = null;
		try {
			output = new DataOutputStream(atomicFile.startWrite());
			output.writeUTF(state.name());
			atomicFile.endWrite(output);
		} catch (Throwable e) {
			// endWrite was not reached, so the stream is closed here before the exception is
			// rethrown.
			Util.closeQuietly(output);
			throw e;
		}
	}

	/**
	 * Reads the state from the state file. The returned state is
	 * {@link DownloadState#Resumable} if the file does not exist.
	 *
	 * @return The read state.
	 */
	public DownloadState readState() {
		DownloadState state = DownloadState.Resumable;
		if (!file.exists()) {
			return state;
		}
		InputStream input = null;
		try {
			input = atomicFile.openRead();
			DataInputStream dis = new DataInputStream(input);

			String stateName = dis.readUTF();

			// valueOf throws IllegalArgumentException for an unknown name, which is handled below.
			state = DownloadState.valueOf(stateName);
		} catch (IOException e) {
			// A read error falls through and returns the Resumable default.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			// an unknown state name is replaced by Suspended
			try {
				state = DownloadState.Suspended;
				// Overwrite the unknown name so later reads get Suspended directly. Suspended is
				// still returned if this write fails.
				writeState(state);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return DownloadState.Suspended;
		} finally {
			Util.closeQuietly(input);
		}
		return state;
	}

}
