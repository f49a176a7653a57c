/*
 * Checks an RSA signature over a stored message using a stored public key. It first treats the
 * signature as PKCS #1 v1.5 and, if that padding or DigestInfo check fails, as RSA-PSS. verify
 * raises the signature to the public exponent, pads the result to the modulus length, and tries to
 * strip v1.5 padding. When that fails, it hands the same value to EMSAPSSCodec. The key, message
 * and signature must all be set before verify runs. main performs a sign-then-verify round trip
 * with a PSS signature.
 */
package com.lordara.provider.crypto.rsa;

import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.spec.RSAPSSParameterSpec;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Arrays;

public class RSAAutoSignature {
  
  /**
   * Used only on the PSS path; the v1.5 path takes its algorithm from the recovered DigestInfo.
   */
  private String hashAlg = "SHA1";
  
  private RSAPublicKeyImpl publicKey;

  private byte[] message;
  private byte[] signature;

  public RSAAutoSignature() {}
  
  public RSAAutoSignature(PublicKey key) throws InvalidKeyException {
    publicKey = new RSAPublicKeyImpl(key.getEncoded());
  }
  
  public RSAAutoSignature(PublicKey key, String msg, String sig) throws InvalidKeyException {
    // Strings are turned into bytes with the platform default charset.
    this(key, msg.getBytes(), sig.getBytes());
  }
  
  public RSAAutoSignature(PublicKey key, String msg, String sig, String hashAlg) throws InvalidKeyException {
    this(key, msg.getBytes(), sig.getBytes(), hashAlg);
  }

  public RSAAutoSignature(PublicKey key, byte[] msg, byte[] sig) throws InvalidKeyException {
    publicKey = new RSAPublicKeyImpl(key.getEncoded());
    this.message = msg;
    this.signature = sig;
  }

  public RSAAutoSignature(PublicKey key, byte[] msg, byte[] sig, String hash) throws InvalidKeyException {
    publicKey = new RSAPublicKeyImpl(key.getEncoded());
    this.message = msg;
    this.signature = sig;
    this.hashAlg = hash;
  }
  
  public static void main(String[] args) throws Exception {
    LordaraProvider.addAsProvider();
    
    byte[] msg = "test msg".getBytes();
    
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    KeyPair pair = generator.generateKeyPair();
    PublicKey pubk = pair.getPublic();
    PrivateKey prvk = pair.getPrivate();
    
    Signature engine = new RSAPSSSignature("SHA1");
    engine.setParameter(new RSAPSSParameterSpec(new byte[20]));
    engine.initSign(prvk);
    engine.update(msg);
    byte[] sig = engine.sign();
    
    RSAAutoSignature autox = new RSAAutoSignature(pubk, msg, sig);
    boolean ret = autox.verify();
    System.out.println(ret);
  }

  /**
   * Produces exactly nLen bytes, either by left-padding with zeros or by dropping leading zero
   * bytes. For example, 255 gives toByteArray {00,FF}; with nLen 1 that becomes {FF}, and with
   * nLen 3 it becomes {00,00,FF}. It throws if a non-zero byte would be dropped, and returns
   * toByteArray's own array when the lengths already match.
   */
  public byte[] I2OSP(BigInteger n, int nLen) {
    byte[] e = n.toByteArray();

    byte[] ret = null;

    if (e.length < nLen) {
      ret = new byte[nLen];
      System.arraycopy(e, 0, ret, nLen - e.length, e.length);
    } else if (e.length > nLen) {
      int gap = e.length - nLen;

      for (int i = 0; i < gap; i++) {
        if (e[i] != 0) throw new IllegalArgumentException("integer too large");
      }

      ret = new byte[nLen];
      System.arraycopy(e, gap, ret, 0, nLen);
    } else {
      ret = e;
    }

    return ret;
  }

  public String getHashAlg() { return this.hashAlg; }

  public PublicKey getPublicKey() {
    return this.publicKey;
  }

  public byte[] getSignautre() {
    return this.signature;
  }

