/*
 * Batch driver that runs the transform engine over every untransformed .uiml file in up to three
 * fixed folders under c:\temp and writes each result back into the folder it came from. main lists
 * the folders once, asks on standard input which to run, and hands each file array and one shared
 * engine to a per-folder method. Each such method parses a file, builds a platform meta block with
 * createPlatformString, passes it as the engine's second argument, and writes the returned
 * document's UIML text under a name with a "_transformed_" suffix. A parse failure stops the whole
 * program; a transform or write failure only skips that file's output.
 */
package com.soltano.transform.engine.testing;

import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.transform.engine.TransformEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStreamReader;

public class TestDirectory {

	public static void main(String[] args) 
	{
		// We have our engine
		TransformEngine te = new TransformEngine();
		
		// We have to know our working directories
		String WORKING_DIRECTORY = "c:\\temp\\";
		String JAVA_BINARIES = "java\\";
		String HTML_BINARIES = "html\\";
		String MITS_BINARIES = "Pure Generic\\";
		
		// Each folder path is the working directory plus a subfolder with a trailing backslash, so
		// c:\temp\ plus java\ gives c:\temp\java\; all three arrays are taken once, before the
		// prompt.
		File javaFiles 	= new File(WORKING_DIRECTORY+JAVA_BINARIES);
		File htmlFiles 	= new File(WORKING_DIRECTORY+HTML_BINARIES);
		File mitsFiles 	= new File(WORKING_DIRECTORY+MITS_BINARIES);
		
		// Only untransformed .uiml files
		File [] javaBinaries 	= javaFiles.listFiles( new FileFilter() {
			// Outputs are written into these same folders with "_transformed_" in their names, so
			// excluding "transformed" keeps earlier results from being fed back in on a later run;
			// only the ending "uiml" is checked, not a dot before it.
			public boolean accept(File f) {
				return f.getName().indexOf("transformed") == -1 && f.getName().endsWith("uiml");
			}
		});
		File [] htmlBinaries 	= htmlFiles.listFiles( new FileFilter() {
			public boolean accept(File f) {
				return f.getName().indexOf("transformed") == -1 && f.getName().endsWith("uiml");
			}
		});
		File [] mitsBinaries 	= mitsFiles.listFiles( new FileFilter() {
			public boolean accept(File f) {
				return f.getName().indexOf("transformed") == -1 && f.getName().endsWith("uiml");
			}
		});
		
		// An instance is needed because the per-folder methods and createPlatformString are
		// instance methods.
		TestDirectory test = new TestDirectory();
		try
		{
			System.out.print("Which directories to run? (J)ava (H)TML (G)eneric (A)ll: ");
			boolean done = false;
			while(!done)
			{
				// Matching is by case-insensitive prefix, so "j", "JA" or "java" all choose Java.
				// An empty line matches the first test, since every string starts with the empty
				// string, so Enter alone runs Java. At end of input readLine returns null,
				// toUpperCase throws, and the outer catch prints it.
				String command=(new BufferedReader(new InputStreamReader(System.in))).readLine();
				done=true;
				if ("Java".toUpperCase().startsWith(command.toUpperCase()))
				{
					test.doJavaDirectory(	javaBinaries,	te);
				}
				else if ("HTML".startsWith(command.toUpperCase()))
				{
					test.doHTMLDirectory(	htmlBinaries,	te);
				}
				else if ("Generic".toUpperCase().startsWith(command.toUpperCase()))
				{
					test.doGenericDirectory(mitsBinaries,	te);
				}
				else if ("All".toUpperCase().startsWith(command.toUpperCase()))
				{
					// All runs Java, then HTML, then Generic; Generic asks again for its own
					// target before any of its files are processed.
					test.doJavaDirectory(	javaBinaries,	te);
					test.doHTMLDirectory(	htmlBinaries,	te);
					test.doGenericDirectory(mitsBinaries,	te);
				}
				else 
				{
					// Setting done back to false makes the loop read another line; only this
					// reminder is printed, not the original prompt.
					System.out.println("Please Choose one of: (J)ava (H)TML (G)eneric (A)ll");
					done=false;
				}
			}

		}
		catch (Exception e)
		{
			System.out.println("Exception: "+e);
		}
		
		
	}
	
	
	/**
	 * Builds the platform block passed as the engine's second argument: each non-null argument
	 * becomes one indented child element, in a fixed order, and null arguments are left out. For
	 * ("Java","1.3","Swing",null,null,null) the result is the opening meta line, then language
	 * Java, language_version 1.3 and implementation Swing elements, each on its own line, then the
	 * closing meta tag. Values are inserted as they are, without XML escaping.
	 */
	private String createPlatformString(String language, String language_version, String implementation, String implementation_version, String os, String os_version)
	{
		String pltfrm = "<meta name=\"platform\">\n";
		
		if (language!=null)
		{
			pltfrm +=" <language>"+language+"</language>\n";
		}
		if (language_version!=null)
		{
			pltfrm +=" <language_version>"+language_version+"</language_version>\n";
		}
		if (implementation!=null)
		{
			pltfrm +=" <implementation>"+implementation+"</implementation>\n";
		}
		if (implementation_version!=null)
		{
			pltfrm +=" <implementation_version>"+implementation_version+"</implementation_version>\n";
		}
		if (os!=null)
		{
			pltfrm +=" <os>"+os+"</os>\n";
		}
		if (os_version!=null)
		{
			pltfrm +=" <os_version>"+os_version+"</os_version>\n";
		}
		
		pltfrm +="</meta>";
		
		return pltfrm;
	}
	
