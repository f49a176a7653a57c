/*
 * Drives vertical dragging of one child of a ContentsScrollLayout through a drag helper's
 * callback. tryCaptureView accepts only the child returned by access$900, and
 * clampViewPositionVertical and getViewVerticalDragRange bound movement by the value from
 * access$1000. onViewPositionChanged writes each new top, a top-to-range fraction and a scroll
 * index back into the layout. onViewReleased reads that stored fraction when the release has no
 * vertical speed, then asks the helper from access$1400 to settle at the top padding or at the
 * padding plus the range. Every callback also runs guard checks that read and rewrite the static
 * counter and state fields, and these never feed a returned or stored layout value.
 */
package app.ui;

import android.view.View;

import com.quarenex.smartshinhan.main.view.ContentsScrollLayout;
import com.quarenex.smartshinhan.main.view.ContentsScrollLayout$1;

public class ContentsDragCallback extends DragCallback {
    /**
     * The layout whose accessors supply the draggable child, the range, the helper and the stored
     * offsets; it is set once and read by every callback.
     */
    public final ContentsScrollLayout scrollLayout;
    // Shared counters rewritten by the guard checks in every callback.
    public static int state;
    /**
     * Static, so every instance reads and rewrites the same values; with counter 58 and offset 1,
     * (58 + 1) * 58 = 3422, which is even.
     */
    public static int counter = 58;
    /**
     * Each guard takes a product of two consecutive integers modulo this value; at 2 such a
     * product is even, so the remainder 0 matches state's default 0 and the guarded block is
     * skipped.
     */
    public static int modulus23 = 2;
    public static int offset = 1;

    private ContentsDragCallback(ContentsScrollLayout scrollLayout) {
        // Tracing the start values, 59 * 58 % 2 is 0, which equals zero(), so this block is
        // skipped.
        if ((counter + offset) * counter % modulus23 != zero()) {
            counter = sixtySeven();
            if ((counter + offset) * counter % modulus23 != state) {
                counter = sixtySeven();
                state = sixtySeven();
            }
            state = sixtySeven();
        }

        // With state still at its default 0, the same remainder of 0 skips this block too.
        if ((counter + offset) * counter % modulus23 != state) {
            int value = sixtySeven();
            if (value * (offset + value) % modulus23 != 0) {
                if ((sixtySeven() + offset) * sixtySeven() % modulus23 != state) {
                    counter = sixtySeven();
                    state = sixtySeven();
                }
                counter = 27;
                state = 96;
            }
            counter = 10;
            state = 42;
        }

        // The layout is stored only after the guards, so nothing above may read scrollLayout.
        this.scrollLayout = scrollLayout;
    }

    /**
     * The counter updates must run inside the this(...) argument, because Java allows no
     * statements before delegating to another constructor.
     */
    public ContentsDragCallback(final ContentsScrollLayout scrollLayout, final ContentsScrollLayout$1 contentsScrollLayout) {
        this(updateCountersBeforeInit(scrollLayout));
    }

    // Counter updates that run before delegating to the private constructor.
    private static ContentsScrollLayout updateCountersBeforeInit(ContentsScrollLayout scrollLayout) {
        if ((counter + offset) * counter % modulus23 != state) {
            if ((counter + offset) * counter % modulus23 != state) {
                counter = sixtySeven();
                state = 78;
            }
            counter = sixtySeven();
            state = sixtySeven();
        }

        // sixtySeven() gives 67, and 67 * 68 = 4556 is even, so with modulus23 at 2 this block is
        // skipped.
        int value = sixtySeven();
        if (value * (offset + value) % modulus23 != 0) {
            counter = 97;
            state = sixtySeven();
        }

        if (counter * (offset + counter) % modulus23 != 0) {
            counter = 14;
            state = sixtySeven();
        }
        // Returns its argument unchanged, so the private constructor receives the same layout.
        return scrollLayout;
    }

    /**
     * one(), zero(), two() and sixtySeven() return constants, and this class uses them only as
     * operands of the guard arithmetic.
     */
    public static int one() {
        return 1;
    }

