/*
 * Turns INI text into a map from section name to that section's key/value Properties.
 * Properties.load splits lines and separates keys from values, then hands each pair to the
 * overridden put. put routes the pair into the section opened most recently instead of into the
 * inherited table. A bracketed key opens a new section, and semicolons start comments. The parse
 * overloads take a stream, a file path, or the first size bytes of a file. The path overloads
 * close what they open and rethrow failures after printing them. print logs every section and key.
 */
package com.telsarix.enginesdk;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

class INIParser {

    private static final String TAG = "INIParser";

    /**
     * inner Properties class 
     */
    public class INIProperties extends Properties {
        /**
         * Text from a semicolon onward is treated as a comment in both keys and values.
         */
        private static final String COMMENT_START = ";";
        private static final String SECTION_START = "[";
        private static final String SECTION_END = "]";

        /**
         * Maps each section name to its pairs. sectionData points at the section currently being
         * filled and stays null until the first header.
         */
        private HashMap<String, Properties> INI_DATA;
        private Properties sectionData;

        private INIProperties() {
            INI_DATA = new HashMap<String, Properties>();
        }

        /**
         * Returns null and never calls super, so the inherited Properties table stays empty and
         * all data lives in INI_DATA.
         */
        @Override
        public synchronized Object put(Object key, Object value) {
            String k = trim((String) key);
            String v = trim((String) value);

            // Example: the line "[ net ]" gives k "[ net ]" and section name "net". A repeated
            // header replaces the earlier map stored under that name.
            if (k.startsWith(SECTION_START) && k.endsWith(SECTION_END)) {
                String tmp = k.substring(1, k.length() - 1).trim();
                sectionData = new Properties();
                INI_DATA.put(tmp, sectionData);
            } else {
                // Pairs whose key or value is empty after trimming are skipped. Pairs that appear
                // before any header are dropped, because sectionData is still null.
                if (k.isEmpty() || v.isEmpty()) {
                } else {
                    if (sectionData != null) {
                        sectionData.put(k, v);
                    }
                }
            }

            return null;
        }

        /**
         * Returns the filled map, or null after an IOException. State builds up on the instance,
         * so each parse uses a fresh one.
         */
        HashMap<String, Properties> make(InputStream inputStream) {
            try {
                load(inputStream);

                return INI_DATA;
            } catch (IOException e) {
                e.printStackTrace();
                INI_DATA = null;
            }

            return null;
        }

        /**
         * Example: "host ; main" becomes "host", and "; note" becomes "". A string without a
         * semicolon is only whitespace-trimmed.
         */
        private String trim(String str) {
            int i = str.indexOf(COMMENT_START);
            if (i > 0) {
                str = str.substring(0, i);
            } else if (i == 0) {
                str = "";
            }
            return str.trim();
        }
    }

    /**
     * Does not close the stream; the caller keeps ownership of it.
     */
    public HashMap<String, Properties> parse(InputStream reader) {
        if (reader == null) {
            throw new IllegalArgumentException("reader cannot be null.");
        }

        return (new INIProperties()).make(reader);
    }

    /**
     * A missing file propagates as FileNotFoundException after its stack trace is printed. The
     * stream is closed in finally in every case.
     */
    public HashMap<String, Properties> parse(String path) throws FileNotFoundException {
        if (path == null) {
            throw new IllegalArgumentException("path cannot be null.");
        }

        HashMap<String, Properties> ret = null;
        FileInputStream fileReader = null;
        try {
            fileReader = new FileInputStream(path);

            ret = parse(fileReader);
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }
        }

        return ret;
    }

    /**
     * Only the first size bytes are parsed. A single read returning fewer bytes raises
     * IOException; for example, an 80-byte file with size 100 fails.
     */
    public HashMap<String, Properties> parse(String path, int size) throws IOException {
        if (path == null) {
            throw new IllegalArgumentException("path cannot be null.");
        }

        if (size <= 0) {
            throw new IllegalArgumentException("size must be greater than 0.");
        }

        byte[] fileData;
        InputStream byteArrayInputStreamReader = null;
        FileInputStream fileReader = null;
        HashMap<String, Properties> ret = null;

        try {
            fileData = new byte[size];
            fileReader = new FileInputStream(path);
            int count = fileReader.read(fileData, 0, size);

            if (count != size) {
                throw new IOException("cannot read " + size + " bytes.");
            }

            byteArrayInputStreamReader = new ByteArrayInputStream(fileData);
            ret = parse(byteArrayInputStreamReader);
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (byteArrayInputStreamReader != null) {
                try {
                    byteArrayInputStreamReader.close();
                } catch (IOException ignore) {
                }
            }

            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }
        }

        return ret;
    }

    /**
     * Logs through the Android debug log, one line per section and one per key.
     */
    public void print(HashMap<String, Properties> ini) {
        if (ini == null) {
            throw new IllegalArgumentException("ini Cannot be null.");
        }

        Set<String> sections = ini.keySet();
        for (String section : sections) {
            Log.d(TAG, "section: " + section);
            Set<String> keys = ini.get(section).stringPropertyNames();
            for (String k : keys) {
                Log.d(TAG, "k: " + k + ", v: " + ini.get(section).getProperty(k));
            }
        }
    }
}
