/*
 * Forwards each item click from an AdapterView to a ListFragment's onListItemClick, passing the
 * parent cast to ListView along with the clicked view, position and id. The public static counters
 * are shared by every instance. With their initial values, all the arithmetic checks in the
 * constructor and click handler take branches that leave those counters unchanged. The counters
 * play no part in which fragment receives the click or in the arguments it gets.
 */
package ui;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class FragmentItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Fragment that receives the list item clicks.
     */
    public final ListFragment listFragment;
    /**
     * Static, so one value is shared across all listeners; with counterB 10 and offsetB 1 the
     * product 10*11 = 110 is even, giving remainder 0 modulo modulusB 2.
     */
    public static int counterB = 10;

    public static int offsetB = 1;

    public static int modulusB = 2;

    public static int getFive() {
        return 5;
    }

    public static int guardB;

    public static int getTwo() {
        return 2;
    }

    public FragmentItemClickListener(final ListFragment listFragment) {
        this.listFragment = listFragment;
        // With the initial values, (10+1)*10 % 2 = 0 equals guardB's default 0, so the block is
        // skipped and the constructor only stores the fragment.
        if (((counterB + offsetB) * counterB % getTwo()) != guardB) {
            counterB = getFive();
            guardB = getFive();
            switch ((((counterB * (offsetB + counterB)) % modulusB))) {
                case 0: {
                    break;
                }
                default: {
                    counterB = counterB = getFive();
                    guardB = guardB = 83;
                }
            }
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        try {
            // counterB*(counterB+1) multiplies consecutive integers, so the product is even; with
            // offsetB 1 and modulusB 2 the switch lands on case 0 and nothing is written. The same
            // holds for the switch on 5*6 = 30 and the one after it.
            switch ((((counterB * (offsetB + counterB)) % modulusB))) {
                case 0: {
                    break;
                }
                default: {
                    counterB = counterB = getFive();
                    guardB = guardB = 32;
                }
            }
            try {
                final ListFragment listFragment1 = this.listFragment;
                // The cast throws ClassCastException when the clicking AdapterView is not a
                // ListView, and it does so before the fragment is called.
                final ListView parent1 = (ListView) parent;
                final View view2 = view;
                final int position2 = position;
                final long id2 = id;
                switch ((((((getFive()) * ((getFive()) + offsetB)) % modulusB)))) {
                    case 0: {
                        break;
                    }
                    default: {
                        if (((((counterB + offsetB) * counterB) % modulusB != guardB))) {
                            if (((((counterB + offsetB) * counterB) % modulusB != guardB))) {
                                counterB = 35;
                                guardB = getFive();
                            }
                            counterB = 58;
                            guardB = 29;
                        }
                        counterB = 75;
                        guardB = getFive();
                    }
                }
                switch ((((counterB * (offsetB + counterB)) % modulusB))) {
                    case 0: {
                        break;
                    }
                    default: {
                        counterB = counterB = 57;
                        guardB = guardB = getFive();
                    }
                }

                // The fragment receives the original view, position and id unchanged.
                listFragment1.onListItemClick(parent1, view2, position2, id2);

                // Runs once: switch(0) reaches default, leaves the switch, then the unlabeled
                // break exits the loop.
                l8: while (1 != 0) {
                    l9: switch (0) {
                        case 1:
                            continue l8;

                        default:
                            break l9;
                    }
                    break;
                }
            } catch (final Exception e) {
                throw e;
            }
        } catch (final Exception e) {
            throw e;
        }

    }

}
