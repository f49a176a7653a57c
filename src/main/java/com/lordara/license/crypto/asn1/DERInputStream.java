package com.lordara.license.crypto.asn1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.math.BigInteger;

/**
    * ASN.1 바이트 스트림이 저장된 InputStream클래스이다.
    * <p>
    * < 예시 >
    *
    * <UL>
    * <PRE>
    * DERInputStream dis = new
    * DERInputStream(new FileInputStream(filename));
    * DERInputStream reader = dis.readSequence();
    * int version = reader.readInteger().intValue();
    * ...
    * </PRE>
    * </UL>
    */
public class DERInputStream extends InputStream implements ASN1Constant {

	/**
	 * The source is either a PushbackInputStream at top level or the parent DERInputStream for a
	 * nested object.
	 */
	private InputStream inStream;
	/**
	 * Bytes left in this object's contents. -1 means indefinite length, terminated by
	 * end-of-contents. -2 marks the top-level stream.
	 */
	private int index;
	private int tag;
	private boolean closed = false;

	/**
	 * Nested reader over the parent; index is the content length taken from the parent.
	 */
	private DERInputStream(DERInputStream i, int index, int tag) {
		super();
		this.index = index;
		this.tag = tag;
		inStream = i;
	}

	public DERInputStream(InputStream i) {
		super();
		index = -2;
		tag = -2;
		// 32 bytes of pushback allow a peeked multi-byte tag to be unread.
		inStream = new PushbackInputStream(i, 32);
	}

	private void closeDIS() throws IOException {
		if (closed)
			throw new IOException("스트림이 이미 종료되었습니다.");

		// A nonzero byte is pushed back untouched. Zero starts end-of-contents, which is only
		// legal for an indefinite-length object. End of data or the marker also closes enclosing
		// readers.
		int ch = read();
		if (ch > 0)
			unread(ch);
		else {
			if (ch == 0) {
				if (index >= 0)
					throw new IOException("태그 0이 발견되었지만 무한 길이 부호화가 아닙니다.");

				closed = true;
				if (read() != 0)
					throw new IOException("무한 길이 부호화의 두번째 바이트가 0이 아닙니다.");
			}
			if (inStream instanceof DERInputStream)
				((DERInputStream) inStream).closeDIS();
		}
	}

	/**
	 * Reads a length octet and returns -1 for indefinite length. It also rejects lengths larger
	 * than the bytes left in a definite parent.
	 */
	private int getContentSize() throws IOException {
		int len = read() & 0xff;
		if (len >= 0x80) {
			if (len == 0x80)
				len = -1;
			else {
				int num = len & 0x7f;
				if (num > 4)
					throw new IOException
						("너무 큰 ASN.1 객체입니다. 현재 길이 = " + num);
				len = 0;
				while (--num >= 0)
					len = (len << 8) | (read() & 0xff);
				if (len < 0)
					throw new IOException
						("잘못된 ASN.1 길이입니다. 현재 길이 = " + len);
			}
		}
		if (index >= 0 && len > index)
			throw new IOException("ASN.1 객체의 길이가 남은 데이터보다 큽니다.");
		return len;
	}

	private byte[] readContents(int len) throws IOException {
		if (len < 0)
			throw new IOException("무한 길이 부호화는 기본형 객체에 허용되지 않습니다.");
		// Buffers start at most 8192 bytes, so a large declared length does not allocate up front.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 8192));
		byte[] buf = new byte[Math.min(len, 8192)];
		while (len > 0) {
			int got = read(buf, 0, Math.min(buf.length, len));
			if (got < 0)
				throw new EOFException();
			out.write(buf, 0, got);
			len -= got;
		}
		return out.toByteArray();
	}

	/**
	 * Returns the tag number, or -1 at the end of the contents or at end-of-contents. When unread
	 * is true the tag bytes are pushed back, making this a peek.
	 */
	private int next(boolean unread) throws IOException {
		int tag = -1;
		if (!closed) {
			tag = read();
			if (tag == -1) {
				closed = true;
			} else if (tag == 0) {
				if (index >= 0)
					throw new IOException("태그 0이 발견되었지만 무한 길이 부호화가 아닙니다.");

				closed = true;
				if (read() != 0)
					throw new IOException("무한 길이 부호화의 두번째 바이트가 0이 아닙니다.");
				tag = -1;
			} else {
				int tagNo;
				if ((tag & 0x1f) == 0x1f) {
					// Only 10 bytes are kept for pushback, one identifier byte plus up to 9
					// tag-number bytes.
					byte[] push = new byte[10];
					int len = 1;
					push[0] = (byte) tag;
					tagNo = 0;
					while (true) {
						int b;
						tagNo <<= 7;
						b = read();
						push[len++] = (byte) b;
						tagNo |= (b & 0x7f);
						if ((b & 0x80) == 0)
							break;
					}
					if (unread)
						unread(push, len);
				} else {
					if (unread)
						unread(tag);
					tagNo = tag & 0x1f;
				}
				tag = tagNo;
			}
			// Closing a nested reader also checks its parents for an end marker.
			if (closed && index != -2)
				((DERInputStream) inStream).closeDIS();
		}
		return tag;
	}

