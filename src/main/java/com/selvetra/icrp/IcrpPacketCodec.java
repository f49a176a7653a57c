/*
 * Builds and parses the byte packets of a protocol whose frames start with a two-character code
 * and a two-byte big-endian length. Session key material comes from a 12-digit random string
 * passed to a native routine, which yields a hex index for outbound headers plus a key and IV that
 * encryptSeed and decryptSeed use with KSSeed in CBC mode. Builders lay fields out behind one- or
 * two-byte length prefixes. The extract and read methods walk the same prefixes in order, finding
 * each later field by re-reading the lengths of those before it. Failures surface as
 * KSICRProtocolException carrying one of the code strings listed above.
 */
package com.selvetra.icrp;

import com.selvetra.ks.KSException;
import com.selvetra.ks.KSHex;
import com.selvetra.ks.KSNative;
import com.selvetra.ks.KSSeed;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Hashtable;

/**
 * ICRP packet assembly and parsing helper.
 */
public class IcrpPacketCodec {

    /**
     *  Code : NL100<br>
     *  Message : Certificate plus key pack is null.<br>
     */
    public static final String CODE_ERR_NULL_CERTPLUSKEY = "NL100";

    /**
     *  Code : NL101<br>
     *  Message : Data is null.<br>
     */
    public static final String CODE_ERR_NULL_DATA = "NL101";

    /**
     *  Code : NL102<br>
     *  Message : Certificate is null.<br>
     */
    public static final String CODE_ERR_NULL_CERT = "NL102";

    /**
     *  Code : NL103<br>
     *  Message : IV is null.<br>
     */
    public static final String CODE_ERR_NULL_IV = "NL103";

    /**
     *  Code : NL104<br>
     *  Message : Key is null.<br>
     */
    public static final String CODE_ERR_NULL_KEY = "NL104";

    /**
     *  Code : NL105<br>
     *  Message : Random value is null.<br>
     */
    public static final String CODE_ERR_NULL_RANDOMVALUE = "NL105";

    /**
     *  Code : NL106<br>
     *  Message : Private key is null<br>
     */
    public static final String CODE_ERR_NULL_PRIKEY = "NL106";

    /**
     *  Code : NL107<br>
     *  Message : User random input is null.<br>
     */
    public static final String CODE_ERR_NULL_USERRANDOMINPUT = "NL107";

    /**
     *  Code : NL108<br>
     *  Message : Index is null.<br>
     */
    public static final String CODE_ERR_NULL_INDEX = "NL108";

    /**
     *  Code : CL400<br>
     *  Message : Save certificate plus key failed.<br>
     */
    public static final String CODE_ERR_CL_SAVE_CERT_AND_KEY_FAIL = "CL400";

    /**
     *  Code : PT200<br>
     *  Message : Encryption failed.<br>
     */
    public static final String CODE_ERR_PT_ENCRYPTION = "PT200";

    /**
     *  Code : PT201<br>
     *  Message : Decryption failed.<br>
     */
    public static final String CODE_ERR_PT_DECRYPTION = "PT201";

    /**
     *  Code : PT202<br>
     *  Message : Invalid type<br>
     */
    public static final String CODE_ERR_PT_INVALID_TYPE = "PT202";

    /**
     *  Code : PT203<br>
     *  Message : Invalid length.<br>
     */
    public static final String CODE_ERR_PT_LENGTH = "PT203";

    /**
     *  Code : PT204<br>
     *  Message : Making index failed.<br>
     */
    public static final String CODE_ERR_PT_MAKE_INDEX = "PT204";

    /**
     *  Code : PT205<br>
     *  Message : Pickup length failed.<br>
     */
    public static final String CODE_ERR_PT_PICK_LENGTH = "PT205";

    /**
     *  Code : PT206<br>
     *  Message : Pickup certificate plus key failed.<br>
     */
    public static final String CODE_ERR_PT_PICK_CERTPLUSKEY = "PT206";

    /**
     *  Code : NT110<br>
     *  Message : Connection failed.<br>
     */
    public static final String CODE_ERR_NET_CONNECTION_FAIL = "NT110";

    /**
     *  Code : NT301<br>
     *  Message : Socket read failed.<br>
     */
    public static final String CODE_ERR_NET_READ = "NT301";

    /**
     *  Code : NT302<br>
     *  Message : Socket write failed.<br>
     */
    public static final String CODE_ERR_NET_WRITE = "NT302";

