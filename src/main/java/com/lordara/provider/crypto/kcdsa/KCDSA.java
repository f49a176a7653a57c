package com.lordara.provider.crypto.kcdsa;

import com.lordara.cryptox.Signature;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.interfaces.KCDSAParams;
import com.lordara.provider.crypto.interfaces.KCDSAPrivateKey;
import com.lordara.provider.crypto.interfaces.KCDSAPublicKey;
import com.lordara.provider.crypto.md.HAS160;
import com.lordara.provider.crypto.md.SHA1;

import java.math.BigInteger;
import java.security.DigestException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

/**
 * This class implements the KCDSA signature scheme.
 * 
 * It is combined with several <code>MessageDigest</code> classes.
 * The underlying <code>MessageDigest</code> is chosen by the hash algorithm name.
 * 
 * <p>The lower 64 bytes of the public key Y are hashed ahead of the message.
 */
public class KCDSA extends Signature
{
   /**
    * Compared against s when signing and verifying; a zero s is retried when signing and rejected
    * when verifying.
    */
   private static BigInteger zero = BigInteger.valueOf(0);

   private BigInteger prime;
   private BigInteger subgroupOrder;
   private BigInteger generator;
   private BigInteger privateKey;
   private BigInteger publicKey;
   /**
    * hash holds the message digest, r the digest of g^k mod p, and hashPo their XOR; loadParams
    * sizes all three to hashLength.
    */
   private byte hash[], hashPo[], r[], filler[];
   private SecureRandom randDST;
   private SecureRandom randService;
   protected String hashAlgorithm;
   private MessageDigest dstHash;
   private MessageDigest valueHash;
   private int hashLength;

   /**
    * This generate KCDSA signature object with specified hash algorithm
    *
    * @param hashAlgorithm Hash algorithm
    */
   public KCDSA(String hashAlgorithm) throws NoSuchAlgorithmException
   {
	  // The algorithm name is the digest name plus "withKCDSA", for example "HAS160withKCDSA".
	  super(hashAlgorithm + "withKCDSA");
	  this.hashAlgorithm = hashAlgorithm;
	  
	  // Any failure to build either digest, including an unknown name, is thrown as a
	  // RuntimeException, not as NoSuchAlgorithmException.
	  try
	  {
		 if( hashAlgorithm.equalsIgnoreCase("SHA1") )
		 {	 
			dstHash = new SHA1();
			valueHash = new SHA1();
		 }	 
		 else if( hashAlgorithm.equalsIgnoreCase("HAS160") )
		 {
			dstHash = new HAS160();
			valueHash = new HAS160();
		 }
		 else
		 {
			dstHash = MessageDigest.getInstance(hashAlgorithm, LordaraProvider.NAME);
			valueHash = MessageDigest.getInstance(hashAlgorithm, LordaraProvider.NAME);
		 }	 
		// Both digests use the same algorithm, so one length serves r, hash and hashPo.
		hashLength = dstHash.getDigestLength();
	  }
	  catch(Exception e)
	  {
		throw new RuntimeException(hashAlgorithm + " is not supported");
	  }
   }

   /**
    * Generates K in the DSA signatures.
    *
    * @return K
    */
   private BigInteger generateNonce()
   {
   	  byte[] buffer;
      BigInteger nonce;

      // The buffer holds bitLength/8 bytes, rounded down; for example, a 160-bit q gives 20 bytes.
      buffer = new byte[subgroupOrder.bitLength()/8];
      SecureRandom random = getRandom();
      // Draws are repeated until the value is below q, so the returned nonce always lies in [0,
      // q).
      do
      {
	     random.nextBytes(buffer);
	     nonce = new BigInteger(1, buffer);

      } while(nonce.compareTo(subgroupOrder) != -1);
      return nonce;
   }

