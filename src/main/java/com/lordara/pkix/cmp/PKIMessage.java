/*
 * Holds one CMP message as header, body, optional protection bit string and optional extra
 * certificates, and converts it to and from DER. Each signing or MAC method first records the
 * protection algorithm in the header. It then runs its engine over getProtectedBody, the DER
 * SEQUENCE of header and body, and stores the result as protection. The verify methods rebuild
 * that same input and check it against the stored bits. The body's DER bytes are cached in
 * cachedBody, and bodyChanged tells encode and getProtectedBody whether that cache may be reused,
 * so anything that changes the body has to set it.
 */
package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.cryptox.Mac;
import com.lordara.pkix.cmp.client.USIMAdapter;
import com.lordara.provider.crypto.rsa.RSAAutoSignature;
import com.lordara.provider.pkix.mac.CMPMacKey;
import com.lordara.x509.Certificates;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

public class PKIMessage extends ASN1Object implements Cloneable 
{
    private PKIHeader header;
    private PKIBody body;
    private Certificates certificates;
    /**
     * Stays null when the message carries no protection; encode then leaves out the [0] field and
     * both verify paths return false.
     */
    private ASN1BitString protection;

    /**
     * DER bytes of the body as last built by getProtectedBody; encode writes them verbatim instead
     * of re-encoding the body, but only while bodyChanged is false.
     */
    private byte[] cachedBody;
    private boolean bodyChanged;

    /**
     * Starts with an empty header, body and certificate list and no protection, flagged modified
     * and bodyChanged so the body is encoded afresh.
     */
    public PKIMessage()
    {
        header = new PKIHeader();
        body = new PKIBody();
        certificates = new Certificates();

        cachedBody = null;
        bodyChanged = true;

        modified = true;
        protection = null;
    }
    /**
     * Parses a DER-encoded message into fresh parts, then stores a copy of the input in the
     * inherited encoded field and clears modified; malformed input ends in ASN1Exception from
     * decode.
     */
    public PKIMessage(byte[] value) throws ASN1Exception
    {
        header = new PKIHeader();
        body = new PKIBody();
        certificates = new Certificates();

        cachedBody = null;
        bodyChanged = true;
        
        decode(new DERDecoder(value));
        encoded = value.clone();
        modified = false;
    }

    public void addExtraCertificate(X509Certificate value) 
    {
        certificates.add(value);
    }

    /**
     * Copies by encoding this message and parsing the bytes into a new PKIMessage, so the copy
     * gets its own header, body and certificates; if that round trip throws, it falls back to the
     * superclass clone instead.
     */
    public Object clone()
    {
        PKIMessage clone = null;
        try 
        {
            byte[] encoded = getEncoded();
            clone = new PKIMessage(encoded);
        } 
        catch (Exception ex) 
        {
            try 
            {
                clone = (PKIMessage)super.clone();
            } 
            catch (CloneNotSupportedException cnse) 
            {
                //never reached
            }
        }
        return clone;
    }

    /**
     * Reads the outer SEQUENCE of header, body, optional [0] protection and optional [1] extra
     * certificates. The body cache is dropped so the next encode or protection computation
     * re-encodes the decoded body. An absent field does not keep its old value: protection becomes
     * null and the certificate list is emptied.
     */
    public void decode(ASN1Decoder decoder) throws ASN1Exception 
    {
        int seqLen = decoder.decodeSequence();
        
        header.decode(decoder);
        body.decode(decoder);
        cachedBody = null;
        bodyChanged = true;

        if ( decoder.nextIsOptional(ASN1Tag.makeExplicitTag(0)) ) {
            protection = null;
        } 
		else {
        	int protectionLen = 
                decoder.decodeExplicit(ASN1Tag.makeContextTag(0));
	   		protection = decoder.decodeBitString();
		   	decoder.endOf(protectionLen);
        }        
    
        if ( decoder.nextIsOptional(ASN1Tag.makeExplicitTag(1)) ) {
        	certificates.clear();
		} 
        else {	
        	int certLen = decoder.decodeExplicit(ASN1Tag.makeContextTag(1));
	   		certificates.decode(decoder);
		   	decoder.endOf(certLen);
        }

        decoder.endOf(seqLen);
    }

