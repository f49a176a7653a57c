/*
 * Wraps a string-keyed HashMap of settings with typed getters that fall back to a default when a
 * key is absent. The constructor keeps the given map itself and getHashMap returns it, so changes
 * made through either are shared.
 */
package com.lordara.android.sfilter.util;

import java.util.HashMap;

public class PolicyMap  {
    private HashMap<String, Object> map = null;
    
    public PolicyMap(){
    	
    	this(new HashMap());
    }

	public PolicyMap(HashMap values) {
		this.map = values;
	}


	public Object get(Object key) {
		return this.map.get(key);		
	}
	

	/**
	 * Accepts a String, parsed with Boolean.parseBoolean, or a Boolean; any other value type
	 * returns def.
	 */
	public boolean getBoolean(String key, boolean def) {
		Object obj = null;
		try {
			obj = this.get(key);
			if (obj == null) {
				return def;
			}
			if (obj instanceof String )	return Boolean.parseBoolean((String) obj);
			if (obj instanceof Boolean)	return (Boolean) obj;	
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(key + "=" + obj);
		}
		return def;
	}
	
	public byte[] getBytes(String key) {
		return (byte[]) this.get(key);
	}

	public HashMap getHashMap() {
		return this.map;
	}
	
	/**
	 * Only String values are parsed; a non-String value or unparseable text is caught, printed,
	 * and returns def.
	 */
	public int getInt(String key, int def) {
		String value = null;
		try {
			value = (String) this.get(key);
			if (value == null)
				return def;
			return Integer.parseInt(value);
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(key + "=" + value);
		}
		return def;
	}

	public String getString(String key, String def) {
		String ret = (String) this.get(key);
		if (ret == null)	ret = def;
		return ret;		
	}	
	
	public void put(String key, Object value) {
		this.map.put(key, value);
	}
	
}
