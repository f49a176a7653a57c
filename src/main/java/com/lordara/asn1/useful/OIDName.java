package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.OIDDictionary;

/**
 *  OIDName ASN.1 Object.
 */
public class OIDName implements GeneralNameInterface {
    /**
     * Represents a OID
     */
    private ASN1OID oid;

    /**
     *  Constructor.
     */
	public OIDName() {}

    /**
     *  Constructor.
     */
	OIDName(ASN1Decoder d) throws ASN1Exception {
        decode(d);
    }

    /**
     *  Constructor.
     */
	public OIDName(String s) {
        oid = new ASN1OID(s);
    }

    /**
     *  Constructor.
     */
	public OIDName(ASN1OID oid) {
        this.oid = oid;
    }

    /**
	 * Compares this OIDName with another OIDName and indicates
     * if the other name is an equal OIDName.
	 *
	 * @param other name to be compared with this name object
	 * @return 0 if the other name is an equal OIDName,
	 *     -1 if it is null or not an OIDName.
	 * @exception UnsupportedOperationException if the other OIDName differs
	 * @see GeneralNameInterface#constrains
     */
    public int constrains(GeneralNameInterface other)
            throws UnsupportedOperationException {
        // A null or non-OID name gives -1. An OID name that differs throws instead of returning a
        // constraint code.
        if(other == null)
            return -1;
        // 8 : OID name
        if(other.getType() != 8)
            return -1;

        // The cast is guarded only by getType() returning 8.
        if(!this.equals((OIDName)other))
            throw new UnsupportedOperationException(
                    "Narrowing, widening and matching are not supported for OIDName");
        else
            return 0;
    }
	/**
     * {@inheritDoc}
     */

	public void decode(ASN1Decoder d) throws ASN1Exception {
        // The decoded OID replaces any previous value.
        oid = d.decodeObjectIdentifier();
    }

    /**
     * {@inheritDoc}
     */
	public void encode(ASN1Encoder e)
            throws ASN1Exception {
        e.encodeObjectIdentifier(oid);
    }

    /**
     *  Compares this OIDName with another OIDName, ASN1OID or OID string.
     *
     *  @param other another object to compare to this object.
     *  @return true if other oid equals this oid
     *  , false otherwise.
     */
	public boolean equals(Object other) {
        if(this == other)
            return true;
        else if(other instanceof OIDName)
            return (oid.equals(((OIDName)other).oid));
        else if(other instanceof ASN1OID)
            return (oid.equals((ASN1OID) other));
        else if (other instanceof String){
            // Comparing oid with a raw String relies on ASN1OID.equals accepting strings. Known
            // attribute names are first mapped to their dotted OID.
            if(ASN1OID.isOID((String)other))
                return(oid.equals(other));
            else {
                String token = OIDDictionary.getOIDbyName((String)other);
                if(token == null)
                    return false;
                else
                    return(oid.equals(token));
            }
        }
        else
            return false;
    }

    /**
     * the oid value of this object as a string object.
     *
     * @return oid name string.
     */
    public String getName() {
        return oid.get();
    }

    /**
     * returns internal OID object.
     * @return oid
     */
	public ASN1OID getOID() {
        return oid;
    }

    /**
     * the type of this object.
     * @return general name type. ( 8 type for oidname )
     */
	public int getType() {
        return 8;
    }

    /**
     * hash code of this object.
     * @return an integer hash code for this OIDName.
     * @see Object#hashCode()
     */
    public int hashCode() {
        // This hashes the dotted string, so it matches equality by OID value. A
        // default-constructed instance has a null oid and fails here.
        return oid.get().hashCode();
    }

    /**
     *  Return the distance from this to the base.  Always throws exception.
     */
	public int subtreeDepth() throws UnsupportedOperationException {
        throw new UnsupportedOperationException(
                "subtreeDepth() not defined for OIDName");
    }

    /**
     * return the oid string of this object.
     *
     * @return oid as a string object.
     * @see Object#toString()
     */
	public String toString() {
        return toString(false, false);
    }

    /**
     * {@inheritDoc}
     */
	public String toString(boolean flag) { return toString(flag, false); }

	/**
	 * the string value of this object.
	 * @param canonicalRepresentation in case of this object ignored.
	 * @param isLabelIncluded : label string included
	 * @see Object#toString()
	 */
	public String toString(boolean canonicalRepresentation
                      ,boolean isLabelIncluded) {
        String temp = oid.get();
        if(isLabelIncluded)
            return new StringBuffer("RID: ").append(temp).toString();
        else
            return temp;
    }
}
