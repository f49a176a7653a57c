/*
 * Reads the pane view's four edges on each layout callback and hands them, with the
 * SlidingPaneLayout, to ViewTransformer.setViewBounds. Around that call, and in the constructor,
 * the class tests and rewrites the shared static ints offset and stateA, but none of those values
 * reach the bounds passed on. With modulus 2 and step 1, each test multiplies two consecutive
 * integers, whose product is even, so the remainder is 0 and the rewriting branches are skipped.
 */
package app.ui;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

public class PaneLayoutListener
        implements PaneLayoutCallback
{
    @Override
    public void onPaneLayout(SlidingPaneLayout layout, View view)
    {
        // Left is read here and the other three edges below; the code in between touches only
        // static ints, so all four edges describe the same view state.
        int left = view.getLeft();
        // With step 1 this is 79 * 80 = 6320, and 6320 % 2 is 0, so the whole block is skipped
        // while modulus stays 2.
        if ((seventyNine() * (seventyNine() + step)) % PaneLayoutListener.modulus != 0) {
            if (((PaneLayoutListener.offset + PaneLayoutListener.step) * PaneLayoutListener.offset) % PaneLayoutListener.modulus != PaneLayoutListener.stateA) {
                PaneLayoutListener.offset = 99;
                PaneLayoutListener.stateA = 70;
            }
            PaneLayoutListener.offset = seventyNine();
            if ((PaneLayoutListener.offset * (PaneLayoutListener.offset + PaneLayoutListener.step)) % two() != 0) {
                PaneLayoutListener.offset = seventyNine();
                PaneLayoutListener.stateA = 9;
            }
            PaneLayoutListener.stateA = seventyNine();
            if (((seventyNine() + PaneLayoutListener.step) * seventyNine()) % PaneLayoutListener.modulus != PaneLayoutListener.stateA) {
                PaneLayoutListener.offset = seventyNine();
                PaneLayoutListener.stateA = 76;
            }
        }
        int top = view.getTop();
        int right = view.getRight();
        int bottom = view.getBottom();
        // Starting from offset 69 this is 69 * 70 = 4830, remainder 0 against modulus 2, so offset
        // and stateA keep their values.
        if ((offset * (one() + offset)) % modulus != 0) {
            offset = seventyNine();
            stateA = seventyNine();
        }
        ViewTransformer.setViewBounds(layout, left, top, right, bottom);
    }

    public static int seventyNine() { return 79; }
    public static int two() { return 2; }
    public static int one() { return  1; }

    public PaneLayoutListener() {
        // stateA starts at the default 0, and (69 + 1) * 69 % 2 is also 0, so the first check
        // matches and nothing is reassigned on the first construction.
        if (((offset + step) * offset) % PaneLayoutListener.modulus != stateA) {
            offset = seventyNine();
            stateA = 50;
            if (((offset + step) * offset) % PaneLayoutListener.modulus != stateA) {
                offset = 62;
                stateA = 35;
            }
        }
        if (((PaneLayoutListener.offset + step) * PaneLayoutListener.offset) % PaneLayoutListener.modulus != stateA) {
            PaneLayoutListener.offset = 40;
            PaneLayoutListener.stateA = seventyNine();
            if (((PaneLayoutListener.offset + PaneLayoutListener.step) * PaneLayoutListener.offset) % PaneLayoutListener.modulus != PaneLayoutListener.stateA) {
                PaneLayoutListener.offset = 99;
                PaneLayoutListener.stateA = 67;
                if (((PaneLayoutListener.offset + PaneLayoutListener.step) * PaneLayoutListener.offset) % PaneLayoutListener.modulus != PaneLayoutListener.stateA) {
                    PaneLayoutListener.offset = seventyNine();
                    stateA = seventyNine();
                }
            }
        }
    }

    // Shared counters updated by every entry point of this class.
    public static int stateA, offset = 69;
    public static int modulus = 2, step = 1;
}