    /** Maximum protocol data length. */
    public static final int MAX_PROTOCOL_DATA_LENGTH = 8192;

    /** When set, key material is generated with icrpcore2 instead of icrpcore. */
    public static boolean hashFlag = false;

    /**
     * Reads bytes 2 and 3 as an unsigned big-endian length, so the value lies in 0..65535, and
     * rejects anything above MAX_PROTOCOL_DATA_LENGTH with PT203. The 40-byte index that follows
     * the four header bytes is subtracted from the result. Example: bytes 0x01, 0x2C give 300, and
     * 260 is returned. A stated length below 40 comes back negative.
     */
    protected int getBodyLength(byte[] aRecved) throws KSICRProtocolException {
        int length = (aRecved[2] & 0x0ff) * 256 + (aRecved[3] & 0x0ff);

        if (length < 0 || length > MAX_PROTOCOL_DATA_LENGTH) {
            throw new KSICRProtocolException(CODE_ERR_PT_LENGTH);
        }

        // LEN = DATA + INDEX(40 bytes, hex encoded)
        return length - 40;
    }

    /**
     * Returns the two code bytes at offsets 0 and 1, decoded with the platform default charset;
     * the builders write the code in the same place.
     */
    protected String getHeaderString(byte[] aRecved) {
        byte[] tHeader = new byte[2];
        for (int i = 0; i < 2; i++) {
            tHeader[i] = aRecved[i];
        }
        return new String(tHeader);
    }

    /**
     * Creates a fresh 12-digit random string and turns it into key material. The table holds INDEX
     * (hex text of the 20-byte key), USERRANDOMVALUE (the digit string), SEED_SECRETKEY and
     * SEED_IV. Tables from deriveKeyMaterial use SEED_SKEY instead, so readers must use the right
     * name.
     */
    protected Hashtable generateKeyMaterial() {
        byte[] tKey = new byte[20];
        byte[] tIV = new byte[16];
        byte[] tSeedKey = new byte[16];
        Hashtable keyMap = new Hashtable();

        // Generate user random input.
        SecureRandom secureRandom = null;
        try {
            secureRandom = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] tUserRandomInput = secureRandom.generateSeed(12);
        // Each seed byte becomes an ASCII digit, its unsigned value mod 10 plus 48. For example
        // 0xFF (255) gives 5 + 48 = 53, the character '5', so the string always has 12 characters
        // in '0'..'9'.
        for (int i=0; i<12; i++) {
            tUserRandomInput[i] = (byte) ((tUserRandomInput[i] & 0x0FF) %10 + 48);
        }
        String tUserRandomValue = new String(tUserRandomInput,0,12);

        // User random input -> session key material.
        if ( hashFlag==false )
        {
            // hashFlag is static, so setting it switches every instance between the two native
            // routines. The three zeroed buffers (20, 16 and 16 bytes) go to the native call and
            // are then stored in the table.
            KSNative.getInstance().icrpcore(tKey, tSeedKey, tIV, tUserRandomInput, tUserRandomInput.length);
        }
        else if ( hashFlag==true )
        {
            KSNative.getInstance().icrpcore2(tKey, tSeedKey, tIV, tUserRandomInput, tUserRandomInput.length);
        }

        // The 20-byte key is kept only as 40 lowercase hex bytes, the index length that
        // getBodyLength subtracts and that buildPlainPacket's fixed offsets assume.
        keyMap.put("INDEX", KSHex.encodeLower(tKey).getBytes());
        keyMap.put("USERRANDOMVALUE", tUserRandomValue);
        keyMap.put("SEED_SECRETKEY", tSeedKey);
        keyMap.put("SEED_IV", tIV);

        return keyMap;
    }


