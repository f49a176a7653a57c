package com.lordara.asn1;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ASN1OID는 OID값의 encoding / decoding / validation / name mapping 등의
 * OID 관련 제반 기능을 제공합니다.  This class represent the implementation of
 * the OID object. An OID consists of a unique integer id values
 * separated with 'dot' characters. For example, {iso(1) member-body(2)
 * usa(840) rsadsi(113549) digestAlgorithm(2) md5(5)} is represented as an OID
 * value of "1.2.840.113549.2.5".
 *
 * <p>
 *
 * This class is also responsible for the encoding/decoding of the OID
 * value itself.
 *
 * <p>
 *
 * Every OID is associated with name(string). For conditions like X.509
 * certification, this value is included in the X.509 Certificate using the OID
 * value. However, for human readability, we need a way to map OIDs with some
 * names. For example, for OID "1.2.840.113549.2.5", it's name is
 * "MD5One-wayHashFunction".  This is done using the OIDDictionary class.  This
 * OID-Name Mapping process is automatically done when creating an new instance
 * of ASN1OID.
 *
 * Example 1) Set an OID from IDString <pre> ASN1OID objid = new ASN1OID();
 * objid.set("2.16.840.1.113730.1.1");  -> NetscapeCertType </pre>
 *
 * Example 2) Set an OID from Name <pre> ASN1OID objid = new ASN1OID();
 * objid.set("MD5One-wayHashFunction");  -> 1.2.840.113549.2.5 </pre>
 *
 *
 * Example 3) Creating a new object with an IDString <pre> ASN1OID objid = new
 * ASN1OID("2.5.29.17");  -> SubjectAltName </pre>
 *
 * Example 4) Creating a new object with an name <pre> ASN1OID objid = new
 * ASN1OID("NetscapeCertType");  -> 2.16.840.1.113730.1.1 </pre>
 *
 * @see OIDDictionary
 */
public final class ASN1OID implements Serializable, Cloneable
{
    /**
     * weight value for computing OID octets. <code>Math.pow(128.0,2.0)</code>
     */
    private static int BASE_128_SQUARED = (int) (16384.0);

    /**
     * weight value for computing OID octets. <code>Math.pow(128.0,3.0)</code>
     */
    private static int BASE_128_CUBED = (int) (2097152.0);

    /**
     * ASN1OID 값에 대한 weight value들을 가지는 배열. ASN1OID 값 중
     * <UL>
     *       <LI>OCTET_WEIGHTS[0] = <code>Math.pow(128.0,0.0)</code>
     *       <LI>OCTET_WEIGHTS[1] = <code>Math.pow(128.0,1.0)</code>
     *       <LI>OCTET_WEIGHTS[2] = <code>Math.pow(128.0,2.0)</code>
     *       <LI>OCTET_WEIGHTS[3] = <code>Math.pow(128.0,3.0)</code>
     * </UL>
     *
     * @see #decode
     *
     * @see #encode
     */
    private static int[] OCTET_WEIGHTS = {1, 128, BASE_128_SQUARED,
                                                    BASE_128_CUBED
                                         };

    /**
     * ASN1OID의 값은 Java String 형태입니다. OID represented as a String value
     * of id string. e.g. "3.4.2.1.1111.8"
     *
     * @see #get
     */
    private String value;

    /**
     * Constructs a new, empty ASN.1 OID object.
     *
     * @see #set(String)
     */

    public ASN1OID()
    {
        // A null value makes encode return null and equals return false, and it makes hashCode
        // throw.
        value = null;
    }

    /**
     * Constructs a new ASN1OID with the give string value. The * given string
     * value can either be a String-format OID or an OID name. e.g. "1.2.8.1234"
     * --> ok "SubjectAltName" --> ok
     *
     * @param str the OID string value.
     *
     * @see #set(String)
     */

    public ASN1OID(String str)
    {
        set(str);
    }
    //--------------------------------------------------------
    // STATIC METHODS
    //--------------------------------------------------------

    /**
     * 주어진 String 스트링이 OID String 형태인지 나타냅니다. OIDString format 이란
     * 숫자와 '.'으로 이루어진 number.number....(여러번)..number 형태입니다. 이때
     * <UL>
     *     <LI> 숫자와 '.' 이외의 문자는 허용하지 않습니다.
     *     <LI> '.'으로 시작하거나 '.'이 연속되면 OID형태로 인식하지 않습니다.
     * </UL>
     *
     * @param str  문자열
     *
     * @return <code>str</code>이 OID String 이면 true, 그렇지 않으면 false
     */
    public static boolean isOID(String str)
    {
        boolean        isOIDString = false;
        int            state = 0;    // 0: 숫자가 와야 하는 위치, 1: 숫자를 읽는 중

        // Checks only the character pattern, not the number of arcs or their size. A single number
        // such as "5" and a trailing dot such as "1.2." both pass; "" also passes because the loop
        // never runs.
        for(int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);

            switch(state)
            {
                // A digit must follow the start and every dot, which rejects a leading "." and
                // "..".
                case 0:     // 각 number의 첫 문자는 숫자이어야 한다.
                    if((c >= '0') && (c <= '9'))
                        state = 1;
                    else
                        return  isOIDString;
                    break;
                case 1:
                    if( c == '.')
                        state = 0;
                    else if((c >= '0') && (c <= '9'))
                        ;
                    else
                        return  isOIDString;
                    break;
                default:
                    break;
            }
        }

