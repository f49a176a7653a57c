/*
 * Wraps native signing calls made through KSNative.getInstance() for several kinds of signatures:
 * CMS, brief, koscom-prefixed CMS and brief, CMS with signing time, file-based CMS and
 * GpkiBriefSign. It also wraps an envelope that combines an IDN, a certificate random value and
 * signed data. The int-returning methods hand a caller-supplied output buffer to the native layer
 * and return either the written length or a negative error code. The byte[]-returning methods
 * allocate that buffer and call an int method. They throw KSException on a negative result and
 * otherwise return a copy trimmed to the written length. Methods ending in _T first recover
 * password bytes with KSUtil.getPasswdFromTranskeyEncData and wipe them with KSUtil.removeBytes
 * after use.
 */
package com.selvetra.ks;

import com.softsecurity.mTranskey.Crypto;

import java.io.IOException;

public class KSSign {

    /**
     * Signs using the certificate's path and raw password bytes. The output buffer is the message
     * length plus 4096 bytes. A 100-byte message gets a 4196-byte buffer, and a native result of
     * 1500 yields a new 1500-byte array holding only the written part.
     */
    public static byte[] cmsByteSign(KSCertificate cert,byte[] message, byte[] s) throws KSException{
    	   byte[] sign =new byte[message.length+4096];
    	int nSign = KSSign.CMSSign(sign, message, cert.getCertPath(), s);
    	// A negative result is a native error code and becomes the KSException code unchanged.
    	if( nSign < 0 ) throw new KSException( nSign );
    	byte[] b = new byte[nSign];
    	System.arraycopy(sign, 0, b, 0, nSign);	
    	return b;
    }
    
    /**
     * Same flow as cmsByteSign, but the password is recovered from encdata and encrundom first. A
     * KSException from that recovery propagates before any signing is attempted.
     */
    public static byte[] cmsByteSign_T(KSCertificate cert,byte[] message, byte[] encdata,byte[]encrundom) throws KSException{
 	   byte[] sign =new byte[message.length+4096];
 	   byte[] pwd = KSUtil.getPasswdFromTranskeyEncData( encdata, encrundom);
 	int nSign =  KSSign.CMSSign(sign, message, cert.getCertPath(), pwd);
 	// The recovered password is wiped right after the native call and before the result check, so
 	// it is also cleared when signing fails.
 	KSUtil.removeBytes( pwd );
 	if( nSign < 0 ) throw new KSException( nSign );
 	byte[] b = new byte[nSign];
 	System.arraycopy(sign, 0, b, 0, nSign);	
 	return b;
 }
    
    /**
     * getBytes uses the platform default charset, so the signed bytes for non-ASCII text depend on
     * that charset.
     */
    public static byte[] cmsSign(KSCertificate cert,String message, String s) throws KSException{
	return cmsSign(cert, message.getBytes(), s);
}

    public static byte[] cmsSign(KSCertificate cert,byte[] message, String s) throws KSException{
	   byte[] sign =new byte[message.length+4096];
	// This resolves to CMSSign(byte[], byte[], String, String), which converts the String password
	// to bytes before calling cmsSignByName.
	int nSign =  KSSign.CMSSign(sign, message, cert.getCertPath(), s);
	if( nSign < 0 ) throw new KSException( nSign );
	byte[] b = new byte[nSign];
	System.arraycopy(sign, 0, b, 0, nSign);	
	return b;
}

    
    /**
     * Same as cmsSign, but it routes through koscomCMSSign, which ends in
     * KSNative.KoscomSignByName.
     */
    public static byte[] koscomSign(KSCertificate cert,String message, String s) throws KSException{
 	return koscomSign(cert, message.getBytes(), s);
 }

    public static byte[] koscomSign(KSCertificate cert,byte[] message, String s) throws KSException{
 	   byte[] sign =new byte[message.length+4096];
 	int nSign =  KSSign.koscomCMSSign(sign, message, cert.getCertPath(), s);
 	if( nSign < 0 ) throw new KSException( nSign );
 	byte[] b = new byte[nSign];
 	System.arraycopy(sign, 0, b, 0, nSign);	
 	return b;
 }