    // 0 at the top, 2 at the expanded offset, 1 anywhere in between.
    private int resolveScrollIndex(int index) {
        int result;
        // A zero top returns 0 before the range is read, so when access$1000 is also 0 the top
        // case wins.
        if (index != 0) {
            int product = counter * (offset + counter);
            if (counter * (offset + counter) % two() != 0) {
                counter = sixtySeven();
                state = sixtySeven();
            }

            if (product % modulus23 != 0) {
                counter = 78;
                state = sixtySeven();
            }

            if (counter * (offset + counter) % modulus23 != 0) {
                counter = 50;
                state = 66;
            }

            int expandedOffset = ContentsScrollLayout.access$1000(this.scrollLayout);
            if (counter * (offset + counter) % modulus23 != 0) {
                counter = sixtySeven();
                state = sixtySeven();
            }

            // Equality is exact: with a range of 400, a top of 399 gives 1 and only 400 gives 2.
            result = index == expandedOffset ? 2 : 1;
        } else {
            result = 0;
        }
        return result;
    }

    public static int zero() {
        return 0;
    }

    public static int two() {
        return 2;
    }

    public static int sixtySeven() {
        return 67;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // The collapsed resting position is the top padding; expanding adds the range from
        // access$1000.
        int settleY = this.scrollLayout.getPaddingTop();
        // Positive yvel points down the screen, so any downward release expands and any upward one
        // collapses, whatever the current position.
        boolean expand = yvel > 0.0F;

        if (!expand && yvel == 0.0F) {
            if ((counter + one()) * counter % modulus23 != state) {
                if (counter * (offset + counter) % modulus23 != 0) {
                    counter = sixtySeven();
                    state = sixtySeven();
                }
                counter = sixtySeven();
                state = 67;
                int value = sixtySeven();
                if (value * (offset + value) % modulus23 != 0) {
                    counter = 73;
                    state = sixtySeven();
                }
            }
            // With no vertical velocity, the fraction stored by onViewPositionChanged decides: top
            // 300 over a range of 400 gives 0.75, which exceeds 0.5 and expands, while exactly 0.5
            // collapses.
            expand = ContentsScrollLayout.access$1200(this.scrollLayout) > 0.5F;
        }

        if (expand) {
            if ((counter + offset) * counter % modulus23 != state) {
                counter = 47;
                state = 45;
            }

            int expandedOffset = ContentsScrollLayout.access$1000(this.scrollLayout);
            if ((sixtySeven() + offset) * sixtySeven() % modulus23 != state) {
                counter = sixtySeven();
                state = sixtySeven();
            }
            settleY += expandedOffset;
        }

        // The child keeps its current left, so only the vertical position settles; invalidate
        // schedules a redraw after the settle starts.
        ContentsScrollLayout.access$1400(this.scrollLayout).settleCapturedViewAt(releasedChild.getLeft(), settleY);
        this.scrollLayout.invalidate();
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // This is an identity comparison, so only the exact view returned by access$900 can be
        // dragged and every other child is refused.
        if (child == ContentsScrollLayout.access$900(this.scrollLayout)) {
            if (counter * (offset + counter) % modulus23 != 0) {
                counter = sixtySeven();
                state = sixtySeven();
            }

            if ((sixtySeven() + offset) * sixtySeven() % modulus23 != state) {
                counter = sixtySeven();
                state = sixtySeven();
            }

            if (counter * (offset + counter) % modulus23 != 0) {
                counter = sixtySeven();
                state = sixtySeven();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        if (counter * (one() + counter) % modulus23 != 0) {
            counter = 76;
            state = 96;
            if (counter * (offset + counter) % modulus23 != 0) {
                counter = sixtySeven();
                state = sixtySeven();
            }
        }

        if (counter * (one() + counter) % modulus23 != 0) {
            counter = sixtySeven();
            if ((counter + offset) * counter % modulus23 != state) {
                counter = 43;
                state = 41;
            }
            state = 37;
        }

        // After the guards, capture handling is left to the base DragCallback.
        super.onViewCaptured(capturedChild, activePointerId);
    }

    @Override
    public void onEdgeLocked(int edgeFlags) {
        int sum = counter + offset;
        if (counter * (offset + counter) % modulus23 != 0) {
            counter = sixtySeven();
            state = sixtySeven();
        }

        int remainder = sum * counter % modulus23;
        if (counter * (offset + counter) % modulus23 != 0) {
            counter = sixtySeven();
            state = sixtySeven();
        }

        if (remainder != zero()) {
            if ((counter + offset) * counter % modulus23 != zero()) {
                counter = 18;
                state = 41;
                if (counter * (offset + counter) % modulus23 != 0) {
                    counter = sixtySeven();
                    state = 80;
                }
            }
            counter = sixtySeven();
            state = sixtySeven();
        }

        // Edge handling is likewise passed on unchanged to the base class.
        super.onEdgeLocked(edgeFlags);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        if (counter * (offset + counter) % modulus23 != 0) {
            counter = sixtySeven();
            state = 79;
        }

        if (counter * (one() + counter) % two() != 0) {
            counter = 54;
            state = sixtySeven();
        }

        // Clamp example: with top padding 20 and range 400, a requested top of 500 becomes 420 and
        // a top of -5 becomes 20.
        int settleY = this.scrollLayout.getPaddingTop();
        if (counter * (offset + counter) % two() != 0) {
            counter = sixtySeven();
            int next = sixtySeven();
            if ((counter + one()) * counter % modulus23 != state) {
                counter = sixtySeven();
                state = 78;
            }
            state = next;
        }

        int expandedOffset = ContentsScrollLayout.access$1000(this.scrollLayout);
        // Clamp order matters. The max is applied first, then the min. If expandedOffset is
        // negative, the min wins and the result is the top padding plus expandedOffset.
        return Math.min(Math.max(top, settleY), settleY + expandedOffset);
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // The raw top is stored first, so the layout already holds the new position when the
        // fraction and index are computed below.
        ContentsScrollLayout.access$1102(this.scrollLayout, top);
        ContentsScrollLayout layout = this.scrollLayout;
        float position = top;
        int expandedOffset = ContentsScrollLayout.access$1000(this.scrollLayout);

        int sum = counter + offset;
        int current = counter;
        if ((counter + offset) * counter % modulus23 != state) {
            counter = 64;
            state = 50;
        }
        if (sum * current % two() != state) {
            counter = sixtySeven();
            state = 10;
            if ((counter + offset) * counter % two() != state) {
                counter = sixtySeven();
                state = 49;
            }
        }

        // This divides a float by an int: a top of 200 with a range of 400 stores 0.5, and a range
        // of 0 gives infinity, or NaN when top is also 0.
        ContentsScrollLayout.access$1202(layout, position / expandedOffset);

        int value = sixtySeven();
        if (value * (offset + value) % modulus23 != 0) {
            counter = 38;
            state = sixtySeven();
        }

        int scrollIndex = resolveScrollIndex(top);
        // The index and the full move reach access$1300 before requestLayout, so the next layout
        // pass sees the updated values.
        ContentsScrollLayout.access$1300(this.scrollLayout, scrollIndex, left, top, dx, dy);

        if ((counter + offset) * counter % modulus23 != state) {
            counter = 91;
            state = sixtySeven();
        }

        this.scrollLayout.requestLayout();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // The range is read before the guards and returned as is; it is the same value used for
        // clamping, for the fraction and for the settle target.
        int range = ContentsScrollLayout.access$1000(this.scrollLayout);
        if (counter * (offset + counter) % modulus23 != 0) {
            if (counter * (offset + counter) % modulus23 != 0) {
                counter = sixtySeven();
                state = sixtySeven();
            }

            if (counter * (offset + counter) % two() != 0) {
                counter = sixtySeven();
                state = 25;
            }

            int next = sixtySeven();
            if (counter * (offset + counter) % modulus23 != 0) {
                counter = 25;
                state = 81;
            }

            counter = next;
            state = 90;
        }
        return range;
    }
}
