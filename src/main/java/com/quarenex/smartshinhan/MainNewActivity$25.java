/*
 * Dismisses the clicked CAlertDialog, first running arithmetic checks on public static fields that
 * every instance and any outside code share. From the fields' starting values, none of the checks
 * changes any state.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

/**
 * Dialog click listener that dismisses the dialog.
 * The static state fields only take part in opaque bookkeeping around that call.
 */
public class MainNewActivity$25 implements CDialogInterface.OnClickListener
{
    public static int stateMod;
    public static int statePhase = 5;
    /**
     * Set at class load, so divisor starts at 2 and phaseIncrement at 1; the checks below depend
     * on these two values.
     */
    public static int divisor = constantTwo();
    public static int phaseIncrement = constantOne();

    /**
     * Set in the constructor; onClick never reads it.
     */
    public final MainNewActivity this$0;

	public MainNewActivity$25(final MainNewActivity mainActivity)
	{
		// With phaseIncrement 1 and divisor 2 this tests x*(x+1) mod 2, the product of consecutive
		// integers, which is even, so the branch is skipped while those fields keep their starting
		// values; e.g. 5*6=30, 30%2=0.
		if(statePhase * (phaseIncrement + statePhase) % divisor != 0){
			statePhase = 62;
		    stateMod = constantEightyFive();
		}

		int phase = statePhase;
		if(statePhase * (phaseIncrement + statePhase) % divisor != 0){
			statePhase = 87;
		    stateMod = 27;
		}

		int increment = phaseIncrement;
		if(statePhase * (constantOne() + statePhase) % divisor != 0){
			statePhase = constantEightyFive();
		    stateMod = 68;
		}

		// Uses the phase read before the updates above
		if((phase + increment) * statePhase % constantTwo() != stateMod){
			statePhase = 17;
		    stateMod = constantEightyFive();
		}

        this.this$0 = mainActivity;
    }

	public static int constantOne() {
		return 1;
	}

	public static int constantTwo() {
		return 2;
	}

	public static int constantEightyFive() {
		return 85;
	}

	@Override
			public void onClick(CAlertDialog dialog, int id) 
			{
			    int product = (statePhase + phaseIncrement) * statePhase;
			    // With stateMod 0 and an even product, the whole block is skipped.
			    if(product % divisor != stateMod){
				    if((statePhase + phaseIncrement) * statePhase % divisor != stateMod){
			            statePhase = 1;
				        stateMod = 78;
				    }
            	    if((statePhase + constantOne()) * statePhase % divisor != stateMod){
            	        if(statePhase * (phaseIncrement + statePhase) % divisor != 0){
            	            statePhase = 79;
            	            stateMod = 24;
            	        }
            	        statePhase = constantEightyFive();
            	        stateMod = constantEightyFive();
            	    }
            	    statePhase = constantEightyFive();
                    stateMod = 0;
            	    if(statePhase * (phaseIncrement + statePhase) % divisor != 0){
            	        statePhase = constantEightyFive();
            	        stateMod = constantEightyFive();
            	    }
			    }
                // Runs on every click, whatever the checks above decided.
                dialog.dismiss();
			}
}
