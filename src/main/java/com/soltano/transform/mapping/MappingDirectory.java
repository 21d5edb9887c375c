package com.soltano.transform.mapping;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * The MappingDirector maintains a cached list of all mapping service
 * in the environment for which there are known transformation 
 * mappings in the system.
 */
public class MappingDirectory 
{
	public static final String MAPPING_EXT = "com.soltano.transform.mappings";
	private static boolean initialized = false;

	private static HashMap<String, MappingService> mappingServices;
	
	public static void initializeLoadAll () throws Exception
	{
		MappingDirectory.internalInitializeLoadAll ();
	}
	
	/**
	 * Rebuilds the service map from scratch on every call, dropping services loaded earlier.
	 */
	public static void internalInitializeLoadAll () throws Exception
	{
		System.out.println ("Initializing mapping directory.");
		mappingServices = new HashMap<String, MappingService> ();
		
		IExtensionRegistry reg = Platform.getExtensionRegistry ();
		IExtensionPoint ep = reg.getExtensionPoint (MappingDirectory.MAPPING_EXT);
		IExtension[] extensions = ep.getExtensions ();
	
		for (IExtension ext : extensions)
		{
			for (IConfigurationElement el : ext.getConfigurationElements ())
			{   
				if (el.getName ().equals ("mapping"))
				{   
					// Entries for the same source-vocabulary share one MappingService, with each
					// transform-target loaded as another platform into it.
					String sourceVocab = el.getAttribute ("source-vocabulary");
					String transTarget = el.getAttribute ("transform-target");
					String mapFilePath = el.getAttribute ("mapping-file");
	
					// Create the mapping service
					Bundle bundle = Platform.getBundle (el.getContributor().getName());
					
					InputStream inputStream;
					try
					{
						// getResource returns null for a missing file, which is reported like a
						// file that cannot be read.
						URL mapFile = bundle.getResource (mapFilePath);
						if (mapFile == null)
							throw new FileNotFoundException (mapFilePath);
						inputStream = mapFile.openStream ();
	
						MappingService mappingService = mappingServices.get (sourceVocab);
						
						if (mappingService == null)
						{
							mappingService = new MappingService (sourceVocab);
							mappingServices.put (sourceVocab, mappingService);
						}
	
						// Try to load mapping service
						mappingService.load (transTarget, inputStream);
						System.out.println ("Loaded: " + sourceVocab + "->" + transTarget + " from " + mapFilePath);
					} 
					catch (IOException e)
					{
						System.err.println ("Could not load " + mapFilePath + " transform mapping for: " + sourceVocab + "->" + transTarget + ": " + e);
						e.printStackTrace ();
					}
				}
			}
		}
		
		// Set even when some mapping files failed to load, so it marks only that a pass completed.
		MappingDirectory.initialized = true;
		System.out.println ("Mapping directory initialization complete.");
	}
	
	public static boolean isInitialized ()
	{
		return initialized;
	}

	/**
	 * Retrieve a MappingService given a vocabulary name
	 * 
	 * @param vocab The vocabulary name (as if it were a TypeService).
	 * @return MappingService the mapping service registered with that vocabulary name
	 * @throws Exception If the vocabulary is not regsitered, an exception is thrown.
	 */
	public static MappingService getMappingService (String vocab) throws Exception
	{
		// Before initialization the map is null and this call throws a NullPointerException rather
		// than the message below.
		MappingService ms = null;
		if (vocab != null)
		{
			ms = mappingServices.get (vocab);
		}

		if (ms == null)
			throw new Exception ("The vocabulary " + vocab + " is not recognized.");

		return (ms);
	}
	
	/**
	 * Method for debugging purposes only. Method prints to System.err
	 * a list of all registered vocabulary names. 
	 */
	public static void printAvailableServices () throws Exception
	{
		System.err.println ("Mapping Directory contains the following loaded services:");
		for (MappingService ms : mappingServices.values ())
		{
			System.err.println (ms.getVocabulary ());
		}
	}
}
