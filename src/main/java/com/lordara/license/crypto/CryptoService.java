/*
 * Produces and checks SHA1-with-RSA signatures for license data. A six-digit challenge from
 * generateChall is combined with today's date into an HOTP code, which seeds a permutation table
 * that decodes the caller's table number into the password for the private key stored in the jar.
 * verifySignature uses a public key read from the jar's certificate and kept in pubKey.
 */
package com.lordara.license.crypto;

import com.lordara.license.KSDateFormat;
import com.lordara.license.LocalSystem;
import com.lordara.license.crypto.asn1.ASN1Exception;
import com.lordara.license.crypto.asn1.ASN1Info;
import com.lordara.license.crypto.asn1.ASN1Util;
import com.lordara.license.crypto.asn1.AlgorithmID;
import com.lordara.license.crypto.asn1.INTEGER;
import com.lordara.license.crypto.asn1.OctetString;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Date;

public class CryptoService {
	
    private static byte[] otpSKey   = "OTP_SECRET_KEY_PLACEHOLDER".getBytes();
    private static RSAPublicKey pubKey = null;
    private static HOTP sha1OTP     = null;
    
    public static long generateChall(){
		SecureRandom random = BaseSecureRandom.getDefault();
		random.setSeed(System.currentTimeMillis());
		random.setSeed(random.nextLong());
		// nextInt(999999) yields 0 to 999998, and values below 100000 get a leading digit r from 1
		// to 8, so 4321 with r = 3 becomes 304321 and the result always has six digits.
		int number = random.nextInt(999999);
		if(number<100000){
			int r = 0;
			while(r<=0){r = random.nextInt(9);}
			number = number+r*100000;
		}		
		return number;
    }
    
    private static int generateOTP(long chall){
    	if(sha1OTP==null)
    		sha1OTP = new HOTP();
		String counter = new KSDateFormat("yyyyMMdd").format(new Date());
		// The counter is the yyyyMMdd date as a number times 100000 plus the challenge, so one
		// challenge gives a different code each day.
		long counterL = Long.parseLong(counter)*100000+chall;
		// Asks for six digits with no checksum; offset 16 is outside the range HOTP accepts for a
		// 20-byte SHA-1 MAC, so the offset comes from the low bits of the last MAC byte.
		return Integer.parseInt(sha1OTP.generateOTP(otpSKey, counterL, 6, false, 16));
    }
    
    /**
     * Synchronized like verifySignature because both fill shared static fields on first use.
     */
    public static synchronized String getSignature(long chall, String challTableNo, byte[] data) throws IOException, CryptoException{
		int otp = CryptoService.generateOTP(chall);
		PermutationTable pointTable = new PermutationTable(otp);
		String pPass = pointTable.decode(challTableNo);
		InputStream is = null;
		
		try{
			is = LocalSystem.getLocalJarInputStream("signPri.key");
			ASN1Info rsaData = new ASN1Info(is);
			AlgorithmID algId = new AlgorithmID(rsaData.getComponentAt(0));
			// The algorithm parameters hold the PBE salt and then the iteration count; component 1
			// of the outer structure is the encrypted key.
			OctetString salt = (OctetString)algId.getParameter().getComponentAt(0);
			INTEGER iterationCount = (INTEGER)algId.getParameter().getComponentAt(1);
			
			byte[] encryptedKey = (byte[])(rsaData.getComponentAt(1).getValue());
			byte[] sbSalt = (byte[])(salt.getValue());
			int sbIter = ((BigInteger)iterationCount.getValue()).intValue();
            
			PBEWithSHAAndSEED decrypter = new PBEWithSHAAndSEED(pPass.toCharArray(), sbSalt, sbIter);
			byte[] decryptedKey = decrypter.decrypt(encryptedKey);
			RSAPrivateKey privKey = new RSAPrivateKey(decryptedKey);
			
			SHA1WithRSA signer = new SHA1WithRSA();
			signer.engineInitSign(privKey);
			signer.engineUpdate(data, 0, data.length);
			byte hashedBytes[] = signer.engineSign();
			return ASN1Util.toBase64String(hashedBytes);
		}catch(ASN1Exception e){
			throw new CryptoException(e.getMessage());
		}finally{
			if(is!=null)
				try{ is.close(); }catch(Exception e){}
		}
    }
    
    public static synchronized boolean verifySignature(String signature, byte[] data) throws CryptoException{
		if(pubKey==null)
			pubKey = new ServerPublicKeyReader(LocalSystem.getLocalJarInputStream("signCert.der")).getPublicKey();
		
		SHA1WithRSA signer = new SHA1WithRSA();
		
		signer.engineInitVerify(pubKey);
		signer.engineUpdate(data, 0, data.length);
		byte[] signedByte = ASN1Util.base64ToBytes(signature);
		if(signedByte==null)
			throw new CryptoException("signedByte is null");
		
		return signer.engineVerify(signedByte);
    }
}
