package com.quarenex.smartshinhan;

import android.os.Handler;
import android.view.animation.Animation;

public class MainNewActivity$30 implements Animation.AnimationListener
{
    public final MainNewActivity this$0;
    public final Animation val$anim;

    public MainNewActivity$30(final MainNewActivity activity, final Animation animation) {
        this.this$0 = activity;
        this.val$anim = animation;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        MainNewActivity.access$3402(this.this$0, true);
        // Fill-after keeps the final frame on screen during the delay before the next run. It is
        // cleared only after the last run.
        this.val$anim.setFillAfter(true);
        // Message 0 is sent at each start and message 1 at each end, so the handler sees one of
        // each per run.
        MainNewActivity.access$3500(this.this$0).sendEmptyMessage(0);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        MainNewActivity.access$3500(this.this$0).sendEmptyMessage(1);
        // Stop once the counter reaches the total minus one, since it starts at 0. With a total of
        // 3, runs 0, 1 and 2 play and the third end resets.
        if (MainNewActivity.access$3600(this.this$0) >= MainNewActivity.access$3700(this.this$0) - 1) {
            // Last run finished: reset the counter and stop animating
            MainNewActivity.access$3602(this.this$0, 0);
            MainNewActivity.access$3402(this.this$0, false);
            this.val$anim.setFillAfter(false);
            return;
        }
        // More runs left: count this one and schedule the next
        MainNewActivity.access$3608(this.this$0);
        final Handler handler = MainNewActivity.access$3500(this.this$0);
        // The next run is posted after a delay instead of using the animation's own repeat, so
        // onAnimationRepeat does nothing.
        handler.postDelayed(new MainNewActivity$30$1(this), MainNewActivity.access$3800(this.this$0));
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
