/*
 * Adds three times the key to every char, wrapping within 16 bits; ShiftDownCipher undoes this
 * with the same key.
 */
package cipher;

public class ShiftUpCipher extends SingleKeyCipher {
	@Override
	public String transform(final String s, final char key) {
		char[] chars = s.toCharArray();
		for(int i = 0; i < chars.length; ++i) {
			chars[i] = (char)(chars[i] + key + key + key);
		}
		return new String(chars);
	}
}
