/*
 * Loads the native signing library and exposes its entry points as instance methods on one shared
 * object. The Java wrappers follow the same path. The ...ByName forms read a certificate and an
 * encrypted key from files named after a license id, then decrypt the key with the password
 * through KSPkcs8Util. Each wrapper then turns the certificate into a numeric algorithm code and
 * calls the matching native signer. A native result of zero or more is returned unchanged. A
 * negative result becomes KS_ERR_SIGN_FAIL, and missing inputs, IO errors and exceptions map to
 * fixed error codes.
 */
package com.selvetra.ks;

import java.io.IOException;

public class KSNative

{

    /**
     * Runs once, when KSNative is first used, so InnerNativeLibraryPath must be set before the
     * first getInstance call; changing it later has no effect. A non-empty value is loaded as a
     * file path, otherwise the library is looked up by name on the system library path.
     */
    static
    {
        if (KSCertificateManager.InnerNativeLibraryPath != null && !KSCertificateManager.InnerNativeLibraryPath.equals(""))
        {
            System.load(KSCertificateManager.InnerNativeLibraryPath);
        }
        else
        {
            System.loadLibrary("KeySharp_Android_Core");
        }
    }

    // Maps the certificate's signature algorithm to the native algorithm code (-1102 when unknown).
    private int getSignAlgorithm(byte[] cert)
    {
        // Starts at the unsupported code, so both an unparseable certificate (its KSException is
        // swallowed) and any other algorithm name return it. Only the signature algorithm name is
        // checked, never the public key algorithm, unlike resolveSignAlgorithm; a sha256RSA
        // certificate yields 20.
        int m_signAlgorithm = KSException.KS_ERR_SIGN_NOT_SUPPORTED_ALG_ID;
        try
        {
            KSX509Util m_x509 = new KSX509Util(cert);
            if (m_x509.signatureAlgorithm.equals("sha1RSA"))
                m_signAlgorithm = 2;
            else if (m_x509.signatureAlgorithm.equals("sha256RSA"))
                m_signAlgorithm = 20;
        }
        catch (KSException e)
        {
        }

        return m_signAlgorithm;
    }

    private KSNative()
    {
    }

    private static KSNative instance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards; because the
     * natives are instance methods, callers reach them through here.
     */
    public static KSNative getInstance()
    {
        if (instance == null)
            instance = new KSNative();
        return instance;
    }

    /** crypto native method  **/
    public native int BriefSign(byte[] sign, byte[] in, int inlen, byte[] selfkey, int keylen, int type);
    public native int GpkiBriefSign(byte[] sign, byte[] in, int inlen, byte[] selfcert, int certlen, byte[] selfkey, int keylen, int type);
    public native int CmsSign(byte[] sign, byte[] in, int inlen, byte[] selfcert, int certlen, byte[] selfkey, int keylen, int type);
    public native int CmsSignFile(byte[] sign, byte[] in, int inlen, byte[] selfCert, int certlen, byte[] selfkey, int keylen, byte[] license, int licenselen, byte[] id, int idlen, int type);
    public native int CmsSignWithSigningTime(byte[] sign, byte[] in, int inlen, byte[] selfcert, int certlen, byte[] selfkey, int keylen, byte[] time, int timelen, int type);
    /** crypto native method_end **/

    /** nomal native method  **/
    public native int KoscomSign(byte[] sign, byte[] in, int inlen, byte[] selfcert, int certlen, byte[] selfkey, int keylen, int signlType);
    public native int KoscomBriefSign(byte[] sign, byte[] in, int inlen, byte[] selfkey, int keylen, int signlType);
    public native int TDESCBCdecrypt(byte[] dst,byte[] src, int srclen, byte[] selfkey, int keylen, byte[] iv, int ivlen );
    public native int SHA256(byte[] dst, byte[] src, int srclen );
    public native int EnvIDNandRandom(byte[] dst, byte[] in, int inlen, byte[] cert, int certlen, byte[] random, int randomlen);
    public native int EnvIDNandRandomWhitoutIDN(byte[] dst, byte[] in, int inlen, byte[] cert, int certlen);

    /** native method  **/
    public native int getDHPubKey(byte[] publickey);
    public native int getDHK(byte[] publickey, byte[] outputKey);

    public native int icrpcore(byte[] input, byte[] output, byte[] key, byte[] options,int mode);
    public native int icrpcore2(byte[] input, byte[] output, byte[] key, byte[] options,int mode);

    public native int afkdf1(byte[] input, byte[] output, int mode);
    public native int afkdf2(byte[] input, byte[] output, int mode);
    public native int afkdf3(byte[] input, byte[] output, int mode);


    public native int KSVerifyChain(byte[] cert, int certlen, byte[] sign, int signlen);
    /** native method_end **/

