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
    public int compare(final ShinhanAppInfo shinhanAppInfo, final ShinhanAppInfo shinhanAppInfo2) {
        int n;
        // Integer.parseInt throws NumberFormatException when appRank is null, empty or not an
        // integer, so every app sorted here needs a numeric rank.
        final int int1 = Integer.parseInt(shinhanAppInfo.appRank);
        final int n2 = Integer.parseInt(shinhanAppInfo2.appRank);
        if (int1 < n2) {
            n = -1;
        }
        else {
            // Ranks are compared directly instead of subtracted, so extreme values such as
            // Integer.MIN_VALUE cannot overflow; equal ranks give 0.
            final int n3 = (int1 > n2) ? 1 : 0;
            n = 0;
            if (n3 != 0) {
                n = 1;
            }
        }
        return n;
    }
}
