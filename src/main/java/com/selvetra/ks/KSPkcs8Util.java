package com.selvetra.ks;

import java.io.File;
import java.io.IOException;

public class KSPkcs8Util extends Pkcs8Base {
	public static final String SEP = System.getProperty("file.separator");
    public KSPrivateKeyInfo xcPrivateKeyInfo;

    public KSPkcs8Util() {

    }

    /**
     * Returns null when the old password does not decrypt the key. The random stored with the key
     * is carried over into the re-encrypted form.
     */
    private byte[] reencryptKey(byte[] privateKeyPbe, String oldPwd, String newPwd) throws KSException {

        byte[] bytes;
        KSPrivateKeyInfo privateKeyInfo = dEncryptedPrivateKeyInfo(privateKeyPbe, oldPwd.getBytes());
        if	(privateKeyInfo == null){
            return	null;
        }
        bytes = EncryptedPrivateKeyInfo(privateKeyInfo.getDerPrivateKey(), newPwd.getBytes(), privateKeyInfo.getRandom());
        return bytes;
    }

    private byte[] reencryptKey(byte[] privateKeyPbe, byte[] oldPwd, byte[] newPwd) throws KSException {

        byte[] bytes;
        KSPrivateKeyInfo privateKeyInfo = dEncryptedPrivateKeyInfo(privateKeyPbe, oldPwd);
        if	(privateKeyInfo == null){
            return	null;
        }
        bytes = EncryptedPrivateKeyInfo(privateKeyInfo.getDerPrivateKey(), newPwd, privateKeyInfo.getRandom());
        return bytes;
    }

    /**
     * 바이트 형태로 비밀번호를 입력해서 개인키의 비밀번호를 변경하는 함수이다.
     *
     * @param userKeyPath   사용자 개인키 경로
     * @param oldPwd        개인키 기존 비밀번호
     * @param newPwd        변경할 개인키 비밀번호
     * @return 성공 시 0이 반환된다
     */
    public int changeBytePwd(String userKeyPath, byte[] oldPwd, byte[] newPwd) {

        byte[] bytes;
        int result = 0;
        File 	file;

        bytes	= null;
        byte[] bytes_privatekeyPbe;
		bytes_privatekeyPbe = null;
		try {
			bytes_privatekeyPbe = KSUtil.readFile(userKeyPath);
			// -1001 means decryption gave no key info, -3001 means decryption threw, and -3003
			// means the key file could not be read.
			bytes = reencryptKey(bytes_privatekeyPbe, oldPwd, newPwd);
			if	(bytes == null){
				return 	KSException.KS_INVALID_PASSWORD;
			}
		} catch (KSException e) { 
			return 	KSException.FAIL_PKCS_DEC_PRIKEY;	//	암호가 틀림
		} catch (IOException e) {
			return result = KSException.FAIL_PKCS_IO;			//	사용자 개인키 파일을 읽지 못함
		}
        // The file is only replaced after re-encryption has succeeded. Any failure while writing
        // it is reported as -3003.
        try {
            file = new File(userKeyPath);
            File tmpFile = new File(userKeyPath + ".tmp");
            KSUtil.saveFileAppend(tmpFile.getPath(), bytes, false);
            file.delete();
            if (!tmpFile.renameTo(file)) {
                KSUtil.saveFile(userKeyPath, bytes);
                tmpFile.delete();
            }
            result = 0;
        } catch (Exception e) {
            return result = KSException.FAIL_PKCS_IO;
        }
        return result;
    }

    /**
     * 문자열 형태로 비밀번호를 입력해서 개인키의 비밀번호를 변경하는 함수이다.
     *
     * @param userKeyPath   사용자 개인키 경로
     * @param oldPwd        개인키 기존 비밀번호
     * @param newPwd        변경할 개인키 비밀번호
     * @return 성공 시 0이 반환된다
     */
    public int changePwd(final String userKeyPath, final String oldPwd, final String newPwd) {

        int 	result = 0;
        byte[] 	buffer = null;
        File 	file;

        buffer	= null;
        byte[] buffer_privatekeyPbe;
        buffer_privatekeyPbe	= null;
        try {
	        buffer_privatekeyPbe	= KSUtil.readFile(userKeyPath);
			buffer = reencryptKey(buffer_privatekeyPbe, oldPwd, newPwd);
			if	(buffer == null){
				return 	KSException.KS_INVALID_PASSWORD;
			}
		} catch (KSException e) {
			return 	KSException.FAIL_PKCS_DEC_PRIKEY;		//	암호가 틀림
		} catch (IOException e) {
			return result = KSException.FAIL_PKCS_IO;		//	사용자 개인키 파일을 읽지 못함
		}

        try {
            file = new File(userKeyPath);
            File tmpFile = new File(userKeyPath + ".tmp");
            KSUtil.saveFileAppend(tmpFile.getPath(), buffer, false);
            file.delete();
            if (!tmpFile.renameTo(file)) {
                KSUtil.saveFile(userKeyPath, buffer);
                tmpFile.delete();
            }
            result = 0;
        }catch (Exception e) {
            return result = KSException.FAIL_PKCS_IO;
        }
        return result;
    }

