package app.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Applies a single-key or pair-key cipher, picked by index from tables
 * shuffled with a seed.
 */
public class CipherDispatcher
{
    /**
     * Both tables stay null until the first apply call fills them. Their order depends only on the
     * seed at that moment.
     */
    private static ArrayList<PairKeyCipher> pairCiphers;
    private static ArrayList<SingleKeyCipher> singleCiphers;
    private static int seed = 72;
    private static boolean needsInit = true;
    /**
     * Populates the cipher tables and shuffles them using the seed.
     */
    private static void initCiphers()
    {
        singleCiphers = new ArrayList<>(7);
        pairCiphers = new ArrayList<>(4);

        singleCiphers.add(new SubCipher());
        singleCiphers.add(new DoubleSubCipher());
        singleCiphers.add(new TripleSubCipher());
        singleCiphers.add(new AddCipher());
        singleCiphers.add(new DoubleAddCipher());
        singleCiphers.add(new TripleAddCipher());
        singleCiphers.add(new XorCipher());
        pairCiphers.add(new PairSubAddCipher());
        pairCiphers.add(new PairAddSubCipher());
        pairCiphers.add(new PairSubSubCipher());
        pairCiphers.add(new PairAddAddCipher());

        // the shuffle is seeded, so the same seed always gives the same order
        Collections.shuffle(singleCiphers, new Random(seed));
        // Each table gets its own Random with the same seed, so each order is reproducible on its
        // own.
        Collections.shuffle(pairCiphers, new Random(seed));
    }

    /**
     * Ciphers a given string with the nth cipher in the pair-key cipher table.
     * Returns an empty string if that fails.
     */
    public static String applyPairCipher(String m, char k, char v, char nth)
    {
        String result;
        // The seed is read only inside initCiphers, so a setSeed call after the first apply call
        // does not change table order.
        if(needsInit) {
            initCiphers();
            needsInit = false;
        }
        try {
            // nth widens to an int index. An out-of-range index, a null m or any exception from
            // the cipher yields the empty string.
            result = pairCiphers.get(nth).transformPair(m, new Character(k), new Character(v));
        }
        catch(Exception e) {
            result = new String("");
        }
        return result;
    }

    /**
     * Same as applyPairCipher, but returns the interned result.
     */
    public static String applyPairCipherInterned(String m, char k, char v, char nth)
    {
        // An empty string from a failure is interned as well.
        return applyPairCipher(m, k, v, nth).intern();
    }

    /**
     * Sets the seed of this cipher dispatcher class. Seeds outside 0 to 128
     * are replaced by 0.
     */
    public static void setSeed(int s)
    {
        // Both bounds are inclusive: 0 and 128 are kept, while -1 or 129 become 0.
        if(s > 128 || s < 0) {
            seed = 0;
        } else {
            seed = s;
        }
    }

    /**
     * Applies a cipher which only takes one key using a given algorithm in the cipher table.
     * Returns an empty string if that fails.
     */
    public static String applySingleCipher(String m, char c, char nth)
    {
        String result;
        if(needsInit) {
            initCiphers();
            needsInit = false;
        }

        try {
            // Failure handling matches applyPairCipher: an out-of-range nth or a null m gives "".
            result = singleCiphers.get(nth).transformSingle(m, new Character(c));
        }
        catch(Exception e) {
            result = new String("");
        }
        return result;
    }

    // callers name applySingleCipher and applyPairCipher decode/decodeString
    public static String decode(String m, char c, char nth) { return applySingleCipher(m, c, nth); }
    public static String decodeString(String m, char c, char nth) { return applySingleCipher(m, c, nth); }
    public static String decode(String m, char k, char v, char nth) { return applyPairCipher(m, k, v, nth); }

    /**
     * Same as applySingleCipher, but returns the interned result.
     */
    public static String applySingleCipherInterned(String m, char c, char nth)
    {
        return applySingleCipher(m, c, nth).intern();
    }
}
