package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.OIDDictionary;

import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * Implemention of Relative Distinguished Name
 * @see Name
 * @see AVA
 *
 */

public class RDN implements ASN1Type, Cloneable
{
    /**
     * True if the RDN was decoded from a DER encoding; the decoded
     * order of the AVAs is then kept when encoding.
     */
    private boolean preserveOrder;

    /**
     * The cached canonical string representation of the RDN.
     * @see #toRFC2253CanonicalString
     */
    private String canonicalCache;

    /**
     * True if a toRFC2253CanonicalString() needs to be regenerated.
     * @see #canonicalCache
     */
    private boolean canonicalStale;

    /**
     * Vector of AVAs.  AVAs are kept in the order that they were added
     * to the RDN.
     * @see AVA
     */
    private Vector avas;

    /**
     * Vector of AVAs in DER-encoded sorted order.
     * @see AVA
     */
    private Vector sortedAvas;

    /**
     * true if the elements of <CODE>sortedAVAs</CODE> are sorted.
     */
    private boolean sorted;

    /**
     * Constructs a empty RDN object.
     */
    public RDN()
    {
        preserveOrder = false;
        canonicalStale = true;
        canonicalCache = null;
        avas = new Vector(3); // don't want to re-allocated often
        sortedAvas = new Vector(3);
        sorted = true;
    }

    /**
     * Constructs a RDN object from a string encoding of the RDN.
     * If multiple AVAs are used, they are joined by a "+".
     * Note that set() can also be used to set or reset the RDN
     * from the specified string.
     *
     * @param The valid string to generate the RDN from.
     * @exception IllegalArgumentException When the string cannot be parsed.
     */
    public RDN(String string) throws IllegalArgumentException
    {
        // Delegating first gives set() initialised vectors and flags; set() clears them again
        // before parsing.
        this();
        set(string);
    }

    /**
     * Special constructor that sets the RDN to one AVA directly
     * from a string equivalent encoding.  This is more efficient
     * then calling the one arg. constructor when the value of the
     * RDN is simple, since no actual parsing is needed.
     *
     * @param type A valid RDN attribute string.
     * @param value A valid RDN value string.
     */
    public RDN(String type, String value)
    {
        // One AVA needs no sorting, so both vectors hold the same instance and the sorted flag
        // stays true.
        this();
        AVA ava = new AVA(type,value);
        avas.addElement(ava);
        sortedAvas.addElement(ava);
        sorted = true;
    }


// ---- Internal methods ------------

    /**
     * Sorts the AVAs in this RDN in the order that they appear in
     * the DER encoded strings.
     *
     * Sorting is done by encoding each AVA, then comparing the
     * individual octets of the DER-ecoding of the AVAs.
     */

    private void sortAvas ()
        throws ASN1Exception
    {
        // Empty or single-AVA sets are already in DER order, so nothing is encoded here and no
        // ASN1Exception can arise.
        if (sortedAvas.size() <= 1)
            sorted = true;
        else {
            // Bubble sort. It shouldn't be an issue as RDN in DN is
            // typically 1 or 2 AVAs.

            byte encoded[][] = new byte[sortedAvas.size()][];

            // Encode all AVAs

            for (int i = 0; i < sortedAvas.size(); i++)
                encoded[i] = ((AVA) sortedAvas.elementAt(i)).
                    getEncoded();

            // Do the bubble sort.

            for (int i = 0; i < sortedAvas.size() - 1; i++) {
                // Each pass moves the smallest remaining encoding to position i, so the work grows
                // with the square of the AVA count.
                for (int j = i+1; j < sortedAvas.size(); j++) {
                    if (compare(encoded[i],encoded[j]) > 0) {
                        byte tmpB[];
                        AVA tmpAVA;

                        // Swap encodings

                        tmpB = encoded[i];
                        // Encodings are swapped together with the AVAs so that encoded[k] always
                        // belongs to sortedAvas element k.
                        encoded[i] = encoded[j];
                        encoded[j] = tmpB;

                        // Swap AVAs

                        tmpAVA = (AVA) sortedAvas.elementAt(i);
                        sortedAvas.setElementAt(sortedAvas.elementAt(j),i);
                        sortedAvas.setElementAt(tmpAVA,j);
                    }
                }
            }

            // Reached only if every AVA encoded; an ASN1Exception from getEncoded leaves the flag
            // unchanged for the caller to handle.
            sorted = true;
        }
    }


// ---- Public Methods --------------

