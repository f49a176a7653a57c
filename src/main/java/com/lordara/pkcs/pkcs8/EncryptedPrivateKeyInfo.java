/*
 * Holds a password-encrypted private key as an ASN.1 SEQUENCE made of an algorithm identifier and
 * an octet string of ciphertext. An instance is made in one of two ways. The encrypting
 * constructors run encrypt, which fills encryptedData from a PrivateKeyInfo. The decoding
 * constructors BER-decode both fields. Both directions derive a secret key with the provider's
 * "PKCS5" SecretKeyFactory. They then set up the cipher through either the PBES2 path or the plain
 * PBE parameter path, and zeroize the derived key after doFinal. Overloads taking the javax
 * PBEKeySpec convert it with AutoJCE.toJCEX and delegate.
 */
package com.lordara.pkcs.pkcs8;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.pkcs.pkcs8.spec.EnhancedPKCS8EncodedKeySpec;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.spec.PBES2ParameterSpec;
import com.lordara.provider.pkcs.pkcs5.PBEKey;
import com.lordara.provider.pkcs.pkcs5.PBES2Data;

import java.io.IOException;
import java.io.InputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Only algorithmID and encryptedData are encoded; privateKeyInfo is set only by the encrypting
 * constructor, and decrypt neither reads nor sets it.
 */
