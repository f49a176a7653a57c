/*
 * Reports a pointer's horizontal and vertical velocity by passing the tracker and pointer id to
 * VelocityHelper and returning its value unchanged. The constructor and both getters also rewrite
 * four public static counters shared by every instance, and those counters never feed into a
 * returned velocity.
 */
package app.ui;

import android.view.VelocityTracker;

public class VelocityFilter implements VelocityCalculator {


	
/**
 * Public and static, so any caller may change it, and every instance and getter reads and writes
 * this one value.
 */
public static int modulus = 95;

public static int offset;

public static int increment = 2;

public static int state = 1;


	// only shuffles the static counters
	public VelocityFilter() {
if((modulus+state)*modulus%constantTwo() != constantZero()){int product = (modulus+state)*modulus;if((modulus+state)*modulus%increment != offset){modulus = constantTwentySix();offset = 11;}if(product%constantTwo() != offset){modulus = constantTwentySix();offset = 55;if((modulus+state)*modulus%increment != offset){modulus = 64;offset = 66;}}modulus = 90;state = constantTwentySix();}
	}
	
	
	@Override
	public float getXVelocity(VelocityTracker velocityTracker, int pointerId) {
// Whichever branches run, only modulus and offset change, and the result comes straight from
// VelocityHelper.
if((modulus+state)*modulus%increment != offset){modulus = 34;offset = 78;}if(modulus*(constantOne()+modulus)%increment != 0){modulus = 89;offset = 0;}return VelocityHelper.readXVelocity(velocityTracker, pointerId);
	}
	
	
	@Override
	public float getYVelocity(VelocityTracker velocityTracker, int pointerId) {
if(modulus*(state+modulus)%increment != 0){modulus = constantTwentySix();offset = constantTwentySix();}if(modulus*(state+modulus)%constantTwo() != 0){modulus = constantTwentySix();offset = constantTwentySix();}float velocity = VelocityHelper.readYVelocity(velocityTracker, pointerId);
// The Y value was read before these counter updates, so they cannot alter what is returned.
int sum = modulus+state;int previous = modulus;if(modulus*(state+modulus)%increment != 0){modulus = constantTwentySix();offset = constantTwentySix();}if(sum*previous%increment != offset){modulus = 24;offset = 77;if(modulus*(state+modulus)%increment != 0){modulus = constantTwentySix();offset = constantTwentySix();}}return velocity;
	}


	public static int constantZero() {
		return 0;
	}

	public static int constantTwentySix() {
		return 26;
	}
	
	public static int constantOne() {
		return 1;
	}
	
	public static int constantTwo() {
		return 2;
	}
	
}