    /**
     * Raw-password variant of koscomSign, with the same buffer sizing and trim.
     */
    public static byte[] koscomByteSign(KSCertificate cert,byte[] message, byte[] s) throws KSException{
 	   byte[] sign =new byte[message.length+4096];
 	int nSign =  KSSign.koscomCMSSign(sign, message, cert.getCertPath(), s);
 	if( nSign < 0 ) throw new KSException( nSign );
 	byte[] b = new byte[nSign];
 	System.arraycopy(sign, 0, b, 0, nSign);	
 	return b;
 }

    /**
     * Recovers the password, signs through koscomCMSSign, wipes the password and then checks the
     * result.
     */
    public static byte[] koscomByteSign_T(KSCertificate cert,byte[] message, byte[] encdata,byte[]encrundom) throws KSException{
 	   byte[] sign =new byte[message.length+4096];
 	   byte[] pwd = KSUtil.getPasswdFromTranskeyEncData( encdata, encrundom);
 	int nSign =  KSSign.koscomCMSSign(sign, message, cert.getCertPath(), pwd);
 	KSUtil.removeBytes( pwd );
 	if( nSign < 0 ) throw new KSException( nSign );
 	byte[] b = new byte[nSign];
 	System.arraycopy(sign, 0, b, 0, nSign);	
 	return b;
 }
    
    /**
     * Converts the message with default-charset getBytes and delegates to the byte[] overload.
     */
    public static byte[] briefSign(KSCertificate cert,String message  , String s) throws KSException{
    	return  briefSign(cert,message.getBytes(), s);
    }

    /**
     * Reaches KSNative.briefSignByName through the path-and-String overload. The output buffer is
     * sized at message length plus 4096.
     */
    public static byte[] briefSign(KSCertificate cert, byte[] message, String s) throws KSException {
    	byte[] sign =new byte[message.length+4096]; 
    	int nSign = KSSign.briefSign(sign, message, cert.getCertPath(), s);
    	if( nSign < 0 ) throw new KSException( nSign );
    	byte[] b = new byte[nSign];
    	System.arraycopy(sign, 0, b, 0, nSign);	
    	return b;
    }
     
    /**
     * Brief sign with a password recovered from Transkey-encrypted data.
     */
    public static byte[] briefByteSign(KSCertificate cert,byte[] message , byte[] encdata,byte[]encrundom) throws KSException{
      	   byte[] sign =new byte[message.length+4096];
      	   byte[] pwd = null;
      	   int nSign =0;
		// A KSException from password recovery is rethrown as is, so briefSign is never reached
		// when recovery fails.
		try {
			pwd = KSUtil.getPasswdFromTranskeyEncData( encdata, encrundom);
		
      	 nSign =  KSSign.briefSign(sign, message, cert.getCertPath(), pwd);
      	// The password is wiped once signing returns, before the negative-result check.
      	KSUtil.removeBytes( pwd );
		} catch (KSException e) {
			throw e;
		}
      
      	 
      	if( nSign < 0 ) throw new KSException( nSign );
      	byte[] b = new byte[nSign];
      	System.arraycopy(sign, 0, b, 0, nSign);	
      	return b;
    }

    /**
     * The password becomes default-charset bytes. A null pwd throws NullPointerException here,
     * before any native call.
     */
    public static int briefSign( byte[] signedData   , byte[]signByteMessage   ,String key_pfx_path,String pwd){
    	return KSNative.getInstance().briefSignByName(signedData,signByteMessage,key_pfx_path,pwd.getBytes());
     }
    
    public static int briefSign( byte[] signedData   , byte[]signByteMessage   ,String key_pfx_path,byte[] pwd){
    	return KSNative.getInstance().briefSignByName(signedData,signByteMessage,key_pfx_path,pwd);
     }
    
    /**
     * @param signedData output buffer for the signed data
     * @param signByteMessage message to sign
     * @param cert certificate bytes
     * @param key key bytes
     * @return length of the signed data, or a negative error code
     */
    public static int briefSign( byte[] signedData   , byte[]signByteMessage   ,byte[] cert,byte[]key){
    	return KSNative.getInstance().briefSign(signedData,signByteMessage,cert,key);
     }

