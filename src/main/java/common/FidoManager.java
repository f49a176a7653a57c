package common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalleria.touchen.onepass.sdk.OnePassManager;

/**
 * FIDO(원패스) 요청 도우미: OnePassManager 로 기기 지원 확인, 등록, 인증을 요청하고, 그 결과를
 * 화면의 Handler 에 MessageCodes 로 알린다.
 */
public class FidoManager {

    // 원패스 서버 설정
    public static String topsUrl = "";
    public static String serverUrl = "";
    public static String clientKey = "";

    private static final int WHAT_SUPPORTED = 1;
    private static final int WHAT_REGISTER = 2;
    private static final int WHAT_AUTH = 3;

    private final Activity activity;
    private final Handler handler;
    private final Handler resultHandler = new Handler(Looper.getMainLooper(), this::onResult);
    private OnePassManager onePass;

    public FidoManager(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void start() {
        onePass = new OnePassManager(activity, resultHandler);
        onePass.setInitInfo(topsUrl, serverUrl, clientKey);
    }

    public void requestSupported() {
        int code = onePass.isSupportedDevice(new String[] { OnePassManager.AUTHENTICATOR_FINGERPRINT }, WHAT_SUPPORTED);
        if (code != OnePassManager.RESULT_OK) {
            handler.sendEmptyMessage(MessageCodes.MSG_2);
        }
    }

    // 테스트 화면: 이 기기의 id 로 등록한다
    public void requestRegister() {
        if (onePass.registration(OnePassManager.GetDeviceID(activity), "", WHAT_REGISTER) != OnePassManager.RESULT_OK) {
            handler.sendEmptyMessage(MessageCodes.MSG_4);
        }
    }

    public void requestAuth() {
        if (onePass.authentication(OnePassManager.GetDeviceID(activity), "", WHAT_AUTH) != OnePassManager.RESULT_OK) {
            handler.sendEmptyMessage(MessageCodes.MSG_6);
        }
    }

    private boolean onResult(Message msg) {
        Bundle data = msg.getData();
        boolean ok = data.getInt(OnePassManager.RESULT_CODE) == OnePassManager.RESULT_OK;
        switch (msg.what) {
            case WHAT_SUPPORTED:
                boolean supported = false;
                boolean[] kinds = data.getBooleanArray(OnePassManager.RESULT_ISSUPPORTEDDEVICE);
                if (ok && kinds != null) {
                    for (boolean kind : kinds) {
                        supported |= kind;
                    }
                }
                handler.sendEmptyMessage(supported ? MessageCodes.MSG_1 : MessageCodes.MSG_2);
                break;
            case WHAT_REGISTER:
                handler.sendEmptyMessage(ok ? MessageCodes.MSG_3 : MessageCodes.MSG_4);
                break;
            case WHAT_AUTH:
                handler.sendEmptyMessage(ok ? MessageCodes.MSG_5 : MessageCodes.MSG_6);
                break;
            default:
                return false;
        }
        return true;
    }
}
