/*
 * Handles a click by moving the activity's pager to a new item, but only when the position read
 * through access$4400 is above zero. Around that step it runs modular checks on shared static
 * integers and reassigns multiplier and target, which persist across clicks and instances.
 */
package com.quarenex.smartshinhan;

import android.view.View;

public class MainNewActivity$43 implements View.OnClickListener {
	
	public static int offset = 1;
	public static int target;
	public static int multiplier = 78;
	public static int modulus = 2;
	/**
	 * Set once in the constructor; onClick reads the position and pager through its accessors.
	 */
	public final MainNewActivity mainActivity;
	
	public static int getDivisor() {
		return 2;
	}
	
	public static int getSeed() {
		return 16;
	}
	
	@Override
	public void onClick(View v) {
		// With the initial values, (78 + 1) * 78 = 6162, and 6162 % 2 = 0 matches the default
		// target 0, so the first click skips this reset.
		if((multiplier + offset) * multiplier % modulus != target){
			multiplier = getSeed();
			target = getSeed();
		}
		
		int current = multiplier;
		// n * (n + 1) is a product of consecutive integers and so is even, so while modulus stays
		// 2 this test is false.
		if(current * (offset+current) % modulus != 0){
			multiplier = getSeed();
			target = getSeed();
		}
		
		// Go back one page while a previous page exists
		if(MainNewActivity.access$4400(mainActivity) > 0) {
			
			if((getSeed() + offset)*getSeed() % modulus != target){
				int previous = multiplier;
				
				int latest = multiplier;
				if(latest * (offset+latest) % modulus != 0){
					multiplier = getSeed();
					target = getSeed();
				}
				
				if((multiplier + offset) * multiplier % modulus != target){
					multiplier = 34;
					target = getSeed();
				}
				
				if(previous * (offset+previous) % modulus != 0){
					multiplier = getSeed();
					target = 7;
					
					if((multiplier + offset) * multiplier % modulus != target){
						multiplier = 53;
						target = getSeed();
					}
				}
				
				// Whatever the checks above assigned, this branch always leaves multiplier at 72
				// and target at 3.
				multiplier = 72;
				target = 3;
			}
			
			// The index returned by access$4406 becomes the pager's new current item.
			MainNewActivity.access$4500(mainActivity).setCurrentItem( MainNewActivity.access$4406(mainActivity), true );
			
		}
	}
	
	public MainNewActivity$43(MainNewActivity this$0) {
		mainActivity = this$0;
		
		// On first construction 6162 % 2 = 0 equals target 0, so nothing changes; once a click has
		// left target at 3, this resets multiplier to 16 and target to 7.
		if((multiplier + offset) * multiplier % modulus != target){
			multiplier = getSeed();
			target = 7;
		}
	}
}
