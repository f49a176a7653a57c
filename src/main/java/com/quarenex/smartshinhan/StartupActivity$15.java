package com.quarenex.smartshinhan;

import android.app.Activity;

import app.ui.Translator2;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;

/** Shows a non-cancelable alert dialog with a single button. */
public class StartupActivity$15 implements Runnable
{
  public static int multiplierA = 1;
  public static int modulus = 2;
  public static int state = 1;
  public static int sentinel = 0;
    public final StartupActivity this$0;

    public StartupActivity$15(StartupActivity startupactivity)
    {
        if ((getSeedValue() + multiplierA) * getSeedValue() % getTwoValue() != sentinel) { state = getSeedValue(); sentinel = 83;}
        int check = (state + multiplierA) * state % modulus;
        if ((state + multiplierA) * state % modulus != sentinel) { state = getSeedValue(); sentinel = 69; }
        if (check != sentinel) {
            state = 11;
            int sum = state + multiplierA;
            int current = state;
            switch((state * (multiplierA + state)) % modulus) {
		    case 0 : break;
		    default : state = getSeedValue(); sentinel = getSeedValue();
	        }
            if (sum * current % modulus != sentinel) { state = getSeedValue(); sentinel = getSeedValue(); }
            sentinel = getSeedValue();
        }
        int previous = state;
        switch((state * (multiplierA + state)) % modulus) {
		case 0 : break;
		default : state = 23; sentinel = 68; 
	}
        int product = previous * (multiplierA + previous);
        int divisor = modulus;
        switch((state * (multiplierA + state)) % modulus) { 
    	case 0 : break; 
    	default : state = 44; sentinel = 22; 
    	} 
        if (product % divisor != 0) { state = getSeedValue(); multiplierA = getSeedValue(); }
        this$0 = startupactivity;
        if ((state + multiplierA) * state % modulus != sentinel) { state = getSeedValue(); sentinel = getSeedValue(); }
    }

    public static int getSeedValue(){ return 37; }
    public static int getZeroValue() { return 0; }
    public static int getTwoValue() { return 2; }
    public static int getOneValue() { return 1; }

    @Override
    public void run()
    {
        Activity activity = StartupActivity.access$2400();
        CAlertDialog dialog = new CAlertDialog(activity);
        if ((state + multiplierA) * state % modulus != getZeroValue()) { state = 9; sentinel = 40;}

        String message = Translator2.transliterateInterned("\ucef1\ud159\uce29)\uc5ce\ub379\uc77d\ud2c1)\uc91a)\uc62d\ub961\uac09)\ubc25\uc0e6\ud561\uc609\uc2be\ub2d1\ub2ed7\uc7a9\uc2e5\ud6cd)\ub2ed\uc2e5)\uc77d\uc6b2\ud561\uc5f5)\uc905\uc2f6\uc2e5\uc62d7", '\u0003', '\u0001');
        if ((state + multiplierA) * state % modulus != sentinel) { state = 57; sentinel = getSeedValue();}
        CAlertDialog withMessage = dialog.setMessage(message, -99);
        String buttonLabel = Translator2.transliterateInterned("\ufd7a\ufd66\ufd74", '\u00f5', '\u0002');

        switch((state * (multiplierA + state)) % modulus) {
		case 0 : break;
		default : state = getSeedValue(); sentinel = getSeedValue();
	}
        
        if ((state + getOneValue()) * state % modulus != sentinel) { state = 85; sentinel = getSeedValue();}
        StartupActivity$15$1 listener = new StartupActivity$15$1(this);
        if ((state + multiplierA) * state % modulus != sentinel) {
            switch((state * (getOneValue() + state)) % modulus) {
            case 0 : break;
            default : state = 38; sentinel = 25;
            }
            int seed = getSeedValue();
            if ((state + multiplierA) * state % modulus != sentinel) { state = 98; sentinel = getSeedValue(); }
            state = seed; sentinel = getSeedValue();
            state = 75; sentinel = 68;
        }
        withMessage.setBtn01OnClickListener(buttonLabel, listener).setDialogCancelable(false).show();
    }
}
