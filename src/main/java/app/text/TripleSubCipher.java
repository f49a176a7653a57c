package app.text;

/**
 * Subtracts the key character three times from each character of the string.
 */
public class TripleSubCipher extends SingleKeyCipher
{
    @Override
    public String transformSingle(String m, char a)
    {
        char[] c = m.toCharArray();
        char[] out = new char[c.length];
        for(int i = 0;i < c.length;i ++) {
            // The int result is cut back to 16 bits. Key 1 turns 'd' into 'a'.
            out[i] = ((char)(c[i] - a - a - a));
        }
        return new String(out);
    }
}
