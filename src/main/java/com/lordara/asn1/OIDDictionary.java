package com.lordara.asn1;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
	OIDDictionary is a class that returns matching names or OIDs for a
	given OID or name, respectively.
	<br><br>
	The default mappings are loaded from a resource called
	OIDDictionary.properties.
*/
public class OIDDictionary implements OIDCategory
{
	/**
	 * Cached so the class lookup runs only once.
	 */
	private static Class loaderClass = null;
	private static Hashtable oidByName;		// keys are names, data are oids
	private static Hashtable nameByOid;		// keys are oids, data are names
	private static Hashtable categoryByOid;	// keys are oids, data are Integer

	// This bit of code just forces loading of the
	// default OIDDictionary values the first time
	// OIDDictionary.class is resolved.
	static {
		oidByName = new Hashtable();
		nameByOid = new Hashtable();
		categoryByOid = new Hashtable();

		try {
			// A missing or unreadable default file leaves the tables empty instead of failing
			// class loading.
			loadDictionary("OIDDictionary.properties");
		} catch (Exception ex) {
			System.err.println("Failed to load default OID Dictionary");
		}
	}

	/**
		Return the category classification that an OID is part of.
		@param s	the OID to be looked up.
		@return		the numeric categorization of the OID, or -1 if
					none is known.
	*/
	public static int getCategorybyOID(String s)
	{
		Integer ints =  (Integer)categoryByOid.get(s);

		if (ints == null) return(-1);
		else return(ints.intValue());
	}

	/**
		Return the name that is assigned to a particular OID.
		@param s	the OID to be looked up.
		@return		the name label associated with the specified OID.
	*/
	public static String getNamebyOID(String s)
	{
		return (String)nameByOid.get(s);
	}

	/**
		Return the OID that is associated with the specified name-label.
		@param s	the name label to be looked up.
		@return		the OID associated with the specified name label.
	*/
	public static String getOIDbyName(String s)
	{
		return (String)oidByName.get(s);
	}

	/**
		Load the OID Dictionary from the properties file, found as a
		resource relative to the given class.
		@param fileName		the filename of the OID database.
	*/
	public static synchronized void loadDictionary(Class cls,
		String fileName) throws Exception
	{
		InputStream fin;
		Properties props;
		String tmp;
		StringTokenizer tmp1;
		String curroid;
		String tokenz;
		int how;

		// A missing resource loads nothing; entries already loaded are kept, and later files
		// overwrite keys that collide.
		fin = cls.getResourceAsStream(fileName);
		if (fin == null) {
			props = new Properties();
		} else {
			props = new Properties();

			try {
				props.load(fin);
				fin.close();
			} catch (Exception ex) {
				// if failure can't do anything about it
			}

			for (Enumeration e = props.propertyNames();
			  e.hasMoreElements();){
				curroid = (String)e.nextElement();
				tmp = props.getProperty(curroid);
				// Value format is name[:alias...][:<X]. The first token is the main name, other
				// plain tokens are extra names that map back to the OID, and a token starting with
				// '<' sets the category.
				tmp1 = new StringTokenizer(tmp, ":");

				if (tmp1.hasMoreTokens()) {
					String tmps = tmp1.nextToken();
					nameByOid.put(curroid, tmps);
					oidByName.put(tmps, curroid);
				}

				while (tmp1.hasMoreTokens()) {
					tokenz = tmp1.nextToken();
					// An empty token is never seen, as StringTokenizer skips empty fields. A lone
					// "<" would throw StringIndexOutOfBoundsException.
					if (tokenz.charAt(0) == '<') {
						how = tokenz.charAt(1);
						if (how == 'A')
							how = 0;
						else if (how == 'E')
							how = 2;
						else if (how == 'C')
							how = 1;
						else if (how == 'S')
							how = 6;
						else if (how == 'H')
							how = 3;
						else if (how == 'M')
							how = 5;
						else if (how == 'K')
							how = 4;
						else
							how = -1;

						// Letters not listed map to -1, the same value getCategorybyOID returns
						// for an unknown OID.
						categoryByOid.put(curroid, new Integer(how));
					} else {
						oidByName.put(tokenz, curroid);
					}
				}
			}
		}
	}

	/**
		Load the OID Dictionary from the properties file.  This variant loads
		the file as a resource relative to the OIDDictionary class.
		@param fileName		the filename of the OID database.
	*/
	public static void loadDictionary(String fileName) throws Exception
	{
		Class class$ = loaderClass == null
					?  loaderClass = classForName("com.lordara.asn1.OIDDictionary")
					:  loaderClass;

		loadDictionary(class$, fileName);
	}

	private static Class classForName(String name)
	{
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
