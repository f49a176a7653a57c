package app.text;

/**
 * Adds the first key character to and subtracts the second from each character.
 */
public class PairAddSubCipher extends PairKeyCipher
{
    @Override
    public String transformPair(String m, char a, char b)
    {
        char[] c = m.toCharArray();
        char[] out = new char[c.length];
        for(int i = 0;i < c.length;i ++) {
            // The net shift is a minus b, so equal keys leave m unchanged. PairSubAddCipher with
            // the same keys reverses it.
            out[i] = ((char)(c[i] + a - b));
        }
        return new String(out);
    }
}
