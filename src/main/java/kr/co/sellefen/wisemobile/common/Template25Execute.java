/*
 * Builds a photo-attachment screen into a caller's LinearLayout from a TemplateXMLModel.
 * displayTempate adds a scrolling grid of image slots, two per row, above a column of buttons, and
 * must run first because it sets the context, sizes and name array that the other methods use.
 * Tapping a slot opens a dialog to take a photo, pick one from the gallery, or, if the slot
 * already holds a photo, delete it. The host activity must forward its results to
 * onActivityResult. That method shows the new image in the last tapped slot, records the file path
 * by the slot's id and reports all paths through the listener.
 */
package kr.co.sellefen.wisemobile.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

import guard.ActivityGuard;

public class Template25Execute {
	
	private static final String TAG = "wisemobile [ Templat25 ] class";
	
	/**
	 * Kept from displayTempate so the delete action can look up a slot's default image by id.
	 */
	private TemplateXMLModel xmlModel;
	// Custom listener
	private OnApplyDataListener mApplyListener;
	
	/**
	 * View tags mark whether a slot shows its default image (CAPTURE_INIT) or a user photo
	 * (CAPTURE_OK); the dialog offers delete only for CAPTURE_OK.
	 */
	private final String CAPTURE_INIT = "0";
	private final String CAPTURE_OK = "1";
	
	/**
	 * Checked only in onActivityResult; the dialog starts the camera with
	 * WMConst.REQUEST_CUSTOM_CAMERA_CODE instead.
	 */
	private static final int REQUEST_CAPTURE_CAMERA = 0xff;
	private static final int REQUEST_CAPTURE_GALLERY = 0xfe;
	/**
	 * The last tapped slot, shared between the click dialog and onActivityResult, so only one
	 * pending selection can be resolved at a time.
	 */
	private ImageView imageView;
	
	// 촬영 이미지명
	private String photoImgName;
	
	/**
	 * image 이름을 성정하는 텝 번호
	 * id --> 0, 1, 2, 3, 4, 5 ....
	 */
	private String[] imageNameArray;
	
	/**
	 * Pixel size of one grid slot, computed in displayTempate and used to scale each returned
	 * photo.
	 */
	private int imageW = 0;
	private int imageH = 0;
	private String phoneNumber;
	private Context mContext;
	private Activity act;
	private String siteDir;
	
	public Template25Execute(OnApplyDataListener listener) {
		this.mApplyListener = listener;
	}
	
