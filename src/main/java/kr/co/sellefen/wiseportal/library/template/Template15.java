/*
 * Shows an image with an optional video preview, filling the image view from what the starting
 * intent returned when the XML model's first image source is RESULT_IMG. Sources are tried in
 * order: a barcode bitmap from the RESULT_IMG bundle, then a decoded photo from RESULT_IMG_URL,
 * then a thumbnail for a RESULT_VIDEO media id. Each later source replaces the earlier one when it
 * yields a bitmap. Any other image source leaves the view as the display helper built it.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;

/**
 * Project : WiseMobile
 */

public class Template15 extends BaseTemplate {

    private static final String TAG = "wisemobile [ Template15 ] class";

    
    public Template15() {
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
        getBaseInstance().setTemplateId("15");
    }

    
    /**
     * Description : 이미지 + 동영상 표시 템플릿
     * 
     */
    @Override
    public void displayTempalte() {

        LinearLayout contentLayout = (LinearLayout) getBaseInstance().getTotalLayout().findViewById(1);
        ImageView imageView = null;
        imageView = WMCommonUtil.setDisplayTemplate15(baseContext, contentLayout, getBaseInstance().getXmlModel(), getBaseInstance().getSiteDir(), mClickListener);

        // Width and height are read from the view's layout params before the source check, and
        // they size every photo or thumbnail set below.
        int widthPixels = imageView.getLayoutParams().width;
        int heightPixels = imageView.getLayoutParams().height;
        
        // 결과 이미지 출력.
        if (getBaseInstance().getXmlModel().getImageViewSrc(0).equals("RESULT_IMG")) {
            Bundle b = intent.getBundleExtra("RESULT_IMG");

            Bitmap pBarcodeBit = null;
            if (b != null) {
                if (b != null) {
                    pBarcodeBit = (Bitmap) b.getParcelable("BARCODE_BIT");
                }
            }
            
            
            getBaseInstance().setPhotoImgPath(intent.getStringExtra("RESULT_IMG_URL"));
            if (WMPCommon.isNotEmpty(getBaseInstance().getPhotoImgPath())) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inSampleSize 2 the photo decodes at half width and half height, which is a
                // quarter of the pixels.
                options.inSampleSize = 2; // 크기 줄임.
                Bitmap bitmap = BitmapFactory.decodeFile(getBaseInstance().getPhotoImgPath(), options);
                if (bitmap != null) {
                    bitmap = WMCommonUtil.rotate(bitmap, 90);
                    pBarcodeBit = Bitmap.createScaledBitmap(bitmap, widthPixels, heightPixels, true);
                }
            }
            //카메라 동영상 녹화하기 위한 처리
            long id = intent.getLongExtra("RESULT_VIDEO", 0L);
            // A video id of 0, the default when the extra is absent, skips this step. Otherwise
            // the stored path switches to the video URL and the thumbnail replaces any photo or
            // barcode bitmap.
            if(id != 0L){
                getBaseInstance().setPhotoImgPath(intent.getStringExtra("RESULT_VIDEO_URL"));
                Bitmap bitmap = getVideoThumbnail(id);
                if(bitmap != null){
                    pBarcodeBit = Bitmap.createScaledBitmap(bitmap, widthPixels, heightPixels, true);
                }
                // The stored name has the form video_<phone>_<yyyyMMddHHmmss>.mp4 and is set even
                // when no thumbnail was found.
                getBaseInstance().setVideoThumbnail(String.format("video_%s_%s%s", getBaseInstance().getPhoneNumber(), WMCommonUtil.currentSimpleDateFormat("yyyyMMddHHmmss"), ".mp4"));
            }
            
            // null is set when no source produced a bitmap.
            imageView.setImageBitmap(pBarcodeBit);
        }
        
    }

    
    /**
     * 
     * Description : 비디오 thumbnail 생성
     */
    public Bitmap getVideoThumbnail(long id) {        
        BitmapFactory.Options ThumbOpts = new BitmapFactory.Options();
        // inSampleSize 1 keeps the MINI_KIND thumbnail at its full decoded size. The lookup may
        // return null, which the caller checks before scaling.
        ThumbOpts.inSampleSize = 1;
        
        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, ThumbOpts);
        
        WiseLog.e(TAG, "bitmap = " + bitmap + " || id = " + id);
        return bitmap;
        
    }

    
}
