/*
 * Loads a properties file into one Properties object that every instance shares through static
 * fields, and reads typed values from it. Loading reuses the path found last time when the name
 * matches and the file's modification time is unchanged. Otherwise it tries the name as a path,
 * then each classpath directory and the folder holding each jar or zip. Loading merges into the
 * shared set without clearing it, so keys from earlier files remain. Building an instance for
 * another file therefore changes what every existing instance reads.
 */
package com.lordara.inibase.config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public class PropertyConfig implements Config {
	private static final String DEFAULT_CONFIG_FILE = "jenga.properties";
	public static final String DELIM = ",";
	private static Properties prop_static = new Properties();
	/**
	 * Zero means no file has been read yet; the cache check in loadConfigure relies on this before
	 * it uses prop_givenFileName.
	 */
	private static long prop_lastModified = 0;
	private static String prop_givenFileName = null;
	private static String prop_givenFileFullName = null;

	/**
	 * Every instance aliases the same static Properties, so updates through one are seen by all.
	 */
	private Properties prop = prop_static;


	public PropertyConfig() throws ConfigException {
		
		prop_givenFileFullName = loadConfigure(DEFAULT_CONFIG_FILE);
		
	}
	
	
	public PropertyConfig(String propertiesFileName) throws ConfigException {
	  
		if (propertiesFileName == null || propertiesFileName.length() < 1)
			  throw new ConfigException("Construct Argument is NULL");
	
		// loadConfigure returns null when the file is found nowhere; that null is stored and no
		// exception is raised.
		prop_givenFileFullName = loadConfigure(propertiesFileName);
		
	}

	
	private String loadConfigure(String propertiesFileName) throws ConfigException {
	  
		File pf = new File(propertiesFileName);

		// The cache applies only after a successful read of the same name. The stored absolute
		// path is reopened: an unchanged timestamp skips the reload, and a changed but readable
		// file is merged in again. If the file is gone, the code falls through to a fresh search.
		if (prop_lastModified > 0 && prop_givenFileName.equals(propertiesFileName)) {
			pf = new File(prop_givenFileFullName);
			
			if (pf.exists() && pf.lastModified() == prop_lastModified) {
				return prop_givenFileFullName;
				
			} else if(pf.exists() && pf.canRead())
				
				return readConfigure(pf);
		}
		
		// The name is recorded before the search, even if the search then fails, so the next call
		// compares against it.
		prop_givenFileName = propertiesFileName;
				
		if (pf.exists() && pf.canRead()) {
			
			return readConfigure(pf);
			
		} else {
		
			// find in classpath and generate file instance
			
			String token = "";
			String javaPath = System.getProperty("java.class.path");
			String separator = System.getProperty("path.separator");
			String fileSeparator = System.getProperty("file.separator");
			
			StringTokenizer tokens = new StringTokenizer(javaPath, separator);
			
			while (tokens.hasMoreTokens()) {
				
				token = tokens.nextToken();
        
				File tokenFile = null;
				
				// For an archive entry the containing directory is searched; for example,
				// "/app/lib/core.jar" gives "/app/lib". Archive entries without a file separator
				// are skipped.
				if (token.endsWith(".zip") || token.endsWith(".jar")){
					
					int index = token.lastIndexOf(fileSeparator);
          
					if (index != -1)
						tokenFile = new File(token.substring(0, index));
					else
						continue;
					
				}
				else 
					tokenFile = new File(token);
				
				// Entries are tried in classpath order, and the first readable file wins.
				if (tokenFile.isDirectory()) {
					
					String etcPath = tokenFile.getAbsolutePath();
          
					if (!etcPath.endsWith(fileSeparator))
						etcPath += fileSeparator;
					
					tokenFile = new File(etcPath, propertiesFileName);
					
					if (tokenFile.isFile() && tokenFile.canRead()) {
						
						return readConfigure(tokenFile);
					}
				}
			}
		}
		
		return null;
		
	}


	private String readConfigure(File tokenFile) throws ConfigException {
	  
		BufferedInputStream bi = null;
		
		try {
			
			bi = new BufferedInputStream(new FileInputStream(tokenFile));
			
			this.prop.load(bi);
			// The timestamp and the absolute path are stored only after load succeeds; the cache
			// check in loadConfigure compares against them.
			prop_lastModified = tokenFile.lastModified();
			prop_givenFileFullName = tokenFile.getAbsolutePath();
			
			return prop_givenFileFullName;
			
		} catch (FileNotFoundException e) {
			throw new ConfigException("Properties File Not Found!", e);
		} catch (IOException e) {
			throw new ConfigException("Properties load InputStream Error Occurence!",e);
		} finally {
			try {bi.close();} catch (Exception e1) {}
		}
	}

	
	@Override
	public String get(String name) {
		
		return this.prop.getProperty(name);
		
	}
	
	@Override
	public String get(String name, Object arg) {
		
		return this.get(name, new Object[]{arg});
		
	}
	
	
	//Properties key & Default String value
	public String get(String name, String defaultValue) {
		
		// Only a missing key yields the default; a key set to an empty string returns "".
		return (get(name) != null)? get(name) : defaultValue;
		
	}
	  
	/*
	 * This always return String itself
	 */
	@Override
	public String get(String name, Object[] args) {
		// args must be non-null. Null elements become the text "null" in a copy, so the caller's
		// array is unchanged. A missing key or a pattern that MessageFormat rejects falls back to
		// the pattern followed by " arg[i]=value" for each argument; for example, a missing key
		// with args {5} gives "null arg[0]=5".
		String pattern = get(name);
		String result;
		try {
			
			Object[] msg_args = args;
			
			for(int i=0; i < args.length; i++){
				if(args[i] == null){
					// The copy is made once, at the first null element; later nulls reuse it.
					if(msg_args == args){
						msg_args = args.clone();
					}
					msg_args[i] = "null";
				}
			}
			
			if (pattern == null)
				throw new IllegalArgumentException(name);
			result = MessageFormat.format(pattern, msg_args);	  
			
		} catch(IllegalArgumentException e){
			
			StringBuffer sb = new StringBuffer();
			
			sb.append(pattern);
			
			for(int i=0; i < args.length; i++){
				sb.append(" arg[" + i + "]=" + args[i]);
			}

			result = sb.toString();
			
		}
		
		return result;
			  
	}
	
	
	//String key 
	@Override
	public boolean getBoolean(String name) throws ConfigException {
		
		try {
			
			// The Boolean constructor gives true only for "true" in any letter case, so a missing
			// or other value gives false rather than an exception.
			return (new Boolean(this.prop.getProperty(name))).booleanValue();
			
		} catch (Exception ex) {
			
			throw new ConfigException("Illegal Boolean Key : " + name, ex);
			
		}
	}
	
	
	//String key 
	@Override
	public int getInt(String name) throws ConfigException {
		
		try {
			
			// A missing key passes null to parseInt, which throws like "12a" does; both end up as
			// ConfigException.
			return Integer.parseInt(this.prop.getProperty(name));
			
		} catch (Exception ex) {
			
			throw new ConfigException("Illegal Integer Key : " + name, ex);
	
		}
	}
	
	
	/**
	 * jenga.properties Configuration 정보 List형태로 전달
	 */
	@Override
	public List getList(String key) {
  
		// Splits on commas and trims each token. StringTokenizer drops empty tokens, but tokens
		// made only of spaces remain as "": "a,,b" gives [a, b] and "a, ,b" gives [a, "", b]. A
		// missing or empty value gives null.
		String retStr = get(key);

		if (retStr != null && retStr.length() > 0) {
		
			List result = new ArrayList();
			StringTokenizer st = new StringTokenizer(retStr, DELIM);
			
			while (st.hasMoreTokens())
				result.add(st.nextToken().trim());

			return result;
			
		}
		else
			return null;
		
	}
	
	
	//String key 
	@Override
	public long getLong(String name) throws ConfigException {
		
		try {
			
			return Long.parseLong(this.prop.getProperty(name));
			
		} catch (Exception ex) {
			
			throw new ConfigException("Illegal Long Key : " + name, ex);
			
		}
	}
	
	
	/**
	 * jenga.properties Configuration 정보(Object) 전달
	 */
	@Override
	public Object getObject(String key) {
		
		// Returns the raw stored value, which may be a non-String if one was merged in through
		// putAll(Map).
		return this.prop.get(key);
		
	}
	
	
	/**
	 * jenga.properties Configuration object 전달
	 */
	@Override
	public Properties getProperties() {
		
		// Returns the shared object itself, so any change made to it reaches all instances.
		return this.prop;
		
	}
	
	public void list(PrintStream out) {
		
		this.prop.list(out);
		
	}
	
	
	public void list(PrintWriter out) {
		
		this.prop.list(out);
		
	}
	
	
	public Enumeration propertyNames() {
		
		return this.prop.propertyNames();
		
	}
	
	
	@Override
	public void putAll(String propertiesFileName) throws ConfigException {
	  
		Properties theProperty = null;
		BufferedInputStream bi = null;
	
		try {
			
			theProperty = new Properties();
	      
			// Reads exactly this path, with no classpath search and no timestamp tracking. The
			// merge overwrites keys that already exist.
			bi = new BufferedInputStream(new FileInputStream(propertiesFileName));
	    
			theProperty.load(bi);
			putAll(theProperty);
	      
		} catch (FileNotFoundException e) {
			throw new ConfigException("Properties File Not Found!", e);
		} catch (IOException e) {
			throw new ConfigException("Properties load InputStream Error Occurence!",e);
		} finally {
			try {bi.close();} catch(Exception e1){}
		}
	}
	
	
	@Override
	public void putAll(Map t) {
	
		this.prop.putAll(t);
		
	}
  
}
