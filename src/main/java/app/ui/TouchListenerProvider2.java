package app.ui;

import android.view.View;

	public class TouchListenerProvider2 extends TouchListenerProvider3 {

	public static int seedA = 68;
	public static int seedB = 1;

	public static int expectedRemainder;
    public static int modulusSeed = 2;

	public TouchListenerProvider2() {
		if ((seedA + constantOne2()) * seedA % modulusSeed != expectedRemainder) {
			switch ((seedA + constantOne2()) * seedA % modulusSeed) {
            default:
				seedA = 33;
				expectedRemainder = constantThirtyFour();
				break;
			}
		}
		if ((seedA + seedB) * seedA % constantTwo() != expectedRemainder) {
			switch ((seedA + seedB) * seedA % modulusSeed) {
            case 0:
				break;
            default:
				seedA = constantThirtyFour();
				expectedRemainder = constantThirtyFour();
				break;
			}
			seedA = constantThirtyFour();
			expectedRemainder = 55;
		}
		// taken before the counters below may change
		int product = (seedA + seedB) * seedA;
		while (true) {
			switch (0) {
            case 0:
				break;
			case 1:
				continue;
            default:
				while (true) {
					switch (1) {
                    case 0:
						continue;
                    case 1:
						break;
                    default:
						continue;
					}
					break;
				}
				continue;
			}
			break;
		}
        if ((seedA + seedB) * seedA % modulusSeed != expectedRemainder) {
            seedA = 41;
            expectedRemainder = 25;
        }
		if (product % modulusSeed != expectedRemainder) {
			seedA = constantThirtyFour();
			expectedRemainder = constantThirtyFour();
		}
	}

    public static int constantOne2() {
        return 1;
    }

	public static int constantTwo() {
		return 2;
	}

    public static int constantThirtyFour() {
        return 34;
    }

    @Override
    public View.OnTouchListener createTouchListener(Object parent) {
        View.OnTouchListener result = PopupMenuDragHelper.dragListenerOf(parent);
        int remainder = (constantThirtyFour() + seedB) * constantThirtyFour() % modulusSeed;
        switch ((seedA + seedB) * seedA % modulusSeed) {
            case 0:
                break;
            default:
                seedA = constantThirtyFour();
                expectedRemainder = constantThirtyFour();
                break;
        }
        if (remainder != expectedRemainder) {
            while (true) {
                switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        switch (1) {
                        case 0:
                            continue;
                        case 1:
                            break;
                        default:
                            continue;
                        }
                        break;
                    }
                    continue;
                }
                break;
            }
            if ((seedA + seedB) * seedA % modulusSeed != expectedRemainder) {
                if ((seedA + seedB) * seedA % constantTwo() != expectedRemainder) {
                    seedA = 56;
                    expectedRemainder = constantThirtyFour();
                }
                seedA = 27;
                expectedRemainder = constantThirtyFour();
            }
            if (((constantThirtyFour() + seedB)) * constantThirtyFour() % modulusSeed != expectedRemainder) {
                seedA = constantThirtyFour();
                expectedRemainder = 8;
            }
            seedA = constantThirtyFour();
            expectedRemainder = 12;
        }
        return result;
    }
}
