/*
 * Receives broadcasts for a MainActivity and, on each one, makes sure its notice banner is set,
 * finding it by view id when unset, then calls initViewFilp on it.
 */
package com.quarenex.smartshinhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarenex.smartshinhan.enhancement.NoticeBanner;

public class MainActivity$11 extends BroadcastReceiver {
    public final MainActivity this$0;

    public MainActivity$11(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NoticeBanner banner = MainActivity.access$2600(this.this$0);
        if (banner == null) {
            // The banner view is looked up on the first broadcast that finds it unset
            MainActivity.access$2602(this.this$0, (NoticeBanner) this.this$0.findViewById(R.id.notice_banner));
        }
        // The banner is read again here because the local copy stays null after the first lookup.
        MainActivity.access$2600(this.this$0).initViewFilp();
    }
}
