/*
 * Holds static state for the package. Both Manifest and its nested permission class keep int
 * fields that their constructors reassign from fixed helper values, and permission also exposes
 * the C2D_MESSAGE string.
 */
package kr.co.sellefen.wiseportal.library;

public final class Manifest {

	public static int manifestCounter = 50;
	public static int manifestState;
	public static int manifestModulus = 2;
	public static int manifestSeed = 1;

	public Manifest() {
		// With the defaults, (50 + 1) * 50 = 2550 and 2550 % 2 = 0, which equals manifestState
		// (0), so the first construction returns here and changes nothing.
		if (((manifestCounter + manifestOne()) * manifestCounter) % manifestModulus == manifestState) return;
		if ((manifestCounter + manifestSeed) * manifestCounter % manifestTwo() != manifestState) {
			manifestCounter = 58;
			manifestState = manifestValue();
		}
		// Any pass that gets past the early return ends with fixed values (27 and 88), whatever
		// the check above did.
		manifestCounter = manifestValue();
		manifestState = 88;
	}

    public static int manifestValue() {
        return 27;
    }

    public static int manifestTwo() {
        return 2;
    }
    public static int manifestOne() {
        return 1;
    }

	public static final class permission {
		public static final String C2D_MESSAGE = "\uFFF0\uFFF7\uFFB3\uFFE8\uFFF4\uFFB3\uFFE9\uFFEA\uFFF4\uFFF9\uFFEE\uFFF8\uFFB3\uFFFC\uFFEE\uFFF8\uFFEA\uFFF5\uFFF4\uFFF7\uFFF9\uFFE6\uFFF1\uFFB3\uFFF1\uFFEE\uFFE7\uFFF7\uFFE6\uFFF7\uFFFE\uFFB3\uFFF5\uFFEA\uFFF7\uFFF2\uFFEE\uFFF8\uFFF8\uFFEE\uFFF4\uFFF3\uFFB3\uFFC8\uFFB7\uFFC9\uFFE4\uFFD2\uFFCA\uFFD8\uFFD8\uFFC6\uFFCC\uFFCA";

		public static int permissionModulus = 2;
		public static int permissionCounter = 41;
		public static int permissionSeed = 1;
		public static int permissionState;


        public permission() {
			// product is taken before the counter and seed may change below
			int product = permissionCounter * (permissionSeed + permissionCounter);
			switch (permissionCounter * (permissionSeed + permissionCounter) % permissionTwo()) {
				case 0:
					break;
				default:
					permissionCounter = 9;
					permissionSeed = 25;
					break;
			}

            // With the defaults, 41 * (1 + 41) = 1722, which is even, so neither block runs. The
            // test reads the saved product, so a change the switch makes to the counter cannot
            // alter it.
            if ((product % permissionModulus) != 0) {
                permissionCounter = permissionValue();
                permissionSeed = 4;
			}

		}

        public static int permissionTwo() {
            return 2;
        }

        public static int permissionValue() {
            return 10;
        }
	}

}
