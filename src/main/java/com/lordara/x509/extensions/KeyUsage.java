/*
 * Keeps key usage as a 16-bit mask in which the highest bit stands for BIT STRING bit 0. It writes
 * and parses the DER BIT STRING by hand, byte by byte, instead of through an encoder. setUsage,
 * clearUsage and loadExtension change the mask. getBooleanArray, isProperUsage, shouldOmitted and
 * toString read it. encodeExtValue writes one content byte when the low byte of the mask is zero
 * and two bytes otherwise, and counts the trailing zero bits of the last byte as unused bits.
 */
package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.Extension;

import java.security.cert.X509Certificate;
import java.util.StringTokenizer;

/**
 * X.509 Standard Extension KeyUsage.
 * <p/>
 * <pre>
 * BIT STRING {
 *      digitalSignature  (0),
 *      nonRepudiation (1),
 *      keyEncipherment (2),
 *      dataEncipherment (3),
 *      keyAgreement (4),
 *      keyCertSign (5),
 *      crlSign (6),
 *      encipherOnly (7),
 *      decipherOnly (8)
 * }
 * </pre>
 */
public class KeyUsage extends Extension
        implements SettableExtension {
    // masks clearing the unused trailing bits, indexed by their count
    private static final byte[] unusedBitMasks = {
            (byte) 0xFF,
            (byte) 0xFE,
            (byte) 0xFC,
            (byte) 0xF8,
            (byte) 0xF0,
            (byte) 0xE0,
            (byte) 0xC0,
            (byte) 0x80,
            (byte) 0x00};
    /**
     * Each constant is BIT STRING bit n placed at mask 0x8000 >>> n, so bits 0 to 7 fill the upper
     * byte and decipherOnly (bit 8) is the top bit of the lower byte. For example, CRL_SIGN is bit
     * 6, which gives 0x0200.
     */
    public static final int CRL_SIGN = 0x0200;
    public static final int DATA_ENCIPHERMENT = 0x1000;
    public static final int DECIPHER_ONLY = 0x0080;
    public static final int DIGITAL_SIGNATURE = 0x8000;
    public static final int ENCIPHER_ONLY = 0x0100;
    public static final int KEY_AGREEMENT = 0x0800;
    public static final int KEY_CERT_SIGN = 0x0400;
    public static final int KEY_ENCIPHERMENT = 0x2000;
    public static final int NON_REPUDIATION = 0x4000;
    public static final String OID = "2.5.29.15";
    /**
     * The number of padding bits at the end of the last content byte, from 0 to 8. encodeExtValue
     * recounts it, starting from this stored value.
     */
    private byte unusedBits = 0;
    private int usageBits = 0;

    public KeyUsage() {
        // Defaults to critical with no usage bits set.
        this(true, 0);
    }

    public KeyUsage(boolean critical, int usage) {
        setExtensionID(OID);
        setCritical(critical);
        unusedBits = 0;
        usageBits = usage;
    }

    public KeyUsage(byte[] bytes)
            throws ASN1Exception {
        this();
        extVal = bytes.clone();
        decodeExtValue0();
    }

    public void clearUsage(int usage) {
        modified = true;
        // Resets the padding count so that the next encode counts trailing zeros from zero.
        unusedBits = 0;
        usageBits &= ~usage;
    }

    protected void decodeExtValue()
            throws ASN1Exception {
        // The smallest encoding needs a tag, a length, a padding count and one content byte.
        if (extVal == null || extVal.length < 4) {
            throw new ASN1Exception("Illegal Encoding");
        }
        //length of the BIT STRING content
        int len = extVal[1];
        // Only the universal BIT STRING tag 0x03 is accepted.
        if (extVal[0] != 0x03) {
            throw new ASN1Exception("Illegal Encoding");
        }
        // The length counts the padding byte plus the content, so 2 means one content byte and 3
        // means two. A length byte of 0x80 or more is read as negative and fails the len < 2 test.
        if (len < 2 || extVal.length < len + 2) {
            throw new ASN1Exception("Illegal Encoding");
        }
        // The padding count must be a valid index into unusedBitMasks, that is, from 0 to 8.
        if (extVal[2] < 0 || extVal[2] >= unusedBitMasks.length) {
            throw new ASN1Exception("Illegal Encoding");
        }
        // Example: the bytes 03 02 05 A0 give len 2, unusedBits 5 and usageBits 0xA000, which is
        // digitalSignature plus keyEncipherment. The & 0xFFFF removes the sign bits that a
        // negative byte brings into the shift.
        unusedBits = extVal[2];
        //upper byte of the usage bits
        usageBits = (extVal[3] << 8) & 0xFFFF;
        // The second content byte is read only when the length says it exists; content after two
        // bytes is ignored.
        if (len >= 3) {
            usageBits |= extVal[4] & 0xFF;
        }
    }

    protected void encodeExtValue()
            throws ASN1Exception {
        //select length - if it needs 2 bytes, then use 2 bytes.
        int len = (usageBits & 0xff) > 0 ? 2 : 1;
        //just use the minimum length, unused bits style.
        byte[] bytes = new byte[len + 3];
        bytes[0] = (byte) 0x03;
        // The length byte counts the padding byte plus the one or two content bytes.
        bytes[1] = (byte) ((len == 1) ? 2 : 3);
        //last content byte, used to count the unused trailing bits
        byte conv = (len == 2) ?
                (byte) usageBits : (byte) (usageBits >>> 8);
        // Counts the trailing zero bits of the last content byte. Example: usageBits 0xA000 gives
        // len 1 and conv 0xA0; bits 0 to 4 are zero, so with a start value of 0 the counter stops
        // at 5 and the output is 03 02 05 A0.
        byte counter = unusedBits;
        int mask = 1;
        while ((counter < 9) && ((conv & mask) == 0)) {
            mask <<= 1;
            counter++;
        }
        unusedBits = counter;
        //number of unused bits
        bytes[2] = unusedBits;
        //upper byte
        bytes[3] = (byte) (usageBits >>> 8);
        //lower byte
        if (len == 2) {
            bytes[4] = (byte) (usageBits);
            // Zeroes the padding bits, since DER requires unused bits to be zero. For example,
            // index 5 gives the mask 0xE0.
            bytes[4] &= unusedBitMasks[unusedBits];
        } else {
            bytes[3] &= unusedBitMasks[unusedBits];
        }
        extVal = bytes;
    }

    public boolean[] getBooleanArray() {
        // Index i holds BIT STRING bit i, in the same order as the constants.
        boolean[] bits = new boolean[9];
        bits[0] = (usageBits & DIGITAL_SIGNATURE) != 0;
        bits[1] = (usageBits & NON_REPUDIATION) != 0;
        bits[2] = (usageBits & KEY_ENCIPHERMENT) != 0;
        bits[3] = (usageBits & DATA_ENCIPHERMENT) != 0;
        bits[4] = (usageBits & KEY_AGREEMENT) != 0;
        bits[5] = (usageBits & KEY_CERT_SIGN) != 0;
        bits[6] = (usageBits & CRL_SIGN) != 0;
        bits[7] = (usageBits & ENCIPHER_ONLY) != 0;
        bits[8] = (usageBits & DECIPHER_ONLY) != 0;
        return bits;
    }

    public boolean isProperUsage(int usage) {
        // True if any bit of the given mask is set, so passing several constants ORed together
        // tests for at least one of them.
        return (usageBits & usage) != 0;
    }

    public boolean loadExtension(boolean crit,
                                 String orig,
                                 X509Certificate x509Certificate) {
        setCritical(crit);
        //for each word (separated by space, comma, non-printable characters)
        StringTokenizer tokenizer =
                new StringTokenizer(orig, "\t\n\r\f, ");
        // Words are matched in any letter case. Unknown words are skipped, and bits already set
        // are kept because each match is ORed in.
        while (tokenizer.hasMoreTokens()) {
            String s = tokenizer.nextToken().
                    toLowerCase();
            if (s.equals("digitalsignature")) {
                usageBits |= DIGITAL_SIGNATURE;
            } else if (s.equals("nonrepudiation")) {
                usageBits |= NON_REPUDIATION;
            } else if (s.equals("keyencipherment")) {
                usageBits |= KEY_ENCIPHERMENT;
            } else if (s.equals("dataencipherment")) {
                usageBits |= DATA_ENCIPHERMENT;
            } else if (s.equals("keyagreement")) {
                usageBits |= KEY_AGREEMENT;
            } else if (s.equals("keycertsign")) {
                usageBits |= KEY_CERT_SIGN;
            } else if (s.equals("crlsign")) {
                usageBits |= CRL_SIGN;
            } else if (s.equals("encipheronly")) {
                usageBits |= ENCIPHER_ONLY;
            } else if (s.equals("decipheronly")) {
                usageBits |= DECIPHER_ONLY;
            }
        }
        return true;
    }

    public void setUsage(int usage) {
        modified = true;
        unusedBits = 0;
        // ORs the bits in, so usages set earlier stay set.
        usageBits |= usage;
    }

    protected boolean shouldOmitted() {
        // A zero mask means no usage at all, and the extension is left out.
        return usageBits == 0;
    }

    public void toString(StringBuffer buf, int ind) {
        indent(buf, ind);
        buf.append("X509v3 Key Usage:");
        if (critical) {
            buf.append(" critical");
        }
        buf.append('\n');
        indent(buf, ind + 1);
        if (isProperUsage(DIGITAL_SIGNATURE)) {
            buf.append("Digital Signature, ");
        }
        if (isProperUsage(NON_REPUDIATION)) {
            buf.append("Non Repudiation, ");
        }
        if (isProperUsage(KEY_ENCIPHERMENT)) {
            buf.append("Key Encipherment, ");
        }
        if (isProperUsage(DATA_ENCIPHERMENT)) {
            buf.append("Data Encipherment, ");
        }
        if (isProperUsage(KEY_AGREEMENT)) {
            buf.append("Key Agreement, ");
        }
        if (isProperUsage(KEY_CERT_SIGN)) {
            buf.append("Certificate Sign, ");
        }
        if (isProperUsage(CRL_SIGN)) {
            buf.append("CRL Sign, ");
        }
        if (isProperUsage(ENCIPHER_ONLY)) {
            buf.append("Encipher Only, ");
        }
        if (isProperUsage(DECIPHER_ONLY)) {
            buf.append("Decipher Only");
        }
        // Every name except Decipher Only ends in a comma and a space, so a trailing space marks a
        // separator whose two characters are removed.
        if (buf.charAt(buf.length() - 1) == ' ') {
            buf.delete(buf.length() - 2, buf.length());
        }
        buf.append('\n');
    }
}
