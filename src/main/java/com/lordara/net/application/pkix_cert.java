/*
 * Turns a certificate response body into Java certificate objects. The whole body, sized by
 * Content-Length, is read first and then parsed by the X.509 CertificateFactory of the Lordara
 * provider. A single certificate is tried first; if that fails, the same bytes are parsed again as
 * a collection, so the result is either a Certificate or a Collection of them.
 */
package com.lordara.net.application;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public class pkix_cert extends PkixContentHandler {
	@Override
	public Object getContent(URLConnection uc) throws IOException {
		System.err.println("CONTENT HANDLER WERE CALLED");
		int len = uc.getContentLength();
		Object content = null;

		System.err.println("Content-Length : " + len);
		InputStream is = uc.getInputStream();
		// Content-Length is -1 when the header is missing, and readContent rejects that, so such a
		// response fails here.
		byte[] certData = readContent(is, len);
		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance("X.509", "Lordara");
		} catch (NoSuchProviderException e) {
			throw new IOException("Can't find LORDARA provider : " + e.getMessage());
		} catch (CertificateException e) {
			throw new IOException("Can't find LORDARA provider : " + e.getMessage());
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(certData);
		try {
			try {
				content = cf.generateCertificate(bais);
			} catch (CertificateException e) {
				// Rewinds to the first byte, since the failed single parse may already have
				// consumed input.
				bais.reset();
				try {
					content = cf.generateCertificates(bais);
				} catch (CertificateException e1) {
					throw new IOException("Failed to decode Certificate data : " + e1.getMessage());
				}
			}
		} finally {
			try {
				bais.close();
			} catch (Exception e) { }
		}
		return content;
	}

	private static byte[] readContent(InputStream is, int len)
		throws IOException
	{
		if (len < 0) {
			throw new IOException("Invalid Content-Length : " + len);
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(len, 8192));
		byte[] buf = new byte[8192];
		// Each read asks for at most 8192 bytes and never goes past len; for example, len 10000
		// takes one read of up to 8192 bytes, then reads up to the remaining 1808.
		int remain = len;
		while (remain > 0) {
			int recv = is.read(buf, 0, Math.min(buf.length, remain));
			if (recv < 0) {
				throw new IOException("Can't read complete content");
			}
			bos.write(buf, 0, recv);
			remain -= recv;
		}
		return bos.toByteArray();
	}
}
