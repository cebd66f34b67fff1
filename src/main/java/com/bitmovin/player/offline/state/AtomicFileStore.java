/*
 * Holds a file and its AtomicFile wrapper; subclass constructors must assign both.
 */
package com.bitmovin.player.offline.state;

import com.google.android.exoplayer2.util.AtomicFile;

import java.io.File;

public abstract class AtomicFileStore {
	public AtomicFile atomicFile;
	public File file;

	public void deleteFile() {
		atomicFile.delete();
	}
}
