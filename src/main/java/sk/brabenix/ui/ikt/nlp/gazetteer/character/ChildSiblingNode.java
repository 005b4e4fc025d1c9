/*
 * Trie node that keeps its children in a singly linked sibling list, so a lookup scans the
 * children in insertion order and costs more as a node gains children.
 */
package sk.brabenix.ui.ikt.nlp.gazetteer.character;

public class ChildSiblingNode extends Node {
	/**
	 * Code point on the edge into this node; the root keeps 0.
	 */
	private int ch = 0;
	private ChildSiblingNode sibling;
	private ChildSiblingNode child = null;
	
	public ChildSiblingNode() {
		this.sibling = null;
	}
	
	public ChildSiblingNode(int ch) {
		this();
		this.ch = ch;
	}
	
	public ChildSiblingNode(int ch, int id) {
		this(ch);
		this.addID(id);
	}
	
	private ChildSiblingNode getLastSibling() {
		if (sibling == null) return this;
		ChildSiblingNode node = sibling;
		while (node.sibling != null) {
			node = node.sibling;
		}
		return node;
	}
	
	/**
	 * Returns the existing child for ch if there is one; otherwise it appends a new node at the
	 * end of the sibling chain, so keys that share a prefix share nodes.
	 */
	public ChildSiblingNode addChild(int ch) {
		ChildSiblingNode node = getChild(ch);
		if (node != null) {
			return node;
		} else {
			node = new ChildSiblingNode(ch);
		}
		/* if this node has no child yet, the new node becomes its first child */
		if (this.child == null) {
			this.child = node;
		} else {
			this.child.getLastSibling().sibling = node;
		}
		
		return node;
	}

	public ChildSiblingNode getChild(int ch) {
		if (this.child == null) return null;
		
		ChildSiblingNode child = this.child;
		do {
			if (child.ch == ch) return child;
		} while ((child = child.sibling) != null);
		
		return null;
	}

	public ChildSiblingNode getSibling() {
		return this.sibling;
	}
}
