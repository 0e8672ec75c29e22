package edu.bravavik.disi.SPSMatcher;

import java.util.Properties;

/**
 * Matches two labels, or two structures turned into trees, keeping the structure.
 */
public interface Matcher {

	/**
	 * What the source and target of a tree match are.
	 */
	public enum STRUCTURE_TYPE { LCC_CONSTRAINT, SMATCH_CONTEXT, PREPROCESED_TREE_AS_A_STRING }

	public MappingElement labelMatch(Object caller, String source, String target, Properties p);

	/**
	 * In DefaultMatchingComponent, LCC_CONSTRAINT takes a constraint string,
	 * PREPROCESED_TREE_AS_A_STRING a file name, and SMATCH_CONTEXT a tree.
	 */
	public TreeMapping treeMatch(Object caller, Object source, Object target,
			STRUCTURE_TYPE type, Properties p);
}
