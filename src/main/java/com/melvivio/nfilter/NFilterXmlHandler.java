package com.melvivio.nfilter;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the server's public key document: the text of its elements, without surrounding space.
 */
public class NFilterXmlHandler extends DefaultHandler {

	private final StringBuilder parsedData = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) {
		parsedData.append(ch, start, length);
	}

	public String getParsedData() {
		return parsedData.toString().trim();
	}
}
