package com.lordara.cryptox;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 암호화, 복호화를 위해 제공되는 클래스
 * 
 */

public class CipherOutputStream extends javax.crypto.CipherOutputStream {
	private boolean finished = false;
	protected Cipher cipher = null;
	private byte singleByte[] = new byte[1];

	/**
	 * OutputStream을 사용하기 위해서는 Cipher가 주어져 있어야 한다.
	 */
	public CipherOutputStream(OutputStream os) {
		this(os, new NullCipher());
	}

	/**
	 * 암호화시 스트림 객체를 운영하는데 사용되는 암호문 Stream<br>
	 * 평문을 Cipher 객체 사용하여 암호화한 후 암호문 반환한다.
	 * 
	 * @param os
	 *            CipherOutputStream을 통해 반환된 암호문을 쓰기 위한 스트림
	 * @param cipher
	 *            Encrypt 기능을 수행하는 Cipher
	 */
	public CipherOutputStream(OutputStream os, Cipher cipher) {
		super(os);
		this.cipher = cipher;
	}

	/**
	 * 스트림을 닫기 전에 doFinal을 호출하여 남은 데이터를 출력 스트림에 쓴다.
	 */
	public void close() throws IOException {
		if (finished) {
			return;
		}
		finished = true;
		byte[] bytes = null;
		try {
			// doFinal runs only on the first call; a repeated close returns above.
			bytes = cipher.doFinal();

			if (bytes != null) {

				out.write(bytes, 0, bytes.length);
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e.getMessage());
		}
		flush();
		super.close();

	}

	/**
	 * 사용자가 쓰고 있던 스트림을 flush시킨다
	 */
	public void flush() throws IOException {
		super.flush();
	}

	/**
	 * 버퍼에 쌓여 있는 값을 출력 스트림에 쓰기 위한 작업을 한다.
	 * 
	 * @param b
	 *            암/복호화 요청 데이터
	 */
	public void write(int b) throws IOException {
		// Reuses one shared one-byte array, so concurrent single-byte writes on the same stream
		// would interfere.
		singleByte[0] = (byte) b;
		write(singleByte, 0, 1);
	}

	/**
	 * 버퍼에 쌓여 있는 값을 출력 스트림에 쓰기 위한 작업을 한다.
	 * 
	 * @param b
	 *            암/복호화 요청 데이터
	 */
	public void write(byte b[]) throws IOException {
		write(b, 0, b.length);
	}

	/**
	 * 버퍼에 쌓여 있는 값을 출력 스트림에 쓰기 위한 작업을 한다.
	 * 
	 * @param b
	 *            암호화할 데이터를 담고 있는 버퍼
	 * @param off
	 *            암호화 할 데이터의 사용자 버퍼에서 부터의 오프셋
	 * @param len
	 *            실재로 암호화 할 데이터의 길이
	 */
	public void write(byte b[], int off, int len) throws IOException {
		// Update output may be null or empty while the cipher buffers a partial block; that data
		// is written out later by further writes or by close.
		byte[] bytes = cipher.update(b, off, len);
		if (bytes != null) {
			out.write(bytes, 0, bytes.length);
		}
	}
}
