/*
 * Runs an IntentService whose lifecycle callbacks each forward to a private dispatcher keyed by a
 * reduced method id. The case 8 branch reads popup data from the shared AppStateHolder.state. When
 * the state or its popupInfo is missing, it stops a service addressed by a decoded action in this
 * package; otherwise it starts a DownloadRunnable thread with the popup info. The case 4 branch,
 * reached from downloadComplete, stores the info back into the shared state, sets
 * AppStateHolder.downloaded and stops a service in a decoded package. The static constants are
 * decoded once, when the class loads.
 */
package com.quarenex.smartshinhan.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.quarenex.smartshinhan.common.AppEndPopupInfoNew;
import ze.AppStateHolder;
import ze.CharCipher;
import ze.CodePointIterator;
import ze.DownloadRunnable;
import ze.KeyProvider2;
import ze.KeyProvider3;
import ze.KeyProvider4;
import ze.KeyProvider5;
import ze.KeyProvider6;
import ze.KeyTable;
import ze.LogUtil2;
import ze.StringDecoder;
import ze.StringDecoder5;
import ze.StringDecryptorD;
import ze.StringDecryptorT;
import ze.XorKeyN;

public class AppEndPopupIntentService extends IntentService {

    public static final String   SERVICE_NAME                                                       = StringDecoder5.decodeSingleKey("", (short) (KeyProvider3.key() ^ 0x5103));
    public static final String   SERVICE_CATEGORY;