    /**
     * Reports failure as an int instead of throwing. A failed password recovery returns
     * KSException.FAIL_TRANSKEY_DECRYPT, and otherwise the native length or error code is returned
     * after the password is wiped.
     */
    public static int briefSign_T(byte[] signPri  , byte[] message , String cert_pfx_path ,  byte[] encdata,byte[]encrundom) {
		byte[] pwd =  null;
		try {
			pwd = KSUtil.getPasswdFromTranskeyEncData( encdata, encrundom);
		} catch (KSException e) {
			return KSException.FAIL_TRANSKEY_DECRYPT;
		}
		int sizeSign = KSNative.getInstance().briefSignByName(signPri, 
				message,
				cert_pfx_path, pwd);
		KSUtil.removeBytes( pwd );
		return sizeSign;
    }
    
    /**
     * Raw-password brief sign that uses the path-and-byte[] overload of briefSign.
     */
    public static byte[] briefByteSign(KSCertificate cert, byte[] message, byte[] s) throws KSException {
    	byte[] sign =new byte[message.length+4096]; 
    	int nSign = KSSign.briefSign(sign, message, cert.getCertPath(), s);
    	if( nSign < 0 ) throw new KSException( nSign );
    	byte[] b = new byte[nSign];
    	System.arraycopy(sign, 0, b, 0, nSign);	
    	return b;
    }
    
    /**
     * Brief sign through koscomBriefSign with raw password bytes. Failure and trimming are handled
     * the same way as in the other byte[] wrappers.
     */
    public static byte[] koscomByteBriefSign(KSCertificate cert,byte[] message, byte[] s) throws KSException{
    	byte[] sign =new byte[message.length+4096]; 
    	int nSign = KSSign.koscomBriefSign(sign, message, cert.getCertPath(), s);
    	if( nSign < 0 ) throw new KSException( nSign );
    	byte[] b = new byte[nSign];
    	System.arraycopy(sign, 0, b, 0, nSign);	
    	return b;
    }
 
    /**
     * Recovers the password and signs through koscomBriefSignByName, wiping the password before
     * the result check. A recovery failure is rethrown before signing.
     */
    public static byte[] koscomByteBriefSign_T(KSCertificate cert,byte[] message, byte[] encdata,byte[]encrundom) throws KSException{
     	   byte[] sign =new byte[message.length+4096];
     	   byte[] pwd = null;
     	   int nSign =0;
		try {
			pwd = KSUtil.getPasswdFromTranskeyEncData( encdata, encrundom);
		
     	 nSign =  KSSign.koscomBriefSign(sign, message, cert.getCertPath(), pwd);
     	KSUtil.removeBytes( pwd );
		} catch (KSException e) {
			throw e;
		}   
     	if( nSign < 0 ) throw new KSException( nSign );
     	byte[] b = new byte[nSign];
     	System.arraycopy(sign, 0, b, 0, nSign);	
     	return b;
   }

    /**
     * Converts the message with default-charset getBytes and delegates to the byte[] overload.
     */
    public static byte[] koscomBriefSign(KSCertificate cert,String message, String s) throws KSException{
		return  koscomBriefSign(cert, message.getBytes(), s);
	}

    public static byte[] koscomBriefSign(KSCertificate cert,byte[] message, String s) throws KSException{
    	byte[] sign =new byte[message.length+4096]; 
    	int nSign = KSSign.koscomBriefSign(sign, message, cert.getCertPath(), s);
    	if( nSign < 0 ) throw new KSException( nSign );
    	byte[] b = new byte[nSign];
    	System.arraycopy(sign, 0, b, 0, nSign);	
    	return b;
    }

    /**
     * Converts the String password with getBytes and delegates, so String and byte[] passwords
     * both reach koscomBriefSignByName.
     */
    public static int koscomBriefSign( byte[] signedData   , byte[]signByteMessage ,String key_pfx_path,String pwd){
    	return koscomBriefSign(signedData,signByteMessage,key_pfx_path,pwd.getBytes());
    }
    