    /**
     * Writes header, body, then [0] protection only when it is set and [1] certificates only when
     * at least one is held, so an unprotected message without extra certificates encodes as a
     * two-element SEQUENCE.
     */
    public void encode(ASN1Encoder encoder) throws ASN1Exception 
    {
        int mark = encoder.encodeSequence();
        
        encoder.encodeAny( header.getEncoded() );
        // Reusing cachedBody keeps the body bytes identical to those that were signed or MACed, as
        // long as nothing has changed the body since getProtectedBody last ran.
        if ( !bodyChanged && cachedBody != null )
            encoder.encodeAny(cachedBody);
        else    
            body.encode(encoder);
            
        if ( protection != null ) {
            int protMark = encoder.encodeExplicit(ASN1Tag.makeContextTag(0));
	       	encoder.encodeBitString(protection);
		    encoder.endOf(protMark);
        }

        if ( certificates.size() > 0 ) {
            int certMark = encoder.encodeExplicit(ASN1Tag.makeContextTag(1));
            certificates.encode(encoder);
            encoder.endOf(certMark);
        }

        encoder.endOf(mark);
    }

    public Object getContentBody() 
    {
        return body.getContentBody();
    }

    public int getContentType()
    {
        return body.getContentType();
    }

    public PKIHeader getHeader()
    {
        return header;
    }

    /**
     * Builds the bytes that protection covers: a DER SEQUENCE of only the header's encoding and
     * the body's encoding, without protection or certificates. Because the header is part of it,
     * the protection algorithm has to be in the header before this is called to compute
     * protection.
     */
    public byte[] getProtectedBody() throws ASN1Exception 
    {   
        DEREncoder encoder = new DEREncoder();

        //Only encodes header and body
        int mark = encoder.encodeSequence();
        encoder.encodeAny( header.getEncoded() );
            
        // Re-encodes the body only when it has changed, then caches the result and clears
        // bodyChanged, so repeated calls reuse the same body bytes.
        if ( bodyChanged ) {
            DEREncoder bodyEncoder = new DEREncoder(); 
            body.encode(bodyEncoder);
            cachedBody = bodyEncoder.toByteArray();
            bodyChanged = false;
        }

        encoder.encodeAny( cachedBody );
        encoder.endOf(mark);

        return encoder.toByteArray();
    }

    public byte[] getProtection()
    {
        return (protection == null ? null : protection.getAsByteArray() );
    }

    public boolean hasProtection() {
        return protection != null;
    }

    /**
     * Computes the MAC protection with the LordaraPKIX provider; see the three-argument form.
     */
    public void mac(byte[] key, AlgorithmID alg) 
        throws SignatureException, 
               NoSuchAlgorithmException, 
               InvalidKeyException,
               InvalidAlgorithmParameterException 
    {
        mac(key, alg, "LordaraPKIX");
    }

