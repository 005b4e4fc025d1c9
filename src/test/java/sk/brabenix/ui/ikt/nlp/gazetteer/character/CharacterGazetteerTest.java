/*
 * Checks that every CharacterGazetteer representation gives the same ordered hits for a string and
 * for its UTF-8 stream. It also checks that keys match only as whole words and that whitespace
 * runs match a key's space.
 */
package sk.brabenix.ui.ikt.nlp.gazetteer.character;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;

public class CharacterGazetteerTest {
	private static final String TEXT = "I love New York City and a cat, cats and new   york. U.S. a-b";
	/**
	 * Each row is start, exclusive end and id, ordered by start and then by end. For example, {41,
	 * 51, 0} is "new   york", whose three spaces match key 0. The word "cats" at 32 gives no row
	 * for "cat".
	 */
	private static final int[][] HITS = { { 7, 10, 2 }, { 7, 15, 0 }, { 7, 20, 3 }, { 11, 15, 1 },
			{ 27, 30, 4 }, { 41, 44, 2 }, { 41, 51, 0 }, { 47, 51, 1 }, { 53, 57, 5 }, { 58, 61, 6 } };

	private static CharacterGazetteer filled(CharacterGazetteer.Representation representation) {
		CharacterGazetteer gazetteer = new CharacterGazetteer(representation, false);
		String[] keys = { "new york", "york", "new", "New York City", "cat", "u.s.", "a-b" };
		for (int i = 0; i < keys.length; i++) gazetteer.insert(keys[i], i);
		return gazetteer;
	}

	@Test
	public void findsKeysInString() {
		for (CharacterGazetteer.Representation representation : CharacterGazetteer.Representation.values()) {
			assertArrayEquals(representation.name(), HITS, filled(representation).find(TEXT).toArray());
		}
	}

	@Test
	public void findsKeysInStream() throws Exception {
		for (CharacterGazetteer.Representation representation : CharacterGazetteer.Representation.values()) {
			// The text is ASCII, so the byte positions in the stream equal the character offsets
			// in HITS.
			List<int[]> hits = filled(representation).find(new ByteArrayInputStream(TEXT.getBytes("UTF-8")));
			assertArrayEquals(representation.name(), HITS, hits.toArray());
		}
	}

	@Test
	public void hitsOnlyAtWordBoundaries() throws Exception {
		CharacterGazetteer gazetteer = filled(CharacterGazetteer.Representation.CHILDSIBLING);
		// new, york and cat appear here only inside longer words, so nothing may match.
		assertEquals(0, gazetteer.find("newyork cats").size());
		assertEquals(0, gazetteer.find(new ByteArrayInputStream("newyork cats".getBytes("UTF-8"))).size());
	}

	@Test
	public void caseSensitiveKeyWithoutIdAcrossWhitespace() throws Exception {
		CharacterGazetteer gazetteer = new CharacterGazetteer(CharacterGazetteer.Representation.HASHMAP, true);
		gazetteer.insert("New York");
		int[][] expected = { { 9, 19 } };
		// Only the mixed-case phrase at 9 matches, with CR, LF and tab standing for the key's
		// space. The hit has no id.
		assertArrayEquals(expected, gazetteer.find("new york New\r\n\tYork").toArray());
		assertArrayEquals(expected, gazetteer.find(new ByteArrayInputStream("new york New\r\n\tYork".getBytes("UTF-8"))).toArray());
	}
}