    /**
     * Recomputes key material from a given 12-character random string instead of generating one.
     * The scheme picks the routine: 0 and 1 call icrpcore, 2 and 3 call icrpcore2. Any string that
     * is not exactly 12 characters long raises NL107.
     */
    protected Hashtable deriveKeyMaterial(String aUserRandomString, int aScheme) throws KSICRProtocolException {
        if (aUserRandomString.length() != 12) {
            throw new KSICRProtocolException(CODE_ERR_NULL_USERRANDOMINPUT);
        }

        byte[] tKey = new byte[20];
        byte[] tIV = new byte[16];
        byte[] tSeedKey = new byte[16];
        Hashtable keyMap = new Hashtable();
        // The string is encoded with the default charset. Only the first 12 bytes form
        // USERRANDOMVALUE, while the native call receives the whole array.
        byte[] tUserRandomInput = aUserRandomString.getBytes();
        String tUserRandomValue = new String(tUserRandomInput,0,12);

        // User random input -> session key material.
        // Schemes 0 and 1 use icrpcore, schemes 2 and 3 use icrpcore2.
        if(aScheme==0 || aScheme==1)
        {
            KSNative.getInstance().icrpcore(tKey, tSeedKey, tIV, tUserRandomInput, tUserRandomInput.length);
        }
        else if(aScheme==2 || aScheme==3)
        {
            KSNative.getInstance().icrpcore2(tKey, tSeedKey, tIV, tUserRandomInput, tUserRandomInput.length);
        }

        keyMap.put("INDEX", KSHex.encodeLower(tKey).getBytes());
        keyMap.put("USERRANDOMVALUE", tUserRandomValue);
        keyMap.put("SEED_SKEY", tSeedKey);
        keyMap.put("SEED_IV", tIV);

        return keyMap;
    }


    /**
     * Encrypts aUserRandomInput under the key and IV derived from aData with scheme 0. Layout: two
     * code bytes, a two-byte length, the 40-byte index, a two-byte cipher length, then the
     * ciphertext; the 46 extra bytes are 2 + 2 + 40 + 2. Example: 20 input bytes pad to 32 of
     * ciphertext, giving a 78-byte packet whose length field is 40 + 2 + 32 = 74 (0x00, 0x4A).
     * aData must be 12 characters long.
     */
    protected byte[] buildEncryptedPacket(String aCode, String aData, byte[] aUserRandomInput) throws KSICRProtocolException, KSException {
        byte[] tEncData, tEncDatas;
        Hashtable tSeedKey = new Hashtable();

        tSeedKey = deriveKeyMaterial(aData, 0);
        byte[] tKey = (byte[]) tSeedKey.get("INDEX");
        byte[] tSKey = (byte[]) tSeedKey.get("SEED_SKEY");
        tEncData = encryptSeed(aUserRandomInput, (byte[]) tSeedKey.get("SEED_IV"), tSKey);
        tEncDatas = new byte[tEncData.length + 46];
        byte[] tCode = aCode.getBytes();

        // The array starts zeroed, so += stores each code byte as is; aCode must yield at least
        // two bytes.
        for (int i = 0; i < 2; i++)
            tEncDatas[i] += tCode[i];
        // The length field counts every byte after the four header bytes, keeping only the low 16
        // bits.
        tEncDatas[2] = (byte) (((tKey.length + 2 + tEncData.length) >>> 8) & 0x0FF);
        tEncDatas[3] = (byte) ((tKey.length + 2 + tEncData.length) & 0x0ff);
        System.arraycopy(tKey, 0, tEncDatas, 4, tKey.length);
        tEncDatas[4 + tKey.length] = (byte) ((tEncData.length >>> 8) & 0x0FF);
        tEncDatas[4 + tKey.length + 1] = (byte) (tEncData.length & 0x0ff);
        System.arraycopy(tEncData, 0, tEncDatas, 4 + tKey.length + 2, tEncData.length);

        return tEncDatas;
    }

