/*
 * Shows screen "27", a photo, input and button layout drawn by WMExecuteObject through the
 * WMInterface it implements. displayTempalte creates that object and gives it mApplyListener,
 * which reports either missing input or the input value back to the base instance.
 * setSendDataValue later asks the same object to publish its input, so displayTempalte must run
 * first. When the first data cell is "RESULT_IMG", the returned ImageView is filled with a
 * captured photo sized from the first image resource's dimensions and the screen's button count.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wisemobile.common.WMExecuteObject;
import kr.co.sellefen.wiseportal.library.common.DisplayUtil;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;
import kr.co.sellefen.wiseportal.library.link.WMInterface;

/**
 * 사진 + 입력 + 버튼 유형
 * 
 * 입력값에 사진 or 바코드값 + 입력값을 넣어서 전송한다.
 */
public class Template27 extends BaseTemplate {

	private static final String TAG = "wisemobile [ Template27 ] class";
	
	/**
	 * Sequence codes passed to onApplyData; the switch ignores any other value.
	 */
	private static final int INPUT_FAIL = 0;
	private static final int INPUT_APPLY_DATA = 1;
	
	private WMInterface mInterface;

	OnApplyDataListener mApplyListener = new OnApplyDataListener() {

		@Override
		public void onApplyData(String data, int templateSeq) {
			switch (templateSeq) {
			case INPUT_FAIL:
				/*
				 * 입력데이터가 넣어지지 않았을때 체크값
				 */
				getBaseInstance().setInputCk(true);
				break;
			case INPUT_APPLY_DATA:
				getBaseInstance().setSendDataValue(data);
				break;
			}

		}

	};
	
	@Override
	public void templateInit() {
		getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
		setContentView(getBaseInstance().getTotalLayout());
		
		getBaseInstance().setTemplateId("27");
		getBaseInstance().setInputFlg(true);
	}

	@Override
	public void displayTempalte() {
		LinearLayout displayLayout = (LinearLayout) getBaseInstance()
								.getTotalLayout().findViewById(1);
		
		try {
			// The interface object is created by reflection through WMExecuteObject's no-argument
			// constructor.
			mInterface = (WMInterface) WMExecuteObject.class.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		mInterface.template27Init(mApplyListener);

		ImageView resultImgView = null;
		resultImgView = mInterface.displayTemplate27(this, displayLayout, getBaseInstance().getSiteDir(), mClickListener,
				getBaseInstance().getXmlModel(), getBaseInstance().getDataModel(), getBaseInstance().isDataXmlFlg());

		ArrayList<String> tempDataArr = new ArrayList<String>();
		String dataTitle = "";

		// dataTitle is the first cell of the first data row; it stays "" when data-XML mode is off
		// or there is no data model.
		if (getBaseInstance().isDataXmlFlg()
				&& getBaseInstance().getDataModel() != null) {
			tempDataArr.addAll(getBaseInstance().getDataModel()
					.getCellDataList().get(0));
			dataTitle = tempDataArr.get(0);
		}

		int imgViewCount = getBaseInstance().getXmlModel().getImageViewCount();
		
		if(imgViewCount != 0){
			WiseLog.e(TAG, "===========>ImageViewSrc : " + getBaseInstance().getXmlModel().getImageViewSrc(0));
			if (getBaseInstance().getXmlModel() != null
					&& getBaseInstance().getXmlModel().getImageViewSrc(0)
							.length() > 0) {

				int fixImgHeight = DisplayUtil.dipToPixel(baseContext, 458);
				int btnCount = getBaseInstance().getXmlModel().getButtonCount();
				// Height left for the image is 458 dip minus 61 dip per button minus 13 dip; at
				// density 1.0 with two buttons that is 458 - 122 - 13 = 323 px.
				int imgLayoutHeight = fixImgHeight
						- DisplayUtil
								.dipToPixel(baseContext, 61)
						* btnCount
						- DisplayUtil.dipToPixel(baseContext, 13);

				int imgWidth = DisplayUtil.dipToPixel(baseContext, 267);

				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode allocates no bitmap and only fills outWidth and outHeight
				// of the resource image.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(String.valueOf(WMCommonUtil.resourcePath(
						getBaseInstance().getSiteDir(),
						getBaseInstance().getXmlModel()
								.getImageViewSrc(0))), options);

				// The px-to-dip-to-px round trip leaves the size in pixels at this screen's
				// density.
				int realImgHeight = DisplayUtil.dipToPixel(baseContext,
						DisplayUtil.pixelToDip(baseContext,
								options.outHeight));
				
				WiseLog.e(TAG, "===========>imgLayoutHeight : " + imgLayoutHeight);
				WiseLog.e(TAG, "===========>realImgHeight : " + realImgHeight);
				
				// Raises the height to at least the layout height less 13 dip, which is 310 px in
				// the example above; taller images keep their own height.
				if (realImgHeight < imgLayoutHeight
						- DisplayUtil.dipToPixel(baseContext,
								13)) {
					realImgHeight = imgLayoutHeight
							- DisplayUtil
									.dipToPixel(baseContext, 13);
				}

				int realImgWidth = DisplayUtil.dipToPixel(baseContext,
						DisplayUtil.pixelToDip(baseContext,
								options.outWidth));

				WiseLog.e(TAG, "===========>imgWidth : " + imgWidth);
				WiseLog.e(TAG, "===========>realImgWidth : " + realImgWidth);
				
				// The width likewise has a floor of 267 dip and no ceiling.
				if (realImgWidth < imgWidth) {
					realImgWidth = imgWidth;
				}

				if (dataTitle.equals("RESULT_IMG")) {

					if (getBaseInstance().isDataXmlFlg()) {

						Object[] dataTitles = getBaseInstance().getDataList().toArray();
						String workDir = String.valueOf(WMCommonUtil
								.workPath("temp"));
						// The temp file is named by the first data list entry and is deleted only
						// after its bitmap has loaded.
						File imgFile = new File(workDir + (String) dataTitles[0]);
						Uri imgUri = Uri.fromFile(imgFile);
						try {
							resultImgView
									.setImageBitmap(MediaStore.Images.Media
											.getBitmap(getContentResolver(),
													imgUri));
							// 이미지 파일 제거
							WMCommonUtil.deleteFile(imgFile.getPath());
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

					} else {
						Bundle photoBundle = intent
								.getBundleExtra("RESULT_IMG");
						// 바코드 촬영 이미지를 저장한다.
						Bitmap photoBit = null;
						// The parcelled "BARCODE_BIT" bitmap is used unless a "RESULT_IMG_URL"
						// path is given; that file is then decoded at half size and stretched to
						// the computed width and height without rotation.
						if (photoBundle != null) {
							if (photoBundle != null) {
								photoBit = photoBundle
										.getParcelable("BARCODE_BIT");
							}
						}
						getBaseInstance().setPhotoImgPath(intent.getStringExtra(
								"RESULT_IMG_URL"));
						if (WMPCommon
								.isNotEmpty(getBaseInstance().getPhotoImgPath())) {

							BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
							sampleOptions.inSampleSize = 2;

							photoBit = BitmapFactory.decodeFile(
									getBaseInstance().getPhotoImgPath(), sampleOptions);
							if (photoBit != null) {
								photoBit = Bitmap.createScaledBitmap(photoBit, realImgWidth,
										realImgHeight, true);
							}
						}
						resultImgView.setImageBitmap(photoBit);
					}
				}
			}
		}
	}
	
	@Override
	public void setSendDataValue() {
		// The base values are set first, and then the display object publishes its own input.
		super.setSendDataValue();
		mInterface.setSendDataValue();
	}
}
