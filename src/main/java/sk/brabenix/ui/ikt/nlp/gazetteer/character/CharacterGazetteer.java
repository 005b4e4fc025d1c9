/*
 * Finds dictionary keys in text by walking a trie of code points from each word start. insert adds
 * one node per key character and flags the last one as a hit. find and match walk the trie and
 * emit [start, end, ids] when a hit node is followed by a non-letter/digit or by the end of input.
 * Whitespace runs in the text are walked as one space, so multi-word keys need single spaces. Each
 * attempt resumes at the next word, so matches can overlap.
 */
package sk.brabenix.ui.ikt.nlp.gazetteer.character;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.util.ArrayList;
import java.util.List;

import sk.brabenix.ui.ikt.nlp.gazetteer.Gazetteer;

@SuppressWarnings("unused")
public class CharacterGazetteer extends Gazetteer {
	
	/**
	 * Chooses the root's class, and every node below it has the same class because addChild
	 * creates its own type.
	 */
	public static enum Representation {
		CHILDSIBLING,
		HASHMAP
	}
	
	private static final int BUFFER_SIZE = 256*256*4;
	
	private Node root;
	private boolean caseSensitive;
	/**
	 * Holds the chars read during one streaming attempt so they can be pushed back; the
	 * PushbackReader has the same capacity.
	 */
	private int[] buffer = new int[BUFFER_SIZE];
	public long ENTITIES = 0, INPUT_CHARACTERS_COUNT=0;
	
	public CharacterGazetteer(Representation nodeRepresentation, boolean caseSensitive) {
		switch (nodeRepresentation) {
		case CHILDSIBLING:
			root = new ChildSiblingNode();
			break;
			
		case HASHMAP:
			root = new HashMapNode();
			break;
		default:
			break;
		}
		this.caseSensitive = caseSensitive;
	}
	
	public Node getRoot() {
		return root;
	}
	
	/* (non-Javadoc)
	 * @see sk.brabenix.ui.ikt.nlp.gazetteer.Gazetteer#insert(java.lang.String)
	 */
	@Override
	public void insert(String key) {
		insert(key, -1);
	}

	/* (non-Javadoc)
	 * @see sk.brabenix.ui.ikt.nlp.gazetteer.Gazetteer#insert(java.lang.String, int)
	 */
	@Override
	public void insert(String key, int id) {
		// Shares nodes with keys that have the same prefix; the end node is flagged as a hit, and
		// id -1 adds no id, so the key then matches with only start and end.
		Node node = root;
		
		for (int i = 0; i < key.length(); i++) {
			// Folded per code point, the same way find folds the text.
			node = node.addChild(caseSensitive ? key.codePointAt(i) : Character.toLowerCase(key.codePointAt(i)));
		}
		
		node.setFlags(Node.FLAGS.HIT.getValue());
		node.addID(id);
		ENTITIES++;
		INPUT_CHARACTERS_COUNT += key.length();
	}

