/*
 * Passes a Drawable's auto-mirrored flag straight through static helpers and rewrites the static
 * counter and state fields on the way. Neither the returned flag nor the value set depends on
 * those fields.
 */
package app.ui;

import android.graphics.drawable.Drawable;

public class DrawableMirror {
    public static int state;
    public static int modulus = 2;
    public static int counter = 40;
    public static int step = 1;

    public static int zero(){
        // Shifting 32 right by 6 bits drops its only set bit, giving 0.
        return (32>>6);
     }
    public static int sixtyThree(){
    	return 1 * 47 + 16;
    }
    public static int one(){
    	return 1;
    }
    public static boolean getAutoMirrored(Drawable drawable) {
        boolean autoMirrored = drawable.isAutoMirrored();
        // 64 * 63 = 4032 and 4032 % 2 = 0, so the method returns early whenever state is 0;
        // otherwise the fields are reassigned and the same flag is returned.
        if ((sixtyThree() + step) * sixtyThree() % modulus == state) {
            return autoMirrored;
        }
        if ((counter + step) * counter % modulus != state) {
            counter = sixtyThree();
            state = 20;
        }
        counter = 57;
        state = 81;
        return autoMirrored;
    }
    public static void setAutoMirrored(Drawable drawable, boolean mirrored) {
    	if (counter * (step + counter) % modulus != 0) {
    		counter = sixtyThree();
    		state = 25;
    	}
    	if (counter * (step + counter) % modulus != 0) {
    		counter = 31;
    		state = 54;
    	}
    	// The flag reaches the drawable unchanged whatever the checks around it do.
    	drawable.setAutoMirrored(mirrored);
    	if (counter * (step + counter) % modulus != 0) {
    		counter = 16;
    		state = sixtyThree();
    	}
    }
}
