package kr.co.sellefen.wiseportal.library;

public final class BuildConfig {
	public final static boolean DEBUG = true;
	public static int buildModulus = 2;
	public static int buildCounter;
	public static int buildSeed = 1;
	public static int buildState = 59;


    public BuildConfig(){
		switch (buildState * (buildSeed + buildState) % buildModulus) {
			case 0:
				break;
			default:
				buildState = buildValue();
				buildCounter = 9;
				break;
		}

		switch (buildState * (buildSeed + buildState) % buildModulus) {
			case 0:
				break;
			default:
				buildState = 71;
				buildCounter = buildValue();
				break;
		}

		if ((buildState + buildSeed) * buildState % buildModulus != buildCounter) {
			buildState = buildValue();
			buildCounter = buildValue();
		}

		if ((buildState + buildSeed) * buildState % buildModulus != buildCounter) {
			buildState = buildValue();
			buildCounter = buildValue();
		}
	}

    public static int buildValue() {
        return 23;
    }
}
