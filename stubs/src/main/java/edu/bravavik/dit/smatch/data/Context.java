package edu.bravavik.dit.smatch.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the matching library's context, which no registry serves: a tree node built
 * child by child.
 */
public class Context implements IContext {

	private String label;
	private List<IContext> children = new ArrayList<IContext>();

	public Context(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public List<IContext> getChildren() {
		return children;
	}

	public void addChild(IContext child) {
		children.add(child);
	}
}
