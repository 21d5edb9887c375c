/*
 * A small stand-in for the old JDK-internal JPEG codec API (com.sun.image.codec.jpeg), which no
 * JDK serves now. Written from its one caller, helper/html/PocketIE/ImageTransform, with only
 * the members it calls; javax.imageio does the encoding.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

/**
 * Makes JPEG encoders.
 */
public class JPEGCodec {

	private JPEGCodec() {
	}

	/**
	 * Returns an encoder that writes to the stream.
	 */
	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}
}
