/*
 * Command-line driver that builds one DefaultMatchingComponent from configuration files and uses
 * it to match pairs of labels, predicate-style signatures or tab-indented files, printing each
 * mapping and the elapsed wall-clock time. Each matchX helper takes the shared component and a
 * Properties bag, times one call to labelMatch or treeMatch, and passes the result to an
 * overloaded print. The benchmark method repeats tree matches over a fixed dataset and reports the
 * task count, mean and sample standard deviation of the per-task times. main configures log4j
 * before it builds the component.
 */
package edu.bravavik.disi.SPSMatcher.impl;

import edu.bravavik.disi.SPSMatcher.MappingElement;
import edu.bravavik.disi.SPSMatcher.Matcher;
import edu.bravavik.disi.SPSMatcher.TreeMapping;
import edu.bravavik.dit.smatch.MatchManager;
import edu.bravavik.dit.smatch.data.IContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

public class ExampleJuan {
	
	public static void main(String[] args)
	{
		// The path is relative, so it resolves against the working directory and the program must
		// be started where config/ is visible.
		PropertyConfigurator.configure("config/logging.properties");
		long t1 = System.currentTimeMillis();
		// The second argument is passed through unchanged; this one component is reused by every
		// match call below.
		DefaultMatchingComponent mc = new DefaultMatchingComponent("config/SMatch.properties", "file");
		long t2 = System.currentTimeMillis();
		long t3 = System.currentTimeMillis();
		System.out.println("mc = new: "+(t2-t1)+" millis \n"+"mc.init: "+(t3-t2)+" millis ");
		// Only the signature example runs; the other examples take the same component and could be
		// called here instead.
		exampleLCC(mc);
	}
	
	public static void exampleString(DefaultMatchingComponent mc){
		Properties p = new Properties();
		p.put("threshold", "0.5");
		matchString("getRole", "removeFromList", mc, p);
	}
	
	public static void exampleLCC(DefaultMatchingComponent mc){
		Properties p = new Properties();
		// Both values are strings and are forwarded unchanged to treeMatch; the string matcher is
		// named by its fully qualified class name.
		p.put("stringMatcherClassName", "edu.bravavik.dit.smatch.matchers.element.string.NGram");
		p.put("threshold", "0.1");
		Profiler.printMemoryUse("Matcher before");
		Profiler.printMemoryUseGC("Matcher before");
		// Two nine-argument signatures are matched as raw strings under the LCC_CONSTRAINT
		// structure type.
		matchLCC("retrieve_flood_level(ReporterID, Node, Day, Month, Year, Hour, Minute, WaterLevel, Unit)", 
				"retrieve_flood_level( reporterID,  node,  day,  month,  annum,  hour,  minute,  nutrient_level,  girlish_unit)", 					
				mc, p);
	}
	public static void exampleTabIndentedFile(DefaultMatchingComponent mc)
	{
		Properties p = new Properties();
		p.put("threshold", "0.1");
		matchTabIndentedFile("C:\\Users\\user1\\Documents\\TabFiles\\Gsport.txt", "C:\\Users\\user1\\Documents\\TabFiles\\Lsport.txt", mc, p);
	}

	public static void matchString(String source, String target,
			DefaultMatchingComponent mc, Properties p) {
	      long t1 = System.currentTimeMillis();
	      // Element-level match of two labels returns a single MappingElement, not a tree mapping,
	      // so the element overload of print is used.
	      MappingElement a = mc.labelMatch(null, source, target, p);
	      long t2 = System.currentTimeMillis();
	      print(a,(t2-t1),p, source, target);
	}

	public static void matchLCC(String source, String target,
			DefaultMatchingComponent mc, Properties p)
	{
		long t1 = System.currentTimeMillis();
		TreeMapping tm = mc.treeMatch(null, source, target,
				Matcher.STRUCTURE_TYPE.LCC_CONSTRAINT, p);
		long t2 = System.currentTimeMillis();
		print(tm, (t2-t1), p, source, target);
	}
	public static void matchLCCPreprocess(String source, String target,
			DefaultMatchingComponent mc, Properties p) {
		long t1 = System.currentTimeMillis();
		// The timer is already running, so the printed time covers preprocessing both strings into
		// contexts as well as matching them.
		IContext sourceContext = mc.preprocessTree(source);
		IContext targetContext = mc.preprocessTree(target);
		TreeMapping tm = mc.treeMatch(null, sourceContext, targetContext,
						Matcher.STRUCTURE_TYPE.SMATCH_CONTEXT,p);
		long t2 = System.currentTimeMillis();
		print(tm, (t2 - t1), p, source, target);
	}