    public static int koscomBriefSign( byte[] signedData   , byte[]signByteMessage ,String key_pfx_path,byte[] pwd){
    	return KSNative.getInstance().koscomBriefSignByName(signedData,signByteMessage,key_pfx_path,pwd);
    }
    


	/**
	 * Takes the certificate and key as byte arrays instead of a file path and calls
	 * KSNative.koscomBriefSign.
	 */
	public static int koscomBriefSign( byte[] signedData   , byte[]signByteMessage ,byte[] cert,byte[]key){
		return KSNative.getInstance().koscomBriefSign(signedData,signByteMessage,cert,key);
	}

    /**
     * Recovery failure returns FAIL_TRANSKEY_DECRYPT. Otherwise the native result is returned
     * after the password is wiped.
     */
    public static int koscomBriefSign_T(byte[] signPri  , byte[] message , String cert_pfx_path ,  byte[] encdata,byte[]encrundom) {
		byte[] pwd =  null;
		try {
			pwd = KSUtil.getPasswdFromTranskeyEncData( encdata, encrundom);
		} catch (KSException e) {
			return KSException.FAIL_TRANSKEY_DECRYPT;
		}
		int sizeSign = KSNative.getInstance().koscomBriefSignByName(signPri, 
				message,
				cert_pfx_path, pwd);
		KSUtil.removeBytes( pwd );
		return sizeSign;
    }

	/**
	 * The three koscomCMSSign overloads select the native entry by argument type. A byte[]
	 * certificate reaches koscomSign, and a String path reaches KoscomSignByName.
	 */
	public static int koscomCMSSign(byte[]signByteMessage, byte[]message  , byte[] cert,byte[]key){
		return KSNative.getInstance().koscomSign(signByteMessage,message,cert,key);
	}
	

	public static int koscomCMSSign(byte[]signByteMessage, byte[]message  , String cert,byte[]key){
		return KSNative.getInstance().KoscomSignByName(signByteMessage,message,cert,key);
	}

	public static int koscomCMSSign(byte[]signByteMessage, byte[]message  , String cert,String key){
		return KSNative.getInstance().KoscomSignByName(signByteMessage,message,cert,key.getBytes());
	}

    /**
     * Int-returning counterpart of koscomByteSign_T. Recovery failure becomes
     * FAIL_TRANSKEY_DECRYPT instead of an exception.
     */
    public static int koscomCMSSign_T(byte[] signPri  , byte[] message , String cert_pfx_path ,  byte[] encdata,byte[]encrundom) {
		byte[] pwd =  null;
		try {
			pwd = KSUtil.getPasswdFromTranskeyEncData( encdata, encrundom);
		} catch (KSException e) {
			return KSException.FAIL_TRANSKEY_DECRYPT;
		}
		int sizeSign = KSNative.getInstance().KoscomSignByName(signPri, 
				message,
				cert_pfx_path, pwd);
		KSUtil.removeBytes( pwd );
		return sizeSign;
    }

	/**
	 * Array lengths are passed separately from the arrays. xwVid always passes each array's full
	 * length.
	 */
	public static int envIDNandRandom(byte[] env, byte[] szUserIDN,  int idnLength,
			byte[] pszRandom, int randomLength, byte[] szSignedData, int szSignedDataLen){
			return KSNative.getInstance().EnvIDNandRandom( env,  szUserIDN,  idnLength,
			 pszRandom,  randomLength,  szSignedData,  szSignedDataLen);
	}
    
	/**
	 * Variant without IDN, used by xwVid when the IDN is null or empty.
	 */
	public static int envIDNandRandomWhitoutIDN(byte[] env,byte[] pszRandom, int randomLength,byte[] szSignedData, int szSignedDataLen){
		return KSNative.getInstance().EnvIDNandRandomWhitoutIDN( env,  pszRandom,  randomLength,  szSignedData,  szSignedDataLen);
	}

     
	/**
	 * Builds a Crypto from str and installs bydata as its secure key, then decrypts strData. The
	 * key is set before getDecryptCipherData runs.
	 */
	public static String getPwd( String strData  , byte[] bydata  ,String  str ){
		Crypto crypto = new Crypto( str );
		crypto.setSecureKey( bydata );
		return crypto.getDecryptCipherData( strData ); 
	}

