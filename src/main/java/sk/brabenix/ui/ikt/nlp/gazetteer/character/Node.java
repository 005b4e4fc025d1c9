/*
 * Base trie node that holds the hit flag bits and the ids of keys ending here, while subclasses
 * supply only the child storage.
 */
package sk.brabenix.ui.ikt.nlp.gazetteer.character;

import java.util.Arrays;

public abstract class Node {
	
	public static enum FLAGS {
		ROOT((byte) 1), 
		HIT((byte) 2);
		
		private byte value;
		
		FLAGS(byte value) {
			this.value = value;
		}

		public byte getValue() {
			return this.value;
		}
	}

	protected byte flags = 0;
	protected int[] ids;
	/**
	 * Counts every node constructed, in all tries.
	 */
	public static long NODES = 0;
	
	public Node() {
		NODES++;
	}
	
	public void addID (int id) {
		// -1 means no id, and a repeated id is ignored; otherwise the array grows by one for each
		// new id.
		if (id == -1) return;
		if (ids == null) {
			ids = new int[1];
			ids[0] = id;
		} else {
			for (int i : ids) {
				if (i == id) return;
			}
			ids = Arrays.copyOf(ids, ids.length+1);
			ids[ids.length-1] = id;
		}
	}
	
	public abstract Node addChild(int ch);
	public abstract Node getChild(int ch);
	
	public void setFlags(byte f) {
		this.flags |= f;
	}
	
	public void unsetFlag(byte f) {
		this.flags &= ~f;
	}
	
	public boolean isHit() {
		return (this.flags & FLAGS.HIT.getValue()) == FLAGS.HIT.getValue();
	}
	
	/**
	 * Returns the node's own array, which is null when no id was added.
	 */
	public int[] getIDs() {
		return ids;
	}
}
