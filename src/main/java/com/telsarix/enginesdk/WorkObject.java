/*
 * Base class for work run by WorkManager. start runs on the worker thread, done runs on the main
 * thread with the outcome, and cancel is asked to stop running work. Duplicatable, sharable and
 * timeout flags are fixed at construction. Equality is a SHA-1 digest of the Java-serialized
 * constructor data, compared only between objects of the same class.
 */
package com.telsarix.enginesdk;

import com.telsarix.digest.SHA;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

public abstract class WorkObject {
    private byte[] equalValue;
    private boolean duplicatable;
    private boolean sharable;
    private long timeOutValue;

    public static class Result {
        final Object resultObject;
        /**
         * 0 means success. WorkManager shares only results equal to 0.
         */
        public final int retValue;
        Result(int ret) {
            retValue = ret;
            resultObject = null;
        }

        public Result(int ret, Object resultObject) {
            retValue = ret;
            this.resultObject = resultObject;
        }
    }

    protected abstract Result start();
    protected abstract void done(Result result);
    /**
     * WorkManager treats a return of 0 as a successful cancel. Any other value leaves the work
     * running.
     */
    protected abstract int cancel();

    boolean isDuplicatable() {
        return duplicatable;
    }

    boolean isSharable() {
        return sharable;
    }

    long getTimeOutValue() {
        return timeOutValue;
    }

    /**
     * Overloads rather than overrides Object.equals. Without a digest it returns false, even when
     * compared with itself. A null argument throws NullPointerException when this object has a
     * digest.
     */
    boolean equals(WorkObject otherWorkObject) {
        if (equalValue != null && this.getClass().equals(otherWorkObject.getClass()))
                return Arrays.equals(equalValue, otherWorkObject.equalValue);
        else
            return false;
    }

    /**
     * Leaves the digest null, so these objects never count as equal and register's duplicate check
     * never rejects them.
     */
    protected WorkObject(boolean duplicate, boolean sharable, long timeout){
        this.duplicatable = duplicate;
        this.sharable = sharable;
        timeOutValue = timeout;
        equalValue = null;
    }

    protected WorkObject(boolean duplicate, boolean sharable, long timeOutValue, Object... data) throws IllegalArgumentException {
        this.duplicatable = duplicate;
        this.sharable = sharable;
        this.timeOutValue = timeOutValue;
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objStream = new ObjectOutputStream(byteStream);
            for (Object o : data) {
                // Every argument must be Serializable, and a non-Serializable one is rejected with
                // IllegalArgumentException.
                if (!(o instanceof Serializable))
                    throw new IllegalArgumentException(o.getClass() + " is not serializable");

                objStream.writeObject(o);
            }
            equalValue = SHA.SHA1(byteStream.toByteArray());
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            equalValue = null;
        }
    }
}
