package app.text;

/**
 * Adds both key characters to each character of the string.
 */
public class PairAddAddCipher extends PairKeyCipher
{
    @Override
    public String transformPair(String m, char a, char b)
    {
        char[] c = m.toCharArray();
        char[] out = new char[c.length];
        for(int i = 0;i < c.length;i ++) {
            // This equals adding a+b once. PairSubSubCipher with the same keys reverses it modulo
            // 65536.
            out[i] = ((char)(c[i] + a + b));
        }
        return new String(out);
    }
}
