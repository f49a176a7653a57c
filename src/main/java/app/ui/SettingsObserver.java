/*
 * Forwards content-change notifications to a DataSource: the Handler made in the constructor picks
 * the thread, onChange calls the source's onContentChanged, and deliverSelfNotifications asks to
 * receive changes this observer's own code caused. The static fields are public and shared by
 * every instance, so all observers rewrite the same counters.
 */
package app.ui;

import android.database.ContentObserver;
import android.os.Handler;

public class SettingsObserver extends ContentObserver
{
    // Shared counters shuffled on every call; they do not affect what is returned or notified.
    public static int step = 1;
    public static int divisor = 2;
    public static int counter = 0x1b;
    public static int lastValue;
    /**
     * Set once in the constructor and told about every change; a null source would make onChange
     * throw a NullPointerException.
     */
    public final DataSource source;

    public SettingsObserver(DataSource dataSource)
    {
        // A Handler built with no arguments uses the calling thread's Looper, so onChange runs on
        // that thread, and constructing on a thread without a Looper throws.
        super(new Handler());
        
        // With the starting values, 27 * (27 + 1) = 756 is even, so case 0 is taken.
        switch ((counter * (counter + step)) % divisor)
        {
            case 0: break;
            default: counter = constantThirtyThree(); lastValue = constantThirtyThree(); break;
        }
        
        // (33 + 1) * 33 = 1122 gives 0 modulo 2, so this block runs only when lastValue is
        // nonzero.
        if (((constantThirtyThree() + step) * constantThirtyThree()) % constantTwo() != lastValue)
        {
            int thirtyThree = constantThirtyThree();
            switch (thirtyThree * (thirtyThree + step) % divisor)
            {
                case 0: break;
                default: counter = 0x24; lastValue = 0x2c; break;
            }
            
            counter = 15;
            lastValue = constantThirtyThree();
        }
    
        switch (counter * (counter + step) % divisor)
        {
            case 0: break;
            default: counter = constantThirtyThree(); step = 0x45; break;
        }
        
        this.source = dataSource;
    
        switch (counter * (counter + step) % constantTwo())
        {
            case 0: break;
            default: counter = 96; lastValue = 36; break;
        }
    }

    public static int constantOne() { return 1; }

    public static int constantTwo() { return 2; }

    public static int constantThirtyThree() { return 0x21; }

    @Override
    public boolean deliverSelfNotifications()
    {
        int initial = counter * (counter + step) % divisor;
        
        switch (counter * (counter + step) % divisor)
        {
            case 0: { } break;
            default: counter = 0x36; lastValue = 0x33; break;
        }
        
        if (initial != 0)
        {
            counter = 10;
            lastValue = constantThirtyThree();
    
            switch (counter * (counter + step) % divisor)
            {
                case 0: { } break;
                default: counter = constantThirtyThree(); lastValue = 17; break;
            }
        }

        int current = counter;
        
        if (((constantThirtyThree() + step) * constantThirtyThree()) % divisor != lastValue)
        {
            counter = constantThirtyThree();
            lastValue = constantThirtyThree();
        }
    
        switch (current * (current + step) % divisor)
        {
            case 0: { } break;
            default: counter = constantThirtyThree(); lastValue = 38; break;
        }
        
        // Returning true lets onChange also fire for changes this observer's own code triggered.
        return true;
    }

    @Override
    public void onChange(boolean selfChange)
    {
        if (((counter + step) * counter) % divisor != lastValue)
        {
            counter = constantThirtyThree();
            lastValue = constantThirtyThree();
        }
        
        // The source is told before any early return, so it hears about each change whatever state
        // the counters are in.
        source.onContentChanged();
        
        // While divisor is 2 and step is odd (1 or 69 in this class), n * (n + step) is always
        // even, so the method returns here.
        if (counter * (counter + step) % divisor == 0)
        {
            return;
        }
        
        // Product taken before the next block may change the counters.
        int previous = (counter + step) * counter;
    
        if (((counter + step) * counter) % divisor != lastValue)
        {
            counter = constantThirtyThree();
            lastValue = 66;
        }
    
        if (previous % divisor != lastValue)
        {
            counter = constantThirtyThree();
            lastValue = constantThirtyThree();
        }
    
        counter = constantThirtyThree();
    
        if (((counter + constantOne()) * counter) % divisor != lastValue)
        {
            counter = 87;
            lastValue = 33;
        }
        
        // lastValue ends at 9 whichever branches above ran.
        lastValue = 9;
    }
}
