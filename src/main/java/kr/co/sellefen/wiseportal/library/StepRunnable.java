/*
 * Delayed task that builds a Wisemobile for its owning activity. It stores a new instance on the
 * activity, reads it back and calls init with the activity. The static step fields are shared by
 * all instances and are recomputed on each construction and run.
 */
package kr.co.sellefen.wiseportal.library;

class StepRunnable implements Runnable {

	public static int stepOne = 1;
	public static int stepTwo = 2;
	public static int stepModulus = 29;
	public static int stepState = 0;
	public static int stepValueSeventyNine() {return 79;}
	public static int stepValueTwo() {return 2;}
	public static int stepValueOne() {return 1;}
	/**
	 * The activity passed in at construction. run uses it both as the holder of the new instance
	 * and as the argument to init.
	 */
	final MainActivity owner;
	StepRunnable(MainActivity towner) {
		// With the starting values 29, 1 and 2, (29+1)*29 is 870, whose remainder by 2 is 0. That
		// equals stepState 0, so this block is skipped on the first construction.
		if((stepModulus+stepOne)*stepModulus%stepTwo != stepState) {
			if((stepModulus+stepOne)*stepModulus%stepValueTwo() != stepState) {
				stepModulus = 0;
				stepState = stepValueSeventyNine();
			}
			stepModulus = 3;
			stepState = stepValueSeventyNine();
			if(stepModulus*(stepOne+stepModulus)%stepTwo != 0) {
				stepModulus = stepValueSeventyNine();
				stepState = stepValueSeventyNine();
			}
		}
		owner = towner;
		if(stepModulus*(stepOne+stepModulus)%stepTwo != 0) {
			stepModulus = stepValueSeventyNine();
			stepState = stepValueSeventyNine();
		}
	}

	@Override
	public void run() {
		MainActivity activity = owner;

		if((stepValueSeventyNine()+stepValueOne())*stepValueSeventyNine()%stepValueTwo() != stepState) {
			stepModulus = stepValueSeventyNine();
			stepState = stepValueSeventyNine();
			if(stepModulus*(stepValueOne()+stepModulus)%stepTwo != 0) {
				stepModulus = stepValueSeventyNine();
				stepState = 5;
			}
		}
		if((stepModulus+stepOne)*stepModulus%stepTwo != stepState) {
			if(stepModulus*(stepOne+stepModulus)%stepTwo != 0) {
				stepModulus = stepValueSeventyNine();
				stepState = stepValueSeventyNine();
			}
			stepModulus = stepValueSeventyNine();
			stepState = 28;
		}
		// The value must be stored before it is read, because getWisemobile returns whatever the
		// field holds. This order means init is called on the instance created here.
		MainActivity.setWisemobile(activity, new Wisemobile());
		Wisemobile wisemobile = MainActivity.getWisemobile(owner);
		wisemobile.init(owner);
	}
}
