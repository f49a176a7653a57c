package com.lordara.pkcs.pkcs11;

/**
 * Represents a PKCS#11 slot.  This class provides provides methods which enable
 * the user acquire information about a slot and it's specific token.
 */
public class Slot {

    /**
     * The unique identifier for this PKCS#11 slot.
     */
    protected long slotID;

    /**
     * Native PKCS#11 interface. 
     */
    protected PKCS11 module;

    /**
     * Creates a slot.
     *
     * @param module Native PKCS#11 interface.
     * @param slotID Unique identifier for this PKCS#11 slot.
     */
    protected Slot(PKCS11 module, long slotID) {
        this.module = module;
        this.slotID = slotID;
    }

    /**
     * Compares this slot with specified slot for equality.
     *
     * @return True if identifier and interfaces are the same for both Slot's.
     *         False otherwise.
     */
    public boolean equals(Object o) {
        boolean result = false;

        if (o != null && o instanceof Slot) {
            Slot s = (Slot) o;

            // Slot IDs are compared first, so module.equals runs only for the same ID. hashCode is
            // derived from the slot ID to match.
            if (slotID == s.slotID) {
                result = module.equals(s.module);
            }
        }

        return result;
    }

    /**
     * Returns a hash code consistent with equals.
     *
     * @return Hash code derived from the slot ID.
     */
    public int hashCode() {
        return (int) (slotID ^ (slotID >>> 32));
    }

    /**
     * Called by the garbage collector when this object is removed.
     */
    protected void finalize() throws Throwable {
        // Only drops the reference to the module; nothing native is released.
        module = null;
    }

    /**
     * Returns the unique identifier for this PKCS#11 slot.
     *
     * @return PKCS#11 slot ID for this slot.
     */
    public long getSlotID() { return slotID; }

    /**
     * Obtains information about this PKCS#11 slot.
     *
     * @return Information about this slot.
     */
    public SlotInfo getSlotInfo() throws PKCS11Exception {
        return new SlotInfo(module.C_GetSlotInfo(slotID));
    }

    /**
     * Returns Token associated with this PKCS#11 slot.
     *
     * @return Token that occupies this slot.
     */
    public Token getToken() throws PKCS11Exception {
        // A new Token is built on every call, so callers must compare tokens with equals, not ==.
        return new Token(module, slotID);
    }

    /**
     * Returns no string representation.
     *
     * @return Always null.
     */
    public String toString() {
        // Returns null, so string concatenation prints "null" and calling a method on the result
        // throws.
        return null;
    }
}
