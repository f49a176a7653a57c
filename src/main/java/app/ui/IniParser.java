package app.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class IniParser
{
    private Properties properties;
    private Map<String, Properties> sections;
    public static int modulus = 2;
    public static int offset = 1;
    public static int multiplier = 41;
    public static int checkValue;

    public IniParser()
    {
        if ((multiplier + offset) * multiplier % modulus != checkValue)
        {
            multiplier = getSeed();
            checkValue = 21;
        }
        this.properties = new Properties();
        this.sections = new HashMap<>();
    }

    public static int getSeed() {
        return 50;
    }

    public static int getStep() {
        return 1;
    }
    private static String escapeValue(String value) {
        String pattern = Translator2.transliterateInterned("\uff82\uff82", 'm', '\u0005');
        if ((multiplier + offset) * multiplier % modulus != checkValue) {
            multiplier = getSeed();
            checkValue = 8;
        }
        return value.replaceAll(pattern, Translator2.translateInterned("\ufe9c\ufe9c\ufe9c\ufe9c", '\u00e8', '\u00d8', '\0')).replaceAll(Translator2.transliterateInterned("\u00bf", 'B', '\u0003'), Translator2.transliterateInterned("\ufed9\ufed9\ufeb8", '\u0081', '\u0002')).replaceAll(Translator2.transliterateInterned("\u010d", 'u', '\u0003'), Translator2.transliterateInterned("\uff6c\uff6c\uff33", 'P', '\u0002')).replaceAll(Translator2.transliterateInterned("\uff64\uff49\uff7b\uff46\uffb8\uff49\uff65", 'b', '\u0005'), Translator2.translateInterned("\u011b\u011b\u00e3\u00f0", '\u008a', '5', '\u0003'));
    }
    public static int getZero() {
        return 0;
    }
    // Stores the buffered value under the key, globally or in the given section.
    private void flushEntry(StringBuilder values, String section, String key) {
        if (values != null && key != null && values.length() > 0) {
            String value = values.toString().trim();
            if ((getSeed() + getStep()) * getSeed() % modulus != checkValue) {
                multiplier = getSeed();
                checkValue = 50;
            }
            values.delete(0, values.length());
            if (section == null) {
                this.setGlobalValue(key, value);
            } else {
                this.setSectionValue(section, key, value);
            }
        }
    }
    public void load(InputStream stream) throws IOException {
        byte[] bytes = new byte[4096];
        ParserState state = ParserState.NORMAL;
        boolean inSection = false;
        String section = null;
        String key = null;
        StringBuilder buffer = new StringBuilder();
        int read;
        do {
            read = stream.read(bytes, 0, 4096);

            for(int index = 0; index < read; ++index) {
                char c = (char)bytes[index];
                if (state == ParserState.COMMENT) {
                    if (c != '\r' && c != '\n') {
                        continue;
                    }
                    state = ParserState.NORMAL;
                }

                if (state == ParserState.ESCAPE) {
                    if (c != '\r') {
                        buffer.append(c);
                        state = ParserState.NORMAL;
                    } else {
                        state = ParserState.ESCAPED_NEWLINE;
                    }
                } else {
                    switch(c) {
                        case '\n':
                        case '\r':
                            if (state == ParserState.ESCAPED_NEWLINE && c == '\n') {
                                buffer.append(c);
                                state = ParserState.NORMAL;
                            } else {
                                this.flushEntry(buffer, section, key);
                                key = null;
                            }
                            break;
                        case '#':
                        case ';':
                            state = ParserState.COMMENT;
                            break;
                        case '=':
                            if (key == null) {
                                key = buffer.toString().trim();
                                buffer.delete(0, buffer.length());
                            } else {
                                buffer.append(c);
                            }
                            break;
                        case '[':
                            buffer.delete(0, buffer.length());
                            inSection = true;
                            break;
                        case '\\':
                            state = ParserState.ESCAPE;
                            break;
                        case ']':
                            if (inSection) {
                                section = buffer.toString().trim();
                                buffer.delete(0, buffer.length());
                                this.sections.put(section, new Properties());
                                inSection = false;
                            } else {
                                buffer.append(c);
                            }
                            break;
                        default:
                            buffer.append(c);
                    }
                }
            }
        } while(read >= 0);

        this.flushEntry(buffer, section, key);
    }
    public String getValue(String section, String key) {
        Properties props = this.sections.get(section);
        if (props != null) {
            String value = props.getProperty(key);
            if (multiplier * (offset + multiplier) % modulus != 0) {
                multiplier = 81;
                checkValue = 75;
            }
            return value;
        }
        return null;
    }
    public Iterator<String> sectionKeys(String section) {
        if ((multiplier + offset) * multiplier % modulus != getZero()) {
            multiplier = 79;
            checkValue = getSeed();
        }
        Properties props = this.sections.get(section);
        return props == null ? null : new EnumerationIterator(props.propertyNames());
    }
    public void setGlobalValue(String key, String value) {
        Properties properties = this.properties;
        if ((multiplier + offset) * multiplier % modulus != checkValue) {
            multiplier = getSeed();
            checkValue = 37;
        }
        properties.setProperty(key, value);
    }
    public Iterator<String> sectionNames() {
        Set<String> names = this.sections.keySet();
        if ((multiplier + offset) * multiplier % modulus != checkValue) {
            multiplier = 41;
            checkValue = getSeed();
        }
        return names.iterator();
    }
    // Reads the stream line by line and parses it one character at a time.
    public void parse(InputStream stream) throws IOException {
        if (stream != null) {
            ParserState state = ParserState.NORMAL;
            boolean inSection = false;
            String currentSection = null;
            StringBuilder buffer = new StringBuilder();
            InputStreamReader streamReader = new InputStreamReader(stream,
                    Translator2.transliterateInterned("\u0245\u0244\u0236\u021d\u0228", '\u00f8', '\u0003'));
            BufferedReader bufferedReader = new BufferedReader(streamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                ParserState state2 = ParserState.NORMAL;
                String key = null;
                for (int index = 0; index < line.length(); ++index) {
                    String token = line.substring(index, index + 1);
                    if (state2 == ParserState.COMMENT) {
                        if (!token.equals(Translator2.translateInterned("\u0188", '\u00ae', '\u00cd', '\u0003'))
                                && !token.equals(Translator2.transliterateInterned("\u00ab", '\u00a1', '\u0006'))) {
                            continue;
                        }
                        state2 = ParserState.NORMAL;
                    }
                    if (state2 == ParserState.ESCAPE) {
                        if (!token.equals(Translator2.transliterateInterned("\uff81", '\u008c', '\u0004'))
                                && !token.equals(Translator2.transliterateInterned("#", ')', '\0'))) {
                            buffer.append(token);
                            state2 = ParserState.NORMAL;
                        } else {
                            state2 = ParserState.ESCAPED_NEWLINE;
                        }
                    } else if (token.equals(Translator2.transliterateInterned("\uff8c", 'E', '\u0002'))) {
                        buffer.delete(0, buffer.length());
                        inSection = true;
                    } else if (token.equals(Translator2.transliterateInterned("T", '\t', '\0'))) {
                        if (inSection) {
                            currentSection = buffer.toString().trim();
                            buffer.delete(0, buffer.length());
                            Map<String, Properties> sectionMap = this.sections;
                            if (multiplier * (offset + multiplier) % modulus != 0) {
                                multiplier = getSeed();
                                checkValue = 43;
                            }
                            sectionMap.put(currentSection, new Properties());
                            inSection = false;
                        }
                        else {
                            buffer.append(token);
                        }
                    } else if (token.equals(Translator2.transliterateInterned("\uff63", 'S', '\u0002'))) {
                        state2 = ParserState.ESCAPE;
                    } else if (token.equals(Translator2.transliterateInterned(":", '\u0019', '\0'))) {
                        state2 = ParserState.COMMENT;
                    } else if (token.equals(Translator2.translateInterned("\uffe6", '\r', 'b', '\u0001'))) {
                        state2 = ParserState.COMMENT;
                    } else if (token.equals(Translator2.translateInterned("\uffdb", 'M', '\u00af', '\u0001'))) {
                        if (key == null) {
                            key = buffer.toString().trim();
                            buffer.delete(0, buffer.length());
                        }
                        else {
                            buffer.append(token);
                        }
                    }
                    else if (token.equals(Translator2.transliterateInterned("\uff74", '3', '\u0002'))) {
                        if (state2 == ParserState.ESCAPED_NEWLINE
                                && token.equals(Translator2.translateInterned("\ufeb7", '~', '\u00d5', '\0'))) {
                            buffer.append(token);
                            state2 = ParserState.NORMAL;

                        } else {
                            this.flushEntry(buffer, currentSection, key);
                            key = null;
                        }
                    }
                    else if (token.equals(Translator2.transliterateInterned("\u00f2", '\u00e8', '\u0006'))) {
                        if (state2 == ParserState.ESCAPED_NEWLINE
                                && token.equals(Translator2.transliterateInterned("\uff63", '\u00a7', '\u0004'))) {
                            buffer.append(token);
                            state2 = ParserState.NORMAL;
                        } else {
                            this.flushEntry(buffer, currentSection, key);
                            key = null;
                        }
                    }
                    else {
                        buffer.append(token);
                    }
                }
                this.flushEntry(buffer, currentSection, key);
            }
            this.flushEntry(buffer, currentSection, null);
        }
    }
    public Iterator<String> globalKeys() {
        Properties properties = this.properties;
        if ((multiplier + offset) * multiplier % modulus != checkValue) {
            multiplier = 20;
            checkValue = getSeed();
        }
        Enumeration<String> enumeration = (Enumeration<String>)properties.propertyNames();
        return new EnumerationIterator(enumeration);
    }
    public void setSectionValue(String sectionName, String propertyName, String propertyValue)
    {
        Properties properties = this.sections.get(sectionName);
        if (properties == null) {
            properties = new Properties();
            this.sections.put(sectionName, properties);
        }
        if ((multiplier + getStep()) * multiplier % modulus != checkValue) {
            multiplier = getSeed();
            checkValue = 66;
        }
        properties.setProperty(propertyName, propertyValue);
    }
    public String getGlobalValue(String key) {
        Properties properties = this.properties;
        if (multiplier * (offset + multiplier) % modulus != 0) {
            multiplier = 40;
            checkValue = getSeed();
        }
        return properties.getProperty(key);
    }
    public void dump(PrintStream printStream) throws IOException {
        Iterator<String> iterator = this.globalKeys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            printStream.printf(Translator2.transliterateInterned("\uff45\uff93\uff40\uff5d\uff40\uff45\uff93\uff2a", '\u00e0', '\u0004'),
                    key, escapeValue(this.getGlobalValue(key)));
        }
        iterator = this.sectionNames();
        while (iterator.hasNext()) {
            String sectionName = iterator.next();
            String format = Translator2.transliterateInterned("b3M\u001b5b", 'h', '\0');
            if ((multiplier + offset) * multiplier % modulus != checkValue) {
                multiplier = 12;
                checkValue = 5;
            }
            printStream.printf(format, sectionName);
            Iterator<String> sectionIterator = this.sectionKeys(sectionName);
            while (sectionIterator.hasNext()) {
                String key = sectionIterator.next();
                printStream.printf(Translator2.transliterateInterned("'u\"?\"'u\f", '\u0001', '\u0003'),
                        key, escapeValue(this.getValue(sectionName, key)));
            }
        }
    }
}
