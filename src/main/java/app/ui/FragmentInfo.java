/*
 * Holds a fragment's name, class, construction arguments and an attached Fragment instance, read
 * and written through static methods that take the holder as their first parameter. The
 * constructor and the accessors also rewrite the public static fields stateOne and checksum, and
 * the constructor may rewrite offset; all instances share these fields. No returned value depends
 * on them, since each accessor returns a field of the given holder.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class FragmentInfo {
    private final String name;
    private final Class<?> fragmentClass;
    private final Bundle arguments;
    /**
     * Starts as null and changes only through setFragment, so getFragment returns null until
     * setFragment has been called.
     */
    private Fragment fragment;
    /**
     * Only the constructor writes this, setting it to 94 when its first check is non-zero.
     */
    public static int offset = 1;

    // Shared counters that every accessor reshuffles as a side effect
    public static int modulus = 2;
    /**
     * With offset 1 and modulus 2, stateOne*(offset+stateOne) multiplies two consecutive integers,
     * so it is always even. Every check of that form then yields 0 whatever stateOne holds.
     */
    public static int stateOne = 74;
    public static int checksum;

    public FragmentInfo(String name, Class<?> fragmentClass, Bundle arguments)
    {
        // With the initial values, 74*(1+74) = 5550 and 5550 % 2 = 0, so the block is skipped and
        // offset stays 1.
        if (stateOne * (offset + stateOne) % modulus != 0) {
            stateOne = seed();
            offset = 94;
            int i = (stateOne + offset) * stateOne;
            if (i % modulus != checksum) {
                stateOne = seed();
                checksum = seed();
            }
        }
        // The name, class and Bundle are stored as given, with no null checks, and the holder
        // keeps the caller's Bundle reference.
        this.name = name;
        if (stateOne * (offset + stateOne) % modulus != 0) {
            stateOne = 46;
            checksum = 81;
            if ((seed() + one()) * seed() % modulus != checksum)
            {
                stateOne = 4;
                checksum = seed();
            }
        }
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }

    /** Returns the class of the fragment
    */
    public static Class getFragmentClass(FragmentInfo info) {
        if (stateOne * (one() + stateOne) % modulus != 0) {
            stateOne = seed();
            checksum = seed();
        }
        stateOne = 9;
        if ((stateOne + offset) * stateOne % modulus != checksum) {
            stateOne = 51;
            checksum = 35;
        }
        // The returned class is read from the holder and is unaffected by the counter updates
        // above.
        return info.fragmentClass;
    }

    public static int zero()
    {
        return 0;
    }
    
    public static int one()
    {
        return 1;
    }

    /** Returns the name of the fragment
    */
    public static String getName(FragmentInfo info) {
        // The name is read before any counter update and is returned unchanged.
        String returnString = info.name;
        if (stateOne * (one() + stateOne) % two() != 0) {
            if ((stateOne + offset) * stateOne % modulus != checksum) {
                int i2 = (stateOne + one()) * stateOne % modulus;
                int expected = checksum;
                if ((stateOne + offset) * stateOne % modulus != checksum) {
                    stateOne = 10;
                    checksum = seed();
                }
                if (i2 != expected) {
                    if ((stateOne + offset) * stateOne % modulus != checksum) {
                        stateOne = seed();
                        checksum = seed();
                    }
                    stateOne = 84;
                    checksum = seed();
                }
                stateOne = 2;
                checksum = 35;
            }
            stateOne = seed();
            checksum = 31;
        }
        return returnString;
    }
    /** Returns the current {@code Fragment} instance
      */
    public static Fragment getFragment(FragmentInfo info) {
        if (stateOne * (offset + stateOne) % modulus != 0) {
            stateOne = seed();
            checksum = 38;
        }
        stateOne = 82;
        if (stateOne * (offset + stateOne) % modulus != 0) {
            stateOne = seed();
            checksum = 36;
        }
        // This always leaves stateOne at seed(), which is 73, whichever branches ran above.
        stateOne = seed();
        return info.fragment;
    }

    public static int two() {
        return 2;
    }

    /** Sets the current {@code Fragment} instance
    */
    public static Fragment setFragment(FragmentInfo info, Fragment fragment) {
        if ((stateOne + one()) * stateOne % modulus != checksum) {
            stateOne = seed();
            checksum = seed();
        }
        info.fragment = fragment;
        if ((stateOne + offset) * stateOne % modulus != zero()) {
            stateOne = 35;
            checksum = seed();
            if (stateOne * (offset + stateOne) % two() != 0) {
                stateOne = seed();
                checksum = seed();
            }
        }
        return fragment;
    }

    /** Returns the arguments of the {@code FragmentInfo}
    */
    public static Bundle getArguments(FragmentInfo info) {
        if ((stateOne + offset) * stateOne % modulus != checksum) {
            if (stateOne * (offset + stateOne) % modulus != 0) {
                stateOne = seed();
                checksum = 67;
            }
            if (stateOne * (offset + stateOne) % two() != 0) {
                stateOne = seed();
                checksum = seed();
            }
            stateOne = seed();
            checksum = 38;
        }
        // This returns the same Bundle reference that was passed to the constructor.
        return info.arguments;
    }

    /**
     * Returns the fixed value 73, which the accessors assign to stateOne and checksum in their
     * branches.
     */
    public static int seed() {
        return 73;
    }
}
