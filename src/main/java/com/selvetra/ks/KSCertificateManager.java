/*
 * Stores, reads and deletes signing and key-management certificate/key file pairs in NPKI or GPKI
 * directory trees, checks and changes private-key passwords, and asks a CRL server whether a
 * certificate is valid. Password work goes to KSPkcs8Util, certificate parsing to KSX509Util, and
 * path building and file reads and writes to KSUtil and KSCertificateLoader. Methods ending in _T
 * first recover the password from transkey encrypted data plus MAC through KSUtil, and wipe the
 * recovered bytes with KSUtil.removeBytes once the key operation returns. Paths built from
 * certificate fields are passed through isInsideDir and rejected when they resolve outside their
 * base directory. The only mutable shared state is InnerNativeLibraryPath, which the libInitialize
 * overloads set before obtaining the KSNative instance.
 */
package com.selvetra.ks;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stateless static facade. storageRoot, used for external-storage paths, comes from the
 * CertStorageRoot interface; its value is not set anywhere in this class.
 */
public class KSCertificateManager implements CertStorageRoot
{
	/**
	 * Native library location chosen by the last libInitialize call: null after the no-argument
	 * overload, the package lib path after the Context overload (assigned even when that file is
	 * missing), and the given directory's library only when the String overload finds it.
	 */
	public static String InnerNativeLibraryPath = null;
	
	/**
	 * Recursively deletes a file, or for a directory deletes the entries that FileNameFilter
	 * accepts, while leaving the directory itself in place. It returns false for a path that does
	 * not exist, and true for an empty directory. A directory reports true only when every
	 * accepted entry was removed, because each child's result is ANDed into b.
	 */
	public static boolean DeleteCerts(String dir)
	{
		boolean b = false;
		File file = new File(dir);

		if( file.exists() )
		{
			if( file.isDirectory() == false )
			{
				b = file.delete();
			}
			else
			{
				String[] fileList = file.list(new FileNameFilter());
				b = true;
				
				for( String filePath : fileList )
					b &= DeleteCerts(dir + "/" + filePath);
			}
		}

		return b;
	}
	
	/**
	 * One key-agreement round with the CRL server. The client ephemeral value is sent with message
	 * type 0x01 before blocking on the server's reply, so the order cannot be swapped. keyFinal's
	 * status is returned unchanged; crlVerify treats negative values as failure and retries once
	 * on -100. Transport errors propagate as exceptions.
	 */
	private static int exchangeKeys(CrlSession session, KSClient client) throws Exception
	{
		byte[] clientEphermal;
		byte[] serverEphermal;

		int ret = 0;
		
		clientEphermal = client.keyInit();
		session.send(clientEphermal, (byte)0x01);
		serverEphermal = session.receive();
		ret = client.keyFinal(serverEphermal);
		
		return ret;
	}
	
	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first. A trailing
	 * separator is added to the base so a sibling such as "/s/NPKI2/x" does not match base
	 * "/s/NPKI". A target equal to the base itself gives false, and an IOException while resolving
	 * either path also gives false.
	 */
	private static boolean isInsideDir(String base, String target)
	{
		try
		{
			String basePath = new File(base).getCanonicalPath();
			String targetPath = new File(target).getCanonicalPath();
			if(!basePath.endsWith(File.separator))
				basePath += File.separator;
			return targetPath.startsWith(basePath);
		}
		catch(IOException e)
		{
			return false;
		}
	}
	
	/**
	 * Lower-case hex MD5 of the string's default-charset bytes, always 32 characters. Adding 0x100
	 * forces three hex digits that substring(1) trims to two, keeping leading zeros: byte 0x0a
	 * gives 266, "10a", then "0a". Returns null if MD5 is unavailable.
	 */
	private static String md5Hex(String mString) {
        
        String mResult = null;
        try {
            
             MessageDigest md = MessageDigest.getInstance("MD5");
             md.update(mString.getBytes());
             byte[] byteData = md.digest();
             StringBuffer sb = new StringBuffer();
             for (int i = 0; i < byteData.length; i++) {
            	 sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
             }
             mResult = sb.toString();
             
        } catch (NoSuchAlgorithmException e) {
        	e.printStackTrace();
        }
        return mResult;
    }
	