        isOIDString = true;

        return  isOIDString;
    }

    //-------------------------------------------------------------------

    // Methods to support java's object
    //-------------------------------------------------------------------

    /**
     * Clones a new ASN.1 object.
     *
     * @return the newly cloned object
     */

    public final Object clone()
    {
        ASN1OID obj = new ASN1OID();

        // Goes through set(String) again, so the value is re-checked by isOID. A null value throws
        // from isOID.
        obj.set(this.value);
        return obj;
    }

    //-------------------------------------------------------------------

    // ASN1OID encoding/decoding support
    //-------------------------------------------------------------------

    /**
     * Decodes the given byte array into the internal string representation.
     *
     * @param oid the encoded OID
     *
     * @see #encode
     */

    public final void decode(byte[] oid)
    {
        Vector          v = new Vector();
        final int        FIRST_TWO_RATIO = 40;
        // Octet 0 holds the first two arcs, so sub-identifiers start at index 1.
        int              pos = 1;

        if(oid == null || oid.length == 0)
        {
            throw new IllegalArgumentException("empty OID encoding");
        }

        // Read the first two octets first
        //
        //   40*X + Y

        int frsttwo = oid[0];
        // The first octet is read as a signed byte and split as 40*X + Y. For example, 0x2A = 42
        // gives 1 and 2. An octet of 0x80 or higher comes out negative here.
        int x = (frsttwo / FIRST_TWO_RATIO);

        v.addElement(new Integer(x));

        int y = (frsttwo % FIRST_TWO_RATIO);

        v.addElement(new Integer(y));

        // Now, read each number into the Vector. Each number is a run of
        // 7-bit groups; every octet but the last has the high bit set.
        while(pos < oid.length)
        {
            int    size = 1;

            // In base-128 form every octet except the last has bit 0x80 set, so a run of such
            // octets plus one closing octet makes one arc.
            if((oid[pos] & 0x80) != 0)    // multi-octet value
            {
                while((pos + size < oid.length) &&
                      ((oid[pos + size] & 0x80) != 0))
                {
                    ++size;
                }
                // The last octet of the input had its continuation bit set, so the arc has no
                // closing octet.
                if(pos + size >= oid.length)
                {
                    throw new IllegalArgumentException(
                        "truncated OID sub-identifier");
                }
                ++size;
            }

            // At most 4 octets (28 bits) are accepted, because OCTET_WEIGHTS only holds powers of
            // 128 from 0 to 3.
            if(size > OCTET_WEIGHTS.length)
            {
                throw new IllegalArgumentException(
                    "OID sub-identifier too long");
            }

            // There is at least one octet,
            // so, size is 1 or more after this.
            // Then, calculate the actual value of those octets.
            int    t = 0;

            for(int i = 0; i < size; ++i)
            {
                int  s = size - i - 1;
                // The leftmost octet gets the highest weight. For example, 0x86 0x48 gives 6*128 +
                // 72 = 840.
                int  w = (OCTET_WEIGHTS[s]) * (oid[pos + i] & 0x007f);

                t += w;
            }
            v.addElement(new Integer(t));
            pos += size;
        }

        // Done...
        // Now, reform of the String
        //
        value = new String(v.elementAt(0).toString());

        for(int i = 1; i < v.size(); ++i)
        {
            value = value.concat(".");
            value = value.concat(v.elementAt(i).toString());
        }
    }

    /**
     * Encodes the internal OID into byte array representation. This value can be
     * mapped to encoded OctetString(Type) or OID(Type).
     *
     * @return the encoded OID
     *
     * @see #decode
     */

    public final byte[] encode()
    {
        Vector          v = new Vector();
        Vector           entries = new Vector();
        final int        FIRST_TWO_RATIO = 40;
        byte[]              result = null;
        int              totalSize = 0;

        if(value == null)
        {
            return null;
        }

        // parse the String value and separate into Integer Strings and store
        // into entries Vector

        StringTokenizer token = new StringTokenizer(value, ".", false);

        while(token.hasMoreElements())
        {
            entries.addElement(token.nextElement());
        }

        byte[]       buf = new byte[1];

        // Combines the first two arcs into one octet as X*40 + Y. For example, "1.2" gives 42.
        // This requires at least two arcs; a one-arc value throws ArrayIndexOutOfBoundsException.
        buf[0] = (byte) (Integer.parseInt((String) entries.elementAt(0)) *
                         FIRST_TWO_RATIO);
        buf[0] += (byte) Integer.parseInt((String) entries.elementAt(1));
        v.addElement(buf);
        totalSize += 1;

        // Now, for each number value in the String entries, divide by the
        // weight (the 128s) and then construct the correct number of octets
        // from the weights.
        for(int i = 2; i < entries.size(); ++i)
        {
            int    size = 1;
            // Arcs are parsed as int, so values above Integer.MAX_VALUE throw
            // NumberFormatException.
            int    t = Integer.parseInt((String) entries.elementAt(i));

            // Picks the fewest base-128 octets that hold t. For example, 840 >= 128 gives 2 octets
            // and 113549 >= 16384 gives 3; values of 2097152 or more take 4.
            if((t / OCTET_WEIGHTS[3]) > 0)
            {
                size = 4;
            }
            else if((t / OCTET_WEIGHTS[2]) > 0)
            {
                size = 3;
            }
            else if((t / OCTET_WEIGHTS[1]) > 0)
            {
                size = 2;
            }

            buf = new byte[size];

            for(int j = 0; j < size; ++j)
            {
                int  shift = size - j - 1;

                // Each octet holds the digit for its power of 128. 840 gives 840/128 = 6, the
                // remainder is 72, and with the continuation bit the result is 0x86 0x48.
                buf[j] = (byte) (t / OCTET_WEIGHTS[shift]);
                t = (t - (OCTET_WEIGHTS[shift]) * buf[j]);
                if(j < size - 1)
                {
                    // The bit is added after the subtraction above, so it does not change the
                    // remainder.
                    buf[j] |= 0x80;
                }
            }
            v.addElement(buf);
            totalSize += size;
        }

        // Done...
        // Now, merge the byte arrays into result.
        result = new byte[totalSize];
        // The counter is reused as the write offset while the parts are concatenated in order.
        totalSize = 0;
        for(int i = 0; i < v.size(); ++i)
        {
            byte[]    nums = (byte[]) v.elementAt(i);

            System.arraycopy(nums, 0, result, totalSize, nums.length);
            totalSize += nums.length;
        }

        return result;
    }

    /**
     * Checks if this ASN1OID value is equal to another.  This checks for string
     * equality only. This does not check for name equality.
     *
     * @param obj the object to compare against
     *
     * @return true if the two ASN1OID values are equal, false otherwise.
     *
     * @see java.lang.Object#equals
     */

    public final boolean equals(Object obj)
    {
        boolean   eq = false;

        // An empty OID is never equal to anything, even another empty OID.
        if(value == null)
        {
            return false;
        }

        Object    o;

        if(obj instanceof ASN1OID)
        {
            o = ((ASN1OID) obj).get();
        }
        else
        {
            o = obj;
        }

        if(o instanceof String)
        {
            eq = value.equals((String) o);
        }

        return eq;
    }

    /**
     * Returns the current OID value in string form.
     *
     * @return the current OID value in string form
     *
     * @see #set(String)
     */

    public final String get()
    {
        return value;
    }

    /**
     * 해당 oid의 category를 반환한다.
     *
     * @return Category를 반환한다.
     *
     * @see OIDDictionary
     */
    public final int getCategory()
    {
        return OIDDictionary.getCategorybyOID(value);
    }

    /**
     * Returns the name of the current OID in string form. If the OID is unknown,
     * the OID string is returned instead of a name.
     *
     * @return a name of the current OID in string form
     *
     * @see #set(String)
     *
     * @see #toString
     */

    public final String getName()
    {
        String name = OIDDictionary.getNamebyOID(value);

        // An unknown OID falls back to its dotted form, so toString never returns null for a set
        // value.
        return (name == null) ? value : name;
    }

    /**
     * Calculates the hash code for this ASN1OID value.
     *
     * @return a hash code value for this object.
     *
     * @see java.lang.Object#hashCode
     */

    public final int hashCode()
    {
        // Throws NullPointerException when no value has been set.
        return value.hashCode();
    }

    /**
     * Sets the current OID value from another ASN1OID object.
     *
     * @param obj the other ASN1OID to copy from
     *
     * @see ASN1OID
     */

    public final void set(ASN1OID obj)
    {
        value = new String(obj.get());
    }

    /**
     * Sets the ASN1OID with the give string value. The given string
     * value can either be a String-format oid or an oid name.
     *
     * @param str The new value for this ASN1OID object.
     *
     * @see ASN1OID
     */

    public final void set(String str)
    {
        // A null str throws inside isOID. A name not found in the dictionary leaves value as
        // whatever getOIDbyName returns.
        if(isOID(str))
        {
            value = new String(str);
        }
        else
        {
            value = OIDDictionary.getOIDbyName(str);
        }
    }

    /**
     * Returns the String representation of this OID. This method returns the name
     * of the current OID object.
     *
     * @return the string value for this OID.
     *
     * @see #getName
     *
     * @see java.lang.Object#toString
     */

    public final String toString()
    {
        return getName();
    }
}
