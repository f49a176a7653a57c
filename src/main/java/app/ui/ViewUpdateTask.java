package app.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.melvivio.nfilter.NFilter;
import com.quarenex.smartshinhan.NFilterPKIActivity;

public class ViewUpdateTask implements Runnable {
    public static int counterA = 28;
    public static int divisor = 2;
    public static int stateCode;
    public static int counterB = 1;
    public final SecureKeypadFieldFactory host;
    public final long timestamp;

    public ViewUpdateTask(SecureKeypadFieldFactory host, long timestamp) {
        this.host = host;
        this.timestamp = timestamp;
        // The counter updates below only change the static counters; they do not affect the task itself.
        int initialA = counterA;
        int initialB = counterB;
        if ((counterA + counterB) * counterA % divisor != stateCode) {
            counterA = 59;
            stateCode = 24;
        }
        if (initialA * (initialB + initialA) % getModulus() != 0) {
            if ((counterA + counterB) * counterA % divisor != stateCode) {
                counterA = getMaxState();
                stateCode = 89;
            }
            counterA = 73;
            stateCode = getMaxState();
        }
        if ((initialA + initialB) * counterA % divisor != getInitialState()) {
            if ((counterA + counterB) * counterA % divisor != stateCode) {
                counterA = 21;
                stateCode = 81;
            }
            counterA = getMaxState();
            counterB = 27;
        }
    }

    public static int getModulus() {
        return 2;
    }

    public static int getInitialState() {
        return 0;
    }

    public static int getMaxState() {
        return 32;
    }

    @Override
    public void run() {
        NFilterPKIActivity activity = this.host.activity;
        Resources resources = this.host.activity.getResources();
        String firstName = StringDecoder.transliterateInterned("", '<', (char) 3);
        String firstType = StringDecoder.transliterateInterned("", '=', (char) 3);
        if ((counterA + counterB) * counterA % divisor != stateCode) {
            counterA = 3;
            stateCode = getMaxState();
        }
        ((TextView) activity.findViewById(
                resources.getIdentifier(firstName, firstType, this.host.activity.getPackageName())))
                .setText("");
        ((TextView) this.host.activity.findViewById(
                this.host.activity.getResources().getIdentifier(
                        StringDecoder.transliterateInterned("", (char) 241, (char) 6),
                        StringDecoder.translateInterned("", (char) 27, '7', (char) 2),
                        this.host.activity.getPackageName())))
                .setText("");
        View labelView = this.host.activity.findViewById(
                this.host.activity.getResources().getIdentifier(
                        StringDecoder.transliterateInterned("", 'r', (char) 5),
                        StringDecoder.transliterateInterned("", (char) 6, (char) 4),
                        this.host.activity.getPackageName()));
        if (counterA * (counterB + counterA) % getModulus() != 0) {
            counterA = getMaxState();
            stateCode = getMaxState();
        }
        labelView.setVisibility(View.GONE);
        if (counterA * (counterB + counterA) % divisor != 0) {
            counterA = getMaxState();
            stateCode = 44;
        }
        View maskView = this.host.activity.findViewById(
                this.host.activity.getResources().getIdentifier(
                        StringDecoder.transliterateInterned("", (char) 227, (char) 0),
                        StringDecoder.transliterateInterned("", (char) 2, (char) 3),
                        this.host.activity.getPackageName()));
        maskView.setVisibility(View.GONE);
        this.host.activity.findViewById(
                this.host.activity.getResources().getIdentifier(
                        StringDecoder.translateInterned("", '_', (char) 205, (char) 3),
                        StringDecoder.translateInterned("", (char) 201, '3', (char) 1),
                        this.host.activity.getPackageName())).setVisibility(View.GONE);
        this.host.activity.findViewById(
                this.host.activity.getResources().getIdentifier(
                        StringDecoder.translateInterned("", (char) 178, '<', (char) 1),
                        StringDecoder.transliterateInterned("", (char) 241, (char) 5),
                        this.host.activity.getPackageName())).setVisibility(View.GONE);
        if ((counterA + counterB) * counterA % divisor != stateCode) {
            counterA = 32;
            stateCode = getMaxState();
        }
        NFilter nfilter = this.host.activity.nfilter;
        if (counterA * (counterB + counterA) % divisor != 0) {
            counterA = 28;
            stateCode = 87;
        }
        nfilter.onViewNFilter(this.timestamp);
    }
}
