/*
 * Holds one PKCS#7 SignerInfo and converts it to and from DER through the ASN1Type encode/decode
 * pair. The optional [0] authenticated and [1] unauthenticated attribute sets stay null until an
 * attribute is first added or decoded. Setters such as setAttrMessageDigest, setAttrContentType
 * and setSigningTime wrap a value in DER, name it and add it to one of those sets, and the getters
 * decode the first value back. getDERAuthAttrs yields the DER of the authenticated set that a
 * signer hashes or signs, so authenticated attributes must be added before it is called. A
 * separate SEED-CBC routine derives its key and IV from a DER-encoded time and encrypts or
 * decrypts raw bytes for storage as unauthenticated attribute values.
 */
package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.asn1.useful.Attributes;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.asn1.useful.Time;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.pki.util.Base64Util;

import java.security.MessageDigest;
import java.util.Date;

/**
* SignerInfo
* <p>
*
* <pre>
* SignerInfo ::= SEQUENCE {
*     version Version,
*     issuerAndSerialNumber IssuerAndSerialNumber,
*     digestAlgorithm DigestAlgorithmIdentifier,
*     authenticatedAttributes [0]
*         IMPLICIT Attributes OPTIONAL,
*     digestEncryptionAlgorithm
*         DigestEncryptionAlgorithmIdentifier,
*     encryptedDigest EncryptedDigest,
*     unauthenticatedAttributes [1]
*         IMPLICIT Attributes OPTIONAL }
*
* EncryptedDigest ::= OCTET STRING
* DigestAlgorithmIdentifier ::= AlgorithmIdentifier
* DigestEncryptionAlgorithmIdentifier ::= AlgorithmIdentifier
* </pre>
*
 */
public class SignerInfo implements ASN1Type {
  /**
   * Written as the first INTEGER of the sequence; the constructor starts it at 1.
   */
  private int               version;
  private IssuerAndSerialNumber issuerAndSerialNumber;
  private AlgorithmID       digestAlgorithm;
  /**
   * Null means the [0] field is absent: encode skips it, hasAuthenticatedAttributes returns false,
   * and getAuthenticatedAttribute requires it to be non-null.
   */
  private Attributes        authenticatedAttributes;
  private AlgorithmID       digestEncryptionAlgorithm;
  /**
   * The signature value, written as the OCTET STRING; it stays null until it is decoded or set by
   * a signer.
   */
  private byte[]            encryptedDigest;
  /**
   * Null means the [1] field is absent; getUnauthenticatedAttribute requires it to be non-null.
   */
  private Attributes        unauthenticatedAttributes;

  /**
   * Defaults are a SHA1 digest algorithm, an RSA digest-encryption algorithm, an empty issuer and
   * both attribute sets absent.
   */
  public SignerInfo() {
    version = 1;
    issuerAndSerialNumber = new IssuerAndSerialNumber();
    digestAlgorithm = new AlgorithmID("SHA1", null);
    authenticatedAttributes = null;
    digestEncryptionAlgorithm = new AlgorithmID("RSA", null);
    unauthenticatedAttributes = null;
  }

  /**
   * Creating the set here makes hasAuthenticatedAttributes true, which switches the signer from
   * signing the digest itself to signing the attribute set.
   */
  public void addAuthenticatedAttribute(Attribute attribute) {
    if (authenticatedAttributes == null)
      authenticatedAttributes = new Attributes();
    authenticatedAttributes.add(attribute);
  }

  /**
   * The set is created lazily, so the [1] field only appears in the encoding once an attribute has
   * been added.
   */
  public void addUnauthenticatedAttribute(Attribute attribute) {
    if (unauthenticatedAttributes == null)
      unauthenticatedAttributes = new Attributes();
    unauthenticatedAttributes.add(attribute);
  }

