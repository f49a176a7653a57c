package kr.co.sellefen.wiseportal.library.barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileOutputStream;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.barcode.common.FinishListener;
import kr.co.sellefen.wiseportal.library.barcode.result.ResultHandler;
import kr.co.sellefen.wiseportal.library.barcode.result.ResultHandlerFactory;
import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WiseLog;

/**
 * The barcode scanner: decodes the camera preview frames until one holds a barcode, then returns
 * it to the caller (IntentIntegrator) with the text, the format, the frame and the frame's file.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final String TAG = "CaptureActivity";

	Camera camera;
	private ViewfinderView viewfinderView;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		SurfaceView surfaceView = new SurfaceView(this);
		frame.addView(surfaceView);
		viewfinderView = new ViewfinderView(this);
		frame.addView(viewfinderView);
		setContentView(frame);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
			camera.setPreviewCallback(this);
			camera.startPreview();
			viewfinderView.drawViewfinder();
		} catch (RuntimeException e) {
			WiseLog.e(TAG, "camera open : " + e.toString());
			FinishListener finish = new FinishListener(this);
			new AlertDialog.Builder(this).setMessage("카메라를 사용할 수 없습니다.")
					.setPositiveButton("확인", finish).setOnCancelListener(finish).show();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (camera != null) {
				camera.setPreviewDisplay(holder);
			}
		} catch (Exception e) {
			WiseLog.e(TAG, "preview display : " + e.toString());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (done || data == null) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			int[] pixels = source.renderThumbnail();
			Bitmap barcode = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			handleDecode(result, barcode);
		} catch (ReaderException e) {
			// no barcode in this frame: wait for the next
		} finally {
			reader.reset();
		}
	}

	/** Hands the decoded barcode back to the screen that asked for it. */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		done = true;
		ResultHandler handler = ResultHandlerFactory.makeResultHandler(this, rawResult);
		Intent intent = new Intent(getIntent().getAction());
		intent.putExtra("SCAN_RESULT", handler.getDisplayContents().toString());
		intent.putExtra("SCAN_RESULT_FORMAT", rawResult.getBarcodeFormat().toString());
		Bundle bundle = new Bundle();
		bundle.putParcelable("BARCODE_BIT", barcode);
		intent.putExtra("BARCODE_BIT", bundle);
		intent.putExtra("BARCODE_PATH", saveBarcode(barcode));
		setResult(RESULT_OK, intent);
		finish();
	}

	private String saveBarcode(Bitmap barcode) {
		File dir = new File(WMCommonUtil.workPath(WMConst.TEMP_DIR));
		dir.mkdirs();
		File file = new File(dir, "barcode_" + WMCommonUtil.currentSimpleDateFormat("yyyyMMddHHmmss") + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			barcode.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			WiseLog.e(TAG, "saveBarcode : " + e.toString());
		}
		return file.getAbsolutePath();
	}
}