	/**
	 * Runs every file in one listing through a Java 1.3 Swing transform and writes each result
	 * into c:\temp\java\. The output name keeps the text before the last dot, so "login.uiml"
	 * becomes "login_transformed_java_1_3.uiml"; a name with no dot makes substring throw, and
	 * that exception leaves this method and reaches main's catch.
	 */
	private void doJavaDirectory(File[] fileSet, TransformEngine te)
	{
		String WORKING_DIRECTORY = "c:\\temp\\";
		String JAVA_BINARIES = "java\\";
		
		UIMLDocument doc = null;
		String name = null;

		System.out.println("----- Start Java Files -----");

		// listFiles returns null if the folder is missing; then there is nothing to run.
		for (int i=0; fileSet != null && i<fileSet.length; i++)
		{
			
			String f13 = fileSet[i].getName().substring(0, fileSet[i].getName().lastIndexOf('.')) + "_transformed_java_1_3.uiml";
			String f14 = fileSet[i].getName().substring(0, fileSet[i].getName().lastIndexOf('.')) + "_transformed_java_1_4.uiml";
			String f15 = fileSet[i].getName().substring(0, fileSet[i].getName().lastIndexOf('.')) + "_transformed_java_1_5.uiml";

			System.out.println("----- File: "+fileSet[i].getName()+" -----");		
			
			// We need to load a UIMLDoc
			try
			{
				String path = fileSet[i].getPath();
				java.io.FileInputStream fis = new java.io.FileInputStream(path);
				doc = (new com.soltano.dom.uiml.parser.UIMLParser()).parse(fis,null,null);
			}
			catch (Exception e)
			{
				System.out.println("Cannot load or parse UIML Document: "+e);
				// A file that cannot be opened or parsed ends the whole JVM with status -1, so
				// later files, and under All the later folders, are never run.
				System.exit(-1);
			}
			
			if (doc==null)
			{
				System.out.println("UIML Document is null, something bad in parsing happened...");
				System.exit(-1);
			}
			
			// We need to do a transform, then write the doc out to the working directory
			UIMLDocument transformedDoc = null;
			try
			{
				transformedDoc = te.transform(doc, createPlatformString("Java","1.3","Swing",null,null,null));
			}
			catch (Exception e)
			{
				System.out.println("Transform failed: "+e);
				e.printStackTrace();
			}
			try
			{
				// If transform threw, transformedDoc is null, and the text fails with a
				// NullPointerException caught below, before any writer is opened. That file is
				// then skipped.
				String text = transformedDoc.getUIML().toString();
				java.io.FileWriter fw = new java.io.FileWriter(WORKING_DIRECTORY+JAVA_BINARIES+f13);
				fw.write(text);
				fw.close();
			}
			catch(Exception e)
			{
				System.out.println("Cannot write out translated file: "+e);
			}
			
			// All done, at one Target
			
		}
		System.out.println("----- End Java Files -----");
	}
	