    /**
     * Chooses a MAC engine and parameters from alg, writes alg into the header as the protection
     * algorithm, and stores the MAC over getProtectedBody as protection. Only the two OIDs tested
     * below are accepted; any other gives NoSuchAlgorithmException before the header is touched.
     * ASN1 and provider errors are rethrown as SignatureException.
     */
    public void mac(byte[] key, AlgorithmID alg, String provider) 
        throws SignatureException, 
               NoSuchAlgorithmException, 
               InvalidKeyException,
               InvalidAlgorithmParameterException 
    {
        AlgorithmParameterSpec param = null;
        
        Mac mac = null;
        try {
        	// Parameters are parsed from alg as a PBMParameter; its own MAC algorithm decides the
        	// engine, with 1.3.14.3.2.10 mapped to the provider's PasswordBasedMacETRI engine and
        	// anything else to the engine named by alg.
        	if( "1.2.840.113533.7.66.13".equals(alg.getAlg()) ) {
				param = new PBMParameter(alg.getParameter());
				if( ((PBMParameter)param).getMACAlg().
										equals("1.3.14.3.2.10") ) {
					mac = Mac.getInstance("PasswordBasedMacETRI", provider);
				} else {
					mac = Mac.getInstance(alg.getAlgName(), provider);
				}
        	} else if( "1.2.840.113533.7.66.30".equals(alg.getAlg()) ) {
				// This OID takes its parameters as a DHBMParameter and uses the engine named by
				// alg.
				param = new DHBMParameter(alg.getParameter());
				mac = Mac.getInstance(alg.getAlgName(), provider);
        	} else
				throw new NoSuchAlgorithmException(alg.getAlg());
        }
        catch (ASN1Exception ae) 
        {
            throw new SignatureException(ae.toString());
        }
        catch (NoSuchProviderException nspe) 
        {
            throw new SignatureException(nspe.toString());
        }

        // Set before the MAC is computed because getProtectedBody includes the header, so the
        // algorithm identifier itself is covered by the MAC.
        header.setProtectionAlg(alg);
        
        try {
            mac.init(new CMPMacKey(key), param);
            mac.update( getProtectedBody() );

            if ( protection == null ){
                protection = new ASN1BitString();
            }
            // An existing bit string is reused, so a second call overwrites the earlier value.
            protection.setByteArray( mac.doFinal() );
        
            // Setting bodyChanged makes the next encode or getProtectedBody re-encode the body
            // from the object rather than reuse the cached bytes.
            this.bodyChanged = true;
            this.modified = true;
        }
        catch(ASN1Exception ae) {
            throw new SignatureException(ae.toString()); 
        }
    }     

    /**
     * Replaces the body content and marks both the message and the body as changed, so the cached
     * body bytes are not reused by the next encode.
     */
    public void setContent(int type, Object value) throws ASN1Exception 
    {
        modified = true;
        bodyChanged = true;
        body.setContent(type, value);
    }

    /**
     * The header is re-encoded on every encode, so only modified is set; the protection algorithm
     * afterwards is whatever the new header holds.
     */
    public void setHeader(PKIHeader value)
    {
        modified = true;
        header = value;
    }

    /**
     * Stores raw protection bytes computed elsewhere; the header's protection algorithm is left as
     * it is, so it has to match for verification to pass.
     */
    public void setProtection(byte[] value)
    {
        modified = true;
        if ( protection == null ) 
        {
            protection = new ASN1BitString(0, value);
        }
        else 
        {
            protection.setByteArray(value);
        }
    }

    /**
     * Signs through the USIMAdapter instead of a JCA key, passing it alg, the protected bytes and
     * the checking flag, and stores the result as protection. The header gets alg first so the
     * signature covers it, and provider or ASN1 errors come back as SignatureException.
     */
    public void sign(USIMAdapter key, AlgorithmID alg, boolean checking) 
        throws InvalidKeyException,
               SignatureException,
               NoSuchAlgorithmException 
    {
        header.setProtectionAlg(alg);

        try 
        {
            if ( protection == null ) 
            {
                protection = new ASN1BitString();
            }
            
            byte[] sig = key.sign(alg, this.getProtectedBody(), checking);
            
            protection.setByteArray(sig);

            this.modified = true;
            this.bodyChanged = true;
        } 
        catch (NoSuchProviderException nspe) 
        {
            throw new SignatureException(nspe.toString());
        }
        catch(ASN1Exception ae) 
        {
            throw new SignatureException(ae.toString()); 
        }
    }

