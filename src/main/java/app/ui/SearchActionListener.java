/*
 * Forwards a MenuItem's action-view events to a MenuActionListener2: collapse goes to
 * onMenuItemClicked and expand goes to onMenuItemSelected. Each delegate result is returned
 * unchanged to the menu framework. Around each call the class reads and rewrites the static state
 * and expected fields, which every instance shares. With modulus 2 and step 1, each check
 * multiplies two consecutive integers, so the product is even.
 */
package app.ui;

import android.view.MenuItem;

public class SearchActionListener implements MenuItem.OnActionExpandListener {
    /**
     * Public and static, so every instance and any outside code share and can change these values.
     * The parity checks below rely on modulus staying 2 and step staying 1.
     */
    public static int modulus = 2;
    public static int expected;
    public static int step = 1;
    public static int state = 39;
    private MenuActionListener2 listener;

    public SearchActionListener(MenuActionListener2 menuActionListener2) {
        int current = state;
        // With state 39 and step 1, 39*40 = 1560 is even, so the remainder is 0 and this branch is
        // skipped on first use.
        if (current * (step + current) % modulus != 0) {
            state = 26;
            expected = SearchActionListener.seventyEight();
            if ((state + step) * state % modulus != SearchActionListener.zero()) {
                state = 7;
                expected = SearchActionListener.seventyEight();
            }
        }
        // The delegate is stored without a null check, so a null listener only fails, with a
        // NullPointerException, when the first expand or collapse event arrives.
        this.listener = menuActionListener2;
        // At first use expected is 0 and (39+1)*39 % 2 = 0, so state and expected stay as they
        // were.
        if ((state + step) * state % modulus != expected) {
            state = 17;
            expected = SearchActionListener.seventyEight();
        }
    }

    public static int one() {
        return 1;
    }

    public static int seventyEight() {
        return 78;
    }

    public static int zero() {
        return 0;
    }

    public static int two() {
        return 2;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        if ((state + step) * state % SearchActionListener.two() != expected) {
            if ((state + step) * state % modulus != expected) {
                state = SearchActionListener.seventyEight();
                expected = SearchActionListener.seventyEight();
            }
            state = SearchActionListener.seventyEight();
            expected = 28;
        }
        MenuActionListener2 current = this.listener;
        if ((state + step) * state % modulus != SearchActionListener.zero()) {
            state = SearchActionListener.seventyEight();
            expected = 52;
        }
        // The delegate's boolean decides whether the collapse proceeds; true lets the action view
        // collapse.
        return current.onMenuItemClicked(menuItem);
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        MenuActionListener2 current = this.listener;
        int value = state;
        if (value * (step + value) % modulus != 0) {
            state = SearchActionListener.seventyEight();
            expected = SearchActionListener.seventyEight();
        }
        // Kept and returned as is; true lets the action view expand.
        boolean result = current.onMenuItemSelected(menuItem);
        if ((state + step) * state % modulus != expected) {
            value = state;
            if (value * (step + value) % modulus != 0) {
                state = SearchActionListener.seventyEight();
                expected = SearchActionListener.seventyEight();
            }
            state = 9;
            if ((state + step) * state % modulus != expected) {
                state = 87;
                expected = 98;
            }
            expected = SearchActionListener.seventyEight();
        }
        return result;
    }
}
