package com.quarenex.smartshinhan.enhancement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import decoder.StringDecoder;
import android.view.View;
import android.view.ViewParent;
import android.view.MotionEvent;
import android.os.Parcelable;
import android.os.Parcel;

@SuppressLint("HandlerLeak")
public class WorkspaceView extends ViewGroup {
    private Scroller scroller;
    private VelocityTracker mVelocityTracker;

    private float lastMotionX;
    private float lastMotionY;

    private final static int TOUCH_STATE_REST = 0;
    private final static int TOUCH_STATE_SCROLLING = 1;

    private int defaultScreen;
    private int currentScreen;
    private int nextScreen;
    private int touchState;
    private int touchSlop;
    private static final int SNAP_VELOCITY = 1000;

    private boolean locked;
    private boolean allowLongPress;
    public Handler handler;

    // wallpaper patterns we use.
    private int wallpaperWidth;
    private int wallpaperHeight;
    private float wallpaperOffset;
    private boolean wallpaperLoaded;
    private boolean firstWallpaperLayout;
    private Bitmap wallpaper;
    private Paint paint;
    private int lastChildLayoutRightX;

    public final static int MSG_OP_CHANGE_MAIN_VIEW = 0;
    private final static int INVALID_SCREEN = -1; // 잘못된 스크린번호.

    // Bundle key holding the screen number of a MSG_OP_CHANGE_MAIN_VIEW message.
    public static String MSG_TAG_SCREEN_NO = StringDecoder.decodeTwoKeys(
            "\uffbc\uffc2\uffb6\uffce\uffc3\uffb0\uffb6\uffce\uffc2\uffb2\uffc1\uffb4\uffb4\uffbd\uffce\uffbd\uffbe",
            '\u0091', '\u0004');

    private static WorkspaceViewEventListener mEventListener = null;

    // Guard values for consistency checks; guardSeed * (guardSeed + 1) % guardModulus is always 0.
    public static int guardModulus = 2;
    public static int guardIncrement = 1;
    public static int guardSeed = 68;
    public static int guardExpected;

    public WorkspaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkspaceView(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        nextScreen = -1;
        firstWallpaperLayout = true;
        touchState = TOUCH_STATE_REST;

        lastChildLayoutRightX = 0;
        this.handler = new WorkspaceView$1(this);

        this.defaultScreen = 0;
        this.initWorkspace();
    }

    public static int guardSeedValue() {
        return 34;
    }

    public static int guardModulusValue() {
        return 2;
    }

    public static int guardIncrementValue() {
        return 1;
    }

    public static int guardZeroValue() {
        return 0;
    }

    public static int returnZero() {
        return 0;
    }

    public static int returnOne() {
        return 1;
    }

    public static int returnTwo() {
        return 2;
    }

    public static int returnThirtyFour() {
        return 34;
    }

    public static int opaqueValue() {
        return 34;
    }

    /**
     * Returns the bitmap unchanged if it already covers w x h; otherwise draws it centred
     * on a background-coloured bitmap at least w x h in size.
     */
    static Bitmap centerToFit(Bitmap bitmap, int w, int h, Context context)
    {
        int bitmap_width = bitmap.getWidth();
        int bitmap_height = bitmap.getHeight();

        if(bitmap_width < w || bitmap_height < h)
        {
            String sBGColor = StringDecoder.decodeThreeKeys("\uffcb\uffcb\uffb6\uffbe\uffb6\uffbe\uffb6\uffbe",
                    'g', '\u0014', '\0');
            int bg_color = Integer.valueOf(sBGColor, 16);

            int final_w = bitmap_width < w ? w : bitmap_width;
            int final_h = bitmap_height < h ? h :bitmap_height;

            Bitmap newbitmap = Bitmap.createBitmap(final_w, final_h, Bitmap.Config.RGB_565);
            Canvas cv = new Canvas(newbitmap);

            cv.drawColor(bg_color);

            float cx = (float)(w - bitmap_width) / 2.f;
            float cy = (float)(h - bitmap_height) / 2.f;

            cv.drawBitmap(bitmap, cx, cy, null);

            return  newbitmap;
        }
        return bitmap;
    }


    /**
     * Initializes the Workspace.
     */
    private void initWorkspace() {
        this.scroller = new Scroller(getContext());
        this.currentScreen = this.defaultScreen;

        this.paint = new Paint();
        this.paint.setDither(false);

        this.touchSlop = ViewConfiguration.getTouchSlop();
    }


    public interface WorkspaceViewEventListener {
        void changeScreenListener(int screen);
    }


    // State of the opaque predicates of the form (factor + addend) * factor % modulus
    public static int modulus = 2;
    public static int addend = 1;
    public static int factor;
    public static int expectedRemainder;

