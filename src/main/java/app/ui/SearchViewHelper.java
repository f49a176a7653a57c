/*
 * Forwards calls to an android.widget.SearchView that callers pass in as a View or a plain Object.
 * The calls cover the query, hint, icon state, submit button, refinement flag, maximum width,
 * searchable info and listeners. The class also creates SearchView instances and wraps presenter
 * or filter objects in new SearchQueryListener and SearchCallbackListener instances. Each
 * forwarding method casts its argument to SearchView and makes one framework call. Around that
 * call it runs integer checks on the four public static fields; these checks can reassign stateA
 * and stateB but never change what is passed to or returned from the view. In most methods a
 * failure moves through local exception variables to a single catch of Throwable and leaves
 * through rethrow, so the caller sees the original exception unwrapped.
 */
package app.ui;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.SearchView;

/**
 * Static helpers that forward calls to a {@link SearchView} passed in as a plain view or object.
 */
public class SearchViewHelper {
    /**
     * Set to 1 by the static initializer. Every check adds it to stateA or to 82, and with the
     * value 1 each such sum times the other operand is a product of two consecutive integers.
     */
    public static int unit;
    /**
     * Divisor of the remainder checks. With the value 2, any product of consecutive ints, even
     * after int overflow, keeps its low bit clear and leaves remainder 0. Because it is public and
     * not final, a value of 0 would make each remainder by it throw ArithmeticException.
     */
    public static int garden;
    /**
     * Starts at 45 and is overwritten with constants before and after the SearchView calls. Its
     * value feeds only the remainder checks, never an argument or a result of a SearchView method.
     */
    public static int stateA;
    /**
     * The static initializer does not assign it, so it starts at the int default 0. Each write to
     * it in this class sits behind a check that needs it already nonzero or needs a nonzero
     * remainder. Starting from 0 with unit 1 and garden 2, the class therefore keeps it at 0, and
     * every comparison with it sees 0 on the left.
     */
    public static int stateB;

    static {
        // Runs once when the class is initialised and fixes stateA at 45, garden at 2 and unit at
        // 1. The parity reasoning in every method below depends on unit being 1 and garden being 2
        // at the time of the call.
        SearchViewHelper.stateA = 45;
        SearchViewHelper.garden = 2;
        SearchViewHelper.unit = 1;
    }

