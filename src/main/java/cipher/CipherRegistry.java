/*
 * Applies a cipher, chosen by index from one of two lists, to a string and returns an empty string
 * when the lookup or the transform throws. The first call to applyOneKey or applyTwoKey fills both
 * lists and shuffles them by seed, so the mapping from index to cipher depends on the seed at that
 * moment. The interned variants return the pooled copy of the result.
 */
package cipher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class CipherRegistry {
	private static ArrayList<SingleKeyCipher> stringCiphers;
	private static ArrayList<TwoKeyCipher> pairCiphers;
	private static int seed = 87;
	/**
	 * True means the lists are not built yet; the first apply call builds them and clears this
	 * flag.
	 */
	private static boolean initialized = true;
	
	private static void initCiphers() {
		// 처리할게 더 생기면 7 수정할것~~~
		stringCiphers = new ArrayList<SingleKeyCipher>(7);
		pairCiphers = new ArrayList<TwoKeyCipher>(4);
		stringCiphers.add(new FirstSingleKeyCipher());
		stringCiphers.add(new SecondSingleKeyCipher());
		stringCiphers.add(new ShiftDownCipher());
		stringCiphers.add(new FourthSingleKeyCipher());
		stringCiphers.add(new FifthSingleKeyCipher());
		stringCiphers.add(new ShiftUpCipher());
		stringCiphers.add(new SeventhSingleKeyCipher());
		pairCiphers.add(new FirstTwoKeyCipher());
		pairCiphers.add(new SecondTwoKeyCipher());
		pairCiphers.add(new ThirdTwoKeyCipher());
		pairCiphers.add(new FourthTwoKeyCipher());
		// Each list gets its own Random with the same seed, so a given seed gives the same order
		// on every run, and the cipher index refers to this shuffled order.
		Collections.shuffle(stringCiphers, new Random(seed));
		Collections.shuffle(pairCiphers, new Random(seed));
	}
	
	public static String applyTwoKey(final String s, final char key1, final char key2, final char cipher) {
		if(initialized) {
			initCiphers();
			initialized = false;
		}
		String str = null;
		try {
			TwoKeyCipher c = CipherRegistry.pairCiphers.get(cipher);
			str = c.transform(s, new Character(key1), new Character(key2));
		}
		catch(Exception e) {
			str = new String("");
		}
		return str;
	}
	
	public static String applyTwoKeyInterned(final String s, final char key1, 
			final char key2, final char cipher) {
		return CipherRegistry.applyTwoKey(s, key1, key2, cipher).intern();
	}
	
	public static void setSeed(final int seedValue) {
		// Values outside 0 to 128 become 0, e.g. 200 gives 0 while 128 is kept; only a seed set
		// before the first apply call changes the order.
		CipherRegistry.seed = (seedValue > 128 || seedValue < 0? 0 : seedValue);
	}
	
	public static String applyOneKey(final String s, final char key, final char cipher) {
		if(CipherRegistry.initialized) {
			CipherRegistry.initCiphers();
			CipherRegistry.initialized = false;
		}
		String str = null;
		try {
			SingleKeyCipher e = CipherRegistry.stringCiphers.get(cipher);
			str = e.transform(s, new Character(key));
		}
		catch(Exception e) {
			str = new String("");
		}
		return str;
	}
	
	public static String applyOneKeyInterned(final String s, final char key, final char cipher) {
		return CipherRegistry.applyOneKey(s, key, cipher).intern();
	}
}