public class EncryptedPrivateKeyInfo
    extends ASN1Object
{
  /**
   * Starts as a fresh instance because decode fills it in place through algorithmID.decode instead
   * of replacing it.
   */
  private AlgorithmID algorithmID = new com.lordara.asn1.useful.AlgorithmID();
  private byte[] encryptedData;
  private PrivateKeyInfo privateKeyInfo;
  /**
   * Static and filled lazily on the first non-PBES2 encrypt or decrypt, so every instance shares
   * one loaded class.
   */
  private static Class pbeParameterSpecClass;

  public EncryptedPrivateKeyInfo() {}

  public EncryptedPrivateKeyInfo(PrivateKeyInfo privateKeyInfo, PBEKeySpec pbeKeySpec, AlgorithmID algorithmID)
    throws NoSuchAlgorithmException, IOException, InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, NoSuchProviderException, BadPaddingException, InvalidParameterSpecException
  {
    this.privateKeyInfo = privateKeyInfo;
    this.algorithmID = algorithmID;
    // encrypt stores the ciphertext in encryptedData as a side effect; any failure in key
    // derivation, parameter parsing or the cipher escapes this constructor.
    encrypt(this.privateKeyInfo, pbeKeySpec, algorithmID);
  }

  public EncryptedPrivateKeyInfo(PrivateKeyInfo privateKeyInfo, javax.crypto.spec.PBEKeySpec pbeKeySpec, AlgorithmID algorithmID)
    throws NoSuchAlgorithmException, IOException, InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, NoSuchProviderException, BadPaddingException, InvalidParameterSpecException
  {
    // Both encrypting constructors end in the same encrypt path once the javax key spec has been
    // converted to the library's own type.
    this(privateKeyInfo, (PBEKeySpec)AutoJCE.toJCEX(pbeKeySpec), algorithmID);
  }

  public EncryptedPrivateKeyInfo(InputStream inputStream)
    throws ASN1Exception
  {
    // The stream constructor keeps no copy of its input, so it marks the object modified.
    decode(new BERDecoder(inputStream));
    this.modified = true;
  }

  public EncryptedPrivateKeyInfo(byte[] bytes)
    throws ASN1Exception
  {
    decode(new BERDecoder(bytes));
    // The clone stops later changes to the caller's array from altering the stored encoding, and
    // the object is marked unmodified.
    this.encoded = bytes.clone();
    this.modified = false;
  }

  private static Class loadClass(String className)
  {
    Class loadedClass;
    try
    {
      loadedClass = Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // A missing class surfaces as an Error whose cause is the ClassNotFoundException, not as a
      // checked exception.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    }
    return loadedClass;
  }

  public void decode(ASN1Decoder decoder)
    throws ASN1Exception
  {
    // Field order must match encode: the algorithm identifier first, then the octet string; endOf
    // closes the sequence opened here.
    int dp = decoder.decodeSequence();

    this.algorithmID.decode(decoder);

    this.encryptedData = decoder.decodeOctetString();

    decoder.endOf(dp);
  }

  public PrivateKey decrypt(PBEKeySpec pbeKeySpec)
    throws NoSuchAlgorithmException, IOException, InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, NoSuchProviderException, BadPaddingException, InvalidParameterSpecException, ASN1Exception
  {
    SecretKey secretKey = null;
    String salg = this.algorithmID.getAlgName();
    // Only decrypt maps a bare SEEDcbc identifier to this PBE cipher name before the lookup.
    if (salg.equals("SEEDcbc")) salg = "PBEWithSHA1AndSeedcbcKICA";
    Cipher cipher = Cipher.getInstance(salg, LordaraProvider.NAME);
    // The casts to PBEKey below rely on this factory returning a PBEKey.
    secretKey = SecretKeyFactory.getInstance("PKCS5", LordaraProvider.NAME).generateSecret(pbeKeySpec);
    try
    {
      PBEParameterSpec pbeParameterSpec;
      Object params;
      // PBES2 parameters carry the salt, iteration count, inner encryption scheme and an optional
      // key length, all parsed from the stored identifier's parameter.
      if (salg.equals("PBES2"))
      {
        PBES2Data pbes2Data = null;
        try
        {
          pbes2Data = new PBES2Data(this.algorithmID.getParameter());
        }
        catch (ASN1Exception asn1Exception)
        {
          // ASN.1 errors are rewrapped as IOException, keeping only their message text.
          throw new IOException(asn1Exception.toString());
        }
        pbeParameterSpec = new PBEParameterSpec(pbes2Data.getSalt(), pbes2Data.getIterationCount());

        AlgorithmID EncryptionalgorithmID = pbes2Data.getEncryptionScheme();
        String strAlgorithmID = EncryptionalgorithmID.getAlgName();
        params = AlgorithmParameters.getInstance(strAlgorithmID, LordaraProvider.NAME);
        ((AlgorithmParameters)params).init(EncryptionalgorithmID.getParameter());

        int keyLength = pbes2Data.getKeyLength();
        // A value of -1 means the parameters gave no key length, so it defaults by inner scheme.
        // For example, DESedecbc gives 24 bytes, SEEDcbc and ARIAcbc give 16, and DEScbc gives 8;
        // any other scheme without an explicit length is rejected.
        if (keyLength == -1)
        {
          if (strAlgorithmID.equals("DEScbc"))
          {
            keyLength = 8;
          }
          else if (strAlgorithmID.equals("DESedecbc"))
          {
            keyLength = 24;
          }
          else if (strAlgorithmID.equals("SEEDcbc"))
          {
            keyLength = 16;
          }
          else if (strAlgorithmID.equals("ARIAcbc"))
          {
            keyLength = 16;
          }
          else
          {
            throw new InvalidAlgorithmParameterException("Key Length needed");
          }
        }
        PBES2ParameterSpec pbes2spec = new PBES2ParameterSpec(pbeParameterSpec, strAlgorithmID, keyLength, (AlgorithmParameters)params);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, pbes2spec);
      }
      else
      {
        // For non-PBES2 schemes, the raw parameter bytes are parsed as "PBE" AlgorithmParameters
        // and then turned into a spec of the class loaded by name.
        params = this.algorithmID.getParameter();

        AlgorithmParameters algorithmParameters = AlgorithmParameters
          .getInstance("PBE", LordaraProvider.NAME);
        algorithmParameters.init((byte[])params);
        if (pbeParameterSpecClass == null)
          pbeParameterSpecClass = loadClass("com.lordara.cryptox.spec.PBEParameterSpec");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, algorithmParameters
          .getParameterSpec(pbeParameterSpecClass));
      }
      // The plaintext is the DER PrivateKeyInfo; the derived key is zeroized once the cipher is
      // done, before the key bytes are parsed.
      byte[] arrayOfBytes = cipher.doFinal(this.encryptedData);
      PBEKey pbeKey = (PBEKey)secretKey;
      pbeKey.zeroize();
      EnhancedPKCS8EncodedKeySpec keySpec = new EnhancedPKCS8EncodedKeySpec(arrayOfBytes);
      // The key factory comes from the spec built from the decrypted bytes, so the returned key
      // type follows the algorithm inside those bytes.
      return keySpec.getKeyFactory(LordaraProvider.NAME)
        .generatePrivate(keySpec);
    }
    catch (BadPaddingException e)
    {
      PBEKey pbeKey = (PBEKey)secretKey;
      pbeKey.zeroize();
      // The cipher's own message is replaced with a fixed one; a wrong password or damaged
      // ciphertext typically fails padding here.
      throw new BadPaddingException("PrivateKey Decrypt Bad padding");
    }
  }

  public PrivateKey decrypt(javax.crypto.spec.PBEKeySpec pbeks)
    throws NoSuchAlgorithmException, IOException, InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, NoSuchProviderException, BadPaddingException, InvalidParameterSpecException, ASN1Exception
  {
    // Same decrypt path once the javax key spec has been converted.
    return decrypt((PBEKeySpec)AutoJCE.toJCEX(pbeks));
  }

  public void encode(ASN1Encoder encoder)
    throws ASN1Exception
  {
    this.algorithmID.getAlgName();
    this.algorithmID.getAlg();

    // Writes the same SEQUENCE layout that decode reads.
    int dp = encoder.encodeSequence();

    this.algorithmID.encode(encoder);

    encoder.encodeOctetString(this.encryptedData);

    encoder.endOf(dp);
  }

  /**
   * Mirrors decrypt: it DER-encodes privateKeyInfo, derives the key and sets up parameters the
   * same way, stores the ciphertext in encryptedData, and returns the DER encoding of the whole
   * structure.
   */
  protected byte[] encrypt(PrivateKeyInfo privateKeyInfo, PBEKeySpec pbeKeySpec, AlgorithmID algorithmID)
    throws NoSuchAlgorithmException, IOException, InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException, NoSuchProviderException, NoSuchPaddingException
  {
    byte[] key = null;
    try
    {
      key = privateKeyInfo.getEncoded();
    }
    catch (ASN1Exception asn1Exception) {
      throw new IOException(asn1Exception.toString());
    }

    // Unlike decrypt, the algorithm name is used for the cipher lookup exactly as the identifier
    // gives it.
    String salg = algorithmID.getAlgName();

    Cipher cipher = Cipher.getInstance(salg, LordaraProvider.NAME);

    SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PKCS5", LordaraProvider.NAME);
    SecretKey secretKey = secretKeyFactory.generateSecret(pbeKeySpec);

    try
    {
      PBEParameterSpec pbeParameterSpec;
      Object params;

      if (salg.equals("PBES2"))
      {
        PBES2Data pbes2Data = null;
        try
        {
          pbes2Data = new PBES2Data(algorithmID.getParameter());
        }
        catch (ASN1Exception asn1Exception)
        {
          throw new IOException(asn1Exception.toString());
        }
        pbeParameterSpec = new PBEParameterSpec(pbes2Data.getSalt(), pbes2Data.getIterationCount());

       AlgorithmID EncryptionalgorithmID = pbes2Data.getEncryptionScheme();
       String strAlgorithmID = EncryptionalgorithmID.getAlgName();
       params = AlgorithmParameters.getInstance(strAlgorithmID, LordaraProvider.NAME);
       ((AlgorithmParameters)params).init(EncryptionalgorithmID.getParameter());

       int keyLength = pbes2Data.getKeyLength();
       // Same default key lengths as in decrypt, so a structure written here decrypts with
       // identical parameters.
       if (keyLength == -1)
       {
         if (strAlgorithmID.equals("DEScbc"))
         {
           keyLength = 8;
         }
         else if (strAlgorithmID.equals("DESedecbc"))
         {
           keyLength = 24;
         }
         else if (strAlgorithmID.equals("SEEDcbc"))
         {
           keyLength = 16;
         }
         else if (strAlgorithmID.equals("ARIAcbc"))
         {
           keyLength = 16;
         }
         else
         {
           throw new InvalidAlgorithmParameterException("Key Length needed");
         }
       }
       PBES2ParameterSpec pbes2spec = new PBES2ParameterSpec(pbeParameterSpec, strAlgorithmID, keyLength, (AlgorithmParameters)params);
       cipher.init(Cipher.ENCRYPT_MODE, secretKey, pbes2spec);
      }
      else
      {
        params = algorithmID.getParameter();

        AlgorithmParameters algorithmParameters = AlgorithmParameters.getInstance("PBE", LordaraProvider.NAME);
        algorithmParameters.init((byte[])params);
        if (pbeParameterSpecClass == null)
          pbeParameterSpecClass = loadClass("com.lordara.cryptox.spec.PBEParameterSpec");

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, algorithmParameters.getParameterSpec(pbeParameterSpecClass));
      }

      // encryptedData is set before the structure is encoded, so the returned bytes carry this
      // same ciphertext.
      this.encryptedData = cipher.doFinal(key);

      PBEKey pbeKey = (PBEKey)secretKey;
      pbeKey.zeroize();
      DEREncoder derEncoder = new DEREncoder();
      try
      {
        int dp = derEncoder.encodeSequence();

        // The returned bytes are built from the algorithmID argument, which is the stored
        // identifier only when called from the constructor.
        algorithmID.encode(derEncoder);

        derEncoder.encodeOctetString(this.encryptedData);

        derEncoder.endOf(dp);
        return derEncoder.toByteArray();
      }
      catch (ASN1Exception asn1Exception)
      {
        throw new IOException(asn1Exception.toString());
      }
    }
    catch (BadPaddingException e)
    {
      // Zeroizing is repeated here because the normal zeroize step is skipped when doFinal throws.
      PBEKey pbeKey = (PBEKey)secretKey;
      pbeKey.zeroize();
      throw new BadPaddingException("PrivateKey Decrypt Bad padding");
    }
  }

  protected byte[] encrypt(PrivateKeyInfo privateKeyInfo, javax.crypto.spec.PBEKeySpec pbeks, AlgorithmID algorithmID)
    throws NoSuchAlgorithmException, IOException, InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException, NoSuchProviderException
  {
    // Same encrypt path once the javax key spec has been converted.
    return encrypt(privateKeyInfo, (PBEKeySpec)AutoJCE.toJCEX(pbeks), algorithmID);
  }

  public AlgorithmID getAlgorithmID()
  {
    // Returns the stored identifier itself, so changes to it affect later encode and decrypt
    // calls.
    return this.algorithmID;
  }

  public byte[] getEncryptedData()
  {
    // Returns the internal array without copying.
    return this.encryptedData;
  }

  public void setAlgorithmID(AlgorithmID algorithmID)
  {
    this.algorithmID = algorithmID;
  }

  public void setEncryptedData(byte[] encryptedData)
  {
    // Stores the array reference as given; decrypt later uses it with whatever identifier is set
    // at that time.
    this.encryptedData = encryptedData;
  }
}
