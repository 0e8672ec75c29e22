package edu.bravavik.dit.smatch.data;

import java.util.List;

/**
 * Stand-in for the matching library's context, which no registry serves: a tree node, a label
 * and its children.
 */
public interface IContext {

	public String getLabel();

	public List<IContext> getChildren();
}
