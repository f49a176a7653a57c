/*
 * Extends EditText so a host can learn when the back key is released while this field has focus,
 * before the input method acts on it. A listener is stored through setEventListener, and
 * onKeyPreIme calls it on that release, then hands the event to the superclass, so the listener
 * observes but cannot consume it. Each constructor and method also runs remainder checks on the
 * shared static counters. With step 1 and modulus 2, n*(n+1) is even, so the checks against zero
 * stay closed unless those public fields are changed.
 */
package com.quarenex.smartshinhan.enhancement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CustomEditText extends EditText {

    /**
     * Null until setEventListener is called; onKeyPreIme skips the callback while it is null.
     */
    private CustomEditTextEventListener mListener;

    // Counters shuffled by inserted arithmetic; they do not affect the view.
    public static int modulus=2;
    public static int factor=69;
    public static int target;
    public static int step=1;

    /**
     * Callback that receives the key code and event of a released back key.
     */
    public interface CustomEditTextEventListener {

        public void touchBackButton(int keyCode, KeyEvent event);
    }

    public CustomEditText(Context context) {
        super(context);

        int product=(factor+getOne())*factor;
        int current=factor;
        // With factor 69, 69*70 = 4830 and 4830 % 2 = 0, so this branch stays closed while step
        // and modulus keep their starting values.
        if (current*(getOne()+current)%modulus!=0){
            factor=72;
            target=getOffset();
        }
        if (product%modulus!=getZero()){
            int before=factor;
            if (before*(step+before)%getModulus()!=0){
                factor=getOffset();
                target=getOffset();
            }
            factor=getOffset();
            target=2;
            int remainder=(factor+step)*factor%modulus;
            if (remainder!=target){
                factor=getOffset();
                target=getOffset();
            }
        }
        int after=factor;
        if (after*(step+after)%getModulus()!=0){
            factor=14;
            target=92;
        }
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        int current=factor;
        if (current*(step+current)%modulus!=0){
            factor=34;
            target=40;
            if ((factor+step)*factor%modulus!=target){
                if ((factor+step)*factor%modulus!=target){
                    factor=70;
                    target=getOffset();
                }
                factor=65;
                target=38;
            }
        }
        if ((factor+step)*factor%modulus!=target){
            factor=82;
            target=getOffset();
        }
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if ((factor+step)*factor%modulus!=target){
            int offset=getOffset();
            if (offset*(step+offset)%modulus!=0){
                factor=37;
                target=getOffset();
            }
            factor=getOffset();
            target=getOffset();
        }
        if ((factor+step)*factor%modulus!=target){
            factor=getOffset();
            target=getOffset();
        }
    }

    /**
     * Returns 2, the same value modulus starts with; the remainder tests use both interchangeably.
     */
    public static int getModulus() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    public static int getOffset() {
        return 86;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        int current=factor;
        if (current*(step+current)%modulus!=0){
            factor=getOffset();
            target=70;
        }
        // Only the release of back triggers the callback; the press and every other key pass
        // through without it.
        if (event.getAction()==KeyEvent.ACTION_UP && event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            CustomEditTextEventListener listener=mListener;
            int remainder=(factor+step)*factor%modulus;
            if (remainder!=target){
                factor=79;
                target=19;
            }
            if (listener!=null){
                listener.touchBackButton(keyCode, event);
            }
        }
        int saved=factor;
        int sum=step+saved;
        if ((factor+step)*factor%modulus!=target){
            factor=17;
            target=getOffset();
        }
        if (saved*sum%modulus!=0){
            factor=getOffset();
            target=65;
        }
        // The superclass result is returned whatever the listener did, so the field's normal back
        // handling still runs.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setEventListener(CustomEditTextEventListener listener) {
        int product=(factor+step)*factor;
        if (product%getModulus()!=getZero()){
            if ((factor+step)*factor%modulus!=target){
                factor=3;
                target=getOffset();
            }
            factor=9;
            target=64;
        }
        // Replaces any earlier listener; passing null stops the callbacks.
        mListener = listener;
    }
}
