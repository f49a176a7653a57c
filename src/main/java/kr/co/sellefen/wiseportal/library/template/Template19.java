/*
 * Builds screen "19" through WMCommonUtil.setDisplayTemplate19, and when the first image slot is
 * marked "RESULT_IMG" it fills the returned ImageView with a captured photo. In data-XML mode the
 * photo comes from a file in the temp work directory, named by the first data list entry;
 * otherwise it comes from the launching intent. Text from the display is caught by mApplyListener
 * into sendTextValue, and it reaches the base instance only when setSendDataValue is called.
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
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;

public class Template19 extends BaseTemplate {

	/**
	 * Starts empty, so setSendDataValue sends "" if the listener never fired.
	 */
	String sendTextValue = "";

	OnApplyDataListener mApplyListener = new OnApplyDataListener() {

		@Override
		public void onApplyData(String data, int templateSeq) {
			sendTextValue = data;

		}
		
	};
	
	@Override
	public void templateInit() {
		getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
		setContentView(getBaseInstance().getTotalLayout());
		
		getBaseInstance().setTemplateId("19");
	}
	
	@Override
	public void displayTempalte() {
		LinearLayout displayLayout = (LinearLayout) getBaseInstance()
				.getTotalLayout().findViewById(1);
		// Made non-null because the list is handed to setDisplayTemplate19 and is later read with
		// toArray.
		if (getBaseInstance().getDataList() == null) {
			getBaseInstance().setDataList(new ArrayList<String>());
		}
		ImageView resultImgView = WMCommonUtil.setDisplayTemplate19(this,
				displayLayout, getBaseInstance().getXmlModel(),
				getBaseInstance().getSiteDir(), mClickListener, mApplyListener,getBaseInstance().getDataList(),
				getBaseInstance().isDataXmlFlg());

		if (getBaseInstance().getXmlModel().getImageViewSrc(0).equals("RESULT_IMG")) {

			if (getBaseInstance().isDataXmlFlg()) {

				Object[] dataTitle = getBaseInstance().getDataList().toArray();
				String workDir = String.valueOf(WMCommonUtil
						.workPath("temp"));
				// An empty data list leaves the image view unchanged.
				if (dataTitle.length > 0) {
					File imgFile = new File(workDir + (String) dataTitle[0]);
					if (imgFile.exists()) {
						Uri imgUri = Uri.fromFile(imgFile);
						try {
							resultImgView.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), imgUri));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			} else {
				int resultImgWidth = resultImgView.getLayoutParams().width;
				int resultImgHeight = resultImgView.getLayoutParams().height;
				
				Bundle photoBundle = intent
						.getBundleExtra("RESULT_IMG");
				// 바코드 촬영 이미지를 저장한다.
				Bitmap photoBit = null;
				// A bitmap parcelled under "BARCODE_BIT" is the fallback image; a non-empty
				// "RESULT_IMG_URL" path replaces it with the decoded file.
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
					
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at half width and half height, so a 2000x1500 file yields 1000x750,
					// which cuts memory before scaling.
					options.inSampleSize = 2;

					photoBit = BitmapFactory.decodeFile(getBaseInstance().getPhotoImgPath(), options);
					if (photoBit != null) {
						// Rotated by 90 degrees first, then stretched to the view's layout width
						// and height without keeping the aspect ratio.
						photoBit = WMCommonUtil.rotate(photoBit, 90);
						photoBit = Bitmap.createScaledBitmap(photoBit, resultImgWidth, resultImgHeight, true);
					}
				}
				resultImgView.setImageBitmap(photoBit);
			}	
		}
	}

	@Override
	public void setSendDataValue() {

		getBaseInstance().setSendDataValue(sendTextValue);
	}
}
