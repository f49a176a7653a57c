/*
 * Declares the operations a barcode scanning screen hands off to an implementation: activity
 * lifecycle and key events, camera preview surface events, decoded results with their image, and
 * the viewfinder drawing and framing area.
 */
package kr.co.sellefen.wiseportal.library.barcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.google.zxing.Result;

/**
 * 바코드 처리 Interface.
 *
 */
public interface BarcodeInterface {
    public void init(Activity activity);
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);
    public void onPause();
    public void onDestroy();
    /**
     * Unlike init and onKeyDown, resume and surface creation take a CaptureActivity rather than
     * any Activity.
     */
    public void onResume(CaptureActivity activity, SurfaceHolder.Callback callback);
    public void surfaceCreated(CaptureActivity activity, SurfaceHolder holder);
    public void surfaceDestroyed(SurfaceHolder holder);
    public Handler getHandler();
    public void handleDecode(Activity activity, Result result, Bitmap barcode);
    public ViewfinderView getViewfinderView();
    public void drawViewfinder();
    public Rect getFramingRect();
}
