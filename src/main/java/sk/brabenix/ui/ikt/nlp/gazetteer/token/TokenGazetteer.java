/*
 * Matches dictionary keys that line up with whitespace-separated tokens, with multi-token keys and
 * pattern-defined parts of tokens included. Keys map to id sets in a sorted map. find looks up
 * each token and its subtokens. While some key begins with the tokens read so far plus a space, it
 * reads ahead and looks up the longer phrase. A per-call cache of position and substring stops
 * repeat lookups of the same span.
 */
package sk.brabenix.ui.ikt.nlp.gazetteer.token;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sk.brabenix.ui.ikt.nlp.gazetteer.Gazetteer;

public class TokenGazetteer extends Gazetteer {
	/**
	 * A token is a run of characters other than 0x00–0x20 and the no-break space 0xA0.
	 */
	private static final Pattern TOKENIZER_PATTERN = Pattern
			.compile("[^\\x00-\\x20\\xA0]+");

	private TreeMap<String, Set<Integer>> dictionary;
	private boolean caseSensitive;
	private ArrayList<Pattern> subtokenPatterns;
	private Set<String> cache;

	public TokenGazetteer(boolean caseSensitive,
			ArrayList<Pattern> subtokenPatterns) {
		this.dictionary = new TreeMap<String, Set<Integer>>();
		this.subtokenPatterns = subtokenPatterns;
		this.caseSensitive = caseSensitive;
		this.cache = new HashSet<String>();
	}

	/**
	 * Looks up every pattern match strictly shorter than the token, with positions shifted into
	 * the full text; a substring at the same position of the text is looked up only once.
	 */
	private void lookupSub(ArrayList<int[]> res, String text, int startPos) {
		Matcher matcher;
		for (Pattern p : subtokenPatterns) {
			matcher = p.matcher(text);
			while (matcher.find() && text.length()-(matcher.group()).length()>0) {
				if (cache.add((startPos+matcher.start())+" "+matcher.group())) lookup(res, matcher.group(), startPos+matcher.start(), startPos+matcher.end());
			}
		}
	}
	
	private void lookup(ArrayList<int[]> res, String key, int start, int end) {
		Set<Integer> ids = dictionary.get(key);
		int[] idsA;
		if (ids != null) {
			idsA = new int[ids.size()];
			int k = 0;
			Iterator<Integer> i = ids.iterator();
			while (i.hasNext()) idsA[k++] = i.next();
			addResult(res, start, end, idsA);
		}
	}
	
	@Override
	public void insert(String key) {
		insert(key, -1);
	}

	@Override
	public void insert(String key, int id) {
		// An id of -1 still registers the key with an empty id set, so the key matches with just
		// start and end.
		if (!caseSensitive)	key = key.toLowerCase();
		Set<Integer> ids = dictionary.get(key); 
		if (ids == null) {
			ids = new HashSet<Integer>();
			dictionary.put(key, ids);
		}
		if (id != -1) ids.add(id);
	}

	@Override
	public List<int[]> find(String text) {
		ArrayList<int[]> res = new ArrayList<int[]>();
		String concatenated, token;
		if (!caseSensitive)	text = text.toLowerCase();
		Matcher m = TOKENIZER_PATTERN.matcher(text);
		cache.clear();
		
		while (m.find()) {
			token = m.group();
			int tStart = m.start(), tEnd = m.end();
			lookupSub(res, token, tStart);
			if (cache.add(tStart+" "+token)) lookup(res, token, tStart, tEnd);
			// Since keys are sorted, the smallest key at or after "token " has that prefix only if
			// some key does; with "new york city" stored, "new" in "in New York City" reads ahead
			// to "new york" [3,11) and then "new york city" [3,16).
			concatenated = dictionary.ceilingKey(token+" ");
			while (concatenated != null && concatenated.startsWith(token+" ")) {
				// This reads the next tokens ahead; the outer loop goes back to the token after this
				// one below, so each token is also looked up and starts matches of its own.
				if (m.find()) {
					// Tokens are joined by one space whatever whitespace lay between them, while
					// the offsets span the original text.
					token = token+" "+m.group();
					lookupSub(res, text.substring(tStart, m.end()), tStart);
					lookup(res, token, tStart, m.end());
					concatenated = dictionary.ceilingKey(token+" ");
				} else break;
			}
			// Rewinds the matcher to just after the first token for the next start.
			m.region(tEnd, text.length());
		}
		
		return res;
	}

	@Override
	public List<int[]> find(InputStream inputStream) throws IOException {
		StringBuilder text = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		int c;
		while ((c = reader.read()) != -1) text.append((char) c);
		return find(text.toString());
	}

}