	/**
	 * Builds and creates the external directory for a certificate. Four government subject names
	 * map to GPKI/Certificate/class2 and ignore the issuer. Every other subject, including the six
	 * spelled out, which give the same result as the final branch, maps to
	 * NPKI/<subject>/USER/<issuer>.
	 */
	private static String makeNpkiCertDir(String subject, String issuer, Context context)
	{
		String externalStorageRoot = "";
	
			if( subject.equals("yessign") )
				externalStorageRoot = storageRoot + "/NPKI/yessign/USER/" + issuer;
			else if( subject.equals("SignKorea") )
				externalStorageRoot = storageRoot + "/NPKI/SignKorea/USER/" + issuer;
			else if( subject.equals("KICA") )
				externalStorageRoot = storageRoot + "/NPKI/KICA/USER/" + issuer;
			else if( subject.equals("CrossCert") )
				externalStorageRoot =  storageRoot + "/NPKI/CrossCert/USER/" + issuer;
			else if( subject.equals("TradeSign") )
				externalStorageRoot =  storageRoot + "/NPKI/TradeSign/USER/" + issuer;
			else if( subject.equals("NCASign") )
				externalStorageRoot = storageRoot + "/NPKI/NCASign/USER/" + issuer;
			else if( subject.equals("Government of Korea") )
				externalStorageRoot =  storageRoot + "/GPKI/Certificate/class2";
			else if( "Republic of Korea".equals(subject) )
				externalStorageRoot = storageRoot + "/GPKI/Certificate/class2";
			else if( "Public of Korea".equals(subject) )
				externalStorageRoot = storageRoot + "/GPKI/Certificate/class2";
			else if( "Private of Korea".equals(subject) )
				externalStorageRoot = storageRoot + "/GPKI/Certificate/class2";
			else
				externalStorageRoot = storageRoot + "/NPKI/" + subject + "/USER/" + issuer;

		// Only NPKI results are checked. A subject or issuer containing "../" that resolves
		// outside storageRoot/NPKI throws IllegalArgumentException before any directory is
		// created.
		String npkiBase = storageRoot + "/NPKI";
		if( externalStorageRoot.startsWith(npkiBase) && !isInsideDir(npkiBase, externalStorageRoot) )
			throw new IllegalArgumentException(externalStorageRoot);

		new File(externalStorageRoot).mkdirs();
		
		return externalStorageRoot;
	}
	
/**
 * Same mapping as makeNpkiCertDir, but rooted in the app's private /data/data/<package> directory,
 * and used when external storage is not mounted.
 */
private static String makePackageNpkiCertDir(String subject, String issuer, Context context)
{
	String packageStorageRoot = "";

		if( subject.equals("yessign") )
			packageStorageRoot = "/data/data/"+context.getPackageName()+"/NPKI/yessign/USER/" + issuer;
		else if( subject.equals("SignKorea") )
			packageStorageRoot = "/data/data/"+context.getPackageName()+"/NPKI/SignKorea/USER/" + issuer;
		else if( subject.equals("KICA") )
			packageStorageRoot = "/data/data/"+context.getPackageName()+"/NPKI/KICA/USER/" + issuer;
		else if( subject.equals("CrossCert") )
			packageStorageRoot =  "/data/data/"+context.getPackageName()+"/NPKI/CrossCert/USER/" + issuer;
		else if( subject.equals("TradeSign") )
			packageStorageRoot =  "/data/data/"+context.getPackageName()+"/NPKI/TradeSign/USER/" + issuer;
		else if( subject.equals("NCASign") )
			packageStorageRoot =  "/data/data/"+context.getPackageName()+"/NPKI/NCASign/USER/" + issuer;
		else if( subject.equals("Government of Korea") )
			packageStorageRoot =  "/data/data/"+context.getPackageName()+"/GPKI/Certificate/class2";
		else if( "Republic of Korea".equals(subject) )
			packageStorageRoot = "/data/data/"+context.getPackageName()+"/GPKI/Certificate/class2";
		else if( "Public of Korea".equals(subject) )
			packageStorageRoot = "/data/data/"+context.getPackageName()+"/GPKI/Certificate/class2";
		else if( "Private of Korea".equals(subject) )
			packageStorageRoot = "/data/data/"+context.getPackageName()+"/GPKI/Certificate/class2";
		else
			packageStorageRoot = "/data/data/"+context.getPackageName()+"/NPKI/" + subject + "/USER/" + issuer;

	// Same containment rule as the external variant, applied under the package's NPKI directory.
	String npkiBase = "/data/data/"+context.getPackageName()+"/NPKI";
	if( packageStorageRoot.startsWith(npkiBase) && !isInsideDir(npkiBase, packageStorageRoot) )
		throw new IllegalArgumentException(packageStorageRoot);

	new File(packageStorageRoot).mkdirs();
	
	return packageStorageRoot;
}
	
	/**
	 * Relative path "<subject>/USER/<issuer>". Callers prefix it with "<root>/NPKI/" and then
	 * check the result with isInsideDir.
	 */
	private static String userCertDir(String subject, String issuer)
	{
		String uCertDir = "";
		uCertDir = subject + "/USER/" + issuer;
		return uCertDir;
	}
	
	/**
	 * The certificate's key file path goes straight to KSPkcs8Util.changeBytePwd, and its status
	 * code is returned. The password arrays are not wiped here.
	 */
	public static int changeBytePwd(KSCertificate userCert, byte[] oldPassword, byte[] newPassword)
	{
		String keyFile = null;
		int ret = 0;
		
		keyFile = userCert.getKeyPath();
		
		KSPkcs8Util util = new KSPkcs8Util();
		ret = util.changeBytePwd(keyFile, oldPassword, newPassword);

		return ret;
	}

	/**
	 * Returns FAIL_TRANSKEY_DECRYPT when either password cannot be recovered. It returns
	 * KS_INVALID_PASSWORD when the new password fails KSUtil.isValidPassword, or the KSException
	 * code if that check throws. Otherwise it returns the re-encryption status.
	 */
	public static int changeBytePwdWithComplexity_T(KSCertificate userCert, byte[] oldEnc, byte[] oldMac, byte[] newEnc, byte[] newMac)
	{
		byte[] pwd = null;
		byte[] newPwd = null;
		String keyFile = null;

		// transkey 데이터로부터 암호를 가져온다.
		int ret = KSException.FAIL_TRANSKEY_DECRYPT;
		try
		{
			pwd = KSUtil.getPasswdFromTranskeyEncData(oldEnc, oldMac);
			newPwd = KSUtil.getPasswdFromTranskeyEncData(newEnc, newMac);
		}
		catch(KSException e)
		{
			return ret;
		}

		try
		{
			// The complexity check runs before the key file is touched, so a rejected new password
			// leaves the old key unchanged. Both recovered passwords are wiped on this path.
			if (!KSUtil.isValidPassword(newPwd))
			{
				KSUtil.removeBytes(pwd);
				pwd = null;
				
				KSUtil.removeBytes(newPwd);
				
				return KSException.KS_INVALID_PASSWORD;
			}
		}
		catch(KSException e)
		{
			KSUtil.removeBytes(pwd);
			KSUtil.removeBytes(newPwd);
			return e.errorCode;
		}

		keyFile = userCert.getKeyPath();
			
		KSPkcs8Util util = new KSPkcs8Util();
		ret = util.changeBytePwd(keyFile, pwd, newPwd);
		
		KSUtil.removeBytes(pwd);
		KSUtil.removeBytes(newPwd);
		
		return ret;
	}

