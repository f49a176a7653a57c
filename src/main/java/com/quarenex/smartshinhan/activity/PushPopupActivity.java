/*
 * Shows a push message as a popup window that can appear over the lock screen. During creation it
 * reads json, key, alert, exp and img from the launching intent's extras and sets window flags to
 * wake and unlock the screen. If img is set, it downloads that image on a background task and
 * hands the bitmap to the bitmap popup method; otherwise it calls the no-argument popup method.
 * Members are reached through opcode dispatchers: dispatch for instance work, and dispatchStatic
 * for the access$ hooks that the numbered listener classes use to reach timer_sec, second, json,
 * exp and key. Dialog buttons either just close the popup or open PushMessageActivity with the
 * message data, and a one-second timer started only when the screen is on closes the popup after
 * eight ticks.
 */
package com.quarenex.smartshinhan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

import support.KeyProvider;
import support.StartupCheck;
import support.KeyProvider2;
import support.CharCipher;
import support.KeyProvider3;
import support.KeyTable;
import support.ActivityGuard;
import support.StringDecoder;
import support.KeyProvider4;
import support.NoticeDialog;
import support.CodePointIterator;
import support.KeyProvider5;
import support.StringDecoder3;
import support.StringDecryptorT;
import support.StringDecoder4;
import support.KeyProvider7;
import support.StringDecoder5;
import support.LogUtil2;

public class PushPopupActivity extends Activity
{
    private int id;

    /**
     * The tick count advanced by the PushPopupActivity$2 timer task. Reaching 8 resets it and
     * finishes the activity.
     */
    public int timer_sec;
    /**
     * Assigned in the creation branch every time an instance is created, so it refers to the
     * latest popup.
     */
    public static Activity act;
    /**
     * Filled from intent extras during creation. json, exp and key are forwarded to
     * PushMessageActivity by the positive button handlers, exp is also the text dialog's message,
     * and img decides whether an image is downloaded.
     */
    public String img, json, exp, alert, key;
    /**
     * Stored before scheduling so the task can cancel itself. It stays null if the screen was off
     * at creation.
     */
    public TimerTask second;

