package com.lordara.pkcs.pkcs11;

import com.lordara.pkcs.pkcs11.data.CK_ATTRIBUTE;
import com.lordara.pkcs.pkcs11.objects.Key;
import com.lordara.pkcs.pkcs11.objects.PKCS11Attribute;
import com.lordara.pkcs.pkcs11.objects.PKCS11KeyPair;
import com.lordara.pkcs.pkcs11.objects.PKCS11Object;
import com.lordara.pkcs.pkcs11.objects.PrivateKey;
import com.lordara.pkcs.pkcs11.objects.PublicKey;
import com.lordara.pkcs.pkcs11.objects.SecretKey;

/**
 * This class represents a PKCS#11 Session.  Session objects allow users to
 * interact with PKCS#11 tokens.  Objects stored on the token can be created,
 * found, and destroyed.  Cryptographic functions can also be performed:
 * digesting, key generation, signing, verifying, encrypting, decrypting,
 * wrapping, and unwrapping.  Random numbers may also be generated.
 */
public class Session implements PKCS11Constants {

    /**
     * User type of a security officer, for use with <code>login()</code>.
     */
    public static final long SECURITY_OFFICER = 0L;

    /**
     * User type of a normal user, for use with <code>login()</code>.
     */
    public static final long USER = 1L;

    /**
     * Handle representing this session.
     */
    protected long hSession;

    /**
     * Flag indicating whether this Session is closed.
     */
    protected boolean closed = true;

    /**
     * Underlying PKCS#11 module.
     */
    protected PKCS11 module;

    /**
     * Token that created this Session object.
     */
    protected Token token;

    /**
     * Mutex used by <code>lock</code> and <code>unlock</code> methods.
     */
    protected ExclusiveLock mutex;

    /**
     * Creates a session.
     *
     * @param module Underlying PKCS#11 interface.
     * @param token  Token that created this Session.
     * @param handle PKCS#11 handle for this session.
     */
    protected Session(PKCS11 module, Token token, long handle)
            throws PKCS11Exception
    {
        // The session starts open; close() is the only place that sets closed back to true.
        this.module = module;
        this.token = token;
        hSession = handle;
        closed = false;
        // Each session gets its own lock, so lock() on one session never blocks callers of
        // another.
        mutex = new ExclusiveLock();
    }

    /**
     * Closes this session.
     */
    public synchronized void close() throws PKCS11Exception {
        // Guarding on closed makes close() idempotent, so an explicit close followed by finalize()
        // calls C_CloseSession only once.
        if (closed == false) {
            module.C_CloseSession(hSession);
            // Every other method dereferences module, so any call after close() fails with a
            // NullPointerException rather than reaching the native layer with a dead handle.
            module = null;
            // closed is set only after C_CloseSession returns; if that call throws, the session
            // stays marked open and close() can be retried.
            closed = true;
        }
    }

    /**
     * Copies a given object and creates the copy in the token to associate the
     * given attributes and values.  Use this function to create a copy of an
     * object and modify its attributes.  This function will return the object's
     * PKCS#11 handle. 
     *
     * @param handle PKCS#11 handle of the object to copy.
     * @param template Values for new object's attributes.
     * @return PKCS#11 handle of the new object.
     */
    public long copyObject(long handle, CK_ATTRIBUTE[] template) 
            throws PKCS11Exception 
    {
        // The template attributes replace those of the copied object; attributes not named in it
        // are carried over unchanged.
        return module.C_CopyObject(hSession, handle, template);
    }

    /**
     * Copies a PKCS#11 object.  The given object works as a template for the
     * newly created object.  The resulting object will be an instance of the
     * appropriate <code>PKCS11Object</code> subclass.  The attributes from the
     * template object overwrite any attributes of the same type and the copied
     * object.  For best results, the template object should be obtained from
     * the copied object via <code>getAttributeValues()</code>.
     *
     * @param original Object that will be copied.
     * @param template Object containing attributes that will overwrite those
     *                 of the copied object.
     * @return New object.
     */
    public PKCS11Object copyObject(PKCS11Object original, PKCS11Object template)
            throws PKCS11Exception
    {
        // The template is converted before the native call, so a template that cannot be converted
        // fails without creating anything on the token.
        CK_ATTRIBUTE[] array = PKCS11Object.getCkAttributes(template);
        long handle = original.getObjectHandle();
        long cHandle = module.C_CopyObject(hSession, handle, array);

        // The copy is read back from the token, so its subclass follows the new object's
        // attributes, not the class of original.
        return PKCS11Object.getInstance(module, hSession, cHandle);
    }
    
    /**
     * Creates an object on the token.
     *
     * @param template Array of CK_ATTRIBUTE for the object to create.
     * @return PKCS#11 handle to new object.
     */
    public long createObject(CK_ATTRIBUTE[] template) throws PKCS11Exception {
        return module.C_CreateObject(hSession, template);
    }

    /**
     * Creates a PKCS#11 object from a template.  New object will be an instance
     * of the appropriate PKCS11Object subclass.  This is equivalent to
     * calling <code>PKCS11Object.getInstance</code> on the result of
     * <code>C_CreateObject</code>.
     *
     * @param template Object containing attributes for the new object.
     * @return New PKCS#11 object.
     */
    public PKCS11Object createObject(PKCS11Object template)
            throws PKCS11Exception
    {
        CK_ATTRIBUTE[] array = PKCS11Object.getCkAttributes(template);
        long handle = module.C_CreateObject(hSession, array);

        // The returned instance is built from the token's view of the new object, not from the
        // template passed in.
        return PKCS11Object.getInstance(module, hSession, handle);
    }

    /**
     * Decrypts data using the specified key and mechanism.
     * 
     * This is a convenience method.  The client application should call
     * <code>decryptInit()</code>, followed by as many <code>decryptUpdate()
     * </code> calls as necessary, followed by a call to <code>decryptFinal()
     * </code>.
     *
     * @param enc Input data.
     * @param encOffset Offset where valid encrypted data begins.
     * @param encSize Number of bytes of valid encrypted data.
     * @param dec Array in which data is to be decrypted.
     * @param decOffset Offset of where decrypted data is to be placed.
     * @return Number of bytes of decrypted data placed in output.
     */
    public int decrypt(byte[] enc, int encOffset, int encSize,
            byte[] dec, int decOffset)
            throws PKCS11Exception
    {
        // The native count is a long; the cast to int assumes it fits, which holds for any count
        // that fits in a Java array.
        return (int) module.C_Decrypt(hSession, enc, encOffset, encSize,
                dec, decOffset);
    }

