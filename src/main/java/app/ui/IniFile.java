package app.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads named sections of key/value pairs from a stream. Each section
 * starts with a header line and ends with an empty line or the end of
 * the stream. Duplicate keys within a section overwrite earlier ones.
 */

public class IniFile {
	private final boolean loaded;
	private final String label;
	private Map<String, Map<String, String>> sections;  

	public IniFile () {
		loaded = false;
		label = Translator2.transliterateInterned("\ufec4\ufee6\ufed9\ufee0\ufee3\ufedc\ufeba\ufee6\ufee4\ufee4\ufee6\ufee5\ufea6\ufec0\ufec5\ufec0\ufebd\ufee0\ufee3\ufedc\ufec7\ufed8\ufee9\ufeea\ufedc\ufee9", '\u0083', '\u0002');
		sections = null;
	}

	private boolean parseStream (InputStream is) {
		boolean flag = false;
		// Remove any existing data.
		sections = null;
		sections = new HashMap<String, Map<String, String>>();
		sections.clear();				
		if (is != null) {
			// Establish input stream stuff.
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			try {
				// Read data until there is no more data.
				String line = br.readLine();
				while (line != null) {
					// Check if the line is a section header.
					if (true == line.startsWith(
						Translator2.transliterateInterned(
							"\u0259",
							'\u00aa',
							'\u0001'
						)
					)) {
						// If so, create a new section and add it to the list.
						Map<String,String> section = new HashMap<String,String>();
						section.clear();
						String strNewSectionName = line.substring(
							1,
							line.indexOf(
								Translator2.transliterateInterned(
									"T",
									'\u0003',
									'\u0002'
								)
							)
						);
						// Now go through each line within the section and add the
						// key and value to the section list. Stop when an empty 
						// line or the end of the section has been reached.		
						line = br.readLine();
						while ((line != null) && (line.trim().length() > 0)) {
							// Split the current line and add to the section list.
							ArrayList<String> splitValues = splitPair(line);
							if (splitValues != null) {
								for (int i = 0; i < splitValues.size(); i = i + 2) {
									// Add key and value to section.
									section.put(splitValues.get(i), splitValues.get(i + 1));
								}
								splitValues.clear();
							}
							// Read the next line.
							line = br.readLine();
						}					
						sections.put(strNewSectionName, section);
					}
					// A single-line entry is stored as a key/value pair in a shared section.
					if ((line != null) && (true == line.startsWith(
						Translator2.transliterateInterned(
							"8",
							'\u0004',
							'\0'
						)
					))) {
						String strSharedSectionName = Translator2.transliterateInterned(
							"\u00b6\u00a7\u00b6",
							'\u00f5',
							'\0'
						);
						Map<String, String> splitValues = sections.get(strSharedSectionName);
						if (splitValues == null) {
							splitValues = new HashMap<String, String>();
							splitValues.clear();
						}
						splitValues.put(
							line.substring(
								1,
								line.indexOf(
									Translator2.transliterateInterned(
										"\u00c8",
										'\u008e',
										'\u0006'
									)
								)
							),
							line.substring(
								line.indexOf(
									Translator2.translate(
										"\uff02",
										'\u00fa',
										'>',
										'\0'
									)
								) + 1,
								line.indexOf(
									Translator2.transliterateInterned(
										"\u00bf",
										'\u0081',
										'\0'
									)
								)
							)
						);
						sections.put(strSharedSectionName, splitValues);
					}
					// Get next line.
					if (line != null) {
						line = br.readLine();
					}
				}
				// End stream.
				br.close();
				isr.close();
			}
			catch (IOException e) {
				return flag;
			}
        	flag = true;
		}
		return flag;
	}

	public static int twoValue() {
		return 2;
	}

	private ArrayList<String> splitPair (String line) {
		// Split a line into a Key and Value pair. The function
		// returns an ArrayList with the Key at index 0 and Value
		// at index 1, so the ArrayList is iterated over i = i + 2
		// each time.
		ArrayList<String> arrayResults = new ArrayList<String>();
		arrayResults.clear();
		int splitLocation = line.indexOf(
			Translator2.transliterateInterned(
				"\ufe4f",
				'\u00f7',
				'\u0005'
			)
		);
		if ((splitLocation > 0) && (splitLocation != line.length() - 1)) {
			arrayResults.add(line.substring(0, splitLocation));		// Key
			arrayResults.add(line.substring(splitLocation + 1)); 	// Value
		} else {
			arrayResults = null;
		}
		return arrayResults;
	}

	public static int fortyNineValue() {
		return 49;
	}

	public static int oneValue() {
		return 1;
	}

	public Map<String, Map<String, String>> getSections () {
		return sections;
	}

	public int listKeys (ArrayList<String> listArray, String section) {
		Map<String, String> sect;
		Iterator<String> keyIterator;
		int ret = 0;
		sect = sections.get(section);
		keyIterator = sect.keySet().iterator();
		while (keyIterator.hasNext()) {
			listArray.add(keyIterator.next());
		}
		return ret;
	}

	public static int modulus = 2; public static int phase = 0; public static int shift = 1; public static int scale = 79;

	public boolean load (InputStream is) {
		boolean flag = false;	
		flag = parseStream(is);
		// When a load attempt fails, make sure data is cleared.
        if (false == flag) {
            sections = null;      
        }
		return flag;
	}

	public String getValue (String section, String key) {
		String value = null;
		if ((sections != null) && (sections.get(section) != null)) {
			value = sections.get(section).get(key);
		}
		return value;
	}

	public int sectionSize (String section) {
		return sections.get(section).size();
	}

}
