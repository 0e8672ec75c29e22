/*
 * Runs ExampleJuan.main with no arguments and checks that its printed output holds the overall
 * similarity and the expected mapping lines.
 */
package edu.bravavik.disi.SPSMatcher.impl;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ExampleJuanTest {

	@Test
	public void mainPrintsTheFloodLevelMapping() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured into a buffer, and the real stream is restored in finally even if
		// main throws.
		System.setOut(new PrintStream(printed));
		try {
			ExampleJuan.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String s = printed.toString();
		assertTrue(s, s.contains("SIM: 0.745\n"));
		assertTrue(s, s.contains("\t ReporterID <-> reporterID\t {EQUIVALENT_TO | 1.0}\n"));
		assertTrue(s, s.contains("\t Year <-> \t {DISJOINT_FROM | 0.0}\n"));
		assertTrue(s, s.contains("\t WaterLevel <-> nutrient_level\t {EQUIVALENT_TO | 0.25}\n"));
	}
}
