/*
 * Shows a decoded JPEG centred in the view under a translucent four-corner polygon with numbered
 * handles, lets one or two fingers drag the handles and resets them on double tap, then hands the
 * corners and the stored JPEG bytes to a native warp call. setImage decodes and stores the bytes
 * and calls resetData, and onMeasure also calls resetData whenever the size changes. resetData
 * computes the centring offsets and builds default corners through rebuildVertices. vertices and
 * vertexBounds are parallel lists in bitmap pixels. The view offset is added only when drawing and
 * hit testing.
 */
package com.fendedex.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * PaceManualDetectionView class
 * 
 * 이미지 위에 사각형 코너점을 표시하고, 터치로 코너점 좌표를 변경할 수 있는 뷰.
 */
public class PaceManualDetectionView extends ImageView
{
	/**
	 * Values for vertexShape that select how drawVertices paints each handle: an oval, a plain
	 * rectangle, or a rectangle rounded by cornerRadius.
	 */
	public static final int VERTEX_SHAPE_OVAL = 0;
	public static final int VERTEX_SHAPE_SQUARE = 1;
	public static final int VERTEX_SHAPE_ROUNDSQUARE = 2;

	private Context context;
	
	/** 핸들 프로퍼티 설정 필드 */
	private int vertexRadius = 70;
	private int vertexShape = VERTEX_SHAPE_OVAL;
	private int cornerRadius = 10;
	/**
	 * Set by resetData to the bitmap size, and used only to compute scaleX and scaleY.
	 */
	private int sourceWidth;
	private int sourceHeight;
	
	private Paint detectionAreaPaint;
	private Paint vertexShapePaint;
	private Paint vertexTextPaint;
	
	/**
	 * Decoded bitmap; recycled when it is replaced by setImage or cleared by release.
	 */
	private Bitmap image;
	
	// 전체 View 크기
	private int viewWidth;
	private int viewHeight;
	
	// 이미지 그려지는 크기
	private int imageDrawWidth;
	/**
	 * Equal to the bitmap's own size, so the image is drawn unscaled.
	 */
	private int imageDrawHeight;
	
	/**
	 * Corners in bitmap pixel coordinates, built clockwise from top-left; entry i always pairs
	 * with vertexBounds entry i.
	 */
	private ArrayList<PointF> vertices;
	/**
	 * Square hit box of side 2 * vertexRadius centred on each vertex, moved together with its
	 * vertex.
	 */
	private ArrayList<RectF> vertexBounds;
	private Rect imageRect;
	private Path vertexPath;
	private Path maskPath;
	
	private GestureDetector gestureDetector;

	// 이미지 원본에 대한 스케일값과 Offset 값
	private float scaleX, scaleY;
	/**
	 * Centring offset of the bitmap inside the view, added at draw and hit-test time. It is
	 * negative when the image is larger than the view: a view 1080 wide with a 1280-wide image
	 * gives -100.
	 */
	private int offsetX, offsetY;
	// 핸들 이동 시 위치 관리를 위한 필드
	private float pendingX, pendingY;
	/**
	 * Last position of the first finger; each move shifts the grabbed vertex by the delta from
	 * here and then updates it.
	 */
	private float downX, downY;
	private float secondDownX, secondDownY;
	private int pendingIndex;
	/**
	 * Vertex index grabbed by the first and second finger, or -1 when none.
	 */
	private int touchIndex1;
	private int touchIndex2;

	// Warp 연산 시 촬영 규격 지정 변수
	private int warpMode = PaceCameraPreview.WarpTransformType_IDCard;

	// Warp 연산 시 사용 할 원본 이미지
	private byte[] imageBytes = null;

	/**
	 * Each constructor runs init after super, so the paints, lists and gesture detector exist
	 * before any measure, draw or touch.
	 */
	public PaceManualDetectionView(Context context)
	{
		super(context);
		init(context);
	}