  @Override
  public void decode(ASN1Decoder decoder) throws ASN1Exception {
    // The fields are read in schema order because the decoder's position advances with each call;
    // reordering these calls would misread the input.
    int seqLen = decoder.decodeSequence();
    version = decoder.decodeIntegerAsInt();
    issuerAndSerialNumber.decode(decoder);
    digestAlgorithm.decode(decoder);
    // A true result from nextIsOptional is treated as the field being absent, and the set is reset
    // to null so nothing from an earlier decode survives.
    if (decoder.nextIsOptional(ASN1Tag.makeContextTag(0)))
      authenticatedAttributes = null;
    else {
      // Announces the implicit [0] tag so the Attributes decoder accepts it in place of its own
      // tag.
      decoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
      authenticatedAttributes = new Attributes();
      authenticatedAttributes.decode(decoder);
    }
    digestEncryptionAlgorithm.decode(decoder);
    encryptedDigest = decoder.decodeOctetString();
    if (decoder.nextIsOptional(ASN1Tag.makeContextTag(1)))
      unauthenticatedAttributes = null;
    else {
      decoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
      unauthenticatedAttributes = new Attributes();
      unauthenticatedAttributes.decode(decoder);
    }
    // Closes the sequence opened at the start, using the length value that decodeSequence
    // returned.
    decoder.endOf(seqLen);
  }

  /**
   * Same cipher as doCipherUnauthenticatedAttribute, under another name.
   */
  public byte[] doCipherPrivatekeyRandom(Date time, byte[] src, int opmode, boolean isBASE64) {
    return doCipherUnauthenticatedAttribute(time, src, opmode, isBASE64);
 }

  /**
   * Both key and IV come only from the DER encoding of time, so the same time value yields the
   * same key and IV. Decrypting therefore needs the same Date that was used to encrypt, passed
   * with the decrypt opmode.
   */
  public byte[] doCipherUnauthenticatedAttribute(Date time, byte[] src, int opmode, boolean isBASE64) {
    // The SEED cipher uses a 16-byte key and a 16-byte block, hence the two 16-byte buffers.
    byte[] iv = new byte[16];
    byte[] key = new byte[16];

    DEREncoder derEnc = new DEREncoder();
    Time timeObj = new Time(time);
    byte[] seed = new byte[13];
    try {
      timeObj.encode(derEnc);
      // Skips the two-byte tag and length header and keeps the next 13 content bytes as the seed.
      System.arraycopy(derEnc.toByteArray(), 2, seed, 0, 13);

      // Each round hashes the previous output: the first round turns the 13 seed bytes into 32,
      // and the next two rehash those 32 bytes.
      for (int i=0; i<3; i++) {
        MessageDigest digester = MessageDigest.getInstance("SHA256", "Lordara");

        digester.update(seed);
        seed = digester.digest();
      }
    }
    catch(Exception e) {
      e.printStackTrace();
    }

    // The 32-byte SHA-256 result is split: bytes 0 to 15 become the key and bytes 16 to 31 become
    // the IV.
    System.arraycopy(seed,  0, key, 0, 16);
    System.arraycopy(seed, 16,  iv, 0, 16);

    Cipher seedCipher = null;
    byte[] result = null;

    try {
      seedCipher = Cipher.getInstance("SEED/CBC/PKCS5Padding", "Lordara");
      seedCipher.init(opmode, SecretKeyFactory.getInstance("SEED").generateSecret(new SecretKeySpec(key, "SEED")), new IvParameterSpec(iv));

      result = seedCipher.doFinal(src);
      // Base64 is applied to whatever doFinal returned, in either opmode.
      if (isBASE64 == true)
        result = Base64Util.encode(result);
    }
    catch(Exception e) {
      e.printStackTrace();
    }

    // Null when the cipher step throws, because errors are only printed here.
    return result;
 }

  /**
  * DER encode SignerInfo.
  */
  @Override
  public void encode(ASN1Encoder encoder) throws ASN1Exception {
    // Writes every present attribute set; the two-argument form can drop the unauthenticated set.
    encode(encoder, false);
  }

  public void encode(ASN1Encoder encoder, boolean onlyrequired) throws ASN1Exception {
    int seqLen = encoder.encodeSequence();
    encoder.encodeInteger(version);
    issuerAndSerialNumber.encode(encoder);
    digestAlgorithm.encode(encoder);
    if (authenticatedAttributes != null) {
      encoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
      authenticatedAttributes.encode(encoder);
    }
    digestEncryptionAlgorithm.encode(encoder);
    encoder.encodeOctetString(encryptedDigest);
    if (unauthenticatedAttributes != null) {
      // When onlyrequired is true and the unauthenticated set holds an attribute named
      // 1.3.6.1.4.1.7150.3.1, the whole [1] field is left out. The field is also cleared on this
      // object, so later encodes omit it too, even with onlyrequired false.
      if (onlyrequired && getUnauthenticatedAttribute("1.3.6.1.4.1.7150.3.1") != null) {
        unauthenticatedAttributes = null;
      }
      else {
        encoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
        unauthenticatedAttributes.encode(encoder);
      }
    }
    encoder.endOf(seqLen);
  }

