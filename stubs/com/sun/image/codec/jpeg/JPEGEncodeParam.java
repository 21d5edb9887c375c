/*
 * A small stand-in for the old JDK-internal JPEG codec API (com.sun.image.codec.jpeg), which no
 * JDK serves now. Written from its one caller, helper/html/PocketIE/ImageTransform, with only
 * the members it calls; javax.imageio does the encoding.
 */
package com.sun.image.codec.jpeg;

/**
 * The settings of one encoding: the quality, from 0 (smallest file) to 1 (best image).
 */
public class JPEGEncodeParam {

	float quality = 0.75f;

	JPEGEncodeParam() {
	}

	/**
	 * Sets the quality, from 0 to 1. The encoding is always baseline, whatever forceBaseline is.
	 */
	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = quality;
	}
}
