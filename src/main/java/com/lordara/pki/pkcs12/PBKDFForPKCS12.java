package com.lordara.pki.pkcs12;

import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.pkcs.pkcs5.PBEKey;
import com.lordara.provider.pkcs.pkcs5.PBKDF;

import java.math.BigInteger;
import java.security.InvalidParameterException;
import java.security.MessageDigest;

/**
 * Method used for creating keys such as an encryption key, IV, 
 * or an integrity key from password and salt.
 * 
 */
public class PBKDFForPKCS12 extends PBKDF {
  /** ID byte for deriving key material for encryption and decryption */
  public static final byte KEY_MATERIAL = 1; 
  /** ID byte for deriving an initial vector */ 
  public static final byte INITIAL_VECTOR = 2; 
  /** ID byte for deriving key material for a MAC */
  public static final byte MAC_KEY_MATERIAL = 3; 

  /**
   * Do nothing.
   */
  @Override
  public byte[] process() {
    // This no-argument form derives nothing; use the overloads that take a digest and an ID byte.
    return null;
  }
  
  /**
   * Repeats the bytes in the first array in circularly 
   * to fill in the second array.
   * @param s first (source) array of bytes
   * @param d second (destination) array of bytes.
   * @param o offset of second array
   * @param c count of second array
   */
  public void genI(byte[] s, byte[] d, int o, int c) {
    // Wraps around the source; for example s of length 3 and c=5 gives s0 s1 s2 s0 s1. An empty s
    // throws ArrayIndexOutOfBoundsException.
    int l = 0;
    for(int i=o; i < c+o; i++) {
      d[i] = s[l++];
      if (l >= s.length) l=0;
    }
  }

