/*
 * Contract for finding an index within a length of text.
 */
package app.ui;

public interface TextSearcher {
    int findIndex(CharSequence text, int fromIndex, int length);
}
