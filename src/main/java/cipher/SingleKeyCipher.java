/*
 * Base type for transforms that map a string using one char key.
 */
package cipher;

public abstract class SingleKeyCipher {
	public abstract String transform(String s, char c);
}
