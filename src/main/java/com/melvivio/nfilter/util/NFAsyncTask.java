/*
 * Fetches an XML document from a URI on a background thread, parses it with NFilterXmlHandler and
 * keeps the parsed data as the public key. doInBackground takes the URI as its first parameter,
 * reads it through HttpConnection with this task's timeout and streams it into a SAX reader. It
 * stores the handler's result with setPublicKey and returns its text, and any failure is logged
 * and sets the public key to an empty string. The lifecycle overrides only call through to
 * AsyncTask.
 */
package com.melvivio.nfilter.util;

import android.os.AsyncTask;

import com.melvivio.nfilter.NFilterXmlHandler;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class NFAsyncTask extends AsyncTask<String, Integer, String> {
	private String publicKey = null;
	/**
	 * Passed to HttpConnection.setTimeout on each run.
	 */
	private int timeout = 300000;

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected String doInBackground(String... params) {
		// With no URI there is nothing to fetch, and publicKey keeps its previous value.
		if (params.length == 0) {
			return "";
		}
		String parsedDataString = "";
		String strURI = params[0];
		try {
			SAXParserFactory spf = null;
			SAXParser sp = null;
			XMLReader xr = null;
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();

			xr = sp.getXMLReader();

			// the document comes from the network; external entities are not resolved
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the parser does not support these features; its defaults stay
			}

			NFilterXmlHandler xmlParser = new NFilterXmlHandler();
			xr.setContentHandler(xmlParser);

			HttpConnection httpConnection = new HttpConnection();
			httpConnection.setTimeout(timeout);

			InputStream inputStream = httpConnection.getInputStream(strURI);
			xr.parse(new InputSource(inputStream));

			// The handler's data is complete only after parse returns, so both reads come after
			// it.
			setPublicKey(xmlParser.getParsedData());
			parsedDataString = xmlParser.getParsedData().toString();
		} catch (Exception e) {
			int tagLength = -encodedBytes[23];
			NFilterLOG.i(decodeString(tagLength, tagLength | 0x27, encodedBytes[53]), decodeString(encodedBytes[11], encodedBytes[13], encodedBytes[11]) + e);
			setPublicKey("");
		}
		// Runs on both the success and the failure path, with the same tag as the error log above.
		int tagLength = -encodedBytes[23];
		NFilterLOG.i(decodeString(tagLength, tagLength | 0x27, encodedBytes[53]), decodeString(encodedBytes[15], encodedBytes[30], encodedBytes[11]) + parsedDataString);
		return parsedDataString;
	}

	// getter
	public String getPublicKey() {
		// Null until doInBackground has stored a value; it is written on the worker thread, so
		// read it after the task completes.
		return publicKey;
	}


	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}
	private static final byte[] encodedBytes = new byte[]{86,-6,82,-21,-15,34,-41,40,-35,-6,-12,0,-15,-1,-10,3,6,64,-73,-23,17,-6,-15,-8,7,-10,-3,74,-34,-4,26,-15,34,-41,40,-35,-6,-12,0,-15,-1,-10,3,6,64,-73,-13,6,64,-34,-4,26,4,1,-54,-10,7,7,11,-17,-22,4,71};
	/**
	 * Builds a string of 28 - lengthArg*2 bytes starting from 100 - startArg*22. Each next byte
	 * subtracts encodedBytes[curSrcIndex] + 4, reading from indexArg + 5.
	 */
	private static String decodeString(int lengthArg, int indexArg, int startArg) {
		byte[] src = encodedBytes;
		int len = 28 - lengthArg * 2;
		byte[] decodeBytes = new byte[len];
		int temp = 100 - startArg * 22;
		int curSrcIndex = indexArg + 4;
		int i = 0;
		while (true) {
			curSrcIndex++;
			decodeBytes[i] = (byte) temp;
			if (++i == len) {
				return new String(decodeBytes, 0);
			}
			temp = temp - src[curSrcIndex] - 4;
		}
	}
}
