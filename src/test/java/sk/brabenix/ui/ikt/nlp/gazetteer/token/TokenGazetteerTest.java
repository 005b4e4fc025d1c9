/*
 * Checks TokenGazetteer with a letter-run subtoken pattern. It covers one-word, multi-word and
 * subtoken keys, equal results from a string and its stream, offsets after extra spaces, and
 * case-sensitive matching.
 */
package sk.brabenix.ui.ikt.nlp.gazetteer.token;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.junit.Test;

public class TokenGazetteerTest {
	private static final String TEXT = "I love New York City and U.S. (York)";

	private static TokenGazetteer filled(boolean caseSensitive) {
		ArrayList<Pattern> subtokenPatterns = new ArrayList<Pattern>();
		subtokenPatterns.add(Pattern.compile("\\p{L}+"));
		TokenGazetteer gazetteer = new TokenGazetteer(caseSensitive, subtokenPatterns);
		gazetteer.insert("new york", 0);
		gazetteer.insert("York", 1);
		gazetteer.insert("new york city", 2);
		gazetteer.insert("u.s.", 3);
		return gazetteer;
	}

	@Test
	public void findsOneWordMultiWordAndSubtokenKeys() {
		// Rows are ordered by end offset, and of the two rows ending at 15 the one-word York comes
		// first. "(York)" gives York at 31 through the subtoken pattern.
		int[][] expected = { { 11, 15, 1 }, { 7, 15, 0 }, { 7, 20, 2 }, { 25, 29, 3 }, { 31, 35, 1 } };
		assertArrayEquals(expected, filled(false).find(TEXT).toArray());
		// A token that does not continue a multi-word key is still looked up itself.
		int[][] afterPrefix = { { 4, 8, 3 } };
		assertArrayEquals(afterPrefix, filled(false).find("new U.S.").toArray());
	}

	@Test
	public void findsTheSameInStream() throws Exception {
		TokenGazetteer gazetteer = filled(false);
		assertArrayEquals(gazetteer.find(TEXT).toArray(),
				gazetteer.find(new ByteArrayInputStream(TEXT.getBytes("UTF-8"))).toArray());
	}

	@Test
	public void subtokenInPhraseKeepsTextPositions() {
		int[][] expected = { { 6, 10, 1 } };
		// The three spaces put york at 6. The token "york." matches York only through its letter
		// subtoken, so no new york hit is reported.
		assertArrayEquals(expected, filled(false).find("new   york.").toArray());
	}

	@Test
	public void caseSensitiveKeyWithoutId() {
		TokenGazetteer gazetteer = filled(true);
		gazetteer.insert("City");
		// Matching is case-sensitive, so the lowercase keys miss New York and U.S. City, inserted
		// without an id, gives a two-element hit.
		int[][] expected = { { 11, 15, 1 }, { 16, 20 }, { 31, 35, 1 } };
		assertArrayEquals(expected, gazetteer.find(TEXT).toArray());
	}
}
