package com.lordara.provider.crypto.rsa;

import java.security.MessageDigest;

/**
 * PSS encoding and verification per PKCS #1 v2.1, with MGF1 on the same digest. The digest is
 * reset and reused by every call, so one instance must not be shared across threads.
 */
public class EMSAPSSCodec implements Cloneable {
  
  private boolean flag = false;
  private MessageDigest digest = null;
  /**
   * Stays -1 only until the constructor reads the length from the digest.
   */
  private int digestLength = -1;


  /**
   * Constructs a RSA-PSS codec using the given hash function.
   */
  public EMSAPSSCodec(MessageDigest md) {
    digest = md;
    digestLength = md.getDigestLength();
  }


  /**
   * True only when both arrays have the same length and every byte matches; stops at the first
   * mismatch.
   */
  private static boolean equalBytes(byte[] b1, byte[] b2) {
    boolean flag = false;
    
    if (b1.length == b2.length) {
      for (int i = 0; i < b1.length; i++) {
        if (b1[i] != b2[i]) { return flag; }
      }
      flag = true;
    }
    
    return flag;
  }


  /**
   * Applys the mask generation function MGF1 (described in PKCS #1 v2.1) to a octet string.
   * @param	seed			the octet string to operate
   * @param	soff			offset of <code>seed</code>
   * @param	slen			length of <code>seed</code>
   * @param	mask			output octet string
   * @param	moff			offset of <code>mask</code>
   * @param	mlen			length of <code>mask</code>
   */
  public final void MGF1(byte[] seed, int soff, int slen, byte[] mask, int moff, int mlen) {
    byte[] msg_for_hash = new byte[4];
    int count = 0;
    byte[] hashed = null;

    // Fails before hashing if the output region runs past the end of mask. With mlen 0 the loop
    // never runs and mask is left as it was.
    if (mask.length < moff + mlen) {
      throw new RuntimeException("MGF1: too small mask");
    }

    // Block count goes into the hash as a 4-byte big-endian counter. Example: mlen 107 with a
    // 20-byte digest uses counters 0 to 5, and the last block copies only 7 bytes.
    for (int i = 0; i < mlen; count++) {
      msg_for_hash[0] = (byte)(count >>> 24);
      msg_for_hash[1] = (byte)(count >> 16);
      msg_for_hash[2] = (byte)(count >> 8);
      msg_for_hash[3] = (byte)(count);
      
      // Each block is Hash(seed || counter), so any state left in the digest must be cleared
      // first.
      digest.reset();
      digest.update(seed, soff, slen);
      digest.update(msg_for_hash);
      hashed = digest.digest();

      if (i + digestLength <= mlen) {
        System.arraycopy(hashed, 0, mask, i + moff, digestLength);
        i += digestLength;
      } else {
        System.arraycopy(hashed, 0, mask, i + moff, mlen - i);
        i = mlen;
      }
    }
  }

  /**
   * Applys the mask generation function MGF1 (described in PKCS #1 v2.1) to a octet string.
   * @param	seed			the octet string to operate
   * @param	soff			offset of <code>seed</code>
   * @param	slen			length of <code>seed</code>
   * @param	mlen			length of output octet string
   */
  public byte[] MGF1(byte[] seed, int soff, int slen, int mlen) {
    byte[] mask = new byte[mlen];
    MGF1(seed, soff, slen, mask, 0, mlen);
    return mask;
  }

  /**
   * The copy wraps a clone of the digest so the two codecs never share digest state. This throws
   * if the digest cannot be cloned.
   */
  public Object clone() throws CloneNotSupportedException {
    return new EMSAPSSCodec((MessageDigest)this.digest.clone());
  }


