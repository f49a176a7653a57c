package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.OIDDictionary;

import java.io.IOException;
import java.security.Principal;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  Name is defined as : <br>
 *
 *  <pre>
    Name ::= CHOICE {RDNSequence}
    RDNSequence ::= SEQUENCE OF RelativeDistinguishedName
    RelativeDistinguishedName ::= SET OF AttributeValueAssertion
    AttributeValueAssertion ::= SEQUENCE {
	    attributeType ATTRIBUTE.id({SupportedAttributes}),
	    attributeValue ATTRIBUTE.type({SupportedAttributes}{@attributeType})
    }

    ATTRIBUTE ::= TYPE-IDENTIFIER
    Name is called as DN(Distinguished Name).
    AttributeType is defined as OID.<br>
	 * @see Object
*/
public class Name implements ASN1Type, GeneralNameInterface, Cloneable, Principal {

	/**
	 * An ASN1 OID, common name. 2.5.4.3.
	 */
	public static final ASN1OID CN = new ASN1OID( "2.5.4.3" );
	/** An ASN1 OID, surname. 2.5.4.4 */
	public static final ASN1OID SURNAME = new ASN1OID( "2.5.4.4" );
	/** An ASN1 OID, serial number. 2.5.4.5 */
	public static final ASN1OID SERIAL = new ASN1OID( "2.5.4.5" );
	/** An ASN1 OID, country. 2.5.4.6 */
	public static final ASN1OID C = new ASN1OID( "2.5.4.6" );
	/** An ASN1 OID, local name. 2.5.4.7 */
	public static final ASN1OID L = new ASN1OID( "2.5.4.7" );
	/** An ASN1 OID, state. 2.5.4.8 */
	public static final ASN1OID ST = new ASN1OID( "2.5.4.8" );
	/** An ASN1 OID, street name. 2.5.4.9 */
	public static final ASN1OID STREET = new ASN1OID( "2.5.4.9" );
	/** An ASN1 OID, organization. 2.5.4.10 */
	public static final ASN1OID O = new ASN1OID( "2.5.4.10" );
	/** An ASN1 OID, organization unit. 2.5.4.11 */
	public static final ASN1OID OU = new ASN1OID( "2.5.4.11" );
	/** An ASN1 OID, title. 2.5.4.12 */
	public static final ASN1OID T = new ASN1OID( "2.5.4.12" );
	/** An ASN1 OID, given name. 2.5.4.42 */
	public static final ASN1OID GIVENNAME = new ASN1OID( "2.5.4.42" );
	/** An ASN1 OID, initials. 2.5.4.43 */
	public static final ASN1OID INITIALS = new ASN1OID( "2.5.4.43" );
	/** An ASN1 OID, Generation Qualifier. 2.5.4.44 */
	public static final ASN1OID GENERATION = new ASN1OID( "2.5.4.44" );
	/** An ASN1 OID, Distinguished Name Qualifier. 2.5.4.46 */
	public static final ASN1OID DNQ = new ASN1OID( "2.5.4.46" );
	/** An ASN1 OID, Email address. 1.2.840.113549.1.9.1 */
	public static final ASN1OID EMAIL = new ASN1OID( "1.2.840.113549.1.9.1" );
	/** An ASN1 OID, uid. 0.9.2342.19200300.100.1.1 */
	public static final ASN1OID UID = new ASN1OID( "0.9.2342.19200300.100.1.1" );
	/** An ASN1 OID, MAIL. 0.9.2342.19200300.100.1.3 */
	public static final ASN1OID MAIL = new ASN1OID( "0.9.2342.19200300.100.1.3" );
	/** An ASN1 OID, DC. 0.9.2342.19200300.100.1.25 */
	public static final ASN1OID DC = new ASN1OID( "0.9.2342.19200300.100.1.25" );

	/** Name format flag, canonical form. */
	public final static String CANONICAL = "CANONICAL";

	/** Name format flag, RFC1779 form. */
	public final static String RFC1779 = "RFC1779";

	/** Name format flag, RFC2253 form. */
	public final static String RFC2253 = "RFC2253";

	/**
	 * String encoding option flag passed to {@link #setEncodingRule(String)}.
	 */
	public final static String WHOLE_TO_UTF8 = "WHOLE_TO_UTF8";

