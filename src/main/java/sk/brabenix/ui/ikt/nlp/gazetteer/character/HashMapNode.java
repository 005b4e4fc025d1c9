/*
 * Trie node that keeps its children in a HashMap keyed by code point, so a lookup does not scan
 * siblings.
 */
package sk.brabenix.ui.ikt.nlp.gazetteer.character;

import java.util.HashMap;

public class HashMapNode extends Node {
	
	private HashMap<Integer, HashMapNode> children;
	
	public HashMapNode() {}

	@Override
	public HashMapNode addChild(int ch) {
		// Created on the first addChild, so leaf nodes carry no map.
		if (children == null) {
			children = new  HashMap<Integer, HashMapNode>();
		}
		HashMapNode node = children.get(ch);
		if (node == null) {
			node = new HashMapNode();
			children.put(ch, node);
		}
		return node;
	}

	@Override
	public HashMapNode getChild(int ch) {
		if (children != null) {
			return children.get(ch);
		}
		return null;
	}
	
}