	/**
	 * Template25 화면 그려주는 method
	 * @param context 화면 Context (Activity)
	 * @param mainlayout 뷰를 넣을 LinearLayout
	 * @param xmlSrc 사이트 디렉터리
	 * @param tenantid 사용자 전화번호
	 * @param listener 버트텐 이벤트리스너
	 * @param xmlModel xml model
	 */
	public void displayTempate(Context context, LinearLayout mainlayout, String xmlSrc, String tenantid,
			OnClickListener listener, TemplateXMLModel xmlModel) {
		
		// The cast requires the context to be an Activity; startActivityForResult and finish are
		// called on it later.
		mContext = context;
		act = (Activity) context;
		this.xmlModel = xmlModel;
		phoneNumber = tenantid;
		siteDir = xmlSrc;
		
		int screenHeight = WMCommonUtil.dipToPixel(mContext, 458);
		// Each button is budgeted 61dp of height, and this total decides how much of the 458dp
		// area the image grid gets.
		int buttonCnt = xmlModel.getButtonCount();
		int buttonH = WMCommonUtil.dipToPixel(mContext, 61);
		
		/****************************************************************************************
		 * Template 25_1 버튼 그려주는 부분
		 ****************************************************************************************/
		LinearLayout buttonTotalLL;
		LinearLayout.LayoutParams buttonTotalLP;
		
		buttonTotalLL = new LinearLayout(mContext);
		buttonTotalLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		buttonTotalLL.setLayoutParams(buttonTotalLP);
		buttonTotalLL.setOrientation(LinearLayout.VERTICAL);
		buttonTotalLL.setGravity(Gravity.CENTER_HORIZONTAL);
		
		for (int i = 0; i < buttonCnt; i++) {
			Button button = new Button(mContext);
			LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(
					WMCommonUtil.dipToPixel(mContext, 293),
					WMCommonUtil.dipToPixel(mContext, 47), 0);
			
			MarginLayoutParams buttonMP = new MarginLayoutParams(buttonLP);
			int left = WMCommonUtil.dipToPixel(mContext, 0);
			int top = WMCommonUtil.dipToPixel(mContext, 0);
			int right = WMCommonUtil.dipToPixel(mContext, 0);
			int bottom = WMCommonUtil.dipToPixel(mContext, 13);
			
			// Every button gets a 13dp bottom margin, and only the first also gets a 13dp top
			// margin.
			if (i == 0) {
				top = WMCommonUtil.dipToPixel(mContext, 13);
			}
			
			buttonMP.setMargins(left, top, right, bottom);
			button.setLayoutParams(new LinearLayout.LayoutParams(buttonMP));
			// Button 버튼 Id 부여
			button.setId(i);
			
			String onImg = xmlModel.getButtonOnImge(i);
			String offImg = xmlModel.getButtonOffImge(i);
			
			// A pressed/normal background is applied only when both images are named; otherwise
			// the default button background stays.
			if (WMCommonUtil.isNotEmpty(onImg) && WMCommonUtil.isNotEmpty(offImg)) {
				
				Drawable normal = WMCommonUtil.setUserImg(xmlSrc,
						mContext.getContentResolver(), onImg, mContext.getResources());
				Drawable pressed = WMCommonUtil.setUserImg(xmlSrc,
						mContext.getContentResolver(), offImg, mContext.getResources());
				Drawable changeDrawable = WMCommonUtil
						.changeDrawable(normal, pressed);
				WMCommonUtil.setBackground(button, changeDrawable);
			}

			button.setText(xmlModel.getButtonText(i));
			// 글자색 설정
			button.setTextColor(WMCommonUtil.convertColorResource(xmlModel
					.getButtonTextColor(i)));
			
			// 글자 크기
			if (WMCommonUtil.isNotEmpty(xmlModel.getButtonTextSize(i))) {
				// The size string must hold an integer; it is parsed with Integer.parseInt and
				// applied as the text size.
				float textSize = Integer.parseInt(xmlModel.getButtonTextSize(i));
				button.setTextSize(textSize);
			}

			buttonTotalLL.addView(button);
		}
		
		/****************************************************************************************
		 * Template 25_2 이미지 뷰 를 LinearLayout 을 넣어주는 부분
		 ****************************************************************************************/
		LinearLayout imageViewTotalLL;
			
		// Worked in dp for 2 buttons: 2 x 61 + 13 = 135, so the scroll view gets 458 - 135 = 323.
		// The grid gets 323 - 13 - 6 = 304, and each slot is 152 tall and 293 / 2 = 146 wide.
		int buttonCal = (buttonCnt * buttonH)
				+ WMCommonUtil.dipToPixel(mContext, 13);
		int scrollViewH = screenHeight - buttonCal;
		int imageViewCal = scrollViewH
				- WMCommonUtil.dipToPixel(mContext, 13)
				- WMCommonUtil.dipToPixel(mContext, 6);

		imageViewTotalLL = new LinearLayout(mContext);
		LinearLayout.LayoutParams imageViewLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, imageViewCal, 0);
		imageViewTotalLL.setLayoutParams(imageViewLP);
		imageViewTotalLL.setOrientation(LinearLayout.VERTICAL);
		imageViewTotalLL.setGravity(Gravity.CENTER_HORIZONTAL);
		
		int imageViewCnt = xmlModel.getImageViewCount();
		// One entry per slot, indexed by the slot's view id; an empty or null entry means the slot
		// holds no user photo.
		imageNameArray = new String[imageViewCnt];
		int tempId = 0;
		
		// 2열 배치 기준 이미지 뷰의 가로/세로길이
		imageW = WMCommonUtil.dipToPixel(mContext, 293) / 2;
		imageH = imageViewCal / 2;
		