	/**
	 * String encoding option flag which represents that
	 * strings will be encoded as DirectoryString.
	 */
     	public final static String DIRECTORY_STRING_TO_UTF8 = "DIRECTORY_STRING_TO_UTF8";

	/**
	 * Internal <code>Vector</code> object which represent Name DER component.
	 * @see Vector
	 */
	private Vector rdns;
	/**
	 * cache of Name object as a String object.
	 */
	private boolean stringStale;
	/**
	 * Each cached string has its own stale flag, and a cache is reused only while its flag is
	 * false. Every mutator must set all four flags to true, or an old string survives the change.
	 */
	private String cachedString;
	private boolean rfc1779Stale;
	private String cachedRfc1779Name;
	private boolean rfc2253Stale;
	private String cachedRfc2253Name;
	private boolean canonicalStale;
	private String cachedCanonicalName;

	/**
	 *  Constructor.<br>
	 */
	public Name(){
		// Index 0 holds the most significant RDN, the reverse of the textual order. All string
		// forms walk the vector from the end.
		rdns = new Vector(8);
	}

	/**
	 *  Constructor.<br>
	 *
	 *  @param dn - a DN string
	 *  @exception IllegalArgumentException
	 */
	public Name(String dn) throws IllegalArgumentException
	{
		rdns = new Vector(8);
		set(dn);
	}

	/**
	 *  Constructor.<br>
	 *
	 *  @param data - DER encoded Name
	 *  @exception ASN1Exception
	 */
	public Name(byte[] data) throws ASN1Exception
	{
		rdns = new Vector(8);
		decode(new DERDecoder(data));
	}

	/**
	 * This method compares the source name with other name and
	 * returns true if and only if the source name starts with the other name.
	 * @param other : the object to be compared with this Name.
	 */
	private synchronized boolean startsWith(Name other )
	{
		int i;
		RDN r1;
		boolean result = true;

		// test same
		if( this == other ) {
			// The flag starts as true, so a shorter or equal-length other name whose RDNs all
			// match yields true. An empty other name is a prefix of any name.
			result = true;
		} else if( other == null ) {
			result = false;
		} else if( other.isNullDN() ) {
			result = true;
		} else if( isNullDN() ) {
			result = false;
		} else {
			// A longer other name can never be a prefix. The loop compares RDNs only up to
			// other.size().
			if( size() >= other.size() ) {
				for( i=0; i<other.size(); i++ ) {
					r1 = other.get(i);
					if( !get( i ).equals( r1 ) ) {
						result = false;
						break;
					}
				} // end of for loop
			} else
				result = false;
		}

		return result;
	}

	/**
      * add rdn to this object.
      * @param _rdn : add a val to this object.
      */
	public void add(RDN _rdn)
	{
		// The RDN is stored as given, not copied. Changing it later does not mark the cached
		// strings stale.
		rdns.addElement(_rdn);
		stringStale = true;
		rfc1779Stale = true;
		rfc2253Stale = true;
		canonicalStale = true;
	}

	/**
	 * delete all elements in internal data.
	 */
	public void clear()
	{
		rdns.removeAllElements();
		stringStale = true;
		rfc1779Stale = true;
		rfc2253Stale = true;
		canonicalStale = true;
	}

	/**
      * return a cloned object of this Object.
      * @return : a cloned object of this object.
      */
	public Object clone()
	{
		// This is a deep copy: every RDN is cloned, so changes to the copy never reach this name.
		Name n = new Name();
		int i = 0;
		for(i=0; i<rdns.size(); i++){
			n.add( (RDN)((RDN)rdns.elementAt(i)).clone() );
		}
		return n;
	}

