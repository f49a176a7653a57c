/*
 * Adapts an ObjectCreator to Android's Parcelable.Creator contract, so a parcelable type can
 * expose it as its creator. createFromParcel and newArray both call the delegate fixed at
 * construction and return its result. Around those calls they read and write static int counters
 * that every instance shares. The counters never decide what is returned.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelCreatorAdapter<T> implements Parcelable.Creator<T> {
    /**
     * Set once in the constructor and used by both creator methods; a null value is stored as is
     * and fails only later, with a NullPointerException when a method calls through it.
     */
    public final ObjectCreator<T> delegate;

    /**
     * Starting from stateA 29, stateB 1, modulus 2 and stateC 0, i is 30, i1 is 870 and 30 * 29 %
     * 2 is 0, which matches stateC. None of the three branches fires, and only the delegate is
     * assigned.
     */
    public ParcelCreatorAdapter(ObjectCreator<T> objectCreator) {
        try {
            int i = stateA + stateB;
            int i1 = i * stateA;
            int i2 = (stateA + stateB) * stateA % modulus;
            int c = stateC;
            int i3 = (stateA + stateB) * stateA % modulus;
            if (i3 != stateC) {
                int a = stateA;
                switch (a * (stateB + a) % modulus) {
                    case 0:
                        break;
                    default:
                        stateA = valueSeventyOne();
                        stateC = 6;
                        break;
                }
                int seventyOne = valueSeventyOne();
                if ((stateA + valueOne()) * stateA % modulus != stateC) {
                    stateA = 62;
                    stateC = 12;
                }
                stateA = seventyOne;
                stateC = 21;
            }
            if (i2 != c) {
                stateA = valueSeventyOne();
                stateC = valueSeventyOne();
            }
            if (i1 % valueTwo() != stateC) {
                stateA = valueSeventyOne();
                stateC = valueSeventyOne();
            }
            // Both handlers rethrow unchanged, so callers see the original exception.
            try {
                this.delegate = objectCreator;
            } catch (Exception exception) {
                throw exception;
            }
        } catch (Exception exception2) {
            throw exception2;
        }
    }

    public static int valueTwo() {
        return 2;
    }

    public static int valueOne() {
        return 1;
    }

    public static int valueSeventyOne() {
        return 71;
    }

    // Counters mixed on every call; they do not affect the returned values.
    public static int modulus = valueTwo();
    /**
     * Static initializers run in textual order, so modulus is already 2 here. Modulus is never
     * reassigned in this class, so every % modulus divides by 2 and cannot divide by zero.
     */
    public static int stateA = 29;
    public static int stateB = valueOne();
    public static int stateC = 0;

    /**
     * With the initial counters, 29 * (1 + 29) = 870 is even, so the first switch takes case 0;
     * the counters only steer these branches.
     */
    @Override
    public T createFromParcel(Parcel parcel) {
        try {
            int a = stateA;
            switch (a * (stateB + a) % modulus) {
                case 0:
                    break;
                default:
                    stateA = valueSeventyOne();
                    int a2 = stateA;
                    switch (a2 * (stateB + a2) % modulus) {
                        case 0:
                            break;
                        default:
                            stateA = 48;
                            stateC = 92;
                            int a3 = stateA;
                            switch (a3 * (stateB + a3) % modulus) {
                                case 0:
                                    break;
                                default:
                                    stateA = 6;
                                    stateC = 13;
                                    break;
                            }
                            break;
                    }
                    stateC = 9;
                    break;
            }
            ObjectCreator<T> objectCreator = this.delegate;
            int i = stateA * (stateB + stateA);
            switch (i % modulus) {
                case 0:
                    break;
                default:
                    stateA = valueSeventyOne();
                    int seventyOne = valueSeventyOne();
                    switch (seventyOne * (stateB + seventyOne) % modulus) {
                        case 0:
                            break;
                        default:
                            stateA = 77;
                            stateC = 45;
                            break;
                    }
                    stateC = 28;
                    break;
            }
            // The object comes solely from the delegate, with null as its second argument;
            // whatever the delegate returns, including null, is passed back unchanged.
            return objectCreator.readObject(parcel, null);
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * The array is created before any counter work, with the requested size passed straight
     * through, and every return path hands back that same array.
     */
    @Override
    public T[] newArray(int i) {
        try {
            ObjectCreator<T> objectCreator = this.delegate;
            // The later cast to T[] is unchecked under erasure, so the array's runtime type is
            // whatever the delegate's createArray built.
            Object[] createArray = objectCreator.createArray(i);
            int a = stateA;
            int b = stateB;
            int seventyOne = valueSeventyOne();
            switch (seventyOne * (stateB + seventyOne) % modulus) {
                case 0:
                    break;
                default:
                    stateA = 60;
                    stateC = 72;
                    break;
            }
            int sum = a + b;
            // With the initial counters, sum is 30 and 30 * 29 % 2 is 0, equal to stateC, so this
            // block is skipped and the array is returned at the end.
            if (sum * stateA % modulus != stateC) {
                stateA = valueSeventyOne();
                int a2 = stateA;
                int i2 = (a2 + stateB) * stateA % valueTwo();
                int c = stateC;
                if (i2 != c) {
                    int a3 = stateA;
                    switch (a3 * (stateB + a3) % modulus) {
                        case 0:
                            break;
                        default:
                            stateA = valueSeventyOne();
                            stateC = 36;
                            break;
                    }
                    stateA = 99;
                    stateC = valueSeventyOne();
                }
                stateC = 1;
                int a4 = stateA;
                switch (a4 * (stateB + a4) % modulus) {
                    case 0:
                        return (T[]) createArray;
                    default:
                        stateA = valueSeventyOne();
                        stateC = valueSeventyOne();
                        return (T[]) createArray;
                }
            }
            return (T[]) createArray;
        } catch (Exception exception) {
            throw exception;
        }
    }
}