	/**
	 * Same flow as changeBytePwdWithComplexity_T without the password-rule check, so any
	 * decryptable new password is accepted.
	 */
	public static int changeBytePwd_T(KSCertificate userCert, byte[] oldEnc, byte[] oldMac, byte[] newEnc, byte[] newMac)
	{
		byte[] pwd = null;
		byte[] newPwd = null;
		String keyFile = null;

		// transkey 데이터로부터 암호를 가져온다.
		int ret = KSException.FAIL_TRANSKEY_DECRYPT;
		try
		{
			pwd = KSUtil.getPasswdFromTranskeyEncData(oldEnc, oldMac);
			newPwd = KSUtil.getPasswdFromTranskeyEncData(newEnc, newMac);
		}
		catch(KSException e)
		{
			return ret;
		}
		
		keyFile = userCert.getKeyPath();
		
		KSPkcs8Util util = new KSPkcs8Util();
		ret = util.changeBytePwd(keyFile, pwd, newPwd);
		
		KSUtil.removeBytes(pwd);
		KSUtil.removeBytes(newPwd);
		
		return ret;
	}
	
	public static int changePwd(KSCertificate userCert, String oldPassword, String newPassword)
	{
		// Converts both passwords with the platform default charset. A different charset on
		// another device would produce different key-derivation bytes.
		return changeBytePwd(userCert, oldPassword.getBytes(), newPassword.getBytes());
	}

	/**
	 * Here key is a name or path that KSUtil.makeKeyFilePath turns into the key file path, rather
	 * than a KSCertificate.
	 */
	public static int changePwd(String key, String oldPwd, String newPwd)
	{

		String keyFile = KSUtil.makeKeyFilePath(key);

		int ret = 0;

		KSPkcs8Util util = new KSPkcs8Util();
		ret = util.changePwd(keyFile, oldPwd, newPwd);

		return ret;
	}
	
	public static boolean checkBytePwd(KSCertificate userCert, byte[] pwd)
	{
			String keyFile = null;
			
			keyFile = userCert.getKeyPath();

		KSPkcs8Util util = new KSPkcs8Util();
		return util.checkBytePwd(keyFile, pwd);
	}

	/**
	 * A failed transkey decryption returns false, the same value a wrong password gives, so
	 * callers cannot tell the two apart.
	 */
	public static boolean checkBytePwd_T(KSCertificate userCert, byte[] enc, byte[] mac)
	{
			byte[] pwd = null;
			String keyFile = null;

			boolean ret = false;
			
			// transkey 데이터로부터 암호를 가져온다.
			try
			{
				pwd = KSUtil.getPasswdFromTranskeyEncData(enc, mac);
			}
			catch(KSException e)
			{
				return ret;
			}
			
			keyFile = userCert.getKeyPath();

		KSPkcs8Util util = new KSPkcs8Util();
		
		ret = util.checkBytePwd(keyFile, pwd);
		
		KSUtil.removeBytes(pwd);

		return ret;
	}
	
	public static boolean checkPwd(KSCertificate userCert, String pwd)
	{
			String keyFile = null;
			
			keyFile = userCert.getKeyPath();

		KSPkcs8Util util = new KSPkcs8Util();
		return util.checkPwd(keyFile, pwd);
	}
	
	public static boolean checkPwd(String key, String pwd)
	{
		String keyFile = KSUtil.makeKeyFilePath(key);

		KSPkcs8Util util = new KSPkcs8Util();
		return util.checkPwd(keyFile, pwd);
	}
	
	/**
	 * Passes the certificate path on, and crlVerify(String) runs it through
	 * KSUtil.makeCertFilePath again.
	 */
	public static String crlVerify(KSCertificate userCert, String host, int port)
	{
		String certFile = null;
		
		certFile = userCert.getCertPath();
		
		return crlVerify(certFile, host, port);
	}
	