    /**
     * Decrypts data using the specified key and mechanism.
     * 
     * This is a convenience method.  The client application should call
     * <code>decryptInit()</code>, followed by as many <code>decryptUpdate()</code>
     * calls as necessary, followed by a call to <code>decryptFinal()</code>.
     * 
     * @param enc Input data.
     * @param dec Array in which data is to be decrypted.
     * @param decOffset Offset of where decrypted data is to be placed.
     * @return Number of bytes of decrypted data placed in output.
     */
    public int decrypt(byte[] enc, byte[] dec, int decOffset)
            throws PKCS11Exception
    {
        // The whole of enc is used, so a null enc throws NullPointerException here before the
        // module is called.
        return decrypt(enc, 0, enc.length, dec, decOffset);
    }

    /**
     * Decrypts data using the specified key and mechanism.
     * This is a convenience method.  The client application should call
     * <code>decryptInit()</code>, followed by as many <code>decryptUpdate()</code>
     * calls as necessary, followed by a call to <code>decryptFinal()</code>.
     * 
     * @param enc Input data.
     * @return Decrypted data.
     */
    public byte[] decrypt(byte[] enc) throws PKCS11Exception {
        return decrypt(enc, 0, enc.length);
    }

    /**
     * Decrypts data using the specified key and mechanism.
     * This is a convenience method.  The client application should call
     * <code>decryptInit()</code>, followed by as many <code>decryptUpdate()</code>
     * calls as necessary, followed by a call to <code>decryptFinal()</code>.
     *
     * @param enc Input data.
     * @param encOffset Offset where valid encrypted data begins.
     * @param encSize Number of bytes of valid encrypted data.
     * @return Decrypted data.
     */
    public byte[] decrypt(byte[] enc, int encOffset, int encSize)
            throws PKCS11Exception
    {
        // The output array is allocated by the module, so the caller need not size it in advance.
        return module.C_Decrypt(hSession, enc, encOffset, encSize);
    }

    /**
     * Finishes multiple-part decryption.
     * Return value indicates the number of bytes of data written to output.
     * 
     * @param output The array to which the data will be written.
     * @param outOffset The offset in the array to begin writing.
     * @return Number of bytes of decrypted data written to output.
     */
    public int decryptFinal(byte[] output, int outOffset)
            throws PKCS11Exception
    {
        // The cast to int narrows the native byte count; the result is at most the space left in
        // output after outOffset.
        return (int) module.C_DecryptFinal(hSession, output, outOffset);
    }

    /**
     * Finishes multiple-part decryption.
     * Last portion of data is returned as a byte array.
     * 
     * @return Remaining decrypted data.
     */
    public byte[] decryptFinal() throws PKCS11Exception {
        return module.C_DecryptFinal(hSession);
    }

    /**
     * Begins a multiple-part decryption operation.
     *
     * @param mechanism Describes the decryption mechanism to use.
     * @param hKey PKCS#11 handle of decryption key.
     */
    public void decryptInit(Mechanism mechanism, long hKey)
            throws PKCS11Exception
    {
        // No key type check is done on this path; the token alone decides whether hKey may
        // decrypt.
        module.C_DecryptInit(hSession, mechanism.toCK_MECHANISM(), hKey);
    }

    /**
     * Begins a multiple-part decryption operation.
     *
     * @param mechanism Describes the decryption mechanism to use.
     * @param key Secret key or Private key to use for decryption.
     */
    public void decryptInit(Mechanism mechanism, Key key)
            throws PKCS11Exception
    {
        // Only secret and private keys may decrypt; a public key or null is rejected here before
        // any native call. With null, instanceof is false, so the message is "Invalid Decryption
        // Key" and no NullPointerException occurs.
        if (key instanceof SecretKey || key instanceof PrivateKey) {
            long hKey = key.getObjectHandle();
            module.C_DecryptInit(hSession, mechanism.toCK_MECHANISM(), hKey);
        } else {
            throw new PKCS11Exception("Invalid Decryption Key");
        }
    }

    /**
     * Processes next portion of data in decryption operation.
     * Returns the number of bytes decrypted and written to the output.
     * 
     * @param input Input data to be decrypted.
     * @param inOffset Offset where input begins.
     * @param inSize Number of bytes in input to be processed.
     * @param output Output data that has been decrypted.
     * @param outOffset Offset to begin writing in output.
     * @return Number of bytes of data written to output.
     */
    public int decryptUpdate(byte[] input, int inOffset, int inSize, 
            byte[] output, int outOffset) throws PKCS11Exception
    {
        return (int) module.C_DecryptUpdate(hSession, input, inOffset, inSize,
                output, outOffset);
    }
    
    /**
     * Processes next portion of data in decryption operation.
     * Returns the number of bytes decrypted and written to the output.
     * 
     * @param input Input data to be decrypted.
     * @param output Output data that has been decrypted.
     * @param outOffset Offset to begin writing in output.
     * @return Number of bytes of data written to output.
     */
    public int decryptUpdate(byte[] input, byte[] output, int outOffset)
            throws PKCS11Exception
    {
        // Uses the whole input array, from offset 0 to input.length.
        return decryptUpdate(input, 0, input.length, output, outOffset);
    }
    
    /**
     * Processes next portion of data in decryption operation.
     * 
     * @param input Input data to be decrypted.
     * @return Decrypted data.
     */
    public byte[] decryptUpdate(byte[] input) throws PKCS11Exception {
        return decryptUpdate(input, 0, input.length);
    }
    
    /**
     * Processes next portion of data in decryption operation.
     * 
     * @param input Input data to be decrypted.
     * @param inOffset Offset where input begins.
     * @param inSize Number of bytes of input to be decrypted.
     * @return Decrypted data.
     */
    public byte[] decryptUpdate(byte[] input, int inOffset, int inSize)
       throws PKCS11Exception
    {
        // May return an empty array when the mechanism buffers input until a full block is
        // available.
        return module.C_DecryptUpdate(hSession, input, inOffset, inSize);
    }
    