	public PaceManualDetectionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public PaceManualDetectionView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context);
	}

	// App display Density에 따라 dp 값을 px 값으로 변경
	private int dpToPx(Context context, int dp)
	{
		// At density 3.0, for example, 50 dp becomes 150 px; the result is truncated to int.
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}
	
	private void hitTestVertices(float x, float y, float x2, float y2)
	{
		// Both grabs are cleared first, so a touch outside every handle grabs nothing, and a
		// second finger landing also re-tests the first finger at its current position.
		touchIndex1 = touchIndex2 = -1;
		for (int i = 0; i < vertexBounds.size(); ++i)
		{
			// The box is copied, so the offset applied for testing never changes the stored box;
			// normalizeRect divides by 1 and leaves it unchanged.
			RectF bounds = new RectF(vertexBounds.get(i));
			normalizeRect(bounds);
			bounds.offset(offsetX, offsetY);

			// Only the first containing box counts, so the lowest index wins where handles
			// overlap; both fingers may grab the same vertex.
			if (bounds.contains(x, y) && touchIndex1 == -1) {
				downX = x;
				downY = y;
				touchIndex1 = i;
			}

			// A negative coordinate (-1) marks that no second point exists.
			if(x2 >= 0 && y2 >= 0)
			{
				if (bounds.contains(x2, y2) && touchIndex2 == -1) {
					secondDownX = x2;
					secondDownY = y2;
					touchIndex2 = i;
				}
			}
		}
	}

	private void handleTouchRelease(int index, int id)
	{
		// Only pointer ids 0 and 1 release a grab; index is used only in the log.
		Log.i("PACE_LOG_AFFINE", "touch index = " + index + "  touch id = " + id);
		if(id == 0)
		{
			touchIndex1 = -1;
		}

		if(id == 1)
		{
			touchIndex2 = -1;
		}
	}
	
	private void init(Context context)
	{
		this.context = context;
		
		vertices = new ArrayList<>();
		vertexBounds = new ArrayList<>();

		pendingIndex = -1;
		touchIndex1 = -1;
		touchIndex2 = -1;

		imageRect = new Rect();
		vertexPath = new Path();
		maskPath = new Path();

		detectionAreaPaint = new Paint();
		detectionAreaPaint.setStyle(Paint.Style.FILL);
		detectionAreaPaint.setColor(Color.argb(70, 0, 204, 255));

		vertexShapePaint = new Paint();
		vertexShapePaint.setStyle(Paint.Style.FILL);
		vertexShapePaint.setColor(Color.argb(130, 0, 0, 255));

		vertexTextPaint = new Paint();
		vertexTextPaint.setColor(Color.YELLOW);
		vertexTextPaint.setTextAlign(Paint.Align.CENTER);
		// Text size is in raw pixels, not dp.
		vertexTextPaint.setTextSize(40.0f);
		
		// 더블탭하면 꼭지점을 초기 위치로 되돌리는 제스처 핸들러 생성
		gestureDetector = new GestureDetector(context, new DoubleTapListener());

		// These override the field defaults with density-scaled sizes.
		vertexRadius = dpToPx(context, 50);
		cornerRadius = dpToPx(context, 10);
	}
	
	private void drawPolygon(Canvas canvas, int offsetX, int offsetY, float scale, int vertexCount)
	{
		vertexPath.reset();
		// Requires at least one vertex; the path is closed back to vertex 0, then shifted by the
		// view offset.
		vertexPath.moveTo(vertices.get(0).x * scale, vertices.get(0).y * scale);

		for (int i = 1; i < vertexCount; ++i)
			vertexPath.lineTo(vertices.get(i).x * scale, vertices.get(i).y * scale);

		vertexPath.lineTo(vertices.get(0).x * scale, vertices.get(0).y * scale);
		vertexPath.offset((float)offsetX, (float)offsetY);
		canvas.drawPath(vertexPath, detectionAreaPaint);
	}
	
	private void normalizePoint(PointF point)
	{
		// Division by 1 leaves the point unchanged.
		point.x /= 1;
		point.y /= 1;
	}
	
	private void normalizeRect(RectF rect)
	{
		rect.left /= 1;
		rect.top /= 1;
		rect.right /= 1;
		rect.bottom /= 1;
	}

	// 이미지 크기를 기준으로 기본 꼭지점 위치와 핸들 영역을 다시 계산
	private void rebuildVertices(boolean invalidate)
	{
		// Any dragged positions are discarded here.
		vertices.clear();

		int w = (int)(imageDrawWidth * 0.7f);
		// Default height for modes other than the two below: bitmap height minus one handle
		// diameter and 100 px.
		int h = imageDrawHeight - vertexRadius * 2 - 100;

		// Example with a 1280x720 bitmap in ID card mode: w = 896, h = 896*632/1020 + 15 = 570, so
		// x = 192, y = 75.
		if(warpMode == PaceCameraPreview.WarpTransformType_IDCard)
			h = w * 632 / 1020 + 15;
		else if(warpMode == PaceCameraPreview.WarpTransformType_A4)
			h = w * 1652 / 2338;

		int x = (imageDrawWidth - w) / 2;
		int y = (imageDrawHeight - h) / 2;

		PointF vertex = new PointF();
		vertex.x = x;
		vertex.y = y;
		vertices.add(vertex);
		
		vertex = new PointF();
		vertex.x = x + w;
		vertex.y = y;
		vertices.add(vertex);
		
		vertex = new PointF();
		vertex.x = x + w;
		vertex.y = y + h;
		vertices.add(vertex);
		
		vertex = new PointF();
		vertex.x = x;
		vertex.y = y + h;
		vertices.add(vertex);

		// Boxes are rebuilt only here, so a radius change from setVertexShapeRadius takes effect
		// at the next rebuild.
		vertexBounds.clear();
		for (int i = 0; i < vertices.size(); ++i)
		{
			RectF bounds = new RectF();
			float vx = vertices.get(i).x;
			float vy = vertices.get(i).y;
			bounds.left = vx - vertexRadius;
			bounds.top = vy - vertexRadius;
			bounds.right = vx + vertexRadius;
			bounds.bottom = vy + vertexRadius;
			vertexBounds.add(bounds);
		}
		
		// Double tap passes true to request a redraw; resetData passes false.
		if (invalidate)
			postInvalidate();
	}
	
	private void release()
	{
		Log.i("PACE_LOG_AFFINE", "PaceManualDetectionView release....");

		if (image != null)
		{
			image.recycle();
			image = null;
		}
		
		imageBytes = null;
		
		vertices.clear();
		vertexBounds.clear();
		
		// The paints are reset but keep their colour and fill style, so a later image draws with
		// the same colours; the text paint is untouched.
		int areaColor = detectionAreaPaint.getColor();
		int shapeColor = vertexShapePaint.getColor();
		detectionAreaPaint.reset();
		vertexShapePaint.reset();
		detectionAreaPaint.setStyle(Paint.Style.FILL);
		detectionAreaPaint.setColor(areaColor);
		vertexShapePaint.setStyle(Paint.Style.FILL);
		vertexShapePaint.setColor(shapeColor);
		
		vertexPath.reset();
		maskPath.reset();

		invalidate();
	}
	
	private void moveTouchedVertices(float x, float y, float x2, float y2)
	{
		// Deltas are taken from the last stored position, which is then updated, so successive
		// moves add up: down at (100,200) then a move to (110,195) shifts the vertex by (+10,-5).
		// Positions are not clamped to the image.
		float dx = x - downX;
		float dy = y - downY;

		if(touchIndex1 >= 0)
		{
			RectF bounds = vertexBounds.get(touchIndex1);
			PointF point = new PointF(dx, dy);
			
			normalizePoint(point);
			bounds.offset(point.x, point.y);
			vertices.get(touchIndex1).offset(point.x, point.y);
			downX = x;
			downY = y;
		}

		// The second point is -1 when only one finger is tracked.
		if(x2 >= 0 && y2 >= 0)
		{
			dx = x2 - secondDownX;
			dy = y2 - secondDownY;

			if (touchIndex2 >= 0)
			{
				RectF bounds = vertexBounds.get(touchIndex2);
				PointF point = new PointF(dx, dy);

				normalizePoint(point);
				bounds.offset(point.x, point.y);
				vertices.get(touchIndex2).offset(point.x, point.y);
				secondDownX = x2;
				secondDownY = y2;
			}
		}

		invalidate();
	}
	
	private void drawVertices(Canvas canvas, int offsetX, int offsetY, float scale, int vertexCount)
	{
		RectF bounds = new RectF();

		maskPath.reset();
		for (int i = 0; i < vertexCount; ++i)
		{
			RectF vertexBound = vertexBounds.get(i);
			bounds.left = vertexBound.left * scale;
			bounds.top = vertexBound.top * scale;
			bounds.right = vertexBound.right * scale;
			bounds.bottom = vertexBound.bottom * scale;
			bounds.offset(offsetX, offsetY);
			
			// draw vertex shape
			if (vertexShape == VERTEX_SHAPE_OVAL)
			{
				canvas.drawOval(bounds, vertexShapePaint);
			}
			else if (vertexShape == VERTEX_SHAPE_SQUARE)
			{
				canvas.drawRect(bounds, vertexShapePaint);
			}
			else if (vertexShape == VERTEX_SHAPE_ROUNDSQUARE)
			{
				canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, vertexShapePaint);
			}

			// draw vertex index text
			int xPos = (int)bounds.left + (int)(bounds.width() / 2.0f);
			// Subtracting half of descent + ascent centres the digits vertically: with ascent -30
			// and descent 8 the baseline sits 11 px below the box centre.
			int yPos = (int)((bounds.bottom - bounds.height() / 2.0f) - ((vertexTextPaint.descent() + vertexTextPaint.ascent()) / 2.0f));
			canvas.drawText(Integer.toString(i + 1), xPos, yPos, vertexTextPaint);
		}
	}
	
	void resetData()
	{
		Log.i("info", "resetData start \n");

		// Returns until the view is measured and an image is set; setImage and onMeasure both call
		// this, so whichever happens last builds the corners.
		if (viewWidth <= 0 || viewHeight <= 0)
			return;

		if (image == null)
			return;
		
		imageDrawWidth = image.getWidth();
		imageDrawHeight = image.getHeight();

		sourceWidth = imageDrawWidth;
		sourceHeight = imageDrawHeight;

		// 뷰 크기 대비 원본 이미지 스케일 계산
		scaleX = (float)viewWidth / sourceWidth;
		scaleY = (float)viewHeight / sourceHeight;

		if(scaleX > scaleY)
			scaleX = scaleY;

		imageDrawWidth = image.getWidth();
		imageDrawHeight = image.getHeight();

		// Example: a 1080x1920 view with a 1280x720 bitmap gives offsets (-100, 600).
		offsetX = (viewWidth - imageDrawWidth) / 2;
		offsetY = (viewHeight - imageDrawHeight) / 2;

		Log.i("info", "corner count = " + Integer.toString(vertices.size()) + "\n");
		rebuildVertices(false);

		Log.i("info", "resetData finish \n");
	}

	/**
	 * Passes the four vertices, which are already in source pixels. It returns null when
	 * no image bytes are stored. In mode 0 it passes the 1020x632 output size, and otherwise
	 * passes 0x0.
	 */
	public byte[] doWarpTransform()
	{
		// Returns null until setImage has stored bytes.
		if(imageBytes == null || imageBytes.length <= 0)
			return null;

		// points holds the x and points2 the y of each corner, truncated by the int cast (191.8
		// becomes 191).
		int[] points = new int[4];
		int[] points2 = new int[4];

		// 촬영된 이미지를 꼭지점 기반으로 Border Crop
		for (int i=0;i<4;i++)
		{
			points[i] = (int)vertices.get(i).x;
			points2[i] = (int)vertices.get(i).y;
		}

		byte[] affineBytes = PaceDetectPaper.WarpManualJpegMemory(imageBytes.length, 0, 0, imageBytes, 7, points[0], points2[0], points[1], points2[1], points[2], points2[2], points[3], points2[3], (warpMode == PaceCameraPreview.WarpTransformType_IDCard)?1020:0, (warpMode == PaceCameraPreview.WarpTransformType_IDCard)?632:0, 100);

		return affineBytes;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		// Releases the bitmap and corners before detaching, so a re-attached view needs setImage
		// again.
		release();
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The polygon and handles use scale 1 because the vertices are already in bitmap pixels
		// and the bitmap is drawn at its own size.
		if (image != null)
		{
			imageRect.left = offsetX;
			imageRect.top = offsetY;
			imageRect.right = offsetX + imageDrawWidth;
			imageRect.bottom = offsetY + imageDrawHeight;
			
			canvas.drawBitmap(image, null, imageRect, null);
			
			// crop rect
			int vertexCount = vertices.size();
			drawPolygon(canvas, offsetX, offsetY, 1, vertexCount);
			drawVertices(canvas, offsetX, offsetY, 1, vertexCount);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The spec sizes are taken whatever the mode.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		
		// Rebuilding happens only on a real size change; a relayout at the same size keeps dragged
		// corners.
		if (width == viewWidth && height == viewHeight)
			return;
		
		viewWidth = width;
		viewHeight = height;
		resetData();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int count = event.getPointerCount();
		// Events with three or more fingers are consumed and ignored.
		if(count > 2)
				return true;

		// When the detector reports handling, as on the down of a double tap, no hit test or drag
		// happens for that event.
		if (gestureDetector.onTouchEvent(event))
		{
			return true;
		}

		int tId = event.getActionIndex();
		int id  = event.getPointerId(tId);
		int index = event.getAction() & MotionEvent.ACTION_MASK;
		float x1 = event.getX(0);
		float y1 = event.getY(0);
		float x2 = -1;
		float y2 = -1;

		// When only pointer id 1 remains after the first finger lifts, its position is also fed as
		// the second point, so touchIndex2 keeps tracking it.
		if(count == 2)
		{
			x2 = event.getX(1);
			y2 = event.getY(1);
		}
		else if(count == 1 && id == 1)
		{
			x2 = event.getX(0);
			y2 = event.getY(0);
		}

		switch (index)
		{
			case MotionEvent.ACTION_DOWN:
				hitTestVertices(x1, y1, x2, y2);
				return true;
				
			case MotionEvent.ACTION_POINTER_DOWN:
				hitTestVertices(x1, y1, x2, y2);
				return true;

			case MotionEvent.ACTION_MOVE:
				moveTouchedVertices(x1, y1, x2, y2);
				// Drags are applied first; the event is still passed to ImageView.
				return super.onTouchEvent(event);

			case MotionEvent.ACTION_POINTER_UP:
				handleTouchRelease(tId, id);
				return true;

			case MotionEvent.ACTION_UP:
				handleTouchRelease(tId, id);
				return true;
				
		}

		return super.onTouchEvent(event);
	}
	
	public void setDetectionAreaColor(int color)
	{
		detectionAreaPaint.setColor(color);
		invalidate();
	}

	/**
	 * 입력한 이미지 데이터를 비트맵으로 셋하는 함수
	 * 
	 * @param bitmapBytes
	 * 		- 셋하려는 이미지 데이터
	 * @return
	 * 		- true 반환 : 이미지 설정 성공
	 *		- false 반환 : BitmapFactory.decodeByteArray 함수 실패
	 */
	public boolean setImage(byte[] bitmapBytes)
	{
		if (image != null)
		{
			image.recycle();
			image = null;
		}
		
		// Each new image resets the mode, so default corners use the ID card ratio.
		warpMode = PaceCameraPreview.WarpTransformType_IDCard;
		image = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
		if (image != null)
		{
			// The caller's array itself is kept, not a copy, so later changes to it reach
			// doWarpTransform.
			imageBytes = bitmapBytes;
			resetData();
			postInvalidate();
			return true;
		}
		
		postInvalidate();
		return false;
	}
	
	/**
	 * 꼭지점 색을 설정하는 함수
	 * 
	 * @param color
	 *        - 꼭지점 색
	 */
	public void setVertexShapeColor(int color)
	{
		vertexShapePaint.setColor(color);
		invalidate();
	}

	/**
	 * 꼭지점 반지름을 설정하는 함수
	 * 
	 * @param radius
	 *        - 꼭지점 반지름
	 */
	public void setVertexShapeRadius(int radius)
	{
		// Converts from dp; the existing hit boxes keep their old size until the next rebuild.
		vertexRadius = dpToPx(context, radius);
		invalidate();
	}

	/**
	 * 꼭지점 텍스트 색을 설정하는 함수
	 * 
	 * @param color
	 *        - 꼭지점 텍스트 색
	 */
	public void setVertexShapeTextColor(int color)
	{
		vertexTextPaint.setColor(color);
		invalidate();
	}
	
	/**
	 * 더블탭 시 꼭지점들을 초기 위치로 되돌리는 리스너
	 */
	public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener
	{
		private DoubleTapListener()
		{
		}

		@Override
		public boolean onDoubleTap(MotionEvent e)
		{
			// Discards dragged positions and restores the default corners with a redraw.
			rebuildVertices(true);
			return true;
		}
	}
}