	/**
	 * Get common ancestor of this name and another name. The
	 * result may be null, if a common ancestor cannot
	 * be determined. The most common situation is that one
	 * name is a descendent of the other, and in this case,
	 * the name that is the ancestor will be returned.
	 */
	public Name commonAncestor(Name name) {
		// This returns null, not an empty Name, when either side is null or empty, or when the
		// first RDNs already differ.
		Name nullDN = null;
		if( name == null || name.isNullDN() || isNullDN() )
			return nullDN;

		int nNull = name.size();
		int tNull = size();

		if (nNull == 0 || tNull == 0)
			return nullDN;

		// Example: with sizes 3 and 5 and the first two RDNs equal, i ends at 2 and the prefix of
		// two RDNs is returned. If all minlen RDNs match, the whole shorter name is returned.
		int minlen = tNull<nNull?tNull:nNull;
		int i = 0;
		for (i = 0; i<minlen; i++) {
			if (!get(i).equals(name.get(i))) {
				if (i == 0)
					return null;
				break;
			}
		}
		try {
			// i lies in 1..minlen here, so getPrefix cannot throw. The catch only keeps the
			// contract of returning null.
			return getPrefix(i);
		} catch (Exception e) {
			return null;
		}
	}


	/**
	 * Compares this name with another name and indicates if the other name
	 * can be constrained by this name.  Constraining names do not have to
	 * be identical.
	 *
	 * @param name to be compared with this principal name
	 * @return -1 if the other name is null or of another type,
	 *     0 if it equals this name, 2 if it starts with this name,
	 *     1 if this name starts with it, 3 otherwise. For an RFC822 name
	 *     the result of comparing it with this name's e-mail attribute.
	 * @see GeneralNameInterface#constrains
	 */
	public int constrains(GeneralNameInterface name)
					throws UnsupportedOperationException {
		int constraintType = -1;

		if (name != null) {
			// 4 : directory name
			if( name.getType() == 4 ) {
				// The cast relies on type 4 always being a Name. A different GeneralNameInterface
				// reporting 4 would throw ClassCastException.
				if (((Name)name).equals(this)) {
					constraintType  = 0;
				} else if(((Name)name).startsWith(this) ) {
					constraintType  = 2;
				} else if( startsWith( ((Name)name) ) ) {
					constraintType  = 1;
				} else {
					constraintType = 3;
				}
			// 1 : RFC822 name
			} else if ( name.getType() == 1 ) {
				// This is the EMAIL OID. Only the first email attribute is used to build the
				// RFC822 name.
				String[] value = get( "1.2.840.113549.1.9.1" );
				if (value.length > 0) {
					RFC822Name dirName;
					try {
						dirName = new RFC822Name(value[0]);
					} catch (IllegalArgumentException ex) {
						// An unparsable email value yields -1, the same as an unrelated name.
						return constraintType;
					}
					constraintType =
						dirName.constrains((RFC822Name)name);
				}
			}
		}
		return constraintType;
	}

	/**
	 * {@inheritDoc}
	 */
	public void decode( ASN1Decoder d ) throws ASN1Exception
	{
		// Decoding replaces the existing RDNs instead of appending to them.
		rdns.removeAllElements();
		RDN r;
		int len;

		len = d.decodeSequenceOf();
		while( !d.endOf(len) )
		{
			r = new RDN();
			r.decode( d );
			rdns.addElement( r );
		}
		
		stringStale = true;
		rfc1779Stale = true;
		rfc2253Stale = true;
		canonicalStale = true;
	}

	/**
      * return enumeration of the internal data object.
      * @return : internal object's data object as Enumeration type.
      * @see Enumeration
      */
	public Enumeration elements(){ return rdns.elements(); }

	/**
	 * {@inheritDoc}
	 */
	public void encode( ASN1Encoder e ) throws ASN1Exception
	{
		int len;
		Enumeration en = rdns.elements();

		len = e.encodeSequenceOf();
		while( en.hasMoreElements() )
			((RDN)en.nextElement()).encode( e );
		e.endOf(len);
	}