    /**
     * Adds a AVA to this RDN.  When the sorted list of AVAs is
     * already sorted, the newly added AVA is placed in it in
     * sorted order.
     */

    public void add (AVA ava)
        throws java.lang.IllegalArgumentException
    {
            // Ensure the AVA is is added into the vectors in
            // sorted order.

            if (avas.size() == 0 || sorted == false) {
                // An unsorted list takes the AVA at the end; the next sortAvas call puts it in
                // place, so no encoding is done here.
                sortedAvas.add(ava);
            } else {
                try {

                    // Get the DER encoding of the new AVA

                    byte newAVA[] = ava.getEncoded();
                    // The scan runs from the largest end and stops at the first entry not greater
                    // than the new AVA, keeping the vector ordered.
                    boolean placed = false;

                    // Loop over the sorted avas to place the new AVA in
                    // the sorted vector as well.

                    for (int i = sortedAvas.size()-1; i >= 0; i--){
                        int result = compare(newAVA,
                            ((AVA) sortedAvas.elementAt(i)).getEncoded());

                        // Equal encodings are rejected, so an RDN never holds two AVAs with the
                        // same DER bytes while the list is kept sorted.
                        if (result < 0)
                            continue;
                        else if (result > 0) {

                            // newAVA is greater

                            sortedAvas.insertElementAt(ava,i+1);
                            placed = true;
                        } else
                            throw new IllegalArgumentException(
                                ava.toString() + " arleady exists in this RDN");
                        break;
                    }

                    // newAVA is smaller than every AVA in the list

                    if (!placed)
                        sortedAvas.insertElementAt(ava, 0);

                } catch (ASN1Exception e) {
                    // Throwing here leaves both vectors unchanged, because nothing was inserted
                    // before encoding failed.
                    throw new IllegalArgumentException(
                        "Failed to encode : " + ava.toString());
                }
            }

            // The new AVA is safe to add now.

            avas.add(ava);
            // avas.add comes after the sorted insert so a rejected duplicate or an encoding
            // failure leaves avas untouched as well.
            canonicalStale = true;
    }

    /**
     * Adds a attribute/value pair to the RDN.
     *
     * @param string string representation of AVA
     * @exception IllegalArgumentException When the string cannot
     *   be parsed.
     */
    public void add(String string)
        throws java.lang.IllegalArgumentException
    {
        add(new AVA(string));
    }

    /**
     * Removes all AVA's establishing this RDN.
     */
    public void clear()
    {
        avas.removeAllElements();
        sortedAvas.removeAllElements();
        sorted = true;
        preserveOrder = false;
        canonicalStale = true;
    }

    /**
     * Clones this RDN object.
     * @return A copy of this RDN
     */
    public Object clone()
    {
        // A fresh RDN is used so the copy gets its own vectors; the AVAs are cloned rather than
        // shared.
        RDN newOne =  new RDN();
        AVA a;

        for (int i = 0; i < avas.size(); i++) {
            a = (AVA) avas.elementAt(i);
            newOne.avas.addElement((AVA) a.clone());
        }

        // The sorted vector of the copy refers to the cloned AVAs in avas, so both vectors share
        // AVA instances as in the original.
        for (int i = 0; i < sortedAvas.size(); i++) {
            a = (AVA) sortedAvas.elementAt(i);
            for (int j = 0; j < avas.size(); j++) {
                if (avas.elementAt(j) == a) {
                    newOne.sortedAvas.addElement(newOne.avas.elementAt(j));
                    break;
                }
            }
        }

        newOne.sorted = sorted;
        newOne.preserveOrder = preserveOrder;
        newOne.canonicalStale = canonicalStale;
        newOne.canonicalCache = (canonicalCache != null ?
            new String(canonicalCache) : null);
        return newOne;
    }

