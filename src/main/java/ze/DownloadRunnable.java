package ze;

import android.util.Log;

import com.quarenex.smartshinhan.common.AppEndPopupInfoNew;
import com.quarenex.smartshinhan.service.AppEndPopupIntentService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 앱 종료 팝업 이미지를 받아 캐시 폴더에 두고, 다 받으면 서비스에 알린다.
 */
public class DownloadRunnable implements Runnable {
    private final AppEndPopupIntentService service;
    private final AppEndPopupInfoNew popupInfo;

    public DownloadRunnable(AppEndPopupIntentService service, AppEndPopupInfoNew popupInfo) {
        this.service = service;
        this.popupInfo = popupInfo;
    }

    /**
     * 이미지 URL 에서 받은 파일이 놓이는 곳.
     */
    public static File imageFile(File cacheDir, String imageUrl) {
        return new File(cacheDir, Integer.toHexString(imageUrl.hashCode()));
    }

    @Override
    public void run() {
        String imageUrl = popupInfo.hpgBnnImgUrlArTrans;
        if (imageUrl == null || imageUrl.length() == 0) {
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(AppEndPopupIntentService.LOG_TAG, "image " + conn.getResponseCode() + " " + imageUrl);
                return;
            }
            File file = imageFile(service.getCacheDir(), imageUrl);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            AppEndPopupIntentService.access$000(service, popupInfo);
        } catch (Exception e) {
            Log.e(AppEndPopupIntentService.LOG_TAG, "image " + imageUrl, e);
        }
    }
}