	/**
	 * Envelopes the user's IDN (if given) and the certificate's random value together with the signed data.
	 */
	public static byte[] xwVid(KSCertificate cert, String pwd, String idn, byte[] signedData) throws KSException {
		// A null cert or null pwd is rejected with its own KSException code before getRandom is
		// called.
		if (cert == null) {
			throw new KSException(KSException.KSCERTIFICATE_IS_NULL);
		}
		if (pwd == null) {
			throw new KSException(-3602);
		}
		// Reads the certificate's random value using the password. That value is enveloped
		// together with signedData.
		byte[] random = KSCertificateManager.getRandom(cert, pwd);
		// The envelope output gets 10000 bytes of headroom beyond the signedData length.
		byte[] env = new byte[signedData.length + 10000];
		int nEnv;
		// A null or empty IDN selects the variant without IDN. Otherwise the IDN's default-charset
		// bytes and their length are passed.
		if (idn != null && !idn.equals("")) {
			nEnv = envIDNandRandom(env, idn.getBytes(), idn.getBytes().length, random, random.length, signedData,
					signedData.length);
		} else {
			nEnv = envIDNandRandomWhitoutIDN(env, random, random.length, signedData, signedData.length);
		}
		if (nEnv < 0) {
			// Unlike the signing wrappers, the error code is passed as its decimal String; a
			// result of -10 gives the message "-10".
			throw new KSException(Integer.toString(nEnv));
		}
		byte[] b = new byte[nEnv];
		System.arraycopy(env, 0, b, 0, nEnv);
		return b;
	}
	 
    /**
     * cmsByteSign and cmsByteSign_T end here, while cmsSign ends in the String overload below.
     * Both call cmsSignByName.
     */
    public static int CMSSign(byte[]signedData, byte[]message  , String key_pfx_path,byte[] pwd){
   	return KSNative.getInstance().cmsSignByName(signedData, message, key_pfx_path,pwd);
    }
    
    /**
     * @param signedData output buffer for the signed data
     * @param message message to sign
     * @param cert certificate bytes
     * @param key key bytes
     * @return length of the signed data, or a negative error code
     */
    public static int CMSSign(byte[]signedData, byte[]message  , byte[] cert,byte[]key){
   	return KSNative.getInstance().cmsSign(  signedData,message,cert,key);
    } 
    
    /**
     * CMS sign with a password recovered from Transkey-encrypted data.
     * @return length of the signed data, or a negative error code (-3501 if the password cannot be recovered)
     */
    public static int CMSSign_T(byte[] signPri  , byte[] message , String cert_pfx_path ,  byte[] encdata,byte[]encrundom) {
		byte[] pwd =  null;
		try {
			pwd = KSUtil.getPasswdFromTranskeyEncData( encdata, encrundom);
		} catch (KSException e) {
			return KSException.FAIL_TRANSKEY_DECRYPT;
		}
		int sizeSign = KSNative.getInstance().cmsSignByName(signPri, 
				message,
				cert_pfx_path, pwd);
		// The recovered password is wiped once signing returns, whatever its result.
		KSUtil.removeBytes( pwd );
		return sizeSign;
    }

      /**
       * Called by cmsSign with a String password, which reaches cmsSignByName as default-charset
       * bytes.
       */
      public static int CMSSign(byte[] signPri , byte[] message , String cert_pfx_path , String s) {
  		int sizeSign = KSNative.getInstance().cmsSignByName(signPri, 
    		message,
    		cert_pfx_path, s.getBytes());
  	
  		return sizeSign;
      }
	
	/**
	 * Same buffer-and-trim flow as cmsByteSign. The extra add_data is passed through to
	 * cmsSignWithTimeByName along with the password.
	 */
	public static byte[] cmsByteSignWithSigningTime(KSCertificate cert,byte[] message, byte[] s, byte[] add_data) throws KSException{
	   	   byte[] sign =new byte[message.length+4096];
	   	int nSign =  KSSign.CMSSignWithSigningTime(sign, message, cert.getCertPath(), s,add_data);
	   	if( nSign < 0 ) throw new KSException( nSign );
	   	byte[] b = new byte[nSign];
	   	System.arraycopy(sign, 0, b, 0, nSign);	
	   	return b;
	   }
	
