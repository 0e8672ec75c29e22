package edu.bravavik.dit.smatch;

/**
 * Stand-in for the matching library's manager, which no registry serves: only the relation
 * symbol that the project reads.
 */
public class MatchManager {

	/** The relation of a concept whose meaning is not known. */
	public static final char UNKNOWN_MEANING = 'X';
}
