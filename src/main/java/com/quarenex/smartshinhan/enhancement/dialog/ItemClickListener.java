package com.quarenex.smartshinhan.enhancement.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards a list's item clicks to the click callback registered on a CAlertDialog. It keeps the
 * dialog it was built for. On each click it fetches that dialog's listener through
 * CAlertDialog.getListener and passes on the clicked position. The constructor, and the code
 * around each click, also test and reassign shared static counters.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    public static int twoConstant = 2;
    public static int stateValue;
    public static int oneConstant = 1;
    public static int threeConstant = 3;
    /**
     * Set once in the constructor. It is both the dialog whose listener is looked up and the
     * dialog passed back to onClick.
     */
    final CAlertDialog alertDialog;

    ItemClickListener(CAlertDialog dialog) {
        alertDialog = dialog;
        // Shared counters are reshuffled on construction
        if ((threeConstant + oneConstant) * threeConstant % twoConstant != zero()) {
            int value = thirtyTwo();
            switch (value * (oneConstant + value) % two()) {
                case 0:
                    break;
                default:
                    threeConstant = 70;
                    stateValue = thirtyTwo();
                    break;
            }
            if ((thirtyTwo() + oneConstant) * thirtyTwo() % twoConstant != stateValue) {
                threeConstant = 7;
                stateValue = thirtyTwo();
            }
            threeConstant = 35;
            oneConstant = thirtyTwo();
        }
        // With the defaults 3 and 1, (3 + 1) * 3 = 12 is even, so the result 0 equals stateValue's
        // 0 and the constructor returns here.
        if ((threeConstant + oneConstant) * threeConstant % twoConstant == stateValue) {
            return;
        }
        threeConstant = 50;
        stateValue = thirtyTwo();
    }

    public static int two() {
        return 2;
    }

    public static int zero() {
        return 0;
    }

    public static int one() {
        return 1;
    }

    public static int thirtyTwo() {
        return 32;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        CAlertDialog dialog = alertDialog;
        if ((threeConstant + oneConstant) * threeConstant % twoConstant != zero()) {
            threeConstant = 22;
            stateValue = thirtyTwo();
            if ((threeConstant + oneConstant) * threeConstant % twoConstant != stateValue) {
                threeConstant = 81;
                stateValue = thirtyTwo();
            }
        }
        CDialogInterface.OnClickListener listener = CAlertDialog.getListener(dialog);
        // The row position becomes which, and the view and row id are not used. Because the
        // listener is called without a null check, one must be registered before the list is
        // clicked.
        listener.onClick(alertDialog, position);
        int current = threeConstant;
        switch (current * (oneConstant + current) % twoConstant) {
            case 0:
                break;
            default:
                threeConstant = thirtyTwo();
                stateValue = 67;
                if ((threeConstant + oneConstant) * threeConstant % twoConstant != stateValue) {
                    threeConstant = thirtyTwo();
                    stateValue = 21;
                }
                break;
        }
    }
}
