package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.cryptox.util.Hex;

import java.util.Arrays;

/**
 * A X400Address object represents a X400Address that can be used to
 * obtain an identity.
 *
 * Known limitation: Narrowing, widening and matching with
 * another X400Address, and subtreeDepth, are not supported.
 *
 */

public class X400Address implements GeneralNameInterface
{
    private byte address[];

    public X400Address() {
    }

    X400Address(ASN1Decoder decoder)
        throws ASN1Exception
    {
        decode(decoder);
    }

    public X400Address(byte address[])
        throws ASN1Exception
    {
        // The array is stored as given, not copied.
        this.address = address;
    }

    /**
     * Compares this name with another and determines if this name
     * narrows, widens, is the same, or is not comparible with
     * the other name. Narrowing, widening, and matching are not supported for
     * this type
     * @param gni A name to be compared with this name
     * @return -1 if the other name is null or not a X400Address.
     * @throws UnsupportedOperationException if the other name is a
     * X400Address, since this operation is not supported for this type.
     * @see GeneralNameInterface#constrains
     */

    public int constrains(GeneralNameInterface gni)
        throws UnsupportedOperationException
    {
        // type 3 is X400Address
        if (gni != null && gni.getType() == 3) {
            throw new UnsupportedOperationException(
                "Narrowing, widening and matching are not supported for " +
                "X400Address");
        }

        return -1;
    }

    /**
     * Decodes a X400Address object from the input stream.
     *
     * @param decoder A DER encoder source
     * @see com.lordara.asn1.ASN1Decoder
     * @exception com.lordara.asn1.ASN1Exception on parsing errors.
     */
    public void decode(ASN1Decoder decoder)
        throws ASN1Exception
    {
        // The whole element is kept as raw bytes; its inner structure is never parsed.
        address = decoder.decodeAnyAsByteArray();
    }

    /**
     * Encodes the X400Address using simple encoding.
     *
     * @param encoder The DER-encoding destination.
     * @exception com.lordara.asn1.ASN1Exception on encoding errors.
     */

    public void encode(ASN1Encoder encoder)
        throws ASN1Exception
    {
        encoder.encodeAny(address);
    }

    public boolean equals(Object obj)
    {
        if ( this == obj )
            return true;

        if ( !(obj instanceof X400Address) )
            return false;

        X400Address that = (X400Address) obj;
        // Arrays.equals also treats two null addresses as equal.
        return Arrays.equals(this.address, that.address);
    }

    public int getType()
    {
        return 3;
    }

    /**
     * Throws UnsupportedOperationException, as depth is not applicable
     * to a X400Address.
     * @return Nothing
     * @throws UnsupportedOperationException Always throws.
     */

    public int subtreeDepth()
        throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException(
            "subtreeDepth() not defined for X400Address" );
    }

    /**
     * Returns the X400Address in string form.
     *
     * @return The x400Address in dump string form.
     * @see GeneralNameInterface#toString
     * @see com.lordara.cryptox.util.Hex#prettyDump
     */
    public String toString()
    {
        return toString(false, false);
    }

    /**
     * Returns the X400Address in string form.  The case flag
     * has no effect on the dump.
     *
     * @return The x400Address in dump string form.
     * @see GeneralNameInterface#toString
     * @see com.lordara.cryptox.util.Hex#prettyDump
     */

    public String toString(boolean upperCase)
    {
        return toString(upperCase, false);
    }

    /**
     * Returns the X400Address in string form.  The case flag
     * has no effect on the dump. This method can also include
     * a string form representation of the GeneralNameInterface type
     * as follows: "X400Address: name".
     *
     * @return The x400Address in dump string form.
     * @see GeneralNameInterface#toString
     * @see com.lordara.cryptox.util.Hex#prettyDump
     */

    public String toString(boolean upperCase, boolean includeType)
    {
        // The case flag is ignored; the dump always depends only on the address bytes.
        String str = Hex.prettyDump(address, 48, ' ');

        if (includeType)
            str = "X400Address: " + str;

        return str;
    }
}