   /**
    * Loads key parameters into internal variables.
    *
    * @param dsaparams Key parameters
    */
   private void loadParams(KCDSAParams dsaparams)
   {
	  // The buffers are rebuilt on every init, so they always match the current digest length.
	  hash = new byte[hashLength];
	  hashPo = new byte[hashLength];
	  r = new byte[hashLength];
	  
	  // Extract Public Key Bytes
	  filler = new byte[64];
	  // toByteArray is big-endian and may start with a zero sign byte; only the last 64 bytes are
	  // kept.
	  byte pubBytes[] = publicKey.toByteArray();
	  
	  // Example: a 129-byte encoding copies bytes 65 to 128 into filler; a 60-byte encoding is
	  // copied to offset 4, after four zero bytes.
	  int pubIndex = (pubBytes.length>64)?(pubBytes.length-64):0;
	  int filIndex = (pubBytes.length<=64)?(64 - pubBytes.length):0;
	  int pubLen = (pubBytes.length<=64)?(pubBytes.length):64;
	  
	  // Copy Public Key bytes to filler
	  System.arraycopy(pubBytes, pubIndex, filler, filIndex, pubLen);
	  
	  // Update dstHash
	  dstHash.reset();
	  // The 64-byte key block goes into the digest before any message data, so each sign or verify
	  // starts from this prefix.
	  dstHash.update(filler);

	  // Load parameters
	  prime = dsaparams.getP();
	  subgroupOrder = dsaparams.getQ();
	  generator = dsaparams.getG();
   }

   private void computeR(BigInteger nonce) throws DigestException
   {
	  // One sign byte is dropped only when the next byte has its top bit set, which leaves the
	  // unsigned magnitude of g^k mod p.
	  byte R[] = (generator.modPow(nonce, prime)).toByteArray();
	  byte bReal[];
	  
	  // Remove leading sign octet
	  if( R[0] == 0 && (R[1] & 0x80)!=0 )
	  {
		 bReal = new byte[R.length - 1];
		 System.arraycopy(R, 1, bReal, 0, bReal.length);
	  }
	  else 
	  {
		 bReal = R;
	  }
	  
	  // Hash bReal using valueHash hash function
	  valueHash.update(bReal);
	  // The digest is written straight into r, which becomes part of the signature and is also an
	  // input to deriveE.
	  valueHash.digest(r, 0, hashLength);
   }
   
   /**
    * e = (r XOR h) mod q, with the XOR read as an unsigned big-endian integer.
    */
   private BigInteger deriveE()
   {
	  for(int i = 0; i < hashLength; ++i)
		 hashPo[i] = (byte)(r[i] ^ hash[i]);
	  return(new BigInteger(1, hashPo).mod(subgroupOrder));
   }

   /**
    * Get SecureRandom of this object.
    * 
    * @return returnes SecureRandom object.
    */
   private SecureRandom getRandom()
   {
	  // A random source given to initSign is adopted only on first use; once randDST is set, it is
	  // kept for the life of the object.
	  if( randDST == null )
	  {
		 if( randService != null )
		 {
			randDST = randService;
		 }	   
		 else
		 {
			randDST = new SecureRandom();
		 }	 
	  }
	  return(randDST);
   }

   /**
    * Not supported.
    *
    * @param name Name of parameter
    *
    * @exception java.security.InvalidParameterException always
    */
   protected Object _engineGetParameter(String name)
	  throws InvalidParameterException
   {
	  throw (new InvalidParameterException("this method is depecated."));
   }

   /**
    * Initializes the object with a private key.
    *
    * @param key Private Key
    *
    * @exception java.security.InvalidKeyException
    */
   protected void _engineInitSign(PrivateKey key)
	  throws InvalidKeyException
   {
	  if(!(key instanceof KCDSAPrivateKey))
		  throw(new InvalidKeyException("not a KCDSA private " + "key: " + key)); 
	  KCDSAPrivateKey dsakey = (KCDSAPrivateKey)key;
	  privateKey = dsakey.getX();
	  publicKey = dsakey.getY();
	  // loadParams must run after publicKey is set, because it encodes Y into filler.
	  loadParams(dsakey.getParams());
   }

   /**
    * Initializes the object with a private key and random number generator.
    *
    * @param key Private key
    * @param random random number generator
    *
    * @exception java.security.InvalidKeyException
    */
   protected void _engineInitSign(PrivateKey key, SecureRandom random)
	  throws InvalidKeyException
   {
	  if(!(key instanceof KCDSAPrivateKey))
		  throw(new InvalidKeyException("not a KCDSA private " + "key: " + key)); 
	  KCDSAPrivateKey dsakey = (KCDSAPrivateKey)key;
	  privateKey = dsakey.getX();
	  publicKey = dsakey.getY();
	  this.randService = random;
	  loadParams(dsakey.getParams());
   }