	/**
	 * Runs five stages: read the certificate, connect, exchange keys, send, and receive. Before
	 * each stage, message is set to that stage's failure text, so any early return reports where
	 * the process stopped. The verdict is a user-facing Korean text, not a status code.
	 */
	public static String crlVerify(String certName, String host, int port)
	{
		CrlSession session = null;
		int ret = -1;
		
		KSClient client = new KSClient();
		
		String message = "인증서를 로드할 수 없습니다.";
		byte[] cert;
		byte[] capicom = null;
		String strCert = KSUtil.makeCertFilePath(certName);
			
			try {
				cert = KSUtil.readFile(strCert);
			} catch (IOException e) {
				return message;
			}
		
 		// From here on the certificate has been read, so a connection failure returns the
 		// connection message rather than the load message.
 		message = "CRL 검증 서버와 연결할 수 없습니다.";
		try {
			session = new CrlSession(host, port);
		} catch (CrlSessionException e) {
			return message;
		}
		
		message = "CRL 검증 서버와 키교환을 실패하였습니다.";
		try {
			// Any exception in either attempt is caught below and yields the generic key-exchange
			// message. Negative codes other than -100, or a second failure, put the code in
			// brackets, for example "...[-3]".
			ret = exchangeKeys(session, client);
			if(ret < 0) {
				if(ret == -100) {
					/* -100 이면 키교환을 한 번 더 시도한다. */
					ret = exchangeKeys(session, client);
					if(ret < 0) {
						return "CRL 검증 서버와 키교환을 실패하였습니다.[" + ret + "]";
					}
				}
				else {
					return "CRL 검증 서버와 키교환을 실패하였습니다.[" + ret + "]" ;
				}
			}
		} catch (Exception e1) {
			return message;
		}
		
		message = "CRL 검증 서버로 메시지를 전송할 수 없습니다.";
		try {
			// The plaintext is a 2-byte big-endian length followed by the DER bytes. A 1234-byte
			// certificate gives prefix 0x04 0xD2. Only the low 16 bits of the length are written.
			byte[] plainString = new byte[2 + cert.length];
			plainString[0] = (byte) ((cert.length >>> 8) & 0xFF);
			plainString[1] = (byte) (cert.length & 0xFF);
			System.arraycopy(cert, 0, plainString, 2, cert.length);
			byte[] cipherString = client.encrypt(plainString);
			// Message type 0xF0 marks the encrypted certificate, as opposed to 0x01 for the
			// key-exchange message.
			session.send(cipherString, (byte) 0xF0);

		} catch (Exception e) {
			return message;
		}
		
		message = "CRL 검증 서버로부터 메시지를 수신할 수 없습니다.";
		try {
			// A null reply is reported as an invalid certificate and any non-null reply as valid;
			// the reply content is not inspected. An exception leaves the cannot-receive message
			// in place.
			capicom = session.receive();
			if(capicom == null) {
				message = "해당 인증서는 유효하지 않은 인증서입니다.";
			}
			else {
				message = "해당 인증서는 유효한 인증서입니다.";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return message;
	}
	
	/**
	 * Returns 0 on success. GPKI certificates have their cert and key paths resolved through
	 * KSUtil and deleted cert first, and the key is not attempted when the cert deletion fails.
	 */
	public static int deleteCert(KSCertificate cert)
	{
		int ret = 0;
		boolean bDelete1, bDelete2 = false;
		
		String certPath = cert.getPath();
		
		if(certPath.contains("GPKI"))
		{
			String signCert = KSUtil.makeCertFilePath(cert.getCertPath());
			String signKey = KSUtil.makeKeyFilePath(cert.getKeyPath());
			
			bDelete1 = new File(signCert).delete();
			if(!bDelete1)
				return KSException.FAIL_CERT_DELETE;

			bDelete2 = new File(signKey).delete();
			if(!bDelete2)
				return KSException.FAIL_KEY_DELETE;
		}
		else
		{
			File signcert_del = new File(cert.getCertPath());
			File signkey_del = new File(cert.getKeyPath());
			
			// If either path is a directory, deletion falls through to deleteCert(String) with the
			// certificate's base path.
			if(signcert_del.isDirectory() || signkey_del.isDirectory())
			{
				ret = deleteCert(certPath);
			}
			else 
			{
				// The key is deleted only after the cert deletion succeeds (short-circuit &&).
				// Either failure reports FAIL_KEY_DELETE, even when it was the cert that could not
				// be removed. Key-management files are not touched on this branch.
				bDelete1 = signcert_del.delete();
				bDelete2 = bDelete1 && signkey_del.delete();

				if(bDelete1 && bDelete2)
					ret = 0;
				else
					ret = KSException.FAIL_KEY_DELETE;

			}
		}
		
		return ret;
	}
	
	/**
	 * A null or empty path returns FAIL_CERT_DELETE. Sign cert and key are mandatory, and a
	 * failure on either returns its own code. The key-management files and the directory are
	 * removed on a best-effort basis, with their results ignored.
	 */
	public static int deleteCert(String path)
	{
		int ret = 0;
		boolean bDelete1, bDelete2 = false;
		
		if(path != null && !path.equals(""))
		{
			String certPath = null;
			// Strips a file name to reach the containing directory:
			// "/r/NPKI/CA/USER/cn/signCert.der" becomes "/r/NPKI/CA/USER/cn". Any other path is
			// taken as the directory itself.
			if(path.contains("/signCert.der"))
				certPath = path.replace("/signCert.der", "");
			else if(path.contains("/signPri.key"))
				certPath = path.replace("/signPri.key", "");
			else
				certPath = path;
				
			// The original path, not certPath, is handed to the KSUtil builders, which are
			// expected to accept either a directory or a file path.
			String signCert = KSUtil.makeCertFilePath(path);
			String signKey = KSUtil.makeKeyFilePath(path);

			bDelete1 = new File(signCert).delete();
			if(!bDelete1)
				return KSException.FAIL_CERT_DELETE;

			bDelete2 = new File(signKey).delete();
			if(!bDelete2)
				return KSException.FAIL_KEY_DELETE;

			File kmCert = new File(certPath + "/kmCert.der");
			
			if(kmCert.exists())
				kmCert.delete();
			
			File kmKey = new File(certPath + "/kmPri.key");
			if(kmKey.exists())
				kmKey.delete();
			
			// GPKI directories are shared by many certificates, so only NPKI per-user directories
			// are removed. File.delete removes a directory only when it is already empty.
			if(path.contains("GPKI") == false)
			{
				File f = new File(certPath);
				if(f.exists())
				{
					f.delete();
				}
			}
		}
		else
		{
			return KSException.FAIL_CERT_DELETE;
		}
	
		return ret;
	}
	
	/**
	 * Returns the issuer directory without creating it. The app's private storage is used when
	 * external storage is not mounted, and storageRoot is used otherwise. As in makeNpkiCertDir,
	 * the named subjects produce the same path as the final branch.
	 */
	public static String getCaCertPath(String subject, Context context)
	{		
		String externalStorageRoot = null;
	
			if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				if( subject.equals("yessign") )
					externalStorageRoot = "/data/data/"+context.getPackageName()+"/NPKI/yessign";
				else if( subject.equals("SignKorea") )
					externalStorageRoot = "/data/data/"+context.getPackageName()+"/NPKI/SignKorea";

				else if( subject.equals("KICA") )
					externalStorageRoot = "/data/data/"+context.getPackageName()+"/NPKI/KICA";
				else if( subject.equals("CrossCert") )
					externalStorageRoot =  "/data/data/"+context.getPackageName()+"/NPKI/CrossCert";
				else if( subject.equals("TradeSign") )
					externalStorageRoot =  "/data/data/"+context.getPackageName()+"/NPKI/TradeSign";
				else if( subject.equals("NCASign") )
					externalStorageRoot =  "/data/data/"+context.getPackageName()+"/NPKI/NCASign";

				else
					externalStorageRoot = "/data/data/"+context.getPackageName()+"/NPKI/" + subject;
			}
			else if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				if( subject.equals("yessign") )
					externalStorageRoot = storageRoot + "/NPKI/yessign";
				else if( subject.equals("SignKorea") )
					externalStorageRoot = storageRoot + "/NPKI/SignKorea";
				else if( subject.equals("KICA") )
					externalStorageRoot = storageRoot + "/NPKI/KICA";
				else if( subject.equals("CrossCert") )
					externalStorageRoot =  storageRoot + "/NPKI/CrossCert";
				else if( subject.equals("TradeSign") )
					externalStorageRoot =  storageRoot + "/NPKI/TradeSign";
				else if( subject.equals("NCASign") )
					externalStorageRoot = storageRoot + "/NPKI/NCASign";
				else
					externalStorageRoot = storageRoot + "/NPKI/" + subject;
			}
			
		return externalStorageRoot;
	}
	