    /**
     * 바이트 형태의 비밀번호가 개인키 파일과 맞는지 확인하는 함수이다.
     *
     * @param userKeyPath   사용자 개인키 경로
     * @param userKeyPwd    개인키 비밀번호
     * @return 비밀번호가 맞으면 true가 반환된다
     */
    public boolean checkBytePwd(final String userKeyPath, byte[] userKeyPwd) {
        boolean result = false;

        try {
        	byte[] userPrivatePbe = KSUtil.readFile(userKeyPath);
            // A read failure and a decryption exception both come back as false, the same as a
            // wrong password.
            result = checkBytePwd(userPrivatePbe, userKeyPwd);
        }catch (KSException | IOException e) {
        }
        return result;
    }

    /**
     * 바이트 형태의 비밀번호가 개인키와 맞는지 확인하는 함수이다.
     *
     * @param userPrivatePbe   사용자 개인키
     * @param userKeyPwd    개인키 비밀번호
     * @return 비밀번호가 맞으면 true가 반환된다
     */
    public boolean checkBytePwd(final byte[] userPrivatePbe, byte[] userKeyPwd) throws KSException {
        boolean result;
        KSPrivateKeyInfo privateKeyInfo = dEncryptedPrivateKeyInfo(userPrivatePbe, userKeyPwd);
        result = (privateKeyInfo != null);
        return result;
    }

    /**
     * 문자열 형태의 비밀번호가 개인키 파일과 맞는지 확인하는 함수이다.
     *
     * @param userKeyPath   사용자 개인키 경로
     * @param userKeyPwd    개인키 비밀번호
     * @return 비밀번호가 맞으면 true가 반환된다
     */
    public boolean checkPwd(final String userKeyPath, final String userKeyPwd) {

        boolean result = false;

        try {
            byte[] userPrivatePbe = KSUtil.readFile(userKeyPath);
            result = checkPwd(userPrivatePbe, userKeyPwd);
        }catch (KSException | IOException e) {

        }
        return result;
    }

    public boolean checkPwd(final byte[] userPrivatePbe, final String userKeyPwd) throws KSException {
        boolean result = false;
        KSPrivateKeyInfo privateKeyInfo = dEncryptedPrivateKeyInfo(userPrivatePbe, userKeyPwd.getBytes());
        result = (privateKeyInfo != null);
        return result;
    }

    /**
     * 입력한 개인키를 복호화하여 복호화된 개인키를 반환하는 함수이다.
     *
     * @param privateKeyPbe 암호화된 개인키 값
     * @param userKeyPwd    개인키의 비밀번호
     * @return 성공 시 개인키의 값이 반환된다
     * @throws KSException
     */
    public byte[] getDecryptedPrivateKey(byte[] privateKeyPbe, final String userKeyPwd) throws KSException {
        byte[] bytes = getDecryptedPrivateKey(privateKeyPbe, userKeyPwd.getBytes());

        return bytes;
    }

    /**
     * 입력한 개인키를 복호화하여 복호화된 개인키를 반환하는 함수이다.
     *
     * @param privateKeyPbe 암호화된 개인키 value
     * @param userKeyPwd    개인키의 비밀번호
     * @return 성공 시 개인키의 값이 반환된다
     * @throws KSException
     */
    public byte[] getDecryptedPrivateKey(byte[] privateKeyPbe, byte[] userKeyPwd) throws KSException {
        byte[] 	bytes		= null;
        KSPrivateKeyInfo 	privateKeyInfo	= dEncryptedPrivateKeyInfo(privateKeyPbe, userKeyPwd);

        if	(privateKeyInfo == null){
            return	null;
        }
        // Caches the parsed key info. getPrivateKeyInfo and the selfUser verify methods read this
        // field after calling here.
        xcPrivateKeyInfo = privateKeyInfo;
        bytes = privateKeyInfo.getDerPrivateKey();
        return	bytes;
    }