	/**
	 * returns true if and only if the other name equals this Name.
	 * @param other : the object to be compared with this Name.
	 */
	public synchronized boolean equals( Name other )
	{
		int i;
		RDN r1, r2;
		boolean result = true;

		// test same
		if( this == other )
		{
			result = true;
		}
		else if( other == null )
		{
			result = false;
		}
		else if( rdns.size() == 0 )
		{
			result = other.isNullDN();
		}
		else if( rdns.size() == other.size() )
		{
			for( i=0; i<rdns.size(); i++ )
			{
				r1 = (RDN)rdns.elementAt(i);
				r2= other.get(i);
				if( !r1.equals( r2 ) )
				{
					result = false;
					break;
				}
			}
		}
		else
			result = false;

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object o)
	{
		boolean res =false;
		if( o instanceof Name ) {
			// Strings and Principals are parsed as DN text. Parse failures are swallowed and give
			// false, so equality with a Principal relies on its toString form.
			res = equals((Name) o);
		} else if (o instanceof String) {
			try {
				res = equals(new Name((String)o));
			} catch (Exception e) {};
		} else if (o instanceof Principal) {
			try {
				res = equals(new Name(((Principal)o).toString()));
			} catch (Exception e) {};
		}
		else if (o instanceof GeneralName) {
			GeneralName gn = (GeneralName) o;
			// 4 : directory name
			if(gn.getType() == 4)
				res = equals((Name)gn.getGeneralNameInterface());
		}
		return res;
	}

	/**
      * return the <code>i</code>th RDN of this object.
      * @param i : the index of RDN.
      * @return : the <code>i</code>th RDN of this object.
	 * @see Object
	 * @see RDN
	 */
	public RDN get(int i){ return (RDN)rdns.elementAt(i); }

	/**
	 * Search for attributes of the given type, and return
	 * their values.
	 * @param s OID or name of the attribute
	 * @return the values of the attribute, or null if the name is unknown
	 */
	public String[] get(String s)
	{
		String ava[] = null;
		Vector buffer = new Vector( 2 );
		AVA a;
		RDN r;
		Enumeration rdnlist=null;
		Enumeration avalist=null;

		// A non-OID string is looked up by attribute name. An unknown name returns null, while a
		// known name with no matches returns an empty array.
		if(! ASN1OID.isOID(s)) {
			s = OIDDictionary.getOIDbyName(s);
		}
		if( s == null )return null;

		rdnlist = rdns.elements();
		while( rdnlist.hasMoreElements() )
		{
			r = (RDN)rdnlist.nextElement();
			avalist= r.elements();
			while( avalist.hasMoreElements() )
			{
				a = (AVA)avalist.nextElement();
				if( s.equals( a.getType() ) )
					buffer.addElement( a.getValue() );
			}
		}

		if(buffer.size() == 0)
			ava = new String[0];
		else {
			ava = new String[buffer.size()];
			// Values are copied in their stored order, from the most significant RDN down.
			for(int i = buffer.size() - 1; i >= 0; i--) {
				ava[i] = (String)buffer.elementAt(i);
			}
		}

		return ava;
	}

	/**
	 * Returns the DER encoded form of this Distinguished Name as
	 * a byte array, or null if encoding fails.
         *
         * @see com.lordara.asn1.ASN1Type#encode(ASN1Encoder)
         */
	public byte[] getEncoded()
	{
		DEREncoder e;
		byte[] rtn = null;
		try {

			e = new DEREncoder();
			encode(e);
			// A failed encoding gives null instead of throwing.
			rtn = e.toByteArray();
			e = null;
		} catch (ASN1Exception ex) {
		}
		return rtn;
	}

	/**
	 * This throws NoSuchElementException on an empty name. The last element is the least
	 * significant RDN.
	 */
	public RDN getLastRDN() { return (RDN)rdns.lastElement(); }

	/**
	 * Returns the Distinguished Name represented by this Name object,
	 * the same string as <code>toString()</code>.
	 *
	 * <p>If you are converting this Name object to a canonical representation
	 * to compare with another principal name, you should use the
	 * <code>getRFC2253CanonicalName()</code> method.</p>
	 */
	public String getName(){ return this.toString(); }

	/**
      * return Parent of this object.
      * @return : Parent of this object. If the number of rdns is 1, it returns null.
      */
	public Name getParent()
	{
		Name p=new Name();
		int i;
		// A single-RDN name returns null. An empty name returns an empty Name.
		if(rdns.size()==1)
			p=null;
		else
		{
			for(i=0; i<rdns.size()-1; i++){
				p.add( (RDN)((RDN)rdns.elementAt(i)).clone() );
			}
		}
		return p;
	}