	/**
	 * Reads the file at the certificate's path. An IOException is swallowed, so null means the
	 * file is missing or unreadable.
	 */
	public static byte[] getCert(KSCertificate uCert)
	{
		byte[] data = null;
		
		String certFile = null;
		
		certFile = uCert.getCertPath();
		
		try
		{
			data = KSUtil.readFile(certFile);
		}
		catch (IOException e)
		{

		}
		
		return data;
	}
	
	/**
	 * Here key is resolved through KSUtil.makeCertFilePath before reading, and the method returns
	 * null on a read failure.
	 */
	public static byte[] getCert(String key)
	{
		byte[] data = null;
		
		String certFile = KSUtil.makeCertFilePath(key);
		
		try
		{
			data = KSUtil.readFile(certFile);
		}
		catch (IOException e)
		{

		}
		
		return data;
	}
	
	/**
	 * Key-management certificate, read from kmCert.der in the certificate's directory; null when
	 * absent or unreadable.
	 */
	public static byte[] getKmCert(KSCertificate uCert)
	{
		byte[] data = null;
		
		String keyDir = null;
		
		keyDir = uCert.getDirPath();
		
		try
		{
			data = KSUtil.readFile(keyDir + "/kmCert.der");

			if(data != null)
				return data;
		}
		catch (IOException e)
		{

		}
		return data;
	}
	
	/**
	 * Here key is used directly as the directory holding kmCert.der, without going through
	 * KSUtil's path builders.
	 */
	public static byte[] getKmCert(String key)
	{
		byte[] data = null;
		try
		{
			data = KSUtil.readFile(key + "/kmCert.der");
			
			if(data != null)
				return data;
		}
		catch (IOException e)
		{

		}
		return data;
	}
	
	public static byte[] getKmPri(KSCertificate uCert)
	{
		byte[] data = null;
		
		String keyDir = null;
		
		keyDir = uCert.getDirPath();
		
		try
		{
			data = KSUtil.readFile(keyDir + "/kmPri.key");
		}
		catch (IOException e)
		{

		}
		
		return data;
	}
	
	/**
	 * Here path is the certificate directory; kmPri.key is appended directly, and null is returned
	 * on a read failure.
	 */
	public static byte[] getKmPri(String path)
	{
		byte[] data = null;
		
		try
		{
			data = KSUtil.readFile(path + "/kmPri.key");
		}
		catch (IOException e)
		{

		}
		
		return data;
	}
	
	/**
	 * Raw encrypted private-key bytes from the certificate's key path, or null on IOException. No
	 * password is involved.
	 */
	public static byte[] getPri(KSCertificate uCert)
	{
		byte[] data = null;
		
		String keyFile = null;
		
		keyFile = uCert.getKeyPath();
		
		try
		{
			data = KSUtil.readFile(keyFile);
		}
		catch (IOException e)
		{

		}
		
		return data;
	}
	
	public static byte[] getPri(String key)
	{
		byte[] data = null;
		
		String keyFile = KSUtil.makeKeyFilePath(key);
		
		try
		{
			data = KSUtil.readFile(keyFile);
		}
		catch (IOException e)
		{

		}
		
		return data;
	}
	
	/**
	 * Returns whatever KSPkcs8Util.getRandom derives from the key file and the password. The
	 * String, byte[] and key-name overloads differ only in how the password and path are supplied.
	 */
	public static byte[] getRandom(KSCertificate userCert, String password)
	{
			String keyFile = null;
			
			keyFile = userCert.getKeyPath();

		KSPkcs8Util util = new KSPkcs8Util();
		return util.getRandom(keyFile, password);
	}

	public static byte[] getRandom(KSCertificate userCert, byte[] password)
	{
			String keyFile = null;
			
			keyFile = userCert.getKeyPath();

		KSPkcs8Util util = new KSPkcs8Util();
		return util.getRandom(keyFile, password);
	}
	
	public static byte[] getRandom(String key, String pwd)
	{
		String keyFile = KSUtil.makeKeyFilePath(key);

		KSPkcs8Util util = new KSPkcs8Util();
		return util.getRandom(keyFile, pwd);
	}
	
	/**
	 * Returns null when the transkey data cannot be decrypted. Otherwise the recovered password is
	 * wiped after KSPkcs8Util.getRandom returns.
	 */
	public static byte[] getRandom_T(KSCertificate userCert, byte[] enc, byte[] mac)
	{
			byte[] pwd = null;
			String keyFile = null;

			byte[] random = null;
			
			// transkey 데이터로부터 암호를 가져온다.
			try
			{
				pwd = KSUtil.getPasswdFromTranskeyEncData(enc, mac);
			}
			catch(KSException e)
			{
				return random;
			}
			
			keyFile = userCert.getKeyPath();

		KSPkcs8Util util = new KSPkcs8Util();
		
		random = util.getRandom(keyFile, pwd);
		
		KSUtil.removeBytes(pwd);

		return random;
	}
	
