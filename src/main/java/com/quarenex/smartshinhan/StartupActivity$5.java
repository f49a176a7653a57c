package com.quarenex.smartshinhan;

import ui.ViewRef;

/**
 * Runnable class
 *
 */
public class StartupActivity$5 implements Runnable {
    /**
     * Holds the activity while this runnable is queued.
     */
    public final /* synthetic */ StartupActivity this$0;

    public StartupActivity$5(final StartupActivity this$0) {
        this.this$0 = this$0;
    }

    public static int provideFifteen()
    {
    	return 15;
    }

    public static int provideZero()
    {
    	return 0;
    }

    public static int provideOne()
    {
    	return 1;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
    	// Builds a new ViewRef on every run, so each execution starts its own task from the
    	// current value of StartupActivity.access$2400().
    	new ViewRef(StartupActivity.access$2400()).execute();
    }

}
