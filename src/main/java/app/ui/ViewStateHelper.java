/*
 * Forwards each overridden method's View and int to a static helper: setScrollPosition passes its
 * value to LiveRegion.setLiveRegion, getDirection returns LiveRegion.getLiveRegion, and
 * updateState passes its value to ViewHelper4.setImportantForAccessibility. Around each forward,
 * the methods test and reassign four static counters shared by every instance. The forwarded
 * values and the returned result never depend on those counters.
 */
package app.ui;

import android.view.View;

public class ViewStateHelper extends VisibilityHandlerApi17 {

    // Shared counters for the consistency checks run around each call
    public static int checkValue = 0;
    public static int modulus = 2;
    public static int baseValue = 64;
    public static int step = 1;

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    public static int getFiftyTwo() {
        return 52;
    }

    public ViewStateHelper() {

// While step is 1 and modulus is 2, n*(n+1) % modulus is 0 for any int n, because one of two
// consecutive integers is even and wrapping int multiplication keeps parity; for example 64*65 =
// 4160 gives 0.
if(baseValue * (step + baseValue) % modulus != 0){
        baseValue = getFiftyTwo();
        checkValue = getFiftyTwo();
    }

// With the defaults, (65*64) % 2 is 0 and checkValue is 0, so this branch is skipped; if it is
// entered, the last two assignments set both counters to 52 whatever the nested test decided.
if((baseValue + step) * baseValue % getTwo() != checkValue){
    if((getFiftyTwo() + step) * getFiftyTwo() % modulus != checkValue){
        baseValue = getFiftyTwo();
        checkValue = getFiftyTwo();
        if((baseValue + step) * baseValue % modulus != checkValue){
            baseValue = getFiftyTwo();
            checkValue = 63;
        }
    }
        baseValue = getFiftyTwo();
        checkValue = getFiftyTwo();
    }

// The body runs once, since break ends the loop unconditionally.
while(true){
if (baseValue * (step + baseValue) % getTwo() != 0){
        baseValue = 16;
        checkValue = 6;
    }
break;
}

    }

    @Override
    public void setScrollPosition(View view, int scrollPosition)
    {
if((baseValue + step) * baseValue % modulus != getZero()){
// the product uses the value from before the first check
int previousProduct = baseValue * (step + baseValue);
while(true){
if ((baseValue + getOne()) * baseValue % getTwo() != checkValue){
                baseValue = 69;
                checkValue = 87;
            }
break;
}
while(true){
if (previousProduct % modulus != 0){
                baseValue = 90;
                checkValue = getFiftyTwo();
            }
break;
}
while(true){
baseValue = 76;
break;
}
while(true){
checkValue = 82;
break;
}
}
        // scrollPosition reaches setLiveRegion unchanged.
        LiveRegion.setLiveRegion(view, scrollPosition);

if((baseValue + step) * baseValue % modulus != checkValue){
while(true){
if ((baseValue * (step + baseValue)) % modulus != 0){
                baseValue = 78;
                checkValue = 49;
            }
break;
}
while(true){
baseValue = 76;
break;
}
while(true){
checkValue = getFiftyTwo();
break;
}
}

    }

    @Override
    public int getDirection(View view)
    {
while(true){
if ((baseValue + step) * baseValue % modulus != checkValue){
                baseValue = 95;
                checkValue = getFiftyTwo();
            }
break;
}

// 53*52 = 2756 is even, so this compares 0 with checkValue and reassigns only when checkValue is
// nonzero.
if((getFiftyTwo() + step) * getFiftyTwo() % modulus != checkValue){
        baseValue = 49;
        checkValue = getFiftyTwo();
    }

        int liveRegion = LiveRegion.getLiveRegion(view);

if((baseValue + step) * baseValue % modulus != checkValue){
        baseValue = 33;
        checkValue = getFiftyTwo();

while(true){
if ((baseValue * (step + baseValue)) % modulus != 0){
                baseValue = getFiftyTwo();
                checkValue = getFiftyTwo();
            }
break;
}
    }

        return liveRegion;
    }

    @Override
    public void updateState(View view, int state)
    {
if(baseValue * (step + baseValue) % modulus != 0){
        baseValue = getFiftyTwo();
        checkValue = getFiftyTwo();
    }

while(true){
if((baseValue + getOne()) * baseValue % modulus != checkValue){
                baseValue = getFiftyTwo();
                checkValue = getFiftyTwo();
            }
break;
}

while(true){
// Unconditionally sets baseValue to 52; later parity checks still give 0 because 52*53 is even.
baseValue = getFiftyTwo();
break;
}
        // state reaches setImportantForAccessibility unchanged.
        ViewHelper4.setImportantForAccessibility(view, state);

}

}