	/* (non-Javadoc)
	 * @see sk.brabenix.ui.ikt.nlp.gazetteer.Gazetteer#find(java.lang.String)
	 */
	@Override
	public List<int[]> find(String text) {
		ArrayList<int[]> res = new ArrayList<int[]>();
		int pos = -1, cp = pos+1 < text.length() ? text.codePointAt(++pos) : -1;
		int lastCp, startPos, wordEndPos;
		boolean noMatch;
		Node node;

		while (cp != -1) {
			if (Character.isSpaceChar(cp) || Character.isWhitespace(cp)) cp = pos+1 < text.length() ? text.codePointAt(++pos) : -1;
			lastCp = -1;
			startPos = pos;
			wordEndPos = -1;
			noMatch = false;
			node = root;
			while (cp != -1) {
				// Any whitespace becomes 32, and a run of it takes one trie step, so "new  york"
				// walks the same nodes as "new york"; the first whitespace past the start also
				// ends the first word.
				if (Character.isSpaceChar(cp) || Character.isWhitespace(cp)) {
					cp = 32;
					if (wordEndPos == -1 && pos != startPos) wordEndPos = pos;
					if (cp == lastCp) {
						cp = pos+1 < text.length() ? text.codePointAt(++pos) : -1;
						continue;
					}
				} 
				if (wordEndPos == -1 && !Character.isLetterOrDigit(cp)) {
					wordEndPos = pos;
				}
				if ((node = node.getChild(caseSensitive ? cp : Character.toLowerCase(cp))) == null) {
					noMatch = true;
					break;
				}
				lastCp = cp;
				cp = pos+1 < text.length() ? text.codePointAt(++pos) : -1;
				// A hit counts only at a word boundary, so "new" does not match inside "newer";
				// the end is exclusive, and at end of text pos was not advanced, hence the +1.
				if (node.isHit() && (cp == -1 || !Character.isLetterOrDigit(cp))) {
					addResult(res, startPos, pos+(cp==-1?1:0), node.getIDs());
				}
			}
			// Resumes one past the first word's end; for "New York!" with key "new york" the match
			// [0,8] is emitted, and the next attempt starts at "York".
			if (wordEndPos != -1) {
				pos = wordEndPos;
			} else if (noMatch) {
				// A mismatch inside the first word skips the rest of that word, so no match starts
				// mid-word.
				while (Character.isLetterOrDigit(cp)) {
					cp = pos+1 < text.length() ? text.codePointAt(++pos) : -1;
				}
				// Steps back onto the boundary character, so a match can begin on it.
				if (cp != -1) pos--;
			}
			cp = pos+1 < text.length() ? text.codePointAt(++pos) : -1;
		}
		return res;
	}
	

	/* (non-Javadoc)
	 * @see sk.brabenix.ui.ikt.nlp.gazetteer.Gazetteer#find(java.io.InputStream)
	 */
	@Override
	public List<int[]> find(InputStream inputStream) throws IOException {
		// Decodes with the platform default charset; positions count chars.
		return match(new PushbackReader(new BufferedReader(new InputStreamReader(inputStream)), BUFFER_SIZE));		
	}
	
	/**
	 * Streaming form of find, where pos counts chars read and the chars read after a start are
	 * kept in buffer, so the reader can be rewound to the first word's end.
	 */
	public List<int[]> match(PushbackReader reader) throws IOException {
		ArrayList<int[]> res = new ArrayList<int[]>();
		int pos = -1, cp;
		int lastCp, bufferPos, startPos, wordEndPos;
		boolean noMatch;
		Node node;
		
		while ((cp = reader.read()) != -1) {
			pos++;
			if (Character.isSpaceChar(cp) || Character.isWhitespace(cp)) continue;
			lastCp = -1;
			bufferPos = -1;
			startPos = pos;
			wordEndPos = -1;
			noMatch = false;
			node = root;
			while (cp != -1) {
				if (Character.isSpaceChar(cp) || Character.isWhitespace(cp)) {
					cp = 32;
					if (wordEndPos == -1 && pos != startPos) wordEndPos = pos;
					if (cp == lastCp) {
						buffer[++bufferPos] = cp = reader.read();
						pos++;
						continue;
					}
				} 
				if (wordEndPos == -1 && !Character.isLetterOrDigit(cp)) {
					wordEndPos = pos;
				}
				if ((node = node.getChild(caseSensitive ? cp : Character.toLowerCase(cp))) == null) {
					noMatch = true;
					break;
				}
				lastCp = cp;
				buffer[++bufferPos] = cp = reader.read();
				pos++;
				if (node.isHit() && (cp == -1 || !Character.isLetterOrDigit(cp))) {
					addResult(res, startPos, pos, node.getIDs());
				}
			}
			if (wordEndPos != -1) {
				// Pushes back until pos is just before wordEndPos; the read below then consumes
				// the boundary char, as the string version skips it.
				while (bufferPos >= 0 && wordEndPos <= pos) {
					reader.unread(buffer[bufferPos--]);
					pos--;
				}
			} else if (noMatch) {
				while (Character.isLetterOrDigit(cp)) {
					cp = reader.read();
					pos++;
				}
				// Pushes the boundary character back, so the outer loop reads it again.
				if (cp != -1) {
					reader.unread(cp);
					pos--;
				}
			}
			// After a failed word the boundary character is already pushed back; reading again here
			// would drop it.
			if (!noMatch) {
				cp = reader.read();
				pos++;
			}
		}
		return res;
	}
}