    /**
     * Destroys an arbitrary object, provided the proper authentication is
     * supplied.
     *
     * @param hObject PKCS#11 handle of the object to destroy.
     */
    public void destroyObject(long hObject) throws PKCS11Exception {
        // Destruction needs a session whose login state permits it; otherwise the module throws.
        module.C_DestroyObject(hSession, hObject);
    }

    /**
     * Destroys a PKCS#11 object for which a handle has been obtained.
     *
     * @param object Object to destroy.
     * @see PKCS11Object
     */
    public void destroyObject(PKCS11Object object) throws PKCS11Exception {
        module.C_DestroyObject(hSession, object.getObjectHandle());
    }

    /**
     * Performs the digest operation in a single step.  The digest is returned
     * as a byte array.
     * 
     * @param data Input data to digest.
     * @return Byte array containing the digested data.
     */
    public byte[] digest(byte[] data) throws PKCS11Exception {
        // The whole array is digested, from offset 0 to data.length.
        return digest(data, 0, data.length);
    }

    /**
     * Performs the digest operation in a single step.  The digest is returned
     * as a byte array.
     * 
     * @param data Input data to digest.
     * @param offset Offset in the data where input starts.
     * @param size Number of bytes of data to digest..
     * @return Byte array containing the digested data.
     */
    public byte[] digest(byte[] data, int offset, int size)
            throws PKCS11Exception
    {
        // Single-part digest; it needs a prior digestInit() on this session and ends that
        // operation.
        return module.C_Digest(hSession, data, offset, size);
    }

    /**
     * Finishes the digest operation and empties the buffer.
     */
    public byte[] digestFinal() throws PKCS11Exception {
        // Ends the operation started by digestInit(); a new digestInit() is needed before the next
        // digest.
        return module.C_DigestFinal(hSession);
    }

    /**
     * Initializes the digest operation of the specified data.  The two-step
     * digest operation use <code>digestUpdate()</code> and <code>digestFinal()
     * </code> afterwards.
     *
     * @param mechanism The mechanism to use for the digest operation.
     */
    public void digestInit(Mechanism mechanism) throws PKCS11Exception {
        // Only one digest operation can be active per session, so this must come before
        // digestUpdate(), digestFinal() or digest().
        module.C_DigestInit(hSession, mechanism.toCK_MECHANISM());
    }

    /**
     * Performs a multiple-part digest operation.  After calling
     * <code>DigestInit</code>, this method should be repeatedly 
     * called until the desired amount of data has been processed.
     */
    public void digestUpdate(byte[] data) throws PKCS11Exception {
        digestUpdate(data, 0, data.length);
    }

    /**
     * Performs a multiple-part digest operation.  After calling
     * <code>digestInit()</code>, this method should be repeatedly called until
     * desired amount of data has been processed.
     * 
     * @param data Data will be digested.
     * @param offset Offset in the data where input starts.
     * @param size Number of bytes of data to digest.
     */
    public void digestUpdate(byte[] data, int offset, int size)
            throws PKCS11Exception
    {
        // Nothing is returned; data is accumulated until digestFinal() is called.
        module.C_DigestUpdate(hSession, data, offset, size);
    }

    /**
     * Encrypts data using the specified key and mechanism.
     * 
     * This is a convenience method.  The client application should call
     * <code>encryptInit()</code>, followed by as many <code>encryptUpdate()
     * </code> calls as necessary, followed by a call to <code>encryptFinal()
     * </code>.
     * 
     * @param data Input data to be encrypted.
     * @param dataOffset Offset where input begins.
     * @param dataSize Number of bytes of data to encrypt.
     * @param enc Output data that has been encrypted.
     * @param encOffset Offset to begin writing in encrypted data.
     * @return Number of bytes of encrypted data written to output.
     */
    public int encrypt(byte[] data, int dataOffset, int dataSize,
            byte[] enc, int encOffset)
            throws PKCS11Exception
    {
        // The cast to int narrows the native count of bytes written into enc starting at
        // encOffset.
        return (int) module.C_Encrypt(hSession, data, dataOffset, dataSize,
                enc, encOffset);
    }

    /**
     * Encrypts data using the specified key and mechanism.
     * This is a convenience method.  The client application should call
     * <code>encryptInit()</code>, followed by as many <code>encryptUpdate()
     * </code> calls as necessary, followed by a call to <code>encryptFinal()
     * </code>.
     * 
     * @param data Input data to be encrypted.
     * @param enc Output data that has been encrypted.
     * @param encOffset Offset to begin writing in encrypted data.
     * @return Number of bytes of encrypted data written to output.
     */
    public int encrypt(byte[] data, byte[] enc, int encOffset)
            throws PKCS11Exception
    {
        return encrypt(data, 0, data.length, enc, encOffset);
    }

    /**
     * Encrypts data using the specified key and mechanism.
     * This is a convenience method.  The client application should call
     * <code>encryptInit()</code>, followed by as many <code>encryptUpdate()
     * </code> calls as necessary, followed by a call to <code>encryptFinal()
     * </code>.
     * 
     * @param data Input data to be encrypted.
     * @return Ciphertext encrypted data.
     */
    public byte[] encrypt(byte[] data) throws PKCS11Exception {
        return encrypt(data, 0, data.length);
    }

    /**
     * Encrypts data using the specified key and mechanism.
     * 
     * This is a convenience method.  The client application should call
     * <code>encryptInit()</code>, followed by as many <code>encryptUpdate()
     * </code> calls as necessary, followed by a call to <code>encryptFinal()
     * </code>.
     * 
     * @param data Input data to be encrypted.
     * @param dataOffset Offset where input begins.
     * @param dataSize Number of bytes of data to encrypt.
     * @return Ciphertext encrypted data.
     */
    public byte[] encrypt(byte[] data, int dataOffset, int dataSize)
            throws PKCS11Exception
    {
        // The module allocates and sizes the returned ciphertext.
        return module.C_Encrypt(hSession, data, dataOffset, dataSize);
    }

    /**
     * Finishes multiple-part encryption.
     * Return value indicates the number of bytes of data written to output.
     * 
     * @param output The array to which the data will be written.
     * @param offset The offset in the array to begin writing.
     * @return Number of bytes of data written to output.
     */
    public int encryptFinal(byte[] output, int offset)
            throws PKCS11Exception
    {
        // The cast to int narrows the native count of bytes written into output.
        return (int) module.C_EncryptFinal(hSession, output, offset);
    }

