package kr.co.sellefen.wiseportal.library.template;

import android.app.Activity;
import android.os.Bundle;

import kr.co.sellefen.wiseportal.library.common.WMPCommon;

import app.ui.IntegrityGuard;
import app.ui.Translator2;

public class Template_Intro extends Activity {
	public static int seedA = 2;
	public static int seedB = 1;
	public static int modulus = 2;
	public static int seedC = 0;

	public Template_Intro() {
		// Shuffles the shared check values; nothing else in this class depends on them.
		int obfSeed = (seedA + seedB) * seedA;
		int startModulus = modulus;
		int fiftyEight = getFiftyEightValue();
		if (((fiftyEight + seedB) * getFiftyEightValue()) % modulus != seedC) {
			int branchSeed = seedA;
			if ((branchSeed * (seedB + branchSeed)) % modulus != 0) {
				seedA = 48;
				seedC = 10;
			}
			seedA = getFiftyEightValue();
			seedC = 67;
		}
		if ((obfSeed % startModulus) != getZeroValue()) {
			seedA = getFiftyEightValue();
			seedB = getFiftyEightValue();
			int branchSeed = seedA;
			int secondBranch = seedA;
			if ((secondBranch * (seedB + secondBranch)) % modulus != 0) {
				seedA = 31;
				seedC = 93;
			}
			if ((branchSeed * (seedB + branchSeed)) % modulus != 0) {
				seedA = 65;
				seedB = getFiftyEightValue();
			}
		}
	}

	/** Primitive int helper methods. */
	public static int getFiftyEightValue() {
		return 58;
	}

	public static int getOneValue() {
		return 1;
	}

	public static int getTwoValue() {
		return 2;
	}

	public static int getZeroValue() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		IntegrityGuard.checkDebuggerAttached();
		if (((seedA + seedB) * seedA) % modulus != seedC) {
			seedA = 71;
			seedC = getFiftyEightValue();
			int branchValue = (seedA + seedB) * seedA;
			if (((seedA + getOneValue()) * seedA) % modulus != seedC) {
				seedA = getFiftyEightValue();
				seedC = 50;
			}
			if ((branchValue % modulus) != seedC) {
				int secondaryValue = seedA;
				if ((secondaryValue * (getOneValue() + secondaryValue)) % getTwoValue() != 0) {
					seedA = getFiftyEightValue();
					seedC = getFiftyEightValue();
				}
				seedA = getFiftyEightValue();
				seedC = 93;
			}
		}

		super.onCreate(savedInstanceState);
		if (((seedA + seedB) * seedA) % modulus != seedC) {
			seedA = getFiftyEightValue();
			seedC = 0;
		}

		String appPackageName = getPackageName();
		String resourceName = Translator2.decode("\u01b3\u01a8\u01c0\u01b6\u01bc\u01bb", '\u00da',
				'm', '\u0003');
		int resolvedLayoutId = WMPCommon.getResourseIdByName(appPackageName,
				resourceName, Translator2.decode("\u00da\u00d5\u00df\u00e4\u00ea\u00e8\u00e5", '=',
						'9', '\u0003'));

		this.setContentView(resolvedLayoutId);

	}

}
