package edu.bravavik.disi.SPSMatcher;

/**
 * The result of a tree match: the trees' similarity and one mapping element a source node.
 */
public interface TreeMapping {

	public double getTreeSimilarity();

	/**
	 * In DefaultMatchingComponent, null when the tree similarity falls below threshold.
	 */
	public MappingElement[] getMappings();
}
