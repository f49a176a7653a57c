package com.quarenex.smartshinhan;

/**
 * Runnable class
 *
 */
public class StartupActivity$4 implements Runnable {
    /**
     * Holds the activity while the runnable is pending.
     */
    public final /* synthetic */ StartupActivity this$0;

    public StartupActivity$4(final StartupActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // Runs the activity's init process on whichever thread executes this runnable, so posting
        // it controls when and where initialization begins.
        this.this$0.startAppinitProcess();
    }

    public static int provideOne()
    {
    	return 1;
    }
    public static int provideEightyFour()
    {
    	return 84;
    }
    public static int provideTwo()
    {
    	return 2;
    }
}
