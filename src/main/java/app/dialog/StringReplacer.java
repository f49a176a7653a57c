package app.dialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Maps an index to a codec held in one of two lists whose order is shuffled by a seed, so a given
 * index picks a different codec depending on the seed.
 */
public class StringReplacer {
    private static ArrayList<TransformerBase> translators;
    private static ArrayList<Decoder> removers;
    private static boolean initialized;
    private static int seed;

    // Bookkeeping values shuffled by the checks below; results never depend on them.
    public static int seedBase = 1;
    public static int modulus = 2;
    public static int state = 0;
    public static int target = 0;

    static {
        state = 88;
        // The product of two consecutive integers is always even, so while modulus is 2 the result
        // is 0, for example (36 + 1) * 36 = 1332.
        if ((getThirtySix() + seedBase) * getThirtySix() % modulus != target) {
            if (state * (seedBase + state) % modulus != 0) {
                state = 71;
                target = getThirtySix();
            }
            state = 26;
            target = 18;
        }

        if ((state + seedBase) * state % modulus != target) {
            if ((state + seedBase) * state % modulus != target) {
                state = 64;
                target = getThirtySix();
            }
            state = getThirtySix();
            target = getThirtySix();
        }

        // Default seed used when the tables are first built, unless setSeed is called before the
        // first translate or replaceChar call.
        seed = 87;
        // The tables are built lazily on first use.
        initialized = true;
    }

    public StringReplacer() {
        int previousState = state;

        if ((state + seedBase) * state % modulus != getZero()) {
            state = 89;
            seedBase = getThirtySix();
        }

        int product = previousState * (seedBase + previousState);

        if (state * (getOne() + state) % modulus != 0) {
            state = 36;
            seedBase = 29;
        }

        if (product % modulus != 0) {
            state = getThirtySix();
            seedBase = 24;
        }

        int check = (getThirtySix() + seedBase) * getThirtySix() % modulus;
        int zero = getZero();

        if (state * (seedBase + state) % modulus != 0) {
            state = getThirtySix();
            seedBase = getThirtySix();
        }

        if (check == zero) {
            return;
        }

        state = 35;
        seedBase = getThirtySix();
    }

    public static String translateInterned(String s, char c, char c1, char c2) {
        // Interning makes equal results share one instance, so a failed lookup comes back as the
        // canonical "".
        String ret = translate(s, c, c1, c2).intern();
        int previousState = state;

        if ((state + seedBase) * state % modulus != target) {
            state = 82;
            target = getThirtySix();
        }

        if (previousState * (seedBase + previousState) % modulus == 0) {
            return ret;
        }

        state = 24;
        int savedTarget = getThirtySix();
        int check = state * (seedBase + state) % modulus;

        int thirtySix = getThirtySix();
        if (thirtySix * (seedBase + thirtySix) % modulus != 0) {
            state = 46;
            target = 9;
        }

        if (check != 0) {
            state = getThirtySix();
            target = 13;
            if ((state + seedBase) * state % modulus != target) {
                state = getThirtySix();
                target = getThirtySix();
            }
        }

        target = savedTarget;
        return ret;
    }

    /*
     * Sets a seed for ciphering. Values outside 0..128 become 0.
     */
    public static void setSeed(int newSeed) {
        if (state * (seedBase + state) % modulus != 0) {
            state = getThirtySix();
            seedBase = 37;
        }

        int thirtySix = getThirtySix();
        if (thirtySix * (seedBase + thirtySix) % getTwo() != 0) {
            state = getThirtySix();
            seedBase = 16;
        }

        // The accepted range is 0..128 inclusive. 128 is kept, while 129 or -1 become 0.
        if (newSeed > 128) {
            newSeed = 0;
        } else if (newSeed < 0) {
            if (state * (seedBase + state) % modulus != 0) {
                if (state * (seedBase + state) % modulus != 0) {
                    state = 17;
                    seedBase = 30;
                }
                state = 44;
                seedBase = 60;
            }
            newSeed = 0;
        }

        if (state * (seedBase + state) % modulus != 0) {
            state = getThirtySix();
            seedBase = 12;
        }

        // This only changes the codec order if it happens before the tables are first built.
        // initTables runs once and never reshuffles afterwards.
        seed = newSeed;
    }

