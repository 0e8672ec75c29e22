package edu.bravavik.disi.SPSMatcher;

/**
 * One correspondence between a source and a target concept, with its relation and similarity.
 */
public interface MappingElement {

	/**
	 * The relation that a match finds between two concepts.
	 */
	public enum SEMANTIC_RELATION { EQUIVALENT_TO, DISJOINT_FROM }

	/**
	 * In DefaultMatchingComponent, the source label; also the target for a label match.
	 */
	public Object getSourceStructureConcept();

	/**
	 * In DefaultMatchingComponent, null when the source concept was paired with no target node.
	 */
	public Object getTargetStructureConcept();

	public SEMANTIC_RELATION getSemanticRelation();

	public double getSimilarity();
}
