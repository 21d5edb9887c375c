/*
 * Checks that FileDecrypter undoes a bitwise NOT of every byte: it reads the file at a URL and
 * returns a stream of the restored bytes.
 */
package com.soltano.transform.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileDecrypterTest {

	@TempDir
	File folder;

	@Test
	void invertsEveryByteOfTheFile() throws Exception {
		// The accented character adds bytes of 0x80 and above, so the inversion is checked for
		// both halves of the byte range.
		byte[] plain = "<Mappings>\u00e9</Mappings>".getBytes(StandardCharsets.UTF_8);
		byte[] inverted = new byte[plain.length];
		for (int i = 0; i < plain.length; i++)
			inverted[i] = (byte) ~plain[i];
		File file = new File(folder, "mapping.xml");
		Files.write(file.toPath(), inverted);
		// decrypt takes the file as a URL string and returns a stream, which is read whole and
		// compared with the original bytes.
		assertArrayEquals(plain, new FileDecrypter().decrypt(file.toURI().toURL().toString()).readAllBytes());
	}
}
