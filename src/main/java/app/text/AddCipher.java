package app.text;

/**
 * A Caesar-style shift: adds the key character to each character of the string.
 */
public class AddCipher extends SingleKeyCipher
{
    @Override
    public String transformSingle(String m, char a)
    {
        char[] c = m.toCharArray();
        char[] out = new char[c.length];
        for(int i = 0;i < c.length;i ++) {
            // Char arithmetic wraps modulo 65536, so SubCipher with the same key reverses this;
            // key 3 turns 'a' into 'd'.
            out[i] = (char)(c[i] + a);
        }
        return new String(out);
    }
}
