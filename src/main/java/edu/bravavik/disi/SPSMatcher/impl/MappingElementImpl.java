/*
 * Mutable value object for one correspondence between a source and a target concept, holding the
 * semantic relation found, a similarity score and a numeric ID. The concepts are untyped Objects,
 * so callers decide what they hold.
 */
package edu.bravavik.disi.SPSMatcher.impl;

import edu.bravavik.disi.SPSMatcher.MappingElement;

public class MappingElementImpl implements MappingElement {

	private int mappingElementID;

	private Object sourceStructureConcept;
	private Object targetStructureConcept;
	private SEMANTIC_RELATION semanticRelation;
	private double similarity;

	
	/**
	 * A fresh element starts as DISJOINT_FROM with similarity 0.0, while both concepts stay null
	 * and the ID stays 0.
	 */
	public MappingElementImpl() {
		super();
		similarity        = 0.0;
		semanticRelation  = SEMANTIC_RELATION.DISJOINT_FROM;
	}

	/**
	 * The ID is not set here and stays 0 until setMappingElementID is called.
	 */
	public MappingElementImpl(Object source, Object target, SEMANTIC_RELATION relation, double similarity){
		super();
		this.sourceStructureConcept 	= source;
		this.targetStructureConcept 	= target;
		this.similarity                 = similarity;
		this.semanticRelation           = relation;
	}
	
	
	public int getMappingElementID() {
		return mappingElementID;
	}

	public void setMappingElementID(int mappingElementID) {
		this.mappingElementID = mappingElementID;
	}

	public SEMANTIC_RELATION getSemanticRelation() {
		return semanticRelation;
	}

	public void setSemanticRelation(SEMANTIC_RELATION semanticRelation) {
		this.semanticRelation = semanticRelation;
	}

	public Object getSourceStructureConcept() {
		return sourceStructureConcept;
	}

	public void setSourceStructureConcept(
																Object sourceStructureConcept) {
		this.sourceStructureConcept = sourceStructureConcept;
	}

	public Object getTargetStructureConcept() {
		return targetStructureConcept;
	}

	public void setTargetStructureConcept(
																Object targetStructureConcept) {
		this.targetStructureConcept = targetStructureConcept;
	}

	public double getSimilarity() {
		return similarity;
	}

	public void setSimilarity(double similarity) {
		this.similarity = similarity;
	}
	
	/**
	 * The source is dereferenced through toString and must be non-null; a null target is
	 * concatenated as the text null.
	 */
	@Override
	public String toString(){
		return "'"+this.getSourceStructureConcept().toString()+"' '"+
		this.getTargetStructureConcept()+"' "+this.getSimilarity()
		+" "+this.getSemanticRelation();
	}

}