	/**
	 * Same steps as the Java method, but with an HTML 4.0 platform for IE 5.5. Only the 4.01 name
	 * is written, so "menu.uiml" becomes c:\temp\html\menu_transformed_html_4.01.uiml.
	 */
	private void doHTMLDirectory(File[] fileSet, TransformEngine te)
	{
		String WORKING_DIRECTORY = "c:\\temp\\";
		String HTML_BINARIES = "html\\";

		UIMLDocument doc = null;
		String name = null;
		
		System.out.println("----- Start HTML Files -----");

		for (int i=0; fileSet != null && i<fileSet.length; i++)
		{
			String h32 = fileSet[i].getName().substring(0, fileSet[i].getName().lastIndexOf('.')) + "_transformed_html_3.2.uiml";
			String h401 = fileSet[i].getName().substring(0, fileSet[i].getName().lastIndexOf('.')) + "_transformed_html_4.01.uiml";

			System.out.println("----- File: "+fileSet[i].getName()+" -----");		
			
			// We need to load a UIMLDoc
			try
			{
				String path = fileSet[i].getPath();
				java.io.FileInputStream fis = new java.io.FileInputStream(path);
				doc = (new com.soltano.dom.uiml.parser.UIMLParser()).parse(fis,null,null);
			}
			catch (Exception e)
			{
				System.out.println("Cannot load or parse UIML Document: "+e);
				System.exit(-1);
			}
			
			if (doc==null)
			{
				System.out.println("UIML Document is null, something bad in parsing happened...");
				System.exit(-1);
			}
			
			// We need to do a transform, then write the doc out to the working directory
			UIMLDocument transformedDoc = null;
			try
			{
				transformedDoc = te.transform(doc, createPlatformString("HTML","4.0","IE","5.5",null,null));
			}
			catch (Exception e)
			{
				System.out.println("Transform failed: "+e);
				e.printStackTrace();
			}
			try
			{
				java.io.FileWriter fw = null;
				// If the transform threw, transformedDoc is null and this line throws before a
				// writer is opened, so nothing is written for that file.
				String text = transformedDoc.getUIML().toString();
				fw = new java.io.FileWriter(WORKING_DIRECTORY+HTML_BINARIES+h401);
				fw.write(text);
				fw.close();
			}
			catch(Exception e)
			{
				System.out.println("Cannot write out translated file: "+e);
			}
			
			// All done, at one Target
			
		}
		System.out.println("----- End HTML Files -----");
	}

