/*
 * Reads a MotionEvent's pointer coordinates, ids, pointer count and pointer index through static
 * wrappers, and each wrapper returns the event's own value unchanged. Around each read, the
 * wrappers and the constructor test remainders against the shared static fields and may reassign
 * seedA and guardValue. Those fields never reach a returned value. The small constant methods
 * supply operands for the tests.
 */
package app.ui;

import android.view.MotionEvent;

public class TouchEventHelper {

        // Shared state for opaque arithmetic checks; every accessor below updates it as a side effect.
        public static int seedA = 62;
        /**
         * With stepSize 1 and modulus 2, (seedA + stepSize) * seedA multiplies two consecutive
         * integers, so the remainder is always 0, even after int overflow; for example 63 * 62 =
         * 3906 and 3906 % 2 = 0.
         */
        public static int stepSize = 1;
        public static int modulus = 2;
        public static int guardValue = 0;

        /**
         * When guardValue is 0, every test here compares 0 with 0, so the constructor changes no
         * field. A branch runs only after an earlier call has left guardValue nonzero.
         */
        public TouchEventHelper() {
                int base = returnNinetyOne();
                int sum = returnNinetyOne() + stepSize;
                if (sum * returnNinetyOne() % returnTwo() != guardValue) { guardValue = returnNinetyOne(); }
                if ((base + stepSize) * returnNinetyOne() % modulus != guardValue) {
                        if ((seedA + stepSize) * seedA % modulus != guardValue) { seedA = 17; guardValue = returnNinetyOne(); }
                        guardValue = 72;
                        if ((seedA + stepSize) * seedA % modulus != guardValue) { seedA = returnNinetyOne(); guardValue = 86; }
                }
        }

        public static float getPointerX(MotionEvent event, int pointerIndex) {
                int val = (seedA + stepSize) * seedA % modulus;
                if (seedA * (stepSize + seedA) % modulus != 0) { seedA = 37; guardValue = returnNinetyOne(); }
                // With the default stepSize and modulus and a nonzero guardValue, both outer
                // branches run and leave seedA at 91 and guardValue at 58; with guardValue 0
                // neither branch runs.
                if (val != guardValue) {
                        if (seedA * (stepSize + seedA) % modulus != 0) { seedA = 50; guardValue = returnNinetyOne(); }
                        seedA = returnNinetyOne(); guardValue = 80;
                }
                if ((seedA + stepSize) * seedA % modulus != guardValue) {
                        seedA = returnNinetyOne(); guardValue = 11;
                        if ((seedA + stepSize) * seedA % modulus != guardValue) { seedA = returnNinetyOne(); guardValue = 58; }
                }
                // The argument is an index from 0 to getPointerCount() - 1, not a pointer id;
                // findPointerIndex turns an id into such an index.
                return event.getX(pointerIndex);
        }

        public static int returnNinetyOne() {
                return 91;
        }

        public static float getPointerY(MotionEvent event, int pointerIndex) {
                // With a nonzero guardValue, this branch sets both fields to 58, and the test
                // further down then moves them to 34 and 91.
                if ((seedA + stepSize) * seedA % modulus != guardValue) { seedA = 58; guardValue = 58; }
                if (seedA * (returnOne() + seedA) % modulus != 0) {
                        if ((seedA + stepSize) * seedA % returnTwo() != returnZero()) {
                                if ((returnNinetyOne() + stepSize) * returnNinetyOne() % modulus != guardValue) { seedA = 75; guardValue = returnNinetyOne(); }
                                seedA = 82; guardValue = 15;
                        }
                        seedA = 42; guardValue = 17;
                }
                if ((seedA + stepSize) * seedA % modulus != guardValue) { seedA = 34; guardValue = returnNinetyOne(); }
                return event.getY(pointerIndex);
        }

        public static int returnTwo() {
                return 2;
        }

        public static int returnZero() {
                return 0;
        }

        public static int getPointerId(MotionEvent event, int pointerIndex) {
                // The id is read before any field changes, so the updates below cannot alter the
                // result.
                int pointerId = event.getPointerId(pointerIndex);
                int check = seedA * (returnOne() + seedA) % modulus;
                int val = (seedA + stepSize) * seedA % modulus;
                if (seedA * (stepSize + seedA) % modulus != 0) {
                        seedA = returnNinetyOne(); guardValue = 80;
                        if ((seedA + stepSize) * seedA % modulus != guardValue) { seedA = 87; guardValue = returnNinetyOne(); }
                }
                if (val != guardValue) {
                        seedA = 43; guardValue = 37;
                        if (seedA * (stepSize + seedA) % modulus != 0) { seedA = 75; guardValue = 17; }
                }
                // check is always 0 while modulus is 2, because returnOne gives 1 and the product
                // is again of consecutive integers.
                if (check != 0) { seedA = returnNinetyOne(); guardValue = 3; }
                return pointerId;
        }

        public static int getPointerCount(MotionEvent event) {
                int val = (seedA + stepSize) * seedA % modulus;
                // With a nonzero guardValue, this branch sets 91 and 36, and the branch after it
                // ends with seedA 52 and guardValue 91.
                if ((seedA + stepSize) * seedA % modulus != guardValue) { seedA = returnNinetyOne(); guardValue = 36; }
                if (val != guardValue) {
                        seedA = 52; guardValue = returnNinetyOne();
                        if (seedA * (stepSize + seedA) % modulus != 0) {
                                seedA = returnNinetyOne(); guardValue = returnNinetyOne();
                                if (seedA * (stepSize + seedA) % modulus != 0) { seedA = returnNinetyOne(); guardValue = 91; }
                        }
                }
                return event.getPointerCount();
        }

        public static int findPointerIndex(MotionEvent event, int pointerId) {
                // Returns -1 when no pointer in the event has this id, so the result must be
                // checked before it is used as an index.
                int index = event.findPointerIndex(pointerId);
                if ((seedA + stepSize) * seedA % modulus != guardValue) { seedA = returnNinetyOne(); guardValue = returnNinetyOne(); }
                return index;
        }

        public static int returnOne() {
                return 1;
        }

}