    /**
     * Finishes multiple-part encryption.
     * Last portion of data is returned as a byte array.
     * 
     * @return Remaining encrypted data.
     */
    public byte[] encryptFinal() throws PKCS11Exception {
        return module.C_EncryptFinal(hSession);
    }

    /**
     * Begins a multiple-part encryption operation.
     *
     * @param mechanism Describes encryption mechanism to use.
     * @param hKey PKCS#11 handle of encryption key.
     */
    public void encryptInit(Mechanism mechanism, long hKey)
            throws PKCS11Exception
    {
        // No key type check is done here; compare encryptInit(Mechanism, Key).
        module.C_EncryptInit(hSession, mechanism.toCK_MECHANISM(), hKey);
    }

    /**
     * Begins a multiple-part encryption operation.
     *
     * @param mechanism Describes encryption mechanism to use.
     * @param key Secret key or Public key to use for encryption.
     */
    public void encryptInit(Mechanism mechanism, Key key)
            throws PKCS11Exception
    {
        // Only secret and public keys may encrypt; a private key or null fails here without a
        // native call.
        if (key instanceof SecretKey || key instanceof PublicKey) {
            long hKey = key.getObjectHandle();
            module.C_EncryptInit(hSession, mechanism.toCK_MECHANISM(), hKey);
        } else {
            throw new PKCS11Exception("Invalid encryption Key");
        }
    }

    /**
     * Processes next portion of data in encryption operation.
     * 
     * @param data Data to be encrypted.
     * @param dataOffset Offset where data to encrypt starts.
     * @param dataSize Number of bytes of data to encrypt.
     * @param encData Encrypted result.
     * @param offset Offset to begin writing in encData.
     * @return Number of bytes of encrypted data written to encData.
     */
    public int encryptUpdate(byte[] data, int dataOffset, int dataSize,
            byte[] encData, int offset) throws PKCS11Exception
    {
        // The cast to int narrows the native count of bytes written into encData.
        return (int) module.C_EncryptUpdate(hSession, data, dataOffset,
                dataSize, encData, offset);
    }

    /**
     * Processes next portion of data in encryption operation.
     * 
     * @param data Data to encrypt.
     * @param encData Array to hold encrypted result.
     * @param offset Offset in encData to begin writing result.
     * @return Number of bytes of encrypted data written to encData.
     */
    public int encryptUpdate(byte[] data, byte[] encData, int offset)
            throws PKCS11Exception
    {
        return encryptUpdate(data, 0, data.length, encData, offset);
    }

    /**
     * Processes next portion of data in encryption operation.
     * 
     * @param data Data to encrypt.
     * @return Encrypted data result.
     */
    public byte[] encryptUpdate(byte[] data) throws PKCS11Exception {
        return encryptUpdate(data, 0, data.length);
    }

    /**
     * Processes next portion of data in encryption operation.
     * 
     * @param data Data to be encrypted.
     * @param dataOffset Offset where data to encrypt starts.
     * @param dataSize Number of bytes of data to encrypt.
     * @return Resulting encrypted data.
     */
    public byte[] encryptUpdate(byte[] data, int dataOffset, int dataSize)
            throws PKCS11Exception
    {
        // May return an empty array when input is buffered until a full block is ready.
        return module.C_EncryptUpdate(hSession, data, dataOffset, dataSize);
    }

    /**
     * Compares this Session object to the provided Session object.
     *
     * @return True if this Session is open and the given Session has the same
     *         module, token, and session handle.  False otherwise or if given
     *         object is not a Session.
     */
    public boolean equals(Object o) {
        boolean result = false;

        // A null o fails the instanceof test anyway, so the explicit null check changes nothing.
        if (o != null && o instanceof Session) {
            Session s = (Session) o;

            // A closed session never equals anything, not even itself. This also avoids
            // dereferencing module, which close() sets to null. hashCode is not overridden here,
            // so equal sessions may hash differently.
            if (closed == false && hSession == s.hSession &&
                token.equals(s.token))
            {
                // Compared last, so module.equals is reached only once the handles and tokens
                // already match.
                result = module.equals(s.module);
            }
        }

        return result;
    }

    /**
     * Called by Garbage Collector when this object is removed.
     */
    protected void finalize() throws Throwable {
        // Safety net for sessions never closed; because close() is guarded, an explicit close
        // first makes this a no-op.
        close();
    }

    /**
     * Continues an object search operation.  Allows for retrieval of data from
     * search.
     *
     * @param maxCount Maximum number of objects to return.
     * @return Array of PKCS11 objects that matched search template.  Returned
     *         objects will follow the specified maximum number.
     * @see Session#findObjectsInit(PKCS11Object)
     * @see Session#findObjectsInit(CK_ATTRIBUTE[])
     */
    public PKCS11Object[] findObjects(long maxCount) throws PKCS11Exception {
        PKCS11Object[] pkcs11Objects = null;
        // Returns at most maxCount handles; repeated calls continue the same search until it is
        // used up.
        long[] handles = module.C_FindObjects(hSession, maxCount);

        // A null result from the module is turned into an empty array, so callers never get null.
        if (handles == null) {
            pkcs11Objects = new PKCS11Object[0];
        } else {
            pkcs11Objects = new PKCS11Object[handles.length];

            for (int i = 0; i < handles.length; i++) {
                // Each handle is resolved to its own subclass instance. This may cost one
                // attribute query per object; use rawFindObjects() for handles only.
                pkcs11Objects[i] = PKCS11Object.getInstance(module, hSession,
                        handles[i]);
            }
        }

        return pkcs11Objects;
    }

    /**
     * Terminates an object search operation.
     */
    public void findObjectsFinal() throws PKCS11Exception {
        // Must be called before another search can start on this session.
        module.C_FindObjectsFinal(hSession);
    }

    /**
     * Initiates an object search operation.  After the call, use 
     * <code>findObjects</code> and then <code>findObjectsFinal</code> method to
     * complete the search operation.
     *
     * @param template Attributes that will be matched by search.
     * @see Session#findObjects(long)
     * @see Session#findObjectsFinal
     */
    public void findObjectsInit(PKCS11Object template)
            throws PKCS11Exception
    {
        CK_ATTRIBUTE[] ckAttributes = PKCS11Object.getCkAttributes(template);
        // Only the attributes present in the template take part in matching; an empty template
        // matches every object visible to the session.
        module.C_FindObjectsInit(hSession, ckAttributes);
    }

