/*
 * Exercises the com.sun.image.codec.jpeg classes through ImageTransform, which loads a PNG, scales
 * it and saves JPEGs. The saved files must have the scaled size. A bare file name is saved in the
 * working folder, and an image that failed to load raises an IOException without writing a file.
 * encode calls the codec directly to compare the file sizes at two qualities.
 */
package com.sun.image.codec.jpeg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.transform.engine.helper.html.PocketIE.ImageTransform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The stand-in JPEG codec, through its one caller.
 */
class JPEGCodecTest {

	@TempDir
	File folder;

	@Test
	void writesAJpegOfTheScaledSizeAtTheQualityAsked() throws Exception {
		BufferedImage noise = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		// A fixed seed gives the same noise on every run, so the size comparison is repeatable.
		Random random = new Random(1);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 48; y++) {
				// Random colours compress poorly, which makes the quality's effect on size large.
				noise.setRGB(x, y, random.nextInt(0x1000000));
			}
		}
		File png = new File(folder, "in.png");
		ImageIO.write(noise, "png", png);

		ImageTransform transform = new ImageTransform(png.getPath());
		transform.scale(40, 30);
		// The out folder does not exist beforehand; the save still succeeds.
		File jpeg = new File(folder, "out" + File.separator + "scaled.jpg");
		transform.saveAsJPEG(jpeg.getPath());
		BufferedImage read = ImageIO.read(jpeg);
		assertEquals(40, read.getWidth());
		assertEquals(30, read.getHeight());
		// a plain file name is written in the working folder
		File plain = new File("JPEGCodecTest.jpg");
		try {
			transform.saveAsJPEG(plain.getName());
			assertEquals(40, ImageIO.read(plain).getWidth());
		}
		finally {
			plain.delete();
		}
		// an image that did not load is not saved, and the caller is told
		ImageTransform none = new ImageTransform(new File(folder, "none.png").getPath());
		// The source file does not exist, so the transform has no image to save.
		assertThrows(IOException.class, () -> none.saveAsJPEG(new File(folder, "none.jpg").getPath()));
		assertFalse(new File(folder, "none.jpg").exists());

		// Quality 1.0 must give more than twice the bytes of quality 0.1 for the same image.
		assertTrue(encode(noise, 1.0f) > 2 * encode(noise, 0.1f));
	}

	/**
	 * Returns the encoded size in bytes; the encoder writes into the in-memory stream and leaves
	 * it open, so out.size() can be read afterwards.
	 */
	private static int encode(BufferedImage image, float quality) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
		JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(image);
		param.setQuality(quality, false);
		encoder.encode(image, param);
		return out.size();
	}
}