    public KSPrivateKeyInfo getPrivateKeyInfo() throws KSException{
    	// Throws until getDecryptedPrivateKey has succeeded at least once on this instance.
    	if (xcPrivateKeyInfo == null) throw	new KSException("KSPrivateKeyInfo is null");
    	return xcPrivateKeyInfo;
    }


    /**
     * 파일에 저장된 pbe 데이터를 복호화하여 랜덤 값을 반환하는 함수이다.
     *
     * @param userKeyPath   사용자 개인키 경로
     * @param userKeyPwd    개인키 비밀번호
     * @return 성공 시 랜덤 값이 반환된다.
     */
    public byte[] getRandom(final String userKeyPath, final String userKeyPwd) {
        return	getRandom(userKeyPath, userKeyPwd.getBytes());
    }

    public byte[] getRandom(final String userKeyPath, byte[] userKeyPwd) {

        byte[]	bytes = null;

        try {
            byte[] userPrivatePbe = KSUtil.readFile(userKeyPath);
            KSPrivateKeyInfo privateKeyInfo = dEncryptedPrivateKeyInfo(userPrivatePbe, userKeyPwd);
            if	(privateKeyInfo != null){
                bytes = privateKeyInfo.getRandom();
            }
        }catch (Exception e) {
        }
        return	bytes;
    }
    /**
     * 바이트값을 pbe 데이터를 복호화하여 랜덤 값을 반환하는 함수이다.
     * @param userPrivatePbe	사용자 개인키
     * @param userKeyPwd		개인키 암호
     */
    public byte[] getRandom(byte[] userPrivatePbe, String userKeyPwd ) {

        byte[]	bytes = null;

        try {
            KSPrivateKeyInfo privateKeyInfo = dEncryptedPrivateKeyInfo(userPrivatePbe, userKeyPwd.getBytes());
            if	(privateKeyInfo != null){
                bytes = privateKeyInfo.getRandom();
            }
        }catch (Exception e) {
        }
        return	bytes;
    }

    /**
     * Checks that the certificate's VID hash matches hash(hash(SEQUENCE{idn, random})). Returns 0
     * on a match, -3002 on a mismatch, -1001 on a wrong password, and -3005 on an unsupported
     * algorithm or any exception.
     */
    public int selfUserByteVerify(
            String userCertPath
            , String userKeyPath
            , byte[] idn
            , byte[] pwd) {

        int		result = -3005;		//		지원하지 않는 서명 알고리즘
        byte[] 	xpPrivateKey = null;
        byte[] 	idnMsg;
        int		ne;
        byte[] 	xpSigMsg;

        idnMsg			= null;
        xpSigMsg		= null;

        try {
            byte[] userCertCer = KSUtil.readFile(userCertPath);
            KSX509Util assinedCert = new KSX509Util(userCertCer);
            idnMsg = assinedCert.getVidMsg();
            String signatureAlroithm = assinedCert.getSignatureAlgorithm();
            int idnMsgSize;
            // The digest length sets how many leading bytes of the VID are compared: 32 for
            // SHA-256 and 20 for SHA-1.
            if(signatureAlroithm == "sha256RSA")
                idnMsgSize = 32;
            else if(signatureAlroithm == "sha1RSA")
                idnMsgSize = 20;
            else
                return -3005;

            byte[] userPrivateKey = KSUtil.readFile(userKeyPath);
            xpPrivateKey = getDecryptedPrivateKey(userPrivateKey, pwd);
            if	(xpPrivateKey == null){
                return	KSException.KS_INVALID_PASSWORD;
            }
            // Relies on getDecryptedPrivateKey having just set xcPrivateKeyInfo.
            byte[] serverRandom	= xcPrivateKeyInfo.getRandom();
            // SEQUENCE 헤더 2 + PrintableString 헤더 2 + idn + BIT STRING 헤더 3 + random
            ne	= 4 + 1;
            // Header bytes total 7: 2 for SEQUENCE, 2 for PrintableString and 3 for BIT STRING.
            // With a 13-byte idn and 20-byte random this gives 40 bytes, and the SEQUENCE length
            // byte is 38.
            xpSigMsg = new byte[ne+ idn.length + 1 + 1+serverRandom.length];
            int j = 0;

            xpSigMsg[j++] = 0x30;
            xpSigMsg[j++] = (byte)((idn.length + 1 + 1 + serverRandom.length + 1 + 1 + 1) & 255);			//append header remain buff len
            xpSigMsg[j++] = 0x13;		// PrintableString
            xpSigMsg[j++] = (byte)(idn.length & 255);
            System.arraycopy(idn, 0, xpSigMsg,j, idn.length);
            j= j+ idn.length;
            xpSigMsg[j++] = 0x3;		// BITSTRING
            xpSigMsg[j++] = (byte)((serverRandom.length + 1) & 255);
            xpSigMsg[j++] = 0x0;		//Unused Bits

            System.arraycopy(serverRandom, 0, xpSigMsg,j, serverRandom.length);

            KSUtil.removeBytes(idn);

            byte[] inta = new byte[32];
            byte[] intb = new byte[32];
            // The VID is the digest applied twice, the second time over the first digest's output.
            if(signatureAlroithm == "sha256RSA") {
                KSNative.getInstance().SHA256(inta, xpSigMsg, xpSigMsg.length);
                KSNative.getInstance().SHA256(intb, inta, inta.length);
            }
            else if(signatureAlroithm == "sha1RSA") {
                KSSha1 sha = new KSSha1();
                inta = sha.digest(xpSigMsg);
                intb = sha.digest(inta);
            }

            for(int k=0 ; k<idnMsgSize ; k++)
            {
                if(idnMsg[k]!= intb[k])
                    return KSException.FAIL_PKCS_VERIFY;
            }
            result = 0 ;
        }
        catch (Exception e){
        }
        return	result;
    }