	public static void matchTabIndentedFile(String source, String target,
			DefaultMatchingComponent mc, Properties p) {
		long t1 = System.currentTimeMillis();
		// Here source and target are file paths, passed as strings under the preprocessed-tree
		// structure type.
		TreeMapping tm = mc.treeMatch(null, source, target, Matcher.STRUCTURE_TYPE.PREPROCESED_TREE_AS_A_STRING,p);
		long t2 = System.currentTimeMillis();
		print(tm, (t2 - t1), p, source, target);
	}

	public static void print(TreeMapping tm, long time, Properties p, String source, String target)
	{
		MappingElement[] me = tm.getMappings();
		// A null mappings array, such as a default TreeMappingImpl holds, yields one NULL summary
		// line instead of the per-element listing.
		if (me != null) {
		      System.out.println("\nSOURCE: "+source+"\nTARGET: "+target+"\nSIM: "+tm.getTreeSimilarity());
		      // Elements print in array order; the elapsed time is printed once after them, not
		      // per element.
		      for (int i = 0; i < me.length; i++) print(me[i],time,p, source, target);
		      System.out.println("\t ["+time+"] millis\n");
		    }
		    else System.out.println("NULL SOURCE: "+source+"\t TARGET: "+target+"\t SIM: "+tm.getTreeSimilarity() +"\t ["+time+"] millis \n");
	}
	
	public static void print(MappingElement me, long time, Properties p, String source, String target)
	{
			// A null target concept prints as an empty string, but the source concept is
			// dereferenced unchecked, so it must not be null.
			if(me!=null)
			System.out.println("\t "+me.getSourceStructureConcept().toString()+" <-> "+(me.getTargetStructureConcept() != null ? me.getTargetStructureConcept().toString() : "")+"\t {"+me.getSemanticRelation()+" | "+me.getSimilarity()+"}");
			else System.out.println("NULL SOURCE: "+source+"\t TARGET: "+target+"\t NULL MAPPING ELEMENT" +"\t ["+time+"] millis \n");	
	}
	
	public static void printSMatchRel()
	{
		System.out.println("S-Match Relations");
		System.out.println("MatchManager.LESS_GENERAL_THAN <");
		System.out.println("MatchManager.MORE_GENERAL_THAN >");
		System.out.println("MatchManager.NO_RELATION ?");
		System.out.println("MatchManager.OPPOSITE_MEANING !");
		System.out.println("MatchManager.SYNOMYM =");
		System.out.println("MatchManager.WEAK_EQUIVALENCE E");
		// Only this line prints the constant's actual value; the lines above are fixed text.
		System.out.println("MatchManager.UNKNOWN_MEANING "+MatchManager.UNKNOWN_MEANING);
	}
	
	private static  void performanceTestLorenzo (DefaultMatchingComponent mc)
	{
		//create test dataset
		Map<String, List<String>> sources = createTestDataset();
		Properties p = new Properties();
		p.put("stringMatcherClassName", "edu.bravavik.dit.smatch.matchers.element.string.NGram");
		p.put("threshold", "0.1");
		// time holds the latest task's duration, total_time the running sum and counter the number
		// of tasks run.
		long time    = 0;
		long total_time = 0;
		int counter  = 0;
		// Number of full passes over the dataset; with 25 source-target pairs per pass this gives
		// 5000 timed matches.
		int limit    = 200;
		Profiler.printMemoryUse("Matcher before");
		Profiler.printMemoryUseGC("Matcher before");
		List<Double> results = new ArrayList<Double>();
		//running loop
		for (int i=0; i<limit; i++){
			// HashMap iteration order is unspecified, so the order of sources within a pass can
			// differ between runs.
			for (String source :sources.keySet()){
				 List<String> targets= sources.get(source);
				 for (String target : targets)
				 {
					 time = matchLCCTest(source, target, mc, p);
					 total_time +=time;
					 // Every duration is kept so the standard deviation can be computed after the
					 // loop.
					 results.add((double) time);
					 counter ++;
				 }
			}
		}
		// Mean in milliseconds, e.g. 10000 ms over 5000 tasks gives 2.0; if no task ran, 0.0/0
		// yields NaN.
		Double average = (double) total_time / counter;
		Double stdDeviation =computeStandardDeviation(average,results); 
		System.out.println("Total number of matching tasks = "+counter);
		System.out.println("Average time per matching tasks = "+average+" millis");
		System.out.println("Standar deviation = "+stdDeviation);
		Profiler.printMemoryUse("Matcher after");
		Profiler.printMemoryUseGC("Matcher after");
	}
	
