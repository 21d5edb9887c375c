package com.soltano.transform;

import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.parser.UIMLParser;
import com.soltano.transform.launcher.Launcher;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.osgi.framework.Bundle;

/**
 * Runs the packaged plug-in in its host, for the tests: one host for the whole test run, and each
 * program in a child process. Classes of the plug-in are reached through its bundle.
 */
public class Host {

	/**
	 * Relative to the working folder of the test run; the packaged jar must exist there.
	 */
	public static final File JAR = new File("target/com.soltano.transform.jar");

	private static Bundle plugin;

	/** The plug-in's bundle in a host that stays up until the tests end. */
	public static synchronized Bundle plugin() throws Exception
	{
		// Started once, shared by all tests and never stopped here; its threads are daemons, so
		// they do not keep the JVM alive.
		if (plugin == null)
			plugin = Launcher.start(JAR.getAbsoluteFile());
		return plugin;
	}

	/** Calls a static method of the plug-in's class with the given arguments. */
	public static Object call(String className, String method, Object... args) throws Exception
	{
		// Matches only by name and argument count; the first method that fits is called.
		for (java.lang.reflect.Method m : plugin().loadClass(className).getMethods())
		{
			if (m.getName().equals(method) && m.getParameterCount() == args.length)
				return m.invoke(null, args);
		}
		throw new NoSuchMethodException(className + "." + method);
	}

	/** A progress monitor of the host that records the calls it gets. */
	public static Object monitor(List<String> calls) throws Exception
	{
		Class<?> type = plugin().loadClass("org.eclipse.core.runtime.IProgressMonitor");
		// Made in the interface's own class loader, so the plug-in sees its own IProgressMonitor
		// type.
		return java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
			// Boolean methods answer false, so the monitor never reports cancellation.
			return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		});
	}

	/** Parses the UIML text in the host and returns the document there. */
	public static Object parse(String uiml) throws Exception
	{
		// Loaded through the bundle, so the document is made of the plug-in's classes, not the
		// test's copies of them.
		Object parser = plugin().loadClass("com.soltano.dom.uiml.parser.UIMLParser").getConstructor().newInstance();
		return parser.getClass().getMethod("parse", java.io.InputStream.class, String.class, org.xml.sax.ErrorHandler.class)
			.invoke(parser, new ByteArrayInputStream(uiml.getBytes(StandardCharsets.UTF_8)), null, null);
	}

	/**
	 * Transforms the UIML text with the engine in the host, to the platform that the meta block
	 * names, and returns the result read back outside the host.
	 */
	public static UIMLDocument transform(String uiml, String platform) throws Exception
	{
		Object engine = plugin().loadClass("com.soltano.transform.engine.TransformEngine").getConstructor().newInstance();
		Class<?> docClass = plugin().loadClass("com.soltano.dom.uiml.UIMLDocument");
		Object result = engine.getClass().getMethod("transform", docClass, String.class).invoke(engine, parse(uiml), platform);
		// The result's classes are the host's; going through text gives a document of the test's
		// classes.
		return read(result.toString());
	}

	/** Reads UIML text outside the host. */
	public static UIMLDocument read(String uiml) throws Exception
	{
		return new UIMLParser().parse(new ByteArrayInputStream(uiml.getBytes(StandardCharsets.UTF_8)), null, null);
	}

	/** Runs a program through the launcher in the folder, answering its prompts with the input's lines, and returns its output. */
	public static String run(File folder, String input, String... args) throws Exception
	{
		// Runs the child with the same JVM that runs the tests.
		List<String> command = new ArrayList<String>(Arrays.asList(
			new File(System.getProperty("java.home"), "bin/java").getPath(), "-jar", JAR.getAbsolutePath()));
		command.addAll(Arrays.asList(args));
		File output = File.createTempFile("run", ".out");
		Process process = new ProcessBuilder(command).directory(folder).redirectErrorStream(true)
			.redirectOutput(output).start();
		// Each line is given once a new prompt ends the output, as a person at the console would.
		long seen = 0;
		// The split keeps each "\n" with its line, so the child gets whole lines; empty input
		// sends nothing.
		for (String line : input.isEmpty() ? new String[0] : input.split("(?<=\n)"))
		{
			// Waits up to 60 s (600 × 100 ms) for output that has grown and ends with ": ".
			for (int wait = 0; wait < 600 && process.isAlive(); wait++)
			{
				String text = Files.readString(output.toPath());
				if (text.length() > seen && text.endsWith(": "))
				{
					seen = text.length();
					break;
				}
				Thread.sleep(100);
			}
			// Stops sending once the program has ended.
			if (!process.isAlive())
				break;
			process.getOutputStream().write(line.getBytes(StandardCharsets.UTF_8));
			process.getOutputStream().flush();
		}
		// Closing stdin gives the program end of input once every line has been sent.
		if (process.isAlive())
			process.getOutputStream().close();
		// Gives the program two minutes and then kills it; the output so far is still returned.
		if (!process.waitFor(120, TimeUnit.SECONDS))
			process.destroyForcibly();
		String text = Files.readString(output.toPath());
		output.delete();
		return text;
	}
}