    /**
     * Signs with the Lordara provider; a provider that is not installed surfaces as
     * SignatureException from the three-argument form, even though NoSuchProviderException is
     * declared here.
     */
    public void sign(PrivateKey key, AlgorithmID alg) 
        throws InvalidKeyException, 
               SignatureException, 
               NoSuchAlgorithmException,
               NoSuchProviderException 
    {
        sign(key, alg, "Lordara");
    }

    /**
     * Looks up a Signature engine by alg's name in the given provider, records alg in the header,
     * then signs getProtectedBody and stores the result as protection. The engine lookup comes
     * first, so an unknown algorithm or provider leaves the header unchanged.
     */
    public void sign(PrivateKey key, AlgorithmID alg, String provider) 
        throws InvalidKeyException, 
               SignatureException, 
               NoSuchAlgorithmException 
    {
        Signature sig = null;
           
        try 
        {
            sig = Signature.getInstance(alg.getAlgName(), provider);
        } 
        catch (NoSuchProviderException nspe) 
        {
            throw new SignatureException(nspe.toString());
        }

        header.setProtectionAlg(alg);

        try 
        {
            sig.initSign(key);
            sig.update( this.getProtectedBody() );

            if ( protection == null ) 
            {
                protection = new ASN1BitString();
            }
            
            protection.setByteArray( sig.sign() );

            this.modified = true;
            this.bodyChanged = true;
        } 
        catch(ASN1Exception ae) 
        {
            throw new SignatureException(ae.toString()); 
        }
    }

    /**
     * Dispatches on key type. A PublicKey checks a signature, a byte array checks a MAC with the
     * LordaraPKIX provider, and anything else, including null, gives InvalidKeyException.
     */
    public boolean verify(Object key) 
        throws NoSuchAlgorithmException,
               InvalidKeyException,
               InvalidAlgorithmParameterException,
               SignatureException 
    {
        if (key instanceof PublicKey) 
        {
            return verifySign((PublicKey)key);
        } 
        else if (key instanceof byte[]) 
        {
            return verifyMac((byte[])key, "LordaraPKIX");
        } 
        else 
        {
            throw new InvalidKeyException();
        }
    }

    /**
     * Same dispatch as verify(Object), but the provider name is passed on to the chosen method;
     * for a byte-array key it selects the MAC engine's provider.
     */
    public boolean verify(Object key, String provider) 
        throws NoSuchAlgorithmException, 
               InvalidKeyException, 
               InvalidAlgorithmParameterException, 
               SignatureException 
    {
        if (key instanceof PublicKey) 
        {
            return verifySign((PublicKey)key, provider);
        } 
        else if (key instanceof byte[]) 
        {
            return verifyMac((byte[])key, provider);
        } 
        else 
        {
            throw new InvalidKeyException();
        }
    }

    public boolean verifyMac(byte[] key) 
        throws SignatureException, 
               NoSuchAlgorithmException, 
               InvalidKeyException,
               InvalidAlgorithmParameterException 
    {
        return verifyMac(key, "LordaraPKIX");
    }

