/*
 * Declares region-match tests over a CharSequence or char array, each taking two ints.
 */
package app.ui;

public interface RegionMatcher
{

    public abstract boolean matchesRegion(CharSequence charsequence, int i, int j);

    public abstract boolean matchesRegion(char ac[], int i, int j);
}