    /**
     * Initiates an object search operation.  After the call, use
     * <code>findObjects</code> and then <code>findObjectsFinal</code> method to
     * complete the search operation.
     *
     * @param template Array of CK_ATTRIBUTE that will be matched by search.
     * @see Session#findObjects
     * @see Session#findObjectsFinal
     */
    public void findObjectsInit(CK_ATTRIBUTE[] template)
            throws PKCS11Exception
    {
        module.C_FindObjectsInit(hSession, template);
    }

    /**
     * Generates a secret key or set of domain parameters.
     *
     * @param mechanism The key generation mechanism.
     * @param template Array of CK_ATTRIBUTE for secret key to create.
     * @return PKCS#11 handle to new secret key or domain parameters.
     */
    public long generateKey(Mechanism mechanism, CK_ATTRIBUTE[] template)
            throws PKCS11Exception
    {
        // A null mechanism is rejected as a PKCS11Exception rather than letting toCK_MECHANISM
        // throw NullPointerException. A null template is not checked and goes to the module as is.
        if (mechanism != null) {
            return module.C_GenerateKey(hSession, mechanism.toCK_MECHANISM(),
                                        template);
        } else {
            throw new PKCS11Exception("Invalid mechanism");
        }
    }
    
    /**
     * Generates a secret key.  The secret key will be created in the token and
     * returned to the caller as a SecretKey object.
     * 
     * @param mechanism Key generation mechanism.
     * @param template Secret key to generate.
     * @return Newly created SecretKey object.
     * @see SecretKey
     */
    public SecretKey generateKey(Mechanism mechanism, SecretKey template)
            throws PKCS11Exception
    {
        // Both arguments are checked before the template is converted, so nothing reaches the
        // token on bad input.
        if (mechanism == null) {
            throw new PKCS11Exception("Invalid mechanism");
        }
        if (template == null) {
            throw new PKCS11Exception("SecretKey template must be given");
        }

        CK_ATTRIBUTE[] ckAttributes = PKCS11Object.getCkAttributes(template);

        long handle = module.C_GenerateKey(hSession, 
            mechanism.toCK_MECHANISM(), ckAttributes);

        // This cast assumes the mechanism created a secret key. A mechanism that creates domain
        // parameters would throw ClassCastException here.
        return (SecretKey) PKCS11Object.getInstance(module, hSession, handle);
    }

    /**
     * Generates a key-pair (public & private key).
     *
     * @param mechanism The key-pair generation mechanism.
     * @param publicKey Public key to create.
     * @param privateKey Private key to create.
     * @return Newly created public and private key pair.
     */
    public PKCS11KeyPair generateKeyPair(Mechanism mechanism, 
            PublicKey publicKey, PrivateKey privateKey) throws PKCS11Exception
    {
        if (mechanism == null) {
            throw new PKCS11Exception("Invalid mechanism");
        }

        if (publicKey == null) {
            throw new PKCS11Exception("PublicKey template must be given");
        }
        if (privateKey == null) {
            throw new PKCS11Exception("PrivateKey template must be given");
        }

        // Both templates are converted before the native call, so a conversion failure leaves no
        // half-created pair.
        CK_ATTRIBUTE[] puKeyTemplate = 
            PKCS11Object.getCkAttributes(publicKey);
        CK_ATTRIBUTE[] prKeyTemplate = 
            PKCS11Object.getCkAttributes(privateKey);

        long[] handles = module.C_GenerateKeyPair(hSession, 
            mechanism.toCK_MECHANISM(), puKeyTemplate, prKeyTemplate);

        // handles[0] is the public key and handles[1] the private key, in the order
        // C_GenerateKeyPair returns them.
        try {
            PublicKey pu = (PublicKey) PKCS11Object.getInstance(module, 
                    hSession, handles[0]);
            PrivateKey pr = (PrivateKey) PKCS11Object.getInstance(module,
                    hSession, handles[1]);
            PKCS11KeyPair keypair = new PKCS11KeyPair(pu, pr);
            
            return keypair;
        } catch (ClassCastException cce) {
            throw new PKCS11Exception("Failed to generate key");
        }
    }

    /**
     * Generates a key-pair (public key and private key).
     *
     * @param mechanism The key-pair generation mechanism.
     * @param publicKeyTemplate The template for the public key.
     * @param privateKeyTemplate The template for the private key.
     * @return Handles of the newly created public and private key.
     */
    public long[] generateKeyPair(Mechanism mechanism,
            CK_ATTRIBUTE[] publicKeyTemplate, CK_ATTRIBUTE[] privateKeyTemplate)
            throws PKCS11Exception
    {
        if (mechanism == null) {
            throw new PKCS11Exception("Invalid mechanism");
        }
        // An empty template is rejected as well as null, unlike the PKCS11Object overload, which
        // checks only for null.
        if (publicKeyTemplate == null || publicKeyTemplate.length == 0) {
            throw new PKCS11Exception("PublicKey template must be given");
        }
        if (privateKeyTemplate == null || privateKeyTemplate.length == 0) {
            throw new PKCS11Exception("PrivateKey template must be given");
        }

        // The raw handles are returned: index 0 is the public key, index 1 the private key.
        return module.C_GenerateKeyPair(hSession, 
            mechanism.toCK_MECHANISM(), publicKeyTemplate, privateKeyTemplate);
    }

    /**
     * Generates random or prseudo random byte stream.
     *
     * @param randomData Array of bytes to contain result.
     */
    public void generateRandom(byte[] randomData) throws PKCS11Exception {
        // The whole array is filled; its length sets how many random bytes are requested.
        module.C_GenerateRandom(hSession, randomData);
    }