	/**
	 * Asks for a target, then for each file in Pure Generic\ runs the HTML transform, the Java
	 * transform, or both on the same parsed document. Results are written back into that folder
	 * under "html_4_0_1" and "java_1_3" names.
	 */
	private void doGenericDirectory(File[] fileSet, TransformEngine te)
	{
		UIMLDocument doc = null;
		String WORKING_DIRECTORY = "c:\\temp\\";
		String MITS_BINARIES = "Pure Generic\\";

		boolean doHTML=false;
		boolean doJava=false;	
		
		String name = null;
		
		try
		{
			System.out.print("Choose a target: (J)ava (H)TML (B)oth: ");
			// The loop ends as soon as either flag is set, and empty input selects Java, as it
			// does in main. If reading fails or input ends, the catch lets the method go on with
			// both flags false: files are still parsed, but none are transformed or written.
			while (!(doHTML || doJava))
			{
				String command=(new BufferedReader(new InputStreamReader(System.in))).readLine();
				if ("Java".toUpperCase().startsWith(command.toUpperCase()))
					doJava=true;
				else if ("HTML".startsWith(command.toUpperCase()))
					doHTML=true;
				else if ("Both".toUpperCase().startsWith(command.toUpperCase()))
				{
					doJava=true;
					doHTML=true;
				}
				else{
						System.out.println("Please Choose one of: (J)ava (H)TML (B)oth");
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception: "+e);
		}
		
		System.out.println("----- Start Generic Files -----");

		for (int i=0; fileSet != null && i<fileSet.length; i++)
		{
			String h32 = fileSet[i].getName().substring(0, fileSet[i].getName().lastIndexOf('.')) + "_transformed_html_3_2.uiml";
			String h401= fileSet[i].getName().substring(0, fileSet[i].getName().lastIndexOf('.')) + "_transformed_html_4_0_1.uiml";
			String j13 = fileSet[i].getName().substring(0, fileSet[i].getName().lastIndexOf('.')) + "_transformed_java_1_3.uiml";
			String j14 = fileSet[i].getName().substring(0, fileSet[i].getName().lastIndexOf('.')) + "_transformed_java_1_4.uiml";
			String j15 = fileSet[i].getName().substring(0, fileSet[i].getName().lastIndexOf('.')) + "_transformed_java_1_5.uiml";

			System.out.println("----- File: "+fileSet[i].getName()+" -----");		
			
			// We need to load a UIMLDoc
			try
			{
				String path = fileSet[i].getPath();
				java.io.FileInputStream fis = new java.io.FileInputStream(path);
				doc = (new com.soltano.dom.uiml.parser.UIMLParser()).parse(fis,null,null);
			}
			catch (Exception e)
			{
				System.out.println("Cannot load or parse UIML Document: "+e);
				System.exit(-1);
			}
			
			if (doc==null)
			{
				System.out.println("UIML Document is null, something bad in parsing happened...");
				System.exit(-1);
			}
			
			// We need to do a transform, then write the doc out to the working directory
			UIMLDocument HTMLTransformedDoc = null;
			UIMLDocument JavaTransformedDoc = null;
			try
			{
				// The HTML call uses transformCopy and runs before the Java transform of the same
				// doc; if the HTML call throws, the Java transform is skipped for this file.
				if (doHTML)
					HTMLTransformedDoc = te.transformCopy(doc, createPlatformString("HTML","4.0","IE","5.5",null,null));
				if (doJava)
					JavaTransformedDoc = te.transform(doc, createPlatformString("Java","1.3","Swing",null,null,null));
			}
			catch (Exception e)
			{
				System.out.println("Transform failed: "+e);
				e.printStackTrace();
			}
			try
			{
				java.io.FileWriter fw = null;
				if (doHTML)
				{
					// The HTML result is written first. If it is null, the exception comes before
					// the writer opens, and also skips the Java write.
					String text = HTMLTransformedDoc.getUIML().toString();
					fw = new java.io.FileWriter(WORKING_DIRECTORY+MITS_BINARIES+h401);
					fw.write(text);
					fw.close();
				}
				if (doJava)
				{
					String text = JavaTransformedDoc.getUIML().toString();
					fw = new java.io.FileWriter(WORKING_DIRECTORY+MITS_BINARIES+j13);
					fw.write(text);
					fw.close();
				}
			}
			catch(Exception e)
			{
				System.out.println("Cannot write out translated file: "+e);
			}
			
			// All done, at one Target
			
		}
		System.out.println("----- End Generic Files -----");
	}

}
