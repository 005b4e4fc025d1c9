/*
 * Declares the insert and find contract of both gazetteers and builds their match records.
 */
package sk.brabenix.ui.ikt.nlp.gazetteer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class Gazetteer {
	
	public abstract void insert(String key);
	public abstract void insert(String key, int id);
	public abstract List<int[]> find(String text);
	public abstract List<int[]> find(InputStream stream) throws IOException;
	
	/**
	 * Packs a match as [start, end, ids...], with just [start, end] when ids is null; e.g. start
	 * 3, end 8 and ids {5,7} give [3,8,5,7].
	 */
	protected void addResult(ArrayList<int[]> res, int start, int end, int[] ids) {
		int len = 2+(ids!=null ?ids.length :0);
		int[] r = new int[len];
		r[0] = start;
		r[1] = end;
		if (len > 2) System.arraycopy(ids, 0, r, 2, ids.length);
		res.add(r);
	}
	
}
