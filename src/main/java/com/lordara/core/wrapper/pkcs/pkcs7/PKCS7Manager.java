/*
 * Builds, extends, converts and checks PKCS #7 SignedData, and builds and opens SEED-CBC
 * EnvelopedData, keeping the outputs of the last operation in instance fields that the getters
 * read back. The signing overloads funnel file paths and DER bytes down to sign(X509Certificate,
 * byte[], ...), which decrypts the PKCS #8 key, signs with one SigningSigner and stores the DER
 * ContentInfo through setSignedData. The verify overloads, authVerify and getSigningTimes decode a
 * ContentInfo and store the SignedData in signedDataObject. Data whose version is 0xFF goes to
 * verifyPalm; otherwise signers are checked in order, stopping at the first failure. getData,
 * getDataObject, getbyteData, getDataProperties and getSignedDataObjectVersion read
 * signedDataObject, so one of those calls must run first. addContentType and removeContentType add
 * or strip the outer ContentInfo, and eb_sign and eb_verify use them to work with bare SignedData.
 */
package com.lordara.core.wrapper.pkcs.pkcs7;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.BEREncoder;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.exception.INICoreException;
import com.lordara.pki.util.Base64Util;
import com.lordara.core.util.LogUtil;
import com.lordara.cryptox.util.Hex;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.pkcs.pkcs7.ContentInfo;
import com.lordara.pkcs.pkcs7.Data;
import com.lordara.pkcs.pkcs7.EnvelopedData;
import com.lordara.pkcs.pkcs7.PKCS7Factory;
import com.lordara.pkcs.pkcs7.PKCS7ManageCert;
import com.lordara.pkcs.pkcs7.PKCS7RSAKey;
import com.lordara.pkcs.pkcs7.RecipientInfo;
import com.lordara.pkcs.pkcs7.Sealer;
import com.lordara.pkcs.pkcs7.SignedAndEnvelopedData;
import com.lordara.pkcs.pkcs7.SignedData;
import com.lordara.pkcs.pkcs7.SignerInfo;
import com.lordara.pkcs.pkcs7.SigningSigner;
import com.lordara.pkcs.pkcs7.VerifyingSigner;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class PKCS7Manager
{
    /**
     * Name/value pairs parsed from the signed content by parseData. It stays null until
     * getDataProperties first calls parseData, which always replaces it with a new Properties
     * before any early return, so a later call never parses again even when the result was empty.
     */
    private Properties dataProperties;
    /**
     * Encoded signed data from the most recent operation: the input to verify or authVerify, or
     * the output that sign, addSign and authSign pass to setSignedData. getSigningTimes decodes it
     * again and getSignedDataToPem Base64-encodes it.
     */
    byte[] signedData;
    /**
     * Decoded SignedData written by verify, authVerify and getSigningTimes. eb_verify uses a local
     * variable of the same name and leaves this field unchanged.
     */
    private SignedData signedDataObject;
    /**
     * Version written into both the SigningSigner and the SignedData by authSign and by
     * sign(X509Certificate, byte[], ...); setVersion changes it for later calls only.
     */
    int version = 1;
    /**
     * Simple signature data taken from the first verifying signer after verify or authVerify;
     * getSimpleSignatureData returns it.
     */
    private byte[] simpleSignatureData = null;
    /**
     * Overwritten once per passing signer in the verify loops, so after a successful multi-signer
     * check it holds the signature of the last signer.
     */
    private byte[] signatureData = null;
    /**
     * Content of a received SignedData decoded to text by sign(..., boolean) when that SignedData
     * already carries content; getPlainTextinSignedData returns it.
     */
    public String getOrgdatainSigndata = null;
    /**
     * Decrypted random value of the first signer, set by authVerify and by verify(byte[], true);
     * authSign keeps its own local variable of this name and does not write the field.
     */
    public byte[] decryptedR = null;
    /**
     * Base64 bytes, not raw DER, of the SignedData re-encoded with the random removed. authVerify
     * clears it at its start, verify(byte[], true) sets it only on success, and other calls leave
     * an earlier value in place.
     */
    public byte[] remove_random_signedData = null;
    /**
     * IV of the last envelope operation: the random or caller-supplied IV on encrypt, or the OCTET
     * STRING decoded from the content-encryption algorithm parameter on decrypt.
     */
    private byte[] initialVector = null;
    /**
     * Content-encryption key of the last envelope operation, taken from EnvelopedData.getSecretKey
     * on encrypt or rebuilt from the recipient's raw key on decrypt.
     */
    private SecretKey sKey = null;
    /**
     * Static, so verify(byte[], String) writing it through this changes the value seen by every
     * PKCS7Manager instance in the JVM.
     */
    public static String HSMProviderName = null;

    
    /**
     * issuerDN, serialNumber를 이용하여 인증서를 찾는다.
     * @param certs : 서명값에 포함된 인증서
     * @param issuerAndSerial : issuerDN, serialNumber
     * @return X509Certificate
     * @throws Exception
     */
    private X509Certificate getCertificateToIssureInfo(X509Certificate[] certs, IssuerAndSerialNumber issuerAndSerial) throws Exception {
    	// Matches a certificate by serial number first, then by issuer text, and returns the first
    	// certificate that passes both checks. It returns null when either argument is null or
    	// nothing matches, and wraps any failure in a plain Exception.
    	X509Certificate cert = null;
    	
    	if(certs==null || issuerAndSerial==null) return cert;
    	
    	try {
	    	BigInteger serialNumber = issuerAndSerial.getSerialNumber();
	        INISAFECore.CoreLogger(INISAFECore.DEBUG, "serialNumber: " + serialNumber);
	        Name issureDN = issuerAndSerial.getName();
	        INISAFECore.CoreLogger(INISAFECore.DEBUG, "issureDN: " + issureDN);
	        // The issuer Name is split on commas into its components; the comparison below checks
	        // only that each component occurs somewhere in the candidate's issuer string, so
	        // component order and exact equality are not checked.
	        String[] strTemp = issureDN.toString().split(",");
	        
	        // Example: components {"CN=CA1", "O=Org", "C=KR"} against a certificate whose issuer
	        // text contains all three: the inner loop finishes with k equal to 3, which equals the
	        // array length, so that certificate is chosen.
	        for (int i=0;i<certs.length;i++) {
	        	//먼저 Serial Number가 같은지
	        	if (!certs[i].getSerialNumber().equals(serialNumber)) continue;
	        	
	        	// Serial Number가 같다면 Issuer가 같은지 여부 판단
	        	String oidsIssuerDN = certs[i].getIssuerDN().toString();
	        	int k=0;
	        	for (k=0;k<strTemp.length;k++) {
	        		if (oidsIssuerDN.indexOf(strTemp[k])>=0) {
	        			continue;
	        		} else {
	        			break;
	        		}
	        	}
	        	// k reaches strTemp.length only when no component broke out of the inner loop,
	        	// meaning every component was found in the issuer text.
	        	if (k==strTemp.length) {
	        		cert = certs[i];
	        		break;
	        	}
	        }
    	} catch(Exception ex) {
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "Palm(PDA) PKCS #7 서명값을 검증할 인증서를 찾는 도중 오류가 발생했습니다.");
    		LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
    		throw new Exception("an error occurred during finding certificate for the Palm(PDA) PKCS #7 signature verification." + ex.toString());
    	}
    	
    	return cert;
    }
    
    /**
     * Parses getData() into dataProperties and reads the text through getData each time, so
     * signedDataObject must already be set. Only the multi-pair branch returns the filled
     * Properties; the empty, single-token and single-pair branches return null, though the
     * single-pair branch still fills the field. Callers should read dataProperties through
     * getDataProperties rather than use this return value.
     */
    private Properties parseData() throws INICoreException
    {
        Properties properties = null;

        // Assigned before any early return, so after this method runs getDataProperties sees a
        // non-null field and never calls it again.
        this.dataProperties = new Properties();
        if ((getData() == null) || (getData().trim() == ""))
        {
            return properties;
        }
        // Text with neither "=" nor "&" is treated as a plain value: it is URL-decoded only to
        // test it, nothing is stored, and the field stays empty.
        if ((getData().indexOf("=") < 0) && (getData().indexOf("&") < 0))
        {
            try
            {
                URLDecoder.decode(getData());
            }
            catch (Exception ex)
            {
                INISAFECore.CoreLogger(INISAFECore.ERROR, "PKCS7Signed의 원문 데이터를 URLDecode하는 중 오류가 발생했습니다. data=[" + getData() + "]");
                getData();
            }
            return properties;
        }
        // Single-pair form: "=" after the first character and no "&". The whole string is decoded
        // before splitting, so an encoded "%3D" becomes a separator here. For "k=" the second
        // nextToken throws, the error is logged, and the Properties stays empty.
        if ((getData().indexOf("=") > 0) && (getData().indexOf("&") < 0))
        {
            try
            {
                // Example: "name=Kim" decodes to "name=Kim" and stores key "name" with value
                // "Kim"; any third token after a second "=" is ignored.
                StringTokenizer st = new StringTokenizer(URLDecoder.decode(getData()), "=");
                if (st.hasMoreTokens())
                {
                    this.dataProperties.setProperty(st.nextToken(), st.nextToken());
                }
            }
            catch (Exception ex)
            {
                INISAFECore.CoreLogger(INISAFECore.ERROR, "PKCS7Signed의 원문 데이터를 name=value형식으로 파싱하는 중 오류가 발생했습니다. data=[" + getData() + "]");
                getData();
            }
            return properties;
        }
        try
        {
            // Multi-pair form, also used when "=" is the first character. Each "&" segment is
            // split on "=", and name and value are decoded separately after splitting, so encoded
            // "%26" and "%3D" survive inside values.
            StringTokenizer stk = new StringTokenizer(getData(), "&");
            String sign_data = "";

            while (stk.hasMoreTokens())
            {
                StringTokenizer stk2 = new StringTokenizer(stk.nextToken(), "=");
                if (stk2.hasMoreTokens())
                {
                	String name = stk2.nextToken();
                	String value = "";
                	
                	// A segment with a name but no value, such as "flag", stores an empty string.
                	// StringTokenizer skips empty tokens, so "=v" yields name "v" with an empty
                	// value.
                	if (stk2.hasMoreTokens()) value = stk2.nextToken();
                    
                	// A decoding failure here returns null at once, leaving dataProperties holding
                	// only the pairs parsed so far.
                	try
               	 	{
                         name = URLDecoder.decode(name);
                         value = URLDecoder.decode(value);
               	 	}
               	 	catch (Exception ex)
               	 	{
               	 		 INISAFECore.CoreLogger(INISAFECore.ERROR, "URLDecoder.decode() UnException!");
               	         LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
               	         return properties;
               	 	}
                	
               	 	sign_data = sign_data + name + "=" + value + "&";
					
					// 같은 키에 값이 여러 개인 경우 ","로 구분하여 값을 연결한다.
					if(dataProperties.containsKey(name)) {
						// Example: "a=1&b=2&a=3" produces a="1,3" and b="2"; values that
						// themselves contain commas cannot be told apart after joining.
						String tempValue = dataProperties.getProperty(name);
						tempValue = tempValue.concat(","+value);
						dataProperties.setProperty(name, tempValue);
					}
					else {
						this.dataProperties.setProperty(name, value);
					}            		
	            }
                else
                {
                    // A segment made only of "=" characters, such as "==", has no tokens. The
                    // plain Exception thrown here is caught below and reported as SE_1114.
                    INISAFECore.CoreLogger(INISAFECore.ERROR, "Data parse Err: key is null");
                    throw new Exception("Data parse Err: key is null");
                }
            }
            sign_data.substring(0, sign_data.length() - 1);
        }
        catch (INICoreException e)
        {
            // INICoreException failures are rewrapped with SE_1213, and every other failure with
            // SE_1114; both are logged with the full text before being thrown.
            INISAFECore.CoreLogger(INISAFECore.ERROR, "PKCS7Signed의 원문 데이터를 name=value형식으로 파싱하는 중 오류가 발생했습니다. data=[" + getData() + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            INICoreException ine = new INICoreException(e);
            ine.setErrorCode("SE_1213");

            throw ine;
        }
        catch (Exception e)
        {
            INISAFECore.CoreLogger(INISAFECore.ERROR, "PKCS7Signed의 원문 데이터를 name=value형식으로 파싱하는 중 오류가 발생했습니다. data=[" + getData() + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            INICoreException ine = new INICoreException(e);
            ine.setErrorCode("SE_1114");

            throw ine;
        }
        properties = this.dataProperties;
        return properties;
    }

    public String addContentType(String arg) throws Exception
    {
        // Base64 wrapper around addContentType(byte[]); the string is converted with the platform
        // default charset, and the result comes back Base64-encoded.
        byte[] dcd = Base64Util.decode(arg.getBytes());
        byte[] dec = addContentType(dcd);
        byte[] ret = Base64Util.encode(dec);

        return new String(ret);
    }

    public byte[] addContentType(byte[] signedData) throws Exception
    {
        SignedData sd;
        ByteArrayOutputStream enos = null;
        try
        {
            // The input must be a bare DER SignedData without the ContentInfo layer;
            // removeContentType produces this form and this method reverses it.
            DERDecoder dc = new DERDecoder(signedData);
            sd = new SignedData();
            sd.decode(dc);
        }
        catch (Exception e)
        {
            INISAFECore.CoreLogger(INISAFECore.ERROR, "금결원 포맷의 서명 데이터에 ContentInfo ContentType을 추가하는 중 오류가 발생했습니다." + "signData[" + Hex.dumpHex(signedData) + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            // Input that does not decode as bare SignedData, including data that already has a
            // ContentInfo, surfaces as IllegalArgumentException rather than INICoreException.
            throw new IllegalArgumentException("Argument is not PKCS7 SignedData : maybe ContentType is exist");
        }

        try
        {
            enos = new ByteArrayOutputStream();
            // The wrapper is written with BEREncoder, while removeContentType writes DER, so a
            // round trip need not reproduce the original bytes exactly.
            BEREncoder os = new BEREncoder(enos);

            ContentInfo enc_sd = new ContentInfo();
            enc_sd.setContent(sd);

            enc_sd.encode(os);

            return enos.toByteArray();

        }
        finally
        {
            if (enos!=null) enos.close();
        }
    }

    /**
     * 서명데이터에 서명값을 추가한다.
     *
     * @param certificateFileName 인증서 경로
     * @param privKeyPath 개인키 경로
     * @param privKeyPassword 개인키 비밀번호
     * @param signedData 기 전자서명 된 데이터
     *
     * @return 서명값이 추가된 서명데이터
     */
    public byte[] addSign(String certificateFileName, String privKeyPath, String privKeyPassword, String signedData) throws INICoreException
    {
        // The signed data string is converted with the platform default charset before being
        // handled as encoded bytes.
        return addSign(certificateFileName, privKeyPath, privKeyPassword, signedData.getBytes());
    }

    /**
     * 서명데이터에 서명값을 추가한다.
     *
     * @param certificateFileName 인증서 경로
     * @param privKeyPath 개인키 경로
     * @param privKeyPassword 개인키 비밀번호
     * @param signedData 기 전자서명 된 데이터
     *
     * @return 서명값이 추가된 서명데이터
     */
    public byte[] addSign(String certificateFileName, String privKeyPath, String privKeyPassword, byte[] signedData) throws INICoreException
    {
        FileInputStream fis_userCert = null;
        FileInputStream fis_privKey = null;
        byte[] cert = null;
        byte[] privKey = null;
        try
        {
            // Each file is read with a single read into a buffer sized by available(). Both
            // streams are closed in the finally block whether or not reading succeeds.
            fis_userCert = new FileInputStream(certificateFileName);

            int fis_len = fis_userCert.available();
            
            if(fis_len > Integer.MAX_VALUE || fis_len < Integer.MIN_VALUE) throw new INICoreException("too a big file.");
        	
            cert = new byte[fis_len];
            fis_userCert.read(cert);

            fis_privKey = new FileInputStream(privKeyPath);
            
            int fis_len2 = fis_privKey.available();
            
            if(fis_len2 > Integer.MAX_VALUE || fis_len2 < Integer.MIN_VALUE) throw new INICoreException();
        	
            privKey = new byte[fis_len2];
            fis_privKey.read(privKey);
        }
        catch (FileNotFoundException e)
        {
            INISAFECore.CoreLogger(INISAFECore.ERROR, "certPath: " + certificateFileName);
            INISAFECore.CoreLogger(INISAFECore.ERROR, "privKeyPath: " + privKeyPath);
            INISAFECore.CoreLogger(INISAFECore.ERROR, "privPw: ****");
            INISAFECore.CoreLogger(INISAFECore.ERROR, "signedData: " + Hex.dumpHex(signedData));

            INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 또는 공개키 파일이 존재하지 않습니다.");

            INICoreException ine = new INICoreException(e);
            ine.setErrorCode("SE_1113");
            throw ine;
        }
        catch (IOException e)
        {
            INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 또는 공개키 파일을 읽는 중 오류가 발생했습니다. publicKey=[" + certificateFileName + "], privateKey=[" + privKeyPath + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            INICoreException ine = new INICoreException(e);
            ine.setErrorCode("SE_1113");
            throw ine;
        }
        finally
        {
            if (fis_userCert != null) try
            {
                fis_userCert.close();
            }
            catch (Exception e)
            {
            }
            ;
            if (fis_privKey != null) try
            {
                fis_privKey.close();
            }
            catch (Exception e)
            {
            }
        }        

        // The raw certificate and encrypted key bytes go to the byte-array overload, which decodes
        // the certificate and decrypts the PKCS #8 key with the password.
        return addSign(cert, privKey, privKeyPassword, signedData);
    }

    /**
     * 서명데이터에 서명값을 추가한다.
     *
     * @param certificate 인증서 객체
     * @param privateKeyFile 개인키 파일 경로 
     * @param privKeyPassword 개인키 패스워드
     * @param signedData 기 전자서명 된 데이터
     *
     * @return 서명값이 추가된 서명데이터
     */
    public byte[] addSign(X509Certificate certificate, String privateKeyFile, String privKeyPassword, byte[] signedData) throws INICoreException
    {
        PrivateKey privateKey = null;     
        try
        {
            // Any failure while loading or decrypting the key file is reported as SE_1112 before
            // signing is attempted.
            privateKey = INIHandlerKeyPair.loadPrivateKey(privateKeyFile, privKeyPassword);
        }	
    	catch (Exception e)
        {
            INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 로딩 중 오류가 발생했습니다. private key=[" + privateKeyFile + "], password=[****]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            INICoreException ine = new INICoreException(e);
            ine.setErrorCode("SE_1112");
            throw ine;
        }
        return addSign(certificate, privateKey, signedData);
    }

    /**
     * 서명데이터에 서명값을 추가한다.
     * 
     * @param certificate 인증서 객체 
     * @param privateKey 개인키 객체
     * @param signedData 기 전자서명 된 데이터
     *
     * @return 서명값이 추가된 서명데이터
     */
    public byte[] addSign(X509Certificate certificate, PrivateKey privateKey, byte[] signedData) throws INICoreException
    {
        ByteArrayOutputStream enos = null;
	    try
	    {
	        byte[] sd_der;
	
	        // The input must verify before a signature is added. verify(byte[]) returns false
	        // instead of throwing on malformed data, and it also overwrites signedData,
	        // signedDataObject and the signature fields with this input.
	        boolean verified = verify(signedData);
	        INISAFECore.CoreLogger(INISAFECore.DEBUG, "addSign parameter SignedData verifid [" + verified + "] :: " + "start SigningSigner create");
	
	        if (!verified)
	        {
	            INISAFECore.CoreLogger(INISAFECore.ERROR, "잘못된 포맷의 PKCS7 SignedData 입니다. " + "서명데이터를 추가할 수 없습니다. signdata=[" + Hex.dumpHex(signedData) + "]");
	            throw new INICoreException("PKCS7 SignedData is invalid format, so it cannot add to digital signature.");
	        }
	
	        SignedData sd = null;
	
	        // The input is decoded again as a ContentInfo so its content can become the content of
	        // a fresh SignedData signed by the given key.
	        ByteArrayInputStream eis = new ByteArrayInputStream(signedData);
	        BERDecoder dc = new BERDecoder(eis);
	        ContentInfo ci = new ContentInfo();
	        ci.decode(dc);
	        SigningSigner signer = new SigningSigner();
	
	        signer.setSigningKey(privateKey, certificate);
	        signer.setSigningTime();
	
	        SigningSigner[] signers = new SigningSigner[]
	                                                    {signer};
	        sd = new SignedData();
	
	        // The new SignedData takes the decoded input content as its content and receives
	        // exactly one SigningSigner. The signing time is set without an explicit Date here,
	        // unlike authSign and sign.
	        sd.setContent(ci.getContent());
	        sd.sign(signers);
	
	        enos = new ByteArrayOutputStream();
	        BEREncoder os = new BEREncoder(enos);
	
	        ContentInfo ct = new ContentInfo();
	        ct.setContent(sd);
	        ct.encode(os);
	
	        sd_der = enos.toByteArray();
	
	        // The new encoding replaces the input that verify stored, so getSignedData and
	        // getSignedDataToPem return the extended data afterwards.
	        setSignedData(sd_der);
	        return sd_der;
	    }
	    catch (ASN1Exception e2)
	    {
	        INISAFECore.CoreLogger(INISAFECore.ERROR, "PKCS7 SignedData 추가 중 오류가 발생했습니다. signdata=[" + Hex.dumpHex(signedData) + "]");
	        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e2);
	        INICoreException ine = new INICoreException(e2);
	        ine.setErrorCode("SE_1111");
	        throw ine;
	    }
	    catch (INICoreException e3)
	    {
	        INISAFECore.CoreLogger(INISAFECore.ERROR, "PKCS7 SignedData 추가 중 오류가 발생했습니다. signdata=[" + Hex.dumpHex(signedData) + "]");
	        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e3);
	        INICoreException ine = new INICoreException(e3);
	        ine.setErrorCode("SE_1211");
	        throw ine;
	    }
	    catch (Exception e4)
	    {
	        INISAFECore.CoreLogger(INISAFECore.ERROR, "PKCS7 SignedData 추가 중 오류가 발생했습니다. signdata=[" + Hex.dumpHex(signedData) + "]");
	        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e4);
	        INICoreException ine = new INICoreException(e4);
	        ine.setErrorCode("SE_1114");
	        throw ine;
	    }
	    finally
	    {
	        if (enos!=null) try{enos.close();}catch(Exception e){}
	    }	
    
    }

    /**
     * 서명데이터에 서명값을 추가한다.
     *
     * @param certDER der형식 인증서 
     * @param encryptedKey 암호화된 바이트코드형식의 개인키
     * @param privKeyPassword 개인키 암호화 패스워드
     * @param signedData 기 전자서명 된 데이터
     *
     * @return 서명값이 추가된 서명데이터
     */
    public byte[] addSign(byte[] certDER, byte[] encryptedKey, String privKeyPassword, byte[] signedData) throws INICoreException
    {
    	try {
	        // The certificate is decoded from DER, and the key is decrypted from PKCS #8 with a
	        // PBEKeySpec built from the password. Key and cipher failures map to SE_1116, ASN.1
	        // errors to SE_1111, I/O errors to SE_1113, and anything else to SE_1114.
	        return addSign(x509CertificateInfo.loadCertificate(certDER), new EncryptedPrivateKeyInfo(encryptedKey).decrypt(new PBEKeySpec(privKeyPassword.toCharArray())), signedData);
		}	
		catch (InvalidKeyException e) {
	        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
	        INICoreException ine = new INICoreException(e);
	        ine.setErrorCode("SE_1116");
	        throw ine;
		}
		catch (InvalidKeySpecException e) {
	        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
	        INICoreException ine = new INICoreException(e);
	        ine.setErrorCode("SE_1116");
	        throw ine;
		}
		catch (NoSuchPaddingException e) {
	        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
	        INICoreException ine = new INICoreException(e);
	        ine.setErrorCode("SE_1116");
	        throw ine;
		}
		catch (InvalidAlgorithmParameterException e) {
	        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
	        INICoreException ine = new INICoreException(e);
	        ine.setErrorCode("SE_1116");
	        throw ine;
		}
		catch (IllegalBlockSizeException e) {
	        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
	        INICoreException ine = new INICoreException(e);
	        ine.setErrorCode("SE_1116");
	        throw ine;
		}
		catch (NoSuchProviderException e) {
	        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
	        INICoreException ine = new INICoreException(e);
	        ine.setErrorCode("SE_1116");
	        throw ine;
		}
		catch (BadPaddingException e) {
	        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
	        INICoreException ine = new INICoreException(e);
	        ine.setErrorCode("SE_1116");
	        throw ine;
		}
		catch (InvalidParameterSpecException e) {
	        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
	        INICoreException ine = new INICoreException(e);
	        ine.setErrorCode("SE_1116");
	        throw ine;
		}
		catch (ASN1Exception e) {
	        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
	        INICoreException ine = new INICoreException(e);
	        ine.setErrorCode("SE_1111");
	        throw ine;
		}
		catch (IOException e) {
	        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
	        INICoreException ine = new INICoreException(e);
	        ine.setErrorCode("SE_1113");
	        throw ine;
		}
		catch (Exception e) {
	        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
	        INICoreException ine = new INICoreException(e);
	        ine.setErrorCode("SE_1114");
	        throw ine;
		}
    }
    
    /**
     * 개인키의 VID 난수를 포함한 PKCS7 서명데이터를 생성한다.
     *
     * @param certificateFileName 인증서 경로
     * @param privKeyPath 개인키 경로
     * @param privKeyPassword 개인키 비밀번호
     * @param signedData 원문 데이터
     * @param sigHashAlg 서명 Hash 알고리즘
     * @param singleSigHashAlg 서명 Hash 알고리즘 (이중서명)
     * @return PKCS7 signed data
     */
    public byte[] authSign(String certificateFileName, String privKeyPath, String privKeyPassword, byte[] signedData, String sigHashAlg, String singleSigHashAlg) throws Exception 
    {   
		// Builds a single-signer SignedData from files on disk, attaching the random value read
		// from the private key so that verify(byte[], true) or authVerify can later recover it and
		// strip it.
		X509Certificate cert = null;
		PrivateKey privKey = null;
		
		byte[] post_signedData;
		    	
        ByteArrayOutputStream enos = null;
        try
        {
			// fetch certificate
			cert = x509CertificateInfo.loadCertificateFromFile(certificateFileName);
			
			// fetch private key
	        privKey = INIHandlerKeyPair.loadPrivateKey(privKeyPath, privKeyPassword);
			
			// fetch VIDR
			byte[] decryptedR = INIHandlerKeyPair.getVIDRandom(privKey, false);

			enos = new ByteArrayOutputStream();
			
			// One AlgorithmID built from sigHashAlg serves as both the signer's digest algorithm
			// and the SignedData's digest algorithm list, so they always agree.
			AlgorithmID rsa = new AlgorithmID(sigHashAlg, null);
			
			Data data = new Data();
	    	data.setContent(signedData);
			
			SigningSigner signer = new SigningSigner();
	
			signer.setVersion(version);
			signer.setSigningKey(privKey, cert);
			signer.setDigestAlgorithm(rsa);
			
			Date currentDate = new Date();
			signer.setSigningTime(currentDate);
	
	        // The same Date object is given to setSigningTime and setEncrytpedRandom, so the
	        // signing time and the random's time value match. The random here is a local variable,
	        // so the decryptedR field is not changed.
	        signer.setEncrytpedRandom(decryptedR, currentDate);
			
			SigningSigner[] signers = new SigningSigner[]{signer};
			
			SignedData sd = new SignedData();
			
			sd.setVersion(version);
			sd.addMessageDigestAlgorithm(rsa);
			sd.setContent(data);
			
	        // singleSigHashAlg is passed straight to SignedData.sign without the KCDSA check or
	        // upper-casing that sign(byte[] certDER, ...) applies.
	        sd.sign(signers, singleSigHashAlg);
			
	    	ContentInfo enc_sd = new ContentInfo();
	    	enc_sd.setContent(sd);
	    	
	    	DEREncoder os = new DEREncoder();
	    	enc_sd.encode(os);
	
			post_signedData = os.toByteArray();
	        setSignedData(post_signedData);
	        
        }
        catch (ASN1Exception e1)
        {
        	// ASN.1 failures log the certificate and plain data but not the stack trace, and map
        	// to SE_1111; any other failure logs the stack trace and maps to SE_1114.
        	INISAFECore.CoreLogger(INISAFECore.ERROR, "ASN1Exception from jPKCS7 cert=[" + (cert == null ? "null" : Hex.dumpHex(cert.getEncoded()))
                    + "], encryptedkey=[****]"
                    + ", privKeyPassword=****" + "plainData=["
                    + Hex.dumpHex(signedData)
                    + "], sigHashAlg=[" + sigHashAlg + "]");

        	INICoreException ine = new INICoreException(e1);
            ine.setErrorCode("SE_1111");
            
            throw ine;
        }
        catch (Exception e2)
        {	        	
        	INISAFECore.CoreLogger(INISAFECore.ERROR, "PKCS7Signed Data 생성 중 오류가 발생했습니다. " + "cert=[" + (cert == null ? "null" : Hex.dumpHex(cert.getEncoded()))
                    + "], encryptedkey=[****]"
                    + ", privKeyPassword=****" + "plainData=["
                    + Hex.dumpHex(signedData)
                    + "], sigHashAlg=[" + sigHashAlg + "]");
        	
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e2);
            
        	INICoreException ine = new INICoreException(e2);
            ine.setErrorCode("SE_1114");
            
            throw ine;
        }
        finally
        {
            if (enos!=null) try{enos.close();}catch(Exception e){}
        }

        return post_signedData;
    }
    
    public boolean authVerify(byte[] signedData) throws INICoreException {
        
    	boolean verified = false;
    	   	   	
    	// The input is recorded and any earlier random-stripped copy is cleared first, so
    	// getPKCS7SignedData returns null unless this call gets through every signer.
    	this.signedData = signedData;
    	this.remove_random_signedData = null;
    	
    	try {
	        ContentInfo ci = null;
	        ByteArrayInputStream eis = new ByteArrayInputStream(signedData);
	        BERDecoder dc = new BERDecoder(eis);
	
	        ci = new ContentInfo();
	        ci.decode(dc);
	        
	        PKCS7RSAKey verifyKeyStore = new PKCS7RSAKey();
	       	                          
	        signedDataObject = (SignedData)ci.getContent();
	        
	        // Version 0xFF takes the verifyPalm path, which returns without setting signatureData,
	        // simpleSignatureData, decryptedR or the random-stripped copy.
	        if(signedDataObject.getVersion() == 0xFF){
	            if ( verifyPalm( signedDataObject ) ) {
	                INISAFECore.CoreLogger(INISAFECore.DEBUG, "Palm(PDA) PKCS7 Verify OK!");
	                verified = true;
	            } else {
	                INISAFECore.CoreLogger(INISAFECore.ERROR, "Palm(PDA) PKCS7 Verify Failed!");
	                verified = false;
	            }
	            return verified;
	        } else {
				// Verification uses an empty PKCS7RSAKey, so each signer is checked with key
				// material the SignedData itself supplies.
				VerifyingSigner[] verifyingSigner = signedDataObject.verify(verifyKeyStore);
				
				INISAFECore.CoreLogger( INISAFECore.DEBUG, "PKCS7 SignedData Count is [" + verifyingSigner.length + "]" );
				
				for ( int count = 0; count < verifyingSigner.length; count++ ) {
				    verified = verifyingSigner[count].getVerifyResult();
				    
				    INISAFECore.CoreLogger( INISAFECore.DEBUG, "PKCS7 SignedData[" + count + "] = [" + verified + "]" );
					INISAFECore.CoreLogger( INISAFECore.DEBUG, "PKCS7 SignedData[" + count + "] SigningTime = [" + verifyingSigner[count].getSigningTime() + "]" );
				
				
					// The first failing signer ends the check at once, leaving signatureData from
					// earlier signers and remove_random_signedData null.
					if ( verified == false ) {
					    return verified;
					}
					
					//서명값 획득
					
					this.signatureData = verifyingSigner[count].getSignature();
				}
				
				// These are read from the first signer only. With zero signers the loop leaves
				// verified false and this indexing throws, which ends in SE_1114.
				this.simpleSignatureData = verifyingSigner[0].getSimpleSignatureData();
				this.decryptedR = verifyingSigner[0].getDecryptedRandom();
				
				INISAFECore.CoreLogger( INISAFECore.DEBUG, "PKCS7 Verify OK!" );
				
				SignedData sd = (SignedData)ci.getContent();
				// The output of this encode call goes into a DEREncoder that is never read; the
				// SignedData is then wrapped again and encoded below for the stored copy.
				sd.encode(new DEREncoder(), true);
				
				ByteArrayOutputStream enos = new ByteArrayOutputStream();
		        BEREncoder os = new BEREncoder(enos);
		
				ContentInfo enc_sd = new ContentInfo();
				enc_sd.setContent( sd );
				enc_sd.encode( os );
		
				// This stored copy is BER-encoded and Base64-encoded, whereas verify(byte[], true)
				// builds the same copy with DER.
				this.remove_random_signedData = Base64Util.encode(enos.toByteArray());
				
				return verified;
	        }
    	} catch (ASN1Exception e1) {
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "서명데이터 검증 중 오류가 발생했습니다. signData=[" + Hex.dumpHex(signedData) + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e1);
            INICoreException ine = new INICoreException(e1);
            ine.setErrorCode("SE_1111");
            throw ine;
        } catch (INICoreException e2) {
        	INISAFECore.CoreLogger(INISAFECore.ERROR, "서명데이터 검증 중 오류가 발생했습니다. signData=[" + Hex.dumpHex(signedData) + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e2);
            INICoreException ine = new INICoreException(e2);
            ine.setErrorCode("SE_1212");
            throw ine;
        } catch (Exception e3) {
        	INISAFECore.CoreLogger(INISAFECore.ERROR, "서명데이터 검증 중 오류가 발생했습니다. signData=[" + Hex.dumpHex(signedData) + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e3);
            INICoreException ine = new INICoreException(e3);
            ine.setErrorCode("SE_1114");
            throw ine;
        }
    }

    /**
     *
     * 기존 서명데이터 생성 API로 PKCS7 서명데이터를 생성하고   
     * 금결원 포맷으로 변환한다. 
     * 
     * @param certificateFileName 인증서 경로
     * @param privKeyPath 개인키 경로
     * @param privKeyPassword 개인키 비밀번호
     * @param plainData 원문 데이터
     * @param sigHashAlg 서명 Hash 알고리즘
     * @param singleSigHashAlg 서명 Hash 알고리즘 (이중서명)
     *
     * @return PKCS7 Signed Data
     */
    public byte[] eb_sign(String certificateFileName, String privKeyPath, String privKeyPassword, byte[] plainData, String sigHashAlg, String singleSigHashAlg) throws Exception 
    {   
    	try
    	{
	    	// Signs through the certificate-file path (which applies the KCDSA check and
	    	// upper-casing) and then strips the ContentInfo, returning bare DER SignedData.
	    	// Failures are rethrown as new exceptions that carry only the message text, not the
	    	// error code or cause.
	    	byte[] signedData = removeContentType(sign(certificateFileName, privKeyPath, privKeyPassword, plainData, sigHashAlg, singleSigHashAlg));
	    	
	    	return signedData;
    	}
    	catch(INICoreException ine)
    	{
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "금결원 포맷의 전자서명 데이터 생성 중 오류가 발생했습니다."
                    + "publickey=[" + certificateFileName + "], privKeyPath=[" + privKeyPath + "]"
                    + ", privKeyPassword=[****], plainData=["
                    + Hex.dumpHex(plainData)
                    + "], sigHashAlg=[" + sigHashAlg + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, ine);    	
            
    		throw new INICoreException("INICoreException : " + ine.toString());
    	}
    	catch (Exception e)
    	{
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "금결원 포맷의 전자서명 데이터 생성 중 오류가 발생했습니다."
                    + "publickey=[" + certificateFileName + "], privKeyPath=[" + privKeyPath + "]"
                    + ", privKeyPassword=[****], plainData=["
                    + Hex.dumpHex(plainData)
                    + "], sigHashAlg=[" + sigHashAlg + "]");

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
    		throw new Exception("Exception : " + e.toString());
    	}   	
    }

    /**
     *
     * 기존 서명데이터 생성 API로 PKCS7 서명데이터를 생성하고   
     * 금결원 포맷으로 변환한다. 
     * 
     * @param userCert 사용자 인증서 객체
     * @param encryptedKey DER형식의 암호화된 개인키
     * @param privKeyPassword 개인키 비밀번호
     * @param plainData 원문 데이터
     * @param sigHashAlg 서명 Hash 알고리즘
     * @param singleSigHashAlg 서명 Hash 알고리즘 (이중서명)
     *
     * @return PKCS7 Signed Data
     */
    public byte[] eb_sign(X509Certificate userCert, byte[] encryptedKey, String privKeyPassword, byte[] plainData, String sigHashAlg, String singleSigHashAlg) throws Exception 
    {   
    	try
    	{
	    	// Calls sign(X509Certificate, byte[], ...) directly, so the KCDSA check and
	    	// upper-casing of sign(byte[] certDER, ...) are not applied on this path.
	    	byte[] signedData = removeContentType(sign(userCert, encryptedKey, privKeyPassword, plainData, sigHashAlg, singleSigHashAlg));
	    	return signedData;
    	}
    	catch(INICoreException ine)
    	{
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "금결원 포맷의 전자서명 데이터 생성 중 오류가 발생했습니다."
                    + "cert=[" + Hex.dumpHex(userCert.getEncoded()) + "]"
                    + ", encryptedkey=[" + Hex.dumpHex(encryptedKey) + "]"
                    + ", privKeyPassword=[****]"
                    + ", plainData=[" + Hex.dumpHex(plainData) + "]"
                    + ", sigHashAlg=[" + sigHashAlg + "]");

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, ine);    	
            
    		throw new INICoreException("INICoreException : " + ine.toString());
    	}
    	catch (Exception e)
    	{
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "금결원 포맷의 전자서명 데이터 생성 중 오류가 발생했습니다."
                    + "cert=[" + Hex.dumpHex(userCert.getEncoded()) + "]"
                    + ", encryptedkey=[" + Hex.dumpHex(encryptedKey) + "]"
                    + ", privKeyPassword=[****]"
                    + ", plainData=[" + Hex.dumpHex(plainData) + "]"
                    + ", sigHashAlg=[" + sigHashAlg + "]");
    		LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
    		throw new Exception("Exception : " + e.toString());
    	}   	
    }
    
    /**
     *
     * 금결원 포맷의 PKCS7 서명데이터에 ContentInfo를 추가하여 검증한다.      
     *
     * @param plain 검증 대상 서명 데이터
     */
    public boolean eb_verify(byte[] plain) throws INICoreException 
    {    
        ContentInfo ci = null;
        boolean verified = false;
        
        try 
        {       	
        	// Restores the ContentInfo layer so the input can be decoded like ordinary PKCS #7;
        	// input that is already wrapped fails here and ends with false.
        	plain = addContentType(plain);

	        ByteArrayInputStream eis = new ByteArrayInputStream(plain);
	        BERDecoder dc = new BERDecoder(eis);

	        ci = new ContentInfo();
	        ci.decode(dc);

        	new PKCS7ManageCert();
	        PKCS7RSAKey verifyKeyStore = new PKCS7RSAKey();
            // A local variable, so this check leaves the instance fields and the static provider
            // name unchanged.
            SignedData signedDataObject = (SignedData)ci.getContent();
	        
	        if(signedDataObject.getVersion() == 0xFF){
	            if ( verifyPalm( signedDataObject ) ) {
	                verified = true;
	            } else {
	                verified = false;
	            }
	        } else {
		        // verified starts false and is set from each signer in turn, so an empty signer
		        // list returns false, and the first false result returns at once.
		        VerifyingSigner[] verifyingSigner = signedDataObject.verify(verifyKeyStore);
		        verified = false;
		
		        for (int i = 0; i < verifyingSigner.length; i++)
		        {
		            verified = verifyingSigner[i].getVerifyResult();
		
		            if (!verified) return verified;
		        }
	        }
        }
        catch(ASN1Exception ane)
        {
        	// Parse and verification errors are only printed to standard error, never logged or
        	// thrown, so every failure shows up as a false return.
        	ane.printStackTrace();
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        
        return verified;
    }    
    
    /**
     * EnvelopedData를 복호화하고 ContentType이 Data인 경우 복호화된 원문 데이터를 반환한다.
     * @param encData
     * @param certificate_path
     * @param privatekey_path
     * @param password
     * @param wrapper_ver
     * @return
     */
    
    public byte[] envelop_decrypt(byte[] encData,String certificate_path, String privatekey_path, String password, String wrapper_ver) {
    	
		try {
			
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "encData: " + Hex.dumpHex(encData));			
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "certificatePath: " + certificate_path);
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "privkateKeyPath: " + privatekey_path);
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "privateKeyPwd: ****");

			
	        // Opens an EnvelopedData ContentInfo with the recipient's key files and returns the
	        // Data content. On success it also records the IV and content key for
	        // get_envelopedDataIVdata and get_envelopedDataSKdata; any failure returns null.
	        BERDecoder dc = new BERDecoder(encData);

	        ContentInfo ci = new ContentInfo();
	        ci.decode(dc);

	        ci.getContentType().getName();
	        
	        // The key store is built from the private key path, its password and the certificate
	        // path; open then uses it with wrapper_ver.
	        PKCS7RSAKey verifyKeyStore = new PKCS7RSAKey(privatekey_path, password, certificate_path);

	        EnvelopedData envolopeData = (EnvelopedData)ci.getContent();
	        envolopeData.open(verifyKeyStore,wrapper_ver);

	        // Only plain Data content is accepted. Any other inner content type throws, which the
	        // catch below turns into a null return.
	        if (!envolopeData.getContentType().equals(PKCS7Factory.data)) {
	        	INISAFECore.CoreLogger(INISAFECore.ERROR, "Data ContentType error");
	    		throw new INICoreException("Data ContentType error");
	        }
	        
	        Data eData = (Data)envolopeData.getContent();
      
	        // 키 해독
	        RecipientInfo recipientinfo = (RecipientInfo)envolopeData.getRecipientInfos().get(0);
	        
			// The algorithm name and the parameter both come from the content-encryption
			// AlgorithmID. The parameter is the DER OCTET STRING that envelop_encrypt writes,
			// holding the IV.
			AlgorithmID algorID = envolopeData.getEncryptedContentInfo().getContentEncryptionAlgorithm();
	        String seedCBC = algorID.getAlgName();
	        
			AlgorithmID algorID2 = envolopeData.getEncryptedContentInfo().getContentEncryptionAlgorithm();
			byte[] seed_IV_encodeData = algorID2.getParameter();
			
			DERDecoder dc2 = new DERDecoder(seed_IV_encodeData);
			
            byte[] initialiv_encData = dc2.decodeOctetString();

            // IV데이터 세팅    			
            initialVector = initialiv_encData;
            
	        // Only the first RecipientInfo is read; its raw key is the content-encryption key
	        // after open.
	        byte[] encKey = recipientinfo.getRawKey();
	        
	        // The key factory is looked up under the algorithm name from the envelope with a fixed
	        // provider name, so the envelope algorithm must be one that provider recognises.
	        SecretKeyFactory kf = SecretKeyFactory.getInstance(seedCBC,"Lordara");
	         
	        sKey = kf.generateSecret(new SecretKeySpec(encKey, seedCBC));

	        // encData is reused as the return value and now holds the Data content left by open.
	        encData = eData.getRawContent();
	             
		} catch (Exception e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "envelopedData 복호화 중 오류가 발생했습니다. " );
		
			INISAFECore.CoreLogger(INISAFECore.ERROR, "encData: " + Hex.dumpHex(encData));			
			INISAFECore.CoreLogger(INISAFECore.ERROR, "certificatePath: " + certificate_path);
			INISAFECore.CoreLogger(INISAFECore.ERROR, "privkateKeyPath: " + privatekey_path);
			INISAFECore.CoreLogger(INISAFECore.ERROR, "privateKeyPwd: ****");
			// On failure the logged input is replaced by null; initialVector and sKey may already
			// hold values from the failed call.
			encData = null;
			
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e); 	
		}
	      
    	return encData;
    	
    }
    
    /**
     * EnvelopedData를 복호화하고 ContentType이 Data인 경우 복호화된 원문 데이터를 반환한다.
     * @param encData
     * @param CERTS_PC
     * @param PRIKEY_PC
     * @param wrapper_ver
     * @return
     */
    
    public byte[] envelop_decrypt(byte[] encData, X509Certificate CERTS_PC , PrivateKey PRIKEY_PC , String wrapper_ver) {
    	byte[] plainData = null;

    	try {
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "encData: " + Hex.dumpHex(encData));
			
	        BERDecoder dc = new BERDecoder(encData);

	        ContentInfo ci = new ContentInfo();
	        ci.decode(dc);

	        ci.getContentType().getName();
	        
	        // Same steps as the path-based overload, but the key store is built from an already
	        // loaded private key and certificate instead of files.
	        PKCS7RSAKey verifyKeyStore = new PKCS7RSAKey(PRIKEY_PC, CERTS_PC);

	        EnvelopedData envolopeData = (EnvelopedData)ci.getContent();
	        
	        envolopeData.open(verifyKeyStore,wrapper_ver);

	        if (!envolopeData.getContentType().equals(PKCS7Factory.data)) {
	        	INISAFECore.CoreLogger(INISAFECore.ERROR, "Data ContentType error");
	    		throw new INICoreException("Data ContentType error");
	        }
	        
	        Data eData = (Data)envolopeData.getContent();

	        // 키 해독
	        RecipientInfo recipientinfo = (RecipientInfo)envolopeData.getRecipientInfos().get(0);
	        
			AlgorithmID algorID = envolopeData.getEncryptedContentInfo().getContentEncryptionAlgorithm();
	        String seedCBC = algorID.getAlgName();

			AlgorithmID algorID2 = envolopeData.getEncryptedContentInfo().getContentEncryptionAlgorithm();
			byte[] seed_IV_encodeData = algorID2.getParameter();
			
			DERDecoder dc2 = new DERDecoder(seed_IV_encodeData);

            byte[] initialiv_encData = dc2.decodeOctetString();
            
            // IV데이터 세팅    			
            initialVector = initialiv_encData;
            
            byte[] encKey = recipientinfo.getRawKey();
		    
		    SecretKeyFactory kf = SecretKeyFactory.getInstance(seedCBC,"Lordara");
		    	 
		    sKey = kf.generateSecret(new SecretKeySpec(encKey, seedCBC));         
           // plainData stays null unless every step succeeds; failures are logged and not thrown.
           plainData = eData.getRawContent();
        
		} catch (Exception e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "envelopedData 복호화 중 오류가 발생했습니다. " );

			INISAFECore.CoreLogger(INISAFECore.ERROR, "encData: " + Hex.dumpHex(encData));			
			
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e); 	
		}
		
		return plainData;
    	
    }
    
    /**
     * EnvelopedData 생성 함수
     * @param plainData
     * @param userCert
     * @param wrapper_ver
     * @param encAlg
     * @return 
     */
   
    public byte[] envelop_encrypt(byte[] plainData, X509Certificate userCert, String wrapper_ver, String encAlg) throws INICoreException {
    	
        ByteArrayOutputStream enos = null;
    	byte[] signature = null;
    	byte[] rawData = plainData;
    	
    	try {    		
    	    
    		// The content key is transported with RSA to the single recipient certificate, and the
    		// content is encrypted with SEED in CBC mode.
    		AlgorithmID rsa = new AlgorithmID("RSA");
    		
    		AlgorithmID seedCBC = new AlgorithmID("SEEDcbc");

            DEREncoder oid_os = new DEREncoder();

            SecureRandom rd = new SecureRandom();
            
            // A fresh 16-byte IV is drawn from SecureRandom on every call and kept in
            // initialVector for get_envelopedDataIVdata.
            int IVLEN = 16;
            
            byte[] IV = new byte[IVLEN];	//16 byte
            
            rd.nextBytes(IV);
            
            initialVector = IV;
            
            // The IV is DER-encoded as an OCTET STRING and set as the SEED-CBC parameter;
            // envelop_decrypt reads it back from this parameter.
            oid_os.encodeOctetString(IV);
            
            seedCBC.setParameter(oid_os.toByteArray());

            enos = new ByteArrayOutputStream();
            BEREncoder os            = new BEREncoder(enos);
            
            Data data = new Data();
            data.setContent(rawData);
            
    		// One Sealer carries the recipient certificate and the key-encryption algorithm, so
    		// the envelope has exactly one recipient.
    		Sealer sealer = new Sealer();
    		
    		sealer.setKeyEncryptionAlgorithm(rsa);

    		sealer.setCertificate(userCert);
    		
    		Sealer[] sealers = new Sealer[]{sealer};

    		EnvelopedData enveloped = new EnvelopedData();
    		
    		enveloped.setContent(data);
    		
    		// wrapper_ver and encAlg are passed through to seal unchanged; envelop_decrypt needs
    		// the same wrapper_ver when it calls open.
    		enveloped.seal(seedCBC, sealers, wrapper_ver, encAlg);
    		
            // The content key generated by seal is kept in sKey so callers can read it through
            // get_envelopedDataSKdata.
            sKey = enveloped.getSecretKey();
    		    		
	    	ContentInfo enc_sdd = new ContentInfo();
	    	enc_sdd.setContent(enveloped);
	    	enc_sdd.encode(os);

			signature = enos.toByteArray();
    	}
    	catch(Exception e) {
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "envelopedData 암호화 중 오류가 발생했습니다. " + "data=[" + Hex.dumpHex(plainData) + "]");     	    
    	    LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
    	    throw new INICoreException(e);
    	}
    	finally {
			if (enos != null) {
				try {
					enos.close();
				} catch (Exception e) { }
			}
    	}
    	return signature;            
    }

    /**
     * EnvelopedData 생성 함수
     * @param plainData
     * @param userCert
     * @param initialVec
     * @param wrapper_ver
     * @param encAlg
     * @return 
     */
   
    public byte[] envelop_encrypt(byte[] plainData, X509Certificate userCert, byte[] initialVec, String wrapper_ver, String encAlg) throws INICoreException {
    	
        ByteArrayOutputStream enos = null;
    	byte[] signature = null;
    	byte[] rawData = plainData;
    	
    	try {    		
    		AlgorithmID rsa = new AlgorithmID("RSA");
    		
    		AlgorithmID seedCBC = new AlgorithmID("SEEDcbc");

            DEREncoder oid_os = new DEREncoder();

            SecureRandom rd = new SecureRandom();
            
            int IVLEN = 16;
            
            byte[] IV = new byte[IVLEN];	//16 byte
            
            rd.nextBytes(IV);
            
            // A random IV is still generated, but a non-null caller IV replaces it; no length
            // check is made here, so the caller must supply one that suits SEED-CBC.
            if (initialVec != null) IV = initialVec;
            
            initialVector = IV;
            
            oid_os.encodeOctetString(IV);
            
            seedCBC.setParameter(oid_os.toByteArray());

            enos = new ByteArrayOutputStream();
            BEREncoder os            = new BEREncoder(enos);
            
            Data data = new Data();
            data.setContent(rawData);
            
    		Sealer sealer = new Sealer();
    		
    		sealer.setKeyEncryptionAlgorithm(rsa);

    		sealer.setCertificate(userCert);
    		
    		Sealer[] sealers = new Sealer[]{sealer};

    		EnvelopedData enveloped = new EnvelopedData();
    		
    		enveloped.setContent(data);
    		
    		enveloped.seal(seedCBC, sealers, wrapper_ver, encAlg);
    		
            sKey = enveloped.getSecretKey();
    		    		
	    	ContentInfo enc_sdd = new ContentInfo();
	    	enc_sdd.setContent(enveloped);
	    	enc_sdd.encode(os);

			signature = enos.toByteArray();
    	}
    	catch(Exception e) {
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "envelopedData 암호화 중 오류가 발생했습니다. " + "data=[" + Hex.dumpHex(plainData) + "]");     	    
    	    LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
    	    throw new INICoreException(e);
    	}
    	finally {
			if (enos != null) {
				try {
					enos.close();
				} catch (Exception e) { }
			}
    	}
    	return signature;            
    }
    
    /**
     * 전자서명 Data 부분 추출자
     * @return Data 부분
     */
    public String getData()
    {
        // Reads the signed content as text through Data.toString. It needs signedDataObject to be
        // set by verify, authVerify or getSigningTimes, or it throws NullPointerException.
        return ((Data) this.signedDataObject.getContentInfo().getContent()).toString();
    }

    public Data getDataObject()
    {
        return (Data) this.signedDataObject.getContentInfo().getContent();
    }
    
    public Properties getDataProperties() throws INICoreException
    {
        // Parsing happens once per object. Later verify calls do not reset dataProperties, so it
        // keeps the pairs from the first parse.
        if (this.dataProperties == null)
        {
            parseData();
        }

        return this.dataProperties;
    }
    
    public byte[] getPKCS7SignedData() {
    	// Returns Base64-encoded bytes, and only after authVerify or verify(byte[], true) has
    	// succeeded.
    	return remove_random_signedData;
    }
    
    public String getPlainTextinSignedData() {
    	return getOrgdatainSigndata;
    }
    
    public byte[] getPrivatekeyR() {
    	return decryptedR;    	
    }
    
    /**
     * 검증 시 획득한 서명값을 반환한다.
     * @return SignatureData
     */
    public byte[] getSignatureData()
    {
        // Value set while verifying; it is the last passing signer's signature, or null before any
        // verification.
        if (this.signatureData == null)
        {
            return null;
        }

        return this.signatureData;
    }

    /**
     * byte로 표현된 전자서명 데이터를 반환한다.
     * @return byte로 표현된 전자서명 데이터
     */
    public byte[] getSignedData()
    {
        return this.signedData;
    }

    /**
     * 전자서명 데이터 객체를 반환한다.
     * @return 전자서명 데이터 객체
     */
    public SignedData getSignedDataObject()
    {
        return this.signedDataObject;
    }

    public Enumeration getSignedDataObjectCertificates()
    {
        return getSignedDataObject().getCertificates();
    }

    public int getSignedDataObjectVersion()
    {
        return this.signedDataObject.getVersion();
    }

    /**
     * 전자서명 값을 PEM 포맷으로 변환하여 반환한다.
     * @return PEM포맷으로 변환된 전자서명 값
     */
    public String getSignedDataToPem() throws INICoreException
    {
        try
        {
        	// Only Base64 encoding is applied; no PEM header or footer lines are added. A failure
        	// is logged and then reported by the throw after the catch.
        	return new String( Base64Util.encode(this.signedData) );
        }
        catch (Exception e)
        {
            INISAFECore.CoreLogger(INISAFECore.ERROR, "서명데이터를 Base64인코딩 중 오류가 발생했습니다. " + "signData=[" + Hex.dumpHex(this.signedData) + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        }

        throw new INICoreException("SignedData Base64 Encoding IOException");
    }

    /**
     *
     * 서명시간을 문자열로 반환한다. 
     */
    public String getSigningTime()
    {
        return this.getSigningTime(0);
    }

    /**
     *
     * 지정한 순번의 서명시간을 문자열로 반환한다. 
     */
    public String getSigningTime(int outerIdx)
    {
        // Re-decodes and re-verifies signedData on every call. Indexes refer to the returned list,
        // which skips signers without a signing time, so index 1 is the second signer that has a
        // time, not necessarily the second signer.
        List arr = getSigningTimes();

        if (outerIdx >= 0 && outerIdx < arr.size())
        {
            return (String) arr.get(outerIdx);
        }

        return null;
    }

    /**
     *
     * 다중서명의 서명시간 목록을 조회한다. 
     */
    public List getSigningTimes()
    {
        List arr = new ArrayList();

        // Without signedData, set by a verify, sign or addSign call or by setSignedData, the list
        // is returned empty.
        if (this.signedData != null)
        {
            try
            {
                ContentInfo ci = null;
                ByteArrayInputStream eis = new ByteArrayInputStream(this.signedData);
                BERDecoder dc = new BERDecoder(eis);

                ci = new ContentInfo();
                ci.decode(dc);

                PKCS7ManageCert mcert = new PKCS7ManageCert();
                PKCS7RSAKey verifyKeyStore = new PKCS7RSAKey();

                INISAFECore.CoreLogger(INISAFECore.DEBUG, "PKCS7Manager :: verify :: 0");
                // Replaces signedDataObject with the data decoded here, so this call also changes
                // what getData and the other content getters return.
                this.signedDataObject = (SignedData) ci.getContent();
                INISAFECore.CoreLogger(INISAFECore.ERROR, "PKCS7Manager :: verify :: 1");

                // The version 0xFF path only logs the check result and adds no times, so the list
                // comes back empty.
                if (signedDataObject.getVersion() == 0xFF)
                {
                    if (verifyPalm(this.signedDataObject))
                    {
                        INISAFECore.CoreLogger(INISAFECore.DEBUG, "Palm(PDA) PKCS7 Verify OK!");
                    }
                    else
                    {
                        INISAFECore.CoreLogger(INISAFECore.ERROR, "Palm(PDA) PKCS7 Verify Failed!");
                    }

                }
                else
                {

                    VerifyingSigner[] verifyingSigner = this.signedDataObject.verify(verifyKeyStore);

                    INISAFECore.CoreLogger(INISAFECore.DEBUG, "PKCS7 SignedData Count is [" + verifyingSigner.length + "]");

                    // Times are collected from every signer whether or not its getVerifyResult is
                    // true.
                    for (int count = 0; count < verifyingSigner.length; count++)
                    {
                        Date tmpDate = verifyingSigner[count].getSigningTime();

                        // The pattern is year/month/day/hour:minute:second with a 24-hour clock,
                        // formatted in the JVM default time zone.
                        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd/HH:mm:ss");
                        String strDate = null;

                        if (dateFormat != null && tmpDate != null)
                        {
                            strDate = dateFormat.format(tmpDate);
                            arr.add(strDate);
                        }

                    }
                }

            }
            catch (ASN1Exception e1)
            {
                // Exceptions are logged and wrapped, but the wrapper is never thrown, so the
                // caller receives the times gathered before the failure.
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e1);
                INICoreException ine = new INICoreException(e1);
                ine.setErrorCode("SE_1111");
            }
            catch (INICoreException e2)
            {
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e2);
                INICoreException ine = new INICoreException(e2);
                ine.setErrorCode("SE_1212");
            }
            catch (Exception e)
            {
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException ine = new INICoreException(e);
                ine.setErrorCode("SE_1114");
            }

        }

        return arr; // 오류가 발생되더라도 INICoreException 은 throw 하지 않음.
    }

    /**
     * 검증 시 획득한 단순 서명값을 반환한다.
     * @return 단순 서명값
     */
    public byte[] getSimpleSignatureData()
    {
    	return simpleSignatureData;
    }

    /** EnvelopedData 처리 시 설정된 IV를 반환한다. */
    public byte[] get_envelopedDataIVdata() {
        return initialVector;
    }

    /** EnvelopedData 처리 시 설정된 대칭키를 반환한다. */
    public SecretKey get_envelopedDataSKdata() {
        return sKey;
    }

    /** 전자서명 원문 데이터를 바이트로 반환한다. */
    public byte[] getbyteData() {
        // Returns the raw bytes of the signed content, whereas getData returns its text form; both
        // need signedDataObject to be set.
        return ((Data) this.signedDataObject.getContentInfo().getContent()).getRawContent();
    }

    /** 파라미터로 넘어오는 BASE64로 인코딩된 서명데이터에서 ContentType을 제거 리턴한다 */
    public String removeContentType(String arg) throws Exception
    {
        // Base64 wrapper around removeContentType(byte[]); the string is converted with the
        // platform default charset.
        byte[] dcd = Base64Util.decode(arg.getBytes());
        byte[] dec = removeContentType(dcd);
        byte[] ret = Base64Util.encode(dec);

        return new String(ret);
    }

    /** 파라미터로 넘어오는 서명데이터에서 ContentType을 제거 리턴한다 */
    public byte[] removeContentType(byte[] signedData) throws Exception
    {
        ByteArrayOutputStream enos = null;
        try
        {
            // The input must be a ContentInfo whose content is SignedData. Other content types
            // fail at the cast below and are logged and rethrown.
            DERDecoder dc = new DERDecoder(signedData);
            ContentInfo ci = new ContentInfo();
            ci.decode(dc);
            // Only the inner SignedData is DER-encoded, dropping the outer ContentInfo;
            // addContentType restores it.
            SignedData sd = (SignedData) ci.getContent();
            DEREncoder os = new DEREncoder();
            sd.encode(os);
            return os.toByteArray();
        }
        catch (Exception e)
        {
            INISAFECore.CoreLogger(INISAFECore.ERROR, "PKCS7SignedData 에서 금결원 포맷으로 만들기 위해 ContentInfo의 Content Type을 제거하는 중 오류가 발생했습니다. " + "signData=[" + Hex.dumpHex(signedData) + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            // The original exception is rethrown as is, so callers see the decoding or cast error
            // and not an INICoreException.
            throw e;
        }
        finally
        {
            if (enos!=null) enos.close();
        }
    }
    
    

    /**
     * 기 전자서명 된 데이터를 설정한다.
     *
     * @param signedData 기 전자서명 된 데이터
     *
     */
    public void setSignedData(byte[] signedData)
    {
        // Also called by sign, addSign and authSign with their output, so it decides what
        // getSignedDataToPem and getSigningTimes work on.
        this.signedData = signedData;
    }

    public void setVersion(int version) {
    	// Takes effect on the next authSign or sign(X509Certificate, byte[], ...) call; earlier
    	// outputs are unchanged.
    	this.version = version;
    }
    
    public String sign(X509Certificate userCert, byte[] encryptedData, String plainText, String sigHashAlg, String plainTextCharset, String signatureCharset) throws Exception
    {
    	// Keeps the ContentInfo layer by passing false for isNotExistOriginData.
    	return sign(userCert, encryptedData, plainText, sigHashAlg, plainTextCharset, signatureCharset, false);
    }
    
    /**
     * PKCS7 서명데이터에 원문(없는 경우)과 인증서를 추가하여 Base64로 반환한다.
     * 원문이 이미 있으면 원문을 문자열로 보관한다.
     *
     * @param userCert 인증서
     * @param encryptedData PKCS7 서명데이터
     * @param plainText 서명원문
     * @param sigHashAlg 서명 Hash 알고리즘
     * @param plainTextCharset 서명원문의 문자 인코딩 문자셋
     * @param signatureCharset 서명데이터 생성시 사용한 문자 인코딩 문자셋
     * @param isNotExistOriginData ContentInfo를 제거하여 반환할지 여부
     *
     * @return Base64로 인코딩된 PKCS7 서명데이터
     */
    public String sign( X509Certificate userCert, byte[] encryptedData, String plainText, String sigHashAlg, String plainTextCharset, String signatureCharset, boolean isNotExistOriginData ) throws Exception {
    	// Takes an existing encoded SignedData. If it has no content, the plain text is attached
    	// as its content; if it has content, that content is decoded to text and stored for
    	// getPlainTextinSignedData. In both cases the user certificate is added, the data is
    	// DER-encoded again and returned as Base64. No new signature is computed.
    	String resultStrData = null;
    	
		BERDecoder bd = null;
		ContentInfo ci = null;
		SignedData sd = null;
		
		try {
			bd = new BERDecoder( encryptedData );
	        ci = new ContentInfo();
	        ci.decode( bd );
	        sd = (SignedData)ci.getContent();		
	    } catch (Exception e1) {
	    	INISAFECore.CoreLogger( INISAFECore.ERROR, "PKCS#7 전자서명 데이터를 파싱하는 도중 오류가 발생했습니다." );
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, e1 );
			
	    	throw new Exception("an error occurred during parsing PKCS#7 digital signature data.");
	    }
		
		byte[] receivedContent = null;
		
		try {
	   		// A missing Data content, or content that is not Data, is treated like empty content,
	   		// so the plain text is attached.
	   		Data tmpD = (Data)sd.getContent();
			if(tmpD != null) {
				receivedContent = tmpD.getRawContent();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			receivedContent = null;
		}
		 
        // Content of length zero counts as absent too, so the caller's plain text is attached in
        // its place.
        if ( receivedContent == null || receivedContent.length == 0 ) {
            byte[] toSignData = null;

            if ( plainTextCharset != null && !plainTextCharset.equals( "" ) ) {
                toSignData = plainText.getBytes( plainTextCharset );
            } else {
                toSignData = plainText.getBytes();
            }

            if ( toSignData == null ) {
                toSignData = new byte[] {};
            }

            sd.setContent( new Data( toSignData ) );
        } else {
            // In effect plainTextCharset wins whenever it is non-empty. Example: "UTF-8" with
            // signatureCharset "EUC-KR" decodes as UTF-8; empty plainTextCharset with "EUC-KR"
            // decodes as EUC-KR; both null or empty uses the platform default.
            if ( plainTextCharset != null && !plainTextCharset.equals( "" ) && ( signatureCharset == null || !signatureCharset.equals( plainTextCharset ) ) ) {
            	resultStrData = new String( receivedContent, plainTextCharset );
            } else if ( signatureCharset != null && !signatureCharset.equals( "" ) ) {
            	resultStrData = new String( receivedContent, signatureCharset );
            } else {
            	resultStrData = new String( receivedContent );
            }
            this.getOrgdatainSigndata = resultStrData; 
        }

		byte[] publicKey = userCert.getPublicKey().getEncoded();
		
		PublicKeyInfo pki = new PublicKeyInfo( publicKey ); 
		byte[] pub_ba = pki.getPublicKeyAsByteArray();
		String pub_b64 = new String( Base64Util.encode( pub_ba ) );
		
		// The certificate is added each time this method runs, and the whole ContentInfo is then
		// DER-encoded again.
		sd.addCertificate( userCert );

		DEREncoder os = new DEREncoder();
		ci.encode( os );

		byte[] ba = os.toByteArray();
		
		// The two branches differ only in whether the ContentInfo layer is stripped; the text
		// stored from the content is replaced by the Base64 result either way.
		if ( isNotExistOriginData ) {
		    ba = removeContentType( ba );
		    
		    resultStrData = new String( Base64Util.encode( ba ) );
		} else {
		    resultStrData = new String( Base64Util.encode( ba ) );
		}
	    
		return resultStrData;
    }

    /**
     * Entry point of the chain that reads the certificate file, then sign(byte[] certDER, String)
     * reads the key file, then sign(byte[] certDER, byte[]) applies the KCDSA and hash-name rules,
     * then sign(X509Certificate, byte[]) signs.
     */
    public byte[] sign(String publickey, String privKeyPath, String privKeyPassword, byte[] plainData, String sigHashAlg, String singleSigHashAlg) throws INICoreException {
    	byte[] result = null;
        FileInputStream fis = null;
        
        try {
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "Make SignData");
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "pubKeyPath: " + publickey);
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "privKeyPath: " + privKeyPath);
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "privKeyPassword: ****");
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "plainData: " + Hex.dumpHex(plainData));
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "sigHashAlg: " + sigHashAlg);
            
            // 파일 존재 및 읽기 가능 여부 확인
        	File pubFile = new File(publickey);
        	
        	// The existence check throws INICoreException outside the FileNotFoundException
        	// handler, so that error reaches the caller without an error code.
        	if(!pubFile.exists() || !pubFile.canRead()) {
        		INISAFECore.CoreLogger(INISAFECore.ERROR, "[" + publickey + "]이 존재하지 않거나, 읽을 수 없습니다.");
        		throw new INICoreException("[" + publickey + "] does not exist or cannot read it.");
        	}
        	
        	fis = new FileInputStream(pubFile);
            
            try {
                int fis_len = fis.available();
                
                if(fis_len > Integer.MAX_VALUE || fis_len < Integer.MIN_VALUE) throw new INICoreException("too a big file size.");
                
                byte[] cert = new byte[fis_len];
                fis.read(cert);
                
                // The file bytes are passed on as a DER certificate; a PEM or Base64 file would
                // fail when the next overload decodes it.
                result = sign(cert, privKeyPath, privKeyPassword, plainData, sigHashAlg, singleSigHashAlg);
            }
            catch (IOException e)
            {
                INISAFECore.CoreLogger(INISAFECore.ERROR, "공개키 파일을 읽는 중 오류가 발생했습니다. public key=["+ publickey + "]");
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException ine = new INICoreException(e);
                ine.setErrorCode("SE_1113");
                throw ine;
            }
        }
        catch (FileNotFoundException e)
        {        	
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "공개키 파일이 존재하지 않습니다. public key=["+ publickey + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e); 		
   		
            INICoreException ine = new INICoreException(e);
            ine.setErrorCode("SE_1113");
            
            throw ine;
        }
        finally
        {
            if (fis!=null) try{fis.close();}catch(Exception e){}
        }
        
        return result;
    }    

    /**
    * 전자서명을 수행한다.(KCDSA/PKCS#1 서명 통합)
    *
    * @param userCert 인증서 객체
    * @param privKeyPath 개인키 경로
    * @param privKeyPassword 개인키 비밀번호
    * @param plainData 원문 데이터
    * @param sigHashAlg 서명 Hash 알고리즘
    * @param singleSigHashAlg 서명 Hash 알고리즘 (이중서명)
    *
    * @return PKCS7 Signed Data
    */
    public byte[] sign(X509Certificate userCert, String privKeyPath, String privKeyPassword, byte[] plainData, String sigHashAlg, String singleSigHashAlg) throws Exception {
    	
        FileInputStream fis = null;
        byte[] signedData = null;
        
        try {
        	INISAFECore.CoreLogger(INISAFECore.DEBUG, "userCert: " + userCert );
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "privKeyPath: " + privKeyPath);
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "privKeyPassword: ****");
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "plainData: " + Hex.dumpHex(plainData));
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "sigHashAlg: " + sigHashAlg);
            
            // 파일 존재 및 읽기 가능 여부 확인
        	File privFile = new File(privKeyPath);
        	
        	// A missing or unreadable key file throws INICoreException, which the general catch
        	// below logs and rethrows unchanged.
        	if(!privFile.exists() || !privFile.canRead()) {
        		INISAFECore.CoreLogger(INISAFECore.ERROR, "[" + privKeyPath + "]이 존재하지 않거나 읽을 수 없습니다.");
        		throw new INICoreException("[" + privKeyPath + "] does not exist or cannot read it.");
        	}
        	
        	fis = new FileInputStream(privFile);
        	
            int fis_len = fis.available();
            
            if(fis_len > Integer.MAX_VALUE || fis_len < Integer.MIN_VALUE) throw new INICoreException("too a big file.");
        	
            byte[] privKey = new byte[fis_len];
            fis.read(privKey);
            // Goes straight to sign(X509Certificate, byte[], ...), so no KCDSA check or hash-name
            // upper-casing is applied on this path.
            signedData = sign(userCert, privKey, privKeyPassword, plainData, sigHashAlg, singleSigHashAlg);			
		}
		catch(FileNotFoundException e)
		{
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 파일이 존재하지 않습니다. Private Key=[" + privKeyPath + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            INICoreException ine = new INICoreException(e);
            ine.setErrorCode("SE_1113");
            
            throw ine;
		}
		catch (IOException e)
        {
            INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 파일을 읽는 중 오류가 발생했습니다. Private Key=[" + privKeyPath + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            INICoreException ine = new INICoreException(e);
            ine.setErrorCode("SE_1113");
            throw ine;
        }
		catch (Exception e1) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e1); 		
			throw e1;
		}
		finally {
            if (fis!=null) try{fis.close();}catch(Exception e){}
		}
		
        return signedData;
    }
    
    
    public byte[] sign(X509Certificate userCert, byte[] encryptedKey, String privKeyPassword, byte[] plainData, String sigHashAlg, String singleSigHashAlg) throws Exception {
        ByteArrayOutputStream enos = null;

        byte[] signedData = null;
        byte[] rawData = plainData;

        String singleSigHashAlgorithm = "SHA1";

        try {            
            // The key is decrypted from PKCS #8 with the password; a wrong password or damaged key
            // ends in SE_1114, or in SE_1111 when the failure is an ASN1Exception.
            PrivateKey privateKey = new EncryptedPrivateKeyInfo(encryptedKey).decrypt(new PBEKeySpec(privKeyPassword.toCharArray()));
            
            enos = new ByteArrayOutputStream();
            
            // The one AlgorithmID built from sigHashAlg is used for the signer's digest and the
            // SignedData digest list, so the two always name the same algorithm.
            AlgorithmID rsa = new AlgorithmID(sigHashAlg, null);
            
            Data data = new Data();
            data.setContent(rawData);

    		SigningSigner signer = new SigningSigner();

    		// The version field is applied to both the signer and the SignedData, so setVersion
    		// must be called before this method for a non-default version.
    		signer.setVersion(version);

    		signer.setSigningKey(privateKey, userCert);

    		signer.setDigestAlgorithm(rsa);
    		
    		Date currentDate = new Date();
    		signer.setSigningTime(currentDate);

    		SigningSigner[] signers = new SigningSigner[]{signer};

    		SignedData sd = new SignedData();

    		sd.setVersion(version);
    		sd.addMessageDigestAlgorithm(rsa);
    		sd.setContent(data);
    		    		
            singleSigHashAlgorithm = singleSigHashAlg;

            // The caller's singleSigHashAlg is passed to SignedData.sign as given, including the
            // "KCDSA" value forced by sign(byte[] certDER, ...).
            sd.sign(signers, singleSigHashAlgorithm);
            
	    	ContentInfo ContentInfo_sd = new ContentInfo();
	    	ContentInfo_sd.setContent(sd);
	    	
	    	DEREncoder os = new DEREncoder();

	    	ContentInfo_sd.encode(os);
			
			signedData = os.toByteArray();
	    	
	        // The DER ContentInfo is stored as signedData and also returned.
	        setSignedData(signedData);
        }
    	catch (ASN1Exception ane) {
    		// ASN.1 failures log the inputs without a stack trace and map to SE_1111; every other
    		// failure logs the stack trace and maps to SE_1114.
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "ASN1Exception from jPKCS7 cert=[" + Hex.dumpHex(userCert.getEncoded())
                                    + "], encryptedkey=[" + Hex.dumpHex(encryptedKey) + "]"
                                    + ", privKeyPassword=****" + "plainData=["
                                    + Hex.dumpHex(plainData)
                                    + "], sigHashAlg=[" + sigHashAlg + "]");

    		INICoreException ine = new INICoreException(ane);
    		ine.setErrorCode("SE_1111");

    		throw ine;
    	}
    	catch (Exception e) {
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "PKCS7Signed Data 생성 중 오류가 발생했습니다. "
                                    + "cert=[" + Hex.dumpHex(userCert.getEncoded())
                                    + "], encryptedkey=[" + Hex.dumpHex(encryptedKey) + "]"
                                    + ", privKeyPassword=****" + "plainData=["
                                    + Hex.dumpHex(plainData)
                                    + "], sigHashAlg=[" + sigHashAlg + "]");

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            INICoreException ine = new INICoreException(e);
            ine.setErrorCode("SE_1114");
            throw ine;
        }
        finally
        {
            if (enos!=null) try{enos.close();}catch(Exception e){}
        }

        return signedData;
    }
    
    /**
     * 전자서명을 수행한다.
     *
     * @param certDER der형식 인증서
     * @param encryptedKey 암호화된 DER형식의 개인키
     * @param privKeyPassword 개인키 비밀번호
     * @param plainData 원문 데이터
     * @param sigHashAlg 서명 Hash 알고리즘
     * @param singleSigHashAlg 서명 Hash 알고리즘 (이중서명)     
     *
     * @return PKCS7 Signed Data
     */
    public byte[] sign(byte[] certDER, byte[] encryptedKey, String privKeyPassword, byte[] plainData, String sigHashAlg, String singleSigHashAlg) throws INICoreException
    {    	
        try {
        	// The DER certificate is decoded first, because its public key algorithm decides the
        	// signature scheme.
        	X509Certificate userCert = x509CertificateInfo.loadCertificate(certDER);

            // KCDSA 공개키이면 KCDSA로 서명한다.
        	PublicKey pbKey = userCert.getPublicKey();                                	                    
            
            // A key algorithm name containing "KCDSA" or "kcdsa" forces singleSigHashAlg to
            // "KCDSA", overriding whatever the caller passed.
            if(pbKey.getAlgorithm().indexOf("KCDSA") > -1 || pbKey.getAlgorithm().indexOf("kcdsa") > -1) {
            	singleSigHashAlg = "KCDSA";
            }
            
      	  	// Example: "sha256" becomes "SHA256", and "SHA-256" is left as is. "Sha256" matches
      	  	// neither test and is not changed. A null sigHashAlg throws here and ends in SE_1112.
      	  	if (sigHashAlg.indexOf("SHA")>-1 || sigHashAlg.indexOf("sha")>-1) {
      	  		sigHashAlg = sigHashAlg.toUpperCase();
      	  	}
         	
            
    	    return sign(userCert, encryptedKey, privKeyPassword, plainData, sigHashAlg, singleSigHashAlg);     
        }
		catch (Exception e) {
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "PKCS7SignedData 생성 중 오류가 발생했습니다. "
    						+ "cert=[" + Hex.dumpHex(certDER) + "]"
							+ ", encryptedkey=[" + Hex.dumpHex(encryptedKey) + "]"
							+ ", privKeyPassword=[****]"
							+ ", plainData=[" + Hex.dumpHex(plainData) + "]"
							+ ", sigHashAlg=[" + sigHashAlg + "]");

            // Every failure below this overload, including INICoreException with its own code from
            // the core signing step, is rewrapped here as SE_1112.
            INICoreException ine = new INICoreException(e);
            ine.setErrorCode("SE_1112");
            throw ine;			
		}
    }

    public byte[] sign(byte[] certDER, String privKeyPath, String privKeyPassword, byte[] plainData, String sigHashAlg, String singleSigHashAlg) throws INICoreException {
    	
    	FileInputStream fil = null;
    	DataInputStream fis = null;
    	
    	try {
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "certDER: " + Hex.dumpHex(certDER));
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "privKeyPath: " + privKeyPath);
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "plainData: " + Hex.dumpHex(plainData));
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "sigHashAlg: " + sigHashAlg);
            
            // 파일 존재 및 읽기 가능 여부 확인
        	File privFile = new File(privKeyPath);
        	
        	if(!privFile.exists() || !privFile.canRead()) {
        		INISAFECore.CoreLogger(INISAFECore.ERROR, "[" + privKeyPath + "]파일이 존재하지 않거나 읽을 수 없습니다.");
        		throw new INICoreException("[" + privKeyPath + "] does not exist or cannot read it.");
        	}
            	        	
        	fil = new FileInputStream(privFile);
        	fis = new DataInputStream(fil);
				
			try {
                // readFully fills the whole buffer sized by available(); if the file yields fewer
                // bytes it throws EOFException, which is reported as SE_1113.
                int fis_len = fis.available();
                
                if(fis_len > Integer.MAX_VALUE || fis_len < Integer.MIN_VALUE) throw new INICoreException("too a big file");
            	
                byte[] cert = new byte[fis_len];
                fis.readFully(cert);
                
                return sign(certDER, cert, privKeyPassword, plainData, sigHashAlg, singleSigHashAlg);				
			} catch (IOException e) {
                INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 파일을 읽는 중 오류가 발생했습니다. private key=[" + privKeyPath + "]");
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException ine = new INICoreException(e);
                ine.setErrorCode("SE_1113");
                throw ine;
			}
		}
		catch(FileNotFoundException e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 파일이 존재하지 않습니다. private key=[" + privKeyPath + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);            
            
            INICoreException ine = new INICoreException(e);
            ine.setErrorCode("SE_1113");
            
            throw ine;
		}
		finally {
			try {
    	        if (fis!=null) fis.close();
			} catch (Exception ee1) {}
			
			try {
    	        if (fil!=null) fil.close();
			} catch (Exception ee2) {}
		}
    }    

    // verify(byte[], false)와 같다.
    public boolean verify(byte[] signData) throws INICoreException
    {
        // The two-argument form catches its own failures, so malformed or unverifiable data
        // returns false instead of throwing; addSign relies on that false result.
        return this.verify(signData, false);
    }
    
    public String signedAndEnveloped_encrypt(String sigVer, byte[] plainData, X509Certificate userCert)
    {
		try {
			BERDecoder bd = new BERDecoder(plainData);
			SignedAndEnvelopedData sed = null;
			ContentInfo ci = null;
			
			// With sigVer "1" the input is a bare SignedAndEnvelopedData; any other value,
			// including null, means it is wrapped in a ContentInfo. The same shape is written back
			// on encode.
			if( "1".equals(sigVer) ) {
				sed = new SignedAndEnvelopedData();
				sed.decode( bd );
			} else {
				ci = new ContentInfo();
				ci.decode( bd );
				
				sed = (SignedAndEnvelopedData)ci.getContent();
			}
			
			Vector crls = sed.getCRLsAsVector();
			
			// The certificate is added only when the structure has no CRLs. No cipher runs here;
			// the method only adds the certificate and re-encodes.
			if (crls == null || crls.size() == 0) {
				sed.addCertificate( userCert );
			}
			
			DEREncoder deros = new DEREncoder();
			if( "1".equals(sigVer) ) {
				sed.encode( deros );
			} else {
				ci.encode( deros );
			}
			
			byte[] ba = deros.toByteArray();
			return new String( Base64Util.encode( ba ) );
			
		} catch (Exception e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "SignedAndEnvelopedData 암호화 중 오류가 발생했습니다. "
					+ "signature=[" + Hex.dumpHex(plainData) + "]");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
		}
		
		// Reached only after a failure, which is logged, so callers must treat null as an error.
		return null;
    }
    
    

    public boolean verify(String signData) throws INICoreException
    {
    	boolean verified = false;
        try
        {
        	// The string's bytes in the platform default charset are tried first; decoding the
        	// string from Base64 is tried only if that call throws.
        	verified = this.verify(signData.getBytes());
        }
        catch (Exception e)
        {
            try
            {
            	verified = this.verify(Base64Util.decode(signData.getBytes()));
            }
            catch (Exception ee)
            {
                INISAFECore.CoreLogger(INISAFECore.ERROR, "서명데이터 검증 중 오류가 발생했습니다. " + "signData=[" + signData + "]");
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                throw new INICoreException(ee);
            }
        }
        
        return verified;
    }
    
    /**
     * 파라미터로 넘어오는 서명데이터를 검증한다.
     * @param signedData : 전자서명 데이터
     * @param HSMProviderName : HSM provider 이름
     * @return 검증 성공여부
     */
    public boolean verify(byte[] signedData, String HSMProviderName) throws INICoreException {
    	
     	boolean verified = false;
   	   	   	
    	this.signedData = signedData;
    	// Writes the static provider name, which is then passed to SignedData.verify; this affects
    	// every instance that reads the field later.
    	this.HSMProviderName = HSMProviderName;
    	
    	try {
	        ContentInfo ci = null;
	        ByteArrayInputStream eis = new ByteArrayInputStream(signedData);
	        BERDecoder dc = new BERDecoder(eis);
	
	        ci = new ContentInfo();
	        ci.decode(dc);
	        
	        PKCS7ManageCert mcert = new PKCS7ManageCert();
	        PKCS7RSAKey verifyKeyStore = new PKCS7RSAKey();
	       	                          
	        this.signedDataObject = (SignedData)ci.getContent();
	        
	       if(signedDataObject.getVersion() == 0xFF){
	        	if( verifyPalm(signedDataObject) ) {
	        		INISAFECore.CoreLogger(INISAFECore.DEBUG, "Palm(PDA) PKCS7 Verify OK!");
	        		verified = true;
	        	} else {
	        		INISAFECore.CoreLogger(INISAFECore.ERROR, "Palm(PDA) PKCS7 Verify Failed!");
	        		verified = false;
	        	}
	        	return verified;
	        } else {
				// Unlike verify(byte[], boolean), this overload reads simpleSignatureData from the
				// first signer before the loop and throws coded INICoreExceptions instead of
				// returning false. With zero signers the indexing throws and ends in SE_1114.
				VerifyingSigner[] verifyingSigner = signedDataObject.verify(verifyKeyStore, HSMProviderName);
	
	            //이중서명 처리.
	            simpleSignatureData = verifyingSigner[0].getSimpleSignatureData();
	            
	            INISAFECore.CoreLogger(INISAFECore.DEBUG, "PKCS7 SignedData Count is [" + verifyingSigner.length + "]");
	            
				for (int count = 0; count < verifyingSigner.length; count++) {
				    verified = verifyingSigner[count].getVerifyResult();
				    
				    INISAFECore.CoreLogger(INISAFECore.DEBUG, "PKCS7 SignedData[" + count + "] = [" + verified + "]");
					INISAFECore.CoreLogger(INISAFECore.DEBUG, "PKCS7 SignedData[" + count + "] SigningTime = [" + verifyingSigner[count].getSigningTime() + "]");
					
					// A failing signer returns false at once. decryptedR and
					// remove_random_signedData are never set by this overload.
					if (verified == false) {
					    return verified;
					}
					//서명값 획득
					this.signatureData = verifyingSigner[count].getSignature();
				}
		
				INISAFECore.CoreLogger(INISAFECore.DEBUG, "PKCS7 Verify OK!");

				return verified;
	        }
    	} catch (ASN1Exception e1) {
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "서명데이터 검증 중 오류가 발생했습니다. signData=[" + Hex.dumpHex(signedData) + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e1);
            INICoreException ine = new INICoreException(e1);
            ine.setErrorCode("SE_1111");
            throw ine;
        } catch (INICoreException e2) {
        	INISAFECore.CoreLogger(INISAFECore.ERROR, "서명데이터 검증 중 오류가 발생했습니다. signData=[" + Hex.dumpHex(signedData) + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e2);
            INICoreException ine = new INICoreException(e2);
            ine.setErrorCode("SE_1212");
            throw ine;
        } catch (Exception e3) {
        	INISAFECore.CoreLogger(INISAFECore.ERROR, "서명데이터 검증 중 오류가 발생했습니다. signData=[" + Hex.dumpHex(signedData) + "]");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e3);
            INICoreException ine = new INICoreException(e3);
            ine.setErrorCode("SE_1114");
            throw ine;
        }
    }
    
    /**
     * 파라미터로 넘어오는 서명데이터를 검증한다.
     *
     * 이중서명 데이터를 처리하기 위해 VID 난수를 제거한 서명데이터를 생성할 수 있다.
     * @param signedData : 전자서명 데이터
     * @param isNotValueToBase64_encode : 난수를 제거한 서명데이터 생성 여부
     * @return 검증 성공여부
     */
    public boolean verify(byte[] signedData, boolean isNotValueToBase64_encode) throws INICoreException
    {
     	// Failures never escape this method: every exception is logged and turned into a false
     	// return, and the error codes built in the handlers are discarded.
     	boolean verified = true;
   	   	   	
    	this.signedData = signedData;
    	                                   
    	try {
	        ContentInfo ci = null;

	        ByteArrayInputStream eis = new ByteArrayInputStream(signedData);
	        BERDecoder dc = new BERDecoder(eis);
	
	        ci = new ContentInfo();
	        ci.decode(dc);
	        
	        PKCS7ManageCert mcert = new PKCS7ManageCert();
	        PKCS7RSAKey verifyKeyStore = new PKCS7RSAKey();
	       	                          
	        this.signedDataObject = (SignedData)ci.getContent();
	        
	        // The version 0xFF path records the result and falls through to the final return,
	        // without touching the signature fields.
	        if(signedDataObject.getVersion() == 0xFF){
	        	if( verifyPalm( this.signedDataObject ) ) {
	        		INISAFECore.CoreLogger(INISAFECore.DEBUG, "Palm(PDA) PKCS7 Verify OK!");
	        		
	        		verified = true;
	        	} else {
	        		INISAFECore.CoreLogger(INISAFECore.ERROR, "Palm(PDA) PKCS7 Verify Failed!");
	        		
	        		verified = false;
	        	}
	        } else {
				VerifyingSigner[] verifyingSigner = this.signedDataObject.verify(verifyKeyStore);
	
				INISAFECore.CoreLogger(INISAFECore.DEBUG, "PKCS7 SignedData Count is [" + verifyingSigner.length + "]");
				
				// Reset to false so that an empty signer list does not report success; in that
				// case the first-signer read below throws and the catch returns false.
				verified = false;
				for (int count = 0; count < verifyingSigner.length; count++) {
				    verified = verifyingSigner[count].getVerifyResult();
				    
				    INISAFECore.CoreLogger(INISAFECore.DEBUG, "PKCS7 SignedData[" + count + "] = [" + verified + "]");
					INISAFECore.CoreLogger(INISAFECore.DEBUG, "PKCS7 SignedData[" + count + "] SigningTime = [" + verifyingSigner[count].getSigningTime() + "]");
				
				
					if (verified == false) {
					    return verified;
					}
					
					//서명값 획득
					
					this.signatureData = verifyingSigner[count].getSignature();
				}
				
				//이중서명 처리.
				this.simpleSignatureData = verifyingSigner[0].getSimpleSignatureData();
		
				INISAFECore.CoreLogger(INISAFECore.DEBUG, "PKCS7 Verify OK!");
		
				// 이중서명 처리
				
				if ( isNotValueToBase64_encode ) {
					// Only when the flag is true are the first signer's random and the
					// random-stripped copy produced; otherwise any earlier stripped copy stays in
					// place.
					this.decryptedR = verifyingSigner[0].getDecryptedRandom();
					
					SignedData sd = (SignedData)ci.getContent();
					// Encodes the SignedData with the flag set to true into a DEREncoder that is
					// discarded, before the SignedData is wrapped again for the stored copy.
					sd.encode(new DEREncoder(), true);
					
			        ContentInfo enc_sd = new ContentInfo();
					enc_sd.setContent( sd );
					
					DEREncoder de = new DEREncoder();
					
					enc_sd.encode( de );
			
					// The wrapped ContentInfo is DER-encoded and then Base64-encoded;
					// getPKCS7SignedData returns these bytes.
					this.remove_random_signedData = Base64Util.encode(de.toByteArray());
				}
				
				return verified;
	        }
    	} catch (ASN1Exception e1) {    		
    		INISAFECore.CoreLogger(INISAFECore.ERROR, "서명데이터 검증 중 오류가 발생했습니다. signData=[" + Hex.dumpHex(signedData) + "]");
    		
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e1);
            
            INICoreException ine = new INICoreException(e1);
            ine.setErrorCode("SE_1111");
            		
            // Each handler sets false and falls through to the single return below, so callers
            // cannot tell a malformed input from a failed signature.
            verified = false;
        }
    	catch (INICoreException e2) {    		    		
        	INISAFECore.CoreLogger(INISAFECore.ERROR, "서명데이터 검증 중 오류가 발생했습니다. signData=[" + Hex.dumpHex(signedData) + "]");
        	
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e2);
            
            INICoreException ine = new INICoreException(e2);
            ine.setErrorCode("SE_1212");
            		
            verified = false;
        }
    	catch (Exception e3) {   		
        	INISAFECore.CoreLogger(INISAFECore.ERROR, "서명데이터 검증 중 오류가 발생했습니다. signData=[" + Hex.dumpHex(signedData) + "]");
        	
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e3);
            
            INICoreException ine = new INICoreException(e3);
            ine.setErrorCode("SE_1114");
            	
            verified = false;
        }
        
        // Reached from the version 0xFF path and from every exception handler.
        return verified;
    }
    
    /**
     * Palm(PDA) PKCS #7 서명값 검증
     * @param signedDataObject : SignedData Object
     */
    public boolean verifyPalm( SignedData signedDataObject ) throws Exception {
		try {
			// The embedded certificates are copied into an array for the issuer and serial search;
			// if the SignedData carries none, no certificate is found and an exception follows.
			Vector vcerts = signedDataObject.getCertificatesAsVector();
			X509Certificate[] certs = new X509Certificate[vcerts.size()];
			
	        for (int i = 0; i < vcerts.size(); i++) {
	        	certs[i] = (X509Certificate)(vcerts.elementAt(i));
	        }

	        // 전자서명 원문 데이터
	    	Data plain = (Data)signedDataObject.getContent();
	    	
	    	// 서명 정보 수집 - 첫 번째 SignerInfo만 사용
	    	Enumeration signerInfos = signedDataObject.getSignerInfos().elements();
	        // Only the first SignerInfo is checked; any further signers in the data are ignored on
	        // this path.
	        SignerInfo signerInfo = null;
	        if( signerInfos.hasMoreElements() )
	        	signerInfo = (SignerInfo)signerInfos.nextElement();
		
	        if( signerInfo == null ) {
	        	throw new Exception("SignerInfo does not exist.");
	        }

	        // The signer's issuer and serial number pick the certificate, and its encrypted digest
	        // is used as the raw signature bytes.
	        IssuerAndSerialNumber issureSn = signerInfo.getIssuerAndSerialNumber();
	    	byte[] signature = signerInfo.getEncryptedDigest();
	    	
	    	// 서명 검증 할 인증서 수집
	    	X509Certificate userCert = getCertificateToIssureInfo(certs, issureSn);
	    	
	    	if( userCert == null ) {
	    		INISAFECore.CoreLogger(INISAFECore.ERROR, "Palm(PDA) PKCS #7 서명값을 검증할 인증서를 찾지 못했습니다.");
	    		throw new Exception("cannot find certificate for the Palm(PDA) PKCS #7 signature verification.");
	    	}
	    	
			// SHA1withECDSA from the default JCA providers checks the raw content bytes directly,
			// so the certificate key must be an EC key.
			Signature sig = Signature.getInstance("SHA1withECDSA");
			sig.initVerify(userCert.getPublicKey()); 
			sig.update(plain.getRawContent()); 
			
			// A signature that does not match returns false; only errors, such as a missing
			// signer, certificate or content, go to the catch.
			return sig.verify(signature);
		}
		catch (Exception e) {
        	INISAFECore.CoreLogger(INISAFECore.ERROR, "Palm(PDA) PKCS #7 서명 검증 도중 오류가 발생했습니다.");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            
            // Every failure becomes a plain Exception with the cause's text. verify(byte[],
            // boolean) and eb_verify turn it into false, while authVerify and verify(byte[],
            // String) report it as SE_1114.
            throw new Exception("an error occurred during the Palm(PDA) PKCS #7 signature verification. : " + e.toString());
        }
    }

}
