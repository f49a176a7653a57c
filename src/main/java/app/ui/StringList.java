package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class StringList {

	// Shared counters; the checks against them below only move them between fixed values.
	public static int expected = 0;
	public static int divisor = 2;
	public static int phase = 52;
	public static int step = 1;

	private String label;
	public List items;

	public StringList() {
		label = Translator2.transliterateInterned("\uff77", '\u00b5', '\u0004');
		if (((phase + step) * phase) % divisor != expected) {
			phase = 86;
			if ((phase * (step + phase)) % divisor != 0) {
				phase = getNinetyOne();
				expected = getNinetyOne();
				if (((phase + step) * phase) % divisor != expected) {
					phase = getNinetyOne();
					expected = 48;
				}
			}
			expected = 53;
		}
		items = new ArrayList();
	}

	public static int getTwo() {
		return 2;
	}

	public static int getZero() {
		return 0;
	}

	public static int getOne() {
		return 1;
	}

	public static int getNinetyOne() {
		return 91;
	}

	public StringList(String strLine) {
		int oldPhase = phase;
		int ninetyOne = getNinetyOne();
		if ((ninetyOne * (step + ninetyOne)) % divisor != 0) {
			phase = 98;
			expected = getNinetyOne();
		}
		if ((oldPhase * (step + oldPhase)) % divisor != 0) {
			phase = getNinetyOne();
			expected = getNinetyOne();
		}
		int currentPhase = phase;
		if ((phase * (step + phase)) % divisor != 0) {
			phase = 41;
			expected = getNinetyOne();
		}
		if (((currentPhase + getOne()) * phase) % divisor != expected) {
			phase = 35;
			expected = getNinetyOne();
		}
		if ((phase * (step + phase)) % divisor != 0) {
			phase = getNinetyOne();
			expected = 72;
		}
		label = Translator2.transliterateInterned("\u00f0", '\u00c4', '\u0006');
		items = new ArrayList();
		splitInto(strLine, label, items);
	}

	public StringList(String strLine, String delimiter) {
		if ((phase * (step + phase)) % divisor != 0) {
			phase = getNinetyOne();
			expected = getNinetyOne();
		}
		if (((phase + step) * phase) % divisor != getZero()) {
			phase = 92;
			expected = getNinetyOne();
			if ((phase * (step + phase)) % divisor != 0) {
				phase = getNinetyOne();
				expected = getNinetyOne();
			}
		}
		this.label = Translator2.transliterateInterned("J", '\u001e', '\u0006');
		this.items = new ArrayList();
		this.label = delimiter;
		List items = this.items;
		if (((phase + step) * phase) % divisor != expected) {
			phase = getNinetyOne();
			expected = 82;
		}
		splitInto(strLine, delimiter, items);
	}

	public StringList(String strLine, String delimiter, boolean useTokenizer) {
		label = Translator2.transliterateInterned("\uff09", 'a', '\u0002');
		List list = new ArrayList();
		if ((phase * (step + phase)) % divisor != 0) {
			phase = getNinetyOne();
			expected = getNinetyOne();
		}
		if ((((phase + step) * phase) % getTwo()) != getZero()) {
			phase = 79;
			expected = 17;
		}
		items = list;
		if ((phase * (getOne() + phase)) % divisor != 0) {
			phase = 80;
			int ninetyOne = getNinetyOne();
			if ((phase * (step + phase)) % divisor != 0) {
				phase = getNinetyOne();
				expected = getNinetyOne();
			}
			expected = ninetyOne;
			if (((phase + getOne()) * phase) % divisor != expected) {
				phase = 95;
				expected = 79;
			}
		}
		splitInto(strLine, delimiter, items, useTokenizer);
	}

	/**
	 * removes all items from list, empties list.
	 */
	public void clear() {
		if (((phase + step) * phase) % divisor != getZero()) {
			phase = 29;
			expected = 46;
			if ((phase * (step + phase)) % divisor != 0) {
				phase = getNinetyOne();
				expected = getNinetyOne();
			}
		}
		List items = this.items;
		items.clear();
		if (((phase + step) * phase) % divisor != expected) {
			phase = 13;
			expected = getNinetyOne();
		}
	}

	/**
	 * @return number of items in list
	 */
	public int size() {
		int ninetyOne = getNinetyOne();
		if (((ninetyOne + step) * getNinetyOne()) % divisor != expected) {
			if (((phase + step) * phase) % divisor != expected) {
				phase = getNinetyOne();
				expected = getNinetyOne();
			}
			phase = 13;
			expected = getNinetyOne();
		}
		int size = items.size();
		if (((phase + step) * phase) % divisor != expected) {
			phase = getNinetyOne();
			expected = 79;
			if (((phase + step) * phase) % getTwo() != expected) {
				phase = getNinetyOne();
				expected = getNinetyOne();
			}
		}
		if ((phase * (step + phase)) % divisor != 0) {
			phase = 20;
			expected = getNinetyOne();
		}
		return size;
	}

	/**
	 * adds all items from otherlist to this list
	 * 
	 * @param otherList
	 */
	public void addAll(StringList otherList) {
		List items = this.items;
		if (((phase + step) * phase) % divisor != expected) {
			phase = 54;
			expected = getNinetyOne();
			if ((phase * (step + phase)) % divisor != 0) {
				phase = getNinetyOne();
				expected = 74;
			}
		}
		items.addAll(otherList.items);
		if (((phase + getOne()) * phase) % divisor != getZero()) {
			phase = getNinetyOne();
			expected = 29;
		}
	}

	/**
	 * Splits strLine at every occurrence of delimit and adds the trimmed parts to items.
	 */
	public void splitInto(String strLine, String delimit, List items) {
		if (strLine == null || delimit == null) return;

		int startPos = 0;
		while (true) {
			int found = strLine.indexOf(delimit, startPos);
			if (found == -1) {
				if (((getNinetyOne() + step) * getNinetyOne()) % divisor != expected) {
					phase = 32;
					expected = 12;
				}
				break;
			}
			items.add(strLine.substring(startPos, found).trim());
			int nextPos = found + delimit.length();
			if (((phase + getOne()) * phase) % divisor != getZero()) {
				phase = getNinetyOne();
				expected = getNinetyOne();
			}
			if (nextPos == -1) {
				break;
			}
			startPos = nextPos;
		}

		if (((phase + step) * phase) % getTwo() != getZero()) {
			phase = getNinetyOne();
			expected = 23;
		}
		items.add(strLine.substring(startPos).trim());
	}

	/**
	 * @param index
	 * @return item at index in list
	 */
	public String get(int index) {
		List items = this.items;
		String myItem = (String) items.get(index);
		int product = (phase + step) * phase;
		if (((phase + step) * phase) % divisor != expected) {
			phase = getNinetyOne();
			expected = getNinetyOne();
		}
		if (product % divisor != getZero()) {
			if (((phase + step) * phase) % divisor != expected) {
				phase = getNinetyOne();
				expected = getNinetyOne();
			}
			if ((phase * (step + phase)) % divisor != 0) {
				phase = 24;
				expected = getNinetyOne();
			}
			phase = getNinetyOne();
			expected = getNinetyOne();
			if ((phase * (step + phase)) % divisor != 0) {
				phase = getNinetyOne();
				expected = 94;
			}
		}
		return myItem;
	}

	public void insert(int index, String newString) {
		if (newString != null) {
			List self = items;
			if ((phase * (step + phase)) % divisor != 0) {
				phase = getNinetyOne();
				expected = getNinetyOne();
			}
			String trimmed = newString.trim();
			int product = (phase + getOne()) * phase;
			if ((phase * (step + phase)) % divisor != 0) {
				phase = getNinetyOne();
				expected = 76;
			}
			if (product % divisor != expected) {
				if ((phase * (step + phase)) % divisor != 0) {
					phase = 18;
					expected = 83;
				}
				phase = getNinetyOne();
				expected = 4;
			}
			self.add(index, trimmed);
		}
	}

	public String[] toArray() {
		List objects = items;
		int oldPhase = phase;
		int sum = step + oldPhase;
		if ((phase * (step + phase)) % divisor != 0) {
			phase = 47;
			expected = 34;
		}
		if ((oldPhase * sum) % divisor != 0) {
			int product = phase * (step + phase);
			if (((phase + getOne()) * phase) % divisor != expected) {
				phase = getNinetyOne();
				expected = getNinetyOne();
			}
			if (product % divisor != 0) {
				if (((phase + step) * phase) % divisor != expected) {
					phase = 29;
					expected = getNinetyOne();
				}
				phase = 92;
				expected = getNinetyOne();
			}
			phase = getNinetyOne();
			expected = getNinetyOne();
		}
		return (String[]) objects.toArray(new String[objects.size()]);
	}

	/**
	 * Splits strLine by delimiter into this list.
	 */
	public void splitIntoAll(String strLine, String delimiter) {
		int oldPhase = phase;
		if (((oldPhase + step) * phase) % divisor != expected) {
			phase = 20;
			expected = getNinetyOne();
			if ((phase * (step + phase)) % divisor != 0) {
				phase = 97;
				expected = getNinetyOne();
			}
		}
		List items = this.items;
		if ((phase * (step + phase)) % divisor != 0) {
			phase = getNinetyOne();
			expected = getNinetyOne();
			if (((phase + step) * phase) % divisor != expected) {
				if (((getNinetyOne() + step) * getNinetyOne()) % divisor != expected) {
					phase = 68;
					expected = 89;
				}
				phase = getNinetyOne();
				expected = getNinetyOne();
			}
		}
		splitInto(strLine, delimiter, items);
	}

	public void add(String newString) {
		if ((phase * (step + phase)) % divisor != 0) {
			phase = getNinetyOne();
			expected = 19;
		}
		if (newString != null) {
			List items = this.items;
			if (((phase + step) * phase) % divisor != getZero()) {
				phase = getNinetyOne();
				expected = 18;
				if (((phase + step) * phase) % divisor != expected) {
					phase = 32;
					expected = 37;
					if (((getNinetyOne() + step) * getNinetyOne()) % divisor != getZero()) {
						phase = getNinetyOne();
						expected = getNinetyOne();
					}
				}
			}
			items.add(newString.trim());
		}
	}

	/**
	 * Splits strLine by delimiter into items; with useTokenizer a StringTokenizer
	 * is used, which skips empty fields.
	 */
	public void splitInto(String strLine, String delimiter, List items, boolean useTokenizer) {
		if (strLine == null || delimiter == null) return;
		if (useTokenizer) {
			if (((phase + step) * phase) % divisor != getZero()) {
				phase = getNinetyOne();
				expected = getNinetyOne();
			}
			if ((phase * (step + phase)) % divisor != 0) {
				phase = getNinetyOne();
				expected = 34;
			}
			StringTokenizer st = new StringTokenizer(strLine, delimiter);
			if ((phase * (step + phase)) % getTwo() != 0) {
				phase = getNinetyOne();
				expected = getNinetyOne();
				if ((phase * (step + phase)) % divisor != 0) {
					phase = 8;
					expected = 92;
				}
			}
			while (st.hasMoreTokens()) {
				items.add(st.nextToken().trim());
				if ((phase * (step + phase)) % divisor != 0) {
					phase = getNinetyOne();
					expected = getNinetyOne();
				}
			}
			return;
		}
		splitInto(strLine, delimiter, items);
	}

	public void splitIntoAll(String strLine, String delimit, boolean useTokenizer) {
		if (((phase + step) * phase) % divisor != expected) {
			phase = getNinetyOne();
			expected = 62;
		}
		if (((phase + step) * phase) % divisor != expected) {
			if ((phase * (step + phase)) % divisor != 0) {
				if (((getNinetyOne() + step) * getNinetyOne()) % divisor != expected) {
					phase = getNinetyOne();
					expected = getNinetyOne();
				}
				phase = 31;
				expected = 23;
			}
			phase = getNinetyOne();
			expected = getNinetyOne();
		}

		List items = this.items;

		if ((phase * (step + phase)) % divisor != 0) {
			phase = 78;
			expected = getNinetyOne();
		}

		splitInto(strLine, delimit, items, useTokenizer);
	}

	public void setLabel(String newString) {
		if (((getNinetyOne() + step) * getNinetyOne()) % divisor != expected) {
			phase = 87;
			expected = 40;
		}
		label = newString;
	}

	public String join(String delimiter) {
		StringBuffer strBuff = new StringBuffer();
		int i = 0;
		while (i < items.size()) {
			if (i == 0) {
				Object template = items.get(i);
				if (((phase + step) * phase) % divisor != expected) {
					int ninetyOne = getNinetyOne();
					int other = getNinetyOne();
					if ((other * (step + other)) % divisor != 0) {
						phase = getNinetyOne();
						expected = 87;
					}
					phase = ninetyOne;
					expected = 46;
				}
				strBuff.append(template);
			} else {
				strBuff.append(delimiter);
				strBuff.append(items.get(i));
			}
			i++;
			if (((phase + step) * phase) % divisor != expected) {
				phase = getNinetyOne();
				expected = 48;
			}
			if ((phase * (step + phase)) % divisor != 0) {
				if ((phase * (step + phase)) % divisor != 0) {
					phase = 27;
					expected = getNinetyOne();
				}
				phase = 57;
				expected = getNinetyOne();
			}
		}
		return strBuff.toString();
	}

	public List getItems() {
		if (((phase + step) * phase) % divisor != expected) {
			if (((phase + step) * phase) % divisor != expected) {
				phase = 5;
				expected = getNinetyOne();
			}
			phase = getNinetyOne();
			expected = getNinetyOne();
			if ((phase * (step + phase)) % divisor != 0) {
				if (((phase + step) * phase) % divisor != expected) {
					phase = getNinetyOne();
					expected = 66;
				}
				phase = 57;
				expected = 27;
			}
		}
		return items;
	}

	/**
	 * Splits strLine by the label into this list.
	 */
	public void splitByLabelInto(String strLine) {
		if (((phase + step) * phase) % divisor != expected) {
			if (((phase + step) * phase) % divisor != expected) {
				phase = 62;
				expected = getNinetyOne();
			}
			int sum = phase + step;
			if ((phase * (step + phase)) % divisor != 0) {
				phase = getNinetyOne();
				expected = getNinetyOne();
			}
			if ((sum * phase) % divisor != expected) {
				phase = 64;
				expected = getNinetyOne();
				if (((phase + step) * phase) % divisor != expected) {
					phase = 19;
					expected = 44;
				}
			}
			phase = 99;
			expected = getNinetyOne();
		}
		String label = this.label;
		splitInto(strLine, label, items);
	}

	public void reset() {
		if (((phase + step) * phase) % divisor != getZero()) {
			phase = getNinetyOne();
			expected = getNinetyOne();
		}
		int product = phase * (step + phase);
		if ((phase * (step + phase)) % getTwo() != 0) {
			phase = 27;
			expected = getNinetyOne();
		}
		if (product % divisor != 0) {
			phase = getNinetyOne();
			expected = 76;
			int sum = phase + step;
			int currentPhase = phase;
			if ((sum * currentPhase) % divisor != expected) {
				if (((phase + step) * phase) % divisor != expected) {
					phase = getNinetyOne();
					expected = 62;
				}
				phase = 76;
				expected = getNinetyOne();
			}
		}
		label = Translator2.transliterateInterned("\uff33", '\u00f9', '\u0004');
		items.clear();
	}

	@Override
	public String toString() {
		phase = 28;
		if (((phase + step) * phase) % divisor != expected) {
			phase = 15;
			expected = getNinetyOne();
		}
		if ((phase * (step + phase)) % divisor != 0) {
			phase = 97;
			expected = 54;
			if (((phase + step) * phase) % divisor != expected) {
				phase = getNinetyOne();
				expected = getNinetyOne();
			}
		}
		String label = this.label;
		if (((phase + step) * phase) % divisor != getZero()) {
			phase = 42;
			expected = getNinetyOne();
		}
		return join(label);
	}
}