  /**
   * Processes password-based key derivation for the given key.
   * @param pbeKey PBEKey object used to get password and salt
   * @param algParams PBEParameterSpec including iteration count
   * @param hashAlg cryptographic message digest function,
   * including MD2, MD5, and SHA-1
   * @param derivedKeyLen byte length of key (or transformed salt) 
   * coming from the password.
   * @param id ID byte selecting what is derived
   * @return key or transformed salt coming from the password.
   * @exception InvalidParameterException if invalid parameters are given
   */
  public byte[] process (PBEKey pbeKey, PBEParameterSpec algParams,
                         MessageDigest hashAlg, int derivedKeyLen, byte id) 
    throws InvalidParameterException {

    setSalt(algParams.getSalt());
    setIterationCount(algParams.getIterationCount());
    setDerivedKeyLength(derivedKeyLen);
    setPassword(pbeKey);
    
    int S_LENGTH = salt.length;
    int P_LENGTH = password.length;
    int SEED_LENGTH = 0;
    int lenDiff = 0;
    int v_64 = 64; // 64 Bytes
    int u; // get u
    // u is the digest output size; any algorithm not named here is assumed to produce 20 bytes.
    if(hashAlg.getAlgorithm().equals("SHA1")) { //HashSize = 20bytes
      u = 20;
    } else if(hashAlg.getAlgorithm().equals("MD5") || hashAlg.getAlgorithm().equals("MD2") ) {
      u = 16;
    } else {
      u = 20; 
    }
    //get S_LENGTH
    lenDiff = (S_LENGTH % v_64);
    SEED_LENGTH = S_LENGTH / v_64;
    if (lenDiff != 0) {
      SEED_LENGTH++;
    }
    S_LENGTH = SEED_LENGTH * v_64;
    //get P_LENGTH
    lenDiff = (P_LENGTH % v_64);
    SEED_LENGTH = P_LENGTH / v_64;
    if (lenDiff != 0) {
      SEED_LENGTH++;
    }
    P_LENGTH = SEED_LENGTH * v_64; //length of the P_OR_S string
    // Layout: 64 bytes of the ID byte (D), then salt filled to S_LENGTH, then password filled to
    // P_LENGTH, which together form I.
    byte[] P_OR_S = new byte[v_64+S_LENGTH+P_LENGTH];
    
    int i;
    for (i=0; i<v_64; i++) {
      P_OR_S[i] = id;
    }

    genI(salt, P_OR_S, v_64, S_LENGTH);
    genI(password, P_OR_S, v_64+S_LENGTH, P_LENGTH);
    
    int r, c;
    // Number of hash blocks needed, rounded up; for example dkLen=24 with u=20 gives r=2.
    r = dkLen/u;
    c = dkLen%u;
    if (c != 0) {
      r++;
    }
    
    //get S_LENGTH
    lenDiff = (S_LENGTH % v_64);
    S_LENGTH = S_LENGTH / v_64;
    if (lenDiff != 0) {
      S_LENGTH++;
    }
    //get P_LENGTH
    lenDiff = (P_LENGTH % v_64);
    P_LENGTH = P_LENGTH / v_64;
    if (lenDiff != 0) {
      P_LENGTH++;
    }
    SEED_LENGTH = S_LENGTH + P_LENGTH; 

    byte B_PLUS_I[] = new byte[v_64];
    byte BB[] = new byte[v_64];
    byte RESULT[] = new byte[dkLen];
    byte SumDigit[] = new byte[v_64];
    BigInteger bigTwo, bigOne, bigSum;
    bigOne = new BigInteger("1");
    // bigOne holds the constant 1 added to B; bigTwo is reassigned before each use.
    bigTwo = new BigInteger("1");

    int len = 0, mul=0;

    for (i=0; i<r; i++) {
      hashAlg.update(P_OR_S);
      byte[] Ai = hashAlg.digest();
      for (int k=1; k<iterationCount; k++) {
        Ai = hashAlg.digest(Ai);
      }


      if (Ai.length > (dkLen-len)) {
        System.arraycopy(Ai, 0, RESULT, len, (dkLen-len));
        len = len + (dkLen-len);
      } else {
        System.arraycopy(Ai, 0, RESULT, len, Ai.length);
        len = len + Ai.length;
      }
       

      if ((dkLen-len) == 0) break;

      // Builds B by repeating A_i to 64 bytes; B+1 is then added to each 64-byte block of I.
      genI(Ai,BB,0,v_64);
      bigTwo = new BigInteger(1, BB);
      bigSum = bigTwo.add(bigOne);

      for (int j=0; j<SEED_LENGTH; j++) {
        // j<<6 is j*64, the offset of block j inside I, which starts after the 64-byte D prefix.
        System.arraycopy(P_OR_S, v_64+(j<<6), B_PLUS_I, 0, v_64); // get B+I
        bigTwo = new BigInteger(1, B_PLUS_I);
        bigTwo = bigTwo.add(bigSum);
        SumDigit  = bigTwo.toByteArray();

        // The sum is kept modulo 2^512: a 65-byte result drops its leading byte (a carry or a sign
        // byte), and shorter results are left-padded with zeros.
        if (SumDigit.length > v_64) {
           System.arraycopy(SumDigit, 1, P_OR_S, v_64+(j<<6), v_64);
        } else if (SumDigit.length < v_64) {
           System.arraycopy(SumDigit, 0, P_OR_S, v_64+(j<<6)+v_64-SumDigit.length, SumDigit.length);
           for(mul=0; mul < v_64-SumDigit.length; mul++)
             P_OR_S[v_64+(j<<6)+mul] = 0;
        } else {
           System.arraycopy(SumDigit, 0, P_OR_S, v_64+(j<<6), v_64);
        }
      }
    }
    return RESULT;
  }
  
  /**
   * Processes password-based key derivation with JCE specifications.
   * @param pbeKey PBEKey object used to get password and salt
   * @param algParams PBEParameterSpec including iteration count
   * @param hashAlg cryptographic message digest function,
   * including MD2, MD5, and SHA-1
   * @param derivedKeyLen byte length of key (or transformed salt) 
   * coming from the password.
   * @param type ID byte selecting what is derived
   * @return key or transformed salt coming from the password.
   * @exception InvalidParameterException if invalid parameters are given
   */
  public byte[] process (PBEKey pbeKey, 
                         javax.crypto.spec.PBEParameterSpec algParams,
                         MessageDigest hashAlg, int derivedKeyLen, byte type) 
    throws InvalidParameterException {
    
    // Converts the JCE parameter spec into the library's own spec and delegates to the main
    // overload.
    PBEParameterSpec pbes = (PBEParameterSpec)AutoJCE.toJCEX(algParams); 
    return process (pbeKey, pbes, hashAlg, derivedKeyLen, type);
  }
}
