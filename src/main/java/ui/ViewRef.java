package ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.quarenex.smartshinhan.StartupActivity;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.model.AppInitializeInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import app.ui.ServerConfig;

/**
 * 앱 초기화 정보(버전, 팝업, 배너, 앱 목록)를 서버에서 받아 SmartShinhanDefine.appInitInfo 에 두고,
 * 결과를 시작 화면에 알린다.
 */
public class ViewRef extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = "ViewRef";
    private static final int TIMEOUT = 10000;

    private final Activity activity;

    public ViewRef(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerConfig.getInstance().getFullUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            AppInitializeInfo info = new AppInitializeInfo();
            info.parsingAppInitializeInfo(new JSONObject(body.toString("UTF-8")));
            SmartShinhanDefine.appInitInfo = info;
            return true;
        } catch (Exception e) {
            Log.e(TAG, "app init failed", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        ((StartupActivity) activity).onAppInitialized(success);
    }
}