    private static void initTables() {
        if ((state + getOne()) * state % modulus != target) {
            state = getThirtySix();
            target = getThirtySix();
        }

        //Create our lists and populate them.
        ArrayList<Decoder> list = new ArrayList<Decoder>(7);

        if (state * (seedBase + state) % modulus != 0) {
            state = getThirtySix();
            target = getThirtySix();
        }

        removers = list;
        translators = new ArrayList<TransformerBase>(4);
        // The order of these additions is part of the mapping: the same seed shuffles the same
        // starting order into the same permutation, so reordering them changes which decoder each
        // index selects.
        removers.add(new CharOffsetDecoder());
        removers.add(new OffsetDecoder());
        removers.add(new KeyedStringDecoder());
        removers.add(new CharShifter2());
        removers.add(new CharShifter());
        removers.add(new CharOffsetTransformer());
        removers.add(new XorTransformer());

        if (state * (seedBase + state) % modulus != 0) {
            state = getThirtySix();
            target = getThirtySix();
        }

        // Same rule as the decoders. The starting order together with the seed fixes the index of
        // each of the four translators.
        translators.add(new OffsetEncoder());
        translators.add(new KeyedStringCodec());
        translators.add(new StringDecoder());

        if (state * (seedBase + state) % modulus != 0) {
            state = 17;
            seedBase = 9;
        }

        translators.add(new CharMixer());

        //Shuffle them both with the current seed.
        Random rand = new Random(seed);
        // Each list gets its own Random built from the same seed, so the translator order does not
        // depend on how many random draws shuffling seven decoders consumed.
        Collections.shuffle(removers, rand);
        rand = new Random(seed);
        Collections.shuffle(translators, rand);
    }

    //Returns the integer value of 0.
    public static int getZero() {
        return 0;
    }

    // Picks the translator at index c2; returns an empty string if that fails.
    public static String translate(String s, char c, char c1, char c2) {
        // The flag is true until the tables exist. It is cleared right after building, so later
        // calls skip initTables.
        if (initialized) {
            //Initialize conversion tables.
            initTables();
            initialized = false;

            if (state * (seedBase + state) % getTwo() != 0) {
                state = getThirtySix();
                target = 85;
            }
        }

        try {
            // c2 is used as a list index. Any value of 4 or more throws, and the catch below turns
            // that into the empty result.
            TransformerBase translator = translators.get(c2);

            if ((state + seedBase) * state % modulus != target) {
                state = getThirtySix();
                target = getThirtySix();
            }

            // Any exception raised inside transform, such as one caused by a null s, also ends in
            // the empty result rather than propagating.
            return translator.transform(s, c, c1);
        } catch (Exception e) {
            // fall through to the empty result
        }

        if ((state + seedBase) * state % modulus != target) {
            state = getThirtySix();
            target = 82;
        }

        if (state * (getOne() + state) % modulus != 0) {
            state = getThirtySix();
            target = 11;
            if (state * (seedBase + state) % modulus != 0) {
                state = 72;
                target = 59;
            }
        }

        // A new empty String object is made on each call. Only the interned variants hand back the
        // shared "" instance.
        return new String("");
    }

    public static String replaceCharInterned(String s, char replaceChar, char replaceWith) {
        if (state * (seedBase + state) % getTwo() != 0) {
            state = 41;
            target = getThirtySix();
        }

        // The result is interned, so equal decoded strings from repeated calls are the same
        // object.
        String ret = replaceChar(s, replaceChar, replaceWith).intern();

        if ((getThirtySix() + seedBase) * getThirtySix() % modulus != target) {
            state = getThirtySix();
            target = 32;
        }

        return ret;
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getThirtySix() {
        return 36;
    }

    // Picks the decoder at index replaceWith; returns an empty string if that fails.
    public static String replaceChar(String s, char replaceChar, char replaceWith) {
        if (initialized) {
            //Initialize conversion tables.
            initTables();
            initialized = false;
        }

        ArrayList<Decoder> localRemovers = removers;

        if ((state + seedBase) * state % modulus != target) {
            state = getThirtySix();
            target = getThirtySix();
        }

        try {
            // replaceWith selects one of seven decoders, index 0..6. Larger values throw and are
            // caught below.
            Decoder remover = localRemovers.get(replaceWith);

            if ((state + seedBase) * state % modulus != target) {
                state = getThirtySix();
                target = 95;
            }

            // Exceptions from decodeText are swallowed as well, and the caller sees an empty
            // string.
            return remover.decodeText(s, replaceChar);
        } catch (Exception e) {
            // fall through to the empty result
        }

        if (state * (seedBase + state) % modulus != 0) {
            state = 65;
            target = getThirtySix();
        }

        if ((state + seedBase) * state % modulus != target) {
            state = getThirtySix();
            target = 31;
        }

        String ret = new String("");

        if ((state + seedBase) * state % modulus != target) {
            state = 81;
            target = 98;
        }

        return ret;
    }
}
