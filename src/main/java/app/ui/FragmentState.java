/*
 * Holds saved fragment data in public fields: a tag, arguments, string-keyed saved values and
 * extras, and a list of fragments, alongside static int fields and methods that return fixed
 * numbers.
 */
package app.ui;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public final class FragmentState extends Object
{
    public static int seedA = 0x5d;

    public static int seedD = 0;
    public static int seedB = 1;

    public static int saltA() { return 0x42; }
    public static int seedC = 2;

    public static int zeroValue() { return 0; }

    public static int oneValue() { return 1; }

    public Object tag;
    public Object arguments;
    public KeyValueMap<String,SavedValue> savedStates;
    public KeyValueMap<String,Object> extras;
    public ArrayList<Fragment> fragments;

    public FragmentState()
    {
        super();
    }
}