  /**
   * Returns null when no contentType attribute exists; otherwise decodes the attribute's first
   * value as an OBJECT IDENTIFIER, and any failure comes back as PKCS7Exception.
   */
  protected ASN1OID getAttrContentType() throws PKCS7Exception {
    try {
      Attribute contentType = getAuthenticatedAttribute
      ("contentType");
      return contentType == null
      ? null
      : new DERDecoder(contentType.attributeAt(0))
      .decodeObjectIdentifier();
    } catch (Exception e) {
      throw new PKCS7Exception(e.toString());
    }
  }
	/**
	 * Returns the OCTET STRING content of that attribute's first value, or null when the attribute
	 * is absent or decoding fails.
	 */
	public byte[] getAttrEncryptedRandom() {
    byte[] retval = null;
		try {
      Attribute genSenKeyInfo = getUnauthenticatedAttribute
                                ("1.3.6.1.4.1.7150.3.1");
			if(genSenKeyInfo != null) {
        retval = new DERDecoder(genSenKeyInfo.attributeAt(0)).decodeOctetString();
			}
		}
		catch (Exception e) {
      e.printStackTrace();
		}
    return retval;
	}

  /**
   * Unlike getAttrContentType there is no null check, so a missing messageDigest attribute
   * surfaces as PKCS7Exception instead of null.
   */
  protected byte[] getAttrMessageDigest() throws PKCS7Exception {
    try {
      Attribute messageDigest = getAuthenticatedAttribute("messageDigest");
      return new DERDecoder(messageDigest.attributeAt(0))
      .decodeOctetString();
    } catch (Exception e) {
      throw new PKCS7Exception(e.toString());
    }
  }
  public Attribute getAuthenticatedAttribute(String name) {
    return authenticatedAttributes.get(name);
  }

  /**
   * Encodes without the implicit [0] tag, so the output carries the Attributes type's own tag;
   * this byte string is what the signer hashes or signs.
   */
  public byte[] getDERAuthAttrs() throws ASN1Exception {
    DEREncoder encoder = new DEREncoder();
    authenticatedAttributes.encode(encoder);
    return encoder.toByteArray();
  }

  public AlgorithmID getDigestAlgorithm() {
    return digestAlgorithm;
  }

  public AlgorithmID getDigestEncryptionAlgorithm() {
    return digestEncryptionAlgorithm;
  }

  public byte[] getEncryptedDigest() {
    return encryptedDigest;
  }

  public IssuerAndSerialNumber getIssuerAndSerialNumber() {
    return issuerAndSerialNumber;
  }

  public Date getSigningTime() throws PKCS7Exception {
    Date retval;
    try {
      // Checks the set for null first, so a SignerInfo without authenticated attributes returns
      // null instead of failing.
      Attribute signingTime = authenticatedAttributes == null ? null : getAuthenticatedAttribute("signingTime");
      if (signingTime == null)
        retval = null;
      else {
				DERDecoder decoder = new DERDecoder(signingTime.attributeAt(0));
				Time time = new Time();
				time.decode(decoder);
				retval = time.getTime();
      }
    }
    catch(Exception e) {
      // Any decode failure is reported as the same fixed message, and the cause is not kept.
      throw new PKCS7Exception("ASN Decode fail");
    }
    return retval;
  }
  public Attribute getUnauthenticatedAttribute(String name) {
    return unauthenticatedAttributes.get(name);
  }

