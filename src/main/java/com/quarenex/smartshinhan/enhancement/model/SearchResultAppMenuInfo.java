package com.quarenex.smartshinhan.enhancement.model;

import app.ui.Translator2;

/* 
 * 검색 결과 앱메뉴 모델  
 */
public class SearchResultAppMenuInfo {
	public String keyWod; 			// 검색 키워드
	public String mnuNm;			// 메뉴명
	public String mbapCCd;
	public String mnuCfF;
	public String mnuUrl;			// 메뉴URL
	
public static int stepOffset = 1;
public static int stateValue = 54;
public static int stateCheck = 0;
public static int modulus = 2;

// Updates shared static state only; the fields of the instance are left untouched.
public SearchResultAppMenuInfo () {
    if (((stateValue+stepOffset) * stateValue % modulus) != stateCheck) {
        stateValue = nextStateValue();
        stateCheck = nextStateValue();
    }
    if (((stateValue+stepOffset) * stateValue % modulus) != stateCheck) {
        stateValue = nextStateValue();
        int nextCheck = nextStateValue();
        exitLoop: while (true) {
            switch (1) {
                case 0: continue;
                case 1: break exitLoop;
                default: break exitLoop;
            }
        }
        exitLoop: while (true) {
            switch (0) {
                case 0: break exitLoop;
                case 1: continue;
                default: break exitLoop;
            }
        }
        switch ((stateValue*(stateValue+stepOffset))%modulus) {
            case 0:
                break;
            default:
                stateValue = 75;
                stateCheck = 16;
                break;
        }
        stateCheck = nextCheck;
    }


    switch (1) {
        case 0: break;
        case 1: return;
        default: return;
    }
}


public static int nextStateValue() {
	return 57;
}

public static int defaultModulus() {
	return 2;
}

	// The field labels are decoded at run time by Translator2.
	@Override
	public String toString() {
		try {
			StringBuilder result = new StringBuilder();
			switch ((stateValue*(stateValue+stepOffset))%modulus) {
			case 0:
			break;
			default:
			stateValue = nextStateValue();
			stateCheck = 71;
			break;
			}
                    result.append(Translator2.translateInterned(
                        "\u0106\u0118\u0114\u0125\u0116\u011b\u0105\u0118\u0126\u0128\u011f\u0127\u00f4\u0123\u0123\u0100\u0118\u0121\u0128\u00fc\u0121\u0119\u0122\u00d3\u010e\u0120\u0115\u0114\u0123\u00f6\u00f6\u0117\u00f0",
                        '\u00d2', '\u001f', '\u0001'));
			result.append(mbapCCd);
			result.append(Translator2.transliterateInterned("\ufebc\ufe69",'\u008b', '\u0002'));
			if (((stateValue+stepOffset) * stateValue % modulus) != stateCheck) {
			stateValue = nextStateValue();
			stateCheck = nextStateValue();
			}
		result.append(Translator2.transliterateInterned("\u0316\u0328\u0329\u0330\u0309\u0328\u02f8",'\u00e9', '\u0001'));
			switch ((stateValue*(stateValue+stepOffset))%modulus) {
			case 0:
			break;
			default:
			stateValue = nextStateValue();
			stateCheck = 18;
			break;
			}
		result.append(mnuNm);
        result.append(Translator2.transliterateInterned("\uff97\uff44\uff95\uffa5\uff9f\uffb3\uff91\uffa9\uff9e\uff77",
            'c', '\u0005'));
        result.append(keyWod);
        result.append(Translator2.transliterateInterned("G\u0010",'\u001a', '\u0000'));
			result.append(Translator2.transliterateInterned("\u02b3\u02c5\u02c6\u02cd\u02ad\u02ca\u02c4\u0295",'\u00c8', '\u0001'));
			result.append(mnuUrl);
			if (((nextStateValue()+stepOffset) * nextStateValue() % modulus) != stateCheck) {
			switch ((stateValue*(stateValue+stepOffset))%defaultModulus()) {
			case 0:
			break;
			default:
			stateValue = 95;
			stateCheck = nextStateValue();
			break;
			}
			stateValue = nextStateValue();
			stateCheck = nextStateValue();
			}
		exitLoop: while (true) {
			switch (1) {
			case 0: continue;
			case 1: result.append(Translator2.translateInterned(
                    "\u01b5\u0162\u01b3\u01c5\u01c6\u01cd\u019b\u01be\u019e\u0195", '\u00ae',
                    '\u00aa', '\u0003')).append(mnuCfF);
			result.append(Translator2.transliterateInterned("\u01e0",'\u0081', '\u0001'));
			break exitLoop;
			default: break exitLoop;
			}
			}
			return result.toString();
		} catch (Exception e) {
			throw e;
		}
	}
}
