package com.fendedex.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * Drawn over the camera preview: four guide anchors marking where the card should lie, and the
 * area detected in the last preview frame.
 */
class DetectionOverlayView extends View {
    private Paint detectionAreaPaint;
    private Paint guideAnchorPaint;
    private int guideAnchorMargin;

    // Corner points of the detected area in view coordinates (LT, RT, RB, LB), or null.
    private float[] detectedCorners;
    private final Path detectionPath = new Path();

    DetectionOverlayView(Context context) {
        super(context);
        this.detectionAreaPaint = new Paint();
        this.detectionAreaPaint.setStyle(Paint.Style.FILL);
        this.detectionAreaPaint.setColor(Color.argb(70, 0, 204, 255));

        this.guideAnchorPaint = new Paint();
        this.guideAnchorPaint.setStyle(Paint.Style.STROKE);
        this.guideAnchorPaint.setStrokeWidth(dpToPx(context, 4));
        this.guideAnchorPaint.setColor(Color.WHITE);

        this.guideAnchorMargin = dpToPx(context, 30);
    }

    private static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    int getGuideAnchorMargin() {
        return this.guideAnchorMargin;
    }

    void setGuideAnchorMargin(int margin, boolean redraw) {
        this.guideAnchorMargin = margin;
        if (redraw) {
            invalidate();
        }
    }

    void setGuideAnchorColor(int color) {
        this.guideAnchorPaint.setColor(color);
        invalidate();
    }

    void setDetectionAreaColor(int color) {
        this.detectionAreaPaint.setColor(color);
        invalidate();
    }

    /**
     * Takes the eight coordinates of the detected corners, or null when nothing was detected.
     * May be called from the camera thread.
     */
    void setDetectedCorners(float[] corners) {
        this.detectedCorners = corners;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] corners = this.detectedCorners;
        if (corners != null) {
            this.detectionPath.reset();
            this.detectionPath.moveTo(corners[0], corners[1]);
            for (int i = 2; i < 8; i += 2) {
                this.detectionPath.lineTo(corners[i], corners[i + 1]);
            }
            this.detectionPath.close();
            canvas.drawPath(this.detectionPath, this.detectionAreaPaint);
        }

        // One anchor in each corner of the guide area, each arm an eighth of the guide's width.
        float left = this.guideAnchorMargin;
        float top = this.guideAnchorMargin;
        float right = getWidth() - this.guideAnchorMargin;
        float bottom = getHeight() - this.guideAnchorMargin;
        float arm = (right - left) / 8.0f;
        canvas.drawLine(left, top, left + arm, top, this.guideAnchorPaint);
        canvas.drawLine(left, top, left, top + arm, this.guideAnchorPaint);
        canvas.drawLine(right, top, right - arm, top, this.guideAnchorPaint);
        canvas.drawLine(right, top, right, top + arm, this.guideAnchorPaint);
        canvas.drawLine(right, bottom, right - arm, bottom, this.guideAnchorPaint);
        canvas.drawLine(right, bottom, right, bottom - arm, this.guideAnchorPaint);
        canvas.drawLine(left, bottom, left + arm, bottom, this.guideAnchorPaint);
        canvas.drawLine(left, bottom, left, bottom - arm, this.guideAnchorPaint);
    }
}
