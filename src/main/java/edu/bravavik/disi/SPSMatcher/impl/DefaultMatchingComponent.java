package edu.bravavik.disi.SPSMatcher.impl;

import edu.bravavik.disi.SPSMatcher.MappingElement;
import edu.bravavik.disi.SPSMatcher.MappingElement.SEMANTIC_RELATION;
import edu.bravavik.disi.SPSMatcher.Matcher;
import edu.bravavik.disi.SPSMatcher.TreeMapping;
import edu.bravavik.dit.smatch.data.Context;
import edu.bravavik.dit.smatch.data.IContext;
import edu.bravavik.dit.smatch.matchers.element.string.IStringMatcher;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Matches labels with a string matcher and trees structure-preserving: the roots pair, and the
 * children of paired nodes pair one to one.
 */
public class DefaultMatchingComponent implements Matcher {

	private static final Logger log = Logger.getLogger(DefaultMatchingComponent.class);

	/** Defaults of stringMatcherClassName and threshold. */
	private Properties defaults = new Properties();

	/**
	 * Reads the configuration from a file when kind is "file", else from the class path.
	 */
	public DefaultMatchingComponent(String configuration, String kind) {
		try {
			InputStream in = "file".equals(kind) ? new FileInputStream(configuration)
					: getClass().getClassLoader().getResourceAsStream(configuration);
			// getResourceAsStream gives null for a missing resource instead of throwing, so that
			// case becomes the same IllegalArgumentException as a missing file.
			if (in == null) throw new IOException("no such resource");
			try {
				defaults.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read configuration " + configuration, e);
		}
		log.info("Read " + configuration + ": " + defaults);
	}

	public MappingElement labelMatch(Object caller, String source, String target, Properties p) {
		Properties settings = settings(caller, source, target, p);
		// A new string matcher instance is built for every call.
		double similarity = stringMatcher(settings).match(source, target);
		return element(source, target, similarity, threshold(settings));
	}

	/**
	 * Parses an LCC constraint such as "f(a, g(b, c))": the name is the root, each argument a
	 * child.
	 */
	public IContext preprocessTree(String lcc) {
		// The one-element array is a cursor the recursion advances. "f(a, g(b, c))" gives root f
		// with children a and g, and g has children b and c.
		return parseTerm(lcc, new int[] { 0 });
	}

	/**
	 * Gives null mappings when the tree similarity is below threshold.
	 */
	public TreeMapping treeMatch(Object caller, Object source, Object target,
			STRUCTURE_TYPE type, Properties p) {
		Properties settings = settings(caller, source, target, p);
		IStringMatcher matcher = stringMatcher(settings);
		double threshold = threshold(settings);
		IContext s = tree(source, type);
		IContext t = tree(target, type);
		List<MappingElement> elements = new ArrayList<MappingElement>();
		// The roots are always paired, even below threshold. Elements come in pre-order of the
		// source tree.
		double sum = pair(s, t, matcher.match(s.getLabel(), t.getLabel()), matcher, threshold, elements);
		// Dividing by the larger node count penalizes extra nodes on either side. For example,
		// "f(a, a)" against "f(a)" sums 1 + 1 + 0 = 2 over max(3, 2) = 3, giving 2/3.
		double similarity = sum / Math.max(count(s), count(t));
		if (similarity < threshold) return new TreeMappingImpl(similarity, null);
		return new TreeMappingImpl(similarity, elements.toArray(new MappingElement[elements.size()]));
	}

	/**
	 * The call's properties over the configuration's defaults.
	 */
	private Properties settings(Object caller, Object source, Object target, Properties p) {
		log.info("Match for " + caller + ": " + source + " / " + target);
		// The defaults are a fallback seen only through getProperty. putAll copies the call's
		// entries over them. Values that are not strings are invisible to getProperty.
		Properties settings = new Properties(defaults);
		if (p != null) settings.putAll(p);
		return settings;
	}

	private static double threshold(Properties settings) {
		// With no threshold in the call or the configuration, parseDouble gets null and throws
		// NullPointerException.
		return Double.parseDouble(settings.getProperty("threshold"));
	}

	private static IStringMatcher stringMatcher(Properties settings) {
		String name = settings.getProperty("stringMatcherClassName");
		try {
			// The class needs a no-argument constructor. Any failure, including a class that is
			// not an IStringMatcher, becomes IllegalArgumentException.
			return (IStringMatcher) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot load string matcher " + name, e);
		}
	}

	private static MappingElement element(String source, String target, double similarity, double threshold) {
		// A null target is always DISJOINT_FROM. The null check matters at threshold 0, where a
		// similarity of 0.0 would otherwise qualify.
		SEMANTIC_RELATION relation = target != null && similarity >= threshold
				? SEMANTIC_RELATION.EQUIVALENT_TO : SEMANTIC_RELATION.DISJOINT_FROM;
		return new MappingElementImpl(source, target, relation, similarity);
	}

	/**
	 * Adds the elements of s and its subtree in pre-order, s paired with t (null for none), and
	 * returns the sum of their similarities. Each child of s takes the unpaired child of t with
	 * the most similar label, if that reaches threshold.
	 */
	private static double pair(IContext s, IContext t, double similarity, IStringMatcher matcher,
			double threshold, List<MappingElement> elements) {
		elements.add(element(s.getLabel(), t == null ? null : t.getLabel(), similarity, threshold));
		List<IContext> free = new ArrayList<IContext>();
		// An unpaired node offers no candidates, so its whole subtree stays unpaired with
		// similarity 0.0.
		if (t != null) free.addAll(t.getChildren());
		double sum = similarity;
		for (IContext child : s.getChildren()) {
			IContext best = null;
			double bestSimilarity = 0.0;
			// Pairing is greedy in source child order: an earlier child takes its best candidate
			// first. On a tie, the strict > keeps the earlier candidate.
			for (IContext candidate : free) {
				double candidateSimilarity = matcher.match(child.getLabel(), candidate.getLabel());
				if (candidateSimilarity >= threshold && (best == null || candidateSimilarity > bestSimilarity)) {
					best = candidate;
					bestSimilarity = candidateSimilarity;
				}
			}
			// When nothing reached threshold, best is null and this removes nothing, since free
			// holds no nulls.
			free.remove(best);
			sum += pair(child, best, bestSimilarity, matcher, threshold, elements);
		}
		return sum;
	}

	private static int count(IContext node) {
		int count = 1;
		for (IContext child : node.getChildren()) count += count(child);
		return count;
	}

	private IContext tree(Object structure, STRUCTURE_TYPE type) {
		switch (type) {
		case LCC_CONSTRAINT:
			return preprocessTree((String) structure);
		case PREPROCESED_TREE_AS_A_STRING:
			return readTabIndented((String) structure);
		default:
			return (IContext) structure;
		}
	}

	/**
	 * Parses the term at pos[0], and its arguments, leaving pos[0] past it.
	 */
	private static IContext parseTerm(String lcc, int[] pos) {
		int start = pos[0];
		while (pos[0] < lcc.length() && "(),".indexOf(lcc.charAt(pos[0])) < 0) pos[0]++;
		Context node = new Context(lcc.substring(start, pos[0]).trim());
		if (pos[0] < lcc.length() && lcc.charAt(pos[0]) == '(') {
			do {
				pos[0]++;
				node.addChild(parseTerm(lcc, pos));
			} while (pos[0] < lcc.length() && lcc.charAt(pos[0]) == ',');
			// Skips the ')' that ends the argument list.
			pos[0]++;
		}
		while (pos[0] < lcc.length() && lcc.charAt(pos[0]) == ' ') pos[0]++;
		return node;
	}

	/**
	 * Reads a tree file: one label a line, its depth its count of leading tabs, the first line
	 * the root.
	 */
	private static IContext readTabIndented(String fileName) {
		IContext root = null;
		List<Context> path = new ArrayList<Context>();
		try {
			BufferedReader in = new BufferedReader(new FileReader(fileName));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					// Blank or all-whitespace lines are skipped. A line of only tabs would
					// otherwise run the depth scan past its end.
					if (line.trim().length() == 0) continue;
					int depth = 0;
					while (line.charAt(depth) == '\t') depth++;
					Context node = new Context(line.trim());
					while (path.size() > depth) path.remove(path.size() - 1);
					if (root == null) root = node;
					else path.get(depth - 1).addChild(node);
					path.add(node);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read tree file " + fileName, e);
		}
		// Null for a file with no non-blank line.
		return root;
	}
}
