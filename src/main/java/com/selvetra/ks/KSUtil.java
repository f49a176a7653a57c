/*
 * Static helpers used across the package: CBC encryption and decryption through KSSeed, with or
 * without PKCS#5-style padding, recovery of a password from encrypted input, YYMMDD day
 * arithmetic, password rule checks, certificate and key path resolution, raw file I/O, and a
 * process-wide translator setting. getPasswdFromTranskeyEncData chains xorBytes, deriveKey,
 * KSSeed.CBCDecrypt and removeBytes. The static translator field is shared state: setLanguage and
 * setTranslator write it, and getTranslator reads it. Apart from getPasswdFromTranskeyEncData, the
 * encrypt and decrypt helpers print the stack trace and return null on failure rather than
 * throwing, so callers must check for null.
 */
package com.selvetra.ks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class KSUtil {
    /**
     * Language codes accepted by setLanguage; any other value leaves the current translator
     * unchanged.
     */
    public static final int TYPE_LANGUAGE_KR = 1;
    public static final int TYPE_LANGUAGE_US = 2;

    /**
     * Version string returned by getVersion.
     */
    public static final String ver = "1.6.0";

    /**
     * One translator for the whole process; getTranslator fills it with KOREAN on first read if
     * nothing has set it.
     */
    private static KSTranslator translator = null;

    /**
     * 16 key bytes that getPasswdFromTranskeyEncData passes through xorBytes to form the
     * decryption key.
     */
    private static final byte[] obfuscatedKey = new byte[]
            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    // XORs the data with a repeating 16-byte mask
    static byte[] xorBytes(byte[] data)
    {
        // Mask applied position by position; its index wraps every 16 bytes.
        byte[] xorBytes = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

        // Results go into a new array of the same length, so the input is left untouched; empty
        // input gives an empty array.
        byte[] outBytes = new byte[data.length];

        for (int i = 0, j = 0; i < data.length; i++, j++)
        {
            // Wraps the mask index, so for example data byte 16 is combined with mask byte 0 and
            // byte 17 with mask byte 1.
            if (j >= xorBytes.length) j = 0;
            outBytes[i] = (byte) (data[i] ^ xorBytes[j]);
        }

        return outBytes;
    }

    /**
     * Derives bytes from password with KeyDerivation, using a fixed 20-byte salt and the arguments
     * 1024 and 16; if a KSException occurs, it prints the trace and returns null.
     */
    private static byte[] deriveKey(byte[] password)
    {
        byte[] salt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        KeyDerivation keyDerivation = new KeyDerivation();
        byte[] keyDerived = null;
        try
        {
            keyDerived = keyDerivation.deriveKey(password, salt, 1024, 16);
        }
        catch (KSException ksException)
        {
            ksException.printStackTrace();
        }

        return keyDerived;
    }

    /**
     * Returns false as soon as the lengths differ or at the first unequal byte, and true only when
     * every byte matches; a null argument throws NullPointerException on .length.
     */
    public static boolean bytesCmp(byte[] b1, byte[] b2){
        boolean result = false; 

        int len1 = b1.length; 
        int len2 = b2.length; 
        if(len1==len2) { 
            for(int i=0; i<len1; i++) { 
                if(b1[i]!=b2[i]) { 
                    return result; 
                } 
            } 
            result=true; 
        } 
        return result; 
    }

    /**
     * Decrypts and then strips padding, using the last byte as the pad count; for example, a
     * 32-byte plaintext ending in 0x05 gives 27 bytes.
     */
    public static byte[] decryptSeed(byte[] in, byte[] key, byte[] iv)
    {
        byte[] output = null;

        try
        {
            byte[] bufout = new KSSeed().CBCDecrypt(in, key, iv);

            byte padchar = bufout[bufout.length-1];

            // Because Java bytes are signed, values from 0x80 up are negative and rejected here
            // along with 0 and anything above 16; an empty plaintext throws on the index, which
            // the catch turns into a null return.
            if(padchar > 16 || padchar < 1)
            {
                System.out.println("invalid padding");
                return null;
            }

            output = new byte[bufout.length-padchar];
            System.arraycopy(bufout, 0, output, 0, bufout.length - padchar);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }

        return output;
    }

    /**
     * Returns the raw CBC output with no padding removed, or null if decryption throws.
     */
    public static byte[] decryptSeedNoPadding(byte[] in, byte[] key, byte[] iv)
    {
        byte[] output = null;

        try
        {
            byte[] bufout2 = new KSSeed().CBCDecrypt(in, key, iv);

            output = bufout2;
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }

        return output;
    }

    /**
     * Positive when useTime is later than nowTime; for example, nowTime "240101" and useTime
     * "240131" give 8797 - 8767 = 30.
     */
    public static int diffTime(byte[] nowTime, byte[] useTime)
    {
        return getTimeNum(useTime) - getTimeNum(nowTime);
    }

    public static byte[] encryptSeed(byte[] in, byte[] key, byte[] iv)
    {
        //pkcs5 padding
        int i;
        int inlen = in.length;
        // padlen is always between 1 and 16, so aligned input still gains a full block: 16 bytes
        // of input become 32, with sixteen 0x10 bytes added, and 5 bytes of input get eleven 0x0B
        // bytes.
        int padlen = 16 - (inlen % 16);
        byte[] bufin = new byte[inlen + padlen];
        byte[] output = null;

        System.arraycopy(in, 0, bufin, 0, inlen);

        for(i = 0; i < padlen; i++)
        {
            bufin[inlen + i] = (byte)padlen;
        }

        try {
            output = new KSSeed().CBCEncrypt(bufin, key, iv);
        } catch (KSException e) {
            e.printStackTrace();
        }

        return output;
    }

    public static byte[] encryptSeedNoPadding(byte[] in, byte[] key, byte[] iv)
    {
        byte[] output = null;

        // Input must already be a whole number of 16-byte blocks; otherwise it prints a message
        // and returns null without encrypting.
        if((in.length % 16) != 0)
        {
            System.out.println("invalid block size!!!!");
        }
        else
        {
            try {
                output = new KSSeed().CBCEncrypt(in, key, iv);
            } catch (KSException e) {
                e.printStackTrace();
            }
        }

        return output;
    }

    /**
     * Lowercase digit for a radix from 2 to 36, for example digit 11 in radix 16 gives 97 + 1 =
     * 'b'; an out-of-range digit or radix returns char 0.
     */
    public static char forDigit(int digit, int radix)
    {
        if ((digit >= radix) || (digit < 0)) {
            return 0;
        }
        if ((radix < 2) || (radix > 36)) {
            return 0;
        }

        return digit < 10 ? (char)(48 + digit) : (char)(97 + digit - 10);
    }

    /**
     * Decrypts encData with a key built by xorBytes from the static key and an IV derived from
     * encDataFromTK. It returns the plaintext bytes up to the first zero byte. Null input throws
     * FAIL_TRANSKEY_DECRYPT.
     */
    public static byte[] getPasswdFromTranskeyEncData(byte[] encDataFromTK, byte[] encData) throws KSException
    {
        byte[] encKey, userIV, decData;
        byte[] passwd = null;
        int i;

        if((encDataFromTK == null) || (encData == null)) {
            throw new KSException(KSException.FAIL_TRANSKEY_DECRYPT);
        }

        encKey = xorBytes(obfuscatedKey);
        userIV = deriveKey(encDataFromTK);

        KSSeed seed = new KSSeed();

        try
        {
            decData = seed.CBCDecrypt(encData, encKey, userIV);

            // i stops at the first zero byte, or reaches decData.length if there is none, so "abc"
            // followed by zero bytes yields a 3-byte password.
            for(i = 0; i < decData.length; i++){
                if(decData[i] == 0) {
                    break;
                }
            }

            passwd = new byte[i];

            System.arraycopy(decData, 0, passwd, 0, passwd.length);

            removeBytes(decData);
        }
        catch ( KSException e1 ) {
            // The KSException is rethrown to the caller, and the finally block still clears the
            // key and IV first.
            throw e1;
        }
        finally {
            // Runs on success and on failure; removeBytes skips null, which covers a failed key
            // derivation.
            removeBytes(encKey);
            removeBytes(userIV);
        }

        return passwd;
    }

    // converts YYMMDD digit bytes into a day count
    public static int getTimeNum(byte[] timeStr) {
        // Cumulative days before each month in a non-leap year, indexed by month - 1.
        int[] md = new int[] { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };

        int yearNum, monthNum, dayNum;
        int resultNum;

        // Reads six ASCII digits as YY, MM and DD; month 00 or 13 and above indexes outside md and
        // throws.
        yearNum = (timeStr[0] - '0') * 10 + (timeStr[1] - '0');

        monthNum = (timeStr[2] - '0') * 10 + (timeStr[3] - '0');

        dayNum = (timeStr[4] - '0') * 10 + (timeStr[5] - '0');

        dayNum += md[monthNum-1] + (yearNum*365);

        // Adds one day for any month after February in every year, and yearNum/4 is added below.
        // For example, "240315" gives 15 + 59 + 8760 = 8834, then 8835, then 8841.
        if(monthNum > 2) ++dayNum;

        resultNum = dayNum + (yearNum/4);

        return resultNum;
    }

    public static KSTranslator getTranslator()
    {
        if(translator == null)
            translator = KSTranslator.KOREAN;

        return translator;
    }

    public static String getVersion()
    {
        return ver;
    }

    /**
     * Big-endian split, so 0x01020304 becomes {1, 2, 3, 4}.
     */
    public static byte[] intToByte(int Integer)
    {
        return new byte[]{(byte)((Integer>>>24)&0xff),(byte)((Integer>>>16)&0xff),
                (byte)((Integer>>>8)&0xff),(byte)(Integer&0xff)};
    }

    public static boolean isISOControl(char c)
    {
        // True for 0x00 to 0x1F and 0x7F to 0x9F.
        return (c <= 0x9F) && ((c <= 0x1F) || (c >= 0x7F));
    }

    /**
     * Enforces the password rules in a fixed order: length of at least 10, none of the bytes ' \ |
     * ", then at least one letter, one digit and one ASCII punctuation character or space. Each
     * failure throws its own KSException code, and a password that passes returns true.
     */
    public static boolean isValidPassword(byte[] password) throws KSException
    {
        boolean isPasswordHasDigit;
        boolean isPasswordHasAlphabet;
        boolean isPasswordHasNonAlphanumeric;
        boolean ret = true;

        if (password.length < 10) {
            throw new KSException(KSException.KS_INVALID_PWD_SHORT_LENGTH);
        }

        isPasswordHasDigit = false;
        isPasswordHasAlphabet = false;
        isPasswordHasNonAlphanumeric = false;

        for (byte c : password) {
            // Byte codes 39, 92, 124 and 34 are the single quote, backslash, vertical bar and
            // double quote.
            if ((c == 39) || (c == 92) || (c == 124) || (c == 34)) {
                throw new KSException(KSException.KS_INVALID_PWD_UNAVAILABLE_CHAR);
            }

            if ((c >= 97) && (c <= 122))
                isPasswordHasAlphabet = true;
            if ((c >= 65) && (c <= 90))
                isPasswordHasAlphabet = true;
            if ((c >= 48) && (c <= 57))
                isPasswordHasDigit = true;
            // This range starts at 32, so a space counts as a special character. Bytes of 0x80 and
            // above are negative, fall into no class, and are not rejected.
            if ((c >= 32) && (c <= 47))
                isPasswordHasNonAlphanumeric = true;
            if ((c >= 58) && (c <= 64))
                isPasswordHasNonAlphanumeric = true;
            if ((c >= 91) && (c <= 96))
                isPasswordHasNonAlphanumeric = true;
            if ((c >= 123) && (c <= 126)) {
                isPasswordHasNonAlphanumeric = true;
            }
        }

        // The order of these checks decides which error is reported, so a password with neither
        // letters nor digits reports the missing letter.
        if (!isPasswordHasAlphabet) {
            throw new KSException(KSException.KS_INVALID_PWD_NO_ALPHABET);
        }
        if (!isPasswordHasDigit) {
            throw new KSException(KSException.KS_INVALID_PWD_NO_NUMERIC);
        }
        if (!isPasswordHasNonAlphanumeric) {
            throw new KSException(KSException.KS_INVALID_PWD_NO_SPECIAL_CHAR);
        }
        if ((isPasswordHasDigit) && (isPasswordHasAlphabet) && (isPasswordHasNonAlphanumeric)) {
            ret = true;
        }

        return ret;
    }

    /**
     * Reduces the input to a directory by removing "/signCert.der" or "/signPri.key". For an NPKI
     * path whose signCert.der exists, it returns that file. For a GPKI path, it swaps "_sig.key"
     * for "_sig.cer". Otherwise it returns the reduced path; for example, "/a/NPKI/x/signPri.key"
     * becomes "/a/NPKI/x/signCert.der" when that file exists.
     */
    public static String makeCertFilePath(String inputCertFilePath)
    {
        String outputCertFilePath = null;

        if (inputCertFilePath.contains("/signCert.der"))
            inputCertFilePath = inputCertFilePath.replace("/signCert.der", "");
        else if (inputCertFilePath.contains("/signPri.key")) {
            inputCertFilePath = inputCertFilePath.replace("/signPri.key", "");
        }

        File certFile = new File(inputCertFilePath + "/signCert.der");
        if ((certFile.exists()) && (inputCertFilePath.indexOf("NPKI") > -1)) {
            outputCertFilePath = inputCertFilePath + "/signCert.der";
        }
        else if (inputCertFilePath.indexOf("GPKI") > -1)
        {
            if (inputCertFilePath.contains("_sig.key")) {
                outputCertFilePath = inputCertFilePath.replace("_sig.key", "_sig.cer");
            }
            else {
                outputCertFilePath = inputCertFilePath;
            }

        }

        if (outputCertFilePath != null) {
            return outputCertFilePath;
        }
        return inputCertFilePath;
    }

    /**
     * Mirror of makeCertFilePath for signPri.key and "_sig.key", except that it returns null when
     * neither the NPKI nor the GPKI case applies.
     */
    public static String makeKeyFilePath(String inputPriKeyFilePath)
    {
        String outputPriKeyFilePath = null;

        if (inputPriKeyFilePath.contains("/signCert.der"))
            inputPriKeyFilePath = inputPriKeyFilePath.replace("/signCert.der", "");
        else if (inputPriKeyFilePath.contains("/signPri.key")) {
            inputPriKeyFilePath = inputPriKeyFilePath.replace("/signPri.key", "");
        }

        File keyFile = new File(inputPriKeyFilePath + "/signPri.key");
        if ((keyFile.exists()) && (inputPriKeyFilePath.indexOf("NPKI") > -1)) {
            outputPriKeyFilePath = inputPriKeyFilePath + "/signPri.key";
        }
        else if (inputPriKeyFilePath.indexOf("GPKI") > -1)
        {
            if (inputPriKeyFilePath.contains("_sig.cer"))
                outputPriKeyFilePath = inputPriKeyFilePath.replace("_sig.cer", "_sig.key");
            else {
                outputPriKeyFilePath = inputPriKeyFilePath;
            }
        }

        return outputPriKeyFilePath;
    }

    public static byte[] readFile(String fullPath) throws IOException
    {
        File file = new File(fullPath);

        // The buffer is sized from File.length, which is cast to int, and filled by a single read
        // call.
        byte[] content = new byte[(int)file.length()];

        FileInputStream fis = new FileInputStream(fullPath);

        fis.read(content);

        if (fis != null) {
            fis.close();
        }
        return content;
    }

    public static void removeBytes(byte[] removeBytes)
    {
        // Overwrites the array in place with zeros so the buffer no longer holds its data; null is
        // ignored.
        if (removeBytes != null)
            for (int i = 0; i < removeBytes.length; i++)
                removeBytes[i] = 0;
    }

    public static void saveFile(String fullPath, byte[] input) throws IOException
    {
        // Opens in append mode, so existing file content is kept and input is added to the end.
        FileOutputStream fos = new FileOutputStream(fullPath, true);
        fos.write(input);
        if (fos != null)
            fos.close();
    }

    public static void saveFile(String fullPath, byte[] input, int offset, int input_size) throws IOException
    {
        FileOutputStream fos = new FileOutputStream(fullPath, true);
        // Appends input_size bytes starting at offset.
        fos.write(input, offset, input_size);
        if (fos != null)
            fos.close();
    }

    public static void saveFileAppend(String fullPath, byte[] input, boolean append) throws IOException
    {
        // append false truncates the file first; true adds to the end.
        FileOutputStream fos = new FileOutputStream(fullPath, append);
        fos.write(input);
        if (fos != null)
            fos.close();
    }

    public static void setLanguage(int Lang)
    {
        // Only the two TYPE_LANGUAGE constants change the translator.
        if (Lang == TYPE_LANGUAGE_KR)
            setTranslator(KSTranslator.KOREAN);
        if (Lang == TYPE_LANGUAGE_US)
            setTranslator(KSTranslator.ENGLISH);
    }

    public static void setTranslator(KSTranslator KSTranslator)
    {
        translator = KSTranslator;
    }
}
