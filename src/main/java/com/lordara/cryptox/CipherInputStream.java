package com.lordara.cryptox;

import java.io.IOException;
import java.io.InputStream;

/**
 * 암호화, 복호화를 위해 제공되는 클래스
 * 
 */
public class CipherInputStream extends javax.crypto.CipherInputStream {

	private static int bufferSize = 1024;
	private boolean finished = false;
	private byte[] inBuffer = null;
	private byte[] outBuffer = null;
	private int outPos = 0;
	private int outLimit = 0;
	
	/**
	 * CipherInputSteam을 사용하기 위해서는 Cipher가 주어져 있어야 한다.
	 */
	protected Cipher cipher = null;

	/**
	 * 복호화시 스트림 객체를 운영하는데 사용되는 암호문 Stream
	 */
	protected CipherInputStream(InputStream is) {
		this(is, new NullCipher());
	}

	/**
	 * 복호화시 스트림 객체를 운영하는데 사용되는 암호문 Stream<br>
	 * InputStream으로 부터 암호문을 읽어 들여서 Cipher 객체 사용하여 복호화한후 평문을 반환한다.
	 * 
	 * @param is
	 *            InputStream
	 * @param cipher
	 *            Decrypt 기능을 수행하는 Cipher
	 */
	public CipherInputStream(InputStream is, Cipher cipher) {
		super(is);
		this.cipher = cipher;
		// The output buffer is sized for one full input buffer, so a single update of up to
		// bufferSize bytes fits.
		outBuffer = new byte[cipher.getOutputSize(bufferSize)];
		inBuffer = new byte[bufferSize];
		outPos = 0;
		outLimit = 0;
	}

	private int fillBuffer() throws IOException {
		int bytesRead = 0;
		for (;;) {

		// At most one buffer's worth is read. When available() reports 0, a single byte is
		// requested, so the read blocks until data arrives or the stream ends.
		int avail = super.available();
		int eos = 0;
		if (avail > inBuffer.length) {
			eos = inBuffer.length;
		} else if (avail == 0) {
			eos = 1;
		} else
			eos = avail;
		bytesRead = super.read(inBuffer, 0, eos);
		// At end of stream, doFinal is run once to flush the remaining output; finished keeps it
		// from running again, and later calls return -1.
		if (bytesRead == -1) {
			if (!finished) {
				finished = true;

				int outputSize = cipher.getOutputSize(0);

				// The final block may exceed the buffer sized at construction, so the buffer grows
				// to fit.
				if (outputSize > outBuffer.length) {
					outBuffer = new byte[outputSize];
				}

				try {
					bytesRead = cipher.doFinal(outBuffer, 0);

				} catch (RuntimeException re) {
					throw re;
				} catch (Exception e) {
					throw new IOException(e.toString());
				}
				if (bytesRead == 0) {
					bytesRead = -1;

				} else {
					outLimit = bytesRead;
					outPos = 0;
				}
			}
		} else {
			int cipheredLength = 0;
			try {
				cipheredLength = cipher.update(inBuffer, 0, bytesRead,
						outBuffer, 0);
				// Zero output means the cipher is holding a partial block; the method loops to
				// read more until output appears or the stream ends.
				if (cipheredLength == 0) {

					continue;
				} else {
					bytesRead = cipheredLength;
					outPos = 0;
					outLimit = cipheredLength;

				}
			} catch (javax.crypto.ShortBufferException sbe) {

				throw new IOException(sbe.getMessage());
			}
		}
		return bytesRead;
		}
	}

	/**
	 * 버퍼에 쌓여 있던 길이를 반환
	 */
	public int available() throws IOException {

		return outLimit - outPos;
	}

	/**
	 * 스트림을 닫기 전에 doFinal을 호출하여 남은 데이터를 처리한다.
	 */
	public void close() throws IOException {
		int outputSize = 0;
		// Skips doFinal when fillBuffer already ran it at end of stream. Otherwise, any output
		// produced here is discarded.
		if (!finished) {
			finished = true;

			outputSize = cipher.getOutputSize(0);
			if (outBuffer != null) {

				if (outputSize > outBuffer.length) {
					outBuffer = new byte[outputSize];
				}
				try {
					cipher.doFinal(outBuffer, 0);

				} catch (Exception e) {
					throw new IOException(e.toString());

				}
			} else {
				try {
					cipher.doFinal();
				} catch (Exception e) {
					throw new IOException(e.toString());
				}
			}

		}
		super.close();
	}

	/**
	 * 스트림에서 mark를 지원하지 않는다.
	 * 
	 * @return 항상 False
	 */
	public boolean markSupported() {
		return false;
	}

	/**
	 * 스트림을 읽어오기 위해 요청된 값이 버퍼에 있으면 그 값을 반환하고 없으면 스트림에서 읽는다.
	 */
	public int read() throws IOException {
		int ret = 0;
		if (outPos == outLimit) {
			ret = fillBuffer();
			if (ret < 0)
				return -1;
		}
		return outBuffer[outPos++] & 0xFF;
	}

	/**
	 * 스트림를 읽어오기 위해 요청된 값이 버퍼에 있으면 그 값을 반환하고 없으면 스트림에서 읽는다.
	 * 
	 * @param b
	 *            사용자가 암/복호화된 값을 받고자 하는 버퍼
	 */
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	/**
	 * 스트림을 읽어오기 위해 요청된 값이 버퍼에 있으면 그 값을 반환하고 없으면 스트림에서 읽는다.
	 * 
	 * @param b
	 *            사용자가 암/복호화된 값을 받고자 하는 버퍼
	 * @param off
	 *            사용자 버퍼에서의 오프셋
	 * @param len
	 *            반환할 데이터의 길이
	 */
	public int read(byte[] b, int off, int len) throws IOException {

		int returnValue = -1, rlen = 0;
		// Refills only when the buffer is empty. A single call returns at most what is buffered,
		// which may be fewer bytes than len.
		if (outPos < outLimit || fillBuffer() != -1) {
			if (len < outLimit - outPos) {
				rlen = len;
			} else {
				rlen = outLimit - outPos;
			}
			if (rlen != 0 && b != null) {
				System.arraycopy(outBuffer, outPos, b, off, rlen);
			}
			returnValue = rlen;
			outPos += rlen;
		}
		return returnValue;
	}

	/**
	 * 사용자가 지정한 길이만큼 스트림을 읽어 그 값을 버린다.
	 * 
	 * @param n
	 *            사용자가 요청한 skip할 길이
	 */
	public long skip(long n) throws IOException {
		long skipped = 0;

		int total = 0;

		// A negative n returns 0. Skipping consumes the data by decrypting and discarding it in
		// chunks of up to bufferSize.
		if (n < 0) {
			return skipped;
		}

		byte[] b = new byte[bufferSize];

		skipped = 0;
		while (n > 0) {
			if (n > bufferSize) {
				total = read(b);
			} else {
				total = read(b, 0, (int) n);
			}
			if (total == -1)
				return skipped;
			n -= total;
			skipped += total;

		}
		return skipped;
	}
}
