/*
 * A small stand-in for the old JDK-internal JPEG codec API (com.sun.image.codec.jpeg), which no
 * JDK serves now. Written from its one caller, helper/html/PocketIE/ImageTransform, with only
 * the members it calls; javax.imageio does the encoding.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Encodes images as JPEG to a stream, with javax.imageio's JPEG writer. The stream is left open.
 */
public class JPEGImageEncoder {

	private final OutputStream out;

	JPEGImageEncoder(OutputStream out) {
		this.out = out;
	}

	/**
	 * Returns the default settings for the image.
	 */
	public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
		// The image is ignored here, unlike the JDK codec, whose defaults follow the image's
		// colour model.
		return new JPEGEncodeParam();
	}

	/**
	 * Writes the image as JPEG at the quality of the settings.
	 */
	public void encode(BufferedImage image, JPEGEncodeParam param) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam settings = writer.getDefaultWriteParam();
		settings.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		settings.setCompressionQuality(param.quality);
		try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(stream);
			writer.write(null, new IIOImage(image, null, null), settings);
		}
		finally {
			writer.dispose();
		}
	}
}
