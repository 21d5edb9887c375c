package com.soltano.transform.engine.stub;

import com.soltano.dom.uiml.UIMLDocument;

import java.io.File;
import java.io.FileWriter;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class TransformEngine extends AbstractUIPlugin 
{
	public TransformEngine() {}

	/**
	 * The interrogation string is ignored here, and the same doc object is returned, so callers
	 * get their input back.
	 */
	public UIMLDocument transform (UIMLDocument doc, String interrogation) throws Exception 
	{
		// With this stub, we'll just print the doc and return it
		System.out.println("Transform engine test stub called.");

		System.out.println("Transform engine started.");
		printUIML(doc);
		System.out.println("Transform engine finished.");
		
		// return the doc
		return doc;
	}

	private void printUIML(UIMLDocument doc) throws Exception 
	 {
	   FileWriter fw = null;
	   try 
	   {
		 System.err.println("Writing interim-transform uiml to current working directory . . .");     
		 // Write out the doc as UIML here - we do it this way so that
		 // the doctype and xml declarations get written
		 File fTransformed = new File("interim-transform.uiml");
		 // The file is relative to the working directory, and each call overwrites the previous
		 // interim-transform.uiml.
		 fw = new FileWriter(fTransformed);
		 if(fw == null) System.err.println("The output object is null");
		 
		 //write out the XML declaration
		 fw.write("<?xml version=\"1.0\"?>\n");
		 
		 //write out the DTD declaration 
		 fw.write("<!DOCTYPE uiml SYSTEM \"UIML2_0g.dtd\">\n");
		 // The header lines go first because getUIML().toString() holds no XML or DOCTYPE
		 // declaration.
		 fw.write(doc.getUIML().toString());
		 fw.flush();
		 fw.close();
	   }
	   catch (Exception e)
	   {
	  	 System.err.println("Error writing UIML" + e);
	  	 e.printStackTrace();
	  	 // Any write failure is rethrown as a plain Exception, so transform fails instead of
	  	 // returning.
	  	 throw new Exception("Unable to write transformed UIML to file: " + e);
	   }
	   finally
	   {
		 // The file is closed however the write ends.
		 if (fw != null) fw.close();
	   }
	 }
}
