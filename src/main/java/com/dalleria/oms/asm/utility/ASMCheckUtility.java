package com.dalleria.oms.asm.utility;

/**
 * PIN rules: digits only, no run of consecutive digits, no digit repeated too often in a row.
 */
public class ASMCheckUtility {

	// true when the PIN is 1..maxLength digits
	public static boolean checkNumToByteArray(byte[] pin, int maxLength) {
		if (pin == null || pin.length == 0 || pin.length > maxLength) {
			return false;
		}
		for (byte b : pin) {
			if (b < '0' || b > '9') {
				return false;
			}
		}
		return true;
	}

	// true when no run of seqLength digits rises or falls by one (1234, 9876); seqLength < 2 checks nothing
	public static boolean checkSeqA(byte[] pin, int seqLength) {
		if (pin == null || seqLength < 2) {
			return true;
		}
		int up = 1, down = 1;
		for (int i = 1; i < pin.length; i++) {
			up = (pin[i] - pin[i - 1] == 1) ? up + 1 : 1;
			down = (pin[i - 1] - pin[i] == 1) ? down + 1 : 1;
			if (up >= seqLength || down >= seqLength) {
				return false;
			}
		}
		return true;
	}

	// true when no digit stands sameLength times in a row (1111); sameLength < 2 checks nothing
	public static boolean passwd_count_same(byte[] pin, int sameLength) {
		if (pin == null || sameLength < 2) {
			return true;
		}
		int same = 1;
		for (int i = 1; i < pin.length; i++) {
			same = (pin[i] == pin[i - 1]) ? same + 1 : 1;
			if (same >= sameLength) {
				return false;
			}
		}
		return true;
	}
}
