/*
 * Interactive one-file driver: reads a target platform and a file name from standard input, loads
 * that file from a fixed workspace folder through a UIMLProject, transforms it with a platform
 * meta block, and serializes the result next to the source. The platform string set at the start
 * picks both the output suffix and the platform block. Failures in choosing the platform, reading
 * the name, loading or transforming end the program with status -1; a serialization failure is
 * only printed.
 */
package com.soltano.transform.engine.testing;

import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLProject;
import com.soltano.dom.uiml.serializer.UIMLXMLSerializer;
import com.soltano.transform.engine.TransformEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class Tester {

	public static void main(String[] args) 
	{
		UIMLDocument doc = null;
		UIMLProject project = new UIMLProject();
		String name = null;
		String platform = null;
		String command;

		// We have our engine
		TransformEngine te = new TransformEngine();
		
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));	
				
		File file = new File("D:\\Eclipse-Workspace-3.2\\TE\\");
		
		// The property is set before any document is loaded, so the load and transform below run
		// with it in place; it is then printed back under a working-directory label.
		System.setProperty("LIQUIDUI", "D:\\Eclipse-Workspace-3.2\\com.soltano.uiml.namespace\\lib-run");
		
		System.out.println("Current Working Directory: " + System.getProperty("LIQUIDUI"));
		
		try{
			System.out.print("Platform: (J)ava, (H)TML or (M)otif: ");
			command = br.readLine();
			// Any input that contains the letter J anywhere selects Java, and J is tested before H
			// and M, so "mj" selects Java and "hm" selects HTML. Input with none of the three
			// letters exits.
			if(command.toUpperCase().indexOf("J")!= -1) 
			{
				platform = "java";
				
			}
			else if(command.toUpperCase().indexOf("H")!= -1)
			{
				platform = "html";
				
			}
			else if(command.toUpperCase().indexOf("M")!= -1)
			{
				platform = "motif";
				
			}
			else
			{
				System.out.println("Platform must be one of (J)ava, (H)TML, or (M)otif");
				System.exit(-1);
			}
		}catch(Exception e){ 
			System.out.println("Cannot Select Platform: " + e);
			System.exit(-1);
		}
		
		// Choose a file
		try
		{
			System.out.print("File to transform: ");
			name = br.readLine();
		} 
		catch (Exception e) 
		{
			// catch errors
			e.printStackTrace();
			System.exit(-1);
		}
		
		String suffix = null;
		
		if(platform.equals("java")) suffix = "_transformed_java_1.5.uiml";
		else if(platform.equals("html")) suffix = "_transformed_html_4.01.uiml";
		else if(platform.equals("motif")) suffix = "_transformed_motif_1.0.uiml";
		
		String oName = null;
		// Reset output path; a name without an extension is taken whole
		oName = (name.lastIndexOf('.') == -1 ? name : name.substring(0, name.lastIndexOf('.'))) + suffix;
		// The folder's own path, with its trailing separator, as the document is loaded from
		oName = "D:\\Eclipse-Workspace-3.2\\TE\\" + oName;
			
		
		
		// We need to load a UIMLDoc
		try
		{
			// The document is read from the same folder the output goes to, so the source and its
			// transformed copy end up side by side.
			doc = project.loadDocument("D:\\Eclipse-Workspace-3.2\\TE\\" + name,null);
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
		
		// We need to do a transform, then serialize the doc to the output path
		UIMLDocument transformedDoc = null;
		try
		{
			// Java uses 1.5 with Swing here, HTML uses 4.0 for IE 5.5, and Motif supplies only a
			// language and a version.
			if(platform.equals("java")) transformedDoc = te.transform(doc,  createPlatformString("Java","1.5","Swing",null,null,null));
			else if(platform.equals("html")) transformedDoc = te.transform(doc, createPlatformString("HTML","4.0","IE","5.5",null,null));
			else if(platform.equals("motif")) transformedDoc = te.transform(doc, createPlatformString("MotifXRT","1.2",null,null,null,null));

		}
		catch (Exception e)
		{
			System.out.println("Transform failed: "+e);
			e.printStackTrace();
			System.exit(-1);
		}
		try
		{
			(new UIMLXMLSerializer()).serialize(transformedDoc, oName);
		}
		catch(Exception e)
		{
			System.out.println("Cannot write out translated file: "+e);
		}
			
		// All done, at one Target
			
	}
	
	
	/**
	 * Same builder as in the batch driver, made static so that main can call it without an
	 * instance; null arguments are left out of the block.
	 */
	private static String createPlatformString(String language, String language_version, String implementation, String implementation_version, String os, String os_version)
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
}