    // 키 테이블을 이용한 문자열 복원
    static {
        // Because + binds tighter than ^, each step subtracts keys[position % length] ^
        // (categoryKey + position); for example, table entry 6 with key 1 at position 2 gives 6 ^
        // 3 = 5, which turns index 10 into 5.
        short categoryKey = (short) (XorKeyN.key() ^ 0x68f3);
        int[] categoryCodes = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int categoryLength = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharCipher cipher = CharCipher.of(codePoint);
            int index = cipher.toIndex(codePoint);
            short[] keys = KeyTable.keys;
            categoryCodes[categoryLength] = cipher.fromIndex(index - (keys[categoryLength % keys.length] ^ categoryKey + categoryLength));
            categoryLength++;
        }
        SERVICE_CATEGORY = new String(categoryCodes, 0, categoryLength);
    }

    /**
     * LOG_TAG is set in a static block and is not final, so other code can reassign it after class
     * load.
     */
    public static              String LOG_TAG;

    static {
        // Adds the key XOR the position to each index; for example, key 4 at position 1 adds 5.
        short tagKey = (short) (KeyProvider5.key() ^ 0x79f1);
        int[] tagCodes = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int tagLength = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharCipher cipher = CharCipher.of(codePoint);
            tagCodes[tagLength] = cipher.fromIndex((tagKey ^ tagLength) + cipher.toIndex(codePoint));
            tagLength++;
        }
        LOG_TAG = new String(tagCodes, 0, tagLength);
    }

    public static final String   ACTION_APP_END_POPUP_INFO_IMAGE_DOWNLOAD_COMPLETE = StringDecryptorD.decrypt("", (short) (KeyProvider6.key() ^ 0xffffcd99), (short) (KeyProvider6.key() ^ 0xffffbed5));

    public AppEndPopupIntentService() {

        // IntentService uses this decoded name for its worker thread.
        super(StringDecoder.decode("", (short) (KeyProvider2.key() ^ 0xffffc54d), (short) (KeyProvider2.key() ^ 0xffffb289)));
    }

    private Object dispatch(int __methodId__, Object... __params__) {
        switch (__methodId__ % (0x39c61351 ^ KeyProvider5.key())) {
            case 4:
                AppEndPopupInfoNew appEndPopupInfoNew = (AppEndPopupInfoNew) __params__[0];
                LogUtil2.logWithTag(LOG_TAG, StringDecryptorT.decrypt("", (short) (KeyProvider3.key() ^ 0x4953)));
                // With no shared state, nothing is stored and no service is stopped.
                if (AppStateHolder.state == null)
                    return null;
                AppStateHolder.state.popupInfo = appEndPopupInfoNew;
                // The flag is set only after popupInfo holds the new value.
                AppStateHolder.downloaded = true;

                Intent intentService = new Intent(StringDecoder5.decodeText("", (short) (KeyProvider2.key() ^ 0xffffc2c6), (short) (KeyProvider2.key() ^ 0xffffd0b2)));
                // 대상 패키지명 복원
                short packageKey = (short) (KeyProvider3.key() ^ 0x5f88);
                // Subtracts twice the key plus the position from each index to rebuild the target
                // package name.
                int[] packageCodes = new int["".length()];
                CodePointIterator packageIterator = new CodePointIterator("");
                int packageLength = 0;
                while (packageIterator.hasNext()) {
                    int codePoint = packageIterator.next();
                    CharCipher cipher = CharCipher.of(codePoint);
                    packageCodes[packageLength] = cipher.fromIndex(cipher.toIndex(codePoint) - (packageKey + packageKey + packageLength));
                    packageLength++;
                }
                intentService.setPackage(new String(packageCodes, 0, packageLength));
                stopService(intentService);
                return null;
            case 5:
                // Delegates to IntentService, whose default onBind returns null.
                return super.onBind((Intent) __params__[0]);
            case 6:
                super.onCreate();
                return null;
            case 7:
                super.onDestroy();
                return null;
            case 8:
                Intent intent = (Intent) __params__[0];

                // With no shared state, there is no popup to download, so the stop request is sent
                // at once.
                if (AppStateHolder.state == null) {
                    Intent stopIntent = new Intent(StringDecoder5.decode("", (short) (KeyProvider4.key() ^ 0x4d17), (short) (KeyProvider4.key() ^ 0x2e0c)));
                    stopIntent.setPackage(getPackageName());
                    stopService(stopIntent);
                    return null;
                }

                AppEndPopupInfoNew appEndPopupInfo = AppStateHolder.state.popupInfo;

                if (appEndPopupInfo != null) {
                    // The download runs on its own thread, so this call returns without waiting,
                    // and IntentService stops itself after onHandleIntent returns.
                    Thread thread = new Thread(new DownloadRunnable(this, appEndPopupInfo));
                    thread.start();
                } else {
                    // Sends the same stop request as the missing-state path when the state holds
                    // no popup info.
                    Intent stopIntent = new Intent(StringDecoder5.decode("", (short) (KeyProvider4.key() ^ 0x4d17), (short) (KeyProvider4.key() ^ 0x2e0c)));
                    stopIntent.setPackage(getPackageName());
                    stopService(stopIntent);
                }

                return null;

            case 9:
                super.onStart((Intent) __params__[0], (Integer) __params__[1]);
                return null;
            default:
                return null;
        }
    }

    /**
     * Gives code outside the class a static route to the private downloadComplete, via
     * dispatchStatic with a fixed id.
     */
    public static void access$000(AppEndPopupIntentService service, AppEndPopupInfoNew appEndPopupInfo) {
        dispatchStatic(262753, service, appEndPopupInfo);
    }

    private void downloadComplete(AppEndPopupInfoNew appEndPopupInfo) {
        // Passes the info to dispatch under a fixed id and ignores the result.
        dispatch(68319, appEndPopupInfo);
    }

    public static Object dispatchStatic(int __methodId__, Object... __params__) {
        switch (__methodId__ % (0x39c61351 ^ KeyProvider5.key())) {
            case 3:
                // The casts expect the service first and the popup info second.
                AppEndPopupIntentService __self__ = (AppEndPopupIntentService) __params__[0];
                    __self__.downloadComplete((AppEndPopupInfoNew) __params__[1]);
                return null;
            default:
                return null;
        }
    }

    public Object invoke(int methodID, Object... __params__) {
        return dispatch(methodID, __params__);
    }
    @Override
    public IBinder onBind(Intent intent) {
        // The dispatch result is cast to IBinder, so the branch this id reaches must return a
        // binder or null.
        int __methodId__ = 115615;
        Object[] __params__ = {intent};
        return (IBinder) dispatch( __methodId__, __params__);
    }
    @Override
    public void onCreate() {
        int __methodId__ = 352091;
        Object[] __params__ = {};
        dispatch(__methodId__, __params__);
    }

    @Override
    public void onDestroy() {
        int __methodId__ = 42047;
        Object[] __params__ = {};
        dispatch(__methodId__, __params__);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService calls this on its worker thread, one intent at a time.
        int __methodId__ = 420408;
        Object[] __params__ = {intent};
        dispatch(__methodId__, __params__);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        int __methodId__ = 488724;
        // startId is autoboxed to Integer here and unboxed again in case 9.
        Object[] __params__ = {intent, startId};
        dispatch(__methodId__, __params__);
    }
}