		// Rows are created with integer division, so an odd image count leaves the last slot
		// without a view. For example, 5 gives 2 rows and 4 views.
		for (int i = 0; i < imageViewCnt / 2; i++) {
			LinearLayout imgLL = new LinearLayout(mContext);
			LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			imgLL.setLayoutParams(imgLP);
			imgLL.setOrientation(LinearLayout.HORIZONTAL);
			imgLL.setGravity(Gravity.CENTER_HORIZONTAL);
			
			for (int j = 0; j < 2; j++) {
				
				ImageView img = new ImageView(mContext);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageW, imageH, 0);
				MarginLayoutParams mp = new MarginLayoutParams(lp);
				
				int left = WMCommonUtil.dipToPixel(mContext, 0);
				int top = WMCommonUtil.dipToPixel(mContext, 13);
				int right = 0;
				int bottom = WMCommonUtil.dipToPixel(mContext, 0);

				// The first row sits 13dp below the top and later rows 4dp below the previous one;
				// the left slot of each row gets a 4dp right gap.
				if (i != 0) {
					top = WMCommonUtil.dipToPixel(mContext, 4);
				}
				
				if (j == 0) {
					right = WMCommonUtil.dipToPixel(mContext, 4);
				}
				
				mp.setMargins(left, top, right, bottom);
				
				img.setLayoutParams(new LinearLayout.LayoutParams(mp));
				img.setAdjustViewBounds(true);
				img.setScaleType(ScaleType.FIT_XY);
				
				// Slot ids run 0, 1, 2, … in row-major order, matching imageNameArray and
				// getImageViewSrc; the buttons also use ids starting at 0.
				img.setId(tempId);
				img.setTag(CAPTURE_INIT);
				
				String imagePath = WMCommonUtil.resourcePath(xmlSrc, xmlModel.getImageViewSrc(tempId));
				File imageFile = new File(imagePath);
				
				// The default image is shown only if its file exists under the site directory;
				// otherwise the slot starts empty.
				if(imageFile.exists()){
					Uri uri = Uri.fromFile(imageFile);
					try {
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
						img.setImageBitmap(bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				tempId++;
				
				imgLL.addView(img);
			}
			
			imageViewTotalLL.addView(imgLL);
		}

		// 스크롤 뷰 적용
		ScrollView scr = new ScrollView(mContext);
		LinearLayout.LayoutParams scrParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, scrollViewH, 0);
		scr.setLayoutParams(scrParams);
		scr.addView(imageViewTotalLL);

		// Main LinearLayout View전부 넣어주는 곳
		mainlayout.addView(scr);
		// The grid is added before the buttons, so the buttons sit below it.
		mainlayout.addView(buttonTotalLL);
		
		// ImageView click listener
		setOnClickListener(imageViewTotalLL);
		// Button click listener
		WMCommonUtil.setOnclickListener(buttonTotalLL, listener);
	}
	
	/**
	 * View ClickListener setting.
	 * @param container LinearLayout
	 */
	public void setOnClickListener(ViewGroup container) {
		
		// Walks the container recursively and attaches imgClickListener to every ImageView it
		// finds; other ViewGroups are descended into.
		ArrayList<View> arTouchables = WMCommonUtil.getChildViews(container); 
		View inputView;
		
		for (int i = 0; i < arTouchables.size(); i++) {
			inputView = arTouchables.get(i);
			
			if (inputView instanceof ImageView) {
				inputView.setOnClickListener(imgClickListener);
				
			} else if (inputView instanceof ViewGroup) {
				setOnClickListener((ViewGroup)inputView);
			}
		}
	}
	
