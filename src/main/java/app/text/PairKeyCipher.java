package app.text;

/**
 * Contract for ciphers which take two key values of type char.
 */
public abstract class PairKeyCipher
{
    /**
     * The implementations here map each char of m to one output char using both keys.
     */
    public abstract String transformPair(String m, char a, char b);
}
