package com.fendedex.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaceCameraPreviewTest {

    private static PaceCameraPreview showPreview(Activity activity) {
        PaceCameraPreview preview = new PaceCameraPreview(activity);
        activity.setContentView(preview, new ViewGroup.LayoutParams(100, 100));
        preview.measure(0, 0);
        preview.layout(0, 0, 2000, 1000);
        return preview;
    }

    @Test
    public void previewIsLaidOutAsCameraOverlayAndGuide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaceCameraPreview preview = showPreview(activity);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, preview.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, preview.getLayoutParams().height);
        assertEquals(3, preview.getChildCount());
        assertTrue(preview.getChildAt(0) instanceof CameraSurfaceView);
        assertTrue(preview.getChildAt(1) instanceof DetectionOverlayView);
        // Camera and overlay share the 4:3 width of the screen's short side.
        android.graphics.Point size = new android.graphics.Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        int previewWidth = (int) (Math.min(size.x, size.y) * 1.3333333333333333d);
        assertEquals(previewWidth, preview.getChildAt(0).getLayoutParams().width);
        assertEquals(previewWidth, preview.getChildAt(1).getLayoutParams().width);
        TextView message = (TextView) preview.getChildAt(2);
        assertEquals("카메라와 신분증의 방향을 일치해야 합니다.", message.getText().toString());

        preview.setGuideMessage(null);
        assertEquals("", message.getText().toString());
    }

    @Test
    public void takenPictureGoesToTheListenerOrToTheNativeWarp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaceCameraPreview preview = showPreview(activity);
        CameraSurfaceView cameraView = (CameraSurfaceView) preview.getChildAt(0);
        List<String> events = new ArrayList<>();
        List<byte[]> images = new ArrayList<>();
        preview.setOnDetectedResult(new PaceDetectionListener.DetectedResult() {
            public void onStart() { events.add("start"); }
            public void onCompleted(boolean success, byte[] imageData) { events.add("completed " + success); images.add(imageData); }
            public void onFinish(boolean success) { events.add("finish " + success); }
        });
        preview.setTakePictureMode(PaceCameraPreview.TakePictureMode_MANUAL);
        preview.onResume();
        cameraView.surfaceCreated(cameraView.getHolder());

        // Without preview detection the picture is handed on as taken.
        preview.enablePreviewDetecting(false);
        preview.takePicture();
        assertEquals(List.of("start", "completed true", "finish true"), events);
        assertArrayEquals(new byte[0], images.get(0));

        // With detection the picture is cut by the native warp, which this machine lacks.
        preview.restartCameraPreview();
        preview.enablePreviewDetecting(true);
        assertThrows(UnsatisfiedLinkError.class, preview::takePicture);
        preview.onPause();
    }
}
