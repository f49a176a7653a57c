package app.ui;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class FragmentOperations {

	public static int stateFlag;
    public static int seedA = 57;
    public static int seedB = 1;
    public static int modulusSeed = 2;
    public static final int TRANSIT_ENTER_MASK = 4096;
    public static final int TRANSIT_FRAGMENT_OPEN = 4097;
    public static final int TRANSIT_FRAGMENT_FADE = 4099;
    public static final int TRANSIT_UNSET = -1;
    public static final int TRANSIT_NONE = 0;
    public static final int TRANSIT_FRAGMENT_CLOSE = 8194;
    public static final int TRANSIT_EXIT_MASK = 8192;

    public FragmentOperations() {
        if ((seedA + seedB) * seedA % modulusSeed != stateFlag) {
            seedA = 14;
            stateFlag = constantFiftyOne();
            if ((seedA + seedB) * seedA % modulusSeed != stateFlag) {
                seedA = 82;
                stateFlag = constantFiftyOne();
                switch ((seedA + seedB) * seedA % constantTwo()) {
                    case 0:
                        break;
                    default:
                        seedA = 62;
                        stateFlag = 13;
                        break;
                }
            }
        }
        try {
            int zero = '\0';
            int byZero = 3 / zero;
        } catch (Exception E) {
            // division by zero always lands here
        }
    }

    public static int constantFiftyOne() {
        return 51;
    }

    public static int constantTwo() {
        return 2;
    }

    abstract public FragmentOperations add(Fragment fragment, String tag);

    abstract public FragmentOperations replace(int containerViewId,
                                               Fragment fragment);

    abstract public FragmentOperations attach(Fragment fragment);

    abstract public FragmentOperations setTransition(int transit);

    abstract public FragmentOperations setBreadCrumbTitle(CharSequence title);

    abstract public FragmentOperations setBreadCrumbTitle(int title);

    abstract public FragmentOperations setBreadCrumbShortTitle(
            CharSequence title);

    abstract public FragmentOperations setBreadCrumbShortTitle(int title);

    abstract public FragmentOperations setCustomAnimationsPair(
            int enter, int exit);

    abstract public FragmentOperations add(int containerViewId,
                                           Fragment fragment, @Nullable String tag);

    abstract public FragmentOperations add(int containerViewId,
                                           Fragment fragment);

    abstract public FragmentOperations remove(Fragment fragment);

    abstract public FragmentOperations replace(int containerViewId,
                                               Fragment fragment, @Nullable String tag);

    abstract public FragmentOperations hide(Fragment fragment);

    abstract public FragmentOperations show(Fragment fragment);

    abstract public FragmentOperations detach(Fragment fragment);

    abstract public FragmentOperations addToBackStack(@Nullable String name);

    abstract public boolean isAddToBackStackAllowed();

    abstract public FragmentOperations disallowAddToBackStack();

    abstract public FragmentOperations setAnimations(
            int enter, int exit, int popEnter, int popExit);

    abstract public FragmentOperations setTransitionStyle(int styleRes);

    abstract public int commit();

    abstract public int commitAllowingStateLoss();

    abstract public boolean isEmpty();
}