   /**
    * Initializes the object with a public key.
    *
    * @param key Public Key
    *
    * @exception java.security.InvalidKeyException
    */
   protected void _engineInitVerify(PublicKey key)
	  throws InvalidKeyException
   {
	  if(key.getAlgorithm().equals("KCDSA") || key.getAlgorithm().equals("kcdsa"))
	  {
		 KCDSAPublicKey dsakey = (KCDSAPublicKey)key;
		 publicKey = dsakey.getY();
		 loadParams(dsakey.getParams());
	  }
	  else throw(new InvalidKeyException("not a KCDSA public key: " + key));
   }
   
   /**
    * Not supported.
    *
    * @param attr Name of parameter
    * @param value Value of parameter
    */
   protected void _engineSetParameter(String attr, Object value)
	  throws InvalidParameterException
   {
	  throw (new InvalidParameterException("this method is depecated."));
   }

   /**
    * Set an AlgorithmParameterSpec interface parameter
    * for signature.
    *
    * @param params AlgorithmParameterSpec parameters
    *
    * @exception java.security.InvalidAlgorithmParameterException
    */
   protected void _engineSetParameter(AlgorithmParameterSpec params)
	  throws InvalidAlgorithmParameterException
   {
	  // Only p, q and g are replaced; filler and the digest state keep what the last init set.
	  if(!(params instanceof KCDSAParams))
		  throw(new InvalidAlgorithmParameterException());
	  KCDSAParams dsaparams = (KCDSAParams)params;
	  prime = dsaparams.getP();
	  subgroupOrder = dsaparams.getQ();
	  generator = dsaparams.getG();
   }

   /**
    * Generates a signature of a message.
    *
    * @param buf Buffer containing the signature
    * @param off Offset of the signature if needed
    * @param maxLen unused; the free space is taken from buf
    *
    * @return returns bytes stored in buf
    *
    * @exception java.security.SignatureException
    */
   protected int _engineSign(byte[] buf, int off, int maxLen)
	  throws SignatureException
   {
	  byte[] realSignature;
	  try
	  {
		 // Get hash value
		 dstHash.digest(hash, 0, hashLength);
		 
		 //Generate new S
		 BigInteger s;
		 // A fresh nonce is drawn until s is nonzero, where s = (k - e) * x mod q.
		 do
		 {
			BigInteger k = generateNonce();   
			//Compute R
			computeR(k);
			//Derive e from h and R
			BigInteger e = deriveE();
			//Compute S
			s = (k.subtract(e)).multiply(privateKey).mod(subgroupOrder);
		 }
		 while( s.compareTo(KCDSA.zero) == 0);
		 
		 KCDSASignedData signature = new KCDSASignedData(r, s);
		 realSignature = signature.getEncoded();

		 // Free space is measured as buf.length - off; maxLen takes no part.
		 if(realSignature.length > buf.length - off)
			throw new SignatureException("Too Short Buffer");
		 
		 System.arraycopy(realSignature, 0, buf, off, realSignature.length);
	  }
	  catch(Exception e)
	  {
		 // Every failure, including the buffer check, is rethrown with only its message.
		 dstHash.reset();
		 dstHash.update(filler);
		 throw new SignatureException(e.getMessage());
	  }
      // The key block is fed again so the next message can be signed without a new init.
      dstHash.reset();
      dstHash.update(filler);
	  return(realSignature.length);
   }

   /**
    * Generates a signature of a message.
    *
    * @return returns signature
    *
    * @exception java.security.SignatureException
    */
   protected byte[] _engineSign()
	  throws SignatureException
   {
	  KCDSASignedData signature;
	  byte[] realSignature;
	  try
	  {
		 //Get hash value
		 dstHash.digest(hash, 0, hashLength);

		 //Generate new S 
		 BigInteger s;
		 do
		 {
			//Generate random number k
			BigInteger k = generateNonce();   
			//Compute R
			computeR(k);
			//Derive e from h and r
			BigInteger e = deriveE();
			//Compute S
			s = (k.subtract(e)).multiply(privateKey).mod(subgroupOrder);
		 }
		 while( s.compareTo(KCDSA.zero) == 0);
		 
		 signature = new KCDSASignedData(r, s);
		 realSignature = signature.getEncoded();
	  }
	  catch(Exception e)
	  {
		 throw new SignatureException(e.getMessage());
	  }
	  // The key block is fed again so the next message can be signed without a new init.
	  dstHash.reset();
	  dstHash.update(filler);
	  return(realSignature);
   }

