/*
 * Receives strings through a remote service callback stub and hands each one to the owning
 * ActivityHolder2's Handler as message code 1. The constructor and each sendData call first test
 * and may rewrite the static counter and savedState, which all instances share, before their real
 * work. With the initial counter 14 and step 1, every test computes 14*15 = 210, which is even and
 * equals savedState 0, so nothing changes.
 */
package app.ui;

import android.os.Handler;

import kr.co.sellefen.wiseportal.library.service.RemoteServiceCallback;

public class RemoteCallbackSender extends RemoteServiceCallback.Stub {
    /**
     * Its handler field is read on each sendData call rather than copied here.
     */
    public final ActivityHolder2 owner;

    public static int savedState;
    public static int counter = 14;

    public static int twoConstant() {
        return 2;
    }

    public static int ninetyFourConstant() {
        return 94;
    }

    public static int oneConstant() {
        return 1;
    }

    public static int step = 1;
    public static int modulus = 2;

    public RemoteCallbackSender(ActivityHolder2 owner) {
        super();
        try {
            // Shared counters are reshuffled on every construction
            if (((counter + step) * counter) % modulus != savedState) {
                if ((counter * (step + counter)) % modulus != 0) {
                    counter = ninetyFourConstant();
                    savedState = 97;
                }
                counter = 50;
                savedState = ninetyFourConstant();
                if ((counter * (step + counter)) % modulus != 0) {
                    counter = 24;
                    savedState = ninetyFourConstant();
                }
            }
            this.owner = owner;
        } catch (Exception exception) {
            throw exception;
        }
    }

    @Override
    public void sendData(final String data) {
        try {
            if ((counter * (oneConstant() + counter)) % modulus != 0) {
                counter = 28;
                savedState = 12;
            }
            Handler handler = owner.handler;
            if (((counter + step) * counter) % modulus != savedState) {
                counter = 20;
                savedState = ninetyFourConstant();
            }
            if (((counter + step) * counter) % modulus != savedState) {
                counter = 71;
                savedState = 38;
                if ((counter * (step + counter)) % modulus != 0) {
                    counter = 26;
                    savedState = 62;
                }
            }
            // obtainMessage(1, data) sets what to 1 and obj to the string; the message runs on the
            // handler's looper thread, not on the thread that invoked the callback.
            handler.sendMessage(owner.handler
                    .obtainMessage(1, data));
        } catch (Exception exception) {
            // Rethrows unchanged, so the caller sees the original exception.
            throw exception;
        }
    }
}
