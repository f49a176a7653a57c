package app.text;

/**
 * General contract for ciphers which only take one key value of
 * type char.
 */
public abstract class SingleKeyCipher
{
    /**
     * The implementations here map each char of m to exactly one output char.
     */
    public abstract String transformSingle(String m, char a);
}
