/*
 * Runs the Documenter through Host's launcher and checks the UIML pages it writes: one page for a
 * single platform, a composite page covering all platforms, and a usage message when the argument
 * count is wrong. Expected counts are taken from the shipped Swing mapping and plugin.xml, so the
 * tests follow those resources when they change. The wide-vocabulary test installs its own bundle
 * in the host and builds the Documenter by reflection. It then removes both the bundle and the
 * page it wrote.
 */
package com.soltano.transform.documenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.dom.uiml.UIMLProject;
import com.soltano.transform.Host;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;

/**
 * The Documenter's two modes and its usage, each run through the launcher.
 */
class DocumenterTest {

	/**
	 * Fully qualified name that Host loads and starts inside the plugin; the tests never link to
	 * the class directly.
	 */
	static final String MAIN = "com.soltano.transform.documenter.Documenter";

	/**
	 * Passed as the first argument, and also the base that a written page must declare.
	 */
	static final String VOCABULARY = "GenericJH_1.0_Soltano_1.0";

	@TempDir
	File folder;

	@Test
	void writesOneTablePerMappedClassOfAPlatform() throws Exception {
		// With a platform name as the second argument, the page is written into folder and named
		// after that platform.
		Host.run(folder, "", MAIN, VOCABULARY, "Java_1.5_Swing", "false");
		File page = new File(folder, "Java_1.5_Swing.uiml");
		String text = Files.readString(page.toPath());
		String mapping = Files.readString(new File("src/main/resources/mappings/GenericJH_Java_Swing.xml").toPath());
		// Counting by split(...).length - 1 gives one piece more than there are markers, so
		// "x<SourceClass y<SourceClass z" counts 2. Each source class in the mapping must yield
		// exactly one G:Table.
		assertEquals(mapping.split("<SourceClass ").length - 1, text.split("class=\"G:Table\"").length - 1);
		assertTrue(text.contains("G:TopContainer") && text.contains("JFrame") && text.contains("G:selected"));
		// The page is UIML in the generic vocabulary.
		assertEquals(VOCABULARY, new UIMLProject().loadDocument(page.getPath(), null).getBase());
	}

	@Test
	void writesTheCompositeOfAllPlatforms() throws Exception {
		// Composite mode writes generic_documentation.uiml rather than a page named after a
		// platform.
		Host.run(folder, "", MAIN, VOCABULARY, "composite");
		String text = Files.readString(new File(folder, "generic_documentation.uiml").toPath());
		assertTrue(text.contains("G:title"));
		// Every transform-target attribute in plugin.xml must appear in the page as an element's
		// whole text, between '>' and '<'. The target itself is the failure message.
		Matcher target = Pattern.compile("transform-target=\"([^\"]+)\"")
			.matcher(Files.readString(new File("src/main/resources/plugin.xml").toPath()));
		while (target.find()) {
			assertTrue(text.contains(">" + target.group(1) + "<"), target.group(1));
		}
	}

	@Test
	void theCompositeKeepsEveryPropertyPastFiveHundred() throws Exception {
		// A vocabulary of 501 properties, from a bundle that adds one mapping to the host.
		StringBuilder mapping = new StringBuilder("<Mappings><SourceClass name=\"G:Area\"><TargetClass name=\"Pane\" transform=\"TT_1\"><Class name=\"Pane\">");
		// The bound is inclusive, so i runs 0..500, giving 501 properties G:p0 to G:p500.
		for (int i = 0; i <= 500; i++)
			mapping.append("<SourceProperty name=\"G:p" + i + "\"><TargetProperty><Property name=\"p" + i + "\"/></TargetProperty></SourceProperty>");
		File jar = new File(folder, "wide.jar");
		// The jar becomes a bundle through its manifest, adds one mapping through its plugin.xml,
		// and carries that mapping in wide.xml.
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new JarEntry("META-INF/MANIFEST.MF"));
			out.write("Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: wide;singleton:=true\n".getBytes());
			out.putNextEntry(new JarEntry("plugin.xml"));
			out.write(("<?xml version=\"1.0\"?><?eclipse version=\"3.2\"?><plugin><extension point=\"com.soltano.transform.mappings\">"
				+ "<mapping source-vocabulary=\"Wide_1.0\" transform-target=\"Pane_1.0\" mapping-file=\"wide.xml\"/></extension></plugin>").getBytes());
			out.putNextEntry(new JarEntry("wide.xml"));
			out.write((mapping + "</Class></TargetClass></SourceClass></Mappings>").getBytes());
		}
		// Installed through the plugin's bundle context; start is called inside try, so uninstall
		// runs even if starting fails.
		Bundle wide = Host.plugin().getBundleContext().installBundle(jar.toURI().toString());
		// A relative path: a Documenter called directly writes into the working directory, not
		// folder, so finally deletes the page.
		File page = new File("generic_documentation.uiml");
		try {
			wide.start();
			// Reflection is needed because the class lives in the host's class loader; the
			// constructor takes two strings and two booleans.
			Host.plugin().loadClass(MAIN).getConstructor(String.class, String.class, boolean.class, boolean.class)
				.newInstance("Wide_1.0", "composite", true, true);
			String text = Files.readString(page.toPath());
			assertTrue(text.contains(">G:p500<"));
			// The legend's, then each property's on the one platform and in the cumulative column
			assertEquals(1 + 2 * 501, text.split("greenbullet").length - 1);
		} finally {
			wide.uninstall();
			page.delete();
		}
	}

	@Test
	void printsItsUsageForAWrongArgumentCount() throws Exception {
		// One argument is too few, so only the usage text is printed and folder stays empty.
		String output = Host.run(folder, "", MAIN, VOCABULARY);
		assertTrue(output.contains("Usage:  <vocabulary> composite"));
		assertEquals(0, folder.list().length);
	}
}
