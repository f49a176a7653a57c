/*
 * Replaces Properties.load with a line-by-line key=value parser over raw bytes. It skips '#' lines
 * and lines without '=', and turns a literal \n in values into a newline. A key named encoding is
 * not stored; it sets the charset for decoding the lines after it, while earlier lines use the
 * platform default.
 */
package com.lordara.android.sfilter.resource;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

final class PropertiesLoader extends Properties
{
	private String encoding = null;

	/**
	 * Collects bytes up to '\n' and drops every '\r'. Gives "" for an empty line ending in '\n',
	 * and null only at end of stream with nothing read, which ends load.
	 */
	private String readLine(BufferedInputStream bufferedInputStream) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int b;

		while (true) {
			b = bufferedInputStream.read();
			if (b == -1 || b == '\n')
				break;
			else if (b == '\r');
			else
				baos.write(b);
		}

		if (baos.size() == 0) {
			if (b == '\n')
				return "";
			else
				return null;
		}

		// string
		if (encoding != null)
			return new String(baos.toByteArray(), encoding);
		else
			return new String(baos.toByteArray());
	}

	@Override
	public final void load(InputStream inputStream) throws IOException {
		BufferedInputStream bfis = new BufferedInputStream(inputStream);
		while (true) {
			String readLine = this.readLine(bfis);
			if (readLine == null)
				break;

			readLine = readLine.trim();
			if (readLine.startsWith("#"))
				continue;

			// Only the first '=' splits, so "a = b=c" gives key a and value b=c.
			int pos = readLine.indexOf("=");
			if (pos != -1) {
				String key = readLine.substring(0, pos).trim();
				String value = readLine.substring(pos+1).trim();
	
				if ("encoding".equals(key))
					encoding = value;
				else
					setProperty(key, value.replace("\\n", "\n"));
			}
		}
	}
}
