/*
 * Base64-encodes written bytes in 3-byte groups into 4-character blocks, optionally between BEGIN
 * and END label lines. Bytes gather in inputBlock until a group is full; flush encodes any partial
 * group, ends the line and writes the END line once, and close reaches flush through
 * FilterOutputStream.close.
 */
package com.lordara.android.sfilter.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PEMOutputStream extends FilterOutputStream {

	private byte encodedBuffer[] = new byte[4];
	private byte inputBlock[] = new byte[3];
	private int pendingCount = 0;
	private int lineLength = 0;
	private byte beginMarker[];
	private byte endMarker[];

	public PEMOutputStream(OutputStream os) throws IOException {
		super(os);
	}

	public PEMOutputStream(OutputStream os, String label) throws IOException {
		super(os);
		
		// The BEGIN line is written at construction; the one-argument constructor sets no markers,
		// so no END line appears.
		beginMarker = (new String("-----BEGIN "+label+"-----\n")).getBytes();
		endMarker = (new String("-----END "+label+"-----\n")).getBytes();
		os.write(beginMarker);
	}

	@Override
	public void close() throws IOException {
		super.close();
		pendingCount = 0;
	}

	@Override
	public void flush() throws IOException {
		if(pendingCount > 0) {
			Base64Util.encodeBlock(inputBlock, pendingCount, encodedBuffer);
			out.write(encodedBuffer, 0, encodedBuffer.length);
			pendingCount = 0;
		}
		out.write('\n');
		
		if(endMarker!=null) {
			out.write(endMarker);
			endMarker = null;
		}
	}

	@Override
	public void write(int b) throws IOException {
		inputBlock[pendingCount] = (byte)b;
		if(++pendingCount >= inputBlock.length) {
			Base64Util.encodeBlock(inputBlock, 4, encodedBuffer);
			out.write(encodedBuffer, 0, encodedBuffer.length);
			// Each full group adds four characters, so a newline follows every 16 groups, that is
			// every 48 input bytes.
			lineLength += encodedBuffer.length;
			pendingCount = 0; 
			// wrap lines at 64 encoded characters
			if(lineLength == 64) {
				out.write('\n');
				lineLength = 0;
			}
		}
	}

	@Override
	public void write(byte b[]) throws IOException {
		write(b, 0, b.length);
	}

	@Override
	public void write(byte b[], int off, int len) throws IOException {
		for(int i = off; i < off + len; i++)
			write(b[i]);
	}
}