    /**
     * Builds an instance with no state of its own; the body only runs the shared checks on the
     * static fields. Starting from stateA 45, 45 * 46 = 2070 is even, so the first switch takes
     * case 0. With stateB at 0, both later comparisons are false and the static fields stay as
     * they were.
     */
    public SearchViewHelper() {
        super();
        int currentA = SearchViewHelper.stateA;
        switch (currentA * (SearchViewHelper.unit + currentA) % SearchViewHelper.garden) {
            case 0:
                break;
            default:
                SearchViewHelper.stateA = eightyTwo();
                SearchViewHelper.stateB = eightyTwo();
                break;
        }
        // i is 82 + 1 = 83 and base is 82, so i * base = 6806, whose remainder by twoValue() is 0.
        // The block below therefore depends only on whether stateB is nonzero.
        int i = eightyTwo() + SearchViewHelper.unit;
        int base = eightyTwo();
        l2: while (true) {
            // The constant selector 1 always takes case 1 and breaks out of the switch, so the
            // inner default loop is skipped and control falls to the check below on the first
            // pass.
            l3: switch (1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        switch (0) {
                            case 0:
                                break l3;
                            case 1:
                                continue l2;
                            default:
                                continue;
                        }
                    }
            }
            // When stateB is nonzero this block runs. The inner switch takes case 0 because any
            // stateA times stateA + 1 is even, and stateB then ends as 9.
            if (i * base % twoValue() != SearchViewHelper.stateB) {
                int nextA = SearchViewHelper.stateA;
                switch (nextA * (SearchViewHelper.unit + nextA) % SearchViewHelper.garden) {
                    case 0:
                        break;
                    default:
                        SearchViewHelper.stateA = eightyTwo();
                        SearchViewHelper.stateB = 50;
                        break;
                }
                SearchViewHelper.stateB = 9;
            }
            try {} catch (Exception e) {
                throw e;
            }
            // The left side is again 0. A nonzero stateB, such as the 9 stored just above, sends
            // stateA to 82 and stateB to 88.
            if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                    * SearchViewHelper.stateA % SearchViewHelper.garden
                    != SearchViewHelper.stateB) {
                SearchViewHelper.stateA = eightyTwo();
                SearchViewHelper.stateB = 88;
            }
            // Returns on the first pass, so loop l2 never repeats and the constructor does no more
            // than the checks above.
            return;
        }
    }

    /**
     * Returns a new SearchQueryListener built around presenter as a plain Object, and otherwise
     * only rewrites stateA and stateB. Control reaches the constructor call through two exceptions
     * that are raised at once and a remainder switch, as traced below. Anything thrown on the way
     * leaves through rethrow unchanged.
     */
    public static Object wrapTarget(BidiCheck presenter) {
        try {
            // The left side is a product of consecutive integers modulo 2 and so equals 0. The
            // fields are reset to 48 and 82 only when stateB is nonzero.
            if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                    * SearchViewHelper.stateA % SearchViewHelper.garden
                    != SearchViewHelper.stateB) {
                SearchViewHelper.stateA = 48;
                SearchViewHelper.stateB = eightyTwo();
            }
            l1: while (true) {
                // Selector 0 takes case 0 and breaks, the switch at l4 does the same, and the
                // switch at l6 uses 1 and also breaks. All three default loops are therefore
                // skipped and control reaches the try below on the first pass of l1.
                l2: switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (1) {
                                case 0:
                                    continue l1;
                                case 1:
                                    break l2;
                                default:
                                    continue;
                            }
                        }
                }
                l4: switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (0) {
                                case 0:
                                    break l4;
                                case 1:
                                    continue l1;
                                default:
                                    continue;
                            }
                        }
                }
                l6: switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            int currentA = SearchViewHelper.stateA;
                            switch (currentA
                                    * (oneValue() + currentA)
                                    % SearchViewHelper.garden) {
                                case 0:
                                    break;
                                default:
                                    SearchViewHelper.stateA = eightyTwo();
                                    SearchViewHelper.stateB = 46;
                                    break;
                            }
                            switch (1) {
                                case 0:
                                    continue l1;
                                case 1:
                                    break l6;
                                default:
                                    continue;
                            }
                        }
                }
                try {
                    // Calling length() on a null String throws NullPointerException on the first
                    // pass. The loop therefore never iterates, and execution continues in the
                    // catch block, which holds the rest of the method.
                    while (true) {
                        ((String) null).length();
                    }
                } catch (Exception e) {
                    Exception e1;
                    try {
                        // Sets stateA to 82 without any condition. Together with the 95 below,
                        // this is a write this method makes on every successful call.
                        SearchViewHelper.stateA = eightyTwo();
                    } catch (Exception e2) {
                        e1 = e2;
                        throw e1;
                    }
                    l9: while (true) {
                        l10: {
                            l11: {
                                try {
                                    try {
                                        // Allocating an array of size -1 throws
                                        // NegativeArraySizeException right away. The inner loop is
                                        // never entered, and the catch one level out sets stateA
                                        // to 95.
                                        int[] probe = new int[-1];
                                        try {
                                            while (true) {
                                                int[] probe1 = new int[-1];
                                            }
                                        } catch (Exception e2) {}
                                    } catch (Exception e2) {
                                        SearchViewHelper.stateA = 95;
                                        int currentA = SearchViewHelper.stateA;
                                        // 95 * 96 = 9120 is even, so case 0 breaks out of l10.
                                        // This skips loop l12 and the assignments of 85 and 82,
                                        // and control goes straight to the return of the new
                                        // listener.
                                        switch (currentA
                                                * (SearchViewHelper.unit + currentA)
                                                % SearchViewHelper.garden) {
                                            case 0:
                                                break l10;
                                            default:
                                                break l11;
                                        }
                                    }
                                } catch (Exception e2) {
                                    e1 = e2;
                                    break;
                                }
                                l12: while (true) {
                                    l13: switch (1) {
                                        case 0:
                                            continue;
                                        case 1:
                                            break;
                                        default:
                                            while (true) {
                                                switch (1) {
                                                    case 0:
                                                        continue l12;
                                                    case 1:
                                                        break l13;
                                                    default:
                                                        continue;
                                                }
                                            }
                                    }
                                    try {
                                        SearchViewHelper.stateA = 32;
                                        continue l9;
                                    } catch (Exception e2) {
                                        e1 = e2;
                                        throw e1;
                                    }
                                }
                            }
                            try {
                                SearchViewHelper.stateA = 85;
                                SearchViewHelper.stateB = eightyTwo();
                            } catch (Exception e2) {
                                throw e2;
                            }
                        }
                        try {
                            // The normal exit of the method, returning a listener that wraps
                            // presenter. If the SearchQueryListener constructor throws, the
                            // exception is kept in e1, the unlabelled break ends l9, and the throw
                            // after the loop passes it to the outer catch.
                            return new SearchQueryListener(presenter);
                        } catch (Exception e2) {
                            e1 = e2;
                            break;
                        }
                    }
                    // Reached only after a break out of l9; e1 then holds the exception from the
                    // listener constructor or from the array step.
                    throw e1;
                }
            }
        } catch (Throwable thrown) {
            // Every Throwable from the body, checked or not, is handed to rethrow, which throws
            // the same object again. The throw keyword here only satisfies the compiler's flow
            // rules, because rethrow never returns normally.
            throw rethrow(thrown);
        }
    }

    /**
     * Reports SearchView.isSubmitButtonEnabled for view. A view that is not a SearchView gives
     * ClassCastException at the cast. A null view passes the cast and then fails with
     * NullPointerException at the call. Both reach the caller unchanged through rethrow.
     */
    public static boolean isSubmitEnabled(View view) {
        try {
            Exception e;
            try {
                int currentA = SearchViewHelper.stateA;
                // With stateA at 45 the key is 45 * 46 % 2 = 0, so case 0 is taken and the
                // labelled loop in the default branch is not entered.
                switch (currentA * (SearchViewHelper.unit + currentA) % SearchViewHelper.garden) {
                    case 0:
                        break;
                    default:
                        l2: while (true) {
                            l3: switch (1) {
                                case 0:
                                    continue;
                                case 1:
                                    break;
                                default:
                                    while (true) {
                                        switch (0) {
                                            case 0:
                                                break l3;
                                            case 1:
                                                continue l2;
                                            default:
                                                continue;
                                        }
                                    }
                            }
                            SearchViewHelper.stateA = 16;
                            SearchViewHelper.stateB = 64;
                            break;
                        }
                        break;
                }
            } catch (Exception e1) {
                try {
                    throw e1;
                } catch (Exception e2) {
                    e = e2;
                    throw e;
                }
            }
            Exception e1;
            l5: {
                SearchView searchView;
                try {
                    // A failed cast is stored in e1 and leaves block l5. The code after l5 throws
                    // e1 through nested catches that keep passing the same object.
                    searchView = (SearchView) view;
                } catch (Exception e2) {
                    e1 = e2;
                    break l5;
                }
                int i;
                int currentB;
                try {
                    // (82 + 1) * 82 = 6806, and the remainder by garden 2 is 0. The fields are
                    // rewritten to 56 and 82 only when stateB is not 0, and the switch after that
                    // takes case 0 and keeps them.
                    i = (eightyTwo() + SearchViewHelper.unit) * eightyTwo()
                            % SearchViewHelper.garden;
                    currentB = SearchViewHelper.stateB;
                } catch (Exception e2) {
                    e = e2;
                    throw e;
                }
                Exception e2;
                if (i != currentB) {
                    try {
                        SearchViewHelper.stateA = 56;
                        SearchViewHelper.stateB = eightyTwo();
                    } catch (Exception e3) {
                        e2 = e3;
                        throw e2;
                    }
                    int currentA = SearchViewHelper.stateA;
                    switch (currentA
                            * (SearchViewHelper.unit + currentA)
                            % SearchViewHelper.garden) {
                        case 0:
                            break;
                        default:
                            SearchViewHelper.stateA = eightyTwo();
                            SearchViewHelper.stateB = eightyTwo();
                            break;
                    }
                }
                boolean submitButtonEnabled;
                try {
                    // The value returned at the end is captured here. The checks that follow can
                    // change stateA and stateB but not this flag.
                    submitButtonEnabled = searchView.isSubmitButtonEnabled();
                } catch (Exception e3) {
                    e1 = e3;
                    break l5;
                }
                int currentA;
                int one;
                try {
                    currentA = SearchViewHelper.stateA;
                    one = oneValue();
                } catch (Exception e3) {
                    e2 = e3;
                    throw e2;
                }
                int i1;
                int currentB1;
                try {
                    // i1 is (stateA + 1) * stateA % 2, which is 0. When stateB differs, the fields
                    // become 61 and 18; 61 * 62 = 3782 is even, so the inner switch leaves them at
                    // those values.
                    i1 = (currentA + one)
                            * SearchViewHelper.stateA % twoValue();
                    currentB1 = SearchViewHelper.stateB;
                } catch (Exception e3) {
                    e = e3;
                    throw e;
                }
                if (i1 != currentB1) {
                    try {
                        SearchViewHelper.stateA = 61;
                        SearchViewHelper.stateB = 18;
                    } catch (Exception e3) {
                        e2 = e3;
                        throw e2;
                    }
                    int nextA = SearchViewHelper.stateA;
                    switch (nextA
                            * (SearchViewHelper.unit + nextA)
                            % SearchViewHelper.garden) {
                        case 0:
                            break;
                        default:
                            SearchViewHelper.stateA = 19;
                            SearchViewHelper.stateB = 88;
                            break;
                    }
                }
                return submitButtonEnabled;
            }
            // Reached only from the two break l5 statements. It throws e1 and catches it twice, so
            // that e holds the same exception object for the final throw.
            try {
                throw e1;
            } catch (Exception e2) {
                try {
                    throw e2;
                } catch (Exception e3) {
                    e = e3;
                }
            }
            throw e;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the constant 82. Callers use it both as a value to store in stateA and stateB and as
     * an operand of the checks, where (82 + 1) * 82 = 6806 leaves remainder 0 by 2.
     */
    public static int eightyTwo() {
        return 82;
    }

    /**
     * Looks up the SearchableInfo for componentName from the SearchManager of the view's context
     * and installs it on the view with setSearchableInfo. The service name given to
     * getSystemService is produced by Translator2.translateInterned. An exception from the cast,
     * the service lookup, getSearchableInfo or the setter is carried out through e1 or e3 and
     * leaves through rethrow.
     */
    public static void applySearchableInfo(View view, ComponentName componentName) {
        try {
            Exception e;
            Exception e1;
            l1: {
                SearchView searchView;
                try {
                    searchView = (SearchView) view;
                } catch (Exception e2) {
                    e1 = e2;
                    break l1;
                }
                int i;
                int zero;
                try {
                    // i is (stateA + 1) * stateA % 2, which is 0, and zero is 0. The block that
                    // would set the fields to 78 and 70 is therefore skipped.
                    i = (SearchViewHelper.stateA + SearchViewHelper.unit)
                            * SearchViewHelper.stateA % SearchViewHelper.garden;
                    zero = zeroValue();
                } catch (Exception e2) {
                    throw e2;
                }
                if (i != zero) {
                    if ((eightyTwo() + SearchViewHelper.unit) * eightyTwo()
                            % twoValue() != SearchViewHelper.stateB) {
                        SearchViewHelper.stateA = eightyTwo();
                        SearchViewHelper.stateB = eightyTwo();
                    }
                    try {
                        SearchViewHelper.stateA = 78;
                        SearchViewHelper.stateB = 70;
                    } catch (Exception e2) {
                        e = e2;
                        throw e;
                    }
                }
                // Only a nonzero stateB makes this true; stateA then becomes 52 and stateB 82
                // before the service lookup.
                if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                        * SearchViewHelper.stateA % SearchViewHelper.garden
                        != SearchViewHelper.stateB) {
                    SearchViewHelper.stateA = 52;
                    SearchViewHelper.stateB = eightyTwo();
                }
                SearchManager systemService;
                try {
                    // The result is cast to SearchManager. If the context returns null, the cast
                    // still succeeds and the getSearchableInfo call below fails with
                    // NullPointerException, which is carried out through e1.
                    systemService = (SearchManager) searchView.getContext()
                            .getSystemService(Translator2.translateInterned("\ufffc\uffee\uffea\ufffb\uffec\ufff1",
                            ' ', 'W', '\0'));
                } catch (Exception e2) {
                    e1 = e2;
                    break l1;
                }
                l2: while (true) {
                    // Dereferencing a null String throws NullPointerException on the first pass,
                    // so the lookup and the setter always run inside the catch block below.
                    try {
                        ((String) null).length();
                    } catch (Exception e2) {
                        Exception e3;
                        l3: {
                            try {
                                SearchViewHelper.stateA = eightyTwo();
                                try {
                                    while (true) {
                                        // new int[-1] throws NegativeArraySizeException, so this
                                        // loop ends at once and its catch sets stateA to 82 again.
                                        int[] probe = new int[-1];
                                    }
                                } catch (Exception e4) {
                                    SearchViewHelper.stateA = eightyTwo();
                                }
                            } catch (Exception e4) {
                                e3 = e4;
                                break l3;
                            }
                            int currentA = SearchViewHelper.stateA;
                            // stateA is 82 here and 82 * 83 = 6806 is even, so case 0 is taken and
                            // the fields stay as they are.
                            switch (currentA
                                    * (SearchViewHelper.unit + currentA)
                                    % twoValue()) {
                                case 0:
                                    break;
                                default:
                                    SearchViewHelper.stateA = eightyTwo();
                                    SearchViewHelper.stateB = 65;
                                    break;
                            }
                            SearchableInfo searchableInfo;
                            try {
                                // A failure in getSearchableInfo is kept in e1. The unlabelled
                                // break then ends loop l2, which sends control to the throw of e1
                                // after block l1.
                                searchableInfo = systemService.getSearchableInfo(componentName);
                            } catch (Exception e4) {
                                e1 = e4;
                                break;
                            }
                            try {
                                // After a successful setSearchableInfo the method returns. A
                                // failure here is kept in e3, leaves block l3, and is thrown on as
                                // e.
                                searchView.setSearchableInfo(searchableInfo);
                                return;
                            } catch (Exception e4) {
                                e3 = e4;
                            }
                        }
                        try {
                            throw e3;
                        } catch (Exception e4) {
                            e = e4;
                            throw e;
                        }
                    }
                    l5: while (true) {
                        switch (0) {
                            case 0:
                                continue l2;
                            case 1:
                                continue;
                            default:
                                while (true) {
                                    switch (1) {
                                        case 0:
                                            continue l5;
                                        case 1:
                                            continue l2;
                                        default:
                                            continue;
                                    }
                                }
                        }
                    }
                }
            }
            // Reached after a failed view cast, service lookup or getSearchableInfo call. e1 is
            // thrown and caught once so that e names the same object for the last throw.
            try {
                throw e1;
            } catch (Exception e2) {
                e = e2;
            }
            throw e;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the hint text of view to query through setQueryHint. The cast comes first, so a view
     * that is not a SearchView fails before any hint is set, and that exception reaches the caller
     * through rethrow.
     */
    public static void applyQueryHint(View view, CharSequence query) {
        try {
            int currentA = SearchViewHelper.stateA;
            // Any stateA times stateA + 1 is even, so case 0 leaves the fields untouched and the
            // default branch with 82 and 62 is skipped.
            switch (currentA * (SearchViewHelper.unit + currentA)
                    % SearchViewHelper.garden) {
                case 0:
                    break;
                default:
                    SearchViewHelper.stateA = eightyTwo();
                    SearchViewHelper.stateB = 62;
                    break;
            }
            SearchView searchView;
            Exception e;
            try {
                searchView = (SearchView) view;
            } catch (Exception e1) {
                try {
                    throw e1;
                } catch (Exception e2) {
                    e = e2;
                    throw e;
                }
            }
            l2: {
                try {
                    // (stateA + 1) * stateA % 2 is 0. If stateB is also 0, block l2 is left and
                    // the fields keep their values; otherwise both become 82.
                    if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                            * SearchViewHelper.stateA % twoValue()
                            == SearchViewHelper.stateB) {
                        break l2;
                    }
                } catch (Exception e1) {
                    e = e1;
                    throw e;
                }
                try {
                    SearchViewHelper.stateA = eightyTwo();
                    SearchViewHelper.stateB = eightyTwo();
                } catch (Exception e1) {
                    throw e1;
                }
            }
            try {
                try {
                    // On success the method returns at once. A failure is thrown, caught by the
                    // outer catch into e, thrown again, and finally passed to rethrow.
                    searchView.setQueryHint(query);
                    return;
                } catch (Exception e1) {
                    throw e1;
                }
            } catch (Exception e1) {
                e = e1;
            }
            throw e;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a new SearchCallbackListener built around filter as a plain Object. Unlike most
     * methods here it has no catch of Throwable, so an exception from the constructor propagates
     * directly.
     */
    public static Object wrapCallback(UrlFilter filter) {
        l1: while (true) {
            // i is (stateA + 1) * stateA % 2, which is 0. The block below runs only when stateB is
            // nonzero and then leaves stateA at 96 and stateB at 82.
            int i = (SearchViewHelper.stateA + oneValue())
                    * SearchViewHelper.stateA % SearchViewHelper.garden;
            int currentA = SearchViewHelper.stateA;
            switch (currentA * (SearchViewHelper.unit + currentA)
                    % SearchViewHelper.garden) {
                case 0:
                    break;
                default:
                    SearchViewHelper.stateA = eightyTwo();
                    SearchViewHelper.stateB = 14;
                    break;
            }
            if (i != SearchViewHelper.stateB) {
                if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                        * SearchViewHelper.stateA % SearchViewHelper.garden
                        != SearchViewHelper.stateB) {
                    SearchViewHelper.stateA = 79;
                    SearchViewHelper.stateB = eightyTwo();
                }
                // The constant switch breaks out at once, so the loop runs its body a single time
                // and leaves through the break after the two assignments.
                l3: while (true) {
                    l4: switch (0) {
                        case 0:
                            break;
                        case 1:
                            continue;
                        default:
                            while (true) {
                                switch (0) {
                                    case 0:
                                        break l4;
                                    case 1:
                                        continue l3;
                                    default:
                                        continue;
                                }
                            }
                    }
                    SearchViewHelper.stateA = 96;
                    SearchViewHelper.stateB = eightyTwo();
                    break;
                }
            }
            // Selector 1 takes case 1, so the default loop is skipped and the listener is created
            // on the first pass of l1.
            l6: switch (1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        switch (0) {
                            case 0:
                                break l6;
                            case 1:
                                continue l1;
                            default:
                                continue;
                        }
                    }
            }
            SearchCallbackListener listener = new SearchCallbackListener(filter);
            // With stateB nonzero the fields end as 83 and 82 before the return; with stateB at 0
            // they are unchanged.
            if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                    * SearchViewHelper.stateA % SearchViewHelper.garden
                    != SearchViewHelper.stateB) {
                SearchViewHelper.stateA = 83;
                SearchViewHelper.stateB = eightyTwo();
            }
            return listener;
        }
    }

    /**
     * Returns SearchView.isIconified for view. The cast and the call sit inside a try, so a
     * ClassCastException, or a NullPointerException for a null view, is kept in e1 and thrown on
     * through rethrow.
     */
    public static boolean isIconified2(View view) {
        try {
            int currentA = SearchViewHelper.stateA;
            switch (currentA * (SearchViewHelper.unit + currentA)
                    % SearchViewHelper.garden) {
                case 0:
                    break;
                default:
                    SearchViewHelper.stateA = 64;
                    SearchViewHelper.stateB = 21;
                    break;
            }
            int base;
            Exception e;
            try {
                base = eightyTwo();
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int currentUnit;
            Exception e1;
            l2: {
                try {
                    currentUnit = SearchViewHelper.unit;
                    // (82 + 1) * 82 % 2 is 0. When stateB is 0, block l2 is left at once.
                    // Otherwise the following steps reset the fields, which end at 69 and 7.
                    if ((eightyTwo() + oneValue()) * eightyTwo()
                            % SearchViewHelper.garden == SearchViewHelper.stateB) {
                        break l2;
                    }
                } catch (Exception e2) {
                    e1 = e2;
                    throw e1;
                }
                int nextA = SearchViewHelper.stateA;
                switch (nextA
                        * (SearchViewHelper.unit + nextA)
                        % SearchViewHelper.garden) {
                    case 0:
                        break;
                    default:
                        SearchViewHelper.stateA = eightyTwo();
                        SearchViewHelper.stateB = eightyTwo();
                        break;
                }
                int i;
                try {
                    int otherA = SearchViewHelper.stateA;
                    i = otherA
                            * (SearchViewHelper.unit + otherA);
                } catch (Exception e2) {
                    e1 = e2;
                    throw e1;
                }
                try {
                    switch (i % SearchViewHelper.garden) {
                        case 0:
                            break;
                        default:
                            SearchViewHelper.stateA = eightyTwo();
                            SearchViewHelper.stateB = eightyTwo();
                            break;
                    }
                    SearchViewHelper.stateA = 69;
                    SearchViewHelper.stateB = 7;
                } catch (Exception e2) {
                    e = e2;
                    throw e;
                }
            }
            // i is 82 + 1 = 83, so i * base1 = 83 * 82 = 6806, with remainder 0. A nonzero stateB,
            // such as the 7 set above, sends the fields to 37 and 82.
            int i = base + currentUnit;
            try {
                int base1 = eightyTwo();
                l5: while (true) {
                    // Selector 0 breaks out of l6 at once, and the selector 0 at l8 also breaks,
                    // so both default loops are skipped.
                    l6: switch (0) {
                        case 0:
                            break;
                        case 1:
                            continue;
                        default:
                            while (true) {
                                switch (0) {
                                    case 0:
                                        break l6;
                                    case 1:
                                        continue l5;
                                    default:
                                        continue;
                                }
                            }
                    }
                    if (i * base1 % SearchViewHelper.garden != SearchViewHelper.stateB) {
                        SearchViewHelper.stateA = 37;
                        SearchViewHelper.stateB = eightyTwo();
                    }
                    l8: while (true) {
                        switch (0) {
                            case 0:
                                break;
                            case 1:
                                continue;
                            default:
                                while (true) {
                                    switch (1) {
                                        case 0:
                                            continue l8;
                                        case 1:
                                            return ((SearchView) view).isIconified();
                                        default:
                                            continue;
                                    }
                                }
                        }
                        // Control arrives here from the case 0 break just above; this is where the
                        // view is cast and queried for the value the method returns.
                        return ((SearchView) view).isIconified();
                    }
                }
            } catch (Exception e2) {
                e1 = e2;
            }
            throw e1;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns SearchView.isQueryRefinementEnabled for view. Exceptions from the cast or the call
     * are kept in e1, copied to e and rethrown unchanged.
     */
    public static boolean isQueryRefinementEnabled2(View view) {
        try {
            Exception e;
            l1: {
                Exception e1;
                l2: {
                    int currentA;
                    try {
                        try {
                            // currentA keeps the value stateA had before the possible reset to 8
                            // below, and the switch at l3 tests this saved value rather than the
                            // new one.
                            currentA = SearchViewHelper.stateA;
                        } catch (Exception e2) {
                            e1 = e2;
                            break l2;
                        }
                    } catch (Exception e2) {
                        e = e2;
                        break l1;
                    }
                    if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                            * SearchViewHelper.stateA % SearchViewHelper.garden
                            != SearchViewHelper.stateB) {
                        SearchViewHelper.stateA = 8;
                        SearchViewHelper.stateB = 71;
                    }
                    Exception e2;
                    l3: {
                        int i;
                        try {
                            try {
                                // currentA * (currentA + 1) is even, so case 0 breaks out of l3.
                                // All reassignments inside l3 are skipped and control goes to the
                                // query of the view.
                                switch (currentA
                                        * (SearchViewHelper.unit + currentA)
                                        % twoValue()) {
                                    case 0:
                                        break l3;
                                    default:
                                        break;
                                }
                            } catch (Exception e3) {
                                e1 = e3;
                                break l2;
                            }
                            try {
                                SearchViewHelper.stateA = eightyTwo();
                                SearchViewHelper.stateB = eightyTwo();
                            } catch (Exception e3) {
                                throw e3;
                            }
                            int nextA = SearchViewHelper.stateA;
                            i = nextA
                                    * (SearchViewHelper.unit + nextA);
                        } catch (Exception e3) {
                            e = e3;
                            break l1;
                        }
                        int i1;
                        try {
                            i1 = i % twoValue();
                        } catch (Exception e3) {
                            e2 = e3;
                            throw e2;
                        }
                        l5: while (true) {
                            l6: switch (1) {
                                case 0:
                                    continue;
                                case 1:
                                    break;
                                default:
                                    while (true) {
                                        switch (0) {
                                            case 0:
                                                break l6;
                                            case 1:
                                                continue l5;
                                            default:
                                                continue;
                                        }
                                    }
                            }
                            switch (i1) {
                                case 0:
                                    break;
                                default:
                                    {
                                        int nextA = SearchViewHelper.stateA;
                                        switch (nextA
                                                * (SearchViewHelper.unit + nextA)
                                                % SearchViewHelper.garden) {
                                            case 0:
                                                break;
                                            default:
                                                SearchViewHelper.stateA = 89;
                                                SearchViewHelper.stateB = 40;
                                                break;
                                        }
                                        try {
                                            SearchViewHelper.stateA = eightyTwo();
                                            SearchViewHelper.stateB = eightyTwo();
                                            break;
                                        } catch (Exception e3) {
                                            e = e3;
                                            break l1;
                                        }
                                    }
                            }
                            break;
                        }
                    }
                    boolean queryRefinementEnabled;
                    try {
                        try {
                            // The result is captured here. The loop after it only touches the
                            // static fields before returning it.
                            queryRefinementEnabled = ((SearchView) view).isQueryRefinementEnabled();
                        } catch (Exception e3) {
                            e1 = e3;
                            break l2;
                        }
                    } catch (Exception e3) {
                        e = e3;
                        break l1;
                    }
                    l10: while (true) {
                        // Selector 0 breaks the switch, so the captured flag is returned from the
                        // line after it on the first pass of l10.
                        switch (0) {
                            case 0:
                                break;
                            case 1:
                                continue;
                            default:
                                while (true) {
                                    int nextA;
                                    try {
                                        nextA = SearchViewHelper.stateA;
                                    } catch (Exception e3) {
                                        e2 = e3;
                                        throw e2;
                                    }
                                    try {
                                        switch (nextA
                                                * (SearchViewHelper.unit + nextA)
                                                % SearchViewHelper.garden) {
                                            case 0:
                                                break;
                                            default:
                                                SearchViewHelper.stateA = 81;
                                                SearchViewHelper.stateB = 45;
                                                break;
                                        }
                                    } catch (Exception e3) {
                                        e = e3;
                                        break l1;
                                    }
                                    switch (0) {
                                        case 0:
                                            return queryRefinementEnabled;
                                        case 1:
                                            continue l10;
                                        default:
                                            continue;
                                    }
                                }
                        }
                        return queryRefinementEnabled;
                    }
                }
                // Reached only through break l2. e1 is thrown and caught so that e holds it for
                // the final throw.
                try {
                    throw e1;
                } catch (Exception e2) {
                    e = e2;
                }
            }
            throw e;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Creates a new SearchView for context and returns it as a View. Before that it runs the
     * checks on stateA and stateB, which cannot stop the creation. A failure in the SearchView
     * constructor passes through e3, e2, e and e1, each holding the same object, and then to
     * rethrow.
     */
    public static View createSearchView(Context context) {
        try {
            Exception e;
            Exception e1;
            l1: {
                Exception e2;
                l2: {
                    Exception e3;
                    l3: {
                        l4: {
                            Exception e4;
                            l5: {
                                try {
                                    int i;
                                    try {
                                        // i is (stateA + 1) * stateA % 2, which is 0. When it
                                        // equals stateB, block l4 is left directly and the three
                                        // rewrites below are skipped.
                                        i = (SearchViewHelper.stateA + SearchViewHelper.unit)
                                                * SearchViewHelper.stateA % SearchViewHelper.garden;
                                    } catch (Exception e5) {
                                        e3 = e5;
                                        break l3;
                                    }
                                    int currentB;
                                    try {
                                        currentB = SearchViewHelper.stateB;
                                    } catch (Exception e5) {
                                        e4 = e5;
                                        break l5;
                                    }
                                    if (i == currentB) {
                                        break l4;
                                    }
                                } catch (Exception e5) {
                                    e2 = e5;
                                    break l2;
                                }
                                try {
                                    if ((SearchViewHelper.stateA + oneValue())
                                            * SearchViewHelper.stateA % SearchViewHelper.garden
                                            != SearchViewHelper.stateB) {
                                        SearchViewHelper.stateA = eightyTwo();
                                        SearchViewHelper.stateB = eightyTwo();
                                    }
                                } catch (Exception e5) {
                                    e1 = e5;
                                    throw e1;
                                }
                                // After the reset above, stateA and stateB are both 82. This check
                                // is then true and sets stateA to 22, and the next step sets 40
                                // and 82 and leaves l4.
                                if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                                        * SearchViewHelper.stateA % SearchViewHelper.garden
                                        != SearchViewHelper.stateB) {
                                    SearchViewHelper.stateA = 22;
                                    SearchViewHelper.stateB = eightyTwo();
                                }
                                try {
                                    SearchViewHelper.stateA = 40;
                                    SearchViewHelper.stateB = eightyTwo();
                                    break l4;
                                } catch (Exception e5) {
                                    e4 = e5;
                                }
                            }
                            try {
                                try {
                                    throw e4;
                                } catch (Exception e5) {
                                    e2 = e5;
                                    break l2;
                                }
                            } catch (Exception e5) {
                                e = e5;
                                break l1;
                            }
                        }
                        int i;
                        int currentB;
                        try {
                            i = (SearchViewHelper.stateA + SearchViewHelper.unit)
                                    * SearchViewHelper.stateA % SearchViewHelper.garden;
                            currentB = SearchViewHelper.stateB;
                        } catch (Exception e4) {
                            try {
                                throw e4;
                            } catch (Exception e5) {
                                e = e5;
                                break l1;
                            }
                        }
                        // The left side is still 0, so only a nonzero stateB sets stateA to 51 and
                        // stateB to 82.
                        if (i != currentB) {
                            try {
                                SearchViewHelper.stateA = 51;
                                SearchViewHelper.stateB = eightyTwo();
                            } catch (Exception e4) {
                                e2 = e4;
                                break l2;
                            }
                        }
                        l6: while (true) {
                            // Selector 0 breaks out of l7 straight away, so the constructor call
                            // below runs on the first pass of l6.
                            l7: switch (0) {
                                case 0:
                                    break;
                                case 1:
                                    continue;
                                default:
                                    while (true) {
                                        l9: {
                                            try {
                                                int currentA = SearchViewHelper.stateA;
                                                switch (currentA
                                                        * (SearchViewHelper.unit + currentA)
                                                        % SearchViewHelper.garden) {
                                                    case 0:
                                                        break l9;
                                                    default:
                                                        break;
                                                }
                                            } catch (Exception e4) {
                                                e = e4;
                                                break l1;
                                            }
                                            try {
                                                SearchViewHelper.stateA = eightyTwo();
                                                SearchViewHelper.stateB = eightyTwo();
                                            } catch (Exception e4) {
                                                try {
                                                    throw e4;
                                                } catch (Exception e5) {
                                                    e1 = e5;
                                                    throw e1;
                                                }
                                            }
                                        }
                                        switch (1) {
                                            case 0:
                                                continue l6;
                                            case 1:
                                                break l7;
                                            default:
                                                continue;
                                        }
                                    }
                            }
                            try {
                                try {
                                    try {
                                        // A constructor failure is stored in e3, and the
                                        // unlabelled break ends l6, which leads to the throw chain
                                        // after block l3.
                                        return new SearchView(context);
                                    } catch (Exception e4) {
                                        e3 = e4;
                                        break;
                                    }
                                } catch (Exception e4) {
                                    e2 = e4;
                                    break l2;
                                }
                            } catch (Exception e4) {
                                e = e4;
                                break l1;
                            }
                        }
                    }
                    // The chain moves the exception from e3 to e2, then to e, then to e1. Each
                    // throw and catch keeps the same object, so rethrow receives exactly what the
                    // constructor threw.
                    try {
                        try {
                            throw e3;
                        } catch (Exception e4) {
                            e2 = e4;
                        }
                    } catch (Exception e4) {
                        e = e4;
                        break l1;
                    }
                }
                try {
                    throw e2;
                } catch (Exception e3) {
                    e = e3;
                }
            }
            try {
                throw e;
            } catch (Exception e2) {
                e1 = e2;
            }
            throw e1;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the current query text of view through SearchView.getQuery. The checks run first and
     * the cast comes last, so an exception from either the cast or the call leaves through e, e1
     * and rethrow.
     */
    public static CharSequence getQuery(View view) {
        try {
            l1: while (true) {
                // Selector 1 breaks out of l2, so the default loop is never entered and the body
                // of l1 runs once.
                l2: switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            switch (1) {
                                case 0:
                                    continue l1;
                                case 1:
                                    break l2;
                                default:
                                    continue;
                            }
                        }
                }
                Exception e;
                Exception e1;
                l4: {
                    int currentA;
                    Exception e2;
                    l5: {
                        try {
                            try {
                                currentA = SearchViewHelper.stateA;
                            } catch (Exception e3) {
                                e = e3;
                                break l4;
                            }
                            // (stateA + 1) * stateA % 2 is 0. When stateB is also 0, the reset of
                            // the fields to 82 and 40 is skipped.
                            if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                                    * SearchViewHelper.stateA % SearchViewHelper.garden
                                    == SearchViewHelper.stateB) {
                                break l5;
                            }
                        } catch (Exception e3) {
                            e1 = e3;
                            throw e1;
                        }
                        try {
                            SearchViewHelper.stateA = eightyTwo();
                            SearchViewHelper.stateB = 40;
                        } catch (Exception e3) {
                            e2 = e3;
                            throw e2;
                        }
                    }
                    int i;
                    try {
                        int i1;
                        try {
                            // Uses currentA, which was read before any reset. currentA * (currentA
                            // + 1) is even, so i is 0 and the default block is skipped.
                            i1 = currentA
                                    * (SearchViewHelper.unit + currentA);
                        } catch (Exception e3) {
                            e = e3;
                            break l4;
                        }
                        try {
                            i = i1 % SearchViewHelper.garden;
                        } catch (Exception e3) {
                            throw e3;
                        }
                    } catch (Exception e3) {
                        e1 = e3;
                        throw e1;
                    }
                    switch (i) {
                        case 0:
                            break;
                        default:
                            {
                                int i1;
                                int nextA;
                                try {
                                    i1 = SearchViewHelper.stateA + SearchViewHelper.unit;
                                    nextA = SearchViewHelper.stateA;
                                } catch (Exception e3) {
                                    e2 = e3;
                                    throw e2;
                                }
                                try {
                                    int i2 = i1 * nextA;
                                    int currentGarden = SearchViewHelper.garden;
                                    if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                                            * SearchViewHelper.stateA
                                            % SearchViewHelper.garden != SearchViewHelper.stateB) {
                                        SearchViewHelper.stateA = eightyTwo();
                                        SearchViewHelper.stateB = 50;
                                    }
                                    if (i2 % currentGarden != SearchViewHelper.stateB) {
                                        SearchViewHelper.stateA = eightyTwo();
                                        SearchViewHelper.stateB = 7;
                                    }
                                    try {
                                        SearchViewHelper.stateA = eightyTwo();
                                        SearchViewHelper.stateB = eightyTwo();
                                    } catch (Exception e3) {
                                        e = e3;
                                        break l4;
                                    }
                                } catch (Exception e3) {
                                    e1 = e3;
                                    throw e1;
                                }
                                if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                                        * SearchViewHelper.stateA % SearchViewHelper.garden
                                        != SearchViewHelper.stateB) {
                                    SearchViewHelper.stateA = eightyTwo();
                                    SearchViewHelper.stateB = eightyTwo();
                                }
                                break;
                            }
                    }
                    SearchView searchView;
                    try {
                        searchView = (SearchView) view;
                    } catch (Exception e3) {
                        try {
                            throw e3;
                        } catch (Exception e4) {
                            e = e4;
                            break l4;
                        }
                    }
                    try {
                        // The query is returned directly. A failure is caught, thrown again and
                        // kept in e for the throw after block l4.
                        return searchView.getQuery();
                    } catch (Exception e3) {
                        try {
                            throw e3;
                        } catch (Exception e4) {
                            e = e4;
                        }
                    }
                }
                try {
                    throw e;
                } catch (Exception e2) {
                    e1 = e2;
                }
                throw e1;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Installs listener as the view's OnQueryTextListener. Both arguments are typed Object: view
     * is cast to SearchView and then listener to SearchView.OnQueryTextListener. A
     * ClassCastException from either cast is stored in e, ends loop l1, and is thrown through
     * rethrow.
     */
    public static void applyQueryListener(Object view, Object listener) {
        try {
            Exception e;
            l1: while (true) {
                int i;
                int currentB;
                try {
                    // i is 0, so a nonzero stateB sets both fields to 82; with stateB at 0 nothing
                    // changes.
                    i = (SearchViewHelper.stateA + SearchViewHelper.unit)
                            * SearchViewHelper.stateA % SearchViewHelper.garden;
                    currentB = SearchViewHelper.stateB;
                } catch (Exception e1) {
                    e = e1;
                    break;
                }
                Exception e1;
                if (i != currentB) {
                    try {
                        SearchViewHelper.stateA = eightyTwo();
                        SearchViewHelper.stateB = eightyTwo();
                    } catch (Exception e2) {
                        e1 = e2;
                        throw e1;
                    }
                }
                l2: switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            switch (0) {
                                case 0:
                                    break l2;
                                case 1:
                                    continue l1;
                                default:
                                    continue;
                            }
                        }
                }
                SearchView searchView;
                try {
                    searchView = (SearchView) view;
                } catch (Exception e2) {
                    e = e2;
                    break;
                }
                if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                        * SearchViewHelper.stateA % SearchViewHelper.garden
                        != SearchViewHelper.stateB) {
                    SearchViewHelper.stateA = 10;
                    SearchViewHelper.stateB = eightyTwo();
                }
                SearchView.OnQueryTextListener textListener;
                int i1;
                int currentGarden;
                try {
                    // The listener cast happens before setOnQueryTextListener. A listener of the
                    // wrong type therefore fails before the view is touched.
                    textListener = (SearchView.OnQueryTextListener) listener;
                    int currentA = SearchViewHelper.stateA;
                    i1 = currentA * (oneValue() + currentA);
                    currentGarden = SearchViewHelper.garden;
                } catch (Exception e2) {
                    e = e2;
                    break;
                }
                l4: {
                    try {
                        // i1 is stateA * (stateA + 1), which is even, so case 0 leaves l4 and the
                        // reassignments inside it are skipped.
                        switch (i1 % currentGarden) {
                            case 0:
                                break l4;
                            default:
                                break;
                        }
                    } catch (Exception e2) {
                        e1 = e2;
                        throw e1;
                    }
                    if ((eightyTwo() + SearchViewHelper.unit) * eightyTwo()
                            % SearchViewHelper.garden != SearchViewHelper.stateB) {
                        SearchViewHelper.stateA = 68;
                        SearchViewHelper.stateB = 77;
                    }
                    try {
                        SearchViewHelper.stateA = eightyTwo();
                        SearchViewHelper.stateB = eightyTwo();
                    } catch (Exception e2) {
                        e = e2;
                        break;
                    }
                    int currentA = SearchViewHelper.stateA;
                    switch (currentA
                            * (SearchViewHelper.unit + currentA)
                            % SearchViewHelper.garden) {
                        case 0:
                            break;
                        default:
                            SearchViewHelper.stateA = eightyTwo();
                            SearchViewHelper.stateB = eightyTwo();
                            break;
                    }
                    l7: while (true) {
                        switch (1) {
                            case 0:
                                continue;
                            case 1:
                                break;
                            default:
                                while (true) {
                                    switch (1) {
                                        case 0:
                                            continue l7;
                                        case 1:
                                            break l7;
                                        default:
                                            continue;
                                    }
                                }
                        }
                        break;
                    }
                }
                try {
                    // After the listener is set the method returns. A failure here is kept in e1
                    // and thrown to the outer catch.
                    searchView.setOnQueryTextListener(textListener);
                    return;
                } catch (Exception e2) {
                    e1 = e2;
                }
                throw e1;
            }
            // Reached only when one of the unlabelled breaks above ends loop l1 with e set.
            throw e;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Turns the submit button of view on or off through setSubmitButtonEnabled. It has no catch of
     * Throwable, but ClassCastException from the cast and NullPointerException for a null view are
     * unchecked and propagate directly.
     */
    public static void applySubmitButtonEnabled(View view, boolean enabled) {
        int currentA = SearchViewHelper.stateA;
        switch (currentA * (SearchViewHelper.unit + currentA) % SearchViewHelper.garden) {
            case 0:
                break;
            default:
                SearchViewHelper.stateA = 78;
                SearchViewHelper.stateB = eightyTwo();
                break;
        }
        // i is 0. The two switches both take case 0, and after them a nonzero stateB sets both
        // fields to 82.
        int i = (SearchViewHelper.stateA + SearchViewHelper.unit)
                * SearchViewHelper.stateA % SearchViewHelper.garden;
        int nextA = SearchViewHelper.stateA;
        switch (nextA * (oneValue() + nextA) % SearchViewHelper.garden) {
            case 0:
                break;
            default:
                SearchViewHelper.stateA = 18;
                SearchViewHelper.stateB = 19;
                break;
        }
        if (i != SearchViewHelper.stateB) {
            SearchViewHelper.stateA = eightyTwo();
            SearchViewHelper.stateB = eightyTwo();
        }
        SearchView searchView;
        try {
            searchView = (SearchView) view;
        } catch (Exception e) {
            throw e;
        }
        try {
            searchView.setSubmitButtonEnabled(enabled);
            return;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Passes maxPixels unchanged to SearchView.setMaxWidth for view. Exceptions from the cast or
     * the call are kept in e and rethrown unchanged.
     */
    public static void setMaxWidth(View view, int maxPixels) {
        try {
            Exception e;
            l1: {
                try {
                    int base = eightyTwo();
                    // 82 * 83 = 6806 is even, so case 0 breaks out of l1, and the l3 loop that
                    // sets the fields to 56 and 10 is skipped.
                    switch (base * (SearchViewHelper.unit + base) % SearchViewHelper.garden) {
                        case 0:
                            break l1;
                        default:
                            break;
                    }
                } catch (Exception e1) {
                    e = e1;
                    throw e;
                }
                l3: while (true) {
                    if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                            * SearchViewHelper.stateA % SearchViewHelper.garden
                            != SearchViewHelper.stateB) {
                        SearchViewHelper.stateA = eightyTwo();
                        SearchViewHelper.stateB = 31;
                    }
                    l4: switch (1) {
                        case 0:
                            continue;
                        case 1:
                            break;
                        default:
                            while (true) {
                                switch (0) {
                                    case 0:
                                        break l4;
                                    case 1:
                                        continue l3;
                                    default:
                                        continue;
                                }
                            }
                    }
                    try {
                        SearchViewHelper.stateA = 56;
                        SearchViewHelper.stateB = 10;
                        break;
                    } catch (Exception e1) {
                        throw e1;
                    }
                }
            }
            int currentA = SearchViewHelper.stateA;
            // Both switches here see a product of consecutive integers, so both take case 0 and
            // leave the fields as they are.
            switch (currentA * (SearchViewHelper.unit + currentA) % SearchViewHelper.garden) {
                case 0:
                    break;
                default:
                    SearchViewHelper.stateA = 40;
                    SearchViewHelper.stateB = 5;
                    break;
            }
            int nextA = SearchViewHelper.stateA;
            switch (nextA * (SearchViewHelper.unit + nextA) % SearchViewHelper.garden) {
                case 0:
                    break;
                default:
                    SearchViewHelper.stateA = eightyTwo();
                    SearchViewHelper.stateB = eightyTwo();
                    break;
            }
            try {
                SearchView searchView = (SearchView) view;
                l8: while (true) {
                    // Selector 0 breaks the switch, so the setMaxWidth call after it runs; the
                    // identical call inside the default loop is not reached.
                    switch (0) {
                        case 0:
                            break;
                        case 1:
                            continue;
                        default:
                            while (true) {
                                switch (1) {
                                    case 0:
                                        continue l8;
                                    case 1:
                                        searchView.setMaxWidth(maxPixels);
                                        return;
                                    default:
                                        continue;
                                }
                            }
                    }
                    searchView.setMaxWidth(maxPixels);
                    return;
                }
            } catch (Exception e1) {
                e = e1;
            }
            throw e;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns 1. It is used where unit would otherwise be added, so it gives the same a * (a + 1)
     * products.
     */
    public static int oneValue() {
        return 1;
    }

    /**
     * Sets the query text of view and passes submit on to SearchView.setQuery. A failed cast is
     * kept in e and leaves block l1, and a failure in setQuery takes the same path, so both reach
     * rethrow unchanged.
     */
    public static void setQueryText(View view, CharSequence text, boolean submit) {
        try {
            Exception e;
            Exception e1;
            l1: {
                SearchView searchView;
                try {
                    try {
                        searchView = (SearchView) view;
                    } catch (Exception e2) {
                        e = e2;
                        break l1;
                    }
                } catch (Exception e2) {
                    e1 = e2;
                    throw e1;
                }
                int currentA;
                Exception e2;
                try {
                    currentA = SearchViewHelper.stateA;
                } catch (Exception e3) {
                    e2 = e3;
                    throw e2;
                }
                l2: {
                    l3: {
                        try {
                            // currentA * (currentA + 1) is even, so case 0 leaves block l2. This
                            // skips every reassignment down to the l6 loop and sends control
                            // straight to setQuery.
                            l4: switch (currentA
                                    * (SearchViewHelper.unit + currentA)
                                    % SearchViewHelper.garden) {
                                case 0:
                                    break l2;
                                default:
                                    {
                                        int nextA = SearchViewHelper.stateA;
                                        switch (nextA
                                                * (SearchViewHelper.unit + nextA)
                                                % SearchViewHelper.garden) {
                                            case 0:
                                                break;
                                            default:
                                                SearchViewHelper.stateA = eightyTwo();
                                                SearchViewHelper.stateB = eightyTwo();
                                                if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                                                        * SearchViewHelper.stateA
                                                        % SearchViewHelper.garden != SearchViewHelper.stateB) {
                                                    break l4;
                                                }
                                                break;
                                        }
                                        break l3;
                                    }
                            }
                        } catch (Exception e3) {
                            e1 = e3;
                            throw e1;
                        }
                        try {
                            SearchViewHelper.stateA = 56;
                            SearchViewHelper.stateB = eightyTwo();
                        } catch (Exception e3) {
                            e2 = e3;
                            throw e2;
                        }
                    }
                    try {
                        SearchViewHelper.stateA = 69;
                    } catch (Exception e3) {
                        e1 = e3;
                        throw e1;
                    }
                    try {
                        SearchViewHelper.stateB = eightyTwo();
                    } catch (Exception e3) {
                        e2 = e3;
                        throw e2;
                    }
                    l6: while (true) {
                        switch (1) {
                            case 0:
                                continue;
                            case 1:
                                break;
                            default:
                                while (true) {
                                    switch (0) {
                                        case 0:
                                            break l6;
                                        case 1:
                                            continue l6;
                                        default:
                                            continue;
                                    }
                                }
                        }
                        break;
                    }
                }
                try {
                    try {
                        // Returns after the call. A failure is kept in e and thrown after block l1
                        // through e1.
                        searchView.setQuery(text, submit);
                        return;
                    } catch (Exception e3) {
                        e = e3;
                    }
                } catch (Exception e3) {
                    e1 = e3;
                    throw e1;
                }
            }
            try {
                throw e;
            } catch (Exception e2) {
                e1 = e2;
            }
            throw e1;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns 0. applySearchableInfo and applyCloseListener compare it with (stateA + 1) * stateA
     * % garden.
     */
    public static int zeroValue() {
        return 0;
    }

    /**
     * Collapses or expands view through SearchView.setIconified. On every call that reaches the
     * setter, stateA is first set to 13. Exceptions from the cast or the setter leave loop l4
     * through e1 and are rethrown.
     */
    public static void setIconifiedState(View view, boolean iconified) {
        try {
            Exception e;
            Exception e1;
            l1: {
                try {
                    // i is the dividend for the division below. Integer division by 0 throws
                    // ArithmeticException on the first pass, and its catch breaks out of l3. The
                    // loop condition and the assignments of 53 and 48 are therefore not reached.
                    int i = 3;
                    int currentA = SearchViewHelper.stateA;
                    switch (currentA
                            * (SearchViewHelper.unit + currentA)
                            % SearchViewHelper.garden) {
                        case 0:
                            break;
                        default:
                            SearchViewHelper.stateA = eightyTwo();
                            SearchViewHelper.stateB = eightyTwo();
                            break;
                    }
                    l3: while (true) {
                        try {
                            do {
                                try {
                                    i /= 0;
                                } catch (Exception e2) {
                                    break l3;
                                }
                            } while ((eightyTwo() + SearchViewHelper.unit)
                                    * eightyTwo() % SearchViewHelper.garden
                                    == SearchViewHelper.stateB);
                        } catch (Exception e2) {
                            e1 = e2;
                            break l1;
                        }
                        try {
                            SearchViewHelper.stateA = 53;
                            SearchViewHelper.stateB = 48;
                        } catch (Exception e2) {
                            throw e2;
                        }
                    }
                } catch (Exception e2) {
                    e = e2;
                    throw e;
                }
                l4: while (true) {
                    // Selector 1 breaks out of l5, skipping the nested default loops, so the body
                    // below runs once.
                    l5: switch (1) {
                        case 0:
                            continue;
                        case 1:
                            break;
                        default:
                            l6: while (true) {
                                l7: switch (0) {
                                    case 0:
                                        break;
                                    case 1:
                                        continue;
                                    default:
                                        while (true) {
                                            switch (1) {
                                                case 0:
                                                    continue l6;
                                                case 1:
                                                    break l7;
                                                default:
                                                    continue;
                                            }
                                        }
                                }
                                switch (1) {
                                    case 0:
                                        continue l4;
                                    case 1:
                                        break l5;
                                    default:
                                        continue;
                                }
                            }
                    }
                    try {
                        try {
                            SearchViewHelper.stateA = 13;
                        } catch (Exception e2) {
                            e1 = e2;
                            break;
                        }
                    } catch (Exception e2) {
                        e = e2;
                        throw e;
                    }
                    int currentA = SearchViewHelper.stateA;
                    // 13 * 14 = 182 is even, so case 0 is taken and stateA stays at 13.
                    switch (currentA
                            * (SearchViewHelper.unit + currentA)
                            % SearchViewHelper.garden) {
                        case 0:
                            break;
                        default:
                            SearchViewHelper.stateA = 66;
                            SearchViewHelper.stateB = eightyTwo();
                            break;
                    }
                    SearchView searchView;
                    try {
                        searchView = (SearchView) view;
                    } catch (Exception e2) {
                        try {
                            throw e2;
                        } catch (Exception e3) {
                            e1 = e3;
                            break;
                        }
                    }
                    try {
                        searchView.setIconified(iconified);
                    } catch (Exception e2) {
                        try {
                            throw e2;
                        } catch (Exception e3) {
                            e1 = e3;
                            break;
                        }
                    }
                    int i;
                    int nextA;
                    Exception e2;
                    try {
                        // i is 13 + 1 = 14 and i1 is 14 * 13 = 182, whose remainder by garden is
                        // 0. The method returns at once if stateB is 0; otherwise it first sets
                        // stateA to 82 and stateB to 8.
                        i = SearchViewHelper.stateA + oneValue();
                        nextA = SearchViewHelper.stateA;
                    } catch (Exception e3) {
                        e2 = e3;
                        throw e2;
                    }
                    int i1;
                    int currentGarden;
                    try {
                        i1 = i * nextA;
                        currentGarden = SearchViewHelper.garden;
                    } catch (Exception e3) {
                        e = e3;
                        throw e;
                    }
                    try {
                        if (i1 % currentGarden == SearchViewHelper.stateB) {
                            return;
                        }
                        SearchViewHelper.stateA = eightyTwo();
                    } catch (Exception e3) {
                        e2 = e3;
                        throw e2;
                    }
                    try {
                        SearchViewHelper.stateB = 8;
                        return;
                    } catch (Exception e3) {
                        e = e3;
                        throw e;
                    }
                }
            }
            // Reached only after a break out of l4. e1 is thrown and caught so that e holds it for
            // the final throw.
            try {
                throw e1;
            } catch (Exception e2) {
                e = e2;
            }
            throw e;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Enables or disables query refinement on view through setQueryRefinementEnabled. The cast
     * comes before the setter, and exceptions from either are thrown on to the outer catch and
     * rethrow.
     */
    public static void applyQueryRefinement(View view, boolean enabled) {
        try {
            l1: while (true) {
                l2: switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (1) {
                                case 0:
                                    continue l1;
                                case 1:
                                    break l2;
                                default:
                                    continue;
                            }
                        }
                }
                SearchView searchView;
                Exception e;
                try {
                    searchView = (SearchView) view;
                } catch (Exception e1) {
                    e = e1;
                    throw e;
                }
                // i is stateA + 1 and base is 82. 82 * 83 is even, so the switch leaves the
                // fields. i * stateA % 2 is 0, so the fields become 61 and 97 only when stateB is
                // nonzero.
                int i = SearchViewHelper.stateA + SearchViewHelper.unit;
                int base = eightyTwo();
                switch (base * (oneValue() + base)
                        % SearchViewHelper.garden) {
                    case 0:
                        break;
                    default:
                        SearchViewHelper.stateA = 80;
                        SearchViewHelper.stateB = eightyTwo();
                        break;
                }
                if (i * SearchViewHelper.stateA % SearchViewHelper.garden
                        != SearchViewHelper.stateB) {
                    SearchViewHelper.stateA = 61;
                    SearchViewHelper.stateB = 97;
                    int currentA = SearchViewHelper.stateA;
                    switch (currentA * (oneValue() + currentA)
                            % SearchViewHelper.garden) {
                        case 0:
                            break;
                        default:
                            SearchViewHelper.stateA = eightyTwo();
                            SearchViewHelper.stateB = 56;
                            break;
                    }
                }
                try {
                    searchView.setQueryRefinementEnabled(enabled);
                } catch (Exception e1) {
                    e = e1;
                    throw e;
                }
                // After the setter, stateA * (stateA + 1) % 2 is 0, so the switch breaks and the
                // method returns from the line after it.
                int currentA = SearchViewHelper.stateA;
                switch (currentA * (SearchViewHelper.unit + currentA)
                        % SearchViewHelper.garden) {
                    case 0:
                        break;
                    default:
                        if ((SearchViewHelper.stateA + SearchViewHelper.unit)
                                * SearchViewHelper.stateA % SearchViewHelper.garden
                                != SearchViewHelper.stateB) {
                            SearchViewHelper.stateA = 84;
                            SearchViewHelper.stateB = 15;
                        }
                        SearchViewHelper.stateA = eightyTwo();
                        SearchViewHelper.stateB = eightyTwo();
                        l7: while (true) {
                            switch (0) {
                                case 0:
                                    return;
                                case 1:
                                    continue;
                                default:
                                    while (true) {
                                        switch (0) {
                                            case 0:
                                                return;
                                            case 1:
                                                continue l7;
                                            default:
                                                continue;
                                        }
                                    }
                            }
                        }
                }
                return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns 2, the same divisor as garden, and is used in its place in several remainder checks.
     */
    public static int twoValue() {
        return 2;
    }

    /**
     * Installs listener, cast to SearchView.OnCloseListener, as the view's close listener. view is
     * cast before the checks. A ClassCastException from either cast, or any failure in the setter,
     * ends loop l1 with e set and goes to rethrow.
     */
    public static void applyCloseListener(Object view, Object listener) {
        try {
            Exception e;
            l1: while (true) {
                // Selector 0 takes case 0, and selector 1 at l5 takes case 1. Neither default loop
                // runs, so control reaches block l8 on the first pass.
                l2: switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            int currentA = SearchViewHelper.stateA;
                            switch (currentA
                                    * (SearchViewHelper.unit + currentA)
                                    % SearchViewHelper.garden) {
                                case 0:
                                    break;
                                default:
                                    SearchViewHelper.stateA = 48;
                                    SearchViewHelper.stateB = eightyTwo();
                                    break;
                            }
                            switch (0) {
                                case 0:
                                    break l2;
                                case 1:
                                    continue l1;
                                default:
                                    continue;
                            }
                        }
                }
                Exception e1;
                l5: switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            int i;
                            int zero;
                            try {
                                i = (SearchViewHelper.stateA + SearchViewHelper.unit)
                                        * SearchViewHelper.stateA % SearchViewHelper.garden;
                                zero = zeroValue();
                            } catch (Exception e2) {
                                e1 = e2;
                                throw e1;
                            }
                            if (i != zero) {
                                int base;
                                try {
                                    SearchViewHelper.stateA = eightyTwo();
                                    base = eightyTwo();
                                } catch (Exception e2) {
                                    e = e2;
                                    throw e;
                                }
                                int currentA = SearchViewHelper.stateA;
                                switch (currentA
                                        * (SearchViewHelper.unit + currentA)
                                        % SearchViewHelper.garden) {
                                    case 0:
                                        break;
                                    default:
                                        SearchViewHelper.stateA = 23;
                                        SearchViewHelper.stateB = eightyTwo();
                                        break;
                                }
                                try {
                                    SearchViewHelper.stateB = base;
                                } catch (Exception e2) {
                                    e = e2;
                                    throw e;
                                }
                            }
                            switch (0) {
                                case 0:
                                    break l5;
                                case 1:
                                    continue l1;
                                default:
                                    continue;
                            }
                        }
                }
                Exception e2;
                l8: {
                    SearchView searchView;
                    l9: {
                        Exception e3;
                        l10: {
                            try {
                                int currentA;
                                try {
                                    // stateA is read right after the cast; i is stateA + 1, and i
                                    // * stateA % 2 is 0. When stateB is 0, block l9 is left at
                                    // once and the setter runs.
                                    searchView = (SearchView) view;
                                    currentA = SearchViewHelper.stateA;
                                } catch (Exception e4) {
                                    e2 = e4;
                                    break l8;
                                }
                                int i;
                                try {
                                    i = currentA + SearchViewHelper.unit;
                                } catch (Exception e4) {
                                    e3 = e4;
                                    break l10;
                                }
                                try {
                                    if (i * SearchViewHelper.stateA % SearchViewHelper.garden
                                            == SearchViewHelper.stateB) {
                                        break l9;
                                    }
                                } catch (Exception e4) {
                                    e2 = e4;
                                    break l8;
                                }
                            } catch (Exception e4) {
                                e = e4;
                                break;
                            }
                            int i;
                            try {
                                int currentA = SearchViewHelper.stateA;
                                i = currentA
                                        * (SearchViewHelper.unit + currentA)
                                        % SearchViewHelper.garden;
                            } catch (Exception e4) {
                                e1 = e4;
                                throw e1;
                            }
                            try {
                                // Reached only when stateB is nonzero. i is even, so the switch
                                // keeps the fields, and the next step sets both to 82 before
                                // leaving l9.
                                switch (i) {
                                    case 0:
                                        break;
                                    default:
                                        SearchViewHelper.stateA = eightyTwo();
                                        SearchViewHelper.stateB = eightyTwo();
                                        break;
                                }
                                try {
                                    SearchViewHelper.stateA = eightyTwo();
                                    SearchViewHelper.stateB = eightyTwo();
                                    break l9;
                                } catch (Exception e4) {
                                    e3 = e4;
                                }
                            } catch (Exception e4) {
                                e = e4;
                                break;
                            }
                        }
                        try {
                            throw e3;
                        } catch (Exception e4) {
                            e = e4;
                            break;
                        }
                    }
                    try {
                        try {
                            // The listener cast happens inside this try. A wrong type is stored in
                            // e2 and thrown after block l8 in the same way as a setter failure.
                            searchView.setOnCloseListener((SearchView.OnCloseListener) listener);
                            return;
                        } catch (Exception e3) {
                            e2 = e3;
                        }
                    } catch (Exception e3) {
                        e = e3;
                        break;
                    }
                }
                // Throws e2 and catches it into e, then the break ends l1 so the throw after the
                // loop hands e to the outer catch.
                try {
                    throw e2;
                } catch (Exception e3) {
                    e = e3;
                    break;
                }
            }
            throw e;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the given throwable without requiring a throws clause on the caller.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is,
        // checked or not, without being wrapped. T is inferred as RuntimeException at each call
        // site, so callers need no throws clause. The method never returns; its RuntimeException
        // return type only lets callers write throw rethrow(thrown).
        throw (T) thrown;
    }
}