    /**
     * Builds an extended packet with a scheme field, the server random number and an encrypted session key block.
     */
    protected byte[] buildExtendedPacket(String aCode, String aData,
            byte[] aUserRandomInput, int aScheme,
            byte[] aUserRandomNumberServer, byte[] aSessionKey)
            throws KSICRProtocolException, KSException {
        // Uses the same framing, but the key material comes from aScheme and aSessionKey is what
        // gets encrypted. After the index come a one-byte length and aUserRandomInput, one scheme
        // byte, a one-byte length and aUserRandomNumberServer, then a two-byte length and the
        // ciphertext. The one-byte prefixes keep only 8 bits, so those two inputs must be at most
        // 255 bytes. Example: a 12-byte input, a 16-byte server number and 32 bytes of ciphertext
        // give a length field of 40+1+12+1+1+16+2+32 = 105 and a 109-byte packet.
        byte[] tEncData, tEncDatas;
        Hashtable tSeedKey = new Hashtable();

        tSeedKey = deriveKeyMaterial(aData, aScheme);
        byte[] tKey = (byte[]) tSeedKey.get("INDEX");
        byte[] tSKey = (byte[]) tSeedKey.get("SEED_SKEY");
        tEncData = encryptSeed(aSessionKey, (byte[]) tSeedKey.get("SEED_IV"), tSKey);

        // 45 covers the code, the length, a 40-byte index and the input's length byte. The
        // remaining terms are the scheme byte, the server length byte, the server number, the
        // cipher length and the ciphertext.
        tEncDatas = new byte[aUserRandomInput.length + 45 + 1 + 1 + aUserRandomNumberServer.length + 2 + tEncData.length];
        byte[] tCode = aCode.getBytes();

        for (int i = 0; i < 2; i++)
            tEncDatas[i] += tCode[i];
        tEncDatas[2] = (byte) (((tKey.length + 1 + aUserRandomInput.length + 1 + 1 + aUserRandomNumberServer.length + 2 + tEncData.length) >>> 8) & 0x0FF);
        tEncDatas[3] = (byte) ((tKey.length + 1 + aUserRandomInput.length + 1 + 1 + aUserRandomNumberServer.length + 2 + tEncData.length) & 0x0ff);
        System.arraycopy(tKey, 0, tEncDatas, 4, tKey.length);
        tEncDatas[4+tKey.length] = (byte) (aUserRandomInput.length & 0x0ff);
        System.arraycopy(aUserRandomInput, 0, tEncDatas, 4 + tKey.length + 1, aUserRandomInput.length);
        tEncDatas[4 + tKey.length + 1 + aUserRandomInput.length] = (byte) (aScheme & 0x0ff);
        tEncDatas[4 + tKey.length + 1 + aUserRandomInput.length  + 1] = (byte) (aUserRandomNumberServer.length & 0x0ff);
        System.arraycopy(aUserRandomNumberServer, 0, tEncDatas, 4 + tKey.length + 1 + aUserRandomInput.length + 1 + 1, aUserRandomNumberServer.length);
        tEncDatas[4 + tKey.length + 1 + aUserRandomInput.length + 1 + 1 + aUserRandomNumberServer.length] = (byte) ((tEncData.length >>> 8) & 0x0FF);
        tEncDatas[4 + tKey.length + 1 + aUserRandomInput.length + 1 + 1 + aUserRandomNumberServer.length + 1] = (byte) (tEncData.length & 0x0ff);
        System.arraycopy(tEncData, 0, tEncDatas, 4 + tKey.length + 1 + aUserRandomInput.length + 1 + 1 + aUserRandomNumberServer.length + 2, tEncData.length);

        return tEncDatas;
    }


    /**
     * Builds an unencrypted packet: code, a two-byte length (index + 1 + input), the index at
     * offset 4, a one-byte input length at 44 and the input from 45. The fixed offsets and the
     * 45-byte overhead hold only for a 40-byte index such as INDEX from either key-material
     * method. A null index raises NL108.
     */
    protected byte[] buildPlainPacket(String aCode, byte[] aIndex, byte[] aUserRandomInput) throws KSICRProtocolException {
        byte[] tPlainDatas;

        if (aIndex == null)
            throw new KSICRProtocolException(CODE_ERR_NULL_INDEX);

        tPlainDatas = new byte[aUserRandomInput.length + 45];

        byte[] tCode = aCode.getBytes();

        for (int i = 0; i < 2; i++)
            tPlainDatas[i] += tCode[i];

        tPlainDatas[2] = (byte) (((aIndex.length + 1 + aUserRandomInput.length) >>> 8) & 0x0FF);
        tPlainDatas[3] = (byte) ((aIndex.length + 1 + aUserRandomInput.length) & 0x0ff);
        System.arraycopy(aIndex, 0, tPlainDatas, 4, aIndex.length);
        tPlainDatas[44] = (byte) (aUserRandomInput.length & 0x0ff);
        System.arraycopy(aUserRandomInput, 0, tPlainDatas, 45, aUserRandomInput.length);

        return tPlainDatas;
    }

    /**
     * Returns the INDEX entry of a key-material table, or null when the table has none.
     */
    protected byte[] getIndex(Hashtable aKeyMap) {
        byte[] tIndex = (byte[]) aKeyMap.get("INDEX");

        return tIndex;

    }

