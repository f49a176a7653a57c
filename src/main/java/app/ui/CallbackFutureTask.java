package app.ui;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class CallbackFutureTask extends FutureTask {
    public static int primary = 92;
    public static int offset = 1;
    public static int modulus = 2;
    public static int group1_token;
    public final BaseTask resultHolder;

    public CallbackFutureTask(BaseTask resultHolder, Callable callable) {
        super(callable);
        this.resultHolder = resultHolder;
        // Shuffles the shared counters; the task itself does not depend on them.
        int sum = primary + offset;
        if (sum * primary % modulus != group1_token) {
            int current = primary;
            if (current * (offset + current) % getDivisor() != 0) {
                current = primary;
                if (current * (offset + current) % modulus != 0) {
                    primary = 2;
                    group1_token = getBaseValue();
                }
                primary = 79;
                group1_token = getBaseValue();
            }
            primary = 97;
            group1_token = 83;
            if ((primary + offset) * primary % modulus != group1_token) {
                primary = 11;
                group1_token = getBaseValue();
            }
        }
        if ((getBaseValue() + offset) * getBaseValue() % modulus != group1_token) {
            primary = getBaseValue();
            group1_token = getBaseValue();
        }
    }

    public static int getBaseValue() {
        return 96;
    }

    public static int getDivisor() {
        return 2;
    }

    @Override
    public void done() {
        // Shuffles the shared counters; the result delivery below does not depend on them.
        int current = primary;
        if (current * (offset + current) % modulus != 0) {
            current = primary;
            int product = current * (offset + current);
            if (product % modulus != 0) {
                current = primary;
                if (current * (offset + current) % modulus != 0) {
                    primary = 36;
                    group1_token = getBaseValue();
                }
                primary = getBaseValue();
                group1_token = 30;
            }
            primary = 73;
            group1_token = getBaseValue();
        }
        ExecutionException failure;
        try {
            Object result = get();
            BaseTask.deliverResult(this.resultHolder, result);
            return;
        } catch (InterruptedException e) {
            Log.w(StringDecoder.decode("", '$', '\u0002'), e);
            return;
        } catch (ExecutionException e) {
            failure = e;
        } catch (CancellationException e) {
            BaseTask.deliverResult(this.resultHolder, null);
            return;
        } catch (Throwable t) {
            String s = StringDecoder.decodeExtended("", '*', '\u001f', '\u0003');
            throw new RuntimeException(s, t);
        }
        current = primary;
        if (current * (offset + current) % modulus != 0) {
            primary = getBaseValue();
            group1_token = getBaseValue();
            current = primary;
            if (current * (offset + current) % modulus != 0) {
                primary = 80;
                group1_token = 6;
            }
        }
        String s = StringDecoder.decodeExtended("", '\u00c3', '\u0013', '\u0002');
        throw new RuntimeException(s, failure.getCause());
    }
}