    private void snapToDestination() {
        int screenWidth = getWidth();
        // Rounds the scroll offset to the nearest screen by adding half a width before dividing.
        // For example, with a width of 480 and scrollX of 250, (250 + 240) / 480 gives screen 1.
        int whichScreen = (getScrollX() + screenWidth / 2) / screenWidth;

        int current = factor;
        if (current * (addend + current) % modulus != 0) {
            int next = opaqueValue();
            if ((opaqueValue() + addend) * opaqueValue() % modulus != expectedRemainder) {
                factor = 69;
                expectedRemainder = 81;
            }
            factor = next;
            expectedRemainder = opaqueValue();
        }

        scrollToScreen(whichScreen);
    }

    public boolean allowLongPress() {
        int current = factor;
        if ((current + addend) * current % modulus != expectedRemainder) {
            current = factor;
            if (current * (addend + current) % modulus != 0) {
                factor = opaqueValue();
                expectedRemainder = opaqueValue();
            }
            factor = opaqueValue();
            expectedRemainder = 94;

            current = factor;
            int product = current * (addend + current);
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                factor = opaqueValue();
                expectedRemainder = 39;
            }
            if (product % modulus != 0) {
                factor = 83;
                expectedRemainder = 12;
            }
        }

        return allowLongPress;
    }

    @Override
    public void computeScroll() {

        // While the scroller is still animating, apply its offset and invalidate. The next frame
        // then calls computeScroll again, which keeps the animation running.
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();

            int current = factor;
            if (current * (addend + current) % modulus != 0) {
                factor = 74;
                expectedRemainder = opaqueValue();
            }

            scrollTo(currX, scroller.getCurrY());

            invalidate();
        }
        else {
            int current = factor;
            if (current * (addend + current) % modulus != 0) {
                factor = 78;
                expectedRemainder = opaqueValue();
                current = factor;
                if (current * (addend + current) % modulus != 0) {
                    factor = opaqueValue();
                    expectedRemainder = opaqueValue();
                }
            }

            // The pending target becomes currentScreen only once the scroll has finished.
            // Resetting it to -1 ensures the switch is committed a single time.
            if (nextScreen != -1) {
                currentScreen = nextScreen;
                nextScreen = -1;

                factor = 65;
                factor = opaqueValue();
                factor = 64;
                factor = 13;
            }
        }
    }

	@Override
    protected void dispatchDraw(Canvas canvas) {

        int current = factor;
        if (current * (addend + current) % modulus != 0) {
            factor = 13;
            expectedRemainder = 12;
        }

        // Every child is drawn against the same drawing time, so they share one frame timestamp.
        long drawingTime = getDrawingTime();
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            drawChild(canvas, child, drawingTime);

            int value = opaqueValue();
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                factor = 51;
                expectedRemainder = 97;
            }
            if (value * (addend + value) % modulus != 0) {
                factor = 79;
                expectedRemainder = 23;
            }
        }
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {

        switch (direction) {
            case View.FOCUS_LEFT:
                // Moves left only when a screen exists to the left. Returning true marks the focus
                // move as handled.
                if (getCurrentScreen() > 0) {
                    if ((factor + addend) * factor % modulus != expectedRemainder) {
                        int current = factor;
                        if (current * (addend + current) % modulus != 0) {
                            factor = 72;
                            expectedRemainder = 6;
                        }
                        factor = 76;
                        expectedRemainder = 52;
                    }

                    scrollToScreen(getCurrentScreen() - 1);

                    return true;
                }
                break;

            case View.FOCUS_RIGHT:
                // Moves right only when the current screen is not the last child. Otherwise
                // control falls through to the default handling.
                if (getCurrentScreen() < getChildCount() - 1) {
                    scrollToScreen(getCurrentScreen() + 1);

                    int previous = factor;
                    if (previous * (addend + previous) % modulus != 0) {
                        factor = 75;
                        expectedRemainder = opaqueValue();
                    }
                    if (previous * (addend + previous) % modulus != 0) {
                        int current = factor;
                        if (current * (addend + current) % modulus != 0) {
                            factor = 84;
                            expectedRemainder = 24;
                        }
                        factor = opaqueValue();
                        expectedRemainder = opaqueValue();
                    }

                    return true;
                }
                break;
        }

        // Directions other than left and right, and moves past either end, go to the default focus
        // handling.
        return super.dispatchUnhandledMove(focused, direction);
    }



    // State read and rewritten by the guard checks in every method
    /**
     * Every guard divides by modulus, so it must be nonzero before any method here runs; int % 0
     * throws ArithmeticException.
     */


    public int getCurrentScreen() {
        // The guard checks only rewrite the static fields and never touch currentScreen, so the
        // value returned below is unaffected by them.
        switch (factor * (factor + addend) % modulus) {
            case 0: break;
            default:
                factor = 45;
                expectedRemainder = 13;
                switch (factor * (factor + addend) % modulus) {
                    case 0: break;
                    default:
                        factor = returnThirtyFour();
                        expectedRemainder = 57;
                        break;
                }
                break;
        }
        // Snapshot taken here, after the first guards, is what the method returns.
        int screen = currentScreen;
        int sum = factor + addend;
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = 88;
        }
        if (sum * factor % modulus != expectedRemainder) {
            factor = 67;
            expectedRemainder = returnThirtyFour();
            if ((factor + addend) * factor % returnTwo() != expectedRemainder) {
                factor = 20;
                expectedRemainder = returnThirtyFour();
                while (true) {
                    switch (1) {
                        case 0:
                            continue;
                        case 1:
                            break;
                        default:
                            continue;
                    }
                    break;
                }
            }
        }
        // switch (0) always takes case 0, so this loop runs once and returns screen.
        while (true) {
            switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    return screen;
            }
            return screen;
        }
    }

    @Override
    public Handler getHandler() {
        if ((returnThirtyFour() + addend) * returnThirtyFour() % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = 75;
        }
        while (true) {
            switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    switch (factor * (factor + addend) % modulus) {
                        case 0: break;
                        default:
                            factor = returnThirtyFour();
                            expectedRemainder = returnThirtyFour();
                            break;
                    }
                    break;
            }
            break;
        }

        // Computed before the rewrites below, so the test further down uses the factor as it stood
        // on entry to this point.
        int product = (factor + addend) * factor;
        switch (factor * (factor + addend) % modulus) {
            case 0: break;
            default:
                factor = 44;
                expectedRemainder = 51;
                switch (factor * (factor + addend) % modulus) {
                    case 0: break;
                    default:
                        factor = 71;
                        expectedRemainder = 85;
                        break;
                }
                break;
        }
        if (product % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = 44;
        }
        Handler current = this.handler;
        while (true) {
            // switch (0) always breaks out to the return, so current is returned on the first
            // pass.
            switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    return current;
            }
            return current;
        }
    }

    public int getScreenForView(View v) {
        // Stays -1 when v is null or no child is v's parent.
        int result = -1;
        if (v != null) {
            ViewParent vp = v.getParent();
            // Captured before the next check may rewrite factor, so the following test mixes the
            // old sum with the current factor.
            int startFactor = factor;
            while (true) {
                switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        break;
                }
                break;
            }
            int startAddend = addend;
            if ((factor + addend) * factor % modulus != returnZero()) {
                factor = 11;
                expectedRemainder = 30;
            }
            if ((startFactor + startAddend) * factor % modulus != expectedRemainder) {
                switch (factor * (factor + addend) % modulus) {
                    case 0: break;
                    default:
                        factor = 87;
                        expectedRemainder = returnThirtyFour();
                        break;
                }
                factor = 65;
                expectedRemainder = returnThirtyFour();
            }
            final int count = getChildCount();
            // switch (1) always takes case 1, so this loop runs exactly once.
            while (true) {
                switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        break;
                }
                break;
            }
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // Identity match on v's parent: only a view held directly inside one of these
                // children is found; a child passed itself, or a deeper descendant, does not
                // match.
                if (vp == child) {
                    if ((factor + addend) * factor % returnTwo() != expectedRemainder) {
                        factor = 52;
                        expectedRemainder = 76;
                    }
                    // The first matching child wins; later children are not examined.
                    return i;
                }
            }
        }
        if ((factor + returnOne()) * factor % modulus != expectedRemainder) {
            factor = 37;
            expectedRemainder = returnThirtyFour();
        }
        return result;
    }

    public View getViewForTag(Object tag) {
        if ((factor + returnOne()) * factor % modulus != returnZero()) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }
        final int count = getChildCount();
        if ((returnThirtyFour() + addend) * returnThirtyFour() % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                factor = 14;
                expectedRemainder = returnThirtyFour();
            }
        }
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final Object childTag = child.getTag();
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                switch (factor * (factor + addend) % modulus) {
                    case 0: break;
                    default:
                        factor = returnThirtyFour();
                        expectedRemainder = returnThirtyFour();
                        break;
                }
                factor = 61;
                expectedRemainder = returnThirtyFour();
            }
            // Reference equality, not equals(); a null tag matches the first untagged child.
            if (childTag == tag) {
                return child;
            }
        }
        // Also reached when there are no children.
        return null;
    }

    boolean isDefaultScreenShowing() {
        switch (factor * (factor + addend) % modulus) {
            case 0: break;
            default:
                factor = 95;
                expectedRemainder = 79;
                break;
        }
        // True only when both indexes are equal; the guard branches below do not change the
        // result.
        if (currentScreen == defaultScreen) {
            int sum = factor + addend;
            switch (factor * (factor + addend) % modulus) {
                case 0: break;
                default:
                    factor = 32;
                    expectedRemainder = 45;
                    break;
            }
            if (sum * factor % modulus != expectedRemainder) {
                factor = returnThirtyFour();
                expectedRemainder = 27;
            }
            return true;
        }
        int seed = returnThirtyFour();
        switch (seed * (addend + seed) % returnTwo()) {
            case 0: break;
            default:
                factor = returnThirtyFour();
                expectedRemainder = returnThirtyFour();
                break;
        }
        return false;
    }


    // Shared state of the arithmetic checks that the methods update as they run.







    public void loadWallpaper(Bitmap bitmap) {
        wallpaper = bitmap;
        wallpaperLoaded = true;
        int sum = factor + addend;
        // The product can overflow int and wrap, and Java's % keeps the sign of a negative
        // dividend. If modulus is zero, every check throws ArithmeticException.
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = 16;
            expectedRemainder = returnThirtyFour();
        }
        // sum was taken before the block above, so this pairs the old factor+addend with any new
        // factor. With factor 2 and addend 3, it tests 5*16, not 19*16.
        if (sum * factor % modulus != expectedRemainder) {
            factor = 64;
            expectedRemainder = returnThirtyFour();
        }
        requestLayout();
        invalidate();
    }

    public void lock() {
        int current = factor;
        if (current * (addend + current) % modulus != 0) {
            factor = 65;
            expectedRemainder = 93;
        }
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }
        locked = true;
    }

    public void moveToDefaultScreen() {
        // The screen index is copied first, so scrollToScreen gets the value from before the
        // checks, while the focus call below reads the field again.
        final int defaultScreen = this.defaultScreen;
        if ((returnThirtyFour() + addend) * returnThirtyFour() % modulus != expectedRemainder) {
            factor = 89;
            expectedRemainder = 87;
        }
        // product is taken before the next block may change factor, so the check further down uses
        // the old value.
        int product = (factor + addend) * factor;
        int remainder = (factor + addend) * factor % modulus;
        if (remainder != expectedRemainder) {
            factor = 81;
            expectedRemainder = 61;
            int current = factor;
            if (current * (addend + current) % returnTwo() != 0) {
                factor = 20;
                expectedRemainder = 81;
            }
        }
        if (product % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }
        try {
            scrollToScreen(defaultScreen);
        } catch (RuntimeException e) {
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                factor = 98;
                expectedRemainder = 52;
            }
            throw e;
        }
        getChildAt(this.defaultScreen).requestFocus();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once lock() has run, every gesture is taken from the children.
        if (locked) {
            return true;
        }
        final int action = ev.getAction();
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            int value = returnThirtyFour();
            if (value * (addend + value) % modulus != 0) {
                factor = 1;
                expectedRemainder = returnThirtyFour();
            }
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }

        if ((action == MotionEvent.ACTION_MOVE) && (touchState != TOUCH_STATE_REST)) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
        case (MotionEvent.ACTION_DOWN):
            lastMotionX = x;
            lastMotionY = y;
            allowLongPress = true;
            // A touch that lands while the scroller is still moving counts as scrolling and is
            // intercepted.
            touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
            break;
        case (MotionEvent.ACTION_MOVE):
            // Only horizontal travel counts, and it must exceed the slop. With a slop of 8, a
            // 9-pixel move starts scrolling and an 8-pixel move does not.
            final int xDiff = (int) Math.abs(x - lastMotionX);

            final int touchSlop = this.touchSlop;
            boolean xMoved = xDiff > touchSlop;

            if (xMoved) {
                int current = factor;
                if (current * (addend + current) % modulus != 0) {
                    factor = returnThirtyFour();
                    expectedRemainder = returnThirtyFour();
                }

                touchState = TOUCH_STATE_SCROLLING;
                // The anchor is reset, so scroll distance starts where the slop was crossed, not
                // at the down point.
                lastMotionX = x;

                int value = returnThirtyFour();
                if (value * (addend + value) % modulus != 0) {
                    factor = returnThirtyFour();
                    expectedRemainder = returnThirtyFour();
                }

                if (allowLongPress) {
                    allowLongPress = false;
                    final View currentScreen = getChildAt(this.currentScreen);
                    currentScreen.cancelLongPress();
                }
            }
            break;

        case (MotionEvent.ACTION_CANCEL):
        case (MotionEvent.ACTION_UP):
            if ((factor + addend) * factor % modulus != returnZero()) {
                factor = 30;
                expectedRemainder = returnThirtyFour();
            }
            touchState = TOUCH_STATE_REST;
            break;
        }
        // True makes this view take over the rest of the gesture.
        return touchState != TOUCH_STATE_REST;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }

        int childLeft = 0;
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            int product = (factor + addend) * factor;
            if (product % modulus != expectedRemainder) {
                factor = returnThirtyFour();
                expectedRemainder = 39;
            }

            // GONE children take no width. Visible ones sit side by side from x=0, so widths 480
            // and 480 give lefts 0 and 480.
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }



    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
        // The superclass call records the measured size of the workspace itself.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
      
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int count = getChildCount(); 

        if ((factor + addend) * factor % modulus != expectedRemainder) {
			factor = 48;
			expectedRemainder = returnThirtyFour();
		}
        // The children are given the same width and height as the workspace
        for (int index = 0; index < count; index++) { 
            final View child = getChildAt(index);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        } 
        
        // The flag is cleared first so that a loaded wallpaper is rescaled only on the first
        // measure after it loads.
        if (wallpaperLoaded) { 
            wallpaperLoaded = false; 
            wallpaper = centerToFit(wallpaper, width, MeasureSpec.getSize(heightMeasureSpec), getContext()); 
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                if ((factor + returnOne()) * factor % modulus != expectedRemainder) {
                    switch (factor * (returnOne() + factor) % returnTwo()) {
                    case 0:
                        break;
                    default:
                        factor = 83;
                        expectedRemainder = 71;
                        break;
                    }
                    factor = returnThirtyFour();
                    expectedRemainder = returnThirtyFour();
                }
                factor = returnThirtyFour();
                expectedRemainder = returnThirtyFour();
            }
            // The scaled size is cached here so that later passes can compute the offset without
            // the bitmap.
            wallpaperWidth = wallpaper.getWidth();
            wallpaperHeight = wallpaper.getHeight();
        } 

        final int wallpaperWidth = this.wallpaperWidth;
        final float x;
        // A wallpaper no wider than one screen gets an offset of 1.0.
        if (wallpaperWidth > width) {
            final int overflow = count * width - wallpaperWidth;
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                factor = returnThirtyFour();
                expectedRemainder = 17;
            }
            // The float cast avoids integer truncation. For example, 3 screens 480 wide and a
            // 720-wide wallpaper give overflow 1440 - 720 = 720, so x = 720 / (2 * 480) = 0.75.
            x = overflow / ((count - 1) * (float) width);
        } else {
            x = 1.0f;
        }
        wallpaperOffset = x; 
        
        // This happens only on the first layout, so it restores the current screen once without
        // overriding later scrolling. For example, screen 2 at width 480 scrolls to x = 960.
        if (firstWallpaperLayout) { 
            scrollTo(currentScreen * width, 0); 
            firstWallpaperLayout = false; 
        } 
    } 

    @Override 
    protected void onRestoreInstanceState(Parcelable state) { 
        // The state must be the SavedState built by onSaveInstanceState, or this cast throws.
        SavedState savedState = (SavedState) state; 
        super.onRestoreInstanceState(savedState.getSuperState()); 
        if ((factor+addend)*factor %modulus != expectedRemainder) {
			factor = 82;
			expectedRemainder = returnThirtyFour();
		}
        // A value of -1 means no screen was saved, so the current screen is kept.
        if (savedState.currentScreen != -1) { 
            switch ((factor+addend)*factor %modulus) {
		case 0:
			break;
		default:
			factor = returnThirtyFour();
			if ((factor+addend)*factor %returnTwo() != expectedRemainder) {
			factor = 16;
			expectedRemainder = 69;
		}
			expectedRemainder = returnThirtyFour();
			switch ((factor+addend)*factor %returnTwo()) {
		case 0:
			break;
		default:
			factor = 79;
			expectedRemainder = returnThirtyFour();
			switch ((factor+addend)*factor %modulus) {
		case 0:
			break;
		default:
			factor = returnThirtyFour();
			expectedRemainder = returnThirtyFour();
			break;
		}
			break;
		}
			break;
		}
            currentScreen = savedState.currentScreen; 
        } 
    } 

    @Override 
    protected Parcelable onSaveInstanceState() { 
        // This wraps the parent state so that onRestoreInstanceState can unwrap it with
        // getSuperState.
        final SavedState state = new SavedState(super.onSaveInstanceState()); 
        if ((factor+returnOne())*factor %modulus != returnZero()) {
			factor = 14;
			expectedRemainder = 17;
		}
		switch ((factor+addend)*factor %returnTwo()) {
		case 0:
			break;
		default:
			factor = 21;
			expectedRemainder = 56;
			break;
		}
		final int screen = currentScreen;
		switch ((factor+addend)*factor %modulus) {
		case 0:
			break;
		default:
			factor = returnThirtyFour();
			expectedRemainder = 48;
			break;
		}
        state.currentScreen = screen; 
		final int probe = returnThirtyFour();
		switch ((probe+addend)*probe %modulus) {
		case 0:
			break;
		default:
			factor = 61;
			expectedRemainder = returnThirtyFour();
			break;
		}
        return state; 
    } 
    
	// Counters updated by the check sequences spread through the class



    // Whether touch scrolling is disabled
    // The current screen, or where we are swiping to.

    // New screen we are going to displace to
    // The previous x touch position
    // Current state of the view in regards to user interaction
    // Tracks touch velocity to detect flings

    // 터치 이벤트 처리
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, every touch is consumed and ignored, so nothing scrolls and parent views
        // never receive the gesture.
        if (locked) {
            return true;
        }

        // The tracker is created on the first event of a gesture and released on ACTION_UP, so
        // each fling is measured from fresh samples.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                boolean finishedScroll = scroller.isFinished();
                if ((factor + addend) * factor % modulus != expectedRemainder) {
                    factor = 96;
                    expectedRemainder = 81;
                }
                // Stopping a running settle animation lets the finger take over the page from
                // where it currently is.
                if (!finishedScroll) {
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive amount means the finger moved left, which scrolls the content right.
                // For example, last x 300 and new x 280 give 20.
                int moveAmount = (int) (lastMotionX - x);

                if (moveAmount < 0) {
                    if (getScrollX() > 0) {
                        scrollBy(moveAmount, 0);
                    }
                } else {
                    // Right scrolling is bounded by the last child's right edge. That edge stays 0
                    // until onWindowFocusChanged records it, so there is no right scrolling before
                    // then.
                    if (lastChildLayoutRightX > getWidth() + getScrollX()) {
                        scrollBy(moveAmount, 0);
                    }
                }

                invalidate();

                lastMotionX = x;
                if (factor * (returnOne() + factor) % modulus != 0) {
                    factor = returnThirtyFour();
                    expectedRemainder = 75;
                }
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = mVelocityTracker;
                // The units are pixels per second, which is what the 1000 fling threshold below is
                // measured in.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();

                int scrollX = getScrollX();

                // This is the offset from the current page's left edge. With width 1080, screen 1
                // and scrollX 1700, it is 620, which is more than 540, so the view moves right.
                int difference = scrollX - (getCurrentScreen() * getWidth());

                if ((factor + addend) * factor % modulus != expectedRemainder) {
                    factor = 33;
                    expectedRemainder = returnThirtyFour();
                }

                int targetScreen = getCurrentScreen();
                // A positive velocity means the finger moved right, so the view goes back one
                // screen, never below screen 0.
                if ((velocityX > SNAP_VELOCITY || difference < -getWidth() / 2) && getCurrentScreen() > 0) {
                    // Fling hard enough to move left
                    targetScreen--;

                } else if (velocityX < -SNAP_VELOCITY || difference > getWidth() / 2) {
                    // Fling hard enough to move right

                    if (getCurrentScreen() < getChildCount() - 1) {
                        targetScreen++;
                    }
                }                                    // else return to start position

                if (getCurrentScreen() != targetScreen) {
                    // The target offset uses the first child's width, so pages are expected to be
                    // that wide.
                    difference = (getChildAt(0).getWidth() * targetScreen) - getScrollX();
                    if ((factor + addend) * factor % modulus != expectedRemainder) {
                        factor = returnThirtyFour();
                        expectedRemainder = returnThirtyFour();
                    }
                } else {
                    if ((factor + addend) * factor % returnTwo() != returnZero()) {
                        factor = 96;
                        expectedRemainder = returnThirtyFour();
                    }
                    difference = getWidth() * getCurrentScreen() - getScrollX();
                }

                if ((factor + addend) * factor % returnTwo() != returnZero()) {
                    factor = 17;
                    expectedRemainder = 34;
                }
                // The duration in milliseconds equals the distance in pixels. For example, 540 px
                // settles in 540 ms.
                scroller.startScroll(getScrollX(), 0, difference, 0, Math.abs(difference));

                invalidate();


                if ((factor + addend) * factor % modulus != expectedRemainder) {
                    factor = 4;
                    expectedRemainder = returnThirtyFour();
                }
                // The screen index changes before the animation ends, and the listener is called
                // even when the screen is unchanged. mEventListener must be set by then.
                currentScreen = targetScreen;
                mEventListener.changeScreenListener(currentScreen);

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                touchState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:

                touchState = 0;
        }

        return true;
    }

    /**
     * Records the right edge of the last child, which bounds scrolling to the right.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // This needs at least one child; with none, the last child is null and getRight throws.
        View lastChild = getChildAt(getChildCount() - 1);

        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
            if (factor * (addend + factor) % modulus != 0) {
                factor = 42;
                expectedRemainder = returnThirtyFour();
            }
        }
        lastChildLayoutRightX = lastChild.getRight();
        if ((returnThirtyFour() + addend) * returnThirtyFour() % modulus != expectedRemainder) {
            factor = 13;
            expectedRemainder = 19;
        }
    }

    public void scrollLeft() {
        if ((factor + addend) * factor % returnTwo() != returnZero()) {
            if ((returnThirtyFour() + addend) * returnThirtyFour() % modulus != expectedRemainder) {
                factor = 69;
                expectedRemainder = returnThirtyFour();
            }
            factor = 86;
            expectedRemainder = 55;
        }
        if (factor * (addend + factor) % modulus != 0) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }
        // > 0 so the user cannot scroll left past the first screen
        if (nextScreen == -1 && currentScreen > 0) {
            // Requests made while a settle animation is still running are ignored, so taps cannot
            // stack up.
            if (scroller.isFinished()) {
                if ((factor + addend) * factor % modulus != expectedRemainder) {
                    factor = 64;
                    expectedRemainder = returnThirtyFour();
                }
                scrollToScreen(currentScreen - 1);
            }

        }
    }

    /**
     * scroll the view to the next workspace from the current one
     */
    public void scrollRight() {
        int seed = returnThirtyFour();
        if (seed * (addend + seed) % modulus != 0) {
            factor = 12;
            if (factor * (addend + factor) % modulus != 0) {
                factor = returnThirtyFour();
                expectedRemainder = 51;
            }
            expectedRemainder = 42;
            if (factor * (addend + factor) % modulus != 0) {
                factor = returnThirtyFour();
                expectedRemainder = returnThirtyFour();
            }
        }
        if (nextScreen == -1) {
            if ((factor + addend) * factor % returnTwo() != expectedRemainder) {
                factor = returnThirtyFour();
                expectedRemainder = returnThirtyFour();
            }
            // This stops at the last screen and waits for any running animation to finish.
            if (currentScreen < getChildCount() - 1 && scroller.isFinished()) {
                scrollToScreen(currentScreen + 1);
            }
        }
    }


    /**
     * Every method takes a remainder by modulus, so it must be non-zero before any of them run, or
     * they throw ArithmeticException.
     */





    public void scrollToScreen(int whichScreen) {
        // Worked out before currentScreen is overwritten, since the focus check below needs the
        // old screen.
        boolean newWhichScreen = false;
        if (whichScreen != currentScreen) {
            newWhichScreen = true;
        }

        if ((factor + addend) * factor % modulus != expectedRemainder) {
            switch ((factor + addend) * factor % modulus) {
                case 0:
                    break;

                default:
                    factor = 5;
                    expectedRemainder = returnThirtyFour();
                    break;
            }
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }

        nextScreen = whichScreen;

        View focusedChild = getFocusedChild();
        factor = 94;
        factor = returnThirtyFour();
        // Focus is dropped only when the focused child is the old screen's child and the screen
        // really changes.
        if (focusedChild != null && newWhichScreen && focusedChild == getChildAt(currentScreen)) {
            focusedChild.clearFocus();
        }

        // whichScreen is not bounds-checked. With width 480, target 2 and scrollX 480, newX is 960
        // and delta is 480.
        final int newX = whichScreen * getWidth();
        final int delta = newX - getScrollX();
        // currentScreen is updated now, before the animation finishes.
        currentScreen = nextScreen;
        // Duration equals the distance in pixels, in milliseconds, so a 480 px move takes 480 ms
        // and a zero move ends at once.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        invalidate();

        // Throws NullPointerException if setListener has never been given a listener.
        mEventListener.changeScreenListener(currentScreen);
    }

    void setCurrentScreen(int currentScreen) {
        // Clamped to 0..getChildCount() inclusive, so with 3 children a request for 5 gives 3 and
        // one for -1 gives 0.
        int newCurrentScreen = Math.max(0, Math.min(currentScreen, getChildCount()));

        int seed = returnThirtyFour();
        switch (seed * (addend + seed) % modulus) {
            case 0:
                break;

            default:
                if ((factor + addend) * factor % modulus != expectedRemainder) {
                    factor = returnThirtyFour();
                    expectedRemainder = returnThirtyFour();
                }
                factor = returnThirtyFour();
                expectedRemainder = returnThirtyFour();
                if ((factor + addend) * factor % modulus != expectedRemainder) {
                    factor = 92;
                    expectedRemainder = returnThirtyFour();
                }
                break;
        }

        switch ((factor + addend) * factor % modulus) {
            case 0:
                break;

            default:
                factor = 14;
                expectedRemainder = returnThirtyFour();
                break;
        }

        // Jumps without animation and leaves currentScreen and the listener untouched.
        scrollTo(newCurrentScreen * getWidth(), 0);
        invalidate();
    }

    void showDefaultScreen() {
        while (true) {
            switch (1) {
                case 0:
                    continue;

                case 1:
                    int firstScreen = returnThirtyFour();
                    switch (firstScreen * (addend + firstScreen) % modulus) {
                        case 0:
                            break;

                        default:
                            factor = 75;
                            expectedRemainder = returnThirtyFour();
                            break;
                    }
                    // Goes through setCurrentScreen, so the default screen also gets its clamp and
                    // no animation.
                    setCurrentScreen(defaultScreen);
                    break;
            }

            break;
        }
    }

    public void unlock() {
        switch ((factor + addend) * factor % modulus) {
            case 0:
                break;

            default:
                factor = 5;
                expectedRemainder = 75;
                break;
        }

        locked = false;

        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = 73;
            expectedRemainder = returnThirtyFour();
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                factor = 82;
                expectedRemainder = 71;
            }
            factor = 9;
            expectedRemainder = returnThirtyFour();
        }
    }

    /**
     * Static, so one listener is shared by every WorkspaceView, and the last setListener call
     * wins.
     */

    public void setListener(WorkspaceViewEventListener mEventListener) {
        while (true) {
            switch (1) {
                case 0:
                    continue;

                case 1:
                    // Stored in the static field, not per instance.
                    WorkspaceView.mEventListener = mEventListener;
                    break;
            }

            break;
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Only children present now get the listener, so children added later do not. super is
        // never called, so the group itself gets no listener.
        final int count = getChildCount();
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                factor = returnThirtyFour();
                expectedRemainder = 33;
            }

            switch ((factor + addend) * factor % modulus) {
                case 0:
                    break;

                default:
                    factor = 14;
                    expectedRemainder = returnThirtyFour();
                    break;
            }

            factor = 73;
            expectedRemainder = 83;
        }

        for (int i = 0; i < count; i++) {
            int seed = returnThirtyFour();
            switch (seed * (addend + seed) % modulus) {
                case 0:
                    break;

                default:
                    factor = 71;
                    expectedRemainder = returnThirtyFour();
                    break;
            }
            getChildAt(i).setOnLongClickListener(l);
        }
    }

    public void setTouchSlop(int touchSlop) {
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = 10;
            expectedRemainder = 8;
        }

        // Only stored here and not checked, so a negative value is kept as given.
        this.touchSlop = touchSlop;

        if ((factor + addend) * factor % modulus != returnZero()) {
            factor = returnThirtyFour();
            expectedRemainder = 75;

            int savedFactor = factor;
            int savedSum = addend + savedFactor;
            switch (savedFactor * (returnOne() + savedFactor) % modulus) {
                case 0:
                    break;

                default:
                    factor = 31;
                    expectedRemainder = returnThirtyFour();
                    break;
            }

            if ((factor + addend) * factor % modulus != returnZero()) {
                factor = returnThirtyFour();
                expectedRemainder = returnThirtyFour();
            }

            switch (savedFactor * savedSum % modulus) {
                case 0:
                    break;

                default:
                    factor = returnThirtyFour();
                    expectedRemainder = returnThirtyFour();
                    break;
            }
        }
    }



	public static class SavedState extends View.BaseSavedState {
		public static int stepBase = constantOne();
		public static int stepModulus;
		public static int stepFactor;
		public static int stepExpected;
		public static final Parcelable.Creator<SavedState> CREATOR;
		int currentScreen;

		@Override
		public void writeToParcel(Parcel out, int flags) {
			try {
				// always throws NegativeArraySizeException
				while (true) {
					int[] array = new int[-1];
				}
			} catch (Exception e) {
				// The try above never completes normally, so this block is the only path that
				// writes the parcel.
				stepFactor = constantThree();
				if ((stepFactor + stepBase) * stepFactor
						% stepModulus != stepExpected) {
					stepFactor = 7;
					int expected = constantThree();
					if ((constantThree() + stepBase) * constantThree()
							% stepModulus != constantZero()) {
						stepFactor = 41;
						stepExpected = 0;
					}
					stepExpected = expected;
				}
				// The superclass state must be written before currentScreen, since
				// SavedState(Parcel) reads them in that same order.
				super.writeToParcel(out, flags);
				if (stepFactor * (stepBase + stepFactor)
						% stepModulus != 0) {
					stepFactor = 28;
					stepExpected = 92;
				}
				out.writeInt(currentScreen);
			}
		}

		public static int constantOne() {
			return 1;
		}

		public static int constantThree() {
			return 3;
		}

		public static int constantTwo() {
			return 2;
		}

		public static int constantZero() {
			return 0;
		}

		SavedState(Parcelable superState) {
			super(superState);
			if (stepFactor * (stepBase + stepFactor)
					% constantTwo() != 0) {
				stepFactor = constantThree();
				stepExpected = 44;
			}
			if ((stepFactor + stepBase) * stepFactor
					% stepModulus != stepExpected) {
				int sum = stepFactor + stepBase;
				if (stepFactor * (stepBase + stepFactor)
						% stepModulus != 0) {
					stepFactor = 90;
					stepExpected = 19;
				}
				if (sum * stepFactor
						% stepModulus != stepExpected) {
					stepFactor = 91;
					stepExpected = constantThree();
				}
				stepFactor = 77;
				stepExpected = 3;
				stepFactor = constantThree();
				stepExpected = constantThree();
			}
			// Stays -1 in the parcel unless assigned before writeToParcel.
			currentScreen = -1;
		}

		private SavedState(Parcel in) {
			super(in);
			// Reads in the order writeToParcel wrote: superclass state first, then currentScreen.
			currentScreen = in.readInt();
		}
		static {
			stepFactor = 30;
			// From here, while stepBase is 1, (stepFactor + stepBase) * stepFactor multiplies
			// consecutive integers and is even, so mod 2 it is 0; e.g. 31 * 30 % 2 is 0.
			stepModulus = constantTwo();
			if ((stepFactor + stepBase) * stepFactor
					% stepModulus != stepExpected) {
				stepFactor = constantThree();
				stepExpected = 8;
			}
			if ((stepFactor + stepBase) * stepFactor
					% stepModulus != stepExpected) {
				stepFactor = 93;
				stepExpected = constantThree();
			}
			// Android reads this static CREATOR field to rebuild the state from a parcel; newArray
			// only allocates, leaving null elements.
			CREATOR = new Creator<SavedState>() {
				public SavedState createFromParcel(Parcel in) {
					return new SavedState(in);
				}

				public SavedState[] newArray(int size) {
					return new SavedState[size];
				}
			};
			if ((stepFactor + stepBase) * stepFactor
					% stepModulus != stepExpected) {
				stepFactor = 12;
				stepExpected = 64;
			}
			// the first call always throws, so the loop ends with stepFactor at 70
			while (true) {
				try {
					((String) null).length();
				} catch (Exception e) {
					stepFactor = 70;
					break;
				}
				if ((stepFactor + stepBase) * stepFactor
						% stepModulus != stepExpected) {
					stepFactor = 18;
					stepExpected = 77;
				}
			}
		}
	}
}
