/*
 * Binds the PKCS11 interface to native code. The constructor passes the library path to the native
 * method a and then records that path in absolute form. Every C_ method is a native call that
 * takes and returns plain handles, arrays and the CK_ data classes. Equality and hashing depend
 * only on the recorded absolute path, so two instances built from the same path compare equal and
 * hash alike. Callers follow the PKCS#11 call order: C_Initialize first, then sessions opened on a
 * slot, then operations begun with an Init call and ended with a single-shot or Final call, and
 * C_Finalize last.
 */
package com.lordara.pkcs.pkcs11.jni;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;
import com.lordara.pkcs.pkcs11.data.CK_ATTRIBUTE;
import com.lordara.pkcs.pkcs11.data.CK_INFO;
import com.lordara.pkcs.pkcs11.data.CK_MECHANISM;
import com.lordara.pkcs.pkcs11.data.CK_MECHANISM_INFO;
import com.lordara.pkcs.pkcs11.data.CK_SESSION_INFO;
import com.lordara.pkcs.pkcs11.data.CK_SLOT_INFO;
import com.lordara.pkcs.pkcs11.data.CK_TOKEN_INFO;

import java.io.File;

/**
* OS Independent class for using the PKCS#11 API via the JNI interface.
*/
public final class PKCS11JNIImpl implements PKCS11
{
	/**
	 * Absolute form of the path given to the constructor. equals and hashCode read only this
	 * field, so it must not change while an instance sits in a hash-based collection.
	 */
	protected String	libPath;

	/**
	* Loads the PKCS11 Driver Support Library for the
	* Operating System.
	*/
	private native void a(String pkcs11_library) throws PKCS11Exception;

	/**
	* Creates a new PKCS11 Interface
	* @param pkcsLib The location of the PKCS11 Library.
	*/
	public PKCS11JNIImpl(String pkcsLib)
                throws	PKCS11Exception
	{
		// Runs before libPath is set. If it throws PKCS11Exception, the constructor fails and no
		// instance is returned.
		a(pkcsLib);
		// getAbsolutePath resolves against the working directory but does not collapse "." or
		// "..". From /opt, the paths lib/p11.so and ./lib/p11.so become /opt/lib/p11.so and
		// /opt/./lib/p11.so, so the two instances compare unequal.
		libPath = new File(pkcsLib).getAbsolutePath();
	}

	/**
	* Compares the underlying native libraries between two
	* PKCS11 objects to determine if they are equal.
	*/
	public final boolean equals(Object pkcs11)
	{
    	// null and any object of another class give false, since instanceof is false for both.
    	if(pkcs11 instanceof PKCS11JNIImpl)
		{
			System.err.println(libPath + " vs " + ((PKCS11JNIImpl)pkcs11).libPath);

			// Plain string comparison of the two absolute paths, so the same file named with
			// different letter case counts as a different library.
			return libPath.equals(((PKCS11JNIImpl)pkcs11).libPath);
		}
        else
        {
            return false;
        }
	}

	/**
	* Overriding hashCode so equals works. If this is not done
	* then two equal keys will appear not-equal.
	*/
	public final int hashCode()
	{
		// Derived from the same string that equals compares, so equal instances always share a
		// hash code.
		return libPath.hashCode();
	}