    /**
     * Reads a field behind a single unsigned length byte at offset 0, so it holds 0..255 bytes
     * starting at offset 1. A packet shorter than that length makes arraycopy throw
     * IndexOutOfBoundsException rather than a protocol exception.
     */
    protected byte[] extractFirstField(byte[] aPktData) {
        byte[] tData = null;
        int tLen1 = 0;

        tLen1 = aPktData[0] & 0x0ff;
        tData = new byte[tLen1];
        System.arraycopy(aPktData, 1, tData, 0, tLen1);

        return tData;
    }

    /**
     * Joins two fields, each behind a two-byte big-endian length, the form readLeadingField and
     * extractSecondFieldAfterHeader read back. Lengths above 65535 keep only their low 16 bits.
     * Example: a 3-byte index and 5-byte data give 12 bytes: 00 03, index, 00 05, data.
     */
    protected byte[] packTwoFields(byte[] aIndex, byte[] aEncData) {
        byte[] tEncDatas;
        int idxPos = 2;

        tEncDatas = new byte[aIndex.length + 2 + aEncData.length + 2];

        tEncDatas[0] = (byte) ((aIndex.length >>> 8) & 0x0FF);
        tEncDatas[1] = (byte) (aIndex.length & 0x0ff);

        System.arraycopy(aIndex, 0, tEncDatas, 2, aIndex.length);

        idxPos += aIndex.length;

        tEncDatas[idxPos++] = (byte) ((aEncData.length >>> 8) & 0x0FF);
        tEncDatas[idxPos++] = (byte) (aEncData.length & 0x0ff);

        System.arraycopy(aEncData, 0, tEncDatas, idxPos, aEncData.length);

        return tEncDatas;
    }

    /**
     * Pads aData to a multiple of 16 and encrypts it with KSSeed in CBC mode under sKey and aIV.
     * Null arguments raise NL100, NL103 or NL104, checked in that order.
     */
    protected byte[] encryptSeed(byte[] aData, byte[] aIV, byte[] sKey) throws KSICRProtocolException, KSException {
        byte[] tPaddedData;
        int tLength;
        int tPadLength;
        int i = 0;

        if (aData == null) {
            throw new KSICRProtocolException(CODE_ERR_NULL_CERTPLUSKEY);
        }

        if (aIV == null) {
            throw new KSICRProtocolException(CODE_ERR_NULL_IV);
        }

        if (sKey == null) {
            throw new KSICRProtocolException(CODE_ERR_NULL_KEY);
        }

        // Pad to the 16-byte block size, each pad byte holding the pad length.
        tLength = aData.length;
        // Padding is always added. 20 bytes get twelve bytes of value 12 (32 in total), a full 16
        // bytes get sixteen bytes of value 16, and empty input becomes one block of 16s.
        // decryptSeed reads the last byte as this count.
        tPadLength = 16 - tLength % 16;
        tPaddedData = new byte[tLength + tPadLength];

        System.arraycopy(aData, 0, tPaddedData, 0, tLength);

        for (; i < tPadLength; i++)
            tPaddedData[tLength + i] = (byte) tPadLength;

        KSSeed seed = new KSSeed();

        return seed.CBCEncrypt(tPaddedData, sKey, aIV);
    }

    /**
     * Joins four fields in order, each behind a two-byte big-endian length, matching
     * readLeadingField, extractSecondFieldAfterHeader, extractThirdField and extractFourthField.
     * The four 2s in the allocation are those prefixes, and each prefix keeps only the low 16
     * bits.
     */
    protected byte[] packFourFields(byte[] aPKCS10Request, byte[] aEnvelopedData, byte[] aSignedData, byte[] aRSAPublicKey) {
        byte[] tEncDatas;
        int idxPos = 2;

        tEncDatas = new byte[aPKCS10Request.length + 2 + 2 + aEnvelopedData.length + 2 + aSignedData.length + 2 + aRSAPublicKey.length];

        tEncDatas[0] = (byte) ((aPKCS10Request.length >>> 8) & 0x0FF);
        tEncDatas[1] = (byte) (aPKCS10Request.length & 0x0ff);

        System.arraycopy(aPKCS10Request, 0, tEncDatas, 2, aPKCS10Request.length);

        idxPos += aPKCS10Request.length;

        tEncDatas[idxPos++] = (byte) ((aEnvelopedData.length >>> 8) & 0x0FF);
        tEncDatas[idxPos++] = (byte) (aEnvelopedData.length & 0x0ff);

        System.arraycopy(aEnvelopedData, 0, tEncDatas, idxPos, aEnvelopedData.length);

        idxPos += aEnvelopedData.length;
        tEncDatas[idxPos++] = (byte) ((aSignedData.length >>> 8) & 0x0FF);
        tEncDatas[idxPos++] = (byte) (aSignedData.length & 0x0ff);

        System.arraycopy(aSignedData, 0, tEncDatas, idxPos, aSignedData.length);

        idxPos += aSignedData.length;
        tEncDatas[idxPos++] = (byte) ((aRSAPublicKey.length >>> 8) & 0x0FF);
        tEncDatas[idxPos++] = (byte) (aRSAPublicKey.length & 0x0ff);

        System.arraycopy(aRSAPublicKey, 0, tEncDatas, idxPos, aRSAPublicKey.length);

        return tEncDatas;
    }