		public static int CMSSignWithSigningTime(byte[]signedData, byte[]message  , String key_pfx_path,byte[] pwd,byte[]add_data){ 
			return KSNative.getInstance().cmsSignWithTimeByName(signedData,message,key_pfx_path,   pwd,add_data);
		}
		
		/**
		 * Variant that takes certificate bytes instead of a file path and calls
		 * KSNative.cmsSignWithTime.
		 */
		public static int CMSSignWithSigningTime(byte[]outData, byte[]message  , byte[]cert, byte[] pubkey,byte[]add_data) {
			return KSNative.getInstance().cmsSignWithTime(outData, message, cert, pubkey,add_data);
		}	

		/**
		 * Reads the certificate and key files derived from the certificate path and decrypts the
		 * key natively with password s. It then signs with CMSSignFile. Output capacity is a fixed
		 * 4096 bytes whatever the input sizes.
		 */
		public static byte[] cmsByteSignFile(KSCertificate cert,byte[] s, byte[] pubkey, byte[] pfx_text,byte[] check_data) throws KSException{

			byte[] signdata = new byte[4096];
			String cert_pfx_path =  cert.getCertPath();
			byte[] cert_data;
			byte[] key_data;
			try {
				cert_data = KSUtil.readFile( KSUtil.makeCertFilePath(cert_pfx_path) );
				key_data = KSUtil.readFile( KSUtil.makeKeyFilePath(cert_pfx_path) );
			} catch (IOException e) {
				// A failure reading either file maps to FAIL_PKCS_IO, and the IOException detail
				// is not kept.
				throw new KSException(KSException.FAIL_PKCS_IO);
			} 
			 
			// The decrypted key replaces the file contents in key_data and is the key handed to
			// CMSSignFile.
			key_data = KSNative.getInstance().decryptPrivateKey(key_data,s);
			
			int nSign = KSSign.CMSSignFile(signdata,  cert_data,key_data,pubkey,pfx_text,check_data);
			if( nSign < 0 ) throw new KSException( nSign );

			
		   	byte[] b = new byte[nSign];
		   	System.arraycopy(signdata, 0, b, 0, nSign);	
		   	return b;
		}
		
		/**
		 * Same as cmsByteSignFile, except that the password is recovered from e_key and
		 * trn_rundom.
		 */
		public static byte[] cmsByteSignFile_T(KSCertificate cert,byte[] e_key, byte[] trn_rundom, byte[] pubkey, byte[] pfx_text,byte[] check_data) throws KSException{

			byte[] signdata = new byte[4096];
			String cert_pfx_path =  cert.getCertPath();
			byte[] cert_data;
			byte[] key_data;
			try {
				cert_data = KSUtil.readFile( KSUtil.makeCertFilePath(cert_pfx_path) );
				key_data = KSUtil.readFile( KSUtil.makeKeyFilePath(cert_pfx_path) );
			} catch (IOException e) {
				throw new KSException(KSException.FAIL_PKCS_IO);
			} 
			 byte[] d_key= null;
			try {
				d_key = KSUtil.getPasswdFromTranskeyEncData(e_key, trn_rundom);
			} catch (KSException e1) {
				throw e1;
			}
			 
			key_data = KSNative.getInstance().decryptPrivateKey(key_data,d_key);
			// The recovered password is wiped right after key decryption, before signing starts.
			KSUtil.removeBytes( d_key );
			int nSign = KSSign.CMSSignFile(signdata,  cert_data,key_data,pubkey,pfx_text,check_data);
			if( nSign < 0 ) throw new KSException( nSign );

			
		   	byte[] b = new byte[nSign];
		   	System.arraycopy(signdata, 0, b, 0, nSign);	
		   	return b;
		}

