/*
 * Copies the slot ID, state, flags and device error out of a native session-info structure into a
 * Java object, which exposes them through getters and renders them as four labelled lines in
 * toString().
 */
package com.lordara.pkcs.pkcs11;

import com.lordara.pkcs.pkcs11.data.CK_SESSION_INFO;

public class SessionInfo {

    private long slotId;
    private long state;
    private long flags;
    private long deviceError;

    /**
     * The fields are primitive longs, so they are copied by value and later changes to the source
     * structure do not reach this object.
     */
    public SessionInfo(CK_SESSION_INFO old) {
        slotId = old.slotID;
        state = old.state;
        flags = old.flags;
        deviceError = old.ulDeviceError;
    }

    public long getDeviceError() {
        return deviceError;
    }

    public long getFlags() {
        return flags;
    }

    public long getSlotID() {
        return slotId;
    }

    public long getState() {
        return state;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("Slot ID : ");
        buf.append(slotId);
        buf.append('\n');

        buf.append("State : ");
        
        // The state is matched against four session-state constants, and any other value prints
        // "Unknown".
        if (state == PKCS11Constants.CKS_RO_PUBLIC_SESSION)
            buf.append("Read Only Public Session");
        else if (state == PKCS11Constants.CKS_RO_USER_FUNCTIONS)
            buf.append("Read Only User Functions");
        else if (state == PKCS11Constants.CKS_RW_USER_FUNCTIONS)
            buf.append("Read/Write User Functions");
        else if (state == PKCS11Constants.CKS_RW_SO_FUNCTIONS)
            buf.append("Read/Write Security Officer Functions");
        else
            buf.append("Unknown");

        buf.append('\n');

        buf.append("Flags : ");

        // Each flag bit is tested separately, so both, one or neither name may be printed.
        if ((flags & PKCS11Constants.CKF_RW_SESSION) != 0)
            buf.append("CKF_RW_SESSION\t");

        if ((flags & PKCS11Constants.CKF_SERIAL_SESSION) != 0)
            buf.append("CKF_SERIAL_SESSION");

        buf.append('\n');

        buf.append("Device Error : ");
        buf.append(deviceError);
        buf.append('\n');

        return new String(buf);
    }
}