	/**
	 * Clears any custom library path before creating the KSNative instance, and reports
	 * SYSTEM_NATIVE_INIT_SUCC unconditionally.
	 */
	public static int libInitialize()
	{
	 	InnerNativeLibraryPath = null;
	 	
		KSNative.getInstance();
		
		return KSException.SYSTEM_NATIVE_INIT_SUCC;
	}
	
	public static int libInitialize(Context context)
	{
		// The path is stored before the existence check, so on FAIL_NOT_EXIST_LIBRARY the field
		// still holds this missing path.
		InnerNativeLibraryPath = "/data/data/" + context.getPackageName() + "/lib/libKeySharp_Android_Core.so";
		File file = new File(InnerNativeLibraryPath);
		if(!file.exists())
		{
			return KSException.FAIL_NOT_EXIST_LIBRARY;
		}
		else
		{
			// load 
			KSNative.getInstance();
			return KSException.APP_NATIVE_INIT_SUCC;
		}
	}
	
	/**
	 * The library file name is appended to the given directory: "/x/libs" becomes
	 * "/x/libs/libKeySharp_Android_Core.so". The field changes only when that file exists.
	 */
	public static int libInitialize(String path)
	{
		String libPath = path + "/libKeySharp_Android_Core.so";
		
		File file = new File(libPath);
		if(!file.exists())
		{
			return KSException.FAIL_NOT_EXIST_LIBRARY;
		}
		else
		{
			InnerNativeLibraryPath = libPath;
			// load 
			KSNative.getInstance();
			return KSException.PATH_NATIVE_INIT_SUCC;
		}
	}

	/**
	 * Returns true only when both files were written. A null path returns false, and every
	 * exception, including the containment IOExceptions thrown inside, is caught and turns into
	 * false rather than propagating.
	 */
	public static boolean saveCertAndKey(String path, byte[] signCert, byte[] signKey, Context context) throws IOException
	{
		boolean p_bResult = false;
		String KeySaveFilePathAndName = "";
		String CertSaveFilePathAndName = "";

		try
		{	
			if(path != null)
			{
				// A trailing slash is ensured so that "NPKI/" can be appended directly on the NPKI
				// branch.
				if(!path.endsWith("/"))
					path += "/";
				
				String subject = "";
				String certificateDir = "";
				
				KSX509Util util = new KSX509Util(signCert);
				
				if(util.isKoreanCertificate())
				{
					// On the government-certificate branch the subject CN, decoded with the
					// default charset, becomes the file name: CN "abc" gives abc_sig.cer and
					// abc_sig.key under GPKI/Certificate/class2/.
					subject = new String(util.parser.getSubjectCnBytes());
					certificateDir = path;
					
					File dir = new File(certificateDir + "/GPKI/Certificate/class2/");
					dir.mkdirs();
					
					certificateDir += "/GPKI/Certificate/class2/";
					
					KeySaveFilePathAndName = certificateDir + subject + "_sig.key";
					CertSaveFilePathAndName = certificateDir + subject + "_sig.cer";
					
					// The CN comes from the certificate, so a CN containing "../" that escapes
					// class2 aborts before writing. The directory created above remains.
					if(!isInsideDir(certificateDir, KeySaveFilePathAndName) || !isInsideDir(certificateDir, CertSaveFilePathAndName))
						throw new IOException(subject);
					
					KSUtil.saveFileAppend(CertSaveFilePathAndName, signCert, false); 
					KSUtil.saveFileAppend(KeySaveFilePathAndName, signKey, false);
				}
				else
				{
					// NPKI layout: <path>NPKI/<issuer organization>/USER/<user directory name>,
					// holding signCert.der and signPri.key.
					subject = new String(util.parser.getIssuerOrgBytes());
					certificateDir = util.getUserDirName();
		
					KSCertificateLoader.createStorageDirectories(path, context);
					
					certificateDir = path + "NPKI/" + userCertDir(subject, certificateDir);
	
					if(!isInsideDir(path + "NPKI", certificateDir))
						throw new IOException(certificateDir);
	
					File dir = new File(certificateDir);
					dir.mkdirs();
							
					CertSaveFilePathAndName = certificateDir + "/signCert.der";
					KeySaveFilePathAndName = certificateDir + "/signPri.key";
					
					KSUtil.saveFileAppend(CertSaveFilePathAndName, signCert, false); 
					KSUtil.saveFileAppend(KeySaveFilePathAndName, signKey, false);
				}
				
				p_bResult = true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return p_bResult;
	}
	
	public static boolean saveCertAndKey(byte[] signCert, byte[] signKey, Context context) throws IOException
	{
		String path = null;
		
		// The root comes from the current external-storage state string, so the target switches
		// between external and app storage as media is mounted or removed.
		path = KSCertificateLoader.getAbsolutePath(Environment.getExternalStorageState(), "/", context);
		
		return saveCertAndKey(path, signCert, signKey, context);
	}
	
	public static boolean saveCertAndKey(byte[] signCert, byte[] signKey, byte[] kmCert, byte[] kmKey, Context context) throws IOException
	{
		// The key-management pair is saved only if the signing pair succeeded, because &&
		// short-circuits. A km failure leaves the signing files in place.
		return saveCertAndKey(KSCertificateLoader.getDefaultStorageRoot(context), signCert, signKey, context) && savekmCertAndKey(KSCertificateLoader.getDefaultStorageRoot(context), kmCert, kmKey, context);
	}
	
	public static boolean saveCertAndKey_ISP(String vcert, String vkey, Context context) throws IOException
	{
		// Default target is the "VCard" subdirectory of the default storage root.
		return saveCertAndKey_ISP(vcert, vkey, KSCertificateLoader.getDefaultStorageRoot(context)+"/VCard", context);
	}
	
	/**
	 * Both inputs are PEM text. Only the certificate is decoded, to derive the file name, and the
	 * PEM strings themselves are written as .cert and .priv files.
	 */
	public static boolean saveCertAndKey_ISP(String vcert, String vkey, String path, Context context) throws IOException
	{
		boolean p_bResult = false;
		String KeySaveFilePathAndName = "";
		String CertSaveFilePathAndName = "";
		try
		{	
					KSX509Util xutils = new KSX509Util(KSPem.decode(vcert));
					String mkey = md5Hex(xutils.getUserDirName());
				    // The MD5 hex is 32 characters, so substring(24) keeps the last 8 (4 bytes).
				    // Those are written in reverse pair order: "a1b2c3d4" becomes "d4c3b2a1".
				    String keyHash = mkey.substring(24);
				    
				    // 해시 끝 4바이트의 바이트 순서를 뒤집어 파일 이름으로 쓴다.
				    String t1 = keyHash.substring(6, 8);
				    String t2 = keyHash.substring(4, 6);
					String t3 = keyHash.substring(2, 4);
					String t4 = keyHash.substring(0, 2);
					String fileName = t1+t2+t3+t4;
					
					File dir = new File(path);
				    
				    if(!dir.exists()){
				    	dir.mkdirs();
				    }
		            // If the path exists but is a regular file, nothing is written and false is
		            // returned. All exceptions are dropped silently.
		            if(dir.isDirectory()){
				    
						CertSaveFilePathAndName = path + "/" + fileName+".cert";
						KeySaveFilePathAndName = path + "/" + fileName+".priv";
						
						KSUtil.saveFileAppend(CertSaveFilePathAndName, vcert.getBytes(), false); 
						KSUtil.saveFileAppend(KeySaveFilePathAndName, vkey.getBytes(), false);
						
						p_bResult = true;
		            }
		}
		catch(Exception e)
		{
		}
		
		return p_bResult;
	}

	/**
	 * The given certificate and key are written as kmCert.der and kmPri.key in the directory
	 * derived from the certificate's issuer organization and user name. Parse or write failures
	 * are rethrown as a bare IOException; otherwise the method returns true.
	 */
	public static boolean saveCertAndKey_Km(byte[] signCert, byte[] signKey, Context context) throws IOException
	{
		KSX509Util util = null;
		try {
			util = new KSX509Util(signCert);
		} catch (KSException e) {
			
			e.printStackTrace();
			throw new IOException();
		}
		
		String subject = new String(util.parser.getIssuerOrgBytes());
		String issuer = util.getUserDirName();
		String path = null;
		
		// Unlike saveCertAndKey(path, ...), storage is chosen here by mount state: app-private
		// NPKI when external storage is not mounted, storageRoot otherwise.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			try
			{
				path = "/data/data/" + context.getPackageName();
				
				KSCertificateLoader.createStorageDirectories(path, context);
				
				path = makePackageNpkiCertDir(subject, issuer, context);
				
				KSUtil.saveFileAppend(path + "/kmCert.der", signCert, false); 
				KSUtil.saveFileAppend(path + "/kmPri.key", signKey, false); 
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new IOException();
			}
		}
		else if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			try
			{
				path = storageRoot;
				
				KSCertificateLoader.createStorageDirectories(path, context);
				path = makeNpkiCertDir(subject, issuer, context);
				
				KSUtil.saveFileAppend(path + "/kmCert.der", signCert, false); 
				KSUtil.saveFileAppend(path + "/kmPri.key", signKey, false); 
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new IOException();
			}
		}
		
		return true;
	}
	
