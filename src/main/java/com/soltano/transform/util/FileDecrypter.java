package com.soltano.transform.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;

/**
 * Decodes files whose bytes are stored bitwise inverted.
 * 
 */
public class FileDecrypter {
	public FileDecrypter() {
		super();
	}

	/**
	 * Reads the file at the given URL and returns its decoded contents
	 * 
	 * @param url
	 *            url of the file to be decoded
	 * @return stream of decoded file
	 */
	
	public InputStream decrypt(String url) throws Exception {
	    BufferedInputStream is;

	    try {
	    	
	        // The URL's path part is used as a local file path, so only file-style URLs resolve to
	        // a readable file here.
	        File fIn = new File(new URL(url).getFile());
	        is = new BufferedInputStream(new FileInputStream(fIn));

	    } catch (FileNotFoundException e) {
	        throw e; 
	    }

	    try {
	        ByteArrayOutputStream os = new ByteArrayOutputStream(1000);
	        int val;

	        // Each byte is inverted on its own, so the output length always equals the input
	        // length; an empty file gives an empty stream.
	        while ((val = is.read()) != -1) {
	            // read() returns 0..255, so ~val is negative, and the cast keeps only the low 8
	            // bits. For example, 0x3C becomes 0xC3.
	            os.write((byte) (~val)); 
	        }

	        // The whole decoded file is held in memory, and the caller gets a stream that needs no
	        // file handle.
	        return new ByteArrayInputStream(os.toByteArray());
	    } catch (Exception e) {
	        System.err.println("Decryption error reading/writing streams");
	        throw e; 
	    } finally {
	        // The file stream is closed on success and on failure. The returned stream does not
	        // depend on it.
	        is.close();
	    }
	}
}
