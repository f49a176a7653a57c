/*
 * Turns the fields that CertificateParser fills in (subject and issuer names, validity dates,
 * serial, policy extension, key and signature) into display strings and byte arrays. Most getters
 * either return a parsed field as it is or pass it through formatDn, formatDate or the OID
 * decoders. Localized dates and policy text come from KSUtil.getTranslator, so KSUtil.setLanguage
 * changes what those methods return. The byte-array constructor keeps its own copy of the input
 * after the parent has parsed it.
 */
package com.selvetra.ks;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

public class KSX509Util extends CertificateParser
{
    /**
     * Separator and lowercase key prefixes used by formatDn, with no space after the comma.
     */
    private String separator = ",";
    private String cnPrefix = "cn=";
    private String ouPrefix = "ou=";
    private String oPrefix = "o=";
    private String cPrefix = "c=";

    /**
     * Private copy of the constructor's input; it stays null when the no-argument constructor is
     * used.
     */
    private byte[] cert = null;

    public KSX509Util()
    {
    }

    public KSX509Util(byte[] couldbecert) throws KSException
    {
        super(couldbecert);

        // The copy is made after super returns, so cert is set only when parsing did not throw.
        this.cert = new byte[couldbecert.length];
        System.arraycopy(couldbecert, 0, this.cert, 0, couldbecert.length);
    }

    // the pattern is not applied; the result is always 20YY.MM.DD
    public String formatDate(String userFormat, String pattern)
    {
        // The first six characters are read as YYMMDD, so "250131120000Z" becomes "2025.01.31"; a
        // string shorter than six characters throws StringIndexOutOfBoundsException.
        String yy = userFormat.substring(0, 2);
        String mm = userFormat.substring(2, 4);
        String dd = userFormat.substring(4, 6);

        return new String("20" + yy + "." + mm + "." + dd);
    }

    /**
     * Writes cn, then the ou values from the highest index down, then o, c and, if present, l and
     * s. For example, ouValues {a, b} gives "cn=..,ou=b,ou=a,o=..,c=..". Bytes are decoded with
     * the platform default charset.
     */
    public String formatDn(DistinguishedName dn)
    {
        StringBuffer sb = new StringBuffer();

        sb.append(this.cnPrefix + new String(dn.commonName) + this.separator);
        for (int i = dn.ouCount - 1; i >= 0; --i) {
            sb.append(this.ouPrefix + new String(dn.ouValues[i]) + this.separator);
        }
        sb.append(this.oPrefix + new String(dn.organization) + this.separator);

        sb.append(this.cPrefix + new String(dn.country));
        if (dn.locality != null) {
            sb.append(this.separator + "l=" + new String(dn.locality));
        }
        if (dn.state != null) {
            sb.append(this.separator + "s=" + new String(dn.state));
        }
        return sb.toString();
    }

    public String formatNotAfter(int type)
    {
        String dateText = "";

        // Type 0 returns the raw notAfter text. Types 1 to 3 give the same 20YY.MM.DD output, and
        // any other type returns "".
        if (type == 0)
            dateText = new String(this.notAfter);
        else if (type == 1)
            dateText = formatDate(new String(this.notAfter), "yyyy.MM.dd");
        else if (type == 2)
            dateText = formatDate(new String(this.notAfter), "yyyy.MMMMM.dd GGG hh:mm aaa");
        else if (type == 3) {
            dateText = formatDate(new String(this.notAfter), "yyyy-MM-dd");
        }

        return dateText;
    }

    /**
     * Decodes base-128 OID content bytes, where a clear high bit ends each component and the first
     * component splits into two arcs by dividing by 40. For example, 2A 86 48 gives 42, which
     * becomes "1.2", then 6*128 + 72 = 840, giving "1.2.840".
     */
    public String decodeOid(byte[] OIDbytes)
    {
        StringBuffer buffer = new StringBuffer();
        long value = 0L;
        BigInteger bigValue = null;
        boolean first = true;

        for (int i = 0; i != OIDbytes.length; ++i)
        {
            int byte0 = OIDbytes[i] & 0xFF;

            // 36028797018963968 is 2^55; once value reaches it, another multiply by 128 could
            // overflow a long, so accumulation moves to BigInteger.
            if (value < 36028797018963968L)
            {
                value = value * 128L + (byte0 & 0x7F);
                if ((byte0 & 0x80) == 0)
                {
                    if (first) {
                        // Values of 80 and above all fall into arc 2, with the remainder kept as
                        // the second arc.
                        switch ((int)value / 40)
                        {
                            case 0:
                                buffer.append('0');
                                break;
                            case 1:
                                buffer.append('1');
                                value -= 40L;
                                break;
                            default:
                                buffer.append('2');
                                value -= 80L;
                        }

                        first = false;
                    }

                    buffer.append('.');
                    buffer.append(value);
                    value = 0L;
                }
            }
            else
            {
                if (bigValue == null) {
                    // Carries the long accumulated so far into the BigInteger on the first byte
                    // past the threshold.
                    bigValue = BigInteger.valueOf(value);
                }
                bigValue = bigValue.shiftLeft(7).or(BigInteger.valueOf(byte0 & 0x7F));

                if ((byte0 & 0x80) == 0)
                {
                    buffer.append('.');
                    buffer.append(bigValue);

                    bigValue = null;
                    value = 0L;
                }
            }
        }

        return buffer.toString();
    }