    /**
     * Compares two byte arrays for return a number reflecting the
     * octet value with the streams.  A longer array is always
     * greater than a shorter one.
     *
     * @return zero if left equals right, less than zero for left
     * < right and greater than zero for left > right.
     */

    public int compare(byte left[], byte right[])
    {
        // Length is compared first, so a 3-octet encoding is always less than a 4-octet one
        // whatever the octets; only equal lengths are compared octet by octet.
        if (left.length > right.length)
            return(1);
        else if (left.length < right.length)
            return(-1);
        else {
            for (int i = 0; i < left.length; i++) {
                // Masking with 0xff compares octets unsigned, so 0x80 (-128 as a byte) sorts above
                // 0x7f.
                int s1 = left[i] & 0xff;
                int s2 = right[i] & 0xff;

                if (s1 > s2)
                    return(1);
                else if (s1 < s2)
                    return(-1);
            }
        }

        return(0);
    }


    /**
     * Decodes a RDN from a DER-encoded source.
     *
     * @param decoder A DER encoded source.
     * @see ASN1Decoder
     * @exception ASN1Exception Encoding has received a fatal error.
     */
    public void decode(ASN1Decoder decoder)
         throws ASN1Exception
    {
        // Clear out any old AVAs

        avas.removeAllElements();
        sortedAvas.removeAllElements();

        // decodeSetOf returns a marker that endOf uses to tell when the SET content has been read.
        int endSet = decoder.decodeSetOf();

        while (!decoder.endOf(endSet)) {
            AVA ava = new AVA();
            ava.decode(decoder);
            avas.addElement(ava);
            sortedAvas.addElement(ava);
        }

        // Decoded AVAs keep their wire order; sorting is put off until encode or the canonical
        // string needs it.
        sorted = false; // Avoid sorting unless necessary.
        // With this set, encode writes the AVAs back in the order they were read, not in sorted
        // order.
        preserveOrder = true;
        canonicalStale = true;
    }

    /**
     * Retrieves the AVA contained at a specific index.
     *
     * @param The index of the AVA to retrieve.  Note all AVA are
     *   indexed from 0.
     * @return The AVA at the specified index.
     */
    public AVA elementAt(int index)
    {
        // Out-of-range indexes give null rather than an exception.
        if (index < 0 || index >= avas.size())
            return(null);

        return((AVA) avas.elementAt(index));
    }

    /**
     * Returns a Enumerator over this RDN's AVAs.
     *
     */
    public Enumeration elements()
    {
        return avas.elements();
    }

    /**
     * Encodes this Set as a ASN.1 SetOf object using DER encoding
     * rules.
     *
     * @param encoder A ASN.1 encoder to be used
     * @exception ASN1Exception Encoding has received a fatal error.
     */
    public void encode(ASN1Encoder encoder)
        throws ASN1Exception
    {
        Vector theAvas;
        // preserveOrder keeps a decoded RDN byte-for-byte on re-encoding; built or parsed RDNs are
        // written in sorted DER order.
        if (preserveOrder) {
            theAvas = avas;
        } else {
            theAvas = sortedAvas;
            if (!sorted)
                sortAvas();
        }

        int encodeSet = encoder.encodeSetOf();

        for (int i = 0; i < theAvas.size(); i++) {
            encoder.encodeAny(((AVA) theAvas.elementAt(i)).getEncoded());
        }

        encoder.endOf(encodeSet);
    }

