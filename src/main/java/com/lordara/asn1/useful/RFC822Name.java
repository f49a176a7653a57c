package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;

/**
 * A RFC822Name object represents a Rfc822Name that can be used to
 * obtain an identity.
 *
 */


public class RFC822Name implements GeneralNameInterface
{

    private String name;

    /**
     * Reconstruct RFC822Name from DER.
     */

    RFC822Name(ASN1Decoder decoder)
        throws ASN1Exception
    {
        decode(decoder);
    }

    /**
     * Constructs RFC822Name object from a RFC822 name.
     *
     * @param name A RFC822 Name.
     *
     * @exception IllegalArgumentException given RFC822 name invalid
     *   in its structure.
     */

    public RFC822Name(String name)
        throws java.lang.IllegalArgumentException
    {
        // A null name is passed to parseName, which rejects it; an empty string skips validation
        // and is stored as is.
        if (name == null || name.length() != 0)
            parseName(name);

        this.name = name;
    }

    /**
     * Compares this name with another and determines if this name
     * narrows, widens, is the same, or is not comparible with
     * the other name.  The comparison ignores case.
     * @param gni A name to be compared with this name
     * @return -1 if the other name is null or not a RFC822Name,
     *   0 if the names match, 1 if this name lies within the other,
     *   2 if the other name lies within this one, 3 otherwise.
     * @see GeneralNameInterface#constrains
     */

    public int constrains(GeneralNameInterface gni)
        throws UnsupportedOperationException
    {
        int result = -1;

        // type 1 is RFC822Name
        if (gni != null && gni.getType() == 1) {

            // Type 1 implies an RFC822Name, so the cast depends on every type-1 name being this
            // class.
            String theOtherName = ((RFC822Name) gni).getName().toLowerCase();
            String theName = this.name.toLowerCase();
            if (theName.equals(theOtherName)) {
                return 0;
            } else if (theName.endsWith(theOtherName)) {
                // An empty constraint contains every address.
                if (theOtherName.length() == 0)
                    return 1;
                if (theOtherName.indexOf('@') != -1)
                    return 3;
                if ( theOtherName.startsWith(".") )
                    return 1;
                else if (theName.charAt(theName.lastIndexOf(theOtherName)-1) == '@') {
                    return 1;
                }

                return 3;
            }
            else if (theOtherName.endsWith(theName)) {
                if (theName.length() == 0)
                    return 2;
                if (theName.indexOf('@') != -1)
                    return 3;
                if (theName.startsWith("."))
                    return 2;
                else if (theOtherName.charAt(theOtherName.lastIndexOf(theName)-1) == '@') {
                    return 2;
                }

                return 3;
            }
            return 3;

        }
        return result;
    }

    /**
     * Decodes a RFC822Name object from the input stream.
     *
     * @param decoder A DER encoder source.
     * @exception ASN1Exception on parsing errors.
     */
    public void decode(ASN1Decoder decoder)
        throws ASN1Exception
    {
        name = decoder.decodeIA5String();
        parseName(name);
    }

    /**
     * Encodes the RFC822 name using IA5String encoding rules.
     *
     * @param encoder The DER-encoding destination.
     * @exception ASN1Exception on encoding errors.
     */

    public void encode(ASN1Encoder encoder)
        throws ASN1Exception
    {
        encoder.encodeIA5String(this.name);
    }

    public boolean equals(Object other)
    {
        boolean result = false;

        if (other instanceof RFC822Name) {
            RFC822Name that = (RFC822Name) other;
            result = this.name.equalsIgnoreCase(that.name);
        } else if (other instanceof String) {
            result = this.name.equalsIgnoreCase((String) other);
        }

        return result;
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * Get the RFC822Name type.
     * @return 1 always.
     * @see GeneralNameInterface
     */

    public int getType()
    {
        return 1;
    }

    public int hashCode()
    {
        return this.name.toUpperCase().hashCode();
    }

    /**
     * Verifies the RFC822 name syntactically.
     * @param value A string containing the RFC822name
     * @exception IllegalArgumentException If name invalid
     */
    public void parseName(String value)
        throws java.lang.IllegalArgumentException
    {
        if (value == null || value.length() == 0)
            throw new IllegalArgumentException("RFC822Name may not be null or empty");

        // With no '@', indexOf gives -1 and the whole value is treated as the domain.
        String domain = value.substring(value.indexOf('@') + 1);
        if ( domain.length() == 0 ) {
            throw new IllegalArgumentException("RFC822Name may not end with '@'");
        }

        // Only a lone "." is rejected; ".b.com" is allowed as a domain constraint.
        if ( domain.startsWith(".") && domain.length() == 1 )
            throw new IllegalArgumentException("RFC822Name domain may not be just .");

    }

    /**
     * Counts the subtree depth: 1, plus 1 if the name has a mailbox
     * part before '@', plus 1 for each '.' in the domain.
     * @return subtree depth.
     * @throws UnsupportedOperationException never.
     */
    public int subtreeDepth()
        throws UnsupportedOperationException
    {
        String theName = name;
        int depth = 1;
        // The last '@' splits off the mailbox, which adds one to the depth.
        int atPos = theName.lastIndexOf('@');
        if ( atPos >= 0 ) {
            theName = theName.substring(atPos+1);
            depth = 2;

        }
        int pos = theName.length()-1;
        while ( true ) {
            pos = theName.lastIndexOf('.', pos);
            if ( pos < 0 )
                return depth;
            // Stepping back past each dot found ensures lastIndexOf moves on; at pos -1 the next
            // search returns -1 and ends the loop.
            pos --;
            depth ++;
        }
    }


    /**
     * Returns the RFC822Name in string form.
     * @see GeneralNameInterface#toString
     */
    public String toString()
    {
        return toString(false, false);
    }

    /**
     * Returns the RFC822Name in string form, either in
     * lower case or as given.
     * @see GeneralNameInterface#toString
     */

    public String toString(boolean lowerCase)
    {
        return toString(lowerCase, false);
    }

    /**
     * Returns the RFC822Name in string form, either in
     * lower case or as given. This method can also include
     * a string form representation of the GeneralNameInterface type
     * as follows: "RFC822Name: name".
     * @see GeneralNameInterface#toString
     */

    public String toString(boolean lowerCase, boolean includeType)
    {
        String str;
        if (lowerCase)
            str = name.toLowerCase();
        else
            str = name.toString();

        if (includeType)
            str = "RFC822Name: " + str;

        return str;
    }

}
