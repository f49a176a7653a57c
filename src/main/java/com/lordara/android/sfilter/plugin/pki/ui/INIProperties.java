/*
 * Keeps a properties file as an ordered list of its lines so that comments, blank lines and key
 * order survive a load and save round trip. load stores every line in lines, records keys in
 * keyOrder and puts values in the TreeMap. Lookups, put and size read only that map, never the
 * Properties table this class extends. save and store write lines back, rebuilding each key line
 * as key=value from the map's current value, and list prints the same but skips blanks and
 * comments. setProperty adds new keys, optionally preceded by a comment, to keyOrder and lines.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * 원본 java.util.Properties 클래스는 I/O시 수정할 경우 문제가 발생한다. (주석제거 / 공백줄 제거 등)
 * 따라서 원본  java.util.Properties 클래스의 구조에는 손실이 없도록 한다.
 * 
 */
public class INIProperties extends Properties {
	
	/**
	 * Key names in the order they were loaded or added; propertyNames enumerates this order, while
	 * keySet from the TreeMap comes back sorted.
	 */
	private Vector keyOrder;
	/**
	 * One entry per file line; a key line is held as the bare key name and gets its value appended
	 * only when it is written out.
	 */
	private Vector lines;
	/**
	 * Holds the current value for each key and answers every lookup.
	 */
	private TreeMap map;
	
	public INIProperties() {
		super();
		keyOrder = new Vector();
		lines = new Vector();
		map = new TreeMap();
	}
	
	public INIProperties(Properties mProp) {
		super();
		keyOrder = new Vector();
		lines = new Vector();
		map = new TreeMap();

		if(mProp != null) {
			// Only keys in mProp's own key set are copied, and only those with a non-null value;
			// they go to keyOrder and map but not to lines.
			Object[] keys = mProp.keySet().toArray(new String[0]);
			for (int i = 0; i < keys.length; i++) {
				String val = mProp.getProperty((String) keys[i]);
				if (val != null) {
					keyOrder.addElement((String) keys[i]);
					map.put((String) keys[i], val);
				}
			}
		}
	}

	@Override
	public void clear() {
		keyOrder.clear();
		lines.clear();
		map.clear();
	}

	@Override
	public synchronized boolean containsKey(Object key) {
		return map.containsKey(key);
	}

	@Override
	public synchronized boolean containsValue(Object value) {
		return map.containsValue(value);
	}

	@Override
	public Object get(Object key) {
		return map.get(key);
	}

	@Override
	public String getProperty(String key) {
		return (String) map.get(key);
	}

	@Override
	public String getProperty(String key, String defaultValue) {
		String s = (String) map.get(key);
		return (s != null) ? s : defaultValue;
	}

	@Override
	public Set keySet() {
		return map.keySet();
	}

	@Override
	public void list(PrintWriter outStream) {
		try {
			for (int i = 0; i < lines.size(); i++) {
				String s = (String) lines.elementAt(i);
				// 공백줄과 주석은 출력하지 않는다.
				if (!s.equals("") && s.charAt(0) != '#') {
					// A line counts as a key line when it equals an entry in keyOrder; its value
					// is then taken from the map.
					if (keyOrder.indexOf(lines.elementAt(i)) >= 0) {
						s = s + "=" + ((String) (map.get(s)));
					}
					outStream.println(s);
				}
			}
			outStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void load(InputStream inStream) {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(inStream));
			String s;
			while ((s = br.readLine()) != null) {
				// The whole line is trimmed, but not the key and value apart: " a = b " becomes
				// key "a " and value " b". Splitting is at the first '=', so "a=b=c" gives key "a"
				// and value "b=c"; a line that starts with '=' or has none is kept verbatim.
				s = s.trim();
				if (s.equals("") || s.charAt(0) == '#') {
					lines.addElement(s);
				} else {
					int idx = s.indexOf("=");
					if (idx > 0) {
						String key = s.substring(0, idx);
						String value = s.substring(idx + 1);
						// A key seen twice is recorded twice in keyOrder and lines while the map
						// keeps the last value, so save writes both lines with that last value.
						keyOrder.addElement(key);
						lines.addElement(key);
						map.put(key, value);
					} else {
						lines.addElement(s);	
					}
				}
			}
			br.close();
		} catch (Exception e) {
			// Read errors are printed and swallowed, keeping whatever lines were read before the
			// failure.
			e.printStackTrace();
		}
	}

	@Override
	public Enumeration propertyNames() {
		return keyOrder.elements();
	}

	@Override
	public Object put(Object key, Object value) {
		return map.put(key, value);
	}

	@Override
	public Object remove(Object key) {
		// Walking backward lets removeElementAt run without skipping the element after each
		// removed one, so every duplicate of the key is removed.
		for (int i = keyOrder.size() - 1; i >= 0; i--) {
			if (key.equals(keyOrder.elementAt(i))) {
				keyOrder.removeElementAt(i);
			}
		}
		return map.remove(key);
	}

	public void save(OutputStream out) {
		try {
			// Closing this writer also closes the caller's stream; errors are printed and
			// swallowed.
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(out));
			for (int i = 0; i < lines.size(); i++) {
				String s = (String) lines.elementAt(i);
				// Blank and '#' lines are written unchanged, which keeps the file's layout.
				if (!s.equals("") && s.charAt(0) != '#') {
					if (keyOrder.indexOf(lines.elementAt(i)) >= 0) {
						s = s + "=" + ((String) (map.get(s)));
					}
				}
				pw.println(s);
			}
			pw.flush();
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object setProperty(String key, String value) {
		// No comment is added for this plain form.
		return setProperty(key, value, null);
	}

	public Object setProperty(String key, String value, String comments) {
		try {
			int i = 0;
			for (; i < keyOrder.size(); i++) {
				if (key.equals(keyOrder.elementAt(i))) {
					break;
				}
			}
			// The loop ran to the end without a match, so the key is new and goes to the end of
			// lines, after a blank line and the comment when one is given.
			if (i == keyOrder.size()) {
				keyOrder.addElement(key);
				if (comments != null) {
					lines.addElement("");
					lines.addElement("#" + comments);
				}
				lines.addElement(key);
			} else if (comments != null) {
				// Finds the first line equal to the key; for a key from the copy constructor this
				// is -1, and the comment and key line are appended as for a new key.
				int idx = lines.indexOf((String) keyOrder.elementAt(i));
				if (idx < 0) {
					lines.addElement("");
					lines.addElement("#" + comments);
					lines.addElement(key);
				} else if (idx == 0) {
					lines.insertElementAt("#" + comments, 0);
				} else {
					// The comment goes directly above the key line: lines ["x","k"] with comment
					// "c" become ["x","#c","k"], then, because "x" is not blank,
					// ["x","","#c","k"]. If the line above is already a comment it is replaced
					// instead.
					String prevLine = (String) lines.elementAt(idx - 1);
					if (prevLine.equals("") || prevLine.charAt(0) != '#') {
						lines.insertElementAt("#" + comments, idx);
						String onePrevLine = (String) lines.elementAt(idx - 1);
						if (!onePrevLine.equals("")) {
							lines.insertElementAt("", idx);
						}
					} else {
						lines.setElementAt("#" + comments, idx - 1);
					}
				}
			}
			map.put(key, value);
			// Returns the value just stored, or null below when an exception, such as a null key,
			// is caught.
			return map.get(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public int size() {
		return map.size();
	}

	public void store(OutputStream out) {
		save(out);
	}

	
	
}