    /**
     * Obtains a single PKCS#11 object attribute.  The given <code>
     * PKCS11Attribute</code> object should contain only the type of the
     * attribute to be retrieved.  Its value is set as well as the present and
     * sensitive flags.  If the flags indicate that an attribute is sensitive,
     * the value was not obtained.
     *
     * @param objectHandle PKCS#11 handle to the object to obtain information
     *                     about.
     * @param attr         Attribute object used as a template for values to
     *                     retrieve.
     * @see PKCS11Attribute
     * @see CK_ATTRIBUTE
     */
    public void getAttributeValue(long objectHandle, PKCS11Attribute attr)
            throws PKCS11Exception
    {
        // Only the type of attr is read; any value it already holds is replaced.
        long type = attr.getType();

        try {
            // One attribute is queried per call, so each lookup is a separate native round trip.
            long[] types = { type };
            CK_ATTRIBUTE att = module.C_GetAttributeValue(hSession, objectHandle,
                    types)[0];
            attr.setCkAttribute(att);
            attr.setPresent(true);
            attr.setSensitive(false);
        } catch (PKCS11Exception e) {
            // An attribute the object lacks is not an error here: it comes back as not present and
            // not sensitive. Its earlier value is left untouched.
            if (e.getErrorCode() == CKR_ATTRIBUTE_TYPE_INVALID) {
                attr.setPresent(false);
                attr.setSensitive(false);
            } else if (e.getErrorCode() == CKR_ATTRIBUTE_SENSITIVE) {
                attr.setPresent(true);
                attr.setSensitive(true);
            } else {
                // Any other failure, such as a bad object handle, goes back to the caller
                // unchanged.
                throw e;
            }
        }
    }

    /**
     * Returns a new object instance whose attributes have been obtained from
     * the token.  The user must have permission to read the values.
     *
     * @param original Object to try and gain values for.
     * @return New object instance.  Type will probably be different from the
     *         original.
     */
    public PKCS11Object getAttributeValues(PKCS11Object original)
            throws PKCS11Exception
    {
        long handle = original.getObjectHandle();
        // Only the handle of original is used; its own attribute values are ignored and reread
        // from the token.
        return PKCS11Object.getInstance(module, hSession, handle);
    }

    /**
     * Obtains attribute values of a PKCS#11 object.
     *
     * @param objectHandle PKCS#11 handle to the object to obtain information
     *                     about.
     * @param attributes Attribute objects used as a template for values to
     *                   retrieve.
     * @see PKCS11Attribute
     * @see CK_ATTRIBUTE
     */
    public void getAttributeValues(long objectHandle,
            PKCS11Attribute[] attributes) throws PKCS11Exception
    {
        // The loop stops at the first exception other than invalid-type or sensitive, so earlier
        // entries are filled and later ones are left unchanged.
        for (int i = 0; i < attributes.length; i++) {
            getAttributeValue(objectHandle, attributes[i]);
        }
    }

    /**
     * Returns the PKCS11Object constructed from the specified PKCS Handle.
     * This method should only be called if you know the object handle exist in
     * the token.
     */
    public PKCS11Object getPKCS11Object(long hObject) throws PKCS11Exception {
        // No existence check is done here; a stale handle fails inside the module call.
        return PKCS11Object.getInstance(module, hSession, hObject);
    }

    /**
     * Gets SessionInfo object wrapped around a CK_SESSION_INFO.
     */
    public SessionInfo getSessionInfo() throws PKCS11Exception {
        // The fields are copied out, so the returned object does not change as the session state
        // changes.
        return new SessionInfo(module.C_GetSessionInfo(hSession));
    }

    /**
     * Returns the Token object that created this session.
     *
     * @return Token associated with this Session object.
     */
    public Token getToken() {
        return token;
    }

    /**
     * Locks this session out from other threads.  If this session is already
     * locked, blocks until lock is released.
     */
    public void lock() throws PKCS11Exception { mutex.acquire(); }

    /**
     * Logs into this PKCS#11 session.
     *
     * @param userType The type of user to log into the session as.  
     * @param pin The personal identification number to use when logging into
     *            the session.
     */
    public void login(long userType, byte[] pin) throws PKCS11Exception {
        // userType is SECURITY_OFFICER or USER. The pin bytes are passed through as given, with no
        // encoding applied.
        module.C_Login(hSession, userType, pin);
    }

    /**
     * Logs out of the PKCS #11 session.
     */
    public void logout() throws PKCS11Exception {
        module.C_Logout(hSession);
    }

    /**
     * Continues an object search operation.  Allows for retrieval of data from
     * search.  Returns not the PKCS#11 <code>PKCS11Object</code> objects but
     * only the handles to those objects.
     *
     * @param maxCount Maximum number of handles to return.
     * @return Array of object handles that matched search template.
     *         Returned array will follow the specified maximum number.
     * @see Session#findObjects
     * @see Session#findObjectsInit(PKCS11Object)
     * @see Session#findObjectsInit(CK_ATTRIBUTE[])
     */
    public long[] rawFindObjects(long maxCount) throws PKCS11Exception {
        // Unlike findObjects(), this may return null when the module gives no handles.
        return module.C_FindObjects(hSession, maxCount);
    }

    /**
     * Mixes in additional seeding material to the random number generator.
     *
     * @param seed Seed material to mix into the random number generator.
     */
    public void seedRandom(byte[] seed) throws PKCS11Exception {
        module.C_SeedRandom(hSession, seed);
    }

    /**
     * Modifies the value of a single object's attribute.
     *
     * @param objectHandle PKCS#11 handle to object to modify.
     * @param attr Attribute to modify.
     * @see com.lordara.pkcs.pkcs11.objects.PKCS11Attribute
     */
    public void setAttributeValue(long objectHandle, PKCS11Attribute attr)
            throws PKCS11Exception
    {
        // Sends one attribute, so only that attribute of the object is changed.
        CK_ATTRIBUTE[] attrs = { attr.getCkAttribute() };
        module.C_SetAttributeValue(hSession, objectHandle, attrs);
    }

    /**
     * Modifies attributes of an object.  The template object should contain
     * only those values which to change.  It is best to get this object from
     * the actual object through <code>getAttributeValues()</code>.  Only
     * non-null values in the template overwrite the corresponding attribute
     * of the object.
     *
     * @param original Object whose attributes are to be modified.
     * @param template The new attribute values for the object.  Attributes 
     *                 with non-null values will overwrite those of the actual
     *                 object.
     */
    public void setAttributeValue(PKCS11Object original, PKCS11Object template)
            throws PKCS11Exception
    {
        // Every attribute the template yields is written, so the template should hold only the
        // attributes to change.
        CK_ATTRIBUTE[] ckAttributes = PKCS11Object.getCkAttributes(template);
        long handle = original.getObjectHandle();
        module.C_SetAttributeValue(hSession, handle, ckAttributes);
    }