    /**
     * Decodes the one-byte-prefixed first field with the default charset.
     */
    protected String readFirstFieldAsString(byte[] aEncParam) {
        byte[] tRetData = extractFirstField(aEncParam);

        return new String(tRetData);
    }

    /**
     * Decrypts with KSSeed in CBC mode and strips the padding encryptSeed adds, taking the count
     * from the last byte. Null inputs raise the same codes as encryptSeed, and a null or empty
     * result raises PT201.
     */
    protected byte[] decryptSeed(byte[] aEncData, byte[] aIV, byte[] sKey) throws KSICRProtocolException, KSException {
        byte[] tPlainData;
        byte[] tPaddedPlainData;
        byte tLength;

        if (aEncData == null) {
            throw new KSICRProtocolException(CODE_ERR_NULL_CERTPLUSKEY);
        }

        if (aIV == null) {
            throw new KSICRProtocolException(CODE_ERR_NULL_IV);
        }

        if (sKey == null) {
            throw new KSICRProtocolException(CODE_ERR_NULL_KEY);
        }

        KSSeed seed = new KSSeed();

        tPaddedPlainData = seed.CBCDecrypt(aEncData, sKey, aIV);

        if (tPaddedPlainData == null || tPaddedPlainData.length == 0) {
            throw new KSICRProtocolException(CODE_ERR_PT_DECRYPTION);
        }

        // tLength is a signed byte, so a last byte of 0x80 or above reads as negative and fails
        // the < 1 test. Counts of 0, counts above 16 and counts longer than the data also raise
        // PT201. Example: 32 bytes ending in 0x0C return the first 20.
        tLength = tPaddedPlainData[tPaddedPlainData.length - 1];

        if (tLength < 1 || tLength > 16 || tLength > tPaddedPlainData.length) {
            throw new KSICRProtocolException(CODE_ERR_PT_DECRYPTION);
        }

        tPlainData = new byte[tPaddedPlainData.length - tLength];

        System.arraycopy(tPaddedPlainData, 0, tPlainData, 0, tPaddedPlainData.length - tLength);

        return tPlainData;
    }

    /**
     * Reads a second field behind a two-byte prefix that follows a one-byte-prefixed first field.
     * The prefix sits at offset first length + 1. Example: a 3-byte first field puts the prefix at
     * offsets 4 and 5 and the data at 6.
     */
    protected byte[] extractSecondField(byte[] aPktData) {
        byte[] tData;
        int tLen1 = 0;

        tLen1 = extractFirstField(aPktData).length;
        tData = new byte[(aPktData[tLen1+1]&0x0ff) * 256 + (aPktData[tLen1+2]&0x0ff)];
        System.arraycopy(aPktData, tLen1+1+2, tData, 0, tData.length);

        return tData;
    }

    // Reads the second field as a string, without decryption.
    protected String readSecondFieldAsString(byte[] aEncParam) {
        // Bytes are decoded with the platform default charset.
        byte[] tRetData = extractSecondField(aEncParam);

        return new String(tRetData);
    }

    // Reads a leading field prefixed by a two-byte big-endian length.
    protected byte[] readLeadingField(byte[] aEncParam) {
        byte[] tData;

        // Example: prefix bytes 0x00, 0x28 give a 40-byte field copied from offset 2.
        tData = new byte[(aEncParam[0]&0x0ff) * 256 + (aEncParam[1]&0x0ff)];
        System.arraycopy(aEncParam, 2, tData, 0, tData.length);

        return tData;
    }

