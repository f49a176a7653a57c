/*
 * Shows one image in the default template layout and picks its source from the first image source
 * in the XML model. For RESULT_IMG with a data XML, it loads a temporary file named by the first
 * data list entry and deletes it after loading. For RESULT_IMG without a data XML, it uses a
 * bitmap or photo path handed in by the starting intent. Any other source is read from the site's
 * resource folder.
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

/**
 * Project : WiseMobile
 */
public class Template07 extends BaseTemplate {

    public Template07() {
        super();
    }


    /**
     * Description : 레이아웃 초기화
     * 
     */
    @Override
    public void templateInit() {

        getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
        setContentView(getBaseInstance().getTotalLayout());
        getBaseInstance().setTemplateId("7");
    }

    
    /**
     * Description : 이미지 표시 템플릿
     * 
     */
    @Override
    public void displayTempalte() {

        LinearLayout contentLayout = (LinearLayout) getBaseInstance().getTotalLayout().findViewById(1);
        ImageView imageView = null;

        // A missing data list is replaced with an empty one so the display helper gets a non-null
        // list.
        if (getBaseInstance().getDataList() == null) {
            getBaseInstance().setDataList(new ArrayList<>());
        }

        imageView = WMCommonUtil.setDisplayTemplate07(baseContext, contentLayout, getBaseInstance().getXmlModel(), getBaseInstance().getSiteDir(), mClickListener, getBaseInstance().getDataList(), getBaseInstance().isDataXmlFlg());

        // 결과 이미지 출력.
        if (getBaseInstance().getXmlModel().getImageViewSrc(0).equals("RESULT_IMG")) {
        	String tempPath = null;
			Uri imageUri2 = null;
			File f = null;
        	// 데이터 XML 출력.
        	
            if (getBaseInstance().isDataXmlFlg()) {
                // The first data list entry is a file name inside the temp work path, so an entry
                // "a.jpg" loads the temp path followed by "a.jpg".
                Object[] obj = getBaseInstance().getDataList().toArray();
                
                tempPath = String.valueOf(WMCommonUtil.workPath("temp"));
                f = new File(tempPath + (String) obj[0]);
                imageUri2 = Uri.fromFile(f);
                
                try {
                	// The temp file is deleted only after the bitmap loads. If loading throws, the
                	// exception is printed and the file stays.
                	Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri2);
                	imageView.setImageBitmap(bitmap);
                	// 파일삭제
                	WMCommonUtil.deleteFile(f.getPath());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					
				} catch (IOException e) {
					e.printStackTrace();
					
				}                

            } else {            
            	// The view's layout width and height are read first so that a decoded photo can be
            	// scaled to fit the view.
            	int widthPixels = imageView.getLayoutParams().width;
            	int heightPixels = imageView.getLayoutParams().height;
            	
            	Bundle b = intent.getBundleExtra("RESULT_IMG");

            	Bitmap pBarcodeBit = null;
            	if( b != null) {
            		if( b != null ) {
            			// A bitmap passed under BARCODE_BIT in the RESULT_IMG bundle becomes the
            			// default image; with no bundle, the image starts as null.
            			pBarcodeBit = (Bitmap)b.getParcelable("BARCODE_BIT");
            		}
            	}

            	getBaseInstance().setPhotoImgPath(intent.getStringExtra("RESULT_IMG_URL"));
            	if (WMPCommon.isNotEmpty(getBaseInstance().getPhotoImgPath())) {
            		BitmapFactory.Options options = new BitmapFactory.Options();
            		// With inSampleSize 2 each side is halved, so a 4000x3000 photo decodes as
            		// 2000x1500 before it is rotated and scaled.
            		options.inSampleSize = 2; // 크기 줄임.
            		Bitmap bitmap = BitmapFactory.decodeFile(getBaseInstance().getPhotoImgPath(), options);
            		if (bitmap != null) {
            			bitmap = WMCommonUtil.rotate(bitmap, 90);
            			// When the photo decodes, it replaces any barcode bitmap taken from the
            			// bundle.
            			pBarcodeBit = Bitmap.createScaledBitmap(bitmap, widthPixels, heightPixels, true);
            		}
            	}
            	// With neither a bundle bitmap nor a decodable photo path, null is set and the
            	// view shows no image.
            	imageView.setImageBitmap(pBarcodeBit);
            }
        } else {
        	String makeDir = String.valueOf(WMCommonUtil.resourcePath(getBaseInstance().getSiteDir(), getBaseInstance().getXmlModel().getImageViewSrc(0)));
        	File file = new File(makeDir);
                    
        	// A missing resource file leaves the image view as the display helper created it.
        	if( file.exists() ) {
        		final BitmapFactory.Options opts = new BitmapFactory.Options();

        		// ARGB_8888 colour is requested and inJustDecodeBounds is false, so the full
        		// pixels are decoded rather than just the size.
        		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        		opts.inJustDecodeBounds = false;
        	
        		imageView.setImageBitmap(BitmapFactory.decodeFile(makeDir, opts));   
        	}
        }
    }

    
}
