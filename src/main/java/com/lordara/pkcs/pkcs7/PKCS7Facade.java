package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.BEREncoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.provider.crypto.LordaraProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

/**
 * getInstance() 메소드로 PKCS7Facade를 생성한다. 하나의 PKCS7Facade 객체는 만들었던 데이터를
 * 자신이 가지고 있어야 한다. raw data에 대한 Data객체와 SignedData객체와 electronic signature값에
 * 대한 1~n개의 VerifyingSigner 객체가지고 있어야 한다.
 * <h3>Create SignedData</h3>
 *
 * <pre>
 * PrivateKey signPriKey = ......
 * X509Certificate x509 = ......
 * byte[] rawData = &quot;test&quot;.getBytes();
 * PKCS7Facade facade = PKCS7Facade.getInstance();
 * byte[] signedData = facade.createSignedData(x509, signPriKey, rawData);
 * </pre>
 *
 * <h3>Create Data</h3>
 * <pre>
 * byte[] rawData = &quot;test&quot;.getBytes();
 * PKCS7Facade facade = PKCS7Facade.getInstance();
 * byte[] data = facade.createData(rawData);
 * </pre>
 *
 * <h3>Create Enveloped</h3>
 * <pre>
 * X509Certificate x509 = ......
 * byte[] rawData = &quot;test&quot;.getBytes();
 * PKCS7Facade facade = PKCS7Facade.getInstance();
 * byte[] enveloped = facade.createEnvelopedData(x509, rawData);
 * </pre>
 *
 * <h3>Verify SignedData</h3>
 * <pre>
 * byte[] signedData = ......
 * boolean success = PKCS7Facade.getInstance().verifySignedData(signedData);
 * </pre>
 *
 *
 * <h3>Open Enveloped</h3>
 * <pre>
 * byte[] enveloped = ......
 * getInstance().parseEnvelopedData(x509, signPriKey, enveloped);
 * </pre>
 */
public class PKCS7Facade
{
  static
  {
    // Runs once when the class loads, before the shared instance is built and before "RSA" or
    // "SEEDcbc" are looked up as algorithm names.
    LordaraProvider.addAsProvider();
  }

  /**
   * Key transport algorithm for the single recipient in createEnvelopedData.
   */
  public static final String ASYMMETRIC_KEY_ALGORITHM = "RSA";
  /**
   * Content cipher for createEnvelopedData. Its IV is built there as 16 random bytes, matching
   * SEED's 128-bit block.
   */
  public static final String SYMMETRIC_KEY_ALGORITHM = "SEEDcbc";

  /**
   * Every caller gets this one object, so the last* fields below hold whatever the most recent
   * call from any thread stored.
   */
  private static PKCS7Facade instance = new PKCS7Facade();

  public static PKCS7Facade getInstance()
  {
    return instance;
  }

  /**
   * Set by createData, parseEnvelopedData and verifySignedData. It stays null until one of them
   * reaches its assignment.
   */
  private Data lastData = null;

  private DigestedData lastDigestedData = null;

  private EncryptedData lastEncryptedData = null;

  private EnvelopedData lastEnvelopedData = null;

  private SignedData lastSignedData = null;

  private SignedAndEnvelopedData lastSignedAndEnvelopedData = null;

  /**
   * Replaced on every verifySignedData call. It still holds each signer's result when that call
   * returns false.
   */
  private VerifyingSigner[] verifyingSigners = null;

  /**
   * 주어진 rawData에 대해서 PKCS7 Data 를 만들어 낸다.
   *
   * @param rawData
   *          Data에 담을 데이터
   *
   * @throws ASN1Exception
   *           ASN1Exception
   *
   * @return Data
   */
  public byte[] createData(byte[] rawData) throws ASN1Exception
  {
    ByteArrayOutputStream byteArrayOutputStream = null;
    try
    {
      Data data = new Data();
      data.setContent(rawData);
      ContentInfo contentInfo = new ContentInfo();
      contentInfo.setContent(data);

      byteArrayOutputStream = new ByteArrayOutputStream();

      BEREncoder asn1Out = new BEREncoder(byteArrayOutputStream);
      contentInfo.encode(asn1Out);
      // Assigned only after encoding finishes, so a failed encode leaves the previous value in
      // place.
      lastData = data;
      return byteArrayOutputStream.toByteArray();
    }
    finally
    {
      try
      {
        byteArrayOutputStream.close();
      }
      catch (Exception ex)
      {
      }
    }
  }