	/**
	 * Writes all four files into one NPKI/GPKI directory chosen from the signing certificate. A
	 * signing certificate that fails to parse returns false, while a write failure throws
	 * IOException.
	 */
	public static boolean saveCertAndKey_Sign_Km(byte[] signCert, byte[] signKey, byte[] kmCert, byte[] kmKey, Context context) throws IOException
	{
		boolean result = false;
		KSX509Util util = null;
		try {
			util = new KSX509Util(signCert);
		} catch (KSException e) {			
			e.printStackTrace();
			return result;
		}
		
		String subject = new String(util.parser.getIssuerOrgBytes());
		String issuer = util.getUserDirName();
		String path = null;
		
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			try
			{
				path = "/data/data/" + context.getPackageName();
				
				KSCertificateLoader.createStorageDirectories(path, context);
				
				// makePackageNpkiCertDir both creates the directory and rejects subject or issuer
				// values that escape NPKI, so it must run before the writes.
				path = makePackageNpkiCertDir(subject, issuer, context);
				
				KSUtil.saveFileAppend(path + "/signCert.der", signCert, false); 
				KSUtil.saveFileAppend(path + "/signPri.key", signKey, false); 
				KSUtil.saveFileAppend(path + "/kmCert.der", kmCert, false); 
				KSUtil.saveFileAppend(path + "/kmPri.key", kmKey, false);  
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new IOException();
			}
		}
		else if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			try
			{
				path = storageRoot;
				
				KSCertificateLoader.createStorageDirectories(path, context);
				path = makeNpkiCertDir(subject, issuer, context);
				
				KSUtil.saveFileAppend(path + "/signCert.der", signCert, false); 
				KSUtil.saveFileAppend(path + "/signPri.key", signKey, false); 
				KSUtil.saveFileAppend(path + "/kmCert.der", kmCert, false); 
				KSUtil.saveFileAppend(path + "/kmPri.key", kmKey, false);  
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new IOException();
			}
		}
		
		return true;
	}
	
	public static boolean saveCertAndKeytoApp(byte[] signCert, byte[] signKey, Context context) throws IOException
	{
		String path = null;
		
		// Targets the path KSCertificateLoader resolves for "app", which is then handled like any
		// explicit root.
		path = KSCertificateLoader.getAbsolutePath("app", context);
		
		return saveCertAndKey(path, signCert, signKey, context);
	}
	
	public static boolean saveCertAndKeytoApp(byte[] signCert, byte[] signKey, byte[] kmCert, byte[] kmKey, Context context) throws IOException
	{
		// Both halves resolve the same "app" root. The km pair is written only after the signing
		// pair succeeds.
		return saveCertAndKey(KSCertificateLoader.getAbsolutePath("app", context), signCert, signKey, context) && savekmCertAndKey(KSCertificateLoader.getAbsolutePath("app", context), kmCert, kmKey, context);
	}

	public static boolean saveCertAndKeytoSDCard(byte[] signCert, byte[] signKey, Context context) throws IOException
	{
		String path = null;

		// Same as the app variant but for the root resolved from "mounted".
		path = KSCertificateLoader.getAbsolutePath("mounted", context);
		
		return saveCertAndKey(path, signCert, signKey, context);
	}

	public static boolean saveCertAndKeytoSDCard(byte[] signCert, byte[] signKey, byte[] kmCert, byte[] kmKey, Context context) throws IOException
	{
		return saveCertAndKey(KSCertificateLoader.getAbsolutePath("mounted", context), signCert, signKey, context) && savekmCertAndKey(KSCertificateLoader.getAbsolutePath("mounted", context), kmCert, kmKey, context);
	}
	
	/**
	 * Places the key-management pair by parsing kmCert itself, always in the NPKI layout. Returns
	 * false on a null path or any failure, including an escape outside <path>NPKI.
	 */
	public static boolean savekmCertAndKey(String path, byte[] kmCert, byte[] kmKey, Context context)
	{
		boolean p_bResult = false;
		String KeySaveFilePathAndName = "";
		String CertSaveFilePathAndName = "";

		try
		{	
			if(path != null)
			{
				if(!path.endsWith("/"))
					path += "/";
				
				String subject = "";
				String certificateDir = "";
				
				KSX509Util util = new KSX509Util(kmCert);
				
				subject = new String(util.parser.getIssuerOrgBytes());
				certificateDir = util.getUserDirName();
	
				KSCertificateLoader.createStorageDirectories(path, context);
				
				certificateDir = path + "NPKI/" + userCertDir(subject, certificateDir);

				if(!isInsideDir(path + "NPKI", certificateDir))
					throw new IOException(certificateDir);

				File dir = new File(certificateDir);
				dir.mkdirs();
						
				CertSaveFilePathAndName = certificateDir + "/kmCert.der";
				KeySaveFilePathAndName = certificateDir + "/kmPri.key";
				
				KSUtil.saveFileAppend(CertSaveFilePathAndName, kmCert, false); 
				KSUtil.saveFileAppend(KeySaveFilePathAndName, kmKey, false);
				
				p_bResult = true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return p_bResult;
	}
	
	/**
	 * Passes the stored cert and key paths, the caller's certName and the password to
	 * KSPkcs8Util.selfUserByteVerify, and returns its status code.
	 */
	public static int userByteVerify(KSCertificate userCert, byte[] certName, byte[] password)
	{
			String certFile = null;
			String keyFile = null;
			
			certFile = userCert.getCertPath();
			keyFile = userCert.getKeyPath();

		KSPkcs8Util util = new KSPkcs8Util();
		return util.selfUserByteVerify(certFile, keyFile, certName, password);
	}

	/**
	 * Returns FAIL_TRANSKEY_DECRYPT when the password cannot be recovered. Otherwise the decrypted
	 * password is wiped after verification.
	 */
	public static int userByteVerify_T(KSCertificate userCert, byte[] certName, byte[] enc, byte[] mac)
	{
			byte[] pwd = null;
			String certFile = null;
			String keyFile = null;
			
			int ret = KSException.FAIL_TRANSKEY_DECRYPT;
			
			// transkey 데이터로부터 암호를 가져온다.
			try
			{
				pwd = KSUtil.getPasswdFromTranskeyEncData(enc, mac);
			}
			catch(KSException e)
			{
				return ret;
			}
			
			certFile = userCert.getCertPath();
			keyFile = userCert.getKeyPath();

		KSPkcs8Util util = new KSPkcs8Util();
		
		ret = util.selfUserByteVerify(certFile, keyFile, certName, pwd);
		
		KSUtil.removeBytes(pwd);

		return ret;
	}

	public static int userVerify(KSCertificate userCert, String certName, String password)
	{
			String certFile = null;
			String keyFile = null;
			
			certFile = userCert.getCertPath();
			keyFile = userCert.getKeyPath();

		KSPkcs8Util util = new KSPkcs8Util();
		return util.selfUserVerify(certFile, keyFile, certName, password);
	}
	
	/**
	 * Both the cert and key paths are derived from the same key through KSUtil's builders.
	 */
	public static int userVerify(String key, String certName, String password)
	{
		String certFile = KSUtil.makeCertFilePath(key);
		String keyFile = KSUtil.makeKeyFilePath(key);

		KSPkcs8Util util = new KSPkcs8Util();
		return util.selfUserVerify(certFile, keyFile, certName, password);
	}
	
	/**
	 * Passes both DER buffers and their lengths to the native chain check and returns its code. A
	 * null array throws NullPointerException on .length before the native call.
	 */
	public static int verifyChainCert(byte[] signCert, byte[] chainCert)
	{	
		KSNative engine = KSNative.getInstance();
		
		
		return engine.KSVerifyChain(signCert, signCert.length, chainCert, chainCert.length);
	}
}