    /**
     * Rebuilds the MAC engine and parameters from the header's protection algorithm, recomputes
     * the MAC over getProtectedBody with key and compares it with the stored protection. A message
     * without protection or without a protection algorithm returns false instead of throwing.
     */
    public boolean verifyMac(byte[] key, String provider) 
        throws SignatureException, 
               NoSuchAlgorithmException, 
               InvalidKeyException,
               InvalidAlgorithmParameterException 
    {
        boolean passed = false;
        
        if ( protection != null ) 
        {
            AlgorithmID alg = header.getProtectionAlg();
            
            if ( alg != null ) 
            {
        		AlgorithmParameterSpec param = null;
            	Mac mac = null;

            	try 
				{ 
        			if ("1.2.840.113533.7.66.13".equals(alg.getAlg())) {
                        // With no parameters in the header, a PBMParameter is filled from
                        // setETRIParam's defaults rather than parsed.
                        if (alg.getParameter() == null) { 
                            param = new PBMParameter();
                            ((PBMParameter)param).setETRIParam();
                        } else {
                            param = new PBMParameter(alg.getParameter());
                        }
                        if(new String(((PBMParameter)param).getMACAlg()).
                                                equals("1.3.14.3.2.10"))
                        {
                            mac = Mac.getInstance("PasswordBasedMacETRI",
                                                  provider);
                        } 
						else {
                            mac = Mac.getInstance(alg.getAlgName(), provider);
					    }
        			} 
					else if("1.2.840.113533.7.66.30".equals(alg.getAlg())) 
					{
						param = new DHBMParameter(alg.getParameter());
                        mac = Mac.getInstance(alg.getAlgName(), provider);
        			} 
					else
						throw new NoSuchAlgorithmException(alg.getAlg()); 
               	}
				catch (NoSuchProviderException nspe) 
               	{
                   	throw new SignatureException(nspe.toString());
               	}
               	catch (ASN1Exception ae) 
               	{
                   	throw new SignatureException(ae.toString());
               	}

               	try 
               	{      
                   	mac.init(new CMPMacKey(key), param);
	               	mac.update(this.getProtectedBody());
                
    	           	byte[] hashed = mac.doFinal();
        	       	// Byte-for-byte comparison; a MAC of different length or any differing byte
        	       	// gives false.
        	       	passed = Arrays.equals(hashed, protection.getAsByteArray());
               	}
				catch(ASN1Exception ae) {
                    throw new SignatureException(ae.toString()); 
               	}
            }
        }

        return passed;  
    }

    /**
     * Checks the signature with RSAAutoSignature, handing it key, the protected bytes, the stored
     * protection and a name cut from the header's algorithm name. It returns false when there is
     * no protection or no protection algorithm, and wraps any failure while setting up the check
     * in SignatureException.
     */
    public boolean verifySign(PublicKey key) 
        throws NoSuchAlgorithmException,
               InvalidKeyException,
               SignatureException 
    {
        boolean passed = false;

        if ( protection != null ) 
        {
            AlgorithmID alg = header.getProtectionAlg();
            
            if ( alg != null ) 
            {  
                String algName = null;
                RSAAutoSignature rsaSig = null; 
                
                try 
                {
                    algName = alg.getAlgName();
                    // The name is cut before the first "with": for example SHA256withRSA becomes
                    // SHA256, while a name without "with" is passed whole.
                    int index = algName.indexOf("with");
                        
                    if ( index != -1 ) 
                    {
                        algName = algName.substring(0, index);
                    }

                    rsaSig = new RSAAutoSignature(key, getProtectedBody(), 
                                    protection.getAsByteArray(), algName);
                }
                catch (Exception ex) 
                {
                    throw new SignatureException(ex.toString());
                }

                passed = rsaSig.verify();
            }
        }
        
        return passed;  
    }

    /**
     * Follows verifySign(PublicKey) step for step, building the same RSAAutoSignature check.
     */
    public boolean verifySign(PublicKey key, String provider) 
        throws NoSuchAlgorithmException,
               InvalidKeyException,
               SignatureException 
    {
        boolean passed = false;

        if ( protection != null ) 
        {
            AlgorithmID alg = header.getProtectionAlg();
            
            if ( alg != null ) 
            {  
                String algName = null;
                RSAAutoSignature rsaSig = null; 
                
                try 
                {
                    algName = alg.getAlgName();
                    int index = algName.indexOf("with");
                        
                    if ( index != -1 ) 
                    {
                        algName = algName.substring(0, index);
                    }

                    rsaSig = new RSAAutoSignature(key, getProtectedBody(), 
                                    protection.getAsByteArray(), algName);
                }
                catch (Exception ex) 
                {
                    throw new SignatureException(ex.toString());
                }

                passed = rsaSig.verify();
            }
        }
        
        return passed;  
    }
}
