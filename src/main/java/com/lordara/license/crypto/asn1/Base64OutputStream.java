/*
 * Encodes written bytes as Base64 text by cutting each 3-byte group into four 6-bit indexes into
 * ALPHABET. Every write passes through encodeB64, which encodes complete groups into byteBuffer
 * and keeps the 0 to 2 leftover bytes at the start of buf, counted by offset. Nothing reaches the
 * wrapped stream until flush, which pads the leftover bytes, sends byteBuffer and empties it.
 * FilterOutputStream.close calls flush, so closing also emits the data.
 */
package com.lordara.license.crypto.asn1;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 포맷에 이진 데이터를 출력하는 FilterOutputStream 클래스입니다.
 * 이 스트림에 바이트값을 넣으면 Base64 문자열 바이트값으로 변환되어 나옵니다.
 */
public class Base64OutputStream extends FilterOutputStream
{

	private static final int BSIZE = 1024;
	private static final byte[] CRLF = { (byte)'\r', (byte)'\n' };
	/**
	 * Entry 64 is '=', which Base64InputStream maps to the value 64 that its padding check
	 * compares against; the 6-bit extractors top out at 63, so encoding never selects it.
	 */
	static final byte[] ALPHABET = {
		(byte)'A', (byte)'B', (byte)'C', (byte)'D', (byte)'E', (byte)'F',
		(byte)'G', (byte)'H', (byte)'I', (byte)'J', (byte)'K', (byte)'L',
		(byte)'M', (byte)'N', (byte)'O', (byte)'P', (byte)'Q', (byte)'R',
		(byte)'S', (byte)'T', (byte)'U', (byte)'V', (byte)'W', (byte)'X',
		(byte)'Y', (byte)'Z', (byte)'a', (byte)'b', (byte)'c', (byte)'d',
		(byte)'e', (byte)'f', (byte)'g', (byte)'h', (byte)'i', (byte)'j',
		(byte)'k', (byte)'l', (byte)'m', (byte)'n', (byte)'o', (byte)'p',
		(byte)'q', (byte)'r', (byte)'s', (byte)'t', (byte)'u', (byte)'v',
		(byte)'w', (byte)'x', (byte)'y', (byte)'z', (byte)'0', (byte)'1',
		(byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6', (byte)'7',
		(byte)'8', (byte)'9', (byte)'+', (byte)'/', (byte)'='
	};

	private boolean breakline;
	/**
	 * Characters already on the current output line, used only when breakline is set.
	 */
	private int lineColumn;
	/**
	 * Holds encoded characters until flush; it grows with everything written since the last flush.
	 */
	private ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
	private byte[] singleByte = new byte[1];
	private byte[] buf = new byte[BSIZE];
	/**
	 * offset counts the bytes carried over in buf between calls; bsize is assigned before each
	 * use.
	 */
	private int bsize = -1, offset = 0;

	/**
	 * 새로운 Base64OutputStream 인스턴스를 생성합니다.
	 * 
	 * @param out 바이너리 데이터를 입력받을 필터
	 */
	public Base64OutputStream(OutputStream out)
	{
		super(out);

		breakline = false;
		lineColumn = 0;
	}

	/**
	 * 새로운 Base64OutputStream 인스턴스를 생성합니다.
	 * breakline이 true면 출력된 데이터가 64자마다 \r\n이 나옵니다.
	 * 
	 * @param out 바이너리 데이터를 입력받을 필터
	 * @param breakline 줄 나눔을 설정하는 플래그
	 */
	public Base64OutputStream(OutputStream out, boolean breakline)
	{
		super(out);

		this.breakline = breakline;

		lineColumn = 0;
	}

	/**
	 * 바이트 배열로 입력된 데이터를 Base64 인코딩합니다.
	 * 
	 * @param b 입력 바이트 배열
	 * @param off 시작 오프셋
	 * @param len 길이
	 * @exception IOException 입출력 오류
	 */
	private void encodeB64(byte[] b, int off, int len) throws IOException
	{
		while(len > 0)
		{
			// New input is appended after the carried bytes, so at most BSIZE - offset bytes fit
			// per pass; bsize then becomes the total valid bytes in buf.
			bsize = Math.min(BSIZE - offset, len);
			System.arraycopy(b, off, buf, offset, bsize);
			len -= bsize;
			off += bsize;
			bsize += offset;
			offset = 0;

			// Each full group gives four characters: "123" (0x31 0x32 0x33) splits into 12, 19, 8,
			// 51, giving "MTIz".
			while(offset + 3 <= bsize)
			{
				int oneB64 = oneB64(buf, offset);
				int twoB64 = twoB64(buf, offset);
				int threeB64 = threeB64(buf, offset);
				int fourB64 = fourB64(buf, offset);

				if(breakline)
				{
					switch(lineColumn)
					{
					default:
						byteBuffer.write(ALPHABET[oneB64]);
						byteBuffer.write(ALPHABET[twoB64]);
						byteBuffer.write(ALPHABET[threeB64]);
						byteBuffer.write(ALPHABET[fourB64]);
						lineColumn += 4;
						break; 

					case 61:
						byteBuffer.write(ALPHABET[oneB64]);
						byteBuffer.write(ALPHABET[twoB64]);
						byteBuffer.write(ALPHABET[threeB64]);
						byteBuffer.write(CRLF);	
						byteBuffer.write(ALPHABET[fourB64]);
						lineColumn = 1;
						break;

					case 62:
						byteBuffer.write(ALPHABET[oneB64]);
						byteBuffer.write(ALPHABET[twoB64]);
						byteBuffer.write(CRLF);
						byteBuffer.write(ALPHABET[threeB64]);
						byteBuffer.write(ALPHABET[fourB64]);
						lineColumn = 2;
						break;

					case 63:
						byteBuffer.write(ALPHABET[oneB64]);
						byteBuffer.write(CRLF);
						byteBuffer.write(ALPHABET[twoB64]);
						byteBuffer.write(ALPHABET[threeB64]);
						byteBuffer.write(ALPHABET[fourB64]);
						lineColumn = 3;
						break;

					// Once a line holds 64 characters, CRLF comes before the next group and the
					// count restarts at 4.
					case 64:
						byteBuffer.write(CRLF);
						byteBuffer.write(ALPHABET[oneB64]);
						byteBuffer.write(ALPHABET[twoB64]);
						byteBuffer.write(ALPHABET[threeB64]);
						byteBuffer.write(ALPHABET[fourB64]);
						lineColumn = 4;
						break;
					}
				}
				else
				{
					byteBuffer.write(ALPHABET[oneB64]);
					byteBuffer.write(ALPHABET[twoB64]);
					byteBuffer.write(ALPHABET[threeB64]);
					byteBuffer.write(ALPHABET[fourB64]);
				}

				offset += 3;
			}

			// Moves the 0 to 2 unencoded bytes to buf[0] and zero-fills the rest, so flush reads
			// zero bits for missing bytes; with bsize 5, buf becomes {buf[3], buf[4], 0} and
			// offset 2.
			for(int i = 0; i < 3; i++)
			{
				buf[i] = i < bsize - offset ? buf[offset + i] : (byte)0;
			}

			offset = bsize - offset;
		}
	}

	private static final int fourB64(byte[] b, int i)
	{
		return  b[i + 2] & 0x3f;
	}

	private final int oneB64(byte[] b, int i)
	{
		return (b[i]&0xfc) >> 2;
	}

	private final int threeB64(byte[] b, int i)
	{
		return (b[i + 1] & 0xf) << 2 | (b[i + 2] & 0xc0) >>> 6;
	}

	private final int twoB64(byte[] b, int i)
	{
		return (b[i] & 3) << 4 | (b[i + 1] & 0xf0) >>> 4;
	}

	public void flush() throws IOException
	{
		// One leftover byte gives two characters plus "==": 0x31 yields "MQ==". Two give three
		// characters plus "=".
		switch(offset)
		{
		case 1:
			byteBuffer.write(ALPHABET[oneB64(buf, 0)]);
			byteBuffer.write(ALPHABET[twoB64(buf, 0)]);
			byteBuffer.write('=');
			byteBuffer.write('=');
			break;

		case 2:
			byteBuffer.write(ALPHABET[oneB64(buf, 0)]);
			byteBuffer.write(ALPHABET[twoB64(buf, 0)]);
			byteBuffer.write(ALPHABET[threeB64(buf, 0)]);
			byteBuffer.write('=');
		}

		offset = 0;

		out.write(byteBuffer.toByteArray());
		out.flush();

		byteBuffer.reset();
	}

	public synchronized void write(int b) throws IOException
	{
		singleByte[0] = (byte)b;
		encodeB64(singleByte, 0, 1);
	}

	public synchronized void write(byte[] b, int off, int len) throws IOException
	{
		encodeB64(b, off, len);
	}
}
