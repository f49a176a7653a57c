package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Type;

/**
 * One of the forms a GeneralName takes (RFC 2459): the type numbers are the CHOICE tags,
 * 0 otherName, 1 rfc822Name, 2 dNSName, 3 x400Address, 4 directoryName, 5 ediPartyName,
 * 6 uniformResourceIdentifier, 7 iPAddress, 8 registeredID.
 */
public interface GeneralNameInterface extends ASN1Type
{
    /**
     * Returns the CHOICE tag number of this form.
     */
    public int getType();

    /**
     * Compares for name constraints: -1 a different type, 0 the same name, 1 the other
     * contains this one, 2 this name contains the other, 3 unrelated.
     */
    public int constrains(GeneralNameInterface other) throws UnsupportedOperationException;

    public int subtreeDepth() throws UnsupportedOperationException;

    public String toString(boolean flag);

    public String toString(boolean flag, boolean withType);
}
