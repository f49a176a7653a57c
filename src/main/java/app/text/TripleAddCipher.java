package app.text;

/**
 * Adds the key character three times to each character of the string;
 * results wrap around within the char range.
 */
public class TripleAddCipher extends SingleKeyCipher
{
    @Override
    public String transformSingle(String m, char a)
    {
        char[] c = m.toCharArray();
        char[] out = new char[c.length];
        for(int i = 0;i < c.length;i ++) {
            // Key 1 turns 'a' into 'd'. TripleSubCipher with the same key reverses this modulo
            // 65536.
            out[i] = ((char)(c[i] + a + a + a));
        }
        return new String(out);
    }
}
