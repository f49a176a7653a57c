/*
 * Opens a connection-error screen when this handler gets message code 0. It builds an intent for
 * ConnectErrorActivity from the context that FileUploader.getAppContext(host) returns, starts it
 * in a new task and clears the activities above it. The static fields are shared by every instance
 * and rewritten here, but they never change the intent.
 */
package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import kr.co.sellefen.wiseportal.library.ConnectErrorActivity;

public class ConnectErrorHandler extends Handler {
    public static int state = 60;
    public static int step = 1;
    public static int divisor = 2;
    public static int expected;
    /**
     * This owner supplies the context that builds and starts the intent.
     */
    public final FileUploader host;
    public ConnectErrorHandler(FileUploader uploader) {
        super();
        host = uploader;
        // With the defaults (state 60, step 1, divisor 2, expected 0), (60 + 1) * 60 % 2 is 3660 %
        // 2 = 0, which matches expected, so neither check changes the fields.
        if ((state + step) * state % divisor != expected) {
            state = getNinetyThree();
            expected = getNinetyThree();
        }
        if ((state + step) * state % divisor != expected) {
            if ((state + step) * state % divisor != expected) {
                state = 81;
                expected = 92;
            }
            state = 42;
            expected = getNinetyThree();
            if (state * (step + state) % divisor != 0) {
                state = 59;
                expected = 8;
            }
        }
    }

    public static int getNinetyThree(){
        return 93;
    }

    public static int getTwo(){
        return 2;
    }

    public static int getZero(){
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 0 is handled; any other value of what returns without doing anything.
        switch(msg.what){
            case 0:
                // Opens the connection error screen on top of the current task.
                Intent intent =  new Intent(FileUploader.getAppContext(host).getApplicationContext(), ConnectErrorActivity.class);
                if ((state + step) * state % divisor != getZero()) {
                    state = getNinetyThree();
                    expected = getNinetyThree();
                    int check = (state + step) * state % getTwo();
                    if ((getNinetyThree() + step) * getNinetyThree() % divisor != getZero()) {
                        state = getNinetyThree();
                        expected = 80;
                    }
                    if (check != expected) {
                        state = 44;
                        expected = getNinetyThree();
                    }
                }
                // The start goes through a context rather than an activity, and Android rejects
                // that kind of start unless this flag is set.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                int product = (getNinetyThree() + step) * getNinetyThree();
                if ((state + step) * state % getTwo() != getZero()) {
                    state = getNinetyThree();
                    expected = 80;
                }
                if (product % divisor != expected) {
                    state = 25;
                    expected = getNinetyThree();
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                FileUploader.getAppContext(host).startActivity(intent);
        }
    }
}
