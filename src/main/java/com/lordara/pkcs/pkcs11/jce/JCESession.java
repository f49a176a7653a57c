/*
 * Holds per-session state for a keystore-backed token and runs object search, random generation,
 * signing and verification through JCA services. Object search takes three steps: findObjectInit
 * stores the template and an enumeration of object IDs from the token's object manager, findObject
 * consumes that enumeration across calls, and findObjectFinal clears both. Signing and
 * verification share the one signature field, so each init call replaces whatever operation was in
 * progress, and update and final calls must follow the matching init. Failures in the JCA layer
 * are rethrown as PKCS11Exception carrying the inner exception's text.
 */
package com.lordara.pkcs.pkcs11.jce;

import com.lordara.pkcs.pkcs11.PKCS11Exception;
import com.lordara.pkcs.pkcs11.data.CK_ATTRIBUTE;
import com.lordara.pkcs.pkcs11.data.CK_MECHANISM;

import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class JCESession
{
    public long slotID;
    public long sid;
    public long flags;
    public long state;
    public JCEToken token;

    /**
     * Search state set by findObjectInit and cleared by findObjectFinal; findObject refuses to run
     * while either is null.
     */
    private CK_ATTRIBUTE [] attributeTemplate;
    private Enumeration objectEnum;

    public SecureRandom secureRandom;
    public Signature signature;
    public MessageDigest messageDigest;
    public KeyPairGenerator keyPairGenerator;
    public Cipher cipher;
    public KeyGenerator keyGenerator;

    public JCESession(long slotID,  long sid, long flags, JCEToken token, SecureRandom random)
    {
	this.slotID = slotID;
	this.sid = sid;
	this.token = token;
	this.flags = flags;

	// flag 2 marks a read/write session; state 0 is read-only public, 2 is read/write public
	if ((flags & 2L) == 0) this.state = 0L;
	else                   this.state = 2L;

	// The same random source is later handed to initSign in signInit.
	this.secureRandom = random;
    }

    /**
     * Returns up to ulMaxObjectCount IDs of objects whose attributes match every template entry,
     * or null when none match; later calls continue from where the enumeration stopped, and an
     * empty template matches every object.
     */
    public long[] findObject(long ulMaxObjectCount) throws PKCS11Exception
    {
	if(attributeTemplate == null || objectEnum == null)
	    throw new PKCS11Exception("findObject not initialized");
    
	long [] objectHandle = new long[(int)ulMaxObjectCount];
	// ulMaxObjectCount counts down as matches are stored, so maxCnt minus its current value is the
	// next free slot in objectHandle.
	long maxCnt = ulMaxObjectCount;
	long objID;
	while (objectEnum.hasMoreElements())
	{
	    // Breaking before nextElement leaves the next object in the enumeration for the following
	    // call once the limit is reached.
	    if(ulMaxObjectCount == 0) break;
	    objID = ((Long)objectEnum.nextElement()).longValue();
	    CK_ATTRIBUTE atr[] = token.objManager.getAttribute(objID);
	    if(atr == null)
		throw new PKCS11Exception("ck_attribute is null");

	    CK_ATTRIBUTE attr1 = null;
	    boolean result = true;

	    // Each template attribute needs an object attribute of the same type with an equal value;
	    // byte arrays compare element by element, other values by equals.
	    for(int i=0; i<attributeTemplate.length; i++) {
		attr1 = attributeTemplate[i];
		boolean partialResult = false;

		for(int j=0; j<atr.length; j++) {
		    if(attr1.type == atr[j].type) {
			if((attr1.value instanceof byte[]) && (atr[j].value instanceof byte[])){
			    byte b1[] = (byte[])attr1.value;
			    byte b2[] = (byte[])atr[j].value;

			    if(b1.length == b2.length) {
				partialResult = true;
				for(int k=0; k<b1.length; k++) {
				    if(b1[k] != b2[k]) partialResult = false;
				}
			    }
			} else {
			    if(attr1.value.equals(atr[j].value)) partialResult = true;
			}
		    }
		}
		if(!partialResult) result = false;
	    }

	    if(result) {
		objectHandle[(int)(maxCnt-ulMaxObjectCount)] = objID;
		ulMaxObjectCount--;
	    }
	}

	// With a limit of 5: no match gives null, 2 matches give a 2-element copy, and 5 matches
	// return objectHandle itself.
	long [] result = null;
	if(ulMaxObjectCount == maxCnt)         result = null;
	else if(ulMaxObjectCount != 0) {
	    result = new long[(int)(maxCnt - ulMaxObjectCount)];
	    System.arraycopy(objectHandle, 0, result, 0, result.length);
	}
	else                                   result = objectHandle;
	return result;
    }

    public void findObjectFinal() throws PKCS11Exception
    {
	attributeTemplate = null;
	objectEnum = null;
    }

    public void findObjectInit(CK_ATTRIBUTE [] pTemplate) throws PKCS11Exception
    {
	this.attributeTemplate = pTemplate;
	// The enumeration is taken here, so the search walks the objects the manager yields at init
	// time.
	objectEnum = token.objManager.getObjectEnum();
    }

    public void generateRandom(byte [] pRandomData) throws PKCS11Exception
    {
	try
		{
	    secureRandom.nextBytes(pRandomData);
		}
	catch(Exception e) {throw new PKCS11Exception(e.toString());}
    }

    /**
     * Does nothing; keys are read with token.pin, which JCEToken.init sets.
     */
    public void login(long userType, byte [] pPin)
    {
    }

    public void logout()
    {
    }

    public void seedRandom(byte [] pSeed) throws PKCS11Exception
    {
	try
		{
	    secureRandom.setSeed(pSeed);
		}
	catch(Exception e) {throw new PKCS11Exception(e.toString());}

    }

    /**
     * Signs all data passed to signUpdate since signInit; needs a prior signInit to have set the
     * signature field.
     */
    public byte [] signFinal() throws PKCS11Exception
    {
	try
		{
		return signature.sign();
	}
	catch(Exception e) {throw new PKCS11Exception(e.toString());}
    }

    /**
     * Maps the mechanism to a JCA algorithm name, turns the key handle into its keystore alias,
     * and loads the key with the token PIN; a key that is not a PrivateKey fails the cast and
     * surfaces as PKCS11Exception.
     */
    public void signInit(CK_MECHANISM pMechanism , long keyID ) throws PKCS11Exception
    {
	try
	{
	    signature =  Signature.getInstance(JCEMechanismDictionary.getNamebyMechanism(pMechanism));
		// get Key Handle!!
	    String keyName = token.objManager.getAlias(keyID);
	    PrivateKey key = (PrivateKey)token.keyStore.getKey(keyName, token.pin);
	    signature.initSign(key, this.secureRandom);
	}
	catch(Exception e) {throw new PKCS11Exception(e.toString());}
    }

    /**
     * partLen comes before offset here, while Signature.update takes offset first.
     */
    public void signUpdate(byte [] part,
			   int partLen,
			   int offset) throws PKCS11Exception
    {
	try
	{
	    signature.update(part, offset, partLen);
	}
	catch(Exception e) {throw new PKCS11Exception(e.toString());}
    }

    public boolean verifyFinal(byte [] data, int idx, int length) throws PKCS11Exception
    {
	boolean b = false;
	try
	{
	    // The slice idx to idx+length must fit in data: for 10 bytes, idx 4 with length 6 passes
	    // and length 7 fails; these exceptions are caught below and rewrapped, so their text gains
	    // the inner exception's class name.
	    if(data.length < idx + length)
			throw new PKCS11Exception("sig array is short("+data.length+") than required length("+length+")");
	    if(idx < 0) 
			throw new PKCS11Exception("idx is negative");
        byte [] temp = new byte[length];
		System.arraycopy(data, idx, temp, 0, length);
		b = signature.verify(temp);

	}
	catch(Exception e) {throw new PKCS11Exception(e.toString());}

	return b;
    }

    /**
     * Uses the public key of the alias's certificate, falling back to the first certificate of its
     * chain when there is no direct certificate entry.
     */
    public void verifyInit(CK_MECHANISM paramMechanism , long paramKeyID ) throws PKCS11Exception
    {
	try
	{
	    signature = Signature.getInstance(JCEMechanismDictionary.getNamebyMechanism(paramMechanism));
	    String keyName = token.objManager.getAlias(paramKeyID);
	    Certificate cert = token.keyStore.getCertificate(keyName);

	    if(cert == null) {
		Certificate certChains[] = token.keyStore.getCertificateChain(keyName);
		if(certChains != null) cert = (Certificate)certChains[0];
	    }

	    if(cert == null)
		throw new PKCS11Exception("Certificate not found !!");

	    signature.initVerify(cert.getPublicKey());
	}
	catch(Exception e) {throw new PKCS11Exception(e.toString());}
    }

    public void verifyUpdate(byte [] paramPart,
			     int paramPartLen,
			     int paramOffset) throws PKCS11Exception
    {
	try
	{
	    signature.update(paramPart, paramOffset, paramPartLen);
	}
	catch(Exception e) {throw new PKCS11Exception(e.toString());}

    }
}
