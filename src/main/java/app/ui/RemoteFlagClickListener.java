package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import kr.co.sellefen.wiseportal.library.common.WiseSingleton;

public class RemoteFlagClickListener implements DialogInterface.OnClickListener {
    // Counters used only by the arithmetic checks below; they do not affect the dialog handling.
    public static int modulus = 2;
    public static int checkValue;
    public static int increment = 1;
    public static int seed = 49;
    public final ActivityHolder2 holder;

    public RemoteFlagClickListener(ActivityHolder2 holder) {
        int current = seed;
        if (current * (increment + current) % modulus != 0) {
            seed = getReseed();
            checkValue = 53;
        }
        if ((seed + increment) * seed % modulus != checkValue) {
            seed = getReseed();
            checkValue = 98;
            if ((seed + increment) * seed % modulus != getZero()) {
                seed = getReseed();
                checkValue = 42;
            }
        }
        this.holder = holder;
    }

    public static int getReseed() {
        return 81;
    }

    public static int getOne() {
        return 1;
    }

    public static int getModulus() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ActivityHolder2.handleAction(this.holder, StringDecoder.transliterateInterned("", 'T', '\u0003'));
        ActivityHolder2 target = this.holder;
        Activity activity = ActivityHolder2.getActivity(this.holder);
        String prefsName = StringDecoder.transliterateInterned("", '\u0095', '\u0002');
        target.prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences prefs = this.holder.prefs;
        final SharedPreferences.Editor editor = prefs.edit();

        if ((getReseed() + increment) * getReseed() % modulus != checkValue) {
            seed = getReseed();
            checkValue = 50;
            int reseed = getReseed();
            int product = reseed * (increment + reseed);
            if (product % getModulus() != 0) {
                seed = 82;
                checkValue = getReseed();
            }
        }

        String key = StringDecoder.translateInterned("", 'E', '/', '\u0001');
        editor.putBoolean(key, true);
        if ((seed + getOne()) * seed % modulus != checkValue) {
            seed = getReseed();
            checkValue = getReseed();
        }
        editor.commit();
        this.holder.remoteReady = true;

        ActivityHolder2.clearPending(this.holder);
        String signedValue = this.holder.mSignedValue;
        int before = seed;
        int current = seed;
        if (current * (increment + current) % getModulus() != 0) {
            seed = 11;
            checkValue = 96;
        }
        if ((before + increment) * seed % modulus != checkValue) {
            seed = getReseed();
            checkValue = 61;
        }
        String sign = StringDecoder.translateInterned("", '\u00f1', '!', '\0');

        if (signedValue.equals(sign)) {
            WiseSingleton wiseSingleton = ActivityHolder2.wiseSingleton;
            wiseSingleton.setRemoteFlg(true);
            ActivityHolder2.finishSetup(this.holder);
        }
    }
}
