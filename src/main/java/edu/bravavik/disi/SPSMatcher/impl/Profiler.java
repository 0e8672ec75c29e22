package edu.bravavik.disi.SPSMatcher.impl;

/**
 * Prints the memory the JVM uses, total less free.
 */
public class Profiler {

	public static void printMemoryUse(String label) {
		Runtime r = Runtime.getRuntime();
		System.out.println(label + ": " + (r.totalMemory() - r.freeMemory()) + " bytes used");
	}

	/**
	 * Runs the garbage collector first.
	 */
	public static void printMemoryUseGC(String label) {
		// System.gc is only a request, so the figure may still include uncollected objects.
		System.gc();
		printMemoryUse(label);
	}
}
