/*
 * A full-screen camera capture view that locks its Activity to landscape. It sizes a centred
 * camera surface and a detection overlay of equal width, with a guide text line on top. During
 * construction, initialize measures the display, sets the preview width to the shorter side times
 * 4/3, then adds the camera view, the overlay (which it links to the camera view) and the message
 * view, in that order. Because a FrameLayout draws its children in the order they are added, the
 * text appears above the overlay, which appears above the camera. Nearly all public methods
 * forward to the camera or overlay view and do nothing if that view is missing.
 */
package com.fendedex.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PaceCameraPreview extends FrameLayout {
    /**
     * These values are passed unchanged to the camera view through setTakePictureMode.
     */
    public static final int TakePictureMode_AUTO = 0;
    public static final int TakePictureMode_MANUAL = 2;
    public static final int TakePictureMode_TOUCH = 1;
    /**
     * These values are passed unchanged to the camera view through setWarpTransformType.
     */
    public static final int WarpTransformType_A4 = 1;
    public static final int WarpTransformType_IDCard = 0;

    private CameraSurfaceView cameraView;

    private Context context;
    private DetectionOverlayView overlayView;
    /**
     * This default text is shown at the bottom until setGuideMessage replaces it.
     */
    private String guideMessage = "카메라와 신분증의 방향을 일치해야 합니다.";
    private TextView messageView;
    /**
     * Computed in initialize and used as the width of both the camera view and the overlay, so the
     * two stay aligned.
     */
    private int previewWidth = 0;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private boolean isReady = false;

    public PaceCameraPreview(Context context) {
        super(context);
        initialize(context);
    }

    public PaceCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public PaceCameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void addOverlayView() {
        this.overlayView = new DetectionOverlayView(this.context);
        LayoutParams parms = new LayoutParams(this.previewWidth, LayoutParams.MATCH_PARENT);
        parms.gravity = Gravity.CENTER;
        this.overlayView.setLayoutParams(parms);
        addView(this.overlayView);
        this.cameraView.setOverlayView(this.overlayView);
    }

    private void addCameraView(double screenRate) {
        this.cameraView = new CameraSurfaceView(this.context);
        this.cameraView.setScreenRate(screenRate);
        LayoutParams parms = new LayoutParams(this.previewWidth, LayoutParams.MATCH_PARENT);
        parms.gravity = Gravity.CENTER;
        this.cameraView.setLayoutParams(parms);
        addView(this.cameraView);
    }

    private void initialize(Context context) {
        this.context = context;
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setBackgroundColor(Color.WHITE);
        WindowManager wm = (WindowManager) this.context.getSystemService("window");
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // getRealSize includes the system bars but only exists from API 17 on, so older devices
        // fall back to the deprecated width and height getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        this.screenWidth = point.x;
        this.screenHeight = point.y;
        // Example: a 1920x1080 display gives a shorter side of 1080 and a preview width of 1440.
        double guideRate = (point.x > point.y ? (double) point.y : (double) point.x) * 1.3333333333333333d;
        this.previewWidth = (int) guideRate;
        // The ratio uses the orientation reported at this moment, so it falls below 1 if the
        // display still reports portrait.
        double screenRate = ((double) point.x) / ((double) point.y);
        addCameraView(screenRate);
        // This must follow addCameraView, because addOverlayView hands the overlay to cameraView.
        addOverlayView();
        addMessageView();
    }

    private void addMessageView() {
        this.messageView = new TextView(this.context);
        LayoutParams parms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parms.gravity = Gravity.BOTTOM;
        parms.setMargins(0, 0, 0, 15);
        this.messageView.setLayoutParams(parms);
        this.messageView.setText(this.guideMessage);
        this.messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.messageView.setPadding(4, 0, 0, 4);
        this.messageView.setTextColor(Color.WHITE);
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        this.messageView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
        addView(this.messageView);
    }

    public void enableFlash(boolean enable) {
        if (this.cameraView != null) {
            this.cameraView.enableFlash(enable);
        }
    }

    public void enableForceFocusOnTake(boolean enable) {
        if (this.cameraView != null) {
            this.cameraView.enableForceFocusOnTake(enable);
        }
    }

    public void enablePreviewDetecting(boolean enable) {
        if (this.cameraView != null) {
            this.cameraView.enablePreviewDetecting(enable);
        }
    }

    public int getGuideAnchorMarginXY() {
        // Returns 0 when there is no overlay.
        return this.overlayView != null? this.overlayView.getGuideAnchorMargin() : 0;
    }

    public int getWarpTransformType() {
        // Returns -1 when there is no camera view.
        return this.cameraView != null? this.cameraView.getWarpTransformType() : -1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams param = getLayoutParams();
        // Whatever size the parent layout declared, the view is forced to fill its parent once
        // attached.
        param.height = LayoutParams.MATCH_PARENT;
        param.width = LayoutParams.MATCH_PARENT;
        setLayoutParams(param);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Passes the host's pause event on to the camera view.
     */
    public void onPause() {
        if (this.cameraView != null) {
            this.cameraView.onPause();
        }
    }

    /**
     * Passes the host's resume event on to the camera view.
     */
    public void onResume() {
        if (this.cameraView != null) {
            this.cameraView.onResume();
        }
    }

    public void restartCameraPreview() {
        if (this.cameraView != null) {
            this.cameraView.restartCameraPreview();
        }
    }

    public void setDetectionAreaColor(int newColor) {
        if (this.overlayView != null) {
            this.overlayView.setDetectionAreaColor(newColor);
        }
    }

    public void setDetectionAreaRatio(int newRatio) {
        if (this.cameraView != null) {
            this.cameraView.setDetectionAreaRatio(newRatio);
        }
    }

    public void setGuideAnchorColor(int newColor) {
        if (this.overlayView != null) {
            this.overlayView.setGuideAnchorColor(newColor);
        }
    }

    public void setGuideAnchorMarginXY(int newMargin) {
        if (this.overlayView != null) {
            this.overlayView.setGuideAnchorMargin(newMargin, true);
        }
    }

    public void setGuideMessage(String msg) {
        this.guideMessage = msg;
        // A null or empty message clears the text. messageView is always created during
        // construction, so it is not null here.
        if (this.guideMessage == null || this.guideMessage.length() <= 0) {
            this.messageView.setText("");
        } else {
            this.messageView.setText(this.guideMessage);
        }
        this.messageView.invalidate();
    }

    public void setOnDetectedResult(PaceDetectionListener.DetectedResult listener) {
        if (this.cameraView != null) {
            this.cameraView.setOnDetectedResult(listener);
        }
    }

    public void setOnDetectingState(PaceDetectingListener.DetectingState listener) {
        if (this.cameraView != null) {
            this.cameraView.setOnDetectingState(listener);
        }
    }

    public void setOnErrorResult(PaceDetectionListener.ErrorResult listener) {
        if (this.cameraView != null) {
            this.cameraView.setOnErrorResult(listener);
        }
    }

    public void setTakePictureMode(int mode) {
        if (this.cameraView != null) {
            this.cameraView.setTakePictureMode(mode);
        }
    }

    public void setWarpTransformType(int type) {
        if (this.cameraView != null) {
            this.cameraView.setWarpTransformType(type);
        }
    }

    public void takePicture() {
        if (this.cameraView != null) {
            // Manual capture always passes true to the camera view.
            this.cameraView.takePicture(true);
        }
    }
}
