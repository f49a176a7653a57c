package com.lordara.license.crypto.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * DER 복호화용 입력 스트림. 읽은 위치를 세고, 한 바이트를 되돌릴 수 있다.
 */
public class DERDecodeInputStream extends PushbackInputStream {
	private int pos = 0;

	public DERDecodeInputStream(InputStream in) {
		super(in);
	}

	public int getPos() {
		return pos;
	}

	public int read() throws IOException {
		int b = super.read();
		if (b >= 0)
			pos++;
		return b;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int n = super.read(b, off, len);
		if (n > 0)
			pos += n;
		return n;
	}

	public long skip(long n) throws IOException {
		long skipped = super.skip(n);
		pos += skipped;
		return skipped;
	}

	public void unread(int b) throws IOException {
		super.unread(b);
		pos--;
	}
}
