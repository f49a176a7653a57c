/*
 * Holds a GeneralizedTime value as a string. Decode reads the raw content bytes into that string,
 * and encode writes its bytes back out, both using the platform default charset.
 */
package com.lordara.license.crypto.asn1;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GeneralizedTime extends ASN1 {

    private String generalizedTime;

	/**
	* constructor
	*/
	protected GeneralizedTime() {
		super();
		TYPE = ASN1Type.GeneralizedTime;
	}

    public GeneralizedTime(String time) {
		this();
		this.generalizedTime = time;
	}

	protected void decode(InputStream is, int length) throws IOException {
		if (length < 0)
			throw new IOException("GeneralizedTime은 무한 길이 부호화를 허용하지 않습니다.");
		// Reads exactly length bytes in chunks of at most 8192. Zero length yields an empty
		// string, and a stream that ends early throws EOFException.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] buf = new byte[Math.min(length, 8192)];
		while (length > 0) {
			int got = is.read(buf, 0, Math.min(buf.length, length));
			if (got < 0)
				throw new EOFException();
			bytes.write(buf, 0, got);
			length -= got;
		}
		generalizedTime = new String(bytes.toByteArray());
	}

	protected void encode(OutputStream os) throws IOException {
		// Only the content bytes are written here; no tag or length is added.
		os.write(generalizedTime.getBytes());
	}

	public Object getValue() {
		return generalizedTime;
	}

	public void setValue(Object v) {
		generalizedTime = (String) v;
	}

    public String toString() {
		String ret = super.toString() + this.generalizedTime;
		return ret;
	}
}
