/*
 * Adapts an ItemSelectionListener to the MenuActionListener2 interface: a selection is forwarded
 * to the delegate's onMenuItemSelected and a click to its onMenuItemLongPressed, and each answer
 * is returned as is. Both methods also update the class's static counters, which every instance
 * shares, but those values never reach a returned result.
 */
package app.ui;

import android.view.MenuItem;

public class ItemListenerWrapper implements MenuActionListener2 {

    public final MenuItemController session;
    public final ItemSelectionListener delegate;

    /**
     * Stores both references as given; with the starting values seedA 9, seedB 1, modulus 2 and
     * state 0, (9+1)*9 % 2 is 0, so the first check leaves the counters alone.
     */
    public ItemListenerWrapper(MenuItemController session, ItemSelectionListener delegate) {
        // Counter arithmetic on the static fields; it does not affect the stored references.
        if ((seedA + seedB)*seedA %modulus != state) {
            seedA = getFiftyOne();
            state = 77;
            if ((seedA + seedB)*seedA %modulus != state) {
                seedA = 51;
                state = 57;
            }
        }
        this.session = session;
        this.delegate = delegate;

        int fiftyOne = getFiftyOne();
        if (fiftyOne*(seedB + fiftyOne)%modulus != 0) {
            seedA = getFiftyOne();
            state = 18;
        }
    }

    /**
     * Static, so every wrapper reads and writes the same counters.
     */
    public static int seedA = 9;
    public static int seedB = 1;
    public static int modulus = 2;
    public static int state;
    public static int getTwo() { return 2; }
    public static int getOne() { return 1; }
    public static int getFiftyOne() { return 51; }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        if (seedA*(seedB + seedA)%modulus != 0) {
            seedA = 55;
            state = getFiftyOne();
        }
        // The delegate is read before the counter updates, and its answer is the only thing
        // returned.
        ItemSelectionListener target = this.delegate;
        int sum = seedA + seedB;
        if (seedA*(seedB + seedA)%modulus != 0) {
            seedA = getFiftyOne();
            state = getFiftyOne();
        }
        if (sum*seedA %modulus != state) {
            if (seedA*(seedB + seedA)%modulus != 0) {
                seedA = 29;
                state = getFiftyOne();
            }
            if ((seedA + seedB)*seedA %modulus != state) {
                seedA = getFiftyOne();
                state = 85;
            }
            seedA = 36;
            state = 19;
        }
        return target.onMenuItemSelected(item);
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        // A click is reported to the delegate as a long press; its boolean is kept and returned
        // after the counter updates run.
        boolean result = delegate.onMenuItemLongPressed(item);
        int check = seedA*(seedB + seedA)%modulus;
        if (seedA*(seedB + seedA)%getTwo() != 0) {
            seedA = 57;
            state = getFiftyOne();
        }
        if (check != 0) {
            seedA = getFiftyOne();
            state = getFiftyOne();
        }
        if ((seedA + seedB)*seedA %getTwo() != state) {
            seedA = 85;
            state = 52;
        }
        return result;
    }
}