  /**
   * Verifies the encoded message for given message to verify.
   * @param	mHash			the hashed message to verify
   * @param	EM				the encoded message which have to be verified for mHash
   * @param	emBit			the size of modulus of keying materiel used to generate a signature
   * @param	sLen			the size of salt
   */
  public boolean decode(byte[] mHash, byte[] EM, int emBit, int sLen) throws CloneNotSupportedException {
    boolean flag = false;

    // 1. If the length of M is greater than the input limitation for the
    //    hash function (2^61 - 1 octets for SHA-1), output "inconsistent"
    //    and stop.
    //---(skip)---
    if (sLen < 0) { throw new IllegalArgumentException("sLen"); }

    // verify length of input message
    if (digestLength != mHash.length) { throw new IllegalArgumentException("wrong hash"); }

    // Same as emLen >= hLen + sLen + 2 counted in bits. Example: SHA-1 with a 20-byte salt needs
    // emBit >= 329.
    if (emBit < (digestLength * 8 + sLen * 8 + 9)) { throw new IllegalArgumentException("decoding error"); }

    // 3. If emLen < hLen + sLen + 2, output "inconsistent" and stop.
    int emLen = (emBit + 7) / 8;

    // 4. If the rightmost octet of EM does not have hexadecimal value
    //    0xbc, output "inconsistent" and stop.
    if ((EM[EM.length - 1] & 0xff) != 0xbc) { return flag; }

    // 6. If the leftmost 8 * emLen - emBit bits of the leftmost octet in
    //    maskedDB are not all equal to zero, output "inconsistent" and
    //    stop.
    if ((EM[0] & (0xff << (8 - (emLen * 8 - emBit)))) != 0) { return flag; }

    // 5. Let maskedDB be the leftmost emLen - hLen - 1 octets of EM, and
    //    let H be the next hLen octets.
    byte[] maskedDB = new byte[emLen - digestLength - 1];
    // With emBit 1023 and hLen 20, emLen is 128. maskedDB takes bytes 0 to 106 and H takes bytes
    // 107 to 126.
    byte[] H = new byte[digestLength];
    System.arraycopy(EM, 0, maskedDB, 0, emLen - digestLength - 1);
    System.arraycopy(EM, emLen - digestLength - 1, H, 0, digestLength);

    // 7. Let dbMask = MGF(H, emLen - hLen - 1).
    byte[] dbMask = MGF1(H, 0, H.length, maskedDB.length);

    // 8. Let DB = maskedDB \xor dbMask.
    for (int i = 0; i < maskedDB.length; i++) { maskedDB[i] ^= dbMask[i]; }

    // 9. Set the leftmost 8 * emLen - emBit bits of the leftmost octet in
    //    DB to zero.
    maskedDB[0] &= 0xff >>> (emLen * 8 - emBit);

    // 10. If the emLen - hLen - sLen - 2 leftmost octets of DB are not
    //    zero or if the octet at position emLen - hLen - sLen - 1 (the
    //    leftmost position is ''position 1'') does not have the hexadecimal
    //    value 0x01, output "inconsistent" and stop.
    int pos = 0;
    for (pos = 0; pos < emLen - digestLength - sLen - 2; pos++) {
      if (maskedDB[pos] != 0) { return flag; }	
    }
    // The loop leaves pos at emLen - hLen - sLen - 2, the zero-based index of the 0x01 separator.
    // In the example above that is 86.
    if (maskedDB[pos] != 0x01) { return flag; }

    // 11. Let salt be the last sLen octets of DB.
    byte[] salt = new byte[sLen];		
    // With sLen 0 the salt is empty and nothing is copied.
    System.arraycopy(maskedDB, maskedDB.length - sLen, salt, 0, sLen);

    // 12. Let
    //       M' = eight octets of 0x00 || mHash || salt ;
    //     M' is an octet string of length 8+hLen+sLen with eight initial
    //     octets of zeros.
    digest.reset();
    // M' starts with eight zero octets, then mHash, then the salt.
    for (int i = 0; i < 8; i++) { digest.update((byte)0); }
    digest.update(mHash, 0, digestLength);
    digest.update(salt, 0, sLen);

    // 13. Let H' = Hash(M'), an octet string of length hLen.
    // 14. If H = H', output "consistent."  Otherwise, output "inconsistent."
    flag = equalBytes(H, digest.digest());

    return flag;
  }

  /**
   * Encodes a given qeustion message to do sign using RSA-PSS signature scheme with
   * specified hash function in initlializing.
   *
   * @param	mHash					the hashed message to encode
   * @param	emBits					the size of modulus of keying materiel used to generate a signature
   * @param	salt					the random value for generating salt
   */
  public byte[] encode(byte[] mHash, int emBits, byte[] salt) throws CloneNotSupportedException {
    int sLen = salt.length;

    // 2. Let mHash = Hash(M), an octet string of length hLen.
    // is already.
    if (digestLength != mHash.length) { throw new IllegalArgumentException("wrong hash"); }

    // 3. If emLen < hLen + sLen + 2, output "encoding error" and stop.
    if (emBits < (digestLength * 8 + sLen * 8 + 9)) { throw new IllegalArgumentException("encoding error"); }

    // Example: emBits 1023 gives emLen 128 and one top bit to clear, so the mask is 0x7f.
    int emLen = (emBits + 7) / 8;

    // 4. Generate a random octet string salt of length sLen; if sLen = 0,
    //    then salt is the empty string.
    // is already.

    // 5. Let
    //     M' = (0x)00 00 00 00 00 00 00 00 || mHash || salt ;
    //     M' is an octet string of length 8 + hLen + sLen with eight
    //     initial zero octets
    for (int i = 0; i < 8; i++) { digest.update((byte)0); }
    digest.update(mHash, 0, digestLength);
    digest.update(salt, 0, salt.length);

    // 6. Let H = Hash(M'), an octet string of length hLen.
    byte[] H = digest.digest();

    // 7. Generate an octet string PS consisting of emLen - sLen - hLen - 2
    //    zero octets.	The length of PS may be zero.
    byte[] DB = new byte[emLen - sLen - digestLength - 2 + 1 + sLen];

    // 8. Let DB = PS || 0x01 || salt; DB is an octet string of length
    //    emLen - hLen - 1.
    DB[emLen - sLen - digestLength - 2] = 0x01;
    // The salt fills the tail of DB right after the 0x01. The PS zeros before it are already zero
    // from array creation.
    System.arraycopy(salt, 0, DB, emLen - sLen - digestLength - 1, sLen);

    // 9. Let dbMask = MGF(H, emLen - hLen - 1).
    byte[] dbMask = MGF1(H, 0, H.length, DB.length);

    // 10. Let maskedDB = DB \xor dbMask.
    for (int i = 0; i < DB.length; i++) { DB[i] ^= dbMask[i]; }

    // 11. Set the leftmost 8 * emLen - emBit bits of the leftmost octet in
    //    maskedDB to zero.
    DB[0] &= 0xff >>> (emLen * 8 - emBits);

    // 12. Let EM = maskedDB || H || 0xbc.
    byte[] EM = new byte[emLen];
    System.arraycopy(DB, 0, EM, 0, emLen - digestLength - 1);
    System.arraycopy(H, 0, EM, emLen - digestLength - 1, digestLength);
    EM[emLen - 1] = (byte)0xbc;

    // 13. Output EM.
    return EM;
  }


}
