/*
 * Dispatches UI messages for a MainNewActivity, turning each message code into calls on that
 * activity: dismissing loading dialogs, showing layouts and alerts, sending a search request and
 * finishing or restarting the app. Codes 0 and 2 read a result code and a message text from the
 * message bundle, and code 2 may build a follow-up message for the CSConnectionManager handler,
 * whose reply is routed back to the activity's own handler. The static counters stateA, stateB and
 * step are shared by every instance and are checked and reassigned around the UI calls. Codes 101
 * and 102 defer their work by one second.
 */
package com.quarenex.smartshinhan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.quarenex.smartshinhan.enhancement.widget.SVSearchView;
import com.quarenex.smartshinhan.framework.net.CSConnectionManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.SimManager;
import runtime.StringDecoder;

import app.text.CipherDispatcher;

public class MainNewActivityHandler extends Handler {
    // Counters that are checked and reset while messages are handled.
    public static int stateA = 20 - 3;
    /**
     * Compared against the remainder of the counter arithmetic below, so with its initial 0 a
     * remainder of 0 counts as matching.
     */
    public static int stateB = 0;
    public static int step = 1;
    public static int zero() { return 0; }
    public static int one() { return 1; }
    public static int two() { return 2; }
    public static int seventyNine() { return 79; }

    /**
     * Activity that receives every UI call; set once in the constructor and used by the delayed
     * runnables as well.
     */
    public final MainNewActivity owner;
    /**
     * Set to 2, so every counter check below tests the parity of a product.
     */
    public static int MODULUS = two();