    /**
     * Checks this RDN object for equality with a specified RDN object.
     * @param r An object to compare to
     * @return <CODE>true</CODE> if the objects are the same.
     *   <CODE>false</CODE> otherwise.
     * @see #hashCode
     */
    public boolean equals(RDN r)
    {
        // Comparing sizes first avoids building canonical strings for RDNs that cannot match.
        if (r == null)
            return(false);
        else if (r == this)
            return(true);
        else if (avas.size() == r.size())
            return(toRFC2253CanonicalString().equals(
                r.toRFC2253CanonicalString()));
        else
            return(false);
    }

    /**
     * Checks this RDN object for equality with a specified object.
     * @param obj An object to compare to
     * @return <CODE>true</CODE> if the objects are the same.
     *   <CODE>false</CODE> otherwise.
     * @see #hashCode
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof RDN)
            return(equals((RDN) obj));
        else
            return(false);
    }

    /**
     * Retrieves a value of a AVA with a given attribute type.
     *
     * @param type A String denoting the AVA type.  This string is
     *   first checked to see if it is of OID form.  If so, the
     *   AVA with the matching OID is retrieved.  If it is not
     *   of OID form, OIDDictionary is queried to determine if
     *   there is a mapping for common name and, if so, that OID
     *   string is used. Note that if the string is suppose to be an
     *   OID but there is a typo, the value will be mistaken with it not
     *   being of OID form.
     *
     * @return The String value for the first matched AVA, or null.
     */
    public String get(String type)
    {
        String value = null;

        // If not already an OID, see if a match by .names is possible.

        if (!ASN1OID.isOID(type))
            type = OIDDictionary.getOIDbyName(type);
        // A name unknown to OIDDictionary ends up null here, so the lookup returns null instead of
        // failing.
        if (type == null)
            return(value);

        // Walk through rdn searching for a match
        for (int i = 0; i < avas.size(); i++) {
            AVA ava = (AVA) avas.elementAt(i);

            // Only the first AVA of the type, in insertion order, is returned.
            if (type.equals(ava.getType())) {
                value = ava.getValue();
                break;
            }
        }

        return(value);
    }

    /**
     * Retrieves a unique integral value for the object
     * used primarily in hashing.
     * RFC2253 string format is used as it is the simplest canonical
     * representation of the RND in a non-DER form.
     * One word of caution is that strings formatted using toString can
     * be different.
     * @return A integer to be used in a hash table.
     */
    public int hashCode()
    {
        // Built on the same canonical string as equals, so RDNs that are equal have the same hash
        // code.
        return(toRFC2253CanonicalString().hashCode());
    }

    /**
     * Checks if this RDN is null.
     * @return <CODE>true</CODE> if the RDN is null.
     *   <CODE>false</CODE> otherwise.
     */
    public boolean isNull()
    {
        return(avas.size() == 0 ? true : false);
    }

    /**
     * Sets the RDN to the value parsed from string.
     *
     * @param A RDN string.  If multiple AVAs are specified,
     *   they are joined by a "+".
     *
     * @exception IllegalArgumentException When the string cannot
     *   be parsed.
     */
    public void set(String string)
        throws java.lang.IllegalArgumentException
    {

        // Ensure everything is cleared for a "set" operation.

        clear();
        // Cleared as unsorted so add() appends each AVA without encoding; sorting happens later
        // when needed.
        sorted = false;

        int startIndex = 0;
        boolean inQuote = false; // inside a quote or not.

        for (int i = 0; i < string.length(); i++) {
            // A backslash skips the next character, so an escaped '+' or '"' neither splits the
            // string nor toggles quoting.
            if (string.charAt(i) == '\\')
                i++; // escape quotes, plus, etc.
            else if (string.charAt(i) == '"') {
                if (inQuote)
                    inQuote = false;
                else
                    inQuote = true;
            }
            else if (string.charAt(i) == '+' && !inQuote) {
                // Whitespace around each part is trimmed, so "cn=a + o=b" gives two AVAs; an empty
                // part such as "a++b" is rejected.
                String nstr = string.substring(startIndex,i).trim();

                if (nstr.length() == 0)
                    throw new IllegalArgumentException("empty AVA in RDN "
                        + "\"" + string + "\"");
                AVA naa = new AVA(nstr);
                add(naa);
                startIndex = i+1;
            }
        }

        // Check if there's more to add

        if (startIndex < string.length()) {
            String nstr = string.substring(startIndex).trim();
            if (nstr.length() == 0)
                throw new IllegalArgumentException("empty AVA in RDN \""
                    + string + "\"");
            AVA naa = new AVA(nstr);
            add(naa);
        }

        canonicalStale = true;
    }

