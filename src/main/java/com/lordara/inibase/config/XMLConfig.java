/*
 * A Config whose every lookup returns null, false or zero and whose putAll methods do nothing. The
 * file name given to its constructor is never read. Only get with arguments produces text, always
 * through the fallback of the pattern followed by the arguments.
 */
package com.lordara.inibase.config;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Jenga XML Config
 * 
 */
public class XMLConfig implements Config {

	public XMLConfig() {}
	
	
	/**
	 * The file name is ignored; no content is loaded.
	 */
	public XMLConfig(String xmlFileName) {}
	
	
	@Override
	public String get(String name) {
		return null;
	}
	
	
	@Override
	public String get(String name, Object arg) {
		return this.get(name, new Object[]{arg});
	}
	
	
	/*
	 * This always return String itself
	 */
	@Override
	public String get(String name, Object[] args) {
		// pattern is always null here; a null pattern goes to the fallback below, like a pattern
		// that MessageFormat rejects.
		String pattern = get(name);
		String result;
		try {
			Object[] msg_args = args;
			// args must be non-null, and null elements are replaced in a copy as in
			// PropertyConfig.
			for(int i=0; i < args.length; i++){
				if(args[i] == null){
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
			// With pattern null, args {"x", null} give "null arg[0]=x arg[1]=null", because the
			// original array is printed.
			for(int i=0; i < args.length; i++){
				sb.append(" arg[" + i + "]=" + args[i]);
			}
			result = sb.toString();
		}
		return result;
	}
  
	
	@Override
	public boolean getBoolean(String name) {
		return false;
	}

	
	@Override
	public int getInt(String name) {
		return 0;
	}
	
	@Override
	public List getList(String key) {
		return null;
	}
	
	@Override
	public long getLong(String name) {
		return 0L;
	}
	
	
	@Override
	public Object getObject(String name) {
		return null;
	}
	
	
	@Override
	public Properties getProperties() {
		return null;
	}
	
	
	@Override
	public void putAll(String propertiesFileName) {}
	
	
	@Override
	public void putAll(Map t) {}
  
  
}
