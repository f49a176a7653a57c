/*
 * Adapts the WMInterface callbacks to three optional handlers: template display and activity
 * results go to applyDataCallback, applyDataWatcher or keyHandler when that handler is non-null,
 * and otherwise the method does nothing or returns a fallback. Along the way the methods run
 * modular tests on the static state and check counters and may overwrite them with getKey()
 * results or fixed values. The handlers never receive these counters, so their arguments come
 * straight from the caller. The counters are static, so every instance shares them.
 */
package app.ui;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import kr.co.sellefen.wiseportal.library.link.WMInterface;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

public class FileUploader implements WMInterface {

    /**
     * Backs displayTemplate25 and onActivityResult25; null makes both skip forwarding.
     */
    private DataCallback applyDataCallback;
    /**
     * Backs displayTemplate28 and onActivityResult28; when set, displayTemplate28 returns its
     * layout directly.
     */
    private KeyHandler keyHandler;
    /**
     * Only displayTemplate27 uses it; null makes that method return a null ImageView.
     */
    private SessionHandler applyDataWatcher;

    /**
     * Divisor for most counter tests; it is public and mutable, so any class can change it for all
     * instances.
     */
    public static int modulus37 = 2;
    public static int step = 1;
    /**
     * state and check start at 0 and are rewritten by every method here, so the order of calls
     * decides their values.
     */
    public static int state;
    public static int check;

    // 등록된 핸들러가 있으면 템플릿 표시를 위임한다
    @Override
    public void displayTemplate25(Context pContext, LinearLayout layout, String funcName, String sessionid, View.OnClickListener clcikListener, TemplateXMLModel tempModel) {

        int state = FileUploader.state;
        // With step 1 and modulus37 at 2, state*(state+1) is a product of consecutive integers and
        // so is even, e.g. 63*64 = 4032 leaves remainder 0, so this branch is skipped unless those
        // statics change.
        if ((state * (step + state)) % modulus37 != 0) {
            FileUploader.state = 63;
            check = 0;
        }
        if (applyDataCallback != null) {
            // The handler is copied before the counter updates, so the reference that passed the
            // null check is the one invoked.
            DataCallback callback = this.applyDataCallback;
            state = FileUploader.state;
            if ((state * (step + state)) % constantTwo() != 0) {
                state = FileUploader.state;
                if ((state * (step + state)) % modulus37 != 0) {
                    FileUploader.state = getKey();
                    check = getKey();
                }
                FileUploader.state = getKey();
                check = getKey();
                if (((FileUploader.state + getUnit()) * FileUploader.state % modulus37) != check) {
                    FileUploader.state = 43;
                    check = getKey();
                }
            }
            // Forwarding happens after the counter updates whichever branches ran, and none of the
            // counters reach the handler.
            callback.displayTemplate(pContext, layout, funcName, sessionid, clcikListener, tempModel);
        }
    }

    // 핸들러가 없으면 null 을 반환한다
    @Override
    public ImageView displayTemplate27(Context pContext, LinearLayout layout, String funcName, View.OnClickListener clcikListener, TemplateXMLModel tempModel, DataXMLModel tempData, boolean mainHeaderFlag) {
        ImageView imageView = null;
        if (this.applyDataWatcher != null) {
            SessionHandler watcher = this.applyDataWatcher;
            int state = FileUploader.state;
            // With the defaults state 0, step 1 and check 0, (0+1)*0 % 2 = 0 equals check, so a
            // first call changes nothing here.
            if (((state + step) * FileUploader.state % modulus37) != check) {
                FileUploader.state = getKey();
                check = 24;
            }
            imageView = watcher.buildImageView(pContext, layout, funcName, clcikListener, tempModel, tempData, mainHeaderFlag);
        }
        return imageView;
    }

    // 핸들러가 없으면 빈 WebView 를 만든다
    @Override
    public WebView displayTemplate28(Context pContext, LinearLayout layout, String funcName, TemplateXMLModel tempModel, DataXMLModel tempData, View.OnClickListener clcikListener, View.OnTouchListener touchLitener, boolean mainHeaderFlag) {
        WebView webView = null;

        int state;
        // A keyHandler result returns at once, so the counter updates below run only on the
        // fallback path.
        if (this.keyHandler != null) {
            return this.keyHandler.buildLayout(pContext, layout, funcName, tempModel, tempData, clcikListener, touchLitener, mainHeaderFlag);
        }

        state = FileUploader.state;
        if ((state * (step + state)) % modulus37 != 0) {
            state = FileUploader.state;
            if ((state * (step + state)) % modulus37 != 0) {
                FileUploader.state = 57;
                FileUploader.check = 46;
            }
            state = FileUploader.state;
            if ((state * (step + state)) % modulus37 != 0) {
                FileUploader.state = getKey();
                FileUploader.check = 31;
            }
            FileUploader.state = getKey();
            if (((FileUploader.state + getUnit()) * FileUploader.state % modulus37) != FileUploader.check) {
                FileUploader.state = 90;
                FileUploader.check = getKey();
            }
            // check is forced to 82 just before the test; while modulus37 is 2, a remainder can
            // only be -1, 0 or 1, so the branch always runs.
            FileUploader.check = 82;
            int value = (getKey() + step) * getKey() % modulus37;
            if (value != FileUploader.check) {
                FileUploader.state = getKey();
                FileUploader.check = getKey();
            }
        }

        // The fallback WebView is built from pContext alone and is not added to layout here.
        webView = new WebView(pContext);

        return webView;
    }

    @Override
    public void onActivityResult25(int requestCode, int resultCode, Intent data, Uri dataUri) {
        int state;

        if (applyDataCallback != null) {
            DataCallback callback = applyDataCallback;
            state = FileUploader.state;
            if (((state + step) * FileUploader.state % constantTwo()) != getZero()) {
                FileUploader.state = getKey();
                check = getKey();
            }

            state = FileUploader.state;
            if (((state + getUnit()) * FileUploader.state % constantTwo()) != check) {
                if (((FileUploader.state + step) * FileUploader.state % modulus37) != check) {
                    FileUploader.state = getKey();
                    check = getKey();
                }
                FileUploader.state = getKey();
                check = 59;
            }

            state = FileUploader.state;
            if (((state + step) * FileUploader.state % modulus37) != check) {
                FileUploader.state = getKey();
                check = 59;
            }

            state = FileUploader.state;
            if ((state * (step + state)) % modulus37 != 0) {
                FileUploader.state = getKey();
                check = getKey();
            }
            // The Uri is passed along with the intent; the counter steps above do not change any
            // argument.
            callback.handleActivityResult(requestCode, resultCode, data, dataUri);
        }

    }

    @Override
    public void onActivityResult28(int requestCode, int resultCode, Intent data) {
        // state keeps the value from before the key test below may rewrite the field, so the later
        // comparison mixes this old value with the current field.
        int state = FileUploader.state;
        int unit = getUnit();
        int key = getKey();
        if ((key * (step + key)) % modulus37 != 0) {
            FileUploader.state = getKey();
            check = getKey();
        }
        if ((((state + unit) * FileUploader.state) % modulus37) != check) {
            FileUploader.state = 58;
            state = (FileUploader.state + step) * FileUploader.state % modulus37;
            if (state != check) {
                FileUploader.state = getKey();
                check = getKey();
            }
            check = getKey();
        }
        // Forwarding comes last and does not depend on the counter results; with no keyHandler the
        // result is dropped.
        if (this.keyHandler != null) {
            this.keyHandler.handleActivityResult(requestCode, resultCode, data);
        }

    }
}