  /**
   * 주어진 rawData에 대해서 enveloped data를 만들어 낸다.
   *
   * @param certificate
   *          상대방의 인증서
   * @param rawData
   *          enveloped data operator에 대해 데이터
   *
   * @throws PKCS7Exception
   *           PKCS7Exception
   * @throws ASN1Exception
   *           ASN1Exception
   *
   * @return EnvelopedData
   */
  public byte[] createEnvelopedData(X509Certificate certificate, byte[] rawData)
          throws PKCS7Exception, ASN1Exception
  {
    ByteArrayOutputStream byteArrayOutputStream = null;
    try
    {
      AlgorithmID keyAlgID = new AlgorithmID(ASYMMETRIC_KEY_ALGORITHM);
      AlgorithmID dataAlgID = new AlgorithmID(SYMMETRIC_KEY_ALGORITHM);
      DEREncoder der = new DEREncoder();

      /*
       * SymmetricKeyParameter(IV)를 만드는 부분. 16바이트 난수를 OCTET STRING으로
       * 인코딩하여 설정한다.
       */
      SecureRandom random = new SecureRandom();
      byte[] built = new byte[16];
      random.nextBytes(built);

      // The algorithm parameter is the DER OCTET STRING, not the bare bytes. The 16-byte IV
      // becomes 18 bytes: tag 0x04, length 0x10, then the IV.
      der.encodeOctetString(built);
      byte[] iv = der.toByteArray();

      // The IV must be on dataAlgID before seal() below receives it.
      dataAlgID.setParameter(iv);

      byteArrayOutputStream = new ByteArrayOutputStream();
      BEREncoder output = new BEREncoder(byteArrayOutputStream);

      Data data = new Data();
      data.setContent(rawData);

      Sealer sealer = new Sealer();
      sealer.setKeyEncryptionAlgorithm(keyAlgID);
      sealer.setCertificate(certificate);
      // Exactly one recipient, so only the private key matching this certificate can open the
      // result.
      Sealer[] sealers = new Sealer[1];
      sealers[0] = sealer;

      EnvelopedData envel = new EnvelopedData();
      envel.setContent(data);
      envel.seal(dataAlgID, sealers);

      ContentInfo contentInfo = new ContentInfo();
      contentInfo.setContent(envel);

      contentInfo.encode(output);
      // Stored only after seal and encode both succeed.
      lastEnvelopedData = envel;

      return byteArrayOutputStream.toByteArray();
    }
    finally
    {
      try
      {
        byteArrayOutputStream.close();
      }
      catch (Exception ex)
      {
      }
    }
  }

  /**
   * 주어진 rawData에 대해서 signed data를 만들어 낸다.
   *
   * @param x509
   *          인증용 x509 인증서
   * @param signaturePriKey
   *          서명용 개인키
   * @param rawData
   *          signed data operator에 대해 데이터
   *
   * @throws ASN1Exception
   *           ASN1Exception
   * @throws PKCS7Exception
   *           PKCS7Exception
   *
   * @return SignedData
   */
  public byte[] createSignedData(X509Certificate x509,
                      PrivateKey signaturePriKey, byte[] rawData)
          throws ASN1Exception, PKCS7Exception
  {
    try
    {
      Data data = new Data();
      data.setContent(rawData);

      SigningSigner signer = new SigningSigner();
      signer.setSigningKey(signaturePriKey, x509);
      SigningSigner[] signers = new SigningSigner[1];
      signers[0] = signer;

      // The digest is fixed to SHA1 and registered on the SignedData before sign() runs.
      AlgorithmID algID = new AlgorithmID("SHA1");

      SignedData signedData = new SignedData();
      signedData.addMessageDigestAlgorithm(algID);
      signedData.setContent(data);

      signedData.sign(signers);

      ContentInfo contentInfo = new ContentInfo();
      contentInfo.setContent(signedData);

      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      BEREncoder output = new BEREncoder(byteArrayOutputStream);
      contentInfo.encode(output);
      // Stored only after signing and encoding succeed.
      lastSignedData = signedData;
      return byteArrayOutputStream.toByteArray();
    }
    finally
    {
    }
  }

  public void getDigestedData()
  {
  }

  public void getEncryptedData()
  {
  }

  public void getSigendAndEnvelopedData()
  {
  }

  public void openEncryptedData()
  {
  }

  /**
   * PKCS7 Data 를 input으로 주어진 데이터를 PKCS7Facade에서 Parsing한다.
   *
   * @param data
   *          raw data
   *
   * @throws ASN1Exception
   *           ASN1Exception
   *
   * @return data의 raw데이터
   */
  public byte[] parseData(Data data) throws ASN1Exception
  {
    ByteArrayInputStream byteArrayInputStream = null;
    try
    {
      /*
       * 주어진 데이터를 통해 PKCS7 구조로 변환
       */
      byte[] tt = data.getRawContent();

      // The Data's raw content must itself be an encoded ContentInfo, such as the output of
      // createData. It is decoded here and the inner content is returned.
      byteArrayInputStream = new ByteArrayInputStream(tt);
      BERDecoder input = new BERDecoder(byteArrayInputStream);
      ContentInfo contentInfo = new ContentInfo();

      contentInfo.decode(input);
      // A ContentInfo holding any other type fails this cast with ClassCastException before the
      // null check is reached.
      Data Datas = (Data) contentInfo.getContent();

      if (Datas == null)
      {
        throw new ASN1Exception("ContentInfo\uc758 Date\uac00 null\uc785\ub2c8\ub2e4");
      }
      return Datas.getRawContent();
    }
    finally
    {
      try
      {
        byteArrayInputStream.close();
      }
      catch (Exception ex)
      {
      }
    }
  }

