package edu.bravavik.dit.smatch.matchers.element.string;

/**
 * Stand-in for the matching library's string matchers, which no registry serves: the similarity
 * of two labels, loaded by class name.
 */
public interface IStringMatcher {

	/**
	 * Returns a similarity from 0.0 to 1.0.
	 */
	public double match(String source, String target);
}