	/**
	 * Pushing back bytes restores the remaining count of a definite-length reader.
	 */
	private void unread(int tag) throws IOException {
		if (inStream instanceof PushbackInputStream)
			((PushbackInputStream) inStream).unread(tag);
		else
			((DERInputStream) inStream).unread(tag);
		if (index >= 0)
			index++;
	}

	private void unread(byte[] data, int len) throws IOException {
		if (inStream instanceof PushbackInputStream)
			((PushbackInputStream) inStream).unread(data, 0, len);
		else
			((DERInputStream) inStream).unread(data, len);
		if (index >= 0)
			index += len;
	}

	public int available() {
		// Returns the remaining content bytes, or a negative value for indefinite or top-level
		// streams.
		return index;
	}

	public void close() {
		try {
			if (inStream != null)
				inStream.close();
		} catch (Exception e) {
		}
		try {
			super.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getTag() {
		return tag;
	}
	/**
	* InputStream에서 읽을 다음 바이트가 Application 태그인지를 알려준다.
	*/
	public boolean nextIsApplication() throws IOException {
		// Peeks one byte; the tag classes checked below read only the identifier octet and do not
		// consume it.
		return (read(true) & 0xc0) == 0x40;
	}

	/**
	* InputStream에서 읽을 다음 바이트가 Context-Specific 태그인지를 알려준다.
	*/
	public boolean nextIsConSpec() throws IOException {
		return (read(true) & 0xc0) == 0x80;
	}

	/**
	* InputStream에서 읽을 수 있는 다음 바이트가 Constructed 타입인지를 알려준다.
	*/
	public boolean nextIsConstructed() throws IOException {
		return (read(true) & 0x20) == 0x20;
	}

	/**
	* InputStream에서 읽을 수 있는 다음 바이트가 PRIVATE 태그인지를 알려준다.
	*/
	public boolean nextIsPrivate() throws IOException {
		return (read(true) & 0xc0) == 0xc0;
	}

	/**
	* InputStream에서 읽을 수 있는 다음 바이트가 Universal 태그인지를 알려준다.
	*/
	public boolean nextIsUniversal() throws IOException {
		return (read(true) & 0xc0) == 0;
	}

	/**
	* 다음 객체의 태그 번호를 스트림에서 소비하지 않고 반환한다.
	*/
	public int nextTag() throws IOException {
		return next(true);
	}

	public int read() throws IOException {
		int ch = -1;
		// A definite-length reader returns -1 once its contents are used up, even if the parent
		// has more data.
		if (index < 0)
			ch = inStream.read();
		else {
			if (index > 0) {
				index--;
				ch = inStream.read();
			}
		}
		return ch;
	}

	/**
	* 한 바이트를 읽고, unread가 true이면 다시 되돌려 놓는다.
	*/
	public int read(boolean unread) throws IOException {
		int ret = read();
		if (unread && ret != -1)
			unread(ret);
		return ret;
	}

	public int read(byte[] b, int n, int len) throws IOException {
		int ret = -1;
		if (index < 0)
			ret = inStream.read(b, n, len);
		else if (index > 0) {
			// Reads are capped at the remaining count, and the loop fills the whole capped amount
			// or throws EOFException.
			ret = Math.min(len, index);
			index -= ret;
			int cnt = ret;
			while (cnt > 0) {
				int got = inStream.read(b, n, cnt);
				if (got < 0)
					throw new EOFException();
				cnt -= got;
				n += got;
			}
		}
		return ret;
	}

	public BitString readBitString() throws IOException {
		if (next(false) != 3) // BIT STRING
			throw new IOException("다음 ASN.1 객체가 BIT STRING이 아닙니다.");
		BitString ret = new BitString();
		ret.decode(this, getContentSize());
		return ret;
	}

	/**
	* @return  Boolean 타입의 값을 InputStream에서 읽어서 반환한다.
	*/
	public boolean readBoolean() throws IOException {
		boolean value = false;
		if (next(false) != 1) // type check
			throw new IOException("다음 ASN.1 객체가 BOOLEAN이 아닙니다.");

		// if length is not 1 throw an IOException 
		int length = getContentSize();
		if (length != 1) 
			throw new IOException("Boolean의 길이가 1이 아닙니다.");

		value = (read() != 0);
		return value;
	}

	/**
	* CONTEXT-SPECIFIC 태그를 읽어 그 번호를 반환하고,
	* 그 자리에 주어진 태그(Constructed 비트 유지)를 되돌려 놓는다.
	*/
	public int readConSpec(int tag) throws IOException {
		if (!nextIsConSpec())
			throw new IOException("다음 ASN.1 객체가 CONTEXT-SPECIFIC이 아닙니다.");
		// The caller's tag replaces the context-specific identifier with the constructed bit kept,
		// so the contents can be read as that type. Only the single identifier byte is pushed
		// back.
		int val = nextIsConstructed() ? (0x20 | tag) : tag;
		int ret = next(false);
		unread(val);
		return ret;
	}

	/**
	* CONTEXT-SPECIFIC 객체의 내용을 읽는 하위 스트림을 반환한다.
	*/
	public DERInputStream readConSpec() throws IOException {
		if (!nextIsConSpec())
			throw new IOException("다음 ASN.1 객체가 CONTEXT-SPECIFIC이 아닙니다.");
		int tag = next(false);
		return new DERInputStream(this, getContentSize(), tag);
	}

	/**
	* 간단한 타입이 아닌 Constructed인 ASN.1 객체를 가져온다.
	*/
	public DERInputStream readConstructed() throws IOException {
		if (!nextIsConstructed())
			throw new IOException("다음 ASN.1 객체가 Constructed 타입이 아닙니다.");
		int tag = next(false);
		return new DERInputStream(this, getContentSize(), tag);
	}

	/**
	* InputStream에 INTEGER 값이 저장되어 있다면 값을 가져와 BigInteger로 반환한다.
	*/
	public BigInteger readInteger() throws IOException {
		if (next(false) != 2) // INTEGER
			throw new IOException("다음 ASN.1 객체가 INTEGER가 아닙니다.");
		byte[] res = readContents(getContentSize());
		// Contents are read as two's complement, so a set high bit gives a negative value.
		return new BigInteger(res);
	}

	/**
	* InputStream에 NULL type이 들어있다면 그 값을 읽는다.
	*/
	public void readNull() throws IOException {
		if (next(false) != 5) // NULL
			throw new IOException("다음 ASN.1 객체가 NULL이 아닙니다.");
		// The length octet and contents are consumed, then a following end-of-contents marker.
		readContents(getContentSize());
		closeDIS();
	}

	/**
	* Octet String을 읽고 Octet String들을 연결한 값을 반환한다.
	*/
	public InputStream readOctetString() throws IOException {
		// Only the low-form tag number is checked, so any class with number 4 is accepted.
		int val = read();
		if (val == -1)
			return null;

		if ((val & 0x1f) != 4) // OCTET STRING
			throw new IOException("다음 ASN.1 객체가 OCTET STRING이 아닙니다.");
		int num = getContentSize();
		InputStream ret = null;
		if ((val & 0x20) == 0) {
			byte[] res = readContents(num);
			// Peeks the next tag so that, at the end of the contents, the reader is marked closed.
			next(true);
			ret = new ByteArrayInputStream(res);
		} else {
			// Constructed indefinite form: nested constructed parts are returned as a raw reader,
			// while primitive segments are joined by OctetStringInputStream.
			if (num == -1) // indefinite length
				if (nextIsConstructed())
					ret = new DERInputStream(this, num, val);
				else
					ret = new OctetStringInputStream(this,
						new DERInputStream(this, num, val));
			else
				ret = new DERInputStream(this, num, val);
		}
		return ret;
	}

	/**
	* Octet String을 읽고 Octet String들을 byte[] Type로 반환한다.
	*/
	public byte[] readOctetStringByteArray() throws IOException {
		byte[] b = null;
		int val = next(false);
		if (val == -1)
			b = null;
		else {
			if (val == 4) { // OCTET STRING
				int num = getContentSize();
				// Returns null at the end of contents; the segment reader relies on that to stop.
				if (num < 0)
					throw new IOException("DER 복호화 오류: 무한 길이 부호화는 기본형 옥테트 문자열에 허용되지 않습니다.");
				b = readContents(num);
			} else
				throw new IOException("다음 ASN.1 객체가 BIT STRING이 아닙니다.");
		}
		return b;
	}

	/**
	* InputStream에 OBJECT IDENTIFIER가 들어있다면 ObjectID 객체를 생성해서 반환한다.
	* @see ObjectID
	*/
	public ObjectID readOid() throws IOException {
		if (next(false) != 6) // OBJECT IDENTIFIER
			throw new IOException("다음 ASN.1 객체가 OBJECT IDENTIFIER가 아닙니다.");
		ObjectID ret = new ObjectID();
		ret.decode(this, getContentSize());
		return ret;
	}

	/**
	* SEQUENCE가 들어있다면 값을 InputStream에 읽어들여 반환한다.
	**/
	public DERInputStream readSequence() throws IOException {
		int val = next(false);
		if (val != 16) // SEQUENCE
			throw new IOException("다음 ASN.1 객체가 SEQUENCE가 아닙니다.");
		return new DERInputStream(this, getContentSize(), val);
	}

	/**
	* SET값이 들어있다면 값을 InputStream에 읽어들여 반환한다.
	*/
	public DERInputStream readSet() throws IOException {
		int val = next(false);
		if (val != 17) // SET
			throw new IOException("다음 ASN.1 객체가 SET이 아닙니다.");
		return new DERInputStream(this, getContentSize(), val);
	}

	/**
	* InputStream에 문자열이 들어있다면 문자열을 읽어와 반환한다.
	*/
	public String readString() throws IOException {
		int tag = next(false);
		byte[] r = readContents(getContentSize());
		String str = null;
		switch (tag) {
			case 18 :
			case 19 :
			case 20 :
			case 22 :
			case 26 :
			case 27 :
				str = new String(r);
				break;
			case 30 :
				str = new String(r, "UnicodeBig");
				break;
			case 12 : // UTF8String
				// UTF-8 decoding is used whatever the first byte is.
				str = new String(r, "UTF8");
				break;
			default :
				throw new IOException("다음 ASN.1 객체가 문자열 타입이 아닙니다.");
		}
		return str;
	}

	/**
	* InputStream에 UTCTime이 들어있다면 값을 읽고 UTCTime 객체를 생성해서 반환한다.
	* @see UTCTime
	*/
	public UTCTime readUTCTime() throws IOException {
		if (next(false) != 23) // UTCTime
			throw new IOException("다음 ASN.1 객체가 UTCTime이 아닙니다.");
		UTCTime ret = new UTCTime();
		ret.decode(this, getContentSize());
		return ret;
	}

	/**
	* 원하는 길이만큼 건너뛴다.
	*/
	public long skip(long num) throws IOException {
		long ret;
		if (index < 0)
			ret = inStream.skip(num);
		else {
			// For nested readers the skip is capped at the remaining count. Index is reduced by
			// the bytes actually skipped.
			int val = Math.min((int) num, index);
			ret = inStream.skip(val);
			index -= ret;
		}
		return ret;
	}

	/**
	* num만큼의 객체를 건너뛴다. num이 음수이면 끝까지 건너뛴다.
	*/
	public int skipObjects(int num) throws IOException {
		int ret = 0;
		// A negative count means skip until the end of the contents or until end-of-contents.
		if (num < 0)
			num = Integer.MAX_VALUE;
		for (; ret < num; ret++) {
			int val = next(false);
			if (val <= 0)
				break;
			int len = getContentSize();
			if (len >= 0)
				while (len > 0) {
					long got = skip(len);
					if (got <= 0) {
						if (read() < 0)
							break;
						got = 1;
					}
					len -= got;
				}
			else
				new DERInputStream(this, len, val).skipObjects(-1);
		}
		return ret;
	}

	/**
	 * Presents the primitive segments of an indefinite constructed OCTET STRING as one continuous
	 * stream.
	 */
	class OctetStringInputStream extends InputStream {

		DERInputStream source;
		byte[] buf;
		int pos;
		int size;
		boolean finished;

		public OctetStringInputStream(DERInputStream parent, DERInputStream in) {
			source = in;
			finished = false;
		}

		private int readOctetString() throws IOException {
			int ret = -1;
			if (finished == false) {
				buf = source.readOctetStringByteArray();
				if (buf == null) {
					finished = true;
				} else {
					ret = buf.length;
					pos = 0;
					size = buf.length;
				}
			}
			return ret;
		}

		public int read() throws IOException {
			int ret = -1;
			while (size <= 0) {
				int len = readOctetString();
				if (len == -1)
					return ret;
			}
			size--;
			ret = buf[pos++] & 0xff;
			return ret;
		}

		public int read(byte[] buf, int offset, int len) throws IOException {
			int count = 0;
			int retval = 0;
			// Drains the current segment and loads the next until one holds the rest of the
			// request. At the end it returns what was copied, or -1 if nothing was.
			while (size < len) {
				if (size > 0) {
					System.arraycopy(this.buf, pos, buf, offset + count, size);
					len -= size;
					count += size;
					size = 0;
				}
				retval = readOctetString();
				if (retval == -1) {
					return (count == 0) ? -1 : count;
				}
			}
			System.arraycopy(this.buf, pos, buf, offset + count, len);
			size -= len;
			pos += len;
			count += len;
			return count;
		}
	}
}
