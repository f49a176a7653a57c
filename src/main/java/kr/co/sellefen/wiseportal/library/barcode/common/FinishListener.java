/*
 * Dialog callback and Runnable that closes a given Activity: the constructor stores the activity,
 * and onClick and onCancel each call run(), which calls finish() on it. Every method, the
 * constructor included, reads the static counters state, modulus, offset and factor, which all
 * instances share, and may overwrite them. With their starting values (state 0, factor 1, offset
 * 1, modulus 2), the traced checks all come out equal or zero, so the counters stay unchanged.
 * Because it implements all three interfaces, one instance can serve as a click listener, a cancel
 * listener or a posted Runnable.
 */
package kr.co.sellefen.wiseportal.library.barcode.common;

import android.app.Activity;
import android.content.DialogInterface;

/** Simple listener used to exit the app in a few cases. */
public final class FinishListener
    implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

   // Shared counters rewritten by every callback.
   public static int state;
   /**
    * These are static, so every instance shares them and they keep their values from one dialog to
    * the next; modulus is only read, while the branches overwrite factor, offset and state.
    */
   public static int modulus = 2, offset = 1, factor = 1;

	public static int getTwo(){
		return 2;
	}
	public static int getZero(){
		return 0;
	}
	public static int getOne(){
	return 1;
	}
	public static int getEleven(){
		return 11;
	}

  /**
   * Set once in the constructor; run() calls finish() on it, so it must not be null when a
   * callback fires.
   */
  private final Activity activityToFinish;

  public FinishListener(Activity activityToFinish) {
	  // With factor 1, factor*(1+factor) is 1*2=2, and 2 % 2 is 0, so case 0 leaves the counters
	  // as they are.
	  int c_0 = factor * (getOne() + factor) % getTwo();
	  switch (c_0) {
			case 0:
				break ;
			default:
				factor = 19;
				offset = getEleven() ;
				break;
			}
	  int f = factor;
	  // The do-while(false) body runs exactly once.
	  do {
		int f1 = factor;
		switch ((f1 * (offset + f1)) % modulus) {
			case 0:
				break ;
			default:
				 factor = 4;
				 state = 35;
			break;
		}
		int c_1 = ((f + offset) * factor) % getTwo();
		if (c_1 != getZero()) {
			if ((factor + offset) * factor % modulus != state) {
				factor = 87;
				state = getEleven();
			}
			factor = 58;
			offset = getEleven();
			int ele = getEleven();
			int c_2 = ele * (offset + ele);
			switch (c_2 % modulus) {
				case 0:
					break;
				default:
					factor = 18;
					offset = 44;
					break;
			}
		}
	} while (false);
    this.activityToFinish = activityToFinish;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    // run() comes first, so the activity is already finished before any counter check; the returns
    // below only skip the later counter updates.
    run();
    do {
	    int f = factor;
	    int c1 = f * (offset + f);
	    int mo = modulus;
	    if ((factor + offset) * factor % modulus != state) {
	    	factor = 47;
	    	state = getEleven();
	    }
	    switch (c1 % mo) {
			case 0:
				// With the starting values, c1 is 1*(1+1)=2 and 2 % 2 is 0, so the method returns
				// here with the counters unchanged.
				return;
			default:
				factor = getEleven();
				break;
			}
	    if ((factor + getOne()) * factor % modulus != state) {
	    	factor = getEleven();
	    	state = 12;
	    }
	    state = 22;
	    int cv = (factor + offset) * factor;
	    int ele = getEleven();
		switch (ele * (getOne() + ele) % modulus) {
			case 0:
				break ;
			default:
				factor = 92;
				state = getEleven();
			break;
			}
				if (cv % modulus == state) {return;}
				factor = 82 ;
				state = 86 ;
	} while (false);
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
	  do{
		int f = factor;
		int t = f * (offset + f) % modulus ;

		switch(t) {
			case 0:
				break ;
			default:
				factor = getEleven();
				state = 34;
			break;
			}

		      int x = factor ;
		      if (((x + offset) * factor % modulus) != getZero()) {
		      	if (((factor + offset) * factor % modulus) != state) {
		      		factor = getEleven();
		      		state = getEleven() ;
		      	}
		      	factor = 90;
		      	state = getEleven();
		      }

		      // Every path through onClick reaches this call, since nothing before it returns.
		      run() ;
		      int ff = factor ;
		      ff = (ff + getOne()) * factor % modulus ;
		      if (ff != state){
		      	if (((factor + offset) * factor % modulus) != state) {
		      		factor = 13;
		      		state = getEleven();
		      	}
		      	factor = getEleven();
		      	state = getEleven();
		      }
      	}while(false) ;
  }

  @Override
  public void run() {
	  // With factor 1, offset 1 and state 0, the left side is (1+1)*1 % 2 = 0, which equals state,
	  // so no reset happens.
	  if ((factor + offset) * factor % getTwo() != state) {
		  factor = getEleven();
		  state = getEleven();
	  }
	  int leftSide = factor + offset;
	  if (leftSide * factor % modulus != getZero()) {
		  int f = factor;
		  if (f * (offset + f) % modulus != 0) {
			  factor = getEleven();
			  state = getEleven();
			  int f1 = factor;
			  if (f1 * (offset + f1) % modulus != 0) {
				  factor = 59;
				  state = getEleven();
			  }
		  }
		  factor = 62;
		  state = 16;
	  }
	  // run() has no early return, so this line is always reached.
	  activityToFinish.finish();
 }

}
