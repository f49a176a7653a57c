/*
 * Sends a click on a result-view button to the result handler, as the fixed index the listener was
 * created with. The static counters, shared by all listeners, are updated around that call but
 * never change which index is sent.
 */
package kr.co.sellefen.wiseportal.library.barcode.result;

import android.view.View;

/**
 * Handler for a button click on the result view.
 */
public final class ResultButtonListener implements View.OnClickListener {
    public static int modulus=2, step=1, counter=37, expected=0;

    public static int constantZero()
    {
    	return 0;
    }
    public static int constantFortyEight()
    {
    	return 48;
    }
  private final ResultHandler resultHandler;
  private final int index;

  public ResultButtonListener(ResultHandler resultHandler, int index) {
	  // Updates the shared static counters; has no effect on the listener itself.
	  if( (constantFortyEight()+step)*constantFortyEight()%modulus != expected )
	    {
		  if( (counter+step)*counter%modulus != expected )
		    {
			counter = 73;
		    expected = 89;
		    }
		  if( (counter+step)*counter%modulus != expected )
		    {
			counter = 64;
		    expected = 41;
		    }
		  counter = 9;
		  expected = constantFortyEight();
	    }
	  
    this.resultHandler = resultHandler;
	  if( (counter+step)*counter%modulus != expected )
	    {
		counter = 74;
	    expected = 47;
	    }
    this.index = index;
  }

  @Override
  public void onClick(View view) {
	  
    resultHandler.handleButtonPress(index);

    // With counter 37 and step 1 this is 37*38%2 = 0, so the click returns here after the handler
    // call; the later lines run only if the public statics have been changed.
    switch( counter*(step+counter)%modulus )
    	{
    	case 0:
    		return;
    	default:
		  counter = 5;
	      expected = 68;
		  break;
    	}

    switch( counter*(step+counter)%modulus )
    	{
    	case 0:
    		break;
    	default:
		  counter = constantFortyEight();
	      expected = constantFortyEight();
		  break;
    	}
    return;
  }

}
