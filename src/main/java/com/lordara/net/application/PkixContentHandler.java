/*
 * Base class for this package's PKIX content handlers; its constructor is package-private, so only
 * this package can subclass it.
 */
package com.lordara.net.application;

import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;

public abstract class PkixContentHandler extends ContentHandler {
	PkixContentHandler() {}

	protected void sureRead(InputStream is, byte[] buf)
		throws IOException
	{
		int offset = 0;
		int remain = buf.length;
		// Loops because read may return fewer bytes than asked, filling buf completely or throwing
		// if the stream ends first.
		while (remain > 0) {
			int recv = is.read(buf, offset, remain);
			if (recv < 0) {
				throw new IOException("Can't read complete content");
			}
			remain -= recv;
			offset += recv;
		}
	}
}
