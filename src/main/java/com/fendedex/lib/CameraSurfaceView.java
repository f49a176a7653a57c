package com.fendedex.lib;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview surface of PaceCameraPreview. Preview frames go to the native paper detection,
 * whose corners are shown on the overlay; a taken picture is cut to the detected area by the
 * native warp and handed to the DetectedResult listener.
 */
class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "PACE_LOG_CAMERA";

    private Camera camera;
    private boolean surfaceReady = false;
    private boolean previewing = false;
    private boolean taking = false;
    private Camera.Size previewSize;

    private double screenRate = 0;
    private DetectionOverlayView overlayView;
    private boolean flashEnabled = false;
    private boolean forceFocusOnTake = false;
    private boolean previewDetecting = true;
    private int takePictureMode = PaceCameraPreview.TakePictureMode_AUTO;
    private int warpTransformType = PaceCameraPreview.WarpTransformType_IDCard;

    private PaceDetectionListener.DetectedResult detectedResult;
    private PaceDetectingListener.DetectingState detectingState;
    private PaceDetectionListener.ErrorResult errorResult;

    CameraSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    void setScreenRate(double screenRate) {
        this.screenRate = screenRate;
    }

    void setOverlayView(DetectionOverlayView overlayView) {
        this.overlayView = overlayView;
    }

    void setOnDetectedResult(PaceDetectionListener.DetectedResult listener) {
        this.detectedResult = listener;
    }

    void setOnDetectingState(PaceDetectingListener.DetectingState listener) {
        this.detectingState = listener;
    }

    void setOnErrorResult(PaceDetectionListener.ErrorResult listener) {
        this.errorResult = listener;
    }

    void setTakePictureMode(int mode) {
        this.takePictureMode = mode;
    }

    int getWarpTransformType() {
        return this.warpTransformType;
    }

    void setWarpTransformType(int type) {
        this.warpTransformType = type;
    }

    void setDetectionAreaRatio(int ratio) {
        PaceDetectPaper.SetDetectRatio(ratio);
    }

    void enableForceFocusOnTake(boolean enable) {
        this.forceFocusOnTake = enable;
    }

    void enablePreviewDetecting(boolean enable) {
        this.previewDetecting = enable;
        if (!enable && this.overlayView != null) {
            this.overlayView.setDetectedCorners(null);
        }
        if (this.detectingState != null) {
            this.detectingState.onDetecting(enable);
        }
    }

    void enableFlash(boolean enable) {
        this.flashEnabled = enable;
        if (this.camera != null) {
            Camera.Parameters params = this.camera.getParameters();
            applyFlash(params);
            this.camera.setParameters(params);
        }
    }

    private void applyFlash(Camera.Parameters params) {
        List<String> modes = params.getSupportedFlashModes();
        String mode = this.flashEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            params.setFlashMode(mode);
        }
    }

    private void reportError(int code, String message) {
        Log.i(TAG, message);
        if (this.errorResult != null) {
            this.errorResult.onMessage(code, message);
        }
    }

    void onResume() {
        if (this.camera == null) {
            try {
                this.camera = Camera.open();
            } catch (RuntimeException e) {
                this.camera = null;
            }
            if (this.camera == null) {
                reportError(-1, "camera open failed");
                return;
            }
        }
        if (this.surfaceReady) {
            startPreview();
        }
    }

    void onPause() {
        stopPreview();
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
    }

    void restartCameraPreview() {
        stopPreview();
        startPreview();
    }

    /**
     * The preview size whose aspect ratio is nearest to the screen's is taken, the larger one on a
     * tie.
     */
    private void startPreview() {
        if (this.camera == null || this.previewing) {
            return;
        }
        try {
            Camera.Parameters params = this.camera.getParameters();
            Camera.Size best = null;
            for (Camera.Size size : params.getSupportedPreviewSizes()) {
                if (best == null) {
                    best = size;
                    continue;
                }
                double diff = Math.abs((double) size.width / size.height - this.screenRate);
                double bestDiff = Math.abs((double) best.width / best.height - this.screenRate);
                if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
                    best = size;
                }
            }
            if (best != null) {
                params.setPreviewSize(best.width, best.height);
            }
            params.setPreviewFormat(ImageFormat.NV21);
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            applyFlash(params);
            this.camera.setParameters(params);
            this.previewSize = params.getPreviewSize();
            this.camera.setPreviewDisplay(getHolder());
            this.camera.setPreviewCallback(this);
            this.camera.startPreview();
            this.previewing = true;
            this.taking = false;
            if (this.detectingState != null) {
                this.detectingState.onDetecting(this.previewDetecting);
            }
        } catch (IOException | RuntimeException e) {
            reportError(-2, "camera preview failed: " + e.getMessage());
        }
    }

    private void stopPreview() {
        if (this.camera != null && this.previewing) {
            this.camera.setPreviewCallback(null);
            this.camera.stopPreview();
        }
        this.previewing = false;
    }

    /**
     * Each preview frame goes to the native detection; in auto mode a frame with a detected area
     * takes the picture.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!this.previewDetecting || this.taking || data == null) {
            return;
        }
        Camera.Size size = this.previewSize;
        int[] lt = new int[2];
        int[] rt = new int[2];
        int[] rb = new int[2];
        int[] lb = new int[2];
        int found = PaceDetectPaper.Detect(size.width, size.height, ImageFormat.NV21, data, data.length, lt, rt, rb, lb);
        if (found <= 0) {
            if (this.overlayView != null) {
                this.overlayView.setDetectedCorners(null);
            }
            return;
        }
        if (this.overlayView != null) {
            float sx = (float) getWidth() / size.width;
            float sy = (float) getHeight() / size.height;
            this.overlayView.setDetectedCorners(new float[] {
                    lt[0] * sx, lt[1] * sy, rt[0] * sx, rt[1] * sy,
                    rb[0] * sx, rb[1] * sy, lb[0] * sx, lb[1] * sy});
        }
        if (this.takePictureMode == PaceCameraPreview.TakePictureMode_AUTO) {
            takePicture(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.takePictureMode == PaceCameraPreview.TakePictureMode_TOUCH
                && event.getAction() == MotionEvent.ACTION_UP) {
            takePicture(true);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * With force focus enabled, a picture asked for by the user is focused first.
     */
    void takePicture(boolean byUser) {
        if (this.camera == null || !this.previewing || this.taking) {
            return;
        }
        this.taking = true;
        if (this.detectedResult != null) {
            this.detectedResult.onStart();
        }
        if (byUser && this.forceFocusOnTake) {
            this.camera.autoFocus((success, cam) -> shoot());
        } else {
            shoot();
        }
    }

    private void shoot() {
        this.camera.setPreviewCallback(null);
        this.camera.takePicture(null, null, (jpeg, cam) -> onPictureTaken(jpeg, cam));
    }

    /**
     * With preview detection on, the picture is cut to the detected area, 1020x632 for an ID card
     * and the detected size for A4; the preview stays stopped until restartCameraPreview.
     */
    private void onPictureTaken(byte[] jpeg, Camera camera) {
        this.previewing = false;
        byte[] result = jpeg;
        if (jpeg != null && this.previewDetecting) {
            Camera.Size size = camera.getParameters().getPictureSize();
            boolean idCard = this.warpTransformType == PaceCameraPreview.WarpTransformType_IDCard;
            result = PaceDetectPaper.WarpJpegMemory(size.width, size.height, ImageFormat.JPEG, jpeg, jpeg.length, 100,
                    idCard ? 1020 : 0, idCard ? 632 : 0);
        }
        boolean success = result != null;
        if (!success) {
            reportError(-3, "no document detected in the picture");
        }
        if (this.detectedResult != null) {
            this.detectedResult.onCompleted(success, result);
            this.detectedResult.onFinish(success);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        restartCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.surfaceReady = false;
        stopPreview();
    }
}
