/*
 * Turns horizontal swipes on a Template09 page into ViewFlipper page changes with slide-and-fade
 * animations. ACTION_DOWN stores the start x in the owner's xAtDown field and ACTION_UP stores
 * xAtUp before comparing them, so each gesture needs a down event first for the comparison to mean
 * anything.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

// Flips the owner's ViewFlipper on a horizontal swipe of more than 100 pixels.
class Template09$1 implements View.OnTouchListener {
	final Template09 owner;
	
	Template09$1(Template09 template09) {
		this.owner = template09;
	}
	 
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.xAtDown = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.xAtUp = event.getX();
			// A leftward drag from 300 to 150 gives 150 > 100 and shows the next page, while a
			// drag of exactly 100 pixels does nothing.
			if ( owner.xAtUp < owner.xAtDown && Math.abs(owner.xAtDown - owner.xAtUp) > 100 ) {
				AnimationSet set = new AnimationSet(false);
				// The incoming page enters from 100 px to the right while fading in, and the
				// outgoing page leaves 100 px to the left while fading out, both over 300 ms.
				TranslateAnimation translate = new TranslateAnimation(100.0f, 0.0f, 0.0f, 0.0f);
				translate.setDuration(300);
				AlphaAnimation alpha = new AlphaAnimation( 0.0f, 1.0f);
				alpha.setDuration(300);
				set.addAnimation(translate);
				set.addAnimation(alpha);
				owner.viewFlipper.setInAnimation(set);
				
				set = new AnimationSet(false);
				translate = new TranslateAnimation(0.0f, -100.0f, 0.0f, 0.0f);
				translate.setDuration(300);
				alpha = new AlphaAnimation( 1.0f, 0.0f);
				alpha.setDuration(300);
				set.addAnimation(translate);
				set.addAnimation(alpha);
				owner.viewFlipper.setOutAnimation(set);
						
				owner.viewFlipper.showNext();
			} else if( owner.xAtUp > owner.xAtDown ) {
				if( Math.abs(owner.xAtUp - owner.xAtDown) > 100 ){
					AnimationSet set = new AnimationSet(false);
					TranslateAnimation translate = new TranslateAnimation(-100.0f, 0.0f, 0.0f, 0.0f);
					translate.setDuration(300);
					AlphaAnimation alpha = new AlphaAnimation( 0.0f, 1.0f);
					alpha.setDuration(300);
					set.addAnimation(translate);
					set.addAnimation(alpha);
					owner.viewFlipper.setInAnimation(set);
					
					set = new AnimationSet(false);
					translate = new TranslateAnimation(0.0f, 100.0f, 0.0f, 0.0f);
					translate.setDuration(300);
					alpha = new AlphaAnimation( 1.0f, 0.0f);
					alpha.setDuration(300);
					set.addAnimation(translate);
					set.addAnimation(alpha);
					owner.viewFlipper.setOutAnimation(set);
					
					owner.viewFlipper.showPrevious();
				}
			}
			
		}
		// Returning true for the flipper keeps the gesture's later events, including ACTION_UP,
		// coming to this listener.
		if (view == owner.viewFlipper) {
			return true;
		} else {
			return false;
		}
	}
}
