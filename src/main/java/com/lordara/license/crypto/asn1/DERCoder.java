/*
 * Converts ASN1 objects to DER bytes and back. Encoding builds the output backwards in a
 * DEREncodeOutputStream: the end marker first, then the contents, then the length, then the tag.
 * The whole buffer is then reversed into normal order. Decoding reads the tag and the length,
 * creates the matching object through ASN1Type, and lets that object decode its own contents.
 */
package com.lordara.license.crypto.asn1;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
    * asn.1을 다루기 위한 주요 클래스로서 주어진 ASN.1 객체를 생성한다.
*/
public class DERCoder {

	private static final int BUFSIZE = 8192;
	private static boolean debug = false;
	/**
	 * Two zero bytes: the end-of-contents marker that closes an indefinite-length encoding.
	 */
	private static final byte[] endOfContents = new byte[2];

	/**
	* 주어진 InputStream을 이용해서 ASN.1 객체를 생성한다.
	*/
	public ASN1 decode(InputStream input) throws ASN1Exception, IOException {
		int[] readSize = new int[1];
		return read(new DERDecodeInputStream(input), readSize);
	}

	/**
	* 주어진 바이트 코드를 이용해서 ASN.1 객체를 생성한다.
	*/
	public ASN1 decode(byte[] data) throws ASN1Exception {
		int[] readSize = new int[1];
		ASN1 retAsn = null;
		try {
			retAsn = read(new DERDecodeInputStream(new
				ByteArrayInputStream(data)), readSize);
		} catch (IOException ie) {
			throw new ASN1Exception
				("ASN.1 데이터 구조 읽기 오류: " + ie.getMessage());
		}
		return retAsn;
	}

	/**
	* 주어진 ASN.1 객체를 인코딩하여 그에 상응하는 바이트 코드를 반환한다.
	*/
	public byte[] encode(ASN1 ans1) {
		DEREncodeOutputStream os = new DEREncodeOutputStream(BUFSIZE);
		try {
			writeEncodedTo(ans1, os);
		} catch (IOException ie) { }
		// toByteArray reverses the buffer, turning the backward-built tag, length and contents
		// into normal DER order.
		return os.toByteArray();
	}

	/**
	* ASN.1 객체를 OutputStream에 명시적 형태로 저장한다.
	* 출력은 나중에 뒤집히므로 태그 번호의 하위 7비트 묶음부터 쓴다.
	*/
	void encodeExplicitTo(ASN1 asn1, OutputStream os) throws IOException {
		int tagNo = asn1.getAsn1Type().getTagNumber();
		int firstByte = 0;
		if (tagNo <= 30)
			firstByte = tagNo;
		else
			firstByte = 0x1f;
		if (asn1.isConstructed())
			firstByte |= 0x20;
		firstByte |= asn1.getAsn1Type().getTagClass();
		// Tags above 30 use the 0x1f marker plus base-128 groups, lowest group first without the
		// continuation bit. For example, tag 200 writes 0x48, then 0x81, then 0x1f, which reads
		// 0x1f 0x81 0x48 once reversed.
		if (tagNo > 30) {
			int more = 0;
			for (int n = tagNo; n != 0; n >>>= 7) {
				os.write(more | (n & 0x7f));
				more = 0x80;
			}
		}
		os.write((int) firstByte);
	}

	/**
	* ASN.1 객체를 OutputStream에 저장한다.
	*/
	public void encodeTo(ASN1 asn1, OutputStream os) throws IOException {
		encodeTo(asn1, os, false);
		os.flush();
	}

	/**
	* 재귀적으로 ASN.1 객체를 OutputStream에 저장한다.
	*/
	protected void encodeTo(
		ASN1 asn1,
		OutputStream out,
		boolean no_explitic) throws IOException {
		// Indefinite objects are written forward: tag, 0x80, contents, end marker. With
		// no_explitic set, only the contents are written.
		if (asn1.isIndefinite()) {
			if (no_explitic == false) {
				encodeExplicitTo(asn1, out);
				out.write(0x80);
			}
			asn1.encodeTo(out, true);
			if (no_explitic == false)
				out.write(endOfContents);
		} else
			out.write(encode(asn1));
	}

	/**
	* length를 읽는다.
	*/
	int read(InputStream is) throws IOException, ASN1Exception {
		int len = is.read() & 0xff;
		if (len > 0x7f) {
			// 0x80 means indefinite length and returns -1. Any other value above 0x7f gives the
			// count of length bytes that follow.
			if (len == 0x80) {
				if (debug)
					System.out.println("무한(indefinite) 길이 포맷이 검출되었습니다.");
				len = -1;
			} else {
				int num = len & 0x7f;
				if (num > 4) // 네 바이트 까지만 지원한다.
					throw new ASN1Exception
						("너무 큰 ASN.1 객체입니다. 현재 길이 = " + num);
				len = 0;
				// Big-endian accumulation: 0x82 0x01 0x2C gives 300. A four-byte value with its
				// top bit set turns negative and is rejected.
				while (--num >= 0)
					len = (len << 8) | (is.read() & 0xff);
				if (len < 0)
					throw new ASN1Exception
						("잘못된 ASN.1 길이입니다. 현재 길이 = " + len);
			}
		}
		return len;
	}