    /** kms sdk native method  **/
    public native int cmpGetErrMsg(byte[] output);
    public native int cmpGetUserKey(byte[] output);
    public native int cmpGetUserCert(byte[] output);
    public native int cmpGetKmKey(byte[] output);
    public native int cmpGetKmCert(byte[] output);

    public native int cmpIssueInit(String kmServerIP, String policy,String cmpFilePath, int proxy_mode, int cert_type, int lic_type);   // 0
    public native int cmpIssue1(byte[] rand_key, int keyLen);                                                                // 1
    public native int cmpIssue2(byte[] input, byte[] keymaterial, int keyLen, int selllen);                                    // 2
    public native int cmpIssue3(byte[] cmpOutFilePath,  byte[] orgFilePath, int orgFileLen,  int keyLen);                        // 3
    public native int cmpIssueFinal();

    public native int cmpUpdateInit(String cmpInFilePath, byte[] output, int proxy_mode, byte[] type_pass,
                                    int chk_org_pass, int pass_len, int keyChk_flag);        // 0
    public native int cmpUpdate1(byte[] rand_key);                                                                   // 1
    public native int cmpUpdate2(byte[] input, byte[] keymaterial, int keyLen);                                        // 2
    public native int cmpUpdate3(byte[] cmpOutFilePath,  byte[] orgFilePath, int orgFileLen);                        // 3
    public native int cmpUpdateFinal();
    /** kms sdk native method_end **/


    public int koscomSign(byte[] in ,byte[]  sign ,byte[] selfCert ,byte[] premaryKey)
    {
        int iRet;
        int iState;
        // decryptPrivateKey returns null when decryption throws, and the ...ByName callers pass
        // that null straight here, so a failed decryption is reported as an invalid password.
        if(premaryKey==null)
            return KSException.KS_INVALID_PASSWORD;

        // -3004 is what survives when the call below throws, for example a NullPointerException
        // from sign.length or selfCert.length when either array is null.
        iState = -3004;

        try
        {
            iRet = KoscomSign(in, sign,sign.length, selfCert, selfCert.length, premaryKey,  premaryKey.length, getSignAlgorithm(selfCert));
            // Only a non-negative native result is passed back; every negative one is replaced by
            // KS_ERR_SIGN_FAIL, so the native code itself is not returned.
            if(iRet >= 0)
                return iRet;
            iState = KSException.KS_ERR_SIGN_FAIL;
        }
        catch(Exception e)
        {
        }
        return iState;
    }
    /**
     * An IOException from either file read returns FAIL_PKCS_IO. Decryption problems do not throw
     * here; they surface as a null key handled by koscomSign.
     */
    public int KoscomSignByName(byte[] in,byte[] sign , String licenseId, byte[] password)
    {
        byte[] selfCert;
        byte[] selfKey;
        int iState = KSException.FAIL_PKCS_IO;
        try {
            selfCert = KSUtil.readFile(KSUtil.makeCertFilePath(licenseId));
            selfKey = KSUtil.readFile(KSUtil.makeKeyFilePath(licenseId));
            return koscomSign(in,sign,selfCert,decryptPrivateKey(selfKey,password));
        } catch (IOException e) {
            return  iState;
        }
    }
    /**
     * Returns null after printing the stack trace when KSPkcs8Util throws, and each signing
     * wrapper checks for that null.
     */
    public byte[] decryptPrivateKey(byte[] encryptedPrivateKey,byte[] passwd)
    {
        KSPkcs8Util pkcs8Util= new KSPkcs8Util();
        byte[] selfKey = null;
        try {
            selfKey = pkcs8Util.getDecryptedPrivateKey(encryptedPrivateKey, passwd);
        } catch (KSException e) {
            e.printStackTrace();
        }
        return selfKey;
    }

