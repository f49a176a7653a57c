/*
 * Declares a test of whether two indexes form a matching pair.
 */
package app.ui;

public interface PairCheck {
    boolean matchPair(int firstIndex, int secondIndex);
}
