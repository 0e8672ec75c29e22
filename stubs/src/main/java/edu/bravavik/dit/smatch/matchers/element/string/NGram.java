package edu.bravavik.dit.smatch.matchers.element.string;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the matching library's n-gram matcher, which no registry serves: the count of
 * lower-cased character trigrams that both labels hold over the larger trigram count.
 */
public class NGram implements IStringMatcher {

	private static final int N = 3;

	public double match(String source, String target) {
		List<String> a = grams(source);
		List<String> b = grams(target);
		int size = Math.max(a.size(), b.size());
		int common = 0;
		for (String gram : a) {
			if (b.remove(gram)) common++;
		}
		return (double) common / size;
	}

	/**
	 * A label under N characters is one gram.
	 */
	private static List<String> grams(String label) {
		String s = label.toLowerCase();
		List<String> grams = new ArrayList<String>();
		for (int i = 0; i + N <= s.length(); i++) grams.add(s.substring(i, i + N));
		if (grams.isEmpty()) grams.add(s);
		return grams;
	}
}
