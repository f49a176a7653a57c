package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

public class MediaKeyReceiver extends BroadcastReceiver {
    private final FocusReceiver owner;

    public MediaKeyReceiver(FocusReceiver target) {
        owner = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(StringDecoder.transliterateInterned("",
                    (char) 55, (char) 6));
            owner.dispatcher.dispatchKeyEvent(keyEvent);
        } catch (ClassCastException e) {
            // The extra was not a KeyEvent
            Log.w(StringDecoder.translateInterned("",
                    '4', '\u008f', '\u0002'), e);
        }
    }
}
