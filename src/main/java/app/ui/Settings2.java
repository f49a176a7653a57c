/*
 * Serializable holder of public string fields describing one item, from category and title to
 * author, url and version, plus static helpers that each return a fixed int.
 */
package app.ui;

import java.io.Serializable;

public class Settings2 implements Serializable {

	/**
	 * A fixed serialVersionUID keeps older serialized forms readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 6111526951350450986L;

	public String category;

	public String tag;

	public String title;

	public String summary;

	public String note;

	public String description;

	public String label;

	public String author;
	public String url;
	public String version;


    public Settings2() {
        // Opaque check; it has no effect
        int sum = sixtySevenValue() + oneValue();
        // Here sum is 68, and 68 * 67 = 4556 is even, so the remainder is 0.
        if (sum * sixtySevenValue() % twoValue() != zeroValue()
            && (sixtySevenValue() + oneValue()) * sixtySevenValue() % twoValue()
            != zeroValue()) {
        }
    }

	public static int zeroValue() {
		return 0;
	}

	public static int twoValue() {
		return 2;
	}

	public static int sixtySevenValue() {
		return 67;
	}


	public static int oneValue() {
		return 1;
	}
}
