/*
 * Tests DefaultMatchingComponent through its public calls, with defaults read from
 * config/SMatch.properties under the working directory and only the threshold overridden per call.
 * Tree results are checked by flattening their elements, in source pre-order, into one string.
 */
package edu.bravavik.disi.SPSMatcher.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import edu.bravavik.disi.SPSMatcher.MappingElement;
import edu.bravavik.disi.SPSMatcher.MappingElement.SEMANTIC_RELATION;
import edu.bravavik.disi.SPSMatcher.Matcher.STRUCTURE_TYPE;
import edu.bravavik.disi.SPSMatcher.TreeMapping;
import edu.bravavik.dit.smatch.data.IContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultMatchingComponentTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private DefaultMatchingComponent mc = new DefaultMatchingComponent("config/SMatch.properties", "file");

	/**
	 * Holds only the threshold key, so the string matcher class still comes from the
	 * configuration's defaults.
	 */
	private static Properties threshold(String value) {
		Properties p = new Properties();
		p.put("threshold", value);
		return p;
	}

	/** Renders each element as "source>target relation similarity". */
	private static String render(TreeMapping tm) {
		StringBuilder s = new StringBuilder();
		for (MappingElement me : tm.getMappings()) {
			// A null target concept is appended as the text null.
			s.append(me.getSourceStructureConcept()).append('>').append(me.getTargetStructureConcept())
					.append(' ').append(me.getSemanticRelation()).append(' ').append(me.getSimilarity()).append(';');
		}
		return s.toString();
	}

	@Test
	public void labelMatchRelatesByThreshold() {
		MappingElement me = mc.labelMatch(null, "getRole", "removeFromList", threshold("0.5"));
		assertEquals(SEMANTIC_RELATION.DISJOINT_FROM, me.getSemanticRelation());
		// Null properties leave every setting at the configuration's defaults.
		me = mc.labelMatch(null, "ReporterID", "reporterID", null);
		assertEquals(SEMANTIC_RELATION.EQUIVALENT_TO, me.getSemanticRelation());
		assertEquals(1.0, me.getSimilarity(), 0.0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void labelMatchRejectsAnUnknownStringMatcher() {
		Properties p = threshold("0.5");
		p.put("stringMatcherClassName", "no.such.Matcher");
		// Loading no.such.Matcher by name fails, and the component wraps that failure as
		// IllegalArgumentException.
		mc.labelMatch(null, "a", "b", p);
	}

	@Test
	public void lccTreeMatchPairsChildrenOneToOne() {
		// The roots pair at 1.0 and the first a takes the target's only a. The second a finds no
		// free child, so it pairs with null at 0.0: a sum of 2 over max(3, 2) nodes gives 2/3.
		TreeMapping tm = mc.treeMatch(null, "f(a, a)", "f(a)", STRUCTURE_TYPE.LCC_CONSTRAINT, threshold("0.5"));
		assertEquals(2.0 / 3, tm.getTreeSimilarity(), 1e-9);
		assertEquals("f>f EQUIVALENT_TO 1.0;a>a EQUIVALENT_TO 1.0;a>null DISJOINT_FROM 0.0;", render(tm));
		// At 0.7, 2/3 falls below threshold, so the mappings are null.
		tm = mc.treeMatch(null, "f(a, a)", "f(a)", STRUCTURE_TYPE.LCC_CONSTRAINT, threshold("0.7"));
		assertNull(tm.getMappings());
	}

	@Test
	public void nestedContextsKeepTheStructure() {
		IContext source = mc.preprocessTree("f(a, g(b , c))");
		assertEquals("g", source.getChildren().get(1).getLabel());
		assertEquals("b", source.getChildren().get(1).getChildren().get(0).getLabel());
		// Children pair by label, not position: five pairs at 1.0 over five nodes each give 1.0.
		TreeMapping tm = mc.treeMatch(null, source, mc.preprocessTree("f(g(c, b), a)"),
				STRUCTURE_TYPE.SMATCH_CONTEXT, threshold("0.3"));
		assertEquals(1.0, tm.getTreeSimilarity(), 0.0);
		assertEquals("f>f EQUIVALENT_TO 1.0;a>a EQUIVALENT_TO 1.0;g>g EQUIVALENT_TO 1.0;"
				+ "b>b EQUIVALENT_TO 1.0;c>c EQUIVALENT_TO 1.0;", render(tm));
		// x finds no target child reaching 0.3, so it and its whole subtree pair with null, though
		// y also holds a.
		tm = mc.treeMatch(null, mc.preprocessTree("f(x(a))"), mc.preprocessTree("f(y(a))"),
				STRUCTURE_TYPE.SMATCH_CONTEXT, threshold("0.3"));
		assertEquals("f>f EQUIVALENT_TO 1.0;x>null DISJOINT_FROM 0.0;a>null DISJOINT_FROM 0.0;", render(tm));
	}

	private String write(String text) throws IOException {
		// TemporaryFolder removes the file after the test.
		File f = folder.newFile();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f.getPath();
	}

	@Test
	public void tabIndentedFilesMatch() throws IOException {
		// Leading tabs give the depth, and the target lists team before ball, which label pairing
		// ignores.
		String source = write("sport\n\tball\n\t\tfootball\n\tteam\n");
		String target = write("sport\n\tteam\n\tball\n\t\tfootball\n");
		TreeMapping tm = mc.treeMatch(null, source, target, STRUCTURE_TYPE.PREPROCESED_TREE_AS_A_STRING, threshold("0.5"));
		assertEquals(1.0, tm.getTreeSimilarity(), 0.0);
		assertEquals("sport>sport EQUIVALENT_TO 1.0;ball>ball EQUIVALENT_TO 1.0;"
				+ "football>football EQUIVALENT_TO 1.0;team>team EQUIVALENT_TO 1.0;", render(tm));
	}
}