  /**
   * PKCS7 envelopedData를 input으로 주어진 데이터를 PKCS7Facade에서 Parsing한다.
   *
   * @param certificate
   *          수신자 인증서
   * @param priKey
   *          수신자 개인키
   * @param envelopedData
   *          raw data
   *
   * @throws ASN1Exception
   *           ASN1Exception
   * @throws PKCS7Exception
   *           PKCS7Exception
   */
  public byte[] parseEnvelopedData(X509Certificate certificate,
                      PrivateKey priKey, byte[] envelopedData)
          throws PKCS7Exception, ASN1Exception
  {
    ByteArrayInputStream byteArrayInputStream = null;
    try
    {
      byteArrayInputStream = new ByteArrayInputStream(envelopedData);
      BERDecoder input = new BERDecoder(byteArrayInputStream);
      ContentInfo contentInfo = new ContentInfo();

      contentInfo.decode(input);
      // Used only in the error message below. It names the outer content type, not the type found
      // inside the envelope.
      String oid = contentInfo.getContentType().getName();

      PrivateKey[] privateKeys = new PrivateKey[1];
      privateKeys[0] = priKey;

      X509Certificate[] x509Certificates = new X509Certificate[1];
      x509Certificates[0] = certificate;

      // Opening is limited to this single private key and certificate pair.
      PKCS7RSAKey key = new PKCS7RSAKey(privateKeys, x509Certificates);

      EnvelopedData envelopedDate = (EnvelopedData) contentInfo.getContent();

      if (envelopedDate == null)
      {
        throw new PKCS7Exception("ContentInfo\uc5d0 EnvelopDate\uac00 null \uc785\ub2c8\ub2e4.");
      }
      else
      {
        envelopedDate.open(key);

        // Only enveloped Data is returned. Any other inner type raises PKCS7Exception.
        if (envelopedDate.getContentType().equals(PKCS7Factory.data))
        {
          // lastData changes only when opening succeeds.
          lastData = (Data) envelopedDate.getContent();
          return lastData.getRawContent();
        }
        else
        {
          throw new PKCS7Exception("getContentType isn't Data : [" + oid
                  + "]");
        }
      }
    }
    finally
    {
      try
      {
        byteArrayInputStream.close();
      }
      catch (Exception ex)
      {
      }
    }
  }

  public void verifyDigestedData()
  {
  }

  public void verifySignedAndEnvelopedData()
  {
  }

  /**
   * PKCS7 signedData를 input으로 주어진 데이터를 PKCS7Facade에서 Parsing한다.
   *
   * @param byteArrayInputStream
   *          signed data
   *
   * @throws ASN1Exception
   *           ASN1Exception
   * @throws PKCS7Exception
   *           PKCS7Exception
   */

  public boolean verifySignedData(ByteArrayInputStream byteArrayInputStream)
          throws ASN1Exception, PKCS7Exception
  {
    try
    {

      BERDecoder asn1Decoder = new BERDecoder(byteArrayInputStream);
      ContentInfo contentInfo = new ContentInfo();

      contentInfo.decode(asn1Decoder);
      String oid = contentInfo.getContentType().getName();
      PKCS7ManageCert manageCert = new PKCS7ManageCert();
      PKCS7RSAKey key = new PKCS7RSAKey();

      SignedData signedData = (SignedData) contentInfo.getContent();
      ContentInfo temp = signedData.getContentInfo();

      Data data = (Data) temp.getContent();
      // Set before verify(), so it keeps the signed content even when verification throws or
      // fails.
      lastData = data;
      VerifyingSigner[] verifyingSigner = signedData.verify(key);
      // Stored before the loop so callers can read every signer's result, not just the first
      // failure.
      verifyingSigners = verifyingSigner;

      // Every signer must pass. With zero signers the loop does nothing and the method returns
      // true.
      for (int i = 0; i < verifyingSigner.length; i++)
      {
        if (!verifyingSigner[i].getVerifyResult())
        {
          return false;
        }
      }

      return true;
    }
    finally
    {
      try
      {
        // Closes the caller's stream. For a ByteArrayInputStream, close() has no effect.
        if (byteArrayInputStream != null)
        {
          byteArrayInputStream.close();
        }
      }
      catch (Exception ignore)
      {
      }
    }
  }

  /**
   * PKCS7 signedData를 input으로 주어진 데이터를 PKCS7Facade에서 Parsing한다.
   *
   * @param signedData
   *          raw data
   *
   * @throws ASN1Exception
   *           ASN1Exception
   * @throws PKCS7Exception
   *           PKCS7Exception
   */
  public boolean verifySignedData(byte[] signedData) throws ASN1Exception,
          PKCS7Exception
  {
    try
    {
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
              signedData);
      // The overload closes this stream, so nothing needs closing here.
      return verifySignedData(byteArrayInputStream);
    }
    finally
    {
    }
  }
}