    /**
     * With the starting values stateA 17 and step 1, 17 * (1 + 17) is 306, an even number, so none
     * of the three branches runs and the counters keep their values.
     */
    public MainNewActivityHandler(MainNewActivity appWebviewHandler) {
        int startA = stateA;
        if (stateA * (step + stateA) % MODULUS != 0) {
            stateA = seventyNine();
            stateB = seventyNine();
        }
        if (startA * (step + startA) % MODULUS != 0) {
            stateA = seventyNine();
            step = 98;
        }
        if (stateA * (step + stateA) % MODULUS != 0) {
            stateA = seventyNine();
            step = seventyNine();
        }
        this.owner = appWebviewHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes not listed fall to the default and do nothing beyond the final superclass
        // call.
        switch (msg.what) {
            case 0:
                // A stored int of 0 also triggers onResume on the activity, while any other value
                // only removes the loading dialog.
                if (msg.getData().getInt(StringDecoder.transliterateInterned("", '\u00b0', '\000')) == 0) {
                    this.owner.dismissLoadingDialog();
                    this.owner.onResume();
                } else {
                    this.owner.dismissLoadingDialog();
                }
                break;
            case 2: {
                Bundle data = msg.getData();
                int savedA = stateA;
                // With stateA 17 and step 1 the product is 306, even, and the next check gives 18
                // * 17 % 2 = 0, equal to stateB 0, so neither branch changes the counters.
                if (savedA * (step + savedA) % two() != 0) {
                    stateA = seventyNine();
                    stateB = seventyNine();
                }
                if ((stateA + step) * stateA % MODULUS != stateB) {
                    stateA = seventyNine();
                    stateB = seventyNine();
                }
                // The result code selects the success branch only when it is exactly 0; any other
                // value, including a missing key read as 0 by Bundle.getInt, is handled
                // differently only when nonzero.
                int result = data.getInt(StringDecoder.transliterateInterned("", '\u007F', '\002'));
                String message = msg.getData().getString(StringDecoder.transliterateInterned("", '\231', '\004'));
                if (result == 0) {
                    if (StringDecoder.transliterateInterned("", '!', '\000').equals(message)) {
                        // Setting obj to the activity's handler tells the receiver where to send
                        // its reply, which then arrives back in this switch.
                        Message searchMessage = Message.obtain(null, 2);
                        searchMessage.obj = this.owner.mHandler;
                        searchMessage.getData().putString(StringDecoder.translateInterned("", '(', '\u00c1', '\002'), this.owner.getSearchKeyword());
                        searchMessage.getData().putString(StringDecoder.transliterateInterned("", '\u008A', '\000'), StringDecoder.translateInterned("", '\026', '\u00f4', '\003'));
                        // The loop leaves here, so the loading dialog stays up until the reply
                        // message is handled.
                        CSConnectionManager.getInstance().mHandler.sendMessage(searchMessage);
                        break;
                    }
                    // A zero result whose text matches neither expected value ends the case
                    // without touching the UI.
                    if (!StringDecoder.translateInterned("", '\u00a0', '\u00d5', '\002').equals(message)) {
                        break;
                    }
                    this.owner.showSearchResultLayout();
                    this.owner.refreshSearchResult();
                    if ((stateA + step) * stateA % MODULUS != zero()) {
                        stateA = seventyNine();
                        stateB = 55;
                    }
                    // Scrolling to the top resets the search view so the refreshed results are
                    // shown from the first entry.
                    this.owner.mSVSearchLayout.scrollTo(0, 0);
                    this.owner.dismissLoadingDialog();
                    int beforeA = stateA;
                    if (stateA * (step + stateA) % MODULUS != 0) {
                        stateA = seventyNine();
                        stateB = 50;
                    }
                    if (beforeA * (one() + beforeA) % two() != 0) {
                        stateA = 83;
                        stateB = seventyNine();
                    }
                    break;
                }
                // Nonzero result: the error path hides the layout, shows the message text in an
                // alert and scrolls the search view back to the top.
                RelativeLayout layout = this.owner.relative;
                if ((stateA + one()) * stateA % MODULUS != stateB) {
                    stateA = seventyNine();
                    stateB = seventyNine();
                }
                // INVISIBLE hides the layout but keeps its space in the parent, unlike GONE.
                layout.setVisibility(View.INVISIBLE);
                if ((stateA + step) * stateA % MODULUS != stateB) {
                    stateA = seventyNine();
                    stateB = 98;
                }
                this.owner.dismissLoadingDialog();
                this.owner.showAlertDialog(StringDecoder.translateInterned("", ')', '\u009c', '\003'), message);
                SVSearchView view = this.owner.mSVSearchLayout;
                if (stateA * (step + stateA) % MODULUS != 0) {
                    stateA = seventyNine();
                    stateB = 50;
                }
                view.scrollTo(0, 0);
                break;
            }
            case 100: {
                Context applicationContext = this.owner.getApplicationContext();
                // The SimManager is obtained from the application context, not the activity, so
                // the instance does not hold the activity being finished.
                SimManager simManager = SimManager.getInstance(applicationContext);
                try {
                    // The method is looked up by its encoded name and called reflectively.
                    Method method = SimManager.class.getMethod(CipherDispatcher.decode("", '\u00ff', '\u00c5', '\003'));
                    Object result;
                    try {
                        result = method.invoke(simManager, new Object[0]);
                    } catch (InvocationTargetException e) {
                        // Unwrapping the cause makes the method's own exception propagate instead
                        // of the reflection wrapper.
                        throw e.getCause();
                    }
                    ((Integer) result).intValue();
                } catch (Throwable t) {
                    // Any failure, including a return value that is not an Integer, propagates out
                    // of handleMessage, so finish is reached only when the call succeeds.
                    throw sneakyThrow(t);
                }
                this.owner.finish();
                break;
            }
            case 101:
                // The new Handler binds to the looper of the thread running handleMessage, so the
                // runnable executes on that same thread after 1000 ms.
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        owner.showMainMenuLayout();
                    }
                }
                , 1000L);
                break;
            case 102:
                // Same one-second deferral as code 101, but for the automatic layout step.
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        owner.autoLayout();
                    }
                }
                , 1000L);
                break;
            case 2003:
                this.owner.showHomeLayout();
                break;
            case 2004:
                this.owner.showAlertExpireCert();
                break;
            case 2005:
                // With stateA 17 and step 1 the left side is 18 * 17 % 2 = 0, which matches stateB
                // 0, so the counters are left alone before the keypad dialog opens.
                if ((stateA + step) * stateA % MODULUS != stateB) {
                    if ((stateA + step) * stateA % MODULUS != stateB) {
                        stateA = 19;
                        stateB = seventyNine();
                    }
                    stateA = 76;
                    stateB = seventyNine();
                }
                this.owner.showRegistKeypadDialog();
                break;
            case 2006:
                owner.showSearchLayout();
                if (stateA * (step + stateA) % MODULUS != 0) {
                    stateA = 37;
                    stateB = 1;
                }
                break;
            case 2007:
                this.owner.showAlertIsAirplaneModeDialog();
                break;
            case 2008:
                // Same parity check as in code 2005; when it fails, stateA ends at 79 whatever the
                // inner checks did, because nextA is assigned last.
                if ((stateA + step) * stateA % MODULUS != stateB) {
                    int nextA = seventyNine();
                    if (stateA * (step + stateA) % MODULUS != 0) {
                        stateA = seventyNine();
                        stateB = seventyNine();
                    }
                    if (stateA * (one() + stateA) % MODULUS != 0) {
                        stateA = seventyNine();
                        stateB = seventyNine();
                    }
                    stateA = nextA;
                    stateB = seventyNine();
                }
                this.owner.showAlertDataConnectionDialog();
                break;
            case 2010:
                this.owner.restartApplication();
                break;
            default:
                break;
        }
        // Runs after every code, including the cases that break early.
        super.handleMessage(msg);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables pass through
        // without a throws clause, and the RuntimeException return type lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }

}
