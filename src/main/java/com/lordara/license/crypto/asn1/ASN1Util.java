package com.lordara.license.crypto.asn1;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.util.Vector;

/** <code>ASN1Util</code>는 {@link com.lordara.license.crypto.asn1} 패키지에서 내부적으로 사용되는 유틸리티 클래스이다.
 **/
public class ASN1Util {

/** base64 string 포맷으로 변환한다.
 */
private static String base64Format(byte[] data) {
    String retval = null;
    try {
        BufferedReader br = new BufferedReader(
            new InputStreamReader(new ByteArrayInputStream(data)));
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(bout);

        String line;
        String pre = null;
        // Each base64 line is held back one step so every line but the last ends with " +" and the
        // last ends with ";", giving a Java string-concatenation literal.
        while ((line = br.readLine()) != null) {
            if (pre != null) {
                pw.println("\"" + pre + "\" +");
            }
            pre = line;
        }
        // On empty input pre stays null, so this prints "null";.
        pw.println("\"" + pre + "\";");
        pw.flush();
        // Any IOException is swallowed and null is returned.
        retval = new String(bout.toByteArray());
    } catch (IOException ie) {
    }
    return retval;
}

/** 문자열을 base64코딩으로 디코딩을 한다.
 */
public static byte[] base64ToBytes(String data) {
    byte[] retval = null;
    try {
        // A malformed input prints a stack trace and returns null instead of throwing.
        retval = decodeBase64(data.getBytes());
    } catch (Base64Exception e) {
        e.printStackTrace();
    }
    return retval;
}

/** <code>src</code>의 <code>srcPos</code>에서 부터
 * <code>len</code>길이만큼을 <code>dest</code>의 <code>destPos</code>로 복사한다.
 *
 * @param src 원본 배열
 * @param srcPos 원본 배열의 시작위치
 * @param dest 목적 배열
 * @param destPos 목적 배열의 시작위치
 * @param len 배열의 길이
 */
public static void copy(byte[] src, int srcPos, byte[] dest, int destPos, int len) {
    for (int i = 0; i < len; i++) {
        // Copies element by element, so overlapping ranges in the same array can overwrite source
        // bytes before they are read.
        dest[destPos + i] = src[srcPos + i];
    }
}

/** <code>src</code>의 내용을 <B>모두</B> <code>dest</code>에 복사한다.
 * 이때 <code>dest</code>의 크기는 <code>src</code>의 크기보다 작을 수 없다.
 *
 * @param src 원본 배열
 * @param dest 목적 배열
 */
public static void copy(byte[] src, byte[] dest) {
    // dest must be at least src.length long, or ArrayIndexOutOfBoundsException is thrown partway
    // with some bytes already copied.
    for (int i = 0; i < src.length; i++) {
        dest[i] = src[i];
    }
}

/** <code>src</code>의 <code>srcPos</code>에서 부터
 * <code>len</code>길이만큼을 <code>dest</code>의 <code>destPos</code>로 복사한다.
 *
 * @param src 원본 배열
 * @param srcPos 원본 배열의 시작위치
 * @param dest 목적 배열
 * @param destPos 목적 배열의 시작위치
 * @param len 배열의 길이
 */
public static void copy(int[] src, int srcPos, int[] dest, int destPos, int len) {
    for (int i = 0; i < len; i++) {
        dest[destPos + i] = src[srcPos + i];
    }
}

/** <code>src</code>의 내용을 <B>모두</B> <code>dest</code>에 복사한다.
 * 이때 <code>dest</code>의 크기는 <code>src</code>의 크기보다 작을 수 없다.
 *
 * @param src 원본 배열
 * @param dest 목적 배열
 */
public static void copy(int[] src, int[] dest) {
    for (int i = 0; i < src.length; i++) {
        dest[i] = src[i];
    }
}

/** base64 data를 디코딩을 한다.
 */
public static byte[] decodeBase64(byte[] base64Bytes) throws Base64Exception {
    InputStream in = new Base64InputStream(new ByteArrayInputStream(base64Bytes));
    ByteArrayOutputStream bout = new ByteArrayOutputStream();

    byte[] buf = new byte[1024];
    int r;
    try {
        // Stops at the first read returning 0 or -1, so a stream that returns 0 before its end
        // would truncate the result.
        while (0 < (r = in.read(buf))) {
            bout.write(buf, 0, r);
        }
    } catch (IOException ie) {
        // Only the message of the IOException is kept; the cause is dropped.
        throw new Base64Exception(ie.getMessage());
    }

    return bout.toByteArray();
}

/** byte배열을 base64코딩으로 인코딩을 한다.
 */
public static byte[] encodeBase64(byte[] data) {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    // Unchunked output with no line breaks, the same as encodeBase64(data, false).
    Base64OutputStream bs = new Base64OutputStream(bout, false);
    try {
        bs.write(data);
        // flush is needed so the final partial group reaches bout before it is read.
        bs.flush();
    } catch (IOException ie) {
        throw new RuntimeException(ie.toString());
    }

    return bout.toByteArray();
}

/** byte배열을 base64코딩으로 인코딩을 한다.
 *
 * @param chunked 줄바꿈을 할 것인지 말 것인지
 */
public static byte[] encodeBase64(byte[] data, boolean chunked) {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    Base64OutputStream bs = new Base64OutputStream(bout, chunked);
    try {
        bs.write(data);
        bs.flush();
    } catch (IOException ie) {
        throw new RuntimeException(ie.toString());
    }

    return bout.toByteArray();
}

/** byte배열 <code>dest</code>의 길이가 <code>destPos</code>에서
 * <code>len</code>만큼 <code>source</code>의 배열 길이가 <code>sourcePos</code>에서
 * <code>len</code>만큼 같은지 비교한다.
 *
 * @return 같으면 true, 아니면 false
 */
public static boolean equals(byte[] dest, int destPos, byte[] source, int sourcePos, int len) {
    boolean retval = false;
    for (int i = 0; i < len; i++) {
        // Returns on the first mismatch; the time taken depends on where the arrays first differ.
        if (dest[destPos + i] != source[sourcePos + i]) {
            return retval;
        }
    }
    retval = true;
    return retval;
}

/** byte배열 <code>dest</code>와 <code>source</code>가 같은지 비교한다.
 *
 * @return 같으면 true, 아니면 false
 */
public static boolean equals(byte[] dest, byte[] source) {
    boolean retval = false;
    if (dest.length == source.length) {
        // Arrays of different lengths are unequal without comparing content.
        retval = equals(dest, 0, source, 0, dest.length);
    }
    return retval;
}

/** InputStream으로 부터 데이터를 <code>buf</code>에 채운다.
 */
public static void fillArray(byte[] buf, InputStream in) throws IOException {
    // 주어진 InputStream으로 부터 buf의 데이터를 채운다
    int pos = 0, r, len = buf.length;
    do {
        // Throws EOFException if the stream ends before buf is full; bytes read so far stay in
        // buf.
        if (0 > (r = in.read(buf, pos, len))) {
            throw new EOFException();
        }
        // Loops until exactly buf.length bytes are read, since a single read may return fewer.
        pos += r;
        len -= r;
    } while (0 < len);
}

/** byte배열의 내용을 모두 0으로 채운다.
 */
public static void fillZeros(byte[] array) {
    fillZeros(array, 0, array.length);
}

/** <code>array[pos]</code>에서 부터 <code>len</code>만큼 0으로 채운다.
 */
public static void fillZeros(byte[] array, int pos, int len) {
    int i;
    for (i = pos; i < pos + len; i++) {
        array[i] = 0;
    }
}

/** 정수형배열의 내용을 모두 0으로 채운다.
 */
public static void fillZeros(int[] array) {
    fillZeros(array, 0, array.length);
}

/** <code>array[pos]</code>에서 부터 <code>len</code>만큼 0으로 채운다.
 */
public static void fillZeros(int[] array, int pos, int len) {
    int i;
    for (i = pos; i < pos + len; i++) {
        array[i] = 0;
    }
}

/** InputStream을 읽어서 byte배열로 리턴한다.
 */
public static byte[] readStream(InputStream in) throws IOException {
    ByteArrayOutputStream bout = new ByteArrayOutputStream(10240);
    byte[] buf = new byte[10240];
    int r;
    while ((r = in.read(buf)) != -1) {
        bout.write(buf, 0, r);
    }
    return bout.toByteArray();
}

/** byte배열의 크기를 <code>size</code>로 재조정하여 리턴한다.
 */
public static byte[] resizeArray(byte[] array, int size) {
    byte[] retval = new byte[size];
    // Shrinking drops the tail and growing pads with zeros, e.g. {1,2,3} to size 5 gives
    // {1,2,3,0,0}.
    System.arraycopy(array, 0, retval, 0, Math.min(size, array.length));
    return retval;
}

/** Object배열의 크기를 <code>size</code>로 재조정하여 리턴한다.
 */
public static Object[] resizeArray(Object[] array, int size) {
    // The new array keeps the runtime component type of the input, so callers can cast it back to,
    // for example, String[].
    Object[] retval = (Object[])Array.newInstance(array.getClass().getComponentType(), size);
    System.arraycopy(array, 0, retval, 0, Math.min(size, array.length));
    return retval;
}

/** Vector를 Object배열로 변환한다.
 */
public static Object[] toArray(Vector vec) {
    Object[] retval = new Object[vec.size()];
    vec.copyInto(retval);
    return retval;
}

/** Vector를 Object배열로 변환한다.
 */
public static Object[] toArray(Vector vec, Class type) {
    // Throws ArrayStoreException if an element is not an instance of type.
    Object[] retval = (Object[])Array.newInstance(type, vec.size());
    vec.copyInto(retval);
    return retval;
}

/** byte배열을 base64로 인코딩하여 리턴한다.
 */
public static String toBase64String(byte[] src) {
    return toBase64String(src, false);
}

/** byte배열을 base64로 인코딩하여 <code>pretty</code>에 따라 포맷하여 리턴한다.
 */
public static String toBase64String(byte[] src, boolean pretty) {
    byte[] base64 = encodeBase64(src);

    if (pretty) {
        // With pretty set, the returned text is Java source, not plain base64.
        return base64Format(base64);
    } else {
        return new String(base64);
    }
}

/** 문자를 byte형으로 변환한다.
 *
 * @param ch 문자
 * @param radix 지정된 진법
 */
public static int toByte(char ch, int radix) {
    int tmp = -1;

    if (ch >= '0' && ch <= '9') {
        tmp = ch - '0';
    } else if (ch >= 'A' && ch <= 'Z') {
        tmp = ch - 'A' + 10;
    } else if (ch >= 'a' && ch <= 'z') {
        tmp = ch - 'a' + 10;
    }

    // Returns -1 for characters outside 0-9, A-Z, a-z, or for digits not below radix; e.g. 'g'
    // with radix 16 gives -1.
    return ((tmp < 0) || (tmp >= radix)) ? -1 : tmp;
}

/** byte배열로 변환한다.
 */
public static byte[] toByteArray(String src) {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();

    int h = -1;
    int l = -1;

    int len = src.length();
    for (int i = 0; i < len; i++) {
        // A non-hex character leaves h or l at -1 and is skipped, so "A-B" decodes to 0xAB; an odd
        // trailing digit is dropped.
        if (h == -1) {
            h = toByte(src.charAt(i), 16);
        } else {
            l = toByte(src.charAt(i), 16);
        }

        if (h != -1 && l != -1) {
            // e.g. "3f" gives h=3, l=15, written as 0x3F.
            bout.write(h << 4 | l);
            h = -1;
            l = -1;
        }
    }
    return bout.toByteArray();
}

/** byte배열을 PEM 포맷으로 문자열형으로 변환한다.
 */
public static String toPem(byte[] data, String encrypt, boolean binary) {
    ByteArrayOutputStream bout = new ByteArrayOutputStream(10240);
    try {
        String newline = System.getProperty("line.separator");
        // Without a label, the header defaults to "PRIVACY-ENHANCED MESSAGE".
        if (encrypt == null) encrypt = "PRIVACY-ENHANCED MESSAGE";
        bout.write(("-----BEGIN " + encrypt + "-----" + newline).getBytes());
        if (!binary) {
            bout.write(encodeBase64(data, true));
        } else {
            // binary writes raw bytes between the markers, and new String then decodes them with
            // the platform charset.
            bout.write(data);
        }
        bout.write((newline + "-----END " + encrypt + "-----" + newline).getBytes());
    } catch (IOException ie) {

    }
    return new String(bout.toByteArray());
}

/** byte를 16진수의 ascii 문자열로 변환해 준다.(예: 0xAB -> "AB", 0x03 -> "03")
 */
public static String toString(byte b) {
    StringBuffer buf = new StringBuffer(2);
    // Masking with 0xF0 before shifting avoids sign extension for negative bytes, e.g. (byte)0xAB
    // gives h=10.
    int h = ((b & 0xF0) >> 4);
    int l = (b & 0x0F);

    if (h > 9) {
        h = h + 'A' - 10;
    } else {
        h = h + '0';
    }

    buf.append(new Character((char)h)).append(new Character((char)((l > 9) ? (l + 'A' - 10) : (l + '0'))));
    return buf.toString();
}

/** 16진수의 ascii 문자열로 변환해 준다.
 */
public static String toString(int i) {
    byte[] b = new byte[4];

    // Big-endian order, so 0x01020304 gives "01:02:03:04".
    b[0] = (byte)(i >> 24);
    b[1] = (byte)(i >> 16);
    b[2] = (byte)(i >>  8);
    b[3] = (byte)i;
    return toString(b);
}

/** long형 정수를 16진수의 ascii 문자열로 변환해 준다.
 */
public static String toString(long l) {
    // The two halves are joined by ":" as well, so the output matches toString(byte[]) of the 8
    // bytes.
    return toString((int)(l >> 32)) + ":" + toString((int)l);
}

/** byte배열를 16진수의 ascii 문자열로 변환해 준다.
 */
public static String toString(byte[] buf) {
    return toString(buf, 0, buf.length);
}

/** <code>buf[off]</code>에서 <code>len</code>만큼의 byte배열을 16진수의 ascii 문자열로 변환해 준다.
 */
public static String toString(byte[] buf, int off, int len) {
    // len is clamped to the end of buf; off past the end gives a negative len and a
    // NegativeArraySizeException.
    if (buf.length < off + len) {
        len = buf.length - off;
    }

    StringBuffer ret = new StringBuffer(len * 2);
    boolean bFirst = true;

    for (int i = 0; i < len; i++) {
        if(bFirst == true) {
            bFirst = false;
        } else {
            ret.append(":");
        }
        ret.append(toString(buf[off + i]));
    }

    return ret.toString();
}

}
