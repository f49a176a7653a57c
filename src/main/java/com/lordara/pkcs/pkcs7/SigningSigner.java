/*
 * Produces the signature value of a held SignerInfo from a precomputed digest and a private key
 * given to setSigningKey. Without authenticated attributes the digest itself is signed. With them,
 * contentType (when set) and messageDigest are added first, sign also adds signingTime, and the
 * DER attribute set from getDERAuthAttrs, or its hash, is signed or encrypted. Every signing
 * method stores its result with setEncryptedDigest and rethrows failures as PKCS7Exception. Most
 * other members forward to the SignerInfo, and setEncrytedUnauthenticatedAttribute stores
 * time-keyed SEED ciphertext as an unauthenticated attribute.
 */
package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.provider.crypto.rsa.RSAPSSSignature;
import com.lordara.provider.crypto.spec.NonHashedSignatureSpec;
import com.lordara.provider.crypto.spec.RSAPSSParameterSpec;

import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.crypto.SecretKey;

/**
 * Signer
 * <p>
 *
 */
public class SigningSigner {
  // DER prefix of a SHA-1 DigestInfo, followed by the 20-byte digest
  private static byte[] digestInfoPrefix = {0x30, 0x21, 0x30, 0x09, (byte)0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14 };
  // DER prefixes of the SHA-256, SHA-384 and SHA-512 DigestInfos
  private static byte[] sha256DigestInfoPrefix = {0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte)0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20 };
  private static byte[] sha384DigestInfoPrefix = {0x30, 0x41, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte)0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x02, 0x05, 0x00, 0x04, 0x30 };
  private static byte[] sha512DigestInfoPrefix = {0x30, 0x51, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte)0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x03, 0x05, 0x00, 0x04, 0x40 };
  private X509Certificate   certificate;
  private final boolean     reserved;
  private SignerInfo        signerInfo;
  /**
   * An empty OID by default; while get() returns null, no contentType attribute is added during
   * signing.
   */
  private ASN1OID           contentType;
  /**
   * Null until setSigningKey runs, so every signing method needs that call first.
   */
  private PrivateKey        signingKey;

  public SigningSigner() {
    reserved = false;
    signerInfo = new SignerInfo();
    contentType = new ASN1OID();
    signingKey = null;
  }
 
  /**
   * Any algorithm other than SHA-256, SHA-384 or SHA-512, including the SHA1 default, gets the
   * SHA-1 prefix. With SHA-256, for example, the 19-byte prefix plus a 32-byte digest gives 51
   * bytes, matching the outer length byte 0x31 (49) plus its two header bytes.
   */
  protected static byte[] selectDigestInfoPrefix(AlgorithmID digestAlg) {
    if (AlgorithmID.SHA256.equals(digestAlg)) return sha256DigestInfoPrefix;
    if (AlgorithmID.SHA384.equals(digestAlg)) return sha384DigestInfoPrefix;
    if (AlgorithmID.SHA512.equals(digestAlg)) return sha512DigestInfoPrefix;
    return digestInfoPrefix;
  }

  /**
   * Uses the "<digest>withRSA" signature, so the bytes passed are treated as the message and
   * hashed by the signature itself; authenticated attributes are ignored.
   */
  public void Simple_sign(byte[] digest) throws PKCS7Exception {
    byte[] sign = null;
    Signature sig;

    try {
      sig = Signature.getInstance(signerInfo
      .getDigestAlgorithm().getAlgName()
      + "withRSA", "Lordara");
      sig.initSign(signingKey);
      sig.update(digest);
      sign = sig.sign();
      signerInfo.setEncryptedDigest(sign);
    }
    catch(Exception e) {
      e.printStackTrace();
      throw new PKCS7Exception(e.toString());
    }
  }
  /**
   * The type string is matched case-insensitively; any unrecognised value falls through to raw RSA
   * with NonHashedSignatureSpec instead of the withRSA form that the RSA15 branch uses.
   */
  public void Simple_sign(byte[] digest, String ppt_RSASignatureType) throws PKCS7Exception {
    byte[] sign = null;
    Signature sig;

    try {
        if( ppt_RSASignatureType.equalsIgnoreCase("RSA15") ) {
          sig = Signature.getInstance(signerInfo.getDigestAlgorithm().getAlgName() + "withRSA", "Lordara");
          sig.initSign(signingKey);
          sig.update(digest);
          sign = sig.sign();
        }
        else if( ppt_RSASignatureType.equalsIgnoreCase("PSS") ) {
          sig = new RSAPSSSignature(signerInfo.getDigestAlgorithm().getAlgName());
          sig.setParameter(new RSAPSSParameterSpec(new byte[20]));
          sig.initSign(signingKey);
          sig.update(digest);
          sign = sig.sign();
        }
        else if( ppt_RSASignatureType.equalsIgnoreCase("KCDSA") ) {
          sig = Signature.getInstance(signerInfo.getDigestAlgorithm().getAlgName() + "withKCDSA", "Lordara");
          sig.initSign(signingKey);
          sig.update(digest);
          sign = sig.sign();
        }
        else {
          sig = Signature.getInstance("RSA","Lordara");
          sig.setParameter(new NonHashedSignatureSpec(signerInfo.getDigestAlgorithm().getAlgName()));
          sig.initSign(signingKey);
          sig.update(digest);
          sign = sig.sign();
        }

        signerInfo.setEncryptedDigest(sign);
    }
    catch(Exception e) {
      e.printStackTrace();
      throw new PKCS7Exception(e.toString());
    }
  }

  public void addAuthenticatedAttribute(Attribute attribute) {
    signerInfo.addAuthenticatedAttribute(attribute);
  }

  public void addUnauthenticatedAttribute(Attribute attribute) {
    signerInfo.addUnauthenticatedAttribute(attribute);
  }

  /**
   * Builds a DigestInfo (prefix plus digest) or the DER attribute set, encrypts it with RSA PKCS#1
   * under the private key, then encrypts that result with the symmetric algorithm named by aid
   * under secretKey.
   */
  public void encryptAndSign(byte[] digest, SecretKey secretKey, AlgorithmID aid)throws PKCS7Exception {
    byte[] encryptedDigest = null;

    try {
      byte[] prefix = selectDigestInfoPrefix(signerInfo.getDigestAlgorithm());
      byte[] encDigest = new byte[digest.length + prefix.length];

      System.arraycopy(prefix, 0, encDigest, 0, prefix.length);
      System.arraycopy(digest, 0, encDigest, prefix.length, digest.length);	
			
			// Without authenticated attributes, the DigestInfo built above is what gets encrypted.
			if( signerInfo.hasAuthenticatedAttributes() == false){
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "Lordara");
        rsaCipher.init(Cipher.ENCRYPT_MODE, signingKey);
        encDigest = rsaCipher.doFinal(encDigest);

        Cipher signCipher = Cipher.getInstance(aid.getAlgName(), "Lordara");

        if( aid.getParameter() != null) {
					// When aid carries parameters, they are decoded as an OCTET STRING and used as
					// the IV.
					byte[] ivom =	new DERDecoder(aid.getParameter()).decodeOctetString();
          signCipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(ivom));
        }
        else {
          signCipher.init(Cipher.ENCRYPT_MODE, secretKey);
        }
				
        encryptedDigest = signCipher.doFinal(encDigest);
			}
			else {
				// This branch does not add signingTime, unlike sign.
				if (contentType.get() != null) {
          signerInfo.setAttrContentType(contentType);
        }

        signerInfo.setAttrMessageDigest(digest);

        byte[] DERAuthAttrs = signerInfo.getDERAuthAttrs();

        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "Lordara");
        rsaCipher.init(Cipher.ENCRYPT_MODE, signingKey);
        // The whole DER attribute set goes into one RSA block, so it must fit within the modulus
        // length minus 11 bytes of PKCS#1 v1.5 padding.
        DERAuthAttrs = rsaCipher.doFinal(DERAuthAttrs);

        Cipher signCipher = Cipher.getInstance(aid.getAlgName(), "Lordara");

        if( aid.getParameter() != null ) {
          byte[] ivom = new DERDecoder(aid.getParameter()).decodeOctetString();
          signCipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(ivom));
        }
        else {
          signCipher.init(Cipher.ENCRYPT_MODE, secretKey);
        }
				
        encryptedDigest = signCipher.doFinal(DERAuthAttrs);
			}

			signerInfo.setEncryptedDigest(encryptedDigest);
    }
    catch(Exception e) {
      e.printStackTrace();
      throw new PKCS7Exception(e.toString());
    }
  }

  protected Attribute getAuthenticatedAttribute(String name) {
    return signerInfo.getAuthenticatedAttribute(name);
  }

  protected X509Certificate getCertificate() {
    return certificate;
  }

  public ASN1OID getContentType() {
    return contentType;
  }

  protected AlgorithmID getDigestAlgorithm() {
    return signerInfo.getDigestAlgorithm();
  }

  protected AlgorithmID getDigestEncryptionAlgorithm() {
    return signerInfo.getDigestEncryptionAlgorithm();
  }

  public byte[] getEncryptedDigest() {
    return signerInfo.getEncryptedDigest();
  }

  protected IssuerAndSerialNumber getIssuerAndSerialNumber() {
    return signerInfo.getIssuerAndSerialNumber();
  }

  protected PrivateKey getPrivateKey() {
    return signingKey;
  }

  public SignerInfo getSignerInfo() {
    return signerInfo;
  }

  protected Attribute getUnauthenticatedAttribute(String name) {
    return signerInfo.getUnauthenticatedAttribute(name);
  }

  public void setContentType(ASN1OID id) {
    contentType = id;
  }

  public void setDigestAlgorithm(AlgorithmID algorithm) {
    signerInfo.setDigestAlgorithm(algorithm);
  }

  public void setDigestEncryptionAlgorithm(AlgorithmID algorithm) {
    signerInfo.setDigestEncryptionAlgorithm(algorithm);
  }

  public void setEmptyAuthenticatedAttributes() {
    signerInfo.setEmptyAuthenticatedAttributes();
  }

	public void setEncryptedDeviceInfo(byte[] DeviceInfo, Date ExpireTime) {
		setEncrytedUnauthenticatedAttribute("1.3.6.1.4.1.7150.3.2", DeviceInfo, ExpireTime);
	}
  public void setEncryptedDigest(byte[] encryptedDigest) {
    signerInfo.setEncryptedDigest(encryptedDigest);
  }

	/**
	 * Encrypts rawValue with the SEED routine keyed by ExpireTime and stores the ciphertext as an
	 * OCTET STRING attribute under OID; when encryption returns null, nothing is added.
	 */
	public void setEncrytedUnauthenticatedAttribute(String OID, byte[] rawValue, Date ExpireTime) {
		// opmode 1: encrypt
		byte[] encValue = signerInfo.doCipherPrivatekeyRandom(ExpireTime, rawValue, 1, false);

		if(encValue == null) {
      return;
    }
		signerInfo.setUnauthenticatedAttributeValue(OID, encValue);

	}

	public void setEncrytpedRandom(byte[] SecretKey, Date ExpireTime) {
		setEncrytedUnauthenticatedAttribute("1.3.6.1.4.1.7150.3.1", SecretKey, ExpireTime);
	}
  public void setIssuerAndSerialNumber(IssuerAndSerialNumber value) {
    signerInfo.setIssuerAndSerialNumber(value);
  }

  public void setSignerInfo(SignerInfo value) {
    signerInfo = value;
  }

  /**
   * Fills issuer and serial number from the certificate and sets the digest-encryption algorithm
   * to the algorithm found in the key's PKCS#8 encoding.
   */
  public void setSigningKey(PrivateKey key, X509Certificate certificate) {
		this.signingKey = key;
		signerInfo.getIssuerAndSerialNumber().set(certificate);
		PrivateKeyInfo pkcs8Key = null;
		
		try{
			pkcs8Key = new PrivateKeyInfo(key.getEncoded());
		}catch(ASN1Exception e){
			e.printStackTrace();
		}
		signerInfo.setDigestEncryptionAlgorithm(new AlgorithmID(pkcs8Key.getAlgorithm(), null));
	
		this.certificate = certificate;
  }
  public void setSigningTime() throws PKCS7Exception {
    signerInfo.setSigningTime();
  }

  public void setSigningTime(Date date) throws PKCS7Exception {
    signerInfo.setSigningTime(date);
  }

  public void setVersion(int value) {
    signerInfo.setVersion(value);
  }

  public void sign(byte[] digest) throws PKCS7Exception {
    byte[] sign = null;
    Signature sig;

		try {

      // With no authenticated attributes, the digest is signed as is; NonHashedSignatureSpec names
      // the digest algorithm for a signature that does not hash its input.
      if( signerInfo.hasAuthenticatedAttributes() == false) {
        sig = Signature.getInstance("RSA","Lordara");
        sig.setParameter(new NonHashedSignatureSpec(signerInfo.getDigestAlgorithm().getAlgName()));
        sig.initSign(signingKey);
        sig.update(digest);
        sign = sig.sign();
      } 
			else {
        if (contentType.get() != null) {
          signerInfo.setAttrContentType(contentType);
        }
      
        signerInfo.setAttrMessageDigest(digest);
        // Adds the current time only if no signingTime was set earlier, and this happens before
        // the set is encoded so the time is covered by the signature.
        setSigningTime();
				// Hashes the DER attribute set with the SignerInfo's digest algorithm; that hash,
				// not the message digest, is what gets signed.
				MessageDigest hash = MessageDigest.getInstance(signerInfo.getDigestAlgorithm().getAlgName(), "Lordara");
				hash.update(signerInfo.getDERAuthAttrs());
				byte[] digestValue = hash.digest();

        sig = Signature.getInstance("RSA","Lordara");
        sig.setParameter(new NonHashedSignatureSpec(signerInfo.getDigestAlgorithm().getAlgName()));
        sig.initSign(signingKey);
        sig.update(digestValue);
        sign = sig.sign();
      }

			signerInfo.setEncryptedDigest(sign);
    }
    catch(Exception e) {
      e.printStackTrace();
      throw new PKCS7Exception(e.toString());
    }
  }

  /**
   * Selects the signature scheme by a case-insensitive type string; an unrecognised value behaves
   * like RSA15.
   */
  public void sign(byte[] digest, String ppt_RSASignatureType) throws PKCS7Exception {
    byte[] sign = null;
    Signature sig;

    try {
      if( signerInfo.hasAuthenticatedAttributes() == false ) {
        // Here RSA15 signs the supplied bytes as an existing digest, whereas Simple_sign's RSA15
        // hashes them again.
        if( ppt_RSASignatureType.equalsIgnoreCase("RSA15") ) {        
          sig = Signature.getInstance("RSA", "Lordara");
          sig.setParameter(new NonHashedSignatureSpec(signerInfo.getDigestAlgorithm().getAlgName()));
          sig.initSign(signingKey);
          sig.update(digest);
          sign = sig.sign();
        }
        else if( ppt_RSASignatureType.equalsIgnoreCase("PSS") ) {
          sig = new RSAPSSSignature(signerInfo.getDigestAlgorithm().getAlgName());
          sig.setParameter(new RSAPSSParameterSpec(new byte[20]));
          sig.initSign(signingKey);
          sig.update(digest);
          sign = sig.sign();
        }
        else if( ppt_RSASignatureType.equalsIgnoreCase("KCDSA") ) {
          sig = Signature.getInstance(signerInfo.getDigestAlgorithm().getAlgName() + "withKCDSA", "Lordara");
          sig.initSign(signingKey);
          sig.update(digest);
          sign = sig.sign();
        }
        else {
          sig = Signature.getInstance("RSA", "Lordara");
          sig.setParameter(new NonHashedSignatureSpec(signerInfo.getDigestAlgorithm().getAlgName()));
          sig.initSign(signingKey);
          sig.update(digest);
          sign = sig.sign();
        }
      } 
			else {
        if (contentType.get() != null) {
          signerInfo.setAttrContentType(contentType);
        }

        signerInfo.setAttrMessageDigest(digest);

        setSigningTime();

				MessageDigest hash = MessageDigest.getInstance(signerInfo.getDigestAlgorithm().getAlgName(), "Lordara");
				hash.update(signerInfo.getDERAuthAttrs());
				byte[] digestValue = hash.digest();

        // RSA15 and the default case sign the precomputed digestValue, while PSS and KCDSA receive
        // the DER attribute set itself and hash it inside the signature.
        if( ppt_RSASignatureType.equalsIgnoreCase("RSA15") ) {
          sig = Signature.getInstance("RSA", "Lordara");
          sig.setParameter(new NonHashedSignatureSpec(signerInfo.getDigestAlgorithm().getAlgName()));
          sig.initSign(signingKey);
          sig.update(digestValue);
          sign = sig.sign();
        }
        else if( ppt_RSASignatureType.equalsIgnoreCase("PSS") ) {
          sig = new RSAPSSSignature(signerInfo.getDigestAlgorithm().getAlgName());
          sig.setParameter(new RSAPSSParameterSpec(new byte[20]));
          sig.initSign(signingKey);
          sig.update(signerInfo.getDERAuthAttrs());
          sign = sig.sign();
        }
        else if( ppt_RSASignatureType.equalsIgnoreCase("KCDSA") ) {
          sig = Signature.getInstance(signerInfo.getDigestAlgorithm().getAlgName() + "withKCDSA", "Lordara");
          sig.initSign(signingKey);
          sig.update(signerInfo.getDERAuthAttrs());
          sign = sig.sign();
        }
        else {
          sig = Signature.getInstance("RSA", "Lordara");
          sig.setParameter(new NonHashedSignatureSpec(signerInfo.getDigestAlgorithm().getAlgName()));
          sig.initSign(signingKey);
          sig.update(digestValue);
          sign = sig.sign();
        }
      }

      signerInfo.setEncryptedDigest(sign);
    }
    catch(Exception e) {
      e.printStackTrace();
      throw new PKCS7Exception(e.toString());
    }
  }
}