	/**
	 * Generic form of getAttrEncryptedRandom for any attribute name; it returns null when the
	 * attribute is absent or decoding fails.
	 */
	public byte[] getUnauthenticatedAttributeValue(String OID) {
    byte[] retval = null;
		try {
      Attribute genSenKeyInfo = getUnauthenticatedAttribute(OID);
			if(genSenKeyInfo != null) {
				retval = new DERDecoder(genSenKeyInfo.attributeAt(0)).decodeOctetString();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return retval;
	}
  public int getVersion() {
    return version;
  }

  public boolean hasAuthenticatedAttributes() {
    return (authenticatedAttributes != null);
  }

  public void setAttrContentType(ASN1OID contentType) throws PKCS7Exception {
    try {
      DEREncoder encoder = new DEREncoder();
      encoder.encodeObjectIdentifier(contentType);
      Attribute attribute = new Attribute();
      attribute.setAttrName("contentType");
      attribute.add(encoder.toByteArray());
      addAuthenticatedAttribute(attribute);
    }
    catch(Exception e) {
      throw new PKCS7Exception(e.toString());
    }
  }
	/**
	 * A null argument is stored as an empty OCTET STRING, so the attribute is always added unless
	 * encoding throws.
	 */
	public void setAttrEncryptedRandom(byte[] EncryptedRandom) {
		try{
			DEREncoder encoder = new DEREncoder();
      if (EncryptedRandom == null) {
        encoder.encodeOctetString(new byte[0]);
      }
      else {
        encoder.encodeOctetString(EncryptedRandom);
      }
      Attribute attribute = new Attribute();
      attribute.setAttrName("1.3.6.1.4.1.7150.3.1");
      attribute.add(encoder.toByteArray());
      addUnauthenticatedAttribute(attribute);
		}
		catch (Exception e){
      e.printStackTrace();
		}
	}

  /**
   * A null digest becomes an empty OCTET STRING rather than an error.
   */
  public void setAttrMessageDigest(byte[] digest) throws PKCS7Exception {
    try {
      DEREncoder encoder = new DEREncoder();
      if(digest == null)
        digest = new byte[0];
      encoder.encodeOctetString(digest);
      Attribute attribute = new Attribute();
      attribute.setAttrName("messageDigest");
      attribute.add(encoder.toByteArray());
      addAuthenticatedAttribute(attribute);
    }
    catch(Exception e) {
      throw new PKCS7Exception(e.toString());
    }
  }

  public void setDigestAlgorithm(AlgorithmID algorithm) {
    digestAlgorithm = algorithm;
  }

  public void setDigestEncryptionAlgorithm(AlgorithmID algorithm) {
    digestEncryptionAlgorithm = algorithm;
  }

  /**
   * Makes the [0] field present even with no attributes, which moves signers onto the
   * attribute-signing path.
   */
  public void setEmptyAuthenticatedAttributes() {
    if (authenticatedAttributes == null)
			authenticatedAttributes = new Attributes();
  }

  public void setEncryptedDigest(byte[] encryptedDigest) {
    this.encryptedDigest = encryptedDigest;
  }

  public void setIssuerAndSerialNumber(IssuerAndSerialNumber value) {
    issuerAndSerialNumber = value;
  }

  public void setSigningTime() throws PKCS7Exception {
    setSigningTime(new Date());
  }

  public void setSigningTime(Date date) throws PKCS7Exception {
    try {
      // Adds signingTime only when none exists yet, so a later call with another date keeps the
      // first time.
      if((authenticatedAttributes == null) || (authenticatedAttributes != null && authenticatedAttributes.get("signingTime") == null)) {
				DEREncoder encoder = new DEREncoder();
				new Time(date).encode(encoder);
				Attribute attribute = new Attribute();
				attribute.setAttrName("signingTime");
				attribute.add(encoder.toByteArray());
				addAuthenticatedAttribute(attribute);
      }
    }
    catch(Exception e) {
      throw new PKCS7Exception(e.toString());
    }
  }
	/**
	 * A null value is stored as an empty OCTET STRING; encoding errors are printed, and nothing is
	 * added.
	 */
	public void setUnauthenticatedAttributeValue(String OID, byte[] value){
		try{
			DEREncoder encoder = new DEREncoder();
			if (value == null) {
        encoder.encodeOctetString(new byte[0]);
      }
			else {
        encoder.encodeOctetString(value);
      }
			Attribute attribute = new Attribute();
			attribute.setAttrName(OID);
			attribute.add(encoder.toByteArray());
			addUnauthenticatedAttribute(attribute);
		}
		catch (Exception e){
      e.printStackTrace();
		}
	}
  public void setVersion(int value) {
    version = value;
  }


}
