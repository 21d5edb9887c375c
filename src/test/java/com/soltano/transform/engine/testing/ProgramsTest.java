/*
 * Runs the Tester and TestDirectory programs through the host's launcher in a temporary folder
 * that serves as the working folder. Each test writes the generic form document under a
 * Windows-style path, gives the program its input text, and reads back the transformed file that
 * appears beside it. form checks that an output is in the Java 1.5 Soltano vocabulary and returns
 * the form area, whose children show how the label, text field and button were mapped.
 */
package com.soltano.transform.engine.testing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.transform.Host;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tester and TestDirectory, each run through the launcher in a folder that holds generic UIML.
 */
class ProgramsTest {

	/**
	 * A window holding one area with a label, a text field and a button. A separate style makes
	 * the field editable, and a rule changes the label's text when the button is selected.
	 */
	static final String FORM = "<?xml version='1.0'?><uiml><interface><structure>"
		+ "<part id='top' class='G:TopContainer'><style><property name='G:title'>Order</property></style>"
		+ "<part id='form' class='G:Area'>"
		+ "<part id='nameLabel' class='G:Label'><style><property name='G:text'>Name</property></style></part>"
		+ "<part id='name' class='G:TextField'/>"
		+ "<part id='ok' class='G:Button'><style><property name='G:text'>OK</property></style></part>"
		+ "</part></part></structure>"
		+ "<style><property part-name='name' name='G:editable'>true</property></style>"
		+ "<behavior><rule><condition><event class='G:selected' part-name='ok'/></condition>"
		+ "<action><property part-name='nameLabel' name='G:text'>Thanks</property></action></rule></behavior>"
		+ "</interface><peers><presentation base='GenericJH_1.0_Soltano_1.0'/></peers></uiml>";

	@TempDir
	File folder;

	/**
	 * Returns the first child of the first top-level part, the form area, after checking the
	 * output's base.
	 */
	static Part form(File file) throws Exception {
		UIMLDocument doc = Host.read(Files.readString(file.toPath()));
		assertEquals("Java_1.5_Soltano_1.0", doc.getBase());
		return doc.getUIML().getActiveInterface().getStructures().get(0).getParts().get(0).getPart(0);
	}

	@Test
	void testerTransformsTheNamedFile() throws Exception {
		// On a system whose separator is '/', this whole Windows path is a single file name inside
		// the folder.
		Files.writeString(new File(folder, "D:\\Eclipse-Workspace-3.2\\TE\\form.uiml").toPath(), FORM);
		// The text is fed to the program as its input lines: a target letter and then the file
		// name.
		Host.run(folder, "J\nform.uiml\n", "com.soltano.transform.engine.testing.Tester");
		// The output sits beside the input, named after it with _transformed_java_1.5.
		Part form = form(new File(folder, "D:\\Eclipse-Workspace-3.2\\TE\\form_transformed_java_1.5.uiml"));
		assertEquals("JPanel", form.getPartClass());
		assertEquals("JTextField", form.getPart(1).getPartClass());
		assertEquals("true", form.getPart(1).getProperty("editable").getValue());
		// The generic properties lose their G: prefix, and the separate style's editable value
		// reaches the field.
		assertEquals("OK", form.getPart(2).getProperty("text").getValue());
	}

	@Test
	void testDirectoryTransformsEachListedFile() throws Exception {
		File java = new File(folder, "c:\\temp\\java\\");
		java.mkdir();
		Files.writeString(new File(java, "first.uiml").toPath(), FORM);
		Files.writeString(new File(java, "second.uiml").toPath(), FORM.replace("G:TextField", "G:Label"));
		// A file whose name already marks it as an output is skipped, and its content, which is
		// not UIML, does not stop the run.
		Files.writeString(new File(java, "old_transformed_java_1_3.uiml").toPath(), "not UIML");
		Host.run(folder, "j\n", "com.soltano.transform.engine.testing.TestDirectory");
		// Each output is written under its Windows path, which here is a name in the working folder.
		assertEquals("JTextField", form(new File(folder, "c:\\temp\\java\\first_transformed_java_1_3.uiml")).getPart(1).getPartClass());
		assertEquals("JLabel", form(new File(folder, "c:\\temp\\java\\second_transformed_java_1_3.uiml")).getPart(1).getPartClass());
		// The three entries are the input folder and the two new outputs; the old output gives no
		// further file.
		assertEquals(3, folder.list().length);
	}

	@Test
	void testDirectoryTransformsEachListedHtmlFile() throws Exception {
		File html = new File(folder, "c:\\temp\\html\\");
		html.mkdir();
		Files.writeString(new File(html, "form.uiml").toPath(), FORM);
		// The lower-case letter h selects the HTML target.
		Host.run(folder, "h\n", "com.soltano.transform.engine.testing.TestDirectory");
		UIMLDocument doc = Host.read(Files.readString(new File(folder, "c:\\temp\\html\\form_transformed_html_4.01.uiml").toPath()));
		assertEquals("HTML_4.0_Soltano_1.0", doc.getBase());
	}

	@Test
	void testDirectoryTransformsAGenericFileToBothTargets() throws Exception {
		File generic = new File(folder, "c:\\temp\\Pure Generic\\");
		generic.mkdir();
		Files.writeString(new File(generic, "form.uiml").toPath(), FORM);
		// Two answers, G and then B, lead to two outputs from the one generic file.
		Host.run(folder, "G\nB\n", "com.soltano.transform.engine.testing.TestDirectory");
		// The HTML transform works on a copy, so the Java one still starts from the generic page.
		assertEquals("JTextField", form(new File(folder, "c:\\temp\\Pure Generic\\form_transformed_java_1_3.uiml")).getPart(1).getPartClass());
		UIMLDocument html = Host.read(Files.readString(new File(folder, "c:\\temp\\Pure Generic\\form_transformed_html_4_0_1.uiml").toPath()));
		assertEquals("HTML_4.0_Soltano_1.0", html.getBase());
		// The form's second child, the text field, becomes an Input part in the HTML output.
		assertEquals("Input", html.getUIML().getActiveInterface().getStructures().get(0).getParts().get(0).getPart(0).getPart(1).getPartClass());
	}
}