    /**
     * Sets the encoding rule used on all String values for AVAs
     * in this RDN.
     *
     * @param rule The DER-encoding rule to use
     * @see AVA#setEncodingRule
     */
    public void setEncodingRule(String rule)
    {
        for (int i = 0; i < avas.size(); i++)
            ((AVA) avas.elementAt(i)).setEncodingRule(rule);

        // AVA string values may change with the rule, so the cached canonical string is marked
        // stale.
        canonicalStale = true;
    }

    /**
     * Retrieves the number of AVAs in this RDN.
     */
    public int size()
    {
        return(avas.size());
    }

    /**
     * Returns this RDN as a string following the rules
     * defined in RFC1779.
     *
     * @return A RFC1779 string representation of this
     *   RDN.
     */
    public String toRFC1779String()
    {
        StringBuffer ss = new StringBuffer(64);

        for (int i = 0; i < avas.size(); i++) {
            AVA ava = (AVA) avas.elementAt(i);

            if (i == 0)
                ss.append(ava.toRFC1779String());
            else {
                ss.append('+');
                ss.append(ava.toRFC1779String());
            }
        }

        return(new String(ss));
    }

    /**
     * Returns this RDN as a canonical string following the rules
     * defined in RFC2253 in section 2.3, built from the canonical
     * strings of the AVAs in sorted order joined by "+".
     * The result is cached until the RDN changes.
     *
     *
     * @return A canonical RFC2253 string representation of this
     *   RDN.
     */

    public String toRFC2253CanonicalString()
    {
        // The null check also covers a cache that has never been built.
        if (canonicalStale || canonicalCache == null) {

            // Ensure the perform the conversion based on sorted
            // AVAs.

            if (!sorted)
                try {
                    // If an encoding fails, the canonical string is built from the AVAs in their
                    // current order.
                    sortAvas();
                } catch (ASN1Exception e) {
                    // ignored; the AVAs keep their current order.
                }

            StringBuffer ss = new StringBuffer(64);

            for (int i = 0; i < sortedAvas.size(); i++) {
                AVA ava = (AVA) sortedAvas.elementAt(i);

                if (i == 0)
                    ss.append(ava.toRFC2253CanonicalString());
                else {
                    ss.append('+');
                    ss.append(ava.toRFC2253CanonicalString());
                }
            }

            canonicalCache = new String(ss);
            canonicalStale = false;
        }


        return(canonicalCache);
    }


    /**
     * Returns this RDN as a string following the rules
     * defined in RFC2253 section 2.2.
     *
     * @return A RFC2253 string representation of this  RDN.
     */

    public String toRFC2253String()
    {
        StringBuffer ss = new StringBuffer(64);

        for (int i = 0; i < avas.size(); i++) {
            AVA ava = (AVA) avas.elementAt(i);

            if (i == 0)
                ss.append(ava.toRFC2253String());
            else {
                ss.append('+');
                ss.append(ava.toRFC2253String());
            }
        }

        return(new String(ss));
    }

    /**
     * Returns this RDN as a string following some native
     * string representation format.
     *
     * @return A string representation of this RND.
     */

    public String toString()
    {
        StringBuffer ss = new StringBuffer(64);

        for (int i = 0; i < avas.size(); i++) {
            AVA ava = (AVA) avas.elementAt(i);

            if (i == 0)
                ss.append(ava.toString());
            else {
                ss.append('+');
                ss.append(ava.toString());
            }
        }

        return(new String(ss));
    }
}
