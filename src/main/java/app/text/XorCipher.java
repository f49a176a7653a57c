package app.text;

/**
 * XORs each character of the string with the key character.
 */
public class XorCipher extends SingleKeyCipher
{
    @Override
    public String transformSingle(String m, char a)
    {
        char[] c = m.toCharArray();
        char[] out = new char[c.length];
        for(int i = 0;i < c.length;i ++) {
            // A second pass with the same key restores m. Key 1 turns 'A' (65) into '@' (64).
            out[i] = ((char)(c[i] ^ a));
        }
        return new String(out);
    }
}
