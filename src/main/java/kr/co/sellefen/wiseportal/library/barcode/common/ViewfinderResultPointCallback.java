/*
 * Passes each candidate barcode point found during decoding straight to the viewfinder view this
 * instance was built with, so the view can draw it. Each instance also reads and rewrites public
 * static counters shared by all instances, but these steps do not change which view receives the
 * point.
 */
package kr.co.sellefen.wiseportal.library.barcode.common;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import kr.co.sellefen.wiseportal.library.barcode.ViewfinderView;

/**
 * Forwards possible result points to the viewfinder so it can display
 * captured points of interest (such as barcode "finder patterns").
 */
final class ViewfinderResultPointCallback implements ResultPointCallback {
    /**
     * With offsetValue 1 and modulus 2, each check below works out n*(n+1)%2, which is 0 for any n
     * because one of two consecutive integers is even.
     */
    public static int modulus=2, phaseValue=90, stateA=0, offsetValue=1;
    public static int constantTwo()
    {
    	return 2;
    }
    public static int constantZero()
    {
    	return 0;
    }
    public static int constantSeventySix()
    {
    	return 76;
    }
    public static int constantOne()
    {
    	return 1;
    }
  private final ViewfinderView viewfinderView;

  ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
	  // Updates the shared static counters; has no effect on the callback itself.
	  if( (phaseValue * (constantOne()+phaseValue))%modulus != stateA )
		{
		phaseValue = 21;
		stateA = 61;
		switch( (phaseValue * (offsetValue+phaseValue))%constantTwo())
	    	{
	    	case 0:
				break;
			default:
				phaseValue = constantSeventySix();
				stateA = constantSeventySix();
				break;
	    	}
		}
    this.viewfinderView = viewfinderView;   
  }

  /**
   * The point reaches the view only on the final line, and the counter checks above it never skip
   * or alter that handoff.
   */
  public void foundPossibleResultPoint(ResultPoint point) {	  
	  if( (offsetValue+constantSeventySix())*constantSeventySix()%modulus != stateA )
			{
			phaseValue = constantSeventySix();
			stateA = constantSeventySix();
			}
	  
	  phaseValue = 45;
	  if((phaseValue+offsetValue)*phaseValue%modulus != stateA )
			{
			phaseValue = 53;
			stateA = constantSeventySix();
			}
	  if( (phaseValue+offsetValue)*phaseValue%modulus != constantZero() )
		{
		switch( (phaseValue * (offsetValue+phaseValue))%modulus)
	    	{
	    	case 0:
				break;
			default:
				phaseValue = constantSeventySix();
				stateA = 75;
				break;
	    	}
		phaseValue = constantSeventySix();
		stateA = 78;
		}
    viewfinderView.addPossibleResultPoint(point);
  }

}
