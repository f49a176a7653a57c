package com.priretec.fido.uaf.metadata;

/**
 * PNG characteristics of a transaction confirmation display (UAF metadata).
 */
public class DisplayPNGCharacteristicsDescriptor {

	private long width;

	private long height;

	private int bitDepth;

	private int colorType;

	private int compression;

	private int filter;

	private int interlace;
}
