package com.lordara.license.crypto.asn1;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64로 인코딩된 데이터를 읽어 디코딩하는 FilterInputStream 클래스입니다.
 * 이 스트림에 Base64 인코딩된 문자열의 바이트값을 넣으면 디코딩된 바이트값이 나옵니다.
 * 
 */
public class Base64InputStream extends FilterInputStream {
	/**
	 * Sentinel codes stored in decodingTable; all are negative so any value >= 0 is a real 6-bit
	 * digit (or 64 for '=').
	 */
	private static final int ERROR = -1;
	private static final int IGNORE = -2;
	private static final int NOTIFY = -3;

	private byte[] nextB64Bytes = new byte[1];
	private byte[] base64Values = new byte[4];
	private byte[] base64Alphas = new byte[4];
	private int restSize, b64Index;
	private boolean ignoreIVC = false, closed = false;

	/**
	 * Indexed by the unsigned input byte (0..255); every entry not set from the alphabet stays
	 * ERROR.
	 */
	protected int[] decodingTable = new int[256];

	/**
	 * 새로운 Base64InputStream 인스턴스를 생성합니다.
	 * 
	 * @param stream 데이터를 입력받을 필터입니다.
	 */
	public Base64InputStream(InputStream stream) {
		super(stream);
		setDecodingTable(decodingTable);
	}

	/**
	 * @param stream 데이터를 입력받을 필터입니다.
	 * @param ignoreIVC Base64 알파벳이 아닌 문자를 무시할 것인가를 결정하는 플래그입니다.
	 */
	public Base64InputStream(InputStream stream, boolean ignoreIVC) {
		super(stream);
		this.ignoreIVC = ignoreIVC;
		setDecodingTable(decodingTable);
	}

	/**
	 * 디코딩 테이블을 설정합니다.
	 * 
	 * @param table 생성할 디코딩테이블
	 */
	private static void setDecodingTable(int[] table) {
		for (int i = 0; i < table.length; i++)
			table[i] = ERROR;

		byte[] alphabet = Base64OutputStream.ALPHABET;
		for (int i = 0; i < alphabet.length; i++)
			table[alphabet[i]] = i;

		// CR and LF are skipped even when ignoreIVC is false.
		table['\r'] = IGNORE;
		table['\n'] = IGNORE;
	}

	/**
	 * 4개의 Base64 값에서 지정한 위치의 1바이트를 디코딩합니다.
	 * 
	 * @param b64bytes 4개의 Base64 바이트값
	 * @param bytes 디코딩할 바이트의 위치(1~3)
	 * @exception ArrayIndexOutOfBoundsException b64bytes의 길이가 4보다 작으면 발생
	 */
	private static final int toOctetByte(byte[] b64bytes, int bytes) {
		int b = 0;

		switch (bytes) {
		case 1:
			// Each case joins two adjacent 6-bit values into one octet; e.g. "TWFu" gives
			// 19,22,5,46, which decodes to 77,97,110.
			b = (b64bytes[0] & 0x3f) << 2 | (b64bytes[1] & 0x30) >>> 4;
			break;

		case 2:
			b = (b64bytes[1] & 0xf) << 4 | (b64bytes[2] & 0x3c) >>> 2;
			break;

		case 3:
			b = (b64bytes[2] & 3) << 6 | b64bytes[3] & 0x3f;
			break;
		}
		return b;
	}

	/**
	 * 디코딩 테이블에서 NOTIFY로 표시된 문자가 4문자 묶음의 처음에서 발견되면 호출되는 함수입니다.
	 * 자식 클래스에서 오버라이드해서 사용합니다.
	 * 
	 * @param alphas 읽어들인 Base64 문자 바이트값
	 */
	protected void notify(byte[] alphas) throws IOException {

	}

	public int read() throws IOException, Base64Exception {
		// Masks to 0..255 so a decoded 0xFF byte is not mistaken for end of stream.
		return read(nextB64Bytes, 0, 1) < 0 ? -1 : nextB64Bytes[0] & 0xff;
	}

	/**
	 * 입력된 Base64 문자열의 바이트값을 바이너리로 디코딩합니다.
	 * 
	 * @param b 읽은 바이트를 저장할 배열
	 * @param offset 배열에 저장을 시작할 위치
	 * @param len 읽을 길이
	 * @exception IOException 입출력 오류
	 * @exception Base64Exception Base64에서 사용되지 않는 바이트가 있을 경우
	 */
	public int read(byte[] b, int offset, int len) throws IOException, Base64Exception {
		if (closed)
			return -1;

		for (int i = 0;;) {
			// Drains the bytes still pending from the last 4-character group before reading more
			// input.
			if (b64Index < restSize) {
				b[i++ + offset] = (byte) toOctetByte(base64Values, ++b64Index);

				if (i < len)
					continue;

				return i;
			}

			b64Index = 0;

			for (int bytes = 0; bytes < 4;) {
				// Requests only the characters still missing from the group; ignored characters do
				// not advance bytes, so the loop reads again.
				int b64Size = in.read(base64Alphas, 0, 4 - bytes);

				if (b64Size == -1) {
					// End of input in the middle of a group is an error; at a group boundary it
					// ends the stream for good.
					if (bytes != 0)
						throw new Base64Exception("길이가 유효하지 않습니다.");
					else {
						closed = true;
						return i == 0 ? -1 : i;
					}
				}

				for (int j = 0; j < b64Size; j++) {
					int base64 = decodingTable[base64Alphas[j] & 0xff];

					if (base64 >= 0) {
						base64Values[bytes++] = (byte) base64;
					}
					else if (base64 == ERROR && !ignoreIVC) {
						throw new Base64Exception("Base64에서 사용되지 않는 문자 '"
								+ (char) base64Alphas[j] + "'가 발견되었습니다.");
					}
					else if (base64 == NOTIFY) {
						if (bytes == 0)
							notify(base64Alphas);
						else
							throw new Base64Exception("Base64에서 사용되지 않는 문자 '"
									+ (char) base64Alphas[j] + "'가 발견되었습니다.");

						// After a NOTIFY character the rest of this chunk is dropped.
						break;
					}
				}
			}

			// "xx==" yields 1 byte and "xxx=" yields 2; "xx=y" is rejected.
			if (base64Values[2] == 64) {
				if (base64Values[3] == 64)
					restSize = 1;
				else
					throw new Base64Exception("패딩이 유효하지 않습니다.");
			}
			else if (base64Values[3] == 64) {
				restSize = 2;
			}
			else
				restSize = 3;
		}
	}

	/**
	 * Base64 알파벳이 아닌 글자들을 무시하는 여부를 설정합니다. ('\n', '\r'은 항상 무시됩니다.)
	 * IVC(Ignore Invalid Characters) 플래그를 설정/해제하는 메소드입니다.
	 * 
	 * <pre>
	 *    [플래그 해제]
	 *       IVC(Ignore Invalid Characters) flag - false
	 *    
	 *      MTIz\r\n\t  ->Base64Exception
	 * 
	 *    [플래그 설정]
	 *       IVC(Ignore Invalid Characters) flag - true
	 *    
	 *      MTIz\r\n\t  ->123
	 * </pre> 
	 * 
	 * @param ignoreIVC IVC(Ignore Invalid Characters)에 대한 무시플래그입니다.
	 */
	public void setIgnoreInvalidCharacters(boolean ignoreIVC) {
		this.ignoreIVC = ignoreIVC;
	}
}