	/**
		* InputStream에서 하나의 asn1 객체를 읽어서 반환한다.
		*/
	ASN1 read(InputStream is, int[] recvd) throws IOException, ASN1Exception {
		try {
			// The stream must be a DERDecodeInputStream; its position before and after the object
			// gives the count stored in recvd[0].
			int offset = ((DERDecodeInputStream) is).getPos();
			int firstByte = is.read() & 0xff;
			boolean constructed = (firstByte & 0x20) > 0;
			int tagClass = 0;
			switch (firstByte & 0xc0) {
				case 0x40 :
					tagClass = 0x40;
					break;
				case 0x80 :
					tagClass = 0x80;
					break;
				case 0xc0 :
					tagClass = 0xc0;
					break;
			}
			int tagNo = firstByte & 0x1f;
			if (tagNo == 0x1f) {
				tagNo = 0;
				int b;
				do {
					tagNo = tagNo << 7;
					b = is.read();
					if (b < 0)
						throw new IOException("unexpected end of stream in tag");
					tagNo |= (b & 0x7f);
				} while ((b & 0x80) != 0);
			}
			int length = read(is);
			if (debug && length < 0) {
				System.out.println("무한 길이 - 태그: " + tagNo);
			}
			ASN1 asn1 = null;
			try {
				asn1 =
					ASN1Type.create(new ASN1Type(tagNo, "복호화된 값", tagClass));
			} catch (InstantiationException ie) {
				// An unknown APPLICATION or PRIVATE tag falls back to a generic type 0 object. Any
				// other unknown tag leaves asn1 null and fails below.
				if (tagClass == 0xc0 || tagClass == 0x40)
					asn1 =
						ASN1Type.create(
							new ASN1Type(0, "알 수 없는 태그", 0));
			}
			if (asn1 == null)
				throw new Exception();
			asn1.constructedFlag = constructed;
			asn1.decode(is, length);
			recvd[0] = ((DERDecodeInputStream) is).getPos() - offset;
			return asn1;
		} catch (Exception e) {
			throw new ASN1Exception("ASN.1 생성 오류:" + e.getMessage());
		}
	}

	/**
	* asn1의 길이 정보를 구해서 OutputStream에 저장한다.
	*/
	void writeDefiniteTo(ASN1 asn1, int length, OutputStream os)
		throws IOException {
		if (asn1 != null && asn1.isIndefinite())
			os.write(0x80);
		else if (length >= 0 && length <= 0x7f)
			os.write(length);
		else {
			// Leading zero bytes are skipped, so 300 fills v with 0x82 0x01 0x2C. The encoding
			// stream reverses this chunk, so it reads in order after the final reversal.
			byte[] v = new byte[5];
			int parts = 1;
			for (int i = 3; i >= 0; i--) {
				byte b = (byte) (length >>> i * 8);
				if (b != 0 || parts != 1) {
					v[parts++] = b;
				}
			}
			v[0] = (byte) ((parts - 1) | 0x80);
			os.write(v, 0, parts);
		}
	}

	/**
	* ASN.1 객체를 인코딩하여 OutputStream에 저장한다.
	*/
	void writeEncodedTo(ASN1 asn1, OutputStream os) throws IOException {
		writeEncodedTo(asn1, os, false);
	}

	/**
	* ASN.1 객체를 인코딩하여 OutputStream에 저장한다.
	*/
	void writeEncodedTo(ASN1 asn1, OutputStream os, boolean writingIplicit)
		throws IOException {
		// The end marker, contents, length and tag are written in that reverse order. The size
		// change around the contents gives their length.
		writeIndefiniteTo(asn1, os);
		int pos1 = ((DEREncodeOutputStream) os).size();
		asn1.encodeTo(os, false);
		if (writingIplicit == false) {
			int pos2 = ((DEREncodeOutputStream) os).size();
			writeDefiniteTo(asn1, (pos2 - pos1), os);
			encodeExplicitTo(asn1, os);
		}
	}

	/**
	* asn1이 무한(indefinite) 길이를 가진다면 해당 옥테트 스트링을 OutputStream에 저장한다.
	*/
	void writeIndefiniteTo(ASN1 asn1, OutputStream os) throws IOException {
		if (asn1.isIndefinite())
			os.write(endOfContents);
	}
}
