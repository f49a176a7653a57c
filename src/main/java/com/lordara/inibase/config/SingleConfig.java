/*
 * A process-wide singleton holding one Properties set, read through static accessors. The first
 * getInstance call fixes its content: a file name loads that file, a Properties object is used as
 * given, and no argument creates an instance whose prop is null. Later getInstance calls ignore
 * their argument and return the existing instance. Because get and the other accessors call the
 * no-argument getInstance, using them before any load leaves the singleton empty for good, and
 * lookups then return null or the default.
 */
package com.lordara.inibase.config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Jenga Property Config
 */
public class SingleConfig {
  
	public static final String DELIM = ",";
	
	private Properties prop = null;
	private static SingleConfig config = null;

	private SingleConfig() {
		
	}
	
	private SingleConfig(String propertiesFileName) throws ConfigException {
	  
		if (propertiesFileName == null || propertiesFileName.length() < 1)
			throw new ConfigException("Constructor Argument is NULL");

		loadConfigure(propertiesFileName);
		
	}

	/**
	 * The caller's object is stored by reference, so later changes to it show through the
	 * accessors; a null or empty set is rejected.
	 */
	private SingleConfig(Properties pro) throws ConfigException {
	  
		if (pro == null || pro.size() < 1) 
			throw new ConfigException("Constructor Argument is NULL");
	  
		prop = pro;
		
	}

	/**
	 * The file must exist and be readable at exactly this path; no classpath search is made.
	 */
	private void loadConfigure(String propertiesFileName) throws ConfigException {
	  
		File pf = new File(propertiesFileName);
	    
		if (!pf.exists() || !pf.canRead())
			throw new ConfigException("Can't Read File! so, Checking access policy in [" + propertiesFileName + "]");
	     
		BufferedInputStream bi = null;
	    
		try {
			
			bi = new BufferedInputStream(new FileInputStream(pf));
			
			prop = new Properties();
			prop.load(bi);
	      
		} catch (FileNotFoundException e) {
			throw new ConfigException("Properties File Not Found!", e);
		} catch (IOException e) {
			throw new ConfigException("Properties load InputStream Error Occurence!",e);
		} finally {
			try {bi.close();} catch (Exception e1) {}
		}
	}
	
	
	public static String get(String name) {
		
		String retVal = null;
		
		SingleConfig theConfig = getInstance();
		
		// prop is null when the instance came from the no-argument getInstance; the lookup then
		// returns null.
		if (theConfig != null && theConfig.prop != null) {
			
			retVal = theConfig.prop.getProperty(name);
			
		}
	
		return retVal;
		
	}
  
	public static String get(String name, String defaultValue) {
	  
		// The default is used only when the key is absent or nothing is loaded.
		return (get(name) != null)? get(name) : defaultValue;
		
	}
	
	public static boolean getBoolean(String name) {
	  
		try {
			
			// A missing key, an unloaded instance or any value other than "true" in any letter
			// case gives false.
			return (new Boolean(get(name))).booleanValue();
			
		} catch (Exception ex) {
			
			throw new IllegalArgumentException("Illegal Boolean Key : " + name);
			
		}
	}

	
	public static synchronized SingleConfig getInstance() {
	
		if(config == null)
			config = new SingleConfig();
		
		return config;
	}


	/**
	 * If loading throws, config stays null, so a later call can try again with another file.
	 */
	public static synchronized SingleConfig getInstance(String propertiesFileName) throws ConfigException {
	
		if(config == null)
			config = new SingleConfig(propertiesFileName);
		
		return config;
	}

	
	public static synchronized SingleConfig getInstance(Properties pro) throws ConfigException {
    
		if(config == null)
			config = new SingleConfig(pro);
		
		return config;
	}
  
  
	public static int getInt(String name) {
		
		try {
			
			// A missing or non-numeric value throws IllegalArgumentException; the parse exception
			// is not attached.
			return Integer.parseInt(get(name));
			
		} catch (Exception ex) {
			
			throw new IllegalArgumentException("Illegal Integer Key : " + name);
			
		}
	}

	/**
	 * jenga.properties Configuration 정보 List형태로 전달
	 */
	public static List getList(String key) {
  
		// Same splitting as PropertyConfig.getList: "x, y,,z" gives [x, y, z], and a missing or
		// empty value gives null.
		String retStr = get(key);
		List result = null;
		
		if (retStr != null && retStr.length() > 0) {
		
			result = new ArrayList();
			StringTokenizer st = new StringTokenizer(retStr, DELIM);
			
			while (st.hasMoreTokens()) {
				result.add(st.nextToken().trim());
			}
		}
		
		return result;
		
	}
	
	/**
	 * jenga.properties Configuration object 전달
	 */
	public static Properties getProperties() {
	
		// Null when the singleton was created without a file or a Properties object.
		return SingleConfig.getInstance().prop;
	}
	
	
	public static void list(PrintStream out) {
  
		SingleConfig theConfig = getInstance();
		
		// Only this PrintStream variant also skips a null stream.
		if (theConfig != null && theConfig.prop != null && out != null)
			theConfig.prop.list(out);
		
	}
  
  
	public static void list(PrintWriter out) {
		
		SingleConfig theConfig = getInstance();
		
		if (theConfig != null && theConfig.prop != null)
			theConfig.prop.list(out);
		
	}
	
	public static Enumeration propertyNames() {
		
		SingleConfig theConfig = getInstance();
		
		// Returns null, not an empty enumeration, when nothing is loaded.
		if (theConfig != null && theConfig.prop != null)
			return theConfig.prop.propertyNames();
		else
			return null;
		
	}
	  
	
}
