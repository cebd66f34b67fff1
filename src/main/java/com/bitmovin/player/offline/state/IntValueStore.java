package com.bitmovin.player.offline.state;

import com.google.android.exoplayer2.util.AtomicFile;
import com.google.android.exoplayer2.util.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stores one int in a file. Zero is represented by the file being absent.
 */
public class IntValueStore extends AtomicFileStore {
	public IntValueStore(File file) {
		this.file = file;
		atomicFile = new AtomicFile(file);
	}

	/**
	 * Atomically write the value to the file.
	 *
	 * @param value The value to write.
	 * @throws IOException If an error occurs writing the value.
	 */
	public void writeValue(int value) throws IOException {
		// Zero deletes the file instead of writing it, which matches readValue's result for a
		// missing file.
		if (value == 0) {
			deleteFile();
			return;
		}
		DataOutputStream output = null;
		try {
			output = new DataOutputStream(atomicFile.startWrite());
			output.writeInt(value);
			atomicFile.endWrite(output);
		} catch (Throwable e) {
			Util.closeQuietly(output);
			throw e;
		}
	}

	/**
	 * Reads the value from the file. The returned value is {@code 0} if the file does not exist.
	 *
	 * @return The read value.
	 */
	public int readValue() {
		if (!file.exists()) {
			return 0;
		}
		InputStream input = null;
		try {
			input = atomicFile.openRead();
			DataInputStream dataInput = new DataInputStream(input);
			int value = dataInput.readInt();
			return value;
		} catch (IOException e) {
			e.printStackTrace();
			// A read error reads as 0. This includes a file shorter than four bytes, where readInt
			// throws EOFException.
			return 0;
		} finally {
			Util.closeQuietly(input);
		}
	}

}