	/**
      * returns a Name made of copies of the first <code>index</code> rdns of this object.
      * @param index : number of rdns.
      * @return : a prefix Name of this Name.
      * @exception ArrayIndexOutOfBoundsException
      * @see #getSuffix(int)
      */
	public Name getPrefix( int index ) throws ArrayIndexOutOfBoundsException
	{
		// An index equal to size() is allowed and yields a full copy. For getSuffix the same index
		// yields an empty Name.
		if( index < 0 || index > rdns.size() )
			throw new ArrayIndexOutOfBoundsException();
		Name q=new Name();
		int i;
		for( i=0; i<index; i++ ){
			q.add( (RDN)((RDN)rdns.elementAt(i)).clone() );
		}
		return q;
	}

	/**
	 * Returns the RFC1779 string representation of this Name object.
	 * RDN components are comma-separated, in reverse of their
	 * internal order.
	 */
	public String getRFC1779Name()
	{
		if (!rfc1779Stale && cachedRfc1779Name != null) {
			return cachedRfc1779Name;
		}
		if( rdns.size() == 0 )
		{
			cachedRfc1779Name = new String();
			return cachedRfc1779Name;
		}

		int i;
		StringBuffer buffer = new StringBuffer( 80 );
		for( i=rdns.size()-1; i>=0; i-- )
		{
			buffer.append( ((RDN)rdns.elementAt(i)).toRFC1779String() );
			if( i > 0 )
				buffer.append(',');
		}
		cachedRfc1779Name = new String( buffer );
		rfc1779Stale = false;
		return cachedRfc1779Name;
	}

	/**
	 * Return the canonical representation of this Name, built from the
	 * RFC2253 strings of its RDNs. Used by hashCode().
	 */
	public String getRFC2253CanonicalName()
	{
		// This walks the same RDN strings as getRFC2253Name but keeps its own cache, so both must
		// stay in step. hashCode depends on this cache.
		if (!canonicalStale && cachedCanonicalName != null) {
			return cachedCanonicalName;
		}
 
		if( rdns.size() == 0 )
		{
			cachedCanonicalName = new String();
			return cachedCanonicalName;
		}

		int i;
		StringBuffer buffer = new StringBuffer( 80 );
		for( i=rdns.size()-1; i>=0; i-- )
		{
			buffer.append( ((RDN)rdns.elementAt(i)).toRFC2253String() );
			if( i > 0 )
				buffer.append(',');
		}
		cachedCanonicalName = new String( buffer );
		canonicalStale = false;
		return cachedCanonicalName;
	}

	public String getRFC2253Name() {
		if (!rfc2253Stale && cachedRfc2253Name != null) {
			return cachedRfc2253Name;
		}
		if( rdns.size() == 0 )
		{
			cachedRfc2253Name = new String();
			return cachedRfc2253Name;
		}

		int i;
		StringBuffer buffer = new StringBuffer( 80 );
		for( i=rdns.size()-1; i>=0; i-- )
		{
			buffer.append( ((RDN)rdns.elementAt(i)).toRFC2253String() );
			if( i > 0 )
				buffer.append(',');
		}
		cachedRfc2253Name = new String( buffer );
		rfc2253Stale = false;
                return cachedRfc2253Name;
	}

    /**
      * returns a Name made of copies of the rdns from <code>index</code> to the end.
      * @param index : rdn index.
      * @return : suffix Name of this Name.
      * @exception ArrayIndexOutOfBoundsException
      * @see #getPrefix(int)
      */
	public Name getSuffix( int index ) throws ArrayIndexOutOfBoundsException
	{
		if( index < 0 || index > rdns.size() )
			throw new ArrayIndexOutOfBoundsException();
		Name s=new Name();
		for( ; index<rdns.size(); index++ ) {
			s.add( (RDN)((RDN)rdns.elementAt(index)).clone() );
		}
		return s;
    }

	// 4 : directory name
	public int getType(){ return 4; }
	public int hashCode() {
		// Equal names compare RDNs, while the hash uses the RFC2253 text. The two agree only if
		// equal RDNs render identical strings.
		return getRFC2253CanonicalName().hashCode();
	}

    /**
    * Return true if this is null DN.
    */
    public boolean isNullDN()
    {
		return (rdns.size() <= 0) ? true : false;
    }

