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
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    case MSG_OP_CHANGE_MAIN_VIEW:
                        String screenNo = ((Bundle)msg.obj).getString(WorkspaceView.MSG_TAG_SCREEN_NO);
                        int     viewNo = Integer.parseInt(screenNo);
                        setDefaultScreen(viewNo);
                        setCurrentScreen(viewNo);
                        break;
                }
            }
        };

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
        void changeScreenListener(int n);
    }

}
