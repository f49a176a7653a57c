/*
 * Builds and reads a list of challenges that only the holder of an RSA private key can answer. On
 * the issuing side, addChallenge draws a fresh random integer, hashes it into a witness and
 * encrypts it with the sender under the RSA public key. The integer is kept in rands beside its
 * challenge. On the answering side, decode fills challenges with null placeholders in rands,
 * decrypt recovers each integer with the private key, and toResponse gathers the recovered
 * integers. The two lists stay index-aligned throughout.
 */
package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.GeneralName;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;

import javax.crypto.Cipher;

public class POPODecKeyChallContent implements ASN1Type 
{
    /**
     * Has to be set, by the two-argument constructor or setRandom, before addChallenge; it
     * supplies both the random integers and the RSA padding randomness.
     */
    private SecureRandom random;
    /**
     * Hash used for witnesses; SHA-1 by default, replaced together with owfAlg by setOwf.
     */
    private MessageDigest digest;
    private AlgorithmID owfAlg;
    /**
     * rands and challenges run in parallel: entry i of rands is the integer behind challenge i, or
     * null while that challenge has not been decrypted.
     */
    private ArrayList rands;
    private ArrayList challenges;
    private GeneralName sender;

    public POPODecKeyChallContent() 
    {
        owfAlg = (AlgorithmID)AlgorithmID.SHA1.clone();
        rands = new ArrayList(4);
        challenges = new ArrayList(4);
        try
        {
            digest = MessageDigest.getInstance("SHA1");
        }
        catch(Exception ex) {}
    }

    public POPODecKeyChallContent(SecureRandom rand, GeneralName sender) 
    {
        this();
        this.random = rand;
        this.sender = sender;
    }

    /**
     * Adds one challenge for key and returns its integer, for the caller to keep and compare with
     * the answer. Non-RSA keys and encryption failures both end in InvalidKeyException prefixed
     * with "Encryption Failed : ", and then neither list changes.
     */
    public BigInteger addChallenge(PublicKey key) throws InvalidKeyException 
    {
        Rand rand = null;

        // Generate Random
        for ( ; ;) 
        {
            // Rand draws 8 random bytes and takes the absolute value, so the integer lies between
            // 0 and 2^63; the loop retries until the value differs from every one already issued,
            // since Rand.equals compares values only.
            rand = new Rand(random, sender);
                
            if ( !rands.contains(rand) ) 
            {
                break;
            }
        }
            
        // Generate Challenge
        Challenge chall = new Challenge();
        // Only the first challenge names the owf algorithm; later ones leave it null and are
        // encoded without it.
        if(challenges.size() == 0) 
        {
            chall.setOwf(owfAlg);
        } 
        else 
        {
           chall.setOwf(null);
        }
        
        // The witness is the digest of the integer's two's-complement bytes, for example the
        // single byte 0x05 for the value 5.
        byte[] witness = digest.digest( rand.getInt().toByteArray() );
        chall.setWitness(witness);
            
        byte[] enc = null;

        try 
        {
            // The plaintext is the Rand's encoding, which encode writes as a SEQUENCE of the
            // integer and the sender, not the bare integer.
            enc = rand.getEncoded();

            if ( key instanceof RSAPublicKey ) 
            {
                Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); 
                rsaCipher.init(Cipher.ENCRYPT_MODE, key, random);
                enc = rsaCipher.doFinal(enc);
            } 
            else 
            {
                // Caught just below, so the caller sees "Encryption Failed : Only support RSA".
                throw new InvalidKeyException("Only support RSA");
            }

            chall.setChallenge(enc);
        }
        catch (Exception ex) 
        {
            throw new InvalidKeyException("Encryption Failed : " + ex.getMessage());
        }

        rands.add(rand);
        challenges.add(chall);

