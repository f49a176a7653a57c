package com.lordara.pkcs.pkcs11;

import java.io.UnsupportedEncodingException;

/**
 * Represents a PKCS#11 Token.  This class is responsible for creating sessions
 * and checking token for algorithm support.
 */
public class Token {

    /**
     * PKCS#11 slot ID for this token.
     */
    protected long slotID;

    /**
     * Native PKCS#11 module for this token.
     */
    protected PKCS11 module;

    /**
     * Whether this token always sets the CKA_SENSITIVE flag on objects.
     */
    protected boolean alwaysSensitive;

    /**
     * Creates a token.
     *
     * @param module Native PKCS#11 module.
     * @param slotID Slot ID that holds this device.
     */
    protected Token(PKCS11 module, long slotID) {
        this.module = module;
        this.slotID = slotID;
    }

    /**
     * Closes all sessions associated with this token.
     */
    public void closeAllSessions() throws PKCS11Exception {
        module.C_CloseAllSessions(slotID);
    }

    /**
     * Compares this token with other object for equality.
     *
     * @return True if other object is a token with the same slot ID and uses
     *         the same native PKCS#11 interface.  False otherwise.
     */
    public boolean equals(Object o) {
        boolean result = false;

        if (o != null && o instanceof Token) {
            Token t = (Token) o;

            // Slot ID and module equality define identity, matching hashCode, which uses the same
            // two values.
            if (slotID == t.slotID) {
                result = module.equals(t.module);
            }
        }

        return result;
    }

    /**
     * Called by the garbage collector when this object is removed.
     */
    protected void finalize() throws Throwable {
        // Only drops the module reference; open sessions are not closed.
        module = null;
    }

    /**
     * Obtains information about a particular mechanism possibly supported
     * by this token.
     *
     * @param mechanism Cryptographic mechanism whose capabilities are to be
     *                  queried.
     * @return Information about this token's level of support for the given
     *         mechanism.
     */
    public MechanismInfo getMechanismInfo(Mechanism mechanism) 
            throws PKCS11Exception
    {
        return new MechanismInfo(module.C_GetMechanismInfo(slotID,
            mechanism.getMechanismCode()));
    }

    /**
     * Obtains a list of mechanisms supported by this token.
     *
     * @return This token's list of supported cryptographic mechanisms.
     */
    public Mechanism[] getMechanismList() throws PKCS11Exception {
        long[] mechIDs = module.C_GetMechanismList(slotID);
        // One Mechanism is made per returned code, in the order the module lists them.
        Mechanism[] mechanisms = new Mechanism[mechIDs.length];

        for (int i = 0; i < mechIDs.length; i++) {
            mechanisms[i] = new Mechanism(mechIDs[i]);
        }

        return mechanisms;
    }

    /**
     * Returns the ID of the slot holding this token.
     *
     * @return Slot ID of this token.
     */
    public long getSlotID() { return slotID; }

    /**
     * Gets information about this token.
     *
     * @return Information on the capabilities of this token.
     */
    public TokenInfo getTokenInfo() throws PKCS11Exception {
        return new TokenInfo(module.C_GetTokenInfo(slotID));
    }

    /**
     * Returns a hash code for this PKCS#11 token.  Hash code includes the slot
     * ID as well as the native PKCS#11 module.
     *
     * @return Hash code for this PKCS#11 token based on it's slot ID and
     *         interface.
     */
    public int hashCode() {
        // Squaring slotID + 1 gives slot 0 a factor of 1 and slot 1 a factor of 4. The long
        // product is cut to its low 32 bits by the cast.
        return (int) ((slotID + 1) * (slotID + 1) * module.hashCode());
    }

    /**
     * Initializes this token and sets the Security Officer's PIN.
     *
     * @param pin The new Security Officer's personal identification number.
     * @param label The token's new label.
     */
    public void initToken(byte[] pin, String label) throws PKCS11Exception {

        try {
            // The label is sent as UTF-8 bytes. Every Java platform must support UTF-8, so the
            // catch below should never run, and it ignores the exception silently.
            module.C_InitToken(slotID, pin, label.getBytes("UTF8"));
        }
        catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * Determines whether the CKA_SENSITIVE attribute is always set.
     */
    public boolean isAlwaysSensitive() {
        // Reports only what setAlwaysSensitive() last stored; the token is not queried. The
        // default is false.
        return alwaysSensitive;
    }

    /**
     * Opens a session to this token.
     *
     * @param serialSession When set to true, indicates that only a serial
     *                      PKCS#11 session is allowed with the token.
     *                      Non-serial sessions (concurrent) are not supported.
     * @param readWrite Determines whether the session should be a read/write
     *                  session or read only session.
     * @return This token's new session.
     */
    public Session openSession(boolean serialSession, boolean readWrite)
            throws PKCS11Exception
    {
        // The flags start at zero and each option is ORed in; with both false, opFlags stays 0 and
        // no flag is requested.
        long opFlags = 0;

        if (serialSession) {
            opFlags = opFlags | PKCS11Constants.CKF_SERIAL_SESSION;
        }

        if (readWrite) {
            opFlags = opFlags | PKCS11Constants.CKF_RW_SESSION;
        }

        // Both null arguments mean no application callback and no notification context are passed.
        long hSession = module.C_OpenSession(slotID, opFlags, null, null);

        // The new Session holds this Token, so Session.equals can compare owning tokens.
        return new Session(module, this, hSession);
    }

    /**
     * Sets whether this token always sets the CKA_SENSITIVE attribute of
     * objects.
     */
    public void setAlwaysSensitive(boolean val) {
        this.alwaysSensitive = val;
    }

    /**
     * Returns no string representation.
     *
     * @return Always null.
     */
    public String toString() {
        // Returns null, like Slot.toString().
        return null;
    }
}
