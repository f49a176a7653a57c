package com.quarenex.smartshinhan;

public class StartupRunnable implements Runnable {

    public static int step = 1;
    public static int seed = 32;
    public static int guard;
    public static int modulus = 2;

    private final MainActivity.StartupTask task;

    public StartupRunnable(MainActivity.StartupTask task) {
        super();
        this.task = task;
        // Opaque-predicate bookkeeping on the static counters; run() does not depend on it.
        if (seed * (step + seed) % modulus != 0) {
            seed = resetValue();
            guard = resetValue();
            if (seed * (step + seed) % modulus != 0) {
                seed = resetValue();
                guard = 98;
            }
        }
        int sum = seed + step;
        int previous = seed;
        if (seed * (step + seed) % modulus != 0) {
            seed = 96;
            guard = 58;
        }
        if (sum * previous % modulus != guard) {
            if (seed * (stepValue() + seed) % modulus != 0) {
                seed = resetValue();
                guard = 35;
            }
            if (seed * (step + seed) % modulus != 0) {
                seed = resetValue();
                guard = 31;
            }
            if ((seed + step) * seed % modulus != guard) {
                seed = 69;
                guard = resetValue();
            }
            seed = 99;
            guard = 35;
            // After seed 99: 100*99 = 9900, remainder 0, which never equals 35, so this branch
            // always runs and leaves seed and guard at 62.
            if ((seed + step) * seed % modulus != guard) {
                seed = resetValue();
                guard = resetValue();
            }
        }
    }

    public static int modulusValue() {
        return 2;
    }

    public static int resetValue() {
        return 62;
    }

    public static int stepValue() {
        return 1;
    }

    @Override
    public void run() {
        // The loop runs at most once. Success breaks out, and a failure is rethrown out of run()
        // rather than retried.
        while (true) {
            try {
                task.activity.UIThreadInvokedStartup();
                break;
            }catch(java.lang.Exception localException8){
                try{
                    throw localException8;
                }catch(java.lang.Exception localException7){
                    try{
                        throw localException7;
                    }catch(java.lang.Exception localException6){
                        try{
                            throw localException6;
                        }catch(java.lang.Exception localException5){
                            // Only unchecked exceptions can reach here, which is why run() needs
                            // no throws clause.
                            throw localException5;
                        }
                    }
                }
            }
        }
    }
}
