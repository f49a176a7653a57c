/*
 * Subtracts the key character twice from each character of a string.
 */
package app.text;

/**
 * The double subtraction cipher.
 */
public class DoubleSubCipher extends SingleKeyCipher
{
    @Override
    public String transformSingle(String m, char a)
    {
        char[] c = m.toCharArray();
        char[] out = new char[c.length];
        for(int i = 0;i < c.length;i ++) {
            // The cast wraps modulo 65536, so 'A' (65) with key '!' (33) gives 65535.
            out[i] = ((char)(c[i] - a - a));
        }
        return new String(out);
    }
}