    public String getIssuerDnString()
    {
        return formatDn(this.issuer);
    }

    public String getIssuerOrganization() throws UnsupportedEncodingException
    {
        return getOrganizationName(this.issuer);
    }

    public String getNotAfterText(int type)
    {
        return formatNotAfter(type);
    }

    /**
     * Parses the raw notAfter as YYMMDDhhmmss and adds 2000 to the year, so "301231235959Z" gives
     * 2030-12-31 23:59:59; text shorter than 12 digits throws.
     */
    public String getNotAfterTranslated()
    {
        String notAfter = formatNotAfter(0);
        int year = Integer.parseInt(notAfter.substring(0, 2)) + 2000;
        int month = Integer.parseInt(notAfter.substring(2, 4));
        int day = Integer.parseInt(notAfter.substring(4, 6));
        int hour = Integer.parseInt(notAfter.substring(6, 8));
        int min = Integer.parseInt(notAfter.substring(8, 10));
        int sec = Integer.parseInt(notAfter.substring(10, 12));

        return KSUtil.getTranslator().TranslateDate(year, month, day, hour, min, sec);
    }

    /**
     * Supports types 0 to 2; type 3 and any other value return "".
     */
    public String getNotBeforeText(int type) {
        String dateText = "";

        if (type == 0)
            dateText = new String(this.notBefore);
        else if (type == 1)
            dateText = formatDate(new String(this.notBefore), "yyyy.MM.dd");
        else if (type == 2) {
            dateText = formatDate(new String(this.notBefore), "yyyy.MMMMM.dd GGG hh:mm aaa");
        }

        return dateText;
    }

    /**
     * Same YYMMDDhhmmss parsing as getNotAfterTranslated, applied to notBefore.
     */
    public String getNotBeforeTranslated()
    {
        String notBefore = getNotBeforeText(0);
        int year = Integer.parseInt(notBefore.substring(0, 2)) + 2000;
        int month = Integer.parseInt(notBefore.substring(2, 4));
        int day = Integer.parseInt(notBefore.substring(4, 6));
        int hour = Integer.parseInt(notBefore.substring(6, 8));
        int min = Integer.parseInt(notBefore.substring(8, 10));
        int sec = Integer.parseInt(notBefore.substring(10, 12));

        return KSUtil.getTranslator().TranslateDate(year, month, day, hour, min, sec);
    }

    // decodes the policy OID bytes under the "1.2" arc, up to four base-128 bytes per component
    public String getOidString() throws KSException
    {
        String oid = "";

        if (this.extensionBlock.policyExtension == null) {
            return oid;
        }
        byte[] OIDbytes = this.extensionBlock.policyExtension.policyBytes;

        if (OIDbytes == null) {
            return oid;
        }

        byte[] buf = new byte[64];

        // Writes "1.2" for the first byte and starts decoding at index 1; an empty array returns
        // just "1.2".
        oid = "1.2";
        int i = Math.min(1, OIDbytes.length); int j = 0;
        while (i != OIDbytes.length)
        {
            oid = oid + ".";
            int count = 1;
            int bits = 0;

            buf[0] = (byte)(OIDbytes[i] & 0x7F); ++i;
            // Each component takes another byte while the previous one has its high bit set, up to
            // four bytes.
            if ((OIDbytes[(i - 1)] & 0x80) == 128)
            {
                count = 2;
                buf[1] = (byte)(OIDbytes[i] & 0x7F); ++i;
                if ((OIDbytes[(i - 1)] & 0x80) == 128)
                {
                    count = 3;
                    buf[2] = (byte)(OIDbytes[i] & 0x7F); ++i;
                    if ((OIDbytes[(i - 1)] & 0x80) == 128)
                    {
                        count = 4;
                        buf[3] = (byte)(OIDbytes[i] & 0x7F); ++i;
                    }
                }
            }

            for (j = 0; j < count; ++j)
            {
                // buf[count-1] supplies the lowest 7 bits, so bytes 0x86 0x48 give 72 + (6 << 7) =
                // 840.
                bits += (buf[(count - (j + 1))] << j * 7);
            }
            oid = oid + Integer.toString(bits);
        }

        return oid;
    }

