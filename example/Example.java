/*
 * Builds a character-level and a token-level gazetteer, both case-insensitive, and fills each with
 * the same three overlapping keys and ids. It then prints every hit that find reports for the
 * first argument: the start and end offsets, the covered text and the ids from position 2 onward.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import sk.brabenix.ui.ikt.nlp.gazetteer.Gazetteer;
import sk.brabenix.ui.ikt.nlp.gazetteer.character.CharacterGazetteer;
import sk.brabenix.ui.ikt.nlp.gazetteer.token.TokenGazetteer;

/**
 * Fills both gazetteers with a few keys and prints the hits found in the text of the argument.
 */
public class Example {
	public static void main(String[] args) {
		ArrayList<Pattern> subtokenPatterns = new ArrayList<Pattern>();
		subtokenPatterns.add(Pattern.compile("\\p{L}+"));
		Gazetteer[] gazetteers = {
				new CharacterGazetteer(CharacterGazetteer.Representation.HASHMAP, false),
				new TokenGazetteer(false, subtokenPatterns) };
		for (Gazetteer gazetteer : gazetteers) {
			gazetteer.insert("new york", 0);
			gazetteer.insert("york", 1);
			gazetteer.insert("new york city", 2);
			System.out.println(gazetteer.getClass().getSimpleName() + ":");
			// At least one argument is required. hit[1] is an exclusive end, which is what
			// substring expects.
			for (int[] hit : gazetteer.find(args[0])) {
				System.out.println(hit[0] + " " + hit[1] + " \"" + args[0].substring(hit[0], hit[1]) + "\" "
						+ Arrays.toString(Arrays.copyOfRange(hit, 2, hit.length)));
			}
		}
	}
}