        return rand.getInt();
    }

    /**
     * Replaces both lists with the decoded challenges and one null in rands for each, ready for
     * decrypt.
     */
    public void decode(ASN1Decoder decoder) throws ASN1Exception 
    {
        int seqOf = decoder.decodeSequenceOf();

        challenges.clear();
        rands.clear();

        while( !decoder.endOf(seqOf)) 
        {
            Challenge challenge = new Challenge();

            challenge.decode(decoder);

            challenges.add(challenge);
            rands.add(null);
        }
    }

    /**
     * Decrypts challenge index with an RSA private key and parses the result as a Rand stored at
     * the same index. An entry already decrypted is left alone, an index outside the lists throws
     * IndexOutOfBoundsException, and a non-RSA key or failed decryption or parse gives
     * InvalidKeyException.
     */
    public void decrypt(int index, PrivateKey key) throws InvalidKeyException 
    {
        if ( rands.get(index) == null ) 
        {
            Challenge challenge = (Challenge)challenges.get(index);

            byte[] data = challenge.getChallenge();

            if ( key instanceof RSAPrivateKey ) 
            {
                try 
				{
                    Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); 
                    rsaCipher.init(Cipher.DECRYPT_MODE, key, random);
                    data = rsaCipher.doFinal(data);

                    Rand rand = new Rand(data);
                    rands.set(index, rand);
                }
				catch (Exception ex) {
                    throw new InvalidKeyException("Decrypt Failed : " 
                                                        + ex.getMessage());
                }
            } 
			else 
			{
                throw new InvalidKeyException("Only support RSA");
            }
        }
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception 
    {
        int seq = encoder.encodeSequenceOf();

        for (int i = 0; i < challenges.size(); i ++) 
        {
            ((Challenge)challenges.get(i)).encode(encoder);
        }

        encoder.endOf(seq);
    }

    /**
     * Null for a decoded challenge not yet decrypted.
     */
    public BigInteger getInt(int index) 
    {
        Rand rand = (Rand)rands.get(index);
            
        return rand == null ? null : rand.getInt();
    }

    /**
     * The digest lookup runs first so an unknown name throws before owfAlg or digest change; only
     * challenges added afterwards use the new hash.
     */
    public void setOwf(String algName) throws NoSuchAlgorithmException 
    {
        MessageDigest md = MessageDigest.getInstance(algName);
        // the owf named in the first challenge must be the hash its witness is made with
        owfAlg = new AlgorithmID(algName);
        digest = md;
    }

    public void setRandom(SecureRandom rand) 
    {
        random = rand;
    }

    public void setSender(GeneralName value) 
    {
        sender = value;
    }

    public int size() 
    {
        return challenges.size();
    }

    /**
     * Collects the recovered integers in index order, skipping any not yet decrypted, so after a
     * partial decrypt the response is shorter than size() and its positions no longer match
     * challenge indexes.
     */
    public POPODecKeyRespContent toResponse() 
    {
        POPODecKeyRespContent response = new POPODecKeyRespContent();

        for (int i = 0; i < rands.size(); i ++) 
        {
            Rand rand = (Rand)rands.get(i);
            
            if ( rand != null ) 
            {
                response.add(rand.getInt());
            }
        }
            
        return response;
    }

    protected class Challenge implements ASN1Type 
    {
        private AlgorithmID owf;
        private byte[] witness;
        private byte[] challenge;

        private POPODecKeyChallContent content;

        protected Challenge() 
        {
            content = POPODecKeyChallContent.this;

            // A fresh AlgorithmID is needed because decode reads into it in place; decode sets it
            // to null when the field is absent.
            owf = new AlgorithmID();
        }

        public void decode(ASN1Decoder decoder) throws ASN1Exception 
        {
            int seq = decoder.decodeSequence();
                
            // the owf AlgorithmID is an optional SEQUENCE
            if ( decoder.nextIsOptional(16) ) {
                owf = null;
            } else {
                owf.decode(decoder);
            }

            witness = decoder.decodeOctetString();
            challenge = decoder.decodeOctetString();

            decoder.endOf(seq);
        }

        public void encode(ASN1Encoder encoder) throws ASN1Exception
        {
            int seq = encoder.encodeSequence();
                
            if ( owf != null ) {
                owf.encode(encoder);
            }

            encoder.encodeOctetString(witness);
            encoder.encodeOctetString(challenge);

            encoder.endOf(seq);
        }
		
        public byte[] getChallenge()
        {
            return challenge;
        }

        public byte[] getWitness() 
        {
            return witness;
        }

        public void setChallenge(byte[] value) 
        {
            challenge = value;
        }

        public void setOwf(AlgorithmID value) 
        {
            owf = value;
        }

        public void setWitness(byte[] value) 
        {
            witness = value;
        }
    }

    /**
     * The plaintext sealed inside a challenge: a non-negative integer and the sender's
     * GeneralName.
     */
    protected class Rand extends ASN1Object
    {
        private POPODecKeyChallContent content;
        private BigInteger value;
        private GeneralName sender;

        protected Rand()
        {
            super();

            content = POPODecKeyChallContent.this;
        }
        
        protected Rand(SecureRandom random, GeneralName sender) 
        {
            super();

            content = POPODecKeyChallContent.this;
            
            byte[] rand = new byte[8];
            random.nextBytes(rand);

            value = new BigInteger(rand);
            value = value.abs();

            this.sender = sender;
            this.modified = true;
        }

        /**
         * Parses decrypted DER bytes; sender is created first because decode reads into it in
         * place. The input array is kept as the encoding without a copy.
         */
        protected Rand(byte[] value) throws ASN1Exception
        {
            super();

            content = POPODecKeyChallContent.this;

            sender = new GeneralName();
            decode(new DERDecoder(value));
            encoded = value;
            modified = false;
        }

        public void decode(ASN1Decoder decoder) throws ASN1Exception 
        {
            int seq = decoder.decodeSequence();
            
            value = decoder.decodeInteger();
            sender.decode(decoder);

            decoder.endOf(seq);
        }

        public void encode(ASN1Encoder encoder) throws ASN1Exception 
        {
            int seq = encoder.encodeSequence();
            
            encoder.encodeInteger(value);
            sender.encode(encoder);

            encoder.endOf(seq);
        }

        /**
         * Equal only when both values are non-null and numerically equal; the sender is not
         * compared, and a Rand with a null value equals nothing, not even itself.
         */
        public boolean equals(Object obj) 
        {
            if (obj instanceof Rand) 
            {
                if ( value != null && ((Rand)obj).value != null )
                {
                    return value.equals( ((Rand)obj).value); 
                }             
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }

        protected BigInteger getInt()
        {
            return value;
        }
    }
}