	private static Map<String, List<String>> createTestDataset()
	{
		// Each key is also the first entry of its own list, so every source is matched against
		// itself as well as its variants.
		Map<String, List<String>> sources = new HashMap<String,List<String>>(); 
		List<String> list1 = new ArrayList<String>();
		list1.add("find_Address_By_Point(point,address_Finder_Options,part,find_Address_By_Point)");
		// Repeats the first entry, so that pair is matched twice per round.
		list1.add("find_Address_By_Point(point,address_Finder_Options,part,find_Address_By_Point)");
		list1.add("find_Address_By_Point(point,address_Finder_Options,Order_unanimously,find_Address_By_Point)");   
		list1.add("stretched(point,address_Finder_Options,part,find_Address_By_Point)");		
		list1.add("find_Address_By_Point(point,theme,part,find_Address_By_Point)");
		list1.add("find_Address_By_Point(point,operative,part,find_Address_By_Point)");
		list1.add("Pontiff_merits(point,address_Finder_Options,part,find_Address_By_Point)");
		sources.put(list1.get(0), list1);
		List<String> list2 = new ArrayList<String>();
		list2.add("find_Location_By_Phone_Number(phone_Number,address_Finder_Options,part,find_Location_By_Phone_Number)");
		list2.add("Capet_Molotov(phone_Number,address_Finder_Options,part,resolutely)");
		list2.add("find_Location_By_Phone_Number(phone_Number,address_Finder_Options,ensuring,find_Location_By_Phone_Number)");
		list2.add("magnitude(phone_Number,address_Finder_Options,part,find_Location_By_Phone_Number)");
		list2.add("find_Location_By_Phone_Number(phone_Number,address_Finder_Options,part,find_Location_By_Phone_Number)");		
		list2.add("find_Location_By_Phone_Number(phone_Number,address_Finder_Options,fourth-class,find_Location_By_Phone_Number)");
		sources.put(list2.get(0), list2);
		List<String> list3 = new ArrayList<String>();
		list3.add("get_Info(data_Sources,part,get_Info)");
		list3.add("get_Info(data_Sources,part,vengeance)");
		list3.add("grave(data_Sources,part,get_Info)");
		list3.add("get_Info(data_Sources,improvements,get_Info)");
		list3.add("get_Info(data_Sources,part,Benet)");
		// Unlike the rest of this list, this entry has a different name and only two arguments.
		list3.add("trying_Landau(version,get_Version)");
		sources.put(list3.get(0), list3);
		List<String> list4 = new ArrayList<String>();
		list4.add("convert_Map_Coords_To_Pixel_Coords(map_Area,map_Size,map_Coords,token,convert_Map_Coords_To_Pixel_Coords)");
		list4.add("convert_Map_Coords_To_Pixel_Coords(outbreaks_famed,map_Size,map_Coords,token,convert_Map_Coords_To_Pixel_Coords)");
		list4.add("convert_Map_Coords_To_Pixel_Coords(map_Area,map_Size,Swift,token,convert_Map_Coords_To_Pixel_Coords)");
		list4.add("convert_Map_Coords_To_Pixel_Coords(map_Area,map_Size,gulling,token,convert_Map_Coords_To_Pixel_Coords)");
		list4.add("convert_Map_Coords_To_Pixel_Coords(map_Area,map_Size,map_Coords,token,convert_Map_Coords_To_Pixel_Coords)");
		list4.add("grudgingly(map_Area,map_Size,map_Coords,token,convert_Map_Coords_To_Pixel_Coords)");
		sources.put(list4.get(0), list4);
		return sources;
		
	}
	
	  /**
	   * Sample standard deviation: square root of the summed squared deviations from average
	   * divided by n-1. For times 1, 2, 3 with average 2 the sum is 2, divided by 2 gives 1, so
	   * the result is 1.0; with exactly one result the division is 0/0 and the result is NaN.
	   */
	  private static Double computeStandardDeviation(Double average,List<Double> results)
	  {
		  
		  int resultSize = results.size();
		  double sigma = 0;
		  for(int j=0;j<resultSize;j++) {
			  double squaredDifference = Math.pow(results.get(j)-average,2);
			  sigma+=squaredDifference;
		  }
		  sigma=Math.sqrt(sigma/(resultSize-1));
		  return sigma;
	  }
	
	/**
	 * Same call as matchLCC, but the mapping is discarded and only the elapsed milliseconds are
	 * returned for the benchmark.
	 */
	public static long matchLCCTest(String source, String target,
			DefaultMatchingComponent mc, Properties p)
	{
		long t1 = System.currentTimeMillis();
		mc.treeMatch(null, source, target,Matcher.STRUCTURE_TYPE.LCC_CONSTRAINT, p);
		
		long t2 = System.currentTimeMillis();
		 return (t2-t1);	
	}
	
}
