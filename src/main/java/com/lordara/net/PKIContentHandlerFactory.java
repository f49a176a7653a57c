/*
 * Picks a content handler by matching the MIME type exactly and case-sensitively with equals: the
 * CMP type gets pkixcmp, six certificate types share pkix_cert, and the CRL type gets pkix_crl.
 */
package com.lordara.net;

import com.lordara.net.application.pkix_cert;
import com.lordara.net.application.pkix_crl;
import com.lordara.net.application.pkixcmp;

import java.net.ContentHandler;
import java.net.ContentHandlerFactory;

public class PKIContentHandlerFactory implements ContentHandlerFactory
{
	@Override
	public ContentHandler createContentHandler(String mimeType)
	{
		System.err.println("CONTENT HANDLER FACTORY CALLED : " + mimeType);
		// Stays null for any other type, which tells URLConnection to use its default handler
		// lookup; a null mimeType throws at the first equals.
		ContentHandler result = null;
		if (mimeType.equals("application/pkixcmp")) {
			result = new pkixcmp();
		} else if (mimeType.equals("application/pkix-cert") ||
					mimeType.equals("application/x-x509-ca-cert") ||
					mimeType.equals("application/x-x509-ca-ra-cert") ||
					mimeType.equals("application/x-x509-user-cert") ||
					mimeType.equals("application/x-x509-server-cert") ||
					mimeType.equals("application/x-x509-email-cert")) {
			result = new pkix_cert();
		} else if (mimeType.equals("application/pkix-crl")) {
			result = new pkix_crl();
		}
		return result;
	}
}
