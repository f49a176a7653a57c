/*
 * Turns password input that arrives encrypted by an on-screen keypad scheme into plaintext char
 * arrays. decryptByMode picks a routine by mode code, and each routine fetches its key from a
 * separate holder class, decodes base64 or hex, decrypts through INICipher and copies the bytes
 * into chars. Most routines zero the decrypted bytes as they copy them. The MODE_NFILTER key is
 * derived from a public key by MD5 hashing, block mixing and XOR steps. All members are static,
 * and most failures surface as INIXSAFEException.
 */
package com.lordara.xsafe.util;

import com.lordara.pki.util.Base64Util;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class KeyPadCipher {

	/**
	 * Only MODE_NFILTER through MODE_EXTRUS select a decryption in decryptByMode; MODE_NONE, the
	 * 100-range codes and unknown values fall through unchanged.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_NFILTER = 1;
	public static final int MODE_SPINPAD = 2;
	public static final int MODE_MTRANSKEY = 3;
	public static final int MODE_EVERSAFE = 4;
	public static final int MODE_EXTRUS = 5;
	public static final int MODE_FINGERPRINT = 100;
	public static final int MODE_CARD_NFC = 101;
	public static final int MODE_SMARTSIGN = 102;
	
	/**
	 * Salt handed to pbkdf2Key when decryptMTransKey derives its SEED key.
	 */
	public static final byte[] saltBytes = new byte[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	/**
	 * Passed as the second argument of the SEED/CBC/NoPadding decrypt in decryptMTransKey.
	 */
	public static final byte[] secretKeyBytes = new byte[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}; 	
	
	/**
	 * For any mode not matched below, the caller's own array is returned, not a copy, so the
	 * caller and the result share storage.
	 */
	public static char[] decryptByMode(char[] ciphertext, int mode) throws INIXSAFEException {
		if(mode == MODE_SPINPAD) {
			return decryptAesBase64(SPinPadUtil.getKey().getBytes(), ciphertext);
		} else if(mode == MODE_NFILTER) {
			return decryptWithNFilterKey(ciphertext);
		} else if(mode == MODE_MTRANSKEY) {
			return decryptMTransKey(ciphertext);
		} else if(mode == MODE_EVERSAFE) {
			return decryptEverSafe(ciphertext);
		} else if(mode == MODE_EXTRUS) {
			return ExtrusXSafeKey.getDecryptedForExtrus(ciphertext);
		} else {
			return ciphertext;
		}	
	}

	public static char[] decryptEverSafe(char[] ciphertext) throws INIXSAFEException {
        com.lordara.core.crypto.INICipher iniCipher;
		try {
			iniCipher = new com.lordara.core.crypto.INICipher();
			byte[] secretKeyBase64Bytes = Base64Util.decode(EverSafeXSafeKey.getKey().getBytes());
			
			String ciphertextBase64String = new String(ciphertext);
			byte[] ciphertextBase64Bytes = Base64Util.decode(ciphertextBase64String.getBytes());
			
			// The first four decoded bytes are skipped before decryption; fewer than four decoded
			// bytes gives a negative size, which surfaces as the 3007 exception.
			int sourceBytesLen = ciphertextBase64Bytes.length - 4;
			byte[] sourceBytes = new byte[sourceBytesLen];
			
			System.arraycopy(ciphertextBase64Bytes, 4, sourceBytes, 0, sourceBytesLen);
			byte[] plaintextLenByteWithokLen = iniCipher.Symmetric_decrypt(secretKeyBase64Bytes, secretKeyBase64Bytes, "SEED/CBC/PKCS5Padding", sourceBytes);
			
			// Bytes 4 and 5 hold the text length, big-endian: 0x00 and 0x0A give 10, so the chars
			// come from bytes 6 through 15.
			int plaintextStrlen = (((plaintextLenByteWithokLen[4] & 0xFF) << 8) | (plaintextLenByteWithokLen[5] & 0xFF ));
			char[] plaintextCharBuffer = new char[plaintextStrlen];
			
			for(int i=0; i<plaintextStrlen ; i++) {
				plaintextCharBuffer[i] = (char) plaintextLenByteWithokLen[6+i];
				plaintextLenByteWithokLen[6+i] = 0;
	        }
			
			return plaintextCharBuffer;
		} catch (Exception e) {
			throw wrapException(e);
		}
    }
	
	public static char[] decryptMTransKey(char[] ciphertext) throws INIXSAFEException {
		try {
			byte[] secureRandomKeyBytes= MTransKeyXSafeRandomKey.getSecureRandomKey().getBytes();
			// The random key string becomes a 16-byte SEED key through PBKDF2 (1024 rounds, 128
			// bits).
			byte[] secretKeyBase64Bytes = pbkdf2Key(new String(secureRandomKeyBytes).toCharArray(), saltBytes);
			
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("SEED");
			SecretKey encKey = keyFactory.generateSecret(new SecretKeySpec(secretKeyBase64Bytes, "SEED"));
			
			com.lordara.core.crypto.INICipher iniCipher = new com.lordara.core.crypto.INICipher();
			byte[] plaintextBytes = iniCipher.Symmetric_decrypt(encKey, secretKeyBytes, "SEED/CBC/NoPadding",hexToBytes( new String(ciphertext)));
			
			// NoPadding leaves zero fill in the block, so non-zero bytes are counted: "abc" plus
			// 13 zero bytes gives length 3, taken from the front.
			int plaintextStrlen = 0;
			
			for(byte b : plaintextBytes) {
				if(b != (byte)0)  {
					plaintextStrlen ++;
				}
			}

			char[] plaintextCharBuffer = new char[plaintextStrlen];
			for(int i=0; i<plaintextStrlen ; i++) {
				plaintextCharBuffer[i] = (char) plaintextBytes[i];
				plaintextBytes[i] = 0;
	        }
			
			return plaintextCharBuffer;
		} catch (Exception e) {
			throw wrapException(e);
		}
	}
	
    /**
     * Two hex digits make one byte: "0aff" gives {0x0A, (byte)0xFF}. Null or empty input returns
     * null, an odd trailing digit is ignored, and non-hex text throws NumberFormatException.
     */
    public static byte[]
    hexToBytes(String str) {
        if (str == null) {
        	return null;
        } else if (str.length() == 0) {
        	return null;
        } else {
        	byte[] bytes = new byte[str.length() / 2];
          
          for (int i=0; i<bytes.length; i++) {
               bytes[i]
               	= (byte)Integer.parseInt(str.substring(2*i, 2*i+2), 16);
           }
           return bytes;
        }
    } 

	public static String md5Hex(byte value[]) throws Exception {
        int x;
        MessageDigest md = MessageDigest.getInstance("MD5");
        
        md.update(value);
        
        byte b[] = md.digest();
        
        StringBuffer hexString = new StringBuffer();
        for (int offset = 0; offset < b.length; offset++) {
            x = b[offset] & 0xFF;
            // Adding 0x100 and dropping the first digit keeps a leading zero: 0x0A becomes "10a"
            // and then "0a", so the result is always 32 hex characters.
            hexString.append(Integer.toString(x + 0x100, 16).substring(1));
        }
        
        return hexString.toString();
    }
	
	/**
	 * The result is as long as the longer input; positions past the shorter one stay zero, e.g.
	 * {1,2} OR {4} gives {5,0}.
	 */
	public static byte[] orBytes(byte b1[], byte b2[]) {
		byte b[];
		
		if (b1.length > b2.length) {
			b = new byte[b1.length];
		} else {
			b = new byte[b2.length];
		}
		
		for (int i=0; i<b1.length && i<b2.length; i++) {
			b[i] = (byte)(b1[i]|b2[i]);
		}
		
		return b;
	}
	
	/**
	 * Same sizing as orBytes: {3,7} AND {1} gives {1,0}.
	 */
	public static byte[] andBytes(byte b1[], byte b2[]) {
		byte b[];
		
		if (b1.length > b2.length) {
			b = new byte[b1.length];
		} else {
			b = new byte[b2.length];
		}
	
		
		for (int i=0; i<b1.length && i<b2.length; i++) {
			b[i] = (byte)(b1[i]&b2[i]);
		}
		
		return b;
	}
	
    /**
     * Both strings are encoded with the platform default charset, and the result is as long as the
     * shorter byte array.
     */
    public static byte[] xorStrings(String a1, String a2) {
		byte b[];
		byte a[], k[];
		int la, lb;
		
		a = a1.getBytes();
		k = a2.getBytes();
		
		la = a.length;
		lb = k.length;
		
		b = new byte[(la<lb)?la:lb];
		
		for (int i=0; i<la && i<lb; i++) {
			b[i] = (byte)(a[i]^k[i]);
		}
		
		for (int i=0; i<la && i<lb; i++) {
			Integer.toHexString(a[i]&0xff);
			Integer.toHexString(k[i]&0xff);
			Integer.toHexString(b[i]&0xff);
		}
		
		return b;
	}
    
    /**
     * XORs the 32-character MD5 hex of the key with the key itself, so the result has at most 32
     * bytes.
     */
    public static byte[] deriveKeyBytes(String publicKey) throws Exception {   	
		return xorStrings(md5HexOfString(publicKey), publicKey);	
	}
    
    public static byte[] pbkdf2Key(char[] passwd, byte[] salt) throws InvalidKeySpecException, NoSuchAlgorithmException{
        PBEKeySpec ks = new PBEKeySpec(passwd, salt, 1024, 128);
        SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        return f.generateSecret(ks).getEncoded();
    }
    
    /**
     * Base64 failures are reported as 4006 before the key is checked; a null or empty key gives
     * 3000. The later catches map the remaining failures: 4001 for a missing algorithm or padding,
     * 4000 for key or padding errors, and 1001 for anything else.
     */
    public static char[] decryptAesBase64( byte[] key, char[] ciphertextBase64CharArray ) throws INIXSAFEException {
		byte[] ciphertextBase64Bytes;
		try {
			ciphertextBase64Bytes  = Base64Util.decode(new String(ciphertextBase64CharArray ).getBytes( ) ) ;
		} catch (RuntimeException e) {
			IniSafeLog.error(e.getMessage());
			throw new INIXSAFEException("Base64 디코딩에 실패하였습니다.","4006");
		}
		if (key ==null || "".equals(new String(key)))
			throw new INIXSAFEException("Key값이 초기화 되었습니다.(NULL)","3000");
		
		try {
			com.lordara.core.crypto.INICipher iniCipher = new com.lordara.core.crypto.INICipher( );
			byte[] plainKeyBytes = iniCipher.Symmetric_decrypt(key, key, "AES",  ciphertextBase64Bytes);
			
			int plainKeySize = plainKeyBytes.length ;
               
			char[] plainKey = new char[plainKeySize] ;
			
			for(int i=0; i<plainKeySize ; i++) {
				plainKey[i] = (char) plainKeyBytes[i];
				plainKeyBytes[i] = (byte) 0;
            }
                
			return plainKey ;
		} catch (NoSuchAlgorithmException e1) {
			throw new INIXSAFEException("AES 알고리즘을 찾을 수 없습니다.", "4001");
		} catch (NoSuchPaddingException e2) {
			throw new INIXSAFEException("패딩 알고리즘을 찾을 수 없습니다.", "4001");
		} catch (NoSuchProviderException e3) {
			throw new INIXSAFEException("provider를 찾을 수 없습니다.");
		} catch (InvalidKeyException e4) {
			throw new INIXSAFEException("잘못된 키 입니다.", "4000");
		} catch (BadPaddingException e5) {
			throw new INIXSAFEException("잘못된 패스워드 입니다.", "4000");
		} catch (IllegalStateException e6) {
			throw new INIXSAFEException("잘못된 패스워드 입니다.", "4000");
		} catch (Exception e7) {
			throw new INIXSAFEException(e7.getMessage(), "1001");
		} 
	}
    
    /**
     * Same hex encoding as md5Hex, applied to the string's default-charset bytes.
     */
    public static String md5HexOfString(String publicKeyString) throws Exception {
        int x;
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(publicKeyString.getBytes());
        byte b[] = md.digest();
        StringBuffer hexString = new StringBuffer();
        for (int offset = 0; offset < b.length; offset++) {
            x = b[offset] & 0xFF;
            hexString.append(Integer.toString(x + 0x100, 16).substring(1));
        }
        
        return hexString.toString();
    }

    /**
     * Uses the key string's bytes directly as the AES key (the 32-character digest from
     * deriveNFilterKey gives 32 bytes) and the provider's default mode and padding for "AES". The
     * ciphertext is hex.
     */
    public static String decryptAes( String key, String cipher ) throws Exception {
        SecretKeySpec aes = new SecretKeySpec( key.getBytes(), "AES" );
        Cipher cipherAes = Cipher.getInstance("AES");
        cipherAes.init(Cipher.DECRYPT_MODE, aes);
        byte[] plain = cipherAes.doFinal( hexToBytes(cipher) );
        return new String(plain);
    }

    /**
     * Takes nine consecutive 8-character blocks from the start, so the input needs at least 72
     * characters or substring throws; anything after character 72 is dropped.
     */
    public static String[] splitBlocks(String publicKeyString) throws Exception {
        String splittingPublicKeyBlock[] = new String[9];
        for ( int i = 0 ; i < splittingPublicKeyBlock.length ; i++ ) {
            splittingPublicKeyBlock[i] = publicKeyString.substring(0,8);
            publicKeyString = publicKeyString.substring(8);
        }
        return splittingPublicKeyBlock;
    }
    
    /**
     * Needs at least eight parts, because each even index reads index i+1. Whatever the variable
     * names say, the four results hold parts0 AND parts1, parts2 AND parts3, parts4 OR parts5, and
     * parts6 OR parts7.
     */
    public static byte[] mixKeyParts( String[] keyParts ) {
        // ## 비트연산한 결과를 저장할 변수
        byte andParts0Parts2[] = null;
        byte andParts4Parts6[] = null;
        byte andParts6Parts8[] = null;
        byte andParts8Parts10[] = null;
        for (int i = 0; i < keyParts.length; i++) {
            switch (i) {
                case  0 : andParts0Parts2 = andBytes( keyParts[i].getBytes(), keyParts[i+1].getBytes() ); break;
                case  2 : andParts4Parts6 = andBytes( keyParts[i].getBytes(), keyParts[i+1].getBytes() ); break;
                case  4 : andParts6Parts8 = orBytes( keyParts[i].getBytes(), keyParts[i+1].getBytes() ); break;
                case  6 : andParts8Parts10 = orBytes( keyParts[i].getBytes(), keyParts[i+1].getBytes() ); break;
                default :
            }
        }

        byte[] and1 = null;
        byte[] and2 = null;
        // The first pair of results is ANDed and the second ORed, then the two are XORed after a
        // round trip through String.
        and1 = andBytes( andParts0Parts2, andParts4Parts6 );
        and2 = orBytes( andParts6Parts8, andParts8Parts10 );
        return xorStrings( new String(and1), new String(and2) );
    }
    
    /**
     * Returns the 32 ASCII bytes of the MD5 hex of the mixed blocks.
     */
    public static byte[] combineBlocks( String publicKeyString ) throws Exception {
        String[] splittingPublicKeyBlocks = splitBlocks( publicKeyString );
        byte[] mixedKeyParts = mixKeyParts(splittingPublicKeyBlocks);
        return md5Hex( mixedKeyParts ).getBytes();
    }
    
    public static String getFixedKey(){
    	return "95428f9e76bc7c50532c582d097b23b7";
    }
    
    /**
     * masterKey and blockKey are XORed, and the result is XORed with the fixed constant; the MD5
     * hex of that is the key, always 32 characters.
     */
    public static String deriveNFilterKey() throws Exception {
    	String publicKey = NFilterXSafePublicKey.getPublicKey();
        String masterKey = new String(deriveKeyBytes(publicKey));
        String blockKey = new String(combineBlocks(publicKey));
        String fixedKey = getFixedKey();
        byte[] keyValue = xorStrings(masterKey, blockKey);
        return md5Hex( xorStrings(fixedKey, new String(keyValue)) );
    }
    
    public static char[] decryptWithNFilterKey(char[] cipher) throws INIXSAFEException {
        try {
            String digest = deriveNFilterKey();
            byte[] key = digest.getBytes();
            com.lordara.core.crypto.INICipher iniCipher =  new com.lordara.core.crypto.INICipher();
            // The digest's 32 ASCII bytes are passed both as the key and as the second argument,
            // and the ciphertext is hex.
            byte[] plaintextBytes = iniCipher.Symmetric_decrypt(key, key, "AES", hexToBytes( new String(cipher)) );
            int plaintextLength = plaintextBytes.length;
            char[] plaintext = new char[plaintextLength];
            
            for(int i=0; i<plaintextLength; i++) {
                plaintext[i] = (char)plaintextBytes[i];
                plaintextBytes[i] = 0;
            }

            return plaintext;
        } catch (Exception e) {	
            throw wrapException(e);
        }
    }
    
    /**
     * Every failure gets code 3007 and the same fixed message, whichever routine raised it; the
     * cause is kept inside the new exception.
     */
    public static INIXSAFEException wrapException(Exception e){
    	INIXSAFEException iniXsaveException = new INIXSAFEException(e);
    	iniXsaveException.setErrorCode("3007");
    	iniXsaveException.setErrorMessage("NSHC NFilter 문자열 복호화 실패");
    	return iniXsaveException;
    }
    
    /**
     * When the flag is true, str is treated as hex and decrypted with the derived key; when it is
     * false, str comes back unchanged.
     */
    public static String decryptIfEnabled(String str, boolean is_null) throws INIXSAFEException {
        try{
            String decrypted_str = str;
            if ( is_null ) {
                String key = deriveNFilterKey();
                decrypted_str = decryptAes( key, str );
            }
            return decrypted_str;
        } catch (Exception e) {
        	throw wrapException(e);
        }
    }
}
