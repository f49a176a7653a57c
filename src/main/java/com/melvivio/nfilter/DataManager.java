/*
 * Name-to-string store backed by a Hashtable in which reads consume entries: get() removes the key
 * it returns, and getTable() hands back a copy and empties the store.
 */
package com.melvivio.nfilter;

import java.util.Enumeration;
import java.util.Hashtable;

public class DataManager {

	private Hashtable<String, String> table = null;

	public DataManager() {
		this.table = new Hashtable<String, String>();
	}

	public void put(String name, String encdata) {
		this.table.put(name, encdata);
	}

	public String get(String name) {
		// A name that is absent makes table.get return null, so toString() throws a
		// NullPointerException; a name can be read once per put.
		String data = this.table.get(name).toString();
				
		this.table.remove(name);
		
		if(this.table.isEmpty()) {
			this.table.clear();
		}
		
		return data;
	}

	/**
	 * The clone is taken before clear(), so the caller keeps every entry while this store ends
	 * empty.
	 */
	public Hashtable<String, String> getTable() {
		@SuppressWarnings("unchecked")
		Hashtable<String, String> temp = (Hashtable<String, String>) this.table.clone();
		this.table.clear();
		return temp;
	}

	public Enumeration<String> keys() {
		return this.table.keys();
	}
	
	public void clear() {
		this.table.clear();
	}
	
	public boolean isEmpty() {
		return this.table.isEmpty();
	}
}
