/*
 * Keys write a version, a type name and their fields; a Deserializer with the same name and a
 * version at least the stored one rebuilds them.
 */
package com.bitmovin.player.offline.state;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface Persistable<K> extends Comparable<K> {
	abstract class Deserializer {
		public final String name;
		public final int version;

		public Deserializer(String name, int version) {
			this.name = name;
			this.version = version;
		}

		public abstract Persistable deserialize(DataInputStream dis, int version) throws IOException;
	}

	void writeTo(DataOutputStream dos) throws IOException;
}