  /**
   * Removes PKCS #1 v1.5 padding from the given byte list.
   *
   * @param	padded			the padded byte sequence
   * @return the actual byte sequence without padding, or null if it is not a valid DigestInfo
   */
  public byte[] padPKCSV15(byte[] padded) {

    if (padded.length < 11 || padded[0] != 0x00 || padded[1] != 0x01) return null;

    int idx = 2;

    for (idx = 2; idx < padded.length; idx++) {
      if (padded[idx] == 0) {
        break;
      }
      if (padded[idx] != (byte)0xff) return null;
    }

    // The zero separator must exist and sit at index 10 or later, which requires at least eight FF
    // bytes after 00 01.
    if (idx == padded.length || idx < 10) return null;

    byte[] content = new byte[padded.length - idx - 1];
    System.arraycopy(padded, idx + 1, content, 0, content.length);

    byte[] ret = null;

    try {
      DigestInfo diginfo = new DigestInfo(content);
      // setDigest marks the object modified, so getEncoded rebuilds the bytes from the parsed
      // fields. The content is accepted only if that re-encoding matches it byte for byte.
      diginfo.setDigest(diginfo.getDigest());
      byte[] reencoded = diginfo.getEncoded();
      if (reencoded != null && Arrays.equals(reencoded, content)) {
        ret = content;
      }
    } catch(Exception e) {
      ret = null;
    }

    return ret;
  }

  public void setHashAlg(String hashAlg) { this.hashAlg = hashAlg; }

  public void setPublicKey(PublicKey key) throws InvalidKeyException {
    publicKey = new RSAPublicKeyImpl(key.getEncoded());
  }

  public void setSignature(byte[] sig) { signature = sig; }

  /**
   * Verifies the stored message against the stored signature.
   */
  public boolean verify() {
    
    boolean ret = false;

    int nLen = (publicKey.getModulus().bitLength() + 7) / 8;

    // The signature must be exactly the modulus length in bytes, for example 256 bytes for a
    // 2048-bit modulus.
    if (this.signature.length != nLen) { return ret; }

    BigInteger m = new BigInteger(1, this.signature);
    
    BigInteger n = publicKey.getModulus();

    // Rejects a signature whose value is not below the modulus.
    if (m.compareTo(BigInteger.ZERO) < 0 || m.compareTo(n.subtract(BigInteger.ONE)) > 0) {
      return ret;
    }

    BigInteger _c = m.modPow(publicKey.getPublicExponent(), n);

    byte[] EM = this.padPKCSV15(this.I2OSP(_c, nLen));

    if (EM == null) {
      // For a 2048-bit modulus, emBits is 2047 and emLen is 256. A value longer than emLen bytes
      // cannot be a valid encoded message, so it fails here.
      int eBit = publicKey.getModulus().bitLength();
      int emBits = eBit - 1;
      int emLen = (emBits + 7) / 8;

      byte[] res = _c.toByteArray();

      if (res.length > emLen) {
        // error
        return ret;
      }

      byte[] Res;

      if (res.length < emLen) {
        Res = new byte[emLen];
        System.arraycopy(res, 0, Res, emLen - res.length, res.length);
      } else {
        Res = res;
      }

      try {

        // The same digest object that hashed the message is passed to the codec, which resets it
        // before each use.
        MessageDigest tmp_digest = MessageDigest.getInstance(hashAlg, "Lordara");
        tmp_digest.update(this.message);
        byte[] mHash = tmp_digest.digest();

        EMSAPSSCodec pss = new EMSAPSSCodec(tmp_digest);
        // The salt length comes from the same kind of spec main uses when signing, so the two
        // sides agree on it. Any exception is printed and leaves the result false.
        ret = pss.decode(mHash, Res, emBits, new RSAPSSParameterSpec(new byte[20]).getSize());
      } catch (Exception ex) {ex.printStackTrace();}

    } else {

      try {
        // The hash algorithm named inside the signed DigestInfo decides how the message is hashed
        // for comparison.
        DigestInfo digest_info = new DigestInfo(EM);
        String digest_alg = digest_info.getDigestAlgorithm();
        byte[] H = digest_info.getDigest();

        // generates the hash value.
        MessageDigest digest = MessageDigest.getInstance(digest_alg, "Lordara");
        digest.update(this.message);
        byte[] hash = digest.digest();

        // compare H and the hashed message.
        if (Arrays.equals(H, hash)) {
          ret = true;
        }
      } catch (Exception e) { e.printStackTrace();}

    }
    
    return ret;
  }

  /**
   * Replaces the stored signature before verifying, so later calls to verify() check this new
   * signature.
   */
  public boolean verify(byte[] signature) {
    this.signature = signature;
    return this.verify();
  }
}