    public byte[] getCert() {
        return this.cert;
    }

    public byte[] getEncodedBytes()
    {
        return this.encoded;
    }

    public byte[] getExtensionBytes()
    {
        // Reads policyBytes directly, with no check on policyExtension.
        return this.extensionBlock.policyExtension.policyBytes;
    }

    public String getOrganizationName(DistinguishedName dn) throws UnsupportedEncodingException
    {
        String orgName = new String(dn.organization);

        return orgName;
    }

    public byte[] getPublicKeyBytes()
    {
        return this.publicKey;
    }

    public String getPolicyText() throws KSException
    {
        byte[] OIDbytes = null;

        // Without a policy extension, null is passed and the translator decides the text.
        if (this.extensionBlock.policyExtension != null) {
            OIDbytes = this.extensionBlock.policyExtension.policyBytes;
        }
        return KSUtil.getTranslator().TranslatePolicy(OIDbytes);
    }

    public String getPolicyOid()
    {
        // "" when there is no policy extension; otherwise the full decodeOid result.
        return this.extensionBlock.policyExtension == null ? "" : decodeOid(this.extensionBlock.policyExtension.policyBytes);
    }

    public String getSerialNumber()
    {
        // Text form of serialNumber produced by string concatenation.
        return new String("" + this.serialNumber);
    }

    public byte[] getSignatureBytes()
    {
        return this.extensionBlock.extensionSignature;
    }

    public String getSubjectDnString()
    {
        return formatDn(this.subject);
    }

    /** The user's certificate folder name: the subject DN as formatDn writes it. */
    public String getUserDirName()
    {
        return getSubjectDnString();
    }

    public String getSubjectNameOnly()
    {
        // Returns "" when the subject has no common name.
        return this.subject.commonName == null ? "" : new String(this.subject.commonName);
    }

    public String getSignatureAlgorithm()
    {
        return this.signatureAlgorithm;
    }

    public byte[] getSignatureValue()
    {
        return this.signatureValue;
    }

    public byte[] getSubjectPublicKey_ByteArray()
    {
        return this.publicKey;
    }

    public String getSerialNumberHex()
    {
        return KSHex.encodeLowerSpace(this.serialBytes);
    }

    public String getVersionText()
    {
        return new String("V" + this.version);
    }

    /**
     * True only when the issuer organization exactly equals one of the four listed names; a
     * decoding exception leaves it false.
     */
    public boolean isKoreanCertificate()
    {
        boolean result = false;

        try {
            String issuerOrg = getIssuerOrganization();

            if (("Private of Korea".equals(issuerOrg)) || ("Government of Korea".equals(issuerOrg)) || 
                    ("Republic of Korea".equals(issuerOrg)) || ("Public of Korea".equals(issuerOrg)))
                result = true;
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException) {
        }
        return result;
    }

    public KSPkcs1PublicKey getPublicKey() throws KSException
    {
        return new KSPkcs1PublicKey(this.publicKey);
    }

    public byte[] getVidMsg()
    {
        // The trailing bytes of the extension signature are returned, or an empty array if there
        // is none.
        byte[] signatureValue = getSignatureBytes();
        byte[] resultArray;
        if (signatureValue == null) {
            resultArray = "".getBytes();
        } else {
            int digestLength = 0;
            // The length is 20 or 32 depending on the signature algorithm check, and 0 otherwise,
            // which gives an empty array.
            if (getSignatureAlgorithm() == "sha1RSA")
                digestLength = 20;
            else if (getSignatureAlgorithm() == "sha256RSA"){
                digestLength = 32;
            }

            resultArray = new byte[digestLength];
            // Copies the last digestLength bytes; for example, a 256-byte signature and 32 gives
            // bytes 224 to 255.
            System.arraycopy(signatureValue, signatureValue.length - digestLength, resultArray, 0, digestLength);
        }

        return resultArray;
    }
}
