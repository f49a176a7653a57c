/*
 * Holds one ASN.1 value together with its encoded bytes, built either by DER-encoding an ASN1
 * object or by reading DER or PEM input. Input goes through encodeStream, which sniffs the format,
 * wraps the stream in Base64InputStream when needed, and decodes through a TraceInputStream so the
 * bytes the decoder consumed become derEncoded. Component access and printing use the ASN1 tree,
 * while getFirstSequence, toByteArray and writeTo use the raw bytes.
 */
package com.lordara.license.crypto.asn1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public class ASN1Info {
    private static final int DER = 1;
    private static final int PEM = 2;

    private ASN1 asn1;
    private byte[] derEncoded;
    private int format = DER;

    public ASN1Info() {
    }

    public ASN1Info(ASN1 asn1) throws ASN1Exception {
        this.asn1 = asn1;
        derEncoded = new DERCoder().encode(this.asn1);
    }

    public ASN1Info(InputStream in) throws IOException, ASN1Exception {
        encodeStream(in);
    }

    public ASN1Info(byte[] encoded) throws ASN1Exception {
        try {
            encodeStream(new ByteArrayInputStream(encoded));
        } catch (IOException ie) {
            throw new ASN1Exception("예상치 못한 ASN.1 객체의 마지막에 도달했습니다.");
        }
    }

    private void encodeStream(InputStream tmp) throws IOException, ASN1Exception {
        // A 20-byte pushback buffer leaves room to unread the 10 header bytes and then the single
        // peeked byte.
        PushbackInputStream in = new PushbackInputStream(tmp, 20);
        InputStream b64In = null;

        byte hd[] = new byte[10];
        int c;
        boolean skip = false;

        // PEM check
        in.read(hd);

        // A "-----BEGIN" header marks PEM; the rest of that line, including a CR LF pair, is
        // consumed before Base64 decoding starts.
        if (new String(hd).equals("-----BEGIN")) {
            while (((c = in.read()) != 13) && (c != 10) && (c != -1)) {
                ;
            }
            if (c == 13)
                in.read();
            format = PEM;
            b64In = new Base64InputStream(in);
            skip = true;
        } else {
            in.unread(hd);
            c = in.read();
            in.unread(c);

            // Without a header, a first byte in 'A'..'M' or 'g'..'z' is taken as Base64 text and
            // anything else as raw DER; the peeked byte was pushed back so decoding starts with
            // it.
            if (c >= 65 && c <= 77 || c >= 103 && c <= 122) {
                format = PEM;
                b64In = new Base64InputStream(in);
            } else {
                format = DER;
                b64In = in;
            }
        }
        try {
            TraceInputStream tin = new TraceInputStream(b64In);
            asn1 = new DERCoder().decode(tin);
            // The traced bytes are what the decoder read from b64In, that is, the output of
            // Base64InputStream in the PEM case.
            derEncoded = tin.getTracedData();
        } catch (ASN1Exception ae) {
            asn1 = null;
            derEncoded = null;
            throw ae;
        }
        if (skip) {
            // skip the PEM footer line
            in.skip(10);
            while (((c = in.read()) != 13) && (c != 10) && (c != -1)) {
                ;
            }
            if (c == 13)
                in.read();
        }
    }

    /**
     * Reads the length octets at startIndex and stores in indexes[0] the offset where the contents
     * begin. Long form: 0x82 0x01 0x00 gives a count of 2, size 0x0100 = 256 and indexes[0] =
     * startIndex + 3; counts over 4 bytes are refused. For 0x80 the size is the distance to the
     * first two zero bytes.
     */
    private int getContentSize(byte data[], int startIndex, int indexes[]) throws ASN1Exception {
        int size = 0;
        int i = startIndex;
        int tmp = 0;

        tmp = data[i++] & 0xff;
        if (tmp <= 127) // 0x7f
            indexes[0] = i;
        else {
            if (tmp == 128) { // 0x80 : indefinite
                indexes[0] = i;
                try {
                    // scan for the end-of-contents octets (0x00 0x00)
                    while (!(data[i] == 0 && data[i + 1] == 0)) {
                        i++;
                    }
                } catch (Exception e) {
                    throw new ASN1Exception("ASN.1 무한 길이(indefinite length) 형식에 대한 복호화 오류 발생!");
                }
                size = i - indexes[0];
            } else { // long form
                tmp &= 0x7f;
                if (tmp > 4)
                    throw new ASN1Exception("ASN.1 객체의 크기가 너무 큽니다.");
                if (tmp > data.length - i)
                    throw new ASN1Exception("예상치 못한 ASN.1 객체의 마지막에 도달했습니다.");
                while (--tmp >= 0) {
                    size = (size << 8) | (data[i++] & 0xff);
                }
                indexes[0] = i;
            }
        }
        return size;
    }

    public static String print(ASN1 instance) {
        return toString(instance, "");
    }

    /**
     * Prints one node per line and recurses into Constructed children with four more spaces per
     * level; a null node gives an empty string, and an ASN1Exception is rethrown unchecked.
     */
    private static String toString(ASN1 instance, String space) {
        String space2 = space.concat("    ");
        String s = "";

        if (instance != null) {
            StringBuffer buffer = new StringBuffer(instance.toString());
            buffer.append("\n");

            if (instance instanceof Constructed) {
                try {
                    for (int i = 0; i < instance.countComponents(); i++) {
                        buffer.append(space2).append(toString(instance.getComponentAt(i), space2));
                    }
                } catch (ASN1Exception ae) {
                    throw new RuntimeException(ae.toString());
                }
            }
            s = buffer.toString();
        }
        return s;
    }

    public int countComponents() throws ASN1Exception {
        return asn1.countComponents();
    }

    public ASN1 getComponentAt(int number) throws ASN1Exception {
        return asn1.getComponentAt(number);
    }

    public byte[] getFingerprint() {
        return null;
    }

    /**
     * Return data only with sequence(0x30)
     */
    public byte[] getFirstSequence() throws ASN1Exception {
        byte result[] = null;
        int sequenceStart = 0;
        int sequenceEnd = 0;
        int sequenceSize = 0;
        int[] indexes = new int[1];

        if (derEncoded[0] != 0x30)
            throw new ASN1Exception("SEQUENCE 타입의 객체가 아닙니다.");
        else
            sequenceStart = 0;

        // For a long-form length byte such as 0x82, its low seven bits (2) count the length bytes
        // that follow, so the search starts at 2 + 2 = 4; a short-form length starts it at 2.
        if ((derEncoded[1] & 0xff) != 0x80 && (derEncoded[1] & 0xff) > 0x80) {
            sequenceStart = (derEncoded[1] & 0x7f);
        } else if ((derEncoded[1] & 0xff) == 0x80) {
            throw new ASN1Exception("ASN.1 무한 길이(indefinite length) 형식은 지원하지 않습니다.");
        }
        sequenceStart += 2;

        // The first byte equal to 0x30 from there on is taken as the inner SEQUENCE tag; for 30 82
        // 01 0A 30 82 ... it is found at index 4 and its length is read from index 5.
        while (sequenceStart < derEncoded.length && derEncoded[sequenceStart] != 0x30) {
            sequenceStart++;
        }
        if (sequenceStart >= derEncoded.length - 1)
            throw new ASN1Exception("SEQUENCE 타입의 객체가 아닙니다.");

        sequenceEnd = sequenceStart + 1;
        sequenceSize = getContentSize(derEncoded, sequenceEnd, indexes);

        // The inner element must fit inside derEncoded; the copy spans from its tag through the
        // end of its contents.
        if (sequenceSize < 0 || indexes[0] > derEncoded.length || sequenceSize > derEncoded.length - indexes[0])
            throw new ASN1Exception("ASN.1 객체의 크기가 올바르지 않습니다.");

        result = new byte[sequenceSize + indexes[0] - sequenceStart];
        System.arraycopy(derEncoded, sequenceStart, result, 0, sequenceSize + indexes[0] - sequenceStart);

        return result;
    }

    public int getFormat() {
        return format;
    }

    public ASN1 toASN1() {
        return asn1;
    }

    public byte[] toByteArray() {
        return derEncoded;
    }

    public String toString() {
        return toString(asn1, "");
    }

    /**
     * Passes reads through unchanged while copying each byte actually returned into a buffer; end
     * of stream and zero-length reads add nothing.
     */
    class TraceInputStream extends FilterInputStream {
        private ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);

        public TraceInputStream(InputStream in) {
            super(in);
        }

        public byte[] getTracedData() {
            return baos.toByteArray();
        }

        public int read() throws IOException {
            int b = in.read();

            if (b != -1)
                baos.write(b);

            return b;
        }

        public int read(byte b[], int off, int len) throws IOException {
            int num = in.read(b, off, len);

            if (num > 0)
                baos.write(b, off, num);

            return num;
        }
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(toByteArray());
    }
}
