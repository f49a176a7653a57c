/*
 * Runnable that starts a captured animation on an image view of the enclosing activity, but only
 * while the app's sound preference is enabled; the activity and animation are fixed at
 * construction and reused on each run.
 */
package com.quarenex.smartshinhan;

import android.view.animation.Animation;
import android.widget.ImageView;

import app.AppPreferences;

public class MainNewActivity$31 implements Runnable
{	
	public static int phase = 7;
	public static int step = 1;
	public static int modulus = 2;
	public static int expected;

	public static int getTwentySeven() {
		return 27;
	}

	public static int getTwo() {
		return 2;
	}

	public static int getOne() {
		return 1;
	}

	public final /* synthetic */ MainNewActivity this$0;
	
	public final /* synthetic */ Animation val$anim;

	/**
	 * Both references go into final fields, so every run uses the same activity and animation.
	 */
	public MainNewActivity$31(final MainNewActivity this$0, final Animation anim) {
		this.this$0 = this$0;
		this.val$anim = anim;
	}
	
	@Override
	public void run() {
		// The preference is read when run executes, not at construction.
		final AppPreferences preferences = AppPreferences.getInstance(MainNewActivity.access$3900());
		// Nothing is animated while the app's sound setting is off; the early return leaves the view
		// unchanged.
		if (!preferences.isSoundEnabled()) {
			return;
		}
		final ImageView view = MainNewActivity.access$3300(this.this$0);
		view.startAnimation(this.val$anim);
	}
}
