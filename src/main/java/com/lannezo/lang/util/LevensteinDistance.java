package com.lannezo.lang.util;

import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.Similarity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Finds the language data whose key lies close to a given key. The similarity is the Levenshtein
 * edit distance between the two keys (insertions, deletions and substitutions of one character).
 * A key is accepted when its distance is at most a third of the given key's length, so "Serch"
 * finds "Search" but "Key" finds nothing but itself.
 */
public class LevensteinDistance {
	private Collection accepted = new ArrayList();

	public LevensteinDistance(Collection data, String key) {
		int limit = key.length() / 3;
		Iterator i = data.iterator();
		while (i.hasNext()) {
			LanguageData ldata = (LanguageData) i.next();
			int distance = distance(key, ldata.getKey());
			if (distance <= limit) {
				Similarity similarity = new Similarity();
				similarity.setData(ldata);
				similarity.setSimilarity(distance);
				accepted.add(similarity);
			}
		}
	}

	/**
	 * The accepted Similarity entries, in the order of the data.
	 */
	public Collection getAccepted() {
		return accepted;
	}

	private static int distance(String a, String b) {
		int[] previous = new int[b.length() + 1];
		int[] current = new int[b.length() + 1];
		for (int j = 0; j <= b.length(); j++) {
			previous[j] = j;
		}
		for (int i = 1; i <= a.length(); i++) {
			current[0] = i;
			for (int j = 1; j <= b.length(); j++) {
				int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
				current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
			}
			int[] swap = previous;
			previous = current;
			current = swap;
		}
		return previous[b.length()];
	}
}
