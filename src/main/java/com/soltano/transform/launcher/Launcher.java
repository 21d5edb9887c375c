package com.soltano.transform.launcher;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Starts the plug-in in its host: Equinox with Eclipse's runtime bundles, which sit in the host
 * folder beside this bundle's jar. Runs the main class named by the first argument, loaded
 * through this bundle, with the remaining arguments.
 */
public class Launcher {

	public static void main(String[] args) throws Exception
	{
		Bundle plugin = start(new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		// Bundle 0 is the system bundle, which is the framework itself.
		Framework framework = (Framework) plugin.getBundleContext().getBundle(0);
		try
		{
			// args[0] is required. The class is loaded through the plug-in, so it sees the
			// bundle's imports. The cast keeps the remaining arguments together as one String[]
			// instead of spreading them as varargs.
			plugin.loadClass(args[0]).getMethod("main", String[].class)
				.invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
		}
		finally
		{
			// The host is stopped even when the program throws; waitForStop(0) waits with no time
			// limit.
			framework.stop();
			framework.waitForStop(0);
		}
	}

	/**
	 * Starts the host with the bundles of the host folder beside the given jar, then the jar's
	 * own bundle, and returns that bundle.
	 */
	public static Bundle start(File jar) throws Exception
	{
		Map<String, String> config = new HashMap<String, String>();
		// Each run gets a new temporary folder, cleaned on first init, so nothing from an earlier
		// run is reused.
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("transform-host").toString());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		// The plug-in sees the whole JDK, as it does in Eclipse.
		config.put(Constants.FRAMEWORK_BOOTDELEGATION, "*");
		// The host's threads do not keep the JVM alive once the program has ended.
		config.put("osgi.framework.activeThreadType", "daemon");
		// Takes the first FrameworkFactory found on the class path.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();

		List<Bundle> bundles = new ArrayList<Bundle>();
		// The host folder must exist beside the jar; otherwise listFiles gives null.
		for (File file : new File(jar.getParentFile(), "host").listFiles())
		{
			// The framework itself is on the class path.
			if (!file.getName().startsWith("org.eclipse.osgi-"))
				bundles.add(context.installBundle(file.toURI().toString()));
		}
		Bundle plugin = context.installBundle(jar.toURI().toString());
		bundles.add(plugin);
		// Every bundle is installed before any starts, so imports between them can resolve.
		// Fragments are not started; they attach to their host.
		for (Bundle bundle : bundles)
		{
			if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null)
				bundle.start();
		}
		return plugin;
	}
}