    /**
     * Signs the specified data with the key and mechanism specified previously
     * in <code>signInit()</code> and returns the signature.  This is a 
     * convenience method.  The client application should call <code>signInit()
     * </code>, followed by as many <code>signUpdate()</code> calls as necessary,
     * followed by a call to <code>signFinal()</code>.
     *
     * @param data Input data to be digested and signed.
     * @return The resulting signature.
     */
    public byte[] sign(byte[] data) throws PKCS11Exception {
        return sign(data, 0, data.length);
    }

    /**
     * Signs the specified data with the key and mechanism specified previously
     * in <code>signInit()</code> and returns the signature.  This is a 
     * convenience method.  The client application should call <code>signInit()
     * </code>, followed by as many <code>signUpdate()</code> calls as necessary,
     * followed by a call to <code>signFinal()</code>.
     *
     * @param data Input data to be digested and signed.
     * @param dataOffset Offset at which to begin digesting.
     * @param dataSize Number of bytes of data to be digested and signed.
     * @return The resulting signature.
     */
    public byte[] sign(byte[] data, int dataOffset, int dataSize)
            throws PKCS11Exception
    {
        // Single-part sign; it needs a prior signInit() and ends that operation.
        return module.C_Sign(hSession, data, dataOffset, dataSize);
    }

    /**
     * Signs data in a single operation.  Use this method to complete a
     * <code>signInit()</code>/<code>signUpdate()</code> operation.
     *
     * @return Bytes of signed data.
     * @see Session#signInit signInit
     * @see Session#signUpdate signUpdate
     */
    public byte[] signFinal() throws PKCS11Exception {
        return module.C_SignFinal(hSession);
    }

    /**
     * Starts signing the specified data with the key and mechanism.
     *
     * @param mechanism Mechanism to use for signing the data
     * @param hKey PKCS#11 handle for private key to use for signing this 
     *             session.
     */
    public void signInit(Mechanism mechanism, long hKey)
            throws PKCS11Exception
    {
        // No key type check is done here; the token decides whether hKey can sign.
        module.C_SignInit(hSession, mechanism.toCK_MECHANISM(), hKey);
    }

    /**
     * Starts signing the specified data with the key and mechanism.
     *
     * @param mechanism Mechanism to use for signing data.
     * @param key Private key to use for signing this session.
     */
    public void signInit(Mechanism mechanism, PrivateKey key)
            throws PKCS11Exception
    {
        // A null key throws NullPointerException here, not a PKCS11Exception.
        long hKey = key.getObjectHandle();
        module.C_SignInit(hSession, mechanism.toCK_MECHANISM(), hKey);
    }

    /**
     * Performs a signature operation for this <code>Session</code>.
     * 
     * @param data Data to be used when processing signature.
     */
    public void signUpdate(byte[] data) throws PKCS11Exception {
        signUpdate(data, 0, data.length);
    }

    /**
     * Performs a signature operation for this <code>Session</code>.
     * 
     * @param data Data to be used when processing signature.
     * @param dataOffset Offset at which data begins.
     * @param dataSize Number of bytes of data to use when processing 
     *                 signature.
     */
    public void signUpdate(byte[] data, int dataOffset, int dataSize)
            throws PKCS11Exception
    {
        // Data is accumulated until signFinal() is called.
        module.C_SignUpdate(hSession, data, dataOffset, dataSize);
    }

    /**
     * Unlocks this session.
     */
    public void unlock() throws PKCS11Exception { mutex.release(); }

    /**
     * Unwraps a wrapped key, thereby creating a new key.
     *
     * @param mechanism Includes mechanism to use to unwrap key.
     * @param unwrappingHandle PKCS#11 handle of unwrapping key.
     * @param wrappedKey Bytes of wrapped key.
     * @param wrappedKeyOffset Offset at which wrapped key starts.
     * @param wrappedKeyLength Number of bytes of wrapped key.
     * @param template CK_ATTRIBUTE template for new key.
     */
    public long unwrapKey(Mechanism mechanism, long unwrappingHandle,
            byte[] wrappedKey, int wrappedKeyOffset, int wrappedKeyLength,
            CK_ATTRIBUTE[] template)
            throws PKCS11Exception
    {
        // The new key is created on the token with the template's attributes, and its handle is
        // returned.
        return module.C_UnwrapKey(hSession, mechanism.toCK_MECHANISM(),
                unwrappingHandle, wrappedKey, wrappedKeyOffset, wrappedKeyLength,
                template);
    }

    /**
     * Unwraps a wrapped key, thereby creating a new key.
     *
     * @param mechanism Includes mechanism to use to unwrap key.
     * @param unwrappingHandle PKCS#11 handle of unwrapping key.
     * @param wrappedKey Bytes of wrapped key.
     * @param template CK_ATTRIBUTE template for new key.
     */
    public long unwrapKey(Mechanism mechanism, long unwrappingHandle,
            byte[] wrappedKey, CK_ATTRIBUTE[] template)
            throws PKCS11Exception
    {
        // The whole wrappedKey array is used; a null array throws NullPointerException here.
        return unwrapKey(mechanism, unwrappingHandle, wrappedKey, 0,
                wrappedKey.length, template);
    }

    /**
     * Unwraps a wrapped key.  The key is given in the form of a byte array.
     * The method returns a PKCS11Object of the newly created object.
     *
     * @param mechanism Mechanism to use in unwrapping key.
     * @param unwrappingKey Key used for unwrapping.
     * @param wrappedKey Bytes of the wrapped key.
     * @param wrappedKeyOffset Offset where wrapped key begins.
     * @param wrappedKeyLength Number of bytes of wrapped key.
     * @param template PKCS11Object template for the new key.
     * @return Unwrapped key.
     */
    public PKCS11Object unwrapKey(Mechanism mechanism, Key unwrappingKey, 
            byte[] wrappedKey, int wrappedKeyOffset, int wrappedKeyLength, 
            PKCS11Object template) throws PKCS11Exception
    {
        // The template is converted before the unwrap, so a conversion failure creates no key.
        CK_ATTRIBUTE[] array = PKCS11Object.getCkAttributes(template);
        // Unlike decryptInit() and encryptInit(), no type check is made on unwrappingKey.
        long handle = unwrapKey(mechanism, unwrappingKey.getObjectHandle(),
                wrappedKey, wrappedKeyOffset, wrappedKeyLength, array);
        return PKCS11Object.getInstance(module, hSession, handle);
    }

