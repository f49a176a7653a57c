/*
 * Holds an ASN.1 INTEGER as a BigInteger, and reads and writes its content octets as big-endian
 * two's complement through the decode and encode hooks of ASN1.
 */
package com.lordara.license.crypto.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 *  Root for all ASN.1 INTEGER type object. 
 *  내부적으로 java.math.BigInteger 을 사용한다.
 */

public class INTEGER extends ASN1 {

	private BigInteger integer;

	protected INTEGER() {
		this.TYPE = ASN1Type.Integer;
	}

	public INTEGER(int i) {
		this();
			integer = BigInteger.valueOf(i);
	}

	public INTEGER(BigInteger bigint) {
		this();
			integer = bigint;
	}

	protected void decode(InputStream in, int length) throws IOException {
		ByteArrayOutputStream value = new ByteArrayOutputStream();
		int remaining = length;
		while (remaining > 0) {
			// Reads in chunks of at most 4096 bytes, so a length of 5000 takes a chunk of 4096 and
			// then one of 904.
			byte chunk[] = new byte[Math.min(remaining, 4096)];
			ASN1Util.fillArray(chunk, in);
			value.write(chunk, 0, chunk.length);
			remaining -= chunk.length;
		}
		// A length of zero gives an empty array, which this BigInteger constructor rejects with
		// NumberFormatException.
		integer = new BigInteger(value.toByteArray());
	}

	protected void encode(OutputStream out) throws IOException {
			out.write(integer.toByteArray());
	}

	public Object getValue() { return integer; }

	public void setValue(Object obj) { integer = (BigInteger) obj; }

	public String toString() { return super.toString() + integer; }
}