    // Runs the method body selected by the operation code.
    private Object dispatch(int q, Object... args) {
        // The code's remainder modulo a divisor derived from KeyProvider5 picks the case, so
        // callers pass large codes. A remainder with no case returns null.
        switch (q % (0x39c61351 ^ KeyProvider5.get())) {
            case 10: {
                // Looks up a system service by a decoded name and casts it to PowerManager. The
                // isScreenOn result decides during creation whether the auto-close timer starts.
                Context applicationContext = getApplicationContext();
                short s = (short) (KeyProvider.get() ^ 0x6e94);
                int[] is = new int["".length()];
                CodePointIterator it = new CodePointIterator("");
                int n = 0;
                while (it.hasNext()) {
                    int cp = it.next();
                    CharCipher cipher = CharCipher.of(cp);
                    // Each code point index is shifted back by twice s plus its position. For
                    // example, index 3 moves by 2*s+3.
                    is[n] = cipher.fromIndex(cipher.toIndex(cp) - (s + s + n));
                    n++;
                }
                return ((PowerManager) applicationContext.getSystemService(new String(is, 0, n))).isScreenOn();
            }
            case 11:
                try {
                    // Text dialog showing exp: the negative button (PushPopupActivity$6) only
                    // closes, and the positive button (PushPopupActivity$5) opens the message
                    // screen. Any exception while building or showing the dialog is dropped,
                    // leaving the activity open with no dialog.
                    new NoticeDialog(this).setMessage(exp, -99).setNegativeButton(StringDecoder5.decode("",
                            (short)(KeyProvider3.get() ^ 0x5a66), (short)(KeyProvider3.get() ^ 0xe15)),
                            new PushPopupActivity$6(this)).setPositiveButton(StringDecoder4.decode("",
                            (short)(KeyProvider5.get() ^ 10047)), new PushPopupActivity$5(this)).show();
                } catch (Exception e) {
                }
                return null;
            case 12: {
                Bitmap bitmap = (Bitmap) args[0];
                try {
                    // Image dialog for the downloaded bitmap: the negative button
                    // (PushPopupActivity$4) closes, and the positive button (PushPopupActivity$3)
                    // opens the message screen. Failures here are only printed.
                    NoticeDialog dialog = new NoticeDialog(this).setImage(bitmap);
                    short s = (short) (KeyProvider4.get() ^ 2879);
                    int[] is = new int["".length()];
                    CodePointIterator it = new CodePointIterator("");
                    int n = 0;
                    while (it.hasNext()) {
                        int cp = it.next();
                        CharCipher cipher = CharCipher.of(cp);
                        // The close label's index is shifted up by three times s plus its
                        // position. The second label below is shifted down by the same pattern
                        // using s1.
                        is[n] = cipher.fromIndex(s + s + s + n + cipher.toIndex(cp));
                        n++;
                    }
                    NoticeDialog withClose = dialog.setNegativeButton(new String(is, 0, n),
                            new PushPopupActivity$4(this));
                    short s1 = (short) (KeyProvider7.get() ^ 0x63b);
                    int[] is1 = new int["".length()];
                    CodePointIterator it1 = new CodePointIterator("");
                    int n1 = 0;
                    while (it1.hasNext()) {
                        int cp = it1.next();
                        CharCipher cipher = CharCipher.of(cp);
                        is1[n1] = cipher.fromIndex(cipher.toIndex(cp) - (s1 + s1 + s1 + n1));
                        n1++;
                    }
                    withClose.setPositiveButton(new String(is1, 0, n1), new PushPopupActivity$3(this)).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
            case 13: {
                // Both checks run before super.onCreate. Unlike in the button handlers, nothing
                // catches their exceptions here, so an unchecked exception leaves onCreate.
                ActivityGuard.check();
                StartupCheck.check();
                super.onCreate((Bundle) args[0]);
                // requestWindowFeature must come before any content is set, so it runs right after
                // super.onCreate.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                act = this;
                // These flags let the window show over the lock screen, dismiss a non-secure
                // keyguard and turn the screen on when the activity starts.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                Intent intent = getIntent();
                // extras is used without a null check, so the launching intent must carry extras
                // or the first getString throws.
                Bundle extras = intent.getExtras();

                // Each extra name is decoded before it is read.
                short s = (short) (KeyProvider7.get() ^ 0xad8);
                short s1 = (short) (KeyProvider7.get() ^ 0x4da1);
                int[] is = new int["".length()];
                CodePointIterator it = new CodePointIterator("");
                int n = 0;
                while (it.hasNext()) {
                    int cp = it.next();
                    CharCipher cipher = CharCipher.of(cp);
                    int value = cipher.toIndex(cp);
                    short[] ss = KeyTable.keys;
                    is[n] = cipher.fromIndex(value - (ss[n % ss.length] ^ n * s1 + s));
                    n++;
                }
                // Bundle.getString returns null for a missing name, so an absent extra leaves its
                // field null.
                json = extras.getString(new String(is, 0, n));
                key = extras.getString(StringDecoder3.decode("", (short)(KeyProvider7.get()
                        ^ 27572)));
                short s2 = (short) (KeyProvider2.get() ^ 0xffffb444);
                short s3 = (short) (KeyProvider2.get() ^ 0xffffdf46);
                int[] is1 = new int["".length()];
                CodePointIterator it1 = new CodePointIterator("");
                int n1 = 0;
                while (it1.hasNext()) {
                    int cp = it1.next();
                    CharCipher cipher = CharCipher.of(cp);
                    is1[n1] = cipher.fromIndex(s2 + n1 + cipher.toIndex(cp) + s3);
                    n1++;
                }
                alert = extras.getString(new String(is1, 0, n1));
                short s4 = (short) (KeyProvider5.get() ^ 0x34e8);
                short s5 = (short) (KeyProvider5.get() ^ 0x412a);
                int[] is2 = new int["".length()];
                CodePointIterator it2 = new CodePointIterator("");
                int n2 = 0;
                while (it2.hasNext()) {
                    int cp = it2.next();
                    CharCipher cipher = CharCipher.of(cp);
                    is2[n2] = cipher.fromIndex(cipher.toIndex(cp) - (s4 + n2) - s5);
                    n2++;
                }
                exp = extras.getString(new String(is2, 0, n2));
                img = extras.getString(StringDecryptorT.decode("",
                        (short)(KeyProvider3.get() ^ 18474), (short)(KeyProvider3.get() ^ 4157)));
                // An img that is null or equals the empty literal takes the no-argument popup. Any
                // other value is treated as a URL and downloaded, and the result returns through
                // PushPopupActivity$1.
                if (!((null != img) && (!img.equals("")))) {
                    showImageNoticePopup();
                } else {
                    // AsyncTask.execute runs the download off the main thread and delivers the
                    // result back on the main thread, where the listener passes it to the
                    // activity.
                    new ImageDownloadTask(this, img, new PushPopupActivity$1(this)).execute(new Void[0]);
                }
                // With the screen off, no task is scheduled, second stays null and the popup stays
                // open until a button closes it.
                if (isScreenOn()) {
                    second = new PushPopupActivity$2(this);
                    // Delay 0 and period 1000 ms: the first tick runs at once, and timer_sec
                    // reaches 8 on the eighth run.
                    new Timer().schedule(second, 0, 1000);
                }
                // API level 26 is skipped because on that release the platform rejects a fixed
                // orientation request from activities with translucent or floating windows.
                if (Build.VERSION.SDK_INT != 26) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                return null;
            }
            default:
                return null;
        }
    }

    public static void access$000(PushPopupActivity activity, Bitmap bitmap) {
        // These access$ hooks let the numbered listener classes reach private members. Each
        // forwards a code and the target activity to dispatchStatic.
        dispatchStatic(478207, activity, bitmap);
    }

    public static int access$100(PushPopupActivity activity) {
        return (Integer) dispatchStatic(304793, activity);
    }

    public static int access$102(PushPopupActivity activity, int i) {
        return (Integer) dispatchStatic(373109, activity, i);
    }

    public static int access$108(PushPopupActivity activity) {
        return (Integer) dispatchStatic(36790, activity);
    }

    public static TimerTask access$200(PushPopupActivity activity) {
        return (TimerTask) dispatchStatic(409896, activity);
    }

    public static String access$300(PushPopupActivity activity) {
        return (String) dispatchStatic(430917, activity);
    }

    public static String access$400(PushPopupActivity activity) {
        return (String) dispatchStatic(57813, activity);
    }

    public static String access$500(PushPopupActivity activity) {
        return (String) dispatchStatic(509744, activity);
    }

    private boolean isScreenOn() {
        // The result is cast from the dispatch return value, so the branch reached must return a
        // non-null Boolean.
        return (Boolean) dispatch(299545, new Object[0]);
    }

    private void showImageNoticePopup(Bitmap bitmap) {
        dispatch(136642, bitmap);
    }

    private void showImageNoticePopup() {
        dispatch(446686, new Object[0]);
    }

    public static Object dispatchStatic(int q, Object... args) {
        // Takes the target activity as args[0]. Cases 3 to 9 read or change its fields, and case 2
        // shows the bitmap popup. Case 4 returns the newly assigned value, while case 5 returns
        // the value before incrementing: for example 7 when timer_sec becomes 8.
        switch (q % (0x39c61351 ^ KeyProvider5.get())) {
            case 3:
                return ((PushPopupActivity) args[0]).timer_sec;
            case 4:
                return ((PushPopupActivity)args[0]).timer_sec = ((Integer) args[1]).intValue();
            case 5:
                return ((PushPopupActivity) args[0]).timer_sec++;
            case 6:
                return ((PushPopupActivity) args[0]).second;
            case 7:
                return ((PushPopupActivity) args[0]).json;
            case 8:
                return ((PushPopupActivity) args[0]).exp;
            case 9:
                return ((PushPopupActivity) args[0]).key;
            case 2:
                ((PushPopupActivity) args[0]).showImageNoticePopup((Bitmap) args[1]);
                return null;
            default:
                return null;
        }
    }

    public Object invoke(int q, Object... args) {
        return dispatch(q, args);
    }

    /**
     * The bundle is forwarded in args, where the branch that calls super.onCreate reads it from
     * args[0].
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        dispatch(36798, savedInstanceState);
    }

    /**
     * Receives the downloaded bitmap. invoke exposes the same dispatch that onComplete uses.
     */
    public interface BitmapCallback {
        void onComplete(Bitmap bitmap);
        Object invoke(int q, Object... args);
    }

    /**
     * Downloads url with an HTTP GET on a background thread and decodes the body into a Bitmap,
     * which is passed to listener after execution. An empty url, a non-200 status, a missing
     * entity, undecodable data or any exception all yield null.
     */
    public class ImageDownloadTask extends AsyncTask {
        public BitmapCallback listener = null;
        private Context context;
        public String url;

        public ImageDownloadTask(Context context, String url, BitmapCallback listener) {
            this.context = context;
            this.listener = listener;
            this.url = url;
        }

        private Object dispatch(int q, Object... args) {
            switch (q % (0x39c61351 ^ KeyProvider5.get())) {
                case 1: {
                    short s = (short) (KeyProvider.get() ^ 0x5760);
                    short s1 = (short) (KeyProvider.get() ^ 0x3f84);
                    int[] is = new int["".length()];
                    CodePointIterator it = new CodePointIterator("");
                    int n = 0;
                    while (it.hasNext()) {
                        int cp = it.next();
                        CharCipher cipher = CharCipher.of(cp);
                        is[n] = cipher.fromIndex(s + n + cipher.toIndex(cp) - s1);
                        n++;
                    }
                    // The decoded tag is shared by the status log and the error log below.
                    String tag = new String(is, 0, n);
                    Bitmap bitmap = null;
                    // TextUtils.isEmpty treats null and empty alike, so no request is made and
                    // bitmap stays null.
                    if (TextUtils.isEmpty(url)) {
                    } else {
                        DefaultHttpClient client = new DefaultHttpClient();
                        HttpRequestBase request = new HttpGet(url);
                        try {
                            HttpResponse response = client.execute(request);
                            int statusCode = response.getStatusLine().getStatusCode();
                            // Any status other than 200 is logged with the code and url, and
                            // bitmap is left null.
                            if (statusCode != HttpStatus.SC_OK) {
                                String statusLabel = StringDecoder.decode("",
                                        (short) (KeyProvider3.get() ^ 14333), (short)(KeyProvider3.get() ^ 29842));
                                short s2 = (short) (KeyProvider7.get() ^ 0x6b27);
                                int[] is1 = new int["".length()];
                                CodePointIterator it1 = new CodePointIterator("");
                                int n1 = 0;
                                while (it1.hasNext()) {
                                    int cp = it1.next();
                                    CharCipher cipher = CharCipher.of(cp);
                                    is1[n1] = cipher.fromIndex(s2 + n1 + cipher.toIndex(cp));
                                    n1++;
                                }
                                String urlLabel = new String(is1, 0, n1);
                                LogUtil2.log(tag,
                                        new StringBuilder()
                                                .append(statusLabel)
                                                .append(statusCode)
                                                .append(urlLabel)
                                                .append(url).toString());
                            } else {
                                HttpEntity entity = response.getEntity();
                                if (entity == null) {

                                } else {
                                    Bitmap decoded;
                                    InputStream ipStream = null;
                                    try {
                                        ipStream = entity.getContent();
                                        // decodeStream returns null for data it cannot decode, so
                                        // a 200 response with a non-image body still yields null.
                                        decoded = BitmapFactory.decodeStream(ipStream);
                                    } finally {
                                        if (null != ipStream)
                                            ipStream.close();
                                        entity.consumeContent();
                                    }
                                    bitmap = decoded;
                                }
                            }
                        } catch (Exception e) {
                            // abort ends the request so its connection is released. The failure is
                            // logged with the url and exception text, and null is returned.
                            request.abort();
                            LogUtil2.logError(tag,
                                    StringDecoder5.decodeAlternate("",
                                            (short)(KeyProvider7.get() ^ 0x6551),
                                            (short)(KeyProvider7.get() ^ 0x7231)) + url + e.toString());
                        }

                    }
                    return bitmap;
                }
                case 2:
                    // With no listener the result is dropped silently.
                    if (null != listener) {
                        listener
                                .onComplete((Bitmap) (args[0]));
                    }
                    return null;
                case 4:
                    // args[0] is the original params array; callers wrap it in a new Object[] so
                    // varargs does not spread its elements.
                    return doInBackground((Void[]) (Object[]) args[0]);
                case 5:
                    onPostExecute((Bitmap) (args[0]));
                    return null;
                default:
                    return null;
            }
        }

        protected Bitmap doInBackground(Void... args) {
            return (Bitmap) dispatch(136631, new Object[]{args});
        }

        /**
         * A raw AsyncTask calls this Object[] override. Both overloads pass their array as a
         * single wrapped argument to dispatch.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return dispatch(252244, new Object[]{params});
        }

        public Object invoke(int q, Object... args) {
            return dispatch(q, args);
        }

        protected void onPostExecute(Bitmap bitmap) {
            dispatch(99847, bitmap);
        }

        @Override
        protected void onPostExecute(Object result) {
            // A raw AsyncTask calls this Object override with the background result, which may be
            // null.
            dispatch(68320, result);
        }
    }
}
