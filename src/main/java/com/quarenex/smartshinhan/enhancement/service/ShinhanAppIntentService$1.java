/*
 * Compares app entries by parsing each appRank string as an int and returning -1, 0 or 1, so lower
 * ranks sort first; it keeps a reference to the enclosing service.
 */
package com.quarenex.smartshinhan.enhancement.service;

import com.quarenex.smartshinhan.enhancement.model.ShinhanAppInfo;

import java.util.Comparator;

class ShinhanAppIntentService$1 implements Comparator<ShinhanAppInfo> {
    final ShinhanAppIntentService this$0;
    
    ShinhanAppIntentService$1(final ShinhanAppIntentService this$0) {
        this.this$0 = this$0;
    }
    
    public static int ninetyTwo() {
        return 92;
    }
    
    public static int two() {
        return 2;
    }
    
    public static int zero() {
        return 0;
    }
    
    // Orders apps by their numeric rank, lowest first; a non-numeric rank throws.
    public int compare(final ShinhanAppInfo shinhanAppInfo, final ShinhanAppInfo other) {
        int order;
        // A null appRank also makes parseInt throw NumberFormatException.
        final int rank = Integer.parseInt(shinhanAppInfo.appRank);
        final int otherRank = Integer.parseInt(other.appRank);
        // Comparing instead of subtracting ranks avoids int overflow, as with Integer.MIN_VALUE
        // against 1.
        if (rank < otherRank) {
            order = -1;
        }
        else {
            // For ranks 5 and 3 this yields 1; equal ranks leave order at 0.
            final int greater = (rank > otherRank) ? 1 : 0;
            order = 0;
            if (greater != 0) {
                order = 1;
            }
        }
        return order;
    }
}