		/**
		 * Raw certificate and key bytes go to cmsSignFile, while the path overload below calls
		 * cmsSignFileByName.
		 */
		public static int CMSSignFile(byte[]signdata, byte[]cert,byte[]key,byte[]pubkey,byte[]pfx,byte[]jim){
			return KSNative.getInstance().cmsSignFile(signdata, cert, key,pubkey,pfx,jim);
		}

		public static int CMSSignFile(byte[]signdata,  String key_pfx_path,byte[]key ,byte[]pubKey,byte[]pfx,byte[]jim){
			return KSNative.getInstance().cmsSignFileByName(signdata, key_pfx_path,key,pubKey,pfx,jim);

		}

  	/**
  	 * Reads the certificate and key files and decrypts the key with s. It then calls GpkiBriefSign
  	 * with explicit lengths and with the algorithm that resolveSignAlgorithm derives from the
  	 * certificate bytes.
  	 */
  	public static byte[] gpkiSign(KSCertificate cert,byte[] message, byte[]s) throws KSException{ 
 	  	      byte[] sign =new byte[message.length+4096];
 	  	   byte[] pubKey = null;
 	  	   byte[] priKey=null; 
 	  	   try {
 	  		   String cert_pfx_path =  cert.getCertPath();
 	  			pubKey = KSUtil.readFile( KSUtil.makeCertFilePath(cert_pfx_path) );
 	  			priKey = KSUtil.readFile( KSUtil.makeKeyFilePath(cert_pfx_path) ); 
 	  		} catch (IOException e) {
 	  			throw new KSException(KSException.FAIL_PKCS_IO);
 	  		}  
 	  	  
 	  	    priKey = KSNative.getInstance().decryptPrivateKey(priKey,s);
 	  	   int nSign = KSNative.getInstance().GpkiBriefSign(sign, message ,message.length, pubKey,pubKey.length, priKey, priKey.length, KSNative.getInstance().resolveSignAlgorithm(pubKey));
 	  	   // The decrypted key is wiped after signing and before the result is checked, so it is
 	  	   // cleared on failure as well.
 	  	   KSUtil.removeBytes( priKey );
 	  	   
 	  	if( nSign < 0 ) throw new KSException( nSign );
 	  	byte[] b = new byte[nSign];
 	  	System.arraycopy(sign, 0, b, 0, nSign);	
 	  	return b;
 	}
  	
  	/**
  	 * Same as gpkiSign, but the password comes from e_key and trn_rundom. It is wiped right after
  	 * key decryption, and the decrypted key is wiped after signing.
  	 */
  	public static byte[] gpkiSign_T(KSCertificate cert,byte[] message,byte[] e_key,byte[] trn_rundom) throws KSException{
  		       	      byte[] sign =new byte[message.length+4096];
  	  	   byte[] pubKey = null;
  	  	   byte[] priKey=null; 
  	  	   try {
  	  		   String cert_pfx_path =  cert.getCertPath();
  	  			pubKey = KSUtil.readFile( KSUtil.makeCertFilePath(cert_pfx_path) );
  	  			priKey = KSUtil.readFile( KSUtil.makeKeyFilePath(cert_pfx_path) ); 
  	  		} catch (IOException e) {
  	  			throw new KSException(KSException.FAIL_PKCS_IO);
  	  		}  
  	  	   byte[] d_key= null;
	  		  try {
	  			d_key = KSUtil.getPasswdFromTranskeyEncData(e_key, trn_rundom);
	  		} catch (KSException e1) {
	  			throw e1;
	  		}

  	  	    priKey = KSNative.getInstance().decryptPrivateKey(priKey,d_key);
  	  	    KSUtil.removeBytes( d_key );
  	  	   int nSign = KSNative.getInstance().GpkiBriefSign(sign, message ,message.length, pubKey,pubKey.length, priKey, priKey.length, KSNative.getInstance().resolveSignAlgorithm(pubKey));
  	  	   KSUtil.removeBytes( priKey );
  	  	   
  	  	if( nSign < 0 ) throw new KSException( nSign );
  	  	byte[] b = new byte[nSign];
  	  	System.arraycopy(sign, 0, b, 0, nSign);	
  	  	return b;
  		
   	}

   

}
