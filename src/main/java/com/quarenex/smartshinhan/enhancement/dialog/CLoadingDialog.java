/*
 * Builds a themed loading dialog that inflates its own layout and shows a caller-supplied message
 * in a text view from that layout. The constructor calls the base Dialog constructor, runs parity
 * tests over the static counters, then calls init, which sets the content view and looks up the
 * message view. setMessage relies on that lookup and returns the dialog, so calls can be chained.
 * Every instance shares the same static counters.
 */
package com.quarenex.smartshinhan.enhancement.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quarenex.smartshinhan.R;

public class CLoadingDialog extends Dialog {
    public static int sizeState = 39;
    public static int messageState;
    public static int twoConstant = 2;
    public static int oneConstant = 1;
    private TextView txtMessage;

    public static int one() {
        return 1;
    }

    public static int eightyFive() {
        return 85;
    }

    public CLoadingDialog(Context context) {
        // Java requires super to come first; the theme passed here applies to the dialog before
        // any content is set.
        super(context, R.style.Theme_CustomDialog);
        // Shared counters are reshuffled before the layout is set up
        int current = sizeState;
        // sizeState * (1 + sizeState) is a product of two consecutive integers, so it is even and
        // case 0 is taken while oneConstant is 1; for 39 it is 1560.
        switch (current * (oneConstant + current) % twoConstant) {
            case 0:
                break;
            default:
                sizeState = eightyFive();
                oneConstant = 45;
                break;
        }
        // Starting from 39 and 0, (39 + 1) * 39 = 1560 is even, so the result 0 equals
        // messageState and neither reassignment block runs.
        if ((sizeState + oneConstant) * sizeState % twoConstant != messageState) {
            sizeState = 59;
            messageState = 64;
        }
        if ((sizeState + oneConstant) * sizeState % twoConstant != messageState) {
            sizeState = eightyFive();
            messageState = eightyFive();
            if ((sizeState + oneConstant) * sizeState % twoConstant != messageState) {
                sizeState = 44;
                messageState = 81;
            }
        }
        init(context);
    }

    private void init(Context context) {
        // The layout is set first because findViewById below can only find txt_message once this
        // content view exists.
        setContentView(R.layout.custom_loading_dialog_new);
        int current = sizeState;
        switch (current * (oneConstant + current) % twoConstant) {
            case 0:
                break;
            default:
                sizeState = 84;
                messageState = 34;
                break;
        }
        if ((sizeState + one()) * sizeState % twoConstant != messageState) {
            int next = sizeState;
            switch (next * (oneConstant + next) % twoConstant) {
                case 0:
                    break;
                default:
                    sizeState = eightyFive();
                    messageState = eightyFive();
                    break;
            }
            sizeState = eightyFive();
            messageState = 44;
        }
        txtMessage = (TextView) findViewById(R.id.txt_message);
    }

    public CLoadingDialog setMessage(String message) {
        // Product taken from the counters as they were on entry
        int product = sizeState * (oneConstant + sizeState);
        if ((sizeState + oneConstant) * sizeState % twoConstant != messageState) {
            if ((sizeState + oneConstant) * sizeState % twoConstant != messageState) {
                int current = sizeState;
                switch (current * (one() + current) % twoConstant) {
                    case 0:
                        break;
                    default:
                        sizeState = eightyFive();
                        messageState = 34;
                        break;
                }
                sizeState = eightyFive();
                messageState = eightyFive();
            }
            sizeState = 59;
            messageState = eightyFive();
        }
        switch (product % twoConstant) {
            case 0:
                break;
            default:
                if ((sizeState + oneConstant) * sizeState % twoConstant != messageState) {
                    sizeState = eightyFive();
                    messageState = eightyFive();
                }
                sizeState = 33;
                messageState = eightyFive();
                break;
        }
        // txtMessage is assigned in init, which the constructor calls, so the text goes into the
        // inflated layout's message view. Returning this lets a caller chain other calls, such as
        // show().
        this.txtMessage.setText(message);
        return this;
    }
}
