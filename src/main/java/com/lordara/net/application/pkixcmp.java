package com.lordara.net.application;

import com.lordara.asn1.ASN1Exception;
import com.lordara.pkix.cmp.PKIMessage;

import java.io.IOException;
import java.net.URLConnection;

/**
 * Reads an "application/pkixcmp" response body as a PKIMessage.
 */
public class pkixcmp extends PkixContentHandler {
	@Override
	public Object getContent(URLConnection uc) throws IOException {
		int len = uc.getContentLength();
		if (len < 0) {
			throw new IOException("Invalid Content-Length : " + len);
		}
		byte[] data = new byte[len];
		sureRead(uc.getInputStream(), data);
		try {
			return new PKIMessage(data);
		} catch (ASN1Exception e) {
			throw new IOException("Failed to decode PKIMessage : " + e.getMessage());
		}
	}
}