	/**
	 * The C_ declarations below pass slot, session and object handles as long values and report
	 * failures as PKCS11Exception. The handles come from C_GetSlotList, C_OpenSession,
	 * C_FindObjects, C_CreateObject and the key generation calls.
	 */
	public final native void      C_CloseAllSessions(long slotID) throws PKCS11Exception;
	public final native void      C_CloseSession(long session) throws PKCS11Exception;
	public final native long      C_CopyObject(long session, long object, CK_ATTRIBUTE[] template) throws PKCS11Exception;
	public final native long      C_CreateObject(long session, CK_ATTRIBUTE[] template) throws PKCS11Exception;
	/**
	 * Decrypt, encrypt and their Update and Final steps come in two forms. One writes its output
	 * into a caller-supplied array starting at the given offset and returns a long; the other
	 * returns a new array.
	 */
	public final native long      C_Decrypt(long session, byte[] encData, int encDataOffset, int encDataLen, byte[] data, int dataOffset) throws PKCS11Exception;
	public final native byte[]    C_Decrypt(long session, byte[] encData, int encDataOffset, int encDataLen) throws PKCS11Exception;
	public final native long      C_DecryptFinal(long session, byte[] data, int offset) throws PKCS11Exception;
	public final native byte[]    C_DecryptFinal(long session) throws PKCS11Exception;
	/**
	 * An Init call starts an operation on the session with the given mechanism and key. The
	 * matching single-shot call, or Update calls followed by Final, must come after it.
	 */
	public final native void      C_DecryptInit(long session, CK_MECHANISM mechanism, long key) throws PKCS11Exception;
	public final native long      C_DecryptUpdate(long session, byte[] encData, int encDataOffset, int encDataLen, byte[] data, int dataOffset) throws PKCS11Exception;
	public final native byte[]    C_DecryptUpdate(long session, byte[] data, int offset, int length) throws PKCS11Exception;
	public final native void      C_DestroyObject(long session, long object) throws PKCS11Exception;
	public final native byte[]    C_Digest(long session, byte[] data, int offset, int length) throws PKCS11Exception;
	public final native byte[]    C_DigestFinal(long session) throws PKCS11Exception;
	public final native void      C_DigestInit(long session, CK_MECHANISM mechanism) throws PKCS11Exception;
	public final native void      C_DigestUpdate(long session, byte[] data, int offset, int length) throws PKCS11Exception;
	public final native long      C_Encrypt(long session, byte[] data, int dataOffset, int dataLen, byte[] encData, int encDataOffset) throws PKCS11Exception;
	public final native byte[]    C_Encrypt(long session, byte[] data, int offset, int length) throws PKCS11Exception;
	public final native long      C_EncryptFinal(long session, byte[] data, int offset) throws PKCS11Exception;
	public final native byte[]    C_EncryptFinal(long session) throws PKCS11Exception;
	public final native void      C_EncryptInit(long session, CK_MECHANISM mechanism, long key) throws PKCS11Exception;
	public final native long      C_EncryptUpdate(long session, byte[] data, int dataOffset, int dataLen, byte[] encData, int encDataOffset) throws PKCS11Exception;
	public final native byte[]    C_EncryptUpdate(long session, byte[] data, int offset, int length) throws PKCS11Exception;
	public final native void      C_Finalize() throws PKCS11Exception;
	public final native long[]    C_FindObjects(long session, long maxCount) throws PKCS11Exception;
	public final native void      C_FindObjectsFinal(long session) throws PKCS11Exception;
	/**
	 * A search runs C_FindObjectsInit with a template, then C_FindObjects for up to maxCount
	 * handles per call, then C_FindObjectsFinal before another search starts on the same session.
	 */
	public final native void      C_FindObjectsInit(long session, CK_ATTRIBUTE[] template) throws PKCS11Exception;
	public final native long      C_GenerateKey(long session, CK_MECHANISM mechanism, CK_ATTRIBUTE[] template) throws PKCS11Exception;
	public final native long[]    C_GenerateKeyPair(long session, CK_MECHANISM mechanism, CK_ATTRIBUTE[] publicKeyTemplate, CK_ATTRIBUTE[] privateKeyTemplate) throws PKCS11Exception;
	public final native void      C_GenerateRandom(long session, byte[] buffer) throws PKCS11Exception;
	/**
	 * Takes attribute type codes rather than CK_ATTRIBUTE entries. Certificate.getInstance passes
	 * a one-element array and reads the value from the first returned entry.
	 */
	public final native CK_ATTRIBUTE[] C_GetAttributeValue(long session, long object, long[] template) throws PKCS11Exception;
	public final native CK_INFO   C_GetInfo() throws PKCS11Exception;
	public final native CK_MECHANISM_INFO C_GetMechanismInfo(long slotID, long mechanismType) throws PKCS11Exception;
	public final native long[]    C_GetMechanismList(long slotID) throws PKCS11Exception;
	public final native long      C_GetObjectSize(long session, long object) throws PKCS11Exception;
	public final native CK_SESSION_INFO C_GetSessionInfo(long session)  throws PKCS11Exception;
	public final native CK_SLOT_INFO C_GetSlotInfo(long slotID) throws PKCS11Exception;
	public final native long[]    C_GetSlotList(boolean tokenPresent) throws PKCS11Exception;
	public final native CK_TOKEN_INFO C_GetTokenInfo(long slotID) throws PKCS11Exception;
	public final native void      C_InitToken(long slotID, byte[] pin, byte[] label) throws PKCS11Exception;
	public final native void      C_Initialize(boolean multithreaded) throws PKCS11Exception;
	public final native void      C_Login(long session, long userType, byte[] pin) throws PKCS11Exception;
	public final native void      C_Logout(long session) throws PKCS11Exception;
	/**
	 * Returns the session handle that the session-level calls take; C_CloseSession or
	 * C_CloseAllSessions ends it.
	 */
	public final native long      C_OpenSession(long slotID, long flags,	Object pApplication, Object Notify) throws PKCS11Exception;
	public final native void      C_SeedRandom(long session, byte[] seed) throws PKCS11Exception;
	public final native void      C_SetAttributeValue(long session, long object, CK_ATTRIBUTE[] template)	throws PKCS11Exception;
	public final native byte[]    C_Sign(long session, byte[] data, int offset, int length) throws PKCS11Exception;
	public final native byte[]    C_SignFinal(long session) throws PKCS11Exception;
	public final native void      C_SignInit(long session, CK_MECHANISM mechanism, long key) throws PKCS11Exception;
	public final native void      C_SignUpdate(long session, byte[] data, int offset, int length) throws PKCS11Exception;
	public final native long      C_UnwrapKey(long session, CK_MECHANISM mechanism, long unwrappingKey, byte[] wrappedKey, int offset, int len, CK_ATTRIBUTE[] template) throws PKCS11Exception;
	public final native boolean   C_Verify(long session, byte[] data, int dataOffset, int dataLen, byte[] signature, int signatureOffset, int sigLen) throws PKCS11Exception;
	public final native boolean   C_VerifyFinal(long session,	byte[] signature, int signatureOffset, int signatureLen) throws PKCS11Exception;
	public final native void      C_VerifyInit(long session, CK_MECHANISM mechanism, long key) throws PKCS11Exception;
	public final native void      C_VerifyUpdate(long session, byte[] data, int offset, int length) throws PKCS11Exception;
	public final native byte[]    C_WrapKey(long session, CK_MECHANISM mechanism, long wrappingKey, long keyToBeWrapped) throws PKCS11Exception;

	public final void finalize() throws Throwable
	{
		super.finalize();
	}
}
