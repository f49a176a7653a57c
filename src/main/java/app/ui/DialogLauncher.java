package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public class DialogLauncher implements DialogInterface.OnClickListener {

    public final ActivityHolder2 activityHolder;
    public static int factorA = 15;
    public static int factorB = 2;
    public static int stepValue = 1;

    public static int stateValue;

    /**
     * Constructs a new {@code DialogLauncher} which starts an activity from
     * the holder's activity when the dialog is clicked.</p>
     *
     * @param holder for getting the activity
     */
    public DialogLauncher(ActivityHolder2 holder) {
        activityHolder = holder;
        // Arithmetic checks that only adjust the shared static values.
        int factorOnEntry = factorA;
        if ((factorA + constantOne()) * factorA % factorB != stateValue) {
            factorA = constantThirtySix();
            stateValue = constantThirtySix();
            if ((factorA + stepValue) * factorA % factorB != stateValue) {
                factorA = constantThirtySix();
                stateValue = constantThirtySix();
            }
            if (factorA * (stepValue + factorA) % factorB != 0) {
                factorA = constantThirtySix();
                stateValue = 63;
            }
        }
        if (factorOnEntry * (stepValue + factorOnEntry) % factorB != 0) {
            factorA = 26;
            stepValue = 72;
        }
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantThirtySix() {
        return 36;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String action = Translator2.translateInterned("",
                '9',
                'Q',
                '\u0003');
        if ((constantOne() + constantThirtySix()) * constantThirtySix() % factorB != stateValue) {
            if (factorA * (stepValue + factorA) % factorB != 0) {
                factorA = constantThirtySix();
                stateValue = 54;
                if ((factorA + stepValue) * factorA % factorB != stateValue) {
                    factorA = constantThirtySix();
                    stateValue = 77;
                }
            }
            factorA = 4;
            stateValue = 3;
        }
        Intent intent = new Intent(action);
        intent.addCategory(Translator2.translateInterned("",
                '»',
                '\u000b',
                '\0'));
        Activity activity = ActivityHolder2.getActivity(activityHolder);
        if (factorA * (stepValue + factorA) % factorB != 0) {
            factorA = constantThirtySix();
            stateValue = 70;
        }
        activity.startActivity(intent);
    }
}