	/**
     * set this Name Object from DN String.
     *
     * @param s : DN string.
     * @exception IllegalArgumentException
     */
	public void set(String s) throws IllegalArgumentException
	{
		int i, q1=0;
		boolean withinQuote=false;
		RDN r;
		Vector rdn_vector = new Vector(8);

		try {
		    // A backslash skips the next character, so an escaped comma or quote never splits an
		    // RDN. Commas or semicolons inside double quotes also do not split.
		    for(i=0; i<s.length(); i++)
		    {
			if( s.charAt(i) == '\\' )
				i++;
			else if( s.charAt(i) == '"')
			{	if( withinQuote )
					withinQuote = false;
				else
					withinQuote = true;
			}
			else if( (s.charAt(i) == ',' || s.charAt(i) == ';') && !withinQuote)
			{
				// Whitespace-only segments are rejected. For example, "CN=a,,O=b" fails on the
				// empty middle segment.
				String t = s.substring(q1,i).trim();
				if( t.length() == 0 )
				{
					throw new IOException( "There" + "\'" + "s empty RDN in \"" + s + "\"" );
				}

				// Adds a RDN object to RDN vector.
				r = new RDN(t);
				rdn_vector.addElement(r);
				q1 = i+1;
			} // end of else - if...
		    } // end of for loop

		    // When the string ends with a separator, q1 equals the length and no trailing RDN is
		    // added.
		    if( q1 < s.length() ) {
				String t = s.substring(q1).trim();
				if( t.length() == 0 )
				{
					throw new IOException( "There" + "\'" + "s empty RDN in \"" + s + "\"" );
				}
				
				r = new RDN( t );
				rdn_vector.addElement( r );
		    }

		    int n = rdn_vector.size();

		    // The order is reversed so the last textual RDN, for example "C=..." in "CN=x,C=y",
		    // becomes index 0. The field is replaced only after parsing succeeds.
		    rdns = new Vector(n+2);

		    for( i=n-1; i>=0; i-- )
		    {
			r = (RDN)rdn_vector.elementAt(i);
			rdns.addElement(r);
		    }
		    stringStale = true;
		    rfc1779Stale = true;
		    rfc2253Stale = true;
		    canonicalStale = true;
		}
		catch( Exception e )
		{
			// Every parse failure, including a null string, surfaces as IllegalArgumentException.
			throw new IllegalArgumentException( e.toString() );
		}
	}

	/**
      * set the string encoding rule of every rdn to <code>flag</code>.
      * @param flag : {@link #WHOLE_TO_UTF8} or {@link #DIRECTORY_STRING_TO_UTF8}
      * @see #WHOLE_TO_UTF8
      * @see #DIRECTORY_STRING_TO_UTF8
      */
	public void setEncodingRule(String flag)
	{
		for(int i=0;i<rdns.size();i++){
			((RDN)rdns.elementAt(i)).setEncodingRule(flag);
		}
		stringStale = true;
		rfc1779Stale = true;
		rfc2253Stale = true;
		canonicalStale = true;
	}

	/**
      * returns the internal DER component size.
      * @return: internal DER component size.
      */
	public int size(){ return rdns.size(); }

	public int subtreeDepth() throws UnsupportedOperationException {
		// This always equals size(), including 0 for an empty name.
		return isNullDN() ? 0 : size();
	}

	/**
	 * return the string value of this object.
	 *
	 * @return this DER component as a string object.
	 * @see Object#toString()
	 */
	public String toString()
	{
		if (!stringStale && cachedString != null) {
			return cachedString;
		}
		if( rdns.size() == 0 )
		{
			cachedString = new String();
			return cachedString;
		}

		int i;
		StringBuffer buffer = new StringBuffer( 80 );
		for( i=rdns.size()-1; i>=0; i-- )
		{
			buffer.append( ((RDN)rdns.elementAt(i)).toString() );
			if( i > 0 )
				buffer.append(',');
		}
		cachedString = new String( buffer );
		stringStale = false;
		return cachedString;
	}

	public String toString( boolean flag ) { return toString( flag, false ); }

	public String toString( boolean flag, boolean flag1 ) {
		String s1 = flag ? getRFC2253CanonicalName() : toString();
		if( flag1 )
			return new StringBuffer("DirectoryName: ").append(s1).toString();
		else
			return  s1;
	}

}