    /**
     * Finds a third field after a one-byte-prefixed first field and a two-byte-prefixed second,
     * reads its two-byte length, and decrypts those bytes through decryptSeed with aSessionKey and
     * aIV. Null inputs raise NL101, NL103 or NL104, and bad padding raises PT201. Example: fields
     * of 3 and 4 bytes put the third prefix at 3+1+4+2 = 10 and the ciphertext at 12.
     */
    protected byte[] decryptThirdField(byte[] aPktData, byte[] aIV, byte[] aSessionKey)
            throws KSICRProtocolException, KSException
    {
        byte[] tPlainData;
        byte[] tEncData, tEncDatas;
        int tLen1 = 0 , tLen2=0;

        if (aPktData == null) {
            throw new KSICRProtocolException(CODE_ERR_NULL_DATA);
        }

        if (aIV == null) {
            throw new KSICRProtocolException(CODE_ERR_NULL_IV);
        }

        if (aSessionKey == null) {
            throw new KSICRProtocolException(CODE_ERR_NULL_KEY);
        }

        // decrypt
        tLen1 = extractFirstField(aPktData).length;
        tLen2 = extractSecondField(aPktData).length;
        tEncDatas = new byte[(aPktData[tLen1+1+tLen2+2]&0x0ff) * 256 + (aPktData[tLen1+1+tLen2+2+1]&0x0ff)];
        tEncData = new byte[(aPktData[tLen1+1+tLen2+2]&0x0ff) * 256 + (aPktData[tLen1+1+tLen2+2+1]&0x0ff)];
        System.arraycopy(aPktData,tLen1+1+tLen2+2+2,tEncDatas,0,tEncDatas.length);

        tPlainData = decryptSeed(tEncDatas, aIV, aSessionKey);

        return tPlainData;
    }

    /**
     * Reads the second field when both fields carry two-byte prefixes, as packTwoFields writes
     * them; its prefix follows the first field's 2 + length bytes.
     */
    protected byte[] extractSecondFieldAfterHeader(byte[] aPktData) {
        byte[] tData;
        int tLen1 = 0;

        tLen1 = readLeadingField(aPktData).length;
        tData = new byte[(aPktData[tLen1+2]&0x0ff) * 256 + (aPktData[tLen1+2+1]&0x0ff)];
        System.arraycopy(aPktData, tLen1+2+2, tData, 0, tData.length);

        return tData;
    }

    /**
     * Walks three two-byte-prefixed fields, each offset adding the previous prefix and length.
     * Example: lengths 3, 4 and 5 put the third prefix at 2+3+2+4 = 11 and its data at 13.
     */
    protected byte[] extractThirdField(byte[] aPktData) {
        byte[] tData;
        int tLen1 = 0;
        int tLen2 = 0;
        int tLen3 = 0;

        tLen1 = readLeadingField(aPktData).length;
        tLen2 = (aPktData[tLen1+2]&0x0ff) * 256 + (aPktData[tLen1+2+1]&0x0ff);
        tLen3 = (aPktData[tLen1+2+2+tLen2]&0x0ff) * 256 + (aPktData[tLen1+2+2+tLen2+1]&0x0ff);
        tData = new byte[tLen3];
        System.arraycopy(aPktData, tLen1+2+2+tLen2+2, tData, 0, tData.length);

        return tData;
    }

    /**
     * Continues the same walk to the fourth field as packFourFields lays it out. With lengths 3,
     * 4, 5 and 6, its prefix sits at 18 and its data at 20.
     */
    protected byte[] extractFourthField(byte[] aPktData) {
        byte[] tData;
        int tLen1 = 0;
        int tLen2 = 0;
        int tLen3 = 0;
        int tLen4 = 0;

        tLen1 = readLeadingField(aPktData).length;
        tLen2 = (aPktData[tLen1+2]&0x0ff) * 256 + (aPktData[tLen1+2+1]&0x0ff);
        tLen3 = (aPktData[tLen1+2+2+tLen2]&0x0ff) * 256 + (aPktData[tLen1+2+2+tLen2+1]&0x0ff);
        tLen4 = (aPktData[tLen1+2+2+tLen2+2+tLen3]&0x0ff) * 256 + (aPktData[tLen1+2+2+tLen2+2+tLen3+1]&0x0ff);
        tData = new byte[tLen4];
        System.arraycopy(aPktData, tLen1+2+2+tLen2+2+tLen3+2, tData, 0, tData.length);

        return tData;
    }

}