    // Returns the native algorithm code for the certificate: 6 or 9 for KCDSA keys
    // (6 when the key parameters are 256/257 bytes long), 2 or 20 for RSA, -1102 otherwise.
    public int resolveSignAlgorithm(byte[] selfcert)
    {
        int type=-1102;
        try
        {
            KSX509Util x509= new KSX509Util(selfcert);

            // The public key algorithm bytes must match KSOid.publickeyIDKCDSA over that OID's
            // full length for the KCDSA branch.
            if(Asn1Util.compareBytes(x509.publicKeyAlgorithm,0,KSOid.publickeyIDKCDSA,0,KSOid.publickeyIDKCDSA.length)==0)
            {
                Asn1Element elem = Asn1Util.decodeElement(x509.publicKeyParams,0);
                // The first element of the key parameters decides: a content length of 256 gives
                // 6, while 128, for instance, gives 9.
                type=(elem.contentLength==257 || elem.contentLength==256)?6:9;
            }
            else
            {
                // Non-KCDSA keys fall back to the signature algorithm name, as in
                // getSignAlgorithm.
                if(x509.signatureAlgorithm.equals("sha1RSA"))
                    type=2;
                else if(x509.signatureAlgorithm.equals("sha256RSA"))
                    type=20;
            }
        }
        catch (KSException e)
        {}

        return type;
    }
    /* cms native methods */
    public int cmsSignFileByName(byte[] in, String licenseId, byte[] password, byte[] sign, byte[] residenceNumber, byte[] certPath)
    {
        int iState = KSException.FAIL_PKCS_IO;
        // A null password is rejected up front here, whereas the other ...ByName methods only
        // notice it through decryptPrivateKey.
        if(password==null)
            return KSException.PASSWORD_IS_NULL;
        byte[] selfCert;
        byte[] selfKey;
        try {
            selfCert = KSUtil.readFile(KSUtil.makeCertFilePath(licenseId));
            selfKey = KSUtil.readFile(KSUtil.makeKeyFilePath(licenseId));
            // The decrypted key may be null, which cmsSignFile reports as PRIVATE_KEY_IS_NULL.
            return cmsSignFile(in,selfCert,decryptPrivateKey(selfKey,password),sign,residenceNumber,certPath);
        } catch (IOException e) {
            return  iState;
        }
    }
    public int cmsSignFile(byte[] in ,byte[] selfCert ,byte[] selfKey ,byte[]  sign ,byte[] residenceNumber,byte[] certPath)
    {
        int iRet;
        int iState;
        // The null checks run in this order, each with its own code, so when several arguments are
        // null the first one checked decides the result; in is not checked.
        if(selfCert==null)
            return KSException.KSCERTIFICATE_IS_NULL;
        if(selfKey==null)
            return KSException.PRIVATE_KEY_IS_NULL;
        if(sign==null)
            return -3606;
        if(residenceNumber==null)
            return -3605;
        if(certPath==null)
            return -3608;

        // Resolved outside the try. resolveSignAlgorithm swallows KSException itself, so an
        // unparseable certificate reaches the native call as -1102.
        int type = resolveSignAlgorithm(selfCert);
        iState = -3004;

        try
        {
            iRet = CmsSignFile(in, selfCert,selfCert.length, selfKey, selfKey.length, sign,  sign.length, residenceNumber, residenceNumber.length, certPath, certPath.length, type);
            if(iRet >= 0)
                return iRet;
            iState = KSException.KS_ERR_SIGN_FAIL;
        }
        catch(Exception e)
        {
        }
        return iState;
    }
    /**
     * Same file and decryption path as the other ...ByName methods, ending in cmsSign.
     */
    public int cmsSignByName(byte[] in,byte[] sign , String licenseId, byte[] password)
    {
        byte[] selfCert;
        byte[] selfKey;
        int iState = KSException.FAIL_PKCS_IO;
        try {
            selfCert = KSUtil.readFile(KSUtil.makeCertFilePath(licenseId));
            selfKey = KSUtil.readFile(KSUtil.makeKeyFilePath(licenseId));
            return cmsSign(in,sign,selfCert,decryptPrivateKey(selfKey,password));
        } catch (IOException e) {
            return  iState;
        }
    }
    public int cmsSign(byte[] in ,byte[]  sign ,byte[] selfCert ,byte[] selfKey)
    {
        int iRet;
        int iState;
        // A null key here usually means decryptPrivateKey failed, hence the password code.
        if(selfKey==null)
            return KSException.KS_INVALID_PASSWORD;

        iState = -3004;

        try
        {
            // Uses resolveSignAlgorithm, so KCDSA certificates get 6 or 9 here, unlike the Koscom
            // wrappers.
            iRet = CmsSign(in, sign,sign.length, selfCert, selfCert.length, selfKey,  selfKey.length, resolveSignAlgorithm(selfCert));
            if(iRet >= 0)
                return iRet;
            iState = KSException.KS_ERR_SIGN_FAIL;
        }
        catch(Exception e)
        {
        }
        return iState;
    }
    /* cms native methods */
    /* brief native methods */
    public int briefSignByName(byte[] in,byte[] sign , String licenseId, byte[] password)
    {
        byte[] selfCert;
        byte[] selfKey;
        int iState = KSException.FAIL_PKCS_IO;
        try {
            selfCert = KSUtil.readFile(KSUtil.makeCertFilePath(licenseId));
            selfKey = KSUtil.readFile(KSUtil.makeKeyFilePath(licenseId));
            // An IOException returns FAIL_PKCS_IO; a failed decryption becomes KS_INVALID_PASSWORD
            // in briefSign.
            return briefSign(in,sign,selfCert,decryptPrivateKey(selfKey,password));
        } catch (IOException e) {
            return  iState;
        }
    }

