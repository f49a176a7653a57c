/*
 * A ScrollView that tells an optional listener which way each vertical scroll step went: true when
 * the vertical offset shrinks, false when it grows, and no call when it is unchanged. Each
 * constructor, the scroll callback and the listener setter first run arithmetic checks over the
 * shared static fields and may reset counter and checkpoint. These checks do not change which
 * direction gets reported. Only one listener is held at a time, and a null listener means no
 * callbacks.
 */
package com.quarenex.smartshinhan.enhancement.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SVSearchView extends ScrollView {
	
	// Shared state that the consistency checks in every member read and reset.
	public static int baseValue = 1; 
	
	/**
	 * n*(n+1) is even for any int, even after overflow, because one factor's low bit is 0. So
	 * while modulus is 2, each check's remainder is 0.
	 */
	public static int counter = 6;
	
	/**
	 * Starts at 0, so the comparisons against it match until some branch stores a nonzero value
	 * here.
	 */
	public static int checkpoint;
	
	/**
	 * A public mutable field. Some checks read it and others call getModulus(), which always
	 * returns 2.
	 */
	public static int modulus = 2;

    /**
     * Called on every vertical scroll step, not only when the direction flips.
     */
    public interface OnCustomScrollChangedListener {
    	void scrollChanged(boolean isGoToTop);
    }
    
    /**
     * The last direction reported. It stays false until the first upward step.
     */
    boolean isGoToTop;
    OnCustomScrollChangedListener scrollChangedListener;

    public SVSearchView(Context context) {
        super(context);
        // With getStep() returning 1, this gives (1+1)*1 % 2 = 0, which equals getZero(), so the
        // branch is skipped.
        if ((getStep() + getOne()) * getStep() % modulus != getZero()) {
        	counter = 6;
        	checkpoint = getStep();
        }
        int calC, _calC;
        calC = (counter + baseValue) * counter % modulus;
        _calC = checkpoint;
        if (calC != _calC) {
        	counter = getStep();
        	checkpoint = getStep();
        }
        
        isGoToTop = false;

        calC = (counter * (baseValue + counter)) % getModulus();
        if (calC != 0) {
        	counter = 24;
        	checkpoint = getStep();
        }
    }

	public static int getOne() {
		return 1;
	}
	
	public static int getStep() {
		return 1;
	}
	public static int getModulus() {
		return 2;
	}
	
	public static int getZero() {
		return 0;
	}

    public SVSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int calC = (counter + getOne()) * counter;
        int _calC = (counter + baseValue) * counter % modulus;
        if (_calC != checkpoint) {
        	counter = getStep();
        	checkpoint = getStep();
        }
        // calC is reduced here rather than when it is set. With counter 6, 42 % 2 = 0 equals
        // checkpoint 0.
        if (calC % modulus != checkpoint) {
        	int sum = counter + baseValue;
        	int factor = counter;
        	if ((counter + getOne()) * counter % modulus != checkpoint) {
        		counter = getStep();
        		checkpoint = getStep();
        	}
        	if (sum * factor % modulus != checkpoint) {
        		int step = getStep();
        		if (step * (baseValue + step) % modulus != 0) {
        			counter = getStep();
        			checkpoint = 82;
        		}
        		counter = getStep();
        		checkpoint = 26;
        	}
        	counter = getStep();
        	checkpoint = 29;
        }
        isGoToTop = false;
    }
    
    public SVSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int calC = (counter + baseValue) * counter % modulus;
        if ((counter + baseValue) * counter % modulus != checkpoint) {
        	counter = 42;
        	checkpoint = getStep();
        }
        int _calC = checkpoint;
        if (calC != _calC) {
        	if ((counter * (baseValue + counter)) % modulus != 0) {
        		counter = 97;
        		checkpoint = 42;
        	}
        	if ((counter * (baseValue + counter)) % modulus != 0) {
        		counter = 85;
        		checkpoint = 14;
        	}
        	counter = getStep();
        	checkpoint = getStep();
        }
        isGoToTop = false;
    }

    /**
     * The checks run first, then the ScrollView's own handling, and the listener is notified last.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        int calC = 0;
        calC = (counter + baseValue) * counter % modulus;
        if(calC != getZero()) {
        	counter = 17;
        	checkpoint = 45;
        }
        calC = (counter * (baseValue + counter)) % modulus;
        if (calC != 0) {
        	counter = getStep();
        	checkpoint = 67;
        }
        
        super.onScrollChanged(l, t, oldl, oldt);
        // A positive difference means the offset moved toward the top. For example, oldt 300 and t
        // 250 gives 50.
        if (oldt - t > 0) {
        	isGoToTop = true;
        	if (scrollChangedListener != null) {
        		scrollChangedListener.scrollChanged(isGoToTop);
        	}
        	return;
        }
        // Recomputed for the downward case. A zero value, as in a horizontal-only change, returns
        // below without a callback.
        int scrollDelta = oldt - t;
        calC = (counter * (baseValue + counter)) % modulus;
        if (calC != 0) {
        	counter = getStep();
        	calC = (counter * (baseValue + counter)) % modulus;
        	if (calC != 0) {
        		counter = getStep();
        		checkpoint = 60;
        	}
        	checkpoint = getStep();
        }
        if (scrollDelta >= 0) {
        	return;
        }
        isGoToTop = false;
        if (scrollChangedListener != null) {
        	scrollChangedListener.scrollChanged(isGoToTop);
        }
    }


    /**
     * Replaces any earlier listener. Passing null stops the callbacks.
     */
    public void setOnCustomScrollChangedListener(OnCustomScrollChangedListener onCustomScrollChangedListener) {
	    if ((counter + baseValue) * counter % modulus != checkpoint) {
	    	counter = 86;
	    	checkpoint = 92;
	    }
	    int calC = counter + baseValue;
	    calC = calC * counter % modulus;
	    if ((counter * (baseValue + counter)) % modulus != 0) {
	    	counter = 94;
	    	checkpoint = 52;
	    }
	    int _calC = checkpoint;
	    if ((counter + baseValue) * counter % modulus != checkpoint) {
	    	counter = 44;
	    	checkpoint = getStep();
	    }
	    // calC was taken before the reassignments above, so this compares earlier state with the
	    // checkpoint that was saved.
	    if (calC != _calC) {
	    	counter = 6;
	    	checkpoint = getStep();
	    }
	    scrollChangedListener = onCustomScrollChangedListener;
    }
}