	/**
	 * ImageView click listener.
	 */
	OnClickListener imgClickListener = new OnClickListener() {
		// These values are the dialog item indexes, so they must stay in the same order as the
		// labels in arrayId.
		final int CAPTURE_CODE = 0;
		final int GALLERY_CODE = 1;
		final int DELLETE_CODE = 2;
		
		String[] arrayId = {"촬영하기", "불러오기"};
		
		@Override
		public void onClick(View v) {
			
			if (v instanceof ImageView) {
				imageView = (ImageView) v;
				final int cimageId = imageView.getId();
				
				// Rebuilt on every tap so the third "delete" item appears only for slots tagged
				// CAPTURE_OK.
				if (imageView.getTag().toString().equals(CAPTURE_OK)) {
					arrayId = new String[] {"촬영하기", "불러오기", "삭제하기"};
				} else {
					arrayId = new String[] {"촬영하기", "불러오기"};
				}
				
				AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
				ab.setTitle("사진")
						.setItems(arrayId,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										switch (which) {
											// 촬영하기
											case CAPTURE_CODE:
												// If the camera class cannot be loaded, choosing
												// "take photo" does nothing and no activity starts.
												try {
												// wisecamera 클래스 로딩을 시도 한다. 못읽어오면 촬영 못하도록 처리
												mContext.getClassLoader().loadClass("kr.co.sellefen.wiseportal.library.camera.WiseCamera");
												} catch(ClassNotFoundException ce){
													return;
												}
												/**
												 * 텝별 이미지명(photo_phoneNumber_시간.jpg)
												 */
												photoImgName = String.format("photo_%s_%s%s",
														phoneNumber, WMCommonUtil.currentSimpleDateFormat("yyyyMMddHHmmss"), ".jpg");
												
												// The temp directory is created if missing, and the
												// target file is named
												// photo_<phone>_<yyyyMMddHHmmss>.jpg.
												String temptPath = WMCommonUtil.workPath("temp");
												File filedir = new File(temptPath);
												
												if (!filedir.exists()) {
													filedir.mkdirs();
												}
												
												File fileName = new File(temptPath, photoImgName);
												
												Uri imageUri = Uri.fromFile(fileName);
												
												// The target path is reported with code 0 before the
												// camera activity starts.
												mApplyListener.onApplyData(
														fileName.getAbsolutePath(), 0);
												
												Intent cameraIntent = new Intent();
												cameraIntent.setAction(mContext.getPackageName()
														+ ".CAMERA");
												cameraIntent.putExtra("OUT_PUT", imageUri);
												try {
													ActivityGuard.guard();
												} catch (Exception e) {}
												// wisecamera 요청 코드
												act.startActivityForResult(cameraIntent, WMConst.REQUEST_CUSTOM_CAMERA_CODE);
												break;
												
											// 불러오기
											case GALLERY_CODE:
												Intent picturesIntent = new Intent(Intent.ACTION_PICK);
												picturesIntent.setType(MediaStore.Images.Media.CONTENT_TYPE);
												picturesIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
												
												try {
													ActivityGuard.guard();
												} catch (Exception e) {}
												// The gallery result returns with
												// REQUEST_CAPTURE_GALLERY, which onActivityResult
												// resolves through WMCommonUtil.getPath.
												act.startActivityForResult(picturesIntent, REQUEST_CAPTURE_GALLERY);
												break;

											// Delete clears the slot's entry and re-reports the
											// joined list. It then reloads the default image, but
											// only if its file exists; otherwise the photo stays
											// shown.
											case DELLETE_CODE:
												imageView.setTag(CAPTURE_INIT);
												/*
												 * 기본 이미지로 변경
												 *  
												 */
												String imagePath = xmlModel.getImageViewSrc(cimageId);
												imageNameArray[cimageId] = "";
												
												totalFileName();
												imagePath = WMCommonUtil.resourcePath(siteDir, imagePath);
												
												File imageFile = new File(imagePath);
												if(imageFile.exists()){
													Uri uri = Uri.fromFile(imageFile);
													try {
														Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
														imageView.setImageBitmap(bitmap);
													} catch (FileNotFoundException e) {
														e.printStackTrace();
													} catch (IOException e) {
														e.printStackTrace();
													}
												}
												break;
										}
									}
								}).show();
			}
		}
	};
	
	/**
	 * onActivityResult
	 * @param requestCode 요청 코드
	 * @param resultCode 결과 코드
	 * @param data 결과 Intent
	 * @param fileUri 촬영 이미지 Uri
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, Uri fileUri){
		
		// Only RESULT_OK is processed; any other result is logged and the slot keeps its state.
		String resizeFileName = "";
		
		if (resultCode == Activity.RESULT_OK) {
			
			WiseLog.i(TAG, "-------- SUCCESS!! --------");
			
			// 실제 사진 이미지 명
			String imgName = "";
			if (requestCode == REQUEST_CAPTURE_CAMERA) {
				// For the plain camera code, a missing data Uri together with a null fileUri shows
				// a toast and finishes the activity. Otherwise fileUri is preferred over the
				// returned data.
				if ((data == null || data.getData() == null) && fileUri == null) {
					
					Toast.makeText(mContext, "촬영에 실패하였습니다. 다시 시도해 주세요", Toast.LENGTH_SHORT).show();
					
					act.finish();
					return;
				}
				
				imgName = fileUri == null ? data.getData().getPath() : fileUri.getPath();
				String imgPath;
				
				File file = new File(imgName);
				
				if (file.exists()) {
					
					imgPath = imgName;
					
					String resizeName = String.format("photo_%s_%s%s", phoneNumber,
							WMCommonUtil.currentSimpleDateFormat("yyyyMMddHHmmss"), ".jpg");

					// The image is resized into a new file with a fresh timestamped name; if the
					// source file does not exist, resizeFileName stays empty and the failure toast
					// appears.
					resizeFileName = WMCommonUtil.resizeImage(imgPath, resizeName);
				}
				
			} else if (requestCode == REQUEST_CAPTURE_GALLERY) {
				if (data != null) {
					Uri _uri = data.getData();
					String gallImgPath = WMCommonUtil.getPath(act, _uri);
					
					String resizeName = String.format("photo_%s_%s%s", phoneNumber,
							WMCommonUtil.currentSimpleDateFormat("yyyyMMddHHmmss"), ".jpg");
					
					resizeFileName = WMCommonUtil.resizeImage(gallImgPath, resizeName);
				}
				
			} else if(requestCode == WMConst.REQUEST_CUSTOM_CAMERA_CODE){	// wisecamera
				// For the custom camera, the path passed in as fileUri is used as is, with no
				// resizing, but only when the result Intent is non-null.
				if (data != null) {
					imgName = fileUri.getPath();
					resizeFileName = imgName;
				}
			}
			
			if(WMCommonUtil.isNotEmpty(resizeFileName)) {
				// Image capture completed
				
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				// A sample size of 2 decodes at half width and half height before the image is
				// scaled to the slot's imageW by imageH.
				bmOptions.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(resizeFileName, bmOptions);
				
				Bitmap resizebitmap = Bitmap.createScaledBitmap(bitmap, imageW, imageH, true);
				imageView.setImageBitmap(resizebitmap);
				
				imageView.setTag(CAPTURE_OK);
				
				WiseLog.d(TAG, "############ 사진명 : " + resizeFileName);
				
				// The slot's view id indexes the array, so the path lands at the same position as
				// the tapped slot.
				imageNameArray[imageView.getId()] = resizeFileName;
				
				totalFileName();
			
			}else{
				Toast.makeText(mContext, "촬영에 실패하였습니다. 다시 시도해 주세요", Toast.LENGTH_SHORT).show();
				
			}
		}else{
			WiseLog.i(TAG, "-------- FAILD!! --------");
			
		}
	}
	
	/**
	 * Captured image -- file name list
	 */
	private void totalFileName(){
		
		// Joins the non-empty entries with "#" and reports the result with code 1. The separator
		// is added only once something is already appended, so { "a", "", "c" } becomes "a#c".
		int length = imageNameArray.length;
		StringBuffer path = new StringBuffer();
		
		for (int i = 0; i < length; i++) {
			
			String str = imageNameArray[i];
			if(WMCommonUtil.isNotEmpty(str)){
				
				if ( WMCommonUtil.isNotEmpty(path.toString()) && i != 0 && i < length) {
					path.append("#");
				}
				
				path.append(str);
			}
		}
		
		mApplyListener.onApplyData(path.toString(), 1);
		
		WiseLog.d(TAG, "############ Total photo Paths : " + path.toString());
	}

}
