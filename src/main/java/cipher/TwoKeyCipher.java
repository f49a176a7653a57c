/*
 * Base type for transforms that map a string using two char keys.
 */
package cipher;

public abstract class TwoKeyCipher {
	public abstract String transform(String s, char c1, char c2);
}