   /**
    * Updates data to sign or verify using specified byte.
    *
    * @param data Data used for update
    *
    * @exception java.security.SignatureException
    */
   protected void _engineUpdate(byte data)
	  throws SignatureException
   {
	  try
	  {
		 // Message bytes go into dstHash after the key-block prefix set at init.
		 dstHash.update(data);
	  }
	  catch(Exception e)
	  {
		 throw(new SignatureException(e.toString()));
	  }
   }

   /**
    * Updates data to sign or verify using a subset
    * of a byte array. For example, a caller could
    * this instead of creating a buffer of size len
    * using System.arraycopy();
    *
    * @param data Buffer containing the data
    * @param off Offset of the data
    * @param len Length of data
    *
    * @exception java.security.SignatureException
    */
   protected void _engineUpdate(byte data[], int off, int len)
	  throws SignatureException
   {
	  try
	  {
		 dstHash.update(data, off, len);
	  }
	  catch(Exception e)
	  {
		 throw(new SignatureException(e.toString()));
	  }
   }

   /**
    * Verifies an encoded KCDSA signature.
    *
    * @param signature Signature to be verified
    *
    * @exception java.security.SignatureException
    */
   protected boolean _engineVerify(byte signature[])
	  throws SignatureException
   {
	  try
	  {
		 //Decode the signature
		 KCDSASignedData sig =
			new KCDSASignedData(signature);
		 // r2 must be exactly hashLength bytes and s2 must satisfy 0 < s2 < q.
		 byte r2[] = sig.getR();
		 BigInteger s2 = sig.getS();
		 
		 //Two boundary check should applied
		 //one for R check
		 if(r2.length != hashLength)
			throw new SignatureException("Invalid R length");
		 if(s2.compareTo(subgroupOrder) >= 0 ||
			s2.compareTo(KCDSA.zero) <= 0)
			throw new SignatureException("Invalid S");
		 
		 //Update R
		 System.arraycopy(r2, 0, r, 0, hashLength);
		 
		 //Get hash
		 dstHash.digest(hash, 0, hashLength);
		 
		 //Derive E
		 BigInteger e = deriveE();
		 
		 //Derive V from R, G, E, Y and prime
		 BigInteger v = publicKey.modPow(s2, prime);
		 // v = y^s * g^e mod p; for a valid signature this equals the signer's g^k, so its digest
		 // matches r.
		 v = v.multiply(generator.modPow(e, prime)).mod(prime);
		 
		 //Reset the digest
		 dstHash.reset();
		 // The digest is primed again so this object can verify another message.
		 dstHash.update(filler);
		 
		 // Remove leading sign octet
		 byte bTmp[] = v.toByteArray();
		 byte bReal[];
		 
		 if( bTmp[0] == 0 && (bTmp[1] & 0x80)!=0 )
		 {
			bReal = new byte[bTmp.length - 1];
			System.arraycopy(bTmp, 1, bReal, 0, bReal.length);
		 }
		 else 
		 {
			bReal = bTmp;
		 }
		 
		 //Recalculate R from calculated V
		 valueHash.update(bReal);
		 byte[] v2 = valueHash.digest();
		 // The digest recomputed from v is compared with the r copied from the signature.
		 return(Arrays.equals(v2, r));
	  }
	  catch(Exception e)
	  {
		 // Every error, including the range checks above, is reported as an encoding error.
		 dstHash.reset();
		 dstHash.update(filler);
		 throw new SignatureException("invalid encoding for signature");
	  }
   }

   public Object clone()
	  throws CloneNotSupportedException
   {
	  // Cloning is refused; the object holds running digest state and key values.
	  throw new CloneNotSupportedException();
   }
}
