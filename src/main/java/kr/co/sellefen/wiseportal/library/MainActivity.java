/*
 * Hosts a screen that creates a Wisemobile instance for itself two seconds after startup and then
 * passes later events to it. onCreate shows the layout and posts a StepRunnable. That runnable
 * stores the new instance through setWisemobile and reads it back with getWisemobile.
 * onActivityResult and onStop pass work to the instance only once it exists. The static scale and
 * state fields are shared by every instance of this class and by all these methods, which
 * recompute and reassign them as they run.
 */
package kr.co.sellefen.wiseportal.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.ui.IntegrityGuard;

public class MainActivity extends Activity {

	/**
	 * These values are shared by every MainActivity. With the starting values scaleB 29, scaleA 1
	 * and modulus 2, (29+1)*29 is 870, which is even, so the remainder checks below start from 0.
	 */
	public static int scaleA = 1;
	public static int scaleB = 29;
	/**
	 * Only results carrying this request code are forwarded to Wisemobile in onActivityResult.
	 */
	private static final int PERSONAL_INFOMATION_REQUEST_CODE = 0;
	/**
	 * Stays null until the delayed StepRunnable stores a new instance through setWisemobile, so
	 * onActivityResult and onStop check it for null before use.
	 */
	Wisemobile mWisemobile;
	public static int valueOne(){return 1;}
	public static int modulus = 2;
	public static int valueZero() { return 0; }
	public static int stateC = valueZero();
	public static int valueTwentySix() {return 26;}

	public MainActivity() {
		super();
		if((scaleB+scaleA)*scaleB%modulus != valueZero()) {
			if((valueTwentySix()+valueOne())*valueTwentySix()%modulus != stateC) {
				scaleB = 37;
				stateC = valueTwentySix();
			}
			if(scaleB*(scaleA+scaleB)%modulus != 0) {
				scaleB = valueTwentySix();
				stateC = valueTwentySix();
			}
			scaleB = 93;
			int transB = scaleB;
			if(transB*(scaleA+transB)%modulus != 0) {
				scaleB = 87;
				scaleA = valueTwentySix();
			}
			if((transB+scaleA)*scaleB%modulus != valueZero()) {
				scaleB = valueTwentySix();
				scaleA = valueTwentySix();
			}
			scaleA = valueTwentySix();
		}
	}

	/**
	 * Static so that the runnable, which holds only a reference to the activity, can assign the
	 * field. The arithmetic before it only rewrites the shared static fields, and the assignment
	 * at the end runs on every call.
	 */
	static void setWisemobile(MainActivity activity, Wisemobile wisemobile) {
		if(scaleB*(scaleA+scaleB)%modulus != 0) {
			scaleB = valueTwentySix();
			stateC = valueTwentySix();
		}
		int transA = valueTwentySix();
		if(transA*(scaleA+transA)%modulus != 0) {
			scaleB = valueTwentySix();
			int transB = valueTwentySix();
			int transC = scaleB;
			if(scaleB*(scaleA+scaleB)%modulus != 0) {
				scaleB = valueTwentySix();
				stateC = 86;
			}
			if((transC+scaleA)*scaleB%modulus != stateC) {
				scaleB = 10;
				stateC = valueTwentySix();
			}
			stateC = transB;
			if(scaleB*(scaleA+scaleB)%modulus != 0) {
				scaleB = 42;
				stateC = valueTwentySix();
			}
		}
		activity.mWisemobile = wisemobile;
	}

	/**
	 * Returns the value read on the first line on both return paths, whatever the branches decide.
	 * The remaining steps only reassign the shared static fields.
	 */
	static Wisemobile getWisemobile(MainActivity activity) {
		Wisemobile wisemobile = activity.mWisemobile;
		int check = (scaleB+scaleA)*scaleB%modulus;
		int transA = scaleB + valueOne();
		int transB = scaleB;
		if((scaleB+scaleA)*scaleB%modulus != stateC) {
			int transC = valueTwentySix();
			if(transC*(scaleA+transC)%modulus != 0) {
				scaleB = 66;
				stateC = valueTwentySix();
			}
			scaleB = 60;
			stateC = 72;
		}
		if(transA*transB%modulus != stateC) {
			scaleB = valueTwentySix();
			stateC = 10;
		}
		if(check == valueZero()) {
			return wisemobile;
		}
		if((scaleB+scaleA)*scaleB%modulus != stateC) {
			scaleB = 64;
			stateC = valueTwentySix();
		}
		scaleB = valueTwentySix();
		stateC = 50;
		return wisemobile;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int transA = scaleA;
		int transB = scaleB;
		if(scaleB*(scaleA+scaleB)%modulus != 0) {
			scaleB = 38;
			stateC = valueTwentySix();
		}
		if(transB*(transA+transB)%modulus != 0) {
			if(scaleB*(scaleA+scaleB)%modulus != 0) {
				scaleB = valueTwentySix();
				stateC = valueTwentySix();
			}
			scaleB = valueTwentySix();
			stateC = valueTwentySix();
		}
		// The superclass sees the result first, then the matching request is forwarded to
		// Wisemobile once it has been created.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request codes other than zero match no case, so they reach only the superclass.
		case PERSONAL_INFOMATION_REQUEST_CODE:
            if((scaleB+scaleA)*scaleB%modulus != stateC) {
                scaleB = valueTwentySix();
                stateC = valueTwentySix();
            }
            // The instance is created two seconds after onCreate, so a result that arrives earlier
            // is not forwarded.
            if(mWisemobile != null) {
                mWisemobile.onActivityResult(requestCode, resultCode, data);
            }
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Runs before the superclass setup, so the check happens before any layout is inflated.
        IntegrityGuard.checkDebuggerAttached();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A Handler built without a Looper binds to the thread that runs onCreate, so the posted
		// runnable runs on that same thread.
		Handler h = new Handler();

        int check = (scaleB+scaleA)*scaleB%modulus;
        int transB = scaleB;
        if((valueTwentySix()+scaleA)*valueTwentySix()%modulus != stateC) {
            scaleB = 6;
            stateC = valueTwentySix();
        }
        if((transB+scaleA)*scaleB%modulus != stateC) {
            scaleB = valueTwentySix();
            stateC = 33;
            if((scaleB+scaleA)*scaleB%modulus != stateC) {
                scaleB = valueTwentySix();
                stateC = 0;
            }
        }
		if(check != stateC) {
			if((scaleB+scaleA)*scaleB%modulus != stateC) {
				scaleB = 70;
				stateC = 34;
			}
			scaleB = valueTwentySix();
			stateC = valueTwentySix();
		}
		Runnable r = new StepRunnable(this);
		// Creation of Wisemobile waits 2000 milliseconds after the layout is set, and mWisemobile
		// stays null until then.
		h.postDelayed(r, 2000);
	}

	@Override
	protected void onStop() {
		int transA = valueTwentySix();
		if(transA*(scaleA+transA)%modulus != 0) {
			scaleB = valueTwentySix();
			stateC = valueTwentySix();
		}
		super.onStop();
		// If the activity stops before the delayed runnable has run, registStop is skipped because
		// no instance exists yet.
		if(mWisemobile != null) {
			if(scaleB*(scaleA+scaleB)%modulus != 0) {
				scaleB = valueTwentySix();
				stateC = 56;
			}
			scaleB = valueTwentySix();
			mWisemobile.registStop();
		}
	}
}