    public int briefSign(byte[] in ,byte[]  sign ,byte[] selfCert ,byte[] selfKey)
    {
        int iRet;
        // Here the state starts as KS_ERR_SIGN_FAIL and -3004 is set only in the catch; the
        // outcomes match the other wrappers.
        int iState = KSException.KS_ERR_SIGN_FAIL;

        if(selfKey==null)
            return KSException.KS_INVALID_PASSWORD;

        // Any code other than 6 or 9, including -1102, takes the BriefSign route, which receives
        // no certificate.
        int type=resolveSignAlgorithm(selfCert);

        try
        {
            // KCDSA keys are signed through the GPKI entry point
            if((type==6) || (type==9))
                iRet = GpkiBriefSign(in, sign,sign.length,selfCert,selfCert.length, selfKey,selfKey.length, type);
            else
                iRet = BriefSign(in, sign,sign.length, selfKey,selfKey.length, type);
            if(iRet >= 0)
                return iRet;
            iState = KSException.KS_ERR_SIGN_FAIL;
        }
        catch(Exception e)
        {
            iState = -3004;
        }
        return iState;
    }
    /* brief native methods */
    /* brief koscom native methods */
    public int koscomBriefSignByName(byte[] in,byte[] sign , String licenseId, byte[] password)
    {
        byte[] selfCert;
        byte[] selfKey;
        int iState = KSException.FAIL_PKCS_IO;
        try {
            selfCert = KSUtil.readFile(KSUtil.makeCertFilePath(licenseId));
            selfKey = KSUtil.readFile(KSUtil.makeKeyFilePath(licenseId));
            // An IOException returns FAIL_PKCS_IO; a failed decryption becomes KS_INVALID_PASSWORD
            // in koscomBriefSign.
            return koscomBriefSign(in,sign,selfCert,decryptPrivateKey(selfKey,password));
        } catch (IOException e) {
            return  iState;
        }
    }
    public int koscomBriefSign(byte[] in ,byte[]  sign ,byte[] selfCert ,byte[] selfKey)
    {
        int iRet;
        int iState;
        if(selfKey==null)
            return KSException.KS_INVALID_PASSWORD;
        iState = -3004;

        try
        {
            // getSignAlgorithm looks only at the RSA signature name, so a certificate with any
            // other signature algorithm is passed as -1102.
            iRet =KoscomBriefSign(in, sign,sign.length,selfKey,selfKey.length, getSignAlgorithm(selfCert));
            if(iRet >= 0)
                return iRet;
            iState = KSException.KS_ERR_SIGN_FAIL;
        }
        catch(Exception e)
        {
        }
        return iState;
    }
    /* brief koscom native methods */
    /* cms & timestamp native methods */
    public int cmsSignWithTimeByName(byte[] in,byte[] sign , String licenseId, byte[] password,byte[] time)
    {
        byte[] selfCert;
        byte[] selfKey;
        int iState = KSException.FAIL_PKCS_IO;
        try {
            selfCert = KSUtil.readFile(KSUtil.makeCertFilePath(licenseId));
            selfKey = KSUtil.readFile(KSUtil.makeKeyFilePath(licenseId));
            // A null key from failed decryption is reported by cmsSignWithSigningTime as
            // PRIVATE_KEY_IS_NULL, not as KS_INVALID_PASSWORD.
            return cmsSignWithSigningTime(in,sign,selfCert,decryptPrivateKey(selfKey,password),time);
        } catch (IOException e) {
            return  iState;
        }
    }
    public int cmsSignWithTime(byte[] in ,byte[]  sign ,byte[] selfCert ,byte[] selfKey, byte[] time)
    {
        // Plain alias that adds no checks of its own.
        return cmsSignWithSigningTime(in,sign,selfCert,selfKey, time);
    }
    public int cmsSignWithSigningTime(byte[] in ,byte[]  sign ,byte[] selfCert ,byte[] selfKey, byte[] time)
    {
        int iRet;
        int iState;
        // Checked in order: certificate, key, then time, with a null time returning -3608; sign is
        // not checked and fails only inside the try.
        if(selfCert==null)
            return -3006;
        if(selfKey==null)
            return KSException.PRIVATE_KEY_IS_NULL;
        if(time==null)
            return -3608;
        iState = -3004;

        try
        {
            iRet = CmsSignWithSigningTime(in, sign,sign.length, selfCert, selfCert.length, selfKey,  selfKey.length, time, time.length, resolveSignAlgorithm(selfCert));
            if(iRet >= 0)
                return iRet;
            iState = KSException.KS_ERR_SIGN_FAIL;
        }
        catch(Exception e)
        {
        }
        return iState;
    }
    /* cms & timestamp native methods */

}