    /**
     * Unwraps a wrapped key.  The key is given in the form of a byte array.
     * The method returns a PKCS11Object of the newly created object.
     *
     * @param mechanism Mechanism to use in unwrapping key.
     * @param unwrappingKey Key used for unwrapping.
     * @param wrappedKey Bytes of the wrapped key.
     * @param template PKCS11Object template for the new key.
     * @return Unwrapped key.
     */
    public PKCS11Object unwrapKey(Mechanism mechanism, Key unwrappingKey,
                                  byte[] wrappedKey, PKCS11Object template)
    throws PKCS11Exception
    {
        return unwrapKey(mechanism, unwrappingKey, wrappedKey, 0, 
                wrappedKey.length, template);
    }

    /**
     * Verifies a signature on data.
     *
     * @param data Data whose signature should be verified.
     * @param dataOffset Offset where data begins.
     * @param dataSize Number of bytes of data to process.
     * @param signature Signature to verify.
     * @param signatureOffset Offset where signature begins.
     * @param signatureLength Number of bytes of signature.
     * @return True if signature was good.  False otherwise.
     */
    public boolean verify(byte[] data, int dataOffset, int dataSize, 
            byte[] signature, int signatureOffset, int signatureLength)
            throws PKCS11Exception
    {
        // A bad signature returns false rather than throwing, but only if C_Verify maps that
        // result to false.
        return module.C_Verify(hSession, data, dataOffset, dataSize, signature,
                signatureOffset, signatureLength);
    }

    /**
     * Verifies the signature on data using the specified mechanism.
     *
     * @param data The data whose signature should be verified.
     * @param offset The offset of the data.
     * @param len The length of the data.
     * @param signature The signature for the specified data.
     * @return True if signature was good.  False otherise.
     */
    public boolean verify(byte[] data, int offset, int len, byte[] signature)
            throws PKCS11Exception
    {
        // The whole signature array is used, from 0 to signature.length.
        return verify(data, offset, len, signature, 0, signature.length);
    }

    /**
     * Verifies the signature on data using the specified mechanism.
     *
     * @param data The data whose signature should be verified.
     * @param signature The signature for the specified data.
     * @return True if signature was good.  False otherise.
     */
    public boolean verify(byte[] data, byte[] signature)
            throws PKCS11Exception
    {
        return verify(data, 0, data.length, signature, 0, signature.length);
    }

    /**
     * Verifies a signature on data using mechanism and key specified in
     * <code>verifyInit()</code>.
     *
     * @param signature Bytes of the signature to match.
     */
    public boolean verifyFinal(byte[] signature) throws PKCS11Exception {
        return verifyFinal(signature, 0, signature.length);
    }

    /**
     * Verifies a signature on data using mechanism and key specified in
     * <code>verifyInit()</code>.
     *
     * @param signature Bytes of the signature to match.
     * @param signatureOffset Offset where signature begins.
     * @param signatureLength Number of bytes of signature.
     */
    public boolean verifyFinal(byte[] signature, int signatureOffset,
            int signatureLength)
            throws PKCS11Exception
    {
        // Ends the operation started by verifyInit(); verifyInit() must be called again for the
        // next check.
        return module.C_VerifyFinal(hSession, signature, signatureOffset,
                signatureLength);
    }

    /**
     * Starts up a multiple part verification of a signature.
     *
     * @param mechanism The signature verification mechanism.
     * @param hKey PKCS#11 handle of public key to use to verify.
     */
    public void verifyInit(Mechanism mechanism, long hKey)
            throws PKCS11Exception
    {
        // No key type check is done here; the token decides whether hKey can verify.
        module.C_VerifyInit(hSession, mechanism.toCK_MECHANISM(), hKey);
    }

    /**
     * Starts up a multiple part verification of a signature.
     *
     * @param mechanism The signature verification mechanism.
     * @param key Public key for key to use to verify.
     */
    public void verifyInit(Mechanism mechanism, PublicKey key)
            throws PKCS11Exception
    {
        // A null key throws NullPointerException here.
        long hKey = key.getObjectHandle();
        module.C_VerifyInit(hSession, mechanism.toCK_MECHANISM(), hKey);
    }

    /**
     * Performs verification on another portion of the data against the signature.
     *
     * @param data Data to be verified.
     */
    public void verifyUpdate(byte[] data) throws PKCS11Exception {
        verifyUpdate(data, 0, data.length);
    }

    /**
     * Performs verification on another portion of the data against the signature.
     *
     * @param data Data to be verified.
     * @param dataOffset Offset where data starts.
     * @param dataSize Number of bytes to verify.
     */
    public void verifyUpdate(byte[] data, int dataOffset, int dataSize)
            throws PKCS11Exception
    {
        // Data is accumulated until verifyFinal() is called.
        module.C_VerifyUpdate(hSession, data, dataOffset, dataSize);
    }

    /**
     * Wraps a key from the token using the specified key and mechanism.
     *
     * @param mechanism Mechanism to use for wrapping key.
     * @param hWrappingKey PKCS#11 handle of key used to wrap key.
     * @param hKey PKCS#11 handle of key to be wrapped.
     * @return Bytes of wrapped key.
     */
    public byte[] wrapKey(Mechanism mechanism, long hWrappingKey, long hKey)
            throws PKCS11Exception
    {
        return module.C_WrapKey(hSession, mechanism.toCK_MECHANISM(),
                                hWrappingKey, hKey);
    }

    /**
     * Wraps the key using the specified mechanism and wrapping key.  Failure to
     * wrap the key will result in a PKCS#11 exception being thrown.
     *
     * @param mechanism The mechanism used to wrap the key.
     * @param wrappingKey The key used to wrap the subject key.
     * @param key The key to wrap.
     * @return Wrapped version of the subject key.
     */
    public byte[] wrapKey(Mechanism mechanism, Key wrappingKey, Key key)
            throws PKCS11Exception
    {
        // A private wrapping key is rejected with error code 277 before any native call. A null
        // wrappingKey passes this test and fails with NullPointerException on the next line.
        if (wrappingKey instanceof PrivateKey) {
            // wrapping key type inconsistent
            throw new PKCS11Exception(277L);
        } else {
            long hWrappingKey = wrappingKey.getObjectHandle() ;
            long hKey = key.getObjectHandle();

            return wrapKey(mechanism, hWrappingKey, hKey);
        }
    }
}
