package com.soltano.transform.documenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.dom.uiml.UIMLProject;
import com.soltano.transform.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Documenter's two modes and its usage, each run through the launcher.
 */
class DocumenterTest {

	static final String MAIN = "com.soltano.transform.documenter.Documenter";

	static final String VOCABULARY = "GenericJH_1.0_Soltano_1.0";

	@TempDir
	File folder;

	@Test
	void writesOneTablePerMappedClassOfAPlatform() throws Exception {
		Host.run(folder, "", MAIN, VOCABULARY, "Java_1.5_Swing", "false");
		File page = new File(folder, "Java_1.5_Swing.uiml");
		String text = Files.readString(page.toPath());
		String mapping = Files.readString(new File("src/main/resources/mappings/GenericJH_Java_Swing.xml").toPath());
		assertEquals(mapping.split("<SourceClass ").length - 1, text.split("class=\"G:Table\"").length - 1);
		assertTrue(text.contains("G:TopContainer") && text.contains("JFrame") && text.contains("G:selected"));
		// The page is UIML in the generic vocabulary.
		assertEquals(VOCABULARY, new UIMLProject().loadDocument(page.getPath(), null).getBase());
	}

	@Test
	void writesTheCompositeOfAllPlatforms() throws Exception {
		Host.run(folder, "", MAIN, VOCABULARY, "composite");
		String text = Files.readString(new File(folder, "generic_documentation.uiml").toPath());
		assertTrue(text.contains("G:title"));
		Matcher target = Pattern.compile("transform-target=\"([^\"]+)\"")
			.matcher(Files.readString(new File("src/main/resources/plugin.xml").toPath()));
		while (target.find()) {
			assertTrue(text.contains(">" + target.group(1) + "<"), target.group(1));
		}
	}

	@Test
	void printsItsUsageForAWrongArgumentCount() throws Exception {
		String output = Host.run(folder, "", MAIN, VOCABULARY);
		assertTrue(output.contains("Usage:  <vocabulary> composite"));
		assertEquals(0, folder.list().length);
	}
}