    /**
     * Same check as selfUserByteVerify with a string id and password, but a hash mismatch returns
     * -1004.
     */
    public int selfUserVerify(
            String userCertPath
            , String userKeyPath
            , String infomation
            , String pwd) {

        int		result = -3005;		//		지원하지 않는 서명 알고리즘
        byte[] 	xpPrivateKey = null;
        byte[] 	idnMsg;
        int		ne;
        byte[] 	xpSigMsg;

        idnMsg			= null;
        xpSigMsg		= null;

        try {
        	byte[] userCertCer = KSUtil.readFile(userCertPath);
            KSX509Util assinedCert = new KSX509Util(userCertCer);
            idnMsg = assinedCert.getVidMsg();
            String signatureAlroithm = assinedCert.getSignatureAlgorithm();
            int idnMsgSize;
            if(signatureAlroithm == "sha256RSA") 
            	idnMsgSize = 32;
            else if(signatureAlroithm == "sha1RSA")
            	idnMsgSize = 20;
            else 
            	return -3005;
            
            byte[] userPrivateKey = KSUtil.readFile(userKeyPath);
            xpPrivateKey = getDecryptedPrivateKey(userPrivateKey, pwd);
            if	(xpPrivateKey == null){
                     return	KSException.KS_INVALID_PASSWORD;
            }
            byte[] serverRandom = xcPrivateKeyInfo.getRandom();
            // SEQUENCE 헤더 2 + PrintableString 헤더 2 + idn + BIT STRING 헤더 3 + random
            ne	= 4 + 1;
            // The id is taken as the platform-default-charset bytes of the string.
            byte[] idn = infomation.getBytes();
            xpSigMsg = new byte[ne+ idn.length + 1 + 1+serverRandom.length];
            int j = 0;

            xpSigMsg[j++] = 0x30;
            xpSigMsg[j++] = (byte)((idn.length + 1 + 1 + serverRandom.length + 1 + 1 + 1) & 255);			//append header remain buff len
            xpSigMsg[j++] = 0x13;		// PrintableString
            xpSigMsg[j++] = (byte)(idn.length & 255);
            System.arraycopy(idn, 0, xpSigMsg,j, idn.length);
            j= j+ idn.length;
            xpSigMsg[j++] = 0x3;		// BITSTRING
            xpSigMsg[j++] = (byte)((serverRandom.length + 1) & 255);
            xpSigMsg[j++] = 0x0;		//Unused Bits

            System.arraycopy(serverRandom, 0, xpSigMsg,j, serverRandom.length) ;
            
            byte[] inta = new byte[32];
            byte[] intb = new byte[32];
            if(signatureAlroithm == "sha256RSA") {
	    		KSNative.getInstance().SHA256(inta, xpSigMsg, xpSigMsg.length);
	    		KSNative.getInstance().SHA256(intb, inta, inta.length);
            }
            else if(signatureAlroithm == "sha1RSA") {
            	KSSha1 sha = new KSSha1();
            	inta = sha.digest(xpSigMsg);
            	intb = sha.digest(inta);
            }

            // Any exception inside the try, including a short idnMsg, leaves result at -3005.
            for(int k=0 ; k<idnMsgSize ; k++)
            {
            	if(idnMsg[k]!= intb[k])
            		return KSException.KS_FAIL_TO_SELF_VERIFY;
            }
            result = 0 ;
        }
        catch (Exception e){
        }
        return	result;

    }

}
