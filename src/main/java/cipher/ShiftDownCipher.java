/*
 * Subtracts three times the key from every char, wrapping within 16 bits; ShiftUpCipher undoes
 * this with the same key.
 */
package cipher;

public class ShiftDownCipher extends SingleKeyCipher {
	@Override
	public String transform(final String s, final char key) {
		char[] chars = s.toCharArray();
		for(int i = 0; i < chars.length; ++i) {
			chars[i] = (char)(chars[i] - key - key - key);
		}
		return new String(chars);
	}
}
