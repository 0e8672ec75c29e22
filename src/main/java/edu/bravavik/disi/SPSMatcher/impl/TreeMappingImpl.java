/*
 * Holds the result of a tree match: one overall similarity plus the element mappings, with the
 * array stored by reference as given.
 */
package edu.bravavik.disi.SPSMatcher.impl;

import edu.bravavik.disi.SPSMatcher.MappingElement;
import edu.bravavik.disi.SPSMatcher.TreeMapping;

public class TreeMappingImpl implements TreeMapping {
	private double treeSimilarity;
	private MappingElement[] mappings;

	public double getTreeSimilarity() {
		return treeSimilarity;
	}

	public void setTreeSimilarity(double treeSimilarity) {
		this.treeSimilarity = treeSimilarity;
	}

	public MappingElement[] getMappings() {
		return mappings;
	}

	public void setMappings(MappingElement[] mappings) {
		this.mappings = mappings;
	}

	/**
	 * The default is similarity 0 and a null array, which callers must check before iterating.
	 */
	public TreeMappingImpl() {
		this(0, null);
	}

	public TreeMappingImpl(double treeSimilarity, MappingElement[] mappings) {
		super();
		this.treeSimilarity = treeSimilarity;
		this.mappings = mappings;
	}

}
